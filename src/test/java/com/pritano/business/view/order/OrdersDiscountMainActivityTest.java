/*
 * Checks the discount list screen and the form it opens against the backend. Before each test the
 * user signs in and the tile's intent is kept. list starts a fresh list screen from it and can
 * switch to the inactive discounts. form starts whatever activity the last click launched, so it
 * must be called straight after the click that opens the form. The tests add and edit discounts,
 * check that the start date is kept whatever the device's time zone, and check that an empty or
 * zero percentage is refused.
 */
package com.pritano.business.view.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.pritano.business.BackendTest;
import com.pritano.business.R;

import org.junit.Before;
import org.junit.Test;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

public class OrdersDiscountMainActivityTest extends BackendTest {

    /**
     * Set before each test and reused by every call to list, so each call opens a new screen that
     * reloads from the backend.
     */
    private Intent tile;

    @Before
    public void findTheTile() throws Exception {
        signIn();
        tile = fromTile("Discounts");
    }

    /** Opens the discount list from its tile and shows the active or the inactive ones. */
    private RecyclerView list(boolean active) {
        OrdersDiscountMainActivity screen = start(tile);
        RecyclerView list = screen.findViewById(R.id.idOrderDiscountsRecyclerView);
        idleUntil(() -> list.getAdapter() != null);
        // The inactive discounts are behind the second button of the status group; the wait ends
        // only when the inactive "£3" discount is listed, which shows the switch has loaded.
        if (!active) {
            ((ViewGroup) screen.findViewById(R.id.idOrderDiscountsStatusTypeBtnGroup)).getChildAt(1).performClick();
            idleUntil(() -> list.getAdapter().getItemCount() > 0 && itemTexts(list, R.id.idOrdersDiscountItemViewDiscountTV).contains("\u00A33"));
        }
        return list;
    }

    private static List<String> discounts(RecyclerView list) {
        return itemTexts(list, R.id.idOrdersDiscountItemViewDiscountTV);
    }

    private static AddOrderDiscountActivity form() {
        return start(takeStarted());
    }

    private JsonNode stored(int id) {
        return backend.find("Discounts", "Id", id);
    }

    @Test
    public void discountsAreListedAddedAndUpdated() {
        RecyclerView active = list(true);
        // The backend starts with one active discount, "10%".
        assertEquals(Arrays.asList("10%"), discounts(active));

        active.getRootView().findViewById(R.id.idOrderDiscountsAddButton).performClick();
        AddOrderDiscountActivity form = form();
        type(form, R.id.idAddOrderDiscountDiscountPercentageET, "15");
        type(form, R.id.idAddOrderDiscountMinOrderAmountET, "12");
        form.findViewById(R.id.idAddOrderDiscountTypePercentageRadioButton).performClick();
        form.findViewById(R.id.idAddOrderDiscountExclusiveNoRadioButton).performClick();
        form.findViewById(R.id.idAddOrderDiscountModuleDeliveryCheckBox).performClick();
        pickDate(form.findViewById(R.id.idAddOrderDiscountStartDateETV), LocalDate.of(2031, 1, 1));
        form.findViewById(R.id.idAddOrderDiscountsDoneButtonLayout).performClick();
        idleUntil(form::isFinishing);

        // The new discount is stored with id 1703, and its deal's campaign id carries the same
        // number.
        JsonNode added = stored(1703);
        assertTrue(added.path("Status").asBoolean());
        assertEquals("2031-01-01", added.path("ValidFrom").asText());
        assertEquals(15, added.path("Deal").path("Discount").asInt());
        assertEquals("Percentage", added.path("Deal").path("TypeTitle").asText());
        assertEquals("Delivery", added.path("Deal").path("Module").asText());
        assertEquals(12.0, added.path("Deal").path("MinOrderAmount").asDouble(), 0.001);
        assertEquals(1703, added.path("Deal").path("FK_CampaignId").asInt());

        // A new list screen is opened so the added discount comes from the backend and not from
        // the closed form.
        active = list(true);
        assertEquals(Arrays.asList("10%", "15%"), discounts(active));
        itemShowing(active, R.id.idOrdersDiscountItemViewDiscountTV, "10%").findViewById(R.id.idOrdersDiscountItemViewEditButtonTV).performClick();
        form = form();
        // The edited discount 1701 is loaded into the form with its minimum order amount of 20
        // shown to two decimals.
        assertEquals("20.00", ((EditText) form.findViewById(R.id.idAddOrderDiscountMinOrderAmountET)).getText().toString());
        type(form, R.id.idAddOrderDiscountDiscountPercentageET, "12");
        // The switch starts on for an active discount, so one click turns it off; the asserts
        // below expect both the discount and its deal to be inactive.
        form.findViewById(R.id.idAddOrderDiscountActiveStatusSwitch).performClick();
        form.findViewById(R.id.idAddOrderDiscountsDoneButtonLayout).performClick();
        idleUntil(form::isFinishing);

        assertFalse(stored(1701).path("Status").asBoolean());
        assertFalse(stored(1701).path("Deal").path("Status").asBoolean());
        assertEquals(12, stored(1701).path("Deal").path("Discount").asInt());
        // Editing keeps the discount's existing start date.
        assertEquals("2024-01-01", stored(1701).path("ValidFrom").asText());
        // The edited discount now sits with the inactive ones, ahead of the "£3" discount.
        assertEquals(Arrays.asList("12%", "\u00A33"), discounts(list(false)));
    }

