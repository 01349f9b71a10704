/*
 * Tests the campaign dashboard's two column charts, cards issued and cards used, opened from the
 * hub's Campaigns tile. periods() reads a chart's bottom-axis labels as one space-joined string
 * and returns empty until that axis is set, so the tests wait on it for data. The tests check the
 * weekly and monthly column counts, that figures computed from seeded cards repeat on a second
 * opening, and the toast when the backend stops answering.
 */
package com.pritano.business.view.Dashboard;

import static org.junit.Assert.assertEquals;


import com.pritano.business.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.view.ColumnChartView;

public class CampaignDashboardTest extends DashboardTiles {

    /** The labels of the chart's periods, once the chart has been given its data. */
    static String periods(ColumnChartView chart) {
        // Before data arrives the bottom axis is null, and the empty result means not drawn yet.
        if (chart.getColumnChartData().getAxisXBottom() == null) {
            return "";
        }
        StringBuilder labels = new StringBuilder();
        for (AxisValue value : chart.getColumnChartData().getAxisXBottom().getValues()) {
            // Spaces go only between labels, so split(" ") counts the periods, 12 for the months.
            labels.append(labels.length() == 0 ? "" : " ").append(value.getLabelAsChars());
        }
        return labels.toString();
    }

    @Test
    public void theDashboardDrawsItsChartsByWeekAndByMonthOnceTheCardCountsHaveAnswered() {
        CampaignDashboard screen = start(fromDashboardTile("Campaigns"));
        ColumnChartView issued = screen.findViewById(R.id.idDashboardCardIssuedChart);
        ColumnChartView used = screen.findViewById(R.id.idDashboardCardUsedChart);
        idleUntil(() -> !periods(issued).isEmpty());

        assertEquals("Campaign Dashboard", textOf(screen, R.id.idDashboardBrandName));
        // the last seven days, today's last, in both charts
        assertEquals(7, issued.getColumnChartData().getColumns().size());
        assertEquals(periods(issued), periods(used));
        // Dropping everything up to the last space leaves the last label, which must be today's
        // short weekday in the default locale.
        assertEquals(new java.text.SimpleDateFormat("EEE").format(new java.util.Date()), periods(issued).replaceAll(".* ", ""));

        screen.findViewById(R.id.idDashboardMonthly).performClick();
        // Both charts are waited on, as each is redrawn on its own.
        idleUntil(() -> periods(issued).split(" ").length == 12 && periods(used).split(" ").length == 12);
        assertEquals(Arrays.asList(12, 12), Arrays.asList(issued.getColumnChartData().getColumns().size(), used.getColumnChartData().getColumns().size()));
    }

    @Test
    public void theCountsAndBarsAreComputedFromTheStoredCardsAndStayOnTheNextOpening() {
        // Figures are read on two separate openings, and both must equal todaysFigures().
        seedTodaysCards();
        assertEquals(todaysFigures(), cardFigures(start(fromDashboardTile("Campaigns"))));
        assertEquals(todaysFigures(), cardFigures(start(fromDashboardTile("Campaigns"))));
    }

    @Test
    public void withoutAnAnswerTheDashboardAsksToCheckTheConnection() {
        CampaignDashboard screen = start(fromDashboardTile("Campaigns"));
        idleUntil(() -> !periods(screen.findViewById(R.id.idDashboardCardIssuedChart)).isEmpty());
        // The first charts are drawn before the backend stops, so only the monthly request goes
        // unanswered.
        backend.stop();

        screen.findViewById(R.id.idDashboardMonthly).performClick();
        idleUntil(() -> "Check your internet and try again".equals(ShadowToast.getTextOfLatestToast()));
    }
}
