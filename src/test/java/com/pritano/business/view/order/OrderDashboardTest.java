package com.pritano.business.view.order;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.BackendTest;
import com.pritano.business.R;
import com.pritano.business.view.Dashboard.Dashboard;

import org.junit.Test;

public class OrderDashboardTest extends BackendTest {

    @Test
    public void theDashboardHubsOrderTileOpensTheOrderDashboard() throws Exception {
        land(signIn());
        Dashboard hub = start(fromTile("Dashboard"));
        RecyclerView tiles = hub.findViewById(R.id.idDashboardRecyclerView);
        idleUntil(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() > 0);

        itemShowing(tiles, R.id.idDashboardItemViewTileText, "Order Dashboard").findViewById(R.id.idDashboardItemViewCardView).performClick();
        Intent started = nextStarted();
        assertEquals(OrderDashboard.class.getName(), started.getComponent().getClassName());
        OrderDashboard dashboard = start(started);
        assertEquals(false, dashboard.isFinishing());
    }
}
