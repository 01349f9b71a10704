/*
 * Checks the settings hub opened from the landing "Settings" tile after signing in: the tile
 * titles and their order, the activity each title starts, the system app-details screen for App
 * Info, the development-version toast for Update, and the cash-drawer command Till sends to a
 * paired printer. Every test gets its list through hubTiles, so each starts from a freshly opened
 * hub.
 */
package com.pritano.business.view.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.BackendTest;
import com.pritano.business.R;
import com.pritano.business.services.Printer.ModelCapability;
import com.pritano.business.services.Printer.functions.PrinterFunctions;
import com.pritano.business.view.Setting;
import com.pritano.business.view.StockManagement.StockMainActivity;
import com.pritano.business.view.Table.TableMainActivity;
import com.starmicronics.stario.StarIOPort;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class SettingMainActivityTest extends BackendTest {

    /**
     * Signs in, lands, opens the hub and waits until its adapter holds at least one row, because
     * clicking a title before the rows are bound would find no tile.
     */
    private RecyclerView hubTiles() throws Exception {
        land(signIn());
        SettingMainActivity hub = start(fromTile("Settings"));
        RecyclerView tiles = hub.findViewById(R.id.idSettingRecyclerView);
        idleUntil(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() > 0);
        return tiles;
    }

    @Test
    public void theHubListsTheTemplatesSettingTilesAndEachOpensTheScreenItNames() throws Exception {
        RecyclerView tiles = hubTiles();
        // The expected titles are in display order, so a reordered, renamed or extra tile fails
        // here.
        assertEquals(Arrays.asList("Accounts", "Notifications", "Rewards", "Offers and Rewards", "Tables", "Bluetooth", "Print Voucher",
                "Stock", "Till", "App Info", "Update", "General Settings"), itemTexts(tiles, R.id.idSettingItemTitle));

        // Pairs each title with the activity its click must start; the check compares class names
        // with the component of the intent that was started.
        Object[][] opens = {{"Accounts", AccountSettingActivity.class}, {"Notifications", NotificationSettingActivity.class},
                {"Rewards", RewardSettingActivity.class}, {"Offers and Rewards", OfferAndRewardActivity.class},
                {"Tables", TableMainActivity.class}, {"Bluetooth", BluetoothSettings.class}, {"Stock", StockMainActivity.class},
                {"General Settings", Setting.class}};
        for (Object[] tile : opens) {
            clickTile(tiles, R.id.idSettingItemTitle, R.id.idSettingsItemCarView, (String) tile[0]);
            // One started intent is read right after each click, so every tile is checked against
            // its own intent.
            Intent started = takeStarted();
            assertEquals(tile[0] + " opens", ((Class<?>) tile[1]).getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void appInfoOpensTheSystemsDetailsOfTheAppAndUpdateSaysTheAppIsADevelopmentVersion() throws Exception {
        RecyclerView tiles = hubTiles();
        clickTile(tiles, R.id.idSettingItemTitle, R.id.idSettingsItemCarView, "App Info");
        Intent details = takeStarted();
        // App Info hands off to the system's details screen, naming the app by a package: URI.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals(Uri.parse("package:com.pritano.business"), details.getData());

        // the stand-in is not the live backend, so no store listing opens
        clickTile(tiles, R.id.idSettingItemTitle, R.id.idSettingsItemCarView, "Update");
        assertEquals("You are in a DEVELOPMENT version of app.", ShadowToast.getTextOfLatestToast());
        // Null here means Update only shows the toast and starts nothing.
        assertEquals(null, takeStarted());
    }

    @Test
    public void theTillTileOpensTheCashDrawer() throws Exception {
        RecyclerView tiles = hubTiles();
        // The printer is paired before the click because Till writes straight to its port.
        pairPrinter(1, StarIOPort.PRINTER_PORT);
        clickTile(tiles, R.id.idSettingItemTitle, R.id.idSettingsItemCarView, "Till");
        // Waits for the toast instead of asserting at once, since the drawer is opened after the
        // click returns.
        idleUntil(() -> "Cash Drawer opened.".equals(ShadowToast.getTextOfLatestToast()));
        // The port must hold exactly the cash-drawer command built by PrinterFunctions, so any
        // extra bytes, such as a receipt, fail the comparison.
        assertArrayEquals(PrinterFunctions.createCashDrawerData(ModelCapability.getEmulation(2)), StarIOPort.written(StarIOPort.PRINTER_PORT));
    }
}
