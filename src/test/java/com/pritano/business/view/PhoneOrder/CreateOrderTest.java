/*
 * Drives the phone order cart the way a user does, from the phone order landing through the cart
 * to the cash checkout. Each test signs in first, opens the cart through open(), picks categories,
 * recipes and extras by their shown titles, and reads the cart back through lines(). Results are
 * checked in two places: the texts the cart shows, and the rows the checkout writes to the
 * backend's Orders table. GiftAndPromoTest also uses open() to reach its checkout.
 */
package com.pritano.business.view.PhoneOrder;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.pritano.business.BackendTest;
import com.pritano.business.R;
import com.pritano.business.backend.Backend;
import com.pritano.business.view.order.OrderDetailTest;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;

/** The cart of a phone order: the menu from the cache, recipes with their choices, notes and markers, totals. */
public class CreateOrderTest extends BackendTest {

    /**
     * Runs before each test, so every test starts from a signed-in session handed to land.
     */
    @Before
    public void signedIn() throws Exception {
        // signIn's result goes straight into land; nothing else is kept from it.
        land(signIn());
    }

    /** The cart of a collection order without a customer, opened from the phone order landing as a user does. */
    static CreateOrder open() {
        // The cart is only reached through the landing's tile, its no-customer button and the
        // order type popup, in that order.
        PhoneOrderLanding landing = startFromTile("Phone Order");
        landing.findViewById(R.id.idPhoneOrderSearchCustomerNoCustomerButton).performClick();
        popupView().findViewById(R.id.idDeliverTypeClickAndCollectLayout).performClick();
        // takeStarted returns the intent the landing started after the collection tile was
        // clicked, and start launches the cart from it; idleUntilAnswered then lets the cart's
        // first requests finish before any row is looked up.
        CreateOrder cart = start(takeStarted());
        idleUntilAnswered();
        return cart;
    }

    private static void category(CreateOrder cart, String title) {
        // Finds the category row whose text view shows the title and clicks that text view, which
        // is the part that takes the click.
        itemShowing(cart.findViewById(R.id.idCreateOrderCategoryRecyclerView), R.id.idCreateOrderCategoryItemViewTextView, title).findViewById(R.id.idCreateOrderCategoryItemViewTextView).performClick();
    }

    private static void recipe(CreateOrder cart, String title) {
        // Clicking a recipe's main layout opens the choices popup when the recipe has options; a
        // recipe with none, such as Tiramisu below, goes straight into the cart.
        itemShowing(cart.findViewById(R.id.idCreateOrderRecipesRecyclerView), R.id.idCreateOrderRecipeSmallItemViewTitle, title)
                .findViewById(R.id.idCreateOrderRecipeSmallItemViewMainLayout).performClick();
    }

