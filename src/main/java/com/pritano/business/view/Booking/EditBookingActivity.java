/*
 * Loads an existing reservation into an edit form, lets staff change its date, guest count, area
 * and time slot, and sends the changes back to the server. onCreate fills the form from Intent
 * extras and calls getConfig. The config response decides which customer fields and the area
 * picker are shown, the guest range and the dates the calendar allows. Picking a day rebuilds the
 * guest range for that weekday and fetches that date's slots. Guests, areas and times all open in
 * one shared overlay list that reports each choice to itemSelected. setGuestsRange and the area
 * picker read configModel and areaList, which are assigned only in getConfig's success callback.
 */
package com.pritano.business.view.Booking;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
 * Each of the three select methods builds an AreaTimeAdapter with this activity as its
 * BookingAreaListener and one of the tags "Guest", "Area" or "Time". itemSelected matches those
 * same tags, so a tag changed on one side must be changed on the other.
 */
public class EditBookingActivity extends MainDrawerActivity implements BookingAreaListener {
    /**
     * Passed to SessionManager as a label for this screen.
     */
    final String className = this.getClass().getSimpleName();
    // layouts
    private ImageView editBookingBackButton;
    /**
     * The overlay's back arrow only hides the overlay and leaves any earlier selection as it was.
     */
    private ImageView areaTimeLayoutBackBtn;
    private LinearLayout secondNameLayout, firstNameLayout, emailLayout, contactNumLayout;
    private LinearLayout doneButton;
    private RelativeLayout areaTimeLayout, selectAreaMainLayout;
    // text views
    private TextView bookingDateTextView;
    private TextView bookingGuestsTextView;
    private TextView bookingAreaTextView;
    private TextView newBookingEnterGuestCount;
    private TextView newBookingSelectTimeTextView;
    private TextView newBookingSelectAreaTextView;
    private TextView areaTimeLayoutHeader;
    // edit texts
    private EditText employeeET;
    private EditText customerFirstNameET;
    private EditText customerLastNameET;
    private EditText customerEmailET;
    private EditText customerNumberET;
    private EditText notesEt;
    // recycler views
    private RecyclerView areaTimeRecyclerView;
    private CalendarView calenderView;
    // session
    private SessionManager session;
    /**
     * Areas from the config response. When the area picker is hidden, its first entry becomes
     * selectedArea.
     */
    private List<String> areaList;
    private GetConfigModel configModel;
    /**
     * Epoch milliseconds of the chosen day. It is seeded from calenderView.getDate() after config
     * loads, replaced on every day change, and turned into the API date string in updateBooking.
     */
    private long dateFromCalender;
    private HashMap<String, String> merchantSession;
    private String selectedArea;
    /**
     * The passed... values come from Intent extras and are missing when no extras were sent.
     * passedEmail may later be replaced by the config's merchant email or by a fallback address
     * built from brandFlavor. myDate is only written to the log.
     */
    private String passedEmail, passedNumber, passedFirstName, passedLastName, passedBookedArea,
            passedBookingTime, passedSourceName, myDate, selectedGuests, brandFlavor;
    /**
     * minGuests and maxGuests form an inclusive range. They first come from the config-wide guests
     * object and are then narrowed per weekday in setGuestsRange. passedReservationId is the id
     * placed at the end of the update URL.
     */
    private int minGuests, passedGuestCount, passedReservationId, maxGuests;
    /**
     * Slot string chosen in the Time picker. updateBooking appends it after the date, separated by
     * a space.
     */
    private String selectedTime;
    /**
     * Replaced with a new empty list at the start of every slot request, so the time picker stays
     * closed until a successful response fills it.
     */
    private List<String> slotsFromCalenderList = new ArrayList<>();
    /**
     * Integer form of the config-wide guest range. It is filled once in getConfig and only used to
     * seed guestsListString.
     */
    private List<Integer> guestsList = new ArrayList<>();
    /**
     * Strings shown in the guest picker. setGuestsRange replaces this list whenever a day is
     * chosen.
     */
    private List<String> guestsListString = new ArrayList<>();
    private NetworkManager networkManager;
    // local variables
    private boolean isShowArea = false;
    private boolean isFirstNameEnabled = true;
    private boolean isSecondNameEnabled = true;
    private boolean isEmailEnabled = true;
    private boolean isContactNumberEnabled = true;

