/*
 * Tests the loyalty card flow that starts from the "Scan Card" tile's QR scanner after signing in.
 * A scan is fed to the scanner as a decoded QR result, which opens LoyaltyCard for the holder, or
 * first asks for the holder's details when the brand's settings require them. On the card screen,
 * units typed on its keypad, a visit check-in or a redeemed reward change the holder's stored
 * points, and the success dialog reports the new total. Brand settings and reward rows are changed
 * in the backend's data before signing in to choose which path the card takes.
 */
package com.pritano.business.view.loyalty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.pritano.business.BackendTest;
import com.pritano.business.R;
import com.pritano.business.services.QRCode.QRScanner;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoyaltyCardTest extends BackendTest {

    /** Signs in with the brand's settings changed as given, scans the code on the scan tile's scanner and waits for its answer. */
    private QRScanner scan(String code, String setting, boolean value) throws Exception {
        ((ObjectNode) backend.find("Brands", "BrandId", 1).get("Settings")).put(setting, value);
        // The brand setting is changed in the backend's data before signing in, so the sign-in is
        // made with the brand as changed.
        land(signIn());
        // The scanner screen needs the camera permission granted in the shadow application before
        // it starts.
        shadowOf((Application) context).grantPermissions(Manifest.permission.CAMERA);
        QRScanner scanner = start(fromTile("Scan Card"));
        // The decoded result is handed to the scanner's handler directly instead of coming from
        // the camera.
        scanner.handleResult(new Result(code, null, null, BarcodeFormat.QR_CODE));
        return scanner;
    }

    /** The card that the scan opened. */
    private LoyaltyCard card() {
        // Starts the LoyaltyCard screen from the intent the scan produced.
        return start(started(LoyaltyCard.class));
    }

    private double points(String identity) {
        return backend.find("LoyaltyAccountHolders", "Identity", identity).path("Points").asDouble();
    }

    @Test
    public void theCardShowsItsPointsAndUnitsAddPoints() throws Exception {
        backend.table("Rewards").removeAll(); // no reward within the card's points, so no rewards popup comes first
        // The holder starts with 40 points on a card named "Standard Card".
        scan("LC2001", "IsCustomerInfo", false);
        LoyaltyCard card = card();
        assertEquals("Standard Card|40.00", textOf(card, R.id.idLoyaltyCardInfoBrandName)
                + "|" + textOf(card, R.id.idLoyaltyCardPoints));
        card.findViewById(R.id.idLoyaltyCardCollectPoints).performClick();
        // Collecting with no units is refused first.
        assertEquals("Please enter units.", ShadowToast.getTextOfLatestToast());
        card.findViewById(R.id.idLoyaltyCardKeyboardBtn1).performClick();
        card.findViewById(R.id.idLoyaltyCardKeyboardBtn5).performClick();
        card.findViewById(R.id.idLoyaltyCardKeyboardBtn0).performClick();
        card.findViewById(R.id.idLoyaltyCardCollectPoints).performClick();
        // 150 units are refused as invalid.
        assertEquals("Please enter valid units", ShadowToast.getTextOfLatestToast());

        card.findViewById(R.id.idLoyaltyCardKeyboardBtnClear).performClick();
        card.findViewById(R.id.idLoyaltyCardKeyboardBtn5).performClick();
        // 5 units at one point each take 40 to 45.
        card.findViewById(R.id.idLoyaltyCardCollectPoints).performClick();
        // one point a unit by the card's unit config; the card is shown again, then closes
        idleUntil(card::isFinishing);
        assertEquals("Card successfully updated with 45.00 points.", textOf(popupView(), R.id.idSuccessDialogText));
        assertEquals(45.0, points("LC2001"), 0.001);
    }

    /**
     * With check-in by unit off and by visit on, the card adds visit points without any units
     * typed and closes by itself.
     */
    @Test
    public void aBrandThatChecksInByVisitAddsTheVisitPoints() throws Exception {
        ((ObjectNode) backend.find("Brands", "BrandId", 1).get("Settings")).put("CheckInByUnit", false);
        backend.table("Rewards").removeAll();
        scan("LC2001", "CheckInByVisit", true);
        LoyaltyCard card = card();
        idleUntil(card::isFinishing);
        // The visit adds 5 points, taking 40 to 45.
        assertEquals("Card successfully updated by visit with 45.00 points.", textOf(popupView(), R.id.idSuccessDialogText));
        assertEquals(45.0, points("LC2001"), 0.001);
        // The load is recorded against config 2, the visit config, not config 1 used for units.
        assertEquals(2, backend.find("LoyaltyAccountHolderHistory", "CurrentLoadedPoints", 45.0).path("FK_LoyaltyAccountConfigId").asInt());
    }

    /**
     * The holder's 40 points are enough for a reward, so the rewards popup opens over the card.
     */
    @Test
    public void aRewardIsRedeemedWithTheCardsPoints() throws Exception {
        scan("LC2001", "IsCustomerInfo", false);
        // the card holder has enough points for a reward, so the card opens with the rewards
        LoyaltyCard card = card();
        // The rewards list loads after the popup appears, so the wait also covers its adapter
        // being set.
        idleUntil(() -> latestPopup() != null && popupView().findViewById(R.id.idRewardsRegularRewards) != null
                && ((RecyclerView) popupView().findViewById(R.id.idRewardsRegularRewards)).getAdapter() != null);
        View rewards = popupView();
        View reward = itemShowing(rewards.findViewById(R.id.idRewardsRegularRewards), R.id.idRewardActivatedRewardTitle, "Free Dessert");
        assertEquals("Redeem", textOf(reward, R.id.idRewardActivatedRewardActivateBtn));
        reward.findViewById(R.id.idRewardActivatedRewardActivateBtn).performClick();
        popupView().findViewById(R.id.idDefaultAlertPopupYesBtn).performClick();

        idleUntil(card::isFinishing);
        assertEquals("Reward successfully redeemed.", textOf(popupView(), R.id.idSuccessDialogText));
        // Redeeming takes 40 down to 10, so this reward costs 30 points.
        assertEquals(10.0, points("LC2001"), 0.001);
        ObjectNode redeemed = backend.find("CustomerRewards", "FK_CustomerId", 2001);
        // The redeemed reward is stored for the holder's customer 2001 and marked inactive.
        assertEquals("Free Dessert|false", redeemed.path("Reward").path("RewardTitle").asText() + "|" + redeemed.path("IsActive").asBoolean());
    }

    /**
     * The holder of card LC2102 has no customer details, and the brand asks for them, so a details
     * popup comes before the card.
     */
    @Test
    public void aCardWithoutItsHoldersDetailsGetsThemWhenTheBrandAsksForThem() throws Exception {
        QRScanner scanner = scan("LC2102", "IsCustomerInfo", true);
        idleUntil(() -> latestPopup() != null && popupView().findViewById(R.id.idAddCustomerWithLoyaltyAddBtn) != null);
        View details = popupView();
        details.findViewById(R.id.idAddCustomerWithLoyaltyAddBtn).performClick();
        // An empty details form is refused; any one filled field is enough.
        assertEquals("Please fill any above field.", ShadowToast.getTextOfLatestToast());

        type(details, R.id.idAddCustomerWithLoyaltyDialogEmail, "ivy@example.com");
        type(details, R.id.idAddCustomerWithLoyaltyDialogFirstName, "Ivy");
        details.findViewById(R.id.idAddCustomerWithLoyaltyAddBtn).performClick();
        LoyaltyCard card = card();
        assertTrue(scanner.isFinishing());
        assertEquals("Successfully updated.", ShadowToast.getTextOfLatestToast());
        ObjectNode customer = backend.find("Customers", "CustomerEmail", "ivy@example.com");
        // The new customer is stored under brand 1 and linked to the card's holder by its new id.
        assertEquals("Ivy|1", customer.path("CustomerFirstName").asText() + "|" + customer.path("FK_BrandId_Customer").asText());
        assertEquals(customer.path("CustomerId").asInt(), backend.find("LoyaltyAccountHolders", "Identity", "LC2102").path("FK_CustomerId").asInt());
        // The scanner closes once the details are saved, and the card opens showing 0.00 points.
        assertEquals("0.00", textOf(card, R.id.idLoyaltyCardPoints));
    }

    /**
     * Signs in and starts the scanner without changing settings, then stops the backend before the
     * scan.
     */
    @Test
    public void aCardUsedWhileTheBackendDoesNotAnswerHasNoRewardsToShow() throws Exception {
        land(signIn());
        shadowOf((Application) context).grantPermissions(Manifest.permission.CAMERA);
        QRScanner scanner = start(fromTile("Scan Card"));
        backend.stop();
        // The scan is handled after the backend stopped, so the card opens without rewards loaded.
        scanner.handleResult(new Result("LC2001", null, null, BarcodeFormat.QR_CODE));
        LoyaltyCard card = card();
        card.findViewById(R.id.idLoyaltyCardInfoRewardBtn).performClick();
        // The rewards button then refuses with a toast and the card stays open.
        assertEquals("Rewards are not available for this card.", ShadowToast.getTextOfLatestToast());
        assertFalse(card.isFinishing());
    }
}
