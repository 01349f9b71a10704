/*
 * Opens the Employee Incentive dashboard from its tile and checks its two column charts of issued
 * and used cards, first by week and then by month. It also checks that the card figures computed
 * from the seeded cards are the same on two openings in a row. The charts are read only after
 * idleUntil sees them filled, because their data arrives after the screen starts.
 */
package com.pritano.business.view.Dashboard;

import static com.pritano.business.view.Dashboard.CampaignDashboardTest.periods;
import static org.junit.Assert.assertEquals;


import com.pritano.business.R;

import org.junit.Test;

import lecho.lib.hellocharts.view.ColumnChartView;

public class EmployeeIncentiveDashboardTest extends DashboardTiles {

    @Test
    public void theDashboardDrawsItsChartsByWeekAndByMonthOnceTheCardCountsHaveAnswered() {
        EmployeeIncentiveDashboard screen = start(fromDashboardTile("Employee Incentive"));
        ColumnChartView issued = screen.findViewById(R.id.idDashboardCardIssuedChart);
        ColumnChartView used = screen.findViewById(R.id.idDashboardCardUsedChart);
        idleUntil(() -> !periods(issued).isEmpty());

        assertEquals("Incentive Dashboard", textOf(screen, R.id.idDashboardBrandName));
        assertEquals(7, issued.getColumnChartData().getColumns().size());
        assertEquals(periods(issued), periods(used));

        screen.findViewById(R.id.idDashboardMonthly).performClick();
        // Splitting an empty string on a space gives one element, not zero, so this wait ends only
        // when both charts really hold twelve periods.
        idleUntil(() -> periods(issued).split(" ").length == 12 && periods(used).split(" ").length == 12);
    }

    @Test
    public void theCountsAndBarsAreComputedFromTheStoredCardsAndStayOnTheNextOpening() {
        seedTodaysCards();
        // The second opening must also match todaysFigures(), so whatever the first opening
        // computes or stores must leave the counts unchanged.
        assertEquals(todaysFigures(), cardFigures(start(fromDashboardTile("Employee Incentive"))));
        assertEquals(todaysFigures(), cardFigures(start(fromDashboardTile("Employee Incentive"))));
    }
}
