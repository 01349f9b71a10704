/*
 * Repeatedly polls the backend for order settings and for requested and accepted orders, alerts
 * with a notification and a beep when unprinted orders appear, and prints their receipts on up to
 * two configured printers. setContext must run before the timer starts, because each tick reads
 * the brand id from the session info it loads. Each tick calls getOrderSettings, whose response
 * refreshes the print flags and, with list refresh on, calls getRequestedAndAcceptedOrdersList,
 * which may hand orders to printLateConfirmedOrders and printLateRequestedOrders. Those fetch
 * order detail, build an OrderReceiptModel and call printReceipt, whose send callbacks record
 * printed ids locally. syncAutoPrintTempOrderIds marks orders whose print is under way.
 */
package com.pritano.business.view.order;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pritano.business.DatabaseHandler.PrintOrderLocalDB;
import com.pritano.business.DatabaseHandler.PrintSettingLocalDB;
import com.pritano.business.DatabaseHandler.PrintSettingTwoLocDb;
import com.pritano.business.R;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Beep;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.AutoRefreshOrderModels.Accepted;
import com.pritano.business.model.AutoRefreshOrderModels.AutoRefreshOrderModel;
import com.pritano.business.model.AutoRefreshOrderModels.Requested;
import com.pritano.business.model.EpsonPrintCommandModel;
import com.pritano.business.model.OrderItemReceiptModel;
import com.pritano.business.model.OrderModels.Customer;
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
import com.pritano.business.model.SettingModels.Settings;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.services.MyEpsonConstants;
import com.pritano.business.services.Notification.MyFirebaseMessagingService;
import com.pritano.business.services.Printer.Communication;
import com.pritano.business.services.Printer.ModelCapability;
import com.pritano.business.services.Printer.MyEpsonManager;
import com.pritano.business.services.Printer.functions.PrinterFunctions;
import com.pritano.business.services.Printer.localizereceipts.ILocalizeKitchenReceipts;
import com.pritano.business.services.Printer.localizereceipts.ILocalizeReceipts;
import com.pritano.business.view.Landing;
import com.pritano.business.view.MainDrawerActivity;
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
 * Implements the Epson callback listener so that printReceipt can register this object with
 * MyEpsonManager, which then calls onEpsonPostPrint after printers stored as "epson" finish a job.
 */
public class SyncAutoPrintingOrders implements MyEpsonConstants.IEpsonCallbackListener {
    /**
     * Ids of orders whose detail fetch or print is under way. getOrderDetailForPrinting adds an id
     * before its request, and the failure paths and every myCallBack result take it out again.
     * Being public and static, the list is one shared list, visible to other classes.
     */
    public static List<Integer> syncAutoPrintTempOrderIds = new ArrayList<>();
    /**
     * The single object handed out by getInstance; it keeps the Context from the first getInstance
     * call for its whole life.
     */
    private static SyncAutoPrintingOrders instance;
    public Dialog dialog;
    /**
     * Simple class name, passed to SessionManager as its tag.
     */
    private final String className = getClass().getSimpleName();
    /**
     * One fixed id, so each pending-orders alert replaces the one before instead of stacking up in
     * the shade.
     */
    private static final int NOTIFICATION_ID = 1;
    /**
     * The same channel id goes to the builder and to the channel created on Android O and later;
     * on those versions a notification only shows if its channel id matches a created channel.
     */
    private static final String CHANNEL_ID = "PritanoBusinessLocalChannelID";
    private static final String CHANNEL_NAME = "PritanoBusinessLocalChannelName";
    private PrintSettingLocalDB printSettingLocalDB;
    private PrintSettingTwoLocDb print2SettingLocalDB;
    private PrintOrderLocalDB printOrderLocalDB;
    /**
     * Cached copy of the printed-order ids from the local table. It is reloaded when the order
     * lists are checked, after each table change in myCallBack, and in onEpsonPostPrint.
     */
    private List<Integer> printOrderLocalDBModelList;
    /**
     * context comes from getInstance and is used for the databases, notifications, broadcasts and
     * printing; popUpContext is only stored by setContext.
     */
    private Context context, popUpContext;
    private int resourceID = 0;
    /**
     * These defaults hold until the first successful settings response overwrites them.
     */
    private String orderSpeed = "normal", brandVatNumber = "", usedPromoName = "";
    private String orderPlaceTime;
    private String customerEmail = null, customerContact = null, customerName = null, customerAddress = null;
    private String postcode;
    private String paymentDeliveryType;
    private String paymentType;
    private String orderDeliverySchedule;
    private String orderDeliveryAddress;
    /**
     * Per-order amounts, overwritten by each getOrderDetailForPrinting response and read when that
     * order's receipt model is built. They are instance fields, so every order fetch writes into
     * the same fields.
     */
    private double totalPrice = 0;
    private double giftTotalAmount = 0;
    private double postageAndPackagingTotal = 0;
    private double tipAmount = 0, carrierBagCharges = 0, vatAmount = 0, serviceChargesTotal = 0, cupAmount = 0;
    private double discountAmountTotal = 0, promoDiscountTotal = 0, customerLoyaltyPoints = 0, customerWalletBalance = 0;
    private double itemTotal = 0;
    private double subTotal = 0;
    private double voucherAmount = 0;
    private double refundAmount = 0;
    private double bookingAmount = 0;
    /**
     * autoRefreshTime multiplies the 60-second base delay of the refresh timer. It starts at 1, so
     * the first tick comes 60000 ms after start, and a settings value of 5 spaces later ticks
     * 300000 ms apart.
     */
    private int printTextIncrementValue = 0, numberOfBuzzerBeepInSecondsValue = 0, kitchenPrintTextIncrementValue = 0, autoRefreshTime = 1, previousOrderCount = 0;
    private int mobilePrintTextIncrementValue = 0;
    private NetworkManager networkManager;
    private HashMap<String, String> merchantSession;
    /**
     * Ordering and printing flags, copied from the settings response on every successful tick; the
     * ones given a value here keep it until then, the rest start false.
     */
    private boolean isOrdersActive, isHomeDeliveryOrdersActive, isClickAndCollectOrderActive,
            isConfirmOrdersByDefault, isAutoPrint, isFutureOrderPrint = false, isCompleteOrderPrint = false,
            isPrintOrderStatus = true, isPrintCheckboxesWithItems = true, isPrintKitchenReceipt = false,
            isRejectPaidOrders = false, isOrderAsap = false, isPrintBusinessPhone = true, isPrintVatNum = false,
            isFullRefund, isPartialRefund, isReceiptTopClipperSpace = false, isPrintOrderItemsTotal = true, isPrintOrderTip = true,
            isPrintCarrierBagCharges = true, isPrintOrderSubTotal = true;
    private boolean isPrinterBuzzer = false, isGeneralReceiptItemsPrintSizeSmall = false, isCustomerSectionPrintAtTop = false, isPrinterAutoDiscovery = false, showPaymentStatusKitchenReceipt = false;
    /**
     * Copied from settings. numberOfCopies and numberOfKitchenCopies are loop bounds in
     * printReceipt, so a value of 0 sends no copy of that receipt.
     */
    private int minimumDeliveryTime, minimumCollectionTime, maxOrdersOnDeliverySlot, maxOrdersOnCollectionSlot, minimumDeliveryOrderAmount, minimumCollectionOrderAmount, numberOfCopies, numberOfKitchenCopies;
    /**
     * Last order-list response, mapped by Jackson; replaced on each successful list fetch.
     */
    private AutoRefreshOrderModel autoRefreshOrderModel;
    /**
     * Ids treated as already handled during one pass of printLateConfirmedOrders or
     * printLateRequestedOrders; each of those methods replaces it with a fresh list from the local
     * printed table before it loops.
     */
    private List<Integer> tempOrderIds = new ArrayList<>();
    /**
     * The whole settings response as mapped by Jackson; only its order settings are read here.
     */
    private Settings settings;
    /**
     * Handler that drives the refresh timer; it is null while the timer is stopped.
     */
    private Handler refreshHandler;
    /**
     * When false, ticks still refresh settings but do not fetch the order lists, so no alerts or
     * auto-printing happen.
     */
    private boolean isAutoRefreshList = false;
    private boolean isGuest = false;
    private String customerNotes;
    private SessionManager session;
    /**
     * Server setting that gates the pending-orders notification in
     * getRequestedAndAcceptedOrdersList.
     */
    private boolean isPendingOrdersAlert = false;
    private int mobileKitchenPrintTextIncrementValue;

    /**
     * Private, so objects come only from getInstance. The three local tables, the session and the
     * network manager are obtained once here and reused by every tick.
     */
    private SyncAutoPrintingOrders(Context context) {
        this.context = context;
        printSettingLocalDB = PrintSettingLocalDB.getInstance(this.context);
        print2SettingLocalDB = PrintSettingTwoLocDb.getInstance(this.context);
        printOrderLocalDB = PrintOrderLocalDB.getInstance(this.context);
        session = new SessionManager(this.context, className);
        networkManager = NetworkManager.getInstance(context);
    }

    /**
     * Synchronized, so two first calls at once still create one object. Later calls ignore their
     * context argument and return the existing object.
     */
    public static synchronized SyncAutoPrintingOrders getInstance(Context context) {
        if (instance == null) {
            instance = new SyncAutoPrintingOrders(context);
        }
        return instance;
    }

    /**
     * Has to run before the timer first fires: merchantSession stays null until here, and
     * getOrderSettings reads the brand id from it. Each call reloads the user info from the
     * session, so a brand change is seen on the next tick.
     */
    public void setContext(Context context, int ResourceID) {
        this.popUpContext = context;
        this.resourceID = ResourceID;
        this.merchantSession = session.getUserInfo();
    }

