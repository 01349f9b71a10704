/*
 * Shows blocked booking slots in a RecyclerView, one row per BookingBlockedSlotModel with slot,
 * day and date text, and falls back to "N/A" placeholders when a value is missing. The edit and
 * delete icons in each row pass that row's model to the listener given at construction, and the
 * caller does the editing or removal. The adapter keeps the caller's list itself rather than a
 * copy, so clearAdapter empties that same list and then redraws every row.
 */
package com.pritano.business.adaptors.Booking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.R;
import com.pritano.business.model.BookingSlotModels.BookingBlockedSlotModel;

import java.util.List;

public class BookingBlockedSlotAdapter extends RecyclerView.Adapter<BookingBlockedSlotAdapter.ViewHolder> {

    /**
     * Shared with the caller by reference. getItemCount reads its size, and clearAdapter empties
     * it.
     */
    private List<BookingBlockedSlotModel> data;
    private Context context;
    /**
     * Receives the edit and delete clicks from every row.
     */
    private IOnEditBlockedSlotListener iOnEditBlockedSlotListener;

    public BookingBlockedSlotAdapter(List<BookingBlockedSlotModel> data, Context context, IOnEditBlockedSlotListener iOnEditBlockedSlotListener) {
        this.data = data;
        this.context = context;
        this.iOnEditBlockedSlotListener = iOnEditBlockedSlotListener;
    }

    @NonNull
    @Override
    public BookingBlockedSlotAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.booking_blocked_slot_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(layoutView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull BookingBlockedSlotAdapter.ViewHolder holder, int position) {

        try {
            // The slot is only checked for null, while day and date are also checked for blank
            // text. So a slot of "  " shows as empty text, but a day of "  " shows "Day N/A".
            if (data.get(position).getSlot() != null) {
                holder.slotTextView.setText(data.get(position).getSlot().trim());
            } else {
                holder.slotTextView.setText("Slot N/A");
            }

            if (data.get(position).getDay() != null && !data.get(position).getDay().trim().isEmpty()) {
                holder.dayTextView.setText(data.get(position).getDay().trim());
            } else {
                holder.dayTextView.setText("Day N/A");
            }

            if (data.get(position).getDate() != null && !data.get(position).getDate().trim().isEmpty()) {
                holder.dateTextView.setText(data.get(position).getDate().trim());
            } else {
                holder.dateTextView.setText("Date N/A");
            }

            // Listeners are set again on each bind, so a recycled holder reports the model at its
            // current position.
            holder.editButton.setOnClickListener((v) -> {
                iOnEditBlockedSlotListener.onEditSlot(data.get(position));
            });

            holder.deleteButton.setOnClickListener((v) -> {
                iOnEditBlockedSlotListener.deleteSlot(data.get(position));
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up the row's views once per inflated layout, so binding does not search the view tree
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView slotTextView;
        private TextView dayTextView;
        private TextView dateTextView;
        private ImageView editButton;
        private ImageView deleteButton;
        private LinearLayout slotDataLayout;


        public ViewHolder(@NonNull View v) {
            super(v);
            this.slotTextView = v.findViewById(R.id.idBookingBlockedSlotItemSlotTextView);
            this.dayTextView = v.findViewById(R.id.idBookingBlockedSlotItemDayTextView);
            this.dateTextView = v.findViewById(R.id.idBookingBlockedSlotItemDateTextView);
            this.editButton = v.findViewById(R.id.idBookingBlockedSlotItemEditBtn);
            this.deleteButton = v.findViewById(R.id.idBookingBlockedSlotItemDeleteBtn);
            this.slotDataLayout = v.findViewById(R.id.idBookingBlockedSlotItemDataLayout);
        }
    }

    /**
     * Clears the shared list in place and redraws, so the caller's list is empty too.
     */
    public void clearAdapter() {
        this.data.clear();
        notifyDataSetChanged();
    }

    /**
     * Implemented by the host to act on a slot. The adapter neither edits nor removes items
     * itself.
     */
    public interface IOnEditBlockedSlotListener {
        void onEditSlot(BookingBlockedSlotModel slot);

        void deleteSlot(BookingBlockedSlotModel slot);
    }
}
