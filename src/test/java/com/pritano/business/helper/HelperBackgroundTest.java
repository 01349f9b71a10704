/*
 * Tests Helper's background work: the timed upload of the log text kept in the session, and the
 * printer status and cash-drawer calls for a printer saved in the local database. Each test signs
 * in, sets brand 1 and its flavour in the session, and gives a fresh Helper the app context. The
 * log tests read the backend's BusinessAppLogs table and the session's log text. The printer tests
 * save printer 1 locally and then wait for the toast each failure shows.
 */
package com.pritano.business.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fasterxml.jackson.databind.JsonNode;
import com.pritano.business.BackendTest;
import com.pritano.business.DatabaseHandler.PrintSettingLocalDB;
import com.pritano.business.R;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.model.PrinterSetingsLocalDB.PrinterSettingModel;
import com.pritano.business.services.Printer.ModelCapability;
import com.pritano.business.services.Printer.PrinterSettings;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class HelperBackgroundTest extends BackendTest {

    private SessionManager session;
    private Helper helper;

    /** The owner is on the landing (brand 1 "demobistro") and Splash has started the log helper. */
    @Before
    public void ownerOnTheLanding() throws Exception {
        // The session is kept so the log text and flavour can be read back after each call.
        session = signIn();
        session.setBrandId(1);
        session.setBrandFlavor("demobistro");
        helper = new Helper();
        helper.setContext(context);
    }

    @Test
    public void theTimedUploadStoresTheLogAndClearsItOnTheDevice() {
        Helper.appendLogText("Landing - onResume()");
        helper.setTimer();

        // Idling the main looper for fifteen minutes runs every task due within that time, which
        // is what fires the timer here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        // One row in the table together with an empty session text shows both that the upload
        // finished and that the device copy was cleared.
        idleUntil(() -> backend.table("BusinessAppLogs").size() == 1 && session.getLogText().isEmpty());

        JsonNode log = backend.table("BusinessAppLogs").get(0);
        assertEquals("demobistro", log.path("BrandFlavor").asText());
        // The line is wrapped in newlines, so the stored message must hold it on a line of its
        // own.
        assertTrue(log.path("Message").asText().contains("\nLanding - onResume()\n"));
    }

    @Test
    public void anUnsentLogIsKeptAfterOneFailureAndDroppedAfterTheSecond() {
        Helper.appendLogText("Landing - onResume()");
        // With the backend stopped, every send fails.
        backend.stop();

        helper.sendLogsToServer(session.getLogText(), session.getBrandFlavor());
        // After the first failure the session text gains an onError entry and keeps the original
        // line.
        idleUntil(() -> session.getLogText().contains("onError"));
        assertTrue(session.getLogText().contains("Landing - onResume()"));

        helper.sendLogsToServer(session.getLogText(), session.getBrandFlavor());
        // The second failed send empties the log instead of keeping it.
        idleUntil(() -> session.getLogText().isEmpty());
    }

    /** Saves printer 1 as the printer settings screen does when a found printer is picked. */
    private void savePrinter(String type, String receipts, PrinterSettings settings) {
        // Writes through the same local database singleton that the Helper reads printer settings
        // from.
        PrintSettingLocalDB.getInstance(context).addPrinterSettings(new PrinterSettingModel(1, type, receipts, 0, settings));
    }

    @Test
    public void aSavedStarPrinterThatDoesNotAnswerIsReportedAndTheDrawerStaysShut() {
        savePrinter("pref_key_printer_settings_json", "pref_key_allreceipts_settings",
                new PrinterSettings(2, "USB:", ModelCapability.getPortSettings(2), "00:11:62:00:00:01", "TSP143IIIU", true, 576));
        // The settings are read back from the database, so the status check uses what was stored
        // rather than the object built above.
        PrinterSettings saved = PrintSettingLocalDB.getInstance(context).getPrinterSettingsFromLocalDB(1).getPrinterSettings();

        // No printer answers on the saved port, so the status text never contains Connected.
        assertFalse(Helper.checkPrinterStatus(saved, context).contains("Connected"));

        helper.openDrawer(context, session);
        idleUntil(() -> "Unable to open cash drawer.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aSavedEpsonPrinterThatDoesNotAnswerIsReported() {
        // The type is epson and the series comes from resources; this printer's failure is
        // reported with its own toast text, different from the Star one.
        savePrinter("epson", context.getString(R.string.printerseries_m30ii),
                new PrinterSettings(22, "USB:", "", "00:26:AB:00:00:01", "TM-m30II", true, 576));

        helper.openDrawer(context, session);
        idleUntil(() -> "Connection Failed. Please reset printer and cash drawer.".equals(ShadowToast.getTextOfLatestToast()));
    }
}
