package com.pritano.business.view.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.BackendTest;
import com.pritano.business.R;
import com.pritano.business.ReceiptLines;
import com.pritano.business.controller.SessionManager;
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

    private static final String FREE_DRINK = "{\"Code\":\"FREEDRINK\",\"Offer\":\"A free drink with any main\"}";

    private SessionManager session;

    @Before
    public void signedIn() throws Exception {
        session = signIn();
        land(session);
    }

    @Test
    public void theKeptVouchersAreListed() {
        session.setPrintVouchersListJsonString("[" + FREE_DRINK + ",{\"Code\":\"TENOFF\",\"Offer\":\"10% off\"}]");
        VoucherReceiptsActivity screen = start(fromTile("Voucher Receipts"));

        assertEquals("Voucher Receipts", textOf(screen, R.id.idTitle));
        assertEquals(" - (2 Found)", textOf(screen, R.id.idCount));
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.idVoucherReceiptRecyclerView)).getAdapter().getItemCount());
        assertTrue(visibleTexts(screen).contains("Voucher 1\nCode: FREEDRINK\nOffer: A free drink with any main\n"));
    }

    @Test
    public void thePrintVoucherTilePrintsTheKeptVoucher() throws Exception {
        session.setPrintVouchersListJsonString("[" + FREE_DRINK + "]");
        pairPrinter(1, StarIOPort.PRINTER_PORT);

        assertNull(fromTile("Print Voucher"));
        idleUntil(() -> "Print Voucher: voucher printed.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList("Demo Bistro", "Print Voucher", "Code: FREEDRINK", "Offer: A free drink with any main"), ReceiptLines.DRAWN);
        // the slip is a raster image, so the port holds the commands of the voucher's image
        byte[] slip = PrinterFunctions.createRasterReceiptData(ModelCapability.getEmulation(2),
                new VoucherReceipt(context, 576, "Print Voucher", new JSONObject(FREE_DRINK)), context.getResources());
        assertArrayEquals(slip, StarIOPort.written(StarIOPort.PRINTER_PORT));
    }

    @Test
    public void aVoucherWithoutAPrinterOrWithAPrinterThatIsNotFoundShowsWhy() throws Exception {
        session.setPrintVouchersListJsonString("[" + FREE_DRINK + "]");
        fromTile("Print Voucher");
        assertEquals("Please configure the printer and try again.", ShadowToast.getTextOfLatestToast());

        pairPrinter(1, "TCP:10.0.0.50");
        fromTile("Print Voucher");
        idleUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("Print Voucher: Unable to connect to the printer."));
        assertEquals(0, StarIOPort.written(StarIOPort.PRINTER_PORT).length);
    }
}
