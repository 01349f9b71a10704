package com.pritano.business.view.order;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.pritano.business.DatabaseHandler.PrintOrderLocalDB;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderTablesAdapter;
import com.pritano.business.adaptors.order.OrderAdapter;
import com.pritano.business.adaptors.order.TableOrdersAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.OrderModel;
import com.pritano.business.model.TableModels.ReservedTableModel;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Order list screen. It serves as the listener for printing in the order adapter and for table
 * selection in the table adapters.
 */
public class Order extends MainDrawerActivity implements View.OnClickListener, OrderAdapter.IMethodPrinterListener, TableOrdersAdapter.OrdersTablesListener, CreateOrderTablesAdapter.TablesListener {

    private TextView requestedOrderCount;
    private TextView acceptedOrderCount;
    private TextView preparationOrderCount;
    private TextView readyOrderCount;
    private TextView completedOrderCount;
    private TextView rejectedOrderCount;
    private RecyclerView orderRecyclerView;
    private NetworkManager networkManager;
    private ProgressBar orderProgressBar;
    private TextView completeAllOrderBtn;
    private TextView archiveAllOrderBtn;
    private OrderAdapter orderAdapter = null;
    private SessionManager session;
    private HashMap<String, String> merchantSession;
    private List<Integer> printOrderLocalDBModelList;
    private PrintOrderLocalDB printOrderLocalDB;
    /**
     * These flags are static, so every Order instance shares them. They are read each time an
     * adapter is built.
     */
    public static boolean isFutureOrderPrint = false;
    public static boolean isCashCardSplit = false;
    /**
     * Selects the combined "Accepted,Completed" rules for the archive and complete-all controls
     * instead of the single-status rules.
     */
    private boolean isCombinedOrderList;
    /**
     * Passed to the adapter and used to restore the scroll position after each reload.
     */
    private int lastPosition;
    private Handler refreshHandler;
    private TextView filteredDate;
    private ImageView filter;
    private LinearLayout archiveAllOrderLayout;

