/*
 * Starts the splash screen while a session is stored, waits for it to ask for the next activity,
 * and checks that this is Login and that the default shared preferences no longer hold an Email.
 */
package com.pritano.business.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.pritano.business.BackendTest;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.view.account.Login;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SplashTest extends BackendTest {

    @Test
    public void splashOpensLoginAndClearsAStaleSession() {
        // A session is created first so that there is one for the splash to clear.
        new SessionManager(context, "Test").createLoginSession("owner@example.com");

        Robolectric.buildActivity(Splash.class).setup();
        // peekNextStartedActivity waits without consuming the intent, which getNextStartedActivity
        // then takes.
        idleUntil(() -> shadowOf((Application) context).peekNextStartedActivity() != null);

        Intent next = shadowOf((Application) context).getNextStartedActivity();
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
        // Passing null as the default makes a removed key read as null.
        assertNull(PreferenceManager.getDefaultSharedPreferences(context).getString("Email", null));
    }
}
