/*
 * Shows a brand's reservations in a six-tab pager and lets staff filter them by date, switch list
 * mode, print booking receipts, release tables, and assign or hold tables. Data moves in a fixed
 * order. getBookingSettings fetches the brand settings, builds the tab adapter and then calls
 * getReservations. getReservations posts the filter token, hands each status list to its fragment
 * through setup, and then calls getRecentBookings. The filter state (tokenForApi plus the two
 * custom date strings) and reservationMode are shared by every reload path: filter taps, swipe
 * refresh, broadcasts, fragment callbacks and successful table changes. Table picking runs through
 * showTablesAssignmentPopup, callGetTablesList and assignTables, which all read and rewrite
 * selectedTablesList; onResume registers two broadcast receivers that onPause unregisters, so
 * those two calls must stay paired.
 */
package com.pritano.business.view.Booking;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.google.android.material.tabs.TabLayout;
import com.pritano.business.DatabaseHandler.PrintSettingLocalDB;
import com.pritano.business.DatabaseHandler.PrintSettingTwoLocDb;
import com.pritano.business.R;
import com.pritano.business.adaptors.Booking.BookingRecentAdapter;
import com.pritano.business.adaptors.Booking.BookingTabsAccessAdapter;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderTablesAdapter;
import com.pritano.business.controller.GlobalClass;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Beep;
import com.pritano.business.helper.Helper;
import com.pritano.business.interfaces.BookingFilterListener;
import com.pritano.business.interfaces.IUpdateApiListener;
import com.pritano.business.model.AllBookingReceiptModel;
import com.pritano.business.model.EpsonPrintCommandModel;
import com.pritano.business.model.GetBookingModels.BookingInfoModel;
import com.pritano.business.model.GetBookingModels.GetBookings;
import com.pritano.business.model.PrinterSetingsLocalDB.PrinterSettingModel;
import com.pritano.business.model.SettingModels.Settings;
import com.pritano.business.model.TableModels.TableModel;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.services.Printer.Communication;
import com.pritano.business.services.Printer.ModelCapability;
import com.pritano.business.services.Printer.MyEpsonManager;
import com.pritano.business.services.Printer.PrinterSettings;
import com.pritano.business.services.Printer.functions.PrinterFunctions;
import com.pritano.business.services.Printer.localizereceipts.ILocalizeAllBookingReceipt;
import com.pritano.business.services.Printer.localizereceipts.ILocalizeBookingReceipt;
import com.pritano.business.view.MainDrawerActivity;
import com.pritano.business.view.settings.SettingMainActivity;
import com.starmicronics.starioextension.StarIoExt;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is the listener object for its fragments, the filter fragment and the tables
 * adapter. The overridden methods updateToken, closeFragment, customFilterDates, updateApiMethod,
 * printBooking, removeBookingTables, addTables, callGetTablesList and showTableSnackBars are its
 * side of the implemented interfaces. getBookingFilterListener and getUpdateApiListener both hand
 * out this same instance. MainDrawerActivity supplies onCreateDrawer, openDrawerAnyWhere and
 * onBackPressedAnyWhere, which host the layout, the side menu and back handling.
 */
