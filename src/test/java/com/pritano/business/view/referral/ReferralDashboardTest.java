/*
 * Drives the referral dashboard through the screens that lead to it. The first test signs in,
 * opens the dashboard hub from its tile and taps the Referrals tile, which must start the referral
 * dashboard with brand and branch ids. It then waits for the brand name and the weekly chart
 * before switching the chart to monthly. The second test seeds cards and compares the figures on
 * two successive openings.
 */
package com.pritano.business.view.referral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.TextView;

import com.pritano.business.R;
import com.pritano.business.view.Dashboard.Dashboard;
import com.pritano.business.view.Dashboard.DashboardTiles;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import lecho.lib.hellocharts.view.ColumnChartView;

public class ReferralDashboardTest extends DashboardTiles {

    @Test
    public void theDashboardHubOpensTheReferralDashboardWhoseMonthlyCardCountsArrive() throws Exception {
        land(signIn());
        Dashboard hub = start(fromTile("Dashboard"));
        clickTile(hub.findViewById(R.id.idDashboardRecyclerView), R.id.idDashboardItemViewTileText, R.id.idDashboardItemViewCardView, "Referrals");
        Intent opened = takeStarted();
        // The two extras are joined so one assertion checks both: "1/1" means brand id 1 and
        // branch id 1.
        assertEquals("1/1", opened.getStringExtra("BrandId") + "/" + opened.getStringExtra("BrandBranchId"));

        ReferralDashboard dashboard = start(opened);
        TextView brandName = dashboard.findViewById(R.id.idDashboardBrandName);
        idleUntil(() -> "Demo Bistro".contentEquals(brandName.getText()));
        ColumnChartView usedCards = dashboard.findViewById(R.id.idDashboardCardUsedChart);
        // Before any period is chosen the used-cards chart holds 7 columns, and the monthly switch
        // below brings it to 12.
        assertEquals(7, usedCards.getColumnChartData().getColumns().size());

        // the monthly chart is drawn once the loaded and then the redeemed cards have both arrived
        dashboard.findViewById(R.id.idDashboardMonthly).performClick();
        idleUntil(() -> usedCards.getColumnChartData().getColumns().size() == 12);
        // A null latest toast means no toast was shown while either set of cards loaded.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCountsAndBarsAreComputedFromTheStoredCardsAndStayOnTheNextOpening() {
        seedTodaysCards();
        assertEquals(todaysFigures(), cardFigures(start(fromDashboardTile("Referrals"))));
        // A second opening must give the same figures, so nothing builds up between openings.
        assertEquals(todaysFigures(), cardFigures(start(fromDashboardTile("Referrals"))));
    }
}
