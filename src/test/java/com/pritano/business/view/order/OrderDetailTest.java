/*
 * Drives the order detail screen against the backend the test holds, on a landscape tablet, and
 * checks what each button changes in the stored orders, the sent email and SMS, and the toasts.
 * Before each test, signedIn signs in and lands. A test then opens the detail either straight from
 * a stored row through open, or the way a user does through fromItsRow; both wait for the
 * backend's answers before returning. Assertions read rows through stored and backend.table, the
 * last SMS through sms, and popups through popupView. Some tests change a session flag or a stored
 * row first, and only then open the detail.
 */
package com.pritano.business.view.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.pritano.business.BackendTest;
import com.pritano.business.R;
import com.pritano.business.controller.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

/** The order detail on a till: a tablet held in landscape. */
@Config(qualifiers = "xlarge-land")
public class OrderDetailTest extends BackendTest {

    /**
     * Kept from signIn so that a test can switch on refunds or the split payment popup for this
     * session before it opens the detail.
     */
    private SessionManager session;

    @Before
    public void signedIn() throws Exception {
        // Signing in comes first because land is given the session that signIn returns.
        session = signIn();
        land(session);
    }

    /** The detail of the stored order as the order list's row opens it: the id, the status as its tag, the time. */
    public static OrderDetail open(JsonNode order) {
        // The extras are read with path, which gives a missing node rather than null for an absent
        // field, so this line does not throw on a row that lacks OrderStatus or
        // Order.DeliveryTime. It is public and static so OrderPrintTest can open the detail the
        // same way.
        OrderDetail detail = start(new Intent(RuntimeEnvironment.getApplication(), OrderDetail.class).putExtra("OrderId", order.path("OrderId").asText())
                .putExtra("Tag", order.path("OrderStatus").asText()).putExtra("OrderDeliveryTime", order.path("Order").path("DeliveryTime").asText()));
        // Waits for the backend's answers so that the returned screen already shows the order's
        // items and buttons.
        idleUntilAnswered();
        return detail;
    }

    /** The detail of the order as a user reaches it from the landing: the Orders tile, then the order's row. */
    private OrderDetail fromItsRow(String orderId) {
        Order list = startFromTile("Orders");
        RecyclerView rows = list.findViewById(R.id.idOrderRecyclerView);
        // The row is found by the order id it displays, and the click goes to its idOrdersRow
        // view; the intent that click starts is then started as the detail.
        itemShowing(rows, R.id.idOrdersRowOrderId, orderId).findViewById(R.id.idOrdersRow).performClick();
        OrderDetail detail = start(nextStarted());
        idleUntilAnswered();
        return detail;
    }

    private JsonNode stored(int orderId) {
        // The tests rely on this row being the one the backend keeps: reads after a click see the
        // new status, and edits made before opening reach the detail.
        return backend.find("Orders", "OrderId", orderId);
    }

    /** The text message that the device sent last. */
    static ShadowSmsManager.TextSmsParams sms() {
        // Returns null until the device has sent a message, which is why the waits below also
        // check sms() != null.
        return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
    }

    private static void click(View parent, int id) {
        parent.findViewById(id).performClick();
    }

