/*
 * Adds a customer or edits one, with the mode set by the "Tag" intent extra: "Edit" fills the form
 * from intent extras, and any other value starts a blank registration. Start-up sets up the
 * session and network helpers, binds views and shows or hides fields from session flags; a
 * non-guest edit also loads customer-specific promotions into a dropdown. A postcode lookup fills
 * a shared address list that the address popup, the postcode text watcher and the Done checks all
 * read. Done runs one of three validate-then-send requests, and the two update paths hand the
 * email back to the caller with RESULT_OK before closing.
 */
package com.pritano.business.view.Customer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.pritano.business.R;
import com.pritano.business.adaptors.Customer.CustomerPromotionAdapter;
import com.pritano.business.adaptors.PhoneOrder.AddressAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.AddressModel;
import com.pritano.business.model.PromoModels.PromoModel;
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
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both adapter callbacks, so a row tapped in the address popup or the promotion popup
 * reports back here through getAddress or onPromoSelected.
 */
public class AddEditCustomer extends MainDrawerActivity implements AddressAdapter.AddressInterface, CustomerPromotionAdapter.CustomerPromotionInterface {

    /**
     * Simple class name, passed to SessionManager as its tag.
     */
    final String className = this.getClass().getSimpleName();

    //Variables
    private String Tag = "";
    private HashMap<String, String> merchantSession;

    private SessionManager session;
    private NetworkManager networkManager;
    /**
     * Results of the last postcode lookup. It is emptied when each lookup starts and refilled only
     * on a 200 reply. The text watcher compares against the postcode of the first entry, and the
     * address popup lists this same object.
     */
    private ArrayList<AddressModel> addresses = new ArrayList<>();
    /**
     * Held so that a later tap can dismiss the open window. It is replaced each time the popup is
     * shown.
     */
    private PopupWindow popupAddress;
    private PopupWindow popupPromotion;
    /**
     * Promotions that are both active and customer-specific, built by getPromoCodes. The dropdown
     * button opens the popup only when this list has entries.
     */
    private ArrayList<PromoModel> promoModelActiveArrayList = new ArrayList<>();
    /**
     * Set in edit mode when the customerId extra parses to 0. It selects the guest update request
     * and the postcode-search layout.
     */
    private boolean isGuest = false;
    /**
     * Selected promotion id, where 0 means none. It starts from the promotionId extra, changes
     * when a promotion is picked in the popup, and resets on cancel. Only updateCustomerApiCall
     * sends it.
     */
    private int promoId = 0;

    //Views
    private TextView brandName;
    private EditText
            firstNameET, lastNameET, emailET, passwordET, mobileET, accountEt, restaurantNameEt,deliveryDayEt,
            postcodeET, commentsET;
    private TextView
            findBtn, noResultFoundTV, addressTV, previousAddressTV, promotionTV,
            promotionCancelButton;
    private ImageView addressDropdownBtn, promotionDropDownButton;
    private LinearLayout addressSpinnerLayout, promotionDropDownLayout, doneBtn;
    private ProgressBar postcodeProgressBar;
    private ImageView toggleBtn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The session and network helpers are set before initialisation runs, because that step
        // reads session flags and may start the promotion request.
        session = new SessionManager(getApplicationContext(), className);
        merchantSession = session.getUserInfo();
        networkManager = NetworkManager.getInstance(this);
        // onCreateDrawer receives the layout and must run before any findViewById in setUpHeader
        // or initialisation, which expect those views to exist.
        onCreateDrawer(savedInstanceState, R.layout.activity_add_edit_customer);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The launching intent sets the mode: "Edit" means editing and any other value means
        // registration. The same text also forms the header title.
        Tag = getIntent().getStringExtra("Tag");

