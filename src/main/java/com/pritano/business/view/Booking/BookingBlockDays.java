/*
 * Lets a merchant choose the booking dates to block for their brand and saves the choice to the
 * server. onCreate builds the views, then getDisabledDates fetches the brand's blocked dates with
 * a GET request and preselects them on the calendar. Only after that load succeeds does the Update
 * button get a listener. The listener calls setDateArrays, which turns the calendar selection into
 * yyyy-MM-dd strings and passes them to updateDisabledDates for a PUT request. Both requests read
 * BrandId from the session map loaded in onCreate. A failed load closes the screen, while a failed
 * save keeps it open so the merchant can try again.
 */
package com.pritano.business.view.Booking;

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

/**
 * Both requests build their endpoint from merchantSession, so it must be filled in onCreate before
 * getDisabledDates runs.
 */
public class BookingBlockDays extends MainDrawerActivity {

    final String className = this.getClass().getSimpleName();
    private SessionManager session;
    private HashMap<String, String> merchantSession;
    private NetworkManager networkManager;

    // UI Reference
    private CalendarView blockDayCalenderView;
    /**
     * updateBtn stays inert until getDisabledDates succeeds, because its click listener is
     * attached only on that path; cancelBtn is wired at once and just closes the screen.
     */
    private TextView updateBtn, cancelBtn;

    /**
     * Starts empty and is replaced wholesale by the server's DisableDates list on a successful
     * load; it holds raw date strings, not Calendar objects.
     */
    private List<String> bookingBlockedDates =  new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Helper.appendLogText("BookingBlockDays - Started - onCreate()");

        // The session map is read once here; later changes to the stored user info are not seen by
        // this screen.
        session = new SessionManager(getApplicationContext(), className);
        merchantSession = session.getUserInfo();

        networkManager = NetworkManager.getInstance(this);

