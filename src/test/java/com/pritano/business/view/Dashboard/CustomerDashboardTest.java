/*
 * Tests the customer dashboard's tables for issued cards, points, used cards and the all-time
 * report, fed by seedTodaysCards. The first test checks the user counts, the weekly and monthly
 * rows and the All rows. The second edits the stored history row held in newLoad and checks that
 * today's points change once the weekly view is fetched again.
 */
package com.pritano.business.view.Dashboard;

import static org.junit.Assert.assertEquals;

import android.widget.TableLayout;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.pritano.business.R;

import org.junit.Before;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public class CustomerDashboardTest extends DashboardTiles {

    /**
     * The new card's load of 30, returned by seedTodaysCards and kept so a test can change it
     * after the screen has opened.
     */
    private ObjectNode newLoad;

    @Before
    public void todaysCardsAndHistory() {
        newLoad = seedTodaysCards();
    }

    @Test
    public void theMiniReportAndTheWeeklyMonthlyAndAllReportsAreCountedFromTheCardsAndTheirHistory() {
        CustomerDashboard screen = start(fromDashboardTile("Customers"));
        TableLayout issued = screen.findViewById(R.id.idDashboardCardIssuedTable);
        TableLayout points = screen.findViewById(R.id.idDashboardPointsTable);
        TableLayout used = screen.findViewById(R.id.idDashboardCardUsedTable);
        TableLayout all = screen.findViewById(R.id.idDashboardAllReportTable);
        // Each table fills on its own, so the wait is on the rows each assertion needs.
        idleUntil(() -> row(issued, 1) != null && row(used, 1) != null && row(all, 2) != null);

        // one customer joined in the last thirty days; the seeded card was used twice in them, the brand's other cards less
        assertEquals(Arrays.asList("1", "1", "0", String.valueOf(brandCards() - 1)), Arrays.asList(textOf(screen, R.id.idDashboardNewUsers),
                textOf(screen, R.id.idDashboardFrequentUsers), textOf(screen, R.id.idDashboardLoyalUsers), textOf(screen, R.id.idDashboardInfrequentUsers)));
        // Weekly rows begin with the weekday and the dd/MM/yyyy date in the default locale.
        String today = new SimpleDateFormat("EEE").format(new Date()) + " " + new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        assertEquals(Arrays.asList("Weekly Date Issued", today + " 1"), Arrays.asList(row(issued, 0), row(issued, 1)));
        // Today's points are the new card's 30 plus the seeded card's load from 40 to 45: 30 + 5 =
        // 35.
        assertEquals(today + " 35", row(points, 1));
        // Today two cards were loaded (the new and the seeded) and one was redeemed (45 to 25).
        assertEquals(Arrays.asList("Weekly Date Customers Redeemed", today + " 2 1"), Arrays.asList(row(used, 0), row(used, 1)));
        // 86,400,000 ms is one day, so row 2 is yesterday with no loads or redeems.
        assertEquals(new SimpleDateFormat("EEE dd/MM/yyyy").format(new Date(System.currentTimeMillis() - 86_400_000L)) + " 0 0", row(used, 2));

        screen.findViewById(R.id.idDashboardMonthly).performClick();
        String month = new SimpleDateFormat("MMM").format(new Date());
        // The headers change to Monthly, which shows the monthly data has been drawn.
        idleUntil(() -> row(issued, 0).equals("Monthly Issued") && row(used, 0).startsWith("Monthly"));
        assertEquals(Arrays.asList(month + " 1", month + " 35", month + " 2 1"), Arrays.asList(row(issued, 1), row(points, 1), row(used, 1)));

        // all time: the seeded load and redemption and today's three movements
        screen.findViewById(R.id.idDashboardAllBtn).performClick();
        assertEquals(Arrays.asList("No.of Loads 3", "No.of Redeems 2", "No.of Points 85"), Arrays.asList(row(all, 0), row(all, 1), row(all, 2)));
    }

    @Test
    public void aChangedHistoryRowChangesThePointsOnTheNextLoad() {
        CustomerDashboard screen = start(fromDashboardTile("Customers"));
        TableLayout points = screen.findViewById(R.id.idDashboardPointsTable);
        // The wait is for today's 35 points, so the later 65 is a change and not the first draw.
        idleUntil(() -> row(points, 1) != null && row(points, 1).endsWith(" 35"));

        // Raising the new card's load from 30 to 60 makes today's points 60 + 5 = 65, shown once
        // the weekly button fetches again.
        newLoad.put("CurrentLoadedPoints", 60.0);
        screen.findViewById(R.id.idDashboardWeekly).performClick();
        idleUntil(() -> row(points, 1).endsWith(" 65"));
    }
}
