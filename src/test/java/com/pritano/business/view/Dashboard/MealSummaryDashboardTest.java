/*
 * Checks the Meal Summary table built from the seeded orders: one row per recipe sold in the
 * chosen range, with its quantity, order count and takings. It also checks the messages for a
 * range with no From date and for a range with no sales. The orders node returned by seedOrders is
 * kept in a field so that a test can edit a stored order between two loads.
 */
package com.pritano.business.view.Dashboard;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TableLayout;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.pritano.business.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class MealSummaryDashboardTest extends DashboardTiles {

    private ObjectNode delivered;

    @Before
    public void todaysOrders() {
        delivered = seedOrders();
    }

    @Test
    public void eachRecipeSoldInTheRangeIsListedWithItsQuantityOrdersAndTakings() {
        MealSummaryDashboard screen = start(fromDashboardTile("Meal Summary"));
        TableLayout table = summary(screen, 0, 0);

        // the rows and the lines between them: today's recipes, most sold first, the rejected order left out
        assertEquals(Arrays.asList("Name Qty Orders Total", "Classic Burger 2 2 £19.0", "Margherita 1 1 £8.0"),
                Arrays.asList(row(table, 0), row(table, 2), row(table, 4)));
        // Six children: the header and two recipe rows at indices 0, 2 and 4, each followed at the
        // next odd index by its line.
        assertEquals(6, table.getChildCount());

        ((ObjectNode) delivered.get("RecipeOrderDetail").get(0)).put("OrderRecipeQuantity", 3);
        // The stored order's first recipe detail was changed in place just before this second
        // load, so the Classic Burger figures below differ from those in the first table.
        table = summary(screen, 1, 0);
        assertEquals(Arrays.asList("Classic Burger 5 3 £47.0", "Margherita 1 1 £8.0"), Arrays.asList(row(table, 2), row(table, 4)));
    }

    @Test
    public void aRangeWithoutDatesIsRefusedAndOneWithoutSalesSaysSo() {
        MealSummaryDashboard screen = start(fromDashboardTile("Meal Summary"));
        screen.findViewById(R.id.idMealSummaryDashboardSelectDateRangeMainLayout).performClick();
        popupView().findViewById(R.id.idBookingFilterPopupFilterBtn).performClick();
        // Pressing Filter before any date is picked stops at this toast.
        assertEquals("Please select \"From\" date", ShadowToast.getTextOfLatestToast());

        pickRange(9, 8);
        idleUntil(() -> "No data available, please try again with different date range.".equals(ShadowToast.getTextOfLatestToast()));
        // After the empty answer the table is hidden and the prompt text is back, so no earlier
        // range stays on show.
        assertEquals(View.GONE, screen.findViewById(R.id.idMealSummaryDashboardTableLayout).getVisibility());
        assertEquals("Click here to select a date range", textOf(screen, R.id.idMealSummaryDashboardSelectDateTextView));
    }
}
