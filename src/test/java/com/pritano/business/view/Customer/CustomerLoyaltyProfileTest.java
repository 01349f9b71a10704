/*
 * Exercises a customer's loyalty profile and its add-points screen. Setup opens the customer
 * detail directly with the extras a list row sends, presses its points button, and builds the
 * profile through a Robolectric controller so the test can pause and resume it. addPoints confirms
 * the load popup and opens the add-points screen, and collect types units on its keypad. Each test
 * reads the backend's card holder and history tables to see what an update changed or left alone.
 */
package com.pritano.business.view.Customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.pritano.business.BackendTest;
import com.pritano.business.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class CustomerLoyaltyProfileTest extends BackendTest {

    /**
     * Kept so the profile can be paused and resumed after points are added, which brings the new
     * history in.
     */
    private ActivityController<CustomerLoyaltyProfile> controller;
    private CustomerLoyaltyProfile profile;
    private RecyclerView history;

    /** Carol's detail opened with the extras of her list row, then its points button, once her history is shown. */
    @Before
    public void carolsCard() throws Exception {
        land(signIn());
        // The detail screen starts with the same extras a list row passes; orderCount 0 only
        // affects the count line.
        CustomerDetailActivity detail = start(new Intent(context, CustomerDetailActivity.class).putExtra("customerId", "2001")
                .putExtra("customerFirstName", "Carol").putExtra("customerLastName", "Davies").putExtra("orderCount", 0));
        idleUntil(() -> detail.findViewById(R.id.idCustomerDetailPointBtn).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.idCustomerDetailPointBtn).performClick();
        // The profile is built through a controller instead of start, so its lifecycle can be
        // driven later.
        controller = Robolectric.buildActivity(CustomerLoyaltyProfile.class, takeStarted()).setup();
        profile = controller.get();
        history = profile.findViewById(R.id.idCustomerLoyaltyProfileRecyclerview);
        idleUntil(() -> history.getAdapter() != null);
    }

    /** The profile's load button, Yes in its popup, and the add-points screen it opens. */
    private LoyaltyAddPoints addPoints() {
        profile.findViewById(R.id.idCustomerLoyaltyProfileLoadBtn).performClick();
        // The load button asks for confirmation first; the positive button goes on to the
        // add-points screen.
        popupView().findViewById(R.id.idCustomPopUpButtonPositive).performClick();
        return start(takeStarted());
    }

    /** Types the units on the screen's keypad and presses collect. */
    private static void collect(LoyaltyAddPoints screen, String units) {
        for (char key : units.toCharArray()) {
            // Keypad buttons are found by resource name, so "5" presses idLoyaltyCardKeyboardBtn5;
            // units must be digits.
            screen.findViewById(screen.getResources().getIdentifier("idLoyaltyCardKeyboardBtn" + key, "id", screen.getPackageName())).performClick();
        }
        screen.findViewById(R.id.idLoyaltyCardCollectPoints).performClick();
    }

    @Test
    public void theCardAndHistoryAreShownAndPointsAreAddedForTheUnits() {
        assertEquals("Carol Davies|40.00", textOf(profile, R.id.idCustomerLoyaltyProfilePersonName) + "|" + textOf(profile, R.id.idCustomerLoyaltyProfileRemainingPoints));
        // History is newest first: the redemption of 10 followed the earning of 50, leaving 40.
        assertEquals(Arrays.asList("Redeemed", "Earned"), itemTexts(history, R.id.idLoyaltyItemHistoryLoadOrDeduct));
        assertEquals(Arrays.asList("- 10.00", "+ 50.00"), itemTexts(history, R.id.idLoyaltyItemHistoryAmount));

        LoyaltyAddPoints screen = addPoints();
        assertEquals("Standard Card|40.00", textOf(screen, R.id.idLoyaltyCardInfoBrandName) + "|" + textOf(screen, R.id.idLoyaltyCardPoints));
        collect(screen, "5");
        // one unit earns the card's unit config's one point; the screen closes after its success message
        idleUntil(() -> screen.isFinishing() && backend.find("LoyaltyAccountHolders", "Identity", "LC2001").path("Points").asDouble() == 45.0);

        controller.pause().resume();
        // After resume the history has a third row and the remaining points read 45.00.
        idleUntil(() -> history.getAdapter().getItemCount() == 3 && textOf(profile, R.id.idCustomerLoyaltyProfileRemainingPoints).equals("45.00"));
        assertEquals("+ 5.00", itemTexts(history, R.id.idLoyaltyItemHistoryAmount).get(0));
    }

    @Test
    public void aRefusedUpdateShowsTheRefusalAndTheScreenStays() {
        LoyaltyAddPoints screen = addPoints();
        idleUntilAnswered();
        // the card's points configs are gone meanwhile, so the stand-in refuses the update
        int account = backend.find("LoyaltyAccountHolders", "Identity", "LC2001").path("FK_LoyaltyAccountId").asInt();
        ((ArrayNode) backend.find("LoyaltyAccounts", "Id", account).get("LoyaltyAccountConfig")).removeAll();
        collect(screen, "5");
        // A fixed two-second wait, long enough for the refusal toast to appear.
        idleFor(2000);
        assertEquals("No such card or points config.", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void noUnitsAndUnitsBeyondTheLimitAreRefused() {
        LoyaltyAddPoints screen = addPoints();
        screen.findViewById(R.id.idLoyaltyCardCollectPoints).performClick();
        // With no units the toast appears at once, before any request.
        assertEquals("Please enter units.", ShadowToast.getTextOfLatestToast());

        collect(screen, "150");
        // 150 units exceed the limit; the message names the limit, so only its start is compared.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Please enter value greater than "));
        idleUntilAnswered();
        assertFalse(screen.isFinishing());
        // Neither refusal recorded anything: the history still has its two rows and the points
        // stay at 40.
        assertEquals(2, backend.table("LoyaltyAccountHolderHistory").size());
        assertEquals(40.0, backend.find("LoyaltyAccountHolders", "Identity", "LC2001").path("Points").asDouble(), 0.001);
    }
}
