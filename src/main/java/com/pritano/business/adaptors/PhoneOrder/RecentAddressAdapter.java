/*
 * Shows saved addresses as rows in a RecyclerView, each with a selected/unselected icon pair and a
 * remove button. The adapter holds one selected position and compares every bound row against it
 * to decide which icon shows. Tapping the address text makes that row selected, redraws the list
 * and passes the address and its position to the callback. Tapping remove only reports the row to
 * the callback, so the caller must change the list and refresh the adapter.
 */
package com.pritano.business.adaptors.PhoneOrder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.R;
import com.pritano.business.model.AddressModel;

import java.util.ArrayList;

public class RecentAddressAdapter extends RecyclerView.Adapter<RecentAddressAdapter.ViewHolder> {

    /**
     * Callbacks to the host: the first fires when a row is chosen (by tap or by
     * firstRecentAddressClickedFromAdapter), the second when its remove button is tapped.
     */
    public interface RecentAddressInterface {
        void getRecentAddressFromRecentAddressAdapter(AddressModel addressModel, int position);
        void removeRecentAddressFromRecentAddressAdapter(AddressModel addressModel, int position);
    }

    private ArrayList<AddressModel> data;
    private Context context;
    private RecentAddressInterface recentAddressInterface;
    /**
     * An int field starts at 0, so the first row shows as selected until setSelectedItem is
     * called.
     */
    private int selectedItem ;

    public RecentAddressAdapter(Context context, ArrayList<AddressModel> data, RecentAddressInterface recentAddressInterface) {
        this.data = data;
        this.context = context;
        this.recentAddressInterface = recentAddressInterface;
    }

    /**
     * Redraws every row so the previously selected row switches back to the off icon as the new
     * one switches on.
     */
    public void setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
        notifyDataSetChanged();
    }

    /**
     * Empties the same list object passed to the constructor, so the caller's list is emptied too.
     */
    public void clearAdapter() {
        data.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.recent_addresses_layout, parent, false);
        return new ViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // Both icons are set in each branch because recycled holders keep the visibility from
        // their last row.
        if (position == selectedItem) {
            holder.radioOn.setVisibility(View.VISIBLE);
            holder.radioOff.setVisibility(View.GONE);
        } else {
            holder.radioOn.setVisibility(View.GONE);
            holder.radioOff.setVisibility(View.VISIBLE);
        }

        // Shown only when the address is null; a blank address with a postcode still builds a
        // string below.
        String fullAddress = "Can't retrieve this address.";

        if (data.get(position).getAddress() != null) {

            String address = "";
            String postcode = "";

            if (!data.get(position).getAddress().trim().isEmpty()) {
                address = data.get(position).getAddress().trim();
            }

            if (data.get(position).getPostcode() != null && !data.get(position).getPostcode().trim().isEmpty()) {
                postcode = data.get(position).getPostcode().trim().toUpperCase();
            }

            // Example: address "12 High St" and postcode " ab1 2cd " give "12 High St  - AB1 2CD";
            // with no postcode the result is "12 High St " with a trailing space.
            fullAddress = address + " " + (!postcode.isEmpty()? " - " + postcode : "");
        }

        holder.addressTV.setText(fullAddress);

        // The listener captures the position at bind time; it reports that index and item without
        // removing anything itself.
        holder.removeTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recentAddressInterface.removeRecentAddressFromRecentAddressAdapter(data.get(position), position);
            }
        });

        holder.addressTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectedItem(position);

                recentAddressInterface.getRecentAddressFromRecentAddressAdapter(data.get(position), position);

            }
        });

    }

    /**
     * Selects row 0 and reports it as if tapped; the list must not be empty, or data.get(0) throws
     * IndexOutOfBoundsException.
     */
    public void firstRecentAddressClickedFromAdapter() {
        setSelectedItem(0);
        notifyDataSetChanged();
        recentAddressInterface.getRecentAddressFromRecentAddressAdapter(data.get(0), 0 );
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up the row's views once so binding only sets text, visibility and listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView addressTV;
        private TextView removeTV;

        private ImageView radioOn;
        private ImageView radioOff;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            this.addressTV = (TextView) itemView.findViewById(R.id.idRecentAddressTextView);
            this.removeTV = (TextView) itemView.findViewById(R.id.idRecentAddressRemoveButton);

            this.radioOn = (ImageView) itemView.findViewById(R.id.idRecentAddressRadioOn);
            this.radioOff = (ImageView) itemView.findViewById(R.id.idRecentAddressRadioOff);
        }
    }
}
