/*
 * Lets a merchant create a new order promo code or edit an existing one, and sends it as a JSON
 * POST through NetworkManager to either the add or the update promotion endpoint. The "Tag" intent
 * extra picks the mode at start. "Add" shows a collapsible advance section, and any other value
 * preloads every field from the intent extras and shows them all. In add mode the toggle's label
 * is also the state flag: "Cancel" means the full form is open and the full body is built, and any
 * other label sends a simple body with fixed defaults. Each submit path parses the text fields
 * into shared members, checks them in a fixed order, and only then builds the request; sharing
 * reuses those members to fill a Bundle for the marketing screen.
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
import com.pritano.business.model.PromoModels.PromoModel;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;
import com.pritano.business.view.MarketingAutomation.MarketingAutomationMainActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps the form's widgets and the values parsed from them as fields, so the three submit methods,
 * validateOrderPromo and createBundle all read the same state. createBundle takes the numbers and
 * the module from whatever the last parse stored rather than from the widgets, so the order in
 * which these methods run matters.
 */
public class AddOrderPromoActivity extends MainDrawerActivity {
    final String className = getClass().getSimpleName();
    /**
     * Only the radio listener and the edit preload change this, and each stores only "Cash" or
     * "Percentage". The value is sent as PromoType and copied into the share bundle.
     */
    private String selectedPromoType = "Cash"; // this is the selective type (cash,percentage)
    private SessionManager session; // helps to get session value
    private HashMap<String, String> merchantSession; // hashmap to fetch merchant shared preference
    /**
     * Set from the "PromoCode" extra only when that extra is non-blank. The request bodies read
     * the edit text directly, so any change the user makes afterwards is what gets sent.
     */
    private String promoCode = ""; // promo code passed in for editing
    /**
     * Recomputed by getSelectedModule at the start of every submit and validation, so it matches
     * the two module check boxes at that moment. A null value is sent as JSON null.
     */
    private String selectedModule = null; // module (all, pickup, delivery)
    private EditText promoCodeET, promoDiscountAmountET, maxDiscountValueET, promoMinimumOrderAmountET, promoMaxUsageET, perCustomerUsageLimitET; // edittexts
    private CheckBox deliveryCheckBox, collectionCheckBox, excludeWalletCheckBox, excludeDiscountCheckBox, mondayCB, tuesdayCB, wednesdayCB, thursdayCB, fridayCB, saturdayCB, sundayCB; //check boxes
    private RadioGroup promoTypeRadioGroup; //radio group
    private Switch walkInSwitch, dineInSwitch, eatInSwitch, statusSwitch, promoForGuestSwitch, promoForRegisteredCustomerSwitch, firstOrderSwitch, customerSpecificSwitch;
    private RadioButton cashRadioButton, percentageRadioButton; // radio buttons
    private TextView startDateTextView, endDateTextView, doneButtonTv, advanceOptionBtnTv;
    private LinearLayout doneButton, shareCampaignButton, advanceOptionLayout, advanceOptionBtn, statusMainLinearLayout;
    private NetworkManager networkManager;
    /**
     * Both hold "yyyy-MM-dd" strings for the API, kept apart from the longer display text in the
     * date views. The date picker and the edit extras fill them. startFromDate is also overwritten
     * with today's London date by the simple add path and by createBundle. Both stay null until
     * one of these runs.
     */
    private String startFromDate, endsInDate;
    /**
     * Replaced in initialization by the "Tag" extra. Only the exact value "Add" takes the add
     * path, and every other value is treated as an edit.
     */
    private String tag = "Add";
    /**
     * One date listener serves both date views. This flag, set by the view that opened the picker,
     * decides whether the chosen day becomes the start date or the end date.
     */
    private boolean isStartsFromClicked = false;
    private boolean isEndsInClicked = false;
    /**
     * Seeded from the "Status" extra and kept in step with the status switch by its listener. The
     * update body reads the switch itself.
     */
    private boolean statusOFPromo = false;
    /**
     * Filled by parsing the edit texts at the start of each submit or validation. A blank field
     * leaves the previous value in place, so these start at zero and are never reset.
     */
    private double minOrderValue = 0d, discountAmount = 0d, maxDiscountValue = 0d;
    private ImageView advanceOptionBtnRightArrow, advanceOptionBtnDownArrow;
    /**
     * Integer counterparts of the two usage fields, parsed the same way as the amounts above; both
     * start at 0.
     */
    private int perCustomerUsage, maxUsage;
    /**
     * Come from the edit extras, or in add mode from getCurrentPromoIds after the add succeeds.
     * They name the promotion in the update body and in the share bundle, and stay 0 for a new
     * promo until that lookup runs.
     */
    private int campaignId = 0, promotionId = 0;
    /**
     * Holds the intent extras, and is filled only in edit mode.
     */
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Helper.appendLogText("AddOrderPromoActivity - Started - onCreate()");
        // The brand id sent in every request, and the marketing flag that controls the share
        // button, come from this SessionManager.
        session = new SessionManager(getApplicationContext(), className);
        merchantSession = session.getUserInfo();
        networkManager = NetworkManager.getInstance(this);
        // setupHeader and initialization look views up by id, so they run only after
        // onCreateDrawer has been given this screen's layout.
        onCreateDrawer(savedInstanceState, R.layout.activity_add_order_promo);
        // Keeps the display on while the form is open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setupHeader();
        // Reads the intent, binds the widgets, fills the edit form and wires every listener; its
        // failure paths are noted inside.
        initialization();
    }


    // set the standard header by skipping this code in all activities
    private void setupHeader() {
        // If the header view is absent, findViewById returns null and setOnClickListener throws.
        // The catch logs it and the screen carries on without a working menu button.
        try {
            ImageView menuBtn = findViewById(R.id.idToggleBtn);
            // The tap is logged first, then handed to the drawer activity's openDrawerAnyWhere.
            menuBtn.setOnClickListener(v -> {
                        Helper.appendLogText("AddOrderPromoActivity - Side Menu Button Clicked.");
                        openDrawerAnyWhere();
                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf(className + " -> setupHeader -> ExceptionMessage -> ", e.getMessage());
        }
    }

    // this method basically used to get passed bundle values if user come for edit the promo and also the user came for add promo other things are
    // initialized here
    private void initialization() {
        try {
            // getStringExtra returns null when "Tag" is absent. The first equals call on the tag
            // then throws, and the outer catch ends initialization before the done and share
            // listeners are attached.
            tag = getIntent().getStringExtra("Tag");
            Helper.appendLogText("AddOrderPromoActivity - User is here to \"" + tag + "\" Promo Code.");
            promoCodeET = findViewById(R.id.idAddOrderPromoDiscountPercentageET);
            promoDiscountAmountET = findViewById(R.id.idAddOrderPromoDiscountAmountET);
            maxDiscountValueET = findViewById(R.id.idAddOrderPromoMaxDiscountValueET);
            promoMinimumOrderAmountET = findViewById(R.id.idAddOrderPromoMinOrderAmountET);
            promoMaxUsageET = findViewById(R.id.idAddOrderPromoMaxUsageET);
            perCustomerUsageLimitET = findViewById(R.id.idAddOrderPerCustomerUsageLimitET);
            startDateTextView = findViewById(R.id.idAddOrderPromoStartDateETV);
            endDateTextView = findViewById(R.id.idAddOrderPromoEndDateETV);
            doneButton = findViewById(R.id.idAddOrderPromoDoneButtonLayout);
            doneButtonTv = findViewById(R.id.idAddOrderPromoDoneButtonTv);
            promoTypeRadioGroup = findViewById(R.id.idAddOrderPromoTypeRadioGroup);
            excludeWalletCheckBox = findViewById(R.id.idAddOrderPromoExcludeWalletCheckBox);
            excludeDiscountCheckBox = findViewById(R.id.idAddOrderPromoExcludeDiscountCheckBox);
            cashRadioButton = findViewById(R.id.idAddOrderPromoTypeCashRadioButton);
            percentageRadioButton = findViewById(R.id.idAddOrderPromoTypePercentageRadioButton);
            deliveryCheckBox = findViewById(R.id.idAddOrderPromoModuleDeliveryCheckBox);
            collectionCheckBox = findViewById(R.id.idAddOrderPromoModuleCollectionCheckBox);
            walkInSwitch = findViewById(R.id.idAddOrderPromoWalkInSwitch);
            dineInSwitch = findViewById(R.id.idAddOrderPromoDineInSwitch);
            eatInSwitch = findViewById(R.id.idAddOrderPromoEatInSwitch);
            statusMainLinearLayout = findViewById(R.id.idAddOrderPromoActiveStatusMainLayout);
            statusSwitch = findViewById(R.id.idAddOrderPromoActiveStatusSwitch);
            promoForGuestSwitch = findViewById(R.id.idAddOrderPromoForGuestSwitch);
            promoForRegisteredCustomerSwitch = findViewById(R.id.idAddOrderPromoForRegisteredCustomerSwitch);
            firstOrderSwitch = findViewById(R.id.idAddOrderPromoFirstOrderSwitch);
            customerSpecificSwitch = findViewById(R.id.idAddOrderPromoCustomerSpecificSwitch);
            shareCampaignButton = findViewById(R.id.idAddOrderPromoShareButtonLayout);
            advanceOptionLayout = findViewById(R.id.idAddOrderPromoAdvanceOptionLayout);
            advanceOptionBtn = findViewById(R.id.idAddOrderPromoAdvanceOptionBtnLayout);
            advanceOptionBtnTv = findViewById(R.id.idAddOrderPromoAdvanceOptionBtnText);
            advanceOptionBtnRightArrow = findViewById(R.id.idAddOrderPromoAdvanceOptionBtnRightArrow);
            advanceOptionBtnDownArrow = findViewById(R.id.idAddOrderPromoAdvanceOptionBtnDownArrow);
            mondayCB = findViewById(R.id.idAddOrderPromoMondayCheckBox);
            tuesdayCB = findViewById(R.id.idAddOrderPromoTuesdayCheckBox);
            wednesdayCB = findViewById(R.id.idAddOrderPromoWednesdayCheckBox);
            thursdayCB = findViewById(R.id.idAddOrderPromoThursdayCheckBox);
            fridayCB = findViewById(R.id.idAddOrderPromoFridayCheckBox);
            saturdayCB = findViewById(R.id.idAddOrderPromoSaturdayCheckBox);
            sundayCB = findViewById(R.id.idAddOrderPromoSundayCheckBox);
            // calenderPicker attaches click listeners to the two date views, so it has to run
            // after their lookup above.
            calenderPicker();

            // add inputfilters
            promoMinimumOrderAmountET.setFilters(new InputFilter[]{getInputFilter()});
            promoDiscountAmountET.setFilters(new InputFilter[]{getInputFilter()});
            maxDiscountValueET.setFilters(new InputFilter[]{getInputFilter()});
            perCustomerUsageLimitET.setFilters(new InputFilter[]{getIntegerInputFilter(1)});


            // promo type selection listener
            promoTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // The promo type is chosen from the checked button's visible text, so the
                    // labels must read exactly "Cash" or "Percentage". Any other label leaves
                    // selectedPromoType at its last value.
                    RadioButton rb = findViewById(checkedId);
                    String msg = rb.getText().toString();
                    if (msg.equals("Cash")) {
                        selectedPromoType = "Cash";
                    }
                    if (msg.equals("Percentage")) {
                        selectedPromoType = "Percentage";
                    }
                    Log.wtf("AddOrderPromoActivity", "promoTypeRadioGroup CheckedChangeListener() selectedPromoType ---> " + selectedPromoType);
                }
            });

            // Copies the status switch into statusOFPromo on every change, including changes made
            // by setChecked during the edit preload.
            statusSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    statusOFPromo = isChecked;
                }
            });

            // Only "Edit" gets the Update label, but any tag other than "Add" still takes the edit
            // path below and the update API on submit.
            if (tag.equals("Edit")) {
                doneButtonTv.setText("Update");
            } else {
                doneButtonTv.setText("Done");
            }

            // if condition for checking here it is come for Add Promo or Update Promo
            if (tag.equals("Add")) {
                statusMainLinearLayout.setVisibility(View.GONE);
                advanceOptionBtn.setVisibility(View.VISIBLE);
                advanceOptionBtnToggle("cancel");
                advanceOptionBtn.setOnClickListener(view -> {
                    advanceOptionBtnToggle(advanceOptionBtnTv.getText().toString());
                });
            } else {
                // else part means the user come for update promo
                try {
                    statusMainLinearLayout.setVisibility(View.VISIBLE);
                    advanceOptionBtn.setVisibility(View.GONE);
                    advanceOptionLayout.setVisibility(View.VISIBLE);
                    // The edit form always shows every field, so the label is set to match it.
                    advanceOptionBtnToggle("");
                    // Every field below is read from these extras. Bundle getters return false, 0
                    // or 0.0 for absent primitive keys, so a missing key shows as off or zero
                    // rather than failing.
                    bundle = getIntent().getExtras();
                    if (bundle != null) {
                        Log.wtf("AddOrderDiscountActivity -> ", "Passed bundle values -> " + bundle);
                        statusSwitch.setChecked(bundle.getBoolean("Status"));
                        promoForGuestSwitch.setChecked(bundle.getBoolean("IsGuestAllowed"));
                        promoForRegisteredCustomerSwitch.setChecked(bundle.getBoolean("IsRegisteredCustomerAllowed"));
                        firstOrderSwitch.setChecked(bundle.getBoolean("FirstOrderPromotion"));
                        // Matches the switch set just above. setChecked also fires the listener
                        // when the state changes, and the listener stores the same value.
                        statusOFPromo = bundle.getBoolean("Status");
                        // These ids never appear on the form, but they are sent back in the update
                        // body and the share bundle to name the promotion being edited.
                        campaignId = bundle.getInt("CampaignId");
                        promotionId = bundle.getInt("PromotionId");
                        // Locale.US forces a dot as the decimal separator, so the amount filter
                        // and parseDouble accept the text later; 12.5 shows as "12.50". setText
                        // also runs the field's input filter, so a value above 999.99 is refused
                        // by it and the field stays empty.
                        promoDiscountAmountET.setText(String.format(Locale.US, "%.2f", bundle.getDouble("Discount")));
                        maxDiscountValueET.setText(String.format(Locale.US, "%.2f", bundle.getDouble("MaxDiscountValue")));
                        promoMinimumOrderAmountET.setText(String.format(Locale.US, "%.2f", bundle.getDouble("MinOrderAmount")));
                        // Max usage has no input filter, so any int shows as it is.
                        promoMaxUsageET.setText(String.valueOf(bundle.getInt("MaxUsage")));
                        // A limit of 0, which is also what getInt returns for an absent key, is
                        // shown as blank, because the integer filter admits only 1 to 999. The
                        // submit checks then require the user to fill it in.
                        if (bundle.getInt("PerCustomerUsageLimit") != 0) {
                            perCustomerUsageLimitET.setText(String.valueOf(bundle.getInt("PerCustomerUsageLimit")));
                        } else {
                            perCustomerUsageLimitET.setText("");
                        }
                        // The promo code field is left untouched when the extra is null or blank.
                        if ((bundle.getString("PromoCode") != null) && !(bundle.getString("PromoCode").trim().isEmpty())) {
                            promoCode = bundle.getString("PromoCode");
                            promoCodeET.setText(promoCode);
                        }

                        // getString returns null for an absent "PromoType", so equals on it throws
                        // and the catch below closes the screen. Any value other than "Cash",
                        // including "Percentage", checks the percentage button.
                        if (bundle.getString("PromoType").equals("Cash")) {
                            cashRadioButton.setChecked(true);
                            selectedPromoType = "Cash";
                        } else {
                            percentageRadioButton.setChecked(true);
                            selectedPromoType = "Percentage";
                        }


                        // "All" ticks both boxes and "Delivery" ticks only delivery. Any other
                        // non-blank value, such as the "Pickup" that getSelectedModule produces,
                        // ticks only collection. A blank or absent module clears both boxes, which
                        // maps back to a null module on submit.
                        if ((bundle.getString("Module") != null) && !(bundle.getString("Module").trim().isEmpty())) {
                            if (bundle.getString("Module").equals("All")) {
                                deliveryCheckBox.setChecked(true);
                                collectionCheckBox.setChecked(true);
                            } else {
                                if (bundle.getString("Module").equals("Delivery")) {
                                    deliveryCheckBox.setChecked(true);
                                } else {
                                    collectionCheckBox.setChecked(true);
                                }
                            }
                        } else {
                            deliveryCheckBox.setChecked(false);
                            collectionCheckBox.setChecked(false);
                        }

                        // Missing keys leave these off, because getBoolean defaults to false.
                        walkInSwitch.setChecked(bundle.getBoolean("ForWalkIn"));
                        dineInSwitch.setChecked(bundle.getBoolean("ForDineIn"));
                        eatInSwitch.setChecked(bundle.getBoolean("ForEatIn"));
                        customerSpecificSwitch.setChecked(bundle.getBoolean("IsCustomerSpecificPromotion"));
                        excludeWalletCheckBox.setChecked(bundle.getBoolean("ExcludeWallet"));
                        excludeDiscountCheckBox.setChecked(bundle.getBoolean("ExcludeDiscount"));
                        //for start date
                        if ((bundle.getString("ValidFrom") != null) && !(bundle.getString("ValidFrom").trim().isEmpty())) {
                            startFromDate = bundle.getString("ValidFrom");
                            SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy");
                            SimpleDateFormat inputSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
                            try {
                                if ((startFromDate != null) && !(startFromDate.trim().isEmpty())) {
                                    Date startDate = inputSdf.parse(startFromDate);
                                    startDateTextView.setText(sdf.format(startDate));
                                } else {
                                    startDateTextView.setText("");
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                                startDateTextView.setText("");
                            }
                        }
                        //for end date
                        if ((bundle.getString("ValidTo") != null) && !(bundle.getString("ValidTo").trim().isEmpty())) {
                            endsInDate = bundle.getString("ValidTo");
                            SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy");
                            SimpleDateFormat inputSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
                            try {
                                if ((endsInDate != null) && !(endsInDate.trim().isEmpty())) {
                                    Date endsDate = inputSdf.parse(endsInDate);
                                    endDateTextView.setText(sdf.format(endsDate));
                                } else {
                                    endDateTextView.setText("");
                                }

                            } catch (ParseException e) {
                                e.printStackTrace();
                                endDateTextView.setText("");
                            }
                        }
                        // Each weekday arrives as its own key and maps directly onto its check
                        // box.
                        mondayCB.setChecked(bundle.getBoolean("Monday"));
                        tuesdayCB.setChecked(bundle.getBoolean("Tuesday"));
                        wednesdayCB.setChecked(bundle.getBoolean("Wednesday"));
                        thursdayCB.setChecked(bundle.getBoolean("Thursday"));
                        fridayCB.setChecked(bundle.getBoolean("Friday"));
                        saturdayCB.setChecked(bundle.getBoolean("Saturday"));
                        sundayCB.setChecked(bundle.getBoolean("Sunday"));
                    }
                } catch (Exception e) {
                    Helper.appendLogText("AddOrderPromoActivity - Exception " + Helper.getStackTrace(e));
                    e.printStackTrace();
                    Log.wtf("AddOrderPromoActivity -> ", "Edit else exception in try block some data was wrong -> Exception -> " + e.getMessage());
                    finish();
                    Toast.makeText(this, "Unable to get complete data from network for this promo.", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf(className + " -> initialization -> ExceptionMessage -> ", e.getMessage());
            return;
        }

        // done button listener
        try {
            doneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tag.equals("Add")) {
                        Helper.appendLogText("AddOrderPromoActivity - Done Button Clicked To \"" + tag + "\" Promo Code.");
                        if (advanceOptionBtnTv.getText().toString().trim().toLowerCase().equals("cancel")) {
                            Helper.appendLogText("AddOrderPromoActivity - Done Button Clicked To \"" + tag + "\" Advance Promo Code.");
                            callFinalApi("done");
                        } else {
                            Helper.appendLogText("AddOrderPromoActivity - Done Button Clicked To \"" + tag + "\" Simple Promo Code.");
                            // The collapsed form carries only code, discount and type, so the
                            // simple request is used.
                            callFinalSimpleApi("done");
                        }
                    } else {
                        Helper.appendLogText("AddOrderPromoActivity - Done Button Clicked To \"" + tag + "\" Promo Code.");
                        callFinalUpdateApi();
                    }
                }
            });
            // share button visibility logic
            if (session.getMarketingAutomationEnabled()) {
                shareCampaignButton.setVisibility(View.VISIBLE);
            } else {
                shareCampaignButton.setVisibility(View.GONE);
            }
            shareCampaignButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // In add mode the same two requests run as for Done, but with caller "share".
                    // The share screen is then opened later from the success handler, once the new
                    // promotion's ids have been looked up.
                    if (tag.equals("Add")) {
                        if (advanceOptionBtnTv.getText().toString().trim().toLowerCase().equals("cancel")) {
                            Helper.appendLogText("AddOrderPromoActivity - Done Button Clicked To \"" + tag + "\" Advance Promo Code.");
                            callFinalApi("share");
                        } else {
                            Helper.appendLogText("AddOrderPromoActivity - Done Button Clicked To \"" + tag + "\" Simple Promo Code.");
                            callFinalSimpleApi("share");
                        }
                    } else {
                        // In edit mode the update request is queued first. Without waiting for its
                        // reply, the form is checked again and the share screen opens with the
                        // current values and the existing ids, whether or not the update later
                        // succeeds.
                        Helper.appendLogText("AddOrderPromoActivity - Share Button Clicked To \"" + tag + "\" discount.");
                        callFinalUpdateApi();
                        if (validateOrderPromo()) {
                            Bundle bundle2 = createBundle();
                            Intent shareIntent = new Intent(AddOrderPromoActivity.this, MarketingAutomationMainActivity.class);
                            shareIntent.putExtra("Bundle", bundle2);
                            shareIntent.putExtra("Tag", "promotion");
                            startActivity(shareIntent);
                        }
                    }
                }
            });
        } catch (
                Exception e) {
            e.printStackTrace();
            Log.wtf(className + " -> initialization -> ExceptionMessage -> ", e.getMessage());
        }

    }

    // method for validating the order promo data with all the validation
    private boolean validateOrderPromo() {
        // Runs the checks of callFinalApi or callFinalSimpleApi, chosen by the same advance label,
        // but sends nothing. It returns true only when every check passes and shows a snack bar
        // for the first check that fails. It also refreshes the parsed members and selectedModule
        // that createBundle reads, so it has to run before createBundle.
        try {
            // In edit mode the label always reads "Cancel", so this full branch is the one used
            // there.
            if (advanceOptionBtnTv.getText().toString().trim().toLowerCase().equals("cancel")) {
                selectedModule = getSelectedModule();
                // Parsing comes before the checks. A non-numeric value throws, and the catch at
                // the end logs it and returns false without showing any message.
                if (!promoDiscountAmountET.getText().toString().trim().isEmpty()) {
                    discountAmount = Double.parseDouble(promoDiscountAmountET.getText().toString().trim());
                }
                if (!maxDiscountValueET.getText().toString().trim().isEmpty()) {
                    maxDiscountValue = Double.parseDouble(maxDiscountValueET.getText().toString().trim());
                }
                if (!promoMaxUsageET.getText().toString().trim().isEmpty()) {
                    maxUsage = Integer.parseInt(promoMaxUsageET.getText().toString().trim());
                }
                if (!perCustomerUsageLimitET.getText().toString().trim().isEmpty()) {
                    perCustomerUsage = Integer.parseInt(perCustomerUsageLimitET.getText().toString().trim());
                }
                if (!promoMinimumOrderAmountET.getText().toString().trim().isEmpty()) {
                    minOrderValue = Double.parseDouble(promoMinimumOrderAmountET.getText().toString().trim());
                }

                // Checks run in a fixed order and stop at the first failure: code, discount
                // present, discount above zero, minimum order, max usage, per-customer limit,
                // type, start date. For example, a discount of "0" passes the blank check, parses
                // to 0.0 and stops at the zero check. An end date is never required.
                if (promoCodeET.getText().toString().trim().isEmpty()) {
                    Helper.showSnackBar(findViewById(R.id.AddOrderPromoActivity), "please enter the promo code", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                    Helper.appendLogText("AddOrderPromoActivity - callFinalApi() - please enter the promo code");
                } else if (promoDiscountAmountET.getText().toString().trim().isEmpty()) {
                    Helper.showSnackBar(findViewById(R.id.AddOrderPromoActivity), "please enter the promo code discount amount.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                    Helper.appendLogText("AddOrderPromoActivity - callFinalApi() - please enter the promo code discount amount.");
                } else if (discountAmount <= 0d) {
                    Helper.showSnackBar(findViewById(R.id.AddOrderPromoActivity), "promo code discount amount cannot be 0.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                    Helper.appendLogText("AddOrderPromoActivity - callFinalApi() - promo code discount amount cannot be 0.");
                } else if (promoMinimumOrderAmountET.getText().toString().trim().isEmpty()) {
                    Helper.showSnackBar(findViewById(R.id.AddOrderPromoActivity), "please enter the minimum order amount for the promo code.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                    Helper.appendLogText("AddOrderPromoActivity - callFinalApi() - please enter the minimum order amount for the promo code.");
                } else if (promoMaxUsageET.getText().toString().trim().isEmpty()) {
                    Helper.showSnackBar(findViewById(R.id.AddOrderPromoActivity), "please enter the max usage for the promo code.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                    Helper.appendLogText("AddOrderPromoActivity - callFinalApi() - please enter the max usage for the promo code.");
                } else if (perCustomerUsageLimitET.getText().toString().trim().isEmpty()) {
                    Helper.showSnackBar(findViewById(R.id.AddOrderPromoActivity), "please enter per customer usage limit for the promo code.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                    Helper.appendLogText("AddOrderPromoActivity - callFinalApi() - please enter per customer usage limit for the promo code.");
                } else if (!cashRadioButton.isChecked() && !percentageRadioButton.isChecked()) {
                    Helper.showSnackBar(findViewById(R.id.AddOrderPromoActivity), "please select the type for the promo code.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                    Helper.appendLogText("AddOrderPromoActivity - callFinalApi() - please select the type for the promo code.");
                } else if (startDateTextView.getText().toString().trim().isEmpty()) {
                    Helper.showSnackBar(findViewById(R.id.AddOrderPromoActivity), "please select the start date of the promo code.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                    Helper.appendLogText("AddOrderPromoActivity - callFinalApi() - please select the start date of the promo code.");
                } else {
                    Log.wtf(className + " -> ", "doneButton statusSwitch -> " + statusSwitch.isChecked());
                    Log.wtf(className + " -> ", "doneButton promoForGuestSwitch -> " + promoForGuestSwitch.isChecked());
                    Log.wtf(className + " -> ", "doneButton promoForRegisteredCustomerSwitch -> " + promoForRegisteredCustomerSwitch.isChecked());
                    Log.wtf(className + " -> ", "doneButton firstOrderSwitch -> " + firstOrderSwitch.isChecked());
                    Log.wtf(className + " -> ", "doneButton promo code -> " + promoCodeET.getText().toString());
                    Log.wtf(className + " -> ", "doneButton minOrderValue -> " + minOrderValue);
                    Log.wtf(className + " -> ", "doneButton selectedModule -> " + selectedModule);
                    Log.wtf(className + " -> ", "doneButton perCustomerUsage -> " + perCustomerUsage);
                    Log.wtf(className + " -> ", "doneButton selectedPromoType -> " + selectedPromoType);
                    Log.wtf(className + " -> ", "doneButton excludeWalletCheckBox.isChecked() -> " + excludeWalletCheckBox.isChecked());
                    Log.wtf(className + " -> ", "doneButton excludeDiscountCheckBox.isChecked() -> " + excludeDiscountCheckBox.isChecked());
                    Log.wtf(className + " -> ", "doneButton startFromDate -> " + startFromDate);
                    Log.wtf(className + " -> ", "doneButton endsInDate -> " + endsInDate);
                    Log.wtf(className + " -> ", "doneButton discountAmount -> " + discountAmount);
                    Log.wtf(className + " -> ", "doneButton maxDiscountValue -> " + maxDiscountValue);
                    Log.wtf(className + " -> ", "doneButton mondayCB -> " + mondayCB.isChecked());
                    Log.wtf(className + " -> ", "doneButton tuesdayCB -> " + tuesdayCB.isChecked());
                    Log.wtf(className + " -> ", "doneButton wednesdayCB -> " + wednesdayCB.isChecked());
                    Log.wtf(className + " -> ", "doneButton thursdayCB -> " + thursdayCB.isChecked());
                    Log.wtf(className + " -> ", "doneButton fridayCB -> " + fridayCB.isChecked());
                    Log.wtf(className + " -> ", "doneButton saturdayCB -> " + saturdayCB.isChecked());
                    Log.wtf(className + " -> ", "doneButton sundayCB -> " + sundayCB.isChecked());
                    return true;
                }
            } else {
                // The simple branch needs only the code, a positive discount and a type, the same
                // as callFinalSimpleApi.
                Helper.appendLogText("AddOrderPromoActivity - Done Button Clicked To \"" + tag + "\" Simple Promo Code.");
                selectedModule = getSelectedModule();
                if (!promoDiscountAmountET.getText().toString().trim().isEmpty()) {
                    discountAmount = Double.parseDouble(promoDiscountAmountET.getText().toString().trim());
                }

                if (promoCodeET.getText().toString().trim().isEmpty()) {
                    Helper.showSnackBar(findViewById(R.id.AddOrderPromoActivity), "please enter the promo code", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                    Helper.appendLogText("AddOrderPromoActivity - callFinalSimpleApi() - please enter the promo code");
                } else if (promoDiscountAmountET.getText().toString().trim().isEmpty()) {
                    Helper.showSnackBar(findViewById(R.id.AddOrderPromoActivity), "please enter the promo code discount amount.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                    Helper.appendLogText("AddOrderPromoActivity - callFinalSimpleApi() - please enter the promo code discount amount.");
                } else if (discountAmount <= 0d) {
                    Helper.showSnackBar(findViewById(R.id.AddOrderPromoActivity), "promo code discount amount cannot be 0.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                    Helper.appendLogText("AddOrderPromoActivity - callFinalSimpleApi() - promo code discount amount cannot be 0.");
                } else if (!cashRadioButton.isChecked() && !percentageRadioButton.isChecked()) {
                    Helper.showSnackBar(findViewById(R.id.AddOrderPromoActivity), "please select the type for the promo code.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                    Helper.appendLogText("AddOrderPromoActivity - callFinalSimpleApi() called. - please select the type for the promo code.");
                } else {
                    Log.wtf(className + " -> ", "doneButton promo code -> " + promoCodeET.getText().toString());
                    Log.wtf(className + " -> ", "doneButton selectedPromoType -> " + selectedPromoType);
                    Log.wtf(className + " -> ", "doneButton discountAmount -> " + discountAmount);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("AddOrderDiscountActivity -> Exception while making API final object -> ", "Exception -> " + e.getMessage());
        }
        return false;
    }

    // advance option view toggle method
    private void advanceOptionBtnToggle(String btnTxt) {
        // The label written here is the state that other methods read. "cancel", in any letter
        // case, collapses the section and writes "Advance Options". Any other text, including "",
        // expands it and writes "Cancel". Done, share, validateOrderPromo and createBundle all
        // compare the label with "cancel" to tell whether the full form is open.
        if (btnTxt.trim().toLowerCase().equals("cancel")) {
            advanceOptionLayout.setVisibility(View.GONE);
            advanceOptionBtnRightArrow.setVisibility(View.VISIBLE);
            advanceOptionBtnDownArrow.setVisibility(View.GONE);
            advanceOptionBtnTv.setText("Advance Options");
            // A grey border marks the collapsed state and a red border the open state.
            advanceOptionBtn.setBackground(getResources().getDrawable(R.drawable.square_border_grey));
        } else {
            advanceOptionLayout.setVisibility(View.VISIBLE);
            advanceOptionBtnRightArrow.setVisibility(View.GONE);
            advanceOptionBtnDownArrow.setVisibility(View.VISIBLE);
            advanceOptionBtnTv.setText("Cancel");
            advanceOptionBtn.setBackground(getResources().getDrawable(R.drawable.red_square_border));
        }
    }

    // method for creating final json object for simple promo and posting to API
    private void callFinalSimpleApi(String caller) {
        // Sends a promo built from only the code, discount and type, with every other field fixed.
        // The caller is "done" or "share", and it is read only in the success handler.
        Helper.appendLogText("AddOrderPromoActivity - callFinalSimpleApi() called. - To Add New Promo Code.");
        try {
            selectedModule = getSelectedModule();
            if (!promoDiscountAmountET.getText().toString().trim().isEmpty()) {
                discountAmount = Double.parseDouble(promoDiscountAmountET.getText().toString().trim());
            }
            // The same three checks, in the same order, as the simple branch of
            // validateOrderPromo.
            if (promoCodeET.getText().toString().trim().isEmpty()) {
                Helper.showSnackBar(findViewById(R.id.AddOrderPromoActivity), "please enter the promo code", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                Helper.appendLogText("AddOrderPromoActivity - callFinalSimpleApi() - please enter the promo code");
            } else if (promoDiscountAmountET.getText().toString().trim().isEmpty()) {
                Helper.showSnackBar(findViewById(R.id.AddOrderPromoActivity), "please enter the promo code discount amount.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                Helper.appendLogText("AddOrderPromoActivity - callFinalSimpleApi() - please enter the promo code discount amount.");
            } else if (discountAmount <= 0d) {
                Helper.showSnackBar(findViewById(R.id.AddOrderPromoActivity), "promo code discount amount cannot be 0.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                Helper.appendLogText("AddOrderPromoActivity - callFinalSimpleApi() - promo code discount amount cannot be 0.");
            } else if (!cashRadioButton.isChecked() && !percentageRadioButton.isChecked()) {
                Helper.showSnackBar(findViewById(R.id.AddOrderPromoActivity), "please select the type for the promo code.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                Helper.appendLogText("AddOrderPromoActivity - callFinalSimpleApi() called. - please select the type for the promo code.");
            } else {
                Log.wtf(className + " -> ", "doneButton promo code -> " + promoCodeET.getText().toString());
                Log.wtf(className + " -> ", "doneButton selectedPromoType -> " + selectedPromoType);
                Log.wtf(className + " -> ", "doneButton discountAmount -> " + discountAmount);
                try {
                    // The start date is today in Europe/London time as "yyyy-MM-dd", whatever the
                    // device's zone, so the promo starts on the London calendar day. This also
                    // overwrites any startFromDate left by the date picker.
                    Date calendarTime = Calendar.getInstance().getTime();
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
                    simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Europe/London"));
                    startFromDate = simpleDateFormat.format(calendarTime);
                } catch (Exception e) {
                    Helper.appendLogText("AddOrderPromoActivity - callFinalSimpleApi() - Exception " + Helper.getStackTrace(e));
                    e.printStackTrace();
                    Toast.makeText(this, "Something went wrong, please try again.", Toast.LENGTH_SHORT).show();
                }
                // The fixed values are: all seven days on, ValidTo and Module as explicit JSON
                // nulls, MaxUsage 1000, PerCustomerUsageLimit 999, MinOrderAmount and
                // MaxDiscountValue 0.0, and the guest, first-order, exclusion, walk-in, eat-in and
                // customer-specific flags off.
                JSONObject mainObject = new JSONObject();
                JSONObject discountDaysObject = new JSONObject();
                try {
                    discountDaysObject.put("Monday", true);
                    discountDaysObject.put("Tuesday", true);
                    discountDaysObject.put("Wednesday", true);
                    discountDaysObject.put("Thursday", true);
                    discountDaysObject.put("Friday", true);
                    discountDaysObject.put("Saturday", true);
                    discountDaysObject.put("Sunday", true);


                    mainObject.put("BrandId", session.getBrandId());
                    // Spaces anywhere in the code are removed, not just at the ends, so "SAVE 10"
                    // is sent as "SAVE10". getCurrentPromoIds applies the same rule when it
                    // matches codes.
                    mainObject.put("PromoCode", promoCodeET.getText().toString().trim().replace(" ", ""));
                    mainObject.put("PromoType", selectedPromoType);
                    mainObject.put("Discount", discountAmount);
                    mainObject.put("MaxDiscountValue", 0.0);
                    mainObject.put("ValidFrom", startFromDate);
                    mainObject.put("ValidTo", JSONObject.NULL);
                    mainObject.put("MaxUsage", 1000);
                    mainObject.put("IsGuestAllowed", false);
                    mainObject.put("FirstOrderPromotion", false);
                    mainObject.put("PerCustomerUsageLimit", 999);
                    mainObject.put("ExcludeWallet", false);
                    mainObject.put("ExcludeDiscount", false);
                    mainObject.put("Module", JSONObject.NULL);
                    mainObject.put("MinOrderAmount", 0.0);
                    mainObject.put("ForWalkIn", false);
                    mainObject.put("ForEatIn", false);
                    mainObject.put("IsCustomerSpecificPromotion", false);
                    mainObject.put("DiscountDays", discountDaysObject);
                    Log.wtf(className + " -> ", "API Simple final object -> " + mainObject);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.wtf(className + " -> Exception while making API final object -> ", "Exception -> " + e.getMessage());
                }
                String url = "/api/Promotion/addPromotion";
                Helper.appendLogText("AddOrderPromoActivity - callFinalSimpleApi() - API Called. \n\nURL -> " + url + "\n\nObject sent below \n\n" + mainObject.toString());
                // The method returns right after queuing the request, and the reply arrives later
                // through onSuccess or onError.
                networkManager.jsonObjectRequest(mainObject, url, Request.Method.POST, new NetworkCallback() {
                    @Override
                    public void onSuccess(String result) {
                        Helper.appendLogText("AddOrderPromoActivity - callFinalSimpleApi() - onSuccess()");
                        try {
                            JSONObject main = new JSONObject(result);
                            JSONObject info = main.getJSONObject("Info");
                            Log.wtf(className + " -> ", "API Called onSuccess -> status" + info.getInt("Status"));
                            Log.wtf(className + " -> ", "API Called onSuccess -> message" + info.getString("Message"));
                            // 200 code means every thing ok success and other code means not ok
                            if (info.getInt("Status") == 200) {
                                Helper.appendLogText("AddOrderPromoActivity - callFinalSimpleApi() - onSuccess() - Status 200 \n\n--------------------------------------\n" + tag.toUpperCase() + " PROMO CODE SUCCESS \n--------------------------------------");
                                String message = info.getString("Message");
                                Toast.makeText(AddOrderPromoActivity.this, message, Toast.LENGTH_SHORT).show();
                                // To share, the form is checked again, which also refreshes the
                                // members createBundle needs, and the promotion list is requested
                                // to find the ids the server gave the new promo. finish is called
                                // right after that request is queued, so the share screen is
                                // started from the lookup's callback while this screen is closing.
                                if (caller.equals("share")) {
                                    if (validateOrderPromo()) {
                                        getCurrentPromoIds();
                                    }
                                }
                                finish();
                            } else {
                                Helper.appendLogText("AddOrderPromoActivity - callFinalSimpleApi() - onSuccess() - Status NOT 200");
                                String message = info.getString("Message");
                                Toast.makeText(AddOrderPromoActivity.this, message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Helper.appendLogText("AddOrderPromoActivity - callFinalSimpleApi() - Exception " + Helper.getStackTrace(e));
                            e.printStackTrace();
                            Toast.makeText(AddOrderPromoActivity.this, "Something went wrong, please try again later.", Toast.LENGTH_SHORT).show();
                            Log.wtf(className + " -> ", "API Called onSuccess -> Exception -> " + e.getMessage());
                        }
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        // A network failure only shows a toast, and the form stays filled so the
                        // user can try again.
                        Helper.appendLogText("AddOrderPromoActivity - callFinalSimpleApi() - onError(VolleyError volleyError) - Network Error.");
                        volleyError.printStackTrace();
                        Toast.makeText(AddOrderPromoActivity.this, "Network Error: please check you internet connection and try again.", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (Exception e) {
            Helper.appendLogText("AddOrderPromoActivity - callFinalSimpleApi() - Exception " + Helper.getStackTrace(e));
            e.printStackTrace();
            Toast.makeText(this, "Something went wrong, please try again.", Toast.LENGTH_SHORT).show();
            Log.wtf(className + " -> callFinalApi -> ExceptionMessage -> ", e.getMessage());
        }
    }

    // method for creating final json object and posting to API
    private void callFinalApi(String caller) {
        // Sends the full form to the add API; it is used when the advance section is open.
        Helper.appendLogText("AddOrderPromoActivity - callFinalApi() called. - To Add New Promo Code.");
        try {
            selectedModule = getSelectedModule();
            // Fields are parsed before the checks run. A blank field keeps whatever value an
            // earlier parse left in the member. Text such as "." passes the input filter but makes
            // parseDouble throw. The outer catch then logs it and shows a message, and nothing is
            // sent.
            if (!promoDiscountAmountET.getText().toString().trim().isEmpty()) {
                discountAmount = Double.parseDouble(promoDiscountAmountET.getText().toString().trim());
            }
            if (!maxDiscountValueET.getText().toString().trim().isEmpty()) {
                maxDiscountValue = Double.parseDouble(maxDiscountValueET.getText().toString().trim());
            }
            if (!promoMaxUsageET.getText().toString().trim().isEmpty()) {
                maxUsage = Integer.parseInt(promoMaxUsageET.getText().toString().trim());
            }
            if (!perCustomerUsageLimitET.getText().toString().trim().isEmpty()) {
                perCustomerUsage = Integer.parseInt(perCustomerUsageLimitET.getText().toString().trim());
            }
            if (!promoMinimumOrderAmountET.getText().toString().trim().isEmpty()) {
                minOrderValue = Double.parseDouble(promoMinimumOrderAmountET.getText().toString().trim());
            }
            // Same check order as the full branch of validateOrderPromo. Each failure shows a
            // snack bar and writes a log line, and nothing is sent.
            if (promoCodeET.getText().toString().trim().isEmpty()) {
                Helper.showSnackBar(findViewById(R.id.AddOrderPromoActivity), "please enter the promo code", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                Helper.appendLogText("AddOrderPromoActivity - callFinalApi() - please enter the promo code");
            } else if (promoDiscountAmountET.getText().toString().trim().isEmpty()) {
                Helper.showSnackBar(findViewById(R.id.AddOrderPromoActivity), "please enter the promo code discount amount.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                Helper.appendLogText("AddOrderPromoActivity - callFinalApi() - please enter the promo code discount amount.");
            } else if (discountAmount <= 0d) {
                Helper.showSnackBar(findViewById(R.id.AddOrderPromoActivity), "promo code discount amount cannot be 0.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                Helper.appendLogText("AddOrderPromoActivity - callFinalApi() - promo code discount amount cannot be 0.");
            } else if (promoMinimumOrderAmountET.getText().toString().trim().isEmpty()) {
                Helper.showSnackBar(findViewById(R.id.AddOrderPromoActivity), "please enter the minimum order amount for the promo code.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                Helper.appendLogText("AddOrderPromoActivity - callFinalApi() - please enter the minimum order amount for the promo code.");
            } else if (promoMaxUsageET.getText().toString().trim().isEmpty()) {
                Helper.showSnackBar(findViewById(R.id.AddOrderPromoActivity), "please enter the max usage for the promo code.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                Helper.appendLogText("AddOrderPromoActivity - callFinalApi() - please enter the max usage for the promo code.");
            } else if (perCustomerUsageLimitET.getText().toString().trim().isEmpty()) {
                Helper.showSnackBar(findViewById(R.id.AddOrderPromoActivity), "please enter per customer usage limit for the promo code.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                Helper.appendLogText("AddOrderPromoActivity - callFinalApi() - please enter per customer usage limit for the promo code.");
            } else if (!cashRadioButton.isChecked() && !percentageRadioButton.isChecked()) {
                Helper.showSnackBar(findViewById(R.id.AddOrderPromoActivity), "please select the type for the promo code.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                Helper.appendLogText("AddOrderPromoActivity - callFinalApi() - please select the type for the promo code.");
            } else if (startDateTextView.getText().toString().trim().isEmpty()) {
                Helper.showSnackBar(findViewById(R.id.AddOrderPromoActivity), "please select the start date of the promo code.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                Helper.appendLogText("AddOrderPromoActivity - callFinalApi() - please select the start date of the promo code.");
            } else {
                Log.wtf(className + " -> ", "doneButton statusSwitch -> " + statusSwitch.isChecked());
                Log.wtf(className + " -> ", "doneButton promoForGuestSwitch -> " + promoForGuestSwitch.isChecked());
                Log.wtf(className + " -> ", "doneButton promoForRegisteredCustomerSwitch -> " + promoForRegisteredCustomerSwitch.isChecked());
                Log.wtf(className + " -> ", "doneButton firstOrderSwitch -> " + firstOrderSwitch.isChecked());
                Log.wtf(className + " -> ", "doneButton promo code -> " + promoCodeET.getText().toString());
                Log.wtf(className + " -> ", "doneButton minOrderValue -> " + minOrderValue);
                Log.wtf(className + " -> ", "doneButton selectedModule -> " + selectedModule);
                Log.wtf(className + " -> ", "doneButton perCustomerUsage -> " + perCustomerUsage);
                Log.wtf(className + " -> ", "doneButton selectedPromoType -> " + selectedPromoType);
                Log.wtf(className + " -> ", "doneButton excludeWalletCheckBox.isChecked() -> " + excludeWalletCheckBox.isChecked());
                Log.wtf(className + " -> ", "doneButton excludeDiscountCheckBox.isChecked() -> " + excludeDiscountCheckBox.isChecked());
                Log.wtf(className + " -> ", "doneButton startFromDate -> " + startFromDate);
                Log.wtf(className + " -> ", "doneButton endsInDate -> " + endsInDate);
                Log.wtf(className + " -> ", "doneButton discountAmount -> " + discountAmount);
                Log.wtf(className + " -> ", "doneButton maxDiscountValue -> " + maxDiscountValue);
                Log.wtf(className + " -> ", "doneButton mondayCB -> " + mondayCB.isChecked());
                Log.wtf(className + " -> ", "doneButton tuesdayCB -> " + tuesdayCB.isChecked());
                Log.wtf(className + " -> ", "doneButton wednesdayCB -> " + wednesdayCB.isChecked());
                Log.wtf(className + " -> ", "doneButton thursdayCB -> " + thursdayCB.isChecked());
                Log.wtf(className + " -> ", "doneButton fridayCB -> " + fridayCB.isChecked());
                Log.wtf(className + " -> ", "doneButton saturdayCB -> " + saturdayCB.isChecked());
                Log.wtf(className + " -> ", "doneButton sundayCB -> " + sundayCB.isChecked());
                // Unlike the simple body, every value here comes from the form, including the
                // seven day flags.
                JSONObject mainObject = new JSONObject();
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
                    mainObject.put("PromoCode", promoCodeET.getText().toString().trim().replace(" ", ""));
                    mainObject.put("PromoType", selectedPromoType);
                    mainObject.put("Discount", discountAmount);
                    // A blank max discount is sent as 0.0, so an earlier parse still held in
                    // maxDiscountValue is not sent.
                    mainObject.put("MaxDiscountValue", maxDiscountValueET.getText().toString().trim().isEmpty() ? 0.0 : maxDiscountValue);
                    // In add mode the start-date check only passes after the picker has filled the
                    // display text, and the picker sets this string at the same time.
                    mainObject.put("ValidFrom", startFromDate);
                    // With no end date picked, endsInDate is null. org.json's put with a null
                    // value removes the key, so ValidTo is left out of the body instead of being
                    // sent as null.
                    mainObject.put("ValidTo", endsInDate);
                    mainObject.put("MaxUsage", maxUsage);
                    mainObject.put("IsGuestAllowed", promoForGuestSwitch.isChecked());
                    mainObject.put("IsRegisteredCustomerAllowed", promoForRegisteredCustomerSwitch.isChecked());
                    mainObject.put("FirstOrderPromotion", firstOrderSwitch.isChecked());
                    // The check above rejects a blank limit, so this branch always sends a number.
                    mainObject.put("PerCustomerUsageLimit", perCustomerUsageLimitET.getText().toString().trim().isEmpty() ? JSONObject.NULL : perCustomerUsage);
                    mainObject.put("ExcludeWallet", excludeWalletCheckBox.isChecked());
                    mainObject.put("ExcludeDiscount", excludeDiscountCheckBox.isChecked());
                    // For example, both module boxes ticked gives "All", only collection gives
                    // "Pickup", and neither gives JSON null.
                    mainObject.put("Module", selectedModule == null ? JSONObject.NULL : selectedModule);
                    mainObject.put("MinOrderAmount", minOrderValue);
                    mainObject.put("ForWalkIn", walkInSwitch.isChecked());
                    mainObject.put("ForDineIn", dineInSwitch.isChecked());
                    mainObject.put("ForEatIn", eatInSwitch.isChecked());
                    mainObject.put("IsCustomerSpecificPromotion", customerSpecificSwitch.isChecked());
                    mainObject.put("DiscountDays", discountDaysObject);
                    Log.wtf(className + " -> ", "API final object -> " + mainObject);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.wtf(className + " -> Exception while making API final object -> ", "Exception -> " + e.getMessage());
                }
                String url = "/api/Promotion/addPromotion";
                Helper.appendLogText("AddOrderPromoActivity - callFinalApi() - API Called. \n\nURL -> " + url + "\n\nObject sent below \n\n" + mainObject.toString());
                networkManager.jsonObjectRequest(mainObject, url, Request.Method.POST, new NetworkCallback() {
                    @Override
                    public void onSuccess(String result) {
                        Helper.appendLogText("AddOrderPromoActivity - callFinalApi() - onSuccess()");
                        try {
                            JSONObject main = new JSONObject(result);
                            JSONObject info = main.getJSONObject("Info");
                            Log.wtf(className + " -> ", "API Called onSuccess -> status" + info.getInt("Status"));
                            Log.wtf(className + " -> ", "API Called onSuccess -> message" + info.getString("Message"));
                            // 200 code means every thing ok success and other code means not ok
                            if (info.getInt("Status") == 200) {
                                Helper.appendLogText("AddOrderPromoActivity - callFinalApi() - onSuccess() - Status 200 \n\n--------------------------------------\n" + tag.toUpperCase() + " PROMO CODE SUCCESS \n--------------------------------------");
                                String message = info.getString("Message");
                                Toast.makeText(AddOrderPromoActivity.this, message, Toast.LENGTH_SHORT).show();
                                // Same share hand-off as in callFinalSimpleApi. Here
                                // validateOrderPromo takes its full branch, because the label
                                // still reads "Cancel".
                                if (caller.equals("share")) {
                                    if (validateOrderPromo()) {
                                        getCurrentPromoIds();
                                    }
                                }
                                finish();
                            } else {
                                Helper.appendLogText("AddOrderPromoActivity - callFinalApi() - onSuccess() - Status NOT 200");
                                String message = info.getString("Message");
                                Toast.makeText(AddOrderPromoActivity.this, message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Helper.appendLogText("AddOrderPromoActivity - callFinalApi() - Exception " + Helper.getStackTrace(e));
                            e.printStackTrace();
                            Toast.makeText(AddOrderPromoActivity.this, "Something went wrong, please try again later.", Toast.LENGTH_SHORT).show();
                            Log.wtf(className + " -> ", "API Called onSuccess -> Exception -> " + e.getMessage());
                        }
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        Helper.appendLogText("AddOrderPromoActivity - callFinalApi() - onError(VolleyError volleyError) - Network Error.");
                        volleyError.printStackTrace();
                        Toast.makeText(AddOrderPromoActivity.this, "Network Error: please check you internet connection and try again.", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (Exception e) {
            Helper.appendLogText("AddOrderPromoActivity - callFinalApi() - Exception " + Helper.getStackTrace(e));
            e.printStackTrace();
            Toast.makeText(this, "Something went wrong, please try again.", Toast.LENGTH_SHORT).show();
            Log.wtf(className + " -> callFinalApi -> ExceptionMessage -> ", e.getMessage());
        }
    }

    // same fields as the add request plus CampaignId, PromotionId and Status, posted to the update API
    private void callFinalUpdateApi() {
        // Parsing and checks match callFinalApi step for step, so a blank field keeps an earlier
        // value and a bad number ends in the outer catch.
        Helper.appendLogText("AddOrderPromoActivity - callFinalUpdateApi() called. - To Edit Promo Code.");
        try {
            selectedModule = getSelectedModule();
            if (!promoDiscountAmountET.getText().toString().trim().isEmpty()) {
                discountAmount = Double.parseDouble(promoDiscountAmountET.getText().toString().trim());
            }
            if (!maxDiscountValueET.getText().toString().trim().isEmpty()) {
                maxDiscountValue = Double.parseDouble(maxDiscountValueET.getText().toString().trim());
            }
            if (!promoMaxUsageET.getText().toString().trim().isEmpty()) {
                maxUsage = Integer.parseInt(promoMaxUsageET.getText().toString().trim());
            }
            if (!perCustomerUsageLimitET.getText().toString().trim().isEmpty()) {
                perCustomerUsage = Integer.parseInt(perCustomerUsageLimitET.getText().toString().trim());
            }
            if (!promoMinimumOrderAmountET.getText().toString().trim().isEmpty()) {
                minOrderValue = Double.parseDouble(promoMinimumOrderAmountET.getText().toString().trim());
            }
            if (promoCodeET.getText().toString().trim().isEmpty()) {
                Helper.showSnackBar(findViewById(R.id.AddOrderPromoActivity), "please enter the promo code", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                Helper.appendLogText("AddOrderPromoActivity - callFinalUpdateApi() called. - please enter the promo code");
            } else if (promoDiscountAmountET.getText().toString().trim().isEmpty()) {
                Helper.showSnackBar(findViewById(R.id.AddOrderPromoActivity), "please enter the promo code discount amount.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                Helper.appendLogText("AddOrderPromoActivity - callFinalUpdateApi() called. - please enter the promo code discount amount.");
            } else if (discountAmount <= 0d) {
                Helper.showSnackBar(findViewById(R.id.AddOrderPromoActivity), "promo code discount amount cannot be 0.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                Helper.appendLogText("AddOrderPromoActivity - callFinalUpdateApi() called. - promo code discount amount cannot be 0.");
            } else if (promoMinimumOrderAmountET.getText().toString().trim().isEmpty()) {
                Helper.showSnackBar(findViewById(R.id.AddOrderPromoActivity), "please enter the minimum order amount for the promo code.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                Helper.appendLogText("AddOrderPromoActivity - callFinalUpdateApi() called. - please enter the minimum order amount for the promo code.");
            } else if (promoMaxUsageET.getText().toString().trim().isEmpty()) {
                Helper.showSnackBar(findViewById(R.id.AddOrderPromoActivity), "please enter the max usage for the promo code.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                Helper.appendLogText("AddOrderPromoActivity - callFinalUpdateApi() called. - please enter the max usage for the promo code.");
            } else if (perCustomerUsageLimitET.getText().toString().trim().isEmpty()) {
                Helper.showSnackBar(findViewById(R.id.AddOrderPromoActivity), "please enter per customer usage limit for the promo code.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                Helper.appendLogText("AddOrderPromoActivity - callFinalUpdateApi() called. - please enter per customer usage limit for the promo code.");
            } else if (!cashRadioButton.isChecked() && !percentageRadioButton.isChecked()) {
                Helper.showSnackBar(findViewById(R.id.AddOrderPromoActivity), "please select the type for the promo code.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                Helper.appendLogText("AddOrderPromoActivity - callFinalUpdateApi() called. - please select the type for the promo code.");
            } else if (startDateTextView.getText().toString().trim().isEmpty()) {
                Helper.showSnackBar(findViewById(R.id.AddOrderPromoActivity), "please select the start date of the promo code.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                Helper.appendLogText("AddOrderPromoActivity - callFinalUpdateApi() called. - please select the start date of the promo code.");
            } else {
                Log.wtf(className + " -> ", "updateButton statusSwitch -> " + statusSwitch.isChecked());
                Log.wtf(className + " -> ", "updateButton promoForGuestSwitch -> " + promoForGuestSwitch.isChecked());
                Log.wtf(className + " -> ", "updateButton promoForRegisteredCustomerSwitch -> " + promoForRegisteredCustomerSwitch.isChecked());
                Log.wtf(className + " -> ", "updateButton firstOrderSwitch -> " + firstOrderSwitch.isChecked());
                Log.wtf(className + " -> ", "updateButton promo code -> " + promoCodeET.getText().toString());
                Log.wtf(className + " -> ", "updateButton minOrderValue -> " + minOrderValue);
                Log.wtf(className + " -> ", "updateButton selectedModule -> " + selectedModule);
                Log.wtf(className + " -> ", "updateButton perCustomerUsage -> " + perCustomerUsage);
                Log.wtf(className + " -> ", "updateButton selectedPromoType -> " + selectedPromoType);
                Log.wtf(className + " -> ", "updateButton excludeWalletCheckBox.isChecked() -> " + excludeWalletCheckBox.isChecked());
                Log.wtf(className + " -> ", "updateButton excludeDiscountCheckBox.isChecked() -> " + excludeDiscountCheckBox.isChecked());
                Log.wtf(className + " -> ", "updateButton startFromDate -> " + startFromDate);
                Log.wtf(className + " -> ", "updateButton endsInDate -> " + endsInDate);
                Log.wtf(className + " -> ", "updateButton discountAmount -> " + discountAmount);
                Log.wtf(className + " -> ", "updateButton maxDiscountValue -> " + maxDiscountValue);
                Log.wtf(className + " -> ", "updateButton mondayCB -> " + mondayCB.isChecked());
                Log.wtf(className + " -> ", "updateButton tuesdayCB -> " + tuesdayCB.isChecked());
                Log.wtf(className + " -> ", "updateButton wednesdayCB -> " + wednesdayCB.isChecked());
                Log.wtf(className + " -> ", "updateButton thursdayCB -> " + thursdayCB.isChecked());
                Log.wtf(className + " -> ", "updateButton fridayCB -> " + fridayCB.isChecked());
                Log.wtf(className + " -> ", "updateButton saturdayCB -> " + saturdayCB.isChecked());
                Log.wtf(className + " -> ", "updateButton sundayCB -> " + sundayCB.isChecked());
                JSONObject mainObject = new JSONObject();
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
                    // CampaignId and PromotionId come from the edit extras and name the promotion
                    // being changed. Status is taken from the switch, not from statusOFPromo.
                    mainObject.put("CampaignId", campaignId);
                    mainObject.put("PromotionId", promotionId);
                    mainObject.put("Status", statusSwitch.isChecked());
                    mainObject.put("IsGuestAllowed", promoForGuestSwitch.isChecked());
                    mainObject.put("IsRegisteredCustomerAllowed", promoForRegisteredCustomerSwitch.isChecked());
                    mainObject.put("FirstOrderPromotion", firstOrderSwitch.isChecked());
                    mainObject.put("PromoCode", promoCodeET.getText().toString().trim().replace(" ", ""));
                    mainObject.put("PromoType", selectedPromoType);
                    mainObject.put("Discount", discountAmount);
                    mainObject.put("MaxDiscountValue", maxDiscountValueET.getText().toString().trim().isEmpty() ? 0.0 : maxDiscountValue);
                    // ValidFrom is the date from the extras unless the user picked a new one.
                    // ValidTo is left out when there is none, as in callFinalApi.
                    mainObject.put("ValidFrom", startFromDate);
                    mainObject.put("ValidTo", endsInDate);
                    mainObject.put("MaxUsage", maxUsage);
                    mainObject.put("PerCustomerUsageLimit", perCustomerUsageLimitET.getText().toString().trim().isEmpty() ? JSONObject.NULL : perCustomerUsage);
                    mainObject.put("ExcludeWallet", excludeWalletCheckBox.isChecked());
                    mainObject.put("ExcludeDiscount", excludeDiscountCheckBox.isChecked());
                    mainObject.put("Module", selectedModule == null ? JSONObject.NULL : selectedModule);
                    mainObject.put("MinOrderAmount", minOrderValue);
                    mainObject.put("ForWalkIn", walkInSwitch.isChecked());
                    mainObject.put("ForDineIn", dineInSwitch.isChecked());
                    mainObject.put("ForEatIn", eatInSwitch.isChecked());
                    mainObject.put("IsCustomerSpecificPromotion", customerSpecificSwitch.isChecked());
                    mainObject.put("DiscountDays", discountDaysObject);
                    Log.wtf(className + " -> ", "API final update object -> " + mainObject);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.wtf(className + " -> Exception while making Update API final object -> ", "Exception -> " + e.getMessage());
                }
                String url = "/api/Promotion/updatePromotion";
                Helper.appendLogText("AddOrderPromoActivity - callFinalUpdateApi() - API Called. \n\nURL -> " + url + "\n\nObject sent below \n\n" + mainObject.toString());
                networkManager.jsonObjectRequest(mainObject, url, Request.Method.POST, new NetworkCallback() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject main = new JSONObject(result);
                            JSONObject info = main.getJSONObject("Info");
                            Log.wtf(className + " -> ", "Update API Called onSuccess -> status" + info.getInt("Status"));
                            Log.wtf(className + " -> ", "Update API Called onSuccess -> message" + info.getString("Message"));
                            // 200 code means every thing ok success and other code means not ok
                            if (info.getInt("Status") == 200) {
                                Helper.appendLogText("AddOrderPromoActivity - callFinalUpdateApi() - onSuccess() - Status 200 \n\n--------------------------------------\n" + tag.toUpperCase() + " PROMO CODE SUCCESS \n--------------------------------------");
                                String message = info.getString("Message");
                                Toast.makeText(AddOrderPromoActivity.this, message, Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Helper.appendLogText("AddOrderPromoActivity - callFinalUpdateApi() - onSuccess() - Status NOT 200");
                                String message = info.getString("Message");
                                Toast.makeText(AddOrderPromoActivity.this, message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Helper.appendLogText("AddOrderPromoActivity - callFinalUpdateApi() - Exception " + Helper.getStackTrace(e));
                            e.printStackTrace();
                            Toast.makeText(AddOrderPromoActivity.this, "Something went wrong, please try again later.", Toast.LENGTH_SHORT).show();
                            Log.wtf("AddOrderDiscountActivity -> ", "Update API Called onSuccess -> Exception -> " + e.getMessage());
                        }
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        Helper.appendLogText("AddOrderPromoActivity - callFinalUpdateApi() - onError(VolleyError volleyError) - Network Error.");
                        volleyError.printStackTrace();
                        Toast.makeText(AddOrderPromoActivity.this, "Network Error: please check you internet connection and try again.", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (Exception e) {
            Helper.appendLogText("AddOrderPromoActivity - callFinalUpdateApi() - Exception " + Helper.getStackTrace(e));
            e.printStackTrace();
            Toast.makeText(this, "Something went wrong, please try again.", Toast.LENGTH_SHORT).show();
            Log.wtf(className + " -> callFinalUpdateApi -> ExceptionMessage -> ", e.getMessage());
        }
    }

    // allows up to 3 digits before and 2 digits after the decimal point
    private InputFilter getInputFilter() {
        return new InputFilter() {
            final int maxDigitsBeforeDecimalPoint = 3;
            final int maxDigitsAfterDecimalPoint = 2;

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // The filter is given only the change, so it rebuilds the text as it would look
                // afterwards by splicing the new characters into the current text, and then judges
                // that whole result.
                StringBuilder builder = new StringBuilder(dest);
                builder.replace(dstart, dend, source.subSequence(start, end).toString());
                // The pattern is an optional integer part of one to three digits, followed by an
                // optional dot with up to two digits. "123.45", "7" and "" pass; "1234" and
                // "1.234" fail.
                if (!builder.toString().matches(
                        "(([0-9]{1})([0-9]{0,2})?)?" +
                                "(\\.[0-9]{0,2})?"
                )) {
                    // When a deletion would leave invalid text, returning the removed span puts it
                    // back. Deleting the dot from "100.5" would give "1005", so the dot stays.
                    if (source.length() == 0)
                        return dest.subSequence(dstart, dend);
                    // An insertion that would break the pattern is dropped entirely, for example
                    // typing a fourth integer digit.
                    return "";
                }
                // Returning null tells Android to accept the change as it is.
                return null;
            }
        };
    }

    // integer-only filter accepting values from min up to 999
    private InputFilter getIntegerInputFilter(final int min) {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                try {
                    // The candidate value is the current text followed by the typed text. "99"
                    // then "9" gives 999 and is kept, while "999" then "1" gives 9991 and is
                    // dropped. Non-digit input fails to parse and is dropped as well.
                    int input = Integer.parseInt(dest.toString() + source.toString());
                    // Values below min, which is 1 here, are refused too, so "0" cannot be typed
                    // into an empty field.
                    if (input >= min && input < 1000)
                        return null;
                } catch (NumberFormatException ignored) {
                }
                // Returning "" discards the typed characters.
                return "";
            }
        };
    }

    // this code use provide calender date picker result to end date and the start date
    private void calenderPicker() {
        // One calendar in Europe/London time is shared by both pickers, so each picker opens on
        // the last day chosen in either one. On first use it opens on today.
        final Calendar myCalendar = Calendar.getInstance(TimeZone.getTimeZone("Europe/London"));

        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                try {
                    // Only the date fields change. The time of day stays as it was when the
                    // calendar was created, and formatting in the same zone keeps the chosen day.
                    myCalendar.set(Calendar.YEAR, year);
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    // The same day is formatted twice: a display form in the default locale for
                    // the view, and "yyyy-MM-dd" in the UK locale for the API. Both use London
                    // time so they match the calendar.
                    SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy");
                    sdf.setTimeZone(TimeZone.getTimeZone("Europe/London"));
                    SimpleDateFormat two_sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
                    two_sdf.setTimeZone(TimeZone.getTimeZone("Europe/London"));


                    // The flag was set by the view that opened this dialog, just before it was
                    // shown, so it always refers to the current pick.
                    if (isStartsFromClicked) {
                        startFromDate = two_sdf.format(myCalendar.getTime());
                        startDateTextView.setText(sdf.format(myCalendar.getTime()));
                        Log.wtf("AddOrderDiscountActivity", " calenderPicker startFromDate to be sent in API ---> " + startFromDate);
                        Log.wtf("AddOrderDiscountActivity", " calenderPicker startDateTextView value to be set and show ---> " + sdf.format(myCalendar.getTime()));
                    } else {
                        endsInDate = two_sdf.format(myCalendar.getTime());
                        endDateTextView.setText(sdf.format(myCalendar.getTime()));
                        Log.wtf("AddOrderDiscountActivity", " calenderPicker endsInDate to be sent in API ---> " + endsInDate);
                        Log.wtf("AddOrderDiscountActivity", " calenderPicker startDateTextView value to be set and show ---> " + sdf.format(myCalendar.getTime()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.wtf(className + " -> calenderPicker -> onDateSet -> ExceptionMessage -> ", e.getMessage());
                }

            }
        };

        startDateTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // The flags are set before the dialog is shown, so onDateSet knows which field
                    // to fill.
                    isStartsFromClicked = true;
                    isEndsInClicked = false;
                    // The dialog opens on the shared calendar's current day.
                    DatePickerDialog datePickerDialog = new DatePickerDialog(AddOrderPromoActivity.this,
                            date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                            myCalendar.get(Calendar.DAY_OF_MONTH));
                    // Days before the current moment cannot be picked. The end picker uses the
                    // same lower bound and does not depend on the start date.
                    datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
                    datePickerDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.wtf(className + " -> calenderPicker -> startDateTextView onClick -> ExceptionMessage -> ", e.getMessage());
                }

            }
        });


        endDateTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    isStartsFromClicked = false;
                    isEndsInClicked = true;
                    DatePickerDialog datePickerDialog = new DatePickerDialog(AddOrderPromoActivity.this,
                            date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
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

    // get/return the selective module to send in final API
    private String getSelectedModule() {
        // Maps the two boxes to the API's module value. Both give "All", delivery alone gives
        // "Delivery", collection alone gives "Pickup", and neither gives null. The four branches
        // cover every combination, so the method returns null only when no box is ticked.
        String module = null;
        try {
            if ((deliveryCheckBox.isChecked()) && (collectionCheckBox.isChecked())) {
                module = "All";
            } else if ((deliveryCheckBox.isChecked()) && !(collectionCheckBox.isChecked())) {
                module = "Delivery";
            } else if ((collectionCheckBox.isChecked()) && !(deliveryCheckBox.isChecked())) {
                module = "Pickup";
            } else if (!(deliveryCheckBox.isChecked()) && !(collectionCheckBox.isChecked())) {
                module = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return module;
    }

    // create bundle to send all data to share data
    private Bundle createBundle() {
        // Builds the extras the marketing screen receives, using the same keys that the edit
        // preload reads, and always sets Status to true. It reads the parsed members, so
        // validateOrderPromo must have run first.
        Bundle bundle = new Bundle();
        try {
            bundle.putInt("BrandId", session.getBrandId());
            bundle.putInt("CampaignId", campaignId);
            bundle.putInt("PromotionId", promotionId);
            bundle.putBoolean("Status", true);
            bundle.putString("PromoCode", promoCodeET.getText().toString().trim().replace(" ", ""));
            bundle.putString("PromoType", selectedPromoType);
            // Parsed again from the field. Callers build the bundle only after validation has
            // confirmed this field holds a positive number. If parsing did fail, control would
            // jump to the catch and the bundle would be returned with only the keys put so far.
            bundle.putDouble("Discount", Double.parseDouble(promoDiscountAmountET.getText().toString().trim()));
            // The simple defaults apply only in add mode with the section collapsed: the label is
            // not "cancel" and the toggle is visible, which is never the case in edit mode.
            if (!advanceOptionBtnTv.getText().toString().trim().toLowerCase().equals("cancel") && advanceOptionBtn.getVisibility() != View.GONE) {
                // Recomputes today's London date, the same value callFinalSimpleApi sent, and
                // writes it to startFromDate again.
                Date calendarTime = Calendar.getInstance().getTime();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Europe/London"));
                startFromDate = simpleDateFormat.format(calendarTime);
                Log.wtf("AddOrderPromo - Bundle Start Date", startFromDate);
                // These match the fixed values in the simple request body, so the share screen
                // sees what was saved.
                bundle.putDouble("MaxDiscountValue", 0.0);
                bundle.putString("ValidFrom", startFromDate);
                bundle.putString("ValidTo", null);
                bundle.putString("StartDateFormat", startFromDate);
                bundle.putString("EndDateFormat", null);
                bundle.putInt("MaxUsage", 1000);
                bundle.putBoolean("IsGuestAllowed", false);
                bundle.putBoolean("FirstOrderPromotion", false);
                bundle.putInt("PerCustomerUsageLimit", 999);
                bundle.putBoolean("ExcludeWallet", false);
                bundle.putBoolean("ExcludeDiscount", false);
                bundle.putString("Module", null);
                bundle.putDouble("MinOrderAmount", 0.0);
                bundle.putBoolean("ForWalkIn", false);
                bundle.putBoolean("IsCustomerSpecificPromotion", false);
                bundle.putBoolean("Monday", true);
                bundle.putBoolean("Tuesday", true);
                bundle.putBoolean("Thursday", true);
                bundle.putBoolean("Wednesday", true);
                bundle.putBoolean("Friday", true);
                bundle.putBoolean("Saturday", true);
                bundle.putBoolean("Sunday", true);
            } else {
                // The full branch copies the form. It takes the numbers from the members the last
                // validation parsed, and the dates both as API strings and as display text.
                bundle.putBoolean("IsGuestAllowed", promoForGuestSwitch.isChecked());
                bundle.putBoolean("IsRegisteredCustomerAllowed", promoForRegisteredCustomerSwitch.isChecked());
                bundle.putString("ValidFrom", startFromDate);
                bundle.putString("ValidTo", endsInDate);
                bundle.putString("Module", selectedModule == null ? null : selectedModule);
                bundle.putDouble("MinOrderAmount", minOrderValue);
                bundle.putDouble("MaxDiscountValue", maxDiscountValueET.getText().toString().trim().isEmpty() ? 0.0 : maxDiscountValue);
                bundle.putInt("MaxUsage", maxUsage);
                bundle.putBoolean("FirstOrderPromotion", firstOrderSwitch.isChecked());
                bundle.putBoolean("ForWalkIn", walkInSwitch.isChecked());
                bundle.putString("StartDateFormat", startDateTextView.getText().toString());
                bundle.putString("EndDateFormat", endDateTextView.getText().toString());
                // The limit key is left out when the field is blank, and getInt on that key would
                // then return 0.
                if (!perCustomerUsageLimitET.getText().toString().trim().isEmpty()) {
                    bundle.putInt("PerCustomerUsageLimit", perCustomerUsage);
                }
                bundle.putBoolean("ExcludeWallet", excludeWalletCheckBox.isChecked());
                bundle.putBoolean("ExcludeDiscount", excludeDiscountCheckBox.isChecked());
                bundle.putBoolean("IsCustomerSpecificPromotion", customerSpecificSwitch.isChecked());
                bundle.putBoolean("ForDineIn", dineInSwitch.isChecked());
                bundle.putBoolean("Monday", mondayCB.isChecked());
                bundle.putBoolean("Tuesday", tuesdayCB.isChecked());
                bundle.putBoolean("Thursday", thursdayCB.isChecked());
                bundle.putBoolean("Wednesday", wednesdayCB.isChecked());
                bundle.putBoolean("Friday", fridayCB.isChecked());
                bundle.putBoolean("Saturday", saturdayCB.isChecked());
                bundle.putBoolean("Sunday", sundayCB.isChecked());
                bundle.putString("StartDateFormat", startDateTextView.getText().toString());
                bundle.putString("EndDateFormat", endDateTextView.getText().toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return bundle;
    }

    // fetch the brand's promotions and take the campaign and promotion ids of the active one with the code just added to pass to marketing automation
    private void getCurrentPromoIds() {
        Helper.appendLogText("AddOrderPromoActivity - getCurrentPromoIds() called.");
        // Lists every promotion of the session's brand; the body is null because this is a GET.
        String url = "/api/Promotion/getPromotions/" + session.getBrandId();
        Helper.appendLogText("AddOrderPromoActivity - getCurrentPromoIds() - API Called. \nURL -> " + url);
        networkManager.jsonObjectRequest(null, url, Request.Method.GET, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                Helper.appendLogText("AddOrderDiscount - getCurrentDiscountIds() - onSuccess()");
                try {
                    JSONObject main = new JSONObject(result);
                    JSONObject info = main.getJSONObject("Info");
                    // 200 code means every thing ok success and other code means not
                    if (info.getInt("Status") == 200) {
                        Helper.appendLogText("AddOrderDiscount - getCurrentDiscountIds() - onSuccess() - Status 200");
                        JSONArray Data = main.getJSONArray("Data");
                        // Jackson maps each element of Data onto PromoModel through a List type
                        // built at runtime, because generic types are erased.
                        ObjectMapper mapper = new ObjectMapper();
                        TypeFactory typeFactory = mapper.getTypeFactory();
                        CollectionType listType = typeFactory.constructCollectionType(List.class, PromoModel.class);
                        ArrayList<PromoModel> promoModelArrayList = mapper.readValue(Data.toString(), listType);
                        Log.wtf("OrdersPromoMainActivity -> ", "promoModelArrayList -> " + promoModelArrayList);
                        Log.wtf("OrdersPromoMainActivity -> ", "promoModelArrayList size -> " + promoModelArrayList.size());
                        ArrayList<PromoModel> promoModelActiveArrayList = new ArrayList<>();
                        // A promotion matches when it is active and its code equals the form's
                        // code with spaces removed, the same way the add body wrote it. Matches
                        // keep the server's order.
                        for (int i = 0; i < promoModelArrayList.size(); i++) {
                            if (promoModelArrayList.get(i).getStatus() && promoCodeET.getText().toString().trim().replace(" ", "").equals(promoModelArrayList.get(i).getPromoCode())) {
                                promoModelActiveArrayList.add(promoModelArrayList.get(i));
                            }
                        }
                        // The campaign and promotion ids come from the active promotion with the
                        // code just added. With no such promotion, get(0) throws
                        // IndexOutOfBoundsException. The catch below logs it and shows a message,
                        // so no share screen opens.
                        campaignId = promoModelActiveArrayList.get(0).getFKCampaignId();
                        promotionId = promoModelActiveArrayList.get(0).getPromotionId();
                        // createBundle reads the ids just stored, and takes the other values from
                        // the form and from the members refreshed by the validation before this
                        // request.
                        Bundle bundle2 = createBundle();
                        Intent shareIntent = new Intent(AddOrderPromoActivity.this, MarketingAutomationMainActivity.class);
                        shareIntent.putExtra("Bundle", bundle2);
                        shareIntent.putExtra("Tag", "promotion");
                        startActivity(shareIntent);
                        Log.wtf("AddOrderDiscount - getCurrentDiscountIds() - campaign and DealID passed ", campaignId + " " + promotionId);
                    } else {
                        // A non-200 reply shows a generic message, and no share screen opens.
                        Helper.appendLogText("AddOrderDiscount - getCurrentDiscountIds() - onSuccess() - Status NOT 200");
                        Toast.makeText(AddOrderPromoActivity.this, "Something went wrong, please try again later.", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // A parse failure, or the missing match described above, ends here with a
                    // generic message.
                    Helper.appendLogText("AddOrderDiscount - getCurrentDiscountIds() - Exception " + Helper.getStackTrace(e));
                    e.printStackTrace();
                    Toast.makeText(AddOrderPromoActivity.this, "Something went wrong, please try again later.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                // A network failure here is only logged. No message is shown, and the share screen
                // does not open.
                Helper.appendLogText("AddOrderDiscount - getCurrentDiscountIds() - onError(VolleyError volleyError) - Network Error.");
                volleyError.printStackTrace();
            }
        });
    }
}
