/*
 * Lets a user start a table booking by choosing a date, a guest count, an optional area and a time
 * slot, then passes those choices to NewBookingSecondActivity in a Bundle. onCreate wires the
 * views and calls getConfig, which loads the brand's reservation config, fills the guest range and
 * the area list, bounds the calendar and loads the slots for the date the calendar already shows.
 * Each later date tap recomputes the guest range for that weekday through setGuestsRange and
 * reloads slots through getCalenderViewSLots. Guests, area and time are picked from one shared
 * overlay list whose adapter reports back through itemSelected with a tag, or, when manual guest
 * entry is enabled, the guest count is typed into a popup. The choice fields, guest bounds and
 * slot list are shared mutable state that these callbacks overwrite as the user moves between
 * dates.
 */
package com.pritano.business.view.Booking;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import com.pritano.business.adaptors.Booking.AreaTimeAdapter;
import com.pritano.business.controller.GlobalClass;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.interfaces.BookingAreaListener;
import com.pritano.business.model.NewBookingModels.GetConfigModel;
import com.pritano.business.model.NewBookingModels.TimeSlot;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;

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
 * Implements BookingAreaListener so that AreaTimeAdapter rows can hand a picked value back through
 * itemSelected.
 */
public class NewBookingActivity extends MainDrawerActivity implements BookingAreaListener {

    /**
     * Passed to SessionManager as its tag; it comes from the runtime class, so a subclass would
     * report its own name.
     */
    final String className = getClass().getSimpleName();
    /**
     * Parsed from the Data object of the getConfig response and also published to GlobalClass; it
     * stays null until that response arrives, and setGuestsRange reads it on every date change.
     */
    private GetConfigModel configModel;
    private SessionManager session;
    private CalendarView calenderView;
    private HashMap<String, String> merchantSession;
    private ImageView newBookingBackButton, areaTimeLayoutBackBtn;
    private TextView newBookingEnterGuestCount, newBookingSelectAreaTextView, areaTimeLayoutHeader;
    private RelativeLayout selectAreaMainLayout, areaTimeLayout;
    private TextView newBookingSelectTimeTextView;
    private LinearLayout newBookingNextButton;
    private NetworkManager networkManager;

