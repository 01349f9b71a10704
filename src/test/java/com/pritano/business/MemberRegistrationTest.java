/*
 * Drives member registration through its two screens against the backend used by these tests. The
 * member form writes a customer, the vehicle screen then writes a vehicle membership tied to that
 * customer's email, and member search lists the new member afterwards. The form is always reached
 * from the Members tile, so the screens run in the order the app starts them. The second test
 * checks that a blank field or an email the backend already holds is stopped before any record or
 * next screen is made.
 */
package com.pritano.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.pritano.business.view.membership.Member;
import com.pritano.business.view.membership.SearchMember;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MemberRegistrationTest extends BackendTest {

    /**
     * Runs before each test, so every test begins with a signed-in owner session.
     */
    @Before
    public void ownerSignedIn() throws Exception {
        signIn();
    }

    /** Opens the registration from the member hub, as the owner does. */
    private MemberRegistration open() {
        // Clicking the add-member layout on the hub is what starts the registration; started()
        // then takes that started intent.
        Member hub = start(fromTile("Members"));
        hub.findViewById(R.id.idAddMemberMainLayout).performClick();
        return start(started(MemberRegistration.class));
    }

    /**
     * Only the first name and email vary; the last name and mobile are fixed. The mobile is typed
     * with spaces, and the first test expects it stored without them as 07700900223.
     */
    private static void fill(MemberRegistration registration, String first, String email) {
        type(registration, R.id.idRegisterMemberFirstName, first);
        type(registration, R.id.idRegisterMemberLastName, "Fox");
        type(registration, R.id.idRegisterMemberMobileNumber, "07700 900 223");
        type(registration, R.id.idRegisterMemberEmail, email);
        registration.findViewById(R.id.idMemberRegistrationAddMemberNextBtn).performClick();
    }

    @Test
    public void aNewMemberAndTheirVehicleAreRegisteredAndFoundBySearch() {
        // This email is not yet known to the backend, so Next goes on to the vehicle screen.
        fill(open(), "Erin", "erin@example.com");
        VehicleRegistration vehicle = start(started(VehicleRegistration.class));
        ObjectNode customer = backend.find("Customers", "CustomerEmail", "erin@example.com");
        // The fields are joined into one string so a mismatch shows all of them at once; the brand
        // foreign key is expected to be 1.
        assertEquals("Erin|Fox|07700900223|1", customer.path("CustomerFirstName").asText() + "|" + customer.path("CustomerLastName").asText()
                + "|" + customer.path("CustomerMobile").asText() + "|" + customer.path("FK_BrandId_Customer").asText());

        // the brand's memberships are shown to choose from
        RecyclerView memberships = vehicle.findViewById(R.id.idMemberRegCarDetailsMemberships);
        // The memberships load asynchronously, so reading the list before its adapter is set could
        // find no rows.
        idleUntil(() -> memberships.getAdapter() != null);
        assertEquals("[1 Month, 12 Months]", itemTexts(memberships, R.id.idMembershipsRowMembershipTimeSpan).toString());

        type(vehicle, R.id.IdMemberRegistrationCarRegNumber, "EF01 REG");
        type(vehicle, R.id.IdMemberRegistrationCarPlateNumber, "EF01 PLT");
        type(vehicle, R.id.IdMemberRegistrationCarModel, "Corsa");
        vehicle.findViewById(R.id.IdMemberRegistrationConfirmBtn).performClick();
        // Waiting for the screen to finish lets the save complete before the backend is queried.
        idleUntil(vehicle::isFinishing);

        ObjectNode stored = backend.find("VehicleMemberships", "VehicleMembershipRegNo", "EF01 REG");
        // The membership's foreign key is the email typed on the first screen, which links it to
        // the customer made above.
        assertEquals("erin@example.com|EF01 PLT|Corsa|true", stored.path("FK_CustomerEmail_VehicleMemberships").asText() + "|"
                + stored.path("VehicleMembershipPlateNo").asText() + "|" + stored.path("VehicleMembershipModel").asText()
                + "|" + stored.path("VehicleMembershipStatus").asText());

        // Search is opened directly rather than from a tile, and the new member must appear among
        // its rows by first name.
        SearchMember search = start(new android.content.Intent(context, SearchMember.class));
        RecyclerView members = search.findViewById(R.id.idSearchMemberRecyclerView);
        idleUntil(() -> members.getAdapter() != null);
        assertTrue(itemTexts(members, R.id.idSearchMemberName).contains("Erin"));
    }

    @Test
    public void aMissingFieldOrAKnownEmailIsRefused() {
        MemberRegistration registration = open();
        // A first name of a single space counts as blank, so the toast is there at once and no
        // customer is written.
        fill(registration, " ", "erin@example.com");
        assertEquals("Please fill required fields.", ShadowToast.getTextOfLatestToast());
        assertNull(backend.find("Customers", "CustomerEmail", "erin@example.com"));

        // This email is already in the backend data. The refusal follows an asynchronous check, so
        // the test waits for its toast, and the customer count stays at one.
        fill(registration, "Alice", "alice@example.com");
        idleUntil(() -> "This email already exists.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, backend.where("Customers", "CustomerEmail", "alice@example.com").size());
        assertNull(nextStarted());

        // Only the registration number is typed, so Confirm refuses and the screen stays open.
        VehicleRegistration vehicle = start(new android.content.Intent(context, VehicleRegistration.class).putExtra("Email", "alice@example.com"));
        type(vehicle, R.id.IdMemberRegistrationCarRegNumber, "AB01 REG");
        vehicle.findViewById(R.id.IdMemberRegistrationConfirmBtn).performClick();
        assertEquals("Please enter blank fields.", ShadowToast.getTextOfLatestToast());
        assertFalse(vehicle.isFinishing());
    }
}
