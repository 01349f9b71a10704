/*
 * Exercises the screen that lists a vehicle membership's discounted services and lets one be
 * claimed. The services helper opens it with the same three extras a vehicle's page passes. The
 * list helper looks up its recycler view afresh on each call. One test claims a service and reads
 * the stored order back. The other empties the service table, then passes a zero membership id,
 * and checks each refusal.
 */
package com.pritano.business.view.membership;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.pritano.business.BackendTest;
import com.pritano.business.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class OrderedAndRedeemedServicesTest extends BackendTest {

    @Before
    public void ownerLanded() throws Exception {
        land(signIn());
    }

    /** Opens the services of the vehicle as its page in the membership detail does. */
    private OrderedAndRedeemedServices services(int membershipId, int vehicleMembershipId) {
        return start(new Intent(context, OrderedAndRedeemedServices.class).putExtra("MembershipId", membershipId)
                .putExtra("VehicleMembershipId", vehicleMembershipId).putExtra("CustomerEmail", "cora@example.com"));
    }

    private static RecyclerView list(OrderedAndRedeemedServices screen) {
        return screen.findViewById(R.id.idOrderServicesDiscounted);
    }

    @Test
    public void theMembershipsServicesAreListedAndOneIsClaimed() {
        OrderedAndRedeemedServices screen = services(2201, 2201);
        idleUntil(() -> list(screen).getAdapter() != null);
        assertEquals("[Full Valet, Tyre Check]", itemTexts(list(screen), R.id.idOrderedServiceTitle).toString());
        assertEquals("[£16.0, £5.0]", itemTexts(list(screen), R.id.idOrderedServicePrice).toString());
        // Titles, prices and discounts line up by position, so Tyre Check shows £5.0 at -50.0%.
        assertEquals("[-20.0%, -50.0%]", itemTexts(list(screen), R.id.idOrderedServiceDiscount).toString());

        itemShowing(list(screen), R.id.idOrderedServiceTitle, "Tyre Check").findViewById(R.id.idOrderedServiceClaimBtn).performClick();
        // Claiming first asks for confirmation in a popup. The claim is sent and the screen
        // finishes only after the Yes button is pressed.
        popupView().findViewById(R.id.idDefaultAlertPopupYesBtn).performClick();
        idleUntil(screen::isFinishing);
        assertEquals("Successfully redeemed.", ShadowToast.getTextOfLatestToast());

        JsonNode claim = backend.find("OrderMembershipProducts", "OrderMembershipProductId", 1);
        // The claim is stored as order product 1 with product 2202, vehicle 2201, the customer's
        // email, status Completed and a bill of 5.0, which is the price shown for Tyre Check.
        assertEquals("2202|2201|cora@example.com|Completed|5.0", claim.path("OrderMembershipProduct").path("FK_MembershipProductId_OrderMembershipProducts").asText()
                + "|" + claim.path("OrderVehicleMembership").path("FK_VehicleMembershipId_OrderVehicleMembership").asText()
                + "|" + claim.path("Order").path("FK_CustomerEmail_Orders").asText() + "|" + claim.path("Order").path("OrderStatus").asText()
                + "|" + claim.path("OrderPayment").path("OrderPaymentBill").asDouble());
    }

    @Test
    public void aMembershipWithoutServicesOrAVehicleWithoutOneSaysSo() {
        backend.table("MembershipProducts").removeAll();
        OrderedAndRedeemedServices screen = services(2201, 2201);
        idleUntil(() -> "You have not any service yet.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.idOrderServicesDiscountedNoData).getVisibility());

        // A membership id of 0 is refused with a toast. No order product with id 1 exists
        // afterwards, so nothing was claimed.
        services(0, 2201);
        assertEquals("Something went wrong, try again later.", ShadowToast.getTextOfLatestToast());
        assertNull(backend.find("OrderMembershipProducts", "OrderMembershipProductId", 1));
    }
}
