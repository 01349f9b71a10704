package com.pritano.business.view.Dashboard;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.pritano.business.BackendTest;
import com.pritano.business.R;
import com.pritano.business.backend.Backend;

import org.junit.Before;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.view.ColumnChartView;

/** What the dashboard tests share: the owner signed in, a dashboard reached as a user reaches it (through the hub and its pin), and its tables read. */
public abstract class DashboardTiles extends BackendTest {

    @Before
    public void signedIn() throws Exception {
        signIn();
    }

    /** Opens the hub from Landing's dashboard tile, clicks the hub's tile with this title and returns the intent that it started. */
    protected Intent fromDashboardTile(String title) {
        return click(hubTiles(fromTile("Dashboard")), title);
    }

    /** Opens the hub as the dashboard tile does and waits for its tiles. */
    protected static RecyclerView hubTiles(Intent intent) {
        Dashboard hub = start(intent);
        RecyclerView tiles = hub.findViewById(R.id.idDashboardRecyclerView);
        idleUntil(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() > 0);
        return tiles;
    }

    /** Clicks the hub's tile with this title and returns the intent that it started (null if none). */
    protected static Intent click(RecyclerView tiles, String title) {
        clickTile(tiles, R.id.idDashboardItemViewTileText, R.id.idDashboardItemViewCardView, title);
        return takeStarted();
    }

    /** Types the pin into the pin popup that is showing and presses Done; returns the popup's content. */
    public static View enterPin(String pin) {
        View popup = popupView();
        type(popup, R.id.idEnterPinPopUpEnterPinEt, pin);
        popup.findViewById(R.id.idEnterPinPopUpDoneBtn).performClick();
        return popup;
    }

