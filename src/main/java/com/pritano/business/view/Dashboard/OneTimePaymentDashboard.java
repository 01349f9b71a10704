/*
 * Shows a merchant's one-time payment totals and two lists, one of card transfers and one of
 * PayPal transfers, for a chosen period and search text. The six filter views set tokenForApi and
 * the search view sets searchKey. Every change calls getResults with both values, so a new search
 * keeps the selected period and a new period keeps the current search text. getResults clears the
 * lists, POSTs the brand, period token and search key, and on a 200 status fills the four totals
 * and builds fresh adapters. latestRequestId numbers each request so that only the newest
 * successful response reaches the views.
 */
package com.pritano.business.view.Dashboard;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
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
import com.pritano.business.adaptors.order.OneTimeCardPaymentsAdapter;
import com.pritano.business.adaptors.order.OneTimePayPalPaymentAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.model.OneTimePaymentModels.CardTransfers;
import com.pritano.business.model.OneTimePaymentModels.PaypalTransfers;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity hosted inside the drawer layout of MainDrawerActivity; it is also the click listener
 * for all six period filter views, telling them apart by view id.
 */
public class OneTimePaymentDashboard extends MainDrawerActivity implements View.OnClickListener {

    /**
     * Simple class name, passed to SessionManager when it is created in onCreate.
     */
    final String className = this.getClass().getSimpleName();
    private SessionManager session;
    /**
     * User info map read once in onCreate; its "BrandFlavor" entry is sent with every request.
     */
    private HashMap<String, String> merchantSession;
    private NetworkManager networkManager;

    /**
     * Period filters: a click on one styles it as selected and the other five as not selected,
     * then reloads for that period.
     */
    private TextView todayFilterTV,twoDaysFilterTV,oneWeekFilterTV,twoWeekFilterTV,oneMonthFilterTV,allFilterTV;
    /**
     * Current period token sent as "Token"; the possible values are "Today", "TwoDays", "Week",
     * "TwoWeeks", "Month" and "All". It starts at "Today" to match the first request made in
     * onCreate.
     */
    private String tokenForApi = "Today";
    private SearchView searchView;
    private LinearLayout filtersMainLayout;
    private TextView brandName;
    private ImageView toggleBtn;
    /**
     * Current search text sent as "SearchKey"; it starts empty and is reset to empty when the
     * search view closes.
     */
    private String searchKey = "";
    /**
     * Number of the most recent getResults request. Responses to earlier requests are ignored.
     */
    private int latestRequestId = 0;

    /**
     * Totals views; they are written only when a response with status 200 arrives, so they keep
     * their old values while a request is in flight.
     */
    private TextView totalOrdersTV;
    private TextView totalPaymentTV;
    private TextView totalCardPaymentsTV;
    private TextView totalPaypalPaymentsTV;

    /**
     * Both lists get a new adapter each time a response succeeds.
     */
    private RecyclerView cardOrdersRecyclerView;
    private RecyclerView payPalOrdersRecyclerView;

    /**
     * Null until the first status 200 response, which is why getResults checks them before
     * clearing.
     */
    private OneTimeCardPaymentsAdapter cardPaymentsAdapter;
    private OneTimePayPalPaymentAdapter payPalPaymentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The session is created before any request because getResults reads "BrandFlavor" from
        // merchantSession.
        session = new SessionManager(getApplicationContext(), className);
        merchantSession = session.getUserInfo();

        // Shared network helper used by getResults for every POST.
        networkManager = NetworkManager.getInstance(this);

        //To set a Layout in Drawer
        onCreateDrawer(savedInstanceState, R.layout.one_time_payment_dashboard);

        //To prevent Auto Turned Off Main Screen of the Device
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Must stay after onCreateDrawer, because these lookups and the ones below search the
        // layout that call inflated.
        setUpHeader();

