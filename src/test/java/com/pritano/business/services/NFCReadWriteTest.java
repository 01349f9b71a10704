/*
 * Checks that an NFC tag handed to Landing opens the card whose id the tag carries. Before each
 * test Landing is built and loaded, and any activities it started while loading are drained, so
 * the next started intent is the one the tag caused. A tag is an ACTION_TAG_DISCOVERED intent with
 * a single NDEF text record, delivered through the activity controller's newIntent.
 */
package com.pritano.business.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Parcelable;

import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.BackendTest;
import com.pritano.business.R;
import com.pritano.business.view.GiftCard.GiftCardProfile;
import com.pritano.business.view.Landing;
import com.pritano.business.view.loyalty.LoyaltyCard;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class NFCReadWriteTest extends BackendTest {

    private ActivityController<Landing> landing;

    /** Landing, loaded, with nothing started yet. */
    @Before
    public void landing() throws Exception {
        land(signIn());
        // Built with a controller rather than start(), so the controller stays at hand for
        // newIntent.
        landing = Robolectric.buildActivity(Landing.class).setup();
        RecyclerView tiles = landing.get().findViewById(R.id.idLandingRecyclerView);
        // The tiles load asynchronously; waiting for at least one item means loading is done.
        idleUntil(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() > 0);
        // Drains intents started while loading, so they cannot be mistaken for the tag's.
        while (nextStarted() != null) {
            takeStarted();
        }
    }

    /** A tag with the card id as its text, handed to Landing as Android hands it in. */
    private void tag(String cardId) {
        // createTextRecord stores a language code along with the text in the payload, so Landing
        // must read the card id out of that payload.
        landing.newIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES,
                new Parcelable[]{new NdefMessage(NdefRecord.createTextRecord("en", cardId))}));
    }

    private Intent opened(String cardId) {
        tag(cardId);
        idleUntil(() -> nextStarted() != null);
        return takeStarted();
    }

    @Test
    public void aTagsCardIdOpensItsLoyaltyOrGiftCard() {
        // An LC code opens the loyalty card with the tag marked as NFC; starting it shows the
        // card's points from the backend.
        Intent loyalty = opened("LC2001");
        assertEquals("NFC|Standard", loyalty.getStringExtra("Tag") + "|" + loyalty.getStringExtra("CardType"));
        LoyaltyCard card = start(loyalty);
        assertEquals("40.00", textOf(card, R.id.idLoyaltyCardPoints));

        // A GC code opens the gift card profile with the id's digits as the ID extra: GC2101 gives
        // 2101.
        Intent gift = opened("GC2101");
        assertEquals(GiftCardProfile.class.getName(), gift.getComponent().getClassName());
        assertEquals("2101", gift.getStringExtra("ID"));
    }

    @Test
    public void aTagOfNoCardIsRefused() {
        // LC0000 matches no card, so the lookup answers with a toast and starts nothing.
        tag("LC0000");
        idleUntil(() -> "No card has this code.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted());
    }
}
