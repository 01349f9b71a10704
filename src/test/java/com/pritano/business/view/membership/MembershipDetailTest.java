/*
 * Drives the vehicle-membership detail screen for one searched member against the test backend,
 * after signing in and landing before each test. The cora helper opens the screen with the same
 * Email and Tag extras the member search sends. It waits until the pager has both an adapter and a
 * page, so tests can click the first vehicle at once. Tests deactivate a membership, add a
 * vehicle, edit the shown one, and check that extend and remove do nothing when loading failed.
 */
package com.pritano.business.view.membership;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.pritano.business.BackendTest;
import com.pritano.business.R;
import com.pritano.business.VehicleRegistration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MembershipDetailTest extends BackendTest {

    @Before
    public void ownerLanded() throws Exception {
        land(signIn());
    }

    /** Opens Cora's vehicles as her row in the member search does, once they are shown. */
    static MembershipDetail cora(Context context) {
        MembershipDetail detail = start(new Intent(context, MembershipDetail.class)
                .putExtra("Email", "cora@example.com").putExtra("Tag", "SearchedByEmail"));
        // Both checks are needed, because an adapter with no laid-out child would leave
        // getChildAt(0) null for the tests that click the first page.
        idleUntil(() -> pager(detail).getAdapter() != null && pager(detail).getChildCount() > 0);
        return detail;
    }

    private static ViewPager pager(MembershipDetail detail) {
        return detail.findViewById(R.id.idslideviewpager);
    }

    @Test
    public void theMembershipOfTheShownVehicleIsDeactivated() {
        MembershipDetail detail = cora(context);
        pager(detail).getChildAt(0).performClick();
        Intent services = started(OrderedAndRedeemedServices.class);
        // The shown vehicle's page passes 2201 as both the membership id and the vehicle
        // membership id, plus the customer email. Joining the three into one string lets a single
        // assertion show every mismatch at once.
        assertEquals("2201|2201|cora@example.com", services.getIntExtra("MembershipId", 0) + "|"
                + services.getIntExtra("VehicleMembershipId", 0) + "|" + services.getStringExtra("CustomerEmail"));

        detail.findViewById(R.id.idVehicleMembershipRemoveMembership).performClick();
        // The screen must finish after the remove click before the stored row is read. The backend
        // row for vehicle 2201 must then hold a false status.
        idleUntil(detail::isFinishing);
        assertFalse(backend.find("VehicleMemberships", "VehicleMembershipId", 2201).path("VehicleMembershipStatus").asBoolean());

        // A freshly opened detail is used here, so the toast shown instead of the services screen
        // comes from the reloaded, deactivated data.
        pager(cora(context)).getChildAt(0).performClick();
        assertEquals("membership deactivated", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aVehicleIsAddedForTheMemberAndTheShownOneUpdated() {
        MembershipDetail detail = cora(context);
        detail.findViewById(R.id.idMemberShipStatusAddVehicle).performClick();
        VehicleRegistration added = start(started(VehicleRegistration.class));
        ((EditText) added.findViewById(R.id.IdMemberRegistrationCarRegNumber)).setText("CD03 REG");
        ((EditText) added.findViewById(R.id.IdMemberRegistrationCarPlateNumber)).setText("CD03 PLT");
        ((EditText) added.findViewById(R.id.IdMemberRegistrationCarModel)).setText("Fiesta");
        added.findViewById(R.id.IdMemberRegistrationConfirmBtn).performClick();
        idleUntil(added::isFinishing);
        ObjectNode vehicle = backend.find("VehicleMemberships", "VehicleMembershipRegNo", "CD03 REG");
        assertEquals("cora@example.com", vehicle.path("FK_CustomerEmail_VehicleMemberships").asText());
        // A new detail counts three vehicles, one more than the two the member search lists for
        // Cora. This shows the new row is linked to her by email.
        assertEquals(3, pager(cora(context)).getAdapter().getCount());

        // The edit button acts on the page still shown in the first detail, vehicle 2201, so its
        // form comes prefilled with that vehicle's plate.
        detail.findViewById(R.id.idVehicleMembershipEditVehicleDetails).performClick();
        VehicleRegistration edited = start(started(VehicleRegistration.class));
        EditText plate = edited.findViewById(R.id.IdMemberRegistrationCarPlateNumber);
        assertEquals("CD01 PLT", plate.getText().toString());
        plate.setText("NEW 1");
        edited.findViewById(R.id.IdMemberRegistrationConfirmBtn).performClick();
        idleUntil(edited::isFinishing);
        ObjectNode updated = backend.find("VehicleMemberships", "VehicleMembershipId", 2201);
        // Only the plate was changed. The reg number, model and owner email must come through the
        // update unchanged.
        assertEquals("CD01 REG|NEW 1|Civic|cora@example.com", updated.path("VehicleMembershipRegNo").asText() + "|"
                + updated.path("VehicleMembershipPlateNo").asText() + "|" + updated.path("VehicleMembershipModel").asText() + "|"
                + updated.path("FK_CustomerEmail_VehicleMemberships").asText());
    }

    @Test
    public void extendAndRemoveDoNothingWhileTheVehiclesCouldNotBeLoaded() {
        // With the backend stopped the vehicles never load, and idleUntilAnswered lets the failed
        // request settle before the buttons are pressed.
        backend.stop();
        MembershipDetail detail = start(new Intent(context, MembershipDetail.class)
                .putExtra("Email", "cora@example.com").putExtra("Tag", "SearchedByEmail"));
        idleUntilAnswered();
        detail.findViewById(R.id.idVehicleMembershipExtendMembership).performClick();
        detail.findViewById(R.id.idVehicleMembershipRemoveMembership).performClick();
        // After both clicks, no screen is started and this one is not finishing.
        assertNull(nextStarted());
        assertFalse(detail.isFinishing());
    }
}
