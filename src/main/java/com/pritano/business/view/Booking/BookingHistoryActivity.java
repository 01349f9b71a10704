/*
 * Shows the current merchant brand's reservation history as a list and lets permitted users
 * archive entries. Each load posts a range token (Today, TwoDays, Week, TwoWeeks, Month, or Custom
 * with two dates) to the history endpoint for the session's BrandId. It then binds the Data array
 * into BookingHistoryModel objects with Jackson and installs a fresh BookingHistoryAdapter, or
 * clears the list when the array is empty. The preset labels and the custom-range popup both end
 * in getHistory. The tokenForApi field remembers the last choice so that deleteBookings can reload
 * the same range after a successful archive call.
 */
package com.pritano.business.view.Booking;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.pritano.business.adaptors.Booking.BookingHistoryAdapter;
import com.pritano.business.controller.GlobalClass;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.interfaces.IBookingHistoryDeletionListener;
import com.pritano.business.model.GetBookingHistoryModels.BookingHistoryModel;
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
 * Extends the drawer base screen, handles the six filter labels' clicks itself, and receives
 * archive requests through the deletion listener interface.
 */
public class BookingHistoryActivity extends MainDrawerActivity implements View.OnClickListener, IBookingHistoryDeletionListener {
    /**
     * Simple name of the runtime class, computed per instance during field initialisation and
     * passed to SessionManager as a tag.
     */
    final String className = getClass().getSimpleName();
    private SessionManager session;
    /**
     * User info map read from the session in onCreate; only its BrandId entry is read here, to
     * build both endpoint URLs. If that key is absent, get returns null and string concatenation
     * puts the text null into the URL.
     */
    private HashMap<String, String> merchantSession;
    private NetworkManager networkManager;
    private ImageView toggleBtn;
    private View header;
    private ImageView deleteBookingsButton;
    private TextView headerTitleTextView;
    private CheckBox selectAllCheckBox;
    private LinearLayout filtersMainLayout;
    private TextView todayFilterTV, twoDaysFilterTV, oneWeekFilterTV, twoWeekFilterTV, oneMonthFilterTV, allFilterTV;
    /**
     * Dates in yyyy-MM-dd form, set by the popup's pickers and sent as FromDate and ToDate only
     * when the token is Custom. They start empty and keep their last values when the popup is
     * opened again.
     */
    private String customFilterStartDate = "";
    private String customFilterEndDate = "";
    private ProgressBar progressBar;
    private TextView noHistoryTextView;

