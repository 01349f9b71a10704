/*
 * Robolectric tests of the history hub that the landing's History tile opens. Each test opens the
 * hub, waits for its tile list, taps tiles by their text and checks which screen each tap starts.
 * The second test first turns on order history PIN authentication in the stored template. A tap on
 * Order History then shows a PIN popup instead of a screen, and each entered PIN is checked
 * against the signed-in user's pins.
 */
package com.pritano.business.view.History;

import static com.pritano.business.view.Dashboard.DashboardTiles.enterPin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.pritano.business.BackendTest;
import com.pritano.business.R;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HistoryMainActivityTest extends BackendTest {

    @Before
    public void signedIn() throws Exception {
        signIn();
    }

    /**
     * Opens the hub from the landing's History tile and polls until the list's adapter holds at
     * least one item. The tiles arrive after a backend load, so callers must not read items before
     * this returns.
     */
    private RecyclerView tiles() {
        HistoryMainActivity hub = start(fromTile("History"));
        RecyclerView tiles = hub.findViewById(R.id.idHistoryRecyclerView);
        idleUntil(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() > 0);
        return tiles;
    }

    /**
     * Taps the tile whose text equals title and returns the intent that the tap started, or null
     * when the tap started nothing, as when a PIN popup appears instead.
     */
    private Intent click(RecyclerView tiles, String title) {
        clickTile(tiles, R.id.idHistoryItemViewTileText, R.id.idHistoryItemViewCardView, title);
        return takeStarted();
    }

    @Test
    public void theHubShowsTheTemplatesHistoryTilesAndEachOpensItsHistory() {
        RecyclerView tiles = tiles();

        // Both the three titles and their order come from the seeded template, so changing either
        // one breaks this assertion.
        assertEquals(Arrays.asList("Loyalty History", "Booking History", "Order History"), itemTexts(tiles, R.id.idHistoryItemViewTileText));
        List<String> opened = new ArrayList<>();
        // The short class names are collected in display order and compared once at the end, so a
        // failure shows the whole tile-to-screen mapping at once.
        for (String title : itemTexts(tiles, R.id.idHistoryItemViewTileText)) {
            opened.add(click(tiles, title).getComponent().getShortClassName());
        }
        assertEquals(Arrays.asList(".view.loyalty.LoyaltyAccountHolderHistory", ".view.Booking.BookingHistoryActivity",
                ".view.order.OrderHistoryActivity"), opened);
    }

    @Test
    public void theOrderHistoryPinRefusesAWrongPinAndTagsTheAdminOrTheAssistant() {
        // The template is edited in the fake backend before tiles() opens the hub, so the hub's
        // load reads both PIN flags as true.
        ObjectNode history = (ObjectNode) backend.find("Templates", "FK_BrandId", 1).path("HistoryTemplate");
        history.put("OrderHistoryPinAuthenticationByRedirection", true).put("OrderHistoryPinAuthenticationEnabled", true);
        RecyclerView tiles = tiles();

        List<String> tags = new ArrayList<>();
        // "4321" should be refused, "1234" should open order history tagged admin, and "5678"
        // tagged assistant. These match the master and assistant pins that
        // LandingSessionValuesTest finds in the session.
        for (String pin : new String[]{"4321", "1234", "5678"}) {
            // With the PIN flags on, the tap must start nothing; the popup takes the screen's
            // place.
            assertNull(click(tiles, "Order History"));
            PopupWindow popup = latestPopup();
            View entered = enterPin(pin);
            Intent started = takeStarted();
            // When no activity started, the popup's error text is recorded instead, so a refused
            // pin appears in tags as its message.
            tags.add(started == null ? textOf(entered, R.id.idEnterPinPopUpErrorTv) : started.getComponent().getShortClassName() + " " + started.getStringExtra("AUTH_TAG"));
            // Closing each popup leaves the hub with no open popup before the next tile tap.
            popup.dismiss();
        }
        assertEquals(Arrays.asList("You entered wrong pin.", ".view.order.OrderHistoryActivity admin", ".view.order.OrderHistoryActivity assistant"), tags);
    }
}
