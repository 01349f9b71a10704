/*
 * Checks the Stock dashboard's in, out and cost figures and its daily line chart against two
 * seeded stock purchases. stock() inserts a row into the stored Stocks table. The flour row is
 * kept so that a test can change its quantity in place and see the next load read it. Each check
 * waits on a figure first, because the screen fills in its values after it starts.
 */
package com.pritano.business.view.Dashboard;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.pritano.business.R;
import com.pritano.business.backend.Backend;

import org.junit.Before;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class StockDashboardTest extends DashboardTiles {

    private ObjectNode flour;

    /** Flour bought today; mozzarella bought three days ago and taken out of use yesterday. */
    @Before
    public void todaysStock() {
        flour = stock(2304, 10, 1.2, daysAgo(0), true, daysAgo(0));
        stock(2305, 5, 7.0, daysAgo(3), false, daysAgo(1));
    }

    private ObjectNode stock(int productId, double quantity, double price, String bought, boolean inUse, String updated) {
        // The buying date keeps only the first 10 characters of bought and sets it to midnight, so
        // bought must be at least that long; the update time is stored as given.
        return backend.insert("Stocks", "StockId", Backend.JSON.createObjectNode().put("ProductId", productId).put("FK_BrandId", 1)
                .put("StockTypeTitle", "Ingredient").put("StockStatus", inUse).put("StockBuyedQuantity", quantity).put("StockBuyingPrice", price)
                .put("StockRequiredQuantity", 1.0).put("StockBuyingDate", bought.substring(0, 10) + "T00:00:00.00").put("StockUpdatedTime", updated));
    }

    /** What came in, what went out and its cost, as the screen shows them. */
    private static List<String> figures(StockDashboard screen) {
        List<String> shown = new ArrayList<>();
        for (int id : new int[]{R.id.idStockDashboardIngInValue, R.id.idStockDashboardIngOutValue, R.id.idStockDashboardRevenueValue}) {
            shown.add(textOf(screen, id));
        }
        return shown;
    }

    @Test
    public void eachPeriodShowsWhatCameInAndWentOutAndTheLineOfItsDays() {
        StockDashboard screen = start(fromDashboardTile("Stock"));
        LineChart chart = screen.findViewById(R.id.idStockChart);
        idleUntil(() -> figures(screen).get(0).equals("10.00"));
        assertEquals(Arrays.asList("10.00", "0.00", "0.00"), figures(screen));
        // For today the chart stays hidden; it is drawn for the two-week range below.
        assertEquals(View.GONE, chart.getVisibility());

        screen.findViewById(R.id.idStockDashboard2WFilterTV).performClick();
        idleUntil(() -> chart.getData() != null);
        // Two weeks take in both purchases: 15 = 10 + 5. Mozzarella, out of use since yesterday,
        // is the 5 that went out, costing 35 = 5 × 7.00.
        assertEquals(Arrays.asList("15.00", "5.00", "35.00"), figures(screen));
        // one point a day of the two weeks, today's last, each with what came in that day
        ILineDataSet line = chart.getData().getDataSetByIndex(0);
        List<Float> points = new ArrayList<>();
        for (int i = 0; i < line.getEntryCount(); i++) {
            points.add(line.getEntryForIndex(i).getY());
        }
        // Fourteen points with today's at index 13: flour's 10 there, and mozzarella's 5 at index
        // 10, three days earlier.
        assertEquals(Arrays.asList(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 5f, 0f, 0f, 10f), points);
        // The last label is today's weekday as a short UK name.
        assertEquals(new SimpleDateFormat("EEE", Locale.UK).format(new Date()), chart.getXAxis().getFormattedLabel(13));
    }

    @Test
    public void aChangedPurchaseChangesTheFiguresOnTheNextLoad() {
        StockDashboard screen = start(fromDashboardTile("Stock"));
        idleUntil(() -> figures(screen).get(0).equals("10.00"));

        flour.put("StockBuyedQuantity", 12.5);
        screen.findViewById(R.id.idStockDashboardYesterdayFilterTV).performClick();
        // Waiting for yesterday's out figure before clicking Today makes sure that load has
        // finished, so the figures read next come from the Today load.
        idleUntil(() -> figures(screen).get(1).equals("5.00"));
        screen.findViewById(R.id.idStockDashboardTodayFilterTV).performClick();
        idleUntil(() -> figures(screen).get(0).equals("12.50"));
        // 12.50 is the edited quantity, read again from the stored row.
        assertEquals(Arrays.asList("12.50", "0.00", "0.00"), figures(screen));
    }
}
