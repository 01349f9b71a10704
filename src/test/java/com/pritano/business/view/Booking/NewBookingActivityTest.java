/*
 * Walks the two-step new booking flow from the bookings screen's add button: step one picks
 * guests, area and time, and step two takes the customer, typed or found by search, before its
 * done button writes a booking. Several tests first change the backend's fixtures (a blocked slot,
 * a cap per slot, manual guest entry, an extra config key) and then check what the screens offer,
 * refuse or keep. A slot blocked after step one offered it stands for one taken meanwhile.
 */
package com.pritano.business.view.Booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.pritano.business.R;
import com.pritano.business.controller.GlobalClass;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

public class NewBookingActivityTest extends BookingTest {

    /** The first step as the bookings screen's add button opens it, once it has the day's slots. */
    private NewBookingActivity firstStep() {
        open().findViewById(R.id.idBookingMainActivityAddButton).performClick();
        NewBookingActivity first = start(started(NewBookingActivity.class));
        // The hint reading "Select Time" is the sign that step one has the day's slots, so picks
        // made after it find their items.
        idleUntil(() -> "Select Time".equals(String.valueOf(((TextView) first.findViewById(R.id.idNewBookingSelectTimeTextView)).getHint())));
        return first;
    }

    /** Opens the picker behind the field and picks the item that shows this text. */
    private static void pick(NewBookingActivity first, int field, String item) {
        first.findViewById(field).performClick();
        itemShowing((RecyclerView) first.findViewById(R.id.idBookingAreaTimeRecyclerView), android.R.id.text1, item).performClick();
    }

    /** The second step that the first one's next button starts, after these picks. */
    private NewBookingSecondActivity secondStep(String guests, String area, String time) {
        // Guests, area and time are picked in that order, the order each test here uses, before
        // next starts step two.
        NewBookingActivity first = firstStep();
        pick(first, R.id.idNewBookingGuestsCountTextView, guests);
        pick(first, R.id.idNewBookingSelectAreaTextView, area);
        pick(first, R.id.idNewBookingSelectTimeTextView, time);
        first.findViewById(R.id.idNewBookingNextLayout).performClick();
        return start(started(NewBookingSecondActivity.class));
    }

