/*
 * Tests of the Landing home screen against a fake backend. They cover which tiles a merchant sees,
 * what the load stores in the session and the application, tiles opening screens, logout,
 * reloading on resume, logo upload, push token registration, the pending-merchant popup, the
 * update dialog and the unknown-merchant error. Most tests sign in, build the Landing with
 * Robolectric and wait for the tile list to fill, because the tiles come from an asynchronous
 * backend load. Expected tile lists are read from the seeded HomeTemplate, so they follow the seed
 * data.
 */
package com.pritano.business.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.firebase.messaging.FirebaseMessaging;
import com.pritano.business.BackendTest;
import com.pritano.business.R;
import com.pritano.business.controller.GlobalClass;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.view.Dashboard.Dashboard;
import com.pritano.business.view.account.Login;
import com.pritano.business.view.product.Product;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class LandingTest extends BackendTest {

    /** Opens the landing and waits until its tiles are shown; returns the tile list. */
    private RecyclerView openLanding(ActivityController<Landing> controller) {
        RecyclerView tiles = controller.setup().get().findViewById(R.id.idLandingRecyclerView);
        idleUntil(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() > 0);
        return tiles;
    }

    /**
     * The titles come in stored order from brand 1's HomeTemplate, which is the full list an owner
     * is expected to see.
     */
    private List<String> seededTileTitles() {
        List<String> titles = new ArrayList<>();
        for (JsonNode tile : backend.find("Templates", "FK_BrandId", 1).path("HomeTemplate").path("Tiles")) {
            titles.add(tile.path("Title").asText());
        }
        return titles;
    }

    @Test
    public void theOwnerSeesEveryTileAndTheBrandAndSettingsAreKept() throws Exception {
        SessionManager session = signIn();
        ActivityController<Landing> controller = Robolectric.buildActivity(Landing.class);
        RecyclerView tiles = openLanding(controller);
        // The order and booking settings caches fill apart from the tiles, so the test needs a
        // second wait before checking them.
        idleUntil(() -> session.getOrderSettingsCacheApiResult() != null && session.getBookingSettingsCacheApiResult() != null);

        assertTrue(visibleTexts(controller.get()).contains("Demo Bistro"));
        assertEquals(seededTileTitles(), itemTexts(tiles, R.id.idLandingItemViewTileText));
        assertEquals(1, session.getBrandId());
        // The branch id is stored as a string in the user info map.
        assertEquals("1", session.getUserInfo().get("BranchId"));
        assertEquals("demobistro", session.getBrandFlavor());
        assertEquals("1 High Street, London", session.getUserInfo().get("BrandBranchAddress"));
        assertEquals("Units", session.getCheckInBy());
        GlobalClass app = (GlobalClass) controller.get().getApplication();
        // Index 2 is the third of the order settings' main tabs.
        assertEquals("Completed", app.getSettingsModel().getOrderSettings().getMainTabs().get(2));
        assertEquals(Integer.valueOf(40), app.getSettingsModel().getReservationSettings().getBookingSeats());
    }

    @Test
    public void aTileTheMerchantMayNotUseIsHidden() {
        // The test creates a login session for another user directly, without signIn. That
        // merchant's permissions exclude two tiles.
        new SessionManager(context, "Test").createLoginSession("manager@example.com");
        RecyclerView tiles = openLanding(Robolectric.buildActivity(Landing.class));

        List<String> titles = itemTexts(tiles, R.id.idLandingItemViewTileText);
        assertFalse(titles.contains("Dashboard"));
        assertFalse(titles.contains("Campaigns"));
        assertTrue(titles.contains("Products"));
        // Exactly two tiles fewer proves that no other tile is hidden for this merchant.
        assertEquals(seededTileTitles().size() - 2, titles.size());
    }

    @Test
    public void aTileOpensItsScreen() throws Exception {
        signIn();

        // fromTile returns the intent that the tile started, which must name the Product screen.
        assertEquals(Product.class.getName(), fromTile("Products").getComponent().getClassName());
    }

    @Test
    public void theDashboardTileOpensWhenNoOrderOrBookingTileIsShown() throws Exception {
        signIn();
        ArrayNode tiles = (ArrayNode) backend.find("Templates", "FK_BrandId", 1).path("HomeTemplate").path("Tiles");
        // Bookings is removed first. That way index 0 still points at Orders; removing Orders
        // first would shift Bookings down to index 2.
        tiles.remove(3); // Bookings
        tiles.remove(0); // Orders

        // With neither the Orders nor the Bookings tile present, the Dashboard tile must start the
        // Dashboard screen.
        Intent opened = fromTile("Dashboard");
        assertNotNull(opened);
        assertEquals(Dashboard.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void logoutReturnsToLoginAndClearsTheSession() throws Exception {
        SessionManager session = signIn();
        ActivityController<Landing> controller = Robolectric.buildActivity(Landing.class);
        openLanding(controller);

        controller.get().findViewById(R.id.idLandingLogOutButton).performClick();

        assertEquals(Login.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
        // A null email shows that the session was cleared, not only that the screen changed.
        assertNull(session.getUserInfo().get("Email"));
    }

    @Test
    public void aChangeOnTheBackendShowsOnTheNextLoad() throws Exception {
        signIn();
        ActivityController<Landing> controller = Robolectric.buildActivity(Landing.class);
        openLanding(controller);

        // The brand name and a merchant permission change together, so one reload checks both the
        // header and the tile filter.
        ObjectNode brand = backend.find("Brands", "BrandId", 1);
        brand.put("BrandName", "Demo Bistro & Bar");
        ((ObjectNode) backend.find("Merchants", "MerchantId", 1).path("FeaturePermissions")).put("CanViewProducts", false);
        controller.pause().resume();
        TextView brandName = controller.get().findViewById(R.id.idLandingBrandName);
        idleUntil(() -> "Demo Bistro & Bar".contentEquals(brandName.getText()));

        RecyclerView tiles = controller.get().findViewById(R.id.idLandingRecyclerView);
        // The reload sets the tile list again, so the test waits for items before reading the
        // titles.
        idleUntil(() -> tiles.getAdapter().getItemCount() > 0);
        assertFalse(itemTexts(tiles, R.id.idLandingItemViewTileText).contains("Products"));
    }

    @Test
    public void aLogoPickedFromTheGalleryIsStoredOnTheBranch() throws Exception {
        signIn();
        ActivityController<Landing> controller = Robolectric.buildActivity(Landing.class);
        openLanding(controller);
        // The image permission is granted before the logo tap, so the tap leads straight to
        // picking an image.
        shadowOf((Application) context).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);

        controller.get().findViewById(R.id.idLandingLogo).performClick();
        pickImage(controller.get());
        // The upload counts as finished only when a file row exists and the latest dialog has been
        // shown and closed.
        idleUntil(() -> !backend.table("Files").isEmpty() && ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());

        String file = backend.table("Files").get(0).path("FileName").asText();
        // No toast means the upload reported no error.
        assertNull(ShadowToast.getTextOfLatestToast());
        JsonNode branch = backend.find("BrandBranches", "BrandBranchId", 1);
        // The branch logo becomes the images base URL followed by the stored file name.
        assertEquals("https://images.example/images/" + file, branch.path("BrandBranchLogo").asText());
    }

    @Test
    public void theInstallationsPushTokenReachesTheBackend() throws Exception {
        signIn();
        ActivityController<Landing> controller = Robolectric.buildActivity(Landing.class);
        RecyclerView tiles = openLanding(controller);
        idleUntil(() -> backend.find("FcmTokens", "FK_BrandId", 1) != null);

        // The stored token must equal the one FirebaseMessaging hands out in the test run.
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        assertEquals(token, backend.find("FcmTokens", "FK_BrandId", 1).path("Token").asText());

        // the next load posts the installation's token again: still one row
        RecyclerView.Adapter<?> first = tiles.getAdapter();
        controller.pause().resume();
        idleUntil(() -> tiles.getAdapter() != first);
        // The fixed wait gives the repeated token post time to reach the backend before rows are
        // counted.
        idleFor(300);
        assertEquals(1, backend.table("FcmTokens").size());
    }

    @Test
    public void theWaitingMerchantSeesThePendingPopupAndItsOkSignsOut() {
        SessionManager session = new SessionManager(context, "Test");
        // This user's merchant request is pending; no signIn is used.
        session.createLoginSession("waiting@example.com");
        ActivityController<Landing> controller = Robolectric.buildActivity(Landing.class).setup();
        // The popup appears only after the load answers, so the test polls for it.
        idleUntil(() -> shadowOf((Application) context).getLatestPopupWindow() != null);

        PopupWindow popup = shadowOf((Application) context).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        TextView message = popup.getContentView().findViewById(R.id.idAlertDialogPopupMessage);
        assertTrue(message.getText().toString().startsWith("Your request is pending now"));

        popup.getContentView().findViewById(R.id.idAlertDialogPopupOkBtn).performClick();

        assertFalse(popup.isShowing());
        // The popup's OK signs out the same way as the logout button: Login starts, the landing
        // finishes and the session is cleared.
        assertEquals(Login.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
        assertNull(session.getUserInfo().get("Email"));
    }

    @Test
    public void theUpdateDialogShowsOnlyWhenTheBackendHasANewerVersion() throws Exception {
        signIn();
        openLanding(Robolectric.buildActivity(Landing.class));
        // The fixed wait gives the version check time to answer; with the seeded version no dialog
        // may appear.
        idleFor(300);
        assertNull(ShadowDialog.getLatestDialog());

        // A higher stored version and a freshly built Landing are what make the update dialog
        // appear.
        backend.find("AppVersions", "App", "GiftClubBusiness").put("Version", 389);
        openLanding(Robolectric.buildActivity(Landing.class));
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertNotNull(update.findViewById(R.id.idUpdateVersionBtn));
    }

    @Test
    public void anUnknownMerchantGetsNoTiles() {
        new SessionManager(context, "Test").createLoginSession("nobody@example.com");
        Landing landing = Robolectric.buildActivity(Landing.class).setup().get();
        // The error comes back asynchronously, so the test waits for the toast.
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Status 400 - Please try again", ShadowToast.getTextOfLatestToast());
        // A null adapter means no tile list was set at all, not even an empty one.
        assertNull(((RecyclerView) landing.findViewById(R.id.idLandingRecyclerView)).getAdapter());
    }
}
