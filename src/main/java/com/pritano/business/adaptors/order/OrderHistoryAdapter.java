/*
 * Shows past orders as RecyclerView rows and decides, for each row, whether its selection checkbox
 * and its single-delete button appear. Each row shows the order id, customer name, payment type,
 * schedule or table list, delivery type and bill. Those choices come from the session flags, the
 * admin-panel flag and the remove-all permission. The header's select-all checkbox, title and
 * multi-delete button are looked up in onCreateViewHolder, so selectAll, unSelectAll and the
 * checkbox clicks need at least one holder to have been created first. Row checkbox clicks,
 * selectAll and unSelectAll share the selected-id list and the count, and both kinds of delete go
 * out through OrderHistoryListener.
 */
package com.pritano.business.adaptors.order;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.R;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.model.OrderHistoryModels.OrderHistoryModel;
import com.pritano.business.view.order.OrderDetail;

import java.util.ArrayList;
import java.util.List;

public class OrderHistoryAdapter extends RecyclerView.Adapter<OrderHistoryAdapter.OrderHistoryViewHolder> {
    /**
     * Used as the tag when building the SessionManager and in the bind error log.
     */
    final String className = this.getClass().getSimpleName();

    /**
     * This is the caller's own list object, not a copy, because the constructor assigns it
     * directly. Row positions index straight into it.
     */
    private ArrayList<OrderHistoryModel> data;
    private OrderHistoryListener listener;
    /**
     * When true, every row can be selected and deleted. When false, selection is limited to orders
     * whose payment type is exactly "Cash", and card-type deletes are hidden.
     */
    private boolean isRemoveAllOrdersAllowed = false;
    /**
     * Only matters when PIN authentication is on. In that case, rows outside the admin panel never
     * show the checkbox or the delete button.
     */
    private boolean isAdminPanel = false;
    /**
     * Number of rows currently selected. Checkbox clicks move it up or down by one, and selectAll
     * and unSelectAll reset it. It drives the "N items selected" header text.
     */
    private int count = 0;
    private View header;
    private SessionManager session;
    /**
     * Kept as a field so the back key, the Yes and No buttons, and a repeated header click can all
     * dismiss the same popup.
     */
    private PopupWindow deleteByCheckboxPopup;
    private TextView headerTitleTextView;
    private CheckBox selectAllCheckBox;
    private ImageView deleteOrdersByCheckboxButton;
    /**
     * Set only by selectAll, to the number of rows it selected. For example, if selectAll picks 3
     * cash orders this becomes 3. Unticking one gives count 2, which is below 3, so select-all is
     * unticked. Ticking it again reaches 3 and ticks select-all.
     */
    private int currentCheckboxSize = 0;
    /**
     * Order ids currently ticked. selectAll and unSelectAll replace this with a new list rather
     * than clearing it.
     */
    private List<Integer> listOfSelectedOrderIds = new ArrayList<>();
    private boolean isSelectedAll;
    /**
     * Taken from the parent in onCreateViewHolder. Toasts, starting the detail activity and
     * inflating the popup all use it.
     */
    private Context context;

    /**
     * Only stores references. The header's child views are not looked up until the first holder is
     * created, so the header must contain the three header ids used there.
     */
    public OrderHistoryAdapter(ArrayList<OrderHistoryModel> list, OrderHistoryListener listener
            , boolean isRemoveAllOrdersAllowed, View header, boolean isAdminPanel) {
        this.data = list;
        this.listener = listener;
        this.isRemoveAllOrdersAllowed = isRemoveAllOrdersAllowed;
        this.isAdminPanel = isAdminPanel;
        this.header = header;
    }

    /**
     * Empties the shared list but does not notify the RecyclerView, so a notify call is needed
     * afterwards before the rows disappear.
     */
    public void clearAdapter() {
        data.clear();

    }

