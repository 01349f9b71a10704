package com.pritano.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;
import com.pritano.business.controller.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The maps screen of a delivery whose address has no point (OrderDetail's map button opens it from
 * the branch): the destination searched, the route drawn through RoutingLocal, and the point set
 * on the order.
 */
public class MapsDetailTest extends BackendTest {

    private MapsDetail maps;
    /**
     * A one-element array, so the getMapAsync lambda can store the map; tests read map[0] only
     * after the setup's wait has seen it set.
     */
    private final GoogleMap[] map = new GoogleMap[1];

    @Before
    public void openedFromTheOrderDetailsMapButton() throws Exception {
        // land reads the Email that signIn leaves in the session, so the two run in this order.
        SessionManager session = signIn();
        land(session);
        // the landing keeps the template's maps key in the session
        landingTiles();
        mapsOn(session);

        maps = start(new Intent(context, MapsDetail.class).putExtra("source", new LatLng(51.5072, -0.1276)).putExtra("OrderDeliveryId", 1601));
        ((SupportMapFragment) maps.getSupportFragmentManager().findFragmentById(R.id.mapsDetailMapContainer)).getMapAsync(shown -> map[0] = shown);
        // Waits for the source marker as well as the map, because the first test reads that
        // marker's title.
        idleUntil(() -> map[0] != null && !map[0].markers().isEmpty());
    }

    /**
     * The maps settings of a template that shows the delivery's map on the order detail and
     * searches places with Google.
     */
    public static void mapsOn(SessionManager session) {
        HashMap<String, Object> settings = new HashMap<>();
        for (String flag : new String[]{"GoogleMapsEnabledOnOrderDetail", "GoogleMapsScrollEnabled", "GoogleMapsZoomEnabled", "GoogleMapsRotateEnabled",
                "GoogleMapsAlternativeRouteEnabled", "GoogleMapsDetailRedirectionEnabled", "GoogleMapsSearchBarEnabled", "GoogleMapsLocationSearchByGoogle"}) {
            settings.put(flag, true);
        }
        settings.put("GoogleMapsSourceLabel", "Bistro");
        settings.put("GoogleMapsDestinationLabel", "Customer");
        // The limit that the Edinburgh-sized second search in the far-away test goes past.
        settings.put("GoogleMapsDistanceLimit", 20f);
        session.setGoogleMapsDynamicData(settings);
    }

    /** Types the destination into its search field and confirms it, as the keyboard's search key does. */
    private void destination(String text) {
        AutocompleteSupportFragment field = (AutocompleteSupportFragment) maps.getSupportFragmentManager().findFragmentById(R.id.destinationAutocomplete_fragment);
        EditText input = field.getView().findViewById(R.id.places_autocomplete_search_input);
        input.setText(text);
        // Sends the search action as the keyboard would, so the fragment takes the text as its
        // destination.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntilAnswered();
    }

    @Test
    public void theRouteToTheSearchedPointIsDrawnAndSetOnTheOrder() {
        assertEquals("Bistro", map[0].markers().get(0).getTitle());
        // The destination is a coordinate pair, not an address, so the route ends exactly at
        // longitude -0.1419.
        destination("51.501,-0.1419");
        maps.findViewById(R.id.mapsDetailSearchBarFindBtn).performClick();
        idleUntil(() -> !map[0].polylines().isEmpty());

        List<LatLng> line = map[0].polylines().get(0).getPoints();
        // Just the source and the destination: the route drawn here has no points in between.
        assertEquals(2, line.size());
        assertEquals(51.5072, line.get(0).latitude, 0.0001);
        assertEquals(-0.1419, line.get(1).longitude, 0.0001);
        assertEquals(View.VISIBLE, maps.findViewById(R.id.idMapsDetailSetBtn).getVisibility());

        maps.findViewById(R.id.idMapsDetailSetBtn).performClick();
        idleUntilAnswered();
        assertTrue(maps.isFinishing());
        assertEquals("Delivery address updated.", ShadowToast.getTextOfLatestToast());
        JsonNode delivery = backend.find("Orders", "OrderId", 1601).path("OrderDelivery");
        assertEquals(51.501, delivery.path("Latitude").asDouble(), 0.0001);
        assertEquals(-0.1419, delivery.path("Longitude").asDouble(), 0.0001);
    }

