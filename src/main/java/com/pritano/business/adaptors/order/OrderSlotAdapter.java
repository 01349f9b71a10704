/*
 * Lists delivery time slots as trimmed text rows, each with edit, block and delete icons, and lets
 * rows be dragged into a new order. Taps go to IOnEditSlotListener with the row's position at the
 * moment of the tap. The ItemTouchHelperContract callbacks reorder the backing list during a drag
 * and swap the row's border while it is held. The adapter keeps the caller's list rather than a
 * copy, so a drag also reorders the caller's own list.
 */
package com.pritano.business.adaptors.order;

import android.annotation.SuppressLint;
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

public class OrderSlotAdapter extends RecyclerView.Adapter<OrderSlotAdapter.ViewHolder> implements
        ItemTouchHelperContract {

    /**
     * Holds the slot strings in display order. onRowMoved rearranges this list in place.
     */
    private List<String> data;
    private IOnEditSlotListener iOnEditSlotListener;
    private Context context;

    /**
     * Unlike the other adapters here, this constructor takes the list before the context.
     */
    public OrderSlotAdapter(List<String> pinCodeList, Context context, IOnEditSlotListener iOnEditSlotListener) {

        this.context = context;
        this.data = pinCodeList;
        this.iOnEditSlotListener = iOnEditSlotListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layoutView =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.time_slot_item_view, parent, false);
        return new ViewHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        try {
            // The text is trimmed only for display; the stored string keeps any surrounding
            // spaces. A null entry throws here and is caught below.
            holder.slotTextView.setText(data.get(position).trim());

            // Each handler reads the position when it is tapped. It ignores taps while the row has
            // no adapter position, such as during a pending removal. This keeps the reported index
            // right after rows have been dragged or removed.
            holder.slotDataLayout.setOnClickListener(v -> {
                int currentPosition = holder.getAdapterPosition();
                if (currentPosition != RecyclerView.NO_POSITION) {
                    iOnEditSlotListener.onEditSlot(currentPosition);
                }
            });

            // The edit icon does the same as a tap on the row and reaches onEditSlot.
            holder.editButton.setOnClickListener(v -> {
                int currentPosition = holder.getAdapterPosition();
                if (currentPosition != RecyclerView.NO_POSITION) {
                    iOnEditSlotListener.onEditSlot(currentPosition);
                }
            });

            // Block uses its own listener call, but reads the position in the same way as edit and
            // delete.
            holder.blockButton.setOnClickListener(v -> {
                int currentPosition = holder.getAdapterPosition();
                if (currentPosition != RecyclerView.NO_POSITION) {
                    iOnEditSlotListener.onBlockSlot(currentPosition);
                }
            });

            // Only the index is reported. The listener must remove the slot and notify the adapter
            // itself.
            holder.deleteButton.setOnClickListener(v -> {
                int currentPosition = holder.getAdapterPosition();
                if (currentPosition != RecyclerView.NO_POSITION) {
                    iOnEditSlotListener.deleteSlot(currentPosition);
                }
            });
        } catch (Exception e) {
            // A failure while binding is only printed. The row may be left with text or handlers
            // from its previous use.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView
                slotTextView;
        private ImageView
                editButton,
                blockButton,
                deleteButton;
        private LinearLayout
                slotDataLayout;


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
     * Moves one item and updates the row. With [A, B, C] and a move from 0 to 2, A is taken out to
     * leave [B, C] and then inserted at index 2, giving [B, C, A]. notifyItemMoved then animates
     * the row instead of rebinding the whole list.
     */
    @Override
    public void onRowMoved(int fromPosition, int toPosition) {
        try {
            String pincode = data.get(fromPosition);
            data.remove(pincode);
            data.add(toPosition, pincode);
            notifyItemMoved(fromPosition, toPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives the held row the square_border_25 background while it is being dragged. The cast
     * expects this adapter's own ViewHolder. Any other holder type throws a ClassCastException,
     * which is caught and printed.
     */
    @Override
    public void onRowSelected(RecyclerView.ViewHolder myViewHolder) {
        try {
            ((ViewHolder) myViewHolder).slotDataLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_border_25));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts back the darkish green border once the drag or swipe ends, undoing onRowSelected.
     */
    @Override
    public void onRowClear(RecyclerView.ViewHolder myViewHolder) {
        try {
            ((ViewHolder) myViewHolder).slotDataLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_border_25_darkishgreen));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Positions passed here are the row's current adapter positions at the time of the tap.
     */
    public interface IOnEditSlotListener {
        void onEditSlot(int position);
        void onBlockSlot(int position);
        void deleteSlot(int position);
    }

}
