/*
 * Tests dine-in ordering from the restaurant view on a large landscape till. ReceiptLines records
 * the receipt text drawn, and StarIOPort records the bytes sent to the paired printer. Helpers
 * open a table's cart from its tile, answering the guest popup for a free table. They add dishes
 * by tapping a category and then a recipe, and read the table's stored row, including its held
 * cart. That cart is kept as JSON text. The tests start, update, print, cancel and hold a table's
 * order and check the stored table, the receipts and the restaurant view's counts.
 */
package com.pritano.business.view.PhoneOrder;

import static com.pritano.business.ReceiptLines.assertDrawn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.pritano.business.BackendTest;
import com.pritano.business.ReceiptLines;
import com.pritano.business.R;
import com.pritano.business.backend.Backend;
import com.pritano.business.view.order.Order;
import com.starmicronics.stario.StarIOPort;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

/** A dine-in order taken at a table of the restaurant view, on a till held in landscape, with its printer paired. */
@Config(qualifiers = "xlarge-land", shadows = ReceiptLines.class)
public class CreateOrderDineInTest extends BackendTest {

    @Before
    public void signedInWithThePrinterPaired() throws Exception {
        land(signIn());
        // Pairs a printer on StarIOPort's printer port, so the tests can check the bytes written
        // to it.
        pairPrinter(1, StarIOPort.PRINTER_PORT);
    }

    /**
     * Finds the table's tile by the name it shows and returns the clickable container inside it.
     */
    private static View table(Order restaurant, String name) {
        return itemShowing(restaurant.findViewById(R.id.idOrderDineInRecyclerView), R.id.idOrderRowSmallItemViewTableNumberTV, name)
                .findViewById(R.id.idOrderRowSmallItemViewContainer);
    }

    /** The cart of the table, opened from the restaurant view as a user does (the guests asked for a free table). */
    private CreateOrder cartOf(Order restaurant, String name, String guests) {
        // Tapping a free table asks for the number of guests in a popup; a table already in use
        // opens its cart directly, so callers pass null for guests.
        table(restaurant, name).performClick();
        idleUntilAnswered();
        if (guests != null) {
            View popup = popupView();
            ((TextView) popup.findViewById(R.id.GuestEditText)).setText(guests);
            popup.findViewById(R.id.DoneBtn).performClick();
        }
        // The tap launches CreateOrder; takeStarted returns that intent so the test can start the
        // activity itself.
        CreateOrder cart = start(takeStarted());
        idleUntilAnswered();
        return cart;
    }

    /**
     * The category is tapped first so that its recipes are listed; tapping a recipe then adds one
     * of it to the cart.
     */
    private static void add(CreateOrder cart, String category, String recipe) {
        itemShowing(cart.findViewById(R.id.idCreateOrderCategoryRecyclerView), R.id.idCreateOrderCategoryItemViewTextView, category)
                .findViewById(R.id.idCreateOrderCategoryItemViewTextView).performClick();
        itemShowing(cart.findViewById(R.id.idCreateOrderRecipesRecyclerView), R.id.idCreateOrderRecipeSmallItemViewTitle, recipe)
                .findViewById(R.id.idCreateOrderRecipeSmallItemViewMainLayout).performClick();
    }

    private JsonNode stored(int tableId) {
        // Tables are looked up by TableId: these tests use 1602, 1603 and 1604 for D2, D3 and D4.
        return backend.find("BrandTables", "TableId", tableId);
    }

    /** The guests that the table's tile in the restaurant view shows. */
    private static String guests(Order restaurant, String name) {
        // The tile's order-id text view shows the table's guest count.
        return textOf(itemShowing(restaurant.findViewById(R.id.idOrderDineInRecyclerView), R.id.idOrderRowSmallItemViewTableNumberTV, name),
                R.id.idOrderRowSmallItemViewOrderIdTV);
    }

    /** The titles and quantities of the cart held on the table. */
    private String heldCart(int tableId) throws Exception {
        StringBuilder cart = new StringBuilder();
        // CartItemObject holds the cart as JSON text, so it is parsed again, giving entries such
        // as "1 x Classic Burger;".
        for (JsonNode item : Backend.JSON.readTree(stored(tableId).path("CartItemObject").asText())) {
            cart.append(item.path("itemQuantity").asInt()).append(" x ").append(item.path("productTitle").asText()).append(";");
        }
        return cart.toString();
    }

