package com.pritano.business.view.order;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.StrictMode;
import android.os.SystemClock;
import android.text.Editable;
import android.text.Html;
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
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.directions.route.Route;
import com.directions.route.RouteException;
import com.directions.route.RoutingListener;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.pritano.business.DatabaseHandler.PrintOrderLocalDB;
import com.pritano.business.DatabaseHandler.PrintSettingLocalDB;
import com.pritano.business.DatabaseHandler.PrintSettingTwoLocDb;
import com.pritano.business.MapsDetail;
import com.pritano.business.R;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderTablesAdapter;
import com.pritano.business.adaptors.order.OrderDetailAdapter;
import com.pritano.business.controller.EmailCallBack;
import com.pritano.business.controller.GlobalClass;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.controller.VolleyCallback;
import com.pritano.business.helper.AbstractRoutingLocal;
import com.pritano.business.helper.Beep;
import com.pritano.business.helper.Helper;
import com.pritano.business.helper.RoutingLocal;
import com.pritano.business.model.CtegoryModelsNew.Category;
import com.pritano.business.model.EpsonPrintCommandModel;
import com.pritano.business.model.OrderConfigModels.OderConfig;
import com.pritano.business.model.OrderItemReceiptModel;
import com.pritano.business.model.OrderModels.OrderDataModel;
import com.pritano.business.model.OrderModels.OrderDelivery;
import com.pritano.business.model.OrderModels.OrderDeliveryGoogleMap;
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
import com.pritano.business.model.TableModels.ReservedTableModel;
import com.pritano.business.model.TableModels.TableModel;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.services.Email.EmailService;
import com.pritano.business.services.Printer.Communication;
import com.pritano.business.services.Printer.ModelCapability;
import com.pritano.business.services.Printer.MyEpsonManager;
import com.pritano.business.services.Printer.PrinterSettings;
import com.pritano.business.services.Printer.functions.PrinterFunctions;
import com.pritano.business.services.Printer.localizereceipts.ILocalizeKitchenReceipts;
import com.pritano.business.services.Printer.localizereceipts.ILocalizeReceipts;
import com.pritano.business.services.SMSService;
import com.pritano.business.view.Customer.CustomerDetailActivity;
import com.pritano.business.view.MainDrawerActivity;
import com.pritano.business.view.PhoneOrder.CreateOrder;
import com.pritano.business.view.PhoneOrder.PhoneOrderLanding;
import com.squareup.picasso.Picasso;
import com.starmicronics.stario.PortInfo;
import com.starmicronics.stario.StarIOPort;
import com.starmicronics.stario.StarIOPortException;
import com.starmicronics.starioextension.StarIoExt;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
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
    private int orderId = 0;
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
    private PopupWindow tablesPopup, splitPaymentPopup = null, refundPopup, tablesReAllocationPopup, oldSplitPaymentPopup;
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
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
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

    /**
     * Binds every view and click handler, and hides the optional total rows and buttons. The whole
     * body is one try block. If any step throws, the steps after it are skipped and the exception
     * is only logged.
     */
    private void initialization() {
        try {
            networkManager = NetworkManager.getInstance(this);
            customerOrderCountMainlayout = findViewById(R.id.idOrderDetailCustomerOrderCountMainLayout);
            orderCountCounterTextView = findViewById(R.id.idOrderDetailCustomerOrderCountCounterTextView);
            firstOrderLabel = findViewById(R.id.idOrderDetailCustomerOrderCountFirstOrderLabel);

            ordersProgressBar = findViewById(R.id.idOrderDetailProgressBar);
            // The progress bar is shown from the start, and the "no order" text is hidden.
            ordersProgressBar.setVisibility(View.VISIBLE);
            printProgressBar = findViewById(R.id.idOrderDetailPrintProgressBar);
            // This is the only lookup checked for null, so a layout without a print progress bar
            // does not throw here.
            if (printProgressBar != null) {
                printProgressBar.setVisibility(View.GONE);
            }

            noOrders = findViewById(R.id.idOrderDetailNoOrderDetail);
            noOrders.setVisibility(View.GONE);

            // "Tag" decides what the process button does when clicked.
            tag = getIntent().getStringExtra("Tag");
            LinearLayoutManager productVerticalLayoutManager = new LinearLayoutManager(OrderDetail.this, RecyclerView.VERTICAL, false);
            LinearLayoutManager recipeVerticalLayoutManager = new LinearLayoutManager(OrderDetail.this, RecyclerView.VERTICAL, false);
            LinearLayoutManager supplimentVerticalLayoutManager = new LinearLayoutManager(OrderDetail.this, RecyclerView.VERTICAL, false);
            orderProductRecyclerView = findViewById(R.id.idOrderDetailProductRecyclerView);
            orderProductRecyclerView.setLayoutManager(productVerticalLayoutManager);
            orderRecipeRecyclerView = findViewById(R.id.idOrderDetailRecipeRecyclerView);
            orderRecipeRecyclerView.setLayoutManager(recipeVerticalLayoutManager);

            totalMainLayout = findViewById(R.id.idOrderDetailFinalTotalMainLayout);
            total = findViewById(R.id.idOrderDetailTotal);
            totalTextView = findViewById(R.id.idOrderDetailTotalTextView);

            itemsTotalMainLayout = findViewById(R.id.idOrderDetailItemsTotalMainLayout);
            // Each charge, discount and refund row starts hidden.
            itemsTotalMainLayout.setVisibility(View.GONE);
            voucherMainLayout = findViewById(R.id.idOrderDetailVoucherTotalMainLayout);
            voucherMainLayout.setVisibility(View.GONE);
            bookingMainLayout = findViewById(R.id.idOrderDetailBookingTotalMainLayout);
            bookingMainLayout.setVisibility(View.GONE);
            serviceTotalMainLayout = findViewById(R.id.idOrderDetailServiceTotalMainLayout);
            serviceTotalMainLayout.setVisibility(View.GONE);
            cupAmountMainLayout = findViewById(R.id.idOrderDetailCupAmountMainLayout);
            cupAmountMainLayout.setVisibility(View.GONE);
            postageAndPackagingTotalMainLayout = findViewById(R.id.idOrderDetailPostagePackingTotalMainLayout);
            postageAndPackagingTotalMainLayout.setVisibility(View.GONE);
            tipAmountMainLayout = findViewById(R.id.idOrderDetailTipAmountMainLayout);
            tipAmountMainLayout.setVisibility(View.GONE);
            carrierBagChargeMainLayout = findViewById(R.id.idOrderDetailCarrierBagChargeMainLayout);
            carrierBagChargeMainLayout.setVisibility(View.GONE);
            vatAmountMainLayout = findViewById(R.id.idOrderDetailVatAmountMainLayout);
            vatAmountMainLayout.setVisibility(View.GONE);
            fixedVatAmountMainLayout = findViewById(R.id.idOrderDetailFixedVatAmountMainLayout);
            fixedVatAmountMainLayout.setVisibility(View.GONE);
            subTotalMainLayout = findViewById(R.id.idOrderDetailSubTotalTotalMainLayout);
            subTotalMainLayout.setVisibility(View.GONE);
            giftTotalMainLayout = findViewById(R.id.idOrderDetailGiftTotalMainLayout);
            giftTotalMainLayout.setVisibility(View.GONE);
            promoTotalMainLayout = findViewById(R.id.idOrderDetailPromoTotalMainLayout);
            promoTotalMainLayout.setVisibility(View.GONE);
            discountTotalMainLayout = findViewById(R.id.idOrderDetailDiscountTotalMainLayout);
            discountTotalMainLayout.setVisibility(View.GONE);
            refundMainLayout = findViewById(R.id.idOrderDetailRefundMainLayout);
            refundMainLayout.setVisibility(View.GONE);
            refundTextView = findViewById(R.id.idOrderDetailRefund);

            itemsTotalTextView = findViewById(R.id.idOrderDetailItemsAmount);
            voucherTotalTextView = findViewById(R.id.idOrderDetailVoucherAmount);
            bookingTotalTextView = findViewById(R.id.idOrderDetailBookingAmount);
            serviceTotalTextView = findViewById(R.id.idOrderDetailServiceAmount);
            cupAmountTextView = findViewById(R.id.idOrderDetailCupAmount);
            postagePackingTotalTextView = findViewById(R.id.idOrderDetailPostagePackingAmount);
            tipAmountTextView = findViewById(R.id.idOrderDetailTipAmount);
            carrierBagChargeTextView = findViewById(R.id.idOrderDetailCarrierBagCharge);
            vatAmountTextView = findViewById(R.id.idOrderDetailVatAmount);
            fixedVatAmountLabel = findViewById(R.id.idOrderDetailFixedVatAmountLabel);
            fixedVatAmountTextView = findViewById(R.id.idOrderDetailFixedVatAmount);
            subTotalTextView = findViewById(R.id.idOrderDetailSubTotalAmount);
            giftTotalLabelTextView = findViewById(R.id.idOrderDetailGiftAmountLabel);
            giftTotalTextView = findViewById(R.id.idOrderDetailGiftAmount);
            promoTotalTextView = findViewById(R.id.idOrderDetailPromoAmount);
            usedPromoNameTextView = findViewById(R.id.idOrderDetailPromoCode);
            discountTotalTextView = findViewById(R.id.idOrderDetailDiscountAmount);


            backButton = findViewById(R.id.idOrderDetailBackBtn);

            cardButton = findViewById(R.id.idOrderDetailCardBtn);
            cardButton.setVisibility(View.GONE);

            splitPaymentBtn = findViewById(R.id.idOrderDetailPaymentBtn);
            splitPaymentBtn.setVisibility(View.GONE);

            remainingTimeTV = findViewById(R.id.idOrdersRemainingTimeTV);
            chronometer = findViewById(R.id.idOrdersPassedTimeChronoMeter);
            sourceTv = findViewById(R.id.idOrderDetailSourceText);
            restaurantNameTv = findViewById(R.id.idOrderDetailRestaurantText);
            accountNoTv = findViewById(R.id.idOrderDetailAccountText);
            discountLabelTv = findViewById(R.id.idOrderDetailDiscountLabel);
            mapShowBtn = findViewById(R.id.orderDetailMapShowBtn);
            tablesTextView = findViewById(R.id.idOrderDetailTables);
            tablesTextView.setVisibility(View.GONE);
            tableAllocationTab = findViewById(R.id.idCreateOrderAssignTableButton);
            dineInTabImageView = findViewById(R.id.idCreateOrderAssignTableButtonImage);
            tableReAllocationTab = findViewById(R.id.idCreateOrderReAssignTableButton);
            tableReAllocationTab.setVisibility(View.GONE);

            // This has its own try block, so a failed image load cannot skip the rest of
            // initialization.
            try {
                Picasso.with(this).load(dineInBtnImage)
                        .placeholder(R.drawable.img_loading_icon)
                        .error(R.drawable.img_error_icon)
                        .into(dineInTabImageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            backButton.setOnClickListener(view -> {
                Helper.appendLogText("OrderDetail - Device Back Button Clicked.");
                finish();
            });

            processBtn = findViewById(R.id.idOrderDetailProcessBtn);
            splitBillButton = findViewById(R.id.idOrderDetailSplitBillBtn);
            splitBillButton.setVisibility(View.GONE);
            // A disabled button ignores clicks. No status update can come from the process, card
            // or print buttons until each one is enabled again.
            processBtn.setEnabled(false);

            // The current list tag sets the next status. Requested and Rejected go to Accepted,
            // Accepted and DineIn go to Completed, and Completed goes to Archived. Ready opens the
            // order's completion screen; any other tag makes the click do nothing. All of these updates are sent as "NOT_CARD".
            processBtn.setOnClickListener(view -> {
                if (tag.equals("Requested")) {
                    updateStatus("Accepted", paymentType, "NOT_CARD", false);
                    Helper.appendLogText("OrderDetail - Confirm Button Clicked");
                } else if (tag.equals("Accepted")) {
                    updateStatus("Completed", paymentType, "NOT_CARD", false);
                    Helper.appendLogText("OrderDetail - Complete Button Clicked");
                } else if (tag.equals("Rejected")) {
                    updateStatus("Accepted", paymentType, "NOT_CARD", false);
                    Helper.appendLogText("OrderDetail - Confirm Button Clicked");
                } else if (tag.equals("Completed")) {
                    updateStatus("Archived", paymentType, "NOT_CARD", false);
                    Helper.appendLogText("OrderDetail - Archive Button Clicked");
                } else if (tag.equals("DineIn")) {
                    updateStatus("Completed", paymentType, "NOT_CARD", false);
                    Helper.appendLogText("OrderDetail - Complete Button Clicked");
                } else if (tag.equals("Ready")) {
                    startActivity(new Intent(OrderDetail.this, OrderCompletion.class).putExtra("OrderId", String.valueOf(orderId)));
                }
            });

            cardButton.setEnabled(false);
            // The card button always completes the order with payment mode "CARD", whatever the
            // current tag is.
            cardButton.setOnClickListener(view -> {
                updateStatus("Completed", paymentType, "CARD", false);
                Helper.appendLogText("OrderDetail - Complete by CARD Button Clicked");
            });

            customerNameTv = findViewById(R.id.idOrderDetailCustomerName);
            customerEmailTv = findViewById(R.id.idOrderDetailCustomerEmail);
            customerEmailIcon = findViewById(R.id.idOrderDetailEmailBtn);
            customerEmailIcon.setVisibility(View.GONE);
            customerNumberTv = findViewById(R.id.idOrderDetailCustomerNumber);
            orderIdTv = findViewById(R.id.idOrderDetailOrderId);
            customerNotesTv = findViewById(R.id.idOrderDetailCustomerNotes);
            customerNotesMainLayout = findViewById(R.id.idOrderDetailCustomerNotesMainLayout);
            toggleBtn = findViewById(R.id.idToggleBtn);
            toggleBtn.setOnClickListener(view -> {
                openDrawerAnyWhere();
                Helper.appendLogText("OrderDetail - Side Menu Button Clicked");
            });
            deliveryTypeTv = findViewById(R.id.idOrderDetailDeliveryType);
            deliveryAddressTv = findViewById(R.id.idOrderDetailDeliveryAddress);
            deliveryScheduleTv = findViewById(R.id.idOrderDetailSchedule);
            orderTime = findViewById(R.id.idOrderDetailOrderTime);
            ipAddressLayout = findViewById(R.id.idOrderDetailOrderIpAddressLayout);
            ipAddressTv = findViewById(R.id.idOrderDetailOrderIpAddress);

            LinearLayout footerLayout = findViewById(R.id.idOrderDetailFooter);

            rejectOrderBtn = findViewById(R.id.idOrderDetailRejectOrderBtn);
            reverseToProcessingBtn = findViewById(R.id.idOrderDetailReverseToProcessing);
            rejectOrderBtn.setVisibility(View.GONE);
            reverseToProcessingBtn.setVisibility(View.GONE);

            addTimeImg = findViewById(R.id.idOrderDetailAddTimeImg);

            addTimeImg.setOnClickListener(view -> {
                // The list popup is used only when the session turns it on and the stored interval
                // string parses to a non-empty list. A null or empty list gives a toast and no
                // popup. With the setting off, the plain add-time popup is shown instead.
                if (session.getOrderDetailShowAddTimePopupWithList()) {
                    List<Integer> timeIntervalList = new Helper().stringToIntegerList(session.getOrderDetailAddTimePopupIntervalsListString());
                    if (timeIntervalList != null && !timeIntervalList.isEmpty()) {
                        showAddTimeListPopup();
                    } else {
                        Toast.makeText(this, "Couldn't get complete data, please try again.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    showAddTimePopup();
                }
                Helper.appendLogText("OrderDetail - Add Time Button Clicked");
            });

            // Reverse and reject both go through a confirmation dialog first, keyed "Update" and
            // "Reject". No status changes directly on click.
            reverseToProcessingBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showAlertDialogPopup("Update");
                    Helper.appendLogText("OrderDetail - Reverse Button Clicked");
                }
            });

            rejectOrderBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showAlertDialogPopup("Reject");
                    Helper.appendLogText("OrderDetail - Reject Button Clicked");
                }
            });

            printBtn = findViewById(R.id.idOrderDetailPrintBtn);
            printBtn.setEnabled(false);
            printBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The log line below runs after printReceipt returns, so it records the order
                    // id once printing has been started.
                    printReceipt();
                    Helper.appendLogText("OrderDetail - Print Button Clicked");
                    Helper.appendLogText("OrderDetail - order# " + orderId + "\nInitiating printReceipt() method now.");
                }
            });

            refundBtn = findViewById(R.id.idOrderDetailRefundBtn);
            refundBtn.setVisibility(View.GONE);
			
            amendOrderBtn = findViewById(R.id.idOrderDetailAmendOrder);
            amendOrderBtn.setVisibility(View.GONE);


        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("OrderDetail -> initialization -> ExceptionMessage -> ", e.getMessage());
        }
    }

    /**
     * The button is shown only when the caller enables it, the session allows split bills, and the
     * device is in landscape. In any other case it is hidden. The click listener is set again on
     * each enabled call.
     */
    private void enableSplitBill(boolean enable) {
        if (enable && session.getSplitBill() && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            splitBillButton.setVisibility(View.VISIBLE);
            splitBillButton.setOnClickListener(view -> {
                // Trimming and then removing spaces means a detail string of only whitespace
                // counts as empty. In that case the user gets a toast instead of the split screen.
                if (!orderDetailJsonString.trim().replace(" ", "").isEmpty()) {
                    // The order id is passed as a String extra, not as an int.
                    startActivity(new Intent(OrderDetail.this, OrderSplitByItemsActivity.class)
                            .putExtra("OrderId", String.valueOf(orderId))
                            .putExtra("OrderDeliveryTime", OrderDeliveryTime));
                } else {
                    Toast.makeText(this, "Unable to find order detail please refresh page and try again.", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            splitBillButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        try {

            mMap = googleMap;
            // Rotate, zoom, scroll and map type all come from session settings on each map load.
            // Nothing here hard-codes them.
            mMap.getUiSettings().setRotateGesturesEnabled(session.getGoogleMapsRotateEnabled());
            mMap.getUiSettings().setZoomGesturesEnabled(session.getGoogleMapsZoomEnabled());
            mMap.getUiSettings().setScrollGesturesEnabled(session.getGoogleMapsScrollEnabled());
            mMap.setMapType(Helper.getMapTypeHashMap(session.getGoogleMapsViewType()));

            try {

                // The destination icon is fetched only if the source icon decodes to a bitmap. An
                // IOException on either fetch, or a body that is no image, leaves the descriptors
                // still unset as they were, and the route is still requested below.
                URL url = new URL(session.getGoogleMapsSourceMarkerIcon());
                InputStream in = url.openConnection().getInputStream();
                Bitmap sourceImageBitmap = BitmapFactory.decodeStream(in);
                in.close();

                if (sourceImageBitmap != null) {

                    // Both marker icons are scaled to 65 x 65 pixels, whatever size they are
                    // downloaded at.
                    descriptorSourceImage = BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(sourceImageBitmap, 65, 65, true));

                    url = new URL(session.getGoogleMapsDestinationMarkerIcon());
                    in = url.openConnection().getInputStream();
                    Bitmap destinationImageBitmap = BitmapFactory.decodeStream(in);
                    in.close();

                    descriptorDestImage = BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(destinationImageBitmap, 65, 65, true));
                }

            } catch (IOException | RuntimeException e) {
                // Only logged. The route lookup below still runs, with whatever marker descriptors
                // already exist.
                Log.wtf("Marker Icon Image error", e);
            }

            source = getSourceLatLng();
            // The map-specific address is preferred. The plain delivery address is used only when
            // that one is empty.
            destination = orderDeliveryGoogleMap.getGoogleMapAddress().isEmpty() ? orderDeliveryAddress : orderDeliveryGoogleMap.getGoogleMapAddress();
            Findroutes(source, destination);
            Log.wtf("OrderDetail: Source Coordinates Sent to Findroutes------> ", source.toString());
            Log.wtf("OrderDetail: Customer Address Sent to Findroutes------> ", destination);
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("OrderDetail -> onMapReady -> ExceptionMessage -> ", e.getMessage());
        }

    }

    public void Findroutes(LatLng Start, String End) {
        try {
            // If either end is missing, a toast is shown and no route request is made.
            if (Start == null || End == null) {
                Toast.makeText(OrderDetail.this, "Unable to get location", Toast.LENGTH_LONG).show();
            } else {
                // Runs of spaces and commas collapse into one "+". For example "12 High St,
                // London" becomes "12+High+St+London", so the address can be passed as a single
                // waypoint string.
                String endStringFormatted = End.replaceAll("[ ,]+", "+");
                RoutingLocal routing;
                // The destination string goes first in waypoints and the start coordinate second.
                // Alternative routes and the API key both come from the session.
                routing = new RoutingLocal.Builder()
                        .travelMode(AbstractRoutingLocal.TravelMode.DRIVING)
                        .withListener(this).alternativeRoutes(session.getGoogleMapsAlternativeRouteEnabled())
                        .waypoints(endStringFormatted, Start)
                        .key(session.getGoogleMapsKey())
                        .build();
                // The result arrives through the RoutingListener callbacks on this activity, not
                // as a return value.
                routing.execute();

            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("OrderDetail -> Findroutes -> ExceptionMessage -> ", e.getMessage());
        }
    }

    @Override
    public void onRoutingFailure(RouteException e) {
        try {
            // Retries once with the stored Google Maps address. destination then equals it, so a
            // second failure for the same address falls to the else branch instead of looping.
            if (!orderDeliveryGoogleMap.getGoogleMapAddress().isEmpty()
                    && !orderDeliveryGoogleMap.getGoogleMapAddress().equals(destination)) {
                destination = orderDeliveryGoogleMap.getGoogleMapAddress();
                Findroutes(source, destination);
            } else {
                // No usable route: hide the embedded map. The button shows only when detail
                // redirection is enabled in the session.
                final View parentLayout = findViewById(android.R.id.content);
                Snackbar snackbar = Snackbar.make(parentLayout, "No route found for the given address", Snackbar.LENGTH_LONG);
                snackbar.show();
                FrameLayout orderDetailMapContainer = findViewById(R.id.orderDetailMapContainer);
                orderDetailMapContainer.setVisibility(View.GONE);
                mapShowBtn.setVisibility(session.getGoogleMapsDetailRedirectionEnabled() ? View.VISIBLE : View.GONE);
                mapShowBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent detailIntent = new Intent(OrderDetail.this, MapsDetail.class);
                        detailIntent.putExtra("source", source);
                        detailIntent.putExtra("OrderDeliveryId", orderDeliveryGoogleMap.getOrderDeliveryId());
                        startActivity(detailIntent);
                    }
                });
            }
        } catch (Exception exc) {
            // Any exception here, including a null address, is only logged, so the screen stays as
            // it was.
            exc.printStackTrace();
            Log.wtf("OrderDetail -> OnRoutingFailure", exc.getMessage());
        }
    }

    @Override
    public void onRoutingStart() {


    }

    @Override
    public void onRoutingSuccess(final ArrayList<Route> route, final int shortestRouteIndex) {

        try {
            //getting distance in miles
            double distanceKM = route.get(shortestRouteIndex).getDistanceValue() / 1609.34;
            //Checking whether distance is coming within the limit
            if (distanceKM > session.getGoogleMapsDistanceLimit()) {
                // Over the limit: hide the map but always show the button, whatever the
                // redirection setting.
                final View parentLayout = findViewById(android.R.id.content);
                Snackbar snackbar = Snackbar.make(parentLayout, "Distance Limit Exceeded", Snackbar.LENGTH_LONG);
                snackbar.show();
                FrameLayout orderDetailMapContainer = findViewById(R.id.orderDetailMapContainer);
                orderDetailMapContainer.setVisibility(View.GONE);
                mapShowBtn.setVisibility(View.VISIBLE);
                mapShowBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent detailIntent = new Intent(OrderDetail.this, MapsDetail.class);
                        detailIntent.putExtra("source", source);
                        detailIntent.putExtra("OrderDeliveryId", orderDeliveryGoogleMap.getOrderDeliveryId());
                        startActivity(detailIntent);
                    }
                });
            } else {
                // This looks up the button by id into a local variable; the mapShowBtn field is
                // not used in this branch.
                TextView mapShowBtn = findViewById(R.id.orderDetailMapShowBtn);
                mapShowBtn.setVisibility(View.GONE);
                if (polylines != null) {
                    polylines.clear();
                }
                PolylineOptions polyOptions = new PolylineOptions();
                LatLng polylineStartLatLng = null;
                LatLng polylineEndLatLng = null;


                // The list is rebuilt on every success and only ever holds the shortest route's
                // polyline.
                polylines = new ArrayList<>();
                //add route(s) to the map using polyline
                for (int i = 0; i < route.size(); i++) {
                    // Only the shortest route is drawn; the other routes are skipped.
                    if (i == shortestRouteIndex) {
                        polyOptions.color(getResources().getColor(R.color.colorPrimary));
                        polyOptions.width(12);
                        polyOptions.addAll(route.get(shortestRouteIndex).getPoints());
                        Polyline polyline = mMap.addPolyline(polyOptions);
                        // Markers go on the first and last points of the drawn line. An empty
                        // point list throws here, and the outer catch swallows it before any
                        // marker is added.
                        polylineStartLatLng = polyline.getPoints().get(0);
                        int k = polyline.getPoints().size();
                        polylineEndLatLng = polyline.getPoints().get(k - 1);
                        polylines.add(polyline);

                    }

                }

                //Add Marker on route starting position
                MarkerOptions startMarker = new MarkerOptions();
                startMarker.position(polylineStartLatLng);
                startMarker.title(session.getGoogleMapsSourceLabel());
                // Falls back to the default blue marker when no custom source icon is set.
                startMarker.icon(descriptorSourceImage != null ? descriptorSourceImage : BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE));
                mMap.addMarker(startMarker);

                //Add Marker on route ending position
                MarkerOptions endMarker = new MarkerOptions();
                endMarker.position(polylineEndLatLng);
                endMarker.title(session.getGoogleMapsDestinationLabel());
                endMarker.icon(descriptorDestImage != null || descriptorDestImage != null ? descriptorDestImage : BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
                mMap.addMarker(endMarker);
                // Fits the camera to the shortest route's bounds with 80 px padding.
                CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(route.get(shortestRouteIndex).getLatLgnBounds(), 80);
                mMap.moveCamera(cu);

                if (session.getGoogleMapsDetailRedirectionEnabled()) {
                    mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                        @Override
                        public void onMapClick(LatLng latLng) {
                            try {
                                // The whole route list is stored in the session as JSON. Only the
                                // index and delivery id go in the intent, so MapsDetail has to
                                // read the route back from the session.
                                Gson gson = new Gson();
                                String jsonElement = gson.toJson(route);
                                session.setMapRoute(jsonElement);
                                Log.wtf("OrderDetail: Maps Route Response Json", session.getMapRoute());
                                startActivity(new Intent(OrderDetail.this, MapsDetail.class)
                                        .putExtra("shortestRouteIndex", shortestRouteIndex)
                                        .putExtra("OrderDeliveryId", orderDeliveryGoogleMap.getOrderDeliveryId())
                                );
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.wtf("OrderDetail: Exception in onMapClick", e.getMessage());
                            }


                        }
                    });
                }
            }
        } catch (Exception e) {
            // Failures while drawing are logged and swallowed, and the map keeps whatever was
            // already added.
            e.printStackTrace();
            Log.wtf("OrderDetail -> onRoutingSucess", e.getMessage());
        }
    }

    @Override
    public void onRoutingCancelled() {

    }

    //saving the discovered printer's settings for the selected printer slot
    private void registerPrinter(PortInfo port) {
        try {
            String portName = "";
            int brand = session.getBrandId();
            int modelNumber = 2;
            portName = port.getPortName();
            // Any port whose name contains "USB" is stored under the single name "USB:".
            if (port.getPortName().contains("USB")) {
                portName = "USB:";
            }
            // The model number is fixed at 2, so port settings always come from that model's
            // capability entry.
            String portSettings = ModelCapability.getPortSettings(modelNumber);
            String macAddress = port.getMacAddress();
            String modelName = port.getModelName();
            com.pritano.business.services.Printer.PrinterSettings printerSettings = new com.pritano.business.services.Printer.PrinterSettings(modelNumber, portName, portSettings, macAddress, modelName, true, 576);
            // printerNumber picks the local store: 1 or 2 writes a slot, and any other value,
            // including the initial 0, saves nothing.
            PrinterSettingModel printerSettingModel = new PrinterSettingModel(brand, "pref_key_printer_settings_json", "pref_key_allreceipts_settings", 0, printerSettings);
            switch (printerNumber) {
                case 1:
                    // Upsert keyed by brand id, so each brand keeps at most one settings row per
                    // slot.
                    if (!printSettingLocalDB.checkExistingPrinterSettings(session.getBrandId())) {
                        printSettingLocalDB.addPrinterSettings(printerSettingModel);
                    } else {
                        printSettingLocalDB.updatePrinterSettings(session.getBrandId(), printerSettingModel);
                    }
                    break;
                case 2:
                    if (!print2SettingLocalDB.checkExistingPrinterSettings(session.getBrandId())) {
                        print2SettingLocalDB.addPrinterSettings(printerSettingModel);
                    } else {
                        print2SettingLocalDB.updatePrinterSettings(session.getBrandId(), printerSettingModel);
                    }
                    break;
            }
        } catch (Exception e) {
            // Database or port errors are only logged, and the caller is not told the save failed.
            e.printStackTrace();
            Log.wtf("OrderDetail -> registerPrinter -> ExceptionMessage -> ", e.getMessage());
        }
    }

    private void showSnackBar(String msg, int color) {
        Helper.showSnackBar(findViewById(R.id.idOrderDetailMainLayout), msg, "DISMISS", getResources().getColor(R.color.white), getResources().getColor(color));
    }

    /**
     * Prints the current order. Printer 1 receives only the general receipt. Printer 2, or printer
     * 1 when printer 2 is not configured, receives the kitchen receipt and, in some setups, the
     * general receipt too. EPSON printers get queued command objects on the shared MyEpsonManager,
     * and every other printer gets raster commands sent directly. A failure in the printer 1 block
     * does not stop the printer 2 block.
     */
    private void printReceipt() {

        Helper.appendLogText("OrderDetail - printReceipt() - order# " + orderId);
        // The progress bar is hidden in this method only on failure or when no printer is
        // configured.
        if (printProgressBar != null)
            printProgressBar.setVisibility(View.VISIBLE);

        try {
            MyEpsonManager iEpsonManager = MyEpsonManager.getInstance();

            Helper helper = new Helper();

            // The 'T' separator of the stored place time is replaced by a space before formatting.
            // A null orderPlaceTime throws here and ends in the outer catch, so nothing is
            // printed.
            String formattedPlaceTime = helper.formatDateTime(orderPlaceTime.replace("T", " "));
            // The model is rebuilt on every call from the current field values. The arguments are
            // positional, so their order must match the constructor exactly. A few flags come
            // straight from Order at call time, not from this instance's copies.
            orderReceiptModel = new OrderReceiptModel(orderItemReceiptModels, customerName, customerEmail, customerContact,
                    paymentDeliveryType, formattedPlaceTime, paymentType, orderDeliverySchedule, orderDeliveryAddress, orderId,
                    totalPrice, giftTotalAmount, tag, postageAndPackagingTotal, tipAmount, carrierBagCharges, vatAmount,
                    serviceChargesTotal, discountAmountTotal, promoDiscountTotal, customerLoyaltyPoints, customerWalletBalance,
                    itemTotal, subTotal, customerNotes, postcode, isAutoPrint, isPrintOrderStatus, isPrintCheckboxesWithItems,
                    printTextIncrementValue, isOrderAsap, isPrintBusinessPhone, isPrintVatNum, brandVatNumber,
                    isReceiptTopClipperSpace, isPrintOrderItemsTotal, isPrintOrderSubTotal, isPrintOrderTip,
                    isPrintCarrierBagCharges, Order.isCompleteOrderPrint, isGuest, previousOrderCount,
                    Order.isGeneralReceiptItemsPrintSizeSmall, Order.isCustomerSectionPrintAtTop,
                    Order.showPaymentStatusKitchenReceipt, kitchenPrintTextIncrementValue, tableFinalString, voucherAmount,
                    eposCardAmount, eposCashAmount, isBusinessCheckout, refundAmount, isPartialRefund, isFullRefund,
                    bookingAmount, Order.mobilePrintTextIncrementValue, Order.mobileKitchenPrintTextIncrementValue,
                    guestCount, false, account, restaurant, giftAmountLabel, cupAmount, fixedVatAmount, false, fixedVatPercentage,
                    isCardOverCounter, discountPercentageLabel, usedPromoName, false, false, false, false
                    , false, false, false, false, false, true, false, false, false, customerAddressDescription,
                    onlineCardAmount, onlineCashAmount);

            Helper.appendLogText("OrderDetail - printReceipt() - order# " + orderId + "\n***All Data/Models ready to be sent to printer***");
            Log.wtf("orderReceiptModel -> orderDeliverySchedule -> ", orderReceiptModel.getOrderDeliverySchedule());
            Log.wtf("orderReceiptModel -> orderDeliveryAddress -> ", orderReceiptModel.getOrderDeliveryAddress());
            Log.wtf("orderReceiptModel -> orderDeliveryAddress -> ", orderReceiptModel.getOrderPlaceTime());

            boolean isBothPrinterAttached = false;
            // A failure while reading either printer's settings leaves isBothPrinterAttached
            // false. The per-printer session choices are then ignored and both printing blocks
            // stay enabled.
            try {
                PrinterSettingModel printer1Settings = printSettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId());
                PrinterSettingModel printer2Settings = print2SettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId());
                isBothPrinterAttached = printer1Settings != null && printer2Settings != null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            orderReceiptModel.setBothPrinterAttached(isBothPrinterAttached);


            // Printer 1 is read again outside the guarded block, so an exception here reaches the
            // outer catch and nothing is printed.
            PrinterSettingModel printer1SettingsFinal = printSettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId());
            int numberOfCopiesFinal = numberOfCopies;
            int numberOfKitchenCopiesFinal = numberOfKitchenCopies;
            boolean isAlreadyPrinted = false;

            // an already printed order uses the copy counts stored in the session
            try {
                // If the lookup throws, the order is treated as not yet printed and the default
                // copy counts apply.
                isAlreadyPrinted = printOrderLocalDB.checkExistingOrderId(orderReceiptModel.getOrderId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (isAlreadyPrinted) {
                // The stored counts override the defaults only when they are greater than zero.
                // Zero or a negative value keeps the count taken from Order.
                if (session.getOrderDetailAlreadyPrintedOrderNoOfGeneralPrintCopies() > 0) {
                    numberOfCopiesFinal = session.getOrderDetailAlreadyPrintedOrderNoOfGeneralPrintCopies();
                }
                if (session.getOrderDetailAlreadyPrintedOrderNoOfKitchenPrintCopies() > 0) {
                    numberOfKitchenCopiesFinal = session.getOrderDetailAlreadyPrintedOrderNoOfKitchenPrintCopies();
                }
            }

            Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nFetching printer 1 settings from local DB");

            // Both flags default to true. The per-printer choices stored in the session are
            // honoured only when both printers are attached; with a single printer, that printer
            // always receives its part.
            boolean printForPrinter1 = true, printForPrinter2 = true;
            if (isBothPrinterAttached) {
                printForPrinter1 = session.getOrderDetailPrintBtnPrintOnPrinterOne();
                printForPrinter2 = session.getOrderDetailPrintBtnPrintOnPrinterTwo();
            }
            if (printer1SettingsFinal != null && printForPrinter1) {
                Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nprinter 1 settings found local DB");

                try {
                    PrinterSettings printerSettings = printer1SettingsFinal.getPrinterSettings();
                    StarIoExt.Emulation emulation = ModelCapability.getEmulation(printerSettings.getModelIndex());


                    int paperSize = printerSettings.getPaperSize();
                    String currentAttachedPrinterTxt = "1";
                    // The printer number is set on the model before the receipt object is created
                    // from it.
                    orderReceiptModel.setCurrentAttachedPrinterNum(1);


                    Log.wtf("OrderDetail Printing method -> localizeReceipts -> place time log -> ", orderReceiptModel.getOrderPlaceTime());
                    ILocalizeReceipts localizeReceipts = ILocalizeReceipts.createLocalizeReceipts(0, paperSize, this, orderReceiptModel);
                    if (localizeReceipts.create3inchRasterReceiptImage() != null) { // print only when the receipt bitmap could be created
                        Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter 1 - general receipt Bitmap for print created.");

                        // The commands are built once and the same bytes are sent for every copy.
                        byte[] commands = PrinterFunctions.createRasterReceiptData(emulation, localizeReceipts, getResources(),
                                Order.isPrinterBuzzer, Order.numberOfBuzzerBeepInSecondsValue, false, isBothPrinterAttached, 1);
                        Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter 1 - \"byte[] commands\" for general receipt now ready to send in printer.");

                        Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter 1 - Number of general print copies in settings found as : " + numberOfCopiesFinal + "\nSo sending the same \"byte[] commands\" to the printer " + numberOfCopiesFinal + " times, to print " + numberOfCopiesFinal + " general receipts");

                        // EPSON Printer Case
                        if (printer1SettingsFinal.getPREF_KEY_PRINTER_SETTINGS_JSON().equals("epson")) {
                            // EPSON copies are added to the shared manager's queue and are not
                            // sent from here. Each copy carries the same bitmap and its own
                            // last-copy flag.
                            Bitmap epsonBitmap = localizeReceipts.create3inchRasterReceiptImage();
                            Helper.appendLogText("OrderDetail - printReceipt() Printer " + currentAttachedPrinterTxt + " - EPSON printer Bitmap Created");
                            for (int i = 0; i < numberOfCopiesFinal; i++) {
                                // Only the final iteration is flagged as the last copy. For
                                // example, with 3 copies the flags are false, false, true. With 0
                                // copies the loop never runs and nothing is queued.
                                boolean isLastCopy = i >= numberOfCopiesFinal - 1;
                                EpsonPrintCommandModel epsonPrintCommandModel = new EpsonPrintCommandModel(printerSettings, epsonBitmap,
                                        orderReceiptModel, printProgressBar, this, "OrderDetail", isLastCopy, 1, R.id.idOrderDetailMainLayout
                                        , false, isBothPrinterAttached);
                                iEpsonManager.addCommandObject(epsonPrintCommandModel);
                            }
                        } else { // Star printer case
                            for (int i = 0; i < numberOfCopiesFinal; i++) {
                                Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId()
                                        + "\nPrinter 1 - Command sent - Printing general receipt copy number : " + i);
                                // Same rule as the EPSON loop: with 2 copies, only the second call
                                // gets isLastCopy true.
                                boolean isLastCopy = i >= numberOfCopiesFinal - 1;
                                // Every copy is a separate sendCommands call with the same timeout
                                // values. The callback receives the printer number and whether
                                // this is the final copy.
                                Communication.sendCommands(this, commands, printerSettings.getPortName(),
                                        printerSettings.getPortSettings(), 10000, 30000, this,
                                        myCallBack1(isLastCopy, 1), true);
                            }
                        }
                    } else {
                        Helper.appendLogText("OrderDetail - printReceipt() Printer 1 - printer Bitmap is NULL");
                    }

                } catch (Exception e) {
                    Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter 1 - Exception " + Helper.getStackTrace(e));
                    e.printStackTrace();
                    if (printProgressBar != null) printProgressBar.setVisibility(View.GONE);
                    Log.wtf("OrderDetail -> printReceipt method catch clause -> ", "error while printing ");
                }
            }

            PrinterSettingModel printer2SettingsFinal = print2SettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId());
            PrinterSettings printerSettings = null;
            // This stays "1" when neither printer is configured. It is used only in log text in
            // that case.
            String currentAttachedPrinterTxt = "1";
            Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nFetching printer 2 settings from local DB");

            // When printer 2 is missing, the settings fall back to printer 1 and the printer
            // number becomes 1. When neither is configured, printerSettings stays null and the
            // block below is skipped.
            if (printer2SettingsFinal != null) { // send to printer 2
                printerSettings = printer2SettingsFinal.getPrinterSettings();
                currentAttachedPrinterTxt = "2";
                Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nprinter 2 settings found local DB");
            } else if (printer1SettingsFinal != null) { // fall back to printer 1
                printerSettings = printer1SettingsFinal.getPrinterSettings();
                currentAttachedPrinterTxt = "1";
                Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nprinter 2 settings NOT found local DB. \nNow all remaining process will be done on printer 1. \nFetching the printer 1 settings again.");
            }

            // This block is skipped when both printers are attached and the session turns printer
            // 2 off. With only printer 1 configured it is still true, so this block runs against
            // printer 1, but there it only prints the kitchen receipt, since the general receipt
            // already went out in the printer 1 block.
            if (printerSettings != null && printForPrinter2) {
                try {

                    StarIoExt.Emulation emulation = ModelCapability.getEmulation(printerSettings.getModelIndex());

                    int paperSize = printerSettings.getPaperSize();
                    // The printer number is set before both receipt objects are created from the
                    // model. It is parsed from the text set above, so it is always 1 or 2.
                    orderReceiptModel.setCurrentAttachedPrinterNum(Integer.parseInt(currentAttachedPrinterTxt));
                    ILocalizeReceipts localizeReceipts = ILocalizeReceipts.createLocalizeReceipts(0, paperSize, this, orderReceiptModel);
                    Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter " + currentAttachedPrinterTxt + " - general receipt Bitmap for print created.");

                    ILocalizeKitchenReceipts kitchenLocalizeReceipts = ILocalizeKitchenReceipts.localizeKitchenReceipts(0, paperSize, this, orderReceiptModel);
                    Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter " + currentAttachedPrinterTxt + " - Kitchen receipt Bitmap for print created.");

                    // Both command arrays are built before the bitmaps are checked. A failure
                    // while building either one ends in the catch below, and neither receipt is
                    // printed on this printer.
                    byte[] commands = PrinterFunctions.createRasterReceiptData(emulation, localizeReceipts, getResources(),
                            Order.isPrinterBuzzer, Order.numberOfBuzzerBeepInSecondsValue, false, isBothPrinterAttached, Integer.parseInt(currentAttachedPrinterTxt));

                    byte[] commands2 = PrinterFunctions.createRasterReceiptData(emulation, kitchenLocalizeReceipts, getResources(),
                            Order.isPrinterBuzzer, Order.numberOfBuzzerBeepInSecondsValue, isBothPrinterAttached, Integer.parseInt(currentAttachedPrinterTxt));

                    Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter " + currentAttachedPrinterTxt + "- \"byte[] commands\" for general receipt now ready to send in printer.");
                    Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter " + currentAttachedPrinterTxt + "- \"byte[] commands2\" for kitchen receipt now ready to send in printer.");

                    Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter " + currentAttachedPrinterTxt + " - Number of general print copies in settings found as : " + numberOfCopiesFinal + "\nSo sending the same \"byte[] commands\" to the printer " + numberOfCopiesFinal + " times, to print " + numberOfCopiesFinal + " general receipts");

                    if (localizeReceipts.create3inchRasterReceiptImage() != null) { // print only when the receipt bitmap could be created

                        // With both printers configured, the general receipt here depends on the
                        // kitchen receipt setting checked below.
                        if (printer2SettingsFinal != null && printer1SettingsFinal == null) { // only printer 2 is configured
                            if (printer2SettingsFinal.getPREF_KEY_PRINTER_SETTINGS_JSON().equals("epson")) { // EPSON PRINTER CASE
                                Bitmap epsonBitmap = localizeReceipts.create3inchRasterReceiptImage();
                                Helper.appendLogText("OrderDetail - printReceipt() Printer " + currentAttachedPrinterTxt + " - EPSON printer Bitmap Created");
                                for (int i = 0; i < numberOfCopiesFinal; i++) {
                                    boolean isLastCopy = i >= numberOfCopiesFinal - 1;
                                    EpsonPrintCommandModel epsonPrintCommandModel = new EpsonPrintCommandModel(printerSettings, epsonBitmap,
                                            orderReceiptModel, printProgressBar, this, "OrderDetail", isLastCopy, 2, R.id.idOrderDetailMainLayout
                                            , false, isBothPrinterAttached);
                                    iEpsonManager.addCommandObject(epsonPrintCommandModel);
                                }
                            } else {
                                for (int i = 0; i < numberOfCopiesFinal; i++) {
                                    Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId()
                                            + "\nPrinter " + currentAttachedPrinterTxt + " - Command sent - Printing general receipt copy number : " + i);
                                    boolean isLastCopy = i >= numberOfCopiesFinal - 1;
                                    Communication.sendCommands(this, commands, printerSettings.getPortName(),
                                            printerSettings.getPortSettings(), 10000, 30000, this,
                                            myCallBack1(isLastCopy, 2), true);
                                }
                            }
                        } else if (printer1SettingsFinal != null && printer2SettingsFinal != null) {
                            // Here the general receipt on printer 2 is repeated
                            // numberOfKitchenCopiesFinal times, not numberOfCopiesFinal times, so
                            // the kitchen copy count decides how many general copies printer 2
                            // gets.
                            if (!isPrintKitchenReceipt) { // without kitchen receipt the general receipt is printed on printer 2 as well
                                Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId()
                                        + "\nPrinter 1 and 2 both are found attached but kitchen copy is of, so general receipt will be printer on both printers "
                                        + numberOfKitchenCopiesFinal + " on second printer");
                                if (printer2SettingsFinal.getPREF_KEY_PRINTER_SETTINGS_JSON().equals("epson")) {
                                    // EPSON PRINTER LOGIC -- same data as printer 1 sent to printer 2
                                    Bitmap epsonBitmap = localizeReceipts.create3inchRasterReceiptImage();
                                    Helper.appendLogText("OrderDetail - printReceipt() Printer " + currentAttachedPrinterTxt + " - EPSON printer Bitmap Created");
                                    // The copy count is numberOfKitchenCopiesFinal even though the
                                    // bitmap is the general receipt, matching the Star branch
                                    // below.
                                    for (int i = 0; i < numberOfKitchenCopiesFinal; i++) {
                                        boolean isLastCopy = i >= numberOfKitchenCopiesFinal - 1;
                                        EpsonPrintCommandModel epsonPrintCommandModel = new EpsonPrintCommandModel(printerSettings, epsonBitmap,
                                                orderReceiptModel, printProgressBar, this, "OrderDetail", isLastCopy, 2, R.id.idOrderDetailMainLayout
                                                , false, isBothPrinterAttached);
                                        iEpsonManager.addCommandObject(epsonPrintCommandModel);
                                    }
                                } else {
                                    for (int i = 0; i < numberOfKitchenCopiesFinal; i++) {
                                        Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId()
                                                + "\nPrinter " + currentAttachedPrinterTxt + " - Command sent - Printing general receipt copy number : " + i);
                                        boolean isLastCopy = i >= numberOfKitchenCopiesFinal - 1;
                                        Communication.sendCommands(this, commands, printerSettings.getPortName(),
                                                printerSettings.getPortSettings(), 10000, 30000, this,
                                                myCallBack1(isLastCopy, printer2SettingsFinal != null ? 2 : 1), true);
                                    }
                                }
                            }
                        }
                    } else {
                        Helper.appendLogText("OrderDetail - printReceipt() Printer " + currentAttachedPrinterTxt + " - printer Bitmap is NULL");
                    }

                    // kitchen receipt: on printer 2 if configured, otherwise on printer 1
                    if (kitchenLocalizeReceipts.create3inchRasterReceiptImage() != null) {
                        // If the kitchen receipt is disabled, nothing further is sent here, even
                        // though the kitchen bitmap was built.
                        if (isPrintKitchenReceipt) {
                            Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId()
                                    + "\nPrinter " + currentAttachedPrinterTxt + " - Single kitchen receipt to be printed" +
                                    "So sending the \"byte[] commands2\" to the printer, to print single kitchen receipt");
                            // At least one of the two settings is non-null here, because
                            // printerSettings was taken from one of them. The kitchen receipt goes
                            // to printer 2 when it is configured and to printer 1 otherwise.
                            if ((printer2SettingsFinal != null ? printer2SettingsFinal : printer1SettingsFinal).getPREF_KEY_PRINTER_SETTINGS_JSON().equals("epson")) {
                                Bitmap epsonBitmap = kitchenLocalizeReceipts.create3inchRasterReceiptImage();
                                Helper.appendLogText("OrderDetail - printReceipt() Printer " + currentAttachedPrinterTxt + " - EPSON printer Bitmap Created");
                                for (int i = 0; i < numberOfKitchenCopiesFinal; i++) {
                                    boolean isLastCopy = i >= numberOfKitchenCopiesFinal - 1;
                                    // This value is the same on every iteration: 2 when printer 2
                                    // is configured, otherwise 1.
                                    int currentAttachedPrinter = printer2SettingsFinal != null ? 2 : 1;
                                    EpsonPrintCommandModel epsonPrintCommandModel = new EpsonPrintCommandModel(printerSettings, epsonBitmap,
                                            orderReceiptModel, printProgressBar, this, "OrderDetail", isLastCopy, currentAttachedPrinter,
                                            R.id.idOrderDetailMainLayout
                                            , false, isBothPrinterAttached);
                                    iEpsonManager.addCommandObject(epsonPrintCommandModel);
                                }
                            } else {
                                for (int i = 0; i < numberOfKitchenCopiesFinal; i++) {
                                    boolean isLastCopy = i >= numberOfKitchenCopiesFinal - 1;
                                    // This loop sends commands2, the kitchen receipt, not the
                                    // general receipt commands.
                                    Communication.sendCommands(this, commands2, printerSettings.getPortName(),
                                            printerSettings.getPortSettings(), 10000, 30000, this,
                                            myCallBack1(isLastCopy, printer2SettingsFinal != null ? 2 : 1), true);
                                }
                            }

                        }
                    } else {
                        Helper.appendLogText("OrderDetail - printReceipt() Printer " + currentAttachedPrinterTxt + " - Kitchen printer Bitmap is NULL");
                    }
                } catch (Exception e) {
                    Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter " + currentAttachedPrinterTxt + " - Exception " + Helper.getStackTrace(e));
                    e.printStackTrace();
                    if (printProgressBar != null) printProgressBar.setVisibility(View.GONE);
                    Log.wtf("Order -> printReceipt method catch clause -> ", "error while printing ");
                }
            }

            // This check relies only on the settings lookups. Failures inside either printing
            // block do not lead here.
            if (printer1SettingsFinal == null && printer2SettingsFinal == null) { // No printer configured.
                Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId()
                        + "\nPrinter 1 and 2 both settings not found - Both printers are not configured ATM " +
                        "\nUser can see a message in big red snack bar on screen bottom with a message \" Printers Are Not Configured. \"");
                showSnackBar("Printers Are Not Configured.", R.color.redColor);
                if (printProgressBar != null) printProgressBar.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nMethod Main catch block - Exception " + Helper.getStackTrace(e));
            e.printStackTrace();
            if (printProgressBar != null) printProgressBar.setVisibility(View.GONE);
            Log.wtf("OrderDetail -> printReceipt -> ExceptionMessage -> ", e.getMessage());
        }

    }

    // | Handles print errors and or success
    private Communication.SendCallback myCallBack1(final boolean isLastCopy, final int printerNum) {
        return new Communication.SendCallback() {
            @Override
            public void onStatus(Communication.CommunicationResult communicationResult) {
                Helper.appendLogText("OrderDetail - myCallBack() - onStatus(communicationResult)) called - For order# "+orderReceiptModel.getOrderId());
                try {
                    // The progress bar is hidden after the final copy and kept visible while
                    // further copies remain. The dialog below is dismissed after every copy either
                    // way.
                    if (isLastCopy) {
                        if (printProgressBar != null)
                            printProgressBar.setVisibility(View.GONE);
                    } else {
                        if (printProgressBar != null)
                            printProgressBar.setVisibility(View.VISIBLE);
                    }
                    if (mProgressDialog != null && mProgressDialog.isShowing())
                        mProgressDialog.dismiss();
                    Helper.appendLogText("OrderDetail - myCallBack() - onStatus() - For order# "+orderReceiptModel.getOrderId()+"\n" +
                            "communicationResult -> " + communicationResult.getResult().toString() );
                    // Only the exact message "Success!" counts as printed; any other result text,
                    // including a differently worded success, takes the failure path below.
                    if (Communication.getCommunicationResultMessage(communicationResult).equals("Success!")) {
                        Helper.appendLogText("OrderDetail - myCallBack() - onStatus() - For order# "+orderReceiptModel.getOrderId()+"\n" +
                                "\n******\"ORDER# "+orderReceiptModel.getOrderId()+" \" PRINTED SUCCESSFULLY******" );
                        boolean isAddedAlready = printOrderLocalDB.checkExistingOrderId(
                                orderReceiptModel.getOrderId()
                        );
                        Helper.appendLogText("OrderDetail - myCallBack() - onStatus() - For order# "+orderReceiptModel.getOrderId()+"\n" +
                                "Checking if ORDER ID "+orderReceiptModel.getOrderId()+" already exists in local DB of printed orders" );
                        // The order id is inserted only once. A second successful copy finds it
                        // already present and does not repeat the server update.
                        if (!isAddedAlready) {
                            boolean isInserted = printOrderLocalDB.addOrderID(
                                    orderReceiptModel.getOrderId());
                            // The server print status is set to true only when the local insert
                            // reports success, which keeps the two stores in step.
                            if (isInserted){
                                new Helper().updateOrderPrintStatus(OrderDetail.this,session.getBrandId(),orderReceiptModel.getOrderId(),true);
                            }
                            Helper.appendLogText("OrderDetail - myCallBack() - onStatus() - For order# "+orderReceiptModel.getOrderId()+"\n" +
                                    "ORDER ID "+orderId+" is successfully ADDED in local DB of printed orders" );
                        }else {
                            Helper.appendLogText("OrderDetail - myCallBack() - onStatus() - For order# "+orderReceiptModel.getOrderId()+"\n" +
                                    "ORDER ID "+orderReceiptModel.getOrderId()+" already exists in local DB of printed orders" );
                        }
                    } else {
                        showSnackBar(Communication.getCommunicationResultMessage(communicationResult),R.color.redColor);

                        boolean isAddedAlready = printOrderLocalDB.checkExistingOrderId(
                                orderReceiptModel.getOrderId()
                        );
                        Helper.appendLogText("OrderDetail - myCallBack() - onStatus() - For order# "+orderReceiptModel.getOrderId()+"\n" +
                                "ORDER ID "+orderReceiptModel.getOrderId()+" was unable to be printed on printer : "+printerNum+"\n" +
                                "So if this order id is already in local DB of printed orders - it will be removed \n"+
                                "Checking if ORDER ID "+orderReceiptModel.getOrderId()+" already exists in local DB of printed orders"
                        );
                        // On failure, the id is removed only if it was recorded earlier. The
                        // server status is set back to false only when that removal actually
                        // succeeds.
                        if (isAddedAlready){
                            Helper.appendLogText("OrderDetail - myCallBack() - onStatus() - For order# "+orderReceiptModel.getOrderId()+"\n" +
                                    "ORDER ID "+orderReceiptModel.getOrderId()+" already exists in local DB of printed orders"  );
                            boolean isDeleted = printOrderLocalDB.removeOrderID(
                                    orderReceiptModel.getOrderId()
                            );
                            Helper.appendLogText("OrderDetail - myCallBack() - onStatus() - For order# "+orderReceiptModel.getOrderId()+"\n" +
                                    "REMOVING ORDER ID "+orderReceiptModel.getOrderId()+" from local DB of printed orders");
                            if (isDeleted) {
                                new Helper().updateOrderPrintStatus(OrderDetail.this,session.getBrandId(),orderReceiptModel.getOrderId(),false);
                                Helper.appendLogText("OrderDetail - myCallBack() - onStatus() - For order# "+orderReceiptModel.getOrderId()+"\n" +
                                        "ORDER ID "+orderReceiptModel.getOrderId()+" is successfully REMOVED from local DB of printed orders");
                            } else {
                                Helper.appendLogText("OrderDetail - myCallBack() - onStatus() - For order# "+orderReceiptModel.getOrderId()+"\n" +
                                        "ORDER ID "+orderReceiptModel.getOrderId()+" was UNABLE to be REMOVED from local DB of printed orders");
                            }
                        } else {
                            Helper.appendLogText("OrderDetail - myCallBack() - onStatus() - For order# "+orderReceiptModel.getOrderId()+"\n" +
                                    "ORDER ID "+orderReceiptModel.getOrderId()+" NOT exists in local DB of printed orders");
                        }

                        Helper.showPrinterAlertNotification(orderReceiptModel, printerNum, OrderDetail.this);
                        // This stays empty if formatting fails, and the time suffix is then left
                        // out of the log text.
                        String printDateTime = "";
                        try {
                            // Get System date/time
                            Date time = Calendar.getInstance().getTime();
                            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aaa, d MMM yyyy", Locale.UK);
                            printDateTime = sdf.format(time);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Helper.appendLogText("OrderDetail - myCallBack() - onStatus() - For order# "+orderReceiptModel.getOrderId()+"\n" +
                                "User is now shown a Reg Snack bar on screen bottom with message \"" +
                                "Order# " + orderReceiptModel.getOrderId() + " was unable to print on printer "+printerNumber +
                                ((!printDateTime.isEmpty()) ? "at " + printDateTime : ""));
                    }
                } catch (Exception e) {
                    // Hides the bar on an unexpected error, so it is not left spinning when no
                    // later copy arrives to hide it.
                    if (printProgressBar != null)
                        printProgressBar.setVisibility(View.GONE);
                    Helper.appendLogText("OrderDetail - myCallBack() - onStatus() - For order# "+orderReceiptModel.getOrderId()+"\n" +
                            "Main try catch block - Exception "+Helper.getStackTrace(e))  ;
                    e.printStackTrace();
                    Log.wtf("OrderDetail -> Communication.SendCallback  -> ExceptionMessage -> ", e.getMessage());
                }

            }
        };
    }

    // | Show Google map data
    private void showMap() {
        try {
            // The map fragment is added only when some valid source exists. Otherwise the user is
            // offered a redirect to MapsDetail, shown only if the session enables it.
            if (isSourceValid()) {//Checking if source is valid
                FrameLayout frameLayout = (FrameLayout) findViewById(R.id.orderDetailMapContainer);
                frameLayout.setVisibility(View.VISIBLE);
                //google map fragment
                SupportMapFragment mapFragment = new SupportMapFragment();
                // The fragment is attached before getMapAsync, and onMapReady on this activity
                // receives the map.
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(frameLayout.getId(), mapFragment)
                        .commit();
                mapFragment.getMapAsync(this);
            } else {
                mapShowBtn.setVisibility(session.getGoogleMapsDetailRedirectionEnabled()? View.VISIBLE : View.GONE);
                Snackbar snackbar = Snackbar
                        .make(findViewById(android.R.id.content), "Source not set or valid", Snackbar.LENGTH_LONG);
                snackbar.show();
                mapShowBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(OrderDetail.this, MapsDetail.class);
                        // This reads orderDeliveryGoogleMap when the button is clicked, so that
                        // field must be set by then.
                        intent.putExtra("OrderDeliveryId", orderDeliveryGoogleMap.getOrderDeliveryId());
                        intent.putExtra("strDestination", orderDeliveryAddress);
                        startActivity(intent);

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("OrderDetail -> showMap ->", e.getMessage());
        }
    }


    // | Checks if source is valid or not
    private boolean isSourceValid() {
        boolean isValid = false;
        boolean isValidSession = false;
        boolean isValidOrderDetail = false;
        try {
            // A coordinate pair is rejected when both parts are exactly zero (compared as float)
            // or either lies outside latitude -90..90 or longitude -180..180. For example, (0, 0)
            // and (91, 5) fail, while (0, 12.5) passes because only the both-zero pair is
            // excluded. NaN also fails, since every comparison with it is false.
            isValidSession = !((session.getBrandBranchLatitude().floatValue() == 0 && session.getBrandBranchLongitude().floatValue() == 0) || !(session.getBrandBranchLatitude() >= -90) || !(session.getBrandBranchLatitude() <= 90) || !(session.getBrandBranchLongitude() >= -180) || !(session.getBrandBranchLongitude() <= 180));
            isValidOrderDetail = !((orderDeliveryGoogleMap.getSourceLatitude().floatValue() == 0 && orderDeliveryGoogleMap.getSourceLongitude().floatValue() == 0) || !(orderDeliveryGoogleMap.getSourceLatitude() >= -90) || !(orderDeliveryGoogleMap.getSourceLatitude() <= 90) || !(orderDeliveryGoogleMap.getSourceLongitude() >= -180) || !(orderDeliveryGoogleMap.getSourceLongitude() <= 180));
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("OrderDetail -> isSourceValid -> ", e.getMessage());
            return isValid;
        }

        // The source counts as valid if either the branch location or the order's own source
        // passes. Any exception while reading them, such as unboxing a null coordinate, makes the
        // source invalid.
        isValid = isValidSession || isValidOrderDetail;
        return isValid;
    }

    // | Get source lat and lng
    private LatLng getSourceLatLng() {
        LatLng srcLatLng = null;
        try {
            boolean isValidSession = !((session.getBrandBranchLatitude().floatValue() == 0 && session.getBrandBranchLongitude().floatValue() == 0) || !(session.getBrandBranchLatitude() >= -90) || !(session.getBrandBranchLatitude() <= 90) || !(session.getBrandBranchLongitude() >= -180) || !(session.getBrandBranchLongitude() <= 180));
            boolean isValidOrderDetail = !((orderDeliveryGoogleMap.getSourceLatitude().floatValue() == 0 && orderDeliveryGoogleMap.getSourceLongitude().floatValue() == 0) || !(orderDeliveryGoogleMap.getSourceLatitude() >= -90) || !(orderDeliveryGoogleMap.getSourceLatitude() <= 90) || !(orderDeliveryGoogleMap.getSourceLongitude() >= -180) || !(orderDeliveryGoogleMap.getSourceLongitude() <= 180));
            // The order's source wins over the branch location. The branch is used as the fallback
            // without checking its range here, so this should only be called after isSourceValid
            // has returned true.
            if (isValidOrderDetail)//Check This first that is if -orderDetail has source then first set that
                srcLatLng = new LatLng(orderDeliveryGoogleMap.getSourceLatitude(), orderDeliveryGoogleMap.getSourceLongitude());
            else
                srcLatLng = new LatLng(session.getBrandBranchLatitude(), session.getBrandBranchLongitude());

        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("OrderDetail -> getSourceLatLng", e.getMessage());
        }
        // Null is returned when reading the coordinates throws, so callers must handle a missing
        // source.
        return srcLatLng;
    }

    /**
     * Loads one order by orderId and fills the whole screen from the response. Process, card,
     * print and split bill stay disabled from the start of the call until binding has fully
     * succeeded. Every failure path closes the activity.
     */
    final void getOrderDetail() {
        Helper.appendLogText("Orders - getOrderDetail() called.");
        try {
            processBtn.setEnabled(false);
            enableSplitBill(false);
            cardButton.setEnabled(false);
            printBtn.setEnabled(false);
            totalPrice = 0.0;
            orderDetailMapper = new OrderDataModel();
            orderReceiptModel = new OrderReceiptModel();
            // The receipt lists are rebuilt on every load, so lines from an earlier order never
            // carry over.
            orderItemReceiptModels = new ArrayList<>();
            remainingTimeTV.setVisibility(View.GONE);
            chronometer.setVisibility(View.GONE);
            // This is static and shared by every instance. It stays null during the load and is
            // set again only after the response has mapped into OrderDataModel.
            orderDetailJsonString = null;
            String urlEndPoint = "/api/Order/getCustomerOrderDetailByOrderId_v1/" + orderId;
            Helper.appendLogText("Orders - getOrderDetail() called - API called. \nURL - " + urlEndPoint);
            networkManager.getRequest(urlEndPoint, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    Helper.appendLogText("Orders - getOrderDetail() - onSuccess()");
                    setButtonsChecks();
                    ordersProgressBar.setVisibility(View.GONE);
                    remainingTimeTV.setVisibility(View.GONE);
                    chronometer.setVisibility(View.GONE);
                    try {
                        JSONObject obj = new JSONObject(result);
                        JSONObject infoObj = obj.getJSONObject("Info");
                        Log.wtf("order", result);
                        // Any status other than 200 stops binding. Only 404 closes the screen.
                        // Other statuses leave it with the progress bar hidden and the action
                        // buttons still disabled.
                        if (infoObj.getInt("Status") != 200) {
                            if (infoObj.getInt("Status") == 404) {
                                Helper.appendLogText("Orders - getOrderDetail() - onSuccess() - Status 404 - Activity Closed.");
                                Toast.makeText(getApplicationContext(), "Order does not exist.", Toast.LENGTH_SHORT).show();
                                noOrders.setVisibility(View.VISIBLE);
                                ordersProgressBar.setVisibility(View.GONE);
                                processBtn.setEnabled(false);
                                cardButton.setEnabled(false);
                                printBtn.setEnabled(false);
                                finish();
                            }
                            return;
                        }
                        Helper.appendLogText("Orders - getOrderDetail() - onSuccess() - Status 200");
                        orderItemReceiptModels = new ArrayList<>();
                        ObjectMapper objectMapper = new ObjectMapper();
                        Log.wtf("Items", obj.toString());
                        // The whole response is mapped into the model first. A mapping failure
                        // lands in the catch at the end, which closes the screen.
                        orderDetailMapper = objectMapper.readValue(obj.toString(), OrderDataModel.class);
                        orderDetailJsonString = obj.toString();
                        OrderPaymentInfoModel orderPaymentInfoMapper = orderDetailMapper.getOrderAndPaymentInfo();
                        OrderPayment orderPaymentModel = orderPaymentInfoMapper.getOrderPayment();
                        OrderDelivery orderDeliveryModel = orderPaymentInfoMapper.getOrderDelivery();
                        OrderPickup orderPickupModel = orderPaymentInfoMapper.getOrderPickup();
                        OrderDineIn orderDineInModel = orderPaymentInfoMapper.getOrderDineIn();
                        OrderEatIn orderEatInModel = orderPaymentInfoMapper.getOrderEatIn();
                        com.pritano.business.model.OrderModels.Order orderModel = orderPaymentInfoMapper.getOrder();
                        ArrayList<OrderProductModel> orderProductDataMapper = orderDetailMapper.getProductData();
                        ArrayList<OrderRecipeModel> orderRecipeDataMapper = orderDetailMapper.getRecipeData();

                        // A web source that is blank or only spaces hides the label. Otherwise it
                        // is shown trimmed.
                        if (session.getShowWebSourceOnOrderDetailScreen()) {
                            if (orderModel.getWebSource() != null && !orderModel.getWebSource().trim().replace(" ", "").isEmpty()) {
                                sourceTv.setText("Ordered via: " + orderModel.getWebSource().trim());
                                sourceTv.setVisibility(View.VISIBLE);
                            } else {
                                sourceTv.setVisibility(View.GONE);
                            }
                        } else {
                            sourceTv.setVisibility(View.GONE);
                        }

                        // Account and restaurant keep their earlier values when the customer is
                        // null. Each one is shown only when its own setting is on and its value is
                        // non-empty.
                        if (session.getSimpleOrderingEnabled()) {
                            if (orderPaymentInfoMapper.getCustomer() != null) {
                                account = orderPaymentInfoMapper.getCustomer().getAccountNumber() != null ? orderPaymentInfoMapper.getCustomer().getAccountNumber().trim() : "";
                                restaurant = orderPaymentInfoMapper.getCustomer().getRestaurantName() != null ? orderPaymentInfoMapper.getCustomer().getRestaurantName().trim() : "";
                            }
                            if (session.getSimpleOrderingRestaurantNameEnabled() && !restaurant.isEmpty()) {
                                restaurantNameTv.setVisibility(View.VISIBLE);
                                restaurantNameTv.setText(restaurant);
                            } else {
                                restaurantNameTv.setVisibility(View.GONE);
                            }
                            if (session.getSimpleOrderingAccountNoEnabled() && !account.isEmpty()) {
                                accountNoTv.setVisibility(View.VISIBLE);
                                accountNoTv.setText(account);
                            } else {
                                accountNoTv.setVisibility(View.GONE);
                            }
                        }

                        // The refund button needs refunds enabled and landscape orientation. Even
                        // then it is hidden for a fully refunded order or for the payment types
                        // listed below, which are compared ignoring case.
                        if (session.getOrderRefundEnabled()) {
                            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                refundBtn.setVisibility(View.VISIBLE);
                            } else {
                                refundBtn.setVisibility(View.GONE);
                            }
                            if (orderPaymentModel.getFullRefund()) {
                                refundBtn.setVisibility(View.GONE);
                            }
                            // Split, gift card and cash payments cannot be refunded from here
                            if (orderPaymentModel.getOrderPaymentType() != null
                                    && !orderPaymentModel.getOrderPaymentType().replace(" ", "").trim().isEmpty()
                                    && (orderPaymentModel.getOrderPaymentType().trim().toLowerCase().equals("split")
                                    || orderPaymentModel.getOrderPaymentType().trim().toLowerCase().equals("giftcard")
                                    || orderPaymentModel.getOrderPaymentType().trim().toLowerCase().equals("cash"))) {
                                refundBtn.setVisibility(View.GONE);
                            }
                        } else {
                            refundBtn.setVisibility(View.GONE);
                        }

                        // Tag values used on this screen are "Requested", "Accepted", "Completed"
                        // and "DineIn", compared with exact case.
                        if (tag.equals("Accepted") && orderModel.getBusinessCheckout()) {
                            reverseToProcessingBtn.setVisibility(View.GONE);
                        }

                        // Delivery types are matched with exact case. Any value that is not Home,
                        // Store, WalkIn or EatIn, such as "Table", falls into the dine-in branch.
                        if (orderPaymentModel.getOrderPaymentDeliveryType().equals("Home")) {
                            tablesTextView.setVisibility(View.GONE);
                            deliveryAddressTv.setVisibility(View.VISIBLE);
                            deliveryTypeTv.setText("Home Delivery - ");
                            // A postcode that is blank or the literal text "null" counts as
                            // absent. Otherwise it is upper-cased, so "ab1 2cd" shows as "AB1
                            // 2CD".
                            boolean isPostcodeNotNull = orderDeliveryModel.getPostcode() != null
                                    && !orderDeliveryModel.getPostcode().trim().isEmpty()
                                    && !orderDeliveryModel.getPostcode().trim().equals("null");
                            postcode = isPostcodeNotNull ? orderDeliveryModel.getPostcode().toUpperCase() : "";
                            deliveryAddressTv.setText(orderDeliveryModel.getOrderDeliveryAddress() + ". " + postcode);
                            deliveryScheduleTv.setText(orderDeliveryModel.getOrderDeliverySchedule());
                            Log.wtf("orderDeliveryModel", "this is the schedule ---> " + orderDeliveryModel.getOrderDeliverySchedule());
                            orderDeliverySchedule = orderDeliveryModel.getOrderDeliverySchedule();
                            orderDeliveryAddress = orderDeliveryModel.getOrderDeliveryAddress();
                            // The map is only prepared for open home-delivery orders, with maps
                            // enabled and a non-empty key. MapsInitializer runs before showMap so
                            // the maps classes are set up before use.
                            if ((tag.equals("Requested") || tag.equals("Accepted"))
                                    && session.getGoogleMapsEnabledOnOrderDetail() && !session.getGoogleMapsKey().isEmpty()) {
                                orderDeliveryGoogleMap = orderPaymentInfoMapper.getOrderDeliveryGoogleMap();
                                MapsInitializer.initialize(OrderDetail.this);
                                showMap();
                            }
                        } else if (orderPaymentModel.getOrderPaymentDeliveryType().equals("Store")) {
                            tablesTextView.setVisibility(View.GONE);
                            deliveryAddressTv.setVisibility(View.GONE);
                            deliveryTypeTv.setText("Collect From Store - ");
                            deliveryScheduleTv.setText(orderPickupModel.getOrderPickupSchedule());
                            Log.wtf("orderPickupModel", "this is the schedule ---> " + orderPickupModel.getOrderPickupSchedule());
                            orderDeliverySchedule = orderPickupModel.getOrderPickupSchedule();
                        } else if (orderPaymentModel.getOrderPaymentDeliveryType().equals("WalkIn")) {
                            tablesTextView.setVisibility(View.GONE);
                            deliveryAddressTv.setVisibility(View.GONE);
                            deliveryTypeTv.setText("Walk-In - ");
                            deliveryScheduleTv.setText(orderPickupModel.getOrderPickupSchedule());
                            Log.wtf("orderPickupModel", "this is the schedule ---> " + orderPickupModel.getOrderPickupSchedule());
                            orderDeliverySchedule = orderPickupModel.getOrderPickupSchedule();
                        } else if (orderPaymentModel.getOrderPaymentDeliveryType().equals("EatIn")) {
                            tablesTextView.setVisibility(View.GONE);
                            deliveryAddressTv.setVisibility(View.GONE);
                            deliveryTypeTv.setText("Eat-In - ");
                            deliveryScheduleTv.setText(orderEatInModel.getOrderEatInSchedule());
                            orderDeliverySchedule = orderEatInModel.getOrderEatInSchedule();
                        } else {
                            deliveryAddressTv.setVisibility(View.GONE);
                            deliveryTypeTv.setText("Dine In - ");
                            deliveryScheduleTv.setText(orderDineInModel.getOrderDineInSchedule());
                            Log.wtf("orderDineInModel", "this is the schedule ---> " + orderDineInModel.getOrderDineInSchedule());
                            orderDeliverySchedule = orderDineInModel.getOrderDineInSchedule();
                            tableOrderDeliveryDateAndTime = orderModel.getDeliveryTime();
                            tablesTextView.setVisibility(View.VISIBLE);
                            tableFinalString = "";
                            // With no table details, only the allocate tab is offered. With table
                            // details, only the re-allocate tab is offered.
                            if (orderDineInModel.getTableDetails() == null) {
                                tablesTextView.setText("Table not assigned");
                                tablesTextView.setVisibility(View.GONE);
                                tableAllocationTab.setVisibility(View.VISIBLE);
                                tableReAllocationTab.setVisibility(View.GONE);
                            } else {
                                tableAllocationTab.setVisibility(View.GONE);
                                tableReAllocationTab.setVisibility(View.VISIBLE);
                                try {
                                    // Table names joined with ", " and ended with "."; unnamed tables show their id
                                    for (int i = 0; i < orderDineInModel.getTableDetails().size(); i++) {
                                        // Each table detail is cast to ReservedTableModel. A
                                        // different type throws and falls back to "Table not
                                        // assigned".
                                        ReservedTableModel table = orderDineInModel.getTableDetails().get(i);
                                        int id = table.getTableId();
                                        String name = table.getTableName().trim();
                                        // For example, a table named "T1" followed by an unnamed
                                        // table with id 7 gives "T1, 7.". Any exception, such as a
                                        // null name, falls back to "Table not assigned".
                                        tableFinalString = tableFinalString
                                                + (table.getTableName().isEmpty() ? String.valueOf(id) : name)
                                                + (i == orderDineInModel.getTableDetails().size() - 1 ? "." : ", ");
                                    }
                                    if (tableFinalString.trim().isEmpty()) {
                                        tablesTextView.setText("Table not assigned");
                                    } else {
                                        tablesTextView.setText("Table: " + tableFinalString);
                                        // The guest count is only taken when at least one table
                                        // label was built.
                                        guestCount = orderDineInModel.getGuestCount();
                                    }
                                } catch (Exception tableException) {
                                    tableException.printStackTrace();
                                    tablesTextView.setText("Table not assigned");
                                }
                            }

                            // Table allocation is only offered for today's orders
                            try {
                                // This sets the process-wide default zone, so every later Date and
                                // SimpleDateFormat in the app also formats and parses in London
                                // time, not only this check.
                                TimeZone.setDefault(TimeZone.getTimeZone("Europe/London"));
                                Date currentTime = Calendar.getInstance().getTime();
                                currentTime.setHours(0);
                                currentTime.setMinutes(0);
                                currentTime.setSeconds(0);
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.UK);
                                Date orderDate = sdf.parse(OrderDeliveryTime);
                                orderDate.setHours(0);
                                orderDate.setMinutes(0);
                                orderDate.setSeconds(0);
                                // The dates are compared through toString because the milliseconds
                                // are never cleared. toString prints only down to the second, so
                                // two dates on the same day with hour, minute and second zeroed
                                // give equal strings. A parse failure, including a null time
                                // string, hides both table tabs in the catch below.
                                if (!currentTime.toString().equals(orderDate.toString())) {
                                    tableAllocationTab.setVisibility(View.GONE);
                                    tableReAllocationTab.setVisibility(View.GONE);
                                }
                            } catch (Exception dateException) {
                                dateException.printStackTrace();
                                tableAllocationTab.setVisibility(View.GONE);
                                tableReAllocationTab.setVisibility(View.GONE);
                            }

                            // Each listener dismisses its popup if it is already showing before
                            // opening it again, so only one copy is ever visible.
                            tableAllocationTab.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Helper.appendLogText("OrderDetail - Table Allocation Button Clicked.");
                                    if (tablesPopup != null && tablesPopup.isShowing()) {
                                        tablesPopup.dismiss();
                                    }
                                    showTablesAssignmentPopup();
                                }
                            });
                            tableReAllocationTab.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Helper.appendLogText("OrderDetail - Table Edit Button Clicked.");
                                    if (tablesReAllocationPopup != null && tablesReAllocationPopup.isShowing()) {
                                        tablesReAllocationPopup.dismiss();
                                    }
                                    showTablesReAllocationPopup();
                                }
                            });
                        }

                        // The total is shown in pounds with two decimals, so 12.5 prints as
                        // "£12.50".
                        totalPrice = orderPaymentModel.getOrderPaymentBill();
                        total.setText(String.format("\u00a3%.2f", totalPrice));

                        try {
                            // A null or failing card-over-counter flag counts as false.
                            if (orderPaymentModel.getCardOverCounter() != null) {
                                isCardOverCounter = orderPaymentModel.getCardOverCounter();
                            } else {
                                isCardOverCounter = false;
                            }
                        } catch (Exception cardOverCounterException) {
                            cardOverCounterException.printStackTrace();
                            isCardOverCounter = false;
                        }

                        // The label reads "Card Over Counter :" when that flag is set, and the
                        // payment type otherwise.
                        totalTextView.setText((isCardOverCounter ? "Card Over Counter" : orderPaymentModel.getOrderPaymentType()) + " :");
                        // This only ever hides the reject button. Paid orders lose it unless
                        // rejecting paid orders is allowed, while cash and card-over-counter
                        // orders keep it.
                        if (!isRejectPaidOrders && !orderPaymentModel.getOrderPaymentType().equals("Cash") && !isCardOverCounter) {
                            rejectOrderBtn.setVisibility(View.GONE);
                        }
                        // The listener reads totalPrice at click time, so a reload before the
                        // click passes the reloaded total.
                        refundBtn.setOnClickListener(v -> {
                            if (refundPopup != null && refundPopup.isShowing()) {
                                refundPopup.dismiss();
                            }
                            showRefundPaymentPopup(orderId, totalPrice);
                        });

                        // Split orders add a second line with the card and cash parts, such as
                        // "£20.00\nCard £12.00 - Cash £8.00". The parts come from ePOS amounts for
                        // business checkout and from online amounts otherwise. A failure here
                        // leaves the single-line total in place.
                        try {
                            String orderPaymentType = orderPaymentModel.getOrderPaymentType();
                            if (orderPaymentType != null && !orderPaymentType.trim().replace(" ", "").isEmpty()
                                    && orderPaymentType.trim().toLowerCase().equals("split")) {
                                double card = orderModel.getBusinessCheckout() ? orderPaymentModel.getePOS_CardAmount() : orderPaymentModel.getOnline_CardAmount();
                                double cash = orderModel.getBusinessCheckout() ? orderPaymentModel.getePOS_CashAmount() : orderPaymentModel.getOnline_CashAmount();
                                total.setText(String.format("\u00a3%.2f", totalPrice) + "\nCard \u00a3"
                                        + String.format("%.2f", card) + " - Cash \u00a3"
                                        + String.format("%.2f", cash));
                            }
                        } catch (Exception splitException) {
                            splitException.printStackTrace();
                        }

                        // The total row is only toggled in simple-ordering mode. Otherwise its
                        // visibility is left as it was.
                        if (session.getSimpleOrderingEnabled()) {
                            if (totalPrice > 0.0) {
                                totalMainLayout.setVisibility(View.VISIBLE);
                            } else {
                                totalMainLayout.setVisibility(View.GONE);
                            }
                        }
                        // Item total is the amount paid with the discounts added back and the
                        // extras taken out. For example, a bill of 25.00, promo 2.00, discount
                        // 1.00, service 1.50, tip 2.00 and bag 0.10, with all else zero, gives 25
                        // + 2 + 1 − 1.5 − 2 − 0.1 = 24.40.
                        itemTotal = orderPaymentModel.getOrderPaymentBill()
                                + orderPaymentModel.getPromoDiscountAmount()
                                + orderPaymentModel.getDiscountAmount() + orderPaymentModel.getGiftAmountBill()
                                - orderPaymentModel.getPostageAndPackages()
                                - orderPaymentModel.getServiceCharges()
                                - orderPaymentModel.getAdditionalCupAmount() - orderPaymentModel.getTipAmount()
                                - orderPaymentModel.getCarrierBagCharges() - orderPaymentModel.getVatAmount()
                                + orderPaymentModel.getGiftCardChargeAmount()
                                + orderPaymentModel.getReservationDeposit();
                        serviceChargesTotal = orderPaymentModel.getServiceCharges();
                        cupAmount = orderPaymentModel.getAdditionalCupAmount();
                        postageAndPackagingTotal = orderPaymentModel.getPostageAndPackages();
                        tipAmount = orderPaymentModel.getTipAmount();
                        carrierBagCharges = orderPaymentModel.getCarrierBagCharges();
                        vatAmount = orderPaymentModel.getVatAmount();
                        fixedVatAmount = orderPaymentModel.getFixedVatAmount();
                        voucherAmount = orderPaymentModel.getGiftCardChargeAmount();
                        // Sub total adds the discounts, gift amount, voucher and deposit back to
                        // the bill but keeps the extras. With the figures above it is 25 + 2 + 1 =
                        // 28.00.
                        subTotal = orderPaymentModel.getOrderPaymentBill()
                                + orderPaymentModel.getGiftAmountBill()
                                + orderPaymentModel.getPromoDiscountAmount()
                                + orderPaymentModel.getDiscountAmount()
                                + orderPaymentModel.getGiftCardChargeAmount()
                                + orderPaymentModel.getReservationDeposit();
                        giftTotalAmount = orderPaymentModel.getGiftAmountBill();
                        promoDiscountTotal = orderPaymentModel.getPromoDiscountAmount();
                        discountAmountTotal = orderPaymentModel.getDiscountAmount();
                        customerLoyaltyPoints = orderModel.getCustomerLoyaltyPoints();
                        customerWalletBalance = orderModel.getCustomerWalletBalance();
                        usedPromoName = orderPaymentModel.getPromoCodeUsed();
                        isOrderAsap = orderModel.getIsAsap();
                        eposCardAmount = orderPaymentModel.getePOS_CardAmount();
                        eposCashAmount = orderPaymentModel.getePOS_CashAmount();
                        onlineCardAmount = orderPaymentModel.getOnline_CardAmount();
                        onlineCashAmount = orderPaymentModel.getOnline_CashAmount();
                        isBusinessCheckout = orderModel.getBusinessCheckout();
                        refundAmount = orderPaymentModel.getOrderRefundedAmount();
                        isPartialRefund = orderPaymentModel.getPartialRefund();
                        isFullRefund = orderPaymentModel.getFullRefund();
                        bookingAmount = orderPaymentModel.getReservationDeposit();
                        giftAmountLabel = new Helper().getOrderGiftAmountBillLabel(session, orderPaymentInfoMapper);
                        customerAddressDescription = orderModel.getCustomerAddressDescription();
                        // The booking id is only overwritten when a reservation id is present, so
                        // it otherwise keeps its previous value, starting at 0.
                        if (orderPaymentModel.getReservationId() != null) {
                            bookingId = orderPaymentModel.getReservationId();
                        }
                        // The add-time control is limited to Requested and Accepted orders. It is
                        // shown when slot times may be updated, or when the order is ASAP.
                        if (!tag.equals("Requested") && !tag.equals("Accepted")) {
                            addTimeImg.setVisibility(View.GONE);
                        } else if (showUpdateTimeOnSlot) {
                            addTimeImg.setVisibility(View.VISIBLE);
                        } else if (isOrderAsap) {
                            addTimeImg.setVisibility(View.VISIBLE);
                        } else {
                            addTimeImg.setVisibility(View.GONE);
                        }

                        String deliveryDateTimeObjectFromApi = orderModel.getDeliveryTime();
                        // The countdown is only considered for open orders that have a non-empty
                        // delivery time. Every other case hides both the countdown and the
                        // chronometer.
                        if (!tag.equals("Requested") && !tag.equals("Accepted")) {
                            remainingTimeTV.setVisibility(View.GONE);
                            chronometer.setVisibility(View.GONE);
                        } else if (deliveryDateTimeObjectFromApi == null || deliveryDateTimeObjectFromApi.trim().isEmpty()) {
                            remainingTimeTV.setVisibility(View.GONE);
                            chronometer.setVisibility(View.GONE);
                        } else {
                            // Countdown to the delivery time is only shown for today's orders
                            try {
                                TimeZone.setDefault(TimeZone.getTimeZone("Europe/London"));
                                Date currentTime1 = Calendar.getInstance().getTime();
                                currentTime1.setHours(0);
                                currentTime1.setMinutes(0);
                                currentTime1.setSeconds(0);
                                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.UK);
                                Date bDate1 = sdf1.parse(deliveryDateTimeObjectFromApi);
                                if (bDate1 != null) {
                                    bDate1.setHours(0);
                                    bDate1.setMinutes(0);
                                    bDate1.setSeconds(0);
                                    Log.wtf("OrderDetail -> " + tag + " -> currentTime1 + bDate1 -> ",
                                            "is " + currentTime1.toString() + " -> " + bDate1);
                                    // The same day is tested through toString, which ignores the
                                    // milliseconds that setHours, setMinutes and setSeconds leave
                                    // in place.
                                    if (currentTime1.toString().equals(bDate1.toString())) {
                                        remainingTimeTV.setVisibility(View.VISIBLE);
                                        chronometer.setVisibility(View.GONE);
                                        // Any timer from an earlier load is cancelled first, so
                                        // two countdowns never write to the same view after a
                                        // reload.
                                        if (updateTimer != null) {
                                            updateTimer.cancel();
                                            updateTimer = null;
                                        }
                                        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.UK);
                                        final Date deliveryDate = format1.parse(deliveryDateTimeObjectFromApi);
                                        Date now = Calendar.getInstance().getTime();
                                        if (deliveryDate != null) {
                                            // This is negative when today's delivery time has
                                            // already passed, and the timer then goes straight to
                                            // onFinish.
                                            long mills = deliveryDate.getTime() - now.getTime();
                                            updateTimer = new CountDownTimer(mills, 1000L) {
                                                @Override
                                                public void onTick(long millisUntilFinished) {
                                                    // The remaining time is split into whole units, and
                                                    // the widest non-zero unit picks the text and
                                                    // colour. For example, 5,430,000 ms gives 5430 s, 90
                                                    // min and 1 h, which shows "1 Hours, 30 Minutes" in
                                                    // green. 600,000 ms gives "10 Minutes" in mustard,
                                                    // since more than 15 minutes is needed for green.
                                                    // The countdown is only started for today's orders,
                                                    // so the hours here stay below 24.
                                                    long seconds = millisUntilFinished / 1000L;
                                                    long minutes = seconds / 60L;
                                                    long hours = minutes / 60L;
                                                    long days = hours / 24L;
                                                    String time;
                                                    if (hours % 24L > 0L) {
                                                        time = hours % 24L + " Hours, " + minutes % 60L + " Minutes";
                                                        remainingTimeTV.setBackgroundColor(getResources().getColor(R.color.colorGreen));
                                                    } else if (minutes % 60L > 0L) {
                                                        if (minutes % 60L > 15L) {
                                                            remainingTimeTV.setBackgroundColor(getResources().getColor(R.color.colorGreen));
                                                        } else {
                                                            remainingTimeTV.setBackgroundColor(getResources().getColor(R.color.ColorMustard));
                                                        }
                                                        time = minutes % 60L + " Minutes";
                                                    } else {
                                                        time = seconds % 60L + " Seconds";
                                                        remainingTimeTV.setBackgroundColor(getResources().getColor(R.color.ColorMustard));
                                                    }
                                                    remainingTimeTV.setText(time);
                                                }

                                                @Override
                                                public void onFinish() {
                                                    remainingTimeTV.setVisibility(View.GONE);
                                                    try {
                                                        // Once the delivery time has passed, count the overdue time upwards
                                                        Date finishedAt = new Date();
                                                        // Once the delivery time has passed, the chronometer
                                                        // base is moved back by the overdue time so that it
                                                        // starts from it rather than from zero. For example,
                                                        // a delivery due at 10:00:00 that finishes at
                                                        // 10:00:03 gives elapsedTime 3000 ms, and the
                                                        // chronometer opens at 00:03. An already passed
                                                        // delivery time reaches here straight away, because
                                                        // a CountDownTimer started with zero or negative
                                                        // milliseconds calls onFinish at once.
                                                        long elapsedTime = finishedAt.getTime() - deliveryDate.getTime();
                                                        chronometer.setBase(SystemClock.elapsedRealtime() - elapsedTime);
                                                        chronometer.start();
                                                        chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
                                                            @Override
                                                            public void onChronometerTick(Chronometer chronometer) {
                                                                CharSequence text = chronometer.getText();
                                                                String prefix = "- ";
                                                                // The chronometer text is "MM:SS" below one hour and
                                                                // "H:MM:SS" or "HH:MM:SS" above it, so the length
                                                                // tells which parts exist. Each tick replaces the
                                                                // text with a coarser form. "00:42" becomes "- 42
                                                                // Seconds", "07:42" becomes "- 07 Minutes",
                                                                // "1:05:10" becomes "- 1 Hours, 05 Minutes" and
                                                                // "1:00:10" becomes "- 1 Hours". Any other length is
                                                                // left as the chronometer printed it.
                                                                if (text.length() == 5) {
                                                                    String[] parts = text.toString().split(":");
                                                                    String min = parts[0] + " Minutes";
                                                                    String sec = parts[1] + " Seconds";
                                                                    if (parts[0].equals("00")) {
                                                                        chronometer.setText(prefix + sec);
                                                                    } else {
                                                                        chronometer.setText(prefix + min);
                                                                    }
                                                                } else if (text.length() == 7 || text.length() == 8) {
                                                                    String[] parts = text.toString().split(":");
                                                                    String hr = parts[0] + " Hours";
                                                                    String min = parts[1] + " Minutes";
                                                                    String sec = parts[2] + " Seconds";
                                                                    if (parts[0].equals("00")) {
                                                                        chronometer.setText(prefix + min);
                                                                    } else if (parts[1].equals("00")) {
                                                                        chronometer.setText(prefix + hr);
                                                                    } else {
                                                                        chronometer.setText(prefix + hr + ", " + min);
                                                                    }
                                                                }
                                                            }
                                                        });
                                                        chronometer.setVisibility(View.VISIBLE);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        remainingTimeTV.setVisibility(View.GONE);
                                                        chronometer.setVisibility(View.GONE);
                                                    }
                                                }
                                            }.start();
                                        } else {
                                            remainingTimeTV.setVisibility(View.GONE);
                                            chronometer.setVisibility(View.GONE);
                                        }
                                    } else {
                                        remainingTimeTV.setVisibility(View.GONE);
                                        chronometer.setVisibility(View.GONE);
                                    }
                                } else {
                                    remainingTimeTV.setVisibility(View.GONE);
                                    chronometer.setVisibility(View.GONE);
                                }
                            } catch (Exception timerException) {
                                timerException.printStackTrace();
                                remainingTimeTV.setVisibility(View.GONE);
                                chronometer.setVisibility(View.GONE);
                            }
                        }

                        // Each breakdown row is shown only for a positive amount, so a zero or
                        // negative value hides the row.
                        if (itemTotal > 0.0) {
                            itemsTotalMainLayout.setVisibility(View.VISIBLE);
                            itemsTotalTextView.setText(String.format("\u00a3%.2f", itemTotal));
                        } else {
                            itemsTotalMainLayout.setVisibility(View.GONE);
                        }
                        if (serviceChargesTotal > 0.0) {
                            serviceTotalMainLayout.setVisibility(View.VISIBLE);
                            serviceTotalTextView.setText(String.format("\u00a3%.2f", serviceChargesTotal));
                        } else {
                            serviceTotalMainLayout.setVisibility(View.GONE);
                        }
                        if (cupAmount > 0.0) {
                            cupAmountMainLayout.setVisibility(View.VISIBLE);
                            cupAmountTextView.setText(String.format("\u00a3%.2f", cupAmount));
                        } else {
                            cupAmountMainLayout.setVisibility(View.GONE);
                        }
                        if (postageAndPackagingTotal > 0.0) {
                            postageAndPackagingTotalMainLayout.setVisibility(View.VISIBLE);
                            postagePackingTotalTextView.setText(String.format("\u00a3%.2f", postageAndPackagingTotal));
                        } else {
                            postageAndPackagingTotalMainLayout.setVisibility(View.GONE);
                        }
                        if (tipAmount > 0.0) {
                            tipAmountMainLayout.setVisibility(View.VISIBLE);
                            tipAmountTextView.setText(String.format("\u00a3%.2f", tipAmount));
                        } else {
                            tipAmountMainLayout.setVisibility(View.GONE);
                        }
                        if (carrierBagCharges > 0.0) {
                            carrierBagChargeMainLayout.setVisibility(View.VISIBLE);
                            carrierBagChargeTextView.setText(String.format("\u00a3%.2f", carrierBagCharges));
                        } else {
                            carrierBagChargeMainLayout.setVisibility(View.GONE);
                        }
                        if (vatAmount > 0.0) {
                            vatAmountMainLayout.setVisibility(View.VISIBLE);
                            vatAmountTextView.setText(String.format("\u00a3%.2f", vatAmount));
                        } else {
                            vatAmountMainLayout.setVisibility(View.GONE);
                        }
                        // The fixed VAT row needs both the brand setting and a positive amount.
                        // The percentage is a double, so 20 prints as "VAT 20.0% :", and a missing
                        // or zero percentage gives "VAT :".
                        if (!session.getBrandVatChargesIncluded()) {
                            fixedVatAmountMainLayout.setVisibility(View.GONE);
                        } else if (!(fixedVatAmount > 0.0)) {
                            fixedVatAmountMainLayout.setVisibility(View.GONE);
                        } else {
                            fixedVatPercentage = 0.0;
                            try {
                                fixedVatPercentage = orderPaymentModel.getFixedVatPercentage() == null ? 0.0 : orderPaymentModel.getFixedVatPercentage().doubleValue();
                            } catch (Exception vatException) {
                                vatException.printStackTrace();
                            }
                            String percentLabel;
                            if (fixedVatPercentage > 0.0) {
                                percentLabel = " " + fixedVatPercentage + "% :";
                            } else {
                                percentLabel = " :";
                            }
                            fixedVatAmountMainLayout.setVisibility(View.VISIBLE);
                            fixedVatAmountLabel.setText("VAT" + percentLabel);
                            fixedVatAmountTextView.setText(String.format("\u00a3%.2f", fixedVatAmount));
                        }

                        if (voucherAmount > 0.0) {
                            voucherMainLayout.setVisibility(View.VISIBLE);
                            voucherTotalTextView.setText(String.format("\u00a3%.2f", voucherAmount));
                        } else {
                            voucherMainLayout.setVisibility(View.GONE);
                        }
                        if (bookingAmount > 0.0) {
                            bookingMainLayout.setVisibility(View.VISIBLE);
                            bookingTotalTextView.setText(String.format("\u00a3%.2f", bookingAmount));
                        } else {
                            bookingMainLayout.setVisibility(View.GONE);
                        }
                        if (subTotal > 0.0) {
                            subTotalMainLayout.setVisibility(View.VISIBLE);
                            subTotalTextView.setText(String.format("\u00a3%.2f", subTotal));
                        } else {
                            subTotalMainLayout.setVisibility(View.GONE);
                        }
                        if (giftTotalAmount > 0.0) {
                            giftTotalMainLayout.setVisibility(View.VISIBLE);
                            giftTotalLabelTextView.setText(new Helper().getOrderGiftAmountBillLabel(session, orderPaymentInfoMapper));
                            giftTotalTextView.setText(String.format("\u00a3%.2f", giftTotalAmount));
                        } else {
                            giftTotalMainLayout.setVisibility(View.GONE);
                        }
                        if (promoDiscountTotal > 0.0) {
                            promoTotalMainLayout.setVisibility(View.VISIBLE);
                            promoTotalTextView.setText(String.format("\u00a3%.2f", promoDiscountTotal));
                            // An empty promo name leaves the name label as it was.
                            if (!usedPromoName.equals("")) {
                                usedPromoNameTextView.setText("- " + usedPromoName.trim());
                            }
                        } else {
                            promoTotalMainLayout.setVisibility(View.GONE);
                        }
                        if (discountAmountTotal > 0.0) {
                            discountTotalMainLayout.setVisibility(View.VISIBLE);
                            discountTotalTextView.setText(String.format("\u00a3%.2f", discountAmountTotal));
                        } else {
                            discountTotalMainLayout.setVisibility(View.GONE);
                        }

                        // When the setting is on and a percentage text is present, it goes in
                        // front of the label, so "10%" gives "10% Discount :". Any failure falls
                        // back to the plain label.
                        try {
                            discountPercentageLabel = "";
                            if (session.getOrderReceiptShowDiscountPercentageInDiscountLabel()) {
                                if (orderPaymentModel.getDiscountPercentage() != null && !orderPaymentModel.getDiscountPercentage().trim().replace(" ", "").isEmpty()) {
                                    discountLabelTv.setText(orderPaymentModel.getDiscountPercentage().trim() + " Discount :");
                                    discountPercentageLabel = orderPaymentModel.getDiscountPercentage().trim();
                                } else {
                                    discountLabelTv.setText("Discount :");
                                }
                            } else {
                                discountLabelTv.setText("Discount :");
                            }
                        } catch (Exception discountException) {
                            discountException.printStackTrace();
                            discountLabelTv.setText("Discount :");
                        }

                        if (refundAmount > 0.0) {
                            refundMainLayout.setVisibility(View.VISIBLE);
                            refundTextView.setText(String.format("\u00a3%.2f", refundAmount));
                        } else {
                            refundMainLayout.setVisibility(View.GONE);
                        }

                        // Amending needs landscape and business checkout, and never applies to
                        // EatIn. Accepted orders also need the edit-existing setting and a
                        // delivery type other than "Table". Completed orders need the
                        // edit-completed setting.
                        if (!orderPaymentModel.getOrderPaymentDeliveryType().equals("EatIn")) {
                            if (session.getEditExistingPhoneOrder() && tag.equals("Accepted")
                                    && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                                    && isBusinessCheckout
                                    && !orderPaymentInfoMapper.getOrderPayment().getOrderPaymentDeliveryType().equals("Table")) {
                                amendOrderBtn.setVisibility(View.VISIBLE);
                                amendOrderBtn.setOnClickListener(v -> showAmendOrderConfirmationPopup(orderPaymentInfoMapper));
                            } else if (session.getPhoneOrderEditCompletedOrder() && tag.equals("Completed")
                                    && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                                    && isBusinessCheckout) {
                                amendOrderBtn.setVisibility(View.VISIBLE);
                                amendOrderBtn.setOnClickListener(v -> showAmendOrderConfirmationPopup(orderPaymentInfoMapper));
                            } else {
                                amendOrderBtn.setVisibility(View.GONE);
                            }
                        } else {
                            amendOrderBtn.setVisibility(View.GONE);
                        }

                        customerNotes = orderModel.getNotes();
                        if (!orderModel.getNotes().trim().equals("")) {
                            customerNotesMainLayout.setVisibility(View.VISIBLE);
                            customerNotesTv.setText(orderModel.getNotes());
                        } else {
                            customerNotesMainLayout.setVisibility(View.GONE);
                        }
                        if (orderModel.getIpAddress_Orders() != null && !orderModel.getIpAddress_Orders().trim().isEmpty()) {
                            ipAddressLayout.setVisibility(View.VISIBLE);
                            ipAddressTv.setText(orderModel.getIpAddress_Orders());
                        } else {
                            ipAddressLayout.setVisibility(View.GONE);
                        }

                        // The customer header and order time are only filled when the order has
                        // products or recipes. An order with neither leaves them as they were and
                        // skips the customer block below.
                        boolean hasOrderItems = true;
                        if (orderProductDataMapper.size() != 0) {
                            orderPlaceTime = orderModel.getOrderPlaceTime();
                            orderTime.setText(Helper.formatDateTime(orderModel.getOrderPlaceTime().replace("T", " ")));
                            customerEmail = orderModel.getCustomerEmail();
                            customerContact = orderModel.getCustomerMobile();
                            customerName = Helper.getCustomerFinalName(orderModel.getCustomerFirstName().trim(), orderModel.getCustomerLastName().trim(),
                                    orderModel.getIsGuestCustomer(), orderModel.getBusinessCheckout());
                            // The displayed name is the plain first and last name. customerName is
                            // kept separately through the helper, which also takes guest and
                            // checkout status into account.
                            customerNameToShow = orderModel.getCustomerFirstName().trim() + " " + orderModel.getCustomerLastName().trim();
                            isGuest = orderModel.getIsGuestCustomer();
                            previousOrderCount = orderPaymentInfoMapper.getCustomer().getOrderCount();
                            orderCount = orderPaymentInfoMapper.getCustomer().getOrderCount();
                            customerNameTv.setText(customerNameToShow);
                            customerEmailTv.setText(customerEmail);
                            customerNumberTv.setText(customerContact);
                            orderIdTv.setText(String.valueOf(orderId));
                        } else if (orderRecipeDataMapper.size() != 0) {
                            orderPlaceTime = orderModel.getOrderPlaceTime();
                            orderTime.setText(Helper.formatDateTime(orderModel.getOrderPlaceTime().replace("T", " ")));
                            customerEmail = orderModel.getCustomerEmail();
                            customerContact = orderModel.getCustomerMobile();
                            customerName = Helper.getCustomerFinalName(orderModel.getCustomerFirstName().trim(), orderModel.getCustomerLastName().trim(),
                                    orderModel.getIsGuestCustomer(), orderModel.getBusinessCheckout());
                            customerNameToShow = orderModel.getCustomerFirstName() + " " + orderModel.getCustomerLastName();
                            isGuest = orderModel.getIsGuestCustomer();
                            previousOrderCount = orderPaymentInfoMapper.getCustomer().getOrderCount();
                            orderCount = orderPaymentInfoMapper.getCustomer().getOrderCount();
                            customerNameTv.setText(customerNameToShow);
                            customerEmailTv.setText(customerEmail);
                            customerNumberTv.setText(customerContact);
                            orderIdTv.setText(String.valueOf(orderId));
                        } else {
                            hasOrderItems = false;
                        }

                        if (hasOrderItems) {
                            try {
                                // The payment-request link is only offered for open orders whose
                                // email is present and differs from the fixed address checked
                                // here, compared ignoring case and spaces. In every other case the
                                // email stays plain text with no click handler.
                                if ((tag.equals("Requested") || tag.equals("Accepted"))
                                        && customerEmail != null
                                        && !customerEmail.toLowerCase().trim().replace(" ", "").equals("no-reply@mail.example")) {
                                    String emailText = "<font color=#000000>" + customerEmail
                                            + "</font> <font color=#026395><u> Send payment request</u></font>";
                                    customerEmailTv.setText(Html.fromHtml(emailText));
                                    customerEmailTv.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Helper.appendLogText("OrderDetail - Send Payment Request Button Clicked.");
                                            showSendEmailPopup(orderId, customerEmail.trim());
                                        }
                                    });
                                }
                            } catch (Exception emailException) {
                                emailException.printStackTrace();
                            }

                            // Guests get no order-count badge. The count is padded to two digits,
                            // so 7 shows as "07" and 12 as "12", and the first-order label appears
                            // only when the count is exactly 1.
                            if (!orderModel.getIsGuestCustomer()) {
                                customerOrderCountMainlayout.setVisibility(View.VISIBLE);
                                int counter = orderPaymentInfoMapper.getCustomer().getOrderCount();
                                orderCountCounterTextView.setText(counter < 10 ? "0" + counter : "" + counter);
                                if (orderPaymentInfoMapper.getCustomer().getOrderCount().intValue() == 1) {
                                    firstOrderLabel.setVisibility(View.VISIBLE);
                                } else {
                                    firstOrderLabel.setVisibility(View.GONE);
                                }
                                customerOrderCountMainlayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Helper.appendLogText("OrderDetail - Go To Customer Detail (order count) Button Clicked.");
                                        Helper.appendLogText("OrderDetail - Redirection to Customer Detail Activity now.");
                                        // The customer id is passed as a string, while the order
                                        // count is passed as the number from the model.
                                        startActivity(new Intent(OrderDetail.this, CustomerDetailActivity.class)
                                                .putExtra("customerId", String.valueOf(orderPaymentInfoMapper.getCustomer().getCustomerId()))
                                                .putExtra("customerFirstName", orderModel.getCustomerFirstName())
                                                .putExtra("customerLastName", orderModel.getCustomerLastName())
                                                .putExtra("customerEmail", orderModel.getCustomerEmail())
                                                .putExtra("customerPhone", orderModel.getCustomerMobile())
                                                .putExtra("orderCount", orderPaymentInfoMapper.getCustomer().getOrderCount())
                                                .putExtra("customerCreateTime", orderPaymentInfoMapper.getCustomer().getCustomerCreationTime()));
                                    }
                                });
                            } else {
                                customerOrderCountMainlayout.setVisibility(View.GONE);
                            }
                        }

                        // Picasso shows the loading drawable while the image loads and the
                        // send-email drawable if loading fails.
                        if (tag.equals("Accepted") || tag.equals("Completed")) {
                            customerEmailIcon.setVisibility(View.VISIBLE);
                            try {
                                Picasso.with(OrderDetail.this)
                                        .load("https://assets.example/images/business/order/email_reminder.png")
                                        .placeholder(R.drawable.img_loading_icon).error(R.drawable.send_email)
                                        .into(customerEmailIcon);
                            } catch (Exception iconException) {
                                iconException.printStackTrace();
                            }
                            customerEmailIcon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Helper.appendLogText("OrderDetail - customerEmailIcon Button Clicked.");
                                    showSendEmailFromIconPopup(orderId, customerEmail == null ? "" : customerEmail.trim());
                                }
                            });
                        }

                        // These are kept in fields so they remain available after this callback
                        // returns.
                        paymentDeliveryType = orderPaymentModel.getOrderPaymentDeliveryType();
                        paymentType = orderPaymentModel.getOrderPaymentType();
                        // An adapter is only attached to a non-empty list. An empty list leaves
                        // whatever adapter the view already had.
                        if (orderProductDataMapper.size() > 0) {
                            OrderDetailAdapter productAdapter = new OrderDetailAdapter(orderProductDataMapper, tag,
                                    OrderDetail.this, OrderDetail.this, session);
                            orderProductRecyclerView.setAdapter(productAdapter);
                        }
                        if (orderRecipeDataMapper.size() > 0) {
                            OrderDetailAdapter recipeAdapter = new OrderDetailAdapter(orderRecipeDataMapper, tag,
                                    OrderDetail.this, OrderDetail.this, session);
                            orderRecipeRecyclerView.setAdapter(recipeAdapter);
                        }

                        // Each product becomes a receipt line whose price is the unit total times
                        // the quantity, so 3.50 × 2 gives 7.00. Products take all four print flags
                        // as true and zero for the printer code and display orders. Invalid extras
                        // JSON is not caught here, so it closes the screen.
                        for (int i = 0; i < orderProductDataMapper.size(); i++) {
                            JSONArray extraArrayProduct = null;
                            OrderProductModel product = orderProductDataMapper.get(i);
                            if (product.getOrderDetail().getOrderProductExtraDetails() != null
                                    && !product.getOrderDetail().getOrderProductExtraDetails().trim().isEmpty()) {
                                extraArrayProduct = new JSONArray(product.getOrderDetail().getOrderProductExtraDetails());
                            }
                            OrderItemReceiptModel orderItemReceiptModel = new OrderItemReceiptModel("Product",
                                    product.getProduct().getProductTitle(),
                                    product.getProduct().getSection(),
                                    product.getOrderDetail().getOrderDetailQuantity(),
                                    product.getOrderDetail().getOrderProductTotalPrice() * product.getOrderDetail().getOrderDetailQuantity(),
                                    extraArrayProduct, null, null, "", true, true, true, true,
                                    product.getProduct().getCategoryId(), 0, 0, 0);
                            orderItemReceiptModels.add(orderItemReceiptModel);
                        }

                        for (int i = 0; i < orderRecipeDataMapper.size(); i++) {
                            JSONArray extraArrayRecipe = null;
                            JSONArray markerArrayRecipe = null;
                            JSONArray notesArrayRecipe = null;
                            OrderRecipeModel recipe = orderRecipeDataMapper.get(i);
                            // With markers and notes printed below the item, the three arrays are
                            // kept separate, and any that is absent stays null. Otherwise markers
                            // and notes are appended to the extras array, and the marker and notes
                            // arguments stay null.
                            if (session.getOrderReceiptPrintMarkersAndNotesBelowItem()) {
                                try {
                                    if (recipe.getOrderRecipe().getOrderRecipeExtraDetails() != null
                                            && !recipe.getOrderRecipe().getOrderRecipeExtraDetails().trim().isEmpty()) {
                                        extraArrayRecipe = new JSONArray(recipe.getOrderRecipe().getOrderRecipeExtraDetails());
                                    }
                                    if (recipe.getOrderRecipe().getOrderRecipeMarkerDetail() != null
                                            && !recipe.getOrderRecipe().getOrderRecipeMarkerDetail().trim().isEmpty()) {
                                        markerArrayRecipe = new JSONArray(recipe.getOrderRecipe().getOrderRecipeMarkerDetail());
                                    }
                                    if (recipe.getOrderRecipe().getOrderRecipeNotesDetail() != null
                                            && !recipe.getOrderRecipe().getOrderRecipeNotesDetail().trim().isEmpty()) {
                                        notesArrayRecipe = new JSONArray(recipe.getOrderRecipe().getOrderRecipeNotesDetail());
                                    }
                                } catch (Exception recipeException) {
                                    recipeException.printStackTrace();
                                }
                            } else {
                                // Markers and notes are printed together with the extras
                                try {
                                    if (recipe.getOrderRecipe().getOrderRecipeExtraDetails() != null
                                            && !recipe.getOrderRecipe().getOrderRecipeExtraDetails().trim().isEmpty()) {
                                        extraArrayRecipe = new JSONArray(recipe.getOrderRecipe().getOrderRecipeExtraDetails());
                                    } else {
                                        // In merged mode extras always start as an empty array, so
                                        // markers and notes have somewhere to go even when an item
                                        // has no extras. For example, extras [a], markers [m] and
                                        // notes [n] give [a, m, n].
                                        extraArrayRecipe = new JSONArray();
                                    }
                                    if (recipe.getOrderRecipe().getOrderRecipeMarkerDetail() != null
                                            && !recipe.getOrderRecipe().getOrderRecipeMarkerDetail().trim().isEmpty()) {
                                        // A malformed marker or notes array is skipped on its own,
                                        // without dropping the extras already collected.
                                        try {
                                            JSONArray myMarkers = new JSONArray(recipe.getOrderRecipe().getOrderRecipeMarkerDetail());
                                            for (int k = 0; k < myMarkers.length(); k++) {
                                                extraArrayRecipe.put(myMarkers.get(k));
                                            }
                                        } catch (Exception markerException) {
                                            markerException.printStackTrace();
                                        }
                                    }
                                    if (recipe.getOrderRecipe().getOrderRecipeNotesDetail() != null
                                            && !recipe.getOrderRecipe().getOrderRecipeNotesDetail().trim().isEmpty()) {
                                        try {
                                            JSONArray myNotes = new JSONArray(recipe.getOrderRecipe().getOrderRecipeNotesDetail());
                                            for (int k = 0; k < myNotes.length(); k++) {
                                                extraArrayRecipe.put(myNotes.get(k));
                                            }
                                        } catch (Exception notesException) {
                                            notesException.printStackTrace();
                                        }
                                    }
                                } catch (Exception recipeException) {
                                    recipeException.printStackTrace();
                                }
                            }
                            OrderItemReceiptModel orderItemReceiptModel = new OrderItemReceiptModel("Recipe",
                                    recipe.getRecipe().getRecipeTitle(),
                                    recipe.getRecipe().getSection(),
                                    recipe.getOrderRecipe().getOrderRecipeQuantity().intValue(),
                                    recipe.getOrderRecipe().getOrderRecipeTotalPrice() * recipe.getOrderRecipe().getOrderRecipeQuantity().intValue(),
                                    extraArrayRecipe, markerArrayRecipe, notesArrayRecipe,
                                    recipe.getRecipe().getPrinterCode(),
                                    recipe.getRecipe().getFrontPrint(),
                                    recipe.getRecipe().getKitchenPrint(),
                                    recipe.getRecipe().getFrontPrintCategory(),
                                    recipe.getRecipe().getKitchenPrintCategory(),
                                    recipe.getRecipe().getCategoryId(),
                                    recipe.getRecipe().getPrintDisplayOrder(),
                                    recipe.getRecipe().getCategoryDisplayOrder(),
                                    recipe.getRecipe().getRecipeOrder());
                            orderItemReceiptModels.add(orderItemReceiptModel);
                        }

                        if (tag.equals("Accepted") || tag.equals("DineIn")) {
                            try {
                                TimeZone.setDefault(TimeZone.getTimeZone("Europe/London"));
                                Date currentTime = Calendar.getInstance().getTime();
                                currentTime.setHours(0);
                                currentTime.setMinutes(0);
                                currentTime.setSeconds(0);
                                Date orderDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.UK).parse(OrderDeliveryTime);
                                orderDate.setHours(0);
                                orderDate.setMinutes(0);
                                orderDate.setSeconds(0);
                                Log.wtf("orderDetail -> Accepted || DineIn -> currentTime + bDate -> ",
                                        "is " + currentTime.toString() + " -> " + orderDate);
                                // This reads static flags from Order, so the settings on that
                                // screen decide what is shown here.
                                boolean isFutureOrderPrint = Order.isFutureOrderPrint;
                                // This counts as future only when the order's day is after today.
                                // The parsed orderDate has zero milliseconds while currentTime
                                // keeps its own, so an order dated today is before currentTime and
                                // is not future.
                                boolean isFutureDate = !orderDate.equals(currentTime) && !orderDate.before(currentTime);
                                // Without future-order printing, a future order loses print,
                                // process and card. With it, printing and split bill stay
                                // available and only process and card depend on the date.
                                if (!isFutureOrderPrint) {
                                    if (isFutureDate) {
                                        printBtn.setVisibility(View.GONE);
                                        processBtn.setVisibility(View.GONE);
                                        cardButton.setVisibility(View.GONE);
                                    } else {
                                        printBtn.setVisibility(View.VISIBLE);
                                        processBtn.setVisibility(View.VISIBLE);
                                        cardButton.setVisibility(View.VISIBLE);
                                        enableSplitBill(true);
                                    }
                                } else {
                                    printBtn.setVisibility(View.VISIBLE);
                                    enableSplitBill(true);
                                    if (isFutureDate) {
                                        processBtn.setVisibility(View.GONE);
                                        cardButton.setVisibility(View.GONE);
                                    } else {
                                        processBtn.setVisibility(View.VISIBLE);
                                        cardButton.setVisibility(View.VISIBLE);
                                    }
                                }
                                // In cash/card split mode a cash order gets two actions, labelled
                                // "Card" and "Cash". Every other case drops the card button and
                                // labels process with the third tab name. A tab list with fewer
                                // than three entries throws and falls back to "Completed".
                                if (Order.isCashCardSplit && orderPaymentModel.getOrderPaymentType().equals("Cash")) {
                                    cardButton.setText("Card");
                                    processBtn.setText("Cash");
                                } else {
                                    cardButton.setVisibility(View.GONE);
                                    try {
                                        if (tabsNamesList != null && !tabsNamesList.isEmpty()) {
                                            processBtn.setText(tabsNamesList.get(2));
                                        } else {
                                            processBtn.setText("Completed");
                                        }
                                    } catch (Exception tabsException) {
                                        processBtn.setText("Completed");
                                    }
                                }
                            } catch (Exception acceptedException) {
                                acceptedException.printStackTrace();
                                Toast.makeText(getApplicationContext(), "Something went wrong, please try again.", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        }

                        // Completed orders always allow the split bill.
                        if (tag.equals("Completed")) {
                            enableSplitBill(true);
                        }
                        // This runs after the Accepted/DineIn block and overrides it.
                        // Business-checkout orders never show the card button, and they read
                        // "Archived" in every status except Accepted.
                        if (orderModel.getBusinessCheckout()) {
                            cardButton.setVisibility(View.GONE);
                            if (!tag.equals("Accepted")) {
                                processBtn.setText("Archived");
                            } else {
                                try {
                                    if (tabsNamesList != null && !tabsNamesList.isEmpty()) {
                                        processBtn.setText(tabsNamesList.get(2));
                                    } else {
                                        processBtn.setText("Completed");
                                    }
                                } catch (Exception tabsException) {
                                    processBtn.setText("Completed");
                                }
                            }
                        }

                        if (orderModel.getBusinessCheckout()) {
                            if ((tag.equals("Accepted") || tag.equals("Completed"))
                                    && session.getOrderDetailCheckoutShowSplitPaymentPopUp()) {
                                splitPaymentBtn.setVisibility(View.VISIBLE);
                                splitPaymentBtn.setOnClickListener(v -> {
                                    // A payment type of "card" or "cash" (compared ignoring case
                                    // and spaces) puts the whole bill on that side. The other side
                                    // still takes its stored ePOS amount and is not zeroed. Any
                                    // other type, such as split, uses the stored ePOS card and
                                    // cash amounts.
                                    if (orderPaymentModel.getOrderPaymentType() != null
                                            && !orderPaymentModel.getOrderPaymentType().trim().replace(" ", "").isEmpty()) {
                                        cardAmount = orderPaymentModel.getOrderPaymentType().trim().replace(" ", "").toLowerCase().equals("card")
                                                ? orderPaymentModel.getOrderPaymentBill()
                                                : orderPaymentModel.getePOS_CardAmount();
                                        cashAmount = orderPaymentModel.getOrderPaymentType().trim().replace(" ", "").toLowerCase().equals("cash")
                                                ? orderPaymentModel.getOrderPaymentBill()
                                                : orderPaymentModel.getePOS_CashAmount();
                                    } else {
                                        cardAmount = orderPaymentModel.getePOS_CardAmount();
                                        cashAmount = orderPaymentModel.getePOS_CashAmount();
                                    }
                                    // The old popup receives the full bill including the tip. The
                                    // newer popup receives the bill minus the tip, rounded to
                                    // pence; for example 30.00 − 2.50 gives 27.50. Multiplying by
                                    // 100, rounding and dividing back removes floating-point
                                    // leftovers from the subtraction.
                                    if (session.getShowOldSplitPaymentPopup()) {
                                        showOldSplitPaymentPopup(orderPaymentModel.getOrderPaymentBill(), orderPaymentModel);
                                    } else {
                                        double billForPopup = Math.round((orderPaymentModel.getOrderPaymentBill().doubleValue()
                                                - orderPaymentModel.getTipAmount().doubleValue()) * 100.0) / 100.0;
                                        showSplitPaymentPopup(billForPopup, orderPaymentModel);
                                    }
                                });
                            }
                        } else {
                            if ((tag.equals("Accepted") || tag.equals("Completed"))
                                    && session.getOrderDetailShowSplitPaymentPopUpForOnlineOrders()) {
                                splitPaymentBtn.setVisibility(View.VISIBLE);
                                splitPaymentBtn.setOnClickListener(v -> {
                                    // Online orders follow the same rule as the business-checkout
                                    // branch, but they read the online card and cash amounts and
                                    // always use the newer popup.
                                    if (orderPaymentModel.getOrderPaymentType() != null
                                            && !orderPaymentModel.getOrderPaymentType().trim().replace(" ", "").isEmpty()) {
                                        cardAmount = orderPaymentModel.getOrderPaymentType().trim().replace(" ", "").toLowerCase().equals("card")
                                                ? orderPaymentModel.getOrderPaymentBill()
                                                : orderPaymentModel.getOnline_CardAmount();
                                        cashAmount = orderPaymentModel.getOrderPaymentType().trim().replace(" ", "").toLowerCase().equals("cash")
                                                ? orderPaymentModel.getOrderPaymentBill()
                                                : orderPaymentModel.getOnline_CashAmount();
                                    } else {
                                        cardAmount = orderPaymentModel.getOnline_CardAmount();
                                        cashAmount = orderPaymentModel.getOnline_CashAmount();
                                    }
                                    double billForPopup = Math.round((orderPaymentModel.getOrderPaymentBill().doubleValue()
                                            - orderPaymentModel.getTipAmount().doubleValue()) * 100.0) / 100.0;
                                    showSplitPaymentPopup(billForPopup, orderPaymentModel);
                                });
                            }
                        }
                        // Reaching this point means every step above succeeded, and only now are
                        // the actions enabled.
                        printBtn.setEnabled(true);
                        processBtn.setEnabled(true);
                        cardButton.setEnabled(true);
                    } catch (Exception e) {
                        Helper.appendLogText("Orders - getOrderDetail() - onSuccess() - Exception " + Helper.getStackTrace(e));
                        e.printStackTrace();
                        Log.wtf("Error", "OrderDetail -> getOrderDetails -> onSuccess -> obj -> " + e.getMessage());
                        Toast.makeText(getApplicationContext(), "Error : Network slow, please try again later.", Toast.LENGTH_SHORT).show();
                        processBtn.setEnabled(false);
                        cardButton.setEnabled(false);
                        printBtn.setEnabled(false);
                        finish();
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    Helper.appendLogText("Orders - getOrderDetail() - onError(VolleyError error) - Network Error.");
                    processBtn.setEnabled(false);
                    cardButton.setEnabled(false);
                    printBtn.setEnabled(false);
                    setButtonsChecks();
                    finish();
                    Log.wtf("Error", "OrderDetail -> getOrderDetails -> onError -> " + error.getLocalizedMessage());
                }
            });
        } catch (Exception e) {
            Helper.appendLogText("Orders - getOrderDetail() - onSuccess() - Exception " + Helper.getStackTrace(e));
            e.printStackTrace();
            Log.wtf("OrderDetail -> getOrderDetail -> ExceptionMessage -> ", e.getMessage());
            finish();
        }
    }

    /**
     * Full-screen confirmation before an order is edited. Yes loads the config and starts the
     * amendment; No or the back key only close the popup. If inflating or showing the popup
     * throws, the error is logged and no popup appears.
     */
    private void showAmendOrderConfirmationPopup(OrderPaymentInfoModel orderPaymentInfoMapper) {
        Helper.appendLogText("OrderDetail - showAmendOrderConfirmationPopup() called for confirmation - To Complete all EPOS orders(s)");
        try {
            //We need to get the instance of the LayoutInflater, use the context of this activity
            LayoutInflater inflater = (LayoutInflater) this
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            //Inflate the view from a predefined XML layout
            View layout = inflater.inflate(R.layout.decline_noshow_confirmation_popup_layout, null, false);
            //Creation of popup
            // Applying the device width and height to create the popup;
            DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
            int popWidth = displayMetrics.widthPixels;
            int popHeight = displayMetrics.heightPixels;
            // Focusable is true so the popup takes key events ahead of the activity. The back-key
            // listener below depends on that.
            final PopupWindow filterPopup1 = new PopupWindow(layout, popWidth, popHeight, true);

            // This replaces the pixel height given to the constructor. The width stays at the
            // screen width in pixels.
            filterPopup1.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
            filterPopup1.setOutsideTouchable(false);
            filterPopup1.setOutsideTouchable(true);
            filterPopup1.showAtLocation(layout, Gravity.CENTER, 0, 0);
            Helper.appendLogText("OrderDetail - showAmendOrderConfirmationPopup() - Confirmation popup is now visible.");
            // Without focus in touch mode, the content view would not receive the back key and the
            // listener would never run.
            filterPopup1.getContentView().setFocusableInTouchMode(true);
            filterPopup1.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Consuming the back key means it closes only the popup. If it were passed on,
                    // the activity would handle back as well.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        Helper.appendLogText("OrderDetail - showAmendOrderConfirmationPopup() - Confirmation Popup is now cancel/dismiss - because user clicked device back button");
                        filterPopup1.dismiss();
                        return true; // pretend we've processed it
                    } else
                        return false; // pass on to be processed as normal
                }
            });
            // The layout is shared with the decline and no-show confirmation, which is why the
            // heading text is replaced here.
            TextView headingTextView = (TextView) layout.findViewById(R.id.idDeclineOrNoShowConfirmationHeadingTextView);
            TextView yesButton = (TextView) layout.findViewById(R.id.idDeclineOrNoShowConfirmationYesBtn);
            TextView noButton = (TextView) layout.findViewById(R.id.idDeclineOrNoShowConfirmationNoBtn);
            headingTextView.setText("Are you sure to edit this order ?");
            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Helper.appendLogText("OrderDetail - showAmendOrderConfirmationPopup() - Confirmation popup yes button clicked - popup is now cancel/dismiss");
                    // The config load starts before the popup is dismissed. On the network path
                    // its progress dialog is created while the popup is still showing.
                    getOrderConfig(orderPaymentInfoMapper);
                    filterPopup1.dismiss();
                }
            });
            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Helper.appendLogText("OrderDetail - showAmendOrderConfirmationPopup() - Confirmation popup no button clicked - popup is now cancel/dismiss");
                    filterPopup1.dismiss();
                }
            });
        } catch (Exception e) {
            Helper.appendLogText("OrderDetail - showAmendOrderConfirmationPopup() - Exception " + Helper.getStackTrace(e));
            e.printStackTrace();
            Log.wtf("OrderDetail -> showAmendOrderConfirmationPopup -> ExceptionMessage -> ", e.getMessage());
        }
    }


    /**
     * Loads the order config, then hands off to the cache or amend step. A non-blank result saved
     * in the session is parsed locally with no network call. Otherwise the config is fetched and
     * saved for later calls. Both branches copy the same fields in the same order, so a new field
     * must be added to both. Nothing is amended unless Info.Status is 200.
     */
    public void getOrderConfig(OrderPaymentInfoModel orderPaymentInfoMapper) {
        // A null, empty or whitespace-only saved result counts as missing and takes the network
        // branch.
        if (session != null && session.getEPOSOrderConfigApiResult()!=null && !session.getEPOSOrderConfigApiResult().trim().isEmpty()) {
            Log.wtf("LOCAL OrderDetail Api Result", "getOrderConfig -> Result --> " + session.getEPOSOrderConfigApiResult());

            //@todo - checking here for Status -> 200 or 400 for Success or failure of  API Hit
            try {
                // The saved string is the whole response body, with both Info and Data, as stored
                // after a successful fetch. That is why it is parsed exactly like a live response.
                JSONObject res = new JSONObject(session.getEPOSOrderConfigApiResult());
                JSONObject info = res.getJSONObject("Info");

                Log.wtf("LOCAL OrderDetail info", "getOrderConfig -> info object status --> " + info.getInt("Status"));

                //info object has status 200 mean api hit success
                if (info.getInt("Status") == 200) {

                    Log.wtf("LOCAL OrderDetail info", "getOrderConfig -> info object status --> " + info.getInt("Status"));

                    JSONObject data = res.getJSONObject("Data");

                    ObjectMapper objectMapper = new ObjectMapper();
                    // If Data cannot be mapped to OderConfig, this throws before any static is
                    // touched. The outer catch then ends the call, so no amendment happens.
                    OderConfig orderConfig = objectMapper.readValue(data.toString(), OderConfig.class);
                    // The whole config object is published first, then each flag is copied out of
                    // it. If a getter further down throws, the earlier statics hold the new values
                    // and the later ones keep the previous config's values.
                    PhoneOrderLanding.oderConfig = orderConfig;
                    //@todo - rest all Order config fetching from here
                    //@_ get ordering is ORDERING ENABLED

                    PhoneOrderLanding.isOrderingActive = orderConfig.isOrderingActive();
                    Log.wtf("LOCAL OrderDetail - getOrderConfig ---> ", "isOrderingActive ----> " + PhoneOrderLanding.isOrderingActive);

                    //@todo - @_show and hide tabs of ORDER TYPES -- @_DineIn, @_Collection, @_Delivery
                    PhoneOrderLanding.isDeliveryTabShow = orderConfig.isShowDelivery();
                    Log.wtf("LOCAL OrderDetail - getOrderConfig ---> ", "isDeliveryTabShow ----> " + PhoneOrderLanding.isDeliveryTabShow);

                    PhoneOrderLanding.isCollectionTabShow = orderConfig.isShowCollection();
                    Log.wtf("LOCAL OrderDetail - getOrderConfig ---> ", "isCollectionTabShow ----> " + PhoneOrderLanding.isCollectionTabShow);

                    //@todo - @_ Home Delivery and Click And Collection ( as switch in delivery and collection is active true/false base )
                    PhoneOrderLanding.isHomeDeliveryEnabled = orderConfig.isHomeDeliveryActive();
                    Log.wtf("LOCAL OrderDetail - getOrderConfig ---> ", "isHomeDeliveryEnabled ----> " + PhoneOrderLanding.isHomeDeliveryEnabled);

                    PhoneOrderLanding.isClickAndCollectEnabled = orderConfig.isClickAndCollectActive();
                    Log.wtf("LOCAL OrderDetail - getOrderConfig ---> ", "isClickAndCollectEnabled ----> " + PhoneOrderLanding.isClickAndCollectEnabled);

                    //@todo - @_Minimum Delivery and Collection waiting time
                    PhoneOrderLanding.minimumDeliveryTime = orderConfig.getMinDeliveryTime();
                    Log.wtf("LOCAL OrderDetail - getOrderConfig ---> ", "minimumDeliveryTime ----> " + PhoneOrderLanding.minimumDeliveryTime);

                    PhoneOrderLanding.minimumCollectionTime = orderConfig.getMinCollectionTime();
                    Log.wtf("LOCAL OrderDetail - getOrderConfig ---> ", "minimumCollectionTime ----> " + PhoneOrderLanding.minimumCollectionTime);

                    //@todo - @_order delivery/collection opening times
                    PhoneOrderLanding.deliveryOpeningTime = orderConfig.getDeliveryFrom();
                    Log.wtf("LOCAL OrderDetail - getOrderConfig ---> ", "deliveryOpeningTime ----> " + PhoneOrderLanding.deliveryOpeningTime);

                    PhoneOrderLanding.pickupOpeningTime = orderConfig.getCollectionFrom();
                    Log.wtf("LOCAL OrderDetail - getOrderConfig ---> ", "pickupOpeningTime ----> " + PhoneOrderLanding.pickupOpeningTime);

                    //@todo - round up total value before checkout
                    PhoneOrderLanding.isRoundUpTotal = orderConfig.isRoundUpTotalBill();
                    Log.wtf("LOCAL OrderDetail - getOrderConfig ---> ", "isRoundUpTotal ----> " + PhoneOrderLanding.isRoundUpTotal);

                    //@todo - @_MINIMUM AMOUNT orders
                    PhoneOrderLanding.minimumDeliveryOrderAmount = orderConfig.getMinDeliveryOrderAmount();
                    Log.wtf("LOCAL OrderDetail - getOrderConfig ---> ", "minimumDeliveryOrderAmount ----> " + PhoneOrderLanding.minimumDeliveryOrderAmount);

                    PhoneOrderLanding.minimumCollectionOrderAmount = orderConfig.getMinCollectionOrderAmount();
                    Log.wtf("LOCAL OrderDetail - getOrderConfig ---> ", "minimumDeliveryOrderAmount ----> " + PhoneOrderLanding.minimumCollectionOrderAmount);

                    //@todo - @_SHOW CATEGORIES
                    PhoneOrderLanding.isShowCategories = orderConfig.isShowCategories();
                    Log.wtf("LOCAL OrderDetail - getOrderConfig ---> ", "isShowCategories ----> " + PhoneOrderLanding.isShowCategories);

                    //@todo - @_SHOW SECTIONS
                    PhoneOrderLanding.isShowSections = orderConfig.isShowSections();
                    Log.wtf("LOCAL OrderDetail - getOrderConfig ---> ", "isShowSections ----> " + PhoneOrderLanding.isShowSections);

                    //@todo - @_SECTIONS IN BIG SIZES
                    PhoneOrderLanding.isSectionSizeLarge = orderConfig.isSectionSizeLarge();
                    Log.wtf("LOCAL OrderDetail - getOrderConfig ---> ", "isSectionSizeLarge ----> " + PhoneOrderLanding.isSectionSizeLarge);

                    //@todo - cache parameters
                    PhoneOrderLanding.isOverallCacheEnabled = orderConfig.isOverallCacheEnabled();
                    Log.wtf("LOCAL OrderDetail - getOrderConfig ---> ", "isOverallCacheEnabled ----> " + PhoneOrderLanding.isOverallCacheEnabled);

                    PhoneOrderLanding.isCategoryCacheEnabled = orderConfig.isCatagoryCacheEnabled();
                    Log.wtf("LOCAL OrderDetail - getOrderConfig ---> ", "isCategoryCacheEnabled ----> " + PhoneOrderLanding.isCategoryCacheEnabled);

                    PhoneOrderLanding.isSectionCacheEnabled = orderConfig.isSectionCacheEnabled();
                    Log.wtf("LOCAL OrderDetail - getOrderConfig ---> ", "isSectionCacheEnabled ----> " + PhoneOrderLanding.isSectionCacheEnabled);

                    PhoneOrderLanding.isRecipeCacheEnabled = orderConfig.isRecipeCacheEnabled();
                    Log.wtf("LOCAL OrderDetail - getOrderConfig ---> ", "isRecipeCacheEnabled ----> " + PhoneOrderLanding.isRecipeCacheEnabled);

                    //@todo - customization for dish -- Add Custom Dish possible or not
                    PhoneOrderLanding.isAddCustomDishEnabled = orderConfig.isPhoneOrderAddCustomDishEnabled();
                    Log.wtf("LOCAL OrderDetail - getOrderConfig ---> ", "isAddCustomDishEnabled ----> " + PhoneOrderLanding.isAddCustomDishEnabled);

                    //@todo - DineIn Tab shown or not
                    try {
                        PhoneOrderLanding.isDineInTabShow = orderConfig.isShowDineIn();
                        Log.wtf("LOCAL OrderDetail - getOrderConfig ---> ", "isDineInTabShow ----> " + PhoneOrderLanding.isDineInTabShow);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.wtf("LOCAL OrderDetail - getOrderConfig ---> ", "isDineInTabShow ----> " + "problem in order config ");
                    }

                    //@todo - Phone Order Search Enabled or not
                    try {

                        PhoneOrderLanding.isPhoneOrderSearchEnabled = orderConfig.isShowSearchInPhoneOrder();
                        Log.wtf("LOCAL OrderDetail - getOrderConfig ---> ", "isPhoneOrderSearchEnabled ----> " + PhoneOrderLanding.isPhoneOrderSearchEnabled);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.wtf("LOCAL OrderDetail - getOrderConfig ---> ", "isPhoneOrderSearchEnabled ----> " + "problem in order config ");
                    }

                    try {
                        //@todo - Dine IN active or not
                        PhoneOrderLanding.isDineInActive = orderConfig.isDineInActive();
                        Log.wtf("LOCAL OrderDetail - getOrderConfig ---> ", "isDineInActive ----> " + PhoneOrderLanding.isDineInActive);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.wtf("LOCAL OrderDetail - getOrderConfig ---> ", "isDineInActive ----> " + "problem in order config ");
                    }

                    //@todo -- calling getCacheConfig() to fetch all cache data locally and call amendPhoneOrder() to amend the order --
                    try {

                        //@todo getting data from cache -- if cache is enabled
                        if (PhoneOrderLanding.isOverallCacheEnabled && (PhoneOrderLanding.isCategoryCacheEnabled || PhoneOrderLanding.isSectionCacheEnabled || PhoneOrderLanding.isRecipeCacheEnabled)) {

                            getCacheConfig(orderPaymentInfoMapper);

                        } else {

                            //@todo --calling amendPhoneOrder() to amend the order
                            amendPhoneOrder(orderPaymentInfoMapper);
                        }

                    } catch (Exception e) {
                        // A failure here is only printed. It is not retried and the user sees no
                        // message.
                        e.printStackTrace();
                    }
                }

            } catch (Exception e) {
                // Any parse failure or non-200 status leaves the screen as it was, with no message
                // and no amendment.
                e.printStackTrace();
            }

        } else {
            // This branch runs only when no usable config is saved, so normally only the first
            // amend after the result is cleared reaches the network.
            String url = "/api/Order/v1/getConfig/" + session.getBrandId();
            Log.wtf("OrderDetail URL", "getOrderConfig -> url --> " + url);
            // The dialog cannot be cancelled by the user (last argument false). Every callback
            // path must dismiss it or the screen stays blocked.
            final ProgressDialog progressDialog = ProgressDialog.show(OrderDetail.this, "Please wait.",
                    "processing data for order# " + orderId + " ......", false, false);
            networkManager.jsonObjectRequest(null, url, Request.Method.GET, new NetworkCallback() {
                @Override
                public void onSuccess(String response) {

                    // The dialog is dismissed before parsing, so a bad response cannot leave it
                    // showing.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    Log.wtf("OrderDetail Api Result", "getOrderConfig -> Result --> " + response);

                    //@todo - checking here for Status -> 200 or 400 for Success or failure of  API Hit
                    try {
                        // A malformed body, a missing Info or Data, or a non-200 status ends here
                        // quietly. The dialog is already gone, nothing is cached and nothing is
                        // amended.
                        JSONObject res = new JSONObject(response);
                        JSONObject info = res.getJSONObject("Info");

                        Log.wtf("OrderDetail info", "getOrderConfig -> info object status --> " + info.getInt("Status"));

                        //info object has status 200 mean api hit success
                        if (info.getInt("Status") == 200) {

                            Log.wtf("OrderDetail info", "getOrderConfig -> info object status --> " + info.getInt("Status"));

                            JSONObject data = res.getJSONObject("Data");

                            ObjectMapper objectMapper = new ObjectMapper();
                            OderConfig orderConfig = objectMapper.readValue(data.toString(), OderConfig.class);
                            PhoneOrderLanding.oderConfig = orderConfig;
                            //@todo - rest all Order config fetching from here
                            //@_ get ordering is ORDERING ENABLED

                            PhoneOrderLanding.isOrderingActive = orderConfig.isOrderingActive();
                            Log.wtf("OrderDetail - getOrderConfig ---> ", "isOrderingActive ----> " + PhoneOrderLanding.isOrderingActive);

                            //@todo - @_show and hide tabs of ORDER TYPES -- @_DineIn, @_Collection, @_Delivery
                            PhoneOrderLanding.isDeliveryTabShow = orderConfig.isShowDelivery();
                            Log.wtf("OrderDetail - getOrderConfig ---> ", "isDeliveryTabShow ----> " + PhoneOrderLanding.isDeliveryTabShow);

                            PhoneOrderLanding.isCollectionTabShow = orderConfig.isShowCollection();
                            Log.wtf("OrderDetail - getOrderConfig ---> ", "isCollectionTabShow ----> " + PhoneOrderLanding.isCollectionTabShow);

                            //@todo - @_ Home Delivery and Click And Collection ( as switch in delivery and collection is active true/false base )
                            PhoneOrderLanding.isHomeDeliveryEnabled = orderConfig.isHomeDeliveryActive();
                            Log.wtf("OrderDetail - getOrderConfig ---> ", "isHomeDeliveryEnabled ----> " + PhoneOrderLanding.isHomeDeliveryEnabled);

                            PhoneOrderLanding.isClickAndCollectEnabled = orderConfig.isClickAndCollectActive();
                            Log.wtf("OrderDetail - getOrderConfig ---> ", "isClickAndCollectEnabled ----> " + PhoneOrderLanding.isClickAndCollectEnabled);

                            //@todo - @_Minimum Delivery and Collection waiting time
                            PhoneOrderLanding.minimumDeliveryTime = orderConfig.getMinDeliveryTime();
                            Log.wtf("OrderDetail - getOrderConfig ---> ", "minimumDeliveryTime ----> " + PhoneOrderLanding.minimumDeliveryTime);

                            PhoneOrderLanding.minimumCollectionTime = orderConfig.getMinCollectionTime();
                            Log.wtf("OrderDetail - getOrderConfig ---> ", "minimumCollectionTime ----> " + PhoneOrderLanding.minimumCollectionTime);

                            //@todo - @_order delivery/collection opening times
                            PhoneOrderLanding.deliveryOpeningTime = orderConfig.getDeliveryFrom();
                            Log.wtf("OrderDetail - getOrderConfig ---> ", "deliveryOpeningTime ----> " + PhoneOrderLanding.deliveryOpeningTime);

                            PhoneOrderLanding.pickupOpeningTime = orderConfig.getCollectionFrom();
                            Log.wtf("OrderDetail - getOrderConfig ---> ", "pickupOpeningTime ----> " + PhoneOrderLanding.pickupOpeningTime);

                            //@todo - round up total value before checkout
                            PhoneOrderLanding.isRoundUpTotal = orderConfig.isRoundUpTotalBill();
                            Log.wtf("OrderDetail - getOrderConfig ---> ", "isRoundUpTotal ----> " + PhoneOrderLanding.isRoundUpTotal);

                            //@todo - @_MINIMUM AMOUNT orders
                            PhoneOrderLanding.minimumDeliveryOrderAmount = orderConfig.getMinDeliveryOrderAmount();
                            Log.wtf("OrderDetail - getOrderConfig ---> ", "minimumDeliveryOrderAmount ----> " + PhoneOrderLanding.minimumDeliveryOrderAmount);

                            PhoneOrderLanding.minimumCollectionOrderAmount = orderConfig.getMinCollectionOrderAmount();
                            Log.wtf("OrderDetail - getOrderConfig ---> ", "minimumDeliveryOrderAmount ----> " + PhoneOrderLanding.minimumCollectionOrderAmount);

                            //@todo - @_SHOW CATEGORIES
                            PhoneOrderLanding.isShowCategories = orderConfig.isShowCategories();
                            Log.wtf("OrderDetail - getOrderConfig ---> ", "isShowCategories ----> " + PhoneOrderLanding.isShowCategories);

                            //@todo - @_SHOW SECTIONS
                            PhoneOrderLanding.isShowSections = orderConfig.isShowSections();
                            Log.wtf("OrderDetail - getOrderConfig ---> ", "isShowSections ----> " + PhoneOrderLanding.isShowSections);

                            //@todo - @_SECTIONS IN BIG SIZES
                            PhoneOrderLanding.isSectionSizeLarge = orderConfig.isSectionSizeLarge();
                            Log.wtf("OrderDetail - getOrderConfig ---> ", "isSectionSizeLarge ----> " + PhoneOrderLanding.isSectionSizeLarge);

                            //@todo - cache parameters
                            PhoneOrderLanding.isOverallCacheEnabled = orderConfig.isOverallCacheEnabled();
                            Log.wtf("OrderDetail - getOrderConfig ---> ", "isOverallCacheEnabled ----> " + PhoneOrderLanding.isOverallCacheEnabled);

                            PhoneOrderLanding.isCategoryCacheEnabled = orderConfig.isCatagoryCacheEnabled();
                            Log.wtf("OrderDetail - getOrderConfig ---> ", "isCategoryCacheEnabled ----> " + PhoneOrderLanding.isCategoryCacheEnabled);

                            PhoneOrderLanding.isSectionCacheEnabled = orderConfig.isSectionCacheEnabled();
                            Log.wtf("OrderDetail - getOrderConfig ---> ", "isSectionCacheEnabled ----> " + PhoneOrderLanding.isSectionCacheEnabled);

                            PhoneOrderLanding.isRecipeCacheEnabled = orderConfig.isRecipeCacheEnabled();
                            Log.wtf("OrderDetail - getOrderConfig ---> ", "isRecipeCacheEnabled ----> " + PhoneOrderLanding.isRecipeCacheEnabled);

                            //@todo - customization for dish -- Add Custom Dish possible or not
                            PhoneOrderLanding.isAddCustomDishEnabled = orderConfig.isPhoneOrderAddCustomDishEnabled();
                            Log.wtf("OrderDetail - getOrderConfig ---> ", "isAddCustomDishEnabled ----> " + PhoneOrderLanding.isAddCustomDishEnabled);

                            //@todo - DineIn Tab shown or not
                            try {
                                PhoneOrderLanding.isDineInTabShow = orderConfig.isShowDineIn();
                                Log.wtf("OrderDetail - getOrderConfig ---> ", "isDineInTabShow ----> " + PhoneOrderLanding.isDineInTabShow);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.wtf("OrderDetail - getOrderConfig ---> ", "isDineInTabShow ----> " + "problem in order config ");
                            }

                            //@todo - Phone Order Search Enabled or not
                            try {

                                PhoneOrderLanding.isPhoneOrderSearchEnabled = orderConfig.isShowSearchInPhoneOrder();
                                Log.wtf("OrderDetail - getOrderConfig ---> ", "isPhoneOrderSearchEnabled ----> " + PhoneOrderLanding.isPhoneOrderSearchEnabled);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.wtf("OrderDetail - getOrderConfig ---> ", "isPhoneOrderSearchEnabled ----> " + "problem in order config ");
                            }

                            try {
                                //@todo - Dine IN active or not
                                PhoneOrderLanding.isDineInActive = orderConfig.isDineInActive();
                                Log.wtf("OrderDetail - getOrderConfig ---> ", "isDineInActive ----> " + PhoneOrderLanding.isDineInActive);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.wtf("OrderDetail - getOrderConfig ---> ", "isDineInActive ----> " + "problem in order config ");
                            }

                            //@todo - saving order config api result in session for saving data locally
                            try {
                                // The body is stored only after a 200 status and the field copy,
                                // so failed responses are never reused. Later calls take the local
                                // branch and skip the request.
                                session.setEPOSOrderConfigApiResult(response);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Clearing the stored result makes the next call fetch again
                                // rather than reuse a partial value.
                                session.setEPOSOrderConfigApiResult(null);
                            }

                            //@todo -- calling getCacheConfig() to fetch all cache data locally and call amendPhoneOrder() to amend the order --
                            try {

                                //@todo getting data from cache -- if cache is enabled
                                if (PhoneOrderLanding.isOverallCacheEnabled && (PhoneOrderLanding.isCategoryCacheEnabled || PhoneOrderLanding.isSectionCacheEnabled || PhoneOrderLanding.isRecipeCacheEnabled)) {

                                    // The cache check sees the flags just copied from this
                                    // response, not those from an earlier saved result.
                                    getCacheConfig(orderPaymentInfoMapper);

                                } else {

                                    //@todo --calling amendPhoneOrder() to amend the order
                                    amendPhoneOrder(orderPaymentInfoMapper);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    error.printStackTrace();
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Loads the menu into PhoneOrderLanding's static lists, then opens the order for editing. A
     * non-blank menu JSON kept in the session is parsed at once with no network call. Otherwise
     * the menu is fetched, parsed, stored in the session, and then used. Navigation happens only
     * when Info.Status is 200 and all four arrays parse. Any other outcome prints the error and
     * leaves the user here.
     */
    private void getCacheConfig(OrderPaymentInfoModel orderPaymentInfoMapper) {

        // A cached value that is only whitespace counts as absent, so the menu is fetched again.
        if (session != null && session.getEPOSMenuCacheApiResult() != null && !session.getEPOSMenuCacheApiResult().trim().isEmpty()) {

            try {

                JSONObject mainObject = new JSONObject(session.getEPOSMenuCacheApiResult());
                JSONObject info = mainObject.getJSONObject("Info");
                Log.wtf("LOCAL OrderDetail info", "getCacheConfig -> info object status --> " + info.getInt("Status"));
                // If Status is not 200, the static lists keep their previous contents and no
                // navigation happens.
                if (info.getInt("Status") == 200) {
                    // All four lists are reset to empty before parsing. If a later read throws,
                    // the lists already parsed hold the new menu and the rest stay empty, never
                    // partly filled.
                    PhoneOrderLanding.cachedCategoryModelArrayList = new ArrayList<Category>();
                    PhoneOrderLanding.cachedSectionDataArrayList = new ArrayList<SectionData>();
                    PhoneOrderLanding.cachedParentSectionDataArrayList = new ArrayList<SectionData>();
                    PhoneOrderLanding.cachedRecipeModelArrayList = new ArrayList<>();
                    // getJSONArray throws if a key is missing or is not an array. That lands in
                    // the catch below, so no list is replaced by parsed data and the order is not
                    // opened.
                    JSONArray categoryJSONArrayObj = mainObject.getJSONArray("Categories");
                    JSONArray sectionJSONArrayObj = mainObject.getJSONArray("Sections");
                    JSONArray parentSectionJSONArrayObj = mainObject.getJSONArray("ParentSections");
                    JSONArray recipeJSONArrayObj = mainObject.getJSONArray("Recipes");
                    ObjectMapper mapper = new ObjectMapper();
                    TypeFactory typeFactory = mapper.getTypeFactory();
                    // Jackson builds an ArrayList for a List target by default, which is why the
                    // cast to ArrayList below succeeds.
                    CollectionType collectionType = typeFactory.constructCollectionType(
                            List.class,
                            Category.class
                    );
                    PhoneOrderLanding.cachedCategoryModelArrayList = (ArrayList<Category>) mapper.readValue(
                            categoryJSONArrayObj.toString(),
                            collectionType
                    );
                    CollectionType collectionType2 = typeFactory.constructCollectionType(
                            List.class,
                            SectionData.class
                    );
                    PhoneOrderLanding.cachedSectionDataArrayList = (ArrayList<SectionData>) mapper.readValue(
                            sectionJSONArrayObj.toString(),
                            collectionType2
                    );
                    CollectionType collectionType3 = typeFactory.constructCollectionType(
                            List.class,
                            CreateOrderRecipeModel.class
                    );
                    PhoneOrderLanding.cachedRecipeModelArrayList = (ArrayList<CreateOrderRecipeModel>) mapper.readValue(
                            recipeJSONArrayObj.toString(),
                            collectionType3
                    );
                    // ParentSections use the same element type as Sections, SectionData, but are
                    // stored in a separate list.
                    CollectionType collectionType4 = typeFactory.constructCollectionType(
                            List.class,
                            SectionData.class
                    );
                    PhoneOrderLanding.cachedParentSectionDataArrayList = (ArrayList<SectionData>) mapper.readValue(
                            parentSectionJSONArrayObj.toString(),
                            collectionType4
                    );

                    Log.wtf("LOCAL OrderDetail Api Result","getCacheConfig -> cachedCategoryModelArrayList size --> "+PhoneOrderLanding.cachedCategoryModelArrayList.size());
                    Log.wtf("LOCAL OrderDetail Api Result","getCacheConfig -> cachedSectionDataArrayList size --> "+PhoneOrderLanding.cachedSectionDataArrayList.size());
                    Log.wtf("LOCAL OrderDetail Api Result","getCacheConfig -> cachedRecipeModelArrayList size --> "+PhoneOrderLanding.cachedRecipeModelArrayList.size());

                    // Reached only after all four lists have been parsed from the cached JSON.
                    amendPhoneOrder(orderPaymentInfoMapper);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // The last argument, false, makes the dialog non-cancelable, so the back key cannot
            // close it. It must be dismissed in both onSuccess and onError, or it stays on screen.
            ProgressDialog mProgressDialog = ProgressDialog.show(OrderDetail.this, "Please wait.",
                    "processing data for order# " + orderId + " ......", false, false);
            String url = "/api/Recipe/GetBrandMenuForBusinessCache/"+session.getBrandFlavor();
            Log.wtf("OrderDetail URL", "getCacheConfig -> url --> " + url);
            networkManager.jsonObjectRequest(null, url, Request.Method.GET, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    // hide the progress dialog
                    if (mProgressDialog != null) {
                        // The isShowing check skips dismiss when the dialog is already gone.
                        if (mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    }
                    Log.wtf("OrderDetail Api Result", "getCacheConfig -> Result --> " + result);

                    // The dialog is dismissed before parsing starts, so a parse failure cannot
                    // leave it showing.
                    try {
                        JSONObject mainObject = new JSONObject(result);
                        // input the JsonObject returned by calling the api
                        JSONObject info = mainObject.getJSONObject("Info");
                        Log.wtf("OrderDetail info", "getCacheConfig -> info object status --> " + info.getInt("Status"));
                        if (info.getInt("Status") == 200) {
                            PhoneOrderLanding.cachedCategoryModelArrayList = new ArrayList<Category>();
                            PhoneOrderLanding.cachedSectionDataArrayList = new ArrayList<SectionData>();
                            PhoneOrderLanding.cachedParentSectionDataArrayList = new ArrayList<SectionData>();
                            PhoneOrderLanding.cachedRecipeModelArrayList = new ArrayList<>();
                            JSONArray categoryJSONArrayObj = mainObject.getJSONArray("Categories");
                            JSONArray sectionJSONArrayObj = mainObject.getJSONArray("Sections");
                            JSONArray parentSectionJSONArrayObj = mainObject.getJSONArray("ParentSections");
                            JSONArray recipeJSONArrayObj = mainObject.getJSONArray("Recipes");
                            ObjectMapper mapper = new ObjectMapper();
                            TypeFactory typeFactory = mapper.getTypeFactory();
                            CollectionType collectionType = typeFactory.constructCollectionType(
                                    List.class,
                                    Category.class
                            );
                            PhoneOrderLanding.cachedCategoryModelArrayList = (ArrayList<Category>) mapper.readValue(
                                    categoryJSONArrayObj.toString(),
                                    collectionType
                            );
                            CollectionType collectionType2 = typeFactory.constructCollectionType(
                                    List.class,
                                    SectionData.class
                            );
                            PhoneOrderLanding.cachedSectionDataArrayList = (ArrayList<SectionData>) mapper.readValue(
                                    sectionJSONArrayObj.toString(),
                                    collectionType2
                            );
                            CollectionType collectionType3 = typeFactory.constructCollectionType(
                                    List.class,
                                    CreateOrderRecipeModel.class
                            );
                            PhoneOrderLanding.cachedRecipeModelArrayList = (ArrayList<CreateOrderRecipeModel>) mapper.readValue(
                                    recipeJSONArrayObj.toString(),
                                    collectionType3
                            );
                            CollectionType collectionType4 = typeFactory.constructCollectionType(
                                    List.class,
                                    SectionData.class
                            );
                            PhoneOrderLanding.cachedParentSectionDataArrayList = (ArrayList<SectionData>) mapper.readValue(
                                    parentSectionJSONArrayObj.toString(),
                                    collectionType4
                            );

                            Log.wtf("OrderDetail Api Result", "getCacheConfig -> cachedCategoryModelArrayList size --> " + PhoneOrderLanding.cachedCategoryModelArrayList.size());
                            Log.wtf("OrderDetail Api Result", "getCacheConfig -> cachedSectionDataArrayList size --> " + PhoneOrderLanding.cachedSectionDataArrayList.size());
                            Log.wtf("OrderDetail Api Result", "getCacheConfig -> cachedRecipeModelArrayList size --> " + PhoneOrderLanding.cachedRecipeModelArrayList.size());
                            // The response is saved to the session only after all four arrays have
                            // parsed. This means the cached path never sees a response that failed
                            // here. If saving throws, the cache is cleared to null, so the next
                            // call fetches again instead of using a half-written value.
                            try {
                                session.setEPOSMenuCacheApiResult(result);
                            } catch (Exception e) {
                                e.printStackTrace();
                                session.setEPOSMenuCacheApiResult(null);
                            }
                            // On the network path, this is the only way into CreateOrder, and only
                            // after the response has been cached.
                            amendPhoneOrder(orderPaymentInfoMapper);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    // A network error only closes the dialog. The menu lists are not touched and
                    // the order is not opened.
                    error.printStackTrace();
                    if (mProgressDialog != null) {
                        if (mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    }
                }
            });
        }
    }

    /**
     * Builds the extras CreateOrder needs to edit this order and starts it. The order, customer,
     * payment and dine-in parts of the model are read directly. If any of them throws, the
     * exception is printed and navigation is skipped.
     */
    private void amendPhoneOrder(OrderPaymentInfoModel orderPaymentInfoMapper) {
        try {
            // "Add" is sent for guest orders and "Search" for orders tied to a customer record.
            // The delivery type is filled in from the payment's delivery type below.
            String TAG_AddOrSearch = "Add", CustomerDeliveryType = "";
            Bundle bundle = new Bundle();
            bundle.putInt("OrderIdFromOrderDetail", orderPaymentInfoMapper.getOrder().getOrderId());

            // A guest has no customer record, so CustomerId and OrderCount are sent as 0 and the
            // creation time is the current moment.
            if (orderPaymentInfoMapper.getOrder().getIsGuestCustomer()) {
                bundle.putInt("CustomerId", 0);
                bundle.putInt("OrderCount", 0);
                try {
                    // This is Date.toString(), in the device's default time zone, not the format
                    // the customer record supplies.
                    bundle.putString("CustomerCreationTime", Calendar.getInstance().getTime().toString());

                } catch (Exception e) {
                    e.printStackTrace();
                    bundle.putString("CustomerCreationTime", "");
                }
            } else {
                TAG_AddOrSearch = "Search";
                bundle.putInt("CustomerId", orderPaymentInfoMapper.getOrder().getFKCustomerId());
                bundle.putInt("OrderCount", orderPaymentInfoMapper.getCustomer().getOrderCount());
                try {
                    // If reading the stored creation time throws, an empty string is sent instead.
                    bundle.putString("CustomerCreationTime", orderPaymentInfoMapper.getCustomer().getCustomerCreationTime());

                } catch (Exception e) {
                    e.printStackTrace();
                    bundle.putString("CustomerCreationTime", "");
                }
            }
            bundle.putString("CustomerEmail", orderPaymentInfoMapper.getOrder().getCustomerEmail());
            bundle.putString("CustomerFirstName", orderPaymentInfoMapper.getOrder().getCustomerFirstName());
            bundle.putString("CustomerLastName", orderPaymentInfoMapper.getOrder().getCustomerLastName());
            bundle.putString("CustomerMobile", orderPaymentInfoMapper.getOrder().getCustomerMobile());
            bundle.putString("CustomerImageUrl", "");
            // Delivery type mapping, matched case-sensitively: Home becomes Delivery, Table
            // becomes DineIn, Store becomes Pickup, and any other value becomes WalkIn.
            if (orderPaymentInfoMapper.getOrderPayment().getOrderPaymentDeliveryType().equals("Home")) {
                CustomerDeliveryType = "Delivery";
                bundle.putString("CustomerAddress_Address", orderPaymentInfoMapper.getOrder().getCustomerAddress());
                bundle.putString("CustomerAddress_Postcode", orderPaymentInfoMapper.getOrder().getCustomerPostcode());
                String addressDescription = orderPaymentInfoMapper.getOrder().getCustomerAddressDescription();
                // A null description is sent as ""; any other value is trimmed.
                bundle.putString("CustomerAddress_AddressDescription", addressDescription == null ? "" : addressDescription.trim());
            } else {
                // Only Home orders carry an address; every other type gets an empty address and
                // postcode.
                bundle.putString("CustomerAddress_Address", "");
                bundle.putString("CustomerAddress_Postcode", "");
                if (orderPaymentInfoMapper.getOrderPayment().getOrderPaymentDeliveryType().equals("Table")) {
                    CustomerDeliveryType = "DineIn";
                } else if (orderPaymentInfoMapper.getOrderPayment().getOrderPaymentDeliveryType().equals("Store")) {
                    CustomerDeliveryType = "Pickup";
                } else {
                    CustomerDeliveryType = "WalkIn";
                }
            }
            bundle.putInt("FK_BrandId_Customer", session.getBrandId());
            // Coordinates are always sent as 0.0, whatever the order's address.
            bundle.putDouble("CustomerAddress_Latitude", 0.0);
            bundle.putDouble("CustomerAddress_Longitude", 0.0);

            bundle.putBoolean("Edit_Phone_Order_From_OrderDetail", true);
            bundle.putString("OrderDetailJsonString", orderDetailJsonString);
            String menuOption;
            // The menu option comes from the first reserved table only. It is forwarded for DineIn
            // orders; every other type gets "" (see the next line).
            if (orderPaymentInfoMapper.getOrderDineIn().getTableDetails() != null) {
                menuOption = orderPaymentInfoMapper.getOrderDineIn().getTableDetails().get(0).getMenuOption();
            } else {
                menuOption = "";
            }
            bundle.putString("Table_Model_SelectedMenuType", CustomerDeliveryType.equals("DineIn") ? menuOption : "");
            // putExtras runs after TAG_DeliveryType is set, so a bundle key with the same name
            // would replace it. TAG_AddOrSearch is added last and would win over the bundle.
            startActivity(new Intent(OrderDetail.this, CreateOrder.class)
                    .putExtra("TAG_DeliveryType", CustomerDeliveryType)
                    .putExtras(bundle)
                    .putExtra("TAG_AddOrSearch", TAG_AddOrSearch)
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a full-screen popup for the payment request email, prefilled with the customer's
     * email. Send calls sendEmail only when the trimmed text is non-empty and passes
     * Helper.isEmailValid. Otherwise a toast is shown and the popup stays open.
     */
    private void showSendEmailPopup(int orderIdEmail, String email) {
        Helper.appendLogText("OrderDetail - showSendEmailPopup() called - Email Popup to send payment request email to customer at " + (email.trim().isEmpty() ? "Email N/A" : email.trim()) + " for the order#" + orderIdEmail);
        try {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View customView = inflater.inflate(R.layout.order_search_popup, null, false);
            DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
            int width = dm.widthPixels;
            int height = dm.heightPixels;

            // The popup is created focusable so the EditText can take keyboard input. Its initial
            // size is the display size in pixels, and its height is then set to MATCH_PARENT.
            final PopupWindow filterPopup = new PopupWindow(customView, width, height, true);
            filterPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            filterPopup.setOutsideTouchable(false);
            filterPopup.setOutsideTouchable(true);
            filterPopup.showAtLocation(customView, Gravity.CENTER, 0, 0);
            Helper.appendLogText("OrderDetail - showSendEmailPopup() - Email popup is now visible to user.");

            // The content view must be focusable in touch mode to receive key events. Back is
            // consumed and closes the popup; every other key returns false and passes on.
            filterPopup.getContentView().setFocusableInTouchMode(true);
            filterPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        Helper.appendLogText("OrderDetail - showSendEmailPopup() - Popup is closed/dismissed, because user pressed the device back button");
                        filterPopup.dismiss();
                        return true;
                    }
                    return false;
                }
            });


            TextView idOrderSearchHeadingText = customView.findViewById(R.id.idOrderSearchHeadingText);
            idOrderSearchHeadingText.setText("Customer email for payment request");

            EditText idOrderSearchPopupIdText = customView.findViewById(R.id.idOrderSearchPopupIdText);
            idOrderSearchPopupIdText.setHint("Enter customer email");
            idOrderSearchPopupIdText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            TextView idOrderSearchPopupSearchBtn = customView.findViewById(R.id.idOrderSearchPopupSearchBtn);
            idOrderSearchPopupSearchBtn.setText("Send");
            TextView idOrderSearchPopupCancelBtn = customView.findViewById(R.id.idOrderSearchPopupCancelBtn);

            if (email == null || email.trim().isEmpty()) {
                idOrderSearchPopupIdText.setText("");
                Helper.appendLogText("OrderDetail - showSendEmailPopup() - Email not found - User can see popup email field as empty.");
            } else {
                // The field shows the email as given, untrimmed. The text is trimmed only when
                // Send is pressed.
                idOrderSearchPopupIdText.setText(email);
                Helper.appendLogText("OrderDetail - showSendEmailPopup() - Email found - User can see " + email.trim() + " in the popup email field by default.");

            }


            // sendEmail receives the trimmed field text, not the email originally passed in, so
            // edits made in the popup are what get used.
            idOrderSearchPopupSearchBtn.setOnClickListener((View.OnClickListener) v -> {
                Helper.appendLogText("OrderDetail - showSendEmailPopup() - Email popup - Done Button Clicked.");
                if (!idOrderSearchPopupIdText.getText().toString().trim().isEmpty()) {
                    if (Helper.isEmailValid(idOrderSearchPopupIdText.getText().toString().trim())) {
                        Helper.appendLogText("OrderDetail - showSendEmailPopup() - Email popup - Entered email format is correct now starting sendEmail().");
                        Helper.appendLogText("OrderDetail - showSendEmailPopup() - Email popup is dismissed now.");
                        // sendEmail is called before the popup is dismissed.
                        sendEmail(orderIdEmail, idOrderSearchPopupIdText.getText().toString().trim());
                        filterPopup.dismiss();
                    } else {
                        Helper.appendLogText("Orders - showSendEmailPopup() - Email popup - Entered email address format is not valid.");
                        Toast.makeText(OrderDetail.this, "Please Enter Valid Email.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Helper.appendLogText("Orders - showSendEmailPopup() - Email popup - email field is empty ATM - user can see toast message now - Please Enter Customer Email.");
                    Toast.makeText(OrderDetail.this, "Please Enter Customer Email.", Toast.LENGTH_SHORT).show();
                }
            });

            idOrderSearchPopupCancelBtn.setOnClickListener((View.OnClickListener) v -> {
                Helper.appendLogText("OrderDetail - showSendEmailPopup() - Popup cancel button clicked - Popup is closed/dismissed.");
                filterPopup.dismiss();
            });


        } catch (Exception e) {
            Helper.appendLogText("OrderDetail - showSendEmailPopup() - Exception " + Helper.getStackTrace(e));
            e.printStackTrace();
            Log.wtf("OrderDetail -> showSendEmailPopup -> ExceptionMessage -> ", e.getMessage());
        }

    }

    /**
     * Same popup and validation as showSendEmailPopup, with a different heading, a "Done" button,
     * and sendEmailFromIcon as the action. Valid input triggers sendEmailFromIcon and closes the
     * popup; invalid or empty input shows a toast and keeps it open.
     */
    private void showSendEmailFromIconPopup(int orderIdEmail, String email) {
        Helper.appendLogText("OrderDetail - showSendEmailFromIconPopup() called - Email Popup to send email notification to customer at " + (email.trim().isEmpty() ? "Email N/A" : email.trim()) + " for the order#" + orderIdEmail);
        try {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View customView = inflater.inflate(R.layout.order_search_popup, null, false);
            DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
            int width = dm.widthPixels;
            int height = dm.heightPixels;

            // Focusable for the same reason as the payment popup, so the email field accepts
            // typing.
            final PopupWindow filterPopup = new PopupWindow(customView, width, height, true);
            filterPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            filterPopup.setOutsideTouchable(false);
            filterPopup.setOutsideTouchable(true);
            filterPopup.showAtLocation(customView, Gravity.CENTER, 0, 0);
            Helper.appendLogText("OrderDetail - showSendEmailFromIconPopup() - Email popup is now visible to user.");


            // Lets the popup catch the back key; only back is consumed, and it closes the popup.
            filterPopup.getContentView().setFocusableInTouchMode(true);
            filterPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        Helper.appendLogText("OrderDetail - showSendEmailFromIconPopup() - Popup is closed/dismissed, because user pressed the device back button");
                        filterPopup.dismiss();
                        return true;
                    }
                    return false;
                }
            });


            TextView idOrderSearchHeadingText = customView.findViewById(R.id.idOrderSearchHeadingText);
            idOrderSearchHeadingText.setText("Email to notify the customer");

            EditText idOrderSearchPopupIdText = customView.findViewById(R.id.idOrderSearchPopupIdText);
            idOrderSearchPopupIdText.setHint("Enter customer email");
            idOrderSearchPopupIdText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            TextView idOrderSearchPopupSearchBtn = customView.findViewById(R.id.idOrderSearchPopupSearchBtn);
            idOrderSearchPopupSearchBtn.setText("Done");
            TextView idOrderSearchPopupCancelBtn = customView.findViewById(R.id.idOrderSearchPopupCancelBtn);

            if (email == null || email.trim().isEmpty()) {
                idOrderSearchPopupIdText.setText("");
                Helper.appendLogText("OrderDetail - showSendEmailFromIconPopup() - Email not found - User can see popup email field as empty.");
            } else {
                idOrderSearchPopupIdText.setText(email);
                Helper.appendLogText("OrderDetail - showSendEmailFromIconPopup() - Email found - User can see " + email.trim() + " in the popup email field by default.");
            }


            idOrderSearchPopupSearchBtn.setOnClickListener((View.OnClickListener) v -> {
                Helper.appendLogText("OrderDetail - showSendEmailFromIconPopup() - Email popup - Done Button Clicked.");
                if (!idOrderSearchPopupIdText.getText().toString().trim().isEmpty()) {
                    if (Helper.isEmailValid(idOrderSearchPopupIdText.getText().toString().trim())) {
                        Helper.appendLogText("OrderDetail - showSendEmailFromIconPopup() - Email popup - Entered email format is correct now starting sendEmail().");
                        Helper.appendLogText("OrderDetail - showSendEmailFromIconPopup() - Email popup is dismissed now.");
                        // Receives the trimmed field text, so whatever the user typed replaces the
                        // prefilled email.
                        sendEmailFromIcon(orderIdEmail, idOrderSearchPopupIdText.getText().toString().trim());
                        filterPopup.dismiss();
                    } else {
                        Helper.appendLogText("OrderDetail - showSendEmailFromIconPopup() - Email popup - Entered email address format is not valid.");
                        Toast.makeText(OrderDetail.this, "Please Enter Valid Email.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Helper.appendLogText("OrderDetail - showSendEmailFromIconPopup() - Email popup - email field is empty ATM - user can see toast message now - Please Enter Customer Email.");
                    Toast.makeText(OrderDetail.this, "Please Enter Customer Email.", Toast.LENGTH_SHORT).show();
                }
            });

            idOrderSearchPopupCancelBtn.setOnClickListener((View.OnClickListener) v -> {
                Helper.appendLogText("OrderDetail - showSendEmailFromIconPopup() - Popup cancel button clicked - Popup is closed/dismissed.");
                filterPopup.dismiss();
            });


        } catch (Exception e) {
            Helper.appendLogText("OrderDetail - showSendEmailFromIconPopup() - Exception " + Helper.getStackTrace(e));
            e.printStackTrace();
            Log.wtf("OrderDetail - showSendEmailFromIconPopup() -> ExceptionMessage -> ", e.getMessage());
        }

    }


    /**
     * <h1>sendEmail()</h1>
     * <p>
     * Requests a one-time payment e-mail for the given order to be sent to the given address.
     */

    private void sendEmail(int orderId, String email) {

        String url = "/api/Payment/requestOneTimePayment/" + orderId + "/" + email;

        Helper.appendLogText("OrderDetail - sendEmail() called - API called. \nURL -> " + url);

        Log.wtf("Orders -> sendEmail() method -> url -> ", url);

        // The body is null, so the order id and address reach the
        // server only through the URL path.
        networkManager.jsonObjectRequest(null, url, Request.Method.POST, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                Helper.appendLogText("OrderDetail - sendEmail() - onSuccess()");
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject info = jsonObject.getJSONObject("Info");

                    int infoStatus = info.getInt("Status");
                    // Only Info.Status 200 counts as success. Any other status shows the server's
                    // own Message on a red snackbar instead of green.
                    if (infoStatus == 200) {
                        Helper.appendLogText("OrderDetail - sendEmail() - onSuccess() - Status 200");
                        Helper.showSnackBar(findViewById(R.id.idOrderDetailMainLayout), info.getString("Message"), "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.colorGreen));
                    } else {
                        Helper.appendLogText("OrderDetail - sendEmail() - onSuccess() - Status NOT 200");
                        Helper.showSnackBar(findViewById(R.id.idOrderDetailMainLayout), info.getString("Message"), "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                    }

                } catch (Exception e) {
                    Helper.appendLogText("OrderDetail - sendEmail() - onSuccess() - Exception - " + Helper.getStackTrace(e));
                    e.printStackTrace();
                    Toast.makeText(OrderDetail.this, "Something went wrong, Please try again.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                Helper.appendLogText("OrderDetail - sendEmail() - onError(VolleyError volleyError) - Network Error.");
                Toast.makeText(OrderDetail.this, "Network error, Please try again.", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * <h1>sendEmailFromIcon()</h1>
     * <p>
     * Requests the order e-mail for the given order to be sent to the given address.
     */

    private void sendEmailFromIcon(int orderId, String email) {

        String url = "/api/Order/buttonEmail/" + orderId + "/" + email;
        Helper.appendLogText("OrderDetail - sendEmailFromIcon() called - API called. \nURL -> " + url);
        Log.wtf("OrderDetail -> sendEmailFromIcon() method -> url -> ", url);

        networkManager.jsonObjectRequest(null, url, Request.Method.POST, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {

                Helper.appendLogText("OrderDetail - sendEmailFromIcon() - onSuccess()");

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject info = jsonObject.getJSONObject("Info");

                    int infoStatus = info.getInt("Status");
                    // Both branches show the server's Message the same way; only the log line
                    // tells them apart.
                    if (infoStatus == 200) {
                        Helper.appendLogText("OrderDetail - sendEmailFromIcon() - onSuccess() - Status 200");
                        Toast.makeText(OrderDetail.this, info.getString("Message"), Toast.LENGTH_SHORT).show();
                    } else {
                        Helper.appendLogText("OrderDetail - sendEmailFromIcon() - onSuccess() - Status NOT 200");
                        Toast.makeText(OrderDetail.this, info.getString("Message"), Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    Helper.appendLogText("OrderDetail - sendEmailFromIcon() - onSuccess() - Exception - " + Helper.getStackTrace(e));
                    e.printStackTrace();
                    Toast.makeText(OrderDetail.this, "Something went wrong, Please try again.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                Helper.appendLogText("OrderDetail - sendEmailFromIcon() - onError(VolleyError volleyError) - Network Error.");
                Toast.makeText(OrderDetail.this, "Network error, Please try again.", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * <h1>showTablesAssignmentPopup()</h1>
     * <p>
     * Shows a full-screen popup listing the branch's active tables for this order, so that
     * tables can be selected, cleared and assigned.
     */

    private void showTablesAssignmentPopup() {

        Helper.appendLogText("OrderDetail - showTablesAssignmentPopup() called.");
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.booking_tables_popup_layout, null);

        final ProgressBar progressBar = popupView.findViewById(R.id.idCreateOrderTablesPopupProgressBar);
        final ImageView crossButton = (ImageView) popupView.findViewById(R.id.idCreateOrderTablesPopupCrossButton);
        selectedTablesTV = popupView.findViewById(R.id.idCreateOrderTablesSelectedTablesTV);
        clearSelectedTablesBtn = popupView.findViewById(R.id.idCreateOrderTablesClearSelectedTablesButton);
        tablesDoneButton = popupView.findViewById(R.id.idCreateOrderTablesUpdateBtn);

        progressBar.setVisibility(View.GONE);
        tablesDoneButton.setVisibility(View.GONE);
        clearSelectedTablesBtn.setVisibility(View.GONE);
        selectedTablesTV.setVisibility(View.GONE);

        tablesRecyclerView = (RecyclerView) popupView.findViewById(R.id.idCreateOrderTablesPopupTablesRecyclerView);
        tablesRecyclerView.setHasFixedSize(false);
        // Tables are laid out in a grid of seven per row.
        tablesRecyclerView.setLayoutManager(new GridLayoutManager(this, 7));

        int pWidth, pHeight;
        DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
        pWidth = dm.widthPixels;
        pHeight = dm.heightPixels;
        boolean focusable = true;

        // Sized to the full display in pixels. The height is then set to MATCH_PARENT on the next
        // line.
        tablesPopup = new PopupWindow(popupView, pWidth, pHeight, focusable);
        tablesPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        tablesPopup.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        tablesPopup.setContentView(popupView);
        tablesPopup.setFocusable(false);
        tablesPopup.setOutsideTouchable(false);
        tablesPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        tablesPopup.setBackgroundDrawable(new BitmapDrawable());
        Helper.appendLogText("OrderDetail - showTablesAssignmentPopup() - Popup is now visible to the user.");

        // Dismiss popup on BACK KEY clicked
        tablesPopup.getContentView().setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                Helper.appendLogText("OrderDetail - showTablesAssignmentPopup() - Popup dismissed because device back button was clicked.");
                tablesPopup.dismiss();
                return true;
            }
            return false;
        });

        // Creating request object to get active tables of the merchant's branch
        JSONObject requestBodyObj = new JSONObject();

        try {
            // If the session has no BrandId, or it is not numeric, parseInt throws here. The catch
            // below only prints it, and the request still goes out without any of these fields.
            requestBodyObj.put("BrandId", Integer.parseInt(merchantSession.get("BrandId")));
            requestBodyObj.put("Module", "Order");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.UK);
            sdf.format(Calendar.getInstance().getTime());
            // Sends whatever tableOrderDeliveryDateAndTime currently holds as HoldRequestTime.
            requestBodyObj.put("HoldRequestTime", tableOrderDeliveryDateAndTime);
            // Ties the table lookup to this order; there is no reservation, hence the null below.
            requestBodyObj.put("FK_OrderId", orderId);
            // JSONObject.NULL keeps the key in the body with a JSON null. Putting a Java null
            // would remove the key instead.
            requestBodyObj.put("FK_ReservationId", JSONObject.NULL);

        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.wtf("CreateOrder -> tablesPopup -> ", "JSON object for API -> " + requestBodyObj);

        // Show progressBar before API request
        progressBar.setVisibility(View.VISIBLE);

        String URL = "/api/BrandTable/GetActiveTables";

        // Clear existing tables from the adapter
        if (tableAdapter != null) tableAdapter.clearAdapter();


        try {
            Helper.appendLogText("OrderDetail - showTablesAssignmentPopup() - API Called. \nURL -> " + URL + "\nObject sent -> " + requestBodyObj.toString());
            networkManager.jsonObjectRequest(requestBodyObj, URL, Request.Method.POST, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    String responseObj = result;
                    Helper.appendLogText("OrderDetail - showTablesAssignmentPopup() - onSuccess()");
                    progressBar.setVisibility(View.GONE);
                    selectedTablesTV.setVisibility(View.VISIBLE);

                    try {
                        JSONObject jsonObject = new JSONObject(responseObj);
                        JSONObject infoObj = jsonObject.getJSONObject("Info");
                        int status = infoObj.getInt("Status");
                        if (status == 200) {
                            Helper.appendLogText("OrderDetail - showTablesAssignmentPopup() - onSuccess() - Status 200");

                            // clear table list
                            tableModelArrayList = new ArrayList<>();

                            // Add tables to the list (fetched through API)
                            JSONArray tableListArray = jsonObject.getJSONArray("TableListData");

                            ObjectMapper objectMapper = new ObjectMapper();
                            TypeFactory typeFactory = objectMapper.getTypeFactory();
                            CollectionType collectionType = typeFactory.constructCollectionType(List.class, TableModel.class);
                            // Jackson builds the abstract List type as an ArrayList, which is what
                            // lets the result be stored in the ArrayList field.
                            tableModelArrayList = objectMapper.readValue(tableListArray.toString(), collectionType);

                            Log.wtf("Tables List", String.valueOf(tableModelArrayList.size()));

                            if (tableAdapter != null) tableAdapter.clearAdapter();
                            // The adapter gets the same selectedTablesList instance the activity
                            // keeps. That list is never reset when the popup opens, so earlier
                            // choices carry over into each reload.
                            tableAdapter = new CreateOrderTablesAdapter(OrderDetail.this, OrderDetail.this, tableModelArrayList, selectedTablesList,false);

                            // Without a list view there is nothing to show tables in, so the popup
                            // is closed instead.
                            if (tablesRecyclerView != null) {
                                tablesRecyclerView.setAdapter(tableAdapter);
                            } else {
                                if (tablesPopup != null && tablesPopup.isShowing()) tablesPopup.dismiss();
                            }

                            if (tableModelArrayList.size() > 0) {
                                tablesDoneButton.setVisibility(View.VISIBLE);
                            } else {
                                tablesDoneButton.setVisibility(View.GONE);
                            }

                            // Net rule for Done: it is visible only when a selection already
                            // exists at load time. The branch above may show it for any non-empty
                            // table list, but the else below hides it again.
                            if (selectedTablesList.size() > 0) {
                                tablesDoneButton.setVisibility(View.VISIBLE);
                                clearSelectedTablesBtn.setVisibility(View.VISIBLE);
                                // Clearing empties the shared selection and rebuilds the adapter,
                                // so no table shows as selected. The Done listener set below stays
                                // attached.
                                clearSelectedTablesBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Helper.appendLogText("OrderDetail - showTablesAssignmentPopup() - UnSelect all tables button clicked.");

                                        selectedTablesList.clear();
                                        // Setting tables adapter for unselecting tables
                                        tableAdapter = new CreateOrderTablesAdapter(OrderDetail.this, OrderDetail.this, tableModelArrayList, selectedTablesList,false);

                                        selectedTablesTV.setText("No table selected.");
                                        clearSelectedTablesBtn.setVisibility(View.GONE);

                                        if (tablesRecyclerView != null) {
                                            tablesRecyclerView.setAdapter(tableAdapter);
                                        } else {
                                            if (tablesPopup != null && tablesPopup.isShowing())
                                                tablesPopup.dismiss();
                                            selectedTablesList.clear();
                                            Helper.showSnackBar(findViewById(R.id.idOrderDetailMainLayout), "Something went wrong, please select tables again.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                                        }

                                        // Any exception from clicking the allocation tab,
                                        // including the tab field being null, only closes the
                                        // popup.
                                        try {
                                            tableAllocationTab.performClick();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            if (tablesPopup != null && tablesPopup.isShowing())
                                                tablesPopup.dismiss();
                                        }
                                    }
                                });


                                try {
                                    // Done gets a listener only when there was a selection at load
                                    // time. Otherwise it stays hidden and inert.
                                    tablesDoneButton.setOnClickListener(v -> {

                                        Helper.appendLogText("OrderDetail - showTablesAssignmentPopup() - Done Button clicked, to assign tables.");

                                        // Assign the selected tables to the order
                                        assignTables();

                                    });

                                } catch (Exception e) {
                                    Helper.appendLogText("OrderDetail - showTablesAssignmentPopup() - Exception " + Helper.getStackTrace(e));
                                    e.printStackTrace();
                                    if (tablesPopup != null && tablesPopup.isShowing())
                                        tablesPopup.dismiss();
                                }

                            } else {
                                tablesDoneButton.setVisibility(View.GONE);
                                clearSelectedTablesBtn.setVisibility(View.GONE);
                            }

                            // Builds the selected-tables label, using the name where it has text
                            // and the id where it is empty. Example: id 4 with name "" and id 7
                            // with name "Patio" give "Selected: 4, Patio.".
                            if (!selectedTablesList.isEmpty()) {
                                String selectTablesText = "Selected: ";
                                int tableId;
                                // A null table name throws inside the loop, so the label keeps
                                // only the entries built before it.
                                try {
                                    for (int i = 0; i < selectedTablesList.size(); i++) {
                                        tableId = selectedTablesList.get(i).getTableId();
                                        String tableName = selectedTablesList.get(i).getTableName().trim();
                                        selectTablesText += selectedTablesList.get(i).getTableName().isEmpty() ? tableId : tableName;
                                        selectTablesText += (i == selectedTablesList.size() - 1) ? "." : ", ";
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                selectedTablesTV.setText(selectTablesText.trim());
                            } else {
                                selectedTablesTV.setText("No table selected.");
                            }

                        } else {
                            Helper.appendLogText("OrderDetail - showTablesAssignmentPopup() - onSuccess() - Status NOT 200");
                            progressBar.setVisibility(View.GONE);
                            tablesDoneButton.setVisibility(View.GONE);
                            clearSelectedTablesBtn.setVisibility(View.GONE);
                            selectedTablesTV.setVisibility(View.GONE);
                            String errorStatus = "";
                            String errorMessage = "";
                            String errorDetailedMessage = "";

                            try {
                                errorStatus = "Status: " + String.valueOf(infoObj.getInt("Status"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                errorMessage = infoObj.getString("Message");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                errorDetailedMessage = infoObj.getString("DetailMessage");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                if (tablesPopup != null && tablesPopup.isShowing()) tablesPopup.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            Helper.showSnackBar(findViewById(R.id.idOrderDetailMainLayout), errorStatus + " " + errorMessage + " " + errorDetailedMessage, "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                        }

                    } catch (Exception e) {
                        Helper.appendLogText("OrderDetail - showTablesAssignmentPopup() - Exception " + Helper.getStackTrace(e));
                        e.printStackTrace();
                        progressBar.setVisibility(View.GONE);
                        tablesDoneButton.setVisibility(View.GONE);
                        clearSelectedTablesBtn.setVisibility(View.GONE);
                        selectedTablesTV.setVisibility(View.GONE);

                        try {
                            if (tablesPopup != null && tablesPopup.isShowing()) tablesPopup.dismiss();
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }

                        Helper.showSnackBar(findViewById(R.id.idOrderDetailMainLayout), "Something went wrong, please try again.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                    }

                }

                // A network failure leaves no tables to choose from, so the popup is closed and
                // the error shown on the main layout.
                @Override
                public void onError(VolleyError volleyError) {

                    Helper.appendLogText("OrderDetail - showTablesAssignmentPopup() - onError(VolleyError volleyError) - Network Error.");
                    volleyError.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    tablesDoneButton.setVisibility(View.GONE);
                    clearSelectedTablesBtn.setVisibility(View.GONE);
                    selectedTablesTV.setVisibility(View.GONE);

                    try {
                        if (tablesPopup != null && tablesPopup.isShowing()) tablesPopup.dismiss();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }

                    Helper.showSnackBar(findViewById(R.id.idOrderDetailMainLayout), "Network Error: Unable to get tables, please try again later.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                }
            });

        } catch (Exception e) {
            Helper.appendLogText("OrderDetail - showTablesAssignmentPopup() - Exception " + Helper.getStackTrace(e));
            e.printStackTrace();
            progressBar.setVisibility(View.GONE);
            tablesDoneButton.setVisibility(View.GONE);
            clearSelectedTablesBtn.setVisibility(View.GONE);
            selectedTablesTV.setVisibility(View.GONE);

            try {
                if (tablesPopup != null && tablesPopup.isShowing()) tablesPopup.dismiss();
            } catch (Exception e2) {
                e2.printStackTrace();
            }

            Helper.showSnackBar(findViewById(R.id.idOrderDetailMainLayout), "Something went wrong, please try again.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
        }

        // The close button is wired last, after the request is queued. A failure here closes the
        // popup so it cannot stay open with no way out.
        try {
            crossButton.setOnClickListener(v -> {
                Helper.appendLogText("OrderDetail - showTablesAssignmentPopup() - Popup dismissed because close popup button was clicked.");
                tablesPopup.dismiss();
            });

        } catch (Exception e) {
            Helper.appendLogText("OrderDetail - showTablesAssignmentPopup() - Exception " + Helper.getStackTrace(e));
            e.printStackTrace();
            if (tablesPopup != null) tablesPopup.dismiss();
        }

    }


    /**
     * Asks for confirmation, then posts the order to ReleaseTable and, on status 200, reloads the
     * order. Any failure shows a red snackbar.
     */
    private void showTablesReAllocationPopup() {

        Helper.appendLogText("OrderDetail - showTablesReAllocationPopup() called - To confirm the removal of current assigned tables and then reassign.");

        final int popupLayout = R.layout.decline_noshow_confirmation_popup_layout;
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupViewGroup = inflater.inflate(popupLayout, null, false);


        DisplayMetrics display = getApplicationContext().getResources().getDisplayMetrics();
        int width = display.widthPixels;
        int height = display.heightPixels;

        tablesReAllocationPopup = new PopupWindow(popupViewGroup, width, height, true);
        tablesReAllocationPopup.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        tablesReAllocationPopup.setOutsideTouchable(false);
        // Only this later call takes effect, so touches outside the popup are allowed.
        tablesReAllocationPopup.setOutsideTouchable(true);
        tablesReAllocationPopup.showAtLocation(popupViewGroup, Gravity.CENTER, 0, 0);
        // The content view must take focus in touch mode, or the key listener never receives the
        // back key.
        tablesReAllocationPopup.getContentView().setFocusableInTouchMode(true);
        tablesReAllocationPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Helper.appendLogText("OrderDetail - showTablesReAllocationPopup() - Confirmation popup dismissed, because device back button was clicked.");
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    tablesReAllocationPopup.dismiss();
                    return true;
                }
                return false;
            }
        });
        TextView tvHeading = (TextView) popupViewGroup.findViewById(R.id.idDeclineOrNoShowConfirmationHeadingTextView);
        TextView tvYes = (TextView) popupViewGroup.findViewById(R.id.idDeclineOrNoShowConfirmationYesBtn);
        TextView tvNo = (TextView) popupViewGroup.findViewById(R.id.idDeclineOrNoShowConfirmationNoBtn);


        tvHeading.setText("Are you sure you want to reset/edit the assigned tables ?");

        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Calling BrandTable/ReleaseTable API

                Helper.appendLogText("OrderDetail - showTablesReAllocationPopup() - Confirmation popup Yes/Done button was clicked.");

                JSONObject obj = new JSONObject();
                try {
                    obj.put("BrandId", Integer.parseInt(merchantSession.get("BrandId")));
                    obj.put("FK_OrderId", orderId);
                    // JSONObject.put with a Java null removes the key, so JSONObject.NULL is
                    // needed to send FK_ReservationId as an explicit JSON null.
                    obj.put("FK_ReservationId", JSONObject.NULL);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Log.wtf("OrderDetail -> tablesReAllocationPopup -> ", "JSON object for API -> " + obj);

                try {
                    String releaseTableUrl = "/api/BrandTable/ReleaseTable";
                    Helper.appendLogText("OrderDetail - showTablesReAllocationPopup() - API called. \nURL -> " + releaseTableUrl + "\nObject sent -> " + obj);
                    networkManager.jsonObjectRequest(obj, releaseTableUrl, Request.Method.POST, new NetworkCallback() {
                        @Override
                        public void onSuccess(String resultSuccess) {

                            Helper.appendLogText("OrderDetail - showTablesReAllocationPopup() - onSuccess");

                            try {
                                // The popup may already be closed by the back key while the
                                // request runs, so it is checked before dismissing. Every outcome
                                // below closes it.
                                if (tablesReAllocationPopup != null && tablesReAllocationPopup.isShowing()) {
                                    tablesReAllocationPopup.dismiss();
                                }
                            } catch (Exception dismissException) {
                                dismissException.printStackTrace();
                            }

                            try {
                                JSONObject resultSuccessObj = new JSONObject(resultSuccess);
                                JSONObject infoObj = resultSuccessObj.getJSONObject("Info");

                                // A successful HTTP response can still report failure in
                                // Info.Status. Only 200 counts as released.
                                if (infoObj.getInt("Status") == 200) {

                                    Helper.appendLogText("OrderDetail - showTablesReAllocationPopup() - onSuccess - Status 200");

                                    // calling order details API again to get latest data.
                                    selectedTablesList.clear();
                                    // The selection is emptied first so the reloaded order does
                                    // not keep tables picked before the release.
                                    getOrderDetail();

                                } else {

                                    Helper.appendLogText("OrderDetail - showTablesReAllocationPopup() - onSuccess - Status NOT 200");

                                    // Each field is read on its own so that one missing field does
                                    // not lose the others, and a missing part stays empty. Status
                                    // 409 with Message "Busy" and no DetailMessage shows "Status:
                                    // 409 Busy ".
                                    String finalMsg = "", errorMsg = "", message = "", detailMessage = "";

                                    try {
                                        errorMsg = "Status: " + String.valueOf(infoObj.getInt("Status"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    try {
                                        message = infoObj.getString("Message");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    try {
                                        detailMessage = infoObj.getString("DetailMessage");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    try {
                                        if (tablesReAllocationPopup != null && tablesReAllocationPopup.isShowing()) {
                                            tablesReAllocationPopup.dismiss();
                                        }
                                    } catch (Exception dismissException) {
                                        dismissException.printStackTrace();
                                    }

                                    finalMsg = errorMsg + " " + message + " " + detailMessage;

                                    Helper.showSnackBar(findViewById(R.id.idOrderDetailMainLayout), finalMsg, "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                                }
                            } catch (Exception ee) {

                                Helper.appendLogText("OrderDetail - showTablesReAllocationPopup() - Exception " + Helper.getStackTrace(ee));

                                ee.printStackTrace();

                                try {
                                    if (tablesReAllocationPopup != null && tablesReAllocationPopup.isShowing()) {
                                        tablesReAllocationPopup.dismiss();
                                    }
                                } catch (Exception dismissException) {
                                    dismissException.printStackTrace();
                                }

                                Helper.showSnackBar(findViewById(R.id.idOrderDetailMainLayout), "Something went wrong, please try again.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                            }
                        }

                        @Override
                        public void onError(VolleyError volleyError) {
                            Helper.appendLogText("OrderDetail - showTablesReAllocationPopup() - onError(VolleyError volleyError) - Network Error.");

                            volleyError.printStackTrace();

                            try {
                                if (tablesReAllocationPopup != null && tablesReAllocationPopup.isShowing()) {
                                    tablesReAllocationPopup.dismiss();
                                }
                            } catch (Exception dismissException) {
                                dismissException.printStackTrace();
                            }

                            Helper.showSnackBar(findViewById(R.id.idOrderDetailMainLayout), "Network Error: Unable to re assign tables, please try again later.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                        }
                    });
                } catch (Exception e) {

                    Helper.appendLogText("OrderDetail - showTablesReAllocationPopup() - Exception " + Helper.getStackTrace(e));

                    e.printStackTrace();

                    try {
                        if (tablesReAllocationPopup != null && tablesReAllocationPopup.isShowing()) {
                            tablesReAllocationPopup.dismiss();
                        }
                    } catch (Exception dismissException) {
                        dismissException.printStackTrace();
                    }

                    Helper.showSnackBar(findViewById(R.id.idOrderDetailMainLayout), "Something went wrong, please try again.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                }
            }
        });

        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Helper.appendLogText("OrderDetail - showTablesReAllocationPopup() - Confirmation popup dismissed because popup cancel/no button was clicked.");

                tablesReAllocationPopup.dismiss();
            }
        });
    }


    /**
     * Lets the bill be split between cash and card, with the shares kept in cashAmount and
     * cardAmount. Done closes the popup and calls updateOrderPaymentType.
     */
    private void showOldSplitPaymentPopup(final double bill, final OrderPayment orderPayment) {

        final int layout = R.layout.split_payment_popup;
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupViewGroup = inflater.inflate(layout, null, false);

        ImageView tvCloseBtn = (ImageView) popupViewGroup.findViewById(R.id.idCheckoutPhoneOrderSplitPopupCloseButton);
        final TextView splitPopupDoneBtn = (TextView) popupViewGroup.findViewById(R.id.idCheckoutPhoneOrderSplitPopupDoneButton);
        LinearLayout llCashPaymentTab = (LinearLayout) popupViewGroup.findViewById(R.id.idCheckoutPhoneOrderSplitPopupCashPaymentTab);
        LinearLayout llCardPaymentTab = (LinearLayout) popupViewGroup.findViewById(R.id.idCheckoutPhoneOrderSplitPopupCardPaymentTab);
        TextView tvHeading = (TextView) popupViewGroup.findViewById(R.id.idCheckoutPhoneOrderSplitPopupHeadingTv);
        TextView tvCashTitle = (TextView) popupViewGroup.findViewById(R.id.idCheckoutPhoneOrderSplitPopupCashPaymentTextTv);
        TextView tvCashTotal = (TextView) popupViewGroup.findViewById(R.id.idCheckoutPhoneOrderSplitPopupCashPaymentAmountTv);
        TextView tvCardTitle = (TextView) popupViewGroup.findViewById(R.id.idCheckoutPhoneOrderSplitPopupCardPaymentTextTv);
        TextView tvCardTotal = (TextView) popupViewGroup.findViewById(R.id.idCheckoutPhoneOrderSplitPopupCardPaymentAmountTv);
        final EditText etEnterAmount = (EditText) popupViewGroup.findViewById(R.id.idCheckoutPhoneOrderSplitPopupEnterAmountEt);
        final LinearLayout llChange = (LinearLayout) popupViewGroup.findViewById(R.id.idCheckoutPhoneOrderSplitPopupChangeMainLayout);
        final TextView tvChange = (TextView) popupViewGroup.findViewById(R.id.idCheckoutPhoneOrderSplitPopupChangeTv);
        final TextView tvErrorText = (TextView) popupViewGroup.findViewById(R.id.idCheckoutPhoneOrderSplitPopupErrorTextTv);

        tvErrorText.setText("Sum of cash and card amount should not exceed the total bill.");

        DisplayMetrics display = getApplicationContext().getResources().getDisplayMetrics();
        int width = display.widthPixels;
        int height = display.heightPixels;
        oldSplitPaymentPopup = new PopupWindow(popupViewGroup, width, height, true);
        oldSplitPaymentPopup.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        oldSplitPaymentPopup.showAtLocation(popupViewGroup, Gravity.CENTER, 0, 0);
        oldSplitPaymentPopup.setContentView(popupViewGroup);
        oldSplitPaymentPopup.setFocusable(false);
        oldSplitPaymentPopup.setOutsideTouchable(false);
        oldSplitPaymentPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        oldSplitPaymentPopup.setBackgroundDrawable(new BitmapDrawable());
        // Back closes the popup without clearing cashAmount or cardAmount.
        oldSplitPaymentPopup.getContentView().setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (oldSplitPaymentPopup != null && oldSplitPaymentPopup.isShowing()) {
                    oldSplitPaymentPopup.dismiss();
                }
                return true;
            }
            return false;
        });

        // Allows at most three digits before and two digits after the decimal point.
        InputFilter moneyFilter = new InputFilter() {
            final int maxDigitsBeforeDecimalPoint = 3;
            final int maxDigitsAfterDecimalPoint = 2;

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder builder = new StringBuilder(dest);
                builder.replace(dstart, dend, source.subSequence(start, end).toString());

                // The candidate is the whole field after this edit. It passes when the whole part
                // has one to three digits and the fraction two at most, so "123.45", "5." and ".5"
                // pass, while "1234" and "12.345" fail. An empty field and a lone "." also pass.
                if (!builder.toString().matches("(([0-9]{1})([0-9]{0,2})?)?(\\.[0-9]{0,2})?")) {
                    // A rejected deletion is undone by handing back the removed text: deleting the
                    // point from "100.5" would leave "1005", so the point stays. A rejected
                    // insertion is dropped by returning "".
                    if (source.length() == 0) return dest.subSequence(dstart, dend);
                    return "";
                }
                // Returning null keeps the edit exactly as typed.
                return null;
            }
        };

        // The heading adds the tip, but all splitting and checks below use the bill alone.
        tvHeading.setText("Total: " + String.format("\u00a3%.2f", (bill + orderPayment.getTipAmount())));

        etEnterAmount.setFilters(new InputFilter[]{moneyFilter});
        currentPaymentTab = "card";

        // The Done state is set before any listener is attached, so it is defined even if the
        // setup below throws.
        setOldSplitPopupDoneBtnDesign(false, splitPopupDoneBtn, tvErrorText, bill, 0, llChange, tvChange);

        try {
            tvCashTotal.setText(String.format("\u00a3%.2f", cashAmount));
            tvCardTotal.setText(String.format("\u00a3%.2f", cardAmount));

            llCashPaymentTab.setOnClickListener(view -> {
                try {
                    tvCashTitle.setTextColor(getResources().getColor(R.color.white));
                    tvCashTotal.setTextColor(getResources().getColor(R.color.white));
                    llCashPaymentTab.setBackgroundResource(R.drawable.split_popup_tab_design);

                    tvCardTitle.setTextColor(getResources().getColor(R.color.black));
                    tvCardTotal.setTextColor(getResources().getColor(R.color.black));
                    llCardPaymentTab.setBackgroundResource(R.drawable.giftcard_searchview_bg);

                    currentPaymentTab = "cash";

                    etEnterAmount.setHint("Enter cash amount.");

                    // Same read-back as the card tab: the cash total is rounded to two decimals
                    // here and must keep the "£" plus "%.2f" form.
                    double enteredAmt = Double.parseDouble((tvCashTotal.getText().toString().trim().replace("\u00a3", "")));
                    cashAmount = enteredAmt;
                    etEnterAmount.setText(cashAmount > 0.0 ? String.valueOf(cashAmount) : "");
                } catch (Exception e) {
                    e.printStackTrace();

                    if (oldSplitPaymentPopup != null && oldSplitPaymentPopup.isShowing()) {
                        oldSplitPaymentPopup.dismiss();
                    }

                    Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idOrderDetailMainLayout), "Some error in calculating cash amount, please try again later.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                }
            });

            llCardPaymentTab.setOnClickListener(view -> {
                try {
                    tvCardTitle.setTextColor(getResources().getColor(R.color.white));
                    tvCardTotal.setTextColor(getResources().getColor(R.color.white));
                    llCardPaymentTab.setBackgroundResource(R.drawable.split_popup_tab_design);

                    tvCashTitle.setTextColor(getResources().getColor(R.color.black));
                    tvCashTotal.setTextColor(getResources().getColor(R.color.black));
                    llCashPaymentTab.setBackgroundResource(R.drawable.giftcard_searchview_bg);

                    currentPaymentTab = "card";

                    etEnterAmount.setHint("Enter card amount.");

                    // Reading the amount back from the formatted total rounds it to two decimals,
                    // which the money filter needs, since a difference computed in double can
                    // carry more digits. The total must stay in the "£" plus "%.2f" form, or
                    // parseDouble throws and the popup closes with an error.
                    double enteredAmt = Double.parseDouble((tvCardTotal.getText().toString().trim().replace("\u00a3", "")));
                    cardAmount = enteredAmt;
                    // The input filter also runs on setText, so an amount of 1000 or more is
                    // refused and the field is left empty.
                    etEnterAmount.setText(cardAmount > 0.0 ? String.valueOf(cardAmount) : "");
                } catch (Exception e) {
                    e.printStackTrace();

                    if (oldSplitPaymentPopup != null && oldSplitPaymentPopup.isShowing()) {
                        oldSplitPaymentPopup.dismiss();
                    }

                    Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idOrderDetailMainLayout), "Some error in calculating card amount, please try again later.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                }
            });

            etEnterAmount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    double actEnteredAmount;
                    try {
                        // An empty field counts as 0.
                        actEnteredAmount = Double.parseDouble(!s.toString().trim().isEmpty() ? s.toString().trim() : "0.0");
                    } catch (NumberFormatException e) {
                        // A lone decimal point is accepted by the filter but is not a number yet.
                        actEnteredAmount = 0.0;
                    }

                    // On the cash tab the entry is the cash share and card takes the rest: with a
                    // bill of 20, an entry of 5 gives cash 5 and card 15. An entry above the bill
                    // puts the whole bill on cash.
                    if (currentPaymentTab.equals("cash")) {
                        if ((bill - actEnteredAmount) >= 0) {
                            cashAmount = actEnteredAmount;
                            cardAmount = bill - cashAmount;
                        } else {
                            cashAmount = bill;
                            cardAmount = 0.0;
                        }
                    } else if (currentPaymentTab.equals("card")) {
                        // On the card tab the entry is the card share and cash takes the rest. An
                        // entry above the bill sets both totals to 0.
                        if ((bill - actEnteredAmount) >= 0) {
                            cardAmount = actEnteredAmount;
                            cashAmount = bill - cardAmount;
                        } else {
                            cashAmount = 0.0;
                            cardAmount = 0.0;
                        }
                    }

                    tvCashTotal.setText(String.format("\u00a3%.2f", cashAmount));
                    tvCardTotal.setText(String.format("\u00a3%.2f", cardAmount));

                    boolean flag = false;

                    // On the card tab the flag is true only when the two shares add up exactly to
                    // the bill, which the over-bill branch never does unless the bill is 0. On the
                    // cash tab any entry up to the bill passes.
                    if (currentPaymentTab.equals("card")) {
                        flag = (cardAmount + cashAmount == bill);
                    } else {
                        flag = (actEnteredAmount <= bill);
                    }

                    Log.wtf("OrderDetail -> setOldSplitPopupDoneBtnDesign -> ", "afterTextChanged -> " + flag + " -> "+bill + " -> "+actEnteredAmount);

                    setOldSplitPopupDoneBtnDesign(flag, splitPopupDoneBtn, tvErrorText, bill, actEnteredAmount, llChange, tvChange);
                }
            });

            View.OnClickListener submitClickListener = view -> {
                if (oldSplitPaymentPopup != null && oldSplitPaymentPopup.isShowing()) {
                    oldSplitPaymentPopup.dismiss();
                }

                // Calling order payment type update API.
                updateOrderPaymentType();
            };

            splitPopupDoneBtn.setOnClickListener(submitClickListener);

            tvCloseBtn.setOnClickListener(view -> {
                if (oldSplitPaymentPopup != null && oldSplitPaymentPopup.isShowing()) {
                    oldSplitPaymentPopup.dismiss();
                }

                // Only the close button clears the amounts. Done and the back key keep them, so
                // the next opening shows the last totals.
                cashAmount = 0.0;
                cardAmount = 0.0;
            });

            // This must run after every listener and the text watcher are attached, so that the
            // setText in the card tab handler reaches the watcher and both totals are recomputed.
            // With a bill of 20 and no earlier card amount, the field is left empty, the watcher
            // reads 0 and the cash total shows £20.00.
            llCardPaymentTab.performClick();

        } catch (Exception e) {
            e.printStackTrace();

            if (oldSplitPaymentPopup != null && oldSplitPaymentPopup.isShowing()) {
                oldSplitPaymentPopup.dismiss();
            }

            Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idOrderDetailMainLayout), "Some error occurred, please try again later.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
        }
    }

    /**
     * Shows a full-screen popup for choosing cash, card or split payment against bill. cashAmount,
     * cardAmount and currentPaymentTab hold the choice and are kept current by the text watchers.
     */
    private void showSplitPaymentPopup(double bill,OrderPayment orderPaymentModel) {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View popUpView = inflater.inflate(R.layout.checkoutphoneorder_split_payment_popup, null,
                false);

        ImageView closeButton = popUpView.findViewById(R.id.idCheckoutPhoneOrderSplitPopupCloseButton);
        TextView doneButton = popUpView.findViewById(R.id.idCheckoutPhoneOrderSplitPopupDoneButton);
        LinearLayout cashPaymentTab = popUpView.findViewById(R.id.idCheckoutPhoneOrderSplitPopupCashPaymentTab);
        LinearLayout cardPaymentTab = popUpView.findViewById(R.id.idCheckoutPhoneOrderSplitPopupCardPaymentTab);
        LinearLayout splitPaymentTab = popUpView.findViewById(R.id.idCheckoutPhoneOrderSplitPopupSplitPaymentTab);
        LinearLayout enterCardAmountLayout = popUpView.findViewById(R.id.idCheckoutPhoneOrderSplitPopupEnterAmountMainLayout);
        LinearLayout enterCashAmountLayout = popUpView.findViewById(R.id.idCheckoutPhoneOrderSplitPopupEnterCashAmountMainLayout);
        TextView headingTv = popUpView.findViewById(R.id.idCheckoutPhoneOrderSplitPopupHeadingTv);
        TextView cashTextTv = popUpView.findViewById(R.id.idCheckoutPhoneOrderSplitPopupCashPaymentTextTv);
        TextView cashAmountTv = popUpView.findViewById(R.id.idCheckoutPhoneOrderSplitPopupCashPaymentAmountTv);
        TextView cardTextTv = popUpView.findViewById(R.id.idCheckoutPhoneOrderSplitPopupCardPaymentTextTv);
        TextView cardAmountTv = popUpView.findViewById(R.id.idCheckoutPhoneOrderSplitPopupCardPaymentAmountTv);
        TextView splitTextTv = popUpView.findViewById(R.id.idCheckoutPhoneOrderSplitPopupSplitPaymentTextTv);
        EditText enterCardAmountEt = popUpView.findViewById(R.id.idCheckoutPhoneOrderSplitPopupEnterAmountEt);
        TextView enterTv = popUpView.findViewById(R.id.idCheckoutPhoneOrderSplitPopupEnterAmountTv);
        EditText enterCashAmountEt = popUpView.findViewById(R.id.idCheckoutPhoneOrderSplitPopupEnterCashAmountEt);
        TextView enterCashTv = popUpView.findViewById(R.id.idCheckoutPhoneOrderSplitPopupEnterCashAmountTv);
        LinearLayout changeLayout = popUpView.findViewById(R.id.idCheckoutPhoneOrderSplitPopupChangeMainLayout);
        LinearLayout remainingLayout = popUpView.findViewById(R.id.idCheckoutPhoneOrderSplitPopupRemainingMainLayout);
        TextView changeTv = popUpView.findViewById(R.id.idCheckoutPhoneOrderSplitPopupChangeTv);
        TextView remainingTv = popUpView.findViewById(R.id.idCheckoutPhoneOrderSplitPopupRemainingTv);
        TextView changeLableTv = popUpView.findViewById(R.id.idCheckoutPhoneOrderSplitPopupChangeLabelTv);
        TextView remainingLabelTv = popUpView.findViewById(R.id.idCheckoutPhoneOrderSplitPopupRemainingLabelTv);
        TextView errorTextTv = popUpView.findViewById(R.id.idCheckoutPhoneOrderSplitPopupErrorTextTv);

        errorTextTv.setText("Please select payment type above.");
        DisplayMetrics displaymetrics = getApplicationContext().getResources().getDisplayMetrics();

        int popupwidth = displaymetrics.widthPixels;
        int popupheight = displaymetrics.heightPixels;

        // initialize a pop up window type
        splitPaymentPopup = new PopupWindow(popUpView, popupwidth, popupheight, true);
        // -1 is MATCH_PARENT and replaces the screen height passed to the constructor.
        splitPaymentPopup.setHeight(-1);

        splitPaymentPopup.showAtLocation(popUpView, Gravity.CENTER, 0, 0);
        splitPaymentPopup.setContentView(popUpView);

        // These are called after showAtLocation. PopupWindow applies such changes only on the next
        // show or update(), so the window keeps the focusable flag it was built with.
        splitPaymentPopup.setFocusable(false);
        splitPaymentPopup.setOutsideTouchable(false);
        splitPaymentPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        splitPaymentPopup.setBackgroundDrawable(new BitmapDrawable());
        // The back key is consumed for both down and up events, even when the popup is no longer
        // showing. All other keys pass through.
        splitPaymentPopup.getContentView().setOnKeyListener((view, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // dismiss the popup window on back press
                if (splitPaymentPopup != null && splitPaymentPopup.isShowing()) {
                    splitPaymentPopup.dismiss();
                }
                return true;
            } else {
                return false;
            }
        });

        // this filter will allow only 3 digits before decimal point and 2 digits after decimal point
        InputFilter filterAgeNum = new InputFilter() {

            final int maxDigitsBeforeDecimalPoint = 3;
            final int maxDigitsAfterDecimalPoint = 2;

            @Override
            public CharSequence filter(CharSequence source, int
                    start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder builder = new StringBuilder(dest);
                builder.replace(dstart, dend, source.subSequence(start, end).toString());
                // Accepts up to 3 whole digits and an optional dot with up to 2 decimals:
                // "123.45", ".5", "7." and "" pass, "1234" and "1.234" fail. The filter returns ""
                // to drop a rejected insertion; for a rejected deletion (empty source) it returns
                // the removed text, which puts it back.
                if (!builder.toString().matches("(([0-9]{1})([0-9]{0," + (maxDigitsBeforeDecimalPoint - 1) + "})?)?(\\.[0-9]{0," + maxDigitsAfterDecimalPoint + "})?")) {
                    if (source.length() == 0)
                        return dest.subSequence(dstart, dend);
                    return "";
                }
                return null;
            }
        };

        // The heading includes the tip, while every amount check in this popup compares against
        // bill alone.
        headingTv.setText("Total: " + String.format("£%.2f", bill + orderPaymentModel.getTipAmount()));

        // The filters are installed before any text is set, so later prefills must also match the
        // digit pattern.
        enterCardAmountEt.setFilters(new InputFilter[]{filterAgeNum});
        enterCashAmountEt.setFilters(new InputFilter[]{filterAgeNum});
        // The popup state lives in fields shared across openings, so every opening starts with no
        // tab chosen, empty fields and done disabled.
        currentPaymentTab = "";
        // The watchers are not attached yet, so clearing the text here does not trigger any amount
        // calculation.
        enterCardAmountEt.setText("");
        enterCashAmountEt.setText("");
        enterCardAmountLayout.setVisibility(View.GONE);
        enterCashAmountLayout.setVisibility(View.GONE);
        changeLayout.setVisibility(View.GONE);
        remainingLayout.setVisibility(View.GONE);
        errorTextTv.setVisibility(View.VISIBLE);
        doneButton.setEnabled(false);

        // set done button design
        setSplitPopupDoneBtnDesign(false, doneButton, errorTextTv, bill, 0, changeLayout, changeTv, changeLableTv);

        // Any failure while wiring the tabs closes the popup and shows a snackbar, so no half-set
        // popup is left on screen.
        try {
            int blackColor = getResources().getColor(R.color.black);

            cashTextTv.setTextColor(blackColor);
            cashAmountTv.setTextColor(getResources().getColor(R.color.black));
            cashPaymentTab.setBackgroundResource(R.drawable.giftcard_searchview_bg);
            cardTextTv.setTextColor(getResources().getColor(R.color.black));
            cardAmountTv.setTextColor(getResources().getColor(R.color.black));
            cardPaymentTab.setBackgroundResource(R.drawable.giftcard_searchview_bg);
            splitTextTv.setTextColor(getResources().getColor(R.color.black));
            splitPaymentTab.setBackgroundResource(R.drawable.giftcard_searchview_bg);

            cashPaymentTab.setOnClickListener(v -> {
                try {
                    currentPaymentTab = "cash";
                    // Every tab click resets the tip and both amounts, so values from the
                    // previously chosen tab do not carry over.
                    tipAmountFromSplitPopup = 0.0;
                    cashAmount = 0.0;
                    cardAmount = 0.0;
                    enterCardAmountEt.setText("");
                    enterCashAmountEt.setText("");
                    enterCardAmountEt.setFilters(new InputFilter[]{filterAgeNum});
                    enterCashAmountEt.setFilters(new InputFilter[]{filterAgeNum});
                    enterCardAmountLayout.setVisibility(View.GONE);
                    enterCashAmountLayout.setVisibility(View.VISIBLE);

                    changeLayout.setVisibility(View.GONE);
                    remainingLayout.setVisibility(View.GONE);
                    errorTextTv.setVisibility(View.GONE);
                    cashTextTv.setTextColor(getResources().getColor(R.color.white));
                    cashAmountTv.setTextColor(getResources().getColor(R.color.white));
                    cashPaymentTab.setBackgroundResource(R.drawable.split_popup_tab_design);

                    cardTextTv.setTextColor(getResources().getColor(R.color.black));
                    cardAmountTv.setTextColor(getResources().getColor(R.color.black));
                    cardPaymentTab.setBackgroundResource(R.drawable.giftcard_searchview_bg);

                    splitTextTv.setTextColor(getResources().getColor(R.color.black));
                    splitPaymentTab.setBackgroundResource(R.drawable.giftcard_searchview_bg);

                    // currentPaymentTab is already "cash" here, so this setText runs the cash
                    // watcher, which stores bill as cashAmount and updates the done button. The
                    // clearing setText calls above also fire the watchers, with the new tab
                    // already set.
                    enterCashAmountEt.setText(String.format("%.2f", bill));
                } catch (Exception e) {
                    e.printStackTrace();
                    if (splitPaymentPopup != null && splitPaymentPopup.isShowing()) {
                        splitPaymentPopup.dismiss();
                    }
                    Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idOrderDetailMainLayout), "Some error in calculating cash amount, please try again later.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                }
            });

            cardPaymentTab.setOnClickListener(v -> {
                try {
                    currentPaymentTab = "card";
                    tipAmountFromSplitPopup = 0.0;
                    cashAmount = 0.0;
                    cardAmount = 0.0;
                    enterCardAmountEt.setText("");
                    enterCashAmountEt.setText("");
                    enterCashAmountEt.setFilters(new InputFilter[]{filterAgeNum});
                    enterCardAmountEt.setFilters(new InputFilter[]{filterAgeNum});
                    enterCardAmountLayout.setVisibility(View.VISIBLE);
                    enterCashAmountLayout.setVisibility(View.GONE);

                    changeLayout.setVisibility(View.GONE);
                    remainingLayout.setVisibility(View.GONE);
                    errorTextTv.setVisibility(View.GONE);
                    cardTextTv.setTextColor(getResources().getColor(R.color.white));
                    cardAmountTv.setTextColor(getResources().getColor(R.color.white));
                    cardPaymentTab.setBackgroundResource(R.drawable.split_popup_tab_design);

                    cashTextTv.setTextColor(getResources().getColor(R.color.black));
                    cashAmountTv.setTextColor(getResources().getColor(R.color.black));
                    cashPaymentTab.setBackgroundResource(R.drawable.giftcard_searchview_bg);

                    splitTextTv.setTextColor(getResources().getColor(R.color.black));
                    splitPaymentTab.setBackgroundResource(R.drawable.giftcard_searchview_bg);

                    enterCardAmountEt.setText(String.format("%.2f", bill + orderPaymentModel.getTipAmount()));
                } catch (Exception e) {
                    e.printStackTrace();
                    if (splitPaymentPopup != null && splitPaymentPopup.isShowing()) {
                        splitPaymentPopup.dismiss();
                    }
                    Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idOrderDetailMainLayout), "Some error in calculating card amount, please try again later.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                }
            });

            splitPaymentTab.setOnClickListener(v -> {
                try {
                    currentPaymentTab = "split";
                    tipAmountFromSplitPopup = 0.0;
                    // Split starts from the amounts already stored on the order.
                    // isBusinessCheckout chooses the ePOS pair or the Online pair.
                    cashAmount = isBusinessCheckout ? orderPaymentModel.getePOS_CashAmount() : orderPaymentModel.getOnline_CashAmount();
                    cardAmount = isBusinessCheckout ? orderPaymentModel.getePOS_CardAmount() : orderPaymentModel.getOnline_CardAmount();
                    // setFilters replaces the whole filter array, so the split tab swaps out the
                    // digit filter. The cash and card tabs reinstall filterAgeNum, which restores
                    // it after split was chosen.
                    enterCashAmountEt.setFilters(new InputFilter[]{percentageInputFilter(0f, (float) bill)});
                    enterCardAmountEt.setFilters(new InputFilter[]{percentageInputFilter(0f, (float) bill)});
                    enterCardAmountLayout.setVisibility(View.VISIBLE);
                    enterCashAmountLayout.setVisibility(View.VISIBLE);

                    changeLayout.setVisibility(View.GONE);
                    remainingLayout.setVisibility(View.GONE);
                    errorTextTv.setVisibility(View.GONE);
                    cardTextTv.setTextColor(getResources().getColor(R.color.black));
                    cardAmountTv.setTextColor(getResources().getColor(R.color.black));
                    cardPaymentTab.setBackgroundResource(R.drawable.giftcard_searchview_bg);

                    cashTextTv.setTextColor(getResources().getColor(R.color.black));
                    cashAmountTv.setTextColor(getResources().getColor(R.color.black));
                    cashPaymentTab.setBackgroundResource(R.drawable.giftcard_searchview_bg);

                    splitTextTv.setTextColor(getResources().getColor(R.color.white));
                    splitPaymentTab.setBackgroundResource(R.drawable.split_popup_tab_design);

                    // The cash text is set first, so the cash watcher reads the cardAmount
                    // preloaded above. The card text is set next and reads the cashAmount that
                    // watcher just stored. The preload must come before both setText calls.
                    enterCashAmountEt.setText(cashAmount > 0 ? String.format("%.2f", cashAmount) : "");
                    enterCardAmountEt.setText(cardAmount > 0 ? String.format("%.2f", cardAmount) : "");
                } catch (Exception e) {
                    e.printStackTrace();
                    if (splitPaymentPopup != null && splitPaymentPopup.isShowing()) {
                        splitPaymentPopup.dismiss();
                    }
                    Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idOrderDetailMainLayout), "Some error in calculating card amount, please try again later.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                }
            });

            TextWatcher cashAmountWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // An empty field or a lone "." counts as 0. The input filter lets "." through
                    // on its own.
                    double _enterAmount = Double.parseDouble(s.toString().trim().isEmpty() || s.toString().trim().equals(".") ? "0.0" : s.toString().trim());
                    if (currentPaymentTab.equals("split")) {
                        cashAmount = _enterAmount;
                        // Both amounts are rounded to cents before summing, so a float sum such as
                        // 0.1 + 0.2 = 0.30000000000000004 is not read as more than the bill.
                        cashAmount = Math.round(cashAmount * 100.0) / 100.0;
                        cardAmount = Math.round(cardAmount * 100.0) / 100.0;
                        // checking change or remaining
                        double remaining = bill - (cashAmount + cardAmount);
                        // An overpaid split is shown as 0 remaining and the row is hidden. For
                        // example, bill 20, cash 15 and card 10 give -5, shown as £0.00.
                        if (remaining >= 0) {
                            remainingLayout.setVisibility(View.VISIBLE);
                        } else {
                            remaining = 0.0;
                            remainingLayout.setVisibility(View.GONE);
                        }
                        remainingTv.setText(String.format("£%.2f", remaining));

                        double finalAmount = cashAmount + cardAmount;
                        finalAmount = Math.round(finalAmount * 100.0) / 100.0;

                        // In split mode done becomes eligible once the rounded sum reaches the
                        // bill, e.g. 12.50 + 7.50 against 20.00.
                        boolean isEqual = finalAmount >= bill;

                        Log.wtf("OrderDetail -> showSplitPaymentPopup -> ", "CASH - SPLIT_TAB - afterTextChanged -> cashAmount - cardAmount -> " + cashAmount + " -> " + cardAmount);
                        Log.wtf("OrderDetail -> showSplitPaymentPopup -> ", "CASH - SPLIT_TAB - afterTextChanged -> " + isEqual + " -> " + bill + " -> " + _enterAmount + " -> " + finalAmount);

                        setSplitPopupDoneBtnDesign(isEqual, doneButton, errorTextTv, bill, finalAmount, changeLayout, changeTv, changeLableTv);
                    } else if (currentPaymentTab.equals("cash")) {
                        // The stored cash amount is capped at bill, so typing 25 on a 20 bill
                        // stores 20.
                        if (_enterAmount <= bill) {
                            cashAmount = _enterAmount;
                        } else {
                            cashAmount = bill;
                        }
                        // Exact double comparison: "12.50" parses to the same double as a bill of
                        // 12.5. The typed value goes to setSplitPopupDoneBtnDesign unclamped,
                        // while the stored amount never exceeds bill.
                        boolean isEqual = _enterAmount == bill;

                        Log.wtf("OrderDetail -> showSplitPaymentPopup -> ", "CASH - CASH_TAB - afterTextChanged -> " + isEqual + " -> " + bill + " -> " + _enterAmount);

                        setSplitPopupDoneBtnDesign(isEqual, doneButton, errorTextTv, bill, _enterAmount, changeLayout, changeTv, changeLableTv);
                    }
                }
            };

            TextWatcher cardAmountWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // All card checks compare against bill alone. The tip is not included here.
                    double afterTaxTotal = bill;
                    double _enterAmount = Double.parseDouble(s.toString().trim().isEmpty() || s.toString().trim().equals(".") ? "0.0" : s.toString().trim());
                    if (currentPaymentTab.equals("split")) {
                        cardAmount = _enterAmount;
                        cashAmount = Math.round(cashAmount * 100.0) / 100.0;
                        cardAmount = Math.round(cardAmount * 100.0) / 100.0;

                        double remaining = afterTaxTotal - (cashAmount + cardAmount);
                        if (remaining >= 0) {
                            remainingLayout.setVisibility(View.VISIBLE);
                        } else {
                            remaining = 0.0;
                            remainingLayout.setVisibility(View.GONE);
                        }
                        remainingTv.setText(String.format("£%.2f", remaining));

                        double finalAmount = cashAmount + cardAmount;
                        finalAmount = Math.round(finalAmount * 100.0) / 100.0;

                        boolean isEqual = finalAmount >= afterTaxTotal;

                        Log.wtf("OrderDetail -> showSplitPaymentPopup -> ", "CARD - SPLIT_TAB - afterTextChanged -> cashAmount - cardAmount -> " + cashAmount + " -> " + cardAmount);
                        Log.wtf("OrderDetail -> showSplitPaymentPopup -> ", "CARD - SPLIT_TAB - afterTextChanged -> " + isEqual + " -> " + afterTaxTotal + " -> " + _enterAmount + " -> " + finalAmount);

                        setSplitPopupDoneBtnDesign(isEqual, doneButton, errorTextTv, afterTaxTotal, finalAmount, changeLayout, changeTv, changeLableTv);
                    } else if (currentPaymentTab.equals("card")) {
                        // Same capping as the cash tab: the stored card amount never exceeds the
                        // bill.
                        if (_enterAmount <= afterTaxTotal) {
                            cardAmount = _enterAmount;
                        } else {
                            cardAmount = afterTaxTotal;
                        }
                        boolean isEqual = _enterAmount == afterTaxTotal;
                        Log.wtf("OrderDetail -> showSplitPaymentPopup -> ", "CARD - CARD_TAB - afterTextChanged -> " + isEqual + " -> " + afterTaxTotal + " -> " + _enterAmount);

                        setSplitPopupDoneBtnDesign(isEqual, doneButton, errorTextTv, afterTaxTotal, _enterAmount, changeLayout, changeTv, changeLableTv);
                    }
                }
            };

            enterCashAmountEt.addTextChangedListener(cashAmountWatcher);
            enterCardAmountEt.addTextChangedListener(cardAmountWatcher);

            // Cash and card modes dismiss and update without a further check. Only split re-checks
            // the sum here.
            doneButton.setOnClickListener(v -> {
                if (currentPaymentTab.equals("split")) {
                    Log.wtf("OrderDetail -> showSplitPaymentPopup -> currentPaymentTab.equals(SPLIT_TAB) -> ", "CARD - " + cardAmount + " -> CASH - " + cashAmount);
                    Log.wtf("OrderDetail -> showSplitPaymentPopup -> currentPaymentTab.equals(SPLIT_TAB) -> ", "CARD + CASH " + (cardAmount + cashAmount) + " -> bill - " + bill);
                    double finalAmount = cashAmount + cardAmount;
                    finalAmount = Math.round(finalAmount * 100.0) / 100.0;

                    Log.wtf("OrderDetail -> showSplitPaymentPopup -> currentPaymentTab.equals(SPLIT_TAB) -> ", "sum - " + finalAmount + " -> bill - " + bill);
                    // Uses the same cent rounding as the watchers. Done proceeds only when the sum
                    // is not above the bill; with the watcher's "at least bill" rule, that means
                    // the sum equals the bill to the cent.
                    if (finalAmount > bill) {
                        Toast.makeText(this, "Sum of card and cash is greater than total bill.", Toast.LENGTH_LONG).show();
                    } else {
                        if (splitPaymentPopup != null && splitPaymentPopup.isShowing()) {
                            splitPaymentPopup.dismiss();
                        }
                        updateOrderPaymentType();
                    }
                } else {
                    if (splitPaymentPopup != null && splitPaymentPopup.isShowing()) {
                        splitPaymentPopup.dismiss();
                    }
                    updateOrderPaymentType();
                }
            });

            closeButton.setOnClickListener(v -> {
                if (splitPaymentPopup != null && splitPaymentPopup.isShowing()) {
                    splitPaymentPopup.dismiss();
                }
                // Closing clears both amounts. currentPaymentTab keeps its last value until the
                // next opening resets it.
                cashAmount = 0.0;
                cardAmount = 0.0;
            });


            // Runs after the watchers are attached, so the prefill in the chosen tab's click
            // handler goes through them. Matching ignores case and surrounding spaces; any other
            // or empty type leaves no tab selected and the error text showing.
            if (orderPaymentModel.getOrderPaymentType() != null && !orderPaymentModel.getOrderPaymentType().trim().isEmpty()) {
                if (orderPaymentModel.getOrderPaymentType().trim().toLowerCase().equals("card")) {
                    cardPaymentTab.performClick();
                } else if (orderPaymentModel.getOrderPaymentType().trim().toLowerCase().equals("cash")) {
                    cashPaymentTab.performClick();
                } else if (orderPaymentModel.getOrderPaymentType().trim().toLowerCase().equals("split")) {
                    splitPaymentTab.performClick();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (splitPaymentPopup != null && splitPaymentPopup.isShowing()) {
                splitPaymentPopup.dismiss();
            }
            Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idOrderDetailMainLayout), "Some error occurred, please try again later.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
        }
    }

    /**
     * Updates the split popup's Done button, error text and change row from the amounts the caller
     * checked. enabled means the amounts are acceptable as they stand.
     */
    private void setOldSplitPopupDoneBtnDesign(boolean enabled, TextView splitPopupDoneBtn, TextView errorTextTv,
                                               double totalBill, double totalPaidAmount, LinearLayout cashChange,
                                               TextView cashChangeValueCashTv) {
        try {
            if (enabled) {
                // button is enable
                // no error msg
                errorTextTv.setVisibility(View.GONE);
                // enabling button
                splitPopupDoneBtn.setEnabled(true);
                // hiding change tv as it is not needed
                cashChange.setVisibility(View.GONE);
            } else {
                // Even when the amounts are flagged invalid, paying too much in cash is allowed.
                // It shows the change instead of an error, e.g. bill 20.00 and 25.50 paid gives
                // "£5.50". String.format uses the default locale, so the decimal separator follows
                // the device.
                if (currentPaymentTab.equals("cash") && totalPaidAmount > totalBill) {
                    cashChange.setVisibility(View.VISIBLE);
                    cashChangeValueCashTv.setText(String.format("£%.2f", (totalPaidAmount - totalBill)));

                    splitPopupDoneBtn.setEnabled(true);
                    errorTextTv.setVisibility(View.GONE);
                } else {
                    // sum of cash & card is more than total bill
                    // show error msg.
                    // disable done btn
                    errorTextTv.setText("Sum of cash and card amount should not exceed the total bill.");
                    splitPopupDoneBtn.setEnabled(false);
                    errorTextTv.setVisibility(View.VISIBLE);

                    cashChange.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as setOldSplitPopupDoneBtnDesign, but it also decides per tab whether an overpayment is
     * change or tip, and stores the tip.
     */
    private void setSplitPopupDoneBtnDesign(boolean enabled, TextView splitPopupDoneBtn, TextView errorTextTv,
                                            double totalBill, double totalPaidAmount, LinearLayout cashChange,
                                            TextView cashChangeValueCashTv, TextView changeType) {
        try {
            // When enabled is true, tipAmountFromSplitPopup is left as it is, so the server gets
            // whatever tip the last non-enabled call stored.
            if (enabled) {
                // enabling done button
                splitPopupDoneBtn.setEnabled(true);

                // hiding change tv as it is not needed
                cashChange.setVisibility(View.GONE);
            } else {
                // An empty currentPaymentTab means no tab is chosen yet. Done stays disabled and
                // the tip and change row are left untouched.
                if (!currentPaymentTab.isEmpty()) {
                    if (currentPaymentTab.equals("cash") && totalPaidAmount > totalBill) {
                        cashChange.setVisibility(View.VISIBLE);
                        changeType.setText("Change(£)");

                        // Cash overpayment is change handed back, so any tip left over from an
                        // earlier card calculation is reset to 0 and is not sent to the server.
                        tipAmountFromSplitPopup = 0;

                        cashChangeValueCashTv.setText(String.format("£%.2f", (totalPaidAmount - totalBill)));
                        splitPopupDoneBtn.setEnabled(true);
                    } else if (currentPaymentTab.equals("card") && totalPaidAmount > totalBill) {
                        // set tip layout visibility to visible
                        // change text to Tip(£)
                        // set tip amount in value text field
                        // enable done payment button.

                        cashChange.setVisibility(View.VISIBLE);
                        changeType.setText("Tip(£)");

                        // Overpaying on the card tab is kept as a tip, not change: with a bill of
                        // 40.00 and 45.00 paid, the tip field becomes 5.00 and is later sent as
                        // TipAmount by updateOrderPaymentType.
                        tipAmountFromSplitPopup = (totalPaidAmount - totalBill);

                        cashChangeValueCashTv.setText(String.format("£%.2f", (totalPaidAmount - totalBill)));
                        splitPopupDoneBtn.setEnabled(true);
                    } else if (currentPaymentTab.equals("split") && totalPaidAmount > totalBill) {
                        // On the split tab an overpayment still allows Done, but no change or tip
                        // row is shown and the tip is 0. The value text is updated anyway, though
                        // it stays hidden.
                        cashChange.setVisibility(View.GONE);
                        changeType.setText("Change(£)");

                        tipAmountFromSplitPopup = 0;

                        cashChangeValueCashTv.setText(String.format("£%.2f", (totalPaidAmount - totalBill)));
                        splitPopupDoneBtn.setEnabled(true);
                    } else {
                        // disable done payment button.
                        // hide tip layout
                        // set tip amount to 0

                        splitPopupDoneBtn.setEnabled(false);
                        cashChange.setVisibility(View.GONE);
                        tipAmountFromSplitPopup = 0;
                    }
                } else {
                    // no payment tab selected
                    splitPopupDoneBtn.setEnabled(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the cash, card and tip amounts for orderId, then either completes the order or reloads
     * it.
     */
    private void updateOrderPaymentType() {
        try {
            // show progress dialog
            ProgressDialog progressDialog = new ProgressDialog(OrderDetail.this);
            progressDialog.show();

            // api request body
            JSONObject parameters = new JSONObject();
            // The amounts and the tip go in the body. orderId and isBusinessCheckout are path
            // segments, and the boolean is written as "true" or "false".
            parameters.put("CardAmount", cardAmount);
            parameters.put("CashAmount", cashAmount);
            parameters.put("TipAmount", tipAmountFromSplitPopup);

            // api url
            String url = "/api/Order/updateOrderPaymentType/" + orderId + "/" + isBusinessCheckout;

            // logs
            Log.wtf("OrderDetail -> updateOrderPaymentType -> ", "JSONObject -> " + parameters);

            networkManager.jsonObjectRequest(parameters, url, Request.Method.PUT, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    // dismiss progressDialog
                    try {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // getting response object
                        JSONObject responseObject = new JSONObject(result);

                        // getting Info object
                        JSONObject infoObject = responseObject.getJSONObject("Info");

                        Log.wtf("OrderDetail -> onSuccess -> ", "JSONObject -> " + responseObject);

                        // api response pass then do the following
                        if (infoObject.getInt("Status") == 200) {
                            // getting message
                            String message = infoObject.getString("Message");

                            // getting payment Type
                            String paymentType = responseObject.getString("PaymentType");

                            // The order is completed at once only when the session setting is on
                            // and this is a business checkout. Otherwise the detail is just
                            // reloaded to show the new payment type.
                            if (session.getCompleteOrderOnOrderDetailSplitPopup() && isBusinessCheckout) {
                                updateStatus("Completed", paymentType, "NOT_CARD", true);
                            } else {
                                getOrderDetail();
                            }

                            // showing message
                            Toast.makeText(OrderDetail.this, message, Toast.LENGTH_SHORT).show();

                        } else if (infoObject.getInt("Status") == 400) {
                            // getting toast message and showing it
                            String message = infoObject.getString("Message");
                            Toast.makeText(OrderDetail.this, message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // dismiss progressDialog
                        try {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        } catch (Exception exEx) {
                            exEx.printStackTrace();
                        }
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    error.printStackTrace();
                    // dismiss progressDialog
                    try {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(OrderDetail.this, "Error: something went wrong, please try again later", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void callGetTablesList(TableModel tableModel, int position, boolean isSelected, int removeItemPos, boolean isFromHoldTableBtn) {
        try {
            if (isSelected) {
                // remove item
                selectedTablesList.remove(removeItemPos);
            } else {
                // selecting
                if (!tableModel.getJoinable()) {
                    // not joinable we want to only have this one table in the list
                    selectedTablesList.clear();
                    selectedTablesList.add(tableModel);
                } else if (tableModel.getJoinable()) {
                    // remove previous tables that are not jointable
                    if (this.selectedTablesList.size() == 1) {
                        if (!this.selectedTablesList.get(0).getJoinable()) {
                            // remove not joinable item
                            this.selectedTablesList.clear();
                        }
                    }
                    selectedTablesList.add(tableModel);
                }
            }

            for (int i = 0; i < selectedTablesList.size(); i++) {
                Log.wtf("CreateOrder -> callGetTablesList -> ", "selectedTablesList -> " + selectedTablesList.get(i).getTableId() + " join able -> " + selectedTablesList.get(i).getJoinable());
            }

            // check popup is showing
            if (tablesPopup != null && tablesPopup.isShowing()) {
                if (selectedTablesTV != null) {
                    if (!selectedTablesList.isEmpty()) {
                        String selectedTable = "Selected: ";
                        try {
                            for (int i = 0; i < selectedTablesList.size(); i++) {
                                int tableNo = selectedTablesList.get(i).getTableId();
                                String tableName = selectedTablesList.get(i).getTableName().trim();
                                // set to table name if the text is empty then set to table no
                                selectedTable += (selectedTablesList.get(i).getTableName().isEmpty() ? tableNo : tableName)
                                        + (i == selectedTablesList.size() - 1 ? "." : ", ");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        selectedTablesTV.setText(selectedTable.trim());
                    } else {
                        selectedTablesTV.setText("No table selected.");
                    }
                } else {
                    // popup crashed
                    if (tablesPopup != null && tablesPopup.isShowing()) {
                        tablesPopup.dismiss();
                    }

                    selectedTablesList.clear();

                    Helper.showSnackBar(findViewById(R.id.idOrderDetailMainLayout),
                            "Something went wrong, please select tables again.",
                            "DISMISS", getResources().getColor(R.color.white),
                            getResources().getColor(R.color.redColor));
                }

                if (clearSelectedTablesBtn != null) {
                    // checking if selectedTablesList is greater than
                    // 0 then show clearSelectedTables UI otherwise hide
                    if (selectedTablesList.size() > 0) {
                        tablesDoneButton.setVisibility(View.VISIBLE);
                        clearSelectedTablesBtn.setVisibility(View.VISIBLE);
                        // setting click listener
                        clearSelectedTablesBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                selectedTablesList.clear();
                                // The adapter is rebuilt around the now empty list so no row still
                                // shows as selected.
                                tableAdapter = new CreateOrderTablesAdapter(OrderDetail.this, OrderDetail.this, tableModelArrayList, selectedTablesList, false);
                                selectedTablesTV.setText("No table selected.");
                                clearSelectedTablesBtn.setVisibility(View.GONE);
                                if (tablesRecyclerView != null) {
                                    tablesRecyclerView.setAdapter(tableAdapter);
                                } else {
                                    // tablesRecyclerView crashed
                                    if (tablesPopup != null && tablesPopup.isShowing()) {
                                        tablesPopup.dismiss();
                                    }

                                    selectedTablesList.clear();

                                    Helper.showSnackBar(findViewById(R.id.idOrderDetailMainLayout),
                                            "Something went wrong, please select tables again.",
                                            "DISMISS", getResources().getColor(R.color.white),
                                            getResources().getColor(R.color.redColor));
                                }

                                try {
                                    // This re-runs the table allocation tab's own click handler
                                    // after clearing. If that throws, the popup is closed instead.
                                    tableAllocationTab.performClick();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // checking tablesPopup is not null and is showing
                                    if (tablesPopup != null && tablesPopup.isShowing()) {
                                        tablesPopup.dismiss();
                                    }
                                }
                            }
                        });
                        // setting click listener
                        try {
                            if (tablesDoneButton != null) {
                                tablesDoneButton.setOnClickListener(v -> {
                                    assignTables();
                                });
                            } else {
                                // checking tablesPopup is not null and is showing
                                if (tablesPopup != null && tablesPopup.isShowing()) {
                                    tablesPopup.dismiss();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // checking tablesPopup is not null and is showing
                            if (tablesPopup != null && tablesPopup.isShowing()) {
                                tablesPopup.dismiss();
                            }
                        }
                    } else {
                        // Unlike the clear button, tablesDoneButton is not null-checked here. If
                        // it is null, the outer catch closes the popup and clears the selection.
                        tablesDoneButton.setVisibility(View.GONE);
                        clearSelectedTablesBtn.setVisibility(View.GONE);
                    }
                } else {
                    // popup crashed
                    if (tablesPopup != null && tablesPopup.isShowing()) {
                        tablesPopup.dismiss();
                    }

                    selectedTablesList.clear();

                    Helper.showSnackBar(findViewById(R.id.idOrderDetailMainLayout),
                            "Something went wrong, please select tables again.",
                            "DISMISS", getResources().getColor(R.color.white),
                            getResources().getColor(R.color.redColor));
                }

                // The adapter is recreated after every change, with the same selectedTablesList,
                // so the rows match the current selection.
                tableAdapter = new CreateOrderTablesAdapter(OrderDetail.this, OrderDetail.this,
                        tableModelArrayList, selectedTablesList, false);

                // setting adapter,
                if (tablesRecyclerView != null) {
                    tablesRecyclerView.setAdapter(tableAdapter);
                } else {
                    // tablesRecyclerView crashed
                    if (tablesPopup != null && tablesPopup.isShowing()) {
                        tablesPopup.dismiss();
                    }

                    selectedTablesList.clear();

                    Helper.showSnackBar(findViewById(R.id.idOrderDetailMainLayout),
                            "Something went wrong, please select tables again.",
                            "DISMISS", getResources().getColor(R.color.white),
                            getResources().getColor(R.color.redColor));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // popup window crashed
            if (tablesPopup != null && tablesPopup.isShowing()) {
                tablesPopup.dismiss();
            }
            selectedTablesList.clear();

            Helper.showSnackBar(findViewById(R.id.idOrderDetailMainLayout),
                    "Something went wrong, please select tables again.",
                    "DISMISS", getResources().getColor(R.color.white),
                    getResources().getColor(R.color.redColor));
        }
    }

    private JSONArray getTableJArray(ArrayList<TableModel> tableList) {
        JSONArray jArray = new JSONArray();
        try {
            for (int i = 0; i < tableList.size(); i++) {
                jArray.put(tableList.get(i).getTableId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If reading an id throws part way through, the ids gathered so far are still returned. An
        // empty list gives an empty array.
        return jArray;
    }

    /**
     * Sends the selected tables for this order and resets the popup state however the request
     * ends.
     */
    private void assignTables() {

        Helper.appendLogText("OrderDetail - assignTables() called.");

        // Both buttons are disabled while the request runs so repeated taps cannot send several
        // assignments. Every callback path enables them again.
        if (tablesDoneButton != null) {
            // disable button to prevent multiple clicks
            tablesDoneButton.setEnabled(false);
        }
        if (clearSelectedTablesBtn != null) {
            // disable button to prevent multiple clicks
            clearSelectedTablesBtn.setEnabled(false);
        }

        JSONObject jParams = new JSONObject();
        try {
            jParams.put("OrderId", orderId);
            // Only table ids are sent, in selection order. Done is only shown when at least one
            // table is selected, so TableList is normally not empty.
            jParams.put("TableList", getTableJArray(selectedTablesList));
        } catch (Exception e) {
            e.printStackTrace();
        }

        String url = "/api/Order/AssignTableOrder";

        // logs
        Log.wtf("OrderDetail -> AssignTables -> URL -> ", url);
        Log.wtf("OrderDetail -> AssignTables -> API -> ", "object -> " + jParams);

        Helper.appendLogText("OrderDetail - assignTables() - API called. \nURL -> " + url + "\nObject sent -> " + jParams);

        networkManager.jsonObjectRequest(jParams, url, Request.Method.POST, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                Helper.appendLogText("OrderDetail - assignTables() - onSuccess()");
                try {
                    JSONObject response = new JSONObject(result);
                    JSONObject info = response.getJSONObject("Info");
                    Log.wtf("order -> AssignTables -> onSuccess(String result) -> ", result);
                    if (info.getInt("Status") == 200) {

                        Helper.appendLogText("OrderDetail - assignTables() - onSuccess() - Status 200");

                        // clearing list
                        selectedTablesList.clear();

                        // The order is reloaded before the popup closes so the screen shows the
                        // tables the server now holds.
                        getOrderDetail();

                        if (tablesDoneButton != null) {
                            // enabling button
                            tablesDoneButton.setEnabled(true);
                        }
                        if (clearSelectedTablesBtn != null) {
                            // enabling button
                            clearSelectedTablesBtn.setEnabled(true);
                        }

                        // checking tablesPopup is not null and is showing
                        if (tablesPopup != null && tablesPopup.isShowing()) {
                            tablesPopup.dismiss();
                        }

                        try {
                            String response_message = info.getString("Message");

                            Helper.showSnackBar(findViewById(R.id.idOrderDetailMainLayout), response_message,
                                    "DISMISS", getResources().getColor(R.color.white),
                                    getResources().getColor(R.color.colorGreen));
                        } catch (Exception e) {
                            e.printStackTrace();

                            Helper.showSnackBar(findViewById(R.id.idOrderDetailMainLayout),
                                    "Success.",
                                    "DISMISS", getResources().getColor(R.color.white),
                                    getResources().getColor(R.color.colorGreen));
                        }
                    } else {
                        Helper.appendLogText("OrderDetail - assignTables() - onSuccess() - Status NOT 200");

                        // clearing list
                        selectedTablesList.clear();

                        if (tablesDoneButton != null) {
                            // enabling button
                            tablesDoneButton.setEnabled(true);
                        }
                        if (clearSelectedTablesBtn != null) {
                            // enabling button
                            clearSelectedTablesBtn.setEnabled(true);
                        }

                        // checking tablesPopup is not null and is showing
                        if (tablesPopup != null && tablesPopup.isShowing()) {
                            tablesPopup.dismiss();
                        }

                        try {
                            String response_message = info.getString("Message");

                            Helper.showSnackBar(findViewById(R.id.idOrderDetailMainLayout), response_message,
                                    "DISMISS", getResources().getColor(R.color.white),
                                    getResources().getColor(R.color.redColor));
                        } catch (Exception e) {
                            e.printStackTrace();

                            Helper.showSnackBar(findViewById(R.id.idOrderDetailMainLayout),
                                    "Something went wrong, please try again",
                                    "DISMISS", getResources().getColor(R.color.white),
                                    getResources().getColor(R.color.redColor));
                        }
                    }
                } catch (Exception e) {
                    // A response that cannot be parsed is treated like a network error. The
                    // activity is finished, while a non-200 status only shows the message and
                    // keeps the screen open.
                    Helper.appendLogText("OrderDetail - assignTables() - Exception " + Helper.getStackTrace(e));

                    e.printStackTrace();
                    // clearing list
                    selectedTablesList.clear();

                    if (tablesDoneButton != null) {
                        // enabling button
                        tablesDoneButton.setEnabled(true);
                    }
                    if (clearSelectedTablesBtn != null) {
                        // enabling button
                        clearSelectedTablesBtn.setEnabled(true);
                    }

                    // checking tablesPopup is not null and is showing
                    if (tablesPopup != null && tablesPopup.isShowing()) {
                        tablesPopup.dismiss();
                    }
                    Log.wtf("Error", "order -> AssignTables -> onSuccess -> catch (Exception e) -> " + e.getMessage());
                    Toast.makeText(getApplicationContext(), "Something went wrong, please try again.", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onError(VolleyError error) {
                Helper.appendLogText("OrderDetail - assignTables() - onError(VolleyError volleyError) - Network Error.");

                // clearing list
                selectedTablesList.clear();

                if (tablesDoneButton != null) {
                    // enabling button
                    tablesDoneButton.setEnabled(true);
                }
                if (clearSelectedTablesBtn != null) {
                    // enabling button
                    clearSelectedTablesBtn.setEnabled(true);
                }

                // checking tablesPopup is not null and is showing
                if (tablesPopup != null && tablesPopup.isShowing()) {
                    tablesPopup.dismiss();
                }
                Toast.makeText(getApplicationContext(), "Network Error: something went wrong, please try again.", Toast.LENGTH_SHORT).show();
                // Network failure closes this screen after the toast, so no half-assigned state
                // stays visible.
                finish();
            }
        });
    }

    @Override
    public void showTableSnackBars(String message) {
        try {
            // This targets the create order layout's root view. If showing the snack bar throws,
            // the message falls back to a toast so it is still seen.
            Helper.showSnackBar(findViewById(R.id.idCreateOrderActivity), message,
                    "DISMISS", getResources().getColor(R.color.white),
                    getResources().getColor(R.color.redColor));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(OrderDetail.this, message, Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Sets which action buttons show, and their labels, from the order's status tag. Only the
     * Completed branch makes processBtn visible and only Archived hides it; other tags leave its
     * visibility unchanged.
     */
    private void setButtonsChecks() {
        try {
            // completed order visible buttons
            if (tag.equals("Completed")) {
                processBtn.setVisibility(View.VISIBLE);
                processBtn.setText("Archive");
                processBtn.setBackgroundColor(getResources().getColor(R.color.archiveRedColor));
                reverseToProcessingBtn.setVisibility(View.VISIBLE);
                rejectOrderBtn.setVisibility(View.GONE);
                cardButton.setVisibility(View.GONE);
            }
            // new Order visible buttons
            if (tag.equals("Requested")) {
                rejectOrderBtn.setVisibility(View.VISIBLE);
                reverseToProcessingBtn.setVisibility(View.GONE);
                addTimeImg.setVisibility(View.VISIBLE);
                cardButton.setVisibility(View.GONE);
                try {
                    if (tabsNamesList != null && !tabsNamesList.isEmpty()) {
                        // Index 1 of tabsNamesList is the label for the step after Requested. A
                        // list with only one entry throws here, and the catch below falls back to
                        // the default label.
                        processBtn.setText(tabsNamesList.get(1));
                    } else {
                        processBtn.setText("Confirmed");
                    }
                } catch (Exception r) {
                    processBtn.setText("Confirmed");
                }
            }
            else if (tag.equals("Accepted")) {
                // in-Processing visible buttons
                try {
                    if (tabsNamesList != null && !tabsNamesList.isEmpty()) {
                        // Index 2 holds the label for the step after Accepted. A list shorter than
                        // three entries ends in the "Completed" fallback.
                        processBtn.setText(tabsNamesList.get(2));
                    } else {
                        processBtn.setText("Completed");
                    }
                }  catch (Exception r) {
                    processBtn.setText("Completed");
                }
                addTimeImg.setVisibility(View.VISIBLE);
                rejectOrderBtn.setVisibility(View.VISIBLE);
                reverseToProcessingBtn.setVisibility(View.VISIBLE);
                cardButton.setVisibility(View.GONE);
            }

            else if (tag.equals("Rejected")) {

                try {
                    if (tabsNamesList != null && !tabsNamesList.isEmpty()) {
                        processBtn.setText(tabsNamesList.get(1));
                    } else {
                        processBtn.setText("Confirmed");
                    }
                } catch (Exception r) {
                    processBtn.setText("Confirmed");
                }
                addTimeImg.setVisibility(View.GONE);
                reverseToProcessingBtn.setVisibility(View.GONE);
                rejectOrderBtn.setVisibility(View.GONE);
                cardButton.setVisibility(View.GONE);
            } else if (tag.equals("Archived")) {
                reverseToProcessingBtn.setVisibility(View.GONE);
                rejectOrderBtn.setVisibility(View.GONE);
                addTimeImg.setVisibility(View.GONE);
                processBtn.setVisibility(View.GONE);
                cardButton.setVisibility(View.GONE);
            } else if (tag.equals("DineIn")) {
                try {
                    if (tabsNamesList != null && !tabsNamesList.isEmpty()) {
                        processBtn.setText(tabsNamesList.get(2));
                    } else {
                        processBtn.setText("Completed");
                    }
                } catch (Exception r) {
                    processBtn.setText("Completed");
                }
                addTimeImg.setVisibility(View.GONE);
                rejectOrderBtn.setVisibility(View.VISIBLE);
                reverseToProcessingBtn.setVisibility(View.GONE);
                cardButton.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("OrderDetail -> setButtonsChecks -> ExceptionMessage -> ", e.getMessage());
        }
    }

    // update order status

    private void updateStatus(String status, String PAYMENT_TYPE, String btn_TAG, boolean isFromPaymentUpdate) {
        Helper.appendLogText("OrderDetail - updateStatus() called - With Order# " +orderId+ " And Status to be updated as "+status);

        Helper.appendLogText("OrderDetail - updateStatus() - updateOrderStatusV2() - API called with URL");
        if (printProgressBar != null) {
            printProgressBar.setVisibility(View.VISIBLE);
        }

        // The dialog cannot be cancelled by the user. Only the network callbacks dismiss it.
        final ProgressDialog progressDialog = ProgressDialog.show(this, "Please wait.",
                "processing the order# " + orderId + " ......", false, false);
        // Both callbacks hide the progress bar and dismiss the dialog, so neither stays on screen
        // whatever the outcome.
        networkManager.updateOrderStatusV2(orderId, status, PAYMENT_TYPE, btn_TAG, new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                Helper.appendLogText("OrderDetail - updateStatus() - updateOrderStatusV2() - onSuccess()");
                // The customer is told by email and SMS when the order is accepted or rejected.
                if (status.equals("Accepted") || status.equals("Rejected")) {
                    sendSmsAndEmail(status);
                }
               if (printProgressBar != null) {
                    printProgressBar.setVisibility(View.GONE);
                }
               boolean printCheck;
                // Updates that come from a payment read their print choice from the session
                // setting, and all others read the static flag on Order. The two settings are
                // independent.
                if (isFromPaymentUpdate) {
                    printCheck = session.getOrderReceiptPrintOnSplitPopupOrderCompletionInOrderDetail();
                } else {
                    printCheck = Order.isCompleteOrderPrint;
                }

                if (printCheck) {
                    // The status is trimmed before comparing, so "Completed " with a trailing
                    // space still prints. Any other status prints nothing, even with printing
                    // enabled.
                    if (status.trim().equals("Completed")) {
                        Helper.appendLogText("OrderDetail - updateStatus() - updateOrderStatusV2() - onSuccess() \nAs from settings print order when order is completed option is found enabled - initiating getOrderDetailForPrinting() to get the detail of this order and then print it.");
                        boolean isCashDrawerEnabled;
                        // The drawer is considered only when neither the order's payment type is
                        // "Card" nor the pressed button is tagged "CARD"; for example "Cash" with
                        // "NOT_CARD" and the setting on gives true. PAYMENT_TYPE and btn_TAG must
                        // be non-null whenever the status is "Completed".
                        if (!PAYMENT_TYPE.equals("Card") && !btn_TAG.equals("CARD")) {
                            if (session.getIsCashDrawerEnabled()) {
                                isCashDrawerEnabled = true;
                            } else {
                                isCashDrawerEnabled = false;
                            }
                        } else {
                            isCashDrawerEnabled = false;
                        }
                        // On the print path the drawer is not opened here; the decision is only
                        // passed on with the order to getOrderDetailForPrinting, which closes the
                        // screen itself once the print data has come.
                        getOrderDetailForPrinting(orderId, status, isFromPaymentUpdate, isCashDrawerEnabled);
                        return;
                    }
                } else {
                    // If cash drawer is Enabled in setting then don't open it when card is selected as payment type.
                    if (status.trim().equals("Completed") && !PAYMENT_TYPE.equals("Card") && !btn_TAG.equals("CARD") && session.getIsCashDrawerEnabled()) {
                        new Helper().openDrawer(OrderDetail.this, session);
                    }
                }


                // The screen closes only after a successful update. This runs right after the
                // drawer call starts, not after it finishes. On error the screen stays open so the
                // user can retry.
                finish();

            }

            @Override
            public void onError() {
                Helper.appendLogText("OrderDetail - updateStatus() - updateOrderStatusV2() - onError() - Network Error");
                if (printProgressBar != null) {
                    printProgressBar.setVisibility(View.GONE);
                }
                Toast.makeText(getApplicationContext(), "Something went wrong, try again.", Toast.LENGTH_SHORT).show();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });


    }

    // email and sms functionality
    private void sendSmsAndEmail( String status) {
        // Email and SMS are sent off the UI thread. Each channel is skipped when its address or
        // number is null. Results are only logged and never reach the user.
        Runnable runnableToSendEmailSms = new Runnable() {
            public void run() {
                if (customerEmail != null) {
                    EmailService emailService = new EmailService(OrderDetail.this);
                    String msg;
                    // Only "Accepted" gets the approval text; every other status, including
                    // unexpected ones, gets the rejection text.
                    if (status.equals("Accepted")) {
                        msg = "Your order has been approved. You will shortly receive the confirmation when order is ready for collection.<br>Regards,<br>Acme Team.";
                    } else {
                            msg = "Your order has been rejected, Please contact for details.<br>Regards,<br>Acme Team.";
                    }
                    final String subject = "Order " + status;
                    emailService.sendEmail(customerEmail, msg, subject, new EmailCallBack() {
                        @Override
                        public void onSuccess() {
                            Log.wtf("Success", "Send email successfully.");
                        }

                        @Override
                        public void onError() {
                            Log.wtf("Error", "Error while sending email.");
                        }
                    });
                }

                if (customerContact != null) {
                    String msg;
                    if (status.equals("Accepted")) {
                        msg = "Your order has been approved. You will receive the confirmation shortly, when order is ready for collection.";
                    } else {
                        msg = "Your order has been rejected, Please contact for details.";
                    }

                    // An SMS failure is caught here so that it cannot end the background thread
                    // without being logged.
                    try {
                        SMSService smsService = new SMSService();
                        smsService.sendSMS(customerContact, msg);
                        Log.wtf("SMS Success", "Successfully send.");
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        Log.wtf("SMS Error", exception.getMessage());
                    }

                }
            }
        };
        Thread threadToSendEmailSms = new Thread(runnableToSendEmailSms);
        threadToSendEmailSms.start();
    }


    public void showPrintAlertDialog() {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.default_alert_popup, null, false);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        final PopupWindow alertPopup = new PopupWindow(view, width, height, false);
        alertPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        alertPopup.setAnimationStyle(R.style.PopupAnimation);
        alertPopup.setFocusable(false);
        alertPopup.setOutsideTouchable(false);
        alertPopup.showAtLocation(view, Gravity.CENTER, 0, 0);

    }

    /**
     * Asks the user to confirm either stepping the order back ("Update") or rejecting it. Only the
     * YES button changes anything.
     */
    public void showAlertDialogPopup(String popupTag) {
        Helper.appendLogText("orderDetail - showAlertDialogPopup() called - For conformation to " +popupTag+ " Order# "+orderId);
        try {
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
            final View view = inflater.inflate(R.layout.default_alert_popup, null, false);
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;
            final PopupWindow alertPopup = new PopupWindow(view, width, height, false);
            alertPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            alertPopup.setAnimationStyle(R.style.PopupAnimation);
            alertPopup.setFocusable(true);
            alertPopup.setOutsideTouchable(false);
            alertPopup.showAtLocation(view, Gravity.CENTER, 0, 0);

            Helper.appendLogText("orderDetail - showAlertDialogPopup() - Conformation popup is now visible to user.");

            TextView text = view.findViewById(R.id.idDefaultAlertPopupText);
            if (popupTag.equals("Update")) {
                text.setText(getString(R.string.OrderDetailUpdate));
            } else {
                text.setText(getString(R.string.OrderDetailSuggestionReject));
            }

            TextView yes = view.findViewById(R.id.idDefaultAlertPopupYesBtn);
            TextView no = view.findViewById(R.id.idDefaultAlertPopupNoBtn);


            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Helper.appendLogText("orderDetail - showAlertDialogPopup() called - For conformation to " +popupTag+ " Order# "+orderId+"\n\nUser clicked YES button and confirmed to "+popupTag+ " order#"+orderId+"\n\nAction Taken - Initiating updateStatus() method to "+popupTag+ " order. \n\npopup is now dismissed.");
                    alertPopup.dismiss();

                    // "Update" moves the order one step back: Accepted to Requested, and Completed
                    // or Rejected to Accepted. Any other tag makes "Update" only close the popup.
                    // Any popupTag other than "Update" rejects the order.
                    if (popupTag.equals("Update")) {
                        if (tag.equals("Accepted")) {
                            // "NOT_CARD" is passed on every path from this popup. None of these
                            // target statuses is "Completed", so the drawer and print branches of
                            // updateStatus never run from here.
                            updateStatus("Requested", paymentType, "NOT_CARD", false);

                        } else if (tag.equals("Completed")) {
                            updateStatus("Accepted", paymentType, "NOT_CARD", false);
                        }
                        else if (tag.equals("Rejected")) {
                            updateStatus("Accepted", paymentType, "NOT_CARD", false);
                        }
                    } else {
                        updateStatus("Rejected", paymentType, "NOT_CARD", false);
                    }
                    Log.wtf("OrderDetail", "showAlertDialogPopup -> update -> " + tag);
                }
            });

            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Helper.appendLogText("orderDetail - showAlertDialogPopup() called - For conformation to " +popupTag+ " Order# "+orderId+"\n\nUser clicked NO button and confirmed to NOT "+popupTag+ " order#"+orderId+"\n\nNot Action Taken - popup is now dismissed.");
                    alertPopup.dismiss();
                }
            });

            // dismiss the popup window when device's back button is clicked
            alertPopup.getContentView().setFocusableInTouchMode(true);
            alertPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    Helper.appendLogText("orderDetail - showAlertDialogPopup() - Conformation popup dismissed, because device back button was clicked.");
                    // Only the back key closes the popup. Other keys return false and pass
                    // through.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        alertPopup.dismiss();
                        return true;
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            Helper.appendLogText("orderDetail - showAlertDialogPopup() - Exception " + Helper.getStackTrace(e));
            e.printStackTrace();
            Log.wtf("OrderDetail -> showAlertDialogPopup -> ExceptionMessage -> ", e.getMessage());
        }
    }

    @Override
    public void onBackPressed() {
        Helper.appendLogText("OrderDetail - Device Back Button Clicked.");
        onBackPressedAnyWhere();
    }

    // add time popup

    private void showAddTimePopup() {
        Helper.appendLogText("OrderDetail - showAddTimePopup() called.");
        try {
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
            final View view = inflater.inflate(R.layout.add_order_time_popup, null, false);
            DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;
            // This popup is focusable, so it takes key input directly.
            final PopupWindow filterPopup = new PopupWindow(view, width, height, true);
            filterPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            filterPopup.setOutsideTouchable(false);
            filterPopup.setOutsideTouchable(true);
            filterPopup.showAtLocation(view, Gravity.CENTER, 0, 0);

            Helper.appendLogText("OrderDetail - showAddTimePopup() - Popup is now visible to customer.");

            // dismiss the popup window when device's back button is clicked
            filterPopup.getContentView().setFocusableInTouchMode(true);
            filterPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    Helper.appendLogText("OrderDetail - showAddTimePopup() - Popup dismissed because device back button was clicked.");
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        filterPopup.dismiss();
                        return true;
                    }

                    return false;
                }
            });

            TextView addBtn = view.findViewById(R.id.idOrderAddTimePopupAddBtn);
            TextView cancelBtn = view.findViewById(R.id.idOrderAddTimePopupCancelBtn);
            TextView minutes = view.findViewById(R.id.idMinutes);
            ImageView minusMinuteBtn = view.findViewById(R.id.idMinusMinutes);
            ImageView plusMinuteBtn = view.findViewById(R.id.idPlusMinutes);

            // Steps down by 5 but never below 5 when starting from a multiple of 5; for example 5
            // stays 5 and 20 becomes 15.
            minusMinuteBtn.setOnClickListener(v -> {
                // The minutes text must parse as an integer. This listener runs after the method
                // has returned, so the surrounding try does not catch a parse failure.
                int valueOfMinutes = Integer.parseInt(minutes.getText().toString());
                if (valueOfMinutes > 5) {
                    valueOfMinutes = valueOfMinutes - 5;
                }
                minutes.setText(String.valueOf(valueOfMinutes));
                Helper.appendLogText("OrderDetail - showAddTimePopup() - Popup Minus/Decrease Button Clicked. \n\nCurrent Value of minutes set by user and visible to user is - > "+valueOfMinutes+" Minutes.");
            });

            // Steps up by 5 up to 180; 175 becomes 180 and 180 stays 180.
            plusMinuteBtn.setOnClickListener(v -> {
                int valueOfMinutes = Integer.parseInt(minutes.getText().toString());
                if (valueOfMinutes < 180) {
                    valueOfMinutes = valueOfMinutes + 5;
                }
                minutes.setText(String.valueOf(valueOfMinutes));
                Helper.appendLogText("OrderDetail - showAddTimePopup() - Popup Plus/Increase Button Clicked. \n\nCurrent Value of minutes set by user and visible to user is - > "+valueOfMinutes+" Minutes.");
            });

            addBtn.setOnClickListener(v -> {
                // The button stays disabled while the request is in flight so repeated taps cannot
                // post the time twice. Both callbacks enable it again.
                addBtn.setEnabled(false);
                int valueOfMinutes = Integer.parseInt(minutes.getText().toString());


                // For example, order 42 with 15 minutes gives "/api/Order/UpdateOrderTime/42/15".
                String url = "/api/Order/UpdateOrderTime/" + orderId + "/" + valueOfMinutes;

                Log.wtf("OrderDetail -> addTime -> URL -> ", url);

                Helper.appendLogText("OrderDetail - showAddTimePopup() - Done/Add button clicked - API Called. \nURL -> "+url);

                networkManager.jsonObjectRequest(null, url, Request.Method.POST, new VolleyCallback() {
                    @Override
                    public void onSuccess(String result) {
                        addBtn.setEnabled(true);
                        Helper.appendLogText("OrderDetail - showAddTimePopup() - UpdateOrderTime - onSuccess() - " + minutes.getText() + " Minutes added.");
                        // The popup closes only on success; on error it stays open with the chosen
                        // value so the user can try again.
                        filterPopup.dismiss();
                    }

                    @Override
                    public void onError() {
                        addBtn.setEnabled(true);
                        Helper.appendLogText("OrderDetail - showAddTimePopup() - UpdateOrderTime - onError() - Network Error");
                        Toast.makeText(OrderDetail.this.getApplicationContext(), "Something went wrong, try again.", Toast.LENGTH_SHORT).show();
                    }
                });
            });
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Helper.appendLogText("OrderDetail - showAddTimePopup() - Popup dismissed because Popup Cancel button was clicked.");
                    filterPopup.dismiss();
                }
            });
        } catch (Exception e) {
            Helper.appendLogText("OrderDetail - showAddTimePopup() - Exception - OrderDetail Activity closed. "+Helper.getStackTrace(e));
            e.printStackTrace();
            Log.wtf("OrderDetail -> showAddTimePopup -> ExceptionMessage -> ", e.getMessage());
            Toast.makeText(getApplicationContext(), "Something went wrong, please try again.", Toast.LENGTH_SHORT).show();
            finish();
        }
    }


    // add time list popup

    private void showAddTimeListPopup() {
        // Starts from zero on each open, so a value picked in an earlier popup is never sent
        // again.
        finalAddTimeMinutes = 0;
        Helper.appendLogText("OrderDetail - showAddTimeListPopup() called.");
        try {
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
            final View view = inflater.inflate(R.layout.add_order_time_list_popup, null, false);
            DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;
            final PopupWindow filterPopup = new PopupWindow(view, width, height, true);
            filterPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            filterPopup.setOutsideTouchable(false);
            filterPopup.setOutsideTouchable(true);
            filterPopup.showAtLocation(view, Gravity.CENTER, 0, 0);

            Helper.appendLogText("OrderDetail - showAddTimeListPopup() - Popup is now visible to customer.");

            // dismiss the popup window when device's back button is clicked
            filterPopup.getContentView().setFocusableInTouchMode(true);
            filterPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    Helper.appendLogText("OrderDetail - showAddTimeListPopup() - Popup dismissed because device back button was clicked.");
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        filterPopup.dismiss();
                        return true;
                    }

                    return false;
                }
            });

            TextView resetBtn = view.findViewById(R.id.idOrderAddTimeListPopupResetBtn);
            TextView addBtn = view.findViewById(R.id.idOrderAddTimeListPopupAddBtn);
            TextView cancelBtn = view.findViewById(R.id.idOrderAddTimeListPopupCancelBtn);
            TextView timeIntervalListLabel = view.findViewById(R.id.idAddMinuteListLabel);
            LinearLayout timeIntervalListLayout = view.findViewById(R.id.idAddMinuteListLayout);
            TextView selectedMinutes = view.findViewById(R.id.idAddMinuteSelectedTimeTv);
            timeIntervalListLabel.setText("Select Time Intervals");

            setupAddTimeIntervals(timeIntervalListLayout, selectedMinutes);

            addBtn.setOnClickListener(v -> {
                addBtn.setEnabled(false);

                // The value is read when the button is tapped. If no interval was chosen since the
                // popup opened, the request asks for 0 minutes.
                String url = "/api/Order/UpdateOrderTime/" + orderId + "/" + finalAddTimeMinutes;

                Log.wtf("OrderDetail -> addTime -> URL -> ", url);

                Helper.appendLogText("OrderDetail - showAddTimeListPopup() - Done/Add button clicked - API Called. \nURL -> "+url);

                networkManager.jsonObjectRequest(null, url, Request.Method.POST, new VolleyCallback() {
                    @Override
                    public void onSuccess(String result) {
                        addBtn.setEnabled(true);
                        Helper.appendLogText("OrderDetail - showAddTimeListPopup() - UpdateOrderTime - onSuccess()");
                        filterPopup.dismiss();
                    }

                    @Override
                    public void onError() {
                        addBtn.setEnabled(true);
                        Helper.appendLogText("OrderDetail - showAddTimeListPopup() - UpdateOrderTime - onError() - Network Error");
                        Toast.makeText(OrderDetail.this.getApplicationContext(), "Something went wrong, try again.", Toast.LENGTH_SHORT).show();
                    }
                });
            });
            resetBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rebuilds the interval list into the same layout and label.
                    // finalAddTimeMinutes is not changed on this line.
                    setupAddTimeIntervals(timeIntervalListLayout, selectedMinutes);
                    Helper.appendLogText("OrderDetail - showAddTimeListPopup() - Popup Reset button was clicked.");
                }
            });
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Helper.appendLogText("OrderDetail - showAddTimeListPopup() - Popup dismissed because Popup Cancel button was clicked.");
                    filterPopup.dismiss();
                }
            });
        } catch (Exception e) {
            Helper.appendLogText("OrderDetail - showAddTimeListPopup() - Exception - OrderDetail Activity closed. "+Helper.getStackTrace(e));
            e.printStackTrace();
            Log.wtf("OrderDetail -> showAddTimeListPopup -> ExceptionMessage -> ", e.getMessage());
            Toast.makeText(getApplicationContext(), "Something went wrong, please try again.", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void setupAddTimeIntervals(LinearLayout timeIntervalListLayout, TextView selectedMinutes) {
        try {
            // The running total and the selection list start empty on every call, so chips from an
            // earlier popup carry no state over.
            finalAddTimeMinutes = 0;
            List<Integer> selectedMinutesList = new ArrayList<>();

            timeIntervalListLayout.removeAllViews();
            selectedMinutes.setText(finalAddTimeMinutes + " Min");

            String data = session.getOrderDetailAddTimePopupIntervalsListString();
            List<Integer> timeIntervalList = new Helper().stringToIntegerList(data);

            // A null or empty list leaves the layout cleared and adds no chips, so the total stays
            // at 0.
            if (timeIntervalList != null && !timeIntervalList.isEmpty()) {
                timeIntervalListLayout.removeAllViews();
                timeIntervalListLayout.setVisibility(View.VISIBLE);

                for (int i = 0; i < timeIntervalList.size(); i ++) {
                    boolean isTablet = new Helper().isTablet(OrderDetail.this);
                    TextView textView = new TextView(OrderDetail.this);
                    // Zero width with weight 1 makes every chip take an equal share of the row.
                    LinearLayout.LayoutParams params = new  LinearLayout.LayoutParams(
                            0,
                            LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
                    params.setMargins(0, 0, 10, 0);
                    textView.setLayoutParams(params);
                    textView.setId(i);
                    int minute = timeIntervalList.get(i);

                    try {

                        String finalTime;

                        // For example, 90 shows "1 hr 30 mins ", 120 shows "2 hrs " with no minute
                        // part, and 1 shows "1 min ".
                        if (minute >= 60) {
                            int hr = Math.abs(minute / 60);
                            int min = minute % 60;
                            String hText =  hr + (hr > 1 ? " hrs " : " hr ");
                            String minText = min > 0 && min < 60 ? min + (min > 1 ? " mins " : " min ") : "";
                            finalTime = hText + minText;

                        } else {
                            finalTime = minute + (minute > 1 ? " mins " : " min ");
                        }

                        textView.setText(finalTime);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        String finalTime = minute + (minute > 1 ? " mins " : " min ");
                        textView.setText(finalTime);
                    }

                    textView.setPadding(0, 0, 0, 0);
                    // Extra-large tablets use size 15, other tablets 12, and phones 9.
                    textView.setTextSize(isTablet ? (new Helper().isExtraLargeTablet(OrderDetail.this) ? 15 : 12) : 9);
                    textView.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.square_border_15, null));
                    textView.setTextColor(getResources().getColor(R.color.black));
                    textView.setTypeface(isTablet ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                    textView.setGravity(Gravity.CENTER);
                    textView.setVisibility(View.VISIBLE);
                    timeIntervalListLayout.addView(textView);

                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            TextView tv = (TextView) view;
                            // The chip's view id is its index in timeIntervalList, set when the
                            // chip was built, so getId() maps a click back to its minutes.
                            if (selectedMinutesList.contains(timeIntervalList.get(textView.getId()))) {
                                textView.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.square_border_15, null));
                                textView.setTextColor(getResources().getColor(R.color.black));
                                // Deselecting subtracts the chip's minutes from the running total.
                                // For example, choosing 15 and 30 and then deselecting 15 leaves
                                // 30.
                                finalAddTimeMinutes = finalAddTimeMinutes - timeIntervalList.get(textView.getId());
                                selectedMinutes.setText(finalAddTimeMinutes + " Min");
                                // Selection is tracked by minute value, not by chip, so two chips
                                // with equal minutes share one entry. Because the argument is an
                                // Integer object, this calls remove(Object) and drops that value,
                                // not the element at an index.
                                selectedMinutesList.remove(timeIntervalList.get(textView.getId()));
                            } else {
                                tv.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.square_border_15_printgreen_filled, null));
                                tv.setTextColor(getResources().getColor(R.color.white));
                                finalAddTimeMinutes = finalAddTimeMinutes + timeIntervalList.get(textView.getId());
                                selectedMinutes.setText(finalAddTimeMinutes + " Min");
                                selectedMinutesList.add(timeIntervalList.get(textView.getId()));
                            }
                        }
                    });
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showRefundPaymentPopup(final int orderId, final double bill) {
        Helper.appendLogText("OrderDetail - showRefundPaymentPopup() called.");
        try {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.order_refund_payment_popup, null, false);

            DisplayMetrics displaymetrics = getApplicationContext().getResources().getDisplayMetrics();
            int screenWidth = displaymetrics.widthPixels;
            int screenHeight = displaymetrics.heightPixels;

            // Focusable is true so the popup takes key events, which lets the back-key listener
            // below run.
            refundPopup = new PopupWindow(view, screenWidth, screenHeight, true);
            refundPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            refundPopup.setOutsideTouchable(false);
            refundPopup.setOutsideTouchable(true);

            refundPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
            Helper.appendLogText("OrderDetail - showRefundPaymentPopup() - Popup is now visible to customer.");

            // The content view must be focusable in touch mode to receive key events while touch
            // input is in use.
            refundPopup.getContentView().setFocusableInTouchMode(true);
            refundPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    Helper.appendLogText("OrderDetail - showRefundPaymentPopup() - Popup dismissed because device back button was clicked.");
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (refundPopup != null && refundPopup.isShowing()) {
                            refundPopup.dismiss();
                        }
                        // handle button back press.
                        return true;
                    }
                    return false;
                }
            });

            TextView refundBtn = view.findViewById(R.id.idOrderRefundPaymentPopupRefundBtn);
            TextView cancelBtn = view.findViewById(R.id.idOrderRefundPaymentPopupCancelBtn);
            TextView headingText = view.findViewById(R.id.idOrderRefundPaymentPopupHeadingTV);
            RadioGroup radioGroup = view.findViewById(R.id.idOrderRefundPaymentPopupRefundRadioGroup);
            LinearLayout amountLayout = view.findViewById(R.id.idOrderRefundPaymentPopupEnterAmountLayout);

            EditText refundAmountEt = view.findViewById(R.id.idOrderRefundPaymentPopupRefundAmountEt);
            final TextView errorText = view.findViewById(R.id.idOrderRefundPaymentPopupErrorTV);

            headingText.setText("Refund payment on Order# : " + orderId);
            amountLayout.setVisibility(View.GONE);

            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int id) {
                    if (id == R.id.idOrderRefundPaymentPopupFullRefundRadio) {
                        // Full Refund
                        isFullyRefund = true;
                        amountLayout.setVisibility(View.GONE);
                    } else {
                        // Partial Refund
                        isFullyRefund = false;
                        amountLayout.setVisibility(View.VISIBLE);
                    }
                }
            });

            refundAmountEt.setFilters(new InputFilter[] {getInputFilter()});
            // The amount field starts at the full bill with two decimals, e.g. 12.5 shows "12.50".
            refundAmountEt.setText(String.format("%.2f", bill));

            refundBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // isFullyRefund is a field shared with the radio listener and is only updated
                    // when the checked radio changes.
                    if (isFullyRefund) {
                        // Full Refund
                        callRefundApi(orderId, bill, isFullyRefund);

                        if (refundPopup != null && refundPopup.isShowing()) {
                            refundPopup.dismiss();
                        }

                    } else {
                        // Partial Refund
                        if (refundAmountEt.getText().toString() != null && !refundAmountEt.getText().toString().trim().isEmpty()) {
                            double amount = Double.parseDouble(refundAmountEt.getText().toString().trim().equals(".") ? "0.0" : refundAmountEt.getText().toString().trim());
                            if (amount != 0) {
                                if (amount <= bill) {
                                    errorText.setVisibility(View.GONE);
                                    callRefundApi(orderId, amount, isFullyRefund);

                                    // The popup closes only after the request has been sent. The
                                    // result is reported later by callRefundApi.
                                    if (refundPopup != null && refundPopup.isShowing()) {
                                        refundPopup.dismiss();
                                    }

                                } else {
                                    errorText.setText("Refund amount cannot be greater than the total bill.");
                                    errorText.setVisibility(View.VISIBLE);
                                }
                            } else {
                                errorText.setText("Amount cannot be Zero.");
                                errorText.setVisibility(View.VISIBLE);
                            }
                        } else {
                            errorText.setText("Please enter amount.");
                            errorText.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });

            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Helper.appendLogText("OrderDetail - showRefundPaymentPopup() - Popup dismissed because Popup Cancel button was clicked.");
                    if (refundPopup != null && refundPopup.isShowing()) {
                        refundPopup.dismiss();
                    }
                }
            });

        } catch (Exception ex) {
            Helper.appendLogText("OrderDetail - showRefundPaymentPopup() - Exception - OrderDetail Activity closed. " + Helper.getStackTrace(ex));
            ex.printStackTrace();
            if (refundPopup != null && refundPopup.isShowing()) {
                refundPopup.dismiss();
            }
            Log.wtf("OrderDetail -> showRefundPaymentPopup -> ExceptionMessage -> ", ex.getMessage());
            Toast.makeText(getApplicationContext(), "Something went wrong, please try again.", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Sends a refund as a POST with no body. All parameters go in the path.
     */
    private void callRefundApi(int orderId, double refundAmount, boolean isFullyRefund) {
        try {
            // The double and the boolean are added with their default string forms. For example,
            // brand 7, order 42 and a partial refund of 12.5 give
            // "/api/Order/orderRefund/7/42/12.5/false".
            String URL = "/api/Order/orderRefund/" + session.getBrandId() + "/" + orderId + "/" + refundAmount + "/" + isFullyRefund;

            Log.wtf("OrderDetail -> callRefundApi -> url -> ", URL);
            networkManager.jsonObjectRequest(null, URL, Request.Method.POST, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject data = new JSONObject(result);
                        JSONObject InfoObject = data.getJSONObject("Info");
                        // Success is read from Info.Status in the response body, not from the HTTP
                        // status.
                        int status = InfoObject.getInt("Status");

                        if (status == 200) {
                            // Status 200 API success
                            String message = "";
                            // Message and DetailMessage are optional. A missing one stays an empty
                            // string, and the two are joined with no separator.
                            try {
                                message = InfoObject.getString("Message");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            String detailMessage = "";
                            try {
                                detailMessage = InfoObject.getString("DetailMessage");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }


                            if (!message.trim().isEmpty() || !detailMessage.trim().isEmpty()) {
                                Toast.makeText(OrderDetail.this, message + detailMessage, Toast.LENGTH_LONG).show();
                            }

                            // Only a 200 status closes the activity. Any other status leaves it
                            // open so the refund can be tried again.
                            finish();


                        } else {
                            // Status other than 200
                            String message = "";
                            try {
                                message = InfoObject.getString("Message");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            String detailMessage = "";
                            try {
                                detailMessage = InfoObject.getString("DetailMessage");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }


                            if (message.trim().isEmpty() && detailMessage.trim().isEmpty()) {
                                Toast.makeText(OrderDetail.this, "Status not 200 : Something went wrong, please try again later." , Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(OrderDetail.this, message + detailMessage, Toast.LENGTH_LONG).show();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    volleyError.printStackTrace();
                    Toast.makeText(OrderDetail.this, "Network error, please try again later.", Toast.LENGTH_SHORT).show();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /*
        End of Refund Payment Portion
     */

    @Override
    public void getOrderDetailData(String itemTag, String itemName, double itemQuantity, double itemPrice, JSONArray extrasJSON) {
    }

    // Fetches an order's details, builds the receipt model and sends it to the printer
    private void getOrderDetailForPrinting(final int orderIdForPrintingData, final String tagForPrintingData, final boolean isFromPaymentUpdate, final boolean isCashDrawerEnabled) {



        // isFromPaymentUpdate and isCashDrawerEnabled are passed on to printReceipt unchanged.
        if(printProgressBar != null){
            printProgressBar.setVisibility(View.VISIBLE);
        }

        final ProgressDialog progressDialog = ProgressDialog.show(OrderDetail.this,
                "Please wait.", "Getting data for printing.....",false,false);
        // totalPrice is a field shared across calls, and it is zeroed before each request.
        totalPrice = 0;

        String urlEndPoint = "/api/Order/getCustomerOrderDetailByOrderId_v1/";
        urlEndPoint = urlEndPoint + orderIdForPrintingData;
        Helper.appendLogText("OrderDetail - getOrderDetailForPrinting() called - For order# "+orderIdForPrintingData+"\n"+"API called with url -> "+urlEndPoint);
        networkManager.getRequest(urlEndPoint, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                Helper.appendLogText("OrderDetail - getOrderDetailForPrinting() - order# "+orderIdForPrintingData+" - onSuccess()");
                // The dialog is closed as soon as any successful response arrives, so the later
                // dismiss calls only act if it is still showing.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                try {
                    OrderDataModel orderDetailMapper = new OrderDataModel();
                    // These locals shadow the fields of the same names. The receipt model built
                    // and printed below is the local one, the fields are left untouched, and the
                    // item list starts empty on every call.
                    OrderReceiptModel orderReceiptModel = new OrderReceiptModel();
                    List<OrderItemReceiptModel> orderItemReceiptModels = new ArrayList<>();
                    JSONObject obj = new JSONObject(result);
                    JSONObject infoObj = obj.getJSONObject("Info");
                    Log.wtf("order", result);
                    // Status is read from the Info object in the response body. Only 200 and 404
                    // are handled.
                    if (infoObj.getInt("Status") == 200) {
                        Helper.appendLogText("OrderDetail - getOrderDetailForPrinting() - order# "+orderIdForPrintingData+" - onSuccess() - Status 200");
                        Helper.appendLogText("OrdOrderDetailers - getOrderDetailForPrinting() - order# "+orderIdForPrintingData+" - onSuccess() - Status 200 \n***Starting Mapping and creating all the Data/Models required to be passed in printer***");
                        ObjectMapper objectMapper = new ObjectMapper();
                        // The whole response, Info included, is mapped to OrderDataModel.
                        orderDetailMapper = objectMapper.readValue(obj.toString(), OrderDataModel.class);
                        OrderPaymentInfoModel orderInfoModel = orderDetailMapper.getOrderAndPaymentInfo();
                        OrderPayment orderPayment = orderInfoModel.getOrderPayment();
                        OrderDelivery orderDelivery = orderInfoModel.getOrderDelivery();
                        OrderPickup orderPickupDetail = orderInfoModel.getOrderPickup();
                        OrderDineIn orderDineIn = orderInfoModel.getOrderDineIn();
                        OrderEatIn orderEatIn = orderInfoModel.getOrderEatIn();
                        com.pritano.business.model.OrderModels.Order orderDataModel = orderInfoModel.getOrder();
                        ArrayList<OrderProductModel> productList = orderDetailMapper.getProductData();
                        ArrayList<OrderRecipeModel> recipeList = orderDetailMapper.getRecipeData();
                        totalPrice = orderPayment.getOrderPaymentBill();

                        // The item total is rebuilt from the final bill. Promo, discount, gift
                        // amount, voucher and booking deposit are added back, and packaging,
                        // service, cup, tip, carrier bag and VAT charges are taken off. For
                        // example, a bill of 20.00 with promo 2.00, discount 1.00, gift 0.50,
                        // packaging 2.50, service 1.00, cup 0.20, tip 1.50, bag 0.10 and no VAT,
                        // voucher or deposit gives 23.50 − 5.30 = 18.20.
                        itemTotal = orderPayment.getOrderPaymentBill() + orderPayment.getPromoDiscountAmount() + orderPayment.getDiscountAmount()
                                + orderPayment.getGiftAmountBill() - orderPayment.getPostageAndPackages() - orderPayment.getServiceCharges()
                                - orderPayment.getAdditionalCupAmount() - orderPayment.getTipAmount() - orderPayment.getCarrierBagCharges()
                                - orderPayment.getVatAmount() + orderPayment.getGiftCardChargeAmount() + orderPayment.getReservationDeposit();

                        serviceChargesTotal = orderPayment.getServiceCharges();
                        cupAmount = orderPayment.getAdditionalCupAmount();
                        postageAndPackagingTotal = orderPayment.getPostageAndPackages();
                        tipAmount = orderPayment.getTipAmount();
                        carrierBagCharges = orderPayment.getCarrierBagCharges();
                        vatAmount = orderPayment.getVatAmount();
                        fixedVatAmount = orderPayment.getFixedVatAmount();
                        voucherAmount = orderPayment.getGiftCardChargeAmount();
                        // The subtotal adds back the same reductions as itemTotal but keeps the
                        // charges in. With the figures above it is 20.00 + 0.50 + 2.00 + 1.00 =
                        // 23.50, which is itemTotal plus the 5.30 of charges.
                        subTotal = orderPayment.getOrderPaymentBill() + orderPayment.getGiftAmountBill() + orderPayment.getPromoDiscountAmount() + orderPayment.getDiscountAmount() + orderPayment.getGiftCardChargeAmount() + orderPayment.getReservationDeposit();
                        giftTotalAmount = orderPayment.getGiftAmountBill();
                        promoDiscountTotal = orderPayment.getPromoDiscountAmount();
                        discountAmountTotal = orderPayment.getDiscountAmount();
                        customerLoyaltyPoints = orderDataModel.getCustomerLoyaltyPoints();
                        customerWalletBalance = orderDataModel.getCustomerWalletBalance();
                        usedPromoName = orderPayment.getPromoCodeUsed();
                        customerNotes = orderDataModel.getNotes();
                        // A null, blank or literal "null" postcode prints as empty; any other
                        // value is upper-cased as it stands.
                        postcode = (orderDelivery.getPostcode() != null && !orderDelivery.getPostcode().trim().isEmpty() && !orderDelivery.getPostcode().trim().equals("null")) ? orderDelivery.getPostcode().toUpperCase() : "";
                        isOrderAsap = orderDataModel.getIsAsap();
                        refundAmount = orderPayment.getOrderRefundedAmount();
                        isPartialRefund = orderPayment.getPartialRefund();
                        isFullRefund = orderPayment.getFullRefund();
                        bookingAmount = orderPayment.getReservationDeposit();
                        Helper helper = new Helper();
                        giftAmountLabel = helper.getOrderGiftAmountBillLabel(session,orderInfoModel);
                        discountPercentageLabel = orderPayment.getDiscountPercentage();
                        customerAddressDescription = orderDataModel.getCustomerAddressDescription();
                        String tables = "";

                        //get delivery date
                        if (orderPayment.getOrderPaymentDeliveryType().equals("Home")) {
                            Log.wtf("Order Detail getOrderDetailForPrinting -> orderDeliveryModel","this is the schedule ---> "+orderDelivery.getOrderDeliverySchedule());
                            String orderDeliverySchedule = orderDelivery.getOrderDeliverySchedule();
                            String orderDeliveryAddress = orderDelivery.getOrderDeliveryAddress();
                            // The locals above shadow the fields, hence the explicit
                            // OrderDetail.this. Only Home orders set the address; other order
                            // types leave the field as an earlier call left it.
                            OrderDetail.this.orderDeliverySchedule = orderDeliverySchedule;
                            OrderDetail.this.orderDeliveryAddress = orderDeliveryAddress;

                        } else if (orderPayment.getOrderPaymentDeliveryType().equals("Store") || orderPayment.getOrderPaymentDeliveryType().equals("WalkIn")) {
                            String orderPickupDate = orderPickupDetail.getOrderPickupSchedule();
                            orderDeliverySchedule = orderPickupDate;

                        } else if (orderPayment.getOrderPaymentDeliveryType().equals("EatIn")) {
                            String orderEatInDate = orderEatIn.getOrderEatInSchedule();
                            orderDeliverySchedule = orderEatInDate;
                        } else {
                            String orderDineInSchedule = orderDineIn.getOrderDineInSchedule();
                            orderDeliverySchedule = orderDineInSchedule;
                            List<ReservedTableModel> tableDetailList = orderDineIn.getTableDetails();
                            if (tableDetailList != null) {
                                try {
                                    for (int b = 0; b < orderDineIn.getTableDetails().size(); b++) {
                                        int id = tableDetailList.get(b).getTableId();
                                        String label = tableDetailList.get(b).getTableName().trim();

                                        // Table labels are joined with ", " and the last one ends
                                        // with ".". An empty name falls back to the numeric id, so
                                        // names "A1" and "" with id 7 give "A1, 7.".
                                        tables = tables + (tableDetailList.get(b).getTableName().isEmpty() ? id : label) + (b == orderDineIn.getTableDetails().size() - 1 ? "." : ", ");
                                    }

                                    // guestCount is updated only for dine-in orders with a table
                                    // list; otherwise it keeps its previous value.
                                    guestCount = orderDineIn.getGuestCount();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }

                        //set customer info to use while sending to receipt model
                        if(productList.size() !=0){
                            orderPlaceTime = orderDataModel.getOrderPlaceTime();
                            customerEmail = orderDataModel.getCustomerEmail();
                            customerContact = orderDataModel.getCustomerMobile();
                            String customerFirstNameLastName = Helper.getCustomerFinalName(orderDataModel.getCustomerFirstName().trim(), orderDataModel.getCustomerLastName().trim(), orderDataModel.getIsGuestCustomer(),
                                    orderDataModel.getBusinessCheckout());
                            customerName = customerFirstNameLastName;
                            isGuest = orderDataModel.getIsGuestCustomer();
                            previousOrderCount = orderInfoModel.getCustomer().getOrderCount();
                        }else if( recipeList.size() !=0){
                            orderPlaceTime = orderDataModel.getOrderPlaceTime();
                            customerEmail = orderDataModel.getCustomerEmail();
                            customerContact = orderDataModel.getCustomerMobile();
                            String customerFirstNameLastName = Helper.getCustomerFinalName(orderDataModel.getCustomerFirstName().trim(), orderDataModel.getCustomerLastName().trim(), orderDataModel.getIsGuestCustomer(),
                                    orderDataModel.getBusinessCheckout());
                            customerName = customerFirstNameLastName;
                            isGuest = orderDataModel.getIsGuestCustomer();
                            previousOrderCount = orderInfoModel.getCustomer().getOrderCount();
                        }

                        paymentDeliveryType = orderPayment.getOrderPaymentDeliveryType();
                        paymentType = orderPayment.getOrderPaymentType();

                        try{
                            // A missing card-over-counter flag, or any failure reading it, counts
                            // as false.
                            if(orderPayment.getCardOverCounter()!=null){
                                isCardOverCounter =orderPayment.getCardOverCounter();
                            }else{
                                isCardOverCounter = false;
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            isCardOverCounter = false;
                        }

                        if (orderInfoModel.getCustomer() != null) {
                            account = orderInfoModel.getCustomer().getAccountNumber() != null ? orderInfoModel.getCustomer().getAccountNumber().trim() : "";
                            restaurant = orderInfoModel.getCustomer().getRestaurantName() != null ? orderInfoModel.getCustomer().getRestaurantName().trim() : "";
                        }
                        for (int i = 0; i < productList.size(); i++) {
                            JSONArray extraArrayProduct = null;

                            //Getting extras for product
                            if (productList.get(i).getOrderDetail().getOrderProductExtraDetails() != null && !productList.get(i).getOrderDetail().getOrderProductExtraDetails().trim().isEmpty()) {
                                String extras = productList.get(i).getOrderDetail().getOrderProductExtraDetails();
                                extraArrayProduct = new JSONArray(extras);
                            }
                            String Section = productList.get(i).getProduct().getSection();
                            String title = productList.get(i).getProduct().getProductTitle();
                            double quantity = productList.get(i).getOrderDetail().getOrderDetailQuantity();
                            double price = productList.get(i).getOrderDetail().getOrderProductTotalPrice();
                            // The product line price is the quantity times the per-line total
                            // price, for example 2 × 3.50 = 7.00.
                            double priceForAllQuantity = productList.get(i).getOrderDetail().getOrderDetailQuantity()*price;
                            int productCategoryId = productList.get(i).getProduct().getCategoryId();
                            // Product lines always get an empty printer code, all four print flags
                            // set to true and display orders of 0.
                            OrderItemReceiptModel itemReceiptModel = new OrderItemReceiptModel("Product",title,Section,quantity, priceForAllQuantity, extraArrayProduct, null, null, "", true, true, true, true, productCategoryId,0,0,0);
                            orderItemReceiptModels.add(itemReceiptModel);
                        }

                        for (int j = 0; j < recipeList.size(); j++) {
                            JSONArray extraArrayRecipe = null;
                            JSONArray markerArrayRecipe = null;
                            JSONArray notesArrayRecipe = null;


                            // This setting is read for each recipe. It decides whether markers and
                            // notes go to the receipt as their own arrays or are appended to the
                            // extras.
                            boolean printExtrasHeadingSeparately = session.getOrderReceiptPrintMarkersAndNotesBelowItem();


                            // this will now fetch all items and its details, markers and notes seperately.
                            if(printExtrasHeadingSeparately){
                                // One try covers all three parses, so a malformed extras string
                                // also leaves the markers and notes null.
                                try {
                                    if (recipeList.get(j).getOrderRecipe().getOrderRecipeExtraDetails() != null && !recipeList.get(j).getOrderRecipe().getOrderRecipeExtraDetails().trim().isEmpty()) {
                                        String extras = recipeList.get(j).getOrderRecipe().getOrderRecipeExtraDetails();
                                        extraArrayRecipe = new JSONArray(extras);
                                    }
                                    if (recipeList.get(j).getOrderRecipe().getOrderRecipeMarkerDetail() != null && !recipeList.get(j).getOrderRecipe().getOrderRecipeMarkerDetail().trim().isEmpty()) {
                                        String markers = recipeList.get(j).getOrderRecipe().getOrderRecipeMarkerDetail();
                                        markerArrayRecipe = new JSONArray(markers);
                                    }

                                    if (recipeList.get(j).getOrderRecipe().getOrderRecipeNotesDetail() != null && !recipeList.get(j).getOrderRecipe().getOrderRecipeNotesDetail().trim().isEmpty()) {
                                        String notes = recipeList.get(j).getOrderRecipe().getOrderRecipeNotesDetail();
                                        notesArrayRecipe = new JSONArray(notes);
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }else{
                                // Extras start as an empty array in this mode so markers and notes
                                // can be appended even when the recipe has no extras.
                                // markerArrayRecipe and notesArrayRecipe stay null here.
                                try {
                                    if (recipeList.get(j).getOrderRecipe().getOrderRecipeExtraDetails() != null && !recipeList.get(j).getOrderRecipe().getOrderRecipeExtraDetails().trim().isEmpty()) {
                                        String extras = recipeList.get(j).getOrderRecipe().getOrderRecipeExtraDetails();
                                        extraArrayRecipe = new JSONArray(extras);
                                    } else {
                                        extraArrayRecipe = new JSONArray();
                                    }
                                    // Add marker data to the end of extra data
                                    if (recipeList.get(j).getOrderRecipe().getOrderRecipeMarkerDetail() != null && !recipeList.get(j).getOrderRecipe().getOrderRecipeMarkerDetail().trim().isEmpty()) {
                                        // A malformed marker list is skipped on its own without
                                        // losing the extras or the notes.
                                        try {
                                            String markers = recipeList.get(j).getOrderRecipe().getOrderRecipeMarkerDetail();
                                            JSONArray myMarkers = new JSONArray(markers);
                                            for (int m = 0; m < myMarkers.length(); m++) {
                                                extraArrayRecipe.put(myMarkers.get(m));
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // Add note data to the end of extra data
                                    if (recipeList.get(j).getOrderRecipe().getOrderRecipeNotesDetail() != null && !recipeList.get(j).getOrderRecipe().getOrderRecipeNotesDetail().trim().isEmpty()) {
                                        try {
                                            String notes = recipeList.get(j).getOrderRecipe().getOrderRecipeNotesDetail();
                                            JSONArray myNotes = new JSONArray(notes);
                                            for (int m = 0; m < myNotes.length(); m++) {
                                                extraArrayRecipe.put(myNotes.get(m));
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }

                            String recipeTitle = recipeList.get(j).getRecipe().getRecipeTitle();
                            String Section = recipeList.get(j).getRecipe().getSection();
                            // Quantity is cut to a whole number with intValue, and the line price
                            // is the unit total times that whole quantity, for example 3 × 4.20 =
                            // 12.60.
                            double QuantityNum = recipeList.get(j).getOrderRecipe().getOrderRecipeQuantity().intValue();
                            double recipeTotalPrice = recipeList.get(j).getOrderRecipe().getOrderRecipeTotalPrice()*recipeList.get(j).getOrderRecipe().getOrderRecipeQuantity().intValue();
                            String printerCode = recipeList.get(j).getRecipe().getPrinterCode();
                            boolean shouldRecipePrintPrinter = recipeList.get(j).getRecipe().getFrontPrint();
                            boolean shouldRecipePrintKitchen = recipeList.get(j).getRecipe().getKitchenPrint();
                            boolean frontCategoryPrint = recipeList.get(j).getRecipe().getFrontPrintCategory();
                            boolean kitchenCategoryPrint = recipeList.get(j).getRecipe().getKitchenPrintCategory();
                            int categoryId = recipeList.get(j).getRecipe().getCategoryId();
                            int printDisplayOrder = recipeList.get(j).getRecipe().getPrintDisplayOrder();
                            int categoryDisplayOrder = recipeList.get(j).getRecipe().getCategoryDisplayOrder();
                            int recipeOrder = recipeList.get(j).getRecipe().getRecipeOrder();

                            OrderItemReceiptModel itemReceiptModel = new OrderItemReceiptModel("Recipe", recipeTitle, Section, QuantityNum, recipeTotalPrice, extraArrayRecipe, markerArrayRecipe, notesArrayRecipe, printerCode,shouldRecipePrintPrinter, shouldRecipePrintKitchen,frontCategoryPrint,kitchenCategoryPrint,categoryId,printDisplayOrder,categoryDisplayOrder,recipeOrder);
                            orderItemReceiptModels.add(itemReceiptModel);
                        }

                        fixedVatPercentage = 0.0;
                        try {
                            // A null fixed VAT percentage is printed as 0.
                            fixedVatPercentage = orderPayment.getFixedVatPercentage()!=null ? orderPayment.getFixedVatPercentage() : 0.00;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // orderPlaceTime has its 'T' replaced by a space before formatting. The
                        // two flags built from isFromPaymentUpdate always hold opposite values.
                        orderReceiptModel = new OrderReceiptModel(orderItemReceiptModels, customerName, customerEmail,
                                customerContact, paymentDeliveryType, new Helper().formatDateTime(orderPlaceTime.replace("T", " ")), paymentType, orderDeliverySchedule,
                                orderDeliveryAddress, orderIdForPrintingData, totalPrice, giftTotalAmount, tagForPrintingData, postageAndPackagingTotal,
                                tipAmount, carrierBagCharges, vatAmount, serviceChargesTotal, discountAmountTotal, promoDiscountTotal, customerLoyaltyPoints,
                                customerWalletBalance, itemTotal, subTotal, customerNotes, postcode, isAutoPrint,
                                isPrintOrderStatus, isPrintCheckboxesWithItems, printTextIncrementValue, isOrderAsap, isPrintBusinessPhone, isPrintVatNum,
                                brandVatNumber, isReceiptTopClipperSpace, isPrintOrderItemsTotal, isPrintOrderSubTotal, isPrintOrderTip, isPrintCarrierBagCharges,
                                Order.isCompleteOrderPrint,isGuest, previousOrderCount ,Order.isGeneralReceiptItemsPrintSizeSmall,
                                Order.isCustomerSectionPrintAtTop,Order.showPaymentStatusKitchenReceipt,kitchenPrintTextIncrementValue,tables,
                                voucherAmount,orderPayment.getePOS_CardAmount(),orderPayment.getePOS_CashAmount(),
                                orderDataModel.getBusinessCheckout(), refundAmount,isPartialRefund,isFullRefund,bookingAmount,
                                Order.mobilePrintTextIncrementValue,Order.mobileKitchenPrintTextIncrementValue,guestCount,false,
                                account, restaurant, giftAmountLabel,cupAmount,fixedVatAmount, false, fixedVatPercentage, isCardOverCounter,discountPercentageLabel,
                                usedPromoName,false,false,false,false,false,false,false,false,false,false,!isFromPaymentUpdate,isFromPaymentUpdate,false,customerAddressDescription,orderPayment.getOnline_CardAmount(),orderPayment.getOnline_CashAmount());
                        Helper.appendLogText("OrderDetail - getOrderDetailForPrinting() - order# "+orderIdForPrintingData+" - onSuccess() - Status 200 \n***All Data/Models ready to be sent to printer***");


                        try{
                            Helper.appendLogText("OrderDetail - getOrderDetailForPrinting() - order# "+orderIdForPrintingData+" - onSuccess() - Status 200 \nNow starting to comparing dates for future order print checks");
                            // unless future order printing is enabled, print only orders due today or earlier
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.UK);
                            TimeZone tz = TimeZone.getTimeZone("Europe/London");
                            // setDefault changes the default time zone for the whole process, so
                            // every later date call in the app runs in UK time, not only this
                            // check.
                            TimeZone.setDefault(tz);
                            Date todayDate = Calendar.getInstance().getTime();
                            // Hours, minutes and seconds are zeroed on both dates, so the time of
                            // day of the delivery does not decide the check; a delivery later
                            // today still counts as today or earlier.
                            todayDate.setHours(0);
                            todayDate.setMinutes(0);
                            todayDate.setSeconds(0);
                            // The delivery time must match yyyy-MM-dd'T'HH:mm:ss. If parsing
                            // fails, the catch below skips printing, but the activity still
                            // finishes.
                            Date bookingDate = sdf.parse(orderDataModel.getDeliveryTime());
                            bookingDate.setHours(0);
                            bookingDate.setMinutes(0);
                            bookingDate.setSeconds(0);

                            // With future printing disabled, an order due after today is built but
                            // not printed.
                            if(!Order.isFutureOrderPrint){
                                Helper.appendLogText("OrderDetail - getOrderDetailForPrinting() - order# "+orderIdForPrintingData+" - onSuccess() - Status 200 \nFuture order printing is DISABLED.");
                                if(bookingDate.equals(todayDate) || bookingDate.before(todayDate)){
                                    Helper.appendLogText("OrderDetail - getOrderDetailForPrinting() - order# "+orderIdForPrintingData+" - onSuccess() - Status 200 \nInitiating printReceipt() method now.");
                                    printReceipt(orderReceiptModel,isFromPaymentUpdate,isCashDrawerEnabled);
                                }
                            }else{
                                Helper.appendLogText("OrderDetail - getOrderDetailForPrinting() - order# "+orderIdForPrintingData+" - onSuccess() - Status 200 \nFuture order printing is ENABLED.");
                                Helper.appendLogText("OrderDetail - getOrderDetailForPrinting() - order# "+orderIdForPrintingData+" - onSuccess() - Status 200 \nInitiating printReceipt() method now.");

                                printReceipt(orderReceiptModel,isFromPaymentUpdate,isCashDrawerEnabled);
                            }
                        }catch (Exception e){
                            Helper.appendLogText("OrderDetail - getOrderDetailForPrinting() - order# "+orderIdForPrintingData+" - Exception while c "+ Helper.getStackTrace(e));
                            e.printStackTrace();
                            if(printProgressBar != null){
                                printProgressBar.setVisibility(View.GONE);
                            }
                        }
                        // This runs for every Status 200 response, whether the receipt was
                        // printed, skipped as a future order, or the date check threw.
                        finish();
                    } else if (infoObj.getInt("Status") == 404) {
                        Helper.appendLogText("OrderDetail - getOrderDetailForPrinting() - order# "+orderIdForPrintingData+" - onSuccess() - Status 404");
                        if(printProgressBar != null){
                            printProgressBar.setVisibility(View.GONE);
                        }
                        Toast.makeText(getApplicationContext(), "Order does not exist.", Toast.LENGTH_SHORT).show();
                        if (progressDialog != null) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    }
                } catch (Exception e) {
                    Helper.appendLogText("OrderDetail - getOrderDetailForPrinting() - order# "+orderIdForPrintingData+" - Exception while comparing dates for future order print checks"+ Helper.getStackTrace(e));
                    e.printStackTrace();
                    if(printProgressBar != null){
                        printProgressBar.setVisibility(View.GONE);
                    }
                    if (progressDialog != null) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {
                Helper.appendLogText("OrderDetail - getOrderDetailForPrinting() - order# "+orderIdForPrintingData+" - onError(VolleyError error) - Network Error.");
                if(printProgressBar != null){
                    printProgressBar.setVisibility(View.GONE);
                }
                Log.wtf("Error", "OrderDetail -> getOrderDetailForPrinting -> onError -> " + error.getLocalizedMessage());
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });

    }

    /**
     * Prints general receipts on printer 1, then general or kitchen receipts on printer 2, or on
     * printer 1 when printer 2 is absent. This method hides the progress bar it shows only on an
     * exception or when no printer is configured.
     */
    private void printReceipt(OrderReceiptModel orderReceiptModel, boolean isFromPaymentUpdate, boolean isCashDrawerEnabled) {
        if (printProgressBar != null) {
            printProgressBar.setVisibility(View.VISIBLE);
        }
        // This runs before any try, so a null orderReceiptModel throws out to the caller.
        Helper.appendLogText("OrderDetail - printReceipt() called - For order# " + orderReceiptModel.getOrderId());
        MyEpsonManager myEpsonManager = MyEpsonManager.getInstance();
        int noOfCopies = this.numberOfCopies;
        int noOfKitchenReceipt = this.numberOfKitchenCopies;
        boolean isOrderAlreadyPrinted = false;
        try {
            // A failed lookup counts as not yet printed, so the default copy counts apply.
            isOrderAlreadyPrinted = printOrderLocalDB.checkExistingOrderId(orderReceiptModel.getOrderId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Stored counts of zero or less keep the defaults taken from the fields.
        if (isOrderAlreadyPrinted) {
            if (session.getOrderDetailAlreadyPrintedOrderNoOfGeneralPrintCopies() > 0) {
                noOfCopies = session.getOrderDetailAlreadyPrintedOrderNoOfGeneralPrintCopies();
            }
            if (session.getOrderDetailAlreadyPrintedOrderNoOfKitchenPrintCopies() > 0) {
                noOfKitchenReceipt = session.getOrderDetailAlreadyPrintedOrderNoOfKitchenPrintCopies();
            }
        }

        // This overrides any count chosen above, even zero. With zero, no general copies are sent.
        if (isFromPaymentUpdate) {
            noOfCopies = session.getOrderReceiptPrintCopiesOnSplitPopupOrderCompletionInOrderDetail();
        }
        String epsonPrinterDefaultPortType = "epson";
        try {
            Log.wtf("Order Detail getOrderDetailForPrinting -> orderReceiptModel -> orderDeliverySchedule -> ", orderReceiptModel.getOrderDeliverySchedule());
            Log.wtf("Order Detail getOrderDetailForPrinting -> orderReceiptModel -> orderDeliveryAddress -> ", orderReceiptModel.getOrderDeliveryAddress());

            // Set only when both settings load without error. Any exception leaves it false, which
            // also forces both print stages on.
            boolean isBothPrinterAttached = false;
            try {
                PrinterSettingModel printerSettingModel = printSettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId());
                PrinterSettingModel printer2SettingModel = print2SettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId());
                if (printerSettingModel != null && printer2SettingModel != null) {
                    isBothPrinterAttached = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            orderReceiptModel.setBothPrinterAttached(isBothPrinterAttached);
            // Read again outside the inner try, so a failure here skips all printing and goes to
            // the outer catch.
            PrinterSettingModel printerSettingModel = printSettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId());
            Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nFetching printer 1 settings from local DB");
            boolean isPrintOnPrinterOne = isFromPaymentUpdate ? session.getOrderDetailPaymentBtnPrintOnPrinterOne() : session.getOrderDetailCompletedBtnPrintOnPrinterOne();
            boolean isPrintOnPrinterTwo = isFromPaymentUpdate ? session.getOrderDetailPaymentBtnPrintOnPrinterTwo() : session.getOrderDetailCompletedBtnPrintOnPrinterTwo();
            // With fewer than two printers the per-button printer choices are ignored and both
            // stages run. The stage-two resolution below stops a lone printer 1 from getting the
            // general receipt twice.
            if (!isBothPrinterAttached) {
                isPrintOnPrinterOne = true;
            }
            if (!isBothPrinterAttached) {
                isPrintOnPrinterTwo = true;
            }

            if (printerSettingModel != null && isPrintOnPrinterOne) {

                Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nprinter 1 settings found local DB");

                try {
                    PrinterSettings printerSetting = printerSettingModel.getPrinterSettings();
                    StarIoExt.Emulation emulation = ModelCapability.getEmulation(printerSetting.getModelIndex());
                    int paperSize = printerSetting.getPaperSize();

                    orderReceiptModel.setCurrentAttachedPrinterNum(1);

                    Log.wtf("Order Detail getOrderDetailForPrinting ->  Printing method -> localizeReceipts -> place time log -> ", orderReceiptModel.getOrderPlaceTime());

                    ILocalizeReceipts localizeReceipts = ILocalizeReceipts.createLocalizeReceipts(0, paperSize, this, orderReceiptModel);

                    Bitmap printerReceiptBMP = localizeReceipts.create3inchRasterReceiptImage();
                    if (printerReceiptBMP != null) {
                        Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter 1 - general receipt Bitmap for print created.");

                        byte[] commands = PrinterFunctions.createRasterReceiptData(emulation, localizeReceipts, getResources(), Order.isPrinterBuzzer, Order.numberOfBuzzerBeepInSecondsValue, isCashDrawerEnabled, isBothPrinterAttached, 1);
                        Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter 1 - \"byte[] commands\" for general receipt now ready to send in printer.");

                        Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter 1 - Number of general print copies in settings found as : " + noOfCopies + "\nSo sending the same \"byte[] commands\" to the printer " + noOfCopies + " times, to print " + noOfCopies + " general receipts");

                        // This is a case-sensitive match on the exact string "epson". Epson
                        // printers get bitmap jobs queued on MyEpsonManager, and other printers
                        // get the raw command bytes sent once per copy.
                        if (printerSettingModel.getPREF_KEY_PRINTER_SETTINGS_JSON().equals(epsonPrinterDefaultPortType)) {
                            // One bitmap is shared by every queued copy.
                            printerReceiptBMP = localizeReceipts.create3inchRasterReceiptImage();
                            Helper.appendLogText("OrderDetail - printReceipt() Printer 1 - EPSON printer Bitmap Created");
                            // The flag is true only on the final iteration: with 3 copies, only at
                            // i = 2.
                            for (int i = 0; i < noOfCopies; i++) {
                                EpsonPrintCommandModel epsonPrintCommandModel = new EpsonPrintCommandModel(printerSetting, printerReceiptBMP, orderReceiptModel, printProgressBar, this, "OrderDetail", i >= noOfCopies - 1, 1, R.id.idOrderDetailMainLayout, isCashDrawerEnabled, isBothPrinterAttached);
                                myEpsonManager.addCommandObject(epsonPrintCommandModel);
                            }
                        } else {
                            for (int i = 0; i < noOfCopies; i++) {
                                Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter 1 - Command sent - Printing general receipt copy number : " + i);
                                Communication.sendCommands(this, commands, printerSetting.getPortName(), printerSetting.getPortSettings(), 10000, 30000, this, myCallBack(orderReceiptModel, i >= noOfCopies - 1, 1), true);
                            }
                        }
                    } else {
                        Helper.appendLogText("OrderDetail - printReceipt() Printer 1 - printer Bitmap is NULL");
                    }
                } catch (Exception e) {
                    Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter 1 - Exception " + Helper.getStackTrace(e));
                    e.printStackTrace();
                    if (printProgressBar != null) {
                        printProgressBar.setVisibility(View.GONE);
                    }
                    Log.wtf("Order Detail getOrderDetailForPrinting -> printReceipt method catch clause -> ", "error while printing ");
                }
            }
            PrinterSettingModel printer2SettingModel = print2SettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId());
            PrinterSettings printerSetting = null;
            Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nFetching printer 2 settings from local DB");
            String printerNumbers = "1";// 1 is default for only one printer is attached
            if (printer2SettingModel != null) {
                printerSetting = printer2SettingModel.getPrinterSettings();
                printerNumbers = "2";
                Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nprinter 2 settings found local DB");
            } else if (printerSettingModel != null) {
                printerSetting = printerSettingModel.getPrinterSettings();
                printerNumbers = "1";// printer 2 is not configured, so the remaining prints go to printer 1
                Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nprinter 2 settings NOT found local DB. \nNow all remaining process will be done on printer 1. \nFetching the printer 1 settings again.");
            }

            // Stage two resolves to printer 2 when it is configured, otherwise printer 1. With
            // only printer 1, neither general-receipt branch below matches, so printer 1 gets no
            // second set of general copies, only kitchen copies.
            if (printerSetting != null && isPrintOnPrinterTwo) {
                try {
                    StarIoExt.Emulation emulation = ModelCapability.getEmulation(printerSetting.getModelIndex());
                    int paperSize = printerSetting.getPaperSize();
                    // printerNumbers is always "1" or "2" here, so the parse cannot fail.
                    orderReceiptModel.setCurrentAttachedPrinterNum(Integer.parseInt(printerNumbers));

                    ILocalizeReceipts localizeReceipts = ILocalizeReceipts.createLocalizeReceipts(0, paperSize, this, orderReceiptModel);

                    Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter " + printerNumbers + " - general receipt Bitmap for print created.");

                    ILocalizeKitchenReceipts kitchenPrint = ILocalizeKitchenReceipts.localizeKitchenReceipts(0, paperSize, this, orderReceiptModel);

                    Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter " + printerNumbers + " - Kitchen receipt Bitmap for print created.");
                    byte[] commands = PrinterFunctions.createRasterReceiptData(emulation, localizeReceipts, getResources(), Order.isPrinterBuzzer, Order.numberOfBuzzerBeepInSecondsValue, isCashDrawerEnabled, isBothPrinterAttached, Integer.parseInt(printerNumbers));
                    // The kitchen commands take no cash-drawer flag. Both command arrays are built
                    // before any branch, so a failure building either one skips every general and
                    // kitchen print in this stage.
                    byte[] commands2 = PrinterFunctions.createRasterReceiptData(emulation, kitchenPrint, getResources(), Order.isPrinterBuzzer, Order.numberOfBuzzerBeepInSecondsValue, isBothPrinterAttached, Integer.parseInt(printerNumbers));
                    Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter " + printerNumbers + "- \"byte[] commands\" for general receipt now ready to send in printer.");
                    Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter " + printerNumbers + "- \"byte[] commands2\" for kitchen receipt now ready to send in printer.");


                    Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter " + printerNumbers + " - Number of general print copies in settings found as : " + noOfCopies + "\nSo sending the same \"byte[] commands\" to the printer " + noOfCopies + " times, to print " + noOfCopies + " general receipts");
                    Bitmap printerReceiptBMP = localizeReceipts.create3inchRasterReceiptImage();
                    if (printerReceiptBMP == null) {
                        Helper.appendLogText("OrderDetail - printReceipt() Printer " + printerNumbers + " - printer Bitmap is NULL");
                    } else if (printer2SettingModel != null && printerSettingModel == null) {
                        if (printer2SettingModel.getPREF_KEY_PRINTER_SETTINGS_JSON().equals(epsonPrinterDefaultPortType)) {
                            printerReceiptBMP = localizeReceipts.create3inchRasterReceiptImage();
                            Helper.appendLogText("OrderDetail - printReceipt() Printer " + printerNumbers + " - EPSON printer Bitmap Created");
                            for (int i = 0; i < noOfCopies; i++) {
                                EpsonPrintCommandModel epsonPrintCommandModel = new EpsonPrintCommandModel(printerSetting, printerReceiptBMP, orderReceiptModel, printProgressBar, this, "OrderDetail", i >= noOfCopies - 1, 2, R.id.idOrderDetailMainLayout, isCashDrawerEnabled, isBothPrinterAttached);
                                myEpsonManager.addCommandObject(epsonPrintCommandModel);
                            }
                        } else {
                            for (int i = 0; i < noOfCopies; i++) {
                                Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter " + printerNumbers + " - Command sent - Printing general receipt copy number : " + i);
                                Communication.sendCommands(this, commands, printerSetting.getPortName(), printerSetting.getPortSettings(), 10000, 30000, this, myCallBack(orderReceiptModel, i >= noOfCopies - 1, 2), true);
                            }
                        }
                    } else if (printer2SettingModel != null && printerSettingModel != null && !isPrintKitchenReceipt) {
                        Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter 1 and 2 both are found attached but kitchen copy is of, so general receipt will be printer on both printers " + numberOfKitchenCopies + " on second printer");
                        // On a payment update printer 2 uses the general copy count, otherwise the
                        // kitchen copy count. With 2 general and 3 kitchen copies, that gives 2 on
                        // a payment update and 3 otherwise.
                        int finalNoOfKitchenCopy = isFromPaymentUpdate ? noOfCopies : noOfKitchenReceipt;
                        if (printer2SettingModel.getPREF_KEY_PRINTER_SETTINGS_JSON().equals(epsonPrinterDefaultPortType)) {
                            printerReceiptBMP = localizeReceipts.create3inchRasterReceiptImage();
                            Helper.appendLogText("OrderDetail - printReceipt() Printer " + printerNumbers + " - EPSON printer Bitmap Created");
                            for (int i = 0; i < finalNoOfKitchenCopy; i++) {
                                EpsonPrintCommandModel epsonPrintCommandModel = new EpsonPrintCommandModel(printerSetting, printerReceiptBMP, orderReceiptModel, printProgressBar, this, "OrderDetail", i >= finalNoOfKitchenCopy - 1, 2, R.id.idOrderDetailMainLayout, isCashDrawerEnabled, isBothPrinterAttached);
                                myEpsonManager.addCommandObject(epsonPrintCommandModel);
                            }
                        } else {
                            for (int i = 0; i < finalNoOfKitchenCopy; i++) {
                                Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter " + printerNumbers + " - Command sent - Printing general receipt copy number : " + i);
                                Communication.sendCommands(this, commands, printerSetting.getPortName(), printerSetting.getPortSettings(), 10000, 30000, this, myCallBack(orderReceiptModel, i >= finalNoOfKitchenCopy - 1, 2), true);
                            }
                        }
                    }

                    // Kitchen receipt goes to printer 2 when attached, otherwise to printer 1
                    Bitmap kitchenPrinterBMP = kitchenPrint.create3inchRasterReceiptImage();
                    if (kitchenPrinterBMP != null) {
                        if (isPrintKitchenReceipt) {
                            Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter " + printerNumbers + " - Single kitchen receipt to be printedSo sending the \"byte[] commands2\" to the printer, to print single kitchen receipt");
                            // This cannot stay null, because printerSetting was non-null, so at
                            // least one model is set. It picks the same printer as printerSetting
                            // for the port-type check.
                            PrinterSettingModel printerSettingModel1 = printer2SettingModel;
                            if (printerSettingModel1 == null) {
                                printerSettingModel1 = printerSettingModel;
                            }

                            if (printerSettingModel1.getPREF_KEY_PRINTER_SETTINGS_JSON().equals(epsonPrinterDefaultPortType)) {
                                kitchenPrinterBMP = kitchenPrint.create3inchRasterReceiptImage();
                                Helper.appendLogText("OrderDetail - printReceipt() Printer " + printerNumbers + " - EPSON printer Bitmap Created");
                                for (int i = 0; i < noOfKitchenReceipt; i++) {
                                    // Kitchen copies never request the cash drawer, whatever
                                    // isCashDrawerEnabled says.
                                    EpsonPrintCommandModel epsonPrintCommandModel = new EpsonPrintCommandModel(printerSetting, kitchenPrinterBMP, orderReceiptModel, printProgressBar, this, "OrderDetail", i >= noOfKitchenReceipt - 1, printer2SettingModel != null ? 2 : 1, R.id.idOrderDetailMainLayout, false, isBothPrinterAttached);
                                    myEpsonManager.addCommandObject(epsonPrintCommandModel);
                                }
                            } else {
                                for (int i = 0; i < noOfKitchenReceipt; i++) {
                                    Communication.sendCommands(this, commands2, printerSetting.getPortName(), printerSetting.getPortSettings(), 10000, 30000, this, myCallBack(orderReceiptModel, i >= noOfKitchenReceipt - 1, printer2SettingModel != null ? 2 : 1), true);
                                }
                            }
                        }
                    } else {
                        Helper.appendLogText("OrderDetail - printReceipt() Printer " + printerNumbers + " - Kitchen printer Bitmap is NULL");
                    }
                } catch (Exception e) {
                    Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter " + printerNumbers + " - Exception " + Helper.getStackTrace(e));
                    e.printStackTrace();
                    if (printProgressBar != null) {
                        printProgressBar.setVisibility(View.GONE);
                    }
                    Log.wtf("Order Detail getOrderDetailForPrinting -> printReceipt method catch clause -> ", "error while printing ");
                }
            } else if (printer2SettingModel == null && printerSettingModel == null) {
                Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter 1 and 2 both settings not found - Both printers are not configured ATM \nUser can see a message in big red snack bar on screen bottom with a message \" Printers Are Not Configured. \"");
                if (printProgressBar != null) {
                    printProgressBar.setVisibility(View.GONE);
                }
                Helper.showClickableSnackBar(findViewById(R.id.idOrderMainLayout), "Printers Are Not Configured.", "Settings", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor),  this);
            }

        } catch (Exception e) {
            Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nMethod Main catch block - Exception " + Helper.getStackTrace(e));
            e.printStackTrace();
            if (printProgressBar != null) {
                printProgressBar.setVisibility(View.GONE);
            }
            Log.wtf("OrderDetail -> printReceipt(OrderReceiptModel orderReceiptModel) -> ExceptionMessage -> ", e.getMessage());
        }
    }

    /**
     * Builds the callback for one print copy on printer printerNum. Success and failure both keep
     * the local printed-orders DB and the server print status in step for this order.
     */
    private Communication.SendCallback myCallBack(final OrderReceiptModel orderReceiptModel, final boolean isLastCopy, final int printerNum)
    {
        return new Communication.SendCallback()
        {
            public void onStatus(Communication.CommunicationResult communicationResult)
            {
                Helper.appendLogText("OrderDetail - myCallBack() - onStatus(communicationResult)) called - For order# " + orderReceiptModel.getOrderId());

                try
                {
                    // The progress bar stays visible while more copies are pending and is hidden
                    // only after the last copy reports back.
                    if (isLastCopy)
                    {
                        if (printProgressBar != null)
                            printProgressBar.setVisibility(View.GONE);
                    }
                    else if (printProgressBar != null)
                        printProgressBar.setVisibility(View.VISIBLE);

                    Log.wtf("Order Detail getOrderDetailForPrinting -> Communication.SendCallback -> communicationResult -> " , communicationResult.getResult().toString());
                    Helper.appendLogText("OrderDetail - myCallBack() - onStatus() - For order# " + orderReceiptModel.getOrderId() + "\ncommunicationResult -> " + communicationResult.getResult().toString());

                    // Success is detected by the exact text "Success!" from
                    // getCommunicationResultMessage. If that text changes, every print is handled
                    // as a failure.
                    if (Communication.getCommunicationResultMessage(communicationResult).equals("Success!"))
                    {
                        Helper.appendLogText("OrderDetail - myCallBack() - onStatus() - For order# " + orderReceiptModel.getOrderId() + "\n\n******\"ORDER# " + orderReceiptModel.getOrderId() + " \" PRINTED SUCCESSFULLY******");

                        // The order id is stored at most once, so a second copy or a reprint does
                        // not add a duplicate row.
                        boolean isAddedAlready = printOrderLocalDB.checkExistingOrderId(orderReceiptModel.getOrderId());

                        Helper.appendLogText("OrderDetail - myCallBack() - onStatus() - For order# " + orderReceiptModel.getOrderId() + "\nChecking if ORDER ID " + orderReceiptModel.getOrderId() + " already exists in local DB of printed orders");
                        if (!isAddedAlready)
                        {
                            Helper.appendLogText("OrderDetail - myCallBack() - onStatus() - For order# " + orderReceiptModel.getOrderId() + "\nORDER ID " + orderReceiptModel.getOrderId() + " is NOT already added in local DB of printed orders");
                            boolean isInserted = printOrderLocalDB.addOrderID(orderReceiptModel.getOrderId());

                            // The server is told the order printed only when the local insert
                            // succeeded, so the two records do not disagree.
                            if (isInserted)
                                new Helper().updateOrderPrintStatus(OrderDetail.this, session.getBrandId(), orderReceiptModel.getOrderId(), true);
                            Helper.appendLogText("OrderDetail - myCallBack() - onStatus() - For order# " + orderReceiptModel.getOrderId() + "\nADDING ORDER ID " + orderReceiptModel.getOrderId() + " in local DB of printed orders");
                        }
                        else
                        {
                            Helper.appendLogText("OrderDetail - myCallBack() - onStatus() - For order# " + orderReceiptModel.getOrderId() + "\nORDER ID " + orderReceiptModel.getOrderId() + " already exists in local DB of printed orders");
                        }
                    }
                    else
                    {
                        String toastMessage = Communication.getCommunicationResultMessage(communicationResult);

                        showSnackBar(toastMessage, R.color.redColor);

                        // On failure the order is taken out of the printed-orders DB so it is no
                        // longer counted as printed, even if an earlier copy succeeded.
                        boolean isAddedAlready = printOrderLocalDB.checkExistingOrderId(orderReceiptModel.getOrderId());
                        Helper.appendLogText("OrderDetail - myCallBack() - onStatus() - For order# " + orderReceiptModel.getOrderId() + "\nORDER ID " + orderReceiptModel.getOrderId() + " was unable to be printed on printer : " + printerNum +  "\nSo if this order id is already in local DB of printed orders - it will be removed \nChecking if ORDER ID " + orderReceiptModel.getOrderId() + " already exists in local DB of printed orders");

                        if (isAddedAlready)
                        {
                            Helper.appendLogText("OrderDetail - myCallBack() - onStatus() - For order# " + orderReceiptModel.getOrderId() + "\nORDER ID " + orderReceiptModel.getOrderId() + " already exists in local DB of printed orders");
                            boolean isDeleted = printOrderLocalDB.removeOrderID(orderReceiptModel.getOrderId());
                            Helper.appendLogText("OrderDetail - myCallBack() - onStatus() - For order# " + orderReceiptModel.getOrderId() + "\nREMOVING ORDER ID " + orderReceiptModel.getOrderId() + " from local DB of printed orders");
                            // The server status is set back to not printed only when the local row
                            // was actually deleted.
                            if (isDeleted)
                            {
                                new Helper().updateOrderPrintStatus(OrderDetail.this, session.getBrandId(), orderReceiptModel.getOrderId(), false);
                                Helper.appendLogText("OrderDetail - myCallBack() - onStatus() - For order# " + orderReceiptModel.getOrderId() + "\nORDER ID " + orderReceiptModel.getOrderId() + " is successfully REMOVED from local DB of printed orders");
                            }
                            else
                                Helper.appendLogText("OrderDetail - myCallBack() - onStatus() - For order# " + orderReceiptModel.getOrderId() + "\nORDER ID " + orderReceiptModel.getOrderId() + " was UNABLE to be REMOVED from local DB of printed orders");
                        }
                        else
                        {
                            Helper.appendLogText("OrderDetail - myCallBack() - onStatus() - For order# " + orderReceiptModel.getOrderId() + "\nORDER ID " + orderReceiptModel.getOrderId() + " NOT exists in local DB of printed orders");
                        }

                        Helper.showPrinterAlertNotification(orderReceiptModel, printerNum, OrderDetail.this);

                        String currentDateTimeString = "";
                        try
                        {
                            Date date = Calendar.getInstance().getTime();
                            // Locale.UK fixes the month names and AM/PM marker whatever the device
                            // locale is. The pattern gives a 12-hour time, then the day, short
                            // month and year.
                            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aaa, d MMM yyyy", Locale.UK);
                            currentDateTimeString = sdf.format(date);
                        }
                        catch (Exception ex){
                            ex.printStackTrace();
                        }

                        Helper.appendLogText("OrderDetail - myCallBack() - onStatus() - For order# " + orderReceiptModel.getOrderId() + "\nUser is now shown a Reg Snack bar on screen bottom with message \"Order# " + orderReceiptModel.getOrderId() + " was unable to print on printer " + printerNumber + (!currentDateTimeString.isEmpty() ? "at " + currentDateTimeString : ""));
                    }
                }
                catch (Exception ex)
                {
                    // Hides the progress bar so it is not left spinning after an unexpected error
                    // in this callback.
                    if (printProgressBar != null)
                        printProgressBar.setVisibility(View.GONE);
                    Helper.appendLogText("OrderDetail - myCallBack() - onStatus() - For order# " + orderReceiptModel.getOrderId() + "\nMain try catch block - Exception " + Helper.getStackTrace(ex));
                    ex.printStackTrace();
                    Log.wtf("OrderDetail -> Communication.SendCallback -> ExceptionMessage -> " , ex.getMessage());

                }
            }
        };
    }

    /**
     * The filter rejects any edit that would take the value outside min..max or break the decimal
     * format.
     */
    private InputFilter percentageInputFilter(final float min, final float max)
    {
        InputFilter filter = new InputFilter()
        {
            final int maxDigitsBeforeDecimalPoint = 3;
            final int maxDigitsAfterDecimalPoint = 2;

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
            {
                try
                {
                    String stringToMatch = new StringBuilder(dest).replace(dstart, dend, source.subSequence(start, end).toString()).toString();
                    // An empty field counts as 0.0. Text that does not parse, such as a lone ".",
                    // throws and is rejected by the catch below.
                    float input = Float.parseFloat(stringToMatch.isEmpty() ? "0.0" : stringToMatch);

                    StringBuilder builder = new StringBuilder(dest);

                    // The range check uses the text after the splice.
                    if (isInRange( min, max, input ))
                    {
                        builder.replace(dstart, dend, source.subSequence(start, end).toString());

                        // Allows up to three digits before the point and up to two after it. For
                        // example, "100.25" passes, while "1000" and "1.234" are refused.
                        if (!builder.toString().matches("(([0-9]{1})([0-9]{0,2})?)?(\\.[0-9]{0,2})?"))
                        {
                            // Empty source means a deletion. Returning the replaced span keeps it,
                            // so a deletion that breaks the format is undone.
                            if(source.length() == 0)
                                return dest.subSequence(dstart,dend);
                            // Per the InputFilter contract, "" drops the typed text and null
                            // accepts the edit unchanged.
                            return "";
                        }
                        else
                            return null;
                    }
                    else
                        return "";
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
                return "";
            }

            private boolean isInRange(float min, float max, float input) {
                return input >= min && input <= max;
            }
        };

        return filter;
    }
    /**
     * Same decimal-format rule as percentageInputFilter, but with no range check.
     */
    private InputFilter getInputFilter(){
        InputFilter filter = new InputFilter()
        {
            final int maxDigitsBeforeDecimalPoint = 3;
            final int maxDigitsAfterDecimalPoint = 2;

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
            {

                StringBuilder builder = new StringBuilder(dest);
                // The check is made on the text as it would look after the edit, so inserts in the
                // middle are covered too.
                builder.replace(dstart, dend, source.subSequence(start, end).toString());
                if (!builder.toString().matches("(([0-9]{1})([0-9]{0,2})?)?(\\.[0-9]{0,2})?"))
                {
                    if(source.length() == 0)
                        return dest.subSequence(dstart, dend);
                    return "";
                }
                return null;
            }
        };
        return filter;
    }

    /**
     * Searches for Star printers on one interface, given as "BT:", "TCP:" or "USB:".
     */
    private class SearchStartTask extends AsyncTask<String, Void, String>
    {
        private List<PortInfo> mPortList;
        SearchStartTask() { }
        @Override
        protected String doInBackground(String... interfaceType)
        {
            Log.wtf("SearchStartTask -> doInBackground  ->  " , interfaceType[0] + " count -> " + count);
            try
            {
                mPortList = StarIOPort.searchPrinter(interfaceType[0], OrderDetail.this.getApplicationContext());
            }
            catch (StarIOPortException e)
            {
                // A failed search gives an empty list, so onPostExecute can read its size without
                // a null check.
                mPortList = new ArrayList<>();
            }
            // Returns the interface type so onPostExecute knows which list the results belong to.
            return interfaceType[0];
        }
        @Override
        protected void onPostExecute(String portName)
        {
            count++;
            Log.wtf("SearchStartTask -> onPostExecute -> mPortList.size ->  " , mPortList.size() + " count -> " + count);
            Log.wtf("SearchStartTask -> onPostExecute -> portName ->  " , portName);
            // An empty result keeps the list from the previous search for that interface.
            if(mPortList.size() > 0)
            {
                switch (portName)
                {
                    case "BT:":
                        blueToothList = mPortList;
                        break;
                    case "TCP:":
                        wifiList = mPortList;
                        break;
                    case "USB:":
                        usbList = mPortList;
                        break;
                }
            }
            // Matching runs only once every third search has finished, so all three lists are
            // filled from the latest round.
            if (count % 3 == 0)
            {
                // Reset each round, so 0 means neither stored printer needed re-registering.
                printerNumber = 0;
                PrinterSettingModel printerSettingModel = printSettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId());
                if (printerSettingModel != null)
                {
                    try
                    {
                        PrinterSettings printerSettings = printerSettingModel.getPrinterSettings();
                        // Only network printers are matched. Bluetooth and USB settings are left
                        // as stored.
                        if (printerSettings.getPortName().contains("TCP"))
                        {
                            boolean printerFound = false;
                            for (int i = 0; i < wifiList.size(); i++)
                            {
                                // The stored printer is found by MAC address. A match whose port
                                // name differs means the same printer is now reachable at a
                                // different port, so it is registered again with the new port.
                                if (printerSettings.getMacAddress().trim().equals(wifiList.get(i).getMacAddress().trim()))
                                {
                                    printerFound = true;
                                    if (!printerSettings.getPortName().trim().equals(wifiList.get(i).getPortName().trim()))
                                    {
                                        printerNumber = 1;
                                        registerPrinter(wifiList.get(i));
                                        // Settings are read again after registerPrinter so the
                                        // snackbar shows the model name held at that point.
                                        printerSettings = printerSettingModel.getPrinterSettings();
                                        Helper.showSnackBar(findViewById(R.id.idOrderMainLayout), printerSettings.getModelName() + " Connected.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.green));
                                    }
                                }
                                else if (!printerFound && i == wifiList.size() - 1)
                                {
                                    Helper.showSnackBar(findViewById(R.id.idOrderMainLayout), "Registered Printer Not Found.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                                }
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                PrinterSettingModel printer2SettingModel = print2SettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId());
                if (printer2SettingModel != null)
                {
                    try
                    {
                        PrinterSettings printer2Settings = printer2SettingModel.getPrinterSettings();
                        if (printer2Settings.getPortName().contains("TCP"))
                        {
                            boolean printerFound = false;
                            for (int i = 0; i < wifiList.size(); i++)
                            {
                                if (printer2Settings.getMacAddress().trim().equals(wifiList.get(i).getMacAddress().trim()))
                                {
                                    printerFound = true;
                                    if (!printer2Settings.getPortName().trim().equals(wifiList.get(i).getPortName().trim()))
                                    {
                                        // If both printers are re-registered in the same round,
                                        // printerNumber ends as 2, because this check runs after
                                        // printer 1.
                                        printerNumber = 2;
                                        registerPrinter(wifiList.get(i));
                                        printer2Settings = printer2SettingModel.getPrinterSettings();
                                        Helper.showSnackBar(findViewById(R.id.idOrderMainLayout), printer2Settings.getModelName() + " Connected.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.green));
                                    }
                                }
                                else if (!printerFound && i == wifiList.size() - 1)
                                {
                                    Helper.showSnackBar(findViewById(R.id.idOrderMainLayout), "Registered Printer Not Found.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                                }
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                // Starts the next group of three searches.
                count = 0;
            }
        }

    }
}