    /**
     * Areas from the config; when the area row is hidden, its first entry becomes selectedArea.
     */
    private List<String> areaList;
    /**
     * Time slot strings for the selected date. It is emptied at the start of every slot request,
     * so the time picker opens only after a 200 response with at least one slot.
     */
    private List<String> slotsFromCalenderList = new ArrayList<>();
    /**
     * selectedArea is what reaches the next screen when the area row is hidden; otherwise
     * openBookingSecondActivity reads the visible text views instead of these fields.
     */
    private String selectedArea, selectedTime, selectedGuests;
    /**
     * Milliseconds of the chosen date. After a day is tapped it carries the current time of day
     * rather than midnight, because Calendar.getInstance keeps the clock fields and only the date
     * is set.
     */
    private long dateFromCalender;
    private RecyclerView areaTimeRecyclerView;
    /**
     * Integer form of the config-wide guest range, filled once in getConfig and used only to seed
     * guestsListString.
     */
    private List<Integer> guestsList = new ArrayList<>();
    /**
     * Guest counts offered in the overlay list, as strings; setGuestsRange replaces the whole list
     * for each date.
     */
    private List<String> guestsListString = new ArrayList<>();
    /**
     * Current inclusive guest bounds, also shown in the manual-entry popup heading; setGuestsRange
     * overwrites them with a weekday's own range when one exists.
     */
    private int minGuests, maxGuests;
    /**
     * Held as a field so that the guest click handler, the back key and both popup buttons can
     * dismiss the same window.
     */
    PopupWindow guestCountPopUp;
    /**
     * Copied from the config; it decides whether the area row is shown, validated and sent, or
     * whether selectedArea is sent in its place.
     */
    private boolean isShowArea = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Helper.appendLogText("NewBookingActivity - Started - onCreate()");
        // Session and merchant info must be loaded before getConfig, which reads BrandId from
        // merchantSession to build its URL.
        session = new SessionManager(getApplicationContext(), className);
        merchantSession = session.getUserInfo();
        networkManager = NetworkManager.getInstance(this);
        onCreateDrawer(savedInstanceState, R.layout.booking_new_booking);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        calenderView = findViewById(R.id.idNewBookingCalenderView);
        newBookingEnterGuestCount = findViewById(R.id.idNewBookingGuestsCountTextView);
        newBookingSelectAreaTextView = findViewById(R.id.idNewBookingSelectAreaTextView);
        selectAreaMainLayout = findViewById(R.id.idRelativeLayoutBelow2);
        newBookingSelectTimeTextView = findViewById(R.id.idNewBookingSelectTimeTextView);
        newBookingNextButton = findViewById(R.id.idNewBookingNextLayout);
        areaTimeLayout = findViewById(R.id.idBookingAreaTimeLayout);
        areaTimeLayoutHeader = findViewById(R.id.idBookingAreaTimeLayoutHeaderTitle);
        areaTimeLayoutBackBtn = findViewById(R.id.idBookingAreaTimeLayoutBackBtn);
        areaTimeRecyclerView = findViewById(R.id.idBookingAreaTimeRecyclerView);
        areaTimeRecyclerView.setHasFixedSize(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(NewBookingActivity.this);
        areaTimeRecyclerView.setLayoutManager(layoutManager);


        newBookingBackButton = findViewById(R.id.idNewBookingBackButton);
        newBookingBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.appendLogText("NewBookingActivity - Back Button Clicked - Activity Closed.");
                finish();
            }
        });

        // The request is asynchronous, so the click listeners below are attached before its
        // callback fills any list. Until then the guest, area and time pickers find empty or null
        // lists and do nothing.
        getConfig();

        newBookingEnterGuestCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.appendLogText("NewBookingActivity - Select Guests Button Clicked - Activity Closed.");
                // With manual entry enabled the count is typed into a popup, but only once a guest
                // range has loaded; otherwise it is picked from the overlay list.
                if (session.getBookingsManualGuestEntryEnabled()) {
                    if (guestsListString != null && guestsListString.size() > 0) {
                        try {
                            // Any popup still showing is closed first, because showGuestCountPopUp
                            // replaces the field with a new window and the old one could no longer
                            // be reached.
                            if (guestCountPopUp != null) {
                                if (guestCountPopUp.isShowing()) {
                                    guestCountPopUp.dismiss();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        showGuestCountPopUp();
                    }
                } else {
                    selectGuests();
                }
            }
        });

        newBookingSelectAreaTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.appendLogText("NewBookingActivity - Select Area Button Clicked - Activity Closed.");
                selectBookingArea();
            }
        });

        newBookingSelectTimeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.appendLogText("NewBookingActivity - Select Time Slot Button Clicked - Activity Closed.");
                selectBookingTime();
            }
        });

        newBookingNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.appendLogText("NewBookingActivity - Next Button Clicked - Activity Closed.");
                openBookingSecondActivity();
            }
        });

        areaTimeLayoutBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the overlay without changing any selection already made.
                areaTimeLayout.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Fetches the reservation config for the merchant's BrandId with a GET, showing a
     * non-cancellable progress dialog until either callback runs. A network error shows a toast
     * and finishes the activity, so the user is never left on this screen without a config.
     */
    private void getConfig() {

        Helper.appendLogText("NewBookingActivity - getConfig() called.");
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setMessage("please wait....");
        progressDialog.show();

        // BrandId comes from the merchant session map; if the key is absent, string concatenation
        // puts the text null at the end of the path.
        String url = "/api/Reservation/getConfig/" + merchantSession.get("BrandId");

        Log.wtf("URL", "NewBooking -> url --> " + url);
        Helper.appendLogText("NewBookingActivity - getConfig() - API Called. \nURL -> " + url);

        networkManager.jsonObjectRequest(null, url, Request.Method.GET, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {

                Helper.appendLogText("NewBookingActivity - getConfig() - onSuccess()");

                // The dialog is closed before parsing, so a parse failure below does not leave it
                // blocking the screen.
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }

                Log.wtf("Api Result", "NewBooking -> Result --> " + result);

                try {
                    JSONObject getConfigObject = new JSONObject(result);
                    JSONObject infoObject = getConfigObject.getJSONObject("Info");

                    Log.wtf("info", "NewBooking -> info object status --> " + infoObject.getInt("Status"));


                    // Only an Info.Status of 200 counts as success. Any other status is only
                    // logged, leaving the lists empty so every picker stays inert.
                    if (infoObject.getInt("Status") == 200) {
                        Helper.appendLogText("NewBookingActivity - getConfig() - onSuccess() - Status 200");
                        Log.wtf("info", "NewBooking -> info object status --> " + infoObject.getInt("Status"));
                        JSONObject jObjData = getConfigObject.getJSONObject("Data");
                        ObjectMapper mapper = new ObjectMapper();
                        // A mapping failure here, like a missing Info or Data key above, falls to
                        // the outer catch and skips all of the setup below, including the calendar
                        // bounds and the first slot load.
                        configModel = mapper.readValue(jObjData.toString(), GetConfigModel.class);
                        GlobalClass globalClass = ((GlobalClass) getApplication());
                        // The config is kept in the field, stored on the Application object, and
                        // its id saved to the session.
                        globalClass.setConfigModel(configModel);
                        session.setReservationConfigId(configModel.getId());
                        minGuests = configModel.getObject().getGuests().getMin();
                        maxGuests = configModel.getObject().getGuests().getMax();
                        isShowArea = configModel.getObject().isShowArea();

                        // Inclusive range: min 2 and max 5 give 2, 3, 4, 5. If max is below min,
                        // nothing is added.
                        for (int i = minGuests; i < maxGuests + 1; i++) {
                            guestsList.add(i);
                        }

                        Log.wtf("NewBooking ---> ", "guestsList ----> " + String.valueOf(guestsList));

                        // Appended to the existing list; setGuestsRange replaces it for the
                        // initial date a few steps later.
                        for (Integer myInt : guestsList) {
                            guestsListString.add(String.valueOf(myInt));
                        }

                        Log.wtf("NewBooking ---> ", "guestsListString ----> " + String.valueOf(guestsListString));
                        areaList = configModel.getObject().getAreas();

                        if (isShowArea) {
                            selectAreaMainLayout.setVisibility(View.VISIBLE);
                        } else {
                            selectAreaMainLayout.setVisibility(View.GONE);
                            // With the area row hidden, the first configured area becomes the
                            // booking area. An empty area list throws here, and the outer catch
                            // then skips the calendar setup and the first slot load.
                            selectedArea = areaList.get(0);
                        }

                        String startDateString = configModel.getObject().getCalendarViewDetail().getStartAt();
                        String endDateString = configModel.getObject().getCalendarViewDetail().getEndAt();

                        //Setting dates
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        Date sDate, eDate;
                        try {
                            // SimpleDateFormat parses in the device's default time zone, so the
                            // bounds are local midnights of the start and end days.
                            sDate = sdf.parse(startDateString);
                            eDate = sdf.parse(endDateString);
                            long startDateInMilliseconds = sDate.getTime();
                            long endDateInMilliseconds = eDate.getTime();

                            Log.wtf("startDateInMilliseconds", "timeInMilliseconds ---> " + startDateInMilliseconds);
                            Log.wtf("endDateInMilliseconds", "timeInMilliseconds ---> " + endDateInMilliseconds);

                            calenderView.setMinDate(startDateInMilliseconds);
                            calenderView.setMaxDate(endDateInMilliseconds);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        calenderView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
                            @Override
                            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {

                                // Guests and time are cleared because both the guest range and the
                                // slot list depend on the date; the area choice is kept.
                                newBookingEnterGuestCount.setText("");
                                newBookingSelectTimeTextView.setText("");
                                Calendar calendar = Calendar.getInstance();
                                // CalendarView reports months zero-based, as Calendar expects, so
                                // the values can be set directly.
                                calendar.set(year, month, dayOfMonth);

                                //To Get time in milliseconds
                                final long myTime = calendar.getTimeInMillis();
                                dateFromCalender = myTime;
                                Log.wtf("myDate before", "getDate() method called ---> " + myTime);

                                //To Get Time in Required Format
                                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                                String myDate = formatter.format(new Date(myTime));
                                Log.wtf("myDate after", "getDate() method called ---> " + myDate);

                                //To Get day of week
                                String dayOfWeek = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());
                                setGuestsRange(dayOfWeek);
                                getCalenderViewSLots(myDate);


                            }
                        });

                        // Initial load for the date the calendar shows before any tap, repeating
                        // the listener's steps so the guest range and slots are ready at once.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                        String myDate = formatter.format(new Date(calenderView.getDate()));
                        Log.wtf("myDate after", "getDate() method called ---> " + myDate);
                        dateFromCalender = calenderView.getDate();
                        SimpleDateFormat simpleDateformat = new SimpleDateFormat("EEEE"); // the day of the week spelled out completely
                        // EEEE with the default locale gives the same full weekday spelling that
                        // getDisplayName produces in the listener, so both paths match time slots
                        // the same way.
                        setGuestsRange(simpleDateformat.format(new Date(calenderView.getDate())));
                        getCalenderViewSLots(myDate);

                    } else {
                        // The progress dialog is already closed, so the screen stays open with
                        // empty lists.
                        Helper.appendLogText("NewBookingActivity - getConfig() - onSuccess() - Status NOT 200");
                    }

                } catch (Exception e) {
                    Helper.appendLogText("NewBookingActivity - getConfig() - Exception " + Helper.getStackTrace(e));
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(VolleyError volleyError) {

                Helper.appendLogText("NewBookingActivity - getConfig() - onError(VolleyError volleyError) - Network Error.");
                volleyError.printStackTrace();
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                // Any network failure closes the screen after the toast, since nothing here can be
                // filled without the config.
                Toast.makeText(getApplicationContext(), "Network Error: please try again after some time.", Toast.LENGTH_LONG).show();
                finish();
            }

        });

    }

    /**
     * Rebuilds guestsListString and minGuests/maxGuests for one weekday. It starts from the
     * config-wide range, and then the first time slot whose day equals dayOfWeek and which has
     * both guest bounds replaces it. Example: a config range of 1 to 10 and a Saturday slot with 2
     * to 6 give the strings 2 to 6 on a Saturday, while a Sunday with no such slot keeps 1 to 10.
     */
    private void setGuestsRange(String dayOfWeek) {

        try {
            Helper.appendLogText("NewBookingActivity - setGuestsRange() - dayOfWeek = " + dayOfWeek);
            Log.wtf("dayOfWeek", "setGuestsRange() method called ---> " + dayOfWeek);
            guestsListString = new ArrayList<>();
            minGuests = configModel.getObject().getGuests().getMin();
            maxGuests = configModel.getObject().getGuests().getMax();

            for (int i = minGuests; i < maxGuests + 1; i++) {
                guestsListString.add(String.valueOf(i));
            }

            List<TimeSlot> timeSlots = configModel.getObject().getTimeSlots();

            for (int i = 0; i < timeSlots.size(); i++) {
                // A slot with a null day throws here, and the catch leaves the config-wide range
                // in place because no match has been applied yet.
                if (timeSlots.get(i).getDay().trim().equals(dayOfWeek.trim())) {
                    if (timeSlots.get(i).getGuests() != null) {
                        // Slots with null guests or a null bound are skipped, so a later slot for
                        // the same day can still supply the range.
                        if (timeSlots.get(i).getGuests().getMin() != null && timeSlots.get(i).getGuests().getMax() != null) {
                            Helper.appendLogText("NewBookingActivity - setGuestsRange() - dayOfWeek MATCHED");
                            guestsListString = new ArrayList<>();
                            minGuests = timeSlots.get(i).getGuests().getMin();
                            maxGuests = timeSlots.get(i).getGuests().getMax();
                            Helper.appendLogText("NewBookingActivity - setGuestsRange() - timeSlots.get(i).getGuests().getMin() = " + minGuests);
                            Helper.appendLogText("NewBookingActivity - setGuestsRange() - timeSlots.get(i).getGuests().getMax() = " + maxGuests);
                            for (int j = minGuests; j < maxGuests + 1; j++) {
                                guestsListString.add(String.valueOf(j));
                            }
                            // Stops at the first qualifying slot, so later slots for the same day
                            // are ignored.
                            break;
                        }
                    }

                }
            }
        } catch (Exception e) {
            Helper.appendLogText("NewBookingActivity - setGuestsRange() - Exception " + Helper.getStackTrace(e));
            e.printStackTrace();
        }


    }

    /**
     * Posts BrandId and the yyyy-MM-dd date to the slot endpoint and stores the returned Data
     * array as the time choices. The list is emptied before the request, so after a network error,
     * a non-200 status or a parse failure the time picker stays closed for this date.
     */
    private void getCalenderViewSLots(String myDate) {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setMessage("getting time slots....");
        progressDialog.show();

        slotsFromCalenderList = new ArrayList<>();
        String url = "/api/Reservation/getSlotByDate";
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("BrandId", merchantSession.get("BrandId"));
            jsonObject.put("SelectedDate", myDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        networkManager.jsonObjectRequest(jsonObject, url, Request.Method.POST, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject infoObject = jsonObject.getJSONObject("Info");

                    if (infoObject.getInt("Status") == 200) {

                        Log.wtf("NewBookingActivity", "calenderView slots info object status --> " + infoObject.getInt("Status"));

                        JSONArray jsonArray = jsonObject.getJSONArray("Data");

                        //Parsing Json
                        ObjectMapper mapper = new ObjectMapper();
                        TypeFactory typeFactory = mapper.getTypeFactory();
                        CollectionType collectionType = typeFactory.constructCollectionType(List.class, String.class);
                        // The collection type tells Jackson to build a List of String from the
                        // array; a failure here lands in the catch and leaves the list empty.
                        slotsFromCalenderList = mapper.readValue(jsonArray.toString(), collectionType);

                        if (slotsFromCalenderList.size() <= 0) {
                            // The hint tells the user whether this date has any slots; the time
                            // field itself was cleared by the date listener.
                            newBookingSelectTimeTextView.setHint("No slots available for this date");
                        } else {
                            newBookingSelectTimeTextView.setHint("Select Time");
                        }

                    } else {
                        if (progressDialog != null) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                        // A non-200 status only shows the toast; the hint keeps whatever the
                        // previous date set.
                        Toast.makeText(NewBookingActivity.this, "Sorry, no slots available for this date", Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                // Only the dialog is closed; the slot list stays empty and no message is shown.
                volleyError.printStackTrace();
            }

        });
    }

    /**
     * Opens the shared overlay with the current guest strings. The Guest tag is what itemSelected
     * uses to route the pick back to the guest field, and nothing opens while the list is empty.
     */
    private void selectGuests() {

        if (guestsListString != null && guestsListString.size() > 0) {
            areaTimeLayout.setVisibility(View.VISIBLE);
            areaTimeLayoutHeader.setText("Select Guests");
            AreaTimeAdapter areaTimeAdapter = new AreaTimeAdapter(guestsListString,NewBookingActivity.this,"Guest");
            areaTimeRecyclerView.setAdapter(areaTimeAdapter);
        }

    }

    /**
     * Same overlay for areas, tagged Area; it does nothing until getConfig has set a non-empty
     * areaList.
     */
    private void selectBookingArea() {

        if (areaList != null && areaList.size() > 0) {
            areaTimeLayout.setVisibility(View.VISIBLE);
            areaTimeLayoutHeader.setText("Select Area");
            AreaTimeAdapter areaTimeAdapter = new AreaTimeAdapter(areaList,NewBookingActivity.this,"Area");
            areaTimeRecyclerView.setAdapter(areaTimeAdapter);
        }

    }

    /**
     * Same overlay for the selected date's slots, tagged Time; it stays closed while a slot
     * request is in flight, because the list is emptied when the request starts.
     */
    private void selectBookingTime() {

        if (slotsFromCalenderList != null && slotsFromCalenderList.size() > 0) {
            areaTimeLayout.setVisibility(View.VISIBLE);
            areaTimeLayoutHeader.setText("Select Time");
            AreaTimeAdapter areaTimeAdapter = new AreaTimeAdapter(slotsFromCalenderList,NewBookingActivity.this,"Time");
            areaTimeRecyclerView.setAdapter(areaTimeAdapter);
        }

    }

    /**
     * Checks the three choices and, when all are present, starts NewBookingSecondActivity with
     * them in a Bundle. The area is required only when isShowArea is true; otherwise selectedArea,
     * the first configured area, is sent.
     */
    private void openBookingSecondActivity() {

        try {

            // Any empty required field stops here with one generic toast.
            if (newBookingEnterGuestCount.getText().toString().isEmpty() ||
                    (isShowArea && newBookingSelectAreaTextView.getText().toString().trim().isEmpty()) ||
                    newBookingSelectTimeTextView.getText().toString().trim().isEmpty()) {
                Toast.makeText(NewBookingActivity.this, "Please fill required fields.", Toast.LENGTH_SHORT).show();
                Helper.appendLogText("NewBookingActivity - Next Button Clicked - Please fill required fields.");

            } else {
                if (newBookingEnterGuestCount.getText().toString().trim().isEmpty()) {
                    Toast.makeText(this, "Please select the Guests.", Toast.LENGTH_SHORT).show();
                    Helper.appendLogText("NewBookingActivity - Next Button Clicked - Please select the Guests.");
                } else if (isShowArea && newBookingSelectAreaTextView.getText().toString().trim().isEmpty()) {
                    Toast.makeText(this, "Please select the area.", Toast.LENGTH_SHORT).show();
                    Helper.appendLogText("NewBookingActivity - Next Button Clicked - Please select the area.");
                } else if (newBookingSelectTimeTextView.getText().toString().trim().isEmpty()) {
                    Toast.makeText(this, "Please select the time.", Toast.LENGTH_SHORT).show();
                    Helper.appendLogText("NewBookingActivity - Next Button Clicked - Please select the time.");

                } else {
                    Bundle myBundle = new Bundle();
                    // DateInMills is the tapped day with the current time of day, or the
                    // calendar's initial date if no day was tapped.
                    myBundle.putLong("DateInMills", dateFromCalender);
                    // Guests is sent as an int. Text that is not a whole number throws here, and
                    // the catch below only logs it, so no activity starts.
                    myBundle.putInt("Guests", Integer.parseInt(newBookingEnterGuestCount.getText().toString().trim()));
                    myBundle.putString("BookedArea", isShowArea ? newBookingSelectAreaTextView.getText().toString().trim() : selectedArea);
                    myBundle.putString("BookedTime", newBookingSelectTimeTextView.getText().toString().trim());
                    Helper.appendLogText("NewBookingActivity - Next Button Clicked - Redirection to NewBookingSecondActivity");
                    startActivity(new Intent(NewBookingActivity.this, NewBookingSecondActivity.class).putExtras(myBundle));
                }
            }

        } catch (Exception e) {
            Helper.appendLogText("NewBookingActivity - Exception " + Helper.getStackTrace(e));
            e.printStackTrace();
            Log.wtf("NewBookingActivity -> openBookingSecondActivity -> ExceptionMessage -> ", e.getMessage());
        }

    }

    /**
     * Callback from AreaTimeAdapter. The tag says which field the picked string belongs to; the
     * string is stored, shown in that field, and the overlay is hidden. Example: tag Time with a
     * slot string sets selectedTime and the time field. An unknown tag changes nothing and leaves
     * the overlay open.
     */
    @Override
    public void itemSelected(String areaOrTimeOrGuest, String tag) {

        if (tag.equals("Area")) {
            selectedArea = areaOrTimeOrGuest;
            newBookingSelectAreaTextView.setText(areaOrTimeOrGuest);
            areaTimeLayout.setVisibility(View.GONE);
        } else if (tag.equals("Time")) {
            selectedTime = areaOrTimeOrGuest;
            newBookingSelectTimeTextView.setText(areaOrTimeOrGuest);
            areaTimeLayout.setVisibility(View.GONE);
        } else if (tag.equals("Guest")) {
            selectedGuests = areaOrTimeOrGuest;
            newBookingEnterGuestCount.setText(areaOrTimeOrGuest);
            areaTimeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a full-screen popup where the guest count is typed. Its heading shows the current
     * minGuests and maxGuests, and Done copies the typed number into the guest field. A failure
     * while building the popup is only logged, so no popup appears.
     */
    private void showGuestCountPopUp() {
        try {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            @SuppressLint("InflateParams") View v = layoutInflater.inflate(R.layout.order_table_capacity_popup_layout, null, false);
            final TextView headingTextView = v.findViewById(R.id.HeadingText);
            String heading = " Guest range - Min " + minGuests + " , Max " + maxGuests;
            headingTextView.setText(heading);
            EditText guestsEditText = v.findViewById(R.id.GuestEditText);

            TextView doneButton = v.findViewById(R.id.DoneBtn);
            TextView cancelButton = v.findViewById(R.id.CancelButton);

            DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();

            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;


            // Sized to the full display and shown centred over the activity.
            guestCountPopUp = new PopupWindow(v, width, height, true);
            guestCountPopUp.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            guestCountPopUp.showAtLocation(v, Gravity.CENTER, 0, 0);
            guestCountPopUp.setContentView(v);
            guestCountPopUp.setFocusable(false);
            guestCountPopUp.setOutsideTouchable(false);
            guestCountPopUp.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

            guestCountPopUp.setBackgroundDrawable(new BitmapDrawable());

            // The back key on the popup's content view closes only the popup and is consumed, so
            // it does not reach the activity's onBackPressed.
            guestCountPopUp.getContentView().setOnKeyListener((v1, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    try {
                        if (guestCountPopUp != null) {
                            if (guestCountPopUp.isShowing()) {
                                guestCountPopUp.dismiss();
                            }
                        }

                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    return true;
                }
                return false;
            });

            guestsEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    try {

                        // Done is switched off on every edit and switched on only for a whole
                        // number from 1 to 999; these limits are fixed here and do not use
                        // minGuests or maxGuests. Examples: 0 or 1000 turn the text red with Done
                        // off, and 12 turns it green and enables Done. An empty field leaves Done
                        // off, and non-numeric text makes parseInt throw into the catch with Done
                        // still off.
                        doneButton.setEnabled(false);

                        if (!s.toString().trim().isEmpty()) {
                            int number = Integer.parseInt(s.toString().trim());
                            if (number > 999) {
                                guestsEditText.setTextColor(getResources().getColor(R.color.redColor));
                                doneButton.setEnabled(false);
                            } else if (number < 1) {
                                guestsEditText.setTextColor(getResources().getColor(R.color.redColor));
                                doneButton.setEnabled(false);
                            } else {
                                guestsEditText.setTextColor(getResources().getColor(R.color.green));
                                doneButton.setEnabled(true);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            });


            doneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    guestsEditText.setEnabled(false);
                    // Spaces are removed both for the emptiness check and for the copied value, so
                    // " 1 2" becomes 12.
                    if (guestsEditText.getText().toString().replace(" ", "").trim().isEmpty()) {
                        Toast.makeText(NewBookingActivity.this, "Please enter number of guests.", Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            newBookingEnterGuestCount.setText(guestsEditText.getText().toString().replace(" ", "").trim());
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(NewBookingActivity.this, "Error: something went wrong, please try again.", Toast.LENGTH_SHORT).show();
                        }

                        try {
                            if (guestCountPopUp != null) {
                                if (guestCountPopUp.isShowing()) {
                                    guestCountPopUp.dismiss();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                }
            });


            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the popup without touching the guest field.
                    guestsEditText.setEnabled(false);
                    try {
                        if (guestCountPopUp != null) {
                            if (guestCountPopUp.isShowing()) {
                                guestCountPopUp.dismiss();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("Booking -> ExceptionMessage -> ", e.getMessage());
        }


    }

    //Hide soft keyboard
    private void hideKeyboard(Activity activity) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            // getCurrentFocus can return null when no view has focus; the Throwable catch absorbs
            // the resulting exception, so hiding the keyboard never crashes the screen.
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The system back key goes to the drawer base class's onBackPressedAnyWhere;
     * super.onBackPressed is not called here.
     */
    @Override
    public void onBackPressed() {
        Helper.appendLogText("NewBookingActivity - Device Back Button Clicked - Activity Closed.");
        onBackPressedAnyWhere();
    }

}
