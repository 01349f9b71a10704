/*
 * Drives the split-bill screen opened from the detail of order 1606. Each test signs in, lands,
 * turns split billing on, opens the detail and starts the intent that the split button starts. The
 * first test checks the cart lines and prices and moves each item onto a receipt by selecting a
 * receipt and then an item. It then compares the receipt totals and checks that no receipt can be
 * added beyond the item count. The second test routes split receipts to printer two, registers
 * that printer in the local database, and checks that pressing print writes bytes to the printer
 * port.
 */
package com.pritano.business.view.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.BackendTest;
import com.pritano.business.DatabaseHandler.PrintSettingTwoLocDb;
import com.pritano.business.R;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.model.PrinterSetingsLocalDB.PrinterSettingModel;
import com.pritano.business.services.Printer.ModelCapability;
import com.starmicronics.stario.PortInfo;
import com.starmicronics.stario.StarIOPort;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * Runs with the extra-large landscape configuration, the till layout the other order tests also
 * use.
 */
@Config(qualifiers = "xlarge-land")
public class OrderSplitByItemsActivityTest extends BackendTest {

    @Test
    public void aCompletedOrdersItemsAreSplitIntoReceiptsWithTheirOwnTotals() throws Exception {
        SessionManager session = signIn();
        land(session);
        session.setSplitBill(true);
        OrderDetail detail = OrderDetailTest.open(backend.find("Orders", "OrderId", 1606));
        detail.findViewById(R.id.idOrderDetailSplitBillBtn).performClick();
        // nextStarted yields the intent the split button started; starting it gives the screen
        // under test.
        OrderSplitByItemsActivity split = start(nextStarted());

        RecyclerView cart = split.findViewById(R.id.idSplitBillCartItemsRecyclerView);
        RecyclerView receipts = split.findViewById(R.id.idSplitBillReceiptsMainRecyclerView);
        assertEquals(Arrays.asList("2 x Classic Burger", "2 x Cola"), itemTexts(cart, R.id.idSplitBillCartItemViewTitleTV));
        assertEquals(Arrays.asList("£19.00", "£3.00"), itemTexts(cart, R.id.idSplitBillCartItemViewPriceTV));

        // two receipts: the burgers on the first, the colas on the second
        split.findViewById(R.id.idSplitBillAddNewButton).performClick();
        split.findViewById(R.id.idSplitBillAddNewButton).performClick();
        // Order of clicks matters: a receipt is selected first, then the clicked cart line goes
        // onto it, so the burgers land on Bill 1 and the colas on Bill 2.
        itemShowing(receipts, R.id.idSplitBillReceiptIVBillNumberTV, "Bill 1").findViewById(R.id.idSplitBillReceiptIVMainLayout).performClick();
        itemShowing(cart, R.id.idSplitBillCartItemViewTitleTV, "2 x Classic Burger").findViewById(R.id.idSplitBillCartItemViewMainLayout).performClick();
        itemShowing(receipts, R.id.idSplitBillReceiptIVBillNumberTV, "Bill 2").findViewById(R.id.idSplitBillReceiptIVMainLayout).performClick();
        itemShowing(cart, R.id.idSplitBillCartItemViewTitleTV, "2 x Cola").findViewById(R.id.idSplitBillCartItemViewMainLayout).performClick();

        // Each receipt total equals the price of the one cart line it took: £19.00 and £3.00.
        assertEquals(Arrays.asList("£19.00", "£3.00"), itemTexts(receipts, R.id.idSplitBillReceiptIVTotalBillTV));
        // Every cart line has been moved onto a receipt, so the cart list is empty.
        assertEquals(0, cart.getAdapter().getItemCount());

        // a third receipt would outnumber the items: refused
        split.findViewById(R.id.idSplitBillAddNewButton).performClick();
        // With two items already on two receipts, the third add leaves the receipt count at two.
        assertEquals(2, receipts.getAdapter().getItemCount());
    }

    @Test
    public void theBillsPrintOnPrinterTwoWhenOnlyItIsChosen() throws Exception {
        SessionManager session = signIn();
        land(session);
        session.setSplitBill(true);
        session.setOrderSplitReceiptPrintOnPrinterOne(false);
        // Split receipts are set to print on printer two and not on printer one, so the check
        // below follows the printer-two setting.
        session.setOrderSplitReceiptPrintOnPrinterTwo(true);
        // printer one stands elsewhere; printer two is the stand-in's printer
        pairPrinter(1, "TCP:192.0.2.1");
        // Takes the first TCP port the search finds; its MAC address and model name fill the
        // printer-two record below, tying that record to this port.
        PortInfo found = StarIOPort.searchPrinter("TCP:", context).get(0);
        // Stores the printer-two settings record in the local printer database before the detail
        // opens, so the split screen can read it when printing.
        PrintSettingTwoLocDb.getInstance(context).addPrinterSettings(new PrinterSettingModel(1, "pref_key_printer_settings_json",
                "pref_key_allreceipts_settings", 0, new com.pritano.business.services.Printer.PrinterSettings(2, StarIOPort.PRINTER_PORT,
                ModelCapability.getPortSettings(2), found.getMacAddress(), found.getModelName(), true, 576)));
        OrderDetail detail = OrderDetailTest.open(backend.find("Orders", "OrderId", 1606));
        detail.findViewById(R.id.idOrderDetailSplitBillBtn).performClick();
        OrderSplitByItemsActivity split = start(nextStarted());

        RecyclerView cart = split.findViewById(R.id.idSplitBillCartItemsRecyclerView);
        split.findViewById(R.id.idSplitBillAddNewButton).performClick();
        itemShowing(split.findViewById(R.id.idSplitBillReceiptsMainRecyclerView), R.id.idSplitBillReceiptIVBillNumberTV, "Bill 1")
                .findViewById(R.id.idSplitBillReceiptIVMainLayout).performClick();
        itemShowing(cart, R.id.idSplitBillCartItemViewTitleTV, "2 x Cola").findViewById(R.id.idSplitBillCartItemViewMainLayout).performClick();
        // Clears earlier writes so that the length check sees only what the print button sent.
        StarIOPort.clearWritten();
        split.findViewById(R.id.idSplitBillPrintButton).performClick();

        // Waits for the screen to finish before reading the port, so the print work has run by
        // then.
        idleUntil(split::isFinishing);
        assertTrue(StarIOPort.written(StarIOPort.PRINTER_PORT).length > 0);
    }
}
