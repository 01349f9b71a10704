/*
 * Drives the campaign screens end to end against the test backend through Robolectric, after
 * signing in and opening the "Campaigns" tile. A campaign type entry opens the Campaign list,
 * whose add button or row update button opens AddCampaign, and saving there writes to the
 * backend's Campaigns table, which the tests read back field by field. CampaignChannel is started
 * on its own with a campaign id extra, and its ticked channel is checked in the stored record.
 * Each test clicks, then waits with idleUntil for the screen to finish or a view to change before
 * asserting.
 */
package com.pritano.business.view.campaign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.pritano.business.BackendTest;
import com.pritano.business.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Arrays;

public class CampaignTest extends BackendTest {

    /**
     * The campaign type screen opened before each test; every test starts from one of its entries.
     */
    private CampaignType types;

    @Before
    public void openTheCampaignTypes() throws Exception {
        land(signIn());
        types = start(fromTile("Campaigns"));
    }

    /** The campaigns of the type whose entry is clicked, once they are loaded. */
    private ActivityController<Campaign> campaigns(int typeEntry) {
        types.findViewById(typeEntry).performClick();
        // setup() takes the activity through creation, start and resume, so its first load begins
        // here. The controller is returned instead of the activity so a test can pause and resume
        // it later to reload the list.
        ActivityController<Campaign> campaigns = Robolectric.buildActivity(Campaign.class, takeStarted()).setup();
        // A hidden progress bar is the sign that the first load has answered; rows read before
        // that would be empty.
        idleUntil(() -> campaigns.get().findViewById(R.id.idCampaignProgressBar).getVisibility() == View.GONE);
        return campaigns;
    }

    private static RecyclerView list(ActivityController<Campaign> campaigns) {
        return campaigns.get().findViewById(R.id.idCampaignRecyclerView);
    }

    /**
     * Takes the intent of the add/edit screen that the last click started, whether it came from
     * the add button or a row's update button.
     */
    private AddCampaign nextAddCampaign() {
        return start(takeStarted());
    }

    /** Opens the brand's products and picks the one with this title, as the user does. */
    private void pickProduct(AddCampaign screen, String title) {
        screen.findViewById(R.id.idAddCampaignSelectProductBtn).performClick();
        // The product list lives in a popup, so its view can only be looked up once a popup
        // exists.
        idleUntil(() -> latestPopup() != null);
        RecyclerView products = popupView().findViewById(R.id.idSelectProductRecyclerView);
        // The row's main layout takes the click, not the title text, so the row is found by its
        // title and then clicked on its layout.
        itemShowing(products, R.id.idProductRowTitle, title).findViewById(R.id.idProductRowMainLayout).performClick();
    }

    /**
     * Starts from one stored deal, adds a second with title, content, today's start date, a
     * product and a discount, and expects both the stored record and the refreshed list to show
     * it.
     */
    @Test
    public void aDealIsAddedForAProductWithItsDiscountInAppAndShownOnTheNextList() {
        ActivityController<Campaign> deals = campaigns(R.id.idCampaignChannelTypeDeal);
        assertEquals(Arrays.asList("Cola Deal"), itemTexts(list(deals), R.id.idCampaignRowTitle));
        assertEquals(Arrays.asList("Hot"), itemTexts(list(deals), R.id.idCampaignRowTag));

        deals.get().findViewById(R.id.idMainAddCampaignLayout).performClick();
        AddCampaign add = nextAddCampaign();
        type(add, R.id.idAddCampaignTitle, "Lunch Deal");
        type(add, R.id.idAddCampaignContent, "Soup and bread");
        pickDate(add.findViewById(R.id.idAddCampaignStartsFromDate), LocalDate.now());
        pickProduct(add, "Cola");
        type(add, R.id.idAddCampaignSelectedDiscountPrice, "1.5");
        add.findViewById(R.id.idAddCampaignLayout).performClick();
        // Saving is asynchronous; the screen finishing marks the backend's answer.
        idleUntil(add::isFinishing);

        assertEquals("Campaign added successfully.", ShadowToast.getTextOfLatestToast());
        ObjectNode deal = backend.find("Campaigns", "Title", "Lunch Deal");
        // The screen stores a deal's type, channel and active status itself, with brand 1 from the
        // sign-in.
        assertEquals("Deal|InApp|true|1|Soup and bread", deal.path("CampaignType").asText() + "|" + deal.path("CampaignChannel").asText()
                + "|" + deal.path("Status").asBoolean() + "|" + deal.path("FK_BrandId").asInt() + "|" + deal.path("Description").asText());
        // The discount typed (1.5) is stored as typed under Deal, together with the picked
        // product's id 2301.
        assertEquals("2301|1.5", deal.path("Deal").path("FK_ProductId").asInt() + "|" + deal.path("Deal").path("Discount").asDouble());
        // The list only shows the new deal after this pause and resume, so the test waits for two
        // rows before reading them.
        deals.pause().resume();
        idleUntil(() -> list(deals).getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("Cola Deal", "Lunch Deal"), itemTexts(list(deals), R.id.idCampaignRowTitle));
        assertEquals(Arrays.asList("InApp", "InApp"), itemTexts(list(deals), R.id.idCampaignRowChannel));
    }

