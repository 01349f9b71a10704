/*
 * Checks the reward settings screen against the brand's Settings node on the backend: the check-in
 * choice, two auto-redirect checkboxes and the minimum and maximum unit limits. Each change is
 * sent as it is made, and the test waits on the stored values. Limits go through limits(), which
 * presses edit, types both values and presses update. Invalid limits are refused with a toast, and
 * the stored values stay unchanged.
 */
package com.pritano.business.view.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.RadioButton;

import com.fasterxml.jackson.databind.JsonNode;
import com.pritano.business.BackendTest;
import com.pritano.business.R;
import com.pritano.business.controller.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RewardSettingActivityTest extends BackendTest {

    private SessionManager session;

    @Before
    public void landed() throws Exception {
        session = signIn();
        land(session);
    }

    private JsonNode stored() {
        // Read afresh on every call, so the waits see each new write on the backend.
        return backend.find("Brands", "BrandId", 1).get("Settings");
    }

    private void limits(RewardSettingActivity screen, String min, String max) {
        // Edit first, then both fields, then update: the values are sent only by the update press.
        screen.findViewById(R.id.idEdit).performClick();
        type(screen, R.id.idMinUnits, min);
        type(screen, R.id.idMaxUnits, max);
        screen.findViewById(R.id.idUpdate).performClick();
    }

    @Test
    public void theRewardSettingsAreSavedToTheStandInAndReadBackOnTheNextOpen() {
        RewardSettingActivity screen = start(fromTile("Rewards"));
        assertTrue(((RadioButton) screen.findViewById(R.id.idRewardSettingQrUnit)).isChecked());
        // The defaults are unit check-in and a maximum of 100.0.
        assertEquals("100.0", textOf(screen, R.id.idMaxUnits));

        screen.findViewById(R.id.idRewardSettingQrBothUnitAndVisit).performClick();
        // Choosing both units and visits sets both stored flags to true.
        idleUntil(() -> stored().path("CheckInByVisit").asBoolean() && stored().path("CheckInByUnit").asBoolean());
        screen.findViewById(R.id.idRewardSettingsAutoRedirectFromCheckInCheckBox).performClick();
        screen.findViewById(R.id.idRewardSettingsAutoRedirectFromRedemptionCheckBox).performClick();
        idleUntil(() -> stored().path("AutoRedirectFromCheckIn").asBoolean() && stored().path("AutoRedirectFromRedemption").asBoolean());
        limits(screen, "5", "5");
        idleUntil(() -> stored().path("UnitMinLimit").asDouble() == 5.0 && stored().path("UnitMaxLimit").asDouble() == 5.0);
        assertEquals("Successfully updated.", ShadowToast.getTextOfLatestToast());

        // the device forgets them; the landing brings them back from the stand-in
        session.setCheckInBy("Units");
        session.setAutoRedirectFromCheckIn(false);
        session.setAutoRedirectFromRedemption(false);
        // Sets the session limits back to the defaults, 1.0 and 100.0.
        session.setValue(1.0, 100.0);
        RewardSettingActivity again = start(fromTile("Rewards"));
        assertTrue(((RadioButton) again.findViewById(R.id.idRewardSettingQrBothUnitAndVisit)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.idRewardSettingsAutoRedirectFromCheckInCheckBox)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.idRewardSettingsAutoRedirectFromRedemptionCheckBox)).isChecked());
        assertEquals("5.0", textOf(again, R.id.idMinUnits));
        assertEquals("5.0", textOf(again, R.id.idMaxUnits));
    }

    @Test
    public void limitsThatAreMissingOrBelowTheMinimumAreRefusedAndNotSent() {
        RewardSettingActivity screen = start(fromTile("Rewards"));
        limits(screen, "10", "3");
        // 10 over 3 is refused because the maximum is below the minimum; equal limits such as 5
        // and 5 above are accepted.
        assertEquals("Max unit should be grater than min.", ShadowToast.getTextOfLatestToast());
        limits(screen, "", "3");
        // An empty field is refused with its own message before the number message is reached.
        assertEquals("Please enter some value", ShadowToast.getTextOfLatestToast());
        idleUntilAnswered();
        // Neither refused update changed the stored limits, which stay at 1.0 and 100.0, nor the
        // session's minimum.
        assertEquals(1.0, stored().path("UnitMinLimit").asDouble(), 0);
        assertEquals(100.0, stored().path("UnitMaxLimit").asDouble(), 0);
        assertEquals(1.0, session.getMinValue(), 0);
    }

    @Test
    public void aLimitThatIsNotANumberIsRefusedAndNotSent() {
        RewardSettingActivity screen = start(fromTile("Rewards"));
        // A lone dot cannot be read as a number, so the update is refused with the valid-number
        // message.
        limits(screen, "5", ".");
        assertEquals("Please enter a valid number", ShadowToast.getTextOfLatestToast());
        idleUntilAnswered();
        assertEquals(100.0, stored().path("UnitMaxLimit").asDouble(), 0);
        assertEquals(1.0, session.getMinValue(), 0);
    }
}
