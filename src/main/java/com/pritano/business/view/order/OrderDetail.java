package com.pritano.business.view.order;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.StrictMode;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.directions.route.RoutingListener;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.pritano.business.DatabaseHandler.PrintOrderLocalDB;
import com.pritano.business.DatabaseHandler.PrintSettingLocalDB;
import com.pritano.business.DatabaseHandler.PrintSettingTwoLocDb;
import com.pritano.business.R;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderTablesAdapter;
import com.pritano.business.adaptors.order.OrderDetailAdapter;
import com.pritano.business.controller.GlobalClass;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Beep;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.OrderItemReceiptModel;
import com.pritano.business.model.OrderModels.OrderDataModel;
import com.pritano.business.model.OrderModels.OrderDeliveryGoogleMap;
import com.pritano.business.model.OrderReceiptModel;
import com.pritano.business.model.TableModels.TableModel;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;
import com.starmicronics.stario.PortInfo;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
 * Screen showing the details of a single order.
 */
public class OrderDetail extends MainDrawerActivity implements OrderDetailAdapter.IOrderDetailListener, OnMapReadyCallback, CreateOrderTablesAdapter.TablesListener, RoutingListener {

    private OrderDataModel orderDetailMapper;
    /**
     * getClass() gives the runtime class, so a subclass would report its own name here and to
     * SessionManager.
     */
    final String className = this.getClass().getSimpleName();
    public static String orderDetailJsonString = "";
    private OrderDeliveryGoogleMap orderDeliveryGoogleMap;
    private HashMap<String, String> merchantSession;
    private RelativeLayout tableAllocationTab, tableReAllocationTab;