        // Every filter view sends its clicks to this activity's onClick.
        searchView = findViewById(R.id.idOneTimePaymentDashboardSearchBar);
        filtersMainLayout = findViewById(R.id.idBookingMainActivityFilterMainLayout);
        todayFilterTV = findViewById(R.id.idBookingMainActivityTodayFilterTV);
        todayFilterTV.setOnClickListener(this);
        twoDaysFilterTV = findViewById(R.id.idBookingMainActivity2DFilterTV);
        twoDaysFilterTV.setOnClickListener(this);
        oneWeekFilterTV = findViewById(R.id.idBookingMainActivity1WFilterTV);
        oneWeekFilterTV.setOnClickListener(this);
        twoWeekFilterTV = findViewById(R.id.idBookingMainActivity2WFilterTV);
        twoWeekFilterTV.setOnClickListener(this);
        oneMonthFilterTV = findViewById(R.id.idBookingMainActivity1MFilterTV);
        oneMonthFilterTV.setOnClickListener(this);
        allFilterTV = findViewById(R.id.idBookingMainActivityAllFilterTV);
        allFilterTV.setOnClickListener(this);


        //InitializingViews...
        totalOrdersTV = findViewById(R.id.idOneTimePaymentDashboardTotalOrdersText);
        totalPaymentTV = findViewById(R.id.idOneTimePaymentDashboardTotalPaymentText);
        totalCardPaymentsTV = findViewById(R.id.idOneTimePaymentDashboardTotalCardPaymentTextView);
        totalPaypalPaymentsTV = findViewById(R.id.idOneTimePaymentDashboardTotalPaypalPaymentTextView);


        //InitializingRecyclerViews
        cardOrdersRecyclerView = findViewById(R.id.idOneTimePaymentsCardOrdersRecyclerView);
        // The list contents change with every response, so the views are not marked as fixed size.
        cardOrdersRecyclerView.setHasFixedSize(false);
        // Vertical list in normal order (not reversed); each RecyclerView needs its own layout
        // manager instance.
        RecyclerView.LayoutManager cardOrdersRecyclerViewLayoutManager = new LinearLayoutManager(OneTimePaymentDashboard.this, RecyclerView.VERTICAL, false);
        cardOrdersRecyclerView.setLayoutManager(cardOrdersRecyclerViewLayoutManager);

        payPalOrdersRecyclerView = findViewById(R.id.idOneTimePaymentsPayPalOrdersRecyclerView);
        payPalOrdersRecyclerView.setHasFixedSize(false);
        RecyclerView.LayoutManager payPalOrdersRecyclerViewLayoutManager = new LinearLayoutManager(OneTimePaymentDashboard.this, RecyclerView.VERTICAL, false);
        payPalOrdersRecyclerView.setLayoutManager(payPalOrdersRecyclerViewLayoutManager);

        //called API On Start-> for Today results...
        getResults(tokenForApi, searchKey);


        //Implementing onQueryTextListener on searchView....
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // Stores the submitted text before the request so that later filter clicks reuse it.
            // Returning false leaves SearchView's default submit handling in place.
            @Override
            public boolean onQueryTextSubmit(String query) {

                //called API on submitted text for the selected filter
                searchKey = query;
                getResults(tokenForApi, searchKey);
                return false;
            }

