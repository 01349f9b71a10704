/*
 * Runs one screen that either creates a new order discount or edits an existing one, depending on
 * the "Tag" intent extra. initialization wires the form and, outside add mode, fills it from the
 * intent extras. The done and share buttons then call one of two near-identical routines: each
 * parses the fields into shared member fields, checks them in a fixed order, builds a JSON object
 * and posts it through NetworkManager. A reply whose Info status is 200 closes the screen. Sharing
 * after an add first fetches the brand's discounts to learn the new campaign and deal ids, then
 * opens the marketing screen with a bundle from createBundle. That bundle reads those shared
 * fields, so it only matches the form after a validate or submit routine has refreshed them.
 */
package com.pritano.business.view.order;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.pritano.business.R;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.DiscountModels.DiscountModel;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;
import com.pritano.business.view.MarketingAutomation.MarketingAutomationMainActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class never calls setContentView. Its layout id goes to onCreateDrawer, which onCreate
 * calls before initialization looks up any view, so the drawer and this form share one screen and
 * the side menu stays reachable from here.
 */
public class AddOrderDiscountActivity extends MainDrawerActivity {
    // Final
    final String className = getClass().getSimpleName();

    // Session
    private SessionManager session;
    /**
     * User info map, read once from the session in onCreate.
     */
    private HashMap<String, String> merchantSession;

    // Network
    private NetworkManager networkManager;

    // GUI
    private LinearLayout shareCampaignButton, doneButton;
    /**
     * Label inside the done button. initialization sets it to "Update" when the tag is "Edit" and
     * to "Done" otherwise.
     */
    private TextView doneButtonTv;

    // XML UI
    private EditText minOrderAmountEditText, percentageEditText, maxDiscountValueET;
    /**
     * The listeners set in initialization keep selectedDiscountType and isExclusive in step with
     * whichever button in these groups is checked.
     */
    private RadioGroup exclusiveTypeRadioGroup, discountTypeRadioGroup;
    /**
     * Besides driving the listeners, these buttons are read directly by the checks in the validate
     * and submit routines. Those checks need one button of each pair checked before anything is
     * sent.
     */
    private RadioButton isExclusiveYesRadioButton, isExclusiveNoRadioButton, cashRadioButton, percentageRadioButton;
    /**
     * The collection and delivery boxes are turned into a single module string by
     * getSelectedModule. The seven day boxes become the DiscountDays object of the request and
     * separate boolean keys in createBundle.
     */
    private CheckBox collectionCheckBox, deliveryCheckBox, mondayCB, tuesdayCB, wednesdayCB, thursdayCB, fridayCB, saturdayCB, sundayCB;
    /**
     * These views only show the readable date, for example with the pattern EEE, d MMM yyyy. The
     * yyyy-MM-dd strings that the API receives are kept apart in startFromDate and endsInDate.
     */
    private TextView startDateTextView, endDateTextView;
    /**
     * statusSwitch only reaches the server through the update payload. Add requests carry no
     * Status key, and createBundle always puts true.
     */
    private Switch walkInSwitch, eatInSwitch, statusSwitch, discountForGuestSwitch, discountForRegisteredCustomerSwitch, firstOrderDiscountSwitch;
    /**
     * Wraps the status switch. It is hidden in add mode, so a new discount cannot be given a
     * status from this screen.
     */
    private LinearLayout statusMainLinearLayout;

    // Variables
    private String selectedModule = null;
    /**
     * startFromDate and endsInDate hold yyyy-MM-dd strings for the API and stay null until a date
     * is picked or prefilled. tag starts as "Add", but initialization overwrites it with the
     * intent extra before any branch reads it.
     */
    private String selectedDiscountType = "Cash", startFromDate, endsInDate, tag = "Add";
    /**
     * isStartsFromClicked tells the single shared date listener in calenderPicker whether the
     * chosen day belongs to the start or the end field. isExclusive mirrors the exclusive radio
     * group.
     */
    private boolean isExclusive = false, isStartsFromClicked = false, isEndsInClicked = false, statusOFDiscount = false;
    /**
     * Hold the last parsed amounts. An empty text field leaves the previous value in place, which
     * is why the payload and bundle code test the max discount text again and send 0.0 when it is
     * empty.
     */
    private double minOrderValue = 0.0, maxDiscountValue = 0.0;
    /**
     * percentageValue is the whole-number discount parsed from the first field. campaignId and
     * dealId come from the intent extras in edit mode, or from getCurrentDiscountIds after an add
     * is shared, and otherwise stay 0.
     */
    private int percentageValue = 0, campaignId = 0, dealId = 0;

    /**
     * Intent extras kept outside add mode. The form is prefilled from these keys.
     */
    private Bundle bundle;

