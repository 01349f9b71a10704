/*
 * Lists candidate addresses as rows of house number, street and town, and passes the tapped
 * address model to IMergedCustomerAddressItemListener. It reuses the customer-search row layout,
 * so the street and town go into the views whose ids are named for email and phone. Any missing
 * part is shown as "not available" text.
 */
package com.pritano.business.adaptors.PhoneOrder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.R;
import com.pritano.business.model.Customer.MergedCustomerAddressModel;

import java.util.ArrayList;
import java.util.List;

public class MergedCustomerAddressAdapter extends RecyclerView.Adapter<MergedCustomerAddressAdapter.ViewHolder> {

    private List<MergedCustomerAddressModel> data = new ArrayList<>();
    private Context context;
    private IMergedCustomerAddressItemListener iMergedCustomerAddressItemListener;

    public interface IMergedCustomerAddressItemListener {
        void onMergedAddressItemClicked(MergedCustomerAddressModel customer);
    }

    public MergedCustomerAddressAdapter(Context context, ArrayList<MergedCustomerAddressModel> data, IMergedCustomerAddressItemListener iMergedCustomerAddressItemListener) {
        this.context = context;
        this.data = data;
        this.iMergedCustomerAddressItemListener = iMergedCustomerAddressItemListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.merged_customer_search_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Clears the list the caller passed in, in place rather than a copy, then refreshes.
     */
    public void clearAdapter() {
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Any exception while binding is caught and printed, so the bind returns normally for that
        // row.
        try {
            String buildingNo = "", buildingName = "", subBuildingName = "", thoroughfare = "", town_or_city = "";

            // Null building fields become empty strings, so the trims below can't meet null.
            buildingNo = data.get(position).getBuildingNumber() != null ? data.get(position).getBuildingNumber().trim() : "";
            buildingName = data.get(position).getBuildingName() != null ? data.get(position).getBuildingName().trim() : "";
            subBuildingName = data.get(position).getSubBuildingName() != null ? data.get(position).getSubBuildingName().trim() : "";
            // Street and town are read untrimmed and may be null; the null and blank checks come
            // below.
            thoroughfare = data.get(position).getThoroughfare();
            town_or_city = data.get(position).getTownOrCity();

            // Building name is preferred over sub-building name, and a building number goes in
            // front when present. For example, number "12", no name and sub-building "Flat 3" give
            // "12 Flat 3".
            String houseNo = buildingName.trim().isEmpty() ? subBuildingName.trim() : buildingName.trim();
            houseNo = buildingNo.trim().isEmpty() ? houseNo.trim() : buildingNo.trim() + " " + houseNo.trim();

            // When all three building parts are blank, the row shows "House No. not available".
            holder.houseNoTv.setText(!houseNo.trim().isEmpty() ? houseNo.trim() : "House No. not available");

            if (thoroughfare != null && !thoroughfare.trim().isEmpty()) {
                holder.thoroughfareTv.setText(thoroughfare.trim());
            } else {
                holder.thoroughfareTv.setText("Address not available");
            }

            if (town_or_city != null && !town_or_city.trim().isEmpty()) {
                holder.cityTv.setText(town_or_city.trim());
            } else {
                holder.cityTv.setText("City not available");
            }

            holder.mainLayout.setOnClickListener(v -> {
                // The click uses the position captured at bind time and hands that row's model to
                // the listener.
                iMergedCustomerAddressItemListener.onMergedAddressItemClicked(data.get(position));
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout mainLayout;
        private TextView houseNoTv, thoroughfareTv, cityTv;

        public ViewHolder(View itemView) {
            super(itemView);

            mainLayout = itemView.findViewById(R.id.idMergedCustomerSearchItemMainLayout);
            houseNoTv = itemView.findViewById(R.id.idMergedCustomerSearchItemNameTv);
            thoroughfareTv = itemView.findViewById(R.id.idMergedCustomerSearchItemEmailTv);
            cityTv = itemView.findViewById(R.id.idMergedCustomerSearchItemPhoneTv);

        }
    }
}