    /** The cart's lines: each item's title, quantity and price, and the extras, markers and notes shown under it. */
    private static java.util.List<String> lines(CreateOrder cart) {
        // Lines are built from what is bound on screen, so every cart row must be reachable
        // through itemShowing.
        RecyclerView list = cart.findViewById(R.id.idCreateOrderCartItemsRecyclerView);
        java.util.List<String> lines = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Position i only supplies a title, and the row is then looked up by that title, so
            // two rows with the same title both read as the first match.
            View item = itemShowing(list, R.id.idCreateOrderCartItemViewTitleTV, itemTexts(list, R.id.idCreateOrderCartItemViewTitleTV).get(i));
            // Gives "title xquantity price", for example "Pepperoni x2 £26.00".
            StringBuilder line = new StringBuilder(textOf(item, R.id.idCreateOrderCartItemViewTitleTV) + " x" + textOf(item, R.id.idCreateOrderCartItemViewQuantityTextView)
                    + " " + textOf(item, R.id.idCreateOrderCartItemViewPriceTV));
            android.view.ViewGroup extras = item.findViewById(R.id.idCreateOrderCartItemViewExtrasMainLayout);
            for (int j = 0; j < extras.getChildCount(); j++) {
                // Only ViewGroup children carry an extra, marker or note, and the text read is
                // their first child's; other children are skipped, so an item without any gives
                // just the title, quantity and price.
                if (extras.getChildAt(j) instanceof android.view.ViewGroup) {
                    line.append(" + ").append(((TextView) ((android.view.ViewGroup) extras.getChildAt(j)).getChildAt(0)).getText());
                }
            }
            lines.add(line.toString());
        }
        return lines;
    }

    /** Checks the cart out and places the order paid in cash, as a user does at the checkout. */
    private static void paidInCash(CreateOrder cart) {
        // The checkout is launched from the intent the checkout button starts, and its cash button
        // must be clicked before finish.
        cart.findViewById(R.id.idCreateOrderCheckoutButton).performClick();
        CheckoutPhoneOrder checkout = start(takeStarted());
        checkout.findViewById(R.id.idCheckoutPhoneOrderCashButton).performClick();
        checkout.findViewById(R.id.idCheckoutPhoneOrderFinishButton).performClick();
        // Waits until the checkout is finishing, after which the placed order can be read from the
        // Orders table.
        idleUntil(checkout::isFinishing);
    }

    private static View extra(View popup, String title) {
        // The extra's main view is the part that takes the click, not the title the row is found
        // by.
        return itemShowing(popup.findViewById(R.id.idCreateOrderExtrasPopupExtrasRecyclerView), R.id.idRecipeDetailCustomizationListViewTitle, title)
                .findViewById(R.id.idRecipeDetailCustomizationItemMainView);
    }

    @Test
    public void aRecipeIsAddedWithItsSizeAndToppingsAndTheCartTotalsItsItems() {
        CreateOrder cart = open();
        // With the menu cache on, all three categories are there at once, with no waiting.
        assertEquals(Arrays.asList("Burgers", "Pizzas", "Desserts"), itemTexts(cart.findViewById(R.id.idCreateOrderCategoryRecyclerView), R.id.idCreateOrderCategoryItemViewTextView));
        category(cart, "Pizzas");
        assertEquals(Arrays.asList("Margherita", "Pepperoni"), itemTexts(cart.findViewById(R.id.idCreateOrderRecipesRecyclerView), R.id.idCreateOrderRecipeSmallItemViewTitle));

        recipe(cart, "Pepperoni");
        View choices = popupView();
        // Title and base price, before any size or topping has been chosen.
        assertEquals("Pepperoni|£9.50", textOf(choices, R.id.idCreateOrderExtrasPopupRecipeTitle) + "|" + textOf(choices, R.id.idCreateOrderExtrasPopupRecipePrice));
        // the size must be chosen first
        choices.findViewById(R.id.idCreateOrderExtrasPopupAddToCartMainLayout).performClick();
        // Adding before the required size is chosen is refused; the message is awaited on the cart
        // because it does not appear at once.
        idleUntil(() -> visibleTexts(cart).contains("Choose the required options first."));
        extra(choices, "Large").performClick();
        // two toppings at most
        extra(choices, "Olives").performClick();
        // A second click on the same topping raises its count to two instead of removing it, which
        // is why the line reads "2 x Olives".
        extra(choices, "Olives").performClick();
        // With two toppings already chosen, this third one is not taken; the cart line has no
        // Jalapenos.
        extra(choices, "Jalapenos").performClick();
        assertEquals("£13.00", textOf(choices, R.id.idCreateOrderExtrasPopupTotalPriceTextView));
        choices.findViewById(R.id.idCreateOrderExtrasPopupQuantityPlusButton).performClick();
        // The plus button doubles the popup total: 2 × £13.00 = £26.00.
        assertEquals("£26.00", textOf(choices, R.id.idCreateOrderExtrasPopupTotalPriceTextView));
        choices.findViewById(R.id.idCreateOrderExtrasPopupAddToCartMainLayout).performClick();
        // The line carries the quantity and the whole price, followed by the size and the topping
        // count.
        assertEquals(Arrays.asList("Pepperoni x2 £26.00 + Large + 2 x Olives"), lines(cart));

        // a recipe without choices goes straight in; the totals follow the items
        category(cart, "Desserts");
        // Tiramisu has no choices, so no popup opens and it is added as one item.
        recipe(cart, "Tiramisu");
        RecyclerView items = cart.findViewById(R.id.idCreateOrderCartItemsRecyclerView);
        itemShowing(items, R.id.idCreateOrderCartItemViewTitleTV, "Tiramisu").findViewById(R.id.idCreateOrderCartItemViewQuantityPlusButton).performClick();
        // £26.00 for the pizzas plus £10.00 for two Tiramisu at £5.00 gives £36.00; the counter
        // counts cart lines, so it shows 2 items for four units.
        assertEquals("Checkout £36.00|2 items", textOf(cart, R.id.idCreateOrderCheckoutButton) + "|" + textOf(cart, R.id.idCreateOrderCartCounterTextView));

        itemShowing(items, R.id.idCreateOrderCartItemViewTitleTV, "Pepperoni").findViewById(R.id.idCreateOrderCartItemViewDeleteButton).performClick();
        assertEquals(Arrays.asList("Tiramisu x2 £10.00"), lines(cart));
        // Deleting a line drops its price from the total, and the counter switches to the singular
        // form.
        assertEquals("Checkout £10.00|1 item", textOf(cart, R.id.idCreateOrderCheckoutButton) + "|" + textOf(cart, R.id.idCreateOrderCartCounterTextView));
    }

    @Test
    public void markersAndNotesGoOnAnItemAndTheOrdersNotesOnTheOrder() throws Exception {
        CreateOrder cart = open();
        category(cart, "Burgers");
        // Classic Burger has no choices, so it is in the cart straight away.
        recipe(cart, "Classic Burger");
        View item = itemShowing(cart.findViewById(R.id.idCreateOrderCartItemsRecyclerView), R.id.idCreateOrderCartItemViewTitleTV, "Classic Burger");
        item.findViewById(R.id.idCreateOrderCartItemViewMainLayout).performClick();

        item.findViewById(R.id.idCreateOrderCartItemViewMarkerButton).performClick();
        View markers = popupView();
        RecyclerView markerList = markers.findViewById(R.id.idCreateOrderMarkersPopupMarkersRecyclerView);
        // The markers offered belong to this recipe and are listed in this order.
        assertEquals(Arrays.asList("No Onion", "Extra Cheese"), itemTexts(markerList, R.id.idCreateOrderMarkerItemViewTitle));
        itemShowing(markerList, R.id.idCreateOrderMarkerItemViewTitle, "Extra Cheese").findViewById(R.id.idCreateOrderMarkerItemViewMainLayout).performClick();
        markers.findViewById(R.id.idCreateOrderMarkersPopupDoneButton).performClick();

        // The row is found again after the markers popup because the list may rebind its views
        // when the item changes.
        item = itemShowing(cart.findViewById(R.id.idCreateOrderCartItemsRecyclerView), R.id.idCreateOrderCartItemViewTitleTV, "Classic Burger");
        item.findViewById(R.id.idCreateOrderCartItemViewNotesButton).performClick();
        View notes = popupView();
        RecyclerView noteList = notes.findViewById(R.id.idCreateOrderNotesPopupNotesRecyclerView);
        itemShowing(noteList, R.id.idCreateOrderNotesItemViewTitle, "Well done").findViewById(R.id.idCreateOrderNotesItemViewMainLayout).performClick();
        type(notes, R.id.idCreateOrderNotesPopupCustomNoteET, "Cut in half");
        notes.findViewById(R.id.idCreateOrderNotesPopupDoneButton).performClick();
        // The price goes from £9.50 to £10.00 with the £0.50 marker stored below. The marker, the
        // chosen note and the typed note follow the title in that order.
        assertEquals(Arrays.asList("Classic Burger x1 £10.00 + Extra Cheese + Well done + Cut in half"), lines(cart));

        cart.findViewById(R.id.idCreateOrderCompleteNotesButton).performClick();
        View orderNotes = popupView();
        type(orderNotes, R.id.idCreateOrderOverAllNotesPopupCustomNoteET, "Ring the bell");
        orderNotes.findViewById(R.id.idCreateOrderOverAllNotesPopupDoneButton).performClick();

        // the checkout places the order with them
        paidInCash(cart);
        // The checkout appends the new order, so it is the last row of Orders.
        JsonNode order = backend.table("Orders").get(backend.table("Orders").size() - 1);
        JsonNode line = order.path("RecipeOrderDetail").get(0);
        assertEquals("Ring the bell", order.path("Order").path("Notes").asText());
        assertEquals("Classic Burger|10.0", line.path("RecipeTitle").asText() + "|" + line.path("OrderRecipeTotalPrice").asDouble());
        // The marker detail is stored as a JSON string and compared as exact text, so key order
        // and number format matter.
        assertEquals("[{\"ExtraTitle\":\"Extra Cheese\",\"ExtraQuantity\":1,\"ExtraPrice\":0.5}]", line.path("OrderRecipeMarkerDetail").asText());
        // The notes detail is also a JSON string; parsed, it holds the chosen note before the
        // typed one.
        assertEquals("Well done|Cut in half", Backend.JSON.readTree(line.path("OrderRecipeNotesDetail").asText()).get(0).path("ExtraTitle").asText()
                + "|" + Backend.JSON.readTree(line.path("OrderRecipeNotesDetail").asText()).get(1).path("ExtraTitle").asText());
    }

    /** With the config's menu cache off, the cart asks for the categories, sections and recipes as they are chosen. */
    @Test
    public void withoutTheMenuCacheTheMenuIsAskedForAsItIsChosenAndSearched() {
        ((ObjectNode) backend.find("OrderConfigs", "FK_BrandId", 1)).put("isOverallCacheEnabled", false);
        // The flag is changed before the cart opens, so the cart starts without the cache.
        CreateOrder cart = open();
        assertEquals(Arrays.asList("Burgers", "Pizzas", "Desserts"), itemTexts(cart.findViewById(R.id.idCreateOrderCategoryRecyclerView), R.id.idCreateOrderCategoryItemViewTextView));
        RecyclerView recipes = cart.findViewById(R.id.idCreateOrderRecipesRecyclerView);
        // Before any choice, only the first category's recipes are loaded.
        assertEquals(Arrays.asList("Classic Burger"), itemTexts(recipes, R.id.idCreateOrderRecipeSmallItemViewTitle));
        category(cart, "Desserts");
        // Each choice now needs an answer before its recipes show, so every click is followed by
        // idleUntilAnswered.
        idleUntilAnswered();
        assertEquals(Arrays.asList("Tiramisu"), itemTexts(recipes, R.id.idCreateOrderRecipeSmallItemViewTitle));
        RecyclerView sections = cart.findViewById(R.id.idCreateOrderSectionsRecyclerView);
        itemShowing(sections, R.id.idCreateOrderSectionItemViewTextView, "Mains").findViewById(R.id.idCreateOrderSectionItemViewTextView).performClick();
        idleUntilAnswered();
        // A section lists recipes from several categories, here all four.
        assertEquals(Arrays.asList("Classic Burger", "Margherita", "Tiramisu", "Pepperoni"), itemTexts(recipes, R.id.idCreateOrderRecipeSmallItemViewTitle));

        // the search: a title that holds the words, and one that nothing holds
        ((SearchView) cart.findViewById(R.id.idCreateOrderSearchView)).setQuery("pepp", true);
        idleUntilAnswered();
        // A lower-case fragment of a title is enough to match it.
        assertEquals(Arrays.asList("Pepperoni"), itemTexts(recipes, R.id.idCreateOrderRecipeSmallItemViewTitle));
        ((SearchView) cart.findViewById(R.id.idCreateOrderSearchView)).setQuery("kebab", true);
        idleUntilAnswered();
        // A query that no title holds shows the not-found text rather than a list.
        assertEquals(View.VISIBLE, cart.findViewById(R.id.idCreateOrderNotFoundTV).getVisibility());
    }

    /** An EPOS order edited from its detail (on a till in landscape) goes back through the cart and the checkout. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "xlarge-land")
    public void anOrderEditedFromItsDetailIsUpdatedInPlace() throws Exception {
        fromTile("Orders"); // Landing takes the template into the session
        takeStarted();
        // OrderDetailTest.open shows the detail of order 1608 as stored in the backend.
        com.pritano.business.view.order.OrderDetail detail = OrderDetailTest.open(backend.find("Orders", "OrderId", 1608));
        detail.findViewById(R.id.idOrderDetailAmendOrder).performClick();
        // Amending asks for confirmation, and only its yes button goes on to the cart.
        popupView().findViewById(R.id.idDeclineOrNoShowConfirmationYesBtn).performClick();
        idleUntilAnswered();
        // The row count is taken before checkout to show later that no order is added.
        int orders = backend.table("Orders").size();
        CreateOrder cart = start(takeStarted());
        idleUntilAnswered();
        // the order's items are in the cart; one more is added and the order checked out again
        assertEquals(Arrays.asList("Classic Burger x1 £9.50"), lines(cart));
        category(cart, "Desserts");
        recipe(cart, "Tiramisu");
        paidInCash(cart);

        JsonNode order = backend.find("Orders", "OrderId", 1608);
        // The count is unchanged, so order 1608 was rewritten rather than placed again.
        assertEquals(orders, backend.table("Orders").size());
        assertEquals("Classic Burger|Tiramisu", order.path("RecipeOrderDetail").get(0).path("RecipeTitle").asText() + "|"
                + order.path("RecipeOrderDetail").get(1).path("RecipeTitle").asText());
        // The bill of 14.6 is £0.10 over the two items' £9.50 + £5.00 = £14.50.
        assertEquals("WalkIn|14.6", order.path("OrderPayment").path("OrderPaymentDeliveryType").asText() + "|" + order.path("OrderPayment").path("OrderPaymentBill").asDouble());
    }
}
