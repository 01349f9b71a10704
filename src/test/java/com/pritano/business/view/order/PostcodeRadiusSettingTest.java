/*
 * Checks the delivery area screen, which edits postcode prefixes and distance zones, each with
 * charges, and saves them to the brand's delivery areas row. Before each test the user signs in,
 * the screen is started from its tile, and the test waits for the postcode list to load. The tests
 * add, edit and delete rows through the popups and check the stored row, check that an edit keeps
 * the other amounts under German number formatting, and check that a popup missing its prefix or
 * distance is refused.
 */
package com.pritano.business.view.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.pritano.business.BackendTest;
import com.pritano.business.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Locale;

public class PostcodeRadiusSettingTest extends BackendTest {

    /**
     * Opened before each test; the locale test replaces it with a screen started under German
     * formatting.
     */
    private PostcodeRadiusSetting screen;
    private RecyclerView postcodes;

    @Before
    public void openFromItsTile() throws Exception {
        signIn();
        screen = start(fromTile("Delivery Area"));
        postcodes = screen.findViewById(R.id.idPostcodeRecyclerView);
        // An adapter on the postcode list means the stored areas have arrived.
        idleUntil(() -> postcodes.getAdapter() != null);
    }

    @Test
    public void postcodesAndRadiusChargesAreAddedEditedRemovedAndSaved() {
        RecyclerView radius = screen.findViewById(R.id.idRadiusRecyclerView);
        // The backend starts with the postcodes SW1 and SE1 and one distance zone charging £2.00.
        assertEquals(Arrays.asList("SW1", "SE1"), itemTexts(postcodes, R.id.idPostcodeItemPrefixTV));
        assertEquals(Arrays.asList("\u00A32.00"), itemTexts(radius, R.id.idRadiusItemChargesTV));

        // Each popupView call returns the popup showing now, so typing and Done act on the popup
        // this click opened.
        screen.findViewById(R.id.idPostcodeAddBtn).performClick();
        type(popupView(), R.id.idPostcodePopupUpPrefixET, "N1");
        type(popupView(), R.id.idPostcodePopupUpDeliveryChargesET, "4.25");
        popupView().findViewById(R.id.idPostcodeEditPopUpDoneBtn).performClick();
        itemShowing(postcodes, R.id.idPostcodeItemPrefixTV, "SE1").findViewById(R.id.idPostcodeItemEditBtn).performClick();
        type(popupView(), R.id.idPostcodePopupUpDeliveryChargesET, "3.75");
        popupView().findViewById(R.id.idPostcodeEditPopUpDoneBtn).performClick();
        // Deleting SW1 and the only zone leaves SE1 and N1 and no zones to save.
        itemShowing(postcodes, R.id.idPostcodeItemPrefixTV, "SW1").findViewById(R.id.idPostcodeItemDeleteBtn).performClick();
        itemShowing(radius, R.id.idRadiusItemChargesTV, "\u00A32.00").findViewById(R.id.idRadiusItemDeleteBtn).performClick();
        screen.findViewById(R.id.idPostcodeRadiusUpdateBtnLayout).performClick();
        // An empty zone list in the stored row shows the save has been written.
        idleUntil(() -> backend.find("DeliveryAreas", "FK_BrandId", 1).path("PostcodeRadiusConfig").isEmpty());

        JsonNode stored = backend.find("DeliveryAreas", "FK_BrandId", 1);
        // The edited SE1 keeps its place ahead of the added N1.
        assertEquals("SE1", stored.path("Postcodes").get(0).path("PostcodePrefix").asText());
        assertEquals(3.75, stored.path("Postcodes").get(0).path("DeliveryCharges").asDouble(), 0.001);
        // SE1's minimum order amount of 20 survives the change to its charges.
        assertEquals(20.0, stored.path("Postcodes").get(0).path("MinimumOrderAmount").asDouble(), 0.001);
        assertEquals("N1", stored.path("Postcodes").get(1).path("PostcodePrefix").asText());
        assertEquals(4.25, stored.path("Postcodes").get(1).path("DeliveryCharges").asDouble(), 0.001);
        assertEquals(0, stored.path("PostcodeRadiusConfig").size());
        // The list also shows the new charges with a pound sign and two decimals.
        assertEquals(Arrays.asList("\u00A33.75", "\u00A34.25"), itemTexts(postcodes, R.id.idPostcodeItemChargesTV));
    }

