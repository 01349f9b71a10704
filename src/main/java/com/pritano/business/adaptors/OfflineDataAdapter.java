/*
 * Binds a list of offline data entries to RecyclerView rows showing the card holder identity and
 * the added units as a number with two decimals. The list is held by reference, exactly as the
 * caller passed it. addMoreListItemToAdapter appends to it and clearAdapter empties it, and both
 * redraw all rows. Rows set no click handling.
 */
package com.pritano.business.adaptors;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.R;
import com.pritano.business.model.OfflineDataModel;
import com.pritano.business.networkmanager.RemoteDbHandler;

import java.util.ArrayList;

public class OfflineDataAdapter extends RecyclerView.Adapter<OfflineDataAdapter.ViewHolder> {


    private Context context;
    /**
     * This is the caller's list object itself, not a copy.
     */
    private ArrayList<OfflineDataModel> data;
    private RemoteDbHandler remoteDbHandler;

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView cardHolderIdentity;
        private TextView addedUnits;


        public ViewHolder(View v) {

            super(v);

            cardHolderIdentity = v.findViewById(R.id.idOfflineDataRowIdentity);
            addedUnits = v.findViewById(R.id.idOfflineDataRowAddedUnits);

        }
         
    }

    public OfflineDataAdapter(Context context, ArrayList<OfflineDataModel> objects) {

        this.context = context;

        this.data = objects;

        remoteDbHandler = RemoteDbHandler.getInstance(context);
    }

    public void addMoreListItemToAdapter(ArrayList<OfflineDataModel> data) {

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
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.offline_data_row, null);
        OfflineDataAdapter.ViewHolder viewHolder = new OfflineDataAdapter.ViewHolder(layoutView);
        return viewHolder;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(OfflineDataAdapter.ViewHolder viewHolder, final int position) {

        viewHolder.cardHolderIdentity.setText(data.get(position).getCardHolderIdentity());

        // Formats with two decimals using the default locale, rounding half up. For example, 12.5
        // becomes "12.50" and 3.456 becomes "3.46"; locales that use a decimal comma show a comma.
        viewHolder.addedUnits.setText(String.format("%.2f", Double.valueOf(data.get(position).getAddedUnits())));

    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
