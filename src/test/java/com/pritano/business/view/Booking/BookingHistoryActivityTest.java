/*
 * Tests the booking history screen reached from the History tile: the default list, the one-week
 * filter, archiving the selected rows, and a row with no guest count. Rows are compared as name
 * plus status, so a change in either shows up. Results are checked both on screen and in the
 * Reservations rows the backend stores.
 */
package com.pritano.business.view.Booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.R;
import com.pritano.business.view.History.HistoryMainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

public class BookingHistoryActivityTest extends BookingTest {

    private static List<String> shown(RecyclerView list) {
        // Joins each row's name and status by position, so a row with status Declined reads as its
        // name followed by " Declined". The statuses list must be at least as long as the rows, or
        // get(i) throws IndexOutOfBoundsException.
        List<String> rows = itemTexts(list, R.id.idBookingHistoryItemViewName);
        List<String> statuses = itemTexts(list, R.id.idBookingHistoryItemViewStatusText);
        for (int i = 0; i < rows.size(); i++) {
            rows.set(i, rows.get(i) + " " + statuses.get(i));
        }
        return rows;
    }

    @Test
    public void theWeeksPastBookingsAreListedAndTwoArchived() {
        HistoryMainActivity histories = start(fromTile("History"));
        clickTile(histories.findViewById(R.id.idHistoryRecyclerView), R.id.idHistoryItemViewTileText, R.id.idHistoryItemViewCardView, "Booking History");
        BookingHistoryActivity history = start(started(BookingHistoryActivity.class));
        RecyclerView list = history.findViewById(R.id.idBookingHistoryRecyclerView);
        // The adapter exists only once the first answer arrives, and the rows are read after that.
        idleUntil(() -> list.getAdapter() != null);
        // With no filter, four bookings are listed.
        assertEquals(Arrays.asList("Alice Baker Declined", "Alice Baker Requested", "Bob Carter Booked", "Bob Carter Cancelled"), shown(list));

        history.findViewById(R.id.idBookingHistory1WFilterTV).performClick();
        // The one-week filter widens the list from four rows to seven, with the three extra rows
        // appended at the end.
        idleUntil(() -> list.getAdapter().getItemCount() == 7);
        assertEquals(Arrays.asList("Bob Carter Booked", "Bob Carter Show", "Alice Baker NoShow"), shown(list).subList(4, 7));

        // Rows are picked by their status text, so the two ticked rows are the Show and NoShow
        // bookings wherever they appear.
        itemShowing(list, R.id.idBookingHistoryItemViewStatusText, "Show").findViewById(R.id.idBookingHistoryItemViewCheckBox).performClick();
        itemShowing(list, R.id.idBookingHistoryItemViewStatusText, "NoShow").findViewById(R.id.idBookingHistoryItemViewCheckBox).performClick();
        assertEquals("2 items selected", textOf(history, R.id.idBookingHistoryHeaderTitleTextView));
        // Two ticked rows switch the header to a selection count and enable delete, which asks for
        // confirmation before anything is archived.
        history.findViewById(R.id.idBookingHistoryHeaderDeleteButton).performClick();
        View popup = popupView();
        assertEquals("Alert! Are you sure you want to delete selected booking items ?", textOf(popup, R.id.idDeclineOrNoShowConfirmationHeadingTextView));
        popup.findViewById(R.id.idDeclineOrNoShowConfirmationYesBtn).performClick();
        // The two archived rows leave the list, taking it from seven rows to five.
        idleUntil(() -> list.getAdapter().getItemCount() == 5);

        assertEquals("2 bookings archived", ShadowToast.getTextOfLatestToast());
        // Archiving keeps the rows but flags them Archived and sets ArchivedBy to 1.
        assertTrue(backend.find("Reservations", "Id", 1907).path("Archived").asBoolean());
        assertEquals(1, backend.find("Reservations", "Id", 1908).path("ArchivedBy").asInt());
    }

    @Test
    public void aBookingWithoutAGuestCountIsListed() {
        // Guests is set to JSON null before the screen loads, so the row has to fall back to a
        // placeholder.
        backend.find("Reservations", "Id", 1901).putNull("Guests");
        HistoryMainActivity histories = start(fromTile("History"));
        clickTile(histories.findViewById(R.id.idHistoryRecyclerView), R.id.idHistoryItemViewTileText, R.id.idHistoryItemViewCardView, "Booking History");
        BookingHistoryActivity history = start(started(BookingHistoryActivity.class));
        RecyclerView list = history.findViewById(R.id.idBookingHistoryRecyclerView);
        idleUntil(() -> list.getAdapter() != null);

        assertEquals("Not Provided", textOf(itemShowing(list, R.id.idBookingHistoryItemViewStatusText, "Requested"), R.id.idBookingHistoryItemViewGuestsCountText));
        // The missing count must not close the screen.
        assertFalse(history.isFinishing());
    }
}
