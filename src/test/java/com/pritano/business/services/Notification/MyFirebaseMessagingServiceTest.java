/*
 * Delivers push messages to the app's messaging service and checks what follows. That is a
 * notification, a broadcast that refreshes an open screen and, where brand 1's settings ask, a
 * receipt printed to the printer port. Messages reach the service the manifest registers for the
 * MESSAGING_EVENT action, with the message data as intent extras. Receipts are checked by the
 * bytes written to StarIOPort and by the text lines ReceiptLines records from the receipt canvas.
 */
package com.pritano.business.services.Notification;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.pritano.business.ReceiptLines;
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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

@Config(shadows = ReceiptLines.class)
public class MyFirebaseMessagingServiceTest extends BackendTest {

    private SessionManager session;

    @Before
    public void landed() throws Exception {
        session = signIn();
        land(session);
        // The set is static, so without clearing it would carry order ids over from an earlier
        // test.
        MyFirebaseMessagingService.firebaseTempOrderIds.clear();
    }

    private Intent event(String... keysAndValues) {
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName());
        // Takes keys and values in alternating order, so the count must be even; for example
        // "OrderId", "1601" puts the extra OrderId=1601.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            event.putExtra(keysAndValues[i], keysAndValues[i + 1]);
        }
        return event;
    }

    /** Delivers a push message as the Firebase stand-in does: a MESSAGING_EVENT intent to the service the manifest names for it. */
    private ServiceController<? extends Service> deliver(String... keysAndValues) throws Exception {
        Intent event = event(keysAndValues);
        // Resolving through the package manager uses the manifest, and the first matching service
        // is the one started.
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(event, 0);
        Class<? extends Service> service = Class.forName(services.get(0).serviceInfo.name).asSubclass(Service.class);
        // Start id 1 marks this as the first command to the new instance; later commands to it use
        // higher ids.
        return Robolectric.buildService(service, event).create().startCommand(0, 1);
    }

    private void newOrderMessage() throws Exception {
        // Order 1601 of brand 1, the signed-in brand.
        deliver("RefreshActivity", "order", "OrderId", "1601", "BrandId", "1", "Title", "New order", "Body", "Order #1601 for delivery");
    }

    private List<Notification> notifications() {
        // Robolectric's NotificationManager shadow keeps every notification posted.
        return shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    /** The texts of the notification's collapsed view, as the shade shows them. */
    private String shown(Notification notification) {
        // Applying the RemoteViews to a parent inflates the collapsed layout; the brand line and
        // the body are joined with a bar for a single comparison.
        View view = notification.contentView.apply(context, new FrameLayout(context));
        return ((TextView) view.findViewById(R.id.text_view_collapsed_brandName)).getText() + "|"
                + ((TextView) view.findViewById(R.id.text_view_collapsed)).getText();
    }

    private List<Intent> broadcasts(String action) {
        // Robolectric records each broadcast sent through the application, and only those with the
        // given action are kept here.
        return shadowOf((Application) context).getBroadcastIntents().stream().filter(i -> action.equals(i.getAction())).collect(Collectors.toList());
    }

    private ObjectNode settings(String part) {
        // Brand 1's settings; tests put flags into one part, such as OrderSettings or
        // ReservationSettings.
        return (ObjectNode) backend.find("BrandSettings", "FK_BrandId", 1).get(part);
    }

    @Test
    public void aNewOrderMessageNotifiesAndRefreshesTheOrders() throws Exception {
        // The order screen is opened first so its receiver can be checked against the broadcast.
        Order orders = start(fromTile("Orders"));
        newOrderMessage();
        idleUntil(() -> notifications().size() == 1);
        Notification notification = notifications().get(0);
        // The first line is the brand name with a fixed suffix; the second joins the message's
        // Title and Body with a newline.
        assertEquals("Demo Bistro - Received an order.|New order\nOrder #1601 for delivery", shown(notification));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Landing.class.getName(), tap.getComponent().getClassName());
        assertTrue((tap.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // the open order screen reloads its lists when this reaches it
        idleUntil(() -> broadcasts("CUSTOM_ACTION_ORDER").size() == 1);
        Intent refresh = broadcasts("CUSTOM_ACTION_ORDER").get(0);
        assertEquals("order", refresh.getStringExtra("Refresh_Activity"));
        assertEquals("1601", refresh.getStringExtra("Order_Id"));
        // The broadcast must resolve to the receiver the open order screen registered.
        assertTrue(shadowOf((Application) context).getReceiversForIntent(refresh).contains(orders.myReceiver));
        // the settings do not ask for auto-printing, so nothing is printed
        idleUntil(() -> MyFirebaseMessagingService.firebaseTempOrderIds.isEmpty());
        assertEquals(0, StarIOPort.written(StarIOPort.PRINTER_PORT).length);
    }

    @Test
    public void aNewOrderIsPrintedWhereTheSettingsAskForItAndKeptAsPrinted() throws Exception {
        settings("OrderSettings").put("IsAutoPrint", true).put("acceptDefault", true);
        // Printer 1 is paired on the printer port, so the bytes sent to it can be read from
        // StarIOPort.
        pairPrinter(1, StarIOPort.PRINTER_PORT);
        // the template may have the app tell the backend which orders it printed
        session.setSyncOrderPrintIdsEnabled(true);

        newOrderMessage();
        // Order 1601 enters the local printed-orders table once printing ends. Its drawn lines
        // carry the order's items, total and customer name from the backend data.
        idleUntil(() -> PrintOrderLocalDB.getInstance(context).checkExistingOrderId(1601));
        assertTrue(StarIOPort.written(StarIOPort.PRINTER_PORT).length > 0);
        assertTrue(ReceiptLines.DRAWN.containsAll(List.of("Order# 1601", "2 x Classic Burger", "1 x Cola", "TOTAL", "£25.00", "Alice Baker")));
        // With sync enabled, the backend's copy of the order is marked IsOrderPrinted.
        idleUntil(() -> backend.find("Orders", "OrderId", 1601).path("Order").path("IsOrderPrinted").asBoolean());
        assertTrue(MyFirebaseMessagingService.firebaseTempOrderIds.isEmpty());

        // the same message again, for an order already printed: no notification and no second print
        int printed = StarIOPort.written(StarIOPort.PRINTER_PORT).length;
        newOrderMessage();
        // The broadcast count reaching three shows the repeated message was handled. The extra 300
        // ms lets any late notification or print appear before the counts are compared.
        idleUntil(() -> broadcasts("CUSTOM_ACTION_ORDER").size() == 3);
        idleFor(300);
        assertEquals(1, notifications().size());
        assertEquals(printed, StarIOPort.written(StarIOPort.PRINTER_PORT).length);
    }

    @Test
    public void aCollectionOrderPrintedAfterADeliveryOrderCarriesNoDeliveryAddress() throws Exception {
        settings("OrderSettings").put("IsAutoPrint", true).put("acceptDefault", true);
        pairPrinter(1, StarIOPort.PRINTER_PORT);

        // The controller is kept so that the second message goes to the same service instance.
        ServiceController<? extends Service> service = deliver("RefreshActivity", "order", "OrderId", "1601", "BrandId", "1", "Title", "New order", "Body", "Order #1601 for delivery");
        idleUntil(() -> PrintOrderLocalDB.getInstance(context).checkExistingOrderId(1601));
        // Order 1601 is a delivery, so its receipt carries the address.
        ReceiptLines.assertDrawn("5 Park Road, London");

        // the next message reaches the same running service
        ReceiptLines.DRAWN.clear();
        // withIntent hands the running instance a new message, and start id 2 marks it as that
        // instance's second command.
        service.withIntent(event("RefreshActivity", "order", "OrderId", "1602", "BrandId", "1", "Title", "New order", "Body", "Order #1602 for collection")).startCommand(0, 2);
        idleUntil(() -> PrintOrderLocalDB.getInstance(context).checkExistingOrderId(1602));
        ReceiptLines.assertDrawn("Order# 1602", "Bob Carter");
        // The collection order's receipt must not keep the address from order 1601, handled by the
        // same instance.
        assertFalse(ReceiptLines.DRAWN.contains("5 Park Road, London"));
    }

    @Test
    public void aBookingMessageNotifiesRefreshesTheBookingsAndPrintsTheBookingWhereTheSettingsAsk() throws Exception {
        // Bookings are accepted and auto-printed only with both reservation flags on.
        settings("ReservationSettings").put("acceptReservation", true).put("AutoPrintReservation", true);
        pairPrinter(1, StarIOPort.PRINTER_PORT);

        deliver("RefreshActivity", "booking", "BookId", "1902", "BrandId", "1", "Title", "New booking", "Body", "4 guests at 19:30");
        idleUntil(() -> notifications().size() == 1 && broadcasts("CUSTOM_ACTION_BOOKING").size() == 1);
        assertEquals("Demo Bistro - Received a booking.|New booking\n4 guests at 19:30", shown(notifications().get(0)));
        assertEquals("booking", broadcasts("CUSTOM_ACTION_BOOKING").get(0).getStringExtra("Refresh_Activity"));

        // the slip is a raster image, so the port holds the commands of the booking's receipt image
        idleUntil(() -> StarIOPort.written(StarIOPort.PRINTER_PORT).length > 0);
        String answer;
        // The booking is fetched from the backend by id, so the expected slip is built from the
        // same data the service read.
        try (InputStream in = new URL(backend.url() + "/api/Reservation/getReservationById/1902").openStream()) {
            answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        BookingInfoModel booking = Backend.JSON.readValue(new JSONObject(answer).getJSONObject("Data").toString(), BookingInfoModel.class);
        // Building the raster with the same emulation, width 576 and localized booking receipt
        // gives the exact bytes the port must hold; any change in layout changes them.
        byte[] slip = PrinterFunctions.createRasterReceiptData(ModelCapability.getEmulation(2),
                ILocalizeBookingReceipt.createLocalizeReceipts(0, 576, context, booking), context.getResources());
        assertArrayEquals(slip, StarIOPort.written(StarIOPort.PRINTER_PORT));
    }

    @Test
    public void messagesAreDroppedWhenLoggedOutForAnotherBrandOrWithNotificationsOff() throws Exception {
        // Three drops in turn: notifications switched off, a message for brand 2, then a cleared
        // session. Only the first still broadcasts a refresh, so the count stays at one and no
        // notification appears.
        session.setOrderNotifications(false);
        newOrderMessage();
        idleUntil(() -> broadcasts("CUSTOM_ACTION_ORDER").size() == 1);
        deliver("RefreshActivity", "order", "OrderId", "1602", "BrandId", "2", "Title", "New order", "Body", "Another brand's");
        idleFor(300);
        // Clearing the session's stored preferences is what the logged-out state means here.
        session.editor.clear().apply();
        newOrderMessage();
        idleFor(500);
        assertEquals(0, notifications().size());
        assertEquals(1, broadcasts("CUSTOM_ACTION_ORDER").size());
    }
}
