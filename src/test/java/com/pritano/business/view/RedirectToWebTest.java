package com.pritano.business.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.pritano.business.BackendTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

public class RedirectToWebTest extends BackendTest {

    private RedirectToWeb open(String link) {
        Intent intent = new Intent(context, RedirectToWeb.class).putExtra("WebLink", link);
        return Robolectric.buildActivity(RedirectToWeb.class, intent).setup().get();
    }

    private static ShadowWebView webOf(RedirectToWeb screen) {
        ViewGroup content = screen.findViewById(android.R.id.content);
        return shadowOf((WebView) content.getChildAt(0));
    }

    @Test
    public void aTileLinkIsShownInTheWebView() {
        String link = backend.url() + "/menu/today?branch=1";
        RedirectToWeb screen = open(link);

        assertEquals(link, webOf(screen).getLastLoadedUrl());
    }

    @Test
    public void backStepsThroughFollowedPagesBeforeClosing() {
        String link = backend.url() + "/menu/today";
        RedirectToWeb screen = open(link);
        // the page shown, then a link on it that the user followed
        webOf(screen).pushEntryToHistory(link);
        webOf(screen).pushEntryToHistory(backend.url() + "/menu/desserts");

        screen.onBackPressed();
        assertEquals(1, webOf(screen).getGoBackInvocations());
        assertFalse(screen.isFinishing());

        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
