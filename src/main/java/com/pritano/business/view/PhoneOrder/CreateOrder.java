package com.pritano.business.view.PhoneOrder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.pritano.business.DatabaseHandler.CreateOrderLocalDB;
import com.pritano.business.DatabaseHandler.PrintSettingLocalDB;
import com.pritano.business.DatabaseHandler.PrintSettingTwoLocDb;
import com.pritano.business.R;
import com.pritano.business.adaptors.PhoneOrder.CartItemsAdapter;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderCategoryAdapter;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderParentSectionAdapter;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderRecipeAdapter;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderSectionAdapter;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderTablesAdapter;
import com.pritano.business.adaptors.PhoneOrder.MarkersAdapter;
import com.pritano.business.adaptors.PhoneOrder.MergedCustomerAddressAdapter;
import com.pritano.business.adaptors.PhoneOrder.MergedCustomerSearchAdapter;
import com.pritano.business.adaptors.PhoneOrder.NotesAdapter;
import com.pritano.business.adaptors.recipe.CreateOrderRecipeExtraDetailAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Beep;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.CreateOrderLocalDBModel;
import com.pritano.business.model.CtegoryModelsNew.Category;
import com.pritano.business.model.Customer.CustomerAddress;
import com.pritano.business.model.Customer.CustomerSearchModel;
import com.pritano.business.model.Customer.MergedCustomerAddressModel;
import com.pritano.business.model.DineInOrderKitchenReceiptModel;
import com.pritano.business.model.EPOS_Update_Final_Cart_Model;
import com.pritano.business.model.EpsonPrintCommandModel;
import com.pritano.business.model.MenuBuilderSectionModels.Choose;
import com.pritano.business.model.MenuBuilderSectionModels.MenuBuilderSectionModel;
import com.pritano.business.model.OrderItemReceiptModel;
import com.pritano.business.model.OrderModels.OrderDataModel;
import com.pritano.business.model.OrderModels.OrderRecipeModel;
import com.pritano.business.model.PhoneOrderNotesMarkerModels.Marker;
import com.pritano.business.model.PhoneOrderNotesMarkerModels.Note;
import com.pritano.business.model.PhoneOrderNotesMarkerModels.SelectedMarkersModel;
import com.pritano.business.model.PhoneOrderNotesMarkerModels.SelectedNotesModel;
import com.pritano.business.model.PrinterSetingsLocalDB.PrinterSettingModel;
import com.pritano.business.model.RecipeModels.CreateOrderExtrasCustomModel;
import com.pritano.business.model.RecipeModels.CreateOrderRecipeModel;
import com.pritano.business.model.RecipeModels.RecipeDetailExtraModel;
import com.pritano.business.model.RecipeModels.RecipeExtraSelectionModel;
import com.pritano.business.model.SectionModels.SectionData;
import com.pritano.business.model.TableModels.ReservedTableModel;
import com.pritano.business.model.TableModels.TableModel;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.services.Printer.Communication;
import com.pritano.business.services.Printer.ModelCapability;
import com.pritano.business.services.Printer.MyEpsonManager;
import com.pritano.business.services.Printer.PrinterSettings;
import com.pritano.business.services.Printer.functions.PrinterFunctions;
import com.pritano.business.services.Printer.localizereceipts.ILocalizeDineInKitchenReceipts;
import com.pritano.business.view.Customer.CustomerDetailActivity;
import com.pritano.business.view.MainDrawerActivity;
import com.pritano.business.view.order.Order;
import com.squareup.picasso.Picasso;
import com.starmicronics.starioextension.StarIoExt;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This activity builds an order from categories, recipes, extras, sections, tables and customer
 * details. Each adapter reports clicks back here through the listener interfaces it implements.
 */
public class CreateOrder extends MainDrawerActivity implements CreateOrderCategoryAdapter.IMethodListener, CreateOrderRecipeAdapter.RecipeListener, CreateOrderRecipeExtraDetailAdapter.IRecipeExtraListener, CartItemsAdapter.ICartListener, CreateOrderSectionAdapter.Listener, CreateOrderTablesAdapter.TablesListener, CreateOrderParentSectionAdapter.Listener, MergedCustomerSearchAdapter.IMergedCustomerSearchItemListener, MergedCustomerAddressAdapter.IMergedCustomerAddressItemListener {
    /**
     * This is the runtime class name, so a subclass passes its own name to SessionManager.
     */
    final String className = getClass().getSimpleName();
    /**
     * This is static, so it is shared by every instance and outlives a recreated activity until
     * something overwrites it.
     */
    public static String completeNotesString = "";
    // All popups
    private PopupWindow addCustomDishPopup;
    private PopupWindow extrasPopup;
    private PopupWindow extrasGridPopup;
    private PopupWindow editRecipePricePopup;
    private PopupWindow markersPopup;
    private PopupWindow notesPopup;
    private PopupWindow overAllOrderNotesPopup;
    private PopupWindow clearCartConfirmationPopup;
    private PopupWindow tablesPopup;
    PopupWindow tableCapacityPopUp;
    private PopupWindow cancelDineInOrderConfirmationPopup;
    private SessionManager session;
    private RecyclerView categoryRecyclerView;
    private RecyclerView recipesRecyclerView;
    private RecyclerView cartItemsRecyclerView;
    private RecyclerView parentSectionRecyclerView;
    private RecyclerView bottomSectionRecyclerView;
    private RecyclerView sectionsRecyclerView;
    private RecyclerView tablesRecyclerView;
    private ProgressBar categoryProgressBar;
    private ProgressBar recipeProgressBar;
    private LinearLayout createOrderLayoutOne;
    private LinearLayout createOrderLayoutTwo;
    private RelativeLayout walkInTab;
    private RelativeLayout tableAllocationTab;
    private RelativeLayout collectionTab;
    private RelativeLayout deliveryTab;
    private LinearLayout listOrGridTab;
    private LinearLayout refreshTab;
    /**
     * These are the remote images for the delivery, collection, dine-in and walk-in tabs.
     */
    private String deliveryBtnImage = "https://images.example/images/business/order/delivery.png";
    private String collectionBtnImage = "https://images.example/images/business/order/collection.png";
    private String dineInBtnImage = "https://images.example/images/business/order/dinein.png";
    private String walkInBtnImage = "https://images.example/images/business/order/walkin.png";
    private ImageView deliveryTabImageView;
    private ImageView collectionTabImageView;
    private ImageView dineInTabImageView;
    private ImageView walkInTabImageView;
    private ImageView listOrGridImageView;
    private TextView walkInTabTv;
    private TextView clearAllCartItemsButton;
    private TextView customerPhoneTV;
    private TextView customerNameTV;
    private TextView customerDetailLinkTV;
    private TextView cartCounterTextView;
    private TextView notFoundTV;
    private TextView addCustomDishBtn;
    private TextView addCustomDrinkBtn;
    private TextView closeHeaderButton;
    private CreateOrderCategoryAdapter categoryAdapter;
    private CreateOrderRecipeAdapter recipeAdapter;
    private CreateOrderRecipeExtraDetailAdapter recipeExtraDetailAdapter;
    private CartItemsAdapter cartItemsAdapter;
    private ArrayList<Category> categoryModelArrayList = new ArrayList<>();
    private ArrayList<CreateOrderRecipeModel> recipeModelArrayList = new ArrayList<>();
    private List<HashMap<String, Object>> recipeExtraItemList = new ArrayList<>();
    private ArrayList<TableModel> selectedTablesList = new ArrayList<>();
    private ArrayList<TableModel> tableModelArrayList = new ArrayList<>();
    private TextView checkoutButton;
    /**
     * This is kept as a long, while the list positions elsewhere are ints.
     */
    private long currentNumberOfItemsInCart = 0;
    /**
     * The quantity starts at 1, not 0.
     */
    private int quantity = 1;
    private CreateOrderExtrasCustomModel createOrderExtrasCustomModel;
    private List<SelectedMarkersModel> selectedMarkersCustomList = new ArrayList<>();
    private List<SelectedNotesModel> selectedNotesCustomList = new ArrayList<>();
    /**
     * This starts true and stays so until a recipe is found to have no extras.
     */
    private boolean isRecipeHasExtras = true; //check if recipe has extras and items in them
    private boolean isMenuBuilder = false; //check if recipe is menu builder or not
    private boolean isSectionFound = false; //for menu builder, to check if sections exist in the recipe
    private boolean isPhoneOrderRecipesInListWithoutGrid = false; //if phone order recipes is showing in list without grid
    private boolean isEditTableOrder = false;
    private boolean isEditPhoneOrder = false;
    private boolean isFromCallerId = false;
    private boolean isNewOrderBtnClickedFromOrder = false;
    private double recipeExtraTotal = 0.0;
    private double totalPrice = 0.0; //overall price
    private double cartTotalAmount = 0.0; //cart price
    private double dineInOrderItemsFinalTotalForPrint = 0.0;
    /**
     * This is null until it is assigned. It has no default array.
     */
    private int[] selectedExtrasPositions;
    private CreateOrderParentSectionAdapter parentSectionAdapter;
    private CreateOrderSectionAdapter sectionAdapter;
    private CreateOrderTablesAdapter tableAdapter;
    /**
     * Unlike the lists initialised empty, this is null until it is assigned.
     */
    private List<CreateOrderLocalDBModel> localDBModelList;
    private LinearLayout headerLayout;
    private ImageView toggleBtn;
    private TextView completeNotesButton;
    private TextView assignTableTv;
    private TextView selectedTablesTV;
    private TextView clearSelectedTablesBtn;
    private ImageView emptyCartImage;
    // Merged Customer Detail
    private Helper helper = new Helper();
    private LinearLayout mergedCustomerDetailBackBtn;
    private ImageView mergedCustomerDetailToggleBtn;
    private LinearLayout mergedCustomerDetailFirstNameLayout;
    private EditText mergedCustomerDetailFirstNameEt;
    private ImageView mergedCustomerDetailFirstNameSearchBtn;
    private LinearLayout mergedCustomerDetailLastNameLayout;
    private EditText mergedCustomerDetailLastNameEt;
    private ImageView mergedCustomerDetailLastNameSearchBtn;
    private LinearLayout mergedCustomerDetailEmailLayout;
    private EditText mergedCustomerDetailEmailEt;
    private ImageView mergedCustomerDetailEmailSearchBtn;
    private LinearLayout mergedCustomerDetailPhoneLayout;
    private EditText mergedCustomerDetailPhoneEt;
    private ImageView mergedCustomerDetailPhoneSearchBtn;
    private TextView mergedCustomerDetailSearchResultTv;
    private ProgressBar mergedCustomerDetailSearchResultProgressBar;
    private TextView mergedCustomerDetailRefreshBtn;
    private LinearLayout mergedCustomerDetailOrderBtn;
    private ImageView mergedCustomerDetailOrderBtnIcon;
    private TextView mergedCustomerDetailOrderBtnTV;
    private RecyclerView mergedCustomerDetailSearchRecyclerview;
    private LinearLayout mergedCustomerDetailGeneralInfoMainLayout;
    private LinearLayout mergedCustomerDetailPostcodeMainLayout;
    private EditText mergedCustomerDetailPostcodeEt;
    private TextView mergedCustomerDetailPostcodeFindBtn;
    private EditText mergedCustomerDetailHouseNoEt;
    private EditText mergedCustomerDetailAddressEt;
    private EditText mergedCustomerDetailCityEt;
    private EditText mergedCustomerDetailCommentsEt;
    private TextView mergedCustomerDetailErrorTv;
    private int selectedCartItemPosition = 0;
    /**
     * One span, vertical (orientation 1), not reversed, so the cart shows as a single-column list.
     */
    private GridLayoutManager cartLayoutManager = new GridLayoutManager(this, 1, 1, false);
    /**
     * Only afterTextChanged acts. The other two callbacks are left empty on purpose.
     */
    private TextWatcher mergedPostcodeTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                //after a certain length of the characters added to the postcode field, search the postcode
                String currentText = s.toString();
                // The raw length, spaces included, is checked against the session threshold, but
                // the search gets the trimmed text with all spaces removed. With a threshold of 5,
                // "AB 12" (length 5) searches "AB12". Text made only of spaces never searches.
                if (!currentText.trim().replace(" ", "").isEmpty() && currentText.length() >= session.getPhoneOrderLandingNoOfCharToAutoSearchPostcode()) {
                    // This runs on every edit once the threshold is met, so each further keystroke
                    // starts another address lookup.
                    getAddressesForMergedCustomer(currentText.trim().replace(" ", ""));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * These address parts default to empty strings rather than null.
     */
    String locality = "";
    String county = "";
    String district = "";
    String country = "";
    private NetworkManager networkManager;
    private MergedCustomerSearchAdapter mergedCustomerSearchAdapter;
    private MergedCustomerAddressAdapter mergedCustomerAddressAdapter;
    private TableModel tableOrderDBModel;
    private CreateOrderLocalDB localDatabase;
    private LinearLayout customerTab;
    private HashMap<String, String> merchantSession;
    private TextView startDineInOrderBtn;
    private TextView updateDineInOrderBtn;
    private TextView printDineInOrderBtn;
    private TextView holdDineInOrderBtn;
    private TextView cancelDineInOrderBtn;
    private PrintSettingLocalDB printSettingLocalDB;
    private PrintSettingTwoLocDb print2SettingLocalDB;
    private View mergedCustomerDetailLeftSpaceView;
    private View mergedCustomerDetailRightSpaceView;
    private SearchView searchView;
    private Bundle intentBundleExtras;
    private int cartScrollLastPosition;
    /**
     * This starts true.
     */
    private boolean myFinalChecker = true;
    private List<CreateOrderLocalDBModel> temporaryLocalDBModelList = new ArrayList<>();
    private List<EPOS_Update_Final_Cart_Model> eposUpdateFinalCartModels = new ArrayList<>();
    /**
     * These are fixed button labels, compared or shown as literal lowercase text.
     */
    private final String PRINT_BUTTON_TEXT = "print";
    private final String START_BUTTON_TEXT = "start";
    private final String UPDATE_BUTTON_TEXT = "update";
    private String deliveryTypeForCheckout = "";
    private String menuType = "";
    private ArrayList<TableModel> completeTablesList = new ArrayList<>();
    /**
     * This is null until it is assigned.
     */
    private ArrayList<MenuBuilderSectionModel> menuBuilderSectionArrayList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // session manager
        session = new SessionManager(this.getApplicationContext(), className);
        // This is a snapshot of the user info taken at creation time.
        merchantSession = session.getUserInfo();
        printSettingLocalDB = PrintSettingLocalDB.getInstance(this);
        print2SettingLocalDB = PrintSettingTwoLocDb.getInstance(this);
        // The list-or-grid choice is read once here. Later changes to the session value are not
        // seen until the activity is recreated.
        isPhoneOrderRecipesInListWithoutGrid = session.getIsPhoneOrderRecipesInListWithoutGrid();
        networkManager = NetworkManager.getInstance(this);
        // The activity layout is set through the drawer base class. Views from
        // activity_create_order exist only after this call.
        onCreateDrawer(savedInstanceState, R.layout.activity_create_order);
        // adding this to keep the screen on when phone is not in use
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The soft keyboard overlays the window without resizing or panning it, so the order
        // layout stays fixed while typing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        // This static flag on the checkout screen is reset each time this screen is created.
        CheckoutPhoneOrder.closeActivityFlag = false;
        // This runs last, after the session, print setting stores, network manager, layout and
        // window flags are in place, so it can use all of them.
        initialization();
    }


    /**
     * Binds the views, styles the buttons, reads the intent extras and wires every listener.
     * session must be set before this runs, because it is dereferenced outside any try block when
     * the layout managers are built. From the intent extras onward, any exception reaches the
     * outer catch, which closes the screen with a toast.
     */
    private void initialization() {

        localDatabase = CreateOrderLocalDB.getInstance(CreateOrder.this);
        try {
            // Every time this screen initialises, it wipes the cart rows in the local database, so
            // each order starts with an empty cart. A failed wipe is only logged, and any rows
            // left behind are counted below.
            boolean isCartCleaned = localDatabase.deleteOrdersData();
            Log.wtf("CreateOrder -> initialization() -> ", "is cart cleaned ? -> " + isCartCleaned);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This is read after the wipe, so it is normally 0. It decides whether the checkout and
        // notes buttons start visible further down.
        currentNumberOfItemsInCart = localDatabase.getOrderCount();
        Log.wtf("CreateOrder -> initialization() -> ", "currentNumberOfItemsInCart -> " + currentNumberOfItemsInCart);
        // Cleanup on beginning
        completeNotesString = "";
        createOrderLayoutOne = findViewById(R.id.idLayoutOne);
        headerLayout = findViewById(R.id.idCreateOrderHeaderLayout);
        headerLayout.setVisibility(View.GONE); // its Gone on start every time
        closeHeaderButton = findViewById(R.id.idCreateOrderHeaderHideButton);
        customerNameTV = findViewById(R.id.idCreateOrderCustomerName);
        customerPhoneTV = findViewById(R.id.idCreateOrderCustomerPhone);
        customerDetailLinkTV = findViewById(R.id.idCreateOrderCustomerDetailRedirectionLink);

        addCustomDishBtn = findViewById(R.id.idCreateOrderAddCustomDishButton);
        addCustomDishBtn.setVisibility(View.GONE); // it will be visible according to admin settings
        Drawable addCustomDishBtnBackground = addCustomDishBtn.getBackground();
        try {
            // Colours come from session settings as colour strings. Color.parseColor throws on a
            // malformed or null value, and the catch then falls back to a white background with
            // black text.
            addCustomDishBtnBackground.setTint(Color.parseColor(session.getEposAddCustomDishButtonBackgroundColor()));
            addCustomDishBtn.setTextColor(Color.parseColor(session.getEposAddCustomDishButtonTextColor()));
        } catch (Exception e) {
            e.printStackTrace();
            addCustomDishBtnBackground.setTint(Color.parseColor("#FFFFFF"));
            addCustomDishBtn.setTextColor(Color.parseColor("#000000"));
        }

        // button for adding custom drink
        addCustomDrinkBtn = findViewById(R.id.idCreateOrderAddCustomDrinkButton);
        addCustomDrinkBtn.setVisibility(View.GONE); // it will be visible according to admin settings
        Drawable addCustomDrinkBtnBackground = addCustomDrinkBtn.getBackground();
        try {
            // Uses the same session colours as the custom dish button, so the two buttons always
            // look alike.
            addCustomDrinkBtnBackground.setTint(Color.parseColor(session.getEposAddCustomDishButtonBackgroundColor()));
            addCustomDrinkBtn.setTextColor(Color.parseColor(session.getEposAddCustomDishButtonTextColor()));
        } catch (Exception e) {
            e.printStackTrace();
            addCustomDrinkBtnBackground.setTint(Color.parseColor("#FFFFFF"));
            addCustomDrinkBtn.setTextColor(Color.parseColor("#000000"));
        }

        cartCounterTextView = findViewById(R.id.idCreateOrderCartCounterTextView);
        clearAllCartItemsButton = findViewById(R.id.idCreateOrderEmptyCartTextView);

        checkoutButton = findViewById(R.id.idCreateOrderCheckoutButton);
        checkoutButton.setVisibility(View.GONE); // visibility depends on the item count in cart when activity loads
        Drawable addCheckoutButtonBtnBackground = checkoutButton.getBackground();
        // The checkout colours are fixed here and are not read from session.
        addCheckoutButtonBtnBackground.setTint(Color.parseColor("#559B3B"));
        checkoutButton.setTextColor(Color.parseColor("#FFFFFF"));

        // it will be visible according to admin settings
        completeNotesButton = findViewById(R.id.idCreateOrderCompleteNotesButton);
        completeNotesButton.setVisibility(View.GONE); // Gone by default
        Drawable completeNotesButtonBackground = completeNotesButton.getBackground();
        try {
            completeNotesButtonBackground.setTint(Color.parseColor(session.getEposOrderNotesButtonBackgroundColor()));
            completeNotesButton.setTextColor(Color.parseColor(session.getEposOrderNotesButtonTextColor()));
        } catch (Exception e) {
            e.printStackTrace();
            completeNotesButtonBackground.setTint(Color.parseColor("#FFFFFF"));
            completeNotesButton.setTextColor(Color.parseColor("#000000"));
        }

        deliveryTabImageView = findViewById(R.id.idCreateOrderHomeDeliveryImage);
        collectionTabImageView = findViewById(R.id.idCreateOrderClickAndCollectImage);
        dineInTabImageView = findViewById(R.id.idCreateOrderAssignTableButtonImage);
        // Hidden from the start, even though an image is still loaded into it below.
        dineInTabImageView.setVisibility(View.GONE);
        walkInTabImageView = findViewById(R.id.idCreateOrderWalkInButtonImage);
        listOrGridImageView = findViewById(R.id.idCreateOrderListOrGridImage);
        searchView = findViewById(R.id.idCreateOrderSearchView);
        deliveryTab = findViewById(R.id.idCreateOrderHomeDeliveryButton);
        collectionTab = findViewById(R.id.idCreateOrderClickAndCollectButton);
        tableAllocationTab = findViewById(R.id.idCreateOrderAssignTableButton);
        walkInTab = findViewById(R.id.idCreateOrderWalkInButton);
        walkInTabTv = findViewById(R.id.idWalkInButtonText);
        customerTab = findViewById(R.id.idCreateOrderCustomerButton);
        listOrGridTab = findViewById(R.id.idCreateOrderListOrGridButton);
        refreshTab = findViewById(R.id.idCreateOrderRefreshButton);
        categoryRecyclerView = findViewById(R.id.idCreateOrderCategoryRecyclerView);
        categoryRecyclerView.setHasFixedSize(false);

        // This grid is horizontal, so the span from session is the number of rows, not columns.
        // With a span of 2, categories sit in two rows that scroll sideways.
        categoryRecyclerView.setLayoutManager(new GridLayoutManager(this, session.getPhoneOrderCategorySpan(), GridLayoutManager.HORIZONTAL, false));

        sectionsRecyclerView = findViewById(R.id.idCreateOrderSectionsRecyclerView);
        sectionsRecyclerView.setHasFixedSize(false);

        // This grid is vertical, so here the span is the number of columns.
        sectionsRecyclerView.setLayoutManager(new GridLayoutManager(this, session.getPhoneOrderBrandSectionSpan(), GridLayoutManager.VERTICAL, false));

        recipesRecyclerView = findViewById(R.id.idCreateOrderRecipesRecyclerView);
        recipesRecyclerView.setHasFixedSize(false);

        bottomSectionRecyclerView = findViewById(R.id.idCreateOrderBottomSectionRecyclerView);
        bottomSectionRecyclerView.setHasFixedSize(false);
        // Uses the same span setting as the sections list, but the grid is horizontal, so the span
        // counts rows.
        bottomSectionRecyclerView.setLayoutManager(new GridLayoutManager(this, session.getPhoneOrderBrandSectionSpan(), GridLayoutManager.HORIZONTAL, false));

        parentSectionRecyclerView = findViewById(R.id.idCreateOrderParentSectionRecyclerView);
        parentSectionRecyclerView.setHasFixedSize(false);
        // A span of 1 on a horizontal grid keeps the parent sections in a single scrolling row.
        parentSectionRecyclerView.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false));

        cartItemsRecyclerView = findViewById(R.id.idCreateOrderCartItemsRecyclerView);
        cartItemsRecyclerView.setHasFixedSize(false);
        cartItemsRecyclerView.setLayoutManager(cartLayoutManager);
        // The first visible cart position is saved only when the scroll state changes, not on
        // every scrolled pixel. cartScrollLastPosition therefore holds the position at the last
        // state change.
        cartItemsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                cartScrollLastPosition = cartLayoutManager.findFirstVisibleItemPosition();
            }
        });
        categoryProgressBar = findViewById(R.id.idCreateOrderCategoryProgressBar);
        recipeProgressBar = findViewById(R.id.idCreateOrderRecipesProgressBar);
        categoryProgressBar.setVisibility(View.GONE);
        recipeProgressBar.setVisibility(View.GONE);

        notFoundTV = findViewById(R.id.idCreateOrderNotFoundTV);
        notFoundTV.setVisibility(View.GONE);

        emptyCartImage = findViewById(R.id.idCreateOrderCartEmptyImage);
        emptyCartImage.setVisibility(View.GONE);

        // Table Order Buttons
        cancelDineInOrderBtn = findViewById(R.id.idCreateOrderCancelDineInOrderButton);
        cancelDineInOrderBtn.setVisibility(View.GONE);
        updateDineInOrderBtn = findViewById(R.id.idCreateOrderUpdateDineInOrderButton);
        updateDineInOrderBtn.setVisibility(View.GONE);
        printDineInOrderBtn = findViewById(R.id.idCreateOrderPrintDineInOrderButton);
        printDineInOrderBtn.setVisibility(View.GONE);
        startDineInOrderBtn = findViewById(R.id.idCreateOrderStartDineInOrderButton);
        startDineInOrderBtn.setVisibility(View.GONE);
        assignTableTv = findViewById(R.id.AssignTableButtonText);

        holdDineInOrderBtn = findViewById(R.id.idCreateOrderHoldDineInOrderButton);
        holdDineInOrderBtn.setVisibility(View.GONE);

        // Merged customer details layout
        createOrderLayoutTwo = findViewById(R.id.idLayoutTwo);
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
        mergedCustomerDetailOrderBtnTV = findViewById(R.id.idMergedCustomerDetailOrderBtnTV);
        mergedCustomerDetailOrderBtnIcon = findViewById(R.id.idMergedCustomerDetailOrderBtnIcon);
        mergedCustomerDetailSearchResultTv = findViewById(R.id.idMergedCustomerDetailSearchResultTv);
        mergedCustomerDetailSearchRecyclerview = findViewById(R.id.idMergedCustomerDetailSearchRecyclerview);
        mergedCustomerDetailSearchResultProgressBar = findViewById(R.id.idMergedCustomerDetailSearchResultProgressBar);
        mergedCustomerDetailErrorTv = findViewById(R.id.idMergedCustomerDetailErrorTv);
        mergedCustomerDetailToggleBtn = findViewById(R.id.idMergedCustomerDetailToggleBtn);
        mergedCustomerDetailBackBtn = findViewById(R.id.idMergedCustomerDetailBackBtn);

        mergedCustomerDetailSearchRecyclerview.setHasFixedSize(false);
        // Search results are laid out in three rows that scroll horizontally.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3, GridLayoutManager.HORIZONTAL, false);
        mergedCustomerDetailSearchRecyclerview.setLayoutManager(layoutManager);
        // Set the default icon
        if (isPhoneOrderRecipesInListWithoutGrid) {
            listOrGridImageView.setImageDrawable(getResources().getDrawable(R.drawable.phoneorder_grid_icon));
        } else {
            listOrGridImageView.setImageDrawable(getResources().getDrawable(R.drawable.phoneorder_list_icon));
        }


        // The else branch runs only when rows survived the wipe above. The notes button also needs
        // the session setting for overall order notes to be on.
        if (currentNumberOfItemsInCart == 0) {
            checkoutButton.setVisibility(View.GONE);
            completeNotesButton.setVisibility(View.GONE);
        } else {
            checkoutButton.setVisibility(View.VISIBLE);
            completeNotesButton.setVisibility(session.getEposShowOrderOverallNotes() ? View.VISIBLE : View.GONE);

            localDBModelList = localDatabase.getAllItems();
            // The cart adapter is replaced only if one already exists. When cartItemsAdapter is
            // still null, the rows are read but not bound here.
            if (cartItemsAdapter != null) {
                cartItemsAdapter.clearAdapter();
                cartItemsAdapter = new CartItemsAdapter(CreateOrder.this, localDBModelList, CreateOrder.this,true);
                cartItemsRecyclerView.setAdapter(cartItemsAdapter);

            }
        }

        // Loading images from URL to their respective views using Picasso
        try {
            // Each tab image shows a loading placeholder until the download finishes, and an error
            // drawable if it fails. The try only guards the setup calls.
            Picasso.with(CreateOrder.this).load(deliveryBtnImage).placeholder(R.drawable.img_loading_icon).error(R.drawable.img_error_icon).into(deliveryTabImageView);
            Picasso.with(CreateOrder.this).load(collectionBtnImage).placeholder(R.drawable.img_loading_icon).error(R.drawable.img_error_icon).into(collectionTabImageView);
            Picasso.with(CreateOrder.this).load(dineInBtnImage).placeholder(R.drawable.img_loading_icon).error(R.drawable.img_error_icon).into(dineInTabImageView);
            Picasso.with(CreateOrder.this).load(walkInBtnImage).placeholder(R.drawable.img_loading_icon).error(R.drawable.img_error_icon).into(walkInTabImageView);
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            intentBundleExtras = getIntent().getExtras();
            String deliveryTypeString = getIntent().getStringExtra("TAG_DeliveryType");
            String addOrSearchCustomer = getIntent().getStringExtra("TAG_AddOrSearch");
            menuType = intentBundleExtras.getString("Table_Model_SelectedMenuType");

            if (intentBundleExtras != null) {
                //set the customer name and contact details
                if (intentBundleExtras.getString("CustomerFirstName") != null && !intentBundleExtras.getString("CustomerFirstName").trim().isEmpty()) {
                    String firstName = intentBundleExtras.getString("CustomerFirstName");
                    String lastName = intentBundleExtras.getString("CustomerLastName");
                    if (lastName == null) {
                        lastName = "";
                    }
                    customerNameTV.setText(firstName + " " + lastName);
                } else {
                    customerNameTV.setText("Not Provided");
                }
                // A blank or missing number leaves the view's text unchanged.
                if (intentBundleExtras.getString("CustomerMobile") != null && !intentBundleExtras.getString("CustomerMobile").trim().isEmpty()) {
                    customerPhoneTV.setText(intentBundleExtras.getString("CustomerMobile").trim());
                }

                // The add-or-search tag is required, and without it the screen closes. finish()
                // does not stop this method, so the code below still runs on the closing activity.
                if (addOrSearchCustomer != null && !addOrSearchCustomer.isEmpty()) {
                    // getInt yields 0 for a missing key, so 0 means there is no stored customer.
                    // The detail link appears only for an existing customer and never in the "Add"
                    // flow. The id is passed on as a string.
                    if (intentBundleExtras.getInt("CustomerId") != 0 && !addOrSearchCustomer.equals("Add")) {
                        customerDetailLinkTV.setVisibility(View.VISIBLE);
                        customerDetailLinkTV.setOnClickListener(v ->
                                startActivity(new Intent(CreateOrder.this, CustomerDetailActivity.class)
                                        .putExtra("customerId", String.valueOf(intentBundleExtras.getInt("CustomerId")))
                                        .putExtra("customerFirstName", intentBundleExtras.getString("CustomerFirstName"))
                                        .putExtra("customerLastName", intentBundleExtras.getString("CustomerLastName"))
                                        .putExtra("customerEmail", intentBundleExtras.getString("CustomerEmail"))
                                        .putExtra("customerPhone", intentBundleExtras.getString("CustomerMobile"))
                                        .putExtra("orderCount", intentBundleExtras.getString("OrderCount"))
                                        .putExtra("customerCreateTime", intentBundleExtras.getString("CustomerCreationTime"))));
                    } else {
                        customerDetailLinkTV.setVisibility(View.GONE);
                    }
                } else {
                    finish();
                    Log.wtf("CreateOrder -> initialization -> ", "unable to find addOrSearchTag value, closing activity");
                    Toast.makeText(this, "Unable to get customer type, please try again.", Toast.LENGTH_SHORT).show();
                }

                // DineIn shows only the table tab. Any other type hides the table tab. Delivery,
                // collection and walk-in each appear only when three things are true: its landing
                // flag, its tab-show flag and its session tile setting.
                if (deliveryTypeString != null && !deliveryTypeString.isEmpty()) {
                    if (deliveryTypeString.equals("DineIn")) {
                        tableAllocationTab.setVisibility(View.VISIBLE);
                        deliveryTab.setVisibility(View.GONE);
                        collectionTab.setVisibility(View.GONE);
                        walkInTab.setVisibility(View.GONE);
                    } else {
                        tableAllocationTab.setVisibility(View.GONE);
                        walkInTab.setVisibility(View.GONE);

                        if (PhoneOrderLanding.isHomeDeliveryEnabled && PhoneOrderLanding.isDeliveryTabShow && session.getDeliveryPopupShowDeliveryTile()) {
                            deliveryTab.setVisibility(View.VISIBLE);
                        } else {
                            deliveryTab.setVisibility(View.GONE);
                        }
                        if (PhoneOrderLanding.isClickAndCollectEnabled && PhoneOrderLanding.isCollectionTabShow && session.getDeliveryPopupShowPickupTile()) {
                            collectionTab.setVisibility(View.VISIBLE);
                        } else {
                            collectionTab.setVisibility(View.GONE);
                        }
                        if (PhoneOrderLanding.isWalkInActive && PhoneOrderLanding.isShowWalkIn && session.getDeliveryPopupShowWalkInTile()) {
                            walkInTab.setVisibility(View.VISIBLE);
                            // The walk-in tab label comes from session.
                            walkInTabTv.setText(session.getDeliveryPopupWalkInTileText());
                        } else {
                            walkInTab.setVisibility(View.GONE);
                        }
                    }


                    try {
                        // getBoolean returns false for a missing key, and the catch also falls
                        // back to false. These flags are therefore true only when the caller set
                        // them.
                        isEditPhoneOrder = intentBundleExtras.getBoolean("Edit_Phone_Order_From_OrderDetail");
                    } catch (Exception e) {
                        e.printStackTrace();
                        isEditPhoneOrder = false;
                    }
                    try {
                        isNewOrderBtnClickedFromOrder = intentBundleExtras.getBoolean("IsNewOrderBtnClickedFromOrder");
                    } catch (Exception e) {
                        e.printStackTrace();
                        isNewOrderBtnClickedFromOrder = false;
                    }
                    try {
                        isFromCallerId = intentBundleExtras.getBoolean("IsFromCallerId");
                    } catch (Exception e) {
                        e.printStackTrace();
                        isFromCallerId = false;
                    }

                    // Highlights the chosen tab, loads categories for that type and records the
                    // type for checkout. An unrecognised type matches no case, so
                    // deliveryTypeForCheckout keeps its value and no categories are requested.
                    // Editing an existing order reloads its items. A new dine-in order loads the
                    // table's items instead.
                    switch (deliveryTypeString) {
                        case "Delivery":
                            deliveryTab.setBackgroundResource(R.drawable.sqaure_border_green);
                            collectionTab.setBackgroundResource(R.drawable.square_border_25);
                            walkInTab.setBackgroundResource(R.drawable.square_border_25);
                            // A missing customer id is sent as "0".
                            getCategories(String.valueOf(intentBundleExtras.getInt("CustomerId")), "Delivery");
                            deliveryTypeForCheckout = "Delivery";
                            if (isEditPhoneOrder) {
                                loadPhoneOrderItem(intentBundleExtras);
                            }
                            break;
                        case "Pickup":
                            collectionTab.setBackgroundResource(R.drawable.sqaure_border_green);
                            deliveryTab.setBackgroundResource(R.drawable.square_border_25);
                            walkInTab.setBackgroundResource(R.drawable.square_border_25);
                            getCategories(String.valueOf(intentBundleExtras.getInt("CustomerId")), "Pickup");
                            deliveryTypeForCheckout = "Pickup";
                            if (isEditPhoneOrder) {
                                loadPhoneOrderItem(intentBundleExtras);
                            }
                            break;
                        case "DineIn":
                            // For DineIn only the table tab is visible, so the other tab
                            // backgrounds are left alone.
                            tableAllocationTab.setBackgroundResource(R.drawable.sqaure_border_green);
                            getCategories(String.valueOf(intentBundleExtras.getInt("CustomerId")), "DineIn");
                            deliveryTypeForCheckout = "DineIn";
                            if (isEditPhoneOrder) {
                                loadPhoneOrderItem(intentBundleExtras);
                            } else {
                                loadTableItem(intentBundleExtras);
                            }
                            break;
                        case "WalkIn":
                            walkInTab.setBackgroundResource(R.drawable.sqaure_border_green);
                            collectionTab.setBackgroundResource(R.drawable.square_border_25);
                            deliveryTab.setBackgroundResource(R.drawable.square_border_25);
                            getCategories(String.valueOf(intentBundleExtras.getInt("CustomerId")), "WalkIn");
                            deliveryTypeForCheckout = "WalkIn";
                            if (isEditPhoneOrder) {
                                loadPhoneOrderItem(intentBundleExtras);
                            }
                            break;
                    }

                    // Flips the list/grid preference and stores it in session. It reads the value
                    // back so the field matches what was saved. It then reloads the categories for
                    // the current type, so recipes are redrawn in the new layout.
                    listOrGridTab.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isPhoneOrderRecipesInListWithoutGrid) {
                                session.setIsPhoneOrderRecipesInListWithoutGrid(false);
                                isPhoneOrderRecipesInListWithoutGrid = session.getIsPhoneOrderRecipesInListWithoutGrid();
                                listOrGridImageView.setImageDrawable(getResources().getDrawable(R.drawable.phoneorder_list_icon));
                            } else {
                                session.setIsPhoneOrderRecipesInListWithoutGrid(true);
                                isPhoneOrderRecipesInListWithoutGrid = session.getIsPhoneOrderRecipesInListWithoutGrid();
                                listOrGridImageView.setImageDrawable(getResources().getDrawable(R.drawable.phoneorder_grid_icon));
                            }
                            // Switches on the current tab selection, not the type the screen was
                            // opened with. The backgrounds and the type are reassigned to the
                            // values they already hold.
                            switch (deliveryTypeForCheckout) {
                                case "Delivery":
                                    deliveryTab.setBackgroundResource(R.drawable.sqaure_border_green);
                                    collectionTab.setBackgroundResource(R.drawable.square_border_25);
                                    walkInTab.setBackgroundResource(R.drawable.square_border_25);
                                    getCategories(String.valueOf(intentBundleExtras.getInt("CustomerId")), "Delivery");
                                    deliveryTypeForCheckout = "Delivery";
                                    break;
                                case "Pickup":
                                    collectionTab.setBackgroundResource(R.drawable.sqaure_border_green);
                                    deliveryTab.setBackgroundResource(R.drawable.square_border_25);
                                    walkInTab.setBackgroundResource(R.drawable.square_border_25);
                                    getCategories(String.valueOf(intentBundleExtras.getInt("CustomerId")), "Pickup");
                                    deliveryTypeForCheckout = "Pickup";
                                    break;
                                case "DineIn":
                                    tableAllocationTab.setBackgroundResource(R.drawable.sqaure_border_green);
                                    getCategories(String.valueOf(intentBundleExtras.getInt("CustomerId")), "DineIn");
                                    deliveryTypeForCheckout = "DineIn";
                                    break;
                                case "WalkIn":
                                    walkInTab.setBackgroundResource(R.drawable.sqaure_border_green);
                                    collectionTab.setBackgroundResource(R.drawable.square_border_25);
                                    deliveryTab.setBackgroundResource(R.drawable.square_border_25);
                                    getCategories(String.valueOf(intentBundleExtras.getInt("CustomerId")), "WalkIn");
                                    deliveryTypeForCheckout = "WalkIn";
                                    break;
                            }
                        }
                    });


                    refreshTab.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // If the overall cache and at least one of the category, section
                                // or recipe caches are on, refresh goes through getCacheConfig().
                                // Otherwise categories are requested again directly for the
                                // current type.
                                if (PhoneOrderLanding.isOverallCacheEnabled && (PhoneOrderLanding.isCategoryCacheEnabled || PhoneOrderLanding.isSectionCacheEnabled || PhoneOrderLanding.isRecipeCacheEnabled)) {
                                    getCacheConfig();
                                } else {
                                    switch (deliveryTypeForCheckout) {
                                        case "Delivery":
                                            deliveryTab.setBackgroundResource(R.drawable.sqaure_border_green);
                                            collectionTab.setBackgroundResource(R.drawable.square_border_25);
                                            walkInTab.setBackgroundResource(R.drawable.square_border_25);
                                            getCategories(String.valueOf(intentBundleExtras.getInt("CustomerId")), "Delivery");
                                            deliveryTypeForCheckout = "Delivery";
                                            break;
                                        case "Pickup":
                                            collectionTab.setBackgroundResource(R.drawable.sqaure_border_green);
                                            deliveryTab.setBackgroundResource(R.drawable.square_border_25);
                                            walkInTab.setBackgroundResource(R.drawable.square_border_25);
                                            getCategories(String.valueOf(intentBundleExtras.getInt("CustomerId")), "Pickup");
                                            deliveryTypeForCheckout = "Pickup";
                                            break;
                                        case "DineIn":
                                            tableAllocationTab.setBackgroundResource(R.drawable.sqaure_border_green);
                                            getCategories(String.valueOf(intentBundleExtras.getInt("CustomerId")), "DineIn");
                                            deliveryTypeForCheckout = "DineIn";
                                            break;
                                        case "WalkIn":
                                            walkInTab.setBackgroundResource(R.drawable.sqaure_border_green);
                                            collectionTab.setBackgroundResource(R.drawable.square_border_25);
                                            deliveryTab.setBackgroundResource(R.drawable.square_border_25);
                                            getCategories(String.valueOf(intentBundleExtras.getInt("CustomerId")), "WalkIn");
                                            deliveryTypeForCheckout = "WalkIn";
                                            break;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    finish();
                    Log.wtf("CreateOrder -> initialization -> ", "unable to find deliveryTag value, closing activity");
                    Toast.makeText(this, "Unable to get delivery type, please try again.", Toast.LENGTH_SHORT).show();
                }

                // the deliveryTypeForCheckout will get updated onClick listener of this tab
                Log.wtf("CreateOrder -> initialization -> ", "deliveryTypeForCheckout -> " + deliveryTypeForCheckout);

                // Acts only when home delivery is enabled. The highlight and checkout type change
                // before the cart cleanup, so they take effect even if the cleanup throws.
                // Categories are then reloaded for delivery either way.
                deliveryTab.setOnClickListener(v -> {

                    if (PhoneOrderLanding.isHomeDeliveryEnabled) {
                        deliveryTab.setBackgroundResource(R.drawable.sqaure_border_green);
                        collectionTab.setBackgroundResource(R.drawable.square_border_25);
                        walkInTab.setBackgroundResource(R.drawable.square_border_25);
                        deliveryTypeForCheckout = "Delivery";
                        Log.wtf("CreateOrder -> initialization -> ", "deliveryTab clicked -> deliveryTypeForCheckout -> " + deliveryTypeForCheckout);
                        try {
                            // Not to check if nothing is in cart
                            if (localDatabase.getOrderCount() > 0) {
                                boolean isCartEmptyOnTabChangeEnabled = session.getPhoneOrderEmptyCartOnDeliveryTabChange();
                                if (isCartEmptyOnTabChangeEnabled) {
                                    // Remove all from cart
                                    boolean isCartCleaned = localDatabase.deleteOrdersData();
                                    Log.wtf("CreateOrder -> initialization() -> deliveryTab.setOnClickListener -> ", "is cart cleaned ? -> " + isCartCleaned);
                                    // The notice appears only when the delete reports success.
                                    if (isCartCleaned) {
                                        Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Items in cart removed due to switching delivery type.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.itemRemovedColor));
                                    }
                                } else {
                                    List<CreateOrderLocalDBModel> localDBModelList = localDatabase.getAllItems();
                                    for (CreateOrderLocalDBModel dbItem : localDBModelList) {
                                        // Rows with order id -1 are never compared with the recipe
                                        // cache, so they always stay. Rows whose recipe is missing
                                        // from PhoneOrderLanding.cachedRecipeModelArrayList also
                                        // stay, because only a matching cached recipe can remove a
                                        // row.
                                        if (dbItem.getOrderID() != -1) {
                                            for (CreateOrderRecipeModel recipeModel : PhoneOrderLanding.cachedRecipeModelArrayList) {
                                                if (dbItem.getOrderID() == recipeModel.getRecipeId() &&
                                                        !recipeModel.getForDelivery()) {
                                                    Log.wtf("CreateOrder -> recipeModel.getRecipeTitle() - ", recipeModel.getRecipeTitle());
                                                    Log.wtf("CreateOrder -> dbItem.getProductTitle() - ", dbItem.getProductTitle());
                                                    localDatabase.deleteRow(dbItem.getId(), dbItem.getOrderID(), dbItem.getOrderCategory(), dbItem.getOrderExtras(), dbItem.getOrderMarkers(), dbItem.getOrderNotes());
                                                }
                                            }
                                        }
                                    }
                                }
                                Log.wtf("CreateOrder -> checkAndResetCartAdapter - ", "Called");
                                // Refreshes the cart view after either kind of removal. It is
                                // skipped when the cart was already empty.
                                checkAndResetCartAdapter();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Log.wtf("CreateOrder -> getCategories - ", "Called");
                        getCategories(String.valueOf(intentBundleExtras.getInt("CustomerId")), "Delivery");

                    } else {
                        Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Delivery orders are off in order settings.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                    }
                });

                collectionTab.setOnClickListener(v -> {

                    // Follows the same rules as the delivery tab, but an item is kept only if its
                    // cached recipe is available for collection.
                    if (PhoneOrderLanding.isClickAndCollectEnabled) {
                        deliveryTab.setBackgroundResource(R.drawable.square_border_25);
                        walkInTab.setBackgroundResource(R.drawable.square_border_25);
                        collectionTab.setBackgroundResource(R.drawable.sqaure_border_green);
                        deliveryTypeForCheckout = "Pickup";
                        Log.wtf("CreateOrder -> initialization -> ", "collectionTab clicked -> deliveryTypeForCheckout -> " + deliveryTypeForCheckout);
                        try {
                            // Not to check if nothing is in cart
                            if (localDatabase.getOrderCount() > 0) {
                                boolean isCartEmptyOnTabChangeEnabled = session.getPhoneOrderEmptyCartOnDeliveryTabChange();
                                if (isCartEmptyOnTabChangeEnabled) {
                                    // Remove all from cart
                                    boolean isCartCleaned = localDatabase.deleteOrdersData();
                                    Log.wtf("CreateOrder -> initialization() -> collectionTab.setOnClickListener -> ", "is cart cleaned ? -> " + isCartCleaned);
                                    if (isCartCleaned) {
                                        Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Items in cart removed due to switching delivery type.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.itemRemovedColor));
                                    }
                                } else {
                                    List<CreateOrderLocalDBModel> localDBModelList = localDatabase.getAllItems();
                                    for (CreateOrderLocalDBModel dbItem : localDBModelList) {
                                        Log.wtf("dbItem.getOrderID() -> ", "" + dbItem.getOrderID() + " - " + dbItem.getProductTitle());
                                        if (dbItem.getOrderID() != -1) {
                                            for (CreateOrderRecipeModel recipeModel : PhoneOrderLanding.cachedRecipeModelArrayList) {
                                                if (dbItem.getOrderID() == recipeModel.getRecipeId()) {
                                                    Log.wtf("recipeModel.getForCollection() -> ", "" + recipeModel.getForCollection() + " - " + recipeModel.getRecipeTitle());
                                                    if (!recipeModel.getForCollection()) {
                                                        localDatabase.deleteRow(dbItem.getId(), dbItem.getOrderID(), dbItem.getOrderCategory(), dbItem.getOrderExtras(), dbItem.getOrderMarkers(), dbItem.getOrderNotes());
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                checkAndResetCartAdapter();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Log.wtf("dbItem.getOrderID() -> ", "getCategories called");
                        getCategories(String.valueOf(intentBundleExtras.getInt("CustomerId")), "Pickup");
                    } else {
                        Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Collection orders are off in order settings.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                    }

                });

                walkInTab.setOnClickListener(v -> {

                    // Follows the same rules as the delivery tab, filtering on walk-in
                    // availability.
                    if (PhoneOrderLanding.isWalkInActive) {
                        deliveryTab.setBackgroundResource(R.drawable.square_border_25);
                        walkInTab.setBackgroundResource(R.drawable.sqaure_border_green);
                        collectionTab.setBackgroundResource(R.drawable.square_border_25);
                        deliveryTypeForCheckout = "WalkIn";
                        Log.wtf("CreateOrder -> initialization -> ", "walkInTab clicked -> deliveryTypeForCheckout -> " + deliveryTypeForCheckout);
                        try {
                            // Not to check if nothing is in cart
                            if (localDatabase.getOrderCount() > 0) {
                                boolean isCartEmptyOnTabChangeEnabled = session.getPhoneOrderEmptyCartOnDeliveryTabChange();
                                if (isCartEmptyOnTabChangeEnabled) {
                                    // Remove all from cart
                                    boolean isCartCleaned = localDatabase.deleteOrdersData();
                                    Log.wtf("CreateOrder -> initialization() -> walkInTab.setOnClickListener -> ", "is cart cleaned ? -> " + isCartCleaned);
                                    if (isCartCleaned) {
                                        Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Items in cart removed due to switching delivery type.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.itemRemovedColor));
                                    }
                                } else {
                                    List<CreateOrderLocalDBModel> localDBModelList = localDatabase.getAllItems();
                                    for (CreateOrderLocalDBModel dbItem : localDBModelList) {
                                        if (dbItem.getOrderID() != -1) {
                                            for (CreateOrderRecipeModel recipeModel : PhoneOrderLanding.cachedRecipeModelArrayList) {
                                                if (dbItem.getOrderID() == recipeModel.getRecipeId() &&
                                                        !recipeModel.getForWalkIn()) {
                                                    localDatabase.deleteRow(dbItem.getId(), dbItem.getOrderID(), dbItem.getOrderCategory(), dbItem.getOrderExtras(), dbItem.getOrderMarkers(), dbItem.getOrderNotes());
                                                }
                                            }
                                        }
                                    }
                                }

                                checkAndResetCartAdapter();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        getCategories(String.valueOf(intentBundleExtras.getInt("CustomerId")), "WalkIn");
                    } else {
                        Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Collection orders are off in order settings.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                    }

                });

                // These listeners use deliveryTypeString, the type from the intent, not
                // deliveryTypeForCheckout. Search and closing the search keep using the type the
                // screen was opened with, even after a tab switch. Every keystroke runs a search,
                // and returning false leaves SearchView's default handling in place.
                if (PhoneOrderLanding.isPhoneOrderSearchEnabled) {
                    searchView.setVisibility(View.VISIBLE);
                    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                        @Override
                        public boolean onQueryTextSubmit(String query) {
                            searchRecipes(query, deliveryTypeString);
                            return false;
                        }

                        @Override
                        public boolean onQueryTextChange(String newText) {
                            searchRecipes(newText, deliveryTypeString);
                            return false;
                        }
                    });

                    searchView.setOnCloseListener(new SearchView.OnCloseListener() {
                        @Override
                        public boolean onClose() {
                            // Closing the search reloads the full category list.
                            getCategories(String.valueOf(intentBundleExtras.getInt("CustomerId")), deliveryTypeString);
                            return false;
                        }
                    });
                } else {
                    searchView.setVisibility(View.GONE);
                }


                // Checkout button click
                checkoutButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {

                            Log.wtf("CreateOrder checkout button clicked -> ", "cartTotalAmount is -> " + cartTotalAmount);
                            Log.wtf("CreateOrder checkout button clicked -> ", "PhoneOrderLanding.minimumDeliveryOrderAmount is -> " + PhoneOrderLanding.minimumDeliveryOrderAmount);
                            Log.wtf("CreateOrder checkout button clicked -> ", "PhoneOrderLanding.minimumCollectionOrderAmount is -> " + PhoneOrderLanding.minimumCollectionOrderAmount);
                            // Each type has its own minimum spend, checked with a strict
                            // less-than. With a minimum of 10, a cart of 9.99 is stopped and 10.00
                            // goes through. DineIn has no minimum here.
                            if (deliveryTypeForCheckout != null && deliveryTypeForCheckout.equals("Delivery") && cartTotalAmount < PhoneOrderLanding.minimumDeliveryOrderAmount) {
                                Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Minimum spend for home delivery order is £" + PhoneOrderLanding.minimumDeliveryOrderAmount + ". Add more item in cart to continue.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.ColorMustard));
                                return;
                            } else if (deliveryTypeForCheckout != null && deliveryTypeForCheckout.equals("Pickup") && cartTotalAmount < PhoneOrderLanding.minimumCollectionOrderAmount) {
                                Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Minimum spend for collection order is £" + PhoneOrderLanding.minimumCollectionOrderAmount + ". Add more item in cart to continue.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.ColorMustard));
                                return;
                            } else if (deliveryTypeForCheckout != null && deliveryTypeForCheckout.equals("WalkIn") && cartTotalAmount < PhoneOrderLanding.minWalkInOrderAmount) {
                                Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Minimum spend for walk-in order is £" + PhoneOrderLanding.minWalkInOrderAmount + ". Add more item in cart to continue.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.ColorMustard));
                                return;
                            }

                            try {
                                Log.wtf("CreateOrder checkout button clicked -> ", "cartTotalAmount & minimumDeliveryOrderAmount & minimumCollectionOrderAmount checks passed -> moving to new Checkout -> ");
                                Log.wtf("CreateOrder -> initialization -> ", "deliveryTypeForCheckout -> checkout Button -> " + deliveryTypeForCheckout);
                                Log.wtf("CreateOrder -> initialization -> ", "tables json array foe checkout -> checkout Button -> " + getTableJArray(selectedTablesList).toString());

                                // Builds the table ids sent to checkout. All spaces are removed
                                // from a joined-table token. If it holds a colon, only the part
                                // before the first colon is parsed as a JSON array: "[3, 4]:1"
                                // becomes "[3,4]:1", then "[3,4]", which gives tables 3 and 4. A
                                // token without a colon is parsed whole. An empty or blank token
                                // falls back to the single table id. With no table model the array
                                // stays empty. A token that is not a JSON array throws here, and
                                // the catch below only logs it, so checkout does not start.
                                JSONArray tableJsonArray = new JSONArray();
                                if (tableOrderDBModel != null) {
                                    if (tableOrderDBModel.getJoinTableToken() != null && !tableOrderDBModel.getJoinTableToken().trim().replace(" ", "").isEmpty()) {
                                        if (tableOrderDBModel.getJoinTableToken().trim().replace(" ", "").contains(":")) {
                                            String tableIdsJson = tableOrderDBModel.getJoinTableToken().trim().replace(" ", "").split(":")[0];
                                            tableJsonArray = new JSONArray(tableIdsJson);
                                        } else {
                                            String tableIdsJson = tableOrderDBModel.getJoinTableToken().trim().replace(" ", "");
                                            tableJsonArray = new JSONArray(tableIdsJson);
                                        }
                                    } else {
                                        tableJsonArray.put(tableOrderDBModel.getTableId());
                                    }
                                }
                                Log.wtf("CreateOrder - > checkout button clicked -> ", " Bundle -> " + intentBundleExtras);

                                // Cleared before each checkout and each dine-in action below.
                                myFinalChecker = false;
                                if (!isEditPhoneOrder) {
                                    // A new order passes on all intent extras. It adds the current
                                    // type, the add-or-search tag, the table numbers from
                                    // getTableNumbers() and the table id array built above.
                                    startActivity(new Intent(CreateOrder.this, CheckoutPhoneOrder.class).putExtra("DeliveryType", deliveryTypeForCheckout).putExtras(intentBundleExtras).putExtra("AddOrSearch", addOrSearchCustomer).putExtra("TableString", getTableNumbers()).putExtra("TableJSONArray", tableJsonArray.toString()));
                                } else {
                                    // An edited order takes its table numbers, table ids and guest
                                    // count from the stored order JSON instead. If parsing fails,
                                    // or the order has no dine-in table details, the defaults
                                    // stay: empty table text, 0 guests and the ids built from the
                                    // table model.
                                    String tableString = "";
                                    String orderDetailString = "";
                                    int tableGuestCount = 0;
                                    try {
                                        orderDetailString = intentBundleExtras.getString("OrderDetailJsonString");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (!orderDetailString.isEmpty()) {
                                        OrderDataModel orderDataModel;
                                        try {
                                            // convert json string into data model object using object mapper
                                            ObjectMapper objectMapper = new ObjectMapper();
                                            orderDataModel = objectMapper.readValue(orderDetailString, OrderDataModel.class);

                                            if (orderDataModel.getOrderAndPaymentInfo().getOrderDineIn() != null && orderDataModel.getOrderAndPaymentInfo().getOrderDineIn().getTableDetails() != null) {
                                                tableString = getReservedTableNumbers(orderDataModel.getOrderAndPaymentInfo().getOrderDineIn().getTableDetails());
                                                tableJsonArray = getReservedTableJsonArray(orderDataModel.getOrderAndPaymentInfo().getOrderDineIn().getTableDetails());
                                                tableGuestCount = orderDataModel.getOrderAndPaymentInfo().getOrderDineIn().getGuestCount();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                    // Only this path adds TableCapacity.
                                    startActivity(new Intent(CreateOrder.this, CheckoutPhoneOrder.class).putExtra("DeliveryType", deliveryTypeForCheckout).putExtras(intentBundleExtras).putExtra("AddOrSearch", addOrSearchCustomer).putExtra("TableString", tableString).putExtra("TableCapacity", tableGuestCount).putExtra("TableJSONArray", tableJsonArray.toString()));
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.wtf("CreateOrder checkout button clicked -> ", "exception in checkout activity intent -> Exception -> " + e.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.wtf("CreateOrder checkout button clicked -> ", "in exception catch block. Exception -> " + e.getMessage());
                        }
                    }
                });

                clearAllCartItemsButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Any open confirmation is dismissed first, so repeated taps never
                            // stack two popups.
                            if (clearCartConfirmationPopup != null && clearCartConfirmationPopup.isShowing()) {
                                clearCartConfirmationPopup.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        showClearCartConfirmationPopup();
                    }
                });


                // collapsible show layout on customer tab clicked
                customerTab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The merged customer layout replaces the order layout only when two
                            // conditions hold. Both merge settings must be on. The screen must
                            // have been reached from a new order, caller id, an edited phone order
                            // or an edited table order. Otherwise the tab just shows or hides the
                            // customer header.
                            if (session.getPhoneOrderLandingMergeCustomerAddSearchPostcode() && session.getMergeCustomerAddSearchPostcodeRetainOnCreateOrder() && (isNewOrderBtnClickedFromOrder || isFromCallerId || isEditPhoneOrder || isEditTableOrder)) {
                                createOrderLayoutTwo.setVisibility(View.VISIBLE);
                                createOrderLayoutOne.setVisibility(View.GONE);
                                setPhoneOrderLayoutTwo();
                            } else if (headerLayout.getVisibility() == View.VISIBLE) {
                                headerLayout.setVisibility(View.GONE);
                            } else {
                                headerLayout.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.wtf("CreateOrder -> initialization -> ", "customerTab.setOnClickListener -> catch (Exception e) -> " + e.getMessage());
                        }
                    }
                });

                mergedCustomerDetailToggleBtn.setOnClickListener(v -> {
                    toggleBtn.performClick();
                });

                mergedCustomerDetailBackBtn.setOnClickListener(v -> {
                    createOrderLayoutTwo.setVisibility(View.GONE);
                    createOrderLayoutOne.setVisibility(View.VISIBLE);
                });

                closeHeaderButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        headerLayout.setVisibility(View.GONE);
                    }
                });

                tableAllocationTab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes any open table popups first. tableOrderDBModel is read without a
                        // null check, so it must be set before this tab can be tapped.
                        if (tablesPopup != null && tablesPopup.isShowing()) {
                            tablesPopup.dismiss();
                        }
                        if (tableCapacityPopUp != null && tableCapacityPopUp.isShowing()) {
                            tableCapacityPopUp.dismiss();
                        }
                        // guest count can only be edited for a table that already has a cart
                        boolean hasTableCart = tableOrderDBModel.getCartItemObject() != null && !tableOrderDBModel.getCartItemObject().trim().isEmpty();
                        // Besides an existing table cart, the capacity popup needs a non-edit
                        // table order, the DineIn type and both session settings on.
                        if (hasTableCart && !isEditTableOrder && deliveryTypeForCheckout.equals("DineIn") && session.getDineInTableOrderManualCapacityPopUpEnabled() && session.getDineInOrderEditGuestCountOnCreateOrder()) {
                            showTableCapacityPopUp();
                        }
                    }
                });

                // Complete Notes
                completeNotesButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (overAllOrderNotesPopup != null && overAllOrderNotesPopup.isShowing()) {
                            overAllOrderNotesPopup.dismiss();
                        }
                        showOverAllOrderNotesPopup();
                    }
                });

                // The custom dish button appears only when enabled on the landing screen. The
                // empty argument asks for a plain custom dish.
                if (PhoneOrderLanding.isAddCustomDishEnabled) {
                    addCustomDishBtn.setVisibility(View.VISIBLE);
                    addCustomDishBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (addCustomDishPopup != null && addCustomDishPopup.isShowing()) {
                                addCustomDishPopup.dismiss();
                            }
                            showAddCustomRecipePopup("");
                        }
                    });
                } else {
                    addCustomDishBtn.setVisibility(View.GONE);
                }

                // for custom drink
                if (PhoneOrderLanding.oderConfig != null && PhoneOrderLanding.oderConfig.isPhoneOrderAddCustomDrinkEnabled()) {
                    addCustomDrinkBtn.setVisibility(View.VISIBLE);
                    addCustomDrinkBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (addCustomDishPopup != null && addCustomDishPopup.isShowing()) {
                                addCustomDishPopup.dismiss();
                            }
                            showAddCustomRecipePopup("Drink");
                        }
                    });
                } else {
                    addCustomDrinkBtn.setVisibility(View.GONE);
                }

                startDineInOrderBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myFinalChecker = false;
                        // Start passes true as the third argument. The hold button below passes
                        // false there.
                        startOrUpdateDineInOrder("start", true, true, "start");
                    }
                });

                holdDineInOrderBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myFinalChecker = false;
                        // a table that already has a cart is updated, otherwise a new table order is started
                        if (tableOrderDBModel.getCartItemObject() != null && !tableOrderDBModel.getCartItemObject().trim().isEmpty()) {
                            startOrUpdateDineInOrder("update", true, false, "");
                        } else {
                            startOrUpdateDineInOrder("start", true, false, "");
                        }

                    }
                });

                printDineInOrderBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myFinalChecker = false;
                        // For an edited table or phone order, the kitchen receipt data is prepared
                        // straight away. Otherwise the order is updated first, with "print" as the
                        // last argument.
                        if (isEditTableOrder || isEditPhoneOrder) {
                            preparePrintDataForDineInKitchenReceipt("update", "print");
                        } else {
                            startOrUpdateDineInOrder("update", true, true, "print");
                        }

                    }
                });

                updateDineInOrderBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myFinalChecker = false;
                        // Reset before the comparison below runs, so each update starts from an
                        // empty list. When print on update is on, the third argument is the
                        // comparison result: only updated items, or any change, as session
                        // decides. Otherwise it is false.
                        eposUpdateFinalCartModels = new ArrayList<>();
                        if (session.getDineInTableOrderUpdatePrintOnUpdationEnabled()) {
                            if (session.getDineInTableOrderUpdatePrintOnUpdationOnlyPrintUpdatedItems()) {
                                startOrUpdateDineInOrder("update", true, compareCartItemsForUpdatedItemsChange(), "update");
                            } else {
                                startOrUpdateDineInOrder("update", true, compareCartItemsForAnyChange(), "update");
                            }
                        } else {
                            startOrUpdateDineInOrder("update", true, false, "update");
                        }
                    }
                });

                cancelDineInOrderBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cancelDineInOrderConfirmationPopup != null && cancelDineInOrderConfirmationPopup.isShowing()) {
                            cancelDineInOrderConfirmationPopup.dismiss();
                        }
                        // Any open confirmation was dismissed just above, so only one is ever
                        // shown.
                        showCancelDineInOrderConfirmationPopUp();
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
            finish();
            Toast.makeText(this, "Unable to get complete data, please try again.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * This sets up the customer-details panel for a phone order. It prefills the fields from the
     * intent extras and wires the search, postcode and save buttons. The outer catch means a
     * failure part-way leaves the later listeners unset.
     */
    private void setPhoneOrderLayoutTwo() {
        try {
            mergedCustomerDetailErrorTv.setVisibility(View.GONE);
            mergedCustomerDetailSearchRecyclerview.setVisibility(View.GONE);
            mergedCustomerDetailSearchResultTv.setVisibility(View.VISIBLE);
            mergedCustomerDetailSearchResultProgressBar.setVisibility(View.GONE);
            mergedCustomerDetailOrderBtnTV.setText("Save");
            mergedCustomerDetailOrderBtnIcon.setVisibility(View.GONE);

            // setFilters replaces any filters already on this field. AllCaps makes typed postcodes
            // upper case.
            mergedCustomerDetailPostcodeEt.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

            // This changes only the hint; nothing here enforces the first name when it is marked
            // required.
            mergedCustomerDetailFirstNameEt.setHint(session.getPhoneOrderCustomerPopupFirstNameOptional() ? "First Name (optional)" : "*First Name");
            // Missing extras are shown as empty text rather than "null".
            mergedCustomerDetailFirstNameEt.setText((intentBundleExtras.getString("CustomerFirstName") == null ? "" : intentBundleExtras.getString("CustomerFirstName")));
            mergedCustomerDetailLastNameEt.setText((intentBundleExtras.getString("CustomerLastName") == null ? "" : intentBundleExtras.getString("CustomerLastName")));
            mergedCustomerDetailPhoneEt.setText((intentBundleExtras.getString("CustomerMobile") == null ? "" : intentBundleExtras.getString("CustomerMobile")));
            mergedCustomerDetailEmailEt.setText((intentBundleExtras.getString("CustomerEmail") == null ? "" : intentBundleExtras.getString("CustomerEmail")));
            mergedCustomerDetailPostcodeEt.setText((intentBundleExtras.getString("CustomerAddress_Postcode") == null ? "" : intentBundleExtras.getString("CustomerAddress_Postcode")));
            // This has its own catch so a bad or partial address description does not stop the
            // search buttons and save handler below from being wired. getString throws on the
            // first missing key, so fields before it stay filled and the rest stay empty.
            try {
                String addressDescription = intentBundleExtras.getString("CustomerAddress_AddressDescription");
                if (addressDescription != null && !addressDescription.trim().isEmpty()) {
                    JSONObject descObj = new JSONObject(addressDescription);
                    mergedCustomerDetailHouseNoEt.setText(descObj.getString("houseNo"));
                    mergedCustomerDetailCityEt.setText(descObj.getString("town_or_city"));
                    mergedCustomerDetailAddressEt.setText(descObj.getString("thoroughfare"));
                    mergedCustomerDetailCommentsEt.setText(descObj.getString("comments"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            setCustomerInfoViewsVisibility(
                    mergedCustomerDetailFirstNameLayout, mergedCustomerDetailLastNameLayout,
                    mergedCustomerDetailPhoneLayout, mergedCustomerDetailEmailLayout);

            // Each search button runs the same search with its own field's trimmed text. Empty
            // input shows an error and clears stale results instead of sending a request.
            mergedCustomerDetailFirstNameSearchBtn.setOnClickListener(v -> {
                hideKeyboard(CreateOrder.this);
                if (!mergedCustomerDetailFirstNameEt.getText().toString().trim().isEmpty()) {
                    CustomerSearchResult(mergedCustomerDetailFirstNameEt.getText().toString().trim());
                } else {
                    mergedCustomerDetailErrorTv.setVisibility(View.VISIBLE);
                    mergedCustomerDetailErrorTv.setText("Please enter first name");
                    if (mergedCustomerSearchAdapter != null)
                        mergedCustomerSearchAdapter.clearAdapter();
                }
            });

            mergedCustomerDetailLastNameSearchBtn.setOnClickListener(v -> {
                hideKeyboard(CreateOrder.this);
                if (!mergedCustomerDetailLastNameEt.getText().toString().trim().isEmpty()) {
                    CustomerSearchResult(mergedCustomerDetailLastNameEt.getText().toString().trim());
                } else {
                    mergedCustomerDetailErrorTv.setVisibility(View.VISIBLE);
                    mergedCustomerDetailErrorTv.setText("Please enter last name");
                    if (mergedCustomerSearchAdapter != null)
                        mergedCustomerSearchAdapter.clearAdapter();
                }
            });

            mergedCustomerDetailPhoneSearchBtn.setOnClickListener(v -> {
                hideKeyboard(CreateOrder.this);
                if (!mergedCustomerDetailPhoneEt.getText().toString().trim().isEmpty()) {
                    CustomerSearchResult(mergedCustomerDetailPhoneEt.getText().toString().trim());
                } else {
                    mergedCustomerDetailErrorTv.setVisibility(View.VISIBLE);
                    mergedCustomerDetailErrorTv.setText("Please enter phone no.");
                    if (mergedCustomerSearchAdapter != null)
                        mergedCustomerSearchAdapter.clearAdapter();
                }
            });

            mergedCustomerDetailEmailSearchBtn.setOnClickListener(v -> {
                hideKeyboard(CreateOrder.this);
                if (!mergedCustomerDetailEmailEt.getText().toString().trim().isEmpty()) {
                    CustomerSearchResult(mergedCustomerDetailEmailEt.getText().toString().trim());
                } else {
                    mergedCustomerDetailErrorTv.setVisibility(View.VISIBLE);
                    mergedCustomerDetailErrorTv.setText("Please enter email");
                    if (mergedCustomerSearchAdapter != null)
                        mergedCustomerSearchAdapter.clearAdapter();
                }
            });

            // The postcode row and address lookup apply only to delivery. The spacer views take
            // its place for the other order types.
            if (deliveryTypeForCheckout.equals("Delivery")) {
                mergedCustomerDetailPostcodeMainLayout.setVisibility(View.VISIBLE);
                mergedCustomerDetailLeftSpaceView.setVisibility(View.GONE);
                mergedCustomerDetailRightSpaceView.setVisibility(View.GONE);

                // The auto-search watcher is attached only for delivery orders and only when the
                // session gives a positive character count. At zero, lookup happens only through
                // the find button.
                if (session.getPhoneOrderLandingNoOfCharToAutoSearchPostcode() > 0) {
                    mergedCustomerDetailPostcodeEt.addTextChangedListener(mergedPostcodeTextWatcher);
                }

                mergedCustomerDetailPostcodeFindBtn.setOnClickListener(v -> {
                    hideKeyboard(CreateOrder.this);
                    // Spaces are stripped before both the emptiness check and the lookup, so "AB1
                    // 2CD" is sent as "AB12CD" and an all-space entry counts as empty.
                    if (!mergedCustomerDetailPostcodeEt.getText().toString().trim().replace(" ", "").isEmpty()) {
                        getAddressesForMergedCustomer(mergedCustomerDetailPostcodeEt.getText().toString().trim().replace(" ", ""));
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

            // Blank contact fields are replaced with placeholder values rather than rejected. With
            // both names blank the customer is saved as "No" "Customer", and a blank phone is
            // saved as "Contact N/A".
            mergedCustomerDetailOrderBtn.setOnClickListener(v -> {
                String fName = mergedCustomerDetailFirstNameEt.getText().toString().trim();
                String lName = mergedCustomerDetailLastNameEt.getText().toString().trim();
                String pNumber = mergedCustomerDetailPhoneEt.getText().toString().trim();
                String eMail = mergedCustomerDetailEmailEt.getText().toString().trim();

                CustomerSearchModel customerSearchModel = new CustomerSearchModel();
                // Bundle.getInt returns 0 for a missing key, so a customer who was never looked up
                // gets id 0. The catch covers a missing bundle and falls back to the same 0.
                try {
                    customerSearchModel.setCustomerId(intentBundleExtras.getInt("CustomerId"));
                } catch (Exception e) {
                    e.printStackTrace();
                    customerSearchModel.setCustomerId(0);
                }
                customerSearchModel.setCustomerEmail(eMail.trim().isEmpty() ? "no-reply@orders.example" : eMail);
                customerSearchModel.setCustomerFirstName(fName.trim().isEmpty() ? "No" : fName);
                customerSearchModel.setCustomerLastName(lName.trim().isEmpty() ? "Customer" : lName);
                customerSearchModel.setCustomerMobile(pNumber.trim().isEmpty() ? "Contact N/A" : pNumber);
                customerSearchModel.setCustomerImageUrl(intentBundleExtras.getString("CustomerImageUrl") == null ? "" : intentBundleExtras.getString("CustomerImageUrl"));
                Log.wtf("createOrder -> customerSearchModel.getCustomerId() -> ", "" + customerSearchModel.getCustomerId());
                try {
                    // When no creation time was passed in, the current time is used in
                    // Date.toString() form. This is not the server's format.
                    customerSearchModel.setCustomerCreationTime(
                            intentBundleExtras.getString("CustomerCreationTime") == null ?
                                    Calendar.getInstance().getTime().toString() : intentBundleExtras.getString("CustomerCreationTime"));
                } catch (Exception e) {
                    e.printStackTrace();
                    customerSearchModel.setCustomerCreationTime("");
                }
                customerSearchModel.setFKBrandIdCustomer(session.getBrandId());

                try {
                    customerSearchModel.setOrderCount(intentBundleExtras.getInt("OrderCount"));
                } catch (Exception e) {
                    e.printStackTrace();
                    customerSearchModel.setOrderCount(0);
                }

                try {
                    String houseNo = mergedCustomerDetailHouseNoEt.getText().toString();
                    String thoroughfare = mergedCustomerDetailAddressEt.getText().toString();
                    String city = mergedCustomerDetailCityEt.getText().toString();

                    // A separator is appended only after a non-blank part, so house "12", street
                    // "" and city "Leeds" join to "12, Leeds". The parts are untrimmed; trim is
                    // used only for the emptiness test.
                    houseNo += (houseNo.trim().isEmpty() ? "" : ", ");
                    thoroughfare += (thoroughfare.trim().isEmpty() ? "" : ", ");

                    String address = houseNo + thoroughfare + city;
                    // The postcode is stored in the same space-free form that the lookup uses.
                    String postcode = mergedCustomerDetailPostcodeEt.getText().toString().trim().replace(" ", "");

                    CustomerAddress customerAddress = new CustomerAddress();
                    customerAddress.setAddress(address);
                    customerAddress.setPostcode(postcode);
                    customerAddress.setLatitude(0.0);
                    customerAddress.setLongitude(0.0);
                    customerAddress.setAddressDescription(getAddressDescriptionForMergedCustomer());
                    customerSearchModel.setCustomerAddress(customerAddress);
                } catch (Exception e) {
                    e.printStackTrace();
                    customerSearchModel.setCustomerAddress(null);
                }

                // The model is saved before switching layouts, so layout one sees the updated
                // customer when it becomes visible.
                saveMergedCustomerBundle(customerSearchModel);

                createOrderLayoutOne.setVisibility(View.VISIBLE);
                createOrderLayoutTwo.setVisibility(View.GONE);
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The parameters share the names of the fields and shadow them inside this method. On any
     * exception all four rows are shown, so the user is never left without contact fields.
     */
    private void setCustomerInfoViewsVisibility(LinearLayout mergedCustomerDetailFirstNameLayout, LinearLayout mergedCustomerDetailLastNameLayout,
                                                LinearLayout mergedCustomerDetailPhoneLayout, LinearLayout mergedCustomerDetailEmailLayout) {
        try {
            // Visibility changes only for a new order or a caller-id entry. Otherwise, and for a
            // delivery type other than the three below, the layouts keep their current visibility.
            if (isNewOrderBtnClickedFromOrder || isFromCallerId) {
                switch (deliveryTypeForCheckout) {
                    case "Delivery":
                        mergedCustomerDetailFirstNameLayout.setVisibility(
                                session.getNewDeliveryOrderCustomerPopupShowFirstName() ? View.VISIBLE : View.GONE);
                        mergedCustomerDetailLastNameLayout.setVisibility(
                                session.getNewDeliveryOrderCustomerPopupShowLastName() ? View.VISIBLE : View.GONE);
                        mergedCustomerDetailPhoneLayout.setVisibility(
                                session.getNewDeliveryOrderCustomerPopupShowPhone() ? View.VISIBLE : View.GONE);
                        mergedCustomerDetailEmailLayout.setVisibility(
                                session.getNewDeliveryOrderCustomerPopupShowEmail() ? View.VISIBLE : View.GONE);
                        break;
                    case "Pickup":
                        mergedCustomerDetailFirstNameLayout.setVisibility(
                                session.getNewPickupOrderCustomerPopupShowFirstName() ? View.VISIBLE : View.GONE);
                        mergedCustomerDetailLastNameLayout.setVisibility(
                                session.getNewPickupOrderCustomerPopupShowLastName() ? View.VISIBLE : View.GONE);
                        mergedCustomerDetailPhoneLayout.setVisibility(
                                session.getNewPickupOrderCustomerPopupShowPhone() ? View.VISIBLE : View.GONE);
                        mergedCustomerDetailEmailLayout.setVisibility(
                                session.getNewPickupOrderCustomerPopupShowEmail() ? View.VISIBLE : View.GONE);
                        break;
                    case "WalkIn":
                        mergedCustomerDetailFirstNameLayout.setVisibility(
                                session.getNewWalkInOrderCustomerPopupShowFirstName() ? View.VISIBLE : View.GONE);
                        mergedCustomerDetailLastNameLayout.setVisibility(
                                session.getNewWalkInOrderCustomerPopupShowLastName() ? View.VISIBLE : View.GONE);
                        mergedCustomerDetailPhoneLayout.setVisibility(
                                session.getNewWalkInOrderCustomerPopupShowPhone() ? View.VISIBLE : View.GONE);
                        mergedCustomerDetailEmailLayout.setVisibility(
                                session.getNewWalkInOrderCustomerPopupShowEmail() ? View.VISIBLE : View.GONE);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            mergedCustomerDetailFirstNameLayout.setVisibility(View.VISIBLE);
            mergedCustomerDetailLastNameLayout.setVisibility(View.VISIBLE);
            mergedCustomerDetailPhoneLayout.setVisibility(View.VISIBLE);
            mergedCustomerDetailEmailLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One endpoint serves the name, phone and email searches. The search text is encoded into
     * the URL path after the brand id from the merchant session.
     */
    public void CustomerSearchResult(String fetchCustomerSearchString) {
        hideKeyboard(CreateOrder.this);
        String fetchCustomerSearchUrl = "/api/Customer/searchCustomer/" +
                merchantSession.get("BrandId") + "/" + Uri.encode(fetchCustomerSearchString) + "/time/order/true";
        Log.wtf("PhoneOrderLanding -> getCustomerSearchResult -> search customer url -> ", fetchCustomerSearchUrl);

        mergedCustomerDetailSearchResultProgressBar.setVisibility(View.VISIBLE);
        mergedCustomerDetailSearchResultTv.setVisibility(View.GONE);
        mergedCustomerDetailSearchRecyclerview.setVisibility(View.GONE);
        // The error text view also serves as the "searching" status line and is overwritten by
        // either the results or the failure message.
        mergedCustomerDetailErrorTv.setVisibility(View.VISIBLE);
        mergedCustomerDetailErrorTv.setText("Searching Customer...");
        // Old address results are cleared so that search results and address results are never
        // shown together.
        if (mergedCustomerAddressAdapter != null)
            mergedCustomerAddressAdapter.clearAdapter();

        networkManager.jsonObjectRequest(null, fetchCustomerSearchUrl, Request.Method.GET, new NetworkCallback() {

            @Override
            public void onSuccess(String result) {
                mergedCustomerDetailSearchResultProgressBar.setVisibility(View.GONE);
                try {
                    JSONObject searchCustomerObj = new JSONObject(result);

                    // Results are shown only when the API status is 200 and it reports at least
                    // one customer. A zero count, a non-200 status or a parse error all fall
                    // through to the same failure message.
                    if (searchCustomerObj.getJSONObject("Info").getInt("Status") == 200 &&
                            searchCustomerObj.getInt("NoOfCustomersReturned") > 0) {
                        JSONArray listOfCustomerJsonArray = searchCustomerObj.getJSONArray("ListOfCustomers");
                        ObjectMapper customerObjectMapper = new ObjectMapper();
                        TypeFactory customerTypeFactory = customerObjectMapper.getTypeFactory();
                        CollectionType listOfCustomer = customerTypeFactory.constructCollectionType(List.class, CustomerSearchModel.class);
                        // Jackson builds the list as an ArrayList by default, which this
                        // assignment depends on; any other list type would throw here and end in
                        // the generic failure message.
                        ArrayList<CustomerSearchModel> customerSelfList = customerObjectMapper.readValue(listOfCustomerJsonArray.toString(), listOfCustomer);
                        if (customerSelfList.size() > 0) {
                            mergedCustomerDetailErrorTv.setVisibility(View.GONE);
                            mergedCustomerDetailSearchRecyclerview.setVisibility(View.VISIBLE);
                            // Each successful search replaces the adapter, so earlier results are
                            // dropped rather than merged.
                            mergedCustomerSearchAdapter = new MergedCustomerSearchAdapter(CreateOrder.this, customerSelfList, CreateOrder.this);
                            mergedCustomerDetailSearchRecyclerview.setAdapter(mergedCustomerSearchAdapter);
                        } else {
                            // An empty list shows the same "went wrong" text as a failed request,
                            // so "no match" and "error" look alike to the user.
                            setVisibilityForSearchCustomerApiResult();
                        }
                    } else {
                        setVisibilityForSearchCustomerApiResult();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    setVisibilityForSearchCustomerApiResult();
                }
            }

            @Override
            public void onError(VolleyError error) {
                // The spinner is hidden on every outcome before the result views are set.
                mergedCustomerDetailSearchResultProgressBar.setVisibility(View.GONE);
                setVisibilityForSearchCustomerApiResult();
            }
        });
    }

    /**
     * This puts the panel into its failure state: the placeholder text is shown, the list is
     * hidden, the message is set, and any previous results are cleared.
     */
    private void setVisibilityForSearchCustomerApiResult() {
        mergedCustomerDetailSearchResultTv.setVisibility(View.VISIBLE);
        mergedCustomerDetailSearchRecyclerview.setVisibility(View.GONE);
        mergedCustomerDetailErrorTv.setVisibility(View.VISIBLE);
        mergedCustomerDetailErrorTv.setText("Something went wrong, couldn't get customers.");
        if (mergedCustomerSearchAdapter != null)
            mergedCustomerSearchAdapter.clearAdapter();
    }

    @Override
    public void onMergedCustomerItemClicked(CustomerSearchModel dataSetItem) {

        saveMergedCustomerBundle(dataSetItem);

        try {

            // The postcode watcher is detached while the fields are filled, so setting the
            // postcode here does not start an address search. It is attached and detached under
            // the same condition so the two calls stay paired.
            if (session.getPhoneOrderLandingNoOfCharToAutoSearchPostcode() > 0) {
                mergedCustomerDetailPostcodeEt.removeTextChangedListener(mergedPostcodeTextWatcher);
            }

            mergedCustomerDetailFirstNameEt.setText(dataSetItem.getCustomerFirstName());
            mergedCustomerDetailLastNameEt.setText(dataSetItem.getCustomerLastName());
            mergedCustomerDetailEmailEt.setText(dataSetItem.getCustomerEmail());
            mergedCustomerDetailPhoneEt.setText(dataSetItem.getCustomerMobile());

            String postcode = dataSetItem.getCustomerAddress().getPostcode();
            // A null postcode is shown as an empty field.
            mergedCustomerDetailPostcodeEt.setText(postcode == null ? "" : postcode);

            String address = dataSetItem.getCustomerAddress().getAddressDescription();
            if (address != null && !address.isEmpty()) {

                // The description is the JSON that getAddressDescriptionForMergedCustomer builds,
                // with the same keys. org.json getString throws on a missing key, so the outer
                // catch then stops the fill-in and skips re-attaching the watcher.
                JSONObject jsonObject = new JSONObject(address);

                mergedCustomerDetailHouseNoEt.setText(jsonObject.getString("houseNo"));
                mergedCustomerDetailCityEt.setText(jsonObject.getString("town_or_city"));
                mergedCustomerDetailAddressEt.setText(jsonObject.getString("thoroughfare"));
                mergedCustomerDetailCommentsEt.setText(jsonObject.getString("comments"));

                district = jsonObject.getString("district") == null ? "" : jsonObject.getString("district").trim();

                // These three are read in their own try, so a missing key here still leaves the
                // fields above filled in. Any part not yet read keeps its earlier value.
                try {
                    locality = jsonObject.getString("locality") == null ? "" : jsonObject.getString("locality").trim();
                    county = jsonObject.getString("county") == null ? "" : jsonObject.getString("county").trim();
                    country = jsonObject.getString("country") == null ? "" : jsonObject.getString("country").trim();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {

                // Only house number and comments are cleared. Street and city keep whatever they
                // already hold.
                mergedCustomerDetailHouseNoEt.setText("");
                mergedCustomerDetailCommentsEt.setText("");

            }

            if (session.getPhoneOrderLandingNoOfCharToAutoSearchPostcode() > 0) {
                mergedCustomerDetailPostcodeEt.addTextChangedListener(mergedPostcodeTextWatcher);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Looks up addresses for a postcode. While the request runs, the error text doubles as a
     * "Searching" status and the result list stays hidden. Old customer and address results are
     * cleared first.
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

            JSONObject object = new JSONObject();

            try {
                object.put("BrandId", session.getBrandId());
                object.put("Postcode", postcode);
                object.put("ProductOrderDetail", new JSONArray());
                object.put("RecipeOrderDetail", new JSONArray());
                object.put("IsBusiness", true);
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(this, "Unable to make object. Please try again.", Toast.LENGTH_SHORT).show();
                return;
            }

            String url = "/api/CustomerAddress/getAddress";

            Log.wtf("PhoneOrderLanding -> getAddressesForMergedCustomer -> : /api -> url -> ", url);
            Log.wtf("PhoneOrderLanding -> getAddressesForMergedCustomer -> : /api -> object -> ", object.toString());


            // The outcome is read from Info.Status in the body, not
            // from the HTTP status.
            networkManager.jsonObjectRequest(object, url, Request.Method.POST, new NetworkCallback() {
                @Override
                public void onSuccess(String response) {

                    Log.wtf("PhoneOrderLanding -> getAddressesForMergedCustomer -> API response -> ", response);

                    try {

                        JSONObject jObj = new JSONObject(response);
                        JSONObject infoObj = jObj.getJSONObject("Info");
                        if (infoObj.getInt("Status") == 200) {

                            JSONArray data = jObj.getJSONArray("addresses");

                            // use jackson lib
                            ObjectMapper objectMapper = new ObjectMapper();
                            TypeFactory typeFactory = objectMapper.getTypeFactory();
                            CollectionType collectionType = typeFactory.constructCollectionType(List.class, MergedCustomerAddressModel.class);
                            // The list is parsed before the length check. A parse failure lands in
                            // the outer catch and shows the generic error.
                            ArrayList<MergedCustomerAddressModel> mergedCustomerAddressModelList = objectMapper.readValue(data.toString(), collectionType);

                            if (data.length() > 0) {

                                mergedCustomerDetailErrorTv.setVisibility(View.GONE);

                                Helper helper = new Helper();
                                // The street and town prefilled into the form come from the helper
                                // across all returned addresses. Locality, county and country come
                                // from the first entry only.
                                String addressLine1 = helper.getMostRepeatedAttribute(data, "thoroughfare").trim();
                                String town_or_city = helper.getMostRepeatedAttribute(data, "town_or_city").trim();
                                district = helper.getMostRepeatedAttribute(data, "district").trim();

                                try {
                                    locality = data.getJSONObject(0).getString("locality").trim();
                                    county = data.getJSONObject(0).getString("county").trim();
                                    country = data.getJSONObject(0).getString("country").trim();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                mergedCustomerDetailAddressEt.setText(addressLine1);
                                // City field holds town and district joined, e.g. "Town" and
                                // "Dist" give "Town, Dist". An empty district leaves a trailing ",
                                // ".
                                mergedCustomerDetailCityEt.setText(town_or_city + ", " + district);
                                mergedCustomerDetailSearchRecyclerview.setVisibility(View.VISIBLE);

                                // Sorted before the adapter is built, so rows appear in the
                                // comparator's order.
                                Collections.sort(mergedCustomerAddressModelList, Helper::compareInteger);

                                // A new adapter replaces the old one on each search. It is kept in
                                // the field so the next search can clear it.
                                mergedCustomerAddressAdapter = new MergedCustomerAddressAdapter(CreateOrder.this, mergedCustomerAddressModelList, CreateOrder.this);

                                mergedCustomerDetailSearchRecyclerview.setAdapter(mergedCustomerAddressAdapter);

                            } else {
                                mergedCustomerDetailErrorTv.setText("No Result Found.");
                                mergedCustomerDetailSearchResultTv.setVisibility(View.VISIBLE);
                                mergedCustomerDetailSearchRecyclerview.setVisibility(View.GONE);
                            }

                        } else {

                            // 400 and other non-200 statuses are handled the same way apart from
                            // the fallback text. A blank server message leaves "Searching
                            // addresses..." on screen.
                            if (infoObj.getInt("Status") == 400) {
                                try {

                                    String message = infoObj.getString("Message");
                                    if (message != null && !message.trim().isEmpty()) {
                                        mergedCustomerDetailErrorTv.setText(message);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    mergedCustomerDetailErrorTv.setText("Status 400, Please try again.");
                                }

                                mergedCustomerDetailSearchResultTv.setVisibility(View.VISIBLE);
                                mergedCustomerDetailSearchRecyclerview.setVisibility(View.GONE);
                            } else {
                                try {

                                    String message = infoObj.getString("Message");
                                    if (message != null && !message.trim().isEmpty()) {
                                        mergedCustomerDetailErrorTv.setText(message);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    mergedCustomerDetailErrorTv.setText("Status NOT 200, Please try again.");
                                }

                                mergedCustomerDetailSearchResultTv.setVisibility(View.VISIBLE);
                                mergedCustomerDetailSearchRecyclerview.setVisibility(View.GONE);
                            }

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        mergedCustomerDetailErrorTv.setText("Some error occurred, Please try again.");
                        mergedCustomerDetailSearchResultTv.setVisibility(View.VISIBLE);
                        mergedCustomerDetailSearchRecyclerview.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onError(VolleyError error) {

                    error.printStackTrace();

                    NetworkResponse response = error.networkResponse;
                    // The server message is shown only for a 401 with a body. Any other failure
                    // keeps the current error text and only switches visibility.
                    if (response != null && response.data != null && response.statusCode == 401 /*UNAUTHORIZED*/) {
                        String errorStr = new String(response.data);
                        try {
                            JSONObject errorObj = new JSONObject(errorStr);
                            mergedCustomerDetailErrorTv.setText(errorObj.getString("Message"));
                        } catch (JSONException e) {
                            e.printStackTrace();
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

    @Override
    public void onMergedAddressItemClicked(MergedCustomerAddressModel dataSetItem) {

        try {

            String addressLine1 = dataSetItem.getThoroughfare() == null ? "" : dataSetItem.getThoroughfare().trim();
            String addressLine2 = dataSetItem.getTownOrCity() == null ? "" : dataSetItem.getTownOrCity().trim();
            district = dataSetItem.getDistrict() == null ? "" : dataSetItem.getDistrict().trim();

            try {
                locality = dataSetItem.getLocality() == null ? "" : dataSetItem.getLocality().trim();
                county = dataSetItem.getCounty() == null ? "" : dataSetItem.getCounty().trim();
                country = dataSetItem.getCountry() == null ? "" : dataSetItem.getCountry().trim();
            } catch (Exception e) {
                e.printStackTrace();
            }

            String buildingNo = dataSetItem.getBuildingNumber() == null ? "" : dataSetItem.getBuildingNumber().trim();
            String buildingName = dataSetItem.getBuildingName() == null ? "" : dataSetItem.getBuildingName().trim();
            String subBuildingName = dataSetItem.getSubBuildingName() == null ? "" : dataSetItem.getSubBuildingName().trim();

            // The building name falls back to the sub-building name when it is blank.
            if (buildingName.trim().isEmpty()) {
                buildingName = subBuildingName.trim();
            }

            // House number joins number and name. For example, "12" and "Flat 3" give "12 Flat 3",
            // while a blank number with "Rose House" gives "Rose House".
            if (buildingNo.trim().isEmpty()) {
                buildingNo = buildingName.trim();
            } else {
                buildingNo = buildingNo.trim() + " " + buildingName.trim();
            }

            mergedCustomerDetailHouseNoEt.setText(buildingNo);
            mergedCustomerDetailAddressEt.setText(addressLine1);
            mergedCustomerDetailCityEt.setText(addressLine2 + ", " + district);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the stored address JSON from the form fields and the kept address parts. It returns
     * an empty string if building it throws.
     */
    private String getAddressDescriptionForMergedCustomer() {

        String address = "";

        try {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("houseNo", mergedCustomerDetailHouseNoEt.getText().toString().trim());
            jsonObject.put("thoroughfare", mergedCustomerDetailAddressEt.getText().toString().trim());
            jsonObject.put("locality", locality.trim());
            jsonObject.put("town_or_city", mergedCustomerDetailCityEt.getText().toString().trim());
            jsonObject.put("county", county.trim());
            jsonObject.put("district", district.trim());
            jsonObject.put("country", country.trim());
            jsonObject.put("comments", mergedCustomerDetailCommentsEt.getText().toString().trim());

            address = jsonObject.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return address;
    }

    /**
     * Copies the picked customer into the bundle. Null address strings become "" and null
     * coordinates become 0.0.
     */
    private void saveMergedCustomerBundle(CustomerSearchModel dataSetItem) {

        try {
            intentBundleExtras.putInt("CustomerId", dataSetItem.getCustomerId());
            intentBundleExtras.putString("CustomerEmail", dataSetItem.getCustomerEmail());
            intentBundleExtras.putString("CustomerFirstName", dataSetItem.getCustomerFirstName());
            intentBundleExtras.putString("CustomerLastName", dataSetItem.getCustomerLastName());
            intentBundleExtras.putString("CustomerMobile", dataSetItem.getCustomerMobile());
            intentBundleExtras.putString("CustomerImageUrl", dataSetItem.getCustomerImageUrl());
            intentBundleExtras.putString("CustomerCreationTime", dataSetItem.getCustomerCreationTime());
            intentBundleExtras.putInt("FK_BrandId_Customer", dataSetItem.getFKBrandIdCustomer());
            intentBundleExtras.putInt("OrderCount", dataSetItem.getOrderCount());

            intentBundleExtras.putString("CustomerAddress_Address", dataSetItem.getCustomerAddress().getAddress() == null ? "" : dataSetItem.getCustomerAddress().getAddress());
            intentBundleExtras.putString("CustomerAddress_Postcode", dataSetItem.getCustomerAddress().getPostcode() == null ? "" : dataSetItem.getCustomerAddress().getPostcode());
            intentBundleExtras.putDouble("CustomerAddress_Latitude", dataSetItem.getCustomerAddress().getLatitude() == null ? 0.0 : dataSetItem.getCustomerAddress().getLatitude());
            intentBundleExtras.putDouble("CustomerAddress_Longitude", dataSetItem.getCustomerAddress().getLongitude() == null ? 0.0 : dataSetItem.getCustomerAddress().getLongitude());
            intentBundleExtras.putString("CustomerAddress_AddressDescription", dataSetItem.getCustomerAddress().getAddressDescription() == null ? "" : dataSetItem.getCustomerAddress().getAddressDescription().trim());

            // Bundle.getBoolean gives false for a missing key, so this stores an explicit false
            // when the flag was never set.
            intentBundleExtras.putBoolean("IsCustomPostcodeApplied", intentBundleExtras.getBoolean("IsCustomPostcodeApplied"));

            intentBundleExtras.putBoolean("IsNewOrderBtnClickedFromOrder", isNewOrderBtnClickedFromOrder);
            intentBundleExtras.putBoolean("IsFromCallerId", isFromCallerId);

            // The keyboard is hidden once a customer is picked.
            this.hideKeyboard(this);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Compares the current cart in the local database with the snapshot in
     * temporaryLocalDBModelList, matching items by getId(). It builds eposUpdateFinalCartModels
     * with the status "new", "update" or "removed", as allowed by the session print settings. It
     * returns true when at least one such entry was produced.
     */
    private boolean compareCartItemsForUpdatedItemsChange(){

        // A new list is built on every call, so earlier results are never mixed in.
        eposUpdateFinalCartModels = new ArrayList<>();

        boolean checker = false;

        try{

            List<CreateOrderLocalDBModel> currentList = localDatabase.getAllItems();

            // When either list is empty, no item is marked "new" or "update". The removed-items
            // step below still runs, so a cart emptied since the snapshot reports every snapshot
            // item as "removed" if that setting is on.
            if (!currentList.isEmpty() && !temporaryLocalDBModelList.isEmpty()){

                for (int i = 0; i < currentList.size(); i++) {
                    boolean myChecker = false;
                    checkerCondition2:
                    for (int k = 0; k < temporaryLocalDBModelList.size(); k++) {

                        if (currentList.get(i).getId() == temporaryLocalDBModelList.get(k).getId()){

                            myChecker = true;
                            boolean titleUpdated = !temporaryLocalDBModelList.get(k).getProductTitle().trim().equals(currentList.get(i).getProductTitle().trim());
                            // Quantities are compared as doubles parsed from their string form, so
                            // both sides are compared the same way whatever getItemQuantity()
                            // returns.
                            boolean quantityUpdated = Double.parseDouble(String.valueOf(temporaryLocalDBModelList.get(k).getItemQuantity())) !=
                                    Double.parseDouble(String.valueOf(currentList.get(i).getItemQuantity()));
                            boolean uncheckedOptionsUpdated = !(temporaryLocalDBModelList.get(k).getOrderExtras().trim().equals(currentList.get(i).getOrderExtras().trim())
                                    && temporaryLocalDBModelList.get(k).getOrderMarkers().trim().equals(currentList.get(i).getOrderMarkers().trim())
                                    && temporaryLocalDBModelList.get(k).getOrderNotes().trim().equals(currentList.get(i).getOrderNotes().trim()));

                            if (titleUpdated || quantityUpdated || uncheckedOptionsUpdated){

                                // An updated item is always taken out of the snapshot below, even
                                // when updated items are not printed. This keeps it from being
                                // reported as "removed".
                                if (session.getDineInTableOrderUpdatePrintOnUpdationIncludeUpdatedItems()){
                                    EPOS_Update_Final_Cart_Model model = new EPOS_Update_Final_Cart_Model(currentList.get(i),"update",
                                            titleUpdated,quantityUpdated,uncheckedOptionsUpdated);

                                    //Only quantity increased: print just the added quantity
                                    if (session.getDineInTableOrderUpdatePrintOnUpdationOnlyPrintUpdatedQuantity() && quantityUpdated
                                            && !titleUpdated && !uncheckedOptionsUpdated && Double.parseDouble(String.valueOf(temporaryLocalDBModelList.get(k).getItemQuantity())) <
                                            Double.parseDouble(String.valueOf(currentList.get(i).getItemQuantity()))){

                                        // Only the added amount is printed when nothing but the
                                        // quantity went up. For example, a snapshot quantity of 2
                                        // and a cart quantity of 5 gives a printed quantity of 3.
                                        double qty = Double.parseDouble(String.valueOf(currentList.get(i).getItemQuantity())) -
                                                Double.parseDouble(String.valueOf(temporaryLocalDBModelList.get(k).getItemQuantity()));

                                        model.getCreateOrderLocalDBModel().setItemQuantity(qty);
                                    }

                                    eposUpdateFinalCartModels.add(model);
                                }

                                // Matched snapshot entries are removed so that whatever is left
                                // after the outer loop is exactly the set of items no longer in
                                // the cart. This method therefore consumes
                                // temporaryLocalDBModelList, and a second call compares against
                                // what is left of it.
                                temporaryLocalDBModelList.remove(temporaryLocalDBModelList.get(k));
                                break checkerCondition2;

                            }else {

                                temporaryLocalDBModelList.remove(temporaryLocalDBModelList.get(k));

                            }


                        }
                    }

                    // get new items in list
                    if (!myChecker){
                        EPOS_Update_Final_Cart_Model model = new EPOS_Update_Final_Cart_Model(currentList.get(i),"new",
                                false,false,false);

                        eposUpdateFinalCartModels.add(model);
                    }

                }
            }

            // now updation in existing items has been checked
            // now add all such temporary list items into final cart list which is removed from cart

            if (session.getDineInTableOrderUpdatePrintOnUpdationIncludeRemovedItems()){
                if (temporaryLocalDBModelList.size() > 0){

                    // After a removal, i-- keeps the index on the element that shifted into slot
                    // i, so each leftover item is added exactly once and the snapshot ends up
                    // empty.
                    for (int i = 0; i < temporaryLocalDBModelList.size(); i++) {
                        EPOS_Update_Final_Cart_Model model = new EPOS_Update_Final_Cart_Model(temporaryLocalDBModelList.get(i),"removed",
                                false,false,false);
                        eposUpdateFinalCartModels.add(model);
                        temporaryLocalDBModelList.remove(temporaryLocalDBModelList.get(i));
                        i--;
                    }
                }

            }

            //update incoming items status
            if (eposUpdateFinalCartModels.size() > 0){

                for (int i = 0; i < eposUpdateFinalCartModels.size(); i++) {
                    switch (eposUpdateFinalCartModels.get(i).getStatus()){
                        case "new":
                            // new item added in cart
                            eposUpdateFinalCartModels.get(i).getCreateOrderLocalDBModel().setProductTitle("<->new<->"+eposUpdateFinalCartModels.get(i).getCreateOrderLocalDBModel().getProductTitle());
                            // The abbreviation is prefixed only when it holds real text: not null,
                            // not blank and not the literal word "null".
                            if (eposUpdateFinalCartModels.get(i).getCreateOrderLocalDBModel().getAbbreviation() != null &&
                                    !eposUpdateFinalCartModels.get(i).getCreateOrderLocalDBModel().getAbbreviation().trim().isEmpty()
                                    && !eposUpdateFinalCartModels.get(i).getCreateOrderLocalDBModel().getAbbreviation().trim().toLowerCase().equals("null")){
                                eposUpdateFinalCartModels.get(i).getCreateOrderLocalDBModel().setAbbreviation("<->new<->" +eposUpdateFinalCartModels.get(i).getCreateOrderLocalDBModel().getAbbreviation());
                            }
                            break;
                        case "update":

                            eposUpdateFinalCartModels.get(i).getCreateOrderLocalDBModel().setProductTitle("<->update<->"+eposUpdateFinalCartModels.get(i).getCreateOrderLocalDBModel().getProductTitle());
                            if (eposUpdateFinalCartModels.get(i).getCreateOrderLocalDBModel().getAbbreviation() != null &&
                                    !eposUpdateFinalCartModels.get(i).getCreateOrderLocalDBModel().getAbbreviation().trim().isEmpty()
                                    && !eposUpdateFinalCartModels.get(i).getCreateOrderLocalDBModel().getAbbreviation().trim().toLowerCase().equals("null")){
                                eposUpdateFinalCartModels.get(i).getCreateOrderLocalDBModel().setAbbreviation("<->update<->" +eposUpdateFinalCartModels.get(i).getCreateOrderLocalDBModel().getAbbreviation());
                            }

                            break;
                        case "removed":
                            eposUpdateFinalCartModels.get(i).getCreateOrderLocalDBModel().setProductTitle("<->removed<->"+eposUpdateFinalCartModels.get(i).getCreateOrderLocalDBModel().getProductTitle());
                            if (eposUpdateFinalCartModels.get(i).getCreateOrderLocalDBModel().getAbbreviation() != null &&
                                    !eposUpdateFinalCartModels.get(i).getCreateOrderLocalDBModel().getAbbreviation().trim().isEmpty()
                                    && !eposUpdateFinalCartModels.get(i).getCreateOrderLocalDBModel().getAbbreviation().trim().toLowerCase().equals("null")){
                                eposUpdateFinalCartModels.get(i).getCreateOrderLocalDBModel().setAbbreviation("<->removed<->" +eposUpdateFinalCartModels.get(i).getCreateOrderLocalDBModel().getAbbreviation());
                            }
                            // A removed line carries no charge on the printout, so its total is
                            // set to 0.0.
                            eposUpdateFinalCartModels.get(i).getCreateOrderLocalDBModel().setTotalPrice(0.0);
                            break;
                    }
                }
            }


        }catch (Exception e){
            e.printStackTrace();
        }

        return eposUpdateFinalCartModels.size() > 0 ? true : checker;
    }

    /**
     * Returns true as soon as any field of any cart line differs from the snapshot. Unlike the
     * method above, it does not modify the snapshot.
     */
    private boolean compareCartItemsForAnyChange(){

        boolean checker = false;

        try{

            List<CreateOrderLocalDBModel> currentList = localDatabase.getAllItems();

            // If either list is empty this reports no change, even when the other list still has
            // items.
            if (currentList.isEmpty() || temporaryLocalDBModelList.isEmpty()){
                return checker;
            }

            //check length
            if (currentList.size() == temporaryLocalDBModelList.size()){

                // The comparison is by position, so the same items in a different order count as a
                // change.
                for (int i = 0; i < temporaryLocalDBModelList.size(); i++) {

                    // 1. check order ID
                    if (temporaryLocalDBModelList.get(i).getOrderID() != currentList.get(i).getOrderID()){
                       return true;
                    }
                    //2. check product title
                    else if (!temporaryLocalDBModelList.get(i).getProductTitle().trim().equals(currentList.get(i).getProductTitle().trim())){
                        return true;
                    }
                    //3. check item quantity
                    else if (Double.parseDouble(String.valueOf(temporaryLocalDBModelList.get(i).getItemQuantity())) !=
                            Double.parseDouble(String.valueOf(currentList.get(i).getItemQuantity()))){
                        return true;
                    }
                    //4. check total price
                    else{

                        // Prices are rounded to two decimals before comparing, so tiny
                        // floating-point differences don't count. For example, 4.499 and 4.5 both
                        // become 4.50. Locale.US keeps "." as the decimal separator, which
                        // parseDouble requires.
                        double tPriceTempModel = Double.parseDouble(String.format(Locale.US, "%.2f",temporaryLocalDBModelList.get(i).getTotalPrice()));
                        double tPriceCurrentModel = Double.parseDouble(String.format(Locale.US, "%.2f",currentList.get(i).getTotalPrice()));
                        if (tPriceTempModel != tPriceCurrentModel){
                            return true;
                        }else {

                          //5. check for order extras
                            if (!temporaryLocalDBModelList.get(i).getOrderExtras().trim().equals(currentList.get(i).getOrderExtras().trim())){
                                return true;
                            }
                            //6. check for order markers
                            else if (!temporaryLocalDBModelList.get(i).getOrderMarkers().trim().equals(currentList.get(i).getOrderMarkers().trim())){
                                return true;
                            }
                            //7. check for order notes
                            else if (!temporaryLocalDBModelList.get(i).getOrderNotes().trim().equals(currentList.get(i).getOrderNotes().trim())){
                                return true;
                            }
                        }
                    }

                }

            }else {
                //number of cart items has changed
                return true;
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        return checker;
    }

    // ---------------------------- Show Confirmation Popup for clear cart ---------------------- //

    private void showClearCartConfirmationPopup(){

        try{
            //inflate the popup window from xml file
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View customView = inflater.inflate(R.layout.decline_noshow_confirmation_popup_layout, null, false);
            //set the popup window width and height at run time
            final DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();

            int width = displayMetrics.widthPixels;
            int height =  displayMetrics.heightPixels;

            //instantiate the popup
            clearCartConfirmationPopup = new PopupWindow(customView, width, height,true);

            // The popup covers the whole screen; the height is then forced to MATCH_PARENT
            // regardless of the display metrics.
            clearCartConfirmationPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            clearCartConfirmationPopup.setOutsideTouchable(false);
            clearCartConfirmationPopup.setOutsideTouchable(true);
            clearCartConfirmationPopup.showAtLocation(customView, Gravity.CENTER, 0, 0);

            // The content view must be focusable in touch mode for its key listener to receive the
            // back key.
            clearCartConfirmationPopup.getContentView().setFocusableInTouchMode(true);
            clearCartConfirmationPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {

                    if (keyCode == KeyEvent.KEYCODE_BACK){

                        try{

                            if (clearCartConfirmationPopup != null){
                                if (clearCartConfirmationPopup.isShowing()){
                                    clearCartConfirmationPopup.dismiss();
                                }
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // The back key is consumed here so it only closes the popup and does not
                        // also act on the activity.
                        return true;
                    }

                    return false;
                }
            });

            final TextView headingTextView = (TextView) customView.findViewById(R.id.idDeclineOrNoShowConfirmationHeadingTextView);
            final TextView yesButton = (TextView) customView.findViewById(R.id.idDeclineOrNoShowConfirmationYesBtn);
            final TextView noButton = (TextView) customView.findViewById(R.id.idDeclineOrNoShowConfirmationNoBtn);

            headingTextView.setText("Are you sure to clear the cart ?");

            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The popup is dismissed first, so it closes even if clearing the database
                    // fails below.
                    try{
                        if (clearCartConfirmationPopup != null){
                            if (clearCartConfirmationPopup.isShowing()){
                                clearCartConfirmationPopup.dismiss();
                            }
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    try{
                        //clear all items from database
                        Log.wtf("CreateOrder -> clearAllCartItemsButton button clicked -> ", "items in database before ---> "+localDatabase.getOrderCount());

                        boolean isDeleted = localDatabase.deleteOrdersData();
                        Log.wtf("CreateOrder -> clearAllCartItemsButton button clicked -> ", "items in database after ---> "+localDatabase.getOrderCount());

                        // The cart adapter is reset only when the delete reports success;
                        // otherwise the cart view is left unchanged.
                        if (isDeleted){

                            //check and reset cart observable
                            checkAndResetCartAdapter();

                            Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity),
                                    "All items in cart are removed.",
                                    "DISMISS",
                                    getResources().getColor(R.color.white),getResources().getColor(R.color.itemRemovedColor));

                        }else{

                            Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity),
                                    "Unable to clear all items from cart.",
                                    "DISMISS",
                                    getResources().getColor(R.color.white),getResources().getColor(R.color.redColor));

                        }

                    }catch (Exception e){
                        e.printStackTrace();

                        Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity),
                                "Unable to clear all items from cart.",
                                "DISMISS",
                                getResources().getColor(R.color.white),getResources().getColor(R.color.redColor));
                    }

                }
            });

            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try{
                        if (clearCartConfirmationPopup != null){
                            if (clearCartConfirmationPopup.isShowing()){
                                clearCartConfirmationPopup.dismiss();
                            }
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });

        }catch (Exception e){

            try{
                if (clearCartConfirmationPopup != null){
                    if (clearCartConfirmationPopup.isShowing()){
                        clearCartConfirmationPopup.dismiss();
                    }
                }

            }catch (Exception ee){
                ee.printStackTrace();
            }
            e.printStackTrace();
        }
    }

    // ---------------------------- Show Confirmation Popup for cancel booked table order ---------------------- //

    private void showCancelDineInOrderConfirmationPopUp(){

        try{
            //inflate the popup window from xml file
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View customView = inflater.inflate(R.layout.decline_noshow_confirmation_popup_layout, null, false);
            //set the popup window width and height at run time
            final DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();

            int width = displayMetrics.widthPixels;
            int height =  displayMetrics.heightPixels;

            //instantiate the popup
            cancelDineInOrderConfirmationPopup = new PopupWindow(customView, width, height,true);

            cancelDineInOrderConfirmationPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            cancelDineInOrderConfirmationPopup.setOutsideTouchable(false);
            cancelDineInOrderConfirmationPopup.setOutsideTouchable(true);
            cancelDineInOrderConfirmationPopup.showAtLocation(customView, Gravity.CENTER, 0, 0);

            // The content view must be focusable in touch mode for its key listener to receive the
            // back key.
            cancelDineInOrderConfirmationPopup.getContentView().setFocusableInTouchMode(true);
            cancelDineInOrderConfirmationPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {

                    if (keyCode == KeyEvent.KEYCODE_BACK){

                        if (cancelDineInOrderConfirmationPopup != null){
                            if (cancelDineInOrderConfirmationPopup.isShowing()){
                                cancelDineInOrderConfirmationPopup.dismiss();
                            }
                        }
                        // The back key is consumed so it only closes the popup.
                        return true;
                    }

                    return false;
                }
            });

            final TextView headingTextView = (TextView) customView.findViewById(R.id.idDeclineOrNoShowConfirmationHeadingTextView);
            final TextView yesButton = (TextView) customView.findViewById(R.id.idDeclineOrNoShowConfirmationYesBtn);
            final TextView noButton = (TextView) customView.findViewById(R.id.idDeclineOrNoShowConfirmationNoBtn);

            headingTextView.setText("Are you sure to \"Cancel\" this orders ?");

            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    //cancel this predefined table booked orders
                    myFinalChecker = false;
                    // myFinalChecker is cleared before cancelDineInOrder(true) is called. The
                    // popup is dismissed only after that call returns.
                    cancelDineInOrder(true);

                    if (cancelDineInOrderConfirmationPopup != null){
                        if (cancelDineInOrderConfirmationPopup.isShowing()){
                            cancelDineInOrderConfirmationPopup.dismiss();
                        }
                    }

                }
            });

            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (cancelDineInOrderConfirmationPopup != null){
                        if (cancelDineInOrderConfirmationPopup.isShowing()){
                            cancelDineInOrderConfirmationPopup.dismiss();
                        }
                    }
                }
            });

        }catch (Exception e){

            if (cancelDineInOrderConfirmationPopup != null){
                if (cancelDineInOrderConfirmationPopup.isShowing()){
                    cancelDineInOrderConfirmationPopup.dismiss();
                }
            }

            e.printStackTrace();
        }
    }



    /**
     * Releases the current table, or the joined tables, through ReleaseTable. If the body cannot
     * be built, it shows a snackbar and returns without a request. On Status 200, or when the
     * response cannot be parsed, the activity finishes. On any other status or a network error it
     * stays open.
     */
    private void cancelDineInOrder(boolean showProgressBar)
    {
        //        /api/BrandTable/ReleaseTable


        JSONObject object = new JSONObject();

        try
        {
            // Integer.parseInt throws NumberFormatException when BrandId is missing or not
            // numeric. That lands in the catch, so a snackbar is shown and nothing is sent.
            object.put("BrandId",Integer.parseInt(merchantSession.get("BrandId")));
            // JSONObject.NULL keeps these keys present with a JSON null value; put(key, null)
            // would remove the key instead.
            object.put("FK_OrderId",JSONObject.NULL);
            object.put("FK_ReservationId",JSONObject.NULL);


            // Send the table list and, where present, the table token
            JSONArray jsonArray = new JSONArray();

            // The token counts only if something remains after trimming and removing every space,
            // so " [4, 7] " is treated as "[4,7]". A null or blank token means a single table, and
            // only getTableId() is sent.
            if(tableOrderDBModel.getJoinTableToken()!=null &&!tableOrderDBModel.getJoinTableToken().trim().replace(" ","").isEmpty())
            {
                // For the case when user is releasing joined table or single table but has already joined before
                if(tableOrderDBModel.getJoinTableToken().trim().replace(" ","").contains(":"))
                {
                    // This means we have a join table which has been "normalized" with a "sub token" key
                    String e[] = tableOrderDBModel.getJoinTableToken().trim().replace(" ","").split(":");
                    // The part before the first ':' must be a JSON array literal. For example,
                    // "[4,7]:..." gives TableList [4,7]. If it is not an array, the JSONException
                    // goes to the catch below, a snackbar is shown and no request is sent. The
                    // JoinTableToken sent is the whole space-stripped token, including the sub
                    // token.
                    jsonArray = new JSONArray(e[0]);
                    object.put("JoinTableToken", tableOrderDBModel.getJoinTableToken().trim().replace(" ",""));  // This is not null or not empty here
                }
                else
                {
                    // The table token has no "sub token" key, so an approximate one is reconstructed here
                    String usableTableToken = tableOrderDBModel.getJoinTableToken().trim().replace(" ","");
                    // With no ':' the whole stripped token must itself parse as a JSON array, or
                    // the request is abandoned through the catch.
                    jsonArray = new JSONArray(usableTableToken);
                    // Key format -> TableToken:BrandId@TableIds@Capacity@UniqueString
                    String TableIDs = usableTableToken.replace("[","").replace("]","");
                    // For example, token "[4,7]", session brand 12 and capacity 6 give
                    // "[4,7]:12@4,7@6@" followed by Helper.getUniqueString(). The brand here comes
                    // from session.getBrandId(), while the BrandId field comes from
                    // merchantSession.
                    String subTokenKey = usableTableToken+":"+session.getBrandId()+"@"+TableIDs+"@"+tableOrderDBModel.getCurrentTableCapacity()+"@"+Helper.getUniqueString();
                    object.put("JoinTableToken",subTokenKey);
                }
            }
            else
            {
                // Case when the user is a single table user and not a joinTable user
                jsonArray.put(tableOrderDBModel.getTableId());
            }
            object.put("TableList",jsonArray);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity),"Unable to cancel table order, please try again.","DISMISS",getResources().getColor(R.color.white),getResources().getColor(R.color.redColor));
            return;
        }

        Log.wtf("CreateOrder -> ","cancelDineInOrder -> Final object for API -> "+object);

        String url = "";
        try
        {
            url = "/api/BrandTable/ReleaseTable";
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(false);
            progressDialog.setMessage("Hang On, cancelling your order....");
            // When showProgressBar is false the dialog is built but never shown. The callbacks
            // check the same flag before dismissing.
            if(showProgressBar)
            {
                try
                {
                    progressDialog.show();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            NetworkCallback callback = new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    try
                    {
                        // Dismissal is guarded by isShowing, and its exceptions are swallowed so
                        // the response is still handled.
                        if(showProgressBar && progressDialog!=null && progressDialog.isShowing())
                        {
                            progressDialog.dismiss();
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    // Response Container
                    try
                    {
                        JSONObject resp = new JSONObject(result);
                        JSONObject Info = resp.getJSONObject("Info");


                        int status = Info.getInt("Status");
                        if(status==200)  // On success, finish the activity
                        {
                            CreateOrder.this.finish();
                            Toast.makeText(CreateOrder.this,"Table Release Success!",Toast.LENGTH_SHORT).show();
                        }
                        else{
                            Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity),"Status NOT 200 - Something went wrong please try again after sometime.","DISMISS",getResources().getColor(R.color.white),getResources().getColor(R.color.redColor));
                        }
                    }
                    catch (Exception  e)
                    {
                        // By default incase of exception, we are proceeding to finish this activity
                        e.printStackTrace();
                        CreateOrder.this.finish();
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    error.printStackTrace();
                    try
                    {
                        if(showProgressBar && progressDialog!=null && progressDialog.isShowing())
                        {
                            progressDialog.dismiss();
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity),"Network Error : please check your internet connection and try again.","DISMISS",getResources().getColor(R.color.white),getResources().getColor(R.color.redColor));
                }
            };
            networkManager.jsonObjectRequest(object,url,Request.Method.POST,callback);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }



    /**
     * tag is expected to be "start" or "update". Any other value sends no TableStartTime and keeps
     * the default progress message. isPrint triggers the kitchen receipt only after a Status 200
     * response, and btnName is passed on to it.
     */
    private void startOrUpdateDineInOrder(final String tag, boolean showProgressBar, boolean isPrint, final String btnName)
    {
        //        /api/BrandTable/ReserveTable
        JSONObject object = new JSONObject();

        try
        {
            object.put("BrandId",Integer.parseInt(merchantSession.get("BrandId")));
            object.put("Module", "Order");
            // Send the table list and, where present, the table token
            JSONArray jsonArray = new JSONArray();

            if(tableOrderDBModel.getJoinTableToken()!=null &&!tableOrderDBModel.getJoinTableToken().trim().replace(" ","").isEmpty())
            {
                // For the case when user is updating joined table or single table but has already joined before
                if(tableOrderDBModel.getJoinTableToken().trim().replace(" ","").contains(":"))
                {
                    // This means we have a join table which has been "normalized" with a "sub token" key
                    String e[] = tableOrderDBModel.getJoinTableToken().trim().replace(" ","").split(":");
                    jsonArray = new JSONArray(e[0]);
                    object.put("JoinTableToken", tableOrderDBModel.getJoinTableToken().trim().replace(" ",""));  // This is not null or not empty here
                }
                else
                {
                    // The table token has no "sub token" key, so an approximate one is reconstructed here
                    String usableTableToken = tableOrderDBModel.getJoinTableToken().trim().replace(" ","");
                    jsonArray = new JSONArray(usableTableToken);
                    // Key format -> TableToken:BrandId@TableIds@Capacity@UniqueString
                    String TableIDs = usableTableToken.replace("[","").replace("]","");
                    String subTokenKey = usableTableToken+":"+session.getBrandId()+"@"+TableIDs+"@"+tableOrderDBModel.getCurrentTableCapacity()+"@"+Helper.getUniqueString();
                    object.put("JoinTableToken",subTokenKey);
                }
            }
            else
            {
                // Case when the user is a single table user and not a joinTable user
                jsonArray.put(tableOrderDBModel.getTableId());
            }
            object.put("TableList",jsonArray);
            // The fixed Locale.UK keeps digits and field order stable regardless of the device
            // locale. The value is device-local time with no zone offset.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.UK);
            final String currentDateandTime = sdf.format(Calendar.getInstance().getTime());
            // For "start" this same string is reused as TableStartTime, so the hold time and the
            // start time are identical.
            object.put("HoldRequestTime",currentDateandTime);

            /*--- Generate the linked cart object and add it to the object above! ---*/
            localDBModelList = localDatabase.getAllItems();
            ObjectMapper mapper=new ObjectMapper();
            String cartString = mapper.writeValueAsString(localDBModelList);
            final JSONArray cartArray = new JSONArray(cartString);
            Log.wtf("CreateOrder -> ","startDineInOrder -> Final object Linked Cart for API -> "+cartArray);
            // The cart goes out as a JSON-encoded string, not a nested array. Parsing the Jackson
            // output into a JSONArray first means malformed output falls into the catch and no
            // request is sent.
            object.put("LinkedCartObject",cartArray.toString());

            // A null note is sent as an empty string; other notes are trimmed.
            object.put("Notes",(tableOrderDBModel.getNotes()==null?"":tableOrderDBModel.getNotes().trim()));
            object.put("CurrentTableCapacity",tableOrderDBModel.getCurrentTableCapacity());
            // This request only holds the order and never proceeds to checkout.
            object.put("ProceedToCheckout",false); //   Always false: this request only holds the order

            if(tag.equals("start"))
            {
                // Starting the order: the start time is the hold request time
                object.put("TableStartTime",currentDateandTime);
            }
            else if(tag.equals("update"))
            {
                // Updating the order: resend the start time the table already has
                if(tableOrderDBModel.getTableStartTime()!=null && !tableOrderDBModel.getTableStartTime().trim().isEmpty())
                {
                    // For "update" the stored start time is resent, so updating the cart does not
                    // reset the table's start time.
                    object.put("TableStartTime",tableOrderDBModel.getTableStartTime().trim());
                }
                else
                {
                    object.put("TableStartTime","");  // Incase of anomaly (getTableStartTime being Null) sending empty
                }
            }
            // Where any of these getters returns null, org.json drops that key rather than sending
            // null.
            object.put("BookingId",tableOrderDBModel.getBookingId());
            object.put("BookingDeposit",tableOrderDBModel.getBookingDeposit());
            object.put("Fk_CustomerId",tableOrderDBModel.getFk_CustomerId());
            object.put("CustomerFirstName",tableOrderDBModel.getCustomerFirstName());
            object.put("CustomerLastName",tableOrderDBModel.getCustomerLastName());
            object.put("CustomerEmail",tableOrderDBModel.getCustomerEmail());
            object.put("CustomerMobile",tableOrderDBModel.getCustomerMobile());
            object.put("MenuOption",menuType);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity),"Unable to start table order, please try again.","DISMISS",getResources().getColor(R.color.white),getResources().getColor(R.color.redColor));
            return;
        }

        Log.wtf("CreateOrder -> ","startDineInOrder -> Final object for API -> "+object);


        String url = "";
        try
        {
            url = "/api/BrandTable/ReserveTable";

            String progressBarMsg = "Hang On .....";

            if(tag.equals("start"))
            {
                progressBarMsg = "Hang On, starting your order...";
            }
            else if(tag.equals("update"))
            {
                progressBarMsg = "Hang On, updating your order...";
            }

            // This runs after the tag checks so that the print message overrides the plain update
            // message.
            if(tag.equals("update") && isPrint)
            {
                progressBarMsg = "Hang On, updating cart for print...";
            }

            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(false);
            progressDialog.setMessage(progressBarMsg);
            if(showProgressBar)
            {
                try
                {
                    progressDialog.show();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            NetworkCallback callback = new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    try
                    {
                        if(showProgressBar && progressDialog!=null && progressDialog.isShowing())
                        {
                            progressDialog.dismiss();
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    // Response Container
                    try
                    {
                        JSONObject resp = new JSONObject(result);
                        JSONObject Info = resp.getJSONObject("Info");


                        int status = Info.getInt("Status");
                        if(status==200)  // On success, finish the activity and print if requested
                        {
                            CreateOrder.this.finish();
                            Toast.makeText(CreateOrder.this,"Cart Update Success!",Toast.LENGTH_SHORT).show();
                            // Printing happens only after the server accepted the cart, so the
                            // receipt matches what was saved.
                            if(isPrint)
                            {
                                preparePrintDataForDineInKitchenReceipt(tag,btnName);
                            }
                        }
                        else{
                            Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity),"Status NOT 200 - Something went wrong please try again after sometime.","DISMISS",getResources().getColor(R.color.white),getResources().getColor(R.color.redColor));
                        }
                    }
                    catch (Exception  e)
                    {
                        // By default incase of exception, we are proceeding to finish this activity
                        e.printStackTrace();
                        CreateOrder.this.finish();
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    error.printStackTrace();
                    try
                    {
                        if(showProgressBar && progressDialog!=null && progressDialog.isShowing())
                        {
                            progressDialog.dismiss();
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity),"Network Error : please check your internet connection and try again.","DISMISS",getResources().getColor(R.color.white),getResources().getColor(R.color.redColor));
                }
            };
            // The request is asynchronous; the progress dialog is dismissed only inside the
            // callbacks.
            networkManager.jsonObjectRequest(object,url,Request.Method.POST,callback);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Builds the dine-in kitchen receipt from the cart items and the table or order details, then
     * hands it to printReceipt. Any failure that is not caught inside shows a toast and nothing is
     * printed.
     */
    private void preparePrintDataForDineInKitchenReceipt(String tableIdGivenAtOrderSelection, String invoiceButtonClickedString){
        try {

            List<OrderItemReceiptModel> orderItemReceiptModels = new ArrayList<>();
            String tableNumber = "";
            int numberOfGuest = 0;


            localDatabase = CreateOrderLocalDB.getInstance(CreateOrder.this);
            localDBModelList = localDatabase.getAllItems();

            //When final cart items exist, they replace the items from the local DB.
            if(eposUpdateFinalCartModels.size() > 0){
                // The list from the local DB is cleared and refilled from the final cart, and the
                // print total is rebuilt at the same time. With no final cart items, the total
                // keeps whatever value it had before.
                localDBModelList.clear();
                dineInOrderItemsFinalTotalForPrint = 0.0;
                for(int i=0; i<eposUpdateFinalCartModels.size(); i++){
                    localDBModelList.add(eposUpdateFinalCartModels.get(i).getCreateOrderLocalDBModel());
                    // The total is the sum of unit price times quantity, for example 4.50 × 2 +
                    // 3.00 × 1 = 12.00.
                    dineInOrderItemsFinalTotalForPrint = dineInOrderItemsFinalTotalForPrint + (eposUpdateFinalCartModels.get(i).getCreateOrderLocalDBModel().getTotalPrice() * eposUpdateFinalCartModels.get(i).getCreateOrderLocalDBModel().getItemQuantity());
                }
            }

            // Items are sorted ascending by printer section display order. Collections.sort is
            // stable, so items with the same order keep their stored order. This runs before
            // custom dishes are moved, so they still end up last.
            Collections.sort(localDBModelList, new Comparator<CreateOrderLocalDBModel>() {
                public int compare(CreateOrderLocalDBModel obj1, CreateOrderLocalDBModel obj2) {
                    return Integer.valueOf(obj1.getPrinterSectionDisplayOrder()).compareTo(obj2.getPrinterSectionDisplayOrder()); // To compare integer values
                }
            });

            //Move the custom dishes to the end of the print receipt
            localDBModelList = setCustomDishesToLast(localDBModelList);

            // Only "Product" and "Recipe" items produce receipt lines. Items of any other category
            // are left out.
            for(CreateOrderLocalDBModel createOrderLocalDBModel : localDBModelList){
                //Handle Product category
                if(createOrderLocalDBModel.getOrderCategory().equals("Product")) {
                    // Each item has its own try, so one bad item is left off the receipt and the
                    // rest still print.
                    try {
                        String productTitle = "";
                        JSONArray extraArrayProduct = null;



                        if (createOrderLocalDBModel.getProductTitle() != null) {
                            productTitle = createOrderLocalDBModel.getProductTitle();
                        }



                        if (createOrderLocalDBModel.getOrderExtras() != null && !createOrderLocalDBModel.getOrderExtras().trim().isEmpty()) {
                            // Extras are parsed only when the string is non-blank. Invalid JSON
                            // drops this product through the catch below.
                            extraArrayProduct = new JSONArray(createOrderLocalDBModel.getOrderExtras());
                        }


                        // Products always print on both front and kitchen, carry no markers or
                        // notes, and use 0 for all display orders.
                        OrderItemReceiptModel orderItemReceiptModel = new OrderItemReceiptModel("Product",
                                productTitle,
                                createOrderLocalDBModel.getPrinterSectionName().trim(),
                                createOrderLocalDBModel.getItemQuantity(),
                                (createOrderLocalDBModel.getTotalPrice() * createOrderLocalDBModel.getItemQuantity()),
                                extraArrayProduct,
                                null,
                                null,
                                "",
                                true,
                                true,
                                true,
                                true,
                                createOrderLocalDBModel.getCategoryId(), 0, 0, 0);

                        orderItemReceiptModels.add(orderItemReceiptModel);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else
                if(createOrderLocalDBModel.getOrderCategory().equals("Recipe")) {

                    JSONArray myExtras = null;
                    JSONArray myMarkers = null;
                    JSONArray myNotes = null;

                    JSONArray finalExtrasJsArray = new JSONArray();

                    try {

                        String spiceExtras = createOrderLocalDBModel.getOrderExtras();
                        String markers = createOrderLocalDBModel.getOrderMarkers();
                        String notes = createOrderLocalDBModel.getOrderNotes();

                        // Parsing happens only when at least one of the three strings is
                        // non-blank. Otherwise all three arrays stay null and the merged array
                        // stays empty.
                        if (
                                (spiceExtras != null && !spiceExtras.trim().isEmpty()) ||
                                        (markers != null && !markers.trim().isEmpty()) ||
                                        (notes != null && !notes.trim().isEmpty())
                                ) {

                            // When the setting is on, extras, markers and notes stay in separate
                            // arrays so they can print below the item. When it is off, all three
                            // are merged into one array in the order extras, markers, notes. Each
                            // parse has its own try, so one blank or invalid string does not stop
                            // the others.
                            if(session.getDineInLocalReceiptPrintMarkersAndNotesBelowItem()){

                                //Extras
                                try {
                                    myExtras = new JSONArray(spiceExtras);
                                }catch (Exception e){e.printStackTrace();}

                                //Markers
                                try {
                                    myMarkers = new JSONArray(markers);
                                }catch (Exception e){e.printStackTrace();}

                                //Notes
                                try {
                                    myNotes = new JSONArray(notes);
                                }catch (Exception e){e.printStackTrace();}
                            }
                            else{
                                //Extras
                                try {
                                    myExtras = new JSONArray(spiceExtras);

                                    for (int i = 0; i < myExtras.length(); i++) {
                                        finalExtrasJsArray.put(myExtras.get(i));
                                    }
                                }catch (Exception e){e.printStackTrace();}

                                //Markers
                                try {
                                    myMarkers = new JSONArray(markers);

                                    for (int i = 0; i < myMarkers.length(); i++) {
                                        finalExtrasJsArray.put(myMarkers.get(i));
                                    }
                                }catch (Exception e){e.printStackTrace();}

                                //Notes
                                try {
                                    myNotes = new JSONArray(notes);

                                    for (int i = 0; i < myNotes.length(); i++) {
                                        finalExtrasJsArray.put(myNotes.get(i));
                                    }
                                }catch (Exception e){e.printStackTrace();}
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        JSONArray extraArrayRecipe;

                        // In below-item mode only the extras go here, because markers and notes
                        // are passed separately. In merged mode an empty merge is sent as null
                        // rather than as an empty array.
                        if(session.getDineInLocalReceiptPrintMarkersAndNotesBelowItem()) {
                            extraArrayRecipe = myExtras;
                        }
                        else{
                            if (finalExtrasJsArray.length() == 0) {
                                extraArrayRecipe = null;
                            } else {
                                extraArrayRecipe = finalExtrasJsArray;
                            }
                        }


                        // The prefix is added only when both the abbreviation and the title are
                        // real values: non-blank and not the literal text "null". "[Free]" is put
                        // before "[Half]", so a title holding both gives "[Free] [Half] " in front
                        // of the abbreviation.
                        String prefixString = "";
                        if (
                                createOrderLocalDBModel.getAbbreviation() != null &&
                                        !createOrderLocalDBModel.getAbbreviation().trim().isEmpty() &&
                                        !createOrderLocalDBModel.getAbbreviation().trim().toLowerCase().equals("null") &&
                                        createOrderLocalDBModel.getProductTitle() != null &&
                                        !createOrderLocalDBModel.getProductTitle().trim().isEmpty() &&
                                        !createOrderLocalDBModel.getProductTitle().trim().toLowerCase().equals("null")
                                ) {


                            if(createOrderLocalDBModel.getProductTitle().contains("[Half]")){
                                prefixString = "[Half] ";
                            }

                            if(createOrderLocalDBModel.getProductTitle().contains("[Free]")){
                                prefixString = "[Free] " + prefixString;
                            }


                        }


                        // A null abbreviation gives "" with no prefix. Each print flag is true
                        // only when its stored value is exactly 1.
                        OrderItemReceiptModel orderItemReceiptModel = new OrderItemReceiptModel("Recipe",
                                    createOrderLocalDBModel.getProductTitle() == null ? "" : createOrderLocalDBModel.getProductTitle(),
                                    createOrderLocalDBModel.getPrinterSectionName().trim(),
                                    createOrderLocalDBModel.getItemQuantity(),
                                    (createOrderLocalDBModel.getTotalPrice() * createOrderLocalDBModel.getItemQuantity()),
                                    extraArrayRecipe,
                                    myMarkers,
                                    myNotes,
                                    createOrderLocalDBModel.getAbbreviation() == null ? "" : prefixString + createOrderLocalDBModel.getAbbreviation(),
                                    createOrderLocalDBModel.getFrontPrint() == 1,
                                    createOrderLocalDBModel.getKitchenPrint() == 1,
                                    createOrderLocalDBModel.getFrontPrintCategory() == 1,
                                    createOrderLocalDBModel.getKitchenPrintCategory() == 1,
                                    createOrderLocalDBModel.getCategoryId(),
                                    createOrderLocalDBModel.getPrinterSectionDisplayOrder(),
                                    createOrderLocalDBModel.getCategoryDisplayOrder(),
                                    createOrderLocalDBModel.getRecipeDisplayOrder());

                        orderItemReceiptModels.add(orderItemReceiptModel);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Log.wtf("CreateOrder -> ", "preparePrintDataForDineInKitchenReceipt -> sectionTitle " +
                            " -> sectionOrder -> " + createOrderLocalDBModel.getPrinterSectionName().trim() + " -> " + createOrderLocalDBModel.getPrinterSectionDisplayOrder());
                }

            }

            try {

                String orderDetailJsonString;

                // If the intent extras are missing, this falls back to a non-edit order with an
                // empty JSON string.
                try{
                    isEditPhoneOrder = intentBundleExtras.getBoolean("Edit_Phone_Order_From_OrderDetail");
                    orderDetailJsonString = intentBundleExtras.getString("OrderDetailJsonString");
                }
                catch (Exception e){
                    e.printStackTrace();
                    isEditPhoneOrder = false;
                    orderDetailJsonString = "";
                }



                // For an edited order, guest count and tables come from the stored order JSON.
                // Otherwise they come from the selected table. With neither, the receipt gets an
                // empty table number and 0 guests.
                if(isEditPhoneOrder && !orderDetailJsonString.isEmpty()) {
                    try{

                        ObjectMapper objectMapper = new ObjectMapper();
                        OrderDataModel orderDetailMapper = objectMapper.readValue(orderDetailJsonString, OrderDataModel.class);

                        if(orderDetailMapper.getOrderAndPaymentInfo().getOrderDineIn() != null) {


                            if (orderDetailMapper.getOrderAndPaymentInfo().getOrderDineIn().getGuestCount() != null) {
                                numberOfGuest = orderDetailMapper.getOrderAndPaymentInfo().getOrderDineIn().getGuestCount();
                            }

                            if (orderDetailMapper.getOrderAndPaymentInfo().getOrderDineIn().getTableDetails() != null) {
                                tableNumber = getReservedTableNumbers(orderDetailMapper.getOrderAndPaymentInfo().getOrderDineIn().getTableDetails());
                            }

                        }



                    }catch (Exception e){e.printStackTrace();}
                }
                else
                if(tableOrderDBModel != null) {

                    tableNumber = getTableNumbers();
                    // The current capacity is used only when it is positive, otherwise the seat
                    // capacity. For example, current 0 and seat 4 gives 4 guests.
                    numberOfGuest = tableOrderDBModel.getCurrentTableCapacity() > 0 ? tableOrderDBModel.getCurrentTableCapacity() : tableOrderDBModel.getSeatCapacity();
                }

            }catch (Exception e){
                e.printStackTrace();
            }



            //Finally, prepare the model for DineInOrderKitchenReceipt Print
            PrinterSettingModel printerSetting = printSettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId());
            print2SettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId());

            String customerAddressDescription;

            try{
                customerAddressDescription = intentBundleExtras.getString("CustomerAddress_AddressDescription");
            }
            catch (Exception e){
                e.printStackTrace();
                customerAddressDescription = "";
            }

            // The print flag is true only for the exact string "print".
            DineInOrderKitchenReceiptModel dineInOrderKitchenReceiptModel = new DineInOrderKitchenReceiptModel(orderItemReceiptModels,
                    tableIdGivenAtOrderSelection,
                    tableNumber,
                    dineInOrderItemsFinalTotalForPrint,
                    session.getKitchenPrintTextIncrement(),
                    session.getSettingsPrintBusinessPhone(),
                    session.getSettingsPrintVatNum(),
                    session.getSettingsPrintCheckboxesWithItems(),
                    completeNotesString,
                    session.getSettingsBrandVatNum(),
                    session.getSettingsPrintTopClipperSpace(),
                    numberOfGuest,
                    printerSetting != null ? 1 : 2,
                    invoiceButtonClickedString.equals("print"),
                    customerAddressDescription);

            printReceipt(dineInOrderKitchenReceiptModel, invoiceButtonClickedString);

        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(CreateOrder.this, "Issue in print data, please try again.", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * For joined tables, spaces are removed and only the part before the first ":" is used as the
     * key to resolve all joined table names. For example, "12: 5" becomes "12:5", which gives key
     * "12". A single table uses its name, or its id when the name is blank. Any error returns "".
     * The caller must make sure tableOrderDBModel is not null.
     */
    private String getTableNumbers(){
        String tableNumberString = "";
        try{
            if(tableOrderDBModel.getJoinTableToken() != null && !tableOrderDBModel.getJoinTableToken().trim().replace(" ", "").isEmpty()){   //Join table case

                if(tableOrderDBModel.getJoinTableToken().trim().replace(" ", "").contains(":")){
                    String tokenKey = tableOrderDBModel.getJoinTableToken().trim().replace(" ", "").split(":")[0];
                    tableNumberString = helper.getMultipleTableName(tokenKey, completeTablesList);
                }
                else{
                    String tokenKey = tableOrderDBModel.getJoinTableToken().trim().replace(" ", "");
                    tableNumberString = helper.getMultipleTableName(tokenKey, completeTablesList);
                }
            }
            else{
                tableNumberString = tableOrderDBModel.getTableName().trim().isEmpty() ? String.valueOf(tableOrderDBModel.getTableId()) : tableOrderDBModel.getTableName().trim();
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        return tableNumberString;
    }

    /**
     * Builds a comma-separated list with no spaces, using each table's name, or its id when the
     * name is empty. For example, a table named "A" and an unnamed table with id 7 give "A,7". An
     * empty list, or any error, gives "".
     */
    private String getReservedTableNumbers(List<ReservedTableModel> reservedTableModels){
        String tableNumberString = "";
        try{

            if(!reservedTableModels.isEmpty()) {
                if (reservedTableModels.size() > 1) {
                    for (int i = 0; i < reservedTableModels.size(); i++) {
                        tableNumberString = tableNumberString + (reservedTableModels.get(i).getTableName().isEmpty() ? reservedTableModels.get(i).getTableId() : reservedTableModels.get(i).getTableName()) + (i < reservedTableModels.size() - 1 ? "," : "");
                    }
                }
                else{
                    tableNumberString = tableNumberString + (reservedTableModels.get(0).getTableName().isEmpty() ? reservedTableModels.get(0).getTableId() : reservedTableModels.get(0).getTableName());
                }
            }



        }catch (Exception e){
            e.printStackTrace();
        }

        return tableNumberString;
    }

    /**
     * Collects the reserved table ids in list order. An empty list, or any error, gives an empty
     * array.
     */
    private JSONArray getReservedTableJsonArray(List<ReservedTableModel> reservedTableModels){
        JSONArray tableJsArray = new JSONArray();
        try{

            if(!reservedTableModels.isEmpty()) {

                for (int i = 0; i < reservedTableModels.size(); i++) {
                    tableJsArray.put(reservedTableModels.get(i).getTableId());
                }
            }



        }catch (Exception e){
            e.printStackTrace();
        }

        return tableJsArray;
    }

    private void printReceipt(DineInOrderKitchenReceiptModel dineInOrderKitchenReceiptModel, String btnName) {
        try {
            boolean printOnPrinter1 = true, printOnPrinter2 = true;

            boolean isBothPrinterAttached = false;
            try {
                PrinterSettingModel printerSettingModel = printSettingLocalDB.
                        getPrinterSettingsFromLocalDB(session.getBrandId());
                PrinterSettingModel printerSettingModel2 = print2SettingLocalDB.
                        getPrinterSettingsFromLocalDB(session.getBrandId());
                // Both printers count as attached only when both settings rows exist. If the
                // lookup throws, this stays false.
                isBothPrinterAttached = printerSettingModel != null && printerSettingModel2 != null;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            dineInOrderKitchenReceiptModel.setBothPrinterAttached(isBothPrinterAttached);
            // A null button name is turned into "" before the switch, because switching on a null
            // String throws. "" then means print on neither printer.
            String buttonName = btnName == null ? "" : btnName;
            try {
                // Each known button reads its own per-printer flags from the session. Any other
                // non-empty name prints on both printers.
                switch (buttonName) {
                    case "start":
                        // print on printer 1
                        printOnPrinter1 = session.getDineInLocalReceiptStartButtonPrintOnPrinterOne();
                        // print on printer 2
                        printOnPrinter2 = session.getDineInLocalReceiptStartButtonPrintOnPrinterTwo();
                        break;
                    case "print":
                        printOnPrinter1 = session.getDineInLocalReceiptPrintButtonPrintOnPrinterOne();
                        printOnPrinter2 = session.getDineInLocalReceiptPrintButtonPrintOnPrinterTwo();
                        break;
                    case "update":
                        printOnPrinter1 = session.getDineInLocalReceiptUpdateButtonPrintOnPrinterOne();
                        printOnPrinter2 = session.getDineInLocalReceiptUpdateButtonPrintOnPrinterTwo();
                        break;
                    case "":
                        printOnPrinter1 = false;
                        printOnPrinter2 = false;
                        break;
                    default:
                        printOnPrinter1 = true;
                        printOnPrinter2 = true;
                        break;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Settings are read again here, separately from the attachment check above. This row
            // alone decides whether printer 1 is used.
            PrinterSettingModel printerSettingModel = printSettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId());
            MyEpsonManager myEpsonManager = MyEpsonManager.getInstance();
            // printer 1
            try {
                if (printerSettingModel != null && printOnPrinter1) {
                    PrinterSettings printerSettings = printerSettingModel.getPrinterSettings();
                    StarIoExt.Emulation emulation = ModelCapability.getEmulation(printerSettings.getModelIndex());
                    int pixelSize = printerSettings.getPaperSize();
                    // This is set before the receipt is localized, so the model knows which
                    // printer the layout is for.
                    dineInOrderKitchenReceiptModel.setCurrentAttachedPrinterNum(1);
                    ILocalizeDineInKitchenReceipts localizeReceipts = ILocalizeDineInKitchenReceipts
                            .localizeDineInKitchenReceipts(0, pixelSize, this, dineInOrderKitchenReceiptModel);

                    // Nothing is printed when no raster image can be built.
                    if (localizeReceipts.create3inchRasterReceiptImage() != null) {

                        byte[] commands = PrinterFunctions.createRasterReceiptData(emulation,
                                localizeReceipts, getResources(), Order.isPrinterBuzzer, Order.numberOfBuzzerBeepInSecondsValue, isBothPrinterAttached, 1);
                        // The stored settings value "epson" picks the Epson queue. Any other value
                        // sends raw raster commands through Communication.
                        if (printerSettingModel.getPREF_KEY_PRINTER_SETTINGS_JSON().equals("epson")) {
                            Bitmap bitmap = localizeReceipts.create3inchRasterReceiptImage();
                            Helper.appendLogText("CreateOrder - printReceipt() Printer 1 - EPSON printer Bitmap Created");
                            // One command is queued per copy. With a copy count of 0 or less,
                            // nothing is queued.
                            for (int i = 0; i < session.getDineInLocalReceiptNumberOfPrintCopies(); i++) {
                                myEpsonManager.addCommandObject(new EpsonPrintCommandModel(printerSettings, bitmap,
                                        null, null, this,
                                        "CreateOrder", true, 1, R.id.idCreateOrderActivity, false, isBothPrinterAttached));
                            }

                        } else {
                            for (int i = 0; i < session.getDineInLocalReceiptNumberOfPrintCopies(); i++) {
                                // Each copy is a separate send with its own callback, so each copy
                                // shows its own toast.
                                Communication.sendCommands(this, commands, printerSettings.getPortName(),
                                        printerSettings.getPortSettings(),
                                        10000, 30000, this, myCallBack(dineInOrderKitchenReceiptModel), false);
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // printer 2
            try {
                PrinterSettingModel printerSettingModel2ndPrinter = print2SettingLocalDB.
                        getPrinterSettingsFromLocalDB(session.getBrandId());

                PrinterSettings printerSettings2ndPrinter = null;
                // A missing second-printer row leaves printerSettings2ndPrinter null, which skips
                // printer 2 entirely.
                if (printerSettingModel2ndPrinter != null) {
                    printerSettings2ndPrinter = printerSettingModel2ndPrinter.getPrinterSettings();
                }
                if (printerSettings2ndPrinter != null && printOnPrinter2) {
                    StarIoExt.Emulation emulation2nd = ModelCapability.getEmulation(printerSettings2ndPrinter.getModelIndex());
                    int pixelSize2nd = printerSettings2ndPrinter.getPaperSize();
                    dineInOrderKitchenReceiptModel.setCurrentAttachedPrinterNum(2);
                    ILocalizeDineInKitchenReceipts localizeReceipts = ILocalizeDineInKitchenReceipts
                            .localizeDineInKitchenReceipts(0, pixelSize2nd, this, dineInOrderKitchenReceiptModel);
                    byte[] commands = PrinterFunctions.createRasterReceiptData(emulation2nd,
                            localizeReceipts, getResources(), Order.isPrinterBuzzer, Order.numberOfBuzzerBeepInSecondsValue, isBothPrinterAttached, 2);

                    if (localizeReceipts.create3inchRasterReceiptImage() != null) {
                        if (printerSettingModel2ndPrinter != null) {
                            int printCopies;
                            // Printer 2 has its own copy count only when both printers are
                            // attached. When it is the only printer, it uses the general count,
                            // like printer 1. For example, with a general count of 2 and a
                            // printer-two count of 1, a lone printer 2 prints 2 copies.
                            if (isBothPrinterAttached) {
                                printCopies = session.getDineInLocalReceiptNumberOfPrintCopiesOnPrinterTwo();
                            } else {
                                printCopies = session.getDineInLocalReceiptNumberOfPrintCopies();
                            }
                            if (printerSettingModel2ndPrinter.getPREF_KEY_PRINTER_SETTINGS_JSON().equals("epson")) {
                                Bitmap bitmap = localizeReceipts.create3inchRasterReceiptImage();
                                Helper.appendLogText("CreateOrder - printReceipt() Printer 2 - EPSON printer Bitmap Created");
                                for (int i = 0; i < printCopies; i++) {
                                    myEpsonManager.addCommandObject(new EpsonPrintCommandModel(printerSettings2ndPrinter, bitmap,
                                            null, null, this,
                                            "CreateOrder", true, 2, R.id.idCreateOrderActivity, false, isBothPrinterAttached));
                                }
                            } else {
                                for (int i = 0; i < printCopies; i++) {
                                    Communication.sendCommands(this, commands, printerSettings2ndPrinter.getPortName(),
                                            printerSettings2ndPrinter.getPortSettings(),
                                            10000, 30000, this, myCallBack(dineInOrderKitchenReceiptModel), false);
                                }
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the status callback for one receipt send. It only shows a toast and never retries.
     */
    private Communication.SendCallback myCallBack(DineInOrderKitchenReceiptModel dineInOrderKitchenReceiptModel) {
        return new Communication.SendCallback() {
            @Override
            public void onStatus(Communication.CommunicationResult communicationResult) {
                try {
                    // Success is detected by matching the exact message text "Success!".
                    if (Communication.getCommunicationResultMessage(communicationResult).equals("Success!")) {
                        Toast.makeText(CreateOrder.this, "Success! Receipt Printed.", Toast.LENGTH_SHORT).show();
                    } else {
                        String strResult = "";
                        // The message is read again in its own try block, so the failure toast
                        // still appears, with an empty prefix, if this call throws.
                        try {
                            strResult = Communication.getCommunicationResultMessage(communicationResult);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        Toast.makeText(CreateOrder.this, strResult + " Check printer connection.", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };
    }

    /**
     * Rebuilds the table and the cart from the intent extras. If the extras are missing, or any
     * step throws, the activity is finished and a toast is shown.
     */
    private void loadTableItem(Bundle extras) {
        // Cleared first so items from an earlier table never stay in the list.
        temporaryLocalDBModelList.clear();
        if (extras != null) {
            try {
                tableOrderDBModel = new TableModel();
                // Bundle getters return 0, false or null for missing keys, so absent extras become
                // default values, not errors.
                tableOrderDBModel.setTableId(extras.getInt("Table_Model_Table_Id"));
                tableOrderDBModel.setTableName(extras.getString("Table_Model_Table_Name"));
                tableOrderDBModel.setSeatCapacity(extras.getInt("Table_Model_Table_Capacity"));
                tableOrderDBModel.setReserved(extras.getBoolean("Table_Model_Table_Reserved"));
                tableOrderDBModel.setJoinable(extras.getBoolean("Table_Model_Table_Joinable"));
                tableOrderDBModel.setNotes(extras.getString("Notes"));
                tableOrderDBModel.setCartItemObject(extras.getString("Table_Model_Table_CartItemsObject"));
                tableOrderDBModel.setCurrentTableCapacity(extras.getInt("Table_Model_Table_CurrentTableCapacity"));
                tableOrderDBModel.setTableStartTime(extras.getString("Table_Model_Table_TableStartTime"));
                tableOrderDBModel.setJoinTableToken(extras.getString("Table_Model_Table_JoinTableToken"));
                tableOrderDBModel.setProceedToCheckout(extras.getBoolean("Table_Model_Table_ProceedToCheckout"));
                tableOrderDBModel.setBookingId(extras.getInt("Table_Model_Table_BookingId"));
                tableOrderDBModel.setBookingDeposit(extras.getDouble("Table_Model_Table_BookingDeposit"));
                tableOrderDBModel.setFk_CustomerId(extras.getInt("CustomerId"));
                tableOrderDBModel.setCustomerFirstName(extras.getString("CustomerFirstName"));
                tableOrderDBModel.setCustomerLastName(extras.getString("CustomerLastName"));
                tableOrderDBModel.setCustomerEmail(extras.getString("CustomerEmail"));
                tableOrderDBModel.setCustomerMobile(extras.getString("CustomerMobile"));
                tableOrderDBModel.setMenuOption(extras.getString("Table_Model_SelectedMenuType"));
                isEditTableOrder = extras.getBoolean("Table_Model_Edit_Table_Order");
                String tableListString = extras.getString("Table_Model_Complete_Table_List");
                // A bad or missing table-list string is only logged. completeTablesList then keeps
                // its previous value.
                try {
                    ObjectMapper mapper = new ObjectMapper();
                    TypeFactory typeFactory = mapper.getTypeFactory();
                    CollectionType listType = typeFactory.constructCollectionType(List.class, TableModel.class);
                    completeTablesList = mapper.readValue(tableListString, listType);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Static field, shared across instances. It always holds a trimmed, non-null
                // string.
                completeNotesString = tableOrderDBModel.getNotes() == null ? "" : tableOrderDBModel.getNotes().trim();
                // The cart is restored only when the table carries non-blank cart JSON. Otherwise
                // the cart stays empty.
                if (tableOrderDBModel.getCartItemObject() != null && !tableOrderDBModel.getCartItemObject().trim().isEmpty()) {
                    ObjectMapper objectMapper = new ObjectMapper();
                    TypeFactory typeFactory = objectMapper.getTypeFactory();
                    CollectionType listType = typeFactory.constructCollectionType(List.class, CreateOrderLocalDBModel.class);
                    List<CreateOrderLocalDBModel> tableLocalDBModelList = objectMapper.readValue(tableOrderDBModel.getCartItemObject().trim(), listType);
                    // add items in local database
                    for (int i = 0; i < tableLocalDBModelList.size(); i++) {
                        // The price stored is the item total minus what getMarkerOrExtraTotal
                        // returns for its markers, and that amount is passed separately. For
                        // example, a total of 12.50 with a marker amount of 2.00 is stored as
                        // 10.50 plus 2.00. Null text fields become "" and are trimmed. The item
                        // type is always "Recipe".
                        boolean added = localDatabase.addOrder(tableLocalDBModelList.get(i).getOrderID(),
                                null, tableLocalDBModelList.get(i).getOrderExtras() == null ? "" : tableLocalDBModelList.get(i).getOrderExtras().trim(),
                                tableLocalDBModelList.get(i).getOrderMarkers() == null ? "" : tableLocalDBModelList.get(i).getOrderMarkers().trim(),
                                tableLocalDBModelList.get(i).getOrderNotes() == null ? "" : tableLocalDBModelList.get(i).getOrderNotes().trim(),
                                (tableLocalDBModelList.get(i).getTotalPrice() - getMarkerOrExtraTotal(tableLocalDBModelList.get(i).getOrderMarkers() == null ? "" : tableLocalDBModelList.get(i).getOrderMarkers().trim())),
                                tableLocalDBModelList.get(i).getItemQuantity(),
                                tableLocalDBModelList.get(i).getProductTitle(),
                                tableLocalDBModelList.get(i).getProductCategory(),
                                tableLocalDBModelList.get(i).getProductImage() == null ? "" : tableLocalDBModelList.get(i).getProductImage(),
                                "Recipe",
                                getMarkerOrExtraTotal(tableLocalDBModelList.get(i).getOrderMarkers() == null ? "" : tableLocalDBModelList.get(i).getOrderMarkers().trim()),
                                tableLocalDBModelList.get(i).getIsOrderHalf(),
                                tableLocalDBModelList.get(i).getIsOrderFree(),
                                tableLocalDBModelList.get(i).getAbbreviation() == null ? "" : tableLocalDBModelList.get(i).getAbbreviation().trim(),
                                tableLocalDBModelList.get(i).getPrinterSectionName() == null ? "" : tableLocalDBModelList.get(i).getPrinterSectionName().trim(),
                                tableLocalDBModelList.get(i).getPrinterSectionDisplayOrder(),
                                tableLocalDBModelList.get(i).getFrontPrint(),
                                tableLocalDBModelList.get(i).getKitchenPrint(),
                                tableLocalDBModelList.get(i).getFrontPrintCategory(),
                                tableLocalDBModelList.get(i).getKitchenPrintCategory(),
                                tableLocalDBModelList.get(i).getCategoryId(),
                                tableLocalDBModelList.get(i).getCategoryDisplayOrder(),
                                tableLocalDBModelList.get(i).getRecipeDisplayOrder());

                        // The loop stops at the first failed insert. Rows already inserted remain
                        // in the local database.
                        if (!added) {
                            finish();
                            temporaryLocalDBModelList.clear();
                            Toast.makeText(this, "Unable to retrieve some items, Please try again.", Toast.LENGTH_SHORT).show();
                            break;
                        }
                    }

                    try {
                        // The list is reloaded from the database, not taken from the parsed JSON,
                        // so it reflects what was actually stored. If the read fails, the list is
                        // left empty.
                        temporaryLocalDBModelList = localDatabase.getAllItems();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        temporaryLocalDBModelList.clear();
                    }
                }

                String tableNumbers;
                // An empty table-number string means no table is assigned, so a generic dine-in
                // title is shown.
                if ((tableNumbers = getTableNumbers()).isEmpty()) {
                    assignTableTv.setText("Dine In Order");
                } else {
                    assignTableTv.setText("Table : " + tableNumbers);
                    assignTableTv.setGravity(Gravity.CENTER);
                }

                // Runs only after the list has been filled, so the cart adapter sees the restored
                // items.
                checkAndResetCartAdapter();
            } catch (Exception ex) {
                ex.printStackTrace();
                // finish() only requests closing, so the clear and the toast after it still run.
                finish();
                temporaryLocalDBModelList.clear();
                Toast.makeText(this, "Unable to get table and cart data.", Toast.LENGTH_SHORT).show();
            }
        } else {
            finish();
            temporaryLocalDBModelList.clear();
            Toast.makeText(this, "Unable to get table and cart data.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * @param intentBundleExtras -> Holds the order details for edit phone order.
     */
    private void loadPhoneOrderItem(Bundle intentBundleExtras) {
        // Edit mode needs the "Edit_Phone_Order_From_OrderDetail" flag and a non-empty
        // "OrderDetailJsonString". Each recipe in the order is copied into the local cart, and the
        // dine-in controls are set from the saved order. A null bundle throws here and falls back
        // to non-edit mode with an empty string.
        String orderDetailJsonString = "";
        try {
            this.isEditPhoneOrder = intentBundleExtras.getBoolean("Edit_Phone_Order_From_OrderDetail");
            orderDetailJsonString = intentBundleExtras.getString("OrderDetailJsonString");
        } catch (Exception e) {
            e.printStackTrace();
            this.isEditPhoneOrder = false;
            orderDetailJsonString = "";
        }
        // Only an edit request with order JSON is loaded. Any other combination shows the failure
        // toast and leaves the cart untouched.
        if (intentBundleExtras != null && isEditPhoneOrder && !orderDetailJsonString.isEmpty()) {
            try {
                ObjectMapper mapperObj = new ObjectMapper();
                OrderDataModel orderDetailMapper = mapperObj.readValue(orderDetailJsonString, OrderDataModel.class);

                ArrayList<OrderRecipeModel> list = orderDetailMapper.getRecipeData();

                for (int i = 0; i < list.size(); i++) {
                    // Extras are passed as null and only the detail strings are kept. Null detail,
                    // marker, note, image, printer and section values become "" before trimming.
                    // Boolean print flags are stored as 1 or 0, and the integer quantity is
                    // widened to double, so 3 is stored as 3.0.
                    boolean isInserted = localDatabase.addOrder(
                            list.get(i).getRecipe().getRecipeId(),
                            null, // extras
                            list.get(i).getOrderRecipe().getOrderRecipeExtraDetails() == null ? "" : list.get(i).getOrderRecipe().getOrderRecipeExtraDetails().trim(), // extras details
                            list.get(i).getOrderRecipe().getOrderRecipeMarkerDetail() == null ? "" : list.get(i).getOrderRecipe().getOrderRecipeMarkerDetail().trim(), // markers details
                            list.get(i).getOrderRecipe().getOrderRecipeNotesDetail() == null ? "" : list.get(i).getOrderRecipe().getOrderRecipeNotesDetail().trim(), // notes
                            list.get(i).getOrderRecipe().getOrderRecipeTotalPrice(), // total price
                            (double) list.get(i).getOrderRecipe().getOrderRecipeQuantity().intValue(), // quantity
                            list.get(i).getRecipe().getRecipeTitle(),
                            list.get(i).getRecipe().getCategoryTitle(),
                            list.get(i).getRecipe().getRecipeImage() == null ? "" : list.get(i).getRecipe().getRecipeImage(),
                            "Recipe",
                            0.0, 0, 0,
                            list.get(i).getRecipe().getPrinterCode() == null ? "" : list.get(i).getRecipe().getPrinterCode().trim(), // printerCode
                            list.get(i).getRecipe().getSection() == null ? "" : list.get(i).getRecipe().getSection().trim(),
                            list.get(i).getRecipe().getPrintDisplayOrder(), // PrintDisplayOrder
                            list.get(i).getRecipe().getFrontPrint() ? 1 : 0, // front print
                            list.get(i).getRecipe().getKitchenPrint() ? 1 : 0, // kitchen print
                            list.get(i).getRecipe().getFrontPrintCategory() ? 1 : 0, // front categoryPrint
                            list.get(i).getRecipe().getKitchenPrintCategory() ? 1 : 0, // kitchen categoryPrint
                            list.get(i).getRecipe().getCategoryId(), // categoryId
                            list.get(i).getRecipe().getCategoryDisplayOrder(), // categoryDisplayOrder
                            list.get(i).getRecipe().getRecipeOrder() // recipeDisplayOrder
                    );
                    // The first failed insert finishes the activity, clears the temporary list and
                    // stops the loop. Items inserted before it are not removed here.
                    if (!isInserted) {
                        CreateOrder.this.finish();
                        this.temporaryLocalDBModelList.clear();
                        Toast.makeText(CreateOrder.this, "Unable to retrieve some items, Please try again.", Toast.LENGTH_SHORT).show();
                        break;
                    }
                }

                // Show the dine-in print button and the reserved table label
                try {
                    // This reads deliveryTypeForCheckout, so the field must be set before this
                    // method runs. With the default "", the print button is hidden.
                    if (deliveryTypeForCheckout.equals("DineIn")) {
                        printDineInOrderBtn.setVisibility(View.VISIBLE);
                        if (orderDetailMapper.getOrderAndPaymentInfo().getOrderDineIn() != null) {

                            if (orderDetailMapper.getOrderAndPaymentInfo().getOrderDineIn().getTableDetails() != null) {

                                // With no reserved table numbers, the label reads "Dine In Order".
                                // Only a real table list, for example "Table : 4", is centred. A
                                // null table list leaves the label as it was.
                                String tableNums = getReservedTableNumbers(orderDetailMapper.getOrderAndPaymentInfo().getOrderDineIn().getTableDetails());

                                if (tableNums.isEmpty()) {
                                    assignTableTv.setText("Dine In Order");
                                } else {
                                    assignTableTv.setText("Table : " + tableNums);
                                    assignTableTv.setGravity(Gravity.CENTER);
                                }
                            }
                        }
                    } else printDineInOrderBtn.setVisibility(View.GONE);
                } catch (Exception e) {
                    // A failure while setting the label is kept inside this block, so the cart is
                    // still refreshed below.
                    e.printStackTrace();
                    assignTableTv.setText("Dine In Order");
                }

                // The return stops the success path from falling through to the failure toast at
                // the end of the method.
                checkAndResetCartAdapter();
                return;

            } catch (Exception e) {
                e.printStackTrace();
                // Bad order JSON, or a missing recipe or order field, closes the screen instead of
                // showing a partial cart.
                CreateOrder.this.finish();
                Toast.makeText(this, "Unable to get order data.", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "Unable to get order data.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * @param extraOrMarkerDetails -> Marker or extra detail JSON array.
     */
    private double getMarkerOrExtraTotal(String extraOrMarkerDetails) {
        // Sums ExtraPrice times ExtraQuantity over a JSON array. For example,
        // [{"ExtraPrice":"1.50","ExtraQuantity":2},{"ExtraPrice":0.75,"ExtraQuantity":1}] gives
        // 3.0 + 0.75 = 3.75. A null or blank input gives 0.0.
        double total = 0.0;
        if (extraOrMarkerDetails != null && !extraOrMarkerDetails.trim().isEmpty()) {
            try {
                JSONArray jsonArray = new JSONArray(extraOrMarkerDetails.trim());
                for (int i = 0; i < jsonArray.length(); i++) {

                    // The price goes through toString, so it may arrive as a JSON string or a
                    // number.
                    double price = Double.parseDouble(((JSONObject) jsonArray.get(i)).get("ExtraPrice").toString());
                    // The quantity must be a JSON integer for this cast to succeed.
                    int quantity = (int) ((JSONObject) jsonArray.get(i)).get("ExtraQuantity");

                    total += (quantity * price);
                }
            } catch (Exception e) {
                // A failure stops the loop. The sum of the entries read before it is still
                // returned.
                e.printStackTrace();
            }
        }
        return total;
    }

    /**
     * Refreshes the cached menu data from the server and reloads the categories for the selected delivery type.
     */
    private void getCacheConfig() {

        // The query is cleared without submitting (false), so no search runs against the lists
        // that are about to be reloaded.
        if (searchView != null) {
            searchView.setQuery("", false);
            searchView.clearFocus();
        }

        hideKeyboard(this);

        // Old categories, recipes and sections are cleared first, so stale menu items never show
        // while the request is pending.
        if (this.categoryAdapter != null)
            this.categoryAdapter.clearAdapter();

        if (this.recipeAdapter != null)
            this.recipeAdapter.clearAdapter();

        if (this.sectionAdapter != null)
            this.sectionAdapter.clearAdapter();

        this.categoryProgressBar.setVisibility(View.VISIBLE);
        this.categoryRecyclerView.setVisibility(View.VISIBLE);
        this.notFoundTV.setVisibility(View.GONE);
        this.recipeProgressBar.setVisibility(View.GONE);

        // The menu is fetched per brand flavor from the session.
        String url = "/api/Recipe/GetBrandMenuForBusinessCache/" + session.getBrandFlavor();
        Log.wtf("CreateOrder URL", "getCacheConfig -> url --> " + url);
        try {
            networkManager.jsonObjectRequest(null, url, Request.Method.GET, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    Log.wtf("PhoneOrderLanding Api Result", "getCacheConfig -> Result --> " + result);
                    try {
                        JSONObject resultObject = new JSONObject(result);
                        JSONObject infoObject = resultObject.getJSONObject("Info");
                        Log.wtf("CreateOrder info", "getCacheConfig -> info object status --> " + infoObject.getInt("Status"));
                        // The four cached lists in PhoneOrderLanding are replaced only on Status
                        // 200. Any other status keeps the previous cache.
                        if (infoObject.getInt("Status") == 200) {
                            categoryProgressBar.setVisibility(View.GONE);
                            // Each cache is reset to an empty list before parsing. If parsing
                            // fails partway, the caches parsed so far hold new data and the rest
                            // stay empty.
                            PhoneOrderLanding.cachedCategoryModelArrayList = new ArrayList<>();
                            PhoneOrderLanding.cachedSectionDataArrayList = new ArrayList<>();
                            PhoneOrderLanding.cachedParentSectionDataArrayList = new ArrayList<>();
                            PhoneOrderLanding.cachedRecipeModelArrayList = new ArrayList<>();

                            // Parse JSON
                            JSONArray categoriesJArray = resultObject.getJSONArray("Categories");
                            JSONArray sectionsJArray = resultObject.getJSONArray("Sections");
                            JSONArray parentSectionsJArray = resultObject.getJSONArray("ParentSections");
                            JSONArray recipesJArray = resultObject.getJSONArray("Recipes");

                            ObjectMapper mapperObj = new ObjectMapper();

                            TypeFactory typeFactory = mapperObj.getTypeFactory();
                            CollectionType categoryType = typeFactory.constructCollectionType(List.class, Category.class);
                            PhoneOrderLanding.cachedCategoryModelArrayList = mapperObj.readValue(categoriesJArray.toString(), categoryType);

                            CollectionType sectionType = typeFactory.constructCollectionType(List.class, SectionData.class);
                            PhoneOrderLanding.cachedSectionDataArrayList = mapperObj.readValue(sectionsJArray.toString(), sectionType);

                            CollectionType recipeType = typeFactory.constructCollectionType(List.class, CreateOrderRecipeModel.class);
                            PhoneOrderLanding.cachedRecipeModelArrayList = mapperObj.readValue(recipesJArray.toString(), recipeType);

                            // Parent sections use the same SectionData type as sections.
                            CollectionType parentSectionType = typeFactory.constructCollectionType(List.class, SectionData.class);
                            PhoneOrderLanding.cachedParentSectionDataArrayList = mapperObj.readValue(parentSectionsJArray.toString(), parentSectionType);

                            Log.wtf("CreateOrder Api Result", "getCacheConfig -> cachedCategoryModelArrayList size --> " + PhoneOrderLanding.cachedCategoryModelArrayList.size());
                            Log.wtf("CreateOrder Api Result", "getCacheConfig -> cachedSectionDataArrayList size --> " + PhoneOrderLanding.cachedSectionDataArrayList.size());
                            Log.wtf("CreateOrder Api Result", "getCacheConfig -> cachedRecipeModelArrayList size --> " + PhoneOrderLanding.cachedRecipeModelArrayList.size());

                            // Highlights the tab for the current delivery type and reloads
                            // categories for it. There is no default case, so an empty or unknown
                            // type highlights nothing and loads nothing. Dine-in leaves the other
                            // tabs' backgrounds as they are. A missing "CustomerId" extra reads as
                            // 0, and a null bundle throws into the catch below.
                            switch (deliveryTypeForCheckout) {
                                case "Delivery":
                                    deliveryTab.setBackgroundResource(R.drawable.sqaure_border_green);
                                    collectionTab.setBackgroundResource(R.drawable.square_border_25);
                                    walkInTab.setBackgroundResource(R.drawable.square_border_25);
                                    getCategories(String.valueOf(intentBundleExtras.getInt("CustomerId")), "Delivery");
                                    // This reassigns the value the switch just matched, so the
                                    // delivery type does not change.
                                    deliveryTypeForCheckout = "Delivery";
                                    break;
                                case "Pickup":
                                    collectionTab.setBackgroundResource(R.drawable.sqaure_border_green);
                                    deliveryTab.setBackgroundResource(R.drawable.square_border_25);
                                    walkInTab.setBackgroundResource(R.drawable.square_border_25);
                                    getCategories(String.valueOf(intentBundleExtras.getInt("CustomerId")), "Pickup");
                                    deliveryTypeForCheckout = "Pickup";
                                    break;
                                case "DineIn":
                                    tableAllocationTab.setBackgroundResource(R.drawable.sqaure_border_green);
                                    getCategories(String.valueOf(intentBundleExtras.getInt("CustomerId")), "DineIn");
                                    deliveryTypeForCheckout = "DineIn";
                                    break;
                                case "WalkIn":
                                    walkInTab.setBackgroundResource(R.drawable.sqaure_border_green);
                                    collectionTab.setBackgroundResource(R.drawable.square_border_25);
                                    deliveryTab.setBackgroundResource(R.drawable.square_border_25);
                                    getCategories(String.valueOf(intentBundleExtras.getInt("CustomerId")), "WalkIn");
                                    deliveryTypeForCheckout = "WalkIn";
                            }
                        } else {
                            // When the server refuses, a snackbar is shown but categories are
                            // still loaded for the current type, the same as on success.
                            Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Status NOT 200 - Unable to update cache from server.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                            switch (deliveryTypeForCheckout) {
                                case "Delivery":
                                    deliveryTab.setBackgroundResource(R.drawable.sqaure_border_green);
                                    collectionTab.setBackgroundResource(R.drawable.square_border_25);
                                    walkInTab.setBackgroundResource(R.drawable.square_border_25);
                                    getCategories(String.valueOf(intentBundleExtras.getInt("CustomerId")), "Delivery");
                                    deliveryTypeForCheckout = "Delivery";
                                    break;
                                case "Pickup":
                                    collectionTab.setBackgroundResource(R.drawable.sqaure_border_green);
                                    deliveryTab.setBackgroundResource(R.drawable.square_border_25);
                                    walkInTab.setBackgroundResource(R.drawable.square_border_25);
                                    getCategories(String.valueOf(intentBundleExtras.getInt("CustomerId")), "Pickup");
                                    deliveryTypeForCheckout = "Pickup";
                                    break;
                                case "DineIn":
                                    tableAllocationTab.setBackgroundResource(R.drawable.sqaure_border_green);
                                    getCategories(String.valueOf(intentBundleExtras.getInt("CustomerId")), "DineIn");
                                    deliveryTypeForCheckout = "DineIn";
                                    break;
                                case "WalkIn":
                                    walkInTab.setBackgroundResource(R.drawable.sqaure_border_green);
                                    collectionTab.setBackgroundResource(R.drawable.square_border_25);
                                    deliveryTab.setBackgroundResource(R.drawable.square_border_25);
                                    getCategories(String.valueOf(intentBundleExtras.getInt("CustomerId")), "WalkIn");
                                    deliveryTypeForCheckout = "WalkIn";
                            }
                        }
                    } catch (Exception e) {
                        // A malformed response or missing key shows the not-found view and hides
                        // both progress bars.
                        e.printStackTrace();
                        categoryProgressBar.setVisibility(View.GONE);
                        recipeProgressBar.setVisibility(View.GONE);
                        notFoundTV.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    volleyError.printStackTrace();
                    categoryProgressBar.setVisibility(View.GONE);
                    recipeProgressBar.setVisibility(View.GONE);
                    notFoundTV.setVisibility(View.VISIBLE);
                    // The message points to the refresh button, which is the way to retry this
                    // request.
                    Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Network Error: Please try again later, or press refresh button from top right on the screen.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                }
            });
        } catch (Exception e) {
            // Covers failures while building or queueing the request, and shows the same not-found
            // state as a failed response.
            e.printStackTrace();
            categoryProgressBar.setVisibility(View.GONE);
            recipeProgressBar.setVisibility(View.GONE);
            notFoundTV.setVisibility(View.VISIBLE);
        }
    }


	/**
	 * Method to get categories
	 */
	private void getCategories(String customerId, String deliveryType) {
		// The query is cleared only when it has text other than spaces. setQuery with false does
		// not submit, so no extra search fires during the reload.
		if (searchView != null) {
			if (searchView.getQuery().toString() != null && !searchView.getQuery().toString().trim().replace(" ", "").isEmpty()) {
				searchView.setQuery("", false);
			}
			searchView.clearFocus();
		}
		CreateOrder.this.hideKeyboard(CreateOrder.this);
		// Old categories, recipes and sections are emptied first so a failed load does not leave
		// the previous delivery type's menu on screen.
		if (categoryAdapter != null) {
			categoryAdapter.clearAdapter();
		}
		if (recipeAdapter != null) {
			recipeAdapter.clearAdapter();
		}
		if (sectionAdapter != null) {
			sectionAdapter.clearAdapter();
		}
		categoryProgressBar.setVisibility(View.VISIBLE);
		categoryRecyclerView.setVisibility(View.VISIBLE);
		notFoundTV.setVisibility(View.GONE);
		recipeProgressBar.setVisibility(View.GONE);

		// customerId goes into the path as a string. It is later passed to Integer.parseInt, so a
		// non-numeric id throws, and the surrounding catch then shows the not-found view.
		String api = "/api/Category/v1/getCategories/" + merchantSession.get("BrandFlavor") + "/Recipe/" + customerId;
		JSONObject objectParams = new JSONObject();
		try {
			objectParams.put("OrderOption", deliveryType);
			// The gate checks deliveryTypeForCheckout, not the deliveryType argument, so the two
			// can disagree.
			if (deliveryTypeForCheckout.equals("DineIn")) {
				// An empty menuType is sent as JSON null rather than "", and a non-empty one is
				// trimmed.
				objectParams.put("MenuOption", menuType.isEmpty() ? JSONObject.NULL : menuType.trim());
			}
		} catch (Exception e) {
			e.printStackTrace();
			categoryProgressBar.setVisibility(View.GONE);
			recipeProgressBar.setVisibility(View.GONE);
			notFoundTV.setVisibility(View.VISIBLE);
			return;
		}

		Log.wtf("CreateOrder -> getCategories -> ", "API url -> " + api);
		Log.wtf("CreateOrder -> getCategories -> ", "API object -> " + objectParams);
		Log.wtf("CreateOrder -> getCategories -> ", " parentSectionArrayList -> " + PhoneOrderLanding.cachedParentSectionDataArrayList.size());

		try {
			// Both flags must be on to skip the request. In that case categories come from
			// PhoneOrderLanding's cached list, filtered locally by sortCategories.
			if (PhoneOrderLanding.isOverallCacheEnabled && PhoneOrderLanding.isCategoryCacheEnabled) {
				Log.wtf("CreateOrder -> getCategories -> ", "Cache found enabled.");
				categoryModelArrayList = new ArrayList<>();
				categoryProgressBar.setVisibility(View.GONE);
				categoryModelArrayList = sortCategories(customerId, deliveryType);
				if (PhoneOrderLanding.isShowCategories) {
					setAdaptor(deliveryType, Integer.parseInt(customerId));
				}
				if (PhoneOrderLanding.isShowSections) {
					getSections(Integer.parseInt(customerId), deliveryType);
				}
			} else {
				networkManager.jsonObjectRequest(objectParams, api, Request.Method.POST, new NetworkCallback() {
					@Override
					public void onSuccess(String result) {
						Log.wtf("CreateOrder -> getCategories -> onSuccess ", " result -> " + result);
						try {
							JSONObject jObj = new JSONObject(result);
							JSONObject Info = jObj.getJSONObject("Info");
							int Status = Info.getInt("Status");
							// Only status 200 updates the lists. Any other status leaves the views
							// as they were set above.
							if (Status == 200) {
								categoryModelArrayList = new ArrayList<>();
								categoryProgressBar.setVisibility(View.GONE);
								JSONArray Data = jObj.getJSONArray("Data");
								ObjectMapper objectMapper = new ObjectMapper();
								TypeFactory typeFactory = objectMapper.getTypeFactory();
								// Jackson needs the element type at runtime to build
								// List<Category> instead of a list of maps.
								CollectionType collectionType = typeFactory.constructCollectionType(List.class, Category.class);
								categoryModelArrayList = objectMapper.readValue(Data.toString(), collectionType);
								if (PhoneOrderLanding.isShowCategories) {
									setAdaptor(deliveryType, Integer.parseInt(customerId));
								}
								if (PhoneOrderLanding.isShowSections) {
									getSections(Integer.parseInt(customerId), deliveryType);
								}
							}
						} catch (Exception e) {
							categoryProgressBar.setVisibility(View.GONE);
							recipeProgressBar.setVisibility(View.GONE);
							notFoundTV.setVisibility(View.VISIBLE);
							e.printStackTrace();
						}
					}

					@Override
					public void onError(VolleyError error) {
						error.printStackTrace();
						categoryProgressBar.setVisibility(View.GONE);
						recipeProgressBar.setVisibility(View.GONE);
						notFoundTV.setVisibility(View.VISIBLE);
						Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Network Error: Please try again later, or press refresh button from top right on the screen.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
			categoryProgressBar.setVisibility(View.GONE);
			recipeProgressBar.setVisibility(View.GONE);
			notFoundTV.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Method to sort categories according to delivery option selected and menu option selected.
	 *
	 * @param deliveryType - delivery option.
	 * @return list of categories.
	 */
	private ArrayList<Category> sortCategories(String customerId, String deliveryType) {
		// Builds the category list for the cache path from
		// PhoneOrderLanding.cachedCategoryModelArrayList. An unknown delivery type returns an
		// empty list. A failure partway through a loop returns the categories added before it.
		ArrayList<Category> tempCategories = new ArrayList<>();
		/**
		 * 0 - Delivery
		 * 1 - Collection
		 * 2 - DineIn
		 * 3 - WalkIn
		 */
		int selectedDeliveryType;
		switch (deliveryType) {
			case "Delivery":
				selectedDeliveryType = 0;
				break;
			// "Pickup" maps to index 1 and is filtered with getForCollection.
			case "Pickup":
				selectedDeliveryType = 1;
				break;
			case "DineIn":
				selectedDeliveryType = 2;
				break;
			case "WalkIn":
				selectedDeliveryType = 3;
				break;
			default:
				selectedDeliveryType = -1;
				break;
		}
		switch (selectedDeliveryType) {
			case 0:
				try {
					/**
					 * Filter the categories according to delivery option selected
					 */
					for (int i = 0; i < PhoneOrderLanding.cachedCategoryModelArrayList.size(); i++) {
						if (PhoneOrderLanding.cachedCategoryModelArrayList.get(i).getForDelivery()) {
							tempCategories.add(PhoneOrderLanding.cachedCategoryModelArrayList.get(i));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 1:
				try {
					/**
					 * Filter the categories according to delivery option selected
					 */
					for (int i = 0; i < PhoneOrderLanding.cachedCategoryModelArrayList.size(); i++) {
						if (PhoneOrderLanding.cachedCategoryModelArrayList.get(i).getForCollection()) {
							tempCategories.add(PhoneOrderLanding.cachedCategoryModelArrayList.get(i));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 2:
				try {
					/**
					 * Filter the categories according to delivery option selected
					 */
					for (int i = 0; i < PhoneOrderLanding.cachedCategoryModelArrayList.size(); i++) {
						if (PhoneOrderLanding.cachedCategoryModelArrayList.get(i).getForDineIn()) {
							// After the DineIn check, categories are narrowed by meal. An empty or
							// unrecognised menuType keeps every dine-in category.
							switch (menuType) {
								case "ForBreakfast":
									if (PhoneOrderLanding.cachedCategoryModelArrayList.get(i).getForBreakfast()) {
										tempCategories.add(PhoneOrderLanding.cachedCategoryModelArrayList.get(i));
									}
									break;
								case "ForLunch":
									if (PhoneOrderLanding.cachedCategoryModelArrayList.get(i).getForLunch()) {
										tempCategories.add(PhoneOrderLanding.cachedCategoryModelArrayList.get(i));
									}
									break;
								case "ForDinner":
									if (PhoneOrderLanding.cachedCategoryModelArrayList.get(i).getForDinner()) {
										tempCategories.add(PhoneOrderLanding.cachedCategoryModelArrayList.get(i));
									}
									break;
								default:
									tempCategories.add(PhoneOrderLanding.cachedCategoryModelArrayList.get(i));
									break;
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 3:
				try {
					/**
					 * get categories which are for walk in.
					 */
					for (int i = 0; i < PhoneOrderLanding.cachedCategoryModelArrayList.size(); i++) {
						if (PhoneOrderLanding.cachedCategoryModelArrayList.get(i).getForWalkIn()) {
							tempCategories.add(PhoneOrderLanding.cachedCategoryModelArrayList.get(i));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				tempCategories = new ArrayList<>();
				break;
		}
		return tempCategories;
	}

	/**
	 * Method to initialize categories adaptor
	 */
	private void setAdaptor(String deliveryType, int customerId) {
		categoryAdapter = new CreateOrderCategoryAdapter(CreateOrder.this, categoryModelArrayList, CreateOrder.this, deliveryType, customerId);
		categoryRecyclerView.setAdapter(categoryAdapter);
		// The first category is auto-selected only when the list has entries. This avoids a click
		// on an empty adapter.
		if (categoryModelArrayList.size() != 0) {
			categoryAdapter.firstCategoryClicked();
		}
	}

	/**
	 * this method will get all sections
	 */
	private void getSections(int customerId, String deliveryType) {
		if (sectionAdapter != null) {
			sectionAdapter.clearAdapter();
		}
		// Reset before every load. It is set true only when at least one section is returned.
		isSectionFound = false;
		bottomSectionRecyclerView.setVisibility(View.VISIBLE);
		sectionsRecyclerView.setVisibility(View.VISIBLE);
		// When categories are hidden, the category progress bar is the only loading indicator, so
		// sections take it over.
		if (!PhoneOrderLanding.isShowCategories) {
			categoryProgressBar.setVisibility(View.VISIBLE);
		}

		String api = "/api/Recipe/getBrandSections";
		JSONObject objectParams = new JSONObject();
		try {
			objectParams.put("BrandId", merchantSession.get("BrandId"));
			objectParams.put("OrderOption", deliveryType);
			if (deliveryTypeForCheckout.equals("DineIn")) {
				objectParams.put("MenuOption", menuType.isEmpty() ? JSONObject.NULL : menuType.trim());
			}
		} catch (Exception e) {
			e.printStackTrace();
			sectionsRecyclerView.setVisibility(View.GONE);
			bottomSectionRecyclerView.setVisibility(View.GONE);
			if (!PhoneOrderLanding.isShowCategories) {
				categoryProgressBar.setVisibility(View.GONE);
			}
		}

		Log.wtf("CreateOrder -> getSections -> ", " API url -> " + api);
		Log.wtf("CreateOrder -> getSections -> ", " API object -> " + objectParams);

		try {
			if (PhoneOrderLanding.isOverallCacheEnabled && PhoneOrderLanding.isSectionCacheEnabled) {
				Log.wtf("CreateOrder -> getSections -> ", "section cache enabled found.");
				if (!PhoneOrderLanding.isShowCategories) {
					categoryProgressBar.setVisibility(View.GONE);
				}
				isSectionFound = false;
				// The cache path uses the same adapter choice as the network response below: with
				// parent sections a parent adapter is built, without them a flat section adapter
				// is used.
				List<SectionData> sectionDataArrayList = sortSections(customerId, deliveryType);
				List<SectionData> parentSectionArrayList = sortParentSections(deliveryType);

				Log.wtf("CreateOrder -> getSections -> ", " sectionDataArrayList -> " + sectionDataArrayList.size());
				Log.wtf("CreateOrder -> getSections -> ", " parentSectionArrayList -> " + PhoneOrderLanding.cachedParentSectionDataArrayList.size());

				if (!sectionDataArrayList.isEmpty()) {
					isSectionFound = true;
					if (!parentSectionArrayList.isEmpty()) {
						// The parent adapter receives the full section list and auto-selects the
						// first parent.
						parentSectionAdapter = new CreateOrderParentSectionAdapter(CreateOrder.this, parentSectionArrayList, CreateOrder.this, sectionDataArrayList, deliveryType, customerId);
						parentSectionRecyclerView.setAdapter(parentSectionAdapter);
						if (parentSectionAdapter != null) {
							if (!parentSectionArrayList.isEmpty()) {
								parentSectionAdapter.firstSectionClicked();
							}
						}
						parentSectionRecyclerView.setVisibility(View.VISIBLE);
					} else {
						setSectionAdapter(sectionDataArrayList, customerId, deliveryType);
						parentSectionRecyclerView.setVisibility(View.GONE);
					}
				} else {
					isSectionFound = false;
					sectionsRecyclerView.setVisibility(View.GONE);
					bottomSectionRecyclerView.setVisibility(View.GONE);
					if (!PhoneOrderLanding.isShowCategories) {
						categoryProgressBar.setVisibility(View.GONE);
					}
				}
			} else {
				networkManager.jsonObjectRequest(objectParams, api, Request.Method.POST, new NetworkCallback() {
					@Override
					public void onSuccess(String result) {
						Log.wtf("CreateOrder -> getSections -> onSuccess ", " result -> " + result);
						try {
							JSONObject jObj = new JSONObject(result);
							JSONObject Info = jObj.getJSONObject("Info");
							int Status = Info.getInt("Status");
							if (Status == 200) {
								if (!PhoneOrderLanding.isShowCategories) {
									categoryProgressBar.setVisibility(View.GONE);
								}
								isSectionFound = false;
								JSONArray Data = jObj.getJSONArray("SectionData");
								// getJSONArray throws if either key is missing. The catch then
								// hides both section lists.
								JSONArray parentSectionData = jObj.getJSONArray("ParentSectionData");
								ObjectMapper objectMapper = new ObjectMapper();
								TypeFactory typeFactory = objectMapper.getTypeFactory();
								CollectionType collectionType = typeFactory.constructCollectionType(List.class, SectionData.class);
								List<SectionData> sectionDataArrayList = objectMapper.readValue(Data.toString(), collectionType);
								List<SectionData> parentSectionArrayList = objectMapper.readValue(parentSectionData.toString(), collectionType);
								if (sectionDataArrayList.size() > 0) {
									isSectionFound = true;
									if (!parentSectionArrayList.isEmpty()) {
										parentSectionAdapter = new CreateOrderParentSectionAdapter(CreateOrder.this, parentSectionArrayList, CreateOrder.this, sectionDataArrayList, deliveryType, customerId);
										parentSectionRecyclerView.setAdapter(parentSectionAdapter);
										if (parentSectionAdapter != null) {
											if (!parentSectionArrayList.isEmpty()) {
												parentSectionAdapter.firstSectionClicked();
											}
										}
										parentSectionRecyclerView.setVisibility(View.VISIBLE);
									} else {
										setSectionAdapter(sectionDataArrayList, customerId, deliveryType);
										parentSectionRecyclerView.setVisibility(View.GONE);
									}
								} else {
									isSectionFound = false;
									sectionsRecyclerView.setVisibility(View.GONE);
									bottomSectionRecyclerView.setVisibility(View.GONE);
									if (!PhoneOrderLanding.isShowCategories) {
										categoryProgressBar.setVisibility(View.GONE);
									}
								}
							} else {
								isSectionFound = false;
								sectionsRecyclerView.setVisibility(View.GONE);
								bottomSectionRecyclerView.setVisibility(View.GONE);
								if (!PhoneOrderLanding.isShowCategories) {
									categoryProgressBar.setVisibility(View.GONE);
								}
							}
						} catch (Exception e) {
							// Every failure path hides both section lists and, if categories are
							// hidden, clears the shared progress bar. This keeps the screen from
							// showing an endless spinner.
							isSectionFound = false;
							sectionsRecyclerView.setVisibility(View.GONE);
							bottomSectionRecyclerView.setVisibility(View.GONE);
							if (!PhoneOrderLanding.isShowCategories) {
								categoryProgressBar.setVisibility(View.GONE);
							}
							e.printStackTrace();
						}
					}

					@Override
					public void onError(VolleyError error) {
						error.printStackTrace();
						isSectionFound = false;
						sectionsRecyclerView.setVisibility(View.GONE);
						bottomSectionRecyclerView.setVisibility(View.GONE);
						if (!PhoneOrderLanding.isShowCategories) {
							categoryProgressBar.setVisibility(View.GONE);
						}
						Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Network Error: Please try again later.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
			sectionsRecyclerView.setVisibility(View.GONE);
			bottomSectionRecyclerView.setVisibility(View.GONE);
			if (!PhoneOrderLanding.isShowCategories) {
				categoryProgressBar.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Method to initialize the sections adaptor
	 *
	 * @param sectionDataArrayList - sections list.
	 * @param customerId           - customer id.
	 * @param deliveryType         - delivery option.
	 */
	private void setSectionAdapter(List<SectionData> sectionDataArrayList, int customerId, String deliveryType) {
		try {
			sectionAdapter = new CreateOrderSectionAdapter(CreateOrder.this, sectionDataArrayList, CreateOrder.this, deliveryType, customerId);
			/**
			 * show bottom sections
			 */
			if (session.getPhoneOrderShowSectionsInBottom()) {
				bottomSectionRecyclerView.setAdapter(sectionAdapter);
			} else {
				sectionsRecyclerView.setAdapter(sectionAdapter);
			}
			try {
				// The first section is auto-clicked only when sections are the sole navigation.
				// When categories are also shown, -1 leaves no section selected, so the category
				// selection drives the recipe list.
				if (PhoneOrderLanding.isShowSections && !PhoneOrderLanding.isShowCategories) {
					if (sectionAdapter != null) {
						if (!sectionDataArrayList.isEmpty()) {
							sectionAdapter.firstSectionClicked();
						}
					}
				} else {
					if (sectionAdapter != null) {
						sectionAdapter.setSelectedItem(-1);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * this method will get all the child sections of a parent section
	 *
	 * @param catId - parent section id
	 */
	private List<SectionData> getChildSection(int catId, List<SectionData> arrayList) {
		List<SectionData> tempChildList = new ArrayList<>();
		try {
			for (int i = 0; i < arrayList.size(); i++) {
				// The null check must come before the == comparison. That comparison unboxes the
				// parent id to compare it with the int, and unboxing null would throw.
				if (!arrayList.get(i).getParent_Section() && arrayList.get(i).getParentId_Section() != null && arrayList.get(i).getParentId_Section() == catId) {
					tempChildList.add(arrayList.get(i));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tempChildList;
	}

    /**
     * Any exception from building or binding the child sections is printed and swallowed, so the
     * section list keeps whatever it showed before. The parameters arrive as orderType, customerId
     * but setSectionAdapter takes them as customerId, orderType.
     */
    @Override
    public void onParentSectionClicked(int fkBrandSectionSection, List<SectionData> parentSectionDataArrayList, String orderType, int customerId) {
        try {
            setSectionAdapter(getChildSection(fkBrandSectionSection, parentSectionDataArrayList), customerId, orderType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows exactly one of the two section lists, chosen by the session setting. If the views or
     * session are not set yet, the exception is printed and neither visibility changes.
     */
    private void setSectionsVisibility() {
        try {
            if (session.getPhoneOrderShowSectionsInBottom()) {
                bottomSectionRecyclerView.setVisibility(View.VISIBLE);
                sectionsRecyclerView.setVisibility(View.GONE);
            } else {
                bottomSectionRecyclerView.setVisibility(View.GONE);
                sectionsRecyclerView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the sections to show for an order type, in cached order, each at most once. A
     * section is kept when it is flagged for the order type and at least one cached category
     * points at it. Failing that, at least one cached recipe must point at it. For example, a
     * Delivery section with id 7, no category with section 7 and one recipe with section 7 is
     * kept.
     */
    private List<SectionData> sortSections(int customerId, String orderType) {
        List<SectionData> tempSections = new ArrayList<>();
        // Matching is case-sensitive on the exact strings below. A null orderType throws
        // NullPointerException here, outside any try.
        switch (orderType) {
            case "Delivery":
                try {
                    // If any element throws, such as a null id or flag, the loop stops and the
                    // sections gathered so far are returned.
                    for (int i = 0; i < PhoneOrderLanding.cachedSectionDataArrayList.size(); i++) {
                        // Stays false until a category match is found. This lets the recipe scan
                        // run only for sections no category refers to.
                        boolean checker = false;
                        if (PhoneOrderLanding.cachedSectionDataArrayList.get(i).getForDelivery()) {
                            for (int j = 0; j < PhoneOrderLanding.cachedCategoryModelArrayList.size(); j++) {
                                // Categories with no section key are skipped rather than unboxed.
                                // The loop breaks on the first match, so one section is never
                                // added twice.
                                if (PhoneOrderLanding.cachedCategoryModelArrayList.get(j).getFkBrandSectionCategory() != null &&
                                        PhoneOrderLanding.cachedSectionDataArrayList.get(i).getId().intValue() ==
                                                PhoneOrderLanding.cachedCategoryModelArrayList.get(j).getFkBrandSectionCategory().intValue()) {
                                    tempSections.add(PhoneOrderLanding.cachedSectionDataArrayList.get(i));
                                    checker = true;
                                    break;
                                }
                            }
                            if (!checker) {
                                for (int k = 0; k < PhoneOrderLanding.cachedRecipeModelArrayList.size(); k++) {
                                    if (PhoneOrderLanding.cachedRecipeModelArrayList.get(k).getFkBrandSectionRecipe() != null &&
                                            PhoneOrderLanding.cachedRecipeModelArrayList.get(k).getFkBrandSectionRecipe().intValue() ==
                                                    PhoneOrderLanding.cachedSectionDataArrayList.get(i).getId().intValue()) {
                                        tempSections.add(PhoneOrderLanding.cachedSectionDataArrayList.get(i));
                                        break;
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Pickup is matched against the section's collection flag.
            case "Pickup":
                try {
                    for (int i = 0; i < PhoneOrderLanding.cachedSectionDataArrayList.size(); i++) {
                        boolean checker = false;
                        if (PhoneOrderLanding.cachedSectionDataArrayList.get(i).getForCollection()) {
                            for (int j = 0; j < PhoneOrderLanding.cachedCategoryModelArrayList.size(); j++) {
                                if (PhoneOrderLanding.cachedCategoryModelArrayList.get(j).getFkBrandSectionCategory() != null &&
                                        PhoneOrderLanding.cachedSectionDataArrayList.get(i).getId().intValue() ==
                                                PhoneOrderLanding.cachedCategoryModelArrayList.get(j).getFkBrandSectionCategory().intValue()) {
                                    tempSections.add(PhoneOrderLanding.cachedSectionDataArrayList.get(i));
                                    checker = true;
                                    break;
                                }
                            }
                            if (!checker) {
                                for (int k = 0; k < PhoneOrderLanding.cachedRecipeModelArrayList.size(); k++) {
                                    if (PhoneOrderLanding.cachedRecipeModelArrayList.get(k).getFkBrandSectionRecipe() != null &&
                                            PhoneOrderLanding.cachedRecipeModelArrayList.get(k).getFkBrandSectionRecipe().intValue() ==
                                                    PhoneOrderLanding.cachedSectionDataArrayList.get(i).getId().intValue()) {
                                        tempSections.add(PhoneOrderLanding.cachedSectionDataArrayList.get(i));
                                        break;
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "DineIn":
                try {
                    for (int i = 0; i < PhoneOrderLanding.cachedSectionDataArrayList.size(); i++) {
                        boolean checker = false;
                        if (PhoneOrderLanding.cachedSectionDataArrayList.get(i).getForDineIn()) {
                            for (int j = 0; j < PhoneOrderLanding.cachedCategoryModelArrayList.size(); j++) {
                                if (PhoneOrderLanding.cachedCategoryModelArrayList.get(j).getFkBrandSectionCategory() != null &&
                                        PhoneOrderLanding.cachedSectionDataArrayList.get(i).getId().intValue() ==
                                                PhoneOrderLanding.cachedCategoryModelArrayList.get(j).getFkBrandSectionCategory().intValue()) {
                                    // The meal filter is applied only after the section has
                                    // matched on category or recipe. A section rejected here is
                                    // left out even if it matches the other way.
                                    switch (menuType) {
                                        case "ForBreakfast":
                                            if (PhoneOrderLanding.cachedSectionDataArrayList.get(i).getForBreakfast()) {
                                                tempSections.add(PhoneOrderLanding.cachedSectionDataArrayList.get(i));
                                            }
                                            break;
                                        case "ForLunch":
                                            if (PhoneOrderLanding.cachedSectionDataArrayList.get(i).getForLunch()) {
                                                tempSections.add(PhoneOrderLanding.cachedSectionDataArrayList.get(i));
                                            }
                                            break;
                                        case "ForDinner":
                                            if (PhoneOrderLanding.cachedSectionDataArrayList.get(i).getForDinner()) {
                                                tempSections.add(PhoneOrderLanding.cachedSectionDataArrayList.get(i));
                                            }
                                            break;
                                        default:
                                            tempSections.add(PhoneOrderLanding.cachedSectionDataArrayList.get(i));
                                            break;
                                    }
                                    // Set even when the meal filter rejected the section. This
                                    // means a category match that fails the meal check is not
                                    // retried through recipes.
                                    checker = true;
                                    break;
                                }
                            }
                            if (!checker) {
                                for (int k = 0; k < PhoneOrderLanding.cachedRecipeModelArrayList.size(); k++) {
                                    if (PhoneOrderLanding.cachedRecipeModelArrayList.get(k).getFkBrandSectionRecipe() != null &&
                                            PhoneOrderLanding.cachedRecipeModelArrayList.get(k).getFkBrandSectionRecipe().intValue() ==
                                                    PhoneOrderLanding.cachedSectionDataArrayList.get(i).getId().intValue()) {
                                        // Same meal filter as the category branch. The outer break
                                        // stops at the first recipe match whether or not it was
                                        // added.
                                        switch (menuType) {
                                            case "ForBreakfast":
                                                if (PhoneOrderLanding.cachedSectionDataArrayList.get(i).getForBreakfast()) {
                                                    tempSections.add(PhoneOrderLanding.cachedSectionDataArrayList.get(i));
                                                }
                                                break;
                                            case "ForLunch":
                                                if (PhoneOrderLanding.cachedSectionDataArrayList.get(i).getForLunch()) {
                                                    tempSections.add(PhoneOrderLanding.cachedSectionDataArrayList.get(i));
                                                }
                                                break;
                                            case "ForDinner":
                                                if (PhoneOrderLanding.cachedSectionDataArrayList.get(i).getForDinner()) {
                                                    tempSections.add(PhoneOrderLanding.cachedSectionDataArrayList.get(i));
                                                }
                                                break;
                                            default:
                                                tempSections.add(PhoneOrderLanding.cachedSectionDataArrayList.get(i));
                                                break;
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "WalkIn":
                try {
                    for (int i = 0; i < PhoneOrderLanding.cachedSectionDataArrayList.size(); i++) {
                        boolean checker = false;
                        if (PhoneOrderLanding.cachedSectionDataArrayList.get(i).getForWalkIn()) {
                            for (int j = 0; j < PhoneOrderLanding.cachedCategoryModelArrayList.size(); j++) {
                                if (PhoneOrderLanding.cachedCategoryModelArrayList.get(j).getFkBrandSectionCategory() != null &&
                                        PhoneOrderLanding.cachedSectionDataArrayList.get(i).getId().intValue() ==
                                                PhoneOrderLanding.cachedCategoryModelArrayList.get(j).getFkBrandSectionCategory().intValue()) {
                                    tempSections.add(PhoneOrderLanding.cachedSectionDataArrayList.get(i));
                                    checker = true;
                                    break;
                                }
                            }
                            if (!checker) {
                                for (int k = 0; k < PhoneOrderLanding.cachedRecipeModelArrayList.size(); k++) {
                                    if (PhoneOrderLanding.cachedRecipeModelArrayList.get(k).getFkBrandSectionRecipe() != null &&
                                            PhoneOrderLanding.cachedRecipeModelArrayList.get(k).getFkBrandSectionRecipe().intValue() ==
                                                    PhoneOrderLanding.cachedSectionDataArrayList.get(i).getId().intValue()) {
                                        tempSections.add(PhoneOrderLanding.cachedSectionDataArrayList.get(i));
                                        break;
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // An unrecognised order type yields an empty list.
            default:
                tempSections = new ArrayList<>();
                break;
        }
        return tempSections;
    }

    /**
     * Parent sections are filtered only by order-type flag and, for DineIn, by menuType. They need
     * no category or recipe match. An unknown order type gives an empty list, and a thrown
     * exception returns what was collected so far.
     */
    private List<SectionData> sortParentSections(String orderType) {
        List<SectionData> tempSections = new ArrayList<>();
        switch (orderType) {
            case "Delivery":
                try {
                    for (int i = 0; i < PhoneOrderLanding.cachedParentSectionDataArrayList.size(); i++) {
                        if (PhoneOrderLanding.cachedParentSectionDataArrayList.get(i).getForDelivery()) {
                            tempSections.add(PhoneOrderLanding.cachedParentSectionDataArrayList.get(i));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "Pickup":
                try {
                    for (int i = 0; i < PhoneOrderLanding.cachedParentSectionDataArrayList.size(); i++) {
                        if (PhoneOrderLanding.cachedParentSectionDataArrayList.get(i).getForCollection()) {
                            tempSections.add(PhoneOrderLanding.cachedParentSectionDataArrayList.get(i));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "DineIn":
                try {
                    for (int i = 0; i < PhoneOrderLanding.cachedParentSectionDataArrayList.size(); i++) {
                        if (PhoneOrderLanding.cachedParentSectionDataArrayList.get(i).getForDineIn()) {
                            // With menuType "ForLunch", a DineIn parent is kept only if its lunch
                            // flag is set. With "" it is kept regardless.
                            switch (menuType) {
                                case "ForBreakfast":
                                    if (PhoneOrderLanding.cachedParentSectionDataArrayList.get(i).getForBreakfast()) {
                                        tempSections.add(PhoneOrderLanding.cachedParentSectionDataArrayList.get(i));
                                    }
                                    break;
                                case "ForLunch":
                                    if (PhoneOrderLanding.cachedParentSectionDataArrayList.get(i).getForLunch()) {
                                        tempSections.add(PhoneOrderLanding.cachedParentSectionDataArrayList.get(i));
                                    }
                                    break;
                                case "ForDinner":
                                    if (PhoneOrderLanding.cachedParentSectionDataArrayList.get(i).getForDinner()) {
                                        tempSections.add(PhoneOrderLanding.cachedParentSectionDataArrayList.get(i));
                                    }
                                    break;
                                default:
                                    tempSections.add(PhoneOrderLanding.cachedParentSectionDataArrayList.get(i));
                                    break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "WalkIn":
                try {
                    for (int i = 0; i < PhoneOrderLanding.cachedParentSectionDataArrayList.size(); i++) {
                        if (PhoneOrderLanding.cachedParentSectionDataArrayList.get(i).getForWalkIn()) {
                            tempSections.add(PhoneOrderLanding.cachedParentSectionDataArrayList.get(i));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                tempSections = new ArrayList<>();
                break;
        }
        return tempSections;
    }

    /**
     * Clicking a category clears the highlight in both the section and parent-section lists (-1
     * selects none), so only the category stays marked.
     */
    @Override
    public void callGetRecipeData(String sectionName, int categoryId, String orderType, int customerId) {
        try {
            if (sectionAdapter != null) {
                sectionAdapter.setSelectedItem(-1);
                sectionAdapter.notifyDataSetChanged();
            }
            if (parentSectionAdapter != null) {
                parentSectionAdapter.setSelectedItem(-1);
                parentSectionAdapter.notifyDataSetChanged();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Runs even if clearing the highlights threw. The last argument is false on this category
        // path and true on the section path.
        getRecipes(categoryId, orderType, customerId, false);
    }

    /**
     * Clicking a section clears the category highlight so the two lists never both show a
     * selection.
     */
    @Override
    public void callGetSectionRecipeData(String sectionName, int sectionId, String orderType, int customerId) {
        try {
            if (categoryAdapter != null) {
                categoryAdapter.setSelectedItem(-1);
                categoryAdapter.notifyDataSetChanged();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The id passed here is a section id, marked by the true flag. The call happens whether or
        // not clearing the category highlight succeeded.
        getRecipes(sectionId, orderType, customerId, true);
    }

    private void getRecipes(int categoryId, String deliveryType, int customerId, boolean calledBySection) {
        Log.wtf("CreateOrder -> getRecipes -> boolean calledBySection ? -> ", calledBySection+"");
        categoryProgressBar.setVisibility(View.GONE);
        notFoundTV.setVisibility(View.GONE);
        recipeProgressBar.setVisibility(View.VISIBLE);
        // Clears the current recipes before loading, so the old category's items are not shown
        // while the request or the cache filter runs.
        if (recipeAdapter != null) {
            recipeAdapter.clearAdapter();
        }

        JSONObject object = new JSONObject();
        String url;
        try {
            // Section requests carry only the brand, the section and the order option. Category
            // requests also send paging and the customer, with offset 0 and limit 1000, so at most
            // the first 1000 recipes of a category come back in one call.
            if (calledBySection) {
                object.put("BrandId", session.getBrandId());
                object.put("SectionId", categoryId);
                object.put("OrderOption", deliveryType);
                Log.wtf("CreateOrder -> getRecipes -> called by section -> ", "object for API --> " + object);
            } else {
                object.put("BrandId", session.getBrandId());
                object.put("CategoryId", categoryId);
                object.put("Offset", 0);
                object.put("Limit", 1000);
                object.put("OrderOption", deliveryType);
                object.put("CustomerId", customerId);
                Log.wtf("CreateOrder -> getRecipes -> called by category -> ", "object for API --> " + object);
            }
            // MenuOption is added only when the checkout delivery type field is "DineIn", not the
            // deliveryType argument. An empty menu type is sent as JSON null rather than "".
            if (deliveryTypeForCheckout.equals("DineIn")) {
                object.put("MenuOption", menuType.isEmpty() ? JSONObject.NULL : menuType.trim());
            }
            if(calledBySection){
                url = "/api/Recipe/getBrandSectionRecipes";
            }
            else{
                url = "/api/Recipe/getRecipes";
            }

            Log.wtf("CreateOrder -> getRecipes -> API url -> ", url);
            Log.wtf("CreateOrder -> getRecipes -> ", "API object -> " + object);


            // Cache mode requires both flags. It filters the recipe list held by PhoneOrderLanding
            // synchronously and makes no network call, so the result depends on that list being
            // loaded beforehand.
            if (PhoneOrderLanding.isOverallCacheEnabled && PhoneOrderLanding.isRecipeCacheEnabled) {
                Log.wtf("CreateOrder -> getSections -> ", "Recipe cache enabled found.");

                recipeModelArrayList = new ArrayList<>();
                categoryProgressBar.setVisibility(View.GONE);
                notFoundTV.setVisibility(View.GONE);
                recipeProgressBar.setVisibility(View.GONE);

                if (calledBySection) {
                    recipeModelArrayList = sortRecipesForSections(categoryId, deliveryType, customerId);

                } else {
                    recipeModelArrayList = sortRecipesForCategories(categoryId, deliveryType, customerId);
                }


                if (recipeModelArrayList.size() > 0) {
                    // List mode always uses one column. Grid mode takes its column count from the
                    // session setting.
                    if (isPhoneOrderRecipesInListWithoutGrid) {
                        recipesRecyclerView.setLayoutManager(new GridLayoutManager(CreateOrder.this, 1));
                    } else {
                        recipesRecyclerView.setLayoutManager(new GridLayoutManager(CreateOrder.this, session.getPhoneOrderRecipeSpan()));
                    }
                    recipeAdapter = new CreateOrderRecipeAdapter(CreateOrder.this, recipeModelArrayList, CreateOrder.this, isPhoneOrderRecipesInListWithoutGrid);
                    recipesRecyclerView.setAdapter(recipeAdapter);
                    notFoundTV.setVisibility(View.GONE);
                } else {
                    notFoundTV.setVisibility(View.VISIBLE);
                }

                categoryProgressBar.setVisibility(View.GONE);
                recipeProgressBar.setVisibility(View.GONE);

            } else {
                // On a request, the views are updated only inside the callback. Until then the
                // recipe progress bar stays visible.
                networkManager.jsonObjectRequest(object, url, Request.Method.POST, new NetworkCallback() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject jObj = new JSONObject(result);
                            // A missing "Info" object or "Status" throws and is handled as a
                            // failure. Any status other than 200 shows the not-found text.
                            int status = jObj.getJSONObject("Info").getInt("Status");
                            if (status == 200) {
                                recipeModelArrayList = new ArrayList<>();
                                categoryProgressBar.setVisibility(View.GONE);
                                notFoundTV.setVisibility(View.GONE);
                                recipeProgressBar.setVisibility(View.GONE);
                                JSONArray Data;
                                // The two endpoints return the recipe array under different keys:
                                // "RecipeData" for sections and "Data" for categories. Reading the
                                // wrong key throws and ends in the not-found state.
                                if (calledBySection) {
                                    Data = jObj.getJSONArray("RecipeData");
                                } else {
                                    Data = jObj.getJSONArray("Data");
                                }
                                ObjectMapper objectMapper = new ObjectMapper();
                                TypeFactory typeFactory = objectMapper.getTypeFactory();
                                CollectionType collectionType = typeFactory.constructCollectionType(
                                        List.class, CreateOrderRecipeModel.class);
                                // Replaces the list with a new one parsed by Jackson. The adapter
                                // is rebuilt instead of updated, so it never holds the earlier
                                // list.
                                recipeModelArrayList = objectMapper.readValue(Data.toString(), collectionType);
                                if (recipeModelArrayList.size() > 0) {
                                    if (isPhoneOrderRecipesInListWithoutGrid) {
                                        recipesRecyclerView.setLayoutManager(new GridLayoutManager(CreateOrder.this, 1));
                                    } else {
                                        recipesRecyclerView.setLayoutManager(new GridLayoutManager(CreateOrder.this, session.getPhoneOrderRecipeSpan()));
                                    }
                                    recipeAdapter = new CreateOrderRecipeAdapter(CreateOrder.this, recipeModelArrayList, CreateOrder.this, isPhoneOrderRecipesInListWithoutGrid);
                                    recipesRecyclerView.setAdapter(recipeAdapter);
                                    notFoundTV.setVisibility(View.GONE);
                                } else {
                                    notFoundTV.setVisibility(View.VISIBLE);
                                }
                                categoryProgressBar.setVisibility(View.GONE);
                                recipeProgressBar.setVisibility(View.GONE);

                            } else {
                                categoryProgressBar.setVisibility(View.GONE);
                                notFoundTV.setVisibility(View.VISIBLE);
                                recipeProgressBar.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            categoryProgressBar.setVisibility(View.GONE);
                            notFoundTV.setVisibility(View.VISIBLE);
                            recipeProgressBar.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        volleyError.printStackTrace();
                        categoryProgressBar.setVisibility(View.GONE);
                        notFoundTV.setVisibility(View.VISIBLE);
                        recipeProgressBar.setVisibility(View.GONE);
                        Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Network Error: Please try again.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            categoryProgressBar.setVisibility(View.GONE);
            notFoundTV.setVisibility(View.VISIBLE);
            recipeProgressBar.setVisibility(View.GONE);
        }


    }

     /**
      * Filters the cached recipes to those in the given category that are enabled for the delivery
      * type. The order of the cache is kept.
      */
     private ArrayList<CreateOrderRecipeModel> sortRecipesForCategories(int categoryId, String deliveryType, int customerId) {
        ArrayList<CreateOrderRecipeModel> recipeModels = new ArrayList<>();
        int index;
        // Maps the delivery type to a branch. "Pickup" is matched against the collection flag. An
        // unrecognised type gives index -1 and an empty list.
        switch (deliveryType) {
            case "Delivery":
                index = 0;
                break;
            case "Pickup":
                index = 1;
                break;
            case "DineIn":
                index = 2;
                break;
            case "WalkIn":
                index = 3;
                break;
            default:
                index = -1;
                break;
        }
        switch (index) {
            case 0:
                try {
                    for (int i = 0; i < PhoneOrderLanding.cachedRecipeModelArrayList.size(); i++) {
                        // The null check must come before the equality test, because comparing a
                        // null category id with the int would unbox it and throw. Recipes with no
                        // category are skipped.
                        if (PhoneOrderLanding.cachedRecipeModelArrayList.get(i).getForDelivery() &&
                                PhoneOrderLanding.cachedRecipeModelArrayList.get(i).getFKCategoryIdRecipes() != null &&
                                PhoneOrderLanding.cachedRecipeModelArrayList.get(i).getFKCategoryIdRecipes() == categoryId) {
                            recipeModels.add(PhoneOrderLanding.cachedRecipeModelArrayList.get(i));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    for (int i = 0; i < PhoneOrderLanding.cachedRecipeModelArrayList.size(); i++) {
                        if (PhoneOrderLanding.cachedRecipeModelArrayList.get(i).getForCollection() &&
                                PhoneOrderLanding.cachedRecipeModelArrayList.get(i).getFKCategoryIdRecipes() != null &&
                                PhoneOrderLanding.cachedRecipeModelArrayList.get(i).getFKCategoryIdRecipes() == categoryId) {
                            recipeModels.add(PhoneOrderLanding.cachedRecipeModelArrayList.get(i));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    for (int i = 0; i < PhoneOrderLanding.cachedRecipeModelArrayList.size(); i++) {
                        if (PhoneOrderLanding.cachedRecipeModelArrayList.get(i).getForDineIn() &&
                                PhoneOrderLanding.cachedRecipeModelArrayList.get(i).getFKCategoryIdRecipes() != null &&
                                PhoneOrderLanding.cachedRecipeModelArrayList.get(i).getFKCategoryIdRecipes() == categoryId) {
                            // Dine-in recipes are narrowed further by the current menu type. Any
                            // value other than the three meal names, including an empty string,
                            // keeps every dine-in recipe of the category.
                            switch (menuType) {
                                case "ForBreakfast":
                                    if (PhoneOrderLanding.cachedRecipeModelArrayList.get(i).getForBreakfast()) {
                                        recipeModels.add(PhoneOrderLanding.cachedRecipeModelArrayList.get(i));
                                    }
                                    break;
                                case "ForLunch":
                                    if (PhoneOrderLanding.cachedRecipeModelArrayList.get(i).getForLunch()) {
                                        recipeModels.add(PhoneOrderLanding.cachedRecipeModelArrayList.get(i));
                                    }
                                    break;
                                case "ForDinner":
                                    if (PhoneOrderLanding.cachedRecipeModelArrayList.get(i).getForDinner()) {
                                        recipeModels.add(PhoneOrderLanding.cachedRecipeModelArrayList.get(i));
                                    }
                                    break;
                                default:
                                    recipeModels.add(PhoneOrderLanding.cachedRecipeModelArrayList.get(i));
                                    break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                try {
                    for (int i = 0; i < PhoneOrderLanding.cachedRecipeModelArrayList.size(); i++) {
                        if (PhoneOrderLanding.cachedRecipeModelArrayList.get(i).getForWalkIn() &&
                                PhoneOrderLanding.cachedRecipeModelArrayList.get(i).getFKCategoryIdRecipes() != null &&
                                PhoneOrderLanding.cachedRecipeModelArrayList.get(i).getFKCategoryIdRecipes() == categoryId) {
                            recipeModels.add(PhoneOrderLanding.cachedRecipeModelArrayList.get(i));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                recipeModels = new ArrayList<>();
                break;
        }
        return recipeModels;
    }

    // Filters the cached recipes of the selected section based on the way the order is to be delivered.
    private ArrayList<CreateOrderRecipeModel> sortRecipesForSections(int categoryId, String deliveryType, int sectionId) {
        // This list stays empty for an empty cache. It is partial if an exception interrupts the
        // scan, since the catch falls through to the return with whatever was collected.
        ArrayList<CreateOrderRecipeModel> recipes = new ArrayList<>();

        // -1 marks an unrecognised delivery type and leads to the default branch.
        int run = -1;

        // The match is exact and case-sensitive, so "delivery" or "Dine In" map to nothing. A null
        // deliveryType throws NullPointerException here, outside any try block, so it reaches the
        // caller.
        switch (deliveryType) {
            case "Delivery":
                run = 0;
                break;
            case "Pickup":
                run = 1;
                break;
            case "DineIn":
                run = 2;
                break;
            case "WalkIn":
                run = 3;
                break;
        }

        // All four branches share one shape: the category must carry the mode's flag, and so must
        // each recipe taken from it. Only DineIn also applies menuType.
        switch (run) {
            case 0: // Delivery

                try {
                    // An empty category cache gives an empty list even when recipes are cached,
                    // because every recipe is reached through a category.
                    if (!PhoneOrderLanding.cachedCategoryModelArrayList.isEmpty()) {

                        // Output follows category cache order first, then recipe cache order. A
                        // recipe is added once for each category it matches, so duplicate category
                        // ids in the cache add it twice.
                        for (int i = 0; i < PhoneOrderLanding.cachedCategoryModelArrayList.size(); i++) {
                            if (PhoneOrderLanding.cachedCategoryModelArrayList.get(i).getForDelivery()) {
                                // Here categoryId is compared with the category's section key, not
                                // with its own id. The null check must stay first, because
                                // comparing the int with this Integer unboxes it and would throw
                                // on null.
                                if (PhoneOrderLanding.cachedCategoryModelArrayList.get(i).getFkBrandSectionCategory() != null) {
                                    // The category belongs to a section: match that section, then take the category's recipes.
                                    if (categoryId == PhoneOrderLanding.cachedCategoryModelArrayList.get(i).getFkBrandSectionCategory()) {
                                        // In this path the recipe's own section is not checked.
                                        // Any recipe of a matching category is taken.
                                        for (int y = 0; y < PhoneOrderLanding.cachedRecipeModelArrayList.size(); y++) {
                                            if (PhoneOrderLanding.cachedRecipeModelArrayList.get(y).getForDelivery()) {
                                                if (PhoneOrderLanding.cachedRecipeModelArrayList.get(y).getFKCategoryIdRecipes() != null) {
                                                    // intValue() on both sides forces a numeric
                                                    // comparison. Using == on two Integer objects
                                                    // compares references, so equal ids outside the
                                                    // cached range of -128 to 127 would not match.
                                                    if (PhoneOrderLanding.cachedRecipeModelArrayList.get(y).getFKCategoryIdRecipes().intValue() == PhoneOrderLanding.cachedCategoryModelArrayList.get(i).getCategoryId().intValue()) {
                                                        recipes.add(PhoneOrderLanding.cachedRecipeModelArrayList.get(y));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // The category has no section: match each recipe's own section instead
                                    for (int y = 0; y < PhoneOrderLanding.cachedRecipeModelArrayList.size(); y++) {
                                        if (PhoneOrderLanding.cachedRecipeModelArrayList.get(y).getForDelivery()) {
                                            if (PhoneOrderLanding.cachedRecipeModelArrayList.get(y).getFKCategoryIdRecipes() != null) {
                                                if (PhoneOrderLanding.cachedRecipeModelArrayList.get(y).getFKCategoryIdRecipes().intValue() == PhoneOrderLanding.cachedCategoryModelArrayList.get(i).getCategoryId().intValue()) {
                                                    // Recipes without a section of their own are skipped
                                                    // in this path, even when their category matches.
                                                    if (PhoneOrderLanding.cachedRecipeModelArrayList.get(y).getFkBrandSectionRecipe() != null) {
                                                        // categoryId is again compared with a section key,
                                                        // this time the recipe's.
                                                        if (categoryId == PhoneOrderLanding.cachedRecipeModelArrayList.get(y).getFkBrandSectionRecipe()) {
                                                            recipes.add(PhoneOrderLanding.cachedRecipeModelArrayList.get(y));
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    }
                } catch (Exception e) {
                    // Any runtime exception ends the scan, for example a null category id reaching
                    // intValue(). The recipes gathered before it are still returned.
                    e.printStackTrace();
                }
                break;
            case 1: // Pickup

                try {
                    if (!PhoneOrderLanding.cachedCategoryModelArrayList.isEmpty()) {

                        for (int i = 0; i < PhoneOrderLanding.cachedCategoryModelArrayList.size(); i++) {
                            // Pickup is matched by the collection flags on both the category and
                            // the recipe.
                            if (PhoneOrderLanding.cachedCategoryModelArrayList.get(i).getForCollection()) {
                                if (PhoneOrderLanding.cachedCategoryModelArrayList.get(i).getFkBrandSectionCategory() != null) {
                                    // The category belongs to a section: match that section, then take the category's recipes.
                                    if (categoryId == PhoneOrderLanding.cachedCategoryModelArrayList.get(i).getFkBrandSectionCategory()) {
                                        for (int y = 0; y < PhoneOrderLanding.cachedRecipeModelArrayList.size(); y++) {

                                            if (PhoneOrderLanding.cachedRecipeModelArrayList.get(y).getForCollection()) {
                                                if (PhoneOrderLanding.cachedRecipeModelArrayList.get(y).getFKCategoryIdRecipes() != null) {
                                                    if (PhoneOrderLanding.cachedRecipeModelArrayList.get(y).getFKCategoryIdRecipes().intValue() == PhoneOrderLanding.cachedCategoryModelArrayList.get(i).getCategoryId().intValue()) {
                                                        recipes.add(PhoneOrderLanding.cachedRecipeModelArrayList.get(y));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // The category has no section: match each recipe's own section instead
                                    for (int y = 0; y < PhoneOrderLanding.cachedRecipeModelArrayList.size(); y++) {
                                        if (PhoneOrderLanding.cachedRecipeModelArrayList.get(y).getForCollection()) {
                                            if (PhoneOrderLanding.cachedRecipeModelArrayList.get(y).getFKCategoryIdRecipes() != null) {
                                                if (PhoneOrderLanding.cachedRecipeModelArrayList.get(y).getFKCategoryIdRecipes().intValue() == PhoneOrderLanding.cachedCategoryModelArrayList.get(i).getCategoryId().intValue()) {
                                                    if (PhoneOrderLanding.cachedRecipeModelArrayList.get(y).getFkBrandSectionRecipe() != null) {
                                                        if (categoryId == PhoneOrderLanding.cachedRecipeModelArrayList.get(y).getFkBrandSectionRecipe()) {
                                                            recipes.add(PhoneOrderLanding.cachedRecipeModelArrayList.get(y));
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2: // DineIn
                try {
                    if (!PhoneOrderLanding.cachedCategoryModelArrayList.isEmpty()) {

                        for (int i = 0; i < PhoneOrderLanding.cachedCategoryModelArrayList.size(); i++) {
                            if (PhoneOrderLanding.cachedCategoryModelArrayList.get(i).getForDineIn()) {
                                if (PhoneOrderLanding.cachedCategoryModelArrayList.get(i).getFkBrandSectionCategory() != null) {
                                    // The category belongs to a section: match that section, then take the category's recipes.
                                    if (categoryId == PhoneOrderLanding.cachedCategoryModelArrayList.get(i).getFkBrandSectionCategory()) {
                                        for (int y = 0; y < PhoneOrderLanding.cachedRecipeModelArrayList.size(); y++) {
                                            if (PhoneOrderLanding.cachedRecipeModelArrayList.get(y).getForDineIn()) {
                                                if (PhoneOrderLanding.cachedRecipeModelArrayList.get(y).getFKCategoryIdRecipes() != null) {
                                                    if (PhoneOrderLanding.cachedRecipeModelArrayList.get(y).getFKCategoryIdRecipes().intValue() == PhoneOrderLanding.cachedCategoryModelArrayList.get(i).getCategoryId().intValue()) {
                                                        // The recipe must also suit the current meal. Any
                                                        // menuType other than these three names, including
                                                        // the initial "", adds the recipe without a meal
                                                        // check.
                                                        switch (menuType) {
                                                            case "ForBreakfast":
                                                                if (PhoneOrderLanding.cachedRecipeModelArrayList.get(y).getForBreakfast()) {
                                                                    recipes.add(PhoneOrderLanding.cachedRecipeModelArrayList.get(y));
                                                                }
                                                                break;
                                                            case "ForLunch":
                                                                if (PhoneOrderLanding.cachedRecipeModelArrayList.get(y).getForLunch()) {
                                                                    recipes.add(PhoneOrderLanding.cachedRecipeModelArrayList.get(y));
                                                                }
                                                                break;
                                                            case "ForDinner":
                                                                if (PhoneOrderLanding.cachedRecipeModelArrayList.get(y).getForDinner()) {
                                                                    recipes.add(PhoneOrderLanding.cachedRecipeModelArrayList.get(y));
                                                                }
                                                                break;
                                                            default:
                                                                recipes.add(PhoneOrderLanding.cachedRecipeModelArrayList.get(y));
                                                                break;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // The category has no section: match each recipe's own section instead
                                    for (int y = 0; y < PhoneOrderLanding.cachedRecipeModelArrayList.size(); y++) {
                                        if (PhoneOrderLanding.cachedRecipeModelArrayList.get(y).getForDineIn()) {
                                            if (PhoneOrderLanding.cachedRecipeModelArrayList.get(y).getFKCategoryIdRecipes() != null) {
                                                if (PhoneOrderLanding.cachedRecipeModelArrayList.get(y).getFKCategoryIdRecipes().intValue() == PhoneOrderLanding.cachedCategoryModelArrayList.get(i).getCategoryId().intValue()) {
                                                    if (PhoneOrderLanding.cachedRecipeModelArrayList.get(y).getFkBrandSectionRecipe() != null) {
                                                        if (categoryId == PhoneOrderLanding.cachedRecipeModelArrayList.get(y).getFkBrandSectionRecipe()) {
                                                            // This is the same meal filter as in the sectioned
                                                            // path above.
                                                            switch (menuType) {
                                                                case "ForBreakfast":
                                                                    if (PhoneOrderLanding.cachedRecipeModelArrayList.get(y).getForBreakfast()) {
                                                                        recipes.add(PhoneOrderLanding.cachedRecipeModelArrayList.get(y));
                                                                    }
                                                                    break;
                                                                case "ForLunch":
                                                                    if (PhoneOrderLanding.cachedRecipeModelArrayList.get(y).getForLunch()) {
                                                                        recipes.add(PhoneOrderLanding.cachedRecipeModelArrayList.get(y));
                                                                    }
                                                                    break;
                                                                case "ForDinner":
                                                                    if (PhoneOrderLanding.cachedRecipeModelArrayList.get(y).getForDinner()) {
                                                                        recipes.add(PhoneOrderLanding.cachedRecipeModelArrayList.get(y));
                                                                    }
                                                                    break;
                                                                default:
                                                                    recipes.add(PhoneOrderLanding.cachedRecipeModelArrayList.get(y));

                                                                    break;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3: // WalkIn
                try {
                    if (!PhoneOrderLanding.cachedCategoryModelArrayList.isEmpty()) {

                        for (int i = 0; i < PhoneOrderLanding.cachedCategoryModelArrayList.size(); i++) {
                            // WalkIn works like Delivery but uses the walk-in flags, and menuType
                            // is ignored.
                            if (PhoneOrderLanding.cachedCategoryModelArrayList.get(i).getForWalkIn()) {
                                if (PhoneOrderLanding.cachedCategoryModelArrayList.get(i).getFkBrandSectionCategory() != null) {
                                    // The category belongs to a section: match that section, then take the category's recipes.
                                    if (categoryId == PhoneOrderLanding.cachedCategoryModelArrayList.get(i).getFkBrandSectionCategory()) {
                                        for (int y = 0; y < PhoneOrderLanding.cachedRecipeModelArrayList.size(); y++) {
                                            if (PhoneOrderLanding.cachedRecipeModelArrayList.get(y).getForWalkIn()) {
                                                if (PhoneOrderLanding.cachedRecipeModelArrayList.get(y).getFKCategoryIdRecipes() != null) {
                                                    if (PhoneOrderLanding.cachedRecipeModelArrayList.get(y).getFKCategoryIdRecipes().intValue() == PhoneOrderLanding.cachedCategoryModelArrayList.get(i).getCategoryId().intValue()) {
                                                        recipes.add(PhoneOrderLanding.cachedRecipeModelArrayList.get(y));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // The category has no section: match each recipe's own section instead
                                    for (int y = 0; y < PhoneOrderLanding.cachedRecipeModelArrayList.size(); y++) {
                                        if (PhoneOrderLanding.cachedRecipeModelArrayList.get(y).getForWalkIn()) {
                                            if (PhoneOrderLanding.cachedRecipeModelArrayList.get(y).getFKCategoryIdRecipes() != null) {
                                                if (PhoneOrderLanding.cachedRecipeModelArrayList.get(y).getFKCategoryIdRecipes().intValue() == PhoneOrderLanding.cachedCategoryModelArrayList.get(i).getCategoryId().intValue()) {
                                                    // If they have a section, compare it to the selected section
                                                    if (PhoneOrderLanding.cachedRecipeModelArrayList.get(y).getFkBrandSectionRecipe() != null) {
                                                        if (categoryId == PhoneOrderLanding.cachedRecipeModelArrayList.get(y).getFkBrandSectionRecipe()) {
                                                            recipes.add(PhoneOrderLanding.cachedRecipeModelArrayList.get(y));
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                // This is reached only for an unrecognised deliveryType. The result is a fresh
                // empty list, never null.
                recipes = new ArrayList<>();
                break;
        }
        // The result is never null: every path returns either the list created above or the empty
        // one from the default branch.
        return recipes;
    }

    /**
     * URL: /api/Product/search/{brandId}/{query}/0/500/{deliveryType}
     */
    private void searchRecipes(String Query, String deliveryType) {
        // Clear the previous results first, so stale recipes never stay visible while the new
        // request runs or falls back to categories.
        try {
            if (recipeAdapter != null) {
                recipeAdapter.clearAdapter();
            }
            // SearchView is empty so show categories recipes
            if (Query == null || Query.trim().isEmpty()) {
                if (searchView != null) {
                    searchView.clearFocus();
                    hideKeyboard(CreateOrder.this);
                }
                // Bundle.getInt returns 0 when "CustomerId" is missing, so categories are then
                // requested for customer "0".
                getCategories(String.valueOf(intentBundleExtras.getInt("CustomerId")), deliveryType);
            } else {
                categoryProgressBar.setVisibility(View.GONE);
                categoryRecyclerView.setVisibility(View.GONE);
                sectionsRecyclerView.setVisibility(View.GONE);
                bottomSectionRecyclerView.setVisibility(View.GONE);
                notFoundTV.setVisibility(View.GONE);
                recipeProgressBar.setVisibility(View.VISIBLE);
                String url = "";
                JSONObject object = null;
                if (deliveryType == null || deliveryType.trim().isEmpty()) {
                    Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity),
                            "Error: unable to search by delivery type, please try again.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                } else {
                    // The delivery type is matched exactly after trimming. It is the last path
                    // segment, after paging values 0 and 500.
                    if (deliveryType.trim().equals("Delivery")) {
                        url = "/api/Product/search/" + session.getBrandId() + "/" + Uri.encode(Query) + "/0/500/" + "Delivery";
                    } else if (deliveryType.trim().equals("Pickup")) {
                        url = "/api/Product/search/" + session.getBrandId() + "/" + Uri.encode(Query) + "/0/500/" + "Pickup";
                    } else if (deliveryType.trim().equals("WalkIn")) {
                        url = "/api/Product/search/" + session.getBrandId() + "/" + Uri.encode(Query) + "/0/500/" + "WalkIn";
                    } else if (deliveryType.trim().equals("DineIn")) {
                        // Only DineIn sends a request body. It carries the current menu option, or
                        // JSON null when no menu type is set.
                        url = "/api/Product/search/" + session.getBrandId() + "/" + Uri.encode(Query) + "/0/500/" + "DineIn";
                        object = new JSONObject();
                        object.put("MenuOption",
                                menuType.isEmpty() ? JSONObject.NULL :
                                        menuType.trim());
                    }
                } // else

                Log.wtf("CreateOrder - > searchRecipes() -> API url -> ", url);
                Log.wtf("CreateOrder - > searchRecipes() -> ", "API object -> " + object);

                networkManager.jsonObjectRequest(object, url, Request.Method.POST, new NetworkCallback() {
                    @Override
                    public void onSuccess(String result) {
                        Log.wtf("CreateOrder -> searchRecipes() -> ", "onSuccess() Search API complete result -> " + result);
                        JSONObject object, infoObject; // result data object
                        try {
                            object = new JSONObject(result);

                            infoObject = object.getJSONObject("Info");
                            Log.wtf("CreateOrder -> searchRecipes() -> ", "onSuccess() Search API info object Status -> " + infoObject.getInt("Status"));

                            // Success is decided by Info.Status in the body, not by the HTTP
                            // result. Any other status is treated as no matches.
                            if (infoObject.getInt("Status") == 200) {
                                recipeModelArrayList = new ArrayList<>();

                                recipeProgressBar.setVisibility(View.GONE);
                                notFoundTV.setVisibility(View.GONE);

                                JSONArray recipeArray = object.getJSONObject("Data").getJSONArray("RecipeData");

                                ObjectMapper objectMapper = new ObjectMapper();
                                TypeFactory typeFactory = objectMapper.getTypeFactory();
                                CollectionType collectionType1 = typeFactory.constructCollectionType(List.class,
                                        CreateOrderRecipeModel.class);
                                // Jackson maps RecipeData into a list of CreateOrderRecipeModel. A
                                // malformed item throws and lands in the catch, which shows "not
                                // found".
                                recipeModelArrayList = objectMapper.readValue(recipeArray.toString(), collectionType1);

                                Log.wtf("CreateOrder -> searchRecipes() -> ", "onSuccess() Search API recipeModelArrayList size -> " + recipeModelArrayList.size());

                                if (recipeModelArrayList.size() > 0) {
                                    // RecyclerView - Recipe List.
                                    recipeAdapter = new CreateOrderRecipeAdapter(CreateOrder.this, recipeModelArrayList, CreateOrder.this,
                                            isPhoneOrderRecipesInListWithoutGrid);
                                    recipesRecyclerView.setAdapter(recipeAdapter);

                                    recipeProgressBar.setVisibility(View.GONE);
                                    notFoundTV.setVisibility(View.GONE);
                                } else {
                                    recipeProgressBar.setVisibility(View.GONE);
                                    notFoundTV.setVisibility(View.VISIBLE);

                                    if (recipeAdapter != null) {
                                        recipeAdapter.clearAdapter();
                                    }
                                }
                            } else {
                                recipeProgressBar.setVisibility(View.GONE);
                                notFoundTV.setVisibility(View.VISIBLE);

                                if (recipeAdapter != null) {
                                    recipeAdapter.clearAdapter();
                                }
                                // If the user cleared the search box while this request was
                                // running, fall back to the category view instead of leaving an
                                // empty "not found" screen.
                                if (searchView != null && searchView.getQuery().toString().trim().isEmpty()) {
                                    searchView.clearFocus();
                                    hideKeyboard(CreateOrder.this);

                                    getCategories(String.valueOf(intentBundleExtras.getInt("CustomerId")),
                                            deliveryType);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.wtf("CreateOrder -> searchRecipes() -> ", "Error catch (Exception e) ----> " + e.getMessage());

                            recipeProgressBar.setVisibility(View.GONE);
                            notFoundTV.setVisibility(View.VISIBLE);
                            if (recipeAdapter != null) {
                                recipeAdapter.clearAdapter();
                            }
                        }

                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        volleyError.printStackTrace();
                        Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity),
                                "Network Error: please try again later.", "DISMISS",
                                getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                        recipeProgressBar.setVisibility(View.GONE);
                        notFoundTV.setVisibility(View.VISIBLE);
                        if (recipeAdapter != null) {
                            recipeAdapter.clearAdapter();
                        }
                    }
                });
            } // else

        } catch (Exception e) {
            e.printStackTrace();
            recipeProgressBar.setVisibility(View.GONE);
            notFoundTV.setVisibility(View.VISIBLE);
            if (recipeAdapter != null) {
                recipeAdapter.clearAdapter();
            }
        }
    }

    private void showAddCustomRecipePopup(String recipeTitle) {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View v = layoutInflater.inflate(R.layout.createorder_addcustomdish_popup_layout, null, false);

        TextView popupHeadingTv = v.findViewById(R.id.idCreateOrderAddCustomDishPopupHeading);
        ImageView closeButton = v.findViewById(R.id.idCreateOrderAddCustomDishPopupCloseButton);
        LinearLayout doneButton = v.findViewById(R.id.idCreateOrderAddCustomDishPopupDoneButton);
        EditText recipeName = v.findViewById(R.id.idCreateOrderAddCustomDishPopupTitleET);
        EditText recipePrice = v.findViewById(R.id.idCreateOrderAddCustomDishPopupPriceET);

        InputFilter filter = new InputFilter() {
            final int maxDigitsBeforeDecimalPoint = 3;
            final int maxDigitsAfterDecimalPoint = 2;

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                StringBuilder builder = new StringBuilder(dest);
                builder.replace(dstart, dend,
                        source.subSequence(start, end).toString());
                // Builds the text as it would read after this edit and checks it against the price
                // pattern: an integer part of at most three digits, optionally followed by a point
                // and at most two decimals. For example, "123.45" and ".5" pass, while "1234" and
                // "12.345" fail.
                if (!builder.toString().matches("(([0-9]{1})([0-9]{0,2})?)?(\\.[0-9]{0,2})?")) {
                    // A rejected deletion has an empty source, so returning the removed span keeps
                    // the old text. For example, deleting the point from "123.45" would give
                    // "12345", so that deletion is blocked. A rejected insertion is dropped by
                    // returning "".
                    if (source.length() == 0)
                        return dest.subSequence(dstart, dend);
                    return "";
                }
                // Returning null accepts the edit unchanged.
                return null;
            }
        };
        recipePrice.setFilters(new InputFilter[]{filter});


        DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;


        // The popup is created at screen size and then stretched to MATCH_PARENT height before
        // being shown centred.
        addCustomDishPopup = new PopupWindow(v, width, height, true);
        addCustomDishPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        addCustomDishPopup.showAtLocation(v, Gravity.CENTER, 0, 0);
        addCustomDishPopup.setContentView(v);

        addCustomDishPopup.setFocusable(false);
        addCustomDishPopup.setOutsideTouchable(false);
        addCustomDishPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        addCustomDishPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        // Set the background as anything so that the onKeyListener can get the event of Back Key press on the soft keypad.
        addCustomDishPopup.setBackgroundDrawable(new BitmapDrawable());

        // Create a onKeyListener on the contentView of the PopupWindow to dismiss the PopupWindow on press of back key
        addCustomDishPopup.getContentView().setOnKeyListener((view, keyCode, event) -> {
            // Consume the back key so it closes only this popup and not the activity.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (addCustomDishPopup != null) {
                    addCustomDishPopup.dismiss();
                }
                return true;
            }

            return false;
        });

        try {
            // An empty title means a free-form custom dish. A non-empty title switches the popup
            // to the drink wording and pre-fills the name.
            popupHeadingTv.setText(recipeTitle.isEmpty() ? "Add Custom Dish" : "Add Drink");
            recipeName.setText(recipeTitle);
            recipePrice.setHint(recipeTitle.isEmpty() ? "Enter Price For The Dish" : "Enter Price For The Drink");

            doneButton.setOnClickListener(view -> {
                // Spaces are ignored when checking for input, so a name of only spaces counts as
                // empty.
                if (recipeName.getText().toString().trim().replace(" ", "").isEmpty()) {
                    Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity),
                            "Please enter name for the dish.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.ColorMustard));
                } else if (recipePrice.getText().toString().trim().replace(" ", "").isEmpty()) {
                    Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity),
                            "Please enter price for the dish.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.ColorMustard));
                } else {
                    try {
                        String name = recipeName.getText().toString().trim();
                        // A lone "." gets through the filter and the empty check but fails to
                        // parse here. In that case the catch below closes the popup instead of
                        // leaving it open.
                        double price = Double.parseDouble(recipePrice.getText().toString().trim());
                        addCustomDish(name, price);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (addCustomDishPopup != null) {
                            addCustomDishPopup.dismiss();
                        }
                        Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity),
                                "Unable to add custom dish, Please try again.", "DISMISS",
                                getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                    }
                }
            }); //On click on Done Button.

            closeButton.setOnClickListener(view -> {
                if (addCustomDishPopup != null) {
                    addCustomDishPopup.dismiss();
                }
            }); // On click on Close Button.
        } catch (Exception e) {
            e.printStackTrace();
            if (addCustomDishPopup != null) {
                addCustomDishPopup.dismiss();
            }
        }
    }

    private void addCustomDish(String recipeName, double recipePrice) {
        try {
            // The custom dish is stored with id -1 and quantity 1.0. Its print section name and
            // order come from the session settings.
            boolean isInserted = localDatabase.addOrder(-1, null, "", "", "", recipePrice,
                    1.0, recipeName, "Custom Dish", "", "Recipe",
                    0.0, 0, 0, "",
                    session.getDineInLocalReceiptCustomItemPrintSectionName(),
                    session.getDineInLocalReceiptCustomItemPrintSectionDisplayOrder(),
                    1, 1, 1, 1,
                    -1, 0, 0);


            if (isInserted) {
                // The counter is re-read from the local database rather than incremented, so it
                // stays in step with what was stored. For example, 1 shows "1 item" and 0 or 2
                // show "0 items" or "2 items".
                currentNumberOfItemsInCart = localDatabase.getOrderCount();
                cartCounterTextView.setText((currentNumberOfItemsInCart == 1 ? currentNumberOfItemsInCart + " item" : currentNumberOfItemsInCart + " items"));

                Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity),
                        "Added to cart.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.colorGreen));
                if (addCustomDishPopup != null) {
                    addCustomDishPopup.dismiss();
                }

                // Refresh the cart list only after the stored count changed.
                checkAndResetCartAdapter();

            } else {
                Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity),
                        "Unable to add custom dish in cart.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (addCustomDishPopup != null) {
                addCustomDishPopup.dismiss();
            }
            Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity),
                    "Unable to add custom dish, Please try again.", "DISMISS",
                    getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
        }

    }

    @Override
    public void showRecipePopup(CreateOrderRecipeModel createOrderRecipeModel) {
        try {
            // Close any extras popup that is already open, so that at most one is on screen before
            // a new one opens or the item is added.
            if (extrasPopup != null && extrasPopup.isShowing()) {
                extrasPopup.dismiss();
            }
            if (extrasGridPopup != null && extrasGridPopup.isShowing()) {
                extrasGridPopup.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.wtf("CreateOrder -> showRecipePopup -> ", " parentSectionArrayList -> " + PhoneOrderLanding.cachedParentSectionDataArrayList.size());

        // Recipes with no extras go straight into the cart. In that path the search text and
        // keyboard are left as they are.
        if (createOrderRecipeModel.getRecipeExtraObject() == null || createOrderRecipeModel.getRecipeExtraObject().isEmpty()) {
            // If there are no extras, add the recipe to the cart directly.
            directAddToCartAction(createOrderRecipeModel);

        } else {

            // A session setting chooses between the grid and list layouts for the extras popup.
            if (session.getPhoneOrderShowExtrasGridPopup()) {
                showExtrasGridPopup(createOrderRecipeModel);
            } else {
                showExtrasPopup(createOrderRecipeModel);
            }

            if (searchView != null) {
                // Clear the query without submitting it, so no new search is triggered while the
                // extras popup is open.
                searchView.setQuery("", false);
                searchView.clearFocus();
            }

            hideKeyboard(CreateOrder.this);
        }

    }

    /**
     * Opens a full-screen popup for one recipe with its extras listed one per row. It fills the
     * header, resets the per-item state, then loads the extras.
     */
    private void showExtrasPopup(CreateOrderRecipeModel createOrderRecipeModel) {
        LayoutInflater inflater = (LayoutInflater)
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.createorder_extras_popup_layout, null, false);

        NestedScrollView scrollView = v.findViewById(R.id.idCreateOrderExtrasPopupScrollView);
        LinearLayout recipeAllergensMainLayout = v.findViewById(R.id.idCreateOrderExtrasPopupRecipeAllergensMainLayout);
        LinearLayout addToCartMainLayout = v.findViewById(R.id.idCreateOrderExtrasPopupAddToCartMainLayout);
        ImageView closeButton = v.findViewById(R.id.idCreateOrderExtrasPopupCloseButton);
        TextView recipeTitle = v.findViewById(R.id.idCreateOrderExtrasPopupRecipeTitle);
        TextView outOfStockTV = v.findViewById(R.id.idCreateOrderExtrasPopupOutOfStockTV);
        TextView recipePrice = v.findViewById(R.id.idCreateOrderExtrasPopupRecipePrice);
        TextView recipeDescription = v.findViewById(R.id.idCreateOrderExtrasPopupRecipeDescription);
        ImageView quantityMinusButton = v.findViewById(R.id.idCreateOrderExtrasPopupQuantityMinusButton);
        TextView quantityTV = v.findViewById(R.id.idCreateOrderExtrasPopupQuantityTextView);
        ImageView quantityPlusButton = v.findViewById(R.id.idCreateOrderExtrasPopupQuantityPlusButton);
        TextView totalPriceTV = v.findViewById(R.id.idCreateOrderExtrasPopupTotalPriceTextView);
        LinearLayout menuBuilderMainLayout = v.findViewById(R.id.idCreateOrderExtrasPopupMenuBuilderMainLayout);
        RecyclerView extrasRecyclerView = v.findViewById(R.id.idCreateOrderExtrasPopupExtrasRecyclerView);
        extrasRecyclerView.setHasFixedSize(false);
        // A span count of 1 makes the extras a single-column list.
        extrasRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));


        // create the popup window
        int width = getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        int height = getApplicationContext().getResources().getDisplayMetrics().heightPixels;
        boolean focusable = true;
        extrasPopup = new PopupWindow(v, width, height, focusable);

        // The height from the constructor is replaced here, so the popup fills its parent rather
        // than the raw screen height.
        extrasPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        extrasPopup.showAtLocation(v, Gravity.CENTER, 0, 0);
        extrasPopup.setContentView(v);
        extrasPopup.setFocusable(false);
        extrasPopup.setOutsideTouchable(false);
        extrasPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        extrasPopup.setBackgroundDrawable(new BitmapDrawable());
        // The key action is not checked, so both the down and up events of back reach this.
        // Returning true keeps the activity from handling back as well.
        extrasPopup.getContentView().setOnKeyListener((view, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                extrasPopup.dismiss();
                return true;
            }
            return false;
        });

        // The popup is already on screen at this point, so any failure while filling it must
        // dismiss it as well as show the snackbar.
        try {
            closeButton.setOnClickListener(view -> extrasPopup.dismiss());

            if (createOrderRecipeModel.getRecipeStock()) {
                outOfStockTV.setVisibility(View.GONE);
            } else {
                outOfStockTV.setVisibility(View.VISIBLE);
            }

            if (createOrderRecipeModel.getRecipeTitle() != null && !createOrderRecipeModel.getRecipeTitle().trim().isEmpty()) {
                recipeTitle.setText(createOrderRecipeModel.getRecipeTitle().trim());
            } else {
                recipeTitle.setText("Name not available");
            }

            if (createOrderRecipeModel.getRecipeDescription() != null && !createOrderRecipeModel.getRecipeDescription().trim().isEmpty()) {
                // Line breaks are deleted rather than turned into spaces, so "Spicy\r\nchicken"
                // shows as "Spicychicken".
                recipeDescription.setText(createOrderRecipeModel.getRecipeDescription().trim().replaceAll("\\r", "").replaceAll("\\n", ""));
                recipeDescription.setVisibility(View.VISIBLE);
            } else {
                // The fallback text is set but the view is hidden, so it is never seen.
                recipeDescription.setText("Description not available.");
                recipeDescription.setVisibility(View.GONE);
            }

            // A null or exactly zero price hides both prices. The unit price stays INVISIBLE and
            // keeps its space, while the total is GONE. 4.5 shows as "£4.50", formatted in the
            // default locale.
            if (createOrderRecipeModel.getRecipePrice() != null && createOrderRecipeModel.getRecipePrice() != 0.00) {
                recipePrice.setVisibility(View.VISIBLE);
                recipePrice.setText("\u00a3" + String.format("%.2f", createOrderRecipeModel.getRecipePrice()));
                totalPriceTV.setVisibility(View.VISIBLE);
                totalPriceTV.setText("\u00a3" + String.format("%.2f", createOrderRecipeModel.getRecipePrice()));
            } else {
                recipePrice.setVisibility(View.INVISIBLE);
                totalPriceTV.setVisibility(View.GONE);
            }
            // Allergen icons have their own catch, so a failure here only logs and the rest of the
            // popup still fills in.
            try {
                List<String> mAllergensList = createOrderRecipeModel.getAllergens();
                if (mAllergensList != null && !mAllergensList.isEmpty()) {
                    recipeAllergensMainLayout.setVisibility(View.VISIBLE);
                    // Old icons are removed first so that filling again never duplicates them.
                    recipeAllergensMainLayout.removeAllViews();

                    for (int index = 0; index < mAllergensList.size(); index++) {
                        ImageView myImage = new ImageView(this);
                        // The size is 40 by 40 raw pixels, not density-independent units.
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                40, 40);
                        myImage.setLayoutParams(lp);

                        // Each allergen entry is handed to Glide as an image source, with the
                        // loading icon shown until it arrives.
                        Glide.with(this)
                                .load(mAllergensList.get(index))
                                .placeholder(R.drawable.img_loading_icon)
                                .into(myImage);

                        recipeAllergensMainLayout.addView(myImage);
                    }
                } else {
                    recipeAllergensMainLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            //reseting all global variable to default value.
            recipeExtraTotal = 0.00;
            totalPrice = 0.00;
            quantity = 1;
            isMenuBuilder = false;
            recipeExtraItemList = new ArrayList<>();

            //reseting all adapters if existed.
            if (recipeExtraDetailAdapter != null) {
                // The adapter left over from the previous item is cleared so its extras do not
                // show in the new popup.
                recipeExtraDetailAdapter.clearAdapter();
            }

            //changing quantity textview default value to 1.
            quantityTV.setText(String.valueOf(quantity));

            // This model carries this popup's views and item to getRecipeExtra. It is replaced
            // each time a popup opens.
            createOrderExtrasCustomModel = new CreateOrderExtrasCustomModel(v, extrasPopup, recipeAllergensMainLayout,
                    closeButton, recipeTitle, recipePrice, recipeDescription, quantityMinusButton, quantityTV, quantityPlusButton,
                    totalPriceTV, menuBuilderMainLayout, extrasRecyclerView, createOrderRecipeModel, addToCartMainLayout, scrollView);

            getRecipeExtra(createOrderExtrasCustomModel);
        } catch (Exception exception) {
            exception.printStackTrace();
            if (extrasPopup != null) {
                extrasPopup.dismiss();
            }
            // Shows white text on red at the bottom left of the activity layout.
            Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity),
                    "Unable to get item options, please try again later.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
        }
    }

    /**
     * Works like showExtrasPopup, but lays the extras out in an eight-column grid and hides add to
     * cart.
     */
    private void showExtrasGridPopup(CreateOrderRecipeModel createOrderRecipeModel) {
        LayoutInflater inflater = (LayoutInflater)
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.createorder_extras_grid_popup_layout, null, false);

        NestedScrollView scrollView = v.findViewById(R.id.idCreateOrderExtrasPopupScrollView);
        LinearLayout recipeAllergensMainLayout = v.findViewById(R.id.idCreateOrderExtrasPopupRecipeAllergensMainLayout);
        LinearLayout addToCartMainLayout = v.findViewById(R.id.idCreateOrderExtrasPopupAddToCartMainLayout);
        ImageView closeButton = v.findViewById(R.id.idCreateOrderExtrasPopupCloseButton);
        TextView recipeTitle = v.findViewById(R.id.idCreateOrderExtrasPopupRecipeTitle);
        TextView outOfStockTV = v.findViewById(R.id.idCreateOrderExtrasPopupOutOfStockTV);
        TextView recipePrice = v.findViewById(R.id.idCreateOrderExtrasPopupRecipePrice);
        TextView recipeDescription = v.findViewById(R.id.idCreateOrderExtrasPopupRecipeDescription);
        ImageView quantityMinusButton = v.findViewById(R.id.idCreateOrderExtrasPopupQuantityMinusButton);
        TextView quantityTV = v.findViewById(R.id.idCreateOrderExtrasPopupQuantityTextView);
        ImageView quantityPlusButton = v.findViewById(R.id.idCreateOrderExtrasPopupQuantityPlusButton);
        TextView totalPriceTV = v.findViewById(R.id.idCreateOrderExtrasPopupTotalPriceTextView);
        LinearLayout menuBuilderMainLayout = v.findViewById(R.id.idCreateOrderExtrasPopupMenuBuilderMainLayout);
        RecyclerView extrasRecyclerView = v.findViewById(R.id.idCreateOrderExtrasPopupExtrasRecyclerView);
        extrasRecyclerView.setHasFixedSize(false);
        // Eight columns, against one in showExtrasPopup.
        extrasRecyclerView.setLayoutManager(new GridLayoutManager(CreateOrder.this, 8));


        int width = getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        int height = getApplicationContext().getResources().getDisplayMetrics().heightPixels;
        boolean focusable = true;
        extrasGridPopup = new PopupWindow(v, width, height, focusable);

        extrasGridPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        extrasGridPopup.showAtLocation(v, Gravity.CENTER, 0, 0);
        extrasGridPopup.setContentView(v);
        extrasGridPopup.setFocusable(false);
        extrasGridPopup.setOutsideTouchable(false);
        extrasGridPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        extrasGridPopup.setBackgroundDrawable(new BitmapDrawable());

        extrasGridPopup.getContentView().setOnKeyListener((view, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                extrasGridPopup.dismiss();
                return true;
            }
            return false;
        });

        try {
            // This variant offers no add to cart.
            addToCartMainLayout.setVisibility(View.GONE);
            closeButton.setOnClickListener(view -> {
                extrasGridPopup.dismiss();
            });

            if (createOrderRecipeModel.getRecipeStock()) {
                outOfStockTV.setVisibility(View.GONE);
            } else {
                outOfStockTV.setVisibility(View.VISIBLE);
            }

            if (createOrderRecipeModel.getRecipeTitle() != null && !createOrderRecipeModel.getRecipeTitle().trim().isEmpty()) {
                recipeTitle.setText(createOrderRecipeModel.getRecipeTitle().trim());
            } else {
                recipeTitle.setText("Name not available");
            }

            if (createOrderRecipeModel.getRecipeDescription() != null && !createOrderRecipeModel.getRecipeDescription().trim().isEmpty()) {
                recipeDescription.setText(createOrderRecipeModel.getRecipeDescription().trim().replaceAll("\\r", "").replaceAll("\\n", ""));
                recipeDescription.setVisibility(View.VISIBLE);
            } else {
                recipeDescription.setText("Description not available.");
                recipeDescription.setVisibility(View.GONE);
            }

            if (createOrderRecipeModel.getRecipePrice() != null && createOrderRecipeModel.getRecipePrice() != 0.00) {
                recipePrice.setVisibility(View.VISIBLE);
                recipePrice.setText("\u00a3" + String.format("%.2f", createOrderRecipeModel.getRecipePrice()));
                totalPriceTV.setVisibility(View.VISIBLE);
                totalPriceTV.setText("\u00a3" + String.format("%.2f", createOrderRecipeModel.getRecipePrice()));
            } else {
                recipePrice.setVisibility(View.INVISIBLE);
                totalPriceTV.setVisibility(View.GONE);
            }

            try {
                List<String> mAllergensList = createOrderRecipeModel.getAllergens();
                if (mAllergensList != null && !mAllergensList.isEmpty()) {
                    recipeAllergensMainLayout.setVisibility(View.VISIBLE);
                    recipeAllergensMainLayout.removeAllViews();

                    for (int index = 0; index < mAllergensList.size(); index++) {
                        ImageView myImage = new ImageView(this);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                40, 40);
                        myImage.setLayoutParams(lp);

                        Glide.with(this)
                                .load(mAllergensList.get(index))
                                .placeholder(R.drawable.img_loading_icon)
                                .into(myImage);

                        recipeAllergensMainLayout.addView(myImage);
                    }
                } else {
                    recipeAllergensMainLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            //resetting all its global variable to default value.
            recipeExtraTotal = 0.00;
            totalPrice = 0.00;
            quantity = 1;
            isMenuBuilder = false;
            recipeExtraItemList = new ArrayList<>();

            //reseting all adapters if existed.
            if (recipeExtraDetailAdapter != null) {
                recipeExtraDetailAdapter.clearAdapter();
            }

            //changing quantity textview default value to 1.
            quantityTV.setText(String.valueOf(quantity));

            createOrderExtrasCustomModel = new CreateOrderExtrasCustomModel(v, extrasGridPopup, recipeAllergensMainLayout,
                    closeButton, recipeTitle, recipePrice, recipeDescription, quantityMinusButton, quantityTV, quantityPlusButton,
                    totalPriceTV, menuBuilderMainLayout, extrasRecyclerView, createOrderRecipeModel, addToCartMainLayout, scrollView);

            // If the cached parent section list is null, size() throws here and the catch below
            // closes the popup. Log.wtf may also, depending on system configuration, report or end
            // the process.
            Log.wtf("CreateOrder -> showExtrasGridPopup -> ", " parentSectionArrayList -> "
                    + PhoneOrderLanding.cachedParentSectionDataArrayList.size());

            getRecipeExtra(createOrderExtrasCustomModel);
        } catch (Exception exception) {
            exception.printStackTrace();
            if (extrasGridPopup != null) {
                extrasGridPopup.dismiss();
            }
            Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity),
                    "Unable to get item options, please try again later.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
        }
    }

    /**
     * This fills the extras popup for one recipe from its extras JSON. A MenuBuilder object gives
     * a chain of single-choice sections, and any other object gives a flat list of extras grouped
     * by key. The quantity and add-to-cart buttons are then bound.
     */
    public void getRecipeExtra(CreateOrderExtrasCustomModel extrasCustomModel)
    {
        try
        {

            // A missing or empty extras string enables add to cart, clears isRecipeHasExtras,
            // closes both popups and shows an error. It returns before the quantity and
            // add-to-cart buttons get listeners.
            if(extrasCustomModel.getRecipeModel().getRecipeExtraObject() == null || extrasCustomModel.getRecipeModel().getRecipeExtraObject().isEmpty())
            {
                extrasCustomModel.getAddToCartMainLayout().setEnabled(true);
                isRecipeHasExtras = false;
                if(extrasPopup != null)
                {
                    extrasPopup.dismiss();
                }
                if(extrasGridPopup != null)
                {
                    extrasGridPopup.dismiss();
                }
                Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Unable to get item options, please try again later.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                return;
            }
            else
            {
                try
                {
                    JSONObject jSOn = new JSONObject(extrasCustomModel.getRecipeModel().getRecipeExtraObject());
                    Log.wtf("jSOn: ", String.valueOf(jSOn.names()));
                    Log.wtf("jSOn: ", String.valueOf(jSOn.length()));
                    Iterator<String> keysLoop = jSOn.keys();
                    // Only the first key decides between the menu builder and the plain extras list
                    if(keysLoop.hasNext())
                    {
                        String firstKey = keysLoop.next();
                        if(firstKey.equals("MenuBuilder"))
                        {
                            extrasCustomModel.getExtrasRecyclerView().setVisibility(View.GONE);
                            // getBoolean throws when MenuBuilder is not a boolean. That lands in
                            // the JSONException handler, which closes the popup and shows the
                            // error.
                            isMenuBuilder = jSOn.getBoolean("MenuBuilder");
                            if(isMenuBuilder)
                            {
                                extrasCustomModel.getMenuBuilderMainLayout().setVisibility(View.VISIBLE);
                                try
                                {
                                    JSONArray menuBuilderSectionJSONArray = new JSONArray();
                                    menuBuilderSectionJSONArray = jSOn.getJSONArray("Sections");
                                    ObjectMapper objectMapper = new ObjectMapper();
                                    TypeFactory typeFactory = objectMapper.getTypeFactory();
                                    CollectionType collectionType = typeFactory.constructCollectionType(List.class, MenuBuilderSectionModel.class);
                                    // Jackson maps the Sections array into MenuBuilderSectionModel
                                    // objects. Any failure in this block is only printed, which
                                    // leaves the popup open with the sections added so far.
                                    menuBuilderSectionArrayList = objectMapper.readValue(menuBuilderSectionJSONArray.toString(), collectionType);
                                    Log.wtf("CreateOrder -> Menu Builder -> ", "menuBuilderSectionArrayList.size()" + menuBuilderSectionArrayList.size());
                                    // A fresh array is sized to the section count on every menu
                                    // builder load, so choices from an earlier load do not carry
                                    // over.
                                    selectedExtrasPositions = new int[menuBuilderSectionArrayList.size()];
                                    initializeNegativeArray(selectedExtrasPositions);
                                    for(int parantPosition = 0; parantPosition < menuBuilderSectionArrayList.size(); parantPosition++)
                                    {
                                        View sectionView = LayoutInflater.from(CreateOrder.this).inflate(R.layout.createorder_extra_header_layout, null);
                                        LinearLayout sectionLayout = (LinearLayout) sectionView.findViewById(R.id.idExtraHeaderMainLayout);
                                        MenuBuilderSectionModel menuBuilderSectionModel = menuBuilderSectionArrayList.get(parantPosition);
                                        // The section id becomes this view's id. It is used as an
                                        // index into selectedExtrasPositions and as the child
                                        // index where the reset loop starts, so ids must run 0 to
                                        // n-1 in list order. The reset loop reads
                                        // sectionView.getId(), which matches this id only when
                                        // idExtraHeaderMainLayout is the root of the inflated
                                        // layout.
                                        sectionLayout.setId(menuBuilderSectionModel.getId());
                                        ((TextView) sectionView.findViewById(R.id.headerTextView)).setText(menuBuilderSectionModel.getTitle());
                                        ((TextView) sectionView.findViewById(R.id.headerTextView)).setBackgroundDrawable(Helper.applyGradientColorFromTemplateOnExtrasHeader(this, 30));

                                        List<Choose> menuBuilderSectionSubArray = menuBuilderSectionModel.getChoose();
                                        sectionView.findViewById(R.id.idExtraHeaderLayout).setOnClickListener(v -> {
                                            // Hide and reset every section after this one
                                            for(int i = sectionView.getId() + 1; i < extrasCustomModel.getMenuBuilderMainLayout().getChildCount(); i++)
                                            {
                                                View childView = extrasCustomModel.getMenuBuilderMainLayout().getChildAt(i);
                                                childView.setVisibility(View.GONE);
                                                ((LinearLayout) childView.findViewById(R.id.idExtraLayout)).setVisibility(View.GONE);

                                                ((LinearLayout) childView.findViewById(R.id.idExtraLayout)).removeAllViews();
                                                // Add to cart stays disabled while later sections
                                                // are cleared. Only a choice with a negative
                                                // redirection enables it again.
                                                extrasCustomModel.getAddToCartMainLayout().setEnabled(false);
                                                // A later section that had a choice gives its price
                                                // back before it is cleared. This keeps the total
                                                // free of prices from sections that are no longer
                                                // shown.
                                                if(selectedExtrasPositions[i] != -1)
                                                {
                                                    updateTotal(-menuBuilderSectionArrayList.get(i).getChoose().get(selectedExtrasPositions[i]).getPrice());
                                                    selectedExtrasPositions[i] = -1;
                                                }

                                            }

                                            LinearLayout extraItemViewLayout = (LinearLayout) sectionView.findViewById(R.id.idExtraLayout);


                                            for(int extraPosition = 0; extraPosition < menuBuilderSectionSubArray.size(); extraPosition++)
                                            {
                                                // This is an effectively final copy of the loop
                                                // index, for use in the click lambda.
                                                int position = extraPosition;
                                                Choose extraItem = menuBuilderSectionSubArray.get(extraPosition);
                                                View view = LayoutInflater.from(CreateOrder.this).inflate(R.layout.createorder_extras_item, null);
                                                view.setId(extraPosition + 1000);
                                                TextView mTitle = (TextView) view.findViewById(R.id.idRecipeDetailCustomizationListViewTitle);
                                                TextView mPrice = (TextView) view.findViewById(R.id.idRecipeDetailCustomizationItemPrice);
                                                ImageView mImage = (ImageView) view.findViewById(R.id.idRecipeDetailCustomizationListViewImage);
                                                // This TextView shadows the quantity field inside
                                                // the loop. The order quantity is not touched here.
                                                TextView quantity = (TextView) view.findViewById(R.id.idRecipeDetailCustomizationListViewQuantity);
                                                LinearLayout mainView = (LinearLayout) view.findViewById(R.id.idRecipeDetailCustomizationItemMainView);
                                                ImageView decreaseQuantity = (ImageView) view.findViewById(R.id.idRecipeDetailCustomizationItemDecreaseQuantity);

                                                quantity.setVisibility(View.GONE);
                                                mImage.setVisibility(View.GONE);
                                                mTitle.setText(extraItem.getItem());
                                                int qty = 0;
                                                quantity.setText(String.format("%dx", qty));


                                                // A free choice shows no price rather than £0.00.
                                                if(extraItem.getPrice() == 0.0)
                                                {
                                                    mPrice.setText("");
                                                }
                                                else
                                                {
                                                    mPrice.setText(String.format("£%.2f", extraItem.getPrice()));
                                                }

                                                // The literal string "null" counts as no image, as
                                                // do null and blank values.
                                                if(extraItem.getImg() != null && !extraItem.getImg().trim().equals("") && !"null".equals(extraItem.getImg()))
                                                {

                                                    Glide.with(this)
                                                            .load(extraItem.getImg())
                                                            .error(R.drawable.img_error_icon)
                                                            .placeholder(R.drawable.img_loading_icon)
                                                            .into(mImage);
                                                    mImage.setVisibility(View.VISIBLE);
                                                }
                                                else
                                                {
                                                    mImage.setVisibility(View.GONE);
                                                }

                                                // Only the first character of the "Nx" text is read,
                                                // so "3x" gives 3 but "12x" would give 1. With qty
                                                // set to 0 above, the decrease control is hidden.
                                                if(Integer.parseInt(quantity.getText().toString().substring(0, 1)) > 0)
                                                {
                                                    quantity.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                                    decreaseQuantity.setVisibility(View.VISIBLE);
                                                    decreaseQuantity.setEnabled(true);
                                                }
                                                else
                                                {
                                                    quantity.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                                                    decreaseQuantity.setVisibility(View.GONE);
                                                    decreaseQuantity.setEnabled(false);
                                                }
                                                mainView.setOnClickListener(v1 -> {
                                                    // A redirection of 0 or more is the child index of
                                                    // the next section to open, and it must point at a
                                                    // section already added. Otherwise getChildAt
                                                    // returns null. Any negative value ends the chain
                                                    // and allows adding to cart.
                                                    if(extraItem.getRedirection() > -1)
                                                    {
                                                        extrasCustomModel.getMenuBuilderMainLayout().getChildAt(extraItem.getRedirection()).setVisibility(View.VISIBLE);
                                                        (extrasCustomModel.getMenuBuilderMainLayout().getChildAt(extraItem.getRedirection()).findViewById(R.id.idExtraHeaderLayout)).performClick();
                                                        extraItemViewLayout.setVisibility(View.GONE);
                                                        extrasCustomModel.getAddToCartMainLayout().setEnabled(false);
                                                        Log.wtf("getRecipeExtra -> ", "extraItem.getRedirection() > -1 -> " + (extraItem.getRedirection() > -1));
                                                    }
                                                    else
                                                    {
                                                        extrasCustomModel.getAddToCartMainLayout().setEnabled(true);
                                                        Log.wtf("getRecipeExtra -> ", "extraItem.getRedirection() > -1 -> " + (extraItem.getRedirection() > -1));
                                                    }
                                                    // The total changes only when the choice changes,
                                                    // and the old choice is removed before the new one
                                                    // is added. Switching from a £1.50 choice to a £2.00
                                                    // one calls updateTotal(-1.50) and then
                                                    // updateTotal(2.00), a net +0.50. Tapping the same
                                                    // choice again changes nothing.
                                                    if(selectedExtrasPositions[menuBuilderSectionModel.getId()] != position)
                                                    {
                                                        if(selectedExtrasPositions[menuBuilderSectionModel.getId()] != -1)
                                                        {
                                                            updateTotal(-menuBuilderSectionSubArray.get(selectedExtrasPositions[menuBuilderSectionModel.getId()]).getPrice());
                                                        }
                                                        updateTotal(extraItem.getPrice());

                                                        selectedExtrasPositions[menuBuilderSectionModel.getId()] = position;
                                                    }
                                                    isContainNegative(selectedExtrasPositions);
                                                    extraItemViewLayout.removeAllViews();
                                                    Log.wtf("getRecipeExtra -> ", "getChildCount -> " + extrasCustomModel.getMenuBuilderMainLayout().getChildCount());
                                                });


                                                // Rows are added before the visibility check below.
                                                // A click on an open header therefore builds them
                                                // and then clears them again.
                                                extraItemViewLayout.addView(view);
                                            }
                                            // The header acts as a toggle. A hidden list is shown
                                            // with freshly built rows, and an open one is hidden
                                            // and emptied.
                                            if(extraItemViewLayout.getVisibility() == View.GONE)
                                            {
                                                extraItemViewLayout.setVisibility(View.VISIBLE);

                                            }
                                            else
                                            {
                                                extraItemViewLayout.setVisibility(View.GONE);
                                                extraItemViewLayout.removeAllViews();

                                            }
                                            // This is posted so the scroll runs after the pending
                                            // layout pass, when getY reflects the section's
                                            // position.
                                            extrasCustomModel.getScrollView().post(
                                                    new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            extrasCustomModel.getScrollView().smoothScrollTo(0, (int) sectionView.getY());
                                                        }
                                                    });
                                        });

                                        // Only the first section starts visible and open. The
                                        // others appear only when a choice redirects to them. This
                                        // click runs before addView, so the reset loop finds no
                                        // later sections yet.
                                        if(parantPosition == 0)
                                        {
                                            sectionLayout.setVisibility(View.VISIBLE);
                                            sectionView.findViewById(R.id.idExtraHeaderLayout).performClick();
                                        }
                                        else
                                        {
                                            sectionLayout.setVisibility(View.GONE);
                                        }
                                        extrasCustomModel.getMenuBuilderMainLayout().addView(sectionView);

                                    }
                                }
                                catch(Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                            else
                            {
                                // MenuBuilder false means there is nothing to choose, so the item
                                // can go straight to the cart.
                                extrasCustomModel.getMenuBuilderMainLayout().setVisibility(View.GONE);
                                extrasCustomModel.getAddToCartMainLayout().setEnabled(true);
                            }
                        }
                        else
                        {
                            extrasCustomModel.getExtrasRecyclerView().setVisibility(View.VISIBLE);
                            extrasCustomModel.getMenuBuilderMainLayout().setVisibility(View.GONE);
                            List<RecipeExtraSelectionModel> recipeExtraSelectionModels = new ArrayList<>();
                            List<RecipeDetailExtraModel> recipeDetailExtraModels = new ArrayList<>();
                            Iterator<String> keysLoop2 = jSOn.keys();
                            for(String key; keysLoop2.hasNext();)
                            {
                                key = keysLoop2.next();
                                // Any key whose name contains "choose", in any letter case, is
                                // also registered as a selection group. Every key still has its
                                // extras loaded below.
                                if(key.toLowerCase().contains("choose"))
                                {
                                    recipeExtraSelectionModels.add(
                                            new RecipeExtraSelectionModel(
                                                    key,
                                                    false
                                            )
                                    );
                                }

                                RecipeDetailExtraModel sectionParents = null;
                                String dummyImage = "https://images.example/images/recipe1.jpg";
                                // Header rows are added only when the grid popup setting is off.
                                // In grid mode sectionParents stays null, so MaxQuantity is not
                                // recorded.
                                if(!session.getPhoneOrderShowExtrasGridPopup())
                                {
                                    sectionParents = new RecipeDetailExtraModel(key, dummyImage, 0.0, RecipeDetailExtraModel.SECTION_TYPE, 0, "", -1, 0);
                                    recipeDetailExtraModels.add(sectionParents);
                                }
                                try
                                {
                                    Log.wtf("key: ", key);
                                    JSONArray RecipeExtra = new JSONArray();
                                    try
                                    {
                                        // A key's value is either an object carrying MaxQuantity
                                        // and an Extras array, or a bare array of extras.
                                        JSONObject extrasObject = jSOn.optJSONObject(key);
                                        if(extrasObject != null)
                                        {


                                            // optInt gives 0 for a missing or non-numeric
                                            // MaxQuantity. That value and any other non-positive
                                            // one are stored as -1.
                                            Integer maxItemCount = extrasObject.optInt("MaxQuantity");
                                            if(sectionParents != null)
                                            {
                                                if(maxItemCount != null && maxItemCount > 0)
                                                {
                                                    sectionParents.setMaxGroupQuantity(maxItemCount);
                                                }
                                                else
                                                {
                                                    sectionParents.setMaxGroupQuantity(-1);
                                                }
                                            }
                                            RecipeExtra = extrasObject.getJSONArray("Extras");
                                        }
                                        else
                                        {
                                            RecipeExtra = jSOn.getJSONArray(key);
                                        }
                                    }
                                    catch(Exception e)
                                    {
                                        e.printStackTrace();
                                        // If the object has no Extras array, this reads the same
                                        // key as an array, which throws again. The outer catch
                                        // then skips that key with the error message while the
                                        // remaining keys still load.
                                        RecipeExtra = jSOn.getJSONArray(key);
                                    }

                                    for(int i = 0; i < RecipeExtra.length(); i++)
                                    {
                                        try
                                        {
                                            JSONObject data = RecipeExtra.getJSONObject(i);
                                            // Each extra needs Title, Image and Price. An item
                                            // missing one is skipped, the popup is closed and the
                                            // error shows, but later items and keys are still
                                            // read.
                                            RecipeDetailExtraModel recipeDetailExtraModel = new RecipeDetailExtraModel(data.getString("Title"), data.getString("Image"), data.getDouble("Price"), RecipeDetailExtraModel.ITEM_TYPE, 0, key, -1, -1);
                                            recipeDetailExtraModels.add(recipeDetailExtraModel);
                                        }
                                        catch(JSONException ex)
                                        {
                                            ex.printStackTrace();
                                            Log.wtf("Error:", "Order -> getOrders -> onSuccess -> objR " + ex);
                                            if(extrasCustomModel.getExtrasPopupWindow() != null)
                                            {
                                                extrasCustomModel.getExtrasPopupWindow().dismiss();
                                            }
                                            Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Unable to get item options, please try again later.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                                        }
                                    }
                                }
                                catch(JSONException ex)
                                {
                                    Log.wtf("RecipeDetail -> getRecipeExtra -> JSONException -> ", ex.getLocalizedMessage());
                                    if(extrasCustomModel.getExtrasPopupWindow() != null)
                                    {
                                        extrasCustomModel.getExtrasPopupWindow().dismiss();
                                    }
                                    Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Unable to get item options, please try again later.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                                }

                            }
                            // The adapter is built from whatever loaded, even after per-key
                            // errors. Add to cart is enabled without any choice being required.
                            recipeExtraDetailAdapter = new CreateOrderRecipeExtraDetailAdapter(recipeDetailExtraModels, CreateOrder.this, "Recipe", recipeExtraSelectionModels, CreateOrder.this, session.getPhoneOrderShowExtrasGridPopup());
                            extrasCustomModel.getExtrasRecyclerView().setAdapter(recipeExtraDetailAdapter);
                            extrasCustomModel.getAddToCartMainLayout().setEnabled(true);
                            Log.wtf("CreateOrder -> getRecipeExtra -> ", " parentSectionArrayList -> " + PhoneOrderLanding.cachedParentSectionDataArrayList.size());
                        }
                    }
                }
                catch(JSONException ex)
                {
                    ex.printStackTrace();
                    if(extrasCustomModel.getExtrasPopupWindow() != null)
                    {
                        extrasCustomModel.getExtrasPopupWindow().dismiss();
                    }
                    Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Unable to get item options, please try again later.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                    return;
                }

            }

            extrasCustomModel.getPlusQtyBtn().setOnClickListener(v1 -> {
                quantity++;
                extrasCustomModel.getQuantityTV().setText(String.valueOf(quantity));
                // Extras are priced per unit, so their total plus the recipe price is multiplied
                // by quantity. A £5.00 recipe with £1.50 of extras at quantity 3 gives £19.50.
                totalPrice = (recipeExtraTotal + extrasCustomModel.getRecipeModel().getRecipePrice()) * quantity;
                extrasCustomModel.getRecipeTotalPriceTV().setText(String.format("£%.2f", totalPrice));
                Log.wtf("CreateOrder Extras Popup -> ", "plusQuantity method called, recipeExtraTotal ---> " + recipeExtraTotal);
            });
            extrasCustomModel.getMinusQtyBtn().setOnClickListener(v -> {
                // Quantity never drops below 1 from this button.
                if(quantity > 1)
                {
                    quantity--;
                    totalPrice = (recipeExtraTotal + extrasCustomModel.getRecipeModel().getRecipePrice()) * quantity;
                    extrasCustomModel.getRecipeTotalPriceTV().setText(String.format("£%.2f", totalPrice));
                    extrasCustomModel.getQuantityTV().setText(String.valueOf(quantity));
                }
            });
            extrasCustomModel.getAddToCartMainLayout().setOnClickListener(v -> {
                Log.wtf("CreateOrder -> getRecipeExtra() -> ", "Add to cart main layout clicked. next calling method is addToCartAction();");
                addToCartAction();
            });
        }
        catch(Exception e)
        {
            // Any other failure closes both popups and shows the same error. Listeners not yet
            // bound stay unbound.
            e.printStackTrace();
            if(extrasPopup != null)
            {
                extrasPopup.dismiss();
            }
            if(extrasGridPopup != null)
            {
                extrasGridPopup.dismiss();
            }
            Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Unable to get item options, please try again later.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
        }
    }


    /**
     * Opens a full-screen popup, posts a request for active tables, and fills a 7-column grid with
     * the result. Every control except the grid starts hidden and is shown only once the response
     * has been handled.
     */
    private void showTablesAssignmentPopup() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.createorder_tables_popup_layout, null, false);

        final ProgressBar progressBar = popupView.findViewById(R.id.idCreateOrderTablesPopupProgressBar);
        ImageView crossButton = popupView.findViewById(R.id.idCreateOrderTablesPopupCrossButton);
        selectedTablesTV = popupView.findViewById(R.id.idCreateOrderTablesSelectedTablesTV);
        clearSelectedTablesBtn = popupView.findViewById(R.id.idCreateOrderTablesClearSelectedTablesButton);
        TextView doneButton = popupView.findViewById(R.id.idCreateOrderTablesUpdateBtn);

        progressBar.setVisibility(View.GONE);
        doneButton.setVisibility(View.GONE);
        clearSelectedTablesBtn.setVisibility(View.GONE);
        selectedTablesTV.setVisibility(View.GONE);

        tablesRecyclerView = popupView.findViewById(R.id.idCreateOrderTablesPopupTablesRecyclerView);
        tablesRecyclerView.setHasFixedSize(false);
        int columns = 7;
        tablesRecyclerView.setLayoutManager(new GridLayoutManager(CreateOrder.this, columns));

        DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        // The popup is sized to the screen in pixels, then its height is switched to MATCH_PARENT
        // before it is shown.
        tablesPopup = new PopupWindow(popupView, width, height, true);
        tablesPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        tablesPopup.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        tablesPopup.setContentView(popupView);
        LinearLayout layout = headerLayout;

        // These flags are set after showAtLocation, so the popup is already on screen with the
        // values from the constructor (focusable true).
        tablesPopup.setFocusable(false);
        tablesPopup.setOutsideTouchable(false);
        tablesPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        tablesPopup.setBackgroundDrawable(new BitmapDrawable());
        // Back key closes the popup
        tablesPopup.getContentView().setOnKeyListener((view, keyCode, keyEvent) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                tablesPopup.dismiss();
                return true;
            }

            return false;
        });

        JSONObject jsonObject = new JSONObject();
        try {
            // If BrandId is missing or not numeric, parseInt throws, the catch below swallows it,
            // and the later fields are never added. The request is still sent with whatever was
            // already put.
            jsonObject.put("BrandId", Integer.parseInt(merchantSession.get("BrandId")));
            jsonObject.put("Module", "Order");

            // Device-local time with no zone offset and no milliseconds. Locale.UK keeps the
            // digits ASCII whatever the device locale is.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.UK);
            Calendar cal = Calendar.getInstance();
            String date = simpleDateFormat.format(cal.getTime());

            jsonObject.put("HoldRequestTime", date);
            // JSONObject.NULL makes these keys go out as explicit JSON nulls. Putting a Java null
            // would drop the key instead.
            jsonObject.put("FK_OrderId", JSONObject.NULL);
            jsonObject.put("FK_ReservationId", JSONObject.NULL);

        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.wtf("CreateOrder -> tablesPopup -> ", "JSON object for API -> " + jsonObject);


        progressBar.setVisibility(View.VISIBLE);

        // Clear the previous grid so stale tables don't show while the new request is in flight.
        if (tableAdapter != null) {
            tableAdapter.clearAdapter();
        }

        try {
            String res_url = "/api/BrandTable/GetActiveTables";
            networkManager.jsonObjectRequest(jsonObject, res_url, Request.Method.POST, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {

                    progressBar.setVisibility(View.GONE);
                    selectedTablesTV.setVisibility(View.VISIBLE);

                    try {
                        JSONObject response_obj = new JSONObject(result);
                        JSONObject info_obj = response_obj.getJSONObject("Info");

                        // Only 200 and 400 are handled. Any other status hides the progress bar
                        // and shows the selection label, but no buttons or message appear.
                        if (info_obj.getInt("Status") == 200) {

                            // Only the response's table list replaces this field. The selection
                            // list is not touched, so earlier selections are carried into the new
                            // grid.
                            tableModelArrayList = new ArrayList<>();
                            JSONArray tablesListArray = response_obj.getJSONArray("TableListData");

                            ObjectMapper objectMapper = new ObjectMapper();
                            TypeFactory typeFactory = objectMapper.getTypeFactory();
                            CollectionType collectionType = typeFactory.constructCollectionType(List.class, TableModel.class);
                            tableModelArrayList = objectMapper.readValue(tablesListArray.toString(), collectionType);
                            Log.wtf("Tables List", String.valueOf(tableModelArrayList.size()));


                            if (tableAdapter != null) {
                                tableAdapter.clearAdapter();
                            }

                            // The current selection list is passed in when the grid is built.
                            tableAdapter = new CreateOrderTablesAdapter(CreateOrder.this, CreateOrder.this, tableModelArrayList, selectedTablesList, false);

                            // Without the grid view there is nothing to choose from, so the popup
                            // is closed.
                            if (tablesRecyclerView != null) {
                                tablesRecyclerView.setAdapter(tableAdapter);
                            } else {
                                if (tablesPopup != null && tablesPopup.isShowing()) {
                                    tablesPopup.dismiss();
                                }
                            }

                            // Done appears only when at least one table came back; an empty list
                            // leaves the user with only the cross button.
                            if (tableModelArrayList.size() > 0) {
                                doneButton.setVisibility(View.VISIBLE);
                            } else doneButton.setVisibility(View.GONE);

                            // Clear appears only when a selection already exists. This listener
                            // empties the selection, rebuilds the grid against the empty list, and
                            // then clicks the allocation tab; if that click throws, the popup is
                            // dismissed instead.
                            if (selectedTablesList.size() > 0) {
                                clearSelectedTablesBtn.setVisibility(View.VISIBLE);
                                clearSelectedTablesBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        selectedTablesList.clear();
                                        tableAdapter = new CreateOrderTablesAdapter(CreateOrder.this, CreateOrder.this, tableModelArrayList, selectedTablesList, false);
                                        selectedTablesTV.setText("No table selected.");
                                        clearSelectedTablesBtn.setVisibility(View.GONE);

                                        if (tablesRecyclerView != null) {
                                            tablesRecyclerView.setAdapter(tableAdapter);
                                        } else {
                                            if (tablesPopup != null && tablesPopup.isShowing()) {
                                                tablesPopup.dismiss();
                                            }
                                            selectedTablesList.clear();
                                            Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Something went wrong, please select tables again.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                                        }

                                        try {
                                            tableAllocationTab.performClick();
                                            Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "All assigned tabels are cleared, you can assign tables again.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.ColorMustard));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            if (tablesPopup != null && tablesPopup.isShowing()) {
                                                tablesPopup.dismiss();
                                                Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "All assigned tabels are cleared, you can assign tables again.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.ColorMustard));
                                            }
                                        }
                                    }
                                });
                            } else clearSelectedTablesBtn.setVisibility(View.GONE);

                            if (!selectedTablesList.isEmpty()) {
                                String table = "Selected: ";
                                try {
                                    for (int i = 0; i < selectedTablesList.size(); i++) {
                                        // Each entry uses the trimmed table name, or the id when
                                        // the name is empty, separated by ", " and ending in ".".
                                        // For example, names "T1" and "" (id 5) give "Selected:
                                        // T1, 5.". If a name is null, the loop stops and the text
                                        // built so far is shown.
                                        table = table + (selectedTablesList.get(i).getTableName().isEmpty() ? selectedTablesList.get(i).getTableId() : selectedTablesList.get(i).getTableName().trim()) + (i == selectedTablesList.size() - 1 ? "." : ", ");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                selectedTablesTV.setText(table.trim());
                            } else selectedTablesTV.setText("No table selected.");
                        } else if (info_obj.getInt("Status") == 400) {
                            progressBar.setVisibility(View.GONE);
                            doneButton.setVisibility(View.GONE);
                            clearSelectedTablesBtn.setVisibility(View.GONE);
                            selectedTablesTV.setVisibility(View.GONE);
                            String error = info_obj.getString("Message");
                            // DetailMessage is optional; getString throws when it is absent,
                            // leaving this empty so only Message (plus a trailing space) is shown.
                            String detailError = "";
                            try {
                                detailError = info_obj.getString("DetailMessage");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), error + " " + detailError, "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        progressBar.setVisibility(View.GONE);
                        doneButton.setVisibility(View.GONE);
                        clearSelectedTablesBtn.setVisibility(View.GONE);
                        selectedTablesTV.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    volleyError.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    doneButton.setVisibility(View.GONE);
                    clearSelectedTablesBtn.setVisibility(View.GONE);
                    selectedTablesTV.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            progressBar.setVisibility(View.GONE);
            doneButton.setVisibility(View.GONE);
            clearSelectedTablesBtn.setVisibility(View.GONE);
            selectedTablesTV.setVisibility(View.GONE);
            Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Unable to get tables, please try again later.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
        }

        try {
            // Listeners are attached after the request is sent; the Done button is still hidden at
            // this point and becomes visible only in the success path.
            crossButton.setOnClickListener(v -> tablesPopup.dismiss());
            doneButton.setOnClickListener(v -> tablesPopup.dismiss());
        } catch (Exception e) {
            e.printStackTrace();

            if (tablesPopup != null) {
                tablesPopup.dismiss();
            }

        }
    }

    /**
     * Grid callback for a tapped table. removeItemPos is an index into selectedTablesList, used
     * only when deselecting.
     */
    @Override
    public void callGetTablesList(TableModel tableModel, int position, boolean isSelected, int removeItemPos, boolean isFromHoldTableBtn) {
        try {
            // isSelected is the table's state before the tap: true means deselect, false means
            // select.
            if (isSelected) {
                // Already selected: deselect and remove from the list
                selectedTablesList.remove(removeItemPos);
            } else {
                // Not selected yet: add and select
                if (!tableModel.getJoinable()) {
                    // Non-joinable table replaces any current selection
                    selectedTablesList.clear();
                    // Non-joinable tables are never combined, so one replaces everything already
                    // chosen.
                    selectedTablesList.add(tableModel);
                } else if (tableModel.getJoinable()) {
                    // Joinable table is added to the existing selection
                    if (selectedTablesList.size() == 1 && !selectedTablesList.get(0).getJoinable()) {
                        // Drop a single non-joinable table first
                        selectedTablesList.clear();
                    }
                    // Joinable tables accumulate. A lone non-joinable selection is dropped first,
                    // which keeps the selection from ever mixing the two kinds.
                    selectedTablesList.add(tableModel);
                }
            }

            for (int i = 0; i < selectedTablesList.size(); i++) {
                Log.wtf("CreateOrder -> callGetTablesList -> ", "selectedTablesList -> " + selectedTablesList.get(i).getTableId() + " join able -> " + selectedTablesList.get(i).getJoinable());
            }

            // The label, Clear button and grid are refreshed only while the popup is open. When it
            // is closed, only the list changes.
            if (tablesPopup != null && tablesPopup.isShowing()) {
                if (selectedTablesTV != null) {

                    if (!selectedTablesList.isEmpty()) {
                        String table = "Selected: ";
                        try {
                            for (int i = 0; i < selectedTablesList.size(); i++) {
                                table = table + (selectedTablesList.get(i).getTableName().isEmpty() ? selectedTablesList.get(i).getTableId() : selectedTablesList.get(i).getTableName().trim()) + (i == selectedTablesList.size() - 1 ? "." : ", ");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        selectedTablesTV.setText(table.trim());
                    } else selectedTablesTV.setText("No table selected.");
                } else {
                    if (tablesPopup != null && tablesPopup.isShowing()) {
                        tablesPopup.dismiss();
                    }
                    selectedTablesList.clear();
                    Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Something went wrong, please select tables again.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                }

                // The Clear listener is re-registered on every change because the button may have
                // been hidden by an earlier empty selection; its behaviour matches the one set
                // after loading.
                if (clearSelectedTablesBtn != null) {
                    if (selectedTablesList.size() > 0) {
                        clearSelectedTablesBtn.setVisibility(View.VISIBLE);
                        clearSelectedTablesBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                selectedTablesList.clear();
                                tableAdapter = new CreateOrderTablesAdapter(CreateOrder.this, CreateOrder.this, tableModelArrayList, selectedTablesList, false);
                                selectedTablesTV.setText("No table selected.");
                                clearSelectedTablesBtn.setVisibility(View.GONE);

                                if (tablesRecyclerView != null) {
                                    tablesRecyclerView.setAdapter(tableAdapter);
                                } else {
                                    if (tablesPopup != null && tablesPopup.isShowing()) {
                                        tablesPopup.dismiss();
                                    }
                                    selectedTablesList.clear();
                                    Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Something went wrong, please select tables again.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                                }

                                try {
                                    tableAllocationTab.performClick();
                                    Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "All assigned tabels are cleared, you can assign tables again.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.ColorMustard));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (tablesPopup != null && tablesPopup.isShowing()) {
                                        tablesPopup.dismiss();
                                        Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "All assigned tabels are cleared, you can assign tables again.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.ColorMustard));
                                    }
                                }
                            }
                        });
                    } else clearSelectedTablesBtn.setVisibility(View.GONE);
                } else {
                    if (tablesPopup != null && tablesPopup.isShowing()) {
                        tablesPopup.dismiss();
                    }
                    selectedTablesList.clear();
                    Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Something went wrong, please select tables again.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                }

                // The adapter is rebuilt on every change rather than notified, so the grid always
                // redraws from the current selection list.
                tableAdapter = new CreateOrderTablesAdapter(CreateOrder.this, CreateOrder.this, tableModelArrayList, selectedTablesList, false);
                if (tablesRecyclerView != null) {
                    tablesRecyclerView.setAdapter(tableAdapter);
                } else {
                    if (tablesPopup != null && tablesPopup.isShowing()) {
                        tablesPopup.dismiss();
                    }
                    selectedTablesList.clear();
                    Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Something went wrong, please select tables again.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                }
            }
        } catch (Exception e) {
            // Any failure while updating drops the whole selection and closes the popup, so the
            // user starts over rather than keeping a partly applied change.
            e.printStackTrace();
            if (tablesPopup != null && tablesPopup.isShowing()) {
                tablesPopup.dismiss();
            }
            selectedTablesList.clear();
            Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Something went wrong, please select tables again.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
        }
    }

    /**
     * The table ids are kept in list order. An empty list gives an empty JSON array.
     */
    private JSONArray getTableJArray(ArrayList<TableModel> selectedTablesList){
        JSONArray tableJA = new JSONArray();
        try {

            for (int i = 0; i < selectedTablesList.size(); i++) {
                tableJA.put(selectedTablesList.get(i).getTableId());
            }
        }catch (Exception e){e.printStackTrace();}
        return tableJA;
    }

    @Override
    public void showTableSnackBars(final String msg) {

        try{
            // If the snackbar cannot be shown, the same message falls back to a short toast so
            // that it is not lost.
            Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity),msg, "DISMISS", getResources().getColor(R.color.white),getResources().getColor(R.color.redColor));
        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(CreateOrder.this,msg,Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void updateTotal(double recipeExtraPrice) {

        try {
            // Each extra price is rounded to pence before it is added, and the running sum is
            // rounded again, so repeated additions do not drift in the last decimal place.
            recipeExtraPrice=Math.round(recipeExtraPrice * 100.0) / 100.0;
            recipeExtraTotal += recipeExtraPrice;
            recipeExtraTotal=Math.round(recipeExtraTotal * 100.0) / 100.0;
            // The total is the base recipe price plus all extras so far, times the quantity,
            // rounded to two places. For example, a base of 5.00, extras of 1.25 and a quantity of
            // 2 give 12.50.
            totalPrice = recipeExtraTotal + createOrderExtrasCustomModel.getRecipeModel().getRecipePrice();
            totalPrice=Math.round(totalPrice * quantity * 100.0) / 100.0;

            createOrderExtrasCustomModel.getRecipeTotalPriceTV().setText(String.format("£%.2f", totalPrice));
            if (totalPrice > 0.00) {
                createOrderExtrasCustomModel.getRecipeTotalPriceTV().setVisibility(View.VISIBLE);
            } else {
                createOrderExtrasCustomModel.getRecipeTotalPriceTV().setVisibility(View.GONE);
            }
            // When the grid popup setting is on, every extra tap goes straight to the cart. There
            // is no separate confirm step.
            if (session.getPhoneOrderShowExtrasGridPopup()) {
                addToCartAction();
            }
            Log.wtf("RecipeDetail","updateTotal method called, recipe extra price ---> "+recipeExtraPrice);
        }
        catch (Exception e){
            e.printStackTrace();
            if(extrasPopup != null){
                extrasPopup.dismiss();
            }
            if(extrasGridPopup != null){
                extrasGridPopup.dismiss();
            }

        }

    }

    /**
     * Fills the array with -1, which marks each position as not yet chosen.
     */
    private void initializeNegativeArray(int[] negativeArray) {
        int val = -1;
        for (int i = 0; i < negativeArray.length; i++) {
            negativeArray[i] = val;
        }
    }

    /**
     * Returns true if any entry is -1. It scans the whole array rather than stopping early, so
     * every entry gets logged.
     */
    private boolean isContainNegative(int[] array) {
        boolean isContain = false;
        for (int i = 0; i < array.length; i++) {
            if (array[i] == -1) isContain = true;
            Log.wtf("isContainNegative -> ", "at " + i + " = " + array[i]);
        }
        return isContain;
    }

    private void addToCartAction() {
        try{
            // An out-of-stock item is refused before any extras are checked.
            if (!createOrderExtrasCustomModel.getRecipeModel().getRecipeStock()) {
                try {
                    Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "This item is out of stock.", "DISMISS", getResources().getColor(R.color.white),
                            getResources().getColor(R.color.redColor));
                }catch (Exception e){e.printStackTrace(); }

            }//if item out of stock
            else{
                if (isRecipeHasExtras && recipeExtraDetailAdapter != null) {
                    if (!session.getPhoneOrderShowExtrasGridPopup()){
                        boolean isSelectedRequiredExtras = true;
                        // Without the grid popup, every extra row counts as required. A single
                        // unselected row blocks the add.
                        for (RecipeExtraSelectionModel extraSelectionModel : recipeExtraDetailAdapter.extraSelectionModels) {
                            if (!extraSelectionModel.isSelected()) {
                                isSelectedRequiredExtras = false;
                            }
                        }
                        if (isSelectedRequiredExtras) {
                            addItemInCart();
                        } else {
                            try {
                                Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Choose the required options first.", "DISMISS", getResources().getColor(R.color.white),
                                        getResources().getColor(R.color.redColor));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } //if extras grid popup not shown
                    else{
                        addItemInCart();
                    }

                }//if extras available in recipe
                else if(!isRecipeHasExtras){
                    addItemInCart();
                }
                else if (isMenuBuilder){
                    addItemInCart();
                }
            }//else when item in stock
        }catch (Exception e){
            e.printStackTrace();
            Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Unable to get complete date of item, please try again later.", "DISMISS", getResources().getColor(R.color.white),
                    getResources().getColor(R.color.redColor));
        }
    }

    private void addItemInCart() {
        try {
            String extraTitle = "";
            if (isMenuBuilder){
                // A menu builder item must have a non-empty extras JSON. An empty string, which
                // includes the result of a failed lookup, stops the add.
                extraTitle = getSelectedMenuBuilderExtrasArray();
                if(extraTitle == null || extraTitle.isEmpty()){
                    Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Choose the required options first.", "DISMISS", getResources().getColor(R.color.white),
                            getResources().getColor(R.color.redColor));
                    return;
                }
            }
            else {
                extraTitle = getSelectedItemsArray();
            }
            String recipeImage = createOrderExtrasCustomModel.getRecipeModel().getRecipeImage();

            String recipeTitle = createOrderExtrasCustomModel.getRecipeModel().getRecipeTitle();
            String categoryTitle = createOrderExtrasCustomModel.getRecipeModel().getCategoryTitle();

            Log.wtf("CreateOrder -> addItemInCart() -> double existingItemQuantity -> ", " RecipeId & extraDetail -> " + createOrderExtrasCustomModel.getRecipeModel().getRecipeId() + " & " + extraTitle);

            boolean isInserted;
            // An existing cart row is matched on the recipe id plus the exact extras JSON text.
            // The same extras in a different order count as a different row.
            double existingItemQuantity = localDatabase.existingOrderItem(createOrderExtrasCustomModel.getRecipeModel().getRecipeId(), extraTitle, "", "");
            if (existingItemQuantity > 0) {
                int primaryKey = localDatabase.getExistingOrderItemPrimaryKey(createOrderExtrasCustomModel.getRecipeModel().getRecipeId(), extraTitle, "", "");
                // The new quantity is added to the row's current quantity rather than replacing
                // it.
                boolean isUpdated = localDatabase.updateQuantity(primaryKey, createOrderExtrasCustomModel.getRecipeModel().getRecipeId(), "Recipe", quantity + existingItemQuantity, extraTitle, "", "");
                if (isUpdated) {
                    Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Quantity updated.", "DISMISS", getResources().getColor(R.color.white),
                            getResources().getColor(R.color.colorGreen));
                    if (extrasPopup != null) {
                        extrasPopup.dismiss();
                    }
                    if (extrasGridPopup != null) {
                        extrasGridPopup.dismiss();
                    }
                    // The row count does not change on an update, so the counter and
                    // selectedCartItemPosition are left untouched.
                    checkAndResetCartAdapter();
                } else {
                    Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Unable to update existing item quantity.", "DISMISS", getResources().getColor(R.color.white),
                            getResources().getColor(R.color.redColor));
                }
            } else {
                // The stored price is the unit price, meaning base plus extras without the
                // quantity. The quantity is stored separately.
                isInserted = localDatabase.addOrder(createOrderExtrasCustomModel.getRecipeModel().getRecipeId(), null, extraTitle, "", "", createOrderExtrasCustomModel.getRecipeModel().getRecipePrice() + recipeExtraTotal, (double) quantity, recipeTitle, categoryTitle, recipeImage, "Recipe",
                        0.00, 0, 0, createOrderExtrasCustomModel.getRecipeModel().getPrinterCode_recipeAbbreviation() == null ? "" : createOrderExtrasCustomModel.getRecipeModel().getPrinterCode_recipeAbbreviation().trim(), createOrderExtrasCustomModel.getRecipeModel().getPrintSectionTitle() == null ? "" : createOrderExtrasCustomModel.getRecipeModel().getPrintSectionTitle().trim(), createOrderExtrasCustomModel.getRecipeModel().getPrintSectionDisplayOrder(),
                        createOrderExtrasCustomModel.getRecipeModel().getFrontPrint() ? 1 : 0, createOrderExtrasCustomModel.getRecipeModel().getKitchenPrint() ? 1 : 0, createOrderExtrasCustomModel.getRecipeModel().getFrontPrintCategory() ? 1 : 0, createOrderExtrasCustomModel.getRecipeModel().getKitchenPrintCategory() ? 1 : 0, createOrderExtrasCustomModel.getRecipeModel().getFKCategoryIdRecipes(),
                        createOrderExtrasCustomModel.getRecipeModel().getCategoryDisplayOrder(), createOrderExtrasCustomModel.getRecipeModel().getRecipeOrder());

                if (isInserted) {

                    currentNumberOfItemsInCart = localDatabase.getOrderCount();

                    // This uses singular "item" only for a count of exactly 1 and "items" for
                    // everything else, including 0.
                    cartCounterTextView.setText(currentNumberOfItemsInCart == 1 ? (currentNumberOfItemsInCart + " item") : (currentNumberOfItemsInCart + " items"));

                    Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Added to cart.", "DISMISS", getResources().getColor(R.color.white),
                            getResources().getColor(R.color.colorGreen));
                    if (extrasPopup != null) {
                        extrasPopup.dismiss();
                    }
                    if (extrasGridPopup != null) {
                        extrasGridPopup.dismiss();
                    }
                    // The new row ends up last when the cart is in normal order and first when it
                    // is reversed, so the selection follows the row just added.
                    selectedCartItemPosition = !session.getPhoneOrderReverseCartItemsEnabled() ? (int) (localDatabase.getOrderCount() - 1) : 0;

                    checkAndResetCartAdapter();

                } else {

                    Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Unable to add item in cart.", "DISMISS", getResources().getColor(R.color.white),
                            getResources().getColor(R.color.redColor));

                }
            }//else not existing item
        }//Try
        catch (Exception e) {
            e.printStackTrace();
            if(extrasPopup != null){
                extrasPopup.dismiss();
            }
            if(extrasGridPopup != null){
                extrasGridPopup.dismiss();
            }
        }
    }


    private void directAddToCartAction(CreateOrderRecipeModel recipeModel) {
        try{
            if (!recipeModel.getRecipeStock()) {
                try {
                    Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "This item is out of stock.", "DISMISS", getResources().getColor(R.color.white),
                            getResources().getColor(R.color.redColor));
                }catch (Exception e){e.printStackTrace(); }

            }//if item out of stock
            else{

                    directAddItemInCart(recipeModel);
              }//else when item in stock
        }catch (Exception e){
            e.printStackTrace();
            Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Unable to get complete date of item, please try again later.", "DISMISS", getResources().getColor(R.color.white),
                    getResources().getColor(R.color.redColor));
        }
    }
    private void directAddItemInCart(CreateOrderRecipeModel recipeModel) {
        try {
            String extraTitle = "";
            String recipeImage = recipeModel.getRecipeImage();

            String recipeTitle = recipeModel.getRecipeTitle();
            String categoryTitle = recipeModel.getCategoryTitle();

            Log.wtf("CreateOrder -> addItemInCart() -> double existingItemQuantity -> ", " RecipeId & extraDetail -> " + recipeModel.getRecipeId() + " & " + extraTitle);

            boolean isInserted;
            // The extras title is always empty here, so a direct add merges with any plain row for
            // the same recipe, never with a row that has extras.
            double existingItemQuantity = localDatabase.existingOrderItem(recipeModel.getRecipeId(), extraTitle, "", "");
            if (existingItemQuantity > 0) {
                int primaryKey = localDatabase.getExistingOrderItemPrimaryKey(recipeModel.getRecipeId(), extraTitle, "", "");
              // A direct add always adds exactly one unit, whatever quantity was last set in the
              // extras popup.
              boolean  isUpdated = localDatabase.updateQuantity(primaryKey, recipeModel.getRecipeId(), "Recipe", existingItemQuantity + 1, extraTitle, "", "");
                if (isUpdated) {
                    Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Quantity updated.", "DISMISS", getResources().getColor(R.color.white),
                            getResources().getColor(R.color.colorGreen));
                    if (extrasPopup != null) {
                        extrasPopup.dismiss();
                    }
                    if (extrasGridPopup != null) {
                        extrasGridPopup.dismiss();
                    }
                    checkAndResetCartAdapter();
                } else {
                    Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Unable to update existing item quantity.", "DISMISS", getResources().getColor(R.color.white),
                            getResources().getColor(R.color.redColor));
                }
            } else {
              isInserted = localDatabase.addOrder(recipeModel.getRecipeId(), null, extraTitle, "", "", recipeModel.getRecipePrice(), 1.00, recipeTitle, categoryTitle, recipeImage, "Recipe",
                        0.00, 0, 0, recipeModel.getPrinterCode_recipeAbbreviation() == null ? "" : recipeModel.getPrinterCode_recipeAbbreviation().trim(), recipeModel.getPrintSectionTitle() == null ? "" : recipeModel.getPrintSectionTitle().trim(), recipeModel.getPrintSectionDisplayOrder(),
                        recipeModel.getFrontPrint() ? 1 : 0, recipeModel.getKitchenPrint() ? 1 : 0, recipeModel.getFrontPrintCategory() ? 1 : 0, recipeModel.getKitchenPrintCategory() ? 1 : 0, recipeModel.getFKCategoryIdRecipes(),
                       recipeModel.getCategoryDisplayOrder(), recipeModel.getRecipeOrder());

                if (isInserted) {

                    currentNumberOfItemsInCart = localDatabase.getOrderCount();

                    cartCounterTextView.setText(currentNumberOfItemsInCart == 1 ? (currentNumberOfItemsInCart + " item") : (currentNumberOfItemsInCart + " items"));

                    Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Added to cart.", "DISMISS", getResources().getColor(R.color.white),
                            getResources().getColor(R.color.colorGreen));
                    if (extrasPopup != null) {
                        extrasPopup.dismiss();
                    }
                    if (extrasGridPopup != null) {
                        extrasGridPopup.dismiss();
                    }
                    selectedCartItemPosition = session.getPhoneOrderReverseCartItemsEnabled() ? 0 : (int) (localDatabase.getOrderCount() - 1);

                    checkAndResetCartAdapter();

                } else {

                    Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Unable to add item in cart.", "DISMISS", getResources().getColor(R.color.white),
                            getResources().getColor(R.color.redColor));

                }
            }//else not existing item
        }//Try
        catch (Exception e) {
            e.printStackTrace();
            if(extrasPopup != null){
                extrasPopup.dismiss();
            }
            if(extrasGridPopup != null){
                extrasGridPopup.dismiss();
            }
        }
    }

    /**
     * This builds the extras JSON for a menu builder item, with one entry per visible section.
     * Section i and child view i of the menu builder layout are assumed to line up by index.
     */
    private String getSelectedMenuBuilderExtrasArray() {
        try {
            // The shared list is cleared first so that entries from an earlier item never carry
            // over.
            recipeExtraItemList.clear();
            for (int i = 0; i < selectedExtrasPositions.length; i++) {
                // Hidden sections are skipped. If every section is hidden the result is "[]",
                // which is not empty and so passes the check in addItemInCart.
                if (createOrderExtrasCustomModel.getMenuBuilderMainLayout().getChildAt(i).getVisibility() == View.VISIBLE) {
                    HashMap<String, Object> orderData = new HashMap<>();
                    // An unselected section still holds -1. That index fails the list lookup, and
                    // the catch then returns an empty string.
                    orderData.put("ExtraTitle", menuBuilderSectionArrayList.get(i).getChoose().get(selectedExtrasPositions[i]).getItem());
                    // The quantity of each chosen option is fixed at 1.
                    orderData.put("ExtraQuantity", 1);
                    orderData.put("ExtraPrice", menuBuilderSectionArrayList.get(i).getChoose().get(selectedExtrasPositions[i]).getPrice());
                    recipeExtraItemList.add(orderData);
                }
            }
            // An empty string is returned only when there are no sections at all.
            if (selectedExtrasPositions.length > 0) {
                JSONArray jsArray = new JSONArray(recipeExtraItemList);
                return jsArray.toString();
            } else {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Turns the extras with quantity 1 or more into a JSON array string, one object per extra with
     * the keys ExtraTitle, ExtraQuantity and ExtraPrice. Returns "" when no extras adapter exists
     * or when building fails.
     */
    private String getSelectedItemsArray() {
        try {
            if (recipeExtraDetailAdapter != null) {
                for (int i = 0; i < recipeExtraDetailAdapter.mList.size(); i++) {
                    if (recipeExtraDetailAdapter.mList.get(i).getRecipeExtraQuantity() >= 1) {
                        HashMap<String, Object> orderData = new HashMap<>();
                        orderData.put("ExtraTitle", recipeExtraDetailAdapter.mList.get(i).getRecipeExtraTitle());
                        orderData.put("ExtraQuantity", recipeExtraDetailAdapter.mList.get(i).getRecipeExtraQuantity());
                        orderData.put("ExtraPrice", recipeExtraDetailAdapter.mList.get(i).getRecipeExtraPrice());
                        recipeExtraItemList.add(orderData);
                    }
                }
                JSONArray jsArray = new JSONArray(recipeExtraItemList);
                return jsArray.toString();
            }
            return "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Rebuilds everything the cart shows from the local database: counter text, footer buttons,
     * item list and totals. Any exception is swallowed, so a failure part-way leaves the steps
     * after it undone.
     */
    private void checkAndResetCartAdapter() {
        try {
            currentNumberOfItemsInCart = localDatabase.getOrderCount();

            // A count of 1 gives "1 item". Every other count, including 0, gives "N items".
            cartCounterTextView.setText(currentNumberOfItemsInCart == 1 ? currentNumberOfItemsInCart + " item" : currentNumberOfItemsInCart + " items");
            clearAllCartItemsButton.setText(currentNumberOfItemsInCart == 1 ? "Clear" : "Clear all");

            localDBModelList = localDatabase.getAllItems();

            // With an empty cart only the empty image stays visible, and the dine-in buttons set
            // in earlier refreshes are left as they were.
            if (currentNumberOfItemsInCart == 0) {
                checkoutButton.setVisibility(View.GONE);
                completeNotesButton.setVisibility(View.GONE);
                emptyCartImage.setVisibility(View.VISIBLE);
                clearAllCartItemsButton.setVisibility(View.GONE);
                cancelDineInOrderBtn.setVisibility(View.GONE);
            } else {
                checkoutButton.setVisibility(View.VISIBLE);

                if (session.getEposShowOrderOverallNotes()) {
                    completeNotesButton.setVisibility(View.VISIBLE);
                } else {
                    completeNotesButton.setVisibility(View.GONE);
                }

                emptyCartImage.setVisibility(View.GONE);
                clearAllCartItemsButton.setVisibility(View.VISIBLE);

                // When the delivery type is not dine-in, none of the dine-in buttons are touched
                // here.
                if (deliveryTypeForCheckout != null && !deliveryTypeForCheckout.trim().isEmpty() && deliveryTypeForCheckout.trim().equals("DineIn")) {
                    // a dine-in order without items stored yet shows the start button instead of checkout
                    boolean isCheckingForCart = false;
                    if (isEditPhoneOrder) {
                        if (localDBModelList == null || localDBModelList.isEmpty()) {
                            isCheckingForCart = true;
                        }
                    } else {
                        // Outside phone-order editing, tableOrderDBModel must be non-null here.
                        // Otherwise the exception is caught and the adapter is not rebuilt.
                        if (tableOrderDBModel.getCartItemObject() == null || tableOrderDBModel.getCartItemObject().trim().isEmpty()) {
                            isCheckingForCart = true;
                        }
                    }
                    if (isCheckingForCart) {
                        checkoutButton.setVisibility(View.GONE);
                        startDineInOrderBtn.setVisibility(View.VISIBLE);
                        if (session.getDineInOrderHoldTableButtonOnCreateOrder()) {
                            holdDineInOrderBtn.setVisibility(View.VISIBLE);
                        } else {
                            holdDineInOrderBtn.setVisibility(View.GONE);
                        }
                        cancelDineInOrderBtn.setVisibility(View.GONE);
                        updateDineInOrderBtn.setVisibility(View.GONE);
                        printDineInOrderBtn.setVisibility(View.GONE);
                    } else {
                        checkoutButton.setVisibility(View.VISIBLE);
                        startDineInOrderBtn.setVisibility(View.GONE);
                        // When editing an existing table or phone order, update and cancel stay
                        // hidden; only a new dine-in order offers them.
                        if (isEditTableOrder) {
                            updateDineInOrderBtn.setVisibility(View.GONE);
                            cancelDineInOrderBtn.setVisibility(View.GONE);
                        } else if (isEditPhoneOrder) {
                            updateDineInOrderBtn.setVisibility(View.GONE);
                            cancelDineInOrderBtn.setVisibility(View.GONE);
                            holdDineInOrderBtn.setVisibility(View.GONE);
                        } else {
                            updateDineInOrderBtn.setVisibility(View.VISIBLE);
                            cancelDineInOrderBtn.setVisibility(View.VISIBLE);
                            if (session.getDineInOrderHoldTableButtonOnCreateOrder()) {
                                holdDineInOrderBtn.setVisibility(View.VISIBLE);
                            } else {
                                holdDineInOrderBtn.setVisibility(View.GONE);
                            }
                        }
                        printDineInOrderBtn.setVisibility(View.VISIBLE);
                    }
                }
            }

            if (cartItemsAdapter != null) {
                // The old adapter is emptied and a new one built on every refresh, rather than
                // notifying it of changes.
                cartItemsAdapter.clearAdapter();
            }

            if (session.getPhoneOrderReverseCartItemsEnabled()) {
                // Reverses the list in place so the newest items come first.
                Collections.reverse(localDBModelList);
            } else {
                cartScrollLastPosition = selectedCartItemPosition;
            }

            cartItemsAdapter = new CartItemsAdapter(CreateOrder.this, localDBModelList, CreateOrder.this, true);
            cartItemsAdapter.setSelectedItem(selectedCartItemPosition);
            cartItemsRecyclerView.setAdapter(cartItemsAdapter);
            // Runs after setAdapter so the scroll applies to the new adapter's rows.
            cartItemsRecyclerView.scrollToPosition(cartScrollLastPosition);

            Log.wtf("CreateOrder -> checkAndResetCartAdapter() method called -> ", "Cart counter reset done \n charge button Hide/Visible done \nall items list in local database retrieval done \nlist of all items in reverse order done \ncartItemsAdapter resetting and passing it all required data - done \ncartItemsAdapter set to cartItemsRecyclerView done.");

            // Runs after the list is rebuilt so the total matches what the cart shows.
            grandTotal();
            Log.wtf("CreateOrder -> checkAndResetCartAdapter() method called -> ", "grandTotal() called");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves custom dishes (orderID of -1) to the end. Each group keeps its relative order. The
     * given list is changed in place and also returned.
     */
    private List<CreateOrderLocalDBModel> setCustomDishesToLast(List<CreateOrderLocalDBModel> createOrderLocalDBModels) {
        try {
            List<CreateOrderLocalDBModel> createOrderLocalDBCustomDishModels = new ArrayList<>();
            for (int i = 0; i < createOrderLocalDBModels.size(); i++) {
                if (createOrderLocalDBModels.get(i).getOrderID() == -1) {
                    createOrderLocalDBCustomDishModels.add(createOrderLocalDBModels.get(i));
                    createOrderLocalDBModels.remove(i);
                    // Steps back one so the element that moved into the removed slot is also
                    // checked.
                    i--;
                }
            }
            createOrderLocalDBModels.addAll(createOrderLocalDBCustomDishModels);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return createOrderLocalDBModels;
    }

    //Handling ICartListener
    @Override
    public void deleteOrder(int itemId, int position, int cartSelectedPosition, String primaryType, String extras, String markers, String notes) {
        try {
            Log.wtf("CreateOrder -> deleteOrder", "items in database before -> " + localDatabase.getOrderCount());
            boolean isDeleted = localDatabase.deleteRow(itemId, position, primaryType, extras, markers, notes);
            Log.wtf("CreateOrder - > cart -> ", "deleteOrder -> " + isDeleted);
            Log.wtf("CreateOrder -> deleteOrder", "items in database after -> " + localDatabase.getOrderCount());
            if (isDeleted) {
                try {
                    // Selection returns to the first row because the deleted row's position may no
                    // longer exist.
                    selectedCartItemPosition = 0;
                    checkAndResetCartAdapter();
                    Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Item removed from cart.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.itemRemovedColor));
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.wtf("CreateOrder - > cart -> ", "deleteOrder -> checkAndResetCartAdapter() -> Exception -> " + e.getMessage());
                    Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Unable to remove item from cart.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("CreateOrder - > cart -> ", "deleteOrder -> Main Catch Exception -> " + e.getMessage());
        }
    }

    @Override
    public void updateQuantity(int itemId, int position, double quantity, String primaryType, String extras, String markers, String notes, int selectedPosition) {
        try {
            boolean isUpdate = localDatabase.updateQuantity(itemId, position, primaryType, quantity, extras, markers, notes);
            Log.wtf("CreateOrder - > cart -> ", "updateQuantity -> " + isUpdate);
            if (isUpdate) {
                try {
                    selectedCartItemPosition = selectedPosition;
                    checkAndResetCartAdapter();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateMarkers(int itemId, int position, int selectedCartItemPosition, CreateOrderLocalDBModel createOrderLocalDBModel) {

        // Both popups are closed first so that only the newly requested popup stays open.
        if (notesPopup != null && notesPopup.isShowing()) {
            notesPopup.dismiss();
        }

        if (markersPopup != null && markersPopup.isShowing()) {
            markersPopup.dismiss();
        }


        boolean isCustomMarkerActive = false;
        // Custom markers are off unless the landing screen's shared config and its notes/marker
        // template are both present.
        if (PhoneOrderLanding.oderConfig != null) {
            if (PhoneOrderLanding.oderConfig.getPhoneOrderNotesMarkerTemplate() != null) {
                isCustomMarkerActive = PhoneOrderLanding.oderConfig.getPhoneOrderNotesMarkerTemplate().getCustomMarkerActive();
            }
        }

        this.selectedCartItemPosition = selectedCartItemPosition;
        showMarkersPopup(itemId, position, isCustomMarkerActive, createOrderLocalDBModel);
    }

    @Override
    public void updateNotes(int primaryKey, int currentPosition, int selectedCartItemPosition, CreateOrderLocalDBModel createOrderLocalDBModel) {

        if (markersPopup != null && markersPopup.isShowing()) {
            markersPopup.dismiss();
        }
        if (notesPopup != null && notesPopup.isShowing()) {
            notesPopup.dismiss();
        }


        boolean isCustomNoteActive = false;
        if (PhoneOrderLanding.oderConfig != null) {
            if (PhoneOrderLanding.oderConfig.getPhoneOrderNotesMarkerTemplate() != null) {
                isCustomNoteActive = PhoneOrderLanding.oderConfig.getPhoneOrderNotesMarkerTemplate().getIsCustomNoteActive();
            }
        }

        this.selectedCartItemPosition = selectedCartItemPosition;
        showNotesPopup(primaryKey, currentPosition, isCustomNoteActive, createOrderLocalDBModel);
    }

    @Override
    public void updateRecipeToHalf(int itemId, int position, int selectedCartItemPosition, CreateOrderLocalDBModel createOrderLocalDBModel) {
        try {
            this.selectedCartItemPosition = selectedCartItemPosition;

            // Halves both the item total and the marker total, then removes the halved markers
            // from the item part. Example: total 10.00 with markers 2.00 gives a recipe price of
            // 5.00 - 1.00 = 4.00 and an options price of 1.00.
            double recipeTotalPrice = createOrderLocalDBModel.getTotalPrice() / 2.00;
            double optionsTotalPrice = getMarkerOrExtraTotal(createOrderLocalDBModel.getOrderMarkers()) / 2.00;

            recipeTotalPrice = recipeTotalPrice - optionsTotalPrice;

            String tagItem = "";
            // When editing an order, the "[Half] " prefix is added only if the title does not
            // already contain it. For a new order it is always added, even on repeated calls.
            if (isEditPhoneOrder || isEditTableOrder) {
                if (createOrderLocalDBModel.getProductTitle() == null || !createOrderLocalDBModel.getProductTitle().trim().contains("[Half]")) {
                    tagItem = "[Half] ";
                }
            } else {
                tagItem = "[Half] ";
            }

            // Sets the half flag to 1 and keeps the current free flag. Extras and markers are
            // rewritten in "half" mode.
            boolean isUpdated = localDatabase.updateIsHalfAndIsFree(itemId, -1, 1, createOrderLocalDBModel.getIsOrderFree(), createOrderLocalDBModel.getItemQuantity(), getMarkerOrExtrasHalfPricesArrayToString(createOrderLocalDBModel.getOrderExtras(), "half"), getMarkerOrExtrasHalfPricesArrayToString(createOrderLocalDBModel.getOrderMarkers(), "half"), createOrderLocalDBModel.getOrderNotes(), optionsTotalPrice, recipeTotalPrice, tagItem + createOrderLocalDBModel.getProductTitle());

            Log.wtf("CreateOrder - > cart -> ", "updateRecipeToHalf -> isUpdated -> " + isUpdated);

            if (isUpdated) {
                Log.wtf("CreateOrder - > cart -> ", "updateRecipeToHalf -> Success");
                currentNumberOfItemsInCart = localDatabase.getOrderCount();

                cartCounterTextView.setText(currentNumberOfItemsInCart == 1 ? currentNumberOfItemsInCart + " item" : currentNumberOfItemsInCart + " items");

                checkAndResetCartAdapter();
            } else {
                Log.wtf("CreateOrder - > cart -> ", "updateRecipeToHalf -> Fail");
                Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Unable to make item half.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("CreateOrder - > cart -> ", "updateRecipeToHalf -> Exception - Fail");
            Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Unable to make item half, Please try again.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
        }
    }

    @Override
    public void updateRecipeToFree(int itemId, int position, int selectedCartItemPosition, CreateOrderLocalDBModel createOrderLocalDBModel) {
        try {
            this.selectedCartItemPosition = selectedCartItemPosition;

            double recipeTotalPrice = 0.00;
            double optionsTotalPrice = 0.00;


            String tagItem = "";
            if (isEditPhoneOrder || isEditTableOrder) {
                if (createOrderLocalDBModel.getProductTitle() == null || !createOrderLocalDBModel.getProductTitle().trim().contains("[Free]")) {
                    tagItem = "[Free] ";
                }
            } else {
                tagItem = "[Free] ";
            }

            // Sets the free flag to 1 and keeps the current half flag. Recipe and option prices
            // are stored as 0.00, and extras and markers are rewritten in "free" mode.
            boolean isUpdated = localDatabase.updateIsHalfAndIsFree(itemId, -1, createOrderLocalDBModel.getIsOrderHalf(), 1, createOrderLocalDBModel.getItemQuantity(), getMarkerOrExtrasHalfPricesArrayToString(createOrderLocalDBModel.getOrderExtras(), "free"), getMarkerOrExtrasHalfPricesArrayToString(createOrderLocalDBModel.getOrderMarkers(), "free"), createOrderLocalDBModel.getOrderNotes(), optionsTotalPrice, recipeTotalPrice, tagItem + createOrderLocalDBModel.getProductTitle());

            Log.wtf("CreateOrder - > cart -> ", "updateRecipeToFree -> isUpdated -> " + isUpdated);

            if (isUpdated) {
                Log.wtf("CreateOrder - > cart -> ", "updateRecipeToFree -> Success");

                currentNumberOfItemsInCart = localDatabase.getOrderCount();

                cartCounterTextView.setText(currentNumberOfItemsInCart == 1 ? currentNumberOfItemsInCart + " item" : currentNumberOfItemsInCart + " items");

                checkAndResetCartAdapter();
            } else {
                Log.wtf("CreateOrder - > cart -> ", "updateRecipeToFree -> Fail");
                Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Unable to make item free.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("CreateOrder - > cart -> ", "updateRecipeToFree -> Exception - Fail");
            Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Unable to make item free, Please try again.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
        }
    }

    /**
     * Only opens the price editor. The database is not changed until a new price is given to
     * updateRecipeWithNewPrice.
     */
    @Override
    public void updateRecipePrice(int itemId, int position, int selectedCartItemPosition, CreateOrderLocalDBModel createOrderLocalDBModel) {
        try {
            showEditRecipePricePopup(itemId, position, selectedCartItemPosition, createOrderLocalDBModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores newPrice as the recipe price. The options price is the full marker total (not
     * halved), and the half and free flags, extras, markers and notes are passed through
     * unchanged.
     */
    public void updateRecipeWithNewPrice(int itemId, int position, int selectedCartItemPosition, CreateOrderLocalDBModel createOrderLocalDBModel, double newPrice) {
        try {
            this.selectedCartItemPosition = selectedCartItemPosition;

            double optionsTotalPrice = getMarkerOrExtraTotal(createOrderLocalDBModel.getOrderMarkers());

            boolean isUpdated = localDatabase.updateRecipeInDBWithNewPrice(itemId, -1, createOrderLocalDBModel.getIsOrderHalf(), createOrderLocalDBModel.getIsOrderFree(), createOrderLocalDBModel.getItemQuantity(), createOrderLocalDBModel.getOrderExtras(), createOrderLocalDBModel.getOrderMarkers(), createOrderLocalDBModel.getOrderNotes(), optionsTotalPrice, newPrice, createOrderLocalDBModel.getProductTitle());

            Log.wtf("CreateOrder - > cart -> ", "updateRecipeToHalf -> isUpdated -> " + isUpdated);

            if (isUpdated) {
                Log.wtf("CreateOrder - > cart -> ", "updateRecipeToHalf -> Success");
                currentNumberOfItemsInCart = localDatabase.getOrderCount();

                cartCounterTextView.setText(currentNumberOfItemsInCart == 1 ? currentNumberOfItemsInCart + " item" : currentNumberOfItemsInCart + " items");

                checkAndResetCartAdapter();
            } else {
                Log.wtf("CreateOrder - > cart -> ", "updateRecipeToHalf -> Fail");
                Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Unable to make item half.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("CreateOrder - > cart -> ", "updateRecipeToHalf -> Exception - Fail");
            Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Unable to make item half, Please try again.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
        }
    }

    /**
     * Returns the given options JSON array with every ExtraPrice halved when from is "half",
     * otherwise set to zero. Returns an empty string for empty or invalid input.
     */
    private String getMarkerOrExtrasHalfPricesArrayToString(String item, String from) {
        String myString = "";
        try {
            if (item == null || item.trim().isEmpty()) {
                return myString;
            } else {
                JSONArray jsonArray = new JSONArray(item.trim());
                for (int i = 0; i < jsonArray.length(); i++) {
                    // ExtraPrice is read through toString() so that both numeric and string JSON
                    // values parse. A missing key throws, and the method then returns "" for the
                    // whole array.
                    double rawExtraPrice = Double.parseDouble(((JSONObject) jsonArray.get(i)).get("ExtraPrice").toString());
                    // For example, an ExtraPrice of 3.0 becomes 1.5 when from is "half", and 0.0
                    // for any other value of from.
                    double finalExtraPrice = rawExtraPrice / 2;
                    ((JSONObject) jsonArray.get(i)).put("ExtraPrice", from.equals("half") ? finalExtraPrice : 0.0);
                }
                return jsonArray.toString();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            return myString;
        }

    }

    /**
     * method to show popup with markers detail
     */
    private void showMarkersPopup(int primaryKey, int recipeId, boolean isDuplicateOrder, CreateOrderLocalDBModel createOrderLocalDBModel) {

        // Starts from an empty list so selections from a previously opened popup cannot leak into
        // this one.
        selectedMarkersCustomList = new ArrayList<>();
        LayoutInflater inflater = (LayoutInflater)
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popUpView = inflater.inflate(R.layout.createorder_markers_popup_layout,
                null,
                false);

        ImageView idCreateOrderMarkersPopupCloseButton = (ImageView) popUpView.findViewById(R.id.idCreateOrderMarkersPopupCloseButton);
        LinearLayout idCreateOrderMarkersPopupDoneButton = (LinearLayout) popUpView.findViewById(R.id.idCreateOrderMarkersPopupDoneButton);

        // custom option
        LinearLayout idCustomOptionMainLayout = (LinearLayout) popUpView.findViewById(R.id.idCreateOrderMarkersPopupCustomOptionMainLayout);
        // The free-text custom option is offered only for duplicate orders.
        idCustomOptionMainLayout.setVisibility(isDuplicateOrder ? View.VISIBLE : View.GONE);
        EditText idCreateOrderMarkersPopupCustomOptionET = (EditText) popUpView.findViewById(R.id.idCreateOrderMarkersPopupCustomOptionET);
        idCreateOrderMarkersPopupCustomOptionET.setText("");
        EditText idCreateOrderMarkersPopupCustomOptionPriceET = (EditText) popUpView.findViewById(R.id.idCreateOrderMarkersPopupCustomOptionPriceET);
        idCreateOrderMarkersPopupCustomOptionPriceET.setText("");


        RecyclerView idCreateOrderMarkersPopupMarkersRecyclerView = (RecyclerView) popUpView.findViewById(R.id.idCreateOrderMarkersPopupMarkersRecyclerView);
        idCreateOrderMarkersPopupMarkersRecyclerView.setHasFixedSize(false);
        GridLayoutManager layoutManager = new GridLayoutManager(CreateOrder.this, 2);
        idCreateOrderMarkersPopupMarkersRecyclerView.setLayoutManager(layoutManager);

        // get device dimensions
        DisplayMetrics metrics = this.getApplicationContext().getResources()
                .getDisplayMetrics();

        int deviceWidth = metrics.widthPixels;

        int deviceHeight = metrics.heightPixels;


        // The popup is built focusable at full screen size. Its height is then widened to
        // MATCH_PARENT before it is shown.
        markersPopup = new PopupWindow(popUpView,
                deviceWidth,
                deviceHeight, true);

        markersPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // The popup is shown before its list and button handlers are set up. The code below may
        // still close it again if there is nothing to display.
        markersPopup.showAtLocation(popUpView,
                Gravity.CENTER,
                0, 0);
        markersPopup.setContentView(popUpView);
        LinearLayout parentScrollViewCreateTableWithChair = headerLayout;

        markersPopup.setFocusable(false);
        markersPopup.setOutsideTouchable(false);
        markersPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        markersPopup.setBackgroundDrawable(new BitmapDrawable());

        // Register the ability to dismiss
        // this on a physical back click.
        markersPopup.getContentView().setOnKeyListener(
                new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {

                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            markersPopup.dismiss();
                            selectedMarkersCustomList = new ArrayList<>();
                            return true;
                        }
                        return false;
                    }
                });

        // Limits the custom price to at most 3 digits before the point and 2 after. "123.45" and
        // "5." are accepted; "1234" and "1.234" are rejected.
        InputFilter amountInputFilterMarkersPopup = new InputFilter() {
            final int maxDigitsBeforeDecimalPoint = 3;
            final int maxDigitsAfterDecimalPoint = 2;

            @Override
            public CharSequence filter(CharSequence source,
                                       int start,
                                       int end,
                                       Spanned dest,
                                       int dstart,
                                       int dend) {

                // Checks the text as it would look after the edit, not just the typed characters.
                StringBuilder builder = new StringBuilder(dest);

                builder
                        .replace(dstart,
                                dend,
                                source.subSequence(start, end)
                                        .toString());

                if (!builder
                        .toString()
                        .matches("(([0-9]{1})([0-9]{0,2})?)?(\\.[0-9]{0,2})?")) {

                    // An empty source means a deletion. Returning the removed span cancels any
                    // deletion that would leave an invalid value.
                    if (source.length() == 0)
                        return dest.subSequence(dstart, dend);

                    // Rejects the inserted characters.
                    return "";
                }

                // null accepts the edit unchanged.
                return null;
            }

        };


        idCreateOrderMarkersPopupCustomOptionPriceET.setFilters(new InputFilter[]{amountInputFilterMarkersPopup});

        try {
            selectedMarkersCustomList = new ArrayList<>();
            List<SelectedMarkersModel> allMarkersList = new ArrayList<>();

            // Markers are built when the template has markers. For a duplicate order the template
            // alone is enough, so the custom option can still be used.
            if (PhoneOrderLanding.oderConfig.getPhoneOrderNotesMarkerTemplate() != null
                    && ((PhoneOrderLanding.oderConfig.getPhoneOrderNotesMarkerTemplate().getMarkers() != null
                    && !PhoneOrderLanding.oderConfig.getPhoneOrderNotesMarkerTemplate().getMarkers().isEmpty())
                    || isDuplicateOrder)) {

                List<Marker> serverMarkersList = PhoneOrderLanding.oderConfig.getPhoneOrderNotesMarkerTemplate().getMarkers();

                /**
                 * Here, we r getting array of orderExtras and orderMarkers in case phone order detail activity is opened.
                 */

                JSONArray selectedOptionsArray = null;
                Log.wtf("Create Order -> Markers List", String.valueOf(serverMarkersList.size()));

                // Preselection comes from the row's stored markers first. Only when those are
                // blank, and an existing phone order is being edited, does it fall back to the
                // stored extras. Both getters must return non-null.
                if (!createOrderLocalDBModel.getOrderMarkers().trim().isEmpty()) {

                    selectedOptionsArray = new JSONArray(createOrderLocalDBModel.getOrderMarkers().trim());

                } else if (isEditPhoneOrder) {

                    if (!createOrderLocalDBModel.getOrderExtras().trim().isEmpty()) {
                        selectedOptionsArray = new JSONArray(createOrderLocalDBModel.getOrderExtras().trim());
                    }

                }

                for (int i = 0; i < serverMarkersList.size(); i++) {

                    // Markers that show neither an image nor a title are skipped.
                    if (serverMarkersList.get(i).getShowImage() || serverMarkersList.get(i).getShowTitle()) {

                        // Titles that are blank after removing spaces are skipped too.
                        if (!serverMarkersList.get(i).getTitle().trim().replace(" ", "").isEmpty()) {

                            boolean isExtraSelected = false;
                            if (selectedOptionsArray != null && selectedOptionsArray.length() != 0) {
                                for (int j = 0; j < selectedOptionsArray.length(); j++) {
                                    // A stored option counts as this marker only if the trimmed
                                    // title and the exact double price both match. A marker whose
                                    // price changed since saving therefore appears unselected.
                                    if (((JSONObject) selectedOptionsArray.get(j)).get("ExtraTitle").equals(serverMarkersList.get(i).getTitle().trim())
                                            && Double.parseDouble(((JSONObject) selectedOptionsArray.get(j)).get("ExtraPrice").toString()) == serverMarkersList.get(i).getPrice()
                                    ) {
                                        isExtraSelected = true;
                                        break;
                                    } else {
                                        try {
                                            // Entries not matching this marker but flagged
                                            // IsCustom refill the custom fields. A missing
                                            // IsCustom key throws here and is caught locally, so
                                            // the scan goes on.
                                            if (Boolean.parseBoolean(((JSONObject) selectedOptionsArray.get(j)).get("IsCustom").toString())) {
                                                idCreateOrderMarkersPopupCustomOptionET.setText(((JSONObject) selectedOptionsArray.get(j)).get("ExtraTitle").toString().trim());
                                                double price = Double.parseDouble(((JSONObject) selectedOptionsArray.get(j)).get("ExtraPrice").toString());
                                                // A zero or negative custom price is shown as an
                                                // empty field.
                                                idCreateOrderMarkersPopupCustomOptionPriceET.setText(price <= 0 ? "" : String.valueOf(price));
                                            }
                                        } catch (Exception exception) {
                                            exception.printStackTrace();
                                        }
                                    }
                                }
                                selectedMarkersCustomList.add(new SelectedMarkersModel(
                                        serverMarkersList.get(i).getImage(),
                                        serverMarkersList.get(i).getTitle(),
                                        serverMarkersList.get(i).getShowImage(),
                                        serverMarkersList.get(i).getShowTitle(),
                                        isExtraSelected,
                                        serverMarkersList.get(i).getPrice()
                                ));
                            } else {
                                selectedMarkersCustomList.add(new SelectedMarkersModel(
                                        serverMarkersList.get(i).getImage(),
                                        serverMarkersList.get(i).getTitle(),
                                        serverMarkersList.get(i).getShowImage(),
                                        serverMarkersList.get(i).getShowTitle(),
                                        isExtraSelected,
                                        serverMarkersList.get(i).getPrice()
                                ));
                            }


                        }
                    }
                }

                // If every marker was filtered out, the popup closes and a notice is shown. The
                // adapter and Done handler are still attached below.
                if (selectedMarkersCustomList.size() <= 0) {
                    selectedMarkersCustomList = new ArrayList<>();
                    if (markersPopup != null && markersPopup.isShowing()) {
                        markersPopup.dismiss();
                    }
                    Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity),
                            "No Options found from server.",
                            "DISMISS",
                            getResources().getColor(R.color.white),
                            getResources().getColor(R.color.redColor));
                }

                MarkersAdapter markersAdapter = new MarkersAdapter(CreateOrder.this,
                        selectedMarkersCustomList,
                        recipeId);
                idCreateOrderMarkersPopupMarkersRecyclerView.setAdapter(markersAdapter);

                idCreateOrderMarkersPopupDoneButton.setOnClickListener((view) -> {
                    onMarkersDone(idCreateOrderMarkersPopupCustomOptionET, idCreateOrderMarkersPopupCustomOptionPriceET, primaryKey, recipeId, view);
                });

            } else {

                // Duplicate orders keep the popup open with only the custom option available.
                if (!isDuplicateOrder) {
                    if (markersPopup != null) {
                        markersPopup.dismiss();
                    }
                }

                selectedMarkersCustomList = new ArrayList<>();
                Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity),
                        "No Options found from server.",
                        "DISMISS",
                        getResources().getColor(R.color.white),
                        getResources().getColor(R.color.redColor));


            }
        } catch (Exception ex) {

            ex.printStackTrace();

            if (markersPopup != null) {
                markersPopup.dismiss();
            }

            selectedMarkersCustomList = new ArrayList<>();
        }

        try {
            idCreateOrderMarkersPopupCloseButton.setOnClickListener((view) -> {
                if (markersPopup != null) {
                    markersPopup.dismiss();
                }
                selectedMarkersCustomList = new ArrayList<>();
            });
        } catch (Exception ex) {

            ex.printStackTrace();

            if (markersPopup != null) {
                markersPopup.dismiss();
            }

            selectedMarkersCustomList = new ArrayList<>();
            Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity),
                    "Unable to get Options, please try again later.",
                    "DISMISS",
                    getResources().getColor(R.color.white),
                    getResources().getColor(R.color.redColor));
        }


    }

    /**
     * Saves the selected markers and the custom option for one cart row as a JSON array, along
     * with their summed price. The popup is then closed whether the save succeeded or not.
     */
    public void onMarkersDone(EditText idCreateOrderMarkersPopupCustomOptionET, EditText idCreateOrderMarkersPopupCustomOptionPriceET, int primaryKey, int recipeId, View view) {

        try {
            JSONArray jsArray = new JSONArray();
            double selectedMarkersTotalPrice = 0.0;
            for (int i = 0; i < selectedMarkersCustomList.size(); i++) {

                // Each selected marker is stored with quantity 1. Its price is added once to the
                // total.
                if (selectedMarkersCustomList.get(i).isSelected()) {
                    JSONObject object = new JSONObject();
                    object.put("ExtraTitle", selectedMarkersCustomList.get(i).getTitle().trim());
                    object.put("ExtraQuantity", 1);
                    object.put("ExtraPrice", selectedMarkersCustomList.get(i).getPrice());
                    jsArray.put(object);
                    selectedMarkersTotalPrice = selectedMarkersTotalPrice + selectedMarkersCustomList.get(i).getPrice();
                }

            }

            // The custom option is saved only when it has a title. A blank price counts as 0.
            if (!idCreateOrderMarkersPopupCustomOptionET.getText().toString().trim().isEmpty()) {
                double price = idCreateOrderMarkersPopupCustomOptionPriceET.getText().toString().trim().isEmpty()
                        ? 0 :
                        Double.parseDouble(idCreateOrderMarkersPopupCustomOptionPriceET.getText().toString().trim());
                JSONObject object = new JSONObject();
                // IsCustom lets showMarkersPopup tell this entry apart from server markers and
                // refill the custom fields on reopen.
                object.put("IsCustom", true);
                object.put("ExtraTitle", idCreateOrderMarkersPopupCustomOptionET.getText().toString().trim());
                object.put("ExtraQuantity", 1);
                object.put("ExtraPrice", price);
                jsArray.put(object);
                // For example, markers at 0.5 and 1.0 plus a custom option at 2.25 give a total of
                // 3.75.
                selectedMarkersTotalPrice = selectedMarkersTotalPrice + price;
            }


            Log.wtf("CreateOrder -> showMarkersPopup() -> ", "Final JSON ARRAY to be stored in DB -> " + jsArray.toString());
            // An empty selection is stored as "" rather than "[]". showMarkersPopup treats a blank
            // value as having no saved options.
            if (localDatabase.updateMarkers(primaryKey,
                    recipeId,
                    jsArray.length() == 0 ? "" : jsArray.toString(),
                    selectedMarkersTotalPrice)) {

                Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity),
                        jsArray.length() == 0 ? "No Options selected" : "Options added successfully.",
                        "DISMISS",
                        getResources().getColor(R.color.white),
                        jsArray.length() == 0 ? getResources().getColor(R.color.ColorMustard) : getResources().getColor(R.color.colorGreen));
                // The cart is refreshed only after a successful update.
                checkAndResetCartAdapter();

            } else {
                Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity),
                        "Unable to add Options. Please try again.",
                        "DISMISS",
                        getResources().getColor(R.color.white),
                        getResources().getColor(R.color.redColor));
            }

            selectedMarkersCustomList = new ArrayList<>();
            if (markersPopup != null && markersPopup.isShowing()) {
                markersPopup.dismiss();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            selectedMarkersCustomList = new ArrayList<>();
            if (markersPopup != null && markersPopup.isShowing()) {
                markersPopup.dismiss();
            }

        }


    }

    /**
     * Shows the notes picker for one cart line. The saved choices are written through updateNotes
     * for primaryKey and recipeId, then the cart is refreshed. When isCustomNote is set, free text
     * can be added as well.
     */
    private void showNotesPopup(int primaryKey, int recipeId, boolean isCustomNote , CreateOrderLocalDBModel model){

        selectedNotesCustomList = new ArrayList<>();

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.createorder_notes_popup_layout, null, false);

        ImageView closeButton = v.findViewById(R.id.idCreateOrderNotesPopupCloseButton);

        LinearLayout doneButton = v.findViewById(R.id.idCreateOrderNotesPopupDoneButton);

        EditText customNoteET = v.findViewById(R.id.idCreateOrderNotesPopupCustomNoteET);
        customNoteET.setVisibility(isCustomNote ? View.VISIBLE : View.GONE);

        RecyclerView notesRecyclerview = v.findViewById(R.id.idCreateOrderNotesPopupNotesRecyclerView);
        notesRecyclerview.setHasFixedSize(false);
        notesRecyclerview.setLayoutManager(new GridLayoutManager(this, 2));

        DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        // The popup is sized to the screen and then stretched to the full parent height. It is
        // created focusable so the key listener below gets Back.
        notesPopup = new PopupWindow(v, width, height, true);
        notesPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        notesPopup.showAtLocation(v, Gravity.CENTER, 0, 0);
        notesPopup.setContentView(v);
        // These run after showAtLocation. PopupWindow applies focus and touch changes only on the
        // next show or update().
        notesPopup.setFocusable(false);
        notesPopup.setOutsideTouchable(false);
        notesPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        notesPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        notesPopup.setBackgroundDrawable(new BitmapDrawable());

        // Back is consumed here, so it closes only the popup and not the activity.
        notesPopup.getContentView().setOnKeyListener((v1, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                notesPopup.dismiss();
                selectedNotesCustomList = new ArrayList<>();
                return true;
            }
            return false;
        });

        try {
            selectedNotesCustomList = new ArrayList<>();
            boolean isCurrent = false;
            List<Note> notesList = new ArrayList<>();

            //Checking if Notes list from server are available (not null) and has more than zero notes or if it is a custom note.
            if (PhoneOrderLanding.oderConfig.getPhoneOrderNotesMarkerTemplate() != null &&
                    ((PhoneOrderLanding.oderConfig.getPhoneOrderNotesMarkerTemplate().getNotes() != null && !PhoneOrderLanding.oderConfig.getPhoneOrderNotesMarkerTemplate().getNotes().isEmpty()) || isCustomNote)) {
                notesList = PhoneOrderLanding.oderConfig.getPhoneOrderNotesMarkerTemplate().getNotes();
                Log.wtf("Create Order -> Notes List", String.valueOf(notesList.size()));

                /*
                  If notes were saved before (order notes, or order extras when editing an order),
                  mark the fetched notes whose titles match them as selected.
                 */

                JSONArray finalSelectedNotesArray = null;

                // Saved order notes win. Order extras are read only when editing and the notes are
                // blank. A null value here throws into the outer catch.
                if(!model.getOrderNotes().trim().isEmpty()){
                    finalSelectedNotesArray = new JSONArray(model.getOrderNotes().trim());
                }
                else if (isEditPhoneOrder && !model.getOrderExtras().trim().isEmpty()) {
                    finalSelectedNotesArray = new JSONArray(model.getOrderExtras().trim());
                }

                for (int i = 0; i < notesList.size(); i++) {
                    // Notes whose title is blank or only spaces are left out, so they are never
                    // shown or stored.
                    if (!notesList.get(i).getTitle().trim().replace(" ","").isEmpty()) {
                        if(finalSelectedNotesArray != null && finalSelectedNotesArray.length() != 0){
                            isCurrent = false;
                            for (int j = 0; j < finalSelectedNotesArray.length(); j++) {
                                // Stored titles are trimmed when saved, so they are compared with
                                // the trimmed note title. An entry without "ExtraTitle" throws
                                // here and ends in the outer catch, which closes the popup.
                                if (((JSONObject) finalSelectedNotesArray.get(j)).get("ExtraTitle").equals(notesList.get(i).getTitle().trim())) {
                                    isCurrent = true;
                                    break;
                                }
                                else {
                                    try {
                                        // Only custom entries carry "IsCustom". For regular
                                        // entries get() throws, and this inner catch swallows that
                                        // so the loop goes on.
                                        if (Boolean.parseBoolean(((JSONObject) finalSelectedNotesArray.get(j)).get("IsCustom").toString())) {
                                            customNoteET.setText(((JSONObject) finalSelectedNotesArray.get(j)).get("ExtraTitle").toString().trim());
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            }
                            // A note counts as selected only if some saved entry has the same
                            // title. A custom entry whose text equals a server title is therefore
                            // shown as that note being selected, not as custom text.
                            selectedNotesCustomList.add(new SelectedNotesModel(notesList.get(i).getTitle(), isCurrent));
                        }else{
                            selectedNotesCustomList.add(new SelectedNotesModel(notesList.get(i).getTitle(), false));
                        }
                    }
                }

                // No titled notes and no custom field means there is nothing to pick, so the popup
                // closes and the user is told.
                if (selectedNotesCustomList.size() <= 0 && !isCustomNote) {

                    selectedNotesCustomList = new ArrayList<>();

                    if (notesPopup != null && notesPopup.isShowing()) {
                        notesPopup.dismiss();
                    }

                    Helper.showSnackBarBottomLeftWrap(
                            findViewById(R.id.idCreateOrderActivity),
                            "No notes found from server.", "DISMISS",
                            getResources().getColor(R.color.white),
                            getResources().getColor(R.color.redColor)
                    );
                }

                NotesAdapter notesAdapter = new NotesAdapter(this, selectedNotesCustomList, recipeId);
                notesRecyclerview.setAdapter(notesAdapter);

                doneButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        try
                        {
                            JSONArray jsArray = new JSONArray();

                            // Reads the field at click time. If the field is reassigned before
                            // Done is tapped, this loop no longer sees the list given to the
                            // adapter.
                            for (int i = 0; i < selectedNotesCustomList.size(); i++){
                                if (selectedNotesCustomList.get(i).isSelected()) {

                                    JSONObject object = new JSONObject();
                                    object.put("ExtraTitle",selectedNotesCustomList.get(i).getTitle().trim());
                                    // Every note is stored with quantity 1 and price 0, so notes
                                    // never change the order total.
                                    object.put("ExtraQuantity",1);
                                    object.put("ExtraPrice",0);
                                    jsArray.put(object);
                                }
                            }

                            if (isCustomNote && !customNoteET.getText().toString().trim().isEmpty()) {
                                JSONObject object = new JSONObject();
                                // The IsCustom flag is what lets the popup put this text back into
                                // the custom field when reopened.
                                object.put("IsCustom", true);
                                object.put("ExtraTitle", customNoteET.getText().toString().trim());
                                object.put("ExtraQuantity", 1);
                                object.put("ExtraPrice", 0);

                                jsArray.put(object);
                            }

                            Log.wtf("CreateOrder -> showNotesPopup() -> ","Final JSON ARRAY to be stored in DB -> " + jsArray.toString());

                            // An empty selection is stored as "" rather than "[]". The isEmpty
                            // checks when reopening treat "" as "no saved notes".
                            if(localDatabase.updateNotes(primaryKey, recipeId, jsArray.length() == 0 ? "" : jsArray.toString())){
                                Helper.showSnackBarBottomLeftWrap(
                                        findViewById(R.id.idCreateOrderActivity),
                                        jsArray.length() == 0 ? "No notes selected" : "Notes added successfully.", "DISMISS",
                                        getResources().getColor(R.color.white),
                                        jsArray.length() == 0 ? getResources().getColor(R.color.ColorMustard) : getResources().getColor(R.color.colorGreen)
                                );

                                checkAndResetCartAdapter();
                            }
                            else{
                                Helper.showSnackBarBottomLeftWrap(
                                        findViewById(R.id.idCreateOrderActivity),
                                        "Unable to add notes. Please try again.", "DISMISS",
                                        getResources().getColor(R.color.white),
                                        getResources().getColor(R.color.redColor)
                                );
                            }

                            // The selection list is reset after every Done, Back or Close, so each
                            // popup starts from a new list.
                            selectedNotesCustomList = new ArrayList<>();
                            if (notesPopup != null && notesPopup.isShowing()) {
                                notesPopup.dismiss();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            selectedNotesCustomList = new ArrayList<>();
                            if (notesPopup != null && notesPopup.isShowing()) {
                                notesPopup.dismiss();
                            }
                        }
                    }
                });
            } else {
                // For custom notes the popup stays open even when the server sent no notes.
                if (!isCustomNote) {
                    if (notesPopup != null) {
                        notesPopup.dismiss();
                    }
                }

                selectedNotesCustomList = new ArrayList<>();

                Helper.showSnackBarBottomLeftWrap(
                        findViewById(R.id.idCreateOrderActivity),
                        "No notes found from server.", "DISMISS",
                        getResources().getColor(R.color.white),
                        getResources().getColor(R.color.redColor)
                );
            }

        } catch (Exception e) {
            e.printStackTrace();

            if(notesPopup != null) {
                notesPopup.dismiss();
            }
            selectedNotesCustomList = new ArrayList<>();
        }

        try{
            closeButton.setOnClickListener(close->{
                if(notesPopup != null) {
                    notesPopup.dismiss();
                }
                selectedNotesCustomList = new ArrayList<>();
            });
        }catch (Exception e){
            e.printStackTrace();
            if(notesPopup != null){
                notesPopup.dismiss();
            }
            selectedNotesCustomList = new ArrayList<>();
            Helper.showSnackBarBottomLeftWrap(
                    findViewById(R.id.idCreateOrderActivity),
                    "Unable to get notes, please try again later.", "DISMISS",
                    getResources().getColor(R.color.white),
                    getResources().getColor(R.color.redColor)
            );
        }

    }

    /**
     * Shows a popup to change the price of one cart line. Valid input is passed to
     * updateRecipeWithNewPrice with the same keys and cart position.
     */
    private void showEditRecipePricePopup(int primaryKey, int id, int selectedCartPosition, CreateOrderLocalDBModel model){
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.createorder_edit_recipeprice_popup_layout, null, false);

        TextView heading = v.findViewById(R.id.idCreateOrderEditRecipePricePopupHeading);

        ImageView closeButton = v.findViewById(R.id.idCreateOrderEditRecipePricePopupCloseButton);

        LinearLayout doneButton = v.findViewById(R.id.idCreateOrderEditRecipePricePopupDoneButton);

        EditText recipePrice = v.findViewById(R.id.idCreateOrderEditRecipePricePopupPriceET);

        InputFilter priceFilter = new InputFilter() {
            // Limits for the price filter: three whole digits and two decimals.
            final int maxDigitsBeforeDecimalPoint = 3;
            final int maxDigitsAfterDecimalPoint = 2;

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder builder = new StringBuilder(dest);
                builder.replace(dstart, dend, source
                        .subSequence(start, end).toString());
                // Builds the text as it would read after this edit, then checks it: an optional
                // part of one to three digits, then an optional dot with up to two digits.
                // "123.45", ".5" and "" pass; "1234" and "12.345" fail.
                if (!builder.toString().matches(
                        "(([0-9]{1})([0-9]{0," + (maxDigitsBeforeDecimalPoint - 1) + "})?)?(\\.[0-9]{0,"
                                + maxDigitsAfterDecimalPoint + "})?"

                )) {
                    // A rejected deletion is undone by returning the removed characters. For
                    // example, deleting the dot from "123.45" would leave "12345", so the dot is
                    // put back. A rejected insertion is dropped by returning "".
                    if(source.length()==0)
                        return dest.subSequence(dstart, dend);
                    return "";
                }

                // Returning null keeps the edit as typed.
                return null;
            }
        };

        recipePrice.setFilters(new InputFilter[] { priceFilter });

        DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        editRecipePricePopup = new PopupWindow(v, width, height, true);
        editRecipePricePopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        editRecipePricePopup.showAtLocation(v, Gravity.CENTER, 0, 0);
        editRecipePricePopup.setContentView(v);
        editRecipePricePopup.setFocusable(false);
        editRecipePricePopup.setOutsideTouchable(false);
        editRecipePricePopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        editRecipePricePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        editRecipePricePopup.setBackgroundDrawable(new BitmapDrawable());

        editRecipePricePopup.getContentView().setOnKeyListener((v1, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if(editRecipePricePopup != null) {
                    editRecipePricePopup.dismiss();
                }
                return true;
            }
            return false;
        });

        try {
            // Prefills the current total to two decimals, so it fits the two-digit limit of the
            // filter.
            recipePrice.setText(String.format("%.2f", model.getTotalPrice()));

            doneButton.setOnClickListener(addCustomDish->{
                // Spaces are removed before the empty check, so an input of only spaces counts as
                // blank.
                if(recipePrice.getText().toString().trim().replace(" ","").isEmpty()){
                    Helper.showSnackBarBottomLeftWrap(
                            findViewById(R.id.idCreateOrderActivity),
                            "Please enter price for the dish.", "DISMISS",
                            getResources().getColor(R.color.white),
                            getResources().getColor(R.color.ColorMustard)
                    );
                    return;
                }

                try{
                    // The filter caps the value at 999.99. A lone "." passes the filter but makes
                    // parseDouble throw, which lands in the catch below: the popup closes and an
                    // error shows.
                    double newPrice = Double.parseDouble(recipePrice.getText().toString().trim());

                    updateRecipeWithNewPrice(primaryKey, id, selectedCartPosition, model, newPrice);

                    if(editRecipePricePopup != null) {
                        editRecipePricePopup.dismiss();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    if(editRecipePricePopup != null) {
                        editRecipePricePopup.dismiss();
                    }
                    Helper.showSnackBarBottomLeftWrap(
                            findViewById(R.id.idCreateOrderActivity),
                            "Unable to add custom dish, Please try again.", "DISMISS",
                            getResources().getColor(R.color.white),
                            getResources().getColor(R.color.redColor)
                    );
                }
            });

            closeButton.setOnClickListener(close->{
                if(editRecipePricePopup != null) {
                    editRecipePricePopup.dismiss();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            if(editRecipePricePopup != null) {
                editRecipePricePopup.dismiss();
            }
        }
    }

    /**
     * Shows the popup for the note on the whole order, read from and written to
     * completeNotesString.
     */
    private void showOverAllOrderNotesPopup(){

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.createrorder_overall_notes_popup_layout, null, false);

        ImageView closeButton = v.findViewById(R.id.idCreateOrderOverAllNotesPopupCloseButton);

        LinearLayout doneButton = v.findViewById(R.id.idCreateOrderOverAllNotesPopupDoneButton);

        EditText completeNoteET = v.findViewById(R.id.idCreateOrderOverAllNotesPopupCustomNoteET);

        DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        overAllOrderNotesPopup = new PopupWindow(v, width, height, true);
        overAllOrderNotesPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        overAllOrderNotesPopup.showAtLocation(v, Gravity.CENTER, 0, 0);
        overAllOrderNotesPopup.setContentView(v);
        overAllOrderNotesPopup.setFocusable(false);
        overAllOrderNotesPopup.setOutsideTouchable(false);
        overAllOrderNotesPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        overAllOrderNotesPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        overAllOrderNotesPopup.setBackgroundDrawable(new BitmapDrawable());

        overAllOrderNotesPopup.getContentView().setOnKeyListener((v1, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if(overAllOrderNotesPopup != null) {
                    overAllOrderNotesPopup.dismiss();
                }
                return true;
            }
            return false;
        });

        try {
            completeNoteET.setText(CreateOrder.completeNotesString);
            doneButton.setOnClickListener(view ->{
                // Newlines become spaces, so the overall note is kept on a single line.
                CreateOrder.completeNotesString = completeNoteET.getText().toString().trim().replace("\n"," ");

                // Only dine-in orders copy the note onto the table model, which must be set by
                // then.
                if(deliveryTypeForCheckout != null && !deliveryTypeForCheckout.trim().isEmpty() && deliveryTypeForCheckout.trim().equals("DineIn")){
                    tableOrderDBModel.setNotes(CreateOrder.completeNotesString);
                }

                if(overAllOrderNotesPopup != null) {
                    overAllOrderNotesPopup.dismiss();
                }

            });

            closeButton.setOnClickListener(close->{
                if(overAllOrderNotesPopup != null) {
                    overAllOrderNotesPopup.dismiss();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            if(overAllOrderNotesPopup != null) {
                overAllOrderNotesPopup.dismiss();
            }
        }
    }

    private void showTableCapacityPopUp() {
        try {
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            @SuppressLint("InflateParams")
            View layout = inflater.inflate(R.layout.order_table_capacity_popup_layout, null, false);

            TextView headingTextView = layout.findViewById(R.id.HeadingText);
            headingTextView.setText("Table " + getTableNumbers() + " - Enter number of guests");
            final EditText guestsEditText = layout.findViewById(R.id.GuestEditText);
            guestsEditText.setText(String.valueOf(tableOrderDBModel.getCurrentTableCapacity()));
            TextView DoneBtn = layout.findViewById(R.id.DoneBtn);
            TextView cancelButton = layout.findViewById(R.id.CancelButton);

            int width;
            int height;
            DisplayMetrics displayMetrics = this.getApplicationContext().getResources().getDisplayMetrics();
            width = displayMetrics.widthPixels;
            height = displayMetrics.heightPixels;
            tableCapacityPopUp = new PopupWindow(layout, width, height, true);

            // The height taken from the display metrics is replaced here so the pop up fills its
            // parent.
            tableCapacityPopUp.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            tableCapacityPopUp.showAtLocation(layout, Gravity.CENTER, 0, 0);
            tableCapacityPopUp.setContentView(layout);
            tableCapacityPopUp.setFocusable(false);
            tableCapacityPopUp.setOutsideTouchable(false);
            tableCapacityPopUp.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            tableCapacityPopUp.setBackgroundDrawable(new BitmapDrawable());

            // Back key closes the pop up
            tableCapacityPopUp.getContentView().setOnKeyListener((v, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    try {
                        if (tableCapacityPopUp != null && tableCapacityPopUp.isShowing()) {
                            tableCapacityPopUp.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Returning true consumes Back so it only closes the pop up and does not reach
                    // the activity.
                    return true;
                }
                return false;
            });

            // Only allows guest counts from 1 to 999
            InputFilter filter = new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    try {
                        // Parses the existing text with the new input appended, so "99" + "9"
                        // gives 999 and is kept while "999" + "1" gives 9991 and is dropped; a
                        // lone "0" parses to 0 and is dropped too.
                        int input = Integer.parseInt(dest.toString() + source.toString());
                        if (input >= 1 && input < 1000)
                            return null;
                    } catch (NumberFormatException nfe) {
                    }
                    // Returning null keeps the edit; returning an empty string discards the typed
                    // text, which also covers non-digits that throw NumberFormatException.
                    return "";

                }
            };
            guestsEditText.setFilters(new InputFilter[]{filter});

            DoneBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Spaces are stripped before the empty check, so input holding only spaces
                    // counts as empty.
                    if (guestsEditText.getText().toString().replace(" ", "").trim().isEmpty()) {
                        Toast.makeText(CreateOrder.this, "Please enter number of guests.", Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            tableOrderDBModel.setCurrentTableCapacity(Integer.parseInt(guestsEditText.getText().toString().replace(" ", "").trim()));
                            // Saves the new guest count on the table first, then pushes it as an
                            // update of the dine-in order.
                            startOrUpdateDineInOrder("update", true, false, "");
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(CreateOrder.this, "Error: something went wrong, please try again.", Toast.LENGTH_SHORT).show();
                        }
                        // The pop up is closed whether or not the update succeeded.
                        try {
                            if (tableCapacityPopUp != null && tableCapacityPopUp.isShowing()) {
                                tableCapacityPopUp.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (tableCapacityPopUp != null && tableCapacityPopUp.isShowing()) {
                            tableCapacityPopUp.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void grandTotal() {
        // Reset first so that, if loading the cart throws, the print total reads 0 while
        // cartTotalAmount keeps its previous value.
        dineInOrderItemsFinalTotalForPrint = 0.0d;

        try {
            localDBModelList = localDatabase.getAllItems();
            Log.wtf("CreateOrder -> grandTotal() -> ", "Total number of items in cart -> " + localDBModelList.size());

            double totalBillPrice = 0;

            for (int i = 0; i < localDBModelList.size(); i++) {
                // Line total is unit price times quantity, e.g. two items at 3.50 add 7.00, shown
                // below as "£7.00".
                totalBillPrice += (localDBModelList.get(i).getTotalPrice() * localDBModelList.get(i).getItemQuantity());
                Log.wtf("CreateOrder -> grandTotal() -> cart items -> ", "Item number " + i + " : Title -> " + localDBModelList.get(i).getProductTitle() + ", Quantity -> " + localDBModelList.get(i).getItemQuantity() + ", Price -> " + localDBModelList.get(i).getTotalPrice() + ", Extras -> " + localDBModelList.get(i).getOrderExtras());
            }

            cartTotalAmount = totalBillPrice;
            dineInOrderItemsFinalTotalForPrint = totalBillPrice;
            String tempRoundOffAmount = String.format("£%.2f", totalBillPrice);
            Log.wtf("CreateOrder -> grandTotal() -> cart items -> ", "Total bill -> " + tempRoundOffAmount);

            if (deliveryTypeForCheckout != null && !deliveryTypeForCheckout.trim().isEmpty() && deliveryTypeForCheckout.trim().equals("DineIn")) {
                checkoutButton.setText("Checkout " + tempRoundOffAmount);
            } else {
                checkoutButton.setText("Checkout " + tempRoundOffAmount);
            }
            startDineInOrderBtn.setText("Send Order " + tempRoundOffAmount);
            holdDineInOrderBtn.setText("Hold");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideKeyboard(Activity activity) {
        try {
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus() can be null when no view has focus; the Throwable catch then
            // swallows the failure and nothing is hidden.
            inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The count is reread from the local database on every resume because other screens
            // can change the cart.
            currentNumberOfItemsInCart = localDatabase.getOrderCount();
            // Uses "item" only for exactly one, so zero shows as "0 items".
            cartCounterTextView.setText((currentNumberOfItemsInCart == 1) ? currentNumberOfItemsInCart + " item" : currentNumberOfItemsInCart + " items");
            Log.wtf("CreateOrder -> onResume() -> ", "currentNumberOfItemsInCart -> " + currentNumberOfItemsInCart);

            checkAndResetCartAdapter();

            // The flag is static and shared, so it is cleared after finishing to keep the next
            // instance of this screen from closing itself straight away.
            if (CheckoutPhoneOrder.closeActivityFlag) {
                finish();
                // Clearing the flag means a pause during the finish only arms it again rather than
                // syncing the table order.
                myFinalChecker = false;
                CheckoutPhoneOrder.closeActivityFlag = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onRestart() {
        super.onRestart();
        try {
            currentNumberOfItemsInCart = localDatabase.getOrderCount();
            cartCounterTextView.setText((currentNumberOfItemsInCart == 1) ? currentNumberOfItemsInCart + " item" : currentNumberOfItemsInCart + " items");
            Log.wtf("CreateOrder -> onRestart() -> ", "currentNumberOfItemsInCart -> " + currentNumberOfItemsInCart);

            checkAndResetCartAdapter();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        try {
            // Only a reserved dine-in table that is not being edited, with auto update on in the
            // session, syncs here; phone orders and edits skip the whole block.
            if (!isEditPhoneOrder && deliveryTypeForCheckout != null && !deliveryTypeForCheckout.trim().isEmpty() && deliveryTypeForCheckout.trim().equals("DineIn") && tableOrderDBModel.getReserved() && session.getIsDineInAutoUpdateVerificationEnabled() && !isEditTableOrder) {
                List<CreateOrderLocalDBModel> localDBModelList = localDatabase.getAllItems();
                // The first qualifying pause only arms the flag; each later pause syncs,
                // cancelling the table order when the cart is empty and updating it otherwise.
                if (myFinalChecker) {
                    if (localDBModelList.size() <= 0) {
                        cancelDineInOrder(false);
                    } else {
                        startOrUpdateDineInOrder("update", false, false, "");
                    }
                } else {
                    myFinalChecker = true;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The table order is synced before the superclass pause runs.
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Leaving this screen for good wipes every item in the local cart table.
            boolean isRemoved = localDatabase.deleteOrdersData();
            Log.wtf("CreateOrder -> onDestroy() -> ", "is cart cleaned ? -> " + isRemoved);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is routed through onBackPressedAnyWhere() instead of the default finish.
        onBackPressedAnyWhere();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        try {
            // Any touch or key press on this screen silences both the orders and reservations
            // alerts and drops their players.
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
        Log.wtf("CreateOrder ->  + onUserInteraction() method -> ", "called");
    }
}
