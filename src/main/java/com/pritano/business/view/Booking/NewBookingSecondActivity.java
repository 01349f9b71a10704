/*
 * Runs the second step of creating a booking from the business side: it shows the date, guest
 * count, time and optional area from the launching intent, collects customer details and marketing
 * consent, and posts the reservation to the server. onCreate loads the config-derived fields and
 * the intent extras before setupViews runs, because setupViews reads both to fill the summary,
 * prefill the email and decide which fields and channel controls appear. A customer search goes
 * from CustomerSearchResult to showSearchPopup, whose adapter gets this activity as its
 * IPhoneOrderSearchInterface; getCustomerSearchResult hands a chosen customer to
 * setupFieldsOnSearchResultClick. popupSearch and searchAdapter are shared by these steps and torn
 * down by dismissPopUpAndClearSearchAdapter. The channel controls write isSMS and isEmail, which
 * postBooking later copies into the request.
 */
package com.pritano.business.view.Booking;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SearchView;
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
import com.pritano.business.adaptors.PhoneOrder.PhoneOrderLandingSearchAdapter;
import com.pritano.business.controller.GlobalClass;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.interfaces.IPhoneOrderSearchInterface;
import com.pritano.business.model.Customer.CustomerSearchModel;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The layout is inflated inside the navigation drawer by onCreateDrawer from MainDrawerActivity.
 * Implementing IPhoneOrderSearchInterface lets this activity be passed to the search adapter, so
 * it receives selected customers through getCustomerSearchResult.
 */
public class NewBookingSecondActivity extends MainDrawerActivity implements IPhoneOrderSearchInterface {

    // Class Name
    final String className = this.getClass().getSimpleName();

    // Session
    private SessionManager session;
    /**
     * Read once in onCreate; its BrandId entry becomes a path segment of both the customer search
     * URL and the booking URL.
     */
    private HashMap<String, String> merchantSession;

    // Network manager
    private NetworkManager networkManager;

    // Buttons
    private TextView findButton;

    private ImageView backButton;

    // Others
    private TextView bookingDateTextView;
    private TextView bookingTimeTextView;
    private TextView bookingGuestsTextView;
    private TextView bookingAreaTextView;

    // Search Customer
    private SearchView customerSearchView;

    // EditText
    private EditText customerFirstNameET, customerLastNameET, customerEmailET, customerNumberET;
    private EditText employeeET, notesEt;

    // Layout
    private LinearLayout firstNameLayout, secondNameLayout, emailLayout, contactNumLayout;

    // Passed Data
    private String passedBookingTime;
    /**
     * Filled from intent extras in onCreate. When no extras bundle arrives they keep Java defaults
     * (0, 0, null, null), and a null booking time sends postBooking down its invalid-date branch.
     */
    private int passedGuestCount;
    private long passedDateInMills;
    private String passedBookedArea;

    // Others
    private TextView newsAndOffersTitleTextView;
    private RadioGroup radioGroup;
    private LinearLayout checkBoxLayoutGroup;
    /**
     * A new window is built on each showSearchPopup call. It is null until the first one, which is
     * why dismissPopUpAndClearSearchAdapter checks it before dismissing.
     */
    private PopupWindow popupSearch;

    private Button doneButton;

    /**
     * Display form of the booking date, set in setupViews; postBooking uses it only in its
     * invalid-date log line.
     */
    private String myDate;

    // Flags
    private boolean isFirstNameEnabled = true, isSecondNameEnabled = true, isEmailEnabled = true,
            isContactNumberEnabled = true;

    /**
     * Channel labels from the marketing config. The list stays null until setupViews reads it, and
     * one radio button or checkbox is built per entry.
     */
    private List<String> channelList;
    private boolean isMultipleSelection;
    private boolean isPaymentRequired;

    /**
     * Marketing consent flags. Only the channel controls' listeners write them, and postBooking
     * sends them as MarketingPreferences, so both go out false if the user touches no control.
     */
    private boolean isSMS = false;
    private boolean isEmail = false;

    // Dynamic status
    private String defaultBookingStatus = "Requested";
    /**
     * These defaults stay in effect when the config read in onCreate throws before reaching them.
     */
    private boolean isShowArea = false;
    /**
     * When null or empty, the brand-based address is the email fallback in setupViews,
     * setupFieldsOnSearchResultClick and postBooking; otherwise this value is.
     */
    private String merchantEmail = ""; // MUTABLE

    // Search Customer
    private String brandFlavor = "";
    /**
     * Sent as the sort attribute and sort order segments of the search URL; nothing in this class
     * changes them.
     */
    private String sortOrder = "desc";
    private String sortAttribute = "time";
    /**
     * Mirrors the SearchView text through the query listener, so the Find button can search
     * without reading the view.
     */
    private String searchQuery = "";

    private PhoneOrderLandingSearchAdapter searchAdapter;

