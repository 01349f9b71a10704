package com.pritano.business.view.order;
import android.util.Log;
import android.view.View;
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
 * Screen that lists EPOS orders for the merchant's brand. It rebuilds its adapter from the server
 * after every fetch and handles the adapter's print, table-order and table callbacks.
 */
public class Order extends MainDrawerActivity implements View.OnClickListener, OrderAdapter.IMethodPrinterListener, TableOrdersAdapter.OrdersTablesListener, CreateOrderTablesAdapter.TablesListener {

    private OrderAdapter eposOrderAdapter = null;
    private List<Integer> printOrderLocalDBModelList = null;
    private PrintOrderLocalDB printOrderLocalDB;

    // session
    private SessionManager session;
    private NetworkManager networkManager;
    private HashMap<String, String> merchantSession = null;

    /**
     * These static flags are shared by every instance of this screen. They are read when each
     * adapter is built, so a change only shows after the next fetch.
     */
    public static boolean isFutureOrderPrint = false;
    public static boolean isCashCardSplit = false;
    private int eposLastPosition;

    private RecyclerView eposOrderRecyclerView;

    private LinearLayout eposArchiveAllOrderLayout;
    private TextView eposArchiveAllOrderBtn;
    private TextView eposcompleteAllOrderBtn;
    private ProgressBar eposOrderProgressBar;

    private TextView eposAcceptedOrderCount, eposCompletedOrderCount;