    private TextView orderIdTv;
    private TextView customerNameTv, customerNumberTv;
    private TextView deliveryTypeTv, deliveryScheduleTv, orderTime, orderPaymentType,
            postCodeTv, accountNoTv, sourceTv, customerEmailTv,
            discountLabelTv, subTotalTextView, deliveryAddressTv, usedPromoNameTextView, itemsTotalTextView,
            refundTextView, bookingTotalTextView, promoTotalTextView, total, ipAddressTv, restaurantNameTv;
    private TextView customerNotesTv, noOrders;
    private RecyclerView orderProductRecyclerView, orderRecipeRecyclerView;
    ProgressBar ordersProgressBar;
    private ProgressBar printProgressBar;
    private int orderCount = 0, bookingId = 0, guestCount = 0;
    private ImageView printBtn, dineInTabImageView, toggleBtn, addTimeImg, firstOrderLabel;
    private String tag;
    private TextView totalTextView, tipAmountTextView, carrierBagChargeTextView, vatAmountTextView, cupAmountTextView;
    private TextView voucherTotalTextView, serviceTotalTextView, postagePackingTotalTextView, fixedVatAmountTextView;
    private TextView fixedVatAmountLabel, giftTotalLabelTextView, giftTotalTextView, tablesTextView, tablesDoneButton;
    private TextView discountTotalTextView, selectedTablesTV, amendOrderBtn, archiveOrderButton;
    private TextView clearSelectedTablesBtn, orderCountCounterTextView;
    private ImageView customerEmailIcon;
    private Chronometer chronometer;
    private int orderId;
    private String OrderDeliveryTime;
    private String customerAddressDescription, customerNotes, orderDeliveryAddress, orderDeliverySchedule, orderPlaceTime,
            paymentDeliveryType, paymentType, postcode;
    private LinearLayout totalMainLayout, tipAmountMainLayout, carrierBagChargeMainLayout, bookingMainLayout, promoTotalMainLayout;
    private LinearLayout vatAmountMainLayout, cupAmountMainLayout, serviceTotalMainLayout, customerOrderCountMainlayout;
    private LinearLayout voucherMainLayout, refundMainLayout, customerNotesMainLayout, ipAddressLayout;
    private LinearLayout postageAndPackagingTotalMainLayout, fixedVatAmountMainLayout, giftTotalMainLayout, discountTotalMainLayout;
    private LinearLayout subTotalMainLayout, itemsTotalMainLayout;
    private TextView processBtn, reverseToProcessingBtn, rejectOrderBtn, cardButton, refundBtn, remainingTimeTV, splitBillButton;
    private SessionManager session;
    private NetworkManager networkManager;
    private ProgressDialog mProgressDialog;
    private ImageView backButton;
    private boolean isBusinessCheckout;
    /**
     * These flags are copied from Order's static fields once, when this activity is constructed.
     * Changes made to Order later do not reach an instance that already exists.
     */
    private boolean isRejectPaidOrders = Order.isRejectPaidOrders, isPrintBusinessPhone = Order.isPrintBusinessPhone,
            isPrintVatNum = Order.isPrintVatNum, isReceiptTopClipperSpace = Order.isReceiptTopClipperSpace, isOrderAsap = false,
            isPrintOrderItemsTotal = Order.isPrintOrderItemsTotal, isPrintOrderSubTotal = Order.isPrintOrderSubTotal,
            isPrintCarrierBagCharges = Order.isPrintCarrierBagCharges, isPrintOrderTip = Order.isPrintOrderTip,
            showUpdateTimeOnSlot = Order.showUpdateTimeOnSlot, isGuest = false;
    /**
     * Copied from Order at construction, like the print flags above.
     */
    private String brandVatNumber = Order.brandVatNumber;
    private int numberOfCopies = Order.numberOfCopies, numberOfKitchenCopies = Order.numberOfKitchenCopies;
    private boolean isAutoPrint = Order.isAutoPrint, isPrintOrderStatus = Order.isPrintOrderStatus,
            isPrintCheckboxesWithItems = Order.isPrintCheckboxesWithItems, isPrintKitchenReceipt = Order.isPrintKitchenReceipt;
    /**
     * Copied once at construction; later changes to Order's values are not seen here.
     */
    private int printTextIncrementValue = Order.printTextIncrementValue, kitchenPrintTextIncrementValue = Order.kitchenPrintTextIncrementValue;
    private double totalPrice = 0.0, giftTotalAmount = 0.0, postageAndPackagingTotal = 0.0, tipAmount = 0.0, carrierBagCharges = 0.0;
    private double vatAmount = 0.0, fixedVatAmount = 0.0, fixedVatPercentage = 0.0, serviceChargesTotal = 0.0, cupAmount = 0.0;
    private double discountAmountTotal = 0.0, promoDiscountTotal = 0.0, customerLoyaltyPoints = 0.0, customerWalletBalance = 0.0;
    private double itemTotal = 0.0, subTotal = 0.0, voucherAmount = 0.0, bookingAmount = 0.0;
    private String usedPromoName = "", discountPercentageLabel = "";
    private String customerEmail = null, customerContact = null, customerName = null, customerNameToShow = null, customerAddress = null;
    private String account = "", restaurant = "", giftAmountLabel = "";
    private List<String> tabsNamesList = new ArrayList<>();
    private List<OrderItemReceiptModel> orderItemReceiptModels = new ArrayList<>();
    private OrderReceiptModel orderReceiptModel = new OrderReceiptModel();
    private List<PortInfo> wifiList = new ArrayList<>();
    private List<PortInfo> blueToothList = new ArrayList<>();
    private List<PortInfo> usbList = new ArrayList<>();
    private int previousOrderCount = 0;
    private CreateOrderTablesAdapter tableAdapter;
    private RecyclerView tablesRecyclerView;
    private PopupWindow tablesPopup, splitPaymentPopup, refundPopup, tablesReAllocationPopup, oldSplitPaymentPopup;
    private PrintOrderLocalDB printOrderLocalDB;
    private PrintSettingLocalDB printSettingLocalDB;
    private PrintSettingTwoLocDb print2SettingLocalDB;
    private String dineInBtnImage = "https://cdn.example/images/business/order/dinein.png";
    private String tableFinalString = "";
    private String tableOrderDeliveryDateAndTime = "";
    private String currentPaymentTab = "";
    private ArrayList<TableModel> selectedTablesList = new ArrayList<>();
    private ArrayList<TableModel> tableModelArrayList = new ArrayList<>();
    private TextView splitPaymentBtn;
    private double eposCardAmount = 0.0, onlineCardAmount = 0.0, eposCashAmount = 0.0, onlineCashAmount = 0.0;
    private double refundAmount = 0.0, tipAmountFromSplitPopup = 0.0;
    private boolean isCardOverCounter = false;
    private boolean isFullRefund, isPartialRefund;
    private boolean isFullyRefund = true;
    private int finalAddTimeMinutes = 0;
    private int count = 0, printerNumber = 0;
    private double cashAmount = 0.0, cardAmount = 0.0;
    private TextView mapShowBtn;
    private GoogleMap mMap;
    private BitmapDescriptor descriptorSourceImage;
    private BitmapDescriptor descriptorDestImage;
    protected LatLng source = null;
    protected String destination = null;
    private List<Polyline> polylines = null;
    private CountDownTimer updateTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Helper.appendLogText("OrderDetail Activity Started.");
        session = new SessionManager(getApplicationContext(), className);
        merchantSession = session.getUserInfo();

