/*
 * Handles push messages from Firebase Cloud Messaging for the logged-in brand, turning them into
 * system notifications, alert beeps, broadcast intents that ask open screens to refresh, and
 * automatic receipt printing. An order message runs through onMessageReceived, then the
 * getOrderSettings request, then the getOrderDetailForPrinting request, then printReceipt, whose
 * myCallBack callbacks record the result in the local printed-orders database. The shared static
 * list firebaseTempOrderIds marks orders whose print is in progress; the chain's skip and failure
 * paths and each send callback remove the id again. Booking messages follow a shorter chain:
 * getBookingSettings, then getBookingDetail, then printBookingReceipt.
 */
package com.pritano.business.services.Notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.pritano.business.DatabaseHandler.PrintOrderLocalDB;
import com.pritano.business.DatabaseHandler.PrintSettingLocalDB;
import com.pritano.business.DatabaseHandler.PrintSettingTwoLocDb;
import com.pritano.business.R;
import com.pritano.business.adaptors.order.OrderAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Beep;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.EpsonPrintCommandModel;
import com.pritano.business.model.GetBookingModels.BookingInfoModel;
import com.pritano.business.model.OrderItemReceiptModel;
import com.pritano.business.model.OrderModels.Order;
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
import com.pritano.business.model.TableModels.ReservedTableModel;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.services.Printer.Communication;
import com.pritano.business.services.Printer.ModelCapability;
import com.pritano.business.services.Printer.MyEpsonManager;
import com.pritano.business.services.Printer.PrinterSettings;
import com.pritano.business.services.Printer.functions.PrinterFunctions;
import com.pritano.business.services.Printer.localizereceipts.ILocalizeBookingReceipt;
import com.pritano.business.services.Printer.localizereceipts.ILocalizeKitchenReceipts;
import com.pritano.business.services.Printer.localizereceipts.ILocalizeReceipts;
import com.pritano.business.view.Landing;
import com.pritano.business.view.order.SyncAutoPrintingOrders;
import com.starmicronics.starioextension.StarIoExt;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Most instance fields are scratch state for the order currently being turned into a receipt, and
 * each call to getOrderDetailForPrinting overwrites them. The public static flags and counts hold
 * the last order settings fetched by getOrderSettings. Session, network and database handles are
 * fetched again at the top of every onMessageReceived call, so the private methods below rely on
 * that method having run first on this instance.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Simple class name, passed as the tag SessionManager receives along with the application
     * context.
     */
    final String className  = getClass().getSimpleName();

    private RecyclerView orderRecyclerView;

    private OrderAdapter orderAdapter = null;

    private ProgressBar orderProgressBar;

    // order unique id variables
    public static List<Integer> firebaseTempOrderIds = new CopyOnWriteArrayList<>();
    /**
     * Refreshed from printOrderLocalDB in myCallBack after each successful insert of a printed
     * order id.
     */
    private List<Integer> printOrderLocalDBModelList;
    // order status variables
    private String status = "";
    private boolean isPartialRefund;
    private boolean isFullRefund;

    //Orders Main Buttons Initializations
    private TextView requestedBtn;
    private TextView acceptedBtn;
    private TextView rejectedBtn;
    private TextView inPreparationBtn;
    private TextView readyBtn;
    private TextView completedBtn;

    /**
     * Receipt and printer options shared as static state. getOrderSettings overwrites each of them
     * from the server's order settings, and getOrderDetailForPrinting and printReceipt read them.
     * The starting values here hold until a settings fetch overwrites them.
     */
    public static boolean isFutureOrderPrint = false;
    public static boolean isCompleteOrderPrint = false;
    public static boolean isPrintOrderStatus = true;
    public static boolean isPrintCheckboxesWithItems = true;
    public static boolean isPrintKitchenReceipt = false;
    public static boolean isRejectPaidOrders = false;
    public static boolean isOrderAsap = false;
    public static boolean isPrintBusinessPhone = true;
    public static boolean isPrintVatNum = false;
    public static boolean isReceiptTopClipperSpace = false;
    public static boolean isPrintOrderItemsTotal = true;
    public static boolean isPrintOrderTip = true;
    public static boolean isPrintCarrierBagCharges = true;
    public static boolean isPrintOrderSubTotal = true;
    public static boolean isPrinterBuzzer = false;
    public static boolean isGeneralReceiptItemsPrintSizeSmall = false;
    public static boolean isCustomerSectionPrintAtTop = false;
    public static boolean isPrinterAutoDiscovery = false;
    public static boolean showPaymentStatusKitchenReceipt = false;
    /**
     * Loop bounds in printReceipt. numberOfCopies is how many general receipts go to the main
     * printer; numberOfKitchenCopies is how many kitchen receipts, or second-printer general
     * receipts, go out in stage two. A value of zero or less makes those loops send nothing.
     */
    public static int numberOfCopies;
    public static int numberOfKitchenCopies;
    /**
     * Text size adjustments and the buzzer repeat time. They are passed to the receipt model and
     * to PrinterFunctions.createRasterReceiptData, start at zero, and take the server value once
     * getOrderSettings succeeds.
     */
    public static int printTextIncrementValue = 0;
    public static int numberOfBuzzerBeepInSecondsValue = 0;
    public static int kitchenPrintTextIncrementValue = 0;
    public static int mobilePrintTextIncrementValue = 0;
    public static int mobileKitchenPrintTextIncrementValue = 0;
    /**
     * Auto-print switch from the server. Together with isConfirmOrdersByDefault, or the session's
     * auto-print-requested flag, it decides whether getOrderSettings goes on to fetch the order
     * detail for printing.
     */
    public static boolean isAutoPrint;
    /**
     * VAT number printed on receipts when isPrintVatNum is set; copied from the order settings.
     */
    public static String brandVatNumber = "";

    /**
     * Per-order values filled in by getOrderDetailForPrinting and copied into the
     * OrderReceiptModel. They are instance fields, so each keeps the previous order's value on
     * this instance until the next fetch writes it.
     */
    private String orderPlaceTime;
    private String customerNotes;
    /**
     * Money amounts taken from the order's payment record. itemTotal and subTotal are derived from
     * them in getOrderDetailForPrinting; the others are copied as they come.
     */
    private double voucherAmount=0;
    private double totalPrice = 0;
    private double giftTotalAmount=0;
    private double postageAndPackagingTotal = 0;
    private double tipAmount = 0;
    private double carrierBagCharges = 0;
    private double vatAmount = 0;
    private double serviceChargesTotal = 0;
    private double cupAmount = 0;
    private double discountAmountTotal = 0;
    private double promoDiscountTotal = 0;
    private double customerLoyaltyPoints = 0;
    private double customerWalletBalance = 0;
    private double itemTotal = 0;
    private double subTotal = 0;
    private double refundAmount=0;
    private double bookingAmount=0;

    private String usedPromoName = "";
    private String customerEmail = null;
    private String customerContact = null;
    private String customerName = null;
    private String customerAddress = null;

    /**
     * Settings object deserialised by getOrderSettings. getBookingSettings uses its own local copy
     * instead of this field.
     */
    private Settings settings;

    /**
     * Order and booking switches copied from the server settings. Of these,
     * isConfirmOrdersByDefault is the one that gates a decision in this class, the auto-print
     * check in getOrderSettings; the others are recorded and logged.
     */
    private boolean isOrdersActive;
    private boolean isBookingsActive;
    private boolean isHomeDeliveryOrdersActive;
    private boolean isClickAndCollectOrderActive;
    private boolean isConfirmOrdersByDefault;

    /**
     * Order slot limits and minimums copied from the server settings and written to the log. The
     * printing path does not read them.
     */
    private int minimumDeliveryTime;
    private int minimumCollectionTime;
    private int maxOrdersOnDeliverySlot;
    private int maxOrdersOnCollectionSlot;
    private int minimumDeliveryOrderAmount;
    private int minimumCollectionOrderAmount;


    private ImageView searchBtn;
    private ImageView settingsBtn;
    private ImageView filter;
    private LinearLayout labelLayout;
    private TextView labelTextView;

    /**
     * Schedule and address for the receipt, chosen by delivery type in getOrderDetailForPrinting.
     * The address is reset to null for each order before the type switch.
     */
    private String orderDeliverySchedule;
    private String orderDeliveryAddress;

    private ProgressDialog progressDialog;

    /**
     * Delivery postcode in upper case, or an empty string when the server sends none, a blank
     * value or the text null.
     */
    private String postcode;

    private int number = 0;
    private int number2 = 0;

    private int lastPosition ;

    private LinearLayout busyModeButton;
    private ImageView busyModeOnlineImage;
    private ImageView busyModeOfflineImage;
    private TextView busyModeTextView;

    private TextView printerDeviceName;

    private TextView requestedOrderCount;
    private TextView acceptedOrderCount;
    private TextView rejectedOrderCount;
    private TextView preparationOrderCount;
    private TextView readyOrderCount;
    private TextView completedOrderCount;


    /**
     * Count of the customer's orders taken from the payment info, or 0 when the order has no
     * customer record; the receipt model receives it.
     */
    private int previousOrderCount=0;

    private boolean isGuest = false;

    /**
     * Delivery and payment type strings copied verbatim from the order's payment record for the
     * receipt.
     */
    private String paymentDeliveryType;
    private String paymentType;

    /**
     * Session wrapper recreated on each message. It supplies login state, brand id, notification
     * switches and beep time.
     */
    private SessionManager session;
    /**
     * User info map read from the session. This class reads its BrandId and BrandName keys, for
     * the settings URL and for the notification text.
     */
    private HashMap<String, String> merchantSession;


    /**
     * Network singleton used for all settings, order and booking requests. Relative URLs are
     * passed to it.
     */
    private NetworkManager networkManager;
    /**
     * Printer 1 settings store, read by brand id. A null result means no printer 1 is configured
     * for the brand.
     */
    private PrintSettingLocalDB printSettingLocalDB;
    /**
     * Printer 2 settings store, read the same way. A null result means there is no second printer.
     */
    private PrintSettingTwoLocDb print2SettingLocalDB;
    /**
     * Local record of printed order ids. An id present here suppresses the notification, sound and
     * auto-print when a message for that order arrives again, and syncprintid messages add or
     * remove ids here.
     */
    private PrintOrderLocalDB printOrderLocalDB;

    private final String STAR_TEXT = "star";
    /**
     * Stored printer type that sends receipts through the MyEpsonManager command queue instead of
     * Communication.sendCommands. Any other stored value takes the sendCommands path.
     */
    private final String EPSON_TEXT = "epson";

    /**
     * Notification channel id and name. On Android 8.0 and later, showNotification creates the
     * channel before each notify.
     */
    private static final String CHANNEL_ID = "PritanoBusinessFCMChannelID";
    private static final String CHANNEL_NAME = "PritanoBusinessFCMChannelName";
    /**
     * Next notification id. showNotification posts with the current value and then increments it,
     * so the first message uses 2 and the next 3, and earlier notifications stay on screen instead
     * of being replaced.
     */
    private static int NOTIFICATION_ID = 2;

    private LinearLayout filteredView;
    private ImageButton filteredCrossBtn;
    private TextView filteredDate;
    private Spinner dropdown;

    /**
     * Order speed copied from settings and logged. The default normal holds until the first
     * successful fetch.
     */
    private String orderSpeed = "normal";
    /**
     * Booking print switches filled by getBookingSettings. A booking is auto-printed only when all
     * three are true.
     */
    private boolean isPrintReservation = false;
    private boolean isBookedByDefault;
    private boolean isAutoPrintReservation = false;

    /**
     * Entry point for every push message. After the login and brand checks it reads
     * RefreshActivity and dispatches on its trimmed, lower-cased value. Order and booking messages
     * notify, beep, broadcast a refresh and start auto-printing; table, eposorder,
     * onlineorderstatus, autodeleteorders and refreshbookings only broadcast; syncprintid adds or
     * removes an id in the printed-orders database. Any other value, or a missing one, does
     * nothing after the checks. Each step sits in its own try block, so a failure in one, such as
     * a missing OrderId, does not stop the steps after it.
     */
    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // Handles are rebuilt on every message because the private methods below read these fields
        // rather than taking them as arguments.
        session = new SessionManager(getApplicationContext(),className);
        merchantSession = session.getUserInfo();

        networkManager = NetworkManager.getInstance(getApplicationContext());
        printSettingLocalDB = PrintSettingLocalDB.getInstance(getApplicationContext());
        print2SettingLocalDB = PrintSettingTwoLocDb.getInstance(getApplicationContext());
        printOrderLocalDB = PrintOrderLocalDB.getInstance(getApplicationContext());

        Log.wtf("MyFirebaseMessagingService", "onMessageReceived -> Message Received -> "+session.isLoggedIn());

        // Messages for a logged-out device are dropped before any parsing, notification or
        // printing.
        if(!session.isLoggedIn())
            return;

        // The brand filter applies only when the payload carries data. A payload without a BrandId
        // key passes through whatever the session brand is.
        if (remoteMessage.getData().size() > 0) {

            Log.wtf("MyFirebaseMessagingService", "onMessageReceived -> Data -> "+remoteMessage.getData());

            // ignore messages meant for another brand
            if(remoteMessage.getData().get("BrandId")!= null){
                // Example: payload BrandId "12" while the session brand is 15 returns here; "15"
                // continues to the dispatch below.
                int brandId = Integer.parseInt(remoteMessage.getData().get("BrandId"));
                if(brandId!=session.getBrandId())
                    return;
            }
        }

        // get info about the refresh of the screen
        String refreshActivity = remoteMessage.getData().get("RefreshActivity");
        Log.wtf("MyFirebaseMessagingService", "onMessageReceived -> remoteMessage.getData().get(\"RefreshActivity\") -> "+refreshActivity);

        // Both ids stay null when their keys are absent. The order and booking steps parse them
        // with Integer.parseInt inside try blocks, so a null or non-numeric id makes that step
        // throw and be skipped.
        String orderId = remoteMessage.getData().get("OrderId");
        String bookId = remoteMessage.getData().get("BookId");

        // The match is on the trimmed, lower-cased value, so " Order " is handled as an order
        // here. showNotification compares the raw value, so it would show that message with the
        // plain brand title.
        if(refreshActivity!=null && !refreshActivity.trim().isEmpty() && refreshActivity.trim().toLowerCase().equals("order")) {

            // ORDER FCM RECEIVED LOG
            try{
                // Writes a banner to the app log through Helper. A failure to write is caught, so
                // it cannot block the notification.
                Helper.appendLogText("MyFirebaseMessagingService - onMessageReceived() " +
                        "\n\n--------------------------------------------------------------"+
                        "\n----------------NEW ORDER NOTIFICATION RECEIVED---------------\n\n" +
                        "------------------- ORDER#"+orderId+" --------------------\n\n" +
                        "--------------------------------------------------------------");
            } catch (Exception ex){
                ex.printStackTrace();
            }


            // SHOW NOTIFICATION
            try{
                // A repeated message for an order already in the printed-orders database shows no
                // notification. The session's order-notification switch must also be on.
                if(!printOrderLocalDB.checkExistingOrderId(Integer.parseInt(orderId))) {
                    if(session.getOrderNotifications()){
                        showNotification(remoteMessage.getData());
                        // ORDER FCM SHOW NOTIFICATION LOG
                        Helper.appendLogText("MyFirebaseMessagingService - onMessageReceived() " +
                                "\n\n--------------------------------------------------------------"+
                                "\n---------USER CAN NOW SEE ORDER NOTIFICATION ON DEVICE--------"+
                                "\n--------------------------------------------------------------");
                    }
                }
            } catch (Exception ex){
                ex.printStackTrace();
            }

            // ORDER NOTIFICATION SOUND
            try{
                // Same already-printed and switch checks as the notification. The beep length is
                // the session's beep time in seconds converted to milliseconds, so 5 becomes 5000.
                if(!printOrderLocalDB.checkExistingOrderId(Integer.parseInt(orderId))) {
                    if(session.getOrderNotifications()){
                        Beep.ordersBeep(getApplicationContext(), session.getBeepTime()*1000);
                        Helper.appendLogText("MyFirebaseMessagingService - onMessageReceived() " +
                                "\n\n--------------------------------------------------------------"+
                                "\n----------USER CAN NOW HEAR ORDER NOTIFICATION SOUND----------"+
                                "\n--------------------------------------------------------------");
                    }
                }
            } catch (Exception ex){
                ex.printStackTrace();
            }


            // SEND BROADCAST TO "ORDER ACTIVITY" FOR AUTO REFRESH
            try{
                // The refresh broadcast goes out whether or not the order was already printed, so
                // an open order screen can reload for every order message that reaches here.
                Intent myIntent=new Intent("CUSTOM_ACTION_ORDER");
                myIntent.putExtra("Refresh_Activity", refreshActivity);
                myIntent.putExtra("Order_Id", orderId);
                sendBroadcast(myIntent);
            } catch (Exception e){
                e.printStackTrace();
            }

            // Auto-print starts only when the order is not in the other sync path's id list, is
            // not yet recorded as printed, and order notifications are on. If
            // syncAutoPrintTempOrderIds is null, the whole step is skipped.
            try{
                if (SyncAutoPrintingOrders.syncAutoPrintTempOrderIds != null) {
                    if(!SyncAutoPrintingOrders.syncAutoPrintTempOrderIds.contains(Integer.parseInt(orderId))) {
                        if(!printOrderLocalDB.checkExistingOrderId(Integer.parseInt(orderId))) {

                            // Adding the id marks the print as in progress in the shared list. The
                            // contains check keeps one entry per order when messages repeat. The
                            // print chain removes the id on its skip and failure paths and in each
                            // send callback.
                            if(firebaseTempOrderIds!=null && !firebaseTempOrderIds.contains(Integer.parseInt(orderId))){
                                firebaseTempOrderIds.add(Integer.parseInt(orderId));
                            }

                            if(session.getOrderNotifications()){
                                // Starts the chain of settings fetch, order detail fetch and
                                // printReceipt. The log line after it runs once getOrderSettings
                                // returns, which can be before the settings response arrives.
                                getOrderSettings(refreshActivity, Integer.parseInt(orderId));
                                // ORDER AUTO PRINT START LOG
                                Helper.appendLogText("MyFirebaseMessagingService - onMessageReceived() " +
                                        "\n\n--------------------------------------------------------------"+
                                        "\n-------------INITIATING THE ORDER AUTO PRINT NOW--------------\n\n" +
                                        "------------------- ORDER#"+orderId+" --------------------\n\n" +
                                        "--------------------------------------------------------------");
                            }
                        }
                    }
                }
            } catch (Exception e){
                e.printStackTrace();
            }

        } else if (refreshActivity != null && !refreshActivity.trim().isEmpty() && refreshActivity.trim().toLowerCase().equals("booking")) {

            // BOOKING FCM RECEIVED LOG
            try{
                // The booking branch mirrors the order branch but has no already-printed check and
                // no in-progress list. The session's booking-notification switch gates the
                // notification, the sound and the auto-print.
                Helper.appendLogText("MyFirebaseMessagingService - onMessageReceived() " +
                        "\n\n--------------------------------------------------------------"+
                        "\n---------------NEW BOOKING NOTIFICATION RECEIVED--------------\n\n" +
                        "------------------- BOOKING#"+bookId+" -------------------\n\n" +
                        "--------------------------------------------------------------");
            } catch (Exception ex){
                ex.printStackTrace();
            }


            // SHOW NOTIFICATION
            try{
                // Notification text comes from the payload's Title and Body; see showNotification.
                if(session.getBookingNotifications()){
                    showNotification(remoteMessage.getData());
                    // BOOKING FCM SHOW NOTIFICATION LOG
                    Helper.appendLogText("MyFirebaseMessagingService - onMessageReceived() " +
                            "\n\n--------------------------------------------------------------"+
                            "\n--------USER CAN NOW SEE BOOKING NOTIFICATION ON DEVICE-------"+
                            "\n--------------------------------------------------------------");
                }
            } catch (Exception ex){
                ex.printStackTrace();
            }


            // BOOKING NOTIFICATION SOUND
            try{
                if(session.getBookingNotifications()){
                    // Beep length uses the same seconds-to-milliseconds conversion as orders, with
                    // the reservation sound.
                    Beep.reservationsBeep(getApplicationContext(), session.getBeepTime()*1000);
                    // BOOKING FCM SOUND NOTIFICATION LOG
                    Helper.appendLogText("MyFirebaseMessagingService - onMessageReceived() " +
                            "\n\n--------------------------------------------------------------"+
                            "\n---------USER CAN NOW HEAR BOOKING NOTIFICATION SOUND---------"+
                            "\n--------------------------------------------------------------");
                }
            } catch (Exception ex){
                ex.printStackTrace();
            }

            // SEND BROADCAST TO "BOOKING ACTIVITY" FOR AUTO REFRESH
            try{
                // Unlike the order broadcast, this one carries no id.
                Intent myIntent=new Intent("CUSTOM_ACTION_BOOKING");
                myIntent.putExtra("Refresh_Activity", refreshActivity);
                sendBroadcast(myIntent);
            } catch (Exception e){
                e.printStackTrace();
            }

            // BOOKING AUTO PRINT START
            try{
                if(session.getBookingNotifications()){
                    // A null or non-numeric BookId throws in parseInt, and the catch skips
                    // printing. An id of 0 reaches getBookingSettings, which filters it out.
                    getBookingSettings(Integer.parseInt(bookId));
                    // BOOKING AUTO PRINT START LOG
                    Helper.appendLogText("MyFirebaseMessagingService - onMessageReceived() " +
                            "\n\n--------------------------------------------------------------"+
                            "\n-------------INITIATING THE ORDER AUTO PRINT NOW--------------\n\n" +
                            "------------------- BOOKING#"+bookId+" --------------------\n\n" +
                            "--------------------------------------------------------------");
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        } else if (refreshActivity != null && !refreshActivity.trim().isEmpty() && refreshActivity.trim().toLowerCase().equals("table")) {
            // Table messages only notify an open screen. The Refresh_Activity extra is the literal
            // table rather than the payload value.
            try{
                Intent myIntent=new Intent("CUSTOM_ACTION_TABLE_ORDER");
                myIntent.putExtra("Refresh_Activity", "table");
                sendBroadcast(myIntent);
                Log.wtf("MyFirebaseMessagingService", "Table order notification broadcast -> ");
            } catch (Exception e){
                e.printStackTrace();
            }
        } else if (refreshActivity != null && !refreshActivity.trim().isEmpty() && refreshActivity.trim().toLowerCase().equals("eposorder")) {
            // EPOS order messages likewise only broadcast, with the literal extra eposorder.
            try{
                Intent myIntent=new Intent("CUSTOM_ACTION_EPOS_REFRESH_ORDER");
                myIntent.putExtra("Refresh_Activity", "eposorder");
                sendBroadcast(myIntent);
                Log.wtf("MyFirebaseMessagingService", "EPOS order notification broadcast -> ");
            } catch (Exception e){
                e.printStackTrace();
            }
        } else if (refreshActivity != null && !refreshActivity.trim().isEmpty() && refreshActivity.trim().toLowerCase().equals("onlineorderstatus")) {
            // Status changes reuse the order refresh action with the id but skip notification,
            // sound and printing.
            try{
                Intent myIntent=new Intent("CUSTOM_ACTION_ORDER");
                myIntent.putExtra("Refresh_Activity", refreshActivity);
                myIntent.putExtra("Order_Id", orderId);
                sendBroadcast(myIntent);
                Log.wtf("MyFirebaseMessagingService", "onlineorderstatus broadcast -> ");
            } catch (Exception e){
                e.printStackTrace();
            }
        } else if (refreshActivity != null && !refreshActivity.trim().isEmpty() && refreshActivity.trim().toLowerCase().equals("autodeleteorders")) {
            // Nothing is deleted in this class; it only forwards the action and the order id in a
            // broadcast.
            try{
                Intent myIntent=new Intent("CUSTOM_ACTION_AUTO_DELETE_ORDER");
                myIntent.putExtra("Refresh_Activity", refreshActivity);
                myIntent.putExtra("Order_Id", orderId);
                sendBroadcast(myIntent);
                Log.wtf("MyFirebaseMessagingService", "autodeleteorders broadcast -> ");
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        else if (refreshActivity != null && !refreshActivity.trim().isEmpty() && refreshActivity.trim().toLowerCase().equals("refreshbookings")) {
            // Booking list refresh broadcast, with no id.
            try{
                Intent myIntent=new Intent("CUSTOM_ACTION_REFRESH_BOOKING");
                myIntent.putExtra("Refresh_Activity", refreshActivity);
                sendBroadcast(myIntent);
            } catch (Exception e){
                e.printStackTrace();
            }
        } else if (refreshActivity != null && !refreshActivity.trim().isEmpty() && refreshActivity.trim().toLowerCase().equals("syncprintid")) {
            // Applies a print-state change carried in the message. The OrderId must be present,
            // non-blank and non-zero, and Reverse must be present and non-blank; otherwise nothing
            // happens.
            try{
                Log.wtf("MyFirebaseMessagingService", " -> refreshActivity.trim().toLowerCase().equals(\"syncprintid\") -> ");
                if(orderId!=null && !orderId.trim().replace(" ", "").isEmpty()){
                    Log.wtf("MyFirebaseMessagingService", " -> orderId != null && !orderId.trim().replace(\" \", \"\").isEmpty() -> ");
                    // An id of 0 is ignored. A non-numeric id throws and is caught by the outer
                    // catch.
                    if(Integer.parseInt(orderId)!=0){
                        Log.wtf("MyFirebaseMessagingService", " -> Integer.parseInt(orderId) != 0 -> ");
                        if(remoteMessage.getData().get("Reverse")!=null && !remoteMessage.getData().get("Reverse").trim().replace(" ", "").isEmpty()){
                            Log.wtf("MyFirebaseMessagingService", " -> remoteMessage.getData().get(\"Reverse\") != null -> ");
                            // Boolean.parseBoolean returns true only for the text true in any
                            // letter case, so a Reverse of "yes" or "1" takes the add branch
                            // below.
                            if(Boolean.parseBoolean(remoteMessage.getData().get("Reverse"))) {
                                Log.wtf("MyFirebaseMessagingService", " -> Boolean.parseBoolean(remoteMessage.getData().get(\"Reverse\") -> true");
                                // Reverse true removes the order from the printed-orders database.
                                // The broadcast goes out only if the order was present and the
                                // delete reports success.
                                if (printOrderLocalDB.checkExistingOrderId(Integer.parseInt(orderId))) {
                                    Log.wtf("MyFirebaseMessagingService", " -> printOrderLocalDB.checkExistingOrderId(Integer.parseInt(orderId))");
                                    boolean isDeleted=printOrderLocalDB.removeOrderID(Integer.parseInt(orderId));
                                    Log.wtf("MyFirebaseMessagingService", " -> isDeleted -> "+isDeleted);
                                    if(isDeleted){
                                        try{
                                            Log.wtf("MyFirebaseMessagingService", "Table order notification CUSTOM_ACTION_ORDER_SYNC_PRINT_ID broadcast -> ");
                                            Intent myIntent=new Intent("CUSTOM_ACTION_ORDER_SYNC_PRINT_ID");
                                            myIntent.putExtra("Refresh_Activity", refreshActivity);
                                            myIntent.putExtra("Order_Id", orderId);
                                            sendBroadcast(myIntent);
                                        } catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            } else {
                                // Reverse false records the order as printed, which also stops
                                // later order messages for it from notifying, beeping or
                                // auto-printing. The broadcast follows only a successful insert of
                                // a new id.
                                Log.wtf("MyFirebaseMessagingService", " -> Boolean.parseBoolean(remoteMessage.getData().get(\"Reverse\") -> false");
                                if (!printOrderLocalDB.checkExistingOrderId(Integer.parseInt(orderId))){
                                    boolean isInserted=printOrderLocalDB.addOrderID(Integer.parseInt(orderId));
                                    Log.wtf("MyFirebaseMessagingService", " -> isInserted -> "+isInserted);
                                    if(isInserted){
                                        try{
                                            Log.wtf("MyFirebaseMessagingService", "Table order notification CUSTOM_ACTION_ORDER_SYNC_PRINT_ID broadcast -> ");
                                            Intent myIntent=new Intent("CUSTOM_ACTION_ORDER_SYNC_PRINT_ID");
                                            myIntent.putExtra("Refresh_Activity", refreshActivity);
                                            myIntent.putExtra("Order_Id", orderId);
                                            sendBroadcast(myIntent);
                                        } catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }



    /**
     * Called by Firebase when the device's registration token changes. The new token goes straight
     * to Helper.postFcmToken with the application context and this class's name.
     */
    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);

        Helper mHelper = new Helper();
        mHelper.postFcmToken(s, getApplicationContext(), "MyFirebaseMessagingService");

        Log.wtf("MyFirebaseMessagingService", "NEW_TOKEN received");
    }

    /**
     * Builds a heads-up notification from the payload's Title and Body, using two custom
     * RemoteViews layouts. The heading is the session's BrandName, with a received-order or
     * received-booking suffix when RefreshActivity is exactly order or booking. Every branch opens
     * Landing with FLAG_ACTIVITY_CLEAR_TOP when tapped. A missing Title or Body appears as the
     * text null, because the values are concatenated as they are.
     */
    private void showNotification(Map<String, String> data) {
        String customNoteId = "";
        try {
            // Raw RefreshActivity value, neither trimmed nor lower-cased, so only exactly order
            // and booking get their own heading suffix.
            customNoteId =data.get("RefreshActivity") ;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Collapsed and expanded layouts receive the same text; the expanded one also serves as
        // the heads-up view.
        RemoteViews collapsedView = new RemoteViews(getApplicationContext().getPackageName(),
                R.layout.notification_collapsed);
        RemoteViews expandedView = new RemoteViews(getApplicationContext().getPackageName(),
                R.layout.notification_expanded);

        Intent clickIntent;
        try {
            if (customNoteId!=null && !customNoteId.isEmpty()) {
                // Example: BrandName "Cafe" with RefreshActivity order gives the heading "Cafe -
                // Received an order." and a body of Title, a newline, then Body.
                if(customNoteId.equals("order")){
                    collapsedView.setTextViewText(R.id.text_view_collapsed_brandName, merchantSession.get("BrandName")+" - Received an order.");
                    collapsedView.setTextViewText(R.id.text_view_collapsed, data.get("Title")+"\n"+data.get("Body"));

                    expandedView.setTextViewText(R.id.text_view_expanded_brandName, merchantSession.get("BrandName")+" - Received an order.");
                    expandedView.setTextViewText(R.id.text_view_expanded, data.get("Title")+"\n"+data.get("Body"));

                    clickIntent = new Intent(this, Landing.class);
                    clickIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                } else if(customNoteId.equals("booking")){
                    collapsedView.setTextViewText(R.id.text_view_collapsed_brandName, merchantSession.get("BrandName")+" - Received a booking.");
                    collapsedView.setTextViewText(R.id.text_view_collapsed, data.get("Title")+"\n"+data.get("Body"));

                    expandedView.setTextViewText(R.id.text_view_expanded_brandName, merchantSession.get("BrandName")+" - Received a booking.");
                    expandedView.setTextViewText(R.id.text_view_expanded, data.get("Title")+"\n"+data.get("Body"));

                    clickIntent = new Intent(this, Landing.class);
                    clickIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                } else {
                    collapsedView.setTextViewText(R.id.text_view_collapsed_brandName, merchantSession.get("BrandName"));
                    collapsedView.setTextViewText(R.id.text_view_collapsed, data.get("Title")+"\n"+data.get("Body"));

                    expandedView.setTextViewText(R.id.text_view_expanded_brandName, merchantSession.get("BrandName"));
                    expandedView.setTextViewText(R.id.text_view_expanded, data.get("Title")+"\n"+data.get("Body"));

                    clickIntent = new Intent(this, Landing.class);
                    clickIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
            } else {
                collapsedView.setTextViewText(R.id.text_view_collapsed_brandName, merchantSession.get("BrandName"));
                collapsedView.setTextViewText(R.id.text_view_collapsed, data.get("Title")+"\n"+data.get("Body"));

                expandedView.setTextViewText(R.id.text_view_expanded_brandName, merchantSession.get("BrandName"));
                expandedView.setTextViewText(R.id.text_view_expanded, data.get("Title")+"\n"+data.get("Body"));

                clickIntent = new Intent(this, Landing.class);
                clickIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }

        } catch (Exception e) {
            // If any branch above throws, the views fall back to the plain brand heading so that a
            // notification is still posted.
            e.printStackTrace();

            collapsedView.setTextViewText(R.id.text_view_collapsed_brandName, merchantSession.get("BrandName"));
            collapsedView.setTextViewText(R.id.text_view_collapsed, data.get("Title")+"\n"+data.get("Body"));

            expandedView.setTextViewText(R.id.text_view_expanded_brandName, merchantSession.get("BrandName"));
            expandedView.setTextViewText(R.id.text_view_expanded, data.get("Title")+"\n"+data.get("Body"));

            clickIntent = new Intent(this, Landing.class);
            clickIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        // Every notification uses request code 0 and the same target intent, so they all resolve
        // to one immutable PendingIntent. Android 12 and later require a mutability flag such as
        // FLAG_IMMUTABLE on every PendingIntent.
        PendingIntent clickPendingIntent = PendingIntent.getActivity(this, 0, clickIntent, PendingIntent.FLAG_IMMUTABLE);


        // Custom content views replace the standard text. PRIORITY_MAX with default sound and
        // vibration makes it heads-up on versions before channels, and auto-cancel removes it once
        // tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.pritano_business_icon))
                .setCustomContentView(collapsedView)
                .setCustomBigContentView(expandedView)
                .setCustomHeadsUpContentView(expandedView)
                .setVibrate(new long[20])
                .setAutoCancel(true)// clear notification after click
                .setStyle(new NotificationCompat.BigTextStyle())
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentIntent(clickPendingIntent);


        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist from Android 8.0. Creating a channel whose id already exists keeps that
        // channel's user settings, so repeating the call for every notification leaves them
        // unchanged. On these versions the channel's importance, vibration and lights take the
        // place of the builder's priority and defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setShowBadge(true);
            notificationChannel.enableVibration(true);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            // Pattern: no delay, vibrate 1000 ms, pause 500 ms, vibrate 1000 ms.
            notificationChannel.setVibrationPattern(new long[]{
                    0, 1000, 500, 1000
            });
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // Post-increment gives each notification its own id.
        notificationManager.notify(NOTIFICATION_ID++, builder.build());
    }

    // ORDER PRINTING RELATED CODE
    private void getOrderSettings(String refreshActivity, int currentOrderId){

        // Fetches the brand's order and reservation settings, copies them into the static flags,
        // then decides whether to print currentOrderId. The caller added the id to
        // firebaseTempOrderIds; every outcome except moving on to getOrderDetailForPrinting
        // removes it here.
        String url = "/api/BrandSetting/getOrderandReservation/"+merchantSession.get("BrandId");
        // CUSTOM ORDER PRINTING LOGS
        Helper.appendLogText("MyFirebaseMessagingService - onMessageReceived() - getOrderSettings() " +
                "- API Called. \nURL -> "+url);
        // GET with no request body; the JSON text arrives as a String in onSuccess.
        networkManager.jsonObjectRequest(null, url, Request.Method.GET,  new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                // CUSTOM ORDER PRINTING LOGS
                Helper.appendLogText("MyFirebaseMessagingService - onMessageReceived() - getOrderSettings() - onSuccess()");
                Log.wtf("MyFirebaseMessagingService ---> ", "Result of the API ----> " + result);
                try{
                    // The response is an envelope whose Info object carries the application
                    // status. Only 200 counts as success here.
                    JSONObject obj = new JSONObject(result);
                    JSONObject infoObject = obj.getJSONObject("Info");

                    Log.wtf("MyFirebaseMessagingService ---> ", "info object status ----> " + infoObject.getInt("Status"));
                    if(infoObject.getInt("Status") == 200){
                        // CUSTOM ORDER PRINTING LOGS
                        Helper.appendLogText("MyFirebaseMessagingService - onMessageReceived() - getOrderSettings() - onSuccess() - Status 200");
                        Log.wtf("MyFirebaseMessagingService ---> ", "info object status ----> " + infoObject.getInt("Status"));
                        ObjectMapper objectMapper = new ObjectMapper();

                        // Jackson maps the whole envelope onto Settings. Any mapping failure jumps
                        // to the catch below, which drops the print and clears the in-progress id.
                        settings = objectMapper.readValue(obj.toString(), Settings.class);

                        isOrdersActive = settings.getOrderSettings().getActive();
                        Log.wtf("MyFirebaseMessagingService ---> ", "isOrdersActive ----> " + isOrdersActive);

                        isHomeDeliveryOrdersActive = settings.getOrderSettings().getHomeDeliveryActive();
                        Log.wtf("MyFirebaseMessagingService ---> ", "isHomeDeliveryOrdersActive ----> " + isHomeDeliveryOrdersActive);

                        isClickAndCollectOrderActive = settings.getOrderSettings().getClickCollectActive();
                        Log.wtf("MyFirebaseMessagingService ---> ", "isClickAndCollectOrderActive ----> " + isClickAndCollectOrderActive);

                        isConfirmOrdersByDefault = settings.getOrderSettings().getAcceptDefault();
                        Log.wtf("MyFirebaseMessagingService ---> ", "isConfirmOrdersByDefault ----> " + isConfirmOrdersByDefault);

                        minimumDeliveryTime = settings.getOrderSettings().getMinDeliveryTime();
                        Log.wtf("MyFirebaseMessagingService ---> ", "minimumDeliveryTime ----> " + minimumDeliveryTime);

                        minimumCollectionTime = settings.getOrderSettings().getMinCollectionTime();
                        Log.wtf("MyFirebaseMessagingService ---> ", "minimumCollectionTime ----> " + minimumCollectionTime);

                        maxOrdersOnDeliverySlot = settings.getOrderSettings().getMaxOrderPerDeliverySlot();
                        Log.wtf("MyFirebaseMessagingService ---> ", "maxOrdersOnDeliverySlot ----> " + maxOrdersOnDeliverySlot);

                        maxOrdersOnCollectionSlot = settings.getOrderSettings().getMaxOrderPerCollectionSlot();
                        Log.wtf("MyFirebaseMessagingService ---> ", "maxOrdersOnCollectionSlot ----> " + maxOrdersOnCollectionSlot);

                        minimumDeliveryOrderAmount = settings.getOrderSettings().getMinDeliveryOrderAmount();
                        Log.wtf("MyFirebaseMessagingService ---> ", "minimumDeliveryOrderAmount ----> " + minimumDeliveryOrderAmount);

                        minimumCollectionOrderAmount = settings.getOrderSettings().getMinCollectionOrderAmount();
                        Log.wtf("MyFirebaseMessagingService ---> ", "minimumCollectionOrderAmount ----> " + minimumCollectionOrderAmount);

                        // Copy counts used directly as loop bounds in printReceipt.
                        numberOfCopies = settings.getOrderSettings().getNoOfPrintCopies();
                        Log.wtf("MyFirebaseMessagingService ---> ", "numberOfCopies ----> " + numberOfCopies);

                        numberOfKitchenCopies = settings.getOrderSettings().getNumberOfKitchenPrintCopies();
                        Log.wtf("MyFirebaseMessagingService ---> ", "numberOfKitchenCopies ----> " + numberOfKitchenCopies);

                        orderSpeed = settings.getOrderSettings().getOrderSpeed();
                        Log.wtf("MyFirebaseMessagingService ---> ", "orderSpeed ----> " + orderSpeed);

                        // ORDER PRINTER RELATED VARIABLES
                        isAutoPrint = settings.getOrderSettings().getAutoPrint();
                        Log.wtf("MyFirebaseMessagingService ---> ", "isAutoPrint ----> " + isAutoPrint);

                        isFutureOrderPrint = settings.getOrderSettings().getPrintFutureOrders();
                        Log.wtf("MyFirebaseMessagingService ---> ", "isFutureOrderPrint ----> " + isFutureOrderPrint);

                        isCompleteOrderPrint = settings.getOrderSettings().getPrintRecieptWithCompleteButton();
                        Log.wtf("MyFirebaseMessagingService ---> ", "isCompleteOrderPrint ----> " + isCompleteOrderPrint);

                        // Receipt layout options, read later by getOrderDetailForPrinting when it
                        // builds the receipt model and by printReceipt for the buzzer.
                        isPrintOrderStatus = settings.getOrderSettings().isPrintOrderStatus();
                        Log.wtf("MyFirebaseMessagingService ---> ", "isPrintOrderStatus ----> " + isPrintOrderStatus);

                        isPrintCheckboxesWithItems = settings.getOrderSettings().isPrintCheckBox();
                        Log.wtf("MyFirebaseMessagingService ---> ", "isPrintCheckboxesWithItems ----> " + isPrintCheckboxesWithItems);

                        isPrintKitchenReceipt = settings.getOrderSettings().isKitchenReceipt();
                        Log.wtf("MyFirebaseMessagingService ---> ", "isPrintKitchenReceipt ----> " + isPrintKitchenReceipt);

                        printTextIncrementValue = settings.getOrderSettings().getPrintTextIncrement();
                        Log.wtf("MyFirebaseMessagingService ---> ", "printTextIncrementValue ----> " + printTextIncrementValue);

                        kitchenPrintTextIncrementValue = settings.getOrderSettings().getKitchenPrintTextIncrement();
                        Log.wtf("MyFirebaseMessagingService ---> ", "kitchenPrintTextIncrementValue ----> " + kitchenPrintTextIncrementValue);

                        isRejectPaidOrders = settings.getOrderSettings().isRejectPaidOrders();
                        Log.wtf("MyFirebaseMessagingService ---> ", "isRejectPaidOrders ----> " + isRejectPaidOrders);

                        isPrintBusinessPhone = settings.getOrderSettings().isPrintBusinessPhone();
                        Log.wtf("MyFirebaseMessagingService ---> ", "isPrintBusinessPhone ----> " + isPrintBusinessPhone);

                        isPrintVatNum = settings.getOrderSettings().isPrintBrandVatNumber();
                        Log.wtf("MyFirebaseMessagingService ---> ", "isPrintVatNum ----> " + isPrintVatNum);

                        brandVatNumber = settings.getOrderSettings().getBrandVatNumber();
                        Log.wtf("MyFirebaseMessagingService ---> ", "brandVatNumber ----> " + brandVatNumber);

                        isReceiptTopClipperSpace = settings.getOrderSettings().getReceiptTopClipperSpace();
                        Log.wtf("MyFirebaseMessagingService ---> ", "isReceiptTopClipperSpace ----> " + isReceiptTopClipperSpace);

                        isPrintOrderItemsTotal = settings.getOrderSettings().getOrderItemsTotalPrint();
                        Log.wtf("MyFirebaseMessagingService ---> ", "isPrintOrderItemsTotal ----> " + isPrintOrderItemsTotal);

                        isPrintOrderSubTotal = settings.getOrderSettings().getOrderSubTotalPrint();
                        Log.wtf("MyFirebaseMessagingService ---> ", "isPrintOrderSubTotal ----> " + isPrintOrderSubTotal);

                        isPrintOrderTip = settings.getOrderSettings().getPrintTipAmount();
                        Log.wtf("MyFirebaseMessagingService ---> ", "isPrintOrderTip ----> " + isPrintOrderTip);

                        isPrintCarrierBagCharges = settings.getOrderSettings().getPrintCarrierBagCharges();
                        Log.wtf("MyFirebaseMessagingService ---> ", "isPrintCarrierBagCharges ----> " + isPrintCarrierBagCharges);

                        isPrinterBuzzer = settings.getOrderSettings().getPrinterBuzzer();
                        Log.wtf("MyFirebaseMessagingService ---> ", "isPrinterBuzzer ----> " + isPrinterBuzzer);

                        numberOfBuzzerBeepInSecondsValue = settings.getOrderSettings().getPrinterBuzzerRepeatTime();
                        Log.wtf("MyFirebaseMessagingService ---> ", "numberOfBuzzerBeepInSecondsValue ----> " + numberOfBuzzerBeepInSecondsValue);

                        isGeneralReceiptItemsPrintSizeSmall = settings.getOrderSettings().getGeneralReceiptItemsPrintSizeSmall();
                        Log.wtf("MyFirebaseMessagingService ---> ", "isGeneralReceiptItemsPrintSizeSmall ----> " + isGeneralReceiptItemsPrintSizeSmall);

                        isCustomerSectionPrintAtTop = settings.getOrderSettings().getCustomerSectionPrintAtTop();
                        Log.wtf("MyFirebaseMessagingService ---> ", "isCustomerSectionPrintAtTop ----> " + isCustomerSectionPrintAtTop);

                        isPrinterAutoDiscovery = settings.getOrderSettings().getPrinterAutoDiscovery();
                        Log.wtf("MyFirebaseMessagingService ---> ", "printerAutoDiscovery ----> " + isPrinterAutoDiscovery);

                        showPaymentStatusKitchenReceipt = settings.getOrderSettings().isShowPaymentStatusKitchenReceipt();
                        Log.wtf("MyFirebaseMessagingService ---> ", "showPaymentStatusKitchenReceipt ----> " + showPaymentStatusKitchenReceipt);

                        mobilePrintTextIncrementValue = settings.getOrderSettings().getMobilePrintTextIncrement();
                        Log.wtf("MyFirebaseMessagingService ---> ", "mobilePrintTextIncrementValue ----> " + mobilePrintTextIncrementValue);

                        mobileKitchenPrintTextIncrementValue = settings.getOrderSettings().getMobileKitchenPrintTextIncrement();
                        Log.wtf("MyFirebaseMessagingService ---> ", "mobileKitchenPrintTextIncrementValue ----> " + mobileKitchenPrintTextIncrementValue);

                        // ORDER AUTO PRINT
                        if(isAutoPrint && (isConfirmOrdersByDefault || session.getAutoPrintRequestedOrders()) && currentOrderId!=0){

                            // ORDER PRINTING AUTO PRINT START LOGS
                            Helper.appendLogText("MyFirebaseMessagingService - onMessageReceived() - getOrderSettings() - onSuccess() " +
                                    "\nAuto Print Orders Found \"Enabled\" And Auto Accept Orders Found \"Enabled\" \n" +
                                    "Calling getOrderDetailForPrinting() to get the order detail for the print for Order# "+currentOrderId);

                            // Printing goes ahead only when auto-print is on, either orders are
                            // accepted by default or the session asks to print requested orders
                            // too, and the id is non-zero. Example: auto-print on,
                            // accept-by-default off and the session flag off take the else branch,
                            // so the order is not printed and its id leaves the in-progress list.
                            getOrderDetailForPrinting(currentOrderId, refreshActivity);
                        } else {

                            // The emptiness and contains checks guard the remove. Integer.valueOf
                            // makes List.remove(Object) remove the id value; with a plain int it
                            // would remove the element at that index.
                            if(firebaseTempOrderIds!=null && !firebaseTempOrderIds.isEmpty() && firebaseTempOrderIds.contains(currentOrderId)) {
                                firebaseTempOrderIds.remove(Integer.valueOf(currentOrderId));
                            }
                            // ORDER PRINTING AUTO PRINT END LOGS
                            Helper.appendLogText("MyFirebaseMessagingService - onMessageReceived() - getOrderSettings() - onSuccess() " +
                                    "\nAuto Print Orders is \"Disabled\" OR, Auto Accept Orders is \"Disabled\" \n" +
                                    "So Order# "+currentOrderId+" will not be printed now.");
                        }
                    } else {

                        // Non-200 settings reply: the order stays unprinted and leaves the
                        // in-progress list.
                        if(firebaseTempOrderIds!=null && !firebaseTempOrderIds.isEmpty() && firebaseTempOrderIds.contains(currentOrderId)) {
                            firebaseTempOrderIds.remove(Integer.valueOf(currentOrderId));
                        }
                        // ORDER PRINTING STATUS NOT 200 LOGS
                        Helper.appendLogText("MyFirebaseMessagingService - onMessageReceived() - getOrderSettings() - onSuccess() - Status NOT 200 " +
                                "\nSo Order# "+currentOrderId+" will not be printed now.");
                    }
                } catch (Exception exception){

                    // Parsing or mapping failure: same clean-up as a non-200 reply.
                    if(firebaseTempOrderIds!=null && !firebaseTempOrderIds.isEmpty() && firebaseTempOrderIds.contains(currentOrderId)) {
                        firebaseTempOrderIds.remove(Integer.valueOf(currentOrderId));
                    }

                    // CATCH - ORDER PRINTING ERROR LOGS
                    Helper.appendLogText("MyFirebaseMessagingService - onMessageReceived() - getOrderSettings() - Exception " +
                            "\nSo Order#"+currentOrderId+" will not be printed now. \n"+Helper.getStackTrace(exception));
                    exception.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {

                // Network failure: same clean-up; the order is not retried here.
                if(firebaseTempOrderIds!=null && !firebaseTempOrderIds.isEmpty() && firebaseTempOrderIds.contains(currentOrderId)) {
                    firebaseTempOrderIds.remove(Integer.valueOf(currentOrderId));
                }

                // NETWORK ERROR LOGS
                Helper.appendLogText("MyFirebaseMessagingService - onMessageReceived() - getOrderSettings() - onError(VolleyError volleyError) - Network Error. " +
                        "\nSo Order# "+currentOrderId+" will not be printed now.");
                error.printStackTrace();
            }
        });
    }

    /**
     * Fetches the full order and derives the receipt totals. Each product and recipe line becomes
     * an OrderItemReceiptModel, and everything is wrapped in an OrderReceiptModel and handed to
     * printReceipt unless the order is for a later day and future printing is off. All per-order
     * instance fields are overwritten from this response. Each path that does not reach
     * printReceipt removes the id from firebaseTempOrderIds.
     */
    private void getOrderDetailForPrinting(int orderIdForPrintingData, String refreshActivity){
        // Reset before the request, so a failed fetch does not leave the previous order's bill
        // here.
        totalPrice = 0;
        String urlEndPoint = "/api/Order/getCustomerOrderDetailByOrderId_v1/"+orderIdForPrintingData;

        // CUSTOM ORDER PRINTING LOGS
        Helper.appendLogText("MyFirebaseMessagingService - onMessageReceived() - getOrderDetailForPrinting() " +
                "- API Called. \nURL -> "+urlEndPoint);

        networkManager.getRequest(urlEndPoint, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {

                // CUSTOM ORDER PRINTING LOGS
                Helper.appendLogText("MyFirebaseMessagingService - onMessageReceived() - getOrderDetailForPrinting() - onSuccess()");
                try {
                    ObjectMapper objectMapper ;
                    // Placeholders: both are replaced after the status check, and the item list
                    // collects one entry per product and per recipe.
                    OrderDataModel orderDataResultModel = new OrderDataModel();
                    OrderReceiptModel orderReceiptModel = new OrderReceiptModel();
                    List<OrderItemReceiptModel> orderItemReceiptModelList = new ArrayList<>();

                    JSONObject obj = new JSONObject(result);
                    JSONObject infoObject = obj.getJSONObject("Info");

                    Log.wtf("order", result);
                    // Only an Info status of 200 builds a receipt. 404 and other statuses are only
                    // logged, with different texts, in the else branch.
                    if (infoObject.getInt("Status") == 200) {

                        // CUSTOM ORDER PRINTING LOGS
                        Helper.appendLogText("MyFirebaseMessagingService - onMessageReceived() - getOrderDetailForPrinting() - onSuccess() - Status 200");

                        objectMapper = new ObjectMapper();

                        Log.wtf("Items", obj.toString());

                        // The whole envelope is mapped, and the product list, recipe list and
                        // order-and-payment block are read from the model. A null list or a
                        // missing block throws and lands in the outer catch.
                        orderDataResultModel = objectMapper.readValue(obj.toString(), OrderDataModel.class);

                        List<OrderProductModel> productData = orderDataResultModel.getProductData();
                        List<OrderRecipeModel> recipeData = orderDataResultModel.getRecipeData();

                        OrderPaymentInfoModel orderPaymentInfoModel = orderDataResultModel.getOrderAndPaymentInfo();

                        OrderPayment orderPayment = orderPaymentInfoModel.getOrderPayment();
                        OrderDelivery orderDelivery = orderPaymentInfoModel.getOrderDelivery();
                        OrderPickup orderPickup = orderPaymentInfoModel.getOrderPickup();
                        OrderDineIn orderDineIn = orderPaymentInfoModel.getOrderDineIn();
                        OrderEatIn orderEatIn = orderPaymentInfoModel.getOrderEatIn();

                        Order order = orderPaymentInfoModel.getOrder();

                        // totalPrice is the bill as charged, printed as the order total.
                        totalPrice = orderPayment.getOrderPaymentBill();

                        // itemTotal recovers the value of the items before charges. It starts from
                        // the bill, adds back the discounts, gift amount, gift-card charge and
                        // reservation deposit, and subtracts delivery, service, cup, tip, carrier
                        // bag and VAT. Example: bill 30, promo 2, discount 1, postage 3, service
                        // 1, tip 2, bag 0.10 and all others 0 give 30 + 2 + 1 - 3 - 1 - 2 - 0.10 =
                        // 26.90.
                        itemTotal = orderPayment.getOrderPaymentBill() + orderPayment.getPromoDiscountAmount() +
                                orderPayment.getDiscountAmount() + orderPayment.getGiftAmountBill() -
                                orderPayment.getPostageAndPackages() - orderPayment.getServiceCharges() -
                                orderPayment.getAdditionalCupAmount() - orderPayment.getTipAmount() - orderPayment.getCarrierBagCharges() -
                                orderPayment.getVatAmount() + orderPayment.getGiftCardChargeAmount() +  orderPayment.getReservationDeposit();

                        serviceChargesTotal = orderPayment.getServiceCharges();
                        cupAmount = orderPayment.getAdditionalCupAmount();

                        postageAndPackagingTotal = orderPayment.getPostageAndPackages();
                        tipAmount = orderPayment.getTipAmount();
                        carrierBagCharges = orderPayment.getCarrierBagCharges();
                        vatAmount = orderPayment.getVatAmount();
                        // The fixed VAT amount goes to the receipt separately from vatAmount,
                        // which also feeds the itemTotal subtraction.
                        double fixedVatAmount = orderPayment.getFixedVatAmount();
                        voucherAmount = orderPayment.getGiftCardChargeAmount();

                        // subTotal adds the same deductions back onto the bill but subtracts no
                        // charges. With the numbers above it is 30 + 2 + 1 = 33.
                        subTotal = orderPayment.getOrderPaymentBill() + orderPayment.getGiftAmountBill()  + orderPayment.getPromoDiscountAmount()
                                + orderPayment.getDiscountAmount() + orderPayment.getGiftCardChargeAmount() + orderPayment.getReservationDeposit();

                        giftTotalAmount = orderPayment.getGiftAmountBill();
                        promoDiscountTotal = orderPayment.getPromoDiscountAmount();
                        discountAmountTotal = orderPayment.getDiscountAmount();
                        // Loyalty points and wallet balance come from the order record, not the
                        // customer record.
                        customerLoyaltyPoints = order.getCustomerLoyaltyPoints();
                        customerWalletBalance = order.getCustomerWalletBalance();
                        usedPromoName = orderPayment.getPromoCodeUsed();
                        customerNotes = order.getNotes();
                        // The text null is treated like a missing postcode. A present postcode is
                        // only upper-cased; surrounding spaces are kept.
                        postcode = orderDelivery.getPostcode() != null && !orderDelivery.getPostcode().trim().isEmpty() && !orderDelivery.getPostcode().trim().equals("null") ? orderDelivery.getPostcode().toUpperCase() : "";
                        // Stored in the static flag alongside the other receipt options.
                        isOrderAsap = order.getIsAsap();

                        // EPOS card and cash amounts and the business-checkout flag go into the
                        // receipt model as they are.
                        double eposCardAmount = orderPayment.getePOS_CardAmount();
                        double eposCashAmount = orderPayment.getePOS_CashAmount();

                        boolean isBusinessCheckout = order.getBusinessCheckout();

                        // Refund amount, refund flags and the reservation deposit are copied for
                        // the receipt.
                        refundAmount=orderPayment.getOrderRefundedAmount();
                        isPartialRefund=orderPayment.getPartialRefund();
                        isFullRefund=orderPayment.getFullRefund();
                        bookingAmount=orderPayment.getReservationDeposit();

                        // Helper chooses the label for the gift amount line from the session and
                        // the payment info.
                        String giftAmountLabel=new Helper().getOrderGiftAmountBillLabel(session,orderPaymentInfoModel);

                        String discountPercent = orderPayment.getDiscountPercentage();
                        String customerAddressDescription = order.getCustomerAddressDescription();

                        // These stay empty and 0 unless the order takes the dine-in branch and has
                        // table details.
                        String tableIds = "";
                        int noOfGuest = 0;

                        // Home orders set both schedule and address. Store, WalkIn and EatIn set
                        // only the schedule, and the address is cleared first so no earlier
                        // order's address carries over. Any other type is treated as dine-in.
                        orderDeliveryAddress = null;
                        // Type strings are compared case-sensitively, so only exactly Home, Store,
                        // WalkIn and EatIn take the first three branches. A null type throws, and
                        // the outer catch drops the print.
                        if(orderPayment.getOrderPaymentDeliveryType().equals("Home")) {
                            Log.wtf("orderDeliveryModel", "this is the schedule ---> "+orderDelivery.getOrderDeliverySchedule());
                            orderDeliverySchedule = orderDelivery.getOrderDeliverySchedule();
                            orderDeliveryAddress = orderDelivery.getOrderDeliveryAddress();
                        } else if(orderPayment.getOrderPaymentDeliveryType().equals("Store") || orderPayment.getOrderPaymentDeliveryType().equals("WalkIn")) {
                            orderDeliverySchedule = orderPickup.getOrderPickupSchedule();
                        } else if(orderPayment.getOrderPaymentDeliveryType().equals("EatIn")){
                            orderDeliverySchedule = orderEatIn.getOrderEatInSchedule();
                        } else {
                            orderDeliverySchedule = orderDineIn.getOrderDineInSchedule();
                            // get comma separate tables name

                            List<ReservedTableModel> tableModelList = orderDineIn.getTableDetails();
                            if(tableModelList!=null) {
                                try {
                                    for (int i = 0; i < orderDineIn.getTableDetails().size(); i++) {

                                        int id = orderDineIn.getTableDetails().get(i).getTableId();
                                        String name = orderDineIn.getTableDetails().get(i).getTableName().trim();
                                        // Builds a comma-separated list ending in a full stop,
                                        // using each table's name, or its id when the name is
                                        // empty. Example: a table named A1 and an unnamed table
                                        // with id 7 give "A1, 7.".
                                        tableIds = tableIds + (orderDineIn.getTableDetails().get(i).getTableName().isEmpty() ? id : name) + (i == orderDineIn.getTableDetails().size() - 1 ? "." : ", ");
                                    }

                                    // Guest count is read only when table details exist. A failure
                                    // inside the loop keeps the text built so far and leaves the
                                    // count at 0.
                                    noOfGuest = orderDineIn.getGuestCount();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // Customer details and place time are refreshed only when the order has
                        // products or recipes; the two branches set the same fields.
                        if(productData.size()!=0){
                            orderPlaceTime = order.getOrderPlaceTime();
                            customerEmail = order.getCustomerEmail();
                            customerContact = order.getCustomerMobile();
                            customerName = Helper.getCustomerFinalName(order.getCustomerFirstName().trim(),order.getCustomerLastName().trim(),order.getIsGuestCustomer(),isBusinessCheckout);
                            isGuest = order.getIsGuestCustomer();
                            previousOrderCount = orderPaymentInfoModel.getCustomer() != null ? orderPaymentInfoModel.getCustomer().getOrderCount() : 0;
                        } else if(recipeData.size()!=0) {
                            orderPlaceTime = order.getOrderPlaceTime();
                            customerEmail = order.getCustomerEmail();
                            customerContact = order.getCustomerMobile();
                            customerName = Helper.getCustomerFinalName(order.getCustomerFirstName().trim(),order.getCustomerLastName().trim(),order.getIsGuestCustomer(),isBusinessCheckout);
                            isGuest = order.getIsGuestCustomer();
                            previousOrderCount = orderPaymentInfoModel.getCustomer() != null ? orderPaymentInfoModel.getCustomer().getOrderCount() : 0;
                        }
                        paymentDeliveryType = orderPayment.getOrderPaymentDeliveryType();
                        paymentType = orderPayment.getOrderPaymentType();

                        // A null card-over-counter value counts as false, and so does any
                        // exception while reading it.
                        boolean isCardOverCounter=false;
                        try {
                            isCardOverCounter=orderPayment.getCardOverCounter()!=null? orderPayment.getCardOverCounter() : false;
                        } catch (Exception ex){
                            ex.printStackTrace();
                        }

                        String customerAccountNumber = "";
                        String customerRestaurantName = "";
                        double onlineCardAmount;
                        double onlineCashAmount;

                        // Account number and restaurant name are trimmed, and stay empty when
                        // there is no customer record or the value is null.
                        if (orderPaymentInfoModel.getCustomer() != null) {
                            customerAccountNumber = orderPaymentInfoModel.getCustomer().getAccountNumber() != null ? orderPaymentInfoModel.getCustomer().getAccountNumber().trim() : "";
                            customerRestaurantName = orderPaymentInfoModel.getCustomer().getRestaurantName() != null ? orderPaymentInfoModel.getCustomer().getRestaurantName().trim() : "";
                        }

                        onlineCardAmount = orderPayment.getOnline_CardAmount();
                        onlineCashAmount = orderPayment.getOnline_CashAmount();


                        // Product lines: only the extras JSON is parsed and markers and notes stay
                        // null. The printer code is empty, all four front and kitchen print flags
                        // are true and the display orders are 0, so these lines carry no printer
                        // routing or sort data of their own.
                        for (int i = 0; i < productData.size(); i++) {

                            JSONArray myExtras = null;
                            JSONArray myMarkers = null;
                            JSONArray myNotes = null;

                            // Blank or missing extras leave myExtras null. Malformed JSON throws
                            // to the outer catch, which drops the whole print.
                            if(productData.get(i).getOrderDetail().getOrderProductExtraDetails() != null && !productData.get(i).getOrderDetail().getOrderProductExtraDetails().trim().isEmpty()){
                                myExtras = new JSONArray(productData.get(i).getOrderDetail().getOrderProductExtraDetails());
                            }

                            String recipeTitle = productData.get(i).getProduct().getProductTitle();
                            String recipeSection = productData.get(i).getProduct().getSection();
                            double orderProductQuantity = productData.get(i).getOrderDetail().getOrderDetailQuantity();
                            // Line price is the stored price times quantity, e.g. 4.50 with
                            // quantity 2 gives 9.00.
                            double orderProductTotalPrice = productData.get(i).getOrderDetail().getOrderProductTotalPrice() * productData.get(i).getOrderDetail().getOrderDetailQuantity();
                            int itemCategoryQuantityId = productData.get(i).getProduct().getCategoryId();

                            OrderItemReceiptModel orderItemReceiptModel = new OrderItemReceiptModel(
                                    "Product",
                                    recipeTitle,
                                    recipeSection,
                                    orderProductQuantity,
                                    orderProductTotalPrice,
                                    myExtras,
                                    myMarkers,
                                    myNotes,
                                    "",
                                    true,
                                    true,
                                    true,
                                    true,
                                    itemCategoryQuantityId,
                                    0,
                                    0,
                                    0);

                            orderItemReceiptModelList.add(orderItemReceiptModel);
                        }

                        // Recipe lines take routing data from the recipe: printer code, front and
                        // kitchen print flags for the item and its category, and three
                        // display-order values.
                        for (int i = 0; i < recipeData.size(); i++) {

                            JSONArray myExtras = null;
                            JSONArray myMarkers = null;
                            JSONArray myNotes = null;

                            // When the session prints markers and notes below each item, the three
                            // JSON lists are kept separate. A parse error in any of them is caught
                            // and leaves the later ones null.
                            if(session.getOrderReceiptPrintMarkersAndNotesBelowItem()){
                                try{
                                    // load extras
                                    if(recipeData.get(i).getOrderRecipe().getOrderRecipeExtraDetails() != null && !recipeData.get(i).getOrderRecipe().getOrderRecipeExtraDetails().trim().isEmpty()){
                                        myExtras = new JSONArray(recipeData.get(i).getOrderRecipe().getOrderRecipeExtraDetails());
                                    }
                                    // load markers
                                    if(recipeData.get(i).getOrderRecipe().getOrderRecipeMarkerDetail() != null && !recipeData.get(i).getOrderRecipe().getOrderRecipeMarkerDetail().trim().isEmpty()){
                                        myMarkers = new JSONArray(recipeData.get(i).getOrderRecipe().getOrderRecipeMarkerDetail());
                                    }
                                    // load notes
                                    if(recipeData.get(i).getOrderRecipe().getOrderRecipeNotesDetail() != null && !recipeData.get(i).getOrderRecipe().getOrderRecipeNotesDetail().trim().isEmpty()){
                                        myNotes = new JSONArray(recipeData.get(i).getOrderRecipe().getOrderRecipeNotesDetail());
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            } else {
                                // Otherwise markers and notes are appended to the extras array and
                                // passed as null. Example: extras [e1], markers [m1] and notes
                                // [n1] give extras [e1, m1, n1]. Missing extras start from an
                                // empty array, so the appends have somewhere to go.
                                try{
                                    if(recipeData.get(i).getOrderRecipe().getOrderRecipeExtraDetails() != null && !recipeData.get(i).getOrderRecipe().getOrderRecipeExtraDetails().trim().isEmpty()){
                                        myExtras = new JSONArray(recipeData.get(i).getOrderRecipe().getOrderRecipeExtraDetails());
                                    } else {
                                        myExtras = new JSONArray();
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                // merge markers with extras
                                try{
                                    if(recipeData.get(i).getOrderRecipe().getOrderRecipeMarkerDetail()!=null && !recipeData.get(i).getOrderRecipe().getOrderRecipeMarkerDetail().trim().isEmpty()){
                                        JSONArray myMarkersTemp = new JSONArray(recipeData.get(i).getOrderRecipe().getOrderRecipeMarkerDetail());
                                        for(int j = 0; j<myMarkersTemp.length(); j++){
                                            myExtras.put(myMarkersTemp.get(j));
                                        }
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                // merge notes with extras
                                try{
                                    if(recipeData.get(i).getOrderRecipe().getOrderRecipeNotesDetail()!=null && !recipeData.get(i).getOrderRecipe().getOrderRecipeNotesDetail().trim().isEmpty()){
                                        JSONArray myNotesTemp = new JSONArray(recipeData.get(i).getOrderRecipe().getOrderRecipeNotesDetail());
                                        for(int k = 0; k<myNotesTemp.length(); k++){
                                            myExtras.put(myNotesTemp.get(k));
                                        }
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                            String recipeTitle = recipeData.get(i).getRecipe().getRecipeTitle();
                            String recipeSection = recipeData.get(i).getRecipe().getSection();
                            double orderRecipeQuantity = recipeData.get(i).getOrderRecipe().getOrderRecipeQuantity();
                            // Same price-times-quantity rule as products.
                            double orderRecipeTotalPrice = recipeData.get(i).getOrderRecipe().getOrderRecipeTotalPrice() * recipeData.get(i).getOrderRecipe().getOrderRecipeQuantity();
                            int itemCategoryQuantityId = recipeData.get(i).getRecipe().getCategoryId();

                            // Printer code and the item and category print flags are passed
                            // through unchanged to the receipt layout classes.
                            String pritnerCode = recipeData.get(i).getRecipe().getPrinterCode();
                            boolean isFrontPrintItem = recipeData.get(i).getRecipe().getFrontPrint();
                            boolean isKitchenPrintItem = recipeData.get(i).getRecipe().getKitchenPrint();
                            boolean isFrontPrintCategory = recipeData.get(i).getRecipe().getFrontPrintCategory();
                            boolean isKitchenPrintCategory = recipeData.get(i).getRecipe().getKitchenPrintCategory();

                            // Display orders are copied unchanged and become the last three
                            // constructor arguments.
                            int printDisplayOrder = recipeData.get(i).getRecipe().getPrintDisplayOrder();
                            int categoryDisplayOrder = recipeData.get(i).getRecipe().getCategoryDisplayOrder();
                            int recipeDisplayOrder = recipeData.get(i).getRecipe().getRecipeOrder();


                            OrderItemReceiptModel orderItemReceiptModel = new OrderItemReceiptModel(
                                    "Recipe",
                                    recipeTitle,
                                    recipeSection,
                                    orderRecipeQuantity,
                                    orderRecipeTotalPrice,
                                    myExtras,
                                    myMarkers,
                                    myNotes,
                                    pritnerCode,
                                    isFrontPrintItem,
                                    isKitchenPrintItem,
                                    isFrontPrintCategory,
                                    isKitchenPrintCategory,
                                    itemCategoryQuantityId,
                                    printDisplayOrder,
                                    categoryDisplayOrder,
                                    recipeDisplayOrder);

                            orderItemReceiptModelList.add(orderItemReceiptModel);
                        }

                        double vatPercentage = 0.0;
                        try {
                            // A null fixed VAT percentage becomes 0.
                            vatPercentage = orderPayment.getFixedVatPercentage() == null ? 0 : orderPayment.getFixedVatPercentage();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Positional constructor: the arguments must follow OrderReceiptModel's
                        // parameter list exactly, and the literal booleans near the end are fixed
                        // for this auto-print path. The place time has its T separator replaced by
                        // a space before Helper.formatDateTime formats it; a null place time
                        // throws here and drops the print.
                        orderReceiptModel = new OrderReceiptModel(
                                orderItemReceiptModelList,
                                customerName,
                                customerEmail,
                                customerContact,
                                paymentDeliveryType,
                                new Helper().formatDateTime(orderPlaceTime.replace("T", " ")),
                                paymentType,
                                orderDeliverySchedule,
                                orderDeliveryAddress,
                                orderIdForPrintingData,
                                totalPrice,
                                giftTotalAmount,
                                order.getOrderStatus(),
                                postageAndPackagingTotal,
                                tipAmount,
                                carrierBagCharges,
                                vatAmount,
                                serviceChargesTotal,
                                discountAmountTotal,
                                promoDiscountTotal,
                                customerLoyaltyPoints,
                                customerWalletBalance,
                                itemTotal,
                                subTotal,
                                customerNotes,
                                postcode,
                                isAutoPrint,
                                isPrintOrderStatus,
                                isPrintCheckboxesWithItems,
                                printTextIncrementValue,
                                isOrderAsap,
                                isPrintBusinessPhone,
                                isPrintVatNum,
                                brandVatNumber,
                                isReceiptTopClipperSpace,
                                isPrintOrderItemsTotal,
                                isPrintOrderSubTotal,
                                isPrintOrderTip,
                                isPrintCarrierBagCharges,
                                isCompleteOrderPrint,
                                isGuest,
                                previousOrderCount,
                                isGeneralReceiptItemsPrintSizeSmall,
                                isCustomerSectionPrintAtTop,
                                showPaymentStatusKitchenReceipt,
                                kitchenPrintTextIncrementValue,
                                tableIds,
                                voucherAmount,
                                eposCardAmount,
                                eposCashAmount,
                                isBusinessCheckout,
                                refundAmount,
                                isPartialRefund,
                                isFullRefund,
                                bookingAmount,
                                mobilePrintTextIncrementValue,
                                mobileKitchenPrintTextIncrementValue,
                                noOfGuest,
                                false,
                                customerAccountNumber,
                                customerRestaurantName,
                                giftAmountLabel,
                                cupAmount,
                                fixedVatAmount,
                                false,
                                vatPercentage,
                                isCardOverCounter,
                                discountPercent,
                                usedPromoName,
                                false,
                                false,
                                false,
                                false,
                                true,
                                false,
                                false,
                                false,
                                false,
                                false,
                                false,
                                false,
                                false,
                                customerAddressDescription,
                                onlineCardAmount,
                                onlineCashAmount);


                        // Reached only after the receipt model is built; everything past this
                        // point is about whether to print now.
                        Helper.appendLogText("MyFirebaseMessagingService - onMessageReceived() - getOrderDetailForPrinting() - order# "+orderIdForPrintingData+" - onSuccess() - Status 200 " +
                                "\n***All Data/Models ready to be sent to printer***");
                        try {

                            Helper.appendLogText("MyFirebaseMessagingService - onMessageReceived() - getOrderDetailForPrinting() - order# "+orderIdForPrintingData+" - onSuccess() - Status 200 " +
                                    "\nNow starting to comparing dates for future order print checks");

                            // Dates are compared by day: the current time and the delivery time
                            // both have hours, minutes and seconds set to zero.
                            Locale locale = Locale.UK;
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", locale);
                            // TimeZone.setDefault changes the default time zone of the whole app
                            // process, not just this method, so every later date operation that
                            // uses the default zone sees Europe/London.
                            TimeZone.setDefault(TimeZone.getTimeZone("Europe/London"));
                            Date currentTime = Calendar.getInstance().getTime();
                            currentTime.setHours(0);
                            currentTime.setMinutes(0);
                            currentTime.setSeconds(0);

                            // Delivery time must match yyyy-MM-dd'T'HH:mm:ss. A null or
                            // differently formatted value throws into the catch below, which drops
                            // the print.
                            Date bDate = sdf.parse(order.getDeliveryTime());
                            bDate.setHours(0);
                            bDate.setMinutes(0);
                            bDate.setSeconds(0);

                            // With future printing enabled, the order prints at once whatever its
                            // date; with it disabled, the date check below decides.
                            if(!isFutureOrderPrint) {
                                Helper.appendLogText("MyFirebaseMessagingService - onMessageReceived() - getOrderDetailForPrinting() - order# "+orderIdForPrintingData+" - onSuccess() - Status 200 " +
                                        "\nFuture order printing is DISABLED.");
                            } else {
                                Helper.appendLogText("MyFirebaseMessagingService - onMessageReceived() - getOrderDetailForPrinting() - order# "+orderIdForPrintingData+" - onSuccess() - Status 200 " +
                                        "\nFuture order printing is ENABLED.");
                                Helper.appendLogText("MyFirebaseMessagingService - onMessageReceived() - getOrderDetailForPrinting() - order# "+orderIdForPrintingData+" - onSuccess() - Status 200 " +
                                        "\nInitiating printReceipt() method now.");

                                printReceipt(orderReceiptModel, refreshActivity, orderIdForPrintingData);
                                return;
                            }

                            // Prints when the delivery day is today or earlier. Example: an order
                            // due tomorrow with future printing off is not printed now, and its id
                            // leaves the in-progress list.
                            if (bDate.equals(currentTime) || bDate.before(currentTime)) {

                                Helper.appendLogText("MyFirebaseMessagingService - onMessageReceived() - getOrderDetailForPrinting() - order# "+orderIdForPrintingData+" - onSuccess() - Status 200 " +
                                        "\nInitiating printReceipt() method now.");

                                printReceipt(orderReceiptModel, refreshActivity, orderIdForPrintingData);
                                return;
                            } else {
                                if(firebaseTempOrderIds!=null && !firebaseTempOrderIds.isEmpty() && firebaseTempOrderIds.contains(orderIdForPrintingData)) {
                                    firebaseTempOrderIds.remove(Integer.valueOf(orderIdForPrintingData));
                                }
                                Helper.appendLogText("MyFirebaseMessagingService - onMessageReceived() - getOrderDetailForPrinting() - order# "+orderIdForPrintingData+" - onSuccess() - Status 200 " +
                                        "\nAs Future order printing is found DISABLED.So Order# "+orderIdForPrintingData+" will not be printed now, As it is a future order.");
                                return;
                            }

                        } catch (Exception e) {
                            if(firebaseTempOrderIds!=null && !firebaseTempOrderIds.isEmpty() && firebaseTempOrderIds.contains(orderIdForPrintingData)) {
                                firebaseTempOrderIds.remove(Integer.valueOf(orderIdForPrintingData));
                            }
                            Helper.appendLogText("MyFirebaseMessagingService - onMessageReceived() - getOrderDetailForPrinting() - Exception " +
                                    "\nSo Order#"+orderIdForPrintingData+" will not be printed now. \n"+Helper.getStackTrace(e));
                            e.printStackTrace();
                        }

                    } else {
                        // when status other than 200
                        if(firebaseTempOrderIds!=null && !firebaseTempOrderIds.isEmpty() && firebaseTempOrderIds.contains(orderIdForPrintingData)) {
                            firebaseTempOrderIds.remove(Integer.valueOf(orderIdForPrintingData));
                        }
                        // 404 gets its own log text; in both cases the id has already been
                        // cleared.
                        if(infoObject.getInt("Status") == 404){
                            Helper.appendLogText("MyFirebaseMessagingService - onMessageReceived() - getOrderDetailForPrinting() - onSuccess() - Status 404. " +
                                    "\nSo Order# "+orderIdForPrintingData+" will not be printed now.");
                        } else {
                            Helper.appendLogText("MyFirebaseMessagingService - onMessageReceived() - getOrderDetailForPrinting() - onSuccess() - Status NOT 200. " +
                                    "\nSo Order# "+orderIdForPrintingData+" will not be printed now.");
                        }
                    }
                } catch (Exception exception){
                    // Any exception while reading the response or building the receipt drops the
                    // print and clears the in-progress id.
                    if(firebaseTempOrderIds!=null && !firebaseTempOrderIds.isEmpty() && firebaseTempOrderIds.contains(orderIdForPrintingData)) {
                        firebaseTempOrderIds.remove(Integer.valueOf(orderIdForPrintingData));
                    }
                    Helper.appendLogText("MyFirebaseMessagingService - onMessageReceived() - getOrderSettings() - Exception " +
                            "\nSo Order#"+orderIdForPrintingData+" will not be printed now. \n"+Helper.getStackTrace(exception));
                    exception.printStackTrace();
                }
            }
            @Override
            public void onError(VolleyError error) {

                // Network failure for the order detail: clear the id and log; no retry.
                if(firebaseTempOrderIds!=null && !firebaseTempOrderIds.isEmpty() && firebaseTempOrderIds.contains(orderIdForPrintingData)) {
                    firebaseTempOrderIds.remove(Integer.valueOf(orderIdForPrintingData));
                }
                Helper.appendLogText("MyFirebaseMessagingService - onMessageReceived() - getOrderDetailForPrinting() - onError(VolleyError error) - Network Error.");
                Log.wtf("MyFirebaseMessagingService VolleyError","getOrderDetailForPrinting -> onError -> "+error.getLocalizedMessage());
            }
        });
    }

    /**
     * Sends the built receipt to the configured printers in two stages. Stage one prints
     * numberOfCopies general receipts on printer 1 if it is configured. Stage two uses printer 2,
     * or printer 1 again when printer 2 is missing, and prints general receipts, kitchen receipts
     * or nothing depending on which printers exist and on the kitchen switch. Printers whose
     * stored type equals EPSON_TEXT get copies queued in MyEpsonManager; other types are sent
     * through Communication.sendCommands with one myCallBack callback per copy.
     */
    private void printReceipt(OrderReceiptModel om, String refreshActivity, int orderId) {

        Helper.appendLogText("MyFirebaseMessagingService - onMessageReceived() " +
                "- printReceipt() called - For order# "+om.getOrderId());

        Log.wtf("MyFirebaseMessagingService orderReceiptModel -> orderDeliverySchedule -> ",om.getOrderDeliverySchedule());
        Log.wtf("MyFirebaseMessagingService orderReceiptModel -> orderDeliveryAddress -> ",om.getOrderDeliveryAddress());

        // Shared queue for EPSON_TEXT printers; command models are added to it, and this class
        // attaches no callback to them.
        MyEpsonManager myEpsonManager = MyEpsonManager.getInstance();

        boolean isBothPrinterAttached = false;
        try{
            PrinterSettingModel printerSettingForCount = printSettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId());
            PrinterSettingModel printer2SettingForCount =  print2SettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId());
            // True only when both printer stores return settings. The flag goes into the receipt
            // model, every command build and every queued model. A failure reading either store
            // leaves it false.
            isBothPrinterAttached = printerSettingForCount != null && printer2SettingForCount != null ? true : false;
        } catch (Exception e){
            e.printStackTrace();
        }

        // Set before any layout is created, so both stages draw with the same value.
        om.setBothPrinterAttached(isBothPrinterAttached);

        // Read again for stage one; a null result skips straight to stage two.
        PrinterSettingModel printer1Setting = printSettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId());

        // CUSTOM PRINTING LOGS
        Helper.appendLogText("MyFirebaseMessagingService - onMessageReceived() - printReceipt() - For order# "+om.getOrderId()+
                "\nFetching printer 1 settings from local DB");
        if (printer1Setting != null) {

            // CUSTOM PRINTING LOGS
            Helper.appendLogText("MyFirebaseMessagingService - onMessageReceived() - printReceipt() - For order# "+om.getOrderId()+
                    "\nprinter 1 settings found local DB");

            try {
                PrinterSettings printer1settings = printer1Setting.getPrinterSettings();
                // Emulation comes from the stored model index and sets the command format
                // PrinterFunctions builds.
                StarIoExt.Emulation emulation1 = ModelCapability.getEmulation(printer1settings.getModelIndex());
                final int printer1paperSize = printer1settings.getPaperSize();

                // Tells the receipt layout which printer it is drawn for; set before the layout
                // object is created.
                om.setCurrentAttachedPrinterNum(1);

                Log.wtf("MyFirebaseMessagingService Order Printing method -> localizeReceipts -> place time log -> ",om.getOrderPlaceTime());
                // Layout for the general receipt at this printer's paper size.
                ILocalizeReceipts localizeReceipts = ILocalizeReceipts.createLocalizeReceipts(0, printer1paperSize, getApplicationContext(), om);

                // A null bitmap means nothing printable was drawn, and stage one sends nothing to
                // printer 1.
                if (localizeReceipts.create3inchRasterReceiptImage()!=null) {

                    // CUSTOM PRINTING LOGS
                    Helper.appendLogText("MyFirebaseMessagingService - onMessageReceived() - printReceipt() - For order# "+om.getOrderId()+
                            "\nPrinter 1 - general receipt Bitmap for print created.");

                    byte[] commandsPrinter1;

                    // Commands are built before the type check, so they exist even on the
                    // EPSON_TEXT path, which uses the bitmap instead. Buzzer options come from the
                    // static settings, and the printer number here is 1.
                    commandsPrinter1 = PrinterFunctions.createRasterReceiptData(emulation1, localizeReceipts,
                            getResources(), isPrinterBuzzer, numberOfBuzzerBeepInSecondsValue, false, isBothPrinterAttached,1);


                    // CUSTOM PRINTING LOGS
                    Helper.appendLogText("MyFirebaseMessagingService - onMessageReceived() - printReceipt() - For order# "+om.getOrderId()+
                            "\nPrinter 1 - \"byte[] commands\" for general receipt now ready to send in printer.");

                    Helper.appendLogText("MyFirebaseMessagingService - onMessageReceived() - printReceipt() - For order# "+om.getOrderId()+
                            "\nPrinter 1 - Number of general print copies in settings found as : "+numberOfCopies+
                            "\nSo sending the same \"byte[] commands\" to the printer "+numberOfCopies+" times, to print "+numberOfCopies+" general receipts");

                    // The stored type string chooses the transport; the comparison is exact and
                    // case-sensitive.
                    if(printer1Setting.getPREF_KEY_PRINTER_SETTINGS_JSON().equals(EPSON_TEXT)) {

                        EpsonPrintCommandModel epsonPrintCommandModel;
                        Bitmap bitmap = localizeReceipts.create3inchRasterReceiptImage();
                        // CUSTOM LOG
                        Helper.appendLogText("MyFirebaseMessagingService - printReceipt() Printer 1 - EPSON printer Bitmap Created");

                        // One command model per copy, each holding the same bitmap and receipt
                        // model; with numberOfCopies 2, two models join the queue.
                        for (int i=0; i<numberOfCopies; i++) {
                            epsonPrintCommandModel = new EpsonPrintCommandModel(printer1settings, bitmap, om, null, getApplicationContext(), "FirebaseMessagingService", true, 1, 0, false, isBothPrinterAttached);
                            myEpsonManager.addCommandObject(epsonPrintCommandModel);
                        }

                    } else {
                        // Each copy is an independent send to the same port with the same fixed
                        // arguments, and each gets its own callback, so with 3 copies the callback
                        // can run three times for this order.
                        for (int i=0; i< numberOfCopies; i++) {
                            // CUSTOM PRINTING LOGS
                            Helper.appendLogText("MyFirebaseMessagingService - onMessageReceived() - printReceipt() - For order# "+om.getOrderId()+
                                    "\nPrinter 1 - Command sent - Printing general receipt copy number : "+i);
                            // adds / removes the order id in the printed orders DB depending on the result
                            Communication.sendCommands(this, commandsPrinter1, printer1settings.getPortName(),
                                    printer1settings.getPortSettings(),
                                    10000,
                                    10000 * 3,
                                    getApplicationContext(),
                                    myCallBack(om, refreshActivity, orderId, 1), true);
                        }
                    }
                } else {
                    // CUSTOM PRINTING LOGS
                    Helper.appendLogText("CheckOutPhoneOrder - printReceipt() Printer 1 - printer Bitmap is NULL");
                }
            }catch(Exception e){
                // Any failure in stage one clears the in-progress id; stage two may add it back
                // below.
                if(firebaseTempOrderIds!=null && !firebaseTempOrderIds.isEmpty() && firebaseTempOrderIds.contains(orderId)) {
                    firebaseTempOrderIds.remove(Integer.valueOf(orderId));
                }
                // CUSTOM PRINTING LOGS
                Helper.appendLogText("MyFirebaseMessagingService - onMessageReceived() - printReceipt() - For order# "+om.getOrderId()+
                        "\nPrinter 1 - Exception - Order Not Printed \n"+Helper.getStackTrace(e));
                e.printStackTrace();
                Log.wtf("MyFirebaseMessagingService Order -> printReceipt method catch clause -> ", "error while printing ");
            }
        } else {
            // No printer 1: the id is cleared here and added back before stage two if there is
            // work for it.
            if(firebaseTempOrderIds!=null && !firebaseTempOrderIds.isEmpty() && firebaseTempOrderIds.contains(orderId)) {
                firebaseTempOrderIds.remove(Integer.valueOf(orderId));
            }
        }

        // Stage two settings: printer 2 if configured, otherwise printer 1's settings, so a single
        // printer also receives the kitchen receipt.
        PrinterSettingModel printer2Setting = print2SettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId());
        PrinterSettings printer2settings = null;

        // CUSTOM PRINTING LOGS
        Helper.appendLogText("MyFirebaseMessagingService - onMessageReceived() - printReceipt() - For order# "+om.getOrderId()+
                "\nFetching printer 2 settings from local DB");

        // Printer number reported to the layout, the command builder and the callbacks; it stays 1
        // when printer 1 stands in.
        int currentPrinterNumber = 1;
        if (printer2Setting != null) {
            printer2settings = printer2Setting.getPrinterSettings();
            currentPrinterNumber = 2;

            // CUSTOM PRINTING LOGS
            Helper.appendLogText("MyFirebaseMessagingService - onMessageReceived() - printReceipt() - For order# "+om.getOrderId()+
                    "\nprinter 2 settings found local DB");
        } else if(printer1Setting!=null){
            printer2settings = printer1Setting.getPrinterSettings();
            currentPrinterNumber = 1;

            // CUSTOM PRINTING LOGS
            Helper.appendLogText("MyFirebaseMessagingService - onMessageReceived() - printReceipt() - For order# "+om.getOrderId()+
                    "\nprinter 2 settings NOT found local DB. " +
                    "\nNow all remaining process will be done on printer 1. " +
                    "\nFetching the printer 1 settings again.");
        }

        // Failure paths for printer 1 remove the id. It is added back here, when the second stage
        // has something to send, so it still counts as in flight until its own callbacks or
        // failures clear it.
        if(firebaseTempOrderIds!=null && !firebaseTempOrderIds.contains(orderId) && (printer2Setting!=null || isPrintKitchenReceipt)){
            // Example: printer 1 only, kitchen receipts on, and stage one failed and removed the
            // id, so it returns to the list before the kitchen copies are sent. With printer 1
            // only and kitchen receipts off there is nothing to add it back for.
            firebaseTempOrderIds.add(orderId);
        }

        // Null only when neither printer is configured; then the else branch clears the id.
        if (printer2settings != null) {

            try {

                StarIoExt.Emulation emulation2 = ModelCapability.getEmulation(printer2settings.getModelIndex());
                final int printer2paperSize = printer2settings.getPaperSize();
                om.setCurrentAttachedPrinterNum(currentPrinterNumber);

                // General layout for stage two, built from the same receipt model at this stage's
                // paper size.
                ILocalizeReceipts localizeReceipts2 = ILocalizeReceipts.createLocalizeReceipts(0, printer2paperSize, getApplicationContext(), om);

                // CUSTOM PRINTING LOGS
                Helper.appendLogText("MyFirebaseMessagingService - onMessageReceived() - printReceipt() - For order# "+om.getOrderId()+
                        "\nPrinter "+currentPrinterNumber+" - general receipt Bitmap for print created.");

                // Kitchen layout from the same receipt model and paper size; it feeds
                // commands2Kitchen and the kitchen bitmap below.
                ILocalizeKitchenReceipts localizeKitchenReceipts2 = ILocalizeKitchenReceipts.localizeKitchenReceipts(0, printer2paperSize, getApplicationContext(), om);

                // CUSTOM PRINTING LOGS
                Helper.appendLogText("MyFirebaseMessagingService - onMessageReceived() - printReceipt() - For order# "+om.getOrderId()+
                        "\nPrinter "+currentPrinterNumber+" - Kitchen receipt Bitmap for print created.");

                byte[] commands2;
                byte[] commands2Kitchen;

                // Both command sets are built up front, even when the branches below use neither.
                commands2 = PrinterFunctions.createRasterReceiptData(emulation2, localizeReceipts2, getResources(),
                        isPrinterBuzzer, numberOfBuzzerBeepInSecondsValue, false, isBothPrinterAttached, currentPrinterNumber);
                commands2Kitchen = PrinterFunctions.createRasterReceiptData(emulation2, localizeKitchenReceipts2, getResources(),
                        isPrinterBuzzer, numberOfBuzzerBeepInSecondsValue, isBothPrinterAttached, currentPrinterNumber);

                EpsonPrintCommandModel epsonPrintCommandModel;

                // CUSTOM PRINTING LOGS
                Helper.appendLogText("MyFirebaseMessagingService - onMessageReceived() - printReceipt() - For order# "+om.getOrderId()+
                        "\nPrinter "+currentPrinterNumber+"- \"byte[] commands\" for general receipt now ready to send in printer.");

                Helper.appendLogText("MyFirebaseMessagingService - onMessageReceived() - printReceipt() - For order# "+om.getOrderId()+
                        "\nPrinter "+currentPrinterNumber+"- \"byte[] commands2\" for kitchen receipt now ready to send in printer.");

                Helper.appendLogText("MyFirebaseMessagingService - onMessageReceived() - printReceipt() - For order# "+om.getOrderId()+
                        "\nPrinter "+currentPrinterNumber+" - Number of general print copies in settings found as : "+numberOfCopies+
                        "\nSo sending the same \"byte[] commands\" to the printer "+numberOfCopies+" times, to print "+numberOfCopies+" general receipts");

                // Stage two sends general receipts in two cases: printer 2 alone, or both printers
                // with kitchen receipts off.
                if (localizeReceipts2.create3inchRasterReceiptImage()!=null) {

                    // only printer 2 configured: general receipts go to printer 2
                    if(printer2Setting!=null && printer1Setting==null){
                        // Printer 2 alone takes over printer 1's job, printing numberOfCopies
                        // general receipts with printer number 2 in each command model or
                        // callback.
                        if (printer2Setting.getPREF_KEY_PRINTER_SETTINGS_JSON().equals(EPSON_TEXT)) {
                            Bitmap bitmap = localizeReceipts2.create3inchRasterReceiptImage();
                            // CUSTOM LOG
                            Helper.appendLogText("MyFirebaseMessagingService - printReceipt() Printer "+currentPrinterNumber+" - EPSON printer Bitmap Created");
                            for (int i = 0; i < numberOfCopies; i++) {
                                epsonPrintCommandModel = new EpsonPrintCommandModel(printer2settings, bitmap, om, null, getApplicationContext(), "FirebaseMessagingService", true, 2, 0, false, isBothPrinterAttached);
                                myEpsonManager.addCommandObject(epsonPrintCommandModel);
                            }
                        }
                        else {
                            for (int i=0; i< numberOfCopies; i++) {
                                // CUSTOM PRINTING LOGS
                                Helper.appendLogText("MyFirebaseMessagingService - onMessageReceived() - printReceipt() - For order# "+om.getOrderId()+
                                        "\nPrinter "+currentPrinterNumber+" - Command sent - Printing general receipt copy number : "+i);
                                Communication.sendCommands(this, commands2, printer2settings.getPortName(),
                                        printer2settings.getPortSettings(),
                                        10000,
                                        10000 * 3,
                                        getApplicationContext(),
                                        myCallBack(om, refreshActivity, orderId,2), true);
                            }

                        }
                    } else {
                        // Both printers with kitchen receipts off: printer 2 prints the general
                        // receipt numberOfKitchenCopies times. Example: copies 2 and kitchen
                        // copies 1 give two general receipts on printer 1 and one on printer 2.
                        if(printer2Setting!=null && printer1Setting!=null && !isPrintKitchenReceipt) {

                            // CUSTOM PRINTING LOGS
                            Helper.appendLogText("MyFirebaseMessagingService - onMessageReceived() - printReceipt() - For order# "+om.getOrderId()+
                                    "\nPrinter 1 and 2 both are found attached but kitchen copy is of, so general receipt will be printer on both printers "+numberOfKitchenCopies+" on second printer");

                            if (printer2Setting.getPREF_KEY_PRINTER_SETTINGS_JSON().equals(EPSON_TEXT)) {
                                Bitmap bitmap = localizeReceipts2.create3inchRasterReceiptImage();
                                // CUSTOM LOG
                                Helper.appendLogText("MyFirebaseMessagingService - printReceipt() Printer "+currentPrinterNumber+" - EPSON printer Bitmap Created");
                                for (int i = 0; i < numberOfKitchenCopies; i++) {
                                    epsonPrintCommandModel = new EpsonPrintCommandModel(printer2settings, bitmap, om, null, getApplicationContext(), "FirebaseMessagingService", true, 2, 0, false, isBothPrinterAttached);
                                    myEpsonManager.addCommandObject(epsonPrintCommandModel);
                                }
                            } else {
                                for (int i=0; i< numberOfKitchenCopies; i++) {
                                    // CUSTOM PRINTING LOGS
                                    Helper.appendLogText("MyFirebaseMessagingService - onMessageReceived() - printReceipt() - For order# "+om.getOrderId()+
                                            "\nPrinter "+currentPrinterNumber+" - Command sent - Printing general receipt copy number : "+i);
                                    Communication.sendCommands(this, commands2, printer2settings.getPortName(),
                                            printer2settings.getPortSettings(),
                                            10000,
                                            10000 * 3,
                                            getApplicationContext(),
                                            myCallBack(om, refreshActivity, orderId,2), true);
                                }
                            }
                        }
                    }
                } else{
                    // CUSTOM LOG
                    Helper.appendLogText("MyFirebaseMessagingService - printReceipt() Printer "+currentPrinterNumber+" - printer Bitmap is NULL");
                }

                // Kitchen receipts print only when the kitchen layout drew a bitmap and the
                // kitchen switch is on.
                if (localizeKitchenReceipts2.create3inchRasterReceiptImage()!=null) {

                    if (isPrintKitchenReceipt) {

                        // CUSTOM PRINTING LOGS
                        Helper.appendLogText("MyFirebaseMessagingService - onMessageReceived() - printReceipt() - For order# "+om.getOrderId()+
                                "\nPrinter "+currentPrinterNumber+" - Single kitchen receipt to be printed" +
                                "So sending the \"byte[] commands2\" to the printer, to print single kitchen receipt");

                        // With printer 2 present, the kitchen copies go there. Without it,
                        // printer2settings came from printer 1, so printer1Setting is non-null in
                        // the else branch and the kitchen copies go to printer 1 with printer
                        // number 1.
                        if(printer2Setting != null) {
                            if (printer2Setting.getPREF_KEY_PRINTER_SETTINGS_JSON().equals(EPSON_TEXT)) {
                                Bitmap bitmap = localizeKitchenReceipts2.create3inchRasterReceiptImage();
                                // CUSTOM LOG
                                Helper.appendLogText("MyFirebaseMessagingService - printReceipt() Printer "+currentPrinterNumber+" - EPSON printer Bitmap Created");
                                for (int i = 0; i < numberOfKitchenCopies; i++) {
                                    epsonPrintCommandModel = new EpsonPrintCommandModel(printer2settings, bitmap, om, null, getApplicationContext(), "FirebaseMessagingService", true, 2, 0, false, isBothPrinterAttached);
                                    myEpsonManager.addCommandObject(epsonPrintCommandModel);
                                }
                            } else {
                                for (int i = 0; i < numberOfKitchenCopies; i++)
                                    Communication.sendCommands(this, commands2Kitchen, printer2settings.getPortName(), printer2settings.getPortSettings(), 10000, 10000 * 3, getApplicationContext(), myCallBack(om, refreshActivity, orderId, 2), true);
                            }
                        } else {
                            // The EPSON_TEXT check reads printer 1's stored type because printer 1
                            // receives these copies.
                            if (printer1Setting.getPREF_KEY_PRINTER_SETTINGS_JSON().equals(EPSON_TEXT)) {
                                Bitmap bitmap = localizeKitchenReceipts2.create3inchRasterReceiptImage();
                                // CUSTOM LOG
                                Helper.appendLogText("MyFirebaseMessagingService - printReceipt() Printer "+currentPrinterNumber+" - EPSON printer Bitmap Created");
                                for (int i = 0; i < numberOfKitchenCopies; i++) {
                                    epsonPrintCommandModel = new EpsonPrintCommandModel(printer2settings, bitmap, om, null, getApplicationContext(), "FirebaseMessagingService", true, 1, 0, false, isBothPrinterAttached);
                                    myEpsonManager.addCommandObject(epsonPrintCommandModel);
                                }
                            } else {
                                for (int i = 0; i < numberOfKitchenCopies; i++)
                                    Communication.sendCommands(this, commands2Kitchen, printer2settings.getPortName(), printer2settings.getPortSettings(), 10000, 10000 * 3, getApplicationContext(), myCallBack(om, refreshActivity, orderId, 1), true);
                            }
                        }
                    }

                } else {
                    // CUSTOM LOG
                    Helper.appendLogText("MyFirebaseMessagingService - printReceipt() Printer "+currentPrinterNumber+" - Kitchen printer Bitmap is NULL");
                }

            } catch (Exception e) {
                // Any stage-two failure clears the in-progress id, including an id added back
                // above.
                if(firebaseTempOrderIds!=null && !firebaseTempOrderIds.isEmpty() && firebaseTempOrderIds.contains(orderId)) {
                    firebaseTempOrderIds.remove(Integer.valueOf(orderId));
                }
                // CUSTOM LOG
                Helper.appendLogText("MyFirebaseMessagingService - onMessageReceived() - printReceipt() - For order# "+om.getOrderId()+
                        "\nPrinter "+currentPrinterNumber+" - Exception - Order will not be printed. \n"+Helper.getStackTrace(e));
                e.printStackTrace();
                Log.wtf("MyFirebaseMessagingService Order -> printReceipt method catch clause -> ", "error while printing ");
            }
        } else {
            // No settings for stage two either: clear the id.
            if(firebaseTempOrderIds!=null && !firebaseTempOrderIds.isEmpty() && firebaseTempOrderIds.contains(orderId)) {
                firebaseTempOrderIds.remove(Integer.valueOf(orderId));
            }
        }

        // Neither printer configured: both stage branches have already cleared the id; this block
        // removes it again if present and logs that nothing was printed.
        if(printer2Setting == null && printer1Setting==null){
            if(firebaseTempOrderIds!=null && !firebaseTempOrderIds.isEmpty() && firebaseTempOrderIds.contains(orderId)) {
                firebaseTempOrderIds.remove(Integer.valueOf(orderId));
            }
            // CUSTOM LOG
            Helper.appendLogText("MyFirebaseMessagingService - onMessageReceived() - printReceipt() - For order# "+om.getOrderId()+
                    "\nPrinter 1 and 2 both settings not found - Both printers are not configured ATM \n" +
                    "Order will not be printed.");
        }

    }

    /**
     * Builds the per-send callback for a general or kitchen receipt sent through Communication. A
     * result whose message is Success! records the order as printed, reports the print status to
     * the server through Helper and broadcasts a refresh. Any other result broadcasts the message
     * for a snackbar, removes the order from the printed-orders database if present, reports it as
     * unprinted, shows a printer alert notification and logs the time. Either way the order leaves
     * firebaseTempOrderIds at the end.
     */
    private Communication.SendCallback myCallBack(OrderReceiptModel om, String refreshActivity, int orderId, int printerNum){
        return new Communication.SendCallback() {
            @Override
            public void onStatus(Communication.CommunicationResult communicationResult) {

                // CUSTOM LOG
                Helper.appendLogText("MyFirebaseMessagingService - onMessageReceived() - myCallBack() - onStatus(communicationResult)) called - For order# "+om.getOrderId());

                Log.wtf("MyFirebaseMessagingService Order -> Communication.SendCallback -> communicationResult -> ", communicationResult.getResult().toString());

                // CUSTOM LOG
                Helper.appendLogText("MyFirebaseMessagingService - onMessageReceived() - myCallBack() - onStatus() - For order# "+om.getOrderId()+
                        "\ncommunicationResult -> "+communicationResult.getResult().toString());

                // Success is recognised by the exact text Communication returns for the result;
                // any other message counts as a failure.
                if (Communication.getCommunicationResultMessage(communicationResult).equals("Success!")) {
                    // CUSTOM LOG
                    Helper.appendLogText("MyFirebaseMessagingService - onMessageReceived() - myCallBack() - onStatus() - For order# "+om.getOrderId()+
                            "\n\n===================================================================================" +
                            "\n******\"ORDER# "+om.getOrderId()+" \" PRINTED SUCCESSFULLY******" +
                            "\n===================================================================================");

                    // CUSTOM LOG
                    Helper.appendLogText("MyFirebaseMessagingService - onMessageReceived() - myCallBack() - onStatus() - For order# "+om.getOrderId()+
                            "\nChecking if ORDER ID "+om.getOrderId()+" already exists in local DB of printed orders");
                    // Only the first successful copy inserts the id and broadcasts; later
                    // successes for the same order find it present and only log.
                    if(!printOrderLocalDB.checkExistingOrderId(om.getOrderId())){

                        // CUSTOM LOG
                        Helper.appendLogText("MyFirebaseMessagingService - onMessageReceived() - myCallBack() - onStatus() - For order# "+om.getOrderId()+
                                "\nORDER ID "+om.getOrderId()+" is NOT already added in local DB of printed orders");
                        // CUSTOM LOG
                        boolean isInserted=printOrderLocalDB.addOrderID(om.getOrderId());
                        Helper.appendLogText("MyFirebaseMessagingService - onMessageReceived() - myCallBack() - onStatus() - For order# "+om.getOrderId()+
                                "\nADDING ORDER ID "+om.getOrderId()+" in local DB of printed orders");
                        if(isInserted){

                            Helper.appendLogText("MyFirebaseMessagingService - onMessageReceived() - myCallBack() - onStatus() - For order# "+om.getOrderId()+
                                    "\nORDER ID "+om.getOrderId()+" is successfully ADDED in local DB of printed orders");
                            printOrderLocalDBModelList=printOrderLocalDB.getAllOrderIDs();

                            // The server-side print status is set to true only after the local
                            // insert succeeds.
                            new Helper().updateOrderPrintStatus(getApplicationContext(),session.getBrandId(),om.getOrderId(), true);

                            // The refresh broadcast carries the id as a string, the same extra
                            // type onMessageReceived sends.
                            Intent myIntent=new Intent("CUSTOM_ACTION_ORDER");
                            myIntent.putExtra("Refresh_Activity", refreshActivity);
                            myIntent.putExtra("Order_Id", String.valueOf(orderId));
                            getApplicationContext().sendBroadcast(myIntent);

                        }else{
                            // CUSTOM LOG
                            Helper.appendLogText("MyFirebaseMessagingService - onMessageReceived() - myCallBack() - onStatus() - For order# "+om.getOrderId()+
                                    "\nORDER ID "+om.getOrderId()+" was UNABLE to be ADDED in local DB of printed orders");
                        }
                    }else
                    {
                        // CUSTOM LOG
                        Helper.appendLogText("MyFirebaseMessagingService - onMessageReceived() - myCallBack() - onStatus() - For order# "+om.getOrderId()+
                                "\nORDER ID "+om.getOrderId()+" already exists in local DB of printed orders");
                    }
                } else {
                    // show printer status message
                    Intent myIntent=new Intent("SHOW_PRINTER_STATUS");
                    // Communication's message text goes out to whichever receiver shows the
                    // printer status.
                    myIntent.putExtra("SnackBarMessage", Communication.getCommunicationResultMessage(communicationResult));
                    getApplicationContext().sendBroadcast(myIntent);
                    // CUSTOM PRINTING LOGS
                    boolean isRemoved=false;
                    // A failed copy undoes an earlier success. Example: if copy 1 reports success
                    // and copy 2 then reports failure, the id is removed again and the server is
                    // told the order is unprinted.
                    boolean isAddedAlready=printOrderLocalDB.checkExistingOrderId(om.getOrderId());
                    Helper.appendLogText("MyFirebaseMessagingService - onMessageReceived() - myCallBack() - onStatus() - For order# "+om.getOrderId()+
                            "\nORDER ID "+om.getOrderId()+" was unable to be printed on printer : "+printerNum+"" +
                            "\nSo if this order id is already in local DB of printed orders - it will be removed " +
                            "\nChecking if ORDER ID "+om.getOrderId()+" already exists in local DB of printed orders");
                    if(isAddedAlready){

                        // CUSTOM LOG
                        Helper.appendLogText("MyFirebaseMessagingService - onMessageReceived() - myCallBack() - onStatus() - For order# "+om.getOrderId()+
                                "\nORDER ID "+om.getOrderId()+" already exists in local DB of printed orders");

                        isRemoved=printOrderLocalDB.removeOrderID(om.getOrderId());
                        // CUSTOM LOG
                        Helper.appendLogText("MyFirebaseMessagingService - onMessageReceived() - myCallBack() - onStatus() - For order# "+om.getOrderId()+
                                "\nREMOVING ORDER ID "+om.getOrderId()+" from local DB of printed orders");

                        if(isRemoved) {

                            Helper.appendLogText("MyFirebaseMessagingService - onMessageReceived() - myCallBack() - onStatus() - For order# "+om.getOrderId()+
                                    "\nORDER ID "+om.getOrderId()+" is successfully REMOVED from local DB of printed orders");

                            new Helper().updateOrderPrintStatus(getApplicationContext(),session.getBrandId(),om.getOrderId(), false);

                            Intent myIntent1 =new Intent("CUSTOM_ACTION_ORDER");
                            myIntent1.putExtra("Refresh_Activity", refreshActivity);
                            myIntent1.putExtra("Order_Id", String.valueOf(orderId));
                            getApplicationContext().sendBroadcast(myIntent1);

                            Log.wtf("MyFirebaseMessagingService Order -> Communication.SendCallback -> communicationResult ->"," isDeleted -> "+isRemoved);

                        } else{
                            // CUSTOM LOG
                            Helper.appendLogText("MyFirebaseMessagingService - onMessageReceived() - myCallBack() - onStatus() - For order# "+om.getOrderId()+
                                    "\nORDER ID "+om.getOrderId()+" was UNABLE to be REMOVED from local DB of printed orders");
                        }
                    } else {
                        // CUSTOM LOG
                        Helper.appendLogText("MyFirebaseMessagingService - onMessageReceived() - myCallBack() - onStatus() - For order# "+om.getOrderId()+
                                "\nORDER ID "+om.getOrderId()+" NOT exists in local DB of printed orders");
                    }

                    // printer alert notification
                    Helper.showPrinterAlertNotification(om,printerNum, getApplicationContext());

                    String currentTimeText;
                    try {
                        Date time = Calendar.getInstance().getTime();
                        // Local time as 12-hour hour and minute with an AM/PM marker, then day,
                        // short month and year, for the failure log; if formatting fails, the
                        // empty string leaves the time out.
                        SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm aaa, d MMM yyyy", Locale.UK);
                        currentTimeText = outputFormat.format(time);
                    } catch (Exception e) {
                        e.printStackTrace();
                        currentTimeText = "";
                    }
                    // CUSTOM LOG
                    Helper.appendLogText("MyFirebaseMessagingService - onMessageReceived() - myCallBack() - onStatus() - For order# "+om.getOrderId()+
                            "\n\"Order# "+om.getOrderId()+" was unable to print on printer "+printerNum+(!currentTimeText.isEmpty() ? "at "+currentTimeText : ""));
                }
                // Runs after success and failure alike, so the first callback from any copy clears
                // the in-progress id for the whole order.
                if(firebaseTempOrderIds!=null && !firebaseTempOrderIds.isEmpty() && firebaseTempOrderIds.contains(orderId)) {
                    firebaseTempOrderIds.remove(Integer.valueOf(orderId));
                }
            }
        };
    }

    /**
     * Fetches the same settings endpoint as getOrderSettings and auto-prints booking_id only when
     * bookings are accepted by default, booking printing is on, booking auto-print is on and the
     * id is non-zero. Unlike the order path it leaves the static order flags untouched, and its
     * failures only print a stack trace.
     */
    private void getBookingSettings(int booking_id){
        try{
            String url = "/api/BrandSetting/getOrderandReservation/"+merchantSession.get("BrandId");
            networkManager.jsonObjectRequest(null, url, Request.Method.GET,  new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    Log.wtf("getBookingSettings ---> ", "Result of the API ----> " + result);
                    try{
                        JSONObject obj = new JSONObject(result);
                        JSONObject infoObject = obj.getJSONObject("Info");

                        Log.wtf("getBookingSettings ---> ", "info object status ----> " + infoObject.getInt("Status"));
                        if(infoObject.getInt("Status") == 200){
                            Log.wtf("getBookingSettings ---> ", "info object status ----> " + infoObject.getInt("Status"));
                            ObjectMapper objectMapper = new ObjectMapper();

                            // The local Settings shadows the field, so the order settings field
                            // keeps its last value.
                            Settings settings = objectMapper.readValue(obj.toString(), Settings.class);

                            isBookingsActive = settings.getReservationSettings().getActive();

                            isBookedByDefault = settings.getReservationSettings().getAcceptReservation();
                            isPrintReservation = settings.getReservationSettings().getPrintReservation();
                            isAutoPrintReservation = settings.getReservationSettings().getAutoPrintReservation();

                            if(isBookedByDefault && isPrintReservation && isAutoPrintReservation && booking_id!=0) {
                                getBookingDetail(booking_id);
                            }
                        } else {
                            // The message is read but not kept; a non-200 reply ends the booking
                            // print here.
                            infoObject.getString("Message");
                        }

                    } catch (Exception exception){
                        exception.printStackTrace();
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    error.printStackTrace();
                }
            });
        } catch (Exception e){
            e.printStackTrace();
            Log.wtf("BookingMainActivity -> getBookingSettings -> Exception", e.getMessage());
        }
    }

    /**
     * Loads one reservation and, on an Info status of 200, maps its Data object to
     * BookingInfoModel and prints it. Status 400 reads the message and stops; other statuses and
     * network errors end with only logging.
     */
    public void getBookingDetail(int bookingId) {
        try{

            String url = "/api/Reservation/getReservationById/"+bookingId;
            Log.wtf("URL", "BookingDetail -> BookingDetailActivity -> url --> "+url);

            // An empty JSON object is passed as the body of this GET, where getOrderSettings
            // passes null.
            JSONObject jsonObject = new JSONObject();
            networkManager.jsonObjectRequest(jsonObject, url, Request.Method.GET,  new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    Log.wtf("result", "BookingDetail -> BookingDetailActivity -> result --> "+result);
                    try {
                        JSONObject obj = new JSONObject(result);
                        JSONObject infoObject = obj.getJSONObject("Info");

                        Log.wtf("info", "BookingDetail -> BookingDetailActivity -> info object status --> "+infoObject.getInt("Status"));
                        if (infoObject.getInt("Status") == 200) {

                            Log.wtf("info", "BookingDetail -> BookingDetailActivity -> info object status --> "+infoObject.getInt("Status"));
                            JSONObject Data = obj.getJSONObject("Data");
                            Log.wtf("Data", "BookingDetail -> BookingDetailActivity -> data --> "+Data);

                            ObjectMapper objectMapper = new ObjectMapper();

                            // Only the Data object is mapped, unlike the order path, which maps
                            // the whole envelope.
                            BookingInfoModel bookingInfoModel = objectMapper.readValue(Data.toString(), BookingInfoModel.class);
                            printBookingReceipt(bookingInfoModel);

                        } else if(infoObject.getInt("Status") == 400){
                            infoObject.getString("Message");

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onError(VolleyError error) {
                    error.printStackTrace();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            Log.wtf("BookingDetailActivity -> getBooking -> ExceptionMessage -> ", e.getMessage());

        }
    }

    /**
     * Prints one booking receipt on a single printer: printer 1 if configured, otherwise printer
     * 2, otherwise nothing. The booking layout goes through Communication.sendCommands for every
     * printer type, with the last argument false where the order path passes true, and the
     * callback only logs the result.
     */
    private void printBookingReceipt(BookingInfoModel bookingInfoModel){

        try{
            Log.wtf("BookingMainActivity", "printBookingReceipt -> bookingInfoModel -> "+bookingInfoModel);

            PrinterSettingModel printerSettingModel = printSettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId());

            // Printer 1 receives the booking whenever it is configured.
            if (printerSettingModel != null) {

                try{
                    PrinterSettings settings = printerSettingModel.getPrinterSettings();
                    StarIoExt.Emulation emulation = ModelCapability.getEmulation(settings.getModelIndex());
                    final int paperSize = settings.getPaperSize();

                    ILocalizeBookingReceipt localizeReceipts = ILocalizeBookingReceipt.createLocalizeReceipts(0, paperSize, getApplicationContext(), bookingInfoModel);

                    // This overload takes no buzzer or printer-number options.
                    byte[] commands = PrinterFunctions.createRasterReceiptData(emulation, localizeReceipts,
                            getResources());
                    Communication.sendCommands(this, commands, settings.getPortName(), settings.getPortSettings(), 10000,
                            10000 * 3, getApplicationContext(), myCallBackBookingPrint(bookingInfoModel) ,false);
                }catch(Exception e){
                    e.printStackTrace();
                    Log.wtf("BookingMainActivity printBookingReceipt -> method catch clause -> ", "error while printing ");
                }
            }

            PrinterSettingModel printerSettingModel2 = print2SettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId());

            // Printer 2 serves only as a fallback, so a booking never prints on both printers.
            if (printerSettingModel==null && printerSettingModel2 != null) {

                try{
                    PrinterSettings settings2 = printerSettingModel2.getPrinterSettings();
                    StarIoExt.Emulation emulation2 = ModelCapability.getEmulation(settings2.getModelIndex());
                    final int paperSize2 = settings2.getPaperSize();

                    ILocalizeBookingReceipt localizeReceipts2 = ILocalizeBookingReceipt.createLocalizeReceipts(0, paperSize2, getApplicationContext(), bookingInfoModel);

                    byte[] commands2 = PrinterFunctions.createRasterReceiptData(emulation2, localizeReceipts2, getResources());

                    Communication.sendCommands(this, commands2, settings2.getPortName(), settings2.getPortSettings(), 10000,
                            10000 * 3, getApplicationContext(), myCallBackBookingPrint(bookingInfoModel), false);

                }catch(Exception e){
                    e.printStackTrace();
                }
            }

        }catch(Exception e){
            e.printStackTrace();
            Log.wtf("BookingMainActivity printBookingReceipt -> -> ExceptionMessage -> ", e.getMessage());

        }
    }

    /**
     * The booking callback only logs the result: it writes nothing to the printed-orders database
     * and raises no alert on failure.
     */
    private Communication.SendCallback myCallBackBookingPrint(BookingInfoModel bookingInfoModel){
        return new Communication.SendCallback() {
            @Override
            public void onStatus(Communication.CommunicationResult communicationResult) {
                try{
                    Log.wtf("Order -> Communication.SendCallback -> communicationResult -> ", communicationResult.getResult().toString());
                }catch(Exception e){
                    e.printStackTrace();
                    Log.wtf("Order -> printReceipt -> ExceptionMessage -> ", e.getMessage());

                }
            }
        };
    }

}
