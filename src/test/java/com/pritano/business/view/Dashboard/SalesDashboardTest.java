/*
 * Checks the Sales dashboard against the seeded orders: order counts by kind and source, and
 * payment totals by kind and method. It also checks category and section totals and the best
 * recipes, products and customers, then covers period filters, a reload after an edit, printing,
 * and access behind a PIN. todaysSales() starts the screen and waits until today's counts and both
 * best-of lists are in. The other helpers read the on-screen texts in the fixed order of the
 * ORDERS and PAYMENTS id arrays, so each check is one list comparison.
 */
package com.pritano.business.view.Dashboard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.pritano.business.R;
import com.pritano.business.controller.GlobalClass;
import com.pritano.business.model.Dashboard.CategoryDashboard;
import com.pritano.business.model.LandingTemplateModels.Brand;
import com.pritano.business.model.SalesDashboardReceiptModel;
import com.pritano.business.services.Printer.ModelCapability;
import com.pritano.business.services.Printer.functions.PrinterFunctions;
import com.pritano.business.services.Printer.localizereceipts.ILocalizeSalesReceipts;
import com.starmicronics.stario.StarIOPort;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SalesDashboardTest extends DashboardTiles {

    /**
     * Order-count views, read in this order: index 0 is the total, and index 7 is the customer
     * count that todaysSales() waits on.
     */
    private static final int[] ORDERS = {R.id.idSalesDashboardTotalOrdersText, R.id.idSalesDashboardTotalTakeawayOrdersText,
            R.id.idSalesDashboardTotalDeliveryOrdersText, R.id.idSalesDashboardTotalDineInOrdersText, R.id.idSalesDashboardTotalDesktopWebOrdersText,
            R.id.idSalesDashboardTotalAndroidWebOrdersText, R.id.idSalesDashboardTotaliOSeWebOrdersText, R.id.idSalesDashboardTotalCustomersText};
    /**
     * Payment views, read in this order: index 0 is the overall total, 1 is takeaway and 2 is
     * delivery, the three that the edit test compares.
     */
    private static final int[] PAYMENTS = {R.id.idSalesDashboardTotalPaymentText, R.id.idSalesDashboardTotalTakeawayPaymentText,
            R.id.idSalesDashboardTotalDeliveryPaymentsText, R.id.idSalesDashboardTotalDineInPaymentsText, R.id.idSalesDashboardTotalCardPaymentTextView,
            R.id.idSalesDashboardTotalCashPaymentTextView, R.id.idSalesDashboardTotalPaypalPaymentTextView, R.id.idSalesDashboardTotalGiftPaymentTextView,
            R.id.idSalesDashboardTotalEposCardPaymentTextView, R.id.idSalesDashboardTotalTipPaymentTextView, R.id.idSalesDashboardTotalVatPaymentTextView,
            R.id.idSalesDashboardTotalServicePaymentTextView, R.id.idSalesDashboardTotalBagPaymentTextView, R.id.idSalesDashboardTotalRefundPaymentTextView};

    /**
     * Kept so that a test can change the stored delivered order and check that the next load reads
     * the change.
     */
    private ObjectNode delivered;

    @Before
    public void todaysOrders() {
        delivered = seedOrders();
    }

    private static List<String> texts(SalesDashboard screen, int... ids) {
        List<String> texts = new ArrayList<>();
        for (int id : ids) {
            texts.add(textOf(screen, id));
        }
        return texts;
    }

    /** The items that the list shows: each item's texts in these views, joined by spaces. */
    private static List<String> items(SalesDashboard screen, int listId, int... ids) {
        RecyclerView list = screen.findViewById(listId);
        List<String> items = new ArrayList<>();
        for (int id : ids) {
            List<String> texts = itemTexts(list, id);
            for (int i = 0; i < texts.size(); i++) {
                // Works column by column: the i-th text of each later view is appended, after a
                // space, to the i-th item built so far, and a text with no item yet starts a new
                // one. For example, names [Burgers, Drinks] and then amounts [£19.00, £7.50] give
                // [Burgers £19.00, Drinks £7.50].
                items.add(i, i < items.size() ? items.remove(i) + " " + texts.get(i) : texts.get(i));
            }
        }
        return items;
    }

    private SalesDashboard todaysSales() {
        SalesDashboard screen = start(fromDashboardTile("Sales"));
        // Both adapters are awaited as well as the counts, because the counts being on screen does
        // not by itself mean these lists are set.
        idleUntil(() -> texts(screen, ORDERS).get(0).equals("3") && texts(screen, ORDERS).get(7).equals("1")
                && ((RecyclerView) screen.findViewById(R.id.idSalesDashboardBestRecipesRecyclerView)).getAdapter() != null
                && ((RecyclerView) screen.findViewById(R.id.idSalesDashboardBestCustomersRecyclerView)).getAdapter() != null);
        return screen;
    }

    @Test
    public void todaysSalesAreCountedFromTheStoredOrdersAndEachPeriodHasItsOwn() {
        SalesDashboard screen = todaysSales();

        // three orders (the rejected one left out), one of each kind, from the web, Android and the till
        assertEquals(Arrays.asList("3", "1", "1", "1", "1", "1", "0", "1"), texts(screen, ORDERS));
        assertEquals(Arrays.asList("£47.50", "£12.00", "£20.00", "£15.50", "£20.00", "£12.00", "£15.50", "£0.00", "£0.00", "£1.00", "£2.00",
                "£0.00", "£0.00", "£5.00"), texts(screen, PAYMENTS));
        // These add up to the total checked below: £19.00 + £7.50 + £8.00 = £34.50.
        assertEquals(Arrays.asList("Burgers £19.00", "Drinks £7.50", "Pizzas £8.00"), items(screen, R.id.idSalesDashboardCategoriesRecyclerView,
                R.id.idSalesDashboardItemViewCategoryNameTv, R.id.idSalesDashboardItemViewCategoryAmountTv));
        // Sections group the categories: Mains £27.00 = Burgers £19.00 + Pizzas £8.00, with Drinks
        // on its own.
        assertEquals(Arrays.asList("Mains £27.00", "Drinks £7.50"), items(screen, R.id.idSalesDashboardCategoriesSectionRecyclerView,
                R.id.idSalesDashboardItemViewCategoryNameTv, R.id.idSalesDashboardItemViewCategoryAmountTv));
        assertEquals("£34.50", texts(screen, R.id.idSalesDashboardCategoriesTotalTv).get(0));
        assertEquals(Arrays.asList("Classic Burger 2", "Margherita 1"), items(screen, R.id.idSalesDashboardBestRecipesRecyclerView,
                R.id.idSalesDashboardItemViewNameRecipeNameTextView, R.id.idSalesDashboardItemViewSalesNoTextView));
        assertEquals(Arrays.asList("Cola 5"), items(screen, R.id.idSalesDashboardBestProductsRecyclerView,
                R.id.idSalesDashboardItemViewNameProductNameTextView, R.id.idSalesDashboardItemViewSalesNoTextView));
        assertEquals(Arrays.asList("alice@example.com 1", "bob@example.com 1"), items(screen, R.id.idSalesDashboardBestCustomersRecyclerView,
                R.id.idSalesDashboardItemViewEmailText, R.id.idSalesDashboardItemViewNumberOfOrdersText));

        screen.findViewById(R.id.idBookingMainActivityYesterdayFilterTV).performClick();
        // Yesterday holds one order of £9.00; waiting on this total first means the counts below
        // are yesterday's and not today's.
        idleUntil(() -> texts(screen, PAYMENTS).get(0).equals("£9.00"));
        assertEquals(Arrays.asList("1", "1", "0", "0", "1", "0", "0", "0"), texts(screen, ORDERS));
        screen.findViewById(R.id.idBookingMainActivity1WFilterTV).performClick();
        // The week covers today and yesterday: £56.50 = £47.50 + £9.00, and 4 = 3 + 1 orders.
        idleUntil(() -> texts(screen, PAYMENTS).get(0).equals("£56.50"));
        assertEquals("4", texts(screen, ORDERS).get(0));
    }

    @Test
    public void aChangedOrderChangesTheFiguresOnTheNextLoad() {
        SalesDashboard screen = todaysSales();

        ((ObjectNode) delivered.get("OrderPayment")).put("OrderPaymentBill", 25.0).put("OrderPaymentDeliveryType", "Store");
        // The delivered order's payment was edited in place to £25.00 with delivery type Store;
        // clicking Today loads the figures again.
        screen.findViewById(R.id.idBookingMainActivityTodayFilterTV).performClick();
        idleUntil(() -> texts(screen, PAYMENTS).get(0).equals("£52.50"));
        // Total £52.50 = £47.50 - £20.00 + £25.00; delivery falls to £0.00 and takeaway rises to
        // £37.00 = £12.00 + £25.00, so a Store order counts as takeaway.
        assertEquals(Arrays.asList("£52.50", "£37.00", "£0.00"), texts(screen, PAYMENTS).subList(0, 3));
    }

    @Test
    public void theSummaryIsPrintedAtThePrinterAsTheSalesReceiptDrawsIt() throws Exception {
        pairPrinter(1, StarIOPort.PRINTER_PORT);
        SalesDashboard screen = todaysSales();

        screen.findViewById(R.id.idSalesDashboardPrintButton).performClick();
        // This waits only until some bytes reach the port; the comparison below then needs the
        // whole receipt to match byte for byte.
        idleUntil(() -> StarIOPort.written(StarIOPort.PRINTER_PORT).length > 0);
        Brand brand = ((GlobalClass) context).getLandingTemplate().getMerchantData().getBrand();
        List<CategoryDashboard> categories = new ArrayList<>();
        // These are the same three categories and amounts that the screen lists, rebuilt as
        // receipt models.
        for (Object[] category : new Object[][]{{"Burgers", 19.0}, {"Drinks", 7.5}, {"Pizzas", 8.0}}) {
            categories.add(new CategoryDashboard());
            categories.get(categories.size() - 1).setTitle((String) category[0]);
            categories.get(categories.size() - 1).setTotalAmount((Double) category[1]);
        }
        SalesDashboardReceiptModel sales = new SalesDashboardReceiptModel(brand.getBrandName(), brand.getBrandBranch().getBrandBranchAddress(), "Today",
                3, 1, 1, 1, 0, 1, 0, 1, 1, 1, 0, 47.5, 12.0, 20.0, 15.5, 12.0, 20.0, 0.0, 15.5, "", "", 0.0, 12.0, 1.0, 2.0, 0.0, 0.0, 42.5, 5.0, categories);
        // The expected bytes come from the printing functions themselves, fed with the sales model
        // built above, so the test checks the figures handed to the printer rather than a fixed
        // byte layout.
        byte[] receipt = PrinterFunctions.createRasterReceiptData(ModelCapability.getEmulation(2),
                ILocalizeSalesReceipts.createLocalizeReceipts(0, 576, context, sales), context.getResources(), false, 0);
        assertArrayEquals(receipt, StarIOPort.written(StarIOPort.PRINTER_PORT));
    }

    @Test
    public void theAssistantSeesOnlyTodaysAndTheWeeksSales() {
        ((ObjectNode) backend.find("Templates", "FK_BrandId", 1).path("DashboardTemplate")).put("PinAuthenticationEnabledOnSalesDashboard", true);
        // With the PIN switch on in brand 1's dashboard template, the tile starts no screen by
        // itself; the dashboard opens only after the PIN is entered.
        assertEquals(null, fromDashboardTile("Sales"));
        enterPin("5678");
        SalesDashboard screen = start(takeStarted());

        List<String> shown = new ArrayList<>();
        for (int id : new int[]{R.id.idBookingMainActivityTodayFilterTV, R.id.idBookingMainActivityYesterdayFilterTV, R.id.idBookingMainActivity2DFilterTV,
                R.id.idBookingMainActivity1WFilterTV, R.id.idBookingMainActivity2WFilterTV, R.id.idBookingMainActivity1MFilterTV,
                R.id.idBookingMainActivityAllFilterTV}) {
            // Only visible filters are collected, so hidden ones drop out of the comparison.
            if (screen.findViewById(id).getVisibility() == View.VISIBLE) {
                shown.add(textOf(screen, id));
            }
        }
        assertEquals(Arrays.asList("Today", "1 Week"), shown);
        // With the PIN's reduced filters, today's figures still load, with the same 3 orders as
        // the full view.
        idleUntil(() -> texts(screen, ORDERS).get(0).equals("3"));
    }
}
