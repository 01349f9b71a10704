/*
 * Lists blocked order slots in a RecyclerView and passes edit and delete taps on each row to the
 * IOnEditBlockedSlotListener given by the owner. Binding fills slot, day, type and date text with
 * "N/A" fallbacks, then wires the two buttons. clearAdapter empties the owner's list and redraws
 * with zero rows.
 */
package com.pritano.business.adaptors.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.R;
import com.pritano.business.model.OrderSlotsModels.OrderBlockedSlotModel;

import java.util.List;

public class OrderBlockedSlotAdapter extends RecyclerView.Adapter<OrderBlockedSlotAdapter.ViewHolder> {

    private List<OrderBlockedSlotModel> data;
    private Context context;
    /**
     * A single listener gets both callbacks and is called on taps without a null check, so the
     * owner must pass an implementation.
     */
    private IOnEditBlockedSlotListener iOnEditBlockedSlotListener;

    public OrderBlockedSlotAdapter(List<OrderBlockedSlotModel> data, Context context,
                                   IOnEditBlockedSlotListener iOnEditBlockedSlotListener) {
        this.data = data;
        this.context = context;
        this.iOnEditBlockedSlotListener = iOnEditBlockedSlotListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView slotTextView;
        private TextView dayTextView;
        private TextView deliveryTypeTextView;
        private TextView dateTextView;
        private ImageView editButton;
        private ImageView deleteButton;

        public ViewHolder(View v) {
            super(v);
            slotTextView = v.findViewById(R.id.idOrderBlockedSlotItemSlotTextView);
            dayTextView = v.findViewById(R.id.idOrderBlockedSlotItemDayTextView);
            deliveryTypeTextView = v.findViewById(R.id.idOrderBlockedSlotItemDeliveryTypeTextView);
            dateTextView = v.findViewById(R.id.idOrderBlockedSlotItemDateTextView);
            editButton = v.findViewById(R.id.idOrderBlockedSlotItemEditBtn);
            deleteButton = v.findViewById(R.id.idOrderBlockedSlotItemDeleteBtn);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_blocked_slot_item, parent,
                false);
        return new ViewHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        try {
            // A missing slot shows a placeholder so the other fields and the click listeners are
            // still set.
            if (data.get(position).getSlot() != null) {
                // Only null is checked here, unlike the fields below, so a whitespace-only slot
                // shows as empty text rather than the placeholder.
                holder.slotTextView.setText(data.get(position).getSlot().trim());
            } else {
                holder.slotTextView.setText("Slot N/A");
            }

            if (data.get(position).getDay() != null && !data.get(position).getDay().trim().isEmpty()) {
                holder.dayTextView.setText(data.get(position).getDay().trim());
            } else {
                holder.dayTextView.setText("Day N/A");
            }

            if (data.get(position).getType() != null && !data.get(position).getType().trim().isEmpty()) {
                holder.deliveryTypeTextView.setText(data.get(position).getType().trim());
            } else {
                holder.deliveryTypeTextView.setText("Type N/A");
            }

            if (data.get(position).getDate() != null && !data.get(position).getDate().trim().isEmpty()) {
                holder.dateTextView.setText(data.get(position).getDate().trim());
            } else {
                holder.dateTextView.setText("Date N/A");
            }

            // The lambda captures the bind-time position and reads the list again when tapped, so
            // it passes whatever item sits at that index at that moment.
            holder.editButton.setOnClickListener(v -> {
                iOnEditBlockedSlotListener.onEditSlot(data.get(position));
            });

            holder.deleteButton.setOnClickListener(v -> {
                iOnEditBlockedSlotListener.deleteSlot(data.get(position));
            });
        } catch (Exception e) {
            // Errors are only printed. The listeners are set last, so an earlier failure leaves
            // the buttons with the handlers from the holder's previous bind, or none on a new
            // holder.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Size of RecyclerView.
        return data.size();
    }

    public void clearAdapter() {
        data.clear();
        // A full refresh is needed because removing every item changes all positions at once;
        // without it the RecyclerView would not redraw.
        notifyDataSetChanged();
    }

    /**
     * Implemented by the owner to react to the row buttons. Both methods receive the element held
     * in the list, the same object the row was bound from.
     */
    public interface IOnEditBlockedSlotListener {
        void onEditSlot(OrderBlockedSlotModel model);

        void deleteSlot(OrderBlockedSlotModel model);
    }
}
