/*
 * Checks the One-time Payments dashboard against the seeded orders and one-time payments: the
 * totals, the card and PayPal order lists, a change of period and a search. shown() reads the four
 * totals and both lists into one list, so each step is a single comparison. Each step first waits
 * for the order count to change.
 */
package com.pritano.business.view.Dashboard;

import static org.junit.Assert.assertEquals;

import android.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.R;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OneTimePaymentDashboardTest extends DashboardTiles {

    @Before
    public void todaysPayments() {
        seedOrders();
        seedOneTimePayments();
    }

    /** The totals, then the orders listed as paid by card and by PayPal. */
    private static List<String> shown(OneTimePaymentDashboard screen) {
        List<String> shown = new ArrayList<>();
        for (int id : new int[]{R.id.idOneTimePaymentDashboardTotalOrdersText, R.id.idOneTimePaymentDashboardTotalPaymentText,
                R.id.idOneTimePaymentDashboardTotalCardPaymentTextView, R.id.idOneTimePaymentDashboardTotalPaypalPaymentTextView}) {
            shown.add(textOf(screen, id));
        }
        for (int id : new int[]{R.id.idOneTimePaymentsCardOrdersRecyclerView, R.id.idOneTimePaymentsPayPalOrdersRecyclerView}) {
            RecyclerView list = screen.findViewById(id);
            // A list without an adapter reads as "", the same as an adapter with no items, since
            // String.join of an empty list also gives "".
            shown.add(list.getAdapter() == null ? "" : String.join(", ", itemTexts(list, R.id.idOneTimePaymentItemOrderId)));
        }
        return shown;
    }

    @Test
    public void thePaymentsAskedInEachPeriodAreCountedByCardAndByPayPalAndFoundBySearch() {
        OneTimePaymentDashboard screen = start(fromDashboardTile("One-time Payments"));
        idleUntil(() -> shown(screen).get(0).equals("2"));
        // Today has two payments: £35.50 = £20.00 by card + £15.50 by PayPal.
        assertEquals(Arrays.asList("2", "£35.50", "£20.00", "£15.50", "Order# 2501", "Order# 2503"), shown(screen));

        screen.findViewById(R.id.idBookingMainActivity1WFilterTV).performClick();
        idleUntil(() -> shown(screen).get(0).equals("3"));
        // The week adds card order 2505, so 3 payments: card £29.00 = £20.00 + £9.00, total £44.50
        // = £29.00 + £15.50, and PayPal is unchanged.
        assertEquals(Arrays.asList("3", "£44.50", "£29.00", "£15.50", "Order# 2501, Order# 2505", "Order# 2503"), shown(screen));

        ((SearchView) screen.findViewById(R.id.idOneTimePaymentDashboardSearchBar)).setQuery("bob", true);
        idleUntil(() -> shown(screen).get(0).equals("1"));
        // Searching "bob" leaves only PayPal order 2503, so the card total falls to £0.00 and the
        // card list reads empty.
        assertEquals(Arrays.asList("1", "£15.50", "£0.00", "£15.50", "", "Order# 2503"), shown(screen));
    }
}
