/*
 * Lists the items of one split-bill receipt: each row shows quantity, name and price, a delete
 * control, and a collapsible block of extras that is built at bind time from the item's extras
 * JSON. The adapter is given the index of the receipt it belongs to. Deleting and expanding act
 * only while that index equals the static OrderSplitByItemsActivity.receiptSelectedPosition, so
 * rows of an unselected receipt stay read-only. Delete requests go out through
 * IReceiptsChildListener, and this adapter never removes from its list itself. The extras text
 * size depends on device flags read once from Helper in the constructor.
 */
package com.pritano.business.adaptors.order;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.R;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.OrderItemReceiptModel;
import com.pritano.business.view.order.OrderSplitByItemsActivity;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SplitOrderReceiptsChildAdapter extends RecyclerView.Adapter<SplitOrderReceiptsChildAdapter.ViewHolder> {

    /**
     * Held by reference, the same list object the parent receipt model returned, so clearAdapter
     * empties that receipt's item list too.
     */
    private List<OrderItemReceiptModel> data;
    private Context context;
    private IReceiptsChildListener iReceiptsChildListener;
    /**
     * -1 means no receipt index was given; both click gates refuse to act while it is -1.
     */
    private int currentReceiptPosition = -1;
    private boolean checkIfLargeTablet = false, checkIfExtraLargeTablet = false;
    private int selectedItem = 0;

    private boolean isTablet;

    public SplitOrderReceiptsChildAdapter(Context context, List<OrderItemReceiptModel> data, IReceiptsChildListener iReceiptsChildListener, int currentReceiptPosition) {
        this.context = context;
        this.data = data;
        this.iReceiptsChildListener = iReceiptsChildListener;
        this.currentReceiptPosition = currentReceiptPosition;
        // These device flags are computed once per adapter and only feed the text sizes of the
        // extras rows.
        isTablet = new Helper().isTablet(context);
        checkIfLargeTablet = new Helper().isLargeTablet(context);
        checkIfExtraLargeTablet = new Helper().isExtraLargeTablet(context);
    }

    public void clearAdapter() {
        data.clear();
        notifyDataSetChanged();
    }

    public void setSelectedItem(int position) {
        selectedItem = position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.splitbill_receipt_child_itemview, parent, false);
        return new ViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        String StringExtraPrice = "ExtraPrice", StringExtraQuantity = "ExtraQuantity", StringExtraTitle = "ExtraTitle";
        // The quantity is truncated to an int for display, so 2.0 shows as "2 x Burger".
        int qty = (int) data.get(position).getItemQuantity();
        String itemName = (data.get(position).getItemName() == null ? "" : data.get(position).getItemName().trim());

        holder.titleTextView.setText(qty + " x " + itemName);
        // The price shown is the item's stored price to two decimals, with no multiplication by
        // quantity.
        holder.priceTextView.setText("£" + String.format("%.2f", data.get(position).getItemPrice()));

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete is forwarded only when this list's receipt is the selected one, so
                // taps on rows of other receipts do nothing.
                if (OrderSplitByItemsActivity.receiptSelectedPosition == currentReceiptPosition && currentReceiptPosition != -1) {
                    iReceiptsChildListener.removeChildFromReceiptChildAdapter(position, data.get(position));
                }
            }
        });
        String JSON_Extras_result = null;
        // The extras value is turned into its string form here and parsed again as a JSONArray
        // below; a null or zero-length value leaves the string null, which hides all extras
        // controls.
        if (data.get(position).getExtrasJSON() != null && data.get(position).getExtrasJSON().length() != 0) {
            JSON_Extras_result = data.get(position).getExtrasJSON().toString().trim();
        }
        try {
            if (JSON_Extras_result == null || JSON_Extras_result.trim().isEmpty()) {//Hide
                holder.extrasMainLayout.setVisibility(View.GONE);
                holder.rightArrow.setVisibility(View.GONE);
                holder.downArrow.setVisibility(View.GONE);
            } else { //Show
                // With extras present, the row starts collapsed: the block is hidden and only the
                // right arrow shows, as a hint that a tap on the title expands it.
                holder.extrasMainLayout.setVisibility(View.GONE);
                holder.rightArrow.setVisibility(View.VISIBLE);
                holder.downArrow.setVisibility(View.GONE);
                if (JSON_Extras_result.trim().isEmpty()) {
                    return;
                }
                // A string that is not a JSON array throws here, and the outer catch hides the
                // extras controls.
                JSONArray JSON_Extras_array = new JSONArray(JSON_Extras_result);
                try {
                    if (JSON_Extras_array.length() > 0) {
                        for (int i = 0; i < JSON_Extras_array.length(); i++) {
                            // Each extra has its own try, so one bad entry (a missing key, or a
                            // quantity that is not an integer) is skipped and the rest still
                            // render.
                            try {
                                JSONObject JSONExtraObject = JSON_Extras_array.getJSONObject(i);
                                String Title = JSONExtraObject.getString(StringExtraTitle).trim();
                                String ExtraPrice_str = JSONExtraObject.getString(StringExtraPrice);
                                String ExtraQuantity_str = JSONExtraObject.getString(StringExtraQuantity);
                                double ExtraPrice = 0.00d;
                                // An empty price string stays at 0.00; a non-numeric one throws
                                // and skips this extra.
                                if (ExtraPrice_str != null && !ExtraPrice_str.isEmpty()) {
                                    ExtraPrice = Double.parseDouble(ExtraPrice_str);
                                }
                                // The bold "Price:" label and pound sign are markup rendered by
                                // Html.fromHtml, and the amount follows with two decimals, so a
                                // price of 1.5 reads "Price: £ 1.50".
                                String extraPricePoundSymbol = "<html>" + "<strong>" + "<<font color=\"black\">" + "Price: " + "</font>" + "</strong>" + "&pound; " + "</html>" + String.format("%.2f", ExtraPrice);
                                String extraQuantityX = ExtraQuantity_str + " x ";
                                TextView ExtraTitle = new TextView(context);
                                TextView ExtraPrice_TV = new TextView(context);
                                // The quantity is parsed again as an integer only to choose the
                                // title form; the raw string is what gets displayed.
                                int quantity = Integer.parseInt(JSONExtraObject.getString(StringExtraQuantity));
                                double price = ExtraPrice;
                                try {
                                    // Free extras (price 0 or below) show only their title, with
                                    // no price text.
                                    if (price <= 0) {
                                        ExtraPrice_TV.setVisibility(View.GONE);
                                    }
                                } catch (Exception e) {
                                    ExtraPrice_TV.setVisibility(View.VISIBLE);
                                }
                                // A quantity of 2 and title "Cheese" give "2 x Cheese"; a quantity
                                // of 1 or less shows just "Cheese".
                                if (quantity > 1) {
                                    ExtraTitle.setText(extraQuantityX + Title);
                                } else {
                                    ExtraTitle.setText(Title);
                                }
                                // Inside the horizontal row, weights 0.4 for the title and 1 for
                                // the price split the width between the two texts.
                                TableRow.LayoutParams indexParams = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.4f);
                                ExtraTitle.setLayoutParams(indexParams);
                                ExtraTitle.setPadding(0, 0, 5, 6);
                                // Tablets get size 9, other devices 7 (scaled units). A large
                                // tablet forces the title back to 7.
                                ExtraTitle.setTextSize(isTablet ? 9 : 7);
                                if (checkIfLargeTablet) {
                                    ExtraTitle.setTextSize(7);
                                }
                                ExtraTitle.setTextColor(context.getResources().getColor(R.color.black));
                                ExtraTitle.setMaxLines(2);
                                TableRow.LayoutParams indexParamsFlex = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
                                ExtraPrice_TV.setText(Html.fromHtml(extraPricePoundSymbol));
                                ExtraPrice_TV.setLayoutParams(indexParamsFlex);
                                ExtraPrice_TV.setPadding(5, 0, 0, 6);
                                // Uses the same size rule as the title: 9 on tablets, 7 otherwise,
                                // and 7 again on a large tablet.
                                ExtraPrice_TV.setTextSize(isTablet ? 9 : 7);
                                if (checkIfLargeTablet) {
                                    ExtraPrice_TV.setTextSize(7);
                                }
                                ExtraPrice_TV.setTextColor(context.getResources().getColor(R.color.black));
                                ExtraPrice_TV.setMaxLines(1);
                                LinearLayout ExtraRowTableLayout = new LinearLayout(context);
                                ExtraRowTableLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                ExtraRowTableLayout.setOrientation(LinearLayout.HORIZONTAL);
                                ExtraRowTableLayout.setPadding(0, 0, 0, 0);
                                ExtraRowTableLayout.addView(ExtraTitle);
                                ExtraRowTableLayout.addView(ExtraPrice_TV);
                                // Each extra becomes one horizontal row appended to the extras
                                // block, followed by a dashed divider.
                                holder.extrasMainLayout.addView(ExtraRowTableLayout);
                                // Add Vertical Divider
                                holder.extrasMainLayout.addView(generateVerticalDivider());
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // An empty array hides every extras control and returns before the title
                        // click listener is set, so tapping the title does nothing for this row.
                        Log.wtf("SplitOrderReceiptsChildAdapter -> ", "extras JSON for loop is empty -> ");
                        holder.extrasMainLayout.setVisibility(View.GONE);
                        holder.rightArrow.setVisibility(View.GONE);
                        holder.downArrow.setVisibility(View.GONE);
                        return;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    Log.wtf("SplitOrderReceiptsChildAdapter -> ", "unable to render item extras -> catch (Throwable e) -> " + e.getMessage());
                    holder.extrasMainLayout.setVisibility(View.GONE);
                    holder.rightArrow.setVisibility(View.GONE);
                    holder.downArrow.setVisibility(View.GONE);
                    return;
                }
                // The listener is attached only after the extras were built successfully.
                holder.titleTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Expanding and collapsing follow the same rule as delete and work
                            // only on the selected receipt; each tap flips the block and swaps the
                            // arrows, right for collapsed and down for expanded.
                            if (OrderSplitByItemsActivity.receiptSelectedPosition == currentReceiptPosition && currentReceiptPosition != -1) {
                                if (holder.extrasMainLayout.getVisibility() == View.VISIBLE) {
                                    holder.extrasMainLayout.setVisibility(View.GONE);
                                    holder.rightArrow.setVisibility(View.VISIBLE);
                                    holder.downArrow.setVisibility(View.GONE);
                                } else {
                                    holder.extrasMainLayout.setVisibility(View.VISIBLE);
                                    holder.rightArrow.setVisibility(View.GONE);
                                    holder.downArrow.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (Exception clickException) {
                            clickException.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            holder.extrasMainLayout.setVisibility(View.GONE);
            holder.rightArrow.setVisibility(View.GONE);
            holder.downArrow.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a full-width strip 5 pixels high with the dashed drawable as its background, used to
     * separate the extras rows.
     */
    private View generateVerticalDivider() {
        View verticalLine = new View(context);
        verticalLine.setBackground(ContextCompat.getDrawable(context, R.drawable.dashed_line_2));
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 5);
        verticalLine.setLayoutParams(params);
        return verticalLine;
    }

    /**
     * Returning the position gives every row a view type of its own, so a holder is only reused
     * for the same position.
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
        LinearLayout mainItemView, extrasMainLayout;
        TextView titleTextView, priceTextView;
        ImageView rightArrow, downArrow, deleteButton;

        public ViewHolder(final View v) {
            super(v);
            mainItemView = v.findViewById(R.id.idSplitBillReceiptChildIVMainLayout);
            extrasMainLayout = v.findViewById(R.id.idSplitBillReceiptChildIVExtrasMainLayout);
            titleTextView = v.findViewById(R.id.idSplitBillReceiptChildIVTitleTV);
            priceTextView = v.findViewById(R.id.idSplitBillReceiptChildIVPriceTV);
            rightArrow = (ImageView) v.findViewById(R.id.idSplitBillReceiptChildIVRightArrow);
            downArrow = (ImageView) v.findViewById(R.id.idSplitBillReceiptChildIVDownArrow);
            deleteButton = (ImageView) v.findViewById(R.id.idSplitBillReceiptChildIVDeleteButton);
        }
    }

    /**
     * Implemented by the owner of the receipts; the remove callback gets the row's bound position
     * and its item model.
     */
    public interface IReceiptsChildListener {
        void removeChildFromReceiptChildAdapter(int position, OrderItemReceiptModel itemReceiptModel);

        void getSelectedChildFromReceiptChildAdapter(int position, OrderItemReceiptModel itemReceiptModel);
    }
}
