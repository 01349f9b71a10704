/*
 * Shows a merchant's order history for a chosen date range (Today, TwoDays, Week, TwoWeeks, Month
 * or a Custom pair of dates), narrows it on the device by delivery or payment type, and lets
 * orders be removed one at a time, by checkbox selection, all cash orders at once, or all orders
 * at once. Every change of range, sub-filter or admin state goes through getHistory, which posts
 * the range token, rebuilds the adapter and decides which removal controls are visible.
 * tokenForApi and myFilter hold the current view, so each successful removal, PIN unlock, admin
 * broadcast and onResume reloads the same range and filter. When PIN authentication is enabled,
 * isAdminPanel gates the removal controls. It becomes true through an "admin" AUTH_TAG in
 * redirection mode or a matching master PIN, and onPause clears it. onResume registers the admin
 * broadcast receiver and loads data, and onPause unregisters it, so the receiver is live only
 * while the screen is resumed.
 */
package com.pritano.business.view.order;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.pritano.business.adaptors.order.OrderHistoryAdapter;
import com.pritano.business.controller.GlobalClass;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.OrderHistoryModels.OrderHistoryModel;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the click listener for both rows of filter chips, and as the adapter's listener so that
 * row-level and checkbox-level deletions come back here to be confirmed and sent to the server.
 */
