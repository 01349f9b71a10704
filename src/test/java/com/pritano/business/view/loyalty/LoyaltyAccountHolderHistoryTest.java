/*
 * Tests the loyalty load history reached from the History hub's "Loyalty History" tile. The tests
 * insert history rows into the backend directly, open the screen and read its list under the
 * daily, weekly and monthly tabs. Reverting an entry through its confirm dialog changes the
 * holder's points and appends a new history row; the last test holds the backend so a tab is
 * tapped while the first answer is still pending.
 */
package com.pritano.business.view.loyalty;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.pritano.business.BackendTest;
import com.pritano.business.R;
import com.pritano.business.backend.Backend;
import com.pritano.business.view.History.HistoryMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Collections;

public class LoyaltyAccountHolderHistoryTest extends BackendTest {

    @Before
    public void signedIn() throws Exception {
        land(signIn());
    }

    /** Carol's card loaded from the first points to the second at the time given. */
    private void loaded(double last, double current, LocalDateTime time) {
        // Writes one load of account holder 1 under config 1, with the check-in time formatted to
        // seconds and no zone, as the screen reads it.
        backend.insert("LoyaltyAccountHolderHistory", "Id", Backend.JSON.createObjectNode().put("FK_LoyaltyAccountHolderId", 1)
                .put("FK_LoyaltyAccountConfigId", 1).put("LastLoadedPoints", last).put("CurrentLoadedPoints", current)
                .put("CheckInTime", time.format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"))));
    }

    /** The history tile, then its loyalty entry. */
    private LoyaltyAccountHolderHistory history() {
        // The loyalty history has no tile of its own; it is reached through a tile in the History
        // hub's list.
        HistoryMainActivity hub = start(fromTile("History"));
        clickTile(hub.findViewById(R.id.idHistoryRecyclerView), R.id.idHistoryItemViewTileText, R.id.idHistoryItemViewCardView, "Loyalty History");
        return start(takeStarted());
    }

    /**
     * One entry is from now and one from 40 days ago, so the older one falls outside even the
     * monthly range and each tab lists only today's.
     */
    @Test
    public void todaysThisWeeksAndThisMonthsEntriesAreListedAndOneIsReverted() {
        loaded(35, 40, LocalDateTime.now());
        loaded(30, 35, LocalDateTime.now().minusDays(40));
        LoyaltyAccountHolderHistory screen = history();
        RecyclerView entries = screen.findViewById(R.id.idLoadHistoryRecyclerView);
        // The 0 stands for the daily tab, which the screen opens on, so nothing is clicked for it.
        for (int tab : new int[]{0, R.id.idLoadHistoryWeekly, R.id.idLoadHistoryMonthly}) {
            if (tab != 0) {
                screen.findViewById(tab).performClick();
            }
            idleUntil(() -> entries.getAdapter() != null && entries.getAdapter().getItemCount() > 0);
            assertEquals(Collections.singletonList("LC2001"), itemTexts(entries, R.id.idLoyaltyAccountHolderIdentity));
            // Points are shown with two decimals; the row's current and previous points are 40 and
            // 35 from the first inserted load.
            assertEquals(Arrays.asList("40.00", "35.00"), Arrays.asList(itemTexts(entries, R.id.idLoyaltyAccountHolderCurrentPoints).get(0),
                    itemTexts(entries, R.id.idLoyaltyAccountHolderPreviousPoints).get(0)));
        }

        itemShowing(entries, R.id.idLoyaltyAccountHolderIdentity, "LC2001").findViewById(R.id.idLoyaltyAccountHolderReverseBtn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The screen closes after a successful reversal.
        idleUntil(screen::isFinishing);
        assertEquals("Successfully reverted.", ShadowToast.getTextOfLatestToast());
        // Carol's 40 points less the 5 loaded
        assertEquals(35.0, backend.find("LoyaltyAccountHolders", "Identity", "LC2001").path("Points").asDouble(), 0.001);
        ArrayNode all = backend.table("LoyaltyAccountHolderHistory");
        // The reversal is recorded as a new load from 40 back to 35, the last row of the table.
        assertEquals("40.0|35.0", all.get(all.size() - 1).path("LastLoadedPoints").asDouble() + "|" + all.get(all.size() - 1).path("CurrentLoadedPoints").asDouble());
    }

    /**
     * A load from 40 to 40 moved nothing, so reverting it leaves the points at 40.
     */
    @Test
    public void revertingAnEntryThatChangedNothingKeepsThePoints() {
        loaded(40, 40, LocalDateTime.now());
        LoyaltyAccountHolderHistory screen = history();
        RecyclerView entries = screen.findViewById(R.id.idLoadHistoryRecyclerView);
        idleUntil(() -> entries.getAdapter() != null && entries.getAdapter().getItemCount() > 0);
        itemShowing(entries, R.id.idLoyaltyAccountHolderIdentity, "LC2001").findViewById(R.id.idLoyaltyAccountHolderReverseBtn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(screen::isFinishing);
        assertEquals(40.0, backend.find("LoyaltyAccountHolders", "Identity", "LC2001").path("Points").asDouble(), 0.001);
    }

    /**
     * With no history rows, the empty view shows and the progress bar is hidden once the answer
     * arrives.
     */
    @Test
    public void aDayWithoutEntriesShowsThatThereIsNoHistory() {
        LoyaltyAccountHolderHistory screen = history();
        idleUntil(() -> screen.findViewById(R.id.idLoadHistoryNoHistory).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.idLoadHistoryProgressBar).getVisibility());
    }

    /**
     * Taps the weekly tab while the daily request is still pending, and expects the list to end up
     * with the one entry once only, not with the daily answer added to it.
     */
    @Test
    public void aTabTappedBeforeTodaysEntriesHaveArrivedListsOnlyItsOwn() {
        loaded(35, 40, LocalDateTime.now());
        HistoryMainActivity hub = start(fromTile("History"));
        clickTile(hub.findViewById(R.id.idHistoryRecyclerView), R.id.idHistoryItemViewTileText, R.id.idHistoryItemViewCardView, "Loyalty History");
        LoyaltyAccountHolderHistory screen;
        // the stand-in answers nothing while the test holds it, so today's answer is still on its way
        synchronized (backend) {
            screen = start(takeStarted());
            screen.findViewById(R.id.idLoadHistoryWeekly).performClick();
        }
        // Read after the lock is released, when both answers can arrive.
        RecyclerView entries = screen.findViewById(R.id.idLoadHistoryRecyclerView);
        idleUntil(() -> entries.getAdapter() != null && entries.getAdapter().getItemCount() > 0);
        assertEquals(Collections.singletonList("LC2001"), itemTexts(entries, R.id.idLoyaltyAccountHolderIdentity));
    }
}
