/*
 * Tests the card generation form opened from the "Generate Card" tile after signing in. A complete
 * form sends a discount and a points figure for the branch and closes on success; a missing field
 * or a non-whole number is refused with a toast. The refused cases compare the LoyaltyCards row
 * count before and after to show nothing was stored.
 */
package com.pritano.business.view.loyalty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.pritano.business.BackendTest;
import com.pritano.business.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class GenerateCardTest extends BackendTest {

    private GenerateCard screen;

    @Before
    public void generateCardTile() throws Exception {
        land(signIn());
        screen = start(fromTile("Generate Card"));
    }

    /**
     * A discount of 10 and 200 points are stored on a card for branch 1, the branch the sign-in
     * lands on.
     */
    @Test
    public void aCardIsGeneratedForTheBranchWithItsDiscountAndPoints() {
        type(screen, R.id.idGenerateCardDiscount, "10");
        type(screen, R.id.idGenerateCardPointsToAvail, "200");
        screen.findViewById(R.id.idGenerateCardAddBtn).performClick();
        idleUntil(screen::isFinishing);
        assertEquals("Successfully added.", ShadowToast.getTextOfLatestToast());
        ObjectNode card = backend.find("LoyaltyCards", "FK_BrandBranchId_LoyaltyCard", 1);
        assertEquals("10|200", card.path("LoyaltyCardDiscount").asInt() + "|" + card.path("LoyaltyCardPointsToAvail").asInt());
    }

    @Test
    public void aMissingFieldIsRefused() {
        // Row count taken before the click, to compare once any request has had time to come back.
        int cards = backend.table("LoyaltyCards").size();
        type(screen, R.id.idGenerateCardDiscount, "10");
        screen.findViewById(R.id.idGenerateCardAddBtn).performClick();
        assertEquals("Please fill required fields", ShadowToast.getTextOfLatestToast());
        // Waiting for outstanding answers first means an unexpected post would already show in the
        // count.
        idleUntilAnswered();
        assertFalse(screen.isFinishing());
        assertEquals(cards, backend.table("LoyaltyCards").size());
    }

    /**
     * A discount of 12.5 fails the whole-number check even with both fields filled.
     */
    @Test
    public void aDiscountThatIsNoWholeNumberIsRefused() {
        int cards = backend.table("LoyaltyCards").size();
        type(screen, R.id.idGenerateCardDiscount, "12.5");
        type(screen, R.id.idGenerateCardPointsToAvail, "200");
        screen.findViewById(R.id.idGenerateCardAddBtn).performClick();
        assertEquals("Please enter whole numbers", ShadowToast.getTextOfLatestToast());
        idleUntilAnswered();
        assertFalse(screen.isFinishing());
        assertEquals(cards, backend.table("LoyaltyCards").size());
    }
}
