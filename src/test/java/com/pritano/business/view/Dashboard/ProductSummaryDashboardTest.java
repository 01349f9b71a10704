package com.pritano.business.view.Dashboard;

import static org.junit.Assert.assertEquals;

import android.widget.TableLayout;

import com.pritano.business.R;

import org.junit.Test;

import java.util.Arrays;

public class ProductSummaryDashboardTest extends DashboardTiles {

    @Test
    public void eachProductSoldInTheRangeIsListedWithItsQuantityOrdersAndTakings() {
        seedOrders();
        ProductSummaryDashboard screen = start(fromDashboardTile("Product Summary"));

        TableLayout table = summary(screen, 0, 0);
        // a line titled as one of the brand's products (Cola) is a product; the recipes are not listed
        assertEquals(Arrays.asList("Name Qty Orders Total", "Cola 5 2 £7.5"), Arrays.asList(row(table, 0), row(table, 2)));
        assertEquals(4, table.getChildCount());
    }
}
