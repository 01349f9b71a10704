/*
 * Shows loyalty accounts as card-shaped rows sized from the screen width, with the brand logo if
 * one is set or the brand name if not, plus the offer type. The edit icon on a row opens a
 * full-screen popup filled from the account's first two config entries. Index 0 feeds the basic
 * units fields and index 1 the visit fields, under collapsible sections. The update button checks
 * the four fields in order and shows a toast for the first one that is blank or zero. The list is
 * held by reference, so the append and clear methods change the caller's list.
 */
package com.pritano.business.adaptors.card;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.pritano.business.R;
import com.pritano.business.controller.GlobalClass;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.LoyaltyAccount.LoyaltyAccountModel;
import com.pritano.business.networkmanager.RemoteDbHandler;

import java.util.List;

public class LoyaltyCardAdapter extends RecyclerView.Adapter<LoyaltyCardAdapter.ViewHolder> {

    /**
     * The caller's list, changed in place by addMoreListItemToAdapter and clearAdapter.
     */
    private List<LoyaltyAccountModel> data;
    /**
     * Supplies resources at construction and the context for the validation toasts.
     */
    private Context activity;
    private RemoteDbHandler remoteDbHandler;
    private SessionManager sessionManager;
    /**
     * Captured once in the constructor, so card sizes keep using the width from that moment.
     */
    private DisplayMetrics displayMetrics;

    /**
     * Caches the card's views for reuse when a recycled row is bound again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView offerType;
        private TextView brandName;
        private ImageView cardImage;
        private ImageView editCard;
        private CardView mainLayout;
        private ImageView brandLogo;

        public ViewHolder(View v) {
            super(v);
            offerType = (TextView) v.findViewById(R.id.idLoyaltyOfferType);
            brandName = v.findViewById(R.id.idLoyaltyCardBrandName);
            cardImage = v.findViewById(R.id.idLoyaltyCardImage);
            editCard = v.findViewById(R.id.idLoyaltyCardEditBtn);
            brandLogo = v.findViewById(R.id.idLoyaltyCardBrandLogo);
            mainLayout = v.findViewById(R.id.idLoyaltyCardDesignMainLayout);
        }
    }

    /**
     * context must be non-null, because its resources are read right away for the display metrics.
     */
    public LoyaltyCardAdapter(Context context, List<LoyaltyAccountModel> objects) {
        this.activity = context;
        this.data = objects;
        remoteDbHandler = RemoteDbHandler.getInstance(context);
        sessionManager = new SessionManager(context, "LoyaltyOffers");
        displayMetrics = activity.getResources().getDisplayMetrics();
    }

