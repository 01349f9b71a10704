/*
 * Shows radius-based delivery rules as list rows, each with a from distance, a to distance and a
 * charge, and passes edit and delete requests back through IOnEditRadiusListener. A row is
 * inflated once per ViewHolder, and onBindViewHolder fills it from the RadiusModel at the
 * position. Null numbers are shown as zero rather than left blank. A tap on the row and a tap on
 * the edit icon both reach onEditRadius, while the delete icon reaches deleteRadius, which leaves
 * changes to the list to the listener.
 */
package com.pritano.business.adaptors.order;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.R;
import com.pritano.business.model.PostcodeRadiusModels.RadiusModel;

import java.util.List;

public class OrderRadiusAdapter extends RecyclerView.Adapter<OrderRadiusAdapter.ViewHolder> {

    /**
     * This is the caller's list reference, not a copy. Any change the caller makes to it needs a
     * notify call before the rows update.
     */
    private List<RadiusModel> data;
    private IOnEditRadiusListener iOnEditRadiusListener;
    private Context context;

    public OrderRadiusAdapter(Context context, List<RadiusModel> radiusList,
                              IOnEditRadiusListener iOnEditRadiusListener) {

        this.context = context;
        data = radiusList;
        this.iOnEditRadiusListener = iOnEditRadiusListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layoutView =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.radius_itemview, parent, false);
        return new ViewHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // An exception while binding, for example a null model, is only logged through Log.wtf.
        // The row then keeps its recycled contents.
        try {
            final RadiusModel model = data.get(position);

            // A null distance shows "0.0". Other distances show with one decimal, so 3 shows "3.0"
            // and 1.5 stays "1.5".
            if (model.getFromDistance() != null) {
                holder.fromTextView.setText(String.format("%.1f", model.getFromDistance()));
            } else {
                holder.fromTextView.setText(String.format("%.1f", 0.0));
            }

            // The to distance follows the same rule as the from distance, handled on its own.
            if (model.getToDistance() != null) {
                holder.toTextView.setText(String.format("%.1f", model.getToDistance()));
            } else {
                holder.toTextView.setText(String.format("%.1f", 0.0));
            }

            // The charge shows a pound sign and two decimals, so 4 becomes "£4.00". A null charge
            // shows "£0.00".
            if (model.getDeliveryCharges() != null) {
                holder.chargesTextView.setText(String.format("\u00A3%.2f", model.getDeliveryCharges()));
            } else {
                holder.chargesTextView.setText(String.format("\u00A3%.2f", 0.00));
            }

            // Uses the position and model captured at bind time. Nothing is looked up again when
            // the tap happens.
            holder.radiusDataLayout.setOnClickListener(v -> {
                iOnEditRadiusListener.onEditRadius(position, model);
            });

            // The edit icon replays the row tap, so both paths reach onEditRadius in the same way.
            holder.editButton.setOnClickListener(v -> {
                holder.radiusDataLayout.performClick();
            });

            // Only the position is reported. The listener must remove the item itself and notify
            // the adapter.
            holder.deleteButton.setOnClickListener(v -> {
                iOnEditRadiusListener.deleteRadius(position);
            });

        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf(OrderRadiusAdapter.class.getSimpleName() + " -> onBindViewHolder -> ExceptionMessage -> ", e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    /**
     * Finds the row's views once per created holder, so recycling a row costs no further lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView
                fromTextView,
                toTextView,
                chargesTextView;

        private ImageView
                editButton,
                deleteButton;

        private LinearLayout
                radiusDataLayout;


        public ViewHolder(View v) {
            super(v);

            fromTextView = v.findViewById(R.id.idRadiusItemFromTV);
            toTextView = v.findViewById(R.id.idRadiusItemToTV);
            chargesTextView = v.findViewById(R.id.idRadiusItemChargesTV);

            editButton = v.findViewById(R.id.idRadiusItemEditBtn);
            deleteButton = v.findViewById(R.id.idRadiusItemDeleteBtn);
            radiusDataLayout = v.findViewById(R.id.idRadiusItemRadiusDataLayout);
        }
    }

    /**
     * Implemented by the owning screen. The edit call gets the model as it was bound, while the
     * delete call gets only the position.
     */
    public interface IOnEditRadiusListener {
        void onEditRadius(int position, RadiusModel model);
        void deleteRadius(int position);
    }

}
