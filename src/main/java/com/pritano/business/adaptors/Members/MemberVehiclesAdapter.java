/*
 * Shows each member vehicle as one swipeable page. instantiateItem inflates a slider_layout page
 * for a list entry and fills in its formatted expiry date. It also loads the vehicle image through
 * the Volley ImageLoader held by GlobalClass. Tapping a page opens OrderedAndRedeemedServices for
 * that vehicle when its status is true, and shows a toast otherwise. The adapter keeps the
 * constructor's list itself, so addMoreListItemToAdapter and clearAdapter change the caller's list
 * too. Because getItemPosition answers POSITION_NONE, their notifyDataSetChanged makes the
 * ViewPager destroy and rebuild every page.
 */
package com.pritano.business.adaptors.Members;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.pritano.business.R;
import com.pritano.business.controller.GlobalClass;
import com.pritano.business.model.MembersVehicleModel;
import com.pritano.business.networkmanager.RemoteDbHandler;
import com.pritano.business.view.membership.OrderedAndRedeemedServices;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class MemberVehiclesAdapter extends PagerAdapter {

    /**
     * Backing list shared with the constructor's caller; positions given to getMemberVehicleInfo
     * and instantiateItem index straight into it.
     */
    private ArrayList<MembersVehicleModel> data;
    private Context context;
    private RemoteDbHandler remoteDbHandler;

    public MemberVehiclesAdapter(Context activity, ArrayList<MembersVehicleModel> objects) {
        context = activity;
        data = objects;
        remoteDbHandler = RemoteDbHandler.getInstance(context);
    }
    /**
     * A position outside 0 to getCount() - 1 throws from ArrayList.get.
     */
    public MembersVehicleModel getMemberVehicleInfo(int pos){
        return data.get(pos);
    }
    public void addMoreListItemToAdapter(ArrayList<MembersVehicleModel> list) {
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void clearAdapter() {
        data.clear();
        notifyDataSetChanged();
    }

    /**
     * The popup is sized from the display metrics, then its height is set to MATCH_PARENT. Being
     * focusable, it takes key events, and setOutsideTouchable(false) keeps outside touches from
     * dismissing it. No and BACK dismiss it.
     */
    public void showRemovePopup(final ImageView remove) {
        LayoutInflater inflater = (LayoutInflater) remove.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inflated = inflater.inflate(R.layout.default_alert_popup, null, false);
        DisplayMetrics metrics = remove.getContext().getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        final PopupWindow removePopup = new PopupWindow(inflated, width, height, false);
        removePopup.setHeight(RelativeLayout.LayoutParams.MATCH_PARENT);
        removePopup.setAnimationStyle(R.style.PopupAnimation);
        removePopup.setFocusable(true);
        removePopup.setOutsideTouchable(false);
        removePopup.showAtLocation(inflated, Gravity.CENTER, 0, 0);
        TextView view = inflated.findViewById(R.id.idDefaultAlertPopupYesBtn);
        TextView no = inflated.findViewById(R.id.idDefaultAlertPopupNoBtn);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removePopup.dismiss();
            }
        });

        // The content view must be focusable in touch mode so that the key listener below receives
        // BACK while the popup is shown.
        removePopup.getContentView().setFocusableInTouchMode(true);
        removePopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // back button closes the popup
                    removePopup.dismiss();
                    // Returning true consumes BACK so the screen underneath does not also act on
                    // it.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every notifyDataSetChanged recreate all pages, so no page keeps
        // showing an entry that was cleared or moved.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are the views returned by instantiateItem, so the root of slider_layout must be a
        // RelativeLayout, or this cast and the one in destroyItem throw ClassCastException.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.slider_layout, container, false);
        final TextView memberVehicleExpiry = view.findViewById(R.id.idMemberDetailVehicleExpiryDatee);
        // The expiry text is parsed first with a seconds pattern and, on ParseException, again
        // with a pattern that adds milliseconds. If both fail, c keeps the current time from
        // Calendar.getInstance, so the label shows today's date.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        final Calendar c = Calendar.getInstance();
        try{
            c.setTime(formatter.parse( data.get(position).getVehicleExpiryDate() ));
            Log.wtf("vehicle expiry date",data.get(position).getVehicleExpiryDate());
        }
        catch (ParseException e){
            e.printStackTrace();
            formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
            try {
                c.setTime(formatter.parse( data.get(position).getVehicleExpiryDate() ));
            } catch (ParseException ex) {
                ex.printStackTrace();
                Log.wtf("vehicle expiry date",data.get(position).getVehicleExpiryDate());
            }
        }
        // Renders as "Expiry " followed by the abbreviated month, the unpadded day and the
        // four-digit year, in the default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM d, yyyy");
        memberVehicleExpiry.setText("Expiry "+sdf.format(c.getTime()));
        final ImageView memberVehicleImg = (ImageView) view.findViewById(R.id.idimagee);
        // The request is asynchronous and the listener can be called without a bitmap before the
        // image arrives, hence the null check; on error the ImageView is left unchanged.
        GlobalClass.getInstance().getImageLoader().get(data.get(position).getVehicleImage(), new ImageLoader.ImageListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error", "Image Load Error: " + error.getMessage());
            }

            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean arg1) {
                if (response.getBitmap() != null) {
                    // load image into imageview
                    memberVehicleImg.setImageBitmap(response.getBitmap());
                }
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click reads the entry at this position when it happens. An active status
                // passes the membership id, vehicle membership id and customer email as extras,
                // and an inactive one only shows a toast.
                if(data.get(position).getStatus()) {
                    Intent startOrderedAndRedeemedServicesActivity = new Intent(view.getContext(), OrderedAndRedeemedServices.class)
                            .putExtra("MembershipId", data.get(position).getMembershipId())
                            .putExtra("VehicleMembershipId", data.get(position).getVehicleMembershipId())
                            .putExtra("CustomerEmail", data.get(position).getCustomerEmail());
                    context.startActivity(startOrderedAndRedeemedServicesActivity);
                }
                else{
                    Toast.makeText(context, "membership deactivated", Toast.LENGTH_LONG).show();
                }
            }
        });
        // The page has to be attached to the container here; the returned view is then the object
        // that isViewFromObject and destroyItem receive.
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((RelativeLayout) object);
    }
}
