/*
 * Shows and edits the loyalty reward settings for the merchant's brand. onCreate loads the drawer
 * layout first, then runs setupHeader, initialisation and setup, which fill the widgets from the
 * session and attach listeners. Most listeners write the new value to the session and then build a
 * JSON body with the brand setting Id plus the changed fields. setLoyaltyPointSettings sends that
 * body as a PUT to /api/BrandSetting while a blocking progress dialog is shown. The camera switch
 * and the scanner-off interval are kept in the session only and are never sent to the server.
 */
package com.pritano.business.view.settings;

import android.app.ProgressDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.pritano.business.R;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardSettingActivity extends MainDrawerActivity {

    /* Used for getting the class simple name while used as Tag in logs */
    final String className = this.getClass().getSimpleName();
    private ImageView toggleBtn,closeBtn;

    private TextView headerTitle;

    /**
     * One radio button per check-in mode, matched against the session value "Units", "Visit" or
     * "Both". If the session holds any other value, none of them starts checked.
     */
    private RadioButton pointsByUnits, pointsByVisit, pointsByBoth;
    public CheckBox isCustomerDetailRequired, autoRedirectFromCheckIn, autoRedirectFromRedemption;
    /**
     * Min and max unit limits; they stay disabled except between a tap on Edit and a successful
     * Update.
     */
    private EditText minValue, maxValue;

    private Switch cameraVisibleOnScannerScreen;
    private TextView scannerScreenOffInterval;

    /**
     * Only one of these two is visible at a time: edit in read-only mode, update in edit mode.
     */
    public TextView update, edit;

    private HashMap<String, String> merchantSession;
    private SessionManager session;
    private NetworkManager networkManager;
    /**
     * Holds the dialog from the latest request; a new request replaces the reference before the
     * earlier callback dismisses it.
     */
    private ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = new SessionManager(getApplicationContext(), className);
        merchantSession = session.getUserInfo();
        networkManager = NetworkManager.getInstance(this);
        // The layout id goes to the drawer setup here; every later step looks up its views by id,
        // so they must run after this call.
        onCreateDrawer(savedInstanceState,R.layout.activity_reward_setting);

        /* It make screen on.. It shouldn't go off */
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        /* It set up header part */
        setupHeader();

        //It is used for intialising all the view
        initialisation();

        /* It will setup the Ui and all callbacks*/
        setup();

    }

    private void initialisation() {
        try {
            cameraVisibleOnScannerScreen = findViewById(R.id.idRewardSettingQrCameraVisibleSwitch);
            scannerScreenOffInterval = findViewById(R.id.idRewardSettingScreenScannerOffInterval);
            pointsByUnits = findViewById(R.id.idRewardSettingQrUnit);
            pointsByVisit = findViewById(R.id.idRewardSettingQrVisit);
            pointsByBoth = findViewById(R.id.idRewardSettingQrBothUnitAndVisit);
            // The check-in mode kept in the session is shown checked.
            pointsByUnits.setChecked("Units".equals(session.getCheckInBy()));
            pointsByVisit.setChecked("Visit".equals(session.getCheckInBy()));
            pointsByBoth.setChecked("Both".equals(session.getCheckInBy()));
            isCustomerDetailRequired = findViewById(R.id.idRewardSettingsCustomerDetailRequiredCheckBox);
            autoRedirectFromCheckIn = findViewById(R.id.idRewardSettingsAutoRedirectFromCheckInCheckBox);
            autoRedirectFromRedemption = findViewById(R.id.idRewardSettingsAutoRedirectFromRedemptionCheckBox);

            minValue = findViewById(R.id.idMinUnits);
            maxValue = findViewById(R.id.idMaxUnits);
            update = findViewById(R.id.idUpdate);
            edit = findViewById(R.id.idEdit);

            // The screen starts in read-only mode, and setup also disables both limit fields to
            // match.
            edit.setVisibility(View.VISIBLE); //show
            update.setVisibility(View.GONE); //over make invisible means gone

            // The stored state is applied before the listener is attached, so restoring it does
            // not write the same value back to the session.
            cameraVisibleOnScannerScreen.setChecked(session.getCameraVisibleOnScannerScreen());

            cameraVisibleOnScannerScreen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only the session changes here; no request is sent for this setting.
                    session.setCameraVisibleOnScannerScreen(isChecked);
                }
            });

            scannerScreenOffInterval.setText(session.getScannerScreenOffInterval());
            // A tap opens the interval picker anchored under this text view.
            scannerScreenOffInterval.setOnClickListener(v -> {
                showScannerOffIntervalPopup();
            });

            // Saves the limit range. Both fields must be non-empty after trimming and must parse
            // as doubles. Min "5" with max "2" shows a toast and leaves the fields editable. Min
            // "2" with max "5" stores 2.0 and 5.0, sends UnitMinLimit 2.0 and UnitMaxLimit 5.0,
            // and returns to read-only mode.
            update.setOnClickListener(v -> {
                if(!maxValue.getText().toString().trim().isEmpty()
                        && !minValue.getText().toString().trim().isEmpty()){
                    double parsedMax, parsedMin;
                    try {
                        parsedMax = Double.valueOf(maxValue.getText().toString().trim());
                        parsedMin = Double.valueOf(minValue.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        Toast.makeText(getApplicationContext(), "Please enter a valid number", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The test is strictly less-than, so equal min and max values are accepted.
                    if(parsedMax < parsedMin){
                        Toast.makeText(getApplicationContext(), "Max unit should be grater than min.", Toast.LENGTH_SHORT).show();
                        return;
                    }else{
                        // The session gets the new range before the request is made, so it keeps
                        // the range whether or not the server accepts it.
                        session.setValue(Double.valueOf(minValue.getText().toString().trim()), Double.valueOf(maxValue.getText().toString().trim()));
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("Id",session.getBrandSettingId());
                            jsonObject.put("UnitMinLimit",Double.valueOf(minValue.getText().toString().trim()));
                            jsonObject.put("UnitMaxLimit",Double.valueOf(maxValue.getText().toString().trim()));
                            setLoyaltyPointSettings(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(),"Something went wrong, please try again later.", Toast.LENGTH_SHORT).show();
                        }

                        // Read-only mode is restored right after the request is queued, without
                        // waiting for its result or for a JSON failure.
                        maxValue.setEnabled(false);
                        minValue.setEnabled(false);

                        update.setVisibility(View.GONE); //over make invisible means gone
                        edit.setVisibility(View.VISIBLE); //show
                    }
                }else{
                    // Either field being blank after trimming lands here; the fields stay
                    // editable.
                    Toast.makeText(getApplicationContext(), "Please enter some value", Toast.LENGTH_SHORT).show();
                    return;
                }
            });

            // Enters edit mode: unlocks both fields and swaps Edit for Update.
            edit.setOnClickListener(v -> {
                maxValue.setEnabled(true);
                minValue.setEnabled(true);

                update.setVisibility(View.VISIBLE); //show
                edit.setVisibility(View.GONE); //over make invisible means gone
                minValue.setFocusable(true);
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Uses the "NAME" intent extra as the title, falling back to "Settings" when it is missing or
     * blank. The close button is hidden even though its click handler is still attached below.
     */
    private void setupHeader() {
        try {
            toggleBtn = findViewById(R.id.idToggleBtn);
            headerTitle = findViewById(R.id.idHeaderTitle);
            String HeaderName = getIntent().getStringExtra("NAME");

            if (HeaderName != null && !HeaderName.trim().isEmpty()) {
                headerTitle.setText(HeaderName);
            }else{
                headerTitle.setText("Settings");
            }

            closeBtn = findViewById(R.id.idCloseBtn);
            closeBtn.setVisibility(View.GONE);

            toggleBtn.setOnClickListener(v -> {
                openDrawerAnyWhere();
            });

            closeBtn.setOnClickListener(v -> finish());

        }catch (Exception e){
            e.printStackTrace();
            Log.wtf("RewardSettingActivity -> setupHeader -> ExceptionMessage -> ", e.getMessage());
        }
    }

    /**
     * Shows a 200 by 500 pixel dropdown under the interval text. A pick closes the popup, shows
     * the picked text and stores it in the session.
     */
    private void showScannerOffIntervalPopup() {
        int width = 200;
        int height = 500;
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.list_popup, null, false);

        final PopupWindow popup = new PopupWindow(this);
        popup.setContentView(layout);

        popup.setWidth(width);
        popup.setHeight(height);
        // Leaving the popup unfocusable but outside-touchable, with a background drawable set,
        // lets a tap outside close it.
        popup.setFocusable(false);
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new BitmapDrawable());

        // API 19 added the overload with a gravity, which right-aligns the popup to the anchor;
        // older versions get a manual x offset instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // call to methods that are available for API 19+
            popup.showAsDropDown(scannerScreenOffInterval, 0, 0,
                    Gravity.END);
        } else {
            // call to methods that are available for API 18 and below
            popup.showAsDropDown(scannerScreenOffInterval, layout.getWidth() - popup.getWidth(), 0);

        }

        // No adapter is set here; this method only reacts to the item the user picks.
        final ListView listView = layout.findViewById(R.id.idPopupDropdownListView);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
                popup.dismiss();
                scannerScreenOffInterval.setText(listView.getItemAtPosition(position).toString());
                // The item's text, not its position, is what gets stored.
                session.setScannerScreenOffInterval(listView.getItemAtPosition(position).toString());
            }
        });

    }

    /**
     * Radio button click callback which updates the check-in setting.
     * @param view the clicked radio button
     */
    public void onRadioButtonClicked(View view) {
        // Works only when the clicked button ends up checked. The mode maps to two flags: "Both"
        // sends true/true, "Units" sends true/false and "Visit" sends false/true. A view id
        // outside these three cases does nothing.
        boolean checked = ((RadioButton) view).isChecked();
        JSONObject jsonObject = new JSONObject();
        // Check which radio button was clicked
        switch(view.getId()) {
            case R.id.idRewardSettingQrBothUnitAndVisit:
                if (checked){
                    session.setCheckInBy("Both");
                    try {
                        jsonObject.put("Id",session.getBrandSettingId());
                        jsonObject.put("CheckInByUnit",true);
                        jsonObject.put("CheckInByVisit",true);
                        setLoyaltyPointSettings(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(),"Something went wrong, please try again later.", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.idRewardSettingQrUnit:
                if (checked) {
                    session.setCheckInBy("Units");
                    try {
                        jsonObject.put("Id",session.getBrandSettingId());
                        jsonObject.put("CheckInByUnit",true);
                        jsonObject.put("CheckInByVisit",false);
                        setLoyaltyPointSettings(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(),"Something went wrong, please try again later.", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.idRewardSettingQrVisit:
                if (checked) {
                    session.setCheckInBy("Visit");
                    try {
                        jsonObject.put("Id",session.getBrandSettingId());
                        jsonObject.put("CheckInByUnit",false);
                        jsonObject.put("CheckInByVisit",true);
                        setLoyaltyPointSettings(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(),"Something went wrong, please try again later.", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    /**
     * Sends the partial settings body as a PUT behind a progress dialog that cannot be cancelled.
     * Success shows a fixed toast and ignores the response text.
     */
    private void setLoyaltyPointSettings(JSONObject jsonObject) {
        progressDialog = ProgressDialog.show(this, "", "updating...", false, false);
        Log.wtf("Setting -> setLoyaltyPointSettings -> object -> ", jsonObject.toString());

        String url = "/api/BrandSetting";

        networkManager.jsonObjectRequest(jsonObject, url, Request.Method.PUT, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                if (null != progressDialog && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                Toast.makeText(getApplicationContext(), "Successfully updated.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(final VolleyError volleyError) {
                volleyError.printStackTrace();
                Log.wtf("Error", "RewardSettingActivity -> setLoyaltyPointSettings -> onError- > " + volleyError.fillInStackTrace());

                if (null != progressDialog && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // With no response body, for example when the request never reached the server,
                // only the dialog closes and no toast appears.
                NetworkResponse response = volleyError.networkResponse;
                if (response != null && response.data != null) {
                    String errorRes = new String(response.data);
                    try {
                        JSONObject jsonObject = new JSONObject(errorRes);
                        // Shows the server's "Message" field. A body that is not JSON, or has no
                        // such field, falls back to the generic toast.
                        Toast.makeText(getApplicationContext(), jsonObject.getString("Message"), Toast.LENGTH_LONG).show();
                    } catch (JSONException je) {
                        je.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Something went wrong, please try again later.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Each checkbox is set from the session before its click listener is attached. A click
     * listener fires only on user taps, and by then isChecked already gives the new state. Each
     * tap stores that state and sends a PUT carrying just that one field.
     */
    private void setup() {
        isCustomerDetailRequired.setChecked(session.getIsCustomerInfoRequired());
        isCustomerDetailRequired.setOnClickListener(v -> {
            session.setIsCustomerInfoRequired(isCustomerDetailRequired.isChecked());

            final JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("Id",session.getBrandSettingId());
                jsonObject.put("IsCustomerInfo",isCustomerDetailRequired.isChecked());
                setLoyaltyPointSettings(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(),"Something went wrong, please try again later.", Toast.LENGTH_SHORT).show();
            }
        });

        autoRedirectFromCheckIn.setChecked(session.getAutoRedirectFromCheckIn());
        autoRedirectFromCheckIn.setOnClickListener(v -> {
            session.setAutoRedirectFromCheckIn(autoRedirectFromCheckIn.isChecked());

            final JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("Id",session.getBrandSettingId());
                jsonObject.put("AutoRedirectFromCheckIn",autoRedirectFromCheckIn.isChecked());
                setLoyaltyPointSettings(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(),"Something went wrong, please try again later.", Toast.LENGTH_SHORT).show();
            }
        });

        autoRedirectFromRedemption.setChecked(session.getAutoRedirectFromRedemption());
        autoRedirectFromRedemption.setOnClickListener(v -> {
            session.setAutoRedirectFromRedemption(autoRedirectFromRedemption.isChecked());

            final JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("Id",session.getBrandSettingId());
                jsonObject.put("AutoRedirectFromRedemption",autoRedirectFromRedemption.isChecked());
                setLoyaltyPointSettings(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(),"Something went wrong, please try again later.", Toast.LENGTH_SHORT).show();
            }
        });

        // The limit fields show the stored values and stay locked until Edit is tapped.
        maxValue.setText(String.valueOf(session.getMaxValue()));
        maxValue.setEnabled(false);

        minValue.setText(String.valueOf(session.getMinValue()));
        minValue.setEnabled(false);


    }

    @Override
    public void onBackPressed() {
        onBackPressedAnyWhere();
    }
}