    private RecyclerView bookingHistoryRecyclerView;
    private BookingHistoryAdapter bookingHistoryAdapter;
    /**
     * Trimmed and lower-cased in onCreate, so the comparisons with owner and admin ignore case and
     * surrounding spaces; for example, " Admin " becomes admin.
     */
    private String loggedInUserRole;
    /**
     * Template flag that, together with an owner or admin role, decides whether the select-all box
     * is shown; it is also handed to every adapter built in getHistory.
     */
    private boolean canDeleteBookingHistory;
    /**
     * Range token of the last requested filter, starting at Today to match the first load in
     * onCreate. getHistory takes the token as a parameter that shadows this field, so callers
     * assign the field themselves, and deleteBookings reuses it to refresh.
     */
    private String tokenForApi = "Today";
    /**
     * Merchant ID from the landing template, sent as merchantId in the archive request body; it
     * keeps the int default 0 if the template read in onCreate fails.
     */
    private int loggedInMerchantID;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The session map and network manager are set up first because the first history request
        // at the end of this method needs both.
        session = new SessionManager(getApplicationContext(), className);
        merchantSession = session.getUserInfo();
        networkManager = NetworkManager.getInstance(this);
        // The layout ID is handed to the inherited drawer set-up, and every findViewById below
        // runs after this call.
        onCreateDrawer(savedInstanceState, R.layout.activity_booking_history);
        // Keeps the display on while this screen is in the foreground.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        try {
            // All three values come from the landing template held by the application object; a
            // null anywhere along these call chains throws and is caught below.
            loggedInUserRole = ((GlobalClass) getApplication()).getLandingTemplate().getMerchantData().getRole().trim().toLowerCase();
            canDeleteBookingHistory = ((GlobalClass) getApplication()).getLandingTemplate().getTemplateData().getHistoryTemplate().getAllowHistoryDeletion();
            loggedInMerchantID = ((GlobalClass) getApplication()).getLandingTemplate().getMerchantData().getMerchantId();
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("BookingHistoryActivity -> onCreate -> ExceptionMessage -> ", e.getMessage());
            Toast.makeText(this, "Unable to get complete data: Please try again.", Toast.LENGTH_SHORT).show();
            // finish() only schedules the close, so execution still continues with the view set-up
            // below in this same call.
            finish();
        }
        header = findViewById(R.id.idBookingHistoryHeaderMainLayout);

        toggleBtn = (ImageView) findViewById(R.id.idToggleBtn);

        selectAllCheckBox = (CheckBox) findViewById(R.id.idBookingHistoryHeaderSelectAllCheckBox);
        // Hidden first, then shown below only when deletion is allowed and the role is owner or
        // admin.
        selectAllCheckBox.setVisibility(View.INVISIBLE);

        headerTitleTextView = findViewById(R.id.idBookingHistoryHeaderTitleTextView);

        deleteBookingsButton = findViewById(R.id.idBookingHistoryHeaderDeleteButton);
        // The delete button starts hidden, and every outcome of getHistory hides it again.
        deleteBookingsButton.setVisibility(View.INVISIBLE);

        // For example, with the flag true and the role manager the box stays invisible; with the
        // role owner it becomes visible.
        if (canDeleteBookingHistory && (loggedInUserRole.equals("owner") || loggedInUserRole.equals("admin"))) {
            selectAllCheckBox.setVisibility(View.VISIBLE);
        } else {
            selectAllCheckBox.setVisibility(View.INVISIBLE);
        }

        filtersMainLayout = findViewById(R.id.idBookingHistoryFilterMainLayout);
        todayFilterTV = findViewById(R.id.idBookingHistoryTodayFilterTV);
        // This activity is the listener for all six filter labels, and onClick tells them apart by
        // view ID.
        todayFilterTV.setOnClickListener(this);

        twoDaysFilterTV = findViewById(R.id.idBookingHistory2DFilterTV);
        twoDaysFilterTV.setOnClickListener(this);

        oneWeekFilterTV = findViewById(R.id.idBookingHistory1WFilterTV);
        oneWeekFilterTV.setOnClickListener(this);

        twoWeekFilterTV = findViewById(R.id.idBookingHistory2WFilterTV);
        twoWeekFilterTV.setOnClickListener(this);

        oneMonthFilterTV = findViewById(R.id.idBookingHistory1MFilterTV);
        oneMonthFilterTV.setOnClickListener(this);

        allFilterTV = findViewById(R.id.idBookingHistoryAllFilterTV);
        allFilterTV.setOnClickListener(this);

        progressBar = findViewById(R.id.idBookingHistoryProgressBar);
        noHistoryTextView = findViewById(R.id.idBookingHistoryNoHistoryTextView);

        bookingHistoryRecyclerView = (RecyclerView) findViewById(R.id.idBookingHistoryRecyclerView);
        // Lets the list's size follow its content, since each load can return a different number
        // of rows.
        bookingHistoryRecyclerView.setHasFixedSize(false);
        bookingHistoryRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // First load uses the Today token, matching the field's initial value.
        getHistory(tokenForApi);

        selectAllCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the adapter exists only once a non-empty history has been loaded
                if (bookingHistoryAdapter == null) {
                    return;
                }
                // isChecked already reflects the toggled state when the click listener runs, so a
                // checked box selects every row and an unchecked box clears them.
                if (selectAllCheckBox.isChecked()) {
                    bookingHistoryAdapter.selectAll();
                } else {
                    bookingHistoryAdapter.unSelectAll();
                }
            }
        });
        // The toggle image opens the navigation drawer through the inherited helper.
        toggleBtn.setOnClickListener(view -> openDrawerAnyWhere());

    }

    /**
     * Each preset case gives its own label the selected background and white text, resets the
     * other five to the unselected background and black text, stores the token and reloads. The
     * All label does not load directly; it opens the custom-range popup, and the labels only
     * change once a range is applied there.
     */
    @Override
    public void onClick(View v) {
        try {
            int vId = v.getId();
            switch (vId) {
                case R.id.idBookingHistoryTodayFilterTV:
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

                    // The field is set before the call so that a later archive refresh reloads
                    // this same range.
                    tokenForApi = "Today";
                    getHistory("Today");
                    break;
                case R.id.idBookingHistory2DFilterTV:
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
                    getHistory("TwoDays");
                    break;
                case R.id.idBookingHistory1WFilterTV:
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
                    getHistory("Week");
                    break;
                case R.id.idBookingHistory2WFilterTV:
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
                    getHistory("TwoWeeks");
                    break;
                case R.id.idBookingHistory1MFilterTV:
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
                    getHistory("Month");
                    break;
                case R.id.idBookingHistoryAllFilterTV:
                    // Opens the date-range popup; the token and label styles stay unchanged until
                    // its Filter button passes its checks.
                    showFilterPopup();
                    break;
            }
        } catch (Exception e) {
            // Any exception while restyling or loading is logged and swallowed, so a failing click
            // leaves the screen open.
            e.printStackTrace();
            Log.wtf("BookingHistoryActivity -> main onClick -> ExceptionMessage -> ", e.getMessage());
        }
    }

    /**
     * Builds a full-screen, focusable popup with From and To date areas, a Filter button and a
     * Cancel button. Each call inflates a new view and creates new calendars set to the current
     * time, so the pickers start at today on every opening. Only the customFilter fields carry
     * values from one opening to the next.
     */
    private void showFilterPopup() {
        try {
            // inflate the layout of the popup window
            LayoutInflater inflater = (LayoutInflater)
                    getSystemService(LAYOUT_INFLATER_SERVICE);
            // With a null parent, the root's layout parameters are not applied, so the popup size
            // set below governs.
            View popupView = inflater.inflate(R.layout.booking_filter, null, false);
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;
            // Sized to the screen's pixel width and height; passing focusable as true lets the
            // popup receive key events, which the back-key listener below depends on.
            PopupWindow popupWindow = new PopupWindow(popupView, width, height, true);
            // Switches the height to MATCH_PARENT, replacing the pixel height passed to the
            // constructor.
            popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setOutsideTouchable(true);
            // show the popup window
            popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
            // dismiss the popup window on back press
            popupWindow.getContentView().setFocusableInTouchMode(true);
            // The content view is made focusable in touch mode so it receives the back key.
            // Returning true consumes that key, so the activity's own back handling does not run
            // as well; every other key returns false and passes on.
            popupWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // handle back button's click listener
                        popupWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });

            LinearLayout calenderLayout = popupView.findViewById(R.id.idBookingFilterPopupCalenderLayout);
            LinearLayout calenderLayoutSecond = popupView.findViewById(R.id.idBookingFilterPopupCalenderLayoutSecond);
            TextView dateText = popupView.findViewById(R.id.idBookingFilterPopupDate);
            TextView endDateText = popupView.findViewById(R.id.idBookingFilterPopupEndDate);
            TextView filterBtn = popupView.findViewById(R.id.idBookingFilterPopupFilterBtn);
            TextView cancelBtn = popupView.findViewById(R.id.idBookingFilterPopupCancelBtn);


            // Holds the From date; the From picker opens on this calendar's fields, and the Filter
            // button compares it with the To calendar.
            final Calendar myCalendar = Calendar.getInstance();
            final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    try {
                        // Only year, month and day are set, so the time of day stays as it was
                        // when this calendar was created.
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        // The picker's month is zero-based like Calendar.MONTH, so it is stored
                        // unchanged; for example, picking 5 March gives monthOfYear 2, which
                        // formats as -03-05.
                        String myFormat = "yyyy-MM-dd";
                        SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
                        dateText.setText(sdf.format(myCalendar.getTime()));
                        // The same formatted string is shown in the popup and kept as FromDate for
                        // a Custom request.
                        customFilterStartDate = sdf.format(myCalendar.getTime());
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.wtf("BookingHistoryActivity -> showFilterPopup -> date onDateSet -> ExceptionMessage -> ", e.getMessage());
                    }
                }

            };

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
                        // Kept as ToDate for a Custom request.
                        customFilterEndDate = sdf.format(myCalendarSecond.getTime());
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.wtf("BookingHistoryActivity -> showFilterPopup -> dateSecond onDateSet -> ExceptionMessage -> ", e.getMessage());
                    }
                }

            };

            // Tapping the From area opens a picker on the From calendar's current values, so
            // reopening it within the same popup shows the last chosen day.
            calenderLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        DatePickerDialog dialog = new DatePickerDialog(BookingHistoryActivity.this, date,
                                myCalendar
                                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                                myCalendar.get(Calendar.DAY_OF_MONTH));
                        // The earliest selectable day is 2,592,000,000 ms before now, which is 30
                        // × 86,400,000 ms, that is 30 days back; the latest is the current moment.
                        dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 2592000000L);
                        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.wtf("BookingHistoryActivity -> showFilterPopup -> calenderLayout onClick -> ExceptionMessage -> ", e.getMessage());
                    }
                }
            });

            calenderLayoutSecond.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The To picker opens only once a From date is shown, since its upper
                        // bound is taken from the From calendar.
                        if (dateText.getText().toString().trim().isEmpty()) {
                            Toast.makeText(BookingHistoryActivity.this, "Please select \"From\" date", Toast.LENGTH_SHORT).show();
                        } else {
                            DatePickerDialog dialog = new DatePickerDialog(BookingHistoryActivity.this, dateSecond,
                                    myCalendarSecond
                                            .get(Calendar.YEAR), myCalendarSecond.get(Calendar.MONTH),
                                    myCalendarSecond.get(Calendar.DAY_OF_MONTH));
                            // Same 30-day lower bound as the From picker.
                            dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 2592000000L);
                            dialog.getDatePicker().setMaxDate(myCalendar.getTimeInMillis() - 86400000);
                            dialog.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.wtf("BookingHistoryActivity -> showFilterPopup -> calenderLayoutSecond onClick -> ExceptionMessage -> ", e.getMessage());
                    }
                }
            });

            filterBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Checks run in order: From present, To present, then the calendar
                        // comparison. The first check that fails shows a toast and leaves the
                        // popup open.
                        if (dateText.getText().toString().trim().isEmpty()) {
                            Toast.makeText(BookingHistoryActivity.this, "Please select \"From\" date", Toast.LENGTH_SHORT).show();
                        } else if (endDateText.getText().toString().trim().isEmpty()) {
                            Toast.makeText(BookingHistoryActivity.this, "Please select \"To\" date", Toast.LENGTH_SHORT).show();
                        } else if (myCalendarSecond.getTime().after(myCalendar.getTime())) {
                            Toast.makeText(BookingHistoryActivity.this, "\"From\" date cannot be greater than \"To\" date.", Toast.LENGTH_SHORT).show();
                        } else {
                            // The All label takes the selected style only for a range that passed
                            // the checks, mirroring the preset labels' styling.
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

                            // The Custom token makes getHistory add the FromDate and ToDate stored
                            // by the pickers.
                            tokenForApi = "Custom";
                            getHistory(tokenForApi);

                            // The popup is dismissed right after getHistory returns.
                            popupWindow.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.wtf("BookingHistoryActivity -> showFilterPopup -> filterBtn onClick -> ExceptionMessage -> ", e.getMessage());
                    }
                }
            });

            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel closes the popup without touching the token or the labels; picked
                    // dates remain in the customFilter fields.
                    popupWindow.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // A failure while building the popup is only logged, and no popup appears.
            Log.wtf("BookingHistoryActivity -> showFilterPopup -> ExceptionMessage -> ", e.getMessage());
        }
    }

    /**
     * Posts the given token, plus FromDate and ToDate for Custom, to the reservation-history
     * endpoint for the session BrandId and rebuilds the list from the reply. Status 200 with a
     * non-empty Data array installs a new adapter, and 200 with an empty array detaches the
     * adapter. Any other status, a reply that cannot be parsed, or a network error hides the
     * header controls and shows the empty-state text; the last two also close the activity.
     */
    private void getHistory(String tokenForApi) {
        progressBar.setVisibility(View.VISIBLE);
        noHistoryTextView.setVisibility(View.VISIBLE);

        String url = "/api/Reservation/getReservationHistory/" + merchantSession.get("BrandId");
        Log.wtf("URL", "BookingHistory -> API -> url --> " + url);
        try {
            JSONObject mainObject = new JSONObject();
            mainObject.put("Token", tokenForApi);
            // Date fields are sent only for Custom; for example, a Week request body is just
            // {"Token":"Week"}.
            if (tokenForApi.equals("Custom")) {
                mainObject.put("FromDate", customFilterStartDate);
                mainObject.put("ToDate", customFilterEndDate);
            }
            Log.wtf("BookingHistoryActivity", "JSONObject fro API is -----> " + mainObject.toString());
            networkManager.jsonObjectRequest(mainObject, url, Request.Method.POST, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    Log.wtf("result", "BookingHistory -> API -> onSuccess -> result --> " + result);
                    // The spinner and the empty-state text are both hidden first; the branches
                    // below show the empty-state text again where needed.
                    progressBar.setVisibility(View.GONE);
                    noHistoryTextView.setVisibility(View.GONE);

                    try {
                        JSONObject object = new JSONObject(result);
                        JSONObject infoObject = object.getJSONObject("Info");
                        Log.wtf("info", "Booking History Activity -> info object status --> " + infoObject.getInt("Status"));
                        // Success is decided only by the Status inside the Info object; a reply
                        // carrying any other Status goes to the branch that shows Info's Message.
                        if (infoObject.getInt("Status") == 200) {
                            selectAllCheckBox.setVisibility(View.VISIBLE);
                            JSONArray Data = object.getJSONArray("Data");
                            ObjectMapper objectMapper = new ObjectMapper();
                            TypeFactory typeFactory = objectMapper.getTypeFactory();

                            // Jackson needs the explicit List of BookingHistoryModel type to bind
                            // each array element; for a List collection type it produces an
                            // ArrayList by default.
                            CollectionType collectionType = typeFactory.constructCollectionType(List.class, BookingHistoryModel.class);
                            ArrayList<BookingHistoryModel> bookingHistoryModelArrayList = objectMapper.readValue(Data.toString(), collectionType);
                            // With an empty list, the old adapter is detached from the recycler
                            // view, and the header and the empty-state text are reset.
                            if (bookingHistoryModelArrayList.size() > 0) {
                                // Visibility is recomputed from the deletion flag and role, using
                                // the same rule as in onCreate.
                                if (canDeleteBookingHistory && (loggedInUserRole.equals("owner") || loggedInUserRole.equals("admin"))) {
                                    selectAllCheckBox.setVisibility(View.VISIBLE);
                                } else {
                                    selectAllCheckBox.setVisibility(View.INVISIBLE);
                                }
                                // A new adapter is built for each load, with the rows, the header
                                // view, the role, the deletion flag and this activity as its
                                // deletion listener, and it replaces any earlier adapter.
                                bookingHistoryAdapter = new BookingHistoryAdapter(
                                        bookingHistoryModelArrayList,
                                        header, loggedInUserRole,
                                        canDeleteBookingHistory, BookingHistoryActivity.this);
                                bookingHistoryRecyclerView.setAdapter(bookingHistoryAdapter);
                                // Select-all is unchecked and every row is deselected, so the
                                // header starts from an unselected state for the new list.
                                selectAllCheckBox.setChecked(false);
                                bookingHistoryAdapter.unSelectAll();
                                deleteBookingsButton.setVisibility(View.INVISIBLE);
                                headerTitleTextView.setText("Booking History");
                            } else {
                                bookingHistoryRecyclerView.setAdapter(null);
                                // Nulling the field makes the select-all click handler return
                                // early until a non-empty list loads.
                                bookingHistoryAdapter = null;
                                deleteBookingsButton.setVisibility(View.INVISIBLE);
                                headerTitleTextView.setText("Booking History");
                                selectAllCheckBox.setVisibility(View.INVISIBLE);
                                progressBar.setVisibility(View.GONE);
                                noHistoryTextView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            deleteBookingsButton.setVisibility(View.INVISIBLE);
                            headerTitleTextView.setText("Booking History");
                            selectAllCheckBox.setVisibility(View.INVISIBLE);
                            progressBar.setVisibility(View.GONE);
                            noHistoryTextView.setVisibility(View.VISIBLE);
                            // getString throws if Info has no Message; that lands in the catch
                            // below, which closes the activity.
                            String message = infoObject.getString("Message");
                            Toast.makeText(BookingHistoryActivity.this, "Error: " + message, Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        deleteBookingsButton.setVisibility(View.INVISIBLE);
                        headerTitleTextView.setText("Booking History");
                        selectAllCheckBox.setVisibility(View.INVISIBLE);
                        progressBar.setVisibility(View.GONE);
                        noHistoryTextView.setVisibility(View.VISIBLE);
                        Toast.makeText(BookingHistoryActivity.this, "Something went wrong, please try again after some time.", Toast.LENGTH_LONG).show();
                        // A reply that cannot be parsed closes the screen after the toast is
                        // shown.
                        finish();
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(VolleyError volleyError) {
                    deleteBookingsButton.setVisibility(View.INVISIBLE);
                    headerTitleTextView.setText("Booking History");
                    selectAllCheckBox.setVisibility(View.INVISIBLE);
                    progressBar.setVisibility(View.GONE);
                    noHistoryTextView.setVisibility(View.VISIBLE);
                    // Network failures close the activity; the toast is still requested afterwards
                    // because finish only schedules the close.
                    finish();
                    Toast.makeText(BookingHistoryActivity.this, "Network Error, please try again after some time.", Toast.LENGTH_LONG).show();
                    volleyError.printStackTrace();
                }
            });
        } catch (Exception e) {
            // Reached if building the request body or issuing the request throws; unlike the
            // callback failures, this path leaves the screen open.
            deleteBookingsButton.setVisibility(View.INVISIBLE);
            headerTitleTextView.setText("Booking History");
            selectAllCheckBox.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.GONE);
            noHistoryTextView.setVisibility(View.VISIBLE);
            Toast.makeText(BookingHistoryActivity.this, "Something went wrong, please try again after some time.", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    @Override
    public void deleteBookings(List<Integer> list_Of_Booking_Ids) {
        try {
            String url = "/api/Reservation/archiveReservations/" + merchantSession.get("BrandId");
            Log.wtf("URL", "BookingHistory -> Delete Bookings API -> url --> " + url);
            Log.wtf("BookingHistoryActivity", "list_Of_Booking_Ids from method parameter is -----> " + list_Of_Booking_Ids);
            // A null list already throws at this call, and only the outermost catch logs it.
            Log.wtf("BookingHistoryActivity", "list_Of_Booking_Ids from method parameter size is -----> " + list_Of_Booking_Ids.size());
            JSONObject deleteObject = new JSONObject();
            JSONArray finalJsonArray = new JSONArray();
            // Copies the IDs into a JSONArray in list order; for example, [12, 7] becomes
            // "reservationIds":[12,7]. An empty list sends an empty array.
            for (int i = 0; i < list_Of_Booking_Ids.size(); i++) {
                finalJsonArray.put(list_Of_Booking_Ids.get(i));
            }
            Log.wtf("BookingHistoryActivity", "finalJsonArray after for loop conversion is -----> " + finalJsonArray);
            Log.wtf("BookingHistoryActivity", "finalJsonArray size after for loop conversion is is -----> " + finalJsonArray.length());
            try {
                deleteObject.put("reservationIds", finalJsonArray);
                deleteObject.put("merchantId", loggedInMerchantID);

                Log.wtf("BookingHistoryActivity", "JSONObject for Delete Bookings API is -----> " + deleteObject.toString());
                networkManager.jsonObjectRequest(deleteObject, url, Request.Method.PUT, new NetworkCallback() {
                    @Override
                    public void onSuccess(String result) {
                        Log.wtf("result", "BookingHistory -> Delete Bookings API -> onSuccess -> result --> " + result);
                        try {
                            JSONObject object = new JSONObject(result);
                            JSONObject infoObject = object.getJSONObject("Info");
                            Log.wtf("info", "BookingHistory -> Delete Bookings API -> onSuccess -> info object status --> " + infoObject.getInt("Status"));
                            if (infoObject.getInt("Status") == 200) {
                                // get followed by toString accepts TotalArchived as either a
                                // number or a string; a missing key throws and reaches the catch
                                // toast.
                                String totalDeleted = object.get("TotalArchived").toString();
                                String message = infoObject.getString("Message");
                                Toast.makeText(BookingHistoryActivity.this, totalDeleted + " " + message, Toast.LENGTH_SHORT).show();
                                // The refresh uses the field rather than a fixed token, so the
                                // list keeps the range the user picked.
                                getHistory(tokenForApi);
                            } else {
                                String message = infoObject.getString("Message");
                                // Replies with another Status only show the server message, and
                                // the list is not reloaded.
                                Toast.makeText(BookingHistoryActivity.this, message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(BookingHistoryActivity.this, "Something went wrong, please try again after some time.", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        // A network failure while archiving closes the screen, just as a failed
                        // history load does.
                        finish();
                        Toast.makeText(BookingHistoryActivity.this, "Network Error, please try again after some time.", Toast.LENGTH_LONG).show();
                        volleyError.printStackTrace();
                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "Something went wrong, please try again after some time.", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("BookingHistoryActivity -> deleteBookings -> ExceptionMessage -> ", e.getMessage());
        }
    }

    @Override
    public void closeActivityOnException() {
        finish();
        Log.wtf("BookingHistoryActivity", "BookingHistoryActivity called ---> after in Exception.");
    }

    @Override
    public void onBackPressed() {
        // Back is routed to the inherited handler instead of calling super.onBackPressed().
        onBackPressedAnyWhere();
    }

}
