package com.pritano.business.view.PhoneOrder;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;
import com.pritano.business.R;
import com.pritano.business.adaptors.PhoneOrder.AddressAdapter;
import com.pritano.business.adaptors.PhoneOrder.MergedCustomerAddressAdapter;
import com.pritano.business.adaptors.PhoneOrder.MergedCustomerSearchAdapter;
import com.pritano.business.adaptors.PhoneOrder.PhoneOrderLandingSearchAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.interfaces.IPhoneOrderSearchInterface;
import com.pritano.business.model.AddressModel;
import com.pritano.business.model.CtegoryModelsNew.Category;
import com.pritano.business.model.Customer.CustomerSearchModel;
import com.pritano.business.model.OrderConfigModels.OderConfig;
import com.pritano.business.model.RecipeModels.CreateOrderRecipeModel;
import com.pritano.business.model.SectionModels.SectionData;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This is the landing screen for phone orders. It lets staff search for a customer, add one, or go
 * ahead as a guest.
 */
public class PhoneOrderLanding extends MainDrawerActivity implements IPhoneOrderSearchInterface, AddressAdapter.AddressInterface, MergedCustomerSearchAdapter.IMergedCustomerSearchItemListener, MergedCustomerAddressAdapter.IMergedCustomerAddressItemListener {

    final String className = this.getClass().getSimpleName();
    /**
     * These caches are static, so they are shared by every instance of this screen and outlive it
     * until the process ends.
     */
    public static ArrayList<Category> cachedCategoryModelArrayList = new ArrayList<>();
    public static ArrayList<SectionData> cachedSectionDataArrayList = new ArrayList<>();
    public static ArrayList<SectionData> cachedParentSectionDataArrayList = new ArrayList<>();
    public static ArrayList<CreateOrderRecipeModel> cachedRecipeModelArrayList = new ArrayList<>();

    /**
     * These flags and amounts are static. A value set through one instance is seen by every later
     * instance until it is set again.
     */
    public static OderConfig oderConfig;
    private SessionManager session;
    public static boolean isHomeDeliveryEnabled = false;
    public static boolean isClickAndCollectEnabled = false;
    public static boolean isDeliveryTabShow = false;
    public static boolean isCollectionTabShow = false;
    public static boolean isRoundUpTotal = false;
    public static boolean isOrderingActive = false;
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
    public static boolean isShowWalkIn = false;




    /**
     * The minimum order amounts start at zero, which means no minimum until a value is assigned.
     */
    public static int minimumDeliveryOrderAmount=0;
    public static int minimumCollectionOrderAmount=0;
    // For walk in/waiting
    public static int minWalkInOrderAmount=0;



