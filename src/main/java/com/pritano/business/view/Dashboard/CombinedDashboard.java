/*
 * Shows a merchant's payments dashboard with four sections: orders, reservations shown as
 * bookings, gift cards and one-time payments. Each section has a pound total and a list of
 * customer rows, and all four are filled from one POST response. A row of period chips and a
 * custom-range popup choose the period, and the search bar supplies a search key. These choices
 * live in shared fields (tokenForApi, searchKey, customFilterStartDate, customFilterEndDate), and
 * getResults sends all of them on every call. onCreate must run setUpHeader and initialization
 * after onCreateDrawer sets the layout, and initialization ends by clicking the Today chip, which
 * starts the first fetch.
 */
package com.pritano.business.view.Dashboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.pritano.business.R;
import com.pritano.business.adaptors.Dashboard.CombinedDashboardAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.model.Dashboard.CombinedDashboardModel;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so the seven period chips share one onClick, which picks its
 * action from the clicked view's id.
 */
public class CombinedDashboard extends MainDrawerActivity implements View.OnClickListener {

    // TODO : Basic Declarations
    final String className = this.getClass().getSimpleName();
    // TODO : Network
    private NetworkManager networkManager;
    // TODO : Merchant Session Variables
    private SessionManager session;
    /**
     * Merchant details read from the session once in onCreate; the only entry used here is
     * BrandId, which becomes the last segment of the request URL.
     */
    private HashMap<String, String> merchantSession;
    // TODO : Header Layout Components
    private ImageView toggleBtn;
    /**
     * Screen title, set once from the NAME intent extra or a fixed fallback.
     */
    private TextView brandName;
    // TODO : Booking Filter Components
    private LinearLayout filtersMainLayout;
    /**
     * Period sent as Token in every request: Today, Yesterday, TwoDays, Week, TwoWeeks, Month or
     * Custom. Each chip or the popup's Filter button sets it before fetching, and the search
     * listeners reuse it, so a search always runs within the period chosen last.
     */
    private String tokenForApi = "Today";
    /**
     * The seven period chips. After a preset or an accepted custom range, one chip is drawn with
     * the selected background and white text, and the other six with the unselected background and
     * black text.
     */
    private TextView todayFilterTV, yesterdayFilterTV, twoDaysFilterTV, oneWeekFilterTV, twoWeekFilterTV, oneMonthFilterTV, allFilterTV;
    // TODO : Components
    private SearchView searchView;
    /**
     * Find button, enabled only while the query has non-blank text (see setSearchFindBtnDesign).
     */
    private TextView searchFindBtn;
    /**
     * Search text sent as SearchKey; empty means no search. Updated on every keystroke and cleared
     * on close, but it is only sent when a fetch is started.
     */
    private String searchKey = "";
    /**
     * One adapter per section. Each is replaced by a new one on every 200 response that has rows
     * for its section, and stays null until the first such response, which is why each
     * clearAdapter call checks for null first.
     */
    private CombinedDashboardAdapter combinedDashboardOrderAdapter, combinedDashboardBookingAdapter, combinedDashboardGiftAdapter, combinedDashboardOneTimeAdapter;
    /**
     * Period label above each section; all four always show the same text.
     */
    private TextView orderFilterTV, bookingFilterTV,giftCardFilterTV,oneTimeFilterTV;
    /**
     * Date line of each section: today's date for Today, the From/To range for a custom filter,
     * and hidden for the other presets.
     */
    private TextView orderFilterDateTV, bookingFilterDateTV, giftCardFilterDateTV, oneTimeFilterDateTV;
    /**
     * Pound totals, rewritten only by a response whose Info.Status is 200.
     */
    private TextView orderPaymentTV, bookingPaymentTV,giftCardPaymentTV,oneTimePaymentTV;
    /**
     * Section lists, each shown only when its response array has at least one row.
     */
    private RecyclerView ordersRecyclerView, bookingsRecyclerView, giftCardRecyclerView, oneTimeRecyclerView;
    /**
     * Start of the custom range as yyyy-MM-dd, set when a From date is picked. It is sent as
     * FromDate with every request, whatever the token, so it is an empty string until a range is
     * picked and afterwards keeps the last picked value even under a preset.
     */
    private String customFilterStartDate = "";
    /**
     * End of the custom range as yyyy-MM-dd, set when a To date is picked and sent as ToDate with
     * every request in the same way.
     */
    private String customFilterEndDate = "";
    /** The dialog of the last request; onDestroy dismisses it if that request is still pending. */
    private ProgressDialog progressDialog;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // TODO: Allocate Network
        session = new SessionManager(getApplicationContext(), className);
        merchantSession = session.getUserInfo();
        networkManager = NetworkManager.getInstance(this);
        // The session and network manager are ready before this call inflates
        // activity_combined_dashboard. setUpHeader and initialization look up views from that
        // layout, so they must come after it.
        onCreateDrawer(savedInstanceState, R.layout.activity_combined_dashboard);
        // TODO : Prevent screen to be automatically get off.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // TODO : Set Up Header
        setUpHeader();

