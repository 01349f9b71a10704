/*
 * Lists receipt items for splitting a bill by items. Each row shows "quantity x name" and a pound
 * price, plus one sub-row and dashed divider for each entry in the item's extras JSON. Text sizes
 * follow tablet flags that are computed once in the constructor. Extra sub-rows are built in code
 * and tagged, and clearBoundExtras removes them before each bind so they do not pile up on a
 * reused holder. A row tap passes its position and model to ICartListener, but only while the
 * static OrderSplitByItemsActivity.receiptSelectedPosition is 0 or more.
 */
package com.pritano.business.adaptors.order;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class SplitOrderCartAdapter extends RecyclerView.Adapter<SplitOrderCartAdapter.ViewHolder> {

    /**
     * The caller's list. clearAdapter empties this same instance, so the caller sees it become
     * empty too.
     */
    private List<OrderItemReceiptModel> data;
    private ICartListener cartListener;
    private Context context;
    /**
     * These three flags are set once in the constructor and only pick text sizes and auto-sizing
     * for the extra rows.
     */
    private boolean isTablet;
    private boolean checkIfLargeTablet = false;
    private boolean checkIfExtraLargeTablet = false;
    /**
     * Marks views created during binding, so they can be told apart from the views that come from
     * the layout.
     */
    private static final String BOUND_EXTRA_TAG = "boundExtra";

    /**
     * Receives the tapped row's position and its model.
     */
    public interface ICartListener{
        void getItemFromCart(int position, OrderItemReceiptModel model);
    }

    public SplitOrderCartAdapter(Context activity, List<OrderItemReceiptModel> data, ICartListener cartListener){
        this.context = activity;
        this.data = data;
        this.cartListener = cartListener;
        isTablet = new Helper().isTablet(activity);
        checkIfLargeTablet = new Helper().isLargeTablet(context);
        checkIfExtraLargeTablet = new Helper().isExtraLargeTablet(context);
    }

    /**
     * Clears the list it was given and redraws the whole list as empty.
     */
    public void clearAdapter(){
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater =(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = layoutInflater.inflate(R.layout.splitbill_cart_itemview, parent,false);
        ViewHolder viewHolder = new ViewHolder(rowView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // The quantity is cast to int, so any fractional part is dropped; for example, 2.5 would
        // show as "2 x ".
        int Quantity = (int) data.get(position).getItemQuantity();
        // A null name becomes an empty string, giving for example "1 x ".
        String title = data.get(position).getItemName() == null? "" : data.get(position).getItemName().trim();
        holder.titleTextView.setText(Quantity + " x " + title);

        double itemPrice = data.get(position).getItemPrice();
        holder.priceTextView.setText("\u00A3"+String.format("%.2f",itemPrice));


        // Extras from an earlier bind of this holder are removed first, because every pass below
        // only adds views.
        String extrasJSONString = null;
        clearBoundExtras(holder.extrasMainLayout);

        // Extras are used only when the object reports a non-zero length. Its text form is then
        // parsed again as a JSONArray.
        if(data.get(position).getExtrasJSON() != null)
            if(!(String.valueOf(data.get(position).getExtrasJSON().length())).equals("0"))
                extrasJSONString = data.get(position).getExtrasJSON().toString().trim();

        try {
            if (extrasJSONString != null && !extrasJSONString.trim().isEmpty()) {

                    holder.extrasMainLayout.setVisibility(View.VISIBLE);
                    if (extrasJSONString.trim().isEmpty()) {
                        return;
                    }

                    // Text that is not a JSON array throws here, and the outer catch hides the
                    // extras area.
                    JSONArray extrasJSONArray = new JSONArray(extrasJSONString);

                    try {
                        if (extrasJSONArray.length() > 0) { // checks the array of JSONObjects length, if no JSONObject exists the extras layout is hidden
                            for (int i = 0; i < extrasJSONArray.length(); i++) {
                                try {
                                    // Each object needs ExtraTitle, ExtraPrice and ExtraQuantity.
                                    // A missing key throws, but the per-extra catch skips only
                                    // that entry.
                                    JSONObject addOnCentralJSONObj = extrasJSONArray.getJSONObject(i);
                                    String addOnName = addOnCentralJSONObj.getString("ExtraTitle").trim();
                                    String addOnPrice = addOnCentralJSONObj.getString("ExtraPrice");
                                    String addOnQuantity = addOnCentralJSONObj.getString("ExtraQuantity");

                                    double extraPriceDouble = 0.0;
                                    // An empty price string counts as 0.0 and so hides the price
                                    // view below.
                                    if (addOnPrice != null && !addOnPrice.isEmpty())
                                        extraPriceDouble = Double.parseDouble(addOnPrice);

                                    // The "Price:" label is built as HTML and rendered by
                                    // Html.fromHtml. The amount gets two decimals, for example 1.5
                                    // becomes "1.50".
                                    String extraPriceString = "<html><strong><<font color=\"black\">Price: </font></strong>&pound; </html>" + String.format("%.2f", extraPriceDouble);
                                    String extraTitleString = addOnQuantity + " x ";

                                    TextView tvTitleAndQuantity = new TextView(context);
                                    TextView tvPrice = new TextView(context);

                                    // Quantity is parsed again here and the price reused. A
                                    // non-numeric value throws, and this extra is skipped.
                                    int checkQuantityInt = Integer.parseInt(addOnCentralJSONObj.getString("ExtraQuantity"));
                                    double checkPriceInt = extraPriceDouble;

                                    try {
                                        //addOnPrice
                                        if (checkPriceInt <= 0) {
                                            tvPrice.setVisibility(View.GONE);
                                        }
                                    } catch (Exception e) {
                                        tvPrice.setVisibility(View.VISIBLE);
                                    }

                                    // The "n x " prefix is shown only for quantities above 1, for
                                    // example "2 x Cheese", while a quantity of 1 gives just
                                    // "Cheese".
                                    if (checkQuantityInt > 1) {
                                        tvTitleAndQuantity.setText(extraTitleString + addOnName);
                                    } else {
                                        tvTitleAndQuantity.setText(addOnName);
                                    }
                                    // TableRow.LayoutParams extends LinearLayout.LayoutParams, so
                                    // the horizontal LinearLayout below uses these weights, with
                                    // 0.4 for the title and 1 for the price.
                                    TableRow.LayoutParams params = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.4f);
                                    tvTitleAndQuantity.setLayoutParams(params);
                                    tvTitleAndQuantity.setPadding(0, 0, 5, 6);
                                    // Text is 15 on a tablet and 9 otherwise. The large-tablet
                                    // check comes after this and sets 9 even when isTablet is
                                    // true.
                                    tvTitleAndQuantity.setTextSize(isTablet ? 15 : 9);
                                    if (checkIfLargeTablet)
                                        tvTitleAndQuantity.setTextSize(9);
                                    tvTitleAndQuantity.setTextColor(context.getResources().getColor(R.color.black));
                                    tvTitleAndQuantity.setMaxLines(2);
                                    // Uniform auto-sizing is applied only on extra-large tablets
                                    // running API 26 (O) or newer, because the method needs that
                                    // level.
                                    if (checkIfExtraLargeTablet)
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                                            tvTitleAndQuantity.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);

                                    tvPrice.setText(Html.fromHtml(extraPriceString));
                                    params = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
                                    tvPrice.setLayoutParams(params);
                                    tvPrice.setPadding(isTablet ? 5 : 2, 0, 0, isTablet ? 6 : 2);
                                    tvPrice.setTextSize(isTablet ? 15 : 9);
                                    if (checkIfLargeTablet)
                                        tvPrice.setTextSize(9);
                                    tvPrice.setTextColor(context.getResources().getColor(R.color.black));
                                    tvPrice.setMaxLines(1);
                                    if (checkIfExtraLargeTablet)
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                                            tvPrice.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);

                                    LinearLayout linearLayout = new LinearLayout(context);
                                    linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                                    linearLayout.setPadding(0, 0, 0, 0);
                                    // The row is tagged so clearBoundExtras can find it. Its two
                                    // TextViews are removed with it because they are its children.
                                    linearLayout.setTag(BOUND_EXTRA_TAG);
                                    linearLayout.addView(tvTitleAndQuantity);
                                    linearLayout.addView(tvPrice);

                                    // Each extra adds two tagged children to the extras area: its
                                    // row, then a divider.
                                    holder.extrasMainLayout.addView(linearLayout);
                                    holder.extrasMainLayout.addView(generateVerticalDivider());
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // An empty array hides the extras area, so no blank space is left.
                            Log.wtf("OrderDetailAdapter -> ", "extras JSON for loop is empty -> ");
                            holder.extrasMainLayout.setVisibility(View.GONE);
                        }

                    } catch (Throwable e) {
                        e.printStackTrace();
                        Log.wtf("OrderDetailAdapter -> ", "unable to render item extras -> catch (Throwable e) -> " + e.getMessage());
                        holder.extrasMainLayout.setVisibility(View.GONE);
                    }

            } else {
                holder.extrasMainLayout.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
            holder.extrasMainLayout.setVisibility(View.GONE);
        }

        holder.mainItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while the static selected-receipt index is negative.
                if(OrderSplitByItemsActivity.receiptSelectedPosition >= 0)
                    cartListener.getItemFromCart(position,data.get(position));
            }
        });

    }

    private View generateVerticalDivider() {
        View verticalLine = new View(context);
        Drawable dividerDrawable  = ContextCompat.getDrawable(context, R.drawable.dashed_line_2);
        verticalLine.setBackground(dividerDrawable);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 5);
        verticalLine.setLayoutParams( params );
        verticalLine.setTag(BOUND_EXTRA_TAG);
        return verticalLine;
    }

    /**
     * Walks the children backwards so removing one does not shift the indices still to be checked.
     * Untagged children from the layout are kept.
     */
    private void clearBoundExtras(LinearLayout layout) {
        for (int i = layout.getChildCount() - 1; i >= 0; i--) {
            if (BOUND_EXTRA_TAG.equals(layout.getChildAt(i).getTag()))
                layout.removeViewAt(i);
        }
    }

    /**
     * Returning the position gives every row its own view type, so a holder is only reused for the
     * same position. The extra rows added during binding are removed before each bind.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Holds the row's views, looked up once per holder. Extra sub-rows are added to
     * extrasMainLayout while binding.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mainItemView;
        LinearLayout extrasMainLayout;
        TextView titleTextView;
        TextView priceTextView;

        public ViewHolder(View v) {

            super(v);
            mainItemView = (LinearLayout) v.findViewById(R.id.idSplitBillCartItemViewMainLayout);
            extrasMainLayout = (LinearLayout) v.findViewById(R.id.idSplitBillCartItemViewExtrasMainLayout);
            titleTextView = v.findViewById(R.id.idSplitBillCartItemViewTitleTV);
            priceTextView = v.findViewById(R.id.idSplitBillCartItemViewPriceTV);


        }
    }
}