            // Runs on every edit, so typing "abc" sends three requests, numbered n+1, n+2 and n+3.
            // Only the response to request n+3 (text "abc") passes the latestRequestId check, even
            // if the earlier responses arrive later.
            @Override
            public boolean onQueryTextChange(String newText) {

                //called API on changed text for the selected filter
                searchKey = newText;
                getResults(tokenForApi, searchKey);
                return false;
            }
        });


        //Implementing setOnCloseListener on searchView....
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            // Resets the search text and reloads the current period without it; returning false
            // lets SearchView clear and close as it normally does.
            @Override
            public boolean onClose() {
                searchKey = "";
                getResults(tokenForApi, searchKey);

                return false;
            }
        });
    }


    //To Handle TopHeader Event Actions
    private void setUpHeader() {
        // A failure while setting up the header is logged rather than allowed to crash the
        // activity.
        try {
            toggleBtn = findViewById(R.id.idToggleBtn);
            brandName = findViewById(R.id.idDashboardBrandName);

            // The title comes from the "NAME" intent extra; a null value, or one that is empty or
            // only whitespace, falls back to the fixed dashboard title.
            String brandNameStr = getIntent().getStringExtra("NAME");
            if (brandNameStr != null && !brandNameStr.trim().isEmpty()) {
                brandName.setText(brandNameStr);
            } else {
                brandName.setText("One Time Payments Dashboard");
            }

            // Opens the drawer through the method inherited from the base drawer activity.
            toggleBtn.setOnClickListener(v -> {
                openDrawerAnyWhere();
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("OneTimePaymentDashboard -> setUpHeader -> ExceptionMessage -> ", e.getMessage());
        }
    }


    @Override
    public void onClick(View v) {
        try {
            // Each case follows the same order: style the clicked view as selected (white text),
            // style the other five as not selected (black text), store the token, and only then
            // request. Storing the token first means a search typed afterwards keeps this period;
            // for example, tapping 1W and then typing "x" sends Token "Week" and SearchKey "x".
            switch (v.getId()) {
                // "Today" period.
                case R.id.idBookingMainActivityTodayFilterTV:
                    todayFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_selected_bg));
                    todayFilterTV.setTextColor(getResources().getColor(R.color.white));

                    twoDaysFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                    twoDaysFilterTV.setTextColor(getResources().getColor(R.color.black));

                    oneWeekFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                    oneWeekFilterTV.setTextColor(getResources().getColor(R.color.black));

                    twoWeekFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                    twoWeekFilterTV.setTextColor(getResources().getColor(R.color.black));

                    oneMonthFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                    oneMonthFilterTV.setTextColor(getResources().getColor(R.color.black));

                    allFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                    allFilterTV.setTextColor(getResources().getColor(R.color.black));

                    // The field and the argument carry the same token; later search events and
                    // closing the search view read the field.
                    tokenForApi = "Today";
                    getResults("Today", searchKey);
                    break;


                // "TwoDays" period.
                case R.id.idBookingMainActivity2DFilterTV:
                    twoDaysFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_selected_bg));
                    twoDaysFilterTV.setTextColor(getResources().getColor(R.color.white));

                    todayFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                    todayFilterTV.setTextColor(getResources().getColor(R.color.black));

                    oneWeekFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                    oneWeekFilterTV.setTextColor(getResources().getColor(R.color.black));

                    twoWeekFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                    twoWeekFilterTV.setTextColor(getResources().getColor(R.color.black));

                    oneMonthFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                    oneMonthFilterTV.setTextColor(getResources().getColor(R.color.black));

                    allFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                    allFilterTV.setTextColor(getResources().getColor(R.color.black));

                    tokenForApi = "TwoDays";
                    getResults("TwoDays", searchKey);
                    break;


                // "Week" period.
                case R.id.idBookingMainActivity1WFilterTV:
                    oneWeekFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_selected_bg));
                    oneWeekFilterTV.setTextColor(getResources().getColor(R.color.white));

                    twoDaysFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                    twoDaysFilterTV.setTextColor(getResources().getColor(R.color.black));

                    todayFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                    todayFilterTV.setTextColor(getResources().getColor(R.color.black));

                    twoWeekFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                    twoWeekFilterTV.setTextColor(getResources().getColor(R.color.black));

                    oneMonthFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                    oneMonthFilterTV.setTextColor(getResources().getColor(R.color.black));

                    allFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                    allFilterTV.setTextColor(getResources().getColor(R.color.black));

                    tokenForApi = "Week";
                    getResults("Week", searchKey);
                    break;


                // "TwoWeeks" period.
                case R.id.idBookingMainActivity2WFilterTV:
                    twoWeekFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_selected_bg));
                    twoWeekFilterTV.setTextColor(getResources().getColor(R.color.white));

                    oneWeekFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                    oneWeekFilterTV.setTextColor(getResources().getColor(R.color.black));

                    twoDaysFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                    twoDaysFilterTV.setTextColor(getResources().getColor(R.color.black));

                    todayFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                    todayFilterTV.setTextColor(getResources().getColor(R.color.black));

                    oneMonthFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                    oneMonthFilterTV.setTextColor(getResources().getColor(R.color.black));

                    allFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                    allFilterTV.setTextColor(getResources().getColor(R.color.black));

                    tokenForApi = "TwoWeeks";
                    getResults("TwoWeeks", searchKey);
                    break;


                // "Month" period.
                case R.id.idBookingMainActivity1MFilterTV:
                    oneMonthFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_selected_bg));
                    oneMonthFilterTV.setTextColor(getResources().getColor(R.color.white));

                    twoWeekFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                    twoWeekFilterTV.setTextColor(getResources().getColor(R.color.black));

                    oneWeekFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                    oneWeekFilterTV.setTextColor(getResources().getColor(R.color.black));

                    twoDaysFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                    twoDaysFilterTV.setTextColor(getResources().getColor(R.color.black));

                    todayFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                    todayFilterTV.setTextColor(getResources().getColor(R.color.black));

                    allFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                    allFilterTV.setTextColor(getResources().getColor(R.color.black));

                    tokenForApi = "Month";
                    getResults("Month", searchKey);
                    break;


                // "All" period, with no date range token.
                case R.id.idBookingMainActivityAllFilterTV:
                    allFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_selected_bg));
                    allFilterTV.setTextColor(getResources().getColor(R.color.white));

                    oneMonthFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                    oneMonthFilterTV.setTextColor(getResources().getColor(R.color.black));

                    twoWeekFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                    twoWeekFilterTV.setTextColor(getResources().getColor(R.color.black));

                    oneWeekFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                    oneWeekFilterTV.setTextColor(getResources().getColor(R.color.black));

                    twoDaysFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                    twoDaysFilterTV.setTextColor(getResources().getColor(R.color.black));

                    todayFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                    todayFilterTV.setTextColor(getResources().getColor(R.color.black));

                    tokenForApi = "All";
                    getResults("All", searchKey);
                    break;
            }
        } catch (Exception e) {
            // A failure here, such as a failed resource lookup, is logged and leaves the previous
            // selection and data in place.
            e.printStackTrace();
            Log.wtf("OneTimePaymentDashboard -> main onClick -> ExceptionMessage -> ", e.getMessage());
        }
    }


    //Method to get results..
    private void getResults(String tokenForApi, String searchKey) {

        // Empties both lists right away so rows from the previous period or search are not shown
        // while the new request is pending; the totals are not reset here.
        if (cardPaymentsAdapter != null) {
            cardPaymentsAdapter.clearAdapter();
        }

        if (payPalPaymentAdapter != null) {
            payPalPaymentAdapter.clearAdapter();
        }

        // Pre-increment, so the first request gets id 1. The id is kept in a final local that the
        // callback compares with the field when the response arrives. For example, if requests 5
        // and 6 are both in flight, a late response to 5 sees 5 != 6 and is dropped.
        final int requestId = ++latestRequestId;
        try {
            // The request body has three keys. With org.json, putting a null value removes the
            // key, so a session without "BrandFlavor" sends no BrandFlavor key at all.
            JSONObject object = new JSONObject();
            object.put("BrandFlavor", merchantSession.get("BrandFlavor"));
            object.put("Token", tokenForApi);
            object.put("SearchKey", searchKey);

            String url = "/api/Payment/getOneTimeTransferPaymentDetails";
            Log.wtf("getResults -> ", "url -> " + url);
            Log.wtf("getResults -> ", "object -> " + object);
            // The callback runs when the response arrives, after getResults has returned; any
            // number of requests can be pending at the same time.
            networkManager.jsonObjectRequest(object, url, Request.Method.POST, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    // Stale responses are dropped before any parsing or view update.
                    if (requestId != latestRequestId) {
                        return;
                    }

                    Log.wtf("getResults ---> ", "result ----> " + result );
                    try {

                        // A missing or malformed "Info" object throws here, which leads to the
                        // catch below and its toast.
                        JSONObject obj = new JSONObject(result);
                        JSONObject infoObj = obj.getJSONObject("Info");

                        Log.wtf("getResults ---> ", "info object status ----> " + infoObj.getInt("Status"));

                        // Only status 200 updates the screen; any other status is only logged, so
                        // the lists stay cleared and the totals keep their previous values.
                        if (infoObj.getInt("Status") == 200) {

                            if (cardPaymentsAdapter != null) {
                                cardPaymentsAdapter.clearAdapter();
                            }

                            if (payPalPaymentAdapter != null) {
                                payPalPaymentAdapter.clearAdapter();
                            }

                            // Each total starts at zero and is read in its own try block, so a
                            // missing or non-numeric field leaves only that total at zero while
                            // the rest still load.
                            int totalOrders = 0;
                            double totalPayments = 0.0;
                            double totalCardPayments = 0.0;
                            double totalPaypalPayments = 0.0;

                            //To getTotalOrders
                            try {
                                totalOrders = obj.getInt("TotalOrders");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            //To getTotalPayments
                            try {
                                totalPayments = obj.getDouble("TotalPayments");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            //To getTotalCardPayments
                            try {
                                totalCardPayments = obj.getDouble("TotalCardPayments");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            //To getTotalPaypalPayments
                            try {
                                totalPaypalPayments = obj.getDouble("TotalPaypalPayments");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            Log.wtf("getResults ---> ", "totalOrders ----> " + totalOrders);
                            Log.wtf("getResults ---> ", "totalPayments ----> " + totalPayments);
                            Log.wtf("getResults ---> ", "TotalCardPayments ----> " + totalCardPayments);
                            Log.wtf("getResults ---> ", "TotalPaypalPayments ----> " + totalPaypalPayments);

                            // The order count is shown as a plain integer.
                            totalOrdersTV.setText(String.valueOf(totalOrders));
                            // Amounts are shown with a pound sign and two decimals, so 12.5
                            // becomes "£12.50". String.format here uses the device's default
                            // locale, so the decimal separator follows that locale.
                            totalPaymentTV.setText("£"+String.format("%.2f", totalPayments));
                            totalCardPaymentsTV.setText("£"+String.format("%.2f", totalCardPayments));
                            totalPaypalPaymentsTV.setText("£"+String.format("%.2f", totalPaypalPayments));

                            // Unlike the totals, both arrays are required: if either is missing,
                            // the outer catch shows the toast, leaving the totals updated and the
                            // lists empty.
                            JSONArray Data1 = obj.getJSONArray("CardTransfersList");
                            JSONArray Data2 = obj.getJSONArray("PaypalTransfersList");

                            // Jackson parses each array's JSON text into typed objects. The
                            // CollectionType carries the element class, which the generic List
                            // type alone would lose at runtime.
                            ObjectMapper objectMapper1 = new ObjectMapper();
                            ObjectMapper objectMapper2 = new ObjectMapper();

                            TypeFactory typeFactory1 = objectMapper1.getTypeFactory();
                            TypeFactory typeFactory2 = objectMapper2.getTypeFactory();

                            CollectionType collectionType1 = typeFactory1.constructCollectionType(List.class, CardTransfers.class);
                            CollectionType collectionType2 = typeFactory2.constructCollectionType(List.class, PaypalTransfers.class);

                            // For an abstract List target Jackson builds an ArrayList, so the
                            // generic readValue result can be assigned to an ArrayList variable. A
                            // mapping failure throws and ends in the toast.
                            ArrayList<CardTransfers> cardTransfersArrayList = objectMapper1.readValue(Data1.toString(), collectionType1);
                            ArrayList<PaypalTransfers> paypalTransfersArrayList = objectMapper2.readValue(Data2.toString(), collectionType2);

                            Log.wtf("getResults ---> ", "cardTransfersArrayList size ----> " + cardTransfersArrayList.size() );
                            Log.wtf("getResults ---> ", "paypalTransfersArrayList size ----> " + paypalTransfersArrayList.size() );

                            // New adapters replace the old ones instead of being refilled; the
                            // fields are updated so the next getResults can clear them.
                            cardPaymentsAdapter = new OneTimeCardPaymentsAdapter(cardTransfersArrayList,OneTimePaymentDashboard.this);
                            payPalPaymentAdapter = new OneTimePayPalPaymentAdapter(paypalTransfersArrayList,OneTimePaymentDashboard.this);

                            // Attaching an adapter makes its RecyclerView show the new data.
                            cardOrdersRecyclerView.setAdapter(cardPaymentsAdapter);
                            payPalOrdersRecyclerView.setAdapter(payPalPaymentAdapter);

                        }else {
                            // Non-200 statuses show nothing to the user; they are only logged.
                            Log.wtf("getResults ---> ", "info object not 200 ----> ");
                        }

                    } catch (Exception e) {
                        // Any failure while parsing or binding ends here; views updated before the
                        // failure keep their new values.
                        e.printStackTrace();
                        Toast.makeText(OneTimePaymentDashboard.this, "Unable to get complete data please try again later.", Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onError(VolleyError volleyError) {
                    volleyError.printStackTrace();
                    Toast.makeText(OneTimePaymentDashboard.this, "Network Error: please check your connection and try again later.", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            // Catches errors from building the body or from starting the request; the lists were
            // already cleared above, so they stay empty.
            e.printStackTrace();
            Log.wtf("OneTimePaymentDashboard -> getResults() -> main catch (Exception e) -> ExceptionMessage -> ", e.getMessage());
        }

    }



    @Override
    public void onBackPressed() {
        onBackPressedAnyWhere();
    }
}
