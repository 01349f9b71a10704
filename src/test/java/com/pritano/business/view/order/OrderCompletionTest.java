/*
 * Completes ready orders through the screen that the order detail's Complete button starts.
 * fromTheDetail opens the detail for a stored order, checks that the button reads Complete and
 * starts the completion screen, then waits for its requests. Tests cover a cash reward taken off
 * the bill, and a card order that refuses rewards and notifies the customer by email and SMS. They
 * also cover the home-delivery wording, and an order with no mobile number that must complete
 * without an uncaught exception.
 */
package com.pritano.business.view.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.pritano.business.BackendTest;
import com.pritano.business.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The xlarge-land qualifier makes Robolectric load the extra-large landscape resources for every
 * test in this class.
 */
@Config(qualifiers = "xlarge-land")
public class OrderCompletionTest extends BackendTest {

    @Before
    public void signedIn() throws Exception {
        land(signIn());
    }

    /** The completion of a ready order, as its detail's button opens it. */
    private OrderCompletion fromTheDetail(int orderId) {
        OrderDetail detail = OrderDetailTest.open(backend.find("Orders", "OrderId", orderId));
        TextView complete = detail.findViewById(R.id.idOrderDetailProcessBtn);
        assertEquals("Complete", complete.getText().toString());
        complete.performClick();
        // The next started intent is checked by class name before it is started, so a wrong target
        // fails here rather than inside start.
        Intent started = nextStarted();
        assertEquals(OrderCompletion.class.getName(), started.getComponent().getClassName());
        OrderCompletion completion = start(started);
        idleUntilAnswered();
        return completion;
    }

    @Test
    public void aReadyOrderIsCompletedWithTheCustomersCashReward() {
        OrderCompletion completion = fromTheDetail(1605);
        assertEquals("Cash|£12.50|Click and Collect", textOf(completion, R.id.idOrderCompletionPaymentType) + "|"
                + textOf(completion, R.id.idOrderCompletionFooterTotal) + "|" + textOf(completion, R.id.idOrderCompletionDeliveryType));
        RecyclerView rewards = completion.findViewById(R.id.idOrderCompletionRewardRecyclerView);
        assertEquals(java.util.Arrays.asList("£2 off"), itemTexts(rewards, R.id.idRewardRowTitle));

        itemShowing(rewards, R.id.idRewardRowTitle, "£2 off").findViewById(R.id.idRewardRowBtn).performClick();
        View confirm = popupView();
        // The confirmation shows the new total: the £12.50 bill less the £2 reward gives £10.50.
        assertEquals("£10.50", ((TextView) confirm.findViewById(R.id.idDefaultAlertPopupText)).getText().toString());
        confirm.findViewById(R.id.idDefaultAlertPopupYesBtn).performClick();
        idleUntilAnswered();

        JsonNode order = backend.find("Orders", "OrderId", 1605);
        // Bill and cash amount both drop to 10.5, and the 2.0 reward is recorded as the discount.
        assertEquals("Completed|10.5|10.5|2.0", order.path("OrderStatus").asText() + "|" + order.path("OrderPayment").path("OrderPaymentBill").asDouble()
                + "|" + order.path("OrderPayment").path("Online_CashAmount").asDouble() + "|" + order.path("OrderPayment").path("DiscountAmount").asDouble());
        // The used reward's row is marked inactive.
        assertEquals(false, backend.find("CustomerRewards", "CustomerRewardId", 1601).path("IsActive").asBoolean());
        assertTrue(completion.isFinishing());
    }

    @Test
    public void aCardOrderTakesNoRewardAndIsCompletedAsItIsAndTheCustomerIsTold() {
        // Only the stored payment type changes, to Card, so the same reward still shows but is
        // refused.
        backend.find("Orders", "OrderId", 1605).withObjectProperty("OrderPayment").put("OrderPaymentType", "Card");
        OrderCompletion completion = fromTheDetail(1605);
        RecyclerView rewards = completion.findViewById(R.id.idOrderCompletionRewardRecyclerView);
        itemShowing(rewards, R.id.idRewardRowTitle, "£2 off").findViewById(R.id.idRewardRowBtn).performClick();
        assertEquals("Rewards are only for payment as cash.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        completion.findViewById(R.id.idOrderCompletionBtn).performClick();
        idleUntilAnswered();
        assertEquals("Completed", backend.find("Orders", "OrderId", 1605).path("OrderStatus").asText());
        // The order is completed as it stands: the bill stays 12.5 and the reward stays active.
        assertEquals(12.5, backend.find("Orders", "OrderId", 1605).path("OrderPayment").path("OrderPaymentBill").asDouble(), 0.001);
        assertTrue(backend.find("CustomerRewards", "CustomerRewardId", 1601).path("IsActive").asBoolean());
        assertTrue(completion.isFinishing());
        // the customer is told by email, through the backend, and by SMS from the device
        idleUntil(() -> backend.table("Emails").size() == 1 && OrderDetailTest.sms() != null);
        JsonNode order = backend.find("Orders", "OrderId", 1605).path("Order");
        // The email goes to the order's customer email with the subject Order Completed. The SMS
        // goes to the order's mobile with the collection wording.
        assertEquals(order.path("CustomerEmail").asText() + "|Order Completed", backend.table("Emails").get(0).path("To").asText()
                + "|" + backend.table("Emails").get(0).path("Subject").asText());
        assertEquals(order.path("CustomerMobile").asText() + "|Your order is ready. Please collect it from the store. We hope you have a pleasant shopping experience.",
                OrderDetailTest.sms().getDestinationAddress() + "|" + OrderDetailTest.sms().getText());
    }

    @Test
    public void aHomeDeliveryIsCompletedAndTheCustomerIsToldItIsReadyToDispatch() {
        // Order 1603 is set to Ready first, so its detail shows the Complete button that
        // fromTheDetail asserts.
        backend.find("Orders", "OrderId", 1603).put("OrderStatus", "Ready");
        OrderCompletion completion = fromTheDetail(1603);
        assertEquals("Home", textOf(completion, R.id.idOrderCompletionDeliveryType));
        completion.findViewById(R.id.idOrderCompletionBtn).performClick();
        idleUntil(() -> backend.table("Emails").size() == 1 && OrderDetailTest.sms() != null);
        // A home delivery gets the dispatch wording instead, and the email adds a sign-off joined
        // by br tags.
        assertEquals("Your order is ready to dispatch. Thank you.<br>Regards,<br>Brightleaf Team.", backend.table("Emails").get(0).path("Body").asText());
        assertEquals("Your order is ready to dispatch. Thank you.", OrderDetailTest.sms().getText());
    }

    @Test
    public void anOrderWithNoMobileOnFileIsCompletedAndEmailedWithoutACrash() {
        ((ObjectNode) backend.find("Orders", "OrderId", 1605).path("Order")).remove("CustomerMobile");
        AtomicReference<Throwable> crash = new AtomicReference<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // The default handler is swapped to record any uncaught exception instead of letting it
        // end the run. It is restored in finally even if a step fails.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash.set(e));
        try {
            OrderCompletion completion = fromTheDetail(1605);
            completion.findViewById(R.id.idOrderCompletionBtn).performClick();
            idleUntil(() -> backend.table("Emails").size() == 1);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // No exception was recorded and the order is still completed, with the email sent even
        // though there is no mobile for the SMS.
        assertNull(crash.get());
        assertEquals("Completed", backend.find("Orders", "OrderId", 1605).path("OrderStatus").asText());
    }
}
