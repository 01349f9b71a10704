/*
 * Checks that the Dashboard hub's Order Dashboard tile starts the OrderDashboard activity, and
 * that the screen it starts does not finish straight away.
 */
package com.pritano.business.view.order;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.pritano.business.BackendTest;
import com.pritano.business.R;
import com.pritano.business.view.Dashboard.Dashboard;

import org.junit.Test;

public class OrderDashboardTest extends BackendTest {

    @Test
    public void theDashboardHubsOrderTileOpensTheOrderDashboard() throws Exception {
        land(signIn());
        Dashboard hub = start(fromTile("Dashboard"));
        clickTile(hub.findViewById(R.id.idDashboardRecyclerView), R.id.idDashboardItemViewTileText, R.id.idDashboardItemViewCardView, "Order Dashboard");
        Intent started = nextStarted();
        // The intent the tile asked for is checked by its class name before it is started, so a
        // tile with the wrong target fails at this step.
        assertEquals(OrderDashboard.class.getName(), started.getComponent().getClassName());
        OrderDashboard dashboard = start(started);
        assertEquals(false, dashboard.isFinishing());
    }
}
