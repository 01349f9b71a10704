/*
 * Edits the store address and contact on the Profile screen of the landed owner, then checks
 * BrandBranches row 1 and the session. Each edit is the pencil, then the text, then the tick. The
 * address is saved directly, while a contact change first texts a code to the number and is saved
 * only after that code is entered in a popup. Each test also checks that the other field stays
 * unchanged, and the last test checks that refused inputs change nothing in storage.
 */
package com.pritano.business.view.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.pritano.business.BackendTest;
import com.pritano.business.R;
import com.pritano.business.controller.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

public class ProfileTest extends BackendTest {

    /**
     * The screen and its two editable fields, looked up once per test after the screen is set up.
     */
    private Profile screen;
    private EditText address;
    private EditText phone;

    @Before
    public void openAsTheLandedOwner() throws Exception {
        land(signIn());
        // Profile is built only after landing, so it loads the owner's branch.
        screen = Robolectric.buildActivity(Profile.class).setup().get();
        address = screen.findViewById(R.id.idProfileStoreAddress);
        phone = screen.findViewById(R.id.idProfileStorePhoneNumber);
    }

    /** Edits a field as the user does: the pencil, the text, then the tick shown in its place. */
    private void edit(int pencil, EditText field, String text, int tick) {
        screen.findViewById(pencil).performClick();
        field.setText(text);
        screen.findViewById(tick).performClick();
    }

    /** Types the code into the verification popup and presses its button. */
    private void enterCode(String code) {
        // The popup is the latest PopupWindow shown by the application.
        View popup = shadowOf((Application) context).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.idVerifyCodeEditText)).setText(code);
        popup.findViewById(R.id.idVerifyCodeBtn).performClick();
    }

    private ObjectNode branch() {
        // Branch 1, the landed owner's, as stored in the backend.
        return backend.find("BrandBranches", "BrandBranchId", 1);
    }

    @Test
    public void theOwnerChangesTheStoreAddress() {
        assertEquals("Demo Bistro", ((TextView) screen.findViewById(R.id.idProfileStoreName)).getText().toString());
        assertEquals("1 High Street, London", address.getText().toString());

        edit(R.id.idProfileStoreAddressBtn, address, " 2 Low Road, Leeds ", R.id.idProfileStoreConfirmAddressBtn);
        // A saved field is disabled again, which marks the end of the save.
        idleUntil(() -> !address.isEnabled());

        // The spaces typed around the address are trimmed both on screen and in storage.
        assertEquals("2 Low Road, Leeds", address.getText().toString());
        assertEquals("2 Low Road, Leeds", branch().path("BrandBranchAddress").asText());
        assertEquals("020 7946 0000", branch().path("BrandBranchContact").asText());
        // The session copy of the address is updated as well.
        assertEquals("2 Low Road, Leeds", new SessionManager(context, "Test").getUserInfo().get("BrandBranchAddress"));
    }

    @Test
    public void theStoreContactChangesOnceTheTextedCodeIsEntered() {
        edit(R.id.idProfileStorePhoneNumberBtn, phone, "+441134960123", R.id.idProfileStoreConfirmContactBtn);
        // The code is read from the last text message recorded by the shadow SmsManager.
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("+441134960123", sms.getDestinationAddress());

        // The whole message text is entered as the code.
        enterCode(sms.getText());
        idleUntil(() -> !phone.isEnabled());

        assertEquals("+441134960123", branch().path("BrandBranchContact").asText());
        assertEquals("1 High Street, London", branch().path("BrandBranchAddress").asText());
    }

    @Test
    public void aBlankAddressABadPhoneNumberAndAWrongCodeAreRefused() {
        // Two spaces count as a blank address.
        edit(R.id.idProfileStoreAddressBtn, address, "  ", R.id.idProfileStoreConfirmAddressBtn);
        assertEquals("Please enter address.", ShadowToast.getTextOfLatestToast());

        edit(R.id.idProfileStorePhoneNumberBtn, phone, "01134960123", R.id.idProfileStoreConfirmContactBtn);
        // Eleven digits without a leading plus are refused; the accepted form, +441134960123, is
        // thirteen characters counting the plus.
        assertEquals("Please enter 13 digit phone number including character + in front.", ShadowToast.getTextOfLatestToast());

        // The tick is pressed directly, without pressing the pencil again.
        phone.setText("+441134960123");
        screen.findViewById(R.id.idProfileStoreConfirmContactBtn).performClick();
        // A code of 0 does not match the texted one.
        enterCode("0");
        assertEquals("Invalid code.", ShadowToast.getTextOfLatestToast());

        // Idling gives any request time to land before storage is checked as unchanged.
        idleFor(300);
        assertEquals("1 High Street, London", branch().path("BrandBranchAddress").asText());
        assertEquals("020 7946 0000", branch().path("BrandBranchContact").asText());
    }
}
