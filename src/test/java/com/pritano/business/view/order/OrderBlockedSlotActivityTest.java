/*
 * Blocks order slots from the slots screen and edits the blocked list it opens. Setup reuses the
 * slots screen helper. openBlockedSlots presses that screen's blocked-slot button and waits for
 * the list adapter. The blocked helper finds a stored row by type and date, returning null when
 * none matches. Tests block a slot for today and see it listed, move a blocked slot to another
 * date, and unblock a pickup slot.
 */
package com.pritano.business.view.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.pritano.business.BackendTest;
import com.pritano.business.R;

import org.junit.Before;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Date;

public class OrderBlockedSlotActivityTest extends BackendTest {

    private OrderAddSlotsActivity slotsScreen;

    @Before
    public void openTheSlotsFromTheirTile() throws Exception {
        signIn();
        slotsScreen = OrderAddSlotsActivityTest.open();
    }

    private OrderBlockedSlotActivity openBlockedSlots() {
        slotsScreen.findViewById(R.id.idOrderAddSlotBlockedSlotButton).performClick();
        OrderBlockedSlotActivity screen = start(takeStarted());
        RecyclerView list = screen.findViewById(R.id.idOrderBlockedSlotRecyclerView);
        idleUntil(() -> list.getAdapter() != null);
        return screen;
    }

    /**
     * Dates are compared as text, so callers pass the yyyy-MM-dd form the tests build with
     * SimpleDateFormat.
     */
    private ObjectNode blocked(String type, String date) {
        for (ObjectNode row : backend.where("OrderDisableSlots", "Type", type)) {
            if (row.path("Date").asText().equals(date)) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void aSlotBlockedForTodayIsListedAmongTheBlockedSlots() {
        RecyclerView slots = slotsScreen.findViewById(R.id.idOrderAddSlotRecyclerView);
        itemShowing(slots, R.id.idOrderTimeSlotItemSlotTextView, "05:30 PM - 06:00 PM").findViewById(R.id.idOrderTimeSlotItemBlockBtn).performClick();
        View popup = popupView();
        // The popup is confirmed without picking a date, and the stored row carries today's date.
        popup.findViewById(R.id.idBlockedBookingPopupUpdateBtn).performClick();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        idleUntil(() -> blocked("Delivery", today) != null);

        assertEquals("05:30 PM - 06:00 PM", blocked("Delivery", today).path("Slot").asText());
        // The stored Day is today's full weekday name, built with the same SimpleDateFormat
        // approach.
        assertEquals(new SimpleDateFormat("EEEE").format(new Date()), blocked("Delivery", today).path("Day").asText());
        RecyclerView list = openBlockedSlots().findViewById(R.id.idOrderBlockedSlotRecyclerView);
        // The blocked list shows the seeded date first and today's block after it.
        assertEquals(Arrays.asList("2031-12-24", today), itemTexts(list, R.id.idOrderBlockedSlotItemDateTextView));
    }

    @Test
    public void aBlockedSlotIsMovedToAnotherDateAndAnotherIsUnblocked() {
        OrderBlockedSlotActivity screen = openBlockedSlots();
        RecyclerView list = screen.findViewById(R.id.idOrderBlockedSlotRecyclerView);

        itemShowing(list, R.id.idOrderBlockedSlotItemDateTextView, "2031-12-24").findViewById(R.id.idOrderBlockedSlotItemEditBtn).performClick();
        View popup = popupView();
        pickDate(popup.findViewById(R.id.idBlockedBookingPopupCalenderLayout), LocalDate.of(2031, 12, 26));
        popup.findViewById(R.id.idBlockedBookingPopupUpdateBtn).performClick();
        idleUntil(() -> blocked("Delivery", "2031-12-26") != null);
        // The new row stores the picked date's weekday, Friday, and the old date's row is gone, so
        // editing moves the block rather than copying it.
        assertEquals("Friday", blocked("Delivery", "2031-12-26").path("Day").asText());
        assertNull(blocked("Delivery", "2031-12-24"));
        idleUntil(() -> itemTexts(list, R.id.idOrderBlockedSlotItemDateTextView).contains("2031-12-26"));

        ViewGroup types = screen.findViewById(R.id.idOrderBlockedSlotSegDeliveryTypeBtnGroup);
        // Child 1 switches the list to pickup blocks, where the seeded pickup row on the old date
        // is listed.
        types.getChildAt(1).performClick();
        itemShowing(list, R.id.idOrderBlockedSlotItemSlotTextView, "12:00 PM - 12:30 PM").findViewById(R.id.idOrderBlockedSlotItemDeleteBtn).performClick();
        popupView().findViewById(R.id.idDefaultAlertPopupYesBtn).performClick();
        // Unblocking asks for confirmation, and afterwards both the stored pickup row and the
        // list's only entry are gone.
        idleUntil(() -> blocked("Pickup", "2031-12-24") == null && list.getAdapter().getItemCount() == 0);

        // Switching back to delivery reloads that list, which now holds only the moved date.
        types.getChildAt(0).performClick();
        idleUntil(() -> itemTexts(list, R.id.idOrderBlockedSlotItemDateTextView).equals(Arrays.asList("2031-12-26")));
    }
}
