/*
 * Feeds QR codes straight to the card scanner, as the camera would, and checks where each one
 * leads. A member card opens that member's services when they hold one vehicle, and their vehicle
 * pager when they hold two. Codes that are not membership cards of this brand, or that fail
 * verification, are refused with a toast and close the scanner. A card not yet issued is issued on
 * the brand's membership offer. Without such an offer the scan ends with the scanner left open.
 */
package com.pritano.business.view.membership;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.pritano.business.BackendTest;
import com.pritano.business.R;
import com.pritano.business.controller.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;

public class ScanMembershipCardTest extends BackendTest {

    /** Dev's card: Base64 of "1Bq2w2e2:r2t2y2#Membership" (brand 1, check digits 2,2,2 and 2,2,2). */
    private static final String DEV = "MUJxMncyZTI6cjJ0MnkyI01lbWJlcnNoaXA=";

    /**
     * Kept from signIn so a test can change the brand's settings and read the offer ids the scan
     * stores in the session.
     */
    private SessionManager session;

    @Before
    public void ownerLandedWithTheCamera() throws Exception {
        session = signIn();
        land(session);
        shadowOf((Application) context).grantPermissions(Manifest.permission.CAMERA);
    }

    /** Opens the scanner as the member hub's scan button does and hands it the code as the camera would. */
    private ScanMembershipCard scan(String code) {
        ScanMembershipCard scanner = start(new Intent(context, ScanMembershipCard.class));
        // handleResult is called directly with a QR-format result, in place of a camera frame. The
        // camera permission granted in setup lets the scanner start first.
        scanner.handleResult(new Result(code, null, null, BarcodeFormat.QR_CODE));
        return scanner;
    }

    @Test
    public void aMembersCardOpensTheirServicesOrTheirVehicles() {
        scan(DEV);
        OrderedAndRedeemedServices services = start(started(OrderedAndRedeemedServices.class));
        RecyclerView list = services.findViewById(R.id.idOrderServicesDiscounted);
        idleUntil(() -> list.getAdapter() != null);
        assertEquals("[Engine Wash]", itemTexts(list, R.id.idOrderedServiceTitle).toString());

        // Cora's card ("1Bx1y2z3:a3b2c1#Membership"): she has two vehicles, so they are shown to choose from
        scan("MUJ4MXkyejM6YTNiMmMxI01lbWJlcnNoaXA=");
        // Cora's card leads to the detail pager holding her two vehicles, where Dev's card went
        // straight to the services screen.
        MembershipDetail detail = start(started(MembershipDetail.class));
        assertEquals(2, ((ViewPager) detail.findViewById(R.id.idslideviewpager)).getAdapter().getCount());
    }

    @Test
    public void aCardWhoseCodeHasASlashIsFoundLikeAnyOther() {
        String code = "MUI/MncyZTI6cjJ0MnkyI01lbWJlcnNoaXA="; // 1B?2w2e2:r2t2y2#Membership, Dev's card
        // The stored card identity is first rewritten to the code with a slash, so the member can
        // be found only by that exact code.
        backend.find("LoyaltyAccountHolders", "Identity", DEV).put("Identity", code);
        scan(code);
        OrderedAndRedeemedServices services = start(started(OrderedAndRedeemedServices.class));
        RecyclerView list = services.findViewById(R.id.idOrderServicesDiscounted);
        idleUntil(() -> list.getAdapter() != null);
        assertEquals("[Engine Wash]", itemTexts(list, R.id.idOrderedServiceTitle).toString());
    }

    @Test
    public void aCodeThatIsNoMembershipCardOfTheBrandIsRefused() {
        String[][] refusals = {
                {"not a card!", "Your card have not membership."},
                {"MUJ4MXkyejM6YTNiMmMxI1N0YW5kYXJk", "Your card have not membership."},     // 1Bx1y2z3:a3b2c1#Standard
                {"MkJ4MXkyejM6YTNiMmMxI01lbWJlcnNoaXA=", "This user is not a member of your brand."}, // brand 2
                {"MUJ4MXkyejM6YTFiMWMxI01lbWJlcnNoaXA=", "Card identity does not verify."}};  // 1,2,3 against 1,1,1
        // Each code is scanned in a fresh scanner. The code is passed as the assertion message, so
        // a failure names the code that got the wrong answer.
        for (String[] refusal : refusals) {
            ScanMembershipCard scanner = scan(refusal[0]);
            assertEquals(refusal[0], refusal[1], ShadowToast.getTextOfLatestToast());
            assertEquals(refusal[0], true, scanner.isFinishing());
        }
    }

    @Test
    public void aNewlyIssuedCardOpensTheServicesWithTheCardAlone() {
        scan("MUJrNGw0bTQ6bjRvNHA0I01lbWJlcnNoaXA="); // 1Bk4l4m4:n4o4p4#Membership, not issued yet
        Intent services = started(OrderedAndRedeemedServices.class);
        assertEquals("Successfully issue card.", ShadowToast.getTextOfLatestToast());
        // The services screen receives the card info extra alone, with no membership, vehicle or
        // email extras.
        assertEquals(Set.of("CardInfo"), services.getExtras().keySet());
    }

    @Test
    public void aCardTheBrandHasNotIssuedIsIssuedOnTheBrandsMembershipOfferAndItsHolderAskedFor() {
        session.setIsCustomerInfoRequired(true); // as the brand's settings ask
        scan("MUJrNGw0bTQ6bjRvNHA0I01lbWJlcnNoaXA="); // 1Bk4l4m4:n4o4p4#Membership
        // The scan first stores offer 2101 as the brand's membership offer and uploads one file.
        // Both must hold before the card row is looked for.
        idleUntil(() -> session.getLoyaltyOffersId().get("MembershipLoyaltyOfferId") == 2101 && backend.table("Files").size() == 1);
        // then the card is issued on that offer, with its QR image
        idleUntil(() -> backend.find("LoyaltyAccountHolders", "Identity", "MUJrNGw0bTQ6bjRvNHA0I01lbWJlcnNoaXA=") != null);
        ObjectNode card = backend.find("LoyaltyAccountHolders", "Identity", "MUJrNGw0bTQ6bjRvNHA0I01lbWJlcnNoaXA=");
        assertEquals(2101, card.path("FK_LoyaltyAccountId").asInt());
        // The card's QR image URL must end with the uploaded file's name. The regex strips
        // everything up to and including the last slash.
        assertEquals(backend.table("Files").get(0).path("FileName").asText(), card.path("QrImageUrl").asText().replaceAll(".*/", ""));
        // With customer info required, a popup then asks for the holder's email.
        idleUntil(() -> latestPopup() != null);
        assertNotNull(popupView().findViewById(R.id.idAddCustomerWithLoyaltyDialogEmail));
    }

    @Test
    public void aNewCardOfABrandWithoutAMembershipOfferEndsTheScanAndLeavesTheScannerFree() {
        ArrayNode offers = backend.table("LoyaltyCards");
        // Rows are removed from the end, so each removal leaves the indexes still to be visited
        // unchanged.
        for (int i = offers.size() - 1; i >= 0; i--) {
            if (offers.get(i).path("LoyaltyCardCategory").asText().equals("Membership")) {
                offers.remove(i);
            }
        }
        ScanMembershipCard scanner = scan("MUJrNGw0bTQ6bjRvNHA0I01lbWJlcnNoaXA="); // 1Bk4l4m4:n4o4p4#Membership, not issued yet
        idleUntilAnswered();
        // The latest dialog is no longer showing and the scanner is not finishing, so it can take
        // another code.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(scanner.isFinishing());
    }
}