public class OrderHistoryActivity extends MainDrawerActivity implements View.OnClickListener,
        OrderHistoryAdapter.OrderHistoryListener {

    /**
     * Evaluated when the instance is built and passed to SessionManager as the caller's tag.
     */
    final String className = getClass().getSimpleName();

    private TextView headerTitleTextView;
    private CheckBox selectAllCheckBox;
    private ImageView deleteByCheckboxBtn;
    private ImageView toggleBtn;
    private TextView todayFilterTV;
    private TextView twoDaysFilterTV;
    private TextView oneWeekFilterTV;
    private TextView twoWeekFilterTV;
    private TextView oneMonthFilterTV;
    private TextView allFilterTV;
    private ProgressBar progressBar;
    private TextView noHistoryTextView;
    private TextView filter_all;
    private TextView filter_delivery;
    private TextView filter_collection;
    private TextView filter_paid;
    private TextView filter_unPaid;
    private RecyclerView orderHistoryRecyclerView;
    private OrderHistoryAdapter orderHistoryAdapter;
    private HashMap<String, String> merchantSession;
    private int loggedInMerchantID;
    private NetworkManager networkManager;
    /**
     * Copies the static flag once, when the activity object is constructed; being a primitive,
     * later changes to MainDrawerActivity.isRemoveAllOrdersAllowed are not seen here, which is why
     * getHistory logs both values side by side.
     */
    private boolean isRemoveAllOrdersAllowed = MainDrawerActivity.isRemoveAllOrdersAllowed;

    private LinearLayout removeAllCashOrdersMainLayout;
    private LinearLayout filtersMainLayout;
    private LinearLayout subFiltersMainLayout;

    private TextView removeAllCashOrdersButton;
    private TextView removeAllOrdersButton;

    /**
     * Range token sent to the server as "Token": one of Today, TwoDays, Week, TwoWeeks, Month or
     * Custom. It persists between loads so that reloads after removals, PIN entry, broadcasts and
     * onResume show the same range.
     */
    private String tokenForApi = "Today";
    /**
     * Client-side sub-filter applied in getHistory after the server responds: all, delivery,
     * collection, paid or unpaid. The server never sees it.
     */
    private String myFilter = "all";
    /**
     * yyyy-MM-dd strings written by the date pickers as soon as a date is picked, and sent as
     * FromDate and ToDate only when tokenForApi is Custom.
     */
    private String customFilterStartDate = "";
    private String customFilterEndDate = "";

    private View header;
    /**
     * Read from the launching intent's AUTH_TAG extra and cleared in onPause, so a later onResume
     * in redirection mode finds it empty and closes the screen unless admin access was granted
     * again.
     */
    private String authTag = "";
    private LinearLayout enterPinLayout;
    private ImageView enterPinBtn;
    /**
     * Held as a field so that the PIN button, the back key and the popup's own buttons can all
     * check and dismiss the one popup currently shown.
     */
    private PopupWindow enterPinPopup;
    /**
     * True while admin rights are active. It is passed into each new adapter and, when PIN
     * authentication is enabled, decides whether select-all, remove-cash and remove-all controls
     * appear and whether bulk removal runs.
     */
    private boolean isAdminPanel = false;
    private SessionManager session;
    private Helper helper = new Helper();

    /**
     * Listens for the RESTRICT_ADMIN_ACTIVITY action and withdraws admin access when its
     * Restrict_Activity extra is "admin". It is registered in onResume and unregistered in
     * onPause.
     */
    public BroadcastReceiver restrictAdminReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String restrictName = intent.getExtras().getString("Restrict_Activity");
            Log.wtf("myEposOrderReceiver BroadcastReceiver -> ", " Activity restrictName -> " + restrictName);

            Helper.appendLogText("Orders - Broadcast Received from AutoRefreshService to refresh screen.");

            // Checking restrictName for null first keeps equals from being called on a missing
            // extra; any other extra value leaves the screen untouched.
            if (restrictName != null && restrictName.equals("admin")) {
                Helper.appendLogText("Orders - Broadcast Received from Epos order timer to refresh epos order - Refreshing Screen");
                // In redirection mode admin access only comes from a launch carrying AUTH_TAG, so
                // the screen closes. Otherwise admin is cleared and getHistory rebuilds the
                // adapter with isAdminPanel false, which hides the removal controls.
                if (session.getOrderHistoryPinAuthenticationByRedirection()) {
                    finish();
                } else {
                    isAdminPanel = false;
                    getHistory(tokenForApi, myFilter);
                }
            }
        }
    };

    /**
     * Sets up session data, the layout and all listeners; it does not load orders, because
     * onResume, which runs right after, calls getHistory.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = new SessionManager(getApplicationContext(), className);
        merchantSession = session.getUserInfo();
        networkManager = NetworkManager.getInstance(this);

        // Views are looked up only after this call has been given the layout, so every
        // findViewById below depends on this order.
        super.onCreateDrawer(savedInstanceState, R.layout.activity_order_history);

        // Keeps the display awake for as long as this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Any null along this chain of getters throws into the catch, which shows a toast and
        // calls finish.
        try {
            loggedInMerchantID = ((GlobalClass) this.getApplication()).getLandingTemplate().getMerchantData().getMerchantId();
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("OrderHistoryActivity -> onCreate -> ExceptionMessage -> ", e.getMessage());
            Toast.makeText(OrderHistoryActivity.this, "Unable to get complete data: Please try again.", Toast.LENGTH_SHORT).show();
            finish();
        }

        // getStringExtra returns null when the extra is absent; every later use of authTag checks
        // for null or empty first.
        try {
            authTag = getIntent().getStringExtra("AUTH_TAG");
        } catch (Exception e) {
            e.printStackTrace();
        }

        header = findViewById(R.id.idOrderHistoryHeaderMainLayout);
        headerTitleTextView = findViewById(R.id.idOrderHistoryHeaderTitleTextView);
        toggleBtn = findViewById(R.id.idToggleBtn);
        selectAllCheckBox = findViewById(R.id.idOrderHistoryHeaderSelectAllCheckBox);
        deleteByCheckboxBtn = findViewById(R.id.idOrderHistoryHeaderDeleteByCheckBoxButton);
        // INVISIBLE rather than GONE keeps the header's layout space; getHistory decides
        // select-all visibility once data arrives, and the delete button stays hidden here.
        deleteByCheckboxBtn.setVisibility(View.INVISIBLE);
        selectAllCheckBox.setVisibility(View.INVISIBLE);

        toggleBtn.setOnClickListener(v -> openDrawerAnyWhere());

        filtersMainLayout = findViewById(R.id.idOrderHistoryFilterMainLayout);
        subFiltersMainLayout = findViewById(R.id.idOrderHistorySubFiltersMainLayout);
        todayFilterTV = findViewById(R.id.idOrderHistoryTodayFilterTV);
        todayFilterTV.setOnClickListener(this);
        twoDaysFilterTV = findViewById(R.id.idOrderHistory2DFilterTV);
        twoDaysFilterTV.setOnClickListener(this);
        oneWeekFilterTV = findViewById(R.id.idOrderHistory1WFilterTV);
        oneWeekFilterTV.setOnClickListener(this);
        twoWeekFilterTV = findViewById(R.id.idOrderHistory2WFilterTV);
        twoWeekFilterTV.setOnClickListener(this);
        oneMonthFilterTV = findViewById(R.id.idOrderHistory1MFilterTV);
        oneMonthFilterTV.setOnClickListener(this);
        allFilterTV = findViewById(R.id.idOrderHistoryAllFilterTV);
        allFilterTV.setOnClickListener(this);

        filter_all = findViewById(R.id.idOrderHistoryFilterAll);
        filter_all.setOnClickListener(this);
        filter_delivery = findViewById(R.id.idOrderHistoryFilterDelivery);
        filter_delivery.setOnClickListener(this);
        filter_collection = findViewById(R.id.idOrderHistoryFilterCollection);
        filter_collection.setOnClickListener(this);
        filter_paid = findViewById(R.id.idOrderHistoryFilterPaid);
        filter_paid.setOnClickListener(this);
        filter_unPaid = findViewById(R.id.idOrderHistoryFilterUnPaid);
        filter_unPaid.setOnClickListener(this);

        progressBar = findViewById(R.id.idOrderHistoryProgressBar);
        noHistoryTextView = findViewById(R.id.idOrderHistoryNoHistoryTextView);
        orderHistoryRecyclerView = findViewById(R.id.idOrderHistoryRecyclerView);
        orderHistoryRecyclerView.setHasFixedSize(false);
        orderHistoryRecyclerView.setLayoutManager(new LinearLayoutManager(OrderHistoryActivity.this, LinearLayoutManager.VERTICAL, false));
        removeAllCashOrdersMainLayout = findViewById(R.id.idOrderHistoryArchiveAllLayout);
        removeAllCashOrdersButton = findViewById(R.id.idOrderHistoryArchiveAllBtn);
        // Both bulk-removal buttons start hidden and are only shown by getHistory after a
        // non-empty list loads.
        removeAllCashOrdersButton.setVisibility(View.GONE);
        removeAllOrdersButton = findViewById(R.id.idOrderHistoryDeleteAllBtn);
        removeAllOrdersButton.setVisibility(View.GONE);
        enterPinLayout = findViewById(R.id.idOrderHistoryEnterPinLayout);
        enterPinBtn = findViewById(R.id.idOrderHistoryEnterPinBtn);


        // PIN enabled with redirection hides the PIN button and grants admin only through
        // AUTH_TAG. PIN enabled without redirection shows the PIN button for on-screen entry. PIN
        // disabled hides the button, and admin is not needed for any control.
        if (session.getOrderHistoryPinAuthenticationEnabled()) {
            if (session.getOrderHistoryPinAuthenticationByRedirection()) {
                // The tag is trimmed, lowercased and stripped of spaces before comparison, so " Ad
                // Min " becomes "admin" and grants admin, while null or blank tags never do.
                if (authTag != null && !authTag.trim().isEmpty() && authTag.trim().toLowerCase().replace(" ", "").equals("admin")) {
                    isAdminPanel = true;
                    // Starts the PIN timer as soon as admin is granted; onUserInteraction calls
                    // setPinTimer again on each interaction while admin.
                    helper.setPinTimer(OrderHistoryActivity.this);
                }
                enterPinLayout.setVisibility(View.GONE);
            } else {
                enterPinLayout.setVisibility(View.VISIBLE);
            }
        } else {
            enterPinLayout.setVisibility(View.GONE);
        }

        // Both bulk buttons open the same confirmation popup. The tag "Cash" selects cash-only
        // removal, and any other tag selects removal of all orders.
        removeAllCashOrdersButton.setOnClickListener(v -> showRemoveCashOrAllOrderConfirmationPopUp("Cash"));

        removeAllOrdersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRemoveCashOrAllOrderConfirmationPopUp("All");
            }
        });


        // The checkbox only becomes visible in getHistory right after an adapter is created, so
        // orderHistoryAdapter is set by the time it can be clicked.
        selectAllCheckBox.setOnClickListener(v -> {
            if (selectAllCheckBox.isChecked()) {
                orderHistoryAdapter.selectAll();
            } else {
                orderHistoryAdapter.unSelectAll();
            }
        });

        // Dismisses any PIN popup still showing before creating a new one, because
        // showEnterPinPopup overwrites the enterPinPopup field.
        enterPinBtn.setOnClickListener(v -> {
            if (enterPinPopup != null && enterPinPopup.isShowing()) {
                enterPinPopup.dismiss();
            }
            showEnterPinPopup();
        });
    }

    /**
     * The five range chips each highlight themselves, reset the other range chips, store their
     * token and reload with the current sub-filter. The "All" range chip opens the custom-date
     * popup instead. The five sub-filter chips give the chosen one an amber background, clear the
     * others, store myFilter and reload with the current token.
     */
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.idOrderHistoryTodayFilterTV:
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
                    // The token is stored before loading so later reloads (removals, PIN entry,
                    // broadcasts, onResume) use this range.
                    tokenForApi = "Today";
                    getHistory("Today", myFilter);
                    break;

                case R.id.idOrderHistory2DFilterTV:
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
                    getHistory("TwoDays", myFilter);
                    break;

                case R.id.idOrderHistory1WFilterTV:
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
                    getHistory("Week", myFilter);
                    break;

                case R.id.idOrderHistory2WFilterTV:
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
                    getHistory("TwoWeeks", myFilter);
                    break;

                case R.id.idOrderHistory1MFilterTV:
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
                    getHistory("Month", myFilter);
                    break;

                // Opens the custom range popup. Highlighting this chip and switching tokenForApi
                // to Custom happen only when that popup's Filter button passes validation, so
                // cancelling keeps the previous range.
                case R.id.idOrderHistoryAllFilterTV:
                    showFilterPopup();
                    break;
                // Sub-filter chips change only myFilter; the date range in tokenForApi is kept, so
                // switching sub-filter still triggers a new server request for the same range.
                case R.id.idOrderHistoryFilterAll:
                    filter_all.setBackground(getResources().getDrawable(R.drawable.rounded_amber_bg));
                    filter_delivery.setBackground(null);
                    filter_collection.setBackground(null);
                    filter_paid.setBackground(null);
                    filter_unPaid.setBackground(null);
                    myFilter = "all";
                    getHistory(tokenForApi, "all");
                    break;
                case R.id.idOrderHistoryFilterDelivery:
                    filter_all.setBackground(null);
                    filter_delivery.setBackground(getResources().getDrawable(R.drawable.rounded_amber_bg));
                    filter_collection.setBackground(null);
                    filter_paid.setBackground(null);
                    filter_unPaid.setBackground(null);
                    myFilter = "delivery";
                    getHistory(tokenForApi, "delivery");
                    break;
                case R.id.idOrderHistoryFilterCollection:
                    filter_all.setBackground(null);
                    filter_delivery.setBackground(null);
                    filter_collection.setBackground(getResources().getDrawable(R.drawable.rounded_amber_bg));
                    filter_paid.setBackground(null);
                    filter_unPaid.setBackground(null);
                    myFilter = "collection";
                    getHistory(tokenForApi, "collection");
                    break;
                case R.id.idOrderHistoryFilterPaid:
                    filter_all.setBackground(null);
                    filter_delivery.setBackground(null);
                    filter_collection.setBackground(null);
                    filter_paid.setBackground(getResources().getDrawable(R.drawable.rounded_amber_bg));
                    filter_unPaid.setBackground(null);
                    myFilter = "paid";
                    getHistory(tokenForApi, "paid");
                    break;
                case R.id.idOrderHistoryFilterUnPaid:
                    filter_all.setBackground(null);
                    filter_delivery.setBackground(null);
                    filter_collection.setBackground(null);
                    filter_paid.setBackground(null);
                    filter_unPaid.setBackground(getResources().getDrawable(R.drawable.rounded_amber_bg));
                    myFilter = "unpaid";
                    getHistory(tokenForApi, "unpaid");
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("OrderHistoryActivity -> main onClick -> ExceptionMessage -> ", e.getMessage());
        }
    }


    /**
     * Resets the list and controls to a loading state, then posts the range to the server. On
     * Info.Status 200 it parses Data into OrderHistoryModel objects with Jackson, keeps the rows
     * matching subFilter, builds a fresh adapter and sets each removal control's visibility. Any
     * other status, a parse failure or an empty result shows the "no history" text.
     */
    private void getHistory(String tokenForApi, String subFilter) {
        try {
            // Clears the old rows so stale orders are not shown while the request is in flight.
            if (orderHistoryAdapter != null) {
                orderHistoryAdapter.clearAdapter();
            }
            progressBar.setVisibility(View.VISIBLE);
            noHistoryTextView.setVisibility(View.GONE);
            removeAllCashOrdersButton.setVisibility(View.GONE);
            removeAllOrdersButton.setVisibility(View.GONE);
            // A reload never carries selections over: the checkbox, the adapter's selection, the
            // delete button and the header title are all reset before the request.
            selectAllCheckBox.setChecked(false);
            selectAllCheckBox.setVisibility(View.INVISIBLE);
            if (orderHistoryAdapter != null) {
                orderHistoryAdapter.unSelectAll();
            }
            deleteByCheckboxBtn.setVisibility(View.INVISIBLE);
            headerTitleTextView.setText("Order History");

            // The brand id comes from the merchant session map read in onCreate.
            String url = "/api/Order/getOrdersHistory/" + merchantSession.get("BrandId");
            Log.wtf("URL", "OrderHistory -> API -> url --> " + url);

            try {
                JSONObject mainObject = new JSONObject();
                mainObject.put("Token", tokenForApi);
                // Only the Custom token carries dates. For example, {"Token":"Week"} is sent as
                // is, while Custom sends
                // {"Token":"Custom","FromDate":"yyyy-MM-dd","ToDate":"yyyy-MM-dd"} using the
                // strings stored by the pickers.
                if (tokenForApi.equals("Custom")) {
                    mainObject.put("FromDate", customFilterStartDate);
                    mainObject.put("ToDate", customFilterEndDate);
                }

                networkManager.jsonObjectRequest(mainObject, url, Request.Method.POST, new NetworkCallback() {
                    @Override
                    public void onSuccess(String result) {
                        progressBar.setVisibility(View.GONE);
                        noHistoryTextView.setVisibility(View.GONE);
                        try {
                            JSONObject object = new JSONObject(result);
                            JSONObject infoObject = object.getJSONObject("Info");
                            Log.wtf("info", "Order History Activity -> info object status --> " + infoObject.getInt("Status"));

                            // Success is judged by the Status field inside the Info object of the
                            // body, not by the transport result; a body with any other status
                            // falls to the empty-state branch.
                            if (infoObject.getInt("Status") == 200) {
                                JSONArray dataArray = object.getJSONArray("Data");

                                // A CollectionType of List<OrderHistoryModel> lets Jackson map the
                                // whole Data array in one readValue call; the array is turned back
                                // into a string first because Jackson reads text, not org.json
                                // objects.
                                ObjectMapper objectMapper = new ObjectMapper();
                                TypeFactory typeFactory = objectMapper.getTypeFactory();
                                CollectionType collectionType = typeFactory.constructCollectionType(List.class, OrderHistoryModel.class);
                                ArrayList<OrderHistoryModel> orderHistoryModelArrayList = objectMapper.readValue(dataArray.toString(), collectionType);
                                ArrayList<OrderHistoryModel> filteredList = new ArrayList<>();

                                // Each branch compares a field after trimming, removing spaces and
                                // lowercasing. paid means card, paypal or giftcard; unpaid means
                                // cash or split; collection means store or walkin; delivery means
                                // home. Rows whose field is null or blank pass only "all", and an
                                // unknown filter value keeps no rows at all. A null or blank
                                // subFilter skips this block and keeps every row.
                                if (subFilter != null && !subFilter.trim().replace(" ", "").isEmpty()) {
                                    for (int i = 0; i < orderHistoryModelArrayList.size(); i++) {
                                        switch (subFilter) {
                                            case "all":
                                                filteredList.add(orderHistoryModelArrayList.get(i));
                                                break;
                                            case "paid":
                                                // Normalisation example: a payment type of " Gift
                                                // Card " becomes "giftcard" and counts as paid; any
                                                // value outside these three and cash/split falls in
                                                // neither paid nor unpaid.
                                                if (orderHistoryModelArrayList.get(i).getOrderPaymentType() != null && !orderHistoryModelArrayList.get(i).getOrderPaymentType().trim().replace(" ", "").isEmpty() && (orderHistoryModelArrayList.get(i).getOrderPaymentType().trim().replace(" ", "").toLowerCase().equals("card") || orderHistoryModelArrayList.get(i).getOrderPaymentType().trim().replace(" ", "").toLowerCase().equals("paypal") || orderHistoryModelArrayList.get(i).getOrderPaymentType().trim().replace(" ", "").toLowerCase().equals("giftcard"))) {
                                                    filteredList.add(orderHistoryModelArrayList.get(i));
                                                }
                                                break;
                                            case "unpaid":
                                                // "Split" becomes "split" and is listed as unpaid
                                                // together with cash.
                                                if (orderHistoryModelArrayList.get(i).getOrderPaymentType() != null && !orderHistoryModelArrayList.get(i).getOrderPaymentType().trim().replace(" ", "").isEmpty() && (orderHistoryModelArrayList.get(i).getOrderPaymentType().trim().replace(" ", "").toLowerCase().equals("cash") || orderHistoryModelArrayList.get(i).getOrderPaymentType().trim().replace(" ", "").toLowerCase().equals("split"))) {
                                                    filteredList.add(orderHistoryModelArrayList.get(i));
                                                }
                                                break;
                                            case "collection":
                                                // "Walk In" becomes "walkin" and is grouped with
                                                // "store" as collection; home orders fall only under
                                                // delivery.
                                                if (orderHistoryModelArrayList.get(i).getOrderDeliveryType() != null && !orderHistoryModelArrayList.get(i).getOrderDeliveryType().trim().replace(" ", "").isEmpty() && (orderHistoryModelArrayList.get(i).getOrderDeliveryType().trim().replace(" ", "").toLowerCase().equals("store") || orderHistoryModelArrayList.get(i).getOrderDeliveryType().trim().replace(" ", "").toLowerCase().equals("walkin"))) {
                                                    filteredList.add(orderHistoryModelArrayList.get(i));
                                                }
                                                break;
                                            case "delivery":
                                                if (orderHistoryModelArrayList.get(i).getOrderDeliveryType() != null && !orderHistoryModelArrayList.get(i).getOrderDeliveryType().trim().replace(" ", "").isEmpty() && orderHistoryModelArrayList.get(i).getOrderDeliveryType().trim().replace(" ", "").toLowerCase().equals("home")) {
                                                    filteredList.add(orderHistoryModelArrayList.get(i));
                                                }
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                    // filteredList holds its own references to the kept models, so
                                    // clearing the parsed list before swapping it out does not
                                    // remove them.
                                    orderHistoryModelArrayList.clear();
                                    orderHistoryModelArrayList = filteredList;
                                }

                                // Select-all is shown only when multi-selection removal is enabled
                                // and either PIN authentication is off or admin is active; in
                                // every other case it stays invisible.
                                if (orderHistoryModelArrayList.size() > 0) {

                                    if (!session.getOrderHistoryPinAuthenticationEnabled()) {
                                        if (session.getOrderHistoryRemoveByMultiSelectionEnabled()) {
                                            selectAllCheckBox.setVisibility(View.VISIBLE);
                                        } else {
                                            selectAllCheckBox.setVisibility(View.INVISIBLE);
                                        }
                                    } else {
                                        if (isAdminPanel) {
                                            if (session.getOrderHistoryRemoveByMultiSelectionEnabled()) {
                                                selectAllCheckBox.setVisibility(View.VISIBLE);
                                            } else {
                                                selectAllCheckBox.setVisibility(View.INVISIBLE);
                                            }
                                        } else {
                                            selectAllCheckBox.setVisibility(View.INVISIBLE);
                                        }
                                    }

                                    // A new adapter is built on every load with the admin flag as
                                    // it is now, so a change to isAdminPanel only reaches the rows
                                    // after the next getHistory call; that is why PIN success and
                                    // the admin broadcast both reload.
                                    orderHistoryAdapter = new OrderHistoryAdapter(orderHistoryModelArrayList, OrderHistoryActivity.this, isRemoveAllOrdersAllowed, header, isAdminPanel);
                                    orderHistoryRecyclerView.setAdapter(orderHistoryAdapter);

                                    // Remove-cash appears only when cash removal is enabled and
                                    // multi-selection is not, and, under PIN authentication, only
                                    // for admin; the bulk buttons and checkbox selection are
                                    // therefore never offered together.
                                    if (!session.getOrderHistoryPinAuthenticationEnabled()) {
                                        if (session.getOrderHistoryRemoveAllCashOrdersEnabled() && !session.getOrderHistoryRemoveByMultiSelectionEnabled()) {
                                            removeAllCashOrdersButton.setVisibility(View.VISIBLE);
                                        } else {
                                            removeAllCashOrdersButton.setVisibility(View.GONE);
                                        }
                                    } else {
                                        if (isAdminPanel) {
                                            if (session.getOrderHistoryRemoveAllCashOrdersEnabled() && !session.getOrderHistoryRemoveByMultiSelectionEnabled()) {
                                                removeAllCashOrdersButton.setVisibility(View.VISIBLE);
                                            } else {
                                                removeAllCashOrdersButton.setVisibility(View.GONE);
                                            }
                                        } else {
                                            removeAllCashOrdersButton.setVisibility(View.GONE);
                                        }
                                    }

                                    Log.wtf("OrderHistoryActivity -> getHistory -> ", "MainDrawerActivity.isRemoveAllOrdersAllowed -> " + MainDrawerActivity.isRemoveAllOrdersAllowed);
                                    Log.wtf("OrderHistoryActivity -> getHistory -> ", "isRemoveAllOrdersAllowed -> " + isRemoveAllOrdersAllowed);
                                    // Remove-all follows the same rule as remove-cash, but the
                                    // enabling flag is the isRemoveAllOrdersAllowed value copied
                                    // at construction.
                                    if (!session.getOrderHistoryPinAuthenticationEnabled()) {
                                        if (isRemoveAllOrdersAllowed && !session.getOrderHistoryRemoveByMultiSelectionEnabled()) {
                                            removeAllOrdersButton.setVisibility(View.VISIBLE);
                                        } else {
                                            removeAllOrdersButton.setVisibility(View.GONE);
                                        }
                                    } else {
                                        if (isAdminPanel) {
                                            if (isRemoveAllOrdersAllowed && !session.getOrderHistoryRemoveByMultiSelectionEnabled()) {
                                                removeAllOrdersButton.setVisibility(View.VISIBLE);
                                            } else {
                                                removeAllOrdersButton.setVisibility(View.GONE);
                                            }
                                        } else {
                                            removeAllOrdersButton.setVisibility(View.GONE);
                                        }
                                    }

                                    // Once admin, or when admin comes only through redirection,
                                    // the PIN button is hidden; otherwise it stays available to
                                    // unlock admin.
                                    if (isAdminPanel) {
                                        enterPinLayout.setVisibility(View.GONE);
                                    } else {
                                        if (session.getOrderHistoryPinAuthenticationByRedirection()) {
                                            enterPinLayout.setVisibility(View.GONE);
                                        } else {
                                            enterPinLayout.setVisibility(View.VISIBLE);
                                        }
                                    }

                                } else {
                                    // Empty result after filtering. The remove-all button is not
                                    // touched here, but it is already hidden by the reset at the
                                    // top of this method.
                                    selectAllCheckBox.setVisibility(View.INVISIBLE);
                                    progressBar.setVisibility(View.GONE);
                                    removeAllCashOrdersButton.setVisibility(View.GONE);
                                    noHistoryTextView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // A non-200 Info.Status is treated like an empty result: loading
                                // stops and the "no history" text shows.
                                progressBar.setVisibility(View.GONE);
                                removeAllCashOrdersButton.setVisibility(View.GONE);
                                noHistoryTextView.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            // A malformed body or a Jackson mapping failure ends in the same empty
                            // state rather than leaving the spinner running.
                            progressBar.setVisibility(View.GONE);
                            removeAllCashOrdersButton.setVisibility(View.GONE);
                            noHistoryTextView.setVisibility(View.VISIBLE);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        // Empty state is shown first, then the activity is closed, so a network
                        // failure on the history request leaves the screen.
                        progressBar.setVisibility(View.GONE);
                        removeAllCashOrdersButton.setVisibility(View.GONE);
                        noHistoryTextView.setVisibility(View.VISIBLE);
                        OrderHistoryActivity.this.finish();
                        volleyError.printStackTrace();
                    }
                });
            } catch (Exception e) {
                // Reached if building the request body or submitting the request throws; the UI
                // drops to the empty state.
                progressBar.setVisibility(View.GONE);
                removeAllCashOrdersButton.setVisibility(View.GONE);
                noHistoryTextView.setVisibility(View.VISIBLE);
                e.printStackTrace();
            }
        } catch (Exception e) {
            // Fallback when the reset steps at the top of this method fail: it restores the
            // selection state and header title.
            selectAllCheckBox.setChecked(false);
            orderHistoryAdapter.unSelectAll();
            deleteByCheckboxBtn.setVisibility(View.INVISIBLE);
            headerTitleTextView.setText("Order History");
            e.printStackTrace();
            Log.wtf("OrderHistoryActivity -> getHistory -> ExceptionMessage -> ", e.getMessage());
        }
    }

    /**
     * Full-screen confirmation for bulk removal. The tag "Cash" picks the cash wording and
     * removeCashOrders; any other tag picks the all-orders wording and removeAllOrders. Yes always
     * closes the popup, and runs the removal only when PIN authentication is off or admin is
     * active.
     */
    private void showRemoveCashOrAllOrderConfirmationPopUp(String tag) {
        try {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            @SuppressLint("InflateParams") View inflatedView = layoutInflater.inflate(R.layout.decline_noshow_confirmation_popup_layout, null, false);

            DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;

            // Sized to the display, then stretched to MATCH_PARENT in height; focusable true lets
            // the popup take key input, and of the two setOutsideTouchable calls the later one
            // leaves it outside-touchable.
            final PopupWindow filterPopup = new PopupWindow(inflatedView, width, height, true);
            filterPopup.setHeight(ActionBar.LayoutParams.MATCH_PARENT);
            filterPopup.setOutsideTouchable(false);
            filterPopup.setOutsideTouchable(true);
            filterPopup.showAtLocation(inflatedView, Gravity.CENTER, 0, 0);

            // The content view must be focusable in touch mode to receive the back key; the
            // listener dismisses on back and returns true so the activity's onBackPressed is not
            // also triggered.
            filterPopup.getContentView().setFocusableInTouchMode(true);
            filterPopup.getContentView().setOnKeyListener((v, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    filterPopup.dismiss();
                    return true;
                }
                return false;
            });

            TextView headingTextView = inflatedView.findViewById(R.id.idDeclineOrNoShowConfirmationHeadingTextView);
            TextView yesButton = inflatedView.findViewById(R.id.idDeclineOrNoShowConfirmationYesBtn);
            TextView noButton = inflatedView.findViewById(R.id.idDeclineOrNoShowConfirmationNoBtn);

            if (tag.equals("Cash")) {
                headingTextView.setText("Are you sure to remove all cash orders from history ?");
            } else {
                headingTextView.setText("Are you sure to remove all cash and card orders from history ?");
            }

            // Under PIN authentication without admin, pressing Yes only dismisses the popup and
            // nothing is removed.
            yesButton.setOnClickListener(v -> {
                        if (!session.getOrderHistoryPinAuthenticationEnabled()) {
                            if (tag.equals("Cash")) {
                                removeCashOrders();
                            } else {
                                removeAllOrders();
                            }
                        } else {
                            if (isAdminPanel) {
                                if (tag.equals("Cash")) {
                                    removeCashOrders();
                                } else {
                                    removeAllOrders();
                                }
                            }
                        }
                        filterPopup.dismiss();
                    }
            );

            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filterPopup.dismiss();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("OrderHistoryActivity -> showRemoveCashOrderConfirmationPopUp -> ExceptionMessage -> ", e.getMessage());
        }
    }

    /**
     * Shows a non-cancelable progress dialog, then sends a GET to erase cash orders for the
     * session's brand. Status 200 shows the server message and reloads with the current range and
     * filter, 400 shows the server message without reloading, and any other status or parse
     * failure shows a generic toast. The dialog is dismissed first in both callbacks so it never
     * outlives the request.
     */
    private void removeCashOrders() {
        final ProgressDialog progressDialog = ProgressDialog.show(this, "Please wait", "removing cash orders...", false, false);
        // The brand id comes from session.getBrandId() here rather than from the merchantSession
        // map used by getHistory.
        String url = "/api/Order/eraseCashOrders/" + session.getBrandId() + "/Archived/Cash";

        networkManager.jsonObjectRequest(null, url, Request.Method.GET, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                try {
                    JSONObject object = new JSONObject(result);
                    JSONObject infoObj = object.getJSONObject("Info");
                    Log.wtf("OrderHistoryActivity -> removeCashOrders() -> ", "onSuccess(String result) -> infoObj -> " + infoObj.getInt("Status"));

                    if (infoObj.getInt("Status") == 200) {
                        String message = infoObj.getString("Message");
                        Toast.makeText(OrderHistoryActivity.this, message, Toast.LENGTH_SHORT).show();
                        getHistory(tokenForApi, myFilter);
                    } else if (infoObj.getInt("Status") == 400) {
                        String message = infoObj.getString("Message");
                        Toast.makeText(OrderHistoryActivity.this, message, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(OrderHistoryActivity.this, "Error: Something went wrong, please try again later. Status not correct", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(OrderHistoryActivity.this, "Error: Something went wrong, please try again later. JSONException", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                volleyError.printStackTrace();
                Log.wtf("OrderHistoryActivity -> removeCashOrders() -> ", "onError(VolleyError volleyError) -> " + volleyError.getMessage());
                Toast.makeText(OrderHistoryActivity.this, "Network Error: Please check your connection and try again later. volley onError", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same flow as removeCashOrders but against the endpoint that erases every archived order for
     * the brand; the list reloads only on status 200.
     */
    private void removeAllOrders() {
        final ProgressDialog progressDialog = ProgressDialog.show(this, "Please wait", "removing all orders...", false, false);
        String url = "/api/Order/eraseArchivedOrders/" + session.getBrandId() + "/Archived";

        networkManager.jsonObjectRequest(null, url, Request.Method.GET, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                try {
                    JSONObject object = new JSONObject(result);
                    JSONObject infoObj = object.getJSONObject("Info");
                    Log.wtf("OrderHistoryActivity -> removeAllOrders() -> ", "onSuccess(String result) -> infoObj -> " + infoObj.getInt("Status"));

                    if (infoObj.getInt("Status") == 200) {
                        String message = infoObj.getString("Message");
                        Toast.makeText(OrderHistoryActivity.this, message, Toast.LENGTH_SHORT).show();
                        getHistory(tokenForApi, myFilter);
                    } else if (infoObj.getInt("Status") == 400) {
                        String message = infoObj.getString("Message");
                        Toast.makeText(OrderHistoryActivity.this, message, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(OrderHistoryActivity.this, "Error: Something went wrong, please try again later. Status not correct", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(OrderHistoryActivity.this, "Error: Something went wrong, please try again later. JSONException", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                volleyError.printStackTrace();
                Log.wtf("OrderHistoryActivity -> removeAllOrders() -> ", "onError(VolleyError volleyError) -> " + volleyError.getMessage());
                Toast.makeText(OrderHistoryActivity.this, "Network Error: Please check your connection and try again later. volley onError", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Opens the custom range popup with two date pickers. From cannot be later than today, To
     * cannot be earlier than From, and Filter requires both dates with From not after To. On
     * success it highlights the "All" chip, sets tokenForApi to Custom, reloads and closes. Cancel
     * or back leaves the range unchanged, though any dates already picked remain in
     * customFilterStartDate and customFilterEndDate.
     */
    private void showFilterPopup() {
        try {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            @SuppressLint("InflateParams") View inflatedView = layoutInflater.inflate(R.layout.booking_filter, null, false);

            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;

            final PopupWindow filterPopup = new PopupWindow(inflatedView, width, height, true);
            filterPopup.setHeight(ActionBar.LayoutParams.MATCH_PARENT);
            filterPopup.setOutsideTouchable(false);
            filterPopup.setOutsideTouchable(true);
            filterPopup.showAtLocation(inflatedView, Gravity.CENTER, 0, 0);

            filterPopup.getContentView().setFocusableInTouchMode(true);
            filterPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        filterPopup.dismiss();
                        return true;
                    }
                    return false;
                }
            });

            LinearLayout calenderLayout = inflatedView.findViewById(R.id.idBookingFilterPopupCalenderLayout);
            LinearLayout calenderLayoutSecond = inflatedView.findViewById(R.id.idBookingFilterPopupCalenderLayoutSecond);
            final TextView dateText = inflatedView.findViewById(R.id.idBookingFilterPopupDate);
            final TextView endDateText = inflatedView.findViewById(R.id.idBookingFilterPopupEndDate);
            TextView filterBtn = inflatedView.findViewById(R.id.idBookingFilterPopupFilterBtn);
            TextView cancelBtn = inflatedView.findViewById(R.id.idBookingFilterPopupCancelBtn);

            // Each popup gets fresh calendars set to the current moment, so the pickers open on
            // today and then on the last date picked within this popup; only year, month and day
            // are changed later, so the time of creation stays inside them.
            final Calendar myCalendar = Calendar.getInstance();
            DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    try {
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        // SimpleDateFormat here uses the default locale; the same yyyy-MM-dd
                        // string is shown and sent to the server.
                        String myFormat = "yyyy-MM-dd";
                        SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
                        dateText.setText(sdf.format(myCalendar.getTime()));
                        // The shared field is written at pick time, before Filter is pressed, so a
                        // cancelled popup still leaves this value behind; getHistory only reads it
                        // when the token is Custom.
                        customFilterStartDate = sdf.format(myCalendar.getTime());
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.wtf("OrderHistoryActivity -> showFilterPopup -> date onDateSet -> ExceptionMessage -> ", e.getMessage());
                    }
                }
            };

            final Calendar myCalendarSecond = Calendar.getInstance();
            DatePickerDialog.OnDateSetListener dateSecond = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    try {
                        myCalendarSecond.set(Calendar.YEAR, year);
                        myCalendarSecond.set(Calendar.MONTH, monthOfYear);
                        myCalendarSecond.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        String myFormat = "yyyy-MM-dd";
                        SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
                        endDateText.setText(sdf.format(myCalendarSecond.getTime()));
                        customFilterEndDate = sdf.format(myCalendarSecond.getTime());
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.wtf("OrderHistoryActivity -> showFilterPopup -> dateSecond onDateSet -> ExceptionMessage -> ", e.getMessage());
                    }
                }
            };

            calenderLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        DatePickerDialog datePickerDialog = new DatePickerDialog(OrderHistoryActivity.this, date, myCalendar
                                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                                myCalendar.get(Calendar.DAY_OF_MONTH));
                        // The From date is capped at the current time, so future days cannot be
                        // chosen; the To picker sets no upper bound.
                        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                        datePickerDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.wtf("OrderHistoryActivity -> showFilterPopup -> calenderLayout onClick -> ExceptionMessage -> ", e.getMessage());
                    }
                }
            });

            calenderLayoutSecond.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The second picker needs the first date, because its min date is derived
                        // from myCalendar.
                        if (!dateText.getText().toString().trim().isEmpty()) {
                            // The min date set below keeps the time of day carried by myCalendar.
                            DatePickerDialog datePickerDialog = new DatePickerDialog(OrderHistoryActivity.this, dateSecond, myCalendarSecond
                                    .get(Calendar.YEAR), myCalendarSecond.get(Calendar.MONTH),
                                    myCalendarSecond.get(Calendar.DAY_OF_MONTH));
                            // The second date cannot be before the first selected date
                            datePickerDialog.getDatePicker().setMinDate(myCalendar.getTimeInMillis());
                            datePickerDialog.show();
                        } else {
                            Toast.makeText(OrderHistoryActivity.this, "Please select \"From\" date", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.wtf("OrderHistoryActivity -> showFilterPopup -> calenderLayoutSecond onClick -> ExceptionMessage -> ", e.getMessage());
                    }
                }
            });

            filterBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Checks run in order (From present, To present, From not after To), and
                        // only the first failing one shows its toast.
                        if (dateText.getText().toString().trim().isEmpty()) {
                            Toast.makeText(OrderHistoryActivity.this, "Please select \"From\" date", Toast.LENGTH_SHORT).show();
                        } else {
                            if (endDateText.getText().toString().trim().isEmpty()) {
                                Toast.makeText(OrderHistoryActivity.this, "Please select \"To\" date", Toast.LENGTH_SHORT).show();
                            } else {
                                // The comparison uses full timestamps. myCalendarSecond is created
                                // just after myCalendar, so picking the same day for both yields a
                                // To time equal to or later than From, after() returns false, and
                                // a single-day range is accepted.
                                if (myCalendar.getTime().after(myCalendarSecond.getTime())) {
                                    Toast.makeText(OrderHistoryActivity.this, "\"From\" date cannot be greater than \"To\" date.", Toast.LENGTH_SHORT).show();
                                } else {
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
                                    // The token is set to Custom before loading so getHistory adds
                                    // FromDate and ToDate to the request.
                                    tokenForApi = "Custom";
                                    getHistory(tokenForApi, myFilter);
                                    filterPopup.dismiss();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.wtf("OrderHistoryActivity -> showFilterPopup -> filterBtn onClick -> ExceptionMessage -> ", e.getMessage());
                    }
                }
            });

            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filterPopup.dismiss();
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("OrderHistoryActivity -> showFilterPopup -> ExceptionMessage -> ", e.getMessage());
        }
    }

    /**
     * Revokes admin as soon as the popup opens, then checks the entered PIN. A trimmed match with
     * the trimmed master PIN grants admin, reloads, starts the PIN timer and closes. A match with
     * the assistant PIN only closes, leaving admin off. Any other input shows "wrong pin", and
     * blank input asks for a PIN. The master PIN is checked first, so if both PINs are the same,
     * the master PIN wins.
     */
    private void showEnterPinPopup() {

        try {
            // Until the next getHistory, the adapter shown keeps the admin flag it was built with,
            // even though the field is now false.
            isAdminPanel = false;
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            @SuppressLint("InflateParams") View inflatedView = layoutInflater.inflate(R.layout.order_history_enter_pin_popup, null, false);

            DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;

            enterPinPopup = new PopupWindow(inflatedView, width, height, true);
            enterPinPopup.setHeight(ActionBar.LayoutParams.MATCH_PARENT);
            enterPinPopup.setOutsideTouchable(false);
            enterPinPopup.setOutsideTouchable(true);
            enterPinPopup.showAtLocation(inflatedView, Gravity.CENTER, 0, 0);

            enterPinPopup.getContentView().setFocusableInTouchMode(true);
            enterPinPopup.getContentView().setOnKeyListener((v, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (enterPinPopup != null && enterPinPopup.isShowing()) {
                        enterPinPopup.dismiss();
                    }
                    return true;
                }
                return false;
            });

            TextView headingTextView = inflatedView.findViewById(R.id.idEnterPinPopUpHeadingText);
            RadioGroup radioGroup = inflatedView.findViewById(R.id.idEnterPinPopUpRadioGroup);
            RadioButton adminRadioButton = inflatedView.findViewById(R.id.idEnterPinPopUpAdminRadioBtn);
            RadioButton assistantRadioButton = inflatedView.findViewById(R.id.idEnterPinPopUpAssistantRadioBtn);
            EditText enterPinEt = inflatedView.findViewById(R.id.idEnterPinPopUpEnterPinEt);
            TextView errorTextView = inflatedView.findViewById(R.id.idEnterPinPopUpErrorTv);
            errorTextView.setVisibility(View.GONE);
            TextView yesButton = inflatedView.findViewById(R.id.idEnterPinPopUpDoneBtn);
            TextView noButton = inflatedView.findViewById(R.id.idEnterPinPopUpCancelBtn);


            // The selected role is never read; only the PIN value decides between admin and
            // assistant.
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {

                }
            });

            yesButton.setOnClickListener(v -> {
                try {
                    isAdminPanel = false;
                    errorTextView.setVisibility(View.GONE);
                    errorTextView.setText("");
                    String pinEtValue = enterPinEt.getText().toString();
                    if (pinEtValue != null && !pinEtValue.trim().isEmpty()) {
                        String masterPin = session.getMasterPin().trim();
                        String assistancePin = session.getAssistantPin().trim();
                        // getHistory runs before the timer starts and the popup closes, so the
                        // adapter is rebuilt with isAdminPanel true and the admin-only controls
                        // appear.
                        if (pinEtValue.trim().equals(masterPin)) {
                            isAdminPanel = true;
                            getHistory(tokenForApi, myFilter);
                            helper.setPinTimer(OrderHistoryActivity.this);
                            if (enterPinPopup != null && enterPinPopup.isShowing()) {
                                enterPinPopup.dismiss();
                            }
                        } else if (pinEtValue.trim().equals(assistancePin)) {
                            if (enterPinPopup != null && enterPinPopup.isShowing()) {
                                enterPinPopup.dismiss();
                            }
                        } else {
                            errorTextView.setVisibility(View.VISIBLE);
                            errorTextView.setText("You entered wrong pin.");
                        }
                    } else {
                        errorTextView.setText("Please enter your pin.");
                        errorTextView.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    // Any failure while checking the PIN, such as reading the stored PINs, drops
                    // admin and closes the popup.
                    isAdminPanel = false;
                    if (enterPinPopup != null && enterPinPopup.isShowing()) {
                        enterPinPopup.dismiss();
                    }
                    e.printStackTrace();
                }
            });

            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (enterPinPopup != null && enterPinPopup.isShowing()) {
                        enterPinPopup.dismiss();
                    }
                }
            });

        } catch (Exception e) {
            isAdminPanel = false;
            if (enterPinPopup != null && enterPinPopup.isShowing()) {
                enterPinPopup.dismiss();
            }
            e.printStackTrace();
            Log.wtf("OrderHistoryActivity -> showEnterPinPopup() -> ExceptionMessage -> ", e.getMessage());
        }
    }

    /**
     * While admin is active, every touch or key event calls setPinTimer again; with admin off,
     * interactions do not touch the timer.
     */
    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        try {
            if (isAdminPanel) {
                helper.setPinTimer(OrderHistoryActivity.this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Redirection mode with PIN enabled closes the screen unless admin was granted or an AUTH_TAG
     * is still present. Any other combination drops admin and stops the timer. Then the receiver
     * is registered and the current range is reloaded. Worked case: a launch with AUTH_TAG "admin"
     * passes here; after a pause clears admin and authTag, the next resume finishes the screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (session.getOrderHistoryPinAuthenticationByRedirection()) {
            if (session.getOrderHistoryPinAuthenticationEnabled()) {
                if (!isAdminPanel && (authTag == null || authTag.isEmpty())) {
                    finish();
                    Toast.makeText(OrderHistoryActivity.this, "Renter password to access order history.", Toast.LENGTH_SHORT).show();
                }
            } else {
                isAdminPanel = false;
                helper.stopPinTimer(OrderHistoryActivity.this);
            }
        } else {
            isAdminPanel = false;
            helper.stopPinTimer(OrderHistoryActivity.this);
        }
        // Registered here and unregistered in onPause, so registration stays paired with the
        // resumed state; unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        registerReceiver(restrictAdminReceiver, new IntentFilter("RESTRICT_ADMIN_ACTIVITY"));
        getHistory(tokenForApi, myFilter);
    }

    /**
     * Leaving the screen always drops admin rights and the auth tag, and stops the PIN timer, so
     * admin must be granted again after any pause.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isAdminPanel = false;
        authTag = "";
        helper.stopPinTimer(OrderHistoryActivity.this);
        unregisterReceiver(restrictAdminReceiver);
    }

    /**
     * Back is handed to the drawer base class instead of the default activity back behaviour.
     */
    @Override
    public void onBackPressed() {
        onBackPressedAnyWhere();
    }

    /**
     * Adapter callback for a single row; the tag is passed unchanged into the removal URL after
     * confirmation.
     */
    @Override
    public void deleteOrderFromAdapter(OrderHistoryModel orderHistoryModel, String tag) {
        showRemoveSingleCashOrderConfirmationPopUp(orderHistoryModel, tag);
    }

    /**
     * Sends a PUT to erase the selected archived orders. The id list is turned into a JSON string
     * by Jackson, then into an org.json array, for a body like {"orderIds":[12,15]}. On status 200
     * it toasts TotalDeleted with the message, for example "2 " followed by the server text, and
     * reloads, which also clears the selection. Any other status shows the server message, and no
     * progress dialog is shown.
     */
    @Override
    public void deleteOrdersByCheckbox(List<Integer> list_Of_Order_Ids) {
        String url;
        try {
            url = "/api/Order/eraseSelectedArchiveOrders/" + merchantSession.get("BrandId");

            Log.wtf("URL", "OrderHistoryActivity -> Delete Order API -> url --> " + url);
            Log.wtf("OrderHistoryActivity", "list_Of_Order_Ids from method parameter is -----> " + list_Of_Order_Ids);
            Log.wtf("OrderHistoryActivity", "list_Of_Order_Ids from method parameter size is -----> " + list_Of_Order_Ids.size());

            JSONObject deleteObject = new JSONObject();
            ObjectMapper mapper = new ObjectMapper();
            String jsonString = mapper.writeValueAsString(list_Of_Order_Ids);
            final JSONArray finalJsonArray = new JSONArray(jsonString);
            Log.wtf("OrderHistoryActivity", "finalJsonArray after for loop conversion is -----> " + finalJsonArray);
            Log.wtf("OrderHistoryActivity", "finalJsonArray size after for loop conversion is is -----> " + finalJsonArray.length());

            try {
                deleteObject.put("orderIds", finalJsonArray);
                Log.wtf("OrderHistoryActivity", "JSONObject for Delete orders API is -----> " + deleteObject.toString());

                networkManager.jsonObjectRequest(deleteObject, url, Request.Method.PUT, new NetworkCallback() {
                    @Override
                    public void onSuccess(String result) {
                        Log.wtf("result", "OrderHistory -> Delete Orders API -> onSuccess -> result --> " + result);
                        try {
                            JSONObject object = new JSONObject(result);
                            JSONObject infoObject = object.getJSONObject("Info");
                            Log.wtf("info", "OrderHistoryActivity -> Delete Orders API -> onSuccess -> info object status --> " + infoObject.getInt("Status"));
                            if (infoObject.getInt("Status") == 200) {
                                // Appending "" turns a numeric or string TotalDeleted into text;
                                // if the key is missing, get throws a JSONException, the generic
                                // error toast shows, and no reload happens.
                                String totalDeleted = object.get("TotalDeleted") + "";
                                String message = infoObject.getString("Message");
                                Toast.makeText(OrderHistoryActivity.this, totalDeleted + " " + message, Toast.LENGTH_SHORT).show();
                                getHistory(tokenForApi, myFilter);
                            } else {
                                String message = infoObject.getString("Message");
                                Toast.makeText(OrderHistoryActivity.this, message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(OrderHistoryActivity.this, "Something went wrong, please try again after some time.", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        Toast.makeText(OrderHistoryActivity.this, "Network Error, please try again after some time.", Toast.LENGTH_LONG).show();
                        volleyError.printStackTrace();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(OrderHistoryActivity.this, "Something went wrong, please try again after some time.", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("OrderHistoryActivity -> deleteOrders -> ExceptionMessage -> ", e.getMessage());
        }
    }

    /**
     * Confirmation for removing one order from an adapter row. The heading names the order id, and
     * Yes closes the popup before starting the request so the progress dialog is not shown over
     * it.
     */
    private void showRemoveSingleCashOrderConfirmationPopUp(OrderHistoryModel orderHistoryModel, String tag) {
        try {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            @SuppressLint("InflateParams") View inflatedView = layoutInflater.inflate(R.layout.decline_noshow_confirmation_popup_layout, null, false);

            DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;

            final PopupWindow filterPopup = new PopupWindow(inflatedView, width, height, true);
            filterPopup.setHeight(ActionBar.LayoutParams.MATCH_PARENT);
            filterPopup.setOutsideTouchable(false);
            filterPopup.setOutsideTouchable(true);
            filterPopup.showAtLocation(inflatedView, Gravity.CENTER, 0, 0);

            filterPopup.getContentView().setFocusableInTouchMode(true);
            filterPopup.getContentView().setOnKeyListener((v, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    filterPopup.dismiss();
                    return true;
                }
                return false;
            });

            TextView headingTextView = inflatedView.findViewById(R.id.idDeclineOrNoShowConfirmationHeadingTextView);
            TextView yesButton = inflatedView.findViewById(R.id.idDeclineOrNoShowConfirmationYesBtn);
            TextView noButton = inflatedView.findViewById(R.id.idDeclineOrNoShowConfirmationNoBtn);

            // The id is read once into a local so the Yes lambda captures a fixed int rather than
            // the model.
            int orderId = orderHistoryModel.getOrderId();
            headingTextView.setText("Are you sure to remove order# " + orderId + " from history ?");

            yesButton.setOnClickListener(v -> {
                        filterPopup.dismiss();
                        removeSingleOrder(orderId, tag);
                    }
            );

            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filterPopup.dismiss();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("OrderHistoryActivity -> showRemoveSingleCashOrderConfirmationPopUp(OrderHistoryModel orderHistoryModel) -> ExceptionMessage -> ", e.getMessage());
        }
    }

    /**
     * Builds a GET URL from the order id and tag; for order 57 with tag "Cash" it is
     * /api/Order/eraseSingleCashOrder/57/Archived/Cash. Status handling matches the bulk removals:
     * 200 toasts and reloads, 400 toasts the server message, anything else a generic error. The
     * URL, the tag, the Info object and any stack traces are also passed to Helper.appendLogText.
     */
    private void removeSingleOrder(int orderId, String tag) {
        String url = "/api/Order/eraseSingleCashOrder/" + orderId + "/Archived/" + tag;
        Helper.appendLogText("OrderHistoryActivity -> removeSingleOrder -> url -> " + url);
        Helper.appendLogText("OrderHistoryActivity -> removeSingleOrder -> tag -> " + tag);
        final ProgressDialog progressDialog = ProgressDialog.show(this, "Please wait", "removing order# " + orderId + " .....", false, false);

        networkManager.jsonObjectRequest(null, url, Request.Method.GET, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                // The blocking dialog is dismissed before parsing so that a parse failure does not
                // leave it on screen.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                try {
                    JSONObject object = new JSONObject(result);
                    JSONObject infoObj = object.getJSONObject("Info");
                    Log.wtf("OrderHistoryActivity -> removeSingleOrder -> ", "onSuccess(String result) -> infoObj -> " + infoObj.getInt("Status"));
                    Helper.appendLogText("OrderHistoryActivity -> removeSingleOrder -> onSuccess(String result) -> infoObj -> " + infoObj);

                    if (infoObj.getInt("Status") == 200) {
                        String message = infoObj.getString("Message");
                        Toast.makeText(OrderHistoryActivity.this, message, Toast.LENGTH_SHORT).show();
                        getHistory(tokenForApi, myFilter);
                    } else if (infoObj.getInt("Status") == 400) {
                        String message = infoObj.getString("Message");
                        Toast.makeText(OrderHistoryActivity.this, message, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(OrderHistoryActivity.this, "Error: Something went wrong, please try again later. Status not correct", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Helper.appendLogText("OrderHistoryActivity -> removeSingleOrder -> onSuccess -> Exception -> " + Helper.getStackTrace(e));
                    Toast.makeText(OrderHistoryActivity.this, "Error: Something went wrong, please try again later. JSONException", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                volleyError.printStackTrace();
                Helper.appendLogText("OrderHistoryActivity -> removeSingleOrder -> onError -> volleyError -> " + Helper.getStackTrace(volleyError));
                Log.wtf("OrderHistoryActivity -> removeSingleOrder -> ", "onError(VolleyError volleyError) -> " + volleyError.getMessage());
                Toast.makeText(OrderHistoryActivity.this, "Network Error: Please check your connection and try again later. volley onError", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
