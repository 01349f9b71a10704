/*
 * Loads a merchant's weekly booking time slots from the reservation API, lets the user pick a day
 * with a segmented button group, edit that day's span, seat, table, guest and per-slot limits plus
 * its list of slot times, and PUTs the whole week back. onCreate wires the views, then
 * getTimeSlots fills bookingTimeSlots and calls setSlotAdapter, which copies the selected day's
 * values into the fields and rebuilds the recycler adapter. The adapter calls back into
 * onEditSlot, onBlockSlot and deleteSlot, which change the selected day's slot list and rebuild
 * the adapter. The update button, attached only after a successful load, runs makeFinalJsonObject
 * and then updateTimeSlot, which reloads the data. The day index, bookingTimeSlots and slotText
 * are the state these steps share.
 */
package com.pritano.business.view.Booking;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.ceryle.radiorealbutton.RadioRealButton;
import co.ceryle.radiorealbutton.RadioRealButtonGroup;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.pritano.business.R;
import com.pritano.business.adaptors.Booking.BookingSlotAdapter;
import com.pritano.business.controller.ItemMoveCallback;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.BookingSlotModels.TimeSlot;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class BookingSlotActivity extends MainDrawerActivity implements BookingSlotAdapter.IOnEditSlotListener {
    /**
     * Simple class name, passed to SessionManager as a tag.
     */
    final String className = this.getClass().getSimpleName();
    private RecyclerView slotRecyclerView;
    private BookingSlotAdapter slotAdapter;
    private RadioRealButtonGroup segDayGroup;
    private RadioRealButton radMondayBtn;

    private TextView blockedSlotBtn;
    private TextView cancelBtn, noResultTV;

    private NetworkManager networkManager;
    private SessionManager session;
    private HashMap<String, String> merchantSession;

    private EditText minGuestEt, maxGuestEt, spanHourEt, spanMinuteEt, bookSeatsET, bookTablesET;

    private EditText maxBookingPerSlotEt;
    private TextView addSlotBtn;
    private TextView updateSlotBtn;
    private ImageView backBtn;

    private PopupWindow blockedSlotDatePopup;
    private ItemTouchHelper globalTouchHelper;


    // Current Day
    private int day = 0;
    /**
     * One entry per day, replaced wholesale by each successful getTimeSlots. The segmented button
     * position stored in day is used directly as an index into this list, so the server's day
     * order must match the button order.
     */
    private List<TimeSlot> bookingTimeSlots = new ArrayList<>();
    /**
     * Slot string most recently read by editTimeSlot or showBlockedSlotDatePopup. The popup's done
     * button reads this field, not a local copy.
     */
    private String slotText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Helper.appendLogText("BookingSlotActivity - Started - onCreate()");

        session = new SessionManager(getApplicationContext(), className);
        merchantSession = session.getUserInfo();
        networkManager = NetworkManager.getInstance(this);
        // The layout resource is handed to the drawer setup here, and this must run before
        // initialization, whose findViewById lookups depend on that layout.
        onCreateDrawer(savedInstanceState, R.layout.activity_booking_slot);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initialization();
        setupHeader();
        // Runs last because the request URL needs merchantSession and the response handler fills
        // the views bound in initialization.
        getTimeSlots();

    }

    /**
     * Binds views, input filters and click listeners inside one try block, so a failed lookup or
     * cast skips every listener after it.
     */
    private void initialization() {
        try {
            backBtn = (ImageView) findViewById(R.id.idBackBtn);
            blockedSlotBtn = (TextView) findViewById(R.id.idBookingAddSlotBlockedSlotButton);
            segDayGroup = (RadioRealButtonGroup) findViewById(R.id.idBookingAddSlotSegDaysBtnGroup);
            radMondayBtn = (RadioRealButton) findViewById(R.id.idCustomerSegBtnMonday);

            spanHourEt = (EditText) findViewById(R.id.idBookingSpanHourEt);
            spanMinuteEt = (EditText) findViewById(R.id.idBookingSpanMinuteEt);
            bookSeatsET = (EditText) findViewById(R.id.idBookingSeatsEt);
            bookTablesET = (EditText) findViewById(R.id.idBookingTablesEt);
            minGuestEt = (EditText) findViewById(R.id.idBookingMinGuestEt);
            maxGuestEt = (EditText) findViewById(R.id.idBookingMaxGuestEt);

            // Min and max guest fields accept only empty text or a whole number from 1 to 999 with
            // no leading zero.
            minGuestEt.setFilters(new InputFilter[]{inputFilterWithoutStartingZeroAndThreeCharacters()});
            maxGuestEt.setFilters(new InputFilter[]{inputFilterWithoutStartingZeroAndThreeCharacters()});

            maxBookingPerSlotEt = (EditText) findViewById(R.id.idBookingMaxBookingPerSlotEt);
            addSlotBtn = (TextView) findViewById(R.id.idBookingAddSlotAddBtn);
            slotRecyclerView = (RecyclerView) findViewById(R.id.idBookingAddSlotRecyclerView);
            noResultTV = (TextView) findViewById(R.id.idNoResultTextView);
            updateSlotBtn = (TextView) findViewById(R.id.idBookingAddSlotUpdateBtnTV);
            cancelBtn = (TextView) findViewById(R.id.idBookingAddSlotCancelBtnTV);


            /**
             * Back button action
             * */
            backBtn.setOnClickListener(view -> {
                Helper.appendLogText("BookingSlotActivity - Back Button Clicked - Activity closed.");
                finish();
            });
            /**
             * blockedSlotBtn button action
             * */
            blockedSlotBtn.setOnClickListener(view -> {
                Helper.appendLogText("BookingSlotActivity - blockedSlotBtn Button Clicked - Activity closed.");
                Intent intent = new Intent(BookingSlotActivity.this, BlockedBookingSlotActivity.class);
                startActivity(intent);
            });
            /**
             * Add slot btn button action
             * */
            addSlotBtn.setOnClickListener(view -> {
                Helper.appendLogText("BookingSlotActivity - Add Slot Button Clicked.");
                addTimeSlot();
            });

            // Switching day refills every field from the model for the new day. Because
            // makeFinalJsonObject reads the fields only for the currently selected day, unsaved
            // field edits for the previous day are discarded on a switch, while slot list edits
            // survive because they are written straight into bookingTimeSlots.
            segDayGroup.setOnClickedButtonListener((button, position) -> {
                hideKeyboard(BookingSlotActivity.this);
                day = position;
                setSlotAdapter(position);
            });

            /**
             * Cancel button actions
             * */
            cancelBtn.setOnClickListener(view -> {
                Helper.appendLogText("BookingSlotActivity - Cancel Button Clicked - Activity closed.");
                finish();
            });

            // Not fixed size, because slots are added, removed and reordered while the screen is
            // open.
            slotRecyclerView.setHasFixedSize(false);
            slotRecyclerView.setLayoutManager(new LinearLayoutManager(BookingSlotActivity.this));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the header title from the "NAME" intent extra, and uses "Settings" when the extra is
     * missing or blank.
     */
    private void setupHeader() {
        try {
            final TextView headerTitle = (TextView) findViewById(R.id.idTitle);
            String title = getIntent().getStringExtra("NAME");

            if (title != null && !title.trim().isEmpty()) {
                headerTitle.setText(title);
            } else {
                headerTitle.setText("Settings");
            }

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * GETs all days' slot settings, deserializes them into bookingTimeSlots and shows the selected
     * day. Any failure, a non-200 status or a parse error closes the activity.
     */
    private void getTimeSlots() {
        Helper.appendLogText("BookingSlotActivity - getTimeSlots()");
        try {
            ProgressDialog progressDialog = new ProgressDialog(BookingSlotActivity.this);
            progressDialog.setTitle("Hang On");
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(false);
            progressDialog.setMessage("Please wait getting data...");
            progressDialog.show();
            // The merchant's BrandFlavor session value keys both this GET and the update PUT.
            String url = "/api/Reservation/getTimeSlots/" + merchantSession.get("BrandFlavor");
            Helper.appendLogText("BookingSlotActivity - getTimeSlots() - API Called. \nURL -> " + url);
            networkManager.jsonObjectRequest(null, url, Method.GET, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    Helper.appendLogText("BookingSlotActivity - getTimeSlots() - onSuccess()");
                    Log.wtf("BookingSlotActivity ---> ", "Result of the API ----> " + result);

                    // The dialog is dismissed before parsing, so every branch below ends with it
                    // closed. The later dismiss calls find it already hidden.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    try {
                        JSONObject obj = new JSONObject(result);
                        JSONObject infoObj = obj.getJSONObject("Info");
                        Log.wtf("BookingSlotActivity ---> ", "info object status ----> " + infoObj.getInt("Status"));
                        // Success is judged by the Status field inside the Info object of the
                        // body, not by the HTTP result alone.
                        if (infoObj.getInt("Status") == 200) {
                            Helper.appendLogText("BookingSlotActivity - getTimeSlots() - onSuccess() - Status 200");
                            ObjectMapper objectMapper = new ObjectMapper();
                            TypeFactory typeFactory = objectMapper.getTypeFactory();
                            // Builds a List<TimeSlot> type so Jackson can read the "TimeSlots"
                            // array, which is turned back into a string first because Jackson does
                            // not read org.json objects.
                            CollectionType collectionType = typeFactory.constructCollectionType(List.class, TimeSlot.class);
                            bookingTimeSlots = objectMapper.readValue(obj.getJSONArray("TimeSlots").toString(), collectionType);

                            // Displaying the current day slots
                            setSlotAdapter(day);

                            /**
                             * Update slots button action
                             * */
                            updateSlotBtn.setOnClickListener(view -> {
                                makeFinalJsonObject();
                            });

                        } else {
                            Helper.appendLogText("BookingSlotActivity - getTimeSlots() - onSuccess() - Status NOT 200");
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            Helper.showSnackBar(findViewById(R.id.idBookingAddSlotActivity), "Something went wrong, Please try again..", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                            // A non-200 status on load closes the screen instead of leaving it
                            // with no data.
                            finish();
                        }
                    } catch (Exception e) {
                        Helper.appendLogText("BookingSlotActivity - getTimeSlots() - Exception " + Helper.getStackTrace(e));
                        e.printStackTrace();
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Helper.showSnackBar(findViewById(R.id.idBookingAddSlotActivity), "Something went wrong: Please try again after some time.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                        finish();
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    Helper.appendLogText("BookingSlotActivity - getTimeSlots() - onError(VolleyError volleyError) - Network Error.");
                    volleyError.printStackTrace();
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    finish();
                    Helper.showSnackBar(findViewById(R.id.idBookingAddSlotActivity), "Network Error: Please try again after some time.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                }
            });

        } catch (Exception e) {
            Helper.appendLogText("BookingSlotActivity - getTimeSlots() - Exception " + Helper.getStackTrace(e));
            e.printStackTrace();
            finish();
            Helper.showSnackBar(findViewById(R.id.idBookingAddSlotActivity), "Something went wrong, please try again.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));

        }
    }

    /**
     * Add time-slots method
     */
    private void addTimeSlot() {
        try {
            Calendar currentTime = Calendar.getInstance();
            int hour = currentTime.get(Calendar.HOUR_OF_DAY);
            int minute = currentTime.get(Calendar.MINUTE);

            TimePickerDialog mTimePicker = new TimePickerDialog(BookingSlotActivity.this, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                    try {
                        Calendar mCalendar = Calendar.getInstance();
                        mCalendar.set(Calendar.HOUR_OF_DAY, selectedHour);
                        mCalendar.set(Calendar.MINUTE, selectedMinute);
                        // Locale.ENGLISH keeps the AM/PM marker in English on every device, which
                        // editTimeSlot relies on when it parses the same pattern back.
                        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aaa", Locale.ENGLISH);

                        // New slots go to the top of the day's list, which is why the list is
                        // scrolled to position 0 afterwards. Example: picking 14:05 stores "02:05
                        // PM".
                        bookingTimeSlots.get(day).getSlots().add(0, sdf.format(mCalendar.getTime()));

                        // Rebuilding the adapter refreshes the list and hides the empty-state text
                        // once a first slot exists.
                        setSlotAdapter(day);

                        try {
                            slotRecyclerView.scrollToPosition(0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.wtf("BookingSlotActivity -> showEditSlotPopup -> fromTimePickerLayout onTimeSet -> ExceptionMessage -> ", "" + e.getMessage());
                    }
                }
            }, hour, minute, false);
            mTimePicker.setTitle("Select Slot");
            mTimePicker.show();
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("BookingSlotActivity -> showEditSlotPopup -> fromTimePickerLayout onClick -> ExceptionMessage -> ", "" + e.getMessage());
        }
    }

    /**
     * Edit time-slots method
     */
    private void editTimeSlot(int position) {
        try {
            Calendar currentTime = Calendar.getInstance();
            int hour = currentTime.get(Calendar.HOUR_OF_DAY);
            int minute = currentTime.get(Calendar.MINUTE);

            {
                // A null or blank slot gives an empty slotText, and the picker then falls back to
                // the current time.
                slotText = (bookingTimeSlots.get(day).getSlots().get(position) != null && !bookingTimeSlots.get(day).getSlots().get(position).trim().isEmpty()) ? bookingTimeSlots.get(day).getSlots().get(position).trim() : "";
            }

            if (!slotText.isEmpty()) {
                // Only hour and minute are read from the parsed value. Example: "02:05 PM" gives
                // hour 14 and minute 5. Text that does not match the pattern throws, the outer
                // catch logs it, and no picker opens.
                currentTime.setTime(new SimpleDateFormat("hh:mm aaa", Locale.ENGLISH).parse(slotText));
                hour = currentTime.get(Calendar.HOUR_OF_DAY);
                minute = currentTime.get(Calendar.MINUTE);
            }

            TimePickerDialog mTimePicker = new TimePickerDialog(BookingSlotActivity.this, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                    try {
                        Calendar mCalendar = Calendar.getInstance();
                        mCalendar.set(Calendar.HOUR_OF_DAY, selectedHour);
                        mCalendar.set(Calendar.MINUTE, selectedMinute);

                        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aaa", Locale.ENGLISH);
                        // Replaces the entry at the same index, so its place in the list is
                        // unchanged.
                        bookingTimeSlots.get(day).getSlots().set(position, sdf.format(mCalendar.getTime()));
                        setSlotAdapter(day);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.wtf("BookingSlotActivity -> showEditSlotPopup -> fromTimePickerLayout onTimeSet -> ExceptionMessage -> ", "" + e.getMessage());
                    }
                }
            }, hour, minute, false);
            mTimePicker.setTitle("Select Slot");
            mTimePicker.show();
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("BookingSlotActivity -> showEditSlotPopup -> fromTimePickerLayout onClick -> ExceptionMessage -> ", "" + e.getMessage());
        }
    }


    /**
     * Copies one day's settings into the edit fields and builds a new adapter and drag helper for
     * that day's slots. The parameter shadows the field of the same name. Any exception, such as
     * an index past the loaded list, closes the activity.
     */
    private void setSlotAdapter(final int day) {
        Log.wtf("BookingSlotActivity -> setSlotAdapter", " -> day -> " + day);
        try {
            // Null model values show as "0" in these fields.
            spanHourEt.setText((bookingTimeSlots.get(day).getSpanHours() != null) ? String.valueOf(bookingTimeSlots.get(day).getSpanHours()) : "0");
            spanMinuteEt.setText((bookingTimeSlots.get(day).getSpanMinutes() != null) ? String.valueOf(bookingTimeSlots.get(day).getSpanMinutes()) : "0");
            bookSeatsET.setText((bookingTimeSlots.get(day).getBookingSeats() != null) ? String.valueOf(bookingTimeSlots.get(day).getBookingSeats()) : "0");

            // The guest fields' input filter also applies to setText, so the "0" fallback is
            // rejected and the fields show empty. A null Min or Max inside a present Guests object
            // becomes the text "null", which is rejected the same way.
            minGuestEt.setText((bookingTimeSlots.get(day).getGuests() != null) ? String.valueOf(bookingTimeSlots.get(day).getGuests().getMin()) : "0");
            maxGuestEt.setText((bookingTimeSlots.get(day).getGuests() != null) ? String.valueOf(bookingTimeSlots.get(day).getGuests().getMax()) : "0");

            bookTablesET.setText((bookingTimeSlots.get(day).getBookingTables() != null) ? String.valueOf(bookingTimeSlots.get(day).getBookingTables()) : "0");
            maxBookingPerSlotEt.setText((bookingTimeSlots.get(day).getMaxBookPerSlot() != null) ? String.valueOf(bookingTimeSlots.get(day).getMaxBookPerSlot()) : "0");

            // The day's slot list is passed along with this activity, which serves both as the
            // context and as the edit, block and delete listener.
            slotAdapter = new BookingSlotAdapter(bookingTimeSlots.get(day).getSlots(), BookingSlotActivity.this, BookingSlotActivity.this);

            try {
                ItemTouchHelper.Callback callback = new ItemMoveCallback(slotAdapter);
                ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
                // The previous helper is detached before the new one is attached, so only one drag
                // handler is on the recycler. Without this, every day switch or edit would stack
                // another helper.
                if (globalTouchHelper != null) {
                    globalTouchHelper.attachToRecyclerView(null);
                }
                touchHelper.attachToRecyclerView(slotRecyclerView);
                globalTouchHelper = touchHelper;
            } catch (Exception e) {
                e.printStackTrace();
                Log.wtf("BookingSlotActivity -> setSlotAdapter -> ItemTouchHelper catch (Exception e) -> ", e.getMessage());
            }

            slotRecyclerView.setAdapter(slotAdapter);
            // The empty-state message names the day, using the model's day text.
            if (bookingTimeSlots.get(day).getSlots().size() > 0) {
                noResultTV.setVisibility(View.GONE);
            } else {
                noResultTV.setVisibility(View.VISIBLE);
                noResultTV.setText("No slots available for " + bookingTimeSlots.get(day).getDay());
            }


        } catch (Exception e) {
            e.printStackTrace();
            finish();
            Helper.showSnackBar(findViewById(R.id.idBookingAddSlotActivity), "Something went wrong, Please try again..", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
        }
    }

    /**
     * Builds the PUT body containing every day. Only the entry at the selected index takes values
     * from the edit fields; all other days resend their loaded values. Slot lists for all days
     * come from the in-memory lists, so add, edit, delete and reorder changes on any day are
     * included.
     */
    private void makeFinalJsonObject() {
        try {
            JSONObject mainObj = new JSONObject();
            JSONArray bookingSlotArray = new JSONArray();

            for (int i = 0; i < bookingTimeSlots.size(); i++) {
                JSONObject object = new JSONObject();
                object.put("_Day", bookingTimeSlots.get(i).getDay());
                if (i == day) {
                    // An empty field falls back to the model value. Non-numeric text throws
                    // NumberFormatException, which the outer catch reports with a snackbar, and no
                    // request is sent.
                    object.put("_SpanHours", (!spanHourEt.getText().toString().trim().isEmpty()) ? Integer.parseInt(spanHourEt.getText().toString().trim()) : bookingTimeSlots.get(i).getSpanHours());
                    object.put("_SpanMinutes", (!spanMinuteEt.getText().toString().trim().isEmpty()) ? Integer.parseInt(spanMinuteEt.getText().toString().trim()) : bookingTimeSlots.get(i).getSpanMinutes());
                    object.put("_MaxBookPerSlot", (!maxBookingPerSlotEt.getText().toString().trim().isEmpty()) ? Integer.parseInt(maxBookingPerSlotEt.getText().toString().trim()) : bookingTimeSlots.get(i).getMaxBookPerSlot());

                    object.put("BookingSeats", (!bookSeatsET.getText().toString().trim().isEmpty()) ? Integer.parseInt(bookSeatsET.getText().toString().trim()) : bookingTimeSlots.get(i).getBookingSeats());

                    object.put("BookingTables", (!bookTablesET.getText().toString().trim().isEmpty()) ? Integer.parseInt(bookTablesET.getText().toString().trim()) : bookingTimeSlots.get(i).getBookingTables());
                    JSONObject guestObject = new JSONObject();
                    // Guests rules: if both fields are filled and neither is "0", they are sent.
                    // If both are empty or both are "0", the value is null (&& binds tighter than
                    // || in the next test). Any mixed case falls back to the model's guests when
                    // both are positive, otherwise null. Example: min "2" and max empty sends the
                    // stored Min and Max.
                    if (!minGuestEt.getText().toString().trim().isEmpty() && !maxGuestEt.getText().toString().trim().isEmpty() && !minGuestEt.getText().toString().trim().equals("0") && !maxGuestEt.getText().toString().trim().equals("0")) {
                        guestObject.put("Min", Integer.parseInt(minGuestEt.getText().toString().trim()));
                        guestObject.put("Max", Integer.parseInt(maxGuestEt.getText().toString().trim()));
                    } else if (minGuestEt.getText().toString().trim().isEmpty() && maxGuestEt.getText().toString().trim().isEmpty() || minGuestEt.getText().toString().trim().equals("0") && maxGuestEt.getText().toString().trim().equals("0")) {
                        guestObject = null;
                    } else {
                        if (bookingTimeSlots.get(i).getGuests() != null && bookingTimeSlots.get(i).getGuests().getMin() != null && bookingTimeSlots.get(i).getGuests().getMax() != null && bookingTimeSlots.get(i).getGuests().getMin() > 0 && bookingTimeSlots.get(i).getGuests().getMax() > 0) {
                            guestObject.put("Min", bookingTimeSlots.get(i).getGuests().getMin());
                            guestObject.put("Max", bookingTimeSlots.get(i).getGuests().getMax());
                        } else
                            guestObject = null;
                    }
                    // JSONObject.NULL sends an explicit null, because org.json's put with a plain
                    // null removes the key instead.
                    object.put("Guests", (guestObject == null) ? JSONObject.NULL : guestObject);
                } else {
                    // Unselected days: a null Integer passed to put removes that key, so missing
                    // model values are left out rather than sent as null.
                    object.put("_SpanHours", bookingTimeSlots.get(i).getSpanHours());
                    object.put("_SpanMinutes", bookingTimeSlots.get(i).getSpanMinutes());
                    object.put("_MaxBookPerSlot", bookingTimeSlots.get(i).getMaxBookPerSlot());

                    object.put("BookingSeats", bookingTimeSlots.get(i).getBookingSeats());

                    object.put("BookingTables", bookingTimeSlots.get(i).getBookingTables());
                    JSONObject guestObject = new JSONObject();

                    if (bookingTimeSlots.get(i).getGuests() != null && bookingTimeSlots.get(i).getGuests().getMin() != null && bookingTimeSlots.get(i).getGuests().getMax() != null && bookingTimeSlots.get(i).getGuests().getMin() > 0 && bookingTimeSlots.get(i).getGuests().getMax() > 0) {
                        guestObject.put("Min", bookingTimeSlots.get(i).getGuests().getMin());
                        guestObject.put("Max", bookingTimeSlots.get(i).getGuests().getMax());
                    } else
                        guestObject = null;
                    // Unlike the selected day, a null guestObject here drops the "Guests" key
                    // entirely instead of sending an explicit null.
                    object.put("Guests", guestObject);

                }

                JSONArray slotArray = new JSONArray();
                // Slots are written in list order, so a slot added at index 0 or moved by drag
                // reaches the server in that position.
                for (int j = 0; j < bookingTimeSlots.get(i).getSlots().size(); j++) {
                    slotArray.put(j, bookingTimeSlots.get(i).getSlots().get(j));
                }
                object.put("_Slots", slotArray);
                bookingSlotArray.put(i, object);
            }
            // Wrapped under "TimeSlots", the same key that getTimeSlots reads.
            mainObj.put("TimeSlots", bookingSlotArray);
            Log.wtf("BookingSlotActivity ---> ", "makeFinalJsonObject -> main object for API ----> " + mainObj);
            updateTimeSlot(mainObj);
        } catch (Exception e) {
            e.printStackTrace();
            Helper.showSnackBar(findViewById(R.id.idBookingAddSlotActivity), "Unable to add slots, Error : catch (Exception e) makeFinalJsonObject()", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
        }
    }

    /**
     * PUTs the built week to the update endpoint. On status 200 it reloads through getTimeSlots,
     * which replaces bookingTimeSlots with the server's copy. Failures keep the screen open with
     * the local edits intact.
     */
    private void updateTimeSlot(JSONObject mainObj) {
        Helper.appendLogText("BookingSlotActivity - updateTimeSlot() called.");
        try {
            ProgressDialog progressDialog = new ProgressDialog(BookingSlotActivity.this);
            progressDialog.setTitle("Hang On");
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(false);
            progressDialog.setMessage("Updating slots...");
            progressDialog.show();
            String url = "/api/Reservation/updateTimeSlots/" + merchantSession.get("BrandFlavor");
            Log.wtf("BookingSlotActivity ---> ", "updateTimeSlot -> main object for API ----> " + mainObj);
            Helper.appendLogText("BookingSlotActivity - updateTimeSlot() - API Called. \nURL -> " + url + "\nObject sent -> " + mainObj.toString());
            networkManager.jsonObjectRequest(mainObj, url, Method.PUT, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    Helper.appendLogText("BookingSlotActivity - updateTimeSlot() - onSuccess()");
                    Log.wtf("BookingSlotActivity ---> ", "updateTimeSlot -> Result of the API ----> " + result);

                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    try {
                        JSONObject obj = new JSONObject(result);
                        JSONObject infoObj = obj.getJSONObject("Info");
                        Log.wtf("BookingSlotActivity ---> ", "updateTimeSlot -> info object status ----> " + infoObj.getInt("Status"));
                        if (infoObj.getInt("Status") == 200) {
                            Helper.appendLogText("BookingSlotActivity - updateTimeSlot() - onSuccess() - Status 200");
                            // Getting the time-slots back
                            getTimeSlots();

                            Helper.showSnackBar(findViewById(R.id.idBookingAddSlotActivity), "Updated Successfully.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.colorGreen));
                        } else {
                            Helper.appendLogText("BookingSlotActivity - updateTimeSlot() - onSuccess() - Status NOT 200");
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            Helper.showSnackBar(findViewById(R.id.idBookingAddSlotActivity), "Something went wrong, Please try again..", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                        }
                    } catch (Exception e) {
                        Helper.appendLogText("BookingSlotActivity - updateTimeSlot() - Exception " + Helper.getStackTrace(e));
                        e.printStackTrace();
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Helper.showSnackBar(findViewById(R.id.idBookingAddSlotActivity), "Something went wrong: Please try again after some time.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    Helper.appendLogText("BookingSlotActivity - updateTimeSlot() - onError(VolleyError volleyError) - Network Error.");
                    volleyError.printStackTrace();
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Helper.showSnackBar(findViewById(R.id.idBookingAddSlotActivity), "Network Error: Please try again after some time.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                }
            });

        } catch (Exception e) {
            Helper.appendLogText("BookingSlotActivity - updateTimeSlot() - Exception " + Helper.getStackTrace(e));
            e.printStackTrace();
            Helper.showSnackBar(findViewById(R.id.idBookingAddSlotActivity), "Something went wrong: Please try again after some time.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));

        }
    }

    /**
     * PUTs a single blocked date and slot. The URL uses the session brand id rather than
     * BrandFlavor. On a non-200 status it shows the server's Message text.
     */
    private void addBlockedTimeSlot(JSONObject mainObj) {
        try {
            ProgressDialog progressDialog = new ProgressDialog(BookingSlotActivity.this);
            progressDialog.setTitle("Hang On");
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(false);
            progressDialog.setMessage("Updating slots...");
            progressDialog.show();
            String url = "/api/Reservation/addReservationDisableSlots/" + session.getBrandId();

            Log.wtf("BookingSlotActivity ---> ", "addBlockedTimeSlot -> main object for API ----> " + mainObj);
            Log.wtf("BookingSlotActivity ---> ", "addBlockedTimeSlot -> url ----> " + url);

            Helper.appendLogText("BookingSlotActivity - addBlockedTimeSlot() - API Called. \nURL -> " + url + "\nObject sent -> " + mainObj.toString());
            networkManager.jsonObjectRequest(mainObj, url, Method.PUT, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    Helper.appendLogText("BookingSlotActivity - addBlockedTimeSlot() - onSuccess()");
                    Log.wtf("BookingSlotActivity - addBlockedTimeSlot() ", " -> Result of the API ----> " + result);

                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    try {
                        JSONObject obj = new JSONObject(result);
                        JSONObject infoObj = obj.getJSONObject("Info");
                        Log.wtf("BookingSlotActivity - addBlockedTimeSlot() ", " -> info object status ----> " + infoObj.getInt("Status"));
                        if (infoObj.getInt("Status") == 200) {
                            Helper.appendLogText("BookingSlotActivity - addBlockedTimeSlot() - onSuccess() - Status 200");
                            Helper.showSnackBar(findViewById(R.id.idBookingAddSlotActivity), "Added Successfully.", "DISSMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.colorGreen));
                        } else {
                            Helper.appendLogText("BookingSlotActivity - addBlockedTimeSlot() - onSuccess() - Status NOT 200");
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            try {
                                // getString throws when "Message" is missing, and the inner catch
                                // then shows the generic text instead.
                                Helper.showSnackBar(findViewById(R.id.idBookingAddSlotActivity), infoObj.getString("Message"), "DISSMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                            } catch (Exception e) {
                                e.printStackTrace();
                                Helper.showSnackBar(findViewById(R.id.idBookingAddSlotActivity), "Something went wrong, Please try again..", "DISSMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                            }
                        }
                    } catch (Exception e) {
                        Helper.appendLogText("BookingSlotActivity - addBlockedTimeSlot() - Exception " + Helper.getStackTrace(e));
                        e.printStackTrace();
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Helper.showSnackBar(findViewById(R.id.idBookingAddSlotActivity), "Something went wrong: Please try again after some time.", "DISSMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    Helper.appendLogText("BookingSlotActivity - addBlockedTimeSlot() - onError(VolleyError volleyError) - Network Error.");
                    volleyError.printStackTrace();
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Helper.showSnackBar(findViewById(R.id.idBookingAddSlotActivity), "Network Error: Please try again after some time.", "DISSMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                }
            });

        } catch (Exception e) {
            Helper.appendLogText("BookingSlotActivity - addBlockedTimeSlot() - Exception " + Helper.getStackTrace(e));
            e.printStackTrace();
            Helper.showSnackBar(findViewById(R.id.idBookingAddSlotActivity), "Something went wrong: Please try again after some time.", "DISSMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));

        }
    }

    /**
     * showBlockedSlotDatePopup Popup
     */
    private void showBlockedSlotDatePopup(String positiveBtnName, int position) {
        try {
            final LinearLayout calenderLayout;

            final TextView doneBtn, cancelBtn, slotTV, dayTv, dateTv;

            // Inflate the layout
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View layout = layoutInflater.inflate(R.layout.blocked_slot_date_popup, null, false);

            DisplayMetrics metrics = getResources().getDisplayMetrics();
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;

            // Focusable is true so the content view can receive the back key handled below. The
            // size comes from the display, and the height is then set to MATCH_PARENT.
            blockedSlotDatePopup = new PopupWindow(layout, width, height, true);
            blockedSlotDatePopup.setHeight(ActionBar.LayoutParams.MATCH_PARENT);
            blockedSlotDatePopup.setOutsideTouchable(false);
            // Of the two calls, the second one takes effect, so touches outside the popup are
            // enabled.
            blockedSlotDatePopup.setOutsideTouchable(true);

            blockedSlotDatePopup.showAtLocation(layout, Gravity.CENTER, 0, 0);

            // Focusable in touch mode lets the content view get key events. Back dismisses the
            // popup and is consumed, so it does not reach onBackPressed.
            blockedSlotDatePopup.getContentView().setFocusableInTouchMode(true);
            blockedSlotDatePopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (blockedSlotDatePopup != null && blockedSlotDatePopup.isShowing()) {
                            blockedSlotDatePopup.dismiss();
                        }
                        return true;
                    } else {
                        return false;
                    }
                }
            });

            slotTV = (TextView) layout.findViewById(R.id.idBlockedBookingPopupSlotTv);
            dayTv = (TextView) layout.findViewById(R.id.idBlockedBookingPopupDayTv);
            calenderLayout = (LinearLayout) layout.findViewById(R.id.idBlockedBookingPopupCalenderLayout);
            dateTv = (TextView) layout.findViewById(R.id.idBlockedBookingPopupDateTv);

            doneBtn = (TextView) layout.findViewById(R.id.idBlockedBookingPopupUpdateBtn);
            cancelBtn = (TextView) layout.findViewById(R.id.idBlockedBookingPopupCancelBtn);

            {
                // Captured when the popup opens. Done reads the shared field, not the position, so
                // a later change to slotText before done would change what is sent.
                slotText = (bookingTimeSlots.get(day).getSlots().get(position) != null && !bookingTimeSlots.get(day).getSlots().get(position).trim().isEmpty()) ? bookingTimeSlots.get(day).getSlots().get(position).trim() : "";
            }
            slotTV.setText(slotText);
            dayTv.setText("");
            dateTv.setText("");
            doneBtn.setText(positiveBtnName.trim());

            Calendar myCalendar = Calendar.getInstance();
            // These formatters use the device's default locale, so the weekday name is localized,
            // unlike the Locale.ENGLISH slot strings.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            dateTv.setText(sdf.format(myCalendar.getTime()));
            SimpleDateFormat simpledateformat = new SimpleDateFormat("EEEE");
            String dayOfWeek = simpledateformat.format(myCalendar.getTime());
            dayTv.setText(dayOfWeek);

            // Writes the picked date into myCalendar, the same calendar the done button reads, and
            // refreshes the date and day labels.
            final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    try {
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        dateTv.setText(sdf.format(myCalendar.getTime()));
                        SimpleDateFormat simpledateformat = new SimpleDateFormat("EEEE");
                        String dayOfWeek = simpledateformat.format(myCalendar.getTime());
                        dayTv.setText(dayOfWeek);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Log.wtf("BookingSlotActivity -> showBlockedSlotDatePopup -> date onDateSet -> ExceptionMessage -> ", "" + ex.getMessage());

                    }
                }
            };


            calenderLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        DatePickerDialog datePickerDialog = new DatePickerDialog(BookingSlotActivity.this, date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
                        // The minimum date is now, so past days cannot be picked while today can.
                        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
                        datePickerDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.wtf("BookingSlotActivity -> showBlockedSlotDatePopup -> calenderLayout onClick -> ExceptionMessage -> ", "" + e.getMessage());
                    }
                }
            });

            doneBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The popup is dismissed before the request, so its progress dialog shows
                        // over the activity.
                        if (blockedSlotDatePopup != null && blockedSlotDatePopup.isShowing()) {
                            blockedSlotDatePopup.dismiss();
                        }
                        try {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            SimpleDateFormat simpledateformat = new SimpleDateFormat("EEEE");
                            String dayOfWeek = simpledateformat.format(myCalendar.getTime());

                            JSONObject obj = new JSONObject();
                            // "Date" uses yyyy-MM-dd and "Day" the full weekday name of the same
                            // calendar value.
                            obj.put("Date", sdf.format(myCalendar.getTime()));
                            obj.put("Day", simpledateformat.format(myCalendar.getTime()));
                            obj.put("Slot", slotText);
                            addBlockedTimeSlot(obj);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.wtf("BookingSlotActivity -> showBlockedSlotDatePopup -> filterBtn onClick -> ExceptionMessage -> ", "" + e.getMessage());
                    }
                }
            });


            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (blockedSlotDatePopup != null && blockedSlotDatePopup.isShowing()) {
                        blockedSlotDatePopup.dismiss();
                    }
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
            Log.wtf("BookingSlotActivity -> showBlockedSlotDatePopup -> ExceptionMessage -> ", "" + ex.getMessage());
            if (blockedSlotDatePopup != null && blockedSlotDatePopup.isShowing()) {
                blockedSlotDatePopup.dismiss();
            }
        }
    }

    /**
     * Hides keyboard
     */
    private void hideKeyboard(Activity activity) {
        try {
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void onEditSlot(int position) {
        try {
            editTimeSlot(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBlockSlot(int position) {
        try {
            if (blockedSlotDatePopup != null && blockedSlotDatePopup.isShowing()) {
                blockedSlotDatePopup.dismiss();
            }
            showBlockedSlotDatePopup("Add", position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delete time-slot method
     */
    @Override
    public void deleteSlot(int position) {
        try {
            bookingTimeSlots.get(day).getSlots().remove(position);
            setSlotAdapter(day);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        Helper.appendLogText("BookingSlotActivity - Device Back Button Clicked - Activity closed.");
        onBackPressedAnyWhere();
    }

    /**
     * Drops a typed "0" when the field is empty, blocking a leading zero with no length limit.
     * Example: typing "0" into an empty field is ignored, "10" is allowed because the field is no
     * longer empty, and pasting "05" into an empty field passes because "0" does not contain "05".
     */
    private InputFilter InputFilterForWithoutStartingZeroAndNoCharacterLimit() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {

                if (dest.toString().equalsIgnoreCase("")) {
                    String charSet = "0";
                    if (source != null && charSet.contains(("" + source))) {
                        return "";
                    }
                }
                return null;
            }
        };
    }

    /**
     * Builds the text as it would look after the edit and accepts it only if it is empty or 1–999
     * with no leading zero. Example: "12" plus "3" gives "123", which is kept, while one more
     * digit gives "1234", which is rejected by returning "".
     */
    private InputFilter inputFilterWithoutStartingZeroAndThreeCharacters() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dStart, int dEnd) {

                StringBuilder builder = new StringBuilder(dest);
                builder.replace(dStart, dEnd, source.subSequence(start, end).toString());
                if (!builder.toString().matches(
                        "(([1-9])([0-9]{0,2})?)?"
                )) {
                    // A deletion that would leave invalid text, such as removing "1" from "105" to
                    // leave "05", returns the removed characters, so the deletion is cancelled.
                    if (source.length() == 0)
                        return dest.subSequence(dStart, dEnd);
                    return "";
                }
                return null;
            }
        };
    }

}
