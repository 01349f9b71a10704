/*
 * Checks that the Offers and Rewards hub shows its title and three entries, and that tapping each
 * entry starts its own screen.
 */
package com.pritano.business.view.settings;

import static org.junit.Assert.assertEquals;

import com.pritano.business.BackendTest;
import com.pritano.business.R;
import com.pritano.business.view.order.OrdersDiscountMainActivity;
import com.pritano.business.view.order.OrdersPromoMainActivity;

import org.junit.Test;

public class OfferAndRewardActivityTest extends BackendTest {

    @Test
    public void theHubOpensDiscountsPromoCodesAndRewardSettings() throws Exception {
        land(signIn());
        OfferAndRewardActivity hub = start(fromTile("Offers and Rewards"));
        assertEquals("Offers and Rewards", textOf(hub, R.id.idHeaderTitle));

        // The three arrays are parallel: index i gives an entry's view, the activity it must start
        // and the title it shows.
        int[] entries = {R.id.idOfferAndRewardDiscountSettingsCarView, R.id.idOfferAndRewardPromoSettingsCarView,
                R.id.idOfferAndRewardSettingsRewardCarView};
        Class<?>[] opened = {OrdersDiscountMainActivity.class, OrdersPromoMainActivity.class, RewardSettingActivity.class};
        String[] titles = {"Discounts", "Promo Codes", "Reward Settings"};
        for (int i = 0; i < entries.length; i++) {
            // The title followed by one newline means the entry shows its title and no other
            // visible text.
            assertEquals(titles[i] + "\n", visibleTexts(hub.findViewById(entries[i])));
            hub.findViewById(entries[i]).performClick();
            assertEquals(opened[i].getName(), takeStarted().getComponent().getClassName());
        }
    }
}
