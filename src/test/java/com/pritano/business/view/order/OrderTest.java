/*
 * Tests the till's order screen against backend orders 1601 to 1610. It covers tab lists and
 * counts, accepting, the delivery, payment and date filters, search, the add-time popups, complete
 * all and archive all, the combined list, the settings popup and busy mode, refresh, emailing a
 * receipt, and the separate EPOS section. Each test opens the screen through open, which can
 * change session values after the landing has read the template and before the screen starts.
 * Actions go through reloaded, which waits for the screen's requests to be answered before the
 * list is read. setStatus edits a stored order behind the screen's back.
 */
package com.pritano.business.view.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.BackendTest;
import com.pritano.business.R;
import com.pritano.business.controller.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The order screen on a till: a tablet held in landscape. */
@Config(qualifiers = "xlarge-land")
public class OrderTest extends BackendTest {

    /**
     * Session of the signed-in user, kept so tests can change session settings after sign-in.
     */
    private SessionManager session;

    @Before
    public void signedIn() throws Exception {
        session = signIn();
        land(session);
    }

    /** Opens the order screen from its landing tile and waits for the first tab's list. */
    private Order open() {
        // The empty runnable leaves the session as the landing stored it.
        return open(() -> { });
    }

    /**
     * The same, with session values changed once the landing has stored the template's, as the
     * template of another merchant would set them.
     */
    private Order open(Runnable template) {
        // Runs before template.run, because a session value set earlier would be replaced when the
        // landing stores the template's values.
        android.content.Intent tile = fromTile("Orders");
        template.run();
        Order order = start(tile);
        // Waits for the first tab's list request to be answered, so callers read a filled list.
        idleUntilAnswered();
        return order;
    }

    private static List<String> shownOrders(Order order) {
        // Returns the id text of each row in the main list, in shown order.
        return itemTexts(order.findViewById(R.id.idOrderRecyclerView), R.id.idOrdersRowOrderId);
    }

    /** Does what the user does, then waits until the list has been loaded afresh and returns it. */
    private List<String> reloaded(Order order, Runnable action) {
        // The wait comes after the action, so the list read is the one the action's reload
        // produced.
        action.run();
        idleUntilAnswered();
        return shownOrders(order);
    }

    /** The order's status changed behind the screen, as another till would change it. */
    private void setStatus(int orderId, String status) {
        com.fasterxml.jackson.databind.node.ObjectNode row = backend.find("Orders", "OrderId", orderId);
        // The status is held both at the row's top level and inside its nested Order object; both
        // are set so either one read by the screen sees the change.
        row.put("OrderStatus", status);
        ((com.fasterxml.jackson.databind.node.ObjectNode) row.get("Order")).put("OrderStatus", status);
    }

    private static boolean popupShowing(View content) {
        android.widget.PopupWindow latest = latestPopup();
        // False when a later popup has replaced this one or when it has been dismissed.
        return latest != null && latest.getContentView() == content && latest.isShowing();
    }

    private static View row(Order order, int orderId) {
        return itemShowing(order.findViewById(R.id.idOrderRecyclerView), R.id.idOrdersRowOrderId, String.valueOf(orderId));
    }

    @Test
    public void theOrdersShowInTheirTabsAndAcceptingOneMovesIt() {
        Order order = open();

        // The first tab lists the requested orders, here 1602 above 1601.
        assertEquals(Arrays.asList("1602", "1601"), shownOrders(order));
        // Tab counts in order requested, accepted, in preparation, ready, completed and rejected:
        // 2, 3, 1, 1, 2 and 1.
        assertEquals("2|3|1|1|2|1", textOf(order, R.id.idOrderRequestedCount) + "|" + textOf(order, R.id.idOrderAcceptedCount) + "|"
                + textOf(order, R.id.idOrderInPreparationCount) + "|" + textOf(order, R.id.idOrderReadyCount) + "|"
                + textOf(order, R.id.idOrderCompletedCount) + "|" + textOf(order, R.id.idOrderRejectedCount));
        View first = row(order, 1601);
        assertEquals("Alice Baker - SW1A1AA", textOf(first, R.id.idOrdersRowCustomerName));

        Button confirm = first.findViewById(R.id.idOrdersRowCompleteBtn);
        // On a requested row the complete button reads "Accepted", the status it moves the order
        // to.
        assertEquals("Accepted", confirm.getText().toString());
        assertEquals(Arrays.asList("1602"), reloaded(order, confirm::performClick));

        assertEquals("Accepted", backend.find("Orders", "OrderId", 1601).path("OrderStatus").asText());
        // Accepting moves one from requested to accepted: 2 becomes 1 and 3 becomes 4.
        assertEquals("1|4", textOf(order, R.id.idOrderRequestedCount) + "|" + textOf(order, R.id.idOrderAcceptedCount));
        // The accepted tab now lists 1601 at the bottom, after the three already accepted.
        assertEquals(Arrays.asList("1610", "1608", "1603", "1601"), reloaded(order, order.findViewById(R.id.idOrderAccepted)::performClick));
    }

