/*
 * Checks that the Booking Payments dashboard adds up what its bookings paid in the chosen period
 * and shows the period's name beside the total. Setup adds a card-paid booking from five days ago
 * next to the seeded one of today, so periods of different lengths give different sums. A payment
 * edited in the stored booking must then show on the next load.
 */
package com.pritano.business.view.Dashboard;

import static org.junit.Assert.assertEquals;


import com.fasterxml.jackson.databind.node.ObjectNode;
import com.pritano.business.R;
import com.pritano.business.backend.Backend;

import org.junit.Before;
import org.junit.Test;

public class PaymentDashboardTest extends DashboardTiles {

    /** A booking five days ago paid 25.50, beside the seeded one of today paid 10. */
    @Before
    public void aPaidBookingOfThisWeek() {
        ObjectNode booking = backend.insert("Reservations", "Id", Backend.JSON.createObjectNode().put("Id", 2501).put("FK_BrandId", 1)
                .put("BookingTime", daysAgo(5)).put("Status", "Show").put("Guests", 2).put("FK_CustomerId", 1));
        booking.putObject("Payment").put("OrderPaymentId", 2501).put("OrderPaymentBill", 25.5).put("OrderPaymentType", "Card");
    }

    private static String total(PaymentDashboard screen) {
        // Joins the total and the period name with a space, e.g. "£10.00 Today", so that one
        // string comparison checks both.
        return textOf(screen, R.id.idBookingDashBoardTotalPaymentsText)
                + " " + textOf(screen, R.id.idBookingDashBoardFilterNameText);
    }

    @Test
    public void eachPeriodShowsWhatItsBookingsPaid() {
        PaymentDashboard screen = start(fromDashboardTile("Booking Payments"));
        idleUntil(() -> total(screen).equals("£10.00 Today"));

        screen.findViewById(R.id.idBookingMainActivity1WFilterTV).performClick();
        // Week: £35.50 = £25.50 from five days ago + £10.00 from today.
        idleUntil(() -> total(screen).equals("£35.50 Week"));
        screen.findViewById(R.id.idBookingMainActivity2DFilterTV).performClick();
        // Two days do not reach back to the booking from five days ago, so only today's £10.00
        // counts.
        idleUntil(() -> total(screen).equals("£10.00 Two Days"));
    }

    @Test
    public void aChangedPaymentChangesTheTotalOnTheNextLoad() {
        PaymentDashboard screen = start(fromDashboardTile("Booking Payments"));
        idleUntil(() -> total(screen).equals("£10.00 Today"));

        ((ObjectNode) backend.find("Reservations", "Id", 2501).get("Payment")).put("OrderPaymentBill", 30.0);
        screen.findViewById(R.id.idBookingMainActivityAllFilterTV).performClick();
        // All: £40.00 = the edited £30.00 + today's £10.00, so the edit in the stored booking was
        // read again.
        idleUntil(() -> total(screen).equals("£40.00 All"));
    }
}