    public void addMoreListItemToAdapter(List<LoyaltyAccountModel> list){
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void clearAdapter(){
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.loyalty_card_design_view,
                null);
        LoyaltyCardAdapter.ViewHolder viewHolder = new LoyaltyCardAdapter.ViewHolder(layoutView);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final LoyaltyCardAdapter.ViewHolder viewHolder,
                                  final int position) {

        try {

            // Card height is the screen width minus a fixed number of pixels, 500 on tablets and
            // 200 otherwise. A phone 1080 pixels wide gets 1080 by 880, and a tablet 1600 wide
            // gets 1600 by 1100. These are raw pixels, not dp.
            int specWidth = displayMetrics.widthPixels;
            if(new Helper().isTablet(activity)) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(specWidth, specWidth - 500);
                viewHolder.mainLayout.setLayoutParams(layoutParams);
            }
            else {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(specWidth, specWidth - 200);
                viewHolder.mainLayout.setLayoutParams(layoutParams);
            }

            // Reset on every bind so a recycled row never keeps another card's image.
            viewHolder.cardImage.setImageResource(R.drawable.digital_card);

            viewHolder.brandName.setText(data.get(position).getBrand().getBrandName());

            // With a logo URL the name is hidden and the logo shown; the else branch does the
            // reverse, so both views are set on every bind.
            if(data.get(position).getBrand().getBrandBranchLogo() != null)
            {
                viewHolder.brandName.setVisibility(View.GONE);
                viewHolder.brandLogo.setVisibility(View.VISIBLE);
                // The first request shows a loading image and falls back to default_logo on error.
                // The second request logs errors and sets the bitmap itself.
                GlobalClass.getInstance().getImageLoader().get(data.get(position).getBrand().getBrandBranchLogo(),
                        ImageLoader.getImageListener(viewHolder.brandLogo, R.drawable.img_loading_icon,R.drawable.default_logo));

                GlobalClass.getInstance().getImageLoader().get(data.get(position).getBrand().getBrandBranchLogo(), new ImageLoader.ImageListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.e("Error", "Image Load Error: " + error.getMessage());
                            }

                            @Override
                            public void onResponse(ImageLoader.ImageContainer response, boolean arg1) {
                                // Volley's ImageLoader calls onResponse at once with a null bitmap
                                // when the image is not cached, so the null check skips that first
                                // call.
                                if (response.getBitmap() != null) {
                                    viewHolder.brandLogo.setImageBitmap(response.getBitmap());
                                }
                            }
                        });
            }
            else{
                viewHolder.brandName.setVisibility(View.VISIBLE);
                viewHolder.brandLogo.setVisibility(View.GONE);
            }

            viewHolder.editCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The edit icon supplies the popup's context and display size; the bind-time
                    // position selects the account.
                    showEditCardDialog(viewHolder.editCard, position);
                }
            });

            viewHolder.offerType.setText(data.get(position).getType());

        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("LoyaltyCardAdapter -> onBindViewHolder -> ExceptionMessage -> ", e.getMessage());
        }
    }

    /**
     * Builds the full-screen popup, fills it from the account's config list and wires the section
     * toggles, the update check, the cross button and Back. It is not wrapped in a try, so a
     * failure here reaches the click handler.
     */
    public void showEditCardDialog(ImageView editCard,final int position)
    {
        LayoutInflater layoutInflater = (LayoutInflater) editCard.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.loyalty_reward, null, false);

        DisplayMetrics displayMetrics = editCard.getContext().getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        // Made focusable so it takes key and text input; setHeight then switches the height to
        // MATCH_PARENT.
        final PopupWindow detailPopUp = new PopupWindow(popupView, width, height, true);
        // Lets the soft keyboard come up for the popup's EditTexts.
        detailPopUp.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        detailPopUp.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        detailPopUp.setAnimationStyle(R.style.PopupAnimation);
        detailPopUp.setFocusable(true);
        // Touches outside do not close the popup; only the cross button and Back do.
        detailPopUp.setOutsideTouchable(false);
        detailPopUp.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);

        final TextView maxDailyPointsByUnits = popupView.findViewById(R.id.idLoyaltyPointConfigUnitMaxPoints);
        final TextView maxDailyPointsByVisit = popupView.findViewById(R.id.idLoyaltyPointConfigVisitMaxPoints);
        final EditText basicUnits = popupView.findViewById(R.id.idLoyaltyOfferBasicUnitEditText);
        final EditText basicReward = popupView.findViewById(R.id.idLoyaltyOfferBasicPointEditText);
        final EditText visits = popupView.findViewById(R.id.idLoyaltyOfferVisitEditText);
        final EditText visitRewards = popupView.findViewById(R.id.idLoyaltyOfferVisitPointEditText);
        TextView updateBtn = popupView.findViewById(R.id.idLoyaltyRewardUpdateBtn);
        ImageView crossBtn = popupView.findViewById(R.id.idLoyaltyRewardCrossPopup);

        final ImageView basicDropDown = popupView.findViewById(R.id.idLoyaltyRewardBasicDropDown);
        final HorizontalScrollView basicDropDownLayout = popupView.findViewById(R.id.idLoyaltyRewardBasicDropDownLayout);
        basicDropDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // scaleY serves as the open flag. At 1.0 a click flips the arrow upside down and
                // hides the section; any other value restores both.
                if (basicDropDown.getScaleY() == 1.0f) {
                    basicDropDown.setScaleY(-1.0f);
                    basicDropDownLayout.setVisibility(View.GONE);
                } else {
                    basicDropDown.setScaleY(1.0f);
                    basicDropDownLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        final ImageView visitDropDown = popupView.findViewById(R.id.idLoyaltyRewardVisitDropDown);
        final HorizontalScrollView visitDropDownLayout = popupView.findViewById(R.id.idLoyaltyRewardVisitDropDownLayout);
        visitDropDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Toggles the visit section the same way as the basic section.
                if (visitDropDown.getScaleY() == 1.0f) {
                    visitDropDown.setScaleY(-1.0f);
                    visitDropDownLayout.setVisibility(View.GONE);
                } else {
                    visitDropDown.setScaleY(1.0f);
                    visitDropDownLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // getLoyaltyAccountConfig must hold at least two entries, or get(1) throws. A max of 50
        // shows as "(maximum daily usage: 50p)".
        maxDailyPointsByUnits.setText(String.format("(maximum daily usage: %dp)",data.get(position).getLoyaltyAccountConfig().get(0).getMaxDailyPoints()));
        maxDailyPointsByVisit.setText(String.format("(maximum daily usage: %dp)",data.get(position).getLoyaltyAccountConfig().get(1).getMaxDailyPoints()));

        // Pre-fills the fields with the stored values so the user edits the current settings.
        basicUnits.setText(String.valueOf(data.get(position).getLoyaltyAccountConfig().get(0).getRedemption()));
        basicReward.setText(String.valueOf(data.get(position).getLoyaltyAccountConfig().get(0).getPoints()));
        visits.setText(String.valueOf(data.get(position).getLoyaltyAccountConfig().get(1).getRedemption()));
        visitRewards.setText(String.valueOf(data.get(position).getLoyaltyAccountConfig().get(1).getPoints()));

        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order and only the first failure shows a toast. The text is
                // trimmed before checking.
                if(basicUnits.getText().toString().trim().isEmpty() || basicReward.getText().toString().trim().isEmpty() || visits.getText().toString().trim().isEmpty()
                        || visitRewards.getText().toString().trim().isEmpty()){
                    Toast.makeText(activity,"Please fill blank fields.",Toast.LENGTH_SHORT).show();
                }
                else if(Float.valueOf(basicUnits.getText().toString().trim()) == 0)
                {
                    Toast.makeText(activity,"Basic units should be greater than zero.",Toast.LENGTH_SHORT).show();
                }
                else if(Float.valueOf(basicReward.getText().toString().trim()) == 0)
                {
                    Toast.makeText(activity,"Basic reward points should be greater than zero.",Toast.LENGTH_SHORT).show();
                }
                else if(Float.valueOf(visits.getText().toString().trim()) == 0)
                {
                    Toast.makeText(activity,"2 Week units should be greater than zero.",Toast.LENGTH_SHORT).show();
                }
                else if(Float.valueOf(visitRewards.getText().toString().trim()) == 0)
                {
                    Toast.makeText(activity,"2 Weeks reward points should be greater than zero.",Toast.LENGTH_SHORT).show();
                }
            }
        });

        crossBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                detailPopUp.dismiss();
            }
        });

        // The content view must be focusable in touch mode for its key listener to receive Back.
        detailPopUp.getContentView().setFocusableInTouchMode(true);
        detailPopUp.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event ) {
                // Back closes the popup and consumes the event; any other key is passed on.
                if( keyCode == KeyEvent.KEYCODE_BACK ) {
                    detailPopUp.dismiss();
                    return true;
                }
                return false;
            }
        } );

    }

    /**
     * Ids equal positions, so they change when the list is cleared or refilled.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

}
