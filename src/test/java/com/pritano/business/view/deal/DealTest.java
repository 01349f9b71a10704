/*
 * Tests making deals against the test backend after signing in. MakeDeal lists products; clicking
 * one opens a popup where a new price turns the product into a deal campaign and starts
 * CampaignChannel with the new campaign's id. AddDeal builds a product and its deal from a form,
 * uploads the chosen image first and checks the image, then the category, before posting. The
 * stored Products, Campaigns and Files rows are read back to check prices, discount percent,
 * category and image links.
 */
package com.pritano.business.view.deal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.pritano.business.BackendTest;
import com.pritano.business.R;
import com.pritano.business.view.campaign.CampaignChannel;

import org.junit.Before;
import org.junit.Test;
import org.lucasr.twowayview.TwoWayView;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class DealTest extends BackendTest {

    @Before
    public void signedIn() throws Exception {
        land(signIn());
    }

    /** The deals screen's products, once listed. */
    private RecyclerView products(MakeDeal deals) {
        // The adapter is only set once the product list has loaded, so waiting for it avoids
        // reading an empty list.
        RecyclerView rows = deals.findViewById(R.id.idProductRecyclerView);
        idleUntil(() -> rows.getAdapter() != null);
        return rows;
    }

    /**
     * Follows one product from the list through the price popup to the stored campaign and the
     * product's new price.
     */
    @Test
    public void aProductIsMadeADealAtItsNewPrice() {
        MakeDeal deals = start(fromTile("Deals"));
        RecyclerView rows = products(deals);
        assertEquals(Arrays.asList("Cola", "Lemonade", "Crisps", "Flour", "Mozzarella"), itemTexts(rows, R.id.idProductRowTitle));

        itemShowing(rows, R.id.idProductRowTitle, "Lemonade").findViewById(R.id.idProductRowMainLayout).performClick();
        PopupWindow popup = latestPopup();
        View deal = popup.getContentView();
        assertEquals("2.0", textOf(deal, R.id.idMakeDealRegularPrice));
        deal.findViewById(R.id.idMakeDealSubmitLayout).performClick();
        // An empty new price is refused on the popup itself, before any request.
        assertEquals("Please add a new price.", ShadowToast.getTextOfLatestToast());
        type(deal, R.id.idMakeDealDiscountedPrice, "1.5");
        deal.findViewById(R.id.idMakeDealSubmitLayout).performClick();
        // The channel screen's intent appears only after the backend has answered the post.
        idleUntil(() -> nextStarted() != null);

        Intent channel = nextStarted();
        assertEquals(CampaignChannel.class.getName(), channel.getComponent().getClassName());
        // The campaign id arrives as a string extra and is parsed back to find the stored record.
        ObjectNode campaign = backend.find("Campaigns", "Id", Integer.parseInt(channel.getStringExtra("CampaignId")));
        // The discount is a percentage worked out from the two prices: (2.0 - 1.5) / 2.0 = 0.25,
        // stored as 25.
        assertEquals("Deal|Lemonade|2302|25", campaign.path("CampaignType").asText() + "|" + campaign.path("Title").asText()
                + "|" + campaign.path("Deal").path("FK_ProductId").asInt() + "|" + campaign.path("Deal").path("Discount").asInt());
        assertEquals(1.5, backend.find("Products", "ProductId", 2302).path("ProductNewPrice").asDouble(), 0.001);
        // The popup closes once the deal is made.
        assertTrue(!popup.isShowing());
    }

    /**
     * A lone point is not a number, so it fails the validity check, unlike the empty case's
     * presence check, and the popup stays for a new try.
     */
    @Test
    public void aPriceOfOnlyAPointIsRefusedAndThePopupStays() {
        RecyclerView rows = products(start(fromTile("Deals")));
        itemShowing(rows, R.id.idProductRowTitle, "Lemonade").findViewById(R.id.idProductRowMainLayout).performClick();
        PopupWindow popup = latestPopup();
        type(popup.getContentView(), R.id.idMakeDealDiscountedPrice, ".");
        popup.getContentView().findViewById(R.id.idMakeDealSubmitLayout).performClick();

        assertEquals("Please add a valid price.", ShadowToast.getTextOfLatestToast());
        assertTrue(popup.isShowing());
    }

    /**
     * Submits the add form after each missing piece in turn and expects the image check to come
     * before the category check.
     */
    @Test
    public void aNewDealIsStoredWithItsImageAndPricesAndListed() {
        AddDeal add = start(fromTile("Add Deal"));
        type(add, R.id.idAddDealTitle, "Meal for Two");
        type(add, R.id.idAddDealRegularPrice, "20");
        type(add, R.id.idAddDealDiscountedPrice, "15");
        type(add, R.id.idAddDealContent, "Two pizzas and a dessert");
        add.findViewById(R.id.idAddDealSubmitLayout).performClick();
        assertEquals("Please add an image.", ShadowToast.getTextOfLatestToast());

        add.findViewById(R.id.idAddDealImage).performClick();
        // Picking the image uploads it at once, so the Files table gaining its row shows the
        // upload has finished before submitting.
        pickImageInDialog(add);
        idleUntil(() -> backend.table("Files").size() == 1);
        add.findViewById(R.id.idAddDealSubmitLayout).performClick();
        assertEquals("Please select a category.", ShadowToast.getTextOfLatestToast());
        TwoWayView categories = add.findViewById(R.id.idAddDealListItemView);
        // The category list is clicked through its adapter's first view; the first category is the
        // one expected to be stored.
        categories.performItemClick(categories.getAdapter().getView(0, null, categories), 0, 0);
        add.findViewById(R.id.idAddDealSubmitLayout).performClick();
        idleUntil(add::isFinishing);

        Intent channel = takeStarted();
        assertEquals(CampaignChannel.class.getName(), channel.getComponent().getClassName());
        ObjectNode campaign = backend.find("Campaigns", "Id", Integer.parseInt(channel.getStringExtra("CampaignId")));
        ObjectNode product = backend.find("Products", "ProductId", campaign.path("Deal").path("FK_ProductId").asInt());
        String file = backend.table("Files").get(0).path("FileName").asText();
        // Regular and discounted prices are stored as old and new prices, and the discount is (20
        // - 15) / 20 = 25 percent.
        assertEquals("Meal for Two|20.0|15.0|Food and Drink|25", product.path("ProductTitle").asText() + "|" + product.path("ProductOldPrice").asDouble()
                + "|" + product.path("ProductNewPrice").asDouble() + "|" + product.path("ProductCategory").asText()
                + "|" + campaign.path("Deal").path("Discount").asInt());
        // The product's image link ends in the uploaded file's stored name, and the campaign
        // reuses the same link.
        assertTrue(product.path("ProductImageUrl").asText().endsWith("/images/" + file));
        assertEquals(product.path("ProductImageUrl").asText(), campaign.path("Image").asText());

        // the deal's product is listed with the others that can be made a deal
        MakeDeal deals = start(new Intent(context, MakeDeal.class));
        assertTrue(itemTexts(products(deals), R.id.idProductRowTitle).contains("Meal for Two"));
    }

    /**
     * With the backend stopped at submit time, the form must stay open and keep what was typed
     * instead of finishing as if the deal had been posted.
     */
    @Test
    public void aDealThatCannotBePostedIsNotTakenAsUploadedAndTheFormStays() {
        AddDeal add = start(fromTile("Add Deal"));
        type(add, R.id.idAddDealTitle, "Meal for Two");
        type(add, R.id.idAddDealRegularPrice, "20");
        type(add, R.id.idAddDealDiscountedPrice, "15");
        type(add, R.id.idAddDealContent, "Two pizzas and a dessert");
        add.findViewById(R.id.idAddDealImage).performClick();
        pickImageInDialog(add);
        idleUntil(() -> backend.table("Files").size() == 1);
        TwoWayView categories = add.findViewById(R.id.idAddDealListItemView);
        categories.performItemClick(categories.getAdapter().getView(0, null, categories), 0, 0);

        // Stopped only after the image upload has finished, so only the deal post meets the
        // stopped backend.
        backend.stop();
        add.findViewById(R.id.idAddDealSubmitLayout).performClick();
        // Waits for the failed request to come back before checking the toast and the form.
        idleUntilAnswered();
        assertEquals("Deal does not upload, check your network and try again!", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertEquals("Meal for Two", textOf(add, R.id.idAddDealTitle));
    }
}
