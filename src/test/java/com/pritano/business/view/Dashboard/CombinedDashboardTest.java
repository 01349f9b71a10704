/*
 * Tests the combined payments dashboard, which shows four totals (orders, bookings, gift cards and
 * one-time payments), each above a list of payers. Setup seeds today's orders and one-time
 * payments and a £30 gift card load. shown() reads each total with its visible list's email and
 * amount pairs, so one assertion covers the whole screen. One test checks the sums and the search
 * filter; the other checks that destroying the screen mid-load closes its loading dialog.
 */
package com.pritano.business.view.Dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.pritano.business.R;
import com.pritano.business.backend.Backend;
import com.pritano.business.networkmanager.NetworkManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CombinedDashboardTest extends DashboardTiles {

    /**
     * TOTALS and LISTS are paired by index, so both arrays must keep the same order.
     */
    private static final int[] TOTALS = {R.id.idCombinedDashboardOrderPayment, R.id.idCombinedDashboardBookingPayment,
            R.id.idCombinedDashboardGiftCardPayment, R.id.idCombinedDashboardOneTimePayment};
    private static final int[] LISTS = {R.id.idCombinedDashboardOrderPaymentRecyclerView, R.id.idCombinedDashboardBookingPaymentRecyclerView,
            R.id.idCombinedDashboardGiftPaymentRecyclerView, R.id.idCombinedDashboardOneTimePaymentRecyclerView};

    /** Today's orders, the seeded booking paid today, £30 loaded today onto a seeded gift card, and the one-time payments. */
    @Before
    public void todaysPayments() {
        seedOrders();
        seedOneTimePayments();
        // The row moves account 2101 from 25 to 55, a £30 load today.
        backend.insert("GiftCardHistory", "Id", Backend.JSON.createObjectNode().put("FK_AccountId", 2101).put("FK_AccountConfigId", 2101)
                .put("Before", 25.0).put("After", 55.0).put("CheckInTime", daysAgo(0)));
    }

    /** Each part's total, then who paid it and what, as its list shows them. */
    private static List<String> shown(CombinedDashboard screen) {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < TOTALS.length; i++) {
            RecyclerView list = screen.findViewById(LISTS[i]);
            List<String> payers = new ArrayList<>();
            // A list with no adapter or not visible counts as empty and shows as "[]" after its
            // total.
            if (list.getAdapter() != null && list.getVisibility() == View.VISIBLE) {
                List<String> emails = itemTexts(list, R.id.idCombinedDashboardItemViewCustomerEmailText);
                List<String> paid = itemTexts(list, R.id.idCombinedDashboardItemViewPaymentValue);
                for (int j = 0; j < emails.size(); j++) {
                    payers.add(emails.get(j) + " " + paid.get(j));
                }
            }
            shown.add(textOf(screen, TOTALS[i]) + " " + payers);
        }
        return shown;
    }

    @Test
    public void eachKindOfPaymentOfThePeriodIsSummedAndListedWithItsPayer() {
        CombinedDashboard screen = start(fromDashboardTile("Payments"));
        // The order total 47.50 is Alice's 20.00 + the walk-in's 12.00 + Bob's 15.50; the rejected
        // 30.00 order and yesterday's 9.00 are left out.
        idleUntil(() -> shown(screen).get(0).startsWith("£47.50"));

        // the till's walk-in has no customer; the rejected order is left out
        assertEquals(Arrays.asList("£47.50 [alice@example.com £20.00, Email N/A £12.00, bob@example.com £15.50]", "£10.00 [bob@example.com £10.00]",
                "£30.00 [emma@example.com £30.00]", "£35.50 [alice@example.com £20.00, bob@example.com £15.50]"), shown(screen));

        ((SearchView) screen.findViewById(R.id.idCombinedDashboardSearchBar)).setQuery("alice", true);
        idleUntil(() -> shown(screen).get(0).startsWith("£20.00"));
        // With "alice" only her £20.00 order and one-time payment remain; bookings and gift cards
        // drop to £0.00 with empty lists.
        assertEquals(Arrays.asList("£20.00 [alice@example.com £20.00]", "£0.00 []", "£0.00 []", "£20.00 [alice@example.com £20.00]"), shown(screen));
    }

    @Test
    public void leavingTheScreenWhileItsFiguresLoadClosesTheLoadingDialog() {
        Intent payments = fromDashboardTile("Payments");
        // the answer is held back until the screen has gone
        RequestQueue queue = NetworkManager.getInstance(context).getRequestQueue();
        // Stopping the Volley queue holds the screen's request, so the screen can be destroyed
        // before any answer arrives.
        queue.stop();
        ActivityController<CombinedDashboard> screen = Robolectric.buildActivity(CombinedDashboard.class, payments).setup();
        // Taken right after setup, the latest dialog is the screen's loading dialog.
        Dialog loading = ShadowDialog.getLatestDialog();
        screen.pause().stop().destroy();

        assertFalse(loading.isShowing());
        // Restarting the queue and waiting lets the held request be answered within this test.
        queue.start();
        idleUntilAnswered();
    }
}