    /**
     * Fetches one brand's orders for a status ("Accepted" and "Completed" drive the button logic
     * below). It keeps only the orders the session's payment-type filter allows and replaces the
     * list adapter with a fresh one.
     */
    private void showAllEPOSOrders(String eposOrders_status) {
        Helper.appendLogText("Orders - showAllEPOSOrders (" + eposOrders_status + ") called.");
        Log.e("UNIQUE", "showAllEPOSOrders - HERE - WITH - eposOrders_status -> " + eposOrders_status);
        try {
            eposArchiveAllOrderLayout.setVisibility(View.GONE);

            // Stored order IDs are read before the request and handed to the new adapter. An order
            // stored after this point is not reflected until the next fetch.
            printOrderLocalDBModelList = printOrderLocalDB.getAllOrderIDs();

            Log.wtf("Order -> showAllEPOSOrders -> printOrderLocalDBModelList.size -> ", String.valueOf(printOrderLocalDBModelList.size()));
            Log.wtf("Order -> showAllEPOSOrders -> printOrderLocalDBModelList -> ", printOrderLocalDBModelList.toString());

            eposOrderProgressBar.setVisibility(View.VISIBLE);
            // The old list is emptied before the request. On a 404 or a network error it stays
            // empty rather than showing the previous status's orders.
            if (eposOrderAdapter != null) {
                eposOrderAdapter.clearAdapter();
            }

            // A missing "BrandId" in the session concatenates as the text "null" into the path.
            String URL = "/api/Order/getBrandedBusinessOrders/" + merchantSession.get("BrandId") + "/" + eposOrders_status;

            Helper.appendLogText("Orders - showAllEPOSOrders (" + eposOrders_status + ") - API called \n URL -> " + URL);

            networkManager.getRequest(URL, new NetworkCallback() {
                @Override
                public void onSuccess(String response) {
                    Helper.appendLogText("Orders - showAllEPOSOrders (" + eposOrders_status + ") - onSuccess()");
                    disableBtns(true);
                    try {
                        JSONObject obj = new JSONObject(response);
                        JSONObject infoObj = obj.getJSONObject("Info");
                        Log.wtf("showAllEPOSOrders -> infoObj", infoObj.toString());
                        // The counters are set before the status check, so they update even when
                        // the status is not 200. A missing "Info" field falls to the outer catch
                        // and no list is built.
                        eposAcceptedOrderCount.setText(String.valueOf(infoObj.getInt("AcceptedOrderCount")));
                        eposCompletedOrderCount.setText(String.valueOf(infoObj.getInt("CompletedOrderCount")));

                        if (infoObj.getInt("Status") == 200) {

                            Helper.appendLogText("Orders - showAllEPOSOrders (" + eposOrders_status + ") - onSuccess() - Status 200");

                            int cnt;

                            JSONObject paginObj = obj.getJSONObject("Paging");
                            // The loop bound is the server's paging count, not the array length.
                            // If the count is larger, each extra index throws inside the per-order
                            // catch and shows a toast. A non-integer value here throws a
                            // ClassCastException into the outer catch.
                            cnt = (int) paginObj.get("OrderReturned");
                            JSONArray jsonArray = obj.getJSONArray("Data");

                            List<HashMap<String, Object>> orders = new ArrayList<>();

                            for (int i = 0; i < cnt; i++) {
                                // Each order is parsed on its own, so one malformed order is
                                // dropped while the rest still show. Every dropped order shows its
                                // own toast.
                                try {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    HashMap<String, Object> order = new HashMap<>();
                                    Integer orderId = jsonObject.getInt("OrderId");
                                    order.put("OrderId", orderId);

                                    JSONObject customerObject = jsonObject.getJSONObject("Customer");
                                    order.put("Title", customerObject.getString("CustomerEmail"));

                                    order.put("OrderCompletedTime", jsonObject.getString("OrderCompletedTime"));
                                    order.put("OrderPlaceTime", jsonObject.getString("OrderPlaceTime"));
                                    order.put("DeliveryTime", jsonObject.getString("DeliveryTime"));
                                    order.put("Schedule", jsonObject.getString("Schedule"));
                                    order.put("OrderPaymentType", jsonObject.getString("OrderPaymentType"));
                                    order.put("OrderPaymentBill", jsonObject.getDouble("OrderPaymentBill"));

                                    order.put("OrderDeliveryType", jsonObject.getString("OrderDeliveryType"));
                                    order.put("Postcode", jsonObject.getString("Postcode"));
                                    order.put("IsEmailSent", jsonObject.getBoolean("IsEmailSent"));
                                    order.put("OrderDeliveryAddress", jsonObject.getString("OrderDeliveryAddress"));
                                    order.put("OrderStatus", jsonObject.getString("OrderStatus"));

                                    order.put("IsBusinessCheckout", jsonObject.getBoolean("IsBusinessCheckout"));
                                    order.put("EPOS_CardAmount", jsonObject.getDouble("EPOS_CardAmount"));
                                    order.put("EPOS_CashAmount", jsonObject.getDouble("EPOS_CashAmount"));

                                    order.put("IsOrderPrinted", jsonObject.getBoolean("IsOrderPrinted"));

                                    order.put("IsAsap", jsonObject.getBoolean("IsAsap"));

                                    // "IsCardOverCounter" is optional and treated as false when
                                    // absent or not a boolean.
                                    try {
                                        order.put("IsCardOverCounter", jsonObject.getBoolean("IsCardOverCounter"));
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                        order.put("IsCardOverCounter", false);
                                    }

                                    try {
                                        // org.json's get throws for a missing key rather than
                                        // returning null. An absent key therefore reaches the
                                        // catch, and both paths store null table details. The
                                        // adapter must accept a null list.
                                        if (jsonObject.get("TableDetails") != null) {

                                            // Jackson maps the raw JSON text of the array into
                                            // ReservedTableModel items. A shape it cannot map also
                                            // ends in the catch with null.
                                            ObjectMapper mapper = new ObjectMapper();
                                            TypeFactory typeFactory = mapper.getTypeFactory();
                                            CollectionType collectionType = typeFactory.constructCollectionType(
                                                    List.class,
                                                    ReservedTableModel.class
                                            );

                                            ArrayList<ReservedTableModel> tDs = mapper.readValue(jsonObject.get("TableDetails").toString(), collectionType);
                                            order.put("TableDetails", tDs);

                                        } else {
                                            order.put("TableDetails", null);
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                        order.put("TableDetails", null);
                                    }

                                    // A null mobile or first name is stored as the four-letter
                                    // text "null", not a Java null. Code that checks these fields
                                    // must compare against that text.
                                    if (jsonObject.getJSONObject("Customer").isNull("CustomerMobile")) {
                                        order.put("CustomerContact", "null");
                                    } else {
                                        order.put("CustomerContact", jsonObject.getJSONObject("Customer").getString("CustomerMobile"));
                                    }
                                    if (jsonObject.getJSONObject("Customer").isNull("CustomerFirstName")) {
                                        order.put("CustomerName", "null");
                                    } else {
                                        // Only the first name is null-checked. A present first
                                        // name with a null last name yields "Ann null".
                                        order.put("CustomerName", jsonObject.getJSONObject("Customer").getString("CustomerFirstName") + " " + jsonObject.getJSONObject("Customer").getString("CustomerLastName"));
                                    }

                                    // A missing restaurant name or account number becomes an empty
                                    // string, unlike the contact and name fields above.
                                    if (jsonObject.getJSONObject("Customer").isNull("RestaurantName")) {
                                        order.put("RestaurantName", "");
                                    } else {
                                        order.put("RestaurantName", jsonObject.getJSONObject("Customer").getString("RestaurantName"));
                                    }
                                    if (jsonObject.getJSONObject("Customer").isNull("AccountNumber")) {
                                        order.put("AccountNumber", "");
                                    } else {
                                        order.put("AccountNumber", jsonObject.getJSONObject("Customer").getString("AccountNumber"));
                                    }

                                    // "Product", "Recipe" and "Offer" must all be present. A
                                    // missing one throws and drops the whole order.
                                    order.put("OrderProductCategory", jsonObject.getJSONObject("Product").getString("ProductCategory"));
                                    order.put("OrderRecipeCategory", jsonObject.getJSONObject("Recipe").getString("RecipeCategory"));
                                    order.put("OrderOfferCategory", jsonObject.getJSONObject("Offer").getString("OfferCategory"));

                                    orders.add(order);

                                } catch (Exception e) {
                                    Toast.makeText(getApplicationContext(), "Network problem", Toast.LENGTH_LONG).show();
                                    e.printStackTrace();
                                    Log.wtf("Order obj error", e.getLocalizedMessage());
                                }
                            }

                            ArrayList<OrderModel> orderList = new ArrayList<>();

                            for (int i = 0; i < orders.size(); i++) {

                                HashMap<String, Object> orderItem = orders.get(i);

                                // The casts depend on the types put into the map above: Integer
                                // ID, Double amounts, Boolean flags. Changing a put without
                                // changing the matching cast causes a ClassCastException here,
                                // outside the per-order catch. The last two constructor values are
                                // always 0.0.
                                OrderModel orderModel = new OrderModel((
                                        (Integer) orderItem.get("OrderId")),
                                        ((String) orderItem.get("OrderPlaceTime")),
                                        ((String) orderItem.get("OrderCompletedTime")),
                                        ((String) orderItem.get("OrderStatus")),
                                        ((String) orderItem.get("Title")),
                                        ((String) orderItem.get("CustomerContact")),
                                        ((String) orderItem.get("CustomerName")),
                                        ((String) orderItem.get("OrderProductCategory")),
                                        ((String) orderItem.get("OrderRecipeCategory")),
                                        ((String) orderItem.get("OrderOfferCategory")),
                                        (((String) orderItem.get("Schedule"))),
                                        (((String) orderItem.get("OrderDeliveryType"))),
                                        (((String) orderItem.get("OrderPaymentType"))),
                                        ((Double) orderItem.get("OrderPaymentBill")),
                                        ((String) orderItem.get("DeliveryTime")),
                                        ((String) orderItem.get("Postcode")),
                                        ((String) orderItem.get("OrderDeliveryAddress")),
                                        ((Boolean) orderItem.get("IsEmailSent")),
                                        ((List<ReservedTableModel>) orderItem.get("TableDetails")),
                                        ((Boolean) orderItem.get("IsBusinessCheckout")),
                                        ((Double) orderItem.get("EPOS_CardAmount")),
                                        ((Double) orderItem.get("EPOS_CashAmount")),
                                        ((Boolean) orderItem.get("IsOrderPrinted")),
                                        ((String) orderItem.get("RestaurantName")),
                                        ((String) orderItem.get("AccountNumber")),
                                        ((Boolean) orderItem.get("IsCardOverCounter")),
                                        ((Boolean) orderItem.get("IsAsap")),
                                        0.0, 0.0);

                                // Filter rules. "all" keeps every order. "home" keeps home
                                // deliveries paid by card, paypal, giftcard, cash or split.
                                // "store" keeps store or walkin orders with the same payment
                                // types. Comparisons ignore case, so "Card" matches. Any other
                                // filter value keeps nothing. Example: a "Walkin"/"Cash" order
                                // passes "store" but not "home".
                                if (session.getEposOrdersPaymentTypeFilter().equals("all")) {

                                    orderList.add(orderModel);

                                } else if (session.getEposOrdersPaymentTypeFilter().equals("home")) {
                                    if (String.valueOf(orderItem.get("OrderDeliveryType")).toLowerCase().equals("home")) {
                                        if (String.valueOf(orderItem.get("OrderPaymentType")).toLowerCase().equals("card") ||
                                                (String.valueOf(orderItem.get("OrderPaymentType")).toLowerCase().equals("paypal")) ||
                                                (String.valueOf(orderItem.get("OrderPaymentType")).toLowerCase().equals("giftcard")) ||
                                                (String.valueOf(orderItem.get("OrderPaymentType")).toLowerCase().equals("cash")) ||
                                                (String.valueOf(orderItem.get("OrderPaymentType")).toLowerCase().equals("split"))
                                        ) {
                                            orderList.add(orderModel);
                                        }
                                    }

                                } else if (session.getEposOrdersPaymentTypeFilter().equals("store")) {

                                    if (String.valueOf(orderItem.get("OrderDeliveryType")).toLowerCase().equals("store") ||
                                            String.valueOf(orderItem.get("OrderDeliveryType")).toLowerCase().equals("walkin")
                                    ) {

                                        if (String.valueOf(orderItem.get("OrderPaymentType")).toLowerCase().equals("card") ||
                                                (String.valueOf(orderItem.get("OrderPaymentType")).toLowerCase().equals("paypal")) ||
                                                (String.valueOf(orderItem.get("OrderPaymentType")).toLowerCase().equals("giftcard")) ||
                                                (String.valueOf(orderItem.get("OrderPaymentType")).toLowerCase().equals("cash")) ||
                                                (String.valueOf(orderItem.get("OrderPaymentType")).toLowerCase().equals("split"))
                                        ) {
                                            orderList.add(orderModel);
                                        }
                                    }
                                }
                            }

                            // Button layout: Completed with at least one order shows archive-all.
                            // Accepted with complete-all enabled in the session and at least one
                            // order shows complete-all. Everything else hides the whole row.
                            if (eposOrders_status.equals("Completed") && orderList.size() > 0) {
                                eposArchiveAllOrderLayout.setVisibility(View.VISIBLE);
                                eposArchiveAllOrderBtn.setVisibility(View.VISIBLE);
                                eposcompleteAllOrderBtn.setVisibility(View.GONE);
                            } else {
                                try {
                                    if (session.getCompleteAllEposOrdersEnabled() && eposOrders_status.equals("Accepted") && orderList.size() > 0) {
                                        eposArchiveAllOrderLayout.setVisibility(View.VISIBLE);
                                        eposcompleteAllOrderBtn.setVisibility(View.VISIBLE);
                                        eposArchiveAllOrderBtn.setVisibility(View.GONE);
                                    } else {
                                        eposArchiveAllOrderLayout.setVisibility(View.GONE);
                                        eposcompleteAllOrderBtn.setVisibility(View.GONE);
                                        // The archive button is made visible, but it stays hidden
                                        // while its parent layout is gone, until a later fetch
                                        // shows the layout.
                                        eposArchiveAllOrderBtn.setVisibility(View.VISIBLE);
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }

                            try {
                                // A new adapter replaces the old one on every fetch. The last
                                // position is passed in and scrolled to so the view returns to
                                // roughly where it was.
                                eposOrderAdapter = new OrderAdapter(Order.this, orderList, Order.this, printOrderLocalDBModelList, Order.isFutureOrderPrint, eposLastPosition, Order.isCashCardSplit, true, session);
                                eposOrderRecyclerView.setAdapter(eposOrderAdapter);

                                eposOrderRecyclerView.scrollToPosition(eposLastPosition);

                                eposOrderProgressBar.setVisibility(View.GONE);
                            } catch (Exception ex) {
                                Helper.appendLogText("Orders - showAllEposOrders (" + eposOrders_status + ") - Exception - Orders Activity Closed." + Helper.getStackTrace(ex));
                                ex.printStackTrace();
                                eposOrderProgressBar.setVisibility(View.GONE);
                                Log.wtf("Order -> show all epos orders -> ", "error while setting epos order adapter ");
                                // If the adapter cannot be built, the activity is closed instead
                                // of being left on an empty list.
                                finish();  // Close the screen if the adapter could not be set up
                            }
                        } else {
                            // On 404 the list cleared before the request stays empty and only the
                            // spinner is hidden.
                            if (infoObj.getInt("Status") == 404) {
                                Helper.appendLogText("Orders - showAllEposOrders (" + eposOrders_status + ") - onSuccess() - Status 404");
                                eposOrderProgressBar.setVisibility(View.GONE);
                            }
                        }


                    } catch (Exception e) {
                        Helper.appendLogText("Orders - showAllEposOrders (" + eposOrders_status + ") - Exception " + Helper.getStackTrace(e));
                        e.printStackTrace();
                        Log.wtf("Error", "Order -> showAllEposOrders -> onSuccess -> obj");
                        eposOrderProgressBar.setVisibility(View.GONE);
                    }

                }

                @Override
                public void onError(VolleyError error) {
                    Helper.appendLogText("Orders - showAllEposOrders (" + eposOrders_status + ") - onError(VolleyError error) - Network Error.");
                    error.printStackTrace();
                    // Buttons are handled the same way on error as on success, so a failed fetch
                    // does not leave them in their pre-request state.
                    disableBtns(true);
                    Log.wtf("Error", "Order -> showAllEposOrders -> onError -> " + error.getLocalizedMessage());
                    eposOrderProgressBar.setVisibility(View.GONE);

                }
            });

        } catch (Exception ex) {
            // Reached for failures before the request is queued, such as a missing session map or
            // view. The spinner is not touched here.
            Helper.appendLogText("Orders - showAllEposOrders (" + eposOrders_status + ") - Main catch block - Exception " + Helper.getStackTrace(ex));
            ex.printStackTrace();
            Log.wtf("Order -> showAllEposOrders -> ExceptionMessage -> ", ex.getMessage());
        }
    }
}
