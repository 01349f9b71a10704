/*
 * Binds a list of order history records to list rows that show the order id, payment type,
 * schedule, delivery type and bill, and opens the order detail screen when a row is tapped.
 * onCreateViewHolder inflates each row and stores the parent's context, which the click listener
 * set in onBindViewHolder later uses to start the activity. Table orders replace the schedule text
 * with their table numbers, and split payments replace the bill text with separate card and cash
 * amounts. The list passed in is kept as the same object, so clearAdapter empties the caller's
 * list.
 */
package com.pritano.business.adaptors.Customer;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.R;
import com.pritano.business.model.OrderHistoryModels.OrderHistoryModel;
import com.pritano.business.model.TableModels.ReservedTableModel;
import com.pritano.business.view.order.OrderDetail;

import java.util.ArrayList;

public class CustomerOrderAdapter extends RecyclerView.Adapter<CustomerOrderAdapter.CustomerOrderViewHolder> {

    /**
     * Held by reference, so any change the caller makes to this list shows up in getItemCount.
     */
    private ArrayList<OrderHistoryModel> customerOrdersList;

    /**
     * Set in onCreateViewHolder because the constructor takes no context. The row click listener
     * needs it to start OrderDetail.
     */
    private Context context;

    public CustomerOrderAdapter(ArrayList<OrderHistoryModel> customerOrdersList) {
        this.customerOrdersList = customerOrdersList;
    }

    @Override
    public CustomerOrderAdapter.CustomerOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View layoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.customer_orders_itemview, parent, false);
        CustomerOrderAdapter.CustomerOrderViewHolder viewHolder = new CustomerOrderAdapter.CustomerOrderViewHolder(layoutView);
        // Each new holder overwrites this with its parent's context. A row can only be clicked
        // after it is bound, so the field is set by then.
        context = parent.getContext();
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CustomerOrderAdapter.CustomerOrderViewHolder holder, int position) {
        try {
            // All binding is inside one try. If a row fails part way, the error is logged and any
            // views not yet set keep the text from the row they last showed.
            OrderHistoryModel orderHistoryModel = customerOrdersList.get(position);
            holder.orderId.setText(String.format("%s", String.valueOf(orderHistoryModel.getOrderId())));
            holder.paymentType.setText(orderHistoryModel.getOrderPaymentType());
            holder.orderSchedule.setText(orderHistoryModel.getSchedule());
            holder.orderDeliverType.setText(orderHistoryModel.getOrderDeliveryType());

            // A null bill is shown as 0, so the row reads "£0.00" instead of failing. A bill of
            // 12.5 shows as "£12.50".
            double orderBill = orderHistoryModel.getOrderPaymentBill() != null ? orderHistoryModel.getOrderPaymentBill() : 0;
            holder.orderBill.setText("£" + String.format("%.2f", orderBill));

            // Only the delivery type "Table", after trimming and with exact case, takes this
            // branch. It overwrites the schedule text that was set above.
            if (orderHistoryModel.getOrderDeliveryType() != null
                    && !orderHistoryModel.getOrderDeliveryType().trim().isEmpty()
                    && orderHistoryModel.getOrderDeliveryType().trim().equals("Table")) {

                //***-------------- Table -------------***
                if (orderHistoryModel.getTableDetails() == null) {
                    holder.orderSchedule.setText("Table No. N/A");
                } else {
                    try {
                        String tableNumbers = "";
                        // Joins the table ids with ", " and ends with ".". For example, ids 3 and
                        // 7 give "3, 7.", shown as "Table: 3, 7.". An empty list leaves the string
                        // empty, which gives "Table No. N/A".
                        for (int i = 0; i < orderHistoryModel.getTableDetails().size(); i++) {
                            tableNumbers += orderHistoryModel.getTableDetails().get(i).getTableId().toString()
                                    + (i == orderHistoryModel.getTableDetails().size() - 1 ? "." : ", ");
                        }

                        if (tableNumbers.trim().isEmpty()) {
                            holder.orderSchedule.setText("Table No. N/A");
                        } else {
                            holder.orderSchedule.setText("Table: " + tableNumbers);
                        }
                    } catch (Exception e) {
                        // Any failure while building the text, such as a null table id, falls back
                        // to "Table No. N/A".
                        e.printStackTrace();
                        holder.orderSchedule.setText("Table No. N/A");
                    }
                }
            }

            // Split payments show the card and cash parts separately
            String paymentType = orderHistoryModel.getOrderPaymentType();
            // Matches "split" in any case after trimming. The card and cash parts replace the
            // total set above: card 10 and cash 5.5 show as "Card £10.00 - Cash £5.50".
            if (paymentType != null && !paymentType.trim().replace(" ", "").isEmpty()
                    && paymentType.trim().toLowerCase().equals("split")) {
                double cardAmount = orderHistoryModel.getePOS_CardAmount();
                double cashAmount = orderHistoryModel.getePOS_CashAmount();
                holder.orderBill.setText("Card £" + String.format("%.2f", cardAmount) + " - Cash £" + String.format("%.2f", cashAmount));
            }

            //***-------------- On Click Listeners -------------***
            holder.itemMainLayout.setOnClickListener(v -> {
                // Sends the order id as a string, the order status under the key "Tag", and the
                // delivery time. The listener is set again on each bind, so a recycled row opens
                // the order it shows now.
                context.startActivity(new Intent(context, OrderDetail.class)
                        .putExtra("OrderId", String.valueOf(orderHistoryModel.getOrderId()))
                        .putExtra("Tag", orderHistoryModel.getOrderStatus())
                        .putExtra("OrderDeliveryTime", orderHistoryModel.getDeliveryTime()));
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Besides the printed stack trace, the message is reported through Log.wtf under a tag
            // naming this method.
            Log.wtf("CustomerOrderAdapter -> onBindViewHolder -> ExceptionMessage -> ", e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        return customerOrdersList.size();
    }

    // Clear Adapter
    public void clearAdapter() {
        // Empties the same list object the caller passed to the constructor.
        this.customerOrdersList.clear();
    }

    /**
     * Looks up the row's five text views and its clickable root layout once for each inflated row.
     */
    public class CustomerOrderViewHolder extends RecyclerView.ViewHolder {
        TextView orderId, paymentType, orderSchedule, orderDeliverType, orderBill;
        RelativeLayout itemMainLayout;

        public CustomerOrderViewHolder(View v) {
            super(v);
            orderId = v.findViewById(R.id.idCustomerOrderItemOrderId);
            paymentType = v.findViewById(R.id.idCustomerOrderItemPaymentType);
            orderSchedule = v.findViewById(R.id.idCustomerOrderItemDateTime);
            orderDeliverType = v.findViewById(R.id.idCustomerOrderItemDeliveryType);
            orderBill = v.findViewById(R.id.idCustomerOrderItemOrderBill);
            itemMainLayout = v.findViewById(R.id.idCustomerOrderItemMainLayout);
        }
    }
}
