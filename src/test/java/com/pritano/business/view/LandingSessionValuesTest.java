/*
 * Checks that values from brand 1's stored template and settings reach SessionManager once the
 * Landing has loaded. It also checks that backend changes to three of them reach the session after
 * a pause and resume of the same activity. The expected values are those of the seeded backend.
 * The grouped comments follow the template sections the values come from.
 */
package com.pritano.business.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.pritano.business.BackendTest;
import com.pritano.business.R;
import com.pritano.business.controller.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class LandingSessionValuesTest extends BackendTest {

    @Test
    public void theTemplatesValuesReachTheSessionAndAChangeReachesItOnTheNextLoad() throws Exception {
        SessionManager session = signIn();
        ActivityController<Landing> controller = Robolectric.buildActivity(Landing.class);
        RecyclerView tiles = controller.setup().get().findViewById(R.id.idLandingRecyclerView);
        // Tiles appearing is the sign that the load has finished, so session values are read only
        // after this wait.
        idleUntil(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() > 0);

        // the merchant and its branch
        assertEquals("1234", session.getMasterPin());
        assertEquals("5678", session.getAssistantPin());
        // The latitude is a float, so it is compared within 0.0001 rather than exactly.
        assertEquals(51.5072f, session.getBrandBranchLatitude(), 0.0001f);
        // the order and booking receipts
        assertTrue(session.getPrintAllBookingEnabled());
        assertTrue(session.getDineInAllergyCheckboxEnabled());
        assertEquals(32, session.getBookingReceiptBrandNameSize());
        assertEquals(24, session.getBookingReceiptNotesSize());
        // the additional attributes, near names included
        assertTrue(session.getDeliveryPopupShowDineInTile());
        assertEquals(30, session.getEposOrdersRefreshTime());
        assertEquals("Unpaid", session.getEposOrdersUnPaidTabText());
        assertTrue(session.getPhoneOrderEnabled());
        assertTrue(session.getIsStartDineInOrderWithBookingEnabled());
        // The intervals are kept as their JSON array text, not as a parsed list.
        assertEquals("[5,10,15,30]", session.getOrderDetailAddTimePopupIntervalsListString());
        // the ePOS design, history, dashboard, logs and presentation parts
        assertEquals(120, session.getEposSectionWidthSize());
        assertEquals(220, session.getLargeEposSectionWidthSize());
        assertEquals(5, session.getOrderHistoryAdminPinTimer());
        assertFalse(session.getOrderHistoryPinAuthenticationEnabled());
        assertTrue(session.getShowWebSourceOrderCountSectionOnSalesDashboard());
        assertFalse(session.getDashboardPinAuthenticationEnabled());
        assertEquals(30, session.getCustomLogsTimeSpan());
        assertEquals("https://demobistro.example/images/display.png", session.getStaticDisplayImageLink());
        assertTrue(session.getGoogleMapsEnabledOnOrderDetail());
        // Label and limit are joined so one assertion checks both; the limit prints as 25.0
        // because it is a floating value.
        assertEquals("Customer|25.0", session.getGoogleMapsDestinationLabel() + "|" + session.getGoogleMapsDistanceLimit());

        // Three different template sections are edited in place, so the next load must read each
        // section again.
        ObjectNode template = backend.find("Templates", "FK_BrandId", 1);
        ((ObjectNode) template.path("AdditionalAttributes")).put("EposOrdersUnPaidTabText", "Due");
        ((ObjectNode) template.path("BookingPrintTemplate")).put("BookingReceiptNotesSize", 28);
        ((ObjectNode) template.path("DashboardTemplate")).put("DashboardPinAuthenticationEnabled", true);
        // Pausing and resuming the same controller triggers the reload; no new activity is built.
        controller.pause().resume();
        // The test waits on just one of the three changed values and then asserts the other two,
        // so all three are expected to arrive in the same load.
        idleUntil(() -> "Due".equals(session.getEposOrdersUnPaidTabText()));

        assertEquals(28, session.getBookingReceiptNotesSize());
        assertTrue(session.getDashboardPinAuthenticationEnabled());
    }
}
