/*
 * Shows a list of tables in a RecyclerView, one row per SimpleTableModel, giving its id as the
 * table number, its seat capacity and two status markers. The adapter keeps the list it was given
 * rather than a copy, so clearAdapter also empties the caller's list. Row taps and delete taps do
 * no work here. They pass the row's model and position to the ITableListener supplied at
 * construction, which decides what to update or delete.
 */
package com.pritano.business.adaptors.Table;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.R;
import com.pritano.business.model.TableModels.SimpleTableModel;

import java.util.ArrayList;

public class TableAdapter extends RecyclerView.Adapter<TableAdapter.ViewHolder> {

    /**
     * Both callbacks receive the model and the adapter position captured when the row was last
     * bound.
     */
    public interface ITableListener{
        public void onUpdateTable(SimpleTableModel model, int position);
        public void onDeleteTable(SimpleTableModel model, int position);
    }

    private ArrayList<SimpleTableModel> data;
    private ITableListener listener;
    private Context context;

    public TableAdapter(ArrayList<SimpleTableModel> data, Context context, ITableListener listener) {
        this.context = context;
        this.data = data;
        this.listener = listener;
    }

    /**
     * Empties the shared list and redraws every row, so getItemCount then returns 0.
     */
    public void clearAdapter() {
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View layoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.table_item, null);
        ViewHolder viewHolder = new ViewHolder(layoutView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            final SimpleTableModel model = data.get(position);

            holder.tableNoTV.setText(String.valueOf(model.getId()));
            holder.tableCapacityTV.setText(String.valueOf(model.getSeatCapacity()));

            // Null counts as not joinable, so the joinable marker appears only for an explicit
            // true.
            if (model.getIsJoinable() != null && model.getIsJoinable()) {
                holder.joinableKey.setVisibility(View.VISIBLE);
            } else {
                holder.joinableKey.setVisibility(View.GONE);
            }

            // The rule here is inverted: the active marker shows only when a table is explicitly
            // inactive. A null active flag is treated like an active table and hides it.
            if (model.getActive() != null && !model.getActive()) {
                holder.activeKey.setVisibility(View.VISIBLE);
            } else {
                holder.activeKey.setVisibility(View.GONE);
            }

            // The listeners are set again on every bind, so a recycled holder reports the model it
            // was most recently bound to.
            holder.mainLayout.setOnClickListener((v) -> {

                listener.onUpdateTable(model, position);

            });

            holder.deleteBtn.setOnClickListener((v) -> {

                listener.onDeleteTable(model, position);

            });

        } catch (Exception e) {
            // A failure while binding is only printed, and the row keeps whatever the earlier
            // steps had set.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return this.data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tableNoTV;
        private TextView tableCapacityTV;
        private TextView joinableKey;
        private ImageView activeKey;
        private ImageView deleteBtn;
        private LinearLayout mainLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            this.tableNoTV = itemView.findViewById(R.id.idTableItemViewTableNumberTV);
            this.tableCapacityTV = itemView.findViewById(R.id.idTableItemViewCapacityTV);
            this.mainLayout = itemView.findViewById(R.id.idTableItemViewMainLayout);
            this.joinableKey = itemView.findViewById(R.id.idTableItemViewJoinableKey);
            this.activeKey = itemView.findViewById(R.id.idTableItemViewActiveKey);
            this.deleteBtn = itemView.findViewById(R.id.idTableItemViewDeleteBtn);

        }
    }
}
