/*
 * Lists memberships, one row per MembershipsModel, each showing the time span, the price and the
 * daily visit allowance. The adapter holds the caller's list directly. addMoreListItemToAdapter
 * appends to it and clearAdapter empties it, and each then redraws the whole list with
 * notifyDataSetChanged. showRemovePopup works apart from the rows, showing a full-screen
 * confirmation layout over the screen of the view it is given.
 */
package com.pritano.business.adaptors.Members;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.R;
import com.pritano.business.model.MembershipsModel;
import com.pritano.business.networkmanager.RemoteDbHandler;

import java.util.ArrayList;

public class MembershipsAdapter extends RecyclerView.Adapter<MembershipsAdapter.ViewHolder> {

    public ArrayList<MembershipsModel> data;
    private Context activity;
    private RemoteDbHandler remoteDbHandler;

    public MembershipsAdapter(Context context, ArrayList<MembershipsModel> objects) {
        activity = context;
        data = objects;
        remoteDbHandler = RemoteDbHandler.getInstance(context);
    }

    public void addMoreListItemToAdapter(ArrayList<MembershipsModel> list) {
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void clearAdapter() {
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the root's layout_ attributes from memberships_row are not applied,
        // and the RecyclerView's layout manager supplies default layout params.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.memberships_row, null);
        ViewHolder viewHolder = new ViewHolder(layoutView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        viewHolder.membershipTimeSpan.setText(data.get(i).getMemberShipTimeSpan());
        // Converted to text first; an int handed straight to setText would be read as a string
        // resource id.
        String price = String.valueOf(data.get(i).getMembershipPrice());
        viewHolder.membershipPrice.setText(price);
        // %d needs an integral visit count; for example, 2 renders as "2 visit(s) per day.", and a
        // floating value would throw IllegalFormatConversionException.
        viewHolder.visitStatement.setText(String.format("%d visit(s) per day.",data.get(i).getVisitPerDay()));
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever items before it are inserted or
        // removed.
        return position;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Full-screen confirmation popup that takes window focus. No and BACK dismiss it, and
     * outside touches do not.
     */
    public void showRemovePopup(final ImageView remove) {
        LayoutInflater inflater = (LayoutInflater) remove.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inflated = inflater.inflate(R.layout.default_alert_popup, null, false);
        DisplayMetrics metrics = remove.getContext().getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        final PopupWindow removePopup = new PopupWindow(inflated, width, height, false);
        // The constructor takes its size from the display metrics, and the height is then replaced
        // with MATCH_PARENT so the popup fills its window vertically.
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

        // Lets the content view take focus and receive the BACK key in the listener below.
        removePopup.getContentView().setFocusableInTouchMode(true);
        removePopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // back button closes the popup
                    removePopup.dismiss();
                    // Returning true consumes BACK so the screen underneath does not handle it as
                    // well.
                    return true;
                }
                return false;
            }
        });
    }
    /**
     * Non-static inner class, so each holder keeps a reference to its adapter; it looks up the
     * row's views once when created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView membershipTimeSpan, membershipPrice, visitStatement;
        private RelativeLayout mainLayout;

        public ViewHolder(View v) {
            super(v);
            membershipTimeSpan = (TextView) v.findViewById(R.id.idMembershipsRowMembershipTimeSpan);
            membershipPrice = (TextView) v.findViewById(R.id.idMembershipsRowMembershipPrice);
            visitStatement = v.findViewById(R.id.idMembershipsRowVisitStatement);
            mainLayout = (RelativeLayout) v.findViewById(R.id.idMembershipsRowMainLayout);
        }
    }
}
