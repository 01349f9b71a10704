/*
 * Checks that order receipts reach the paired printer's port from the order list, from the detail,
 * when an order is completed and from the periodic sync, and that each receipt holds the right
 * order. Before each test, the signed-in session lands and a printer is paired on the printer
 * port. printed measures the bytes written to that port, and idleUntilPrintedPast waits for that
 * measure to grow. Content is checked through ReceiptLines.DRAWN, which is cleared between
 * receipts so that one receipt's lines are not taken for another's.
 */
package com.pritano.business.view.order;

import static com.pritano.business.ReceiptLines.assertDrawn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.pritano.business.BackendTest;
import com.pritano.business.DatabaseHandler.PrintOrderLocalDB;
import com.pritano.business.R;
import com.pritano.business.ReceiptLines;
import com.pritano.business.view.Landing;
import com.starmicronics.stario.StarIOPort;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

/** Order receipts reach the Star printer stand-in's port; what they hold is read from the lines drawn onto them. */
@Config(qualifiers = "xlarge-land", shadows = ReceiptLines.class)
public class OrderPrintTest extends BackendTest {

    @Before
    public void signedInWithThePrinterPaired() throws Exception {
        land(signIn());
        pairPrinter(1, StarIOPort.PRINTER_PORT);
    }

    private static int printed() {
        // The count is in bytes, not receipts, so the tests compare it with an earlier count
        // rather than with a fixed number.
        return StarIOPort.written(StarIOPort.PRINTER_PORT).length;
    }

    /** Waits until the port has got more than it had. */
    private static void idleUntilPrintedPast(int before) {
        idleUntil(() -> printed() > before);
    }

    @Test
    public void theReceiptPrintedFromTheListAndFromTheDetailHoldsTheOrder() {
        Order list = startFromTile("Orders");
        RecyclerView rows = list.findViewById(R.id.idOrderRecyclerView);
        // a collection, which has no delivery
        itemShowing(rows, R.id.idOrdersRowOrderId, "1602").findViewById(R.id.idOrdersRowPrintBtn).performClick();
        // Nothing has been printed yet in this test, so any byte on the port comes from this row's
        // print button.
        idleUntilPrintedPast(0);

        assertDrawn("Order# 1602", "1 x Classic Burger", "£9.50", "TOTAL");
        // The printed order's id is also recorded in PrintOrderLocalDB.
        assertTrue(PrintOrderLocalDB.getInstance(context).getAllOrderIDs().contains(1602));

        // the detail's print button prints the order it shows
        ReceiptLines.DRAWN.clear();
        // The count is taken before the detail prints, so the wait below only ends on bytes from
        // the new receipt.
        int before = printed();
        OrderDetail detail = OrderDetailTest.open(backend.find("Orders", "OrderId", 1603));
        detail.findViewById(R.id.idOrderDetailPrintBtn).performClick();
        idleUntilPrintedPast(before);
        assertDrawn("Order# 1603", "3 x Classic Burger", "£28.50", "£31.00");
        // DRAWN was cleared, so the absence of 1602's heading shows that only 1603's receipt was
        // drawn.
        assertFalse(ReceiptLines.DRAWN.contains("Order# 1602"));
    }

    @Test
    public void completingAnOrderPrintsItsReceiptBeforeTheDetailCloses() throws Exception {
        backend.find("BrandSettings", "FK_BrandId", 1).withObjectProperty("OrderSettings").put("PrintRecieptWithCompleteButton", true);
        startFromTile("Orders"); // the order list takes the setting to print on completing
        try {
            OrderDetail detail = OrderDetailTest.open(backend.find("Orders", "OrderId", 1603));
            detail.findViewById(R.id.idOrderDetailProcessBtn).performClick();
            // The test thread sleeps in real time until the stored status reads Completed, because
            // the completion reaches the backend off the main looper.
            while (!"Completed".equals(backend.find("Orders", "OrderId", 1603).path("OrderStatus").asText())) {
                Thread.sleep(10);
            }
            // the stand-in answers nothing while the test holds it, so the receipt's data is still on its way
            synchronized (backend) {
                // While the test holds the backend's monitor for 500 ms of idling, the detail must
                // stay open, which shows that it waits for the receipt before it closes.
                idleFor(500);
                assertFalse(detail.isFinishing());
            }
            // Once the monitor is released, the detail finishes and the receipt drawn is 1603's.
            idleUntil(detail::isFinishing);
            assertDrawn("Order# 1603");
        } finally {
            // isCompleteOrderPrint is static and outlives this test, so it is reset in finally to
            // keep a failure here from making later tests print on completion.
            Order.isCompleteOrderPrint = false;
        }
    }

    @Test
    public void aNewOrderIsPrintedByTheSyncOnceAndNotAgainOnTheNextSync() {
        backend.find("BrandSettings", "FK_BrandId", 1).withObjectProperty("OrderSettings").put("IsAutoPrint", true);
        // deepCopy lets the copy be renumbered and given a new time without changing 1603's row.
        ObjectNode placed = backend.find("Orders", "OrderId", 1603).deepCopy();
        placed.put("OrderId", 1699);
        ((ObjectNode) placed.get("Order")).put("DeliveryTime", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.UK).format(new Date()));
        // The copy, with a delivery time of now, joins the orders as a new order, 1699.
        backend.table("Orders").add(placed);
        start(new Intent(context, Landing.class));
        idleUntilAnswered();
        // Landing alone prints nothing.
        assertEquals(0, printed());

        // the sync runs a minute after the screen shows, then at the settings' refresh time
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        // After one minute of main-looper time, the sync prints 1699 and does not print 1603.
        idleUntilPrintedPast(0);
        assertDrawn("Order# 1699", "3 x Classic Burger", "£31.00");
        assertFalse(ReceiptLines.DRAWN.contains("Order# 1603"));
        assertTrue(PrintOrderLocalDB.getInstance(context).getAllOrderIDs().contains(1699));

        // The byte count after the first print is the baseline. After thirty more minutes of
        // looper time and the waits that follow, both the count and the drawn lines must be
        // unchanged, so 1699 is printed only once.
        int once = printed();
        ReceiptLines.DRAWN.clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        idleUntilAnswered();
        idleFor(300);
        assertEquals(once, printed());
        assertFalse(ReceiptLines.DRAWN.contains("Order# 1699"));
    }
}
