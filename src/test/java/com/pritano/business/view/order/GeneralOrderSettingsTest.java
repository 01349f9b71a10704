/*
 * Opens the General Order Settings screen from its tile and checks the stored brand settings and
 * merchant emails before and after an update. Setup waits until the delivery email field is
 * filled, which marks the settings as loaded. The field helper reads the screen's text fields, and
 * stored reads the brand's saved OrderSettings node. Tests cover a saved change, a VAT field that
 * rejects a digit taking it past a hundred, and an empty field that blocks the save.
 */
package com.pritano.business.view.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.fasterxml.jackson.databind.JsonNode;
import com.pritano.business.BackendTest;
import com.pritano.business.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class GeneralOrderSettingsTest extends BackendTest {

    private GeneralOrderSettings screen;

    @Before
    public void openFromItsTile() throws Exception {
        signIn();
        screen = start(fromTile("General Order Settings"));
        idleUntil(() -> field(R.id.idOrderSettingsMerchantDeliveryEmailEt).length() > 0);
    }

    private EditText field(int id) {
        return screen.findViewById(id);
    }

    private JsonNode stored() {
        return backend.find("BrandSettings", "FK_BrandId", 1).path("OrderSettings");
    }

    @Test
    public void theSettingsAndEmailsShownAreChangedAndSaved() {
        assertEquals("45", field(R.id.idOrderSettingsPopupUpMinDeliveryTimeET).getText().toString());
        assertEquals("2.5", field(R.id.idOrderSettingsPopupUpDeliveryServiceChargesET).getText().toString());
        assertEquals("collect@demobistro.example", field(R.id.idOrderSettingsMerchantCollectionEmailEt).getText().toString());
        assertEquals("", field(R.id.idOrderSettingsMerchantEatInEmailEt).getText().toString());

        field(R.id.idOrderSettingsPopupUpMinDeliveryTimeET).setText("50");
        field(R.id.idOrderSettingsMerchantCollectionEmailEt).setText("");
        field(R.id.idOrderSettingsMerchantEatInEmailEt).setText("tables@demobistro.example");
        screen.findViewById(R.id.idOrderSettingsPopupUpdateBtn).performClick();
        // The save is awaited through the eat-in email list holding one entry, since that list was
        // empty when the screen loaded.
        idleUntil(() -> backend.find("MerchantEmails", "FK_BrandId", 1).path("EatInEmail").size() == 1);

        assertEquals(50, stored().path("MinDeliveryTime").asInt());
        // Untouched settings, such as the refresh time and VAT number, are written back with their
        // loaded values.
        assertEquals(30, stored().path("OrderRefreshTime").asInt());
        assertEquals("GB123456789", stored().path("BrandVatNumber").asText());
        JsonNode emails = backend.find("MerchantEmails", "FK_BrandId", 1);
        assertEquals("orders@demobistro.example", emails.path("DeliveryEmail").get(0).asText());
        // Clearing the collection email field stores an empty list rather than a list holding one
        // empty string.
        assertEquals(0, emails.path("CollectionEmail").size());
        assertEquals("tables@demobistro.example", emails.path("EatInEmail").get(0).asText());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aDigitTypedInsideTheVatCannotTakeItAboveAHundred() {
        EditText vat = field(R.id.idOrderSettingsPopupUpVatPercentageET);
        assertEquals("20.0", vat.getText().toString());
        // Inserting 0 after the first digit would turn 20.0 into 200.0. The field refuses that
        // edit, so the text stays 20.0 and the saved VAT is unchanged.
        vat.getText().insert(1, "0");
        assertEquals("20.0", vat.getText().toString());
        screen.findViewById(R.id.idOrderSettingsPopupUpdateBtn).performClick();
        idleUntil(screen::isFinishing);
        assertEquals(20.0, stored().path("BrandVatPercentage").asDouble(), 0.001);
    }

    @Test
    public void anEmptyFieldIsRefusedAndNothingIsSaved() {
        field(R.id.idOrderSettingsPopupUpMaxCollectionOrdersET).setText("");
        field(R.id.idOrderSettingsPopupUpMinDeliveryTimeET).setText("50");
        screen.findViewById(R.id.idOrderSettingsPopupUpdateBtn).performClick();
        idleUntilAnswered();

        // The toast names the empty field. The changed delivery time is not stored either, since
        // it still reads 45.
        assertEquals("Please enter max collection orders in slot", ShadowToast.getTextOfLatestToast());
        assertEquals(45, stored().path("MinDeliveryTime").asInt());
        assertFalse(screen.isFinishing());
    }
}
