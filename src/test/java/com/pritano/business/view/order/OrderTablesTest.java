/*
 * Exercises the restaurant view's dine-in tables and the table tab of an order's detail, against
 * backend tables 1601 to 1604 shown as D1 to D4 and dine-in order 1610. The tests cover releasing
 * a checked-out table and moving a table's cart to another in switch mode. They also cover joining
 * free tables into one new order, keeping an occupied table out of a join, and giving a table-less
 * dine-in order of today a free table from its detail. The helpers find the list, a row by its
 * shown table name, and a stored table row by id. Each assertion compares what the screen shows
 * with what it wrote back to the backend.
 */
package com.pritano.business.view.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.pritano.business.BackendTest;
import com.pritano.business.R;
import com.pritano.business.view.PhoneOrder.CreateOrder;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/** The table orders of the restaurant view, on a till held in landscape. */
@Config(qualifiers = "xlarge-land")
public class OrderTablesTest extends BackendTest {

    @Before
    public void signedIn() throws Exception {
        // Signs in and lands before every test, so each starts from the landing tiles.
        land(signIn());
    }

    private static RecyclerView tables(Order restaurant) {
        return restaurant.findViewById(R.id.idOrderDineInRecyclerView);
    }

    /**
     * Finds the row whose table-number text equals name; clicks go to that row's container view.
     */
    private static View table(Order restaurant, String name) {
        return itemShowing(tables(restaurant), R.id.idOrderRowSmallItemViewTableNumberTV, name);
    }

    /**
     * Reads the BrandTables row at call time, so calling it after an action shows what that action
     * stored.
     */
    private JsonNode stored(int tableId) {
        return backend.find("BrandTables", "TableId", tableId);
    }

    @Test
    public void theTablesShowAndTheCheckedOutOneIsReleased() {
        Order restaurant = startFromTile("Restaurant");
        // Only the first four rows are compared, so the list may hold further tables after D1 to
        // D4.
        assertEquals(Arrays.asList("D1", "D2", "D3", "D4"), itemTexts(tables(restaurant), R.id.idOrderRowSmallItemViewTableNumberTV).subList(0, 4));
        // The dine-in counter starts at 2; after D1 is released below it drops to 1.
        assertEquals("2", ((TextView) restaurant.findViewById(R.id.idOrderDineInCount)).getText().toString());

        // D1's order is checked out: its click asks to release the table
        table(restaurant, "D1").findViewById(R.id.idOrderRowSmallItemViewContainer).performClick();
        idleUntilAnswered();
        View release = popupView();
        assertEquals("Are you sure to \"Release\" this table ? Make sure payment is done.",
                ((TextView) release.findViewById(R.id.idDeclineOrNoShowConfirmationHeadingTextView)).getText().toString());
        release.findViewById(R.id.idDeclineOrNoShowConfirmationYesBtn).performClick();
        idleUntilAnswered();

        assertEquals("Table Release Success!", ShadowToast.getTextOfLatestToast());
        // Released means unreserved, order key 0 and an empty cart, joined here as "false|0|".
        assertEquals("false|0|", stored(1601).path("Reserved").asBoolean() + "|" + stored(1601).path("Fk_OrderId").asInt() + "|" + stored(1601).path("CartItemObject").asText());
        // Releasing D1 also marks the order that sat on it, 1610, Completed.
        assertEquals("Completed", backend.find("Orders", "OrderId", 1610).path("OrderStatus").asText());
        assertEquals("1", ((TextView) restaurant.findViewById(R.id.idOrderDineInCount)).getText().toString());
    }

    @Test
    public void switchingMovesWhatIsOnATableToTheOther() {
        Order restaurant = startFromTile("Restaurant");
        // Keeps D2's cart text before the switch, so that D3's cart can be compared with it
        // afterwards.
        String cart = stored(1602).path("CartItemObject").asText();
        restaurant.findViewById(R.id.idOrderSwitchBtn).performClick();
        // In switch mode the first table clicked gives up its cart and the second receives it, as
        // the assertions below show.
        table(restaurant, "D2").findViewById(R.id.idOrderRowSmallItemViewContainer).performClick();
        table(restaurant, "D3").findViewById(R.id.idOrderRowSmallItemViewContainer).performClick();
        TextView done = restaurant.findViewById(R.id.idOrderSwitchDoneBtn);
        // With two tables picked, the action button reads Done; with fewer it reads Cancel, as the
        // next test shows.
        assertEquals("Done", done.getText().toString());
        done.performClick();
        idleUntilAnswered();

        assertEquals(cart, stored(1603).path("CartItemObject").asText());
        assertTrue(stored(1603).path("Reserved").asBoolean());
        // The source table D2 is left unreserved with an empty cart.
        assertEquals("false|", stored(1602).path("Reserved").asBoolean() + "|" + stored(1602).path("CartItemObject").asText());
    }