        setUpHeader();
        initialisation();
    }

    private void setUpHeader() {
        toggleBtn = findViewById(R.id.idToggleBtn);
        brandName = findViewById(R.id.idDashboardBrandName);
        // With a Tag of "Edit" the header reads "Edit Customer".
        brandName.setText(Tag + " Customer");
        toggleBtn.setOnClickListener(v -> openDrawerAnyWhere());
    }

    /**
     * Binds every view, applies visibility driven by session flags, prefills edit mode, and then
     * wires the postcode watcher, the Find button and the Done button. Prefill runs before the
     * watcher is attached, so its setText calls never reach the watcher.
     */
    private void initialisation() {

        firstNameET = findViewById(R.id.idCustomerAddEditActivityFirstNameET);
        lastNameET = findViewById(R.id.idCustomerAddEditActivityLastNameET);
        emailET = findViewById(R.id.idCustomerAddEditActivityEmailET);
        passwordET = findViewById(R.id.idCustomerAddEditActivityPasswordET);
        mobileET = findViewById(R.id.idCustomerAddEditActivityMobileET);

        accountEt = findViewById(R.id.idCustomerAddEditActivityAccountET);
        restaurantNameEt = findViewById(R.id.idCustomerAddEditActivityRestaurantNameET);
        deliveryDayEt = findViewById(R.id.idCustomerAddEditActivityDeliveryDayET);

        postcodeET = findViewById(R.id.idCustomerAddEditActivityPostcodeEditText);
        findBtn = findViewById(R.id.idCustomerAddEditActivityPostcodeFindButton);
        noResultFoundTV = findViewById(R.id.idCustomerAddEditActivityPostCodeNotFoundTextView);
        postcodeProgressBar = findViewById(R.id.idCustomerAddEditActivityAddressProgressBar);
        addressSpinnerLayout = findViewById(R.id.idCustomerAddEditActivityAddressDropDownLayout);
        addressTV = findViewById(R.id.idCustomerAddEditActivityDropDownAddressTV);
        previousAddressTV = findViewById(R.id.idCustomerAddEditActivityPreviousPostcodeTV);
        addressDropdownBtn = findViewById(R.id.idCustomerAddEditActivityDropDownChooseAddressButton);
        doneBtn = findViewById(R.id.idCustomerAddEditActivityDoneBtn);

        promotionDropDownLayout = findViewById(R.id.idCustomerAddEditActivityPromotionDropDownLayout);
        promotionTV = findViewById(R.id.idCustomerAddEditActivityDropDownPromotionTV);
        promotionDropDownButton = findViewById(R.id.idCustomerAddEditActivityDropDownChoosePromotionButton);
        promotionCancelButton = findViewById(R.id.idCustomerAddEditActivityPromotionCancelButton);

        commentsET = findViewById(R.id.idCustomerAddEditActivityCommentsET);

        // The promotion row stays hidden until getPromoCodes finds at least one usable promotion,
        // and that request runs only for a non-guest edit.
        promotionDropDownLayout.setVisibility(View.GONE);
        promotionCancelButton.setVisibility(View.GONE);
        // A tap before the promotion reply arrives, or when no promotion qualified, does nothing.
        promotionDropDownButton.setOnClickListener(v->{
            if(!promoModelActiveArrayList.isEmpty()) {
                showPromotionPopup(promoModelActiveArrayList);
            }
        });
        // Clearing the choice sets promoId back to 0, and updateCustomerApiCall then sends 0 as
        // the promotion id.
        promotionCancelButton.setOnClickListener(v->{
            promotionCancelButton.setVisibility(View.GONE);
            promoId = 0;
            promotionTV.setText("");
        });
        
        

        // The address row is shown only after a successful lookup. The register and guest-update
        // checks treat its visibility as proof that a lookup matched the current postcode.
        addressSpinnerLayout.setVisibility(View.GONE);

        // These optional fields follow session flags here. Further down, a non-guest edit shows
        // all three regardless of the flags and a guest edit hides all three.
        if (session.getSimpleOrderingAccountNoEnabled()) {
            accountEt.setVisibility(View.VISIBLE);
        } else {
            accountEt.setVisibility(View.GONE);
        }

        if (session.getSimpleOrderingRestaurantNameEnabled()) {
            restaurantNameEt.setVisibility(View.VISIBLE);
        } else {
            restaurantNameEt.setVisibility(View.GONE);
        }

        if (session.getCustomerDeliveryDayEnabled()) {
            deliveryDayEt.setVisibility(View.VISIBLE);
        } else {
            deliveryDayEt.setVisibility(View.GONE);
        }

        // This session flag controls the comments field. Its text goes into the address
        // description JSON sent with every request.
        if (session.getPhoneOrderLandingMergeCustomerAddSearchPostcode()) {
            commentsET.setVisibility(View.VISIBLE);
        } else {
            commentsET.setVisibility(View.GONE);
        }

        // Edit mode: every value comes from intent extras, and a missing string extra shows as
        // empty text.
        if (Tag.equals("Edit")) {

            try {
                firstNameET.setText(getIntent().getStringExtra("customerFirstName") == null ? "" : getIntent().getStringExtra("customerFirstName"));
                lastNameET.setText(getIntent().getStringExtra("customerLastName") == null ? "" : getIntent().getStringExtra("customerLastName"));
                emailET.setText(getIntent().getStringExtra("customerEmail") == null ? "" : getIntent().getStringExtra("customerEmail"));
                mobileET.setText(getIntent().getStringExtra("customerPhone") == null ? "" : getIntent().getStringExtra("customerPhone"));

                accountEt.setText(getIntent().getStringExtra("accountNumber") == null ? "" : getIntent().getStringExtra("accountNumber"));
                restaurantNameEt.setText(getIntent().getStringExtra("restaurantName") == null ? "" : getIntent().getStringExtra("restaurantName"));
                deliveryDayEt.setText(getIntent().getStringExtra("deliveryDay") == null ? "" : getIntent().getStringExtra("deliveryDay"));

                // A missing or blank promotionId gives 0. A non-numeric value throws
                // NumberFormatException, and the outer catch turns that into a toast and a closed
                // screen.
                promoId = Integer.parseInt((getIntent().getStringExtra("promotionId") != null && !getIntent().getStringExtra("promotionId").trim().isEmpty()) ? getIntent().getStringExtra("promotionId") : "0");

                // Only the "comments" key of the stored description JSON is shown. A malformed
                // description, or one with no comments key, is caught here and leaves the field
                // empty without stopping the rest of the prefill.
                if(getIntent().getStringExtra("AddressDescription") != null && !getIntent().getStringExtra("AddressDescription").trim().isEmpty()) {
                    try {
                        JSONObject obj = new JSONObject(getIntent().getStringExtra("AddressDescription"));
                        commentsET.setText(obj.getString("comments"));
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }

                // The email cannot be edited in this mode: it is greyed out and not focusable. Its
                // text is still validated and sent, and it is returned to the caller on success.
                emailET.setEnabled(false);
                emailET.setFocusable(false);
                emailET.setTextColor(getResources().getColor(R.color.lightgray));
                // No password is taken when editing, so neither update request sends one.
                passwordET.setVisibility(View.GONE);
                // A customer is a guest when the customerId extra parses to exactly 0. A missing
                // or empty id means a registered customer, and a non-numeric id throws into the
                // catch below.
                isGuest = getIntent().getStringExtra("customerId") != null && !getIntent().getStringExtra("customerId").isEmpty() && Integer.parseInt(getIntent().getStringExtra("customerId")) == 0;

                // Guests can change their address, so they get the postcode search with the old
                // address shown beneath it. Registered customers keep their stored address and see
                // the account fields and promotions instead.
                if (isGuest) {
                    postcodeET.setVisibility(View.VISIBLE);
                    findBtn.setVisibility(View.VISIBLE);
                    previousAddressTV.setVisibility(View.VISIBLE);
                    accountEt.setVisibility(View.GONE);
                    restaurantNameEt.setVisibility(View.GONE);
                    deliveryDayEt.setVisibility(View.GONE);
                    // Old address line, for example: address "1 A Road" with postCode "AB1 2CD"
                    // gives "1 A Road - AB1 2CD". No postCode gives "1 A Road", and no address
                    // gives empty text.
                    String pCode = getIntent().getStringExtra("postCode") == null ? "" : " - " + getIntent().getStringExtra("postCode");
                    // The postcode field starts empty, so a guest must run a new lookup and pick
                    // an address before Done passes validation.
                    postcodeET.setText("");
                    previousAddressTV.setText(getIntent().getStringExtra("address") != null ? getIntent().getStringExtra("address") + pCode : "");
                }else {
                    postcodeET.setVisibility(View.GONE);
                    findBtn.setVisibility(View.GONE);
                    previousAddressTV.setVisibility(View.GONE);
                    accountEt.setVisibility(View.VISIBLE);
                    restaurantNameEt.setVisibility(View.VISIBLE);
                    deliveryDayEt.setVisibility(View.VISIBLE);
                    // Promotions load asynchronously. promoId already holds the stored id, so the
                    // reply can label the matching promotion.
                    getPromoCodes();
                }

                // Lookup feedback starts hidden in both edit branches.
                noResultFoundTV.setVisibility(View.GONE);
                postcodeProgressBar.setVisibility(View.GONE);
                addressSpinnerLayout.setVisibility(View.GONE);

            } catch (Exception e) {
                e.printStackTrace();
                // Any exception during prefill closes the screen and shows a toast instead of
                // leaving a half-filled form.
                finish();
                Toast.makeText(AddEditCustomer.this, "Unable to get complete data from server.", Toast.LENGTH_SHORT).show();
            }

        }

        // A field cleared to nothing or spaces resets the lookup state, and a postcode that no
        // longer matches the looked-up one hides the address row. Done then asks for a new lookup.
        // Programmatic setText calls trigger this watcher too. Setting the field to the looked-up
        // postcode matches it and resets nothing.
        postcodeET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    if (s.toString().trim().replace(" ", "").isEmpty()) {
                        noResultFoundTV.setText("");
                        addressTV.setText("");
                        noResultFoundTV.setVisibility(View.GONE);
                        addressSpinnerLayout.setVisibility(View.GONE);
                        postcodeProgressBar.setVisibility(View.GONE);
                    } else if (!addresses.isEmpty() && !s.toString().trim().replace(" ", "").equalsIgnoreCase(addresses.get(0).getPostcode().trim().replace(" ", ""))) {
                        addressTV.setText("");
                        addressSpinnerLayout.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Find: an empty field shows a snackbar. Otherwise the postcode is normalised and looked
        // up, and then the keyboard is hidden.
        findBtn.setOnClickListener(v -> {
            try {
                if (postcodeET.getText().toString().trim().isEmpty()) {
                    Helper.showSnackBar(findViewById(R.id.idCustomerAddEditActivityMainLayout), "Please enter postcode to continue.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                } else {

                    // Normalisation removes newlines and every space and upper-cases the rest, so
                    // " ab1 2cd" becomes "AB12CD".
                    String finalPostcode = postcodeET.getText().toString().trim().replace("\n", "").replace(" ", "").toUpperCase();

                    getAddresses(finalPostcode);

                    hideKeyboard(this);

                }

            } catch (Exception e) {
                e.printStackTrace();
                Log.wtf("AddEditCustomer -> findBtn.setOnClickListener -> ", "catch (Exception e) -> " + e.getMessage());
            }
        });

        // Done picks the request by mode: guest update, registered-customer update, or
        // registration when Tag is not "Edit". Each method validates first and may send nothing;
        // the keyboard is hidden either way.
        doneBtn.setOnClickListener(v -> {
            if (Tag.equals("Edit")) {
                if (isGuest) {
                    updateGuestCustomerApiCall();
                } else {
                    updateCustomerApiCall();
                }
            }else{
                registerCustomerApiCall();
            }

            hideKeyboard(this);
        });


    }


    /**
     * Fetches the brand's promotions with a GET and keeps those that are active and
     * customer-specific. The promotion row is shown only if any remain. If one of them carries the
     * id already in promoId, its code is shown as the current choice along with the cancel button.
     */
    private void getPromoCodes() {


        String url = "/api/Promotion/getPromotions/" + session.getBrandId();

        networkManager.jsonObjectRequest(
                null,
                url,
                Request.Method.GET,
                new NetworkCallback() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject object = new JSONObject(result);
                            JSONObject infoObject = object.getJSONObject("Info");
                            // Success is read from the Status inside the Info object of the body,
                            // not from the HTTP status. Any other value shows a toast and leaves
                            // the row hidden.
                            if(infoObject.getInt("Status") == 200) {
                                JSONArray Data = object.getJSONArray("Data");

                                // Jackson maps the Data array directly into PromoModel objects
                                // through a List collection type. A mapping failure lands in the
                                // catch below, which only logs it.
                                ObjectMapper objectMapper = new ObjectMapper();
                                TypeFactory typeFactory = objectMapper.getTypeFactory();
                                CollectionType collectionType = typeFactory.constructCollectionType(List.class, PromoModel.class);
                                ArrayList<PromoModel> promoModelArrayList = objectMapper.readValue(Data.toString(), collectionType);

                                Log.wtf("AddEditCustomer -> ", "promoModelArrayList -> " + promoModelArrayList);
                                Log.wtf("AddEditCustomer -> ", "promoModelArrayList size -> " + promoModelArrayList.size());


                                PromoModel promo = null;
                                // The list is replaced rather than appended to, so a repeated call
                                // does not duplicate entries.
                                promoModelActiveArrayList = new ArrayList<>();
                                for (int i = 0; i < promoModelArrayList.size(); i++) {

                                    // getStatus and getCustomerSpecificPromotion must both be
                                    // true. The validity date is not checked here.
                                    if(promoModelArrayList.get(i).getStatus() && promoModelArrayList.get(i).getCustomerSpecificPromotion()) {

                                            promoModelActiveArrayList.add(promoModelArrayList.get(i));
                                            if(promoId == promoModelArrayList.get(i).getPromotionId()) {
                                                promo = promoModelArrayList.get(i);
                                            }
                                            Log.wtf("AddEditCustomer -> ", "promoModelActiveArrayList.get(i) -> " + promoModelArrayList.get(i).getPromoCode());
                                    }
                                }
                                Log.wtf("AddEditCustomer -> ", "promoModelActiveArrayList size -> " + promoModelActiveArrayList.size());

                                if(promoModelActiveArrayList.isEmpty()){
                                    promotionDropDownLayout.setVisibility(View.GONE);
                                }else{
                                    promotionDropDownLayout.setVisibility(View.VISIBLE);
                                    // The label is filled in only when promoId is positive and the
                                    // matching promotion has a non-blank code. For example,
                                    // promoId 7 with promotion 7 coded " SAVE10 " shows "SAVE10".
                                    if(promo != null && promo.getPromoCode() != null && !promo.getPromoCode().trim().isEmpty() && promoId > 0) {
                                        promotionTV.setText(promo.getPromoCode().trim());
                                        promotionCancelButton.setVisibility(View.VISIBLE);
                                    }
                                }

                            }else{
                                Helper.appendLogText("AddEditCustomer - " + "getDiscounts" + "() - onSuccess() - " + "Status NOT 200");
                                Toast.makeText(AddEditCustomer.this, "Something went wrong, please try again later.", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e){
                            Helper.appendLogText("AddEditCustomer - " + "getDiscounts" + "() - Exception " + Helper.getStackTrace(e));
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        // On a network failure a toast is shown and the promotion row stays
                        // hidden, so no promotion can be picked on this visit.
                        Helper.appendLogText("AddEditCustomer - " + "getDiscounts" + "() - onError(VolleyError volleyError) - " + "Network Error.");
                        volleyError.printStackTrace();
                        Toast.makeText(AddEditCustomer.this, "Network Error: please check you internet connection and try again.", Toast.LENGTH_SHORT).show();
                    }
                });


    }

    private boolean isPromoNotExpired(PromoModel promoModel) {

        Date promoExpDate = null;
        Date currentDate = null;

        boolean isValid = false;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
            TimeZone.setDefault(TimeZone.getTimeZone("Europe/London"));
            currentDate = Calendar.getInstance().getTime();
            promoExpDate = sdf.parse(promoModel.getValidTo());

            promoExpDate.setHours(0);
            promoExpDate.setMinutes(0);
            promoExpDate.setSeconds(0);

            currentDate.setHours(0);
            currentDate.setMinutes(0);
            currentDate.setSeconds(0);

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (promoExpDate != null && currentDate != null) {
            if (promoExpDate.after(currentDate)) {
                isValid = true;
            }

        }

        return isValid;
    }

    /**
     * Looks up addresses for a normalised postcode with a POST. While the request runs, addresses
     * is empty, the progress bar shows and Done is disabled; every path re-enables Done, and every
     * path that ends the lookup hides the progress bar. A 200 reply fills addresses, preselects
     * the first entry and wires the dropdown. A 400 reply shows the server message, and any other
     * status only hides the lookup views.
     */
    private void getAddresses(String postcode) {
        try {
            addresses = new ArrayList<>();

            addressTV.setText("");
            noResultFoundTV.setVisibility(View.GONE);
            postcodeProgressBar.setVisibility(View.VISIBLE);
            addressSpinnerLayout.setVisibility(View.GONE);
            // Done stays disabled until the reply arrives, so a submit cannot run against a
            // half-finished lookup.
            doneBtn.setEnabled(false);
            Log.wtf("AddEditCustomer -> ", "brandId --> " + session.getBrandId());
            Log.wtf("AddEditCustomer -> ", "finalPostcode without removing spaces -> " + postcode);

            JSONObject object = new JSONObject();
            try {
                object.put("BrandId", session.getBrandId());
                object.put("Postcode", postcode);
                // Empty order-detail arrays are sent along with the brand and postcode; nothing
                // else on this screen goes into the body.
                object.put("ProductOrderDetail", new JSONArray());
                object.put("RecipeOrderDetail", new JSONArray());

            } catch (JSONException e) {
                e.printStackTrace();
                // If the body cannot be built, Done is re-enabled and the progress bar hidden
                // before returning, because no callback will run to do it.
                doneBtn.setEnabled(true);
                postcodeProgressBar.setVisibility(View.GONE);
                Helper.showSnackBar(findViewById(R.id.idCustomerAddEditActivityMainLayout), "Unable to make object. Please try again.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                return;
            }

            String url = "/api/CustomerAddress/getAddress";

            Log.wtf("AddEditCustomer -> " + "getAddresses" + " -> : /api -> url -> ", url);
            Log.wtf("AddEditCustomer -> " + "getAddresses" + " -> : /api -> object -> ", object.toString());

            /**
             * Network Call
             */
            networkManager.jsonObjectRequest(
                    object,
                    url,
                    Request.Method.POST,
                    new NetworkCallback() {

                        @Override
                        public void onSuccess(String response) {

                            doneBtn.setEnabled(true);
                            // The list is cleared again on every reply. After a 400 or other
                            // status it stays empty, and the watcher's mismatch check does nothing
                            // until a later lookup succeeds.
                            addresses = new ArrayList<>();
                            Log.wtf("AddEditCustomer -> " + "getAddresses" + " -> API response -> ", response);

                            try {
                                JSONObject jObj = new JSONObject(response);

                                JSONObject infoObj = jObj.getJSONObject("Info");

                                //Info
                                if (infoObj.getInt("Status") == 200) {
                                    postcodeProgressBar.setVisibility(View.GONE);

                                    // Addresses are read from a top-level "addresses" array, not
                                    // from a Data key as in the promotion reply.
                                    JSONArray data = jObj.getJSONArray("addresses");

                                    addresses = new ArrayList<>();
                                    for (int i = 0; i < data.length(); i++) {
                                        JSONObject object = data.getJSONObject(i);
                                        // First every two-quote pair followed by a comma is
                                        // dropped, then all remaining quote and bracket
                                        // characters. For example, the text ["1 A Road","","B
                                        // Town"] becomes 1 A Road,B Town.
                                        String address = object.getString("formatted_address").replace("\"\",", "").replace("\"", "").replace("[", "").replace("]", "");
                                        Log.wtf("AddEditCustomer -> " + "getAddresses" + " -> onSuccess -> address -> ", address);
                                        AddressModel addressModel = new AddressModel();

                                        // Postcode, latitude and longitude come from the top level
                                        // of the reply, so every entry in the list shares them.
                                        // Only the city, country and address line differ per
                                        // entry.
                                        addressModel.setPostcode(jObj.getString("postcode"));
                                        addressModel.setLatitude(jObj.getDouble("latitude"));
                                        addressModel.setLongitude(jObj.getDouble("longitude"));
                                        addressModel.setCity(object.getString("town_or_city"));
                                        addressModel.setCountry(object.getString("country"));
                                        addressModel.setAddress(address);

                                        addresses.add(addressModel);
                                    }

                                    // An empty array in a 200 reply leaves the address row hidden,
                                    // so Done keeps asking for a lookup.
                                    if (addresses.size() > 0) {
                                        addressTV.setText(addresses.get(0).getAddress());
                                        // Writing the server's postcode back into the field
                                        // replaces the normalised text the user searched with the
                                        // server's own form, trimmed and upper-cased.
                                        postcodeET.setText(addresses.get(0).getPostcode().trim().toUpperCase());
                                        addressSpinnerLayout.setVisibility(View.VISIBLE);
                                        // The listener is set again on each successful lookup.
                                        // Before opening a new popup on the current list, it
                                        // dismisses any address popup that is already open.
                                        addressDropdownBtn.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                try {
                                                    if (addresses.size() > 0) {

                                                        if (popupAddress != null && popupAddress.isShowing()) {
                                                            popupAddress.dismiss();
                                                        }
                                                        showAddressPopup(addresses);
                                                    } else {
                                                        addressTV.setText("");
                                                        Helper.showSnackBar(findViewById(R.id.idCustomerAddEditActivityMainLayout), "No addresses found for this postcode., please try another postcode.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    addressTV.setText("");
                                                    Log.wtf("AddEditCustomer -> " + "getAddresses" + " -> ", "addNewAddressDropDownButton.setOnClickListener -> catch (Exception e) -> " + e.getMessage());
                                                }
                                            }
                                        });
                                    } else {
                                        Log.wtf("AddEditCustomer -> " + "getAddresses" + " -> ", "onSuccess -> addresses.size() == 0");
                                        addressTV.setText("");
                                        addressSpinnerLayout.setVisibility(View.GONE);
                                    }

                                } else if (infoObj.getInt("Status") == 400) {
                                    try {
                                        String message = infoObj.getString("Message");

                                        if (message != null && !message.trim().isEmpty()) {
                                            noResultFoundTV.setText(message);
                                            if (!postcodeET.getText().toString().trim().isEmpty()) {
                                                Helper.showSnackBar(findViewById(R.id.idCustomerAddEditActivityMainLayout), message, "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                                            }
                                            noResultFoundTV.setVisibility(View.VISIBLE);
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        noResultFoundTV.setText("");
                                        noResultFoundTV.setVisibility(View.GONE);
                                        Log.wtf("AddEditCustomer -> " + "getAddresses" + " -> ", "infoObj.getInt(\"Status\") == 400 -> catch (Exception e) -> " + e.getMessage());
                                    }
                                    addressSpinnerLayout.setVisibility(View.GONE);
                                    postcodeProgressBar.setVisibility(View.GONE);

                                } else {
                                    noResultFoundTV.setText("");
                                    noResultFoundTV.setVisibility(View.GONE);
                                    addressSpinnerLayout.setVisibility(View.GONE);
                                    postcodeProgressBar.setVisibility(View.GONE);
                                    Log.wtf("AddEditCustomer -> " + "getAddresses" + " -> ", "infoObj.getInt(\"Status\") == not 200 and not 400");
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.wtf("AddEditCustomer -> " + "getAddresses" + " -> " + "volleyError: ", e.fillInStackTrace());

                                noResultFoundTV.setText("");
                                noResultFoundTV.setVisibility(View.GONE);
                                addressSpinnerLayout.setVisibility(View.GONE);
                                postcodeProgressBar.setVisibility(View.GONE);
                                Log.wtf("AddEditCustomer -> " + "getAddresses" + " -> ", "onSuccess -> catch (Exception e) -> " + e.getMessage());
                            }
                        }

                        @Override
                        public void onError(VolleyError volleyError) {
                            doneBtn.setEnabled(true);
                            volleyError.printStackTrace();
                            Log.wtf("AddEditCustomer -> " + "getAddresses" + " -> ", "onError(VolleyError volleyError) -> " + volleyError.getMessage());

                            // Only an HTTP 401 that has a body gets special handling: its JSON
                            // Message is shown as a toast. Other codes, and errors without a body,
                            // go straight to hiding the lookup views.
                            NetworkResponse response = volleyError.networkResponse;
                            if (response != null && response.data != null) {
                                switch (response.statusCode) {
                                    case 401:
                                        String json;
                                        json = new String(response.data);
                                        try {
                                            JSONObject obj = new JSONObject(json);
                                            Toast.makeText(getApplicationContext(), obj.getString("Message"), Toast.LENGTH_LONG).show();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                }
                            }

                            noResultFoundTV.setText("");
                            noResultFoundTV.setVisibility(View.GONE);
                            addressSpinnerLayout.setVisibility(View.GONE);
                            postcodeProgressBar.setVisibility(View.GONE);
                        }
                    }
            );

        } catch (Exception e) {
            // An unexpected exception while preparing the request restores Done and hides the
            // lookup views, which is the same end state as a failed reply.
            e.printStackTrace();
            doneBtn.setEnabled(true);
            noResultFoundTV.setText("");
            noResultFoundTV.setVisibility(View.GONE);
            addressSpinnerLayout.setVisibility(View.GONE);
            postcodeProgressBar.setVisibility(View.GONE);
            Log.wtf("AddEditCustomer -> " + "getAddresses" + " -> ", "catch (Exception e) -> " + e.getMessage());
        }
    }

    /**
     * Opens a dropdown under the address button that lists the given addresses through
     * AddressAdapter, which reports a tap back through getAddress. The popup is as wide as the
     * parent of the address text and as tall as its content.
     */
    private void showAddressPopup(ArrayList<AddressModel> addressModelArrayList) {

        //   Init Popup
        try {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View inflatedView = inflater.inflate(R.layout.pop_recyclerview, null, false);

            popupAddress = new PopupWindow(this);
            popupAddress.setContentView(inflatedView);

            // Setting Width, Height
            View Parent = ((View) addressTV.getParent());

            popupAddress.setWidth(Parent.getWidth());
            popupAddress.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            // The popup does not take focus, so the form keeps input focus. Outside touches are
            // set to dismiss it, paired with an empty background drawable.
            popupAddress.setFocusable(false);
            popupAddress.setOutsideTouchable(true);
            popupAddress.setBackgroundDrawable(new BitmapDrawable());

            // The gravity overload of showAsDropDown exists from API 19 onward. On earlier
            // versions the x offset is instead shifted by the content width minus the popup width.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                popupAddress.showAsDropDown(addressDropdownBtn, 0, 0, Gravity.END);
            } else {
                popupAddress.showAsDropDown(addressDropdownBtn, inflatedView.getWidth() - popupAddress.getWidth(), 0);
            }

            RecyclerView listView = inflatedView.findViewById(R.id.idPopupDropdownrecyclerView);

            LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(AddEditCustomer.this, RecyclerView.VERTICAL, false);
            listView.setLayoutManager(verticalLayoutManager);
            // The adapter receives the same list object held in addresses, with this activity as
            // the callback.
            AddressAdapter addressAdapter = new AddressAdapter(AddEditCustomer.this, addressModelArrayList, this);
            listView.setAdapter(addressAdapter);

        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("AddEditCustomer -> " + "showAddressPopup" + " -> ", "catch (Exception e) -> " + e.getMessage());
        }
    }


    /**
     * Follows the address popup pattern, anchored at the promotion button and filled by
     * CustomerPromotionAdapter, which reports a tap through onPromoSelected. It calls the gravity
     * overload of showAsDropDown without a version check.
     */
    private void showPromotionPopup(ArrayList<PromoModel> promoModelActiveArrayList) {
        //Init Popup
        try {

            Log.wtf("AddEditCustomer -> showPromotionPopup -> ", "promoModelActiveArrayList.size() -> " + promoModelActiveArrayList.size());

            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View inflatedView = inflater.inflate(R.layout.pop_recyclerview, null, false);

            popupPromotion = new PopupWindow(this);
            popupPromotion.setContentView(inflatedView);

            // Setting Width, Height
            View Parent = ((View) promotionTV.getParent());

            popupPromotion.setWidth(Parent.getWidth());
            popupPromotion.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupPromotion.setFocusable(false);
            popupPromotion.setOutsideTouchable(true);
            popupPromotion.setBackgroundDrawable(new BitmapDrawable());

            Log.wtf("AddEditCustomer -> showPromotionPopup -> ", "1");
            popupPromotion.showAsDropDown(promotionDropDownButton, 0, 0, Gravity.END);

            Log.wtf("AddEditCustomer -> showPromotionPopup -> ", "2");
            RecyclerView listView = inflatedView.findViewById(R.id.idPopupDropdownrecyclerView);

            LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(AddEditCustomer.this, RecyclerView.VERTICAL, false);
            listView.setLayoutManager(verticalLayoutManager);
            CustomerPromotionAdapter promoAdapter = new CustomerPromotionAdapter(AddEditCustomer.this, promoModelActiveArrayList, this);
            listView.setAdapter(promoAdapter);

        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("AddEditCustomer -> showPromotionPopup -> ", "catch (Exception e) -> " + e.getMessage());
        }
    }

    /**
     * Callback for a tapped address row: the address text and the postcode field take the chosen
     * entry, and the popup closes. Because all entries share one postcode, the watcher finds a
     * match and the address row stays visible. On an exception the address text is cleared, so
     * Done asks for an address again.
     */
    @Override
    public void getAddress(AddressModel address) {
        try {
            addressTV.setText(address.getAddress());
            postcodeET.setText(address.getPostcode().trim().toUpperCase());
            if (popupAddress != null && popupAddress.isShowing()) {
                popupAddress.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
            addressTV.setText("");
            if (popupAddress != null && popupAddress.isShowing()) {
                popupAddress.dismiss();
            }
            Log.wtf("AddEditCustomer -> " + "getAddress" + " -> ", "catch (Exception e) -> " + e.getMessage());
        }

    }

    /**
     * Validates the form in order and shows the message for the first check that fails. Only when
     * every check passes does it POST a registration. The checks are: first and last name present,
     * email present and valid per Helper.isEmailValid, a password, a phone of at least 8
     * characters, a postcode, a visible address row and a chosen address.
     */
    private void registerCustomerApiCall() {


        if (firstNameET.getText().toString().trim().isEmpty()) {
            Helper.showSnackBar(findViewById(R.id.idCustomerAddEditActivityMainLayout), "Please enter first name.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
           } else if(lastNameET.getText().toString().trim().isEmpty()) {
            Helper.showSnackBar(findViewById(R.id.idCustomerAddEditActivityMainLayout), "Please enter last name.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
        } else if (emailET.getText().toString().trim().isEmpty()) {
            Helper.showSnackBar(findViewById(R.id.idCustomerAddEditActivityMainLayout), "Please enter email.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
        } else if (!Helper.isEmailValid(emailET.getText().toString().trim())) {
            Helper.showSnackBar(findViewById(R.id.idCustomerAddEditActivityMainLayout), "Please enter valid email.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
        } else if (passwordET.getText().toString().trim().isEmpty()) {
            Helper.showSnackBar(findViewById(R.id.idCustomerAddEditActivityMainLayout), "Please enter password.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
        } else if (passwordET.getText().toString().trim().length() < 8) {
            Helper.showSnackBar(findViewById(R.id.idCustomerAddEditActivityMainLayout), "Password must be at least 8 characters.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
        } else if (mobileET.getText().toString().trim().length() < 8) {
            Helper.showSnackBar(findViewById(R.id.idCustomerAddEditActivityMainLayout), "Please enter Phone No.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
        } else if(postcodeET.getText().toString().trim().isEmpty()) {
            Helper.showSnackBar(findViewById(R.id.idCustomerAddEditActivityMainLayout), "Please enter postcode.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
        } else if (!postcodeET.getText().toString().trim().isEmpty() && addressSpinnerLayout.getVisibility() == View.GONE) {
                Helper.showSnackBar(findViewById(R.id.idCustomerAddEditActivityMainLayout), "Please find address by postcode.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
        } else if (addressTV.getText().toString().trim().isEmpty()) {
                Helper.showSnackBar(findViewById(R.id.idCustomerAddEditActivityMainLayout), "Please select address.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
        } else {
            // Creating a JSON Object to send in JsonObjectRequest
            JSONObject object = new JSONObject();

            try {
                object.put("CustomerFirstName", firstNameET.getText().toString().trim());
                object.put("CustomerLastName", lastNameET.getText().toString().trim());
                object.put("CustomerEmail", emailET.getText().toString().trim());
                object.put("CustomerPassword", passwordET.getText().toString().trim());
                object.put("CustomerMobile", mobileET.getText().toString().trim());

                object.put("AccountNumber", accountEt.getText().toString().trim());
                object.put("RestaurantName", restaurantNameEt.getText().toString().trim());
                object.put("DeliveryDay", deliveryDayEt.getText().toString().trim());

                // The image URL is always sent empty and both marketing flags false. Registration
                // sends no promotion id.
                object.put("CustomerImageUrl", "");
                object.put("CustomerPostcode", postcodeET.getText().toString().trim());
                object.put("CustomerAddress", addressTV.getText().toString().trim());
                object.put("FK_BrandId_Customer", session.getBrandId());
                object.put("EmailMarketing", false);
                object.put("SmsMarketing", false);
                // Registration always builds a new description, holding only the comments text.
                object.put("CustomerAddressDescription", makeNewAddressDescription());
            } catch (Exception e) {
                e.printStackTrace();
                // A failure while building the body also resets the lookup views and the chosen
                // address, so the user must look up again.
                noResultFoundTV.setText("");
                addressTV.setText("");
                noResultFoundTV.setVisibility(View.GONE);
                addressSpinnerLayout.setVisibility(View.GONE);
                postcodeProgressBar.setVisibility(View.GONE);
                Helper.showSnackBar(findViewById(R.id.idCustomerAddEditActivityMainLayout), "Object issue - Unable to register, please try again.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                return;
            }


            String url = "/api/Account/RegisterByBusiness";

            // Done is disabled while the request runs and is re-enabled in both callbacks.
            doneBtn.setEnabled(false);

            Helper.showSnackBar(findViewById(R.id.idCustomerAddEditActivityMainLayout), "Please wait...", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.green));

            Log.wtf("AddEditCustomer -> " + "registerCustomerApiCall" + " -> : /api -> url -> ", url);
            // The password is left out of the logged copy
            String loggedObject;
            try {
                JSONObject loggedCopy = new JSONObject(object.toString());
                loggedCopy.remove("CustomerPassword");
                loggedObject = loggedCopy.toString();
            } catch (JSONException e) {
                loggedObject = "";
            }
            Log.wtf("AddEditCustomer -> " + "registerCustomerApiCall" + " -> : /api -> object -> ", loggedObject);

            networkManager.jsonObjectRequest(
                    object,
                    url,
                    Request.Method.POST,
                    new NetworkCallback() {

                        @Override
                        public void onSuccess(String response) {

                            // here response is received

                            doneBtn.setEnabled(true);
                            Log.wtf("AddEditCustomer -> " + "registerCustomerApiCall" + " -> API response -> ", response);

                            try {
                                JSONObject jObj = new JSONObject(response);

                                JSONObject infoObj = jObj.getJSONObject("Info");

                                //Info
                                if (infoObj.getInt("Status") == 201) {
                                    String message;
                                    try {
                                        message = infoObj.getString("Message");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        message = "Successfully registered.";
                                        Log.wtf("AddEditCustomer -> " + "registerCustomerApiCall" + " -> ", "infoObj.getInt(\"Status\") == 200 -> catch (Exception e) -> " + e.getMessage());
                                    }
                                    try {
                                        message = message + " " + infoObj.getString("DetailMessage");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Log.wtf("AddEditCustomer -> " + "registerCustomerApiCall" + " -> ", "infoObj.getInt(\"Status\") == 200 -> catch (Exception e) -> " + e.getMessage());
                                    }
                                    Helper.showSnackBar(findViewById(R.id.idCustomerAddEditActivityMainLayout), message, "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.colorGreen));
                                    finish();
                                } else {
                                    String message;
                                    try {
                                        message = infoObj.getString("Message");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        message = "Status NOT 200, Unable to register.";
                                        Log.wtf("AddEditCustomer -> " + "registerCustomerApiCall" + " -> ", "infoObj.getInt(\"Status\") NOT 200 -> catch (Exception e) -> " + e.getMessage());
                                    }
                                    try {
                                        message = message + " " + infoObj.getString("DetailMessage");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Log.wtf("AddEditCustomer -> " + "registerCustomerApiCall" + " -> ", "infoObj.getInt(\"Status\") NOT 200 -> catch (Exception e) -> " + e.getMessage());
                                    }

                                    Helper.showSnackBar(findViewById(R.id.idCustomerAddEditActivityMainLayout), message, "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                                }

                            } catch (Exception e) {
                                // A body that cannot be parsed is only logged. Done was already
                                // re-enabled at the top of this callback.
                                e.printStackTrace();
                                Log.wtf("AddEditCustomer -> " + "registerCustomerApiCall" + " -> " + "volleyError: ", e.fillInStackTrace());

                                Log.wtf("AddEditCustomer -> " + "registerCustomerApiCall" + " -> ", "onSuccess -> catch (Exception e) -> " + e.getMessage());
                            }
                        }

                        @Override
                        public void onError(VolleyError volleyError) {

                            volleyError.printStackTrace();

                            doneBtn.setEnabled(true);
                            Log.wtf("AddEditCustomer -> " + "registerCustomerApiCall" + " -> ", "onError(VolleyError volleyError) -> " + volleyError.getMessage());

                            // here Error is received
                            Helper.showSnackBar(findViewById(R.id.idCustomerAddEditActivityMainLayout), "Network error, Please try again.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));

                        }
                    }

            );

        } // condition ends


    }


    /**
     * Update path for a registered customer: validates the names, the email and the phone length,
     * then sends a PUT. The postcode and address come from the original intent extras, because
     * this mode hides the postcode search. The selected promoId is sent as well, 0 when none is
     * chosen.
     */
    private void updateCustomerApiCall() {

        if (firstNameET.getText().toString().trim().isEmpty()) {
            Helper.showSnackBar(findViewById(R.id.idCustomerAddEditActivityMainLayout), "Please enter first name.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
        } else if(lastNameET.getText().toString().trim().isEmpty()) {
            Helper.showSnackBar(findViewById(R.id.idCustomerAddEditActivityMainLayout), "Please enter last name.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
        } else if (emailET.getText().toString().trim().isEmpty()) {
            Helper.showSnackBar(findViewById(R.id.idCustomerAddEditActivityMainLayout), "Please enter email.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
        } else if (!Helper.isEmailValid(emailET.getText().toString().trim())) {
            Helper.showSnackBar(findViewById(R.id.idCustomerAddEditActivityMainLayout), "Please enter valid email.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
        } else if (mobileET.getText().toString().trim().length() < 8) {
            Helper.showSnackBar(findViewById(R.id.idCustomerAddEditActivityMainLayout), "Please enter Phone No.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
        } else{
            // Creating a JSON Object to send in JsonObjectRequest
            JSONObject object = new JSONObject();

            try {
                object.put("CustomerFirstName", firstNameET.getText().toString().trim());
                object.put("CustomerLastName", lastNameET.getText().toString().trim());
                object.put("CustomerMobile", mobileET.getText().toString().trim());

                object.put("AccountNumber", accountEt.getText().toString().trim());
                object.put("RestaurantName", restaurantNameEt.getText().toString().trim());
                object.put("DeliveryDay", deliveryDayEt.getText().toString().trim());
                object.put("CustomerImageUrl", "");
                object.put("CustomerEmail", emailET.getText().toString().trim());
                // Both address values come from the extras, trimmed, or are empty when the extra
                // is missing. The postcode field is not read here.
                object.put("CustomerPostcode", getIntent().getStringExtra("postCode") == null ?  "" : getIntent().getStringExtra("postCode").trim());
                object.put("CustomerAddress", getIntent().getStringExtra("address") != null ?  getIntent().getStringExtra("address").trim() : "");
                object.put("FK_BrandId_Customer", session.getBrandId());
                object.put("FK_PromotionId_Customer", promoId);
                // The description keeps the stored JSON and replaces only its comments.
                // getAddressDescription handles the missing and blank cases.
                object.put("CustomerAddressDescription", getAddressDescription());
            } catch (Exception e) {
                e.printStackTrace();
                Helper.showSnackBar(findViewById(R.id.idCustomerAddEditActivityMainLayout), "Object issue - Unable to update, please try again.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                return;
            }

            String url = "/api/Customer/update";

            doneBtn.setEnabled(false);

            Helper.showSnackBar(findViewById(R.id.idCustomerAddEditActivityMainLayout), "Please wait...", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.green));

            Log.wtf("AddEditCustomer -> " + "updateCustomerApiCall" + " -> : /api -> url -> ", url);
            Log.wtf("AddEditCustomer -> " + "updateCustomerApiCall" + " -> : /api -> object -> ", object.toString());

            networkManager.jsonObjectRequest(
                    object,
                    url,
                    Request.Method.PUT,
                    new NetworkCallback() {

                        @Override
                        public void onSuccess(String response) {

                            // here response is received

                            doneBtn.setEnabled(true);
                            Log.wtf("AddEditCustomer -> " + "updateCustomerApiCall" + " -> API response -> ", response);

                            try {
                                JSONObject jObj = new JSONObject(response);

                                JSONObject infoObj = jObj.getJSONObject("Info");

                                //Info
                                if (infoObj.getInt("Status") == 200) {
                                    String message;
                                    try {
                                        message = infoObj.getString("Message");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        message = "Successfully Update.";
                                        Log.wtf("AddEditCustomer -> " + "updateCustomerApiCall" + " -> ", "infoObj.getInt(\"Status\") == 200 -> catch (Exception e) -> " + e.getMessage());
                                    }
                                    try {
                                        message = message + " " + infoObj.getString("DetailMessage");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Log.wtf("AddEditCustomer -> " + "updateCustomerApiCall" + " -> ", "infoObj.getInt(\"Status\") == 200 -> catch (Exception e) -> " + e.getMessage());
                                    }
                                    Helper.showSnackBar(findViewById(R.id.idCustomerAddEditActivityMainLayout), message, "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.colorGreen));
                                        Bundle mBundle = new Bundle();
                                        mBundle.putString("email", emailET.getText().toString().trim());
                                        Intent mBackIntent = new Intent();
                                        mBackIntent.putExtras(mBundle);
                                        AddEditCustomer.this.setResult(RESULT_OK, mBackIntent);
                                    finish();
                                } else {
                                    String message;
                                    try {
                                        message = infoObj.getString("Message");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        message = "Status NOT 200, Unable to update.";
                                        Log.wtf("AddEditCustomer -> " + "updateCustomerApiCall" + " -> ", "infoObj.getInt(\"Status\") NOT 200 -> catch (Exception e) -> " + e.getMessage());
                                    }
                                    try {
                                        message = message + " " + infoObj.getString("DetailMessage");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Log.wtf("AddEditCustomer -> " + "updateCustomerApiCall" + " -> ", "infoObj.getInt(\"Status\") NOT 200 -> catch (Exception e) -> " + e.getMessage());
                                    }

                                    // Any other status keeps the form open with the server
                                    // message, so the user can correct it and press Done again.
                                    Helper.showSnackBar(findViewById(R.id.idCustomerAddEditActivityMainLayout), message, "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.wtf("AddEditCustomer -> " + "updateCustomerApiCall" + " -> " + "volleyError: ", e.fillInStackTrace());

                                Log.wtf("AddEditCustomer -> " + "updateCustomerApiCall" + " -> ", "onSuccess -> catch (Exception e) -> " + e.getMessage());
                            }
                        }

                        @Override
                        public void onError(VolleyError volleyError) {

                            volleyError.printStackTrace();

                            doneBtn.setEnabled(true);
                            Log.wtf("AddEditCustomer -> " + "updateCustomerApiCall" + " -> ", "onError(VolleyError volleyError) -> " + volleyError.getMessage());

                            // here Error is received
                            Helper.showSnackBar(findViewById(R.id.idCustomerAddEditActivityMainLayout), "Network error, Please try again.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));

                        }
                    }

            );

        } // condition ends


    }

    /**
     * Update path for a guest: it runs the registration checks minus the password, then sends a
     * PUT with the looked-up postcode and the chosen address. It sends the brand flavour from the
     * session instead of a brand id, and it sends no promotion id.
     */
    private void updateGuestCustomerApiCall() {

        if (firstNameET.getText().toString().trim().isEmpty()) {
            Helper.showSnackBar(findViewById(R.id.idCustomerAddEditActivityMainLayout), "Please enter first name.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
        } else if(lastNameET.getText().toString().trim().isEmpty()) {
            Helper.showSnackBar(findViewById(R.id.idCustomerAddEditActivityMainLayout), "Please enter last name.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
        } else if (emailET.getText().toString().trim().isEmpty()) {
            Helper.showSnackBar(findViewById(R.id.idCustomerAddEditActivityMainLayout), "Please enter email.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
        } else if (!Helper.isEmailValid(emailET.getText().toString().trim())) {
            Helper.showSnackBar(findViewById(R.id.idCustomerAddEditActivityMainLayout), "Please enter valid email.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
        } else if (mobileET.getText().toString().trim().length() < 8) {
            Helper.showSnackBar(findViewById(R.id.idCustomerAddEditActivityMainLayout), "Please enter Phone No.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
        } else if(postcodeET.getText().toString().trim().isEmpty()) {
            Helper.showSnackBar(findViewById(R.id.idCustomerAddEditActivityMainLayout), "Please enter postcode.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
        } else if (!postcodeET.getText().toString().trim().isEmpty() && addressSpinnerLayout.getVisibility() == View.GONE) {
            Helper.showSnackBar(findViewById(R.id.idCustomerAddEditActivityMainLayout), "Please find address by postcode.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
        } else if (addressTV.getText().toString().trim().isEmpty()) {
            Helper.showSnackBar(findViewById(R.id.idCustomerAddEditActivityMainLayout), "Please select address.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
        } else{
            // Creating a JSON Object to send in JsonObjectRequest
            JSONObject object = new JSONObject();

            try {
                object.put("CustomerFirstName", firstNameET.getText().toString().trim());
                object.put("CustomerLastName", lastNameET.getText().toString().trim());
                object.put("CustomerMobile", mobileET.getText().toString().trim());
                object.put("CustomerEmail", emailET.getText().toString().trim());
                object.put("CustomerPostcode", postcodeET.getText().toString().trim());
                object.put("CustomerAddress", addressTV.getText().toString().trim());
                object.put("BrandFlavor", session.getBrandFlavor());
                object.put("CustomerAddressDescription", getAddressDescription());
            } catch (Exception e) {
                e.printStackTrace();
                Helper.showSnackBar(findViewById(R.id.idCustomerAddEditActivityMainLayout), "Object issue - Unable to update, please try again.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                return;
            }

            String url = "/api/Customer/updateGuestCustomer";

            doneBtn.setEnabled(false);

            Helper.showSnackBar(findViewById(R.id.idCustomerAddEditActivityMainLayout), "Please wait...", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.green));

            Log.wtf("AddEditCustomer -> " + "updateGuestCustomerApiCall" + " -> : /api -> url -> ", url);
            Log.wtf("AddEditCustomer -> " + "updateGuestCustomerApiCall" + " -> : /api -> object -> ", object.toString());

            networkManager.jsonObjectRequest(
                    object,
                    url,
                    Request.Method.PUT,
                    new NetworkCallback() {

                        @Override
                        public void onSuccess(String response) {

                            // here response is received

                            doneBtn.setEnabled(true);
                            Log.wtf("AddEditCustomer -> " + "updateGuestCustomerApiCall" + " -> API response -> ", response);

                            try {
                                JSONObject jObj = new JSONObject(response);

                                JSONObject infoObj = jObj.getJSONObject("Info");

                                //Info
                                if (infoObj.getInt("Status") == 200) {
                                    String message;
                                    try {
                                        message = infoObj.getString("Message");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        message = "Successfully Update.";
                                        Log.wtf("AddEditCustomer -> " + "updateGuestCustomerApiCall" + " -> ", "infoObj.getInt(\"Status\") == 200 -> catch (Exception e) -> " + e.getMessage());
                                    }
                                    try {
                                        message = message + " " + infoObj.getString("DetailMessage");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Log.wtf("AddEditCustomer -> " + "updateGuestCustomerApiCall" + " -> ", "infoObj.getInt(\"Status\") == 200 -> catch (Exception e) -> " + e.getMessage());
                                    }
                                    Helper.showSnackBar(findViewById(R.id.idCustomerAddEditActivityMainLayout), message, "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.colorGreen));
                                    Bundle mBundle = new Bundle();
                                    mBundle.putString("email", emailET.getText().toString().trim());
                                    Intent mBackIntent = new Intent();
                                    mBackIntent.putExtras(mBundle);
                                    // On success the caller receives the email in an "email" extra
                                    // with RESULT_OK before the screen closes, as in the
                                    // registered-customer update.
                                    AddEditCustomer.this.setResult(RESULT_OK, mBackIntent);
                                    finish();
                                } else {
                                    String message;
                                    try {
                                        message = infoObj.getString("Message");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        message = "Status NOT 200, Unable to update.";
                                        Log.wtf("AddEditCustomer -> " + "updateGuestCustomerApiCall" + " -> ", "infoObj.getInt(\"Status\") NOT 200 -> catch (Exception e) -> " + e.getMessage());
                                    }
                                    try {
                                        message = message + " " + infoObj.getString("DetailMessage");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Log.wtf("AddEditCustomer -> " + "updateGuestCustomerApiCall" + " -> ", "infoObj.getInt(\"Status\") NOT 200 -> catch (Exception e) -> " + e.getMessage());
                                    }

                                    Helper.showSnackBar(findViewById(R.id.idCustomerAddEditActivityMainLayout), message, "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.wtf("AddEditCustomer -> " + "updateGuestCustomerApiCall" + " -> " + "volleyError: ", e.fillInStackTrace());

                                Log.wtf("AddEditCustomer -> " + "updateGuestCustomerApiCall" + " -> ", "onSuccess -> catch (Exception e) -> " + e.getMessage());
                            }
                        }

                        @Override
                        public void onError(VolleyError volleyError) {

                            volleyError.printStackTrace();

                            doneBtn.setEnabled(true);
                            Log.wtf("AddEditCustomer -> " + "updateGuestCustomerApiCall" + " -> ", "onError(VolleyError volleyError) -> " + volleyError.getMessage());

                            // here Error is received
                            Helper.showSnackBar(findViewById(R.id.idCustomerAddEditActivityMainLayout), "Network error, Please try again.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));

                        }
                    }

            );

        } // condition ends


    }

    /**
     * Builds the description JSON text for the two update requests. A missing extra gives an empty
     * string, and a blank one gives a new description from makeNewAddressDescription. Otherwise
     * the stored JSON keeps all its keys and only "comments" is replaced by the field's trimmed
     * text. Text that is not a JSON object gives an empty string.
     */
    private String getAddressDescription() {
        String addressDescription = "";
        try {
            if(getIntent().getStringExtra("AddressDescription") != null) {
                if (!getIntent().getStringExtra("AddressDescription").trim().isEmpty()) {

                    JSONObject obj = new JSONObject(getIntent().getStringExtra("AddressDescription"));
                    // Example: a stored object with houseNo "1" and comments "old", plus field
                    // text " ring bell ", becomes an object with houseNo "1" and comments "ring
                    // bell".
                    obj.put("comments", commentsET.getText().toString().trim());

                    addressDescription = obj.toString();

                } else {
                    addressDescription = makeNewAddressDescription();
                }
            }
        } catch (Exception e){
            e.printStackTrace();
            addressDescription = "";
        }
        return addressDescription;
    }

    /**
     * Builds a new description JSON in which every address part is an empty string and only
     * comments is filled from the field; a blank field gives comments "". A JSON error leaves the
     * result as an empty string.
     */
    private String makeNewAddressDescription() {
        String addressDescription = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put("houseNo", "");
            obj.put("thoroughfare", "");
            obj.put("locality", "");
            obj.put("town_or_city", "");
            obj.put("county", "");
            obj.put("district", "");
            obj.put("country", "");
            obj.put("comments", commentsET.getText().toString().trim());

            addressDescription = obj.toString();

        } catch (Exception e){
            e.printStackTrace();
        }

        return addressDescription;
    }

    //Function to hide the Keyboard from any activity
    private void hideKeyboard(Activity activity) {
        // If no view has focus, getCurrentFocus returns null and the resulting exception is caught
        // and printed, so the call does nothing. Throwable is caught, so no failure here reaches
        // the click handler.
        try {
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The default back handling is not called; onBackPressedAnyWhere from the parent activity
     * decides what back does.
     */
    @Override
    public void onBackPressed() {
        onBackPressedAnyWhere();
    }

    /**
     * Callback for a tapped promotion row: promoId, the label and the cancel button take the new
     * choice, and then the popup closes. The new id is sent only when Done runs
     * updateCustomerApiCall.
     */
    @Override
    public void onPromoSelected(PromoModel promo) {

        try {
            promoId = promo.getPromotionId();
            promotionTV.setText(promo.getPromoCode());
            promotionCancelButton.setVisibility(View.VISIBLE);
            if (popupPromotion != null && popupPromotion.isShowing()) {
                popupPromotion.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (popupPromotion != null && popupPromotion.isShowing()) {
                popupPromotion.dismiss();
            }
        }
    }
}
