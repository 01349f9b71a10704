/*
 * Walks a new user through SignUp, opened from Login's sign-up text, on its two paths: creating a
 * brand with its owner, and asking to join a listed brand. The create path fills in brand details,
 * a logo picked through the gallery and uploaded, and a category; Next then reveals the account
 * step. The join path waits for the brand spinner to load first. Stored Brands, BrandBranches,
 * Merchants, Files and Accounts rows are checked, and the first test signs the new owner in on the
 * kept Login screen and follows into Landing. Refusals of taken names and of empty or mismatched
 * fields leave the row counts unchanged.
 */
package com.pritano.business.view.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.pritano.business.BackendTest;
import com.pritano.business.R;
import com.pritano.business.view.Landing;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class SignUpTest extends BackendTest {

    /**
     * Kept so the first test can sign in on the same Login that opened sign-up.
     */
    private Login login;
    private SignUp screen;

    /** Opens sign-up from the login screen's sign-up text, as a new user does. */
    @Before
    public void openSignUp() {
        login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.idLoginNavigateToSignUp).performClick();
        // Takes the intent started by the tap and starts SignUp from it.
        screen = start(takeStarted());
    }

    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private void click(int id) {
        screen.findViewById(id).performClick();
    }

    private boolean shown(int id) {
        // Only VISIBLE counts; an invisible or gone view is not shown.
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Picks an image in the logo dialog's gallery, as the user does, and waits for its upload. */
    private void pickLogo() {
        click(R.id.idSignUpAddBrandLogo);
        // A short idle so the choices dialog is showing before it is read.
        idleFor(50);
        Dialog choices = ShadowDialog.getLatestDialog();
        // Clicks every touchable Button labelled Gallery in the dialog's window.
        for (View view : choices.getWindow().getDecorView().getTouchables()) {
            if (view instanceof Button && "Gallery".contentEquals(((Button) view).getText())) {
                view.performClick();
            }
        }
        // The gallery intent started by that click, answered below with the image.
        Intent gallery = shadowOf((Application) context).getNextStartedActivity();
        // a resource uri: Robolectric opens file and content uris through a FileDescriptor field
        // that Java 17 keeps closed without --add-opens java.base/java.io
        Uri image = Uri.parse("android.resource://" + context.getPackageName() + "/drawable/pritano_business_icon");
        // Delivers the picked image as the result of the gallery intent.
        shadowOf((Activity) screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(image));
        // The upload is over once a dialog other than the choices has appeared and closed again.
        idleUntil(() -> ShadowDialog.getLatestDialog() != choices && !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Opens the join path and waits until the brands are listed. */
    private Spinner joinBrand() {
        click(R.id.idSignUpJoinExistingBrand);
        Spinner brands = screen.findViewById(R.id.idSignUpBrandsNameList);
        // The spinner gets its adapter once the brand list has loaded.
        idleUntil(() -> brands.getAdapter() != null);
        return brands;
    }

    private void merchant(String username, String password, String confirm) {
        type(R.id.idSignUpUsername, username);
        type(R.id.idSignUpPassword, password);
        type(R.id.idSignUpConfirmPassword, confirm);
    }

    @Test
    public void aNewBrandAndItsOwnerAreStoredAndTheOwnerThenSignsIn() {
        // A padded name; the brand is found below as Green Clinic, trimmed.
        type(R.id.idSignUpBrandName, " Green Clinic ");
        type(R.id.idSignUpAddress, "5 Park Lane, York");
        type(R.id.idSignUpWebLink, "https://greenclinic.example");
        pickLogo();
        click(R.id.idSignUpBrandCategoryHealthCare);
        click(R.id.idNext);
        // Next leads to the account step, which is marked by the sign-up button showing.
        idleUntil(() -> shown(R.id.idSignUpBtn));
        merchant("nurse@example.com", "care77", "care77");
        click(R.id.idSignUpBtn);
        idleUntil(() -> screen.isFinishing());

        assertEquals("Register Successfully, now you can login.", ShadowToast.getTextOfLatestToast());
        ObjectNode brand = backend.find("Brands", "BrandName", "Green Clinic");
        // The Health Care choice is stored as Health and Care.
        assertEquals("Health and Care", brand.path("BrandCategory").asText());
        // The branch is found through its link to the new brand's id.
        ObjectNode branch = backend.find("BrandBranches", "FK_BrandId_BrandBranch", brand.path("BrandId").asInt());
        assertEquals("5 Park Lane, York", branch.path("BrandBranchAddress").asText());
        assertEquals("https://greenclinic.example", branch.path("BrandBranchWebLink").asText());
        String file = backend.table("Files").get(0).path("FileName").asText();
        // The logo URL points at the first uploaded file, under /images/.
        assertTrue(branch.path("BrandBranchLogo").asText().endsWith("/images/" + file));
        ObjectNode owner = backend.find("Merchants", "MerchantUsername", "nurse@example.com");
        assertEquals("Owner", owner.path("MerchantRole").asText());
        assertEquals(branch.path("BrandBranchId").asInt(), owner.path("FK_BrandBranchId_Merchant").asInt());
        JsonNode permissions = owner.path("FeaturePermissions");
        // The owner's permissions carry both feature flags and the new brand's id.
        assertTrue(permissions.path("CanAddEditCampaigns").asBoolean() && permissions.path("CanViewOrders").asBoolean());
        assertEquals(brand.path("BrandId").asInt(), permissions.path("FK_BrandId").asInt());
        // Registration alone makes no Accounts row; one appears after the first sign-in below.
        assertNull(backend.find("Accounts", "Email", "nurse@example.com"));

        ((EditText) login.findViewById(R.id.idLoginUsername)).setText("nurse@example.com");
        ((EditText) login.findViewById(R.id.idLoginPassword)).setText("care77");
        login.findViewById(R.id.idLoginBtn).performClick();
        // Peeks at the intent, leaving it for takeStarted when Landing is started.
        idleUntil(() -> shadowOf((Application) context).peekNextStartedActivity() != null);
        assertEquals(Landing.class.getName(), shadowOf((Application) context).peekNextStartedActivity().getComponent().getClassName());
        assertNotNull(backend.find("Accounts", "Email", "nurse@example.com"));

        // the new brand's owner lands on the tiles of the seeded brand's template
        Landing landing = start(takeStarted());
        RecyclerView tiles = landing.findViewById(R.id.idLandingRecyclerView);
        // Tiles load asynchronously, so this waits until at least one is listed.
        idleUntil(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() > 0);
        assertTrue(visibleTexts(landing).contains("Green Clinic"));
        List<String> seeded = new ArrayList<>();
        backend.find("Templates", "FK_BrandId", 1).path("HomeTemplate").path("Tiles").forEach(tile -> seeded.add(tile.path("Title").asText()));
        // The tile titles must match the seeded template's tiles in the same order.
        assertEquals(seeded, itemTexts(tiles, R.id.idLandingItemViewTileText));
        // and its orders and bookings find the new brand's settings
        startFromTile("Orders");
        startFromTile("Bookings");
        // Neither screen showed the not-found error toast.
        assertFalse(ShadowToast.showedToast("Error: Not found"));
    }

    @Test
    public void aMemberAsksToJoinAnExistingBrandAndWaitsForApproval() {
        Spinner brands = joinBrand();
        // The seeded Demo Bistro is the spinner's selected brand.
        assertEquals("Demo Bistro", brands.getSelectedItem());
        merchant("cook@example.com", "stir55", "stir55");
        click(R.id.idSignUpRequestBrandBtn);
        idleUntil(() -> screen.isFinishing());

        ObjectNode member = backend.find("Merchants", "MerchantUsername", "cook@example.com");
        // A join request makes an inactive member waiting for approval, linked to branch 1 and
        // with no permissions field.
        assertEquals("Waiting", member.path("MerchantRole").asText());
        assertEquals("Inactive", member.path("MerchantStatus").asText());
        assertEquals(1, member.path("FK_BrandBranchId_Merchant").asInt());
        assertTrue(member.path("FeaturePermissions").isMissingNode());
    }

    @Test
    public void aTakenBrandNameOrUsernameIsRefused() {
        // Lower case still clashes with Demo Bistro, so the name check ignores case.
        type(R.id.idSignUpBrandName, "demo bistro");
        click(R.id.idSignUpBrandCategoryHealthCare);
        click(R.id.idNext);
        idleUntil(() -> "This brand name is not available.".equals(ShadowToast.getTextOfLatestToast()));
        // The form stays on the brand step, and no brand is added.
        assertTrue(shown(R.id.idNext));
        assertEquals(1, backend.table("Brands").size());

        joinBrand();
        // A username that differs from the seeded owner's only in case is taken as well.
        merchant("Owner@example.com", "stir55", "stir55");
        click(R.id.idSignUpRequestBrandBtn);
        idleUntil(() -> "This username is not available. Try another.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        // The three seeded merchants remain, and none is added.
        assertEquals(3, backend.table("Merchants").size());
    }

    @Test
    public void joiningWhenNoBrandIsListedAsksForABrand() {
        // Empties Brands, so the join path has nothing to list.
        backend.table("Brands").removeAll();
        click(R.id.idSignUpJoinExistingBrand);
        // Waits until the latest dialog, opened by the join tap, is closed.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        merchant("cook@example.com", "stir55", "stir55");
        click(R.id.idSignUpRequestBrandBtn);

        // Read at once, since the refusal comes before any request.
        assertEquals("Please select a brand.", ShadowToast.getTextOfLatestToast());
        idleFor(300);
        assertEquals(3, backend.table("Merchants").size());
    }

    @Test
    public void emptyFieldsAndMismatchedPasswordsAreRefusedBeforeAnyRequest() {
        type(R.id.idSignUpBrandName, "   ");
        // The checks run in order: brand name first, then category.
        click(R.id.idNext);
        assertEquals("Please enter brand name.", ShadowToast.getTextOfLatestToast());
        type(R.id.idSignUpBrandName, "Green Clinic");
        click(R.id.idNext);
        assertEquals("Please select brand category.", ShadowToast.getTextOfLatestToast());

        joinBrand();
        // Blank passwords fail the required-fields check before the match check.
        merchant("cook@example.com", " ", " ");
        click(R.id.idSignUpRequestBrandBtn);
        assertEquals("Please fill required fields.", ShadowToast.getTextOfLatestToast());
        merchant("cook@example.com", "stir55", "stir56");
        click(R.id.idSignUpRequestBrandBtn);
        assertEquals("Passwords does not matched.", ShadowToast.getTextOfLatestToast());

        // Gives a stray request time to act before the rows are counted: one brand and three
        // merchants.
        idleFor(300);
        assertEquals(1, backend.table("Brands").size());
        assertEquals(3, backend.table("Merchants").size());
    }
}
