package com.pritano.business.view.order;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pritano.business.R;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderTablesAdapter;
import com.pritano.business.adaptors.order.OrderAdapter;
import com.pritano.business.adaptors.order.TableOrdersAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.SettingModels.Settings;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.services.Notification.MyFirebaseMessagingService;
import com.pritano.business.view.MainDrawerActivity;
import java.util.HashMap;
import org.json.JSONObject;

/**
 * Orders screen activity. Its public static flags are read as shared print and order settings, so
 * every successful settings load overwrites them for all readers at once.
 */
public class Order extends MainDrawerActivity implements View.OnClickListener, OrderAdapter.IMethodPrinterListener, TableOrdersAdapter.OrdersTablesListener, CreateOrderTablesAdapter.TablesListener {
    /**
     * These static defaults hold only until getOrderSettings() gets a Status 200 response; after
     * that the server values replace them.
     */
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
    public static boolean isRejectPaidOrders = false;
    public static boolean isPrintBusinessPhone = true;
    public static boolean isPrintVatNum = false;
    public static boolean isReceiptTopClipperSpace = false;
    public static boolean isPrintOrderItemsTotal = true;
    public static boolean isPrintOrderSubTotal = true;
    public static boolean isPrintOrderTip = true;
    public static boolean isPrintCarrierBagCharges = true;

    public static int printTextIncrementValue = 0;
    public static int kitchenPrintTextIncrementValue = 0;
    public static int mobilePrintTextIncrementValue = 0;
    /**
     * This field has no initializer, so it starts at Java's default of 0, the same as the other
     * text increments.
     */
    public static int mobileKitchenPrintTextIncrementValue;
    public static boolean isPrinterBuzzer = false;
    /**
     * This stays at 3 until a loaded setting replaces it.
     */
    public static int numberOfBuzzerBeepInSecondsValue = 3;
    public static String brandVatNumber = "";
    public static boolean isCashCardSplit = false;
    public static boolean isGeneralReceiptItemsPrintSizeSmall = false;
    public static boolean isCustomerSectionPrintAtTop = false;

    /**
     * Both counts are 0 until settings load, because static ints default to 0.
     */
    public static int numberOfCopies, numberOfKitchenCopies;
    public static boolean isAutoPrint;
    public static boolean isPrinterAutoDiscovery = false;
    public static boolean showPaymentStatusKitchenReceipt = false;

    /**
     * The value "order" keeps the user's screen orientation and the orders layout. Any other value
     * forces landscape and marks the dine-in section as full screen.
     */
    public static String TAG_DINE_IN = "order";

    private int eposLastPosition;
    private int dineInLastPosition;
    private int lastPosition;

    private Settings settings;
    private TextView requestedBtn, acceptedBtn, completedBtn, rejectedBtn;
    private String eposOrders_status = "Accepted";

    private boolean isOrdersActive;
    private boolean isHomeDeliveryOrdersActive;
    private boolean isClickAndCollectOrderActive;
    private boolean isConfirmOrdersByDefault;
    private boolean isCombinedOrderList;
    private boolean isAutoRefreshList;

    private int minimumDeliveryTime;
    private int minimumCollectionTime;
    private int maxOrdersOnDeliverySlot;
    private int maxOrdersOnCollectionSlot;
    private int minimumDeliveryOrderAmount;
    private int minimumCollectionOrderAmount;
    private int autoRefreshTime;
    private double deliveryServiceCharges, collectionServiceCharges;

    private String orderSpeed = "normal";

    private LinearLayout busyModeButton;
    private ImageView busyModeOfflineImage;
    private ImageView busyModeOnlineImage;
    private TextView busyModeTextView;
    private LinearLayout dineInOrdersListOrGridButton;
    private LinearLayout dineInOrdersRefreshButton;
    private LinearLayout dineOrdersMainLayout;
    private LinearLayout eposOrdersMainLayout;
    private LinearLayout onlineOrdersMainLayout;
    private LinearLayout showDineInSectionBtn;
    private ImageView listOrGridImageView;
    private Helper helper;
    private HashMap<String, String> merchantSession;
    private NetworkManager networkManager;
    private ProgressDialog progressDialog;
    private SessionManager session;
    private TableOrdersAdapter dineInOrderAdapter = null;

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
            networkManager.jsonObjectRequest(null, url, 0, new NetworkCallback() {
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

}
