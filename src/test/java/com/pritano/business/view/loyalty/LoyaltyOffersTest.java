/*
 * Tests the loyalty offers list opened from the "Loyalty Offers" tile after signing in. The list
 * shows each offer's type and brand name, and when the brand has no loyalty account the screen
 * creates one from default configs and lists it. The stored LoyaltyAccounts row is read back with
 * JSON pointer paths.
 */
package com.pritano.business.view.loyalty;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.pritano.business.BackendTest;
import com.pritano.business.R;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class LoyaltyOffersTest extends BackendTest {

    @Before
    public void signedIn() throws Exception {
        land(signIn());
    }

    private RecyclerView offers() {
        LoyaltyOffers screen = start(fromTile("Loyalty Offers"));
        RecyclerView offers = screen.findViewById(R.id.idLoyaltyOffersRecyclerView);
        // Waits until the list has rows, since an empty adapter can exist before the load answers.
        idleUntil(() -> offers.getAdapter() != null && offers.getAdapter().getItemCount() > 0);
        return offers;
    }

    @Test
    public void theBrandsLoyaltyOffersAreListed() {
        RecyclerView offers = offers();
        // Two offers are stored for the brand, Standard and Membership, both under the brand's
        // name.
        assertEquals(Arrays.asList("Standard", "Membership"), itemTexts(offers, R.id.idLoyaltyOfferType));
        assertEquals(Arrays.asList("Demo Bistro", "Demo Bistro"), itemTexts(offers, R.id.idLoyaltyCardBrandName));
    }

    /**
     * With every loyalty account removed, opening the screen creates a Standard account for brand
     * 1.
     */
    @Test
    public void aBrandWithoutLoyaltyHasItCreatedFromTheDefaults() {
        backend.table("LoyaltyAccounts").removeAll();
        RecyclerView offers = offers();
        assertEquals(Collections.singletonList("Standard"), itemTexts(offers, R.id.idLoyaltyOfferType));
        JsonNode account = backend.find("LoyaltyAccounts", "FK_BrandId", 1);
        // The created account has two configs: one point per unit and five points per visit, read
        // by index.
        assertEquals("Unit 1.0|Visit 5.0", account.at("/LoyaltyAccountConfig/0/PointsBy").asText() + " " + account.at("/LoyaltyAccountConfig/0/Points").asDouble()
                + "|" + account.at("/LoyaltyAccountConfig/1/PointsBy").asText() + " " + account.at("/LoyaltyAccountConfig/1/Points").asDouble());
    }
}
