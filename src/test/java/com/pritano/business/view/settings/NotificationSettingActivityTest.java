/*
 * Checks that the notification screen writes its orders and bookings switches and its beep choice
 * into SessionManager, and shows them again when it is opened anew.
 */
package com.pritano.business.view.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;
import android.widget.Switch;

import com.pritano.business.BackendTest;
import com.pritano.business.R;
import com.pritano.business.controller.SessionManager;

import org.junit.Test;

public class NotificationSettingActivityTest extends BackendTest {

    @Test
    public void theSwitchesAndTheBeepAreKeptAndShownOnTheNextOpen() throws Exception {
        SessionManager session = signIn();
        land(session);
        NotificationSettingActivity screen = start(fromTile("Notifications"));
        Switch orders = screen.findViewById(R.id.idNotificationSettingOrdersSwitch);
        assertTrue(orders.isChecked());
        assertEquals("5", ((Spinner) screen.findViewById(R.id.beep_spinner)).getSelectedItem().toString());

        orders.performClick();
        ((Spinner) screen.findViewById(R.id.beep_spinner)).setSelection(5);
        idleUntilAnswered();
        assertFalse(session.getOrderNotifications());
        // Only the tapped switch changes; the bookings switch stays on.
        assertTrue(session.getBookingNotifications());
        assertEquals(20, session.getBeepTime());

        // A fresh screen reads the session, so both the unchanged bookings switch and the new beep
        // value show.
        NotificationSettingActivity again = start(fromTile("Notifications"));
        assertFalse(((Switch) again.findViewById(R.id.idNotificationSettingOrdersSwitch)).isChecked());
        assertTrue(((Switch) again.findViewById(R.id.idNotificationSettingBookingsSwitch)).isChecked());
        assertEquals("20", ((Spinner) again.findViewById(R.id.beep_spinner)).getSelectedItem().toString());
    }
}