    // region AutoRefresh and auto printing
    public void startAutoRefreshAndPrintingSyncRepeatingTask() {
        // Starts the polling loop. The runnable reposts itself after every run, so it keeps firing
        // every 60000 × autoRefreshTime ms until stopAutoRefreshAndPrintingSyncRepeatingTask
        // clears the handler.
        Log.wtf("SyncAutoPrintingOrders -> startRepeatingTask() -> ", "method called -> mHandlerTask.run()");
        try {
            // Stopping first drops any loop already queued, so calling start twice does not leave
            // two loops polling at once.
            stopAutoRefreshAndPrintingSyncRepeatingTask();
            // The no-argument Handler binds to the Looper of the calling thread, so this method
            // has to run on a thread that has one, such as the main thread.
            refreshHandler = new Handler();
            final int delay = 60000; //60 seconds
            //delay milliseconds after this runnable will attempt to run again, repeats the process
            refreshHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Starts the settings request. An error in it is caught here, so the
                        // repost below still runs and the loop keeps going.
                        getOrderSettings();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // autoRefreshTime is read at repost time, so the interval set by the
                        // latest completed settings response applies to the next wait; a value of
                        // 3 gives 180000 ms.
                        refreshHandler.postDelayed(this, delay * autoRefreshTime);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, delay * autoRefreshTime);

        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("SyncAutoPrintingOrders -> startRepeatingTask() -> ", "method called -> catch (Exception e) -> " + e.getMessage());
        }
    }

    public void stopAutoRefreshAndPrintingSyncRepeatingTask() {
        Log.wtf("SyncAutoPrintingOrders -> stopRepeatingTask() -> ", "method called -> mHandler.removeCallbacks(mHandlerTask)");
        try {
            if (refreshHandler != null) {
                // removeCallbacksAndMessages(null) drops every pending post on this handler,
                // including the self-reposting runnable, and nulling the field marks the timer as
                // stopped.
                refreshHandler.removeCallbacksAndMessages(null);
                refreshHandler = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("SyncAutoPrintingOrders -> stopRepeatingTask() -> ", "method called -> catch (Exception e) -> " + e.getMessage());
        }
    }

    /**
     * Fetches the brand's order settings, copies them into the fields used for alerts and
     * receipts, and, if list refresh is on, goes on to the order list fetch. Runs on every timer
     * tick.
     */
    private void getOrderSettings() {
        Helper.appendLogText("SyncAutoPrintingOrders - getOrderSettings() - Called");

        String brandId = merchantSession.get("BrandId");
        String url;

        // A missing or zero BrandId in the session falls back to MainDrawerActivity.myBrandId;
        // BrandId "12" gives /api/BrandSetting/getOrderandReservation/12. A non-numeric value
        // makes parseInt throw, which the timer's catch absorbs, ending this tick.
        if (Integer.parseInt((brandId == null ? "0" : brandId)) != 0) {
            url = "/api/BrandSetting/getOrderandReservation/" + merchantSession.get("BrandId");
        } else {
            url = "/api/BrandSetting/getOrderandReservation/" + MainDrawerActivity.myBrandId;
        }

        Log.wtf("SyncAutoPrintingOrders -> getOrderSettings() -> ", "URL for API ----> " + url);
        Helper.appendLogText("SyncAutoPrintingOrders - getOrderSettings() - URL -> " + url);

        // The response is handled in the callback; nothing after this call waits for it.
        networkManager.jsonObjectRequest(null, url, Request.Method.GET, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                Log.wtf("SyncAutoPrintingOrders -> getOrderSettings() -> ", "Result of the API ----> " + result);
                Helper.appendLogText("SyncAutoPrintingOrders - getOrderSettings() - onSuccess() - result -> " + result);
                try {
                    JSONObject obj = new JSONObject(result);
                    JSONObject infoObj = obj.getJSONObject("Info");
                    Log.wtf("SyncAutoPrintingOrders ---> getOrderSettings() -> ", "info object status ----> " + infoObj.getInt("Status"));

                    // Success is judged by the Status inside the body's Info object; any other
                    // status leaves every earlier setting in place.
                    if (infoObj.getInt("Status") == 200) {
                        Helper.appendLogText("SyncAutoPrintingOrders - getOrderSettings() - onSuccess() -> infoObj.getInt(\"Status\") == 200");
                        Log.wtf("SyncAutoPrintingOrders ---> getOrderSettings() -> ", "info object status ----> " + infoObj.getInt("Status"));

                        ObjectMapper objectMapper = new ObjectMapper();
                        // The whole response is mapped before any field is touched, so a mapping
                        // failure goes to the outer catch with no setting changed.
                        settings = objectMapper.readValue(obj.toString(), Settings.class);

                        // Each value below overwrites its field, so the next receipt built uses
                        // the settings from the latest successful response.
                        isOrdersActive = settings.getOrderSettings().getActive();
                        Log.wtf("SyncAutoPrintingOrders ---> getOrderSettings() -> ", "isOrdersActive ----> " + isOrdersActive);
                        isHomeDeliveryOrdersActive = settings.getOrderSettings().getHomeDeliveryActive();
                        Log.wtf("SyncAutoPrintingOrders ---> getOrderSettings() -> ", "isHomeDeliveryOrdersActive ----> " + isHomeDeliveryOrdersActive);
                        isClickAndCollectOrderActive = settings.getOrderSettings().getClickCollectActive();
                        Log.wtf("SyncAutoPrintingOrders ---> getOrderSettings() -> ", "isClickAndCollectOrderActive ----> " + isClickAndCollectOrderActive);
                        isConfirmOrdersByDefault = settings.getOrderSettings().getAcceptDefault();
                        Log.wtf("SyncAutoPrintingOrders ---> getOrderSettings() -> ", "isConfirmOrdersByDefault ----> " + isConfirmOrdersByDefault);
                        minimumDeliveryTime = settings.getOrderSettings().getMinDeliveryTime();
                        Log.wtf("SyncAutoPrintingOrders ---> getOrderSettings() -> ", "minimumDeliveryTime ----> " + minimumDeliveryTime);
                        minimumCollectionTime = settings.getOrderSettings().getMinCollectionTime();
                        Log.wtf("SyncAutoPrintingOrders ---> getOrderSettings() -> ", "minimumCollectionTime ----> " + minimumCollectionTime);
                        maxOrdersOnDeliverySlot = settings.getOrderSettings().getMaxOrderPerDeliverySlot();
                        Log.wtf("SyncAutoPrintingOrders ---> getOrderSettings() -> ", "maxOrdersOnDeliverySlot ----> " + maxOrdersOnDeliverySlot);
                        maxOrdersOnCollectionSlot = settings.getOrderSettings().getMaxOrderPerCollectionSlot();
                        Log.wtf("SyncAutoPrintingOrders ---> getOrderSettings() -> ", "maxOrdersOnCollectionSlot ----> " + maxOrdersOnCollectionSlot);
                        minimumDeliveryOrderAmount = settings.getOrderSettings().getMinDeliveryOrderAmount();
                        Log.wtf("SyncAutoPrintingOrders ---> getOrderSettings() -> ", "minimumDeliveryOrderAmount ----> " + minimumDeliveryOrderAmount);
                        minimumCollectionOrderAmount = settings.getOrderSettings().getMinCollectionOrderAmount();
                        Log.wtf("SyncAutoPrintingOrders ---> getOrderSettings() -> ", "minimumCollectionOrderAmount ----> " + minimumCollectionOrderAmount);
                        numberOfCopies = settings.getOrderSettings().getNoOfPrintCopies();
                        Log.wtf("SyncAutoPrintingOrders ---> getOrderSettings() -> ", "numberOfCopies ----> " + numberOfCopies);
                        numberOfKitchenCopies = settings.getOrderSettings().getNumberOfKitchenPrintCopies();
                        Log.wtf("SyncAutoPrintingOrders ---> getOrderSettings() -> ", "numberOfKitchenCopies ----> " + numberOfKitchenCopies);
                        orderSpeed = settings.getOrderSettings().getOrderSpeed();
                        Log.wtf("SyncAutoPrintingOrders ---> getOrderSettings() -> ", "orderSpeed ----> " + orderSpeed);
                        isAutoPrint = settings.getOrderSettings().getAutoPrint();
                        Log.wtf("SyncAutoPrintingOrders ---> getOrderSettings() -> ", "isAutoPrint ----> " + isAutoPrint);
                        isFutureOrderPrint = settings.getOrderSettings().getPrintFutureOrders();
                        Log.wtf("SyncAutoPrintingOrders ---> getOrderSettings() -> ", "isFutureOrderPrint ----> " + isFutureOrderPrint);
                        isCompleteOrderPrint = settings.getOrderSettings().getPrintRecieptWithCompleteButton();
                        Log.wtf("SyncAutoPrintingOrders ---> getOrderSettings() -> ", "isCompleteOrderPrint ----> " + isCompleteOrderPrint);
                        isPrintOrderStatus = settings.getOrderSettings().isPrintOrderStatus();
                        Log.wtf("SyncAutoPrintingOrders ---> getOrderSettings() -> ", "isPrintOrderStatus ----> " + isPrintOrderStatus);
                        isPrintCheckboxesWithItems = settings.getOrderSettings().isPrintCheckBox();
                        Log.wtf("SyncAutoPrintingOrders ---> getOrderSettings() -> ", "isPrintCheckboxesWithItems ----> " + isPrintCheckboxesWithItems);
                        isPrintKitchenReceipt = settings.getOrderSettings().isKitchenReceipt();
                        Log.wtf("SyncAutoPrintingOrders ---> getOrderSettings() -> ", "isPrintKitchenReceipt ----> " + isPrintKitchenReceipt);
                        printTextIncrementValue = settings.getOrderSettings().getPrintTextIncrement();
                        Log.wtf("SyncAutoPrintingOrders ---> getOrderSettings() -> ", "printTextIncrementValue ----> " + printTextIncrementValue);
                        kitchenPrintTextIncrementValue = settings.getOrderSettings().getKitchenPrintTextIncrement();
                        Log.wtf("SyncAutoPrintingOrders ---> getOrderSettings() -> ", "kitchenPrintTextIncrementValue ----> " + kitchenPrintTextIncrementValue);
                        isRejectPaidOrders = settings.getOrderSettings().isRejectPaidOrders();
                        Log.wtf("SyncAutoPrintingOrders ---> getOrderSettings() -> ", "isRejectPaidOrders ----> " + isRejectPaidOrders);
                        isPrintBusinessPhone = settings.getOrderSettings().isPrintBusinessPhone();
                        Log.wtf("SyncAutoPrintingOrders ---> getOrderSettings() -> ", "isPrintBusinessPhone ----> " + isPrintBusinessPhone);
                        isPrintVatNum = settings.getOrderSettings().isPrintBrandVatNumber();
                        Log.wtf("SyncAutoPrintingOrders ---> getOrderSettings() -> ", "isPrintVatNum ----> " + isPrintVatNum);
                        brandVatNumber = settings.getOrderSettings().getBrandVatNumber();
                        Log.wtf("SyncAutoPrintingOrders ---> getOrderSettings() -> ", "brandVatNumber ----> " + brandVatNumber);
                        isReceiptTopClipperSpace = settings.getOrderSettings().getReceiptTopClipperSpace();
                        Log.wtf("SyncAutoPrintingOrders ---> getOrderSettings() -> ", "isReceiptTopClipperSpace ----> " + isReceiptTopClipperSpace);
                        isPrintOrderItemsTotal = settings.getOrderSettings().getOrderItemsTotalPrint();
                        Log.wtf("SyncAutoPrintingOrders ---> getOrderSettings() -> ", "isPrintOrderItemsTotal ----> " + isPrintOrderItemsTotal);
                        isPrintOrderSubTotal = settings.getOrderSettings().getOrderSubTotalPrint();
                        Log.wtf("SyncAutoPrintingOrders ---> getOrderSettings() -> ", "isPrintOrderSubTotal ----> " + isPrintOrderSubTotal);
                        isPrintOrderTip = settings.getOrderSettings().getPrintTipAmount();
                        Log.wtf("SyncAutoPrintingOrders ---> getOrderSettings() -> ", "isPrintOrderTip ----> " + isPrintOrderTip);
                        isPrintCarrierBagCharges = settings.getOrderSettings().getPrintCarrierBagCharges();
                        Log.wtf("SyncAutoPrintingOrders ---> getOrderSettings() -> ", "isPrintCarrierBagCharges ----> " + isPrintCarrierBagCharges);
                        isPrinterBuzzer = settings.getOrderSettings().getPrinterBuzzer();
                        Log.wtf("SyncAutoPrintingOrders ---> getOrderSettings() -> ", "isPrinterBuzzer ----> " + isPrinterBuzzer);
                        numberOfBuzzerBeepInSecondsValue = settings.getOrderSettings().getPrinterBuzzerRepeatTime();
                        Log.wtf("SyncAutoPrintingOrders ---> getOrderSettings() -> ", "numberOfBuzzerBeepInSecondsValue ----> " + numberOfBuzzerBeepInSecondsValue);
                        isGeneralReceiptItemsPrintSizeSmall = settings.getOrderSettings().getGeneralReceiptItemsPrintSizeSmall();
                        Log.wtf("SyncAutoPrintingOrders ---> getOrderSettings() -> ", "isGeneralReceiptItemsPrintSizeSmall ----> " + isGeneralReceiptItemsPrintSizeSmall);
                        isCustomerSectionPrintAtTop = settings.getOrderSettings().getCustomerSectionPrintAtTop();
                        Log.wtf("SyncAutoPrintingOrders ---> getOrderSettings() -> ", "isCustomerSectionPrintAtTop ----> " + isCustomerSectionPrintAtTop);
                        isPrinterAutoDiscovery = settings.getOrderSettings().getPrinterAutoDiscovery();
                        Log.wtf("SyncAutoPrintingOrders ---> getOrderSettings() -> ", "printerAutoDiscovery ----> " + isPrinterAutoDiscovery);
                        showPaymentStatusKitchenReceipt = settings.getOrderSettings().isShowPaymentStatusKitchenReceipt();
                        Log.wtf("SyncAutoPrintingOrders ---> getOrderSettings() -> ", "showPaymentStatusKitchenReceipt ----> " + showPaymentStatusKitchenReceipt);
                        isAutoRefreshList = settings.getOrderSettings().isRefreshOrderList();
                        Log.wtf("SyncAutoPrintingOrders ---> getOrderSettings() -> ", "isAutoRefreshList ----> " + isAutoRefreshList);
                        // Becomes the interval multiplier read when the timer next reposts.
                        autoRefreshTime = settings.getOrderSettings().getOrderRefreshTime();
                        Log.wtf("SyncAutoPrintingOrders ---> getOrderSettings() -> ", "autoRefreshTime ----> " + autoRefreshTime);
                        isPendingOrdersAlert = settings.getOrderSettings().isShowPendingOrdersAlertPopUp();
                        Log.wtf("GeneralOrderSettings ---> ", "isPendingOrdersAlert ----> " + isPendingOrdersAlert);

                        mobilePrintTextIncrementValue = settings.getOrderSettings().getMobilePrintTextIncrement();
                        Log.wtf("SyncAutoPrintingOrders ---> getOrderSettings() -> ", "mobilePrintTextIncrementValue ----> " + mobilePrintTextIncrementValue);
                        mobileKitchenPrintTextIncrementValue = settings.getOrderSettings().getMobileKitchenPrintTextIncrement();
                        Log.wtf("SyncAutoPrintingOrders ---> getOrderSettings() -> ", "mobileKitchenPrintTextIncrementValue ----> " + mobileKitchenPrintTextIncrementValue);
                        // Only with list refresh on does a tick go on to fetch orders; an error
                        // there is logged and the settings already copied stay in place.
                        if (isAutoRefreshList) {
                            Helper.appendLogText("SyncAutoPrintingOrders - getOrderSettings() - onSuccess() - status 200 -> if (isAutoRefreshList) returns TRUE");
                            try {
                                getRequestedAndAcceptedOrdersList();
                            } catch (Exception e) {
                                e.printStackTrace();
                                Helper.appendLogText("SyncAutoPrintingOrders - getOrderSettings() - onSuccess() - status 200 -> Exception -> " + Helper.getStackTrace(e));
                                Log.wtf("SyncAutoPrintingOrders -> getOrderSettings() -> ", "isAutoRefreshList is true -> calling getRequestedAndAcceptedOrdersList() -> catch (Exception e) ----> " + e.getMessage());
                            }
                        }

                    } else {
                        Helper.appendLogText("SyncAutoPrintingOrders - getOrderSettings - onSuccess() - status -> NOT 200");
                        Log.wtf("SyncAutoPrintingOrders -> getOrderSettings() -> ", "Result of the API - Status NOT 200 ----> " + result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Helper.appendLogText("SyncAutoPrintingOrders - getOrderSettings() - onSuccess() -> Exception -> " + Helper.getStackTrace(e));
                    Log.wtf("SyncAutoPrintingOrders -> getOrderSettings() -> ", "catch (Exception e) -> " + e.getMessage());
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                volleyError.printStackTrace();
                Helper.appendLogText("SyncAutoPrintingOrders - getOrderSettings() - onError() -> Trace -> " + Helper.getStackTrace(volleyError));
                Log.wtf("SyncAutoPrintingOrders -> getOrderSettings() -> ", "onError(VolleyError volleyError) -> " + volleyError.getMessage());
            }
        });

    }

    /**
     * Fetches the brand's requested and accepted orders, counts those not yet in the local printed
     * table, and for new ones sends the refresh broadcast, the optional notification and a beep;
     * then passes the lists to the late-print methods.
     */
    private void getRequestedAndAcceptedOrdersList() {
        Helper.appendLogText("SyncAutoPrintingOrders - getRequestedAndAcceptedOrdersList() - Called");

        String brandId = merchantSession.get("BrandId");
        String url;

        // Same BrandId fallback as getOrderSettings, here for /api/Order/GetOrdersInfo/.
        if (Integer.parseInt((brandId == null ? "0" : brandId)) != 0) {
            url = "/api/Order/GetOrdersInfo/" + merchantSession.get("BrandId");
        } else {
            url = "/api/Order/GetOrdersInfo/" + MainDrawerActivity.myBrandId;
        }

        Log.wtf("SyncAutoPrintingOrders -> getRequestedAndAcceptedOrdersList() -> ", "URL for API ----> " + url);
        Helper.appendLogText("SyncAutoPrintingOrders - getRequestedAndAcceptedOrdersList() - url -> " + url);

        networkManager.jsonObjectRequest(null, url, Request.Method.GET, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                Log.wtf("SyncAutoPrintingOrders -> getRequestedAndAcceptedOrdersList() -> ", "Result of the API ----> " + result);
                Helper.appendLogText("SyncAutoPrintingOrders - getRequestedAndAcceptedOrdersList() - onSuccess() - result -> " + result);

                try {
                    JSONObject obj = new JSONObject(result);
                    JSONObject infoObj = obj.getJSONObject("Info");
                    Log.wtf("SyncAutoPrintingOrders ---> getRequestedAndAcceptedOrdersList() -> ", "info object status ----> " + infoObj.getInt("Status"));

                    if (infoObj.getInt("Status") == 200) {
                        Helper.appendLogText("SyncAutoPrintingOrders - getRequestedAndAcceptedOrdersList() - onSuccess() - infoObj.getInt(\"Status\") == 200");
                        Log.wtf("SyncAutoPrintingOrders ---> getRequestedAndAcceptedOrdersList() -> ", "info object status ----> " + infoObj.getInt("Status"));
                        ObjectMapper objectMapper = new ObjectMapper();
                        // Stored in the shared autoRefreshOrderModel field. If either list comes
                        // back null, the size calls below throw into the outer catch and this tick
                        // does no alerting or printing.
                        autoRefreshOrderModel = objectMapper.readValue(obj.toString(), AutoRefreshOrderModel.class);

                        Log.wtf("SyncAutoPrintingOrders ---> getRequestedAndAcceptedOrdersList() -> ", "autoRefreshOrderModel ----> " + autoRefreshOrderModel);

                        List<Requested> requestedOrdersList = autoRefreshOrderModel.getRequested();
                        Log.wtf("SyncAutoPrintingOrders ---> getRequestedAndAcceptedOrdersList() -> ", "requestedOrdersList.size() ----> " + requestedOrdersList.size());
                        List<Accepted> acceptedOrdersList = autoRefreshOrderModel.getAccepted();
                        Log.wtf("SyncAutoPrintingOrders ---> getRequestedAndAcceptedOrdersList() -> ", "acceptedOrdersList.size() ----> " + acceptedOrdersList.size());

                        // Counting runs only when at least one list has entries; with both empty
                        // there is no broadcast, alert or beep.
                        if (!acceptedOrdersList.isEmpty() || !requestedOrdersList.isEmpty()) {
                            try {
                                Log.wtf("SyncAutoPrintingOrders -> getRequestedAndAcceptedOrdersList -> isPendingOrdersAlert -> ", "-> " + isPendingOrdersAlert);
                                Helper.appendLogText("SyncAutoPrintingOrders - getRequestedAndAcceptedOrdersList() - onSuccess() - acceptedOrdersList AND requestedOrdersList are NOT EMPTY");
                                // Reloaded from the local table on every tick, so ids recorded by
                                // myCallBack since the last tick count as printed.
                                printOrderLocalDBModelList = printOrderLocalDB.getAllOrderIDs();
                                // checker counts requested orders not yet printed; checker2 counts
                                // accepted ones not yet printed that are due today or earlier,
                                // plus later-day ones when future printing is on.
                                int checker = 0, checker2 = 0;
                                for (int i = 0; i < requestedOrdersList.size(); i++) {
                                    if (!printOrderLocalDBModelList.contains(requestedOrdersList.get(i).getOrderId())) {
                                        checker++;
                                    }
                                }

                                // With future printing off, an unprinted accepted order due
                                // tomorrow adds nothing and one due today adds 1; with it on, both
                                // add 1.
                                for (int i = 0; i < acceptedOrdersList.size(); i++) {
                                    if (!printOrderLocalDBModelList.contains(acceptedOrdersList.get(i).getOrderId())) {
                                        try {
                                            // The default zone of the whole process is set to
                                            // Europe/London before the clock is read, and stays so
                                            // after this method returns.
                                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.UK);
                                            TimeZone uk = TimeZone.getTimeZone("Europe/London");
                                            TimeZone.setDefault(uk);

                                            Date currentTime = Calendar.getInstance().getTime();

                                            Log.wtf("SyncAutoPrintingOrders -> getRequestedAndAcceptedOrdersList() -> acceptedOrdersList loop -> getOrderId -> ", " -> " + acceptedOrdersList.get(i).getOrderId());
                                            Helper.appendLogText("SyncAutoPrintingOrders - getRequestedAndAcceptedOrdersList() - onSuccess() - acceptedOrdersList loop -> getOrderId -> " + acceptedOrdersList.get(i).getOrderId());
                                            // The delivery time has to match
                                            // yyyy-MM-dd'T'HH:mm:ss. A parse failure is caught for
                                            // that order only, so it adds nothing to checker2 and
                                            // the loop goes on.
                                            Date bDate = sdf.parse(acceptedOrdersList.get(i).getDeliveryTime());

                                            Log.wtf("SyncAutoPrintingOrders -> getRequestedAndAcceptedOrdersList() -> acceptedOrdersList loop -> currentTime -> ", "position = " + i + " -> " + new SimpleDateFormat("EEE, d MMM yyyy", Locale.UK).format(currentTime));
                                            Log.wtf("SyncAutoPrintingOrders -> getRequestedAndAcceptedOrdersList() -> acceptedOrdersList loop -> deliveryTime -> ", "position = " + i + " -> " + new SimpleDateFormat("EEE, d MMM yyyy", Locale.UK).format(bDate));

                                            // Zeroing hours, minutes and seconds on both dates
                                            // turns the comparison into one by calendar day, so a
                                            // delivery later today is not after now.
                                            bDate.setHours(0);
                                            bDate.setMinutes(0);
                                            bDate.setSeconds(0);

                                            currentTime.setHours(0);
                                            currentTime.setMinutes(0);
                                            currentTime.setSeconds(0);

                                            Log.wtf("SyncAutoPrintingOrders -> getRequestedAndAcceptedOrdersList() -> acceptedOrdersList loop -> currentTime -> if(!bDate.before(currentTime)) ", "position = " + i + " -> " + new SimpleDateFormat("EEE, d MMM yyyy", Locale.UK).format(currentTime));
                                            Log.wtf("SyncAutoPrintingOrders -> getRequestedAndAcceptedOrdersList() -> acceptedOrdersList loop -> deliveryTime -> if(!bDate.before(currentTime)) ", "position = " + i + " -> " + new SimpleDateFormat("EEE, d MMM yyyy", Locale.UK).format(bDate));
                                            Log.wtf("SyncAutoPrintingOrders -> getRequestedAndAcceptedOrdersList() -> acceptedOrdersList loop -> deliveryTime -> if(!bDate.before(currentTime)) -> bDate.after(currentTime) ", "at position = " + i + " is -> " + bDate.after(currentTime));
                                            // after is true only for a later day, which counts
                                            // only when future printing is on; today or an earlier
                                            // day always counts.
                                            if (bDate.after(currentTime)) {
                                                if (isFutureOrderPrint) {
                                                    checker2++;
                                                }
                                            } else {
                                                checker2++;
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                // Anything new in either list sends the refresh broadcast and then
                                // the optional notification; the beep below fires only for new
                                // requested orders.
                                if (checker > 0 || checker2 > 0) {

                                    Helper.appendLogText("SyncAutoPrintingOrders - getRequestedAndAcceptedOrdersList() - onSuccess() - IN - if (checker > 0 || checker2 > 0)");
                                    sendRefreshBroadcast();
                                    // The notification needs both the server alert setting and the
                                    // session's order-notification switch.
                                    if (isPendingOrdersAlert) {
                                        try {
                                            Helper.appendLogText("SyncAutoPrintingOrders - getRequestedAndAcceptedOrdersList() - onSuccess() - IN - if (isPendingOrdersAlert)");
                                            if (session != null && session.getOrderNotifications()) {
                                                Helper.appendLogText("SyncAutoPrintingOrders - getRequestedAndAcceptedOrdersList() - onSuccess() - IN - if (session != null && session.getOrderNotifications())");
                                                // Both counts go to the notification, which shows
                                                // the confirmed count only when auto print is on.
                                                showPendingOrdersAlertNotification(checker, checker2);
                                                Log.wtf("SyncAutoPrintingOrders -> getRequestedAndAcceptedOrdersList -> showPendingOrdersAlertNotification() -> ", "method called ----> ");
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            Helper.appendLogText("SyncAutoPrintingOrders - getRequestedAndAcceptedOrdersList() - onSuccess() - IN - if (isPendingOrdersAlert) - Exception -> " + Helper.getStackTrace(e));
                                        }
                                    }
                                    if (checker > 0) {
                                        try {
                                            Helper.appendLogText("SyncAutoPrintingOrders - getRequestedAndAcceptedOrdersList() - onSuccess() - IN - if (checker > 0) FOR Beep.ordersBeep()");
                                            // Beep length is the session beep time × 1000; a beep
                                            // time of 5 passes 5000.
                                            Beep.ordersBeep(context.getApplicationContext(), session.getBeepTime() * 1000);
                                            Helper.appendLogText("SyncAutoPrintingOrders - getRequestedAndAcceptedOrdersList() - onSuccess() - IN - if (checker > 0) Beep Invoked");
                                            Log.wtf("SyncAutoPrintingOrders -> getRequestedAndAcceptedOrdersList -> requestedOrdersList have un printed orders -> ", "Beep invoked");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            Helper.appendLogText("SyncAutoPrintingOrders - getRequestedAndAcceptedOrdersList() - onSuccess() - IN - if (checker > 0) FOR Beep.ordersBeep() - Exception -> " + Helper.getStackTrace(e));
                                            Log.wtf("SyncAutoPrintingOrders -> getRequestedAndAcceptedOrdersList -> requestedOrdersList have un printed orders -> ", "No Beep -> catch (Exception e) ->" + e.getMessage());
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                Helper.appendLogText("SyncAutoPrintingOrders - getRequestedAndAcceptedOrdersList() - onSuccess() - IN - if (!acceptedOrdersList.isEmpty() || !requestedOrdersList.isEmpty()) - Exception -> " + Helper.getStackTrace(e));
                                Log.wtf("SyncAutoPrintingOrders -> getRequestedAndAcceptedOrdersList -> showPendingOrdersAlertDialog() -> ", "catch (Exception e) -> " + e.getMessage());
                            }
                        }

                        // Runs whatever the counts above were, so accepted orders are still
                        // considered for printing each tick; it needs order notifications on in
                        // the session.
                        if (!acceptedOrdersList.isEmpty() && session.getOrderNotifications()) {
                            Helper.appendLogText("SyncAutoPrintingOrders - getRequestedAndAcceptedOrdersList() - onSuccess() - IN - if (!acceptedOrdersList.isEmpty() && session.getOrderNotifications())");
                            printLateConfirmedOrders(acceptedOrdersList);
                            Helper.appendLogText("SyncAutoPrintingOrders - getRequestedAndAcceptedOrdersList() - onSuccess() - printLateConfirmedOrders(acceptedOrdersList) - INVOKED");
                            Log.wtf("SyncAutoPrintingOrders ---> printLateConfirmedOrders(acceptedOrdersList) -> ", "method called ----> ");
                        }
                        // Requested orders are auto-printed only when the session enables it and
                        // order notifications are on.
                        if (session.getAutoPrintRequestedOrders() && !requestedOrdersList.isEmpty()) {
                            if (session.getOrderNotifications()) {
                                Helper.appendLogText("SyncAutoPrintingOrders - getRequestedAndAcceptedOrdersList() - onSuccess() - IN - if (!requestedOrdersList.isEmpty() && session.getOrderNotifications())");
                                printLateRequestedOrders(requestedOrdersList);
                                Helper.appendLogText("SyncAutoPrintingOrders - getRequestedAndAcceptedOrdersList() - onSuccess() - printLateRequestedOrders(requestedOrdersList) - INVOKED");
                                Log.wtf("SyncAutoPrintingOrders ---> printLateRequestedOrders(requestedOrdersList) -> ", "method called ----> ");
                            }
                        }
                    } else {
                        Helper.appendLogText("SyncAutoPrintingOrders - getRequestedAndAcceptedOrdersList() - onSuccess() - Status NOT 200");
                        Log.wtf("SyncAutoPrintingOrders -> getRequestedAndAcceptedOrdersList() -> ", "Result of the API - Status NOT 200 ----> " + result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Helper.appendLogText("SyncAutoPrintingOrders - getRequestedAndAcceptedOrdersList() - onSuccess() - Exception -> " + Helper.getStackTrace(e));
                    Log.wtf("SyncAutoPrintingOrders -> getRequestedAndAcceptedOrdersList() -> ", "catch (Exception e) -> " + e.getMessage());
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                volleyError.printStackTrace();
                Helper.appendLogText("SyncAutoPrintingOrders - getRequestedAndAcceptedOrdersList() - onError() - Trace -> " + Helper.getStackTrace(volleyError));
                Log.wtf("SyncAutoPrintingOrders -> getRequestedAndAcceptedOrdersList() -> ", "onError(VolleyError volleyError) -> " + volleyError.getMessage());
            }
        });
    }

    /**
     * Builds and posts the pending-orders alert with custom collapsed and expanded layouts;
     * tapping it opens Landing.
     */
    private void showPendingOrdersAlertNotification(int checker, int checker2) {
        Helper.appendLogText("SyncAutoPrintingOrders - showPendingOrdersAlertNotification() - Called");

        try {
            String bName;
            // Brand name from the session, or MainDrawerActivity.myBrandName when the session
            // value is missing or blank.
            if (merchantSession.get("BrandName") != null && !merchantSession.get("BrandName").trim().isEmpty()) {
                bName = merchantSession.get("BrandName");
            } else {
                bName = MainDrawerActivity.myBrandName;
            }
            String notificationText = "";

            // With checker 1, checker2 3 and auto print on, the text is "1 New Order", a blank
            // line, then "3 Confirmed Orders"; with auto print off the confirmed line is left out.
            if (checker > 0) {
                if (checker == 1) {
                    notificationText = checker + " New Order";
                } else {
                    notificationText = checker + " New Orders";
                }
            }
            if (checker2 > 0 && this.isAutoPrint) {
                if (!notificationText.isEmpty()) {
                    if (checker2 == 1) {
                        notificationText += "\n\n" + checker2 + " Confirmed Order";
                    } else {
                        notificationText += "\n\n" + checker2 + " Confirmed Orders";
                    }
                } else {
                    if (checker2 == 1) {
                        notificationText = checker2 + " Confirmed Order";
                    } else {
                        notificationText = checker2 + " Confirmed Orders";
                    }
                }
            }
            // When neither count adds text, for instance only confirmed orders with auto print
            // off, a general prompt is shown instead.
            if (notificationText.isEmpty()) {
                notificationText = "Click here to check your orders";
            }

            // Both layouts get the same title and text; the expanded one also serves as the
            // heads-up view.
            RemoteViews collapsedView = new RemoteViews(context.getPackageName(),
                    R.layout.notification_collapsed);
            RemoteViews expandedView = new RemoteViews(context.getPackageName(),
                    R.layout.notification_expanded);

            collapsedView.setTextViewText(R.id.text_view_collapsed_brandName, bName + " - Orders waiting alert.");
            collapsedView.setTextViewText(R.id.text_view_collapsed, notificationText);
            expandedView.setTextViewText(R.id.text_view_expanded_brandName, bName + " - Orders waiting alert.");
            expandedView.setTextViewText(R.id.text_view_expanded, notificationText);

            // CLEAR_TOP brings an existing Landing forward by finishing the activities above it
            // rather than stacking another copy.
            Intent clickIntent = new Intent(context, Landing.class);
            clickIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // FLAG_IMMUTABLE is required for PendingIntents from Android 12 on; with request code
            // 0 and the same intent, every alert gets the same PendingIntent.
            PendingIntent clickPendingIntent = PendingIntent.getActivity(context, 0, clickIntent, PendingIntent.FLAG_IMMUTABLE);

            // Priority and the sound and vibrate defaults take effect before Android O; from O on,
            // the channel's importance and vibration settings apply instead.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.pritano_business_icon))
                    .setCustomContentView(collapsedView)
                    .setCustomBigContentView(expandedView)
                    .setCustomHeadsUpContentView(expandedView)
                    .setVibrate(new long[20])
                    .setAutoCancel(true)
                    .setStyle(new NotificationCompat.BigTextStyle())
                    .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setContentIntent(clickPendingIntent);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Channels exist only from Android O. Creating a channel that already exists does not
            // reset the importance or vibration it already has.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
                channel.setShowBadge(true);
                channel.enableVibration(true);
                channel.enableLights(true);
                channel.setLightColor(Color.RED);
                channel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
                channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                notificationManager.createNotificationChannel(channel);
            }

            // Posts under NOTIFICATION_ID, replacing any earlier alert still shown.
            notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());

        } catch (Exception e) {
            e.printStackTrace();
            Helper.appendLogText("SyncAutoPrintingOrders - showPendingOrdersAlertNotification() - Exception -> " + Helper.getStackTrace(e));
            Log.wtf("SyncAutoPrintingOrders -> showPendingOrdersAlertNotification -> ", " catch (Exception e) -> " + e.getMessage());
        }
    }

    /**
     * For each accepted order that is neither in MyFirebaseMessagingService.firebaseTempOrderIds
     * nor in the local printed table, and only with auto print on, fetches its detail for printing
     * when the session allows it and beeps for orders due today, or later days when future
     * printing is on.
     */
    private void printLateConfirmedOrders(List<Accepted> acceptedOrdersList) {
        Helper.appendLogText("SyncAutoPrintingOrders - printLateConfirmedOrders() - Called");
        Helper.appendLogText("SyncAutoPrintingOrders - printLateConfirmedOrders() - isAutoPrint -> " + isAutoPrint);
        Log.wtf("SyncAutoPrintingOrders -> printLateConfirmedOrders() -> ", "method called -> ");
        try {
            // The old list is cleared and then replaced by the ids from the printed table, so each
            // call starts from what has actually been printed.
            tempOrderIds.clear();
            Log.wtf("SyncAutoPrintingOrders -> printLateConfirmedOrders() -> tempOrderIds.clear() -> ", "method called -> ");
            tempOrderIds = printOrderLocalDB.getAllOrderIDs();
            Log.wtf("SyncAutoPrintingOrders -> printLateConfirmedOrders() -> tempOrderIds = printOrderLocalDB.getAllOrderIDs() -> ", "method called -> ");

            for (int i = 0; i < acceptedOrdersList.size(); i++) {

                // If firebaseTempOrderIds is null no order is processed at all; ids present in it
                // are skipped.
                if (MyFirebaseMessagingService.firebaseTempOrderIds != null && !MyFirebaseMessagingService.firebaseTempOrderIds.contains(acceptedOrdersList.get(i).getOrderId())) {
                    if (!tempOrderIds.contains(acceptedOrdersList.get(i).getOrderId())) {
                        // With auto print off the loop does nothing, so confirmed orders are
                        // neither fetched nor beeped here.
                        if (isAutoPrint) {
                            try {
                                // Same parse format and default-zone change as in the counting
                                // loop; a parse failure skips only this order.
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.UK);
                                TimeZone uk = TimeZone.getTimeZone("Europe/London");
                                TimeZone.setDefault(uk);
                                Date currentTime = Calendar.getInstance().getTime();
                                Log.wtf("SyncAutoPrintingOrders -> printLateConfirmedOrders() -> getOrderId -> ", " -> " + acceptedOrdersList.get(i).getOrderId());
                                Date bDate = sdf.parse(acceptedOrdersList.get(i).getDeliveryTime());
                                Log.wtf("SyncAutoPrintingOrders -> printLateConfirmedOrders() -> currentTime -> ", "position = " + i + " -> " + new SimpleDateFormat("EEE, d MMM yyyy", Locale.UK).format(currentTime));
                                Log.wtf("SyncAutoPrintingOrders -> printLateConfirmedOrders() -> deliveryTime -> ", "position = " + i + " -> " + new SimpleDateFormat("EEE, d MMM yyyy", Locale.UK).format(bDate));
                                // Time of day is zeroed on both dates, so the test below works on
                                // calendar days.
                                bDate.setHours(0);
                                bDate.setMinutes(0);
                                bDate.setSeconds(0);
                                currentTime.setHours(0);
                                currentTime.setMinutes(0);
                                currentTime.setSeconds(0);
                                // Date.toString has second precision, so after zeroing, the two
                                // strings are equal on the same day.
                                String currentTimeText = currentTime.toString();
                                String deliveryTimeText = bDate.toString();
                                // Today or a later day passes; an order dated on a past day is
                                // skipped. Delivery yesterday gives different strings and bDate
                                // before now, so nothing happens for it.
                                if (currentTimeText.equals(deliveryTimeText) || !bDate.before(currentTime)) {
                                    // Whether the order really prints, including the future-order
                                    // check, is decided in getOrderDetailForPrinting, apart from
                                    // the beep below.
                                    if (session.getPrintOrderReceiptOnAutoRefresh()) {
                                        getOrderDetailForPrinting(acceptedOrdersList.get(i).getOrderId());
                                    }
                                    try {
                                        Helper.appendLogText("SyncAutoPrintingOrders - printLateConfirmedOrders() \n\n-------------------printLateConfirmedOrders()-------------=----\n--------------------- Pending Order Found --------------------\n\n------------------- ORDER# " + acceptedOrdersList.get(i).getOrderId() + " --------------------\n\n--------------------------------------------------------------");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    Log.wtf("SyncAutoPrintingOrders -> printLateConfirmedOrders() -> currentTime -> if(!bDate.before(currentTime)) ", "position = " + i + " -> " + new SimpleDateFormat("EEE, d MMM yyyy", Locale.UK).format(currentTime));
                                    Log.wtf("SyncAutoPrintingOrders -> printLateConfirmedOrders() -> deliveryTime -> if(!bDate.before(currentTime)) ", "position = " + i + " -> " + new SimpleDateFormat("EEE, d MMM yyyy", Locale.UK).format(bDate));
                                    Log.wtf("SyncAutoPrintingOrders -> printLateConfirmedOrders() -> deliveryTime -> if(!bDate.before(currentTime)) -> bDate.after(currentTime) ", "at position = " + i + " is -> " + bDate.after(currentTime));
                                    // A later-day order beeps only with future printing on; a
                                    // same-day order always beeps.
                                    if (bDate.after(currentTime)) {
                                        if (isFutureOrderPrint) {
                                            Beep.ordersBeep(context.getApplicationContext(), session.getBeepTime() * 1000);
                                        }
                                    } else {
                                        Beep.ordersBeep(context.getApplicationContext(), session.getBeepTime() * 1000);
                                    }
                                    // Recording the id stops a repeat of the same id later in this
                                    // list from being fetched again in this pass; the next call
                                    // reloads the list from the table.
                                    tempOrderIds.add(acceptedOrdersList.get(i).getOrderId());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.wtf("SyncAutoPrintingOrders -> printLateConfirmedOrders() -> Inside Loop catch (Exception e) -> ", e.getMessage());
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("SyncAutoPrintingOrders -> printLateConfirmedOrders() -> Main catch (Exception e) -> ", e.getMessage());
        }
    }

    /**
     * Same steps as printLateConfirmedOrders, applied to requested orders; called only when the
     * session enables auto-printing of requested orders.
     */
    private void printLateRequestedOrders(List<Requested> requestedOrdersList) {
        Helper.appendLogText("SyncAutoPrintingOrders - printLateRequestedOrders() - Called");
        Helper.appendLogText("SyncAutoPrintingOrders - printLateRequestedOrders() - isAutoPrint -> " + isAutoPrint);
        Log.wtf("SyncAutoPrintingOrders -> printLateRequestedOrders() -> ", "method called -> ");
        try {
            // Reloaded from the printed table, so ids added by printLateConfirmedOrders earlier in
            // this tick are not carried over.
            tempOrderIds.clear();
            Log.wtf("SyncAutoPrintingOrders -> printLateRequestedOrders() -> tempOrderIds.clear() -> ", "method called -> ");
            tempOrderIds = printOrderLocalDB.getAllOrderIDs();
            Log.wtf("SyncAutoPrintingOrders -> printLateRequestedOrders() -> tempOrderIds = printOrderLocalDB.getAllOrderIDs() -> ", "method called -> ");

            for (int i = 0; i < requestedOrdersList.size(); i++) {

                // A null firebaseTempOrderIds stops all processing; ids present in it are skipped.
                if (MyFirebaseMessagingService.firebaseTempOrderIds != null && !MyFirebaseMessagingService.firebaseTempOrderIds.contains(requestedOrdersList.get(i).getOrderId())) {
                    if (!tempOrderIds.contains(requestedOrdersList.get(i).getOrderId())) {
                        // With auto print off nothing is fetched or beeped, even with
                        // requested-order printing enabled in the session.
                        if (isAutoPrint) {
                            try {
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.UK);
                                TimeZone uk = TimeZone.getTimeZone("Europe/London");
                                TimeZone.setDefault(uk);
                                Date currentTime = Calendar.getInstance().getTime();

                                Log.wtf("SyncAutoPrintingOrders -> printLateRequestedOrders() -> getOrderId -> ", " -> " + requestedOrdersList.get(i).getOrderId());
                                Date bDate = sdf.parse(requestedOrdersList.get(i).getDeliveryTime());
                                Log.wtf("SyncAutoPrintingOrders -> printLateRequestedOrders() -> currentTime -> ", "position = " + i + " -> " + new SimpleDateFormat("EEE, d MMM yyyy", Locale.UK).format(currentTime));
                                Log.wtf("SyncAutoPrintingOrders -> printLateRequestedOrders() -> deliveryTime -> ", "position = " + i + " -> " + new SimpleDateFormat("EEE, d MMM yyyy", Locale.UK).format(bDate));

                                // Zeroing the time of day makes the check below a comparison of
                                // calendar days.
                                bDate.setHours(0);
                                bDate.setMinutes(0);
                                bDate.setSeconds(0);
                                currentTime.setHours(0);
                                currentTime.setMinutes(0);
                                currentTime.setSeconds(0);

                                String currentTimeText = currentTime.toString();
                                String deliveryTimeText = bDate.toString();

                                // Today or a later day passes; an order dated on a past day is
                                // skipped, as in printLateConfirmedOrders.
                                if (currentTimeText.equals(deliveryTimeText) || !bDate.before(currentTime)) {
                                    if (session.getPrintOrderReceiptOnAutoRefresh()) {
                                        getOrderDetailForPrinting(requestedOrdersList.get(i).getOrderId());
                                    }
                                    try {
                                        Helper.appendLogText("SyncAutoPrintingOrders - printLateRequestedOrders() \n\n-------------------printLateRequestedOrders()-------------=----\n--------------------- Pending Order Found --------------------\n\n------------------- ORDER# " + requestedOrdersList.get(i).getOrderId() + " --------------------\n\n--------------------------------------------------------------");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    Log.wtf("SyncAutoPrintingOrders -> printLateRequestedOrders() -> currentTime -> if(!bDate.before(currentTime)) ", "position = " + i + " -> " + new SimpleDateFormat("EEE, d MMM yyyy", Locale.UK).format(currentTime));
                                    Log.wtf("SyncAutoPrintingOrders -> printLateRequestedOrders() -> deliveryTime -> if(!bDate.before(currentTime)) ", "position = " + i + " -> " + new SimpleDateFormat("EEE, d MMM yyyy", Locale.UK).format(bDate));
                                    Log.wtf("SyncAutoPrintingOrders -> printLateRequestedOrders() -> deliveryTime -> if(!bDate.before(currentTime)) -> bDate.after(currentTime) ", "at position = " + i + " is -> " + bDate.after(currentTime));
                                    // A later-day order beeps only with future printing on; a
                                    // same-day order always beeps.
                                    if (bDate.after(currentTime)) {
                                        if (isFutureOrderPrint) {
                                            Beep.ordersBeep(context.getApplicationContext(), session.getBeepTime() * 1000);
                                        }
                                    } else {
                                        Beep.ordersBeep(context.getApplicationContext(), session.getBeepTime() * 1000);
                                    }
                                    // Stops a repeated id in this list from being fetched twice in
                                    // this pass.
                                    tempOrderIds.add(requestedOrdersList.get(i).getOrderId());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.wtf("SyncAutoPrintingOrders -> printLateRequestedOrders() -> Inside Loop catch (Exception e) -> ", e.getMessage());
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("SyncAutoPrintingOrders -> printLateRequestedOrders() -> Main catch (Exception e) -> ", e.getMessage());
        }
    }
    // endregion

    // region Printer Methods
    private void getOrderDetailForPrinting(int orderIdForPrintingData) {
        // Marks the order as under way before the request, without adding a duplicate id. Each
        // failure path below takes it out again.
        if (syncAutoPrintTempOrderIds != null && !syncAutoPrintTempOrderIds.contains(orderIdForPrintingData)) {
            syncAutoPrintTempOrderIds.add(orderIdForPrintingData);
        }

        // totalPrice is reset before the reply sets it from the bill.
        totalPrice = 0;
        String urlEndPoint = "/api/Order/getCustomerOrderDetailByOrderId_v1/" + orderIdForPrintingData;
        Log.wtf("SyncAutoPrintingOrders -> getOrderDetailForPrinting -> ", "url for API -> " + urlEndPoint);
        Helper.appendLogText("SyncAutoPrintingOrders() - getOrderDetailForPrinting() - API Called. \nURL -> " + urlEndPoint);
        // The whole receipt is assembled in the success callback. Status 404, any other non-200
        // status, a thrown exception or a network error each take the id out of
        // syncAutoPrintTempOrderIds and print nothing.
        networkManager.getRequest(urlEndPoint, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                Helper.appendLogText("SyncAutoPrintingOrders() - Order# " + orderIdForPrintingData + " - getOrderDetailForPrinting() - onSuccess()");
                try {
                    OrderDataModel orderDetailMapper = new OrderDataModel();
                    OrderReceiptModel orderReceiptModel = new OrderReceiptModel();
                    JSONObject obj = new JSONObject(result);
                    List<OrderItemReceiptModel> orderItemReceiptModels = new ArrayList<>();

                    JSONObject infoObj = obj.getJSONObject("Info");
                    Log.wtf("order", result);

                    if (infoObj.getInt("Status") == 200) {
                        Helper.appendLogText("SyncAutoPrintingOrders() - Order# " + orderIdForPrintingData + " - getOrderDetailForPrinting() - onSuccess() - Status 200");
                        ObjectMapper objectMapper = new ObjectMapper();
                        Log.wtf("Items", obj.toString());
                        // Jackson maps the full response. A missing payment or order sub-object
                        // makes its first use below throw, which ends in the outer catch and skips
                        // the order.
                        orderDetailMapper = objectMapper.readValue(obj.toString(), OrderDataModel.class);

                        OrderPaymentInfoModel orderPaymentInfoMapper = orderDetailMapper.getOrderAndPaymentInfo();
                        OrderPayment orderPaymentModel = orderPaymentInfoMapper.getOrderPayment();
                        OrderDelivery orderDeliveryModel = orderPaymentInfoMapper.getOrderDelivery();
                        OrderPickup orderPickupModel = orderPaymentInfoMapper.getOrderPickup();
                        OrderDineIn orderDineInModel = orderPaymentInfoMapper.getOrderDineIn();
                        OrderEatIn orderEatInModel = orderPaymentInfoMapper.getOrderEatIn();
                        com.pritano.business.model.OrderModels.Order orderModel = orderPaymentInfoMapper.getOrder();
                        ArrayList<OrderProductModel> orderProductDataMapper = orderDetailMapper.getProductData();
                        ArrayList<OrderRecipeModel> orderRecipeDataMapper = orderDetailMapper.getRecipeData();

                        // totalPrice is the billed amount as given by the payment record.
                        totalPrice = orderPaymentModel.getOrderPaymentBill();
                        // itemTotal takes the charges, tip and VAT back out of the bill and adds
                        // the discounts, gift amounts and deposit back in. Example: bill 20, promo
                        // 2, discount 1, postage 1.5, service 0.5, tip 1, carrier bag 0.1, rest 0:
                        // 20 + 2 + 1 − 1.5 − 0.5 − 1 − 0.1 = 19.9.
                        itemTotal = orderPaymentModel.getOrderPaymentBill() +
                                orderPaymentModel.getPromoDiscountAmount() +
                                orderPaymentModel.getDiscountAmount() +
                                orderPaymentModel.getGiftAmountBill() -
                                orderPaymentModel.getPostageAndPackages() -
                                orderPaymentModel.getServiceCharges() -
                                orderPaymentModel.getAdditionalCupAmount() -
                                orderPaymentModel.getTipAmount() -
                                orderPaymentModel.getCarrierBagCharges() -
                                orderPaymentModel.getVatAmount() +
                                orderPaymentModel.getGiftCardChargeAmount() +
                                orderPaymentModel.getReservationDeposit();
                        serviceChargesTotal = orderPaymentModel.getServiceCharges();
                        cupAmount = orderPaymentModel.getAdditionalCupAmount();
                        postageAndPackagingTotal = orderPaymentModel.getPostageAndPackages();
                        tipAmount = orderPaymentModel.getTipAmount();
                        carrierBagCharges = orderPaymentModel.getCarrierBagCharges();
                        vatAmount = orderPaymentModel.getVatAmount();
                        double fixedVatAmount = orderPaymentModel.getFixedVatAmount();
                        voucherAmount = orderPaymentModel.getGiftCardChargeAmount();
                        // subTotal adds the gift amount, discounts, gift card charge and deposit
                        // back onto the bill but keeps the charges in; with the figures above it
                        // is 20 + 2 + 1 = 23.
                        subTotal = orderPaymentModel.getOrderPaymentBill() +
                                orderPaymentModel.getGiftAmountBill() +
                                orderPaymentModel.getPromoDiscountAmount() +
                                orderPaymentModel.getDiscountAmount() +
                                orderPaymentModel.getGiftCardChargeAmount() +
                                orderPaymentModel.getReservationDeposit();
                        giftTotalAmount = orderPaymentModel.getGiftAmountBill();
                        promoDiscountTotal = orderPaymentModel.getPromoDiscountAmount();
                        discountAmountTotal = orderPaymentModel.getDiscountAmount();
                        customerLoyaltyPoints = orderModel.getCustomerLoyaltyPoints();
                        customerWalletBalance = orderModel.getCustomerWalletBalance();
                        usedPromoName = orderPaymentModel.getPromoCodeUsed();
                        customerNotes = orderModel.getNotes();
                        // A null or blank postcode, or the literal text "null", counts as none and
                        // becomes ""; otherwise it is upper-cased.
                        boolean isOrderPostcodeNotEmpty = (orderDeliveryModel.getPostcode() != null && !orderDeliveryModel.getPostcode().trim().isEmpty() && !orderDeliveryModel.getPostcode().trim().equals("null"));
                        postcode = (isOrderPostcodeNotEmpty ? orderDeliveryModel.getPostcode().toUpperCase() : "");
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

                        String giftAmountBillLabel = new Helper().getOrderGiftAmountBillLabel(session, orderPaymentInfoMapper);
                        String orderDiscountPercentage = orderPaymentModel.getDiscountPercentage();
                        String customerAddressDescription = orderModel.getCustomerAddressDescription();
                        String deliveryTableNums = "";
                        int guestCount = 0;
                        // Reset for each order, and only the Home branch sets it, so other
                        // delivery types print with no address.
                        orderDeliveryAddress = null;
                        // Schedule source by delivery type: Home uses the delivery schedule and
                        // address, Store and WalkIn the pickup schedule, EatIn the eat-in
                        // schedule, and every other type is handled as dine-in.
                        if (orderPaymentModel.getOrderPaymentDeliveryType().equals("Home")) {
                            Log.wtf("orderDeliveryModel", "this is the schedule ---> " + orderDeliveryModel.getOrderDeliverySchedule());
                            orderDeliverySchedule = orderDeliveryModel.getOrderDeliverySchedule();
                            orderDeliveryAddress = orderDeliveryModel.getOrderDeliveryAddress();
                        } else if (orderPaymentModel.getOrderPaymentDeliveryType().equals("Store") || orderPaymentModel.getOrderPaymentDeliveryType().equals("WalkIn")) {
                            orderDeliverySchedule = orderPickupModel.getOrderPickupSchedule();
                        } else if (orderPaymentModel.getOrderPaymentDeliveryType().equals("EatIn")) {
                            orderDeliverySchedule = orderEatInModel.getOrderEatInSchedule();
                        } else {
                            orderDeliverySchedule = orderDineInModel.getOrderDineInSchedule();
                            if (orderDineInModel.getTableDetails() != null) {
                                try {
                                    // Table labels use the name when set and the id otherwise,
                                    // joined by commas with a full stop after the last: a table
                                    // named "A1" and an unnamed table with id 7 give "A1, 7.". An
                                    // error here keeps what was built so far.
                                    for (int j = 0; j < orderDineInModel.getTableDetails().size(); j++) {
                                        int id = orderDineInModel.getTableDetails().get(j).getTableId();
                                        String name = orderDineInModel.getTableDetails().get(j).getTableName().trim();
                                        deliveryTableNums += orderDineInModel.getTableDetails().get(j).getTableName().isEmpty() ? id : name;
                                        deliveryTableNums += (j == orderDineInModel.getTableDetails().size() - 1 ? "." : ", ");
                                    }
                                    guestCount = orderDineInModel.getGuestCount();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // Customer fields are assigned only when the order has at least one
                        // product or recipe line.
                        if (orderProductDataMapper.size() != 0 || orderRecipeDataMapper.size() != 0) {
                            orderPlaceTime = orderModel.getOrderPlaceTime();
                            customerEmail = orderModel.getCustomerEmail();
                            customerContact = orderModel.getCustomerMobile();
                            customerName = Helper.getCustomerFinalName(orderModel.getCustomerFirstName().trim(), orderModel.getCustomerLastName().trim(), orderModel.getIsGuestCustomer(), orderModel.getBusinessCheckout());
                            isGuest = orderModel.getIsGuestCustomer();
                            // previousOrderCount is 0 when the order has no customer record.
                            previousOrderCount = orderPaymentInfoMapper.getCustomer() != null ? orderPaymentInfoMapper.getCustomer().getOrderCount() : 0;
                        }

                        paymentDeliveryType = orderPaymentModel.getOrderPaymentDeliveryType();
                        paymentType = orderPaymentModel.getOrderPaymentType();
                        boolean isPaidByCardOnCounter;
                        try {
                            // A null CardOverCounter, or an error reading it, counts as not paid
                            // by card on counter.
                            if (orderPaymentModel.getCardOverCounter() != null) {
                                isPaidByCardOnCounter = orderPaymentModel.getCardOverCounter();
                            } else {
                                isPaidByCardOnCounter = false;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            isPaidByCardOnCounter = false;
                        }

                        String accountNumber = "";
                        String restaurantName = "";
                        Customer customer = orderPaymentInfoMapper.getCustomer();
                        // Account number and restaurant name stay empty when there is no customer
                        // or the value is null; present values are trimmed.
                        if (customer != null) {
                            accountNumber = orderPaymentInfoMapper.getCustomer().getAccountNumber() != null ? orderPaymentInfoMapper.getCustomer().getAccountNumber().trim() : "";
                            restaurantName = orderPaymentInfoMapper.getCustomer().getRestaurantName() != null ? orderPaymentInfoMapper.getCustomer().getRestaurantName().trim() : "";
                        }

                        JSONArray orderProductExtraDetailsArray;
                        JSONArray orderRecipeExtraDetailsArray;
                        JSONArray orderRecipeMarkerDetailArray;
                        JSONArray orderRecipeNotesDetailArray;

                        // Each product becomes a receipt line priced at quantity × product total
                        // price, so 2 × 4.50 gives 9.00, with no markers or notes, an empty
                        // printer code and all four print flags true.
                        for (int i = 0; i < orderProductDataMapper.size(); i++) {
                            try {
                                orderProductExtraDetailsArray = null;
                                // Extras are parsed as a JSON array only when the string is
                                // non-blank; otherwise the line gets null extras.
                                if (orderProductDataMapper.get(i).getOrderDetail().getOrderProductExtraDetails() != null && !orderProductDataMapper.get(i).getOrderDetail().getOrderProductExtraDetails().trim().isEmpty()) {
                                    orderProductExtraDetailsArray = new JSONArray(orderProductDataMapper.get(i).getOrderDetail()
                                            .getOrderProductExtraDetails());
                                }
                                OrderItemReceiptModel orderItemReceiptModel = new OrderItemReceiptModel("Product",
                                        orderProductDataMapper.get(i).getProduct().getProductTitle(),
                                        orderProductDataMapper.get(i).getProduct().getSection(),
                                        orderProductDataMapper.get(i).getOrderDetail().getOrderDetailQuantity(),
                                        orderProductDataMapper.get(i).getOrderDetail().getOrderDetailQuantity() *
                                                orderProductDataMapper.get(i).getOrderDetail().getOrderProductTotalPrice(),
                                        orderProductExtraDetailsArray,
                                        null,
                                        null,
                                        "",
                                        true,
                                        true,
                                        true,
                                        true,
                                        orderProductDataMapper.get(i).getProduct().getCategoryId(),
                                        0,
                                        0,
                                        0);

                                orderItemReceiptModels.add(orderItemReceiptModel);
                            } catch (Exception e) {
                                // A failure on any single line abandons the whole order: the id
                                // leaves the in-progress list and the callback returns without
                                // printing.
                                if (syncAutoPrintTempOrderIds != null && !syncAutoPrintTempOrderIds.isEmpty() && syncAutoPrintTempOrderIds.contains(orderIdForPrintingData)) {
                                    syncAutoPrintTempOrderIds.remove(Integer.valueOf(orderIdForPrintingData));
                                }
                                Helper.appendLogText("SyncAutoPrintingOrders() - getOrderDetailForPrinting() - Exception \nSo Order#" + orderIdForPrintingData + " will not be printed now. \n" + Helper.getStackTrace(e));
                                e.printStackTrace();
                                Log.wtf("SyncAutoPrintingOrders -> getOrderDetailForPrinting -> Main catch (Exception e) -> ", e.getMessage());
                                return;
                            }
                        }

                        // Recipe lines carry their own printer code, front and kitchen print
                        // flags, categories and display orders, used when laying out the receipts.
                        for (int i = 0; i < orderRecipeDataMapper.size(); i++) {
                            try {
                                orderRecipeExtraDetailsArray = null;
                                orderRecipeMarkerDetailArray = null;
                                orderRecipeNotesDetailArray = null;
                                // With the session's below-item setting on, extras, markers and
                                // notes stay in three arrays; otherwise markers and notes are
                                // appended to the extras array and the marker and notes arrays
                                // stay null. Extras [a], markers [m], notes [n] give extras [a, m,
                                // n].
                                if (session.getOrderReceiptPrintMarkersAndNotesBelowItem()) {
                                    try {
                                        if (orderRecipeDataMapper.get(i).getOrderRecipe().getOrderRecipeExtraDetails() != null && !orderRecipeDataMapper.get(i).getOrderRecipe().getOrderRecipeExtraDetails().trim().isEmpty()) {
                                            orderRecipeExtraDetailsArray = new JSONArray(orderRecipeDataMapper.get(i).getOrderRecipe().getOrderRecipeExtraDetails());
                                        }
                                        if (orderRecipeDataMapper.get(i).getOrderRecipe().getOrderRecipeMarkerDetail() != null && !orderRecipeDataMapper.get(i).getOrderRecipe().getOrderRecipeMarkerDetail().trim().isEmpty()) {
                                            orderRecipeMarkerDetailArray = new JSONArray(orderRecipeDataMapper.get(i).getOrderRecipe().getOrderRecipeMarkerDetail());
                                        }
                                        if (orderRecipeDataMapper.get(i).getOrderRecipe().getOrderRecipeNotesDetail() != null && !orderRecipeDataMapper.get(i).getOrderRecipe().getOrderRecipeNotesDetail().trim().isEmpty()) {
                                            orderRecipeNotesDetailArray = new JSONArray(orderRecipeDataMapper.get(i).getOrderRecipe().getOrderRecipeNotesDetail());
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // markers and notes are merged into the extras list
                                    try {
                                        if (orderRecipeDataMapper.get(i).getOrderRecipe().getOrderRecipeExtraDetails() != null && !orderRecipeDataMapper.get(i).getOrderRecipe().getOrderRecipeExtraDetails().trim().isEmpty()) {
                                            orderRecipeExtraDetailsArray = new JSONArray(orderRecipeDataMapper.get(i).getOrderRecipe().getOrderRecipeExtraDetails());
                                        } else {
                                            // An empty array is made when there are no extras, so
                                            // markers and notes still have an array to go into.
                                            orderRecipeExtraDetailsArray = new JSONArray();
                                        }
                                        if (orderRecipeDataMapper.get(i).getOrderRecipe().getOrderRecipeMarkerDetail() != null && !orderRecipeDataMapper.get(i).getOrderRecipe().getOrderRecipeMarkerDetail().trim().isEmpty()) {
                                            // A marker string that fails to parse is skipped on
                                            // its own, leaving the extras and notes in place.
                                            try {
                                                JSONArray myMarkers = new JSONArray(orderRecipeDataMapper.get(i).getOrderRecipe().getOrderRecipeMarkerDetail());
                                                for (int k = 0; k < myMarkers.length(); k++) {
                                                    orderRecipeExtraDetailsArray.put(myMarkers.get(k));
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        if (orderRecipeDataMapper.get(i).getOrderRecipe().getOrderRecipeNotesDetail() != null && !orderRecipeDataMapper.get(i).getOrderRecipe().getOrderRecipeNotesDetail().trim().isEmpty()) {
                                            // Notes that fail to parse are skipped on their own,
                                            // as for markers.
                                            try {
                                                JSONArray myNotes = new JSONArray(orderRecipeDataMapper.get(i).getOrderRecipe().getOrderRecipeNotesDetail());
                                                for (int k = 0; k < myNotes.length(); k++) {
                                                    orderRecipeExtraDetailsArray.put(myNotes.get(k));
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                // Price is quantity × recipe total price, as for products.
                                OrderItemReceiptModel orderItemReceiptModel = new OrderItemReceiptModel("Recipe",
                                        orderRecipeDataMapper.get(i).getRecipe().getRecipeTitle(),
                                        orderRecipeDataMapper.get(i).getRecipe().getSection(),
                                        orderRecipeDataMapper.get(i).getOrderRecipe().getOrderRecipeQuantity(),
                                        orderRecipeDataMapper.get(i).getOrderRecipe().getOrderRecipeQuantity() *
                                                orderRecipeDataMapper.get(i).getOrderRecipe().getOrderRecipeTotalPrice(),
                                        orderRecipeExtraDetailsArray,
                                        orderRecipeMarkerDetailArray,
                                        orderRecipeNotesDetailArray,
                                        orderRecipeDataMapper.get(i).getRecipe().getPrinterCode(),
                                        orderRecipeDataMapper.get(i).getRecipe().getFrontPrint(),
                                        orderRecipeDataMapper.get(i).getRecipe().getKitchenPrint(),
                                        orderRecipeDataMapper.get(i).getRecipe().getFrontPrintCategory(),
                                        orderRecipeDataMapper.get(i).getRecipe().getKitchenPrintCategory(),
                                        orderRecipeDataMapper.get(i).getRecipe().getCategoryId(),
                                        orderRecipeDataMapper.get(i).getRecipe().getPrintDisplayOrder(),
                                        orderRecipeDataMapper.get(i).getRecipe().getCategoryDisplayOrder(),
                                        orderRecipeDataMapper.get(i).getRecipe().getRecipeOrder());

                                // A failure building a recipe line drops the whole order in the
                                // catch below, as for products.
                                orderItemReceiptModels.add(orderItemReceiptModel);
                            } catch (Exception e) {
                                if (syncAutoPrintTempOrderIds != null && !syncAutoPrintTempOrderIds.isEmpty() && syncAutoPrintTempOrderIds.contains(orderIdForPrintingData)) {
                                    syncAutoPrintTempOrderIds.remove(Integer.valueOf(orderIdForPrintingData));
                                }
                                Helper.appendLogText("SyncAutoPrintingOrders() - getOrderDetailForPrinting() - Exception \nSo Order#" + orderIdForPrintingData + " will not be printed now. \n" + Helper.getStackTrace(e));
                                e.printStackTrace();
                                Log.wtf("SyncAutoPrintingOrders -> getOrderDetailForPrinting -> Main catch (Exception e) -> ", e.getMessage());
                                return;
                            }
                        }
                        // A null fixed VAT percentage is treated as 0, as is an error reading it.
                        double fixedVatPercentage = 0;
                        try {
                            fixedVatPercentage = orderPaymentModel.getFixedVatPercentage() == null ? 0 : orderPaymentModel.getFixedVatPercentage();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // The place time has its 'T' replaced by a space before formatting.
                            // The model mixes per-order values with the latest settings flags; a
                            // failure building it takes the id out of the in-progress list and
                            // prints nothing.
                            orderReceiptModel = new OrderReceiptModel(orderItemReceiptModels, customerName, customerEmail, customerContact, paymentDeliveryType, new Helper().formatDateTime(orderPlaceTime.replace("T", " ")), paymentType, orderDeliverySchedule, orderDeliveryAddress, orderIdForPrintingData, totalPrice, giftTotalAmount, orderModel.getOrderStatus(), postageAndPackagingTotal, tipAmount, carrierBagCharges, vatAmount, serviceChargesTotal, discountAmountTotal, promoDiscountTotal, customerLoyaltyPoints, customerWalletBalance, itemTotal, subTotal, customerNotes, postcode, isAutoPrint, isPrintOrderStatus, isPrintCheckboxesWithItems, printTextIncrementValue, isOrderAsap, isPrintBusinessPhone, isPrintVatNum, brandVatNumber, isReceiptTopClipperSpace, isPrintOrderItemsTotal, isPrintOrderSubTotal, isPrintOrderTip, isPrintCarrierBagCharges, isCompleteOrderPrint, isGuest, previousOrderCount, isGeneralReceiptItemsPrintSizeSmall, isCustomerSectionPrintAtTop, showPaymentStatusKitchenReceipt, kitchenPrintTextIncrementValue, deliveryTableNums, voucherAmount, eposCardAmount, eposCashAmount, isBusinessCheckout, refundAmount, isPartialRefund, isFullRefund, bookingAmount, mobilePrintTextIncrementValue, mobileKitchenPrintTextIncrementValue, guestCount, false, accountNumber, restaurantName, giftAmountBillLabel, cupAmount, fixedVatAmount, false, fixedVatPercentage, isPaidByCardOnCounter, orderDiscountPercentage, usedPromoName, false, false, false, false, false, true, false, false, false, false, false, false, false, customerAddressDescription, onlineCardAmount, onlineCashAmount);
                            Helper.appendLogText("SyncAutoPrintingOrders() - getOrderDetailForPrinting() - order# " + orderIdForPrintingData + " - onSuccess() - Status 200 \n***All Data/Models ready to be sent to printer***");
                            try {
                                Helper.appendLogText("SyncAutoPrintingOrders() - getOrderDetailForPrinting() - order# " + orderIdForPrintingData + " - onSuccess() - Status 200 \nNow starting to comparing dates for future order print checks");

                                // The current day and delivery day are computed again here for the
                                // future-order check, with the same format and default-zone change
                                // as in the list checks.
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.UK);
                                TimeZone uk = TimeZone.getTimeZone("Europe/London");
                                TimeZone.setDefault(uk);
                                Date currentTime = Calendar.getInstance().getTime();

                                currentTime.setHours(0);
                                currentTime.setMinutes(0);
                                currentTime.setSeconds(0);
                                // A delivery time that fails to parse goes to the inner catch and
                                // the order is dropped from the in-progress list.
                                Date bDate = sdf.parse(orderModel.getDeliveryTime());
                                bDate.setHours(0);
                                bDate.setMinutes(0);
                                bDate.setSeconds(0);

                                Helper.appendLogText("SyncAutoPrintingOrders() - getOrderDetailForPrinting() - order# " + orderIdForPrintingData + " - onSuccess() - Status 200 \nORDER ALREADY PRINTED ON SERVER -> " + orderModel.getOrderPrinted());
                                // An order the server already reports as printed is not printed
                                // again.
                                if (!orderModel.getOrderPrinted()) {
                                    // With future printing off, only orders due today or earlier
                                    // print, and a later-day order leaves the in-progress list;
                                    // with it on, every unprinted order prints whatever its date.
                                    if (!isFutureOrderPrint) {
                                        Helper.appendLogText("SyncAutoPrintingOrders() - getOrderDetailForPrinting() - order# " + orderIdForPrintingData + " - onSuccess() - Status 200 \nFuture order printing is DISABLED.");
                                        // After zeroing, a same-day delivery is equal to or before
                                        // now, so today's orders always pass.
                                        if (bDate.equals(currentTime) || bDate.before(currentTime)) {
                                            Helper.appendLogText("SyncAutoPrintingOrders() - getOrderDetailForPrinting() - order# " + orderIdForPrintingData + " - onSuccess() - Status 200 \nInitiating printReceipt() method now.");
                                            printReceipt(orderReceiptModel);
                                        } else {
                                            if (syncAutoPrintTempOrderIds != null && !syncAutoPrintTempOrderIds.isEmpty() && syncAutoPrintTempOrderIds.contains(orderIdForPrintingData)) {
                                                syncAutoPrintTempOrderIds.remove(Integer.valueOf(orderIdForPrintingData));
                                            }
                                            Helper.appendLogText("SyncAutoPrintingOrders() - getOrderDetailForPrinting() - order# " + orderIdForPrintingData + " - onSuccess() - Status 200 \nAs Future order printing is found DISABLED.So Order# " + orderIdForPrintingData + " will not be printed now, As it is a future order.");
                                        }
                                    } else {
                                        Helper.appendLogText("SyncAutoPrintingOrders() - getOrderDetailForPrinting() - order# " + orderIdForPrintingData + " - onSuccess() - Status 200 \nFuture order printing is ENABLED.");
                                        Helper.appendLogText("SyncAutoPrintingOrders() - getOrderDetailForPrinting() - order# " + orderIdForPrintingData + " - onSuccess() - Status 200 \nInitiating printReceipt() method now.");
                                        // With future printing on there is no date check at all.
                                        printReceipt(orderReceiptModel);
                                    }
                                }
                            } catch (Exception e) {
                                if (syncAutoPrintTempOrderIds != null && !syncAutoPrintTempOrderIds.isEmpty() && syncAutoPrintTempOrderIds.contains(orderIdForPrintingData)) {
                                    syncAutoPrintTempOrderIds.remove(Integer.valueOf(orderIdForPrintingData));
                                }
                                Helper.appendLogText("SyncAutoPrintingOrders() - getOrderDetailForPrinting() - Exception \nSo Order#" + orderIdForPrintingData + " will not be printed now. \n" + Helper.getStackTrace(e));
                                e.printStackTrace();
                                Log.wtf("SyncAutoPrintingOrders -> getOrderDetailForPrinting -> Inner date comparison catch (Exception e) -> ", e.getMessage());
                            }
                        } catch (Exception e) {
                            if (syncAutoPrintTempOrderIds != null && !syncAutoPrintTempOrderIds.isEmpty() && syncAutoPrintTempOrderIds.contains(orderIdForPrintingData)) {
                                syncAutoPrintTempOrderIds.remove(Integer.valueOf(orderIdForPrintingData));
                            }
                            Helper.appendLogText("SyncAutoPrintingOrders() - getOrderDetailForPrinting() - Exception \nSo Order#" + orderIdForPrintingData + " will not be printed now. \n" + Helper.getStackTrace(e));
                            e.printStackTrace();
                            Log.wtf("SyncAutoPrintingOrders -> getOrderDetailForPrinting -> Main catch (Exception e) -> ", e.getMessage());
                        }
                    } else if (infoObj.getInt("Status") == 404) {
                        if (syncAutoPrintTempOrderIds != null && !syncAutoPrintTempOrderIds.isEmpty() && syncAutoPrintTempOrderIds.contains(orderIdForPrintingData)) {
                            syncAutoPrintTempOrderIds.remove(Integer.valueOf(orderIdForPrintingData));
                        }
                        Helper.appendLogText("SyncAutoPrintingOrders() - getOrderDetailForPrinting() - onSuccess() - Status 404. \nSo Order# " + orderIdForPrintingData + " will not be printed now.");
                        Log.wtf("SyncAutoPrintingOrders -> getOrderDetailForPrinting -> ", "API status is 404");
                    } else {
                        if (syncAutoPrintTempOrderIds != null && !syncAutoPrintTempOrderIds.isEmpty() && syncAutoPrintTempOrderIds.contains(orderIdForPrintingData)) {
                            syncAutoPrintTempOrderIds.remove(Integer.valueOf(orderIdForPrintingData));
                        }
                        Helper.appendLogText("SyncAutoPrintingOrders() - getOrderDetailForPrinting() - onSuccess() - API status is NOT 200. \nSo Order# " + orderIdForPrintingData + " will not be printed now.");
                        Log.wtf("SyncAutoPrintingOrders -> getOrderDetailForPrinting -> ", "API status is NOT 200");
                    }
                } catch (Exception e) {
                    if (syncAutoPrintTempOrderIds != null && !syncAutoPrintTempOrderIds.isEmpty() && syncAutoPrintTempOrderIds.contains(orderIdForPrintingData)) {
                        syncAutoPrintTempOrderIds.remove(Integer.valueOf(orderIdForPrintingData));
                    }
                    Helper.appendLogText("SyncAutoPrintingOrders() - getOrderDetailForPrinting() - Exception \nSo Order#" + orderIdForPrintingData + " will not be printed now. \n" + Helper.getStackTrace(e));
                    e.printStackTrace();
                    Log.wtf("SyncAutoPrintingOrders -> getOrderDetailForPrinting -> Main catch (Exception e) -> ", e.getMessage());
                }
            }

            @Override
            public void onError(VolleyError error) {
                // A network error drops the order from the in-progress list, so a later tick can
                // try it again.
                if (syncAutoPrintTempOrderIds != null && !syncAutoPrintTempOrderIds.isEmpty() && syncAutoPrintTempOrderIds.contains(orderIdForPrintingData)) {
                    syncAutoPrintTempOrderIds.remove(Integer.valueOf(orderIdForPrintingData));
                }
                Helper.appendLogText("SyncAutoPrintingOrders() - Order# " + orderIdForPrintingData + " - getOrderDetailForPrinting() - onError(VolleyError error) - Network Error.");
                Log.wtf("SyncAutoPrintingOrders -> getOrderDetailForPrinting ->onError(VolleyError error) -> ", error.getMessage());
            }
        });
    }

    /**
     * Sends the general receipt to printer 1 and, on printer 2 or on printer 1 when there is no
     * printer 2, the kitchen receipt or extra general copies. With 2 general and 1 kitchen copy:
     * both printers, kitchen on → printer 1 prints 2 general, printer 2 prints 1 kitchen; kitchen
     * off → printer 2 prints 1 general instead; only printer 1, kitchen on → 2 general and 1
     * kitchen there; only printer 2 → 2 general and 1 kitchen there.
     */
    private void printReceipt(OrderReceiptModel orderReceiptModel) {
        Helper.appendLogText("SyncAutoPrintingOrders() - printReceipt() called - For order# " + orderReceiptModel.getOrderId());
        Log.wtf("SyncAutoPrintingOrders orderReceiptModel -> orderDeliverySchedule -> ", orderReceiptModel.getOrderDeliverySchedule());
        Log.wtf("SyncAutoPrintingOrders orderReceiptModel -> orderDeliveryAddress -> ", orderReceiptModel.getOrderDeliveryAddress());
        MyEpsonManager myEpsonManager = MyEpsonManager.getInstance();
        // Registers this object so the Epson manager's post-print call reaches onEpsonPostPrint.
        myEpsonManager.setIEpsonCallbackListener(this);

        // Both printer rows being present sets isBothPrinterAttached, which goes on the model and
        // into the command builders; a lookup error leaves it false.
        boolean isBothPrinterAttached = false;
        try {
            PrinterSettingModel firstPrinter = printSettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId());
            PrinterSettingModel secondPrinter = print2SettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId());
            if (firstPrinter != null && secondPrinter != null) {
                isBothPrinterAttached = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        orderReceiptModel.setBothPrinterAttached(isBothPrinterAttached);

        // Printer 1 prints only general receipts, numberOfCopies times. When it is not configured
        // the id leaves the in-progress list, though the second part below may still print on
        // printer 2 and adds the id back.
        PrinterSettingModel printerSettingModel = printSettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId());
        Helper.appendLogText("SyncAutoPrintingOrders() - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nFetching printer 1 settings from local DB");
        if (printerSettingModel != null) {
            Helper.appendLogText("SyncAutoPrintingOrders() - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nprinter 1 settings found local DB");
            try {
                com.pritano.business.services.Printer.PrinterSettings settings = printerSettingModel.getPrinterSettings();
                StarIoExt.Emulation emulation = ModelCapability.getEmulation(settings.getModelIndex());
                int paperSize = settings.getPaperSize();

                // Tells the receipt layout which printer it is drawn for.
                orderReceiptModel.setCurrentAttachedPrinterNum(1);

                Log.wtf("SyncAutoPrintingOrders Order Printing method -> localizeReceipts -> place time log -> ", orderReceiptModel.getOrderPlaceTime());

                ILocalizeReceipts localizeReceipts = ILocalizeReceipts.createLocalizeReceipts(0, paperSize, context.getApplicationContext(), orderReceiptModel);
                Bitmap printerBitmap = localizeReceipts.create3inchRasterReceiptImage();
                // A null image means nothing is sent to printer 1; the second part below still
                // runs.
                if (printerBitmap != null) {

                    Helper.appendLogText("SyncAutoPrintingOrders() - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter 1 - general receipt Bitmap for print created.");
                    byte[] commands = PrinterFunctions.createRasterReceiptData(emulation, localizeReceipts, context.getResources(), isPrinterBuzzer, numberOfBuzzerBeepInSecondsValue, false, isBothPrinterAttached, 1);
                    Helper.appendLogText("SyncAutoPrintingOrders() - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter 1 - \"byte[] commands\" for general receipt now ready to send in printer.");
                    Helper.appendLogText("SyncAutoPrintingOrders() - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter 1 - Number of general print copies in settings found as : " + numberOfCopies + "\nSo sending the same \"byte[] commands\" to the printer " + numberOfCopies + " times, to print " + numberOfCopies + " general receipts");

                    // Printers stored as "epson" get one command model per copy queued on
                    // MyEpsonManager, which reports back through onEpsonPostPrint; others get the
                    // raw command bytes through Communication, with a myCallBack per copy that
                    // records the result.
                    if (printerSettingModel.getPREF_KEY_PRINTER_SETTINGS_JSON().equals("epson")) {
                        Bitmap bitmapEpson = localizeReceipts.create3inchRasterReceiptImage();
                        Helper.appendLogText("SyncAutoPrintingOrders - printReceipt() Printer 1 - EPSON printer Bitmap Created");
                        for (int i = 0; i < numberOfCopies; i++) {
                            // The 1 here is the printer number, matching the value other paths
                            // pass to myCallBack.
                            EpsonPrintCommandModel epsonPrintCommandModel = new EpsonPrintCommandModel(settings, bitmapEpson, orderReceiptModel, null, context.getApplicationContext(), "SyncAutoPrintingOrders", true, 1, 0, false, isBothPrinterAttached);
                            myEpsonManager.addCommandObject(epsonPrintCommandModel);
                        }
                    } else {
                        for (int i = 0; i < numberOfCopies; i++) {
                            Helper.appendLogText("SyncAutoPrintingOrders() - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter 1 - Command sent - Printing general receipt copy number : " + i);
                            Communication.sendCommands(this, commands, settings.getPortName(), settings.getPortSettings(), 10000, 30000, context.getApplicationContext(), myCallBack(orderReceiptModel, 1), true);
                        }
                    }
                } else {
                    Helper.appendLogText("SyncAutoPrintingOrders - printReceipt() Printer 1 - printer Bitmap is NULL");
                }


            } catch (Exception e) {
                // A printer 1 failure takes the id out of the in-progress list; the second part
                // still runs afterwards.
                if (syncAutoPrintTempOrderIds != null && !syncAutoPrintTempOrderIds.isEmpty() && syncAutoPrintTempOrderIds.contains(orderReceiptModel.getOrderId())) {
                    syncAutoPrintTempOrderIds.remove(Integer.valueOf(orderReceiptModel.getOrderId()));
                }
                Helper.appendLogText("SyncAutoPrintingOrders() - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter 1 - Exception - Order Not Printed \n" + Helper.getStackTrace(e));
                e.printStackTrace();
                Log.wtf("SyncAutoPrintingOrders Order -> printReceipt method catch clause -> ", "error while printing ");
            }
        } else {
            // No printer 1 configured: the id leaves the in-progress list here and may be added
            // back below.
            if (syncAutoPrintTempOrderIds != null && !syncAutoPrintTempOrderIds.isEmpty() && syncAutoPrintTempOrderIds.contains(orderReceiptModel.getOrderId())) {
                syncAutoPrintTempOrderIds.remove(Integer.valueOf(orderReceiptModel.getOrderId()));
            }
        }

        // The second part uses printer 2 when it is configured, else printer 1, and printerNum
        // names the one chosen; settings stays null when neither exists.
        PrinterSettingModel printerSettingModel2 = print2SettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId());
        String printerNum = "1";
        com.pritano.business.services.Printer.PrinterSettings settings = null;
        Helper.appendLogText("SyncAutoPrintingOrders() - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nFetching printer 2 settings from local DB");
        if (printerSettingModel2 != null) {
            settings = printerSettingModel2.getPrinterSettings();
            printerNum = "2";
            Helper.appendLogText("SyncAutoPrintingOrders() - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nprinter 2 settings found local DB");
        } else if (printerSettingModel != null) {
            settings = printerSettingModel.getPrinterSettings();
            printerNum = "1";
            Helper.appendLogText("SyncAutoPrintingOrders() - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nprinter 2 settings NOT found local DB. \nNow all remaining process will be done on printer 1. \nFetching the printer 1 settings again.");
        }

        // The id is put back in the in-progress list, because the printer 1 part may have taken it
        // out.
        if (syncAutoPrintTempOrderIds != null && !syncAutoPrintTempOrderIds.contains(orderReceiptModel.getOrderId())) {
            syncAutoPrintTempOrderIds.add(orderReceiptModel.getOrderId());
        }

        // Without any configured printer this whole part is skipped.
        if (settings != null) {

            try {
                StarIoExt.Emulation emulation = ModelCapability.getEmulation(settings.getModelIndex());
                int paperSize = settings.getPaperSize();

                // printerNum is always "1" or "2", so the parse cannot fail.
                orderReceiptModel.setCurrentAttachedPrinterNum(Integer.parseInt(printerNum));
                ILocalizeReceipts localizeReceipts = ILocalizeReceipts.createLocalizeReceipts(0, paperSize, context.getApplicationContext(), orderReceiptModel);
                Helper.appendLogText("SyncAutoPrintingOrders() - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter " + printerNum + " - general receipt Bitmap for print created.");
                // Both the general and the kitchen layouts are built for the chosen printer, even
                // when only one of them is sent.
                ILocalizeKitchenReceipts localizeKitchenReceipts = ILocalizeKitchenReceipts.localizeKitchenReceipts(0, paperSize, context.getApplicationContext(), orderReceiptModel);
                Helper.appendLogText("SyncAutoPrintingOrders() - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter " + printerNum + " - Kitchen receipt Bitmap for print created.");

                byte[] commands = PrinterFunctions.createRasterReceiptData(emulation, localizeReceipts, context.getResources(), isPrinterBuzzer, numberOfBuzzerBeepInSecondsValue, false, isBothPrinterAttached, Integer.parseInt(printerNum));
                // Kitchen command bytes are built even when kitchen receipts are off, and are sent
                // only by the kitchen step below.
                byte[] commands2 = PrinterFunctions.createRasterReceiptData(emulation, localizeKitchenReceipts, context.getResources(), isPrinterBuzzer, numberOfBuzzerBeepInSecondsValue, isBothPrinterAttached, Integer.parseInt(printerNum));

                Helper.appendLogText("SyncAutoPrintingOrders() - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter " + printerNum + "- \"byte[] commands\" for general receipt now ready to send in printer.");
                Helper.appendLogText("SyncAutoPrintingOrders() - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter " + printerNum + "- \"byte[] commands2\" for kitchen receipt now ready to send in printer.");
                Helper.appendLogText("SyncAutoPrintingOrders() - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter " + printerNum + " - Number of general print copies in settings found as : " + numberOfCopies + "\nSo sending the same \"byte[] commands\" to the printer " + numberOfCopies + " times, to print " + numberOfCopies + " general receipts");

                Bitmap printerBitmap = localizeReceipts.create3inchRasterReceiptImage();
                if (printerBitmap != null) {
                    // Printer 2 on its own takes the full numberOfCopies of the general receipt,
                    // since printer 1 printed nothing.
                    if (printerSettingModel2 != null && printerSettingModel == null) {
                        if (printerSettingModel2.getPREF_KEY_PRINTER_SETTINGS_JSON().equals("epson")) {
                            Bitmap bitmapEpson = localizeReceipts.create3inchRasterReceiptImage();
                            Helper.appendLogText("SyncAutoPrintingOrders - printReceipt() Printer " + printerNum + " - EPSON printer Bitmap Created");
                            for (int i = 0; i < numberOfCopies; i++) {
                                EpsonPrintCommandModel epsonPrintCommandModel = new EpsonPrintCommandModel(settings, bitmapEpson, orderReceiptModel, null, context.getApplicationContext(), "SyncAutoPrintingOrders", true, 2, 0, false, isBothPrinterAttached);
                                myEpsonManager.addCommandObject(epsonPrintCommandModel);
                            }
                        } else {
                            for (int i = 0; i < numberOfCopies; i++) {
                                Helper.appendLogText("SyncAutoPrintingOrders() - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter " + printerNum + " - Command sent - Printing general receipt copy number : " + i);
                                Communication.sendCommands(this, commands, settings.getPortName(), settings.getPortSettings(), 10000, 30000, context.getApplicationContext(), myCallBack(orderReceiptModel, 2), true);
                            }
                        }
                    } else if (printerSettingModel2 != null && printerSettingModel != null) {
                        if (!isPrintKitchenReceipt) {
                            Helper.appendLogText("SyncAutoPrintingOrders() - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter 1 and 2 both are found attached but kitchen copy is of, so general receipt will be printer on both printers " + numberOfKitchenCopies + " on second printer");

                            if (printerSettingModel2.getPREF_KEY_PRINTER_SETTINGS_JSON().equals("epson")) {
                                String printerTxt = "2";
                                Bitmap bitmapEpson = localizeReceipts.create3inchRasterReceiptImage();
                                Helper.appendLogText("SyncAutoPrintingOrders - printReceipt() Printer " + printerTxt + " - EPSON printer Bitmap Created");
                                for (int i = 0; i < numberOfKitchenCopies; i++) {
                                    EpsonPrintCommandModel epsonPrintCommandModel = new EpsonPrintCommandModel(settings, bitmapEpson, orderReceiptModel, null, context.getApplicationContext(), "SyncAutoPrintingOrders", true, 2, 0, false, isBothPrinterAttached);
                                    myEpsonManager.addCommandObject(epsonPrintCommandModel);
                                }
                            } else {
                                for (int i = 0; i < numberOfKitchenCopies; i++) {
                                    Helper.appendLogText("SyncAutoPrintingOrders() - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter " + printerNum + " - Command sent - Printing general receipt copy number : " + i);
                                    Communication.sendCommands(this, commands, settings.getPortName(), settings.getPortSettings(), 10000, 30000, context.getApplicationContext(), myCallBack(orderReceiptModel, 2), true);
                                }
                            }
                        }
                    }
                } else {
                    Helper.appendLogText("SyncAutoPrintingOrders - printReceipt() Printer " + printerNum + " - printer Bitmap is NULL");
                }

                // Kitchen receipts go to printer 2 when configured, else printer 1,
                // numberOfKitchenCopies times, and only when kitchen receipts are enabled in
                // settings.
                Bitmap printerKitchenBitmap = localizeKitchenReceipts.create3inchRasterReceiptImage();
                if (printerKitchenBitmap != null) {
                    if (isPrintKitchenReceipt) {
                        Helper.appendLogText("SyncAutoPrintingOrders() - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter " + printerNum + " - Single kitchen receipt to be printedSo sending the \"byte[] commands2\" to the printer, to print single kitchen receipt");
                        // printerModel is non-null here, because settings was non-null and came
                        // from one of the two models.
                        PrinterSettingModel printerModel = (printerSettingModel2 != null ? printerSettingModel2 : printerSettingModel);
                        if (printerModel.getPREF_KEY_PRINTER_SETTINGS_JSON().equals("epson")) {
                            Bitmap bitmapEpson = localizeKitchenReceipts.create3inchRasterReceiptImage();
                            Helper.appendLogText("SyncAutoPrintingOrders - printReceipt() Printer " + printerNum + " - EPSON printer Bitmap Created");
                            for (int i = 0; i < numberOfKitchenCopies; i++) {
                                // Printer number 2 when printer 2 exists, else 1, the same value
                                // passed to myCallBack below.
                                EpsonPrintCommandModel epsonPrintCommandModel = new EpsonPrintCommandModel(settings, bitmapEpson, orderReceiptModel, null, context.getApplicationContext(), "SyncAutoPrintingOrders", true, (printerSettingModel2 != null ? 2 : 1), 0, false, isBothPrinterAttached);
                                myEpsonManager.addCommandObject(epsonPrintCommandModel);
                            }
                        } else {
                            for (int i = 0; i < numberOfKitchenCopies; i++) {
                                // Sends the kitchen bytes, commands2, not the general ones.
                                Communication.sendCommands(this, commands2, settings.getPortName(), settings.getPortSettings(), 10000, 30000, context.getApplicationContext(), myCallBack(orderReceiptModel, (printerSettingModel2 != null ? 2 : 1)), true);
                            }
                        }
                    }
                } else {
                    Helper.appendLogText("SyncAutoPrintingOrders - printReceipt() Printer " + printerNum + " - Kitchen printer Bitmap is NULL");
                }

            } catch (Exception e) {
                // Any error in this part takes the id out of the in-progress list, even if printer
                // 1 already printed.
                if (syncAutoPrintTempOrderIds != null && !syncAutoPrintTempOrderIds.isEmpty() && syncAutoPrintTempOrderIds.contains(orderReceiptModel.getOrderId())) {
                    syncAutoPrintTempOrderIds.remove(Integer.valueOf(orderReceiptModel.getOrderId()));
                }
                Helper.appendLogText("SyncAutoPrintingOrders() - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter " + printerNum + " - Exception - Order will not be printed. \n" + Helper.getStackTrace(e));
                e.printStackTrace();
                Log.wtf("SyncAutoPrintingOrders Order -> printReceipt method catch clause -> ", "error while printing ");
            }
        } else {
            if (syncAutoPrintTempOrderIds != null && !syncAutoPrintTempOrderIds.isEmpty() && syncAutoPrintTempOrderIds.contains(orderReceiptModel.getOrderId())) {
                syncAutoPrintTempOrderIds.remove(Integer.valueOf(orderReceiptModel.getOrderId()));
            }
        }

        // With neither printer configured nothing is printed and the order leaves the in-progress
        // list.
        if (printerSettingModel2 == null && printerSettingModel == null) {
            if (syncAutoPrintTempOrderIds != null && !syncAutoPrintTempOrderIds.isEmpty() && syncAutoPrintTempOrderIds.contains(orderReceiptModel.getOrderId())) {
                syncAutoPrintTempOrderIds.remove(Integer.valueOf(orderReceiptModel.getOrderId()));
            }
            Helper.appendLogText("SyncAutoPrintingOrders() - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter 1 and 2 both settings not found - Both printers are not configured ATM \nOrder will not be printed.");
        }

    }

    /**
     * Builds the per-send callback for Communication; printNum, 1 or 2, names the printer in the
     * failure alert and log.
     */
    private Communication.SendCallback myCallBack(OrderReceiptModel orderReceiptModel, int printNum) {
        return new Communication.SendCallback() {
            @Override
            public void onStatus(Communication.CommunicationResult communicationResult) {
                Helper.appendLogText("SyncAutoPrintingOrders() - myCallBack() - onStatus(communicationResult)) called - For order# " + orderReceiptModel.getOrderId());
                Log.wtf("SyncAutoPrintingOrders Order -> Communication.SendCallback -> communicationResult -> ", communicationResult.getResult().toString());
                Helper.appendLogText("SyncAutoPrintingOrders() - myCallBack() - onStatus() - For order# " + orderReceiptModel.getOrderId() + "\ncommunicationResult -> " + communicationResult.getResult().toString());
                // Only the exact message "Success!" counts as printed; any other result takes the
                // failure branch.
                if (Communication.getCommunicationResultMessage(communicationResult).equals("Success!")) {
                    Helper.appendLogText("SyncAutoPrintingOrders() - myCallBack() - onStatus() - For order# " + orderReceiptModel.getOrderId() + "\n\n===================================================================================\n******\"ORDER# " + orderReceiptModel.getOrderId() + " \" PRINTED SUCCESSFULLY******\n===================================================================================");
                    // On success the id is added to the local printed table if absent; only when
                    // that insert works is the server told the order was printed, the cached list
                    // reloaded and the refresh broadcast sent.
                    boolean isAddedAlready = printOrderLocalDB.checkExistingOrderId(orderReceiptModel.getOrderId());
                    Helper.appendLogText("SyncAutoPrintingOrders() - myCallBack() - onStatus() - For order# " + orderReceiptModel.getOrderId() + "\nChecking if ORDER ID " + orderReceiptModel.getOrderId() + " already exists in local DB of printed orders");
                    if (!isAddedAlready) {
                        Helper.appendLogText("SyncAutoPrintingOrders() - myCallBack() - onStatus() - For order# " + orderReceiptModel.getOrderId() + "\nORDER ID " + orderReceiptModel.getOrderId() + " is NOT already added in local DB of printed orders");
                        boolean _Id;
                        _Id = printOrderLocalDB.addOrderID(orderReceiptModel.getOrderId());
                        Helper.appendLogText("SyncAutoPrintingOrders() - myCallBack() - onStatus() - For order# " + orderReceiptModel.getOrderId() + "\nADDING ORDER ID " + orderReceiptModel.getOrderId() + " in local DB of printed orders");
                        if (_Id) {
                            new Helper().updateOrderPrintStatus(context.getApplicationContext(), session.getBrandId(), orderReceiptModel.getOrderId(), true);
                            Helper.appendLogText("SyncAutoPrintingOrders() - myCallBack() - onStatus() - For order# " + orderReceiptModel.getOrderId() + "\nORDER ID " + orderReceiptModel.getOrderId() + " is successfully ADDED in local DB of printed orders");
                            printOrderLocalDBModelList = printOrderLocalDB.getAllOrderIDs();
                            sendRefreshBroadcast();
                        } else {
                            Helper.appendLogText("SyncAutoPrintingOrders() - myCallBack() - onStatus() - For order# " + orderReceiptModel.getOrderId() + "\nORDER ID " + orderReceiptModel.getOrderId() + " was UNABLE to be ADDED in local DB of printed orders");
                        }
                    } else {
                        Helper.appendLogText("SyncAutoPrintingOrders() - myCallBack() - onStatus() - For order# " + orderReceiptModel.getOrderId() + "\nORDER ID " + orderReceiptModel.getOrderId() + " already exists in local DB of printed orders");
                    }
                } else {

                    // On failure an id already in the printed table is removed and the server told
                    // the order is not printed. Each copy and each printer has its own callback,
                    // so whichever result arrives last decides whether the order counts as
                    // printed.
                    boolean isAddedAlready = printOrderLocalDB.checkExistingOrderId(orderReceiptModel.getOrderId());
                    Helper.appendLogText("SyncAutoPrintingOrders() - myCallBack() - onStatus() - For order# " + orderReceiptModel.getOrderId() + "\nORDER ID " + orderReceiptModel.getOrderId() + " was unable to be printed on printer : " + printNum + "\nSo if this order id is already in local DB of printed orders - it will be removed \nChecking if ORDER ID " + orderReceiptModel.getOrderId() + " already exists in local DB of printed orders");
                    if (isAddedAlready) {
                        Helper.appendLogText("SyncAutoPrintingOrders() - myCallBack() - onStatus() - For order# " + orderReceiptModel.getOrderId() + "\nORDER ID " + orderReceiptModel.getOrderId() + " already exists in local DB of printed orders");
                        boolean isDeleted = printOrderLocalDB.removeOrderID(orderReceiptModel.getOrderId());
                        Helper.appendLogText("SyncAutoPrintingOrders() - myCallBack() - onStatus() - For order# " + orderReceiptModel.getOrderId() + "\nREMOVING ORDER ID " + orderReceiptModel.getOrderId() + " from local DB of printed orders");
                        if (isDeleted) {
                            new Helper().updateOrderPrintStatus(context.getApplicationContext(), session.getBrandId(), orderReceiptModel.getOrderId(), false);
                            Helper.appendLogText("SyncAutoPrintingOrders() - myCallBack() - onStatus() - For order# " + orderReceiptModel.getOrderId() + "\nORDER ID " + orderReceiptModel.getOrderId() + " is successfully REMOVED from local DB of printed orders");
                            printOrderLocalDBModelList = printOrderLocalDB.getAllOrderIDs();
                            sendRefreshBroadcast();
                            Log.wtf("SyncAutoPrintingOrders Order -> Communication.SendCallback -> communicationResult ->", " isDeleted -> " + isDeleted);
                        } else {
                            Helper.appendLogText("SyncAutoPrintingOrders() - myCallBack() - onStatus() - For order# " + orderReceiptModel.getOrderId() + "\nORDER ID " + orderReceiptModel.getOrderId() + " was UNABLE to be REMOVED from local DB of printed orders");
                        }
                    } else {
                        Helper.appendLogText("SyncAutoPrintingOrders() - myCallBack() - onStatus() - For order# " + orderReceiptModel.getOrderId() + "\nORDER ID " + orderReceiptModel.getOrderId() + " NOT exists in local DB of printed orders");
                    }
                    // The printer alert is shown on every failure, whether or not the id had been
                    // recorded.
                    Helper.showPrinterAlertNotification(orderReceiptModel, printNum, context);
                    // A formatting error leaves the time out of the failure log line.
                    String currentTimeText = "";
                    try {
                        Date currentTime = Calendar.getInstance().getTime();
                        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aaa, d MMM yyyy", Locale.UK);
                        currentTimeText = sdf.format(currentTime);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Helper.appendLogText("SyncAutoPrintingOrders() - myCallBack() - onStatus() - For order# " + orderReceiptModel.getOrderId() + "\n\"Order# " + orderReceiptModel.getOrderId() + " was unable to print on printer " + printNum + (currentTimeText.isEmpty() ? "" : "at " + currentTimeText) + "");
                }
                // Whatever the result, this send is over, so the id leaves the in-progress list.
                if (syncAutoPrintTempOrderIds != null && !syncAutoPrintTempOrderIds.isEmpty() && syncAutoPrintTempOrderIds.contains(orderReceiptModel.getOrderId())) {
                    syncAutoPrintTempOrderIds.remove(Integer.valueOf(orderReceiptModel.getOrderId()));
                }
            }
        };
    }

    /**
     * Broadcasts the order auto-refresh action with the extra Refresh_Activity set to "order" to
     * any receiver registered for it; a failure is only logged.
     */
    private void sendRefreshBroadcast() {
        try {
            Intent myIntent = new Intent("CUSTOM_ACTION_ORDER_AUTO_REFRESH");

            //Put extras values to the intent if required
            myIntent.putExtra("Refresh_Activity",
                    "order");
            // Sent through the application context, so it does not depend on any activity still
            // being alive.
            context.getApplicationContext().sendBroadcast(myIntent);
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("SyncAutoPrintingOrders -> sendRefreshBroadcast() -> ", "Sending broadcast to orders activity -> catch (Exception e) ----> " + e.getMessage());

        }
    }

    /**
     * Called by MyEpsonManager after it prints; it only reloads the cached printed ids from the
     * local table.
     */
    @Override
    public void onEpsonPostPrint() {
        try {
            printOrderLocalDBModelList = printOrderLocalDB.getAllOrderIDs();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // endregion

}
