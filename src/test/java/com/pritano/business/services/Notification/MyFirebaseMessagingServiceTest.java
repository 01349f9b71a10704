package com.pritano.business.services.Notification;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.pritano.business.BackendTest;
import com.pritano.business.DatabaseHandler.PrintOrderLocalDB;
import com.pritano.business.R;
import com.pritano.business.backend.Backend;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.model.GetBookingModels.BookingInfoModel;
import com.pritano.business.services.Printer.ModelCapability;
import com.pritano.business.services.Printer.functions.PrinterFunctions;
import com.pritano.business.services.Printer.localizereceipts.ILocalizeBookingReceipt;
import com.pritano.business.view.Landing;
import com.pritano.business.view.order.Order;
import com.starmicronics.stario.StarIOPort;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

public class MyFirebaseMessagingServiceTest extends BackendTest {

    /** A new order as the backend keeps it: a delivery of two pizzas for Alice. */
    private static final String ORDER = """
            {"OrderId": 2701, "BrandId": 1, "OrderStatus": "Requested",
             "Order": {"FK_CustomerId": 1, "IsGuestCustomer": false, "CustomerFirstName": "Alice", "CustomerLastName": "Baker",
               "CustomerEmail": "alice@example.com", "CustomerMobile": "07700900001", "CustomerAddress": "1 High Street",
               "CustomerPostcode": "E1 6AN", "Notes": "Ring twice", "OrderPlaceTime": "2024-03-01T18:00:00",
               "DeliveryTime": "2024-03-01T18:45:00", "IsAsap": true, "OrderStatus": "Requested", "WebSource": "Web",
               "IsBusinessCheckout": false, "IsOrderPrinted": false, "CustomerLoyaltyPoints": 0, "CustomerWalletBalance": 0},
             "OrderPayment": {"OrderPaymentBill": 23.5, "OrderPaymentType": "Card", "OrderPaymentDeliveryType": "Home",
               "OrderPaymentStatus": "Paid", "PostageAndPackages": 2.5, "ServiceCharges": 0, "CarrierBagCharges": 0,
               "DiscountAmount": 0, "PromoDiscountAmount": 0, "GiftCardChargeAmount": 0, "GiftAmountBill": 0, "TipAmount": 0,
               "VatAmount": 0, "FixedVatAmount": 0, "FixedVatPercentage": 0, "EPOS_CardAmount": 0, "EPOS_CashAmount": 0,
               "Online_CardAmount": 23.5, "Online_CashAmount": 0, "OrderRefundedAmount": 0, "ResevationDeposit": 0,
               "AdditionalCupAmount": 0, "PartialRefund": false, "FullRefund": false, "IsCardOverCounter": false,
               "IsSignUpUsed": false, "IsLoyaltyUsed": false, "IsTopUpUsed": false, "IsGiftCardUsed": false},
             "OrderDelivery": {"OrderDeliveryAddress": "1 High Street, London", "OrderDeliverySchedule": "2024-03-01T18:45:00",
               "Postcode": "E1 6AN"},
             "RecipeOrderDetail": [{"RecipeId": 1, "RecipeTitle": "Margherita", "Section": "Pizza", "CategoryId": 1,
               "CategoryTitle": "Pizza", "PrinterCode": "", "FrontPrint": true, "KitchenPrint": true, "FrontPrintCategory": true,
               "KitchenPrintCategory": true, "PrintDisplayOrder": 1, "CategoryDisplayOrder": 1, "RecipeOrder": 1,
               "OrderRecipeQuantity": 2, "OrderRecipeTotalPrice": 10.5, "OrderRecipeExtraDetails": "[]"}]}
            """;

    /** A table booked for Alice, as the backend keeps it. */
    private static final String BOOKING = """
            {"Id": 2701, "FK_BrandId": 1, "FK_CustomerId": 1, "Status": "Booked", "BookingTime": "2024-03-02T19:30:00",
             "Guests": 4, "Area": "Terrace", "Notes": "Birthday", "MerchantNotes": "", "Source": "Web",
             "Customer": {"CustomerId": 1, "CustomerFirstName": "Alice", "CustomerLastName": "Baker",
               "CustomerEmail": "alice@example.com", "CustomerMobile": "07700900001"},
             "TableDetails": [{"TableId": 3, "TableName": "T3"}]}
            """;

    private SessionManager session;

    @Before
    public void landed() throws Exception {
        session = signIn();
        land(session);
        MyFirebaseMessagingService.firebaseTempOrderIds.clear();
    }

