/*
 * Lets staff start a phone order by finding, entering or skipping a customer, then hands that
 * customer and an order type to the CreateOrder screen. Each resume reloads the order
 * configuration into public static flags, times and minimums, reading the session-stored response
 * when there is one and the network otherwise. When caching is enabled it also loads the static
 * menu lists. Intent extras choose one of three layouts: a search bar with popups, an inline add
 * form, or a merged customer and postcode form. A posted runnable then applies caller-ID extras.
 * Every path builds a CustomerSearchModel and passes it to decideRedirectionToCreateOrder, which
 * starts CreateOrder directly or shows the order-type popup.
 */
package com.pritano.business.view.PhoneOrder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.pritano.business.R;
import com.pritano.business.adaptors.PhoneOrder.AddressAdapter;
import com.pritano.business.adaptors.PhoneOrder.MergedCustomerAddressAdapter;
import com.pritano.business.adaptors.PhoneOrder.MergedCustomerSearchAdapter;
import com.pritano.business.adaptors.PhoneOrder.PhoneOrderLandingSearchAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Beep;
import com.pritano.business.helper.Helper;
import com.pritano.business.interfaces.IPhoneOrderSearchInterface;
import com.pritano.business.model.AddressModel;
import com.pritano.business.model.CtegoryModelsNew.Category;
import com.pritano.business.model.Customer.CustomerAddress;
import com.pritano.business.model.Customer.CustomerSearchModel;
import com.pritano.business.model.Customer.MergedCustomerAddressModel;
import com.pritano.business.model.OrderConfigModels.OderConfig;
import com.pritano.business.model.RecipeModels.CreateOrderRecipeModel;
import com.pritano.business.model.SectionModels.SectionData;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;
import com.pritano.business.view.order.Order;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapters and popups report back through the four implemented interfaces. Search result clicks
 * arrive in getCustomerSearchResult, postcode lookup picks in getAddress, and the merged layout's
 * grid clicks in onMergedCustomerItemClicked and onMergedAddressItemClicked. The activity keeps no
 * mode field: these callbacks and the search code check which layout is visible to decide which
 * views they write to.
 */
public class PhoneOrderLanding extends MainDrawerActivity implements IPhoneOrderSearchInterface, AddressAdapter.AddressInterface, MergedCustomerSearchAdapter.IMergedCustomerSearchItemListener, MergedCustomerAddressAdapter.IMergedCustomerAddressItemListener {

    /**
     * Simple class name passed to SessionManager when it is created in onCreate; nothing else in
     * this class reads it.
     */
    final String className = this.getClass().getSimpleName();
    /**
     * Static menu lists filled by getCacheConfig. Each load that gets status 200 first swaps in
     * fresh empty lists. It then replaces each one with the list Jackson parses, in the order
     * categories, sections, recipes, parent sections. Because they are static they outlive this
     * activity and keep the last loaded menu until the next load.
     */
    public static ArrayList<Category> cachedCategoryModelArrayList = new ArrayList<>();
    public static ArrayList<SectionData> cachedSectionDataArrayList = new ArrayList<>();
    public static ArrayList<SectionData> cachedParentSectionDataArrayList = new ArrayList<>();
    public static ArrayList<CreateOrderRecipeModel> cachedRecipeModelArrayList = new ArrayList<>();

    /**
     * Configuration object deserialised from the Data part of the getConfig response. It is null
     * until getOrderConfig has parsed one, and its getters feed every static flag, time and
     * minimum below.
     */
    public static OderConfig oderConfig;
    private SessionManager session;
    /**
     * Static order-type switches, overwritten from oderConfig on each successful getOrderConfig.
     * The initializers are only the values in force before the first config arrives; for example,
     * dine-in and search default to shown. decideRedirectionToCreateOrder and
     * showDeliveryTypePopUp combine them with per-device session switches.
     */
    public static boolean isHomeDeliveryEnabled = false;
    public static boolean isClickAndCollectEnabled = false;
    public static boolean isDeliveryTabShow = false;
    public static boolean isCollectionTabShow = false;
    public static boolean isRoundUpTotal = false;
    public static boolean isOrderingActive = false;
    /**
     * These three are copied in separate try blocks. If a getter throws, the previous value stays
     * (true on a fresh process) and the remaining fields are still applied.
     */
    public static boolean isDineInTabShow = true;
    public static boolean isPhoneOrderSearchEnabled = true;
    public static boolean isDineInActive = true;
    public static boolean isShowCategories = true;
    public static boolean isShowSections = true;
    public static boolean isSectionSizeLarge = true;
    public static boolean isOverallCacheEnabled = true;
    public static boolean isCategoryCacheEnabled = true;
    public static boolean isSectionCacheEnabled = true;
    public static boolean isRecipeCacheEnabled = true;
    public static boolean isAddCustomDishEnabled = true;
    // For walk in/waiting
    public static boolean isWalkInActive = false;
    /**
     * Walk-in follows the same split as the other types. isWalkInActive decides whether a walk-in
     * tile click proceeds, and isShowWalkIn whether the tile is shown and counted as available.
     */
    public static boolean isShowWalkIn = false;




    /**
     * Whole-number minimum order amounts, copied from the config's EPOS minimums for delivery and
     * collection. This class only stores them.
     */
    public static int minimumDeliveryOrderAmount=0;
    public static int minimumCollectionOrderAmount=0;
    // For walk in/waiting
    public static int minWalkInOrderAmount=0;



    /**
     * User info map from SessionManager. Its BrandId entry becomes a path segment of the customer
     * search URL. It also becomes the brand of guest customers through Integer.parseInt, so a
     * non-numeric value sends guest creation into its error toast.
     */
    private HashMap<String, String> merchantSession;
    /**
     * Top-level containers. Layout one is the search bar with popups, layout two the inline
     * add-and-search form, and layout three the merged customer and postcode form. initialization
     * shows one of them, and search and address code checks their visibility to choose where
     * progress and results go.
     */
    private LinearLayout backBtn,
            phoneOrderLayoutOne,
            phoneOrderLayoutTwo,
            phoneOrderLayoutThree,
            phoneOrderSearchCustomerListLayout,
            waitingLayout;
    /**
     * Merged-form inputs. Postcode, house number, street, city and comments make up the delivery
     * address; name, phone and email make up the customer.
     */
    private EditText mergedCustomerDetailPostcodeEt,
            mergedCustomerDetailFirstNameEt,
            mergedCustomerDetailLastNameEt,
            mergedCustomerDetailPhoneEt,
            mergedCustomerDetailEmailEt,
            mergedCustomerDetailHouseNoEt,
            mergedCustomerDetailAddressEt,
            mergedCustomerDetailCityEt, mergedCustomerDetailCommentsEt,
            postcodeEt;
    /**
     * Adapter behind either the layout-two result list or the layout-one popup list. It is
     * recreated for each search and emptied by dismissPopUpAndClearSearchAdapter.
     */
    private PhoneOrderLandingSearchAdapter searchAdapter;
    private RecyclerView phoneOrderSearchCustomerListRecyclerView, mergedCustomerDetailSearchRecyclerview, addressRecyclerView;
    private ProgressBar phoneOrderSearchCustomerListProgressBar, mergedCustomerDetailSearchResultProgressBar;
    private TextView phoneOrderSearchCustomerListNotFoundTv, phoneOrderContinueButton, mergedCustomerDetailSearchResultTv, mergedCustomerDetailPostcodeFindBtn,
            mergedCustomerDetailRefreshBtn, mergedCustomerDetailSearchResultHeading, mergedCustomerDetailErrorTv, addressTV,
            homeDeliveryBtnMinTimeTagTV, clickCollectBtnMinTimeTagTV, dineInBtnMinTimeTagTV,walkInBtnMinTimeTagTV;
    private ImageView mergedCustomerDetailEmailSearchBtn,
            mergedCustomerDetailFirstNameSearchBtn, mergedCustomerDetailLastNameSearchBtn, mergedCustomerDetailPhoneSearchBtn;
    /**
     * Buttons and labels of the search bar layout and the inline add form. refreshConfigBtn is
     * hidden while a config or menu request is running.
     */
    private TextView noCustomerButton,
            searchFindBtn,
            addCustomerButton,
            phoneOrderAddCustomerCheckAvailabilityBtn,
            phoneOrderAddCustomerPostcodeMessage,
            phoneOrderAddCustomerCustomPostcodeCancelButton,
            phoneOrderAddCustomerAddCustomPostcodeBtn,
            phoneOrderAddCustomerDropDownAddressTV,
            phoneOrderAddCustomerFirstNameFindBtn,
            phoneOrderAddCustomerLastNameFindBtn,
            phoneOrderAddCustomerPhoneFindBtn,
            phoneOrderAddCustomerEmailFindBtn,
            refreshConfigBtn,
            notFoundText;
    /**
     * Field containers of the merged form, shown or hidden per order type by
     * setCustomerInfoViewsVisibility.
     */
    private LinearLayout mergedCustomerDetailPostcodeMainLayout,
            mergedCustomerDetailFirstNameLayout,
            mergedCustomerDetailLastNameLayout,
            mergedCustomerDetailPhoneLayout,
            mergedCustomerDetailEmailLayout,
            mergedCustomerDetailGeneralInfoMainLayout,
            mergedCustomerDetailBackBtn,
            mergedCustomerDetailOrderBtn;
    /**
     * Inline-form postcode inputs. The custom postcode, charge and address fields are used instead
     * of the lookup fields while isCustomPostcodeApplied is true.
     */
    private EditText phoneOrderAddCustomerPostcodeEt,
            phoneOrderAddCustomerCustomDeliveryChargesET,
            phoneOrderAddCustomerCustomPostcodeET,
            phoneOrderAddCustomerCustomPostcodeAddressET;
    /**
     * Inline-form containers toggled between the postcode lookup section and the custom postcode
     * section.
     */
    private LinearLayout phoneOrderAddCustomerPostcodeMainLayout,
            phoneOrderAddCustomerLayout,
            phoneOrderAddCustomerAddressDropDownLayout,
            phoneOrderAddCustomerFirstNameLayout,
            phoneOrderAddCustomerLastNameLayout,
            phoneOrderAddCustomerPhoneLayout,
            phoneOrderAddCustomerEmailLayout,
            phoneOrderAddCustomerPostcodeLayout,
            phoneOrderAddCustomerCustomPostcodeAddressLayout;
    private ProgressBar phoneOrderAddCustomerPostcodeProgressBar;
    private RecyclerView phoneOrderAddCustomerAddressRecyclerView;
    /**
     * Inline-form customer fields, read when the continue button builds the customer.
     */
    private EditText phoneOrderAddCustomerFirstNameET,
            phoneOrderAddCustomerLastNameET,
            phoneOrderAddCustomerPhoneET,
            phoneOrderAddCustomerEmailET;
    /**
     * Header buttons. The merged form's toggle button replays clicks on toggleBtn.
     */
    private ImageView phoneOrderAddCustomerDropDownChooseAddressButton, toggleBtn,mergedCustomerDetailToggleBtn;
    /**
     * Popup windows are rebuilt every time they are shown, so these hold only the latest instance.
     * onResume and the refresh button dismiss whichever exist.
     */
    private PopupWindow popupSearch, deliveryTypePopup,guestPopup;


    /**
     * Opening times from the config. In the order-type popup, a non-empty opening time is shown on
     * its tile in place of the minimum-time text.
     */
    public static String pickupOpeningTime;
    public static String deliveryOpeningTime;
    public static String walkInOpeningTime;
    public static int minimumDeliveryTime;
    public static int minimumCollectionTime;
    public static int minWalkInTime;

    /**
     * Latest non-empty customer search result. It is replaced only when a search returns
     * customers, so a later failed search keeps the old list. The guest popup prefills the first
     * name from the query only while this list is still empty.
     */
    private ArrayList<CustomerSearchModel> customerSelfList = new ArrayList<>();
    private SearchView searchView;
    /**
     * Fixed sort segments of the customer search URL: results ordered by time, descending.
     */
    private String sortOrder = "desc";
    private String sortAttribute = "time";
    private RelativeLayout homeDeliveryLayout,
            clickAndCollectLayout,
            dineInLayout,walkInLayout;

    /**
     * Spacer views shown only when the merged form hides its postcode section, that is, for order
     * types other than delivery.
     */
    private View mergedCustomerDetailLeftSpaceView, mergedCustomerDetailRightSpaceView;

    /**
     * Tile images for the order-type popup. Picasso loads them each time the popup opens, with
     * loading and error drawables as fallback.
     */
    private String deliveryBtnImage = "https://assets.example/images/business/order/delivery.png";
    private String collectionBtnImage = "https://assets.example/images/business/order/collection.png";
    private String dineInBtnImage = "https://assets.example/images/business/order/dinein.png";
    private String walkInBtnImage = "https://assets.example/images/business/order/walkin.png";


    /**
     * Extras of the launching intent. They are captured when the caller-ID step runs and read back
     * to rebuild a known customer.
     */
    private Bundle intentBundleExtras;
    /**
     * Phone number from a caller-ID notice for an unknown customer. It starts empty and is copied
     * into the phone field when the guest popup or layout three is built, so it must be set before
     * either one is opened.
     */
    private String callerIdPhoneNo = "";
    private NetworkManager networkManager;
    /**
     * Merged-form grid adapters. Customer results and address results share one RecyclerView, and
     * each search empties the other adapter before showing its own.
     */
    private MergedCustomerSearchAdapter mergedCustomerSearchAdapter;
    private MergedCustomerAddressAdapter mergedCustomerAddressAdapter;


    /**
     * True only when the FROM_NEW_ORDER_BTN extra parses as true. Together with isFromCallerId it
     * sends decideRedirectionToCreateOrder straight to CreateOrder with the order type from the
     * intent. It is also forwarded to CreateOrder in the bundle.
     */
    private boolean isNewOrderBtnClickedFromOrder = false;

    /**
     * Set from the FROM_NEW_CALLER_ID extra. It drives the same redirection and field-visibility
     * choices as isNewOrderBtnClickedFromOrder.
     */
    private boolean isFromCallerId = false;

    /**
     * Customer picked from the merged search grid. When set, the merged order button reuses its
     * id, image, creation time and order count and tags the order as a search. Nothing in this
     * class clears it, so it stays in force while the activity lives.
     */
    private CustomerSearchModel mergedCustomerSearchModel = null;

    /**
     * True while the custom postcode form is in use in the guest popup or layout two. It decides
     * whether the customer address and the custom charge come from the custom fields, and it is
     * sent to CreateOrder as IsCustomPostcodeApplied.
     */
    private boolean isCustomPostcodeApplied = false;