    @Test
    public void joinedTablesStartOneOrderForAllOfThem() {
        Order restaurant = startFromTile("Restaurant");
        restaurant.findViewById(R.id.idOrderJoinBtn).performClick();
        table(restaurant, "D3").findViewById(R.id.idOrderRowSmallItemViewContainer).performClick();
        table(restaurant, "D4").findViewById(R.id.idOrderRowSmallItemViewContainer).performClick();
        restaurant.findViewById(R.id.idOrderSwitchDoneBtn).performClick();
        idleUntilAnswered();
        // the guests at the joined tables, then the order is taken for them
        View guests = popupView();
        ((TextView) guests.findViewById(R.id.GuestEditText)).setText("5");
        // The guest count typed into the popup is passed on as the table capacity extra of the new
        // order.
        guests.findViewById(R.id.DoneBtn).performClick();
        Intent order = nextStarted();
        assertEquals(CreateOrder.class.getName(), order.getComponent().getClassName());
        assertEquals("DineIn", order.getStringExtra("TAG_DeliveryType"));
        // The intent carries the joined ids as "[1603,1604]", the first table picked (1603) as the
        // table id, and 5 guests as the capacity.
        assertEquals("[1603,1604]|1603|5", order.getStringExtra("Table_Model_Table_JoinTableToken") + "|" + order.getIntExtra("Table_Model_Table_Id", 0)
                + "|" + order.getIntExtra("Table_Model_Table_CurrentTableCapacity", 0));
    }

    @Test
    public void aTableWithAnOrderOnItIsNotTakenIntoAJoin() {
        Order restaurant = startFromTile("Restaurant");
        restaurant.findViewById(R.id.idOrderJoinBtn).performClick();
        // D2 holds an order, so it shows no box to tick; only D3 is taken
        table(restaurant, "D2").findViewById(R.id.idOrderRowSmallItemViewContainer).performClick();
        table(restaurant, "D3").findViewById(R.id.idOrderRowSmallItemViewContainer).performClick();
        // Only D3 was taken, so the button still offers Cancel rather than Done.
        assertEquals("Cancel", ((TextView) restaurant.findViewById(R.id.idOrderSwitchDoneBtn)).getText().toString());
    }

    @Test
    public void aDineInOrderOfTodayWithoutATableOffersItsTableTab() {
        // Edits order 1610 in place: its delivery time is set to now and its table list is
        // emptied, the two conditions the test name gives for showing the table tab.
        ObjectNode order = backend.find("Orders", "OrderId", 1610);
        ((ObjectNode) order.get("Order")).put("DeliveryTime", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.UK).format(new Date()));
        ((ObjectNode) order.get("OrderDineIn")).putArray("TableList");
        OrderDetail detail = OrderDetailTest.open(order);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.idCreateOrderAssignTableButton).getVisibility());
    }

    @Test
    public void aDineInOrderWithoutATableIsGivenOneFromItsDetail() {
        ObjectNode order = backend.find("Orders", "OrderId", 1610);
        // Formats the current time as a local date-time string, the form used for DeliveryTime.
        String today = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.UK).format(new Date());
        ((ObjectNode) order.get("Order")).put("DeliveryTime", today);
        ((ObjectNode) order.get("OrderDineIn")).putArray("TableList");
        OrderDetail detail = OrderDetailTest.open(order);

        detail.findViewById(R.id.idCreateOrderAssignTableButton).performClick();
        idleUntilAnswered();
        View pick = popupView();
        RecyclerView choices = pick.findViewById(R.id.idCreateOrderTablesPopupTablesRecyclerView);
        // a held table is refused; a free one is taken
        itemShowing(choices, R.id.idCreateOrderTablesItemViewTitle, "D2 (4)").findViewById(R.id.idCreateOrderTablesItemViewMainLayout).performClick();
        // Clicking the held table D2 leaves the selection empty.
        assertEquals("No table selected.", ((TextView) pick.findViewById(R.id.idCreateOrderTablesSelectedTablesTV)).getText().toString());
        itemShowing(choices, R.id.idCreateOrderTablesItemViewTitle, "D4 (6)").findViewById(R.id.idCreateOrderTablesItemViewMainLayout).performClick();
        pick.findViewById(R.id.idCreateOrderTablesUpdateBtn).performClick();
        idleUntilAnswered();

        // The update links both sides: D4's id is written into the order's table list and the
        // order id into D4's row.
        assertEquals(1604, backend.find("Orders", "OrderId", 1610).path("OrderDineIn").path("TableList").get(0).path("TableId").asInt());
        assertEquals(1610, stored(1604).path("Fk_OrderId").asInt());
        assertTrue(((TextView) detail.findViewById(R.id.idOrderDetailTables)).getText().toString().contains("D4"));
        // The detail stays open after the update and shows D4 among its tables.
        assertFalse(detail.isFinishing());
    }
}
