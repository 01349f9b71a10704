/*
 * Shows one customer's profile inside the drawer screen. Contact details and the order-count badge
 * come from the launching Intent, while wallet balance, loyalty points and order history are
 * fetched from the server. setCustomerDetails stores the customer id in a field that every request
 * URL is built from, so it must run before the fetches. Each fetch parses a JSON reply whose
 * Info.Status must be 200 before its Data or Amount part is used, and updates views from its
 * callback. The balance and loyalty values kept by those callbacks become Intent extras when the
 * balance or points rows are tapped.
 */
package com.pritano.business.view.Customer;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.pritano.business.R;
import com.pritano.business.adaptors.Customer.CustomerOrderAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.LoyaltyAccount.LoyaltyAccountHolderModel;
import com.pritano.business.model.OrderHistoryModels.OrderHistoryModel;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CustomerDetailActivity extends MainDrawerActivity {

    /**
     * Simple class name, passed to SessionManager as a tag for this screen.
     */
    final String className = this.getClass().getSimpleName();

    private TextView tvCustomerName, tvCustomerEmail, tvCustomerPhone, tvCustomerCreateTime, accountNoTv, deliveryDayTv;
    private TextView tvNoOrders, brandName, pointText, balanceText, orderCount;
    private LinearLayout pointBtn, balanceBtn;
    private SessionManager session;
    private HashMap<String, String> merchantSession;
    private NetworkManager networkManager;
    private RecyclerView recyclerView;
    private ArrayList<OrderHistoryModel> customerOrdersList;
    private CustomerOrderAdapter customerOrderAdapter;
    private ProgressBar progressBar;
    private ImageView firstOrderLabel, noOrdersLabel, totalOrdersLabel;
    private LoyaltyAccountHolderModel accountHolderModel;
    /**
     * Last wallet amount from getCustomerWalletBalance. It stays 0.0 until a reply with status 200
     * arrives, and it is the value the balance row sends onward.
     */
    private double balance;
    /**
     * Read from the Intent in setCustomerDetails. customerId is the last path segment of every
     * request URL built in this class.
     */
    private String customerId, customerFirstName, customerLastName;
    private ImageView toggleBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // User SessionData
        session = new SessionManager(getApplicationContext(), className);
        merchantSession = session.getUserInfo();
        networkManager = NetworkManager.getInstance(CustomerDetailActivity.this);
        // Inflates the layout into the drawer frame, so every findViewById below depends on this
        // call coming first.
        onCreateDrawer(savedInstanceState, R.layout.activity_customer_detail);
        // Keeps the display from sleeping while this screen is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // variable initialization
        tvCustomerName = findViewById(R.id.idCustomerDetailNameText);
        tvCustomerEmail = findViewById(R.id.idCustomerDetailEmailText);
        tvCustomerPhone = findViewById(R.id.idCustomerDetailContactText);
        tvCustomerCreateTime = findViewById(R.id.idCustomerDetailCreateTimeText);
        accountNoTv = findViewById(R.id.idCustomerDetailAccountNumberText);
        deliveryDayTv = findViewById(R.id.idCustomerDetailDeliveryDayText);
        tvNoOrders = findViewById(R.id.idNoOrderFoundText);
        progressBar = findViewById(R.id.idCustomerDetailProgressBar);

        //--------- hide and show management -------- //
        tvNoOrders.setVisibility(View.GONE);
        // The spinner shows from the start, and the orders callback hides it on either success or
        // error.
        progressBar.setVisibility(View.VISIBLE);


        pointBtn = findViewById(R.id.idCustomerDetailPointBtn);
        balanceBtn = findViewById(R.id.idCustomerDetailBalanceBtn);

        pointText = findViewById(R.id.idCustomerDetailPointText);
        balanceText = findViewById(R.id.idCustomerDetailBalanceText);

        orderCount = findViewById(R.id.idCustomerDetailTotalOrdersText);
        firstOrderLabel = findViewById(R.id.idCustomerDetailFirstOrderBadge);
        noOrdersLabel = findViewById(R.id.idCustomerDetailNoOrderBadge);
        totalOrdersLabel = findViewById(R.id.idCustomerDetailTotalOrderBadge);

        // The balance is sent as text, so 12.5 becomes "12.5". If the row is tapped before the
        // wallet reply arrives, the value sent is "0.0".
        balanceBtn.setOnClickListener(v -> startActivity(new Intent(CustomerDetailActivity.this, CustomerWalletProfile.class)
                .putExtra("customerId", customerId)
                .putExtra("customerFirstName", customerFirstName)
                .putExtra("customerLastName", customerLastName)
                .putExtra("customerBalance", String.valueOf(balance))
        ));

        // -------- Recyclerview ------- //
        recyclerView = findViewById(R.id.idCustomerDetailOrderRecyclerView);
        // The RecyclerView's own size may change with its content, so the fixed-size optimisation
        // is turned off.
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(CustomerDetailActivity.this));

        // setCustomerDetails must come before the two fetches because it fills customerId, which
        // their URLs use.
        setUpHeader();
        setCustomerDetails();
        // Loyalty points are not fetched here. onResume always follows onCreate, so it fetches
        // them, along with repeat wallet and order requests.
        getCustomerWalletBalance();
        getCustomerOrders();

    }

    /**
     * Titles the shared header and wires its toggle button to open the navigation drawer.
     */
    private void setUpHeader() {
        toggleBtn = findViewById(R.id.idToggleBtn);
        brandName = findViewById(R.id.idDashboardBrandName);
        brandName.setText("Customer Detail");

        toggleBtn.setOnClickListener(v -> {
            openDrawerAnyWhere();
        });
    }

    /**
     * Fills the profile views from Intent extras. The whole body sits in one try, so any failure
     * is logged and the views not yet reached keep their layout state.
     */
    private void setCustomerDetails() {
        try {
            customerId = getIntent().getStringExtra("customerId");
            customerFirstName = getIntent().getStringExtra("customerFirstName");
            customerLastName = getIntent().getStringExtra("customerLastName");
            String customerEmail = getIntent().getStringExtra("customerEmail");
            String customerMobile = getIntent().getStringExtra("customerPhone");
            String customerCreateTime = getIntent().getStringExtra("customerCreateTime");
            String restaurant = getIntent().getStringExtra("restaurantName");
            String account = getIntent().getStringExtra("accountNumber");
            String deliveryDay = getIntent().getStringExtra("deliveryDay");
            // A missing orderCount extra defaults to 0, which selects the no-orders badge.
            int counter = getIntent().getIntExtra("orderCount", 0);

            String name = "";

            // The literal string "null" is treated like an absent value, as are null and empty.
            // With first "Ann" and last "Lee" the name is "Ann Lee"; with only "Ann" it is "Ann "
            // with a trailing space.
            if (customerFirstName != null && !customerFirstName.isEmpty() && !"null".equals(customerFirstName)) {
                name = name + customerFirstName + " ";
            }
            if (customerLastName != null && !customerLastName.isEmpty() && !"null".equals(customerLastName)) {
                name = name + customerLastName;
            }

            if (name.isEmpty()) {
                tvCustomerName.setVisibility(View.GONE);
            } else {
                tvCustomerName.setVisibility(View.VISIBLE);
                // The restaurant suffix is added only when that session setting is on and the
                // extra is non-empty, giving a name like "Ann Lee - Corner Cafe".
                tvCustomerName.setText(name + ((session.getSimpleOrderingRestaurantNameEnabled() && !restaurant.isEmpty()) ? " - " + restaurant : ""));
            }

            // The email is set as given, with no null or "null" check, unlike the phone and
            // create-time rows.
            tvCustomerEmail.setText(customerEmail);

            if (customerMobile != null && !customerMobile.isEmpty() && !"null".equals(customerMobile)) {
                tvCustomerPhone.setText(customerMobile);
            } else {
                tvCustomerPhone.setVisibility(View.GONE);
            }

            if (customerCreateTime != null && !customerCreateTime.isEmpty() && !"null".equals(customerCreateTime)) {
                try {
                    String updatedDateTime = customerCreateTime;
                    // Replaces the T between the date and time parts with a space before Helper
                    // formats the value. If formatting throws, the row is hidden instead of
                    // showing raw text.
                    updatedDateTime = updatedDateTime.replace("T", " ");
                    tvCustomerCreateTime.setText(Helper.formatDateTimeForCustomer(updatedDateTime));
                } catch (Exception e) {
                    e.printStackTrace();
                    tvCustomerCreateTime.setVisibility(View.GONE);
                }
            } else {
                tvCustomerCreateTime.setVisibility(View.GONE);
            }

            // The account and delivery-day rows each need their session flag on and a non-empty
            // extra. Otherwise the row is hidden.
            if (session.getSimpleOrderingAccountNoEnabled() && !account.isEmpty()) {
                accountNoTv.setVisibility(View.VISIBLE);
                accountNoTv.setText(account);
            } else {
                accountNoTv.setVisibility(View.GONE);
            }

            if (session.getCustomerDeliveryDayEnabled() && !deliveryDay.isEmpty()) {
                deliveryDayTv.setVisibility(View.VISIBLE);
                deliveryDayTv.setText(deliveryDay);
            } else {
                deliveryDayTv.setVisibility(View.GONE);
            }

            // Exactly one badge is shown. A count of 0 gives the no-order badge and 1 gives the
            // first-order badge. A count of 5 gives the total badge with "Total orders: 5".
            if (counter == 0) {
                firstOrderLabel.setVisibility(View.GONE);
                totalOrdersLabel.setVisibility(View.GONE);
                noOrdersLabel.setVisibility(View.VISIBLE);
                orderCount.setText("Not yet order");
            } else if (counter == 1) {
                firstOrderLabel.setVisibility(View.VISIBLE);
                totalOrdersLabel.setVisibility(View.GONE);
                noOrdersLabel.setVisibility(View.GONE);
                orderCount.setText("First order");
            } else {
                firstOrderLabel.setVisibility(View.GONE);
                totalOrdersLabel.setVisibility(View.VISIBLE);
                noOrdersLabel.setVisibility(View.GONE);
                orderCount.setText("Total orders: " + counter);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("CustomerDetailActivity -> setCustomerDetails -> ExceptionMessage -> ", e.getMessage());
            Helper.appendLogText("CustomerDetailActivity -> setCustomerDetails -> ExceptionMessage -> " + Helper.getStackTrace(e));
        }
    }

    /**
     * Requests this customer's orders for the session brand and rebinds the list. It is called
     * from onCreate and again from every onResume.
     */
    private void getCustomerOrders() {

        try {

            progressBar.setVisibility(View.VISIBLE);
            // The text is reset on each call, so only visibility decides whether the empty message
            // shows.
            tvNoOrders.setText("No Orders Found.");
            String url = "/api/Order/GetCustomerOrdersByCustomerId/" + session.getBrandId() + "/" + customerId;
            Log.wtf("getCustomerOrders -> ", "api url ---> " + url);
            networkManager.jsonObjectRequest(null, url, Request.Method.GET, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    // The spinner is hidden before parsing, so it also disappears when parsing
                    // fails.
                    progressBar.setVisibility(View.GONE);
                    try {
                        JSONObject ordersData = new JSONObject(result);
                        JSONObject infoObject = ordersData.getJSONObject("Info");
                        int status = infoObject.getInt("Status");
                        // Only Info.Status 200 counts as success. Any other status clears rows
                        // left from an earlier load and shows the empty message.
                        if (status == 200) {

                            tvNoOrders.setVisibility(View.GONE);

                            JSONArray orderJsonList = ordersData.getJSONArray("Data");

                            ObjectMapper objectMapper = new ObjectMapper();
                            TypeFactory typeFactory = objectMapper.getTypeFactory();
                            CollectionType collectionType = typeFactory.constructCollectionType(List.class, OrderHistoryModel.class);
                            // Jackson reads the Data array into a List of OrderHistoryModel. A new
                            // adapter is built on every success rather than updating the old one.
                            customerOrdersList = (objectMapper).readValue(orderJsonList.toString(), collectionType);

                            customerOrderAdapter = new CustomerOrderAdapter(customerOrdersList);
                            recyclerView.setAdapter(customerOrderAdapter);

                        } else {
                            if (customerOrderAdapter != null) {
                                customerOrderAdapter.clearAdapter();
                            }
                            tvNoOrders.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        // Malformed JSON or a mapping failure lands here, which shows the empty
                        // state plus a toast.
                        e.printStackTrace();
                        if (customerOrderAdapter != null) {
                            customerOrderAdapter.clearAdapter();
                        }
                        tvNoOrders.setVisibility(View.VISIBLE);
                        Toast.makeText(CustomerDetailActivity.this, "Something went wrong, Please try again.", Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onError(VolleyError volleyError) {
                    // A network failure also clears earlier rows, so old orders are not left under
                    // the error toast.
                    progressBar.setVisibility(View.GONE);
                    tvNoOrders.setVisibility(View.VISIBLE);
                    if (customerOrderAdapter != null) {
                        customerOrderAdapter.clearAdapter();
                    }
                    Toast.makeText(CustomerDetailActivity.this, "Network error, Please try again.", Toast.LENGTH_SHORT).show();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("CustomerDetailActivity -> getCustomerOrders -> ExceptionMessage -> ", e.getMessage());
        }
    }

    /**
     * Fetches the wallet balance and stores it in the balance field. Unlike the orders request
     * there is no outer try, and a status other than 200 leaves the previous text and value
     * unchanged.
     */
    private void getCustomerWalletBalance() {
        String url = "/api/Wallet/GetBalance/" + session.getBrandId() + "/" + customerId;

        networkManager.jsonObjectRequest(null, url, Request.Method.GET, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);

                    JSONObject objInfo = obj.getJSONObject("Info");
                    int status = objInfo.getInt("Status");

                    if (status == 200) {
                        // Amount is read from the top level of the reply, not from Data. For
                        // example, 12.5 is displayed as "Balance : £12.50".
                        balance = obj.getDouble("Amount");
                        balanceText.setText("Balance : " + "£" + String.format("%.2f", balance));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(CustomerDetailActivity.this, "Something went wrong with getting your balance, Please try again.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                // A failed wallet request only shows a toast and keeps the last balance shown.
                Toast.makeText(CustomerDetailActivity.this, "Network error, Please try again.", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Hides the points row first, then shows it only if the loyalty request returns status 200. A
     * customer whose request fails or returns another status sees no points row.
     */
    private void getLoyaltyAccountDetail() {
        pointBtn.setVisibility(View.GONE);
        String url = "/api/LoyaltyAccountHolder/getLoyaltyCardInfoByCustomerId/" + session.getBrandId() + "/" + customerId;

        networkManager.jsonObjectRequest(null, url, Request.Method.GET, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);

                    JSONObject objInfo = obj.getJSONObject("Info");
                    int status = objInfo.getInt("Status");

                    if (status == 200) {
                        pointBtn.setVisibility(View.VISIBLE);

                        JSONObject dataObject = obj.getJSONObject("Data");
                        ObjectMapper objectMapper = new ObjectMapper();
                        // Data is mapped into LoyaltyAccountHolderModel and kept in a field,
                        // because the click listener below reads its points at tap time.
                        accountHolderModel = objectMapper.readValue(dataObject.toString(), LoyaltyAccountHolderModel.class);
                        accountHolderModel.getLoyaltyAccount().getType();

                        // Points are shown to two decimals, so 40.0 becomes "Points : 40.00".
                        pointText.setText("Points : " + String.format("%.2f", accountHolderModel.getPoints()));

                        // The listener is attached only after a successful reply, since the row
                        // stays hidden otherwise.
                        pointBtn.setOnClickListener(v -> startActivity(new Intent(CustomerDetailActivity.this, CustomerLoyaltyProfile.class)
                                .putExtra("customerId", customerId)
                                .putExtra("customerFirstName", customerFirstName)
                                .putExtra("customerLastName", customerLastName)
                                .putExtra("customerPoints", String.valueOf(accountHolderModel.getPoints()))
                        ));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(CustomerDetailActivity.this, "Something went wrong with getting your balance, Please try again.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                Toast.makeText(CustomerDetailActivity.this, "Network error, Please try again.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        getCustomerWalletBalance();
        getLoyaltyAccountDetail();
        getCustomerOrders();
    }


    @Override
    public void onBackPressed() {
        // Back navigation goes through the inherited drawer helper, and the default back behaviour
        // is not invoked here.
        onBackPressedAnyWhere();
    }
}