        // TODO : Initialize components
        initialization();

        // TODO : Search View Query Listener
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting fetches for the current period with the submitted text. Returning
                // false leaves the submit unhandled, so the SearchView still runs its own default
                // handling.
                searchKey = query;
                getResults(tokenForApi,searchKey);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every keystroke updates the stored key and the Find button state, but it does
                // not by itself start a request.
                searchKey = newText;
                setSearchFindBtnDesign(newText);
                // Only an empty query refetches here, so erasing the text brings back the results
                // without a search. Non-empty text waits for a submit or the Find button.
                if (searchKey.isEmpty()) {
                    getResults(tokenForApi,searchKey);
                }
                return false;
            }
        });

        // TODO : Close Button Click Listener : On search view closed this function will execute
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing clears the stored key but starts no fetch of its own.
                searchKey = "";
                return false;
            }
        });

        // TODO : Search Button Click Listener.
        searchFindBtn.setOnClickListener((v) -> {
            // TODO : Call get data function
            getResults(tokenForApi, searchKey);

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the dialog of the most recent getResults call is held in the field. It is dismissed
        // here if still showing so it does not outlive the activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    // -------------------- Header --------------------------

    /**
     * Initializing Header Components.
     */
    private void setUpHeader() {
        // Looks up the header views, titles the screen and wires the drawer toggle. An exception
        // is only logged and may leave the header partly set up.
        try {
            // TODO : Header Init
            toggleBtn = findViewById(R.id.idToggleBtn);
            brandName = findViewById(R.id.idDashboardBrandName);


            Intent intent = getIntent();
            String name = intent.getStringExtra("NAME");

            // A null, empty or whitespace-only NAME falls back to the fixed title; for example, a
            // NAME of three spaces shows "Payments Dashboard".
            if (name != null && !name.trim().isEmpty()) {
                brandName.setText(name);
            } else {
                brandName.setText("Payments Dashboard");
            }


            // TODO : Toggle Button Click Listener
            toggleBtn.setOnClickListener((v) -> {
                // The toggle hands over to openDrawerAnyWhere, inherited from MainDrawerActivity.
                openDrawerAnyWhere();
            });

        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("CombinedDashboard -> setUpHeader -> ExceptionMessage -> ", e.getMessage());
        }
    }


    // -------------------- Initialization of Components -----------------------

    /**
     * Initialization of Components
     */
    private void initialization() {
        // Binds every view, registers this activity as the click listener of the seven chips,
        // gives each section list a vertical LinearLayoutManager, and finally clicks the Today
        // chip so the first fetch runs with the Today token. The click must stay last, because
        // onClick and getResults use the label, date, payment and list views bound above. Any
        // exception on the way skips the rest, including that first fetch, and is only printed.
        try {

            // TODO : Components Init
            searchView = findViewById(R.id.idCombinedDashboardSearchBar);
            searchFindBtn = findViewById(R.id.idCombinedDashboardSearchFindBtn);
            // Sets the Find button from the starting query, so it begins disabled when the bar is
            // empty.
            setSearchFindBtnDesign(searchView.getQuery().toString());

            // TODO : Filters Init
            filtersMainLayout = findViewById(R.id.idBookingMainActivityFilterMainLayout);

            todayFilterTV = findViewById(R.id.idBookingMainActivityTodayFilterTV);
            // Every chip uses this activity's onClick; the view id decides which period applies.
            todayFilterTV.setOnClickListener(this);

            yesterdayFilterTV = findViewById(R.id.idBookingMainActivityYesterdayFilterTV);
            yesterdayFilterTV.setOnClickListener(this);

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


            // TODO : Filter Texts Init
            orderFilterTV = findViewById(R.id.idCombinedDashboardOrderFilter);
            bookingFilterTV = findViewById(R.id.idCombinedDashboardBookingFilter);
            giftCardFilterTV = findViewById(R.id.idCombinedDashboardGiftCardFilter);
            oneTimeFilterTV = findViewById(R.id.idCombinedDashboardOneTimeFilter);

            // TODO : Filters Date Texts Init
            orderFilterDateTV = findViewById(R.id.idCombinedDashboardOrderFilterDate);
            bookingFilterDateTV = findViewById(R.id.idCombinedDashboardBookingFilterDate);
            giftCardFilterDateTV = findViewById(R.id.idCombinedDashboardGiftCardFilterDate);
            oneTimeFilterDateTV = findViewById(R.id.idCombinedDashboardOneTimeFilterDate);

            // TODO : Payment Texts
            orderPaymentTV = findViewById(R.id.idCombinedDashboardOrderPayment);
            bookingPaymentTV = findViewById(R.id.idCombinedDashboardBookingPayment);
            giftCardPaymentTV = findViewById(R.id.idCombinedDashboardGiftCardPayment);
            oneTimePaymentTV = findViewById(R.id.idCombinedDashboardOneTimePayment);

            // TODO : RecyclerViews
            ordersRecyclerView = findViewById(R.id.idCombinedDashboardOrderPaymentRecyclerView);
            // Not marked fixed size, since the list can change height each time a new adapter is
            // set.
            ordersRecyclerView.setHasFixedSize(false);
            ordersRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

            bookingsRecyclerView = findViewById(R.id.idCombinedDashboardBookingPaymentRecyclerView);
            bookingsRecyclerView.setHasFixedSize(false);
            bookingsRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

            giftCardRecyclerView = findViewById(R.id.idCombinedDashboardGiftPaymentRecyclerView);
            giftCardRecyclerView.setHasFixedSize(false);
            giftCardRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

            oneTimeRecyclerView = findViewById(R.id.idCombinedDashboardOneTimePaymentRecyclerView);
            oneTimeRecyclerView.setHasFixedSize(false);
            oneTimeRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

            // TODO :  Click Filter
            todayFilterTV.performClick();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    // ------------------------- Filters Methods Click Listener Functions --------------------------------

    /**
     * Filters Click Listener Method
     *
     * @param v clicked view
     */
    @Override
    public void onClick(View v) {
        try {
            // Each preset case does the same steps: draw its chip selected and the other six
            // unselected, set the section labels, show or hide the date lines, store the token and
            // fetch. The label shown and the token sent can differ; for example, "Two Days" is
            // shown while "TwoDays" is sent.
            switch (v.getId()) {
                case R.id.idBookingMainActivityTodayFilterTV:

                    todayFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_selected_bg));
                    todayFilterTV.setTextColor(getResources().getColor(R.color.white));

                    yesterdayFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                    yesterdayFilterTV.setTextColor(getResources().getColor(R.color.black));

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

                    // Shows the period name on all four section labels.
                    setFilterText("Today");

                    // The labels are shown again here because an accepted custom range hides them.
                    setFilterVisibility(View.VISIBLE);

                    try {
                        Calendar calendar = Calendar.getInstance();
                        Date todayDate = calendar.getTime();
                        // Today is the only preset with a date line. The date is formatted as the
                        // day number without padding followed by the short month name, using the
                        // default locale. If formatting throws, the date lines are hidden instead.
                        SimpleDateFormat sdf = new SimpleDateFormat("d MMM");
                        String dayOfMonth = sdf.format(todayDate);
                        setFilterDateVisibility(View.VISIBLE);
                        setFilterDateText(dayOfMonth);
                    } catch (Exception e) {
                        e.printStackTrace();
                        setFilterDateVisibility(View.GONE);
                    }
                    // Stored so later searches keep this period; the literal passed to getResults
                    // is the same token.
                    tokenForApi = "Today";
                    getResults("Today", searchKey);
                    break;
                case R.id.idBookingMainActivityYesterdayFilterTV:

                    yesterdayFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_selected_bg));
                    yesterdayFilterTV.setTextColor(getResources().getColor(R.color.white));

                    todayFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                    todayFilterTV.setTextColor(getResources().getColor(R.color.black));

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

                    setFilterText("Yesterday");
                    // Date lines are hidden for every preset except Today.
                    setFilterDateVisibility(View.GONE);

                    setFilterVisibility(View.VISIBLE);
                    tokenForApi = "Yesterday";
                    getResults("Yesterday", searchKey);
                    break;
                case R.id.idBookingMainActivity2DFilterTV:

                    twoDaysFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_selected_bg));
                    twoDaysFilterTV.setTextColor(getResources().getColor(R.color.white));

                    yesterdayFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                    yesterdayFilterTV.setTextColor(getResources().getColor(R.color.black));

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

                    setFilterText("Two Days");
                    setFilterDateVisibility(View.GONE);

                    setFilterVisibility(View.VISIBLE);
                    // The token has no space even though the label does; the request carries the
                    // token.
                    tokenForApi = "TwoDays";
                    getResults("TwoDays", searchKey);
                    break;
                case R.id.idBookingMainActivity1WFilterTV:

                    oneWeekFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_selected_bg));
                    oneWeekFilterTV.setTextColor(getResources().getColor(R.color.white));

                    yesterdayFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                    yesterdayFilterTV.setTextColor(getResources().getColor(R.color.black));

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

                    setFilterText("Week");
                    setFilterDateVisibility(View.GONE);

                    setFilterVisibility(View.VISIBLE);
                    // Week shows "Week" and sends the same word as its token.
                    tokenForApi = "Week";
                    getResults("Week", searchKey);
                    break;
                case R.id.idBookingMainActivity2WFilterTV:

                    twoWeekFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_selected_bg));
                    twoWeekFilterTV.setTextColor(getResources().getColor(R.color.white));

                    yesterdayFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                    yesterdayFilterTV.setTextColor(getResources().getColor(R.color.black));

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

                    setFilterText("Two Weeks");
                    setFilterDateVisibility(View.GONE);

                    setFilterVisibility(View.VISIBLE);
                    // Two weeks shows "Two Weeks" but sends "TwoWeeks".
                    tokenForApi = "TwoWeeks";
                    getResults("TwoWeeks", searchKey);
                    break;
                case R.id.idBookingMainActivity1MFilterTV:

                    oneMonthFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_selected_bg));
                    oneMonthFilterTV.setTextColor(getResources().getColor(R.color.white));

                    yesterdayFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                    yesterdayFilterTV.setTextColor(getResources().getColor(R.color.black));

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

                    setFilterText("Month");
                    setFilterDateVisibility(View.GONE);

                    setFilterVisibility(View.VISIBLE);
                    // Month shows "Month" and sends the same word as its token.
                    tokenForApi = "Month";
                    getResults("Month", searchKey);
                    break;
                case R.id.idBookingMainActivityAllFilterTV:
                    // The All chip only opens the custom range popup. Chip highlighting, labels
                    // and the token stay as they were until the popup's Filter button accepts a
                    // range, and stay unchanged if the popup is cancelled.
                    showFilterPopup();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("CombinedDashboard -> main onClick -> ExceptionMessage -> ", e.getMessage());
        }
    }

    // -------------------------------- Show Filter Popup ------------------------

    /**
     * Showing Filter Popup Method
     */
    private void showFilterPopup() {
        // Builds a focusable full-screen popup from booking_filter with From and To date fields
        // and Filter and Cancel buttons. Each call inflates a new popup and new calendars, so both
        // pickers first open on the current date. The picked dates go straight into
        // customFilterStartDate and customFilterEndDate, which outlive the popup even when it is
        // cancelled.
        try {
            LayoutInflater layoutInflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
            @SuppressLint("InflateParams") View popupView = layoutInflater.inflate(R.layout.booking_filter, null, false);

            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            int screenHeight = displayMetrics.heightPixels;
            int screenWidth = displayMetrics.widthPixels;

            // The last argument makes the popup focusable so it can take key events; the height
            // passed here is then replaced by MATCH_PARENT on the next line.
            PopupWindow filterPopup = new PopupWindow(popupView, screenWidth, screenHeight, true);
            filterPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            filterPopup.setOutsideTouchable(false);

            filterPopup.setOutsideTouchable(true);
            filterPopup.showAtLocation(popupView, Gravity.CENTER, 0, 0);


            // The content view must be focusable in touch mode to receive key events, so that the
            // back key handler below can dismiss the popup and consume the key.
            filterPopup.getContentView().setFocusableInTouchMode(true);
            filterPopup.getContentView().setOnKeyListener((v, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    filterPopup.dismiss();
                    return true;
                }
                return false;
            });

            LinearLayout calenderLayout = popupView.findViewById(R.id.idBookingFilterPopupCalenderLayout);
            LinearLayout calenderLayoutSecond = popupView.findViewById(R.id.idBookingFilterPopupCalenderLayoutSecond);
            final TextView dateText = popupView.findViewById(R.id.idBookingFilterPopupDate);
            final TextView endDateText = popupView.findViewById(R.id.idBookingFilterPopupEndDate);
            TextView filterBtn = popupView.findViewById(R.id.idBookingFilterPopupFilterBtn);
            TextView cancelBtn = popupView.findViewById(R.id.idBookingFilterPopupCancelBtn);

            // Holds the From date. It starts at the current date and time; the picker only changes
            // year, month and day, so its time of day stays the moment the popup was built.
            final Calendar myCalendar = Calendar.getInstance();

            final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    try {

                        // DatePicker reports months zero-based, as Calendar.MONTH expects, so
                        // monthOfYear is stored unchanged.
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        String myFormat = "yyyy-MM-dd";
                        // Formats as a four-digit year, two-digit month and two-digit day joined
                        // by hyphens.
                        SimpleDateFormat sdf = new SimpleDateFormat(myFormat);

                        dateText.setText(sdf.format(myCalendar.getTime()));

                        // The same formatted string is shown in the popup and stored for the
                        // request and the range label, so what the user sees matches what is sent.
                        customFilterStartDate = sdf.format(myCalendar.getTime());


                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.wtf("CombinedDashboard -> showFilterPopup -> date onDateSet -> ExceptionMessage -> ", e.getMessage());
                    }
                }

            };

            // Holds the To date. It is created after myCalendar, so its time of day is no earlier.
            // When From and To are set to the same day, the To time is therefore not before the
            // From time, and a one-day range passes the order check in the Filter handler.
            final Calendar myCalendarSecond = Calendar.getInstance();

            final DatePickerDialog.OnDateSetListener dateSecond = new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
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
                        Log.wtf("CombinedDashboard -> showFilterPopup -> dateSecond onDateSet -> ExceptionMessage -> ", e.getMessage());
                    }
                }

            };

            calenderLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        DatePickerDialog datePickerDialog = new DatePickerDialog(CombinedDashboard.this, date, myCalendar
                                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                                myCalendar.get(Calendar.DAY_OF_MONTH));
                        // Caps the picker at the current time so no future From date can be
                        // chosen.
                        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                        datePickerDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.wtf("CombinedDashboard -> showFilterPopup -> calenderLayout onClick -> ExceptionMessage -> ", e.getMessage());
                    }

                }
            });

            calenderLayoutSecond.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The To picker opens only once a From date is shown. It does not stop a
                        // To date earlier than From; the Filter button checks that.
                        if (dateText.getText().toString().trim().isEmpty()) {
                            Toast.makeText(CombinedDashboard.this, "Please select \"From\" date", Toast.LENGTH_SHORT).show();
                        } else {
                            DatePickerDialog datePickerDialog = new DatePickerDialog(CombinedDashboard.this, dateSecond, myCalendarSecond
                                    .get(Calendar.YEAR), myCalendarSecond.get(Calendar.MONTH),
                                    myCalendarSecond.get(Calendar.DAY_OF_MONTH));
                            // Future To dates are blocked the same way as From dates.
                            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                            datePickerDialog.show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.wtf("CombinedDashboard -> showFilterPopup -> calenderLayoutSecond onClick -> ExceptionMessage -> ", e.getMessage());
                    }

                }
            });

            filterBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        // Checks run in order: From present, To present, then To not before From.
                        // The first failing check shows its toast and the popup stays open with
                        // the picked dates kept.
                        if (dateText.getText().toString().trim().isEmpty()) {
                            Toast.makeText(CombinedDashboard.this, "Please select \"From\" date", Toast.LENGTH_SHORT).show();
                        } else if (endDateText.getText().toString().trim().isEmpty()) {
                            Toast.makeText(CombinedDashboard.this, "Please select \"To\" date", Toast.LENGTH_SHORT).show();
                        } else if (myCalendarSecond.getTime().before(myCalendar.getTime())) {
                            // Reached when the To day is earlier than the From day, because before
                            // compares the two full timestamps.
                            Toast.makeText(CombinedDashboard.this, "\"From\" date cannot be greater than \"To\" date.", Toast.LENGTH_SHORT).show();
                        } else {


                            // Accepting a range marks the All chip selected and the six preset
                            // chips unselected.
                            allFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_selected_bg));
                            allFilterTV.setTextColor(getResources().getColor(R.color.white));

                            yesterdayFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                            yesterdayFilterTV.setTextColor(getResources().getColor(R.color.black));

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

                            // A custom range hides the period labels and shows the range on the
                            // date lines instead.
                            setFilterVisibility(View.GONE);
                            setFilterDateVisibility(View.VISIBLE);
                            // HTML with white connecting words and light blue quoted dates,
                            // reading From "start" To "end". Html.fromHtml renders it into each of
                            // the four date lines.
                            String dateOneTime = "<font color=#FFFFFF>From </font><font color=#A6CBF0>\"" + customFilterStartDate + "\"</font> <font color=#FFFFFF> To </font> <font color=#A6CBF0>\"" + customFilterEndDate + "\"</font>";
                            orderFilterDateTV.setText(Html.fromHtml(dateOneTime));
                            bookingFilterDateTV.setText(Html.fromHtml(dateOneTime));
                            giftCardFilterDateTV.setText(Html.fromHtml(dateOneTime));
                            oneTimeFilterDateTV.setText(Html.fromHtml(dateOneTime));
                            // Stores Custom as the period so later searches also use this range;
                            // the dates themselves travel through the two fields read by
                            // getResults.
                            tokenForApi = "Custom";
                            getResults(tokenForApi,searchKey);
                            // The popup closes only after the fetch has been started, so the
                            // progress dialog opens first.
                            filterPopup.dismiss();

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.wtf("CombinedDashboard -> showFilterPopup -> filterBtn onClick -> ExceptionMessage -> ", e.getMessage());
                    }

                }
            });

            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel closes the popup without changing the period, but any dates already
                    // picked stay in the two fields and go out with the next request.
                    filterPopup.dismiss();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("CombinedDashboard -> showFilterPopup -> ExceptionMessage -> ", e.getMessage());
        }
    }


    // -------------------------- Dashboard Api Call Method ------
    private void getResults(String tokenForApi, String searchKey) {

        // TODO : Clear Adapter
        if (combinedDashboardOrderAdapter != null) {
            // Sends one request that fills all four sections. The parameters shadow the
            // tokenForApi and searchKey fields, so callers pass the values explicitly, while the
            // custom dates are read from the fields. The existing adapters are cleared first, so
            // the lists are empty while the request is pending and stay empty if it fails.
            combinedDashboardOrderAdapter.clearAdapter();
        }

        if (combinedDashboardBookingAdapter != null) {
            combinedDashboardBookingAdapter.clearAdapter();
        }

        if (combinedDashboardGiftAdapter != null) {
            combinedDashboardGiftAdapter.clearAdapter();
        }

        if (combinedDashboardOneTimeAdapter != null) {
            combinedDashboardOneTimeAdapter.clearAdapter();
        }


        try {
            // Refreshes the Find button from the bar's current text, which can differ from the key
            // passed in, for example when a chip is clicked right after the bar was closed.
            setSearchFindBtnDesign(searchView.getQuery().toString());
            // The dialog cannot be cancelled, so the screen is blocked until one of the two
            // callbacks below, or onDestroy, dismisses it.
            ProgressDialog progressDialog = new ProgressDialog(CombinedDashboard.this);
            // Each call overwrites the field with its new dialog, while the callbacks below
            // capture the local variable, so each response dismisses the dialog its own request
            // opened.
            this.progressDialog = progressDialog;
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(false);
            progressDialog.setMessage("please wait, retrieving result ....");
            progressDialog.show();

            // TODO : -----------------------------------------------------------------------------
            //                                  Network Request
            // TODO : -----------------------------------------------------------------------------

            // TODO : Json Body
            JSONObject jsonBody = new JSONObject();
            // Body fields: Token is the period, FromDate and ToDate are the stored custom range
            // (empty strings until one is picked), and SearchKey is the search text, empty when
            // there is no search. The URL ends with the session's BrandId; if that entry is
            // missing, string concatenation appends the text null.
            jsonBody.put("Token", tokenForApi);
            jsonBody.put("FromDate", customFilterStartDate);
            jsonBody.put("ToDate", customFilterEndDate);
            jsonBody.put("SearchKey", searchKey);

            // TODO : Urls
            String url = "/api/dashboard/GetDashboardInfo/" + merchantSession.get("BrandId");

            // TODO : Log Messages
            Log.wtf("getResults -> ", "url -> " + url);
            Log.wtf("getResults -> ", "object -> " + jsonBody);


            // TODO : Request
            networkManager.jsonObjectRequest(jsonBody, url, Request.Method.POST, new NetworkCallback() {
                // Receives the raw response text. The keyboard is hidden, the Find button
                // refreshed and the dialog dismissed before parsing, so the screen is unblocked
                // even when parsing fails.
                @Override
                public void onSuccess(String result) {
                    hideKeyboard(CombinedDashboard.this);
                    setSearchFindBtnDesign(searchView.getQuery().toString());
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Log.wtf("getResults ---> ", "result ----> " + result);
                    try {
                        JSONObject jsonObject = new JSONObject((result));
                        // A missing Info object or a missing or non-numeric Status throws into the
                        // catch at the end, which shows the retry toast.
                        JSONObject infoObject = jsonObject.getJSONObject("Info");
                        Log.wtf("getResults ---> ", "info object status ----> " + infoObject.getInt("Status"));
                        // Only Status 200 updates the screen. Any other status is just logged, so
                        // the lists stay cleared and the totals keep their previous text.
                        if (infoObject.getInt("Status") == 200) {

                            // An earlier request's response can arrive after this request started
                            // and refill the adapters; clearing them again drops those rows before
                            // this response is applied.
                            if (combinedDashboardOrderAdapter != null) {
                                combinedDashboardOrderAdapter.clearAdapter();
                            }

                            if (combinedDashboardBookingAdapter != null) {
                                combinedDashboardBookingAdapter.clearAdapter();
                            }

                            if (combinedDashboardGiftAdapter != null) {
                                combinedDashboardGiftAdapter.clearAdapter();
                            }

                            if (combinedDashboardOneTimeAdapter != null) {
                                combinedDashboardOneTimeAdapter.clearAdapter();
                            }

                            // Each total starts at 0.00 and is read in its own try. A missing or
                            // non-numeric key then shows £0.00 for that section without affecting
                            // the others.
                            double orderPayments = 0.00;
                            double bookingPayments = 0.00;
                            double giftCardPayments = 0.00;
                            double oneTimePayments = 0.00;

                            try {
                                orderPayments = jsonObject.getDouble("OrderPayments");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                bookingPayments = jsonObject.getDouble("ReservationPayments");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                giftCardPayments = jsonObject.getDouble("GiftCardPayments");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                oneTimePayments = jsonObject.getDouble("OneTimePayments");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            Log.wtf("getResults ---> ", "orderPayments ----> " + orderPayments);
                            Log.wtf("getResults ---> ", "bookingPayments ----> " + bookingPayments);
                            Log.wtf("getResults ---> ", "giftCardPayments ----> " + giftCardPayments);
                            Log.wtf("getResults ---> ", "oneTimePayments ----> " + oneTimePayments);

                            // Adds the pound sign and rounds to two decimals; for example, 12.5
                            // shows as £12.50 and 3.456 as £3.46. The decimal separator follows
                            // the default locale.
                            orderPaymentTV.setText("\u00A3" + String.format("%.2f", orderPayments));
                            bookingPaymentTV.setText("\u00A3" + String.format("%.2f", bookingPayments));
                            giftCardPaymentTV.setText("\u00A3" + String.format("%.2f", giftCardPayments));
                            oneTimePaymentTV.setText("\u00A3" + String.format("%.2f", oneTimePayments));

                            // Unlike the totals, all four arrays are required. A missing one
                            // throws into the outer catch after the totals are written but before
                            // any list is rebuilt.
                            JSONArray ordersArray = jsonObject.getJSONArray("OrdersData");
                            JSONArray refundsArray = jsonObject.getJSONArray("ReservationData");
                            JSONArray enquiryArray = jsonObject.getJSONArray("GiftCardData");
                            JSONArray contactArray = jsonObject.getJSONArray("OneTimePaymentsData");

                            // New lists on every response; each becomes the backing list of a new
                            // adapter only when it has rows.
                            ArrayList<CombinedDashboardModel> combinedDashboardOrderDataList = new ArrayList<>();
                            ArrayList<CombinedDashboardModel> combinedDashboardBookingDataList = new ArrayList<>();
                            ArrayList<CombinedDashboardModel> combinedDashboardGiftDataList = new ArrayList<>();
                            ArrayList<CombinedDashboardModel> combinedDashboardOneTimeDataList = new ArrayList<>();

                            // All four arrays share one row shape: CustomerFirstName,
                            // CustomerLastName, CustomerEmail and an OrderPaymentBill amount,
                            // whatever the section. A row missing any of these throws into the
                            // outer catch; sections rebuilt before it keep their new rows, and the
                            // rest stay cleared.
                            for (int i = 0; i < ordersArray.length(); i++) {
                                CombinedDashboardModel bookingModel = new CombinedDashboardModel(
                                        ordersArray.getJSONObject(i).getString("CustomerFirstName"),
                                        ordersArray.getJSONObject(i).getString("CustomerLastName"),
                                        ordersArray.getJSONObject(i).getString("CustomerEmail"),
                                        ordersArray.getJSONObject(i).getDouble("OrderPaymentBill"));
                                combinedDashboardOrderDataList.add(bookingModel);
                            }

                            // A section with rows gets a new adapter and a visible list. An empty
                            // section hides its list, and its old, already cleared adapter stays
                            // attached.
                            if (combinedDashboardOrderDataList.size() > 0) {

                                ordersRecyclerView.setVisibility(View.VISIBLE);
                                combinedDashboardOrderAdapter = new CombinedDashboardAdapter(CombinedDashboard.this, combinedDashboardOrderDataList);
                                ordersRecyclerView.setAdapter(combinedDashboardOrderAdapter);

                            } else {
                                ordersRecyclerView.setVisibility(View.GONE);
                            }

                            // ReservationData rows fill the bookings section.
                            for (int i = 0; i < refundsArray.length(); i++) {
                                CombinedDashboardModel bookingModel = new CombinedDashboardModel(
                                        refundsArray.getJSONObject(i).getString("CustomerFirstName"),
                                        refundsArray.getJSONObject(i).getString("CustomerLastName"),
                                        refundsArray.getJSONObject(i).getString("CustomerEmail"),
                                        refundsArray.getJSONObject(i).getDouble("OrderPaymentBill"));
                                combinedDashboardBookingDataList.add(bookingModel);
                            }

                            if (combinedDashboardBookingDataList.size() > 0) {
                                bookingsRecyclerView.setVisibility(View.VISIBLE);
                                combinedDashboardBookingAdapter = new CombinedDashboardAdapter(CombinedDashboard.this, combinedDashboardBookingDataList);
                                bookingsRecyclerView.setAdapter(combinedDashboardBookingAdapter);
                            } else {
                                bookingsRecyclerView.setVisibility(View.GONE);
                            }


                            // TODO : Gift Card


                            for (int i = 0; i < enquiryArray.length(); i++) {
                                // GiftCardData rows fill the gift card section.
                                CombinedDashboardModel bookingModel = new CombinedDashboardModel(
                                        enquiryArray.getJSONObject(i).getString("CustomerFirstName"),
                                        enquiryArray.getJSONObject(i).getString("CustomerLastName"),
                                        enquiryArray.getJSONObject(i).getString("CustomerEmail"),
                                        enquiryArray.getJSONObject(i).getDouble("OrderPaymentBill"));
                                combinedDashboardGiftDataList.add(bookingModel);
                            }

                            if (combinedDashboardGiftDataList.size() > 0) {
                                giftCardRecyclerView.setVisibility(View.VISIBLE);
                                combinedDashboardGiftAdapter = new CombinedDashboardAdapter(CombinedDashboard.this, combinedDashboardGiftDataList);
                                giftCardRecyclerView.setAdapter(combinedDashboardGiftAdapter);

                            } else {
                                giftCardRecyclerView.setVisibility(View.GONE);
                            }

                            for (int i = 0; i < contactArray.length(); i++) {
                                // OneTimePaymentsData rows fill the one-time section.
                                CombinedDashboardModel bookingModel = new CombinedDashboardModel(
                                        contactArray.getJSONObject(i).getString("CustomerFirstName"),
                                        contactArray.getJSONObject(i).getString("CustomerLastName"),
                                        contactArray.getJSONObject(i).getString("CustomerEmail"),
                                        contactArray.getJSONObject(i).getDouble("OrderPaymentBill"));
                                combinedDashboardOneTimeDataList.add(bookingModel);
                            }

                            if (combinedDashboardOneTimeDataList.size() > 0) {
                                oneTimeRecyclerView.setVisibility(View.VISIBLE);
                                combinedDashboardOneTimeAdapter = new CombinedDashboardAdapter(CombinedDashboard.this, combinedDashboardOneTimeDataList);
                                oneTimeRecyclerView.setAdapter(combinedDashboardOneTimeAdapter);
                            } else {
                                oneTimeRecyclerView.setVisibility(View.GONE);
                            }

                        } else {
                            Log.wtf("getResults ---> ", "info object not 200 ----> ");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Every parsing failure ends here with the retry toast; the dialog was
                        // already dismissed above.
                        Toast.makeText(CombinedDashboard.this, "Unable to get complete data please try again later.", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    error.printStackTrace();
                    // A Volley error unblocks the screen the same way as a success. The lists stay
                    // cleared, the totals stay unchanged, and a network toast is shown.
                    hideKeyboard(CombinedDashboard.this);
                    setSearchFindBtnDesign(searchView.getQuery().toString());
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(CombinedDashboard.this, "Network Error: please check your connection and try again later.", Toast.LENGTH_SHORT).show();
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
            // An exception while building the request or the dialog is only logged, so the user
            // sees no toast and no request is sent.
            Log.wtf("CombinedDashboard -> getResults() -> main catch (Exception e) -> ExceptionMessage -> ", e.getMessage());
        }
    }



    // ----------------------------------------- Utility  ---------------------------------

    /**
     * Searchfind btn design show
     * @param query search query
     */
    private void setSearchFindBtnDesign(String query) {
        try {
            // Non-blank text gives the enabled, active style; blank text, for example "  ",
            // disables the button with the grey style. A null query throws inside the try and is
            // only printed.
            if (!query.trim().isEmpty()) {
                searchFindBtn.setEnabled(true);
                searchFindBtn.setTextColor(getResources().getColor(R.color.white));
                searchFindBtn.setBackgroundResource(R.drawable.searchview_find_btn);
            } else {
                searchFindBtn.setEnabled(false);
                searchFindBtn.setTextColor(getResources().getColor(R.color.grayColor));
                searchFindBtn.setBackgroundResource(R.drawable.giftcard_searchview_bg);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    /**
     * Setting Filter Date visibility.
     *
     * @param visibility visibility of filter date
     */
    private void setFilterDateVisibility(int visibility) {
        try{
            // One visibility goes to all four date lines so the sections never disagree.
            orderFilterDateTV.setVisibility(visibility);
            bookingFilterDateTV.setVisibility(visibility);
            giftCardFilterDateTV.setVisibility(visibility);
            oneTimeFilterDateTV.setVisibility(visibility);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Setting Filter Text visibility.
     *
     * @param visibility visibility of filter text
     */
    private void setFilterVisibility(int visibility) {
        try{
            // One visibility goes to all four period labels, hidden for a custom range and shown
            // for presets.
            orderFilterTV.setVisibility(visibility);
            bookingFilterTV.setVisibility(visibility);
            giftCardFilterTV.setVisibility(visibility);
            oneTimeFilterTV.setVisibility(visibility);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Setting Filter date text
     *
     * @param text text of date
     */
    private void setFilterDateText(String text) {
        try{
            // The same date text goes to all four sections; only Today uses this plain form, while
            // the custom range sets the date lines directly with HTML.
            orderFilterDateTV.setText(text);
            bookingFilterDateTV.setText(text);
            giftCardFilterDateTV.setText(text);
            oneTimeFilterDateTV.setText(text);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Setting Filter Text..
     *
     * @param text text to set
     */
    private void setFilterText(String text) {
        try{
            // The same period name goes to all four section labels.
            orderFilterTV.setText(text);
            bookingFilterTV.setText(text);
            giftCardFilterTV.setText(text);
            oneTimeFilterTV.setText(text);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Hiding Keyboard
     * @param activity current activity is required
     */
    private void hideKeyboard( Activity activity) {
        try{
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            // getCurrentFocus returns null when no view has focus. The resulting exception is
            // caught, so in that case the keyboard is left as it is.
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    // ------------------------------------- On Button Back -----------------------

    // TODO : On Button Back Pressed : navigation drawer
    @Override
    public void onBackPressed() {
        // Back presses go to onBackPressedAnyWhere from MainDrawerActivity instead of the default
        // Activity handling.
        onBackPressedAnyWhere();
    }
}
