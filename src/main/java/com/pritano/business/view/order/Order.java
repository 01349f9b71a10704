package com.pritano.business.view.order;
import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.pritano.business.DatabaseHandler.PrintOrderLocalDB;
import com.pritano.business.DatabaseHandler.PrintSettingLocalDB;
import com.pritano.business.DatabaseHandler.PrintSettingTwoLocDb;
import com.pritano.business.R;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderTablesAdapter;
import com.pritano.business.adaptors.Printer.PrinterListAdapter;
import com.pritano.business.adaptors.order.OrderAdapter;
import com.pritano.business.adaptors.order.TableOrdersAdapter;
import com.pritano.business.controller.GlobalClass;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.controller.VolleyCallback;
import com.pritano.business.helper.Beep;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.CtegoryModelsNew.Category;
import com.pritano.business.model.Customer.CustomerAddress;
import com.pritano.business.model.Customer.CustomerSearchModel;
import com.pritano.business.model.EpsonPrintCommandModel;
import com.pritano.business.model.GetBookingModels.BookingInfoModel;
import com.pritano.business.model.OrderConfigModels.OderConfig;
import com.pritano.business.model.OrderItemReceiptModel;
import com.pritano.business.model.OrderModel;
import com.pritano.business.model.OrderModels.OrderDataModel;
import com.pritano.business.model.OrderModels.OrderDelivery;
import com.pritano.business.model.OrderModels.OrderDineIn;
import com.pritano.business.model.OrderModels.OrderEatIn;
import com.pritano.business.model.OrderModels.OrderPayment;
import com.pritano.business.model.OrderModels.OrderPaymentInfoModel;
import com.pritano.business.model.OrderModels.OrderPickup;
import com.pritano.business.model.OrderModels.OrderProductModel;
import com.pritano.business.model.OrderModels.OrderRecipeModel;
import com.pritano.business.model.OrderReceiptModel;
import com.pritano.business.model.PrinterSetingsLocalDB.PrinterSettingModel;
import com.pritano.business.model.RecipeModels.CreateOrderRecipeModel;
import com.pritano.business.model.SectionModels.SectionData;
import com.pritano.business.model.SettingModels.Settings;
import com.pritano.business.model.TableModels.CustomTableModel;
import com.pritano.business.model.TableModels.ReservedTableModel;
import com.pritano.business.model.TableModels.TableModel;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.services.Notification.MyFirebaseMessagingService;
import com.pritano.business.services.Printer.Communication;
import com.pritano.business.services.Printer.ModelCapability;
import com.pritano.business.services.Printer.MyEpsonManager;
import com.pritano.business.services.Printer.PrinterSettings;
import com.pritano.business.services.Printer.functions.PrinterFunctions;
import com.pritano.business.services.Printer.localizereceipts.ILocalizeKitchenReceipts;
import com.pritano.business.services.Printer.localizereceipts.ILocalizeReceipts;
import com.pritano.business.view.Booking.BookingMainActivity;
import com.pritano.business.view.MainDrawerActivity;
import com.pritano.business.view.PhoneOrder.CreateOrder;
import com.pritano.business.view.PhoneOrder.PhoneOrderLanding;
import com.pritano.business.view.RedirectToWeb;
import com.pritano.business.view.settings.SettingMainActivity;
import com.squareup.picasso.Picasso;
import com.starmicronics.stario.PortInfo;
import com.starmicronics.stario.StarIOPort;
import com.starmicronics.stario.StarIOPortException;
import com.starmicronics.stario.StarPrinterStatus;
import com.starmicronics.starioextension.StarIoExt;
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
     * Starts false until assigned.
     */
    public static boolean isAutoPrint = false;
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
    private boolean isCableSet = false;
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


    private List<Integer> printOrderLocalDBModelList = null;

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


    private HashMap<String, String> merchantSession = null;
    private SessionManager session;
    private ArrayList<TableModel> selectedTablesList = new ArrayList<>();

    private ArrayList<TableModel> tableModelArrayList = new ArrayList<>();
    private ArrayList<CustomTableModel> customTablesList = new ArrayList<>();

    private boolean isRedirectedFromBooking = false;
    private Bundle bookingBundle = null;
    private JSONArray tableJsonArray = new JSONArray();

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


    private final String DONE_TEXT = "Done";
    private final String CANCEL_TEXT = "Cancel";
    private final String deliveryBtnImage = "https://storage.example/images/business/order/delivery.png";
    private final String collectionBtnImage = "https://storage.example/images/business/order/collection.png";
    private final String dineInBtnImage = "https://storage.example/images/business/order/dinein.png";
    private final String walkInBtnImage = "https://storage.example/images/business/order/walkin.png";

    private String paymentDeliveryType;


    private TextView orderSwitchDoneBtn,orderSwitchBtn, orderJoinBtn;
    private String switchOrJoin = "";

    private int printerNumber;
    private TextView printer2DeviceName;
    private Button printerDeleteBtn, printer2DeleteBtn;
    private TextView printerDeviceName;
    private LinearLayout refreshEveryThingBtn;
    private boolean isCombinedOrderList;
    private int count = 0;
    private ImageView filter;
    private LinearLayout settingsBtn;
    private ImageView showDineInBtnImageView;
    private TextView showDineInBtnTextView;
    private LinearLayout showDineInSectionBtn;

    private Handler refreshHandler;
    private String currentPaymentTab = "";
    private double cashAmount = 0.0;
    private double cardAmount = 0.0;
    private int finalAddTimeMinutes = 0;
    private ProgressDialog progressDialog;
    private TextView filteredDate;
    private ImageButton filteredCrossBtn;
    private int c = 0;

    boolean showPrinterList = false;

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
    /**
     * Refreshes on "order" and "onlineorderstatus". Dine-in and the separate EPOS section are
     * reloaded only when their features are enabled.
     */
    public BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String refreshName = intent.getExtras().getString("Refresh_Activity");
            // Stays 0 when the extra is missing or not a number. The value is only logged, so a
            // parse failure never blocks the refresh.
            int orderId = 0;
            try {
                orderId = Integer.parseInt(intent.getExtras().getString("Order_Id"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.wtf("Order BroadcastReceiver -> ", " Activity refreshName -> " + refreshName + "and orderId -> " + orderId);
            Helper.appendLogText("Orders - Broadcast Received from Firebase to refresh screen -  Activity refreshName -> " + refreshName + "and orderId -> " + orderId);
            if (refreshName != null && (refreshName.equals("order") || refreshName.equals("onlineorderstatus"))) {
                Helper.appendLogText("Orders - Broadcast Received from Firebase to refresh screen - Refreshing Screen");
                showAllOrders(status);
                if (checkDineInEnabling()) {
                    showAllDineInOrders();
                }
                if (checkSeparateEposSectionEnabling()) {
                    showAllEPOSOrders(eposOrders_status);
                }
            }
        }
    };

    /**
     * Rather than reloading the lists itself, this receiver replays the refresh button. That path
     * also clears the booking state and reloads order settings. The null check covers broadcasts
     * that arrive before the views are bound.
     */
    public BroadcastReceiver myAutoDeleteOrdersReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String refreshName = intent.getExtras().getString("Refresh_Activity");
            int orderId = 0;
            try {
                orderId = Integer.parseInt(intent.getExtras().getString("Order_Id"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.wtf("Order BroadcastReceiver -> ", " Activity refreshName -> " + refreshName + ", and orderId -> " + orderId);
            Helper.appendLogText("Orders - Broadcast Received from Firebase to refresh screen -  Activity refreshName -> " + refreshName + "and orderId -> " + orderId);
            if (refreshName != null && refreshName.equals("autodeleteorders")) {
                Helper.appendLogText("Orders - Broadcast Received from Firebase to refresh screen - Refreshing Screen");
                if (refreshEveryThingBtn != null) {
                    refreshEveryThingBtn.performClick();
                }
            }
        }
    };

    /**
     * Reacts only to "order" and reloads the same sections as the order broadcast.
     */
    public BroadcastReceiver myAutoRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String refreshName = intent.getExtras().getString("Refresh_Activity");
            Log.wtf("myAutoRefreshReceiver BroadcastReceiver -> ", " Activity refreshName -> " + refreshName);
            Helper.appendLogText("Orders - Broadcast Received from AutoRefreshService to refresh screen.");
            if (refreshName != null && refreshName.equals("order")) {
                Helper.appendLogText("Orders - Broadcast Received from AutoRefreshService to refresh screen - Refreshing Screen");
                showAllOrders(status);
                if (checkDineInEnabling()) {
                    showAllDineInOrders();
                }
                if (checkSeparateEposSectionEnabling()) {
                    showAllEPOSOrders(eposOrders_status);
                }
            }
        }
    };

    /**
     * Reacts only to "table" and reloads dine-in orders alone, and only when dine-in is enabled.
     */
    public BroadcastReceiver myTableOrderReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String refreshName = intent.getExtras().getString("Refresh_Activity");
            Log.wtf("myAutoRefreshReceiver BroadcastReceiver -> ", " Activity refreshName -> " + refreshName);
            Helper.appendLogText("Orders - Broadcast Received from AutoRefreshService to refresh screen.");
            if (refreshName != null && refreshName.equals("table")) {
                Helper.appendLogText("Orders - Broadcast Received from Table order timer to refresh table order - Refreshing Screen");
                if (checkDineInEnabling()) {
                    showAllDineInOrders();
                }
            }
        }
    };

    /**
     * When the separate EPOS section is off, the main order list is refreshed instead.
     */
    public BroadcastReceiver myEposOrderReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String refreshName = intent.getExtras().getString("Refresh_Activity");
            Log.wtf("myAutoRefreshReceiver BroadcastReceiver -> ", " Activity refreshName -> " + refreshName);
            Helper.appendLogText("Orders - Broadcast Received from AutoRefreshService to refresh screen.");
            if (refreshName != null && refreshName.equals("epos")) {
                Helper.appendLogText("Orders - Broadcast Received from Epos order timer to refresh epos order - Refreshing Screen");
                if (checkSeparateEposSectionEnabling()) {
                    showAllEPOSOrders(eposOrders_status);
                } else
                    showAllOrders(status);
            }
        }
    };

    /**
     * Reacts only to "eposorder", with the same fallback to the main list as the EPOS timer
     * receiver.
     */
    public BroadcastReceiver myEposOrderRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String refreshName = intent.getExtras().getString("Refresh_Activity");
            Log.wtf("myEposOrderRefreshReceiver BroadcastReceiver -> ", " Activity refreshName -> " + refreshName);
            Helper.appendLogText("Orders - Broadcast Received from myEposOrderRefreshReceiver to refresh epos orders only.");
            if (refreshName != null && refreshName.equals("eposorder")) {
                Helper.appendLogText("Orders - Broadcast Received from FireBase to refresh epos order - Refreshing Screen");
                if (checkSeparateEposSectionEnabling()) {
                    showAllEPOSOrders(eposOrders_status);
                } else
                    showAllOrders(status);
            }
        }
    };

    /**
     * The main list is refreshed every time. The EPOS section is refreshed as well only when it is
     * shown separately.
     */
    public BroadcastReceiver mySyncPrintIdReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String refreshName = intent.getExtras().getString("Refresh_Activity");
            Log.wtf("mySyncPrintIdReceiver BroadcastReceiver -> ", " Activity refreshName -> " + refreshName);
            Helper.appendLogText("Orders - Broadcast Received from mySyncPrintIdReceiver to refresh printed orders only.");
            if (refreshName != null && refreshName.equals("syncprintid")) {
                Helper.appendLogText("Orders - Broadcast Received from FireBase to refresh printed order - Refreshing Screen");
                if (checkSeparateEposSectionEnabling()) {
                    showAllEPOSOrders(eposOrders_status);
                }
                showAllOrders(status);
            }
        }
    };

    public BroadcastReceiver myEpsonPostPrintReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String refreshName = intent.getExtras().getString("Activity_Name");
            Log.wtf("myEpsonPostPrintReceiver BroadcastReceiver -> ", " Activity refreshName -> " + refreshName);
            Helper.appendLogText("Orders - Broadcast Received from myEpsonPostPrintReceiver to refresh printed orders only.");
            if (refreshName != null && refreshName.equals("Order")) {
                Helper.appendLogText("Orders - Broadcast Received from MyEpsonManager - Refreshing Screen");

                // The printed-order IDs are reloaded from the local database before the lists
                // redraw, so the redrawn rows use the post-print state. This receiver matches on
                // the "Activity_Name" extra, not "Refresh_Activity".
                printOrderLocalDBModelList = printOrderLocalDB.getAllOrderIDs();
                showAllOrders(status);
                if (checkDineInEnabling()) {
                    showAllDineInOrders();
                }
                if (session.getShowAllEposOrdersInSeparateMiddleSection())
                    showAllEPOSOrders(eposOrders_status);
            }
        }
    };

    /**
     * Shows the broadcast message in a snackbar in the red colour.
     */
    public BroadcastReceiver mySnackReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getExtras().getString("SnackBarMessage");
            showSnackBar(message, R.color.redColor);
        }
    };


    private List<Integer> tempOrderIds = new ArrayList<>();

    private boolean isHomeDeliveryOrdersActive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Helper.appendLogText("Orders Activity Started.");
        session = new SessionManager(getApplicationContext(), className);
        merchantSession = session.getUserInfo();
        helper = new Helper();
        checkIfTablet = helper.isTablet(this);
        // Reloaded from the session on every create, so the static copy matches the current
        // setting.
        isDineInOrdersInListWithoutGrid = session.getIsDineInOrdersInListWithoutGrid();
        // The SUNMI layout is tried first. If detection or inflation throws, the standard orders
        // layout is used instead.
        try {
            if (Helper.isSUNMI())
                onCreateDrawer(savedInstanceState, R.layout.orders_sunmi);
            else
                onCreateDrawer(savedInstanceState, R.layout.orders);
        } catch (Exception e) {
            e.printStackTrace();
            onCreateDrawer(savedInstanceState, R.layout.orders);
        }
        // Keeps the display awake while this screen is in the foreground.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        printSettingLocalDB = PrintSettingLocalDB.getInstance(getApplicationContext());
        print2SettingLocalDB=PrintSettingTwoLocDb.getInstance(getApplicationContext());

        // Boolean.parseBoolean yields true only for "true" in any letter case. Any other value,
        // including an empty string, leaves the flag false.
        try {
            if (getIntent().getStringExtra("BOOKING_TAG") != null)
                isRedirectedFromBooking = Boolean.parseBoolean(getIntent().getStringExtra("BOOKING_TAG"));
        } catch (Exception e) {
            e.printStackTrace();
            isRedirectedFromBooking = false;
        }
        Log.wtf("UNIQUEEEE", "isRedirectedFromBooking -> " + isRedirectedFromBooking);

        try {
            // getStringExtra returns null when the intent has no TAG_DINE_IN, so the static field
            // becomes null. The equals call below then throws, and the catch skips the rest of the
            // orientation setup.
            TAG_DINE_IN = getIntent().getStringExtra("TAG_DINE_IN");
            // Orientation is set only on tablets, so phones keep their default. The "order" tag
            // lets the user rotate freely. Every other tag forces landscape and, when arriving
            // from a booking, keeps the whole intent extras as bookingBundle.
            if (new Helper().isTablet(this)) {
                if (TAG_DINE_IN.equals("order")) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    if (isRedirectedFromBooking) {
                        bookingBundle = getIntent().getExtras();
                        Log.wtf("UNIQUEEEE", "bookingBundle -> " + bookingBundle.toString());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Status comes from the app-wide settings first: acceptDefault true gives "Accepted"
            // and false gives "Requested". If any link in this chain is null, status stays "" and
            // the session value is not consulted. The session fallback runs only when this block
            // throws.
            if (((GlobalClass) getApplication()).getSettingsModel() != null
                    && ((GlobalClass) getApplication()).getSettingsModel().getOrderSettings() != null
                    && ((GlobalClass) getApplication()).getSettingsModel().getOrderSettings().getAcceptDefault() != null) {
                status = ((GlobalClass) getApplication()).getSettingsModel().getOrderSettings().getAcceptDefault() ? "Accepted" : "Requested";
                Log.e("UNIQUE", "STATUS GOT FROM GlobalClass");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("UNIQUE", "Exception while getting settings from GlobalClass");
            try {
                status = session.getAcceptOrdersByDefault() ? "Accepted" : "Requested";
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        // Must be assigned before a post-print broadcast arrives, because that receiver reads the
        // printed IDs from it.
        printOrderLocalDB = PrintOrderLocalDB.getInstance(Order.this);

        // Order matters: setupHeader reads TAG_DINE_IN and the session set above. initialization()
        // must bind the views, because the listeners attached below dereference them.
        setupHeader();
        initialization();
        getOrderSettings();

        // Fixed period choices for the dropdown, shown in this order.
        String[] items = new String[]{"Today", "Last week", "This month"};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, items);
        dropdown.setAdapter(adapter);

        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFilterPopup();
            }
        });
        settingsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Redirect to the main settings screen if enabled, else to the order settings
                if (!session.getRedirectToOrderSetting()) {
                    Helper.appendLogText("Orders - Settings Button clicked \nRedirecting to OrderSettings Activity.");
                    startActivity(new Intent(Order.this, OrderSettings.class));
                } else {
                    Helper.appendLogText("Orders - Settings Button clicked \nRedirecting to SettingMainActivity Activity.");
                    startActivity(new Intent(Order.this, SettingMainActivity.class));
                }
                // Set whichever settings screen was opened. The flag is static, so it is still set
                // when this screen is shown again.
                isRedirectedFromSettings = true;
            }
        });
        // A long press opens this screen's own order settings popup.
        settingsBtn.setOnLongClickListener(view -> {
            showSettingsPopup();
            return true;
        });
        refreshEveryThingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.wtf("Order -> ", "Refresh Button clicked");
                Helper.appendLogText("Orders - Refresh Button clicked");
                try {
                    // Dropping the booking bundle and flag means a manual refresh no longer treats
                    // the screen as opened from a booking.
                    bookingBundle = null;
                    isRedirectedFromBooking = false;
                    getOrderSettings();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        searchBtn.setOnClickListener(v -> {
            Helper.appendLogText("Orders - Search Button clicked");
            showSearchPopup();
        });
        filteredCrossBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filteredView.setVisibility(View.GONE);
                filteredDate.setText("");
                // Clearing the date filter reloads the lists by calling onResume() directly, not
                // through a lifecycle change.
                onResume();
            }
        });

        // Starts disabled, and a disabled view does not deliver clicks. The busy-mode listener
        // below does nothing until the button is enabled.
        busyModeButton.setEnabled(false);

        busyModeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.appendLogText("Orders - Busy mode Button clicked - \n Calling updateOrderSettings(); now");
                updateOrderSettings();
            }
        });

        // "Archive" is the action passed to the confirmation popup.
        archiveAllOrderBtn.setOnClickListener(v -> {
            Helper.appendLogText("Orders - Archive All Orders Button clicked - \n user can now see confirmation popup.");
            showArchiveOrRemoveOrderPopUp("Archive");
        });
        completeAllOrderBtn.setOnClickListener(v -> {
            Helper.appendLogText("Orders - Complete All Orders Button clicked - \n user can now see confirmation popup.");
            showCompleteAllOrderPopUp();
        });
        eposArchiveAllOrderBtn.setOnClickListener(v -> {
            Helper.appendLogText("Orders - Archive All EPOS Orders Button clicked - \n user can now see confirmation popup.");
            showArchiveOrRemoveEposOrderPopUp("Archive");
        });
        eposcompleteAllOrderBtn.setOnClickListener(v -> {
            Helper.appendLogText("Orders - Complete All EPOS Orders Button clicked - \n user can now see confirmation popup.");
            showCompleteAllEposOrderPopUp();
        });
    }

    private void setupHeader() {
        Helper.appendLogText("Orders - setupHeader() method called.");
        // SetUp Side menu button
        try {
            ImageView toggleBtn = findViewById(R.id.idToggleBtn);
            toggleBtn.setOnClickListener(v -> {
                // opening and closing side menu
                Helper.appendLogText("Orders - setupHeader() - Side Menu Button clicked.");
                openDrawerAnyWhere();
            });
        } catch (Exception e) {
            Helper.appendLogText("Orders - setupHeader() - Initializing side menu button - Exception " + Helper.getStackTrace(e));
            e.printStackTrace();
            Log.wtf("Order -> setupHeader -> ExceptionMessage -> ", e.getMessage());
        }
        try {
            // set header Title
            TextView title = findViewById(R.id.idTitle);

            // In portrait the header title is left blank.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                title.setText("");
                Helper.appendLogText("Orders - setupHeader() - On Tablet ATM & screen is in portrait mode now");
            } else {
                Helper.appendLogText("Orders - setupHeader() - On Tablet ATM & screen is in landscape mode now");
                try {
                    // Title rules for landscape: "order" shows nothing when both history
                    // redirection and phone ordering are on, otherwise "Order". "restaurant" shows
                    // "Restaurant", and any other tag shows "Orders". A null tag throws here, and
                    // the catch also falls back to "Orders".
                    if (TAG_DINE_IN.equals("order")) {
                        if (session.getHistoryRedirectionOnOrdersEnabled() && session.getPhoneOrderEnabled()) {
                            title.setText("");
                        } else {
                            title.setText("Order");
                        }
                    } else {
                        if (TAG_DINE_IN.equals("restaurant"))
                            title.setText("Restaurant");
                        else
                            title.setText("Orders");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    title.setText("Orders");
                }
            }
        } catch (Exception e) {
            Helper.appendLogText("Orders - setupHeader() - Initializing Header Title and setText - Exception " + Helper.getStackTrace(e));
            e.printStackTrace();
            Log.wtf("Order -> setupHeader -> ExceptionMessage -> ", e.getMessage());
        }
    }

    /**
     * Must run after the layout is set and after session is assigned. findViewById returns null
     * without a layout, and session is first read at the full-screen check, so either gap throws
     * into the catch below. Setup then stops partway, leaving every later field null.
     */
    private void initialization() {
        Helper.appendLogText("Orders - initialization() method called.");
        // One try covers the whole method. Any exception stops the rest of the setup and is only
        // logged, so later listeners and visibility rules are never applied.
        try {

            networkManager = NetworkManager.getInstance(this);

            selectionTabsMainLayout = findViewById(R.id.idOrderSelectionTabsMainLayout);

            onlineOrdersMainLayout = findViewById(R.id.idOrderOnlineOrdersMainLayout);
            // The screen starts on the online orders section. The EPOS and dine-in sections, and
            // the dine-in not-found view, start hidden.
            onlineOrdersMainLayout.setVisibility(View.VISIBLE);
            eposOrdersMainLayout = findViewById(R.id.idOrderEposOrdersMainLayout);
            eposOrdersMainLayout.setVisibility(View.GONE);
            dineOrdersMainLayout = findViewById(R.id.idOrderDineInOrdersMainLayout);
            dineOrdersMainLayout.setVisibility(View.GONE);
            dineInOrderNotFoundMainLayout = findViewById(R.id.idOrderDineOrdersNotFoundMainLayout);
            dineInOrderNotFoundMainLayout.setVisibility(View.GONE);

            filter = findViewById(R.id.idOrderFilterBtn);
            settingsBtn = findViewById(R.id.idOrderSettingsBtn);
            refreshEveryThingBtn = findViewById(R.id.idOrderRefreshButton);
            searchBtn = findViewById(R.id.idOrderSearchBtn);
            filteredView = findViewById(R.id.idOrderFilteredView);
            // The filter strip starts hidden with an empty date, meaning no filter is applied.
            filteredView.setVisibility(View.GONE);
            filteredCrossBtn = findViewById(R.id.idOrderFilteredCrossBtn);
            filteredDate = findViewById(R.id.idOrderFilteredDate);
            filteredDate.setText("");

            dropdown = findViewById(R.id.idOrderSpinner);
            orderProgressBar = findViewById(R.id.idOrderProgressBar);
            dineInProgressBar = findViewById(R.id.idOrderDineInProgressBar);
            eposOrderProgressBar = findViewById(R.id.idOrderEposOrderProgressBar);
            // All three progress bars start visible, so each section shows as loading until its
            // own data arrives.
            orderProgressBar.setVisibility(View.VISIBLE);
            dineInProgressBar.setVisibility(View.VISIBLE);
            eposOrderProgressBar.setVisibility(View.VISIBLE);

            dineInOrderRecyclerView = findViewById(R.id.idOrderDineInRecyclerView);
            // The RecyclerViews are not marked fixed-size, so changes in their content can change
            // their measured size.
            dineInOrderRecyclerView.setHasFixedSize(false);
            orderRecyclerView = findViewById(R.id.idOrderRecyclerView);
            orderRecyclerView.setHasFixedSize(false);
            orderRecyclerView.setLayoutManager(layoutManager);
            // The position is taken from layoutManager, which this RecyclerView uses, so the two
            // must stay paired.
            orderRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    lastPosition = layoutManager.findFirstVisibleItemPosition();
                }
            });

            eposOrderRecyclerView = findViewById(R.id.idOrderEposOrderRecyclerView);
            eposOrderRecyclerView.setHasFixedSize(false);
            eposOrderRecyclerView.setLayoutManager(eposOrdersLayoutManager);
            eposOrderRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    eposLastPosition = eposOrdersLayoutManager.findFirstVisibleItemPosition();
                }
            });


            dineInOrdersRefreshButton = findViewById(R.id.idOrderDineInOrdersRefreshButton);

            dineInOrdersListOrGridButton = findViewById(R.id.idOrderDineInOrdersListOrGridButton);
            dineInOrdersListOrGridButton.setVisibility(View.GONE);

            listOrGridImageView = findViewById(R.id.idOrderDineInOrdersListOrGridImage);

            showDineInSectionBtn = findViewById(R.id.idOrderShowDineInSectionButton);
            showDineInSectionBtn.setVisibility(View.GONE);

            fullScreenDineInBtn = findViewById(R.id.idOrderDineInOrdersFullScreenBtn);
            fullScreenDineInBtnImageView = findViewById(R.id.idOrderDineInOrdersFullScreenBtnImage);
            fullScreenDineInBtnTitleTextView = findViewById(R.id.idOrderDineInOrdersFullScreenBtnTitleTV);

            dineInSectionKeysMainLayout = findViewById(R.id.idOrderDineInOrdersKeysMainLayout);
            dineInSectionKeysMainLayout.setVisibility(View.GONE);
            dineInBookingBtn = findViewById(R.id.idOrderDineInOrdersBookingsBtn);
            dineInBookingBtn.setVisibility(View.GONE);
            dineInOneClickBookingBtn = findViewById(R.id.idOrderDineInOrdersOneClickBookingsBtn);
            dineInOneClickBookingBtn.setVisibility(View.GONE);
            showDineInBtnImageView = findViewById(R.id.idOrderShowDineInSectionButtonImage);
            showDineInBtnTextView = findViewById(R.id.idOrderShowDineInSectionButtonText);
            orderSwitchBtn = findViewById(R.id.idOrderSwitchBtn);
            orderJoinBtn = findViewById(R.id.idOrderJoinBtn);
            orderSwitchDoneBtn = findViewById(R.id.idOrderSwitchDoneBtn);
            orderSwitchDoneBtn.setVisibility(View.GONE);

            dineInOrderRecyclerView.setLayoutManager(dineInLayoutManager);
            dineInOrderRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    dineInLastPosition = dineInLayoutManager.findFirstVisibleItemPosition();
                }
            });


            // The icon shows the mode a tap would switch to. In list mode it shows the grid icon,
            // and the other way round.
            if (isDineInOrdersInListWithoutGrid) {
                listOrGridImageView.setImageDrawable(getResources().getDrawable(R.drawable.phoneorder_grid_icon));
            } else {
                listOrGridImageView.setImageDrawable(getResources().getDrawable(R.drawable.phoneorder_list_icon));
            }

            // The button offers the opposite of the current layout. When full screen is already on
            // it offers "Split Screen".
            if (session.getIsDineInSectionFullScreen()) {
                fullScreenDineInBtnImageView.setImageDrawable(getResources().getDrawable(R.drawable.phoneorder_splitscreen_icon));
                fullScreenDineInBtnTitleTextView.setText("Split Screen");
            } else {
                fullScreenDineInBtnImageView.setImageDrawable(getResources().getDrawable(R.drawable.phoneorder_fullscreen_icon));
                fullScreenDineInBtnTitleTextView.setText("Go Fullscreen");
            }

            waitingLayout = findViewById(R.id.idPhoneOrderWaitingMainLayout);
            waitingLayout.setVisibility(View.GONE);
            labelLayout = findViewById(R.id.idOrderLabelLayout);
            labelTextView = findViewById(R.id.idOrderLabelText);

            archiveAllOrderLayout = findViewById(R.id.idOrderArchiveAllLayout);
            archiveAllOrderBtn = findViewById(R.id.idOrderArchiveAllBtn);
            completeAllOrderBtn = findViewById(R.id.idOrderCompleteAllBtn);
            completeAllOrderBtn.setVisibility(View.GONE);

            eposArchiveAllOrderLayout = findViewById(R.id.idOrderEposOrderArchiveAllLayout);
            eposArchiveAllOrderBtn = findViewById(R.id.idOrderEposOrderArchiveAllBtn);
            eposcompleteAllOrderBtn = findViewById(R.id.idOrderEposOrderCompleteAllBtn);
            eposcompleteAllOrderBtn.setVisibility(View.GONE);

            // All status tabs share this activity as their click listener, so a new tab must be
            // bound here and handled in onClick.
            requestedBtn = findViewById(R.id.idOrderRequested);
            requestedBtn.setOnClickListener(this);

            acceptedBtn = findViewById(R.id.idOrderAccepted);
            acceptedBtn.setOnClickListener(this);

            inPreparationBtn = findViewById(R.id.idOrderInPreparation);
            inPreparationBtn.setOnClickListener(this);

            readyBtn = findViewById(R.id.idOrderReady);
            readyBtn.setOnClickListener(this);

            completedBtn = findViewById(R.id.idOrderCompleted);
            completedBtn.setOnClickListener(this);

            rejectedBtn = findViewById(R.id.idOrderRejected);
            rejectedBtn.setOnClickListener(this);

            dineInBtn = findViewById(R.id.idOrderDineIn);
            dineInBtn.setOnClickListener(this);

            eposAcceptedBtn = findViewById(R.id.idOrderEposOrdersConfirmedBtn);
            eposAcceptedBtn.setOnClickListener(this);

            eposCompletedBtn = findViewById(R.id.idOrderEposOrdersCompletedBtn);
            eposCompletedBtn.setOnClickListener(this);

            // A custom tab label is trimmed before use. An empty or whitespace-only value falls
            // back to the default text.
            if (!session.getEposOrdersUnPaidTabText().trim().isEmpty()) {
                eposAcceptedBtn.setText(session.getEposOrdersUnPaidTabText().trim());
            } else {
                eposAcceptedBtn.setText("Un Paid");
            }

            if (!session.getEposOrdersPaidTabText().trim().isEmpty()) {
                eposCompletedBtn.setText(session.getEposOrdersPaidTabText().trim());
            } else {
                eposCompletedBtn.setText("Paid");
            }

            requestedOrderCount = findViewById(R.id.idOrderRequestedCount);
            acceptedOrderCount = findViewById(R.id.idOrderAcceptedCount);
            preparationOrderCount = findViewById(R.id.idOrderInPreparationCount);
            readyOrderCount = findViewById(R.id.idOrderReadyCount);
            completedOrderCount = findViewById(R.id.idOrderCompletedCount);
            rejectedOrderCount = findViewById(R.id.idOrderRejectedCount);
            dineInOrderCount = findViewById(R.id.idOrderDineInCount);
            eposAcceptedOrderCount = findViewById(R.id.idOrderEposOrdersConfirmedBtnCount);
            eposCompletedOrderCount = findViewById(R.id.idOrderEposOrdersCompletedBtnCount);

            busyModeButton = findViewById(R.id.idOrderBusyModeButton);
            busyModeTextView = findViewById(R.id.idOrderBusyModeOnAndOffTextView);
            busyModeOnlineImage = findViewById(R.id.idOrderBusyModeOnlineImage);
            busyModeOfflineImage = findViewById(R.id.idOrderBusyModeOfflineImage);

            historyBtn = findViewById(R.id.idOrderHistoryButton);

            // Evaluated once here. The history button needs both the session flag and landscape
            // orientation at the moment this runs.
            if (session.getHistoryRedirectionOnOrdersEnabled() && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                historyBtn.setVisibility(View.VISIBLE);
            } else {
                historyBtn.setVisibility(View.GONE);
            }

            // A PIN is asked for only when redirection PIN authentication and PIN authentication
            // are both enabled. Every other combination opens the history screen directly.
            historyBtn.setOnClickListener(v -> {

                // History redirection -> pin authentication is enabled
                if (session.getOrderHistoryPinAuthenticationByRedirection()) {

                    // pin authentication is enabled
                    if (session.getOrderHistoryPinAuthenticationEnabled()) {

                        // pop-up is visible, so first dismiss it then
                        if (enterPinPopup != null && enterPinPopup.isShowing()) {
                            enterPinPopup.dismiss();
                        }

                        // we should show pop-up to user
                        showEnterPinPopup();

                    } else {
                        startActivity(new Intent(Order.this, OrderHistoryActivity.class));
                    }
                } else {
                    startActivity(new Intent(Order.this, OrderHistoryActivity.class));
                }

            });


            createOrderButton = findViewById(R.id.idOrderCreateOrderMainLayout);
            createOrderButton.setVisibility(View.GONE);

            Helper helper = new Helper();
            boolean isTablet = helper.isTablet(this);

            Log.wtf("Order -> onCreate -> ", "initialization -> isTablet -> " + isTablet);
            Log.wtf("Order -> onCreate -> ", "initialization -> session.getPhoneOrderEnabled() -> " + session.getPhoneOrderEnabled());

            // isTablet is only logged. Visibility here depends only on the phone-order flag and
            // the orientation.
            if (session.getPhoneOrderEnabled()) {
                Helper.appendLogText("Orders - initialization() - Running on tablet - phone ordering is enabled ATM.");

                // The new-order click listener is attached only in this branch. When phone
                // ordering is off or the screen is portrait, the button stays hidden and has no
                // listener.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // new order button should be visible here
                    createOrderButton.setVisibility(View.VISIBLE);
                    Helper.appendLogText("Orders - initialization() - Running on tablet - Screen is landscape - Phone ordering is enabled ATM - New order button is visible now.");

                    createOrderButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Helper.appendLogText("Orders - initialization() - New Order Button Clicked.");

                            // With the delivery-type popup enabled, the order config is fetched
                            // first instead of opening PhoneOrderLanding straight away.
                            if (session.getShowDeliveryTypePopupOnNewOrderBtnEnabled()) {
                                getOrderConfig(null, -1, true);
                            } else {
                                startActivity(new Intent(Order.this, PhoneOrderLanding.class));
                            }
                        }
                    });

                } else {
                    // new button should be hidden here
                    createOrderButton.setVisibility(View.GONE);
                    // In portrait the show-dine-in button is hidden as well, matching the branch
                    // where phone ordering is disabled.
                    showDineInSectionBtn.setVisibility(View.GONE);
                    Helper.appendLogText("Orders - initialization() - Running on tablet - Screen is portrait - Phone ordering is enabled ATM - New order button is not visible.");
                }
            } else {
                Helper.appendLogText("Orders - initialization() - Running on tablet - phone ordering is disabled ATM");
                createOrderButton.setVisibility(View.GONE);
                showDineInSectionBtn.setVisibility(View.GONE);
            }

            disableBtns(false);

        } catch (Exception e) {
            Helper.appendLogText("Orders - initialization() - Exception " + Helper.getStackTrace(e));
            e.printStackTrace();

            Log.wtf("Order -> initialization -> ExceptionMessage -> ", e.getMessage());
        }

    }


    @Override
    public void onClick(View view) {

        try {

            switch (view.getId()) {

                case R.id.idOrderRequested:

                    Helper.appendLogText("Orders - \"Requested\" orders Tab Clicked.");

                    // disabling tab buttons
                    disableBtns(false);

                    // Set before showAllOrders so the request uses the newly selected status.
                    status      = "Requested";
                    // Reset together with clearing the adapter so the previous tab's position is
                    // not carried into the newly selected status.
                    lastPosition = 0;

                    if (orderAdapter != null)
                        orderAdapter.clearAdapter();

                    // Exactly one of the six status tabs is highlighted: white text and a blue
                    // background for the selected tab, heading colour and a plain border for the
                    // other five. A new tab must be added to every case, or an old highlight will
                    // linger.
                    requestedBtn.setTextColor(getResources().getColor(R.color.white));
                    acceptedBtn.setTextColor(getResources().getColor(R.color.headingColor));
                    completedBtn.setTextColor(getResources().getColor(R.color.headingColor));
                    inPreparationBtn.setTextColor(getResources().getColor(R.color.headingColor));
                    rejectedBtn.setTextColor(getResources().getColor(R.color.headingColor));
                    readyBtn.setTextColor(getResources().getColor(R.color.headingColor));

                    // The tablet-style borders are used only on a tablet held in landscape. A
                    // tablet in portrait gets the phone drawables. The EPOS cases instead choose
                    // by checkIfTablet alone.
                    if( (new Helper().isTablet(this)) && (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) ){
                        ((RelativeLayout) requestedBtn.getParent()).setBackgroundResource(R.drawable.border_style_all_round_blue);
                        ((RelativeLayout) acceptedBtn.getParent()).setBackgroundResource(R.drawable.border_style_all_round);
                        ((RelativeLayout) completedBtn.getParent()).setBackgroundResource(R.drawable.border_style_all_round);
                        ((RelativeLayout) inPreparationBtn.getParent()).setBackgroundResource(R.drawable.border_style_all_round);
                        ((RelativeLayout) readyBtn.getParent()).setBackgroundResource(R.drawable.border_style_all_round);
                        ((RelativeLayout) rejectedBtn.getParent()).setBackgroundResource(R.drawable.border_style_all_round);
                    }else{
                        ((RelativeLayout) requestedBtn.getParent()).setBackgroundResource(R.drawable.rounded_corner_blue_design);
                        ((RelativeLayout) acceptedBtn.getParent()).setBackgroundResource(R.drawable.border_style_round_gray);
                        ((RelativeLayout) completedBtn.getParent()).setBackgroundResource(R.drawable.border_style_round_gray);
                        ((RelativeLayout) inPreparationBtn.getParent()).setBackgroundResource(R.drawable.border_style_round_gray);
                        ((RelativeLayout) readyBtn.getParent()).setBackgroundResource(R.drawable.border_style_round_gray);
                        ((RelativeLayout) rejectedBtn.getParent()).setBackgroundResource(R.drawable.border_style_round_gray);
                    }

                    showAllOrders(status);

                    break;

                case R.id.idOrderAccepted:

                    Helper.appendLogText("Orders - \"Confirmed\" orders Tab Clicked.");

                    // disabling tab buttons
                    disableBtns(false);

                    // The choice is made on each click, so a change to the flag takes effect the
                    // next time this tab is pressed.
                    if (isCombinedOrderList) {
                        //accepted and completed orders are shown together
                        status = "Accepted,Completed";
                    } else {
                        //accepted orders are shown on their own
                        status = "Accepted";
                    }

                    // The position and adapter reset happen after the status choice, the same
                    // order as the other status tabs.
                    lastPosition = 0;

                    if (orderAdapter != null)
                        orderAdapter.clearAdapter();

                    requestedBtn.setTextColor(getResources().getColor(R.color.headingColor));
                    acceptedBtn.setTextColor(getResources().getColor(R.color.white));
                    completedBtn.setTextColor(getResources().getColor(R.color.headingColor));
                    inPreparationBtn.setTextColor(getResources().getColor(R.color.headingColor));
                    readyBtn.setTextColor(getResources().getColor(R.color.headingColor));
                    rejectedBtn.setTextColor(getResources().getColor(R.color.headingColor));

                    if( (new Helper().isTablet(this)) && (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) ){
                        ((RelativeLayout) requestedBtn.getParent()).setBackgroundResource(R.drawable.border_style_all_round);
                        ((RelativeLayout) acceptedBtn.getParent()).setBackgroundResource(R.drawable.border_style_all_round_blue);
                        ((RelativeLayout) completedBtn.getParent()).setBackgroundResource(R.drawable.border_style_all_round);
                        ((RelativeLayout) inPreparationBtn.getParent()).setBackgroundResource(R.drawable.border_style_all_round);
                        ((RelativeLayout) readyBtn.getParent()).setBackgroundResource(R.drawable.border_style_all_round);
                        ((RelativeLayout) rejectedBtn.getParent()).setBackgroundResource(R.drawable.border_style_all_round);
                    }else{
                        ((RelativeLayout) requestedBtn.getParent()).setBackgroundResource(R.drawable.border_style_round_gray);
                        ((RelativeLayout) acceptedBtn.getParent()).setBackgroundResource(R.drawable.rounded_corner_blue_design);
                        ((RelativeLayout) completedBtn.getParent()).setBackgroundResource(R.drawable.border_style_round_gray);
                        ((RelativeLayout) inPreparationBtn.getParent()).setBackgroundResource(R.drawable.border_style_round_gray);
                        ((RelativeLayout) readyBtn.getParent()).setBackgroundResource(R.drawable.border_style_round_gray);
                        ((RelativeLayout) rejectedBtn.getParent()).setBackgroundResource(R.drawable.border_style_round_gray);
                    }

                    showAllOrders(status);

                    break;

                // Uses the status string "InPreparation" with no hyphen. The hyphenated form
                // appears only in the log text.
                case R.id.idOrderInPreparation:

                    Helper.appendLogText("Orders - \"In-Preparation\" orders Tab Clicked.");

                    // disabling tab buttons
                    disableBtns(false);

                    status       = "InPreparation";
                    lastPosition = 0;

                    if (orderAdapter != null)
                        orderAdapter.clearAdapter();

                    requestedBtn.setTextColor(getResources().getColor(R.color.headingColor));
                    acceptedBtn.setTextColor(getResources().getColor(R.color.headingColor));
                    completedBtn.setTextColor(getResources().getColor(R.color.headingColor));
                    inPreparationBtn.setTextColor(getResources().getColor(R.color.white));
                    readyBtn.setTextColor(getResources().getColor(R.color.headingColor));
                    rejectedBtn.setTextColor(getResources().getColor(R.color.headingColor));

                    if( (new Helper().isTablet(this)) && (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) ){
                        ((RelativeLayout) requestedBtn.getParent()).setBackgroundResource(R.drawable.border_style_all_round);
                        ((RelativeLayout) acceptedBtn.getParent()).setBackgroundResource(R.drawable.border_style_all_round);
                        ((RelativeLayout) completedBtn.getParent()).setBackgroundResource(R.drawable.border_style_all_round);
                        ((RelativeLayout) inPreparationBtn.getParent()).setBackgroundResource(R.drawable.border_style_all_round_blue);
                        ((RelativeLayout) readyBtn.getParent()).setBackgroundResource(R.drawable.border_style_all_round);
                        ((RelativeLayout) rejectedBtn.getParent()).setBackgroundResource(R.drawable.border_style_all_round);
                    }else{
                        ((RelativeLayout) requestedBtn.getParent()).setBackgroundResource(R.drawable.border_style_round_gray);
                        ((RelativeLayout) acceptedBtn.getParent()).setBackgroundResource(R.drawable.border_style_round_gray);
                        ((RelativeLayout) completedBtn.getParent()).setBackgroundResource(R.drawable.border_style_round_gray);
                        ((RelativeLayout) inPreparationBtn.getParent()).setBackgroundResource(R.drawable.rounded_corner_blue_design);
                        ((RelativeLayout) readyBtn.getParent()).setBackgroundResource(R.drawable.border_style_round_gray);
                        ((RelativeLayout) rejectedBtn.getParent()).setBackgroundResource(R.drawable.border_style_round_gray);
                    }

                    showAllOrders(status);

                    break;

                // Same sequence as the other status tabs: log, disable the tabs, set status, reset
                // position, clear, restyle, reload.
                case R.id.idOrderReady:

                    Helper.appendLogText("Orders - \"Ready\" orders Tab Clicked.");

                    // disabling tab buttons
                    disableBtns(false);

                    status = "Ready";
                    lastPosition = 0;

                    if (orderAdapter != null)
                        orderAdapter.clearAdapter();

                    requestedBtn.setTextColor(getResources().getColor(R.color.headingColor));
                    acceptedBtn.setTextColor(getResources().getColor(R.color.headingColor));
                    completedBtn.setTextColor(getResources().getColor(R.color.headingColor));
                    inPreparationBtn.setTextColor(getResources().getColor(R.color.headingColor));
                    readyBtn.setTextColor(getResources().getColor(R.color.white));
                    rejectedBtn.setTextColor(getResources().getColor(R.color.headingColor));

                    if( (new Helper().isTablet(this)) && (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) ){
                        ((RelativeLayout) requestedBtn.getParent()).setBackgroundResource(R.drawable.border_style_all_round);
                        ((RelativeLayout) acceptedBtn.getParent()).setBackgroundResource(R.drawable.border_style_all_round);
                        ((RelativeLayout) completedBtn.getParent()).setBackgroundResource(R.drawable.border_style_all_round);
                        ((RelativeLayout) inPreparationBtn.getParent()).setBackgroundResource(R.drawable.border_style_all_round);
                        ((RelativeLayout) readyBtn.getParent()).setBackgroundResource(R.drawable.border_style_all_round_blue);
                        ((RelativeLayout) rejectedBtn.getParent()).setBackgroundResource(R.drawable.border_style_all_round);
                    }else{
                        ((RelativeLayout) requestedBtn.getParent()).setBackgroundResource(R.drawable.border_style_round_gray);
                        ((RelativeLayout) acceptedBtn.getParent()).setBackgroundResource(R.drawable.border_style_round_gray);
                        ((RelativeLayout) completedBtn.getParent()).setBackgroundResource(R.drawable.border_style_round_gray);
                        ((RelativeLayout) inPreparationBtn.getParent()).setBackgroundResource(R.drawable.border_style_round_gray);
                        ((RelativeLayout) readyBtn.getParent()).setBackgroundResource(R.drawable.rounded_corner_blue_design);
                        ((RelativeLayout) rejectedBtn.getParent()).setBackgroundResource(R.drawable.border_style_round_gray);
                    }

                    showAllOrders(status);

                    break;

                case R.id.idOrderCompleted:

                    Helper.appendLogText("Orders - \"Completed\" orders Tab Clicked.");

                    // disabling tab buttons
                    disableBtns(false);

                    status = "Completed";
                    lastPosition = 0;

                    if (orderAdapter != null)
                        orderAdapter.clearAdapter();

                    requestedBtn.setTextColor(getResources().getColor(R.color.headingColor));
                    acceptedBtn.setTextColor(getResources().getColor(R.color.headingColor));
                    completedBtn.setTextColor(getResources().getColor(R.color.white));
                    inPreparationBtn.setTextColor(getResources().getColor(R.color.headingColor));
                    readyBtn.setTextColor(getResources().getColor(R.color.headingColor));
                    rejectedBtn.setTextColor(getResources().getColor(R.color.headingColor));

                    if( (new Helper().isTablet(this)) && (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) ){
                        ((RelativeLayout) requestedBtn.getParent()).setBackgroundResource(R.drawable.border_style_all_round);
                        ((RelativeLayout) acceptedBtn.getParent()).setBackgroundResource(R.drawable.border_style_all_round);
                        ((RelativeLayout) completedBtn.getParent()).setBackgroundResource(R.drawable.border_style_all_round_blue);
                        ((RelativeLayout) inPreparationBtn.getParent()).setBackgroundResource(R.drawable.border_style_all_round);
                        ((RelativeLayout) readyBtn.getParent()).setBackgroundResource(R.drawable.border_style_all_round);
                        ((RelativeLayout) rejectedBtn.getParent()).setBackgroundResource(R.drawable.border_style_all_round);
                    }else{
                        ((RelativeLayout) requestedBtn.getParent()).setBackgroundResource(R.drawable.border_style_round_gray);
                        ((RelativeLayout) acceptedBtn.getParent()).setBackgroundResource(R.drawable.border_style_round_gray);
                        ((RelativeLayout) completedBtn.getParent()).setBackgroundResource(R.drawable.rounded_corner_blue_design);
                        ((RelativeLayout) inPreparationBtn.getParent()).setBackgroundResource(R.drawable.border_style_round_gray);
                        ((RelativeLayout) readyBtn.getParent()).setBackgroundResource(R.drawable.border_style_round_gray);
                        ((RelativeLayout) rejectedBtn.getParent()).setBackgroundResource(R.drawable.border_style_round_gray);
                    }

                    showAllOrders(status);

                    break;

                case R.id.idOrderRejected:

                    Helper.appendLogText("Orders - \"Rejected\" orders Tab Clicked.");

                    // disabling tab buttons
                    disableBtns(false);

                    status = "Rejected";
                    lastPosition = 0;

                    if (orderAdapter != null)
                        orderAdapter.clearAdapter();

                    requestedBtn.setTextColor(getResources().getColor(R.color.headingColor));
                    acceptedBtn.setTextColor(getResources().getColor(R.color.headingColor));
                    completedBtn.setTextColor(getResources().getColor(R.color.headingColor));
                    inPreparationBtn.setTextColor(getResources().getColor(R.color.headingColor));
                    readyBtn.setTextColor(getResources().getColor(R.color.headingColor));
                    rejectedBtn.setTextColor(getResources().getColor(R.color.white));

                    if( (new Helper().isTablet(this)) && (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) ){
                        ((RelativeLayout) requestedBtn.getParent()).setBackgroundResource(R.drawable.border_style_all_round);
                        ((RelativeLayout) acceptedBtn.getParent()).setBackgroundResource(R.drawable.border_style_all_round);
                        ((RelativeLayout) completedBtn.getParent()).setBackgroundResource(R.drawable.border_style_all_round);
                        ((RelativeLayout) inPreparationBtn.getParent()).setBackgroundResource(R.drawable.border_style_all_round);
                        ((RelativeLayout) readyBtn.getParent()).setBackgroundResource(R.drawable.border_style_all_round);
                        ((RelativeLayout) rejectedBtn.getParent()).setBackgroundResource(R.drawable.border_style_all_round_blue);
                    }else{
                        ((RelativeLayout) requestedBtn.getParent()).setBackgroundResource(R.drawable.border_style_round_gray);
                        ((RelativeLayout) acceptedBtn.getParent()).setBackgroundResource(R.drawable.border_style_round_gray);
                        ((RelativeLayout) completedBtn.getParent()).setBackgroundResource(R.drawable.border_style_round_gray);
                        ((RelativeLayout) inPreparationBtn.getParent()).setBackgroundResource(R.drawable.border_style_round_gray);
                        ((RelativeLayout) readyBtn.getParent()).setBackgroundResource(R.drawable.border_style_round_gray);
                        ((RelativeLayout) rejectedBtn.getParent()).setBackgroundResource(R.drawable.rounded_corner_blue_design);
                    }

                    showAllOrders(status);

                    break;

                // Touches only the EPOS fields. The main status, lastPosition and orderAdapter
                // keep their values, so the status tab list is left as it was.
                case R.id.idOrderEposOrdersConfirmedBtn:

                    Helper.appendLogText("Orders - \"EPOS Confirmed\" orders Tab Clicked.");

                    // disabling tab buttons
                    disableBtns(false);

                    // Stored in the field as well as passed along, so the EPOS list's current
                    // status survives later clicks on other tabs.
                    eposOrders_status = "Accepted";
                    eposLastPosition  = 0;

                    if (eposOrderAdapter != null)
                        eposOrderAdapter.clearAdapter();

                    eposAcceptedBtn.setTextColor(getResources().getColor(R.color.white));
                    eposCompletedBtn.setTextColor(getResources().getColor(R.color.headingColor));

                    ((RelativeLayout) eposAcceptedBtn.getParent()).setBackgroundResource( !checkIfTablet ? R.drawable.rounded_corner_blue_design : R.drawable.border_style_all_round_blue);
                    ((RelativeLayout) eposCompletedBtn.getParent()).setBackgroundResource(!checkIfTablet ? R.drawable.border_style_round_gray : R.drawable.border_style_all_round);

                    // show all epos orders
                    showAllEPOSOrders(eposOrders_status);

                    break;

                // Mirror of the EPOS confirmed case with the two buttons' colours and backgrounds
                // swapped.
                case R.id.idOrderEposOrdersCompletedBtn:

                    Helper.appendLogText("Orders - \"EPOS Confirmed\" orders Tab Clicked.");

                    // disabling tab buttons
                    disableBtns(false);

                    eposOrders_status = "Completed";
                    eposLastPosition = 0;

                    if (eposOrderAdapter != null)
                        eposOrderAdapter.clearAdapter();

                    eposCompletedBtn.setTextColor(getResources().getColor(R.color.white));
                    eposAcceptedBtn.setTextColor(getResources().getColor(R.color.headingColor));

                    ((RelativeLayout) eposCompletedBtn.getParent()).setBackgroundResource(!checkIfTablet ? R.drawable.rounded_corner_blue_design : R.drawable.border_style_all_round_blue);
                    ((RelativeLayout) eposAcceptedBtn.getParent()).setBackgroundResource(!checkIfTablet ? R.drawable.border_style_round_gray : R.drawable.border_style_all_round);

                    // show all epos orders
                    showAllEPOSOrders(eposOrders_status);

                    break;

                // Dine-in has no status string and does not restyle any tab. It only resets its
                // own position and adapter before reloading.
                case R.id.idOrderDineIn:

                    Helper.appendLogText("Orders - \"Dine-In\" orders Tab Clicked.");

                    // disabling tab buttons
                    disableBtns(false);

                    // Reset before clearing and reloading, as in the other cases, so the dine-in
                    // list starts again from zero.
                    dineInLastPosition = 0;

                    if (dineInOrderAdapter != null)
                        dineInOrderAdapter.clearAdapter();

                    Log.wtf("Orders - \"Dine-In\" case R.id.idOrderDineIn ", " orders Tab Clicked.");

                    showAllDineInOrders();

                    break;
            }

        } catch (Exception exception) {

            // Any exception while switching tabs is logged and swallowed, so a click never ends
            // the activity. An exception partway through can leave the status already changed and
            // the adapter cleared while showAllOrders never runs, so the list stays empty until
            // another tab is clicked.
            Helper.appendLogText("Orders - Tab Clicked - Exception " + Helper.getStackTrace(exception));
            exception.printStackTrace();
            Log.wtf("Order -> main onClick -> ExceptionMessage -> ", exception.getMessage());
        }
    }

    /**
     * Fetches the messaging token asynchronously and posts it when it arrives. The method returns
     * before the callback runs, so nothing after a call to it can rely on the token having been
     * posted.
     */
    private void getFirebaseNotificationToken() {
        Helper.appendLogText("Order - getFirebaseNotificationToken() called.");

        //notification Token...
        Helper.appendLogText("Order - getFirebaseNotificationToken() - FirebaseMessaging.getInstance().getToken().addOnCompleteListener().");
        // The listener runs once the token task finishes, whether it succeeded or failed.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        Helper.appendLogText("Order - getFirebaseNotificationToken() - FirebaseMessaging.getInstance().getToken().addOnCompleteListener() - onComplete(@NonNull Task<String> task)");
                        // On a failed task nothing is posted and nothing is retried. Only the log
                        // line records the failure.
                        if (!task.isSuccessful()) {
                            Helper.appendLogText("Order - getFirebaseNotificationToken() - FirebaseMessaging.getInstance().getToken().addOnCompleteListener() - onComplete() - task is not successful.");
                            return;
                        }

                        //To fetch Notification Token of the user...
                        String NEW_TOKEN = task.getResult();

                        // Only a marker is logged here and in the text log below. The token value
                        // itself is never written to either log.
                        Log.wtf("Order", " ---> NEW_TOKEN received");

                        Helper.appendLogText("Order - getFirebaseNotificationToken() - FirebaseMessaging.getInstance().getToken().addOnCompleteListener() - onComplete() \n" +
                                "***********NEW_TOKEN*********** received");

                        //Post token
                        Helper helper = new Helper();
                        // Order.this is passed because inside the anonymous listener plain this
                        // refers to the listener, not the activity. The "Order" argument names the
                        // calling screen.
                        helper.postFcmToken(
                                NEW_TOKEN,
                                Order.this,
                                "Order");


                    }
                });
    }

    // Builds the order settings popup: fills the switches and fields from the stored values,
    // wires the printer, troubleshoot and discount buttons, and saves the settings on update.
    @SuppressLint("ClickableViewAccessibility")
    private void showSettingsPopup() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        // Inflated with no parent, so the root's layout params are not applied. The PopupWindow
        // supplies the size instead.
        View inflatedView = inflater.inflate(R.layout.order_settings_popup, null, false);

        DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();

        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        // The popup is focusable so it can take key input. Its width is the full display width in
        // pixels, and the height set just after replaces the pixel height with MATCH_PARENT.
        PopupWindow filterPopup = new PopupWindow(inflatedView, width, height, true);
        filterPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        filterPopup.setOutsideTouchable(false);
        filterPopup.setOutsideTouchable(true);
        filterPopup.showAtLocation(inflatedView, Gravity.CENTER, 0, 0);


        // The content view must be focusable in touch mode to receive key events. Without it the
        // back key would not reach this listener and so would not close the popup here.
        filterPopup.getContentView().setFocusableInTouchMode(true);
        filterPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    filterPopup.dismiss();
                    // Returning true consumes the back press, so only the popup closes and the
                    // activity stays.
                    return true;
                }
                return false;
            }
        });

        Switch stopAllOrdersSwitch = inflatedView.findViewById(R.id.idOrderSettingsPopupUpStopOrdersSwitch);
        Switch stopAllHomeDeliverySwitch = inflatedView.findViewById(R.id.idOrderSettingsPopupUpStopHomeDeliveriesSwitch);
        Switch stopAllClickAndCollectSwitch = inflatedView.findViewById(R.id.idOrderSettingsPopupUpStopClickAndCollectSwitch);
        Switch confirmAllOrdersByDefault = inflatedView.findViewById(R.id.idOrderSettingsPopupUpConfirmByDefaultSwitch);
        Switch autoPrintSwitch = inflatedView.findViewById(R.id.idOrderSettingsPopupUpAutoPrintSwitch);
        Switch preOrderPrintSwitch= inflatedView.findViewById(R.id.idOrderSettingsPopupUpPreOrderPrintSwitch);
        Switch rejectPaidOrderSwitch= inflatedView.findViewById(R.id.idOrderSettingsPopupUpRejectPaidOrderSwitch);
        Switch printKitchenReceiptSwitch= inflatedView.findViewById(R.id.idOrderSettingsPopupUpPrintKitchenSwitch);
        Switch printCheckboxSwitch= inflatedView.findViewById(R.id.idOrderSettingsPopupUpPrintCheckboxSwitch);
        Switch printOrderStatusSwitch= inflatedView.findViewById(R.id.idOrderSettingsPopupUpPrintOrderStatusSwitch);
        Switch printBusinessPhoneSwitch= inflatedView.findViewById(R.id.idOrderSettingsPopupUpPrintBusinessPhoneSwitch);
        Switch printVatNumSwitch= inflatedView.findViewById(R.id.idOrderSettingsPopupUpPrintVatNumSwitch);
        Switch autoRefreshSwitch= inflatedView.findViewById(R.id.idOrderSettingsPopupUpAutoRefreshSwitch);
        LinearLayout autoRefreshLayout= inflatedView.findViewById(R.id.idOrderSettingsPopupUpAutoRefreshLayout);
        Spinner autoRefreshSpinner= inflatedView.findViewById(R.id.id_auto_refresh_spinner);
        LinearLayout layout= inflatedView.findViewById(R.id.idOrderSettingsPopupUpVatNumLayout);
        EditText vatNumET= inflatedView.findViewById(R.id.idOrderSettingsPopupUpVatNumET);
        EditText printSizeET= inflatedView.findViewById(R.id.idOrderSettingsPopupUpPrintSizeET);

        LinearLayout secondMainLayout = inflatedView.findViewById(R.id.idOrderSettingsPopupUp2ndMainLayout);
        TextView secondMainLayoutDescription = inflatedView.findViewById(R.id.idOrderSettingsPopupUp2ndMainLayoutDescription);
        LinearLayout thirdMainLayout = inflatedView.findViewById(R.id.idOrderSettingsPopupUp3rdMainLayout);
        TextView thirdMainLayoutDescription = inflatedView.findViewById(R.id.idOrderSettingsPopupUp3rdMainLayoutDescription);
        LinearLayout deliverySectionsMainLayout = inflatedView.findViewById(R.id.idOrderSettingsPopupUpHomeDeliverySectionsMainLayout);
        EditText minimumDeliveryTimeET = inflatedView.findViewById(R.id.idOrderSettingsPopupUpMinDeliveryTimeET);
        EditText maxDeliveryOrdersET = inflatedView.findViewById(R.id.idOrderSettingsPopupUpMaxDeliveryOrdersET);
        EditText minimumDeliveryAmountET = inflatedView.findViewById(R.id.idOrderSettingsPopupUpMinDeliveryAmountET);
        EditText deliverServiceChargesET = inflatedView.findViewById(R.id.idOrderSettingsPopupUpDeliveryServiceChargesET);
        LinearLayout collectionSectionsMainLayout = inflatedView.findViewById(R.id.idOrderSettingsPopupUpClickAndCollectSectionsMainLayout);
        EditText minimumCollectionTimeET = inflatedView.findViewById(R.id.idOrderSettingsPopupUpMinCollectionTimeET);
        EditText maxCollectionOrdersET = inflatedView.findViewById(R.id.idOrderSettingsPopupUpMaxCollectionOrdersET);
        EditText minimumCollectionAmountET = inflatedView.findViewById(R.id.idOrderSettingsPopupUpMinCollectionAmountET);
        EditText collectionServiceChargesET = inflatedView.findViewById(R.id.idOrderSettingsPopupUpCollectionServiceChargesET);

        EditText numberOfPrintCopiesET = inflatedView.findViewById(R.id.idOrderSettingsPopupUpPrintCopiesET);

        TextView updateBtn = inflatedView.findViewById(R.id.idOrderSettingsPopupUpdateBtn);
        TextView cancelBtn = inflatedView.findViewById(R.id.idOrderSettingsPopupCancelBtn);

        LinearLayout printerConfigureSubLayout = inflatedView.findViewById(R.id.idOrderSettingsPopupUpPrinterConfigureSubView);
        printerDeleteBtn = inflatedView.findViewById(R.id.deviceDeleteBtn);
        printerDeviceName = inflatedView.findViewById(R.id.idOrderSettingsPopupUpPrinterDeviceTv);

        LinearLayout printer2ConfigureSubLayout = inflatedView.findViewById(R.id.idOrderSettingsPopupUpPrinter2ConfigureSubView);
        printer2DeleteBtn = inflatedView.findViewById(R.id.device2DeleteBtn);
        printer2DeviceName = inflatedView.findViewById(R.id.idOrderSettingsPopupUpPrinter2DeviceTv);

        LinearLayout printerTroubleShootLinkLayout = inflatedView.findViewById(R.id.idOrderSettingsPopupUpPrinterTroubleShootLayout);
        TextView printerTroubleShootLink = inflatedView.findViewById(R.id.idOrderSettingsPopupUpPrinterTroubleShootTv);

        LinearLayout addDiscountsLayout = inflatedView.findViewById(R.id.idOrderSettingsPopupUpSetupDiscountMainLayout);

        minimumDeliveryTimeET.setText(String.valueOf(minimumDeliveryTime));
        maxDeliveryOrdersET.setText(String.valueOf(maxOrdersOnDeliverySlot));
        minimumDeliveryAmountET.setText(String.valueOf(minimumDeliveryOrderAmount));
        minimumCollectionTimeET.setText(String.valueOf(minimumCollectionTime));
        maxCollectionOrdersET.setText(String.valueOf(maxOrdersOnCollectionSlot));
        minimumCollectionAmountET.setText(String.valueOf(minimumCollectionOrderAmount));
        numberOfPrintCopiesET.setText(String.valueOf(numberOfCopies));
        printSizeET.setText(String.valueOf(printTextIncrementValue));
        // String.valueOf on a double always shows a decimal point, for example 2.5 or 0.0.
        deliverServiceChargesET.setText(String.valueOf(deliveryServiceCharges));
        collectionServiceChargesET.setText(String.valueOf(collectionServiceCharges));

        // setFilters replaces any filters from the layout, and both service charge fields get the
        // same filter from getInputFilter.
        deliverServiceChargesET.setFilters(new InputFilter[]{getInputFilter()});
        collectionServiceChargesET.setFilters(new InputFilter[]{getInputFilter()});

        // The switch's checked state mirrors isOrdersActive, so checked means orders are active,
        // whatever the switch's id suggests.
        if (isOrdersActive){
            stopAllOrdersSwitch.setChecked(true);
        }else {
            stopAllOrdersSwitch.setChecked(false);
        }

        if (isHomeDeliveryOrdersActive){
            stopAllHomeDeliverySwitch.setChecked(true);
        }else {
            stopAllHomeDeliverySwitch.setChecked(false);
        }
        if (isClickAndCollectOrderActive){
            stopAllClickAndCollectSwitch.setChecked(true);
        }else {
            stopAllClickAndCollectSwitch.setChecked(false);
        }

        if (isConfirmOrdersByDefault){
            confirmAllOrdersByDefault.setChecked(true);
        }else {
            confirmAllOrdersByDefault.setChecked(false);
        }

        if (isAutoPrint){
            autoPrintSwitch.setChecked(true);
        }else {
            autoPrintSwitch.setChecked(false);
        }

        if (isFutureOrderPrint){
            preOrderPrintSwitch.setChecked(true);
        }else {
            preOrderPrintSwitch.setChecked(false);
        }

        if (isRejectPaidOrders){
            rejectPaidOrderSwitch.setChecked(true);
        }else {
            rejectPaidOrderSwitch.setChecked(false);
        }

        if (isPrintKitchenReceipt){
            printKitchenReceiptSwitch.setChecked(true);
        }else {
            printKitchenReceiptSwitch.setChecked(false);
        }

        if (isPrintOrderStatus){
            printOrderStatusSwitch.setChecked(true);
        }else {
            printOrderStatusSwitch.setChecked(false);
        }

        if (isPrintCheckboxesWithItems){
            printCheckboxSwitch.setChecked(true);
        }else {
            printCheckboxSwitch.setChecked(false);
        }

        printBusinessPhoneSwitch.setChecked(isPrintBusinessPhone);
        printVatNumSwitch.setChecked(isPrintVatNum);
        // A null VAT number is shown as an empty field rather than the text "null".
        vatNumET.setText(brandVatNumber==null? "": brandVatNumber);

        // The checked-change listener is attached only after the switch state was set above, so
        // that setChecked did not fire it. The initial visibility of the dependent sections has to
        // be applied by hand here and kept in step with the listener below.
        if (!stopAllOrdersSwitch.isChecked()){
            secondMainLayout.setVisibility(View.GONE);
            secondMainLayoutDescription.setVisibility(View.GONE);
            thirdMainLayout.setVisibility(View.GONE);
            thirdMainLayoutDescription.setVisibility(View.GONE);
            deliverySectionsMainLayout.setVisibility(View.GONE);
            collectionSectionsMainLayout.setVisibility(View.GONE);
        }else {
            secondMainLayout.setVisibility(View.VISIBLE);
            secondMainLayoutDescription.setVisibility(View.VISIBLE);
            thirdMainLayout.setVisibility(View.VISIBLE);
            thirdMainLayoutDescription.setVisibility(View.VISIBLE);
            deliverySectionsMainLayout.setVisibility(View.VISIBLE);
            collectionSectionsMainLayout.setVisibility(View.VISIBLE);
        }

        stopAllOrdersSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked){
                    secondMainLayout.setVisibility(View.GONE);
                    secondMainLayoutDescription.setVisibility(View.GONE);
                    thirdMainLayout.setVisibility(View.GONE);
                    thirdMainLayoutDescription.setVisibility(View.GONE);
                    deliverySectionsMainLayout.setVisibility(View.GONE);
                    collectionSectionsMainLayout.setVisibility(View.GONE);
                }else {
                    secondMainLayout.setVisibility(View.VISIBLE);
                    secondMainLayoutDescription.setVisibility(View.VISIBLE);
                    thirdMainLayout.setVisibility(View.VISIBLE);
                    thirdMainLayoutDescription.setVisibility(View.VISIBLE);
                    deliverySectionsMainLayout.setVisibility(View.VISIBLE);
                    collectionSectionsMainLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // This listener is registered before setChecked further down. The stored auto refresh
        // value therefore toggles the refresh layout through it whenever that value differs from
        // the switch's initial checked state.
        autoRefreshSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked){
                    autoRefreshLayout.setVisibility(View.GONE);
                }else {
                    autoRefreshLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        autoRefreshSwitch.setChecked(isAutoRefreshList);
        autoRefreshSpinner.setSelection(getSpinnerItemPosition(autoRefreshTime));

        addPrinterInfo();
        printerConfigureSubLayout.setOnClickListener(view -> {
            this.searchPrinter();
            // printerNumber records which of the two printer slots is being configured. Only 1 and
            // 2 are assigned here, and each tap also clears isCableSet.
            printerNumber = 1;
            isCableSet = false;
        });
        printer2ConfigureSubLayout.setOnClickListener(view -> {
            searchPrinter();
            printerNumber = 2;
            isCableSet = false;
        });
        printerDeleteBtn.setOnClickListener(v -> {
            // The button's own text selects its action. "Reset" deletes this brand's stored
            // settings for printer one and refreshes the labels. Any other text behaves like
            // tapping the configure row. addPrinterInfo runs even when nothing was stored.
            if (printerDeleteBtn.getText().toString().trim().equals("Reset")){
                if (printSettingLocalDB.checkExistingPrinterSettings(session.getBrandId())){
                    printSettingLocalDB.deletePrinterSettings(session.getBrandId());
                }addPrinterInfo();
            }else {
                printerConfigureSubLayout.performClick(); }
        });

        printer2DeleteBtn.setOnClickListener(view -> {
            // Same as the first printer's button, but against the second printer's local store.
            if (printer2DeleteBtn.getText().toString().trim().equals("Reset")){
                if (print2SettingLocalDB.checkExistingPrinterSettings(session.getBrandId())){
                    print2SettingLocalDB.deletePrinterSettings(session.getBrandId());
                }addPrinterInfo();
            }else {
                printer2ConfigureSubLayout.performClick(); }
        });

        // The troubleshoot link sits at the end of a chain of getters on the application's landing
        // template. Any exception along it hides the link row instead of breaking the popup.
        try {
            String link = ((GlobalClass) this.getApplication()).getLandingTemplate().getTemplateData().getOrderPrintTemplate().getPrinterTroubleShootWeblink();
            // A null, blank or literal "null" link is treated as absent and the row is hidden.
            if (link == null || link.trim().isEmpty() || link.trim().equals("null")) {
                printerTroubleShootLinkLayout.setVisibility(View.GONE);
            } else {
                printerTroubleShootLinkLayout.setVisibility(View.VISIBLE);
                printerTroubleShootLink.setOnClickListener(v -> startActivity(new Intent(this, RedirectToWeb.class).putExtra("WebLink", link)));
            }
        }
        catch (Exception e){
            e.printStackTrace();
            printerTroubleShootLinkLayout.setVisibility(View.GONE);
        }

        addDiscountsLayout.setOnClickListener(v -> {
            Log.wtf("Order -> Settings PopUp -> ","Discount Button Clicked");
            startActivity(new Intent(this, OrdersDiscountMainActivity.class));
        });

        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Parsing only non-empty text avoids a NumberFormatException on a blank field. A
                // blank field is reported by the checks below.
                if (!numberOfPrintCopiesET.getText().toString().isEmpty()){
                    number = Integer.parseInt(numberOfPrintCopiesET.getText().toString().trim());

                }
                if (!printSizeET.getText().toString().isEmpty()){
                    number2 = Integer.parseInt(printSizeET.getText().toString().trim());

                }

                // Checks run in order and only the first failure is shown. Any failure leaves the
                // popup open with the user's edits intact.
                if (minimumDeliveryTimeET.getText().toString().isEmpty()){
                    Toast.makeText(Order.this, "Please enter minimum delivery time", Toast.LENGTH_SHORT).show();
                }else if (maxDeliveryOrdersET.getText().toString().isEmpty()){
                    Toast.makeText(Order.this, "Please enter max delivery orders in slot", Toast.LENGTH_SHORT).show();
                }else if (minimumDeliveryAmountET.getText().toString().isEmpty()){
                    Toast.makeText(Order.this, "Please enter minimum delivery order amount", Toast.LENGTH_SHORT).show();
                }else if (minimumCollectionTimeET.getText().toString().isEmpty()){
                    Toast.makeText(Order.this, "Please enter minimum collection time", Toast.LENGTH_SHORT).show();
                }else if (maxCollectionOrdersET.getText().toString().isEmpty()){
                    Toast.makeText(Order.this, "Please enter max collection orders in slot", Toast.LENGTH_SHORT).show();
                }else if (minimumCollectionAmountET.getText().toString().isEmpty()){
                    Toast.makeText(Order.this, "Please enter minimum collection order amount", Toast.LENGTH_SHORT).show();
                }else if (numberOfPrintCopiesET.getText().toString().isEmpty()){
                    Toast.makeText(Order.this, "Please enter number of print copies", Toast.LENGTH_SHORT).show();
                } else if (number > 5 || number <= 0) {
                    Toast.makeText(Order.this, "Number of print copies limit is from (1 - 5)", Toast.LENGTH_SHORT).show();
                }else if(printSizeET.getText().toString().isEmpty()){
                    Toast.makeText(Order.this, "Please enter number of print copies", Toast.LENGTH_SHORT).show();
                }else if (number2 > 30 || number2 < 0) {
                    Toast.makeText(Order.this, "Receipt text size range is from (0 - 30)", Toast.LENGTH_SHORT).show();
                }
                else {
                    // The arguments are positional and must match updateOrderSettings in order.
                    // The refresh time is parsed from the text of the spinner's selected item, and
                    // both service charges are parsed as doubles.
                    updateOrderSettings(stopAllOrdersSwitch.isChecked(),confirmAllOrdersByDefault.isChecked(),stopAllHomeDeliverySwitch.isChecked(),
                            stopAllClickAndCollectSwitch.isChecked(), Integer.parseInt(minimumDeliveryTimeET.getText().toString().trim()),
                            Integer.parseInt(maxDeliveryOrdersET.getText().toString().trim()),Integer.parseInt(minimumDeliveryAmountET.getText().toString().trim()),
                            Integer.parseInt(minimumCollectionTimeET.getText().toString().trim()),Integer.parseInt(maxCollectionOrdersET.getText().toString().trim()),
                            Integer.parseInt(minimumCollectionAmountET.getText().toString().trim()), Integer.parseInt(numberOfPrintCopiesET.getText().toString())
                            ,autoPrintSwitch.isChecked(),preOrderPrintSwitch.isChecked(),printKitchenReceiptSwitch.isChecked(),
                            rejectPaidOrderSwitch.isChecked(), printOrderStatusSwitch.isChecked(), printCheckboxSwitch.isChecked(),
                            Integer.parseInt(printSizeET.getText().toString()),printBusinessPhoneSwitch.isChecked(),
                            printVatNumSwitch.isChecked(), vatNumET.getText().toString().trim(), autoRefreshSwitch.isChecked(),
                            Integer.parseInt(autoRefreshSpinner.getSelectedItem().toString()), Double.parseDouble(deliverServiceChargesET.getText().toString().trim()), Double.parseDouble(collectionServiceChargesET.getText().toString().trim()));
                    // The popup closes only after every check above has passed and the settings
                    // were handed to updateOrderSettings.
                    filterPopup.dismiss();
                }
            }
        });

        // Cancel closes without calling updateOrderSettings, so the edits made in the popup are
        // dropped.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterPopup.dismiss();
            }
        });
    }

    /**
     * Every order setting is sent in one PUT under OrderSettings. Values go out exactly as given,
     * with no range checks here.
     */
    private void updateOrderSettings(boolean isOrdersActive, boolean isAcceptByDefault, boolean isHomeDelivery,
                                     boolean isClickAndCollect, int minDeliveryTime, int maxDeliveryOrders,
                                     int minDeliveryAmount, int minCollectionTime, int maxCollectionOrders,
                                     int minCollectionAmount, int printCopies, boolean isAutoPrint,
                                     boolean isFutureOrderPrint, boolean isPrintKitchenReceipt, boolean isRejectPaidOrders,
                                     boolean isPrintOrderStatus, boolean isPrintCheckboxesWithItems, int printTextIncrementValue,
                                     boolean isPrintBusinessPhone, boolean isPrintVatNum, String brandVatNumber,
                                     boolean isAutoRefreshList, int autoRefreshTime, double deliveryServiceCharges,
                                     double collectionServiceCharges) {

        // BrandId is read from the merchant session map. A missing entry would be appended as the
        // text "null" by string concatenation.
        String url = "/api/BrandSetting/updateOrderandReservation/" + merchantSession.get("BrandId");

        JSONObject mainObject = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            object.put("Active", isOrdersActive);
            object.put("acceptDefault", isAcceptByDefault);
            object.put("homeDeliveryActive", isHomeDelivery);
            object.put("click&CollectActive", isClickAndCollect);
            // tableOrderActive is always sent as true, and no argument controls it.
            object.put("tableOrderActive", true);
            object.put("NoOfPrintCopies", printCopies);
            object.put("MinDeliveryTime", minDeliveryTime);
            object.put("MinCollectionTime", minCollectionTime);
            object.put("MaxOrderPerDeliverySlot", maxDeliveryOrders);
            object.put("MaxOrderPerCollectionSlot", maxCollectionOrders);
            object.put("MinDeliveryOrderAmount", minDeliveryAmount);
            object.put("MinCollectionOrderAmount", minCollectionAmount);
            object.put("IsAutoPrint", isAutoPrint);
            object.put("PrintFutureOrders", isFutureOrderPrint);
            object.put("KitchenReceipt", isPrintKitchenReceipt);
            object.put("RejectPaidOrders", isRejectPaidOrders);
            object.put("PrintOrderStatus", isPrintOrderStatus);
            object.put("PrintCheckBox", isPrintCheckboxesWithItems);
            object.put("PrintTextIncrement", printTextIncrementValue);
            object.put("PrintBusinessPhone", isPrintBusinessPhone);
            object.put("PrintBrandVatNumber", isPrintVatNum);
            object.put("BrandVatNumber", brandVatNumber);
            object.put("RefreshOrderList", isAutoRefreshList);
            object.put("OrderRefreshTime", autoRefreshTime);
            object.put("DeliveryServiceCharges", deliveryServiceCharges);
            object.put("CollectionServiceCharges", collectionServiceCharges);
            mainObject.put("OrderSettings", object);

            Log.wtf("updateOrderSettings ---> ", "mainObject for API API ----> " + mainObject);
            networkManager.jsonObjectRequest(mainObject, url, Request.Method.PUT, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    Log.wtf("updateOrderSettings ---> ", "Result of the API ----> " + result);
                    try {
                        // Success depends on Info.Status in the response body, not on the HTTP
                        // code. A body without Info or Status ends up in the catch below.
                        JSONObject infoObj = new JSONObject(result).getJSONObject("Info");
                        Log.wtf("updateOrderSettings ---> ", "info object status ----> " + infoObj.getInt("Status"));
                        // Only a 200 status reloads the settings. Any other status shows the
                        // server's Message and reloads nothing.
                        if (infoObj.getInt("Status") == 200) {
                            Log.wtf("updateOrderSettings ---> ", "info object status ----> " + infoObj.getInt("Status"));
                            String message = infoObj.getString("Message");
                            Toast.makeText(Order.this, "Settings: " + message, Toast.LENGTH_SHORT).show();
                            getOrderSettings();
                        } else {
                            String message = infoObj.getString("Message");
                            Toast.makeText(Order.this, "Error: " + message, Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(Order.this, "Something went wrong: Please try again after some time.", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    volleyError.printStackTrace();
                    Toast.makeText(Order.this, "Network Error: Please try again after some time.", Toast.LENGTH_SHORT).show();
                }
            });

        } catch (Exception e) {
            // This catch covers only exceptions thrown while building the body and queuing the
            // request. The callbacks run later, so their failures are caught inside them.
            e.printStackTrace();
            Toast.makeText(Order.this, "Something went wrong: Please try again after some time.", Toast.LENGTH_SHORT).show();
        }
    }

    private void updateOrderSettings() {

        String url = "/api/BrandSetting/updateOrderandReservation/" + merchantSession.get("BrandId");
        Helper.appendLogText("Orders - updateOrderSettings() called - API Called. \nURL -> " + url);
        JSONObject mainObject = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            String speed = "";
            // This flips the current speed rather than echoing it: "normal" sends "busy" and
            // "busy" sends "normal". Any other value of orderSpeed leaves speed empty, and that
            // value is sent as it is.
            if (orderSpeed.equals("normal")) {
                speed = "busy";
            } else if (orderSpeed.equals("busy")) {
                speed = "normal";
            }
            // Only OrderSpeed goes into OrderSettings here. The overload with many arguments sends
            // the full set of settings instead.
            object.put("OrderSpeed", speed);

            mainObject.put("OrderSettings", object);
            Helper.appendLogText("Orders - updateOrderSettings() called - API Called. \nMain object for API -> " + mainObject);
            Log.wtf("updateOrderSettings ---> ", "mainObject for API API ----> " + mainObject);
            networkManager.jsonObjectRequest(mainObject, url, Request.Method.PUT, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    Helper.appendLogText("Orders - updateOrderSettings() - onSuccess()");
                    Log.wtf("updateOrderSettings ---> ", "Result of the API ----> " + result);
                    try {
                        JSONObject infoObj = new JSONObject(result).getJSONObject("Info");
                        Log.wtf("updateOrderSettings ---> ", "info object status ----> " + infoObj.getInt("Status"));
                        if (infoObj.getInt("Status") == 200) {
                            try {
                                // The cached settings result is cleared before getOrderSettings()
                                // runs again. A failure while clearing is swallowed, so the
                                // success toast and the reload still happen.
                                session.setOrderSettingsCacheApiResult(null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Helper.appendLogText("Orders - updateOrderSettings() - onSuccess() - Status 200");
                            Log.wtf("updateOrderSettings ---> ", "info object status ----> " + infoObj.getInt("Status"));
                            String message = infoObj.getString("Message");
                            Toast.makeText(Order.this, "Settings: " + message, Toast.LENGTH_SHORT).show();
                            getOrderSettings();
                        } else {
                            Helper.appendLogText("Orders - updateOrderSettings() - onSuccess() - Status NOT 200");
                            String message = infoObj.getString("Message");
                            Toast.makeText(Order.this, "Error: " + message, Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        Helper.appendLogText("Orders - updateOrderSettings() - onSuccess() - Status 200 - Exception " + Helper.getStackTrace(e));
                        e.printStackTrace();
                        Toast.makeText(Order.this, "Something went wrong: Please try again after some time.", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    Helper.appendLogText("Orders - updateOrderSettings() - onError() - Network Error.");
                    volleyError.printStackTrace();
                    Toast.makeText(Order.this, "Network Error: Please try again after some time.", Toast.LENGTH_SHORT).show();
                }
            });

        } catch (Exception e) {
            Helper.appendLogText("Orders - updateOrderSettings() Main Catch block - Exception " + Helper.getStackTrace(e));
            e.printStackTrace();
            Toast.makeText(Order.this, "Something went wrong: Please try again after some time.", Toast.LENGTH_SHORT).show();
        }
    }

    private void showFilterPopup() {
        try {
            final View inflatedView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.order_filter_popup, null, false);

            DisplayMetrics displayMetrics = this.getApplicationContext().getResources().getDisplayMetrics();
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;

            // The popup is sized to the screen and made focusable so it receives key events. Its
            // height is then replaced by MATCH_PARENT.
            final PopupWindow filterPopup = new PopupWindow(inflatedView, width, height, true);

            filterPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            filterPopup.setOutsideTouchable(false);
            filterPopup.setOutsideTouchable(true);
            filterPopup.showAtLocation(inflatedView, Gravity.CENTER, 0, 0);

            // The content view must be focusable in touch mode, or this listener never receives
            // the back key.
            filterPopup.getContentView().setFocusableInTouchMode(true);
            filterPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {

                    // Any BACK event, down or up, dismisses the popup. The event is consumed so
                    // the activity does not handle it too.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        filterPopup.dismiss();
                        return true;
                    }
                    return false;
                }
            });

            LinearLayout calenderLayout = inflatedView.findViewById(R.id.idOrderFilterPopupCalenderLayout);
            TextView dateText = inflatedView.findViewById(R.id.idOrderFilterPopupDate);
            TextView filterBtn = inflatedView.findViewById(R.id.idOrderFilterPopupFilterBtn);

            // There is one Calendar per popup. It keeps the last picked date, so reopening the
            // picker starts there; before any pick it starts on today.
            Calendar myCalendar = Calendar.getInstance();
            DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    myCalendar.set(Calendar.YEAR, year);
                    // DatePicker months and Calendar.MONTH are both zero-based, so monthOfYear is
                    // stored unchanged.
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    // The format gives a four-digit year plus two-digit month and day, joined by
                    // hyphens. This same text is shown to the user and passed to the adapter
                    // filter.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    dateText.setText(sdf.format(myCalendar.getTime()));
                }
            };
            calenderLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DatePickerDialog datePickerDialog = new DatePickerDialog(Order.this, date, myCalendar.get(Calendar.YEAR),
                            myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
                    // Dates after the current moment can't be picked, so the filter can only
                    // target today or earlier.
                    datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                    datePickerDialog.show();
                }
            });
            filterBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // If no date is chosen, the popup just closes. The list keeps its current
                    // filter and the filtered view keeps its visibility.
                    if (!dateText.getText().toString().trim().isEmpty()) {
                        filteredView.setVisibility(View.VISIBLE);
                        filteredDate.setText(dateText.getText().toString().trim());
                        // The adapter gets exactly the text shown in filteredDate.
                        orderAdapter.getFilter().filter(filteredDate.getText().toString().trim());
                    }
                    filterPopup.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("Order -> showFilterPopup -> ExceptionMessage -> ", e.getMessage());
        }
    }

    private void showSearchPopup() {
        Helper.appendLogText("Orders - showSearchPopup() called - Popup to search order.");
        try {
            final View inflatedView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.order_search_popup, null, false);

            DisplayMetrics displayMetrics = this.getApplicationContext().getResources().getDisplayMetrics();
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;

            final PopupWindow filterPopup = new PopupWindow(inflatedView, width, height, true);

            filterPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            filterPopup.setOutsideTouchable(false);
            filterPopup.setOutsideTouchable(true);
            filterPopup.showAtLocation(inflatedView, Gravity.CENTER, 0, 0);

            Helper.appendLogText("Orders - showSearchPopup() - Popup is now visible to user.");

            filterPopup.getContentView().setFocusableInTouchMode(true);
            filterPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        Helper.appendLogText("Orders - showSearchPopup() - Popup is closed/dismissed," +
                                " because user pressed the device back button");
                        filterPopup.dismiss();
                        return true;
                    }
                    return false;
                }
            });

            EditText orderIdText = inflatedView.findViewById(R.id.idOrderSearchPopupIdText);
            TextView searchBtn = inflatedView.findViewById(R.id.idOrderSearchPopupSearchBtn);
            TextView cancelBtn = inflatedView.findViewById(R.id.idOrderSearchPopupCancelBtn);

            searchBtn.setOnClickListener(v -> {
                Helper.appendLogText("Orders - showSearchPopup() - Popup search button clicked.");
                if (!(orderIdText.getText().toString().isEmpty())) {
                    Helper.appendLogText("Orders - showSearchPopup() - Popup search button clicked - To find " +
                            "the order with order# " + orderIdText.getText().toString().trim());
                    // The search uses the trimmed text.
                    goToDetailBySearch(filterPopup, orderIdText.getText().toString().trim());
                } else {
                    Helper.appendLogText("Orders - showSearchPopup() - Search field is empty " +
                            "- User can see a message in toast now \" Please Enter Order Id. \"");
                    Toast.makeText(Order.this, "Please Enter Order Id.", Toast.LENGTH_SHORT).show();
                }
            });

            cancelBtn.setOnClickListener(v -> {
                Helper.appendLogText("Orders - showSearchPopup() - Popup cancel button clicked " +
                        "- Popup is closed/dismissed.");
                filterPopup.dismiss();
            });
        } catch (Exception e) {
            Helper.appendLogText("Orders - showSearchPopup() - Exception " + Helper.getStackTrace(e));
            e.printStackTrace();
            Log.wtf("Order -> showSearchPopup -> ExceptionMessage -> ", e.getMessage());
        }
    }

    private void showSendEmailPopup(int orderIdEmail, String email, ProgressBar progressBar) {
        String cEmail = "Email N/A";
        if (email != null && !(email.trim().isEmpty()))
            cEmail = email.trim();

        Helper.appendLogText("Orders - showSendEmailPopup() called - Email Popup to send email " +
                "notification to customer at " + cEmail + " for the order#" + orderIdEmail);
        try {
            // This reuses the order search layout. The heading, hint, input type and button text
            // are rewritten below to turn it into an email form.
            final View inflatedView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.order_search_popup, null, false);

            DisplayMetrics displayMetrics = this.getApplicationContext().getResources().getDisplayMetrics();
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;

            final PopupWindow filterPopup = new PopupWindow(inflatedView, width, height, true);

            filterPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            filterPopup.setOutsideTouchable(false);
            filterPopup.setOutsideTouchable(true);
            filterPopup.showAtLocation(inflatedView, Gravity.CENTER, 0, 0);

            Helper.appendLogText("Orders - showSendEmailPopup() - Email popup is now visible to user.");

            filterPopup.getContentView().setFocusableInTouchMode(true);
            filterPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        Helper.appendLogText("Orders - showSendEmailPopup() - Popup is closed/dismissed," +
                                " because user pressed the device back button");
                        filterPopup.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            TextView heading = inflatedView.findViewById(R.id.idOrderSearchHeadingText);
            heading.setText("Email to notify the customer");
            EditText emailET = inflatedView.findViewById(R.id.idOrderSearchPopupIdText);
            emailET.setHint("Enter customer email");
            emailET.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            TextView doneBtn = inflatedView.findViewById(R.id.idOrderSearchPopupSearchBtn);
            doneBtn.setText("Done");
            TextView cancelBtn = inflatedView.findViewById(R.id.idOrderSearchPopupCancelBtn);

            // When an email exists it is prefilled untrimmed. cEmail above is used only in the log
            // line.
            if (email != null && !(email.trim().isEmpty())) {
                emailET.setText(email);
                Helper.appendLogText("Orders - showSendEmailPopup() - Email found - " +
                        "User can see " + email.trim() + " in the popup email field by default.");
            } else {
                emailET.setText("");
                Helper.appendLogText("Orders - showSendEmailPopup() - Email not found - " +
                        "User can see popup email field as empty.");
            }

            doneBtn.setOnClickListener(v -> {
                Helper.appendLogText("Orders - showSendEmailPopup() - Email popup - Done Button Clicked.");
                if (!(emailET.getText().toString().trim().isEmpty())) {
                    if (Helper.isEmailValid(emailET.getText().toString().trim())) {
                        Helper.appendLogText("Orders - showSendEmailPopup() - Email popup - " +
                                "Entered email format is correct now starting sendEmail().");
                        Helper.appendLogText("Orders - showSendEmailPopup() - Email popup is dismissed now.");
                        // The popup closes only after sendEmail() starts with a non-empty address
                        // that passes Helper.isEmailValid. Empty or invalid input keeps it open
                        // and shows a toast.
                        sendEmail(orderIdEmail, emailET.getText().toString().trim(), progressBar);
                        filterPopup.dismiss();
                    } else {
                        Helper.appendLogText("Orders - showSendEmailPopup() - Email popup - Entered email address format is not valid.");
                        Toast.makeText(Order.this, "Please Enter Valid Email.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Helper.appendLogText("Orders - showSendEmailPopup() - Email popup - email field is empty ATM " +
                            "- user can see toast message now - Please Enter Customer Email.");
                    Toast.makeText(Order.this, "Please Enter Customer Email.", Toast.LENGTH_SHORT).show();
                }
            });

            cancelBtn.setOnClickListener(v -> {
                Helper.appendLogText("Orders - showSendEmailPopup() - Popup cancel button clicked " +
                        "- Popup is closed/dismissed.");
                // Cancel hides the caller's progress bar, which may be null. The Done path leaves
                // the bar for sendEmail() to manage.
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);

                filterPopup.dismiss();
            });
        } catch (Exception e) {
            Helper.appendLogText("Orders - showSendEmailPopup() - Exception " + Helper.getStackTrace(e));
            e.printStackTrace();
            Log.wtf("Order -> showSendEmailPopup -> ExceptionMessage -> ", e.getMessage());
        }
    }

    private void goToDetailBySearch(PopupWindow filterPopup, String orderId) {
        // The brand id and the entered order id are both inserted into the path as they are.
        String url = "/api/Order/IsOrderIdExists/" + session.getBrandId() + "/" + orderId;
        Helper.appendLogText("Orders - goToDetailBySearch() called. \nAPI called with URL -> " + url);
        networkManager.jsonObjectRequest(null, url, Request.Method.GET,
                new NetworkCallback() {
                    @Override
                    public void onSuccess(String result) {
                        Helper.appendLogText("Orders - goToDetailBySearch() - onSuccess()");
                        try {
                            JSONObject obj = new JSONObject(result);
                            JSONObject status = obj.getJSONObject("Info");
                            int responseStatus = status.getInt("Status");
                            if (responseStatus == 200) {
                                Helper.appendLogText("Orders - goToDetailBySearch() - onSuccess() - Status 200");
                                String orderStatus = obj.getString("OrderStatus");
                                String orderDeliveryTime = obj.getString("DeliveryTime");
                                // The search popup is dismissed only on a 200 status or a parse
                                // failure. A non-200 status or a network error leaves it open, so
                                // another id can be tried.
                                filterPopup.dismiss();
                                Helper.appendLogText("Orders - goToDetailBySearch() - Searched order# " + orderId + " From API result " +
                                        "- Status is \"" + orderStatus + " \" and Delivery Time is \"" + orderDeliveryTime + "\"");
                                Helper.appendLogText("Orders - goToDetailBySearch() - Search popup is dismissed now.");
                                Helper.appendLogText("Orders - goToDetailBySearch() - Redirecting to \"OrderDetail\" " +
                                        "Activity now for order# " + orderId);
                                // OrderId goes as a String extra, with the order status under
                                // "Tag" and the delivery time under "OrderDeliveryTime". Renaming
                                // any key changes what OrderDetail receives.
                                startActivity(new Intent(Order.this, OrderDetail.class)
                                        .putExtra("OrderId", orderId)
                                        .putExtra("Tag", orderStatus)
                                        .putExtra("OrderDeliveryTime", orderDeliveryTime));
                            } else {
                                Helper.appendLogText("Orders - goToDetailBySearch() - onSuccess() - Status NOT 200 - User can see " +
                                        "toast message now - Sorry, Order does not exist.");
                                Toast.makeText(Order.this, "Sorry, Order does not exist.", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Helper.appendLogText("Orders - goToDetailBySearch() - Exception " + Helper.getStackTrace(e));
                            Helper.appendLogText("Orders - goToDetailBySearch() - Search popup is dismissed now.");
                            e.printStackTrace();
                            Toast.makeText(Order.this, "Something went wrong, Please try again.", Toast.LENGTH_SHORT).show();
                            filterPopup.dismiss();
                        }
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        Helper.appendLogText("Orders - goToDetailBySearch() - onError(VolleyError volleyError) - " +
                                " Network Error.");
                        Toast.makeText(Order.this, "Network error, Please try again.", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    // METHOD TO SHOW ARCHIVE ALL ORDER CONFIRMATION POPUP
    private void showArchiveOrRemoveOrderPopUp(String popUpName){
        // Shows a yes/no popup and archives all orders for the current status field on yes.
        Helper.appendLogText("Orders - showArchiveAllOrderPopUp() called for confirmation - To Archive all orders(s)");
        try {
            // Initializing the popup layout views and setting onclick listeners
            LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
            // inflating our xml layout in view
            View popUpView = layoutInflater.inflate(R.layout.decline_noshow_confirmation_popup_layout, null, false);

            // Getting device width and height
            Resources resources = this.getApplicationContext().getResources();
            DisplayMetrics metrics = resources.getDisplayMetrics();
            int deviceWidth = metrics.widthPixels; // (device width)
            int deviceHeight = metrics.heightPixels; // (device height)
            // Initializing popup window
            final PopupWindow filterPopup = new PopupWindow(popUpView, deviceWidth, deviceHeight, true);
            // Overrides the height given to the constructor, so the popup fills its parent rather
            // than using the raw pixel height.
            filterPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            filterPopup.setOutsideTouchable(false);
            // Only this later call takes effect, so the popup is left outside-touchable.
            filterPopup.setOutsideTouchable(true);
            filterPopup.showAtLocation(popUpView, Gravity.CENTER, 0, 0);
            Helper.appendLogText("Orders - showArchiveAllOrderPopUp() - Confirmation popup is now visible.");


            // adding key listener
            filterPopup.getContentView().setFocusableInTouchMode(true);
            filterPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        Helper.appendLogText("Orders - showArchiveAllOrderPopUp() - Confirmation Popup is now cancel/dismiss - because user clicked device back button");
                        filterPopup.dismiss();
                        // Consuming the back key keeps it from reaching the activity, so back
                        // closes only the popup.
                        return true;
                    }
                    return false;
                }
            });

            // Initializing popup layout views and adding listeners to them
            TextView headingTextView = (TextView) popUpView.findViewById(R.id.idDeclineOrNoShowConfirmationHeadingTextView);
            TextView yesButton = (TextView) popUpView.findViewById(R.id.idDeclineOrNoShowConfirmationYesBtn);
            TextView noButton = (TextView) popUpView.findViewById(R.id.idDeclineOrNoShowConfirmationNoBtn);
            // Any popUpName other than Archive or Remove keeps the heading text from the layout.
            if (popUpName.equals("Archive"))
                headingTextView.setText("Are you sure to archive all orders ?");
            else if (popUpName.equals("Remove"))
                headingTextView.setText("Are you sure to remove all order ?");


            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Helper.appendLogText("Orders - showArchiveAllOrderPopUp() - Confirmation popup yes button clicked - popup is now cancel/dismiss");
                    // Reads the status field at click time, so the filter in force when yes is
                    // pressed is the one archived. The Archive and Remove headings both lead to
                    // this same call.
                    archiveAllOrders(status);
                    // The request is already queued when the popup closes, so dismissing does not
                    // cancel it.
                    filterPopup.dismiss();
                }
            });
            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Helper.appendLogText("Orders - showArchiveAllOrderPopUp() - Confirmation popup no button clicked - popup is now cancel/dismiss");
                    filterPopup.dismiss();
                }
            });
        } catch (Exception e) {
            Helper.appendLogText("Orders - showArchiveAllOrderPopUp() - Exception "+Helper.getStackTrace(e));
            e.printStackTrace();
            Log.wtf("Order -> showArchiveOrRemoveOrderPopUp -> ExceptionMessage -> ",e.getMessage());
        }
    }

    // METHOD TO SHOW COMPLETE ALL ORDER CONFIRMATION POPUP
    private void showCompleteAllOrderPopUp(){
        // Shows a yes/no popup and, on yes, completes all confirmed orders for the brand.
        Helper.appendLogText("Orders - showCompleteAllOrderPopUp() called for confirmation - To Complete all orders(s)");
        try {
            // Initializing the popup layout views and setting onclick listeners
            LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
            // inflating our xml layout in view
            View popUpView = layoutInflater.inflate(R.layout.decline_noshow_confirmation_popup_layout, null, false);

            // Getting device width and height
            Resources resources = this.getApplicationContext().getResources();
            DisplayMetrics metrics = resources.getDisplayMetrics();
            int deviceWidth = metrics.widthPixels; // (device width)
            int deviceHeight = metrics.heightPixels; // (device height)
            // Initializing popup window
            final PopupWindow filterPopup = new PopupWindow(popUpView, deviceWidth, deviceHeight, true);
            filterPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            filterPopup.setOutsideTouchable(false);
            filterPopup.setOutsideTouchable(true);
            filterPopup.showAtLocation(popUpView, Gravity.CENTER, 0, 0);
            Helper.appendLogText("Orders - showCompleteAllOrderPopUp() - Confirmation popup is now visible.");


            // adding key listener
            filterPopup.getContentView().setFocusableInTouchMode(true);
            filterPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        Helper.appendLogText("Orders - showCompleteAllOrderPopUp() - Confirmation Popup is now cancel/dismiss - because user clicked device back button");
                        filterPopup.dismiss();
                        return true;
                    }
                    return false;
                }
            });

            // Initializing popup layout views
            TextView headingTextView = (TextView) popUpView.findViewById(R.id.idDeclineOrNoShowConfirmationHeadingTextView);
            TextView yesButton = (TextView) popUpView.findViewById(R.id.idDeclineOrNoShowConfirmationYesBtn);
            TextView noButton = (TextView) popUpView.findViewById(R.id.idDeclineOrNoShowConfirmationNoBtn);
            headingTextView.setText("Are you sure to complete all confirmed orders ?");


            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Helper.appendLogText("Orders - showCompleteAllOrderPopUp() - Confirmation popup yes button clicked - popup is now cancel/dismiss");
                    // Runs before the popup closes. The progress dialog it opens is independent of
                    // this popup.
                    completeAllOrders();// Completing all confirmed orders
                    filterPopup.dismiss();
                }
            });
            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Helper.appendLogText("Orders - showCompleteAllOrderPopUp() - Confirmation popup no button clicked - popup is now cancel/dismiss");
                    filterPopup.dismiss();
                }
            });
        } catch (Exception e) {
            Helper.appendLogText("Orders - showCompleteAllOrderPopUp() - Exception "+Helper.getStackTrace(e));
            e.printStackTrace();
            Log.wtf("Order -> showCompleteAllOrderPopUp -> ExceptionMessage -> ",e.getMessage());
        }
    }

    /**
     * Posts one bulk archive request, then reloads the order list and, when dine-in is enabled,
     * the dine-in list. On a network error it only shows a toast, and no list is reloaded.
     */
    private void archiveAllOrders(final String status){
        Helper.appendLogText("Order - archiveAllOrders() called.");
        String orderStatus = status;
        // When the list shows accepted and completed orders together, only completed ones are sent
        // for archiving. Any other status goes to the server unchanged.
        if (orderStatus.equals("Accepted,Completed"))
            orderStatus = "Completed";
        // Not cancelable, so it blocks the screen until one of the network callbacks below
        // dismisses it.
        final ProgressDialog progressDialog = ProgressDialog.show(this,"", "Wait",false, false);
        boolean archiveEPosOrders = !this.checkSeparateEposSectionEnabling();
        // The boolean is appended as text. For example, with a BrandId of 12 and the combined
        // filter the path reads /api/Order/eraseAllOrders/12/Completed/true. EPOS orders are
        // included only while the separate EPOS section is off.
        final String url = "/api/Order/eraseAllOrders/" + this.merchantSession.get("BrandId")+"/"+orderStatus+"/"+archiveEPosOrders;
        Helper.appendLogText("Order - archiveAllOrders() \nAPI called with URL -> "+url);
        this.networkManager.jsonObjectRequest(null, url, Request.Method.POST, new NetworkCallback() {
            @Override
            public void onSuccess(String response) {
                Helper.appendLogText("Order - archiveAllOrders() - onSuccess()");
                // Dismissal is guarded so a failure here, such as the activity window already
                // being gone, still lets the lists reload.
                try{
                    if (progressDialog != null && progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                // Showing all orders after archiving them
                showAllOrders(status);
                // Dine-in orders are reloaded only when that feature is on.
                if (checkDineInEnabling())
                    showAllDineInOrders();
            }
            @Override
            public void onError(VolleyError volleyError) {
                Helper.appendLogText("Order - archiveAllOrders() - onError(VolleyError volleyError) - Network Error.");
                Toast.makeText(getApplicationContext(),"Something went wrong, try again.",Toast.LENGTH_SHORT).show();
                try{
                    if (progressDialog != null && progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Posts one bulk complete request for the brand. The lists are reloaded only on success.
     */
    private void completeAllOrders(){
        Helper.appendLogText("Order - completeAllOrders() called.");
        final ProgressDialog progressDialog = ProgressDialog.show(this,"", "Wait",false, false);
        // True only when the separate EPOS section is off and the session flag is on. Either
        // condition alone sends false.
        boolean completeAllEposOrders = !this.checkSeparateEposSectionEnabling() && this.session.getCompleteAllEposOrdersEnabled();
        // With a BrandId of 12 and EPOS completion allowed, the path reads
        // /api/Order/completeAllOrders/12/true.
        final String url = "/api/Order/completeAllOrders/" + this.merchantSession.get("BrandId")+"/"+completeAllEposOrders;
        Helper.appendLogText("Order - completeAllOrders() \nAPI called with URL -> "+url);
        this.networkManager.jsonObjectRequest(null, url, Request.Method.POST, new NetworkCallback() {
            @Override
            public void onSuccess(String response) {
                Helper.appendLogText("Order - completeAllOrders() - onSuccess()");
                try{
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                // Showing all orders
                showAllOrders(status);
                if (checkDineInEnabling())
                    showAllDineInOrders();// Showing dine in orders
            }
            @Override
            public void onError(VolleyError volleyError) {
                Helper.appendLogText("Order - archiveAllOrders() - onError(VolleyError volleyError) - Network Error.");
                Toast.makeText(getApplicationContext(),"Something went wrong, try again.",Toast.LENGTH_SHORT).show();
                try{
                    if (progressDialog != null && progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * EPOS counterpart of the archive popup. The heading rules are the same, but yes archives with
     * the EPOS status field.
     */
    private void showArchiveOrRemoveEposOrderPopUp(String popUpName){
        Helper.appendLogText("Orders - showArchiveOrRemoveEposOrderPopUp() called for confirmation - To Archive all orders(s)");
        try {
            // Initializing the popup layout views and setting onclick listeners
            LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
            // inflating our xml layout in view
            View popUpView = layoutInflater.inflate(R.layout.decline_noshow_confirmation_popup_layout, null, false);

            // Getting device width and height
            Resources resources = this.getApplicationContext().getResources();
            DisplayMetrics metrics = resources.getDisplayMetrics();
            int deviceWidth = metrics.widthPixels; // (device width)
            int deviceHeight = metrics.heightPixels; // (device height)
            // Initializing popup window
            final PopupWindow filterPopup = new PopupWindow(popUpView, deviceWidth, deviceHeight, true);
            filterPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            filterPopup.setOutsideTouchable(false);
            filterPopup.setOutsideTouchable(true);
            filterPopup.showAtLocation(popUpView, Gravity.CENTER, 0, 0);
            Helper.appendLogText("Orders - showArchiveOrRemoveEposOrderPopUp() - Confirmation popup is now visible.");


            // adding key listener
            filterPopup.getContentView().setFocusableInTouchMode(true);
            filterPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        Helper.appendLogText("Orders - showArchiveOrRemoveEposOrderPopUp() - Confirmation Popup is now cancel/dismiss - because user clicked device back button");
                        filterPopup.dismiss();
                        return true;
                    }
                    return false;
                }
            });

            // Initializing popup layout views and adding listeners to them
            TextView headingTextView = (TextView) popUpView.findViewById(R.id.idDeclineOrNoShowConfirmationHeadingTextView);
            TextView yesButton = (TextView) popUpView.findViewById(R.id.idDeclineOrNoShowConfirmationYesBtn);
            TextView noButton = (TextView) popUpView.findViewById(R.id.idDeclineOrNoShowConfirmationNoBtn);
            if (popUpName.equals("Archive"))
                headingTextView.setText("Are you sure to archive all orders ?");
            else if (popUpName.equals("Remove"))
                headingTextView.setText("Are you sure to remove all order ?");


            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Helper.appendLogText("Orders - showArchiveOrRemoveEposOrderPopUp() - Confirmation popup yes button clicked - popup is now cancel/dismiss");
                    // Uses eposOrders_status, which starts as Accepted, rather than the status
                    // field used by the regular list.
                    archiveAllEposOrders(eposOrders_status);
                    filterPopup.dismiss();
                }
            });
            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Helper.appendLogText("Orders - showArchiveOrRemoveEposOrderPopUp() - Confirmation popup no button clicked - popup is now cancel/dismiss");
                    filterPopup.dismiss();
                }
            });
        } catch (Exception e) {
            Helper.appendLogText("Orders - showArchiveOrRemoveEposOrderPopUp() - Exception "+Helper.getStackTrace(e));
            e.printStackTrace();
            Log.wtf("Order -> showArchiveOrRemoveEposOrderPopUp -> ExceptionMessage -> ",e.getMessage());
        }
    }
    /**
     * EPOS counterpart of the complete popup. Yes calls the EPOS completion instead of the regular
     * one.
     */
    private void showCompleteAllEposOrderPopUp(){
        Helper.appendLogText("Orders - showCompleteAllEposOrderPopUp() called for confirmation - To Complete all EPOS orders(s)");
        try {
            // Initializing the popup layout views and setting onclick listeners
            LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
            // inflating our xml layout in view
            View popUpView = layoutInflater.inflate(R.layout.decline_noshow_confirmation_popup_layout, null, false);

            // Getting device width and height
            Resources resources = this.getApplicationContext().getResources();
            DisplayMetrics metrics = resources.getDisplayMetrics();
            int deviceWidth = metrics.widthPixels; // (device width)
            int deviceHeight = metrics.heightPixels; // (device height)
            // Initializing popup window
            final PopupWindow filterPopup = new PopupWindow(popUpView, deviceWidth, deviceHeight, true);
            filterPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            filterPopup.setOutsideTouchable(false);
            filterPopup.setOutsideTouchable(true);
            filterPopup.showAtLocation(popUpView, Gravity.CENTER, 0, 0);
            Helper.appendLogText("Orders - showCompleteAllEposOrderPopUp() - Confirmation popup is now visible.");


            // adding key listener
            filterPopup.getContentView().setFocusableInTouchMode(true);
            filterPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        Helper.appendLogText("Orders - showCompleteAllEposOrderPopUp() - Confirmation Popup is now cancel/dismiss - because user clicked device back button");
                        filterPopup.dismiss();
                        return true;
                    }
                    return false;
                }
            });

            // Initializing popup layout views and adding listeners to them
            TextView headingTextView = (TextView) popUpView.findViewById(R.id.idDeclineOrNoShowConfirmationHeadingTextView);
            TextView yesButton = (TextView) popUpView.findViewById(R.id.idDeclineOrNoShowConfirmationYesBtn);
            TextView noButton = (TextView) popUpView.findViewById(R.id.idDeclineOrNoShowConfirmationNoBtn);
            headingTextView.setText("Are you sure to complete all orders ?");


            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Helper.appendLogText("Orders - showCompleteAllEposOrderPopUp() - Confirmation popup yes button clicked - popup is now cancel/dismiss");
                    completeAllEposOrders();
                    filterPopup.dismiss();
                }
            });
            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Helper.appendLogText("Orders - showCompleteAllEposOrderPopUp() - Confirmation popup no button clicked - popup is now cancel/dismiss");
                    filterPopup.dismiss();
                }
            });
        } catch (Exception e) {
            Helper.appendLogText("Orders - showCompleteAllEposOrderPopUp() - Exception "+Helper.getStackTrace(e));
            e.printStackTrace();
            Log.wtf("Order -> showCompleteAllEposOrderPopUp -> ExceptionMessage -> ",e.getMessage());
        }
    }
    // METHOD FOR OPENING ENTER PIN POP UP
    private void showEnterPinPopup(){
        // Asks for a pin and opens the order history with a role tag when it matches the stored
        // admin or assistant pin. A wrong or blank pin leaves the popup open with an error
        // message.
        try{
            // Initializing the popup layout views and setting onclick listeners
            LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
            // inflating our xml layout in view
            View popUpView = layoutInflater.inflate(com.pritano.business.R.layout.order_history_enter_pin_popup, null, false);

            // Getting device width and height
            Resources resources = this.getApplicationContext().getResources();
            DisplayMetrics metrics = resources.getDisplayMetrics();
            int deviceWidth = metrics.widthPixels; // (device width)
            int deviceHeight = metrics.heightPixels; // (device height)
            // Initializing popup window
            enterPinPopup = new PopupWindow(popUpView,deviceWidth,deviceHeight,true);
            enterPinPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            enterPinPopup.setOutsideTouchable(false);
            enterPinPopup.setOutsideTouchable(true);
            enterPinPopup.showAtLocation(popUpView, Gravity.CENTER,0,0);


            // Applying key listener
            enterPinPopup.getContentView().setFocusableInTouchMode(true);
            enterPinPopup.getContentView().setOnKeyListener((v, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // The isShowing check makes a back key that arrives after dismissal do
                    // nothing. It is still consumed.
                    if (enterPinPopup != null && enterPinPopup.isShowing()){
                        enterPinPopup.dismiss();
                    }
                    return true;
                }
                return false;
            });

            // Initializing views of popup
            TextView headingTv = popUpView.findViewById(R.id.idEnterPinPopUpHeadingText);
            RadioGroup radioGroup = popUpView.findViewById(R.id.idEnterPinPopUpRadioGroup);
            RadioButton admin = (RadioButton) popUpView.findViewById(R.id.idEnterPinPopUpAdminRadioBtn);
            RadioButton assistant = (RadioButton) popUpView.findViewById(R.id.idEnterPinPopUpAssistantRadioBtn);
            EditText enterPinEdt = (EditText) popUpView.findViewById(R.id.idEnterPinPopUpEnterPinEt);
            TextView errorTV = (TextView) popUpView.findViewById(R.id.idEnterPinPopUpErrorTv);
            errorTV.setVisibility(View.GONE);
            TextView doneBtn = (TextView) popUpView.findViewById(R.id.idEnterPinPopUpDoneBtn);
            TextView cancelBtn = (TextView) popUpView.findViewById(R.id.idEnterPinPopUpCancelBtn);


            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                }
            });

            doneBtn.setOnClickListener(v -> {
                try{
                    // removing error msg (if any)
                    errorTV.setVisibility(View.GONE);
                    errorTV.setText("");
                    String enteredPin = enterPinEdt.getText().toString();
                    // A blank or whitespace-only entry shows a prompt instead of being compared
                    // with the stored pins.
                    if (enteredPin != null && !enteredPin.trim().isEmpty()){
                        // if pin is not empty
                        // getting session pin for admin and assistance
                        String adminPin = session.getMasterPin().trim();
                        String assistancePin = session.getAssistantPin().trim();
                        // Both sides are trimmed before comparing. The admin pin is checked first,
                        // so if both stored pins are equal the history opens with the admin tag.
                        if (enteredPin.trim().equals(adminPin)){
                            String AUTH_TAG = "admin";
                            if (enterPinPopup != null && enterPinPopup.isShowing()){
                                enterPinPopup.dismiss();
                            }
                            // OrderHistoryActivity receives the role through the AUTH_TAG extra:
                            // admin here, assistant below.
                            startActivity(new Intent(this, OrderHistoryActivity.class).putExtra("AUTH_TAG",AUTH_TAG));
                        }else if (enteredPin.trim().equals(assistancePin)){
                            if (enterPinPopup != null && enterPinPopup.isShowing()){
                                enterPinPopup.dismiss();
                            }
                            startActivity(new Intent(this, OrderHistoryActivity.class).putExtra("AUTH_TAG","assistant"));
                        }else {
                            // if user entered wrong pin
                            errorTV.setVisibility(View.VISIBLE);
                            // The popup stays open so another pin can be tried. The next press of
                            // done hides this message first.
                            errorTV.setText("You entered wrong pin.");
                        }
                    }else{
                        // if pin is empty
                        errorTV.setText("Please enter your pin.");
                        errorTV.setVisibility(View.VISIBLE);
                    }
                }catch (Exception e){
                    // Any failure while checking the pin closes the popup instead of leaving it
                    // open with no feedback.
                    if (enterPinPopup != null && enterPinPopup.isShowing()){
                        enterPinPopup.dismiss();
                    }
                    e.printStackTrace();
                }
            });

            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (enterPinPopup != null && enterPinPopup.isShowing()){
                        enterPinPopup.dismiss();
                    }
                }
            });
        }catch (Exception e){
            // If building the popup fails after it was shown, it is closed rather than left half
            // set up.
            if (enterPinPopup != null && enterPinPopup.isShowing()){
                enterPinPopup.dismiss();
            }
            e.printStackTrace();
            Log.wtf("Order -> showEnterPinPopup() -> ExceptionMessage -> ",e.getMessage());
        }
    }

    /**
     * The parameter shadows the status field, so the refresh in onSuccess reloads the list for the
     * status just archived, not the field's value.
     */
    private void archiveAllEposOrders(String status) {
        Helper.appendLogText("Order - archiveAllEposOrders() called.");
        String order_status = status;
        // This local dialog shadows the progressDialog field. It is not cancelable, so only the
        // callbacks below close it.
        ProgressDialog progressDialog = ProgressDialog.show(Order.this, "", "Wait", false, false);
        // The brand id comes from the merchant session map. If the key is absent, the
        // concatenation puts "null" into the path.
        String businessApi = "/api/Order/eraseAllBusinessOrders/" + merchantSession.get("BrandId") + "/" + order_status;
        Helper.appendLogText("Order - archiveAllEposOrders() \nAPI called with URL -> " + businessApi);
        Log.wtf("Order -> archiveAllEposOrders(String status) -> url -> ", businessApi);
        networkManager.jsonObjectRequest(null, businessApi, Request.Method.POST, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                Helper.appendLogText("Order - archiveAllEposOrders() - onSuccess()");
                try {
                    JSONObject response = new JSONObject(result);
                    Log.wtf("Order -> archiveAllEposOrders(String status) -> onSuccess(String result) -> result -> ", response + "");
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // populate orders list with updated list
                showAllOrders(status);

                // The EPOS and dine-in sections are reloaded only when they are shown. Otherwise
                // only the main list is refreshed.
                if (session.getShowAllEposOrdersInSeparateMiddleSection())
                    showAllEPOSOrders(eposOrders_status);

                if (checkDineInEnabling())
                    showAllDineInOrders();


            }

            @Override
            public void onError(VolleyError volleyError) {
                Log.wtf("Order -> archiveAllEposOrders(String status) -> onError(VolleyError volleyError) -> volleyError.getMessage() -> ", volleyError.getMessage());
                Helper.appendLogText("Order - archiveAllEposOrders() - onError(VolleyError volleyError) - Network Error.");
                // something went wrong with the request
                Toast.makeText(getApplicationContext(), "" + "Something went wrong, try again.", Toast.LENGTH_SHORT).show();
                try {
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Unlike archiveAllEposOrders, this takes no status. The refresh below reads the status field,
     * which starts as an empty string.
     */
    private void completeAllEposOrders() {
        Helper.appendLogText("Order - completeAllEposOrders() called.");

        // This dialog is local and not cancelable, as in archiveAllEposOrders.
        ProgressDialog progressDialog = ProgressDialog.show(Order.this, "", "Wait", false, false);
        String businessApi = "/api/Order/completeAllBusinessOrders/" + merchantSession.get("BrandId");
        Helper.appendLogText("Order - completeAllEposOrders() \nAPI called with URL -> " + businessApi);
        Log.wtf("Order -> completeAllEposOrders(String status) -> url -> ", businessApi);
        networkManager.jsonObjectRequest(null, businessApi, Request.Method.POST, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                Helper.appendLogText("Order - completeAllEposOrders() - onSuccess()");
                try {
                    JSONObject response = new JSONObject(result);
                    Log.wtf("Order -> completeAllEposOrders(String status) -> onSuccess(String result) -> result -> ", response + "");
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // populate orders list with updated list
                showAllOrders(status);

                if (session.getShowAllEposOrdersInSeparateMiddleSection())
                    showAllEPOSOrders(eposOrders_status);

                if (checkDineInEnabling())
                    showAllDineInOrders();


            }

            @Override
            public void onError(VolleyError volleyError) {
                Log.wtf("Order -> archiveAllEposOrders(String status) -> onError(VolleyError volleyError) -> volleyError.getMessage() -> ", volleyError.getMessage());
                Helper.appendLogText("Order - archiveAllEposOrders() - onError(VolleyError volleyError) - Network Error.");
                // something went wrong with the request
                Toast.makeText(getApplicationContext(), "" + "Something went wrong, try again.", Toast.LENGTH_SHORT).show();
                try {
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Starts one SearchStartTask per wired interface. Bluetooth is left out, unlike the manual
     * searchPrinter.
     */
    private void autoDiscoverPrinters() {
        Helper.appendLogText("Order - autoDiscoverPrinters() called.");
        // If either printer has no saved settings, the getter call on null throws. The catch
        // swallows it, and discovery goes ahead.
        try {
            // skip discovery when both printers are Epson
            PrinterSettingModel settingModel = printSettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId());
            PrinterSettingModel settingModel2 = print2SettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId());
            if (settingModel.getPREF_KEY_PRINTER_SETTINGS_JSON().equals("epson") && settingModel2.getPREF_KEY_PRINTER_SETTINGS_JSON().equals("epson")) {
                Helper.appendLogText("Order - autoDiscoverPrinters() - \"IT IS EPSON ON BOTH PRINTERS\"");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Each prefix gets its own task instance, since one task object is executed once per
            // search.
            String[] strArray = {"TCP:", "USB:"};
            Helper.appendLogText("Order - autoDiscoverPrinters() - Printer types to be find \"TCP/ETHERNET, USB\"");
            for (String tempString : strArray) {
                Helper.appendLogText("Order - autoDiscoverPrinters() - Searching printers for " + tempString);
                SearchStartTask searchTask = new SearchStartTask();
                searchTask.execute(tempString);
            }
        } catch (Exception e) {
            Helper.appendLogText("Order - autoDiscoverPrinters() - Exception " + Helper.getStackTrace(e));
            e.printStackTrace();
            Log.wtf("autoDiscoverPrinters -> ", "catch (Exception e) -> " + e.getMessage());
        }
    }

    /**
     * Manual search over TCP, USB and Bluetooth, one SearchTask per interface.
     */
    private void searchPrinter() {
        try {
            String[] strArray = {"TCP:", "USB:", "BT:"};
            for (String tempString : strArray) {
                SearchTask searchTask = new SearchTask();
                searchTask.execute(tempString);
            }
            // The spinner goes into the field, not a local, so code outside this method can
            // dismiss it. It is not cancelable, so it stays until then.
            progressDialog = new ProgressDialog(Order.this);
            progressDialog.setMessage("Communicating...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("Order -> searchPrinter -> ExceptionMessage -> ", e.getMessage());
        }
    }

    /**
     * Shows every found port grouped by interface. Picking one registers it to the printer chosen
     * by printerNumber and closes the popup. Null lists throw into the catch after the popup is
     * already on screen.
     */
    private void showPrinterListPopup(List<PortInfo> listWIFI, List<PortInfo> listUSB,
                                      List<PortInfo> listBlueTooth) {
        try {
            final PopupWindow filterPopup;
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View customView = layoutInflater.inflate(R.layout.printer_list_popup, null, false);

            DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
            int height = displayMetrics.heightPixels;
            int width = displayMetrics.widthPixels;

            // create the popup window
            filterPopup = new PopupWindow(customView, width, height, true);
            filterPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            filterPopup.setOutsideTouchable(false);
            // show the popup window
            filterPopup.showAtLocation(customView, Gravity.CENTER, 0, 0);
            // The content view must take focus in touch mode so the key listener below receives
            // Back.
            filterPopup.getContentView().setFocusableInTouchMode(true);
            filterPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Back is consumed here so it closes the popup rather than the activity.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        filterPopup.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            TextView heading = customView.findViewById(R.id.idPrinterPopupUpHeading);
            TextView txtWifi = customView.findViewById(R.id.printerWifiText);
            TextView txtBluetooth = customView.findViewById(R.id.printerBlueToothText);
            TextView txtUsb = customView.findViewById(R.id.printerUsbText);
            ListView listViewWIFI = customView.findViewById(R.id.printerWifiList);
            ListView listViewBluetooth = customView.findViewById(R.id.printerBlueToothList);
            ListView listViewUsb = customView.findViewById(R.id.printerUsbList);

            PrinterListAdapter printerListAdapter;

            heading.setText("Select a printer to attach.");

            // All headings start hidden. A section appears only when its list is non-empty, and
            // empty sections get no adapter.
            txtWifi.setVisibility(View.GONE);
            txtBluetooth.setVisibility(View.GONE);
            txtUsb.setVisibility(View.GONE);
            if (listWIFI.size() > 0) {
                txtWifi.setVisibility(View.VISIBLE);
                printerListAdapter = new PrinterListAdapter(Order.this, listWIFI, "TCP");
                listViewWIFI.setAdapter(printerListAdapter);
                listViewWIFI.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int index,
                                            long arg3) {
                        // Each click index maps straight into the list that built that section's
                        // adapter.
                        registerPrinter(listWIFI.get(index));
                        filterPopup.dismiss();
                    }
                });
            }

            if (listUSB.size() > 0) {
                txtUsb.setVisibility(View.VISIBLE);
                printerListAdapter = new PrinterListAdapter(Order.this, listUSB, "USB");
                listViewUsb.setAdapter(printerListAdapter);
                listViewUsb.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int index,
                                            long arg3) {
                        registerPrinter(listUSB.get(index));
                        filterPopup.dismiss();
                    }
                });
            }

            if (listBlueTooth.size() > 0) {
                txtBluetooth.setVisibility(View.VISIBLE);
                printerListAdapter = new PrinterListAdapter(Order.this, listBlueTooth, "BT");
                listViewBluetooth.setAdapter(printerListAdapter);
                listViewBluetooth.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int index,
                                            long arg3) {

                        registerPrinter(listBlueTooth.get(index));
                        filterPopup.dismiss();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("Order -> showPrinterListPopup -> ExceptionMessage -> ", e.getMessage());
        }
    }

    /**
     * Refreshes both printer rows. A null model shows "connect" in green. A saved model shows
     * "model - port" with a red reset button.
     */
    private void addPrinterInfo() {
        try {
            PrinterSettingModel printerSettingModel = printSettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId());

            if (printerSettingModel == null) {
                printerDeviceName.setText(R.string.connect_printer_text);
                printerDeleteBtn.setText(R.string.printer_connect_btn_text);
                printerDeleteBtn.setBackgroundColor(getResources().getColor(R.color.green));
            } else {
                String portName = printerSettingModel.getPrinterSettings().getPortName();
                printerSettingModel.getPrinterSettings().getMacAddress();
                String ModelIndex = printerSettingModel.getPrinterSettings().getModelName();
                printerDeviceName.setText(ModelIndex + " - " + portName);
                printerDeleteBtn.setText(R.string.printer_reset_btn_text);
                printerDeleteBtn.setBackgroundColor(getResources().getColor(R.color.redColor));
            }

            // Both printers share one try, so an exception on printer 1 leaves printer 2's row
            // unchanged.
            printerSettingModel = print2SettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId());

            if (printerSettingModel == null) {
                printer2DeviceName.setText(R.string.connect_printer_text);
                printer2DeleteBtn.setText(R.string.printer_connect_btn_text);
                printer2DeleteBtn.setBackgroundColor(getResources().getColor(R.color.green));
            } else {
                String ModelIndex = printerSettingModel.getPrinterSettings().getModelName();
                String portName = printerSettingModel.getPrinterSettings().getPortName();
                printer2DeviceName.setText(ModelIndex + " - " + portName);
                printer2DeleteBtn.setText(R.string.printer_reset_btn_text);
                printer2DeleteBtn.setBackgroundColor(getResources().getColor(R.color.redColor));
            }

        } catch (Exception e) {
            Helper.appendLogText("orders - addPrinterInfo() - Exception " + Helper.getStackTrace(e));
            e.printStackTrace();
            Log.wtf("Order -> addPrinterInfo -> ExceptionMessage -> ", e.getMessage());
        }
    }

    /**
     * Builds printer settings from the chosen port and saves them as an insert or an update for
     * the current brand, in the table chosen by printerNumber.
     */
    private void registerPrinter(PortInfo portInfo) {
        Helper.appendLogText("orders - autoDiscoverPrinters() - registerPrinter() called.");
        try {
            int mBrandId = session.getBrandId();
            String mPrinterSettingsJson = "pref_key_printer_settings_json";
            String mAllReceiptsSettings = "pref_key_allreceipts_settings";
            int mAllReceiptSettings = 0;
            // The model index is fixed at 2 for every printer found, and port settings are taken
            // for that index whatever model the port reports.
            int mModelIndex = 2;
            // Any port name containing "USB" is stored as plain "USB:", so all USB printers are
            // saved under the same port name.
            String mPortName = portInfo.getPortName().contains("USB") ? "USB:" : portInfo.getPortName();
            String mPortSettings = ModelCapability.getPortSettings(mModelIndex);
            String mMacAddress = portInfo.getMacAddress();
            String mModelName = portInfo.getModelName();
            boolean mCashDrawerOpenActiveHigh = true;
            int mPaperSize = 576;

            // The fully qualified name keeps this apart from the imported Settings type. The local
            // also shadows the settings field.
            com.pritano.business.services.Printer.PrinterSettings settings = new com.pritano.business.services.Printer.PrinterSettings(mModelIndex, mPortName, mPortSettings, mMacAddress,
                    mModelName, mCashDrawerOpenActiveHigh, mPaperSize);

            PrinterSettingModel printerSetting = new PrinterSettingModel(mBrandId, mPrinterSettingsJson, mAllReceiptsSettings, mAllReceiptSettings, settings);

            // The log repeats the values as literals rather than reading the variables above, so
            // changes there must be copied here by hand.
            Helper.appendLogText("orders - autoDiscoverPrinters() - registerPrinter() - Creating printer settings model to be saved in local DB \n\n" +
                    "brandID - " + session.getBrandId() + "\n" +
                    " PREF_KEY_PRINTER_SETTINGS_JSON - " + "pref_key_printer_settings_json" + "\n" +
                    " PREF_KEY_ALLRECEIPTS_SETTINGS - " + "pref_key_allreceipts_settings" + "\n" +
                    " mAllReceiptSettings - " + 0 + "\n" +
                    " mModelIndex - " + "TSP100" + ", \n" +
                    " mPortName - " + (portInfo.getPortName().contains("USB") ? "USB:" : portInfo.getPortName()) + ",\n" +
                    "mPortSettings - ModelCapability.getPortSettings(TSP100), \n" +
                    "mMacAddress - " + portInfo.getMacAddress() + ",\n" +
                    "mModelName - " + portInfo.getModelName() + ", \n" +
                    "mCashDrawerOpenActiveHigh - " + true + " \n" +
                    "mPaperSize - " + 576);

            // A printerNumber other than 1 or 2 saves nothing, yet the toast and refresh below
            // still run.
            switch (printerNumber) {
                case 1:
                    // save to the first printer's local table
                    if (!printSettingLocalDB.checkExistingPrinterSettings(session.getBrandId())) {
                        Helper.appendLogText("orders - autoDiscoverPrinters() - registerPrinter() - printerNumber 1 - Settings newly added in local DB");
                        printSettingLocalDB.addPrinterSettings(printerSetting);
                    } else {
                        Helper.appendLogText("orders - autoDiscoverPrinters() - registerPrinter() - printerNumber 1 - Settings existed so updated in local DB");
                        printSettingLocalDB.updatePrinterSettings(session.getBrandId(), printerSetting);
                    }
                    break;
                case 2:
                    // save to the second printer's local table
                    if (!print2SettingLocalDB.checkExistingPrinterSettings(session.getBrandId())) {
                        Helper.appendLogText("orders - autoDiscoverPrinters() - registerPrinter() - printerNumber 2 - Settings newly added in local DB");
                        print2SettingLocalDB.addPrinterSettings(printerSetting);
                    } else {
                        Helper.appendLogText("orders - autoDiscoverPrinters() - registerPrinter() - printerNumber 2 - Settings existed so updated in local DB");
                        print2SettingLocalDB.updatePrinterSettings(session.getBrandId(), printerSetting);
                    }
                    break;
            }
            Toast.makeText(getApplicationContext(), portInfo.getModelName() + " Attached.", Toast.LENGTH_LONG).show();
            // Re-reads both tables so the labels show what was just saved.
            addPrinterInfo();
        } catch (Exception e) {
            Helper.appendLogText("orders - autoDiscoverPrinters() - registerPrinter() - Exception " + Helper.getStackTrace(e));
            e.printStackTrace();
            Log.wtf("Order -> registerPrinter -> ExceptionMessage -> ", e.getMessage());
        }

    }

    /**
     * The color argument is a color resource id, resolved here to a value for the snackbar
     * background. The DISMISS action text is always white.
     */
    private void showSnackBar(String message, final int color) {
        Helper.showSnackBar(findViewById(R.id.idOrderMainLayout), message,
                "DISMISS", getResources().getColor(R.color.white),
                getResources().getColor(color));
    }

    /**
     * Resets filters and cached order ids, refreshes local config and customer data, then fetches
     * brand order settings. Every failure path clears the cached settings result and closes the
     * activity. Only a Status 200 inside "Info" applies the settings, the tabs and the dine-in,
     * EPOS and busy-mode sections.
     */
    private void getOrderSettings() {

        try {
            // Both filters go back to "all" on every settings load, before the filter views are
            // built from them.
            session.setOrdersDeliveryTypeFilter("all");
            session.setOrdersPaymentTypeFilter("all");
            setUpDeliveryAndPaymentFilters();
            setUpPaymentFiltersOnEposOrders();

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // These three steps share one try. If one throws, the steps after it are skipped, but
            // the settings fetch below still runs.
            MyFirebaseMessagingService.firebaseTempOrderIds.clear();
            getFirebaseNotificationToken();
            SyncAutoPrintingOrders.syncAutoPrintTempOrderIds.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Each helper call has its own try, so a failure here is only logged and does not stop
            // the settings request.
            Log.wtf("getOrderSettings ---> ", "new Helper().updateOrderConfigLocally(); Called.");
            new Helper().updateOrderConfigLocally(Order.this);
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("getOrderSettings ---> ", "new Helper().updateOrderConfigLocally(); Exception -> " + e.getMessage());
        }


        try {
            Log.wtf("getOrderSettings ---> ", "new Helper().getAllRegisteredCustomersList(); Called.");
            new Helper().getAllRegisteredCustomersList(Order.this, session);
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("getOrderSettings ---> ", "new Helper().updateOrderConfigLocally(); Exception -> " + e.getMessage());
        }

        Helper.appendLogText("orders - getOrderSettings() called.");

        try {

            // The callbacks dismiss this local dialog, not the field of the same name. It cannot
            // be cancelled, so the screen stays blocked until a callback dismisses it.
            final ProgressDialog progressDialog = new ProgressDialog(Order.this);
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(false);
            progressDialog.setMessage("please wait, retrieving settings ....");
            progressDialog.show();

            // The brand id comes from the merchant session. A missing value is concatenated as the
            // text "null".
            String url = "/api/BrandSetting/getOrderandReservation/" + merchantSession.get("BrandId");
            Helper.appendLogText("orders - getOrderSettings() API called. \n URL -> " + url);
            networkManager.jsonObjectRequest(null, url, Request.Method.GET, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {

                    Helper.appendLogText("orders - getOrderSettings() - onSuccess()");
                    Log.wtf("getOrderSettings ---> ", "Result of the API ----> " + result);

                    //region ----------- Dismiss Progress Dialog -----------
                    try {
                        // The dialog is dismissed before parsing, so it closes whether or not the
                        // settings below apply.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //endregion ----------- Dismiss Progress Dialog -----------

                    try {

                        // Malformed JSON or a missing "Info" object throws here. The outer catch
                        // then clears the cache and closes the activity.
                        JSONObject obj = new JSONObject(result);

                        JSONObject infoObj = obj.getJSONObject("Info");
                        Log.wtf("getOrderSettings ---> ", "info object status ----> " + infoObj.getInt("Status"));

                        // The request succeeding is not enough. Only Status 200 inside "Info"
                        // counts as success, and every other status closes the activity.
                        if (infoObj.getInt("Status") == 200) {

                            try {
                                // The raw response is cached before mapping. An exception that
                                // escapes this block later reaches the outer catch, which nulls
                                // the cache again. So a cached result only survives when the whole
                                // block completes.
                                session.setOrderSettingsCacheApiResult(result);
                            } catch (Exception e) {
                                e.printStackTrace();
                                session.setOrderSettingsCacheApiResult(null);
                            }

                            Helper.appendLogText("orders - getOrderSettings() - onSuccess() - Status 200");
                            Log.wtf("getOrderSettings ---> ", "info object status ----> " + infoObj.getInt("Status"));
                            ObjectMapper objectMapper = new ObjectMapper();
                            // A Jackson mapping failure, such as a type mismatch, throws and
                            // closes the activity through the outer catch.
                            settings = objectMapper.readValue(obj.toString(), Settings.class);

                            // If getOrderSettings() returns null, this first access throws and the
                            // activity closes before any field or static changes.
                            isOrdersActive = settings.getOrderSettings().getActive();
                            Log.wtf("getOrderSettings ---> ", "isOrdersActive ----> " + isOrdersActive);

                            isHomeDeliveryOrdersActive = settings.getOrderSettings().getHomeDeliveryActive();
                            Log.wtf("getOrderSettings ---> ", "isHomeDeliveryOrdersActive ----> " + isHomeDeliveryOrdersActive);

                            isClickAndCollectOrderActive = settings.getOrderSettings().getClickCollectActive();
                            Log.wtf("getOrderSettings ---> ", "isClickAndCollectOrderActive ----> " + isClickAndCollectOrderActive);

                            isConfirmOrdersByDefault = settings.getOrderSettings().getAcceptDefault();
                            Log.wtf("getOrderSettings ---> ", "isConfirmOrdersByDefault ----> " + isConfirmOrdersByDefault);

                            isCombinedOrderList = settings.getOrderSettings().isCombinedOrderList();
                            Log.wtf("getOrderSettings ---> ", "isCombinedOrderList ----> " + isCombinedOrderList);

                            isAutoRefreshList = settings.getOrderSettings().isRefreshOrderList();
                            Log.wtf("getOrderSettings ---> ", "isAutoRefreshList ----> " + isAutoRefreshList);

                            // The statics are assigned one at a time. An exception partway through
                            // leaves the earlier ones updated and the later ones at their previous
                            // values, even though the activity then closes.
                            showUpdateTimeOnSlot = settings.getOrderSettings().getShowUpdateTimeOnSlot();
                            Log.wtf("getOrderSettings ---> ", "showUpdateTimeOnSlot ----> " + showUpdateTimeOnSlot);

                            minimumDeliveryTime = settings.getOrderSettings().getMinDeliveryTime();
                            Log.wtf("getOrderSettings ---> ", "minimumDeliveryTime ----> " + minimumDeliveryTime);

                            minimumCollectionTime = settings.getOrderSettings().getMinCollectionTime();
                            Log.wtf("getOrderSettings ---> ", "minimumCollectionTime ----> " + minimumCollectionTime);

                            maxOrdersOnDeliverySlot = settings.getOrderSettings().getMaxOrderPerDeliverySlot();
                            Log.wtf("getOrderSettings ---> ", "maxOrdersOnDeliverySlot ----> " + maxOrdersOnDeliverySlot);

                            maxOrdersOnCollectionSlot = settings.getOrderSettings().getMaxOrderPerCollectionSlot();
                            Log.wtf("getOrderSettings ---> ", "maxOrdersOnCollectionSlot ----> " + maxOrdersOnCollectionSlot);

                            minimumDeliveryOrderAmount = settings.getOrderSettings().getMinDeliveryOrderAmount();
                            Log.wtf("getOrderSettings ---> ", "minimumDeliveryOrderAmount ----> " + minimumDeliveryOrderAmount);

                            minimumCollectionOrderAmount = settings.getOrderSettings().getMinCollectionOrderAmount();
                            Log.wtf("getOrderSettings ---> ", "minimumCollectionOrderAmount ----> " + minimumCollectionOrderAmount);

                            autoRefreshTime = settings.getOrderSettings().getOrderRefreshTime();
                            Log.wtf("getOrderSettings ---> ", "autoRefreshTime ----> " + autoRefreshTime);

                            deliveryServiceCharges = settings.getOrderSettings().getDeliveryServiceCharges();
                            Log.wtf("getOrderSettings ---> ", "deliveryServiceCharges ----> " + deliveryServiceCharges);

                            collectionServiceCharges = settings.getOrderSettings().getCollectionServiceCharges();
                            Log.wtf("getOrderSettings ---> ", "collectionServiceCharges ----> " + collectionServiceCharges);

                            numberOfCopies = settings.getOrderSettings().getNoOfPrintCopies();
                            Log.wtf("getOrderSettings ---> ", "numberOfCopies ----> " + numberOfCopies);

                            numberOfKitchenCopies = settings.getOrderSettings().getNumberOfKitchenPrintCopies();
                            Log.wtf("getOrderSettings ---> ", "numberOfKitchenCopies ----> " + numberOfKitchenCopies);

                            // Only "normal" and "busy" change the busy-mode button further down.
                            // Any other value leaves it as it was. A null value throws at that
                            // comparison and closes the activity.
                            orderSpeed = settings.getOrderSettings().getOrderSpeed();
                            Log.wtf("getOrderSettings ---> ", "orderSpeed ----> " + orderSpeed);

                            isAutoPrint = settings.getOrderSettings().getAutoPrint();
                            Log.wtf("getOrderSettings ---> ", "isAutoPrint ----> " + isAutoPrint);

                            isFutureOrderPrint = settings.getOrderSettings().getPrintFutureOrders();
                            Log.wtf("getOrderSettings ---> ", "isFutureOrderPrint ----> " + isFutureOrderPrint);

                            isCompleteOrderPrint = settings.getOrderSettings().getPrintRecieptWithCompleteButton();
                            Log.wtf("getOrderSettings ---> ", "isCompleteOrderPrint ----> " + isCompleteOrderPrint);

                            isPrintOrderStatus = settings.getOrderSettings().isPrintOrderStatus();
                            Log.wtf("getOrderSettings ---> ", "isPrintOrderStatus ----> " + isPrintOrderStatus);

                            isPrintCheckboxesWithItems = settings.getOrderSettings().isPrintCheckBox();
                            Log.wtf("getOrderSettings ---> ", "isPrintCheckboxesWithItems ----> " + isPrintCheckboxesWithItems);

                            isPrintKitchenReceipt = settings.getOrderSettings().isKitchenReceipt();
                            Log.wtf("getOrderSettings ---> ", "isPrintKitchenReceipt ----> " + isPrintKitchenReceipt);

                            // Receipt text increments are kept separately for general and kitchen
                            // receipts, and again for mobile printing further down.
                            printTextIncrementValue = settings.getOrderSettings().getPrintTextIncrement();
                            Log.wtf("getOrderSettings ---> ", "printTextIncrementValue ----> " + printTextIncrementValue);

                            kitchenPrintTextIncrementValue = settings.getOrderSettings().getKitchenPrintTextIncrement();
                            Log.wtf("getOrderSettings ---> ", "kitchenPrintTextIncrementValue ----> " + kitchenPrintTextIncrementValue);

                            isRejectPaidOrders = settings.getOrderSettings().isRejectPaidOrders();
                            Log.wtf("getOrderSettings ---> ", "isRejectPaidOrders ----> " + isRejectPaidOrders);

                            isPrintBusinessPhone = settings.getOrderSettings().isPrintBusinessPhone();
                            Log.wtf("getOrderSettings ---> ", "isPrintBusinessPhone ----> " + isPrintBusinessPhone);

                            isPrintVatNum = settings.getOrderSettings().isPrintBrandVatNumber();
                            Log.wtf("getOrderSettings ---> ", "isPrintVatNum ----> " + isPrintVatNum);

                            brandVatNumber = settings.getOrderSettings().getBrandVatNumber();
                            Log.wtf("getOrderSettings ---> ", "brandVatNumber ----> " + brandVatNumber);

                            isReceiptTopClipperSpace = settings.getOrderSettings().getReceiptTopClipperSpace();
                            Log.wtf("getOrderSettings ---> ", "isReceiptTopClipperSpace ----> " + isReceiptTopClipperSpace);

                            isPrintOrderItemsTotal = settings.getOrderSettings().getOrderItemsTotalPrint();
                            Log.wtf("getOrderSettings ---> ", "isPrintOrderItemsTotal ----> " + isPrintOrderItemsTotal);

                            isPrintOrderSubTotal = settings.getOrderSettings().getOrderSubTotalPrint();
                            Log.wtf("getOrderSettings ---> ", "isPrintOrderSubTotal ----> " + isPrintOrderSubTotal);

                            isPrintOrderTip = settings.getOrderSettings().getPrintTipAmount();
                            Log.wtf("getOrderSettings ---> ", "isPrintOrderTip ----> " + isPrintOrderTip);

                            isPrintCarrierBagCharges = settings.getOrderSettings().getPrintCarrierBagCharges();
                            Log.wtf("getOrderSettings ---> ", "isPrintCarrierBagCharges ----> " + isPrintCarrierBagCharges);

                            isPrinterBuzzer = settings.getOrderSettings().getPrinterBuzzer();
                            Log.wtf("getOrderSettings ---> ", "isPrinterBuzzer ----> " + isPrinterBuzzer);

                            numberOfBuzzerBeepInSecondsValue = settings.getOrderSettings().getPrinterBuzzerRepeatTime();
                            Log.wtf("getOrderSettings ---> ", "numberOfBuzzerBeepInSecondsValue ----> " + numberOfBuzzerBeepInSecondsValue);

                            isCashCardSplit = settings.getOrderSettings().getCashCardSplit();
                            Log.wtf("getOrderSettings ---> ", "isCashCardSplit ----> " + isCashCardSplit);

                            isGeneralReceiptItemsPrintSizeSmall = settings.getOrderSettings().getGeneralReceiptItemsPrintSizeSmall();
                            Log.wtf("getOrderSettings ---> ", "isGeneralReceiptItemsPrintSizeSmall ----> " + isGeneralReceiptItemsPrintSizeSmall);

                            isCustomerSectionPrintAtTop = settings.getOrderSettings().getCustomerSectionPrintAtTop();
                            Log.wtf("getOrderSettings ---> ", "isCustomerSectionPrintAtTop ----> " + isCustomerSectionPrintAtTop);

                            isPrinterAutoDiscovery = settings.getOrderSettings().getPrinterAutoDiscovery();
                            Log.wtf("getOrderSettings ---> ", "printerAutoDiscovery ----> " + isPrinterAutoDiscovery);

                            showPaymentStatusKitchenReceipt = settings.getOrderSettings().isShowPaymentStatusKitchenReceipt();
                            Log.wtf("getOrderSettings ---> ", "showPaymentStatusKitchenReceipt ----> " + showPaymentStatusKitchenReceipt);


                            isShowDineIn = settings.getOrderSettings().isShowDineIn();
                            Log.wtf("getOrderSettings ---> ", "isShowDineIn ----> " + isShowDineIn);

                            isDineInActive = settings.getOrderSettings().isDineInActive();
                            Log.wtf("getOrderSettings ---> ", "isDineInActive ----> " + isDineInActive);

                            isShowSearchInPhoneOrder = settings.getOrderSettings().isShowSearchInPhoneOrder();
                            Log.wtf("getOrderSettings ---> ", "isShowSearchInPhoneOrder ----> " + isShowSearchInPhoneOrder);

                            mobilePrintTextIncrementValue = settings.getOrderSettings().getMobilePrintTextIncrement();
                            Log.wtf("getOrderSettings ---> ", "mobilePrintTextIncrementValue ----> " + mobilePrintTextIncrementValue);

                            mobileKitchenPrintTextIncrementValue = settings.getOrderSettings().getMobileKitchenPrintTextIncrement();
                            Log.wtf("getOrderSettings ---> ", "mobileKitchenPrintTextIncrementValue ----> " + mobileKitchenPrintTextIncrementValue);


                            // Each session write has its own try, so one failure neither skips the
                            // others nor stops the tab and section setup below.
                            try {
                                session.setAcceptOrdersByDefault(settings.getOrderSettings().getAcceptDefault());
                            } catch (Exception ee) {
                                ee.printStackTrace();
                            }

                            try {
                                session.setKitchenPrintTextIncrement(kitchenPrintTextIncrementValue);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                session.setSettingsPrintBusinessPhone(isPrintBusinessPhone);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                session.setSettingsPrintVatNum(isPrintVatNum);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                session.setSettingsPrintCheckboxesWithItems(isPrintCheckboxesWithItems);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                session.setSettingsBrandVatNum(brandVatNumber);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                session.setSettingsPrintTopClipperSpace(isReceiptTopClipperSpace);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                            //region Auto discover printer if settings found
                            try {
                                // A discovery failure is only logged, so tab setup still
                                // continues.
                                if (isPrinterAutoDiscovery) {
                                    try {
                                        Helper.appendLogText("orders - getOrderSettings() - onSuccess() - Status 200 \nPrinters auto discovery found enable - Going to initiate autoDiscoverPrinters();");
                                        autoDiscoverPrinters();
                                    } catch (Exception e) {
                                        Helper.appendLogText("orders - getOrderSettings() - onSuccess() - Status 200 - Exception  - Orders Activity Closed " + Helper.getStackTrace(e));
                                        e.printStackTrace();
                                        Log.wtf("getOrderSettings ---> ", "printerAutoDiscovery ----> (Exception e) -> " + e.getMessage());
                                    }
                                }
                            } catch (Exception e) {
                                Helper.appendLogText("orders - getOrderSettings() - onSuccess() - Status 200 - Exception  - Orders Activity Closed " + Helper.getStackTrace(e));
                                e.printStackTrace();
                                Log.wtf("getOrderSettings ---> ", "printerAutoDiscovery ----> (Exception e) -> " + e.getMessage());
                            }
                            //endregion Auto discover printer if settings found


                            if (isConfirmOrdersByDefault) {
                                // Tabs are hidden through their parent view, which must be a
                                // RelativeLayout. Any other parent type throws ClassCastException,
                                // and the outer catch closes the activity.
                                Helper.appendLogText("orders - getOrderSettings() - onSuccess() - Status 200 \nauto conform orders found enable - hiding new orders tab.");
                                ((RelativeLayout) requestedBtn.getParent()).setVisibility(View.GONE);
                            } else {
                                Helper.appendLogText("orders - getOrderSettings() - onSuccess() - Status 200 \nauto conform orders found disabled - showing new orders tab.");
                                ((RelativeLayout) requestedBtn.getParent()).setVisibility(View.VISIBLE);
                            }
                            if (isCombinedOrderList) {
                                // With combined lists the completed tab is hidden, so its orders
                                // are expected to appear on the confirmed tab.
                                Helper.appendLogText("orders - getOrderSettings() - onSuccess() - Status 200 \ncombine confirm and completed orders found enable - hiding completed tab.");
                                ((RelativeLayout) completedBtn.getParent()).setVisibility(View.GONE);
                            } else {
                                Helper.appendLogText("orders - getOrderSettings() - onSuccess() - Status 200 \ncombine confirm and completed orders found disabled - showing completed tab.");
                                ((RelativeLayout) completedBtn.getParent()).setVisibility(View.VISIBLE);
                            }

                            // Tab labels come from getMainTabs() by index: 0 new, 1 accepted, 2
                            // completed, 3 rejected. Fewer than four entries throws
                            // IndexOutOfBoundsException and closes the activity.
                            setOrderLabels();
                            requestedBtn.setText(settings.getOrderSettings().getMainTabs().get(0));
                            acceptedBtn.setText(settings.getOrderSettings().getMainTabs().get(1));
                            completedBtn.setText(settings.getOrderSettings().getMainTabs().get(2));
                            rejectedBtn.setText(settings.getOrderSettings().getMainTabs().get(3));

                            // The paging position is reset before the simulated click, so the
                            // chosen tab loads from the first page. The accepted tab is clicked
                            // when orders are confirmed by default, because the new tab is hidden
                            // then.
                            lastPosition = 0;
                            (isConfirmOrdersByDefault ? acceptedBtn : requestedBtn).performClick();
                            Helper.appendLogText("orders - getOrderSettings() - onSuccess() - Status 200 \n" + (isConfirmOrdersByDefault ? "Auto confirm orders found enabled, so auto clicking the \"Confirmed\" orders tab" : "Auto confirm orders found disabled, so auto clicking the \"New\" orders tab"));

                            //region --------- EPOS orders section ---------
                            eposLastPosition = 0;
                            // The EPOS refresh timer runs only while the separate EPOS section is
                            // enabled. When it is disabled, the timer is stopped, so one started
                            // by an earlier load does not keep running.
                            if (checkSeparateEposSectionEnabling()) {
                                eposOrdersMainLayout.setVisibility(View.VISIBLE);
                                // eposOrders_status starts as "Accepted", so the first EPOS list
                                // shows accepted orders.
                                showAllEPOSOrders(eposOrders_status);
                                try {
                                    helper.setEposOrdersRefreshTimer(Order.this);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                eposOrdersMainLayout.setVisibility(View.GONE);
                                try {
                                    helper.stopEposOrdersRefreshTimer(Order.this);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            //endregion --------- EPOS orders section ---------

                            //region --------- Dine-in orders section ---------

                            try {
                                // Dine-in needs both the enabling check and the isShowDineIn
                                // setting. The refresh timer is started before the section is
                                // shown and loaded.
                                if (checkDineInEnabling() && isShowDineIn) {
                                    try {
                                        helper.setDineInOrdersRefreshTimer(Order.this);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    dineOrdersMainLayout.setVisibility(View.VISIBLE);

                                    Helper.appendLogText("orders - getOrderSettings() - onSuccess() - Status 200 - Showing Dine In section as it's found enabled from settings.");
                                    showAllDineInOrders();

                                    // setOnClickListener replaces any earlier listener, so
                                    // repeated settings loads do not stack handlers.
                                    dineInOrdersRefreshButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Helper.appendLogText("orders - getOrderSettings() - DineIn Orders Section - Refresh DineIn Orders Button Clicked.");
                                            // Refresh resets the dine-in paging position and
                                            // empties the adapter before reloading, so old rows
                                            // are not mixed with the new list.
                                            disableBtns(false);
                                            dineInLastPosition = 0;
                                            if (dineInOrderAdapter != null) {
                                                dineInOrderAdapter.clearAdapter();
                                            }
                                            showAllDineInOrders();
                                        }
                                    });

                                    dineInOrdersListOrGridButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Helper.appendLogText("orders - getOrderSettings() - DineIn Orders Section - List or Grid Button Clicked.");
                                            // The static is read back from the session after
                                            // writing, so the in-memory flag always matches the
                                            // stored preference.
                                            if (isDineInOrdersInListWithoutGrid) {
                                                session.setIsDineInOrdersInListWithoutGrid(false);
                                                isDineInOrdersInListWithoutGrid = session.getIsDineInOrdersInListWithoutGrid();
                                                listOrGridImageView.setImageDrawable(getResources().getDrawable(R.drawable.phoneorder_list_icon));
                                            } else {
                                                session.setIsDineInOrdersInListWithoutGrid(true);
                                                isDineInOrdersInListWithoutGrid = session.getIsDineInOrdersInListWithoutGrid();
                                                listOrGridImageView.setImageDrawable(getResources().getDrawable(R.drawable.phoneorder_grid_icon));
                                            }
                                            // Switching layout reloads from position 0 with an
                                            // empty adapter, so the rows are rebuilt in the new
                                            // layout.
                                            disableBtns(false);
                                            dineInLastPosition = 0;
                                            if (dineInOrderAdapter != null) {
                                                dineInOrderAdapter.clearAdapter();
                                            }
                                            showAllDineInOrders();
                                        }
                                    });

                                    // See TAG_DINE_IN. Only the exact value "order" keeps the user
                                    // orientation.
                                    if (TAG_DINE_IN.equals("order")) {
                                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                                        setLayoutOrderFromSettings();
                                    } else {
                                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                        session.setRestaurantIsDineInSectionFullScreen(true);
                                        setLayoutRestaurantFromSettings();
                                    }

                                } else {
                                    // When dine-in is disabled, its section and toggle button are
                                    // hidden, the online orders list is forced visible, and the
                                    // dine-in refresh timer is stopped.
                                    Helper.appendLogText("orders - getOrderSettings() - onSuccess() - Status 200 - Hiding Dine In section as it's found disabled from settings.");
                                    dineOrdersMainLayout.setVisibility(View.GONE);
                                    showDineInSectionBtn.setVisibility(View.GONE);
                                    onlineOrdersMainLayout.setVisibility(View.VISIBLE);

                                    try {
                                        helper.stopDineInOrdersRefreshTimer(Order.this);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                                // On an exception the views fall back the same way as the disabled
                                // branch, but any running dine-in refresh timer is left as it was.
                                Helper.appendLogText("orders - getOrderSettings() - onSuccess() - Status 200 - Exception  - Orders Activity Closed " + Helper.getStackTrace(e));
                                e.printStackTrace();
                                dineOrdersMainLayout.setVisibility(View.GONE);
                                showDineInSectionBtn.setVisibility(View.GONE);
                                onlineOrdersMainLayout.setVisibility(View.VISIBLE);
                            }
                            //endregion --------- Dine-in orders section ---------


                            //------------------------ BUSY MODE ------------------------

                            if (orderSpeed.equals("normal")) {
                                // In normal speed the button is green with "Busy OFF". Busy speed
                                // switches it to amber with "Busy ON".
                                Helper.appendLogText("orders - getOrderSettings() - Busy Mode found disabled");
                                busyModeButton.setBackground(getResources().getDrawable(R.drawable.rounded_green_bg));
                                busyModeTextView.setText("Busy OFF");
                                busyModeOfflineImage.setVisibility(View.VISIBLE);
                                busyModeOnlineImage.setVisibility(View.GONE);

                            } else if (orderSpeed.equals("busy")) {
                                Helper.appendLogText("orders - getOrderSettings() - Busy Mode found enabled");
                                busyModeButton.setBackground(getResources().getDrawable(R.drawable.rounded_amber_bg));
                                busyModeTextView.setText("Busy ON");
                                busyModeOfflineImage.setVisibility(View.GONE);
                                busyModeOnlineImage.setVisibility(View.VISIBLE);

                            }

                        } else {

                            try {
                                // A non-200 status clears the cache, shows the server's "Message"
                                // and closes the activity. If "Message" is absent, getString
                                // throws and the outer catch closes the activity with its generic
                                // toast.
                                session.setOrderSettingsCacheApiResult(null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            Helper.appendLogText("orders - getOrderSettings() - onSuccess() - Status NOT 200");
                            String message = infoObj.getString("Message");

                            Toast.makeText(Order.this, "Error: " + message, Toast.LENGTH_SHORT).show();
                            finish();

                        }

                    } catch (Exception e) {

                        // This catch covers parsing, mapping and view setup. The dialog dismissal
                        // is repeated only in case it is still showing, which the isShowing()
                        // guard makes harmless.
                        try {
                            session.setOrderSettingsCacheApiResult(null);
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }

                        Helper.appendLogText("orders - getOrderSettings() - Exception  - Orders Activity Closed " + Helper.getStackTrace(e));
                        e.printStackTrace();

                        //region ----------- Dismiss Progress Dialog -----------
                        try {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }
                        //endregion ----------- Dismiss Progress Dialog -----------

                        finish();
                        // finish() only schedules the activity to close, so a toast made after it
                        // still appears.
                        Toast.makeText(Order.this, "Unable to get complete settings: Please try again.", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {

                    try {
                        // A network failure also clears the cached settings, so a stale result is
                        // not left behind for other readers.
                        session.setOrderSettingsCacheApiResult(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Helper.appendLogText("orders - getOrderSettings() - onError() - Network Error - Orders Activity Closed.");

                    volleyError.printStackTrace();
                    //region ----------- Dismiss Progress Dialog -----------
                    try {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //endregion ----------- Dismiss Progress Dialog -----------

                    finish();
                    // Showing the toast after finish() still works, because the activity is not
                    // destroyed synchronously.
                    Toast.makeText(Order.this, "Network Error: Please try again after some time.", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {

            try {
                // This catches failures while building or sending the request, such as showing the
                // dialog. The activity closes just as it does when the request fails.
                session.setOrderSettingsCacheApiResult(null);
            } catch (Exception ee) {
                ee.printStackTrace();
            }

            Helper.appendLogText("orders - getOrderSettings() - Exception  - Orders Activity Closed " + Helper.getStackTrace(e));
            e.printStackTrace();
            finish();
            Toast.makeText(Order.this, "Unable to get complete settings: Please try again.", Toast.LENGTH_SHORT).show();
        }
    }


    // Lays out the dine-in and online order sections from the restaurant session settings
    private void setLayoutRestaurantFromSettings() {

        // Always hidden in this layout, although its click listener is still attached below.
        fullScreenDineInBtn.setVisibility(View.GONE);

        // In full screen, each feature flag below only turns its button on. Buttons are turned off
        // only in the non-full-screen branch, so a false flag leaves the button as it already was.
        if (session.getRestaurantIsDineInSectionFullScreen()) {

            if(session.getBookingRedirectionEnabledOnEPOSFullView()) {
                dineInBookingBtn.setVisibility(View.VISIBLE);
            }

            if(session.isOneClickBookingOnRestaurantEnabled()) {
                dineInOneClickBookingBtn.setVisibility(View.VISIBLE);
            }

            if(session.getDineInTableOrderTableSwitchingEnabled()) {
                orderSwitchBtn.setVisibility(View.VISIBLE);
            }

            if(session.getDineInTableOrderTableJoiningEnabled()) {
                orderJoinBtn.setVisibility(View.VISIBLE);
            }

            showDineInSectionBtn.setBackground(getResources().getDrawable(R.drawable.rounded_green_bg));
            showDineInBtnTextView.setTextColor(getResources().getColor(R.color.white));
            showDineInBtnImageView.setImageResource(R.drawable.show_white);
            // Unlike the order layout, the show/hide button is removed while the dine-in section
            // is full screen.
            showDineInSectionBtn.setVisibility(View.GONE);

            onlineOrdersMainLayout.setVisibility(View.GONE);
            dineOrdersMainLayout.setVisibility(View.VISIBLE);
            dineInSectionKeysMainLayout.setVisibility(View.VISIBLE);
           fullScreenDineInBtnImageView.setImageDrawable(getResources().getDrawable(R.drawable.small_view));
           // The label names the mode the button switches to, not the current one.
           fullScreenDineInBtnTitleTextView.setText("Mini");

            // Both sections use zero width with weights, so the width is shared by weight. Dine-in
            // 1 against online 1.3 gives about 43% and 57% when both are shown.
            LinearLayout.LayoutParams dineInWeight = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1);
            dineOrdersMainLayout.setLayoutParams(dineInWeight);

            // The online section is hidden here, but its weight is still set.
            float mOnlineWeight = (float) 1.3;
            LinearLayout.LayoutParams onlineWeight = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, mOnlineWeight);
            onlineOrdersMainLayout.setLayoutParams(onlineWeight);

        } else {


            orderSwitchBtn.setVisibility(View.GONE);
            orderJoinBtn.setVisibility(View.GONE);

            dineInBookingBtn.setVisibility(View.GONE);
            dineInOneClickBookingBtn.setVisibility(View.GONE);


            showDineInSectionBtn.setVisibility(View.VISIBLE);

            onlineOrdersMainLayout.setVisibility(View.VISIBLE);
            // This is only a default. The hidden check below makes the final visibility decision
            // for the dine-in section.
            dineOrdersMainLayout.setVisibility(View.GONE);
            dineInSectionKeysMainLayout.setVisibility(View.GONE);
            fullScreenDineInBtnImageView.setImageDrawable(getResources().getDrawable(R.drawable.full_view));
            fullScreenDineInBtnTitleTextView.setText("Full View");

            LinearLayout.LayoutParams dineInWeight1 = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1);
            dineOrdersMainLayout.setLayoutParams(dineInWeight1);

            LinearLayout.LayoutParams onlineWeight1 = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, (float) 1.3);
            onlineOrdersMainLayout.setLayoutParams(onlineWeight1);

            // When hidden, the button gets the outlined style so it reads as "show". When visible,
            // it gets the filled green style and is removed.
            if (session.getRestaurantIsDineInSectionHidden()) {

                showDineInSectionBtn.setBackground(getResources().getDrawable(R.drawable.border_style_all_round));
                showDineInBtnTextView.setTextColor(getResources().getColor(R.color.black));
                showDineInBtnImageView.setImageResource(R.drawable.phoneorder_show_icon);
                dineOrdersMainLayout.setVisibility(View.GONE);

                showDineInSectionBtn.setVisibility(View.VISIBLE);

            } else {
                showDineInSectionBtn.setBackground(getResources().getDrawable(R.drawable.rounded_green_bg));
                showDineInBtnTextView.setTextColor(getResources().getColor(R.color.white));
                showDineInBtnImageView.setImageResource(R.drawable.show_white);
                dineOrdersMainLayout.setVisibility(View.VISIBLE);

                showDineInSectionBtn.setVisibility(View.GONE);
            }
        }

        showDineInSectionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Either way, full screen is cleared, so this button can only toggle between
                // hidden and split view. The flags are written before getOrderSettings() runs.
                if (session.getRestaurantIsDineInSectionHidden()) {
                    session.setRestaurantIsDineInSectionFullScreen(false);
                    session.setRestaurantIsDineInSectionHidden(false);
                } else {
                    session.setRestaurantIsDineInSectionFullScreen(false);
                    session.setRestaurantIsDineInSectionHidden(true);
                }
                getOrderSettings();
            }
        });

        dineInBookingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(Order.this, BookingMainActivity.class));

            }
        });

        dineInOneClickBookingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A fresh list is made so that tables picked in an earlier popup do not carry into
                // a new one-click booking.
                selectedTablesList = new ArrayList<>();
                showTablesAssignmentPopup(null, true);

            }
        });

        fullScreenDineInBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the stored flag instead of reading the on-screen state, so the session
                // value is the single source of truth.
                session.setRestaurantIsDineInSectionFullScreen(
                        !session.getRestaurantIsDineInSectionFullScreen());
                getOrderSettings();
            }
        });

    }

    // Lays out the dine-in and online order sections from the order session settings
    private void setLayoutOrderFromSettings(){

        fullScreenDineInBtn.setVisibility(View.VISIBLE);

        if (session.getIsDineInSectionFullScreen()) {
            // Full screen locks the activity to landscape. The other branch hands orientation back
            // to the user's preference.
            Order.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            if(session.getBookingRedirectionEnabledOnEPOSFullView()) {
                dineInBookingBtn.setVisibility(View.VISIBLE);
            }

            if(session.isOneClickBookingOnRestaurantEnabled()) {
                dineInOneClickBookingBtn.setVisibility(View.VISIBLE);
            }

            if(session.getDineInTableOrderTableSwitchingEnabled()) {
                orderSwitchBtn.setVisibility(View.VISIBLE);
            }
            if(session.getDineInTableOrderTableJoiningEnabled()) {
                orderJoinBtn.setVisibility(View.VISIBLE);
            }

            showDineInSectionBtn.setBackground(getResources().getDrawable(R.drawable.rounded_green_bg));
            showDineInBtnTextView.setTextColor(getResources().getColor(R.color.white));
            showDineInBtnImageView.setImageResource(R.drawable.show_white);
            // Unlike the restaurant layout, the show/hide button stays visible in full screen.
            showDineInSectionBtn.setVisibility(View.VISIBLE);

            onlineOrdersMainLayout.setVisibility(View.GONE);
            dineOrdersMainLayout.setVisibility(View.VISIBLE);
            dineInSectionKeysMainLayout.setVisibility(View.VISIBLE);
            fullScreenDineInBtnImageView.setImageDrawable(getResources().getDrawable(R.drawable.small_view));
            fullScreenDineInBtnTitleTextView.setText("Mini");
            fullScreenDineInBtn.setVisibility(View.VISIBLE);
            dineInOrdersRefreshButton.setVisibility(View.VISIBLE);
            dineInBtn.setText("Active");

            LinearLayout.LayoutParams dineInWeight = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1);
            dineOrdersMainLayout.setLayoutParams(dineInWeight);

            float mOnlineWeight = (float) 1.3;
            LinearLayout.LayoutParams onlineWeight = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, mOnlineWeight);
            onlineOrdersMainLayout.setLayoutParams(onlineWeight);

        } else {
            Order.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);

            orderSwitchBtn.setVisibility(View.GONE);
            orderJoinBtn.setVisibility(View.GONE);

            // When all EPOS orders go to a separate middle section, or only active tables are
            // shown, the full-screen and refresh buttons are removed. The dine-in button says
            // "Active" in every branch.
            if (session.getShowAllEposOrdersInSeparateMiddleSection() || session.getDineInTableOrdersOnlyShowActiveTables()) {
                fullScreenDineInBtn.setVisibility(View.GONE);
                dineInOrdersRefreshButton.setVisibility(View.GONE);
                dineInBtn.setText("Active");
            } else {
                fullScreenDineInBtn.setVisibility(View.VISIBLE);
                dineInOrdersRefreshButton.setVisibility(View.VISIBLE);
                dineInBtn.setText("Active");
            }

            dineInBookingBtn.setVisibility(View.GONE);
            dineInOneClickBookingBtn.setVisibility(View.GONE);
            showDineInSectionBtn.setVisibility(View.VISIBLE);
            onlineOrdersMainLayout.setVisibility(View.VISIBLE);
            dineOrdersMainLayout.setVisibility(View.GONE);
            dineInSectionKeysMainLayout.setVisibility(View.GONE);
            fullScreenDineInBtnImageView.setImageDrawable(getResources().getDrawable(R.drawable.full_view));
            fullScreenDineInBtnTitleTextView.setText("Full View");

            LinearLayout.LayoutParams dineInWeight1 = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1);
            dineOrdersMainLayout.setLayoutParams(dineInWeight1);

            // Under the same two settings, online weight 4 against dine-in 1 gives the online
            // section 80% and dine-in 20%. Otherwise the split is 1.3 to 1, about 57% and 43%.
            LinearLayout.LayoutParams onlineWeight1 = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    (session.getShowAllEposOrdersInSeparateMiddleSection() || session.getDineInTableOrdersOnlyShowActiveTables()) ? 4 : (float) 1.3);
            onlineOrdersMainLayout.setLayoutParams(onlineWeight1);

            if (session.getIsDineInSectionHidden()) {

                showDineInSectionBtn.setBackground(getResources().getDrawable(R.drawable.border_style_all_round));
                showDineInBtnTextView.setTextColor(getResources().getColor(R.color.black));
                showDineInBtnImageView.setImageResource(R.drawable.phoneorder_show_icon);
                dineOrdersMainLayout.setVisibility(View.GONE);
                showDineInSectionBtn.setVisibility(View.VISIBLE);

            } else {
                showDineInSectionBtn.setBackground(getResources().getDrawable(R.drawable.rounded_green_bg));
                showDineInBtnTextView.setTextColor(getResources().getColor(R.color.white));
                showDineInBtnImageView.setImageResource(R.drawable.show_white);
                dineOrdersMainLayout.setVisibility(View.VISIBLE);
                // The show/hide button is visible in both hidden and shown states here. Only its
                // style changes.
                showDineInSectionBtn.setVisibility(View.VISIBLE);
            }
        }


        showDineInSectionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Mirrors the restaurant handler on the order keys: full screen is always cleared
                // and the hidden flag is toggled.
                if (session.getIsDineInSectionHidden()) {
                    session.setIsDineInSectionFullScreen(false);
                    session.setIsDineInSectionHidden(false);
                } else {
                    session.setIsDineInSectionFullScreen(false);
                    session.setIsDineInSectionHidden(true);
                }
                getOrderSettings();
            }
        });


        dineInBookingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(Order.this, BookingMainActivity.class));

            }
        });

        dineInOneClickBookingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selectedTablesList = new ArrayList<>();
                showTablesAssignmentPopup(null, true);

            }
        });

        fullScreenDineInBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                session.setIsDineInSectionFullScreen(
                        !session.getIsDineInSectionFullScreen());
                getOrderSettings();
            }
        });

    }

    /**
     * Opens a full-screen popup listing the store's active tables for picking. From the hold
     * button it asks for tables at the current time and shows the guest count field. Otherwise it
     * asks for the given booking's time and reservation. merchantSession and networkManager must
     * be set before this is called.
     */
    private void showTablesAssignmentPopup(BookingInfoModel bookingInfoModel, boolean isFromHoldTableBtn) {
        // Only the booking path reads bookingInfoModel, so null is allowed when this is called
        // from the hold button.
        if (!isFromHoldTableBtn && bookingInfoModel == null) {
            Toast.makeText(this, "Error bookingInfoModel, Please try again.", Toast.LENGTH_SHORT).show();
            return;
        }

        Helper.appendLogText("Order - showTablesAssignmentPopup() called.");
        // Show all the tables as per the availability of tables of the store to assign tables
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View customView = layoutInflater.inflate(R.layout.booking_tables_popup_layout, null, false);

        ProgressBar progressBar = customView.findViewById(R.id.idCreateOrderTablesPopupProgressBar);
        ImageView crossButton = customView.findViewById(R.id.idCreateOrderTablesPopupCrossButton);
        LinearLayout guestMainLayout = customView.findViewById(R.id.idCreateOrderTablesPopupGuestMainLayout);
        guestEditText = customView.findViewById(R.id.idCreateOrderTablesPopupGuestEnterGuestEt);
        guestEditText.setText("");
        selectedTablesTV = customView.findViewById(R.id.idCreateOrderTablesSelectedTablesTV);
        clearSelectedTablesBtn = customView.findViewById(R.id.idCreateOrderTablesClearSelectedTablesButton);
        tablesDoneButton = customView.findViewById(R.id.idCreateOrderTablesUpdateBtn);
        // The guest count field is shown only on the hold path, where the done button requires a
        // count.
        if (isFromHoldTableBtn) {
            guestMainLayout.setVisibility(View.VISIBLE);
        } else {
            guestMainLayout.setVisibility(View.GONE);
        }
        progressBar.setVisibility(View.GONE);
        // Keep hidden until the response arrives

        tablesDoneButton.setVisibility(View.GONE);
        clearSelectedTablesBtn.setVisibility(View.GONE);
        selectedTablesTV.setVisibility(View.GONE);
        tablesRecyclerView = customView.findViewById(R.id.idCreateOrderTablesPopupTablesRecyclerView);
        tablesRecyclerView.setHasFixedSize(false);
        // Seven tables per row.
        tablesRecyclerView.setLayoutManager(new GridLayoutManager(this, 7));

        int width = getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        int height = getApplicationContext().getResources().getDisplayMetrics().heightPixels;

        boolean focusable = true;
        tablesPopup = new PopupWindow(customView, width, height, focusable);
        // The popup is built at the display size, then its height is replaced by MATCH_PARENT.
        tablesPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        tablesPopup.showAtLocation(customView, Gravity.CENTER, 0, 0);

        tablesPopup.setContentView(customView);

        tablesPopup.setFocusable(false);
        tablesPopup.setOutsideTouchable(false);
        // INPUT_METHOD_NEEDED lets the soft keyboard open for the guest count field.
        tablesPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        //noinspection deprecation
        tablesPopup.setBackgroundDrawable(new BitmapDrawable());

        Helper.appendLogText("Order - showTablesAssignmentPopup() - Popup is now visible to the user.");
        // BACK BUTTON CODE to dismiss pop-up when device's back button is pressed
        tablesPopup.getContentView().setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                Helper.appendLogText("Order - showTablesAssignmentPopup() - Popup dismissed because device back button was clicked.");
                tablesPopup.dismiss();
                return true;
            }
            return false;
        });

        // Request JSON object to get the active tables
        JSONObject jsonObjectTableOrders = new JSONObject();
        if (isFromHoldTableBtn) {
            try {
                // If BrandId is missing or not numeric, parseInt throws before any put. The catch
                // then leaves the object empty, and the request below is still sent with it.
                jsonObjectTableOrders.put("BrandId", Integer.parseInt(merchantSession.get("BrandId")));
                jsonObjectTableOrders.put("Module", "Reservation");
                // The pattern has no zone, so the device's local wall-clock time is sent as 19
                // characters in the form yyyy-MM-ddTHH:mm:ss. Locale.UK keeps the digits ASCII
                // whatever the device language is.
                @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.UK);
                String currentDateTime = sdf.format(Calendar.getInstance().getTime());
                jsonObjectTableOrders.put("HoldRequestTime", currentDateTime);
                jsonObjectTableOrders.put("FK_OrderId", JSONObject.NULL);
                jsonObjectTableOrders.put("FK_ReservationId", JSONObject.NULL);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            try {
                // As in the hold branch, a bad BrandId leaves the object empty. Here the hold time
                // is the booking's own time and the reservation id is sent, so the request is tied
                // to that reservation rather than to the current time.
                jsonObjectTableOrders.put("BrandId", Integer.parseInt(merchantSession.get("BrandId")));
                jsonObjectTableOrders.put("Module", "Reservation");
                @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.UK);
                String currentDateTime = sdf.format(Calendar.getInstance().getTime());
                jsonObjectTableOrders.put("HoldRequestTime", bookingInfoModel.getBookingTime());
                jsonObjectTableOrders.put("FK_OrderId", JSONObject.NULL);
                jsonObjectTableOrders.put("FK_ReservationId", bookingInfoModel.getId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.wtf("Order -> tablesPopup -> ", "JSON object for API -> " + jsonObjectTableOrders);

        progressBar.setVisibility(View.VISIBLE);
        // Empties the previous adapter before the request, so tables from an earlier opening don't
        // show while loading.
        if (tableAdapter != null) {
            tableAdapter.clearAdapter();
        }

        // Calling API
        try {
            String url = "/api/BrandTable/GetActiveTables";
            Helper.appendLogText("Order - showTablesAssignmentPopup() - API Called. \nURL -> " + url + "\nObject sent -> " + jsonObjectTableOrders.toString());
            networkManager.jsonObjectRequest(jsonObjectTableOrders, url, Request.Method.POST, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    Helper.appendLogText("Order - showTablesAssignmentPopup() - onSuccess()");
                    progressBar.setVisibility(View.GONE);
                    selectedTablesTV.setVisibility(View.VISIBLE);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONObject jsonObjectInfo = jsonObject.getJSONObject("Info");
                        // Only Info.Status 200 counts as success. Any other value, even in a
                        // delivered response, closes the popup and shows the server's status and
                        // messages.
                        if (jsonObjectInfo.getInt("Status") == 200) {
                            Helper.appendLogText("Order - showTablesAssignmentPopup() - onSuccess() - Status 200");
                            tableModelArrayList = new ArrayList<>();

                            JSONArray tableList = jsonObject.getJSONArray("TableListData");

                            ObjectMapper objectMapper = new ObjectMapper(); // new instance of object mapper

                            TypeFactory typeFactory = objectMapper.getTypeFactory(); // used to read values in format of a collection

                            CollectionType collectionType = typeFactory.constructCollectionType(List.class, TableModel.class);

                            // Jackson builds an ArrayList for a List collection type, which is
                            // what lets the result go straight into an ArrayList field. Switching
                            // the collection type to another List class would make this assignment
                            // throw ClassCastException.
                            tableModelArrayList = objectMapper.readValue(tableList.toString(), collectionType);

                            Log.wtf("Tables List", String.valueOf(tableModelArrayList.size()));

                            if (tableAdapter != null) {
                                tableAdapter.clearAdapter();
                            }
                            Log.wtf("Order -> showTablesAssignmentPopup -> ", "before passed to CreateOrderTablesAdapter 1 -> isFromHoldTableBtn -> " + isFromHoldTableBtn);
                            // selectedTablesList must already be non-null when the response
                            // arrives. It is passed to the adapter and its size is read below.
                            tableAdapter = new CreateOrderTablesAdapter(Order.this, Order.this, tableModelArrayList, selectedTablesList, isFromHoldTableBtn);
                            if (tablesRecyclerView != null)
                                tablesRecyclerView.setAdapter(tableAdapter);
                            else if (tablesPopup != null && tablesPopup.isShowing()) {
                                tablesPopup.dismiss();
                            }
                            if (tableModelArrayList.size() > 0) {
                                tablesDoneButton.setVisibility(View.VISIBLE);
                            } else {
                                tablesDoneButton.setVisibility(View.GONE);
                            }
                            // This check overrides the visibility set just above. With nothing
                            // already in selectedTablesList, the done and clear buttons both end
                            // hidden and neither gets a click listener here, so the popup can then
                            // only be closed.
                            if (selectedTablesList.size() > 0) {
                                tablesDoneButton.setVisibility(View.VISIBLE);
                                clearSelectedTablesBtn.setVisibility(View.VISIBLE);
                                // Clearing empties the list, rebuilds the adapter over it so no
                                // table stays marked, and then closes the popup in every case. The
                                // user reopens the popup to pick again.
                                clearSelectedTablesBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Helper.appendLogText("Order - showTablesAssignmentPopup() - UnSelect all tables button clicked.");
                                        selectedTablesList.clear();
                                        Log.wtf("Order -> showTablesAssignmentPopup -> ", "before passed to CreateOrderTablesAdapter 2 -> isFromHoldTableBtn -> " + isFromHoldTableBtn);
                                        tableAdapter = new CreateOrderTablesAdapter(Order.this, Order.this, tableModelArrayList, selectedTablesList, isFromHoldTableBtn);
                                        selectedTablesTV.setText("No table selected.");
                                        clearSelectedTablesBtn.setVisibility(View.GONE);
                                        if (tablesRecyclerView != null) {
                                            tablesRecyclerView.setAdapter(tableAdapter);
                                        } else {
                                            if (tablesPopup != null && tablesPopup.isShowing()) {
                                                tablesPopup.dismiss();
                                            }
                                            selectedTablesList.clear();
                                            Helper.showSnackBar(findViewById(R.id.idBookingMainActivity), "Something went wrong, please select tables again.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                                        }
                                        try {
                                            if (tablesPopup != null && tablesPopup.isShowing()) {
                                                tablesPopup.dismiss();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                try {
                                    tablesDoneButton.setOnClickListener(view -> {
                                        Helper.appendLogText("Order - showTablesAssignmentPopup() - Done Button clicked, to assign tables.");
                                        Log.wtf("Order -> showTablesAssignmentPopup -> ", "tablesDoneButton.setOnClickListener -> isFromHoldTableBtn -> " + isFromHoldTableBtn);
                                        if (isFromHoldTableBtn) {
                                            // Spaces are stripped before parsing, so " 1 2 "
                                            // becomes "12" and passes, while "0" or an empty field
                                            // shows the snackbar. The try around this listener
                                            // only covers registering it, not the code that runs
                                            // on a click.
                                            if (guestEditText != null && !guestEditText.getText().toString().trim().replace(" ", "").isEmpty() && Integer.parseInt(guestEditText.getText().toString().trim().replace(" ", "")) > 0) {
                                                assignTables(isFromHoldTableBtn);
                                            } else {
                                                Helper.showSnackBar(findViewById(R.id.idOrderMainLayout), "Please enter No. of guests", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                                            }
                                        } else {
                                            assignTables(isFromHoldTableBtn);
                                        }
                                    });
                                } catch (Exception e) {
                                    Helper.appendLogText("Order - showTablesAssignmentPopup() - Exception " + Helper.getStackTrace(e));
                                    e.printStackTrace();
                                    if (tablesPopup != null && tablesPopup.isShowing()) {
                                        tablesPopup.dismiss();
                                    }
                                }
                            } else {
                                tablesDoneButton.setVisibility(View.GONE);
                                clearSelectedTablesBtn.setVisibility(View.GONE);
                            }
                            // Builds a label such as "Selected: A1, 7." with names joined by ", "
                            // and a full stop after the last one. An empty name falls back to the
                            // table id. If reading an entry throws, the text built so far is still
                            // shown.
                            if (!selectedTablesList.isEmpty()) { // if tables list isn't empty
                                String selectedTablesName = "Selected: ";
                                try {
                                    for (int i = 0; i < selectedTablesList.size(); i++) {
                                        int selectedTableId = selectedTablesList.get(i).getTableId();
                                        String selectedTableName = selectedTablesList.get(i).getTableName().trim();
                                        selectedTablesName += (selectedTablesList.get(i).getTableName().isEmpty() ? selectedTableId : selectedTableName) + (i == (selectedTablesList.size() - 1) ? "." : ", ");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                selectedTablesTV.setText(selectedTablesName.trim());
                            } else {
                                selectedTablesTV.setText("No table selected.");
                            }
                        } else {
                            Helper.appendLogText("Order - showTablesAssignmentPopup() - onSuccess() - Status NOT 200");
                            progressBar.setVisibility(View.GONE);
                            tablesDoneButton.setVisibility(View.GONE);
                            clearSelectedTablesBtn.setVisibility(View.GONE);
                            selectedTablesTV.setVisibility(View.GONE);
                            // This local shadows the status field, and the field is left
                            // unchanged.
                            String status = "";
                            String message = "";
                            String detailMessage = "";
                            // Each field is read in its own try, so a missing field leaves only
                            // that part empty. With Status 500 and no messages, the snackbar reads
                            // "Status: 500" followed by spaces.
                            try {
                                status = "Status: " + jsonObjectInfo.getInt("Status");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                message = jsonObjectInfo.getString("Message");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                detailMessage = jsonObjectInfo.getString("DetailMessage");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                if (tablesPopup != null && tablesPopup.isShowing()) {
                                    tablesPopup.dismiss();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Helper.showSnackBar(findViewById(R.id.idOrderMainLayout), status + " " + message + " " + detailMessage, "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                        }
                    } catch (Exception e) {
                        Helper.appendLogText("Order - showTablesAssignmentPopup() - Exception " + Helper.getStackTrace(e));
                        e.printStackTrace();
                        progressBar.setVisibility(View.GONE);
                        tablesDoneButton.setVisibility(View.GONE);
                        clearSelectedTablesBtn.setVisibility(View.GONE);
                        selectedTablesTV.setVisibility(View.GONE);
                        try {
                            if (tablesPopup != null && tablesPopup.isShowing()) {
                                tablesPopup.dismiss();
                            }
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                        Helper.showSnackBar(findViewById(R.id.idOrderMainLayout), "Something went wrong, please try again.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    Helper.appendLogText("Order - showTablesAssignmentPopup() - onError(VolleyError volleyError) - Network Error.");
                    volleyError.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    tablesDoneButton.setVisibility(View.GONE);
                    clearSelectedTablesBtn.setVisibility(View.GONE);
                    selectedTablesTV.setVisibility(View.GONE);
                    try {
                        if (tablesPopup != null && tablesPopup.isShowing()) {
                            tablesPopup.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Helper.showSnackBar(findViewById(R.id.idOrderMainLayout), "Network Error: Unable to get tables, please try again later.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                }
            });
        } catch (Exception e) {
            Helper.appendLogText("Order - showTablesAssignmentPopup() - Exception " + Helper.getStackTrace(e));
            e.printStackTrace();
            progressBar.setVisibility(View.GONE);
            tablesDoneButton.setVisibility(View.GONE);
            clearSelectedTablesBtn.setVisibility(View.GONE);
            selectedTablesTV.setVisibility(View.GONE);
            try {
                if (tablesPopup != null && tablesPopup.isShowing()) {
                    tablesPopup.dismiss();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            Helper.showSnackBar(findViewById(R.id.idOrderMainLayout), "Something went wrong, please try again.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
        }
        try {
            // These listeners read the tablesPopup field when clicked, so after another call to
            // this method they act on the newest popup rather than the one they were attached to.
            crossButton.setOnClickListener(v -> {
                Helper.appendLogText("Order - showTablesAssignmentPopup() - Popup dismissed because close popup button was clicked.");
                tablesPopup.dismiss();
            });
        } catch (Exception e) {
            Helper.appendLogText("Order - showTablesAssignmentPopup() - Exception " + Helper.getStackTrace(e));
            e.printStackTrace();
            if (tablesPopup != null) {
                tablesPopup.dismiss();
            }
        }
    }

    // interface methods
    @Override
    public void callGetTablesList(TableModel tableData, int clickedAccountPosition, boolean isTable_Selected, int removeIntPos, boolean isFromHoldTableBtn) {
        try {

            // to add and remove joinable tables from the list
            if (isTable_Selected) {
                // removeIntPos is an index into selectedTablesList, not into tableModelArrayList,
                // so the adapter must report the position within the selection.
                selectedTablesList.remove(removeIntPos);
            } else {
                // A non-joinable table always replaces the whole selection, so the list holds
                // either one non-joinable table or any number of joinable ones.
                if (!tableData.getJoinable())
                    selectedTablesList.clear();
                if (tableData.getJoinable()) {

                    // A joinable table cannot be joined to a lone non-joinable one, so that
                    // selection is dropped before the joinable table is added.
                    if (selectedTablesList.size() == 1
                            && !selectedTablesList.get(0).getJoinable())
                        selectedTablesList.clear();

                }
                selectedTablesList.add(tableData);
            }

            // for the log to show the selected tables
            for (int i = 0; i < selectedTablesList.size(); i++) {
                Log.wtf("Order -> callGetTablesList -> ", "selectedTablesList -> " + selectedTablesList.get(i).getTableId() + " join able -> " + selectedTablesList.get(i).getJoinable());
            }

            // The selection list is updated even when the popup is closed; only the popup views
            // are refreshed while it is showing.
            if ((tablesPopup != null && tablesPopup.isShowing())) {
                // to print the selected tables in the PopUp Window.
                if (selectedTablesTV != null) {
                    if (!selectedTablesList.isEmpty()) {
                        String finalStringToPrint = "Selected: ";
                        try {
                            for (int i = 0; i < selectedTablesList.size(); i++) {
                                int idInt = selectedTablesList.get(i).getTableId();
                                String nameStr = selectedTablesList.get(i).getTableName().trim();
                                // Tables without a name are shown by id, and the last entry ends
                                // with a full stop, e.g. "Selected: Bar, 7."
                                finalStringToPrint = finalStringToPrint + (selectedTablesList.get(i).getTableName().isEmpty() ? idInt : nameStr) + (i == selectedTablesList.size() - 1 ? "." : ", ");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        selectedTablesTV.setText(finalStringToPrint.trim());
                    } else selectedTablesTV.setText("No table selected.");
                } else {
                    // Without the label view the popup cannot show the selection, so it is closed
                    // and the selection reset.
                    if (tablesPopup != null && tablesPopup.isShowing()) tablesPopup.dismiss();
                    selectedTablesList.clear();
                    Helper.showSnackBar(findViewById(R.id.idOrderMainLayout), "Something went wrong, please select tables again.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                }

                if (clearSelectedTablesBtn != null) {
                    // The Done and Clear buttons are shown only while at least one table is
                    // selected.
                    if (selectedTablesList.size() > 0) {
                        tablesDoneButton.setVisibility(View.VISIBLE);
                        clearSelectedTablesBtn.setVisibility(View.VISIBLE);
                        // Listeners are set again on every call so they capture the current
                        // isFromHoldTableBtn value.
                        clearSelectedTablesBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                selectedTablesList.clear();
                                // below if else statement when the clearTables button is clicked

                                Log.wtf("Order -> callGetTablesList -> ", "before passed to CreateOrderTablesAdapter 1 -> isFromHoldTableBtn -> " + isFromHoldTableBtn);

                                // Clearing gives the adapter an empty selection so no row stays
                                // highlighted.
                                tableAdapter = new CreateOrderTablesAdapter(Order.this, Order.this, tableModelArrayList, selectedTablesList, isFromHoldTableBtn);

                                selectedTablesTV.setText("No table selected.");
                                clearSelectedTablesBtn.setVisibility(View.GONE);
                                if (tablesRecyclerView != null) tablesRecyclerView.setAdapter(tableAdapter);
                                else {
                                    if (tablesPopup != null && tablesPopup.isShowing()) tablesPopup.dismiss();
                                    selectedTablesList.clear();
                                    Helper.showSnackBar(findViewById(R.id.idOrderMainLayout), "Something went wrong, please select tables again.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                                }

                                try {
                                    if (tablesPopup != null && tablesPopup.isShowing()) tablesPopup.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        try {
                            if (tablesDoneButton != null) {
                                tablesDoneButton.setOnClickListener(view -> {

                                    Log.wtf("Order -> callGetTablesList -> ", "tablesDoneButton.setOnClickListener -> isFromHoldTableBtn -> " + isFromHoldTableBtn);

                                    // holding tables needs a guest count greater than zero
                                    if(isFromHoldTableBtn) {
                                        if (guestEditText != null && !guestEditText.getText().toString().trim().replace(" ", "").isEmpty()
                                                && Integer.parseInt(guestEditText.getText().toString().trim().replace(" ", "")) > 0)
                                            assignTables(isFromHoldTableBtn);
                                        else
                                            Helper.showSnackBar(findViewById(R.id.idOrderMainLayout), "Please enter No. of guests", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                                    }
                                    else assignTables(isFromHoldTableBtn);
                                });
                            } else {
                                if (tablesPopup != null && tablesPopup.isShowing()) tablesPopup.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (tablesPopup != null && tablesPopup.isShowing()) tablesPopup.dismiss();
                        }
                    } else {
                        tablesDoneButton.setVisibility(View.GONE);
                        clearSelectedTablesBtn.setVisibility(View.GONE);
                    }
                } else {
                    // Without the Clear button view the popup cannot be managed, so the selection
                    // starts over.
                    if (tablesPopup != null && tablesPopup.isShowing()) tablesPopup.dismiss();
                    selectedTablesList.clear();
                    Helper.showSnackBar(findViewById(R.id.idOrderMainLayout), "Something went wrong, please select tables again.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                }

                // rebuild the adapter so the selected tables are kept in the popup window as well.

                Log.wtf("Order -> callGetTablesList -> ", "before passed to CreateOrderTablesAdapter 2 -> isFromHoldTableBtn -> " + isFromHoldTableBtn);

                // The adapter gets the same selectedTablesList instance and is rebuilt after every
                // change so that highlighted rows match the current selection.
                tableAdapter = new CreateOrderTablesAdapter(this, this, tableModelArrayList, selectedTablesList, isFromHoldTableBtn);
                if (tablesRecyclerView != null) tablesRecyclerView.setAdapter(tableAdapter);
                else {
                    if (tablesPopup != null && tablesPopup.isShowing()) tablesPopup.dismiss();
                    selectedTablesList.clear();
                    Helper.showSnackBar(findViewById(R.id.idOrderMainLayout), "Something went wrong, please select tables again.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                }
            }
        } catch (Exception e) {
            // Any failure while updating the selection drops it completely, so the user picks
            // tables again from scratch.
            e.printStackTrace();
            if (tablesPopup != null && tablesPopup.isShowing()) tablesPopup.dismiss();
            selectedTablesList.clear();
            Helper.showSnackBar(findViewById(R.id.idOrderMainLayout), "Something went wrong, please select tables again.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
        }
    }

    /**
     * Builds the TableList payload as table ids in selection order; an empty selection gives an
     * empty array.
     */
    private JSONArray getTableJArray(ArrayList<TableModel> selectedTablesList) {
        JSONArray jArray = new JSONArray();
        try {
            for (int j = 0; j < selectedTablesList.size(); j++)
                jArray.put(selectedTablesList.get(j).getTableId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jArray;
    }

    /**
     * Sends the selected tables to the server, either as a hold with a guest count or as a plain
     * table assignment.
     */
    private void assignTables(boolean isFromHoldTableBtn) {

        Log.wtf("Order -> assignTables -> ", "isFromHoldTableBtn -> " + isFromHoldTableBtn);

        Helper.appendLogText("Order - assignTables() called.");
        // disable the buttons until the response arrives
        if (tablesDoneButton != null) tablesDoneButton.setEnabled(false);
        // Both buttons stay disabled until a response or an error arrives, and every callback
        // branch enables them again.
        if (clearSelectedTablesBtn != null) clearSelectedTablesBtn.setEnabled(false);
        JSONObject putObject = new JSONObject();
        try {
            if (isFromHoldTableBtn) {
                if (guestEditText != null && !guestEditText.getText().toString().trim().replace(" ", "").isEmpty())
                    putObject.put("Guests", Integer.parseInt(guestEditText.getText().toString().trim().replace(" ", "")));
                else {
                    // Guests falls back to the sum of seat capacities, e.g. tables seating 4 and 2
                    // send 6.
                    int count = 0;
                    for (int i = 0; i < selectedTablesList.size(); i++)
                        count = count + selectedTablesList.get(i).getSeatCapacity().intValue();
                    putObject.put("Guests", count);
                }
            }
            // TableList is sent in both modes; Guests is sent only when holding.
            putObject.put("TableList", getTableJArray(selectedTablesList));
        } catch (Exception e) {
            e.printStackTrace();
        }

        String url;

        // Holding a table reserves it for the current brand; plain assignment uses the other
        // endpoint with a fixed 0 in the path.
        if(isFromHoldTableBtn) url = "/api/Reservation/oneClickTableReservation/" + session.getBrandId();
        else url = "/api/Reservation/updateMerchantNotesTableId/0";

        Log.wtf("Order -> AssignTables -> URL -> ", url);
        Log.wtf("Order -> AssignTables -> API -> ", "object -> " + putObject);

        Helper.appendLogText("Order - assignTables() - API called. \nURL -> " + url + "\nObject sent -> " + putObject);

        networkManager.jsonObjectRequest(putObject, url, Request.Method.POST, new NetworkCallback() {

            @Override
            public void onSuccess(String result) {
                Helper.appendLogText("Order - assignTables() - onSuccess()");
                try {

                    JSONObject obj = new JSONObject(result);
                    JSONObject jsonObject = obj.getJSONObject("Info");

                    Log.wtf("Order -> AssignTables -> onSuccess(String result) -> ", result);

                    // Success is decided by Status inside the Info object, so a normal HTTP
                    // response can still be a rejection here.
                    if(jsonObject.getInt("Status") == 200) {
                        Helper.appendLogText("Order - assignTables() - onSuccess() - Status 200");

                        // tables have been assigned successfully
                        selectedTablesList.clear();
                        // re-enable the buttons
                        if (tablesDoneButton != null) tablesDoneButton.setEnabled(true);
                        if (clearSelectedTablesBtn != null)
                            clearSelectedTablesBtn.setEnabled(true);
                        // now close the popup window
                        if (tablesPopup != null && tablesPopup.isShowing()) tablesPopup.dismiss();

                        try {
                            // below to print the displaying message in the snackbar
                            String displayMsg = jsonObject.getString("Message");
                            // The server message is shown in green on success; a missing Message
                            // field falls back to a generic text.
                            Helper.showSnackBar(findViewById(R.id.idOrderMainLayout), displayMsg, "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.colorGreen));
                        } catch (Exception e) {
                            e.printStackTrace();
                            Helper.showSnackBar(findViewById(R.id.idOrderMainLayout), "Success.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.colorGreen));
                        }
                    } else {

                        Helper.appendLogText("BookingMainActivity - assignTables() - onSuccess() - Status NOT 200");

                        // tables have not been assigned successfully

                        selectedTablesList.clear();
                        // re-enable the buttons
                        if (tablesDoneButton != null) tablesDoneButton.setEnabled(true);
                        if (clearSelectedTablesBtn != null)
                            clearSelectedTablesBtn.setEnabled(true);
                        // now close the popup window
                        if (tablesPopup != null && tablesPopup.isShowing()) tablesPopup.dismiss();

                        try {
                            // below to print the displaying message in the snackbar
                            String displayMsg = jsonObject.getString("Message");
                            // A rejection shows the server message in red; a missing Message field
                            // falls back to a generic error.
                            Helper.showSnackBar(findViewById(R.id.idOrderMainLayout), displayMsg, "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                        } catch (Exception e) {
                            e.printStackTrace();
                            Helper.showSnackBar(findViewById(R.id.idOrderMainLayout), "Incorrect Status: Something went wrong, please try again", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                        }
                    }

                } catch (Exception e) {

                    Helper.appendLogText("Order - assignTables() - Exception " + Helper.getStackTrace(e));

                    e.printStackTrace();
                    // The selection is cleared, the buttons are re-enabled and the popup closed
                    // before the activity finishes.
                    selectedTablesList.clear();
                    // re-enable the buttons and show the failure in a toast
                    if (tablesDoneButton != null) tablesDoneButton.setEnabled(true);
                    if (clearSelectedTablesBtn != null) clearSelectedTablesBtn.setEnabled(true);
                    // now close the popup window
                    if (tablesPopup != null && tablesPopup.isShowing()) tablesPopup.dismiss();

                    Log.wtf("Error", "Order -> AssignTables -> onSuccess -> catch (Exception e) -> " + e.getMessage());

                    Toast.makeText(getApplicationContext(), "Something went wrong, please try again.", Toast.LENGTH_SHORT).show();
                    // A response that cannot be parsed closes the activity rather than leaving the
                    // popup in an unknown state.
                    finish();
                }
            }

            @Override
            public void onError(VolleyError volleyError) {

                Helper.appendLogText("Order - assignTables() - onError(VolleyError volleyError) - Network Error.");

                selectedTablesList.clear();
                // re-enable the buttons and show the failure in a toast
                if (tablesDoneButton != null) tablesDoneButton.setEnabled(true);
                if (clearSelectedTablesBtn != null) clearSelectedTablesBtn.setEnabled(true);
                // now close the popup window
                if (tablesPopup != null && tablesPopup.isShowing()) tablesPopup.dismiss();
                Toast.makeText(getApplicationContext(), "Network Error: something went wrong, please try again.", Toast.LENGTH_SHORT).show();
                // A network failure also closes the activity after clearing the selection and
                // re-enabling the buttons.
                finish();
            }
        });
    }

    @Override
    public void showTableSnackBars(String message) {
        try {
            Helper.showSnackBar(findViewById(R.id.idOrderMainLayout), message, "DISMISS", getResources().getColor(R.color.white),
                    getResources().getColor(R.color.redColor));
        } catch (Exception e) {
            e.printStackTrace();
            // The toast fallback keeps the message visible even when the main layout is
            // unavailable.
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows one label for the most general order channel that is switched off; the label row is
     * hidden only when orders, delivery and collection are all on.
     */
    private void setOrderLabels() {
        Helper.appendLogText("Orders - setOrderLabels() called.");
        try {
            labelLayout.setVisibility(View.VISIBLE);
            labelTextView.setVisibility(View.VISIBLE);
            String finalLabelToShow = "";

            // The overall orders flag is checked first, so "Online orders are OFF" takes
            // precedence over the delivery and collection flags.
            if (isOrdersActive) {
                // isOrderActive is true  - on

                if (isHomeDeliveryOrdersActive && isClickAndCollectOrderActive) {
                    // Active
                    labelLayout.setVisibility(View.GONE);

                } else if (!isHomeDeliveryOrdersActive && !isClickAndCollectOrderActive) {
                    Helper.appendLogText("Orders - setOrderLabels() - Delivery & Collection Orders are Completely OFF - User can see a label now \" Delivery and Collection are OFF \"");
                    finalLabelToShow = "Delivery & Collection are OFF";

                } else if (!isHomeDeliveryOrdersActive) {
                    Helper.appendLogText("Orders - setOrderLabels() - Delivery Orders are Completely OFF - User can see a label now \" Delivery is OFF \"");
                    finalLabelToShow = "Delivery is OFF";

                } else { // collection is off
                    Helper.appendLogText("Orders - setOrderLabels() - Collection Orders are Completely OFF - User can see a label now \" Collection is OFF \"");
                    finalLabelToShow = "Collection is OFF";

                }

            } else { // isOrderActive is false - Off
                Helper.appendLogText("Orders - setOrderLabels() - Orders system is Completely OFF - User can see a label now \" Orders are OFF \"");
                finalLabelToShow = "Online orders are OFF";
            }

            // When the layout is hidden, the label text stays empty.
            labelTextView.setText(finalLabelToShow);

        } catch (Exception e) {
            // Failures such as missing views are only logged; the label keeps its previous state.
            Helper.appendLogText("Orders - setOrderLabels() - Exception " + Helper.getStackTrace(e));
            e.printStackTrace();
            Log.wtf("Order -> setOrderLabels -> ExceptionMessage -> ", e.getMessage());
        }
    }

    /**
     * Despite the name, true enables and false disables every listed control. The first group has
     * no null checks, so one null view throws and the rest, filters included, are skipped; the
     * outer catch only logs.
     */
    private void disableBtns(boolean bool) {
        try {
            requestedBtn.setEnabled(bool);
            acceptedBtn.setEnabled(bool);
            inPreparationBtn.setEnabled(bool);
            readyBtn.setEnabled(bool);
            completedBtn.setEnabled(bool);
            rejectedBtn.setEnabled(bool);

            busyModeButton.setEnabled(bool);
            historyBtn.setEnabled(bool);
            searchBtn.setEnabled(bool);

            dineInBtn.setEnabled(bool);
            dineInOrdersRefreshButton.setEnabled(bool);
            dineInOrdersListOrGridButton.setEnabled(bool);

            createOrderButton.setEnabled(bool);
            refreshEveryThingBtn.setEnabled(bool);

            showDineInSectionBtn.setEnabled(bool);
            fullScreenDineInBtn.setEnabled(bool);
            dineInBookingBtn.setEnabled(bool);
            dineInOneClickBookingBtn.setEnabled(bool);

            eposAcceptedBtn.setEnabled(bool);
            eposCompletedBtn.setEnabled(bool);

            orderSwitchBtn.setEnabled(bool);
            orderJoinBtn.setEnabled(bool);

            // Filter buttons may be null, so each is checked. This group has its own try, so a
            // failure here still lets the EPOS payment filters below be updated.
            try {
                if (deliveryFilterAllBtn != null) {
                    deliveryFilterAllBtn.setEnabled(bool);
                }
                if (deliveryFilterDeliveryBtn != null) {
                    deliveryFilterDeliveryBtn.setEnabled(bool);
                }
                if (deliveryFilterCollectionBtn != null) {
                    deliveryFilterCollectionBtn.setEnabled(bool);
                }

                if (paymentFilterAllBtn != null) {
                    paymentFilterAllBtn.setEnabled(bool);
                }
                if (paymentFilterPaidBtn != null) {
                    paymentFilterPaidBtn.setEnabled(bool);
                }
                if (paymentFilterUnPaidBtn != null) {
                    paymentFilterUnPaidBtn.setEnabled(bool);
                }
            } catch (Exception ee) {
                ee.printStackTrace();
            }

            try {
                if (eposPaymentFilterAllBtn != null) {
                    eposPaymentFilterAllBtn.setEnabled(bool);
                }
                if (eposPaymentFilterDeliveryBtn != null) {
                    eposPaymentFilterDeliveryBtn.setEnabled(bool);
                }
                if (eposPaymentFilterCollectionBtn != null) {
                    eposPaymentFilterCollectionBtn.setEnabled(bool);
                }
            } catch (Exception ee) {
                ee.printStackTrace();
            }

        } catch (Exception e) {
            Helper.appendLogText("Orders - disableBtns() - Exception " + Helper.getStackTrace(e));
            e.printStackTrace();
            Log.wtf("Order -> disableBtns -> ExceptionMessage -> ", e.getMessage());
        }
    }

    /**
     * Sends the new status. On success it hides the progress bar, may print or open the cash
     * drawer, then reloads the order lists. On error it only hides the bar and shows a toast, with
     * no refresh.
     */
    private void updateStatus(final int orderIdUpdate, final String statusUpdate, final ProgressBar progressBar,
                              final String PAYMENT_TYPE, final String btn_TAG) {
        Helper.appendLogText("Orders - updateStatus() called - With Order# " +
                orderIdUpdate + " And Status to be updated as " + statusUpdate);
        Helper.appendLogText("Orders - updateStatus() - updateOrderStatusV2() - API called with URL");
        networkManager.updateOrderStatusV2(orderIdUpdate, statusUpdate, PAYMENT_TYPE,
                btn_TAG, new VolleyCallback() {
                    @Override
                    public void onSuccess(String result) {

                        try {
                            Helper.appendLogText("Orders - updateStatus() - updateOrderStatusV2() - onSuccess()");

                            // The caller may pass no progress bar.
                            if (progressBar != null) {
                                progressBar.setVisibility(View.GONE);
                            }

                            if (isCompleteOrderPrint) {
                                //app settings - (print order when order is completed) is found ENABLED, now we have to find the details and print it
                                if (statusUpdate.trim().equals("Completed")) {
                                    Helper.appendLogText("Orders - updateStatus() - updateOrderStatusV2() - onSuccess() \n" +
                                            "As from settings print order when order is completed option is found enabled - initiating getOrderDetailForPrinting() to get the detail of this order and then print it.");
                                    //the cash drawer is opened only for non-card payments
                                    boolean openCashDrawer = !(PAYMENT_TYPE.equals("Card") || btn_TAG.equals("CARD")) && session.getIsCashDrawerEnabled();
                                    // In this branch the drawer is not opened directly; the
                                    // decision is handed to getOrderDetailForPrinting along with
                                    // the order id.
                                    getOrderDetailForPrinting(orderIdUpdate, statusUpdate, progressBar, false, openCashDrawer, false, false, true);
                                }
                            } else {
                                //app settings - (print order when order is completed) is found DIS-ABLED
                                if (statusUpdate.trim().equals("Completed") && !(PAYMENT_TYPE.equals("Card") || btn_TAG.equals("CARD")) && session.getIsCashDrawerEnabled()) {
                                    new Helper().openDrawer(Order.this, session);
                                }
                            }
                            // Reloads with the current status filter. The EPOS and dine-in
                            // sections are reloaded only when their settings show them.
                            showAllOrders(status);
                            if (session.getShowAllEposOrdersInSeparateMiddleSection()) {
                                //refresh the epos orders section as well
                                showAllEPOSOrders(eposOrders_status);
                            }
                            if (checkDineInEnabling()) {
                                //refresh the dineIn orders as well
                                showAllDineInOrders();
                            }

                        } catch (Exception e) {
                            Helper.appendLogText("Orders - updateStatus() - updateOrderStatusV2() - Exception " + Helper.getStackTrace(e));
                            e.printStackTrace();
                            Log.wtf("Order -> updateStatus -> ExceptionMessage -> ", e.getMessage());
                        }
                    }

                    @Override
                    public void onError() {

                        Helper.appendLogText("Orders - updateStatus() - updateOrderStatusV2() - onError() - Network Error");

                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }

                        Toast.makeText(Order.this.getApplicationContext(), "Something went wrong, try again.", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    // Fetches the order's details, builds the receipt model and prints it unless the order
    // is for a later day while future order printing is off.
    private void getOrderDetailForPrinting(final int orderIdForPrintingData, final String tagForPrintingData, final ProgressBar progressBar,
                                           final boolean isFromSplitPopup,
                                           final boolean isCashDrawerEnabled,
                                           final boolean isFromReleaseTable,
                                           final boolean isFromPrintBtn,
                                           final boolean isFromCompletedBtn) {
        final ProgressDialog progressDialog;
        // The last two arguments make the dialog impossible for the user to cancel, so every exit
        // path has to dismiss it itself.
        progressDialog = ProgressDialog.show(Order.this, "Hang On.", "Wait getting order detail.", false, false);
        // The total is cleared before the request, so it reads 0 until this order's bill arrives.
        totalPrice = 0.0;
        final String urlEndPoint = "/api/Order/getCustomerOrderDetailByOrderId_v1/" + orderIdForPrintingData;

        Helper.appendLogText("Orders - getOrderDetailForPrinting() called - For order# " + orderIdForPrintingData + "\nAPI called with url -> " + urlEndPoint);
        networkManager.getRequest(urlEndPoint, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                Helper.appendLogText("Orders - getOrderDetailForPrinting() - order# " + orderIdForPrintingData + " - onSuccess()");
                try {
                    // The dialog is dismissed first, before any parsing, so it is closed on every
                    // success path, including the early returns below.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    OrderDataModel orderDetailMapper;
                    OrderPaymentInfoModel orderPaymentInfoMapper;
                    OrderPayment orderPaymentModel;
                    OrderDelivery orderDeliveryModel;
                    OrderPickup orderPickupModel;
                    OrderDineIn orderDineInModel;
                    com.pritano.business.model.OrderModels.Order orderModel;
                    ArrayList<OrderRecipeModel> orderRecipeDataMapper;
                    List<ReservedTableModel> tableDetails;
                    ArrayList<OrderProductModel> orderProductDataMapper;

                    OrderReceiptModel orderReceiptModel = new OrderReceiptModel();
                    List<OrderItemReceiptModel> orderItemReceiptModels = new ArrayList<>();
                    JSONObject obj = new JSONObject(result);
                    JSONObject infoObj = obj.getJSONObject("Info");
                    Log.wtf("order", result);
                    String tablesFinalReceiptString = "";
                    int guestCount = 0;

                    // A response without an Info object or a Status value throws into the outer
                    // catch.
                    if (infoObj.getInt("Status") == 200) {
                        Helper.appendLogText("Orders - getOrderDetailForPrinting() - order# " + orderIdForPrintingData + " - onSuccess() - Status 200");
                        Helper.appendLogText("Orders - getOrderDetailForPrinting() - order# " + orderIdForPrintingData + " - onSuccess() - Status 200 \n***Starting Mapping and creating all the Data/Models required to be passed in printer***");
                        ObjectMapper objectMapper = new ObjectMapper();
                        Log.wtf("Items", obj.toString());
                        // The whole response, Info included, is mapped a second time, with Jackson
                        // into OrderDataModel.
                        orderDetailMapper = objectMapper.readValue(obj.toString(), OrderDataModel.class);
                        orderPaymentInfoMapper = orderDetailMapper.getOrderAndPaymentInfo();
                        orderPaymentModel = orderPaymentInfoMapper.getOrderPayment();
                        orderDeliveryModel = orderPaymentInfoMapper.getOrderDelivery();
                        orderPickupModel = orderPaymentInfoMapper.getOrderPickup();
                        orderDineInModel = orderPaymentInfoMapper.getOrderDineIn();
                        OrderEatIn orderEatInModel = orderPaymentInfoMapper.getOrderEatIn();
                        orderModel = orderPaymentInfoMapper.getOrder();
                        orderProductDataMapper = orderDetailMapper.getProductData();
                        orderRecipeDataMapper = orderDetailMapper.getRecipeData();

                        // totalPrice is the bill exactly as stored, with nothing added or removed.
                        totalPrice = orderPaymentModel.getOrderPaymentBill();
                        // itemTotal takes the added charges back out of the bill and adds back
                        // what was deducted. With bill 20.00, promo 2.00, discount 1.00, service
                        // 1.50, tip 2.00, carrier bag 0.10 and every other amount 0, it is 20 + 2
                        // + 1 - 1.50 - 2 - 0.10 = 19.40.
                        itemTotal = orderPaymentModel.getOrderPaymentBill() + orderPaymentModel.getPromoDiscountAmount() + orderPaymentModel.getDiscountAmount() + orderPaymentModel.getGiftAmountBill()
                                - orderPaymentModel.getPostageAndPackages() - orderPaymentModel.getServiceCharges() - orderPaymentModel.getAdditionalCupAmount() - orderPaymentModel.getTipAmount()
                                - orderPaymentModel.getCarrierBagCharges() - orderPaymentModel.getVatAmount() + orderPaymentModel.getGiftCardChargeAmount() + orderPaymentModel.getReservationDeposit();

                        serviceChargesTotal = orderPaymentModel.getServiceCharges();
                        cupAmount = orderPaymentModel.getAdditionalCupAmount();
                        postageAndPackagingTotal = orderPaymentModel.getPostageAndPackages();
                        tipAmount = orderPaymentModel.getTipAmount();
                        carrierBagCharges = orderPaymentModel.getCarrierBagCharges();
                        vatAmount = orderPaymentModel.getVatAmount();
                        double fixedVatAmount = orderPaymentModel.getFixedVatAmount();
                        voucherAmount = orderPaymentModel.getGiftCardChargeAmount();

                        // subTotal adds back the same deductions as itemTotal but keeps the
                        // charges. So subTotal minus itemTotal is always postage, service, cup,
                        // tip, bag and VAT added together. With the numbers above, subTotal is
                        // 23.00, which is 3.60 above itemTotal.
                        subTotal = orderPaymentModel.getOrderPaymentBill() + orderPaymentModel.getGiftAmountBill() + orderPaymentModel.getPromoDiscountAmount() + orderPaymentModel.getDiscountAmount()
                                + orderPaymentModel.getGiftCardChargeAmount() + orderPaymentModel.getReservationDeposit();
                        giftTotalAmount = orderPaymentModel.getGiftAmountBill();
                        promoDiscountTotal = orderPaymentModel.getPromoDiscountAmount();
                        discountAmountTotal = orderPaymentModel.getDiscountAmount();
                        customerLoyaltyPoints = orderModel.getCustomerLoyaltyPoints();
                        customerWalletBalance = orderModel.getCustomerWalletBalance();
                        usedPromoName = orderPaymentModel.getPromoCodeUsed();
                        customerNotes = orderModel.getNotes();
                        // The literal text "null" is treated the same as a missing postcode.
                        // orderDeliveryModel is dereferenced here for every delivery type, so a
                        // null delivery block lands in the outer catch and nothing prints.
                        postcode = (orderDeliveryModel.getPostcode() != null && !orderDeliveryModel.getPostcode().trim().isEmpty() && !orderDeliveryModel.getPostcode().trim().equals("null")) ? orderDeliveryModel.getPostcode().toUpperCase() : "";
                        isOrderAsap = orderModel.getIsAsap();
                        double eposCardAmount = orderPaymentModel.getePOS_CardAmount();
                        double eposCashAmount = orderPaymentModel.getePOS_CashAmount();
                        double onlineCardAmount = orderPaymentModel.getOnline_CardAmount();
                        double onlineCashAmount = orderPaymentModel.getOnline_CashAmount();
                        boolean isBusinessCheckout = orderModel.getBusinessCheckout();
                        refundAmount = orderPaymentModel.getOrderRefundedAmount();
                        isPartialRefund = orderPaymentModel.getPartialRefund();
                        isFullRefund = orderPaymentModel.getFullRefund();
                        bookingAmount = orderPaymentModel.getReservationDeposit();
                        String discountPercentage = orderPaymentModel.getDiscountPercentage();
                        String customerAddressDescription = orderModel.getCustomerAddressDescription();

                        // Home, Store/WalkIn and EatIn each read their own schedule block. Any
                        // other type is handled as dine-in. A null delivery type throws into the
                        // outer catch.
                        orderDeliveryAddress = null;
                        if (orderPaymentModel.getOrderPaymentDeliveryType().equals("Home")) {
                            Log.wtf("orderDeliveryModel", "this is the schedule ---> " + orderDeliveryModel.getOrderDeliverySchedule());
                            orderDeliverySchedule = orderDeliveryModel.getOrderDeliverySchedule();
                            orderDeliveryAddress = orderDeliveryModel.getOrderDeliveryAddress();
                        } else if (orderPaymentModel.getOrderPaymentDeliveryType().equals("Store")
                                || orderPaymentModel.getOrderPaymentDeliveryType().equals("WalkIn")) {
                            orderDeliverySchedule = orderPickupModel.getOrderPickupSchedule();
                        } else if (orderPaymentModel.getOrderPaymentDeliveryType().equals("EatIn")) {
                            orderDeliverySchedule = orderEatInModel.getOrderEatInSchedule();
                        } else {
                            orderDeliverySchedule = orderDineInModel.getOrderDineInSchedule();
                            tableDetails = orderDineInModel.getTableDetails();
                            // This builds the table list for the receipt. Each table shows its
                            // name when the name is not empty, otherwise its id; entries are
                            // joined by ", " and the list ends with ".". Tables "A1" and an
                            // unnamed table 7 give "A1, 7.". If the loop throws, the partial text
                            // is kept and guestCount stays 0.
                            if (tableDetails != null) {
                                try {
                                    for (int k = 0; k < orderDineInModel.getTableDetails().size(); k++) {
                                        int tableIdString = orderDineInModel.getTableDetails().get(k).getTableId();
                                        String tableNameString = orderDineInModel.getTableDetails().get(k).getTableName().trim();
                                        tablesFinalReceiptString += (orderDineInModel.getTableDetails().get(k).getTableName().isEmpty()) ? tableIdString : tableNameString;
                                        tablesFinalReceiptString += (k == orderDineInModel.getTableDetails().size() - 1) ? "." : ", ";
                                    }
                                    guestCount = orderDineInModel.getGuestCount();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // Customer details are filled only when the order has at least one product
                        // or recipe. The two branches set the same fields.
                        if (orderProductDataMapper.size() != 0) {
                            orderPlaceTime = orderModel.getOrderPlaceTime();
                            customerEmail = orderModel.getCustomerEmail();
                            customerContact = orderModel.getCustomerMobile();
                            customerName = Helper.getCustomerFinalName(orderModel.getCustomerFirstName().trim(), orderModel.getCustomerLastName().trim(), orderModel.getIsGuestCustomer(), orderModel.getBusinessCheckout());
                            isGuest = orderModel.getIsGuestCustomer();
                            previousOrderCount = orderPaymentInfoMapper.getCustomer() != null ? orderPaymentInfoMapper.getCustomer().getOrderCount() : 0;
                        } else if (orderRecipeDataMapper.size() != 0) {
                            orderPlaceTime = orderModel.getOrderPlaceTime();
                            customerEmail = orderModel.getCustomerEmail();
                            customerContact = orderModel.getCustomerMobile();
                            customerName = Helper.getCustomerFinalName(orderModel.getCustomerFirstName().trim(), orderModel.getCustomerLastName().trim(), orderModel.getIsGuestCustomer(), orderModel.getBusinessCheckout());
                            isGuest = orderModel.getIsGuestCustomer();
                            previousOrderCount = orderPaymentInfoMapper.getCustomer() != null ? orderPaymentInfoMapper.getCustomer().getOrderCount() : 0;
                        }

                        paymentDeliveryType = orderPaymentModel.getOrderPaymentDeliveryType();
                        paymentType = orderPaymentModel.getOrderPaymentType();
                        boolean isCardOverCounter;
                        try {
                            // getCardOverCounter may return null, and null counts as false.
                            isCardOverCounter = (orderPaymentModel.getCardOverCounter() != null) ? orderPaymentModel.getCardOverCounter() : false;
                        } catch (Exception e) {
                            e.printStackTrace();
                            isCardOverCounter = false;
                        }

                        String accountNo = "";
                        String restaurantName = "";

                        if (orderPaymentInfoMapper.getCustomer() != null) {
                            // A null account number or restaurant name prints as empty text. A
                            // null customer leaves both empty.
                            accountNo = (orderPaymentInfoMapper.getCustomer().getAccountNumber() != null) ? orderPaymentInfoMapper.getCustomer().getAccountNumber().trim() : "";
                            restaurantName = (orderPaymentInfoMapper.getCustomer().getRestaurantName() != null) ? orderPaymentInfoMapper.getCustomer().getRestaurantName().trim() : "";
                        }

                        // Each product becomes one receipt line. Blank extras stay null. Extras
                        // that are not valid JSON throw into the outer catch and stop the whole
                        // print.
                        for (int i = 0; i < orderProductDataMapper.size(); i++) {
                            JSONArray extraArrayProduct = null;
                            if (orderProductDataMapper.get(i).getOrderDetail().getOrderProductExtraDetails() != null && !orderProductDataMapper.get(i).getOrderDetail().getOrderProductExtraDetails().trim().isEmpty()) {
                                String extrasProduct;
                                extrasProduct = orderProductDataMapper.get(i).getOrderDetail().getOrderProductExtraDetails();
                                extraArrayProduct = new JSONArray(extrasProduct);
                            }

                            String productTitle = orderProductDataMapper.get(i).getProduct().getProductTitle();
                            String productSection = orderProductDataMapper.get(i).getProduct().getSection();
                            double productQuantity = orderProductDataMapper.get(i).getOrderDetail().getOrderDetailQuantity();
                            // The line total is the stored price times the quantity: 4.50 with
                            // quantity 2 gives 9.00.
                            double productTotalPrice = orderProductDataMapper.get(i).getOrderDetail().getOrderProductTotalPrice() * orderProductDataMapper.get(i).getOrderDetail().getOrderDetailQuantity();
                            int productCategoryId = orderProductDataMapper.get(i).getProduct().getCategoryId();

                            // Products carry no printer code, markers or notes. They are always
                            // flagged for both front and kitchen printing, with all three ordering
                            // values 0.
                            OrderItemReceiptModel orderItemReceiptModel = new OrderItemReceiptModel("Product",
                                    productTitle, productSection, productQuantity, productTotalPrice, extraArrayProduct, null, null, "", true, true, true, true, productCategoryId,
                                    0, 0, 0);
                            orderItemReceiptModels.add(orderItemReceiptModel);
                        }

                        for (int j = 0; j < orderRecipeDataMapper.size(); j++) {
                            JSONArray extraArrayRecipe = null, markerArrayRecipe = null, notesArrayRecipe = null;

                            // The preference is read once per recipe, inside the loop, rather than
                            // once per order.
                            boolean isOrderReceiptPrintMarkersAndNotesBelowItem = session.getOrderReceiptPrintMarkersAndNotesBelowItem();
                            if (isOrderReceiptPrintMarkersAndNotesBelowItem) // Keeps extras, markers and notes apart when the preference is set; otherwise they are merged into the extras
                            {
                                // In this mode, a malformed string stops parsing of the parts
                                // after it for this recipe, but the recipe line is still added.
                                try {
                                    if (orderRecipeDataMapper.get(j).getOrderRecipe().getOrderRecipeExtraDetails() != null && !orderRecipeDataMapper.get(j).getOrderRecipe().getOrderRecipeExtraDetails().trim().isEmpty()) {
                                        String extrasRecipe;
                                        extrasRecipe = orderRecipeDataMapper.get(j).getOrderRecipe().getOrderRecipeExtraDetails();
                                        extraArrayRecipe = new JSONArray(extrasRecipe);
                                    }
                                    if (orderRecipeDataMapper.get(j).getOrderRecipe().getOrderRecipeMarkerDetail() != null && !orderRecipeDataMapper.get(j).getOrderRecipe().getOrderRecipeMarkerDetail().trim().isEmpty()) {
                                        String extrasRecipe;
                                        extrasRecipe = orderRecipeDataMapper.get(j).getOrderRecipe().getOrderRecipeMarkerDetail();
                                        markerArrayRecipe = new JSONArray(extrasRecipe);
                                    }
                                    if (orderRecipeDataMapper.get(j).getOrderRecipe().getOrderRecipeNotesDetail() != null && !orderRecipeDataMapper.get(j).getOrderRecipe().getOrderRecipeNotesDetail().trim().isEmpty()) {
                                        String extrasRecipe;
                                        extrasRecipe = orderRecipeDataMapper.get(j).getOrderRecipe().getOrderRecipeNotesDetail();
                                        notesArrayRecipe = new JSONArray(extrasRecipe);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // Here extras start as an empty array so that markers and notes
                                // can be appended to it. markerArrayRecipe and notesArrayRecipe
                                // stay null in this mode. A bad marker or notes string is skipped
                                // on its own, and the other parts are kept.
                                try {
                                    if (orderRecipeDataMapper.get(j).getOrderRecipe().getOrderRecipeExtraDetails() != null && !orderRecipeDataMapper.get(j).getOrderRecipe().getOrderRecipeExtraDetails().trim().isEmpty()) {
                                        String extrasRecipe = "";
                                        extrasRecipe = orderRecipeDataMapper.get(j).getOrderRecipe().getOrderRecipeExtraDetails();
                                        extraArrayRecipe = new JSONArray(extrasRecipe);
                                    } else {
                                        extraArrayRecipe = new JSONArray();
                                    }
                                    if (orderRecipeDataMapper.get(j).getOrderRecipe().getOrderRecipeMarkerDetail() != null && !orderRecipeDataMapper.get(j).getOrderRecipe().getOrderRecipeMarkerDetail().trim().isEmpty()) {
                                        try {
                                            String markerRecipe;
                                            markerRecipe = orderRecipeDataMapper.get(j).getOrderRecipe().getOrderRecipeMarkerDetail();
                                            JSONArray myMarkers = new JSONArray(markerRecipe);

                                            for (int markersIndex = 0; markersIndex < myMarkers.length(); markersIndex++) {
                                                extraArrayRecipe.put(myMarkers.get(markersIndex));
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    if (orderRecipeDataMapper.get(j).getOrderRecipe().getOrderRecipeNotesDetail() != null && !orderRecipeDataMapper.get(j).getOrderRecipe().getOrderRecipeNotesDetail().trim().isEmpty()) {
                                        try {
                                            String notesRecipe;
                                            notesRecipe = orderRecipeDataMapper.get(j).getOrderRecipe().getOrderRecipeNotesDetail();
                                            JSONArray myNotes = new JSONArray(notesRecipe);

                                            for (int notesIndex = 0; notesIndex < myNotes.length(); notesIndex++) {
                                                extraArrayRecipe.put(myNotes.get(notesIndex));
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            String recipeTitle = orderRecipeDataMapper.get(j).getRecipe().getRecipeTitle();
                            String recipeSection = orderRecipeDataMapper.get(j).getRecipe().getSection();
                            double recipeQuantity = orderRecipeDataMapper.get(j).getOrderRecipe().getOrderRecipeQuantity();
                            // The same rule as for products applies: the stored price times the
                            // quantity.
                            double recipeTotalPrice = orderRecipeDataMapper.get(j).getOrderRecipe().getOrderRecipeTotalPrice() * orderRecipeDataMapper.get(j).getOrderRecipe().getOrderRecipeQuantity();
                            String printerCode = orderRecipeDataMapper.get(j).getRecipe().getPrinterCode();
                            // The front and kitchen print flags, both for the recipe and for its
                            // category, are passed to the receipt as they come.
                            boolean isFrontPrint = orderRecipeDataMapper.get(j).getRecipe().getFrontPrint();
                            boolean isKitchenPrint = orderRecipeDataMapper.get(j).getRecipe().getKitchenPrint();
                            boolean isFrontPrintCategory = orderRecipeDataMapper.get(j).getRecipe().getFrontPrintCategory();
                            boolean isKitchenPrintCategory = orderRecipeDataMapper.get(j).getRecipe().getKitchenPrintCategory();
                            int recipeCategoryId = orderRecipeDataMapper.get(j).getRecipe().getCategoryId();
                            int printDisplayOrder = orderRecipeDataMapper.get(j).getRecipe().getPrintDisplayOrder();
                            int categoryDisplayOrder = orderRecipeDataMapper.get(j).getRecipe().getCategoryDisplayOrder();
                            int recipeOrder = orderRecipeDataMapper.get(j).getRecipe().getRecipeOrder();

                            OrderItemReceiptModel orderItemReceiptModel = new OrderItemReceiptModel("Recipe",
                                    recipeTitle, recipeSection, recipeQuantity, recipeTotalPrice, extraArrayRecipe, markerArrayRecipe, notesArrayRecipe, printerCode,
                                    isFrontPrint, isKitchenPrint, isFrontPrintCategory, isKitchenPrintCategory, recipeCategoryId,
                                    printDisplayOrder, categoryDisplayOrder, recipeOrder);
                            orderItemReceiptModels.add(orderItemReceiptModel);
                        }

                        String getOrderGiftAmountBillLabel = helper.getOrderGiftAmountBillLabel(session, orderPaymentInfoMapper);
                        double fixedVatPercentage = 0;
                        try {
                            // A null fixed VAT percentage is passed to the receipt as 0.
                            fixedVatPercentage = (orderPaymentModel.getFixedVatPercentage() == null) ? 0 : orderPaymentModel.getFixedVatPercentage();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        // The constructor is positional and takes many literal false flags, so the
                        // argument order must match it exactly. The "T" between date and time is
                        // replaced by a space before formatting.
                        orderReceiptModel = new OrderReceiptModel(orderItemReceiptModels, customerName, customerEmail, customerContact, paymentDeliveryType, Helper.formatDateTime(orderPlaceTime.replace("T", " ")),
                                paymentType, orderDeliverySchedule, orderDeliveryAddress, orderIdForPrintingData, totalPrice, giftTotalAmount,
                                tagForPrintingData, postageAndPackagingTotal, tipAmount, carrierBagCharges, vatAmount, serviceChargesTotal, discountAmountTotal, promoDiscountTotal,
                                customerLoyaltyPoints, customerWalletBalance, itemTotal, subTotal, customerNotes, postcode, isAutoPrint, isPrintOrderStatus,
                                isPrintCheckboxesWithItems, printTextIncrementValue, isOrderAsap, isPrintBusinessPhone, isPrintVatNum, brandVatNumber,
                                isReceiptTopClipperSpace, isPrintOrderItemsTotal, isPrintOrderSubTotal, isPrintOrderTip, isPrintCarrierBagCharges,
                                isCompleteOrderPrint, isGuest, previousOrderCount, isGeneralReceiptItemsPrintSizeSmall, isCustomerSectionPrintAtTop,
                                showPaymentStatusKitchenReceipt, kitchenPrintTextIncrementValue, tablesFinalReceiptString, voucherAmount, eposCardAmount, eposCashAmount,
                                isBusinessCheckout, refundAmount, isPartialRefund, isFullRefund, bookingAmount, mobilePrintTextIncrementValue, mobileKitchenPrintTextIncrementValue, guestCount,
                                false, accountNo, restaurantName, getOrderGiftAmountBillLabel, cupAmount, fixedVatAmount, false, fixedVatPercentage, isCardOverCounter,
                                discountPercentage, usedPromoName, isFromReleaseTable, false, false, false, false, false, false, isFromPrintBtn,
                                isFromCompletedBtn, false, false, false, false, customerAddressDescription, onlineCardAmount, onlineCashAmount);
                        Helper.appendLogText("Orders - getOrderDetailForPrinting() - order# " + orderIdForPrintingData + " - onSuccess() - Status 200 \n***All Data/Models ready to be sent to printer***");
                    } else if (infoObj.getInt("Status") == 404) {
                        Helper.appendLogText("Orders - getOrderDetailForPrinting() - order# " + orderIdForPrintingData + " - onSuccess() - Status 404");
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                        Toast.makeText(getApplicationContext(), "Order does not exist.", Toast.LENGTH_SHORT).show();
                        try {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    } else {
                        // Any status other than 200 or 404 ends here with nothing printed.
                        return;
                    }

                    try {
                        Helper.appendLogText("Orders - getOrderDetailForPrinting() - order# " + orderIdForPrintingData + " - onSuccess() - Status 200 \nNow starting to comparing dates for future order print checks");
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.UK);
                        // setDefault changes the default time zone for the whole process, not just
                        // this method, so every later use of the default zone in the app works in
                        // Europe/London. It runs before Calendar.getInstance, so "today" below is
                        // the London day.
                        TimeZone.setDefault(TimeZone.getTimeZone("Europe/London"));
                        Date currentTime = Calendar.getInstance().getTime();
                        // Only hours, minutes and seconds are cleared, not milliseconds. The
                        // parsed delivery time has none, so for a same-day order equals() usually
                        // fails and the order prints through before() instead.
                        currentTime.setHours(0);
                        currentTime.setMinutes(0);
                        currentTime.setSeconds(0);
                        // A null or unparseable delivery time throws into the catch below, so the
                        // receipt is built but never printed.
                        Date deliveryTime = sdf.parse(orderModel.getDeliveryTime());
                        deliveryTime.setHours(0);
                        deliveryTime.setMinutes(0);
                        deliveryTime.setSeconds(0);

                        // With future printing on, every order prints whatever its date. With it
                        // off, only orders whose delivery day is today or earlier print. A later
                        // day ends here with nothing printed and nothing logged, and the progress
                        // bar is left as it is.
                        if (isFutureOrderPrint) {
                            Helper.appendLogText("Orders - getOrderDetailForPrinting() - order# " + orderIdForPrintingData + " - onSuccess() - Status 200 \nFuture order printing is ENABLED.");
                            Helper.appendLogText("Orders - getOrderDetailForPrinting() - order# " + orderIdForPrintingData + " - onSuccess() - Status 200 \nInitiating printReceipt() method now.");
                            printReceipt(orderReceiptModel, progressBar, isFromSplitPopup, isCashDrawerEnabled, isFromPrintBtn, isFromCompletedBtn);
                        } else {
                            Helper.appendLogText("Orders - getOrderDetailForPrinting() - order# " + orderIdForPrintingData + " - onSuccess() - Status 200 \nFuture order printing is DISABLED.");

                            if (deliveryTime.equals(currentTime) || deliveryTime.before(currentTime)) {
                                Helper.appendLogText("Orders - getOrderDetailForPrinting() - order# " + orderIdForPrintingData + " - onSuccess() - Status 200 \nInitiating printReceipt() method now.");
                                printReceipt(orderReceiptModel, progressBar, isFromSplitPopup, isCashDrawerEnabled, isFromPrintBtn, isFromCompletedBtn);
                            }
                        }
                    } catch (Exception e) {
                        Helper.appendLogText("Orders - getOrderDetailForPrinting() - order# " + orderIdForPrintingData + " - Exception while c " + Helper.getStackTrace(e));
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    Helper.appendLogText("Orders - getOrderDetailForPrinting() - order# " + orderIdForPrintingData + " - Exception while comparing dates for future order print checks" + Helper.getStackTrace(e));
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                    e.printStackTrace();
                    try {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {
                Helper.appendLogText("Orders - getOrderDetailForPrinting() - order# " + orderIdForPrintingData + " - onError(VolleyError error) - Network Error.");
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                Log.wtf("Error", "OrderDetail -> getOrderDetailForPrinting -> onError -> " + error.getLocalizedMessage());
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Printer 1 is tried first, then printer 2 (or printer 1 again as a fallback for the kitchen
     * receipt). Each printer has its own catch, so a failure on printer 1 still lets printer 2
     * print. isFromPrintBtn picks the print-button switches; otherwise the completed-button
     * switches apply.
     */
    private void printReceipt(OrderReceiptModel orderReceiptModel,
                              ProgressBar progressBar,
                              boolean isFromSplitPopup,
                              boolean isCashDrawerEnabled,
                              boolean isFromPrintBtn,
                              boolean isFromCompletedBtn
    ) {
        Helper.appendLogText("Orders - printReceipt() called - For order# " + orderReceiptModel.getOrderId());
        try {
            MyEpsonManager epsonManager = MyEpsonManager.getInstance();

            Log.wtf("orderReceiptModel -> orderDeliverySchedule -> ", orderReceiptModel.getOrderDeliverySchedule());
            Log.wtf("orderReceiptModel -> orderDeliveryAddress -> ", orderReceiptModel.getOrderDeliveryAddress());

            int numberOfPrintCopiesToPrint;

            // Orders from the split popup take their general-receipt count from the session's
            // gray-table setting rather than from numberOfCopies.
            if (isFromSplitPopup) {
                numberOfPrintCopiesToPrint = session.getEposDineInNumberOfPrintCopiesOnGrayTable();
            } else {
                numberOfPrintCopiesToPrint = numberOfCopies;
            }

            // Both printers count as attached only when both local lookups return a model. A
            // lookup that throws is swallowed and leaves this false, which also forces both enable
            // flags on below.
            boolean isBothPrinterAttached = false;
            try {
                PrinterSettingModel printerSettingModel1 = printSettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId());
                PrinterSettingModel printerSettingModel2 = print2SettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId());

                if (printerSettingModel1 != null && printerSettingModel2 != null) {
                    isBothPrinterAttached = true;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Stored on the model before any receipt is built from it.
            orderReceiptModel.setBothPrinterAttached(isBothPrinterAttached);

            // This lookup sits outside the inner try, so an exception here goes to the method's
            // outer catch and nothing is printed.
            PrinterSettingModel printerSettingModel = printSettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId());
            Helper.appendLogText("Orders - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nFetching printer 1 settings from local DB");

            boolean isPrinter1Enabled;
            boolean isPrinter2Enabled;

            // The print and completed buttons each have their own pair of per-printer switches.
            if (isFromPrintBtn) {
                isPrinter1Enabled = session.getOrderPrintBtnPrintOnPrinterOne();
            } else {
                isPrinter1Enabled = session.getOrderCompletedBtnPrintOnPrinterOne();
            }

            if (isFromPrintBtn) {
                isPrinter2Enabled = session.getOrderPrintBtnPrintOnPrinterTwo();
            } else {
                isPrinter2Enabled = session.getOrderCompletedBtnPrintOnPrinterTwo();
            }

            // With a single printer attached, the per-printer switches are ignored
            if (!isBothPrinterAttached) {
                isPrinter1Enabled = true;
                isPrinter2Enabled = true;
            }

            // Printer 1 prints the general receipt only. Kitchen receipts are handled in the
            // second block.
            if (printerSettingModel != null && isPrinter1Enabled) {

                Helper.appendLogText("Orders - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nprinter 1 settings found local DB");
                try {

                    // Local PrinterSettings; it shadows the Settings field of the same name.
                    final PrinterSettings settings = printerSettingModel.getPrinterSettings();
                    final StarIoExt.Emulation emulation = ModelCapability.getEmulation(settings.getModelIndex());

                    int paperSize = settings.getPaperSize();

                    // Set before the model is handed to the receipt builders below.
                    orderReceiptModel.setCurrentAttachedPrinterNum(1);
                    Log.wtf("Order Printing method -> localizeReceipts -> place time log -> ", orderReceiptModel.getOrderPlaceTime());
                    ILocalizeReceipts localizeReceipts = ILocalizeReceipts.createLocalizeReceipts(
                            0,
                            paperSize,
                            this,
                            orderReceiptModel
                    );
                    // This image only decides whether to print at all. The Epson path renders its
                    // own image again, and the other path sends raster data built from
                    // localizeReceipts.
                    Bitmap bitmap = localizeReceipts.create3inchRasterReceiptImage();

                    if (bitmap != null) {
                        Helper.appendLogText("Orders - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter 1 - general receipt Bitmap for print created.");

                        byte[] commands = PrinterFunctions.createRasterReceiptData(emulation,
                                localizeReceipts,
                                this.getResources(),
                                this.isPrinterBuzzer,
                                this.numberOfBuzzerBeepInSecondsValue,
                                isCashDrawerEnabled,
                                isBothPrinterAttached,
                                1
                        );

                        Helper.appendLogText("Orders - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter 1 - \"byte[] commands\" for general receipt now ready to send in printer.");
                        Helper.appendLogText("Orders - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter 1 - Number of general print copies in settings found as : " + numberOfCopies + "\nSo sending the same \"byte[] commands\" to the printer " + numberOfCopies + " times, to print " + numberOfCopies + " general receipts");

                        // The type check is an exact string match on "epson". A null value throws
                        // and lands in this printer's catch.
                        if (printerSettingModel.getPREF_KEY_PRINTER_SETTINGS_JSON().equals("epson")) {
                            Bitmap bitmap1 = localizeReceipts.create3inchRasterReceiptImage();
                            Helper.appendLogText("Orders - printReceipt() Printer 1 - EPSON printer Bitmap Created");

                            // Only the final copy is marked as last, e.g. with 3 copies the flags
                            // are false, false, true. With 0 copies nothing is queued and no copy
                            // is marked last.
                            for (int i = 0; i < numberOfPrintCopiesToPrint; i++) {
                                // Epson jobs are queued on the shared MyEpsonManager instance
                                // instead of being sent here.
                                epsonManager.addCommandObject(new EpsonPrintCommandModel(
                                        settings,
                                        bitmap1,
                                        orderReceiptModel,
                                        progressBar,
                                        this,
                                        "Order",
                                        i >= numberOfPrintCopiesToPrint - 1,
                                        1,
                                        R.id.idOrderMainLayout,
                                        isCashDrawerEnabled,
                                        isBothPrinterAttached
                                ));
                            }

                        } else {

                            // The same command bytes are sent once per copy, each with its own
                            // callback that carries the last-copy flag.
                            for (int i = 0; i < numberOfPrintCopiesToPrint; i++) {
                                Helper.appendLogText("Orders - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter 1 - Command sent - Printing general receipt copy number : " + i);

                                Communication.sendCommands(this,
                                        commands,
                                        settings.getPortName(),
                                        settings.getPortSettings(),
                                        10000,
                                        30000,
                                        this,
                                        myCallBack(orderReceiptModel, progressBar, i >= numberOfPrintCopiesToPrint - 1, 1),
                                        true
                                );
                            }
                        }

                    } else {
                        Helper.appendLogText("Orders - printReceipt() Printer 1 - printer Bitmap is NULL");
                    }

                } catch (Exception e) {
                    Helper.appendLogText("Orders - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter 1 - Exception " + Helper.getStackTrace(e));
                    e.printStackTrace();
                    // Hides the progress bar after a failed attempt. The second printer block
                    // still runs afterwards.
                    if (progressBar != null)
                        progressBar.setVisibility(View.GONE);
                    Log.wtf("Order -> printReceipt method catch clause -> ", "error while printing ");
                }
            }


            // Fetched again instead of reusing the earlier lookup.
            PrinterSettingModel print2SettingModel = print2SettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId());
            final PrinterSettings settings;
            String printerNum;

            Helper.appendLogText("Orders - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nFetching printer 2 settings from local DB");

            // If printer 2 is missing, printer 1's settings are reused under printer number "1".
            // In that case the general receipt is not repeated below, because neither of those
            // branches matches; only the kitchen receipt can go to printer 1 here.
            if (print2SettingModel != null) {
                settings = print2SettingModel.getPrinterSettings();
                printerNum = "2";

                Helper.appendLogText("Orders - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nprinter 2 settings found local DB");

            } else if (printerSettingModel != null) {
                settings = printerSettingModel.getPrinterSettings();
                printerNum = "1";
                Helper.appendLogText("Orders - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nprinter 2 settings NOT found local DB. \nNow all remaining process will be done on printer 1. \nFetching the printer 1 settings again.");
            } else {
                // With neither printer configured, settings stays null and this block is skipped.
                // The snack bar at the end of the method covers that case.
                settings = null;
                printerNum = "1";
            }

            // The printer-2 switch gates this whole block, including the kitchen receipt even when
            // it falls back to printer 1.
            if (settings != null && isPrinter2Enabled) {
                try {
                    final StarIoExt.Emulation emulation = ModelCapability.getEmulation(settings.getModelIndex());

                    int paperSize = settings.getPaperSize();

                    // printerNum is only ever "1" or "2", so the parse always succeeds.
                    orderReceiptModel.setCurrentAttachedPrinterNum(Integer.parseInt(printerNum));

                    ILocalizeReceipts localizeReceipts = ILocalizeReceipts.createLocalizeReceipts(
                            0,
                            paperSize,
                            this,
                            orderReceiptModel
                    );
                    Helper.appendLogText("Orders - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter " + printerNum + " - general receipt Bitmap for print created.");

                    // The kitchen receipt is built from the same model and paper size as the
                    // general one.
                    ILocalizeKitchenReceipts localizeKitchenReceipts = ILocalizeKitchenReceipts.localizeKitchenReceipts(
                            0,
                            paperSize,
                            this,
                            orderReceiptModel
                    );
                    Helper.appendLogText("Orders - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter " + printerNum + " - Kitchen receipt Bitmap for print created.");


                    byte[] commands = PrinterFunctions.createRasterReceiptData(emulation,
                            localizeReceipts,
                            this.getResources(),
                            this.isPrinterBuzzer,
                            this.numberOfBuzzerBeepInSecondsValue,
                            isCashDrawerEnabled,
                            isBothPrinterAttached,
                            Integer.parseInt(printerNum)
                    );

                    // The kitchen data is built with a call that takes no cash-drawer flag.
                    byte[] commands2 = PrinterFunctions.createRasterReceiptData(emulation,
                            localizeKitchenReceipts,
                            this.getResources(),
                            this.isPrinterBuzzer,
                            this.numberOfBuzzerBeepInSecondsValue,
                            isBothPrinterAttached,
                            Integer.parseInt(printerNum)
                    );
                    Helper.appendLogText("Orders - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter " + printerNum + "- \"byte[] commands\" for general receipt now ready to send in printer.");
                    Helper.appendLogText("Orders - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter " + printerNum + "- \"byte[] commands2\" for kitchen receipt now ready to send in printer.");
                    Helper.appendLogText("Orders - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter " + printerNum + " - Number of general print copies in settings found as : " + numberOfCopies + "\nSo sending the same \"byte[] commands\" to the printer " + numberOfCopies + " times, to print " + numberOfCopies + " general receipts");

                    // Only gates the general receipt on printer 2. A null image here does not stop
                    // the kitchen receipt further down.
                    Bitmap bitmap1 = localizeReceipts.create3inchRasterReceiptImage();
                    if (bitmap1 != null) {

                        // Printer 2 is the only printer, so it prints the general receipt with the
                        // general copy count.
                        if (print2SettingModel != null && printerSettingModel == null) {

                            if (print2SettingModel.getPREF_KEY_PRINTER_SETTINGS_JSON().equals("epson")) {

                                Bitmap bitmap2 = localizeReceipts.create3inchRasterReceiptImage();
                                Helper.appendLogText("Orders - printReceipt() Printer " + printerNum + " - EPSON printer Bitmap Created");

                                for (int i = 0; i < numberOfPrintCopiesToPrint; i++) {
                                    epsonManager.addCommandObject(new EpsonPrintCommandModel(
                                            settings,
                                            bitmap2,
                                            orderReceiptModel,
                                            progressBar,
                                            this,
                                            "Order",
                                            i >= numberOfPrintCopiesToPrint - 1,
                                            2,
                                            R.id.idOrderMainLayout,
                                            isCashDrawerEnabled,
                                            isBothPrinterAttached
                                    ));
                                }

                            } else {

                                for (int i = 0; i < numberOfPrintCopiesToPrint; i++) {
                                    Helper.appendLogText("Orders - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter " + printerNum + " - Command sent - Printing general receipt copy number : " + i);

                                    Communication.sendCommands(this,
                                            commands,
                                            settings.getPortName(),
                                            settings.getPortSettings(),
                                            10000,
                                            30000,
                                            this,
                                            myCallBack(orderReceiptModel, progressBar, i >= numberOfPrintCopiesToPrint - 1, 2),
                                            true
                                    );
                                }
                            }

                        } else if (print2SettingModel != null && printerSettingModel != null) {

                            // With both printers attached, printer 2 prints the general receipt
                            // only when kitchen receipts are off. When they are on, printer 2 gets
                            // the kitchen receipt below instead.
                            if (!isPrintKitchenReceipt) {
                                Helper.appendLogText("Orders - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter 1 and 2 both are found attached but kitchen copy is off, so general receipt will be printer on both printers " + numberOfKitchenCopies + " on second printer");

                                int numberOfKitchenReceiptCopiesToPrint;

                                // From the split popup, the second printer repeats the general
                                // copy count; otherwise it uses the kitchen copy count.
                                if (isFromSplitPopup) {
                                    numberOfKitchenReceiptCopiesToPrint = numberOfPrintCopiesToPrint;
                                } else {
                                    numberOfKitchenReceiptCopiesToPrint = numberOfKitchenCopies;
                                }

                                if (print2SettingModel.getPREF_KEY_PRINTER_SETTINGS_JSON().equals("epson")) {
                                    Bitmap bitmap2 = localizeReceipts.create3inchRasterReceiptImage();
                                    Helper.appendLogText("Orders - printReceipt() Printer " + printerNum + " - EPSON printer Bitmap Created");

                                    for (int i = 0; i < numberOfKitchenReceiptCopiesToPrint; i++) {
                                        epsonManager.addCommandObject(new EpsonPrintCommandModel(
                                                settings,
                                                bitmap2,
                                                orderReceiptModel,
                                                progressBar,
                                                this,
                                                "Order",
                                                i >= numberOfKitchenReceiptCopiesToPrint - 1,
                                                2,
                                                R.id.idOrderMainLayout,
                                                isCashDrawerEnabled,
                                                isBothPrinterAttached
                                        ));
                                    }

                                } else {
                                    for (int i = 0; i < numberOfKitchenReceiptCopiesToPrint; i++) {
                                        Helper.appendLogText("Orders - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter " + printerNum + " - Command sent - Printing general receipt copy number : " + i);

                                        Communication.sendCommands(this,
                                                commands,
                                                settings.getPortName(),
                                                settings.getPortSettings(),
                                                10000,
                                                30000,
                                                this,
                                                myCallBack(orderReceiptModel, progressBar, i >= numberOfKitchenReceiptCopiesToPrint - 1, 2),
                                                true
                                        );
                                    }
                                }
                            }

                        }
                    } else {
                        Helper.appendLogText("Orders - printReceipt() Printer " + printerNum + " - printer Bitmap is NULL");
                    }

                    // The kitchen receipt is printed only when its own image renders, independent
                    // of the general receipt outcome above.
                    Bitmap bitmap2 = localizeKitchenReceipts.create3inchRasterReceiptImage();
                    if (bitmap2 != null) {
                        // Exact match on "Table". A null order type throws and is handled by this
                        // block's catch.
                        if (orderReceiptModel.getOrderType().equals("Table")) {
                            // Table orders coming from the split popup never print a kitchen
                            // receipt.
                            if (!isFromSplitPopup) {
                                if (isPrintKitchenReceipt) {
                                    Helper.appendLogText("Orders - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter " + printerNum + " - Single kitchen receipt to be printedSo sending the \"byte[] commands2\" to the printer, to print single kitchen receipt");

                                    PrinterSettingModel settingModel2;

                                    // Picks the same model that settings came from. It cannot be
                                    // null here because settings was non-null.
                                    if (print2SettingModel != null) {
                                        settingModel2 = print2SettingModel;
                                    } else {
                                        settingModel2 = printerSettingModel;
                                    }

                                    // The Epson or other path is chosen by the printer that
                                    // actually receives the kitchen receipt.
                                    if (settingModel2.getPREF_KEY_PRINTER_SETTINGS_JSON().equals("epson")) {
                                        Bitmap epsonBitmap = localizeKitchenReceipts.create3inchRasterReceiptImage();
                                        Helper.appendLogText("Orders - printReceipt() Printer " + printerNum + " - EPSON printer Bitmap Created");

                                        // Kitchen copies always use numberOfKitchenCopies, even
                                        // when the general receipt used the split-popup count.
                                        for (int i = 0; i < numberOfKitchenCopies; i++) {

                                            boolean isLastCopy = i >= numberOfKitchenCopies - 1;

                                            // Reports printer 2 when it exists, otherwise printer
                                            // 1, matching the settings in use.
                                            int printerNumToPass = 1;
                                            if (print2SettingModel != null) {
                                                printerNumToPass = 2;
                                            }

                                            // The cash-drawer argument is always false for kitchen
                                            // copies.
                                            EpsonPrintCommandModel epsonPrintCommandModel = new EpsonPrintCommandModel(
                                                    settings,
                                                    epsonBitmap,
                                                    orderReceiptModel,
                                                    progressBar,
                                                    this,
                                                    "Order",
                                                    isLastCopy,
                                                    printerNumToPass,
                                                    R.id.idOrderMainLayout,
                                                    false,
                                                    isBothPrinterAttached
                                            );

                                            epsonManager.addCommandObject(epsonPrintCommandModel);
                                        }

                                    } else {

                                        for (int i = 0; i < numberOfKitchenCopies; i++) {

                                            int printerNumToPass = 1;
                                            if (print2SettingModel != null) {
                                                printerNumToPass = 2;
                                            }

                                            // Sends commands2, the kitchen receipt data, not the
                                            // general receipt bytes.
                                            Communication.sendCommands(this,
                                                    commands2,
                                                    settings.getPortName(),
                                                    settings.getPortSettings(),
                                                    10000,
                                                    30000,
                                                    this,
                                                    myCallBack(orderReceiptModel, progressBar, i >= numberOfKitchenCopies - 1, printerNumToPass),
                                                    true
                                            );
                                        }

                                    }

                                }
                            }
                        } else {
                            // Non-table orders print a kitchen receipt whenever it is enabled,
                            // with no split-popup exception. The steps below mirror the table
                            // branch.
                            if (isPrintKitchenReceipt) {
                                Helper.appendLogText("Orders - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter " + printerNum + " - Single kitchen receipt to be printedSo sending the \"byte[] commands2\" to the printer, to print single kitchen receipt");

                                PrinterSettingModel settingModel2;

                                if (print2SettingModel != null) {
                                    settingModel2 = print2SettingModel;
                                } else {
                                    settingModel2 = printerSettingModel;
                                }

                                if (settingModel2.getPREF_KEY_PRINTER_SETTINGS_JSON().equals("epson")) {
                                    Bitmap epsonBitmap = localizeKitchenReceipts.create3inchRasterReceiptImage();
                                    Helper.appendLogText("Orders - printReceipt() Printer " + printerNum + " - EPSON printer Bitmap Created");

                                    for (int i = 0; i < numberOfKitchenCopies; i++) {

                                        boolean isLastCopy = i >= numberOfKitchenCopies - 1;

                                        int printerNumToPass = 1;
                                        if (print2SettingModel != null) {
                                            printerNumToPass = 2;
                                        }

                                        // As with table orders, the cash drawer is never requested
                                        // for kitchen copies.
                                        EpsonPrintCommandModel epsonPrintCommandModel = new EpsonPrintCommandModel(
                                                settings,
                                                epsonBitmap,
                                                orderReceiptModel,
                                                progressBar,
                                                this,
                                                "Order",
                                                isLastCopy,
                                                printerNumToPass,
                                                R.id.idOrderMainLayout,
                                                false,
                                                isBothPrinterAttached
                                        );

                                        epsonManager.addCommandObject(epsonPrintCommandModel);
                                    }

                                } else {

                                    for (int i = 0; i < numberOfKitchenCopies; i++) {

                                        int printerNumToPass = 1;
                                        if (print2SettingModel != null) {
                                            printerNumToPass = 2;
                                        }

                                        Communication.sendCommands(this,
                                                commands2,
                                                settings.getPortName(),
                                                settings.getPortSettings(),
                                                10000,
                                                30000,
                                                this,
                                                myCallBack(orderReceiptModel, progressBar, i >= numberOfKitchenCopies - 1, printerNumToPass),
                                                true
                                        );
                                    }

                                }
                            }
                        }
                    } else {
                        Helper.appendLogText("Orders - printReceipt() Printer " + printerNum + " - Kitchen printer Bitmap is NULL");
                    }


                } catch (Exception e) {
                    Helper.appendLogText("Orders - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter " + printerNum + " - Exception " + Helper.getStackTrace(e));
                    e.printStackTrace();
                    // Same cleanup as printer 1. An exception anywhere in this block stops all
                    // remaining printer-2 output, both general and kitchen.
                    if (progressBar != null)
                        progressBar.setVisibility(View.GONE);
                    Log.wtf("Order -> printReceipt method catch clause -> ", "error while printing ");
                }

            }


            // Shown only when neither printer is configured. Configured but disabled printers
            // print nothing and show no message.
            if (print2SettingModel == null && printerSettingModel == null) {
                Helper.appendLogText("Orders - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter 1 and 2 both settings not found - Both printers are not configured ATM \nUser can see a message in big red snack bar on screen bottom with a message \" Printers Are Not Configured. \"");

                // The snack bar's "Settings" action is wired to this activity.
                Helper.showClickableSnackBar(findViewById(R.id.idOrderMainLayout),
                        "Printers Are Not Configured.",
                        "Settings",
                        getResources().getColor(R.color.white),
                        getResources().getColor(R.color.redColor),
                        this
                );
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
            }


        } catch (Exception e) {
            // Errors here, such as from the printer 1 settings lookup, are only logged; the
            // progress bar is left as is.
            Helper.appendLogText("Orders - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nMethod Main catch block - Exception " + Helper.getStackTrace(e));
            e.printStackTrace();
            Log.wtf("Order -> printReceipt -> ExceptionMessage -> ", e.getMessage());
        }
    }

    /* This method does the following
     1. Add/Remove order id in the local DB of printed orders, depending on whether the order printed successfully
     2. Update order(s) print status on screen accordingly
     3. Update the order's print status through Helper
     4. Show an alert notification about any failure in printing. */
    private Communication.SendCallback myCallBack(final OrderReceiptModel orderReceiptModel, final ProgressBar progressBar,
                                                  final boolean isLastCopy, final int printerNum) {
        return new Communication.SendCallback() {
            @Override
            public void onStatus(Communication.CommunicationResult communicationResult) {
                Helper.appendLogText("Orders - myCallBack() - onStatus(communicationResult)) called - For order# " + orderReceiptModel.getOrderId());
                try {
                    // The bar stays visible while copies are pending and is hidden only when the
                    // last copy reports a status, whatever the result.
                    if (isLastCopy) {
                        if (progressBar != null)
                            progressBar.setVisibility(View.GONE);
                    } else {
                        if (progressBar != null)
                            progressBar.setVisibility(View.VISIBLE);
                    }

                    Log.wtf("Order -> Communication.SendCallback -> communicationResult -> ", communicationResult.getResult().toString());
                    Helper.appendLogText("Orders - myCallBack() - onStatus() - For order# " + orderReceiptModel.getOrderId() + "\ncommunicationResult -> " + communicationResult.getResult().toString());

                    // Success is recognised only by this exact message text; any other message,
                    // including a changed wording of the success text, takes the failure branch
                    // and unmarks the order.
                    if (Communication.getCommunicationResultMessage(communicationResult).equals("Success!")) {
                        Helper.appendLogText("Orders - myCallBack() - onStatus() - For order# " + orderReceiptModel.getOrderId() + "\n\n******\"ORDER# " + orderReceiptModel.getOrderId() + " \" PRINTED SUCCESSFULLY******");

                        // Adding order id in printOrderLocalDB
                        boolean isExistingOrderAdded = printOrderLocalDB.checkExistingOrderId(orderReceiptModel.getOrderId());
                        Helper.appendLogText("Orders - myCallBack() - onStatus() - For order# " + orderReceiptModel.getOrderId() + "\nChecking if ORDER ID " + orderReceiptModel.getOrderId() + " already exists in local DB of printed orders");
                        // Adding only when the id is absent means repeated success callbacks for
                        // the same order do not redraw the lists or report the print status again.
                        if (!isExistingOrderAdded) {
                            Helper.appendLogText("Orders - myCallBack() - onStatus() - For order# " + orderReceiptModel.getOrderId() + "\nORDER ID " + orderReceiptModel.getOrderId() + " is NOT already added in local DB of printed orders");
                            boolean isOrderAddedInDB = printOrderLocalDB.addOrderID(orderReceiptModel.getOrderId());
                            Helper.appendLogText("Orders - myCallBack() - onStatus() - For order# " + orderReceiptModel.getOrderId() + "\nADDING ORDER ID " + orderReceiptModel.getOrderId() + " in local DB of printed orders");
                            if (isOrderAddedInDB) {
                                Helper.appendLogText("Orders - myCallBack() - onStatus() - For order# " + orderReceiptModel.getOrderId() + "\nORDER ID " + orderReceiptModel.getOrderId() + " is successfully ADDED in local DB of printed orders");
                                // The cached id list is reloaded from the local DB before the
                                // lists are redrawn.
                                printOrderLocalDBModelList = printOrderLocalDB.getAllOrderIDs();
                                showAllOrders(status);
                                if (checkDineInEnabling()) {
                                    showAllDineInOrders();
                                }

                                if (session.getShowAllEposOrdersInSeparateMiddleSection())
                                    showAllEPOSOrders(eposOrders_status);

                                // The printed status is reported only after the local add
                                // succeeded; if the add fails, neither the screen nor this status
                                // changes.
                                helper.updateOrderPrintStatus(Order.this, session.getBrandId(), orderReceiptModel.getOrderId(), true);
                            } else {
                                Helper.appendLogText("Orders - myCallBack() - onStatus() - For order# " + orderReceiptModel.getOrderId() + "\nORDER ID " + orderReceiptModel.getOrderId() + " was UNABLE to be ADDED in local DB of printed orders");
                            }
                        } else {
                            Helper.appendLogText("Orders - myCallBack() - onStatus() - For order# " + orderReceiptModel.getOrderId() + "\nORDER ID " + orderReceiptModel.getOrderId() + " already exists in local DB of printed orders");
                        }
                    } else {
                        showSnackBar(Communication.getCommunicationResultMessage(communicationResult), R.color.redColor);

                        // A failure on any printer or copy removes an existing printed mark, so an
                        // order that printed earlier goes back to unprinted once a later print
                        // fails.
                        boolean isExistingOrderAdded = printOrderLocalDB.checkExistingOrderId(orderReceiptModel.getOrderId());
                        Helper.appendLogText("Orders - myCallBack() - onStatus() - For order# " + orderReceiptModel.getOrderId() + "\nORDER ID " + orderReceiptModel.getOrderId() + " was unable to be printed on printer : " + printerNum + "\nSo if this order id is already in local DB of printed orders - it will be removed \nChecking if ORDER ID " + orderReceiptModel.getOrderId() + " already exists in local DB of printed orders");

                        if (isExistingOrderAdded) {
                            Helper.appendLogText("Orders - myCallBack() - onStatus() - For order# " + orderReceiptModel.getOrderId() + "\nORDER ID " + orderReceiptModel.getOrderId() + " already exists in local DB of printed orders");
                            boolean isOrderDeletedInDB = printOrderLocalDB.removeOrderID(orderReceiptModel.getOrderId());
                            Helper.appendLogText("Orders - myCallBack() - onStatus() - For order# " + orderReceiptModel.getOrderId() + "\nREMOVING ORDER ID " + orderReceiptModel.getOrderId() + " from local DB of printed orders");
                            if (isOrderDeletedInDB) {
                                Helper.appendLogText("Orders - myCallBack() - onStatus() - For order# " + orderReceiptModel.getOrderId() + "\nORDER ID " + orderReceiptModel.getOrderId() + " is successfully REMOVED from local DB of printed orders");
                                printOrderLocalDBModelList = printOrderLocalDB.getAllOrderIDs();
                                showAllOrders(status);
                                if (checkDineInEnabling()) {
                                    showAllDineInOrders();
                                }

                                if (session.getShowAllEposOrdersInSeparateMiddleSection())
                                    showAllEPOSOrders(eposOrders_status);

                                // Reported as not printed only when an existing mark was actually
                                // removed.
                                helper.updateOrderPrintStatus(Order.this, session.getBrandId(), orderReceiptModel.getOrderId(), false);

                            } else {
                                Helper.appendLogText("Orders - myCallBack() - onStatus() - For order# " + orderReceiptModel.getOrderId() + "\nORDER ID " + orderReceiptModel.getOrderId() + " was UNABLE to be REMOVED from local DB of printed orders");
                            }
                        } else {
                            Helper.appendLogText("Orders - myCallBack() - onStatus() - For order# " + orderReceiptModel.getOrderId() + "\nORDER ID " + orderReceiptModel.getOrderId() + " NOT exists in local DB of printed orders");
                        }

                        // The alert is raised on every failure, whether or not the order was
                        // marked as printed before.
                        Helper.showPrinterAlertNotification(orderReceiptModel, printerNum, Order.this);

                        // Stays empty if formatting fails, and the log line then omits the time.
                        String timeString = "";
                        try {
                            Date currentTime = Calendar.getInstance().getTime();
                            // Fixed UK locale with a 12-hour clock and am/pm marker, so the text
                            // does not depend on the device locale.
                            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aaa, d MMM yyyy", Locale.UK);
                            timeString = sdf.format(currentTime);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        Helper.appendLogText("Orders - myCallBack() - onStatus() - For order# " + orderReceiptModel.getOrderId() + "\n" +
                                "User is now shown a Reg Snack bar on screen bottom with message \"Order# " + orderReceiptModel.getOrderId() + " was unable to print on printer " + printerNum + (!timeString.isEmpty() ? "at " + timeString : ""));

                    }
                } catch (Exception e) {
                    Helper.appendLogText("Orders - myCallBack() - onStatus() - For order# " + orderReceiptModel.getOrderId() + "\nMain try catch block - Exception " + Helper.getStackTrace(e));
                    e.printStackTrace();
                    Log.wtf("Order -> printReceipt -> ExceptionMessage -> ", e.getMessage());
                }
            }
        };
    }


    /* This method is used to send order email to recipient using API */
    private void sendEmail(int orderid, String emailTo, final ProgressBar btnProgressBar) {
        String buttonEmailURL = "/api/Order/buttonEmail/" + orderid + "/" + emailTo;

        Helper.appendLogText("Orders - sendEmail() called - API called. \nURL -> " + buttonEmailURL);
        Log.wtf("Orders -> sendEmail() method -> url -> ", buttonEmailURL);

        // The POST carries no body; the order id and recipient travel only in the URL path.
        networkManager.jsonObjectRequest(null, buttonEmailURL, Request.Method.POST, new NetworkCallback() {
            @Override
            public void onSuccess(String response) {

                Helper.appendLogText("Orders - sendEmail() - onSuccess()");

                // Hidden before parsing, so the bar clears even when the response cannot be
                // parsed.
                if (btnProgressBar != null)
                    btnProgressBar.setVisibility(View.GONE);

                try {

                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject Info = jsonObject.getJSONObject("Info");

                    // The outcome is decided by the Status inside the Info object, not by the
                    // request succeeding; any other value shows the server message without
                    // refreshing the lists.
                    if (Info.getInt("Status") == 200) {
                        Helper.appendLogText("Orders - sendEmail() - onSuccess() - Status 200");
                        Toast.makeText(Order.this, Info.getString("Message"), Toast.LENGTH_SHORT).show();
                        showAllOrders(status);
                        if (checkDineInEnabling()) {
                            showAllDineInOrders();
                        }
                    } else {
                        Helper.appendLogText("Orders - sendEmail() - onSuccess() - Status NOT 200");
                        Toast.makeText(Order.this, Info.getString("Message"), Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    Helper.appendLogText("Orders - sendEmail() - onSuccess() - Exception - " + Helper.getStackTrace(e));
                    e.printStackTrace();
                    // A response without Info, Status or Message lands here and shows a generic
                    // message.
                    Toast.makeText(Order.this, "Something went wrong, Please try again.", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(VolleyError volleyError) {
                Helper.appendLogText("Orders - sendEmail() - onError(VolleyError volleyError) - Network Error.");

                // The bar is also cleared on a network error, so the button never stays busy.
                if (btnProgressBar != null)
                    btnProgressBar.setVisibility(View.GONE);

                Toast.makeText(Order.this, "Network error, Please try again.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Loads one page of orders for the session's brand and the given status, updates the status
     * counters, and applies the session's delivery and payment filters. It then shows or hides the
     * archive and complete-all controls and installs a new adapter. Everything after the request
     * runs in the network callback.
     */
    final void showAllOrders(String status) {
        Helper.appendLogText("Orders - showAllOrders (" + status + ") called.");
        Log.e("UNIQUE", "showAllOrders - HERE - WITH - STATUS -> " + status);

        try {
            // Pending refresh callbacks are cancelled before reloading, so a queued refresh cannot
            // fire on top of this load. The handler is then dropped, so any later refresh needs a
            // new Handler.
            if (refreshHandler != null) {
                refreshHandler.removeCallbacksAndMessages(null);
                refreshHandler = null;
            }

            archiveAllOrderLayout.setVisibility(View.GONE);

            // This snapshot of printed order IDs is read once per load and passed to the new
            // adapter below.
            printOrderLocalDBModelList = printOrderLocalDB.getAllOrderIDs();

            Log.wtf("Order -> showAllOrders -> printOrderLocalDBModelList.size -> ", String.valueOf(printOrderLocalDBModelList.size()));

            Log.wtf("Order -> showAllOrders -> printOrderLocalDBModelList -> ", printOrderLocalDBModelList.toString());

            orderProgressBar.setVisibility(View.VISIBLE);
            // The old list is cleared right away, so stale orders are not shown while the request
            // is in flight.
            if (orderAdapter != null) {
                orderAdapter.clearAdapter();
            }

            // The last path segment is the negation of checkSeparateEposSectionEnabling() and is
            // written as "true" or "false". Example: BrandId "12", status "Accepted", setting
            // enabled gives "/api/Order/getBrandedOrder/12/Accepted/0/40/false". A missing BrandId
            // is written as "null".
            String url = "/api/Order/getBrandedOrder/" + merchantSession.get("BrandId") + "/" + status + "/0/40/" + !checkSeparateEposSectionEnabling();

            Helper.appendLogText("Orders - showAllOrders (" + status + ") - API called \n URL -> " + url);

            networkManager.getRequest(url, new NetworkCallback() {

                @Override
                public void onSuccess(String result) {
                    Helper.appendLogText("Orders - showAllOrders (" + status + ") - onSuccess()");
                    // Called on both the success and error paths, so its state is applied whatever
                    // the outcome.
                    disableBtns(true);

                    try {
                        final JSONObject obj = new JSONObject(result);
                        JSONObject infoObj = obj.getJSONObject("Info");
                        Log.wtf("showAllOrders -> infoObj", infoObj.toString());
                        // The counts are written before Status is checked, so they update even on
                        // a 404. A missing count key throws and skips the list entirely.
                        requestedOrderCount.setText(String.valueOf(infoObj.getInt("RequestedOrderCount")));
                        Log.wtf("showAllOrders -> orderData", "RequestedOrderCount is --> " + infoObj.getInt("RequestedOrderCount"));
                        acceptedOrderCount.setText(String.valueOf(infoObj.getInt("AcceptedOrderCount")));
                        preparationOrderCount.setText(String.valueOf(infoObj.getInt("InPreparationOrderCount")));
                        readyOrderCount.setText(String.valueOf(infoObj.getInt("ReadyOrderCount")));
                        completedOrderCount.setText(String.valueOf(infoObj.getInt("CompletedOrderCount")));
                        rejectedOrderCount.setText(String.valueOf(infoObj.getInt("RejectedOrderCount")));
                        // Only 200 builds the list. 404 only hides the progress bar, and any other
                        // status code takes neither branch.
                        if (infoObj.getInt("Status") == 200) {
                            Helper.appendLogText("Orders - showAllOrders (" + status + ") - onSuccess() - Status 200");
                            // The cast needs OrderReturned to arrive as a JSON integer. Any other
                            // type throws a ClassCastException, which the outer catch handles, and
                            // no list is built.
                            int noOfOrders = (int) obj.getJSONObject("Paging").get("OrderReturned");
                            final JSONArray orderData = obj.getJSONArray("Data");
                            final List<HashMap<String, Object>> order_data_list = new ArrayList<>();
                            // The loop runs to the server's OrderReturned count, not to
                            // orderData.length(). If the count is larger than the array, each
                            // extra index throws inside the inner try and shows one toast per
                            // missing entry.
                            for (int i = 0; i < noOfOrders; i++) {
                                // A failure on any required field throws inside this try, so that
                                // order is dropped, a "Network problem" toast is shown for it, and
                                // the loop moves on to the next index. One bad order never empties
                                // the whole list.
                                try {
                                    JSONObject orderObj = orderData.getJSONObject(i);
                                    HashMap<String, Object> _orderData = new HashMap<>();
                                    _orderData.put("OrderId", orderObj.getInt("OrderId"));
                                    _orderData.put("Title", orderObj.getJSONObject("Customer").getString("CustomerEmail"));
                                    _orderData.put("OrderCompletedTime", orderObj.getString("OrderCompletedTime"));
                                    _orderData.put("OrderPlaceTime", orderObj.getString("OrderPlaceTime"));
                                    _orderData.put("DeliveryTime", orderObj.getString("DeliveryTime"));
                                    _orderData.put("Schedule", orderObj.getString("Schedule"));
                                    _orderData.put("OrderPaymentType", orderObj.getString("OrderPaymentType"));
                                    _orderData.put("OrderPaymentBill", orderObj.getDouble("OrderPaymentBill"));
                                    _orderData.put("OrderDeliveryType", orderObj.getString("OrderDeliveryType"));
                                    _orderData.put("Postcode", orderObj.getString("Postcode"));
                                    _orderData.put("IsEmailSent", orderObj.getBoolean("IsEmailSent"));
                                    _orderData.put("OrderDeliveryAddress", orderObj.getString("OrderDeliveryAddress"));
                                    _orderData.put("OrderStatus", orderObj.getString("OrderStatus"));
                                    _orderData.put("IsBusinessCheckout", orderObj.getBoolean("IsBusinessCheckout"));
                                    _orderData.put("EPOS_CardAmount", orderObj.getDouble("EPOS_CardAmount"));
                                    _orderData.put("EPOS_CashAmount", orderObj.getDouble("EPOS_CashAmount"));
                                    _orderData.put("Online_CardAmount", orderObj.getDouble("Online_CardAmount"));
                                    _orderData.put("Online_CashAmount", orderObj.getDouble("Online_CashAmount"));
                                    _orderData.put("IsOrderPrinted", orderObj.getBoolean("IsOrderPrinted"));
                                    _orderData.put("IsAsap", orderObj.getBoolean("IsAsap"));
                                    try {
                                        // IsCardOverCounter may be absent. It then defaults to
                                        // false, so a card order without the flag counts as paid
                                        // in the filters below.
                                        _orderData.put("IsCardOverCounter", orderObj.getBoolean("IsCardOverCounter"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        _orderData.put("IsCardOverCounter", false);
                                    }

                                    try {

                                        // org.json's get() throws when the key is absent, and that
                                        // goes to the catch below. A JSON null comes back as
                                        // JSONObject.NULL, not Java null, so this check passes and
                                        // the text "null" is handed to Jackson.
                                        if (orderObj.get("TableDetails") != null) {
                                            ObjectMapper objectMapper = new ObjectMapper();
                                            TypeFactory typeFactory = objectMapper.getTypeFactory();
                                            CollectionType collectionType = typeFactory.constructCollectionType(List.class, ReservedTableModel.class);
                                            List<ReservedTableModel> tableModelList = objectMapper.readValue(orderObj.get("TableDetails").toString(), collectionType);
                                            _orderData.put("TableDetails", tableModelList);
                                        } else {
                                            _orderData.put("TableDetails", null);
                                        }

                                    } catch (Exception ee) {
                                        ee.printStackTrace();
                                        _orderData.put("TableDetails", null);
                                    }

                                    // CustomerContact and CustomerName fall back to the literal
                                    // string "null". RestaurantName and AccountNumber fall back to
                                    // an empty string. Code that reads these must test for the
                                    // matching value.
                                    if (!orderObj.getJSONObject("Customer").isNull("CustomerMobile")) {
                                        _orderData.put("CustomerContact", orderObj.getJSONObject("Customer").getString("CustomerMobile"));
                                    } else {
                                        _orderData.put("CustomerContact", "null");
                                    }

                                    if (!orderObj.getJSONObject("Customer").isNull("CustomerFirstName")) {
                                        // Only the first name is checked for null. The last name
                                        // is read as it comes.
                                        _orderData.put("CustomerName", orderObj.getJSONObject("Customer").getString("CustomerFirstName") + " " + orderObj.getJSONObject("Customer").getString("CustomerLastName"));
                                    } else {
                                        _orderData.put("CustomerName", "null");
                                    }

                                    if (!orderObj.getJSONObject("Customer").isNull("RestaurantName")) {
                                        _orderData.put("RestaurantName", orderObj.getJSONObject("Customer").getString("RestaurantName"));
                                    } else {
                                        _orderData.put("RestaurantName", "");
                                    }

                                    if (!orderObj.getJSONObject("Customer").isNull("AccountNumber")) {
                                        _orderData.put("AccountNumber", orderObj.getJSONObject("Customer").getString("AccountNumber"));
                                    } else {
                                        _orderData.put("AccountNumber", "");
                                    }

                                    // Product, Recipe and Offer are required objects. If any is
                                    // missing, this order is dropped by the inner catch.
                                    _orderData.put("OrderProductCategory", orderObj.getJSONObject("Product").getString("ProductCategory"));
                                    _orderData.put("OrderRecipeCategory", orderObj.getJSONObject("Recipe").getString("RecipeCategory"));
                                    _orderData.put("OrderOfferCategory", orderObj.getJSONObject("Offer").getString("OfferCategory"));
                                    order_data_list.add(_orderData);
                                } catch (Exception ee) {
                                    // a failure here falls through to the outer handler
                                    Toast.makeText(getApplicationContext(), "Network problem", Toast.LENGTH_LONG).show();
                                    ee.printStackTrace();
                                    Log.wtf("Order obj error", ee.getLocalizedMessage());
                                }
                            }

                            // Build the order models, keeping only those matching the session's delivery and payment filters
                            ArrayList<OrderModel> orderList = new ArrayList<>();
                            for (int i = 0; i < order_data_list.size(); i++) {

                                HashMap<String, Object> orderItem = order_data_list.get(i);
                                // The casts rely on the types stored above: getInt gives Integer,
                                // getDouble gives Double, getBoolean gives Boolean. A mismatch
                                // throws out of this loop into the outer catch, which abandons the
                                // whole list.
                                OrderModel orderModel = new OrderModel(
                                        (int) orderItem.get("OrderId"),
                                        (String) orderItem.get("OrderPlaceTime"),
                                        (String) orderItem.get("OrderCompletedTime"),
                                        (String) orderItem.get("OrderStatus"),
                                        (String) orderItem.get("Title"),
                                        (String) orderItem.get("CustomerContact"),
                                        (String) orderItem.get("CustomerName"),
                                        (String) orderItem.get("OrderProductCategory"),
                                        (String) orderItem.get("OrderRecipeCategory"),
                                        (String) orderItem.get("OrderOfferCategory"),
                                        (String) orderItem.get("Schedule"),
                                        (String) orderItem.get("OrderDeliveryType"),
                                        (String) orderItem.get("OrderPaymentType"),
                                        (double) orderItem.get("OrderPaymentBill"),
                                        (String) orderItem.get("DeliveryTime"),
                                        (String) orderItem.get("Postcode"),
                                        (String) orderItem.get("OrderDeliveryAddress"),
                                        (boolean) orderItem.get("IsEmailSent"),
                                        (List<ReservedTableModel>) orderItem.get("TableDetails"), (boolean) orderItem.get("IsBusinessCheckout"),
                                        (double) orderItem.get("EPOS_CardAmount"), (double) orderItem.get("EPOS_CashAmount"),
                                        (boolean) orderItem.get("IsOrderPrinted"), (String) orderItem.get("RestaurantName"),
                                        (String) orderItem.get("AccountNumber"),
                                        (boolean) orderItem.get("IsCardOverCounter"),
                                        (boolean) orderItem.get("IsAsap"),
                                        (double) orderItem.get("Online_CardAmount"),
                                        (double) orderItem.get("Online_CashAmount")
                                );

                                // Filter matrix. Paid is card not taken over the counter, paypal
                                // or giftcard. Unpaid is cash, split or card over the counter.
                                // Delivery is "home", collection is "store" or "walkin", and "all"
                                // is any of the three. Order fields are lowercased, but the
                                // session filter values are compared case-sensitively. A
                                // combination that matches no branch adds nothing, so the list
                                // comes out empty.
                                if (session.getOrdersDeliveryTypeFilter().equals("all") && session.getOrdersPaymentTypeFilter().equals("all")) {
                                    // all/all is the only branch that keeps an order whatever its
                                    // delivery and payment type. The other branches keep only the
                                    // named types.
                                    orderList.add(orderModel);
                                } else if (session.getOrdersDeliveryTypeFilter().equals("all") && session.getOrdersPaymentTypeFilter().equals("paid")) {
                                    // Example: an order with type "Card" and IsCardOverCounter
                                    // true fails this test and shows only under "unpaid".
                                    if ((String.valueOf(orderItem.get("OrderDeliveryType")).toLowerCase().equals("home")
                                            || String.valueOf(orderItem.get("OrderDeliveryType")).toLowerCase().equals("store")
                                            || String.valueOf(orderItem.get("OrderDeliveryType")).toLowerCase().equals("walkin"))
                                            && ((String.valueOf(orderItem.get("OrderPaymentType")).toLowerCase().equals("card") && !((boolean) orderItem.get("IsCardOverCounter"))) ||
                                            (String.valueOf(orderItem.get("OrderPaymentType")).toLowerCase().equals("paypal"))
                                            || (String.valueOf(orderItem.get("OrderPaymentType")).toLowerCase().equals("giftcard")))) {
                                        orderList.add(orderModel);
                                    }
                                } else if (session.getOrdersDeliveryTypeFilter().equals("all") && session.getOrdersPaymentTypeFilter().equals("unpaid")) {
                                    if (((String.valueOf(orderItem.get("OrderDeliveryType")).toLowerCase().equals("home")
                                            || String.valueOf(orderItem.get("OrderDeliveryType")).toLowerCase().equals("store")
                                            || String.valueOf(orderItem.get("OrderDeliveryType")).toLowerCase().equals("walkin"))) &&
                                            (String.valueOf(orderItem.get("OrderPaymentType")).toLowerCase().equals("cash")
                                                    || String.valueOf(orderItem.get("OrderPaymentType")).toLowerCase().equals("split")
                                                    || (String.valueOf(orderItem.get("OrderPaymentType")).toLowerCase().equals("card") && (boolean) orderItem.get("IsCardOverCounter"))
                                            )) {
                                        orderList.add(orderModel);
                                    }
                                } else if (session.getOrdersDeliveryTypeFilter().equals("delivery") && session.getOrdersPaymentTypeFilter().equals("all")) {
                                    // With payment "all", card is accepted whether or not it was
                                    // taken over the counter.
                                    if (String.valueOf(orderItem.get("OrderDeliveryType")).toLowerCase().equals("home")
                                            && (String.valueOf(orderItem.get("OrderPaymentType")).toLowerCase().equals("card")
                                            || String.valueOf(orderItem.get("OrderPaymentType")).toLowerCase().equals("paypal")
                                            || String.valueOf(orderItem.get("OrderPaymentType")).toLowerCase().equals("giftcard")
                                            || String.valueOf(orderItem.get("OrderPaymentType")).toLowerCase().equals("cash")
                                            || String.valueOf(orderItem.get("OrderPaymentType")).toLowerCase().equals("split"))) {
                                        orderList.add(orderModel);
                                    }
                                } else if (session.getOrdersDeliveryTypeFilter().equals("delivery") && session.getOrdersPaymentTypeFilter().equals("paid")) {
                                    if ((String.valueOf(orderItem.get("OrderDeliveryType")).toLowerCase().equals("home"))
                                            && ((String.valueOf(orderItem.get("OrderPaymentType")).toLowerCase().equals("card") && !((boolean) orderItem.get("IsCardOverCounter"))) ||
                                            String.valueOf(orderItem.get("OrderPaymentType")).toLowerCase().equals("paypal") ||
                                            String.valueOf(orderItem.get("OrderPaymentType")).toLowerCase().equals("giftcard"))) {
                                        orderList.add(orderModel);
                                    }
                                } else if (session.getOrdersDeliveryTypeFilter().equals("delivery") && session.getOrdersPaymentTypeFilter().equals("unpaid")) {
                                    if ((String.valueOf(orderItem.get("OrderDeliveryType")).toLowerCase().equals("home"))
                                            && (String.valueOf(orderItem.get("OrderPaymentType")).toLowerCase().equals("cash")
                                            || String.valueOf(orderItem.get("OrderPaymentType")).toLowerCase().equals("split")
                                            || ((String.valueOf(orderItem.get("OrderPaymentType")).toLowerCase().equals("card") && (boolean) orderItem.get("IsCardOverCounter"))))) {
                                        orderList.add(orderModel);
                                    }
                                } else if (session.getOrdersDeliveryTypeFilter().equals("collection") && session.getOrdersPaymentTypeFilter().equals("all")) {
                                    if (((String.valueOf(orderItem.get("OrderDeliveryType")).toLowerCase().equals("store")
                                            || String.valueOf(orderItem.get("OrderDeliveryType")).toLowerCase().equals("walkin")))
                                            && (String.valueOf(orderItem.get("OrderPaymentType")).toLowerCase().equals("card")
                                            || String.valueOf(orderItem.get("OrderPaymentType")).toLowerCase().equals("paypal")
                                            || String.valueOf(orderItem.get("OrderPaymentType")).toLowerCase().equals("giftcard")
                                            || String.valueOf(orderItem.get("OrderPaymentType")).toLowerCase().equals("cash")
                                            || String.valueOf(orderItem.get("OrderPaymentType")).toLowerCase().equals("split")
                                    )) {
                                        orderList.add(orderModel);
                                    }
                                } else if (session.getOrdersDeliveryTypeFilter().equals("collection") && session.getOrdersPaymentTypeFilter().equals("paid")) {
                                    if (((String.valueOf(orderItem.get("OrderDeliveryType")).toLowerCase().equals("store")
                                            || String.valueOf(orderItem.get("OrderDeliveryType")).toLowerCase().equals("walkin")))
                                            && ((String.valueOf(orderItem.get("OrderPaymentType")).toLowerCase().equals("card") && !((boolean) orderItem.get("IsCardOverCounter"))) ||
                                            (String.valueOf(orderItem.get("OrderPaymentType")).toLowerCase().equals("paypal"))
                                            || (String.valueOf(orderItem.get("OrderPaymentType")).toLowerCase().equals("giftcard")))) {
                                        orderList.add(orderModel);
                                    }
                                } else if (session.getOrdersDeliveryTypeFilter().equals("collection") && session.getOrdersPaymentTypeFilter().equals("unpaid")) {
                                    if (((String.valueOf(orderItem.get("OrderDeliveryType")).toLowerCase().equals("store")
                                            || String.valueOf(orderItem.get("OrderDeliveryType")).toLowerCase().equals("walkin")))
                                            && (String.valueOf(orderItem.get("OrderPaymentType")).toLowerCase().equals("cash")
                                            || String.valueOf(orderItem.get("OrderPaymentType")).toLowerCase().equals("split")
                                            || ((String.valueOf(orderItem.get("OrderPaymentType")).toLowerCase().equals("card") && (boolean) orderItem.get("IsCardOverCounter"))))) {
                                        orderList.add(orderModel);
                                    }
                                }
                            }

                            if (isCombinedOrderList) {
                                try {
                                    // The combined view matches the exact string
                                    // "Accepted,Completed". It uses the server's
                                    // CompletedOrderCount, not the filtered list size, so the
                                    // layout can show even when the session filters hide every
                                    // completed order.
                                    if (status.equals("Accepted,Completed") && infoObj.getInt("CompletedOrderCount") > 0) {
                                        archiveAllOrderLayout.setVisibility(View.VISIBLE);
                                        archiveAllOrderBtn.setVisibility(View.VISIBLE);
                                        // Zero width with weight 1 lets the archive button share
                                        // the row's width with the complete-all button.
                                        LinearLayout.LayoutParams archiveParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
                                        if (session.getCompleteAllOrdersEnabled()) {
                                            completeAllOrderBtn.setVisibility(View.VISIBLE);
                                            // A 10 px right margin separates the archive button
                                            // from the complete-all button. With complete-all
                                            // hidden, the margin is reset to 0.
                                            archiveParams.setMargins(0, 0, 10, 0);
                                            archiveAllOrderBtn.setLayoutParams(archiveParams);
                                        } else {
                                            completeAllOrderBtn.setVisibility(View.GONE);
                                            archiveParams.setMargins(0, 0, 0, 0);
                                            archiveAllOrderBtn.setLayoutParams(archiveParams);
                                        }

                                    } else {
                                        archiveAllOrderLayout.setVisibility(View.GONE);
                                        completeAllOrderBtn.setVisibility(View.GONE);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    archiveAllOrderLayout.setVisibility(View.GONE);
                                }
                            } else {
                                // Outside combined mode, visibility depends on the filtered
                                // orderList size. An empty filtered list hides the layout.
                                if (status.equals("Completed") && orderList.size() > 0) {
                                    archiveAllOrderLayout.setVisibility(View.VISIBLE);
                                    archiveAllOrderBtn.setVisibility(View.VISIBLE);
                                    completeAllOrderBtn.setVisibility(View.GONE);
                                } else {
                                    try {
                                        if (session.getCompleteAllOrdersEnabled() && status.equals("Accepted") && orderList.size() > 0) {
                                            archiveAllOrderLayout.setVisibility(View.VISIBLE);
                                            completeAllOrderBtn.setVisibility(View.VISIBLE);
                                            archiveAllOrderBtn.setVisibility(View.GONE);
                                        } else {
                                            archiveAllOrderLayout.setVisibility(View.GONE);
                                            completeAllOrderBtn.setVisibility(View.GONE);
                                            archiveAllOrderBtn.setVisibility(View.VISIBLE);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            try {
                                // A new adapter is built on every load and gets lastPosition, the
                                // two static print and split flags, and the printed-ID snapshot.
                                orderAdapter = new OrderAdapter(Order.this, orderList, Order.this, printOrderLocalDBModelList, isFutureOrderPrint, Order.this.lastPosition, isCashCardSplit, true, session);
                                orderRecyclerView.setAdapter(orderAdapter);
                                // Restores the scroll position saved before the reload.
                                orderRecyclerView.scrollToPosition(lastPosition);
                                orderProgressBar.setVisibility(View.GONE);
                            } catch (Exception e) {
                                Helper.appendLogText("Orders - showAllOrders (" + status + ") - Exception - Orders Activity Closed." + Helper.getStackTrace(e));
                                e.printStackTrace();
                                orderProgressBar.setVisibility(View.GONE);
                                Log.wtf("Order -> show all orders -> ", "error while setting order adapter ");
                                // If the adapter cannot be set, the activity is closed rather than
                                // left with an empty screen.
                                finish();
                            }

                            // The new adapter starts unfiltered, so any date already entered is
                            // applied again.
                            if (!filteredDate.getText().toString().trim().isEmpty()) {
                                orderAdapter.getFilter().filter(filteredDate.getText().toString().trim());
                            }

                        } else if (infoObj.getInt("Status") == 404) {
                            Helper.appendLogText("Orders - showAllOrders (" + status + ") - onSuccess() - Status 404");
                            orderProgressBar.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        Helper.appendLogText("Orders - showAllOrders (" + status + ") - Exception " + Helper.getStackTrace(e));
                        e.printStackTrace();
                        Log.wtf("Error", "Order -> showAllOrders -> onSuccess -> obj");
                        orderProgressBar.setVisibility(View.GONE);
                    }


                }

                @Override
                public void onError(VolleyError error) {
                    Helper.appendLogText("Orders - showAllOrders (" + status + ") - onError(VolleyError error) - Network Error.");
                    error.printStackTrace();

                    disableBtns(true);
                    Log.wtf("Error", "Order -> showAllOrders -> onError -> " + error.getLocalizedMessage());
                    orderProgressBar.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            Helper.appendLogText("Orders - showAllOrders (" + status + ") - Main catch block - Exception " + Helper.getStackTrace(e));
            e.printStackTrace();
            Log.wtf("Order -> showAllOrders -> ExceptionMessage -> ", e.getMessage());
        }
    }

    /**
     * Fetches one brand's orders for a status ("Accepted" and "Completed" drive the button logic
     * below). It keeps only the orders the session's payment-type filter allows and replaces the
     * list adapter with a fresh one.
     */
    private void showAllEPOSOrders(String eposOrders_status) {
        Helper.appendLogText("Orders - showAllEPOSOrders (" + eposOrders_status + ") called.");
        Log.e("UNIQUE", "showAllEPOSOrders - HERE - WITH - eposOrders_status -> " + eposOrders_status);
        try {
            eposArchiveAllOrderLayout.setVisibility(View.GONE);

            // Stored order IDs are read before the request and handed to the new adapter. An order
            // stored after this point is not reflected until the next fetch.
            printOrderLocalDBModelList = printOrderLocalDB.getAllOrderIDs();

            Log.wtf("Order -> showAllEPOSOrders -> printOrderLocalDBModelList.size -> ", String.valueOf(printOrderLocalDBModelList.size()));
            Log.wtf("Order -> showAllEPOSOrders -> printOrderLocalDBModelList -> ", printOrderLocalDBModelList.toString());

            eposOrderProgressBar.setVisibility(View.VISIBLE);
            // The old list is emptied before the request. On a 404 or a network error it stays
            // empty rather than showing the previous status's orders.
            if (eposOrderAdapter != null) {
                eposOrderAdapter.clearAdapter();
            }

            // A missing "BrandId" in the session concatenates as the text "null" into the path.
            String URL = "/api/Order/getBrandedBusinessOrders/" + merchantSession.get("BrandId") + "/" + eposOrders_status;

            Helper.appendLogText("Orders - showAllEPOSOrders (" + eposOrders_status + ") - API called \n URL -> " + URL);

            networkManager.getRequest(URL, new NetworkCallback() {
                @Override
                public void onSuccess(String response) {
                    Helper.appendLogText("Orders - showAllEPOSOrders (" + eposOrders_status + ") - onSuccess()");
                    disableBtns(true);
                    try {
                        JSONObject obj = new JSONObject(response);
                        JSONObject infoObj = obj.getJSONObject("Info");
                        Log.wtf("showAllEPOSOrders -> infoObj", infoObj.toString());
                        // The counters are set before the status check, so they update even when
                        // the status is not 200. A missing "Info" field falls to the outer catch
                        // and no list is built.
                        eposAcceptedOrderCount.setText(String.valueOf(infoObj.getInt("AcceptedOrderCount")));
                        eposCompletedOrderCount.setText(String.valueOf(infoObj.getInt("CompletedOrderCount")));

                        if (infoObj.getInt("Status") == 200) {

                            Helper.appendLogText("Orders - showAllEPOSOrders (" + eposOrders_status + ") - onSuccess() - Status 200");

                            int cnt;

                            JSONObject paginObj = obj.getJSONObject("Paging");
                            // The loop bound is the server's paging count, not the array length.
                            // If the count is larger, each extra index throws inside the per-order
                            // catch and shows a toast. A non-integer value here throws a
                            // ClassCastException into the outer catch.
                            cnt = (int) paginObj.get("OrderReturned");
                            JSONArray jsonArray = obj.getJSONArray("Data");

                            List<HashMap<String, Object>> orders = new ArrayList<>();

                            for (int i = 0; i < cnt; i++) {
                                // Each order is parsed on its own, so one malformed order is
                                // dropped while the rest still show. Every dropped order shows its
                                // own toast.
                                try {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    HashMap<String, Object> order = new HashMap<>();
                                    Integer orderId = jsonObject.getInt("OrderId");
                                    order.put("OrderId", orderId);

                                    JSONObject customerObject = jsonObject.getJSONObject("Customer");
                                    order.put("Title", customerObject.getString("CustomerEmail"));

                                    order.put("OrderCompletedTime", jsonObject.getString("OrderCompletedTime"));
                                    order.put("OrderPlaceTime", jsonObject.getString("OrderPlaceTime"));
                                    order.put("DeliveryTime", jsonObject.getString("DeliveryTime"));
                                    order.put("Schedule", jsonObject.getString("Schedule"));
                                    order.put("OrderPaymentType", jsonObject.getString("OrderPaymentType"));
                                    order.put("OrderPaymentBill", jsonObject.getDouble("OrderPaymentBill"));

                                    order.put("OrderDeliveryType", jsonObject.getString("OrderDeliveryType"));
                                    order.put("Postcode", jsonObject.getString("Postcode"));
                                    order.put("IsEmailSent", jsonObject.getBoolean("IsEmailSent"));
                                    order.put("OrderDeliveryAddress", jsonObject.getString("OrderDeliveryAddress"));
                                    order.put("OrderStatus", jsonObject.getString("OrderStatus"));

                                    order.put("IsBusinessCheckout", jsonObject.getBoolean("IsBusinessCheckout"));
                                    order.put("EPOS_CardAmount", jsonObject.getDouble("EPOS_CardAmount"));
                                    order.put("EPOS_CashAmount", jsonObject.getDouble("EPOS_CashAmount"));

                                    order.put("IsOrderPrinted", jsonObject.getBoolean("IsOrderPrinted"));

                                    order.put("IsAsap", jsonObject.getBoolean("IsAsap"));

                                    // "IsCardOverCounter" is optional and treated as false when
                                    // absent or not a boolean.
                                    try {
                                        order.put("IsCardOverCounter", jsonObject.getBoolean("IsCardOverCounter"));
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                        order.put("IsCardOverCounter", false);
                                    }

                                    try {
                                        // org.json's get throws for a missing key rather than
                                        // returning null. An absent key therefore reaches the
                                        // catch, and both paths store null table details. The
                                        // adapter must accept a null list.
                                        if (jsonObject.get("TableDetails") != null) {

                                            // Jackson maps the raw JSON text of the array into
                                            // ReservedTableModel items. A shape it cannot map also
                                            // ends in the catch with null.
                                            ObjectMapper mapper = new ObjectMapper();
                                            TypeFactory typeFactory = mapper.getTypeFactory();
                                            CollectionType collectionType = typeFactory.constructCollectionType(
                                                    List.class,
                                                    ReservedTableModel.class
                                            );

                                            ArrayList<ReservedTableModel> tDs = mapper.readValue(jsonObject.get("TableDetails").toString(), collectionType);
                                            order.put("TableDetails", tDs);

                                        } else {
                                            order.put("TableDetails", null);
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                        order.put("TableDetails", null);
                                    }

                                    // A null mobile or first name is stored as the four-letter
                                    // text "null", not a Java null. Code that checks these fields
                                    // must compare against that text.
                                    if (jsonObject.getJSONObject("Customer").isNull("CustomerMobile")) {
                                        order.put("CustomerContact", "null");
                                    } else {
                                        order.put("CustomerContact", jsonObject.getJSONObject("Customer").getString("CustomerMobile"));
                                    }
                                    if (jsonObject.getJSONObject("Customer").isNull("CustomerFirstName")) {
                                        order.put("CustomerName", "null");
                                    } else {
                                        // Only the first name is null-checked. A present first
                                        // name with a null last name yields "Ann null".
                                        order.put("CustomerName", jsonObject.getJSONObject("Customer").getString("CustomerFirstName") + " " + jsonObject.getJSONObject("Customer").getString("CustomerLastName"));
                                    }

                                    // A missing restaurant name or account number becomes an empty
                                    // string, unlike the contact and name fields above.
                                    if (jsonObject.getJSONObject("Customer").isNull("RestaurantName")) {
                                        order.put("RestaurantName", "");
                                    } else {
                                        order.put("RestaurantName", jsonObject.getJSONObject("Customer").getString("RestaurantName"));
                                    }
                                    if (jsonObject.getJSONObject("Customer").isNull("AccountNumber")) {
                                        order.put("AccountNumber", "");
                                    } else {
                                        order.put("AccountNumber", jsonObject.getJSONObject("Customer").getString("AccountNumber"));
                                    }

                                    // "Product", "Recipe" and "Offer" must all be present. A
                                    // missing one throws and drops the whole order.
                                    order.put("OrderProductCategory", jsonObject.getJSONObject("Product").getString("ProductCategory"));
                                    order.put("OrderRecipeCategory", jsonObject.getJSONObject("Recipe").getString("RecipeCategory"));
                                    order.put("OrderOfferCategory", jsonObject.getJSONObject("Offer").getString("OfferCategory"));

                                    orders.add(order);

                                } catch (Exception e) {
                                    Toast.makeText(getApplicationContext(), "Network problem", Toast.LENGTH_LONG).show();
                                    e.printStackTrace();
                                    Log.wtf("Order obj error", e.getLocalizedMessage());
                                }
                            }

                            ArrayList<OrderModel> orderList = new ArrayList<>();

                            for (int i = 0; i < orders.size(); i++) {

                                HashMap<String, Object> orderItem = orders.get(i);

                                // The casts depend on the types put into the map above: Integer
                                // ID, Double amounts, Boolean flags. Changing a put without
                                // changing the matching cast causes a ClassCastException here,
                                // outside the per-order catch. The last two constructor values are
                                // always 0.0.
                                OrderModel orderModel = new OrderModel((
                                        (Integer) orderItem.get("OrderId")),
                                        ((String) orderItem.get("OrderPlaceTime")),
                                        ((String) orderItem.get("OrderCompletedTime")),
                                        ((String) orderItem.get("OrderStatus")),
                                        ((String) orderItem.get("Title")),
                                        ((String) orderItem.get("CustomerContact")),
                                        ((String) orderItem.get("CustomerName")),
                                        ((String) orderItem.get("OrderProductCategory")),
                                        ((String) orderItem.get("OrderRecipeCategory")),
                                        ((String) orderItem.get("OrderOfferCategory")),
                                        (((String) orderItem.get("Schedule"))),
                                        (((String) orderItem.get("OrderDeliveryType"))),
                                        (((String) orderItem.get("OrderPaymentType"))),
                                        ((Double) orderItem.get("OrderPaymentBill")),
                                        ((String) orderItem.get("DeliveryTime")),
                                        ((String) orderItem.get("Postcode")),
                                        ((String) orderItem.get("OrderDeliveryAddress")),
                                        ((Boolean) orderItem.get("IsEmailSent")),
                                        ((List<ReservedTableModel>) orderItem.get("TableDetails")),
                                        ((Boolean) orderItem.get("IsBusinessCheckout")),
                                        ((Double) orderItem.get("EPOS_CardAmount")),
                                        ((Double) orderItem.get("EPOS_CashAmount")),
                                        ((Boolean) orderItem.get("IsOrderPrinted")),
                                        ((String) orderItem.get("RestaurantName")),
                                        ((String) orderItem.get("AccountNumber")),
                                        ((Boolean) orderItem.get("IsCardOverCounter")),
                                        ((Boolean) orderItem.get("IsAsap")),
                                        0.0, 0.0);

                                // Filter rules. "all" keeps every order. "home" keeps home
                                // deliveries paid by card, paypal, giftcard, cash or split.
                                // "store" keeps store or walkin orders with the same payment
                                // types. Comparisons ignore case, so "Card" matches. Any other
                                // filter value keeps nothing. Example: a "Walkin"/"Cash" order
                                // passes "store" but not "home".
                                if (session.getEposOrdersPaymentTypeFilter().equals("all")) {

                                    orderList.add(orderModel);

                                } else if (session.getEposOrdersPaymentTypeFilter().equals("home")) {
                                    if (String.valueOf(orderItem.get("OrderDeliveryType")).toLowerCase().equals("home")) {
                                        if (String.valueOf(orderItem.get("OrderPaymentType")).toLowerCase().equals("card") ||
                                                (String.valueOf(orderItem.get("OrderPaymentType")).toLowerCase().equals("paypal")) ||
                                                (String.valueOf(orderItem.get("OrderPaymentType")).toLowerCase().equals("giftcard")) ||
                                                (String.valueOf(orderItem.get("OrderPaymentType")).toLowerCase().equals("cash")) ||
                                                (String.valueOf(orderItem.get("OrderPaymentType")).toLowerCase().equals("split"))
                                        ) {
                                            orderList.add(orderModel);
                                        }
                                    }

                                } else if (session.getEposOrdersPaymentTypeFilter().equals("store")) {

                                    if (String.valueOf(orderItem.get("OrderDeliveryType")).toLowerCase().equals("store") ||
                                            String.valueOf(orderItem.get("OrderDeliveryType")).toLowerCase().equals("walkin")
                                    ) {

                                        if (String.valueOf(orderItem.get("OrderPaymentType")).toLowerCase().equals("card") ||
                                                (String.valueOf(orderItem.get("OrderPaymentType")).toLowerCase().equals("paypal")) ||
                                                (String.valueOf(orderItem.get("OrderPaymentType")).toLowerCase().equals("giftcard")) ||
                                                (String.valueOf(orderItem.get("OrderPaymentType")).toLowerCase().equals("cash")) ||
                                                (String.valueOf(orderItem.get("OrderPaymentType")).toLowerCase().equals("split"))
                                        ) {
                                            orderList.add(orderModel);
                                        }
                                    }
                                }
                            }

                            // Button layout: Completed with at least one order shows archive-all.
                            // Accepted with complete-all enabled in the session and at least one
                            // order shows complete-all. Everything else hides the whole row.
                            if (eposOrders_status.equals("Completed") && orderList.size() > 0) {
                                eposArchiveAllOrderLayout.setVisibility(View.VISIBLE);
                                eposArchiveAllOrderBtn.setVisibility(View.VISIBLE);
                                eposcompleteAllOrderBtn.setVisibility(View.GONE);
                            } else {
                                try {
                                    if (session.getCompleteAllEposOrdersEnabled() && eposOrders_status.equals("Accepted") && orderList.size() > 0) {
                                        eposArchiveAllOrderLayout.setVisibility(View.VISIBLE);
                                        eposcompleteAllOrderBtn.setVisibility(View.VISIBLE);
                                        eposArchiveAllOrderBtn.setVisibility(View.GONE);
                                    } else {
                                        eposArchiveAllOrderLayout.setVisibility(View.GONE);
                                        eposcompleteAllOrderBtn.setVisibility(View.GONE);
                                        // The archive button is made visible, but it stays hidden
                                        // while its parent layout is gone, until a later fetch
                                        // shows the layout.
                                        eposArchiveAllOrderBtn.setVisibility(View.VISIBLE);
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }

                            try {
                                // A new adapter replaces the old one on every fetch. The last
                                // position is passed in and scrolled to so the view returns to
                                // roughly where it was.
                                eposOrderAdapter = new OrderAdapter(Order.this, orderList, Order.this, printOrderLocalDBModelList, Order.isFutureOrderPrint, eposLastPosition, Order.isCashCardSplit, true, session);
                                eposOrderRecyclerView.setAdapter(eposOrderAdapter);

                                eposOrderRecyclerView.scrollToPosition(eposLastPosition);

                                eposOrderProgressBar.setVisibility(View.GONE);
                            } catch (Exception ex) {
                                Helper.appendLogText("Orders - showAllEposOrders (" + eposOrders_status + ") - Exception - Orders Activity Closed." + Helper.getStackTrace(ex));
                                ex.printStackTrace();
                                eposOrderProgressBar.setVisibility(View.GONE);
                                Log.wtf("Order -> show all epos orders -> ", "error while setting epos order adapter ");
                                // If the adapter cannot be built, the activity is closed instead
                                // of being left on an empty list.
                                finish();  // Close the screen if the adapter could not be set up
                            }
                        } else {
                            // On 404 the list cleared before the request stays empty and only the
                            // spinner is hidden.
                            if (infoObj.getInt("Status") == 404) {
                                Helper.appendLogText("Orders - showAllEposOrders (" + eposOrders_status + ") - onSuccess() - Status 404");
                                eposOrderProgressBar.setVisibility(View.GONE);
                            }
                        }


                    } catch (Exception e) {
                        Helper.appendLogText("Orders - showAllEposOrders (" + eposOrders_status + ") - Exception " + Helper.getStackTrace(e));
                        e.printStackTrace();
                        Log.wtf("Error", "Order -> showAllEposOrders -> onSuccess -> obj");
                        eposOrderProgressBar.setVisibility(View.GONE);
                    }

                }

                @Override
                public void onError(VolleyError error) {
                    Helper.appendLogText("Orders - showAllEposOrders (" + eposOrders_status + ") - onError(VolleyError error) - Network Error.");
                    error.printStackTrace();
                    // Buttons are handled the same way on error as on success, so a failed fetch
                    // does not leave them in their pre-request state.
                    disableBtns(true);
                    Log.wtf("Error", "Order -> showAllEposOrders -> onError -> " + error.getLocalizedMessage());
                    eposOrderProgressBar.setVisibility(View.GONE);

                }
            });

        } catch (Exception ex) {
            // Reached for failures before the request is queued, such as a missing session map or
            // view. The spinner is not touched here.
            Helper.appendLogText("Orders - showAllEposOrders (" + eposOrders_status + ") - Main catch block - Exception " + Helper.getStackTrace(ex));
            ex.printStackTrace();
            Log.wtf("Order -> showAllEposOrders -> ExceptionMessage -> ", ex.getMessage());
        }
    }

    private void showAllDineInOrders() {

        Helper.appendLogText("Orders - showAllDineInOrders called.");

        Log.e("UNIQUE", "showAllDineInOrders - called.");
        try {
            dineInOrderNotFoundMainLayout.setVisibility(View.GONE);
            dineInProgressBar.setVisibility(View.VISIBLE);

            if (dineInOrderAdapter != null) {
                dineInOrderAdapter.clearAdapter();
            }

            JSONObject jsonObject = new JSONObject();
            try {
                // A missing or non-numeric BrandId throws here. The catch below then shows the
                // empty layout and sends no request.
                jsonObject.put("BrandId", Integer.parseInt(merchantSession.get("BrandId")));
                jsonObject.put("Module", "Order");

                // The hold time is local device time with no zone offset. Locale.UK keeps the
                // digits and separators in this fixed pattern.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.UK);
                String currentTime = sdf.format(Calendar.getInstance().getTime());

                jsonObject.put("HoldRequestTime", currentTime);
                jsonObject.put("FK_OrderId", JSONObject.NULL);
                jsonObject.put("FK_ReservationId", JSONObject.NULL);

            } catch (Exception exception) {
                exception.printStackTrace();
                dineInOrderNotFoundMainLayout.setVisibility(View.VISIBLE);
                dineInProgressBar.setVisibility(View.GONE);
                return;
            }
            String url = "/api/BrandTable/GetActiveTables";

            Helper.appendLogText("Orders - showAllDineInOrders - API called \n URL -> " + url);
            Log.wtf("Orders - showAllDineInOrders - ", "API called \n object -> " + jsonObject);

            networkManager.jsonObjectRequest(jsonObject, url, Request.Method.POST, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {

                    Helper.appendLogText("Orders - showAllDineInOrders - onSuccess()");
                    dineInOrderNotFoundMainLayout.setVisibility(View.GONE);
                    disableBtns(true);
                    try {
                        JSONObject obj = new JSONObject(result);
                        // The status is read from the nested Info object. Any status other than
                        // 200 shows the empty layout and leaves the list unchanged.
                        if (obj.getJSONObject("Info").getInt("Status") == 200) {
                            Helper.appendLogText("Orders - showAllDineInOrders - onSuccess() - Status 200");
                            dineInOrderNotFoundMainLayout.setVisibility(View.GONE);
                            JSONArray jsonArray = obj.getJSONArray("TableListData");
                            // The raw server array is kept as it arrived, before joined tables are
                            // removed, and every adapter built later receives it.
                            tableJsonArray = obj.getJSONArray("TableListData");
                            ObjectMapper mapper = new ObjectMapper();
                            TypeFactory typeFactory = mapper.getTypeFactory();
                            CollectionType collectionType = typeFactory.constructCollectionType(List.class, TableModel.class);
                            // This local list shadows the field of the same name. The field is not
                            // assigned here, and everything below works on this local copy.
                            ArrayList<TableModel> tableModelArrayList = mapper.readValue(jsonArray.toString(), collectionType);
                            Log.wtf("Orders - showAllDineInOrders - Tables List", String.valueOf(tableModelArrayList.size()));
                            ArrayList<TableModel> filteredTableModelArrayList = new ArrayList<>();
                            customTablesList = new ArrayList<>();

                            int dineCount;
                            dineCount = 0;
                            try {
                                /*
                                joined tables share one join token; keep only the first table of each token
                                and remove the later ones from the list.
                                */
                                for (int i = 0; i < tableModelArrayList.size(); i++) {
                                    // A join token counts only when something other than spaces is
                                    // left after trimming. The later comparison uses the untrimmed
                                    // token with equals, so tokens that differ only in whitespace
                                    // are not merged.
                                    if (tableModelArrayList.get(i).getJoinTableToken() != null && !tableModelArrayList.get(i).getJoinTableToken().trim().replace(" ", "").isEmpty()) {
                                        for (int j = i + 1; j < tableModelArrayList.size(); j++) {
                                            if (tableModelArrayList.get(i).getJoinTableToken().equals(tableModelArrayList.get(j).getJoinTableToken())) {
                                                tableModelArrayList.remove(tableModelArrayList.get(j));
                                                // Stepping back after a removal re-checks the
                                                // element that has just shifted into index j, so two
                                                // later tables with the same token in a row are both
                                                // removed.
                                                j--;
                                            }
                                        }
                                    }
                                }

                                for (int i = 0; i < tableModelArrayList.size(); i++)
                                {

                                    // A table counts as active only when its cart item object is
                                    // non-null and not blank. dineCount counts exactly these
                                    // tables.
                                    if(tableModelArrayList.get(i).getCartItemObject() != null && !tableModelArrayList.get(i).getCartItemObject().trim().isEmpty())
                                    {
                                        //filteredTableModelArrayList holds only the active tables, the ones with a cart item object
                                        dineCount++;
                                        filteredTableModelArrayList.add(tableModelArrayList.get(i));
                                    }

                                    // Every remaining table goes into customTablesList unchecked,
                                    // active or not. Switch and join selection indexes into this
                                    // list.
                                    customTablesList.add(new CustomTableModel(tableModelArrayList.get(i), false));

                                }

                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }

                            Log.wtf("Orders - showAllDineInOrders - customTablesList List 1", String.valueOf(customTablesList.size()));

                            // The counter shows active tables only, even when the grid below shows
                            // all tables.
                            dineInOrderCount.setText(String.valueOf(dineCount));
                            //setup adapter
                            try
                            {

                                if (isDineInOrdersInListWithoutGrid)
                                    dineInLayoutManager.setSpanCount(1);

                                else
                                    dineInLayoutManager.setSpanCount(5);

                                ArrayList<TableModel> finalTableModelArrayList;

                                if(TAG_DINE_IN.equals("order"))
                                {
                                    // Only the full-screen layout wires the switch and join
                                    // buttons. In the other layouts their click listeners are not
                                    // set by this method.
                                    if(session.getIsDineInSectionFullScreen())
                                    {
                                        //full screen
                                        dineInLayoutManager.setSpanCount(8);

                                        finalTableModelArrayList = tableModelArrayList;
                                        // The listeners capture this de-duplicated list, and
                                        // cancelling a switch or join rebuilds the selection from
                                        // it.
                                        setupSwitchTableFlow(tableModelArrayList);

                                    }
                                    else {

                                        /*
                                        if the separate section or "dineInTableOrdersOnlyShowActiveTables" is enabled, use 2 columns and display only the active tables,
                                        otherwise use 4 columns and display all tables
                                        */
                                        dineInLayoutManager.setSpanCount(session.getShowAllEposOrdersInSeparateMiddleSection() || session.getDineInTableOrdersOnlyShowActiveTables()? 2 : 4);
                                        // Example: with 10 tables of which 3 have a cart item,
                                        // this shows 3 tables in 2 columns when either setting is
                                        // on, and 10 tables in 4 columns otherwise.
                                        finalTableModelArrayList = session.getShowAllEposOrdersInSeparateMiddleSection() || session.getDineInTableOrdersOnlyShowActiveTables() ? filteredTableModelArrayList : tableModelArrayList;
                                    }

                                }
                                else {

                                    // Any tag other than "order" decides full screen by the
                                    // restaurant flag. The non-full-screen branch below reads the
                                    // same two settings as the order branch.
                                    if(session.getRestaurantIsDineInSectionFullScreen())
                                    {
                                        //this below line is setting adapter in full screen mode
                                        dineInLayoutManager.setSpanCount(8);
                                        finalTableModelArrayList = tableModelArrayList;
                                        setupSwitchTableFlow(tableModelArrayList);

                                    }
                                    else {

                                /*
                                if the separate section or "dineInTableOrdersOnlyShowActiveTables" is enabled, use 2 columns and display only the active tables,
                                otherwise use 4 columns and display all tables
                                */
                                dineInLayoutManager.setSpanCount(session.getShowAllEposOrdersInSeparateMiddleSection() || session.getDineInTableOrdersOnlyShowActiveTables()? 2 : 4);
                                finalTableModelArrayList = session.getShowAllEposOrdersInSeparateMiddleSection() || session.getDineInTableOrdersOnlyShowActiveTables() ? filteredTableModelArrayList : tableModelArrayList;

                                    }

                                }
                                Log.wtf("Orders - showAllDineInOrders - customTablesList List 2", String.valueOf(customTablesList.size()));
                                //set up the table orders adapter and bind it to the recyclerview.
                                dineInOrderAdapter = new TableOrdersAdapter(Order.this, finalTableModelArrayList, customTablesList, Order.this, isDineInOrdersInListWithoutGrid,
                                        session,TAG_DINE_IN,switchOrJoin,0, isRedirectedFromBooking,tableJsonArray);
                                dineInOrderRecyclerView.setAdapter(dineInOrderAdapter);
                                // dineInLastPosition restores the previous scroll position after
                                // the adapter is replaced.
                                dineInOrderRecyclerView.scrollToPosition(dineInLastPosition);

                                try {
                                    // The empty state depends on the unfiltered list. When only
                                    // active tables are shown and none is active, the grid is
                                    // empty with no empty layout.
                                    if (tableModelArrayList.isEmpty()) {
                                        dineInOrderNotFoundMainLayout.setVisibility(View.VISIBLE);
                                    } else {
                                        dineInOrderNotFoundMainLayout.setVisibility(View.GONE);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    dineInOrderNotFoundMainLayout.setVisibility(View.GONE);
                                }

                                dineInProgressBar.setVisibility(View.GONE);

                            } catch (Exception exception) {

                                Helper.appendLogText("Orders - showAllDineInOrders - Exception - Orders Activity Closed." + Helper.getStackTrace(exception));
                                exception.printStackTrace();
                                dineInProgressBar.setVisibility(View.GONE);
                                Log.wtf("Order -> showAllDineInOrders -> ", "error while setting order adapter ");
                                // Any failure while choosing the layout or building the adapter
                                // closes the activity.
                                Order.this.finish();

                            }

                        } else {

                            Helper.appendLogText("Orders - showAllDineInOrders - onSuccess() - Status NOT 200"); 
                            dineInProgressBar.setVisibility(View.GONE);
                            try {
                                dineInOrderNotFoundMainLayout.setVisibility(View.VISIBLE);
                            } catch (Exception exception) {
                                exception.printStackTrace();
                                dineInOrderNotFoundMainLayout.setVisibility(View.GONE);
                            }

                        }
                    } catch (Exception exception) {
                        Helper.appendLogText("Orders - showAllDineInOrders - Exception " + Helper.getStackTrace(exception));
                        exception.printStackTrace();
                        Log.wtf("Error", "Order -> showAllDineInOrders -> onSuccess -> obj");
                        dineInProgressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    Helper.appendLogText("Orders - showAllDineInOrders - onError(VolleyError error) - Network Error.");  
                    error.printStackTrace();
                    disableBtns(true);
                    Log.wtf("Error", "Order -> showAllDineInOrders -> onError -> " + error.getLocalizedMessage());
                    dineInProgressBar.setVisibility(View.GONE);
                }
            });
        } catch (Exception exception) {

            Helper.appendLogText("Orders - showAllDineInOrders - Main catch block - Exception " + Helper.getStackTrace(exception));
            exception.printStackTrace();
            Log.wtf("Order -> showAllDineInOrders -> ExceptionMessage -> ", exception.getMessage());

        }
    }

    /**
     * Builds the adapter with an empty order list and passes customTablesList, so in this mode the
     * grid works from the selectable tables and their checked state.
     */
    private void setupSwitchTableFlow(ArrayList<TableModel> tableModelArrayList)
    {

        //used for swap tables
        orderSwitchBtn.setOnClickListener(v -> {

            //rebuild the adapter in switch mode, keeping the checked state of the custom table models.
            switchOrJoin = "switch";
            dineInOrderAdapter = new TableOrdersAdapter(Order.this, new ArrayList<>(), customTablesList, this, isDineInOrdersInListWithoutGrid, session, TAG_DINE_IN, switchOrJoin, getCheckedCount(),isRedirectedFromBooking,tableJsonArray);
            dineInOrderRecyclerView.setAdapter(dineInOrderAdapter);
            dineInOrderRecyclerView.scrollToPosition(dineInLastPosition);

            disableBtns(false);
            orderSwitchDoneBtn.setText("Cancel");
            orderSwitchDoneBtn.setBackground(getResources().getDrawable(R.drawable.round_red_keyboard_button_design));
            orderSwitchDoneBtn.setVisibility(View.VISIBLE);
            orderJoinBtn.setVisibility(View.GONE);

        });

        //used for join tables
        orderJoinBtn.setOnClickListener(v -> {

            //rebuild the adapter in join mode, keeping the checked state of the custom table models.
            switchOrJoin = "join";
            dineInOrderAdapter = new TableOrdersAdapter(Order.this, new ArrayList<>(), customTablesList, this, isDineInOrdersInListWithoutGrid, session, TAG_DINE_IN, switchOrJoin, getCheckedCount(),isRedirectedFromBooking,tableJsonArray);
            dineInOrderRecyclerView.setAdapter(dineInOrderAdapter);
            dineInOrderRecyclerView.scrollToPosition(dineInLastPosition);

            disableBtns(false);
            orderSwitchDoneBtn.setText("Cancel");
            orderSwitchDoneBtn.setBackground(getResources().getDrawable(R.drawable.round_red_keyboard_button_design));
            orderSwitchDoneBtn.setVisibility(View.VISIBLE);
            orderSwitchBtn.setVisibility(View.GONE);

        });

        orderSwitchDoneBtn.setOnClickListener(v -> {

            // Done and Cancel are told apart only by the button text, which onCheckBoxClicked sets
            // from the current checked count.
            if (orderSwitchDoneBtn.getText().toString().equals("Done")) {

                if (switchOrJoin.equals("switch")) {

                    //only when exactly 2 tables are selected; the API is called if one of them is reserved
                    if (getCheckedTablesArray().size() == 2) {

                        // The tables are switched through the API only when at least one of the
                        // two is reserved. Two unreserved tables are simply unselected.
                        if (getCheckedTablesArray().get(0).getReserved() || getCheckedTablesArray().get(1).getReserved()) {

                            callSwitchTableApi(getCheckedTablesArray());

                        } else {

                            cancelSwitching(tableModelArrayList);

                        }

                        // The mode is cleared only when exactly two tables were checked.
                        switchOrJoin = "";
                    }


                } else if (switchOrJoin.equals("join")) {

                    //the checked tables of the custom tables list
                    ArrayList<TableModel> checkedTableList = getCheckedTablesArray();

                    //the first table, which is joined with the other tables.
                    TableModel table = checkedTableList.get(0);

                    //token string built from the joined tables
                    String token_id = getTableJArray(checkedTableList).toString();

                    //the join token is set on the first table.
                    table.setJoinTableToken(token_id.trim());

                    //without the manual capacity pop up, the capacity is the sum of all joined tables.
                    if(!session.getDineInTableOrderManualCapacityPopUpEnabled())
                    {
                        int tempCapacity = 0;
                        for (int i = 0; i < checkedTableList.size(); i++)
                        {
                            tempCapacity+=checkedTableList.get(i).getSeatCapacity();
                        }
                        // Example: joining tables with 4, 2 and 6 seats sets a capacity of 12 on
                        // the first table.
                        table.setCurrentTableCapacity(tempCapacity);
                    }

                    getOrderConfig(table,0,false);


                    switchOrJoin = "";
                }

            } else {

                cancelSwitching(tableModelArrayList);
            }

            // Whatever the outcome, the buttons go back to switch and join, and Done/Cancel is
            // hidden.
            disableBtns(true);

            orderSwitchBtn.setVisibility(View.VISIBLE);
            orderJoinBtn.setVisibility(View.VISIBLE);
            orderSwitchDoneBtn.setVisibility(View.GONE);
        });

    }


    private void cancelSwitching(ArrayList<TableModel> tableModelArrayList)
    {
        try
        {
            switchOrJoin = "";
            // A fresh list drops every checked flag, so getCheckedCount returns 0 for the adapter
            // built below.
            customTablesList = new ArrayList<>();

            //rebuild the custom table list with every table unchecked.
            for (int i = 0; i < tableModelArrayList.size(); i++) {
                customTablesList.add(new CustomTableModel(tableModelArrayList.get(i), false));
            }

        }catch (Exception exception)
        {
            exception.printStackTrace();
        }

        // The adapter is rebuilt even if copying the tables failed part way.
        dineInOrderAdapter = new TableOrdersAdapter(Order.this, new ArrayList<>(), customTablesList, this, isDineInOrdersInListWithoutGrid, session, TAG_DINE_IN, switchOrJoin, getCheckedCount(), isRedirectedFromBooking,tableJsonArray);
        dineInOrderRecyclerView.setAdapter(dineInOrderAdapter);
        dineInOrderRecyclerView.scrollToPosition(dineInLastPosition);

    }


    private void callSwitchTableApi(ArrayList<TableModel> checkedTableArray) {
        try {

            dineInProgressBar.setVisibility(View.VISIBLE);
            disableBtns(false);
            JSONObject object = new JSONObject();
            try {
                object.put("BrandId", Integer.parseInt(merchantSession.get("BrandId")));
                // First and second follow the order of customTablesList, not the order in which
                // the boxes were ticked.
                object.put("FirstTable", checkedTableArray.get(0).getTableId());
                object.put("SecondTable", checkedTableArray.get(1).getTableId());
            } catch (Exception exception) {
                exception.printStackTrace();
                showSnackBar("Error : Payload object issue, please try again.", R.color.redColor);
                return;
            }

            String url = "/api/BrandTable/switchTables";

            Log.wtf("Orders -> callSwitchTableApi() -> object -> ", "" + object);

            networkManager.jsonObjectRequest(object, url, Request.Method.POST, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        if (obj.getJSONObject("Info").getInt("Status") == 200) {
                            disableBtns(true);
                            dineInProgressBar.setVisibility(View.GONE);
                            // After a successful switch the whole table list is fetched again,
                            // which also resets the selection list.
                            showAllDineInOrders();

                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }

                @Override
                public void onError(VolleyError error) {
                    error.printStackTrace();
                    disableBtns(true);
                    dineInProgressBar.setVisibility(View.GONE);
                }
            });

        } catch (Exception exception) {
            exception.printStackTrace();
            disableBtns(true);
            dineInProgressBar.setVisibility(View.GONE);
        }
    }


    @Override
    public void callGetTable(TableModel tableModel, int position) {
        getOrderConfig(tableModel, position, false);
    }

    //this method used for managing custom table model flag for checked state.
    @Override
    public void onCheckBoxClicked(CustomTableModel customTableModel, int position, String switchOrJoin, boolean isCheckBoxChecked) {

        //update the checked state at this index of the custom tables list
        customTablesList.get(position).setChecked(isCheckBoxChecked);

        //if switch then only enable for checked = 2 else disable done button
        //if join then only enable for checked >= 2 else disable done button
        if (switchOrJoin.equals("switch")) {
            // A switch needs exactly two tables. With any other count, pressing the button
            // cancels.
            if (getCheckedCount() == 2) {
                orderSwitchDoneBtn.setText("Done");
                orderSwitchDoneBtn.setBackground(getResources().getDrawable(R.drawable.round_green_keyboard_button_design));
            } else {

                orderSwitchDoneBtn.setText("Cancel");
                orderSwitchDoneBtn.setBackground(getResources().getDrawable(R.drawable.round_red_keyboard_button_design));

            }

        } else if (switchOrJoin.equals("join")) {
            if (getCheckedCount() >= 2) {

                orderSwitchDoneBtn.setText("Done");
                orderSwitchDoneBtn.setBackground(getResources().getDrawable(R.drawable.round_green_keyboard_button_design));

            } else {

                orderSwitchDoneBtn.setText("Cancel");
                orderSwitchDoneBtn.setBackground(getResources().getDrawable(R.drawable.round_red_keyboard_button_design));

            }
        }

        // The adapter is rebuilt on every tick so it gets the current checked count and mode.
        dineInOrderAdapter = new TableOrdersAdapter(Order.this, new ArrayList<>(), customTablesList, this, isDineInOrdersInListWithoutGrid, session, TAG_DINE_IN, switchOrJoin, getCheckedCount(),isRedirectedFromBooking,tableJsonArray);
        dineInOrderRecyclerView.setAdapter(dineInOrderAdapter);
        dineInOrderRecyclerView.scrollToPosition(dineInLastPosition);

    }

    private int getCheckedCount() {

        int count = 0;
        for (int i = 0; i < customTablesList.size(); i++) {
            if (customTablesList.get(i).isChecked())
                count++;
        }

        return count;
    }

    private ArrayList<TableModel> getCheckedTablesArray() {

        ArrayList<TableModel> array = new ArrayList<>();
        for (int i = 0; i < customTablesList.size(); i++) {
            if (customTablesList.get(i).isChecked())
                array.add(customTablesList.get(i).getTableModel());
        }

        return array;
    }

    // Loads the order config from the session cache if present, otherwise fetches it from the server,
    // then publishes it to PhoneOrderLanding and continues to the cache config or the create order screen.
    public void getOrderConfig(TableModel tableModel, int position, boolean isNewOrderBtnClicked) {
        // The cached raw response is used only when it is non-null and not blank after trimming. A
        // whitespace-only value counts as absent and takes the network branch instead.
        if (session != null && session.getEPOSOrderConfigApiResult() != null && !session.getEPOSOrderConfigApiResult().trim().isEmpty()) {
            Log.wtf("LOCAL Order Api Result", "getOrderConfig -> Result --> " + session.getEPOSOrderConfigApiResult());
            try {
                // A missing "Info" or "Data" key or a non-numeric Status makes JSONObject throw.
                // This is caught below, so a malformed cache ends the call silently.
                JSONObject mRootResult = new JSONObject(session.getEPOSOrderConfigApiResult());
                JSONObject infoObj = mRootResult.getJSONObject("Info");
                Log.wtf("LOCAL Order info", "getOrderConfig -> info object status --> " + infoObj.getInt("Status"));
                // When the cached Status is not 200, the cache is left as it is and the call ends
                // without a network request or navigation.
                if (infoObj.getInt("Status") == 200) {
                    Log.wtf("LOCAL Order info", "getOrderConfig -> info object status --> " + infoObj.getInt("Status"));
                    JSONObject dataObj = mRootResult.getJSONObject("Data");

                    ObjectMapper mapper = new ObjectMapper();
                    // With a default ObjectMapper, any property in Data that OderConfig does not
                    // declare makes readValue throw. The outer catch then swallows it, nothing
                    // further is published and no screen opens.
                    OderConfig oderConfig = mapper.readValue(dataObj.toString(), OderConfig.class);
                    // The config goes into process-wide statics on PhoneOrderLanding. Every
                    // successful call overwrites them all, and a call that fails part way leaves
                    // earlier fields new and later ones old.
                    PhoneOrderLanding.oderConfig = oderConfig;

                    PhoneOrderLanding.isOrderingActive = oderConfig.isOrderingActive();
                    Log.wtf("LOCAL Order - getOrderConfig ---> ", "isOrderingActive ----> " + PhoneOrderLanding.isOrderingActive);
                    PhoneOrderLanding.isDeliveryTabShow = oderConfig.isShowDelivery();
                    Log.wtf("LOCAL Order - getOrderConfig ---> ", "isDeliveryTabShow ----> " + PhoneOrderLanding.isDeliveryTabShow);
                    PhoneOrderLanding.isCollectionTabShow = oderConfig.isShowCollection();
                    Log.wtf("LOCAL Order - getOrderConfig ---> ", "isCollectionTabShow ----> " + PhoneOrderLanding.isCollectionTabShow);
                    PhoneOrderLanding.isHomeDeliveryEnabled = oderConfig.isHomeDeliveryActive();
                    Log.wtf("LOCAL Order - getOrderConfig ---> ", "isHomeDeliveryEnabled ----> " + PhoneOrderLanding.isHomeDeliveryEnabled);
                    PhoneOrderLanding.isClickAndCollectEnabled = oderConfig.isClickAndCollectActive();
                    Log.wtf("LOCAL Order - getOrderConfig ---> ", "isClickAndCollectEnabled ----> " + PhoneOrderLanding.isClickAndCollectEnabled);
                    PhoneOrderLanding.minimumDeliveryTime = oderConfig.getMinDeliveryTime();
                    Log.wtf("LOCAL Order - getOrderConfig ---> ", "minimumDeliveryTime ----> " + PhoneOrderLanding.minimumDeliveryTime);
                    PhoneOrderLanding.minimumCollectionTime = oderConfig.getMinCollectionTime();
                    Log.wtf("LOCAL Order - getOrderConfig ---> ", "minimumCollectionTime ----> " + PhoneOrderLanding.minimumCollectionTime);
                    PhoneOrderLanding.deliveryOpeningTime = oderConfig.getDeliveryFrom();
                    Log.wtf("LOCAL Order - getOrderConfig ---> ", "deliveryOpeningTime ----> " + PhoneOrderLanding.deliveryOpeningTime);
                    PhoneOrderLanding.pickupOpeningTime = oderConfig.getCollectionFrom();
                    Log.wtf("LOCAL Order - getOrderConfig ---> ", "pickupOpeningTime ----> " + PhoneOrderLanding.pickupOpeningTime);

                    PhoneOrderLanding.isRoundUpTotal = oderConfig.isRoundUpTotalBill();
                    Log.wtf("LOCAL Order - getOrderConfig ---> ", "isRoundUpTotal ----> " + PhoneOrderLanding.isRoundUpTotal);
                    PhoneOrderLanding.minimumDeliveryOrderAmount = oderConfig.getMinDeliveryOrderAmount();
                    Log.wtf("LOCAL Order - getOrderConfig ---> ", "minimumDeliveryOrderAmount ----> " + PhoneOrderLanding.minimumDeliveryOrderAmount);
                    PhoneOrderLanding.minimumCollectionOrderAmount = oderConfig.getMinCollectionOrderAmount();
                    Log.wtf("LOCAL Order - getOrderConfig ---> ", "minimumDeliveryOrderAmount ----> " + PhoneOrderLanding.minimumCollectionOrderAmount);

                    PhoneOrderLanding.isShowCategories = oderConfig.isShowCategories();
                    Log.wtf("LOCAL Order - getOrderConfig ---> ", "isShowCategories ----> " + PhoneOrderLanding.isShowCategories);

                    PhoneOrderLanding.isShowSections = oderConfig.isShowSections();
                    Log.wtf("LOCAL Order - getOrderConfig ---> ", "isShowSections ----> " + PhoneOrderLanding.isShowSections);

                    PhoneOrderLanding.isSectionSizeLarge = oderConfig.isSectionSizeLarge();
                    Log.wtf("LOCAL Order - getOrderConfig ---> ", "isSectionSizeLarge ----> " + PhoneOrderLanding.isSectionSizeLarge);

                    PhoneOrderLanding.isOverallCacheEnabled = oderConfig.isOverallCacheEnabled();
                    Log.wtf("LOCAL Order - getOrderConfig ---> ", "isOverallCacheEnabled ----> " + PhoneOrderLanding.isOverallCacheEnabled);

                    PhoneOrderLanding.isCategoryCacheEnabled = oderConfig.isCatagoryCacheEnabled();
                    Log.wtf("LOCAL Order - getOrderConfig ---> ", "isCategoryCacheEnabled ----> " + PhoneOrderLanding.isCategoryCacheEnabled);

                    PhoneOrderLanding.isSectionCacheEnabled = oderConfig.isSectionCacheEnabled();
                    Log.wtf("LOCAL Order - getOrderConfig ---> ", "isSectionCacheEnabled ----> " + PhoneOrderLanding.isSectionCacheEnabled);

                    PhoneOrderLanding.isRecipeCacheEnabled = oderConfig.isRecipeCacheEnabled();
                    Log.wtf("LOCAL Order - getOrderConfig ---> ", "isRecipeCacheEnabled ----> " + PhoneOrderLanding.isRecipeCacheEnabled);

                    PhoneOrderLanding.isAddCustomDishEnabled = oderConfig.isPhoneOrderAddCustomDishEnabled();
                    Log.wtf("LOCAL Order - getOrderConfig ---> ", "isAddCustomDishEnabled ----> " + PhoneOrderLanding.isAddCustomDishEnabled);

                    // Each of these three getters has its own try so that one failure cannot skip
                    // the others or the navigation below. When a getter throws, its
                    // PhoneOrderLanding static keeps the value from the previous call.
                    try {
                        PhoneOrderLanding.isDineInTabShow = oderConfig.isShowDineIn();
                        Log.wtf("LOCAL Order - getOrderConfig ---> ", "isDineInTabShow ----> " + PhoneOrderLanding.isDineInTabShow);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Log.wtf("LOCAL Order - getOrderConfig ---> ", "isDineInTabShow ----> " + "problem in order config ");
                    }

                    try {
                        PhoneOrderLanding.isPhoneOrderSearchEnabled = oderConfig.isShowSearchInPhoneOrder();
                        Log.wtf("LOCAL Order - getOrderConfig ---> ", "isPhoneOrderSearchEnabled ----> " + PhoneOrderLanding.isPhoneOrderSearchEnabled);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Log.wtf("LOCAL Order - getOrderConfig ---> ", "isPhoneOrderSearchEnabled ----> " + "problem in order config ");
                    }

                    try {
                        PhoneOrderLanding.isDineInActive = oderConfig.isDineInActive();
                        Log.wtf("LOCAL Order - getOrderConfig ---> ", "isDineInActive ----> " + PhoneOrderLanding.isDineInActive);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Log.wtf("LOCAL Order - getOrderConfig ---> ", "isDineInActive ----> " + "problem in order config ");
                    }

                    try {
                        // Cache config is fetched only when the overall cache switch is on and at
                        // least one of the category, section or recipe caches is on. For example,
                        // overall true with all three false goes straight to create order. Overall
                        // false skips cache config whatever the other three are.
                        if (PhoneOrderLanding.isOverallCacheEnabled && (PhoneOrderLanding.isCategoryCacheEnabled || PhoneOrderLanding.isSectionCacheEnabled || PhoneOrderLanding.isRecipeCacheEnabled)) {
                            // The isDineInActive passed on is read back from the static. If its
                            // getter threw above, the previous call's value is what gets used.
                            getCacheConfig(tableModel, position, PhoneOrderLanding.isDineInActive, isNewOrderBtnClicked);
                        } else {
                            redirectToCreateOrderActivity(PhoneOrderLanding.isDineInActive, tableModel, position);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            // The waiting layout is shown and disableBtns(false) is called before the request.
            // Both onSuccess and onError call disableBtns(true) and hide the layout, so every
            // outcome restores the screen.
            waitingLayout.setVisibility(View.VISIBLE);
            disableBtns(false);
            // The config is requested per brand, using the brand id held by the session. The
            // request carries no body.
            String url = "/api/Order/v1/getConfig/" + session.getBrandId();
            Log.wtf("Order URL", "getOrderConfig -> url --> " + url);
            networkManager.jsonObjectRequest(null, url, Request.Method.GET, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    // The layout is hidden and buttons restored before parsing, so a parse failure
                    // cannot leave the screen blocked.
                    waitingLayout.setVisibility(View.GONE);
                    disableBtns(true);
                    Log.wtf("Order Api Result", "getOrderConfig -> Result --> " + result);
                    try {
                        JSONObject mRootResult = new JSONObject(result);
                        JSONObject infoObj = mRootResult.getJSONObject("Info");
                        Log.wtf("Order info", "getOrderConfig -> info object status --> " + infoObj.getInt("Status"));
                        // Only Status 200 is applied and cached. Any other status just hides the
                        // waiting layout.
                        if (infoObj.getInt("Status") == 200) {
                            waitingLayout.setVisibility(View.GONE);
                            Log.wtf("Order info", "getOrderConfig -> info object status --> " + infoObj.getInt("Status"));
                            JSONObject dataObj = mRootResult.getJSONObject("Data");

                            ObjectMapper mapper = new ObjectMapper();
                            OderConfig oderConfig = mapper.readValue(dataObj.toString(), OderConfig.class);
                            PhoneOrderLanding.oderConfig = oderConfig;

                            PhoneOrderLanding.isOrderingActive = oderConfig.isOrderingActive();
                            Log.wtf("Order - getOrderConfig ---> ", "isOrderingActive ----> " + PhoneOrderLanding.isOrderingActive);
                            PhoneOrderLanding.isDeliveryTabShow = oderConfig.isShowDelivery();
                            Log.wtf("Order - getOrderConfig ---> ", "isDeliveryTabShow ----> " + PhoneOrderLanding.isDeliveryTabShow);
                            PhoneOrderLanding.isCollectionTabShow = oderConfig.isShowCollection();
                            Log.wtf("Order - getOrderConfig ---> ", "isCollectionTabShow ----> " + PhoneOrderLanding.isCollectionTabShow);
                            PhoneOrderLanding.isHomeDeliveryEnabled = oderConfig.isHomeDeliveryActive();
                            Log.wtf("Order - getOrderConfig ---> ", "isHomeDeliveryEnabled ----> " + PhoneOrderLanding.isHomeDeliveryEnabled);
                            PhoneOrderLanding.isClickAndCollectEnabled = oderConfig.isClickAndCollectActive();
                            Log.wtf("Order - getOrderConfig ---> ", "isClickAndCollectEnabled ----> " + PhoneOrderLanding.isClickAndCollectEnabled);
                            PhoneOrderLanding.minimumDeliveryTime = oderConfig.getMinDeliveryTime();
                            Log.wtf("Order - getOrderConfig ---> ", "minimumDeliveryTime ----> " + PhoneOrderLanding.minimumDeliveryTime);
                            PhoneOrderLanding.minimumCollectionTime = oderConfig.getMinCollectionTime();
                            Log.wtf("Order - getOrderConfig ---> ", "minimumCollectionTime ----> " + PhoneOrderLanding.minimumCollectionTime);
                            PhoneOrderLanding.deliveryOpeningTime = oderConfig.getDeliveryFrom();
                            Log.wtf("Order - getOrderConfig ---> ", "deliveryOpeningTime ----> " + PhoneOrderLanding.deliveryOpeningTime);
                            PhoneOrderLanding.pickupOpeningTime = oderConfig.getCollectionFrom();
                            Log.wtf("Order - getOrderConfig ---> ", "pickupOpeningTime ----> " + PhoneOrderLanding.pickupOpeningTime);

                            PhoneOrderLanding.isRoundUpTotal = oderConfig.isRoundUpTotalBill();
                            Log.wtf("Order - getOrderConfig ---> ", "isRoundUpTotal ----> " + PhoneOrderLanding.isRoundUpTotal);
                            PhoneOrderLanding.minimumDeliveryOrderAmount = oderConfig.getMinDeliveryOrderAmount();
                            Log.wtf("Order - getOrderConfig ---> ", "minimumDeliveryOrderAmount ----> " + PhoneOrderLanding.minimumDeliveryOrderAmount);
                            PhoneOrderLanding.minimumCollectionOrderAmount = oderConfig.getMinCollectionOrderAmount();
                            Log.wtf("Order - getOrderConfig ---> ", "minimumDeliveryOrderAmount ----> " + PhoneOrderLanding.minimumCollectionOrderAmount);

                            PhoneOrderLanding.isShowCategories = oderConfig.isShowCategories();
                            Log.wtf("Order - getOrderConfig ---> ", "isShowCategories ----> " + PhoneOrderLanding.isShowCategories);

                            PhoneOrderLanding.isShowSections = oderConfig.isShowSections();
                            Log.wtf("Order - getOrderConfig ---> ", "isShowSections ----> " + PhoneOrderLanding.isShowSections);

                            PhoneOrderLanding.isSectionSizeLarge = oderConfig.isSectionSizeLarge();
                            Log.wtf("Order - getOrderConfig ---> ", "isSectionSizeLarge ----> " + PhoneOrderLanding.isSectionSizeLarge);

                            PhoneOrderLanding.isOverallCacheEnabled = oderConfig.isOverallCacheEnabled();
                            Log.wtf("Order - getOrderConfig ---> ", "isOverallCacheEnabled ----> " + PhoneOrderLanding.isOverallCacheEnabled);

                            PhoneOrderLanding.isCategoryCacheEnabled = oderConfig.isCatagoryCacheEnabled();
                            Log.wtf("Order - getOrderConfig ---> ", "isCategoryCacheEnabled ----> " + PhoneOrderLanding.isCategoryCacheEnabled);

                            PhoneOrderLanding.isSectionCacheEnabled = oderConfig.isSectionCacheEnabled();
                            Log.wtf("Order - getOrderConfig ---> ", "isSectionCacheEnabled ----> " + PhoneOrderLanding.isSectionCacheEnabled);

                            PhoneOrderLanding.isRecipeCacheEnabled = oderConfig.isRecipeCacheEnabled();
                            Log.wtf("Order - getOrderConfig ---> ", "isRecipeCacheEnabled ----> " + PhoneOrderLanding.isRecipeCacheEnabled);

                            PhoneOrderLanding.isAddCustomDishEnabled = oderConfig.isPhoneOrderAddCustomDishEnabled();
                            Log.wtf("Order - getOrderConfig ---> ", "isAddCustomDishEnabled ----> " + PhoneOrderLanding.isAddCustomDishEnabled);

                            try {
                                PhoneOrderLanding.isDineInTabShow = oderConfig.isShowDineIn();
                                Log.wtf("Order - getOrderConfig ---> ", "isDineInTabShow ----> " + PhoneOrderLanding.isDineInTabShow);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                Log.wtf("Order - getOrderConfig ---> ", "isDineInTabShow ----> " + "problem in order config ");
                            }

                            try {
                                PhoneOrderLanding.isPhoneOrderSearchEnabled = oderConfig.isShowSearchInPhoneOrder();
                                Log.wtf("Order - getOrderConfig ---> ", "isPhoneOrderSearchEnabled ----> " + PhoneOrderLanding.isPhoneOrderSearchEnabled);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                Log.wtf("Order - getOrderConfig ---> ", "isPhoneOrderSearchEnabled ----> " + "problem in order config ");
                            }

                            try {
                                PhoneOrderLanding.isDineInActive = oderConfig.isDineInActive();
                                Log.wtf("Order - getOrderConfig ---> ", "isDineInActive ----> " + PhoneOrderLanding.isDineInActive);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                Log.wtf("Order - getOrderConfig ---> ", "isDineInActive ----> " + "problem in order config ");
                            }

                            try {
                                // The response is cached only after Status is 200, Jackson has
                                // mapped Data and every static has been set. A reply that fails to
                                // parse is never stored, so the next call fetches again instead of
                                // reusing it. If storing throws, the cache is cleared to null for
                                // the same reason.
                                session.setEPOSOrderConfigApiResult(result);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                session.setEPOSOrderConfigApiResult(null);
                            }

                            try {
                                // This uses the same rule as the cached path. Both paths must stay
                                // in step so a cached and a fresh config lead to the same screen.
                                if (PhoneOrderLanding.isOverallCacheEnabled && (PhoneOrderLanding.isCategoryCacheEnabled || PhoneOrderLanding.isSectionCacheEnabled || PhoneOrderLanding.isRecipeCacheEnabled)) {
                                    getCacheConfig(tableModel, position, PhoneOrderLanding.isDineInActive, isNewOrderBtnClicked);
                                } else {
                                    redirectToCreateOrderActivity(PhoneOrderLanding.isDineInActive, tableModel, position);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        } else {
                            // Nothing is cached here, so the next call asks the server again.
                            waitingLayout.setVisibility(View.GONE);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // The layout is hidden again in case the exception came from code after
                        // the early hide.
                        waitingLayout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    // On a network error nothing is cached and no screen opens. The statics keep
                    // their previous values.
                    volleyError.printStackTrace();
                    disableBtns(true);
                    waitingLayout.setVisibility(View.GONE);
                }
            });
        }
    }




    // getting the cached config, from the session if present, otherwise from the server
    private void getCacheConfig(TableModel tableModel, int position, boolean isDineInActive, boolean isNewOrderBtnClicked) {
        // The stored menu is used only when it is non-blank. Otherwise the menu is fetched from
        // the server.
        if (session != null && session.getEPOSMenuCacheApiResult() != null && !session.getEPOSMenuCacheApiResult().trim().isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(session.getEPOSMenuCacheApiResult());
                JSONObject infoObject = jsonObject.getJSONObject("Info");
                Log.wtf("LOCAL Order info", "getCacheConfig -> info object status --> " + infoObject.getInt("Status"));

                // Only a status of 200 loads the lists and redirects. Any other status in the
                // stored copy leaves the screen as it is and does not refetch.
                if (infoObject.getInt("Status") == 200) {
                    // The four lists are reset to empty before parsing. If one readValue throws,
                    // the lists not yet parsed stay empty instead of keeping the previous menu.
                    PhoneOrderLanding.cachedCategoryModelArrayList = new ArrayList<>();
                    PhoneOrderLanding.cachedSectionDataArrayList = new ArrayList<>();
                    PhoneOrderLanding.cachedParentSectionDataArrayList = new ArrayList<>();
                    PhoneOrderLanding.cachedRecipeModelArrayList = new ArrayList<>();

                    JSONArray categoriesJArray = jsonObject.getJSONArray("Categories");
                    JSONArray sectionsJArray = jsonObject.getJSONArray("Sections");
                    JSONArray parentSectionsJArray = jsonObject.getJSONArray("ParentSections");
                    JSONArray recipesJArray = jsonObject.getJSONArray("Recipes");


                    ObjectMapper objectMapper = new ObjectMapper();

                    TypeFactory typeFactory = objectMapper.getTypeFactory();

                    CollectionType categoriesCollectionType = typeFactory.constructCollectionType(List.class, Category.class);
                    PhoneOrderLanding.cachedCategoryModelArrayList = objectMapper.readValue(
                            categoriesJArray.toString(), categoriesCollectionType);


                    CollectionType sectionsCollectionType = typeFactory.constructCollectionType(List.class, SectionData.class);
                    PhoneOrderLanding.cachedSectionDataArrayList = objectMapper.readValue(
                            sectionsJArray.toString(), sectionsCollectionType);


                    CollectionType recipeCollectionType = typeFactory.constructCollectionType(List.class, CreateOrderRecipeModel.class);
                    PhoneOrderLanding.cachedRecipeModelArrayList = objectMapper.readValue(
                            recipesJArray.toString(), recipeCollectionType);

                    CollectionType parentsectionsCollectionType = typeFactory.constructCollectionType(List.class, SectionData.class);
                    PhoneOrderLanding.cachedParentSectionDataArrayList = objectMapper.readValue(
                            parentSectionsJArray.toString(), parentsectionsCollectionType);


                    Log.wtf("LOCAL Order Api Result", "getCacheConfig -> cachedCategoryModelArrayList size --> " + PhoneOrderLanding.cachedCategoryModelArrayList.size());
                    Log.wtf("LOCAL Order Api Result", "getCacheConfig -> cachedSectionDataArrayList size --> " + PhoneOrderLanding.cachedSectionDataArrayList.size());
                    Log.wtf("LOCAL Order Api Result", "getCacheConfig -> cachedRecipeModelArrayList size --> " + PhoneOrderLanding.cachedRecipeModelArrayList.size());

                    // A new order goes through the phone order decision. Otherwise the
                    // create-order screen opens for the given table and position.
                    if (isNewOrderBtnClicked) {
                        decideRedirectionForPhoneOrder();
                    } else {
                        redirectToCreateOrderActivity(isDineInActive, tableModel, position);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The waiting layout stays visible and the buttons stay disabled for the whole
            // request. Both callbacks restore them, so a second tap cannot start a duplicate
            // fetch.
            waitingLayout.setVisibility(View.VISIBLE);
            disableBtns(false);
            String url = "/api/Recipe/GetBrandMenuForBusinessCache/" + session.getBrandFlavor();
            Log.wtf("Order URL", "getCacheConfig -> url --> " + url);
            networkManager.jsonObjectRequest(null, url, Request.Method.GET, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    waitingLayout.setVisibility(View.GONE);
                    disableBtns(true);

                    Log.wtf("Order Api Result", "getCacheConfig -> Result --> " + result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONObject infoObject = jsonObject.getJSONObject("Info");
                        Log.wtf("Order info", "getCacheConfig -> info object status --> " + infoObject.getInt("Status"));

                        if (infoObject.getInt("Status") == 200) {
                            PhoneOrderLanding.cachedCategoryModelArrayList = new ArrayList<>();
                            PhoneOrderLanding.cachedSectionDataArrayList = new ArrayList<>();
                            PhoneOrderLanding.cachedParentSectionDataArrayList = new ArrayList<>();
                            PhoneOrderLanding.cachedRecipeModelArrayList = new ArrayList<>();

                            JSONArray categoriesJArray = jsonObject.getJSONArray("Categories");
                            JSONArray sectionsJArray = jsonObject.getJSONArray("Sections");
                            JSONArray parentSectionsJArray = jsonObject.getJSONArray("ParentSections");
                            JSONArray recipesJArray = jsonObject.getJSONArray("Recipes");


                            ObjectMapper objectMapper = new ObjectMapper();

                            TypeFactory typeFactory = objectMapper.getTypeFactory();

                            CollectionType categoriesCollectionType = typeFactory.constructCollectionType(List.class, Category.class);
                            PhoneOrderLanding.cachedCategoryModelArrayList = objectMapper.readValue(
                                    categoriesJArray.toString(), categoriesCollectionType);


                            CollectionType sectionsCollectionType = typeFactory.constructCollectionType(List.class, SectionData.class);
                            PhoneOrderLanding.cachedSectionDataArrayList = objectMapper.readValue(
                                    sectionsJArray.toString(), sectionsCollectionType);


                            CollectionType recipeCollectionType = typeFactory.constructCollectionType(List.class, CreateOrderRecipeModel.class);
                            PhoneOrderLanding.cachedRecipeModelArrayList = objectMapper.readValue(
                                    recipesJArray.toString(), recipeCollectionType);

                            CollectionType parentsectionsCollectionType = typeFactory.constructCollectionType(List.class, SectionData.class);
                            PhoneOrderLanding.cachedParentSectionDataArrayList = objectMapper.readValue(
                                    parentSectionsJArray.toString(), parentsectionsCollectionType);



                            Log.wtf("Order Api Result", "getCacheConfig -> cachedCategoryModelArrayList size --> " + PhoneOrderLanding.cachedCategoryModelArrayList.size());
                            Log.wtf("Order Api Result", "getCacheConfig -> cachedSectionDataArrayList size --> " + PhoneOrderLanding.cachedSectionDataArrayList.size());
                            Log.wtf("Order Api Result", "getCacheConfig -> cachedRecipeModelArrayList size --> " + PhoneOrderLanding.cachedRecipeModelArrayList.size());

                            try {
                                // The raw response is stored only after all four arrays have
                                // parsed, so the stored copy always matches a response that was
                                // usable. If storing fails, it is cleared so the next call fetches
                                // again.
                                session.setEPOSMenuCacheApiResult(result);
                            } catch (Exception e) {
                                e.printStackTrace();
                                session.setEPOSMenuCacheApiResult(null);
                            }

                            if (isNewOrderBtnClicked) {
                                decideRedirectionForPhoneOrder();
                            } else {
                                redirectToCreateOrderActivity(isDineInActive, tableModel, position);
                            }
                        } else {
                            // A status other than 200 only hides the waiting layout. The buttons
                            // were already re-enabled on entry to onSuccess.
                            waitingLayout.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        waitingLayout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    error.printStackTrace();
                    waitingLayout.setVisibility(View.GONE);
                    disableBtns(true);

                }
            });
        }
    }


    // cancel dine in order confirmation popup
    private void showCancelDineInOrderConfirmationPopUp(TableModel tableModel) {
        try {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(MainDrawerActivity.LAYOUT_INFLATER_SERVICE);
            View inflatedView = layoutInflater.inflate(R.layout.decline_noshow_confirmation_popup_layout, null, false);
            DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;
            cancelDineInOrderConfirmationPopup = new PopupWindow(inflatedView, width, height, true);
            // -1 is the MATCH_PARENT layout value, so the popup covers the full screen height.
            cancelDineInOrderConfirmationPopup.setHeight(-1);
            cancelDineInOrderConfirmationPopup.setOutsideTouchable(false);
            cancelDineInOrderConfirmationPopup.setOutsideTouchable(true);
            cancelDineInOrderConfirmationPopup.showAtLocation(inflatedView, Gravity.CENTER, 0, 0);
            // The content view must be focusable in touch mode to receive the back key below.
            cancelDineInOrderConfirmationPopup.getContentView().setFocusableInTouchMode(true);
            cancelDineInOrderConfirmationPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        try {
                            if (cancelDineInOrderConfirmationPopup != null && cancelDineInOrderConfirmationPopup.isShowing()) {
                                cancelDineInOrderConfirmationPopup.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Returning true consumes back, so it only closes the popup and does not
                        // also leave the activity.
                        return true;
                    }
                    return false;
                }
            });


            TextView headingTextView = inflatedView.findViewById(R.id.idDeclineOrNoShowConfirmationHeadingTextView);
            TextView yesButton = inflatedView.findViewById(R.id.idDeclineOrNoShowConfirmationYesBtn);
            TextView noButton = inflatedView.findViewById(R.id.idDeclineOrNoShowConfirmationNoBtn);
            TextView editOrderButton = inflatedView.findViewById(R.id.idTableOrderEditBtn);


            headingTextView.setText("Are you sure to \"Release\" this table ? Make sure payment is done.");
            // The edit button appears only when the session allows editing existing table orders.
            if (session.getEditExistingTableOrder()) {
                editOrderButton.setVisibility(View.VISIBLE);
            } else {
                editOrderButton.setVisibility(View.GONE);
            }


            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The release runs with a progress dialog and without printing. The popup is
                    // dismissed right after the request is queued, not after it completes.
                    cancelDineInOrder(true, false, tableModel);
                    try {
                        if (cancelDineInOrderConfirmationPopup != null && cancelDineInOrderConfirmationPopup.isShowing()) {
                            cancelDineInOrderConfirmationPopup.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (cancelDineInOrderConfirmationPopup != null && cancelDineInOrderConfirmationPopup.isShowing()) {
                            cancelDineInOrderConfirmationPopup.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            // The popup is dismissed before the edit screen opens, so it is not left showing over
            // this activity.
            editOrderButton.setOnClickListener(v -> {
                try {
                    if (cancelDineInOrderConfirmationPopup != null && cancelDineInOrderConfirmationPopup.isShowing()) {
                        cancelDineInOrderConfirmationPopup.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                editTableOrder(tableModel);
            });


        } catch (Exception e) {
            // If building the popup fails partway, any popup that did get shown is closed so it is
            // not left on screen with missing listeners.
            try {
                if (cancelDineInOrderConfirmationPopup != null && cancelDineInOrderConfirmationPopup.isShowing()) {
                    cancelDineInOrderConfirmationPopup.dismiss();
                }
            } catch (Exception ee) {
                ee.printStackTrace();
            }
            e.printStackTrace();
        }

    }



    /**
     * Sends the release request for a dine-in order's table, or for all joined tables. On success
     * it refreshes the order lists and, if isPrint is set, prints the completed order.
     */
    private void cancelDineInOrder(boolean showProgressBar, boolean isPrint, TableModel tableOrderDBModel) {

        JSONObject jsonBody = new JSONObject();
        try {
            // If BrandId is missing or not numeric, parseInt throws. The catch below then shows a
            // toast and returns, so no release request is sent.
            jsonBody.put("BrandId", Integer.parseInt(merchantSession.get("BrandId")));
            jsonBody.put("FK_OrderId", tableOrderDBModel.getFk_OrderId());
            // The reservation id is always sent as an explicit JSON null, never left out.
            jsonBody.put("FK_ReservationId", JSONObject.NULL);


            JSONArray tableListArray = new JSONArray();
            // A null or blank join token means the order holds a single table, so only that
            // table's id goes in TableList and no JoinTableToken is sent.
            if (tableOrderDBModel.getJoinTableToken() == null || tableOrderDBModel.getJoinTableToken().trim().replace(" ", "").isEmpty()) {
                tableListArray.put(tableOrderDBModel.getTableId());
            } else if (tableOrderDBModel.getJoinTableToken().trim().replace(" ", "").contains(":")) {
                // A token containing ":" is already a full join token. Only the part before the
                // first ":" is parsed as the JSON array of table ids, and the whole token is sent
                // unchanged. For example, "[3,4]:..." gives a TableList of [3,4].
                tableListArray = new JSONArray(tableOrderDBModel.getJoinTableToken().trim().replace(" ", "").split(":")[0]);
                jsonBody.put("JoinTableToken", tableOrderDBModel.getJoinTableToken().trim().replace(" ", ""));
            } else {
                // the token holds only the table list, so build the full join token from it
                String listOfTables = tableOrderDBModel.getJoinTableToken().trim().replace(" ", "");
                tableListArray = new JSONArray(listOfTables);
                // A token without ":" is just the table list, such as "[3,4]". It is expanded to
                // "[3,4]:<brandId>@3,4@<capacity>@<unique string>". Spaces were stripped first, so
                // "[3, 4]" yields the same key part "3,4".
                String tableNumbersForKey = listOfTables.replace("[", "").replace("]", "");
                listOfTables += ":" + session.getBrandId() + "@" + tableNumbersForKey + "@" + tableOrderDBModel.getCurrentTableCapacity() + "@" + Helper.getUniqueString();
                jsonBody.put("JoinTableToken", listOfTables);
            }
            jsonBody.put("TableList", tableListArray);


            jsonBody.put("isPaymentRequired", session.getRestaurantGrayTableShowSplitPaymentPopUp());
            // Card and cash amounts are sent only when the split payment popup setting is on;
            // otherwise both are 0. The tip is sent either way.
            jsonBody.put("CardAmount", session.getRestaurantGrayTableShowSplitPaymentPopUp() ? cardAmount : 0);
            jsonBody.put("CashAmount", session.getRestaurantGrayTableShowSplitPaymentPopUp() ? cashAmount : 0);
            jsonBody.put("TipAmount", tipAmountFromSplitPopup);


        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Unable to release table order, please try again.", Toast.LENGTH_SHORT).show();
            return;
        }

        Log.wtf("CreateOrder -> ", "cancelDineInOrder -> Final object for API -> " + jsonBody);
        try {
            String url = "/api/BrandTable/ReleaseTable";
            // The dialog cannot be cancelled, so it stays until a callback dismisses it. It is
            // shown only when showProgressBar is true, and both callbacks check the same flag
            // before dismissing.
            final ProgressDialog pd = new ProgressDialog(Order.this);
            pd.setCancelable(false);
            pd.setIndeterminate(false);
            pd.setMessage("Hang On, cancelling your order....");
            if (showProgressBar) {
                try {
                    pd.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            networkManager.jsonObjectRequest(jsonBody, url, Request.Method.POST, new NetworkCallback() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                if (showProgressBar && pd != null && pd.isShowing()) {
                                    pd.dismiss();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                JSONObject jsonObject = new JSONObject(result);

                                if (jsonObject.getJSONObject("Info").getInt("Status") == 200) {
                                    // refresh data
                                    showAllDineInOrders();
                                    // After a successful release the dine-in list is always
                                    // refreshed. The EPOS list is refreshed only when it is shown
                                    // in its own middle section, using the current status filter.
                                    if (session.getShowAllEposOrdersInSeparateMiddleSection()) {
                                        showAllEPOSOrders(eposOrders_status);
                                    }


                                    // print the released order
                                    if (isPrint && tableOrderDBModel.getFk_OrderId() > 0) {
                                        getOrderDetailForPrinting(tableOrderDBModel.getFk_OrderId(), "Completed", null, true, false, true, false, false);
                                    }


                                    Toast.makeText(Order.this, "Table Release Success!", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(Order.this, "Status NOT 200 - Something went wrong please try again after sometime.", Toast.LENGTH_SHORT).show();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }

                        @Override
                        public void onError(VolleyError error) {
                            error.printStackTrace();
                            try {
                                if (showProgressBar && pd != null && pd.isShowing()) {
                                    pd.dismiss();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // A network failure shows a snackbar that stays until dismissed, while
                            // a non-200 reply only shows a toast.
                            Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idOrderMainLayout), "Network Error : please check your internet connection and try again.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                        }
                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Opens CreateOrder in Add mode for the table's existing order, using a guest customer built
     * from the table. This only happens while dine-in orders are being taken.
     */
    private void editTableOrder(TableModel tableModel) {
        try {

            CustomerSearchModel customerSearchModel = makeGuestCustomer(tableModel);

            Bundle bundle = makeBundleForCreateOrderRedirection(tableModel, customerSearchModel);
            try {
                // Passes the session's edit permission so CreateOrder knows whether the existing
                // table order may be edited.
                bundle.putBoolean("Table_Model_Edit_Table_Order", session.getEditExistingTableOrder());
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.wtf("Order - > editTableOrder -> ", " -> Bundle -> " + bundle);
            Log.wtf("Order - > editTableOrder -> ", " -> TAG_AddOrSearch -> Add");

            // isDineInActive is a static field, so this check reads the flag shared by every
            // instance of this activity.
            if (isDineInActive) {
                try {
                    // CLEAR_TOP brings back an existing CreateOrder instance and closes the
                    // activities above it, instead of stacking another copy.
                    startActivity(new Intent(Order.this, CreateOrder.class)
                            .putExtra("TAG_DeliveryType", "DineIn")
                            .putExtras(bundle)
                            .putExtra("TAG_AddOrSearch", "Add")
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(Order.this, "Error: something went wrong with customer detail, please try again or try another customer.", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(Order.this, "Not currently taking dine in orders.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Old split payment popup, used to release a table that has already been paid.
    private void showOldSplitPaymentPopup(double bill, TableModel tableOrderDBModel) {

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.split_payment_popup, null, false);

        ImageView Xbtn = popupView.findViewById(R.id.idCheckoutPhoneOrderSplitPopupCloseButton);
        TextView doneBtn = popupView.findViewById(R.id.idCheckoutPhoneOrderSplitPopupDoneButton);

        TextView editOrderBtn = popupView.findViewById(R.id.idCheckoutPhoneOrderSplitPopupEditOrderButton);

        LinearLayout cashPaymentTab = popupView.findViewById(R.id.idCheckoutPhoneOrderSplitPopupCashPaymentTab);
        LinearLayout cardPaymentTab = popupView.findViewById(R.id.idCheckoutPhoneOrderSplitPopupCardPaymentTab);

        TextView headingTv = popupView.findViewById(R.id.idCheckoutPhoneOrderSplitPopupHeadingTv);
        TextView cashPaymentTextTv = popupView.findViewById(R.id.idCheckoutPhoneOrderSplitPopupCashPaymentTextTv);
        TextView cashPaymentAmountTv = popupView.findViewById(R.id.idCheckoutPhoneOrderSplitPopupCashPaymentAmountTv);
        TextView cardPaymentTextTv = popupView.findViewById(R.id.idCheckoutPhoneOrderSplitPopupCardPaymentTextTv);
        TextView cardPaymentAmountTv = popupView.findViewById(R.id.idCheckoutPhoneOrderSplitPopupCardPaymentAmountTv);

        EditText enterAmountEt = popupView.findViewById(R.id.idCheckoutPhoneOrderSplitPopupEnterAmountEt);

        LinearLayout changeMainLayout = popupView.findViewById(R.id.idCheckoutPhoneOrderSplitPopupChangeMainLayout);
        TextView changeTv = popupView.findViewById(R.id.idCheckoutPhoneOrderSplitPopupChangeTv);

        CheckBox printCheckbox = popupView.findViewById(R.id.idCheckoutPhoneOrderSplitPopupPrintCheckbox);

        TextView errorTextTv = popupView.findViewById(R.id.idCheckoutPhoneOrderSplitPopupErrorTextTv);
        errorTextTv.setText("Sum of cash and card amount should not exceed the total bill.");

        DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        splitOldPaymentPopup = new PopupWindow(
                popupView,
                width,
                height,
                true
        );

        // Replaces the screen-height value passed to the constructor.
        splitOldPaymentPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        splitOldPaymentPopup.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        splitOldPaymentPopup.setContentView(popupView);
        splitOldPaymentPopup.setFocusable(false);
        splitOldPaymentPopup.setOutsideTouchable(false);
        splitOldPaymentPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        splitOldPaymentPopup.setBackgroundDrawable(new BitmapDrawable());

        // Back is consumed whether or not the popup is showing, so it never reaches the activity
        // from here.
        splitOldPaymentPopup.getContentView().setOnKeyListener((v, keyCode, event) -> {

            // Handle the back button event
            if (keyCode == KeyEvent.KEYCODE_BACK) {

                if (splitOldPaymentPopup != null && splitOldPaymentPopup.isShowing()) {
                    splitOldPaymentPopup.dismiss();
                }

                return true;

            }

            return false;

        });

        InputFilter filter = new InputFilter() {
            final int maxDigitsBeforeDecimalPoint = 3;
            final int maxDigitsAfterDecimalPoint = 2;

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                StringBuilder builder = new StringBuilder(dest);
                builder.replace(dstart, dend, source.subSequence(start, end).toString());

                // Accepts up to 3 digits before the point and up to 2 after, and either part may
                // be empty. For example "125.5", ".5" and "" pass, but "1250" and "1.255" do not.
                if (!builder.toString().matches("(([0-9]{1})([0-9]{0," + (maxDigitsBeforeDecimalPoint - 1) + "})?)?(\\.[0-9]{0," + maxDigitsAfterDecimalPoint + "})?")) {

                    // A deletion that would leave invalid text is undone by putting back the
                    // removed characters. An invalid insertion is dropped by returning "".
                    if (source.length() == 0)
                        return dest.subSequence(dstart, dend);
                    return "";
                }

                // null keeps the edit as typed.
                return null;
            }


        };

        headingTv.setText("Total: " + String.format("£%.2f", bill));
        enterAmountEt.setFilters(new InputFilter[]{filter});

        // Starting value only; the card tab click at the end sets it again.
        currentPaymentTab = "card";
        printCheckbox.setVisibility(View.GONE);
        doneBtn.setText("Release Table");

        if (session.getEditExistingTableOrder()) {
            editOrderBtn.setVisibility(View.VISIBLE);
        } else {
            editOrderBtn.setVisibility(View.GONE);
        }

        try {

            // With a blank or null payment type, the stored ePOS split is used. Otherwise the
            // whole bill goes to the side named by the type, compared ignoring case and spaces,
            // and the other side keeps its stored ePOS amount.
            if (tableOrderDBModel.getOrderPaymentType() == null || tableOrderDBModel.getOrderPaymentType().trim().replace(" ", "").isEmpty()) {
                cardAmount = tableOrderDBModel.getePOS_CardAmount();
                cashAmount = tableOrderDBModel.getePOS_CashAmount();
            } else {
                cardAmount = tableOrderDBModel.getOrderPaymentType().trim().replace(" ", "").toLowerCase().equals("card") ? tableOrderDBModel.getOrderPaymentBill() : tableOrderDBModel.getePOS_CardAmount();
                cashAmount = tableOrderDBModel.getOrderPaymentType().trim().replace(" ", "").toLowerCase().equals("cash") ? tableOrderDBModel.getOrderPaymentBill() : tableOrderDBModel.getePOS_CashAmount();
            }

        } catch (Exception e) {

            e.printStackTrace();
            cardAmount = 0.0;
            cashAmount = 0.0;

        }

        // Same text as set above.
        doneBtn.setText("Release Table");

        // Done starts in the not-ready state until the first text change recomputes it.
        setOldSplitPopupDoneBtnDesign(false, doneBtn, errorTextTv, bill, 0, changeMainLayout, changeTv);

        try {

            cashPaymentAmountTv.setText(String.format("£%.2f", cashAmount));
            cardPaymentAmountTv.setText(String.format("£%.2f", cardAmount));

            cashPaymentTab.setOnClickListener(v -> {

                try {

                    cashPaymentTextTv.setTextColor(getResources().getColor(R.color.white));
                    cashPaymentAmountTv.setTextColor(getResources().getColor(R.color.white));
                    cashPaymentTab.setBackgroundResource(R.drawable.split_popup_tab_design);
                    cardPaymentTextTv.setTextColor(getResources().getColor(R.color.black));
                    cardPaymentAmountTv.setTextColor(getResources().getColor(R.color.black));
                    cardPaymentTab.setBackgroundResource(R.drawable.giftcard_searchview_bg);

                    currentPaymentTab = "cash";
                    enterAmountEt.setHint("Enter cash amount.");

                    // Reads back the "£%.2f" text written by this method. Text that does not parse
                    // as a double falls into the catch, which closes the popup.
                    double amount = Double.parseDouble(cashPaymentAmountTv.getText().toString().trim().replace("£", ""));
                    cashAmount = amount;

                    // Zero shows as an empty field so the hint stays visible instead of "0.0".
                    if (amount > 0) {

                        // setText goes through the filter too. An amount of 1000 or more is
                        // rejected, which leaves the field empty, and the watcher then reads 0.
                        enterAmountEt.setText(String.valueOf(amount));

                    } else {

                        enterAmountEt.setText("");
                    }

                } catch (Exception e) {

                    e.printStackTrace();

                    if (splitOldPaymentPopup != null && splitOldPaymentPopup.isShowing()) {

                        splitOldPaymentPopup.dismiss();

                    }

                    Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idOrderMainLayout), "Some error in calculating cash amount, please try again later.",
                            "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));

                }

            });

            cardPaymentTab.setOnClickListener(v -> {

                try {

                    cardPaymentTextTv.setTextColor(getResources().getColor(R.color.white));
                    cardPaymentAmountTv.setTextColor(getResources().getColor(R.color.white));
                    cardPaymentTab.setBackgroundResource(R.drawable.split_popup_tab_design);
                    cashPaymentTextTv.setTextColor(getResources().getColor(R.color.black));
                    cashPaymentAmountTv.setTextColor(getResources().getColor(R.color.black));
                    cashPaymentTab.setBackgroundResource(R.drawable.giftcard_searchview_bg);

                    currentPaymentTab = "card";
                    enterAmountEt.setHint("Enter card amount.");

                    double amount = Double.parseDouble(cardPaymentAmountTv.getText().toString().trim().replace("£", ""));
                    cardAmount = amount;

                    if (amount > 0) {

                        enterAmountEt.setText(String.valueOf(amount));

                    } else {

                        enterAmountEt.setText("");
                    }

                } catch (Exception e) {

                    e.printStackTrace();

                    if (splitOldPaymentPopup != null && splitOldPaymentPopup.isShowing()) {

                        splitOldPaymentPopup.dismiss();

                    }

                    Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idOrderMainLayout), "Some error in calculating card amount, please try again later.",
                            "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));

                }

            });

            enterAmountEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {

                    boolean status = false;

                    double amount;
                    try {
                        // Empty text counts as 0.
                        amount = Double.parseDouble(!s.toString().trim().isEmpty() ? s.toString().trim() : "0");
                    } catch (NumberFormatException e) {
                        // The filter lets a lone "." through while the user is typing.
                        amount = 0.0;
                    }

                    if (currentPaymentTab.equals("cash")) {

                        // Cash is clamped to the bill. With bill 20 and cash 25, cash becomes 20
                        // and card 0. With cash 8, card becomes 12.
                        if ((bill - amount) >= 0) {

                            cashAmount = amount;
                            cardAmount = bill - cashAmount;

                        } else {

                            cardAmount = 0.0;
                            cashAmount = bill;
                        }

                    } else if (currentPaymentTab.equals("card")) {

                        // In card mode an entry over the bill zeroes both sides instead of
                        // clamping. With bill 20 and card 25, both show £0.00.
                        if ((bill - amount) >= 0) {

                            cardAmount = amount;

                            cashAmount = bill - cardAmount;

                        } else {

                            cardAmount = 0.0;
                            cashAmount = 0.0;
                        }
                    }

                    cashPaymentAmountTv.setText(String.format("£%.2f", cashAmount));
                    cardPaymentAmountTv.setText(String.format("£%.2f", cardAmount));


                    if (currentPaymentTab.equals("card")) {

                        // Exact double comparison. An in-range entry sets cash to bill minus card,
                        // so the two add back to the bill. After an over-bill entry both are 0, so
                        // this is true only when the bill is 0.
                        status = (cardAmount + cashAmount) == bill;

                    } else {

                        // In cash mode any amount up to the bill enables Done, so an amount over
                        // the bill never does.
                        if (amount <= bill) {

                            status = true;
                        }

                    }

                    Log.wtf("Order -> showOldSplitPaymentPopup -> ", "afterTextChanged -> " + status + " -> " + bill + " -> " + amount);

                    setOldSplitPopupDoneBtnDesign(status, doneBtn, errorTextTv, bill, amount, changeMainLayout, changeTv);

                }

            });

            doneBtn.setOnClickListener(v -> {

                if (splitOldPaymentPopup != null && splitOldPaymentPopup.isShowing()) {

                    splitOldPaymentPopup.dismiss();

                }

                // Whether a receipt prints comes from the session setting, not from the checkbox,
                // which is hidden in this popup.
                cancelDineInOrder(true, session.getPrintReceiptOnGrayTableEnabled(), tableOrderDBModel);

            });

            Xbtn.setOnClickListener(v -> {

                if (splitOldPaymentPopup != null && splitOldPaymentPopup.isShowing()) {

                    splitOldPaymentPopup.dismiss();

                }

                // Closing with X discards the split so the next popup starts from the stored order
                // values.
                cashAmount = 0.0;
                cardAmount = 0.0;

            });

            editOrderBtn.setOnClickListener(v -> {

                try {

                    if (splitOldPaymentPopup != null && splitOldPaymentPopup.isShowing()) {

                        splitOldPaymentPopup.dismiss();

                    }

                } catch (Exception e) {

                    e.printStackTrace();

                }

                // Runs even if dismissing the popup threw.
                editTableOrder(tableOrderDBModel);

            });

            // Must run after the tab listeners and the watcher are attached. The click highlights
            // the card tab and puts the card amount into the field, and that setText fires
            // afterTextChanged, which sets the amounts and the Done button state.
            cardPaymentTab.performClick();

        } catch (Exception e) {

            e.printStackTrace();

            if (splitOldPaymentPopup != null && splitOldPaymentPopup.isShowing()) {

                splitOldPaymentPopup.dismiss();

            }

            Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idOrderMainLayout), "Some error occurred, please try again later.",
                    "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));

        }

    }

    /**
     * Builds and shows the popup that settles a table's bill by cash, card or a split of both,
     * then releases the table.
     */
    private void showSplitPaymentPopup(double bill, TableModel tableModel) {

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.checkoutphoneorder_split_payment_popup, null, false);

        ImageView closeButton = v.findViewById(R.id.idCheckoutPhoneOrderSplitPopupCloseButton);
        TextView splitPopupDoneBtn = v.findViewById(R.id.idCheckoutPhoneOrderSplitPopupDoneButton);
        TextView splitPopupEditOrderBtn = v.findViewById(R.id.idCheckoutPhoneOrderSplitPopupEditOrderButton);
        LinearLayout cashPaymentTabLayout = v.findViewById(R.id.idCheckoutPhoneOrderSplitPopupCashPaymentTab);
        LinearLayout cardPaymentTabLayout = v.findViewById(R.id.idCheckoutPhoneOrderSplitPopupCardPaymentTab);
        LinearLayout splitPaymentTabLayout = v.findViewById(R.id.idCheckoutPhoneOrderSplitPopupSplitPaymentTab);
        LinearLayout cardMainLayout = v.findViewById(R.id.idCheckoutPhoneOrderSplitPopupEnterAmountMainLayout);
        LinearLayout cashMainLayout = v.findViewById(R.id.idCheckoutPhoneOrderSplitPopupEnterCashAmountMainLayout);
        TextView headingTv = v.findViewById(R.id.idCheckoutPhoneOrderSplitPopupHeadingTv);
        TextView cashTabTitleTv = v.findViewById(R.id.idCheckoutPhoneOrderSplitPopupCashPaymentTextTv);
        TextView cashTabBillAmountTv = v.findViewById(R.id.idCheckoutPhoneOrderSplitPopupCashPaymentAmountTv);
        TextView cardTabTitleTv = v.findViewById(R.id.idCheckoutPhoneOrderSplitPopupCardPaymentTextTv);
        TextView cardTabBillAmountTv = v.findViewById(R.id.idCheckoutPhoneOrderSplitPopupCardPaymentAmountTv);
        TextView splitTabTitleTv = v.findViewById(R.id.idCheckoutPhoneOrderSplitPopupSplitPaymentTextTv);
        EditText enterCardAmountEt = v.findViewById(R.id.idCheckoutPhoneOrderSplitPopupEnterAmountEt);
        TextView enterCardAmountTv = v.findViewById(R.id.idCheckoutPhoneOrderSplitPopupEnterAmountTv);
        EditText enterCashAmountEt = v.findViewById(R.id.idCheckoutPhoneOrderSplitPopupEnterCashAmountEt);
        TextView enterCashAmountTv = v.findViewById(R.id.idCheckoutPhoneOrderSplitPopupEnterCashAmountTv);
        LinearLayout changeMainLayout = v.findViewById(R.id.idCheckoutPhoneOrderSplitPopupChangeMainLayout);
        LinearLayout remainingMainLayout = v.findViewById(R.id.idCheckoutPhoneOrderSplitPopupRemainingMainLayout);
        TextView changeTv = v.findViewById(R.id.idCheckoutPhoneOrderSplitPopupChangeTv);
        TextView remainingTv = v.findViewById(R.id.idCheckoutPhoneOrderSplitPopupRemainingTv);
        TextView changeLableTv = v.findViewById(R.id.idCheckoutPhoneOrderSplitPopupChangeLabelTv);
        TextView remainingLabelTv = v.findViewById(R.id.idCheckoutPhoneOrderSplitPopupRemainingLabelTv);
        TextView errorTextTv = v.findViewById(R.id.idCheckoutPhoneOrderSplitPopupErrorTextTv);

        errorTextTv.setText("Please select payment type above.");

        DisplayMetrics metrics = getApplicationContext().getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        splitPaymentPopup = new PopupWindow(v, width, height, true);
        splitPaymentPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        splitPaymentPopup.showAtLocation(v, Gravity.CENTER, 0, 0);
        splitPaymentPopup.setContentView(v);

        splitPaymentPopup.setFocusable(false);
        splitPaymentPopup.setOutsideTouchable(false);
        splitPaymentPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        splitPaymentPopup.setBackgroundDrawable(new BitmapDrawable());
        // The back key is always consumed, whether or not the popup is showing. All other keys
        // pass through.
        splitPaymentPopup.getContentView().setOnKeyListener((view, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (splitPaymentPopup != null && splitPaymentPopup.isShowing()) {
                    splitPaymentPopup.dismiss();
                }
                return true;
            }
            return false;
        });


        // Allows up to three digits before and two after the decimal point
        InputFilter filter = new InputFilter() {
            final int maxDigitsBeforeDecimalPoint = 3;
            final int maxDigitsAfterDecimalPoint = 2;

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                StringBuilder builder = new StringBuilder(dest);
                builder.replace(dstart, dend, source.subSequence(start, end).toString());
                // The proposed text is built by splicing the source into dest, then checked as a
                // whole: an optional 1 to 3 digit integer part and an optional dot with up to two
                // decimals. For example "123.45", ".5", "12." and "" pass, while "1234" and
                // "1.234" are refused.
                if (!builder.toString().matches(
                        "(([0-9]{1})([0-9]{0,2})?)?(\\.[0-9]{0,2})?"

                )) {
                    // An empty source means a deletion, so returning the removed span keeps the
                    // deletion from happening. Otherwise returning "" drops the inserted
                    // characters, and null at the end accepts the edit unchanged.
                    if (source.length() == 0)
                        return dest.subSequence(dstart, dend);
                    return "";
                }

                return null;
            }
        };

        // The heading total includes the table's tip, but the amount checks below compare against
        // bill alone.
        headingTv.setText("Total: " + String.format("£%.2f", (bill + tableModel.getTipAmount())));

        enterCardAmountEt.setFilters(new InputFilter[]{filter});
        enterCashAmountEt.setFilters(new InputFilter[]{filter});

        // An empty tab means nothing is selected yet, and both watchers ignore edits in that
        // state.
        currentPaymentTab = "";
        splitPopupDoneBtn.setText("Release Table");
        if (session.getEditExistingTableOrder()) {
            splitPopupEditOrderBtn.setVisibility(View.VISIBLE);
        } else {
            splitPopupEditOrderBtn.setVisibility(View.GONE);
        }

        // The stored payment type is compared with spaces removed and case ignored. For "card" the
        // whole order payment bill goes to card and cash keeps its ePOS value, with the reverse
        // for "cash". Any exception zeroes both amounts.
        try {
            if (tableModel.getOrderPaymentType() != null) {
                if (!tableModel.getOrderPaymentType().trim().replace(" ", "").isEmpty()) {
                    cardAmount = tableModel.getOrderPaymentType().trim().replace(" ", "").toLowerCase().equals("card") ? tableModel.getOrderPaymentBill() : tableModel.getePOS_CardAmount();
                    cashAmount = tableModel.getOrderPaymentType().trim().replace(" ", "").toLowerCase().equals("cash") ? tableModel.getOrderPaymentBill() : tableModel.getePOS_CashAmount();
                } else {
                    cardAmount = tableModel.getePOS_CardAmount();
                    cashAmount = tableModel.getePOS_CashAmount();
                }
            } else {
                cardAmount = tableModel.getePOS_CardAmount();
                cashAmount = tableModel.getePOS_CashAmount();
            }
        } catch (Exception e) {
            e.printStackTrace();
            cardAmount = 0.0;
            cashAmount = 0.0;
        }

        // The popup always opens with no tab chosen, both entry areas hidden, the error hint
        // showing and Done disabled until a tab makes the amount whole.
        enterCardAmountEt.setText("");
        enterCashAmountEt.setText("");
        cardMainLayout.setVisibility(View.GONE);
        cashMainLayout.setVisibility(View.GONE);
        changeMainLayout.setVisibility(View.GONE);
        remainingMainLayout.setVisibility(View.GONE);
        errorTextTv.setVisibility(View.VISIBLE);
        splitPopupDoneBtn.setEnabled(false);

        setSplitPopupDoneBtnDesign(false, splitPopupDoneBtn, errorTextTv, bill, 0.0, changeMainLayout, changeTv, changeLableTv);
        try {
            cashTabTitleTv.setTextColor(getResources().getColor(R.color.black));
            cashTabBillAmountTv.setTextColor(getResources().getColor(R.color.black));
            cashPaymentTabLayout.setBackgroundResource(R.drawable.giftcard_searchview_bg);

            cardTabTitleTv.setTextColor(getResources().getColor(R.color.black));
            cardTabBillAmountTv.setTextColor(getResources().getColor(R.color.black));
            cardPaymentTabLayout.setBackgroundResource(R.drawable.giftcard_searchview_bg);

            splitTabTitleTv.setTextColor(getResources().getColor(R.color.black));
            splitPaymentTabLayout.setBackgroundResource(R.drawable.giftcard_searchview_bg);


            cashPaymentTabLayout.setOnClickListener(view -> {
                try {
                    // currentPaymentTab is set before any setText call because each setText fires
                    // the watchers, which act only on the tab recorded at that moment.
                    currentPaymentTab = "cash";
                    tipAmountFromSplitPopup = 0.0;
                    cashAmount = 0.0;
                    cardAmount = 0.0;
                    enterCardAmountEt.setText("");
                    enterCashAmountEt.setText("");
                    // Both fields get the digit-format filter back because the split tab swaps it
                    // out. The fields are cleared before the filters change, and the empty string
                    // passes either filter.
                    enterCardAmountEt.setFilters(new InputFilter[]{filter});
                    enterCashAmountEt.setFilters(new InputFilter[]{filter});
                    cardMainLayout.setVisibility(View.GONE);
                    cashMainLayout.setVisibility(View.VISIBLE);
                    changeMainLayout.setVisibility(View.GONE);
                    remainingMainLayout.setVisibility(View.GONE);
                    errorTextTv.setVisibility(View.GONE);

                    cashTabTitleTv.setTextColor(getResources().getColor(R.color.white));
                    cashTabBillAmountTv.setTextColor(getResources().getColor(R.color.white));
                    cashPaymentTabLayout.setBackgroundResource(R.drawable.split_popup_tab_design);

                    cardTabTitleTv.setTextColor(getResources().getColor(R.color.black));
                    cardTabBillAmountTv.setTextColor(getResources().getColor(R.color.black));
                    cardPaymentTabLayout.setBackgroundResource(R.drawable.giftcard_searchview_bg);

                    splitTabTitleTv.setTextColor(getResources().getColor(R.color.black));
                    splitPaymentTabLayout.setBackgroundResource(R.drawable.giftcard_searchview_bg);

                    // This prefill goes through the cash watcher, which sets cashAmount and the
                    // Done state from the parsed value. A bill of 12.5 becomes "12.50", which
                    // parses back to 12.5, equal to the bill.
                    enterCashAmountEt.setText(String.format("%.2f", bill));
                } catch (Exception e) {
                    e.printStackTrace();
                    if (splitPaymentPopup != null && splitPaymentPopup.isShowing()) {
                        splitPaymentPopup.dismiss();
                    }
                    Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idOrderMainLayout), "Some error in calculating cash amount, please try again later.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                }
            });

            cardPaymentTabLayout.setOnClickListener(view -> {
                try {
                    currentPaymentTab = "card";
                    tipAmountFromSplitPopup = 0.0;
                    cashAmount = 0.0;
                    cardAmount = 0.0;
                    enterCardAmountEt.setText("");
                    enterCashAmountEt.setText("");
                    enterCashAmountEt.setFilters(new InputFilter[]{filter});
                    enterCardAmountEt.setFilters(new InputFilter[]{filter});
                    cardMainLayout.setVisibility(View.VISIBLE);
                    cashMainLayout.setVisibility(View.GONE);
                    changeMainLayout.setVisibility(View.GONE);
                    remainingMainLayout.setVisibility(View.GONE);
                    errorTextTv.setVisibility(View.GONE);
                    cardTabTitleTv.setTextColor(getResources().getColor(R.color.white));
                    cardTabBillAmountTv.setTextColor(getResources().getColor(R.color.white));
                    cardPaymentTabLayout.setBackgroundResource(R.drawable.split_popup_tab_design);

                    cashTabTitleTv.setTextColor(getResources().getColor(R.color.black));
                    cashTabBillAmountTv.setTextColor(getResources().getColor(R.color.black));
                    cashPaymentTabLayout.setBackgroundResource(R.drawable.giftcard_searchview_bg);

                    splitTabTitleTv.setTextColor(getResources().getColor(R.color.black));
                    splitPaymentTabLayout.setBackgroundResource(R.drawable.giftcard_searchview_bg);


                    // The card prefill adds the table's tip to the bill.
                    enterCardAmountEt.setText(String.format("%.2f", (bill + tableModel.getTipAmount())));
                } catch (Exception e) {
                    e.printStackTrace();
                    if (splitPaymentPopup != null && splitPaymentPopup.isShowing()) {
                        splitPaymentPopup.dismiss();
                    }
                    Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idOrderMainLayout), "Some error in calculating card amount, please try again later.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                }
            });


            splitPaymentTabLayout.setOnClickListener(view -> {
                try {
                    currentPaymentTab = "split";
                    tipAmountFromSplitPopup = 0.0;
                    // Split restores the stored ePOS amounts before the prefill below. The cash
                    // watcher then sums the entered cash with this stored card amount.
                    cashAmount = tableModel.getePOS_CashAmount();
                    cardAmount = tableModel.getePOS_CardAmount();
                    // The digit-format filter is replaced with the one from percentageInputFilter,
                    // built with 0 and the bill. The cash and card tabs restore the digit filter.
                    enterCashAmountEt.setFilters(new InputFilter[]{percentageInputFilter(0, (float) (bill))});
                    enterCardAmountEt.setFilters(new InputFilter[]{percentageInputFilter(0, (float) (bill))});
                    cardMainLayout.setVisibility(View.VISIBLE);
                    cashMainLayout.setVisibility(View.VISIBLE);
                    changeMainLayout.setVisibility(View.GONE);
                    remainingMainLayout.setVisibility(View.GONE);
                    errorTextTv.setVisibility(View.GONE);
                    cardTabTitleTv.setTextColor(getResources().getColor(R.color.black));
                    cardTabBillAmountTv.setTextColor(getResources().getColor(R.color.black));
                    cardPaymentTabLayout.setBackgroundResource(R.drawable.giftcard_searchview_bg);
                    cashTabTitleTv.setTextColor(getResources().getColor(R.color.black));
                    cashTabBillAmountTv.setTextColor(getResources().getColor(R.color.black));
                    cashPaymentTabLayout.setBackgroundResource(R.drawable.giftcard_searchview_bg);

                    splitTabTitleTv.setTextColor(getResources().getColor(R.color.white));
                    splitPaymentTabLayout.setBackgroundResource(R.drawable.split_popup_tab_design);


                    // A zero or negative amount shows as an empty field rather than "0.00".
                    enterCashAmountEt.setText(cashAmount > 0.0 ? String.format("%.2f", cashAmount) : "");
                    enterCardAmountEt.setText(cardAmount > 0.0 ? String.format("%.2f", cardAmount) : "");
                } catch (Exception e) {
                    e.printStackTrace();
                    if (splitPaymentPopup != null && splitPaymentPopup.isShowing()) {
                        splitPaymentPopup.dismiss();
                    }
                    Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idOrderMainLayout), "Some error in calculating card amount, please try again later.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                }
            });

            TextWatcher splitpopupcash = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // An empty field or a lone "." counts as 0, so parseDouble is never handed
                    // those two inputs.
                    boolean isEntered = !s.toString().trim().isEmpty() && !s.toString().trim().equals(".");
                    double enteredAmount = Double.parseDouble(isEntered ? s.toString().trim() : "0.0");
                    if (currentPaymentTab.equals("split")) {
                        cashAmount = enteredAmount;

                        // Both parts are rounded to two decimals so float drift cannot break the
                        // comparison with the bill. For example, 0.1 + 0.2 gives
                        // 0.30000000000000004, while the rounded sum is 0.3.
                        cashAmount = Math.round(cashAmount * 100.0) / 100.0;
                        cardAmount = Math.round(cardAmount * 100.0) / 100.0;

                        double remainingAmount = bill - (cashAmount + cardAmount);
                        // An overpaid split clamps the remaining amount to 0 and hides its row. A
                        // sum equal to the bill shows "£0.00".
                        if (remainingAmount >= 0) {
                            remainingMainLayout.setVisibility(View.VISIBLE);
                        } else {
                            remainingAmount = 0.0;
                            remainingMainLayout.setVisibility(View.GONE);
                        }
                        remainingTv.setText(String.format("£%.2f", remainingAmount));
                        double sum = cashAmount + cardAmount;
                        sum = Math.round(sum * 100.0) / 100.0;
                        // A split counts as settled once the rounded sum reaches the bill. Sums
                        // above the bill are refused later by the Done button.
                        boolean isEntire = sum >= bill;
                        Log.wtf("Order -> showSplitPaymentPopup -> ", "CASH - SPLIT_TAB - afterTextChanged -> cashAmount - cardAmount -> " + cashAmount + " -> " + cardAmount);
                        Log.wtf("Order -> showSplitPaymentPopup -> ", "CASH - SPLIT_TAB - afterTextChanged -> " + isEntire + " -> " + bill + " -> " + enteredAmount + " -> " + sum);
                        setSplitPopupDoneBtnDesign(isEntire, splitPopupDoneBtn, errorTextTv, bill, sum, changeMainLayout, changeTv, changeLableTv);
                    } else if (currentPaymentTab.equals("cash")) {
                        // In the cash tab the stored amount is capped at the bill. The Done state
                        // instead needs the entered value to equal the bill exactly, and it
                        // receives the uncapped entry.
                        if (enteredAmount <= bill) {
                            cashAmount = enteredAmount;
                        } else {
                            cashAmount = bill;
                        }
                        boolean isEntire = enteredAmount == bill;
                        Log.wtf("Order -> showSplitPaymentPopup -> ", "CASH - CASH_TAB - afterTextChanged -> " + isEntire + " -> " + bill + " -> " + enteredAmount);
                        setSplitPopupDoneBtnDesign(isEntire, splitPopupDoneBtn, errorTextTv, bill, enteredAmount, changeMainLayout, changeTv, changeLableTv);
                    }
                }
            };

            TextWatcher splitpopupcard = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    boolean isEntered = !s.toString().trim().isEmpty() && !s.toString().trim().equals(".");
                    double enteredAmount = Double.parseDouble(isEntered ? s.toString().trim() : "0.0");
                    if (currentPaymentTab.equals("split")) {
                        // This mirrors the cash watcher, with the card field driving cardAmount
                        // and the stored cash amount completing the sum.
                        cardAmount = enteredAmount;

                        cashAmount = Math.round(cashAmount * 100.0) / 100.0;
                        cardAmount = Math.round(cardAmount * 100.0) / 100.0;

                        double remainingAmount = bill - (cashAmount + cardAmount);
                        if (remainingAmount >= 0) {
                            remainingMainLayout.setVisibility(View.VISIBLE);
                        } else {
                            remainingAmount = 0.0;
                            remainingMainLayout.setVisibility(View.GONE);
                        }
                        remainingTv.setText(String.format("£%.2f", remainingAmount));
                        double sum = cashAmount + cardAmount;
                        sum = Math.round(sum * 100.0) / 100.0;
                        boolean isEntire = sum >= bill;
                        Log.wtf("Order -> showSplitPaymentPopup -> ", "CARD - SPLIT_TAB - afterTextChanged -> cashAmount - cardAmount -> " + cashAmount + " -> " + cardAmount);
                        Log.wtf("Order -> showSplitPaymentPopup -> ", "CARD - SPLIT_TAB - afterTextChanged -> " + isEntire + " -> " + bill + " -> " + enteredAmount + " -> " + sum);
                        setSplitPopupDoneBtnDesign(isEntire, splitPopupDoneBtn, errorTextTv, bill, sum, changeMainLayout, changeTv, changeLableTv);
                    } else if (currentPaymentTab.equals("card")) {
                        // In the card tab the stored amount is capped at the bill. The Done state
                        // instead needs the entered value to equal the bill exactly, and it
                        // receives the uncapped entry.
                        if (enteredAmount <= bill) {
                            cardAmount = enteredAmount;
                        } else {
                            cardAmount = bill;
                        }
                        boolean isEntire = enteredAmount == bill;
                        Log.wtf("Order -> showSplitPaymentPopup -> ", "CARD - CARD_TAB - afterTextChanged -> " + isEntire + " -> " + bill + " -> " + enteredAmount);
                        setSplitPopupDoneBtnDesign(isEntire, splitPopupDoneBtn, errorTextTv, bill, enteredAmount, changeMainLayout, changeTv, changeLableTv);
                    }
                }
            };

            enterCashAmountEt.addTextChangedListener(splitpopupcash);
            enterCardAmountEt.addTextChangedListener(splitpopupcard);

            splitPopupDoneBtn.setOnClickListener(view -> {
                // Only the split tab is checked here. A rounded sum above the bill shows a toast
                // and leaves the popup open without releasing the table.
                if (currentPaymentTab.equals("split")) {
                    double sum = cashAmount + cardAmount;
                    sum = Math.round(sum * 100.0) / 100.0;
                    if (sum > bill) {
                        Toast.makeText(this, "Sum of card and cash is greater than total bill.", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                if (splitPaymentPopup != null && splitPaymentPopup.isShowing()) {
                    splitPaymentPopup.dismiss();
                }
                // The popup is dismissed before the table is released. The receipt flag comes from
                // the session setting.
                cancelDineInOrder(true, session.getPrintReceiptOnGrayTableEnabled(), tableModel);
            });

            // Closing resets both amounts so a later popup does not start from stale values. The
            // tip value is not touched.
            closeButton.setOnClickListener(view -> {
                if (splitPaymentPopup != null && splitPaymentPopup.isShowing()) {
                    splitPaymentPopup.dismiss();
                }
                cashAmount = 0.0;
                cardAmount = 0.0;
            });

            splitPopupEditOrderBtn.setOnClickListener(view -> {
                // A failed dismiss is only logged, so editing the order still proceeds.
                try {
                    if (splitPaymentPopup != null && splitPaymentPopup.isShowing()) {
                        splitPaymentPopup.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                editTableOrder(tableModel);
            });

            // Preselect the tab that matches the order's stored payment type
            if (tableModel.getOrderPaymentType() != null) {
                // Matching trims and ignores case. A type other than card, cash or split leaves no
                // tab chosen, so Done stays disabled.
                if (!tableModel.getOrderPaymentType().trim().isEmpty()) {
                    if (tableModel.getOrderPaymentType().trim().toLowerCase().equals("card")) {
                        cardPaymentTabLayout.performClick();
                    } else if (tableModel.getOrderPaymentType().trim().toLowerCase().equals("cash")) {
                        cashPaymentTabLayout.performClick();
                    } else if (tableModel.getOrderPaymentType().trim().toLowerCase().equals("split")) {
                        splitPaymentTabLayout.performClick();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (splitPaymentPopup != null && splitPaymentPopup.isShowing()) {
                splitPaymentPopup.dismiss();
            }
            Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idOrderMainLayout), "Some error occurred, please try again later.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
        }
    }

    /**
     * Sets the Done button and the change/tip row of the split payment popup. When isEnabled is
     * false, the outcome depends on currentPaymentTab and on whether the entered amount is more
     * than the bill. A null currentPaymentTab throws on isEmpty() and is caught here, so the
     * button and row keep their earlier state.
     */
    private void setSplitPopupDoneBtnDesign(boolean isEnabled, TextView splitPopupDoneBtn, TextView errorTextTv,
                                            double bill, double enteredAmount,
                                            LinearLayout changeLayout, TextView changeTv, TextView changeLabel){
        try{
            if(isEnabled){
                splitPopupDoneBtn.setEnabled(true);
                changeLayout.setVisibility(View.GONE);
            }
            else{
                // An empty tab only disables Done. It leaves the change row and tip as they were.
                if (!currentPaymentTab.isEmpty()){
                    if (currentPaymentTab.equals("cash") && enteredAmount > bill){
                        changeLayout.setVisibility(View.VISIBLE);
                        changeLabel.setText("Change(\u00a3)");
                        tipAmountFromSplitPopup = 0.0;
                        changeTv.setText(String.format("\u00a3%.2f", (Double) enteredAmount - bill));
                        splitPopupDoneBtn.setEnabled(true);
                    }
                    else if(currentPaymentTab.equals("card") && enteredAmount > bill){
                        changeLayout.setVisibility(View.VISIBLE);
                        changeLabel.setText("Tip(\u00a3)");
                        // Only the card tab keeps the excess as a tip. For example, a bill of
                        // 20.00 with 25.50 entered gives a tip of 5.50, shown as "£5.50". Every
                        // other branch resets the tip to 0.0, so a tip from an earlier card entry
                        // cannot carry over.
                        tipAmountFromSplitPopup = (Double) enteredAmount - bill;
                        changeTv.setText(String.format("\u00a3%.2f", (Double) enteredAmount - bill));
                        splitPopupDoneBtn.setEnabled(true);
                    }
                    else if(currentPaymentTab.equals("split") && enteredAmount > bill){
                        changeLayout.setVisibility(View.GONE);
                        changeLabel.setText("Change(\u00a3)");
                        tipAmountFromSplitPopup = 0.0;
                        changeTv.setText(String.format("\u00a3%.2f", (Double) enteredAmount - bill));
                        splitPopupDoneBtn.setEnabled(true);
                    }
                    else {
                        splitPopupDoneBtn.setEnabled(false);
                        changeLayout.setVisibility(View.GONE);
                        tipAmountFromSplitPopup = 0.0;
                    }
                }
                else{
                    splitPopupDoneBtn.setEnabled(false);
                }
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Older variant of the split popup check. When isEnabled is false, only a cash overpayment is
     * allowed, and it shows the change. Every other case shows the error text and disables Done.
     * currentPaymentTab is not checked for null, so a null value throws and is caught here.
     */
    private void setOldSplitPopupDoneBtnDesign(boolean isEnabled, TextView splitPopupDoneBtn, TextView errorTextTv,
                                               double bill, double enteredAmount, LinearLayout changeLayout, TextView changeTv){
        try{
            if(isEnabled){
                errorTextTv.setVisibility(View.GONE);
                splitPopupDoneBtn.setEnabled(true);
                changeLayout.setVisibility(View.GONE);
            }
            else{
                if (currentPaymentTab.equals("cash") && enteredAmount > bill){
                    changeLayout.setVisibility(View.VISIBLE);
                    changeTv.setText(String.format("\u00a3%.2f", (Double) enteredAmount - bill));
                    splitPopupDoneBtn.setEnabled(true);
                    errorTextTv.setVisibility(View.GONE);
                }
                else{
                    errorTextTv.setText("Sum of cash and card amount should not exceed the total bill.");
                    splitPopupDoneBtn.setEnabled(false);
                    errorTextTv.setVisibility(View.VISIBLE);
                    changeLayout.setVisibility(View.GONE);
                }
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * Entry point when a table is picked. A table that is ready for checkout only ever gets a
     * payment or cancel popup and returns early. Every other table may get the booking popup, the
     * guest-count popup, the menu popup, or go straight to CreateOrder, depending on session
     * settings and whether the table is reserved.
     */
    private void redirectToCreateOrderActivity(boolean isDineInActive, TableModel tableModel, int position) {
        try{
            if(tableModel.getProceedToCheckout()){
                if(cancelDineInOrderConfirmationPopup !=null && cancelDineInOrderConfirmationPopup.isShowing()){
                    cancelDineInOrderConfirmationPopup.dismiss();
                }
                if (session.getRestaurantGrayTableShowSplitPaymentPopUp()){
                    if(session.getShowOldSplitPaymentPopup()){
                        showOldSplitPaymentPopup(tableModel.getOrderPaymentBill(), tableModel);
                    }
                    else{
                        // The new popup is given the bill without the tip, rounded to pence. For
                        // example, a bill of 23.456 with a tip of 2.0 gives 21.456, then 2145.6
                        // cents, which rounds to 2146 and becomes 21.46. The old popup is given
                        // the full bill, tip included.
                        double billForPopup = (Math.round((tableModel.getOrderPaymentBill() - tableModel.getTipAmount())*100.0))/100.0;
                        showSplitPaymentPopup(billForPopup, tableModel);
                    }
                }
                else{
                    showCancelDineInOrderConfirmationPopUp(tableModel);
                }
                // Returning here keeps a table that is ready for checkout from opening a new
                // order.
                return;
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
            // A failure while preparing checkout also returns, so it never falls through to order
            // creation.
            return;
        }
        // Any popup still open from an earlier table is closed before a new one can be shown.
        try {
            if(tableCapacityPopUp!=null && tableCapacityPopUp.isShowing()) {
                tableCapacityPopUp.dismiss();
            }
            if(menuSelectionPopUp!=null && menuSelectionPopUp.isShowing()) {
                menuSelectionPopUp.dismiss();
            }
            if(bookingDetailPopup!=null && bookingDetailPopup.isShowing()) {
                bookingDetailPopup.dismiss();
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
        // The booking popup appears only when all of these hold: the table's cart is null or
        // blank, the setting is on, this screen was reached from a booking, and the booking data
        // is present.
        if((tableModel.getCartItemObject()==null || tableModel.getCartItemObject().trim().isEmpty())
                && session.getIsStartDineInOrderWithBookingEnabled() && isRedirectedFromBooking && bookingBundle!=null){
            showBookingDetailPopup(tableModel);
        }
        else{
            CustomerSearchModel customerSearchModel = this.makeGuestCustomer(tableModel);
            Bundle bundle = this.makeBundleForCreateOrderRedirection(tableModel, customerSearchModel);
            Log.wtf("Order - > redirectToCreateOrderActivity -> ", "Bundle -> "+bundle);
            // An unreserved table goes through the optional guest-count and menu popups. A
            // reserved table skips both and opens CreateOrder directly.
            if (!tableModel.getReserved()) {
                if (isDineInActive) {
                    // The guest-count popup goes first. It shows the menu popup itself afterwards
                    // if that setting is on.
                    if(session.getDineInTableOrderManualCapacityPopUpEnabled()) {
                        showTableCapacityPopUp(isDineInActive, tableModel, position);
                    }
                    else if(session.getDineInOrderShowSelectMenuPopupOnTableStart()){
                        showMenuSelectionPopUp(bundle);
                    }
                    else {
                        try {
                            startActivity(new Intent(Order.this, CreateOrder.class)
                                    .putExtra("TAG_DeliveryType", "DineIn").putExtras(bundle).
                                            putExtra("TAG_AddOrSearch", "Add").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            Toast.makeText(this, "Error: something went wrong with customer detail, please try again or try another customer.", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(Order.this, "Not currently taking dine in orders.", Toast.LENGTH_SHORT).show();
                }
            } else {
                try{
                    // A reserved table ignores the capacity and menu settings.
                    if (isDineInActive) {
                        try{
                            if(tableCapacityPopUp!=null && tableCapacityPopUp.isShowing()) {
                                tableCapacityPopUp.dismiss();
                            }
                        }
                        catch (Exception ex){
                            ex.printStackTrace();
                        }
                        startActivity(new Intent(Order.this, CreateOrder.class)
                                .putExtra("TAG_DeliveryType", "DineIn").putExtras(bundle).
                                        putExtra("TAG_AddOrSearch", "Add").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    } else {
                        Toast.makeText(Order.this, "Not currently taking dine in orders.", Toast.LENGTH_SHORT).show();
                    }
                }
                catch (Exception ex){
                    ex.printStackTrace();
                    Toast.makeText(Order.this, "Error: something went wrong, please try again.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Full-screen popup that asks for the number of guests at an unreserved table. When the
     * session setting is on, it is prefilled with the table's seat capacity.
     */
    @SuppressLint("SetTextI18n")
    private void showTableCapacityPopUp(boolean isDineInActive, TableModel tableModel, int position) {
        try {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View v = layoutInflater.inflate(R.layout.order_table_capacity_popup_layout, null, false);
            TextView headingTextView = (TextView) v.findViewById(R.id.HeadingText);
            headingTextView.setText("Table "+tableModel.getTableId()+" - Enter number of guests");
            EditText guestsEditText = (EditText) v.findViewById(R.id.GuestEditText);
            guestsEditText.setText(session.getDineInShowTableCapacityOnRestaurant() ? String.valueOf(tableModel.getSeatCapacity()) : "");
            TextView DoneBtn = (TextView) v.findViewById(R.id.DoneBtn);
            TextView cancelButton = (TextView) v.findViewById(R.id.CancelButton);
            //Get device dimensions
            DisplayMetrics displayMetrics = this.getApplicationContext().getResources().getDisplayMetrics();
            int deviceWidth = displayMetrics.widthPixels;
            int deviceHeight = displayMetrics.heightPixels;
            tableCapacityPopUp = new PopupWindow(v, deviceWidth, deviceHeight, true);
            tableCapacityPopUp.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            tableCapacityPopUp.showAtLocation(v, Gravity.CENTER, 0, 0);
            tableCapacityPopUp.setContentView(v);
            tableCapacityPopUp.setFocusable(false);
            tableCapacityPopUp.setOutsideTouchable(false);
            tableCapacityPopUp.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            tableCapacityPopUp.setBackgroundDrawable(new BitmapDrawable());
            // BACK is consumed so it closes only this popup. The content view receives keys
            // because the window was created focusable in the constructor.
            tableCapacityPopUp.getContentView().setOnKeyListener((v1, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    try {
                        if(tableCapacityPopUp!=null && tableCapacityPopUp.isShowing()) {
                            tableCapacityPopUp.dismiss();
                        }
                    }
                    catch (Exception ex){
                        ex.printStackTrace();
                    }
                    return true;
                }
                return false;
            });

            // Accepts only guest counts from 1 to 999
            InputFilter filter = new InputFilter() {
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    try {
                        int input = Integer.parseInt(dest.toString() + source.toString());
                        if (input >= 1 && input < 1000)
                            return null;
                    } catch (NumberFormatException nfe) { }
                    return "";
                }
            };
            guestsEditText.setFilters(new InputFilter[] { filter });

            DoneBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Spaces are removed first, so input made only of spaces counts as empty.
                    if(guestsEditText.getText().toString().replace(" ", "").trim().isEmpty()){
                        Toast.makeText(Order.this, "Please enter number of guests.", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        try {
                            CustomerSearchModel customerSearchModel = makeGuestCustomer(tableModel);

                            Bundle bundle = makeBundleForCreateOrderRedirection(tableModel, customerSearchModel);
                            try{
                                // If parsing fails, the guest count is left out of the bundle, but
                                // the order still proceeds.
                                bundle.putInt("Table_Model_Table_CurrentTableCapacity", Integer.parseInt(guestsEditText.getText().toString().replace(" ", "").trim()));
                            }
                            catch (Exception ex){
                                ex.printStackTrace();
                            }
                            Log.wtf("Order - > showTableCapacityPopUp -> ", " -> Bundle -> "+bundle);
                            Log.wtf("Order - > showTableCapacityPopUp -> ", " -> TAG_AddOrSearch -> Add");
                            if (isDineInActive) {
                                try {
                                    // The menu popup can still follow the guest-count popup when
                                    // that setting is on.
                                    if(session.getDineInOrderShowSelectMenuPopupOnTableStart()){
                                        showMenuSelectionPopUp(bundle);
                                    }
                                    else {
                                        startActivity(new Intent(Order.this, CreateOrder.class)
                                                .putExtra("TAG_DeliveryType", "DineIn").putExtras(bundle).
                                                        putExtra("TAG_AddOrSearch", "Add").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    Toast.makeText(Order.this, "Error: something went wrong with customer detail, please try again or try another customer.", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(Order.this, "Not currently taking dine in orders.", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            Toast.makeText(Order.this, "Error: something went wrong, please try again.", Toast.LENGTH_SHORT).show();
                        }
                        // The guest-count popup is closed whichever path ran above, including
                        // after an error.
                        try {
                            if(tableCapacityPopUp !=null && tableCapacityPopUp.isShowing()) {
                                tableCapacityPopUp.dismiss();
                            }
                        }
                        catch (Exception ex){
                            ex.printStackTrace();
                        }
                    }
                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if(tableCapacityPopUp !=null && tableCapacityPopUp.isShowing()) {
                            tableCapacityPopUp.dismiss();
                        }
                    }
                    catch (Exception ex){
                        ex.printStackTrace();
                    }
                    try {
                        // Cancelling refreshes the dine-in list through the refresh button's own
                        // click handler. If the button is null, the exception is caught and only
                        // printed.
                        dineInOrdersRefreshButton.performClick();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
            Log.wtf("Order -> showSearchPopup -> ExceptionMessage -> ", ex.getMessage());
        }

    }

    /**
     * Popup for choosing breakfast, lunch or dinner before starting a dine-in order. Tile images
     * and labels come from session settings.
     */
    @SuppressLint("SetTextI18n")
    private void showMenuSelectionPopUp(Bundle bundle) {
        try {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View v = layoutInflater.inflate(R.layout.menu_selection_popup_layout, null, false);
            TextView view = (TextView) v.findViewById(R.id.idMenuSelectionPopupHeading);
            TextView cancelButton = (TextView) v.findViewById(R.id.idMenuSelectionCancel);
            LinearLayout layout = (LinearLayout) v.findViewById(R.id.idMenuSelectionTilesLayout);
            RelativeLayout breakfastMenuLayout = (RelativeLayout) v.findViewById(R.id.idMenuSelectionTileBreakfastLayout);
            RelativeLayout lunchMenuLayout = (RelativeLayout) v.findViewById(R.id.idMenuSelectionTileLunchLayout);
            RelativeLayout dinnerMenuLayout = (RelativeLayout) v.findViewById(R.id.idMenuSelectionTileDinnerLayout);
            ImageView breakfastImg = (ImageView) v.findViewById(R.id.idMenuSelectionTileBreakfastImg);
            ImageView lunchImg = (ImageView) v.findViewById(R.id.idMenuSelectionTileLunchImg);
            ImageView dinnerImg = (ImageView) v.findViewById(R.id.idMenuSelectionTileDinnerImg);
            TextView breakfastTv = (TextView) v.findViewById(R.id.idMenuSelectionTileBreakfastTv);
            TextView lunchTv = (TextView) v.findViewById(R.id.idMenuSelectionTileLunchTv);
            TextView dinnerTv = (TextView) v.findViewById(R.id.idMenuSelectionTileDinnerTv);
            //Get device dimensions
            DisplayMetrics displayMetrics = this.getApplicationContext().getResources().getDisplayMetrics();
            int deviceWidth = displayMetrics.widthPixels;
            int deviceHeight = displayMetrics.heightPixels;
            menuSelectionPopUp = new PopupWindow(v, deviceWidth, deviceHeight, true);
            menuSelectionPopUp.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            menuSelectionPopUp.showAtLocation(v, Gravity.CENTER, 0, 0);
            menuSelectionPopUp.setContentView(v);
            menuSelectionPopUp.setFocusable(false);
            menuSelectionPopUp.setOutsideTouchable(false);
            menuSelectionPopUp.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            menuSelectionPopUp.setBackgroundDrawable(new BitmapDrawable());

            menuSelectionPopUp.getContentView().setOnKeyListener((v1, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    try {
                        if(menuSelectionPopUp!=null && menuSelectionPopUp.isShowing()) {
                            menuSelectionPopUp.dismiss();
                        }
                    }
                    catch (Exception ex){
                        ex.printStackTrace();
                    }
                    return true;
                }
                return false;
            });

            // Picasso shows the loading icon while each image loads and the error icon if it fails
            // to load.
            Picasso.with(this).load(session.getDineInOrderSelectMenuPopupBreakfastImageUrl())
                    .placeholder(R.drawable.img_loading_icon).error(R.drawable.img_error_icon).into(breakfastImg);
            Picasso.with(this).load(session.getDineInOrderSelectMenuPopupLunchImageUrl())
                    .placeholder(R.drawable.img_loading_icon).error(R.drawable.img_error_icon).into(lunchImg);
            Picasso.with(this).load(session.getDineInOrderSelectMenuPopupDinnerImageUrl())
                    .placeholder(R.drawable.img_loading_icon).error(R.drawable.img_error_icon).into(dinnerImg);

            breakfastTv.setText(session.getDineInOrderSelectMenuPopupBreakfastText());
            lunchTv.setText(session.getDineInOrderSelectMenuPopupLunchText());
            dinnerTv.setText(session.getDineInOrderSelectMenuPopupDinnerText());

            // All three tiles write into the same bundle, so the menu-type key holds whichever
            // tile was tapped last.
            breakfastMenuLayout.setOnClickListener(tile -> {
                try{
                    bundle.putString("Table_Model_SelectedMenuType", "ForBreakfast");
                }
                catch (Exception ex){
                    ex.printStackTrace();
                }
                try {
                    startActivity(new Intent(Order.this, CreateOrder.class)
                            .putExtra("TAG_DeliveryType", "DineIn").putExtras(bundle).
                                    putExtra("TAG_AddOrSearch", "Add").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Toast.makeText(Order.this, "Error: something went wrong with customer detail, please try again or try another customer.", Toast.LENGTH_SHORT).show();
                }
            });

            lunchMenuLayout.setOnClickListener(tile -> {
                try{
                    bundle.putString("Table_Model_SelectedMenuType", "ForLunch");
                }
                catch (Exception ex){
                    ex.printStackTrace();
                }
                try {
                    startActivity(new Intent(Order.this, CreateOrder.class)
                            .putExtra("TAG_DeliveryType", "DineIn").putExtras(bundle).
                                    putExtra("TAG_AddOrSearch", "Add").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Toast.makeText(Order.this, "Error: something went wrong with customer detail, please try again or try another customer.", Toast.LENGTH_SHORT).show();
                }
            });

            dinnerMenuLayout.setOnClickListener(tile -> {
                try{
                    bundle.putString("Table_Model_SelectedMenuType", "ForDinner");
                }
                catch (Exception ex){
                    ex.printStackTrace();
                }
                try {
                    startActivity(new Intent(Order.this, CreateOrder.class)
                            .putExtra("TAG_DeliveryType", "DineIn").putExtras(bundle).
                                    putExtra("TAG_AddOrSearch", "Add").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Toast.makeText(Order.this, "Error: something went wrong with customer detail, please try again or try another customer.", Toast.LENGTH_SHORT).show();
                }
            });

            // Cancel closes the popup and refreshes the dine-in list, the same as cancelling the
            // guest-count popup.
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        if(menuSelectionPopUp!=null && menuSelectionPopUp.isShowing()) {
                            menuSelectionPopUp.dismiss();
                        }
                    }
                    catch (Exception ex){
                        ex.printStackTrace();
                    }
                    try {
                        dineInOrdersRefreshButton.performClick();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
            Log.wtf("Order -> showMenuSelectionPopUp -> ExceptionMessage -> ", ex.getMessage());
        }

    }

    /**
     * Shows a full-screen popup that turns the booking held in bookingBundle into a dine-in order
     * for tableModel. bookingBundle must hold the BookedAdapter_* extras read below.
     */
    public void showBookingDetailPopup(TableModel tableModel) {
        try {
            LayoutInflater inflater = (LayoutInflater) this
                    .getSystemService(LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.order_from_booking_detail_popup, null, false);

            TextView bookingIdTV = layout.findViewById(R.id.idBookingIdTV);
            TextView orderBtn = layout.findViewById(R.id.idOrderBtn);
            TextView cancelBtn = layout.findViewById(R.id.idCancelBtn);

            TextView customerName = layout.findViewById(R.id.idCustomerNameText);
            TextView customerContact = layout.findViewById(R.id.idCustomerContactText);
            TextView customerEmail = layout.findViewById(R.id.idCustomerEmailText);
            TextView bookingGuest = layout.findViewById(R.id.idBookingGuestText);
            LinearLayout guestLayout = layout.findViewById(R.id.idEnterGuestLayout);
            LinearLayout bookingDepositLayout = layout.findViewById(R.id.idEnterBookingDepositLayout);
            EditText  enterGuestEt = layout.findViewById(R.id.idEnterGuestET);
            EditText  enterBookingDepositEt = layout.findViewById(R.id.idEnterBookingDepositET);
            enterBookingDepositEt.setFilters(new InputFilter[] { getInputFilter()});
            TextView bookingDeposit = layout.findViewById(R.id.idBookingDepositText);

            DisplayMetrics metrics = getApplicationContext().getResources().getDisplayMetrics();
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;
            // Sized to the full display and focusable, so it takes keyboard input for the guest
            // and deposit fields; the height is then widened to MATCH_PARENT.
            bookingDetailPopup = new PopupWindow(layout, width, height, true);
            bookingDetailPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            bookingDetailPopup.setOutsideTouchable(true);
            bookingDetailPopup.setOutsideTouchable(true);
            bookingDetailPopup.showAtLocation(layout, Gravity.CENTER, 0, 0);

            // The content view must be focusable in touch mode to receive key events; the listener
            // then consumes Back and closes only the popup, not the activity.
            bookingDetailPopup.getContentView().setFocusableInTouchMode(true);
            bookingDetailPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        bookingDetailPopup.dismiss();
                        return true;
                    }
                    return false;
                }
            });

            try {
                bookingIdTV.setText("Order to be started for Booking# " + bookingBundle.getInt("BookedAdapter_Booking_Id"));
                String fullName = "Not Provided";
                String firstName = "";
                String lastName = "";
                // Names are read only when a first name exists; a last name on its own is ignored.
                // fullName keeps a trailing space when the last name is null, e.g. "Ann ".
                if (bookingBundle.getString("BookedAdapter_CustomerFirstName") != null) {
                    firstName = bookingBundle.getString("BookedAdapter_CustomerFirstName");
                    lastName = bookingBundle.getString("BookedAdapter_CustomerLastName");
                    fullName = firstName + " " + ((lastName != null) ? lastName : "");
                }
                customerName.setText(fullName);
                // fullName is never null here; it trims to empty only when the first name is ""
                // and the last name is null or empty, so " " becomes "Name N/A".
                if (fullName != null && !fullName.trim().isEmpty()) {
                    customerName.setText(fullName);
                } else {
                    customerName.setText("Name N/A");
                }

                // When the booking has no email the popup shows "Email N/A", but this default
                // address is what goes on the customer sent to CreateOrder.
                String email = "no-reply@mail.example";
                if (bookingBundle.getString("BookedAdapter_CustomerEmail") != null && !bookingBundle.getString("BookedAdapter_CustomerEmail").isEmpty()) {
                    customerEmail.setText(bookingBundle.getString("BookedAdapter_CustomerEmail"));
                    email = bookingBundle.getString("BookedAdapter_CustomerEmail");
                } else {
                    customerEmail.setText("Email N/A");
                }
                // Likewise the screen shows "Phone N/A" while this "Contact N/A" text is what the
                // customer model receives as its mobile.
                String contactNo = "Contact N/A";
                if (bookingBundle.getString("BookedAdapter_CustomerMobile") != null && !bookingBundle.getString("BookedAdapter_CustomerMobile").isEmpty()) {
                    customerContact.setText(bookingBundle.getString("BookedAdapter_CustomerMobile"));
                    contactNo = bookingBundle.getString("BookedAdapter_CustomerMobile");
                } else {
                    customerContact.setText("Phone N/A");
                }

                // Lambdas may only capture effectively final locals; firstName, lastName, email
                // and contactNo are reassigned above, so these copies are what the Order button
                // handler reads.
                String finalEmail = email;
                String finalContactNo = contactNo;
                String finalFirstName = firstName;
                String finalLastName = lastName;

                // Bundle.getDouble returns 0.0 when the key is absent, so a booking without a
                // deposit takes the no-deposit branch.
                double deposit = bookingBundle.getDouble("BookedAdapter_BookingDeposit");

                // A positive deposit fixes the guest count to the booking's value and hides guest
                // entry; the deposit itself is editable only when the session setting allows it.
                // Without a deposit the guest field is shown instead.
                if(deposit > 0){
                    bookingDeposit.setText(String.format("£%.2f", deposit));
                    bookingDeposit.setVisibility(View.VISIBLE);
                    guestLayout.setVisibility(View.GONE);

                    if (session.getIsBookingDepositEditableEnabled()) {
                        bookingDepositLayout.setVisibility(View.VISIBLE);
                    } else {
                       bookingDepositLayout.setVisibility(View.GONE);
                    }
                }else{
                    bookingDeposit.setText("No Deposit");
                    bookingDeposit.setVisibility(View.GONE);
                    guestLayout.setVisibility(View.VISIBLE);
                }

                // Prefilled with the raw double, e.g. "12.5" or "0.0", so an untouched field
                // parses back to the booking deposit.
                enterBookingDepositEt.setText(String.valueOf(deposit));
                bookingGuest.setText(String.valueOf(bookingBundle.getInt("BookedAdapter_Guests")));
                enterGuestEt.setText(String.valueOf(bookingBundle.getInt("BookedAdapter_Guests")));

                // The guest field must hold something other than spaces even when it is hidden; it
                // is prefilled from the booking, so this only stops the user after they clear it.
                // On an empty value the popup stays open.
                orderBtn.setOnClickListener((view) -> {
                    // create Order Activity with table detail
                    if (enterGuestEt.getText().toString().replace(" ", "").trim().isEmpty()) {
                        Toast.makeText(this, "Please enter number of guests.", Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            // A blank deposit field is read as "0.0", which then defers to the
                            // booking deposit below.
                            String customDepositString = (enterBookingDepositEt.getText().toString() != null
                                    && !enterBookingDepositEt.getText().toString().trim().isEmpty()
                            ) ? enterBookingDepositEt.getText().toString() : "0.0";

                            // A positive value typed in the deposit field wins; zero, negative or
                            // blank falls back to the booking's own deposit. For example, typing
                            // "0" on a booking with a 10.00 deposit still sends 10.0. Text that
                            // isn't a number makes parseDouble throw, which lands in the catch
                            // below and shows the generic error toast.
                            double finalDeposit;
                            if(Double.parseDouble(customDepositString) > 0){
                                finalDeposit = Double.parseDouble(customDepositString);
                            }else{
                                finalDeposit = bookingBundle.getDouble("BookedAdapter_BookingDeposit");
                            }

                            CustomerSearchModel customerSearchModel = makeGuestCustomer(tableModel);
                            customerSearchModel.setCustomerEmail(finalEmail);

                            // Missing names become "No" and "Customer", so a booking with neither
                            // name orders as "No Customer".
                            String cName = (!finalFirstName.isEmpty() ? finalFirstName.trim() : "No");
                            customerSearchModel.setCustomerFirstName(cName);
                            cName = (finalLastName != null && !finalLastName.isEmpty() ? finalLastName.trim() : "Customer");
                            customerSearchModel.setCustomerLastName(cName);
                            customerSearchModel.setCustomerMobile(finalContactNo);

                            Bundle bundle = makeBundleForCreateOrderRedirection(tableModel, customerSearchModel);
                            try {
                                // With a deposit the guest field is hidden, so the booking's own
                                // guest count is used; without one, the typed count is parsed.
                                // Capacity is put first, so if that parse throws, the booking ID
                                // and deposit puts are skipped as well and the activity still
                                // starts without them.
                                bundle.putInt("Table_Model_Table_CurrentTableCapacity",
                                        (deposit > 0 ? bookingBundle.getInt("BookedAdapter_Guests")
                                                : Integer.parseInt(enterGuestEt.getText().toString().replace(" ", "").trim()))
                                );
                                bundle.putInt("Table_Model_Table_BookingId", bookingBundle.getInt("BookedAdapter_Booking_Id"));
                                bundle.putDouble("Table_Model_Table_BookingDeposit", finalDeposit);
                            }catch (Exception err){err.printStackTrace();}
                            Log.wtf("Order - > showBookingDetailPopup -> "," -> Bundle -> "+bundle);
                            Log.wtf("Order - > showBookingDetailPopup -> "," -> TAG_AddOrSearch -> Add");

                            // isDineInActive is static, so its value is shared by every Order
                            // instance; when false no CreateOrder screen opens and only a toast is
                            // shown.
                            if(isDineInActive){
                                try {
                                    // CLEAR_TOP brings an existing CreateOrder in this task to the
                                    // top and clears the activities above it, so repeated orders
                                    // do not stack copies.
                                    startActivity(new Intent(this, CreateOrder.class)
                                            .putExtra("TAG_DeliveryType", "DineIn")
                                            .putExtras(bundle)
                                            .putExtra("TAG_AddOrSearch", "Add")
                                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                } catch (Exception err) {
                                    err.printStackTrace();
                                    Toast.makeText(this, "Error: something went wrong with customer detail, please try again or try another customer.", Toast.LENGTH_SHORT)
                                            .show();
                                }
                            }else{
                                Toast.makeText(this, "Not currently taking dine in orders.", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception err) {
                            err.printStackTrace();
                            Toast.makeText(this, "Error: something went wrong, please try again.", Toast.LENGTH_SHORT).show();
                        }

                        // Runs after every attempt that got past the guest check, success or
                        // failure, so the popup closes even when the order could not be started.
                        try {
                            if (bookingDetailPopup != null && bookingDetailPopup.isShowing()) {
                                bookingDetailPopup.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // Cancelling drops the booking context and the redirect flag so they are not
                // reused, then refreshes the dine-in list.
                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bookingBundle = null;
                        isRedirectedFromBooking = false;

                        try{
                            // Any failure in the refresh click is caught so the popup still
                            // dismisses below.
                            dineInOrdersRefreshButton.performClick();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // Dismiss the popup
                        if (bookingDetailPopup != null && bookingDetailPopup.isShowing()) {
                            bookingDetailPopup.dismiss();
                        }
                    }
                });

            } catch (Exception e) {
                // Any failure while filling the views, including a null bookingBundle, closes the
                // popup instead of leaving it half populated.
                e.printStackTrace();
                Helper.appendLogText("MainDrawerActivity -> showBookingDetailPopup() -> Exception " + Helper.getStackTrace(e));
                if (bookingDetailPopup != null && bookingDetailPopup.isShowing()) {
                    bookingDetailPopup.dismiss();
                }
            }


        } catch (Exception e) {
            // Reached when inflating or showing the popup fails; nothing is on screen, so only a
            // log entry is written.
            e.printStackTrace();
            Helper.appendLogText("MainDrawerActivity -> showBookingDetailPopup() -> Exception " + Helper.getStackTrace(e));
        }
    }

    /**
     * Stepper popup for extending an order's time in 5-minute steps; hides orderProgressBar on
     * every outcome except a network error.
     */
    private void showAddTimePopup(OrderModel orderModel, ProgressBar orderProgressBar) {
        Helper.appendLogText("Order - showAddTimePopup() called.");

        try {
            LayoutInflater inflater1 = (LayoutInflater) this
                    .getSystemService(LAYOUT_INFLATER_SERVICE);
            View layout1 = inflater1.inflate(R.layout.add_order_time_popup, null, false);

            DisplayMetrics metrics1 = getApplicationContext().getResources().getDisplayMetrics();
            int width1 = metrics1.widthPixels;
            int height1 = metrics1.heightPixels;
            final PopupWindow filterPopup = new PopupWindow(layout1, width1, height1, true);
            filterPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            filterPopup.setOutsideTouchable(false);
            filterPopup.setOutsideTouchable(true);
            filterPopup.showAtLocation(layout1, Gravity.CENTER, 0, 0);

            Helper.appendLogText("Order - showAddTimePopup() - Popup is now visible to customer.");

            filterPopup.getContentView().setFocusableInTouchMode(true);
            filterPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    Helper.appendLogText("Order - showAddTimePopup() - Popup dismissed because device back button was clicked.");
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        filterPopup.dismiss();
                        return true;
                    }
                    return false;
                }
            });

            TextView addBtn = layout1.findViewById(R.id.idOrderAddTimePopupAddBtn);
            TextView cancelBtn = layout1.findViewById(R.id.idOrderAddTimePopupCancelBtn);

            TextView minutes = layout1.findViewById(R.id.idMinutes);
            ImageView minusMinuteBtn = layout1.findViewById(R.id.idMinusMinutes);
            ImageView plusMinuteBtn = layout1.findViewById(R.id.idPlusMinutes);

            minusMinuteBtn.setOnClickListener((btnView) -> {
                int valueOfMinutes = Integer.parseInt(minutes.getText().toString());
                // Steps of 5 with a floor: 10 becomes 5, 5 stays 5. The text must always parse as
                // an integer, or the click throws.
                if (valueOfMinutes > 5) {
                    valueOfMinutes -= 5;
                }
                minutes.setText(String.valueOf(valueOfMinutes));
                Helper.appendLogText("Order - showAddTimePopup() - Popup Minus/Decrease Button Clicked. " +
                        "\n\nCurrent Value of minutes set by user and visible to user is - > " + valueOfMinutes + " Minutes.");
            });

            plusMinuteBtn.setOnClickListener((btnView) -> {
                int valueOfMinutes = Integer.parseInt(minutes.getText().toString());
                // Caps at 180: 175 becomes 180, 180 stays 180.
                if (valueOfMinutes < 180) {
                    valueOfMinutes += 5;
                }
                minutes.setText(String.valueOf(valueOfMinutes));
                Helper.appendLogText("Order - showAddTimePopup() - Popup Plus/Increase Button Clicked. " +
                        "\n\nCurrent Value of minutes set by user and visible to user is - > " + valueOfMinutes + " Minutes.");
            });

            addBtn.setOnClickListener((view) -> {
                // Disabled until a response arrives so repeated taps don't send duplicate updates;
                // only onSuccess enables it again.
                addBtn.setEnabled(false);
                int valueOfMinutes = Integer.parseInt(minutes.getText().toString());
                // Order ID and minutes go in the path, e.g. order 42 with 15 minutes calls
                // /api/Order/UpdateOrderTime/42/15.
                String url = "/api/Order/UpdateOrderTime/" + orderModel.getOrderId() + "/" + valueOfMinutes;
                Log.wtf("Order -> addTime -> URL -> ", url);
                Helper.appendLogText("Order - showAddTimePopup() - Done/Add button clicked - API Called. " +
                        "\nURL -> "+url);
                networkManager.jsonObjectRequest(null, url, Request.Method.POST, new NetworkManager.VolleyServerCallback() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        addBtn.setEnabled(true);
                        orderProgressBar.setVisibility(View.GONE);
                        try {
                            if (result.has("Status")) {
                                boolean status = result.getBoolean("Status");
                                // Only a true Status closes the popup; a false one shows the
                                // server's Result text when present and leaves the popup open to
                                // retry.
                                if (status) {
                                    filterPopup.dismiss();
                                    Helper.appendLogText("Order - showAddTimePopup() - PopUp is dismissed because API Call Succeeded. \nResponse ->"+result.toString());
                                }else{
                                    try{
                                        if(result.has("Result")){
                                            Toast.makeText(getApplicationContext(), result.getString("Result"), Toast.LENGTH_SHORT).show();
                                        }else{
                                            Toast.makeText(getApplicationContext(), "Error: Unable to add time at the moment, please try again.", Toast.LENGTH_SHORT).show();
                                        }
                                    }catch (Exception err){err.printStackTrace();}
                                }
                            }else{
                                Toast.makeText(getApplicationContext(), "Error: Unable to add time at the moment, please try again.", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.wtf("Order -> addTime -> Exception -> ", e.getMessage());
                            Toast.makeText(getApplicationContext(), "Error: Unable to add time at the moment, please try again.", Toast.LENGTH_SHORT).show();
                            Helper.appendLogText("Order - showAddTimePopup() - addDateTime() - onPostExecute() - Exception - Popup support was dismissed." + Helper.getStackTrace(e));
                            filterPopup.dismiss();
                        }
                    }

                    // A network error only logs; the popup, the disabled button and the progress
                    // bar are left as they are.
                    @Override
                    public void onError(String result) {
                        Helper.appendLogText("Order - showAddTimePopup() - PopUp is NOT dismissed because API Call Failed. \nResponse ->"+result.toString());
                    }
                });
            });

            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    orderProgressBar.setVisibility(View.GONE);
                    Helper.appendLogText("Order - showAddTimePopup() - Popup dismissed because Popup Cancel button was clicked.");
                    filterPopup.dismiss();
                }
            });
        } catch (Exception e) {
            // Any setup failure hides the caller's progress bar and closes the whole Order
            // activity via finish(); the list variant below does not finish.
            Helper.appendLogText("Order - showAddTimePopup() - Exception - Order Activity closed. " + Helper.getStackTrace(e));
            e.printStackTrace();
            orderProgressBar.setVisibility(View.GONE);
            Log.wtf("Order -> showAddTimePopup -> ExceptionMessage -> ", e.getMessage());
            Toast.makeText(getApplicationContext(), "Something went wrong, please try again.", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Same update call as showAddTimePopup, but the minutes come from the interval list via
     * finalAddTimeMinutes.
     */
    private void showAddTimeListPopup(OrderModel orderModel, ProgressBar orderProgressBar) {
        // Reset to 0 on every open, so minutes from an earlier popup are never carried over.
        finalAddTimeMinutes = 0;
        Helper.appendLogText("Order - showAddTimeListPopup() called.");
        try {
            LayoutInflater inflater1 = (LayoutInflater) this
                    .getSystemService(LAYOUT_INFLATER_SERVICE);
            View layout1 = inflater1.inflate(R.layout.add_order_time_list_popup, null, false);

            DisplayMetrics metrics1 = getApplicationContext().getResources().getDisplayMetrics();
            int width1 = metrics1.widthPixels;
            int height1 = metrics1.heightPixels;
            final PopupWindow filterPopup = new PopupWindow(layout1, width1, height1, true);
            filterPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            filterPopup.setOutsideTouchable(false);
            filterPopup.setOutsideTouchable(true);
            filterPopup.showAtLocation(layout1, Gravity.CENTER, 0, 0);

            Helper.appendLogText("Order - showAddTimeListPopup() - Popup is now visible to customer.");

            filterPopup.getContentView().setFocusableInTouchMode(true);
            filterPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    Helper.appendLogText("Order - showAddTimeListPopup() - Popup dismissed because device back button was clicked.");
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        filterPopup.dismiss();
                        return true;
                    }
                    return false;
                }
            });

            TextView resetBtn = layout1.findViewById(R.id.idOrderAddTimeListPopupResetBtn);
            TextView addBtn = layout1.findViewById(R.id.idOrderAddTimeListPopupAddBtn);
            TextView cancelBtn = layout1.findViewById(R.id.idOrderAddTimeListPopupCancelBtn);
            TextView timeIntervalListLabel = layout1.findViewById(R.id.idAddMinuteListLabel);
            LinearLayout timeIntervalListLayout = layout1.findViewById(R.id.idAddMinuteListLayout);
            TextView selectedMinutes = layout1.findViewById(R.id.idAddMinuteSelectedTimeTv);

            timeIntervalListLabel.setText("Select Time Intervals");
            setupAddTimeIntervals(timeIntervalListLayout, selectedMinutes);

            addBtn.setOnClickListener((view) -> {
                addBtn.setEnabled(false);
                // Sends finalAddTimeMinutes as it stands at tap time; it is still 0 unless
                // something has changed it since the popup opened.
                String url = "/api/Order/UpdateOrderTime/" + orderModel.getOrderId() + "/" + finalAddTimeMinutes;
                Log.wtf("Order -> addTime -> URL -> ", url);
                Helper.appendLogText("Order - showAddTimeListPopup() - Done/Add button clicked - API Called. " +
                        "\nURL -> " + url);
                networkManager.jsonObjectRequest(null, url, Request.Method.POST, new NetworkManager.VolleyServerCallback() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        addBtn.setEnabled(true);
                        orderProgressBar.setVisibility(View.GONE);
                        try {
                            if (result.has("Status")) {
                                boolean status = result.getBoolean("Status");
                                if (status) {
                                    filterPopup.dismiss();
                                    Helper.appendLogText("Order - showAddTimeListPopup() - PopUp is dismissed because API Call Succeeded. \nResponse ->" + result.toString());
                                } else {
                                    try {
                                        if (result.has("Result")) {
                                            Toast.makeText(getApplicationContext(), result.getString("Result"), Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(getApplicationContext(), "Error: Unable to add time at the moment, please try again.", Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (Exception err) {
                                        err.printStackTrace();
                                    }
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), "Error: Unable to add time at the moment, please try again.", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.wtf("Order -> addTime -> Exception -> ", e.getMessage());
                            Toast.makeText(getApplicationContext(), "Error: Unable to add time at the moment, please try again.", Toast.LENGTH_SHORT).show();
                            Helper.appendLogText("Order - showAddTimeListPopup() - addDateTime() - onPostExecute() - Exception - Popup support was dismissed." + Helper.getStackTrace(e));
                            filterPopup.dismiss();
                        }
                    }

                    @Override
                    public void onError(String result) {
                        Helper.appendLogText("Order - ssshowAddTimeListPopup() - PopUp is NOT dismissed because API Call Failed. \nResponse ->" + result.toString());
                    }
                });
            });

            resetBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Rebuilds the interval list by calling the same setup used when the popup
                    // opened.
                    setupAddTimeIntervals(timeIntervalListLayout, selectedMinutes);
                    Helper.appendLogText("Order - showAddTimeListPopup() - Popup Reset button was clicked.");
                }
            });
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    orderProgressBar.setVisibility(View.GONE);
                    Helper.appendLogText("Order - showAddTimeListPopup() - Popup dismissed because Popup Cancel button was clicked.");
                    filterPopup.dismiss();
                }
            });
        } catch (Exception e) {
            Helper.appendLogText("Order - showAddTimeListPopup() - Exception - Order Activity closed. " + Helper.getStackTrace(e));
            e.printStackTrace();
            orderProgressBar.setVisibility(View.GONE);
            Log.wtf("Order -> showAddTimeListPopup -> ExceptionMessage -> ", e.getMessage());
            Toast.makeText(getApplicationContext(), "Something went wrong, please try again.", Toast.LENGTH_SHORT).show();
        }
    }

    private int counter;


    /**
     * Builds one tappable tile per interval parsed from the session's interval string. Tapping a
     * tile adds its minutes to the total or takes them off again. On a null or empty list the row
     * is left empty and the total still shows "0 Min".
     */
    private void setupAddTimeIntervals(LinearLayout layoutAddTimeMinutesInterval, TextView textViewFinalAddTimeMinutes) {
        try {
            finalAddTimeMinutes = 0;
            List<Integer> timeIntervalList;
            List<Integer> addedValueList = new ArrayList<>();
            // Cleared before the list is read, so tiles from an earlier call are gone even if the
            // new list is empty.
            layoutAddTimeMinutesInterval.removeAllViews();
            textViewFinalAddTimeMinutes.setText(finalAddTimeMinutes + " Min");
            timeIntervalList = new Helper().stringToIntegerList(session.getOrderDetailAddTimePopupIntervalsListString());
            if (timeIntervalList != null && !timeIntervalList.isEmpty()) {
                layoutAddTimeMinutesInterval.removeAllViews();
                layoutAddTimeMinutesInterval.setVisibility(View.VISIBLE);
                for (int i = 0; i < timeIntervalList.size(); i++) {
                    boolean isTab = new Helper().isTablet(this);

                    final TextView textView = new TextView(this);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
                    textView.setLayoutParams(params);
                    // This is the same params object the view already holds, so the margin still
                    // takes effect when the view is laid out and added.
                    params.setMargins(0, 0, 10, 0);

                    // the view id doubles as the index into timeIntervalList
                    textView.setId(i);

                    // Examples: 90 becomes "1 hr 30 mins ", 120 becomes "2 hrs ", 61 becomes "1 hr
                    // 1 min ", 45 becomes "45 mins " and 1 becomes "1 min ". The abs call changes
                    // nothing here, because the value is at least 60.
                    int actualTimeInMinutes = timeIntervalList.get(i);
                    try {
                        if (actualTimeInMinutes >= 60) {
                            int hours = Math.abs(actualTimeInMinutes / 60);
                            int min = actualTimeInMinutes % 60;
                            String hrText = hours + (hours > 1 ? " hrs " : " hr ");
                            String minText = min > 0 ? (min + (min > 1 ? " mins " : " min ")) : "";

                            String txtTime = hrText + minText;
                            textView.setText(txtTime);
                        } else {
                            String minText = actualTimeInMinutes + (actualTimeInMinutes > 1 ? " mins " : " min ");
                            textView.setText(minText);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        String minText = actualTimeInMinutes + ((actualTimeInMinutes > 1) ? " mins " : " min ");
                        textView.setText(minText);
                    }

                    textView.setPadding(0, 0, 0, 0);
                    // Text size is 15 on extra-large tablets, 12 on other tablets and 9 on phones.
                    textView.setTextSize(isTab ? (new Helper().isExtraLargeTablet(this) ? 15 : 12) : 9);
                    Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.square_border_15, null);
                    textView.setBackground(drawable);
                    textView.setTextColor(getResources().getColor(R.color.black));
                    textView.setTypeface(isTab ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                    textView.setGravity(Gravity.CENTER);
                    textView.setVisibility(View.VISIBLE);

                    layoutAddTimeMinutesInterval.addView(textView);

                    // toggles the interval in or out of the added total
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            TextView btn_id = (TextView) view;
                            // Selection is tracked by interval value, not by tile. Two tiles with
                            // equal values therefore share one selected state.
                            if (addedValueList.contains(timeIntervalList.get(textView.getId()))) {
                                Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.square_border_15, null);
                                textView.setBackground(drawable);
                                textView.setTextColor(getResources().getColor(R.color.black));
                                int val = timeIntervalList.get(textView.getId());
                                finalAddTimeMinutes -= val;
                                textViewFinalAddTimeMinutes.setText(finalAddTimeMinutes + " Min");
                                // The argument is an Integer, so this calls remove(Object) and
                                // drops the value. An int argument here would remove by index
                                // instead.
                                addedValueList.remove(timeIntervalList.get(textView.getId()));
                            } else {
                                Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.square_border_15_printgreen_filled, null);
                                // btn_id is the clicked view, which is this same tile.
                                btn_id.setBackground(drawable);
                                btn_id.setTextColor(getResources().getColor(R.color.white));
                                int val = timeIntervalList.get(textView.getId());
                                finalAddTimeMinutes += val;
                                textViewFinalAddTimeMinutes.setText(finalAddTimeMinutes + " Min");
                                addedValueList.add(timeIntervalList.get(textView.getId()));
                            }
                        }
                    });
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Starts a phone order for a placeholder guest customer. An order type counts as active only
     * when the config marks it active, the config shows it, and the session enables its tile.
     * Exactly one active type goes straight to order creation, with one exception: delivery with
     * postcode pre-validation always shows the popup. Two or more active types show the popup.
     * With none active nothing happens. Dine-in is not considered here.
     */
    private void decideRedirectionForPhoneOrder() {
        try {
            Bundle bundle = new Bundle();
            // Customer id 0, zero coordinates and the fixed names and contact values stand for "no
            // customer" in the bundle passed on to order creation.
            bundle.putInt("CustomerId", 0);
            bundle.putString("CustomerEmail", "no-reply@shop.example");
            bundle.putString("CustomerFirstName", "No");
            bundle.putString("CustomerLastName", "Customer");
            bundle.putString("CustomerMobile", "Contact N/A");
            bundle.putString("CustomerImageUrl", "");
            try {
                // Falls back to an empty string so the key is always present.
                bundle.putString("CustomerCreationTime", Calendar.getInstance().getTime().toString());
            } catch (Exception ex) {
                ex.printStackTrace();
                bundle.putString("CustomerCreationTime", "");
            }
            bundle.putInt("FK_BrandId_Customer", session.getBrandId());
            bundle.putInt("OrderCount", 0);
            bundle.putString("CustomerAddress_Address", "");
            bundle.putString("CustomerAddress_Postcode", "");
            bundle.putDouble("CustomerAddress_Latitude", 0.0);
            bundle.putDouble("CustomerAddress_Longitude", 0.0);

            boolean isHomeDeliveryActive = PhoneOrderLanding.oderConfig.isHomeDeliveryActive() && PhoneOrderLanding.oderConfig.isShowDelivery() && session.getDeliveryPopupShowDeliveryTile();
            boolean isClickAndCollectActive = PhoneOrderLanding.oderConfig.isClickAndCollectActive() && PhoneOrderLanding.oderConfig.isShowCollection() && session.getDeliveryPopupShowPickupTile();
            boolean isWalkInActive = PhoneOrderLanding.oderConfig.isWalkInActive() && PhoneOrderLanding.oderConfig.getShowWalkIn() && session.getDeliveryPopupShowWalkInTile();

            if (isHomeDeliveryActive || isClickAndCollectActive || isWalkInActive) {

                if (isHomeDeliveryActive && !isClickAndCollectActive && !isWalkInActive) {
                    if (session.getDeliveryPopupPrePostcodeValidationEnabled()) {
                        showDeliveryTypePopUp(bundle);
                    } else {
                        // Pre-validation is known to be off in this branch, so only the delivery
                        // customer-detail flag decides.
                        boolean isPopupIfCustomerEnabled = (session.getDeliveryPopupOnNewOrderDeliveryCustomerDetailEnabled() || session.getDeliveryPopupPrePostcodeValidationEnabled());
                        redirectToCreateOrderThroughNewOrderBtn(isPopupIfCustomerEnabled, bundle, "Delivery");
                    }
                } else if (!isHomeDeliveryActive && isClickAndCollectActive && !isWalkInActive) {
                    boolean isPopupIfCustomerEnabled = (session.getDeliveryPopupOnNewOrderPickupCustomerDetailEnabled());
                    redirectToCreateOrderThroughNewOrderBtn(isPopupIfCustomerEnabled, bundle, "Pickup");
                } else if (!isHomeDeliveryActive && !isClickAndCollectActive && isWalkInActive) {
                    boolean isPopupIfCustomerEnabled = (session.getDeliveryPopupOnNewOrderWalkInCustomerDetailEnabled());
                    redirectToCreateOrderThroughNewOrderBtn(isPopupIfCustomerEnabled, bundle, "WalkIn");
                } else {
                    showDeliveryTypePopUp(bundle);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows a full-screen popup with one tile per order type. A tile's visibility follows the show
     * flags. Its time tag and its click behaviour follow the active flags, so a tile that is shown
     * but inactive only shows a toast. The bundle is handed on to whichever type is picked.
     */
    public void showDeliveryTypePopUp(Bundle bundle) {
        // inflating the view with the custom layout we created
        View popupView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.deliever_type_selection_popup, null, false);

        LinearLayout layoutTiles = popupView.findViewById(R.id.idDeliveryTilesLayout);
        ImageView homeDeliveryBtn = popupView.findViewById(R.id.idDeliverTypeHomeDeliveryBtn);
        ImageView clickAndCollectBtn = popupView.findViewById(R.id.idDeliverTypeClickAndCollectBtn);
        ImageView dineInBtn = popupView.findViewById(R.id.idDeliverTypeDineInBtn);
        ImageView walkInBtn = popupView.findViewById(R.id.idDeliverTypeWalkInBtn);

        // Despite its name, this is the walk-in tile's title label, and it gets the session's
        // walk-in tile text.
        TextView dineInBtnTitleLabel = popupView.findViewById(R.id.idDeliverTypeWalkInTitleLabel);
        Button idDTYPE_OK = popupView.findViewById(R.id.idDeliverTypeDone);
        Button idDTYPE_Cancel = popupView.findViewById(R.id.idDeliverTypeCancel);
        homeDeliveryBtnMinTimeTagTV = popupView.findViewById(R.id.idDeliverTypeHomeDeliveryBtnMinTimeTag);
        clickCollectBtnMinTimeTagTV = popupView.findViewById(R.id.idDeliverTypeClickAndCollectBtnMinTimeTag);
        dineInBtnMinTimeTagTV = popupView.findViewById(R.id.idDeliverTypeDineInBtnMinTimeTag);
        walkInBtnMinTimeTagTV = popupView.findViewById(R.id.idDeliverTypeWalkInBtnMinTimeTag);


        homeDeliveryLayout = popupView.findViewById(R.id.idDeliverTypeHomeDeliveryLayout);
        clickAndCollectLayout = popupView.findViewById(R.id.idDeliverTypeClickAndCollectLayout);
        dineInLayout = popupView.findViewById(R.id.idDeliverTypeDineInLayout);
        // Hidden up front. The dine-in show flags decide its final visibility further down.
        dineInLayout.setVisibility(View.GONE);
        walkInLayout = popupView.findViewById(R.id.idDeliverTypeWalkInLayout);

        Picasso.with(this).load("https://cdn.example/images/business/order/delivery.png").placeholder(R.drawable.img_loading_icon).error(R.drawable.img_error_icon).into(homeDeliveryBtn);
        Picasso.with(this).load("https://cdn.example/images/business/order/collection.png").placeholder(R.drawable.img_loading_icon).error(R.drawable.img_error_icon).into(clickAndCollectBtn);
        Picasso.with(this).load("https://cdn.example/images/business/order/dinein.png").placeholder(R.drawable.img_loading_icon).error(R.drawable.img_error_icon).into(dineInBtn);
        Picasso.with(this).load("https://cdn.example/images/business/order/walkin.png").placeholder(R.drawable.img_loading_icon).error(R.drawable.img_error_icon).into(walkInBtn);
        dineInBtnTitleLabel.setText(session.getDeliveryPopupWalkInTileText());

        idDTYPE_Cancel.setVisibility(View.VISIBLE);
        idDTYPE_OK.setVisibility(View.GONE);

        if (PhoneOrderLanding.oderConfig.isHomeDeliveryActive()) {
            // A configured "from" text wins. Otherwise the tag reads "<minimum time> Minutes". The
            // same rule is applied to collection and walk-in below.
            if (PhoneOrderLanding.oderConfig.getDeliveryFrom() != null && !PhoneOrderLanding.oderConfig.getDeliveryFrom().isEmpty()) {
                homeDeliveryBtnMinTimeTagTV.setText(PhoneOrderLanding.oderConfig.getDeliveryFrom());
            } else {
                homeDeliveryBtnMinTimeTagTV.setText(PhoneOrderLanding.oderConfig.getMinDeliveryTime() + " Minutes");
            }
            homeDeliveryBtnMinTimeTagTV.setVisibility(View.VISIBLE);
        } else {
            homeDeliveryBtnMinTimeTagTV.setVisibility(View.GONE);
        }

        if (PhoneOrderLanding.oderConfig.isClickAndCollectActive()) {
            if (PhoneOrderLanding.oderConfig.getCollectionFrom() != null && !PhoneOrderLanding.oderConfig.getCollectionFrom().isEmpty()) {
                clickCollectBtnMinTimeTagTV.setText(PhoneOrderLanding.oderConfig.getCollectionFrom());
            } else {
                clickCollectBtnMinTimeTagTV.setText(PhoneOrderLanding.oderConfig.getMinCollectionTime() + " Minutes");
            }
            clickCollectBtnMinTimeTagTV.setVisibility(View.VISIBLE);
        } else {
            clickCollectBtnMinTimeTagTV.setVisibility(View.GONE);
        }

        if (PhoneOrderLanding.oderConfig.isWalkInActive()) {
            if (PhoneOrderLanding.oderConfig.getWalkInFrom() != null && !PhoneOrderLanding.oderConfig.getWalkInFrom().isEmpty()) {
                walkInBtnMinTimeTagTV.setText(PhoneOrderLanding.oderConfig.getWalkInFrom());
            } else {
                walkInBtnMinTimeTagTV.setText(PhoneOrderLanding.oderConfig.getMinWalkInTime() + " Minutes");
            }
            walkInBtnMinTimeTagTV.setVisibility(View.VISIBLE);
        } else {
            walkInBtnMinTimeTagTV.setVisibility(View.GONE);
        }

        if (PhoneOrderLanding.oderConfig.isShowDelivery() && session.getDeliveryPopupShowDeliveryTile()) {
            homeDeliveryLayout.setVisibility(View.VISIBLE);
        } else {
            homeDeliveryLayout.setVisibility(View.GONE);
        }

        if (PhoneOrderLanding.oderConfig.isShowCollection() && session.getDeliveryPopupShowPickupTile()) {
            clickAndCollectLayout.setVisibility(View.VISIBLE);
        } else {
            clickAndCollectLayout.setVisibility(View.GONE);
        }

        if (PhoneOrderLanding.oderConfig.isShowDineIn() && session.getDeliveryPopupShowDineInTile()) {
            dineInLayout.setVisibility(View.VISIBLE);
        } else {
            dineInLayout.setVisibility(View.GONE);
        }

        if (PhoneOrderLanding.oderConfig.getShowWalkIn() && session.getDeliveryPopupShowWalkInTile()) {
            walkInLayout.setVisibility(View.VISIBLE);
        } else {
            walkInLayout.setVisibility(View.GONE);
        }

        // get device size
        DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        // size the popup to the device, then let its height fill the parent
        deliveryTypePopup = new PopupWindow(popupView, width, height, true);
        // This replaces the screen-height value given to the constructor.
        deliveryTypePopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        deliveryTypePopup.setOutsideTouchable(true);
        deliveryTypePopup.setOutsideTouchable(true);
        deliveryTypePopup.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        // make it focusable
        deliveryTypePopup.getContentView().setFocusableInTouchMode(true);

        idDTYPE_Cancel.setOnClickListener(v -> deliveryTypePopup.dismiss());
        // dismiss the popup on the back key
        deliveryTypePopup.getContentView().setOnKeyListener((v, keyCode, event) -> {

            // Only back is consumed. Every other key returns false and passes through.
            if (keyCode == KeyEvent.KEYCODE_BACK) {

                deliveryTypePopup.dismiss();
                return true;
            }
            return false;
        });

        try {
            // Logs the whole customer bundle at the assert-level priority.
            Log.wtf("Order - > showGuestCustomerPopUp -> ", "showDeliveryTypePopUp -> Bundle -> " + bundle);

            homeDeliveryLayout.setOnClickListener(view -> {
                if (PhoneOrderLanding.oderConfig.isHomeDeliveryActive()) {
                    try {
                        boolean isPopupIfCustomerEnabled = (session.getDeliveryPopupOnNewOrderDeliveryCustomerDetailEnabled() || session.getDeliveryPopupPrePostcodeValidationEnabled());
                        redirectToCreateOrderThroughNewOrderBtn(isPopupIfCustomerEnabled, bundle, "Delivery");
                        deliveryTypePopup.dismiss();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        deliveryTypePopup.dismiss();
                        Toast.makeText(this, "Error: something went wrong with customer detail, please try again or try another customer.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "Not currently taking home delivery orders.", Toast.LENGTH_SHORT).show();
                }
            });

            clickAndCollectLayout.setOnClickListener(view -> {
                if (PhoneOrderLanding.oderConfig.isClickAndCollectActive()) {
                    try {
                        boolean isPopupIfCustomerEnabled = (session.getDeliveryPopupOnNewOrderPickupCustomerDetailEnabled());
                        redirectToCreateOrderThroughNewOrderBtn(isPopupIfCustomerEnabled, bundle, "Pickup");
                        deliveryTypePopup.dismiss();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        deliveryTypePopup.dismiss();
                        Toast.makeText(this, "Error: something went wrong with customer detail, please try again or try another customer.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "Not currently taking collect from store orders.", Toast.LENGTH_SHORT).show();
                }
            });

            dineInLayout.setOnClickListener(view -> {
                if (PhoneOrderLanding.oderConfig.isDineInActive()) {
                    try {
                        // Dine-in does not use the bundle. It relaunches this activity with a
                        // TAG_DINE_IN extra and finishes the current instance.
                        startActivity(new Intent(this, Order.class).putExtra("TAG_DINE_IN", "restaurant"));
                        finish();
                        deliveryTypePopup.dismiss();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        deliveryTypePopup.dismiss();
                        Toast.makeText(this, "Error: something went wrong with customer detail, please try again or try another customer.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "Not currently taking dine in orders.", Toast.LENGTH_SHORT).show();
                }
            });

            walkInLayout.setOnClickListener(view -> {
                if (PhoneOrderLanding.oderConfig.isWalkInActive()) {
                    try {
                        boolean isPopupIfCustomerEnabled = (session.getDeliveryPopupOnNewOrderWalkInCustomerDetailEnabled());
                        redirectToCreateOrderThroughNewOrderBtn(isPopupIfCustomerEnabled, bundle, "WalkIn");
                        deliveryTypePopup.dismiss();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        deliveryTypePopup.dismiss();
                        Toast.makeText(this, "Error: something went wrong with customer detail, please try again or try another customer.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "Not currently taking walk in orders.", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            deliveryTypePopup.dismiss();
            Toast.makeText(this, "Error: something went wrong with customer detail, please try again or try another customer.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the next screen for a new phone order. deliveryType is one of "Delivery", "Pickup" or
     * "WalkIn". When the customer-detail popup is enabled it goes to PhoneOrderLanding with only
     * the flag (as the string "true") and the type, and the bundle is not passed. Otherwise
     * CreateOrder receives the type, every bundle entry and the "Add" mode. Any failure is only
     * printed.
     */
    private void redirectToCreateOrderThroughNewOrderBtn(boolean isPopupIfCustomerEnabled, Bundle bundle, String deliveryType) {
        try {
            if (isPopupIfCustomerEnabled) {
                startActivity(new Intent(this, PhoneOrderLanding.class)
                        .putExtra("FROM_NEW_ORDER_BTN", "true")
                        .putExtra("FROM_NEW_ORDER_BTN_DELIVERY_TYPE", deliveryType));
            } else {
                startActivity(new Intent(this, CreateOrder.class)
                        .putExtra("TAG_DeliveryType", deliveryType)
                        .putExtras(bundle)
                        .putExtra("TAG_AddOrSearch", "Add"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds a guest profile for a table that has no stored customer. Missing names, email and
     * mobile get placeholder values, and the address is empty with 0.0 coordinates.
     */
    private CustomerSearchModel makeGuestCustomer(TableModel tableModel) {
        //create a guest customer profile from the table's customer data, with defaults for missing values
        CustomerSearchModel customerSearchModel = new CustomerSearchModel();
        try {
            String firstName = "", lastName = "";
            // The last name is read only when a first name exists. Otherwise both stay empty and
            // fall back to "No" and "Customer".
            if (tableModel.getCustomerFirstName() != null) {
                firstName = tableModel.getCustomerFirstName();
                lastName = tableModel.getCustomerLastName();
            }
            // A null or empty email and mobile are replaced with placeholder text, so the
            // create-order screen always gets a non-empty value.
            String email = (tableModel.getCustomerEmail() != null && !tableModel.getCustomerEmail().isEmpty())
                    ? tableModel.getCustomerEmail() : "no-reply@orders.example";
            String contactNo = (tableModel.getCustomerMobile() != null && !tableModel.getCustomerMobile().isEmpty())
                    ? tableModel.getCustomerMobile() : "Contact N/A";

            customerSearchModel.setCustomerId(0);
            customerSearchModel.setCustomerEmail(email);
            customerSearchModel.setCustomerFirstName(!firstName.isEmpty()
                    ? firstName.trim() : "No");
            customerSearchModel.setCustomerLastName(!lastName.isEmpty() ? lastName.trim() : "Customer");
            customerSearchModel.setCustomerMobile(contactNo);
            customerSearchModel.setCustomerImageUrl("");
            try {
                customerSearchModel.setCustomerCreationTime(Calendar.getInstance().getTime().toString());
            } catch (Exception e) {
                e.printStackTrace();
                customerSearchModel.setCustomerCreationTime("");
            }
            // A missing or non-numeric BrandId throws here. The outer catch then shows a toast and
            // returns the model with only the fields set above, so it has no address.
            customerSearchModel.setFKBrandIdCustomer(Integer.parseInt(merchantSession.get("BrandId")));
            customerSearchModel.setOrderCount(0);
            try {
                CustomerAddress customerAddress = new CustomerAddress();
                customerAddress.setAddress("");
                customerAddress.setPostcode("");
                customerAddress.setLatitude(0.0);
                customerAddress.setLongitude(0.0);
                customerSearchModel.setCustomerAddress(customerAddress);
            } catch (Exception e) {
                e.printStackTrace();
                customerSearchModel.setCustomerAddress(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(Order.this, "Error: something went wrong, please try again.", Toast.LENGTH_SHORT).show();
        }
        return customerSearchModel;
    }

    /**
     * Flattens the guest customer and the selected table into keys for the create-order screen.
     * The full table list goes along as JSON text.
     */
    private Bundle makeBundleForCreateOrderRedirection(TableModel tableModel, CustomerSearchModel selectedGuestUser) {
        //Bundle for redirecting to the create order screen
        Bundle bundle = new Bundle();
        try {
            bundle.putInt("CustomerId", selectedGuestUser.getCustomerId());
            bundle.putString("CustomerEmail", selectedGuestUser.getCustomerEmail());
            bundle.putString("CustomerFirstName", selectedGuestUser.getCustomerFirstName());
            bundle.putString("CustomerLastName", selectedGuestUser.getCustomerLastName());
            bundle.putString("CustomerMobile", selectedGuestUser.getCustomerMobile());
            bundle.putString("CustomerImageUrl", selectedGuestUser.getCustomerImageUrl());
            bundle.putString("CustomerCreationTime", selectedGuestUser.getCustomerCreationTime());
            bundle.putInt("FK_BrandId_Customer", selectedGuestUser.getFKBrandIdCustomer());
            bundle.putInt("OrderCount", selectedGuestUser.getOrderCount());
            bundle.putString("CustomerAddress_Address", selectedGuestUser.getCustomerAddress().getAddress() == null ? "" : selectedGuestUser.getCustomerAddress().getAddress());
            bundle.putString("CustomerAddress_Postcode", selectedGuestUser.getCustomerAddress().getPostcode() == null ? "" : selectedGuestUser.getCustomerAddress().getPostcode());
            bundle.putDouble("CustomerAddress_Latitude", selectedGuestUser.getCustomerAddress().getLatitude() == null ? 0.0 : selectedGuestUser.getCustomerAddress().getLatitude());
            bundle.putDouble("CustomerAddress_Longitude", selectedGuestUser.getCustomerAddress().getLongitude() == null ? 0.0 : selectedGuestUser.getCustomerAddress().getLongitude());

            // Table keys are written only after every customer key above succeeded. An exception
            // in the customer part skips all of them, and the bundle is returned with only what
            // was put so far.
            try {
                //selected table data
                bundle.putInt("Table_Model_Table_Id", tableModel.getTableId());
                bundle.putString("Table_Model_Table_Name", tableModel.getTableName() != null ? tableModel.getTableName().trim() : "");
                bundle.putInt("Table_Model_Table_Capacity", tableModel.getSeatCapacity());
                bundle.putBoolean("Table_Model_Table_Reserved", tableModel.getReserved());
                bundle.putBoolean("Table_Model_Table_Joinable", tableModel.getJoinable());
                bundle.putString("Notes", tableModel.getNotes() == null ? "" : tableModel.getNotes().trim());
                // Unlike the other text keys, this one is stored as null rather than "" when there
                // is no cart, so the reader must handle null.
                bundle.putString("Table_Model_Table_CartItemsObject", tableModel.getCartItemObject() != null ? tableModel.getCartItemObject().trim() : null);
                bundle.putInt("Table_Model_Table_CurrentTableCapacity", tableModel.getCurrentTableCapacity());
                bundle.putString("Table_Model_Table_TableStartTime", tableModel.getTableStartTime() != null ? tableModel.getTableStartTime().trim() : "");
                bundle.putString("Table_Model_Table_JoinTableToken", tableModel.getJoinTableToken() != null ? tableModel.getJoinTableToken() : "");
                bundle.putBoolean("Table_Model_Table_ProceedToCheckout", tableModel.getProceedToCheckout());
                bundle.putInt("Table_Model_Table_BookingId", tableModel.getBookingId());
                bundle.putDouble("Table_Model_Table_BookingDeposit", tableModel.getBookingDeposit());
                // Always false on this path, so the create-order screen treats the table as a new
                // order rather than an edit.
                bundle.putBoolean("Table_Model_Edit_Table_Order", false);
                bundle.putInt("Table_Model_Table_OrderId", tableModel.getFk_OrderId());
                // If this throws, the menu type below is never written. Keep any key the next
                // screen always needs above this line.
                bundle.putString("Table_Model_Complete_Table_List", tableJsonArray.toString());
                bundle.putString("Table_Model_SelectedMenuType", tableModel.getMenuOption());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.wtf("Order - > makeBundleForCreateOrderRedirection -> ", "Bundle -> " + bundle);
        return bundle;
    }

    @Override
    public void showDineInTableSnackBars(String kotStatus) {
    }

    @Override
    protected void onResume() {
        super.onResume();

        Helper.appendLogText("Orders - onResume() called.");

        // Opening the orders screen silences the new-order alert. Clearing the player makes the
        // next alert start fresh.
        try {
            Beep.stopOrdersBeep();
            Beep.mediaPlayer1 = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.wtf("Order onResume -> ", "Method Called");

        // Receivers are registered on every resume, so they must be unregistered before the
        // activity resumes again.
        registerReceiver(myReceiver, new IntentFilter("CUSTOM_ACTION_ORDER"));
        registerReceiver(myAutoDeleteOrdersReceiver, new IntentFilter("CUSTOM_ACTION_AUTO_DELETE_ORDER"));
        registerReceiver(myTableOrderReceiver, new IntentFilter("CUSTOM_ACTION_TABLE_ORDER"));
        registerReceiver(myEposOrderReceiver, new IntentFilter("CUSTOM_ACTION_EPOS_ORDER"));
        registerReceiver(mySnackReceiver, new IntentFilter("SHOW_PRINTER_STATUS"));
        registerReceiver(myAutoRefreshReceiver, new IntentFilter("CUSTOM_ACTION_ORDER_AUTO_REFRESH"));
        registerReceiver(myEposOrderRefreshReceiver, new IntentFilter("CUSTOM_ACTION_EPOS_REFRESH_ORDER"));
        registerReceiver(mySyncPrintIdReceiver, new IntentFilter("CUSTOM_ACTION_ORDER_SYNC_PRINT_ID"));
        registerReceiver(myEpsonPostPrintReceiver, new IntentFilter("EPSON_POST_PRINT"));

        Log.wtf("Order onResume -> ", "registerReceiver(myReceiver, new IntentFilter(\"CUSTOM_ACTION_ORDER\"));");

        // Reloaded on each resume so the order lists below see the latest locally printed order
        // IDs.
        printOrderLocalDBModelList = printOrderLocalDB.getAllOrderIDs();
        Log.wtf("Order onResume -> ", "printOrderLocalDBModelList -> " + printOrderLocalDBModelList);

        // Both filter setups run before any list is shown, because the EPOS list reads the payment
        // filter stored in the session.
        setUpDeliveryAndPaymentFilters();
        setUpPaymentFiltersOnEposOrders();

        // This flag is a one-shot. It is cleared after reloading settings, so only the first
        // resume after a settings visit skips the order lists.
        if (isRedirectedFromSettings) {
            getOrderSettings();
            isRedirectedFromSettings = false;
            Log.wtf("Order onResume -> ", "getOrderSettings(); method called -> ");
        } else {
            showAllOrders(status);
            Log.wtf("Order onResume -> ", "showAllOrders(status); method called -> ");

            try {
                //show dine in orders at the last
                if (checkDineInEnabling() && isShowDineIn) {

                    // "order" keeps the user's orientation. Any other tag forces landscape and the
                    // restaurant layout.
                    if (TAG_DINE_IN.equals("order")) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                        setLayoutOrderOnResume();
                    } else {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        setLayoutRestaurantOnResume();
                    }

                    showAllDineInOrders();
                    Log.wtf("Order onResume -> ", "showAllDineInOrders(dineOrdersApiStatus); method called -> ");
                } else {
                    dineOrdersMainLayout.setVisibility(View.GONE);
                    showDineInSectionBtn.setVisibility(View.GONE);
                    onlineOrdersMainLayout.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                dineOrdersMainLayout.setVisibility(View.GONE);
                showDineInSectionBtn.setVisibility(View.GONE);
                onlineOrdersMainLayout.setVisibility(View.VISIBLE);
            }

            try {
                //show epos orders at the last
                if (checkSeparateEposSectionEnabling()) {
                    eposOrdersMainLayout.setVisibility(View.VISIBLE);
                    showAllEPOSOrders(eposOrders_status);
                } else
                    eposOrdersMainLayout.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
                eposOrdersMainLayout.setVisibility(View.GONE);
            }
        }


        // Timers are started or stopped on every resume, including after a settings visit, so they
        // follow the current dine-in and EPOS settings even when the lists were not redrawn.
        try {
            if (checkDineInEnabling() && isShowDineIn)
                helper.setDineInOrdersRefreshTimer(this);
            else
                helper.stopDineInOrdersRefreshTimer(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (checkSeparateEposSectionEnabling())
                helper.setEposOrdersRefreshTimer(this);
            else
                helper.stopEposOrdersRefreshTimer(this);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Popups left open from before the activity paused are closed, so a stale table or menu
        // choice cannot be acted on.
        try {
            if (tableCapacityPopUp != null && tableCapacityPopUp.isShowing())
                tableCapacityPopUp.dismiss();
            if (menuSelectionPopUp != null && menuSelectionPopUp.isShowing())
                menuSelectionPopUp.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setUpPaymentFiltersOnEposOrders() {
        //set up payment filters on EPOS orders
        try {
            eposOrdersPaymentFilterMainLayout = findViewById(R.id.idOrderEposOrdersPaymentsFiltersMainLayout);
            eposPaymentFilterAllBtn = findViewById(R.id.idOrderEposOrdersPaymentFilterAll);
            eposPaymentFilterDeliveryBtn = findViewById(R.id.idOrderEposOrdersPaymentFilterHome);
            eposPaymentFilterCollectionBtn = findViewById(R.id.idOrderEposOrdersPaymentFilterStore);

            boolean isTablet = helper.isTablet(this);

            try {
                if (session.getShowPaymentFiltersOnEposOrders()) {
                    eposOrdersPaymentFilterMainLayout.setVisibility(View.VISIBLE);

                    // The stored filter is reset from the default filter text on every resume, so
                    // a button choice lasts only until the screen resumes again. The text is
                    // trimmed, stripped of spaces and lower-cased, so " Store " becomes "store". A
                    // value other than home, store or all leaves every button unhighlighted.
                    session.setEposOrdersPaymentTypeFilter(session.getEposOrderDefaultFilterText().trim().replace(" ", "").toLowerCase());

                    switch (session.getEposOrdersPaymentTypeFilter()) {
                        case "home":
                            // Only the selected button gets the amber background. Tablets use
                            // rounded_amber_bg and other devices use rounded_amber_bg_5, here and
                            // in the click handlers.
                            eposPaymentFilterAllBtn.setBackground(null);
                            eposPaymentFilterDeliveryBtn.setBackground(getResources().getDrawable(!isTablet ? R.drawable.rounded_amber_bg_5 : R.drawable.rounded_amber_bg));
                            eposPaymentFilterCollectionBtn.setBackground(null);
                            break;
                        case "store":
                            eposPaymentFilterAllBtn.setBackground(null);
                            eposPaymentFilterDeliveryBtn.setBackground(null);
                            eposPaymentFilterCollectionBtn.setBackground(getResources().getDrawable(!isTablet ? R.drawable.rounded_amber_bg_5 : R.drawable.rounded_amber_bg));
                            break;
                        case "all":
                            eposPaymentFilterAllBtn.setBackground(getResources().getDrawable(!isTablet ? R.drawable.rounded_amber_bg_5 : R.drawable.rounded_amber_bg));
                            eposPaymentFilterDeliveryBtn.setBackground(null);
                            eposPaymentFilterCollectionBtn.setBackground(null);
                            break;
                    }

                    // Each button stores its own filter key and reloads the EPOS list with the
                    // current status filter.
                    eposPaymentFilterAllBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            eposPaymentFilterAllBtn.setBackground(getResources().getDrawable(isTablet ? R.drawable.rounded_amber_bg : R.drawable.rounded_amber_bg_5));
                            eposPaymentFilterDeliveryBtn.setBackground(null);
                            eposPaymentFilterCollectionBtn.setBackground(null);

                            session.setEposOrdersPaymentTypeFilter("all");

                            showAllEPOSOrders(eposOrders_status);
                        }
                    });

                    eposPaymentFilterDeliveryBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            eposPaymentFilterAllBtn.setBackground(null);
                            eposPaymentFilterDeliveryBtn.setBackground(getResources().getDrawable(isTablet ? R.drawable.rounded_amber_bg : R.drawable.rounded_amber_bg_5));
                            eposPaymentFilterCollectionBtn.setBackground(null);

                            session.setEposOrdersPaymentTypeFilter("home");

                            showAllEPOSOrders(eposOrders_status);
                        }
                    });

                    eposPaymentFilterCollectionBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            eposPaymentFilterAllBtn.setBackground(null);
                            eposPaymentFilterDeliveryBtn.setBackground(null);
                            eposPaymentFilterCollectionBtn.setBackground(getResources().getDrawable(isTablet ? R.drawable.rounded_amber_bg : R.drawable.rounded_amber_bg_5));

                            session.setEposOrdersPaymentTypeFilter("store");

                            showAllEPOSOrders(eposOrders_status);
                        }
                    });
                } else {
                    // With the filter row hidden, the filter is forced to "all" so a hidden choice
                    // cannot narrow the list.
                    eposOrdersPaymentFilterMainLayout.setVisibility(View.GONE);
                    session.setEposOrdersPaymentTypeFilter("all");
                }
            } catch (Exception e) {
                // On any error the row is hidden and the filter is reset to "all", matching the
                // hidden-row case.
                e.printStackTrace();
                try {
                    eposOrdersPaymentFilterMainLayout.setVisibility(View.GONE);
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
                session.setEposOrdersPaymentTypeFilter("all");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //region Objects

    /**
     * Binds the delivery and payment filter bar, highlights the stored choices, and wires the
     * click handlers. Tablets use the larger rounded background.
     */
    private void setUpDeliveryAndPaymentFilters() {

        try {
            ordersDeliveryAndPaymentFilterMainLayout = findViewById(R.id.idOrderDeliveryAndPaymentsFiltersMainLayout);
            deliveryFilterAllBtn = findViewById(R.id.idOrderDeliveryFilterAll);
            deliveryFilterDeliveryBtn = findViewById(R.id.idOrderDeliveryFilterDelivery);
            deliveryFilterCollectionBtn = findViewById(R.id.idOrderDeliveryFilterCollection);
            paymentFilterAllBtn = findViewById(R.id.idOrderPaymentFilterAll);
            paymentFilterPaidBtn = findViewById(R.id.idOrderPaymentFilterPaid);
            paymentFilterUnPaidBtn = findViewById(R.id.idOrderPaymentFilterUnPaid);

            // Read once during setup. The click listeners below capture this value, so they keep
            // using it until this method runs again.
            boolean isTablet = helper.isTablet(this);
            try {
                if (session.getShowDeliveryAndPaymentFiltersOnOrders()){
                    ordersDeliveryAndPaymentFilterMainLayout.setVisibility(View.VISIBLE);

                    // A null filter value makes this switch throw NullPointerException, which the
                    // inner catch turns into hidden filters reset to "all". Any string other than
                    // the three cases leaves all three backgrounds unchanged, so no button is
                    // highlighted.
                    switch (session.getOrdersDeliveryTypeFilter()){
                        case "all":
                            deliveryFilterAllBtn.setBackground(getResources().getDrawable(isTablet ? R.drawable.rounded_amber_bg : R.drawable.rounded_amber_bg_5));
                            deliveryFilterDeliveryBtn.setBackground(null);
                            deliveryFilterCollectionBtn.setBackground(null);
                            break;
                        case "delivery":
                            deliveryFilterAllBtn.setBackground(null);
                            deliveryFilterDeliveryBtn.setBackground(getResources().getDrawable(isTablet ? R.drawable.rounded_amber_bg : R.drawable.rounded_amber_bg_5));
                            deliveryFilterCollectionBtn.setBackground(null);
                            break;
                        case "collection":
                            deliveryFilterAllBtn.setBackground(null);
                            deliveryFilterDeliveryBtn.setBackground(null);
                            deliveryFilterCollectionBtn.setBackground(getResources().getDrawable(isTablet ? R.drawable.rounded_amber_bg : R.drawable.rounded_amber_bg_5));
                            break;
                    }

                    // Same rule as the delivery switch: null falls through to the catch and reset,
                    // and an unknown value highlights nothing.
                    switch (session.getOrdersPaymentTypeFilter()){
                        case "all":
                            paymentFilterAllBtn.setBackground(getResources().getDrawable(isTablet ? R.drawable.rounded_amber_bg : R.drawable.rounded_amber_bg_5));
                            paymentFilterPaidBtn.setBackground(null);
                            paymentFilterUnPaidBtn.setBackground(null);
                            break;
                        case "paid":
                            paymentFilterAllBtn.setBackground(null);
                            paymentFilterPaidBtn.setBackground(getResources().getDrawable(isTablet ? R.drawable.rounded_amber_bg : R.drawable.rounded_amber_bg_5));
                            paymentFilterUnPaidBtn.setBackground(null);
                            break;
                        case "unpaid":
                            paymentFilterAllBtn.setBackground(null);
                            paymentFilterPaidBtn.setBackground(null);
                            paymentFilterUnPaidBtn.setBackground(getResources().getDrawable(isTablet ? R.drawable.rounded_amber_bg : R.drawable.rounded_amber_bg_5));
                            break;
                    }

                    // These listeners are attached only while the filter bar is enabled. Each one
                    // updates the highlight, stores the choice in the session, then reloads with
                    // the current status, in that order.
                    deliveryFilterAllBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            deliveryFilterAllBtn.setBackground(getResources().getDrawable(isTablet ? R.drawable.rounded_amber_bg : R.drawable.rounded_amber_bg_5));
                            deliveryFilterDeliveryBtn.setBackground(null);
                            deliveryFilterCollectionBtn.setBackground(null);
                            session.setOrdersDeliveryTypeFilter("all");
                            showAllOrders(status);
                        }
                    });
                    deliveryFilterDeliveryBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            deliveryFilterAllBtn.setBackground(null);
                            deliveryFilterDeliveryBtn.setBackground(getResources().getDrawable(isTablet ? R.drawable.rounded_amber_bg : R.drawable.rounded_amber_bg_5));
                            deliveryFilterCollectionBtn.setBackground(null);
                            session.setOrdersDeliveryTypeFilter("delivery");
                            showAllOrders(status);
                        }
                    });
                    deliveryFilterCollectionBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            deliveryFilterAllBtn.setBackground(null);
                            deliveryFilterDeliveryBtn.setBackground(null);
                            deliveryFilterCollectionBtn.setBackground(getResources().getDrawable(isTablet ? R.drawable.rounded_amber_bg : R.drawable.rounded_amber_bg_5));
                            session.setOrdersDeliveryTypeFilter("collection");
                            showAllOrders(status);
                        }
                    });
                    paymentFilterAllBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            paymentFilterAllBtn.setBackground(getResources().getDrawable(isTablet ? R.drawable.rounded_amber_bg : R.drawable.rounded_amber_bg_5));
                            paymentFilterPaidBtn.setBackground(null);
                            paymentFilterUnPaidBtn.setBackground(null);
                            session.setOrdersPaymentTypeFilter("all");
                            showAllOrders(status);
                        }
                    });
                    paymentFilterPaidBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            paymentFilterAllBtn.setBackground(null);
                            paymentFilterPaidBtn.setBackground(getResources().getDrawable(isTablet ? R.drawable.rounded_amber_bg : R.drawable.rounded_amber_bg_5));
                            paymentFilterUnPaidBtn.setBackground(null);
                            session.setOrdersPaymentTypeFilter("paid");
                            showAllOrders(status);
                        }
                    });
                    paymentFilterUnPaidBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            paymentFilterAllBtn.setBackground(null);
                            paymentFilterPaidBtn.setBackground(null);
                            paymentFilterUnPaidBtn.setBackground(getResources().getDrawable(isTablet ? R.drawable.rounded_amber_bg : R.drawable.rounded_amber_bg_5));
                            session.setOrdersPaymentTypeFilter("unpaid");
                            showAllOrders(status);
                        }
                    });

                }else{
                    // When the filter bar is hidden, both stored filters go back to "all".
                    // Otherwise a filter the user can no longer see would keep narrowing the order
                    // list.
                    ordersDeliveryAndPaymentFilterMainLayout.setVisibility(View.GONE);
                    session.setOrdersDeliveryTypeFilter("all");
                    session.setOrdersPaymentTypeFilter("all");
                }
            }catch (Exception e){
                e.printStackTrace();
                // This has its own try so that a missing layout still lets the two resets below
                // run.
                try {
                    ordersDeliveryAndPaymentFilterMainLayout.setVisibility(View.GONE);
                }catch (Exception ee){
                    ee.printStackTrace();
                }
                session.setOrdersDeliveryTypeFilter("all");
                session.setOrdersPaymentTypeFilter("all");
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }
    /**
     * Applies the restaurant variant of the dine-in layout from the full-screen and hidden flags
     * stored in the session. It never changes the requested orientation.
     */
    private void setLayoutRestaurantOnResume() {
        fullScreenDineInBtn.setVisibility(View.GONE);
        if (session.getRestaurantIsDineInSectionFullScreen()) {
            // Each of these four buttons is only turned on here. A false flag leaves the view at
            // whatever visibility it already had.
            if (session.getBookingRedirectionEnabledOnEPOSFullView()) dineInBookingBtn.setVisibility(View.VISIBLE);
            if (session.isOneClickBookingOnRestaurantEnabled()) dineInOneClickBookingBtn.setVisibility(View.VISIBLE);
            if (session.getDineInTableOrderTableSwitchingEnabled()) orderSwitchBtn.setVisibility(View.VISIBLE);
            if (session.getDineInTableOrderTableJoiningEnabled()) orderJoinBtn.setVisibility(View.VISIBLE);
            showDineInSectionBtn.setBackground(getResources().getDrawable(R.drawable.rounded_green_bg));
            showDineInBtnTextView.setTextColor(getResources().getColor(R.color.white));
            showDineInBtnImageView.setImageResource(R.drawable.show_white);
            showDineInSectionBtn.setVisibility(View.GONE);
            onlineOrdersMainLayout.setVisibility(View.GONE);
            dineOrdersMainLayout.setVisibility(View.VISIBLE);
            dineInSectionKeysMainLayout.setVisibility(View.VISIBLE);
            fullScreenDineInBtnImageView.setImageDrawable(getResources().getDrawable(R.drawable.small_view));
            fullScreenDineInBtnTitleTextView.setText("Mini");
            {
                // New LayoutParams start with zero margins and no gravity, so this replaces any
                // margins set in XML. Width 0 lets the weights share the space. With weights 1.0
                // and 1.3, dine-in gets 1/2.3 (about 43%) and online orders get about 57% when
                // both are visible.
                LinearLayout.LayoutParams params_dineOrdersMainLayout = new LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f
                );
                dineOrdersMainLayout.setLayoutParams(params_dineOrdersMainLayout);
                LinearLayout.LayoutParams params_onlineOrdersMainLayout = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.3f
                );
                onlineOrdersMainLayout.setLayoutParams(params_onlineOrdersMainLayout);
            }
        } else {
            orderSwitchBtn.setVisibility(View.GONE);
            orderJoinBtn.setVisibility(View.GONE);
            dineInBookingBtn.setVisibility(View.GONE);
            dineInOneClickBookingBtn.setVisibility(View.GONE);
            showDineInSectionBtn.setVisibility(View.VISIBLE);
            onlineOrdersMainLayout.setVisibility(View.VISIBLE);
            dineOrdersMainLayout.setVisibility(View.GONE);
            dineInSectionKeysMainLayout.setVisibility(View.GONE);
            fullScreenDineInBtnImageView.setImageDrawable(getResources().getDrawable(R.drawable.full_view));
            fullScreenDineInBtnTitleTextView.setText("Full View");
            {
                LinearLayout.LayoutParams params_dineOrdersMainLayout = new LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f
                );
                dineOrdersMainLayout.setLayoutParams(params_dineOrdersMainLayout);
                LinearLayout.LayoutParams params_onlineOrdersMainLayout = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.3f
                );
                onlineOrdersMainLayout.setLayoutParams(params_onlineOrdersMainLayout);
            }
            // When not in full screen, the hidden flag decides between an outlined button with a
            // collapsed dine-in panel and a filled green button with the panel showing.
            if (session.getRestaurantIsDineInSectionHidden()) {
                showDineInSectionBtn.setBackground(getResources().getDrawable(R.drawable.border_style_all_round));
                showDineInBtnTextView.setTextColor(getResources().getColor(R.color.black));
                showDineInBtnImageView.setImageResource(R.drawable.phoneorder_show_icon);
                dineOrdersMainLayout.setVisibility(View.GONE);
                showDineInSectionBtn.setVisibility(View.VISIBLE);
            } else {
                showDineInSectionBtn.setBackground(getResources().getDrawable(R.drawable.rounded_green_bg));
                showDineInBtnTextView.setTextColor(getResources().getColor(R.color.white));
                showDineInBtnImageView.setImageResource(R.drawable.show_white);
                dineOrdersMainLayout.setVisibility(View.VISIBLE);
                showDineInSectionBtn.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Applies the order variant of the dine-in layout. The full-screen state also sets the
     * orientation and the visibility of the refresh button.
     */
    private void setLayoutOrderOnResume() {
        fullScreenDineInBtn.setVisibility(View.VISIBLE);
        if (session.getIsDineInSectionFullScreen()) {
            // Full screen locks the activity to landscape. If the device is in portrait, Android
            // applies a configuration change, which recreates the activity unless it handles
            // orientation changes itself.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            if (session.getBookingRedirectionEnabledOnEPOSFullView()) dineInBookingBtn.setVisibility(View.VISIBLE);
            if (session.isOneClickBookingOnRestaurantEnabled()) dineInOneClickBookingBtn.setVisibility(View.VISIBLE);
            if (session.getDineInTableOrderTableSwitchingEnabled()) orderSwitchBtn.setVisibility(View.VISIBLE);
            if (session.getDineInTableOrderTableJoiningEnabled()) orderJoinBtn.setVisibility(View.VISIBLE);
            showDineInSectionBtn.setBackground(getResources().getDrawable(R.drawable.rounded_green_bg));
            showDineInBtnTextView.setTextColor(getResources().getColor(R.color.white));
            showDineInBtnImageView.setImageResource(R.drawable.show_white);
            showDineInSectionBtn.setVisibility(View.VISIBLE);
            onlineOrdersMainLayout.setVisibility(View.GONE);
            dineOrdersMainLayout.setVisibility(View.VISIBLE);
            dineInSectionKeysMainLayout.setVisibility(View.VISIBLE);
            fullScreenDineInBtnImageView.setImageDrawable(getResources().getDrawable(R.drawable.small_view));
            fullScreenDineInBtnTitleTextView.setText("Mini");
            fullScreenDineInBtn.setVisibility(View.VISIBLE);
            dineInOrdersRefreshButton.setVisibility(View.VISIBLE);
            // The dine-in button label is "Active" on every path through this method.
            dineInBtn.setText("Active");
            {
                LinearLayout.LayoutParams params_dineOrdersMainLayout = new LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f
                );
                dineOrdersMainLayout.setLayoutParams(params_dineOrdersMainLayout);
                LinearLayout.LayoutParams params_onlineOrdersMainLayout = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.3f
                );
                onlineOrdersMainLayout.setLayoutParams(params_onlineOrdersMainLayout);
            }
        } else {
            orderSwitchBtn.setVisibility(View.GONE);
            orderJoinBtn.setVisibility(View.GONE);
            // Leaving full screen hands orientation back to the user's setting.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            // Either setting, a separate EPOS middle section or active tables only, removes the
            // full-screen toggle and the refresh button.
            if (session.getShowAllEposOrdersInSeparateMiddleSection() || session.getDineInTableOrdersOnlyShowActiveTables()){
                fullScreenDineInBtn.setVisibility(View.GONE);
                dineInOrdersRefreshButton.setVisibility(View.GONE);
                dineInBtn.setText("Active");
            }else{
                fullScreenDineInBtn.setVisibility(View.VISIBLE);
                dineInOrdersRefreshButton.setVisibility(View.VISIBLE);
                dineInBtn.setText("Active");
            }
            dineInBookingBtn.setVisibility(View.GONE);
            dineInOneClickBookingBtn.setVisibility(View.GONE);
            showDineInSectionBtn.setVisibility(View.VISIBLE);
            onlineOrdersMainLayout.setVisibility(View.VISIBLE);
            dineOrdersMainLayout.setVisibility(View.GONE);
            dineInSectionKeysMainLayout.setVisibility(View.GONE);
            fullScreenDineInBtnImageView.setImageDrawable(getResources().getDrawable(R.drawable.full_view));
            fullScreenDineInBtnTitleTextView.setText("Full View");
            {
                LinearLayout.LayoutParams params_dineOrdersMainLayout = new LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f
                );
                dineOrdersMainLayout.setLayoutParams(params_dineOrdersMainLayout);
                LinearLayout.LayoutParams params_onlineOrdersMainLayout = new LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.MATCH_PARENT, (
                                session.getShowAllEposOrdersInSeparateMiddleSection()
                                        ||
                                        session.getDineInTableOrdersOnlyShowActiveTables()
                                        ?
                                        4.0f
                                        :
                                        1.3f
                )
                );
                onlineOrdersMainLayout.setLayoutParams(params_onlineOrdersMainLayout);
            }
            // Unlike the restaurant layout, both states here leave the show-dine-in button
            // visible. Only its style and the dine-in panel's visibility change.
            if (session.getIsDineInSectionHidden()) {
                showDineInSectionBtn.setBackground(getResources().getDrawable(R.drawable.border_style_all_round));
                showDineInBtnTextView.setTextColor(getResources().getColor(R.color.black));
                showDineInBtnImageView.setImageResource(R.drawable.phoneorder_show_icon);
                dineOrdersMainLayout.setVisibility(View.GONE);
                showDineInSectionBtn.setVisibility(View.VISIBLE);
            } else {
                showDineInSectionBtn.setBackground(getResources().getDrawable(R.drawable.rounded_green_bg));
                showDineInBtnTextView.setTextColor(getResources().getColor(R.color.white));
                showDineInBtnImageView.setImageResource(R.drawable.show_white);
                dineOrdersMainLayout.setVisibility(View.VISIBLE);
                showDineInSectionBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * True only when phone ordering is enabled and the current configuration is landscape. Any
     * exception reading the session or resources yields false.
     */
    private boolean checkDineInEnabling(){
        try {
            if (session.getPhoneOrderEnabled()){
                return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            }else{
                return false;
            }
        }catch (Exception e){e.printStackTrace();}
        return false;
    }
    /**
     * Like checkDineInEnabling, but it also requires the separate EPOS middle section setting. It
     * is false in portrait or if anything throws.
     */
    private boolean checkSeparateEposSectionEnabling(){
        try {
            if (session.getPhoneOrderEnabled() && session.getShowAllEposOrdersInSeparateMiddleSection()){
                return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            }else{
                return false;
            }
        }catch (Exception e){e.printStackTrace();}
        return false;
    }
    //endregion


    @Override
    protected void onPause() {
        super.onPause();
        // Booking redirect state is dropped on every pause, so it does not carry over when the
        // screen resumes.
        bookingBundle = null;
        isRedirectedFromBooking = false;
        Helper.appendLogText("Orders - onPause() called.");
        try {
            Beep.stopOrdersBeep();
            Beep.mediaPlayer1 = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // All receivers share one try. The first unregister that throws, for example on a receiver
        // that was never registered, skips the remaining ones and the handler cleanup below.
        try {
            unregisterReceiver(myReceiver);
            unregisterReceiver(myAutoDeleteOrdersReceiver);
            unregisterReceiver(mySnackReceiver);
            unregisterReceiver(myAutoRefreshReceiver);
            unregisterReceiver(myTableOrderReceiver);
            unregisterReceiver(myEposOrderReceiver);
            unregisterReceiver(myEposOrderRefreshReceiver);
            unregisterReceiver(mySyncPrintIdReceiver);
            unregisterReceiver(myEpsonPostPrintReceiver);

            if (refreshHandler != null) {
                // A null token removes every pending callback and message. Nulling the field makes
                // the same cleanup in onStop and onDestroy a no-op.
                refreshHandler.removeCallbacksAndMessages(null);
                refreshHandler = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            helper.stopDineInOrdersRefreshTimer(Order.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            helper.stopEposOrdersRefreshTimer(Order.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (tableCapacityPopUp != null && tableCapacityPopUp.isShowing()) {
                tableCapacityPopUp.dismiss();
            }
            if (menuSelectionPopUp != null && menuSelectionPopUp.isShowing()) {
                menuSelectionPopUp.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Helper.appendLogText("Orders - onDestroy() called.");
        try {
            Beep.stopOrdersBeep();
            Beep.mediaPlayer1 = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (refreshHandler != null) {
                refreshHandler.removeCallbacksAndMessages(null);
                refreshHandler = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Helper.appendLogText("Orders - onStop() called.");
        try {
            if (refreshHandler != null) {
                refreshHandler.removeCallbacksAndMessages(null);
                refreshHandler = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void callPrintOrderWithId(int orderIdPrint, String tagForPrint, LinearLayout btnLayout, ProgressBar progressBar) {
        // The button layout is stored after the print request has been started.
        getOrderDetailForPrinting(orderIdPrint, tagForPrint, progressBar, false, false, false, true, false);
        this.orderAdapterBtnLayout = btnLayout;
    }


    @Override
    public void callSendEmail(int orderIdEmail, String email, ProgressBar progressBar) {
        showSendEmailPopup(orderIdEmail, email, progressBar);
    }

    @Override
    public void callUpdateOrderStatusWithIdAndStatus(
            int orderIdUpdated,
            String statusToBeUpdated,
            LinearLayout btnLayout,
            ProgressBar progressBar,
            String PAYMENT_TYPE,
            String btn_TAG) {

        // As with printing, the button layout is stored only after the status update has been
        // started.
        updateStatus(orderIdUpdated, statusToBeUpdated, progressBar, PAYMENT_TYPE, btn_TAG);
        this.orderAdapterBtnLayout = btnLayout;
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        try {
            Beep.stopOrdersBeep();
            Beep.mediaPlayer1 = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.wtf("Orders ->  + onUserInteraction() method -> ", "called");
    }

    @Override
    public void onBackPressed() {
        Helper.appendLogText("Orders - Device Back Button Clicked.");
        onBackPressedAnyWhere();
    }

    @Override
    public void closeActivity() {
        finish();
        // c starts at 0, so the toast shows only on the first call. Later calls just finish.
        if (c == 0) {
            c = -1;
            Toast.makeText(Order.this, "Error : Issue in OrderAdapter - bind view holder, please try again.",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAddTimeBtnClicked(OrderModel model, boolean showPopupWithList, ProgressBar progressBar) {
        try {
            if (showPopupWithList) {
                showAddTimeListPopup(model, progressBar);
            } else {
                showAddTimePopup(model, progressBar);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Allows up to three digits before the point and two after. "123.45", "12." and "" pass;
     * "1234" and "1.234" are refused.
     */
    private InputFilter getInputFilter() {
        return new InputFilter() {
            final int maxDigitsBeforeDecimalPoint = 3;
            final int maxDigitsAfterDecimalPoint = 2;

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dStart, int dEnd) {
                StringBuilder stringBuilder = new StringBuilder(dest);
                stringBuilder.replace(dStart, dEnd, source.subSequence(start, end).toString());
                if (!stringBuilder.toString().matches(
                        "(([0-9]{1})([0-9]{0,2})?)?" + "(\\.[0-9]{0,2})?"
                )) {
                    // A refused deletion returns the removed text, which puts it back. A refused
                    // insertion returns "" and drops the typed characters. Returning null accepts
                    // the edit unchanged.
                    if (source.length() == 0) return dest.subSequence(dStart, dEnd);
                    return "";
                }

                return null;
            }
        };
    }

    /**
     * Returns the index of the matching interval value, or 0 when none matches. A non-numeric
     * entry in the array throws NumberFormatException.
     */
    private int getSpinnerItemPosition(int item) {
        String[] strings = getResources().getStringArray(R.array.refresh_interval_value);
        int pos = 0;
        for (int i = 0; i < strings.length; i++) {
            if (Integer.parseInt(strings[i]) == item) {
                pos = i;
                break;
            }
        }
        return pos;
    }

    private void printLateOrders(String status, ArrayList<OrderModel> ordersDetails) {
        try {
            tempOrderIds.clear();
            // Only ids stored in the local print DB count as already printed.
            tempOrderIds = printOrderLocalDB.getAllOrderIDs();
            // One-shot flag, cleared before the loop. Later calls print nothing until it is set
            // true again, even if this pass failed part way.
            if (isItRefresh) {
                isItRefresh = false;
                for (int i = 0; i < ordersDetails.size(); i++) {
                    // only orders not yet printed, and only when auto print is on
                    if (!tempOrderIds.contains(ordersDetails.get(i).getOrderId()) && isAutoPrint) {
                        try {
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.UK);
                            // Sets the default time zone for the whole process, not just this
                            // method, so every later date parse or format in the app uses
                            // Europe/London.
                            TimeZone.setDefault(TimeZone.getTimeZone("Europe/London"));
                            Date currentTime = Calendar.getInstance().getTime();
                            Log.wtf("Order -> printLateOrders -> getOrderId -> ", " -> " + ordersDetails.get(i).getOrderId());
                            // Delivery time must match yyyy-MM-dd'T'HH:mm:ss. A parse failure is
                            // caught below and skips only this order.
                            Date bDate = simpleDateFormat.parse(ordersDetails.get(i).getDeliveryTime());
                            Log.wtf("Order -> printLateOrders -> currentTime -> ", "position = " + i + " -> " + new SimpleDateFormat("EEE, d MMM yyyy", Locale.UK).format(currentTime));
                            Log.wtf("Order -> printLateOrders -> deliveryTime -> ", "position = " + i + " -> " + new SimpleDateFormat("EEE, d MMM yyyy", Locale.UK).format(bDate));
                            // Only orders due now or later are printed. An order whose delivery
                            // time has already passed is not printed, does not beep and is not
                            // added to tempOrderIds.
                            if (!bDate.before(currentTime)) {
                                getOrderDetailForPrinting(ordersDetails.get(i).getOrderId(),
                                        status, null, false, false, false, false, false);
                                // Clearing hours, minutes and seconds on both dates makes after()
                                // compare calendar days. Milliseconds stay on currentTime but the
                                // parsed bDate has none, so an order due later today is never
                                // "after" and always beeps. Only one on a later day depends on
                                // isFutureOrderPrint.
                                bDate.setHours(0);
                                bDate.setMinutes(0);
                                bDate.setSeconds(0);
                                currentTime.setHours(0);
                                currentTime.setMinutes(0);
                                currentTime.setSeconds(0);

                                Log.wtf("Order -> printLateOrders -> currentTime -> if(!bDate.before(currentTime)) ", "position = " + i + " -> " + new SimpleDateFormat("EEE, d MMM yyyy", Locale.UK).format(currentTime));
                                Log.wtf("Order -> printLateOrders -> deliveryTime -> if(!bDate.before(currentTime)) ", "position = " + i + " -> " + new SimpleDateFormat("EEE, d MMM yyyy", Locale.UK).format(bDate));
                                Log.wtf("Order -> printLateOrders -> deliveryTime -> if(!bDate.before(currentTime)) -> bDate.after(currentTime) ", "at position = " + i + " is -> " + bDate.after(currentTime));


                                if (bDate.after(currentTime)) {
                                    if (isFutureOrderPrint) {
                                        // Beep time is scaled by 1000, so a setting of 5 is passed
                                        // as 5000.
                                        Beep.ordersBeep(getApplicationContext(), session.getBeepTime() * 1000);
                                    }
                                } else {
                                    Beep.ordersBeep(getApplicationContext(), session.getBeepTime() * 1000);
                                }
                                // Recording the id stops a duplicate id later in the same list
                                // from being printed twice in this pass. The list is reloaded from
                                // the local print DB on every call.
                                tempOrderIds.add(ordersDetails.get(i).getOrderId());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("Order -> printLateOrders -> exception-message -> ", e.getMessage());
        }
    }

    /**
     * Bounds are inclusive. Returning "" rejects the typed text, and any parse failure such as a
     * lone "." lands there too.
     */
    private InputFilter percentageInputFilter(float min, float max) {
        return new InputFilter() {
            final int maxDigitsBeforeDecimalPoint = 3;
            final int maxDigitsAfterDecimalPoint = 2;

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                try {
                    // The range check tests dest with source spliced in at the cursor, so with
                    // dest "5" and source "0" before it, it tests 05. A deletion tests what is left.
                    String newVal = new StringBuilder(dest).replace(dstart, dend, source.subSequence(start, end).toString()).toString();
                    float input = Float.parseFloat(newVal.isEmpty() ? "0.0" : newVal);
                    StringBuilder stringBuilder = new StringBuilder(dest);
                    if (isInRange(min, max, input)) {
                        stringBuilder.replace(dstart, dend, source.subSequence(start, end).toString());
                        if (!stringBuilder.toString().matches(
                                "(([0-9]{1})([0-9]{0,2})?)?" + "(\\.[0-9]{0,2})?")) {
                            if (source.length() == 0) return dest.subSequence(dstart, dend);
                            return "";
                        }
                        return null;
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }
                return "";
            }

            private boolean isInRange(float a, float b, float c) {
                return c >= a && c <= b;
            }

        };
    }

    /**
     * Background printer search. Its result string is the port prefix that was searched ("TCP:" or
     * "USB:"), and onPostExecute uses it to choose which list to fill.
     */
    @SuppressLint("StaticFieldLeak")
    private class SearchStartTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... interfaceType) {
            Helper.appendLogText("Orders - autoDiscoverPrinters() - SearchStartTask() - doInBackground(String... interfaceType)");
            Log.wtf("SearchStartTask -> doInBackground  ->  ", interfaceType[0] + " count -> " + count);
            try {
                // A search failure leaves an empty list rather than null. Only the first interface
                // type is searched and returned.
                mPortList = StarIOPort.searchPrinter(interfaceType[0], Order.this.getApplicationContext());
            }catch (StarIOPortException e) {
                mPortList = new ArrayList<>();
            }
            return interfaceType[0];
        }

        private List<PortInfo> mPortList;

        @Override
        protected void onPostExecute(String portName) {
            // Each finished search bumps this counter. One SearchStartTask per port type is
            // expected, so the checks below run once per pair of results.
            count++;
            Log.wtf("SearchStartTask -> onPostExecute -> portName ->  ", portName);

            Helper.appendLogText("Orders - autoDiscoverPrinters() - SearchTask() - onPostExecute() " + "- " + "mPortList.size -> " + mPortList.size() + " - portName/printerType -> " + portName);
            // An empty result leaves the earlier list in place, so a search that finds nothing
            // does not clear printers found before.
            if (mPortList.size() > 0) {
                // Any prefix other than "TCP:" or "USB:" is ignored. The counter is still bumped.
                switch (portName) {
                    case "TCP:":
                        // The field now points at the task's own list; nothing is copied.
                        wifiList = mPortList;
                        Helper.appendLogText("Orders - autoDiscoverPrinters() - SearchTask() - onPostExecute() - " + "Count of \"TCP/ETHERNET/WIFI\" printer(s) found -> " + wifiList.size());
                        break;
                    case "USB:":
                        usbList = mPortList;
                        Helper.appendLogText("Orders - autoDiscoverPrinters() - SearchTask() - onPostExecute() - " + "Count of \"USB\" printer(s) found -> " + usbList.size());
                        break;
                }

            }

            // Both printer types have been searched once the count is even.
            if (count%2 == 0) {
                PrinterSettingModel printer1Settings = null;
                // Printer 1 settings are stored per brand. Null means no printer 1 is attached,
                // and its checks are skipped.
                printer1Settings = printSettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId());
                if (printer1Settings != null) {
                    Helper.appendLogText("Orders - autoDiscoverPrinters() - SearchTask() - onPostExecute() - " + "Existing printer 1 settings found.");
                    try {
                        // Any value other than "epson" is treated as a Star printer. Epson
                        // printers get no status check here.
                        if (!printer1Settings.getPREF_KEY_PRINTER_SETTINGS_JSON().equals("epson")) { //If printer is Star Printer
                            // This local variable hides the activity's settings field for the rest
                            // of the block.
                            PrinterSettings settings = printer1Settings.getPrinterSettings();
                            // The TCP and USB tests are independent. A port name containing
                            // neither gets no status message.
                            if (settings.getPortName().contains("TCP")) {
                                Helper.appendLogText("Orders - autoDiscoverPrinters() - SearchTask() - onPostExecute() - " + "Existing printer 1 settings found \n Case \"TCP/ETHERNET/WIFI\" printer(s)");
                                if (!wifiList.isEmpty()) {
                                    String macAddress;
                                    boolean printerFound = false;
                                    for (int i = 0; i < wifiList.size(); i++) {
                                        macAddress = settings.getMacAddress();
                                        // Both MAC addresses are trimmed before comparison, so
                                        // surrounding whitespace does not block a match.
                                        if (macAddress.trim().equals(wifiList.get(i).getMacAddress().trim())) {
                                            printerFound = true;
                                            Helper.appendLogText("Orders - autoDiscoverPrinters() - SearchTask() - onPostExecute() - " + "\nExisting attached \"TCP/ETHERNET/WIFI\" printer MacAddress is matched with one of the discovered \"TCP/ETHERNET/WIFI\" printer.");
                                            // The slot number is set before registerPrinter runs
                                            // so the match is recorded against printer 1.
                                            printerNumber = 1;
                                            registerPrinter(wifiList.get(i));
                                            Helper.appendLogText("Orders - autoDiscoverPrinters() - SearchTask() - onPostExecute() - " + "MacAddress match found \nExisting attached \"TCP/ETHERNET/WIFI\" printer settings being updated with matched/discovered \"TCP/ETHERNET/WIFI\" printer.");
                                            // Settings are read again after registerPrinter so the
                                            // status check uses what is now stored. If that read
                                            // returns null, the check still goes ahead with the
                                            // settings loaded before registration.
                                            if (printSettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId()) != null) {
                                                settings = printSettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId()).getPrinterSettings();
                                                Helper.appendLogText("Orders - autoDiscoverPrinters() - SearchTask() - onPostExecute() - " + "MacAddress match found \nRetrieving the newly updated settings for printer 1 to check the status.");
                                            } else {
                                                showSnackBar("Unknown Error. Please Reattach Printer.", R.color.redColor);
                                                Helper.appendLogText("Orders - autoDiscoverPrinters() - SearchTask() - onPostExecute() - " + "MacAddress match found \nUNABLE to Retrieve the newly updated settings for printer 1 - Unknown Error.");
                                            }
                                            StarIOPort port1 = null;
                                            try {
                                                // Opens the Star port with a 3000 ms timeout.
                                                port1 = StarIOPort.getPort(settings.getPortName(), settings.getPortSettings(), 3000);
                                                StarPrinterStatus statusReceived = port1.retreiveStatus();
                                                Helper.appendLogText("Orders - autoDiscoverPrinters() - SearchTask() - onPostExecute() - " + "\nChecking the attached \"TCP/ETHERNET/WIFI\" printer ONLINE/OFFLINE status");
                                                // Only the first condition that holds is reported,
                                                // in this order: offline, paper empty, cover open.
                                                if (statusReceived.offline) {
                                                    Helper.appendLogText("Orders - autoDiscoverPrinters() - SearchTask() - onPostExecute() - " + "\nAttached \"TCP/ETHERNET/WIFI\" printer is OFFLINE");
                                                    showSnackBar(settings.getModelName() + " is offline.", R.color.redColor);
                                                } else if (statusReceived.receiptPaperEmpty) {
                                                    Helper.appendLogText("Orders - autoDiscoverPrinters() - SearchTask() - onPostExecute() - " + "\nAttached \"TCP/ETHERNET/WIFI\" printer receipt roll is empty.");
                                                    showSnackBar("Printer receipt is empty.", R.color.redColor);
                                                } else if (statusReceived.coverOpen) {
                                                    Helper.appendLogText("Orders - autoDiscoverPrinters() - SearchTask() - onPostExecute() - " + "\nAttached \"TCP/ETHERNET/WIFI\" Printer cover/lid is open.");
                                                    showSnackBar("Printer cover is open.", R.color.redColor);
                                                } else {
                                                    Helper.appendLogText("Orders - autoDiscoverPrinters() - SearchTask() - onPostExecute() - " + "\nAttached \"TCP/ETHERNET/WIFI\" printer is ******SUCCESSFULLY CONNECTED******.");
                                                    showSnackBar(settings.getModelName() + " Connected.", R.color.green);
                                                }
                                            } catch (StarIOPortException e) {
                                                Helper.appendLogText("Orders - autoDiscoverPrinters() - SearchTask() - onPostExecute() - " + "\ncatch (StarIOPortException e) - Exception " + Helper.getStackTrace(e));
                                                e.printStackTrace();
                                                showSnackBar(e.getMessage(), R.color.redColor);
                                            } finally {
                                                Helper.releaseStarPort(port1);
                                            }
                                        } else if (!printerFound && i == wifiList.size() - 1) {
                                            Helper.appendLogText("Orders - autoDiscoverPrinters() - SearchTask() - onPostExecute() - " + "\nExisting attached \"TCP/ETHERNET/WIFI\" printer MacAddress is NOT matched with any of the discovered \"TCP/ETHERNET/WIFI\" printer.");
                                            showSnackBar(settings.getModelName() + " is offline.", R.color.redColor);
                                        }
                                    }
                                } else {
                                    Helper.appendLogText("Orders - autoDiscoverPrinters() - SearchTask() - onPostExecute() - " + "Existing printer 1 settings found - Case \"TCP/ETHERNET/WIFI\" printer(s) discovered printers list empty.");
                                    showSnackBar(settings.getModelName() + " is offline.", R.color.redColor);
                                }
                            }
                            if (settings.getPortName().contains("USB")) {
                                Helper.appendLogText("Orders - autoDiscoverPrinters() - SearchTask() - onPostExecute() - " + "Existing printer 1 settings found \n Case \"USB\" printer(s)");
                                Helper.appendLogText("Orders - autoDiscoverPrinters() - SearchTask() - onPostExecute() - " + "\nChecking the attached \"USB\" printer ONLINE/OFFLINE status");
                                String portDetail = Helper.checkPrinterStatus(settings, Order.this);
                                // The colour is green only when the status text contains
                                // "Connected". Note that this queries the printer status a second
                                // time.
                                int portColor = Helper.checkPrinterStatus(settings, Order.this).contains("Connected") ? R.color.green : R.color.redColor;
                                showSnackBar(portDetail, portColor);
                            }
                        }
                    } catch (Exception e) {
                        Helper.appendLogText("Orders - autoDiscoverPrinters() - SearchTask() - onPostExecute() - " + "Existing printer 1 settings found - Exception " + Helper.getStackTrace(e));
                        e.printStackTrace();
                    }
                }

                // Printer 2 follows the same steps as printer 1, using its own local table and
                // slot number 2.
                PrinterSettingModel printer2Settings = null;
                // Printer 2 settings come from a separate table, also keyed by brand. Null skips
                // printer 2.
                printer2Settings = print2SettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId());
                if (printer2Settings != null) {
                    Helper.appendLogText("Orders - autoDiscoverPrinters() - SearchTask() - onPostExecute() - " + "Existing printer 2 settings found.");
                    try {
                        if (!printer2Settings.getPREF_KEY_PRINTER_SETTINGS_JSON().equals("epson")) { //If printer is Star Printer
                            PrinterSettings settings = printer2Settings.getPrinterSettings();
                            if (settings.getPortName().contains("TCP")) {
                                Helper.appendLogText("Orders - autoDiscoverPrinters() - SearchTask() - onPostExecute() - " + "Existing printer 2 settings found \n Case \"TCP/ETHERNET/WIFI\" printer(s)");
                                if (!wifiList.isEmpty()) {
                                    String macAddress;
                                    boolean printerFound = false;
                                    for (int i = 0; i < wifiList.size(); i++) {
                                        macAddress = settings.getMacAddress();
                                        if (macAddress.trim().equals(wifiList.get(i).getMacAddress().trim())) {
                                            printerFound = true;
                                            Helper.appendLogText("Orders - autoDiscoverPrinters() - SearchTask() - onPostExecute() - " + "\nExisting attached \"TCP/ETHERNET/WIFI\" printer MacAddress is matched with one of the discovered \"TCP/ETHERNET/WIFI\" printer.");
                                            // The slot number is set before registerPrinter runs
                                            // so the match is recorded against printer 2.
                                            printerNumber = 2;
                                            registerPrinter(wifiList.get(i));
                                            Helper.appendLogText("Orders - autoDiscoverPrinters() - SearchTask() - onPostExecute() - " + "MacAddress match found \nExisting attached \"TCP/ETHERNET/WIFI\" printer settings being updated with matched/discovered \"TCP/ETHERNET/WIFI\" printer.");
                                            if (print2SettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId()) != null) {
                                                settings = print2SettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId()).getPrinterSettings();
                                                Helper.appendLogText("Orders - autoDiscoverPrinters() - SearchTask() - onPostExecute() - " + "MacAddress match found \nRetrieving the newly updated settings for printer 1 to check the status.");
                                            } else {
                                                showSnackBar("Unknown Error. Please Reattach Printer.", R.color.redColor);
                                                Helper.appendLogText("Orders - autoDiscoverPrinters() - SearchTask() - onPostExecute() - " + "MacAddress match found \nUNABLE to Retrieve the newly updated settings for printer 1 - Unknown Error.");
                                            }
                                            StarIOPort port2 = null;
                                            try {
                                                port2 = StarIOPort.getPort(settings.getPortName(), settings.getPortSettings(), 3000);
                                                StarPrinterStatus statusReceived = port2.retreiveStatus();
                                                Helper.appendLogText("Orders - autoDiscoverPrinters() - SearchTask() - onPostExecute() - " + "\nChecking the attached \"TCP/ETHERNET/WIFI\" printer ONLINE/OFFLINE status");
                                                if (statusReceived.offline) {
                                                    Helper.appendLogText("Orders - autoDiscoverPrinters() - SearchTask() - onPostExecute() - " + "\nAttached \"TCP/ETHERNET/WIFI\" printer is OFFLINE");
                                                    showSnackBar(settings.getModelName() + " is offline.", R.color.redColor);
                                                } else if (statusReceived.receiptPaperEmpty) {
                                                    Helper.appendLogText("Orders - autoDiscoverPrinters() - SearchTask() - onPostExecute() - " + "\nAttached \"TCP/ETHERNET/WIFI\" printer receipt roll is empty.");
                                                    showSnackBar("Printer receipt is empty.", R.color.redColor);
                                                } else if (statusReceived.coverOpen) {
                                                    Helper.appendLogText("Orders - autoDiscoverPrinters() - SearchTask() - onPostExecute() - " + "\nAttached \"TCP/ETHERNET/WIFI\" Printer cover/lid is open.");
                                                    showSnackBar("Printer cover is open.", R.color.redColor);
                                                } else {
                                                    Helper.appendLogText("Orders - autoDiscoverPrinters() - SearchTask() - onPostExecute() - " + "\nAttached \"TCP/ETHERNET/WIFI\" printer is ******SUCCESSFULLY CONNECTED******.");
                                                    showSnackBar(settings.getModelName() + " Connected.", R.color.green);
                                                }
                                            } catch (StarIOPortException e) {
                                                Helper.appendLogText("Orders - autoDiscoverPrinters() - SearchTask() - onPostExecute() - " + "\ncatch (StarIOPortException e) - Exception " + Helper.getStackTrace(e));
                                                e.printStackTrace();
                                                showSnackBar(e.getMessage(), R.color.redColor);
                                            } finally {
                                                Helper.releaseStarPort(port2);
                                            }
                                        } else if (!printerFound && i == wifiList.size() - 1) {
                                            Helper.appendLogText("Orders - autoDiscoverPrinters() - SearchTask() - onPostExecute() - " + "\nExisting attached \"TCP/ETHERNET/WIFI\" printer MacAddress is NOT matched with any of the discovered \"TCP/ETHERNET/WIFI\" printer.");
                                            showSnackBar(settings.getModelName() + " is offline.", R.color.redColor);
                                        }
                                    }
                                } else {
                                    Helper.appendLogText("Orders - autoDiscoverPrinters() - SearchTask() - onPostExecute() - " + "Existing printer 1 settings found - Case \"TCP/ETHERNET/WIFI\" printer(s) discovered printers list empty.");
                                    showSnackBar(settings.getModelName() + " is offline.", R.color.redColor);
                                }
                            }
                            if (settings.getPortName().contains("USB")) {
                                Helper.appendLogText("Orders - autoDiscoverPrinters() - SearchTask() - onPostExecute() - " + "Existing printer 1 settings found \n Case \"USB\" printer(s)");
                                Helper.appendLogText("Orders - autoDiscoverPrinters() - SearchTask() - onPostExecute() - " + "\nChecking the attached \"USB\" printer ONLINE/OFFLINE status");
                                String portDetail = Helper.checkPrinterStatus(settings, Order.this);
                                // The colour is green only when the status text contains
                                // "Connected". Note that this queries the printer status a second
                                // time.
                                int portColor = Helper.checkPrinterStatus(settings, Order.this).contains("Connected") ? R.color.green : R.color.redColor;
                                showSnackBar(portDetail, portColor);
                            }
                        }
                    } catch (Exception e) {
                        Helper.appendLogText("Orders - autoDiscoverPrinters() - SearchTask() - onPostExecute() - " + "Existing printer 2 settings found - Exception " + Helper.getStackTrace(e));
                        e.printStackTrace();
                    }
                }
                // Resetting the counter lets the next pair of searches trigger the checks again.
                count = 0;
            }
        }

    }

    private class SearchTask extends AsyncTask<String, Void, String> {
        private List<PortInfo> mPortList;

        SearchTask() {
        }

        @Override
        protected String doInBackground(String... params) {
            Log.wtf("doInBackground  ->  ", params[0] + " count -> " + count);
            try {
                mPortList = StarIOPort.searchPrinter(params[0], getApplicationContext());
            } catch (StarIOPortException e) {
                // A failed search is treated like an empty result, so onPostExecute can always
                // call size() on mPortList.
                mPortList = new ArrayList<>();
            }
            // The port prefix is passed through so onPostExecute knows which list the results
            // belong to.
            return params[0];
        }

        @Override
        protected void onPostExecute(String portName) {
            try {
                // count is shared by every SearchTask and only changes here, on the UI thread.
                count++;
                Log.wtf("onPostExecute -> mPortList.size ->  ", mPortList.size() + " count -> " + count);
                Log.wtf("onPostExecute -> portName ->  ", portName);
                // Sort the found ports by interface type.
                if (mPortList.size() > 0) {
                    showPrinterList = true;
                    // A printer was found: keep its list and set the flag.
                    switch (portName) {
                        case "BT:":
                            // Each list is replaced, not merged, so a repeated search of the same
                            // prefix overwrites earlier results.
                            blueToothList = mPortList;
                            break;
                        case "TCP:":
                            wifiList = mPortList;
                            break;
                        case "USB:":
                            usbList = mPortList;
                            break;
                    }
                    // Nothing shown resets this flag, so once any printer is found, later empty
                    // searches show no toast.
                    isCableSet = true;

                } else if (!isCableSet) {
                    isCableSet = false;
                    if (count % 3 == 0) {
                        // Every third search finished without finding a printer.
                        Toast.makeText(getApplicationContext(), "Cannot find any printer.", Toast.LENGTH_LONG).show();
                    }
                }
                // Offer the printer list after every third finished search.
                if (count % 3 == 0) {

                    if (showPrinterList) {
                        // All three lists are passed, including empty ones for interfaces that
                        // found nothing.
                        showPrinterListPopup(wifiList, usbList, blueToothList);
                    }
                    showPrinterList = false;
                    wifiList = new ArrayList<>();
                    usbList = new ArrayList<>();
                    blueToothList = new ArrayList<>();
                    // The dialog is dismissed when the third search of the round finishes.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.wtf("Order -> SearchTask -> onPostExecute -> ExceptionMessage -> ", e.getMessage());
            }
        }
    }



}
