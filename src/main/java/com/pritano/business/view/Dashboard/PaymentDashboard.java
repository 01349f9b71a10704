/*
 * Shows the total of a brand's reservation payments for a chosen time range, inside the drawer
 * screen provided by MainDrawerActivity. onCreate loads the logged-in user's session map, installs
 * the layout, wires six range labels to onClick and requests the "Today" range. Each label tap
 * restyles all six labels so only the tapped one looks selected, records the range token, updates
 * the caption and calls getPayments. getPayments posts the token to an endpoint built from the
 * session's brand id, then on an Info status of 200 sums every payment bill in the reply into the
 * total text. Any other status shows the server message as a toast, while a network error closes
 * the screen.
 */
package com.pritano.business.view.Dashboard;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.pritano.business.R;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.model.PaymentDashboardModels.BookingPaymentModel;
import com.pritano.business.model.PaymentDashboardModels.Payment;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PaymentDashboard extends MainDrawerActivity implements View.OnClickListener {

    /**
     * Simple class name, passed to SessionManager when the session helper is built in onCreate.
     */
    final String className = getClass().getSimpleName();

    private NetworkManager networkManager;

    private SessionManager session;
    /**
     * User info map read once in onCreate; getPayments builds its URL from the "BrandId" entry, so
     * it must be filled before the first request.
     */
    private HashMap<String, String> merchantSession;

    private ImageView toggleBtn;
    private TextView brandName;

    private LinearLayout filtersMainLayout;

    private TextView todayFilterTV;
    private TextView twoDaysFilterTV;
    private TextView oneWeekFilterTV;
    private TextView twoWeekFilterTV;
    private TextView oneMonthFilterTV;
    private TextView allFilterTV;

    private LinearLayout dashboardTotalPaymentsMainLayout;
    private View dashboardFirstSeparator;

    private TextView dashboardFilterNameTextView;
    private TextView dashboardTotalPaymentsTextView;
    private TextView dashboardTotalBookingsTextView;
    private TextView dashboardTotalGuestsTextView;

    /**
     * Range token of the selected label, starting at "Today" to match the default caption set in
     * onCreate; every onClick case overwrites it. The getPayments parameter of the same name
     * shadows this field, so the argument is what gets posted.
     */
    private String tokenForApi = "Today";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The session helper is created first because the user info read next comes from it.
        session = new SessionManager(getApplicationContext(), className);

        /* GET THE LOGGED USER INFORMATION*/
        merchantSession = session.getUserInfo();

        // Obtained before getPayments runs, since the request is sent through this instance.
        networkManager = NetworkManager.getInstance(this);

        // Call this on all activities, changing the content id for passed in layout
        onCreateDrawer(savedInstanceState, R.layout.activity_payment_dashboard);

        /** to avoid the screen going dark when sitting idle on the activity*/
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        /**
         *  Setup the dashboard header
         */
        setUpHeader();


        //filter initialization
        {
            // These lookups come after onCreateDrawer so the views from the passed layout can be
            // found; registering this activity as listener sends every label tap to onClick.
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
        }

        // The total text view must be assigned before getPayments below, because the success
        // callback writes the summed amount into it.
        dashboardTotalPaymentsMainLayout = findViewById(R.id.idBookingDashBoardTotalPaymentsMainLayout);
        dashboardFilterNameTextView = findViewById(R.id.idBookingDashBoardFilterNameText);
        dashboardTotalPaymentsTextView = findViewById(R.id.idBookingDashBoardTotalPaymentsText);
        // Caption and the initial token both start at "Today", so the first request matches what
        // the screen shows.
        dashboardFilterNameTextView.setText("Today");

        // get payments for the default filter
        getPayments(tokenForApi);

    }

    /**
     * Setup the dashboard header
     */
    private void setUpHeader() {
        // Any exception here, such as a missing header view, is logged and swallowed so onCreate
        // carries on with the header partly set up.
        try {
            /** Initialize the drawer open btn*/
            toggleBtn = findViewById(R.id.idToggleBtn);

            /** Initialize the brand name*/
            brandName = findViewById(R.id.idDashboardBrandName);
            brandName.setText("Payment Dashboard");

            /* OPEN THE DRAWER ON CLICK ON TOGGLE BTN*/
            toggleBtn.setOnClickListener(v -> openDrawerAnyWhere());
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("PaymentDashboard -> setUpHeader -> ExceptionMessage -> ", e.getMessage());
        }
    }

    /**
     * Dispatches on the tapped view's id. Each case gives the tapped label the selected background
     * with white text and the other five the not-selected background with black text, then stores
     * the token, starts a request and sets the caption. For example, tapping the two-week label
     * posts {"Token":"TwoWeeks"} and shows "Two Weeks". An id matching no case does nothing.
     */
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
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

                    // The field is updated before the request, though the request itself is given
                    // the literal token.
                    tokenForApi = "Today";
                    getPayments("Today");
                    dashboardFilterNameTextView.setText("Today");
                    break;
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

                    // Tokens sent to the server and captions shown differ for multiword ranges:
                    // "TwoDays" is sent while "Two Days" is displayed.
                    tokenForApi = "TwoDays";
                    getPayments("TwoDays");
                    dashboardFilterNameTextView.setText("Two Days");
                    break;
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

                    // The one-week label sends "Week", so the token follows the server's wording,
                    // not the label's.
                    tokenForApi = "Week";
                    getPayments("Week");
                    dashboardFilterNameTextView.setText("Week");
                    break;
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
                    getPayments("TwoWeeks");
                    dashboardFilterNameTextView.setText("Two Weeks");
                    break;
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
                    getPayments("Month");
                    dashboardFilterNameTextView.setText("Month");
                    break;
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

                    // "All" is sent as the token like any other range; the server decides what
                    // range it covers.
                    tokenForApi = "All";
                    getPayments("All");
                    dashboardFilterNameTextView.setText("All");
                    break;
            }
        } catch (Exception e) {
            // Failures while restyling or starting the request are only logged; no toast is shown
            // from here.
            e.printStackTrace();
            Log.wtf("PaymentDashboard -> main onClick -> ExceptionMessage -> ", e.getMessage());
        }
    }

    /**
     * Posts the given range token and shows a progress dialog until a callback or the outer catch
     * closes it. Each call makes its own dialog, captured by its own callbacks, so each reply
     * dismisses the dialog of the request that produced it.
     */
    private void getPayments(String tokenForApi) {
        //show dialog
        ProgressDialog progressDialog = new ProgressDialog(this);
        // Not cancelable, so the user cannot dismiss the wait dialog with back while the request
        // runs.
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setMessage("Please Wait .....");
        try {
            // show is guarded so a failure to display the dialog does not stop the request from
            // being sent.
            progressDialog.show();
        } catch (Exception ee) {
            ee.printStackTrace();
        }

        // Relative path with the brand id appended; if the map has no "BrandId", string
        // concatenation appends the text "null".
        String url = "/api/Payment/getAllReservationPayments/" + merchantSession.get("BrandId");
        Log.wtf("URL", "Payments Dashboard -> getPayments -> url --> " + url);


        JSONObject jsonObject = new JSONObject();
        try {

            // The body carries one field, for example {"Token":"Month"}.
            jsonObject.put("Token", tokenForApi);

            // Sent as POST through NetworkManager; exactly one of onSuccess or onError handles the
            // outcome.
            networkManager.jsonObjectRequest(jsonObject, url, Request.Method.POST, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {

                    try {
                        // The dialog is closed first, whatever the reply contains, so a parse
                        // failure later cannot leave it on screen.
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }

                    Log.wtf("result", "Payments Dashboard -> getPayments -> result --> " + result);

                    try {
                        // The reply is expected as an object holding "Info" (with Status and
                        // Message) and "Data" (with a "data" array); any missing key throws
                        // JSONException, handled by the catch below.
                        JSONObject object = new JSONObject(result);
                        JSONObject infoObject = object.getJSONObject("Info");
                        Log.wtf("info", "Payments Dashboard -> info object status --> " + infoObject.getInt("Status"));
                        // Success is decided by the Status inside Info, not by the HTTP response
                        // alone.
                        if (infoObject.getInt("Status") == 200) {
                            Log.wtf("info", "Payments Dashboard -> info object status --> " + infoObject.getInt("Status"));
                            JSONObject Data = object.getJSONObject("Data");
                            Log.wtf("Data", "Payments Dashboard -> data --> " + Data);
                            JSONArray dataArray = Data.getJSONArray("data");
                            Log.wtf("Data", "Payments Dashboard -> dataArray --> " + dataArray);
                            // Jackson maps the array text into booking models; its default List
                            // implementation is ArrayList, which lets the result be assigned to
                            // the ArrayList variable.
                            ObjectMapper objectMapper = new ObjectMapper();
                            TypeFactory typeFactory = objectMapper.getTypeFactory();
                            CollectionType collectionType = typeFactory.constructCollectionType(List.class, BookingPaymentModel.class);
                            ArrayList<BookingPaymentModel> getPaymentsArrayList;
                            getPaymentsArrayList = objectMapper.readValue(dataArray.toString(), collectionType);

                            // Every Payment of each booking is added to the total, and a booking
                            // whose payment list is empty adds nothing. For example, bills of 12.5
                            // and 7.25 show as "£19.75", and an empty data array shows "£0.00".
                            double totalSum = 0;
                            for (int i = 0; i < getPaymentsArrayList.size(); i++) {
                                // Payments are iterated as Object and cast; an element that is not
                                // a Payment throws ClassCastException, which ends in the generic
                                // toast and leaves the old total on screen.
                                for (Object payment : getPaymentsArrayList.get(i).getPayment()) {
                                    totalSum += ((Payment) payment).getOrderPaymentBill();
                                }
                            }
                            Log.wtf("Payments Dashboard", "Payments Dashboard List totalSum of all payments ------------> " + totalSum);
                            // String.format without a Locale follows the device default, so the
                            // decimal separator can differ by locale; two bills of 10 and 2.333
                            // show as "£12.33".
                            dashboardTotalPaymentsTextView.setText("£" + String.format("%.2f", totalSum));
                        } else {
                            try {
                                if (progressDialog != null && progressDialog.isShowing())
                                    progressDialog.dismiss();
                            } catch (Exception ee) {
                                ee.printStackTrace();
                            }
                            // The server's own message is shown; if Info has no "Message",
                            // getString throws and the generic toast appears instead.
                            String message = infoObject.getString("Message");
                            Toast.makeText(PaymentDashboard.this, message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Reached on any parse or mapping failure; the previously shown total is
                        // kept.
                        Toast.makeText(PaymentDashboard.this, "Something went wrong, please try again later.", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    try {
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                    volleyError.printStackTrace();
                    Toast.makeText(PaymentDashboard.this, "Network Error: please check your connection and try again later.", Toast.LENGTH_SHORT).show();
                    // Any network error closes the dashboard rather than leaving an empty total on
                    // screen.
                    finish();
                }
            });

        } catch (Exception e) {
            // Covers failures before a callback exists, so the dialog is closed here because no
            // callback will close it.
            e.printStackTrace();
            try {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            } catch (Exception ee) {
                ee.printStackTrace();
            }
            Toast.makeText(PaymentDashboard.this, "Something went wrong, please try again later.", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onBackPressed() {
        // Back handling is delegated to the drawer base class helper.
        onBackPressedAnyWhere();
    }
}
