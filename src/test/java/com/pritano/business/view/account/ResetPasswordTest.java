/*
 * Changes the landed owner's password on the ResetPassword screen, then checks merchant 1's stored
 * password, the toast, and whether the screen finishes. A successful change is proved against the
 * /Token endpoint directly: only the new password signs in. The screen checks empty fields and
 * matching before any request, in the order old, new, confirm, then match. A wrong old password is
 * refused by the backend with its own message.
 */
package com.pritano.business.view.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.pritano.business.BackendTest;
import com.pritano.business.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class ResetPasswordTest extends BackendTest {

    private ResetPassword screen;

    @Before
    public void openAsTheLandedOwner() throws Exception {
        land(signIn());
        // The screen is built after landing, so it acts for the signed-in owner.
        screen = Robolectric.buildActivity(ResetPassword.class).setup().get();
    }

    private void submit(String oldPassword, String newPassword, String confirmPassword) {
        ((EditText) screen.findViewById(R.id.idResetPasswordOldPassword)).setText(oldPassword);
        ((EditText) screen.findViewById(R.id.idResetPasswordNewPassword)).setText(newPassword);
        ((EditText) screen.findViewById(R.id.idResetPasswordConfirmPassword)).setText(confirmPassword);
        screen.findViewById(R.id.idResetPasswordResetBtn).performClick();
    }

    /** The HTTP status of a sign-in at /Token, as Login sends it. */
    private int signInStatus(String username, String password) throws Exception {
        // Opens a direct connection to the backend's /Token endpoint, apart from the app's own
        // code.
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.url() + "/Token").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream out = connection.getOutputStream()) {
            // Form body of a password grant. The caller passes the username already URL-encoded,
            // with %40 for the @ sign, while the password is sent as given.
            out.write(("grant_type=password&username=" + username + "&password=" + password + "&").getBytes(StandardCharsets.UTF_8));
        }
        // Only the status is returned; the response body is never read.
        return connection.getResponseCode();
    }

    private String storedPassword() {
        return backend.find("Merchants", "MerchantId", 1).path("MerchantPassword").asText();
    }

    @Test
    public void theOwnerChangesThePasswordAndOnlyTheNewOneSignsIn() throws Exception {
        // The old password padded with spaces is still accepted, so it is trimmed before the
        // check.
        submit(" secret1 ", "fresh42", "fresh42");
        idleUntil(() -> screen.isFinishing());

        assertEquals("Password updated successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals("fresh42", storedPassword());
        // 200 for the new password and 400 for the old one show that the backend has switched
        // over.
        assertEquals(200, signInStatus("owner%40example.com", "fresh42"));
        assertEquals(400, signInStatus("owner%40example.com", "secret1"));
    }

    @Test
    public void aWrongOldPasswordIsRefusedWithTheBackendsReason() throws Exception {
        submit("guess", "fresh42", "fresh42");
        // The message comes from the backend, so the test waits for it.
        idleUntil(() -> "Old password is incorrect.".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(screen.isFinishing());
        assertEquals("secret1", storedPassword());
    }

    @Test
    public void emptyFieldsAndMismatchedNewPasswordsAreRefusedBeforeAnyRequest() throws Exception {
        // Each submit refills all three fields on the same screen, and each toast is read at once,
        // before any request could answer.
        submit("  ", "fresh42", "fresh42");
        assertEquals("Please enter Old Password.", ShadowToast.getTextOfLatestToast());
        submit("secret1", "", "fresh42");
        assertEquals("Please enter New Password.", ShadowToast.getTextOfLatestToast());
        submit("secret1", "fresh42", " ");
        assertEquals("Please enter Confirm Password.", ShadowToast.getTextOfLatestToast());
        // Both new fields are filled but differ by one character, so only the last check, the
        // match, refuses them.
        submit("secret1", "fresh42", "fresh43");
        assertEquals("New and Confirm password does not match.", ShadowToast.getTextOfLatestToast());

        // Gives any request time to act; the screen must stay open and the password unchanged.
        idleFor(300);
        assertFalse(screen.isFinishing());
        assertEquals("secret1", storedPassword());
    }
}