    /**
     * Order matters here. The session and network manager are created first, then the drawer is
     * given this screen's layout, and only after that do setupHeader and initialization look up
     * views that come from that layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each step is appended to Helper's text log as well as Logcat, so a support log can show
        // which screen was entered.
        Helper.appendLogText(className + " - Started - onCreate()");

        // Session
        session = new SessionManager(getApplicationContext(), className);
        merchantSession = session.getUserInfo();
        networkManager = NetworkManager.getInstance(this);
        // Main Drawer
        onCreateDrawer(savedInstanceState, R.layout.activity_add_order_discount);

        // To keep the screen active on this page.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Main Tool Bar
        setupHeader();

        // Initialization
        initialization();

    }

    // ToolBar SetUp
    private void setupHeader() {
        // A failure to find or wire the toggle is caught and logged, so the rest of onCreate still
        // runs.
        try {
            ImageView toggleBtn = findViewById(R.id.idToggleBtn);
            // The header toggle opens the side menu from this page.
            toggleBtn.setOnClickListener(v -> {
                Helper.appendLogText(className + " - Side Menu Button Clicked.");
                openDrawerAnyWhere();
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf(className + " -> setupHeader -> ExceptionMessage -> ", e.getMessage());
        }
    }

    // XML UI Initialization
    private void initialization() {
        // One try block wraps the whole setup. An exception at any step skips everything after it,
        // including the button listeners, and is only logged.
        try {
            // If the discount is add or edit discount tag received.
            tag = getIntent().getStringExtra("Tag");
            Helper.appendLogText(className + " - User is here to \"" + tag + "\" discount.");

            // XML UI Initialization
            percentageEditText = findViewById(R.id.idAddOrderDiscountDiscountPercentageET);
            minOrderAmountEditText = findViewById(R.id.idAddOrderDiscountMinOrderAmountET);
            maxDiscountValueET = findViewById(R.id.idAddOrderDiscountMaxDiscountValueET);
            exclusiveTypeRadioGroup = findViewById(R.id.idAddOrderDiscountExclusiveRadioGroup);
            startDateTextView = findViewById(R.id.idAddOrderDiscountStartDateETV);
            endDateTextView = findViewById(R.id.idAddOrderDiscountEndDateETV);
            doneButton = findViewById(R.id.idAddOrderDiscountsDoneButtonLayout);
            doneButtonTv = findViewById(R.id.idAddOrderDiscountsDoneButtonTv);
            deliveryCheckBox = findViewById(R.id.idAddOrderDiscountModuleDeliveryCheckBox);
            walkInSwitch = findViewById(R.id.idAddOrderDiscountWalkInSwitch);
            eatInSwitch = findViewById(R.id.idAddOrderDiscountEatInSwitch);
            collectionCheckBox = findViewById(R.id.idAddOrderDiscountModuleCollectionCheckBox);
            isExclusiveYesRadioButton = findViewById(R.id.idAddOrderDiscountExclusiveYesRadioButton);
            isExclusiveNoRadioButton = findViewById(R.id.idAddOrderDiscountExclusiveNoRadioButton);
            statusMainLinearLayout = findViewById(R.id.idAddOrderDiscountActiveStatusMainLayout);
            statusSwitch = findViewById(R.id.idAddOrderDiscountActiveStatusSwitch);
            discountForGuestSwitch = findViewById(R.id.idAddOrderDiscountForGuestSwitch);
            discountForRegisteredCustomerSwitch = findViewById(R.id.idAddOrderDiscountForRegisteredCustomerSwitch);
            firstOrderDiscountSwitch = findViewById(R.id.idAddOrderDiscountFirstOrderDiscountSwitch);
            discountTypeRadioGroup = findViewById(R.id.idAddOrderDiscountTypeRadioGroup);
            cashRadioButton = findViewById(R.id.idAddOrderDiscountTypeCashRadioButton);
            percentageRadioButton = findViewById(R.id.idAddOrderDiscountTypePercentageRadioButton);
            shareCampaignButton = findViewById(R.id.idAddOrderDiscountsShareButton);
            mondayCB = findViewById(R.id.idAddOrderDiscountMondayCheckBox);
            tuesdayCB = findViewById(R.id.idAddOrderDiscountTuesdayCheckBox);
            wednesdayCB = findViewById(R.id.idAddOrderDiscountWednesdayCheckBox);
            thursdayCB = findViewById(R.id.idAddOrderDiscountThursdayCheckBox);
            fridayCB = findViewById(R.id.idAddOrderDiscountFridayCheckBox);
            saturdayCB = findViewById(R.id.idAddOrderDiscountSaturdayCheckBox);
            sundayCB = findViewById(R.id.idAddOrderDiscountSundayCheckBox);

            // To enable the calender on the text and get the date from it.
            calenderPicker();

            // Filter for the EditText to entry values as per requirement.
            minOrderAmountEditText.setFilters(new InputFilter[]{getInputFilter()});
            // Both amount fields accept at most three digits before the point and two after it,
            // for example "250.75". The percentage field gets no filter here, so its text is only
            // checked when Integer.parseInt runs at submit.
            maxDiscountValueET.setFilters(new InputFilter[]{getInputFilter()});

            // The label text of the checked button picks the type, so the strings "Cash" and
            // "Percentage" must match the layout's button labels exactly. A label matching neither
            // leaves the previous selectedDiscountType in place.
            discountTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    RadioButton radioButton = findViewById(checkedId);
                    String title = radioButton.getText().toString();

                    if (title.equals("Cash")) {
                        selectedDiscountType = "Cash";
                    }
                    if (title.equals("Percentage")) {
                        selectedDiscountType = "Percentage";
                    }
                    Log.wtf(className, "discountTypeRadioGroup CheckedChangeListener() selectedDiscountType ---> " + selectedDiscountType);
                }
            });

            // Same label matching as above, with "Yes" and "No". Until one is checked, isExclusive
            // keeps its false default, but the submit checks still require a checked button.
            exclusiveTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    RadioButton radioButton = findViewById(checkedId);
                    String title = radioButton.getText().toString();

                    if (title.equals("Yes")) {
                        isExclusive = true;
                    }
                    if (title.equals("No")) {
                        isExclusive = false;
                    }
                    Log.wtf(className, " exclusiveTypeRadioGroup CheckedChangeListener() isExclusive ---> " + isExclusive);
                }
            });

            // Mirrors the switch into statusOFDiscount. The prefill below also sets that field
            // directly from the "Status" extra.
            statusSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    statusOFDiscount = isChecked;
                }
            });

            // Only the label changes here. Which request the button sends is decided again on each
            // click from tag.
            if (tag.equals("Edit")) {
                doneButtonTv.setText("Update");
            } else {
                doneButtonTv.setText("Done");
            }

            // In add mode nothing is prefilled and the status row is hidden. Every other tag reads
            // the extras below.
            if (tag.equals("Add")) {
                statusMainLinearLayout.setVisibility(View.GONE);
            } else {
                try {
                    statusMainLinearLayout.setVisibility(View.VISIBLE);
                    // A null extras bundle skips the prefill and leaves the form empty, while the
                    // status row stays visible.
                    bundle = getIntent().getExtras();
                    if (bundle != null) {
                        Log.wtf(className + " -> ", " -> " + bundle);
                        statusSwitch.setChecked(bundle.getBoolean("Status"));
                        statusOFDiscount = bundle.getBoolean("Status");
                        discountForGuestSwitch.setChecked(bundle.getBoolean("IsGuestAllowed"));
                        discountForRegisteredCustomerSwitch.setChecked(bundle.getBoolean("IsRegisteredCustomerAllowed"));
                        firstOrderDiscountSwitch.setChecked(bundle.getBoolean("FirstOrderDiscount"));
                        // Kept for the UpdateDiscount payload and for the bundle passed to the
                        // marketing screen. They are 0 if the extras lack these keys.
                        campaignId = bundle.getInt("CampaignId");
                        dealId = bundle.getInt("DealId");
                        // The discount is shown as a whole number, for example 15 gives "15", and
                        // percentageValue is seeded with the same value.
                        percentageEditText.setText(String.valueOf(bundle.getInt("Discount")));
                        percentageValue = bundle.getInt("Discount");
                        // Locale.US fixes a dot as the decimal separator, which both the input
                        // filter pattern and Double.parseDouble accept. For example, 15.0 is shown
                        // as "15.00".
                        minOrderAmountEditText.setText(String.format(Locale.US, "%.2f",bundle.getDouble("MinOrderAmount")));
                        minOrderValue = bundle.getDouble("MinOrderAmount");
                        // Only the text is set for the maximum. maxDiscountValue is filled when
                        // the text is parsed at submit.
                        maxDiscountValueET.setText(String.format(Locale.US, "%.2f",bundle.getDouble("MaxDiscountValue")));

                        // "All" checks both boxes and "Delivery" checks delivery. Any other
                        // non-empty value checks collection, so the "Pickup" string that
                        // getSelectedModule sends comes back as the collection box. A null or
                        // blank module clears both boxes, and getSelectedModule then sends null.
                        if (bundle.getString("Module") != null && !bundle.getString("Module").trim().isEmpty()) {

                            if (bundle.getString("Module").trim().equals("All")) {

                                deliveryCheckBox.setChecked(true);
                                collectionCheckBox.setChecked(true);

                            } else if (bundle.getString("Module").equals("Delivery")) {

                                deliveryCheckBox.setChecked(true);

                            } else {

                                collectionCheckBox.setChecked(true);

                            }

                        } else {
                            deliveryCheckBox.setChecked(false);
                            collectionCheckBox.setChecked(false);
                        }

                        walkInSwitch.setChecked(bundle.getBoolean("ForWalkIn"));
                        eatInSwitch.setChecked(bundle.getBoolean("ForEatIn"));

                        // Any value other than "Cash" selects percentage. A missing DiscountType
                        // string throws here, and the catch below closes the screen.
                        if (bundle.getString("DiscountType").equals("Cash")) {
                            cashRadioButton.setChecked(true);
                            selectedDiscountType = "Cash";
                        } else {
                            percentageRadioButton.setChecked(true);
                            selectedDiscountType = "Percentage";
                        }

                        // Checking the radio button also fires the group listener, and the field
                        // is set here as well so it is right however the listener runs.
                        if (bundle.getBoolean("Exclusive")) {
                            isExclusiveYesRadioButton.setChecked(true);
                            isExclusive = true;
                        } else {
                            isExclusiveNoRadioButton.setChecked(true);
                            isExclusive = false;
                        }

                        // Dates are received as yyyy-MM-dd and shown as EEE, d MMM yyyy.
                        if (bundle.getString("ValidFrom") != null && !bundle.getString("ValidFrom").trim().isEmpty()) {

                            // The raw yyyy-MM-dd value is kept in startFromDate, so an unchanged
                            // start date is sent back exactly as received. Only the label is
                            // reformatted. If parsing fails, the label is blanked, and the
                            // start-date check then blocks submission until a new date is picked.
                            String fromDate = bundle.getString("ValidFrom");
                            startFromDate = fromDate;
                            // The display format uses the device's default locale and time zone,
                            // while the incoming text is parsed with the UK locale and the
                            // yyyy-MM-dd pattern.
                            java.text.SimpleDateFormat dateTimeFormat = new java.text.SimpleDateFormat("EEE, d MMM yyyy");
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);

                            try {
                                if (fromDate != null && !fromDate.trim().isEmpty()) {
                                    java.util.Date newDate = formatter.parse(fromDate);
                                    startDateTextView.setText(dateTimeFormat.format(newDate));
                                } else {
                                    startDateTextView.setText("");
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                                startDateTextView.setText("");
                            }
                        }

                        // Same handling as the start date. When ValidTo is absent or blank,
                        // endsInDate stays null and the label stays empty.
                        if (bundle.getString("ValidTo") != null && !bundle.getString("ValidTo").trim().isEmpty()) {

                            String toDate = bundle.getString("ValidTo");
                            endsInDate = toDate;
                            java.text.SimpleDateFormat dateTimeFormat = new java.text.SimpleDateFormat("EEE, d MMM yyyy");
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);

                            try {
                                if (toDate != null && !toDate.trim().isEmpty()) {
                                    java.util.Date newDate = formatter.parse(toDate);
                                    endDateTextView.setText(dateTimeFormat.format(newDate));
                                } else {
                                    endDateTextView.setText("");
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                                endDateTextView.setText("");
                            }
                        }

                        // Each day box takes its boolean extra. A missing key reads as false.
                        mondayCB.setChecked(bundle.getBoolean("Monday"));
                        tuesdayCB.setChecked(bundle.getBoolean("Tuesday"));
                        wednesdayCB.setChecked(bundle.getBoolean("Wednesday"));
                        thursdayCB.setChecked(bundle.getBoolean("Thursday"));
                        fridayCB.setChecked(bundle.getBoolean("Friday"));
                        saturdayCB.setChecked(bundle.getBoolean("Saturday"));
                        sundayCB.setChecked(bundle.getBoolean("Sunday"));

                    }
                } catch (Exception e) {
                    // Any exception during the prefill, such as a missing DiscountType, logs the
                    // stack trace and closes the screen with a toast instead of leaving a
                    // half-filled form.
                    Helper.appendLogText(className + " - Exception " + Helper.getStackTrace(e));
                    e.printStackTrace();
                    Log.wtf(className + " -> "
                            , "Edit else exception in try block some data was wrong -> Exception -> " + e.getMessage());
                    finish();
                    Toast.makeText(this, "Unable to get complete data from network for this discount.", Toast.LENGTH_SHORT).show();
                }
            }

            // Done Button or Update Button Click
            doneButton.setOnClickListener(new View.OnClickListener() {
                // Chooses add or update on every click from tag, so the choice made in
                // initialization cannot go stale.
                @Override
                public void onClick(View view) {
                    // To Check Whether to add or to edit discount.
                    if (tag.equals("Add")) {
                        Helper.appendLogText(className + " - Done Button Clicked To \"" + tag + "\" discount.");
                        // "done" makes callFinalApi just close the screen on success, with no
                        // follow-up lookup.
                        callFinalApi("done");
                    } else {
                        Helper.appendLogText(className + " - Done Button Clicked To \"" + tag + "\" discount.");
                        // In every mode other than add, the update request is sent with the ids
                        // read from the extras.
                        callFinalUpdateApi();
                    }
                }
            });

            // getMarketingAutomationEnabled returns a Boolean object, hence toString here and
            // unboxing in the visibility choice below.
            Log.wtf("AddOrderDiscount getMarketingEnabled", session.getMarketingAutomationEnabled().toString());
            // The share button appears only when marketing automation is enabled for the session.
            shareCampaignButton.setVisibility(session.getMarketingAutomationEnabled() ? View.VISIBLE : View.GONE);
            shareCampaignButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle intentBundle = new Bundle();

                    // To Check Whether to add or to edit discount.
                    if (tag.equals("Add")) {
                        Helper.appendLogText(className + " - Share Button Clicked To \"" + tag + "\" discount.");
                        // With "share", a successful add triggers validateOrderDiscount and
                        // getCurrentDiscountIds, which open the marketing screen once the new
                        // deal's ids are known.
                        callFinalApi("share");
                    } else {
                        Helper.appendLogText(className + " - Share Button Clicked To \"" + tag + "\" discount.");
                        // The update is only queued here, and its reply arrives later through the
                        // callback. The marketing screen below is opened in this same click, using
                        // the ids already known from the extras.
                        callFinalUpdateApi();

                        // This re-runs the same checks that callFinalUpdateApi just ran. A form
                        // that failed there also fails here, so nothing is opened and the user
                        // sees that routine's message.
                        if (validateOrderDiscount()) {
                            // Built only after validation has refreshed selectedModule and the
                            // parsed numbers, so the bundle matches what the update sent.
                            Bundle editBundle = createBundle();
                            Intent discountIntent = new Intent(AddOrderDiscountActivity.this, MarketingAutomationMainActivity.class);
                            discountIntent.putExtra("Bundle", editBundle);
                            discountIntent.putExtra("Tag", "discount");
                            startActivity(discountIntent);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf(className + " -> initialization -> ExceptionMessage -> ", e.getMessage());
        }
    }

    /**
     * Parses the form and applies the same ordered checks as the submit routines, but sends
     * nothing. It returns true only when every check passes. It also refreshes selectedModule and
     * the numeric fields that createBundle reads. Unlike the submit routines, an empty percentage
     * fails here with a log line only and no snackbar. Any exception, such as non-numeric text,
     * returns false.
     */
    private Boolean validateOrderDiscount() {

        // To Send Selected Checkbox As Module Type All || Pickup || Delivery. If not checked send Null.
        selectedModule = getSelectedModule();

        try {

            // Percentage Value to Integer
            if (!percentageEditText.getText().toString().trim().isEmpty()) {
                // Text such as "12.5" throws NumberFormatException here. The catch below turns
                // that into a false result.
                percentageValue = Integer.parseInt(percentageEditText.getText().toString().trim());
            }

            // The Maximum Discount Value Double
            if (!maxDiscountValueET.getText().toString().trim().isEmpty()) {
                // Empty text skips parsing and keeps the earlier maxDiscountValue. The bundle code
                // sends 0.0 in that case instead.
                maxDiscountValue = Double.parseDouble(maxDiscountValueET.getText().toString().trim());
            }

            // The Minimum Order Value Double
            if (!minOrderAmountEditText.getText().toString().trim().isEmpty()) {
                minOrderValue = Double.parseDouble(minOrderAmountEditText.getText().toString().trim());
            }

            // The first failing check wins, in this order: percentage empty, percentage not above
            // zero, minimum order empty, no discount type, no exclusive choice, no start date. The
            // end date is never required.
            if (percentageEditText.getText().toString().trim().isEmpty()) {

                Helper.appendLogText(className + " - callFinalApi() - please enter the percentage of the discount.");

            } else if (percentageValue <= 0) {

                // The same message is used for any value at or below zero, for example -5 as well
                // as 0.
                Helper.showSnackBar(findViewById(R.id.AddOrderDiscountActivity)
                        , "percentage of the discount cannot be 0."
                        , "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                Helper.appendLogText(className + " - callFinalApi() - percentage of the discount cannot be 0.");

            } else if (minOrderAmountEditText.getText().toString().trim().isEmpty()) {

                Helper.showSnackBar(findViewById(R.id.AddOrderDiscountActivity)
                        , "please enter the minimum order amount for the discount."
                        , "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                Helper.appendLogText(className + " - callFinalApi() - please enter the minimum order amount for the discount.");

            } else if (!cashRadioButton.isChecked() && !percentageRadioButton.isChecked()) {

                Helper.showSnackBar(findViewById(R.id.AddOrderDiscountActivity)
                        , "please select the discount type."
                        , "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                Helper.appendLogText(className + " - callFinalApi() - please select the discount type.");

            } else if (!isExclusiveYesRadioButton.isChecked() && !isExclusiveNoRadioButton.isChecked()) {

                Helper.showSnackBar(findViewById(R.id.AddOrderDiscountActivity)
                        , "please select if the discount is exclusive or not."
                        , "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                Helper.appendLogText(className + " - callFinalApi() - please select if the discount is exclusive or not.");

            } else if (startDateTextView.getText().toString().trim().isEmpty()) {

                // The start check looks at the label text, not startFromDate. A prefilled date
                // whose parse failed shows an empty label and so fails here.
                Helper.showSnackBar(findViewById(R.id.AddOrderDiscountActivity)
                        , "please select the start date of the discount."
                        , "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                Helper.appendLogText(className + " - callFinalApi() - please select the start date of the discount.");

            } else {

                Log.wtf(className + " -> ", "doneButton statusSwitch -> " + statusSwitch.isChecked());
                Log.wtf(className + " -> ", "doneButton discountForGuestSwitch -> " + discountForGuestSwitch.isChecked());
                Log.wtf(className + " -> ", "doneButton discountForRegisteredCustomerSwitch -> " + discountForRegisteredCustomerSwitch.isChecked());
                Log.wtf(className + " -> ", "doneButton firstOrderDiscountSwitch -> " + firstOrderDiscountSwitch.isChecked());

                Log.wtf(className + " -> ", "doneButton percentageValue -> " + percentageValue);
                Log.wtf(className + " -> ", "doneButton minOrderValue -> " + minOrderValue);
                Log.wtf(className + " -> ", "doneButton maxDiscountValue -> " + maxDiscountValue);
                Log.wtf(className + " -> ", "doneButton selectedModule -> " + selectedModule);
                Log.wtf(className + " -> ", "doneButton isExclusive -> " + isExclusive);
                Log.wtf(className + " -> ", "doneButton startFromDate -> " + startFromDate);
                Log.wtf(className + " -> ", "doneButton endsInDate -> " + endsInDate);
                Log.wtf(className + " -> ", "doneButton mondayCB -> " + mondayCB.isChecked());
                Log.wtf(className + " -> ", "doneButton tuesdayCB -> " + tuesdayCB.isChecked());
                Log.wtf(className + " -> ", "doneButton wednesdayCB -> " + wednesdayCB.isChecked());
                Log.wtf(className + " -> ", "doneButton thursdayCB -> " + thursdayCB.isChecked());
                Log.wtf(className + " -> ", "doneButton fridayCB -> " + fridayCB.isChecked());
                Log.wtf(className + " -> ", "doneButton saturdayCB -> " + saturdayCB.isChecked());
                Log.wtf(className + " -> ", "doneButton sundayCB -> " + sundayCB.isChecked());
                // Reached only when every check above passed. All other paths fall through to the
                // false return below.
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf(className + " -> Exception while making API final object -> ", "Exception -> " + e.getMessage());
        }
        return false;
    }

    // To Add New Order Discount
    private void callFinalApi(final String caller) {
        // Creates a new discount. It parses and checks the form like validateOrderDiscount, then
        // posts the JSON to addDiscount. The caller string is "done" from the done button or
        // "share" from the share button, and it only matters after a 200 reply. Messages are shown
        // as snackbars on the page's root view.
        Helper.appendLogText(className + " - callFinalApi() called. - To Add New Discount.");
        try {
            // To Send Selected Checkbox As Module Type All || Pickup || Delivery. If not checked send Null.
            selectedModule = getSelectedModule();

            // Percentage Value to Integer
            if (!percentageEditText.getText().toString().trim().isEmpty()) {
                // Text that is not a whole number throws here. The outer catch logs it and shows a
                // message, and no request is sent.
                percentageValue = Integer.parseInt(percentageEditText.getText().toString().trim());
            }

            // The Maximum Discount Value Double
            if (!maxDiscountValueET.getText().toString().trim().isEmpty()) {
                // The filter lets a lone "." through, and parsing it throws NumberFormatException.
                // The outer catch then shows the retry toast and sends nothing.
                maxDiscountValue = Double.parseDouble(maxDiscountValueET.getText().toString().trim());
            }

            // The Minimum Order Value Double
            if (!minOrderAmountEditText.getText().toString().trim().isEmpty()) {
                // For example, "49.99" becomes 49.99. Empty text keeps the earlier value, but the
                // check below rejects an empty minimum anyway.
                minOrderValue = Double.parseDouble(minOrderAmountEditText.getText().toString().trim());
            }

            // Same ordered checks as validateOrderDiscount, except that an empty percentage here
            // also shows a snackbar. Only the final else builds and sends a request.
            if (percentageEditText.getText().toString().trim().isEmpty()) {

                Helper.showSnackBar(findViewById(R.id.AddOrderDiscountActivity)
                        , "please enter the percentage of the discount."
                        , "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                Helper.appendLogText(className + " - callFinalApi() - please enter the percentage of the discount.");

            } else if (percentageValue <= 0) {

                // The discount value is checked but never capped here, so a percentage above 100
                // is passed through unchanged.
                Helper.showSnackBar(findViewById(R.id.AddOrderDiscountActivity)
                        , "percentage of the discount cannot be 0."
                        , "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                Helper.appendLogText(className + " - callFinalApi() - percentage of the discount cannot be 0.");

            } else if (minOrderAmountEditText.getText().toString().trim().isEmpty()) {

                Helper.showSnackBar(findViewById(R.id.AddOrderDiscountActivity)
                        , "please enter the minimum order amount for the discount."
                        , "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                Helper.appendLogText(className + " - callFinalApi() - please enter the minimum order amount for the discount.");

            } else if (!cashRadioButton.isChecked() && !percentageRadioButton.isChecked()) {

                Helper.showSnackBar(findViewById(R.id.AddOrderDiscountActivity)
                        , "please select the discount type."
                        , "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                Helper.appendLogText(className + " - callFinalApi() - please select the discount type.");

            } else if (!isExclusiveYesRadioButton.isChecked() && !isExclusiveNoRadioButton.isChecked()) {

                Helper.showSnackBar(findViewById(R.id.AddOrderDiscountActivity)
                        , "please select if the discount is exclusive or not."
                        , "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                Helper.appendLogText(className + " - callFinalApi() - please select if the discount is exclusive or not.");

            } else if (startDateTextView.getText().toString().trim().isEmpty()) {

                // Only the start date is required. If no end date was picked, endsInDate is still
                // null when the payload is built.
                Helper.showSnackBar(findViewById(R.id.AddOrderDiscountActivity)
                        , "please select the start date of the discount."
                        , "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                Helper.appendLogText(className + " - callFinalApi() - please select the start date of the discount.");

            } else {

                Log.wtf(className + " -> ", "doneButton statusSwitch -> " + statusSwitch.isChecked());
                Log.wtf(className + " -> ", "doneButton discountForGuestSwitch -> " + discountForGuestSwitch.isChecked());
                Log.wtf(className + " -> ", "doneButton discountForRegisteredCustomerSwitch -> " + discountForRegisteredCustomerSwitch.isChecked());
                Log.wtf(className + " -> ", "doneButton firstOrderDiscountSwitch -> " + firstOrderDiscountSwitch.isChecked());

                Log.wtf(className + " -> ", "doneButton percentageValue -> " + percentageValue);
                Log.wtf(className + " -> ", "doneButton minOrderValue -> " + minOrderValue);
                Log.wtf(className + " -> ", "doneButton maxDiscountValue -> " + maxDiscountValue);
                Log.wtf(className + " -> ", "doneButton selectedModule -> " + selectedModule);
                Log.wtf(className + " -> ", "doneButton isExclusive -> " + isExclusive);
                Log.wtf(className + " -> ", "doneButton startFromDate -> " + startFromDate);
                Log.wtf(className + " -> ", "doneButton endsInDate -> " + endsInDate);
                Log.wtf(className + " -> ", "doneButton mondayCB -> " + mondayCB.isChecked());
                Log.wtf(className + " -> ", "doneButton tuesdayCB -> " + tuesdayCB.isChecked());
                Log.wtf(className + " -> ", "doneButton wednesdayCB -> " + wednesdayCB.isChecked());
                Log.wtf(className + " -> ", "doneButton thursdayCB -> " + thursdayCB.isChecked());
                Log.wtf(className + " -> ", "doneButton fridayCB -> " + fridayCB.isChecked());
                Log.wtf(className + " -> ", "doneButton saturdayCB -> " + saturdayCB.isChecked());
                Log.wtf(className + " -> ", "doneButton sundayCB -> " + sundayCB.isChecked());

                // Final JSON Object For API Call Of Add Order Discount
                JSONObject mainObject = new JSONObject();
                // Days are sent as a nested object of seven booleans keyed by weekday name. Key
                // order in the JSON does not matter.
                JSONObject discountDaysObject = new JSONObject();
                try {

                    discountDaysObject.put("Monday", mondayCB.isChecked());
                    discountDaysObject.put("Tuesday", tuesdayCB.isChecked());
                    discountDaysObject.put("Thursday", thursdayCB.isChecked());
                    discountDaysObject.put("Wednesday", wednesdayCB.isChecked());
                    discountDaysObject.put("Friday", fridayCB.isChecked());
                    discountDaysObject.put("Saturday", saturdayCB.isChecked());
                    discountDaysObject.put("Sunday", sundayCB.isChecked());

                    // The brand comes from the session, not from the form or the extras.
                    mainObject.put("BrandId", session.getBrandId());
                    // The same whole number is sent for either type. DiscountType below tells the
                    // server whether it is cash or a percentage.
                    mainObject.put("Discount", percentageValue);
                    mainObject.put("MinOrderAmount", minOrderValue);
                    // Empty max text sends 0.0. Otherwise the value parsed above is sent, for
                    // example "10" gives 10.0.
                    mainObject.put("MaxDiscountValue", (maxDiscountValueET.getText().toString().trim().isEmpty()) ? 0.0 : maxDiscountValue);
                    // The yyyy-MM-dd strings are sent as is. org.json drops a key whose value is
                    // null, so with no end date picked the ValidTo key is absent.
                    mainObject.put("ValidFrom", startFromDate);
                    mainObject.put("ValidTo", endsInDate);
                    mainObject.put("Exclusive", isExclusive);
                    mainObject.put("IsGuestAllowed", discountForGuestSwitch.isChecked());
                    mainObject.put("IsRegisteredCustomerAllowed", discountForRegisteredCustomerSwitch.isChecked());
                    mainObject.put("FirstOrderDiscount", firstOrderDiscountSwitch.isChecked());
                    // JSONObject.NULL keeps the Module key present as a JSON null when neither box
                    // is checked, unlike a plain null, which would remove the key.
                    mainObject.put("Module", (selectedModule == null) ? JSONObject.NULL : selectedModule);
                    mainObject.put("DiscountType", selectedDiscountType);
                    mainObject.put("ForWalkIn", walkInSwitch.isChecked());
                    mainObject.put("ForEatIn", eatInSwitch.isChecked());
                    mainObject.put("DiscountDays", discountDaysObject);

                    Log.wtf(className + " -> ", "API final object -> " + mainObject);
                } catch (Exception e) {
                    // A failure while filling the object is only logged. The request below is
                    // still sent with the keys added before the failure.
                    e.printStackTrace();
                    Log.wtf(className + " -> Exception while making API final object -> ", "Exception -> " + e.getMessage());
                }

                // Path only. It is handed to NetworkManager as is.
                String url = "/api/CheckoutDiscount/addDiscount";
                Helper.appendLogText(className + " - callFinalApi() - API Called. \n\nURL -> " + url + "\n\nObject sent below \n\n" + mainObject.toString());
                // The request is asynchronous, and the callbacks below run when the reply or an
                // error arrives.
                networkManager.jsonObjectRequest(mainObject, url, Request.Method.POST, new NetworkCallback() {
                    @Override
                    public void onSuccess(String result) {
                        Helper.appendLogText(className + " - callFinalApi() - onSuccess()");

                        try {
                            // The reply must carry an Info object with an int Status and a string
                            // Message. A missing key throws, and the catch below shows a generic
                            // toast.
                            JSONObject object = new JSONObject(result);
                            JSONObject infoObject = object.getJSONObject("Info");

                            Log.wtf(className + " -> ", "API Called onSuccess -> status" + infoObject.getInt("Status"));
                            Log.wtf(className + " -> ", "API Called onSuccess -> message" + infoObject.getString("Message"));
                            Log.wtf(className + " -> ", "API Called onSuccess -> wholeObject" + object);

                            // Success is judged by the Status inside the body, not by the HTTP
                            // layer. Volley errors go to onError instead.
                            if (infoObject.getInt("Status") == 200) {
                                Helper.appendLogText(className + " - callFinalApi() - onSuccess() - Status 200 \n\n--------------------------------------\n" + tag.toUpperCase() + " DISCOUNT SUCCESS \n--------------------------------------");
                                String message = infoObject.getString("Message");

                                // The discount is added; for sharing, fetch its ids and open the campaign page.
                                if(caller.equals("share")) {
                                    // The form is still filled at this point, so validation passes
                                    // again and refreshes the fields that createBundle will read
                                    // once the ids arrive.
                                    if (validateOrderDiscount()) {
                                        // Only queues the lookup. finish() below runs before its
                                        // reply, and the marketing screen is started from that
                                        // reply.
                                        getCurrentDiscountIds();
                                    }
                                }

                                // Shows the server's own message on success.
                                Toast.makeText(AddOrderDiscountActivity.this, message, Toast.LENGTH_SHORT).show();

                                // Finish Activity
                                finish();
                            } else {
                                // On a non-200 status, the screen stays open with the server
                                // message, so the user can change the form and try again.
                                Helper.appendLogText(className + " - callFinalApi() - onSuccess() - Status NOT 200");
                                String message = infoObject.getString("Message");
                                Toast.makeText(AddOrderDiscountActivity.this, message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Helper.appendLogText(className + " - callFinalApi() - Exception " + Helper.getStackTrace(e));
                            e.printStackTrace();
                            Toast.makeText(AddOrderDiscountActivity.this, "Something went wrong, please try again later.", Toast.LENGTH_SHORT).show();
                            Log.wtf(className + " -> ", "API Called onSuccess -> JSONException -> " + e.getMessage());
                        }
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        // Network failures leave the screen open with a connection toast. Nothing
                        // is retried automatically.
                        Helper.appendLogText(className + " - callFinalApi() - onError(VolleyError volleyError) - Network Error.");
                        volleyError.printStackTrace();
                        Toast.makeText(AddOrderDiscountActivity.this, "Network Error: please check you internet connection and try again.", Toast.LENGTH_SHORT).show();
                    }
                });

            }
        } catch (Exception e) {
            // Catches parse errors from the number fields and anything else thrown before the
            // request is queued, so nothing is sent in those cases.
            Helper.appendLogText(className + " - callFinalApi() - Exception " + Helper.getStackTrace(e));
            e.printStackTrace();
            Toast.makeText(this, "Something went wrong, please try again.", Toast.LENGTH_SHORT).show();
            Log.wtf(className + " -> callFinalApi -> ExceptionMessage -> ", e.getMessage());
        }
    }

    // To Update Order Discount
    private void callFinalUpdateApi() {
        // Edits an existing discount. It uses the same parsing and checks as callFinalApi, adds
        // CampaignId, DealId and Status to the payload, and posts it to UpdateDiscount. On a 200
        // reply it closes the screen, and there is no share follow-up in its callback.
        Helper.appendLogText(className + " - callFinalUpdateApi() called. - To Edit Discount.");
        try {

            // To Send Selected Checkbox As Module Type All || Pickup || Delivery. If not checked send Null.
            selectedModule = getSelectedModule();

            // Percentage Value to Integer
            if (!percentageEditText.getText().toString().trim().isEmpty()) {
                // As in callFinalApi, text that is not a whole number throws, and the outer catch
                // logs it and shows a message.
                percentageValue = Integer.parseInt(percentageEditText.getText().toString().trim());
            }

            // The Maximum Discount Value Double
            if (!maxDiscountValueET.getText().toString().trim().isEmpty()) {
                // Empty max text keeps the earlier value, and the payload then sends 0.0 through
                // the text test below.
                maxDiscountValue = Double.parseDouble(maxDiscountValueET.getText().toString().trim());
            }

            // The Minimum Order Value Double
            if (!minOrderAmountEditText.getText().toString().trim().isEmpty()) {
                minOrderValue = Double.parseDouble(minOrderAmountEditText.getText().toString().trim());
            }

            // Same check order and messages as callFinalApi, with this routine's name in the log
            // lines.
            if (percentageEditText.getText().toString().trim().isEmpty()) {

                Helper.showSnackBar(findViewById(R.id.AddOrderDiscountActivity)
                        , "please enter the percentage of the discount."
                        , "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                Helper.appendLogText(className + " - callFinalUpdateApi() - please enter the percentage of the discount.");

            } else if (percentageValue <= 0) {

                Helper.showSnackBar(findViewById(R.id.AddOrderDiscountActivity)
                        , "percentage of the discount cannot be 0."
                        , "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                Helper.appendLogText(className + " - callFinalUpdateApi() - percentage of the discount cannot be 0.");

            } else if (minOrderAmountEditText.getText().toString().trim().isEmpty()) {

                Helper.showSnackBar(findViewById(R.id.AddOrderDiscountActivity)
                        , "please enter the minimum order amount for the discount."
                        , "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                Helper.appendLogText(className + " - callFinalUpdateApi() - please enter the minimum order amount for the discount.");

            } else if (!cashRadioButton.isChecked() && !percentageRadioButton.isChecked()) {

                Helper.showSnackBar(findViewById(R.id.AddOrderDiscountActivity)
                        , "please select the discount type."
                        , "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                Helper.appendLogText(className + " - callFinalUpdateApi() - please select the discount type.");

            } else if (!isExclusiveYesRadioButton.isChecked() && !isExclusiveNoRadioButton.isChecked()) {

                Helper.showSnackBar(findViewById(R.id.AddOrderDiscountActivity)
                        , "please select if the discount is exclusive or not."
                        , "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                Helper.appendLogText(className + " - callFinalUpdateApi() - please select if the discount is exclusive or not.");

            } else if (startDateTextView.getText().toString().trim().isEmpty()) {

                // As in the add path, only the start label is required. A prefilled end date is
                // resent unchanged.
                Helper.showSnackBar(findViewById(R.id.AddOrderDiscountActivity)
                        , "please select the start date of the discount."
                        , "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                Helper.appendLogText(className + " - callFinalUpdateApi() - please select the start date of the discount.");

            } else {

                Log.wtf(className + " -> ", "updateButton statusSwitch -> " + statusSwitch.isChecked());
                Log.wtf(className + " -> ", "updateButton discountForGuestSwitch -> " + discountForGuestSwitch.isChecked());
                Log.wtf(className + " -> ", "updateButton discountForRegisteredCustomerSwitch -> " + discountForRegisteredCustomerSwitch.isChecked());
                Log.wtf(className + " -> ", "updateButton firstOrderDiscountSwitch -> " + firstOrderDiscountSwitch.isChecked());

                Log.wtf(className + " -> ", "updateButton percentageValue -> " + percentageValue);
                Log.wtf(className + " -> ", "updateButton minOrderValue -> " + minOrderValue);
                Log.wtf(className + " -> ", "updateButton maxDiscountValue -> " + maxDiscountValue);
                Log.wtf(className + " -> ", "updateButton selectedModule -> " + selectedModule);
                Log.wtf(className + " -> ", "updateButton isExclusive -> " + isExclusive);
                Log.wtf(className + " -> ", "updateButton startFromDate -> " + startFromDate);
                Log.wtf(className + " -> ", "updateButton endsInDate -> " + endsInDate);
                Log.wtf(className + " -> ", "updateButton mondayCB -> " + mondayCB.isChecked());
                Log.wtf(className + " -> ", "updateButton tuesdayCB -> " + tuesdayCB.isChecked());
                Log.wtf(className + " -> ", "updateButton wednesdayCB -> " + wednesdayCB.isChecked());
                Log.wtf(className + " -> ", "updateButton thursdayCB -> " + thursdayCB.isChecked());
                Log.wtf(className + " -> ", "updateButton fridayCB -> " + fridayCB.isChecked());
                Log.wtf(className + " -> ", "updateButton saturdayCB -> " + saturdayCB.isChecked());
                Log.wtf(className + " -> ", "updateButton sundayCB -> " + sundayCB.isChecked());

                // Final JSON Object For API Call Of Update Order Discount
                JSONObject mainObject = new JSONObject();
                // Same day object as the add path. The keys here are added in weekday order, which
                // has no effect on the JSON the server reads.
                JSONObject discountDaysObject = new JSONObject();
                try {

                    discountDaysObject.put("Monday", mondayCB.isChecked());
                    discountDaysObject.put("Tuesday", tuesdayCB.isChecked());
                    discountDaysObject.put("Wednesday", wednesdayCB.isChecked());
                    discountDaysObject.put("Thursday", thursdayCB.isChecked());
                    discountDaysObject.put("Friday", fridayCB.isChecked());
                    discountDaysObject.put("Saturday", saturdayCB.isChecked());
                    discountDaysObject.put("Sunday", sundayCB.isChecked());

                    mainObject.put("BrandId", session.getBrandId());
                    // These identify the discount to update. Both are 0 if the extras lacked them.
                    mainObject.put("CampaignId", campaignId);
                    mainObject.put("DealId", dealId);
                    mainObject.put("Discount", percentageValue);
                    // Status is read live from the switch rather than from statusOFDiscount. In
                    // edit mode the switch holds the prefilled value until the user toggles it.
                    mainObject.put("Status", statusSwitch.isChecked());
                    mainObject.put("MinOrderAmount", minOrderValue);
                    mainObject.put("MaxDiscountValue", (maxDiscountValueET.getText().toString().trim().isEmpty()) ? 0.0 : maxDiscountValue);
                    mainObject.put("ValidFrom", startFromDate);
                    mainObject.put("ValidTo", endsInDate);
                    mainObject.put("Exclusive", isExclusive);
                    mainObject.put("IsGuestAllowed", discountForGuestSwitch.isChecked());
                    mainObject.put("IsRegisteredCustomerAllowed", discountForRegisteredCustomerSwitch.isChecked());
                    mainObject.put("FirstOrderDiscount", firstOrderDiscountSwitch.isChecked());
                    // As in the add payload, an empty module is sent as an explicit JSON null.
                    mainObject.put("Module", (selectedModule == null) ? JSONObject.NULL : selectedModule);
                    mainObject.put("DiscountType", selectedDiscountType);
                    mainObject.put("ForWalkIn", walkInSwitch.isChecked());
                    mainObject.put("ForEatIn", eatInSwitch.isChecked());
                    mainObject.put("DiscountDays", discountDaysObject);

                    Log.wtf(className + " -> ", "Update API final object -> " + mainObject);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.wtf(className + " -> Exception while making Update API final object -> ", "Exception -> " + e.getMessage());
                }

                // Also a POST, sent through the same NetworkManager call as the add request.
                String url = "/api/CheckoutDiscount/UpdateDiscount";
                Helper.appendLogText(className + " - callFinalUpdateApi() - API Called. \n\nURL -> " + url + "\n\nObject sent below \n\n" + mainObject.toString());
                networkManager.jsonObjectRequest(mainObject, url, Request.Method.POST, new NetworkCallback() {
                    @Override
                    public void onSuccess(String result) {
                        Helper.appendLogText(className + " - callFinalUpdateApi() - onSuccess()");

                        try {
                            JSONObject object = new JSONObject(result);
                            JSONObject infoObject = object.getJSONObject("Info");

                            Log.wtf(className + " -> ", "Update API Called onSuccess -> status" + infoObject.getInt("Status"));
                            Log.wtf(className + " -> ", "Update API Called onSuccess -> message" + infoObject.getString("Message"));

                            // As with the add request, only a body Status of 200 counts as success
                            // and closes the screen.
                            if (infoObject.getInt("Status") == 200) {
                                Helper.appendLogText(className + " - callFinalUpdateApi() - onSuccess() - Status 200 \n\n--------------------------------------\n" + tag.toUpperCase() + " DISCOUNT SUCCESS \n--------------------------------------");
                                String message = infoObject.getString("Message");
                                Toast.makeText(AddOrderDiscountActivity.this, message, Toast.LENGTH_SHORT).show();

                                // Finish Activity
                                finish();
                            } else {
                                Helper.appendLogText(className + " - callFinalUpdateApi() - onSuccess() - Status NOT 200");
                                String message = infoObject.getString("Message");
                                // Any other status keeps the form open and shows the server
                                // message.
                                Toast.makeText(AddOrderDiscountActivity.this, message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Helper.appendLogText(className + " - callFinalUpdateApi() - Exception " + Helper.getStackTrace(e));
                            e.printStackTrace();
                            Toast.makeText(AddOrderDiscountActivity.this, "Something went wrong, please try again later.", Toast.LENGTH_SHORT).show();
                            Log.wtf(className + " -> ", "Update API Called onSuccess -> JSONException -> " + e.getMessage());
                        }
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        Helper.appendLogText(className + " - callFinalUpdateApi() - onError(VolleyError volleyError) - Network Error.");
                        volleyError.printStackTrace();
                        // A network error keeps the screen open. The user can press the button
                        // again to resend.
                        Toast.makeText(AddOrderDiscountActivity.this, "Network Error: please check you internet connection and try again.", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (Exception e) {
            Helper.appendLogText(className + " - callFinalUpdateApi() - Exception " + Helper.getStackTrace(e));
            e.printStackTrace();
            Toast.makeText(this, "Something went wrong, please try again.", Toast.LENGTH_SHORT).show();
            Log.wtf(className + " -> callFinalUpdateApi -> ExceptionMessage -> ", e.getMessage());
        }
    }

    // Limits the edit text to an amount with at most 3 digits before and 2 after the decimal point.
    private InputFilter getInputFilter() {
        // The filter validates the whole text as it would be after the edit, not just the typed
        // characters, so pastes and edits in the middle are judged the same way as typing at the
        // end.
        return new InputFilter() {
            final int maxDigitsBeforeDecimalPoint = 3;
            final int maxDigitsAfterDecimalPoint = 2;

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Splices the incoming characters into the current text over the replaced range,
                // giving the candidate result. For example, typing "5" after "12." gives "12.5".
                StringBuilder builder = new StringBuilder(dest);
                builder.replace(dstart, dend, source.subSequence(start, end).toString());
                // The pattern allows an optional whole part of one to three digits and an optional
                // point followed by up to two digits. "999.99", ".5" and the empty string match,
                // while "1000" and "1.234" do not.
                if (!builder.toString().matches("(([0-9]{1})([0-9]{0," + (maxDigitsBeforeDecimalPoint - 1) + "})?)?(\\.[0-9]{0," + maxDigitsAfterDecimalPoint + "})?")) {
                    // An empty source means a deletion. If removing text would leave an invalid
                    // value, the removed text is returned so the deletion is undone. For example,
                    // deleting the point from "123.4" would give "1234", so the "." is kept.
                    if (source.length() == 0)
                        return dest.subSequence(dstart, dend);
                    // A rejected insertion adds nothing, so typing a fourth whole digit or a third
                    // decimal is ignored.
                    return "";
                }
                // Null tells Android to accept the change unaltered.
                return null;
            }
        };
    }

    // To select date from the calender.
    private void calenderPicker() {
        // One calendar is shared by both pickers. It starts at the current moment in the London
        // zone and keeps the last chosen day, so the next picker opens on that day.
        Calendar myCalendar = Calendar.getInstance(TimeZone.getTimeZone("Europe/London"));
        // A single listener serves both date views. The flags set by the click handlers decide
        // which pair of fields it writes.
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {

                try {
                    // DatePicker's month is zero-based like Calendar.MONTH, so it is stored
                    // unchanged. For example, January arrives as 0.
                    myCalendar.set(Calendar.YEAR, year);
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                    // Both formatters use the London zone, matching the calendar, so the shown day
                    // and the sent day agree. The display pattern uses the default locale for day
                    // and month names.
                    SimpleDateFormat dateTimeFormat = new SimpleDateFormat("EEE, d MMM yyyy");
                    dateTimeFormat.setTimeZone(TimeZone.getTimeZone("Europe/London"));
                    // The UK locale fixes plain digits and the yyyy-MM-dd shape for the API
                    // string.
                    SimpleDateFormat formatterValidToFrom = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
                    formatterValidToFrom.setTimeZone(TimeZone.getTimeZone("Europe/London"));

                    // True after a tap on the start view and false after a tap on the end view. A
                    // tap on either sets the flag before the dialog opens.
                    if (isStartsFromClicked) {
                        startFromDate = formatterValidToFrom.format(myCalendar.getTime());
                        startDateTextView.setText(dateTimeFormat.format(myCalendar.getTime()));
                        Log.wtf(className, " calenderPicker startFromDate to be sent in API ---> " + startFromDate);
                        Log.wtf(className, " calenderPicker startDateTextView value to be set and show ---> " + dateTimeFormat.format(myCalendar.getTime()));
                    } else {
                        endsInDate = formatterValidToFrom.format(myCalendar.getTime());
                        endDateTextView.setText(dateTimeFormat.format(myCalendar.getTime()));
                        Log.wtf(className, " calenderPicker endsInDate to be sent in API ---> " + endsInDate);
                        Log.wtf(className, " calenderPicker startDateTextView value to be set and show ---> " + dateTimeFormat.format(myCalendar.getTime()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.wtf(className + " -> calenderPicker -> onDateSet -> ExceptionMessage -> ", e.getMessage());
                }
            }
        };

        // Opens a picker for the start date. A prefilled edit date is not loaded into the
        // calendar, so the first picker opens on today.
        startDateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    isStartsFromClicked = true;
                    isEndsInClicked = false;
                    DatePickerDialog datePickerDialog = new DatePickerDialog(AddOrderDiscountActivity.this, date,
                            myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                            myCalendar.get(Calendar.DAY_OF_MONTH));
                    // Days before the current moment cannot be chosen. The end picker has the same
                    // lower bound and no link to the chosen start date.
                    datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
                    datePickerDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.wtf(className + " -> calenderPicker -> startDateTextView onClick -> ExceptionMessage -> ", e.getMessage());
                }
            }
        });

        // Same dialog as the start field, but clearing the start flag makes the listener write
        // endsInDate and the end label.
        endDateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    isStartsFromClicked = false;
                    isEndsInClicked = true;
                    DatePickerDialog datePickerDialog = new DatePickerDialog(AddOrderDiscountActivity.this, date,
                            myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                            myCalendar.get(Calendar.DAY_OF_MONTH));
                    datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
                    datePickerDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.wtf(className + " -> calenderPicker -> endDateTextView onClick -> ExceptionMessage -> ", e.getMessage());
                }
            }
        });
    }

    // To get user selected modules.
    private String getSelectedModule() {
        // Both boxes give "All", delivery alone gives "Delivery", collection alone gives "Pickup",
        // and neither gives null. Those four branches cover every combination, so the "All"
        // default only survives if a check throws.
        String module = "All";
        try {
            if (deliveryCheckBox.isChecked() && collectionCheckBox.isChecked()) {
                module = "All";
            } else if (deliveryCheckBox.isChecked() && !collectionCheckBox.isChecked()) {
                module = "Delivery";
            } else if (collectionCheckBox.isChecked() && !deliveryCheckBox.isChecked()) {
                module = "Pickup";
            } else if (!deliveryCheckBox.isChecked() && !collectionCheckBox.isChecked()) {
                // Null makes the payloads send an explicit JSON null for Module and makes
                // createBundle store a null string.
                module = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return module;
    }

    /**
     * Run after a shared add succeeds. It reads every discount of the brand, takes the first
     * active one as the new deal, stores its campaign and deal ids, and opens the marketing screen
     * with a bundle built from the form.
     */
    private void getCurrentDiscountIds() {
        Helper.appendLogText("OrdersDiscountMainActivity - getDiscounts() called.");

        // The brand id from the session is appended to the path of a GET request that has no body.
        String url = "/api/CheckoutDiscount/getDiscounts/" + session.getBrandId();
        Helper.appendLogText("OrdersDiscountMainActivity - getDiscounts() - API Called. \nURL -> " + url);
        networkManager.jsonObjectRequest(null, url, Request.Method.GET, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                Helper.appendLogText("AddOrderDiscount - getCurrentDiscountIds() - onSuccess()");
                try {

                    JSONObject object = new JSONObject(result);
                    // A body Status other than 200 shows a generic toast, and the marketing screen
                    // is not opened.
                    if (object.getJSONObject("Info").getInt("Status") == 200) {
                        Helper.appendLogText("AddOrderDiscount - getCurrentDiscountIds() - onSuccess() - Status 200");

                        // The Data array is turned back into text and mapped by Jackson, so each
                        // element must fit DiscountModel or readValue throws into the catch below.
                        JSONArray Data = object.getJSONArray("Data");
                        ObjectMapper objectMapper = new ObjectMapper();
                        TypeFactory typeFactory = objectMapper.getTypeFactory();
                        CollectionType collectionType = typeFactory.constructCollectionType(List.class, DiscountModel.class);
                        ArrayList<DiscountModel> discountModelArrayList = objectMapper.readValue(Data.toString(), collectionType);

                        ArrayList<DiscountModel> discountModelActiveArrayList = new ArrayList<>();
                        // Only deals whose status is true are kept, and the first of them supplies
                        // campaignId and dealId, in the order the server returns them. With no
                        // active deal, get(0) throws and the catch below ends the flow with a
                        // message and no screen.
                        for(int i=0; i< discountModelArrayList.size(); i++){
                            if(discountModelArrayList.get(i).getDeal().getStatus()){
                                discountModelActiveArrayList.add(discountModelArrayList.get(i));
                            }
                        }

                        // Get the deal and campaign id of the order discount.
                        campaignId = discountModelActiveArrayList.get(0).getDeal().getFKCampaignId();
                        dealId = discountModelActiveArrayList.get(0).getDeal().getId();

                        // Create and passed to the share campaign page.
                        Bundle addBundle = createBundle();
                        Intent discountIntent = new Intent(AddOrderDiscountActivity.this, MarketingAutomationMainActivity.class);
                        discountIntent.putExtra("Bundle", addBundle);
                        discountIntent.putExtra("Tag", "discount");
                        startActivity(discountIntent);

                        // Logs the ids that were passed on, for matching against the server data.
                        Log.wtf("AddOrderDiscount - getCurrentDiscountIds() - campaign and DealID passed ", campaignId + " " + dealId);

                    } else {
                        Helper.appendLogText("AddOrderDiscount - getCurrentDiscountIds() - onSuccess() - Status NOT 200");
                        Toast.makeText(AddOrderDiscountActivity.this, "Something went wrong, please try again later.", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Helper.appendLogText("AddOrderDiscount - getCurrentDiscountIds() - Exception " + Helper.getStackTrace(e));
                    e.printStackTrace();
                    Toast.makeText(AddOrderDiscountActivity.this, "Something went wrong, please try again later.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                // A network failure here is only logged. No toast is shown, and the marketing
                // screen is not opened.
                Helper.appendLogText("AddOrderDiscount - getCurrentDiscountIds() - onError(VolleyError volleyError) - Network Error.");
                volleyError.printStackTrace();

            }
        });
    }

    /**
     * Most keys match those initialization reads outside add mode, so the bundle has the same
     * shape as the extras this screen is opened with. StartDateFormat and EndDateFormat add the
     * shown label text. Numbers, module and dates come from the fields left by the last validate
     * or submit run, and switches and boxes are read live.
     */
    private Bundle createBundle() {
        Bundle bundle = new Bundle();

        bundle.putInt("BrandId", session.getBrandId());
        bundle.putInt("CampaignId", campaignId);
        bundle.putInt("DealId", dealId);
        bundle.putInt("Discount", percentageValue);
        // Always true, whatever the status switch shows.
        bundle.putBoolean("Status", true);
        bundle.putBoolean("IsGuestAllowed", discountForGuestSwitch.isChecked());
        bundle.putBoolean("IsRegisteredCustomerAllowed", discountForRegisteredCustomerSwitch.isChecked());
        bundle.putString("ValidFrom", startFromDate);
        bundle.putString("ValidTo", endsInDate);

        // Both branches give the same value, so a null module is stored as a null string.
        bundle.putString("Module", (selectedModule == null) ? null : selectedModule);
        bundle.putString("DiscountType", selectedDiscountType);
        bundle.putDouble("MinOrderAmount", minOrderValue);
        // Mirrors the payload rule: empty max text gives 0.0, otherwise the last parsed value is
        // used.
        bundle.putDouble("MaxDiscountValue", (maxDiscountValueET.getText().toString().trim().isEmpty()) ? 0.0 : maxDiscountValue);
        bundle.putBoolean("Exclusive", isExclusive);
        bundle.putBoolean("FirstOrderDiscount", firstOrderDiscountSwitch.isChecked());
        bundle.putBoolean("ForWalkIn", walkInSwitch.isChecked());
        // The readable labels travel with the raw yyyy-MM-dd strings, so the receiver has both
        // forms without reformatting.
        bundle.putString("StartDateFormat", startDateTextView.getText().toString());
        bundle.putString("EndDateFormat", endDateTextView.getText().toString());

        bundle.putBoolean("Monday", mondayCB.isChecked());
        bundle.putBoolean("Tuesday", tuesdayCB.isChecked());
        bundle.putBoolean("Thursday", thursdayCB.isChecked());
        bundle.putBoolean("Wednesday", wednesdayCB.isChecked());
        bundle.putBoolean("Friday", fridayCB.isChecked());
        bundle.putBoolean("Saturday", saturdayCB.isChecked());
        bundle.putBoolean("Sunday", sundayCB.isChecked());


        return bundle;
    }

    //  To Go Back To Previous Activity
    @Override
    public void onBackPressed() {
        // Back is handed to the drawer helper instead of the default handling, so its own
        // behaviour decides what closing looks like.
        onBackPressedAnyWhere();
    }

}