    /**
     * Reads the booking from the extras, binds every view, and starts the config request. It then
     * does a first fill of the form and wires the click handlers that open the pickers and submit
     * the update.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String methodName = "onCreate()";
        Helper.appendLogText("EditBookingActivity - Started - " + methodName);

        // merchantSession supplies the BrandId that both the config URL and the slot request body
        // need.
        session = new SessionManager(getApplicationContext(), className);
        merchantSession = session.getUserInfo();
        networkManager = NetworkManager.getInstance(EditBookingActivity.this);
        int layout = R.layout.activity_edit_booking;
        // All the findViewById lookups below run after this call has been given the layout id.
        onCreateDrawer(savedInstanceState, layout);

        // Keeps the screen on while this activity's window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Bundle.getInt returns 0 for a missing key and getString returns null. A missing
        // "Reservation_Id" therefore leaves the id at 0, and the update URL then ends in "/0".
        try {// get data if passed
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                passedGuestCount = extras.getInt("Guests");
                passedReservationId = extras.getInt("Reservation_Id");
                passedBookedArea = extras.getString("BookedArea");
                passedBookingTime = extras.getString("BookedTime");
                passedSourceName = extras.getString("Source");
                passedFirstName = extras.getString("fName");
                passedLastName = extras.getString("lName");
                passedEmail = extras.getString("email");
                passedNumber = extras.getString("number");
            }
        } catch (Exception e) {
            Helper.appendLogText("EditBookingActivity - " + methodName + " - Exception " + Helper.getStackTrace(e));
            e.printStackTrace();
            Log.wtf("EditBookingActivity -> onCreate -> ExceptionMessage -> ", e.getMessage());
        }

        // link the views
        calenderView = findViewById(R.id.idEditBookingCalenderView);
        newBookingEnterGuestCount = (TextView) findViewById(R.id.idEditBookingGuestsCountTextView);
        newBookingSelectAreaTextView = (TextView) findViewById(R.id.idEditBookingSelectAreaTextView);
        selectAreaMainLayout = (RelativeLayout) findViewById(R.id.idRelativeLayoutBelow2);
        newBookingSelectTimeTextView = (TextView) findViewById(R.id.idEditBookingSelectTimeTextView);
        bookingDateTextView = (TextView) findViewById(R.id.idEditBookingBookedDate);
        bookingGuestsTextView = (TextView) findViewById(R.id.idNEditBookingBookedGuests);
        bookingAreaTextView = (TextView) findViewById(R.id.idNEditBookingAreaTextView);

        // input layouts
        firstNameLayout = (LinearLayout) findViewById(R.id.idEditBookingFirstNameMainLayout);
        secondNameLayout = (LinearLayout) findViewById(R.id.idEditBookingSecondNameMainLayout);
        emailLayout = (LinearLayout) findViewById(R.id.idEditBookingEmailMainLayout);
        contactNumLayout = (LinearLayout) findViewById(R.id.idEditBookingContactMainLayout);

        customerFirstNameET = (EditText) findViewById(R.id.idEditBookingFirstNameET);
        customerLastNameET = (EditText) findViewById(R.id.idEditBookingSecondNameET);
        customerEmailET = (EditText) findViewById(R.id.idEditBookingEmailET);
        customerNumberET = (EditText) findViewById(R.id.idEditBookingContactET);
        employeeET = (EditText) findViewById(R.id.idEditBookingSourceNameET);
        notesEt = (EditText) findViewById(R.id.idEditBookingSecondNotesET);
        doneButton = (LinearLayout) findViewById(R.id.idEditBookingNextLayout);
        // area time layout
        areaTimeLayout = (RelativeLayout) findViewById(R.id.idEditBookingAreaTimeLayout);
        areaTimeLayoutHeader = (TextView) findViewById(R.id.idEditBookingAreaTimeLayoutHeaderTitle);
        areaTimeLayoutBackBtn = (ImageView) findViewById(R.id.idEditBookingAreaTimeLayoutBackBtn);
        areaTimeRecyclerView = (RecyclerView) findViewById(R.id.idEditBookingAreaTimeRecyclerView);
        // The same RecyclerView shows the guest, area and time lists in turn, and these lists
        // differ in length.
        areaTimeRecyclerView.setHasFixedSize(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(EditBookingActivity.this);
        areaTimeRecyclerView.setLayoutManager(linearLayoutManager);

        editBookingBackButton = (ImageView) findViewById(R.id.idEditBookingBackButton);
        editBookingBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String methodName = "EditBookingActivity - Back Button Clicked";
                Helper.appendLogText(methodName + " - Closing Activity.");

                finish();
            }
        });

        // Returns at once and leaves a non-cancelable progress dialog up. The calendar range, the
        // day-change listener and the first slot fetch are only set up in its success callback.
        getConfig();

        setupViews();

        newBookingEnterGuestCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String methodName = "EditBookingActivity - Enter Guests Button Clicked";
                Helper.appendLogText(methodName + ".");

                selectGuests();
            }
        });

        newBookingSelectAreaTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String methodName = "EditBookingActivity - Select Area Button Clicked";
                Helper.appendLogText(methodName + ".");

                selectBookingArea();
            }
        });

        newBookingSelectTimeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String methodName = "EditBookingActivity - Select Time Slot Button Clicked";
                Helper.appendLogText(methodName + ".");

                selectBookingTime();
            }
        });

        // Closes the overlay without calling itemSelected.
        areaTimeLayoutBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                areaTimeLayout.setVisibility(View.GONE);
            }
        });

        // All validation and the PUT request happen in updateBooking.
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String methodName = "EditBookingActivity - Done/Update Booking Button Clicked";
                Helper.appendLogText(methodName + ".");

                updateBooking();
            }
        });
    }

    /**
     * Api call to get merchant config
     */
    private void getConfig() {
        // Sends a GET for the brand's config. On status 200 it maps Data into GetConfigModel,
        // applies the visibility flags and the guest range, picks a default area, bounds the
        // calendar, and runs the first weekday range and slot fetch for the calendar's current
        // date. Any other status, any parsing exception and any network error show a toast and
        // finish the activity.
        String methodName = "getConfig() called";
        Helper.appendLogText("EditBookingActivity - " + methodName + ".");

        // Dismissed at the start of onSuccess and in onError, so it is gone on every path.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setMessage("please wait....");
        progressDialog.show();

        // String concatenation turns a missing BrandId into the text "null" in the path.
        String url = "/api/Reservation/getConfig/" + merchantSession.get("BrandId");
        Log.wtf("URL", "EditBooking -> url --> " + url);

        Helper.appendLogText("EditBookingActivity - getConfig() - API Called. \nURL -> " + url);

        networkManager.jsonObjectRequest(null, url, Request.Method.GET, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                String methodName = "getConfig() - onSuccess()";
                Helper.appendLogText("EditBookingActivity - " + methodName);

                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                Log.wtf("Api Result", "EditBooking -> Result --> " + result);
                try {
                    JSONObject object = new JSONObject(result);
                    JSONObject infoObject = object.getJSONObject("Info");
                    Log.wtf("info", "EditBooking -> info object status --> " + infoObject.getInt("Status"));
                    // Only Info.Status 200 is accepted. Any other value shows the server's Message
                    // and closes the screen.
                    if (infoObject.getInt("Status") == 200) {

                        Helper.appendLogText("EditBookingActivity - getConfig() - onSuccess() - Status 200");

                        Log.wtf("info", "EditBooking -> info object status --> " + infoObject.getInt("Status"));
                        JSONObject Data = object.getJSONObject("Data");
                        ObjectMapper objectMapper = new ObjectMapper();
                        // Jackson fills the model from the Data object. It is then stored on the
                        // application object, and its id is saved in the session.
                        configModel = objectMapper.readValue(Data.toString(), GetConfigModel.class);
                        GlobalClass globalClass = (GlobalClass) getApplication();
                        globalClass.setConfigModel(configModel);
                        session.setReservationConfigId(configModel.getId());

                        if (passedEmail == null || passedEmail.isEmpty() || passedEmail.equals("null")) {
                            passedEmail = configModel.getObject().getEmailConfig().getMerchantEmail();
                            if (passedEmail == null || passedEmail.isEmpty() || passedEmail.equals("null")) {
                                brandFlavor = ((GlobalClass) getApplication()).getLandingTemplate().getMerchantData().getBrand().getBrandFlavor();
                                passedEmail = "booking@" + brandFlavor + ".co.uk";
                            }
                        }

                        // Set whether or not the email field is enabled. setupViews below writes
                        // it again only when isEmailEnabled is true.
                        customerEmailET.setText(passedEmail);

                        isFirstNameEnabled = configModel.getObject().getInfoDetail().getCustomerInfo().getFirstName();
                        isSecondNameEnabled = configModel.getObject().getInfoDetail().getCustomerInfo().getLastName();
                        isEmailEnabled = configModel.getObject().getInfoDetail().getCustomerInfo().getEmail();
                        isContactNumberEnabled = configModel.getObject().getInfoDetail().getCustomerInfo().getContact();

                        minGuests = configModel.getObject().getGuests().getMin();
                        maxGuests = configModel.getObject().getGuests().getMax();

                        isShowArea = configModel.getObject().isShowArea();

                        // Runs a second time, now with the config flags, so hidden fields collapse
                        // and the area line appears when enabled.
                        setupViews();

                        // The range is inclusive: min 2 and max 6 give 2, 3, 4, 5, 6. If max is
                        // below min, the list stays empty.
                        for (int i = minGuests; i < maxGuests + 1; i++) {
                            guestsList.add(i);
                        }

                        Log.wtf("EditBooking ---> ", "guestsList ----> " + String.valueOf(guestsList));

                        // setGuestsRange at the end of this callback replaces this list with the
                        // range for the current weekday.
                        for (Integer myInt : guestsList) {
                            guestsListString.add(String.valueOf(myInt));
                        }

                        Log.wtf("EditBooking ---> ", "guestsListString ----> " + String.valueOf(guestsListString));

                        areaList = configModel.getObject().getAreas();

                        // When areas are hidden, the first configured area is used. An empty area
                        // list throws here, and the outer catch turns that into the error toast
                        // and finish().
                        if (isShowArea)
                            selectAreaMainLayout.setVisibility(View.VISIBLE);
                        else {
                            selectAreaMainLayout.setVisibility(View.GONE);
                            selectedArea = areaList.get(0);
                        }

                        String startDateString = configModel.getObject().getCalendarViewDetail().getStartAt();
                        String endDateString = configModel.getObject().getCalendarViewDetail().getEndAt();

                        // Both bounds are parsed as local midnight in the default time zone. If
                        // parsing fails, the calendar keeps its previous range and setup
                        // continues.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                        // limit the calendar view to the configured date range
                        try {
                            Date sDate = sdf.parse(startDateString);
                            Date eDate = sdf.parse(endDateString);
                            long startDateInMilliseconds = sDate.getTime();
                            long endDateInMilliseconds = eDate.getTime();
                            Log.wtf("startDateInMilliseconds", "timeInMilliseconds ---> " + startDateInMilliseconds);
                            Log.wtf("endDateInMilliseconds", "timeInMilliseconds ---> " + endDateInMilliseconds);
                            calenderView.setMinDate(startDateInMilliseconds);
                            calenderView.setMaxDate(endDateInMilliseconds);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Calendar.getInstance keeps the current time of day, and set only
                        // replaces year, month and day. CalendarView's month is zero-based, the
                        // same as Calendar's. Clearing the time text forces a new slot pick,
                        // because updateBooking requires that text.
                        calenderView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
                            @Override
                            public void onSelectedDayChange(@NonNull CalendarView view, int year, int month, int dayOfMonth) {
                                //reset time views
                                newBookingSelectTimeTextView.setText("");

                                Calendar calendar = Calendar.getInstance();
                                calendar.set(year, month, dayOfMonth);

                                long myTime = calendar.getTimeInMillis();
                                dateFromCalender = myTime;
                                Log.wtf("myDate before", "getDate() method called ---> " + dateFromCalender);

                                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                                String dateString = formatter.format(new Date(myTime));
                                Log.wtf("myDate after", "getDate() method called ---> " + dateString);

                                // Full weekday name in the default locale, for example "Saturday"
                                // in English. setGuestsRange compares it against the TimeSlot day
                                // strings.
                                String dayOfWeek = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());

                                setGuestsRange(dayOfWeek);
                                getCalenderViewSLots(dateString);

                                myDate = Helper.formatDate(new Date(dateFromCalender));
                            }
                        });
                        // The first load uses whatever date the calendar currently holds. The
                        // "EEEE" pattern gives the same full weekday form that the listener gets
                        // from getDisplayName.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                        String dateString = formatter.format(new Date(calenderView.getDate()));
                        Log.wtf("myDate after", "getDate() method called ---> " + dateString);
                        dateFromCalender = calenderView.getDate();
                        SimpleDateFormat dayFormatter = new SimpleDateFormat("EEEE");
                        String dayOfWeek = dayFormatter.format(new Date(calenderView.getDate()));

                        setGuestsRange(dayOfWeek);
                        getCalenderViewSLots(dateString);

                        myDate = Helper.formatDate(new Date(dateFromCalender));

                    } else {
                        Helper.appendLogText("EditBookingActivity - getConfig() - onSuccess() - Status NOT 200");

                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                        // The progress dialog was already dismissed at the top of onSuccess, so
                        // this check finds it closed.
                        String message = infoObject.getString("Message");
                        Toast.makeText(EditBookingActivity.this, message, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } catch (Exception e) {
                    Helper.appendLogText("EditBookingActivity - getConfig() - Exception " + Helper.getStackTrace(e));

                    e.printStackTrace();
                    Toast.makeText(EditBookingActivity.this, "Something went wrong, please try again later.", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                Helper.appendLogText("EditBookingActivity - getConfig() - onError(VolleyError volleyError) - Network Error.");

                volleyError.printStackTrace();
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Network Error: please try again after some time.", Toast.LENGTH_LONG).show();
                finish();
            }
        });
    }