    /** The visible cells of the table's row, joined by spaces. */
    protected static String row(TableLayout table, int index) {
        if (index >= table.getChildCount()) {
            return null;
        }
        TableRow row = (TableRow) table.getChildAt(index);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i).getVisibility() == View.VISIBLE) {
                text.append(text.length() == 0 ? "" : " ").append(((TextView) row.getChildAt(i)).getText());
            }
        }
        return text.toString();
    }

    /**
     * Seeds the loyalty cards that the card dashboards read: a customer who joined today with a card
     * issued and loaded today, and the seeded card loaded and then redeemed today; returns the new
     * card's load.
     */
    protected ObjectNode seedTodaysCards() {
        String now = daysAgo(0);
        backend.insert("Customers", "CustomerId", Backend.JSON.createObjectNode().put("CustomerId", 2501).put("CustomerFirstName", "Dana")
                .put("CustomerLastName", "Evans").put("CustomerEmail", "dana@example.com").put("CustomerCreationTime", now).put("FK_BrandId_Customer", 1));
        backend.insert("LoyaltyAccountHolders", "Id", Backend.JSON.createObjectNode().put("Id", 2501).put("Identity", "LC2501").put("Points", 30.0)
                .put("IssueTime", now).put("FK_LoyaltyAccountId", 1).put("FK_CustomerId", 2501));
        history(1, 40, 45, now);
        history(1, 45, 25, now);
        return history(2501, 0, 30, now);
    }

    private ObjectNode history(int holderId, double last, double current, String time) {
        return backend.insert("LoyaltyAccountHolderHistory", "Id", Backend.JSON.createObjectNode().put("FK_LoyaltyAccountHolderId", holderId)
                .put("FK_LoyaltyAccountConfigId", 1).put("LastLoadedPoints", last).put("CurrentLoadedPoints", current).put("CheckInTime", time));
    }

    /** How many loyalty cards the brand has stored. */
    protected int brandCards() {
        int cards = 0;
        for (JsonNode card : backend.table("LoyaltyAccountHolders")) {
            ObjectNode account = backend.find("LoyaltyAccounts", "Id", card.path("FK_LoyaltyAccountId").asInt());
            cards += account != null && account.path("FK_BrandId").asInt() == 1 ? 1 : 0;
        }
        return cards;
    }

    /**
     * What a card dashboard shows after seedTodaysCards(): one new customer, the seeded card frequent
     * (used twice in thirty days) and the others infrequent; one card issued today; two cards loaded
     * and one redeemed today; of all time the seeded load and redemption and today's three movements.
     */
    protected List<String> todaysFigures() {
        return Arrays.asList("1", "1", "0", String.valueOf(brandCards() - 1), "1", "2 1", "No.of Loads 3", "No.of Redeems 2", "No.of Points 85");
    }

    /**
     * Once the card dashboard has its answers: the new, frequent, loyal and infrequent counts, today's
     * issued bar, today's loaded and redeemed bars, and the rows of the All table.
     */
    protected static List<String> cardFigures(Activity screen) {
        TableLayout all = screen.findViewById(R.id.idDashboardAllReportTable);
        idleUntil(() -> row(all, 2) != null);
        return Arrays.asList(textOf(screen, R.id.idDashboardNewUsers), textOf(screen, R.id.idDashboardFrequentUsers),
                textOf(screen, R.id.idDashboardLoyalUsers), textOf(screen, R.id.idDashboardInfrequentUsers),
                todaysBar(screen.findViewById(R.id.idDashboardCardIssuedChart)), todaysBar(screen.findViewById(R.id.idDashboardCardUsedChart)),
                row(all, 0), row(all, 1), row(all, 2));
    }

    /** The values of the chart's last column (today's), joined by spaces. */
    private static String todaysBar(ColumnChartView chart) {
        List<Column> columns = chart.getColumnChartData().getColumns();
        StringBuilder text = new StringBuilder();
        for (SubcolumnValue value : columns.get(columns.size() - 1).getValues()) {
            text.append(text.length() == 0 ? "" : " ").append((int) value.getValue());
        }
        return text.toString();
    }

    /**
     * Seeds the sales that the order dashboards read, and returns the first: today a web delivery
     * paid by card with a tip, VAT and a refund, a walk-in paid cash at the till, an Android dine-in
     * paid by PayPal and a rejected order; yesterday a web collection; and a customer who joined today.
     */
    protected ObjectNode seedOrders() {
        ObjectNode delivered = order(2501, 0, "Web", "Alice", "alice@example.com", "Card", "Home", 20.0, new Object[]{1, "Classic Burger", "Burgers", "Mains", 1, 9.5},
                new Object[]{-1, "Cola", "Drinks", "Drinks", 2, 1.5});
        ((ObjectNode) delivered.get("OrderPayment")).put("TipAmount", 1.0).put("VatAmount", 2.0).put("OrderRefundedAmount", 5.0);
        order(2502, 0, "EPOS", "", "", "Cash", "WalkIn", 12.0, new Object[]{1, "Classic Burger", "Burgers", "Mains", 1, 9.5});
        order(2503, 0, "Android", "Bob", "bob@example.com", "PayPal", "EatIn", 15.5, new Object[]{-1, "Cola", "Drinks", "Drinks", 3, 1.5},
                new Object[]{2301, "Margherita", "Pizzas", "Mains", 1, 8.0});
        order(2504, 0, "Web", "Bob", "bob@example.com", "Card", "Home", 30.0, new Object[]{1, "Classic Burger", "Burgers", "Mains", 3, 9.5})
                .put("OrderStatus", "Rejected");
        order(2505, 1, "Web", "Alice", "alice@example.com", "Cash", "Store", 9.0, new Object[]{1, "Classic Burger", "Burgers", "Mains", 1, 9.0});
        backend.insert("Customers", "CustomerId", Backend.JSON.createObjectNode().put("CustomerId", 2501).put("CustomerFirstName", "Dana")
                .put("CustomerLastName", "Evans").put("CustomerEmail", "dana@example.com").put("CustomerCreationTime", daysAgo(0)).put("FK_BrandId_Customer", 1));
        return delivered;
    }

    /**
     * Seeds the one-time payments asked of the seeded orders' customers: today Alice's paid by card
     * and Bob's by PayPal, yesterday Alice's collection still asked.
     */
    protected void seedOneTimePayments() {
        Object[][] payments = {{2501, "alice@example.com", 20.0, "Paid", "Card", 0}, {2503, "bob@example.com", 15.5, "Paid", "PayPal", 0},
                {2505, "alice@example.com", 9.0, "Requested", null, 1}};
        for (Object[] payment : payments) {
            backend.insert("OneTimePayments", "Id", Backend.JSON.createObjectNode().put("FK_OrderId", (int) payment[0]).put("FK_BrandId", 1)
                    .put("Email", (String) payment[1]).put("Amount", (double) payment[2]).put("Status", (String) payment[3])
                    .put("PaymentType", (String) payment[4]).put("RequestTime", daysAgo((int) payment[5])));
        }
    }

    /** Stores an order in the orders' row shape (OrderRoutes), placed days ago; each line is {RecipeId, title, category, section, quantity, price}. */
    protected ObjectNode order(int id, int daysAgo, String source, String firstName, String email, String type, String delivery, double bill, Object[]... lines) {
        ObjectNode order = Backend.JSON.createObjectNode().put("OrderId", id).put("BrandId", 1).put("OrderStatus", "Completed");
        order.putObject("Order").put("FK_CustomerId", 0).put("CustomerFirstName", firstName).put("CustomerLastName", firstName.isEmpty() ? "" : "Test")
                .put("CustomerEmail", email).put("OrderPlaceTime", daysAgo(daysAgo)).put("OrderStatus", "Completed").put("WebSource", source)
                .put("IsBusinessCheckout", "EPOS".equals(source));
        order.putObject("OrderPayment").put("OrderPaymentBill", bill).put("OrderPaymentType", type).put("OrderPaymentDeliveryType", delivery)
                .put("OrderPaymentStatus", "Paid");
        for (Object[] line : lines) {
            order.withArray("RecipeOrderDetail").addObject().put("RecipeId", (int) line[0]).put("RecipeTitle", (String) line[1])
                    .put("CategoryTitle", (String) line[2]).put("Section", (String) line[3]).put("OrderRecipeQuantity", (int) line[4])
                    .put("OrderRecipeTotalPrice", (double) line[5]);
        }
        return backend.insert("Orders", "OrderId", order);
    }

    /** Opens the summary's date range popup, picks the range (days ago) and waits for its table. */
    protected TableLayout summary(Activity screen, int from, int to) {
        screen.findViewById(R.id.idMealSummaryDashboardSelectDateRangeMainLayout).performClick();
        pickRange(from, to);
        TableLayout table = screen.findViewById(R.id.idDashboardCardUsedTable);
        idleUntil(() -> screen.findViewById(R.id.idMealSummaryDashboardTableLayout).getVisibility() == View.VISIBLE);
        return table;
    }

    /** Picks these days (days ago) as the From and To dates in the date range popup that is showing, as a user does, and presses Filter. */
    protected void pickRange(int fromDaysAgo, int toDaysAgo) {
        View popup = popupView();
        pickDate(popup.findViewById(R.id.idBookingFilterPopupCalenderLayout), LocalDate.now().minusDays(fromDaysAgo));
        pickDate(popup.findViewById(R.id.idBookingFilterPopupCalenderLayoutSecond), LocalDate.now().minusDays(toDaysAgo));
        popup.findViewById(R.id.idBookingFilterPopupFilterBtn).performClick();
    }

    /** The time now, days ago, as the stand-in stores times. */
    protected static String daysAgo(int days) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.UK).format(new Date(System.currentTimeMillis() - days * 86_400_000L));
    }
}