    @Test
    public void aRefusedSaveKeepsTheScreenAndItsRouteToTryAgain() {
        destination("51.501,-0.1419");
        maps.findViewById(R.id.mapsDetailSearchBarFindBtn).performClick();
        idleUntil(() -> !map[0].polylines().isEmpty());
        // the order is no delivery any more by the time the point is set
        backend.find("Orders", "OrderId", 1601).remove("OrderDelivery");

        maps.findViewById(R.id.idMapsDetailSetBtn).performClick();
        idleUntilAnswered();
        assertEquals("No delivery order 1601.", ShadowToast.getTextOfLatestToast());
        assertFalse(maps.isFinishing());
        assertEquals(View.VISIBLE, maps.findViewById(R.id.idMapsDetailSetBtn).getVisibility());
    }

    @Test
    public void aSecondSearchTooFarAwayCannotSetTheFirstRoute() {
        destination("51.501,-0.1419");
        maps.findViewById(R.id.mapsDetailSearchBarFindBtn).performClick();
        idleUntil(() -> !map[0].polylines().isEmpty());

        // The second destination lies beyond the 20 limit; the hidden set button keeps the first
        // route from being saved.
        destination("55.9533,-3.1883");
        maps.findViewById(R.id.mapsDetailSearchBarFindBtn).performClick();
        idleUntil(() -> "Destination too far away.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, maps.findViewById(R.id.idMapsDetailSetBtn).getVisibility());
    }

    @Test
    public void aDestinationThatIsNoPointHasNoRoute() {
        // Text that is no coordinate pair gives no route, so no polyline is drawn.
        destination("4 Mill Lane, Aberdeen");
        maps.findViewById(R.id.mapsDetailSearchBarFindBtn).performClick();
        idleUntil(() -> "No route found for the given destination".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(map[0].polylines().isEmpty());
        assertEquals(View.GONE, maps.findViewById(R.id.idMapsDetailSetBtn).getVisibility());
    }

    @Test
    public void theScreenOpensWhileTheMarkerIconIsStillDownloading() throws Exception {
        // Port 0 picks a free port, and the socket listens on loopback only; the timeout stops
        // accept from hanging the test.
        try (ServerSocket icons = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            icons.setSoTimeout(10_000);
            // commit writes the preference at once, before the screen reads it while it opens.
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString("GoogleMapsSourceMarkerIcon", "http://127.0.0.1:" + icons.getLocalPort() + "/source.png").commit();
            // a slow network: the icon's answer waits until the screen is open, five seconds at most
            CountDownLatch opened = new CountDownLatch(1);
            boolean[] answeredAfterOpening = new boolean[1];
            Thread server = new Thread(() -> {
                try (Socket icon = icons.accept()) {
                    // await gives false if five seconds pass without countDown, which is the case
                    // when opening the screen waited on this download.
                    answeredAfterOpening[0] = opened.await(5, TimeUnit.SECONDS);
                    // An empty 404 answer, so the icon never arrives and the screen has to do
                    // without it.
                    icon.getOutputStream().write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes());
                } catch (Exception e) {
                    // A failure here does not fail the test by itself, but the flag stays false
                    // and the assertion below catches it.
                    throw new RuntimeException(e);
                }
            });
            server.start();

            start(new Intent(context, MapsDetail.class).putExtra("source", new LatLng(51.5072, -0.1276)).putExtra("OrderDeliveryId", 1601));
            opened.countDown();
            // join makes the thread's write to the flag visible before it is checked.
            server.join();
            assertTrue(answeredAfterOpening[0]);
        }
    }
}