    @Test
    public void theOrderFromItsRowShowsItsItemsAndIsConfirmed() {
        // Opened through the list row rather than through open, so this test also covers the route
        // a user takes.
        OrderDetail detail = fromItsRow("1601");

        String shown = visibleTexts(detail);
        // The expected parts include an item with its quantity prefix and its extra, the note, the
        // customer's contact and address, and three amounts: £22.50 plus £2.50 makes £25.00.
        for (String part : new String[]{"Classic Burger", "2 x ", "Cheese", "Cola", "Ring the bell", "Alice Baker", "07700900001",
                "5 Park Road, London. SW1A 1AA", "£22.50", "£2.50", "£25.00"}) {
            // The failure message carries the whole visible text, so a missing part shows what the
            // screen did display.
            assertTrue(part + " in " + shown, shown.contains(part));
        }
        // an item's detail button shows its extras from the backend
        RecyclerView items = detail.findViewById(R.id.idOrderDetailRecipeRecyclerView);
        // The item row is picked by its title. Its detail button asks the backend for the item's
        // extras, which appear in the bottom sheet registered under the tag Bottom_Sheet.
        itemShowing(items, R.id.idOrderRowOrderTitle, "Classic Burger").findViewById(R.id.idOrderRowDetailBtn).performClick();
        idleUntilAnswered();
        ExtraBottomSheet extras = (ExtraBottomSheet) detail.getSupportFragmentManager().findFragmentByTag("Bottom_Sheet");
        // The sheet's text is read from its dialog's own window, because a dialog fragment is not
        // drawn in the activity's decor view.
        assertTrue(visibleTexts(extras.getDialog().getWindow().getDecorView()).contains("Cheese"));
        View root = detail.getWindow().getDecorView();
        // Before the click, the process button is labelled with the status it sets, and the
        // backend holds that status after the click.
        assertEquals("Accepted", textOf(root, R.id.idOrderDetailProcessBtn));

        click(root, R.id.idOrderDetailProcessBtn);
        // The wait covers both messages because they take separate routes: the email is written
        // through the backend, and the SMS is sent from the device.
        idleUntil(() -> backend.table("Emails").size() == 1 && sms() != null);
        assertEquals("Accepted", stored(1601).path("OrderStatus").asText());
        assertTrue(detail.isFinishing());
        // the customer is told by email, through the backend, and by SMS from the device
        JsonNode email = backend.table("Emails").get(0);
        // To and Subject are joined with a bar so that one assertion reports both fields when it
        // fails.
        assertEquals("alice@example.com|Order Accepted", email.path("To").asText() + "|" + email.path("Subject").asText());
        assertEquals("Your order has been approved. You will shortly receive the confirmation when order is ready for collection.<br>Regards,<br>Acme Team.",
                email.path("Body").asText());
        assertEquals("07700900001|Your order has been approved. You will receive the confirmation shortly, when order is ready for collection.",
                sms().getDestinationAddress() + "|" + sms().getText());
    }

    @Test
    public void declineAsksFirstAndThenRejects() {
        OrderDetail detail = open(stored(1602));
        // a collection has no map, so no button to show one
        assertEquals(View.GONE, detail.findViewById(R.id.orderDetailMapShowBtn).getVisibility());
        click(detail.getWindow().getDecorView(), R.id.idOrderDetailRejectOrderBtn);
        // The first decline is answered No, and the order must still be Requested, so a reject is
        // not sent before the confirmation.
        click(popupView(), R.id.idDefaultAlertPopupNoBtn);
        assertEquals("Requested", stored(1602).path("OrderStatus").asText());

        click(detail.getWindow().getDecorView(), R.id.idOrderDetailRejectOrderBtn);
        // The second time, the popup is checked to show the reject suggestion string before Yes is
        // pressed.
        assertEquals(detail.getString(R.string.OrderDetailSuggestionReject), textOf(popupView(), R.id.idDefaultAlertPopupText));
        click(popupView(), R.id.idDefaultAlertPopupYesBtn);
        idleUntil(() -> backend.table("Emails").size() == 1 && sms() != null);
        assertEquals("Rejected", stored(1602).path("OrderStatus").asText());
        // Rejecting sets both the row's OrderStatus and the nested Order's OrderStatus.
        assertEquals("Rejected", stored(1602).path("Order").path("OrderStatus").asText());
        assertTrue(detail.isFinishing());
        assertEquals("bob@example.com|Order Rejected", backend.table("Emails").get(0).path("To").asText() + "|"
                + backend.table("Emails").get(0).path("Subject").asText());
        assertEquals("07700900002|Your order has been rejected, Please contact for details.", sms().getDestinationAddress() + "|" + sms().getText());
    }

    @Test
    public void addedTimeMovesTheOrder() {
        OrderDetail detail = open(stored(1603));
        // The add-time icon opens a popup. One press of the plus button followed by Add writes a
        // later DeliveryTime into the nested Order node, which is then compared with the expected
        // time.
        click(detail.getWindow().getDecorView(), R.id.idOrderDetailAddTimeImg);
        View add = popupView();
        click(add, R.id.idPlusMinutes);
        click(add, R.id.idOrderAddTimePopupAddBtn);
        idleUntilAnswered();
        assertEquals("2025-03-10T12:55:00", stored(1603).path("Order").path("DeliveryTime").asText());
    }

