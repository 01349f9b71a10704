/*
 * Checks that the order printer screen pairs a found printer as printer one and two, stores its
 * settings locally and prints a test receipt. pickFoundPrinter opens a printer box, picks Star in
 * the brands popup, waits for the search popup and clicks the first printer listed. The test then
 * checks the shown device text, both local stores and the test receipt's text and bytes.
 */
package com.pritano.business.view.order;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pritano.business.BackendTest;
import com.pritano.business.DatabaseHandler.PrintSettingLocalDB;
import com.pritano.business.DatabaseHandler.PrintSettingTwoLocDb;
import com.pritano.business.R;
import com.pritano.business.ReceiptLines;
import com.pritano.business.model.PrinterSetingsLocalDB.PrinterSettingModel;
import com.pritano.business.services.Printer.ModelCapability;
import com.pritano.business.services.Printer.functions.PrinterFunctions;
import com.pritano.business.services.Printer.localizereceipts.ILocalizeTestReceipts;
import com.starmicronics.stario.StarIOPort;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * ReceiptLines is installed as a Robolectric shadow; its DRAWN collection is read below for the
 * text drawn onto the receipt.
 */
@Config(shadows = ReceiptLines.class)
public class PrinterSettingsTest extends BackendTest {

    /** Clicks the printer box with this id, picks Star and then the first printer the search lists. */
    private void pickFoundPrinter(PrinterSettings screen, int printerBox) {
        screen.findViewById(printerBox).performClick();
        View brands = popupView();
        brands.findViewById(R.id.idStarMainLayout).performClick();
        // The brands popup is replaced by the search popup, so the wait ends when the current
        // popup is no longer the brands one.
        idleUntil(() -> popupView() != brands);
        ListView found = popupView().findViewById(R.id.printerWifiList);
        shadowOf(found).performItemClick(0);
    }

    @Test
    public void theFoundPrinterIsPairedAsPrinterOneAndTwoAndPrintsTheTestReceipt() throws Exception {
        land(signIn());
        // Reports Bluetooth as present on the device before the screen starts.
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH, true);
        PrinterSettings screen = start(fromTile("Order Printer"));
        EditText copies = screen.findViewById(R.id.idOrderSettingsPopupUpPrintCopiesET);
        // The copies field is filled once the settings have loaded; it shows 1.
        idleUntil(() -> copies.getText().length() > 0);
        assertEquals("1", copies.getText().toString());

        pickFoundPrinter(screen, R.id.idOrderSettingsPopupUpPrinterConfigureSubView);
        pickFoundPrinter(screen, R.id.idOrderSettingsPopupUpPrinter2ConfigureSubView);
        // The device text is the model, the device name in brackets and the port, joined by " - ".
        String shown = "TSP143IIILAN (STR_T-001) - TCP:127.0.0.1";
        assertEquals(shown, ((TextView) screen.findViewById(R.id.idOrderSettingsPopupUpPrinterDeviceTv)).getText().toString());
        assertEquals(shown, ((TextView) screen.findViewById(R.id.idOrderSettingsPopupUpPrinter2DeviceTv)).getText().toString());
        PrinterSettingModel one = PrintSettingLocalDB.getInstance(context).getPrinterSettingsFromLocalDB(1);
        assertEquals(StarIOPort.PRINTER_PORT, one.getPrinterSettings().getPortName());
        // The paired printer is stored with a paper width of 576 dots.
        assertEquals(576, one.getPrinterSettings().getPaperSize());
        // Printer two is stored in its own local store, on the same port.
        assertEquals(StarIOPort.PRINTER_PORT, PrintSettingTwoLocDb.getInstance(context).getPrinterSettingsFromLocalDB(1).getPrinterSettings().getPortName());

        // both test buttons say what they do before any test print
        assertEquals("Test|Test", textOf(screen, R.id.deviceTestBtn) + "|" + textOf(screen, R.id.device2TestBtn));
        screen.findViewById(R.id.deviceTestBtn).performClick();
        // The test button is enabled again when the print has finished.
        idleUntil(() -> ((TextView) screen.findViewById(R.id.deviceTestBtn)).isEnabled());
        assertTrue(ReceiptLines.DRAWN.containsAll(Arrays.asList("TEST RECEIPT", "PRINTER 1", "TSP143IIILAN (STR_T-001)", "TCP:127.0.0.1", "576 dots")));
        // the receipt is a raster image, so the port holds the commands of the test receipt's image
        byte[] testReceipt = PrinterFunctions.createRasterReceiptData(ModelCapability.getEmulation(2),
                ILocalizeTestReceipts.createLocalizeReceipts(0, 576, context, one, "PRINTER 1"), context.getResources(), false, 0);
        // written returns the bytes sent to the port, which must equal the expected raster data.
        assertArrayEquals(testReceipt, StarIOPort.written(StarIOPort.PRINTER_PORT));
    }
}
