/*
 * Covers the order time-slot editor reached from the Order Slots tile. The open helper waits until
 * the first shown list holds its three slots, and the blocked-slot tests reuse it. The choose
 * helper clicks a child of a segmented button group, and addSlot fills the add popup's from and to
 * pickers and presses Done. Tests edit one day's pickup slots and save them, delete a row after a
 * drag, and refuse a slot whose end comes before its start.
 */
package com.pritano.business.view.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.BackendTest;
import com.pritano.business.R;
import com.pritano.business.adaptors.order.OrderSlotAdapter;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class OrderAddSlotsActivityTest extends BackendTest {

    private OrderAddSlotsActivity screen;
    private RecyclerView slots;

    @Before
    public void openFromItsTile() throws Exception {
        signIn();
        screen = open();
        slots = screen.findViewById(R.id.idOrderAddSlotRecyclerView);
    }

    /** The slots screen from its tile, once it lists the day's three slots. */
    static OrderAddSlotsActivity open() {
        OrderAddSlotsActivity screen = start(fromTile("Order Slots"));
        RecyclerView slots = screen.findViewById(R.id.idOrderAddSlotRecyclerView);
        idleUntil(() -> slots.getAdapter() != null && slots.getAdapter().getItemCount() == 3);
        return screen;
    }

    /**
     * position is the child index inside the group, so 1 picks the second type or day button.
     */
    private void choose(int group, int position) {
        ((ViewGroup) screen.findViewById(group)).getChildAt(position).performClick();
    }

    /**
     * Starts are picked on the hour and ends at half past, so addSlot(19, 19) makes 07:00 PM -
     * 07:30 PM and addSlot(20, 19) ends before it starts.
     */
    private PopupWindow addSlot(int fromHour, int toHour) {
        screen.findViewById(R.id.idOrderAddSlotAddBtn).performClick();
        PopupWindow popup = latestPopup();
        pickTime(popup.getContentView().findViewById(R.id.idEditTimeSlotPopupFromTimePickerLayout), fromHour, 0);
        pickTime(popup.getContentView().findViewById(R.id.idEditTimeSlotPopupToTimePickerLayout), toHour, 30);
        popup.getContentView().findViewById(R.id.idEditTimeSlotPopupDoneBtn).performClick();
        return popup;
    }

    @Test
    public void aDaysSlotsAreAddedRemovedAndSaved() {
        // Type button 1 and day button 1 show a four-slot list, which is stored as the second
        // entry of PickupTimeSlots below.
        choose(R.id.idOrderAddSlotSegDeliveryTypeBtnGroup, 1);
        choose(R.id.idOrderAddSlotSegDaysBtnGroup, 1);
        assertEquals(Arrays.asList("12:00 PM - 12:30 PM", "05:00 PM - 05:30 PM", "05:30 PM - 06:00 PM", "06:00 PM - 06:30 PM"),
                itemTexts(slots, R.id.idOrderTimeSlotItemSlotTextView));

        addSlot(19, 19);
        // The added slot is listed first, ahead of the existing ones, and then the 12:00 PM slot
        // is deleted.
        itemShowing(slots, R.id.idOrderTimeSlotItemSlotTextView, "12:00 PM - 12:30 PM").findViewById(R.id.idOrderTimeSlotItemDeleteBtn).performClick();
        assertEquals(Arrays.asList("07:00 PM - 07:30 PM", "05:00 PM - 05:30 PM", "05:30 PM - 06:00 PM", "06:00 PM - 06:30 PM"),
                itemTexts(slots, R.id.idOrderTimeSlotItemSlotTextView));
        screen.findViewById(R.id.idOrderAddSlotUpdateBtnTV).performClick();
        // The save is awaited until the stored first slot of that day starts with 07.
        idleUntil(() -> backend.find("OrderTimeSlots", "FK_BrandId", 1).path("PickupTimeSlots").get(1).path("_Slots").get(0).asText().startsWith("07"));

        assertEquals("[\"07:00 PM - 07:30 PM\",\"05:00 PM - 05:30 PM\",\"05:30 PM - 06:00 PM\",\"06:00 PM - 06:30 PM\"]",
                backend.find("OrderTimeSlots", "FK_BrandId", 1).path("PickupTimeSlots").get(1).path("_Slots").toString());
        // The other pickup day still holds four stored slots, so saving leaves the days that were
        // not edited as they were.
        assertEquals(4, backend.find("OrderTimeSlots", "FK_BrandId", 1).path("PickupTimeSlots").get(0).path("_Slots").size());
    }

    @Test
    public void theSlotDeletedAfterADragIsTheOneTapped() {
        List<String> before = itemTexts(slots, R.id.idOrderTimeSlotItemSlotTextView);
        // what a drag of the first slot to the end does
        ((OrderSlotAdapter) slots.getAdapter()).onRowMoved(0, 2);
        itemShowing(slots, R.id.idOrderTimeSlotItemSlotTextView, before.get(0)).findViewById(R.id.idOrderTimeSlotItemDeleteBtn).performClick();
        // Deleting by the tapped row's text must remove that slot, not the one now sitting at its
        // old position.
        assertEquals(Arrays.asList(before.get(1), before.get(2)), itemTexts(slots, R.id.idOrderTimeSlotItemSlotTextView));
    }

    @Test
    public void aSlotThatEndsBeforeItStartsIsRefused() {
        PopupWindow popup = addSlot(20, 19);
        idleUntilAnswered();

        // The popup stays open with the error shown, and the list still holds its three slots.
        assertTrue(popup.isShowing());
        assertTrue(visibleTexts(popup.getContentView().getRootView()).contains("\"From\" time cannot be greater than \"To\" time."));
        assertEquals(3, slots.getAdapter().getItemCount());
    }
}
