/*
 * Tests the booking settings screens: the settings tile list, general settings, printer settings,
 * disabled holiday dates, weekly time slots and blocked slots. Each test edits through a screen,
 * presses its update button, and then reads the brand's ReservationSettings or the
 * ReservationConfigs row 1901 from the backend to check exactly what was stored. Some tests also
 * check the effect elsewhere, such as the tab the bookings screen opens on or whether a row's
 * print button shows. monthShowing walks the calendar's view tree to find the grid of the month
 * being shown, so a day can be clicked by its date.
 */
package com.pritano.business.view.Booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.applandeo.materialcalendarview.CalendarView;
import com.fasterxml.jackson.databind.JsonNode;
import com.pritano.business.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Date;

public class BookingSettingsTest extends BookingTest {

    private JsonNode reservationSettings() {
        // Jackson's path returns a missing node instead of null when a field is absent, so the
        // chained path and asText calls in the tests never throw.
        return backend.find("BrandSettings", "FK_BrandId", 1).path("ReservationSettings");
    }

    @Test
    public void theBookingsSettingsButtonListsTheBookingSettings() {
        // The list is reached from the bookings screen's settings button; clicking the slots tile
        // has to start the slot screen, which started() checks.
        open().findViewById(R.id.idBookingMainActivitySettingsBtn).performClick();
        BookingSettingMainActivity settings = start(started(BookingSettingMainActivity.class));
        RecyclerView tiles = settings.findViewById(R.id.idBookingSettingRecyclerView);
        idleUntil(() -> tiles.getAdapter() != null);
        assertEquals(Arrays.asList("General Booking Settings", "Booking Printer", "Booking Holidays", "Booking Slots"), itemTexts(tiles, R.id.idSettingItemTitle));
        clickTile(tiles, R.id.idSettingItemTitle, R.id.idSettingsItemCarView, "Booking Slots");
        started(BookingSlotActivity.class);
    }

