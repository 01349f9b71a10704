/*
 * Drives the QR scanner screen by handing decoded results straight to its handleResult callback
 * and checking which card screen it starts. Each test begins signed in on the landing screen with
 * camera permission granted, and opens the scanner from its tile. One test round-trips a loyalty
 * code through QRGenerator and ZXing's reader, so both the image and the routing are checked, and
 * then scans a gift code and a membership code. The other test checks that an unknown code only
 * shows a toast and leaves the scanner open.
 */
package com.pritano.business.services.QRCode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.pritano.business.BackendTest;
import com.pritano.business.R;
import com.pritano.business.view.GiftCard.GiftCardProfile;
import com.pritano.business.view.loyalty.LoyaltyCard;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class QRScannerTest extends BackendTest {

    /** The code of Bob's membership card: "1Bq5w3e4:r4t3y5#Membership" in Base64. */
    static final String MEMBERSHIP_CODE = "MUJxNXczZTQ6cjR0M3k1I01lbWJlcnNoaXA=";

    private QRScanner scanner;

    /**
     * Signing in and landing come first because the Scan Card tile is only on the landing screen.
     * The camera grant is made before start, so the scanner is created with the permission already
     * held.
     */
    @Before
    public void scanner() throws Exception {
        land(signIn());
        shadowOf((Application) context).grantPermissions(Manifest.permission.CAMERA);
        scanner = start(fromTile("Scan Card"));
    }

    /** Hands the code to the scanner as its camera does and returns the screen it opens. */
    private Intent scan(String code) {
        // Only the text and format are filled in; raw bytes and result points are null, which is
        // all handleResult is given here.
        scanner.handleResult(new Result(code, null, null, BarcodeFormat.QR_CODE));
        // The lookup answers later, so the test idles until some activity has been started and
        // then takes that intent, leaving none pending for the next scan.
        idleUntil(() -> nextStarted() != null);
        return takeStarted();
    }

    /** What the camera reads from the code that QRGenerator makes for this text. */
    private static String read(Bitmap code) throws Exception {
        // getPixels fills the array row by row with the width as stride, so a 200×200 code gives
        // 40000 ARGB ints laid out as RGBLuminanceSource expects.
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        // HybridBinarizer turns luminance into black and white before QRCodeReader decodes; decode
        // throws when no code is found, which fails the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
    }

    @Test
    public void aLoyaltyGiftOrMembershipCodeOpensItsCard() throws Exception {
        // The text is encoded and read back before scanning, so the generator's image must be
        // readable and not just the scanner's routing correct.
        Intent loyalty = scan(read(new QRGenerator(context).textToImageEncode("LC2001")));
        assertEquals(LoyaltyCard.class.getName(), loyalty.getComponent().getClassName());
        LoyaltyCard card = start(loyalty);
        assertEquals("Standard Card|40.00", textOf(card, R.id.idLoyaltyCardInfoBrandName) + "|" + textOf(card, R.id.idLoyaltyCardPoints));

        // A new scanner is started for each scan because the previous one has already handed off
        // to a card screen.
        scanner = start(new Intent(context, QRScanner.class));
        Intent gift = scan("GC2102");
        assertEquals(GiftCardProfile.class.getName(), gift.getComponent().getClassName());
        assertEquals("2102|2101", gift.getStringExtra("ID") + "|" + gift.getStringExtra("ACCOUNT_CONFIG_ID"));

        // a membership card is a loyalty card of the brand's membership account
        scanner = start(new Intent(context, QRScanner.class));
        LoyaltyCard membership = start(scan(MEMBERSHIP_CODE));
        assertEquals("Membership Card|20.00", textOf(membership, R.id.idLoyaltyCardInfoBrandName) + "|" + textOf(membership, R.id.idLoyaltyCardPoints));
    }

    @Test
    public void anUnknownCodeIsRefused() {
        // Called directly instead of through scan(), because no screen is expected to start and
        // scan() would wait for one.
        scanner.handleResult(new Result("LC9999", null, null, BarcodeFormat.QR_CODE));
        idleUntil(() -> "No card has this code.".equals(ShadowToast.getTextOfLatestToast()));
        // The scanner stays open so another code can be tried.
        assertFalse(scanner.isFinishing());
        assertNull(nextStarted());
    }
}
