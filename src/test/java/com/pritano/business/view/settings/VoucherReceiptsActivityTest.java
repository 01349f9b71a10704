/*
 * Checks the voucher screens against the PrintVouchersList attribute of the first template that
 * the backend serves. Voucher Receipts lists each voucher with its code and offer and shows a
 * count; a template without the list shows an error; the Print Voucher tile prints one raster slip
 * per voucher and reports a missing or unreachable printer. The ReceiptLines shadow records the
 * text drawn onto each slip in ReceiptLines.DRAWN, and slip builds the exact bytes expected at the
 * port. Every test signs in and lands first.
 */
package com.pritano.business.view.settings;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.pritano.business.BackendTest;
import com.pritano.business.R;
import com.pritano.business.ReceiptLines;
import com.pritano.business.services.Printer.ModelCapability;
import com.pritano.business.services.Printer.functions.PrinterFunctions;
import com.pritano.business.services.Printer.localizereceipts.VoucherReceipt;
import com.starmicronics.stario.StarIOPort;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@Config(shadows = ReceiptLines.class)
public class VoucherReceiptsActivityTest extends BackendTest {

    /**
     * Runs before each test, so every screen and tile is reached from the landing tiles.
     */
    @Before
    public void signedIn() throws Exception {
        land(signIn());
    }

    @Test
    public void theVouchersOfTheTemplateAreListed() {
        VoucherReceiptsActivity screen = start(fromTile("Voucher Receipts"));

        assertEquals("Voucher Receipts", textOf(screen, R.id.idTitle));
        // The count keeps its leading " - " and parentheses; with the two vouchers of the template
        // it reads " - (2 Found)".
        assertEquals(" - (2 Found)", textOf(screen, R.id.idCount));
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.idVoucherReceiptRecyclerView)).getAdapter().getItemCount());
        // Each row is one text whose lines are joined by "\n" and end with one, numbered from 1.
        assertTrue(visibleTexts(screen).contains("Voucher 1\nCode: FREEDRINK\nOffer: A free drink with any main\n"));
    }

    @Test
    public void aTemplateWithoutVouchersHasNoneFound() {
        ((ObjectNode) backend.table("Templates").get(0).get("AdditionalAttributes")).remove("PrintVouchersList");
        VoucherReceiptsActivity screen = start(fromTile("Voucher Receipts"));

        assertEquals("No voucher found in configuration.", textOf(screen, R.id.idVoucherReceiptErrorTv));
    }

    /** The commands of the voucher's slip: a raster image, so the port holds the commands of its image. */
    private String slip(String code, String offer) throws Exception {
        // Builds the commands for one voucher at width 576 with the title "Print Voucher";
        // decoding as ISO-8859-1 maps each byte to one char, so lengths and contains() on the port
        // text compare bytes.
        return new String(PrinterFunctions.createRasterReceiptData(ModelCapability.getEmulation(2),
                new VoucherReceipt(context, 576, "Print Voucher", new JSONObject().put("Code", code).put("Offer", offer)), context.getResources()), ISO_8859_1);
    }

    @Test
    public void thePrintVoucherTilePrintsTheVouchersOfTheTemplate() throws Exception {
        String freeDrink = slip("FREEDRINK", "A free drink with any main");
        String tenOff = slip("TENOFF", "10% off");
        // Building the expected slips draws their lines too, so DRAWN is cleared afterwards to
        // hold only what the app draws.
        ReceiptLines.DRAWN.clear();
        pairPrinter(1, StarIOPort.PRINTER_PORT);

        // The tile prints without opening a screen, so no activity comes back.
        assertNull(fromTile("Print Voucher"));
        // Waits until the port holds as many bytes as both slips together, that is, until both
        // have been sent.
        idleUntil(() -> StarIOPort.written(StarIOPort.PRINTER_PORT).length == freeDrink.length() + tenOff.length());
        // Each slip draws four lines in the same order, the first two being "Demo Bistro" and
        // "Print Voucher", followed by its code and its offer.
        assertEquals(Arrays.asList("Demo Bistro", "Print Voucher", "Code: FREEDRINK", "Offer: A free drink with any main",
                "Demo Bistro", "Print Voucher", "Code: TENOFF", "Offer: 10% off"), ReceiptLines.DRAWN);
        // each slip is sent on its own, so they may reach the port in either order
        String port = new String(StarIOPort.written(StarIOPort.PRINTER_PORT), ISO_8859_1);
        assertTrue(port.contains(freeDrink) && port.contains(tenOff));
        assertEquals("Print Voucher: voucher printed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aVoucherWithoutAPrinterOrWithAPrinterThatIsNotFoundShowsWhy() throws Exception {
        fromTile("Print Voucher");
        // With no printer paired, the message appears at once, without waiting.
        assertEquals("Please configure the printer and try again.", ShadowToast.getTextOfLatestToast());

        // The printer is paired at a TCP address rather than the port the test reads, so
        // connecting fails; startsWith allows for text after the message.
        pairPrinter(1, "TCP:10.0.0.50");
        fromTile("Print Voucher");
        idleUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("Print Voucher: Unable to connect to the printer."));
        // Nothing may reach the printer port after the failed connection.
        assertEquals(0, StarIOPort.written(StarIOPort.PRINTER_PORT).length);
    }
}
