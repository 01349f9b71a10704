/*
 * Checks when the app shows its presentation dialog on a second display: only when the brand's
 * template enables it and a display flagged for presentations exists. Each test puts flags into
 * the template's PresentationDisplay node and adds a display through Robolectric's display
 * manager. It then opens a tile and inspects the latest dialog. After each test the static
 * instance is cleared by reflection, so every test builds its own dialog.
 */
package com.pritano.business.Presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.hardware.display.DisplayManager;
import android.os.Looper;
import android.view.Display;
import android.widget.ImageView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.pritano.business.BackendTest;
import com.pritano.business.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplayManager;

import java.lang.reflect.Field;
import java.time.Duration;

public class MainPresentationTest extends BackendTest {

    /** The presentation is the app's singleton, which would keep this test's context. */
    @After
    public void forgetThePresentation() throws Exception {
        // The field is static, so reflection writes it with a null target.
        Field presentation = MainPresentation.class.getDeclaredField("mainPresentation");
        presentation.setAccessible(true);
        presentation.set(null, null);
    }

    private ObjectNode templatesDisplay() {
        // Brand 1's template; tests put flags into its PresentationDisplay node so the app reads
        // them when it loads the template.
        return (ObjectNode) backend.find("Templates", "FK_BrandId", 1).get("PresentationDisplay");
    }

    /** A second display, such as a customer-facing screen, that takes presentations. */
    private int secondDisplay() {
        // The qualifier string sets the display's size; the returned id is what the dialog's
        // display is compared with.
        int id = ShadowDisplayManager.addDisplay("w800dp-h480dp");
        Display display = context.getSystemService(DisplayManager.class).getDisplay(id);
        // FLAG_PRESENTATION is what makes Android list this display under the presentation
        // category.
        shadowOf(display).setFlags(Display.FLAG_SECURE | Display.FLAG_SUPPORTS_PROTECTED_BUFFERS | Display.FLAG_PRESENTATION);
        return id;
    }

    @Test
    public void aSecondDisplayShowsThePresentationWithTheTemplatesImage() throws Exception {
        // Both the flag and the image link are set before sign-in, so the template the app loads
        // carries them.
        templatesDisplay().put("IsPresentationEnabled", true).put("StaticDisplayImageLink", backend.url() + "/images/display.png");
        int display = secondDisplay();
        land(signIn());

        start(fromTile("Accounts"));
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown instanceof MainPresentation);
        assertTrue(shown.isShowing());
        // The dialog must be bound to the added display, not the default one.
        assertEquals(display, ((MainPresentation) shown).getDisplay().getDisplayId());
        // the image is asked of the template's link; the stand-in has none, so the error image shows
        ImageView image = shown.findViewById(R.id.idMainImage);
        // (Picasso's dispatcher hands on its results after a delay, so the clock moves on while waiting)
        idleUntil(() -> {
            // Each poll moves the main looper's clock 100 ms forward, so delayed posts come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(image.getDrawable()).getCreatedFromResId() == R.drawable.img_error_icon;
        });
    }

    @Test
    public void theFirstLandingAfterSignInShowsThePresentation() throws Exception {
        // Only the flag is set here, with no image link.
        templatesDisplay().put("IsPresentationEnabled", true);
        secondDisplay();
        signIn();
        // There is no land() call here: the first pass over the landing tiles after sign-in is
        // what shows the presentation.
        landingTiles();
        assertTrue(ShadowDialog.getLatestDialog() instanceof MainPresentation && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withoutTheTemplatesConsentOrASecondDisplayNothingIsPresented() throws Exception {
        // Landing before the display exists and before consent is given covers two cases. The
        // first check has a display but no consent; the second has consent but no display.
        land(signIn());
        int display = secondDisplay();
        start(fromTile("Accounts"));
        assertNull(ShadowDialog.getLatestDialog());

        ShadowDisplayManager.removeDisplay(display);
        templatesDisplay().put("IsPresentationEnabled", true);
        start(fromTile("Accounts"));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
