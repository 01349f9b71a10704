/*
 * Tests of how the landing screen works with a paired receipt printer, using a fake backend and a
 * stubbed StarIOPort. Setup signs in, runs land(session) and pairs printer 1 on
 * StarIOPort.PRINTER_PORT. Each test then changes a setting in the backend's stored JSON before
 * building the Landing, so the landing's load reads the new value. Printer status is checked
 * through visible text and the local print settings DB, and cash drawer opening through the bytes
 * written to the port.
 */
package com.pritano.business.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.pritano.business.BackendTest;
import com.pritano.business.DatabaseHandler.PrintSettingLocalDB;
import com.pritano.business.R;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.services.Printer.ModelCapability;
import com.pritano.business.services.Printer.functions.PrinterFunctions;
import com.starmicronics.stario.StarIOPort;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LandingPrinterTest extends BackendTest {

    /**
     * Kept from setup so a test can set the till PIN values on the same session directly.
     */
    private SessionManager session;

    @Before
    public void thePrinterIsPaired() throws Exception {
        session = signIn();
        land(session);
        pairPrinter(1, StarIOPort.PRINTER_PORT);
    }

    @Test
    public void withAutoDiscoveryTheLandingFindsThePairedPrinterOnline() {
        ((ObjectNode) backend.find("BrandSettings", "FK_BrandId", 1).path("OrderSettings")).put("IsPrinterAutoDiscovery", true);
        // The activity is built only after the setting changes, so its load sees auto discovery
        // switched on.
        Landing landing = Robolectric.buildActivity(Landing.class).setup().get();

        idleUntil(() -> visibleTexts(landing).contains("TSP143IIILAN (STR_T-001) Connected."));
        assertEquals("TSP143IIILAN (STR_T-001) Connected.",
                Helper.checkPrinterStatus(PrintSettingLocalDB.getInstance(context).getPrinterSettingsFromLocalDB(1).getPrinterSettings(), context));
    }

    @Test
    public void withAutoDiscoveryAPairedPrinterFoundAtANewAddressIsConnectedThereAndKeptAtIt() throws Exception {
        // The pairing from setup is replaced by one at another address, so the stored port can
        // only become PRINTER_PORT through discovery.
        PrintSettingLocalDB.getInstance(context).deletePrinterSettings(1);
        pairPrinter(1, "TCP:192.168.1.50");
        ((ObjectNode) backend.find("BrandSettings", "FK_BrandId", 1).path("OrderSettings")).put("IsPrinterAutoDiscovery", true);
        Landing landing = Robolectric.buildActivity(Landing.class).setup().get();

        idleUntil(() -> visibleTexts(landing).contains("TSP143IIILAN (STR_T-001) Connected."));
        // After discovery the stored settings hold the port where the printer was found, not the
        // address it was paired at.
        assertEquals(StarIOPort.PRINTER_PORT, PrintSettingLocalDB.getInstance(context).getPrinterSettingsFromLocalDB(1).getPrinterSettings().getPortName());
    }

    @Test
    public void theTillTileOpensTheCashDrawer() {
        // The Till tile starts no activity; its only effect is the drawer command, which the test
        // detects through the toast.
        assertNull(fromTile("Till"));

        idleUntil(() -> "Cash Drawer opened.".equals(ShadowToast.getTextOfLatestToast()));
        // The expected bytes come from the same helper with emulation 2, so this checks which
        // emulation the tile uses and that nothing else was written.
        assertArrayEquals(PrinterFunctions.createCashDrawerData(ModelCapability.getEmulation(2)), StarIOPort.written(StarIOPort.PRINTER_PORT));
    }

    @Test
    public void withTheTillPinOnOnlyTheRightPinOpensTheCashDrawer() {
        ((ObjectNode) backend.find("Templates", "FK_BrandId", 1).path("AdditionalAttributes")).put("TillPinAuthenticationEnabled", true);
        // The till PIN is set on the session as well as in the template, together with the master
        // pin the popup is checked against.
        session.setTillPinAuthenticationEnabled(true);
        session.setMasterPin("1234");
        fromTile("Till");
        View pin = popupView();

        ((EditText) pin.findViewById(R.id.idEnterPinPopUpEnterPinEt)).setText("9999");
        pin.findViewById(R.id.idEnterPinPopUpDoneBtn).performClick();
        // A fixed 300 ms wait gives any late write to the port time to land before the port is
        // checked as empty.
        idleFor(300);
        assertEquals("You entered wrong pin.", ((TextView) pin.findViewById(R.id.idEnterPinPopUpErrorTv)).getText().toString());
        // Zero bytes written: a wrong pin must send nothing to the drawer.
        assertEquals(0, StarIOPort.written(StarIOPort.PRINTER_PORT).length);

        ((EditText) pin.findViewById(R.id.idEnterPinPopUpEnterPinEt)).setText("1234");
        pin.findViewById(R.id.idEnterPinPopUpDoneBtn).performClick();
        idleUntil(() -> "Cash Drawer opened.".equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals(PrinterFunctions.createCashDrawerData(ModelCapability.getEmulation(2)), StarIOPort.written(StarIOPort.PRINTER_PORT));
    }
}
