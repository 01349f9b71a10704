/*
 * Tests the bookings main screen: the landing tile's request counter, the per-status tabs with
 * their day summaries, picking a day and using the filter panel, the diary view, the
 * recent-bookings popup, assigning tables and notes, printing the booked list, and one-click
 * bookings. Each test opens the screen through the BookingTest helpers, acts on views or popups,
 * waits for the lists to reload, and then checks screen text and often the Reservations rows the
 * backend stores. Names, items and summaries are read from the fragment shown in each tab.
 */
package com.pritano.business.view.Booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.tabs.TabLayout;
import com.pritano.business.R;
import com.pritano.business.ReceiptLines;
import com.starmicronics.stario.StarIOPort;

import org.junit.Test;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class BookingMainActivityTest extends BookingTest {

    @Test
    public void theDaysBookingsShowInTheirTabsWithTheirCountsAndTheTileCountsTheWeeksRequests() {
        // The counter is read on the landing screen before the bookings screen opens.
        RecyclerView tiles = landingTiles();
        TextView counter = itemShowing(tiles, R.id.idLandingItemViewTileText, "Bookings").findViewById(R.id.idLandingItemViewCounterText);
        idleUntil(() -> "2".contentEquals(counter.getText())); // requested today and in three days

        BookingMainActivity main = open();
        assertEquals(Arrays.asList("Alice Baker"), names(main, RequestedFragment.class));
        assertEquals("Today|1|2", summary(main, RequestedFragment.class));
        assertEquals(Arrays.asList("Bob Carter"), names(main, BookedFragment.class));
        assertEquals("Today|1|4", summary(main, BookedFragment.class));
        assertEquals("T2. click to reassign.", textOf(item(main, BookedFragment.class, "Bob Carter"), R.id.idBookingItemViewTableIdText));
        assertEquals("£10.00", textOf(item(main, BookedFragment.class, "Bob Carter"), R.id.idBookingItemViewPaymentText));
        assertEquals(Arrays.asList("Alice Baker"), names(main, DeclinedFragment.class));
        assertEquals(Arrays.asList("Bob Carter"), names(main, CancelledFragment.class));
        assertEquals("Today|0|0", summary(main, ShowFragment.class));
        assertEquals("Today|0|0", summary(main, NoShowFragment.class));
        // Tab order matters: another test selects index 1 expecting the Booked tab.
        TabLayout tabs = main.findViewById(R.id.bookingMainTabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
        }
        assertEquals(Arrays.asList("Requested", "Booked", "Show", "Declined", "Cancelled", "No Show"), titles);
    }

    @Test
    public void aDayPickedAndTheFilterListChangeTheDaysShown() {
        BookingMainActivity main = open();
        // Computed when the test runs, so the expected day stays relative to today.
        LocalDate inThreeDays = LocalDate.now().plusDays(3);

        // The two-day filter opens a date picker popup; filtering on the picked day replaces every
        // tab's list with that day's bookings.
        main.findViewById(R.id.idBookingMainActivity2DFilterTV).performClick();
        View picker = popupView();
        pickDate(picker.findViewById(R.id.idBookingFilterPopupCalenderLayout), inThreeDays);
        picker.findViewById(R.id.idBookingFilterPopupFilterBtn).performClick();
        idleUntil(() -> names(main, RequestedFragment.class).equals(Arrays.asList("Bob Carter")));
        // The summary's day label is the picked date in ISO form wrapped in double quotes.
        assertEquals("\"" + inThreeDays + "\"|1|2", summary(main, RequestedFragment.class));
        assertEquals(Collections.emptyList(), names(main, BookedFragment.class));

        main.findViewById(R.id.idBookingMainActivityFilterIcon).performClick();
        // The test waits for pending work to settle before the filter panel's Yesterday entry is
        // clicked.
        idleUntilAnswered();
        main.findViewById(R.id.idFilterResultYesterdayText).performClick();
        idleUntil(() -> names(main, BookedFragment.class).equals(Arrays.asList("Bob Carter")));
        assertEquals("Yesterday|1|3", summary(main, BookedFragment.class));
        // Choosing Yesterday also labels the active filter on the main screen.
        assertEquals("Yesterday", textOf(main, R.id.idBookingMainActivityFilterText));
        main.findViewById(R.id.idFilterResultCloseButton).performClick();
        // Closing the panel hides its layout.
        assertEquals(View.GONE, main.findViewById(R.id.idBookingMainActivityFilterFragmentLayout).getVisibility());
    }

    @Test
    public void theDiaryViewListsTheBookingsAndOpensOne() {
        BookingMainActivity main = open();
        // The reservation mode button switches the tabs to the diary layout, so rows use the diary
        // item ids and the normal card view is hidden.
        main.findViewById(R.id.idReservationModeButton).performClick();
        idleUntil(() -> list(main, BookedFragment.class).getAdapter() != null
                && "Bob Carter".equals(itemTexts(list(main, BookedFragment.class), R.id.idDiaryBookingItemViewName).get(0)));
        View booked = itemShowing(list(main, BookedFragment.class), R.id.idDiaryBookingItemViewName, "Bob Carter");
        assertEquals("4 Guests|T2.|£10.00", textOf(booked, R.id.idDiaryBookingItemGuestsCountText) + "|"
                + textOf(booked, R.id.idDiaryBookingItemTableIdText) + "|" + textOf(booked, R.id.idDiaryBookingItemPaymentText));
        assertEquals(View.GONE, tab(main, BookedFragment.class).findViewById(R.id.idBookingItemViewCardView).getVisibility());

        itemShowing(list(main, RequestedFragment.class), R.id.idDiaryBookingItemViewName, "Alice Baker")
                .findViewById(R.id.idDiaryBookingMainItem).performClick();
        // The row passes the id and its tab's status as string extras, which the detail screen
        // reads.
        Intent detail = nextStarted();
        assertEquals(BookingDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1901|Requested", detail.getStringExtra("bookingId") + "|" + detail.getStringExtra("bookingTag"));
    }

    @Test
    public void theRecentBookingsListTheLastMadeFirst() {
        BookingMainActivity main = open();
        // The recent button stays disabled until its data has loaded, so it is only clicked after
        // it is enabled.
        idleUntil(() -> main.findViewById(R.id.idBookingMainActivityRecentBookingBtn).isEnabled());
        main.findViewById(R.id.idBookingMainActivityRecentBookingBtn).performClick();
        RecyclerView recent = popupView().findViewById(R.id.idRecentBookingPopupRecyclerView);
        // All nine stored reservations are listed, newest id first.
        assertEquals(9, recent.getAdapter().getItemCount());
        assertEquals(Arrays.asList("Reservation Id : 1909", "Reservation Id : 1908"), itemTexts(recent, R.id.idBookingRecentItemViewBookId).subList(0, 2));
        assertEquals("Bob Carter|2 Guests", itemTexts(recent, R.id.idBookingRecentItemViewCustomerName).get(0) + "|"
                + itemTexts(recent, R.id.idBookingRecentItemViewGuest).get(0));
    }

    @Test
    public void tomorrowsBookingGetsTablesAndNotes() {
        BookingMainActivity main = open();
        // The tomorrow filter leaves a single booked row.
        main.findViewById(R.id.idBookingMainActivityTomFilterTV).performClick();
        idleUntil(() -> names(main, BookedFragment.class).equals(Arrays.asList("Alice Baker")));

        item(main, BookedFragment.class, "Alice Baker").findViewById(R.id.idBookingItemViewAddNotesButton).performClick();
        // Tables are picked by their label with the seat count in brackets; picking two lists both
        // in the selection line.
        table("T1 (2)").performClick();
        table("T2 (4)").performClick();
        assertEquals("Selected: T1, T2.", textOf(popupView(), R.id.idCreateOrderTablesSelectedTablesTV));
        popupView().findViewById(R.id.idCreateOrderTablesUpdateBtn).performClick();
        idleUntil(() -> "T1, T2. click to reassign.".equals(textOf(item(main, BookedFragment.class, "Alice Baker"), R.id.idBookingItemViewTableIdText)));
        assertEquals(Arrays.asList(1901, 1902), tablesHeldBy(1906));

        item(main, BookedFragment.class, "Alice Baker").findViewById(R.id.idBookingItemViewMerchantNotesText).performClick();
        ((EditText) popupView().findViewById(R.id.idMerchantPopupNotesEditText)).setText("Cake at 9");
        // The saved note is read back from the backend as well, to show it was stored and not only
        // displayed.
        popupView().findViewById(R.id.idMerchantPopupNotesUpdateBtn).performClick();
        idleUntil(() -> "Cake at 9".equals(textOf(item(main, BookedFragment.class, "Alice Baker"), R.id.idBookingItemViewMerchantNotesText)));
        assertEquals("Cake at 9", backend.find("Reservations", "Id", 1906).path("MerchantNotes").asText());
    }

    @Test
    public void aTableAnotherBookingHoldsThenCannotBePicked() {
        ObjectNode tomorrow = backend.find("Reservations", "Id", 1906); // now today, half an hour after 1902 that holds T2
        // BookingTime is stored as an ISO local date-time string; moving it to this evening puts
        // both bookings on the same day.
        tomorrow.put("BookingTime", LocalDate.now() + "T19:30:00");
        BookingMainActivity main = open();
        item(main, BookedFragment.class, "Alice Baker").findViewById(R.id.idBookingItemViewAddNotesButton).performClick();

        // A table held by another booking gives a warning and is not selected, so the update
        // button stays hidden and nothing is stored.
        table("T2 (4)").performClick();
        idleUntil(() -> visibleTexts(main).contains("This table is already booked and not available for booking ATM."));
        assertEquals("No table selected.", textOf(popupView(), R.id.idCreateOrderTablesSelectedTablesTV));
        assertEquals(View.GONE, popupView().findViewById(R.id.idCreateOrderTablesUpdateBtn).getVisibility());
        assertTrue(tablesHeldBy(1906).isEmpty());
    }

    @Test
    public void theBookedListIsPrinted() throws Exception {
        pairPrinter(1, StarIOPort.PRINTER_PORT);
        BookingMainActivity main = open();
        ((TabLayout) main.findViewById(R.id.bookingMainTabs)).getTabAt(1).select();
        // Tab 1 is Booked; the print-all button is checked once pending work has settled.
        idleUntilAnswered();
        View printAll = main.findViewById(R.id.idReservationPrintAllBookings);
        assertEquals(View.VISIBLE, printAll.getVisibility());

        printAll.performClick();
        idleUntil(() -> StarIOPort.written(StarIOPort.PRINTER_PORT).length > 0);
        // The drawn lines include the list header and each booked row's number, status, name and
        // phone number.
        assertTrue(ReceiptLines.DRAWN.containsAll(List.of("All Bookings For", "Booking# 1902", "Status: Booked", "Bob Carter", "07700900002")));
    }

    @Test
    public void aOneClickBookingHoldsTheTablesPickedForTheGuests() {
        BookingMainActivity main = open();
        // One-click booking takes no customer details and opens the table picker directly.
        main.findViewById(R.id.idBookingMainActivityOneClickBookBtn).performClick();
        table("T1 (2)").performClick();
        View popup = popupView();

        // Updating before a guest count is entered is refused with a prompt, and no reservation is
        // added: the table still holds its nine rows.
        popup.findViewById(R.id.idCreateOrderTablesUpdateBtn).performClick();
        idleUntil(() -> visibleTexts(main).contains("Please enter No. of guests"));
        assertEquals(9, backend.table("Reservations").size());

        ((EditText) popup.findViewById(R.id.idCreateOrderTablesPopupGuestEnterGuestEt)).setText("2");
        // With a guest count of 2 the booking is stored as Booked for today under a placeholder
        // name, holding only the picked table.
        popup.findViewById(R.id.idCreateOrderTablesUpdateBtn).performClick();
        idleUntil(() -> names(main, BookedFragment.class).contains("Not Provided"));
        // Found by its Source field because its id is assigned when it is created.
        ObjectNode booking = backend.find("Reservations", "Source", "One Click");
        assertEquals("Booked|2|" + LocalDate.now(), booking.path("Status").asText() + "|" + booking.path("Guests").asInt()
                + "|" + booking.path("BookingTime").asText().substring(0, 10));
        assertEquals(Arrays.asList(1901), tablesHeldBy(booking.path("Id").asInt()));
    }
}