public class BookingMainActivity extends MainDrawerActivity implements
        BookingFilterListener,
        IUpdateApiListener, View.OnClickListener, CreateOrderTablesAdapter.TablesListener {
    /**
     * Simple name of the runtime class, passed to the SessionManager constructor in onCreate. A
     * subclass would pass its own name here rather than BookingMainActivity.
     */
    final String className = getClass().getSimpleName();
    /**
     * Last value reported through closeFragment. A true value is also what makes closeFragment
     * hide the filter container.
     */
    public Boolean isClicked = false;
    /**
     * Static, so one value is shared by every instance of this activity; it starts false when the
     * class loads. It is overwritten from the reservation settings on each successful settings
     * load. All six fragments receive it on the next getReservations call.
     */
    public static boolean isPrintReservation = false;
    /**
     * Same lifecycle as isPrintReservation but filled from the auto-print setting. Both flags are
     * handed to each fragment's setup together; this class does not read either one to decide on
     * printing.
     */
    public static boolean isAutoPrintReservation = false;
    /**
     * Mode toggle state. It starts false, which matches the initial reservationMode of "Action".
     * Each tap of the mode button flips it, and changeReservationMode turns it into the "Diary" or
     * "Action" string.
     */
    private Boolean isDiary = false;
    /**
     * One list per tab, all replaced together on every status-200 reservations response. They stay
     * null until the first successful load, which is why the page-change listener and the
     * print-all check test getBookedList for null first. getBookedList is also the data printed by
     * the print-all button.
     */
    private List<BookingInfoModel> getRequestedList, getBookedList, getDeclinedList, getCancelledList, getNoShowList, getShowList;
    /**
     * Created anew on each successful settings load. getReservations fetches pages 0 to 5 from it
     * by index and casts them to RequestedFragment, BookedFragment, ShowFragment,
     * DeclinedFragment, CancelledFragment and NoShowFragment, so the adapter's page order must
     * match that list. While it is still null, a reservations response throws inside the success
     * handler, and the handler's catch takes it.
     */
    private BookingTabsAccessAdapter myTabAccessAdapter;
    /**
     * Date filter token sent as the "Token" field of every reservations request. This class sets
     * "Today", "Custom", "Week", "TwoWeeks" or "Month", and updateToken stores whatever string it
     * is given. Only "Custom" makes getReservations also send FromDate and ToDate.
     */
    private String tokenForApi = "Today";

    private TabLayout myTabLayout;
    private ViewPager myViewPager;
    private TextView todayFilterTV, tomorrowFilterTV, twoDaysFilterTV, oneWeekFilterTV, twoWeekFilterTV, oneMonthFilterTV, allFilterTV, filterText;
    private LinearLayout printAllBookingBtn, holdTableBookingBtn;
    private TextView selectedTablesTV, clearSelectedTablesBtn, tablesDoneButton, tablesTextView;
    private ImageView newBookingButton, filterIcon;
    /**
     * Main-thread handler that carries the repeating settings reload posted in onCreate. onPause
     * removes all of its callbacks with a null token, so after a pause the reload no longer
     * repeats; onResume performs one settings load instead.
     */
    private Handler handler;
    /**
     * Shared, non-cancelable dialog used only by getReservations. The lifecycle methods dismiss it
     * so it is not left showing on a stopped or destroyed window. The settings, recent-bookings
     * and detail requests each build their own dialog instead.
     */
    private ProgressDialog progressDialog;
    /**
     * isBookingsActive decides whether the "Bookings are OFF" label shows. isBookedByDefault
     * decides whether the pager opens on Booked (page 1) or Requested (page 0). Both come from the
     * settings response.
     */
    private boolean isBookingsActive, isBookedByDefault;
    private LinearLayout fragmentLayout, reservationLableLayout, filtersMainLayout, reservationModeButton, recentBookingBtn, searchBookingBtn, settingsButton;
    private RelativeLayout tableAllocationTab;
    private TextView reservationLabelTextView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * reservationMode is passed to every fragment's setup on each load. The two custom dates are
     * yyyy-MM-dd strings that the server receives only while tokenForApi is "Custom". They are
     * also passed to the fragments and to the print-all model, and they keep their last values
     * when another token is chosen.
     */
    private String reservationMode = "Action", customFilterStartDate = "", customFilterEndDate = "";
    private String dineInBtnImage = "https://cdn.example/images/business/order/dinein.png";
    private ImageView diaryModeImage, actionModeImage, dineInTabImageView;
    /**
     * Guest-count field of the tables popup that was built most recently; it is reassigned each
     * time the popup is inflated. It is read only in hold-table mode.
     */
    private EditText guestEditText;
    private String tableFinalString = "", tableOrderDeliveryDateAndTime = "";
    /**
     * Tables picked in the tables popup, in tap order. It is handed to each new
     * CreateOrderTablesAdapter and is the source of the "Selected:" label and of the TableList ids
     * that assignTables sends. The hold button, addTables and onResume each start a new empty
     * list; assignTables and removeBookingTables clear it after a response.
     */
    private ArrayList<TableModel> selectedTablesList = new ArrayList<>();
    /**
     * Tables from the last GetActiveTables response. They are kept so the adapter can be rebuilt
     * with the same tables each time the selection changes.
     */
    private ArrayList<TableModel> tableModelArrayList = new ArrayList<>();
    /**
     * Rebuilt on each tables response and on each selection change. The previous instance is
     * cleared before a new tables request starts.
     */
    private CreateOrderTablesAdapter tableAdapter;
    /**
     * Reservation whose tables are being assigned. addTables sets it, and it forms the last path
     * segment of the updateMerchantNotesTableId URL; onResume sets it back to 0.
     */
    private int reservationId = 0;
    /**
     * tablesRecyclerView points at the grid in the latest tables popup. When it is null, the
     * selection handlers close the popup and ask the user to pick again.
     */
    private RecyclerView tablesRecyclerView, recentBookingRecyclerView;
    private NetworkManager networkManager;
    /**
     * Result of the last successful recent-bookings request, or null before then. The recent
     * button opens its popup only when this list has at least one entry.
     */
    private ArrayList<BookingInfoModel> getRecentList;
    private ImageView toggleBtn;
    /**
     * Stores for the first and second printer settings. Both are looked up by brand id when
     * printing.
     */
    private PrintSettingLocalDB printSettingLocalDB;
    private PrintSettingTwoLocDb print2SettingLocalDB;
    /**
     * Kept as a field so that onResume, the network callbacks and the selection handler can
     * dismiss whichever tables popup is open.
     */
    private PopupWindow tablesPopup;
    /**
     * User info read once in onCreate. Its "BrandId" entry is used as a path segment in several
     * URLs and is parsed with Integer.parseInt for request bodies.
     */
    private HashMap<String, String> merchantSession;
    private SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Base setup runs first. The session, network manager and drawer layout must all exist
        // before the view lookups below.
        super.onCreate(savedInstanceState);
        Helper.appendLogText("BookingMainActivity - Starter - onCreate()");

        // The session must exist before merchantSession is read and before any button listener
        // reads session flags. merchantSession is read only here, so a brand change made elsewhere
        // is not seen until the activity is recreated.
        session = new SessionManager(getApplicationContext(), className);
        merchantSession = session.getUserInfo();
        networkManager = NetworkManager.getInstance(this);

        // Inflates booking_main inside the drawer host. Every findViewById below depends on this
        // call having run first.
        onCreateDrawer(savedInstanceState, R.layout.booking_main);

        // Keeps the display on while this window is visible.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        printSettingLocalDB = PrintSettingLocalDB.getInstance(getApplicationContext());
        print2SettingLocalDB = PrintSettingTwoLocDb.getInstance(getApplicationContext());

        Log.wtf("BookingMainActivity ---> ", "onCreate called ---> ");
        setupHeader();
        // One dialog serves all reservation loads. It is not cancelable, so the user cannot
        // dismiss it while a request is in flight.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(false);
        Log.wtf("Filter Token ---->", "Filter token in onCreate method top token is  -----> " + tokenForApi);
        // The filter bar stays hidden until the pager is on a page other than Requested.
        // onPageSelected and the settings handler switch it on and off after that.
        filtersMainLayout = findViewById(R.id.idBookingMainActivityFilterMainLayout);
        filtersMainLayout.setVisibility(View.GONE);
        settingsButton = findViewById(R.id.idBookingMainActivitySettingsBtn);

        todayFilterTV = findViewById(R.id.idBookingMainActivityTodayFilterTV);
        todayFilterTV.setOnClickListener(this);
        tomorrowFilterTV = findViewById(R.id.idBookingMainActivityTomFilterTV);
        tomorrowFilterTV.setOnClickListener(this);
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
        // Hidden until setBookingLabel finds that bookings are inactive.
        reservationLableLayout = findViewById(R.id.idReservationLabelLayout);
        reservationLableLayout.setVisibility(View.GONE);
        reservationLabelTextView = findViewById(R.id.idReservationLabelText);
        printAllBookingBtn = findViewById(R.id.idReservationPrintAllBookings);

        settingsButton = findViewById(R.id.idBookingMainActivitySettingsBtn);
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the session's redirect flag is false, the booking-specific settings screen
                // opens; when it is true, the general settings screen opens instead.
                if (!session.getRedirectToBookingSetting()) {
                    startActivity(new Intent(BookingMainActivity.this, BookingSettingMainActivity.class));
                    Helper.appendLogText("BookingMainActivity - Settings Button Clicked \nRedirecting to BookingSettingsMainActivity.");
                } else {
                    startActivity(new Intent(BookingMainActivity.this, SettingMainActivity.class));
                    Helper.appendLogText("BookingMainActivity - Settings Button Clicked \nRedirection SettingsMainActivity.");
                }
            }
        });

        reservationModeButton = findViewById(R.id.idReservationModeButton);
        diaryModeImage = findViewById(R.id.idReservationDiaryModeImg);
        actionModeImage = findViewById(R.id.idReservationActionModeImg);
        reservationModeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Helper.appendLogText("BookingMainActivity - Diary Or Expanded Button clicked.");

                // The mode is flipped before the call, so changeReservationMode receives the new
                // value and reloads with it.
                isDiary = !isDiary;
                changeReservationMode(isDiary);
            }
        });
        recentBookingBtn = findViewById(R.id.idBookingMainActivityRecentBookingBtn);
        recentBookingBtn.setOnClickListener(view -> {

            // getRecentList is null before the first recent-bookings response, so the null check
            // must come before size(). An empty list shows a toast instead of an empty popup.
            if (getRecentList != null && getRecentList.size() > 0) {
                Log.wtf("recentBookingBtn ---> ", "getRecentList.size() ----> " + getRecentList.size());

                Helper.appendLogText("BookingMainActivity - Recent Bookings Button clicked.");
                showRecentBookingsPopup();

            } else {
                Toast.makeText(this, "Currently there are no recent bookings to show.", Toast.LENGTH_SHORT).show();

                Helper.appendLogText("BookingMainActivity - Recent Bookings Button clicked \nNo Recent Bookings Found.");

            }
        });
        holdTableBookingBtn = findViewById(R.id.idBookingMainActivityOneClickBookBtn);
        // Read once at creation. A change to the one-click flag while this screen is open shows
        // only after the activity is recreated.
        if (session.isOneClickBookingEnabled()) {
            holdTableBookingBtn.setVisibility(View.VISIBLE);
        } else {
            holdTableBookingBtn.setVisibility(View.GONE);
        }
        holdTableBookingBtn.setOnClickListener(view -> {

            // Starts from an empty selection so that no tables from an earlier popup carry over. A
            // null model plus true opens the popup in hold mode: the guest field is shown and the
            // one-click endpoint is used on submit.
            selectedTablesList = new ArrayList<>();
            showTablesAssignmentPopup(null, true);
        });
        searchBookingBtn = findViewById(R.id.idBookingMainActivitySearchBtn);
        searchBookingBtn.setOnClickListener(view -> {
            Helper.appendLogText("BookingMainActivity - Search Bookings Button clicked.");
            startActivity(new Intent(this, BookingSearchActivity.class));
        });

        newBookingButton = findViewById(R.id.idBookingMainActivityAddButton);
        newBookingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Helper.appendLogText("BookingMainActivity - New Booking Button clicked.");
                startActivity(new Intent(BookingMainActivity.this, NewBookingActivity.class));
            }
        });
        filterIcon = findViewById(R.id.idBookingMainActivityFilterIcon);
        filterText = findViewById(R.id.idBookingMainActivityFilterText);
        fragmentLayout = findViewById(R.id.idBookingMainActivityFilterFragmentLayout);
        // Shows the container and replaces its content with a new FilterResult on each tap.
        // closeFragment(true) hides the container again.
        filterIcon.setOnClickListener(view -> {
            fragmentLayout.setVisibility(View.VISIBLE);
            getSupportFragmentManager().beginTransaction().replace(R.id.idBookingMainActivityFilterFragmentLayout, new FilterResult()).commit();
        });
        Log.wtf("Filter Token ---->", "Filter token in getReservations(tokenForApi) method token is  -----> " + tokenForApi);
        swipeRefreshLayout = findViewById(R.id.bookingMainSwipeToRefresh);
        // Reloads with the current filter token. setRefreshing(false) runs right after the request
        // is queued, so the swipe spinner stops at once and the shared progress dialog shows the
        // wait instead.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Helper.appendLogText("BookingMainActivity - User swiped down to refresh the entire bookings - Swipe Refresh Called.");
                getReservations(tokenForApi);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        try {
            // Created here so that the runnable posted below and the removeCallbacksAndMessages
            // call in onPause act on the same handler.
            handler = new Handler();
            // 600000 ms is 10 × 60 × 1000.
            int delay = 600000;
            // reload the booking settings every ten minutes
            handler.postDelayed(new Runnable() {
                public void run() {
                    getBookingSettings();
                    // Reposting itself with the same delay is what makes the reload repeat. Each
                    // run calls getBookingSettings, which on success rebuilds the pager and then
                    // reloads reservations and recent bookings.
                    handler.postDelayed(this, delay);
                }
            }, delay);
        } catch (Exception e) {
            // Only logs. The screen carries on without the periodic settings reload in that case.
            Log.wtf("BookingMainActivity ->", "onCreate  handler = new Handler() -> Exception e  -> " + e.getMessage());
        }
    }


    /**
     * Wires the header menu button to the drawer that MainDrawerActivity provides.
     */
    private void setupHeader() {
        toggleBtn = findViewById(R.id.idToggleBtn);
        toggleBtn.setOnClickListener(view -> {
            Helper.appendLogText("BookingMainActivity - Side Menu Button Clicked.");

            openDrawerAnyWhere();
        });
    }

    /**
     * Applies the mode to the button's look and to reservationMode. true gives the green
     * background, shows the action image and sets "Diary". false gives the blue background, shows
     * the diary image and sets "Action".
     */
    private void changeReservationMode(Boolean isDiary) {

        try {
            if (isDiary) {
                reservationModeButton.setBackground(getResources().getDrawable(R.drawable.green_action_bg));
                actionModeImage.setVisibility(View.VISIBLE);
                diaryModeImage.setVisibility(View.GONE);
                reservationMode = "Diary";
            } else {
                reservationModeButton.setBackground(getResources().getDrawable(R.drawable.blue_diary_bg));
                actionModeImage.setVisibility(View.GONE);
                diaryModeImage.setVisibility(View.VISIBLE);
                reservationMode = "Action";
            }
        } catch (Exception e) {
            // A resource failure only logs, and reservationMode may then keep its old value; the
            // reload below still runs.
            e.printStackTrace();
            Log.wtf("BookingMainActivity -> changeReservationMode -> ExceptionMessage -> ", e.getMessage());
        }

        // Placed outside the try so the fragments are always set up again with whatever
        // reservationMode now holds.
        getReservations(tokenForApi);
    }

    /**
     * Loads the brand's booking settings; on status 200 it builds the pager, applies the settings
     * and chains into getReservations. Any non-200 status, parse error or network error clears the
     * cached settings and closes the screen, so this call gates the whole activity. It runs from
     * onResume and from the ten-minute timer.
     */
    private void getBookingSettings() {

        Helper.appendLogText("BookingMainActivity - getBookingSettings() called.");

        try {
            // A new dialog is created on every call. A timer run that overlaps an onResume run
            // therefore shows two dialogs, and each callback dismisses only its own.
            ProgressDialog progressDialogOne = new ProgressDialog(BookingMainActivity.this);
            progressDialogOne.setCancelable(false);
            progressDialogOne.setIndeterminate(false);
            progressDialogOne.setMessage("please wait, retrieving settings ....");
            try {
                progressDialogOne.show();
            } catch (Exception e) {
                e.printStackTrace();
                Log.wtf("BookingMainActivity -> ", "ProgressDialog -> catch (Exception e) -> " + e.getMessage());
            }

            // The brand id from the session map is the last path segment. A missing key would put
            // the text "null" into the path, because string concatenation turns a null into that
            // word.
            String URL1 = "/api/BrandSetting/getOrderandReservation/" + merchantSession.get("BrandId");
            Helper.appendLogText("BookingMainActivity - getBookingSettings() - API Called \nURL -> " + URL1);

            // No body is sent.
            networkManager.jsonObjectRequest(null, URL1, Request.Method.GET, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    Helper.appendLogText("BookingMainActivity - getBookingSettings() - onSuccess()");
                    Log.wtf("getBookingSettings ---> ", "Result of the API ----> " + result);

                    try {
                        if (progressDialogOne != null) {
                            if (progressDialogOne.isShowing()) {
                                progressDialogOne.dismiss();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.wtf("BookingMainActivity -> ", "ProgressDialog -> catch (Exception e) -> " + e.getMessage());
                    }

                    try {
                        JSONObject obj = new JSONObject(result);
                        JSONObject infoObj = obj.getJSONObject("Info");
                        Log.wtf("getBookingSettings ---> ", "info object status ----> " + infoObj.getInt("Status"));
                        // Only status 200 inside the "Info" object counts as success; reaching
                        // onSuccess is not enough on its own.
                        if (infoObj.getInt("Status") == 200) {

                            try {
                                // Caches the whole raw response string in the session. If storing
                                // it throws, null is stored instead so that no partial value is
                                // left.
                                session.setBookingSettingsCacheApiResult(result);
                            } catch (Exception e) {
                                e.printStackTrace();
                                session.setBookingSettingsCacheApiResult(null);
                            }

                            Helper.appendLogText("BookingMainActivity - getBookingSettings() - onSuccess() - Status 200");

                            // Looked up here rather than in onCreate because the pager is
                            // configured only once settings exist.
                            myViewPager = findViewById(R.id.bookingMainTabsPager);
                            myTabLayout = findViewById(R.id.bookingMainTabs);
                            // Tablets always get fixed tabs. Phones get fixed tabs in landscape
                            // and scrollable tabs in portrait, where six titles may not fit the
                            // width.
                            if (new Helper().isTablet(BookingMainActivity.this)) {
                                myTabLayout.setTabMode(TabLayout.MODE_FIXED);
                            } else {

                                int orientation = getResources().getConfiguration().orientation;
                                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                    myTabLayout.setTabMode(TabLayout.MODE_FIXED);
                                } else {
                                    myTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                                }
                            }
                            // Drops the old adapter reference. A new adapter is built on every
                            // successful settings load, which happens on each resume and on each
                            // timer run.
                            if (myTabAccessAdapter != null) {
                                myTabAccessAdapter = null;
                            }
                            myTabAccessAdapter = new BookingTabsAccessAdapter(getSupportFragmentManager());
                            myViewPager.setAdapter(myTabAccessAdapter);
                            // The off-screen limit equals the page count, so every page stays
                            // alive off screen. That lets getReservations call setup on all six
                            // fragments even when only one is visible.
                            myViewPager.setOffscreenPageLimit(myTabAccessAdapter.getCount());
                            myTabLayout.setupWithViewPager(myViewPager);

                            // Runs on each page change and shows or hides the filter bar and the
                            // print-all button depending on which tab is current.
                            myViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                @Override
                                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                }

                                @Override
                                public void onPageSelected(int position) {
                                    // Page 0 is Requested: no filters and no print-all. Page 1 is
                                    // Booked: print-all shows only when its list is loaded, not
                                    // empty, and allowed by the session flag. Pages 2 to 5 show
                                    // the filters without print-all.
                                    if (position == 0) {
                                        filtersMainLayout.setVisibility(View.GONE);
                                        printAllBookingBtn.setVisibility(View.GONE);
                                    } else {
                                        if (position == 1 && getBookedList != null && !getBookedList.isEmpty() && session.getPrintAllBookingEnabled()) {

                                            printAllBookingBtn.setVisibility(View.VISIBLE);
                                            // The receipt model is created when the button is
                                            // clicked, so it uses the booked list, token and dates
                                            // as they are at that moment.
                                            printAllBookingBtn.setOnClickListener(view -> printAllBookingReceipt(new AllBookingReceiptModel(getBookedList, tokenForApi, customFilterStartDate, customFilterEndDate)));
                                        } else {
                                            printAllBookingBtn.setVisibility(View.GONE);
                                        }
                                        filtersMainLayout.setVisibility(View.VISIBLE);
                                    }
                                }

                                @Override
                                public void onPageScrollStateChanged(int state) {
                                }
                            });
                            Log.wtf("getBookingSettings ---> ", "info object status ----> " + infoObj.getInt("Status"));

                            // Maps the whole response, "Info" included, onto Settings. A mapping
                            // failure jumps to the catch below, which clears the cache and closes
                            // the screen.
                            ObjectMapper objectMapper = new ObjectMapper();

                            Settings settingsModel = objectMapper.readValue(obj.toString(), Settings.class);

                            /*SetGlobal class values*/
                            ((GlobalClass) getApplication()).setSettingsModelFromBooking(settingsModel);
                            /*SetGlobal class values*/

                            isBookingsActive = settingsModel.getReservationSettings().getActive();

                            // Runs after isBookingsActive has been set from the new settings, so
                            // the label reflects them.
                            setBookingLabel();

                            // The two static print flags take effect when getReservations passes
                            // them to the fragments at the end of this handler.
                            isBookedByDefault = settingsModel.getReservationSettings().getAcceptReservation();
                            isPrintReservation = settingsModel.getReservationSettings().getPrintReservation();
                            isAutoPrintReservation = settingsModel.getReservationSettings().getAutoPrintReservation();
                            // With accept-by-default on, the pager opens on Booked with the
                            // filters shown; otherwise it opens on Requested with the filters
                            // hidden. This runs on every settings reload, so the current tab is
                            // reset each time.
                            if (isBookedByDefault) {

                                Helper.appendLogText("BookingMainActivity - getBookingSettings() - onSuccess() - Status 200 \nAccept Booking By Default found enabled.");

                                myViewPager.setCurrentItem(1);

                                filtersMainLayout.setVisibility(View.VISIBLE);

                                Log.wtf("BookingMainActivity", "myViewPager.setCurrentItem(1) -> " + myViewPager.getCurrentItem());
                            } else {

                                Helper.appendLogText("BookingMainActivity - getBookingSettings() - onSuccess() - Status 200 \nAccept Booking By Default found disabled.");

                                myViewPager.setCurrentItem(0);

                                filtersMainLayout.setVisibility(View.GONE);

                                Log.wtf("BookingMainActivity", "myViewPager.setCurrentItem(0) -> 0 -> " + myViewPager.getCurrentItem());
                            }

                            // Called only after the adapter and pager exist, because
                            // getReservations fetches the six fragments from myTabAccessAdapter.
                            getReservations(tokenForApi);
                        } else {
                            // A non-200 answer clears the cached settings before the screen
                            // closes, so no stale settings stay in the session.
                            try {
                                session.setBookingSettingsCacheApiResult(null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            Helper.appendLogText("BookingMainActivity - getBookingSettings() - onSuccess() - Status NOT 200");

                            String message = infoObj.getString("Message");
                            Toast.makeText(BookingMainActivity.this, "Error: " + message, Toast.LENGTH_SHORT).show();
                            // Closes the booking screen when the server refuses the settings.
                            finish();
                        }
                    } catch (Exception e) {
                        try {
                            session.setBookingSettingsCacheApiResult(null);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }

                        Helper.appendLogText("BookingMainActivity - getBookingSettings() - Exception " + Helper.getStackTrace(e));

                        e.printStackTrace();
                        if (progressDialogOne != null) {
                            if (progressDialogOne.isShowing()) {
                                progressDialogOne.dismiss();
                            }
                        }
                        // finish only schedules the close, so the toast below still has a valid
                        // context.
                        finish();
                        Toast.makeText(BookingMainActivity.this, "Something went wrong: Please try again after some time.", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    // A network failure also clears the cache and closes the screen. The user has
                    // to open the screen again to retry.
                    try {
                        session.setBookingSettingsCacheApiResult(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Helper.appendLogText("BookingMainActivity - getBookingSettings() - onError(VolleyError volleyError) - Network Error.");

                    volleyError.printStackTrace();

                    if (progressDialogOne != null) {
                        if (progressDialogOne.isShowing()) {
                            progressDialogOne.dismiss();
                        }
                    }
                    finish();
                    Toast.makeText(BookingMainActivity.this, "Network Error: Please try again after some time.", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            // Reached only if building or queuing the request throws. Unlike the callback
            // failures, the screen stays open here.
            try {
                session.setBookingSettingsCacheApiResult(null);
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            Helper.appendLogText("BookingMainActivity - getBookingSettings() - Exception " + Helper.getStackTrace(e));

            e.printStackTrace();
            Log.wtf("BookingMainActivity -> getBookingSettings -> Exception", e.getMessage());
            Toast.makeText(this, "Unable to get complete settings, Please try again after some time.", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Shows the red "Bookings are OFF" label only when the settings report bookings inactive; when
     * they are active, the label is hidden and its text is left as it was.
     */
    private void setBookingLabel() {

        if (isBookingsActive) {
            reservationLableLayout.setVisibility(View.GONE);
        } else {
            reservationLableLayout.setVisibility(View.VISIBLE);
            reservationLabelTextView.setText("Bookings are OFF");

            Helper.appendLogText("BookingMainActivity - setBookingLabel() - Bookings found entirely Disabled/OFF \nUser can now see a red label on screen with message \"Bookings are OFF\"");

        }
    }

    /**
     * Posts the filter to the reservations endpoint. On status 200 it fills all six tabs, resets
     * their titles, updates the print-all button and starts a recent-bookings load. The parameter
     * shadows the field; every caller passes the current tokenForApi, and updateToken sets the
     * field first, so the two always agree. Status 400 and other statuses keep the screen open,
     * while a network error closes it.
     */
    public void getReservations(String tokenForApi) {
        try {
            try {
                // The dialog may already be showing from an earlier call. show() is still called,
                // and the first response to arrive dismisses it.
                if (progressDialog != null) {
                    progressDialog.setMessage("please wait, getting all the reservations....");
                    try {
                        progressDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.wtf("BookingMainActivity -> ", "ProgressDialog -> catch (Exception e) -> " + e.getMessage());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.wtf("BookingMainActivity -> ", "ProgressDialog -> catch (Exception e) -> " + e.getMessage());
            }

            // Brand id plus two fixed path segments, 0 and 200. The same path is used for every
            // filter; only the body changes.
            String URL = "/api/Reservation/get/" + merchantSession.get("BrandId") + "/0/200";
            Helper.appendLogText("BookingMainActivity - getReservations(" + tokenForApi + ") called \nAPI Called - URL -> " + URL);

            Log.wtf("URL", "Booking -> BookingMain -> url --> " + URL);
            // Body example: the Today filter sends {"Token":"Today"}. A custom range sends
            // {"Token":"Custom","FromDate":start,"ToDate":end}, with both dates in yyyy-MM-dd
            // form.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("Token", tokenForApi);
                // equals is called on the parameter, so a null token throws here. The inner catch
                // below takes it and dismisses the dialog.
                if (tokenForApi.equals("Custom")) {
                    jsonObject.put("FromDate", customFilterStartDate);
                    jsonObject.put("ToDate", customFilterEndDate);
                }

                Helper.appendLogText("BookingMainActivity - getReservations(" + tokenForApi + ") called \nObject sent -> " + jsonObject.toString());
                Log.wtf("BookingMainActivity -> getReservations -> ", "JSONObject request is -> " + jsonObject.toString());

                networkManager.jsonObjectRequest(jsonObject, URL, Request.Method.POST, new NetworkCallback() {
                    @Override
                    public void onSuccess(String result) {
                        Helper.appendLogText("BookingMainActivity - getReservations(" + tokenForApi + ") onSuccess()");

                        try {
                            if (progressDialog != null) {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.wtf("BookingMainActivity -> ", "ProgressDialog -> catch (Exception e) -> " + e.getMessage());
                        }

                        Log.wtf("result", "Booking -> BookingMain -> result --> " + result);

                        try {
                            JSONObject object = new JSONObject(result);
                            JSONObject infoObject = object.getJSONObject("Info");
                            Log.wtf("info", "Booking -> BookingMain -> info object status --> " + infoObject.getInt("Status"));
                            // Success path: Data is mapped onto GetBookings and split into six
                            // lists. The size calls in the log lines throw if any list is null,
                            // which sends control to the catch at the end of this handler.
                            if (infoObject.getInt("Status") == 200) {

                                Helper.appendLogText("BookingMainActivity - getReservations(" + tokenForApi + ") onSuccess() - Status 200");

                                Log.wtf("info", "Booking -> BookingMain -> info object status --> " + infoObject.getInt("Status"));
                                JSONObject Data = object.getJSONObject("Data");
                                Log.wtf("Data", "Booking -> BookingMain -> data --> " + Data);
                                ObjectMapper objectMapper = new ObjectMapper();
                                GetBookings getBookings = objectMapper.readValue(Data.toString(), GetBookings.class);

                                getRequestedList = getBookings.getRequested();
                                Log.wtf("getRequestedList", "Booking -> BookingMain -> getRequested --> " + getRequestedList.size());
                                getBookedList = getBookings.getBooked();
                                Log.wtf("getBookedList", "Booking -> BookingMain -> getBooking --> " + getBookedList.size());
                                getDeclinedList = getBookings.getDeclined();
                                Log.wtf("getDeclinedList", "Booking -> BookingMain -> getDeclined --> " + getDeclinedList.size());
                                getCancelledList = getBookings.getCancelled();
                                Log.wtf("getCancelledList", "Booking -> BookingMain -> getCancelled --> " + getCancelledList.size());
                                getShowList = getBookings.getShow();
                                Log.wtf("getNoShowList", "Booking -> BookingMain -> getShowList --> " + getShowList.size());
                                getNoShowList = getBookings.getNoSHow();
                                Log.wtf("getNoShowList", "Booking -> BookingMain -> getNoShowList --> " + getNoShowList.size());

                                // Page order assumed here: 0 Requested, 1 Booked, 2 Show, 3
                                // Declined, 4 Cancelled, 5 No Show. A different page type at any
                                // index makes the cast throw into the same catch, and the tabs
                                // then keep their previous data.
                                RequestedFragment requestedFragment = (RequestedFragment) myTabAccessAdapter.getItem(0);
                                BookedFragment bookedFragment = (BookedFragment) myTabAccessAdapter.getItem(1);
                                ShowFragment showFragment = (ShowFragment) myTabAccessAdapter.getItem(2);
                                DeclinedFragment declinedFragment = (DeclinedFragment) myTabAccessAdapter.getItem(3);
                                CancelledFragment cancelledFragment = (CancelledFragment) myTabAccessAdapter.getItem(4);
                                NoShowFragment noShowFragment = (NoShowFragment) myTabAccessAdapter.getItem(5);

                                // Every fragment receives the same mode, token, dates and print
                                // flags; only the list differs. New data reaches the tabs only
                                // here.
                                requestedFragment.setup(getRequestedList, reservationMode, tokenForApi, customFilterStartDate, customFilterEndDate, isPrintReservation, isAutoPrintReservation);
                                bookedFragment.setup(getBookedList, reservationMode, tokenForApi, customFilterStartDate, customFilterEndDate, isPrintReservation, isAutoPrintReservation);
                                showFragment.setup(getShowList, reservationMode, tokenForApi, customFilterStartDate, customFilterEndDate, isPrintReservation, isAutoPrintReservation);
                                declinedFragment.setup(getDeclinedList, reservationMode, tokenForApi, customFilterStartDate, customFilterEndDate, isPrintReservation, isAutoPrintReservation);
                                cancelledFragment.setup(getCancelledList, reservationMode, tokenForApi, customFilterStartDate, customFilterEndDate, isPrintReservation, isAutoPrintReservation);
                                noShowFragment.setup(getNoShowList, reservationMode, tokenForApi, customFilterStartDate, customFilterEndDate, isPrintReservation, isAutoPrintReservation);


                                // The counts are written only to the log text; the tab titles set
                                // below do not include them.
                                String countRequests = String.valueOf(getRequestedList.size());
                                String countBooking = String.valueOf(getBookedList.size());
                                String countDeclined = String.valueOf(getDeclinedList.size());
                                String countCancelled = String.valueOf(getCancelledList.size());
                                String countShow = String.valueOf(getShowList.size());
                                String countNoShow = String.valueOf(getNoShowList.size());


                                Helper.appendLogText("BookingMainActivity - getReservations(" + tokenForApi + ") onSuccess() - Status 200 \n\n***All type of bookings counts***" +
                                        " \n\nRequested - " + countRequests + "\nBooked - " + countBooking + "\nDeclined - " + countDeclined + "\nCancelled - " + countCancelled + "\nShow - " + countShow + "\nNo Show - " + countNoShow + "\n");
                                // Titles are written again on every load, after setupWithViewPager
                                // has created the tabs. getTabAt returns null for an index past
                                // the last tab, which would throw into the catch.
                                myTabLayout.getTabAt(0).setText("Requested");
                                myTabLayout.getTabAt(1).setText("Booked");
                                myTabLayout.getTabAt(2).setText("Show");
                                myTabLayout.getTabAt(3).setText("Declined");
                                myTabLayout.getTabAt(4).setText("Cancelled");
                                myTabLayout.getTabAt(5).setText("No Show");

                                // Same visibility rule as onPageSelected, applied here because the
                                // booked list may have changed while Booked is already the current
                                // page.
                                if (myViewPager.getCurrentItem() == 1 && getBookedList != null && !getBookedList.isEmpty() && session.getPrintAllBookingEnabled()) {

                                    printAllBookingBtn.setVisibility(View.VISIBLE);

                                    // Built once per load, so a click prints the data from this
                                    // response even if the filter changes before the next load
                                    // finishes.
                                    AllBookingReceiptModel allBookingReceiptModel = new AllBookingReceiptModel(getBookedList, tokenForApi, customFilterStartDate, customFilterEndDate);

                                    printAllBookingBtn.setOnClickListener(view -> printAllBookingReceipt(allBookingReceiptModel));

                                } else {
                                    printAllBookingBtn.setVisibility(View.GONE);
                                }

                                // Recent bookings are refreshed only after a successful
                                // reservations load, so a failed load leaves the previous recent
                                // list in place.
                                getRecentBookings();
                            } else if (infoObject.getInt("Status") == 400) {

                                // Status 400 dismisses the dialog, disables the recent button and
                                // shows the server's Message. The tabs keep their previous data.
                                Helper.appendLogText("BookingMainActivity - getReservations(" + tokenForApi + ") onSuccess() - Status 400");

                                try {
                                    if (progressDialog != null) {
                                        if (progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Log.wtf("BookingMainActivity -> ", "ProgressDialog -> catch (Exception e) -> " + e.getMessage());
                                }

                                // Disabling the button stops the recent popup from opening; only a
                                // later status-200 recent-bookings answer enables it again.
                                recentBookingBtn.setEnabled(false);
                                String message = infoObject.getString("Message");
                                Toast.makeText(BookingMainActivity.this, "Error: " + message, Toast.LENGTH_SHORT).show();

                            } else {

                                // Any status other than 200 or 400 shows a generic toast, with the
                                // same dismiss and disable steps.
                                Helper.appendLogText("BookingMainActivity - getReservations(" + tokenForApi + ") onSuccess() - Status NOT 200 OR NOT 400");

                                try {
                                    if (progressDialog != null) {
                                        if (progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Log.wtf("BookingMainActivity -> ", "ProgressDialog -> catch (Exception e) -> " + e.getMessage());
                                }

                                recentBookingBtn.setEnabled(false);
                                Toast.makeText(BookingMainActivity.this, "Something went wrong, please try again later.", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {

                            // Parse or mapping failures land here. The tabs keep their previous
                            // content and the recent button stays disabled.
                            Helper.appendLogText("BookingMainActivity - getReservations(" + tokenForApi + ") Exception " + Helper.getStackTrace(e));

                            if (progressDialog != null) {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }
                            recentBookingBtn.setEnabled(false);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError volleyError) {

                        Helper.appendLogText("BookingMainActivity - getReservations(" + tokenForApi + ") onError(VolleyError volleyError) - Network Error.");

                        try {
                            if (progressDialog != null) {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.wtf("BookingMainActivity -> ", "ProgressDialog -> catch (Exception e) -> " + e.getMessage());
                        }
                        // A network error closes the whole booking screen, unlike a bad status,
                        // which keeps it open.
                        finish();
                        Toast.makeText(BookingMainActivity.this, "Network Error, please try again after some time.", Toast.LENGTH_LONG).show();
                        volleyError.printStackTrace();


                    }
                });
            } catch (Exception e) {

                Helper.appendLogText("BookingMainActivity - getReservations(" + tokenForApi + ") Exception " + Helper.getStackTrace(e));

                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                e.printStackTrace();
            }
        } catch (Exception e) {

            Helper.appendLogText("BookingMainActivity - getReservations(" + tokenForApi + ") Exception " + Helper.getStackTrace(e));

            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
            e.printStackTrace();
            Log.wtf("BookingMainActivity -> getReservations -> ExceptionMessage -> ", e.getMessage());
        }
    }

    /**
     * Handles the filter bar taps. Each direct filter highlights its own tile (selected
     * background, white text), resets the other six (unselected background, black text), sets the
     * token and reloads. The single-date and custom tiles only open a popup; their highlight and
     * reload happen when that popup's filter button is confirmed.
     */
    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.idBookingMainActivityTodayFilterTV:
                    todayFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_selected_bg));
                    todayFilterTV.setTextColor(getResources().getColor(R.color.white));
                    tomorrowFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                    tomorrowFilterTV.setTextColor(getResources().getColor(R.color.black));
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
                    tokenForApi = "Today";

                    Helper.appendLogText("BookingMainActivity - Today Filter Button Clicked,");

                    getReservations(tokenForApi);
                    break;
                case R.id.idBookingMainActivityTomFilterTV:

                    tomorrowFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_selected_bg));
                    tomorrowFilterTV.setTextColor(getResources().getColor(R.color.white));
                    twoDaysFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                    twoDaysFilterTV.setTextColor(getResources().getColor(R.color.black));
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
                    // Tomorrow is sent as a custom one-day range rather than as its own token:
                    // start and end are both today plus one day.
                    tokenForApi = "Custom";
                    Date dt = new Date();
                    Calendar c = Calendar.getInstance();
                    c.setTime(dt);
                    // Calendar.add rolls over month and year ends, so on the last day of a month
                    // the result is day 1 of the next month.
                    c.add(Calendar.DATE, 1);
                    dt = c.getTime();
                    @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    // Both ends are formatted from the same calendar in yyyy-MM-dd with the
                    // default locale, so the range covers exactly one day.
                    customFilterEndDate = sdf.format(c.getTime());
                    customFilterStartDate = sdf.format(c.getTime());

                    Helper.appendLogText("BookingMainActivity - Tomorrow Filter Button Clicked,");

                    getReservations(tokenForApi);
                    break;
                // Opens the one-day picker. The token changes only when a date is confirmed there.
                case R.id.idBookingMainActivity2DFilterTV:

                    Helper.appendLogText("BookingMainActivity - Single Date Filter Button Clicked,");

                    showFilterPopup("singleDate");
                    break;
                case R.id.idBookingMainActivity1WFilterTV:
                    oneWeekFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_selected_bg));
                    oneWeekFilterTV.setTextColor(getResources().getColor(R.color.white));
                    tomorrowFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                    tomorrowFilterTV.setTextColor(getResources().getColor(R.color.black));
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

                    Helper.appendLogText("BookingMainActivity - One Week Filter Button Clicked,");

                    getReservations(tokenForApi);
                    break;
                case R.id.idBookingMainActivity2WFilterTV:
                    twoWeekFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_selected_bg));
                    twoWeekFilterTV.setTextColor(getResources().getColor(R.color.white));
                    tomorrowFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                    tomorrowFilterTV.setTextColor(getResources().getColor(R.color.black));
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

                    Helper.appendLogText("BookingMainActivity - Two Weeks Filter Button Clicked,");

                    getReservations(tokenForApi);
                    break;
                case R.id.idBookingMainActivity1MFilterTV:
                    oneMonthFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_selected_bg));
                    oneMonthFilterTV.setTextColor(getResources().getColor(R.color.white));
                    tomorrowFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                    tomorrowFilterTV.setTextColor(getResources().getColor(R.color.black));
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

                    Helper.appendLogText("BookingMainActivity - One Month Filter Button Clicked,");

                    getReservations(tokenForApi);
                    break;
                // The last tile opens the custom-range popup; like the single-date tile, it
                // changes nothing until the popup is confirmed.
                case R.id.idBookingMainActivityAllFilterTV:

                    Helper.appendLogText("BookingMainActivity - Custom Filter Button Clicked,");

                    showFilterPopup("custom");
                    break;
            }
        } catch (Exception e) {

            // A failure inside a case is only logged. The token may already be updated even though
            // the reload did not run.
            Helper.appendLogText("BookingMainActivity - Filter Button Clicked -  Exception " + Helper.getStackTrace(e));

            e.printStackTrace();
            Log.wtf("BookingMainActivity -> getReservations -> ExceptionMessage -> ", e.getMessage());
        }
    }

    /**
     * Hands out this activity as the IUpdateApiListener; updateApiMethod is the reload it offers.
     */
    public IUpdateApiListener getUpdateApiListener() {
        return this;
    }


    /**
     * Reloads with the current token and custom dates, so this path cannot change the filter.
     */
    @Override
    public void updateApiMethod() {

        Helper.appendLogText("BookingMainActivity - updateApiMethod() called.");

        getReservations(tokenForApi);
        Log.wtf("Filter Token ---->", "Filter token in updateApiMethod method token is  -----> " + tokenForApi);
    }

    /**
     * Back handling is left to MainDrawerActivity.
     */
    @Override
    public void onBackPressed() {

        Helper.appendLogText("BookingMainActivity - Device back button clicked.");

        onBackPressedAnyWhere();
    }

    /**
     * Stops the reservation beep, unregisters the two receivers registered in onResume, removes
     * every pending handler callback (including the repeating settings reload) and dismisses the
     * shared dialog. Each receiver must be unregistered exactly once per registration, because
     * unregistering one that is not registered throws IllegalArgumentException.
     */
    @Override
    protected void onPause() {
        super.onPause();

        Helper.appendLogText("BookingMainActivity - onPause()");

        try {
            Beep.stopReservationsBeep();
            // The static player reference is cleared after stopping. The same two steps run in
            // onResume, onDestroy and onUserInteraction.
            Beep.mediaPlayer2 = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.wtf("BookingMainActivity ---> ", "onPause called ---> ");
        unregisterReceiver(myReceiver);
        unregisterReceiver(myRefreshReceiver);
        // A null token removes every callback and message on this handler, not just the settings
        // runnable.
        handler.removeCallbacksAndMessages(null);
        try {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("BookingMainActivity -> ", "ProgressDialog -> catch (Exception e) -> " + e.getMessage());
        }
    }

    /**
     * The receivers are not touched here, because onPause, which runs before onDestroy after a
     * resume, has already unregistered them.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        Helper.appendLogText("BookingMainActivity - onDestroy()");

        try {
            Beep.stopReservationsBeep();
            Beep.mediaPlayer2 = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.wtf("BookingMainActivity ---> ", "onDestroy called ---> ");
        try {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("BookingMainActivity -> ", "ProgressDialog -> catch (Exception e) -> " + e.getMessage());
        }
    }

    /**
     * Only dismisses the shared dialog, so it is not left attached to a stopped window.
     */
    @Override
    protected void onStop() {
        super.onStop();

        Helper.appendLogText("BookingMainActivity - onStop()");

        Log.wtf("BookingMainActivity ---> ", "onStop called ---> ");
        try {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("BookingMainActivity -> ", "ProgressDialog -> catch (Exception e) -> " + e.getMessage());
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        Helper.appendLogText("BookingMainActivity - onRestart()");

        Log.wtf("BookingMainActivity ---> ", "onRestart called ---> ");
    }

    @Override
    protected void onStart() {
        super.onStart();

        Helper.appendLogText("BookingMainActivity - onStart()");

        Log.wtf("BookingMainActivity ---> ", "onStart called ---> ");
    }

    /**
     * Each resume silences the beep, registers the two broadcast receivers, reloads settings
     * (which chains into reservations and recent bookings) and resets the one-click state. The
     * registration here is paired with the unregister calls in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();

        Helper.appendLogText("BookingMainActivity - onResume()");

        try {
            Beep.stopReservationsBeep();
            Beep.mediaPlayer2 = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.wtf("BookingMainActivity ---> ", "onResume called ---> ");

        // Listens for the two custom actions. Each receiver reloads only when its
        // "Refresh_Activity" extra has the value it expects.
        registerReceiver(myReceiver, new IntentFilter("CUSTOM_ACTION_BOOKING"));
        registerReceiver(myRefreshReceiver, new IntentFilter("CUSTOM_ACTION_REFRESH_BOOKING"));
        // This is the only settings load after a pause; the ten-minute runnable is not posted
        // again here.
        getBookingSettings();
        Log.wtf("Filter Token ---->", "Filter token in onResume getReservations(tokenForApi) method token is  -----> " + tokenForApi);

        /* after one click booking resetting values*/
        reservationId = 0;
        // A new empty list, together with reservationId set back to 0 just above, so that a popup
        // left over from before the pause cannot submit stale tables.
        selectedTablesList = new ArrayList<>();
        try {
            if (tablesPopup != null) {
                if (tablesPopup.isShowing()) {
                    tablesPopup.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        /* after one click booking resetting values*/
    }


    /**
     * Any touch or key press on this screen stops the reservation beep.
     */
    @Override
    public void onUserInteraction() {
        super.onUserInteraction();

        try {
            Beep.stopReservationsBeep();
            Beep.mediaPlayer2 = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns this activity as the BookingFilterListener whose callbacks follow.
     */
    public BookingFilterListener getBookingFilterListener() {
        return this;
    }

    /**
     * Stores the token before reloading, so later reloads use it too. The label shows the raw
     * token string. A "Custom" token here uses whatever dates customFilterDates stored last.
     */
    @Override
    public void updateToken(String token) {
        tokenForApi = token;
        getReservations(token);
        filterText.setText(tokenForApi);
        Log.wtf("Filter Token ---->", "Filter token in updateToken method token is  -----> " + tokenForApi);
    }

    /**
     * The value is always stored, but only true hides the filter container; false leaves it as it
     * is.
     */
    @Override
    public void closeFragment(Boolean isClicked) {
        this.isClicked = isClicked;
        if (isClicked) {
            fragmentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the range without reloading. The server receives it on the next load made with the
     * "Custom" token, for example from updateToken.
     */
    @Override
    public void customFilterDates(String startDate, String endDate) {
        customFilterStartDate = startDate;
        customFilterEndDate = endDate;
    }

    /**
     * Closes the screen; the log text only records the call.
     */
    public void closeMainActivity() {
        try {
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("BookingMainActivity -> ", "catch (Exception e) -> " + e.getMessage());
        }
        Log.wtf("BookingMainActivity ---> ", "closeMainActivity method called called ---> after nullPointerException in one of fragments.");
    }

    /**
     * Builds a full-screen date popup. "custom" gives a From/To range; any other value gives a
     * single date, sent as a one-day custom range. On confirm it highlights the matching tile,
     * sets tokenForApi to "Custom", stores the dates, reloads and dismisses. Cancel and the back
     * key dismiss without changing anything.
     */
    private void showFilterPopup(String popupType) {

        Helper.appendLogText("BookingMainActivity - showFilterPopup() - For custom date filter.");

        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the popup takes its size from the width and height given
        // below.
        View v = inflater.inflate(R.layout.booking_filter, null, false);
        // get device size
        DisplayMetrics display = this.getResources().getDisplayMetrics();
        int width = display.widthPixels;
        int height = display.heightPixels;
        // set height depends on the device size
        PopupWindow filterPopup = new PopupWindow(v, width, height, true);
        // make it outside touchable to dismiss the popup window
        filterPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        filterPopup.setOutsideTouchable(false);
        filterPopup.setOutsideTouchable(true);
        filterPopup.showAtLocation(v, Gravity.CENTER, 0, 0);

        Helper.appendLogText("BookingMainActivity - showFilterPopup() - Popup now visible to user.");

        // The content view has to take focus in touch mode to receive the back key, which the
        // listener below turns into a dismiss.
        filterPopup.getContentView().setFocusableInTouchMode(true);
        filterPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning true consumes the back key, so the activity's own back handling does
                // not also run; other keys pass through.
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    Helper.appendLogText("BookingMainActivity - showFilterPopup() - Popup closed because user clicked device back button.");

                    filterPopup.dismiss();
                    return true;
                }
                return false;
            }
        });

        LinearLayout calenderLayout = v.findViewById(R.id.idBookingFilterPopupCalenderLayout);
        LinearLayout calenderLayoutSecond = v.findViewById(R.id.idBookingFilterPopupCalenderLayoutSecond);
        TextView dateText = v.findViewById(R.id.idBookingFilterPopupDate);
        TextView endDateText = v.findViewById(R.id.idBookingFilterPopupEndDate);
        TextView filterBtn = v.findViewById(R.id.idBookingFilterPopupFilterBtn);
        TextView cancelBtn = v.findViewById(R.id.idBookingFilterPopupCancelBtn);

        // Range mode uses two calendars and two listeners, one per date field.
        if (popupType.equals("custom")) {

            DatePickerDialog.OnDateSetListener date;
            DatePickerDialog.OnDateSetListener dateSecond;
            /*for first from date*/
            final Calendar myCalendar = Calendar.getInstance();
            date = new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(final DatePicker view, final int year, final int monthOfYear,
                                      final int dayOfMonth) {
                    try {
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        String myFormat = "yyyy-MM-dd";
                        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
                        // Shown as yyyy-MM-dd, the same text that is later sent as FromDate.
                        dateText.setText(sdf.format(myCalendar.getTime()));

                        // A new From date clears any existing To date, so To is always picked
                        // after, and relative to, the current From.
                        if (!endDateText.getText().toString().isEmpty()) {
                            endDateText.setText("");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.wtf("BookingMainActivity -> showFilterPopup -> date onDateSet -> ExceptionMessage -> ", e.getMessage());
                    }
                }

            };
            /*for first from date*/
            /*for second from date*/
            final Calendar myCalendarSecond = Calendar.getInstance();
            dateSecond = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(final DatePicker view, final int year, final int monthOfYear,
                                      final int dayOfMonth) {

                    try {
                        myCalendarSecond.set(Calendar.YEAR, year);
                        myCalendarSecond.set(Calendar.MONTH, monthOfYear);
                        myCalendarSecond.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        String myFormat = "yyyy-MM-dd";
                        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
                        endDateText.setText(sdf.format(myCalendarSecond.getTime()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.wtf("BookingMainActivity -> showFilterPopup -> dateSecond onDateSet -> ExceptionMessage -> ", e.getMessage());
                    }
                }
            };
            /*for second from date*/

            calenderLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        DatePickerDialog datePickerDialog = new DatePickerDialog(BookingMainActivity.this,
                                date,
                                myCalendar.get(Calendar.YEAR),
                                myCalendar.get(Calendar.MONTH),
                                myCalendar.get(Calendar.DAY_OF_MONTH));
                        // The minimum is now minus one second, so today stays selectable and
                        // earlier days do not.
                        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                        datePickerDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.wtf("BookingMainActivity -> showFilterPopup -> calenderLayout onClick -> ExceptionMessage -> ", e.getMessage());
                    }
                }
            });
            calenderLayoutSecond.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The To picker will not open until a From date exists, because its
                        // minimum date comes from the From calendar.
                        if (dateText.getText().toString().trim().isEmpty()) {
                            Toast.makeText(BookingMainActivity.this, "Please select \"From\" date first", Toast.LENGTH_SHORT).show();
                        } else {
                            DatePickerDialog datePickerDialog = new DatePickerDialog(BookingMainActivity.this,
                                    dateSecond,
                                    myCalendarSecond.get(Calendar.YEAR),
                                    myCalendarSecond.get(Calendar.MONTH),
                                    myCalendarSecond.get(Calendar.DAY_OF_MONTH));
                            // The minimum To date is From plus 86 400 000 ms (1000 × 60 × 60 ×
                            // 24), which is one day. Example: a From date on day 10 gives a To
                            // picker that starts at day 11, so a range always spans at least two
                            // days.
                            datePickerDialog.getDatePicker().setMinDate(myCalendar.getTimeInMillis() + (1000 * 60 * 60 * 24));
                            datePickerDialog.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.wtf("BookingMainActivity -> showFilterPopup -> calenderLayoutSecond onClick -> ExceptionMessage -> ", e.getMessage());
                    }
                }
            });

            filterBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {

                        Helper.appendLogText("BookingMainActivity - showFilterPopup() - Popup filter/done button clicked.");

                        // Checks run in order: From chosen, To chosen, To not before From. The
                        // first failing check shows a toast, and the popup stays open.
                        if (dateText.getText().toString().trim().isEmpty()) {

                            Toast.makeText(BookingMainActivity.this, "Please select \"From\" date", Toast.LENGTH_SHORT).show();

                            Helper.appendLogText("BookingMainActivity - showFilterPopup() - Popup filter/done button clicked. \n\n" + "\"From\" date not selected");

                        } else if (endDateText.getText().toString().trim().isEmpty()) {

                            Toast.makeText(BookingMainActivity.this, "Please select \"To\" date", Toast.LENGTH_SHORT).show();

                            Helper.appendLogText("BookingMainActivity - showFilterPopup() - Popup filter/done button clicked. \n\n" + "\"To\" date not selected");

                        } else if (myCalendarSecond.getTime().before(myCalendar.getTime())) {

                            Toast.makeText(BookingMainActivity.this, "\"From\" date cannot be greater than \"To\" date.", Toast.LENGTH_SHORT).show();

                            Helper.appendLogText("BookingMainActivity - showFilterPopup() - Popup filter/done button clicked. \n\n" + "\"From\" date cannot be greater than \"To\" date.");

                        } else {
                            // The custom tile becomes the highlighted one only after all checks
                            // pass.
                            allFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_selected_bg));
                            allFilterTV.setTextColor(getResources().getColor(R.color.white));
                            tomorrowFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                            tomorrowFilterTV.setTextColor(getResources().getColor(R.color.black));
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
                            tokenForApi = "Custom";
                            // The trimmed field texts are used; the picker listeners have already
                            // put them in yyyy-MM-dd form.
                            customFilterStartDate = dateText.getText().toString().trim();
                            customFilterEndDate = endDateText.getText().toString().trim();

                            Helper.appendLogText("BookingMainActivity - showFilterPopup() - Popup filter/done button clicked. \n\n" + "Getting reservations for dates -> " + dateText.getText().toString().trim() + " - " + endDateText.getText().toString().trim());

                            getReservations(tokenForApi);
                            // Dismissed after the reload starts; the progress dialog from
                            // getReservations shows over the screen meanwhile.
                            filterPopup.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.wtf("BookingMainActivity -> showFilterPopup -> filterBtn onClick -> ExceptionMessage -> ", e.getMessage());
                    }
                }
            });
        } else {
            // Single-date mode hides the To field and reuses the From field with a different hint.
            calenderLayoutSecond.setVisibility(View.GONE);
            dateText.setHint("Select date.");
            final Calendar myCalendar = Calendar.getInstance();
            DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(final DatePicker view, final int year, final int monthOfYear,
                                      final int dayOfMonth) {
                    try {
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        String myFormat = "yyyy-MM-dd";
                        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
                        dateText.setText(sdf.format(myCalendar.getTime()));


                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.wtf("BookingMainActivity -> showFilterPopup -> date onDateSet -> ExceptionMessage -> ", e.getMessage());
                    }
                }

            };

            calenderLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        DatePickerDialog datePickerDialog = new DatePickerDialog(BookingMainActivity.this,
                                date,
                                myCalendar.get(Calendar.YEAR),
                                myCalendar.get(Calendar.MONTH),
                                myCalendar.get(Calendar.DAY_OF_MONTH));
                        // Same lower bound as in range mode: today and later.
                        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                        datePickerDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.wtf("BookingMainActivity -> showFilterPopup -> calenderLayout onClick -> ExceptionMessage -> ", e.getMessage());
                    }
                }
            });

            filterBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {

                        Helper.appendLogText("BookingMainActivity - showFilterPopup() - Popup filter/done button clicked.");

                        // Without a date, a toast is shown and the popup stays open.
                        if (dateText.getText().toString().trim().isEmpty()) {

                            Toast.makeText(BookingMainActivity.this, "Please select date first", Toast.LENGTH_SHORT).show();

                            Helper.appendLogText("BookingMainActivity - showFilterPopup() - Popup filter/done button clicked. \n\n" + "Please select date first.");

                        } else {
                            // Confirming a single date highlights the tile that opened this popup.
                            twoDaysFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_selected_bg));
                            twoDaysFilterTV.setTextColor(getResources().getColor(R.color.white));
                            tomorrowFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                            tomorrowFilterTV.setTextColor(getResources().getColor(R.color.black));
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
                            tokenForApi = "Custom";
                            customFilterStartDate = dateText.getText().toString().trim();
                            // Start and end are the same day, which is the same shape the Tomorrow
                            // filter sends.
                            customFilterEndDate = customFilterStartDate;

                            Helper.appendLogText("BookingMainActivity - showFilterPopup() - Popup filter/done button clicked. \n\n" + "Getting reservations for date -> " + dateText.getText().toString().trim());

                            getReservations(tokenForApi);
                            filterPopup.dismiss();
                        }
                    } catch (Exception e) {

                        Helper.appendLogText("BookingMainActivity - showFilterPopup() - Exception " + Helper.getStackTrace(e));

                        e.printStackTrace();
                        Log.wtf("BookingMainActivity -> showFilterPopup -> filterBtn onClick -> ExceptionMessage -> ", e.getMessage());
                    }

                }
            });
        }

        // Cancel closes the popup without touching the filter state.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Helper.appendLogText("BookingMainActivity - showFilterPopup() - Popup closed because user clicked popup cancel button.");

                filterPopup.dismiss();
            }
        });
    }


    /**
     * Loads the recent-bookings list behind the recent button. The button is disabled first and
     * enabled again only on a status-200 answer. Any other status, a parse error or a network
     * error closes the whole screen.
     */
    private void getRecentBookings() {

        Helper.appendLogText("BookingMainActivity - getRecentBookings() called.");

        try {
            recentBookingBtn.setEnabled(false);
            // Uses its own dialog, separate from the shared one that getReservations has just
            // dismissed.
            ProgressDialog progressDialogOne = new ProgressDialog(BookingMainActivity.this);
            progressDialogOne.setCancelable(false);
            progressDialogOne.setIndeterminate(false);
            progressDialogOne.setMessage("please wait, getting recent bookings ....");
            try {
                progressDialogOne.show();
            } catch (Exception e) {
                e.printStackTrace();
                Log.wtf("BookingMainActivity -> ", "ProgressDialog -> catch (Exception e) -> " + e.getMessage());
            }

            // Brand id plus two fixed path segments, 0 and 50, sent as a GET with no body.
            String URL1 = "/api/Reservation/getReservation/" + merchantSession.get("BrandId") + "/0/50";
            Helper.appendLogText("BookingMainActivity - getRecentBookings() - API Called. \nURL -> " + URL1);

            networkManager.jsonObjectRequest(null, URL1, Request.Method.GET, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    Helper.appendLogText("BookingMainActivity - getRecentBookings() - onSuccess()");

                    try {
                        if (progressDialogOne != null) {
                            if (progressDialogOne.isShowing()) {
                                progressDialogOne.dismiss();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.wtf("BookingMainActivity -> ", "ProgressDialog -> catch (Exception e) -> " + e.getMessage());
                    }

                    try {
                        JSONObject obj = new JSONObject(result);
                        JSONObject infoObj = obj.getJSONObject("Info"); // status

                        if (infoObj.getInt("Status") == 200) {
                            Helper.appendLogText("BookingMainActivity - getRecentBookings() - onSuccess() - Status 200");

                            recentBookingBtn.setEnabled(true);
                            Log.wtf("getRecentBookings ---> ", "info object status ----> " + infoObj.getInt("Status"));
                            // The list is read from a top-level "Reservations" array, not from a
                            // "Data" object as the reservations and detail responses are.
                            JSONArray Data = obj.getJSONArray("Reservations");
                            ObjectMapper objectMapper = new ObjectMapper();
                            TypeFactory typeFactory = objectMapper.getTypeFactory();
                            CollectionType collectionType = typeFactory.constructCollectionType(List.class, BookingInfoModel.class);
                            // Replaces the whole list. The popup reads this field when it opens,
                            // so it always shows the latest successful load.
                            getRecentList = objectMapper.readValue(Data.toString(), collectionType);

                        } else {

                            Helper.appendLogText("BookingMainActivity - getRecentBookings() - onSuccess() - Status NOT 200");

                            String message = infoObj.getString("Message");
                            Toast.makeText(BookingMainActivity.this, "Error: " + message, Toast.LENGTH_SHORT).show();
                            // A non-200 answer here closes the booking screen even though the
                            // reservations themselves loaded.
                            finish();
                        }
                    } catch (Exception e) {

                        Helper.appendLogText("BookingMainActivity - getRecentBookings() - Exception - " + Helper.getStackTrace(e));

                        e.printStackTrace();
                        if (progressDialogOne != null) {
                            if (progressDialogOne.isShowing()) {
                                progressDialogOne.dismiss();
                            }
                        }
                        finish();
                        Toast.makeText(BookingMainActivity.this, "Something went wrong: Please try again after some time.", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    Helper.appendLogText("BookingMainActivity - getRecentBookings() - onError(VolleyError volleyError) - Network Error.");

                    volleyError.printStackTrace();
                    try {
                        if (progressDialogOne != null) {
                            if (progressDialogOne.isShowing()) {
                                progressDialogOne.dismiss();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.wtf("BookingMainActivity -> ", "ProgressDialog -> catch (Exception e) -> " + e.getMessage());
                    }

                    finish();
                    Toast.makeText(BookingMainActivity.this, "Network Error: Please try again after some time.", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {

            Helper.appendLogText("BookingMainActivity - getRecentBookings() - Exception - " + Helper.getStackTrace(e));

            e.printStackTrace();
            Log.wtf("BookingMainActivity -> getRecentBookings -> ExceptionMessage -> ", e.getMessage());
        }
    }

    /**
     * Opens a side popup listing getRecentList. A tablet in landscape gets half the screen width;
     * every other case gets two thirds. The height is the screen height minus 200 px, and the
     * popup is shown at the end edge, 70 px down.
     */
    private void showRecentBookingsPopup() {

        Helper.appendLogText("BookingMainActivity - showRecentBookingsPopup() called.");

        try {
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
            View v = inflater.inflate(R.layout.recent_bookings_popup, null, false);

            DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();

            int width;
            int height;

            try {
                if (new Helper().isTablet(this)) {
                    int orientation = getResources().getConfiguration().orientation;
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        // Uses integer division. Example for a 1920 px wide tablet in landscape:
                        // 1920 - 1920/2 = 960 px.
                        width = (displayMetrics.widthPixels) - ((displayMetrics.widthPixels) / 2);
                    } else {
                        // Example for a 1080 px width: 1080 - 1080/3 = 720 px.
                        width = (displayMetrics.widthPixels) - ((displayMetrics.widthPixels) / 3);
                    }
                } else {
                    width = (displayMetrics.widthPixels) - ((displayMetrics.widthPixels) / 3);
                }
                height = (displayMetrics.heightPixels) - 200;
            } catch (Exception e) {
                e.printStackTrace();
                // If the tablet or orientation check throws, the same two-thirds width and reduced
                // height are used.
                width = (displayMetrics.widthPixels) - ((displayMetrics.widthPixels) / 3);
                height = (displayMetrics.heightPixels) - 200;
            }

            // set height depends on the device size
            PopupWindow popupWindow = new PopupWindow(v, (width), (height), true);
            popupWindow.setAnimationStyle(R.style.PopupAnimation);
            // make it outside touchable to dismiss the popup window
            popupWindow.setOutsideTouchable(true);
            popupWindow.showAtLocation(v, Gravity.END, 0, 70);

            Helper.appendLogText("BookingMainActivity - showRecentBookingsPopup() - Recent booking popup now visible to user.");

            popupWindow.getContentView().setFocusableInTouchMode(true);
            // The back key closes this popup and is consumed.
            popupWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {

                        Helper.appendLogText("BookingMainActivity - showRecentBookingsPopup() - Recent booking closed because user clicked device back button.");

                        popupWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });

            recentBookingRecyclerView = v.findViewById(R.id.idRecentBookingPopupRecyclerView);
            recentBookingRecyclerView.setHasFixedSize(false);
            recentBookingRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            // The adapter gets the current getRecentList; the only shown caller has already
            // checked that it is neither null nor empty.
            BookingRecentAdapter bookingRecentAdapter = new BookingRecentAdapter(getRecentList);
            recentBookingRecyclerView.setAdapter(bookingRecentAdapter);

        } catch (Exception e) {

            Helper.appendLogText("BookingMainActivity - showRecentBookingsPopup() - Exception " + Helper.getStackTrace(e));

            e.printStackTrace();
            Log.wtf("BookingMainActivity -> showRecentBookingsPopup -> ExceptionMessage -> ", e.getMessage());
        }
    }

    /**
     * Fetches the booking again by id before printing, so the receipt uses the server's current
     * data rather than the row that was passed in.
     */
    @Override
    public void printBooking(BookingInfoModel bookingInfoModel) {

        Helper.appendLogText("BookingMainActivity - printBooking() called.");

        try {
            getBookingDetail(bookingInfoModel.getId());
        } catch (Exception e) {
            Log.wtf("BookingMainActivity -> ", "printBooking(BookingInfoModel bookingInfoModel) -> Exception e -> " + e.getMessage());
        }
    }

    /**
     * Posts the brand id, a null order id and the reservation id to ReleaseTable. On status 200 it
     * clears the selection and reloads reservations; otherwise it shows a red snackbar.
     */
    @Override
    public void removeBookingTables(BookingInfoModel bookingInfoModel) {

        JSONObject object = new JSONObject();
        try {

            // Integer.parseInt throws on a missing or non-numeric brand id. The catch only logs,
            // and the request is still sent with whatever fields were added before the failure.
            object.put("BrandId", Integer.parseInt(merchantSession.get("BrandId")));
            object.put("FK_OrderId", JSONObject.NULL);
            object.put("FK_ReservationId", bookingInfoModel.getId());

        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.wtf("BookingMainActivity -> removeBookingTables -> ", "JSON object for API -> " + object);
        try {

            final String URL = "/api/BrandTable/ReleaseTable";
            Helper.appendLogText("BookingMainActivity - removeBookingTables() - API Called \nURL -> " + URL + "\nObject sent -> " + object.toString());

            networkManager.jsonObjectRequest(object, URL, Request.Method.POST, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    String status = "", message = "", detailMessage = "";

                    Helper.appendLogText("BookingMainActivity - removeBookingTables() - onSuccess()");

                    try {
                        JSONObject obj = new JSONObject(result);
                        JSONObject infoObj = obj.getJSONObject("Info"); // status
                        // Only status 200 counts as success. Any other status is reported with the
                        // server's status, message and detail.
                        if (infoObj.getInt("Status") == 200) {
                            Helper.appendLogText("BookingMainActivity - removeBookingTables() - onSuccess() - Status 200");

                            selectedTablesList.clear();
                            getReservations(tokenForApi);

                        } else {

                            // Each of the three fields is read in its own try. A missing field
                            // stays an empty string while the others still appear in the snackbar.
                            try {
                                status = "Status: " + infoObj.getInt("Status");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                message = infoObj.getString("Message");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                detailMessage = infoObj.getString("DetailMessage");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            Helper.appendLogText("BookingMainActivity - removeBookingTables() - onSuccess() - Status NOT 200 - Message Below \nStatus: " + status + " - Message: " + message + " - Detail Message: " + detailMessage);

                            Helper.showSnackBar(findViewById(R.id.idBookingMainActivity),
                                    status + " " + message + " " + detailMessage,
                                    "DISMISS",
                                    getResources().getColor(R.color.white),
                                    getResources().getColor(R.color.redColor));
                        }
                    } catch (Exception e) {

                        Helper.appendLogText("BookingMainActivity - removeBookingTables() - Exception " + Helper.getStackTrace(e));

                        e.printStackTrace();

                        Helper.showSnackBar(findViewById(R.id.idBookingMainActivity),
                                "Something went wrong, please try again.",
                                "DISMISS",
                                getResources().getColor(R.color.white),
                                getResources().getColor(R.color.redColor));
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {

                    Helper.appendLogText("BookingMainActivity - removeBookingTables() - onError(VolleyError volleyError) - Network Error.");

                    volleyError.printStackTrace();

                    Helper.showSnackBar(findViewById(R.id.idBookingMainActivity),
                            "Network Error: Unable to re assign tables, please try again later.",
                            "DISMISS",
                            getResources().getColor(R.color.white),
                            getResources().getColor(R.color.redColor));
                }
            });
        } catch (Exception e) {

            Helper.appendLogText("BookingMainActivity - removeBookingTables() - Exception " + Helper.getStackTrace(e));

            e.printStackTrace();
            Helper.showSnackBar(findViewById(R.id.idBookingMainActivity),
                    "Something went wrong, please try again.",
                    "DISMISS",
                    getResources().getColor(R.color.white),
                    getResources().getColor(R.color.redColor));
        }
    }

    /**
     * Entry point from a booking row. It starts an empty selection, remembers the reservation id
     * for the assign URL and opens the popup in assignment mode, without the guest field.
     */
    @Override
    public void addTables(BookingInfoModel bookingInfoModel) {
        selectedTablesList = new ArrayList<>();
        reservationId = bookingInfoModel.getId();

        showTablesAssignmentPopup(bookingInfoModel, false);
    }

    /**
     * Builds a full-screen table grid and fetches the active tables for the request time. Hold
     * mode (isFromHoldTableBtn true) uses the current time and shows a guest field; assignment
     * mode uses the booking's time and id. The done and clear buttons and the selection text stay
     * hidden until tables arrive, and the done button submits through assignTables.
     */
    private void showTablesAssignmentPopup(BookingInfoModel bookingInfoModel, boolean isFromHoldTableBtn) {

        // Assignment mode needs a booking for its time and id; without one, the popup is not
        // built.
        if (!isFromHoldTableBtn && bookingInfoModel == null) {
            Toast.makeText(this, "Error bookingInfoModel, Please try again.", Toast.LENGTH_SHORT).show();
            return;
        }

        Helper.appendLogText("BookingMainActivity - showTablesAssignmentPopup() called.");

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.booking_tables_popup_layout, null, false);
        ProgressBar progressBar = v.findViewById(R.id.idCreateOrderTablesPopupProgressBar);
        ImageView crossButton = v.findViewById(R.id.idCreateOrderTablesPopupCrossButton);
        LinearLayout guestMainLayout = v.findViewById(R.id.idCreateOrderTablesPopupGuestMainLayout);
        guestEditText = v.findViewById(R.id.idCreateOrderTablesPopupGuestEnterGuestEt);
        // Cleared because a new field is inflated each time; the hold flow always starts with no
        // guest count.
        guestEditText.setText("");
        selectedTablesTV = v.findViewById(R.id.idCreateOrderTablesSelectedTablesTV);
        clearSelectedTablesBtn = v.findViewById(R.id.idCreateOrderTablesClearSelectedTablesButton);
        tablesDoneButton = v.findViewById(R.id.idCreateOrderTablesUpdateBtn);

        if (isFromHoldTableBtn) {
            guestMainLayout.setVisibility(View.VISIBLE);
        } else {
            guestMainLayout.setVisibility(View.GONE);
        }

        // Everything except the grid is hidden until the tables response decides what to show.
        progressBar.setVisibility(View.GONE);
        tablesDoneButton.setVisibility(View.GONE);
        clearSelectedTablesBtn.setVisibility(View.GONE);
        selectedTablesTV.setVisibility(View.GONE);
        tablesRecyclerView = v.findViewById(R.id.idCreateOrderTablesPopupTablesRecyclerView);
        tablesRecyclerView.setHasFixedSize(false);
        // The grid shows seven tables per row.
        tablesRecyclerView.setLayoutManager(new GridLayoutManager(this, 7));

        DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();

        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        // set height depends on the device size
        tablesPopup = new PopupWindow(v, width, height, true);
        tablesPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        tablesPopup.showAtLocation(v, Gravity.CENTER, 0, 0);
        tablesPopup.setContentView(v);
        tablesPopup.setFocusable(false);
        tablesPopup.setOutsideTouchable(false);
        tablesPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        tablesPopup.setBackgroundDrawable(new BitmapDrawable());

        Helper.appendLogText("BookingMainActivity - showTablesAssignmentPopup() - Popup is now visible to the user.");

        // Back dismisses the tables popup and is consumed. The selection is not cleared here, but
        // every opening path starts a new list.
        tablesPopup.getContentView().setOnKeyListener((view, keyCode, keyEvent) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {

                Helper.appendLogText("BookingMainActivity - showTablesAssignmentPopup() - Popup dismissed because device back button was clicked.");

                tablesPopup.dismiss();
                return true;
            }
            return false;
        });

        /*getting current time and converting to string with perticular format and passing it to API*/
        JSONObject object = new JSONObject();
        try {
            // Body example in hold mode:
            // {"BrandId":id,"Module":"Reservation","HoldRequestTime":now as
            // yyyy-MM-ddTHH:mm:ss,"FK_OrderId":null,"FK_ReservationId":null}. In assignment mode,
            // HoldRequestTime is the booking's time and FK_ReservationId is its id.
            object.put("BrandId", Integer.parseInt(merchantSession.get("BrandId")));
            object.put("Module", "Reservation");
            // Locale.UK fixes how the digits and pattern are written. The time zone is still the
            // device default, because the calendar below comes from Calendar.getInstance().
            SimpleDateFormat timeFormatServer = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.UK);
            Calendar calendar = Calendar.getInstance(); // creates calendar
            String holdReqTime = timeFormatServer.format(calendar.getTime());
            object.put("HoldRequestTime", isFromHoldTableBtn ? holdReqTime : bookingInfoModel.getBookingTime());
            object.put("FK_OrderId", JSONObject.NULL);
            object.put("FK_ReservationId", isFromHoldTableBtn ? JSONObject.NULL : bookingInfoModel.getId());

        } catch (Exception e) {
            // A failure here, such as a non-numeric brand id, only logs. The request below is
            // still sent with the fields added so far.
            e.printStackTrace();
        }
        Log.wtf("BookingMainActivity -> tablesPopup -> ", "JSON object for API -> " + object);

        // The spinner shows while GetActiveTables runs.
        progressBar.setVisibility(View.VISIBLE);

        // Clears the old grid so that tables from an earlier popup are not shown while this
        // request runs.
        if (tableAdapter != null) {
            tableAdapter.clearAdapter();
        }

        /* API to get tables  */
        try {

            final String URL = "/api/BrandTable/GetActiveTables";
            Helper.appendLogText("BookingMainActivity - showTablesAssignmentPopup() - API Called. \nURL -> " + URL + "\nObject sent -> " + object.toString());

            networkManager.jsonObjectRequest(object, URL, Request.Method.POST, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    String status = "", message = "", detailMessage = "";
                    Helper.appendLogText("BookingMainActivity - showTablesAssignmentPopup() - onSuccess()");

                    progressBar.setVisibility(View.GONE);
                    selectedTablesTV.setVisibility(View.VISIBLE);
                    try {
                        JSONObject obj = new JSONObject(result);
                        JSONObject infoObj = obj.getJSONObject("Info");
                        // On status 200, the TableListData array becomes tableModelArrayList and a
                        // new adapter is bound with the current selection. On any other status,
                        // the popup closes and the server's message is shown.
                        if (infoObj.getInt("Status") == 200) {
                            Helper.appendLogText("BookingMainActivity - showTablesAssignmentPopup() - onSuccess() - Status 200");

                            tableModelArrayList = new ArrayList<>();
                            JSONArray data = obj.getJSONArray("TableListData");
                            ObjectMapper objectMapper = new ObjectMapper();
                            TypeFactory typeFactory = objectMapper.getTypeFactory();
                            CollectionType collectionType = typeFactory.constructCollectionType(List.class, TableModel.class);
                            tableModelArrayList = objectMapper.readValue(data.toString(), collectionType);
                            Log.wtf("Tables List", String.valueOf(tableModelArrayList.size()));

                            if (tableAdapter != null) {
                                tableAdapter.clearAdapter();
                            }

                            Log.wtf("BookingMainActivity -> showTablesAssignmentPopup -> ", "before passed to CreateOrderTablesAdapter 1 -> isFromHoldTableBtn -> " + isFromHoldTableBtn);

                            // The adapter receives this activity twice, the table list, the shared
                            // selection list and the mode flag.
                            tableAdapter = new CreateOrderTablesAdapter(BookingMainActivity.this, BookingMainActivity.this, tableModelArrayList, selectedTablesList, isFromHoldTableBtn);
                            // Without a grid view, the popup is closed rather than left empty.
                            if (tablesRecyclerView != null) {
                                tablesRecyclerView.setAdapter(tableAdapter);
                            } else {
                                if (tablesPopup != null) {
                                    if (tablesPopup.isShowing()) {
                                        tablesPopup.dismiss();
                                    }
                                }
                            }
                            // Done becomes visible when any tables exist, but the selection check
                            // below runs next and hides it again when nothing is selected.
                            // Example: 5 tables with no selection end with done hidden; 5 tables
                            // with 1 selected end with done and clear both visible.
                            if (tableModelArrayList.size() > 0) {
                                tablesDoneButton.setVisibility(View.VISIBLE);
                            } else {
                                tablesDoneButton.setVisibility(View.GONE);
                            }

                            if (selectedTablesList.size() > 0) {
                                tablesDoneButton.setVisibility(View.VISIBLE);
                                clearSelectedTablesBtn.setVisibility(View.VISIBLE);
                                // Clear empties the shared selection and binds a new adapter built
                                // with the empty list, so every tile shows as unselected again.
                                clearSelectedTablesBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        Helper.appendLogText("BookingMainActivity - showTablesAssignmentPopup() - UnSelect all tables button clicked.");

                                        selectedTablesList.clear();
                                        Log.wtf("BookingMainActivity -> showTablesAssignmentPopup -> ", "before passed to CreateOrderTablesAdapter 2 -> isFromHoldTableBtn -> " + isFromHoldTableBtn);
                                        tableAdapter = new CreateOrderTablesAdapter(BookingMainActivity.this, BookingMainActivity.this, tableModelArrayList, selectedTablesList, isFromHoldTableBtn);

                                        selectedTablesTV.setText("No table selected.");
                                        clearSelectedTablesBtn.setVisibility(View.GONE);
                                        tablesDoneButton.setVisibility(View.GONE);

                                        if (tablesRecyclerView != null) {
                                            tablesRecyclerView.setAdapter(tableAdapter);
                                        } else {
                                            if (tablesPopup != null) {
                                                if (tablesPopup.isShowing()) {
                                                    tablesPopup.dismiss();
                                                }
                                            }
                                            selectedTablesList.clear();
                                            Helper.showSnackBar(findViewById(R.id.idBookingMainActivity),
                                                    "Something went wrong, please select tables again.",
                                                    "DISMISS",
                                                    getResources().getColor(R.color.white),
                                                    getResources().getColor(R.color.redColor));
                                        }
                                    }
                                });
                                try {
                                    tablesDoneButton.setOnClickListener(view -> {

                                        Helper.appendLogText("BookingMainActivity - showTablesAssignmentPopup() - Done Button clicked, to assign tables.");

                                        Log.wtf("BookingMainActivity -> showTablesAssignmentPopup -> ", "tablesDoneButton.setOnClickListener -> isFromHoldTableBtn -> " + isFromHoldTableBtn);
                                        // Hold mode needs a positive guest count before it
                                        // submits; assignment mode submits straight away.
                                        if (isFromHoldTableBtn) {
                                            if (guestEditText != null) {
                                                // Spaces are stripped before the check, so "1 2" is
                                                // read as 12. Text that is not a whole number in the
                                                // int range is read as 0.
                                                if (guestEditText.getText().toString().trim().replace(" ", "").isEmpty()) {
                                                    Helper.showSnackBar(findViewById(R.id.idBookingMainActivity),
                                                            "Please enter No. of guests",
                                                            "DISMISS",
                                                            getResources().getColor(R.color.white),
                                                            getResources().getColor(R.color.redColor));
                                                } else {
                                                    // Example: "4" passes. "0", "-3", "abc" and
                                                    // "3000000000" all give a value not above 0 and show
                                                    // the snackbar instead of submitting.
                                                    if (parseGuestCount(guestEditText.getText().toString().trim().replace(" ", "")) > 0) {
                                                        assignTables(isFromHoldTableBtn);
                                                    } else {
                                                        Helper.showSnackBar(findViewById(R.id.idBookingMainActivity),
                                                                "Please enter No. of guests",
                                                                "DISMISS",
                                                                getResources().getColor(R.color.white),
                                                                getResources().getColor(R.color.redColor));
                                                    }
                                                }
                                            } else {
                                                // A null field reference also blocks the hold
                                                // submit.
                                                Helper.showSnackBar(findViewById(R.id.idBookingMainActivity),
                                                        "Please enter No. of guests",
                                                        "DISMISS",
                                                        getResources().getColor(R.color.white),
                                                        getResources().getColor(R.color.redColor));
                                            }
                                        } else {
                                            assignTables(isFromHoldTableBtn);
                                        }

                                    });
                                } catch (Exception e) {

                                    Helper.appendLogText("BookingMainActivity - showTablesAssignmentPopup() - Exception " + Helper.getStackTrace(e));

                                    e.printStackTrace();
                                    if (tablesPopup != null) {
                                        if (tablesPopup.isShowing()) {
                                            tablesPopup.dismiss();
                                        }
                                    }
                                }
                            } else {
                                tablesDoneButton.setVisibility(View.GONE);
                                clearSelectedTablesBtn.setVisibility(View.GONE);
                            }

                            // Builds the label from table names, using the id when a name is
                            // empty, joined by ", " and ended with ".". Example: a table named "A"
                            // and an unnamed table with id 7 give "Selected: A, 7.".
                            if (!selectedTablesList.isEmpty()) {
                                String tables = "Selected: ";
                                try {
                                    for (int i = 0; i < selectedTablesList.size(); i++) {
                                        int tablesID = selectedTablesList.get(i).getTableId();
                                        String tablesName = selectedTablesList.get(i).getTableName().trim();
                                        if (selectedTablesList.get(i).getTableName().isEmpty()) {
                                            tables = tables +
                                                    tablesID +
                                                    ((i == selectedTablesList.size() - 1) ? "." : ", ");
                                        } else {
                                            tables = tables +
                                                    tablesName +
                                                    ((i == selectedTablesList.size() - 1) ? "." : ", ");
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                selectedTablesTV.setText(tables.trim());

                            } else {
                                selectedTablesTV.setText("No table selected.");
                            }

                        } else {

                            Helper.appendLogText("BookingMainActivity - showTablesAssignmentPopup() - onSuccess() - Status NOT 200");

                            // A refused request hides all the controls, closes the popup and shows
                            // the status, message and detail in a red snackbar.
                            progressBar.setVisibility(View.GONE);
                            tablesDoneButton.setVisibility(View.GONE);
                            clearSelectedTablesBtn.setVisibility(View.GONE);
                            selectedTablesTV.setVisibility(View.GONE);

                            // Each field is read separately, so one missing field does not hide
                            // the others.
                            try {
                                status = "Status: " + infoObj.getInt("Status");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                message = infoObj.getString("Message");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                detailMessage = infoObj.getString("DetailMessage");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                if (tablesPopup != null) {
                                    if (tablesPopup.isShowing()) {
                                        tablesPopup.dismiss();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            Helper.showSnackBar(findViewById(R.id.idBookingMainActivity),
                                    status + " " + message + " " + detailMessage,
                                    "DISMISS",
                                    getResources().getColor(R.color.white),
                                    getResources().getColor(R.color.redColor));
                        }
                    } catch (Exception e) {

                        // A parse or mapping failure gets the same cleanup as a refused status,
                        // with a generic message.
                        Helper.appendLogText("BookingMainActivity - showTablesAssignmentPopup() - Exception " + Helper.getStackTrace(e));

                        e.printStackTrace();
                        progressBar.setVisibility(View.GONE);
                        tablesDoneButton.setVisibility(View.GONE);
                        clearSelectedTablesBtn.setVisibility(View.GONE);
                        selectedTablesTV.setVisibility(View.GONE);
                        try {
                            if (tablesPopup != null) {
                                if (tablesPopup.isShowing()) {
                                    tablesPopup.dismiss();
                                }
                            }
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }

                        Helper.showSnackBar(findViewById(R.id.idBookingMainActivity),
                                "Something went wrong, please try again.",
                                "DISMISS",
                                getResources().getColor(R.color.white),
                                getResources().getColor(R.color.redColor));
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {

                    // On a network failure the controls are hidden and the popup is closed, but
                    // the screen stays open.
                    Helper.appendLogText("BookingMainActivity - showTablesAssignmentPopup() - onError(VolleyError volleyError) - Network Error.");

                    volleyError.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    tablesDoneButton.setVisibility(View.GONE);
                    clearSelectedTablesBtn.setVisibility(View.GONE);
                    selectedTablesTV.setVisibility(View.GONE);
                    try {
                        if (tablesPopup != null) {
                            if (tablesPopup.isShowing()) {
                                tablesPopup.dismiss();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Helper.showSnackBar(findViewById(R.id.idBookingMainActivity),
                            "Network Error: Unable to get tables, please try again later.",
                            "DISMISS",
                            getResources().getColor(R.color.white),
                            getResources().getColor(R.color.redColor));
                }
            });
        } catch (Exception e) {

            // The request could not be queued; the same cleanup runs.
            Helper.appendLogText("BookingMainActivity - showTablesAssignmentPopup() - Exception " + Helper.getStackTrace(e));

            e.printStackTrace();
            progressBar.setVisibility(View.GONE);
            tablesDoneButton.setVisibility(View.GONE);
            clearSelectedTablesBtn.setVisibility(View.GONE);
            selectedTablesTV.setVisibility(View.GONE);
            try {
                if (tablesPopup != null) {
                    if (tablesPopup.isShowing()) {
                        tablesPopup.dismiss();
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }

            Helper.showSnackBar(findViewById(R.id.idBookingMainActivity),
                    "Something went wrong, please try again.",
                    "DISMISS",
                    getResources().getColor(R.color.white),
                    getResources().getColor(R.color.redColor));
        }
        /* API to get tables  */

        try {
            // The close button dismisses without submitting. The selection stays in the field
            // until an opening path or onResume replaces it.
            crossButton.setOnClickListener(view -> {

                Helper.appendLogText("BookingMainActivity - showTablesAssignmentPopup() - Popup dismissed because close popup button was clicked.");

                tablesPopup.dismiss();
            });
        } catch (Exception e) {

            Helper.appendLogText("BookingMainActivity - showTablesAssignmentPopup() - Exception " + Helper.getStackTrace(e));

            e.printStackTrace();
            if (tablesPopup != null) {
                tablesPopup.dismiss();
            }
        }
    }

    /**
     * Applies one table tap to selectedTablesList, then refreshes the label, the clear and done
     * buttons and the adapter. An already selected table is removed by its index in the selection,
     * and a non-joinable table replaces the whole selection. A joinable table is added after any
     * lone non-joinable entry is removed. Example: [A joinable] plus B joinable gives [A, B]; then
     * C non-joinable gives [C]; then D joinable gives [D].
     */
    @Override
    public void callGetTablesList(TableModel tableModel, int position, boolean isSelected, int removeItemPos, boolean isFromHoldTableBtn) {
        try {
            if (isSelected) {
                // removeItemPos is an index into selectedTablesList, not into the table list. An
                // index out of range throws into the catch at the end.
                selectedTablesList.remove(removeItemPos);
            } else {
                // A non-joinable table always ends up alone in the selection; joinable tables can
                // be combined with each other.
                if (!tableModel.getJoinable()) {
                    selectedTablesList.clear();
                    selectedTablesList.add(tableModel);
                } else if (tableModel.getJoinable()) {
                    // A non-joinable table only ever sits alone in the list, so checking the
                    // single entry is enough to know it must be replaced.
                    if (selectedTablesList.size() == 1 && !selectedTablesList.get(0).getJoinable()) {
                        selectedTablesList.clear();
                    }
                    selectedTablesList.add(tableModel);
                }
            }

            for (int i = 0; i < selectedTablesList.size(); i++) {
                Log.wtf("BookingMainActivity -> callGetTablesList -> ", "selectedTablesList -> " + selectedTablesList.get(i).getTableId() + " join able -> " + selectedTablesList.get(i).getJoinable());
            }
            // The UI is updated only while the popup is open; otherwise only the list changes.
            if (tablesPopup != null) {
                if (tablesPopup.isShowing()) {
                    // If the label view is missing, the popup closes, the selection is cleared and
                    // the user is asked to pick again.
                    if (selectedTablesTV != null) {
                        if (!selectedTablesList.isEmpty()) {
                            String tables = "Selected: ";
                            try {
                                for (int i = 0; i < selectedTablesList.size(); i++) {
                                    int tablesID = selectedTablesList.get(i).getTableId();
                                    String tablesName = selectedTablesList.get(i).getTableName().trim();
                                    if (selectedTablesList.get(i).getTableName().isEmpty()) {
                                        tables = tables +
                                                tablesID +
                                                ((i == selectedTablesList.size() - 1) ? "." : ", ");
                                    } else {
                                        tables = tables +
                                                tablesName +
                                                ((i == selectedTablesList.size() - 1) ? "." : ", ");
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            selectedTablesTV.setText(tables.trim());

                        } else {
                            selectedTablesTV.setText("No table selected.");
                        }
                    } else {
                        if (tablesPopup != null) {
                            if (tablesPopup.isShowing()) {
                                tablesPopup.dismiss();
                            }
                        }
                        selectedTablesList.clear();
                        Helper.showSnackBar(findViewById(R.id.idBookingMainActivity),
                                "Something went wrong, please select tables again.",
                                "DISMISS",
                                getResources().getColor(R.color.white),
                                getResources().getColor(R.color.redColor));
                    }

                    // With a selection, done and clear are shown and both listeners are set again.
                    // With no selection, both buttons are hidden.
                    if (clearSelectedTablesBtn != null) {
                        if (selectedTablesList.size() > 0) {
                            tablesDoneButton.setVisibility(View.VISIBLE);
                            clearSelectedTablesBtn.setVisibility(View.VISIBLE);
                            // Clears the same way as in showTablesAssignmentPopup: the list is
                            // emptied, a new adapter is built, the label is reset and both buttons
                            // are hidden.
                            clearSelectedTablesBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    selectedTablesList.clear();
                                    Log.wtf("BookingMainActivity -> callGetTablesList -> ", "before passed to CreateOrderTablesAdapter 1 -> isFromHoldTableBtn -> " + isFromHoldTableBtn);
                                    tableAdapter = new CreateOrderTablesAdapter(BookingMainActivity.this, BookingMainActivity.this, tableModelArrayList, selectedTablesList, isFromHoldTableBtn);

                                    selectedTablesTV.setText("No table selected.");
                                    clearSelectedTablesBtn.setVisibility(View.GONE);
                                    tablesDoneButton.setVisibility(View.GONE);

                                    if (tablesRecyclerView != null) {
                                        tablesRecyclerView.setAdapter(tableAdapter);
                                    } else {
                                        if (tablesPopup != null) {
                                            if (tablesPopup.isShowing()) {
                                                tablesPopup.dismiss();
                                            }
                                        }
                                        selectedTablesList.clear();
                                        Helper.showSnackBar(findViewById(R.id.idBookingMainActivity),
                                                "Something went wrong, please select tables again.",
                                                "DISMISS",
                                                getResources().getColor(R.color.white),
                                                getResources().getColor(R.color.redColor));
                                    }
                                }
                            });
                            try {
                                if (tablesDoneButton != null) {
                                    // Uses the same submit rules as the popup: hold mode needs a
                                    // positive guest count, and assignment mode submits directly.
                                    tablesDoneButton.setOnClickListener(view -> {
                                        Log.wtf("BookingMainActivity -> callGetTablesList -> ", "tablesDoneButton.setOnClickListener -> isFromHoldTableBtn -> " + isFromHoldTableBtn);
                                        if (isFromHoldTableBtn) {
                                            if (guestEditText != null) {
                                                if (guestEditText.getText().toString().trim().replace(" ", "").isEmpty()) {
                                                    Helper.showSnackBar(findViewById(R.id.idBookingMainActivity),
                                                            "Please enter No. of guests",
                                                            "DISMISS",
                                                            getResources().getColor(R.color.white),
                                                            getResources().getColor(R.color.redColor));
                                                } else {
                                                    if (parseGuestCount(guestEditText.getText().toString().trim().replace(" ", "")) > 0) {
                                                        assignTables(isFromHoldTableBtn);
                                                    } else {
                                                        Helper.showSnackBar(findViewById(R.id.idBookingMainActivity),
                                                                "Please enter No. of guests",
                                                                "DISMISS",
                                                                getResources().getColor(R.color.white),
                                                                getResources().getColor(R.color.redColor));
                                                    }
                                                }
                                            } else {
                                                Helper.showSnackBar(findViewById(R.id.idBookingMainActivity),
                                                        "Please enter No. of guests",
                                                        "DISMISS",
                                                        getResources().getColor(R.color.white),
                                                        getResources().getColor(R.color.redColor));
                                            }
                                        } else {
                                            assignTables(isFromHoldTableBtn);
                                        }

                                    });
                                } else {
                                    if (tablesPopup != null) {
                                        if (tablesPopup.isShowing()) {
                                            tablesPopup.dismiss();
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (tablesPopup != null) {
                                    if (tablesPopup.isShowing()) {
                                        tablesPopup.dismiss();
                                    }
                                }
                            }
                        } else {
                            tablesDoneButton.setVisibility(View.GONE);
                            clearSelectedTablesBtn.setVisibility(View.GONE);
                        }
                    } else {
                        if (tablesPopup != null) {
                            if (tablesPopup.isShowing()) {
                                tablesPopup.dismiss();
                            }
                        }
                        selectedTablesList.clear();
                        Helper.showSnackBar(findViewById(R.id.idBookingMainActivity),
                                "Something went wrong, please select tables again.",
                                "DISMISS",
                                getResources().getColor(R.color.white),
                                getResources().getColor(R.color.redColor));
                    }

                    Log.wtf("BookingMainActivity -> callGetTablesList -> ", "before passed to CreateOrderTablesAdapter 2 -> isFromHoldTableBtn -> " + isFromHoldTableBtn);
                    // The adapter is rebuilt from scratch on every tap so the grid reflects the
                    // new selection.
                    tableAdapter = new CreateOrderTablesAdapter(BookingMainActivity.this, BookingMainActivity.this, tableModelArrayList, selectedTablesList, isFromHoldTableBtn);
                    if (tablesRecyclerView != null) {
                        tablesRecyclerView.setAdapter(tableAdapter);
                    } else {
                        if (tablesPopup != null) {
                            if (tablesPopup.isShowing()) {
                                tablesPopup.dismiss();
                            }
                        }
                        selectedTablesList.clear();
                        Helper.showSnackBar(findViewById(R.id.idBookingMainActivity),
                                "Something went wrong, please select tables again.",
                                "DISMISS",
                                getResources().getColor(R.color.white),
                                getResources().getColor(R.color.redColor));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (tablesPopup != null) {
                if (tablesPopup.isShowing()) {
                    tablesPopup.dismiss();
                }
            }
            selectedTablesList.clear();
            Helper.showSnackBar(findViewById(R.id.idBookingMainActivity),
                    "Something went wrong, please select tables again.",
                    "DISMISS",
                    getResources().getColor(R.color.white),
                    getResources().getColor(R.color.redColor));
        }
    }

    /**
     * Reads a guest count; text that is not a whole number in the int range gives 0.
     */
    private static int parseGuestCount(String text) {
        // NumberFormatException covers letters, blank text and values outside the int range. For
        // example "3000000000" is above 2147483647 and gives 0, so callers treat all of these as
        // no guest count.
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Turns the selection into a JSON array of table ids in selection order. Example: tables with
     * ids 4 and 9 give [4,9], and an empty selection gives [].
     */
    private JSONArray getTableJArray(ArrayList<TableModel> tableModelList) {
        JSONArray tableJArray = new JSONArray();
        try {
            for (int i = 0; i < tableModelList.size(); i++) {
                tableJArray.put(tableModelList.get(i).getTableId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return tableJArray;
    }

    /**
     * Submits the selected tables. Hold mode posts Guests and TableList to the one-click endpoint
     * for the session's brand; assignment mode posts TableList to the reservation's update
     * endpoint. Both buttons stay disabled until the response, so a second tap cannot send a
     * duplicate request. Every outcome clears the selection and closes the popup, and parse or
     * network failures also close the screen.
     */
    private void assignTables(boolean isFromHoldTableBtn) {

        Log.wtf("BookingMainActivity -> assignTables -> ", "isFromHoldTableBtn -> " + isFromHoldTableBtn);

        Helper.appendLogText("BookingMainActivity - assignTables() called.");

        if (tablesDoneButton != null) {
            // Disabled before the request is built; each response branch enables them again.
            tablesDoneButton.setEnabled(false);
        }

        if (clearSelectedTablesBtn != null) {
            clearSelectedTablesBtn.setEnabled(false);
        }

        JSONObject object = new JSONObject();
        try {
            if (isFromHoldTableBtn) {
                int guests;
                // Both shown done-button paths reach here in hold mode only after parseGuestCount
                // returned a positive value, so parseInt on the same stripped text succeeds.
                // Example body: guests "4" with tables 3 and 5 gives
                // {"Guests":4,"TableList":[3,5]}.
                if (guestEditText != null && !guestEditText.getText().toString().trim().replace(" ", "").isEmpty()) {
                    guests = Integer.parseInt(guestEditText.getText().toString().trim().replace(" ", ""));
                } else {
                    // without an entered guest count, use the total seat capacity of the selected tables
                    guests = 0;
                    for (int i = 0; i < selectedTablesList.size(); i++) {
                        guests += selectedTablesList.get(i).getSeatCapacity();
                    }
                }
                object.put("Guests", guests);
            }
            // TableList is sent in both modes; assignment mode sends nothing else.
            object.put("TableList", getTableJArray(selectedTablesList));
        } catch (Exception e) {
            e.printStackTrace();
        }

        String URL;
        if (isFromHoldTableBtn) {
            // The brand id here comes from session.getBrandId(), not from merchantSession as in
            // the other requests.
            URL = "/api/Reservation/oneClickTableReservation/" + session.getBrandId();
        } else {
            // addTables set reservationId; after onResume it is 0 again.
            URL = "/api/Reservation/updateMerchantNotesTableId/" + reservationId;
        }
        Log.wtf("BookingMainActivity -> AssignTables -> URL -> ", URL);

        Log.wtf("BookingMainActivity -> AssignTables -> API -> ", "object -> " + object);

        Helper.appendLogText("BookingMainActivity - assignTables() - API called. \nURL -> " + URL + "\n" + "Object sent -> " + object);

        networkManager.jsonObjectRequest(object, URL, Request.Method.POST, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                Helper.appendLogText("BookingMainActivity - assignTables() - onSuccess()");

                try {
                    JSONObject obj = new JSONObject(result);
                    JSONObject infoObj = obj.getJSONObject("Info");
                    Log.wtf("BookingMainActivity -> AssignTables -> onSuccess(String result) -> ", result);
                    // On status 200 the selection is cleared, reservations reload, the buttons are
                    // enabled again, the popup closes, and the server's message (or "Success.") is
                    // shown in green.
                    if (infoObj.getInt("Status") == 200) {
                        Helper.appendLogText("BookingMainActivity - assignTables() - onSuccess() - Status 200");

                        selectedTablesList.clear();
                        getReservations(tokenForApi);

                        if (tablesDoneButton != null) {
                            tablesDoneButton.setEnabled(true);
                        }

                        if (clearSelectedTablesBtn != null) {
                            clearSelectedTablesBtn.setEnabled(true);
                        }

                        if (tablesPopup != null) {
                            if (tablesPopup.isShowing()) {
                                tablesPopup.dismiss();
                            }
                        }

                        try {
                            String message = infoObj.getString("Message");
                            Helper.showSnackBar(findViewById(R.id.idBookingMainActivity),
                                    message,
                                    "DISMISS",
                                    getResources().getColor(R.color.white),
                                    getResources().getColor(R.color.colorGreen));
                        } catch (Exception e) {
                            e.printStackTrace();
                            Helper.showSnackBar(findViewById(R.id.idBookingMainActivity),
                                    "Success.",
                                    "DISMISS",
                                    getResources().getColor(R.color.white),
                                    getResources().getColor(R.color.colorGreen));
                        }
                    } else {

                        Helper.appendLogText("BookingMainActivity - assignTables() - onSuccess() - Status NOT 200");

                        // A refused request is not retried. The selection is cleared, the popup is
                        // closed and a red snackbar shows the server's message.
                        selectedTablesList.clear();
                        if (tablesDoneButton != null) {
                            tablesDoneButton.setEnabled(true);
                        }

                        if (clearSelectedTablesBtn != null) {
                            clearSelectedTablesBtn.setEnabled(true);
                        }

                        if (tablesPopup != null) {
                            if (tablesPopup.isShowing()) {
                                tablesPopup.dismiss();
                            }
                        }

                        try {
                            String message = infoObj.getString("Message");
                            Helper.showSnackBar(findViewById(R.id.idBookingMainActivity),
                                    message,
                                    "DISMISS",
                                    getResources().getColor(R.color.white),
                                    getResources().getColor(R.color.redColor));
                        } catch (Exception e) {
                            e.printStackTrace();
                            Helper.showSnackBar(findViewById(R.id.idBookingMainActivity),
                                    "Incorrect Status: Something went wrong, please try again",
                                    "DISMISS",
                                    getResources().getColor(R.color.white),
                                    getResources().getColor(R.color.redColor));
                        }
                    }
                } catch (Exception e) {

                    // A response that cannot be parsed closes the screen after cleanup, and so
                    // does the network error below.
                    Helper.appendLogText("BookingMainActivity - assignTables() - Exception " + Helper.getStackTrace(e));

                    e.printStackTrace();
                    selectedTablesList.clear();
                    if (tablesDoneButton != null) {
                        tablesDoneButton.setEnabled(true);
                    }
                    if (clearSelectedTablesBtn != null) {
                        clearSelectedTablesBtn.setEnabled(true);
                    }
                    if (tablesPopup != null) {
                        if (tablesPopup.isShowing()) {
                            tablesPopup.dismiss();
                        }
                    }
                    Log.wtf("Error", "BookingMainActivity -> AssignTables -> onSuccess -> catch (Exception e) -> " + e.getMessage());
                    Toast.makeText(getApplicationContext(), "Something went wrong, please try again.", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onError(VolleyError volleyError) {

                Helper.appendLogText("BookingMainActivity - assignTables() - onError(VolleyError volleyError) - Network Error.");

                selectedTablesList.clear();
                if (tablesDoneButton != null) {
                    tablesDoneButton.setEnabled(true);
                }
                if (clearSelectedTablesBtn != null) {
                    clearSelectedTablesBtn.setEnabled(true);
                }
                if (tablesPopup != null) {
                    if (tablesPopup.isShowing()) {
                        tablesPopup.dismiss();
                    }
                }
                Toast.makeText(getApplicationContext(), "Network Error: something went wrong, please try again.", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    /**
     * Shows a red snackbar on the screen's root view; if that throws, the same message appears as
     * a toast.
     */
    @Override
    public void showTableSnackBars(String message) {
        try {
            Helper.showSnackBar(findViewById(R.id.idBookingMainActivity),
                    message,
                    "DISMISS",
                    getResources().getColor(R.color.white),
                    getResources().getColor(R.color.redColor));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches one reservation by id and passes it to printBookingReceipt while a blocking,
     * non-cancelable dialog is shown. Status 400 shows the server's message, and other failures
     * show a generic toast.
     */
    public void getBookingDetail(int bookingId) {

        try {
            // ProgressDialog.show creates and shows the dialog in one step. onSuccess dismisses it
            // at its start, so the later dismiss calls in that handler find it already closed.
            final ProgressDialog progressDialog4 = ProgressDialog.show(BookingMainActivity.this, "Hang On.", "Getting booking data for printing...", false, false);
            final String URL = "/api/Reservation/getReservationById/" + bookingId;
            Log.wtf("URL", "BookingDetail -> BookingDetailActivity -> url --> " + URL);
            JSONObject jsonObject = new JSONObject();

            // The empty object is passed as the body.
            networkManager.jsonObjectRequest(jsonObject, URL, Request.Method.GET, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    if (progressDialog4 != null) {
                        if (progressDialog4.isShowing()) {
                            progressDialog4.dismiss();
                        }
                    }
                    Log.wtf("result", "BookingDetail -> BookingDetailActivity -> result --> " + result);
                    try {
                        JSONObject object = new JSONObject(result);
                        JSONObject infoObject = object.getJSONObject("Info");
                        Log.wtf("info", "BookingDetail -> BookingDetailActivity -> info object status --> " + infoObject.getInt("Status"));
                        if (infoObject.getInt("Status") == 200) {
                            Log.wtf("info", "BookingDetail -> BookingDetailActivity -> info object status --> " + infoObject.getInt("Status"));
                            JSONObject Data = object.getJSONObject("Data");
                            Log.wtf("Data", "BookingDetail -> BookingDetailActivity -> data --> " + Data);
                            ObjectMapper objectMapper = new ObjectMapper();
                            // The Data object is mapped onto BookingInfoModel; a mapping error
                            // shows the generic toast from the catch.
                            BookingInfoModel bookingInfoModel = objectMapper.readValue(Data.toString(), BookingInfoModel.class);
                            printBookingReceipt(bookingInfoModel);

                        } else if (infoObject.getInt("Status") == 400) {

                            if (progressDialog4 != null) {
                                if (progressDialog4.isShowing()) {
                                    progressDialog4.dismiss();
                                }
                            }
                            String message = infoObject.getString("Message");
                            Toast.makeText(BookingMainActivity.this, "Error: " + message, Toast.LENGTH_SHORT).show();

                        } else {
                            if (progressDialog4 != null) {
                                if (progressDialog4.isShowing()) {
                                    progressDialog4.dismiss();
                                }
                            }
                            Toast.makeText(BookingMainActivity.this, "Something went wrong, please try again later.", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        if (progressDialog4 != null) {
                            if (progressDialog4.isShowing()) {
                                progressDialog4.dismiss();
                            }
                        }
                        Toast.makeText(BookingMainActivity.this, "Something went wrong, please try again later.", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    if (progressDialog4 != null) {
                        if (progressDialog4.isShowing()) {
                            progressDialog4.dismiss();
                        }
                    }
                    Toast.makeText(BookingMainActivity.this, "Network Error, please try again after some time.", Toast.LENGTH_LONG).show();
                    volleyError.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("BookingDetailActivity -> getBooking -> ExceptionMessage -> ", e.getMessage());
        }
    }

    /**
     * Prints one booking on the first configured printer, or on the second only when the first has
     * no stored settings. For each printer, the receipt is built from the paper size, raster
     * commands are built for its emulation, and the stored printer kind picks the route. "epson"
     * queues a bitmap in MyEpsonManager; any other value sends the commands through Communication.
     * With neither printer stored, a snackbar with a Settings action is shown.
     */
    private void printBookingReceipt(BookingInfoModel bookingInfoModel) {

        try {
            Log.wtf("BookingMainActivity", "printBookingReceipt -> bookingInfoModel -> " + bookingInfoModel);
            PrinterSettingModel receiptInfoPrinter1 = printSettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId());
            MyEpsonManager myEpsonManager = MyEpsonManager.getInstance();
            if (receiptInfoPrinter1 != null) {
                try {
                    PrinterSettings printerSettingForReceipt = receiptInfoPrinter1.getPrinterSettings();
                    // The emulation is looked up from the stored model index and decides how the
                    // raster commands are encoded.
                    StarIoExt.Emulation emulation = ModelCapability.getEmulation(printerSettingForReceipt.getModelIndex());
                    int paperSize = printerSettingForReceipt.getPaperSize();
                    int flag = 0;

                    // flag is passed as 0, together with the stored paper size and the booking.
                    ILocalizeBookingReceipt localizeReceipts = ILocalizeBookingReceipt.createLocalizeReceipts(flag, paperSize, this, bookingInfoModel);
                    // The commands are built before the printer kind is checked, so they exist
                    // even on the "epson" route, which sends a bitmap instead.
                    byte[] commands = PrinterFunctions.createRasterReceiptData(emulation, localizeReceipts, getResources());

                    // The stored string is compared exactly; any other value, including a
                    // different letter case, takes the command route.
                    if (receiptInfoPrinter1.getPREF_KEY_PRINTER_SETTINGS_JSON().equals("epson")) {
                        Bitmap rasterReceiptBitmap = localizeReceipts.create3inchRasterReceiptImage();

                        Helper.appendLogText("BookingMainActivity - printBookingReceipt() Printer 1 - EPSON printer Bitmap Created");

                        // Queued on MyEpsonManager with 1 as the printer number argument and this
                        // screen's root view id.
                        myEpsonManager.addCommandObject(new EpsonPrintCommandModel(printerSettingForReceipt, rasterReceiptBitmap, null, null, this, "BookingMainActivity", true, 1, R.id.idBookingMainActivity, false, false));
                    } else {
                        // Sent with the stored port name and port settings, the numeric arguments
                        // 10000 and 30 * 1000, and a callback that logs the result.
                        Communication.sendCommands(this, commands, printerSettingForReceipt.getPortName(), printerSettingForReceipt.getPortSettings(), 10000, 30 * 1000, this, myCallBackBookingPrint(bookingInfoModel), false);
                    }
                } catch (Exception e) {
                    // A failure on printer 1 is only logged, and printer 2 is not tried, because
                    // the fallback depends on printer 1's settings being absent rather than on
                    // printing succeeding.
                    e.printStackTrace();
                    Log.wtf("BookingMainActivity printBookingReceipt -> method catch clause -> ", "error while printing ");
                }
            }
            // Read even when printer 1 exists, but used only in the fallback case below.
            PrinterSettingModel receiptInfoPrinter2 = print2SettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId());
            // the second printer is only used when the first one is not configured
            if (receiptInfoPrinter1 == null && receiptInfoPrinter2 != null) {
                try {
                    PrinterSettings printerSettingForReceipt = receiptInfoPrinter2.getPrinterSettings();
                    StarIoExt.Emulation emulation = ModelCapability.getEmulation(printerSettingForReceipt.getModelIndex());
                    int paperSize = printerSettingForReceipt.getPaperSize();
                    int flag = 0;

                    ILocalizeBookingReceipt localizeReceipts = ILocalizeBookingReceipt.createLocalizeReceipts(flag, paperSize, this, bookingInfoModel);
                    byte[] commands = PrinterFunctions.createRasterReceiptData(emulation, localizeReceipts, getResources());

                    if (receiptInfoPrinter2.getPREF_KEY_PRINTER_SETTINGS_JSON().equals("epson")) {
                        Bitmap rasterReceiptBitmap = localizeReceipts.create3inchRasterReceiptImage();

                        Helper.appendLogText("BookingMainActivity - printBookingReceipt() Printer 2 - EPSON printer Bitmap Created");

                        myEpsonManager.addCommandObject(new EpsonPrintCommandModel(printerSettingForReceipt, rasterReceiptBitmap, null, null, this, "BookingMainActivity", true, 2, R.id.idBookingMainActivity, false, false));
                    } else {
                        Communication.sendCommands(this, commands, printerSettingForReceipt.getPortName(), printerSettingForReceipt.getPortSettings(), 10000, 30 * 1000, this, myCallBackBookingPrint(bookingInfoModel), false);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Neither store has settings for this brand, so a clickable snackbar offers the
            // Settings action.
            if (receiptInfoPrinter1 == null && receiptInfoPrinter2 == null) {
                Helper.showClickableSnackBar(findViewById(R.id.idBookingMainActivity),
                        "Printers Are Not Configured.",
                        "Settings",
                        getResources().getColor(R.color.white),
                        getResources().getColor(R.color.redColor),
                        this);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("BookingMainActivity printBookingReceipt -> -> ExceptionMessage -> ", e.getMessage());
        }
    }

    /**
     * Uses the same routing as printBookingReceipt, but the receipt is built from an
     * AllBookingReceiptModel that holds the booked list, token and custom dates from when the
     * print-all button's listener was set.
     */
    private void printAllBookingReceipt(AllBookingReceiptModel allBookingReceiptModel) {
        try {
            PrinterSettingModel receiptInfoPrinter1 = printSettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId());
            MyEpsonManager myEpsonManager = MyEpsonManager.getInstance();
            if (receiptInfoPrinter1 != null) {
                try {
                    PrinterSettings printerSettingForReceipt = receiptInfoPrinter1.getPrinterSettings();
                    StarIoExt.Emulation emulation = ModelCapability.getEmulation(printerSettingForReceipt.getModelIndex());
                    int paperSize = printerSettingForReceipt.getPaperSize();
                    int flag = 0;

                    // The all-bookings receipt layout is used here, with flag 0 and the stored
                    // paper size as above.
                    ILocalizeAllBookingReceipt localizeReceipts = ILocalizeAllBookingReceipt.createLocalizeReceipts(flag, paperSize, this, allBookingReceiptModel);
                    byte[] commands = PrinterFunctions.createRasterReceiptData(emulation, localizeReceipts, getResources());

                    if (receiptInfoPrinter1.getPREF_KEY_PRINTER_SETTINGS_JSON().equals("epson")) {
                        Bitmap rasterReceiptBitmap = localizeReceipts.create3inchRasterReceiptImage();

                        Helper.appendLogText("BookingMainActivity - printAllBookingReceipt() Printer 1 - EPSON printer Bitmap Created");

                        myEpsonManager.addCommandObject(new EpsonPrintCommandModel(printerSettingForReceipt, rasterReceiptBitmap, null, null, this, "BookingMainActivity", true, 1, R.id.idBookingMainActivity, false, false));
                    } else {
                        // Uses the same send arguments as the single receipt, with a callback that
                        // ignores the result.
                        Communication.sendCommands(this, commands, printerSettingForReceipt.getPortName(), printerSettingForReceipt.getPortSettings(), 10000, 30 * 1000, this, myCallBackAllBookingPrint(allBookingReceiptModel), false);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.wtf("BookingMainActivity printAllBookingReceipt -> method catch clause -> ", "error while printing ");
                }
            }
            PrinterSettingModel receiptInfoPrinter2 = print2SettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId());
            // the second printer is only used when the first one is not configured
            if (receiptInfoPrinter1 == null && receiptInfoPrinter2 != null) {
                try {
                    PrinterSettings printerSettingForReceipt = receiptInfoPrinter2.getPrinterSettings();
                    StarIoExt.Emulation emulation = ModelCapability.getEmulation(printerSettingForReceipt.getModelIndex());
                    int paperSize = printerSettingForReceipt.getPaperSize();
                    int flag = 0;

                    ILocalizeAllBookingReceipt localizeReceipts = ILocalizeAllBookingReceipt.createLocalizeReceipts(flag, paperSize, this, allBookingReceiptModel);
                    byte[] commands = PrinterFunctions.createRasterReceiptData(emulation, localizeReceipts, getResources());

                    if (receiptInfoPrinter2.getPREF_KEY_PRINTER_SETTINGS_JSON().equals("epson")) {
                        Bitmap rasterReceiptBitmap = localizeReceipts.create3inchRasterReceiptImage();

                        Helper.appendLogText("BookingMainActivity - printAllBookingReceipt() Printer 2 - EPSON printer Bitmap Created");

                        myEpsonManager.addCommandObject(new EpsonPrintCommandModel(printerSettingForReceipt, rasterReceiptBitmap, null, null, this, "BookingMainActivity", true, 2, R.id.idBookingMainActivity, false, false));
                    } else {
                        Communication.sendCommands(this, commands, printerSettingForReceipt.getPortName(), printerSettingForReceipt.getPortSettings(), 10000, 30 * 1000, this, myCallBackAllBookingPrint(allBookingReceiptModel), false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (receiptInfoPrinter1 == null && receiptInfoPrinter2 == null) {
                Helper.showClickableSnackBar(findViewById(R.id.idBookingMainActivity),
                        "Printers Are Not Configured.",
                        "Settings",
                        getResources().getColor(R.color.white),
                        getResources().getColor(R.color.redColor),
                        this);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("BookingMainActivity printAllBookingReceipt -> -> ExceptionMessage -> ", e.getMessage());
        }
    }


    /**
     * Callback for a single-receipt send; it only logs the result text.
     */
    private Communication.SendCallback myCallBackBookingPrint(BookingInfoModel bookingInfoModel) {
        return new Communication.SendCallback() {
            @Override
            public void onStatus(Communication.CommunicationResult communicationResult) {
                try {
                    Log.wtf("Order -> Communication.SendCallback -> communicationResult -> ", communicationResult.getResult().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.wtf("Order -> printReceipt -> ExceptionMessage -> ", e.getMessage());
                }
            }
        };
    }

    /**
     * Callback for the all-bookings send. Its onStatus body is empty, so the send result is not
     * acted on.
     */
    private Communication.SendCallback myCallBackAllBookingPrint(AllBookingReceiptModel allBookingReceiptModel) {
        return new Communication.SendCallback() {
            @Override
            public void onStatus(Communication.CommunicationResult communicationResult) {
            }
        };
    }

    /**
     * Registered in onResume for "CUSTOM_ACTION_BOOKING". It reloads reservations with the current
     * filter only when the "Refresh_Activity" extra is "booking"; any other value only logs.
     */
    public BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String updateOD = intent.getExtras().getString("Refresh_Activity");
            Helper.appendLogText("BookingMainActivity - Broadcast received from Firebase notification to refresh screen.");
            if (updateOD != null) {
                if (updateOD.equals("booking")) {
                    getReservations(tokenForApi);
                    Helper.appendLogText("BookingMainActivity - refreshing screen.");
                }
            }
            Log.wtf("Filter Token ---->", "Filter token in BroadcastReceiver - onReceive - getReservations(tokenForApi) method token is  -----> " + tokenForApi);
        }
    };

    /**
     * Registered in onResume for "CUSTOM_ACTION_REFRESH_BOOKING". It reloads with the current
     * filter when the "Refresh_Activity" extra is "refreshbookings" and does nothing otherwise.
     */
    public BroadcastReceiver myRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String refBooking = intent.getExtras().getString("Refresh_Activity");
            if (refBooking != null) {
                if (refBooking.equals("refreshbookings")) {
                    getReservations(tokenForApi);
                }
            }
        }
    };
}
