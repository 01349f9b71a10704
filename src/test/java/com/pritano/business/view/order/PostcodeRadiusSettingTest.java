package com.pritano.business.view.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.pritano.business.BackendTest;
import com.pritano.business.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class PostcodeRadiusSettingTest extends BackendTest {

    private PostcodeRadiusSetting screen;
    private RecyclerView postcodes;

    @Before
    public void openFromItsTile() throws Exception {
        signIn();
        screen = start(fromTile("Delivery Area"));
        postcodes = screen.findViewById(R.id.idPostcodeRecyclerView);
        idleUntil(() -> postcodes.getAdapter() != null);
    }

    @Test
    public void postcodesAndRadiusChargesAreAddedEditedRemovedAndSaved() {
        RecyclerView radius = screen.findViewById(R.id.idRadiusRecyclerView);
        assertEquals(Arrays.asList("SW1", "SE1"), itemTexts(postcodes, R.id.idPostcodeItemPrefixTV));
        assertEquals(Arrays.asList("\u00A32.00"), itemTexts(radius, R.id.idRadiusItemChargesTV));

        screen.findViewById(R.id.idPostcodeAddBtn).performClick();
        type(popupView(), R.id.idPostcodePopupUpPrefixET, "N1");
        type(popupView(), R.id.idPostcodePopupUpDeliveryChargesET, "4.25");
        popupView().findViewById(R.id.idPostcodeEditPopUpDoneBtn).performClick();
        itemShowing(postcodes, R.id.idPostcodeItemPrefixTV, "SE1").findViewById(R.id.idPostcodeItemEditBtn).performClick();
        type(popupView(), R.id.idPostcodePopupUpDeliveryChargesET, "3.75");
        popupView().findViewById(R.id.idPostcodeEditPopUpDoneBtn).performClick();
        itemShowing(postcodes, R.id.idPostcodeItemPrefixTV, "SW1").findViewById(R.id.idPostcodeItemDeleteBtn).performClick();
        itemShowing(radius, R.id.idRadiusItemChargesTV, "\u00A32.00").findViewById(R.id.idRadiusItemDeleteBtn).performClick();
        screen.findViewById(R.id.idPostcodeRadiusUpdateBtnLayout).performClick();
        idleUntil(() -> backend.find("DeliveryAreas", "FK_BrandId", 1).path("PostcodeRadiusConfig").isEmpty());

        JsonNode stored = backend.find("DeliveryAreas", "FK_BrandId", 1);
        assertEquals("SE1", stored.path("Postcodes").get(0).path("PostcodePrefix").asText());
        assertEquals(3.75, stored.path("Postcodes").get(0).path("DeliveryCharges").asDouble(), 0.001);
        assertEquals(20.0, stored.path("Postcodes").get(0).path("MinimumOrderAmount").asDouble(), 0.001);
        assertEquals("N1", stored.path("Postcodes").get(1).path("PostcodePrefix").asText());
        assertEquals(4.25, stored.path("Postcodes").get(1).path("DeliveryCharges").asDouble(), 0.001);
        assertEquals(0, stored.path("PostcodeRadiusConfig").size());
        assertEquals(Arrays.asList("\u00A33.75", "\u00A34.25"), itemTexts(postcodes, R.id.idPostcodeItemChargesTV));
    }

    @Test
    public void aPostcodeWithoutPrefixOrARadiusWithoutDistanceIsRefused() {
        screen.findViewById(R.id.idPostcodeAddBtn).performClick();
        type(popupView(), R.id.idPostcodePopupUpDeliveryChargesET, "4.25");
        popupView().findViewById(R.id.idPostcodeEditPopUpDoneBtn).performClick();
        assertEquals("Please enter the postcode prefix.", ShadowToast.getTextOfLatestToast());
        assertTrue(latestPopup().isShowing());

        screen.findViewById(R.id.idRadiusAddBtn).performClick();
        type(popupView(), R.id.idRadiusPopupUpFromET, "3");
        popupView().findViewById(R.id.idRadiusEditPopUpDoneBtn).performClick();
        assertEquals("Please enter to distance.", ShadowToast.getTextOfLatestToast());

        assertEquals(2, postcodes.getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.idRadiusRecyclerView)).getAdapter().getItemCount());
    }
}