    @Test
    public void aTableOrderIsStartedForTheGuestsPrintedAndShowsAsActive() throws Exception {
        Order restaurant = startFromTile("Restaurant");
        assertEquals("2", textOf(restaurant, R.id.idOrderDineInCount));
        CreateOrder cart = cartOf(restaurant, "D4", "3");
        assertEquals("Table : D4", textOf(cart, R.id.AssignTableButtonText));
        add(cart, "Burgers", "Classic Burger");
        add(cart, "Desserts", "Tiramisu");
        // 9.50 for the burger + 5.00 for the tiramisu = 14.50.
        assertEquals("Send Order £14.50", textOf(cart, R.id.idCreateOrderStartDineInOrderButton));
        cart.findViewById(R.id.idCreateOrderStartDineInOrderButton).performClick();
        // Both conditions are awaited, because the screen can close before the printer has
        // received anything.
        idleUntil(() -> cart.isFinishing() && StarIOPort.written(StarIOPort.PRINTER_PORT).length > 0);

        // The started table is reserved, holds the 3 guests entered and keeps both dishes.
        assertEquals("true|3|1 x Classic Burger;1 x Tiramisu;", stored(1604).path("Reserved").asBoolean() + "|"
                + stored(1604).path("CurrentTableCapacity").asInt() + "|" + heldCart(1604));
        assertDrawn("Dine In Order - Table# D4", "Guest - 3", "1 x Classic Burger", "1 x Tiramisu", "£14.50");
        // the restaurant view shows the table taken, by its guests, since it was started
        Order again = startFromTile("Restaurant");
        // The in-use count rises from 2 to 3 once D4 is taken.
        assertEquals("3", textOf(again, R.id.idOrderDineInCount));
        assertEquals("3", guests(again, "D4"));
    }

    @Test
    public void aTablesOrderIsUpdatedPrintedAndCancelled() throws Exception {
        CreateOrder cart = cartOf(startFromTile("Restaurant"), "D2", null);
        View screen = cart.getWindow().getDecorView();
        // D2 already holds a Classic Burger at 9.50; a table with an order shows the update,
        // cancel and print buttons.
        assertEquals("Checkout £9.50", textOf(screen, R.id.idCreateOrderCheckoutButton));
        for (int id : new int[]{R.id.idCreateOrderUpdateDineInOrderButton, R.id.idCreateOrderCancelDineInOrderButton, R.id.idCreateOrderPrintDineInOrderButton}) {
            assertEquals(View.VISIBLE, cart.findViewById(id).getVisibility());
        }
        // an item more: the update keeps the table's start and prints what changed
        add(cart, "Desserts", "Tiramisu");
        cart.findViewById(R.id.idCreateOrderUpdateDineInOrderButton).performClick();
        idleUntil(() -> cart.isFinishing() && StarIOPort.written(StarIOPort.PRINTER_PORT).length > 0);
        assertEquals("1 x Classic Burger;1 x Tiramisu;", heldCart(1602));
        // Updating the order leaves the table's start time as it was.
        assertEquals("2025-03-10T12:30:00", stored(1602).path("TableStartTime").asText());
        assertDrawn("Dine In Order - Table# D2", "**Item Added**", "1 x Tiramisu", "£5.00");
        // The update receipt lists only the added dish and its 5.00, not the burger already
        // ordered.
        assertTrue(!ReceiptLines.DRAWN.contains("1 x Classic Burger"));

        // the print button prints the whole order
        ReceiptLines.DRAWN.clear();
        CreateOrder again = cartOf(startFromTile("Restaurant"), "D2", null);
        again.findViewById(R.id.idCreateOrderPrintDineInOrderButton).performClick();
        // The whole-order receipt is recognised by its 14.50 total.
        idleUntil(() -> again.isFinishing() && ReceiptLines.DRAWN.contains("£14.50"));
        assertDrawn("1 x Classic Burger", "1 x Tiramisu");

        // cancelled: the table is let go of
        CreateOrder last = cartOf(startFromTile("Restaurant"), "D2", null);
        last.findViewById(R.id.idCreateOrderCancelDineInOrderButton).performClick();
        // Cancelling asks for confirmation; the Yes button goes ahead.
        popupView().findViewById(R.id.idDeclineOrNoShowConfirmationYesBtn).performClick();
        idleUntil(last::isFinishing);
        // After cancelling, the table is no longer reserved and its held cart is empty.
        assertEquals("false|", stored(1602).path("Reserved").asBoolean() + "|" + stored(1602).path("CartItemObject").asText());
        // With D2 freed, the in-use count drops from 2 to 1.
        assertEquals("1", textOf(startFromTile("Restaurant").getWindow().getDecorView(), R.id.idOrderDineInCount));
    }

    @Test
    public void aHeldTableKeepsItsOrderWithoutPrinting() throws Exception {
        CreateOrder cart = cartOf(startFromTile("Restaurant"), "D3", "2");
        add(cart, "Burgers", "Classic Burger");
        cart.findViewById(R.id.idCreateOrderHoldDineInOrderButton).performClick();
        idleUntil(cart::isFinishing);
        // Holding keeps the table reserved with its 2 guests and its cart, just as sending does.
        assertEquals("true|2|1 x Classic Burger;", stored(1603).path("Reserved").asBoolean() + "|"
                + stored(1603).path("CurrentTableCapacity").asInt() + "|" + heldCart(1603));
        // A short idle gives any print time to reach the port before the test checks that nothing
        // was written.
        idleFor(200);
        assertEquals(0, StarIOPort.written(StarIOPort.PRINTER_PORT).length);
    }
}