    @Test
    public void aBookingIsTakenForATypedCustomer() {
        NewBookingSecondActivity second = secondStep("3", "Terrace", "07:00 PM");
        View screen = second.getWindow().getDecorView();
        // The date is built with the same "MMM d, yyyy" pattern in the UK locale for today, so the
        // expected text matches the screen's.
        assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("MMM d, yyyy", Locale.UK)) + "|3 Guests|07:00 PM|Terrace",
                textOf(screen, R.id.idNewBookingSecondBookedDate) + "|" + textOf(screen, R.id.idNewBookingSecondBookedGuests) + "|"
                        + textOf(screen, R.id.idNewBookingSecondBookedTime) + "|" + textOf(screen, R.id.idNewBookingSecondAreaTextView));
        assertEquals("owner@example.com", textOf(screen, R.id.idNewBookingSecondEmailET)); // the merchant's, until typed over

        type(screen, R.id.idNewBookingSecondFirstNameET, "Erin");
        type(screen, R.id.idNewBookingSecondSecondNameET, "Ford");
        type(screen, R.id.idNewBookingSecondEmailET, "erin@example.com");
        type(screen, R.id.idNewBookingSecondContactET, "07700900003");
        type(screen, R.id.idNewBookingSecondSourceNameET, "Sam");
        type(screen, R.id.idNewBookingSecondNotesET, "High chair");
        second.findViewById(R.id.idNewBookingSecondDoneButton).performClick();
        started(BookingMainActivity.class);
        // The toast names the id the backend gave the booking, which the next lookup uses.
        assertEquals("Booking 1910 made", ShadowToast.getTextOfLatestToast());
        ObjectNode booking = backend.find("Reservations", "Id", 1910);
        // A new booking is stored as Requested, with 07:00 PM as today at 19:00, and tied to
        // reservation config 1901.
        assertEquals("Requested|3|Terrace|" + LocalDate.now() + "T19:00:00|Sam|High chair|1901", booking.path("Status").asText() + "|"
                + booking.path("Guests").asInt() + "|" + booking.path("Area").asText() + "|" + booking.path("BookingTime").asText() + "|"
                + booking.path("Source").asText() + "|" + booking.path("Notes").asText() + "|" + booking.path("FK_ReservationConfigId").asInt());
        // The customer is found through the booking's own link, so this proves the typed customer
        // was saved and linked.
        ObjectNode customer = backend.find("Customers", "CustomerId", booking.path("FK_CustomerId").asInt());
        assertEquals("Erin|Ford|erin@example.com|07700900003", customer.path("CustomerFirstName").asText() + "|"
                + customer.path("CustomerLastName").asText() + "|" + customer.path("CustomerEmail").asText() + "|" + customer.path("CustomerMobile").asText());
    }

    @Test
    public void aBookingIsTakenForASearchedCustomer() {
        NewBookingSecondActivity second = secondStep("2", "Inside", "06:00 PM");
        // The customer count is taken before the search, to show below that picking a found
        // customer adds no row.
        int customers = backend.table("Customers").size();
        ((SearchView) second.findViewById(R.id.idNewBookingSecondSearchCustomerSearchBar)).setQuery("carter", true);
        // Search results show in a popup that appears after the query is submitted, so the test
        // waits for it.
        idleUntil(() -> latestPopup() != null);
        RecyclerView found = popupView().findViewById(R.id.idPopupDropdownrecyclerView);
        // Each result shows name, email and mobile on three lines, and tapping it fills the four
        // fields.
        itemShowing(found, R.id.idsearchTextView, "Bob Carter\nbob@example.com\n07700900002").findViewById(R.id.idsearchTextView).performClick();
        View screen = second.getWindow().getDecorView();
        assertEquals("Bob|Carter|bob@example.com|07700900002", textOf(screen, R.id.idNewBookingSecondFirstNameET) + "|"
                + textOf(screen, R.id.idNewBookingSecondSecondNameET) + "|" + textOf(screen, R.id.idNewBookingSecondEmailET) + "|" + textOf(screen, R.id.idNewBookingSecondContactET));

        second.findViewById(R.id.idNewBookingSecondDoneButton).performClick();
        started(BookingMainActivity.class);
        assertEquals(2, backend.find("Reservations", "Id", 1910).path("FK_CustomerId").asInt());
        // Picking a found customer adds no customer row.
        assertEquals(customers, backend.table("Customers").size());
    }

    @Test
    public void missingChoicesANameAndASlotTakenMeanwhileAreRefused() {
        NewBookingActivity first = firstStep();
        pick(first, R.id.idNewBookingGuestsCountTextView, "2");
        first.findViewById(R.id.idNewBookingNextLayout).performClick();
        assertEquals("Please fill required fields.", ShadowToast.getTextOfLatestToast());
        // With only guests picked, step one starts nothing.
        assertNull(nextStarted());

        NewBookingSecondActivity second = secondStep("2", "Inside", "08:00 PM");
        second.findViewById(R.id.idNewBookingSecondDoneButton).performClick();
        // Step two refuses an empty first name before any call.
        assertEquals("First name is required for the booking.", ShadowToast.getTextOfLatestToast());

        // The slot is blocked in the backend only after step one offered it, so the refusal has to
        // come from the check at done.
        backend.table("ReservationDisableSlots").addObject().put("FK_BrandId", 1).put("Date", LocalDate.now().toString()).put("Slot", "08:00 PM");
        type(second.getWindow().getDecorView(), R.id.idNewBookingSecondFirstNameET, "Erin");
        second.findViewById(R.id.idNewBookingSecondDoneButton).performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("The slot"));
        assertEquals("The slot 08:00 PM is not open on " + LocalDate.now(), ShadowToast.getTextOfLatestToast());
        // Reservations keep their nine fixture rows, so the refused booking was never written.
        assertEquals(9, backend.table("Reservations").size());
        assertNull(nextStarted());
    }

    @Test
    public void blockedAndFullSlotsAreNotOfferedAndTheGuestsCanBeTyped() {
        // 08:00 PM is blocked for today and each day's cap is one booking per slot, so 07:00 PM,
        // already holding 1902, is full.
        backend.table("ReservationDisableSlots").addObject().put("FK_BrandId", 1).put("Date", LocalDate.now().toString()).put("Slot", "08:00 PM");
        for (JsonNode day : backend.find("ReservationConfigs", "Id", 1901).path("Object").path("TimeSlots")) {
            ((ObjectNode) day).put("_MaxBookPerSlot", 1); // 07:00 PM holds today's booking 1902
        }
        ((ObjectNode) backend.find("Templates", "FK_BrandId", 1).path("AdditionalAttributes")).put("BookingsManualGuestEntryEnabled", true);
        NewBookingActivity first = firstStep();
        first.findViewById(R.id.idNewBookingSelectTimeTextView).performClick();
        // Only 06:00 PM is left to offer: 08:00 PM is blocked and 07:00 PM is full.
        assertEquals("[06:00 PM]", itemTexts((RecyclerView) first.findViewById(R.id.idBookingAreaTimeRecyclerView), android.R.id.text1).toString());

        first.findViewById(R.id.idNewBookingGuestsCountTextView).performClick();
        View popup = popupView();
        // With manual guest entry on, the guests field opens a typing popup whose heading gives
        // the range.
        assertEquals(" Guest range - Min 1 , Max 8", textOf(popup, R.id.HeadingText));
        type(popup, R.id.GuestEditText, "0");
        // Zero guests keeps Done disabled.
        assertFalse(popup.findViewById(R.id.DoneBtn).isEnabled());
        type(popup, R.id.GuestEditText, "12");
        // Twelve guests enable Done, and the count is then shown on the guests field as typed.
        assertTrue(popup.findViewById(R.id.DoneBtn).isEnabled());
        popup.findViewById(R.id.DoneBtn).performClick();
        assertEquals("12", textOf(first, R.id.idNewBookingGuestsCountTextView));
    }

    @Test
    public void aCustomerInfoKeyTheAppDoesNotKnowIsKept() {
        ((ObjectNode) backend.find("ReservationConfigs", "Id", 1901).path("Object").path("InfoDetail").path("CustomerInfo")).put("Title", "Ms");
        firstStep();
        // The config model held by GlobalClass keeps the unknown "Title" key among its additional
        // properties after step one loads it.
        assertEquals("Ms", ((GlobalClass) context).getConfigModel().getObject().getInfoDetail().getCustomerInfo().getAdditionalProperties().get("Title"));
    }
}
