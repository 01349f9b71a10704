/*
 * Tests the booking detail screen: status changes from its confirm, no-show, show and decline
 * buttons, releasing and reassigning tables, printing, and a booking id with no stored row. Most
 * tests open the detail directly with the id and status tag a tab row would pass, wait for it to
 * load or close, act through buttons and confirmation popups, and then read the Reservations row
 * from the backend to see what was saved. The accepted-request test instead goes through the main
 * screen's diary view and pauses that screen while the detail is open, so the Booked tab's reload
 * on resume can be checked.
 */
package com.pritano.business.view.Booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.pritano.business.R;
import com.pritano.business.ReceiptLines;
import com.starmicronics.stario.StarIOPort;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class BookingDetailActivityTest extends BookingTest {

    /** The detail as a row of the tab opens it: the booking's id and the tab's status. */
    private BookingDetailActivity detail(int id, String tag) {
        // Both extras are passed as strings, as a tab row passes them; the id is converted with
        // String.valueOf.
        BookingDetailActivity detail = start(new Intent(context, BookingDetailActivity.class)
                .putExtra("bookingId", String.valueOf(id)).putExtra("bookingTag", tag));
        // Waits for either outcome of loading, the guest-count text filled or the screen finishing
        // after a failed lookup, so the not-found test can use this helper too.
        idleUntil(() -> detail.isFinishing() || !textOf(detail, R.id.idBookingDetailCountText).isEmpty());
        return detail;
    }

    private String status(int id) {
        // Reads the status from the stored row rather than from the screen, so each check is of
        // what was saved.
        return backend.find("Reservations", "Id", id).path("Status").asText();
    }

    /** Answers yes in the confirmation popup and waits for the detail to close. */
    private void confirm(BookingDetailActivity detail, String question) {
        // The heading is asserted first so that the wrong popup is never confirmed; confirming is
        // expected to close the detail, which the final wait relies on.
        View popup = popupView();
        assertEquals(question, textOf(popup, R.id.idDeclineOrNoShowConfirmationHeadingTextView));
        popup.findViewById(R.id.idDeclineOrNoShowConfirmationYesBtn).performClick();
        idleUntil(detail::isFinishing);
    }

    @Test
    public void anAcceptedRequestShowsInTheBookedTab() {
        BookingMainActivity main = open();
        main.findViewById(R.id.idReservationModeButton).performClick();
        // The diary list fills in after an answer arrives, so the test waits for both the adapter
        // and the requested customer's row.
        idleUntil(() -> list(main, RequestedFragment.class).getAdapter() != null
                && itemTexts(list(main, RequestedFragment.class), R.id.idDiaryBookingItemViewName).contains("Alice Baker"));
        itemShowing(list(main, RequestedFragment.class), R.id.idDiaryBookingItemViewName, "Alice Baker")
                .findViewById(R.id.idDiaryBookingMainItem).performClick();
        // The main screen is paused while the detail runs, and the later resume gives it the same
        // pause and resume it would get when the detail closes.
        shown.pause();
        BookingDetailActivity detail = start(started(BookingDetailActivity.class));
        idleUntil(() -> "Alice Baker".equals(textOf(detail, R.id.idBookingDetailActivityCustomerName)));
        assertEquals("2 Guest|Window seat please", textOf(detail, R.id.idBookingDetailCountText)
                + "|" + textOf(detail, R.id.idBookingDetailViewCustomerNotesText));

        // Confirming a request closes the detail, and both the toast and the stored status are
        // then checked.
        detail.findViewById(R.id.idBookingItemViewBookingConfirmButton).performClick();
        idleUntil(detail::isFinishing);
        assertEquals("Booking updated to Booked", ShadowToast.getTextOfLatestToast());
        assertEquals("Booked", status(1901));

        shown.resume();
        idleUntil(() -> list(main, BookedFragment.class).getAdapter() != null
                && itemTexts(list(main, BookedFragment.class), R.id.idDiaryBookingItemViewName).equals(Arrays.asList("Bob Carter", "Alice Baker")));
        assertEquals(0, list(main, RequestedFragment.class).getAdapter().getItemCount());
    }

    @Test
    public void aPastBookingIsMarkedNoShowThenShowAndAnotherDeclined() {
        // A booking from yesterday offers Show and No Show.
        BookingDetailActivity yesterday = detail(1903, "Booked");
        assertEquals(View.VISIBLE, yesterday.findViewById(R.id.idBookingDetailItemViewShowButton).getVisibility());
        yesterday.findViewById(R.id.idBookingDetailItemViewNoShowButton).performClick();
        confirm(yesterday, "Do you want to change the status to \"No Show\" ?");
        assertEquals("NoShow", status(1903));

        // Reopened under the NoShow tag, the No Show button is hidden, so only Show can reverse
        // the status.
        BookingDetailActivity noShow = detail(1903, "NoShow");
        assertEquals(View.GONE, noShow.findViewById(R.id.idBookingDetailItemViewNoShowButton).getVisibility());
        noShow.findViewById(R.id.idBookingDetailItemViewShowButton).performClick();
        confirm(noShow, "Do you want to change the status to \"Show\" ?");
        assertEquals("Show", status(1903));

        BookingDetailActivity tomorrow = detail(1906, "Booked"); // still to come: edited, not shown
        // A future booking offers Edit and hides Show, since it cannot have been attended yet.
        assertEquals(View.VISIBLE, tomorrow.findViewById(R.id.idBookingDetailItemViewEditButton).getVisibility());
        assertEquals(View.GONE, tomorrow.findViewById(R.id.idBookingDetailItemViewShowButton).getVisibility());
        tomorrow.findViewById(R.id.idBookingItemViewBookingUnConfirmButton).performClick();
        confirm(tomorrow, "Are you sure to decline this booking ?");
        assertEquals("Declined", status(1906));
    }

    @Test
    public void theTablesAreReleasedAndOthersAssigned() {
        BookingDetailActivity detail = detail(1902, "Booked");
        // The table text lists the held table labels followed by the reassign hint.
        assertEquals("T2. click to reassign.", textOf(detail, R.id.idBookingDetailTableIdText));

        detail.findViewById(R.id.idBookingDetailTableIdText).performClick();
        View popup = popupView();
        assertEquals("Are you sure you want to reset/edit the assigned tables ?", textOf(popup, R.id.idDeclineOrNoShowConfirmationHeadingTextView));
        popup.findViewById(R.id.idDeclineOrNoShowConfirmationYesBtn).performClick();
        // The add-tables button becoming visible marks that the reset has finished, so the stored
        // tables can be checked after it.
        idleUntil(() -> detail.findViewById(R.id.idBookingDetailItemViewAddNotesButton).getVisibility() == View.VISIBLE);
        // The reset releases every table the booking held, leaving an empty list and the Not
        // assigned text.
        assertEquals(Collections.emptyList(), tablesHeldBy(1902));
        assertEquals("Not assigned", textOf(detail, R.id.idBookingDetailTableIdText));

        detail.findViewById(R.id.idBookingDetailItemViewAddNotesButton).performClick();
        // Picking T3 and updating stores that table's id, 1903, against the booking, and the text
        // shows the new label.
        table("T3 (6)").performClick();
        popupView().findViewById(R.id.idCreateOrderTablesUpdateBtn).performClick();
        idleUntil(() -> "T3. click to reassign.".equals(textOf(detail, R.id.idBookingDetailTableIdText)));
        assertEquals(Arrays.asList(1903), tablesHeldBy(1902));
    }

    @Test
    public void aBookingIsPrintedFromItsDetail() throws Exception {
        // The print button writes to the printer paired on the StarIO printer port.
        pairPrinter(1, StarIOPort.PRINTER_PORT);
        open(); // loads the booking settings: bookings print
        BookingDetailActivity detail = detail(1906, "Booked");
        View print = detail.findViewById(R.id.idBookingItemViewPrintBtn);
        assertEquals(View.VISIBLE, print.getVisibility());
        print.performClick();
        // Printing finishes later, so the test waits for bytes on the port and then checks the
        // receipt lines drawn for this booking.
        idleUntil(() -> StarIOPort.written(StarIOPort.PRINTER_PORT).length > 0);
        assertTrue(ReceiptLines.DRAWN.containsAll(List.of("Booking# 1906", "Status: Booked", "Name: Alice Baker", "Notes: Birthday")));
    }

    @Test
    public void aBookingThatIsNotStoredClosesTheDetailWithTheReason() {
        // With no stored row for this id the detail finishes at once and shows the lookup error as
        // a toast.
        BookingDetailActivity detail = detail(1999, "Booked");
        assertTrue(detail.isFinishing());
        assertEquals("Error: Booking 1999 not found", ShadowToast.getTextOfLatestToast());
    }
}
