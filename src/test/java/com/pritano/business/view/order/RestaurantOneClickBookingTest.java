/*
 * Checks the restaurant view's one-click booking in landscape: a table picked for two guests
 * creates a booking and holds that table. The test waits for the button to load, picks table T1
 * for two guests, then checks the stored booking and the table it holds.
 */
package com.pritano.business.view.order;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.pritano.business.R;
import com.pritano.business.view.Booking.BookingTest;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.util.Arrays;

/** The one-click table booking of the restaurant view, which shows its dine-in section in landscape. */
@Config(qualifiers = "land")
public class RestaurantOneClickBookingTest extends BookingTest {

    @Test
    public void theRestaurantViewHoldsTheTablesPickedForTheGuests() {
        Order restaurant = start(fromTile("Restaurant"));
        View oneClick = restaurant.findViewById(R.id.idOrderDineInOrdersOneClickBookingsBtn);
        idleUntil(() -> oneClick.getVisibility() == View.VISIBLE && oneClick.isEnabled()); // enabled once the lists have loaded

        oneClick.performClick();
        // The table is found by its label, name and seats.
        table("T1 (2)").performClick();
        ((EditText) popupView().findViewById(R.id.idCreateOrderTablesPopupGuestEnterGuestEt)).setText("2");
        popupView().findViewById(R.id.idCreateOrderTablesUpdateBtn).performClick();
        // The view shows the new booking's id, 1910, once the tables are held.
        idleUntil(() -> visibleTexts(restaurant).contains("Tables held for booking 1910"));

        ObjectNode booking = backend.find("Reservations", "Id", 1910);
        // Source, status, guests and the date part of the booking time are joined, so one assert
        // checks all four; the booking is for today.
        assertEquals("One Click|Booked|2|" + LocalDate.now(), booking.path("Source").asText() + "|" + booking.path("Status").asText() + "|"
                + booking.path("Guests").asInt() + "|" + booking.path("BookingTime").asText().substring(0, 10));
        // Only table 1901 is held by the booking.
        assertEquals(Arrays.asList(1901), tablesHeldBy(1910));
    }
}
