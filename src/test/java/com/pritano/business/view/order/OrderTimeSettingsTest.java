/*
 * Checks that the order holidays screen shows the stored disabled dates on its delivery and pickup
 * calendars and writes them back to the backend. Each test signs in, starts the screen from its
 * tile and waits until the calendars show the stored dates before acting. The first test taps a
 * day next month on the delivery calendar and checks all three stored lists. The second stores a
 * pickup date the calendars cannot read and checks that an update keeps it.
 */
package com.pritano.business.view.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.applandeo.materialcalendarview.CalendarView;
import com.fasterxml.jackson.databind.JsonNode;
import com.pritano.business.BackendTest;
import com.pritano.business.R;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class OrderTimeSettingsTest extends BackendTest {

    /** Taps the day on the calendar's page that shows it, as a user does. */
    private static void tap(View view, String day) {
        // The calendar page holds Date items, so each one is formatted in this pattern before it
        // is compared with the wanted day string.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Walks the whole view tree: a GridView is searched as a calendar page, and any other
        // ViewGroup is searched child by child.
        if (view instanceof GridView) {
            GridView page = (GridView) view;
            for (int i = 0; i < page.getCount(); i++) {
                if (day.equals(format.format((Date) page.getItemAtPosition(i)))) {
                    // getChildAt counts only the rows on screen, so the adapter position is
                    // shifted by the first visible position; the same position is passed as the
                    // id.
                    page.performItemClick(page.getChildAt(i - page.getFirstVisiblePosition()), i, i);
                    return;
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tap(((ViewGroup) view).getChildAt(i), day);
            }
        }
    }

    @Test
    public void aDayPickedOnACalendarIsSavedAsDisabled() throws Exception {
        signIn();
        OrderTimeSettings screen = start(fromTile("Order Holidays"));
        CalendarView delivery = screen.findViewById(R.id.idDeliveryCalendarView);
        CalendarView pickup = screen.findViewById(R.id.idPickupCalendarView);
        // The backend starts with two pickup dates and one delivery date, so two pickup selections
        // mean the stored dates have been loaded.
        idleUntil(() -> pickup.getSelectedDates().size() == 2);
        assertEquals(1, delivery.getSelectedDates().size());

        Calendar next = Calendar.getInstance();
        next.add(Calendar.MONTH, 1);
        // Day 15 exists in every month, so setting it never rolls into another month; in March
        // this gives 15 April.
        next.set(Calendar.DAY_OF_MONTH, 15);
        String day = new SimpleDateFormat("yyyy-MM-dd").format(next.getTime());
        // Moves the delivery calendar forward one month so that the page holding the chosen day is
        // built before the tap.
        delivery.findViewById(com.applandeo.materialcalendarview.R.id.forwardButton).performClick();
        idleUntilAnswered();
        tap(delivery, day);
        screen.findViewById(R.id.idTimeSettingsUpdateBtn).performClick();
        // The screen finishes once the save is answered, so waiting for it makes the stored row
        // final.
        idleUntil(screen::isFinishing);

        JsonNode stored = backend.find("OrderDisableDates", "FK_BrandId", 1);
        // The tapped day is stored ahead of the date that was already there, pickup dates stay as
        // they were and eat-in stays empty.
        assertEquals("[\"" + day + "\",\"2031-12-25\"]", stored.path("DeliveryDisableDates").toString());
        assertEquals("[\"2031-12-25\",\"2031-12-26\"]", stored.path("PickupDisableDates").toString());
        assertTrue(stored.path("EatInDisableDates").isEmpty());
    }

    @Test
    public void aStoredDateThatCannotBeReadIsNotErasedByAnUpdate() throws Exception {
        signIn();
        // Adds a second pickup date in day/month/year form, which the calendar cannot place as a
        // yyyy-MM-dd day.
        backend.find("OrderDisableDates", "FK_BrandId", 1).putArray("PickupDisableDates").add("2031-12-25").add("26/12/2031");
        OrderTimeSettings screen = start(fromTile("Order Holidays"));
        CalendarView delivery = screen.findViewById(R.id.idDeliveryCalendarView);
        idleUntil(() -> delivery.getSelectedDates().size() == 1);

        screen.findViewById(R.id.idTimeSettingsUpdateBtn).performClick();
        idleUntilAnswered();

        // The unreadable date must still be stored after the update, in its place after the
        // readable one.
        assertEquals("[\"2031-12-25\",\"26/12/2031\"]", backend.find("OrderDisableDates", "FK_BrandId", 1).path("PickupDisableDates").toString());
    }
}
