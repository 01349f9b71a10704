/*
 * Signs in through the Login screen against the backend and checks where each attempt leads. Each
 * test builds a fresh Login through submit, which fills both fields and presses the button. A
 * success starts Landing, finishes Login and writes the session; a refusal leaves the screen as it
 * is.
 */
package com.pritano.business.view.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.pritano.business.BackendTest;
import com.pritano.business.R;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.view.Landing;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends BackendTest {

    private Login submit(String username, String password) {
        // A new activity for each call, so each submit starts from an empty screen.
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.idLoginUsername)).setText(username);
        ((EditText) login.findViewById(R.id.idLoginPassword)).setText(password);
        login.findViewById(R.id.idLoginBtn).performClick();
        return login;
    }

    @Test
    public void theOwnerSignsInAndLandingOpens() {
        // A padded, mixed-case username; the stored email below shows it trimmed and lowercased.
        Login login = submit(" Owner@Example.com ", "secret1");
        idleUntil(() -> nextStarted() != null);

        assertEquals(Landing.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(login.isFinishing());
        // Reads the session stored under the name Test, where sign-in wrote the user and the
        // token.
        SessionManager session = new SessionManager(context, "Test");
        assertEquals("owner@example.com", session.getUserInfo().get("Email"));
        // The session's access token must exist in the backend's Tokens table.
        assertNotNull(backend.find("Tokens", "access_token", session.getTokenResult().get("access_token")));
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheScreenStays() {
        Login login = submit("owner@example.com", "wrong");
        // The refusal comes after a request, so the toast is waited for rather than read at once.
        idleUntil(() -> "You're not registered.".equals(ShadowToast.getTextOfLatestToast()));

        assertNull(nextStarted());
        assertFalse(login.isFinishing());
    }

    @Test
    public void anEmptyFieldIsRefusedBeforeAnyRequest() {
        // A password of spaces counts as empty.
        submit("owner@example.com", "   ");

        // Read at once with no idling, since this check runs before any request.
        assertEquals("Please fill required fields.", ShadowToast.getTextOfLatestToast());
        // Idling gives a request time to start an activity, which must not happen.
        idleFor(300);
        assertNull(nextStarted());
    }

    @Test
    public void aMerchantWithoutAnAccountIsRegisteredAndSignedIn() {
        submit("manager@example.com", "secret2");
        idleUntil(() -> nextStarted() != null);

        assertEquals(Landing.class.getName(), nextStarted().getComponent().getClassName());
        // After sign-in, an Accounts row holds the typed password.
        assertEquals("secret2", backend.find("Accounts", "Email", "manager@example.com").path("Password").asText());
    }
}