    @Test
    public void aRefundIsKeptAndCannotExceedTheBill() {
        // Refunds are enabled on the session before the detail opens, and the refund button is
        // then asserted to be visible.
        session.setOrderRefundEnabled(true);
        OrderDetail detail = open(stored(1601));
        View root = detail.getWindow().getDecorView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.idOrderDetailRefundBtn).getVisibility());
        click(root, R.id.idOrderDetailRefundBtn);
        View refund = popupView();
        assertEquals("Refund payment on Order# : 1601", textOf(refund, R.id.idOrderRefundPaymentPopupHeadingTV));
        ((ViewGroup) refund.findViewById(R.id.idOrderRefundPaymentPopupRefundRadioGroup)).getChildAt(1).performClick();
        // The second radio button was clicked just before this line. Its amount field starts at
        // the whole bill, 25.00, and the stored payment later marks this refund as partial.
        TextView amount = refund.findViewById(R.id.idOrderRefundPaymentPopupRefundAmountEt);
        assertEquals("25.00", amount.getText().toString());
        // 30 is more than the 25.00 bill, so the popup shows the error and nothing is refunded.
        amount.setText("30");
        click(refund, R.id.idOrderRefundPaymentPopupRefundBtn);
        assertEquals("Refund amount cannot be greater than the total bill.", textOf(refund, R.id.idOrderRefundPaymentPopupErrorTV));

        // 5 is within the bill. The toast reports £5.00 for this refund and £5.00 in total, and
        // the stored payment holds 5.0 refunded, with PartialRefund true and FullRefund false.
        amount.setText("5");
        click(refund, R.id.idOrderRefundPaymentPopupRefundBtn);
        idleUntilAnswered();
        assertEquals("Refunded £5.00. £5.00 refunded in all.", ShadowToast.getTextOfLatestToast());
        JsonNode payment = stored(1601).path("OrderPayment");
        assertEquals("5.0|true|false", payment.path("OrderRefundedAmount").asDouble() + "|" + payment.path("PartialRefund").asBoolean()
                + "|" + payment.path("FullRefund").asBoolean());
        assertTrue(detail.isFinishing());

        // the full refund takes the rest: what is left, not the whole bill again, as the stand-in refuses more
        OrderDetail again = open(stored(1601));
        click(again.getWindow().getDecorView(), R.id.idOrderDetailRefundBtn);
        // No radio button is chosen this time, so the refund asks for the whole bill. Since 5.00
        // of 25.00 has already been refunded, only 20.00 is left, so the request is refused with
        // the toast below and the stored total stays at 5.0.
        click(popupView(), R.id.idOrderRefundPaymentPopupRefundBtn);
        idleUntilAnswered();
        assertEquals("At most £20.00 is left to refund.", ShadowToast.getTextOfLatestToast());
        assertEquals(5.0, stored(1601).path("OrderPayment").path("OrderRefundedAmount").asDouble(), 0.001);
    }

    @Test
    public void aLonePointAsThePartialRefundIsRefusedAsZero() {
        session.setOrderRefundEnabled(true);
        OrderDetail detail = open(stored(1601));
        click(detail.getWindow().getDecorView(), R.id.idOrderDetailRefundBtn);
        View refund = popupView();
        ((ViewGroup) refund.findViewById(R.id.idOrderRefundPaymentPopupRefundRadioGroup)).getChildAt(1).performClick();
        ((TextView) refund.findViewById(R.id.idOrderRefundPaymentPopupRefundAmountEt)).setText(".");
        // A lone "." counts as zero, so the popup refuses it with the zero-amount error.
        click(refund, R.id.idOrderRefundPaymentPopupRefundBtn);
        assertEquals("Amount cannot be Zero.", textOf(refund, R.id.idOrderRefundPaymentPopupErrorTV));
        // The stored refund total is still 0.0, which shows that no refund went out.
        assertEquals(0.0, stored(1601).path("OrderPayment").path("OrderRefundedAmount").asDouble(), 0.001);
    }

    @Test
    public void theEmailIconOfAnOrderWithoutACustomerEmailAsksForOne() {
        ((com.fasterxml.jackson.databind.node.ObjectNode) stored(1603).path("Order")).putNull("CustomerEmail");
        // The nested Order's CustomerEmail was set to null on the backend's row just before this,
        // so the email popup opens with an empty address field.
        OrderDetail detail = open(stored(1603));
        click(detail.getWindow().getDecorView(), R.id.idOrderDetailEmailBtn);
        View email = popupView();
        assertEquals("", textOf(email, R.id.idOrderSearchPopupIdText));
        ((TextView) email.findViewById(R.id.idOrderSearchPopupIdText)).setText("new@example.com");
        // The address typed into the empty field is the one the email goes to, as the toast
        // confirms.
        click(email, R.id.idOrderSearchPopupSearchBtn);
        idleUntilAnswered();
        assertEquals("Email sent to new@example.com", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theReceiptIsEmailedAndAPaymentIsRequested() {
        OrderDetail detail = open(stored(1603));
        View root = detail.getWindow().getDecorView();
        click(root, R.id.idOrderDetailEmailBtn);
        View email = popupView();
        // When the order has a customer email, the popup opens with that address already filled
        // in.
        assertEquals("alice@example.com", textOf(email, R.id.idOrderSearchPopupIdText));
        click(email, R.id.idOrderSearchPopupSearchBtn);
        idleUntilAnswered();
        assertEquals("Email sent to alice@example.com", ShadowToast.getTextOfLatestToast());
        // Sending the receipt records a row in OrderEmails, linked to order 1603 through
        // FK_OrderId.
        assertEquals(1603, backend.find("OrderEmails", "Email", "alice@example.com").path("FK_OrderId").asInt());

        // The customer email field opens a second popup that reuses the search popup layout; its
        // heading shows that it is the payment request.
        click(root, R.id.idOrderDetailCustomerEmail);
        View request = popupView();
        assertEquals("Customer email for payment request", textOf(request, R.id.idOrderSearchHeadingText));
        ((TextView) request.findViewById(R.id.idOrderSearchPopupIdText)).setText("");
        // An empty address is refused with a toast, and no request is made.
        click(request, R.id.idOrderSearchPopupSearchBtn);
        assertEquals("Please Enter Customer Email.", ShadowToast.getTextOfLatestToast());
        ((TextView) request.findViewById(R.id.idOrderSearchPopupIdText)).setText("pay@example.com");
        click(request, R.id.idOrderSearchPopupSearchBtn);
        idleUntilAnswered();
        // The request row holds the typed address, the status Requested, and 31.0, which is order
        // 1603's £31.00 total.
        JsonNode payment = backend.find("OneTimePayments", "FK_OrderId", 1603);
        assertEquals("pay@example.com|31.0|Requested", payment.path("Email").asText() + "|" + payment.path("Amount").asDouble() + "|" + payment.path("Status").asText());
    }

    @Test
    public void theSplitPaymentPopupChangesHowTheBillIsPaid() {
        // The split payment popup only opens when this session flag is on, so it is set before the
        // detail opens.
        session.setOrderDetailCheckoutShowSplitPaymentPopUp(true);
        OrderDetail detail = open(stored(1608));
        click(detail.getWindow().getDecorView(), R.id.idOrderDetailPaymentBtn);
        View split = popupView();
        // The heading shows order 1608's total of £9.50.
        assertEquals("Total: £9.50", textOf(split, R.id.idCheckoutPhoneOrderSplitPopupHeadingTv));
        // five on the card, the rest in cash
        click(split, R.id.idCheckoutPhoneOrderSplitPopupCardPaymentTab);
        ((TextView) split.findViewById(R.id.idCheckoutPhoneOrderSplitPopupEnterAmountEt)).setText("5.00");
        // After the card tab is chosen and 5.00 is typed, Done changes how the bill is paid.
        click(split, R.id.idCheckoutPhoneOrderSplitPopupDoneButton);
        idleUntilAnswered();

        JsonNode payment = stored(1608).path("OrderPayment");
        // Cash takes the rest of the bill: 9.50 − 5.00 = 4.50, while the card keeps 5.0 and the
        // payment type becomes Split.
        assertEquals("Split|4.5|5.0", payment.path("OrderPaymentType").asText() + "|" + payment.path("EPOS_CashAmount").asDouble()
                + "|" + payment.path("EPOS_CardAmount").asDouble());
        assertEquals("Payment updated: Split", ShadowToast.getTextOfLatestToast());
    }

    private static void assertPoint(double latitude, double longitude, com.google.android.gms.maps.model.LatLng point) {
        // The 0.0001 tolerance absorbs float rounding: a float keeps about seven significant
        // digits, so 51.5072 stored as a float is off by roughly 0.000002.
        assertEquals(latitude, point.latitude, 0.0001);
        assertEquals(longitude, point.longitude, 0.0001);
    }

    @Test
    public void theDeliveryRouteRunsFromTheBranchToTheDeliveryPointAndATapOnItsMapOpensTheRouteScreen() {
        OrderDetail detail = fromItsRow("1601");
        // A one-element array lets the map callback hand the map out, because a lambda can only
        // capture effectively final locals.
        com.google.android.gms.maps.GoogleMap[] shown = new com.google.android.gms.maps.GoogleMap[1];
        com.google.android.gms.maps.SupportMapFragment fragment = (com.google.android.gms.maps.SupportMapFragment) detail.getSupportFragmentManager()
                .findFragmentById(R.id.orderDetailMapContainer);
        fragment.getMapAsync(map -> shown[0] = map);
        // The wait needs both the map and its first polyline, because the route is drawn after the
        // map arrives.
        idleUntil(() -> shown[0] != null && !shown[0].polylines().isEmpty());

        // a straight line from the branch to the point the order's address has (the branch's
        // point comes through the model's floats)
        java.util.List<com.google.android.gms.maps.model.LatLng> line = shown[0].polylines().get(0).getPoints();
        // Exactly two points make a straight line: the branch's point comes first and the delivery
        // point second.
        assertEquals(2, line.size());
        assertPoint(51.5072, -0.1276, line.get(0));
        assertPoint(51.501, -0.1419, line.get(1));
        // The first marker carries the branch's name and the second is titled Customer.
        assertEquals("Demo Bistro|Customer", shown[0].markers().get(0).getTitle() + "|" + shown[0].markers().get(1).getTitle());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.orderDetailMapContainer).getVisibility());

        // Clicking the map fragment's own view starts MapsDetail. The 0 default for
        // OrderDeliveryId means that a missing extra fails the assertion.
        fragment.getView().performClick();
        Intent route = nextStarted();
        assertEquals(com.pritano.business.MapsDetail.class.getName(), route.getComponent().getClassName());
        assertEquals(1601, route.getIntExtra("OrderDeliveryId", 0));
    }

    @Test
    public void anAddressWithoutItsPointSendsTheRouteToTheMapsScreen() {
        ((com.fasterxml.jackson.databind.node.ObjectNode) backend.find("Orders", "OrderId", 1601).path("OrderDelivery")).put("Latitude", 0).put("Longitude", 0);
        // Order 1601's delivery point was set to 0, 0 before the list opened, and the detail
        // treats that as having no point.
        OrderDetail detail = fromItsRow("1601");
        // no point to route to: the map closes and its button opens the maps screen from the branch
        idleUntil(() -> detail.findViewById(R.id.orderDetailMapContainer).getVisibility() == View.GONE);
        // With the map hidden, the map-show button becomes visible and takes over the route.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.orderDetailMapShowBtn).getVisibility());
        click(detail.getWindow().getDecorView(), R.id.orderDetailMapShowBtn);
        Intent maps = nextStarted();
        assertEquals(com.pritano.business.MapsDetail.class.getName(), maps.getComponent().getClassName());
        assertEquals(1601, maps.getIntExtra("OrderDeliveryId", 0));
        // The source extra is the branch's point, the same one that starts the route line in the
        // test above.
        assertPoint(51.5072, -0.1276, maps.getParcelableExtra("source"));
    }
}