    // Looks up addresses once enough postcode characters have been typed
    private TextWatcher mergedPostcodeTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            try {
                String postcode = editable.toString();
                // Blank or spaces-only text never triggers a lookup.
                if (!postcode.trim().replace(" ", "").isEmpty()) {
                    // The length test counts the raw text, spaces included, but the lookup gets
                    // the postcode with spaces removed. With a threshold of 5, typing AB1 2 (five
                    // characters) searches AB12. A threshold of zero never reaches here, because
                    // the watcher is only attached when the threshold is above zero.
                    if (postcode.length() >= session.getPhoneOrderLandingNoOfCharToAutoSearchPostcode()) {
                        getAddressesForMergedCustomer(postcode.trim().replace(" ", ""));
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Results of the latest getAddresses call. The list is replaced at the start of each call and
     * again on success. The drop-down button reads the current list when tapped, so it shows the
     * newest lookup.
     */
    private ArrayList<AddressModel> addresses = new ArrayList<>();

    /**
     * Address parts with no field of their own in the merged form. They are filled from a postcode
     * lookup, a picked address, or a saved customer's address description, and written into the
     * description JSON when an order is placed. A lookup that fails to read them leaves the
     * previous values in place.
     */
    String locality = "";
    String county = "";
    String district = "";
    String country = "";

    /**
     * Order matters here. The session and network manager are created before the drawer layout is
     * inflated. setUpHeader and initialization bind the views before any listener uses them, and
     * caller-ID handling is deferred by posting it. The order configuration is loaded in onResume,
     * which follows onCreate, not here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        session = new SessionManager(getApplicationContext(), className);
        merchantSession = session.getUserInfo();
        networkManager = NetworkManager.getInstance(this);

        // Inflates the search-customer layout into the drawer; every findViewById below depends on
        // this having run.
        onCreateDrawer(savedInstanceState, R.layout.activity_search_customer);
        // for keeping the screen ON
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setUpHeader();

        // Binds every view and picks the visible layout from the intent extras; the listeners
        // below assume its fields are set.
        initialization();

        // Opens the guest customer popup and hides any keyboard left over from the search bar.
        addCustomerButton.setOnClickListener(view -> {
            showGuestCustomerPopUp();
            hideKeyboard(this);
        });

        // Skips customer entry entirely and continues with a placeholder customer.
        noCustomerButton.setOnClickListener(view -> proceedAsGuestWithoutEntry());


        // Starts the find button in its disabled grey style while the query is empty.
        setSearchFindBtnDesign(searchView.getQuery().toString(), searchFindBtn);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // Keyboard submit searches for a non-blank query; a blank one only clears results.
            // Returning false leaves the SearchView's default submit handling in place.
            @Override
            public boolean onQueryTextSubmit(String query) {
                setSearchFindBtnDesign(query, searchFindBtn);
                if (!query.trim().isEmpty()) {
                    CustomerSearchResult(query);
                } else {
                    dismissPopUpAndClearSearchAdapter();
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Any edit dismisses the popup and empties the result adapters, so results for an
                // older query never stay on screen while the text changes. A new search needs a
                // submit or the find button.
                setSearchFindBtnDesign(newText, searchFindBtn);
                dismissPopUpAndClearSearchAdapter();
                return false;
            }
        });

        // Closing the search view clears the results and disables the find button.
        searchView.setOnCloseListener(() -> {
            dismissPopUpAndClearSearchAdapter();
            setSearchFindBtnDesign("", searchFindBtn);
            return false;
        });



        // The find button reruns the search with the current query. It is already disabled for
        // empty text by setSearchFindBtnDesign, and the isEmpty check covers the same case.
        searchFindBtn.setOnClickListener(view -> {
            try {
                dismissPopUpAndClearSearchAdapter();
                setSearchFindBtnDesign(searchView.getQuery().toString(), searchFindBtn);
                if (!searchView.getQuery().toString().isEmpty()) {
                    CustomerSearchResult(searchView.getQuery().toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        refreshConfigBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing both stored API results makes getOrderConfig fetch from the network,
                // and makes its cache step fetch the menu again instead of reading the stored
                // copy.
                session.setEPOSOrderConfigApiResult(null);
                session.setEPOSMenuCacheApiResult(null);

                try {
                    // Open popups are closed first because they were built from the old
                    // configuration.
                    if (deliveryTypePopup != null) deliveryTypePopup.dismiss();
                    if (guestPopup != null) guestPopup.dismiss();
                    dismissPopUpAndClearSearchAdapter();
                    getOrderConfig();

                } catch (Exception e) {
                    e.printStackTrace();
                    // A failure here closes the screen rather than leaving it without a
                    // configuration.
                    finish();
                    Toast.makeText(getApplicationContext(), "Error: Unable to get orderConfig.", Toast.LENGTH_LONG).show();
                }
            }
        });


        // The merged layout has its own header buttons. They replay clicks on the main header
        // buttons, so refresh, drawer and back behave the same in every layout.
        mergedCustomerDetailRefreshBtn.setOnClickListener(view -> refreshConfigBtn.performClick());
        mergedCustomerDetailToggleBtn.setOnClickListener(view -> toggleBtn.performClick());
        mergedCustomerDetailBackBtn.setOnClickListener(view -> backBtn.performClick());


        // handle the caller ID once the main layout has been laid out
        findViewById(R.id.idPhoneOrderLandingMainLayout).post(new Runnable() {
            @Override
            public void run() {
                // Posting delays this until onCreate has returned and the layout is attached, so
                // every view field is bound when caller-ID handling starts.
                proceedByCallerId();
            }
        });
    }

    /**
     * Binds the header's drawer toggle and back button; back only finishes this activity.
     */
    private void setUpHeader() {
        toggleBtn = findViewById(R.id.idToggleBtn);
        backBtn = findViewById(R.id.idBackBtn);

        toggleBtn.setOnClickListener(v -> openDrawerAnyWhere());
        backBtn.setOnClickListener(v -> finish());
    }

    /**
     * Binds the views of all three layouts, whether or not they end up visible, so later code can
     * use any field without a null check. The launching extras then decide which layout shows and
     * how the soft keyboard affects the window.
     */
    private void initialization() {
        phoneOrderLayoutOne = findViewById(R.id.idPhoneOrderLayoutOne);
        phoneOrderLayoutTwo = findViewById(R.id.idPhoneOrderLayoutTwo);

        // Layout One
        searchView = findViewById(R.id.idPhoneOrderSearchCustomerSearchBar);
        addCustomerButton = findViewById(R.id.idPhoneOrderSearchCustomerAddCustomerButton);
        searchFindBtn = findViewById(R.id.idPhoneOrderSearchCustomerSearchBarFindBtn);
        noCustomerButton = findViewById(R.id.idPhoneOrderSearchCustomerNoCustomerButton);
        notFoundText = findViewById(R.id.idPhoneOrderSearchCustomerNotFoundText);
        notFoundText.setVisibility(View.GONE);
        waitingLayout = findViewById(R.id.idPhoneOrderWaitingMainLayout);
        waitingLayout.setVisibility(View.GONE);
        refreshConfigBtn = findViewById(R.id.idPhoneOrderRefreshButton);

        // Layout two
        phoneOrderSearchCustomerListLayout = findViewById(R.id.idPhoneOrderSearchCustomerListLayout);
        phoneOrderSearchCustomerListNotFoundTv = findViewById(R.id.idPhoneOrderSearchCustomerListNotFoundYet);
        phoneOrderSearchCustomerListProgressBar = findViewById(R.id.idPhoneOrderSearchCustomerListProgressBar);

        phoneOrderSearchCustomerListRecyclerView = findViewById(R.id.idPhoneOrderSearchCustomerListRecyclerView);

        // Add customer Layout
        phoneOrderAddCustomerLayout = findViewById(R.id.idPhoneOrderAddCustomerLayout);
        phoneOrderAddCustomerPostcodeProgressBar = findViewById(R.id.idPhoneOrderAddCustomerPostcodeProgressBar);

        // postcode
        phoneOrderAddCustomerPostcodeMainLayout = findViewById(R.id.idPhoneOrderAddCustomerPostcodeMainLayout);
        phoneOrderAddCustomerPostcodeLayout = findViewById(R.id.idPhoneOrderAddCustomerPostcodeLayout);
        phoneOrderAddCustomerPostcodeEt = findViewById(R.id.idPhoneOrderAddCustomerPostcode);
        phoneOrderAddCustomerCheckAvailabilityBtn = findViewById(R.id.idPhoneOrderAddCustomerCheckAvailabilityBtn);
        phoneOrderAddCustomerAddCustomPostcodeBtn = findViewById(R.id.idPhoneOrderAddCustomerAddCustomPostcodeBtn);
        phoneOrderAddCustomerPostcodeMessage = findViewById(R.id.idPhoneOrderAddCustomerPostcodeMessage);
        phoneOrderAddCustomerAddressDropDownLayout = findViewById(R.id.idPhoneOrderAddCustomerAddressDropDownLayout);
        phoneOrderAddCustomerDropDownAddressTV = findViewById(R.id.idPhoneOrderAddCustomerDropDownAddressTV);
        phoneOrderAddCustomerDropDownChooseAddressButton = findViewById(R.id.idPhoneOrderAddCustomerDropDownChooseAddressButton);

        phoneOrderAddCustomerCustomPostcodeAddressLayout = findViewById(R.id.idPhoneOrderAddCustomerPostcodeCustomAddressLayout);
        phoneOrderAddCustomerCustomPostcodeET = findViewById(R.id.idPhoneOrderAddCustomerCustomPostcodeET);
        phoneOrderAddCustomerCustomDeliveryChargesET = findViewById(R.id.idPhoneOrderAddCustomerCustomDeliveryChargesET);
        phoneOrderAddCustomerCustomPostcodeAddressET = findViewById(R.id.idPhoneOrderAddCustomerCustomPostcodeAddressET);
        phoneOrderAddCustomerCustomPostcodeCancelButton = findViewById(R.id.idPhoneOrderAddCustomerCustomPostcodeCancelButton);
        phoneOrderAddCustomerAddressRecyclerView = findViewById(R.id.idPhoneOrderAddCustomerAddressRecyclerView);

        // Add customer fileds edit text
        phoneOrderAddCustomerFirstNameLayout = findViewById(R.id.idPhoneOrderAddCustomerFirstNameLayout);
        phoneOrderAddCustomerFirstNameET = findViewById(R.id.idPhoneOrderAddCustomerFirstNameET);
        phoneOrderAddCustomerFirstNameFindBtn = findViewById(R.id.idPhoneOrderAddCustomerFirstNameFindBtn);

        phoneOrderAddCustomerLastNameLayout = findViewById(R.id.idPhoneOrderAddCustomerLastNameLayout);
        phoneOrderAddCustomerLastNameET = findViewById(R.id.idPhoneOrderAddCustomerLastNameET);
        phoneOrderAddCustomerLastNameFindBtn = findViewById(R.id.idPhoneOrderAddCustomerLastNameFindBtn);

        phoneOrderAddCustomerPhoneLayout = findViewById(R.id.idPhoneOrderAddCustomerPhoneLayout);
        phoneOrderAddCustomerPhoneET = findViewById(R.id.idPhoneOrderAddCustomerPhoneET);
        phoneOrderAddCustomerPhoneFindBtn = findViewById(R.id.idPhoneOrderAddCustomerPhoneFindBtn);

        phoneOrderAddCustomerEmailLayout = findViewById(R.id.idPhoneOrderAddCustomerEmailLayout);
        phoneOrderAddCustomerEmailET = findViewById(R.id.idPhoneOrderAddCustomerEmailET);
        phoneOrderAddCustomerEmailFindBtn = findViewById(R.id.idPhoneOrderAddCustomerEmailFindBtn);

        phoneOrderContinueButton = findViewById(R.id.idPhoneOrderContinueButton);

        phoneOrderLayoutThree = findViewById(R.id.idPhoneOrderLandingMergedCustomerWithPostcodeMainLayout);
        mergedCustomerDetailPostcodeMainLayout = findViewById(R.id.idMergedCustomerDetailPostcodeMainLayout);

        mergedCustomerDetailLeftSpaceView = findViewById(R.id.idMergedCustomerDetailLeftSpaceView);
        mergedCustomerDetailRightSpaceView = findViewById(R.id.idMergedCustomerDetailRightSpaceView);

        mergedCustomerDetailPostcodeEt = findViewById(R.id.idMergedCustomerDetailPostcodeEt);
        mergedCustomerDetailPostcodeFindBtn = findViewById(R.id.idMergedCustomerDetailPostcodeFindBtn);
        mergedCustomerDetailHouseNoEt = findViewById(R.id.idMergedCustomerDetailHouseNoEt);
        mergedCustomerDetailCityEt = findViewById(R.id.idMergedCustomerDetailCityEt);
        mergedCustomerDetailAddressEt = findViewById(R.id.idMergedCustomerDetailAddressEt);
        mergedCustomerDetailCommentsEt = findViewById(R.id.idMergedCustomerDetailCommentsEt);

        mergedCustomerDetailGeneralInfoMainLayout = findViewById(R.id.idMergedCustomerDetailGeneralInfoMainLayout);
        mergedCustomerDetailFirstNameLayout = findViewById(R.id.idMergedCustomerDetailFirstNameLayout);
        mergedCustomerDetailFirstNameEt = findViewById(R.id.idMergedCustomerDetailFirstNameEt);
        mergedCustomerDetailFirstNameSearchBtn = findViewById(R.id.idMergedCustomerDetailFirstNameSearchBtn);

        mergedCustomerDetailLastNameLayout = findViewById(R.id.idMergedCustomerDetailLastNameLayout);
        mergedCustomerDetailLastNameEt = findViewById(R.id.idMergedCustomerDetailLastNameEt);
        mergedCustomerDetailLastNameSearchBtn = findViewById(R.id.idMergedCustomerDetailLastNameSearchBtn);

        mergedCustomerDetailPhoneLayout = findViewById(R.id.idMergedCustomerDetailPhoneLayout);
        mergedCustomerDetailPhoneEt = findViewById(R.id.idMergedCustomerDetailPhoneEt);
        mergedCustomerDetailPhoneSearchBtn = findViewById(R.id.idMergedCustomerDetailPhoneSearchBtn);

        mergedCustomerDetailEmailLayout = findViewById(R.id.idMergedCustomerDetailEmailLayout);
        mergedCustomerDetailEmailEt = findViewById(R.id.idMergedCustomerDetailEmailEt);
        mergedCustomerDetailEmailSearchBtn = findViewById(R.id.idMergedCustomerDetailEmailSearchBtn);

        mergedCustomerDetailOrderBtn = findViewById(R.id.idMergedCustomerDetailOrderBtn);
        mergedCustomerDetailSearchResultHeading = findViewById(R.id.idMergedCustomerDetailSearchResultHeading);
        mergedCustomerDetailSearchResultTv = findViewById(R.id.idMergedCustomerDetailSearchResultTv);
        mergedCustomerDetailSearchRecyclerview = findViewById(R.id.idMergedCustomerDetailSearchRecyclerview);
        mergedCustomerDetailSearchResultProgressBar = findViewById(R.id.idMergedCustomerDetailSearchResultProgressBar);
        mergedCustomerDetailErrorTv = findViewById(R.id.idMergedCustomerDetailErrorTv);
        mergedCustomerDetailToggleBtn = findViewById(R.id.idMergedCustomerDetailToggleBtn);
        mergedCustomerDetailBackBtn = findViewById(R.id.idMergedCustomerDetailBackBtn);
        mergedCustomerDetailRefreshBtn = findViewById(R.id.idMergedCustomerDetailRefreshBtn);
        mergedCustomerDetailRefreshBtn.setVisibility(View.VISIBLE);
        mergedCustomerDetailSearchRecyclerview.setHasFixedSize(false);
        // Three rows laid out horizontally. The same grid shows customer search results and
        // postcode address results in the merged layout; switching between them means swapping the
        // adapter.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, RecyclerView.HORIZONTAL, false);
        mergedCustomerDetailSearchRecyclerview.setLayoutManager(gridLayoutManager);


        try {
            // Boolean.parseBoolean returns true only for the text true in any case, and false for
            // null or anything else, so a missing extra means the screen was not opened from a
            // caller ID.
            isFromCallerId = Boolean.parseBoolean(getIntent().getStringExtra("FROM_NEW_CALLER_ID"));
        } catch (Exception e) {
            e.printStackTrace();
            isFromCallerId = false;
        }

        try {
            // opened neither from the new order button nor from a caller id
            if (getIntent().getStringExtra("FROM_NEW_ORDER_BTN") == null && !isFromCallerId) {
                phoneOrderLayoutOne.setVisibility(View.VISIBLE);
                phoneOrderLayoutTwo.setVisibility(View.GONE);
            } else {
                // Any non-null FROM_NEW_ORDER_BTN value reaches this branch, but only the text
                // true sets the flag. For example, a value of false still shows layout two or
                // three while the flag stays false.
                isNewOrderBtnClickedFromOrder = Boolean.parseBoolean(getIntent().getStringExtra("FROM_NEW_ORDER_BTN"));
                // Session settings pick the layout. The merged postcode form wins over the inline
                // add-and-search form, and with neither the search bar layout stays.
                if (session.getPhoneOrderLandingMergeCustomerAddSearchPostcode()) {
                    phoneOrderLayoutOne.setVisibility(View.GONE);
                    phoneOrderLayoutTwo.setVisibility(View.GONE);
                    phoneOrderLayoutThree.setVisibility(View.VISIBLE);
                    setPhoneOrderLayoutThree();
                } else if (session.getPhoneOrderLandingMergeAddAndSearchCustomer()) {
                    phoneOrderLayoutOne.setVisibility(View.GONE);
                    phoneOrderLayoutTwo.setVisibility(View.VISIBLE);
                    phoneOrderLayoutThree.setVisibility(View.GONE);
                    setPhoneOrderLayoutTwo();
                } else {
                    phoneOrderLayoutOne.setVisibility(View.VISIBLE);
                    phoneOrderLayoutTwo.setVisibility(View.GONE);
                    phoneOrderLayoutThree.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // On any failure the search bar layout is shown as a fallback; layout three keeps
            // whatever visibility it already had.
            e.printStackTrace();
            phoneOrderLayoutOne.setVisibility(View.VISIBLE);
            phoneOrderLayoutTwo.setVisibility(View.GONE);
        }

        // The merged postcode form gets SOFT_INPUT_ADJUST_NOTHING, so the keyboard covers it
        // without resizing the window. Every other case resizes the window to fit above the
        // keyboard.
        if ((isNewOrderBtnClickedFromOrder || isFromCallerId) && session.getPhoneOrderLandingMergeCustomerAddSearchPostcode()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    /**
     * Acts on caller-ID extras. After spaces are removed, TAG_IsCustomerFound is compared to
     * exactly False or True; null, blank or any other text, including lower-case true, does
     * nothing. Unknown callers get an empty form with the phone prefilled. Known callers are
     * rebuilt from the extras and either fill the merged form or go straight to redirection.
     */
    private void proceedByCallerId() {

        try {
            intentBundleExtras = getIntent().getExtras();
            String isCustomerFound = getIntent().getStringExtra("TAG_IsCustomerFound");

            if (isCustomerFound == null || (isCustomerFound != null && isCustomerFound.trim().replace(" ", "").isEmpty())) {
                return;
            }

            if (isCustomerFound.trim().replace(" ", "").equals("False")) {
                try {
                    // Saved before the form or popup is built, because both copy callerIdPhoneNo
                    // into their phone field when they are created.
                    callerIdPhoneNo = getIntent().getStringExtra("TAG_CallerIdMobile");
                } catch (Exception e) {
                    e.printStackTrace();
                    callerIdPhoneNo = "";
                }

                // The merged form is rebuilt so it picks up the number. Otherwise a simulated
                // click on the add-customer button opens the guest popup, which reads the same
                // field.
                if (session.getPhoneOrderLandingMergeCustomerAddSearchPostcode()) {
                    phoneOrderLayoutOne.setVisibility(View.GONE);
                    phoneOrderLayoutTwo.setVisibility(View.GONE);
                    phoneOrderLayoutThree.setVisibility(View.VISIBLE);
                    setPhoneOrderLayoutThree();
                } else {
                    addCustomerButton.performClick();
                }
            } else if (isCustomerFound.trim().replace(" ", "").equals("True")) {
                if (intentBundleExtras != null) {
                    try {
                        // The extra keys match the bundle written by
                        // decideRedirectionToCreateOrder. Missing keys fall back to Bundle
                        // defaults: 0 for ints and doubles, null for strings.
                        CustomerSearchModel model = new CustomerSearchModel();
                        model.setCustomerId(intentBundleExtras.getInt("CustomerId"));
                        model.setCustomerEmail(intentBundleExtras.getString("CustomerEmail"));
                        model.setCustomerFirstName(intentBundleExtras.getString("CustomerFirstName"));
                        model.setCustomerLastName(intentBundleExtras.getString("CustomerLastName"));
                        model.setCustomerMobile(intentBundleExtras.getString("CustomerMobile"));
                        model.setCustomerImageUrl(intentBundleExtras.getString("CustomerImageUrl"));
                        model.setCustomerCreationTime(intentBundleExtras.getString("CustomerCreationTime"));
                        model.setFKBrandIdCustomer(intentBundleExtras.getInt("FK_BrandId_Customer"));
                        model.setOrderCount(intentBundleExtras.getInt("OrderCount"));

                        try {
                            CustomerAddress customerAddress = new CustomerAddress();
                            customerAddress.setAddress(intentBundleExtras.getString("CustomerAddress_Address"));
                            customerAddress.setPostcode(intentBundleExtras.getString("CustomerAddress_Postcode"));
                            customerAddress.setLatitude(intentBundleExtras.getDouble("CustomerAddress_Latitude"));
                            customerAddress.setLongitude(intentBundleExtras.getDouble("CustomerAddress_Longitude"));
                            customerAddress.setAddressDescription(intentBundleExtras.getString("CustomerAddress_AddressDescription"));
                            model.setCustomerAddress(customerAddress);
                        } catch (Exception e) {
                            e.printStackTrace();
                            model.setCustomerAddress(null);
                        }

                        // In the merged layout the caller is treated like a clicked search result:
                        // the form is filled and the customer remembered. Otherwise the customer
                        // goes straight to redirection as a search result.
                        if (session.getPhoneOrderLandingMergeCustomerAddSearchPostcode()) {
                            phoneOrderLayoutOne.setVisibility(View.GONE);
                            phoneOrderLayoutTwo.setVisibility(View.GONE);
                            phoneOrderLayoutThree.setVisibility(View.VISIBLE);
                            setPhoneOrderLayoutThree();
                            onMergedCustomerItemClicked(model);
                        } else {
                            getCustomerSearchResult(model);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, "Error: something went wrong with customer detail, please try again.", Toast.LENGTH_SHORT).show();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Loads the phone order configuration, either from the stored API result or from the network,
     * and applies it to the static settings.
     */
    public void getOrderConfig() {
        // A stored response is reused whenever one exists; only an absent or blank one triggers a
        // network fetch. While the request runs, the waiting overlay covers the screen and the
        // refresh button is hidden.
        if (session == null || session.getEPOSOrderConfigApiResult() == null || session.getEPOSOrderConfigApiResult().trim().isEmpty()) {
            waitingLayout.setVisibility(View.VISIBLE);
            refreshConfigBtn.setVisibility(View.GONE);
            // Relative endpoint keyed by brand id, requested as a GET with a null body object.
            String url = "/api/Order/v1/getConfig/" + session.getBrandId();
            Log.wtf("PhoneOrderLanding URL", "getOrderConfig -> url --> " + url);
            networkManager.jsonObjectRequest(null, url, Request.Method.GET, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    waitingLayout.setVisibility(View.GONE);
                    refreshConfigBtn.setVisibility(View.VISIBLE);
                    Log.wtf("PhoneOrderLanding Api Result", "getOrderConfig -> Result --> " + result);
                    try {
                        // The response wraps a status under Info and the configuration under Data.
                        // Anything else, including a missing key, lands in the catch below and
                        // closes the screen.
                        JSONObject json = new JSONObject(result);
                        JSONObject infoJson = json.getJSONObject("Info");
                        Log.wtf("PhoneOrderLanding info", "getOrderConfig -> info object status --> " + infoJson.getInt("Status"));
                        if (infoJson.getInt("Status") == 200) {
                            waitingLayout.setVisibility(View.GONE);
                            Log.wtf("PhoneOrderLanding info", "getOrderConfig -> info object status --> " + infoJson.getInt("Status"));
                            JSONObject oderConfigData = json.getJSONObject("Data");
                            ObjectMapper mapper = new ObjectMapper();
                            // Jackson maps Data onto OderConfig. A field it cannot map makes
                            // readValue throw, which ends in the same catch.
                            oderConfig = mapper.readValue(oderConfigData.toString(), OderConfig.class);
                            // Each config value is copied into its static field and logged. The
                            // same copying is repeated field for field in the stored-response
                            // branch below, so a new setting has to be added in both places.
                            isOrderingActive = oderConfig.isOrderingActive();
                            Log.wtf("PhoneOrderLanding - getOrderConfig ---> ", "isOrderingActive ----> " + isOrderingActive);
                            isDeliveryTabShow = oderConfig.isShowDelivery();
                            Log.wtf("PhoneOrderLanding - getOrderConfig ---> ", "isDeliveryTabShow ----> " + isDeliveryTabShow);
                            isCollectionTabShow = oderConfig.isShowCollection();
                            Log.wtf("PhoneOrderLanding - getOrderConfig ---> ", "isCollectionTabShow ----> " + isCollectionTabShow);
                            isHomeDeliveryEnabled = oderConfig.isHomeDeliveryActive();
                            Log.wtf("PhoneOrderLanding - getOrderConfig ---> ", "isHomeDeliveryEnabled ----> " + isHomeDeliveryEnabled);
                            isClickAndCollectEnabled = oderConfig.isClickAndCollectActive();
                            Log.wtf("PhoneOrderLanding - getOrderConfig ---> ", "isClickAndCollectEnabled ----> " + isClickAndCollectEnabled);
                            minimumDeliveryTime = oderConfig.getMinDeliveryTime();
                            Log.wtf("PhoneOrderLanding - getOrderConfig ---> ", "minimumDeliveryTime ----> " + minimumDeliveryTime);
                            minimumCollectionTime = oderConfig.getMinCollectionTime();
                            Log.wtf("PhoneOrderLanding - getOrderConfig ---> ", "minimumCollectionTime ----> " + minimumCollectionTime);
                            deliveryOpeningTime = oderConfig.getDeliveryFrom();
                            Log.wtf("PhoneOrderLanding - getOrderConfig ---> ", "deliveryOpeningTime ----> " + deliveryOpeningTime);
                            pickupOpeningTime = oderConfig.getCollectionFrom();
                            Log.wtf("PhoneOrderLanding - getOrderConfig ---> ", "pickupOpeningTime ----> " + pickupOpeningTime);
                            isRoundUpTotal = oderConfig.isRoundUpTotalBill();
                            Log.wtf("PhoneOrderLanding - getOrderConfig ---> ", "isRoundUpTotal ----> " + isRoundUpTotal);
                            minimumDeliveryOrderAmount = oderConfig.getMinEPOSDeliveryOrderAmount();
                            Log.wtf("PhoneOrderLanding - getOrderConfig ---> ", "minimumDeliveryOrderAmount ----> " + minimumDeliveryOrderAmount);
                            minimumCollectionOrderAmount = oderConfig.getMinEPOSCollectionOrderAmount();
                            Log.wtf("PhoneOrderLanding - getOrderConfig ---> ", "minimumCollectionOrderAmount ----> " + minimumCollectionOrderAmount);
                            isShowCategories = oderConfig.isShowCategories();
                            Log.wtf("PhoneOrderLanding - getOrderConfig ---> ", "isShowCategories ----> " + isShowCategories);
                            isShowSections = oderConfig.isShowSections();
                            Log.wtf("PhoneOrderLanding - getOrderConfig ---> ", "isShowSections ----> " + isShowSections);
                            isSectionSizeLarge = oderConfig.isSectionSizeLarge();
                            Log.wtf("PhoneOrderLanding - getOrderConfig ---> ", "isSectionSizeLarge ----> " + isSectionSizeLarge);
                            isOverallCacheEnabled = oderConfig.isOverallCacheEnabled();
                            Log.wtf("PhoneOrderLanding - getOrderConfig ---> ", "isOverallCacheEnabled ----> " + isOverallCacheEnabled);
                            isCategoryCacheEnabled = oderConfig.isCatagoryCacheEnabled();
                            Log.wtf("PhoneOrderLanding - getOrderConfig ---> ", "isCategoryCacheEnabled ----> " + isCategoryCacheEnabled);
                            isSectionCacheEnabled = oderConfig.isSectionCacheEnabled();
                            Log.wtf("PhoneOrderLanding - getOrderConfig ---> ", "isSectionCacheEnabled ----> " + isSectionCacheEnabled);
                            isRecipeCacheEnabled = oderConfig.isRecipeCacheEnabled();
                            Log.wtf("PhoneOrderLanding - getOrderConfig ---> ", "isRecipeCacheEnabled ----> " + isRecipeCacheEnabled);
                            isAddCustomDishEnabled = oderConfig.isPhoneOrderAddCustomDishEnabled();
                            Log.wtf("PhoneOrderLanding - getOrderConfig ---> ", "isAddCustomDishEnabled ----> " + isAddCustomDishEnabled);

                            isWalkInActive = oderConfig.isWalkInActive();
                            Log.wtf("Local PhoneOrderLanding - getOrderConfig ---> ", "isWalkInActive ----> " + isWalkInActive);
                            isShowWalkIn = oderConfig.getShowWalkIn();
                            Log.wtf("Local PhoneOrderLanding - getOrderConfig ---> ", "isShowWalkIn ----> " + isShowWalkIn);
                            minWalkInTime = oderConfig.getMinWalkInTime();
                            Log.wtf("Local PhoneOrderLanding - getOrderConfig ---> ", "minWalkInTime ----> " + minWalkInTime);
                            minWalkInOrderAmount = oderConfig.getMinEPOSWalkInOrderAmount();
                            Log.wtf("Local PhoneOrderLanding - getOrderConfig ---> ", "minWalkInOrderAmount ----> " + minWalkInOrderAmount);
                            walkInOpeningTime = oderConfig.getWalkInFrom();
                            Log.wtf("Local PhoneOrderLanding - getOrderConfig ---> ", "walkInOpeningTime ----> " + walkInOpeningTime);

                            try {
                                isDineInTabShow = oderConfig.isShowDineIn();
                                Log.wtf("PhoneOrderLanding - getOrderConfig ---> ", "isDineInTabShow ----> " + isDineInTabShow);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.wtf("PhoneOrderLanding - getOrderConfig ---> ", "isDineInTabShow ----> " + "problem in order config " );
                            }
                            try {
                                isPhoneOrderSearchEnabled = oderConfig.isShowSearchInPhoneOrder();
                                Log.wtf("PhoneOrderLanding - getOrderConfig ---> ", "isPhoneOrderSearchEnabled ----> " + isPhoneOrderSearchEnabled);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.wtf("PhoneOrderLanding - getOrderConfig ---> ", "isPhoneOrderSearchEnabled ----> " + "problem in order config " );
                            }
                            try {
                                isDineInActive = oderConfig.isDineInActive();
                                Log.wtf("PhoneOrderLanding - getOrderConfig ---> ", "isDineInActive ----> " + isDineInActive);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.wtf("PhoneOrderLanding - getOrderConfig ---> ", "isDineInActive ----> " + "problem in order config " );
                            }
                            // The screen closes only when online ordering is off and the dine-in
                            // tab is hidden. With ordering off but dine-in shown it stays open,
                            // because the dine-in tile checks only isDineInActive.
                            if (!isOrderingActive && !isDineInTabShow) {
                                finish();
                                Toast.makeText(PhoneOrderLanding.this, "Online ordering is not active, please enable ordering from order settings to continue.", Toast.LENGTH_SHORT).show();
                            }
                            try {
                                // The raw response is stored only after it parsed with status 200.
                                // The next getOrderConfig call, for example on the next resume,
                                // then reads it locally without a request.
                                session.setEPOSOrderConfigApiResult(result);
                            } catch (Exception e) {
                                e.printStackTrace();
                                session.setEPOSOrderConfigApiResult(null);
                            }
                            try {
                                // The menu cache is loaded only when the overall switch and at
                                // least one of the category, section or recipe switches are on.
                                // Errors there do not undo the config already applied.
                                if (isOverallCacheEnabled && (isCategoryCacheEnabled || isSectionCacheEnabled || isRecipeCacheEnabled)) {
                                    getCacheConfig();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // A non-200 status closes the screen. The response is not stored, so
                            // the next open fetches again.
                            waitingLayout.setVisibility(View.GONE);
                            finish();
                            Toast.makeText(PhoneOrderLanding.this, "GetConfig Status NOT 200, Please try again later.", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        waitingLayout.setVisibility(View.GONE);
                        finish();
                        Toast.makeText(PhoneOrderLanding.this.getApplicationContext(), "Error: Unable to get orderConfig.", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    volleyError.printStackTrace();
                    finish();
                    Toast.makeText(PhoneOrderLanding.this.getApplicationContext(), "Network Error: Please try again after some time.", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            // Stored-response branch. It does the same parsing and copying as above, without the
            // waiting overlay and without storing the result again. Its messages carry a Local
            // prefix so the two branches can be told apart in logs and toasts.
            Log.wtf("Local : PhoneOrderLanding Api Result", "getOrderConfig -> Result --> " + session.getEPOSOrderConfigApiResult());
            try {
                JSONObject json = new JSONObject(session.getEPOSOrderConfigApiResult());
                JSONObject infoJson = json.getJSONObject("Info");
                Log.wtf("Local PhoneOrderLanding info", "getOrderConfig -> info object status --> " + infoJson.getInt("Status"));
                if (infoJson.getInt("Status") == 200) {
                    Log.wtf("Local PhoneOrderLanding info", "getOrderConfig -> info object status --> " + infoJson.getInt("Status"));
                    JSONObject oderConfigData = json.getJSONObject("Data");
                    ObjectMapper mapper = new ObjectMapper();
                    oderConfig = mapper.readValue(oderConfigData.toString(), OderConfig.class);
                    isOrderingActive = oderConfig.isOrderingActive();
                    Log.wtf("Local PhoneOrderLanding - getOrderConfig ---> ", "isOrderingActive ----> " + isOrderingActive);
                    isDeliveryTabShow = oderConfig.isShowDelivery();
                    Log.wtf("Local PhoneOrderLanding - getOrderConfig ---> ", "isDeliveryTabShow ----> " + isDeliveryTabShow);
                    isCollectionTabShow = oderConfig.isShowCollection();
                    Log.wtf("Local PhoneOrderLanding - getOrderConfig ---> ", "isCollectionTabShow ----> " + isCollectionTabShow);
                    isHomeDeliveryEnabled = oderConfig.isHomeDeliveryActive();
                    Log.wtf("Local PhoneOrderLanding - getOrderConfig ---> ", "isHomeDeliveryEnabled ----> " + isHomeDeliveryEnabled);
                    isClickAndCollectEnabled = oderConfig.isClickAndCollectActive();
                    Log.wtf("Local PhoneOrderLanding - getOrderConfig ---> ", "isClickAndCollectEnabled ----> " + isClickAndCollectEnabled);
                    minimumDeliveryTime = oderConfig.getMinDeliveryTime();
                    Log.wtf("Local PhoneOrderLanding - getOrderConfig ---> ", "minimumDeliveryTime ----> " + minimumDeliveryTime);
                    minimumCollectionTime = oderConfig.getMinCollectionTime();
                    Log.wtf("Local PhoneOrderLanding - getOrderConfig ---> ", "minimumCollectionTime ----> " + minimumCollectionTime);
                    deliveryOpeningTime = oderConfig.getDeliveryFrom();
                    Log.wtf("Local PhoneOrderLanding - getOrderConfig ---> ", "deliveryOpeningTime ----> " + deliveryOpeningTime);
                    pickupOpeningTime = oderConfig.getCollectionFrom();
                    Log.wtf("Local PhoneOrderLanding - getOrderConfig ---> ", "pickupOpeningTime ----> " + pickupOpeningTime);
                    isRoundUpTotal = oderConfig.isRoundUpTotalBill();
                    Log.wtf("Local PhoneOrderLanding - getOrderConfig ---> ", "isRoundUpTotal ----> " + isRoundUpTotal);
                    minimumDeliveryOrderAmount = oderConfig.getMinEPOSDeliveryOrderAmount();
                    Log.wtf("Local PhoneOrderLanding - getOrderConfig ---> ", "minimumDeliveryOrderAmount ----> " + minimumDeliveryOrderAmount);
                    minimumCollectionOrderAmount = oderConfig.getMinEPOSCollectionOrderAmount();
                    Log.wtf("Local PhoneOrderLanding - getOrderConfig ---> ", "minimumCollectionOrderAmount ----> " + minimumCollectionOrderAmount);
                    isShowCategories = oderConfig.isShowCategories();
                    Log.wtf("Local PhoneOrderLanding - getOrderConfig ---> ", "isShowCategories ----> " + isShowCategories);
                    isShowSections = oderConfig.isShowSections();
                    Log.wtf("Local PhoneOrderLanding - getOrderConfig ---> ", "isShowSections ----> " + isShowSections);
                    isSectionSizeLarge = oderConfig.isSectionSizeLarge();
                    Log.wtf("Local PhoneOrderLanding - getOrderConfig ---> ", "isSectionSizeLarge ----> " + isSectionSizeLarge);
                    isOverallCacheEnabled = oderConfig.isOverallCacheEnabled();
                    Log.wtf("Local PhoneOrderLanding - getOrderConfig ---> ", "isOverallCacheEnabled ----> " + isOverallCacheEnabled);
                    isCategoryCacheEnabled = oderConfig.isCatagoryCacheEnabled();
                    Log.wtf("Local PhoneOrderLanding - getOrderConfig ---> ", "isCategoryCacheEnabled ----> " + isCategoryCacheEnabled);
                    isSectionCacheEnabled = oderConfig.isSectionCacheEnabled();
                    Log.wtf("Local PhoneOrderLanding - getOrderConfig ---> ", "isSectionCacheEnabled ----> " + isSectionCacheEnabled);
                    isRecipeCacheEnabled = oderConfig.isRecipeCacheEnabled();
                    Log.wtf("Local PhoneOrderLanding - getOrderConfig ---> ", "isRecipeCacheEnabled ----> " + isRecipeCacheEnabled);
                    isAddCustomDishEnabled = oderConfig.isPhoneOrderAddCustomDishEnabled();
                    Log.wtf("Local PhoneOrderLanding - getOrderConfig ---> ", "isAddCustomDishEnabled ----> " + isAddCustomDishEnabled);

                    isWalkInActive = oderConfig.isWalkInActive();
                    Log.wtf("Local PhoneOrderLanding - getOrderConfig ---> ", "isWalkInActive ----> " + isWalkInActive);
                    isShowWalkIn = oderConfig.getShowWalkIn();
                    Log.wtf("Local PhoneOrderLanding - getOrderConfig ---> ", "isShowWalkIn ----> " + isShowWalkIn);
                    minWalkInTime = oderConfig.getMinWalkInTime();
                    Log.wtf("Local PhoneOrderLanding - getOrderConfig ---> ", "minWalkInTime ----> " + minWalkInTime);
                    minWalkInOrderAmount = oderConfig.getMinEPOSWalkInOrderAmount();
                    Log.wtf("Local PhoneOrderLanding - getOrderConfig ---> ", "minWalkInOrderAmount ----> " + minWalkInOrderAmount);
                    walkInOpeningTime = oderConfig.getWalkInFrom();
                    Log.wtf("Local PhoneOrderLanding - getOrderConfig ---> ", "walkInOpeningTime ----> " + walkInOpeningTime);

                    try {
                        isDineInTabShow = oderConfig.isShowDineIn();
                        Log.wtf("Local PhoneOrderLanding - getOrderConfig ---> ", "isDineInTabShow ----> " + isDineInTabShow);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.wtf("Local PhoneOrderLanding - getOrderConfig ---> ", "isDineInTabShow ----> " + "problem in order config " );
                    }
                    try {
                        isPhoneOrderSearchEnabled = oderConfig.isShowSearchInPhoneOrder();
                        Log.wtf("Local PhoneOrderLanding - getOrderConfig ---> ", "isPhoneOrderSearchEnabled ----> " + isPhoneOrderSearchEnabled);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.wtf("Local PhoneOrderLanding - getOrderConfig ---> ", "isPhoneOrderSearchEnabled ----> " + "problem in order config " );
                    }
                    try {
                        isDineInActive = oderConfig.isDineInActive();
                        Log.wtf("Local PhoneOrderLanding - getOrderConfig ---> ", "isDineInActive ----> " + isDineInActive);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.wtf("Local PhoneOrderLanding - getOrderConfig ---> ", "isDineInActive ----> " + "problem in order config " );
                    }
                    // Same closing rule as the network branch, applied to the stored
                    // configuration.
                    if (!isOrderingActive && !isDineInTabShow) {
                        finish();
                        Toast.makeText(PhoneOrderLanding.this, "Local : Online ordering is not active, please enable ordering from order settings to continue.", Toast.LENGTH_SHORT).show();
                    }
                    try {
                        if (isOverallCacheEnabled && (isCategoryCacheEnabled || isSectionCacheEnabled || isRecipeCacheEnabled)) {
                            getCacheConfig();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // A stored response with a non-200 status also closes the screen. It stays
                    // stored until the refresh button clears it, so every reopen closes again
                    // until then.
                    finish();
                    Toast.makeText(PhoneOrderLanding.this, "Local GetConfig Status NOT 200, Please try again later.", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                finish();
                Toast.makeText(PhoneOrderLanding.this.getApplicationContext(), "Local Error: Unable to get orderConfig.", Toast.LENGTH_LONG).show();
            }
        }
    }

    // Loads the menu cache from the stored session result, or fetches it from the server when none is stored.
    private void getCacheConfig() {

        // The stored menu response is used whenever it is present. Only the network branch writes
        // it, after a full parse, and the refresh button clears it.
        if (session != null && session.getEPOSMenuCacheApiResult() != null &&
                !session.getEPOSMenuCacheApiResult().trim().isEmpty()) {
            try {
                JSONObject jObject = new JSONObject(session.getEPOSMenuCacheApiResult());
                JSONObject infoObject = jObject.getJSONObject("Info");
                Log.wtf("Local PhoneOrderLanding info","getCacheConfig -> info object status --> " + infoObject.getInt("Status"));
                if (infoObject.getInt("Status") == 200) {
                    // The lists are swapped for empty ones before parsing, so a failure part way
                    // leaves the earlier lists filled and the rest empty. For example, a bad
                    // recipes array keeps categories and sections but leaves recipes and parent
                    // sections empty.
                    cachedCategoryModelArrayList = new ArrayList<>();
                    cachedSectionDataArrayList = new ArrayList<>();
                    cachedParentSectionDataArrayList = new ArrayList<>();
                    cachedRecipeModelArrayList = new ArrayList<>();

                    // getJSONArray throws when a key is absent. That skips all mapping and leaves
                    // all four lists empty.
                    JSONArray CategoriesJArray = jObject.getJSONArray("Categories");
                    JSONArray SectionsJArray = jObject.getJSONArray("Sections");
                    JSONArray ParentSectionsJArray = jObject.getJSONArray("ParentSections");
                    JSONArray RecipesJArray = jObject.getJSONArray("Recipes");

                    ObjectMapper CategoriesMapper = new ObjectMapper();
                    TypeFactory typeFactoryCategories = CategoriesMapper.getTypeFactory();
                    CollectionType collectionTypeCategories = typeFactoryCategories.constructCollectionType(List.class, Category.class);
                    // Jackson builds each list from the array's JSON text, using a collection type
                    // of the element class.
                    cachedCategoryModelArrayList = CategoriesMapper.readValue(CategoriesJArray.toString(), collectionTypeCategories);

                    ObjectMapper SectionMapper = new ObjectMapper();
                    TypeFactory typeFactorySections = SectionMapper.getTypeFactory();
                    CollectionType collectionTypeSections = typeFactorySections.constructCollectionType(List.class, SectionData.class);
                    cachedSectionDataArrayList = SectionMapper.readValue(SectionsJArray.toString(), collectionTypeSections);

                    ObjectMapper RecipeMapper = new ObjectMapper();
                    TypeFactory typeFactoryRecipes = RecipeMapper.getTypeFactory();
                    CollectionType collectionTypeRecipes = typeFactoryRecipes.constructCollectionType(List.class, CreateOrderRecipeModel.class);
                    cachedRecipeModelArrayList = RecipeMapper.readValue(RecipesJArray.toString(), collectionTypeRecipes);

                    ObjectMapper ParentSectionMapper = new ObjectMapper();
                    TypeFactory typeFactoryParentSections = ParentSectionMapper.getTypeFactory();
                    CollectionType collectionTypeParentSections = typeFactoryParentSections.constructCollectionType(List.class, SectionData.class);
                    cachedParentSectionDataArrayList = ParentSectionMapper.readValue(ParentSectionsJArray.toString(), collectionTypeParentSections);

                    Log.wtf("Local PhoneOrderLanding Api Result", "getCacheConfig -> cachedCategoryModelArrayList size --> " + cachedCategoryModelArrayList.size());
                    Log.wtf("Local PhoneOrderLanding Api Result", "getCacheConfig -> cachedSectionDataArrayList size --> " + cachedSectionDataArrayList.size());
                    Log.wtf("Local PhoneOrderLanding Api Result", "getCacheConfig -> cachedRecipeModelArrayList size --> " + cachedRecipeModelArrayList.size());
                } else {
                    // A stored non-200 menu response only shows a toast; the lists keep whatever
                    // they held before this call, because they are reset only after a 200.
                    Toast.makeText(this, "Local getCacheConfig Status NOT 200.", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Local Unable to get CacheConfig.", Toast.LENGTH_LONG).show();
            }
        } else {
            // Network branch: the waiting overlay covers the screen and refresh is hidden until a
            // response or error returns.
            waitingLayout.setVisibility(View.VISIBLE);
            refreshConfigBtn.setVisibility(View.GONE);

            // The menu endpoint is keyed by the brand flavor from the session, not by the brand id
            // used for the config.
            String url = "/api/Recipe/GetBrandMenuForBusinessCache/" + session.getBrandFlavor();
            Log.wtf("PhoneOrderLanding URL", "getCacheConfig -> url --> " + url);

            networkManager.jsonObjectRequest(null, url, Request.Method.GET, new NetworkCallback() {
                @Override
                public void onSuccess(final String Result) {
                    // The overlay is hidden and refresh shown as soon as any response arrives,
                    // before it is parsed.
                    waitingLayout.setVisibility(View.GONE);
                    refreshConfigBtn.setVisibility(View.VISIBLE);
                    Log.wtf("PhoneOrderLanding Api Result", "getCacheConfig -> Result --> " + Result);

                    try {
                        JSONObject jObject = new JSONObject(Result);
                        JSONObject infoObject = jObject.getJSONObject("Info");
                        Log.wtf("PhoneOrderLanding info", "getCacheConfig -> info object status --> " + infoObject.getInt("Status"));
                        if (infoObject.getInt("Status") == 200) {
                            cachedCategoryModelArrayList = new ArrayList<>();
                            cachedSectionDataArrayList = new ArrayList<>();
                            cachedParentSectionDataArrayList = new ArrayList<>();
                            cachedRecipeModelArrayList = new ArrayList<>();

                            JSONArray CategoriesJArray = jObject.getJSONArray("Categories");
                            JSONArray SectionsJArray = jObject.getJSONArray("Sections");
                            JSONArray ParentSectionsJArray = jObject.getJSONArray("ParentSections");
                            JSONArray RecipesJArray = jObject.getJSONArray("Recipes");

                            ObjectMapper CategoriesMapper = new ObjectMapper();
                            TypeFactory typeFactoryCategories = CategoriesMapper.getTypeFactory();
                            CollectionType collectionTypeCategories = typeFactoryCategories.constructCollectionType(List.class, Category.class);
                            cachedCategoryModelArrayList = CategoriesMapper.readValue(CategoriesJArray.toString(), collectionTypeCategories);

                            ObjectMapper SectionMapper = new ObjectMapper();
                            TypeFactory typeFactorySections = SectionMapper.getTypeFactory();
                            CollectionType collectionTypeSections = typeFactorySections.constructCollectionType(List.class, SectionData.class);
                            cachedSectionDataArrayList = SectionMapper.readValue(SectionsJArray.toString(), collectionTypeSections);

                            ObjectMapper RecipeMapper = new ObjectMapper();
                            TypeFactory typeFactoryRecipes = RecipeMapper.getTypeFactory();
                            CollectionType collectionTypeRecipes = typeFactoryRecipes.constructCollectionType(List.class, CreateOrderRecipeModel.class);
                            cachedRecipeModelArrayList = RecipeMapper.readValue(RecipesJArray.toString(), collectionTypeRecipes);

                            ObjectMapper ParentSectionMapper = new ObjectMapper();
                            TypeFactory typeFactoryParentSections = ParentSectionMapper.getTypeFactory();
                            CollectionType collectionTypeParentSections = typeFactoryParentSections.constructCollectionType(List.class, SectionData.class);
                            cachedParentSectionDataArrayList = ParentSectionMapper.readValue(ParentSectionsJArray.toString(), collectionTypeParentSections);

                            Log.wtf("PhoneOrderLanding Api Result", "getCacheConfig -> cachedCategoryModelArrayList size --> " + cachedCategoryModelArrayList.size());
                            Log.wtf("PhoneOrderLanding Api Result", "getCacheConfig -> cachedSectionDataArrayList size --> " + cachedSectionDataArrayList.size());
                            Log.wtf("PhoneOrderLanding Api Result", "getCacheConfig -> cachedRecipeModelArrayList size --> " + cachedRecipeModelArrayList.size());

                            try {
                                // Stored only after all four lists parsed, so a partial parse is
                                // never reused by the local branch.
                                session.setEPOSMenuCacheApiResult(Result);
                            } catch (Exception e) {
                                e.printStackTrace();
                                session.setEPOSMenuCacheApiResult(null);
                            }
                        } else {
                            waitingLayout.setVisibility(View.GONE);
                            Toast.makeText(PhoneOrderLanding.this, "getCacheConfig Status NOT 200.", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        waitingLayout.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), "Unable to get CacheConfig.", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    // On a network error the lists keep their previous contents and the screen
                    // stays open, unlike a config failure, which closes it.
                    error.printStackTrace();
                    waitingLayout.setVisibility(View.GONE);
                    refreshConfigBtn.setVisibility(View.VISIBLE);
                    Toast.makeText(getApplicationContext(), "getCacheConfig - Network Error.", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Runs a customer search for text from the search bar or a form field. Uri.encode escapes the
     * text for the path, so Ann Lee becomes Ann%20Lee; then come the sort attribute, the sort
     * order and a trailing true. Progress and results go to the visible layout, checked in this
     * order: merged form, inline form, search bar popup.
     */
    public void CustomerSearchResult(String SearchString) {
        dismissPopUpAndClearSearchAdapter();
        hideKeyboard(PhoneOrderLanding.this);
        String url = "/api/Customer/searchCustomer/" + merchantSession.get("BrandId") + "/" + Uri.encode(SearchString) + "/" + sortAttribute + "/" + sortOrder + "/true";
        Log.wtf("PhoneOrderLanding -> getCustomerSearchResult -> search customer url -> ", url);

        // In the merged layout the grid is hidden, an interim message is shown and the address
        // adapter is emptied, because search results reuse the same grid.
        if (phoneOrderLayoutThree.getVisibility() == View.VISIBLE) {
            mergedCustomerDetailSearchResultProgressBar.setVisibility(View.VISIBLE);
            mergedCustomerDetailSearchResultTv.setVisibility(View.GONE);
            mergedCustomerDetailSearchRecyclerview.setVisibility(View.GONE);
            mergedCustomerDetailErrorTv.setVisibility(View.VISIBLE);
            mergedCustomerDetailErrorTv.setText("Searching Customer...");
            if (mergedCustomerAddressAdapter != null) {
                mergedCustomerAddressAdapter.clearAdapter();
            }
        } else {
            if (phoneOrderLayoutTwo.getVisibility() == View.VISIBLE) {
                phoneOrderSearchCustomerListProgressBar.setVisibility(View.VISIBLE);
                phoneOrderSearchCustomerListNotFoundTv.setVisibility(View.GONE);
                phoneOrderSearchCustomerListRecyclerView.setVisibility(View.GONE);
            }
        }

        networkManager.jsonObjectRequest(null, url, Request.Method.GET, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                // Both progress bars are hidden on success, whichever layout asked.
                phoneOrderSearchCustomerListProgressBar.setVisibility(View.GONE);
                mergedCustomerDetailSearchResultProgressBar.setVisibility(View.GONE);
                try {
                    JSONObject jObject = new JSONObject(result);
                    JSONObject infoObject = jObject.getJSONObject("Info");
                    // Results count only with status 200 and a positive NoOfCustomersReturned.
                    // Otherwise the visible layout shows its not-found state.
                    if (infoObject.getInt("Status") == 200 && jObject.getInt("NoOfCustomersReturned") > 0) {
                        dismissPopUpAndClearSearchAdapter();

                        notFoundText.setVisibility(View.GONE);

                        JSONArray customerJsonList = jObject.getJSONArray("ListOfCustomers");

                        ObjectMapper customerListMapper = new ObjectMapper();
                        TypeFactory typeFactory = customerListMapper.getTypeFactory();
                        CollectionType collectionType =
                                typeFactory.constructCollectionType(java.util.List.class, CustomerSearchModel.class);
                        // Replaces customerSelfList, which the guest popup later checks before
                        // prefilling a name.
                        customerSelfList = customerListMapper.readValue(customerJsonList.toString(), collectionType);

                        if (customerSelfList.size() > 0) {
                            if (phoneOrderLayoutThree.getVisibility() == View.VISIBLE) {
                                mergedCustomerDetailErrorTv.setVisibility(View.GONE);
                                mergedCustomerDetailSearchRecyclerview.setVisibility(View.VISIBLE);
                                // A new adapter is built for each search; its item clicks come
                                // back to onMergedCustomerItemClicked.
                                mergedCustomerSearchAdapter = new MergedCustomerSearchAdapter(PhoneOrderLanding.this, customerSelfList, PhoneOrderLanding.this);
                                mergedCustomerDetailSearchRecyclerview.setAdapter(mergedCustomerSearchAdapter);
                            } else {
                                if (phoneOrderLayoutTwo.getVisibility() == View.VISIBLE) {
                                    phoneOrderSearchCustomerListRecyclerView.setVisibility(View.VISIBLE);
                                    phoneOrderSearchCustomerListRecyclerView.setHasFixedSize(false);
                                    LinearLayoutManager verticalLayoutManager
                                            = new LinearLayoutManager(PhoneOrderLanding.this, LinearLayoutManager.VERTICAL, false);
                                    phoneOrderSearchCustomerListRecyclerView.setLayoutManager(verticalLayoutManager);
                                    // The inline layout shows a vertical list whose adapter has
                                    // this activity as its search listener, so picks reach
                                    // getCustomerSearchResult.
                                    searchAdapter = new PhoneOrderLandingSearchAdapter(PhoneOrderLanding.this, customerSelfList, PhoneOrderLanding.this);
                                    phoneOrderSearchCustomerListRecyclerView.setAdapter(searchAdapter);
                                } else {
                                    dismissPopUpAndClearSearchAdapter();
                                    // The search bar layout shows the results in a drop-down popup
                                    // under the search view, after any earlier popup is closed.
                                    showSearchPopup(customerSelfList);
                                }
                            }
                        } else {
                            dismissPopUpAndClearSearchAdapter();
                            setVisibilityForSearchCustomerApiResult();
                        }
                    } else {
                        dismissPopUpAndClearSearchAdapter();
                        setVisibilityForSearchCustomerApiResult();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissPopUpAndClearSearchAdapter();
                    setVisibilityForSearchCustomerApiResult();
                }
            }

            @Override
            public void onError(VolleyError error) {
                // On a network error the popup is closed, progress is hidden, and the same
                // not-found or error state is shown as for an empty result.
                dismissPopUpAndClearSearchAdapter();
                phoneOrderSearchCustomerListProgressBar.setVisibility(View.GONE);
                mergedCustomerDetailSearchResultProgressBar.setVisibility(View.GONE);
                setVisibilityForSearchCustomerApiResult();
            }
        });
    }

    /**
     * Shows the empty-or-failed state in the visible layout. The merged form shows the same
     * message for no match and for an error; the inline form and search bar show their not-found
     * text.
     */
    private void setVisibilityForSearchCustomerApiResult(){
        if (phoneOrderLayoutThree.getVisibility() == View.VISIBLE) {
            mergedCustomerDetailSearchResultTv.setVisibility(View.VISIBLE);
            mergedCustomerDetailSearchRecyclerview.setVisibility(View.GONE);
            mergedCustomerDetailErrorTv.setVisibility(View.VISIBLE);
            mergedCustomerDetailErrorTv.setText("Something went wrong, couldn't get results.");
        } else {
            if (phoneOrderLayoutTwo.getVisibility() == View.VISIBLE) {
                phoneOrderSearchCustomerListNotFoundTv.setVisibility(View.VISIBLE);
                phoneOrderSearchCustomerListRecyclerView.setVisibility(View.GONE);
            } else {
                notFoundText.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showSearchPopup(ArrayList<CustomerSearchModel> customerSearchModelArrayList) {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.pop_recyclerview, null, false);

        // A new popup is built each time, as wide as the search view. It is not focusable, so key
        // presses keep going to the search view. INPUT_METHOD_NEEDED keeps the keyboard showing
        // alongside it. Callers dismiss the previous popup first.
        popupSearch = new PopupWindow(this);
        popupSearch.setContentView(layout);
        popupSearch.setWidth(searchView.getWidth());
        popupSearch.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupSearch.setFocusable(false);
        popupSearch.setOutsideTouchable(false);
        popupSearch.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupSearch.setBackgroundDrawable(new BitmapDrawable());
        // Anchored below the search view and aligned to its end edge.
        popupSearch.showAsDropDown(searchView, 0, 0, Gravity.END);

        RecyclerView listView = layout.findViewById(R.id.idPopupDropdownrecyclerView);
        try {
            LinearLayoutManager verticalLayoutManager
                    = new LinearLayoutManager(PhoneOrderLanding.this, LinearLayoutManager.VERTICAL, false);
            listView.setLayoutManager(verticalLayoutManager);
            searchAdapter = new PhoneOrderLandingSearchAdapter(PhoneOrderLanding.this, customerSearchModelArrayList, PhoneOrderLanding.this);
            listView.setAdapter(searchAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called for a picked search result or a known caller; the customer goes to redirection tagged
     * Search after the keyboard is hidden.
     */
    @Override
    public void getCustomerSearchResult(CustomerSearchModel customerSearchModel) {
        hideKeyboard(PhoneOrderLanding.this);
        try {
            decideRedirectionToCreateOrder(customerSearchModel, "Search");
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(PhoneOrderLanding.this, "Error: something went wrong with customer detail, please try again or try another customer.", Toast.LENGTH_SHORT).show();
        }
    }


    // region handle delivery popup tab

    private void decideRedirectionToCreateOrder(CustomerSearchModel customerSearchModel, String TAG_AddOrSearch)
    {
        try
        {
            // Bundle keys match those read back in proceedByCallerId and written by
            // proceedWithoutDeliveryPopup. A null order count becomes 0, null address text becomes
            // empty, and null coordinates become 0.
            Bundle bundle = new Bundle();
            bundle.putInt("CustomerId", customerSearchModel.getCustomerId());
            bundle.putString("CustomerEmail", customerSearchModel.getCustomerEmail());
            bundle.putString("CustomerFirstName", customerSearchModel.getCustomerFirstName());
            bundle.putString("CustomerLastName", customerSearchModel.getCustomerLastName());
            bundle.putString("CustomerMobile", customerSearchModel.getCustomerMobile());
            bundle.putString("CustomerImageUrl", customerSearchModel.getCustomerImageUrl());
            bundle.putString("CustomerCreationTime", customerSearchModel.getCustomerCreationTime());
            bundle.putInt("FK_BrandId_Customer", customerSearchModel.getFKBrandIdCustomer());
            bundle.putInt("OrderCount", customerSearchModel.getOrderCount() == null ? 0 : customerSearchModel.getOrderCount());
            // getCustomerAddress() itself is not null-checked. An exception anywhere here reaches
            // the outer catch, which prints the stack trace and shows an error toast.
            bundle.putString("CustomerAddress_Address", customerSearchModel.getCustomerAddress().getAddress() == null ? "" : customerSearchModel.getCustomerAddress().getAddress());
            bundle.putString("CustomerAddress_Postcode", customerSearchModel.getCustomerAddress().getPostcode() == null ? "" : customerSearchModel.getCustomerAddress().getPostcode());
            bundle.putDouble("CustomerAddress_Latitude", customerSearchModel.getCustomerAddress().getLatitude() == null ? 0 : customerSearchModel.getCustomerAddress().getLatitude());
            bundle.putDouble("CustomerAddress_Longitude", customerSearchModel.getCustomerAddress().getLongitude() == null ? 0 : customerSearchModel.getCustomerAddress().getLongitude());
            bundle.putString("CustomerAddress_AddressDescription", customerSearchModel.getCustomerAddress().getAddressDescription() == null ? "" : customerSearchModel.getCustomerAddress().getAddressDescription().trim());
            // These flags tell CreateOrder whether the latitude carries a custom charge and
            // whether this screen came from the new-order button or a caller ID.
            bundle.putBoolean("IsCustomPostcodeApplied", isCustomPostcodeApplied);
            bundle.putBoolean("IsNewOrderBtnClickedFromOrder", isNewOrderBtnClickedFromOrder);
            bundle.putBoolean("IsFromCallerId", isFromCallerId);

            boolean isDeliveryAvailable = false;
            boolean isPickupAvailable = false;
            boolean isWalkInAvailable = false;

            // An order type counts as available only when the config enables it, the config shows
            // its tab, and the session shows its tile. Dine-in is not counted here.
            if ( isHomeDeliveryEnabled && isDeliveryTabShow && session.getDeliveryPopupShowDeliveryTile())
                isDeliveryAvailable = true;

            if ( isClickAndCollectEnabled && isCollectionTabShow && session.getDeliveryPopupShowPickupTile())
                isPickupAvailable = true;

            if (isWalkInActive && isShowWalkIn && session.getDeliveryPopupShowWalkInTile())
                isWalkInAvailable = true;


            // New-order and caller-ID launches skip the popup and the availability checks, and use
            // the order type the intent carried.
            if (isNewOrderBtnClickedFromOrder || isFromCallerId)
            {
                proceedWithoutDeliveryPopup(customerSearchModel,TAG_AddOrSearch);
                return;
            }

            // With none of the three types available nothing happens: no activity starts and no
            // message is shown.
            if (!isDeliveryAvailable && !isPickupAvailable && !isWalkInAvailable)
                return;

            // if only delivery available
            if (isDeliveryAvailable && !isPickupAvailable && !isWalkInAvailable)
            {
                // Delivery alone goes straight to CreateOrder unless postcode pre-validation is
                // on, in which case the popup is still shown. Worked cases: delivery only goes
                // direct, pickup only or walk-in only goes direct, and delivery plus pickup, or
                // any other pair, reaches the popup below.
                String TAG_DeliveryType = "Delivery";
                try
                {
                    if (session.getDeliveryPopupPrePostcodeValidationEnabled())
                    {
                        showDeliveryTypePopUp(bundle,TAG_AddOrSearch);
                    }else
                    {
                        startActivity(new Intent(this, CreateOrder.class)
                                .putExtra("TAG_DeliveryType", TAG_DeliveryType)
                                .putExtras(bundle)
                                .putExtra("TAG_AddOrSearch",TAG_AddOrSearch));
                    }

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    Toast.makeText(PhoneOrderLanding.this, "Error: something went wrong with customer detail, please try again or try another customer.", Toast.LENGTH_SHORT).show();
                }
            }

            // if only pickup available
            else if (!isDeliveryAvailable && isPickupAvailable && !isWalkInAvailable)
            {
                String TAG_DeliveryType = "Pickup";
                try
                {
                    startActivity(new Intent(this, CreateOrder.class)
                            .putExtra("TAG_DeliveryType", TAG_DeliveryType)
                            .putExtras(bundle)
                            .putExtra("TAG_AddOrSearch",TAG_AddOrSearch));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    Toast.makeText(PhoneOrderLanding.this, "Error: something went wrong with customer detail, please try again or try another customer.", Toast.LENGTH_SHORT).show();
                }
            }
            // if only walkin available
            else if (!isDeliveryAvailable && !isPickupAvailable && isWalkInAvailable)
            {
                String TAG_DeliveryType = "WalkIn";
                try
                {
                    startActivity(new Intent(this, CreateOrder.class)
                            .putExtra("TAG_DeliveryType", TAG_DeliveryType)
                            .putExtras(bundle)
                            .putExtra("TAG_AddOrSearch",TAG_AddOrSearch));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    Toast.makeText(PhoneOrderLanding.this, "Error: something went wrong with customer detail, please try again or try another customer.", Toast.LENGTH_SHORT).show();
                }
            }
            // if any of the above case is not satisfy show tab popup
            else
            {
                // Two or more available types reach the popup so staff can choose between them.
                showDeliveryTypePopUp(bundle,TAG_AddOrSearch);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Toast.makeText(PhoneOrderLanding.this, "Error: something went wrong with customer detail, please try again or try another customer.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a full-screen order-type chooser. Tile visibility uses the config's show flags and
     * the session tile switches, while each tile's click checks the config's enabled flag; a tile
     * that is shown but not enabled only shows a toast. Delivery, pickup and walk-in start
     * CreateOrder with the customer bundle. Dine-in opens Order without it.
     */
    public void showDeliveryTypePopUp(Bundle bundle,String TAG_AddOrSearch)
    {
        // We need to get the instance of the LayoutInflater, use the context of this activity
        LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
       // Inflate the view from a predefined XML layout
        View layout = inflater.inflate(R.layout.deliever_type_selection_popup, null,false);

        LinearLayout deliveryTilesLayout = layout.findViewById(R.id.idDeliveryTilesLayout);
        ImageView homeDS = layout.findViewById(R.id.idDeliverTypeHomeDeliveryBtn);
        ImageView pickupDS = layout.findViewById(R.id.idDeliverTypeClickAndCollectBtn);
        ImageView dineInDS = layout.findViewById(R.id.idDeliverTypeDineInBtn);
        ImageView walkInDS = layout.findViewById(R.id.idDeliverTypeWalkInBtn);
        TextView walkInTitleTV = layout.findViewById(R.id.idDeliverTypeWalkInTitleLabel);

        Button doneBtn = layout.findViewById(R.id.idDeliverTypeDone);
        Button cancelBtn = layout.findViewById(R.id.idDeliverTypeCancel);

        // The tag views are fields and are refilled from the current config each time the popup is
        // built.
        homeDeliveryBtnMinTimeTagTV = layout.findViewById(R.id.idDeliverTypeHomeDeliveryBtnMinTimeTag);
        clickCollectBtnMinTimeTagTV = layout.findViewById(R.id.idDeliverTypeClickAndCollectBtnMinTimeTag);
        dineInBtnMinTimeTagTV = layout.findViewById(R.id.idDeliverTypeDineInBtnMinTimeTag);
        walkInBtnMinTimeTagTV = layout.findViewById(R.id.idDeliverTypeWalkInBtnMinTimeTag);

        homeDeliveryLayout = layout.findViewById(R.id.idDeliverTypeHomeDeliveryLayout);
        clickAndCollectLayout = layout.findViewById(R.id.idDeliverTypeClickAndCollectLayout);
        dineInLayout = layout.findViewById(R.id.idDeliverTypeDineInLayout);
        walkInLayout = layout.findViewById(R.id.idDeliverTypeWalkInLayout);

        Picasso.with(PhoneOrderLanding.this)
                .load(deliveryBtnImage)
                .placeholder(R.drawable.img_loading_icon)
                .error(R.drawable.img_error_icon)
                .into(homeDS);

        Picasso.with(PhoneOrderLanding.this)
                .load(collectionBtnImage)
                .placeholder(R.drawable.img_loading_icon)
                .error(R.drawable.img_error_icon)
                .into(pickupDS);

        Picasso.with(PhoneOrderLanding.this)
                .load(dineInBtnImage)
                .placeholder(R.drawable.img_loading_icon)
                .error(R.drawable.img_error_icon)
                .into(dineInDS);

        Picasso.with(PhoneOrderLanding.this)
                .load(walkInBtnImage)
                .placeholder(R.drawable.img_loading_icon)
                .error(R.drawable.img_error_icon)
                .into(walkInDS);

        // The walk-in tile label comes from a session setting rather than a fixed string.
        walkInTitleTV.setText(session.getDeliveryPopupWalkInTileText());

        // Only cancel is offered; choosing a tile is what confirms.
        cancelBtn.setVisibility(View.VISIBLE);
        doneBtn.setVisibility(View.GONE);


        // Each enabled type shows its opening time when one is set, otherwise its minimum time.
        // For example, an empty delivery opening time with a minimum of 30 shows 30 Minutes.
        // Disabled types hide the tag.
        if (isHomeDeliveryEnabled)
        {
            if (deliveryOpeningTime == null || deliveryOpeningTime.isEmpty())
                homeDeliveryBtnMinTimeTagTV.setText(minimumDeliveryTime + " Minutes");
            else
                homeDeliveryBtnMinTimeTagTV.setText(deliveryOpeningTime);


            homeDeliveryBtnMinTimeTagTV.setVisibility(View.VISIBLE);
        }
        else
            homeDeliveryBtnMinTimeTagTV.setVisibility(View.GONE);

        if (isClickAndCollectEnabled)
        {
            if (pickupOpeningTime == null || pickupOpeningTime.isEmpty())
                clickCollectBtnMinTimeTagTV.setText(minimumCollectionTime + " Minutes");
            else
                clickCollectBtnMinTimeTagTV.setText(pickupOpeningTime);

            clickCollectBtnMinTimeTagTV.setVisibility(View.VISIBLE);
        }
        else
            clickCollectBtnMinTimeTagTV.setVisibility(View.GONE);


        if (isWalkInActive)
        {
            if (walkInOpeningTime == null || walkInOpeningTime.isEmpty())
                walkInBtnMinTimeTagTV.setText(minWalkInTime + " Minutes");
            else
                walkInBtnMinTimeTagTV.setText(walkInOpeningTime);

            walkInBtnMinTimeTagTV.setVisibility(View.VISIBLE);
        }
        else
            walkInBtnMinTimeTagTV.setVisibility(View.GONE);


        // Tile visibility does not depend on the enabled flags, which are checked only on click.
        if (isDeliveryTabShow && session.getDeliveryPopupShowDeliveryTile())
            homeDeliveryLayout.setVisibility(View.VISIBLE);
        else
            homeDeliveryLayout.setVisibility(View.GONE);

        if (isCollectionTabShow && session.getDeliveryPopupShowPickupTile())
            clickAndCollectLayout.setVisibility(View.VISIBLE);
        else
            clickAndCollectLayout.setVisibility(View.GONE);

        // The dine-in tile can appear here even though dine-in never counts toward the
        // availability choice that decides whether this popup opens.
        if (isDineInTabShow && session.getDeliveryPopupShowDineInTile())
            dineInLayout.setVisibility(View.VISIBLE);
        else
            dineInLayout.setVisibility(View.GONE);

        if (isShowWalkIn && session.getDeliveryPopupShowWalkInTile())
            walkInLayout.setVisibility(View.VISIBLE);
        else
            walkInLayout.setVisibility(View.GONE);


        // Full-screen size from the display metrics; the height is then replaced by MATCH_PARENT.
        int width = getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        int height = getApplicationContext().getResources().getDisplayMetrics().heightPixels;


        // Create a new popup window with predefined width and height
        deliveryTypePopup = new PopupWindow(layout, width, height, true);
        // MATCH_PARENT lets the popup fill the window height instead of the raw pixel height.
        deliveryTypePopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        deliveryTypePopup.setOutsideTouchable(true);
        deliveryTypePopup.setOutsideTouchable(true);

        // Now we show the popup window at the center
        deliveryTypePopup.showAtLocation(layout, Gravity.CENTER, 0, 0);

        // Removing the popup window on back press
        deliveryTypePopup.getContentView().setFocusableInTouchMode(true);

        // Cancel only closes the popup; no customer data is kept or cleared.
        cancelBtn.setOnClickListener((label) -> deliveryTypePopup.dismiss());

        // Back dismisses the popup. This works because the content view was made focusable in
        // touch mode just above.
        deliveryTypePopup.getContentView().setOnKeyListener((v, keyCode, event) ->
        {
            if (keyCode == KeyEvent.KEYCODE_BACK)
            {
                deliveryTypePopup.dismiss();
                return true;
            }
            return false;

        });

        try
        {
            Log.wtf("PhoneOrderLanding - > showDeliveryTypePopUp -> ","showDeliveryTypePopUp -> Bundle -> " + bundle);
            Log.wtf("PhoneOrderLanding - > showDeliveryTypePopUp -> ","showDeliveryTypePopUp -> TAG_AddOrSearch -> " + TAG_AddOrSearch);

            homeDeliveryLayout.setOnClickListener((label) ->
            {
                if (isHomeDeliveryEnabled)
                {
                    try
                    {
                        // The popup is dismissed after startActivity returns, on success or
                        // failure.
                        startActivity(new Intent(this, CreateOrder.class)
                                .putExtra("TAG_DeliveryType", "Delivery")
                                .putExtras(bundle)
                                .putExtra("TAG_AddOrSearch",TAG_AddOrSearch));
                        deliveryTypePopup.dismiss();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        deliveryTypePopup.dismiss();
                        Toast.makeText(PhoneOrderLanding.this, "Error: something went wrong with customer detail, please try again or try another customer.", Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    // A visible but disabled delivery tile keeps the popup open and only explains
                    // why.
                    Toast.makeText(PhoneOrderLanding.this, "Not currently taking home delivery orders.", Toast.LENGTH_SHORT).show();
                }

            });

            clickAndCollectLayout.setOnClickListener((label) ->
            {
                if (isClickAndCollectEnabled)
                {
                    try
                    {
                        startActivity(new Intent(this, CreateOrder.class)
                                .putExtra("TAG_DeliveryType", "Pickup")
                                .putExtras(bundle)
                                .putExtra("TAG_AddOrSearch",TAG_AddOrSearch));
                        deliveryTypePopup.dismiss();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        deliveryTypePopup.dismiss();
                        Toast.makeText(PhoneOrderLanding.this, "Error: something went wrong with customer detail, please try again or try another customer.", Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    Toast.makeText(PhoneOrderLanding.this, "Not currently taking collect from store orders.", Toast.LENGTH_SHORT).show();
                }
            });


            dineInLayout.setOnClickListener((label) ->
            {
                if (isDineInActive)
                {
                    try
                    {
                        // Dine-in opens the Order screen with a TAG_DINE_IN extra and none of the
                        // customer data.
                        startActivity(new Intent(this, Order.class).putExtra("TAG_DINE_IN", "restaurant"));
                        deliveryTypePopup.dismiss();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        deliveryTypePopup.dismiss();
                        Toast.makeText(PhoneOrderLanding.this, "Error: something went wrong with customer detail, please try again or try another customer.", Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    Toast.makeText(PhoneOrderLanding.this, "Not currently taking dine in orders.", Toast.LENGTH_SHORT).show();
                }
            });

            walkInLayout.setOnClickListener((label) ->
            {
                if (isWalkInActive)
                {
                    try
                    {
                        // Walk-in goes to CreateOrder with the WalkIn type and the same customer
                        // bundle as delivery and pickup.
                        startActivity(new Intent(this, CreateOrder.class)
                                .putExtra("TAG_DeliveryType", "WalkIn")
                                .putExtras(bundle)
                                .putExtra("TAG_AddOrSearch",TAG_AddOrSearch));
                        deliveryTypePopup.dismiss();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        deliveryTypePopup.dismiss();
                        Toast.makeText(PhoneOrderLanding.this, "Error: something went wrong with customer detail, please try again or try another customer.", Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    Toast.makeText(PhoneOrderLanding.this, "Not currently taking walk in orders.", Toast.LENGTH_SHORT).show();
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
            deliveryTypePopup.dismiss();
            Toast.makeText(PhoneOrderLanding.this, "Error: something went wrong with customer detail, please try again or try another customer.", Toast.LENGTH_SHORT).show();
        }



    }

    /**
     * Builds the full-screen guest customer form. Field visibility follows the order type from the
     * intent, and the phone is prefilled from the caller ID. The postcode lookup section appears
     * only for new delivery orders with pre-validation. Save builds a customer, with placeholders
     * for blank fields, and passes it to redirection tagged Add.
     */
    public void showGuestCustomerPopUp() {

        LayoutInflater inflater = (LayoutInflater) getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);

        // Inflate the custom layout/view
        View guestCustomerPopUpView = inflater.inflate(R.layout.guest_customer_popup_layout, null, false);
        // Reset so the custom postcode choice of a previous popup or of layout two does not carry
        // over into this one.
        isCustomPostcodeApplied = false;


        // Set the focusable property to true
        boolean focusable = true;

        EditText firstNameET = guestCustomerPopUpView.findViewById(R.id.idGuestCustomerPopupAddCustomerFirstNameET);
        EditText lastNameET = guestCustomerPopUpView.findViewById(R.id.idGuestCustomerPopupAddCustomerLastNameET);
        EditText phoneNumberET = guestCustomerPopUpView.findViewById(R.id.idGuestCustomerPopupAddCustomerPhoneET);
        EditText emailET = guestCustomerPopUpView.findViewById(R.id.idGuestCustomerPopupAddCustomerEmailET);
        TextView guestCustomerSaveBtn = guestCustomerPopUpView.findViewById(R.id.idGuestCustomerPopupAddCustomerBtn);
        TextView guestCustomerCancelBtn = guestCustomerPopUpView.findViewById(R.id.idGuestCustomerPopupCancelBtn);

        LinearLayout postcodeMainLayout = guestCustomerPopUpView.findViewById(R.id.idGuestCustomerPopupPostcodeMainLayout);

        TextView guestCustomerAddCustomPostcodeBtn = guestCustomerPopUpView.findViewById(R.id.idGuestCustomerPopupAddCustomPostcodeBtn);
        LinearLayout guestCustomerCustomPostcodeLayout = guestCustomerPopUpView.findViewById(R.id.idGuestCustomerPopupPostcodeCustomAddressLayout);
        EditText guestCustomerAddCustomPostcodeET = guestCustomerPopUpView.findViewById(R.id.idGuestCustomerPopupAddCustomPostcodeET);
        EditText guestCustomerAddCustomDeliveryChargesET = guestCustomerPopUpView.findViewById(R.id.idGuestCustomerPopupAddCustomDeliveryChargesET);
        EditText guestCustomerAddCustomPostcodeAddressET = guestCustomerPopUpView.findViewById(R.id.idGuestCustomerPopupAddCustomPostcodeAddressET);
        TextView guestCustomerAddCustomPostcodeDoneBtn = guestCustomerPopUpView.findViewById(R.id.idCheckoutPhoneOrderAddCustomPostcodeDoneButton);
        TextView guestCustomerAddCustomPostcodeCancelBtn = guestCustomerPopUpView.findViewById(R.id.idCheckoutPhoneOrderAddCustomPostcodeCancelButton);
        ImageView guestCustomerPostcodeValidationTickIV = guestCustomerPopUpView.findViewById(R.id.idGuestCustomerPopupPostcodeTick);
        // postcodeEt, addressTV and addressRecyclerView are fields, not locals, because getAddress
        // writes a picked address into them when layout two is not visible.
        postcodeEt = guestCustomerPopUpView.findViewById(R.id.idGuestCustomerPopupPostcode);
        // setFilters replaces the view's existing filters. These postcode fields keep only
        // upper-casing, and the charge field only the money-format filter.
        postcodeEt.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        guestCustomerAddCustomPostcodeET.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        guestCustomerAddCustomDeliveryChargesET.setFilters(new InputFilter[]{getInputFilter()});
        TextView guestCustomerCheckAvailabilityBtn = guestCustomerPopUpView.findViewById(R.id.idGuestCustomerPopupCheckAvailabilityBtn);
        TextView guestCustomerPostcodeMessageTV = guestCustomerPopUpView.findViewById(R.id.idGuestCustomerPopupPostcodeMessage);
        ProgressBar guestCustomerPostcodeProgressBar = guestCustomerPopUpView.findViewById(R.id.idGuestCustomerPopupPostcodeProgressBar);
        LinearLayout guestCustomerAddressDropDownLayout = guestCustomerPopUpView.findViewById(R.id.idGuestCustomerPopupAddressDropDownLayout);
        addressTV = guestCustomerPopUpView.findViewById(R.id.idGuestCustomerPopupDropDownAddressTV);
        ImageView guestCustomerArrowDownIV = guestCustomerPopUpView.findViewById(R.id.idGuestCustomerPopupDropDownChooseAddressButton);
        addressRecyclerView = guestCustomerPopUpView.findViewById(R.id.idGuestCustomerPopupAddressRecyclerView);


        // Initialize a new instance of popup window
        DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        // Focusable, so the text fields inside can take keyboard input.
        guestPopup = new PopupWindow(
                guestCustomerPopUpView,
                // Width of popup window
                width,
                // Window height
                height,
                // Window focus
                focusable
        );
        // -1 is the value of MATCH_PARENT, so the popup fills the screen height.
        guestPopup.setHeight(-1);
        guestPopup.setOutsideTouchable(true);

        guestPopup.setOutsideTouchable(true);


        //Display popup
        guestPopup.showAtLocation(guestCustomerPopUpView, Gravity.CENTER, 0, 0);
        guestPopup.getContentView().setFocusableInTouchMode(true);
        // The popup is shown before its input mode is set.
        guestPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        // The custom postcode button is offered only when the session allows custom postcodes.
        if (session.getEposAddCustomPostcodeEnabled()) {
            guestCustomerAddCustomPostcodeBtn.setVisibility(View.VISIBLE);
        } else {
            guestCustomerAddCustomPostcodeBtn.setVisibility(View.GONE);
        }

        // The custom postcode form is left only through cancel; save reads its fields directly.
        guestCustomerAddCustomPostcodeDoneBtn.setVisibility(View.GONE);

        guestCustomerCancelBtn.setOnClickListener(v -> guestPopup.dismiss());

        guestPopup.getContentView().setOnKeyListener((view, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {

                guestPopup.dismiss();
                return true;
            }
            return false;
        });

        try {
            // Empty unless a caller-ID notice supplied a number.
            phoneNumberET.setText(callerIdPhoneNo.trim());

            // The hint marks the first name as required unless the session makes it optional,
            // matching the check on save.
            firstNameET.setHint(session.getPhoneOrderCustomerPopupFirstNameOptional() ? "First Name (optional)" : "*First Name");

            if (isNewOrderBtnClickedFromOrder || isFromCallerId) {

                // Field visibility by order type applies only to new-order and caller-ID launches.
                // A missing extra makes the switch on a String throw, and the catch shows all four
                // fields. An unknown type matches no case and leaves the fields as laid out.
                String clickedBtnDeliveryType = getIntent().getStringExtra("FROM_NEW_ORDER_BTN_DELIVERY_TYPE");
                switch (clickedBtnDeliveryType) {
                    case "Delivery":
                        firstNameET.setVisibility(session.getNewDeliveryOrderCustomerPopupShowFirstName() ? View.VISIBLE : View.GONE);
                        lastNameET.setVisibility(session.getNewDeliveryOrderCustomerPopupShowLastName() ? View.VISIBLE : View.GONE);
                        phoneNumberET.setVisibility(session.getNewDeliveryOrderCustomerPopupShowPhone() ? View.VISIBLE : View.GONE);
                        emailET.setVisibility(session.getNewDeliveryOrderCustomerPopupShowEmail() ? View.VISIBLE : View.GONE);
                        break;

                    case "Pickup":
                        firstNameET.setVisibility(session.getNewPickupOrderCustomerPopupShowFirstName() ? View.VISIBLE : View.GONE);
                        lastNameET.setVisibility(session.getNewPickupOrderCustomerPopupShowLastName() ? View.VISIBLE : View.GONE);
                        phoneNumberET.setVisibility(session.getNewPickupOrderCustomerPopupShowPhone() ? View.VISIBLE : View.GONE);
                        emailET.setVisibility(session.getNewPickupOrderCustomerPopupShowEmail() ? View.VISIBLE : View.GONE);
                        break;

                    case "WalkIn":
                        firstNameET.setVisibility(session.getNewWalkInOrderCustomerPopupShowFirstName() ? View.VISIBLE : View.GONE);
                        lastNameET.setVisibility(session.getNewWalkInOrderCustomerPopupShowLastName() ? View.VISIBLE : View.GONE);
                        phoneNumberET.setVisibility(session.getNewWalkInOrderCustomerPopupShowPhone() ? View.VISIBLE : View.GONE);
                        emailET.setVisibility(session.getNewWalkInOrderCustomerPopupShowEmail() ? View.VISIBLE : View.GONE);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

            firstNameET.setVisibility(View.VISIBLE);
            lastNameET.setVisibility(View.VISIBLE);
            phoneNumberET.setVisibility(View.VISIBLE);
            emailET.setVisibility(View.VISIBLE);
        }

        try {
            // The search text becomes the first name only if no search has ever returned customers
            // on this screen.
            if (customerSelfList.isEmpty() && !searchView.getQuery().toString().trim().isEmpty()) {
                firstNameET.setText(searchView.getQuery().toString().trim());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        guestCustomerSaveBtn.setOnClickListener(v -> {
            try {
                String fN, lN, phNo, eM;

                // The first name is required unless the session makes it optional; after the toast
                // the popup stays open for correction.
                if (!session.getPhoneOrderCustomerPopupFirstNameOptional() && firstNameET.getText().toString().trim().isEmpty()) {
                    Toast.makeText(PhoneOrderLanding.this, "Please enter customer first name.", Toast.LENGTH_SHORT).show();
                    return;

                } else {

                    try {
                        fN = firstNameET.getText().toString().trim();
                        lN = lastNameET.getText().toString().trim();
                        phNo = phoneNumberET.getText().toString().trim();
                        eM = emailET.getText().toString().trim();

                        CustomerSearchModel customerSearchModel = new CustomerSearchModel();
                        // Id 0 marks a customer not yet known to the server.
                        customerSearchModel.setCustomerId(0);

                        // Blank fields get placeholder values so CreateOrder receives a complete
                        // customer: a no-reply email, No, Customer and Contact N/A.
                        customerSearchModel.setCustomerEmail(eM.trim().isEmpty() ? "no-reply@shop.example" : eM);
                        customerSearchModel.setCustomerFirstName(fN.trim().isEmpty() ? "No" : fN);
                        customerSearchModel.setCustomerLastName(lN.trim().isEmpty() ? "Customer" : lN);
                        customerSearchModel.setCustomerMobile(phNo.trim().isEmpty() ? "Contact N/A" : phNo);
                        customerSearchModel.setCustomerImageUrl("");

                        try {
                            // The creation time is the device's current time in Date.toString
                            // form.
                            customerSearchModel.setCustomerCreationTime(Calendar.getInstance().getTime().toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            customerSearchModel.setCustomerCreationTime("");
                        }

                        // The guest's brand comes from the session map. A non-numeric value throws
                        // into the outer catch, which dismisses the popup with a toast.
                        customerSearchModel.setFKBrandIdCustomer(Integer.parseInt(merchantSession.get("BrandId")));
                        customerSearchModel.setOrderCount(0);

                        try {
                            String customerPickedAddress = "";
                            String customerPickedPostcode = "";

                            // isCustomPostcodeApplied is reset when the popup is built, so only
                            // this popup's custom postcode button can set it. When true,
                            // the address comes from the custom fields, otherwise from the lookup
                            // fields.
                            if (isCustomPostcodeApplied) {
                                customerPickedAddress = guestCustomerAddCustomPostcodeAddressET.getText().toString().trim();
                                customerPickedPostcode = guestCustomerAddCustomPostcodeET.getText().toString().trim();

                            } else {
                                customerPickedAddress = addressTV.getText().toString().trim();
                                customerPickedPostcode = postcodeEt.getText().toString().trim();
                            }

                            // A blank charge means 0.0. The input filter limits this field to at
                            // most three digits, a point and two decimals. A lone point passes the
                            // filter but parseDouble rejects it, which ends in the catch below
                            // with a null address.
                            Double deliveryCharges = guestCustomerAddCustomDeliveryChargesET.getText().toString().trim().isEmpty() ? 0.0 : Double.parseDouble(guestCustomerAddCustomDeliveryChargesET.getText().toString().trim());


                            CustomerAddress customerAddress = new CustomerAddress();
                            customerAddress.setAddress(customerPickedAddress);
                            customerAddress.setPostcode(customerPickedPostcode);
                            // The custom delivery charge is carried in the latitude field
                            customerAddress.setLatitude(isCustomPostcodeApplied ? deliveryCharges : 0);
                            // Longitude is always 0 here, so CreateOrder receives no coordinates
                            // from the guest form.
                            customerAddress.setLongitude(0.0);
                            customerAddress.setAddressDescription("");

                            customerSearchModel.setCustomerAddress(customerAddress);

                        } catch (Exception e) {
                            e.printStackTrace();
                            customerSearchModel.setCustomerAddress(null);
                        }


                        Log.wtf("PhoneOrderLanding - > showGuestCustomerPopUp -> ", "CustomerSearchModel -> " + customerSearchModel);

                        // Redirection runs first and the popup closes afterwards, so the popup is
                        // gone even when redirection opened the order-type chooser or did nothing.
                        decideRedirectionToCreateOrder(customerSearchModel, "Add");
                        guestPopup.dismiss();

                        try {
                            hideKeyboard(PhoneOrderLanding.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any failure while building the customer closes the popup, so the entered
                        // details are lost and staff must reopen it.
                        guestPopup.dismiss();
                        Toast.makeText(PhoneOrderLanding.this, "Error: something went wrong with customer detail, please try again or try again.", Toast.LENGTH_SHORT).show();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                guestPopup.dismiss();
                Toast.makeText(PhoneOrderLanding.this, "Error: something went wrong, please try again or try again.", Toast.LENGTH_SHORT).show();
            }
        });

        // Switches to the custom postcode form and marks the address as custom until cancel is
        // pressed.
        guestCustomerAddCustomPostcodeBtn.setOnClickListener(guestCustomerPopupAddCustomPostcodeViewClick -> {
            isCustomPostcodeApplied = true;
            postcodeMainLayout.setVisibility(View.GONE);
            guestCustomerCustomPostcodeLayout.setVisibility(View.VISIBLE);
        });

        guestCustomerAddCustomPostcodeCancelBtn.setOnClickListener(guestCustomerPopupAddCustomPostcodeCancelViewClick -> {
            isCustomPostcodeApplied = false;
            // Cancel returns to the lookup section and makes save read the looked-up address
            // again.
            postcodeMainLayout.setVisibility(View.VISIBLE);
            guestCustomerCustomPostcodeLayout.setVisibility(View.GONE);
        });

        guestCustomerAddCustomPostcodeDoneBtn.setOnClickListener(guestCustomerPopupAddCustomPostcodeDoneViewClick -> {
            postcodeMainLayout.setVisibility(View.VISIBLE);
            guestCustomerCustomPostcodeLayout.setVisibility(View.GONE);
        });

        // Both postcode sections start hidden; the lookup section is shown below only when it
        // applies.
        postcodeMainLayout.setVisibility(View.GONE);
        guestCustomerCustomPostcodeLayout.setVisibility(View.GONE);

        // Lookup is offered only for new delivery orders from the order screen with pre-validation
        // on. Caller-ID launches do not get it, because only isNewOrderBtnClickedFromOrder is
        // checked.
        if (session.getDeliveryPopupPrePostcodeValidationEnabled() && isNewOrderBtnClickedFromOrder) {

            if (getIntent().getStringExtra("FROM_NEW_ORDER_BTN_DELIVERY_TYPE").equals("Delivery")) {
                postcodeMainLayout.setVisibility(View.VISIBLE);
                guestCustomerAddressDropDownLayout.setVisibility(View.GONE);

                guestCustomerCheckAvailabilityBtn.setOnClickListener(guestCustomerCheckAvailabilityBtnViewClick -> {
                    if (!postcodeEt.getText().toString().trim().isEmpty()) {
                        // Lookup with this popup's views. The tick image is hidden during the
                        // lookup and the save button is disabled until the response arrives. A
                        // picked address lands in addressTV and postcodeEt.
                        getAddresses(postcodeEt.getText().toString().trim(), postcodeEt, addressTV, guestCustomerPostcodeMessageTV, guestCustomerPostcodeValidationTickIV, guestCustomerSaveBtn, guestCustomerPostcodeProgressBar, postcodeMainLayout, guestCustomerAddressDropDownLayout, guestCustomerArrowDownIV, addressRecyclerView);
                    } else {
                        Toast.makeText(this, "Please enter postcode.", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    /**
     * Prepares the inline add-and-search form. It resets the result and postcode views, applies
     * the input filters, and sets field visibility by order type. It then wires the per-field find
     * buttons, the continue button, the custom postcode toggle and the optional postcode lookup.
     */
    private void setPhoneOrderLayoutTwo() {
        try {

            phoneOrderSearchCustomerListRecyclerView.setVisibility(View.GONE);
            phoneOrderSearchCustomerListNotFoundTv.setVisibility(View.VISIBLE);
            phoneOrderSearchCustomerListProgressBar.setVisibility(View.GONE);
            // The custom postcode button appears only when the session allows custom postcodes.
            phoneOrderAddCustomerAddCustomPostcodeBtn.setVisibility(session.getEposAddCustomPostcodeEnabled() ? View.VISIBLE : View.GONE);
            phoneOrderAddCustomerPostcodeProgressBar.setVisibility(View.GONE);
            phoneOrderAddCustomerPostcodeMainLayout.setVisibility(View.GONE);
            phoneOrderAddCustomerPostcodeMessage.setVisibility(View.GONE);
            phoneOrderAddCustomerCustomPostcodeAddressLayout.setVisibility(View.GONE);

            //accept all caps for add customer post code
            phoneOrderAddCustomerPostcodeEt.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
            phoneOrderAddCustomerCustomPostcodeET.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

            // The custom charge field accepts only amounts of up to three digits and two decimals.
            phoneOrderAddCustomerCustomDeliveryChargesET.setFilters(new InputFilter[]{getInputFilter()});


            phoneOrderAddCustomerFirstNameET.setHint(session.getPhoneOrderCustomerPopupFirstNameOptional() ? "First Name (optional)" : "*First Name");
            setCustomerInfoViewsVisibility(phoneOrderAddCustomerFirstNameLayout,
                    phoneOrderAddCustomerLastNameLayout,
                    phoneOrderAddCustomerPhoneLayout,
                    phoneOrderAddCustomerEmailLayout);


            // Each find button searches with its own field's trimmed text. The text listeners
            // added at the end keep the button disabled while that field is blank.
            phoneOrderAddCustomerFirstNameFindBtn.setOnClickListener(v -> {
                String searchStr = phoneOrderAddCustomerFirstNameET.getText().toString().trim();
                CustomerSearchResult(searchStr);
            });

            phoneOrderAddCustomerLastNameFindBtn.setOnClickListener(v -> {
                String searchStr = phoneOrderAddCustomerLastNameET.getText().toString().trim();
                CustomerSearchResult(searchStr);
            });

            phoneOrderAddCustomerPhoneFindBtn.setOnClickListener(v -> {
                String searchStr = phoneOrderAddCustomerPhoneET.getText().toString().trim();
                CustomerSearchResult(searchStr);

            });

            phoneOrderAddCustomerEmailFindBtn.setOnClickListener(v -> {
                String searchStr = phoneOrderAddCustomerEmailET.getText().toString().trim();
                CustomerSearchResult(searchStr);

            });

            phoneOrderContinueButton.setOnClickListener(v -> {
                try {
                    // Same required-name rule as the guest popup; the form stays as it is after
                    // the toast.
                    if (!session.getPhoneOrderCustomerPopupFirstNameOptional() && phoneOrderAddCustomerFirstNameET.getText().toString().trim().isEmpty()) {
                        Toast.makeText(this, "Please enter customer first name.", Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            String addCustomerFirstName = phoneOrderAddCustomerFirstNameET.getText().toString().trim();
                            String addCustomerLastName = phoneOrderAddCustomerLastNameET.getText().toString().trim();
                            String addCustomerPhone = phoneOrderAddCustomerPhoneET.getText().toString().trim();
                            String addCustomerEmail = phoneOrderAddCustomerEmailET.getText().toString().trim();

                            CustomerSearchModel customer = new CustomerSearchModel();

                            customer.setCustomerId(0);
                            // Blank fields get the same kind of placeholders as in the guest
                            // popup.
                            customer.setCustomerEmail(addCustomerEmail.trim().isEmpty() ? "no-reply@merchant.example" : addCustomerEmail);
                            customer.setCustomerFirstName(addCustomerFirstName.trim().isEmpty() ? "No" : addCustomerFirstName);
                            customer.setCustomerLastName(addCustomerLastName.trim().isEmpty() ? "Customer" : addCustomerLastName);
                            customer.setCustomerMobile(addCustomerPhone.trim().isEmpty() ? "Contact N/A" : addCustomerPhone);
                            customer.setCustomerImageUrl("");

                            try {
                                customer.setCustomerCreationTime(Calendar.getInstance().getTime().toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                                customer.setCustomerCreationTime("");
                            }


                            try {
                                customer.setFKBrandIdCustomer(Integer.parseInt(merchantSession.get("BrandId")));
                                customer.setOrderCount(0);

                                CustomerAddress customerAddress = null;
                                try {
                                    // Address and postcode come from the custom form when it is
                                    // active, otherwise from the lookup drop-down and the postcode
                                    // field. A lone point in the charge field makes parseDouble
                                    // throw, and the address is then null.
                                    String addressString = (isCustomPostcodeApplied ? phoneOrderAddCustomerCustomPostcodeAddressET.getText().toString() : phoneOrderAddCustomerDropDownAddressTV.getText().toString()).trim();
                                    String postcode = (isCustomPostcodeApplied ? phoneOrderAddCustomerCustomPostcodeET.getText().toString() : phoneOrderAddCustomerPostcodeEt.getText().toString()).trim();
                                    Double customDeliveryCharge = phoneOrderAddCustomerCustomDeliveryChargesET.getText().toString().trim().isEmpty() ? 0.00 : Double.parseDouble(phoneOrderAddCustomerCustomDeliveryChargesET.getText().toString().trim());
                                    customerAddress = new CustomerAddress();
                                    customerAddress.setAddress(addressString);
                                    customerAddress.setPostcode(postcode);
                                    // the custom delivery charge is carried in the latitude field
                                    customerAddress.setLatitude(isCustomPostcodeApplied ? customDeliveryCharge : 0.00);
                                    customerAddress.setLongitude(0.00);
                                    customerAddress.setAddressDescription("");

                                    customer.setCustomerAddress(customerAddress);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    customer.setCustomerAddress(null);
                                }

                                // Tagged Add: the customer is new even if a search was run,
                                // because this button never uses a picked result.
                                decideRedirectionToCreateOrder(customer, "Add");
                                try {
                                    hideKeyboard(PhoneOrderLanding.this);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(PhoneOrderLanding.this, "Error: something went wrong with customer detail, please try again or try again.", Toast.LENGTH_SHORT).show();
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(PhoneOrderLanding.this, "Error: something went wrong with customer detail, please try again or try again.", Toast.LENGTH_SHORT).show();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(PhoneOrderLanding.this, "Error: something went wrong, please try again or try again.", Toast.LENGTH_SHORT).show();
                }
            });

            // The custom postcode toggle works like the guest popup's and shares the same
            // isCustomPostcodeApplied field.
            phoneOrderAddCustomerAddCustomPostcodeBtn.setOnClickListener(v -> {
                isCustomPostcodeApplied = true;
                phoneOrderAddCustomerPostcodeMainLayout.setVisibility(View.GONE);
                phoneOrderAddCustomerCustomPostcodeAddressLayout.setVisibility(View.VISIBLE);
            });

            phoneOrderAddCustomerCustomPostcodeCancelButton.setOnClickListener(v -> {
                isCustomPostcodeApplied = false;
                phoneOrderAddCustomerPostcodeMainLayout.setVisibility(View.VISIBLE);
                phoneOrderAddCustomerCustomPostcodeAddressLayout.setVisibility(View.GONE);
            });

            // Same pre-validation rule as the guest popup: postcode lookup only for new delivery
            // orders from the order screen.
            if (session.getDeliveryPopupPrePostcodeValidationEnabled() && isNewOrderBtnClickedFromOrder && getIntent().getStringExtra("FROM_NEW_ORDER_BTN_DELIVERY_TYPE").equals("Delivery")) {
                phoneOrderAddCustomerPostcodeMainLayout.setVisibility(View.VISIBLE);
                phoneOrderAddCustomerAddressDropDownLayout.setVisibility(View.GONE);

                phoneOrderAddCustomerCheckAvailabilityBtn.setOnClickListener(v -> {
                    if (!phoneOrderAddCustomerPostcodeEt.getText().toString().trim().isEmpty()) {
                        // This layout has no tick image, so null is passed and getAddresses skips
                        // it.
                        getAddresses(phoneOrderAddCustomerPostcodeEt.getText().toString().trim(), phoneOrderAddCustomerPostcodeEt, phoneOrderAddCustomerDropDownAddressTV, phoneOrderAddCustomerPostcodeMessage, null, phoneOrderContinueButton, phoneOrderAddCustomerPostcodeProgressBar, phoneOrderAddCustomerPostcodeMainLayout, phoneOrderAddCustomerAddressDropDownLayout, phoneOrderAddCustomerDropDownChooseAddressButton, phoneOrderAddCustomerAddressRecyclerView);
                    } else {
                        Toast.makeText(PhoneOrderLanding.this, "Please enter postcode.", Toast.LENGTH_SHORT).show();
                    }
                });

            }

            // The text listeners go on last and also set each find button's initial disabled look.
            setAddCustomerTextListeners();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Prepares the merged customer and postcode form. It resets the result area, prefills the
     * caller-ID phone and sets field visibility by order type. It then wires the per-field search
     * buttons, the postcode section, and the order button that builds the customer.
     */
    private void setPhoneOrderLayoutThree(){
        try {
            mergedCustomerDetailErrorTv.setVisibility(View.GONE);
            mergedCustomerDetailSearchRecyclerview.setVisibility(View.GONE);
            mergedCustomerDetailSearchResultTv.setVisibility(View.VISIBLE);
            mergedCustomerDetailSearchResultProgressBar.setVisibility(View.GONE);
            mergedCustomerDetailPostcodeEt.setFilters(new InputFilter[] { new InputFilter.AllCaps() });

            // set caller ID in the phone no. field
            mergedCustomerDetailPhoneEt.setText(""+callerIdPhoneNo.trim());

            // The hint marks the first name as required unless the session makes it optional. The
            // order button itself does not enforce it.
            mergedCustomerDetailFirstNameEt.setHint(session.getPhoneOrderCustomerPopupFirstNameOptional() ?
                    "First Name (optional)" : "*First Name");

            // first, last, phone, email EDITTEXT visibility
            setCustomerInfoViewsVisibility(mergedCustomerDetailFirstNameLayout, mergedCustomerDetailLastNameLayout,
                    mergedCustomerDetailPhoneLayout, mergedCustomerDetailEmailLayout);

            // A blank field shows an error and empties the grid instead of searching; the other
            // three search buttons follow the same rule.
            mergedCustomerDetailFirstNameSearchBtn.setOnClickListener(v -> {
                hideKeyboard(PhoneOrderLanding.this);
                if (!mergedCustomerDetailFirstNameEt.getText().toString().trim().isEmpty()) {
                    CustomerSearchResult(mergedCustomerDetailFirstNameEt.getText().toString().trim());
                } else {
                    mergedCustomerDetailErrorTv.setVisibility(View.VISIBLE);
                    mergedCustomerDetailErrorTv.setText("Please enter first name");
                    if (mergedCustomerSearchAdapter != null)
                        mergedCustomerSearchAdapter.clearAdapter();
                }
            });

            mergedCustomerDetailLastNameSearchBtn.setOnClickListener(view-> {
                hideKeyboard(PhoneOrderLanding.this);
                if (!mergedCustomerDetailLastNameEt.getText().toString().trim().isEmpty()) {
                    CustomerSearchResult(mergedCustomerDetailLastNameEt.getText().toString().trim());
                } else {
                    mergedCustomerDetailErrorTv.setVisibility(View.VISIBLE);
                    mergedCustomerDetailErrorTv.setText("Please enter last name");
                    if (mergedCustomerSearchAdapter != null)
                        mergedCustomerSearchAdapter.clearAdapter();
                }
            });

            mergedCustomerDetailPhoneSearchBtn.setOnClickListener(view -> {
                hideKeyboard(PhoneOrderLanding.this);
                if (!mergedCustomerDetailPhoneEt.getText().toString().trim().isEmpty()) {
                    CustomerSearchResult(mergedCustomerDetailPhoneEt.getText().toString().trim());
                } else {
                    mergedCustomerDetailErrorTv.setVisibility(View.VISIBLE);
                    mergedCustomerDetailErrorTv.setText("Please enter phone no.");
                    if (mergedCustomerSearchAdapter != null)
                        mergedCustomerSearchAdapter.clearAdapter();
                }
            });

            mergedCustomerDetailEmailSearchBtn.setOnClickListener(view->{
                hideKeyboard(PhoneOrderLanding.this);
                if (!mergedCustomerDetailEmailEt.getText().toString().trim().isEmpty()) {
                    CustomerSearchResult(mergedCustomerDetailEmailEt.getText().toString().trim());
                } else {
                    mergedCustomerDetailErrorTv.setVisibility(View.VISIBLE);
                    mergedCustomerDetailErrorTv.setText("Please enter email");
                    if (mergedCustomerSearchAdapter != null)
                        mergedCustomerSearchAdapter.clearAdapter();
                }
            });

            // Only delivery orders show the postcode section; other types hide it and show the
            // spacer views instead.
            if (getIntent().getStringExtra("FROM_NEW_ORDER_BTN_DELIVERY_TYPE").equals("Delivery")) {
                mergedCustomerDetailPostcodeMainLayout.setVisibility(View.VISIBLE);
                mergedCustomerDetailLeftSpaceView.setVisibility(View.GONE);
                mergedCustomerDetailRightSpaceView.setVisibility(View.GONE);

                // auto search --- add listener
                if (session.getPhoneOrderLandingNoOfCharToAutoSearchPostcode() > 0)
                    mergedCustomerDetailPostcodeEt.addTextChangedListener(mergedPostcodeTextWatcher);

                // Prefilled with the session's auto-populate postcode, spaces removed. The watcher
                // is attached before this, so a prefill as long as the threshold starts a lookup
                // at once. For example, a threshold of 4 and a prefill of AB1 2 searches AB12.
                mergedCustomerDetailPostcodeEt.setText(session.getPhoneOrderLandingPostcodeAutoPopulateString().trim()
                        .replace(" ", ""));

                // Manual lookup with spaces removed; a blank postcode shows an error and empties
                // the grid.
                mergedCustomerDetailPostcodeFindBtn.setOnClickListener(v -> {
                    hideKeyboard(PhoneOrderLanding.this);
                    if (!mergedCustomerDetailPostcodeEt.getText().toString().trim().replace(" ", "").isEmpty()) {
                        getAddressesForMergedCustomer(mergedCustomerDetailPostcodeEt.getText().toString().trim()
                                .replace(" ", ""));
                    } else {
                        mergedCustomerDetailErrorTv.setVisibility(View.VISIBLE);
                        mergedCustomerDetailErrorTv.setText("Please enter postcode");
                        if (mergedCustomerAddressAdapter != null)
                            mergedCustomerAddressAdapter.clearAdapter();
                    }
                });
            } else {
                mergedCustomerDetailPostcodeMainLayout.setVisibility(View.GONE);
                mergedCustomerDetailLeftSpaceView.setVisibility(View.VISIBLE);
                mergedCustomerDetailRightSpaceView.setVisibility(View.VISIBLE);
            }

            // Builds the order's customer from the form. When a search result was picked, its id,
            // image, creation time and order count are reused and the tag is Search. Otherwise the
            // customer gets id 0, the current time, order count 0 and the tag Add. Blank fields
            // get placeholders.
            mergedCustomerDetailOrderBtn.setOnClickListener(v -> {
                // get first, last, phone, email text
                String fName = mergedCustomerDetailFirstNameEt.getText().toString().trim();
                String lName = mergedCustomerDetailLastNameEt.getText().toString().trim();
                String pNumber = mergedCustomerDetailPhoneEt.getText().toString().trim();
                String eMail = mergedCustomerDetailEmailEt.getText().toString().trim();

                // set customer info in customer search model
                CustomerSearchModel customerSearchModel = new CustomerSearchModel();
                customerSearchModel.setCustomerId(mergedCustomerSearchModel != null ?
                        mergedCustomerSearchModel.getCustomerId() : 0);
                customerSearchModel.setCustomerEmail(eMail.trim().isEmpty() ?
                        "no-reply@orders.example" : eMail);
                customerSearchModel.setCustomerFirstName(fName.trim().isEmpty() ?
                        "No" : fName);
                customerSearchModel.setCustomerLastName(lName.trim().isEmpty() ?
                        "Customer" : lName);
                customerSearchModel.setCustomerMobile(pNumber.trim().isEmpty() ?
                        "Contact N/A" : pNumber);
                customerSearchModel.setCustomerImageUrl(mergedCustomerSearchModel != null ?
                        mergedCustomerSearchModel.getCustomerImageUrl() : "");

                Log.wtf("PhoneOrderLanding -> customerSearchModel.getCustomerId() -> ", ""+customerSearchModel.getCustomerId());

                try {
                    customerSearchModel.setCustomerCreationTime(mergedCustomerSearchModel != null ?
                            mergedCustomerSearchModel.getCustomerCreationTime() :
                            Calendar.getInstance().getTime().toString());
                } catch (Exception e) { e.printStackTrace();
                    customerSearchModel.setCustomerCreationTime("");
                }
                // The brand id comes from session.getBrandId here, while the other paths parse it
                // from the merchant session map.
                customerSearchModel.setFKBrandIdCustomer(session.getBrandId());
                customerSearchModel.setOrderCount(mergedCustomerSearchModel != null && mergedCustomerSearchModel.getOrderCount() != null ?
                        mergedCustomerSearchModel.getOrderCount() : 0);

                // set customer address in customer search model
                try {
                    // The address joins the house, street and city fields, each non-blank part
                    // followed by a comma and space. House 12, street High St and city Town, West
                    // give 12, High St, Town, West; an empty house gives High St, Town, West. The
                    // blank test trims the text but the joined parts are not trimmed.
                    String HouseNo = mergedCustomerDetailHouseNoEt.getText().toString()+((mergedCustomerDetailHouseNoEt.getText().toString().trim().isEmpty()) ? "" : ", ");
                    String Thoroughfare = mergedCustomerDetailAddressEt.getText().toString()+((mergedCustomerDetailAddressEt.getText().toString().trim().isEmpty()) ? "" : ", ");
                    String City = mergedCustomerDetailCityEt.getText().toString();

                    String address = HouseNo + Thoroughfare + City;
                    // The postcode is stored without spaces, matching the format sent to the
                    // lookup.
                    String postcode = mergedCustomerDetailPostcodeEt.getText().toString().trim().replace(" ", "");

                    // address
                    CustomerAddress customerAddress = new CustomerAddress();
                    customerAddress.setAddress(address);
                    customerAddress.setPostcode(postcode);
                    customerAddress.setLatitude(0.0);
                    customerAddress.setLongitude(0.0);
                    // The description is a JSON string holding every address part.
                    // onMergedCustomerItemClicked parses it to refill the form for a returning
                    // customer.
                    customerAddress.setAddressDescription(getAddressDescriptionForMergedCustomer());
                    customerSearchModel.setCustomerAddress(customerAddress);
                } catch (Exception e) { e.printStackTrace();
                    customerSearchModel.setCustomerAddress(null);
                }

                // redirection logic
                decideRedirectionToCreateOrder(customerSearchModel,
                        mergedCustomerSearchModel != null ? "Search" : "Add");
            });
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Adds a watcher to each inline field that enables its find button only while the trimmed text
     * is non-empty, then sets all four buttons to the disabled look for the empty start.
     */
    private void setAddCustomerTextListeners() {
        // first name text listener to set design of find button
        phoneOrderAddCustomerFirstNameET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                setSearchFindBtnDesign(s.toString().trim(), phoneOrderAddCustomerFirstNameFindBtn);
            }
        });

        // last name text listener to set design of find button
        phoneOrderAddCustomerLastNameET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                setSearchFindBtnDesign(s.toString().trim(), phoneOrderAddCustomerLastNameFindBtn);
            }
        });

        // phone text listener to set design of find button
        phoneOrderAddCustomerPhoneET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                setSearchFindBtnDesign(s.toString().trim(), phoneOrderAddCustomerPhoneFindBtn);
            }
        });

        // email text listener to set design of find button
        phoneOrderAddCustomerEmailET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                setSearchFindBtnDesign(s.toString().trim(), phoneOrderAddCustomerEmailFindBtn);
            }
        });

        // set initial find button design for empty fields
        setSearchFindBtnDesign("", phoneOrderAddCustomerFirstNameFindBtn);
        setSearchFindBtnDesign("", phoneOrderAddCustomerLastNameFindBtn);
        setSearchFindBtnDesign("", phoneOrderAddCustomerPhoneFindBtn);
        setSearchFindBtnDesign("", phoneOrderAddCustomerEmailFindBtn);

    }

    /**
     * Looks up addresses for a postcode and fills the given views, so the guest popup and layout
     * two share it. The lookup UI is reset, progress shown, and the continue or save button
     * disabled until a response arrives. On status 200 the first address is auto-selected and the
     * drop-down toggles a list of all results; status 400 shows the server message.
     */
    private void getAddresses(String postcode,EditText postcodeET, TextView addressTV, TextView noResultFoundTV, ImageView removeFilterBtn, TextView addNewAddressButton, ProgressBar progressBar, LinearLayout postcodeEnteredMainLayout, LinearLayout addNewAddressDropDown, ImageView addNewAddressDropDownButton, RecyclerView addressRecyclerView) {
        try {
            // Cleared up front so the drop-down cannot show the previous postcode's addresses
            // while this request runs.
            addresses = new ArrayList<>();

            addressTV.setText("");
            noResultFoundTV.setVisibility(View.GONE);

            postcodeEnteredMainLayout.setVisibility(View.GONE);

            if (removeFilterBtn != null) {
                removeFilterBtn.setVisibility(View.GONE);
            }

            progressBar.setVisibility(View.VISIBLE);

            addNewAddressDropDown.setVisibility(View.GONE);
            addressRecyclerView.setVisibility(View.GONE);

            // Disabled so the form cannot be submitted with a half-updated address; every
            // response, error or build failure enables it again.
            addNewAddressButton.setEnabled(false);

            Log.wtf("PhoneOrderLanding -> ", "brandId --> " + session.getBrandId());

            // The postcode is sent as given, spaces kept, unlike the merged-form lookup, which
            // removes them.
            String finalPostcode = postcode;

            Log.wtf("PhoneOrderLanding -> ", "finalPostcode without removing spaces -> " + finalPostcode);

            // Body: brand, postcode, empty product and recipe detail arrays, and IsBusiness set to
            // true. A JSONException while building it enables the button again and stops.
            JSONObject object = new JSONObject();
            try {
                object.put("BrandId", session.getBrandId());
                object.put("Postcode", finalPostcode);
                object.put("ProductOrderDetail", new JSONArray());
                object.put("RecipeOrderDetail", new JSONArray());
                object.put("IsBusiness", true);
            } catch (JSONException e) {
                e.printStackTrace();
                addNewAddressButton.setEnabled(true);
                progressBar.setVisibility(View.GONE);
                Toast.makeText(PhoneOrderLanding.this,"Unable to make object. Please try again.",Toast.LENGTH_SHORT).show();
                return;
            }

            String url = "/api/CustomerAddress/getAddress";
            Log.wtf("PhoneOrderLanding -> getAddresses -> : /api -> " + "url -> ",url);
            Log.wtf("PhoneOrderLanding -> getAddresses -> : /api -> " + "object -> ",object.toString());
            networkManager.jsonObjectRequest(object, url, Request.Method.POST, new NetworkCallback() {
                @Override
                public void onSuccess(String response) {

                    // Any response restores the postcode layout, the button and the progress bar
                    // before parsing.
                    postcodeEnteredMainLayout.setVisibility(View.VISIBLE);
                    addNewAddressButton.setEnabled(true);
                    progressBar.setVisibility(View.GONE);

                    addresses = new ArrayList<>();

                    Log.wtf("PhoneOrderLanding -> getAddresses -> API response -> ", response);

                    try {
                        JSONObject jObj = new JSONObject(response);

                        JSONObject infoObj = jObj.getJSONObject("Info");
                        if (infoObj.getInt("Status") == 200) {
                            // Each entry gives its own formatted address, town and country.
                            // Postcode, latitude and longitude come from the top level of the
                            // response and are the same for every entry.
                            JSONArray data = jObj.getJSONArray("addresses");
                            addresses = new ArrayList<>();

                            for (int i = 0; i < data.length(); i++) {
                                JSONObject object = data.getJSONObject(i);
                                String address = object.getString("formatted_address");
                                // Strip stray quotes, commas and brackets from the formatted address
                                address = address.replace("\"\",", "").replace("\"", "").replace("[", "").replace("]", "");
                                Log.wtf("PhoneOrderLanding -> getAddresses -> onSuccess -> address -> ", address);
                                AddressModel addressModel = new AddressModel();

                                addressModel.setPostcode(jObj.getString("postcode"));
                                addressModel.setLatitude(jObj.getDouble("latitude"));
                                addressModel.setLongitude(jObj.getDouble("longitude"));
                                addressModel.setCity(object.getString("town_or_city"));
                                addressModel.setCountry(object.getString("country"));
                                addressModel.setAddress(address);

                                addresses.add(addressModel);
                            }

                            // The first address is preselected, and the postcode field is
                            // overwritten with the server's postcode in upper case, so the stored
                            // postcode follows the server's format rather than what was typed.
                            if (addresses.size() > 0) {
                                addressTV.setText(addresses.get(0).getAddress());
                                postcodeET.setText(addresses.get(0).getPostcode().trim().toUpperCase());
                                addNewAddressDropDown.setVisibility(View.VISIBLE);

                                // Tapping the arrow opens or closes the full list. A new adapter
                                // is built on each open, and picks return through getAddress.
                                addNewAddressDropDownButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            if (addresses.size() > 0) {
                                                if (addressRecyclerView.getVisibility() == View.GONE) {
                                                    addressRecyclerView.setVisibility(View.VISIBLE);
                                                    LinearLayoutManager verticalLayoutManager
                                                            = new LinearLayoutManager(PhoneOrderLanding.this, LinearLayoutManager.VERTICAL, false);
                                                    addressRecyclerView.setLayoutManager(verticalLayoutManager);

                                                    AddressAdapter addressAdapter = new AddressAdapter(PhoneOrderLanding.this, addresses, PhoneOrderLanding.this);
                                                    addressRecyclerView.setAdapter(addressAdapter);
                                                } else {
                                                    addressRecyclerView.setVisibility(View.GONE);
                                                }
                                            } else {
                                                addressTV.setText("");
                                                Toast.makeText(PhoneOrderLanding.this,"No addresses found for this postcode., please try another postcode.",Toast.LENGTH_SHORT).show();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            addressTV.setText("");
                                            Log.wtf("PhoneOrderLanding -> getAddresses -> ", "addNewAddressDropDownButton.setOnClickListener -> catch (Exception e) -> " + e.getMessage());
                                        }
                                    }
                                });
                            } else {
                                Log.wtf("PhoneOrderLanding -> getAddresses -> ", "onSuccess -> addresses.size() == 0");
                                // No addresses clears the selection and hides the drop-down, but
                                // shows no message.
                                addressTV.setText("");
                                addNewAddressDropDown.setVisibility(View.GONE);
                            }

                        } else if (infoObj.getInt("Status") == 400) {
                            try {
                                String errorMessage = infoObj.getString("Message");
                                if (errorMessage != null && !errorMessage.trim().isEmpty()) {
                                    noResultFoundTV.setText(errorMessage);
                                    if (!postcodeET.getText().toString().trim().isEmpty()) {
                                        Toast.makeText(PhoneOrderLanding.this,errorMessage,Toast.LENGTH_SHORT).show();
                                    }
                                    noResultFoundTV.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                noResultFoundTV.setText("");
                                noResultFoundTV.setVisibility(View.GONE);
                                Log.wtf("PhoneOrderLanding -> getAddresses -> ", "infoObj.getInt(\"Status\") == 400 -> catch (Exception e) -> " + e.getMessage());
                            }
                            addNewAddressDropDown.setVisibility(View.GONE);
                        } else {
                            noResultFoundTV.setText("");
                            noResultFoundTV.setVisibility(View.GONE);
                            addNewAddressDropDown.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                            Log.wtf("PhoneOrderLanding -> getAddresses -> ", "infoObj.getInt(\"Status\") == not 200 and not 400");
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.wtf("PhoneOrderLanding -> getAddresses -> volleyError: ", e.fillInStackTrace());
                        noResultFoundTV.setText("");
                        noResultFoundTV.setVisibility(View.GONE);
                        addNewAddressDropDown.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        Log.wtf("PhoneOrderLanding -> getAddresses -> ", "onSuccess -> catch (Exception e) -> " + e.getMessage());
                    }
                }

                // Only a 401 with a body shows a message, using the application context. Other
                // failures clear the results silently, and postcodeEnteredMainLayout is shown again.
                @Override
                public void onError(VolleyError volleyError) {
                    postcodeEnteredMainLayout.setVisibility(View.VISIBLE);
                    addNewAddressButton.setEnabled(true);
                    volleyError.printStackTrace();
                    Log.wtf("PhoneOrderLanding -> getAddresses -> ", "onError(VolleyError volleyError) -> " + volleyError.getMessage());
                    NetworkResponse networkResponse = volleyError.networkResponse;

                    if (networkResponse != null && networkResponse.data != null) {
                        // Only 401 is handled here; other status codes fall through to the common
                        // clearing below.
                        switch (networkResponse.statusCode) {
                            case 401:
                                String json = null;
                                json = new String(networkResponse.data);
                                try {
                                    JSONObject obj = new JSONObject(json);
                                    Toast.makeText(getApplicationContext(),obj.getString("Message"),Toast.LENGTH_LONG).show();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                        }
                    }

                    noResultFoundTV.setText("");
                    noResultFoundTV.setVisibility(View.GONE);
                    addNewAddressDropDown.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
            addNewAddressButton.setEnabled(true);
            noResultFoundTV.setText("");
            noResultFoundTV.setVisibility(View.GONE);
            addNewAddressDropDown.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            Log.wtf("PhoneOrderLanding -> getAddresses -> ", "catch (Exception e) -> " + e.getMessage());
        }

    }

    /**
     * Looks up addresses for the merged form. The street and city fields are cleared and both grid
     * adapters emptied first, so earlier results and fill-ins are gone even if the lookup fails.
     * On success, common street, town and district values prefill the form. Locality, county and
     * country from the first entry are kept for the description, and the grid shows the addresses
     * sorted.
     */
    private void getAddressesForMergedCustomer(String postcode) {
        try {

            mergedCustomerDetailErrorTv.setVisibility(View.VISIBLE);
            mergedCustomerDetailSearchResultTv.setVisibility(View.GONE);
            mergedCustomerDetailSearchRecyclerview.setVisibility(View.GONE);
            mergedCustomerDetailAddressEt.setText("");
            mergedCustomerDetailCityEt.setText("");

            mergedCustomerDetailErrorTv.setText("Searching addresses...");

            if (mergedCustomerAddressAdapter != null) {
                mergedCustomerAddressAdapter.clearAdapter();
            }
            if (mergedCustomerSearchAdapter != null) {
                mergedCustomerSearchAdapter.clearAdapter();
            }

            // Same request body as getAddresses, but without IsBusiness.
            JSONObject object = new JSONObject();
            try {
                object.put("BrandId", session.getBrandId());
                object.put("Postcode", postcode);
                object.put("ProductOrderDetail", new JSONArray());
                object.put("RecipeOrderDetail", new JSONArray());
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(PhoneOrderLanding.this,"Unable to make object. Please try again.",Toast.LENGTH_SHORT).show();
                return;
            }

            String url = "/api/CustomerAddress/getAddress";
            Log.wtf("PhoneOrderLanding -> getAddressesForMergedCustomer -> : /api -> " + "url -> ",url);
            Log.wtf("PhoneOrderLanding -> getAddressesForMergedCustomer -> : /api -> " + "object -> ",object.toString());
            networkManager.jsonObjectRequest(object, url, Request.Method.POST, new NetworkCallback() {
                @Override
                public void onSuccess(String response) {

                    Log.wtf("PhoneOrderLanding -> getAddressesForMergedCustomer -> API response -> ", response);

                    try {
                        JSONObject jObj = new JSONObject(response);

                        JSONObject infoObj = jObj.getJSONObject("Info");
                        if (infoObj.getInt("Status") == 200) {
                            JSONArray data = jObj.getJSONArray("addresses");

                            // Each entry is mapped into a MergedCustomerAddressModel for the grid,
                            // separately from the raw array used for the prefill.
                            ObjectMapper objectMapper = new ObjectMapper();
                            TypeFactory typeFactory = objectMapper.getTypeFactory();
                            CollectionType collectionType = typeFactory.constructCollectionType(List.class, MergedCustomerAddressModel.class);
                            ArrayList<MergedCustomerAddressModel> mergedCustomerAddressModelList
                                    = objectMapper.readValue(data.toString(), collectionType);

                            // Any result prefills the fields; no results shows No Result Found and
                            // brings back the result text.
                            if (data.length() > 0) {
                                mergedCustomerDetailErrorTv.setVisibility(View.GONE);

                                Helper helper = new Helper();
                                // Helper.getMostRepeatedAttribute supplies one street, town and
                                // district for the whole result set. The district goes into the
                                // shared field used for the description.
                                String houseNo = helper.getMostRepeatedAttribute(data, "thoroughfare").trim();
                                String city = (helper.getMostRepeatedAttribute(data, "town_or_city")).trim();
                                district = (helper.getMostRepeatedAttribute(data, "district")).trim();
                                try {
                                    // Locality, county and country come from the first entry; a
                                    // missing key keeps the earlier values.
                                    locality = (data.getJSONObject(0).getString("locality")).trim();
                                    county = (data.getJSONObject(0).getString("county")).trim();
                                    country = (data.getJSONObject(0).getString("country")).trim();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                mergedCustomerDetailAddressEt.setText(houseNo);
                                // The city field holds town and district joined by a comma; an
                                // empty district leaves a trailing comma and space.
                                mergedCustomerDetailCityEt.setText(city + ", " + district);
                                Log.wtf("thoroughfare -> ", houseNo);
                                Log.wtf("town_or_city -> ", city);
                                Log.wtf("district -> ", district);

                                mergedCustomerDetailSearchRecyclerview.setVisibility(View.VISIBLE);

                                // Sorted with Helper.compareInteger before display.
                                Collections.sort(mergedCustomerAddressModelList, Helper::compareInteger);

                                // A new address adapter replaces the grid's adapter; its clicks
                                // come back to onMergedAddressItemClicked.
                                mergedCustomerAddressAdapter = new MergedCustomerAddressAdapter(PhoneOrderLanding.this, mergedCustomerAddressModelList, PhoneOrderLanding.this);
                                mergedCustomerDetailSearchRecyclerview.setAdapter(mergedCustomerAddressAdapter);
                            } else {
                                mergedCustomerDetailErrorTv.setText("No Result Found.");
                                mergedCustomerDetailSearchResultTv.setVisibility(View.VISIBLE);
                                mergedCustomerDetailSearchRecyclerview.setVisibility(View.GONE);
                            }

                        } else if (infoObj.getInt("Status") == 400) {
                            try {
                                String errorMessage = infoObj.getString("Message");
                                if (errorMessage != null && !errorMessage.trim().isEmpty()) {
                                    mergedCustomerDetailErrorTv.setText(errorMessage);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                mergedCustomerDetailErrorTv.setText("Status 400, Please try again.");
                            }
                            mergedCustomerDetailSearchResultTv.setVisibility(View.VISIBLE);
                            mergedCustomerDetailSearchRecyclerview.setVisibility(View.GONE);
                        } else {
                            try {
                                String errorMessage = infoObj.getString("Message");
                                if (errorMessage != null && !errorMessage.trim().isEmpty()) {
                                    mergedCustomerDetailErrorTv.setText(errorMessage);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                mergedCustomerDetailErrorTv.setText("Status NOT 200, Please try again.");
                            }
                            mergedCustomerDetailSearchResultTv.setVisibility(View.VISIBLE);
                            mergedCustomerDetailSearchRecyclerview.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        mergedCustomerDetailErrorTv.setText("Some error occurred, Please try again.");
                        mergedCustomerDetailSearchResultTv.setVisibility(View.VISIBLE);
                        mergedCustomerDetailSearchRecyclerview.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    // Only a 401 with a body replaces the message. In every other failure,
                    // Searching addresses stays in the error view while the result text reappears.
                    volleyError.printStackTrace();

                    NetworkResponse networkResponse = volleyError.networkResponse;

                    if (networkResponse != null && networkResponse.data != null) {
                        switch (networkResponse.statusCode) {
                            case 401:
                                String json = null;
                                json = new String(networkResponse.data);
                                try {
                                    JSONObject obj = new JSONObject(json);
                                    mergedCustomerDetailErrorTv.setText(obj.getString("Message"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                        }
                    }
                    mergedCustomerDetailSearchResultTv.setVisibility(View.VISIBLE);
                    mergedCustomerDetailSearchRecyclerview.setVisibility(View.GONE);
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Packs house number, street, locality, town, county, district, country and comments into one
     * JSON string. Parts the form has no field for come from the last lookup, pick or loaded
     * customer. Returns an empty string if building fails.
     */
    private String getAddressDescriptionForMergedCustomer() {

        String address = "";

        try {
            JSONObject object = new JSONObject();
            object.put("houseNo", mergedCustomerDetailHouseNoEt.getText().toString().trim());
            object.put("thoroughfare", mergedCustomerDetailAddressEt.getText().toString().trim());
            object.put("locality", locality.trim());
            object.put("town_or_city", mergedCustomerDetailCityEt.getText().toString().trim());
            object.put("county", county.trim());
            object.put("district", district.trim());
            object.put("country", country.trim());
            object.put("comments", mergedCustomerDetailCommentsEt.getText().toString().trim());

            address = object.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return address;
    }


    /**
     * Enables the button in the find style with white text for non-blank input, otherwise disables
     * it in grey. Used by the search bar and the inline find buttons.
     */
    private void setSearchFindBtnDesign(String charSequence, TextView phoneOrderLandingSearchIVTV) {
        try {
            if (!charSequence.trim().isEmpty()) {
                phoneOrderLandingSearchIVTV.setEnabled(true);
                phoneOrderLandingSearchIVTV.setTextColor(getResources().getColor(R.color.white));
                phoneOrderLandingSearchIVTV.setBackgroundResource(R.drawable.searchview_find_btn);
            } else {
                phoneOrderLandingSearchIVTV.setEnabled(false);
                phoneOrderLandingSearchIVTV.setTextColor(getResources().getColor(R.color.grayColor));
                phoneOrderLandingSearchIVTV.setBackgroundResource(R.drawable.giftcard_searchview_bg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a placeholder customer with id 0, the same placeholders used for blank form fields,
     * the current time and an empty address, and sends it to redirection tagged Add.
     */
    private void proceedAsGuestWithoutEntry() {
        try {
            CustomerSearchModel customerSearchModel = new CustomerSearchModel();
            customerSearchModel.setCustomerId(0);
            customerSearchModel.setCustomerEmail("no-reply@orders.example");
            customerSearchModel.setCustomerFirstName("No");
            customerSearchModel.setCustomerLastName("Customer");
            customerSearchModel.setCustomerMobile("Contact N/A");
            customerSearchModel.setCustomerImageUrl("");
            try {
                customerSearchModel.setCustomerCreationTime(Calendar.getInstance().getTime().toString());
            } catch (Exception e) {
                e.printStackTrace();
                customerSearchModel.setCustomerCreationTime("");
            }
            customerSearchModel.setFKBrandIdCustomer(Integer.parseInt(merchantSession.get("BrandId")));
            customerSearchModel.setOrderCount(0);
            try {
                CustomerAddress customerAddress = new CustomerAddress();
                customerAddress.setAddress("");
                customerAddress.setPostcode("");
                customerAddress.setLatitude(0.0);
                customerAddress.setLongitude(0.0);
                customerAddress.setAddressDescription("");
                customerSearchModel.setCustomerAddress(customerAddress);
            } catch (Exception e) {
                e.printStackTrace();
                customerSearchModel.setCustomerAddress(null);
            }
            Log.wtf("PhoneOrderLanding - > showGuestCustomerPopUp -> ", "CustomerSearchModel -> " + customerSearchModel);

            decideRedirectionToCreateOrder(customerSearchModel, "Add");
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Error: something went wrong with customer detail, please try again or try again.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts CreateOrder at once, skipping the chooser. The order type comes from the launching
     * intent's FROM_NEW_ORDER_BTN_DELIVERY_TYPE extra, and the bundle uses the same keys as
     * decideRedirectionToCreateOrder. Failures are only logged.
     */
    private void proceedWithoutDeliveryPopup(CustomerSearchModel model, String TAG_AddOrSearch) {
        try {
            Bundle extras = new Bundle();
            extras.putInt("CustomerId", model.getCustomerId());
            extras.putString("CustomerEmail", model.getCustomerEmail());
            extras.putString("CustomerFirstName", model.getCustomerFirstName());
            extras.putString("CustomerLastName", model.getCustomerLastName());
            extras.putString("CustomerMobile", model.getCustomerMobile());
            extras.putString("CustomerImageUrl", model.getCustomerImageUrl());
            extras.putString("CustomerCreationTime", model.getCustomerCreationTime());
            extras.putInt("FK_BrandId_Customer", model.getFKBrandIdCustomer());
            extras.putInt("OrderCount", model.getOrderCount());
            extras.putString("CustomerAddress_Address", model.getCustomerAddress().getAddress() == null ? "" : model.getCustomerAddress().getAddress());
            extras.putString("CustomerAddress_Postcode", model.getCustomerAddress().getPostcode() == null ? "" : model.getCustomerAddress().getPostcode());
            extras.putDouble("CustomerAddress_Latitude", model.getCustomerAddress().getLatitude() == null ? 0.0 : model.getCustomerAddress().getLatitude());
            extras.putDouble("CustomerAddress_Longitude", model.getCustomerAddress().getLongitude() == null ? 0.0 : model.getCustomerAddress().getLongitude());
            extras.putString("CustomerAddress_AddressDescription", (model.getCustomerAddress().getAddressDescription() == null ? "" : model.getCustomerAddress().getAddressDescription().trim()));
            extras.putBoolean("IsCustomPostcodeApplied", isCustomPostcodeApplied);
            extras.putBoolean("IsNewOrderBtnClickedFromOrder", isNewOrderBtnClickedFromOrder);
            extras.putBoolean("IsFromCallerId", isFromCallerId);
            Log.wtf("PhoneOrderLanding - > proceedWithoutDeliveryPopup -> ", " Bundle -> " + extras);

            startActivity(new Intent(PhoneOrderLanding.this, CreateOrder.class)
                            .putExtra("TAG_DeliveryType", getIntent().getStringExtra("FROM_NEW_ORDER_BTN_DELIVERY_TYPE"))
                            .putExtras(extras)
                            .putExtra("TAG_AddOrSearch", TAG_AddOrSearch)
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows or hides the four customer field layouts by the session's per-type settings, but only
     * for new-order and caller-ID launches; other launches keep the layout's own visibility. A
     * missing type throws and all four are shown. An unknown type changes nothing.
     */
    private void setCustomerInfoViewsVisibility(LinearLayout firstNameLL, LinearLayout lastNameLL, LinearLayout mobileNoLL, LinearLayout emailLL) {
        try {
            if (isNewOrderBtnClickedFromOrder || isFromCallerId){
                switch (getIntent().getStringExtra("FROM_NEW_ORDER_BTN_DELIVERY_TYPE")) {
                    case "Delivery": {
                        firstNameLL.setVisibility(session.getNewDeliveryOrderCustomerPopupShowFirstName() ? View.VISIBLE : View.GONE);
                        lastNameLL.setVisibility(session.getNewDeliveryOrderCustomerPopupShowLastName() ? View.VISIBLE : View.GONE);
                        mobileNoLL.setVisibility(session.getNewDeliveryOrderCustomerPopupShowPhone() ? View.VISIBLE : View.GONE);
                        emailLL.setVisibility(session.getNewDeliveryOrderCustomerPopupShowEmail() ? View.VISIBLE : View.GONE);
                        break;
                    }
                    case "Pickup": {
                        firstNameLL.setVisibility(session.getNewPickupOrderCustomerPopupShowFirstName() ? View.VISIBLE : View.GONE);
                        lastNameLL.setVisibility(session.getNewPickupOrderCustomerPopupShowLastName() ? View.VISIBLE : View.GONE);
                        mobileNoLL.setVisibility(session.getNewPickupOrderCustomerPopupShowPhone() ? View.VISIBLE : View.GONE);
                        emailLL.setVisibility(session.getNewPickupOrderCustomerPopupShowEmail() ? View.VISIBLE : View.GONE);
                        break;
                    }
                    case "WalkIn": {
                        firstNameLL.setVisibility(session.getNewWalkInOrderCustomerPopupShowFirstName() ? View.VISIBLE : View.GONE);
                        lastNameLL.setVisibility(session.getNewWalkInOrderCustomerPopupShowLastName() ? View.VISIBLE : View.GONE);
                        mobileNoLL.setVisibility(session.getNewWalkInOrderCustomerPopupShowPhone() ? View.VISIBLE : View.GONE);
                        emailLL.setVisibility(session.getNewWalkInOrderCustomerPopupShowEmail() ? View.VISIBLE : View.GONE);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            firstNameLL.setVisibility(View.VISIBLE);
            lastNameLL.setVisibility(View.VISIBLE);
            mobileNoLL.setVisibility(View.VISIBLE);
            emailLL.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Empties both search adapters and closes the search popup; any that were never created are
     * skipped.
     */
    private void dismissPopUpAndClearSearchAdapter() {
        try {
            if (searchAdapter != null) {
                searchAdapter.clearAdapter();
            }
            if (mergedCustomerSearchAdapter != null) {
                mergedCustomerSearchAdapter.clearAdapter();
            }
            if (popupSearch != null) {
                popupSearch.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With no focused view, getCurrentFocus returns null. The resulting exception is caught, so
     * the call then does nothing.
     */
    private void hideKeyboard(Activity activity) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Fills the merged form from a picked customer and remembers it for the order button. The
     * postcode watcher is removed first so that setting the postcode does not start a lookup,
     * which would clear the street and city just filled. It is added back at the end even if
     * filling failed.
     */
    @Override
    public void onMergedCustomerItemClicked(CustomerSearchModel model) {
        try {
            if (session.getPhoneOrderLandingNoOfCharToAutoSearchPostcode() > 0) {
                mergedCustomerDetailPostcodeEt.removeTextChangedListener(mergedPostcodeTextWatcher);
            }
            mergedCustomerSearchModel = model;
            mergedCustomerDetailFirstNameEt.setText(model.getCustomerFirstName());
            mergedCustomerDetailLastNameEt.setText(model.getCustomerLastName());
            mergedCustomerDetailEmailEt.setText(model.getCustomerEmail());
            mergedCustomerDetailPhoneEt.setText(model.getCustomerMobile());
            // The postcode is shown exactly as saved, spaces included; the order button removes
            // them again when building the address.
            String postcode = model.getCustomerAddress().getPostcode();

            mergedCustomerDetailPostcodeEt.setText((postcode == null ? "" : postcode));
            String addressDescription = model.getCustomerAddress().getAddressDescription();
            // Without a description only the house and comments are cleared; street and city keep
            // their current text.
            if (addressDescription == null || addressDescription.isEmpty()) {
                mergedCustomerDetailHouseNoEt.setText("");
                mergedCustomerDetailCommentsEt.setText("");
            } else {
                // getString throws for a missing key, so a description lacking any of the form
                // keys stops filling at that key, and later fields keep their old text.
                JSONObject addressDescriptionObject = new JSONObject(addressDescription);
                mergedCustomerDetailHouseNoEt.setText(addressDescriptionObject.getString("houseNo"));
                mergedCustomerDetailCityEt.setText(addressDescriptionObject.getString("town_or_city"));
                mergedCustomerDetailAddressEt.setText(addressDescriptionObject.getString("thoroughfare"));
                mergedCustomerDetailCommentsEt.setText(addressDescriptionObject.getString("comments"));
                district = addressDescriptionObject.getString("district") == null ? "" : addressDescriptionObject.getString("district").trim();
                try {
                    locality = addressDescriptionObject.getString("locality") == null ? "" : addressDescriptionObject.getString("locality").trim();
                    county = addressDescriptionObject.getString("county") == null ? "" : addressDescriptionObject.getString("county").trim();
                    country = addressDescriptionObject.getString("country") == null ? "" : addressDescriptionObject.getString("country").trim();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Re-attached outside the try, so the auto lookup keeps working after a failed fill.
        if (session.getPhoneOrderLandingNoOfCharToAutoSearchPostcode() > 0) {
            mergedCustomerDetailPostcodeEt.addTextChangedListener(mergedPostcodeTextWatcher);
        }
    }

    /**
     * Fills house, street and city from a picked address and updates the hidden district,
     * locality, county and country. The first line is the building number followed by the name,
     * and the name falls back to the sub-building name.
     */
    @Override
    public void onMergedAddressItemClicked(MergedCustomerAddressModel model) {
        try {
            String thoroughFare = model.getThoroughfare() == null ? "" : model.getThoroughfare().trim();
            String townCity = model.getTownOrCity() == null ? "" : model.getTownOrCity().trim();
            district = model.getDistrict() == null ? "" : model.getDistrict().trim();
            try {
                locality = model.getLocality() == null ? "" : model.getLocality().trim();
                county = model.getCounty() == null ? "" : model.getCounty().trim();
                country = model.getCountry() == null ? "" : model.getCountry().trim();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String buildingNo = model.getBuildingNumber() == null ? "" : model.getBuildingNumber().trim();
            String buildName = model.getBuildingName() == null ? "" : model.getBuildingName().trim();
            String subBuildName = model.getSubBuildingName() == null ? "" : model.getSubBuildingName().trim();
            // fall back to the sub-building name when no building name is given
            if (buildName.trim().isEmpty()) {
                buildName = subBuildName.trim();
            }
            // Worked cases: number 12 with sub-building Flat 3 gives 12 Flat 3; no number and name
            // Rose House gives Rose House; no number and no names gives an empty line.
            String addressLine1 = buildName.trim();
            if (!buildingNo.trim().isEmpty()) {
                addressLine1 = buildingNo.trim() + " " + buildName.trim();
            }

            mergedCustomerDetailHouseNoEt.setText(addressLine1);
            mergedCustomerDetailAddressEt.setText(thoroughFare);
            // City and district are joined the same way as in the lookup prefill, so both paths
            // produce the same city text.
            mergedCustomerDetailCityEt.setText(townCity + ", " + district);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs after onCreate and on every return to this screen. Popups are closed and the config is
     * loaded again, from the stored response when there is one, so server-side config changes
     * reach this screen only after the refresh button clears the stored copy.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (deliveryTypePopup != null) {
                deliveryTypePopup.dismiss();
            }
            if (guestPopup != null) {
                guestPopup.dismiss();
            }
            dismissPopUpAndClearSearchAdapter();
            getOrderConfig();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            Toast.makeText(getApplicationContext(), "Error: Unable to get orderConfig.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Back is routed to the drawer base class's handler rather than finishing directly.
     */
    @Override
    public void onBackPressed() {
        onBackPressedAnyWhere();
    }

    /**
     * Any touch stops the order and reservation alert sounds and drops their players. Two separate
     * try blocks make sure a failure stopping one does not skip the other.
     */
    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        try {
            Beep.stopOrdersBeep();
            Beep.mediaPlayer1 = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Beep.stopReservationsBeep();
            Beep.mediaPlayer2 = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.wtf("PhoneOrderLanding ->  + onUserInteraction() method -> ", "called");
    }

    /**
     * Receives an address picked from an AddressAdapter list. If layout two is visible the inline
     * drop-down takes it, otherwise the guest popup's fields do. In both cases the list closes and
     * the postcode is upper-cased.
     */
    @Override
    public void getAddress(AddressModel address) {
        try {
            if (phoneOrderLayoutTwo.getVisibility() == View.VISIBLE) {
                phoneOrderAddCustomerAddressRecyclerView.setVisibility(View.GONE);
                phoneOrderAddCustomerDropDownAddressTV.setText(address.getAddress());
                phoneOrderAddCustomerPostcodeEt.setText(address.getPostcode().trim().toUpperCase());
            } else {
                addressRecyclerView.setVisibility(View.GONE);
                addressTV.setText(address.getAddress());
                postcodeEt.setText(address.getPostcode().trim().toUpperCase());
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (phoneOrderLayoutTwo.getVisibility() == View.VISIBLE) {
                phoneOrderAddCustomerDropDownAddressTV.setText("");
            } else {
                addressTV.setText("");
            }
            Log.wtf("PhoneOrderLanding -> getAddress -> ", "catch (Exception e) -> " + e.getMessage());
        }
    }

    /**
     * Limits a charge field to at most three digits before the point and two after, checking the
     * text as it would look after the edit.
     */
    private InputFilter getInputFilter() {
        InputFilter filter = new InputFilter() {

            final int maxDigitsBeforeDecimalPoint = 3;
            final int maxDigitsAfterDecimalPoint = 2;

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                // The proposed text is the current text with the edited range replaced by the
                // incoming characters.
                StringBuilder builder = new StringBuilder(dest);
                builder.replace(dstart, dend, source
                        .subSequence(start, end).toString());
                // Worked cases: typing 5 after 12. gives 12.5, accepted; typing 4 after 123 gives
                // 1234, rejected; typing 4 after 1.23 gives 1.234, rejected. An empty string and a
                // lone point both match.
                if (!builder.toString().matches(
                        "(([0-9]{1})([0-9]{0,2})?)?(\\.[0-9]{0,2})?")) {

                    // A deletion that would break the pattern is undone by returning the removed
                    // text. Deleting the point of 100.5 would give 1005, so the point stays.
                    if (source.length() == 0)
                        return dest.subSequence(dstart, dend);
                    return "";
                }

                // Returning null tells Android to accept the edit unchanged.
                return null;
            }
        };
        return filter;
    }



}