    @Test
    public void thePickedStartDayIsSentWhateverTheDevicesZone() {
        // The device's zone is saved here and restored in the finally block, so later tests run in
        // the zone they started with.
        TimeZone device = TimeZone.getDefault();
        try {
            // far ahead of and far behind UK time: at any hour one of the two is on another day than London
            for (String zone : new String[]{"Pacific/Kiritimati", "Pacific/Pago_Pago"}) {
                TimeZone.setDefault(TimeZone.getTimeZone(zone));
                list(true).getRootView().findViewById(R.id.idOrderDiscountsAddButton).performClick();
                AddOrderDiscountActivity form = form();
                type(form, R.id.idAddOrderDiscountDiscountPercentageET, "15");
                type(form, R.id.idAddOrderDiscountMinOrderAmountET, "12");
                form.findViewById(R.id.idAddOrderDiscountTypePercentageRadioButton).performClick();
                form.findViewById(R.id.idAddOrderDiscountExclusiveNoRadioButton).performClick();
                pickDate(form.findViewById(R.id.idAddOrderDiscountStartDateETV), LocalDate.of(2031, 1, 1));
                form.findViewById(R.id.idAddOrderDiscountsDoneButtonLayout).performClick();
                idleUntil(form::isFinishing);
                // The last row of the table is the discount this pass has just added.
                JsonNode added = backend.table("Discounts").get(backend.table("Discounts").size() - 1);
                // The zone is the assert message, so a failure names the zone that shifted the
                // date.
                assertEquals(zone, "2031-01-01", added.path("ValidFrom").asText());
            }
        } finally {
            TimeZone.setDefault(device);
        }
    }

    @Test
    public void anEmptyOrZeroDiscountIsRefused() {
        list(true).getRootView().findViewById(R.id.idOrderDiscountsAddButton).performClick();
        AddOrderDiscountActivity form = form();
        // Submitting with no percentage typed must show the first message and save nothing.
        form.findViewById(R.id.idAddOrderDiscountsDoneButtonLayout).performClick();
        idleUntilAnswered();
        assertTrue(visibleTexts(form).contains("please enter the percentage of the discount."));

        // A percentage of 0 is typed to reach the second check.
        type(form, R.id.idAddOrderDiscountDiscountPercentageET, "0");
        form.findViewById(R.id.idAddOrderDiscountsDoneButtonLayout).performClick();
        idleUntilAnswered();
        assertTrue(visibleTexts(form).contains("percentage of the discount cannot be 0."));

        // The form stays open and the table still holds only the two discounts it started with.
        assertFalse(form.isFinishing());
        assertEquals(2, backend.table("Discounts").size());
    }
}