    /**
     * Replaced by each successful search parse and handed to the popup adapter.
     */
    private ArrayList<CustomerSearchModel> customerSelfList = new ArrayList<>(); // MUTABLE

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Helper.appendLogText("NewBookingSecondActivity - Started - onCreate()");

        // Session Manager
        session = new SessionManager(getApplicationContext(), className);

        // get user data from session
        merchantSession = session.getUserInfo();

        // initiate network manager instance
        networkManager = NetworkManager.getInstance(this);

        // inflate the layout inside the drawer
        onCreateDrawer(savedInstanceState, R.layout.booking_new_booking_second);

        // Keeps the display awake while this activity is in the foreground.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        backButton = findViewById(R.id.idNewBookingSecondBackButton);
        customerSearchView = findViewById(R.id.idNewBookingSecondSearchCustomerSearchBar);
        findButton = findViewById(R.id.idNewBookingSecondActivitySearchFindBtn);

        bookingDateTextView = findViewById(R.id.idNewBookingSecondBookedDate);
        bookingGuestsTextView = findViewById(R.id.idNewBookingSecondBookedGuests);
        bookingTimeTextView = findViewById(R.id.idNewBookingSecondBookedTime);
        bookingAreaTextView = findViewById(R.id.idNewBookingSecondAreaTextView);

        firstNameLayout = findViewById(R.id.idNewBookingSecondFirstNameMainLayout);
        secondNameLayout = findViewById(R.id.idNewBookingSecondSecondNameMainLayout);
        emailLayout = findViewById(R.id.idNewBookingSecondEmailMainLayout);
        contactNumLayout = findViewById(R.id.idNewBookingSecondContactMainLayout);

        customerFirstNameET = findViewById(R.id.idNewBookingSecondFirstNameET);
        customerLastNameET = findViewById(R.id.idNewBookingSecondSecondNameET);
        customerEmailET = findViewById(R.id.idNewBookingSecondEmailET);
        customerNumberET = findViewById(R.id.idNewBookingSecondContactET);
        employeeET = findViewById(R.id.idNewBookingSecondSourceNameET);
        notesEt = findViewById(R.id.idNewBookingSecondNotesET);

        newsAndOffersTitleTextView = findViewById(R.id.idNewBookingSecondNewsAndOfferTextView);
        radioGroup = findViewById(R.id.idNewBookingSecondRadioGroup);
        checkBoxLayoutGroup = findViewById(R.id.idNewBookingSecondCheckBoxGroup);

        doneButton = findViewById(R.id.idNewBookingSecondDoneButton);

        // load booking status
        try {
            // All four config reads share one try, so an exception in any read leaves the fields
            // after it at their declared defaults. For example, a failure while reading the email
            // config keeps merchantEmail as "", which later selects the brand-based email.
            defaultBookingStatus = ((GlobalClass) getApplication()).getConfigModel().getObject().getDefaultStatus();
            isPaymentRequired = ((GlobalClass) getApplication()).getConfigModel().getObject().isPaymentRequired();
            isShowArea = ((GlobalClass) getApplication()).getConfigModel().getObject().isShowArea();
            merchantEmail = ((GlobalClass) getApplication()).getConfigModel().getObject().getEmailConfig()
                    .getMerchantEmail();
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("NewBookingSecondActivity -> onCreate -> ExceptionMessage -> ", e.getMessage());
        }