    @Test
    public void anEditedRowKeepsItsOtherAmountsWhateverTheirFormOrTheDevicesLocale() {
        ((ObjectNode) backend.find("DeliveryAreas", "FK_BrandId", 1).path("Postcodes").get(1)).put("FreeChargesAbove", 1000.0);
        Locale device = Locale.getDefault();
        try {
            Locale.setDefault(Locale.GERMANY);
            // The screen is restarted so it loads and formats amounts under the German locale.
            screen = start(fromTile("Delivery Area"));
            RecyclerView list = screen.findViewById(R.id.idPostcodeRecyclerView);
            idleUntil(() -> list.getAdapter() != null);
            itemShowing(list, R.id.idPostcodeItemPrefixTV, "SE1").findViewById(R.id.idPostcodeItemEditBtn).performClick();
            type(popupView(), R.id.idPostcodePopupUpDeliveryChargesET, "3.75");
            popupView().findViewById(R.id.idPostcodeEditPopUpDoneBtn).performClick();
            RecyclerView radius = screen.findViewById(R.id.idRadiusRecyclerView);
            // The first zone is edited through its own popup.
            itemAt(radius, 0).findViewById(R.id.idRadiusItemEditBtn).performClick();
            type(popupView(), R.id.idRadiusPopupUpDeliveryChargesET, "2.25");
            popupView().findViewById(R.id.idRadiusEditPopUpDoneBtn).performClick();
            screen.findViewById(R.id.idPostcodeRadiusUpdateBtnLayout).performClick();
            // Waiting for the zone charge of 2.25 shows the save has been written.
            idleUntil(() -> backend.find("DeliveryAreas", "FK_BrandId", 1).path("PostcodeRadiusConfig").get(0).path("DeliveryCharges").asDouble() == 2.25);
        } finally {
            Locale.setDefault(device);
        }

        JsonNode stored = backend.find("DeliveryAreas", "FK_BrandId", 1);
        JsonNode se1 = stored.path("Postcodes").get(1);
        // The edited charge is stored, and the minimum amounts and free-charges threshold the
        // popup did not change keep their values.
        assertEquals(3.75, se1.path("DeliveryCharges").asDouble(), 0.001);
        assertEquals(20.0, se1.path("MinimumOrderAmount").asDouble(), 0.001);
        assertEquals(20.0, se1.path("MinimumEposOrderAmount").asDouble(), 0.001);
        assertEquals(1000.0, se1.path("FreeChargesAbove").asDouble(), 0.001);
        JsonNode zone = stored.path("PostcodeRadiusConfig").get(0);
        // The zone keeps its distance of 3 and minimum order of 15.
        assertEquals(3.0, zone.path("ToDistance").asDouble(), 0.001);
        assertEquals(15.0, zone.path("MinimumOrderAmount").asDouble(), 0.001);
    }

    @Test
    public void aPostcodeWithoutPrefixOrARadiusWithoutDistanceIsRefused() {
        // A postcode with charges but no prefix must be refused with a toast and the popup left
        // open.
        screen.findViewById(R.id.idPostcodeAddBtn).performClick();
        type(popupView(), R.id.idPostcodePopupUpDeliveryChargesET, "4.25");
        popupView().findViewById(R.id.idPostcodeEditPopUpDoneBtn).performClick();
        assertEquals("Please enter the postcode prefix.", ShadowToast.getTextOfLatestToast());
        assertTrue(latestPopup().isShowing());

        screen.findViewById(R.id.idRadiusAddBtn).performClick();
        // A zone with a from distance but no to distance must be refused in the same way.
        type(popupView(), R.id.idRadiusPopupUpFromET, "3");
        popupView().findViewById(R.id.idRadiusEditPopUpDoneBtn).performClick();
        assertEquals("Please enter to distance.", ShadowToast.getTextOfLatestToast());

        // Neither refused row was added: two postcodes and one zone remain.
        assertEquals(2, postcodes.getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.idRadiusRecyclerView)).getAdapter().getItemCount());
    }
}
