/*
 * Shows each split-bill receipt as a card in a RecyclerView, with its bill number, a total summed
 * from its item prices, a remove control and a nested list of its items. The selected receipt is
 * not kept in this adapter but in the static OrderSplitByItemsActivity.receiptSelectedPosition.
 * Tapping a card writes that field and redraws every card, and each card picks its colours, icon
 * and label by comparing its own position with it. Each bind builds a fresh
 * SplitOrderReceiptsChildAdapter for the card and passes the card's position, so child rows can
 * check the same static field before they allow deletes or expand extras. Removal is handed to the
 * IReceiptsListener.
 */
package com.pritano.business.adaptors.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.R;
import com.pritano.business.model.OrderModels.SplitOrderReceiptsMainModel;
import com.pritano.business.view.order.OrderSplitByItemsActivity;

import java.util.List;

public class SplitOrderReceiptsAdapter extends RecyclerView.Adapter<SplitOrderReceiptsAdapter.ViewHolder> {

    /**
     * The list given to the constructor is held by reference, not copied, so changes made by the
     * caller or by clearAdapter are seen on both sides.
     */
    private List<SplitOrderReceiptsMainModel> data;
    private Context context;
    private String brandName = "";
    private int selectedItem = 0;
    private IReceiptsListener receiptsListener;
    /**
     * Not used by this adapter itself; it is passed into every child adapter so item deletes reach
     * the same receiver.
     */
    private SplitOrderReceiptsChildAdapter.IReceiptsChildListener iReceiptsChildListener;

    public SplitOrderReceiptsAdapter(Context activity, List<SplitOrderReceiptsMainModel> data, IReceiptsListener listener, String brandName, SplitOrderReceiptsChildAdapter.IReceiptsChildListener iReceiptsChildListener) {
        this.context = activity;
        this.data = data;
        this.receiptsListener = listener;
        this.brandName = brandName;
        this.iReceiptsChildListener = iReceiptsChildListener;
    }

    /**
     * Empties the caller's own list, because it is the same object, and then redraws so no cards
     * remain.
     */
    public void clearAdapter() {
        data.clear();
        notifyDataSetChanged();
    }

    public void setSelectedItem(int position) {
        selectedItem = position;
        notifyDataSetChanged();
    }

    @Override
    public SplitOrderReceiptsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.splitbill_main_receipts_itemview, parent, false);
        return new ViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(SplitOrderReceiptsAdapter.ViewHolder holder, final int position) {
        double totalPrice = 0.0;
        try {
            // Bill numbers are 1-based, so position 0 shows "Bill 1".
            holder.billNumberTextView.setText("Bill " + (position + 1));
        } catch (Exception e) {
            e.printStackTrace();
            holder.billNumberTextView.setText("Bill");
        }
        holder.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    receiptsListener.removeReceiptFromReceiptAdapter(position, data.get(position));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        try {
            // A null brand falls back to the fixed default text; otherwise surrounding spaces are
            // trimmed.
            holder.brandNameTV.setText((brandName == null ? "Acme Receipt" : brandName.trim()));
        }catch (Exception e){
            e.printStackTrace();
            holder.brandNameTV.setText("Acme Receipt");
        }
        try {
            // The total is a plain sum of each item's getItemPrice, with no quantity factor
            // applied here; for example, prices 2.50 and 3.25 give "£5.75", and a null or empty
            // list gives "£0.00".
            if (data.get(position).getOrderItemReceiptModels() != null && !data.get(position).getOrderItemReceiptModels().isEmpty()) {
                for (int i= 0; i< data.get(position).getOrderItemReceiptModels().size(); i++){
                    totalPrice = totalPrice + data.get(position).getOrderItemReceiptModels().get(i).getItemPrice();
                }
            }
            holder.totalPriceTextView.setText(String.format("£%.2f", totalPrice));
        }catch (Exception e){
            e.printStackTrace();
            holder.totalPriceTextView.setText(String.format("£%.2f", 0.0));
        }
        holder.mainItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Writes the shared static selection and redraws all cards, so the previously
                // selected card is repainted as unselected and every child adapter is rebuilt
                // against the new value.
                OrderSplitByItemsActivity.receiptSelectedPosition = position;
                notifyDataSetChanged();
            }
        });
        // This block runs after the brand text is set, so the "Selected" or "Select receipt" label
        // is the text left showing.
        if (position == OrderSplitByItemsActivity.receiptSelectedPosition) { //Selected
            holder.mainItemView.setBackground(context.getResources().getDrawable(R.drawable.green_square));
            holder.billNumberTextView.setBackgroundColor(context.getResources().getColor(R.color.lightGreen));
            holder.checkImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_baseline_check_circle_15));
            holder.brandNameTV.setText("Selected");
            holder.totalPriceTextView.setBackgroundColor(context.getResources().getColor(R.color.lightGreen));
        } else {//Not-Selected
            holder.mainItemView.setBackground(context.getResources().getDrawable(R.drawable.black_square));
            holder.billNumberTextView.setBackgroundColor(context.getResources().getColor(R.color.colorGray));
            holder.checkImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_baseline_radio_button_unchecked_15));
            holder.brandNameTV.setText("Select receipt");
            holder.totalPriceTextView.setBackgroundColor(context.getResources().getColor(R.color.readyRewardColor));
        }
        // The child adapter is replaced only when the receipt has items.
        if (!data.get(position).getOrderItemReceiptModels().isEmpty()) {
            holder.childAdapter = new SplitOrderReceiptsChildAdapter(context, data.get(position).getOrderItemReceiptModels(), iReceiptsChildListener, position);
            holder.recyclerView.setAdapter(holder.childAdapter);
        }
    }

    /**
     * Using the position as the view type makes every row its own type, so RecyclerView only
     * reuses a holder for the same position and never for a different card.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout mainItemView;
        SplitOrderReceiptsChildAdapter childAdapter;
        RecyclerView recyclerView;
        TextView billNumberTextView, totalPriceTextView, removeButton, brandNameTV;
        ImageView checkImage;

        public ViewHolder(final View v) {
            super(v);
            mainItemView = v.findViewById(R.id.idSplitBillReceiptIVMainLayout);
            recyclerView = v.findViewById(R.id.idSplitBillReceiptIVRecyclerView);
            // Each card gets its own vertical nested list, and its size may change as items move
            // between receipts.
            recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            recyclerView.setHasFixedSize(false);
            billNumberTextView = v.findViewById(R.id.idSplitBillReceiptIVBillNumberTV);
            removeButton = v.findViewById(R.id.idSplitBillReceiptIVDeleteBtn);
            totalPriceTextView = v.findViewById(R.id.idSplitBillReceiptIVTotalBillTV);
            checkImage = (ImageView) v.findViewById(R.id.idSplitBillReceiptIVCheckImageView);
            brandNameTV = v.findViewById(R.id.idSplitBillReceiptIVBrandNameTV);
        }
    }

    /**
     * Implemented by the screen that owns the receipts; the remove callback gets the card's bound
     * position and its model.
     */
    public interface IReceiptsListener {
        void removeReceiptFromReceiptAdapter(int position, SplitOrderReceiptsMainModel splitOrderReceiptsMainModel);

        void getSelectedReceiptFromReceiptAdapter(int position, SplitOrderReceiptsMainModel splitOrderReceiptsMainModel);
    }
}
