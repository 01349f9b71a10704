package com.pritano.business.view.order;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.pritano.business.DatabaseHandler.PrintOrderLocalDB;
import com.pritano.business.DatabaseHandler.PrintSettingLocalDB;
import com.pritano.business.DatabaseHandler.PrintSettingTwoLocDb;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderTablesAdapter;
import com.pritano.business.adaptors.order.OrderAdapter;
import com.pritano.business.adaptors.order.TableOrdersAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.SettingModels.Settings;
import com.pritano.business.model.TableModels.CustomTableModel;
import com.pritano.business.model.TableModels.TableModel;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;
import com.starmicronics.stario.PortInfo;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * This activity is the callback target for the order, table-order and table-selection adapters
 * through the listener interfaces it implements.
 */
public class Order extends MainDrawerActivity implements View.OnClickListener
        , OrderAdapter.IMethodPrinterListener, TableOrdersAdapter.OrdersTablesListener , CreateOrderTablesAdapter.TablesListener {

    /**
     * Static fields are shared by every instance and live as long as the process. Values set here
     * outlive recreation of this activity and reset only when the process restarts. Without an
     * initializer this starts at 0.
     */
    public static int numberOfCopies;
    /**
     * getClass() returns the runtime class, so a subclass instance reports the subclass name here,
     * not "Order".
     */
    final String className = this.getClass().getSimpleName();
    /**
     * Like the other static flags below, the default shown applies only until some code assigns
     * it. The last assignment wins for the whole process.
     */
    public static boolean isRedirectedFromSettings = false;
    public static boolean isDineInOrdersInListWithoutGrid = false;

    public static boolean isFutureOrderPrint = false;
    public static boolean isCompleteOrderPrint = false;
    public static boolean isPrintOrderStatus = true;
    public static boolean isPrintCheckboxesWithItems = true;
    public static boolean isPrintKitchenReceipt = false;


    public static boolean showUpdateTimeOnSlot = false;
    public static boolean isShowDineIn = false;
    public static boolean isDineInActive = false;
    public static boolean isShowSearchInPhoneOrder = false;
    /**
     * Has no initializer, so it starts false until assigned.
     */
    public static boolean isAutoPrint;
    public static boolean isRejectPaidOrders = false;
    public static boolean isOrderAsap = false;
    public static boolean isPrintBusinessPhone = true;
    public static boolean isPrintVatNum = false;
    public static boolean isReceiptTopClipperSpace = false;
    public static boolean isPrintOrderItemsTotal = true;
    public static boolean isPrintOrderSubTotal = true;
    public static boolean isPrintOrderTip = true;
    public static boolean isPrintCarrierBagCharges = true;
    public static boolean isGuest = false;
    public static boolean isPrinterBuzzer = false;
    public static boolean isCashCardSplit = false;
    public static  int printTextIncrementValue = 0;
    public static int previousOrderCount = 0;
    public static int numberOfBuzzerBeepInSecondsValue = 3;
    public static int kitchenPrintTextIncrementValue = 0;
    public static int mobilePrintTextIncrementValue = 0;
    /**
     * Has no initializer, so it starts at 0, the same as the other increment values that set 0
     * explicitly.
     */
    public static int mobileKitchenPrintTextIncrementValue;
    public static boolean isGeneralReceiptItemsPrintSizeSmall = false;
    public static boolean isCustomerSectionPrintAtTop = false;
    public static boolean isPrinterAutoDiscovery = false;
    public static boolean showPaymentStatusKitchenReceipt = false;
    /**
     * Starts at 0 until assigned, like numberOfCopies.
     */
    public static int numberOfKitchenCopies;
    public static String brandVatNumber="";


    private Helper helper;

    private RelativeLayout fullScreenDineInBtn;
    private ImageView fullScreenDineInBtnImageView;
    private TextView fullScreenDineInBtnTitleTextView;

    private LinearLayout ordersDeliveryAndPaymentFilterMainLayout;
    private TextView archiveAllOrderBtn;
    private LinearLayout archiveAllOrderLayout;
    private TextView completeAllOrderBtn;

    private boolean isClickAndCollectOrderActive;


    PopupWindow menuSelectionPopUp;


    private RecyclerView tablesRecyclerView;
    private CreateOrderTablesAdapter tableAdapter;
    private PopupWindow tablesPopup;
    PopupWindow tableCapacityPopUp;
    private PopupWindow bookingDetailPopup;


    private TextView walkInBtnMinTimeTagTV, dineInBtnMinTimeTagTV,
            homeDeliveryBtnMinTimeTagTV, clickCollectBtnMinTimeTagTV;
    private RelativeLayout walkInLayout, dineInLayout, homeDeliveryLayout,
            clickAndCollectLayout;
    private int maxOrdersOnDeliverySlot, maxOrdersOnCollectionSlot;
    private LinearLayout orderAdapterBtnLayout;

    private LinearLayout dineInOrdersRefreshButton;
    private LinearLayout dineInSectionKeysMainLayout;
    private LinearLayout dineInOrdersListOrGridButton;
    private ImageView listOrGridImageView;
    private LinearLayout selectionTabsMainLayout;
    private TextView dineInOrderCount;
    private LinearLayout historyBtn;
    private TextView dineInBtn;
    private Spinner dropdown;
    private boolean isCableSet;
    private boolean checkIfTablet;
    private LinearLayout filteredView;
    private LinearLayout onlineOrdersMainLayout;
    private PopupWindow splitPaymentPopup;
    private PopupWindow splitOldPaymentPopup;
    private NetworkManager networkManager;

    private LinearLayout searchBtn;

    /**
     * This is public, static and not final, so any class can reassign this tag at runtime.
     */
    public static String TAG_DINE_IN = "order";

    private TextView inPreparationBtn;
    private TextView readyBtn;
    private TextView preparationOrderCount;
    private TextView readyOrderCount;

    private String orderDeliverySchedule;


    private int lastPosition;
    private int autoRefreshTime;
    private boolean isAutoRefreshList;

    private PopupWindow deliveryTypePopup;

    private EditText guestEditText;
    private TextView requestedBtn, acceptedBtn, rejectedBtn, completedBtn;
    private TextView requestedOrderCount, acceptedOrderCount, rejectedOrderCount, completedOrderCount;

    private LinearLayout busyModeButton;
    private TextView busyModeTextView;
    private ImageView busyModeOfflineImage, busyModeOnlineImage;


    private LinearLayout createOrderButton;
    private Settings settings;
    private LinearLayout labelLayout;
    private TextView labelTextView;

    private String paymentType;
    private boolean isPartialRefund;
    private boolean isFullRefund;

    private PopupWindow cancelDineInOrderConfirmationPopup;

    private String orderPlaceTime;
    private String orderDeliveryAddress;
    private String customerNotes;
    private double deliveryServiceCharges;
    private RelativeLayout  dineInBookingBtn;
    private RelativeLayout dineInOneClickBookingBtn;


    private List<Integer> printOrderLocalDBModelList;

    private PrintOrderLocalDB printOrderLocalDB;
    private PrintSettingLocalDB printSettingLocalDB;

    /**
     * These start as empty lists rather than null, so they can be read or appended to before any
     * printer search fills them.
     */
    private List<PortInfo> wifiList = new ArrayList<>();
    private List<PortInfo> blueToothList = new ArrayList<>();
    private List<PortInfo> usbList = new ArrayList<>();

    private boolean isConfirmOrdersByDefault;
    /**
     * The customer totals start at zero and the customer details start as null, so code reading
     * them must allow for null until a customer is set.
     */
    private double customerLoyaltyPoints = 0d,customerWalletBalance=0d;
    private String customerContact =null,customerName=null,customerAddress=null;

    private LinearLayout dineInOrderNotFoundMainLayout;

    private double totalPrice = 0d;
    private double collectionServiceCharges;
    private int dineInLastPosition;
    private int eposLastPosition;

    private TextView paymentFilterAllBtn;
    private TextView paymentFilterUnPaidBtn;
    private TextView paymentFilterPaidBtn;

    private TextView tablesTextView;
    private TextView eposPaymentFilterAllBtn;
    private TextView eposPaymentFilterCollectionBtn;
    private TextView eposPaymentFilterDeliveryBtn;

    private TextView selectedTablesTV;
    private TextView clearSelectedTablesBtn;
    private TextView tablesDoneButton;

    private int minimumDeliveryOrderAmount;
    private int minimumCollectionOrderAmount;

    private LinearLayout eposArchiveAllOrderLayout;
    private TextView eposArchiveAllOrderBtn;
    private TextView eposAcceptedBtn;
    private TextView eposCompletedBtn;
    private TextView eposAcceptedOrderCount;
    private TextView eposCompletedOrderCount;
    private TextView eposcompleteAllOrderBtn;
    private int minimumDeliveryTime;
    private int minimumCollectionTime;
    private LinearLayout eposOrdersPaymentFilterMainLayout;

    private RecyclerView dineInOrderRecyclerView;
    /**
     * Stays null until the dine-in adapter is created. Code must check for null before calling
     * methods on it.
     */
    private TableOrdersAdapter dineInOrderAdapter = null;
    private LinearLayout dineOrdersMainLayout;

    private double giftTotalAmount = 0d;
    private double postageAndPackagingTotal = 0d;
    private double tipAmount = 0d;
    private double carrierBagCharges = 0d;
    private double vatAmount = 0d;
    private double serviceChargesTotal = 0d;
    private double cupAmount = 0d;
    private double discountAmountTotal = 0d;
    private double promoDiscountTotal = 0d;

    private double itemTotal = 0d,subTotal = 0d;
    private double voucherAmount = 0d;
    private double refundAmount = 0d;
    private double bookingAmount = 0d;

    private LinearLayout eposOrdersMainLayout;
    private RecyclerView eposOrderRecyclerView;
    /**
     * Like orderAdapter, this is null until it is assigned.
     */
    private OrderAdapter eposOrderAdapter = null;

    private double tipAmountFromSplitPopup = 0d;



    private String postcode;
    private String usedPromoName ="";

    private String customerEmail=null;

    private int number = 0;
    private int number2 = 0;
    /**
     * Defaults to "normal" until another speed is chosen.
     */
    private String orderSpeed = "normal";


    private HashMap<String, String> merchantSession;
    private SessionManager session;
    private ArrayList<TableModel> selectedTablesList;

    private ArrayList<TableModel> tableModelArrayList;
    private ArrayList<CustomTableModel> customTablesList;

    private boolean isRedirectedFromBooking;
    private Bundle bookingBundle;
    private JSONArray tableJsonArray;

    private RecyclerView orderRecyclerView;
    private OrderAdapter orderAdapter = null;


    /**
     * A LayoutManager can be attached to only one RecyclerView at a time, so each list gets its
     * own manager. The span count of 1 lays the grid out as a single column. It is built in a
     * field initializer with the activity as its context, before onCreate runs.
     */
    private final GridLayoutManager layoutManager = new GridLayoutManager(this, 1);

    /**
     * Kept separate from layoutManager and eposOrdersLayoutManager because sharing one manager
     * between recycler views is rejected by RecyclerView.
     */
    private GridLayoutManager dineInLayoutManager = new GridLayoutManager(this, 1);
    private GridLayoutManager eposOrdersLayoutManager = new GridLayoutManager(this, 1);


    private PrintSettingTwoLocDb print2SettingLocalDB;


    /**
     * These blank finals have no initializer, so Java requires every constructor to assign each of
     * them exactly once, or the class does not compile.
     */
    private final String DONE_TEXT;
    private final String CANCEL_TEXT;
    private final String deliveryBtnImage;
    private final String collectionBtnImage;
    private final String dineInBtnImage;
    private final String walkInBtnImage;

    private String paymentDeliveryType;


    private TextView orderSwitchDoneBtn,orderSwitchBtn, orderJoinBtn;
    private String switchOrJoin;

    private int printerNumber;
    private TextView printer2DeviceName;
    private Button printerDeleteBtn, printer2DeleteBtn;
    private TextView printerDeviceName;
    private LinearLayout refreshEveryThingBtn;
    private boolean isCombinedOrderList;
    private int count;
    private ImageView filter;
    private LinearLayout settingsBtn;
    private ImageView showDineInBtnImageView;
    private TextView showDineInBtnTextView;
    private LinearLayout showDineInSectionBtn;

    private Handler refreshHandler;
    private String currentPaymentTab;
    private double cashAmount;
    private double cardAmount;
    private int finalAddTimeMinutes;
    private ProgressDialog progressDialog;
    private TextView filteredDate;
    private ImageButton filteredCrossBtn;
    private int c;

    boolean showPrinterList;

    private PopupWindow enterPinPopup;


    /**
     * Package-private and starts empty, so other classes in this package can read and change it.
     */
    String status = "";

    /**
     * The EPOS order list starts on the "Accepted" status.
     */
    private String eposOrders_status = "Accepted";

    private TextView deliveryFilterDeliveryBtn, deliveryFilterCollectionBtn, deliveryFilterAllBtn;


    private LinearLayout waitingLayout;


    private ProgressBar dineInProgressBar;
    private ProgressBar orderProgressBar;
    private ProgressBar eposOrderProgressBar;

    private boolean isOrdersActive;
    private boolean isItRefresh = false;


    /**
     * These receivers are public, so code outside this class can reach and replace them.
     */
    public BroadcastReceiver myReceiver, myAutoDeleteOrdersReceiver,
            myAutoRefreshReceiver, myTableOrderReceiver,
            myEposOrderReceiver, myEposOrderRefreshReceiver,
            mySyncPrintIdReceiver, myEpsonPostPrintReceiver, mySnackReceiver;


    private List<Integer> tempOrderIds;

    private boolean isHomeDeliveryOrdersActive;



}
