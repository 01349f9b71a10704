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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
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
import com.pritano.business.adaptors.PhoneOrder.MergedCustomerAddressAdapter;
import com.pritano.business.adaptors.PhoneOrder.MergedCustomerSearchAdapter;
import com.pritano.business.adaptors.recipe.CreateOrderRecipeExtraDetailAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.CreateOrderLocalDBModel;
import com.pritano.business.model.CtegoryModelsNew.Category;
import com.pritano.business.model.EPOS_Update_Final_Cart_Model;
import com.pritano.business.model.MenuBuilderSectionModels.MenuBuilderSectionModel;
import com.pritano.business.model.PhoneOrderNotesMarkerModels.SelectedMarkersModel;
import com.pritano.business.model.PhoneOrderNotesMarkerModels.SelectedNotesModel;
import com.pritano.business.model.RecipeModels.CreateOrderExtrasCustomModel;
import com.pritano.business.model.RecipeModels.CreateOrderRecipeModel;
import com.pritano.business.model.TableModels.TableModel;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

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
}
