/*
 * Signs in, opens the landing's web-link tile, and checks the WebView through Robolectric's
 * ShadowWebView, which records the loaded URL, the history entries and the goBack calls.
 */
package com.pritano.business.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.pritano.business.BackendTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

public class RedirectToWebTest extends BackendTest {

    /** Opens the seed's web-link tile from the landing, as the owner does. */
    private RedirectToWeb open() throws Exception {
        signIn();
        return start(fromTile("Website"));
    }

    private static ShadowWebView webOf(RedirectToWeb screen) {
        // The WebView is expected to be the content frame's first child; the cast fails if the
        // screen adds anything before it.
        ViewGroup content = screen.findViewById(android.R.id.content);
        return shadowOf((WebView) content.getChildAt(0));
    }

    @Test
    public void aTileLinkIsShownInTheWebView() throws Exception {
        RedirectToWeb screen = open();

        assertEquals("https://demobistro.example", webOf(screen).getLastLoadedUrl());
    }

    @Test
    public void backStepsThroughFollowedPagesBeforeClosing() throws Exception {
        RedirectToWeb screen = open();
        String link = webOf(screen).getLastLoadedUrl();
        // the page shown, then a link on it that the user followed
        webOf(screen).pushEntryToHistory(link);
        webOf(screen).pushEntryToHistory(link + "/menu");

        // The first press must call goBack once and leave the screen open.
        screen.onBackPressed();
        assertEquals(1, webOf(screen).getGoBackInvocations());
        assertFalse(screen.isFinishing());

        // Once no earlier page is left, the second press closes the screen.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
