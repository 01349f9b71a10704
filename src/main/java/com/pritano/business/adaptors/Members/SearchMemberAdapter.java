/*
 * Shows member search results, one row per SearchMemberModel with the name, mobile number, vehicle
 * count and registration number. Tapping a row starts MembershipDetail from the constructor's
 * context, passing the member's email and the tag "SearchedByEmail". The list passed in is held
 * directly, so addMoreListItemToAdapter and clearAdapter change the caller's list and then redraw
 * every row.
 */
package com.pritano.business.adaptors.Members;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.R;
import com.pritano.business.model.SearchMemberModel;
import com.pritano.business.networkmanager.RemoteDbHandler;
import com.pritano.business.view.membership.MembershipDetail;

import java.util.ArrayList;

public class SearchMemberAdapter extends RecyclerView.Adapter<SearchMemberAdapter.ViewHolder> {

    public ArrayList<SearchMemberModel> data;
    private Context activity;
    private RemoteDbHandler remoteDbHandler;

    public SearchMemberAdapter(Context context, ArrayList<SearchMemberModel> objects) {
        activity = context;
        data = objects;
        remoteDbHandler = RemoteDbHandler.getInstance(context);
    }

    public void addMoreListItemToAdapter(ArrayList<SearchMemberModel> list) {
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void clearAdapter() {
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the row root's layout_ attributes are not applied and
        // the layout manager supplies defaults.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_member_row, null);
        ViewHolder viewHolder = new ViewHolder(layoutView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        viewHolder.memberName.setText(data.get(i).getMemberName());
        viewHolder.memberMobileNumber.setText(data.get(i).getMemberMobileNumber());
        // String.valueOf is needed here: an int handed to setText would be read as a string
        // resource id, whereas a count of 3 must show as "3".
        viewHolder.memberNoOfVehicles.setText(String.valueOf(data.get(i).getMemberNoOfVehicles()));
        viewHolder.vehicleRegNumber.setText(data.get(i).getVehicleRegNumber());
        // The listener reads data at this index when the row is clicked, so the email sent is that
        // of whichever entry sits at the index then.
        viewHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent startMembershipDetailActivity = new Intent(activity, MembershipDetail.class)
                        .putExtra("Email", data.get(i).getEmail())
                        .putExtra("Tag", "SearchedByEmail");
                activity.startActivity(startMembershipDetailActivity);
            }
        });

    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when earlier items are added or removed.
        return position;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up the row views once per inflated row; the idMemberLayoutMemberDetailLayout view in
     * search_member_row must be a LinearLayout for the cast to succeed.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView memberName, memberMobileNumber,memberNoOfVehicles,vehicleRegNumber;
        private LinearLayout mainLayout;

        public ViewHolder(View v) {
            super(v);
            memberName = (TextView) v.findViewById(R.id.idSearchMemberName);
            memberMobileNumber = (TextView) v.findViewById(R.id.idSearchMemberMobileNumber);
            memberNoOfVehicles = v.findViewById(R.id.idSearchMemberNumberOfVehicles);
            vehicleRegNumber = v.findViewById(R.id.idSearchMemberRegNumber);
            mainLayout = (LinearLayout) v.findViewById(R.id.idMemberLayoutMemberDetailLayout);
        }
    }
}