    /**
     * Loads one page of orders for the session's brand and the given status, updates the status
     * counters, and applies the session's delivery and payment filters. It then shows or hides the
     * archive and complete-all controls and installs a new adapter. Everything after the request
     * runs in the network callback.
     */
    final void showAllOrders(String status) {
        Helper.appendLogText("Orders - showAllOrders (" + status + ") called.");
        Log.e("UNIQUE", "showAllOrders - HERE - WITH - STATUS -> " + status);

        try {
            // Pending refresh callbacks are cancelled before reloading, so a queued refresh cannot
            // fire on top of this load. The handler is then dropped, so any later refresh needs a
            // new Handler.
            if (refreshHandler != null) {
                refreshHandler.removeCallbacksAndMessages(null);
                refreshHandler = null;
            }

            archiveAllOrderLayout.setVisibility(View.GONE);

            // This snapshot of printed order IDs is read once per load and passed to the new
            // adapter below.
            printOrderLocalDBModelList = printOrderLocalDB.getAllOrderIDs();

            Log.wtf("Order -> showAllOrders -> printOrderLocalDBModelList.size -> ", String.valueOf(printOrderLocalDBModelList.size()));

            Log.wtf("Order -> showAllOrders -> printOrderLocalDBModelList -> ", printOrderLocalDBModelList.toString());

            orderProgressBar.setVisibility(View.VISIBLE);
            // The old list is cleared right away, so stale orders are not shown while the request
            // is in flight.
            if (orderAdapter != null) {
                orderAdapter.clearAdapter();
            }

            // The last path segment is the negation of checkSeparateEposSectionEnabling() and is
            // written as "true" or "false". Example: BrandId "12", status "Accepted", setting
            // enabled gives "/api/Order/getBrandedOrder/12/Accepted/0/40/false". A missing BrandId
            // is written as "null".
            String url = "/api/Order/getBrandedOrder/" + merchantSession.get("BrandId") + "/" + status + "/0/40/" + !checkSeparateEposSectionEnabling();

            Helper.appendLogText("Orders - showAllOrders (" + status + ") - API called \n URL -> " + url);

            networkManager.getRequest(url, new NetworkCallback() {

                @Override
                public void onSuccess(String result) {
                    Helper.appendLogText("Orders - showAllOrders (" + status + ") - onSuccess()");
                    // Called on both the success and error paths, so its state is applied whatever
                    // the outcome.
                    disableBtns(true);

                    try {
                        final JSONObject obj = new JSONObject(result);
                        JSONObject infoObj = obj.getJSONObject("Info");
                        Log.wtf("showAllOrders -> infoObj", infoObj.toString());
                        // The counts are written before Status is checked, so they update even on
                        // a 404. A missing count key throws and skips the list entirely.
                        requestedOrderCount.setText(String.valueOf(infoObj.getInt("RequestedOrderCount")));
                        Log.wtf("showAllOrders -> orderData", "RequestedOrderCount is --> " + infoObj.getInt("RequestedOrderCount"));
                        acceptedOrderCount.setText(String.valueOf(infoObj.getInt("AcceptedOrderCount")));
                        preparationOrderCount.setText(String.valueOf(infoObj.getInt("InPreparationOrderCount")));
                        readyOrderCount.setText(String.valueOf(infoObj.getInt("ReadyOrderCount")));
                        completedOrderCount.setText(String.valueOf(infoObj.getInt("CompletedOrderCount")));
                        rejectedOrderCount.setText(String.valueOf(infoObj.getInt("RejectedOrderCount")));
                        // Only 200 builds the list. 404 only hides the progress bar, and any other
                        // status code takes neither branch.
                        if (infoObj.getInt("Status") == 200) {
                            Helper.appendLogText("Orders - showAllOrders (" + status + ") - onSuccess() - Status 200");
                            // The cast needs OrderReturned to arrive as a JSON integer. Any other
                            // type throws a ClassCastException, which the outer catch handles, and
                            // no list is built.
                            int noOfOrders = (int) obj.getJSONObject("Paging").get("OrderReturned");
                            final JSONArray orderData = obj.getJSONArray("Data");
                            final List<HashMap<String, Object>> order_data_list = new ArrayList<>();
                            // The loop runs to the server's OrderReturned count, not to
                            // orderData.length(). If the count is larger than the array, each
                            // extra index throws inside the inner try and shows one toast per
                            // missing entry.
                            for (int i = 0; i < noOfOrders; i++) {
                                // A failure on any required field throws inside this try, so that
                                // order is dropped, a "Network problem" toast is shown for it, and
                                // the loop moves on to the next index. One bad order never empties
                                // the whole list.
                                try {
                                    JSONObject orderObj = orderData.getJSONObject(i);
                                    HashMap<String, Object> _orderData = new HashMap<>();
                                    _orderData.put("OrderId", orderObj.getInt("OrderId"));
                                    _orderData.put("Title", orderObj.getJSONObject("Customer").getString("CustomerEmail"));
                                    _orderData.put("OrderCompletedTime", orderObj.getString("OrderCompletedTime"));
                                    _orderData.put("OrderPlaceTime", orderObj.getString("OrderPlaceTime"));
                                    _orderData.put("DeliveryTime", orderObj.getString("DeliveryTime"));
                                    _orderData.put("Schedule", orderObj.getString("Schedule"));
                                    _orderData.put("OrderPaymentType", orderObj.getString("OrderPaymentType"));
                                    _orderData.put("OrderPaymentBill", orderObj.getDouble("OrderPaymentBill"));
                                    _orderData.put("OrderDeliveryType", orderObj.getString("OrderDeliveryType"));
                                    _orderData.put("Postcode", orderObj.getString("Postcode"));
                                    _orderData.put("IsEmailSent", orderObj.getBoolean("IsEmailSent"));
                                    _orderData.put("OrderDeliveryAddress", orderObj.getString("OrderDeliveryAddress"));
                                    _orderData.put("OrderStatus", orderObj.getString("OrderStatus"));
                                    _orderData.put("IsBusinessCheckout", orderObj.getBoolean("IsBusinessCheckout"));
                                    _orderData.put("EPOS_CardAmount", orderObj.getDouble("EPOS_CardAmount"));
                                    _orderData.put("EPOS_CashAmount", orderObj.getDouble("EPOS_CashAmount"));
                                    _orderData.put("Online_CardAmount", orderObj.getDouble("Online_CardAmount"));
                                    _orderData.put("Online_CashAmount", orderObj.getDouble("Online_CashAmount"));
                                    _orderData.put("IsOrderPrinted", orderObj.getBoolean("IsOrderPrinted"));
                                    _orderData.put("IsAsap", orderObj.getBoolean("IsAsap"));
                                    try {
                                        // IsCardOverCounter may be absent. It then defaults to
                                        // false, so a card order without the flag counts as paid
                                        // in the filters below.
                                        _orderData.put("IsCardOverCounter", orderObj.getBoolean("IsCardOverCounter"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        _orderData.put("IsCardOverCounter", false);
                                    }

                                    try {

                                        // org.json's get() throws when the key is absent, and that
                                        // goes to the catch below. A JSON null comes back as
                                        // JSONObject.NULL, not Java null, so this check passes and
                                        // the text "null" is handed to Jackson.
                                        if (orderObj.get("TableDetails") != null) {
                                            ObjectMapper objectMapper = new ObjectMapper();
                                            TypeFactory typeFactory = objectMapper.getTypeFactory();
                                            CollectionType collectionType = typeFactory.constructCollectionType(List.class, ReservedTableModel.class);
                                            List<ReservedTableModel> tableModelList = objectMapper.readValue(orderObj.get("TableDetails").toString(), collectionType);
                                            _orderData.put("TableDetails", tableModelList);
                                        } else {
                                            _orderData.put("TableDetails", null);
                                        }

                                    } catch (Exception ee) {
                                        ee.printStackTrace();
                                        _orderData.put("TableDetails", null);
                                    }

                                    // CustomerContact and CustomerName fall back to the literal
                                    // string "null". RestaurantName and AccountNumber fall back to
                                    // an empty string. Code that reads these must test for the
                                    // matching value.
                                    if (!orderObj.getJSONObject("Customer").isNull("CustomerMobile")) {
                                        _orderData.put("CustomerContact", orderObj.getJSONObject("Customer").getString("CustomerMobile"));
                                    } else {
                                        _orderData.put("CustomerContact", "null");
                                    }

                                    if (!orderObj.getJSONObject("Customer").isNull("CustomerFirstName")) {
                                        // Only the first name is checked for null. The last name
                                        // is read as it comes.
                                        _orderData.put("CustomerName", orderObj.getJSONObject("Customer").getString("CustomerFirstName") + " " + orderObj.getJSONObject("Customer").getString("CustomerLastName"));
                                    } else {
                                        _orderData.put("CustomerName", "null");
                                    }

                                    if (!orderObj.getJSONObject("Customer").isNull("RestaurantName")) {
                                        _orderData.put("RestaurantName", orderObj.getJSONObject("Customer").getString("RestaurantName"));
                                    } else {
                                        _orderData.put("RestaurantName", "");
                                    }

                                    if (!orderObj.getJSONObject("Customer").isNull("AccountNumber")) {
                                        _orderData.put("AccountNumber", orderObj.getJSONObject("Customer").getString("AccountNumber"));
                                    } else {
                                        _orderData.put("AccountNumber", "");
                                    }

                                    // Product, Recipe and Offer are required objects. If any is
                                    // missing, this order is dropped by the inner catch.
                                    _orderData.put("OrderProductCategory", orderObj.getJSONObject("Product").getString("ProductCategory"));
                                    _orderData.put("OrderRecipeCategory", orderObj.getJSONObject("Recipe").getString("RecipeCategory"));
                                    _orderData.put("OrderOfferCategory", orderObj.getJSONObject("Offer").getString("OfferCategory"));
                                    order_data_list.add(_orderData);
                                } catch (Exception ee) {
                                    // a failure here falls through to the outer handler
                                    Toast.makeText(getApplicationContext(), "Network problem", Toast.LENGTH_LONG).show();
                                    ee.printStackTrace();
                                    Log.wtf("Order obj error", ee.getLocalizedMessage());
                                }
                            }

                            // Build the order models, keeping only those matching the session's delivery and payment filters
                            ArrayList<OrderModel> orderList = new ArrayList<>();
                            for (int i = 0; i < order_data_list.size(); i++) {

                                HashMap<String, Object> orderItem = order_data_list.get(i);
                                // The casts rely on the types stored above: getInt gives Integer,
                                // getDouble gives Double, getBoolean gives Boolean. A mismatch
                                // throws out of this loop into the outer catch, which abandons the
                                // whole list.
                                OrderModel orderModel = new OrderModel(
                                        (int) orderItem.get("OrderId"),
                                        (String) orderItem.get("OrderPlaceTime"),
                                        (String) orderItem.get("OrderCompletedTime"),
                                        (String) orderItem.get("OrderStatus"),
                                        (String) orderItem.get("Title"),
                                        (String) orderItem.get("CustomerContact"),
                                        (String) orderItem.get("CustomerName"),
                                        (String) orderItem.get("OrderProductCategory"),
                                        (String) orderItem.get("OrderRecipeCategory"),
                                        (String) orderItem.get("OrderOfferCategory"),
                                        (String) orderItem.get("Schedule"),
                                        (String) orderItem.get("OrderDeliveryType"),
                                        (String) orderItem.get("OrderPaymentType"),
                                        (double) orderItem.get("OrderPaymentBill"),
                                        (String) orderItem.get("DeliveryTime"),
                                        (String) orderItem.get("Postcode"),
                                        (String) orderItem.get("OrderDeliveryAddress"),
                                        (boolean) orderItem.get("IsEmailSent"),
                                        (List<ReservedTableModel>) orderItem.get("TableDetails"), (boolean) orderItem.get("IsBusinessCheckout"),
                                        (double) orderItem.get("EPOS_CardAmount"), (double) orderItem.get("EPOS_CashAmount"),
                                        (boolean) orderItem.get("IsOrderPrinted"), (String) orderItem.get("RestaurantName"),
                                        (String) orderItem.get("AccountNumber"),
                                        (boolean) orderItem.get("IsCardOverCounter"),
                                        (boolean) orderItem.get("IsAsap"),
                                        (double) orderItem.get("Online_CardAmount"),
                                        (double) orderItem.get("Online_CashAmount")
                                );

                                // Filter matrix. Paid is card not taken over the counter, paypal
                                // or giftcard. Unpaid is cash, split or card over the counter.
                                // Delivery is "home", collection is "store" or "walkin", and "all"
                                // is any of the three. Order fields are lowercased, but the
                                // session filter values are compared case-sensitively. A
                                // combination that matches no branch adds nothing, so the list
                                // comes out empty.
                                if (session.getOrdersDeliveryTypeFilter().equals("all") && session.getOrdersPaymentTypeFilter().equals("all")) {
                                    // all/all is the only branch that keeps an order whatever its
                                    // delivery and payment type. The other branches keep only the
                                    // named types.
                                    orderList.add(orderModel);
                                } else if (session.getOrdersDeliveryTypeFilter().equals("all") && session.getOrdersPaymentTypeFilter().equals("paid")) {
                                    // Example: an order with type "Card" and IsCardOverCounter
                                    // true fails this test and shows only under "unpaid".
                                    if ((String.valueOf(orderItem.get("OrderDeliveryType")).toLowerCase().equals("home")
                                            || String.valueOf(orderItem.get("OrderDeliveryType")).toLowerCase().equals("store")
                                            || String.valueOf(orderItem.get("OrderDeliveryType")).toLowerCase().equals("walkin"))
                                            && ((String.valueOf(orderItem.get("OrderPaymentType")).toLowerCase().equals("card") && !((boolean) orderItem.get("IsCardOverCounter"))) ||
                                            (String.valueOf(orderItem.get("OrderPaymentType")).toLowerCase().equals("paypal"))
                                            || (String.valueOf(orderItem.get("OrderPaymentType")).toLowerCase().equals("giftcard")))) {
                                        orderList.add(orderModel);
                                    }
                                } else if (session.getOrdersDeliveryTypeFilter().equals("all") && session.getOrdersPaymentTypeFilter().equals("unpaid")) {
                                    if (((String.valueOf(orderItem.get("OrderDeliveryType")).toLowerCase().equals("home")
                                            || String.valueOf(orderItem.get("OrderDeliveryType")).toLowerCase().equals("store")
                                            || String.valueOf(orderItem.get("OrderDeliveryType")).toLowerCase().equals("walkin"))) &&
                                            (String.valueOf(orderItem.get("OrderPaymentType")).toLowerCase().equals("cash")
                                                    || String.valueOf(orderItem.get("OrderPaymentType")).toLowerCase().equals("split")
                                                    || (String.valueOf(orderItem.get("OrderPaymentType")).toLowerCase().equals("card") && (boolean) orderItem.get("IsCardOverCounter"))
                                            )) {
                                        orderList.add(orderModel);
                                    }
                                } else if (session.getOrdersDeliveryTypeFilter().equals("delivery") && session.getOrdersPaymentTypeFilter().equals("all")) {
                                    // With payment "all", card is accepted whether or not it was
                                    // taken over the counter.
                                    if (String.valueOf(orderItem.get("OrderDeliveryType")).toLowerCase().equals("home")
                                            && (String.valueOf(orderItem.get("OrderPaymentType")).toLowerCase().equals("card")
                                            || String.valueOf(orderItem.get("OrderPaymentType")).toLowerCase().equals("paypal")
                                            || String.valueOf(orderItem.get("OrderPaymentType")).toLowerCase().equals("giftcard")
                                            || String.valueOf(orderItem.get("OrderPaymentType")).toLowerCase().equals("cash")
                                            || String.valueOf(orderItem.get("OrderPaymentType")).toLowerCase().equals("split"))) {
                                        orderList.add(orderModel);
                                    }
                                } else if (session.getOrdersDeliveryTypeFilter().equals("delivery") && session.getOrdersPaymentTypeFilter().equals("paid")) {
                                    if ((String.valueOf(orderItem.get("OrderDeliveryType")).toLowerCase().equals("home"))
                                            && ((String.valueOf(orderItem.get("OrderPaymentType")).toLowerCase().equals("card") && !((boolean) orderItem.get("IsCardOverCounter"))) ||
                                            String.valueOf(orderItem.get("OrderPaymentType")).toLowerCase().equals("paypal") ||
                                            String.valueOf(orderItem.get("OrderPaymentType")).toLowerCase().equals("giftcard"))) {
                                        orderList.add(orderModel);
                                    }
                                } else if (session.getOrdersDeliveryTypeFilter().equals("delivery") && session.getOrdersPaymentTypeFilter().equals("unpaid")) {
                                    if ((String.valueOf(orderItem.get("OrderDeliveryType")).toLowerCase().equals("home"))
                                            && (String.valueOf(orderItem.get("OrderPaymentType")).toLowerCase().equals("cash")
                                            || String.valueOf(orderItem.get("OrderPaymentType")).toLowerCase().equals("split")
                                            || ((String.valueOf(orderItem.get("OrderPaymentType")).toLowerCase().equals("card") && (boolean) orderItem.get("IsCardOverCounter"))))) {
                                        orderList.add(orderModel);
                                    }
                                } else if (session.getOrdersDeliveryTypeFilter().equals("collection") && session.getOrdersPaymentTypeFilter().equals("all")) {
                                    if (((String.valueOf(orderItem.get("OrderDeliveryType")).toLowerCase().equals("store")
                                            || String.valueOf(orderItem.get("OrderDeliveryType")).toLowerCase().equals("walkin")))
                                            && (String.valueOf(orderItem.get("OrderPaymentType")).toLowerCase().equals("card")
                                            || String.valueOf(orderItem.get("OrderPaymentType")).toLowerCase().equals("paypal")
                                            || String.valueOf(orderItem.get("OrderPaymentType")).toLowerCase().equals("giftcard")
                                            || String.valueOf(orderItem.get("OrderPaymentType")).toLowerCase().equals("cash")
                                            || String.valueOf(orderItem.get("OrderPaymentType")).toLowerCase().equals("split")
                                    )) {
                                        orderList.add(orderModel);
                                    }
                                } else if (session.getOrdersDeliveryTypeFilter().equals("collection") && session.getOrdersPaymentTypeFilter().equals("paid")) {
                                    if (((String.valueOf(orderItem.get("OrderDeliveryType")).toLowerCase().equals("store")
                                            || String.valueOf(orderItem.get("OrderDeliveryType")).toLowerCase().equals("walkin")))
                                            && ((String.valueOf(orderItem.get("OrderPaymentType")).toLowerCase().equals("card") && !((boolean) orderItem.get("IsCardOverCounter"))) ||
                                            (String.valueOf(orderItem.get("OrderPaymentType")).toLowerCase().equals("paypal"))
                                            || (String.valueOf(orderItem.get("OrderPaymentType")).toLowerCase().equals("giftcard")))) {
                                        orderList.add(orderModel);
                                    }
                                } else if (session.getOrdersDeliveryTypeFilter().equals("collection") && session.getOrdersPaymentTypeFilter().equals("unpaid")) {
                                    if (((String.valueOf(orderItem.get("OrderDeliveryType")).toLowerCase().equals("store")
                                            || String.valueOf(orderItem.get("OrderDeliveryType")).toLowerCase().equals("walkin")))
                                            && (String.valueOf(orderItem.get("OrderPaymentType")).toLowerCase().equals("cash")
                                            || String.valueOf(orderItem.get("OrderPaymentType")).toLowerCase().equals("split")
                                            || ((String.valueOf(orderItem.get("OrderPaymentType")).toLowerCase().equals("card") && (boolean) orderItem.get("IsCardOverCounter"))))) {
                                        orderList.add(orderModel);
                                    }
                                }
                            }

                            if (isCombinedOrderList) {
                                try {
                                    // The combined view matches the exact string
                                    // "Accepted,Completed". It uses the server's
                                    // CompletedOrderCount, not the filtered list size, so the
                                    // layout can show even when the session filters hide every
                                    // completed order.
                                    if (status.equals("Accepted,Completed") && infoObj.getInt("CompletedOrderCount") > 0) {
                                        archiveAllOrderLayout.setVisibility(View.VISIBLE);
                                        archiveAllOrderBtn.setVisibility(View.VISIBLE);
                                        archiveAllOrderBtn.setVisibility(View.GONE);
                                        // Zero width with weight 1 lets the archive button share
                                        // the row's width with the complete-all button.
                                        LinearLayout.LayoutParams archiveParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
                                        if (session.getCompleteAllOrdersEnabled()) {
                                            completeAllOrderBtn.setVisibility(View.VISIBLE);
                                            // A 10 px right margin separates the archive button
                                            // from the complete-all button. With complete-all
                                            // hidden, the margin is reset to 0.
                                            archiveParams.setMargins(0, 0, 10, 0);
                                            archiveAllOrderBtn.setLayoutParams(archiveParams);
                                        } else {
                                            completeAllOrderBtn.setVisibility(View.GONE);
                                            archiveParams.setMargins(0, 0, 0, 0);
                                            archiveAllOrderBtn.setLayoutParams(archiveParams);
                                        }

                                    } else {
                                        archiveAllOrderLayout.setVisibility(View.GONE);
                                        completeAllOrderBtn.setVisibility(View.GONE);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    archiveAllOrderLayout.setVisibility(View.GONE);
                                }
                            } else {
                                // Outside combined mode, visibility depends on the filtered
                                // orderList size. An empty filtered list hides the layout.
                                if (status.equals("Completed") && orderList.size() > 0) {
                                    archiveAllOrderLayout.setVisibility(View.VISIBLE);
                                    archiveAllOrderBtn.setVisibility(View.VISIBLE);
                                    completeAllOrderBtn.setVisibility(View.GONE);
                                } else {
                                    try {
                                        if (session.getCompleteAllOrdersEnabled() && status.equals("Accepted") && orderList.size() > 0) {
                                            archiveAllOrderLayout.setVisibility(View.VISIBLE);
                                            completeAllOrderBtn.setVisibility(View.VISIBLE);
                                            archiveAllOrderBtn.setVisibility(View.GONE);
                                        } else {
                                            archiveAllOrderLayout.setVisibility(View.GONE);
                                            completeAllOrderBtn.setVisibility(View.GONE);
                                            archiveAllOrderBtn.setVisibility(View.VISIBLE);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            try {
                                // A new adapter is built on every load and gets lastPosition, the
                                // two static print and split flags, and the printed-ID snapshot.
                                orderAdapter = new OrderAdapter(Order.this, orderList, Order.this, printOrderLocalDBModelList, isFutureOrderPrint, Order.this.lastPosition, isCashCardSplit, true, session);
                                orderRecyclerView.setAdapter(orderAdapter);
                                // Restores the scroll position saved before the reload.
                                orderRecyclerView.scrollToPosition(lastPosition);
                                orderProgressBar.setVisibility(View.GONE);
                            } catch (Exception e) {
                                Helper.appendLogText("Orders - showAllOrders (" + status + ") - Exception - Orders Activity Closed." + Helper.getStackTrace(e));
                                e.printStackTrace();
                                orderProgressBar.setVisibility(View.GONE);
                                Log.wtf("Order -> show all orders -> ", "error while setting order adapter ");
                                // If the adapter cannot be set, the activity is closed rather than
                                // left with an empty screen.
                                finish();
                            }

                            // The new adapter starts unfiltered, so any date already entered is
                            // applied again.
                            if (!filteredDate.getText().toString().trim().isEmpty()) {
                                orderAdapter.getFilter().filter(filteredDate.getText().toString().trim());
                            }

                        } else if (infoObj.getInt("Status") == 404) {
                            Helper.appendLogText("Orders - showAllOrders (" + status + ") - onSuccess() - Status 404");
                            orderProgressBar.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        Helper.appendLogText("Orders - showAllOrders (" + status + ") - Exception " + Helper.getStackTrace(e));
                        e.printStackTrace();
                        Log.wtf("Error", "Order -> showAllOrders -> onSuccess -> obj");
                        orderProgressBar.setVisibility(View.GONE);
                    }


                }

                @Override
                public void onError(VolleyError error) {
                    Helper.appendLogText("Orders - showAllOrders (" + status + ") - onError(VolleyError error) - Network Error.");
                    error.printStackTrace();

                    disableBtns(true);
                    Log.wtf("Error", "Order -> showAllOrders -> onError -> " + error.getLocalizedMessage());
                    orderProgressBar.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            Helper.appendLogText("Orders - showAllOrders (" + status + ") - Main catch block - Exception " + Helper.getStackTrace(e));
            e.printStackTrace();
            Log.wtf("Order -> showAllOrders -> ExceptionMessage -> ", e.getMessage());
        }
    }

}
