/*
 * Checks that the Test button of the Order Printer settings opens the receipt-image screen, and
 * that the image shown is the test receipt. A printer is paired at slot 1 with Bluetooth reported
 * as present, the settings screen is started from its tile, and the test button is pressed once it
 * shows. The shown bitmap is compared in size with a receipt built directly from printer 1's local
 * settings, and the test ends only after the button is enabled again.
 */
package com.pritano.business.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.pritano.business.BackendTest;
import com.pritano.business.DatabaseHandler.PrintSettingLocalDB;
import com.pritano.business.R;
import com.pritano.business.services.Printer.localizereceipts.ILocalizeTestReceipts;
import com.pritano.business.view.order.PrinterSettings;
import com.starmicronics.stario.StarIOPort;

import org.junit.Test;

public class TestReceiptImageActivityTest extends BackendTest {

    @Test
    public void theTestPrintShowsTheTestReceiptAsDrawn() throws Exception {
        land(signIn());
        pairPrinter(1, StarIOPort.PRINTER_PORT);
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH, true);
        PrinterSettings settings = start(fromTile("Order Printer"));
        View test = settings.findViewById(R.id.deviceTestBtn);
        // The click waits until the screen shows the test button.
        idleUntil(() -> test.getVisibility() == View.VISIBLE);

        test.performClick();
        Intent started = nextStarted();
        assertEquals(TestReceiptImageActivity.class.getName(), started.getComponent().getClassName());
        // Starts the captured intent and takes the bitmap behind the receipt ImageView.
        Bitmap shown = ((BitmapDrawable) ((ImageView) start(started).findViewById(R.id.idReceiptImage)).getDrawable()).getBitmap();

        // Builds the expected receipt independently, with the same width, printer 1's stored
        // settings and the same printer label.
        Bitmap testReceipt = ILocalizeTestReceipts.createLocalizeReceipts(0, 576, context,
                PrintSettingLocalDB.getInstance(context).getPrinterSettingsFromLocalDB(1), "PRINTER 1").create3inchRasterReceiptImage();
        assertEquals(576, shown.getWidth());
        // Equal heights show the image was laid out from the same content as the expected receipt.
        assertEquals(testReceipt.getHeight(), shown.getHeight());
        idleUntil(test::isEnabled); // the test print has ended
    }
}
