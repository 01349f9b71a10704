/*
 * Tests the booking search screen opened from the bookings screen: a name query in another case, a
 * phone-number fragment, opening a result, and a query with no match. Each query is submitted
 * through the SearchView, and the test waits for the list to refill before it reads rows.
 */
package com.pritano.business.view.Booking;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.R;

import org.junit.Test;

import java.util.Arrays;

public class BookingSearchActivityTest extends BookingTest {

    @Test
    public void bookingsAreFoundByTheCustomerAndOneOpens() {
        open().findViewById(R.id.idBookingMainActivitySearchBtn).performClick();
        BookingSearchActivity search = start(started(BookingSearchActivity.class));
        RecyclerView found = search.findViewById(R.id.idSearchBookingRecyclerView);

        ((SearchView) search.findViewById(R.id.idSearchBookingSearchBar)).setQuery("ALICE", true);
        // The adapter is created by the first answer, so both its presence and a non-empty list
        // are awaited.
        idleUntil(() -> found.getAdapter() != null && found.getAdapter().getItemCount() > 0);
        // The upper-case query still finds all four bookings of the matching customer, in the
        // order the search returns them.
        assertEquals(Arrays.asList("Status : NoShow", "Status : Requested", "Status : Declined", "Status : Booked"),
                itemTexts(found, R.id.idBookingItemViewStatusText));
        assertEquals(Arrays.asList("Alice Baker", "Alice Baker", "Alice Baker", "Alice Baker"), itemTexts(found, R.id.idBookingItemViewName));

        ((SearchView) search.findViewById(R.id.idSearchBookingSearchBar)).setQuery("900002", true);
        // A fragment of the customer's phone number matches five bookings.
        idleUntil(() -> found.getAdapter().getItemCount() == 5);
        View booked = itemShowing(found, R.id.idBookingItemViewMerchantNotesText, "Regulars");
        assertEquals("1902.", textOf(booked, R.id.idBookingItemViewTableIdText)); // the search lists the held tables by id
        // Clicking the card opens the detail with the booking's id and its Booked tag.
        booked.findViewById(R.id.idBookingItemViewCardView).performClick();
        Intent detail = started(BookingDetailActivity.class);
        assertEquals(BookingDetailActivity.class.getName() + "|1902|Booked", detail.getComponent().getClassName() + "|"
                + detail.getStringExtra("bookingId") + "|" + detail.getStringExtra("bookingTag"));

        ((SearchView) search.findViewById(R.id.idSearchBookingSearchBar)).setQuery("nobody", true);
        // An unmatched query empties the list and shows the no-result text.
        idleUntil(() -> search.findViewById(R.id.idSearchBookingNoResultText).getVisibility() == View.VISIBLE);
        assertEquals(0, found.getAdapter().getItemCount());
    }
}
