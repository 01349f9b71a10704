/*
 * Shows and updates a brand's two reservation-printing flags, print and auto-print, as two
 * switches. onCreate looks up the views, then getBookingSettings fetches the brand's order and
 * reservation settings with a GET request. On success it caches the raw response in the session,
 * maps it to a Settings model that it hands to the application object, sets the switches and only
 * then wires the Update button. Update calls updateBookingSettings, which sends the current switch
 * states with a PUT request. The session cache is cleared on every failed load and after a
 * successful save.
 */
package com.pritano.business.view.Booking;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pritano.business.R;
import com.pritano.business.controller.GlobalClass;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.SettingModels.Settings;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Both requests take the brand id from merchantSession, which onCreate must fill before
 * getBookingSettings runs.
 */
public class BookingPrintingSetting extends MainDrawerActivity {

    final String className = this.getClass().getSimpleName();
    private SessionManager session;
    private HashMap<String, String> merchantSession;
    private NetworkManager networkManager;

    //  UI References
    private Switch isPrintReservationSwitch, isAutoPrintReservationSwitch;
    /**
     * updateBtn has no listener until a load succeeds; cancelBtn closes the screen straight away.
     */
    private TextView updateBtn, cancelBtn;

    // Variables
    private boolean isPrintReservation, isAutoPrintReservation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Helper.appendLogText("BookingPrintingSetting - Started - onCreate()");

        session = new SessionManager(getApplicationContext(), className);
        merchantSession = session.getUserInfo();

        // NetworkManager.getInstance receives this activity, and both callbacks below use the
        // activity for toasts and finish.
        networkManager = NetworkManager.getInstance(this);

        onCreateDrawer(savedInstanceState,R.layout.activity_booking_printing_setting);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        initialization();
        setupHeader();