    private HashMap<String, String> merchantSession;
    private LinearLayout backBtn,
            phoneOrderLayoutOne,
            phoneOrderLayoutTwo,
            phoneOrderLayoutThree,
            phoneOrderSearchCustomerListLayout,
            waitingLayout;
    private EditText mergedCustomerDetailPostcodeEt,
            mergedCustomerDetailFirstNameEt,
            mergedCustomerDetailLastNameEt,
            mergedCustomerDetailPhoneEt,
            mergedCustomerDetailEmailEt,
            mergedCustomerDetailHouseNoEt,
            mergedCustomerDetailAddressEt,
            mergedCustomerDetailCityEt, mergedCustomerDetailCommentsEt,
            postcodeEt;
    private PhoneOrderLandingSearchAdapter searchAdapter;
    private RecyclerView phoneOrderSearchCustomerListRecyclerView, mergedCustomerDetailSearchRecyclerview, addressRecyclerView;
    private ProgressBar phoneOrderSearchCustomerListProgressBar, mergedCustomerDetailSearchResultProgressBar;
    private TextView phoneOrderSearchCustomerListNotFoundTv, phoneOrderContinueButton, mergedCustomerDetailSearchResultTv, mergedCustomerDetailPostcodeFindBtn,
            mergedCustomerDetailRefreshBtn, mergedCustomerDetailSearchResultHeading, mergedCustomerDetailErrorTv, addressTV,
            homeDeliveryBtnMinTimeTagTV, clickCollectBtnMinTimeTagTV, dineInBtnMinTimeTagTV,walkInBtnMinTimeTagTV;
    private ImageView mergedCustomerDetailEmailSearchBtn,
            mergedCustomerDetailFirstNameSearchBtn, mergedCustomerDetailLastNameSearchBtn, mergedCustomerDetailPhoneSearchBtn;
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
    private LinearLayout mergedCustomerDetailPostcodeMainLayout,
            mergedCustomerDetailFirstNameLayout,
            mergedCustomerDetailLastNameLayout,
            mergedCustomerDetailPhoneLayout,
            mergedCustomerDetailEmailLayout,
            mergedCustomerDetailGeneralInfoMainLayout,
            mergedCustomerDetailBackBtn,
            mergedCustomerDetailOrderBtn;
    private EditText phoneOrderAddCustomerPostcodeEt,
            phoneOrderAddCustomerCustomDeliveryChargesET,
            phoneOrderAddCustomerCustomPostcodeET,
            phoneOrderAddCustomerCustomPostcodeAddressET;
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
    private EditText phoneOrderAddCustomerFirstNameET,
            phoneOrderAddCustomerLastNameET,
            phoneOrderAddCustomerPhoneET,
            phoneOrderAddCustomerEmailET;
    private ImageView phoneOrderAddCustomerDropDownChooseAddressButton, toggleBtn,mergedCustomerDetailToggleBtn;
    private PopupWindow popupSearch, deliveryTypePopup,guestPopup;


    /**
     * The opening times stay null and the minimum times stay zero until they are assigned.
     */
    public static String pickupOpeningTime;
    public static String deliveryOpeningTime;
    public static String walkInOpeningTime;
    public static int minimumDeliveryTime;
    public static int minimumCollectionTime;
    public static int minWalkInTime;

    private ArrayList<CustomerSearchModel> customerSelfList = new ArrayList<>();
    private SearchView searchView;
    /**
     * Customer search defaults to sorting on the time attribute in descending order.
     */
    private String sortOrder = "desc";
    private String sortAttribute = "time";
    private RelativeLayout homeDeliveryLayout,
            clickAndCollectLayout,
            dineInLayout,walkInLayout;

    private View mergedCustomerDetailLeftSpaceView, mergedCustomerDetailRightSpaceView;

    private String deliveryBtnImage = "https://assets.example/images/business/order/delivery.png";
    private String collectionBtnImage = "https://assets.example/images/business/order/collection.png";
    private String dineInBtnImage = "https://assets.example/images/business/order/dinein.png";
    private String walkInBtnImage = "https://assets.example/images/business/order/walkin.png";


    private Bundle intentBundleExtras;
    private String callerIdPhoneNo = "";
    private NetworkManager networkManager;
    private MergedCustomerSearchAdapter mergedCustomerSearchAdapter;
    private MergedCustomerAddressAdapter mergedCustomerAddressAdapter;


    private boolean isNewOrderBtnClickedFromOrder = false;

    private boolean isFromCallerId = false;

    private CustomerSearchModel mergedCustomerSearchModel = null;

    private boolean isCustomPostcodeApplied = false;