        onCreateDrawer(savedInstanceState,R.layout.activity_booking_block_days);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Views must be looked up before getDisabledDates runs, since its success callback writes
        // the selection into blockDayCalenderView and attaches a listener to updateBtn.
        initialization();
        setupHeader();
        getDisabledDates();

    }

    private void initialization(){
        try {

            Calendar calendar = Calendar.getInstance();
            Date date = calendar.getTime(); // get current date
            calendar.setTime(date);
            // Moving the calendar back one day makes the minimum yesterday, so today and every
            // later day fall on or after the limit while past days stay out of reach.
            calendar.add(Calendar.DATE, -1); // getting previous date (-1)

            blockDayCalenderView = findViewById(R.id.idBlockDayCalendarView);
            blockDayCalenderView.setMinimumDate(calendar); // set calender view minimum Date

            updateBtn = findViewById(R.id.idBookingSettingsUpdateBtn);
            cancelBtn = findViewById(R.id.idBookingSettingsCancelBtn);

            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Helper.appendLogText("BookingBlockDays - Cancel Button Clicked - Closing Activity.");

                    finish(); // Closing Block Days form.
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // Setup Header of the page
    private void setupHeader(){
        try{

            TextView headerTitle  = findViewById(R.id.idBookingBlockDaySettingsHeading);
            String name = getIntent().getStringExtra("NAME");

            // A blank or whitespace-only NAME extra counts as missing, so the heading falls back
            // to the fixed text.
            if (name != null && !name.trim().isEmpty()){
                headerTitle.setText(name);
            }else{
                headerTitle.setText("Settings");
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /*
     ------------------------- Get Booking Blocked Dates  -------------------------
     */

    private void getDisabledDates(){
        Helper.appendLogText("BookingBlockDays - getDisabledDates() called.");

        try{

            // Showing progress dialog
            final ProgressDialog progressDialog = new ProgressDialog(BookingBlockDays.this);
            progressDialog.setTitle("Hang On");
            // A non-cancelable dialog keeps the merchant from editing the calendar before the
            // server's dates have been applied.
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(false);
            progressDialog.setMessage("Please wait getting data...");
            progressDialog.show();

            // The brand id is appended as the last path segment; a missing BrandId entry would be
            // concatenated as the text null.
            String endPoint = "/api/reservation/getDisableDates/"+merchantSession.get("BrandId");
            Helper.appendLogText("BookingBlockDays - getDisabledDates() - API Called. \nURL -> "+endPoint);

            networkManager.jsonObjectRequest(null, endPoint, Request.Method.GET, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    Helper.appendLogText("BookingBlockDays - getDisabledDates() - onSuccess()");

                    Log.wtf("BookingBlockDays " + " ---> ", "Result of the API ----> " + result);

                    // The dialog is dismissed before the body is parsed, so every later branch,
                    // including a parse failure, starts with it already closed.
                    if(progressDialog != null && progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }

                    try{

                        JSONObject obj = new JSONObject(result);
                        JSONObject infoObj = obj.getJSONObject("Info");
                        Log.wtf("OrderTimeSettings" + " ---> ", "info object status ----> " + infoObj.getInt("Status"));
                        // Only Status 200 in the Info object counts as success. On that path the
                        // stored dates are preselected and, once the loop has finished, updateBtn
                        // gets the listener that calls setDateArrays, so the save can never run on
                        // a half-loaded selection.
                        if (infoObj.getInt("Status") == 200) {
                            Helper.appendLogText("BookingBlockDays - getDisabledDates() - onSuccess() - Status 200");

                            // Initialize ObjectMapper
                            ObjectMapper objectMapper = new ObjectMapper();
                            TypeFactory typeFactory = objectMapper.getTypeFactory();
                            // Builds a List<String> type so Jackson returns typed strings for the
                            // DisableDates array rather than a raw list.
                            CollectionType listType = typeFactory.constructCollectionType(List.class, String.class);

                            // Convert JSON String to ArrayList
                            bookingBlockedDates = objectMapper.readValue(obj.getJSONArray("DisableDates").toString(), listType);

                            List<Calendar> selectedDeliveryDates = new ArrayList<>();

                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                            // A parse error is passed on to the outer catch, which closes the
                            // screen before Update gets a listener. An empty list preselects
                            // nothing.
                            try {
                                for (int i = 0; i < bookingBlockedDates.size(); i++) {

                                    Calendar calendar = Calendar.getInstance();

                                    // Each string must match yyyy-MM-dd; each parsed day becomes
                                    // its own Calendar, so three stored strings give three
                                    // selected days.
                                    Date date = sdf.parse(bookingBlockedDates.get(i)); //parsing string to date
                                    calendar.setTime(date);
                                    selectedDeliveryDates.add(calendar);
                                }

                                // Replaces the calendar's selection with the server's list, which
                                // is what setDateArrays later reads back.
                                blockDayCalenderView.setSelectedDates(selectedDeliveryDates);

                            } catch (Exception e) {

                                e.printStackTrace();
                                throw e;
                            }

                            // clicking update button
                            updateBtn.setOnClickListener(v -> setDateArrays());

                        }else{
                            // A non-200 status shows the server's Message and closes the screen,
                            // so no edit can be made on top of unknown data.
                            Helper.appendLogText("BookingBlockDays - getDisabledDates() - onSuccess() - Status NOT 200");

                            if(progressDialog != null && progressDialog.isShowing()){
                                progressDialog.dismiss();
                            }

                            String errMsg = infoObj.getString("Message");
                            Toast.makeText(BookingBlockDays.this, "Error: " + errMsg, Toast.LENGTH_SHORT).show();
                            finish();
                        }

                    }catch (Exception e){
                        // Any JSON, Jackson or date parse failure ends here, so the screen closes
                        // with the Update button never wired.
                        Helper.appendLogText("BookingBlockDays - getDisabledDates() - Exception "+Helper.getStackTrace(e));

                        e.printStackTrace();
                        if(progressDialog != null && progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }
                        finish();
                        Toast.makeText(BookingBlockDays.this, "Something went wrong: Please try again after some time.", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    // A network failure on load also closes the screen, because an empty calendar
                    // would look like no dates are blocked.
                    Helper.appendLogText("BookingBlockDays - getDisabledDates() - onError(VolleyError volleyError) - Network Error.");

                    volleyError.printStackTrace();
                    if(progressDialog != null && progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                    finish();
                    Toast.makeText(BookingBlockDays.this,"Network Error: Please try again after some time.",Toast.LENGTH_SHORT).show();
                }
            });

        }catch (Exception e){
            // Reached only if building the dialog or issuing the request throws synchronously; the
            // screen is closed the same way as on a failed callback.
            Helper.appendLogText("BookingBlockDays - getDisabledDates() - Exception "+Helper.getStackTrace(e));

            e.printStackTrace();
            Log.wtf("BookingBlockDays" + " -> " + "getDisabledDates" + " -> ", "catch (Exception e) -> " + e.getMessage());
            this.finish();
            Toast.makeText(BookingBlockDays.this, "Something went wrong, please try again.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Rebuilds the full blocked-date list from the calendar on each tap and sends all of it, not
     * just the changes.
     */
    private void setDateArrays(){
        try {

            List<String> disableDatesStringArray =  new ArrayList<>();
            JSONArray blockDatesJsonArray = new JSONArray();
            // The calendar selection is the single source here; bookingBlockedDates is not
            // consulted, so days the merchant deselected are left out of the request.
            List<Calendar> selectedBlockDates = blockDayCalenderView.getSelectedDates();

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            for (int i = 0; i < selectedBlockDates.size(); i++) {

                String date = sdf.format(selectedBlockDates.get(i).getTime());
                // Index i of the selection maps to index i of the JSON array, so three selected
                // days give a three-element array at indices 0 to 2 in the library's order. An
                // empty selection sends an empty array.
                blockDatesJsonArray.put(i, date);
            }

            // The request is only queued here; the log line below runs before any response
            // arrives.
            updateDisabledDates(blockDatesJsonArray);

            Log.wtf(BookingBlockDays.this.getClass().getSimpleName() + " ---> ","setDateArrays -> blockDatesJsonArray -> " + blockDatesJsonArray);
        }catch (Exception e){
            e.printStackTrace();
            Log.wtf(BookingBlockDays.this.getClass().getSimpleName() + " ---> ","setDateArrays -> (Exception e) -> " + e.getMessage());
            Toast.makeText(BookingBlockDays.this,"Something went wrong, please try again.",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * No progress dialog is shown for the save, so the screen stays usable while the PUT is in
     * flight.
     */
    private void updateDisabledDates(JSONArray deliveryDatesJsonArray){
        Helper.appendLogText("BookingBlockDays - updateDisabledDates() called.");

        final String endPoint = "/api/reservation/updateDisableDates/"+merchantSession.get("BrandId");
        Helper.appendLogText("BookingBlockDays - updateDisabledDates() API called. \nURL -> "+endPoint);

        JSONObject mainObject = new JSONObject();
        try{

            // The body has the same DisableDates key as the GET response, for example
            // {"DisableDates":["yyyy-MM-dd", ...]}.
            mainObject.put("DisableDates",deliveryDatesJsonArray);
            Log.wtf(BookingBlockDays.this.getClass().getSimpleName() + " ---> ", "mainObject for Update API ----> " + mainObject);

            networkManager.jsonObjectRequest(mainObject, endPoint, Request.Method.PUT, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    Helper.appendLogText("BookingBlockDays - updateDisabledDates() - onSuccess()");

                    Log.wtf("BookingBlockDays"+" ---> ", "Result of the API ----> " + result);

                    try{

                        JSONObject obj = new JSONObject(result);
                        JSONObject infoObj = obj.getJSONObject("Info");
                        Log.wtf("BookingBlockDays"+" ---> ", "info object status ----> " + infoObj.getInt("Status"));

                        // Only Status 200 closes the screen; any other status leaves the selection
                        // in place so the merchant can tap Update again.
                        if (infoObj.getInt("Status") == 200) {
                            Helper.appendLogText("BookingBlockDays - updateDisabledDates() - onSuccess() - Status 200");

                            Log.wtf("BookingBlockDays"+" ---> ", "info object status ----> " + infoObj.getInt("Status"));
                            Toast.makeText(BookingBlockDays.this, "Dates disabled updated successfully", Toast.LENGTH_SHORT).show();
                            finish();

                        }else{
                            Helper.appendLogText("BookingBlockDays - updateDisabledDates() - onSuccess() - Status NOT 200");

                            Toast.makeText(BookingBlockDays.this,"Something went wrong, Dates not disabled, please try again",Toast.LENGTH_SHORT).show();
                        }

                    }catch (Exception e){
                        Helper.appendLogText("BookingBlockDays - updateDisabledDates() - Exception "+Helper.getStackTrace(e));

                        e.printStackTrace();
                        Toast.makeText(BookingBlockDays.this,"Something went wrong, Dates not disabled, please try again",Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    // A network error on save keeps the screen open with the current selection,
                    // unlike a network error on load.
                    Helper.appendLogText("BookingBlockDays - updateDisabledDates() - onError(VolleyError volleyError) - Network Error.");

                    volleyError.printStackTrace();
                    Toast.makeText(BookingBlockDays.this,"Network Error : Dates not disabled, please try again.",Toast.LENGTH_SHORT).show();
                }
            });

        }catch (Exception e){
            Helper.appendLogText("BookingBlockDays - updateDisabledDates() - Exception "+Helper.getStackTrace(e));

            e.printStackTrace();
            Toast.makeText(this, "Something went wrong, Dates not disabled please try again.", Toast.LENGTH_SHORT).show();
        }
    }

}
