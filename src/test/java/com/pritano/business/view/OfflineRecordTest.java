/*
 * Checks that a loyalty card used while the backend is down is stored in the local database, shown
 * on the offline records screen, and later pushed to the backend by the sync. Each test signs in
 * and lands first. Only after the sync finishes are the local entries it sent removed, while
 * entries added during the sync stay behind.
 */
package com.pritano.business.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.pritano.business.BackendTest;
import com.pritano.business.DatabaseHandler.LocalDbHandler;
import com.pritano.business.R;
import com.pritano.business.backend.Backend;
import com.pritano.business.helper.Helper;
import com.pritano.business.services.OfflineDataSync;
import com.pritano.business.services.QRCode.QRScanner;
import com.pritano.business.view.loyalty.LoyaltyCard;

import org.junit.Test;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class OfflineRecordTest extends BackendTest {

    @Test
    public void aCardUsedWhileTheBackendDoesNotAnswerIsKeptListedAndSyncedWhenItAnswers() throws Exception {
        land(signIn());
        shadowOf((Application) context).grantPermissions(Manifest.permission.CAMERA);
        QRScanner scanner = start(fromTile("Scan Card"));
        // Stopping the backend before the scan is what sends the scanner to the offline card
        // screen, tagged for the local database, instead of an online lookup.
        backend.stop();
        scanner.handleResult(new Result("LC2001", null, null, BarcodeFormat.QR_CODE));
        Intent offline = started(LoyaltyCard.class);
        // The two extras are joined with "|" so that one assertion checks both the tag and the
        // card identity.
        assertEquals("QrCodeLocalDb|LC2001", offline.getStringExtra("Tag") + "|" + offline.getStringExtra("CardHolderIdentity"));
        LoyaltyCard card = start(offline);
        // Pressing 1 and then 2 types 12 units; collecting the points stores them locally and
        // closes the card screen.
        card.findViewById(R.id.idLoyaltyCardKeyboardBtn1).performClick();
        card.findViewById(R.id.idLoyaltyCardKeyboardBtn2).performClick();
        card.findViewById(R.id.idLoyaltyCardCollectPoints).performClick();
        idleUntil(card::isFinishing);

        // the backend answers again; the landing's sync sends what was kept a quarter of an hour later
        backend = Backend.start();
        // The app builds its requests from Helper.domain, so it is pointed at the restarted
        // backend's URL before anything tries to reach it.
        Helper.domain = backend.url();
        OfflineRecord records = start(fromTile("Offline Records"));
        RecyclerView kept = records.findViewById(R.id.idOfflineRecordRecyclerView);
        assertEquals(Collections.singletonList("LC2001"), itemTexts(kept, R.id.idOfflineDataRowIdentity));
        // The kept units are shown with two decimals, so 12 units appear as "12.00".
        assertEquals(Collections.singletonList("12.00"), itemTexts(kept, R.id.idOfflineDataRowAddedUnits));

        // Moving the main looper's clock forward runs the delayed sync at once, without waiting in
        // real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        // Carol's 40 points and the 12 units at one point a unit
        idleUntil(() -> backend.find("LoyaltyAccountHolders", "Identity", "LC2001").path("Points").asDouble() == 52.0);
        // An empty local list shows that the sync removed the entries it sent.
        idleUntil(() -> LocalDbHandler.getInstance(context).getListOfLoyaltyCardHolderFromDb().isEmpty());
        // A history row loaded at 52 points shows that the sync also recorded the points change,
        // not only the new total.
        assertTrue(backend.find("LoyaltyAccountHolderHistory", "CurrentLoadedPoints", 52.0) != null);
    }

    @Test
    public void aCardUsedWhileTheSyncIsOnItsWayIsKeptForTheNextSync() throws Exception {
        land(signIn());
        LocalDbHandler local = LocalDbHandler.getInstance(context);
        // The first entry, for 12 units, is stored before the sync starts, so it is the one the
        // sync sends.
        local.addLoyaltyCardHolderToDB("LC2001", 12, 1);
        OfflineDataSync.getInstance(context).syncData();
        // This second entry is added after syncData is called, while the sync is still running.
        local.addLoyaltyCardHolderToDB("LC2001", 5, 1); // kept as LoyaltyCard keeps a card used offline
        // A total of 52 (40 + 12) shows that only the first entry reached the backend.
        idleUntil(() -> backend.find("LoyaltyAccountHolders", "Identity", "LC2001").path("Points").asDouble() == 52.0);
        List<HashMap<String, Object>> kept = local.getListOfLoyaltyCardHolderFromDb();
        assertEquals(1, kept.size());
        // The remaining entry is the 5-unit one, read back as a Double, so the sync removed only
        // what it had sent.
        assertEquals(5.0, kept.get(0).get("Units"));
    }
}
