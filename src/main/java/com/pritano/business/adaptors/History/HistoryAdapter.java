/*
 * Shows history tiles from a landing template as cards and opens a destination when a card is
 * tapped. A tap first tries the tile's web link, then its redirection keyword, which selects
 * loyalty, booking or order history screens. Order history can be guarded by a full-screen pin
 * popup, depending on two flags read from the session manager. The popup checks the entered pin
 * against the stored master pin, then the assistant pin, and passes the matched role to the order
 * history screen. The popup lives in a field shared by every card's click handler, so any earlier
 * one is dismissed before a new one is built.
 */
package com.pritano.business.adaptors.History;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.R;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.model.LandingTemplateModels.Tile;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.Booking.BookingHistoryActivity;
import com.pritano.business.view.RedirectToWeb;
import com.pritano.business.view.loyalty.LoyaltyAccountHolderHistory;
import com.pritano.business.view.order.OrderHistoryActivity;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;



public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder>
{

    /**
     * Held by reference, so clearAdapter also empties the caller's list.
     */
    private List<Tile> tiles;
    private Context activity;
    private int brandId, brandBranchId;
    final String className = getClass().getSimpleName();
    private SessionManager sessionManager;
    private NetworkManager networkManager;
    private HashMap<String, String> merchantSession;
    /**
     * The popup currently shown, if any; each dismiss path checks it is non-null and showing
     * first.
     */
    private PopupWindow enterPinPopup;

    public HistoryAdapter(List<Tile> tiles, Context activity, int brandId, int brandBranchId) {
        super();
        this.tiles = tiles;
        this.activity = activity;
        this.brandId = brandId;
        this.brandBranchId = brandBranchId;
        // Supplies the two order-history pin flags and the stored master and assistant pins.
        this.sessionManager = new SessionManager(activity, className);
    }

    public  void clearAdapter() {
        tiles.clear();
        notifyDataSetChanged();
    }

    @Override
    public HistoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_itemview,null);
        ViewHolder viewHolder = new ViewHolder(layoutView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(HistoryAdapter.ViewHolder holder, final int position) {
        try {

                holder.tileText.setText(tiles.get(position).getTitle());

                // An image is loaded only when the value is not null, not blank and not the
                // literal text "null" in any case. Otherwise the recycled image view is cleared.
                if(tiles.get(position).getImage() != null && !tiles.get(position).getImage().trim().isEmpty() && !tiles.get(position).getImage().trim().toLowerCase().equals("null"))
                {
                    // Shows the loading drawable while the trimmed URL loads, and the error
                    // drawable if loading fails.
                    Picasso.with(activity).load(tiles.get(position).getImage().trim()).placeholder(R.drawable.img_loading_icon).error(R.drawable.img_error_icon).into(holder.tileImage);
                }
                else
                {
                    // Cancels any pending load into this recycled view before clearing it, so an
                    // earlier row's image cannot arrive later.
                    Picasso.with(activity).cancelRequest(holder.tileImage);
                    holder.tileImage.setImageDrawable(null);
                }

                holder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {

                            // A usable web link takes precedence; the redirection is only checked
                            // when the link is null, blank or the text "null".
                            if(tiles.get(position).getWebLink() != null && !tiles.get(position).getWebLink().trim().isEmpty() && !tiles.get(position).getWebLink().trim().toLowerCase().equals("null"))
                            {
                                activity.startActivity(new Intent(activity, RedirectToWeb.class)
                                        .putExtra("WebLink", tiles.get(position).getWebLink().trim()));
                            }
                            else if(tiles.get(position).getRedirection() != null && !tiles.get(position).getRedirection().trim().isEmpty() && !tiles.get(position).getRedirection().trim().toLowerCase().equals("null"))
                            {
                                // Lower-cased and trimmed, so a value such as " Loyalty " matches;
                                // any keyword other than the three cases does nothing.
                                String redirection = tiles.get(position).getRedirection().toLowerCase().trim();
                                switch (redirection){
                                    case "loyalty":
                                        activity.startActivity(new Intent(activity, LoyaltyAccountHolderHistory.class));
                                        break;
                                    case "booking":
                                        activity.startActivity(new Intent(activity, BookingHistoryActivity.class));
                                        break;
                                    case "order":
                                        // order history may be guarded by an admin or assistant pin
                                        if(sessionManager.getOrderHistoryPinAuthenticationByRedirection()==true)
                                        {
                                            // The popup is only shown when both flags are true; if
                                            // either is false, order history opens with no pin and
                                            // no AUTH_TAG extra.
                                            if(sessionManager.getOrderHistoryPinAuthenticationEnabled()==true)
                                            {
                                                // Dismissed first so the field is not overwritten
                                                // while an older popup is still showing.
                                                if (enterPinPopup != null && enterPinPopup.isShowing())
                                                    enterPinPopup.dismiss();

                                                showEnterPinPopup();

                                            }else{
                                                activity.startActivity(new Intent(activity, OrderHistoryActivity.class));
                                            }

                                        }else{
                                            activity.startActivity(new Intent(activity, OrderHistoryActivity.class));
                                        }
                                        break;

                                }


                            }
                            else{
                                // Reached when neither a web link nor a redirection is usable.
                                Toast.makeText(activity, "No redirections found.", Toast.LENGTH_SHORT).show();
                            }



                        }catch (Exception ex){
                            ex.printStackTrace();
                            Toast.makeText(activity, "Error, check redirections from template.", Toast.LENGTH_SHORT).show();
                            Log.wtf("HistoryAdapter -> onBindViewHolder -> holder.cardView onClick -> ExceptionMessage -> ", ex.getMessage());
                        }
                    }
                });

        }
        catch (Exception ex){
            ex.printStackTrace();
            Log.wtf("HistoryAdapter -> onBindViewHolder -> ExceptionMessage -> ", ex.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        return tiles.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView tileImage;
        private TextView tileText,tileCounter;
        private CardView cardView;


        public ViewHolder(View v) {
            super(v);


            tileImage = (ImageView) v.findViewById(R.id.idHistoryItemViewTileImage);

            tileText = (TextView) v.findViewById(R.id.idHistoryItemViewTileText);
            tileCounter = (TextView) v.findViewById(R.id.idHistoryItemViewCounterText);

            cardView = (CardView) v.findViewById(R.id.idHistoryItemViewCardView);


        }
    }


    /**
     * Builds and shows a full-screen popup with a pin field, confirm and cancel buttons, and an
     * error line, then wires the back key and both buttons to it.
     */
    private void showEnterPinPopup() {

        try {

            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflater.inflate(R.layout.order_history_enter_pin_popup, null, false);

            // Width and height come from the display metrics in pixels; the height is then set to
            // MATCH_PARENT instead.
            DisplayMetrics displaymetrics = activity.getApplicationContext().getResources().getDisplayMetrics();
            int width = displaymetrics.widthPixels;
            int height = displaymetrics.heightPixels;

            // The last argument makes the popup focusable, so its pin field can take typing and
            // its content view can receive key events.
            enterPinPopup = new PopupWindow(v, width, height,true );

            enterPinPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);

            enterPinPopup.setOutsideTouchable(false);
            enterPinPopup.setOutsideTouchable(true);

            enterPinPopup.showAtLocation(v, Gravity.CENTER, 0, 0);



            // Needed so the content view can hold focus and its key listener receives the back
            // key.
            enterPinPopup.getContentView().setFocusableInTouchMode(true);
            enterPinPopup.getContentView().setOnKeyListener((v1, keyCode, event) -> {

                // Both press and release return true, so the back
                // event does not reach the activity.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (enterPinPopup != null && enterPinPopup.isShowing())
                        enterPinPopup.dismiss();

                    // back key closes the popup
                    return true;
                }
                // Other keys are not consumed and go on to normal handling.
                return false;
            });


            TextView headingText = v.findViewById(R.id.idEnterPinPopUpHeadingText);
            RadioGroup radioGroup = v.findViewById(R.id.idEnterPinPopUpRadioGroup);
            RadioButton adminRadioButton = v.findViewById(R.id.idEnterPinPopUpAdminRadioBtn);
            RadioButton assistantRadioButton = v.findViewById(R.id.idEnterPinPopUpAssistantRadioBtn);

            EditText enterPinEt = v.findViewById(R.id.idEnterPinPopUpEnterPinEt);

            TextView errorTextView = v.findViewById(R.id.idEnterPinPopUpErrorTv);
            // Hidden at first and shown only after a failed check.
            errorTextView.setVisibility(View.GONE);


            TextView yesButton = v.findViewById(R.id.idEnterPinPopUpDoneBtn);
            TextView noButton = v.findViewById(R.id.idEnterPinPopUpCancelBtn);



            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {

                }
            });




            yesButton.setOnClickListener(v1 -> {

                try {
                    errorTextView.setVisibility(View.GONE);
                    errorTextView.setText("");
                    String pinEtValue = enterPinEt.getText().toString();

                    // Blank input shows a prompt and leaves the popup open.
                    if (pinEtValue == null || pinEtValue.trim().isEmpty()) {
                        errorTextView.setText("Please enter your pin.");
                        errorTextView.setVisibility(View.VISIBLE);
                    } else {

                        // Both stored pins are trimmed and compared with the trimmed input.
                        String masterPin = sessionManager.getMasterPin().trim();
                        String assistancePin = sessionManager.getAssistantPin().trim();

                        // The master pin is tried first, so when both stored pins are the same the
                        // role passed is "admin".
                        if (pinEtValue.trim().equals(masterPin)) {
                            String tagForOrderHistory = "admin";

                            if (enterPinPopup != null && enterPinPopup.isShowing())
                                enterPinPopup.dismiss();

                            activity.startActivity(new Intent(activity, OrderHistoryActivity.class)
                                    .putExtra("AUTH_TAG", tagForOrderHistory));

                        }else if (pinEtValue.trim().equals(assistancePin)) {

                            if (enterPinPopup != null && enterPinPopup.isShowing())
                                enterPinPopup.dismiss();

                            activity.startActivity(new Intent(activity, OrderHistoryActivity.class)
                                    .putExtra("AUTH_TAG", "assistant"));

                        } else {
                            // A pin matching neither leaves the popup open for another try.
                            errorTextView.setVisibility(View.VISIBLE);
                            errorTextView.setText("You entered wrong pin.");
                        }

                    }

                } catch (Exception ex) {

                    // Any exception in the check closes the popup and is only printed.
                    if (enterPinPopup != null && enterPinPopup.isShowing())
                        enterPinPopup.dismiss();

                    ex.printStackTrace();
                }
            });

            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel only closes the popup; nothing is opened.
                    if (enterPinPopup != null && enterPinPopup.isShowing())
                        enterPinPopup.dismiss();
                }
            });

        } catch (Exception ex) {

            // A failure while building the popup closes any popup that was already shown and logs
            // the message.
            if (enterPinPopup != null && enterPinPopup.isShowing())
                enterPinPopup.dismiss();

            ex.printStackTrace();
            Log.wtf("HistoryAdapter -> showEnterPinPopup() -> ExceptionMessage -> ", ex.getMessage());
        }

    }


}
