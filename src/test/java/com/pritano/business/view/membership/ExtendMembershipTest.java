/*
 * Tests extending a vehicle membership from the member detail screen. MembershipDetailTest's
 * helper opens the member's vehicles, a ViewPager page picks the vehicle, and the extend button
 * starts ExtendMembership, which shows the new expiry for the chosen length and stores it on
 * confirm. The tests expect an active membership to be extended from its stored expiry, counting
 * 30 days a month, and an expired one from today.
 */
package com.pritano.business.view.membership;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import androidx.viewpager.widget.ViewPager;

import com.pritano.business.BackendTest;
import com.pritano.business.R;

import org.junit.Before;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ExtendMembershipTest extends BackendTest {

    @Before
    public void ownerLanded() throws Exception {
        land(signIn());
    }

    /** Opens Cora's vehicles as the member search does, shows the page of this vehicle and presses extend. */
    private ExtendMembership extend(int page) {
        // Opens the same detail screen that the member search reaches.
        MembershipDetail detail = MembershipDetailTest.cora(context);
        ((ViewPager) detail.findViewById(R.id.idslideviewpager)).setCurrentItem(page, false);
        detail.findViewById(R.id.idVehicleMembershipExtendMembership).performClick();
        // Starts the extend screen from the intent the button produced.
        return start(started(ExtendMembership.class));
    }

    private static String expiry(ExtendMembership extend) {
        return textOf(extend, R.id.ExtendedExpiryDate);
    }

    private String stored(int vehicleMembershipId) {
        return backend.find("VehicleMemberships", "VehicleMembershipId", vehicleMembershipId).path("VehicleMembershipExpiryDate").asText();
    }

    /**
     * The screen opens with 30 days added to the stored expiry; the two-month choice shows 60 days
     * past it instead.
     */
    @Test
    public void anActiveMembershipIsExtendedFromItsExpiry() {
        ExtendMembership extend = extend(0);
        assertEquals("Jul 30, 2099", expiry(extend));
        extend.findViewById(R.id.idExtendMembershipToTwoMonths).performClick();
        assertEquals("Aug 29, 2099", expiry(extend));

        extend.findViewById(R.id.idExtendMembershipConfirmBtn).performClick();
        idleUntil(extend::isFinishing);
        // Confirming stores the new day at midnight with six fraction digits.
        assertEquals("2099-08-29T00:00:00.000000", stored(2201));
        MembershipDetail again = MembershipDetailTest.cora(context);
        // The detail screen opened again shows the new expiry once its load has answered.
        idleUntil(() -> visibleTexts(again).contains("Expiry Aug 29, 2099"));
    }

    @Test
    public void anExpiredMembershipIsExtendedFromToday() {
        // For an expired membership, three months are counted from today as 90 days.
        ExtendMembership extend = extend(1);
        Calendar inNinetyDays = Calendar.getInstance();
        inNinetyDays.add(Calendar.DATE, 90);
        extend.findViewById(R.id.idExtendMembershipToThreeMonths).performClick();
        assertEquals(new SimpleDateFormat("MMM d, yyyy").format(inNinetyDays.getTime()), expiry(extend));

        extend.findViewById(R.id.idExtendMembershipConfirmBtn).performClick();
        idleUntil(extend::isFinishing);
        // Only the day and midnight time are compared, as the stored fraction digits may vary.
        assertTrue(stored(2202), stored(2202).startsWith(new SimpleDateFormat("yyyy-MM-dd").format(inNinetyDays.getTime()) + "T00:00:00"));
    }

    @Test
    public void anExpiryIsExtendedFromItsDayWhateverItsTimeAndFraction() {
        // Stored expiries with a late time and fraction, or with no fraction, are extended from
        // their day alone.
        for (String stored : new String[]{"2099-06-30T23:55:00.900000", "2099-06-30T08:00:00"}) {
            backend.find("VehicleMemberships", "VehicleMembershipId", 2201).put("VehicleMembershipExpiryDate", stored);
            assertEquals(stored, "Jul 30, 2099", expiry(extend(0)));
        }
    }
}