    /**
     * Covers two refusals: one made by the form before any request and one made by the backend and
     * passed on in a toast.
     */
    @Test
    public void aCampaignWithoutStartDateOrANotificationWithoutTitleIsRefused() {
        campaigns(R.id.idCampaignChannelTypeDeal).get().findViewById(R.id.idMainAddCampaignLayout).performClick();
        AddCampaign deal = nextAddCampaign();
        type(deal, R.id.idAddCampaignTitle, "Tea Deal");
        pickProduct(deal, "Cola");
        deal.findViewById(R.id.idAddCampaignLayout).performClick();
        // Read right after the click with no wait, so the missing start date is caught on the form
        // before anything is sent.
        assertEquals("Please select date when campaign will start.", ShadowToast.getTextOfLatestToast());

        // a notification is sent as typed; the stand-in refuses it without a title
        Campaign notifications = campaigns(R.id.idCampaignChannelTypeNotification).get();
        // The notification list has no entries, so its empty view shows instead of rows.
        assertEquals(View.VISIBLE, notifications.findViewById(R.id.idCampaignNoCampaign).getVisibility());
        notifications.findViewById(R.id.idMainAddCampaignLayout).performClick();
        AddCampaign notification = nextAddCampaign();
        type(notification, R.id.idAddCampaignContent, "Closed on Monday");
        notification.findViewById(R.id.idAddCampaignLayout).performClick();
        // The backend's reason follows the screen's own prefix in the toast.
        idleUntil(() -> "Campaign not added: A title is required.".equals(ShadowToast.getTextOfLatestToast()));

        // A refused save keeps the form open, and neither refused campaign reaches the Campaigns
        // table.
        assertFalse(notification.isFinishing());
        assertNull(backend.find("Campaigns", "Description", "Closed on Monday"));
        assertNull(backend.find("Campaigns", "Title", "Tea Deal"));
    }

    /**
     * Opens a stored event from its row's update button, changes only the title and saves.
     */
    @Test
    public void anEventIsEdited() {
        ActivityController<Campaign> events = campaigns(R.id.idCampaignChannelTypeEvent);
        itemShowing(list(events), R.id.idCampaignRowTitle, "Jazz Night").findViewById(R.id.idCampaignRowUpdateBtn).performClick();
        AddCampaign edit = nextAddCampaign();
        // The edit form is filled from the stored event before anything is typed.
        assertEquals("Live music on Friday", textOf(edit, R.id.idAddCampaignContent));
        type(edit, R.id.idAddCampaignTitle, "Jazz and Blues Night");
        edit.findViewById(R.id.idAddCampaignLayout).performClick();
        idleUntil(edit::isFinishing);

        assertEquals("Campaign updated successfully.", ShadowToast.getTextOfLatestToast());
        // The update is written to the same record, id 2402, rather than a new one; its type and
        // channel stay as they were.
        ObjectNode event = backend.find("Campaigns", "Id", 2402);
        assertEquals("Jazz and Blues Night|Event|InApp", event.path("Title").asText() + "|" + event.path("CampaignType").asText()
                + "|" + event.path("CampaignChannel").asText());
        // The update must not add a ValidTo field the event did not have.
        assertFalse(event.has("ValidTo"));
    }

    @Test
    public void theChannelScreenPutsADealInApp() {
        // as the product screen opens it for the deal it has just posted
        Intent intent = new Intent(context, CampaignChannel.class).putExtra("CampaignId", "2403");
        // The campaign id is passed as a string extra, as the deal screens pass it.
        CampaignChannel channel = start(intent);
        channel.findViewById(R.id.idCampaignChannelInAppCheckBox).performClick();
        // This button confirms the ticked channel on the channel screen despite its id.
        channel.findViewById(R.id.idMyCardsAddCardBtn).performClick();
        idleUntil(channel::isFinishing);

        assertEquals("Successfully add a deal.", ShadowToast.getTextOfLatestToast());
        assertEquals("InApp", backend.find("Campaigns", "Id", 2403).path("CampaignChannel").asText());
    }

    /**
     * With only the in-store box ticked, the stored channel becomes InStore instead of InApp.
     */
    @Test
    public void theChannelScreenPutsADealInStoreWhenOnlyInStoreIsTicked() {
        CampaignChannel channel = start(new Intent(context, CampaignChannel.class).putExtra("CampaignId", "2403"));
        channel.findViewById(R.id.idCampaignChannelInStoreCheckBox).performClick();
        channel.findViewById(R.id.idMyCardsAddCardBtn).performClick();
        idleUntil(channel::isFinishing);

        assertEquals("InStore", backend.find("Campaigns", "Id", 2403).path("CampaignChannel").asText());
    }
}
