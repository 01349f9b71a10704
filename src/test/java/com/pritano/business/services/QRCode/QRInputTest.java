/*
 * Checks the scanner-gun screen, where a code typed into the field and found opens the matching
 * card. Before each test the owner lands and opens the screen from its tile. opened() starts a
 * fresh screen for each code, waits for the intent the lookup starts and takes it.
 */
package com.pritano.business.services.QRCode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import com.pritano.business.BackendTest;
import com.pritano.business.view.GiftCard.GiftCardProfile;
import com.pritano.business.view.loyalty.LoyaltyCard;
import com.pritano.business.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class QRInputTest extends BackendTest {

    private QRInput input;

    @Before
    public void scannerGun() throws Exception {
        land(signIn());
        input = start(fromTile("Scanner Gun"));
    }

    /**
     * Sets the field and presses Find; a lookup may answer later, so callers wait for its result.
     */
    private void find(String code) {
        ((EditText) input.findViewById(R.id.idQRInputEt)).setText(code);
        input.findViewById(R.id.idQRInputFindButton).performClick();
    }

    private Intent opened(String code) {
        input = start(new Intent(context, QRInput.class));
        find(code);
        idleUntil(() -> nextStarted() != null);
        return takeStarted();
    }

    @Test
    public void aTypedCodeOpensItsLoyaltyGiftOrMembershipCard() {
        // A code with a space, LC 2001, still opens the loyalty card. The extras record QrCode,
        // the card type and that QRInput redirected to it.
        Intent loyalty = opened("LC 2001");
        assertEquals(LoyaltyCard.class.getName(), loyalty.getComponent().getClassName());
        assertEquals("QrCode|Standard|QRInput", loyalty.getStringExtra("Tag") + "|" + loyalty.getStringExtra("CardType")
                + "|" + loyalty.getStringExtra("RedirectedFrom"));

        Intent gift = opened("GC2101");
        assertEquals(GiftCardProfile.class.getName(), gift.getComponent().getClassName());
        assertEquals("2101", gift.getStringExtra("ID"));

        // The membership code is shared with QRScannerTest; it also opens LoyaltyCard and is told
        // apart by the Membership card type.
        Intent membership = opened(QRScannerTest.MEMBERSHIP_CODE);
        assertEquals(LoyaltyCard.class.getName(), membership.getComponent().getClassName());
        assertEquals("Membership", membership.getStringExtra("CardType"));
    }

    @Test
    public void noCodeAndAnUnknownCodeAreRefused() {
        // A code of only spaces is refused at once, so the toast is checked with no wait.
        find("  ");
        assertEquals("Please enter QR Identity first!", ShadowToast.getTextOfLatestToast());

        // GC0000 matches no card, so the screen stays open and nothing is started.
        find("GC0000");
        idleUntil(() -> "No card has this code.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(input.isFinishing());
        assertNull(nextStarted());
    }
}