        onCreateDrawer(savedInstanceState, R.layout.order_detail);

        // Keeps the display awake only while this window is showing; the flag goes with the
        // window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        printSettingLocalDB = PrintSettingLocalDB.getInstance(getApplicationContext());
        print2SettingLocalDB = PrintSettingTwoLocDb.getInstance(getApplicationContext());
        printOrderLocalDB = PrintOrderLocalDB.getInstance(this);

        // This is a static field, so it outlives any one screen. Clearing it on every create drops
        // JSON left by an earlier order. Note it becomes null, not the "" it starts with, so
        // readers must handle null.
        orderDetailJsonString = null;

        // If any level of the settings chain is null, or reading it throws, tabsNamesList keeps
        // its empty initial list.
        try {
            if (((GlobalClass) getApplication()).getSettingsModel() != null) {
                if (((GlobalClass) getApplication()).getSettingsModel().getOrderSettings() != null) {
                    if (((GlobalClass) getApplication()).getSettingsModel().getOrderSettings().getMainTabs() != null) {
                        tabsNamesList = ((GlobalClass) getApplication()).getSettingsModel().getOrderSettings().getMainTabs();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // The tag is built from OrderDetail.class rather than className, so it names
            // OrderDetail even in a subclass.
            Log.wtf((OrderDetail.class.getSimpleName() + " -> onCreate -> "), "Exception while getting settings from GlobalClass");
        }


        // Runs after onCreateDrawer has been given the order_detail layout.
        initialization();

        // getStringExtra returns null when the extra is absent, and Integer.valueOf then throws
        // NumberFormatException. The launching intent must therefore carry "OrderId" as a String
        // of digits; an int extra under that key is not read here.
        orderId = Integer.valueOf(getIntent().getStringExtra("OrderId"));
        // May be null when the extra is absent. It is only logged here, where null prints as
        // "null".
        OrderDeliveryTime = getIntent().getStringExtra("OrderDeliveryTime");

        Helper.appendLogText("OrderDetail - Order# " + orderId);
        Helper.appendLogText("OrderDetail - Delivery Time - " + OrderDeliveryTime);

        // for network tasks
        if (Build.VERSION.SDK_INT > 9) {
            // permitAll lifts every thread-policy check for the calling thread, which is the main
            // thread here. The policy stays in force for that thread after this activity is gone.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        Helper.appendLogText("OrderDetail - onResume()");

        try {
            // The order alert is stopped on resume, pause, destroy and any touch. This means it
            // never keeps sounding while this screen is in use.
            Beep.stopOrdersBeep();
            // Nulled after stopping in every one of these handlers.
            Beep.mediaPlayer1 = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs on every resume, not only the first, so the order is fetched again each time the
        // screen returns to the front.
        getOrderDetail();

    }

    @Override
    protected void onPause() {
        super.onPause();

        Helper.appendLogText("OrderDetail - onPause()");

        // Same stop-and-null as in onResume, so the alert does not carry on while the screen is in
        // the background.
        try {
            Beep.stopOrdersBeep();
            Beep.mediaPlayer1 = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        Helper.appendLogText("OrderDetail - onDestroy()");

        // Runs after super.onDestroy(); any failure is printed and does not stop teardown.
        try {
            Beep.stopOrdersBeep();
            Beep.mediaPlayer1 = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();

        try {
            // Any touch on this screen silences the alert. Exceptions are swallowed so input
            // handling is never interrupted.
            Beep.stopOrdersBeep();
            Beep.mediaPlayer1 = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