    @Test
    public void theLandingOrderTileCountsTheNewOrders() {
        RecyclerView tiles = landingTiles();
        // The tile counter shows the requested count, 2, once the landing has loaded.
        idleUntil(() -> "2".equals(textOf(itemShowing(tiles, R.id.idLandingItemViewTileText, "Orders"), R.id.idLandingItemViewCounterText)));

        setStatus(1603, "Requested");
        // notifyDataSetChanged makes the tiles rebind, so the counter re-reads and shows 3 with
        // 1603 back in requested.
        tiles.getAdapter().notifyDataSetChanged();
        idleUntil(() -> "3".equals(textOf(itemShowing(tiles, R.id.idLandingItemViewTileText, "Orders"), R.id.idLandingItemViewCounterText)));
    }

    @Test
    public void theEposOrdersHaveTheirOwnUnpaidAndPaidTabs() {
        // Turns the EPOS section on after the landing, so the template's value does not overwrite
        // it.
        Order order = open(() -> session.setShowAllEposOrdersInSeparateMiddleSection(true));
        RecyclerView epos = order.findViewById(R.id.idOrderEposOrderRecyclerView);

        // The Unpaid button (the confirmed one) counts 2 orders, and Paid counts 1.
        assertEquals("Unpaid|2|Paid|1", textOf(order, R.id.idOrderEposOrdersConfirmedBtn) + "|" + textOf(order, R.id.idOrderEposOrdersConfirmedBtnCount)
                + "|" + textOf(order, R.id.idOrderEposOrdersCompletedBtn) + "|" + textOf(order, R.id.idOrderEposOrdersCompletedBtnCount));
        assertEquals(Arrays.asList("1610", "1608"), itemTexts(epos, R.id.idOrdersRowOrderId));
        // the online list leaves the EPOS orders to their section
        assertEquals("1|1", textOf(order, R.id.idOrderAcceptedCount) + "|" + textOf(order, R.id.idOrderCompletedCount));
        // Of the accepted orders only 1603 stays online; 1610 and 1608 sit in the EPOS unpaid
        // list.
        assertEquals(Arrays.asList("1603"), reloaded(order, order.findViewById(R.id.idOrderAccepted)::performClick));

        reloaded(order, order.findViewById(R.id.idOrderEposOrdersCompletedBtn)::performClick);
        // The Paid button switches the EPOS list to 1609.
        assertEquals(Arrays.asList("1609"), itemTexts(epos, R.id.idOrdersRowOrderId));
    }