    // Looks up addresses once enough postcode characters have been typed
    private TextWatcher mergedPostcodeTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            try {
                String postcode = editable.toString();
                // All spaces are stripped before the blank check, so text made only of spaces
                // never starts a lookup.
                if (!postcode.trim().replace(" ", "").isEmpty()) {
                    // The threshold is compared with the text as typed, spaces included, while the
                    // lookup gets it with every space removed. For example, "AB1 2CD" counts as 7
                    // characters but is sent as "AB12CD".
                    if (postcode.length() >= session.getPhoneOrderLandingNoOfCharToAutoSearchPostcode()) {
                        getAddressesForMergedCustomer(postcode.trim().replace(" ", ""));
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    private ArrayList<AddressModel> addresses = new ArrayList<>();

    String locality = "";
    String county = "";
    String district = "";
    String country = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The session is created before the layout is set up because the postcode watcher and the
        // refresh button both read it.
        session = new SessionManager(getApplicationContext(), className);
        merchantSession = session.getUserInfo();
        networkManager = NetworkManager.getInstance(this);

        // setUpHeader and initialization look views up from the layout passed here, so they must
        // run after this call.
        onCreateDrawer(savedInstanceState, R.layout.activity_search_customer);
        // for keeping the screen ON
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setUpHeader();

        initialization();

        addCustomerButton.setOnClickListener(view -> {
            showGuestCustomerPopUp();
            hideKeyboard(this);
        });

        noCustomerButton.setOnClickListener(view -> proceedAsGuestWithoutEntry());


        // The Find button's look is matched to whatever query the SearchView already holds before
        // any listener is attached.
        setSearchFindBtnDesign(searchView.getQuery().toString(), searchFindBtn);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                setSearchFindBtnDesign(query, searchFindBtn);
                // A blank or space-only submit clears the results instead of searching. Returning
                // false keeps the SearchView's default submit handling.
                if (!query.trim().isEmpty()) {
                    CustomerSearchResult(query);
                } else {
                    dismissPopUpAndClearSearchAdapter();
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                setSearchFindBtnDesign(newText, searchFindBtn);
                // Each edit closes the result popup and empties the list, so shown results always
                // match a submitted query. A search runs only on submit or on Find.
                dismissPopUpAndClearSearchAdapter();
                return false;
            }
        });

        // Returning false lets the SearchView clear and collapse itself as usual after the results
        // are dropped.
        searchView.setOnCloseListener(() -> {
            dismissPopUpAndClearSearchAdapter();
            setSearchFindBtnDesign("", searchFindBtn);
            return false;
        });



        searchFindBtn.setOnClickListener(view -> {
            try {
                // Old results are dismissed before the new search, so a blank query leaves the
                // list empty.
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

                // The stored config and menu results are cleared before anything that can throw. A
                // refresh that fails later still leaves them null.
                session.setEPOSOrderConfigApiResult(null);
                session.setEPOSMenuCacheApiResult(null);

                try {
                    if (deliveryTypePopup != null) deliveryTypePopup.dismiss();
                    if (guestPopup != null) guestPopup.dismiss();
                    dismissPopUpAndClearSearchAdapter();
                    getOrderConfig();

                } catch (Exception e) {
                    e.printStackTrace();
                    // The screen is closed first. The toast uses the application context, which
                    // stays valid after this activity finishes.
                    finish();
                    Toast.makeText(getApplicationContext(), "Error: Unable to get orderConfig.", Toast.LENGTH_LONG).show();
                }
            }
        });


        // The detail-view buttons only re-fire the header buttons, so both views share one handler
        // each. refreshConfigBtn is wired just above, and toggleBtn and backBtn are wired in
        // setUpHeader, so these lines must stay after both.
        mergedCustomerDetailRefreshBtn.setOnClickListener(view -> refreshConfigBtn.performClick());
        mergedCustomerDetailToggleBtn.setOnClickListener(view -> toggleBtn.performClick());
        mergedCustomerDetailBackBtn.setOnClickListener(view -> backBtn.performClick());


        // handle the caller ID once the main layout has been laid out
        findViewById(R.id.idPhoneOrderLandingMainLayout).post(new Runnable() {
            @Override
            public void run() {
                proceedByCallerId();
            }
        });
    }

    /**
     * This wires the header's drawer and back buttons. It must run before onCreate forwards the
     * detail-view buttons to them.
     */
    private void setUpHeader() {
        toggleBtn = findViewById(R.id.idToggleBtn);
        backBtn = findViewById(R.id.idBackBtn);

        toggleBtn.setOnClickListener(v -> openDrawerAnyWhere());
        backBtn.setOnClickListener(v -> finish());
    }



}
