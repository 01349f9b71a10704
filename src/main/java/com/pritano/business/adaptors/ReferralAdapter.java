/*
 * Binds referrals to RecyclerView rows showing the referee's first name, the date part of the
 * referral time and the status, with colours chosen by status. The caller's list is kept by
 * reference, and addMoreListItemToAdapter and clearAdapter redraw every row after changing it.
 * Tapping a row whose status is not "Approved" opens ViewReferral with that item's referral and
 * referee fields in a bundle, with no network call. Default colours and the background are
 * captured per holder and restored on each bind before status styling.
 */
package com.pritano.business.adaptors;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.R;
import com.pritano.business.model.ReferralModel;
import com.pritano.business.networkmanager.RemoteDbHandler;
import com.pritano.business.view.ViewReferral;

import java.util.ArrayList;

public class ReferralAdapter extends RecyclerView.Adapter<ReferralAdapter.ViewHolder> {

    private Context activity;
    /**
     * The constructor assigns the caller's list without copying it, so outside changes show up
     * once the adapter is notified.
     */
    public ArrayList<ReferralModel> data;
    private RemoteDbHandler remoteDbHandler;

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView referByName;
        private TextView referDate;
        private TextView status;
        private RelativeLayout mainLayout;
        private ColorStateList defaultReferByNameColors;
        private ColorStateList defaultReferDateColors;
        private ColorStateList defaultStatusColors;
        private Drawable.ConstantState defaultBackground;

        public ViewHolder(View v) {
            super(v);

            referByName = v.findViewById(R.id.idReferralRowReferByName);
            referDate = v.findViewById(R.id.idReferralRowDate);
            status = v.findViewById(R.id.idReferralRowStatus);
            mainLayout = v.findViewById(R.id.idReferralRowMainLayout);
            defaultReferByNameColors = referByName.getTextColors();
            defaultReferDateColors = referDate.getTextColors();
            defaultStatusColors = status.getTextColors();
            // The constant state is kept so each bind can build a fresh background drawable. It is
            // null when the row layout has no background.
            defaultBackground = mainLayout.getBackground() != null ? mainLayout.getBackground().getConstantState() : null;

        }
    }

    public ReferralAdapter(Context context, ArrayList<ReferralModel> objects) {

        this.activity = context;

        this.data = objects;

        remoteDbHandler = RemoteDbHandler.getInstance(context);
    }

    public void addMoreListItemToAdapter(ArrayList<ReferralModel> data) {

        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public void clearAdapter() {
        this.data.clear();
        notifyDataSetChanged();
    }


    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.referral_row, null);
        ReferralAdapter.ViewHolder viewHolder = new ReferralAdapter.ViewHolder(layoutView);
        return viewHolder;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ReferralAdapter.ViewHolder viewHolder, final int position) {
        viewHolder.referByName.setText(data.get(position).getRefereeFirstName());

        //------------------ Date Format Logic Starts ----------------------------------------------
        String string = data.get(position).getReferDate();

        // Only the text before the first "T" is shown: yyyy-MM-ddTHH:mm:ss becomes yyyy-MM-dd. A
        // string without "T" appears whole, and a null value throws here.
        String[] separated = string.split("T");

        viewHolder.referDate.setText(separated[0]); // Date
        //------------------ Date Format Logic Ends ------------------------------------------------

        viewHolder.status.setText(data.get(position).getStatus());

        // Restoring the captured background and text colours first stops a recycled holder from
        // carrying a previous item's status styling.
        viewHolder.mainLayout.setBackground(viewHolder.defaultBackground != null ? viewHolder.defaultBackground.newDrawable() : null);
        viewHolder.referByName.setTextColor(viewHolder.defaultReferByNameColors);
        viewHolder.referDate.setTextColor(viewHolder.defaultReferDateColors);
        viewHolder.status.setTextColor(viewHolder.defaultStatusColors);

        // Matching is exact and case-sensitive: Approved is green, Amended dark yellow, and
        // Pending gray with heading-coloured text. Any other status keeps the restored defaults.
        if (data.get(position).getStatus().equals("Approved")) {
            viewHolder.mainLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.green));
        } else if (data.get(position).getStatus().equals("Amended")) {
            viewHolder.mainLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.yellowDarkColor));

        } else if (data.get(position).getStatus().equals("Pending")) {
            viewHolder.mainLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.colorShadowGray));
            viewHolder.referByName.setTextColor(this.activity.getResources().getColor(R.color.headingColor));
            viewHolder.referDate.setTextColor(this.activity.getResources().getColor(R.color.headingColor));
            viewHolder.status.setTextColor(this.activity.getResources().getColor(R.color.headingColor));

        }

        // Every status other than Approved opens the detail screen, including statuses with no
        // colour rule.
        if (!data.get(position).getStatus().equals("Approved")) {
            viewHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // The bundle is built only from the bound item. ReferralReferTime carries the
                    // full referral time, not the trimmed date shown in the row. The receiving
                    // screen must read these exact key strings.
                    Bundle referralInfoBundle = new Bundle();
                    referralInfoBundle.putInt("ReferralId", data.get(position).getReferralId());

                    referralInfoBundle.putString("ReferralFirstName", data.get(position).getReferralFirstName());
                    referralInfoBundle.putString("ReferralLastName", data.get(position).getReferralLastName());
                    referralInfoBundle.putString("ReferralMobile", data.get(position).getReferralMobile());
                    referralInfoBundle.putString("ReferralEmail", data.get(position).getReferralEmail());
                    referralInfoBundle.putString("ReferralStatus", data.get(position).getStatus());

                    referralInfoBundle.putString("ReferralReferTime", data.get(position).getReferDate());

                    referralInfoBundle.putInt("FK_ReferralBrandId", data.get(position).getBrandId());

                    referralInfoBundle.putString("FK_ReferralRefereeEmail", data.get(position).getRefereeEmail());
                    referralInfoBundle.putString("RefereeFirstName", data.get(position).getRefereeFirstName());
                    referralInfoBundle.putString("RefereeLastName", data.get(position).getRefereeLastName());
                    referralInfoBundle.putString("RefereeMobile", data.get(position).getRefereeMobile());

                    Intent startViewReferralActivity = new Intent(activity, ViewReferral.class);

                    startViewReferralActivity.putExtras(referralInfoBundle);
                    // The stored context may not be an Activity, and Android requires NEW_TASK to
                    // start an activity from such a context.
                    startViewReferralActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    activity.startActivity(startViewReferralActivity);


                }
            });

        } else {
            // Clears a listener left on a reused holder by an earlier non-Approved item, so
            // Approved rows do nothing on tap.
            viewHolder.mainLayout.setOnClickListener(null);
        }


    }

    @Override
    public long getItemId(int position) {
        // The item id is just the row position, so it does not stay with an item when items are
        // inserted before it.
        return position;
    }

    @Override
    public int getItemCount() {

        return data.size();
    }
}