    private void setupViews() {
        // Runs from onCreate before the getConfig response arrives, with isShowArea and the four
        // is...Enabled flags at their field initial values, and again from getConfig once the
        // config flags are set. passedBookingTime must be non-null, because it comes
        // only from the "BookedTime" extra.
        bookingDateTextView.setText(Helper.formatDateForBooking(passedBookingTime.replace("T", " ")));
        bookingGuestsTextView.setText(String.valueOf(passedGuestCount) + " Guests");
        employeeET.setText(passedSourceName);

        if (isShowArea) {
            bookingAreaTextView.setVisibility(View.VISIBLE);
            bookingAreaTextView.setText(passedBookedArea);
        } else {
            bookingAreaTextView.setVisibility(View.GONE);
        }

        if (isFirstNameEnabled) {
            firstNameLayout.setVisibility(View.VISIBLE);
            customerFirstNameET.setText(passedFirstName);
        } else {
            firstNameLayout.setVisibility(View.GONE);
        }
        if (isSecondNameEnabled) {
            secondNameLayout.setVisibility(View.VISIBLE);
            customerLastNameET.setText(passedLastName);
        } else {
            secondNameLayout.setVisibility(View.GONE);
        }
        if (isEmailEnabled) {
            emailLayout.setVisibility(View.VISIBLE);
            customerEmailET.setText(passedEmail);
        } else {
            emailLayout.setVisibility(View.GONE);
        }
        if (isContactNumberEnabled) {
            contactNumLayout.setVisibility(View.VISIBLE);
            customerNumberET.setText(passedNumber);
        } else {
            contactNumLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fills guestsListString with the min and max guests range for the given day.
     *
     * @param dayOfWeek string of day
     */
    private void setGuestsRange(String dayOfWeek) {
        String methodName = "setGuestsRange()";
        try {
            Helper.appendLogText("EditBookingActivity - " + methodName + " - dayOfWeek = " + dayOfWeek);
            Log.wtf("dayOfWeek", "setGuestsRange() method called ---> " + dayOfWeek);

            guestsListString = new ArrayList<>();
            minGuests = configModel.getObject().getGuests().getMin();
            maxGuests = configModel.getObject().getGuests().getMax();

            for (int j = minGuests; j < maxGuests + 1; j++) {
                guestsListString.add(String.valueOf(j));
            }

            List<TimeSlot> timeSlots = configModel.getObject().getTimeSlots();
            // check if this day exists in list and has guests object
            for (int i = 0; i < timeSlots.size(); i++) {
                // Both sides are trimmed, but the comparison is case-sensitive. A slot with no
                // guests object, or with only min or only max, keeps the config-wide range.
                if (timeSlots.get(i).getDay().trim().equals(dayOfWeek.trim())
                        && timeSlots.get(i).getGuests() != null
                        && timeSlots.get(i).getGuests().getMin() != null
                        && timeSlots.get(i).getGuests().getMax() != null) {
                    // found day with guests object
                    // inflate guests list with min and max guests from this day's guest object
                    Helper.appendLogText("EditBookingActivity - setGuestsRange() - dayOfWeek MATCHED");

                    guestsListString = new ArrayList<>();
                    minGuests = timeSlots.get(i).getGuests().getMin();
                    maxGuests = timeSlots.get(i).getGuests().getMax();

                    Helper.appendLogText("EditBookingActivity - setGuestsRange() - timeSlots.get(i).getGuests().getMin() = " + minGuests);
                    Helper.appendLogText("EditBookingActivity - setGuestsRange() - timeSlots.get(i).getGuests().getMax() = " + maxGuests);

                    for (int j = minGuests; j < maxGuests + 1; j++) {
                        guestsListString.add(String.valueOf(j));
                    }
                    // The first matching slot wins, and later entries for the same day are
                    // ignored.
                    break;
                }
            }

        } catch (Exception e) {
            Helper.appendLogText("EditBookingActivity - " + methodName + " - Exception " + Helper.getStackTrace(e));
            e.printStackTrace();
        }
    }

    /**
     * Gets the slots of the given date and saves them in slotsFromCalenderList.
     *
     * @param dateString String of date to get slots of
     */
    private void getCalenderViewSLots(String dateString) {
        // show a loading screen
        final ProgressDialog progressDialog = new ProgressDialog(this);
        // Posts the brand and the date and fills slotsFromCalenderList with the slot strings the
        // server returns. The dialog cannot be cancelled, which blocks further taps until the
        // request ends.
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setMessage("getting time slots....");
        progressDialog.show();

        // Clearing the list before the request stops slots from the previous day being picked
        // while this one loads.
        slotsFromCalenderList = new ArrayList<>();
        String url = "/api/Reservation/getSlotByDate";
        JSONObject object = new JSONObject();
        try {
            // The body is {"BrandId": ..., "SelectedDate": "yyyy-MM-dd"}. A failure to build it is
            // only printed, and the request is sent anyway.
            object.put("BrandId", merchantSession.get("BrandId"));
            object.put("SelectedDate", dateString);
        } catch (Exception e) {
            e.printStackTrace();
        }

        networkManager.jsonObjectRequest(object, url, Request.Method.POST, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
                try {
                    JSONObject object = new JSONObject(result);
                    JSONObject infoObject = object.getJSONObject("Info");
                    if (infoObject.getInt("Status") == 200) {

                        Log.wtf("EditBooking", "calenderView slots info object status --> " + infoObject.getInt("Status"));
                        JSONArray Data = object.getJSONArray("Data");
                        ObjectMapper objectMapper = new ObjectMapper();
                        TypeFactory tf = objectMapper.getTypeFactory();
                        CollectionType listType = tf.constructCollectionType(List.class, String.class);
                        // Data must be a JSON array of strings. Each string is shown as-is in the
                        // time picker and later appended to the date in the update body.
                        slotsFromCalenderList = objectMapper.readValue(Data.toString(), listType);
                        if (slotsFromCalenderList.size() <= 0)
                            newBookingSelectTimeTextView.setHint("No slots available for this date");
                        else
                            newBookingSelectTimeTextView.setHint("Select Time");
                    } else {
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                        Toast.makeText(EditBookingActivity.this, "Sorry, no slots available for this date", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                // On a network error the slot list stays empty and no message is shown.
                if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
                volleyError.printStackTrace();
            }
        });
    }

    /**
     * The three select methods share the overlay and open it only when their list is non-empty, so
     * a tap on an empty list does nothing.
     */
    private void selectGuests() {
        if (guestsListString.size() > 0) {
            areaTimeLayout.setVisibility(View.VISIBLE);
            areaTimeLayoutHeader.setText("Select Guests");
            AreaTimeAdapter areaTimeAdapter = new AreaTimeAdapter(guestsListString, EditBookingActivity.this, "Guest");
            areaTimeRecyclerView.setAdapter(areaTimeAdapter);
        }
    }

    private void selectBookingArea() {
        // areaList comes only from the config response.
        if (areaList.size() > 0) {
            areaTimeLayout.setVisibility(View.VISIBLE);
            areaTimeLayoutHeader.setText("Select Area");
            AreaTimeAdapter areaTimeAdapter = new AreaTimeAdapter(areaList, EditBookingActivity.this, "Area");
            areaTimeRecyclerView.setAdapter(areaTimeAdapter);
        }
    }

    private void selectBookingTime() {
        // When the date has no slots, the hint set in getCalenderViewSLots tells the user why a
        // tap does nothing.
        if (slotsFromCalenderList.size() > 0) {
            areaTimeLayout.setVisibility(View.VISIBLE);
            areaTimeLayoutHeader.setText("Select Time");
            AreaTimeAdapter areaTimeAdapter = new AreaTimeAdapter(slotsFromCalenderList, EditBookingActivity.this, "Time");
            areaTimeRecyclerView.setAdapter(areaTimeAdapter);
        }
    }

    /**
     * Stores the choice in the field that matches the tag, shows it in that picker's text view,
     * and hides the overlay. An unknown tag changes nothing and leaves the overlay open.
     * updateBooking later reads the guest count back from newBookingEnterGuestCount's text.
     */
    @Override
    public void itemSelected(String areaOrTimeOrGuest, String Tag) {
        if (Tag.equals("Area")) {
            selectedArea = areaOrTimeOrGuest;
            newBookingSelectAreaTextView.setText(areaOrTimeOrGuest);
            areaTimeLayout.setVisibility(View.GONE);
        } else if (Tag.equals("Time")) {
            selectedTime = areaOrTimeOrGuest;
            newBookingSelectTimeTextView.setText(areaOrTimeOrGuest);
            areaTimeLayout.setVisibility(View.GONE);
        } else if (Tag.equals("Guest")) {
            selectedGuests = areaOrTimeOrGuest;
            newBookingEnterGuestCount.setText(areaOrTimeOrGuest);
            areaTimeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * update this booking
     */
    private void updateBooking() {
        // Requires a guest count, a time, an area when areas are shown, and a first name when that
        // field is enabled. It then formats dateFromCalender for the API and sends the PUT only
        // when that date string and selectedTime are both non-empty. Failures only show toasts and
        // leave the form as it is.
        String methodName = "updateBooking()";
        Helper.appendLogText("EditBookingActivity - " + methodName + " called.");

        if (newBookingEnterGuestCount.getText().toString().isEmpty()
                || (isShowArea && newBookingSelectAreaTextView.getText().toString().trim().isEmpty())
                || newBookingSelectTimeTextView.getText().toString().trim().isEmpty()
                || (isFirstNameEnabled && customerFirstNameET.getText().toString().trim().isEmpty())) {
            Helper.appendLogText("EditBookingActivity - " + methodName + " - Please fill all required fields.");
            Toast.makeText(this, "Please fill required fields.", Toast.LENGTH_SHORT).show();
        } else {
            try {
                String dateForApi = "";
                try {
                    // If formatting throws, dateForApi stays empty, and the flow falls through to
                    // the "Date is not valid" branch.
                    dateForApi = Helper.formatUniversalDate(new Date(dateFromCalender));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (newBookingEnterGuestCount.getText().toString().trim().isEmpty()) {
                    Helper.appendLogText("EditBookingActivity - " + methodName + " - Guests Not Selected.");
                    Toast.makeText(this, "Please select the Guests.", Toast.LENGTH_SHORT).show();
                } else if (isShowArea && newBookingSelectAreaTextView.getText().toString().trim().isEmpty()) {
                    Helper.appendLogText("EditBookingActivity - " + methodName + " - Area Not Selected");
                    Toast.makeText(this, "Please select the area.", Toast.LENGTH_SHORT).show();
                } else if (newBookingSelectTimeTextView.getText().toString().trim().isEmpty()) {
                    Helper.appendLogText("EditBookingActivity - " + methodName + " - Time Slot Not Selected");
                    Toast.makeText(this, "Please select the time.", Toast.LENGTH_SHORT).show();
                } else if (isFirstNameEnabled && customerFirstNameET.getText().toString().trim().isEmpty()) {
                    Helper.appendLogText("EditBookingActivity - " + methodName + " - First Name Not Entered.");
                    Toast.makeText(this, "Please please enter first name.", Toast.LENGTH_SHORT).show();
                } else if (dateForApi != null && !dateForApi.trim().isEmpty() && selectedTime != null && !selectedTime.trim().isEmpty()) {
                    final ProgressDialog progressDialog = new ProgressDialog(this);
                    progressDialog.setCancelable(false);
                    progressDialog.setIndeterminate(false);
                    progressDialog.setMessage("please wait....");
                    progressDialog.show();
                    String fName = customerFirstNameET.getText().toString().trim();
                    String lName = customerLastNameET.getText().toString().trim();
                    String mail = customerEmailET.getText().toString().trim();
                    String number = customerNumberET.getText().toString().trim();
                    String source = employeeET.getText().toString().trim();

                    // An empty email field falls back to passedEmail, and if that is missing, to
                    // the brandFlavor address from getConfig.
                    if (mail.isEmpty()) {
                        if (passedEmail != null && !passedEmail.isEmpty())
                            mail = passedEmail;
                        else
                            mail = "booking@" + brandFlavor + ".co.uk";
                    }

                    JSONObject object = new JSONObject();

                    JSONObject customerObject = new JSONObject();
                    try {
                        customerObject.put("Email", mail);
                        customerObject.put("FirstName", fName);
                        customerObject.put("LastName", lName);
                        customerObject.put("Mobile", number);

                        // In this file only itemSelected sets this text, and it uses the numeric
                        // strings from guestsListString, so parseInt gets a number. A parsing
                        // failure lands in the catch below.
                        object.put("Guests", Integer.parseInt(newBookingEnterGuestCount.getText().toString().trim()));
                        // This is either the area picked in the overlay or, when areas are hidden,
                        // the first configured area set in getConfig.
                        object.put("Area", selectedArea);
                        object.put("Source", source);
                        // The date string from Helper.formatUniversalDate, a single space, then
                        // the slot string exactly as the slot request returned it.
                        object.put("Time", dateForApi + " " + selectedTime);
                        object.put("Customer", customerObject);

                        Log.wtf("EditBooking", "update reservation method called - object for API is ----> " + String.valueOf(object));
                        // Holds the id from the "Reservation_Id" extra, which is 0 if that extra
                        // was missing.
                        String url = "/api/Reservation/updateReservationByBusiness/" + passedReservationId;
                        Helper.appendLogText("EditBookingActivity - " + methodName + " - API Called. \n\nURL -> " + url +
                                "\nObject sent -> " + object.toString());
                        networkManager.jsonObjectRequest(object, url, Request.Method.PUT, new NetworkCallback() {
                            @Override
                            public void onSuccess(String result) {
                                Helper.appendLogText("EditBookingActivity - " + methodName + " - onSuccess()");
                                try {
                                    JSONObject object = new JSONObject(result);
                                    JSONObject infoObject = object.getJSONObject("Info");
                                    Log.wtf("info", "EditBooking -> info object status --> " + infoObject.getInt("Status"));
                                    if (infoObject.getInt("Status") == 200) {
                                        Helper.appendLogText("EditBookingActivity - " + methodName + " - onSuccess() - Status 200");
                                        if (progressDialog != null && progressDialog.isShowing())
                                            progressDialog.dismiss();
                                        String message = infoObject.getString("Message");
                                        Toast.makeText(EditBookingActivity.this, message, Toast.LENGTH_SHORT).show();
                                        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing
                                        // BookingMainActivity in the task and finishes the
                                        // activities above it, including this one. Without an
                                        // existing instance, a new one is started on top.
                                        Intent intent = new Intent(getApplicationContext(), BookingMainActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                    } else {
                                        Helper.appendLogText("EditBookingActivity - " + methodName + " - onSuccess() - Status NOT 200");
                                        if (progressDialog != null && progressDialog.isShowing())
                                            progressDialog.dismiss();
                                        String message = infoObject.getString("Message");
                                        Toast.makeText(EditBookingActivity.this, message, Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                    Helper.appendLogText("EditBookingActivity - " + methodName + " - Exception " + Helper.getStackTrace(e));
                                    if (progressDialog != null && progressDialog.isShowing())
                                        progressDialog.dismiss();
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(VolleyError volleyError) {
                                Helper.appendLogText("EditBookingActivity - " + methodName + " - onError(VolleyError volleyError) - Network Error.");

                                if (progressDialog != null && progressDialog.isShowing())
                                    progressDialog.dismiss();
                                volleyError.printStackTrace();
                                Toast.makeText(EditBookingActivity.this, "Network Error: please check you internet connection and try again later.", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } catch (Exception e) {
                        Helper.appendLogText("EditBookingActivity - " + methodName + " - Exception " + Helper.getStackTrace(e));
                        e.printStackTrace();
                        // The dialog was shown before this try block, so it must be closed here
                        // when building the request fails.
                        if (progressDialog.isShowing()) progressDialog.dismiss();
                        Toast.makeText(this, "Something went wrong, please try again later.", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // This branch is reached when the date could not be formatted or no time slot
                    // was stored.
                    Helper.appendLogText("EditBookingActivity - " + methodName + " - Date Not Valid. Date = " + myDate + " - Slot = " + selectedTime);
                    Toast.makeText(this, "Date is not valid, please try again.", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "Something went wrong, please try again later.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        Helper.appendLogText("EditBookingActivity - Device back Button Clicked.");

        onBackPressedAnyWhere();
    }
}
