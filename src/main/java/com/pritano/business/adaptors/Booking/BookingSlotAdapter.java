/*
 * Shows a list of time-slot strings as rows that can be edited, blocked, deleted and reordered by
 * dragging. Clicks are passed to an IOnEditSlotListener as the row's current adapter position,
 * leaving any list change for edit, block or delete to the listener. Drag reordering arrives
 * through ItemTouchHelperContract. onRowMoved changes the shared list in place and notifies the
 * move, while onRowSelected and onRowClear swap the row's border drawable.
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
import com.pritano.business.controller.ItemTouchHelperContract;

import java.util.List;

public class BookingSlotAdapter extends RecyclerView.Adapter<BookingSlotAdapter.ViewHolder> implements ItemTouchHelperContract {

    private Context context;
    private List<String> data;
    private IOnEditSlotListener iOnEditSlotListener;

    public BookingSlotAdapter(List<String> data, Context context, IOnEditSlotListener iOnEditSlotListener) {
        this.context = context;
        this.data = data;
        this.iOnEditSlotListener = iOnEditSlotListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.time_slot_item_view, parent, false);
        ViewHolder viewHolder = new ViewHolder(layoutView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        try {

            // The slot text is shown trimmed. Tapping the row or the edit icon both call
            // onEditSlot.
            holder.slotTextView.setText(data.get(position).trim());

            // getAdapterPosition is read at click time because onRowMoved only calls
            // notifyItemMoved, which does not rebind. The position captured at bind time would
            // therefore be stale after a drag. For a row being removed, the listener can receive
            // RecyclerView.NO_POSITION (-1).
            holder.slotDataLayout.setOnClickListener((v) -> {
                iOnEditSlotListener.onEditSlot(holder.getAdapterPosition());
            });

            holder.editButton.setOnClickListener((v) -> {
                iOnEditSlotListener.onEditSlot(holder.getAdapterPosition());
            });

            holder.blockButton.setOnClickListener((v) -> {
                iOnEditSlotListener.onBlockSlot(holder.getAdapterPosition());
            });

            holder.deleteButton.setOnClickListener((v) -> {
                iOnEditSlotListener.deleteSlot(holder.getAdapterPosition());
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    @Override
    public void onRowMoved(int fromPosition, int toPosition) {
        try {

            // Removing then inserting shifts the rows in between, so moving index 0 to 2 in [a, b,
            // c] gives [b, c, a]. notifyItemMoved then animates the same move without rebinding.
            String slot = data.get(fromPosition);
            data.remove(fromPosition);
            data.add(toPosition, slot);

            notifyItemMoved(fromPosition, toPosition);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The cast requires the holder to come from this adapter. The row gets the square_border_25
     * background here, and onRowClear sets the darkishgreen variant.
     */
    @Override
    public void onRowSelected(RecyclerView.ViewHolder myViewHolder) {
        try {
            ((ViewHolder) myViewHolder).slotDataLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_border_25));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRowClear(RecyclerView.ViewHolder myViewHolder) {
        try {
            ((ViewHolder) myViewHolder).slotDataLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_border_25_darkishgreen));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView slotTextView;
        private ImageView editButton;
        private ImageView blockButton;
        private ImageView deleteButton;

        private LinearLayout slotDataLayout;


        public ViewHolder(View v) {
            super(v);

            slotTextView = v.findViewById(R.id.idOrderTimeSlotItemSlotTextView);
            editButton = v.findViewById(R.id.idOrderTimeSlotItemEditBtn);
            blockButton = v.findViewById(R.id.idOrderTimeSlotItemBlockBtn);
            deleteButton = v.findViewById(R.id.idOrderTimeSlotItemDeleteBtn);
            slotDataLayout = v.findViewById(R.id.idOrderTimeSlotItemDataLayout);

        }
    }


    /**
     * Callback for row actions. Each method receives the row's adapter position at click time.
     * Changing the list and notifying the adapter is left to the implementer, since this adapter
     * does neither for these actions.
     */
    public interface IOnEditSlotListener {
        void onEditSlot(int position);
        void onBlockSlot(int position);
        void deleteSlot(int position);
    }
}
