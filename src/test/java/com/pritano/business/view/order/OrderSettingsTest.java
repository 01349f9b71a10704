/*
 * Tests the order-settings path reached from the Orders tile, with the owner signed in. It checks
 * the hub screen's list of setting tiles and the screen and "NAME" extra that each tile starts. It
 * also checks the template attribute that sends the same settings button to the main settings
 * screen instead. settingsOfOrders is the shared entry: it returns the intent the button starts,
 * so a test can either start it or only inspect its target.
 */
package com.pritano.business.view.order;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.pritano.business.BackendTest;
import com.pritano.business.R;
import com.pritano.business.view.settings.SettingMainActivity;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OrderSettingsTest extends BackendTest {

    /**
     * Runs before each test, since both open the Orders screen, which is reached from a signed-in
     * landing.
     */
    @Before
    public void signInAsTheOwner() throws Exception {
        signIn();
    }

    /** Opens Orders from its tile and presses its settings button; returns the screen that it starts. */
    private Intent settingsOfOrders() {
        Order order = start(fromTile("Orders"));
        order.findViewById(R.id.idOrderSettingsBtn).performClick();
        return takeStarted();
    }

    @Test
    public void theHubOpensEachOrderSettingsScreenAsItsTileSays() {
        OrderSettings hub = start(settingsOfOrders());
        RecyclerView tiles = hub.findViewById(R.id.idOrderSettingRecyclerView);
        // Waits until the adapter is set and holds rows; reading titles earlier could give an
        // empty list and fail on timing rather than content.
        idleUntil(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() > 0);

        List<String> titles = itemTexts(tiles, R.id.idSettingItemTitle);
        assertEquals(Arrays.asList("General Order Settings", "Order Printer", "Discounts", "Promo Codes", "Delivery Area",
                "Order Holidays", "Order Slots"), titles);
        List<String> opened = new ArrayList<>();
        // Clicks in shown order, taking each started intent before the next click, so the opened
        // list lines up index by index with the titles.
        for (String title : titles) {
            clickTile(tiles, R.id.idSettingItemTitle, R.id.idSettingsItemCarView, title);
            Intent started = takeStarted();
            // Joins the short class name and the NAME extra, e.g. ".view.order.PrinterSettings
            // Order Printer", so one assertion checks both the target and the title passed on.
            opened.add(started.getComponent().getShortClassName() + " " + started.getStringExtra("NAME"));
        }
        assertEquals(Arrays.asList(".view.order.GeneralOrderSettings General Order Settings", ".view.order.PrinterSettings Order Printer",
                ".view.order.OrdersDiscountMainActivity Discounts", ".view.order.OrdersPromoMainActivity Promo Codes",
                ".view.order.PostcodeRadiusSetting Delivery Area", ".view.order.OrderTimeSettings Order Holidays",
                ".view.order.OrderAddSlotsActivity Order Slots"), opened);
    }

    @Test
    public void theTemplateSendsTheOrderSettingsButtonToTheMainSettings() {
        // Edits brand 1's stored template in place before the Orders screen is started; the cast
        // needs AdditionalAttributes to be an object node, since path on an absent field gives a
        // missing node.
        ObjectNode attributes = (ObjectNode) backend.find("Templates", "FK_BrandId", 1).path("AdditionalAttributes");
        attributes.put("OrdersToMainSettingsRedirection", true);

        assertEquals(SettingMainActivity.class.getName(), settingsOfOrders().getComponent().getClassName());
    }
}
