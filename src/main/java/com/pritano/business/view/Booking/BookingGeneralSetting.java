/*
 * Loads the brand's reservation settings from the server, shows them on an editable screen of
 * switches and text fields, and sends the edited values back. onCreate sets up the session,
 * network access and views, then getBookingSettings issues a GET keyed by the session's BrandId.
 * Only when the response's Info.Status is 200 does it fill the views, store the mapped Settings
 * model on the application object, and attach the update handler. That handler reads the current
 * view state and passes it to updateBookingSettings, which builds a ReservationSettings JSON body
 * and PUTs it to the matching update path. The raw GET response is cached in the session on
 * success, and cleared on each load failure and after a successful update; load failures close the
 * screen while update failures keep it open.
 */
package com.pritano.business.view.Booking;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity hosted inside the drawer base class. Its fields are filled by the GET callback, so none
 * of them holds server values until that callback has run with status 200.
 */
public class BookingGeneralSetting extends MainDrawerActivity {

    /**
     * Simple class name, passed to SessionManager as its second argument when the session is
     * created in onCreate.
     */
    final String className = this.getClass().getSimpleName();
    private SessionManager session;
    /**
     * User info read once from the session in onCreate; both endpoints append its "BrandId" entry
     * to their URL path.
     */
    private HashMap<String, String> merchantSession;
    private NetworkManager networkManager;
    private TextView updateBtn, cancelBtn;
    private EditText numOfTableET, numOfSeatET, minGuestET, maxGuestET, merchantEmailET, emailNoteET, reviewLinkET, termsAndConditionET, specialNoticeET;
    private Switch stopAllBookingsSwitch, acceptBookingsByDefaultSwitch, showAreaSwitch, emailRequestedSwitch, emailBookedSwitch, emailDeclinedSwitch, emailCancelledSwitch, emailShowSwitch, emailNoShowSwitch, showTermsAndConditionSwitch, showSpecialNoticeSwitch;
    private LinearLayout areaSpinnerLayout;
    private Spinner areaSpinner;
    /**
     * Starts empty and is replaced by the Areas list from the server; the spinner adapter and the
     * update request both use whatever list this field holds at the moment they run.
     */
    private List<String> areaList = new ArrayList<String>();
    /**
     * Flag values copied from the mapped model before they are pushed into the matching switches.
     */
    private boolean isBookingsActive, isBookedByDefault, showArea, emailRequested, emailBooked, emailDeclined, emailCancelled, emailShow, emailNoShow, showTermsAndCondition, showSpecialNotice;
    /**
     * Boxed, so an absent table or seat count can stay null and show as an empty field rather than
     * a number.
     */
    private Integer numOfTable, numOfSeat, minGuest, maxGuest;
    /**
     * Text values from the server; termsAndCondition and specialNotice are also read later by the
     * switch listeners, which copy them into their fields whenever the switch turns on.
     */
    private String merchantEmail, emailNote, reviewLink, termsAndCondition, specialNotice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Helper.appendLogText("BookingGeneralSetting - Started - onCreate()");
        session = new SessionManager(getApplicationContext(), className);
        merchantSession = session.getUserInfo();
        networkManager = NetworkManager.getInstance(this);
        // initialization looks views up by id, so it runs after the layout has been handed to
        // onCreateDrawer here.
        onCreateDrawer(savedInstanceState, R.layout.activity_booking_general_setting);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);  // ---------> screen stays ON

        // Order matters: views must be bound before getBookingSettings, because its callback
        // writes into those fields and attaches listeners to them.
        initialization();
        setupHeader();
        getBookingSettings();
    }

    /**
     * Binds every switch, text field and button to its field; an exception here is only printed,
     * so a failed lookup shows up later as a null field. Only the cancel button gets its listener
     * here, because the update button's listener is attached after the settings load.
     */
    private void initialization() {
        try
        {
            stopAllBookingsSwitch = findViewById(R.id.idBookingSettingsStopOrdersSwitch);
            acceptBookingsByDefaultSwitch = findViewById(R.id.idBookingSettingsConfirmByDefaultSwitch);
            showAreaSwitch = findViewById(R.id.idBookingSettingsShowAreaSwitch);
            emailRequestedSwitch = findViewById(R.id.idBookingSettingsEmailRequestedSwitch);
            emailBookedSwitch = findViewById(R.id.idBookingSettingsEmailBookedSwitch);
            emailDeclinedSwitch = findViewById(R.id.idBookingSettingsEmailDeclinedSwitch);
            emailCancelledSwitch = findViewById(R.id.idBookingSettingsEmailCancelledSwitch);
            emailShowSwitch = findViewById(R.id.idBookingSettingsEmailShowSwitch);
            emailNoShowSwitch = findViewById(R.id.idBookingSettingsEmailNoShowSwitch);
            showTermsAndConditionSwitch = findViewById(R.id.idBookingSettingsShowTermAndConditionSwitch);
            showSpecialNoticeSwitch = findViewById(R.id.idBookingSettingsShowSpecialNoticeSwitch);
            numOfTableET = findViewById(R.id.idBookingSettingsNumOfTableET);
            numOfSeatET = findViewById(R.id.idBookingSettingsNumOfSeatET);
            minGuestET = findViewById(R.id.idBookingSettingsMinimumGuestET);
            maxGuestET = findViewById(R.id.idBookingSettingsMaximumGuestET);
            merchantEmailET = findViewById(R.id.idBookingSettingsMerchantEmailEt);
            emailNoteET = findViewById(R.id.idBookingSettingsEmailNoteEt);
            reviewLinkET = findViewById(R.id.idBookingSettingsReviewLinkEt);
            termsAndConditionET = findViewById(R.id.idBookingSettingsTermsAndConditionEt);
            specialNoticeET = findViewById(R.id.idBookingSettingsSpecialNoticeEt);
            areaSpinnerLayout = findViewById(R.id.idBookingAreaSpinnerLayout);
            areaSpinner = findViewById(R.id.idBookingAreaSpinner);
            updateBtn = findViewById(R.id.idBookingSettingsUpdateBtn);
            cancelBtn = findViewById(R.id.idBookingSettingsCancelBtn);

            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Helper.appendLogText("BookingGeneralSetting - Cancel Button Clicked - Activity Closed.");
                    // Closing here sends no request, so the server settings and the session cache
                    // are left as they were.
                    finish();
                }
            });
        }
        catch (Exception ex){ex.printStackTrace();}
    }

    private void setupHeader() {
        try
        {
            TextView headerTitle = findViewById(R.id.idBookingSettingsHeading);
            // The heading falls back to "Settings" when the launching intent has no NAME extra or
            // it is blank; for example "  " trims to empty and gives "Settings".
            String menuName = getIntent().getStringExtra("NAME");
            if (menuName == null || menuName.trim().isEmpty())
                headerTitle.setText("Settings");
            else
                headerTitle.setText(menuName);
        }
        catch (Exception ex){ex.printStackTrace();}
    }

    /**
     * Fetches the settings and, on status 200, fills the form. Every failure clears the session
     * cache, and every callback failure also finishes the activity.
     */
    private void getBookingSettings(){
        Helper.appendLogText("BookingGeneralSetting - getBookingSettings() called.");
        try {
            // Non-cancelable, so the user cannot touch the still-empty form before the response
            // fills it; each callback path dismisses it.
            final ProgressDialog progressDialogOne = new ProgressDialog(this);
            progressDialogOne.setCancelable(false);
            progressDialogOne.setIndeterminate(false);
            progressDialogOne.setMessage("please wait, retrieving settings ....");
            progressDialogOne.show();

            // A BrandId of 42 gives "/api/BrandSetting/getOrderandReservation/42"; the update path
            // is built the same way.
            String apiUrl = "/api/BrandSetting/getOrderandReservation/" + merchantSession.get("BrandId");
            Helper.appendLogText("BookingGeneralSetting - getBookingSettings() - API Called. \nURL -> " + apiUrl);
            // GET with no body; the outcome arrives either as a raw string in onSuccess or as a
            // VolleyError in onError.
            networkManager.jsonObjectRequest(null, apiUrl, Request.Method.GET, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    Helper.appendLogText("BookingGeneralSetting - getBookingSettings() - onSuccess()");
                    Log.wtf("getBookingSettings ---> ", "Result of the API ----> " + result);
                    // The dialog is dismissed before parsing, so it closes whether parsing
                    // succeeds or throws.
                    if(progressDialogOne!=null && progressDialogOne.isShowing())
                        progressDialogOne.dismiss();

                    try {
                        JSONObject mainObj = new JSONObject(result);

                        JSONObject infoObj = mainObj.getJSONObject("Info");
                        Log.wtf("getBookingSettings ---> ", "info object status ----> " + infoObj.getInt("Status"));
                        // The server's own Info.Status decides success; a response that arrives
                        // but carries any other status takes the else branch below.
                        if (infoObj.getInt("Status") == 200) {

                            // The raw response string is cached; if storing it throws, the cache
                            // is set to null instead.
                            try{ session.setBookingSettingsCacheApiResult(result); } catch (Exception ex){ ex.printStackTrace(); session.setBookingSettingsCacheApiResult(null); }
                            Helper.appendLogText("BookingGeneralSetting - getBookingSettings() - onSuccess() - Status 200");
                            Log.wtf("getBookingSettings ---> ", "info object status ----> " + infoObj.getInt("Status"));

                            // Jackson maps the whole response onto Settings, and the model is
                            // stored on the application object. Any mapping, lookup or view
                            // failure from here on jumps to the catch below, which clears the
                            // cache and closes the screen.
                            ObjectMapper mapperObj = new ObjectMapper();
                            Settings settingsModelObject = mapperObj.readValue(mainObj.toString(), Settings.class);
                            ((GlobalClass) BookingGeneralSetting.this.getApplication()).setSettingsModelFromBooking(settingsModelObject);

                            // Every value is copied into a field before any view is touched, so
                            // the listeners registered further down already see the server values.
                            isBookingsActive = settingsModelObject.getReservationSettings().getActive();
                            Log.wtf("BookingGeneralSetting ---> ", "getBookingSettings --> isBookingsActive --> " + isBookingsActive);
                            isBookedByDefault = settingsModelObject.getReservationSettings().getAcceptReservation();
                            Log.wtf("BookingGeneralSetting ---> ", "getBookingSettings --> isBookedByDefault --> " + isBookedByDefault);
                            showArea = settingsModelObject.getReservationSettings().getShowArea();
                            Log.wtf("BookingGeneralSetting ---> ", "getBookingSettings --> showArea --> " + showArea);
                            emailRequested = settingsModelObject.getReservationSettings().getEmailConfig().getRequested();
                            Log.wtf("BookingGeneralSetting ---> ", "getBookingSettings --> emailRequested --> " + emailRequested);
                            emailBooked = settingsModelObject.getReservationSettings().getEmailConfig().getBooked();
                            Log.wtf("BookingGeneralSetting ---> ", "getBookingSettings --> emailBooked --> " + emailBooked);
                            emailDeclined = settingsModelObject.getReservationSettings().getEmailConfig().getDeclined();
                            Log.wtf("BookingGeneralSetting ---> ", "getBookingSettings --> emailDeclined --> " + emailDeclined);
                            emailCancelled = settingsModelObject.getReservationSettings().getEmailConfig().getCancelled();
                            Log.wtf("BookingGeneralSetting ---> ", "getBookingSettings --> emailCancelled --> " + emailCancelled);
                            emailShow = settingsModelObject.getReservationSettings().getEmailConfig().getShow();
                            Log.wtf("BookingGeneralSetting ---> ", "getBookingSettings --> emailShow --> " + emailShow);
                            emailNoShow = settingsModelObject.getReservationSettings().getEmailConfig().getNoShow();
                            Log.wtf("BookingGeneralSetting ---> ", "getBookingSettings --> emailNoShow --> " + emailNoShow);
                            showTermsAndCondition = settingsModelObject.getReservationSettings().getTermsAndConditionsDetails().getShowTermsAndConditions();
                            Log.wtf("BookingGeneralSetting ---> ", "getBookingSettings --> showTermsAndCondition --> " + showTermsAndCondition);
                            showSpecialNotice = settingsModelObject.getReservationSettings().getTermsAndConditionsDetails().getShowNotice();
                            Log.wtf("BookingGeneralSetting ---> ", "getBookingSettings --> showSpecialNotice --> " + showSpecialNotice);

                            // Table and seat counts go into Integer fields and may be null; the
                            // view code below turns null into an empty field.
                            numOfTable = settingsModelObject.getReservationSettings().getBookingTables();
                            Log.wtf("BookingGeneralSetting ---> ", "getBookingSettings --> numOfTable --> " + String.valueOf(numOfTable));
                            numOfSeat = settingsModelObject.getReservationSettings().getBookingSeats();
                            Log.wtf("BookingGeneralSetting ---> ", "getBookingSettings --> numOfSeat --> " + String.valueOf(numOfSeat));

                            minGuest = settingsModelObject.getReservationSettings().getGuests().getMin();
                            Log.wtf("BookingGeneralSetting ---> ", "getBookingSettings --> minGuest --> " + String.valueOf(minGuest));
                            maxGuest = settingsModelObject.getReservationSettings().getGuests().getMax();
                            Log.wtf("BookingGeneralSetting ---> ", "getBookingSettings --> maxGuest --> " + String.valueOf(maxGuest));

                            merchantEmail = settingsModelObject.getReservationSettings().getEmailConfig().getMerchantEmail();
                            Log.wtf("BookingGeneralSetting ---> ", "getBookingSettings --> merchantEmail --> " + merchantEmail);
                            emailNote = settingsModelObject.getReservationSettings().getEmailConfig().getEmailNote();
                            Log.wtf("BookingGeneralSetting ---> ", "getBookingSettings --> emailNote --> " + emailNote);
                            reviewLink = settingsModelObject.getReservationSettings().getEmailConfig().getReviewLink();
                            Log.wtf("BookingGeneralSetting ---> ", "getBookingSettings --> reviewLink --> " + reviewLink);

                            termsAndCondition = settingsModelObject.getReservationSettings().getTermsAndConditionsDetails().getTermsAndConditionsText();
                            Log.wtf("BookingGeneralSetting ---> ", "getBookingSettings --> termsAndCondition --> " + termsAndCondition);
                            specialNotice = settingsModelObject.getReservationSettings().getTermsAndConditionsDetails().getNoticeText();
                            Log.wtf("BookingGeneralSetting ---> ", "getBookingSettings --> specialNotice --> " + specialNotice);

                            // The field now refers to the model's own list, which is shown in the
                            // spinner and sent back on update.
                            areaList = settingsModelObject.getReservationSettings().getAreas();
                            Log.wtf("BookingGeneralSetting ---> ", "getBookingSettings --> areaList.size --> " + areaList.size());

                            // The checked state mirrors the Active flag as read, and the same
                            // switch state is sent back as Active on update.
                            stopAllBookingsSwitch.setChecked(isBookingsActive);
                            acceptBookingsByDefaultSwitch.setChecked(isBookedByDefault);
                            // The listener is registered before setChecked so the server value
                            // drives it: setChecked(true) on an unchecked switch fires it and
                            // reveals the spinner. A value that leaves the checked state unchanged
                            // fires nothing, and the spinner layout keeps the visibility defined
                            // by the layout.
                            showAreaSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                                if (isChecked) {
                                    areaSpinnerLayout.setVisibility(View.VISIBLE);
                                    // A new adapter is built on each switch-on from the current
                                    // areaList field.
                                    ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(BookingGeneralSetting.this, android.R.layout.simple_spinner_item, areaList);
                                    areaSpinner.setAdapter(spinnerArrayAdapter);
                                }
                                else
                                    areaSpinnerLayout.setVisibility(View.GONE);
                            });
                            showAreaSwitch.setChecked(showArea);
                            emailRequestedSwitch.setChecked(emailRequested);
                            emailBookedSwitch.setChecked(emailBooked);
                            emailDeclinedSwitch.setChecked(emailDeclined);
                            emailCancelledSwitch.setChecked(emailCancelled);
                            emailShowSwitch.setChecked(emailShow);
                            emailNoShowSwitch.setChecked(emailNoShow);

                            // Same pattern as the area switch: the listener is attached first so
                            // that setChecked(true) runs it.
                            showTermsAndConditionSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                                if (isChecked){
                                    termsAndConditionET.setVisibility(View.VISIBLE);
                                    // Each time the switch turns on, the field is reset to the
                                    // trimmed server text, discarding edits made before it was
                                    // switched off; null text becomes empty.
                                    termsAndConditionET.setText( (termsAndCondition != null ? termsAndCondition.trim() : "") );
                                }
                                else
                                    termsAndConditionET.setVisibility(View.GONE);
                            });
                            // A true value reveals the terms field through the listener above; a
                            // false value on an unchecked switch triggers no callback.
                            showTermsAndConditionSwitch.setChecked(showTermsAndCondition);
                            showSpecialNoticeSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                                if (isChecked){
                                    specialNoticeET.setVisibility(View.VISIBLE);
                                    // Like the terms field, the notice field is refilled from the
                                    // server text on every switch-on.
                                    specialNoticeET.setText( (specialNotice != null ? specialNotice.trim() : "") );
                                }
                                else
                                    specialNoticeET.setVisibility(View.GONE);
                            });
                            showSpecialNoticeSwitch.setChecked(showSpecialNotice);

                            // Null counts show as empty text, and on update an empty field is sent
                            // as null again, so a missing count stays missing.
                            numOfTableET.setText( (numOfTable != null ? String.valueOf(numOfTable) : "") );
                            numOfSeatET.setText( (numOfSeat != null ? String.valueOf(numOfSeat) : "") );
                            minGuestET.setText( String.valueOf(minGuest) );
                            maxGuestET.setText( String.valueOf(maxGuest) );
                            merchantEmailET.setText( (merchantEmail != null ? merchantEmail : "") );
                            emailNoteET.setText( (emailNote != null ? emailNote : "") );
                            reviewLinkET.setText( (reviewLink != null ? reviewLink : "") );

                            // Attached only after a successful load, so pressing update does
                            // nothing until the settings have arrived. The handler reads the
                            // current views rather than the fields, so the user's edits are what
                            // get sent.
                            updateBtn.setOnClickListener(v -> {
                                Helper.appendLogText("BookingGeneralSetting - getBookingSettings() - Update button clicked.");

                                // A blank minimum guests field is sent as 1 and a blank maximum as
                                // 2; for example, clearing both and pressing update sends Min 1
                                // and Max 2.
                                String tempMinGuest = "";
                                if( minGuestET.getText().toString().trim().isEmpty() )
                                    tempMinGuest = "1";
                                else
                                    tempMinGuest = minGuestET.getText().toString().trim();

                                String tempMaxGuest = "";
                                if( maxGuestET.getText().toString().trim().isEmpty() )
                                    tempMaxGuest = "2";
                                else
                                    tempMaxGuest = maxGuestET.getText().toString().trim();

                                // Arguments follow the parameter order of updateBookingSettings;
                                // table and seat are null when blank, and the terms and notice
                                // texts are sent even when their switches are off. The area list
                                // is the one loaded from the server, since nothing in this class
                                // changes it.
                                updateBookingSettings(stopAllBookingsSwitch.isChecked(),
                                                acceptBookingsByDefaultSwitch.isChecked(),
                                                showAreaSwitch.isChecked(),
                                                emailRequestedSwitch.isChecked(),
                                                emailBookedSwitch.isChecked(),
                                                emailDeclinedSwitch.isChecked(),
                                                emailCancelledSwitch.isChecked(),
                                                emailShowSwitch.isChecked(),
                                                emailNoShowSwitch.isChecked(),
                                                showTermsAndConditionSwitch.isChecked(),
                                                showSpecialNoticeSwitch.isChecked(),
                                                (numOfTableET.getText().toString().trim().isEmpty() ? null : Integer.valueOf(numOfTableET.getText().toString().trim())),
                                                (numOfSeatET.getText().toString().trim().isEmpty() ? null : Integer.valueOf(numOfSeatET.getText().toString().trim())),
                                                Integer.parseInt(tempMinGuest),
                                                Integer.parseInt(tempMaxGuest),
                                                merchantEmailET.getText().toString().trim(),
                                                emailNoteET.getText().toString().trim(),
                                                reviewLinkET.getText().toString().trim(),
                                                termsAndConditionET.getText().toString().trim(),
                                                specialNoticeET.getText().toString().trim(),
                                                areaList
                                );

                                Helper.appendLogText("BookingGeneralSetting - getBookingSettings() - Calling updateBookingSettings()");
                            });

                        } else {

                            // Server-reported load failure: the cache is cleared, the server's
                            // Message is shown, and the screen closes, since the form was never
                            // filled.
                            try{ session.setBookingSettingsCacheApiResult(null); } catch (Exception ex){ ex.printStackTrace(); }
                            Helper.appendLogText("BookingGeneralSetting - getBookingSettings() - onSuccess() - Status NOT 200");
                            String errorMessage = infoObj.getString("Message");
                            Toast.makeText(BookingGeneralSetting.this, "Error: " + errorMessage, Toast.LENGTH_SHORT).show();
                            finish();
                        }

                    } catch ( Exception e ) {
                        // Any parse, mapping or view error after the dialog has closed ends here:
                        // the cache is cleared, the screen finishes and a generic message is
                        // shown.
                        try{ session.setBookingSettingsCacheApiResult(null); } catch (Exception ex){ ex.printStackTrace(); }
                        Helper.appendLogText("BookingGeneralSetting - getBookingSettings() - Exception " + Helper.getStackTrace(e));
                        e.printStackTrace();

                        if(progressDialogOne!=null && progressDialogOne.isShowing())
                            progressDialogOne.dismiss();

                        finish();
                        Toast.makeText(BookingGeneralSetting.this, "Something went wrong: Please try again after some time.", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    // Network failure on load: the cache is cleared so an earlier result is not
                    // kept, the dialog is closed and the screen finishes.
                    try{ session.setBookingSettingsCacheApiResult(null); } catch (Exception ex){ ex.printStackTrace(); }
                    Helper.appendLogText("BookingGeneralSetting - getBookingSettings() - onError(VolleyError volleyError) - Network Error.");
                    volleyError.printStackTrace();

                    if(progressDialogOne!=null && progressDialogOne.isShowing())
                        progressDialogOne.dismiss();

                    finish();
                    Toast.makeText(BookingGeneralSetting.this, "Network Error: Please try again after some time.", Toast.LENGTH_SHORT).show();
                }

            });

        } catch (Exception e){
            // Reached only if setting up the request throws; unlike the callback paths, it leaves
            // the activity open.
            try{ session.setBookingSettingsCacheApiResult(null); } catch (Exception ex){ ex.printStackTrace(); }
            Helper.appendLogText("BookingGeneralSetting - getBookingSettings() - Exception " + Helper.getStackTrace(e));
            e.printStackTrace(); Log.wtf("BookingGeneralSetting -> getBookingSettings -> Exception", e.getMessage());
        }
    }

    /**
     * Serialises the form state into the ReservationSettings body and PUTs it. The argument order
     * must match the call in the update handler, because many neighbouring parameters share a type
     * and a swap would still compile.
     */
    private void updateBookingSettings( boolean isBookingsActive,
                                        boolean isBookedByDefault,
                                        boolean showArea,
                                        boolean emailRequested,
                                        boolean emailBooked,
                                        boolean emailDeclined,
                                        boolean emailCancelled,
                                        boolean emailShow,
                                        boolean emailNoShow,
                                        boolean showTermsAndCondition,
                                        boolean showSpecialNotice,
                                        Integer numOfTable,
                                        Integer numOfSeat,
                                        Integer minGuest,
                                        Integer maxGuest,
                                        String merchantEmail,
                                        String emailNote,
                                        String reviewLink,
                                        String termsAndCondition,
                                        String specialNotice,
                                        List<String> areaList ) {
        try {

            // Blocks the form during the PUT; each callback path dismisses it.
            final ProgressDialog progressDialogTwo = new ProgressDialog(this);
            progressDialogTwo.setCancelable(false);
            progressDialogTwo.setIndeterminate(false);
            progressDialogTwo.setMessage("please wait, updating your settings ....");
            progressDialogTwo.show();

            // Same BrandId suffix as the GET, on the update path.
            String apiUrl = "/api/BrandSetting/updateOrderandReservation/" + merchantSession.get("BrandId");
            JSONObject mainObject = new JSONObject();

            // The body sent is {"ReservationSettings": {Active, acceptReservation, BookingTables,
            // BookingSeats, ShowArea, Areas, Guests, EmailConfig, TermsAndConditionsDetails}},
            // with Guests, EmailConfig and TermsAndConditionsDetails as nested objects.
            JSONObject reservationSettingsObject = new JSONObject();
                JSONArray areaJSONArray = new JSONArray();
                JSONObject guests = new JSONObject();
                JSONObject emailConfig = new JSONObject();
                JSONObject termsAndConditionsDetails = new JSONObject();

            // Failures while building or sending the request close the dialog and notify the user
            try {
                    // Areas are copied index by index, so the JSON array keeps the list's order
                    // and an empty list gives []; any exception here is handled by the catch
                    // below.
                    for(int areaCounter = 0; areaCounter < areaList.size(); areaCounter++)
                        areaJSONArray.put(areaCounter, areaList.get(areaCounter));
                    // Min and Max are always set here, because the caller substitutes 1 and 2 for
                    // blank fields.
                    guests.put("Min", minGuest);
                    guests.put("Max", maxGuest);
                    emailConfig.put("Requested", emailRequested);
                    emailConfig.put("Booked", emailBooked);
                    emailConfig.put("Declined", emailDeclined);
                    emailConfig.put("Cancelled", emailCancelled);
                    emailConfig.put("Show", emailShow);
                    emailConfig.put("NoShow", emailNoShow);
                    // Text values arrive trimmed; an empty field is sent as an empty string, not
                    // left out.
                    emailConfig.put("EmailNote", emailNote);
                    emailConfig.put("MerchantEmail", merchantEmail);
                    emailConfig.put("ReviewLink", reviewLink);
                    termsAndConditionsDetails.put("ShowTermsAndConditions", showTermsAndCondition);
                    termsAndConditionsDetails.put("TermsAndConditionsText", termsAndCondition);
                    termsAndConditionsDetails.put("ShowNotice", showSpecialNotice);
                    termsAndConditionsDetails.put("NoticeText", specialNotice);

                reservationSettingsObject.put("Active", isBookingsActive);
                reservationSettingsObject.put("acceptReservation", isBookedByDefault);
                // With org.json, put with a null value removes the key, so a blank table or seat
                // count leaves BookingTables or BookingSeats out of the body entirely.
                reservationSettingsObject.put("BookingTables", numOfTable);
                reservationSettingsObject.put("BookingSeats", numOfSeat);
                reservationSettingsObject.put("ShowArea", showArea);
                reservationSettingsObject.put("Areas", areaJSONArray);
                reservationSettingsObject.put("Guests", guests);
                reservationSettingsObject.put("EmailConfig", emailConfig);
                reservationSettingsObject.put("TermsAndConditionsDetails", termsAndConditionsDetails);

            mainObject.put("ReservationSettings", reservationSettingsObject);

            Log.wtf("updateBookingSettings ---> ", "mainObject for API API ----> " + mainObject);
            Helper.appendLogText("BookingGeneralSetting - updateBookingSettings() - API Called. \nURL -> " + apiUrl + "\nObject sent -> " + mainObject.toString());
            // PUT with the built body; the outcome comes back through the callbacks below.
            networkManager.jsonObjectRequest(mainObject, apiUrl, Request.Method.PUT, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    Helper.appendLogText("BookingGeneralSetting - updateBookingSettings() - onSuccess()");
                    Log.wtf("updateBookingSettings ---> ", "Result of the API ----> " + result);
                    // Closed first, so it goes away whatever the parsing below does.
                    if(progressDialogTwo!=null && progressDialogTwo.isShowing())
                        progressDialogTwo.dismiss();

                    try {
                        JSONObject mainObj = new JSONObject(result);

                        JSONObject infoObj = mainObj.getJSONObject("Info");
                        Log.wtf("updateBookingSettings ---> ", "info object status ----> " + infoObj.getInt("Status"));
                        if (infoObj.getInt("Status") == 200) {

                            // After a successful update, the cached GET result is cleared so the
                            // stored copy no longer holds the old values; the server's Message is
                            // shown and the screen closes.
                            try{ session.setBookingSettingsCacheApiResult(null); } catch (Exception ex){ ex.printStackTrace(); }
                            Helper.appendLogText("BookingGeneralSetting - updateBookingSettings() - onSuccess() - Status 200");
                            Log.wtf("updateBookingSettings ---> ", "info object status ----> " + infoObj.getInt("Status"));
                            String errorMessage = infoObj.getString("Message");
                            Toast.makeText(BookingGeneralSetting.this, "Settings: " + errorMessage, Toast.LENGTH_SHORT).show();
                            finish();
                        } else {

                            // Rejected update: the message is shown but the screen stays open with
                            // the user's edits, so they can correct them and press update again.
                            Helper.appendLogText("BookingGeneralSetting - updateBookingSettings() - onSuccess() - Status NOT 200");
                            String errorMessage = infoObj.getString("Message");
                            Toast.makeText(BookingGeneralSetting.this, "Error: " + errorMessage, Toast.LENGTH_SHORT).show();
                        }

                    } catch ( Exception e ) {
                        Helper.appendLogText("BookingGeneralSetting - updateBookingSettings() - Exception " + Helper.getStackTrace(e));
                        e.printStackTrace();
                        // A response that cannot be parsed also keeps the screen open, and the
                        // cache is left as it was.
                        Toast.makeText(BookingGeneralSetting.this, "Something went wrong: Please try again after some time.", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    // A network failure on update keeps the form and its edits; unlike a load
                    // failure, it does not finish the activity.
                    Helper.appendLogText("BookingGeneralSetting - updateBookingSettings() - onError(VolleyError volleyError) - Network Error.");
                    volleyError.printStackTrace();
                    if(progressDialogTwo!=null && progressDialogTwo.isShowing())
                        progressDialogTwo.dismiss();

                    Toast.makeText(BookingGeneralSetting.this, "Network Error: Please try again after some time.", Toast.LENGTH_SHORT).show();
                }

            });

            } catch (Exception e){
                // Covers errors while building the body or issuing the request; closing the dialog
                // here makes the form usable again.
                Helper.appendLogText("BookingGeneralSetting - updateBookingSettings() - Exception " + Helper.getStackTrace(e));
                e.printStackTrace();
                if(progressDialogTwo.isShowing())
                    progressDialogTwo.dismiss();
                Toast.makeText(this, "Something went wrong: Please try again after some time.", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e){
            // Reached only if creating or showing the dialog or building the URL throws; it only
            // logs.
            Helper.appendLogText("BookingGeneralSetting - updateBookingSettings() - Exception " + Helper.getStackTrace(e));
            e.printStackTrace(); Log.wtf("BookingGeneralSetting -> updateBookingSettings -> ExceptionMessage -> ", e.getMessage());
        }
    }

    /**
     * Builds a filter for decimal input with up to three digits before the point and two after; it
     * judges the text as it would look after the edit, not just the typed characters.
     */
    private InputFilter getInputFilter() {
        return new InputFilter() {
            final int maxDigitsBeforeDecimalPoint = 3;
            final int maxDigitsAfterDecimalPoint = 2;

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dStart, int dEnd) {
                // Applies the pending edit to a copy of the current text: dest with the range
                // dStart..dEnd replaced by the start..end slice of source.
                StringBuilder builder = new StringBuilder(dest);
                builder.replace(dStart, dEnd, source.subSequence(start, end).toString());
                // Whole-string match: an optional integer part of one to three digits, then an
                // optional point followed by up to two digits. "12.5", ".5", "123." and the empty
                // string pass; "1234" and "1.234" fail.
                if (!builder.toString().matches("(([0-9]{1})([0-9]{0,2})?)?(\\.[0-9]{0,2})?")) {
                    // An empty source means a deletion, and returning the text it would remove
                    // cancels it. For example, deleting the point from "99.99" would give "9999",
                    // so the point is kept.
                    if (source.length() == 0)
                        return dest.subSequence(dStart, dEnd);
                    // For an insertion, returning empty drops the typed characters; for example,
                    // typing 4 after "123" leaves "123".
                    return "";
                }
                // Returning null tells Android to accept the edit unchanged.
                return null;
            }
        };
    }
}
