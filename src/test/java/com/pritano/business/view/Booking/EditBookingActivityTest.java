/*
 * Drives the edit screen, reached from the Booked tab's reschedule button on Bob Carter's booking
 * 1902, and checks what its next button writes to the backend's Reservations and Customers rows.
 * Each test picks guests, area and time through the one shared picker list, then reads the saved
 * rows or the refusal toast.
 */
package com.pritano.business.view.Booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.pritano.business.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

public class EditBookingActivityTest extends BookingTest {

    /** The edit screen as the Booked tab's reschedule button opens it for Bob's booking, once it has the day's slots. */
    private EditBookingActivity edit() {
        BookingMainActivity main = open();
        item(main, BookedFragment.class, "Bob Carter").findViewById(R.id.idBookingItemViewRescheduleTextView).performClick();
        EditBookingActivity edit = start(started(EditBookingActivity.class));
        // A "Select Time" hint on the time field is what shows here that the day's slots have
        // loaded, so the picks below do not race that load.
        idleUntil(() -> "Select Time".equals(String.valueOf(((TextView) edit.findViewById(R.id.idEditBookingSelectTimeTextView)).getHint())));
        return edit;
    }

    /**
     * Guests, area and time all open the same RecyclerView, so each pick clicks the text1 item
     * showing this text in whatever that list holds after the field's click.
     */
    private static void pick(EditBookingActivity edit, int field, String item) {
        edit.findViewById(field).performClick();
        itemShowing((RecyclerView) edit.findViewById(R.id.idEditBookingAreaTimeRecyclerView), android.R.id.text1, item).performClick();
    }

    @Test
    public void aBookingIsMovedAndItsCustomersMobileChanged() {
        EditBookingActivity edit = edit();
        // The form opens filled from Bob's customer row, and joining the fields with "|" lets one
        // assertion report them all.
        assertEquals("Bob|Carter|bob@example.com|07700900002|Phone", textOf(edit, R.id.idEditBookingFirstNameET)
                + "|" + textOf(edit, R.id.idEditBookingSecondNameET) + "|" + textOf(edit, R.id.idEditBookingEmailET)
                + "|" + textOf(edit, R.id.idEditBookingContactET) + "|" + textOf(edit, R.id.idEditBookingSourceNameET));

        pick(edit, R.id.idEditBookingGuestsCountTextView, "5");
        pick(edit, R.id.idEditBookingSelectAreaTextView, "Terrace");
        pick(edit, R.id.idEditBookingSelectTimeTextView, "08:00 PM");
        ((EditText) edit.findViewById(R.id.idEditBookingContactET)).setText("07700900099");
        edit.findViewById(R.id.idEditBookingNextLayout).performClick();
        started(BookingMainActivity.class);
        assertEquals("Booking updated", ShadowToast.getTextOfLatestToast());
        ObjectNode booking = backend.find("Reservations", "Id", 1902);
        // The 08:00 PM pick is stored as today at 20:00, as "<today>T20:00:00", beside the 5
        // guests.
        assertEquals("5|" + LocalDate.now() + "T20:00:00", booking.path("Guests").asInt() + "|" + booking.path("BookingTime").asText());
        // The new mobile lands on customer 2's row, not only on the booking.
        assertEquals("07700900099", backend.find("Customers", "CustomerId", 2).path("CustomerMobile").asText());
    }

    @Test
    public void aBookingIsMovedToTheAreaPicked() {
        EditBookingActivity edit = edit();
        pick(edit, R.id.idEditBookingGuestsCountTextView, "4");
        pick(edit, R.id.idEditBookingSelectAreaTextView, "Inside");
        pick(edit, R.id.idEditBookingSelectTimeTextView, "08:00 PM");
        edit.findViewById(R.id.idEditBookingNextLayout).performClick();
        started(BookingMainActivity.class);
        assertEquals("Inside", backend.find("Reservations", "Id", 1902).path("Area").asText());
    }

    @Test
    public void anEditWithoutATimeOrForADisabledDayIsRefused() {
        EditBookingActivity edit = edit();
        pick(edit, R.id.idEditBookingGuestsCountTextView, "5");
        pick(edit, R.id.idEditBookingSelectAreaTextView, "Inside");
        edit.findViewById(R.id.idEditBookingNextLayout).performClick();
        // With no time picked, next is refused by a toast before anything is sent.
        assertEquals("Please fill required fields.", ShadowToast.getTextOfLatestToast());

        pick(edit, R.id.idEditBookingSelectTimeTextView, "06:00 PM");
        ((ObjectNode) backend.find("ReservationConfigs", "Id", 1901).path("Object")).putArray("DisableDates").add(LocalDate.now().toString());
        edit.findViewById(R.id.idEditBookingNextLayout).performClick();
        // This refusal arrives later than the click, so the test waits for a toast starting "The
        // slot" before comparing its full text.
        idleUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("The slot"));
        assertEquals("The slot 06:00 PM is not open on " + LocalDate.now(), ShadowToast.getTextOfLatestToast());
        // The booking keeps its 4 guests, so the 5 picked were never saved.
        assertEquals(4, backend.find("Reservations", "Id", 1902).path("Guests").asInt());
        assertNull(nextStarted());
    }
}