    @Test
    public void theFiltersNarrowTheListAndTheSearchOpensAnOrder() {
        Order order = open();

        // The filters combine: with Collection kept, Paid shows nothing and Unpaid shows 1602.
        assertEquals(Arrays.asList("1601"), reloaded(order, order.findViewById(R.id.idOrderDeliveryFilterDelivery)::performClick));
        assertEquals(Arrays.asList("1602"), reloaded(order, order.findViewById(R.id.idOrderDeliveryFilterCollection)::performClick));
        assertEquals(Arrays.asList(), reloaded(order, order.findViewById(R.id.idOrderPaymentFilterPaid)::performClick));
        assertEquals(Arrays.asList("1602"), reloaded(order, order.findViewById(R.id.idOrderPaymentFilterUnPaid)::performClick));
        // Payment is reset to All before delivery, so the last reload shows the full requested
        // list again.
        reloaded(order, order.findViewById(R.id.idOrderPaymentFilterAll)::performClick);
        assertEquals(Arrays.asList("1602", "1601"), reloaded(order, order.findViewById(R.id.idOrderDeliveryFilterAll)::performClick));

        // the date filter keeps the orders placed that day
        order.findViewById(R.id.idOrderFilterBtn).performClick();
        View filter = popupView();
        // Picks the day in the calendar and waits until the popup shows it before filtering.
        pickDate(filter.findViewById(R.id.idOrderFilterPopupCalenderLayout), java.time.LocalDate.of(2025, 3, 10));
        idleUntil(() -> "2025-03-10".equals(textOf(filter, R.id.idOrderFilterPopupDate)));
        filter.findViewById(R.id.idOrderFilterPopupFilterBtn).performClick();
        // Waits until the filtered list holds one row, then checks which one it is and the date
        // shown above the list.
        idleUntil(() -> shownOrders(order).size() == 1);
        assertEquals(Arrays.asList("1601"), shownOrders(order));
        assertEquals("2025-03-10", textOf(order, R.id.idOrderFilteredDate));

        // the search opens the order found, with its status
        order.findViewById(R.id.idOrderSearchBtn).performClick();
        View search = popupView();
        search.findViewById(R.id.idOrderSearchPopupSearchBtn).performClick();
        // An empty id is refused before any request; 9999 reaches the backend and is reported as
        // not existing.
        assertEquals("Please Enter Order Id.", ShadowToast.getTextOfLatestToast());
        ((TextView) search.findViewById(R.id.idOrderSearchPopupIdText)).setText("9999");
        search.findViewById(R.id.idOrderSearchPopupSearchBtn).performClick();
        idleUntilAnswered();
        assertEquals("Sorry, Order does not exist.", ShadowToast.getTextOfLatestToast());
        ((TextView) search.findViewById(R.id.idOrderSearchPopupIdText)).setText("1603");
        search.findViewById(R.id.idOrderSearchPopupSearchBtn).performClick();
        idleUntilAnswered();
        android.content.Intent detail = nextStarted();
        assertEquals(OrderDetail.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the id and the order's status as "Tag", and the search popup
        // is dismissed.
        assertEquals("1603|Accepted", detail.getStringExtra("OrderId") + "|" + detail.getStringExtra("Tag"));
        assertFalse(popupShowing(search));
    }

    @Test
    public void addedTimeMovesTheOrderAndAClosedOrderRefusesIt() {
        Order order = open();
        // Opens the accepted tab, where 1603 is listed.
        reloaded(order, order.findViewById(R.id.idOrderAccepted)::performClick);

        row(order, 1603).findViewById(R.id.idOrdersRowAddTimeBtn).performClick();
        View add = popupView();
        add.findViewById(R.id.idPlusMinutes).performClick();
        add.findViewById(R.id.idPlusMinutes).performClick();
        // Two presses of plus bring the minutes to 15.
        assertEquals("15", textOf(add, R.id.idMinutes));
        add.findViewById(R.id.idOrderAddTimePopupAddBtn).performClick();
        idleUntilAnswered();
        assertFalse(popupShowing(add));
        // Both the order's DeliveryTime and its delivery schedule are moved to the same new time.
        assertEquals("2025-03-10T13:00:00", backend.find("Orders", "OrderId", 1603).path("Order").path("DeliveryTime").asText());
        assertEquals("2025-03-10T13:00:00", backend.find("Orders", "OrderId", 1603).path("OrderDelivery").path("OrderDeliverySchedule").asText());

        // the list popup adds the intervals picked; an order completed meanwhile refuses them
        session.setOrderDetailShowAddTimePopupWithList(true);
        setStatus(1603, "Completed");
        row(order, 1603).findViewById(R.id.idOrdersRowAddTimeBtn).performClick();
        View list = popupView();
        android.view.ViewGroup intervals = list.findViewById(R.id.idAddMinuteListLayout);
        // Picks the second interval in the list, shown as "10 Min".
        intervals.getChildAt(1).performClick();
        assertEquals("10 Min", textOf(list, R.id.idAddMinuteSelectedTimeTv));
        list.findViewById(R.id.idOrderAddTimeListPopupAddBtn).performClick();
        idleUntilAnswered();
        // 1603 was completed behind the screen, so the add is refused and the stored time stays as
        // it was.
        assertEquals("Time can only be added to an open order.", ShadowToast.getTextOfLatestToast());
        assertEquals("2025-03-10T13:00:00", backend.find("Orders", "OrderId", 1603).path("Order").path("DeliveryTime").asText());
    }

    @Test
    public void completeAllThenArchiveAllAfterTheirConfirmations() {
        // Complete all is limited to the online orders by a session value set after the landing.
        Order order = open(() -> session.setCompleteAllEposOrdersEnabled(false));
        reloaded(order, order.findViewById(R.id.idOrderAccepted)::performClick);

        // one order completed from its row, then the other online ones with complete all (the
        // EPOS orders stay, as this template does not let complete all take them)
        assertEquals(Arrays.asList("1610", "1608"), reloaded(order, row(order, 1603).findViewById(R.id.idOrdersRowCompleteBtn)::performClick));
        assertEquals("Completed", backend.find("Orders", "OrderId", 1603).path("OrderStatus").asText());
        order.findViewById(R.id.idOrderCompleteAllBtn).performClick();
        View confirm = popupView();
        assertEquals("Are you sure to complete all confirmed orders ?", textOf(confirm, R.id.idDeclineOrNoShowConfirmationHeadingTextView));
        // 1602 turns Accepted after the popup opens but before Yes, so complete all takes it at
        // confirmation time: accepted then counts 2 and completed counts 4.
        setStatus(1602, "Accepted");
        assertEquals(Arrays.asList("1610", "1608"), reloaded(order, confirm.findViewById(R.id.idDeclineOrNoShowConfirmationYesBtn)::performClick));
        assertEquals("2|4", textOf(order, R.id.idOrderAcceptedCount) + "|" + textOf(order, R.id.idOrderCompletedCount));

        assertEquals(4, reloaded(order, order.findViewById(R.id.idOrderCompleted)::performClick).size());
        order.findViewById(R.id.idOrderArchiveAllBtn).performClick();
        View archive = popupView();
        // Answering No archives nothing, so four orders stay Completed.
        archive.findViewById(R.id.idDeclineOrNoShowConfirmationNoBtn).performClick();
        assertEquals(4, backend.where("Orders", "OrderStatus", "Completed").size());
        order.findViewById(R.id.idOrderArchiveAllBtn).performClick();
        assertEquals(Arrays.asList(), reloaded(order, popupView().findViewById(R.id.idDeclineOrNoShowConfirmationYesBtn)::performClick));
        // After Yes the completed list is empty and the backend holds 6 archived orders.
        assertEquals(6, backend.where("Orders", "OrderStatus", "Archived").size());
    }

    @Test
    public void theCombinedListOffersArchiveAllWhenItHoldsCompletedOrders() {
        // Turns the brand's combined order list on in the stored settings before the screen opens.
        backend.find("BrandSettings", "FK_BrandId", 1).withObjectProperty("OrderSettings").put("CombinedOrderList", true);
        Order order = open();
        reloaded(order, order.findViewById(R.id.idOrderAccepted)::performClick);

        // In the combined list the accepted tab offers archive all, since completed orders are
        // shown there too.
        assertTrue(order.findViewById(R.id.idOrderArchiveAllBtn).isShown());
    }

    @Test
    public void theSettingsPopupAndTheBusyButtonChangeTheBrandsOrderSettings() {
        Order order = open();
        // A long click opens the settings popup, filled from the brand's stored order settings: 45
        // minutes and 1 copy.
        order.findViewById(R.id.idOrderSettingsBtn).performLongClick();
        View settings = popupView();
        TextView deliveryTime = settings.findViewById(R.id.idOrderSettingsPopupUpMinDeliveryTimeET);
        TextView copies = settings.findViewById(R.id.idOrderSettingsPopupUpPrintCopiesET);
        assertEquals("45|1", deliveryTime.getText() + "|" + copies.getText());

        // the popup refuses what the code checks, and stores nothing then
        copies.setText("9");
        settings.findViewById(R.id.idOrderSettingsPopupUpdateBtn).performClick();
        // 9 copies is outside the 1 to 5 range and is refused with a toast.
        assertEquals("Number of print copies limit is from (1 - 5)", ShadowToast.getTextOfLatestToast());
        deliveryTime.setText("");
        settings.findViewById(R.id.idOrderSettingsPopupUpdateBtn).performClick();
        assertEquals("Please enter minimum delivery time", ShadowToast.getTextOfLatestToast());
        // Neither refused update changed the stored settings.
        assertEquals(45, backend.find("BrandSettings", "FK_BrandId", 1).path("OrderSettings").path("MinDeliveryTime").asInt());

        deliveryTime.setText("40");
        copies.setText("2");
        ((android.widget.Switch) settings.findViewById(R.id.idOrderSettingsPopupUpConfirmByDefaultSwitch)).setChecked(true);
        settings.findViewById(R.id.idOrderSettingsPopupUpdateBtn).performClick();
        idleUntilAnswered();
        assertEquals("Settings: Success", ShadowToast.getTextOfLatestToast());
        com.fasterxml.jackson.databind.JsonNode stored = backend.find("BrandSettings", "FK_BrandId", 1).path("OrderSettings");
        // A valid update stores the new minimum delivery time, the copy count and the
        // confirm-by-default switch.
        assertEquals("40|2|true", stored.path("MinDeliveryTime").asInt() + "|" + stored.path("NoOfPrintCopies").asInt() + "|" + stored.path("acceptDefault").asBoolean());
        // orders are now confirmed by default: the new tab goes and the confirmed one shows
        assertEquals(View.GONE, ((View) order.findViewById(R.id.idOrderRequested).getParent()).getVisibility());
        // With confirm by default on, the shown list becomes the accepted orders.
        assertEquals(Arrays.asList("1610", "1608", "1603"), shownOrders(order));

        // The busy button stores "busy" as the brand's order speed and relabels itself.
        order.findViewById(R.id.idOrderBusyModeButton).performClick();
        idleUntilAnswered();
        assertEquals("busy", backend.find("BrandSettings", "FK_BrandId", 1).path("OrderSettings").path("OrderSpeed").asText());
        assertEquals("Busy ON", textOf(order, R.id.idOrderBusyModeOnAndOffTextView));
    }

    @Test
    public void theRefreshShowsANewOrderAndTheReceiptIsEmailed() {
        Order order = open();
        // deepCopy keeps the new row separate from 1602's; only its id changes, to 1699.
        com.fasterxml.jackson.databind.node.ObjectNode placed = backend.find("Orders", "OrderId", 1602).deepCopy();
        placed.put("OrderId", 1699);
        backend.table("Orders").add(placed);
        // Refresh shows 1699 at the top of requested, and the requested count rises to 3.
        assertEquals(Arrays.asList("1699", "1602", "1601"), reloaded(order, order.findViewById(R.id.idOrderRefreshButton)::performClick));
        assertEquals("3", textOf(order, R.id.idOrderRequestedCount));

        reloaded(order, order.findViewById(R.id.idOrderAccepted)::performClick);
        row(order, 1603).findViewById(R.id.idOrdersRowEmailBtn).performClick();
        View email = popupView();
        // The email popup reuses the search popup's field and button ids; the field starts with
        // the customer's stored address.
        TextView address = email.findViewById(R.id.idOrderSearchPopupIdText);
        assertEquals("alice@example.com", address.getText().toString());
        address.setText("alice.example.com");
        email.findViewById(R.id.idOrderSearchPopupSearchBtn).performClick();
        // An address with no "@" is refused before any request.
        assertEquals("Please Enter Valid Email.", ShadowToast.getTextOfLatestToast());
        address.setText("alice@work.example.com");
        email.findViewById(R.id.idOrderSearchPopupSearchBtn).performClick();
        idleUntilAnswered();
        assertEquals("Email sent to alice@work.example.com", ShadowToast.getTextOfLatestToast());
        // Sending stores the address in OrderEmails and sets the order's IsEmailSent flag.
        assertEquals("alice@work.example.com", backend.find("OrderEmails", "FK_OrderId", 1603).path("Email").asText());
        assertTrue(backend.find("Orders", "OrderId", 1603).path("Order").path("IsEmailSent").asBoolean());
    }

    @Test
    public void theEposOrdersAreCompletedAllAndArchivedAllInTheirSection() {
        // Turns the EPOS section on after the landing, as in the test above.
        Order order = open(() -> session.setShowAllEposOrdersInSeparateMiddleSection(true));
        RecyclerView epos = order.findViewById(R.id.idOrderEposOrderRecyclerView);

        order.findViewById(R.id.idOrderEposOrderCompleteAllBtn).performClick();
        reloaded(order, popupView().findViewById(R.id.idDeclineOrNoShowConfirmationYesBtn)::performClick);
        // Complete all in the EPOS section moves its two unpaid orders to paid (0 and 3) and
        // leaves the online order 1603 Accepted.
        assertEquals("0|3", textOf(order, R.id.idOrderEposOrdersConfirmedBtnCount) + "|" + textOf(order, R.id.idOrderEposOrdersCompletedBtnCount));
        assertEquals("Accepted", backend.find("Orders", "OrderId", 1603).path("OrderStatus").asText());

        reloaded(order, order.findViewById(R.id.idOrderEposOrdersCompletedBtn)::performClick);
        // The paid EPOS list now holds all three of its orders.
        assertEquals(Arrays.asList("1610", "1609", "1608"), itemTexts(epos, R.id.idOrdersRowOrderId));
        order.findViewById(R.id.idOrderEposOrderArchiveAllBtn).performClick();
        View archive = popupView();
        assertEquals("Are you sure to archive all orders ?", textOf(archive, R.id.idDeclineOrNoShowConfirmationHeadingTextView));
        reloaded(order, archive.findViewById(R.id.idDeclineOrNoShowConfirmationYesBtn)::performClick);
        assertEquals(5, backend.where("Orders", "OrderStatus", "Archived").size());
        // Archive all in this section leaves the online completed order 1606 as it was, with 5
        // archived orders in the backend.
        assertEquals("Completed", backend.find("Orders", "OrderId", 1606).path("OrderStatus").asText());
        // The EPOS list is empty after archiving.
        assertEquals(0, epos.getAdapter().getItemCount());
    }
}