        // getLong and getInt return 0 and getString returns null for missing keys, so absent
        // extras show up as zero or null values rather than exceptions.
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            // Get data from Intent using Bundle
            passedDateInMills = bundle.getLong("DateInMills");
            passedGuestCount = bundle.getInt("Guests");
            passedBookedArea = bundle.getString("BookedArea");
            passedBookingTime = bundle.getString("BookedTime");
        }

        // Back button on this activity
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Helper.appendLogText("NewBookingSecondActivity - Back Button Clicked - Activity Closed.");

                finish();
            }
        });

        // initially setting search button design
        setSearchFindBtnDesign(customerSearchView.getQuery().toString());

        // SearchView Query Listener
        customerSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // A blank submit only closes any open results; a non-blank one starts a search.
            // Returning false lets the SearchView carry out its own default submit handling.
            @Override
            public boolean onQueryTextSubmit(String query) {

                searchQuery = query;

                if (!query.trim().isEmpty()) {

                    CustomerSearchResult(query);

                } else {

                    dismissPopUpAndClearSearchAdapter();

                }

                return false;
            }

            // Runs on every keystroke but never searches. It only tracks the text, toggles the
            // Find button, and clears results once the field is emptied.
            @Override
            public boolean onQueryTextChange(String newText) {

                searchQuery = newText;

                // set search button design
                setSearchFindBtnDesign(newText);

                if (newText.isEmpty()) {

                    dismissPopUpAndClearSearchAdapter();

                }

                return false;

            }
        });

        // SearchView dismiss listener
        customerSearchView.setOnCloseListener(() -> {
            // Returning false leaves the SearchView's own close behaviour in place, after any open
            // results are dismissed.
            dismissPopUpAndClearSearchAdapter();

            return false;
        });

        // SearchView Find button click Listener
        findButton.setOnClickListener(view -> {

            // setSearchFindBtnDesign enables the button only for non-blank text, and
            // CustomerSearchResult rechecks for blank input.
            CustomerSearchResult(searchQuery);

            Helper.appendLogText("NewBookingSecondActivity - Search Find Button Clicked - With Query \"" + searchQuery + "\"");

        });

        // Must follow the config reads and the extras above, since it reads isShowArea,
        // merchantEmail and the passed values.
        setupViews();

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // postBooking validates the form itself and reports problems with toasts, so this
                // click needs no checks.
                postBooking();

                Helper.appendLogText("NewBookingSecondActivity - Done Button Clicked.");

            }
        });

    }

    /**
     * Shows the passed booking details and shapes the form from the config object: which customer
     * fields are visible, the marketing message, and checkbox or radio controls for the channels.
     * Everything sits in one try, so an exception at any step skips the rest. For example, a
     * missing customer-info section leaves the visibility and marketing steps undone.
     */
    private void setupViews() {

        try {

            // A passedDateInMills of 0, from missing extras, is formatted as the epoch date rather
            // than being rejected here.
            myDate = Helper.formatDate(new Date(passedDateInMills));

            bookingDateTextView.setText(myDate);

            // The count is shown with a fixed suffix, so 4 is displayed as "4 Guests".
            bookingGuestsTextView.setText(String.valueOf(passedGuestCount) + " Guests");

            bookingTimeTextView.setText(passedBookingTime);

            // The area row is shown only when the config asks for it; otherwise it takes no space.
            if (isShowArea) {

                bookingAreaTextView.setVisibility(View.VISIBLE);

                bookingAreaTextView.setText(passedBookedArea);

            } else {

                bookingAreaTextView.setVisibility(View.GONE);

            }

            // prefill the email field with the merchant email or a brand based one
            if (merchantEmail == null || merchantEmail.isEmpty()) {
                brandFlavor = ((GlobalClass) this.getApplication()).getLandingTemplate().getMerchantData().getBrand().getBrandFlavor();

                customerEmailET.setText("booking@" + brandFlavor + ".co.uk");

            } else {

                customerEmailET.setText(merchantEmail);

            }

            // Each flag comes from the customer-info config and decides whether its input row is
            // VISIBLE or GONE below.
            isFirstNameEnabled = ((GlobalClass) this.getApplication()).getConfigModel().getObject().getInfoDetail()
                    .getCustomerInfo().getFirstName();
            isSecondNameEnabled = ((GlobalClass) this.getApplication()).getConfigModel().getObject().getInfoDetail()
                    .getCustomerInfo().getLastName();
            isEmailEnabled = ((GlobalClass) this.getApplication()).getConfigModel().getObject().getInfoDetail()
                    .getCustomerInfo().getEmail();
            isContactNumberEnabled = ((GlobalClass) this.getApplication()).getConfigModel().getObject()
                    .getInfoDetail().getCustomerInfo().getContact();

            if (isFirstNameEnabled) {
                firstNameLayout.setVisibility(View.VISIBLE);
            } else {
                firstNameLayout.setVisibility(View.GONE);
            }
            if (isSecondNameEnabled) {
                secondNameLayout.setVisibility(View.VISIBLE);
            } else {
                secondNameLayout.setVisibility(View.GONE);
            }

            if (isEmailEnabled) {
                emailLayout.setVisibility(View.VISIBLE);
            } else {
                emailLayout.setVisibility(View.GONE);
            }

            if (isContactNumberEnabled) {
                contactNumLayout.setVisibility(View.VISIBLE);
            } else {
                contactNumLayout.setVisibility(View.GONE);
            }

            // The marketing message from config becomes the title above the channel controls.
            String newsOfferText = ((GlobalClass) this.getApplication()).getConfigModel().getObject()
                    .getMarketingDetail().getMessage();
            newsAndOffersTitleTextView.setText(newsOfferText);

            isMultipleSelection = ((GlobalClass) this.getApplication()).getConfigModel().getObject()
                    .getMarketingDetail().getMultipleSelection();

            channelList = ((GlobalClass) this.getApplication()).getConfigModel().getObject().getMarketingDetail()
                    .getChannels();

            // Multiple selection builds independent checkboxes; otherwise a radio group allows one
            // channel. Only one container stays visible.
            if (isMultipleSelection) {

                radioGroup.setVisibility(View.GONE);

                setCheckBoxes();

            } else {

                checkBoxLayoutGroup.setVisibility(View.GONE);

                setRadioButtons();
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("NewBookingSecondActivity -> setupViews -> ExceptionMessage -> ", e.getMessage());
        }
    }

    /**
     * Fetches matching customers for the brand and, when any come back, lists them in a popup
     * under the search view. Every other outcome (blank query, non-200 status, zero results, parse
     * failure, network error) just closes the popup and clears the list.
     */
    public void CustomerSearchResult(String query) {

        Helper.appendLogText("NewBookingSecondActivity - CustomerSearchResult(" + query + ") called.");

        // Clears earlier results first, so a stale list is not left showing while the new request
        // runs.
        dismissPopUpAndClearSearchAdapter();

        if (query.trim().isEmpty()) {

            dismissPopUpAndClearSearchAdapter();

            return;
        }

        // Uri.encode keeps the query inside one path segment. For example, "Jo Smith" becomes
        // "Jo%20Smith", giving /api/Customer/searchCustomer/<BrandId>/Jo%20Smith/time/desc/true.
        String url = "/api/Customer/searchCustomer/" + merchantSession.get("BrandId") + "/" + Uri.encode(query)
                + "/" + sortAttribute + "/" + sortOrder + "/true";

        Log.wtf("NewBookingSecondActivity -> getCustomerSearchResult -> search customer url -> ", url);

        Helper.appendLogText("NewBookingSecondActivity - CustomerSearchResult(" + query + ") - API Called. \nURL -> " + url);

        // GET with no body; the callbacks below run after this method has returned.
        networkManager.jsonObjectRequest(null,url, Request.Method.GET, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {

                Helper.appendLogText("NewBookingSecondActivity - CustomerSearchResult(" + query + ") - onSuccess()");

                try {

                    JSONObject jsonObject = new JSONObject(result);

                    JSONObject infoObject = jsonObject.getJSONObject("Info");

                    int status = infoObject.getInt("Status");

                    // Both conditions must hold: an Info.Status of 200 with a zero count still
                    // counts as no results.
                    if (status == 200 && jsonObject.getInt("NoOfCustomersReturned") > 0) {

                        Helper.appendLogText("NewBookingSecondActivity - CustomerSearchResult(" + query + ") - onSuccess() - Status 200 && NoOfCustomersReturned > 0");

                        dismissPopUpAndClearSearchAdapter();

                        JSONArray customerList = jsonObject.getJSONArray("ListOfCustomers");

                        ObjectMapper objectMapper = new ObjectMapper();
                        TypeFactory typeFactory = objectMapper.getTypeFactory();

                        CollectionType collectionType = typeFactory.constructCollectionType(List.class,
                                CustomerSearchModel.class);

                        // Jackson builds an ArrayList for an abstract List type, which lets the
                        // result go straight into the ArrayList field.
                        customerSelfList = objectMapper.readValue(customerList.toString(), collectionType);

                        // Checks the parsed list itself, since NoOfCustomersReturned and the
                        // actual array length can differ.
                        if (customerSelfList.size() > 0) {

                            dismissPopUpAndClearSearchAdapter();

                            showSearchPopup(customerSelfList);

                        } else {

                            dismissPopUpAndClearSearchAdapter();

                        }

                    } else {

                        Helper.appendLogText("NewBookingSecondActivity - CustomerSearchResult(" + query + ") - onSuccess() - Status NOT 200 OR NoOfCustomersReturned <= 0");

                        dismissPopUpAndClearSearchAdapter();

                    }

                } catch (Exception e) {

                    Helper.appendLogText("NewBookingSecondActivity - CustomerSearchResult(" + query + ") - Exception " + Helper.getStackTrace(e) );

                    e.printStackTrace();
                    dismissPopUpAndClearSearchAdapter();
                }
            }

            @Override
            public void onError(VolleyError volleyError) {

                Helper.appendLogText("NewBookingSecondActivity - CustomerSearchResult(" + query + ") - onError(VolleyError volleyError) - Network Error.");

                dismissPopUpAndClearSearchAdapter();

            }
        });

    }

    /**
     * Builds a new dropdown for each result set and anchors it under the search view, end-aligned.
     * The previous popup is not closed here, so callers dismiss it first, as CustomerSearchResult
     * does.
     */
    private void showSearchPopup(ArrayList<CustomerSearchModel> customerSearchModelArrayList) {

        Helper.appendLogText("NewBookingSecondActivity - showSearchPopup() called.");

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        @SuppressLint("InflateParams") View layout = inflater.inflate(R.layout.pop_recyclerview, null, false);

        popupSearch = new PopupWindow(NewBookingSecondActivity.this);

        popupSearch.setContentView(layout);
        // Set content width and height
        popupSearch.setWidth(customerSearchView.getWidth());
        // The width matches the search view so the list lines up under it; the height follows the
        // rows.
        popupSearch.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Let's us interact with elements outside the popup

        popupSearch.setFocusable(false);
        // Because the popup is not focusable, key input stays with the SearchView and typing can
        // continue while results show. Outside touches do not close it, so closing relies on
        // dismissPopUpAndClearSearchAdapter.
        popupSearch.setOutsideTouchable(false);
        popupSearch.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        popupSearch.setBackgroundDrawable(new BitmapDrawable());

        // Show anchored below the search view
        popupSearch.showAsDropDown(customerSearchView, 0, 0, Gravity.END);

        Helper.appendLogText("NewBookingSecondActivity - showSearchPopup() - Popup of customer list is now visible to user.");

        // The adapter is attached after the popup is already showing; the rows fill in inside the
        // visible window.
        RecyclerView listView = layout.findViewById(R.id.idPopupDropdownrecyclerView);

        try {

            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

            listView.setLayoutManager(layoutManager);

            // The activity is passed to the adapter as its IPhoneOrderSearchInterface, so a chosen
            // row can come back through getCustomerSearchResult.
            searchAdapter = new PhoneOrderLandingSearchAdapter(this, customerSearchModelArrayList, this);

            listView.setAdapter(searchAdapter);

        } catch (Exception e) {

            Helper.appendLogText("NewBookingSecondActivity - showSearchPopup() - Exception " + Helper.getStackTrace(e) );

            e.printStackTrace();

        }

    }

    /**
     * Copies a chosen customer into the form. A value counts as missing when it is null, blank, or
     * the literal text "null" after trimming. A missing name or mobile clears its field so an
     * earlier customer's value does not remain, while a missing email falls back as in setupViews.
     * The popup is dismissed after the try, whether or not copying succeeded.
     */
    private void setupFieldsOnSearchResultClick(CustomerSearchModel customerSearchModel) {

        Helper.appendLogText("NewBookingSecondActivity - setupFieldsOnSearchResultClick() called. \n\nAuto filling the information of the selected customer form the customer search result \n");

        try {
            // For example, a first name of " null " is treated as missing and clears the field,
            // while " Ann " is trimmed to "Ann".
            if (customerSearchModel.getCustomerFirstName() == null ||
                    customerSearchModel.getCustomerFirstName().trim().isEmpty() ||
                    customerSearchModel.getCustomerFirstName().trim().equals("null")) {

                customerFirstNameET.setText("");

                Helper.appendLogText("NewBookingSecondActivity - setupFieldsOnSearchResultClick() \n\nCustomer First Name - was not available from backend in the selected customer model - So not auto filling user will have to enter.");

            } else {

                customerFirstNameET.setText(customerSearchModel.getCustomerFirstName().trim());

                Helper.appendLogText("NewBookingSecondActivity - setupFieldsOnSearchResultClick() called.");

                Log.wtf("NewBookingSecondActivity -> setupFieldsOnSearchResultClick -> getCustomerFirstName -> ", customerSearchModel.getCustomerFirstName().trim());

                Helper.appendLogText("NewBookingSecondActivity - setupFieldsOnSearchResultClick() \n\nCustomer First Name \"" + customerSearchModel.getCustomerFirstName().trim() + "\" auto filled done.");

            }

            if (customerSearchModel.getCustomerLastName() == null ||
                    customerSearchModel.getCustomerLastName().trim().isEmpty() ||
                    customerSearchModel.getCustomerLastName().trim().equals("null")) {

                customerLastNameET.setText("");

                Helper.appendLogText("NewBookingSecondActivity - setupFieldsOnSearchResultClick() \n\nCustomer Last Name - was not available from backend in the selected customer model - So not auto filling user will have to enter.");

            } else {

                customerLastNameET.setText(customerSearchModel.getCustomerLastName().trim());

                Helper.appendLogText("NewBookingSecondActivity - setupFieldsOnSearchResultClick() \n\nCustomer Last Name \"" + customerSearchModel.getCustomerLastName().trim() + "\" auto filled done.");

            }

            // Unlike the other fields, a missing email is never left blank here; it uses the
            // merchant email when set, otherwise booking@<brand flavor>.co.uk.
            if (customerSearchModel.getCustomerEmail() == null ||
                    customerSearchModel.getCustomerEmail().trim().isEmpty() ||
                    customerSearchModel.getCustomerEmail().trim().equals("null")) {

                // manually setting email before booking request
                if (merchantEmail == null || merchantEmail.isEmpty()) {

                    brandFlavor = ((GlobalClass) this.getApplication()).getLandingTemplate().getMerchantData().getBrand().getBrandFlavor();

                    customerEmailET.setText("booking@" + brandFlavor + ".co.uk");

                    Helper.appendLogText("NewBookingSecondActivity - setupFieldsOnSearchResultClick() \n\nCustomer Email - was not available from backend in the selected customer model \n\nSo auto filling the dummy email in the email field as \"booking@" + brandFlavor + ".co.uk\"");

                } else {

                    customerEmailET.setText(merchantEmail);

                    Helper.appendLogText("NewBookingSecondActivity - setupFieldsOnSearchResultClick() \n\nCustomer Email - was not available from backend in the selected customer model \n\nSo auto filling the merchant email from template in the email field as \"" + merchantEmail + "\"");

                }

            } else {

                customerEmailET.setText(customerSearchModel.getCustomerEmail().trim());

                Helper.appendLogText("NewBookingSecondActivity - setupFieldsOnSearchResultClick() \n\nCustomer Email \"" + customerSearchModel.getCustomerEmail().trim() + "\" auto filled done.");

            }

            if (customerSearchModel.getCustomerMobile() == null ||
                    customerSearchModel.getCustomerMobile().trim().isEmpty() ||
                    customerSearchModel.getCustomerMobile().trim().equals("null")) {

                customerNumberET.setText("");

                Helper.appendLogText("NewBookingSecondActivity - setupFieldsOnSearchResultClick() \n\nCustomer Phone Number - was not available from backend in the selected customer model - So not auto filling user will have to enter.");

            } else {

                customerNumberET.setText(customerSearchModel.getCustomerMobile().trim());

                Helper.appendLogText("NewBookingSecondActivity - setupFieldsOnSearchResultClick() \n\nCustomer Phone Number \"" + customerSearchModel.getCustomerMobile().trim() + "\" auto filled done.");

            }

        } catch (Exception e) {

            Helper.appendLogText("NewBookingSecondActivity - setupFieldsOnSearchResultClick() - Exception " + Helper.getStackTrace(e) );

            e.printStackTrace();
            Log.wtf("NewBookingSecondActivity -> setupFieldsOnSearchResultClick -> ExceptionMessage -> ", e.getMessage());
        }

        // dismiss the popup
        dismissPopUpAndClearSearchAdapter();

        Helper.appendLogText("NewBookingSecondActivity - setupFieldsOnSearchResultClick() - Customer search popup is now dismissed.");

    }

    /**
     * Builds one radio button per channel label. Only labels exactly equal to "SMS" or "Email"
     * change flags, and choosing one clears the other, so at most one flag is true. For example,
     * picking Email after SMS leaves isSMS false and isEmail true; other labels leave both flags
     * unchanged.
     */
    private void setRadioButtons() {

        for (int i = 0; i < channelList.size(); i++) {
            RadioButton radioButton = new RadioButton(this);
            radioButton.setText(channelList.get(i));
            radioButton.setTextSize(23);
            radioButton.setPadding(20, 0, 20, 0);
            radioGroup.setId(View.generateViewId());
            radioGroup.addView(radioButton);
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup rg, int checkedId) {

                    // This will get the radiobutton that has changed in its
                    // check state
                    RadioButton checkedRadioButton = findViewById(checkedId);

                    // checkedId comes from the RadioGroup, which gives a generated id to any added
                    // button that has none, so the findViewById above resolves the checked button.
                    String radioButtonTitle = checkedRadioButton.getText().toString();

                    if (radioButtonTitle.equals("SMS")) {

                        isSMS = checkedRadioButton.isChecked();

                        isEmail = false;

                    }

                    if (radioButtonTitle.equals("Email")) {

                        isEmail = checkedRadioButton.isChecked();

                        isSMS = false;

                    }

                    Log.wtf("NewBookingSecondActivity", " radioButton button sms clicked ---> " + isSMS);
                    Log.wtf("NewBookingSecondActivity", " radioButton button email clicked ---> " + isEmail);

                }
            });
        }
    }

    /**
     * Checkbox mode maps each channel independently: the SMS box drives isSMS and the Email box
     * drives isEmail, so both can be true, and unchecking sets the flag back to false.
     */
    private void setCheckBoxes() {

        for (int i = 0; i < channelList.size(); i++) {
            final CheckBox checkBox = new CheckBox(this);
            checkBox.setText(channelList.get(i));
            checkBox.setTextSize(23);
            checkBox.setPadding(20, 0, 20, 0);
            // A generated id gives each dynamically created box a distinct id within the
            // hierarchy.
            checkBox.setId(View.generateViewId());
            checkBoxLayoutGroup.addView(checkBox);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    String checkBoxTitle = buttonView.getText().toString();

                    if (checkBoxTitle.equals("SMS")) {

                        isSMS = isChecked;

                    }

                    Log.wtf("NewBookingSecondActivity", " checkbox button sms clicked ---> " + isSMS);

                    if (checkBoxTitle.equals("Email")) {

                        isEmail = isChecked;

                    }

                    Log.wtf("NewBookingSecondActivity", " checkbox button email clicked ---> " + isEmail);
                }
            });
        }
    }

    /**
     * Validates the form in a fixed order (first name, then date and time, then the stored config
     * id), builds the reservation JSON, and POSTs it. The progress dialog is shown before
     * validation, so each early exit dismisses it itself.
     */
    private void postBooking() {

        try {

            Helper.appendLogText("NewBookingSecondActivity - postBooking() called.");

            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(false);
            progressDialog.setMessage("please wait....");
            progressDialog.show();

            // Starts empty, so a formatting failure below leaves it empty and routes the flow to
            // the invalid-date branch.
            String postingUniversalDate = "";

            try {

                postingUniversalDate = Helper.formatUniversalDate(new Date(passedDateInMills));

            } catch (Exception e) {

                e.printStackTrace();

            }

            // First name is the only customer field required here; last name, email, mobile and
            // source may be empty.
            if (customerFirstNameET.getText().toString().trim().isEmpty()) {
                if (progressDialog.isShowing()) progressDialog.dismiss();
                Toast.makeText(NewBookingSecondActivity.this, "First name is required for the booking.", Toast.LENGTH_SHORT).show();

                Helper.appendLogText("NewBookingSecondActivity - postBooking() - First name is required for the booking.");

            } else if (postingUniversalDate != null && !postingUniversalDate.trim().isEmpty() &&
                    passedBookingTime != null && !passedBookingTime.trim().isEmpty()) {

                String firstName = customerFirstNameET.getText().toString().trim();
                String lastName = customerLastNameET.getText().toString().trim();
                String customerEmail = customerEmailET.getText().toString().trim();
                String contactNumber = customerNumberET.getText().toString().trim();
                String source = employeeET.getText().toString().trim();

                // The email field could be cleared by the user after being prefilled; this puts
                // the same fallback into the request so Email is not sent empty.
                if (customerEmail.isEmpty()) {

                    if (merchantEmail == null || merchantEmail.isEmpty()) {

                        customerEmail = "booking@" + brandFlavor + ".co.uk";

                    } else {

                        customerEmail = merchantEmail;

                    }
                }

                // The brand id from the session selects the brand the booking is made for.
                String url = "/api/Reservation/bookByBusiness/" + merchantSession.get("BrandId");

                JSONObject bookingObject = new JSONObject();

                JSONObject customerObject = new JSONObject();

                JSONObject marketingPreferenceObject = new JSONObject();

                try {

                    // A stored id of 0 is treated as incomplete configuration. The method returns
                    // before any request, and the return happens after the dialog is dismissed.
                    int ReservationConfigId = session.getReservationConfigId();

                    if (ReservationConfigId == 0) {

                        if (progressDialog.isShowing()) progressDialog.dismiss();

                        Toast.makeText(NewBookingSecondActivity.this, "Couldn't get complete configuration, Please try again",
                                Toast.LENGTH_SHORT).show();
                        return;

                    }


                    // Customer values are sent trimmed; an empty string is sent as "" rather than
                    // omitted.
                    customerObject.put("Email", customerEmail);
                    customerObject.put("FirstName", firstName);
                    customerObject.put("LastName", lastName);
                    customerObject.put("Mobile", contactNumber);

                    marketingPreferenceObject.put("Email", isEmail);
                    marketingPreferenceObject.put("SMS", isSMS);

                    bookingObject.put("Guests", passedGuestCount);
                    bookingObject.put("Area", passedBookedArea);
                    bookingObject.put("Source", source);
                    // The server receives the universal date, a single space, then the slot text
                    // as passed in, for example "<date> 19:30".
                    bookingObject.put("Time", postingUniversalDate + " " + passedBookingTime);
                    bookingObject.put("Notes", notesEt.getText().toString().trim());
                    bookingObject.put("Status", defaultBookingStatus);
                    bookingObject.put("ReservationConfigId", ReservationConfigId);
                    bookingObject.put("Customer", customerObject);
                    // With org.json, putting a null value removes the key, so the request body has
                    // no customerCardDetails entry.
                    bookingObject.put("customerCardDetails", null);
                    bookingObject.put("MarketingPreferences", marketingPreferenceObject);

                    Log.wtf("NewBookingSecondActivity", "final object for API --> " + bookingObject);

                    Helper.appendLogText("NewBookingSecondActivity - postBooking() - API Called. \n\nURL -> " + url + "\nObject sent -> " + bookingObject.toString());

                    // POST with the JSON body; the dialog stays up until one of the callbacks
                    // below dismisses it.
                    networkManager.jsonObjectRequest(bookingObject,url, Request.Method.POST, new NetworkCallback() {
                        @Override
                        public void onSuccess(String result) {

                            String message = "", detailMessage = "";

                            Helper.appendLogText("NewBookingSecondActivity - postBooking() - onSuccess()");

                            if (progressDialog != null) {
                                if (progressDialog.isShowing()) progressDialog.dismiss();

                            }

                            Log.wtf("Api Result", "NewBookingSecond -> Result --> " + result);

                            try {
                                JSONObject jsonObject = new JSONObject(result);

                                JSONObject object = jsonObject.getJSONObject("Info");

                                Log.wtf("info", "NewBookingSecond -> info object status --> " + object.getInt("Status"));

                                // Only 201 counts as success; any other status in Info, including
                                // 200, is reported as a failure.
                                if (object.getInt("Status") == 201) {

                                    Helper.appendLogText("NewBookingSecondActivity - postBooking() - onSuccess() - Status 201");

                                    String backEndMessage = object.getString("Message");

                                    Toast.makeText(NewBookingSecondActivity.this, backEndMessage, Toast.LENGTH_SHORT).show();

                                    Intent intent = new Intent(getApplicationContext(), BookingMainActivity.class);
                                    // CLEAR_TOP removes activities above an existing
                                    // BookingMainActivity in the task, so the booking screens do
                                    // not stay on the back stack.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);

                                } else {

                                    if (progressDialog != null) {
                                        if (progressDialog.isShowing()) progressDialog.dismiss();

                                    }

                                    // Message and DetailMessage are read separately, so a missing
                                    // key leaves only that part as "".
                                    try {
                                        message = object.getString("Message");

                                    } catch (Exception e) {
                                        e.printStackTrace();

                                    }

                                    try {
                                        detailMessage = object.getString("DetailMessage");

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // When both parts are blank a generic toast is shown.
                                    // Otherwise they are joined with no separator, so "Slot full"
                                    // and "Try later" display as "Slot fullTry later".
                                    if (message.trim().isEmpty() && detailMessage.trim().isEmpty()) {

                                        Toast.makeText(NewBookingSecondActivity.this,
                                                "Status not 201 : Something went wrong, please try again later.",
                                                Toast.LENGTH_SHORT).show();

                                        Helper.appendLogText("NewBookingSecondActivity - postBooking() - onSuccess() - Status 201 - Something went wrong, please try again later.");

                                    } else {

                                        Toast.makeText(NewBookingSecondActivity.this, message + detailMessage, Toast.LENGTH_LONG).show();

                                        Helper.appendLogText("NewBookingSecondActivity - postBooking() - onSuccess() - Status NOT 201 \n\nMessage: " + message + "\nDetail Message: " + detailMessage);

                                    }

                                }

                            } catch (Exception e) {

                                Helper.appendLogText("NewBookingSecondActivity - postBooking() - Exception " + Helper.getStackTrace(e) );

                                e.printStackTrace();

                            }

                        }

                        @Override
                        public void onError(VolleyError volleyError) {

                            Helper.appendLogText("NewBookingSecondActivity - postBooking() - onError(VolleyError volleyError) - Network Error.");

                            volleyError.printStackTrace();

                            if (progressDialog != null) {
                                if (progressDialog.isShowing()) progressDialog.dismiss();
                            }

                            Toast.makeText(NewBookingSecondActivity.this, "Network error: please try again later",
                                    Toast.LENGTH_SHORT).show();

                        }
                    });

                } catch (Exception e) {
                    Helper.appendLogText("NewBookingSecondActivity - postBooking() - Exception " + Helper.getStackTrace(e) );

                    e.printStackTrace();
                }

            } else {

                // Reached when the date could not be formatted or the time slot is null or blank.
                Helper.appendLogText("NewBookingSecondActivity - postBooking() - Date Not Valid. Date = " + myDate + " - Slot = " + passedBookingTime);

                Toast.makeText(this, "Date is not valid, please try again.", Toast.LENGTH_SHORT).show();

                if (progressDialog.isShowing()) progressDialog.dismiss();

            }

        } catch (Exception e) {

            e.printStackTrace();

            Toast.makeText(NewBookingSecondActivity.this, "Something went wrong, please try again later.",
                    Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Delegates to the drawer parent's shared back handler instead of the default finish.
     */
    @Override
    public void onBackPressed() {
        onBackPressedAnyWhere();

        Helper.appendLogText("NewBookingSecondActivity - Device Back Button Clicked - Activity Closed.");

    }

    /**
     * The interface callback for a chosen search result; the form filling and the popup teardown
     * happen in setupFieldsOnSearchResultClick.
     */
    @Override
    public void getCustomerSearchResult(CustomerSearchModel customerSearchModel) {

        Helper.appendLogText("NewBookingSecondActivity - setupFieldsOnSearchResultClick() \n\nCustomer Selected form the searched customers popup results.");

        // fill the form with the selected customer's data
        setupFieldsOnSearchResultClick(customerSearchModel);
    }

    /**
     * Both fields stay null until the first popup is shown, so each is checked before use. Calling
     * this when nothing is open does nothing.
     */
    private void dismissPopUpAndClearSearchAdapter() {

        if (searchAdapter != null) {
            // clear search list adapter
            searchAdapter.clearAdapter();
        }

        if (popupSearch != null) {
            //dismiss pop up window
            popupSearch.dismiss();
        }

    }

    /**
     * Enables the Find button only when the query has non-whitespace text. For example, "  "
     * disables and greys it, while " a " enables it. It runs once in onCreate and again on each
     * text change.
     */
    private void setSearchFindBtnDesign(String query) {

        try {

            if (!query.trim().isEmpty()) {

                findButton.setEnabled(true);
                findButton.setTextColor(getResources().getColor(R.color.white));
                findButton.setBackgroundResource(R.drawable.searchview_find_btn);

            } else {

                findButton.setEnabled(false);
                findButton.setTextColor(getResources().getColor(R.color.grayColor));
                findButton.setBackgroundResource(R.drawable.giftcard_searchview_bg);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
