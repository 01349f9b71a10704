/*
 * Lets a merchant view and change, per brand, the days on which delivery, pickup, walk-in and
 * eat-in orders are disabled, using one calendar for each order type. onCreate reads the session,
 * wires the views, then getDisabledDates fetches the four date lists with a GET and marks them as
 * selected days on the matching calendars. The Update button gets a handler only when all four
 * lists parse. That handler calls setDateArrays, which reads each calendar's current selection
 * back into yyyy-MM-dd strings and passes them to updateDisabledDates for a PUT. The activity
 * finishes when loading fails or an update succeeds.
 */
package com.pritano.business.view.order;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.applandeo.materialcalendarview.CalendarView;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.pritano.business.R;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderTimeSettings extends MainDrawerActivity {

    /**
     * Passed to SessionManager as a tag holding the simple class name.
     */
    final String className = this.getClass().getSimpleName();
    private SessionManager session;
    /**
     * Session values for the logged-in merchant. Its "BrandId" entry is appended to both the GET
     * and the PUT endpoint, so a missing entry puts the text null into the path by string
     * concatenation.
     */
    private HashMap<String, String> merchantSession;
    private NetworkManager networkManager;
    private TextView cancelBtn, updateBtn;

    private CalendarView deliveryCalenderView, pickupCalenderView, walkInCalenderView, eatInCalenderView;

    /**
     * Replaced wholesale by the lists parsed from the GET response. They are read only while
     * filling the calendars, because setDateArrays reads the calendar views rather than these
     * lists.
     */
    private List<String> deliveryDisableDates = new ArrayList<>();
    private List<String> pickupDisableDates = new ArrayList<>();
    private List<String> walkInDisableDates = new ArrayList<>();
    private List<String> eatInDisableDates = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. The session must be read before getDisabledDates builds its URL, and
        // initialization must run before the request so the callback finds the calendar views and
        // updateBtn already assigned.
        super.onCreate(savedInstanceState);

        Helper.appendLogText("OrderTimeSettings - Started - onCreate()");

        session = new SessionManager(getApplicationContext(), className);
        merchantSession = session.getUserInfo();

        networkManager = NetworkManager.getInstance(this);
        // The view lookups in initialization and setupHeader run after this call, which is handed
        // the order_time_settings layout.
        onCreateDrawer(savedInstanceState, R.layout.order_time_settings);
        // Keeps the screen on while this activity is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        initialization();
        setupHeader();
        getDisabledDates();
    }

    /**
     * Looks up the four calendars and both buttons, and gives Cancel its handler. Update is left
     * without a handler until getDisabledDates has loaded every list. Any exception here is only
     * printed, which leaves the later fields null.
     */
    private void initialization() {
        try {
            // Builds a moment exactly one day before now in the device's default time zone. Each
            // calendar gets it as its minimum date, so days earlier than that lie outside the
            // range the view allows.
            Calendar min = Calendar.getInstance();
            Date today = min.getTime();
            min.setTime(today);
            min.add(Calendar.DAY_OF_MONTH, -1);

            deliveryCalenderView = findViewById(R.id.idDeliveryCalendarView);
            pickupCalenderView = findViewById(R.id.idPickupCalendarView);
            walkInCalenderView = findViewById(R.id.idWalkInCalendarView);
            eatInCalenderView = findViewById(R.id.idEatInCalendarView);

            deliveryCalenderView.setMinimumDate(min);
            pickupCalenderView.setMinimumDate(min);
            walkInCalenderView.setMinimumDate(min);
            eatInCalenderView.setMinimumDate(min);

            updateBtn = findViewById(R.id.idTimeSettingsUpdateBtn);
            cancelBtn = findViewById(R.id.idTimeSettingsCancelBtn);

            // Cancel closes the screen without sending anything, so changes made on the calendars
            // are dropped.
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Helper.appendLogText("OrderTimeSettings - Cancel Button Clicked from bottom - Activity closed.");
                    finish();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The heading shows the branch name passed in the intent extra "NAME". A null, empty or
     * whitespace-only value, such as "  ", falls back to "Settings".
     */
    private void setupHeader() {
        try {
            TextView orderSettingHeading = findViewById(R.id.idOrderSettingsPopupUpHeading);
            String branchName = getIntent().getStringExtra("NAME");
            if (branchName == null || branchName.trim().isEmpty()) {
                orderSettingHeading.setText("Settings");

            } else {
                orderSettingHeading.setText(branchName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the brand's disabled dates and marks them on the calendars. Control ends in one of
     * three ways. The activity finishes on a network error, a non-200 status or a malformed
     * response. The calendars are filled but Update stays inert when some date fails to parse.
     * Otherwise everything loads and Update gets its handler.
     */
    private void getDisabledDates() {

        Helper.appendLogText("OrderTimeSettings - getDisabledDates()");

        try {
            // The user cannot cancel this dialog, so the screen stays blocked until a callback or
            // the catch below dismisses it.
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("Hang On");
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(false);
            progressDialog.setMessage("Please wait getting data...");
            progressDialog.show();

            // The session's brand id selects which brand's dates are fetched.
            final String endPoint = "/api/Order/getDisableDates/" + merchantSession.get("BrandId");

            Helper.appendLogText("OrderTimeSettings - getDisabledDates() - API Called. \nURL -> " + endPoint);

            networkManager.jsonObjectRequest(null, endPoint, Request.Method.GET, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {

                    Helper.appendLogText("OrderTimeSettings - getDisabledDates() - onSuccess()");

                    Log.wtf("OrderTimeSettings ---> ", "Result of the API ----> " + result);


                    // Dismissed first on any successful HTTP response, whatever the Status field
                    // says. The isShowing checks further down make the later dismiss calls do
                    // nothing once it is gone.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    try {
                        JSONObject obj = new JSONObject(result);

                        JSONObject infoObj = obj.getJSONObject("Info");
                        Log.wtf("OrderTimeSettings ---> ", "info object status ----> " + infoObj.getInt("Status"));

                        // Success is decided by Status inside the "Info" object, not by the HTTP
                        // result. Any value other than 200 shows the server's "Message" and closes
                        // the screen.
                        if (infoObj.getInt("Status") == 200) {

                            Helper.appendLogText("OrderTimeSettings - getDisabledDates() - onSuccess() - Status 200 \n\nResult -> " + result);

                            // Each of the four JSON arrays is turned back into text and read by
                            // Jackson as a List<String>. A missing key makes getJSONArray throw,
                            // which lands in the outer catch and closes the activity.
                            ObjectMapper oMapper = new ObjectMapper();
                            TypeFactory typeFactory = oMapper.getTypeFactory();
                            CollectionType collectionType = typeFactory.constructCollectionType(List.class, String.class);

                            deliveryDisableDates = oMapper.readValue(obj.getJSONArray("DeliveryDisableDates").toString(), collectionType);
                            pickupDisableDates = oMapper.readValue(obj.getJSONArray("PickupDisableDates").toString(), collectionType);
                            walkInDisableDates = oMapper.readValue(obj.getJSONArray("WalkInDisableDates").toString(), collectionType);
                            eatInDisableDates = oMapper.readValue(obj.getJSONArray("EatInDisableDates").toString(), collectionType);

                            // One list is reused for all four calendars and is cleared between
                            // them. loadFailed records whether any of the four blocks below threw.
                            List<Calendar> selectedDates = new ArrayList<>();
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            boolean loadFailed = false;

                            // Each order type has its own try, so a bad date in one list still
                            // lets the other lists load, but it sets loadFailed. Each string is
                            // parsed with the yyyy-MM-dd pattern into a Calendar at local
                            // midnight. A string the pattern cannot read throws a ParseException,
                            // and that calendar's setSelectedDates call is then skipped.
                            try {
                                for (int i = 0; i < deliveryDisableDates.size(); i++) {

                                    Calendar calendar = Calendar.getInstance();
                                    Date date = sdf.parse(deliveryDisableDates.get(i));
                                    calendar.setTime(date);
                                    selectedDates.add(calendar);

                                }
                                deliveryCalenderView.setSelectedDates(selectedDates);

                            } catch (Exception e) {
                                loadFailed = true;
                                Helper.appendLogText("OrderTimeSettings - getDisabledDates() - Exception " + Helper.getStackTrace(e));
                                e.printStackTrace();
                            }

                            selectedDates.clear();

                            try {
                                for (int i = 0; i < pickupDisableDates.size(); i++) {
                                    Calendar calendar = Calendar.getInstance();
                                    Date date = sdf.parse(pickupDisableDates.get(i));
                                    calendar.setTime(date);
                                    selectedDates.add(calendar);

                                }

                                pickupCalenderView.setSelectedDates(selectedDates);
                            } catch (Exception e) {
                                loadFailed = true;
                                Helper.appendLogText("OrderTimeSettings - getDisabledDates() - Exception " + Helper.getStackTrace(e));
                                e.printStackTrace();
                            }

                            selectedDates.clear();

                            try {
                                for (int i = 0; i < walkInDisableDates.size(); i++) {
                                    Calendar calendar = Calendar.getInstance();
                                    Date date = sdf.parse(walkInDisableDates.get(i));
                                    calendar.setTime(date);
                                    selectedDates.add(calendar);

                                }

                                walkInCalenderView.setSelectedDates(selectedDates);
                            } catch (Exception e) {
                                loadFailed = true;
                                Helper.appendLogText("OrderTimeSettings - getDisabledDates() - Exception " + Helper.getStackTrace(e));
                                e.printStackTrace();
                            }

                            selectedDates.clear();

                            try {
                                for (int i = 0; i < eatInDisableDates.size(); i++) {
                                    Calendar calendar = Calendar.getInstance();
                                    Date date = sdf.parse(eatInDisableDates.get(i));
                                    calendar.setTime(date);
                                    selectedDates.add(calendar);

                                }

                                eatInCalenderView.setSelectedDates(selectedDates);
                            } catch (Exception e) {
                                loadFailed = true;
                                Helper.appendLogText("OrderTimeSettings - getDisabledDates() - Exception " + Helper.getStackTrace(e));
                                e.printStackTrace();
                            }

                            // The update handler is attached only after a successful load in which
                            // every calendar's dates parsed. Otherwise, tapping Update does nothing,
                            // so empty calendars cannot be sent back as the full set.
                            if (!loadFailed) {
                                // The handler reads the calendars afresh on each tap, so edits
                                // made after loading are included in what is sent.
                                updateBtn.setOnClickListener(v -> {
                                    Helper.appendLogText("OrderTimeSettings - getDisabledDates() - Update Button Clicked.");
                                    setDateArrays();
                                });
                            }


                        } else {

                            Helper.appendLogText("OrderTimeSettings - getDisabledDates() - onSuccess() - Status NOT 200");

                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }

                            // If "Message" is absent, getString throws and the outer catch shows
                            // the generic error instead, still finishing the screen.
                            String message = infoObj.getString("Message");
                            Toast.makeText(OrderTimeSettings.this, "Error: " + message, Toast.LENGTH_SHORT).show();
                            finish();
                        }

                    } catch (Exception e) {

                        // Reached when the body is not JSON, or lacks "Info", "Status" or one of
                        // the list keys. The dialog is closed and the screen finishes.
                        Helper.appendLogText("OrderTimeSettings - getDisabledDates() - Exception " + Helper.getStackTrace(e));
                        e.printStackTrace();

                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        finish();
                        Toast.makeText(OrderTimeSettings.this, "Something went wrong: Please try again after some time.", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {

                    // Volley reported a failure for the request. The screen closes because there
                    // is nothing loaded to edit.
                    Helper.appendLogText("OrderTimeSettings - getDisabledDates() - onError(VolleyError volleyError) - Network Error.");

                    volleyError.printStackTrace();
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    finish();
                    Toast.makeText(OrderTimeSettings.this, "Network Error: Please try again after some time.", Toast.LENGTH_SHORT).show();
                }
            });

        } catch (Exception e) {

            // Catches failures while setting up the request itself, before any callback runs, and
            // closes the screen.
            Helper.appendLogText("OrderTimeSettings - getDisabledDates() - Exception " + Helper.getStackTrace(e));
            e.printStackTrace();

            Log.wtf("OrderTimeSettings -> getDisabledDates -> ", "catch (Exception e) -> " + e.getMessage());
            finish();
            Toast.makeText(this, "Something went wrong, please try again.", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Builds the four request arrays from whatever is currently selected on each calendar, not
     * from the lists loaded earlier. For example, a calendar with three selected days yields a
     * three-element array at indexes 0, 1 and 2, and a calendar with none yields an empty array.
     */
    private void setDateArrays() {
        JSONArray deliveryDatesJsonArray;
        JSONArray pickupDatesJsonArray;
        JSONArray walkInDatesJsonArray;
        JSONArray eatInDatesJsonArray;

        try {
            deliveryDatesJsonArray = new JSONArray();
            pickupDatesJsonArray = new JSONArray();
            walkInDatesJsonArray = new JSONArray();
            eatInDatesJsonArray = new JSONArray();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String date;

            // Each Calendar is formatted with the same yyyy-MM-dd pattern used for parsing, so
            // selected days go back to the server in the format they arrived in.
            for (int i = 0; i < deliveryCalenderView.getSelectedDates().size(); i++) {
                date = sdf.format(deliveryCalenderView.getSelectedDates().get(i).getTime());
                deliveryDatesJsonArray.put(i, date);
            }

            for (int i = 0; i < pickupCalenderView.getSelectedDates().size(); i++) {
                date = sdf.format(pickupCalenderView.getSelectedDates().get(i).getTime());
                pickupDatesJsonArray.put(i, date);
            }

            for (int i = 0; i < walkInCalenderView.getSelectedDates().size(); i++) {
                date = sdf.format(walkInCalenderView.getSelectedDates().get(i).getTime());
                walkInDatesJsonArray.put(i, date);
            }

            for (int i = 0; i < eatInCalenderView.getSelectedDates().size(); i++) {
                date = sdf.format(eatInCalenderView.getSelectedDates().get(i).getTime());
                eatInDatesJsonArray.put(i, date);
            }

            // Reached only when all four arrays were built. A failure while formatting stops
            // before this call and only shows a toast, keeping the screen open.
            updateDisabledDates(deliveryDatesJsonArray, pickupDatesJsonArray, walkInDatesJsonArray, eatInDatesJsonArray);

        } catch (Exception e) {
            e.printStackTrace();

            Log.wtf("OrderTimeSettings ---> ", "setDateArrays -> (Exception e) -> " + e.getMessage());
            Toast.makeText(this, "Something went wrong, please try again.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the four arrays in one PUT body under the same keys the GET response uses. Status 200
     * shows a confirmation and closes the screen. Any other outcome shows a toast and leaves the
     * screen open, and because the Update handler stays attached, the user can tap again to retry.
     */
    private void updateDisabledDates(JSONArray deliveryDatesJsonArray, JSONArray pickupDatesJsonArray, JSONArray walkInDatesJsonArray, JSONArray eatInDatesJsonArray) {

        Helper.appendLogText("OrderTimeSettings - getDisabledDates() - updateDisabledDates()");

        final String endPoint = "/api/Order/updateDisableDates/" + merchantSession.get("BrandId");

        // The body is an object holding four string arrays, keyed DeliveryDisableDates,
        // PickupDisableDates, WalkInDisableDates and EatInDisableDates.
        final JSONObject mainObject = new JSONObject();

        try {

            mainObject.put("DeliveryDisableDates", deliveryDatesJsonArray);
            mainObject.put("PickupDisableDates", pickupDatesJsonArray);
            mainObject.put("WalkInDisableDates", walkInDatesJsonArray);
            mainObject.put("EatInDisableDates", eatInDatesJsonArray);

            Log.wtf("OrderTimeSettings ---> ", "mainObject for Update API ----> " + mainObject);

            Helper.appendLogText("OrderTimeSettings - updateDisabledDates() - API Called. \nURL -> " + endPoint + "\nObject sent -> " + mainObject.toString());

            networkManager.jsonObjectRequest(mainObject, endPoint, Request.Method.PUT, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {

                    Helper.appendLogText("OrderTimeSettings - updateDisabledDates() - onSuccess()");

                    Log.wtf("OrderTimeSettings ---> ", "Result of the API ----> " + result);


                    try {

                        JSONObject obj = new JSONObject(result);

                        JSONObject infoObj = obj.getJSONObject("Info");
                        Log.wtf("OrderTimeSettings ---> ", "info object status ----> " + infoObj.getInt("Status"));

                        // As with the load, success is judged by Info.Status rather than by the
                        // HTTP result.
                        if (infoObj.getInt("Status") == 200) {

                            Helper.appendLogText("OrderTimeSettings - updateDisabledDates() - onSuccess() - Status 200");

                            Log.wtf("OrderTimeSettings ---> ", "info object status ----> " + infoObj.getInt("Status"));

                            Toast.makeText(OrderTimeSettings.this, "Dates disabled updated successfully", Toast.LENGTH_SHORT).show();
                            finish();

                        } else {

                            Helper.appendLogText("OrderTimeSettings - updateDisabledDates() - onSuccess() - Status NOT 200");
                            // Not finishing here keeps the user's selections on the calendars, so
                            // Update can be tapped again.
                            Toast.makeText(OrderTimeSettings.this, "Something went wrong, Dates not disabled, please try again", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {

                        Helper.appendLogText("OrderTimeSettings - updateDisabledDates() - Exception " + Helper.getStackTrace(e));
                        e.printStackTrace();

                        Toast.makeText(OrderTimeSettings.this, "Something went wrong, Dates not disabled, please try again", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {

                    // A network failure also keeps the screen open with the selections intact.
                    Helper.appendLogText("OrderTimeSettings - updateDisabledDates() - onError(VolleyError volleyError) - Network Error.");

                    volleyError.printStackTrace();
                    Toast.makeText(OrderTimeSettings.this, "Network Error : Dates not disabled, please try again.", Toast.LENGTH_SHORT).show();
                }
            });

        } catch (Exception e) {

            // Covers failures while building the body or starting the request. No request callback
            // follows in this case.
            Helper.appendLogText("OrderTimeSettings - updateDisabledDates() - Exception " + Helper.getStackTrace(e));
            e.printStackTrace();
            Toast.makeText(this, "Something went wrong, Dates not disabled please try again.", Toast.LENGTH_SHORT).show();
        }
    }
}