        // getBookingSettings must run after initialization, since its success path writes to the
        // switches and to updateBtn.
        getBookingSettings();
    }

    private void initialization() {
        try {

            isPrintReservationSwitch = findViewById(R.id.idBookingSettingsPrintSwitch);
            isAutoPrintReservationSwitch = findViewById(R.id.idBookingSettingsAutoPrintSwitch);
            updateBtn = findViewById(R.id.idBookingSettingsUpdateBtn);
            cancelBtn = findViewById(R.id.idBookingSettingsCancelBtn);

            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Helper.appendLogText("BookingPrintingSetting - Cancel Button Clicked - Closing Activity.");
                    finish();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Setup Header of the page
    private void setupHeader() {
        try {

            TextView headerTitle = findViewById(R.id.idBookingSettingsHeading);
            String name = getIntent().getStringExtra("NAME");

            // A null, empty or whitespace-only NAME extra makes the heading fall back to the fixed
            // text.
            if (name != null && !name.trim().isEmpty()) {
                headerTitle.setText(name);
            } else {
                headerTitle.setText("Settings");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     ------------------------ GET BOOKING SETTINGS ---------------------------
     */
    private void getBookingSettings(){
        // On a load failure the cached result is always reset to null, so the session never keeps
        // a stale copy after an error.
        Helper.appendLogText("BookingPrintingSetting - getBookingSettings() called.");

        try{

            // Showing progress dialog
            final ProgressDialog progressDialogOne = new ProgressDialog(BookingPrintingSetting.this);
            // Non-cancelable, so the switches cannot be toggled before the server values have been
            // applied.
            progressDialogOne.setCancelable(false);
            progressDialogOne.setIndeterminate(false);
            progressDialogOne.setMessage("please wait, retrieving settings ....");
            progressDialogOne.show();

            // The same brand id also builds the update endpoint, so both calls act on the same
            // brand's settings.
            String endPoint = "/api/BrandSetting/getOrderandReservation/"+merchantSession.get("BrandId");
            Helper.appendLogText("BookingPrintingSetting - getBookingSettings() - API Called. \nURL -> "+endPoint);

            networkManager.jsonObjectRequest(null, endPoint, Request.Method.GET, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    Helper.appendLogText("BookingPrintingSetting - getBookingSettings() - onSuccess()");

                    Log.wtf("getBookingSettings" + " ---> ", "Result of the API ----> " + result);

                    // Dismissed before the body is parsed, so both the success and the failure
                    // branches below start with the dialog closed.
                    if(progressDialogOne != null && progressDialogOne.isShowing()){
                        progressDialogOne.dismiss();
                    }

                    try{
                        JSONObject obj = new JSONObject(result);
                        JSONObject infoObj = obj.getJSONObject("Info");
                        Log.wtf("getBookingSettings" + " ---> ", "info object status ----> " + infoObj.getInt("Status"));
                        // Only Status 200 in the Info object counts as success; any other status
                        // clears the cache, shows the server's Message and closes the screen.
                        if (infoObj.getInt("Status") == 200) {

                            try{
                                // The raw response is cached before the Jackson mapping below. If
                                // the mapping then throws, the outer catch sets the cache back to
                                // null, so a response that cannot be parsed is not left stored.
                                session.setBookingSettingsCacheApiResult(result);
                            }catch (Exception ee){
                                ee.printStackTrace();
                                session.setBookingSettingsCacheApiResult(null);
                            }

                            Helper.appendLogText("BookingPrintingSetting - getBookingSettings() - onSuccess() - Status 200");

                            Log.wtf("getBookingSettings"+" ---> ", "info object status ----> " + infoObj.getInt("Status"));

                            ObjectMapper objectMapper = new ObjectMapper();
                            // The whole response, including the Info object, is mapped onto
                            // Settings, so the model class has to accept that top-level shape.
                            Settings settings = objectMapper.readValue(obj.toString(), Settings.class);

                            ((GlobalClass)getApplication()).setSettingsModelFromBooking(settings);

                            // init values
                            isPrintReservation =  settings.getReservationSettings().getPrintReservation();
                            // The flags are read through getReservationSettings, so a response
                            // without ReservationSettings fails here and the screen closes through
                            // the catch below. The stored fields show the loaded values, but the
                            // update reads the switches instead.
                            isAutoPrintReservation =  settings.getReservationSettings().getAutoPrintReservation();

                            // setting toggle buttons values
                            isPrintReservationSwitch.setChecked(isPrintReservation);
                            isAutoPrintReservationSwitch.setChecked(isAutoPrintReservation);

                            // clicking update button
                            updateBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Helper.appendLogText("BookingPrintingSetting - Update Button CLicked. \n\nCalling updateBookingSettings()\n");
                                    // The current switch states are read at click time, so unsaved
                                    // toggles are what gets sent, not the values loaded from the
                                    // server.
                                    updateBookingSettings(isPrintReservationSwitch.isChecked(), isAutoPrintReservationSwitch.isChecked());
                                }
                            });

                        }else{

                            // A non-200 load clears the cache before closing, keeping the session
                            // from holding an error body.
                            try{
                                session.setBookingSettingsCacheApiResult(null);
                            }catch (Exception ee){
                                ee.printStackTrace();
                            }

                            Helper.appendLogText("BookingPrintingSetting - getBookingSettings() - onSuccess() - Status NOT 200");

                            String errMsg = infoObj.getString("Message");
                            Toast.makeText(BookingPrintingSetting.this, "Error: " + errMsg, Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }catch (Exception e){

                        // Covers JSON, Jackson and setter failures on load; the cache is cleared,
                        // the dialog closed and the screen finished.
                        try{
                            session.setBookingSettingsCacheApiResult(null);
                        }catch (Exception ee){
                            ee.printStackTrace();
                        }

                        Helper.appendLogText("BookingPrintingSetting - getBookingSettings() - Exception "+Helper.getStackTrace(e));

                        e.printStackTrace();
                        if(progressDialogOne != null && progressDialogOne.isShowing()){
                            progressDialogOne.dismiss();
                        }
                        finish();
                        Toast.makeText(BookingPrintingSetting.this, "Something went wrong: Please try again after some time.", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    // A network error on load clears the cache and closes the screen, since the
                    // switches would otherwise show default values.
                    try{
                        session.setBookingSettingsCacheApiResult(null);
                    }catch (Exception ee){
                        ee.printStackTrace();
                    }

                    Helper.appendLogText("BookingPrintingSetting - getBookingSettings() - onError(VolleyError volleyError) - Network Error.");

                    volleyError.printStackTrace();
                    if(progressDialogOne != null && progressDialogOne.isShowing()){
                        progressDialogOne.dismiss();
                    }
                    finish();
                    Toast.makeText(BookingPrintingSetting.this,"Network Error: Please try again after some time.",Toast.LENGTH_SHORT).show();
                }
            });

        }catch (Exception e){

            // Reached only if setting up the dialog or the request throws at once. Unlike the
            // callback failures, this path logs the error without finishing the screen.
            try{
                session.setBookingSettingsCacheApiResult(null);
            }catch (Exception ee){
                ee.printStackTrace();
            }

            Helper.appendLogText("BookingPrintingSetting - getBookingSettings() - Exception "+Helper.getStackTrace(e));

            e.printStackTrace();
            Log.wtf("BookingPrintingSetting" + " -> " + "getBookingSettings" + " -> Exception",e.getMessage());
        }
    }

    /*
     ------------------------ UPDATE BOOKING SETTINGS ---------------------------
     */
    private void updateBookingSettings(boolean isPrintReservation, boolean isAutoPrintReservation){
        // The outer try guards the dialog setup; the inner one guards building the body and
        // queuing the request, and it can dismiss the dialog.
        try{

            // Showing progress dialog
            final ProgressDialog progressDialogTwo = new ProgressDialog(BookingPrintingSetting.this);
            progressDialogTwo.setCancelable(false);
            progressDialogTwo.setIndeterminate(false);
            progressDialogTwo.setMessage("please wait, updating your settings ....");
            // A second, separate dialog, so a save never reuses the load dialog that was already
            // dismissed.
            progressDialogTwo.show();

            String endPoint = "/api/BrandSetting/updateOrderandReservation/"+merchantSession.get("BrandId");
            JSONObject mainObject = new JSONObject();
            JSONObject object = new JSONObject();

            try{

                // With print on and auto-print off the body is
                // {"ReservationSettings":{"PrintReservation":true,"AutoPrintReservation":false}};
                // the parameters shadow the fields of the same names.
                object.put("PrintReservation", isPrintReservation);
                object.put("AutoPrintReservation", isAutoPrintReservation);
                mainObject.put("ReservationSettings",object);

                Helper.appendLogText("BookingPrintingSetting - updateBookingSettings() - API Called. \nURL -> "+endPoint+"\nObject sent -> "+mainObject.toString());

                Log.wtf("updateBookingSettings" + " ---> ", "mainObject for API API ----> " + mainObject);

                // PUT to the matching update endpoint; the dialog is dismissed as soon as any
                // response or error comes back.
                networkManager.jsonObjectRequest(mainObject, endPoint, Request.Method.PUT, new NetworkCallback() {
                    @Override
                    public void onSuccess(String result) {
                        Helper.appendLogText("BookingPrintingSetting - updateBookingSettings() - onSuccess()");

                        Log.wtf("updateBookingSettings" + " ---> ", "Result of the API ----> " + result);

                        if(progressDialogTwo != null && progressDialogTwo.isShowing()){
                            progressDialogTwo.dismiss();
                        }

                        try{

                            JSONObject obj = new JSONObject(result);
                            JSONObject infoObj = obj.getJSONObject("Info");
                            Log.wtf("updateBookingSettings" + " ---> ", "info object status ----> " + infoObj.getInt("Status"));

                            // Only Status 200 counts as a saved change; the server's Message is
                            // shown in both branches.
                            if (infoObj.getInt("Status") == 200) {

                                try{
                                    // A successful save drops the cached GET result, so the copy
                                    // taken before the change is not kept in the session.
                                    session.setBookingSettingsCacheApiResult(null);
                                }catch (Exception ee){
                                    ee.printStackTrace();
                                }

                                Helper.appendLogText("BookingPrintingSetting - updateBookingSettings() - onSuccess() - Status 200");

                                Log.wtf("updateBookingSettings" + " ---> ", "info object status ----> " + infoObj.getInt("Status"));

                                String msg  = infoObj.getString("Message");
                                Toast.makeText(BookingPrintingSetting.this, "Settings: "+msg, Toast.LENGTH_SHORT).show();
                                finish();

                            }else{
                                // A non-200 save leaves the screen and the switches as they are,
                                // so the merchant can tap Update again without reloading.
                                Helper.appendLogText("BookingPrintingSetting - updateBookingSettings() - onSuccess() - Status NOT 200");

                                String errMsg  = infoObj.getString("Message");
                                Toast.makeText(BookingPrintingSetting.this, "Error: "+errMsg, Toast.LENGTH_SHORT).show();
                            }

                        }catch (Exception e){
                            Helper.appendLogText("BookingPrintingSetting - updateBookingSettings() - Exception "+Helper.getStackTrace(e));

                            e.printStackTrace();
                            Toast.makeText(BookingPrintingSetting.this, "Something went wrong: Please try again after some time.", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        // A network error on save keeps the screen open with the same switch
                        // states and leaves the cache untouched.
                        Helper.appendLogText("BookingPrintingSetting - updateBookingSettings() - onError(VolleyError volleyError) - Network Error.");

                        volleyError.printStackTrace();
                        if(progressDialogTwo != null && progressDialogTwo.isShowing()){
                            progressDialogTwo.dismiss();
                        }
                        Toast.makeText(BookingPrintingSetting.this,"Network Error: Please try again after some time.",Toast.LENGTH_SHORT).show();
                    }
                });

            }catch (Exception e){
                // Failure while building the JSON body or queuing the request; the dialog opened
                // above is closed here because no callback will run.
                Helper.appendLogText("BookingPrintingSetting - updateBookingSettings() - Exception "+Helper.getStackTrace(e));

                e.printStackTrace();
                if(progressDialogTwo.isShowing()){
                    progressDialogTwo.dismiss();
                }
                Toast.makeText(this, "Something went wrong: Please try again after some time.", Toast.LENGTH_SHORT).show();
            }

        }catch (Exception e){
            // Only setup of the second dialog can reach this outer catch; it logs the error
            // without a toast or closing the screen.
            Helper.appendLogText("BookingPrintingSetting - updateBookingSettings() - Exception "+Helper.getStackTrace(e));

            e.printStackTrace();
            Log.wtf("BookingPrintingSetting" + " -> " + "updateBookingSettings" + " -> ExceptionMessage -> ",e.getMessage());
        }
    }
}
