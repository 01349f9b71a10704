/*
 * Checks the order history screen, reached through the History tile, against archived orders whose
 * place times are set relative to now. Before each test, the signed-in session lands and orders
 * 1611 and 1612 are archived as placed today and three days ago, so the range filters have orders
 * to tell apart. The open helpers start the screen, optionally changing session flags first, and
 * shown reads the order ids the list displays once the backend has answered. The tests cover range
 * and payment filters, removing one order, removing every cash order, PIN-gated multi-selection,
 * and a template that also allows card orders to be removed.
 */
package com.pritano.business.view.order;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.pritano.business.BackendTest;
import com.pritano.business.R;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.view.History.HistoryMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class OrderHistoryActivityTest extends BackendTest {

    /**
     * Kept so that a test can set history flags on this session through the runnable it passes to
     * open.
     */
    private SessionManager session;

    @Before
    public void signedInWithOrdersArchivedToday() throws Exception {
        session = signIn();
        land(session);
        archived(1611, 0);
        archived(1612, -3);
    }

    /** The order archived, as placed this many days from today. */
    private void archived(int orderId, int days) {
        Calendar placed = Calendar.getInstance();
        // Calendar.add with a negative count moves back across month and year ends, so -3 always
        // gives the date three days earlier.
        placed.add(Calendar.DAY_OF_MONTH, days);
        ObjectNode row = backend.find("Orders", "OrderId", orderId);
        // Both the row's status and the nested Order's status are set. The place time uses a fixed
        // locale so that its digits do not depend on the machine's locale.
        row.put("OrderStatus", "Archived");
        ((ObjectNode) row.get("Order")).put("OrderStatus", "Archived")
                .put("OrderPlaceTime", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.UK).format(placed.getTime()));
    }

    /** The order history as the history screen's "Order History" tile opens it. */
    private OrderHistoryActivity open() {
        // The empty runnable leaves the session values as landing set them.
        return open(() -> { });
    }

    /** The same, with session values changed once the landing has stored the template's. */
    private OrderHistoryActivity open(Runnable template) {
        android.content.Intent tile = fromTile("History");
        // The runnable runs after fromTile and before the history screen starts, so that screen
        // starts with the changed values.
        template.run();
        HistoryMainActivity history = start(tile);
        clickTile(history.findViewById(R.id.idHistoryRecyclerView), R.id.idHistoryItemViewTileText, R.id.idHistoryItemViewCardView, "Order History");
        OrderHistoryActivity orders = start(nextStarted());
        idleUntilAnswered();
        return orders;
    }

    private List<String> shown(OrderHistoryActivity orders) {
        idleUntilAnswered();
        RecyclerView list = orders.findViewById(R.id.idOrderHistoryRecyclerView);
        // A list that never received an adapter counts as showing no orders, so an empty history
        // returns an empty list instead of failing.
        return list.getAdapter() == null ? Arrays.asList() : itemTexts(list, R.id.idOrderHistoryRowOrderId);
    }

    private View row(OrderHistoryActivity orders, int orderId) {
        return itemShowing(orders.findViewById(R.id.idOrderHistoryRecyclerView), R.id.idOrderHistoryRowOrderId, String.valueOf(orderId));
    }

    private static void click(View parent, int id) {
        parent.findViewById(id).performClick();
    }

    @Test
    public void theArchivedOrdersShowByRangeAndPayment() {
        OrderHistoryActivity orders = open();
        // The default range shows only 1611, placed today, and leaves out 1612, placed three days
        // ago.
        assertEquals(Arrays.asList("1611"), shown(orders));

        orders.findViewById(R.id.idOrderHistory1WFilterTV).performClick();
        // The one-week range adds 1612. The filters that follow show 1612 as the paid delivery
        // order and 1611 as the unpaid one.
        assertEquals(Arrays.asList("1612", "1611"), shown(orders));
        orders.findViewById(R.id.idOrderHistoryFilterPaid).performClick();
        assertEquals(Arrays.asList("1612"), shown(orders));
        orders.findViewById(R.id.idOrderHistoryFilterUnPaid).performClick();
        assertEquals(Arrays.asList("1611"), shown(orders));
        orders.findViewById(R.id.idOrderHistoryFilterDelivery).performClick();
        assertEquals(Arrays.asList("1612"), shown(orders));
    }

    @Test
    public void aCustomRangeFromThreeDaysAgoToTodayShowsItsOrders() {
        OrderHistoryActivity orders = open();
        orders.findViewById(R.id.idOrderHistoryAllFilterTV).performClick();
        View range = popupView();
        // The first calendar picks three days ago and the second picks today; 1612 is listed, so
        // the start day is included.
        pickDate(range.findViewById(R.id.idBookingFilterPopupCalenderLayout), LocalDate.now().minusDays(3));
        pickDate(range.findViewById(R.id.idBookingFilterPopupCalenderLayoutSecond), LocalDate.now());
        click(range, R.id.idBookingFilterPopupFilterBtn);
        assertEquals(Arrays.asList("1612", "1611"), shown(orders));
    }

    @Test
    public void oneOrderAndThenEveryCashOrderAreRemovedFromTheHistory() {
        // Order 1602 is archived as placed yesterday, so the one-week range lists three orders.
        archived(1602, -1);
        OrderHistoryActivity orders = open();
        orders.findViewById(R.id.idOrderHistory1WFilterTV).performClick();
        assertEquals(Arrays.asList("1612", "1611", "1602"), shown(orders));
        // a card order offers no removal of its own
        assertEquals(View.INVISIBLE, row(orders, 1612).findViewById(R.id.idOrderHistoryDeleteOrderButton).getVisibility());

        // 1611 is a cash order, so it has a remove button. The confirmation names the order, and
        // Yes removes it from the list, shows a toast and stores it as Removed.
        click(row(orders, 1611), R.id.idOrderHistoryDeleteOrderButton);
        assertEquals("Are you sure to remove order# 1611 from history ?", ((TextView) popupView().findViewById(R.id.idDeclineOrNoShowConfirmationHeadingTextView)).getText().toString());
        click(popupView(), R.id.idDeclineOrNoShowConfirmationYesBtn);
        assertEquals(Arrays.asList("1612", "1602"), shown(orders));
        assertEquals("Order# 1611 removed from history.", ShadowToast.getTextOfLatestToast());
        assertEquals("Removed", backend.find("Orders", "OrderId", 1611).path("OrderStatus").asText());

        // Archive-all removes the remaining cash order, 1602, and leaves card order 1612 listed.
        click(orders.getWindow().getDecorView(), R.id.idOrderHistoryArchiveAllBtn);
        click(popupView(), R.id.idDeclineOrNoShowConfirmationYesBtn);
        assertEquals(Arrays.asList("1612"), shown(orders));
        assertEquals("Removed", backend.find("Orders", "OrderId", 1602).path("OrderStatus").asText());
    }

    @Test
    public void theSelectedOrdersAreRemovedOnceTheMasterPinIsGiven() {
        OrderHistoryActivity orders = open(() -> {
            // Both flags are set between landing and the screen's start, so the history opens with
            // the PIN gate and multi-selection.
            session.setOrderHistoryPinAuthenticationEnabled(true);
            session.setOrderHistoryRemoveByMultiSelectionEnabled(true);
        });
        orders.findViewById(R.id.idOrderHistory1WFilterTV).performClick();
        shown(orders);
        // The select-all box stays hidden until the PIN is accepted.
        assertEquals(View.INVISIBLE, orders.findViewById(R.id.idOrderHistoryHeaderSelectAllCheckBox).getVisibility());

        click(orders.getWindow().getDecorView(), R.id.idOrderHistoryEnterPinBtn);
        View pin = popupView();
        ((TextView) pin.findViewById(R.id.idEnterPinPopUpEnterPinEt)).setText("0000");
        click(pin, R.id.idEnterPinPopUpDoneBtn);
        // A wrong PIN leaves the popup open and shows the error in it.
        assertEquals("You entered wrong pin.", ((TextView) pin.findViewById(R.id.idEnterPinPopUpErrorTv)).getText().toString());
        ((TextView) pin.findViewById(R.id.idEnterPinPopUpEnterPinEt)).setText("1234");
        click(pin, R.id.idEnterPinPopUpDoneBtn);
        // Once the accepted PIN is entered, the list shows both orders and the select-all box
        // appears.
        assertEquals(Arrays.asList("1612", "1611"), shown(orders));
        assertEquals(View.VISIBLE, orders.findViewById(R.id.idOrderHistoryHeaderSelectAllCheckBox).getVisibility());

        click(row(orders, 1612), R.id.idOrderHistoryRowCheckBox);
        click(row(orders, 1611), R.id.idOrderHistoryRowCheckBox);
        // Both ticked rows are removed after one confirmation: the list is empty, the toast counts
        // 2, and two rows are stored as Removed.
        click(orders.getWindow().getDecorView(), R.id.idOrderHistoryHeaderDeleteByCheckBoxButton);
        click(popupView(), R.id.idDeclineOrNoShowConfirmationYesBtn);
        assertEquals(Arrays.asList(), shown(orders));
        assertEquals("2 orders removed from history.", ShadowToast.getTextOfLatestToast());
        assertEquals(2, backend.where("Orders", "OrderStatus", "Removed").size());
    }

    @Test
    public void aTemplateThatAllowsItRemovesEveryOrderOfTheHistory() {
        // The flag is written into the brand's template row on the backend before the screen
        // opens.
        backend.find("Templates", "FK_BrandId", 1).withObjectProperty("HistoryTemplate").put("AllowBothCashCardOrderHistoryDeletion", true);
        OrderHistoryActivity orders = open();
        orders.findViewById(R.id.idOrderHistory1WFilterTV).performClick();
        assertEquals(Arrays.asList("1612", "1611"), shown(orders));
        // card orders too may be removed one by one now
        assertEquals(View.VISIBLE, row(orders, 1612).findViewById(R.id.idOrderHistoryDeleteOrderButton).getVisibility());

        click(orders.getWindow().getDecorView(), R.id.idOrderHistoryDeleteAllBtn);
        // Delete-all asks about both cash and card orders, and Yes removes both listed orders.
        assertEquals("Are you sure to remove all cash and card orders from history ?",
                ((TextView) popupView().findViewById(R.id.idDeclineOrNoShowConfirmationHeadingTextView)).getText().toString());
        click(popupView(), R.id.idDeclineOrNoShowConfirmationYesBtn);
        assertEquals(Arrays.asList(), shown(orders));
        assertEquals(2, backend.where("Orders", "OrderStatus", "Removed").size());
    }
}
