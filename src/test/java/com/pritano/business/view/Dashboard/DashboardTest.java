/*
 * Tests the dashboard hub opened from the landing tile. Its tiles must match the brand template's
 * DashboardTemplate in order, and each tile must start its own dashboard with the expected extras.
 * Two pin settings, switched on in the template node fetched in setup, must gate the hub and the
 * sales dashboard, accepting the admin's and the assistant's pins and refusing others.
 */
package com.pritano.business.view.Dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.pritano.business.R;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DashboardTest extends DashboardTiles {

    private ObjectNode template;

    @Before
    public void dashboardTemplate() {
        // Brand 1's dashboard template node, which the pin tests edit before opening any screen.
        template = (ObjectNode) backend.find("Templates", "FK_BrandId", 1).path("DashboardTemplate");
    }

    @Test
    public void theHubShowsTheTemplatesDashboardTilesAndEachOpensItsDashboard() {
        RecyclerView tiles = hubTiles(fromTile("Dashboard"));

        List<String> titles = new ArrayList<>();
        // The expected titles come from the template in its order, so the hub must list them in
        // the same order.
        for (JsonNode tile : template.path("Tiles")) {
            titles.add(tile.path("Title").asText());
        }
        assertEquals(titles, itemTexts(tiles, R.id.idDashboardItemViewTileText));
        List<String> opened = new ArrayList<>();
        for (String title : Arrays.asList("Payments", "Sales", "Customers", "One-time Payments", "Product Summary", "Meal Summary",
                "Balance Summary", "Stock", "Booking Payments", "Campaigns", "Employee Incentive")) {
            Intent started = click(tiles, title);
            // The short class name keeps a leading dot, as in ".view.Dashboard.SalesDashboard"; a
            // missing NAME or BrandId extra shows as null.
            opened.add(started.getComponent().getShortClassName() + " " + started.getStringExtra("NAME") + " " + started.getStringExtra("BrandId"));
        }
        // Customers, Campaigns and Employee Incentive carry BrandId 1 and no NAME; the others
        // carry their title as NAME.
        assertEquals(Arrays.asList(".view.Dashboard.CombinedDashboard Payments null", ".view.Dashboard.SalesDashboard Sales null",
                ".view.Dashboard.CustomerDashboard null 1", ".view.Dashboard.OneTimePaymentDashboard One-time Payments null",
                ".view.Dashboard.ProductSummaryDashboard Product Summary null", ".view.Dashboard.MealSummaryDashboard Meal Summary null",
                ".view.Dashboard.BalanceSummaryDashboard Balance Summary null", ".view.Dashboard.StockDashboard Stock null",
                ".view.Dashboard.PaymentDashboard Booking Payments null", ".view.Dashboard.CampaignDashboard null 1",
                ".view.Dashboard.EmployeeIncentiveDashboard null 1"), opened);
    }

    @Test
    public void theDashboardPinRefusesAWrongPinAndOpensTheHubOnTheAdminsOrTheAssistants() {
        template.put("DashboardPinAuthenticationEnabled", true);

        // With the hub pin on, the tile starts nothing and shows the pin popup.
        assertNull(fromTile("Dashboard"));
        View popup = enterPin("9999");
        assertEquals("You entered wrong pin.", textOf(popup, R.id.idEnterPinPopUpErrorTv));
        // A wrong pin shows its error and starts no screen.
        assertNull(nextStarted());
        enterPin("");
        assertEquals("Please enter your pin.", textOf(popup, R.id.idEnterPinPopUpErrorTv));

        // The admin's pin 1234 opens the hub; pressing the tile again asks anew, and the
        // assistant's 5678 is accepted with spaces around it.
        enterPin("1234");
        assertEquals(Dashboard.class.getName(), takeStarted().getComponent().getClassName());
        assertNull(fromTile("Dashboard"));
        enterPin(" 5678 ");
        hubTiles(takeStarted());
    }

    @Test
    public void theSalesPinOpensTheSalesDashboardAsTheAdminOrTheAssistant() {
        template.put("PinAuthenticationEnabledOnSalesDashboard", true);
        RecyclerView tiles = hubTiles(fromTile("Dashboard"));

        // With the sales pin on, the Sales tile starts nothing until a pin is entered.
        assertNull(click(tiles, "Sales"));
        enterPin("0000");
        // 0000 matches neither pin, so nothing starts.
        assertNull(nextStarted());
        enterPin("1234");
        Intent admin = takeStarted();
        click(tiles, "Sales");
        enterPin("5678");
        Intent assistant = takeStarted();
        // The last dot and all before it are cut from each class name; AUTH_TAG tells which pin
        // opened the screen: 1234 admin, 5678 assistant.
        assertEquals(Arrays.asList("SalesDashboard Sales admin", "SalesDashboard Sales assistant"), Arrays.asList(
                admin.getComponent().getClassName().replaceAll(".*\\.", "") + " " + admin.getStringExtra("NAME") + " " + admin.getStringExtra("AUTH_TAG"),
                assistant.getComponent().getClassName().replaceAll(".*\\.", "") + " " + assistant.getStringExtra("NAME") + " " + assistant.getStringExtra("AUTH_TAG")));
    }
}
