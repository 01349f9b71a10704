/*
 * Checks the promo code list screen and the form it opens against the backend. Before each test
 * the user signs in and the tile's intent is kept. list starts a fresh list screen from it and can
 * switch to the inactive codes. form starts the activity the last click launched. The tests add
 * and edit a code, save one under a locale that writes decimal commas, check that a missing code
 * or zero discount is refused, and check the ids passed on when a new code is shared.
 */
package com.pritano.business.view.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.pritano.business.BackendTest;
import com.pritano.business.R;
import com.pritano.business.view.MarketingAutomation.MarketingAutomationMainActivity;

import org.junit.Before;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class OrdersPromoMainActivityTest extends BackendTest {

    /**
     * Set before each test and reused by each call to list, so each call opens a new screen that
     * reloads the codes from the backend.
     */
    private Intent tile;

    @Before
    public void findTheTile() throws Exception {
        signIn();
        tile = fromTile("Promo Codes");
    }

    /** Opens the promo codes from their tile and shows the active or the inactive ones. */
    private RecyclerView list(boolean active) {
        OrdersPromoMainActivity screen = start(tile);
        RecyclerView list = screen.findViewById(R.id.idOrderPromoRecyclerView);
        idleUntil(() -> list.getAdapter() != null);
        // The inactive codes are behind the second button of the status group; the wait ends once
        // the inactive code SUMMER5 is listed.
        if (!active) {
            ((ViewGroup) screen.findViewById(R.id.idOrderPromoStatusTypeBtnGroup)).getChildAt(1).performClick();
            idleUntil(() -> codes(list).contains("SUMMER5"));
        }
        return list;
    }

    private static List<String> codes(RecyclerView list) {
        return itemTexts(list, R.id.idOrdersPromoItemViewPromoNameTV);
    }

    private static AddOrderPromoActivity form() {
        return start(takeStarted());
    }

    @Test
    public void promoCodesAreListedAddedAndUpdated() {
        RecyclerView active = list(true);
        assertEquals(Arrays.asList("WELCOME10"), codes(active));

        active.getRootView().findViewById(R.id.idOrderPromoAddButton).performClick();
        AddOrderPromoActivity form = form();
        // The code is typed into this field with a space, and it is stored as "SPRING20" with the
        // space dropped.
        type(form, R.id.idAddOrderPromoDiscountPercentageET, "SPRING 20");
        type(form, R.id.idAddOrderPromoDiscountAmountET, "20");
        form.findViewById(R.id.idAddOrderPromoTypePercentageRadioButton).performClick();
        form.findViewById(R.id.idAddOrderPromoDoneButtonLayout).performClick();
        idleUntil(form::isFinishing);

        JsonNode added = backend.find("Promotions", "PromoCode", "SPRING20");
        assertEquals("Percentage", added.path("TypeTitle").asText());
        assertEquals(20.0, added.path("Discount").asDouble(), 0.001);
        // With no start date picked, the stored start is today's date in yyyy-MM-dd form.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), added.path("ValidFrom").asText());
        // No usage limit was typed, yet the code is stored with a maximum usage of 1000.
        assertEquals(1000, added.path("MaxUsage").asInt());
        assertTrue(added.path("Status").asBoolean());

        active = list(true);
        assertEquals(Arrays.asList("WELCOME10", "SPRING20"), codes(active));
        // The discounts are listed with two decimals and a percent sign, so 20 shows as "20.00%".
        assertEquals(Arrays.asList("10.00%", "20.00%"), itemTexts(active, R.id.idOrdersPromoItemViewDiscountTV));
        itemShowing(active, R.id.idOrdersPromoItemViewPromoNameTV, "SPRING20").findViewById(R.id.idOrdersPromoItemViewEditButtonTV).performClick();
        form = form();
        // Editing the new code shows 999 in the per-customer usage limit, though nothing was typed
        // there.
        assertEquals("999", ((EditText) form.findViewById(R.id.idAddOrderPerCustomerUsageLimitET)).getText().toString());
        type(form, R.id.idAddOrderPromoDiscountAmountET, "25");
        form.findViewById(R.id.idAddOrderPromoActiveStatusSwitch).performClick();
        form.findViewById(R.id.idAddOrderPromoDoneButtonLayout).performClick();
        idleUntil(form::isFinishing);

        JsonNode updated = backend.find("Promotions", "PromoCode", "SPRING20");
        assertFalse(updated.path("Status").asBoolean());
        assertEquals(25.0, updated.path("Discount").asDouble(), 0.001);
        // The same PromotionId and a table of three rows (two stored at the start plus the new
        // one) show that the edit updated the row in place.
        assertEquals(added.path("PromotionId").asInt(), updated.path("PromotionId").asInt());
        assertEquals(3, backend.table("Promotions").size());
        assertEquals(Arrays.asList("SUMMER5", "SPRING20"), codes(list(false)));
    }

    @Test
    public void aPromoCodeIsUpdatedOnADeviceThatWritesDecimalCommas() {
        Locale device = Locale.getDefault();
        try {
            // German formatting writes decimals with a comma; the form must still show "10.00" and
            // save the amounts unchanged.
            Locale.setDefault(Locale.GERMANY);
            RecyclerView active = list(true);
            itemShowing(active, R.id.idOrdersPromoItemViewPromoNameTV, "WELCOME10").findViewById(R.id.idOrdersPromoItemViewEditButtonTV).performClick();
            AddOrderPromoActivity form = form();
            assertEquals("10.00", ((EditText) form.findViewById(R.id.idAddOrderPromoDiscountAmountET)).getText().toString());
            // WELCOME10 is active, so one click on the switch deactivates it.
            form.findViewById(R.id.idAddOrderPromoActiveStatusSwitch).performClick();
            form.findViewById(R.id.idAddOrderPromoDoneButtonLayout).performClick();
            idleUntil(form::isFinishing);
        } finally {
            // The locale is restored before the asserts, so a failed assert cannot leave it set
            // for other tests.
            Locale.setDefault(device);
        }
        JsonNode updated = backend.find("Promotions", "PromoCode", "WELCOME10");
        assertFalse(updated.path("Status").asBoolean());
        assertEquals(10.0, updated.path("Discount").asDouble(), 0.001);
        // The amounts the form did not touch must come back as they were stored.
        assertEquals(5.0, updated.path("MaxDiscountValue").asDouble(), 0.001);
        assertEquals(10.0, updated.path("MinOrderAmount").asDouble(), 0.001);
    }

    @Test
    public void aPromoCodeWithoutCodeOrWithAZeroDiscountIsRefused() {
        list(true).getRootView().findViewById(R.id.idOrderPromoAddButton).performClick();
        AddOrderPromoActivity form = form();
        // A discount with no code must be refused first.
        type(form, R.id.idAddOrderPromoDiscountAmountET, "5");
        form.findViewById(R.id.idAddOrderPromoDoneButtonLayout).performClick();
        idleUntilAnswered();
        assertTrue(visibleTexts(form).contains("please enter the promo code"));

        // With a code present, a zero amount must give the second message.
        type(form, R.id.idAddOrderPromoDiscountPercentageET, "FREE");
        type(form, R.id.idAddOrderPromoDiscountAmountET, "0");
        form.findViewById(R.id.idAddOrderPromoDoneButtonLayout).performClick();
        idleUntilAnswered();
        assertTrue(visibleTexts(form).contains("promo code discount amount cannot be 0."));

        assertFalse(form.isFinishing());
        // The form stays open and only the two codes the table started with are stored.
        assertEquals(2, backend.table("Promotions").size());
    }

    @Test
    public void aNewPromoCodeIsSharedWithItsOwnIds() {
        list(true).getRootView().findViewById(R.id.idOrderPromoAddButton).performClick();
        AddOrderPromoActivity form = form();
        type(form, R.id.idAddOrderPromoDiscountPercentageET, "SPRING 20");
        type(form, R.id.idAddOrderPromoDiscountAmountET, "20");
        form.findViewById(R.id.idAddOrderPromoTypePercentageRadioButton).performClick();
        // Sharing saves the new code and starts the marketing screen, whose intent carries the ids
        // in a bundle under "Bundle".
        form.findViewById(R.id.idAddOrderPromoShareButtonLayout).performClick();
        Bundle shared = started(MarketingAutomationMainActivity.class).getBundleExtra("Bundle");

        JsonNode added = backend.find("Promotions", "PromoCode", "SPRING20");
        // The campaign and promotion ids are joined into one string, so one assert compares both
        // against the stored row.
        assertEquals(added.path("FK_CampaignId").asInt() + "|" + added.path("PromotionId").asInt(),
                shared.getInt("CampaignId") + "|" + shared.getInt("PromotionId"));
    }
}