    /**
     * Inflates one row and, as side effects, refreshes the header view fields, the context and the
     * session from this parent.
     */
    @Override
    public OrderHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With the parent, the root layout params from the XML are applied.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_history_itemview, parent, false);
        OrderHistoryViewHolder viewHolder = new OrderHistoryViewHolder(itemView);

        // Runs for every holder created, and each time writes the same header views into these
        // fields again.
        selectAllCheckBox = (CheckBox) header.findViewById(R.id.idOrderHistoryHeaderSelectAllCheckBox);
        headerTitleTextView = (TextView) header.findViewById(R.id.idOrderHistoryHeaderTitleTextView);
        deleteOrdersByCheckboxButton = (ImageView) header.findViewById(R.id.idOrderHistoryHeaderDeleteByCheckBoxButton);

        context = parent.getContext();
        // A new session object per holder. Its flags are read on every bind, so a changed setting
        // shows up the next time a row is bound.
        session = new SessionManager(context, className);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(OrderHistoryViewHolder holder, int position) {
        // Any exception while binding, such as a null customer, is printed and logged, and the
        // rest of this row's setup is skipped.
        try {

            OrderHistoryModel orderHistoryModel = data.get(position);

            // Views are recycled, so every branch sets the checkbox visibility explicitly.
            // INVISIBLE keeps the row's space so rows stay aligned, while GONE removes it when
            // multi-selection is off. "Cash" is compared case-sensitively here, unlike the
            // lower-cased matching used for the other payment types below. A null payment type
            // counts as not "Cash".
            if (!session.getOrderHistoryPinAuthenticationEnabled()) {
                // Default flow, if PIN authentication not enabled...
                if (session.getOrderHistoryRemoveByMultiSelectionEnabled()) {
                    // Multi Selection
                    if (isRemoveAllOrdersAllowed) {
                        holder.itemCheckBox.setVisibility(View.VISIBLE);
                    } else {
                        if ("Cash".equals(orderHistoryModel.getOrderPaymentType())) {
                            holder.itemCheckBox.setVisibility(View.VISIBLE);
                        } else {
                            holder.itemCheckBox.setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    holder.itemCheckBox.setVisibility(View.GONE);
                }
            } else {
                // PIN Authentication enabled, check if its admin flow
                if (isAdminPanel) {
                    if (session.getOrderHistoryRemoveByMultiSelectionEnabled()) {
                        if (isRemoveAllOrdersAllowed) {
                            holder.itemCheckBox.setVisibility(View.VISIBLE);
                        } else {
                            if ("Cash".equals(orderHistoryModel.getOrderPaymentType())) {
                                holder.itemCheckBox.setVisibility(View.VISIBLE);
                            } else {
                                holder.itemCheckBox.setVisibility(View.INVISIBLE);
                            }
                        }
                    } else {
                        holder.itemCheckBox.setVisibility(View.GONE);
                    }
                } else {
                    // Its User
                    holder.itemCheckBox.setVisibility(View.GONE);
                }
            }

            // Shows the order id as plain text.
            holder.orderId.setText(String.format("%s", String.valueOf(orderHistoryModel.getOrderId())));
            // Joins first and last name with one space. A null customer throws here, and the outer
            // catch handles it.
            holder.customerName.setText(orderHistoryModel.getCustomer().getCustomerFirstName() + " " +
                    orderHistoryModel.getCustomer().getCustomerLastName());
            holder.paymentType.setText(orderHistoryModel.getOrderPaymentType());

            holder.orderSchedule.setText(orderHistoryModel.getSchedule());
            holder.orderDeliverType.setText(orderHistoryModel.getOrderDeliveryType());
            // Two decimals with a pound sign, so 12.5 becomes "£12.50". String.format uses the
            // default locale, so the decimal mark follows the device setting. Split orders
            // overwrite this text further down.
            holder.orderBill.setText("£" + String.format("%.2f", orderHistoryModel.getOrderPaymentBill()));


            // Only a delivery type of exactly "Table" after trimming (case-sensitive) replaces the
            // schedule text with the table list. Every other type keeps the schedule.
            if (orderHistoryModel.getOrderDeliveryType() != null && !orderHistoryModel.getOrderDeliveryType().trim().isEmpty()
                    && orderHistoryModel.getOrderDeliveryType().trim().equals("Table")) {
                // For Table, set table details

                if (orderHistoryModel.getTableDetails() == null) {
                    holder.orderSchedule.setText("Table No. N/A");
                } else {
                    // TableDetailsList is Not Null
                    String tablesAlloted = "";
                    // Table ids 4 and 7 give "4, 7." and the text "Table: 4, 7.". A null table id
                    // throws, and the catch shows "Table No. N/A".
                    try {
                        // Build a comma-separated list of table IDs
                        for (int i = 0; i < orderHistoryModel.getTableDetails().size(); i++) {
                            if (i == orderHistoryModel.getTableDetails().size() - 1) {
                                // if last item tablenumber/id, then add "." at the end
                                tablesAlloted = tablesAlloted + orderHistoryModel.getTableDetails().get(i).getTableId().toString() + ".";
                            } else {
                                tablesAlloted = tablesAlloted + orderHistoryModel.getTableDetails().get(i).getTableId().toString() + ", ";
                            }
                        }

                        // An empty table list leaves the string empty, which lands here.
                        if (tablesAlloted.trim().isEmpty()) {
                            holder.orderSchedule.setText("Table No. N/A");
                        } else {
                            holder.orderSchedule.setText("Table: " + tablesAlloted);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        holder.orderSchedule.setText("Table No. N/A");
                    }
                }
            }


            // Set Bill ....
            final String orderPaymentType = orderHistoryModel.getOrderPaymentType();

            // Set billing...
            if (orderPaymentType != null && !orderPaymentType.trim().replace(" ", "").isEmpty()) {
                // Matched after trimming and lower-casing, so "SPLIT " matches, but inner spaces
                // are not removed here. For example, card 10 and cash 5.5 show "Card £10.00 - Cash
                // £5.50" instead of the total.
                if (orderPaymentType.trim().toLowerCase().equals("split")) {
                    double cardPaid = orderHistoryModel.getePOS_CardAmount();
                    double cashPaid = orderHistoryModel.getePOS_CashAmount();
                    holder.orderBill.setText(
                            "Card " + "£" + String.format("%.2f", Double.valueOf(cardPaid)) + " - Cash " +
                                    "£" + String.format("%.2f", Double.valueOf(cashPaid)));
                }
            }


            // Delete-button rules: while multi-selection is on, it is hidden and rows are removed
            // through checkboxes. Otherwise, exact "Cash" shows it when single-order removal or
            // remove-all is enabled. Card, paypal, split or giftcard (case-insensitive, spaces
            // removed) shows it only with remove-all. Null and any other value hide it, including
            // a lower-case "cash". INVISIBLE keeps the row layout stable.
            if (!session.getOrderHistoryPinAuthenticationEnabled()) {
                // If PIN authentication is disabled use default flow ---------- >
                if (session.getOrderHistoryRemoveByMultiSelectionEnabled()) {
                    // Hide individual delete order button if removeByMultiSelection enabled
                    holder.deleteOrderButton.setVisibility(View.INVISIBLE);
                } else {

                    // If MultiSelection disabled : ------------------------ >
                    if ("Cash".equals(orderHistoryModel.getOrderPaymentType())) {
                        // Either the single-order setting or the remove-all permission is enough
                        // for cash orders.
                        if (session.getOrderHistoryRemoveSingleOrderEnabled() || isRemoveAllOrdersAllowed) {
                            // Cash
                            holder.deleteOrderButton.setVisibility(View.VISIBLE);
                        } else {
                            // Hiding --> Not checked any Option MultiSelection, MultipleOrder OR by admin permission
                            holder.deleteOrderButton.setVisibility(View.INVISIBLE);
                        }
                    } else if (orderHistoryModel.getOrderPaymentType() == null) {
                        // Handled before the chain below, which calls trim on the payment type.
                        holder.deleteOrderButton.setVisibility(View.INVISIBLE);
                    } else if (orderHistoryModel.getOrderPaymentType().trim().replace(" ", "").toLowerCase().equals("card") ||
                            orderHistoryModel.getOrderPaymentType().trim().replace(" ", "").toLowerCase().equals("paypal")
                            || orderHistoryModel.getOrderPaymentType().trim().replace(" ", "").toLowerCase().equals("split")
                            || orderHistoryModel.getOrderPaymentType().trim().replace(" ", "").toLowerCase().equals("giftcard")) {
                        // Card or Pay pal or Split or Giftcard
                        if (isRemoveAllOrdersAllowed) {
                            // If Checked the Admin Allowed Remove all orders option, show the delete button
                            holder.deleteOrderButton.setVisibility(View.VISIBLE);
                        } else {
                            // Card-type orders need the remove-all permission even when
                            // single-order removal is enabled.
                            holder.deleteOrderButton.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        // Unknown payment types, including lower-case "cash", never get a delete
                        // button.
                        holder.deleteOrderButton.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                //-----------------------------------------------------------------------------------------------------//
                // PIN Authentication Enabled, check if its Admin or User Flow... ---------------------------------- >
                if (isAdminPanel) {
                    // admin panel flow...
                    if (session.getOrderHistoryRemoveByMultiSelectionEnabled()) {
                        // If RemoveByMultiSelection is Checked in admin panel then Hide this button..
                        holder.deleteOrderButton.setVisibility(View.INVISIBLE);
                    } else {
                        // If RemoveByMultiSelection is Disable in admin panel then Show this button..
                        if ("Cash".equals(orderHistoryModel.getOrderPaymentType())) {
                            // Same cash rule as the non-PIN flow, applied here to the admin panel.
                            if (session.getOrderHistoryRemoveSingleOrderEnabled() || isRemoveAllOrdersAllowed) {
                                // Cash
                                holder.deleteOrderButton.setVisibility(View.VISIBLE);
                            } else {
                                // Hiding --> Not checked any Option MultiSelection, MultipleOrder OR by admin permission
                                holder.deleteOrderButton.setVisibility(View.INVISIBLE);
                            }
                        } else if (orderHistoryModel.getOrderPaymentType() == null) {
                            // Null is handled before the trim calls below.
                            holder.deleteOrderButton.setVisibility(View.INVISIBLE);
                        } else if (orderHistoryModel.getOrderPaymentType().trim().replace(" ", "").toLowerCase().equals("card") ||
                                orderHistoryModel.getOrderPaymentType().trim().replace(" ", "").toLowerCase().equals("paypal")
                                || orderHistoryModel.getOrderPaymentType().trim().replace(" ", "").toLowerCase().equals("split")
                                || orderHistoryModel.getOrderPaymentType().trim().replace(" ", "").toLowerCase().equals("giftcard")) {
                            // Card or Pay pal or Split or Giftcard
                            if (isRemoveAllOrdersAllowed) {
                                // If Checked the Admin Allowed Remove all orders option, show the delete button
                                holder.deleteOrderButton.setVisibility(View.VISIBLE);
                            } else {
                                // Without remove-all, card-type orders stay protected in the admin
                                // panel as well.
                                holder.deleteOrderButton.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            // Any other payment type stays hidden in the admin panel too.
                            holder.deleteOrderButton.setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    // Its user panel in PIN Authentication Enabled Flow ...
                    // Hide the Delete Individual Order Button from user
                    holder.deleteOrderButton.setVisibility(View.INVISIBLE);
                }
            }

            // Replaced on every bind, so it always refers to the model currently in this row. The
            // payment type is checked again for blank text, and the raw string is passed on
            // unchanged.
            holder.deleteOrderButton.setOnClickListener(v -> {
                if (orderHistoryModel.getOrderPaymentType() != null &&
                        !orderHistoryModel.getOrderPaymentType().trim().replace(" ", "").isEmpty()) {
                    listener.deleteOrderFromAdapter(orderHistoryModel, orderHistoryModel.getOrderPaymentType());
                } else {
                    Toast.makeText(context, "Error, Payment type found null or empty.", Toast.LENGTH_SHORT).show();
                }
            });

            // Opens OrderDetail with the id as a string extra, the order status under "Tag", and
            // the delivery time. If starting the activity throws, a toast is shown instead.
            holder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        context.startActivity(new Intent(context, OrderDetail.class)
                                .putExtra("OrderId", String.valueOf(orderHistoryModel.getOrderId()))
                                .putExtra("Tag", orderHistoryModel.getOrderStatus())
                                .putExtra("OrderDeliveryTime", orderHistoryModel.getDeliveryTime()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(context, "Unable to get complete/required data for this order.", Toast.LENGTH_SHORT).show();
                    }

                }
            });


            // Restores the ticked state for the recycled view from the id list. An OnClickListener
            // is used below because setChecked does not fire click listeners, so this restore
            // never changes count.
            holder.itemCheckBox.setChecked(listOfSelectedOrderIds.contains(orderHistoryModel.getOrderId()));


            holder.itemCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The CheckBox toggles before its click listener runs, so isChecked here is
                    // the new state.
                    if (holder.itemCheckBox.isChecked()) {
                        ++count;
                        Log.wtf("OrderHistoryAdapter", "itemCheckBox.setOnClickListener if isChecked -> count++ -> is -> " + count);
                        // count and the list size are kept separately. The log lines show both so
                        // they can be compared.
                        listOfSelectedOrderIds.add(orderHistoryModel.getOrderId());
                        Log.wtf("OrderHistoryAdapter", "itemCheckBox.setOnClickListener if isChecked -> listOfSelectedBookingsIds ------------> " + String.valueOf(listOfSelectedOrderIds));
                        Log.wtf("OrderHistoryAdapter", "itemCheckBox.setOnClickListener if isChecked -> listOfSelectedBookingsIds size ------------> " + listOfSelectedOrderIds.size());

                        // Reaching the total from the last selectAll also ticks the header
                        // select-all box. Any lower positive count just shows the button and the
                        // count.
                        if (count == currentCheckboxSize) {
                            selectAllCheckBox.setChecked(true);
                            deleteOrdersByCheckboxButton.setVisibility(View.VISIBLE);
                            headerTitleTextView.setText(count + " items selected");
                        } else if (count > 0) {
                            deleteOrdersByCheckboxButton.setVisibility(View.VISIBLE);
                            headerTitleTextView.setText(count + " items selected");
                        }

                    } else {
                        // Unticking lowers the count and drops this order's id from the selection.
                        --count;
                        Log.wtf("OrderHistoryAdapter", "itemCheckBox.setOnClickListener if unChecked -> count-- -> is -> " + count);
                        listOfSelectedOrderIds.remove(orderHistoryModel.getOrderId());
                        Log.wtf("OrderHistoryAdapter", "itemCheckBox.setOnClickListener if unChecked -> listOfSelectedBookingsIds ------------> " + String.valueOf(listOfSelectedOrderIds));
                        Log.wtf("OrderHistoryAdapter", "itemCheckBox.setOnClickListener if unChecked -> listOfSelectedBookingsIds size ------------> " + listOfSelectedOrderIds.size());

                        // Any untick below the selectAll total clears the header select-all box.
                        if (count < currentCheckboxSize) {
                            selectAllCheckBox.setChecked(false);
                            headerTitleTextView.setText(count + " items selected");
                        }

                        // With nothing left selected, the header returns to its plain title and
                        // the multi-delete button hides.
                        if (count == 0) {
                            selectAllCheckBox.setChecked(false);
                            deleteOrdersByCheckboxButton.setVisibility(View.INVISIBLE);
                            headerTitleTextView.setText("Order History");
                        }
                    }
                }
            });


            // Every bind assigns this same shared header button again. Each assignment does the
            // same thing: it closes any open popup so only one shows, then confirms deletion of
            // the current selection list.
            deleteOrdersByCheckboxButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (deleteByCheckboxPopup != null && deleteByCheckboxPopup.isShowing()) {
                        deleteByCheckboxPopup.dismiss();
                    }
                    deleteOrderHistoryConfirmationPopUp(listOfSelectedOrderIds);
                }
            });


        } catch (Exception e) {
            // Bind errors are logged and never rethrown, so one bad order cannot stop the other
            // rows from showing.
            e.printStackTrace();
            Log.wtf(className + " -> " + "onBindViewHolder -> ExceptionMessage -> ", e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        // Row count follows the shared list, which clearAdapter empties.
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so an id follows the slot rather than the order.
        return position;
    }

    /**
     * Selects nothing unless the multi-selection setting is on. In that case count stays 0 and the
     * delete button hides. The contains check counts a repeated order id only once. For example, 5
     * orders with 2 "Cash" and no remove-all permission give count 2 and "2 items selected". The
     * header select-all box itself is not touched here.
     */
    public void selectAll() {
        listOfSelectedOrderIds = new ArrayList<>();
        count = 0;
        for (int i = 0; i < data.size(); i++) {
            if (!listOfSelectedOrderIds.contains(data.get(i).getOrderId()) &&
                    session.getOrderHistoryRemoveByMultiSelectionEnabled()) {
                if (isRemoveAllOrdersAllowed) {
                    // Adding all if allowed..
                    listOfSelectedOrderIds.add(data.get(i).getOrderId());
                    ++count;
                } else {
                    // Only adding Cash orders if all not allowed...
                    if ("Cash".equals(data.get(i).getOrderPaymentType())) {
                        listOfSelectedOrderIds.add(data.get(i).getOrderId());
                        ++count;
                    }
                }
            }
        }

        if (count > 0) {
            deleteOrdersByCheckboxButton.setVisibility(View.VISIBLE);
            headerTitleTextView.setText(count + " items selected");
        } else {
            deleteOrdersByCheckboxButton.setVisibility(View.INVISIBLE);
            headerTitleTextView.setText("Order History");
        }
        // Becomes the target that row clicks compare count against.
        currentCheckboxSize = count;
        // Rebinds every row so their checkboxes tick from the new list.
        notifyDataSetChanged();
    }

    /**
     * Leaves currentCheckboxSize at its last value, so ticking that many rows again by hand
     * re-ticks select-all.
     */
    public void unSelectAll() {
        count = 0;
        listOfSelectedOrderIds = new ArrayList<>();

        deleteOrdersByCheckboxButton.setVisibility(View.INVISIBLE);
        headerTitleTextView.setText("Order History");
        // Rebinding unticks every row because the new list is empty.
        notifyDataSetChanged();
    }

    /**
     * Shows a full-screen Yes/No popup. Yes hands the given id list to the listener, and No or the
     * back key only closes the popup. It reuses a confirmation layout, changing only its heading
     * text.
     */
    private void deleteOrderHistoryConfirmationPopUp(List<Integer> list_Of_Order_Ids) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root layout params from the XML are not applied, unlike
        // the row inflation.
        View inflatedView = inflater.inflate(R.layout.decline_noshow_confirmation_popup_layout, null, false);
        // find the screen size
        DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        // Sized to the whole display in pixels. The last argument makes the popup focusable, so it
        // receives key events.
        deleteByCheckboxPopup = new PopupWindow(
                inflatedView, width, height, true);
        // Replaces the pixel height with the match-parent value.
        deleteByCheckboxPopup.setHeight(WindowManager.LayoutParams.FILL_PARENT);
        deleteByCheckboxPopup.setOutsideTouchable(false);
        deleteByCheckboxPopup.setOutsideTouchable(true);
        deleteByCheckboxPopup.showAtLocation(inflatedView, Gravity.CENTER, 0, 0);
        // Needed so the content view can take focus and its key listener sees the back key.
        deleteByCheckboxPopup.getContentView().setFocusableInTouchMode(true);
        deleteByCheckboxPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The back key is consumed and closes the popup. Every other key is passed on by
                // returning false.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (deleteByCheckboxPopup != null && deleteByCheckboxPopup.isShowing()) {
                        deleteByCheckboxPopup.dismiss();
                    }
                    return true;
                }
                return false;
            }
        });

        TextView headingTextView = (TextView) inflatedView.findViewById(R.id.idDeclineOrNoShowConfirmationHeadingTextView);
        TextView yesButton = (TextView) inflatedView.findViewById(R.id.idDeclineOrNoShowConfirmationYesBtn);
        TextView noButton = (TextView) inflatedView.findViewById(R.id.idDeclineOrNoShowConfirmationNoBtn);

        headingTextView.setText("Alert! Are you sure you want to delete selected orders ?");

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands over the list reference as it was when the popup opened. The selection and
                // header are not reset here.
                listener.deleteOrdersByCheckbox(list_Of_Order_Ids);
                if (deleteByCheckboxPopup != null && deleteByCheckboxPopup.isShowing()) {
                    deleteByCheckboxPopup.dismiss();
                }
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteByCheckboxPopup != null && deleteByCheckboxPopup.isShowing()) {
                    deleteByCheckboxPopup.dismiss();
                }
            }
        });


    }

    /**
     * Callbacks to the hosting screen. The adapter only collects the request, and removing orders
     * is left to the implementer.
     */
    public interface OrderHistoryListener {
        /**
         * Called from a row's delete button with that row's model and its raw, non-blank payment
         * type.
         */
        void deleteOrderFromAdapter(OrderHistoryModel orderHistoryModel, String paymentType);

        /**
         * Called from the confirmation popup's Yes button with the ids ticked at that time.
         */
        void deleteOrdersByCheckbox(List<Integer> list_Of_Order_Ids);
    }

    /**
     * Caches a row's views once per inflated layout so each bind only sets values and listeners.
     */
    public class OrderHistoryViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout mainLayout;
        TextView orderId, customerName, paymentType, orderSchedule, orderDeliverType, orderBill;
        ImageView deleteOrderButton;
        CheckBox itemCheckBox;

        public OrderHistoryViewHolder(View itemView) {
            super(itemView);

            // Row root and click target that opens the order details.
            mainLayout = itemView.findViewById(R.id.idOrderHistoryRowMainLayout);
            orderId = itemView.findViewById(R.id.idOrderHistoryRowOrderId);
            customerName = itemView.findViewById(R.id.idOrderHistoryRowCustomerName);
            paymentType = itemView.findViewById(R.id.idOrderHistoryRowPaymentType);
            orderSchedule = itemView.findViewById(R.id.idOrderHistoryRowDateTime);
            orderDeliverType = itemView.findViewById(R.id.idOrderHistoryRowDeliveryType);
            orderBill = itemView.findViewById(R.id.idOrderHistoryRowOrderBill);
            // Its visibility is set on every bind by the rules in onBindViewHolder.
            deleteOrderButton = (ImageView) itemView.findViewById(R.id.idOrderHistoryDeleteOrderButton);
            itemCheckBox = (CheckBox) itemView.findViewById(R.id.idOrderHistoryRowCheckBox);


        }
    }
}
