/*
 * Drives the products screens in Robolectric against the backend that BackendTest provides. Each
 * test starts signed in on the products list showing Cola and Lemonade. It acts through real
 * clicks, typing and touch events, then checks both the rows shown and the rows the backend
 * stored. A screen that another screen starts is built by hand from the intent the click started,
 * and the extras screen's result is handed back with receiveResult, so the steps must run in the
 * order the app itself would take them. The helpers share the activity and controller opened in
 * setup.
 */
package com.pritano.business.view.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.PopupWindow;
import android.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.pritano.business.BackendTest;
import com.pritano.business.R;
import com.pritano.business.adaptors.product.ProductAdapter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;

public class ProductTest extends BackendTest {

    /**
     * Kept so tests can pause and resume the same products activity to make it reload its list.
     */
    private ActivityController<Product> controller;
    private Product products;

    /** The products screen from its tile, showing the first category's first subcategory. */
    @Before
    public void openTheProducts() throws Exception {
        // Sign-in and landing run first, because the tile intent is taken from the landing screen.
        land(signIn());
        controller = Robolectric.buildActivity(Product.class, fromTile("Products")).setup();
        products = controller.get();
        // Setup only returns once the first subcategory's products have loaded, so every test
        // starts from the rows Cola, Lemonade.
        idleUntil(() -> shown().equals(Arrays.asList("Cola", "Lemonade")));
    }

    private RecyclerView list(Activity screen, int id) {
        return screen.findViewById(id);
    }

    /**
     * Returns an empty list while no adapter is set, so the list can be polled before its first
     * load without a null check.
     */
    private java.util.List<String> shown() {
        RecyclerView rows = list(products, R.id.idProductRecyclerView);
        return rows.getAdapter() == null ? Collections.emptyList() : itemTexts(rows, R.id.idProductRowTitle);
    }

    /** Comes back to the list, as from the screen it opened, and waits for the list it reloads. */
    private void backToTheList() {
        // The reload is detected by adapter identity: waiting ends only once the screen has
        // installed a different adapter instance, not when the same one refreshes.
        RecyclerView.Adapter<?> before = list(products, R.id.idProductRecyclerView).getAdapter();
        // Drives onPause then onResume on the same activity, which is what brings the screen back
        // without rebuilding it.
        controller.pause().resume();
        idleUntil(() -> list(products, R.id.idProductRecyclerView).getAdapter() != before);
    }

