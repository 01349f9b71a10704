/*
 * Tests the general settings screen reached through the landing's Settings tile and then the hub's
 * General Settings tile. Loyalty values are read back from brand 1's stored Settings object
 * through stored(); the scanner interval and beep length are read from the SessionManager. The
 * tests check that the screen stays open, also with a template tile that has no redirection, that
 * an unparsable limit is refused without saving, that each section asks for its screen, and that
 * changes survive a reopen.
 */
package com.pritano.business.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.pritano.business.BackendTest;
import com.pritano.business.R;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.view.account.Profile;
import com.pritano.business.view.account.ResetPassword;
import com.pritano.business.view.order.GeneralOrderSettings;
import com.pritano.business.view.order.OrderTimeSettings;
import com.pritano.business.view.order.OrdersDiscountMainActivity;
import com.pritano.business.view.order.OrdersPromoMainActivity;
import com.pritano.business.view.order.PostcodeRadiusSetting;
import com.pritano.business.view.order.PrinterSettings;
import com.pritano.business.view.settings.SettingMainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SettingTest extends BackendTest {

    /** Opens the settings screen as a user does: the landing's Settings tile, then the hub's General Settings tile. */
    private Setting open() {
        // Each call starts the hub and the settings screen afresh, so a second call gives a new
        // screen that reads its values again.
        SettingMainActivity hub = start(fromTile("Settings"));
        clickTile(hub.findViewById(R.id.idSettingRecyclerView), R.id.idSettingItemTitle, R.id.idSettingsItemCarView, "General Settings");
        return start(takeStarted());
    }

    private JsonNode stored() {
        // The brand row is looked up on every call, so the idle waits below see saves as they
        // land.
        return backend.find("Brands", "BrandId", 1).get("Settings");
    }

    @Test
    public void itStaysOpenAndShowsTheOrderSettingsOfTheTemplatesOrdersTile() throws Exception {
        land(signIn());
        Setting screen = open();
        assertFalse(screen.isFinishing());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.idSettingScreenOrderSettingsMainLayout).getVisibility());
    }

    @Test
    public void aTemplateTileWithoutRedirectionKeepsItOpen() throws Exception {
        ((ArrayNode) backend.find("Templates", "FK_BrandId", 1).path("HomeTemplate").path("Tiles")).insertObject(0)
                .put("Title", "Our Website").putNull("Redirection").put("WebLink", "https://example.com").put("Token", "website");
        land(signIn());
        Setting screen = open();
        assertFalse(screen.isFinishing());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.idSettingScreenOrderSettingsMainLayout).getVisibility());
    }

    @Test
    public void aLimitThatIsNoNumberIsRefusedAndNothingIsSaved() throws Exception {
        land(signIn());
        Setting screen = open();
        // The stored maximum is captured before editing, so the last check shows that the valid 40
        // was not saved either.
        double max = stored().path("UnitMaxLimit").asDouble();
        screen.findViewById(R.id.idEdit).performClick();
        // A lone "." cannot be parsed as a number.
        type(screen, R.id.idMinUnits, ".");
        type(screen, R.id.idMaxUnits, "40");
        screen.findViewById(R.id.idUpdate).performClick();
        idleUntilAnswered();
        assertEquals("Please enter a valid number", ShadowToast.getTextOfLatestToast());
        assertEquals(max, stored().path("UnitMaxLimit").asDouble(), 0);
    }

    @Test
    public void itsSectionsOpenTheScreensTheyName() throws Exception {
        land(signIn());
        Setting screen = open();
        // Each pair is a section's view id and the activity class it is expected to ask for.
        Object[][] opens = {{R.id.idSettingResetPasswordLayout, ResetPassword.class}, {R.id.idSettingStoreInfoLayout, Profile.class},
                {R.id.idSettingsGeneralSettingsCarView, GeneralOrderSettings.class}, {R.id.idSettingsPrinterSettingsCarView, PrinterSettings.class},
                {R.id.idSettingsDiscountsSettingsCarView, OrdersDiscountMainActivity.class}, {R.id.idSettingsPromoCodeSettingsCarView, OrdersPromoMainActivity.class},
                {R.id.idSettingsRadiusSettingsCarView, PostcodeRadiusSetting.class}, {R.id.idSettingsTimmingSettingsCarView, OrderTimeSettings.class}};
        for (Object[] section : opens) {
            screen.findViewById((int) section[0]).performClick();
            // takeStarted consumes each intent, so every iteration reads only the intent its own
            // click recorded.
            assertEquals(((Class<?>) section[1]).getName(), takeStarted().getComponent().getClassName());
        }
    }

    @Test
    public void theValuesItChangesAreSavedAndShownOnTheNextOpen() throws Exception {
        SessionManager session = signIn();
        land(session);
        Setting screen = open();

        ((CheckBox) screen.findViewById(R.id.idSettingsShowEmailPopupCheckBox)).performClick();
        // Clicking toggles the box; the wait for a stored true shows the seed held false.
        idleUntil(() -> stored().path("IsCustomerInfo").asBoolean());
        screen.findViewById(R.id.idSettingScreenQrVisit).performClick();
        // Choosing check-in by visit must also clear check-in by unit in the stored settings.
        idleUntil(() -> stored().path("CheckInByVisit").asBoolean() && !stored().path("CheckInByUnit").asBoolean());
        screen.findViewById(R.id.idEdit).performClick();
        type(screen, R.id.idMinUnits, "2");
        type(screen, R.id.idMaxUnits, "40");
        screen.findViewById(R.id.idUpdate).performClick();
        // The typed "2" and "40" must be saved as the numbers 2.0 and 40.0.
        idleUntil(() -> stored().path("UnitMaxLimit").asDouble() == 40.0 && stored().path("UnitMinLimit").asDouble() == 2.0);
        assertEquals("Successfully updated.", ShadowToast.getTextOfLatestToast());

        // the values kept on the device: the scanner's interval and the beep's length
        screen.findViewById(R.id.idSettingScreenScannerOffInterval).performClick();
        ListView intervals = popupView().findViewById(R.id.idPopupDropdownListView);
        // The popup list's third entry is picked; the session check below expects it to read "5
        // min".
        shadowOf(intervals).performItemClick(2);
        ((Spinner) screen.findViewById(R.id.beep_spinner)).setSelection(3);
        idleUntilAnswered();
        assertEquals("5 min", session.getScannerScreenOffInterval());
        assertEquals(10, session.getBeepTime());

        // the device forgets the loyalty settings; the landing brings them back from the stand-in
        session.setIsCustomerInfoRequired(false);
        session.setCheckInBy("Units");
        session.setValue(1.0, 100.0);
        Setting again = open();
        assertTrue(((CheckBox) again.findViewById(R.id.idSettingsShowEmailPopupCheckBox)).isChecked());
        assertTrue(((RadioButton) again.findViewById(R.id.idSettingScreenQrVisit)).isChecked());
        // The limits come back as doubles, hence "2.0" rather than the typed "2".
        assertEquals("2.0", textOf(again, R.id.idMinUnits));
        assertEquals("40.0", textOf(again, R.id.idMaxUnits));
        assertEquals("5 min", textOf(again, R.id.idSettingScreenScannerOffInterval));
        assertEquals("10", ((Spinner) again.findViewById(R.id.beep_spinner)).getSelectedItem().toString());
    }
}