    /** Delivers a push message as the Firebase stand-in does: a MESSAGING_EVENT intent to the service the manifest names for it. */
    private void deliver(String... keysAndValues) throws Exception {
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName());
        for (int i = 0; i < keysAndValues.length; i += 2) {
            event.putExtra(keysAndValues[i], keysAndValues[i + 1]);
        }
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(event, 0);
        Class<? extends Service> service = Class.forName(services.get(0).serviceInfo.name).asSubclass(Service.class);
        Robolectric.buildService(service, event).create().startCommand(0, 1);
    }

    private void newOrderMessage() throws Exception {
        deliver("RefreshActivity", "order", "OrderId", "2701", "BrandId", "1", "Title", "New order", "Body", "Order #2701 for delivery");
    }

    private List<Notification> notifications() {
        return shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    /** The texts of the notification's collapsed view, as the shade shows them. */
    private String shown(Notification notification) {
        View view = notification.contentView.apply(context, new FrameLayout(context));
        return ((TextView) view.findViewById(R.id.text_view_collapsed_brandName)).getText() + "|"
                + ((TextView) view.findViewById(R.id.text_view_collapsed)).getText();
    }

    private List<Intent> broadcasts(String action) {
        return shadowOf((Application) context).getBroadcastIntents().stream().filter(i -> action.equals(i.getAction())).collect(Collectors.toList());
    }

    private ObjectNode settings(String part) {
        return (ObjectNode) backend.find("BrandSettings", "FK_BrandId", 1).get(part);
    }

    @Test
    public void aNewOrderMessageNotifiesAndRefreshesTheOrders() throws Exception {
        Order orders = start(fromTile("Orders"));
        newOrderMessage();
        idleUntil(() -> notifications().size() == 1);
        Notification notification = notifications().get(0);
        assertEquals("Demo Bistro - Received an order.|New order\nOrder #2701 for delivery", shown(notification));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Landing.class.getName(), tap.getComponent().getClassName());
        assertTrue((tap.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // the open order screen reloads its lists when this reaches it
        idleUntil(() -> broadcasts("CUSTOM_ACTION_ORDER").size() == 1);
        Intent refresh = broadcasts("CUSTOM_ACTION_ORDER").get(0);
        assertEquals("order", refresh.getStringExtra("Refresh_Activity"));
        assertEquals("2701", refresh.getStringExtra("Order_Id"));
        assertTrue(shadowOf((Application) context).getReceiversForIntent(refresh).contains(orders.myReceiver));
        // the settings do not ask for auto-printing, so nothing is printed
        idleUntil(() -> MyFirebaseMessagingService.firebaseTempOrderIds.isEmpty());
        assertEquals(0, StarIOPort.written(StarIOPort.PRINTER_PORT).length);
    }

    @Test
    public void aNewOrderIsPrintedWhereTheSettingsAskForItAndKeptAsPrinted() throws Exception {
        settings("OrderSettings").put("IsAutoPrint", true).put("acceptDefault", true);
        backend.insert("Orders", "OrderId", (ObjectNode) Backend.JSON.readTree(ORDER));
        pairPrinter(1, StarIOPort.PRINTER_PORT);
        // the template may have the app tell the backend which orders it printed
        session.setSyncOrderPrintIdsEnabled(true);

        newOrderMessage();
        idleUntil(() -> PrintOrderLocalDB.getInstance(context).checkExistingOrderId(2701));
        assertTrue(StarIOPort.written(StarIOPort.PRINTER_PORT).length > 0);
        idleUntil(() -> backend.find("Orders", "OrderId", 2701).path("Order").path("IsOrderPrinted").asBoolean());
        assertTrue(MyFirebaseMessagingService.firebaseTempOrderIds.isEmpty());

        // the same message again, for an order already printed: no notification and no second print
        int printed = StarIOPort.written(StarIOPort.PRINTER_PORT).length;
        newOrderMessage();
        idleUntil(() -> broadcasts("CUSTOM_ACTION_ORDER").size() == 3);
        idleFor(300);
        assertEquals(1, notifications().size());
        assertEquals(printed, StarIOPort.written(StarIOPort.PRINTER_PORT).length);
    }

    @Test
    public void aBookingMessageNotifiesRefreshesTheBookingsAndPrintsTheBookingWhereTheSettingsAsk() throws Exception {
        settings("ReservationSettings").put("acceptReservation", true).put("AutoPrintReservation", true);
        backend.insert("Reservations", "Id", (ObjectNode) Backend.JSON.readTree(BOOKING));
        pairPrinter(1, StarIOPort.PRINTER_PORT);

        deliver("RefreshActivity", "booking", "BookId", "2701", "BrandId", "1", "Title", "New booking", "Body", "4 guests at 19:30");
        idleUntil(() -> notifications().size() == 1 && broadcasts("CUSTOM_ACTION_BOOKING").size() == 1);
        assertEquals("Demo Bistro - Received a booking.|New booking\n4 guests at 19:30", shown(notifications().get(0)));
        assertEquals("booking", broadcasts("CUSTOM_ACTION_BOOKING").get(0).getStringExtra("Refresh_Activity"));

        // the slip is a raster image, so the port holds the commands of the booking's receipt image
        idleUntil(() -> StarIOPort.written(StarIOPort.PRINTER_PORT).length > 0);
        String answer;
        try (InputStream in = new URL(backend.url() + "/api/Reservation/getReservationById/2701").openStream()) {
            answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        BookingInfoModel booking = Backend.JSON.readValue(new JSONObject(answer).getJSONObject("Data").toString(), BookingInfoModel.class);
        byte[] slip = PrinterFunctions.createRasterReceiptData(ModelCapability.getEmulation(2),
                ILocalizeBookingReceipt.createLocalizeReceipts(0, 576, context, booking), context.getResources());
        assertArrayEquals(slip, StarIOPort.written(StarIOPort.PRINTER_PORT));
    }

    @Test
    public void messagesAreDroppedWhenLoggedOutForAnotherBrandOrWithNotificationsOff() throws Exception {
        session.setOrderNotifications(false);
        newOrderMessage();
        idleUntil(() -> broadcasts("CUSTOM_ACTION_ORDER").size() == 1);
        deliver("RefreshActivity", "order", "OrderId", "2702", "BrandId", "2", "Title", "New order", "Body", "Another brand's");
        idleFor(300);
        session.editor.clear().apply();
        newOrderMessage();
        idleFor(500);
        assertEquals(0, notifications().size());
        assertEquals(1, broadcasts("CUSTOM_ACTION_ORDER").size());
    }
}