    /** A long press on the list's first row, then a slide past the second, as a finger drags a row. */
    private static void dragFirstRowPastTheSecond(RecyclerView rows) {
        View second = itemAt(rows, 1), first = itemAt(rows, 0);
        // The press starts at the first row's centre and ends at the second row's bottom edge.
        // With rows 100 px tall starting at 0, from is 50 and to is 200.
        float x = first.getWidth() / 2f, from = first.getTop() + first.getHeight() / 2f, to = second.getBottom();
        long down = SystemClock.uptimeMillis();
        rows.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, from, 0));
        // Holding still for the long-press timeout plus 100 ms lets the long press fire before any
        // move, so the row is picked up for dragging.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        // Ten moves of a tenth of the distance each: with from 50 and to 200, step 1 reaches 65
        // and step 10 reaches 200. The 20 ms idles let scheduled layout and drag work run between
        // moves.
        for (int step = 1; step <= 10; step++) {
            rows.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, from + (to - from) * step / 10, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        rows.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, to, 0));
    }

    /** Opens the add screen and fills in a delivered Groceries/Drinks product with its picture. */
    private AddProduct addDrinkWithItsImage(String title, String price, String unit) {
        products.findViewById(R.id.idProductAddProductLayout).performClick();
        // The add screen is built from the intent that the click just started, as the system would
        // start it.
        AddProduct add = Robolectric.buildActivity(AddProduct.class, takeStarted()).setup().get();
        RecyclerView categories = list(add, R.id.idProductCategoryRecyclerView);
        // Category rows load asynchronously and must exist before one can be clicked.
        idleUntil(() -> categories.getAdapter() != null);
        type(add, R.id.idAddProductTitle, title);
        type(add, R.id.idAddProductRegularPrice, price);
        type(add, R.id.idAddProductUnit, unit);
        // Groceries must be picked before Drinks can be found, since the subcategory list is what
        // the category choice fills.
        itemShowing(categories, R.id.idRecipeStoryTitle, "Groceries").findViewById(R.id.idRecipeStoryMainLayout).performClick();
        itemShowing(list(add, R.id.idProductSubCategoryRecyclerView), R.id.idSubCategoryTitle, "Drinks").findViewById(R.id.idSubCategoryMainLayout).performClick();
        add.findViewById(R.id.idAddProductDeliveryCheckbox).performClick();
        // The media permission is granted before the image tap, so the tap goes to picking rather
        // than asking.
        shadowOf((Application) context).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        add.findViewById(R.id.idAddProductImage).performClick();
        pickImage(add);
        // The remove-image button showing is taken as the sign that the picked picture is
        // attached.
        idleUntil(() -> add.findViewById(R.id.idRemoveAddProductImage).getVisibility() == View.VISIBLE);
        return add;
    }

    @Test
    public void productsAreShownByCategoryAndSubcategoryAndSearched() {
        RecyclerView categories = list(products, R.id.idProductCategoryRecyclerView);
        RecyclerView subcategories = list(products, R.id.idProductSubCategoryRecyclerView);
        assertEquals(Arrays.asList("Groceries", "Kitchen Supplies"), itemTexts(categories, R.id.idRecipeStoryTitle));
        assertEquals(Arrays.asList("Drinks", "Snacks"), itemTexts(subcategories, R.id.idSubCategoryTitle));

        itemShowing(subcategories, R.id.idSubCategoryTitle, "Snacks").findViewById(R.id.idSubCategoryMainLayout).performClick();
        idleUntil(() -> shown().equals(Collections.singletonList("Crisps")));
        itemShowing(categories, R.id.idRecipeStoryTitle, "Kitchen Supplies").findViewById(R.id.idRecipeStoryMainLayout).performClick();
        idleUntil(() -> shown().equals(Arrays.asList("Flour", "Mozzarella")));

        SearchView search = products.findViewById(R.id.idProductSearchView);
        search.setQuery("MON", true);
        idleUntil(() -> shown().equals(Collections.singletonList("Lemonade")));
        search.setQuery("tea", true);
        idleUntil(() -> products.findViewById(R.id.idProductNoProduct).getVisibility() == View.VISIBLE);
        assertTrue(shown().isEmpty());
    }

    @Test
    public void aProductIsAddedWithItsImagePriceAndSubcategory() {
        AddProduct add = addDrinkWithItsImage("Orange Juice", "2.25", "bottle");
        add.findViewById(R.id.idAddProductSubmitLayout).performClick();
        // Submit saves asynchronously; the screen finishing marks the save as done.
        idleUntil(add::isFinishing);

        assertEquals("Product added successfully.", ShadowToast.getTextOfLatestToast());
        ObjectNode juice = backend.find("Products", "ProductTitle", "Orange Juice");
        // Only one file was uploaded here, so row 0 of Files is this product's picture.
        String file = backend.table("Files").get(0).path("FileName").asText();
        assertTrue(juice.path("ProductImageUrl").asText().endsWith("/" + file));
        // Everything is checked as one joined string so a failure shows every field at once. The
        // price 2.25 reads back as the double 2.25, the delivery checkbox becomes ForDelivery
        // true, and collection stays false.
        assertEquals("2.25|bottle|2301|2301|Groceries|Drinks|true|false", juice.path("ProductOldPrice").asDouble() + "|" + juice.path("ProductUnits").asText()
                + "|" + juice.path("FK_CategoryId_Products").asInt() + "|" + juice.path("FK_SubcategoryId_Products").asInt()
                + "|" + juice.path("ProductCategory").asText() + "|" + juice.path("ProductSubCategory").asText()
                + "|" + juice.path("ForDelivery").asBoolean() + "|" + juice.path("ForCollection").asBoolean());
        backToTheList();
        // The reloaded list of the Drinks subcategory now ends with the new product after the two
        // seeded rows.
        assertEquals(Arrays.asList("Cola", "Lemonade", "Orange Juice"), shown());
    }

    @Test
    public void aCampaignImagePickedFromTheGalleryIsTheCampaignsNotTheProducts() {
        AddProduct add = addDrinkWithItsImage("Iced Tea", "1.5", "can");

        // the campaign, with its own picture from the gallery (the only source this session offers)
        add.findViewById(R.id.idAddProductMakeItCampaignSwitch).performClick();
        type(add, R.id.idAddProductCampaignTitle, "Summer Tea");
        pickDate(add.findViewById(R.id.idAddProductCampaignStartsFromDate), LocalDate.now().plusDays(1));
        add.findViewById(R.id.idAddProductCampaignInApp).performClick();
        add.findViewById(R.id.idAddProductCampaignImage).performClick();
        pickImage(add);
        // The second upload must land before submit, or the campaign could be saved without its
        // picture.
        idleUntil(() -> backend.table("Files").size() == 2);
        add.findViewById(R.id.idAddProductSubmitLayout).performClick();
        idleUntil(add::isFinishing);

        // Files keeps upload order: row 0 is the product picture and row 1 is the campaign
        // picture, and each record must point at its own file.
        String productFile = backend.table("Files").get(0).path("FileName").asText();
        String campaignFile = backend.table("Files").get(1).path("FileName").asText();
        assertTrue(backend.find("Products", "ProductTitle", "Iced Tea").path("ProductImageUrl").asText().endsWith("/" + productFile));
        assertTrue(backend.find("Campaigns", "Title", "Summer Tea").path("Image").asText().endsWith("/" + campaignFile));
    }

    @Test
    public void aProductsExtrasAreAddedAndEditedInTheirPopups() {
        itemShowing(list(products, R.id.idProductRecyclerView), R.id.idProductRowTitle, "Cola")
                .findViewById(R.id.idProductRowMainCardView).performClick();
        // Clicking a row opens the same add screen in edit mode for that product.
        AddProduct edit = Robolectric.buildActivity(AddProduct.class, takeStarted()).setup().get();
        edit.findViewById(R.id.idAddProductExtrasButton).performClick();
        Intent extrasIntent = takeStarted();
        AddProductExtra extras = Robolectric.buildActivity(AddProductExtra.class, extrasIntent).setup().get();
        RecyclerView rows = list(extras, R.id.idProductExtrasRecyclerView);

        // a group, and an item in it from the add popup
        extras.findViewById(R.id.idProductExtrasAddHeaderBtn).performClick();
        // The header add is answered asynchronously, and its row must exist before its add button
        // is looked up.
        idleUntilAnswered();
        itemShowing(rows, R.id.headerTextView, "Choose Option 1").findViewById(R.id.idExtraHeaderAddBtn).performClick();
        PopupWindow add = latestPopup();
        type(add.getContentView(), R.id.idRecipeExtraEditPopUpCustomizationListViewTitle, "Ice");
        type(add.getContentView(), R.id.idRecipeExtraEditPopUpCustomizationItemPrice, "0.2");
        add.getContentView().findViewById(R.id.idRecipeExtraEditPopUpDoneBtn).performClick();
        idleUntilAnswered();

        // the item edited in its own popup
        itemShowing(rows, R.id.idRecipeDetailCustomizationListViewTitle, "Ice")
                .findViewById(R.id.idRecipeDetailCustomizationItemMainView).performClick();
        PopupWindow edited = latestPopup();
        // Editing must open a fresh popup; typing into the earlier add popup would change nothing.
        assertTrue(edited != add);
        type(edited.getContentView(), R.id.idRecipeExtraEditPopUpCustomizationListViewTitle, "Crushed Ice");
        type(edited.getContentView(), R.id.idRecipeExtraEditPopUpCustomizationItemPrice, "0.3");
        edited.getContentView().findViewById(R.id.idRecipeExtraEditPopUpDoneBtn).performClick();
        idleUntilAnswered();

        extras.findViewById(R.id.idAddProductExtraDoneBtn).performClick();
        assertTrue(extras.isFinishing());
        // Robolectric does not pass results between activities built separately, so the extras
        // result is handed to the edit screen by hand, as onActivityResult would receive it.
        shadowOf(edit).receiveResult(extrasIntent, shadowOf(extras).getResultCode(), shadowOf(extras).getResultIntent());
        type(edit, R.id.idAddProductRegularPrice, "1.75");
        edit.findViewById(R.id.idAddProductSubmitLayout).performClick();
        idleUntil(edit::isFinishing);

        assertEquals("Product updated successfully.", ShadowToast.getTextOfLatestToast());
        ObjectNode cola = backend.find("Products", "ProductId", 2301);
        assertEquals(1.75, cola.path("ProductOldPrice").asDouble(), 0.001);
        // Only the edited item is stored under the group, so the edit replaced Ice rather than
        // adding a second item. The empty Image stays, and 0.3 is stored as a number.
        assertEquals("{\"Choose Option 1\":[{\"Title\":\"Crushed Ice\",\"Image\":\"\",\"Price\":0.3}]}", cola.path("ProductExtraObject").asText());
    }

    @Test
    public void aNewProductOrderIsWhatTheNextListShows() {
        // The second product's move below the first is driven through the adapter, and the save
        // button appears only once the order has changed.
        RecyclerView rows = list(products, R.id.idProductRecyclerView);
        assertEquals(1, rows.getItemDecorationCount()); // the touch helper that drags a row
        ((ProductAdapter) rows.getAdapter()).onItemMove(0, 1); // as the helper reports a drag
        View save = products.findViewById(R.id.idProductAddProductOrderingLayout);
        assertEquals(View.VISIBLE, save.getVisibility());
        save.performClick();
        idleUntil(() -> "Successfully updated.".equals(ShadowToast.getTextOfLatestToast()));

        // After the move Lemonade (2302) is first and Cola (2301) is second, so their stored
        // orders become 1 and 2.
        assertEquals(1, backend.find("Products", "ProductId", 2302).path("ProductOrder").asInt());
        assertEquals(2, backend.find("Products", "ProductId", 2301).path("ProductOrder").asInt());
        backToTheList();
        // The reloaded list follows the stored order, not the seeded one.
        assertEquals(Arrays.asList("Lemonade", "Cola"), shown());
    }

    @Test
    @Config(qualifiers = "h1200dp") // a screen tall enough to show two rows at once
    public void aSearchResultIsDraggedToANewPlace() {
        SearchView search = products.findViewById(R.id.idProductSearchView);
        search.setQuery("o", true);
        // Search spans all categories: "o" matches products from both Groceries and Kitchen
        // Supplies, while Crisps has no "o" and drops out.
        idleUntil(() -> shown().equals(Arrays.asList("Cola", "Lemonade", "Flour", "Mozzarella")));
        dragFirstRowPastTheSecond(list(products, R.id.idProductRecyclerView));
        idleUntilAnswered();

        // A real drag on the search results swaps the first two rows and shows the save-order
        // button.
        assertEquals(Arrays.asList("Lemonade", "Cola", "Flour", "Mozzarella"), shown());
        assertEquals(View.VISIBLE, products.findViewById(R.id.idProductAddProductOrderingLayout).getVisibility());
    }

    @Test
    public void aRowRemovedAfterADragIsTheProductItShows() {
        RecyclerView rows = list(products, R.id.idProductRecyclerView);
        ((ProductAdapter) rows.getAdapter()).onItemMove(0, 1); // as the helper reports a drag
        // After the move Cola sits at position 1. The remove button on the row showing Cola must
        // act on Cola's product, not on the one seeded at that position.
        itemShowing(rows, R.id.idProductRowTitle, "Cola").findViewById(R.id.idProductRowRemoveBtn).performClick();
        popupView().findViewById(R.id.idDefaultAlertPopupYesBtn).performClick();
        idleUntilAnswered();

        // Removing sets ProductStatus to false rather than deleting the row. Lemonade, the other
        // moved product, must stay true.
        assertEquals("false|true", backend.find("Products", "ProductId", 2301).path("ProductStatus").asBoolean()
                + "|" + backend.find("Products", "ProductId", 2302).path("ProductStatus").asBoolean());
    }

    @Test
    public void aSuggestedProductIsChosenWithItsReason() {
        // as an order line's suggest button opens it
        SuggestedProduct suggested = Robolectric.buildActivity(SuggestedProduct.class, new Intent(context, SuggestedProduct.class)
                .putExtra("OrderProductId", "77").putExtra("ProductCategory", "Groceries")).setup().get();
        RecyclerView rows = list(suggested, R.id.idSuggestedProductRecyclerView);
        idleUntil(() -> rows.getAdapter() != null);
        // The screen lists the Groceries products from both subcategories, because the intent
        // carries the category.
        assertEquals(Arrays.asList("Cola", "Lemonade", "Crisps"), itemTexts(rows, R.id.idProductRowTitle));

        itemShowing(rows, R.id.idProductRowTitle, "Lemonade").findViewById(R.id.idProductRowMainLayout).performClick();
        PopupWindow reason = latestPopup();
        // Done with an empty reason is refused with a toast, and the screen stays open.
        reason.getContentView().findViewById(R.id.idDefaultEditTextPopupDoneBtn).performClick();
        assertEquals("Please add reason.", ShadowToast.getTextOfLatestToast());
        type(reason.getContentView(), R.id.idDefaultEditTextPopupReasonTv, "Cola is out of stock");
        reason.getContentView().findViewById(R.id.idDefaultEditTextPopupDoneBtn).performClick();
        idleUntil(suggested::isFinishing);

        JsonNode suggestion = backend.find("OrderProductSuggestions", "SuggestionOrderDetailId", 77);
        // The order line's id, sent as the string "77", is stored as the number 77, with
        // Lemonade's id 2302, the typed reason and the status Suggested.
        assertEquals("2302|Cola is out of stock|Suggested", suggestion.path("SuggestionProductId").asInt() + "|"
                + suggestion.path("SuggestionReason").asText() + "|" + suggestion.path("SuggestionStatus").asText());
    }

    @Test
    @Config(qualifiers = "h1200dp") // a screen tall enough to show two rows at once
    public void aSuggestedProductIsDraggedAfterTheScreenCameBack() {
        ActivityController<SuggestedProduct> screen = Robolectric.buildActivity(SuggestedProduct.class, new Intent(context, SuggestedProduct.class)
                .putExtra("OrderProductId", "77").putExtra("ProductCategory", "Groceries")).setup();
        RecyclerView rows = list(screen.get(), R.id.idSuggestedProductRecyclerView);
        idleUntil(() -> rows.getAdapter() != null);
        RecyclerView.Adapter<?> before = rows.getAdapter();
        // After pause and resume a new adapter is installed, and the drag must work on that
        // reloaded list.
        screen.pause().resume();
        idleUntil(() -> rows.getAdapter() != before);
        dragFirstRowPastTheSecond(rows);
        idleUntilAnswered();

        assertEquals(Arrays.asList("Lemonade", "Cola", "Crisps"), itemTexts(rows, R.id.idProductRowTitle));
    }

    @Test
    public void aProductWithoutItsTitlePriceOrCategoryIsRefused() {
        // Submitting an empty form checks the fields in a fixed order: title, price, category,
        // then subcategory. Each refusal names only the first field that is missing.
        products.findViewById(R.id.idProductAddProductLayout).performClick();
        AddProduct add = Robolectric.buildActivity(AddProduct.class, takeStarted()).setup().get();
        add.findViewById(R.id.idAddProductSubmitLayout).performClick();
        assertEquals("Please please enter Title for product.", ShadowToast.getTextOfLatestToast());
        type(add, R.id.idAddProductTitle, "Orange Juice");
        add.findViewById(R.id.idAddProductSubmitLayout).performClick();
        assertEquals("Please enter the product price.", ShadowToast.getTextOfLatestToast());
        type(add, R.id.idAddProductRegularPrice, "2.25");
        add.findViewById(R.id.idAddProductSubmitLayout).performClick();
        assertEquals("Please select a product category.", ShadowToast.getTextOfLatestToast());

        // a category with subcategories wants one of them
        RecyclerView categories = list(add, R.id.idProductCategoryRecyclerView);
        idleUntil(() -> categories.getAdapter() != null);
        itemShowing(categories, R.id.idRecipeStoryTitle, "Groceries").findViewById(R.id.idRecipeStoryMainLayout).performClick();
        add.findViewById(R.id.idAddProductSubmitLayout).performClick();
        assertEquals("Please select a product sub-category.", ShadowToast.getTextOfLatestToast());
        // Waits out any pending backend calls, so the count shows that nothing was stored. Five is
        // the seeded total: Cola, Lemonade, Crisps, Flour and Mozzarella.
        idleUntilAnswered();
        assertEquals(5, backend.table("Products").size());
    }
}