    @Test
    public void theGeneralSettingsAreShownAndSaved() {
        BookingGeneralSetting general = start(fromTile("General Booking Settings"));
        // Loading is done once the table count shows its stored value of 10.
        idleUntil(() -> "10".equals(textOf(general, R.id.idBookingSettingsNumOfTableET)));
        View screen = general.getWindow().getDecorView();
        assertEquals("General Booking Settings|40|1|8|owner@example.com", textOf(screen, R.id.idBookingSettingsHeading) + "|"
                + textOf(screen, R.id.idBookingSettingsNumOfSeatET) + "|" + textOf(screen, R.id.idBookingSettingsMinimumGuestET) + "|"
                + textOf(screen, R.id.idBookingSettingsMaximumGuestET) + "|" + textOf(screen, R.id.idBookingSettingsMerchantEmailEt));
        // As stored, stop orders is on and confirm by default is off.
        assertTrue(((Switch) general.findViewById(R.id.idBookingSettingsStopOrdersSwitch)).isChecked());
        assertFalse(((Switch) general.findViewById(R.id.idBookingSettingsConfirmByDefaultSwitch)).isChecked());

        ((Switch) general.findViewById(R.id.idBookingSettingsConfirmByDefaultSwitch)).setChecked(true);
        ((EditText) general.findViewById(R.id.idBookingSettingsNumOfTableET)).setText("12");
        ((EditText) general.findViewById(R.id.idBookingSettingsMaximumGuestET)).setText("10");
        ((EditText) general.findViewById(R.id.idBookingSettingsEmailNoteEt)).setText("See you soon");
        // Only the confirm switch, table count, maximum guests and email note are edited; the
        // minimum of 1 is saved as loaded.
        general.findViewById(R.id.idBookingSettingsUpdateBtn).performClick();
        idleUntil(general::isFinishing);

        assertEquals("Settings: Success", ShadowToast.getTextOfLatestToast());
        JsonNode saved = reservationSettings();
        // acceptReservation follows the confirm-by-default switch, and PrintReservation stays true
        // although this screen does not show printing.
        assertEquals("true|12|1|10|See you soon|true", saved.path("acceptReservation").asText() + "|" + saved.path("BookingTables").asInt()
                + "|" + saved.path("Guests").path("Min").asInt() + "|" + saved.path("Guests").path("Max").asInt()
                + "|" + saved.path("EmailConfig").path("EmailNote").asText() + "|" + saved.path("PrintReservation").asBoolean());
        // bookings are now accepted by default: the bookings screen opens on the Booked tab
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) open().findViewById(R.id.bookingMainTabsPager)).getCurrentItem());
    }

    @Test
    public void theGeneralSettingsAreSavedWithTheTableCountLeftEmpty() {
        BookingGeneralSetting general = start(fromTile("General Booking Settings"));
        idleUntil(() -> "10".equals(textOf(general, R.id.idBookingSettingsNumOfTableET)));
        ((EditText) general.findViewById(R.id.idBookingSettingsNumOfTableET)).setText("");
        // An emptied table count must not block saving; the save still reports success and closes
        // the screen.
        general.findViewById(R.id.idBookingSettingsUpdateBtn).performClick();
        idleUntil(general::isFinishing);

        assertEquals("Settings: Success", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePrintSettingsAreKeptAndTheBookingsFollowThem() {
        BookingPrintingSetting printing = start(fromTile("Booking Printer"));
        Switch print = printing.findViewById(R.id.idBookingSettingsPrintSwitch);
        Switch autoPrint = printing.findViewById(R.id.idBookingSettingsAutoPrintSwitch);
        // The print switch being checked marks that the stored settings have loaded.
        idleUntil(print::isChecked);
        assertFalse(autoPrint.isChecked());

        print.setChecked(false);
        autoPrint.setChecked(true);
        // Printing is turned off while auto-print is turned on, and both are stored as given;
        // Active and the table count of 10 are kept.
        printing.findViewById(R.id.idBookingSettingsUpdateBtn).performClick();
        idleUntil(printing::isFinishing);
        assertEquals("false|true|true|10", reservationSettings().path("PrintReservation").asText() + "|" + reservationSettings().path("AutoPrintReservation").asText()
                + "|" + reservationSettings().path("Active").asText() + "|" + reservationSettings().path("BookingTables").asInt());

        BookingMainActivity main = open();
        // With printing off, a booked row hides its print button.
        assertEquals(View.GONE, item(main, BookedFragment.class, "Bob Carter").findViewById(R.id.idBookingItemViewPrintBtn).getVisibility());
    }

    @Test
    public void aDayIsDisabledBesideTheOnesStored() {
        ((com.fasterxml.jackson.databind.node.ObjectNode) backend.find("ReservationConfigs", "Id", 1901).path("Object"))
                .putArray("DisableDates").add("2030-01-01");
        // The stored list is set to one future date before the screen loads, so the calendar shows
        // exactly one selected date.
        BookingBlockDays days = start(fromTile("Booking Holidays"));
        CalendarView calendar = days.findViewById(R.id.idBlockDayCalendarView);
        idleUntil(() -> calendar.getSelectedDates().size() == 1);

        LocalDate today = LocalDate.now();
        // A month grid can hold days from the neighbouring months, so each cell's date is compared
        // with today before clicking.
        GridView month = monthShowing(calendar, today);
        for (int i = 0; i < month.getAdapter().getCount(); i++) {
            Date day = (Date) month.getAdapter().getItem(i);
            if (day.toInstant().atZone(ZoneId.systemDefault()).toLocalDate().equals(today)) {
                // getChildAt counts only the views on screen, so the child index is offset by the
                // first visible position: position 20 with first visible 7 is child 13.
                month.performItemClick(month.getChildAt(i - month.getFirstVisiblePosition()), i, month.getItemIdAtPosition(i));
            }
        }
        days.findViewById(R.id.idBookingSettingsUpdateBtn).performClick();
        idleUntil(days::isFinishing);

        assertEquals("Dates disabled updated successfully", ShadowToast.getTextOfLatestToast());
        // Today's date is stored ahead of the existing date.
        assertEquals("[\"" + today + "\",\"2030-01-01\"]", backend.find("ReservationConfigs", "Id", 1901).path("Object").path("DisableDates").toString());
    }

    @Test
    public void aDaysSlotsAreChangedAndSaved() {
        BookingSlotActivity slots = start(fromTile("Booking Slots"));
        RecyclerView list = slots.findViewById(R.id.idBookingAddSlotRecyclerView);
        idleUntil(() -> list.getAdapter() != null);
        // The slot list opens on the first day of TimeSlots with three evening slots.
        assertEquals(Arrays.asList("06:00 PM", "07:00 PM", "08:00 PM"), itemTexts(list, R.id.idOrderTimeSlotItemSlotTextView));

        ((ViewGroup) slots.findViewById(R.id.idBookingAddSlotSegDaysBtnGroup)).getChildAt(4).performClick(); // Friday
        // Friday, at index 4, has its own guest limits and per-slot maximum, which the fields now
        // show.
        assertEquals("2|6|5", textOf(slots, R.id.idBookingMinGuestEt) + "|" + textOf(slots, R.id.idBookingMaxGuestEt)
                + "|" + textOf(slots, R.id.idBookingMaxBookingPerSlotEt));
        // Adding 21:30 through the time picker puts 09:30 PM first in 12-hour form, and deleting
        // 06:00 PM drops it from the list.
        pickTime(slots.findViewById(R.id.idBookingAddSlotAddBtn), 21, 30);
        itemShowing(list, R.id.idOrderTimeSlotItemSlotTextView, "06:00 PM").findViewById(R.id.idOrderTimeSlotItemDeleteBtn).performClick();
        ((EditText) slots.findViewById(R.id.idBookingMaxBookingPerSlotEt)).setText("8");
        assertEquals(Arrays.asList("09:30 PM", "07:00 PM", "08:00 PM"), itemTexts(list, R.id.idOrderTimeSlotItemSlotTextView));

        // Saving changes only Friday's entry; the day at index 0 keeps its three slots and its
        // per-slot maximum of 5.
        slots.findViewById(R.id.idBookingAddSlotUpdateBtnTV).performClick();
        idleUntil(() -> visibleTexts(slots).contains("Updated Successfully."));
        JsonNode days = backend.find("ReservationConfigs", "Id", 1901).path("Object").path("TimeSlots");
        assertEquals("Friday|[\"09:30 PM\",\"07:00 PM\",\"08:00 PM\"]|8|2|6", days.get(4).path("_Day").asText() + "|" + days.get(4).path("_Slots")
                + "|" + days.get(4).path("_MaxBookPerSlot").asInt() + "|" + days.get(4).path("Guests").path("Min").asInt() + "|" + days.get(4).path("Guests").path("Max").asInt());
        assertEquals("[\"06:00 PM\",\"07:00 PM\",\"08:00 PM\"]|5", days.get(0).path("_Slots") + "|" + days.get(0).path("_MaxBookPerSlot").asInt());
    }

    @Test
    public void slotsAreBlockedOnADayMovedAndUnblocked() {
        BookingSlotActivity slots = start(fromTile("Booking Slots"));
        RecyclerView list = slots.findViewById(R.id.idBookingAddSlotRecyclerView);
        idleUntil(() -> list.getAdapter() != null);
        // A fixed future Monday keeps the blocking checks independent of today's date.
        LocalDate monday = LocalDate.of(2030, 1, 14);

        // Blocking a slot opens a popup; picking the date fills in the slot and its weekday.
        itemShowing(list, R.id.idOrderTimeSlotItemSlotTextView, "07:00 PM").findViewById(R.id.idOrderTimeSlotItemBlockBtn).performClick();
        pickDate(popupView().findViewById(R.id.idBlockedBookingPopupCalenderLayout), monday);
        assertEquals("07:00 PM|Monday", textOf(popupView(), R.id.idBlockedBookingPopupSlotTv) + "|" + textOf(popupView(), R.id.idBlockedBookingPopupDayTv));
        popupView().findViewById(R.id.idBlockedBookingPopupUpdateBtn).performClick();
        idleUntil(() -> visibleTexts(slots).contains("Added Successfully."));
        // One blocked slot was already stored, so the table goes from one row to two.
        assertEquals(2, backend.table("ReservationDisableSlots").size());

        itemShowing(list, R.id.idOrderTimeSlotItemSlotTextView, "07:00 PM").findViewById(R.id.idOrderTimeSlotItemBlockBtn).performClick();
        // Blocking the same slot on the same date again is refused and stores nothing.
        pickDate(popupView().findViewById(R.id.idBlockedBookingPopupCalenderLayout), monday);
        popupView().findViewById(R.id.idBlockedBookingPopupUpdateBtn).performClick();
        idleUntil(() -> visibleTexts(slots).contains("The slot is already blocked on 2030-01-14"));
        assertEquals(2, backend.table("ReservationDisableSlots").size());

        slots.findViewById(R.id.idBookingAddSlotBlockedSlotButton).performClick();
        BlockedBookingSlotActivity blocked = start(started(BlockedBookingSlotActivity.class));
        RecyclerView blockedList = blocked.findViewById(R.id.idBookingBlockedSlotRecyclerView);
        idleUntil(() -> blockedList.getAdapter() != null && blockedList.getAdapter().getItemCount() == 2);
        // The blocked list is shown earlier date first.
        assertEquals(Arrays.asList("2030-01-07", "2030-01-14"), itemTexts(blockedList, R.id.idBookingBlockedSlotItemDateTextView));
        assertEquals(Arrays.asList("08:00 PM", "07:00 PM"), itemTexts(blockedList, R.id.idBookingBlockedSlotItemSlotTextView));

        // Editing moves the earlier entry to a Tuesday, which places it after the other entry and
        // updates its weekday.
        itemShowing(blockedList, R.id.idBookingBlockedSlotItemDateTextView, "2030-01-07").findViewById(R.id.idBookingBlockedSlotItemEditBtn).performClick();
        pickDate(popupView().findViewById(R.id.idBlockedBookingPopupCalenderLayout), LocalDate.of(2030, 1, 22));
        popupView().findViewById(R.id.idBlockedBookingPopupUpdateBtn).performClick();
        idleUntil(() -> itemTexts(blockedList, R.id.idBookingBlockedSlotItemDateTextView).equals(Arrays.asList("2030-01-14", "2030-01-22")));
        assertEquals("Tuesday", itemTexts(blockedList, R.id.idBookingBlockedSlotItemDayTextView).get(1));

        // Deleting asks for confirmation first; after yes, the list and the table each hold only
        // the moved entry.
        itemShowing(blockedList, R.id.idBookingBlockedSlotItemDateTextView, "2030-01-14").findViewById(R.id.idBookingBlockedSlotItemDeleteBtn).performClick();
        View alert = popupView();
        assertEquals("Are you sure you want to delete \"07:00 PM\" Slot on Date: \"2030-01-14\"", textOf(alert, R.id.idDefaultAlertPopupText));
        alert.findViewById(R.id.idDefaultAlertPopupYesBtn).performClick();
        idleUntil(() -> blockedList.getAdapter().getItemCount() == 1);
        assertEquals("2030-01-22|08:00 PM", backend.table("ReservationDisableSlots").get(0).path("Date").asText() + "|"
                + backend.table("ReservationDisableSlots").get(0).path("Slot").asText());
    }

    @Test
    public void aBlockedSlotUpdatedWithoutPickingADateKeepsItsDate() {
        BookingSlotActivity slots = start(fromTile("Booking Slots"));
        slots.findViewById(R.id.idBookingAddSlotBlockedSlotButton).performClick();
        BlockedBookingSlotActivity blocked = start(started(BlockedBookingSlotActivity.class));
        RecyclerView blockedList = blocked.findViewById(R.id.idBookingBlockedSlotRecyclerView);
        idleUntil(() -> blockedList.getAdapter() != null && blockedList.getAdapter().getItemCount() == 1);

        itemShowing(blockedList, R.id.idBookingBlockedSlotItemDateTextView, "2030-01-07").findViewById(R.id.idBookingBlockedSlotItemEditBtn).performClick();
        // Updating without picking a new date keeps the stored date and its weekday unchanged.
        popupView().findViewById(R.id.idBlockedBookingPopupUpdateBtn).performClick();
        idleUntil(() -> visibleTexts(blocked).contains("Updated Successfully."));
        assertEquals("2030-01-07|Monday", backend.table("ReservationDisableSlots").get(0).path("Date").asText() + "|"
                + backend.table("ReservationDisableSlots").get(0).path("Day").asText());
    }

    /** The calendar's page whose middle day is in the month of this date. */
    private static GridView monthShowing(View view, LocalDate date) {
        // Cell 15 lies past the leading days borrowed from the previous month, so its month is the
        // one the grid shows; grids with 15 or fewer cells are skipped.
        if (view instanceof GridView && ((GridView) view).getAdapter() != null && ((GridView) view).getAdapter().getCount() > 15) {
            Date middle = (Date) ((GridView) view).getAdapter().getItem(15);
            if (middle.toInstant().atZone(ZoneId.systemDefault()).toLocalDate().getMonth() == date.getMonth()) {
                return (GridView) view;
            }
        }
        // Children are searched depth first and the first match wins; null means no grid in the
        // tree matched.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView found = monthShowing(((ViewGroup) view).getChildAt(i), date);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
