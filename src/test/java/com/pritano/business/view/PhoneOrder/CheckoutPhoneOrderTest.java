/*
 * Tests the phone order checkout screen against the test backend. Before each test, the setup
 * signs in and lands, empties the Orders table, clears the static close flag, and loads the
 * brand's order config into PhoneOrderLanding's static fields, where the checkout reads minimum
 * times and amounts. Helpers fill the shared CreateOrderLocalDB cart the way CreateOrder's popups
 * do. They then open CheckoutPhoneOrder with the extras CreateOrder passes for a searched
 * customer. The tests cover a placed collection order, a promo code made in the promo form, a
 * refused order and a delivery order held back by minimum spend and payment type.
 */
package com.pritano.business.view.PhoneOrder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.pritano.business.BackendTest;
import com.pritano.business.DatabaseHandler.CreateOrderLocalDB;
import com.pritano.business.R;
import com.pritano.business.backend.Backend;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.model.OrderConfigModels.OderConfig;
import com.pritano.business.view.order.AddOrderPromoActivity;
import com.pritano.business.view.order.OrdersPromoMainActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class CheckoutPhoneOrderTest extends BackendTest {

    /**
     * Signed-in session, used for the brand id and for the custom item print section name and
     * order.
     */
    private SessionManager session;
    /**
     * The cart singleton that the checkout reads; whatever the helpers add here is what gets
     * ordered.
     */
    private CreateOrderLocalDB cart;

    @Before
    public void signedInWithTheOrderConfig() throws Exception {
        session = signIn();
        land(session);
        // Emptying the table makes the first placed order get OrderId 1, which the tests then look
        // up.
        backend.table("Orders").removeAll(); // the checkout's orders are numbered from an empty table
        cart = CreateOrderLocalDB.getInstance(context);
        // The tests assert that this flag turns true after a placed order and stays false after a
        // refused one, so it must start false.
        CheckoutPhoneOrder.closeActivityFlag = false; // as CreateOrder leaves it when it opens
        // as PhoneOrderLanding's getOrderConfig leaves the brand's order config
        String answer;
        // The config is fetched straight from the backend, and try-with-resources closes the
        // stream once the body has been read.
        try (InputStream in = new URL(backend.url() + "/api/Order/v1/getConfig/" + session.getBrandId()).openStream()) {
            answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Only the answer's "Data" object is mapped onto OderConfig, using the backend's Jackson
        // mapper.
        OderConfig config = Backend.JSON.readValue(new JSONObject(answer).getJSONObject("Data").toString(), OderConfig.class);
        PhoneOrderLanding.oderConfig = config;
        PhoneOrderLanding.minimumDeliveryTime = config.getMinDeliveryTime();
        PhoneOrderLanding.minimumCollectionTime = config.getMinCollectionTime();
        // The delivery test relies on this minimum delivery amount, which is 15 in the seeded
        // config.
        PhoneOrderLanding.minimumDeliveryOrderAmount = config.getMinEPOSDeliveryOrderAmount();
        PhoneOrderLanding.minimumCollectionOrderAmount = config.getMinEPOSCollectionOrderAmount();
    }

    /** A seeded recipe put in the cart as CreateOrder's extras popup adds it, with this quantity. */
    private void addRecipe(int recipeId, int quantity) {
        // The seeded recipe row supplies the price, title, category, image and category id copied
        // into the cart.
        ObjectNode recipe = backend.find("Recipes", "RecipeId", recipeId);
        // addOrder reports success as a boolean, so a failed insert fails the test here; the
        // quantity is passed as a double.
        assertTrue(cart.addOrder(recipeId, null, "", "", "", recipe.path("RecipePrice").asDouble(), (double) quantity,
                recipe.path("RecipeTitle").asText(), recipe.path("CategoryTitle").asText(), recipe.path("RecipeImage").asText(), "Recipe",
                0.00, 0, 0, "", "", 0, 1, 1, 1, 1, recipe.path("FK_CategoryId_Recipes").asInt(), 0, 0));
    }

    /** A custom dish put in the cart as CreateOrder's custom dish popup adds it. */
    private void addCustomDish(String name, double price) {
        // Id -1 marks the line as a custom dish, and the placed order carries RecipeId -1 for it.
        // The print section name and order come from the session.
        assertTrue(cart.addOrder(-1, null, "", "", "", price, 1.0, name, "Custom Dish", "", "Recipe",
                0.0, 0, 0, "", session.getDineInLocalReceiptCustomItemPrintSectionName(),
                session.getDineInLocalReceiptCustomItemPrintSectionDisplayOrder(), 1, 1, 1, 1, -1, 0, 0));
    }

    /**
     * The checkout as CreateOrder opens it for a searched customer (a seeded one, with the address
     * given, if any): PhoneOrderLanding's customer bundle, then CreateOrder's extras.
     */
    private CheckoutPhoneOrder open(String deliveryType, int customerId, JsonNode address, Bundle more) {
        // The customer must exist in the seeded Customers table; its fields fill the bundle that
        // PhoneOrderLanding would pass.
        ObjectNode customer = backend.find("Customers", "CustomerId", customerId);
        Bundle bundle = new Bundle();
        bundle.putInt("CustomerId", customer.path("CustomerId").asInt());
        bundle.putString("CustomerEmail", customer.path("CustomerEmail").asText());
        bundle.putString("CustomerFirstName", customer.path("CustomerFirstName").asText());
        bundle.putString("CustomerLastName", customer.path("CustomerLastName").asText());
        bundle.putString("CustomerMobile", customer.path("CustomerMobile").asText());
        bundle.putInt("FK_BrandId_Customer", customer.path("FK_BrandId_Customer").asInt());
        bundle.putInt("OrderCount", customer.path("OrderCount").asInt());
        // For pickup an empty node is passed, so each address path is missing: asText gives "" and
        // asDouble gives 0.0.
        bundle.putString("CustomerAddress_Address", address.path("Address").asText());
        bundle.putString("CustomerAddress_Postcode", address.path("Postcode").asText());
        bundle.putDouble("CustomerAddress_Latitude", address.path("Latitude").asDouble());
        bundle.putDouble("CustomerAddress_Longitude", address.path("Longitude").asDouble());
        bundle.putString("CustomerAddress_AddressDescription", address.path("AddressDescription").asText().trim());
        // The extra bundle is added last, so its keys override any of the same name set above.
        bundle.putAll(more);
        // The bundle first takes CreateOrder's TAG_-prefixed extras and is then copied into the
        // checkout intent, which adds the unprefixed DeliveryType and AddOrSearch keys and an
        // empty table.
        Bundle createOrderExtras = new Intent().putExtra("TAG_DeliveryType", deliveryType).putExtras(bundle)
                .putExtra("TAG_AddOrSearch", "Search").getExtras();
        Intent intent = new Intent(context, CheckoutPhoneOrder.class).putExtra("DeliveryType", deliveryType)
                .putExtras(createOrderExtras).putExtra("AddOrSearch", "Search").putExtra("TableString", "")
                .putExtra("TableJSONArray", "[]");
        // setup() takes the activity through create, start and resume, so its views are ready when
        // it is returned.
        return Robolectric.buildActivity(CheckoutPhoneOrder.class, intent).setup().get();
    }

    private static void click(CheckoutPhoneOrder checkout, int id) {
        checkout.findViewById(id).performClick();
    }

    private static String shown(CheckoutPhoneOrder checkout, int id) {
        return ((TextView) checkout.findViewById(id)).getText().toString();
    }

    @Test
    public void aCollectionOrderIsPlacedFromTheCartAndTheCustomer() {
        addRecipe(1, 2);
        addCustomDish("Side Salad", 4.25);
        CheckoutPhoneOrder checkout = open("Pickup", 1, Backend.JSON.createObjectNode(), new Bundle());
        // items 2 x 9.50 + 4.25, and the config's one carrier bag of 0.10
        assertEquals("Finish £23.35", shown(checkout, R.id.idCheckoutPhoneOrderFinishButton));

        // A payment type is chosen before Finish; the delivery test shows that Finish waits
        // without one.
        click(checkout, R.id.idCheckoutPhoneOrderCardButton);
        click(checkout, R.id.idCheckoutPhoneOrderFinishButton);
        // Placing the order is asynchronous, so the test waits for the screen to close before
        // reading the backend.
        idleUntil(() -> checkout.isFinishing());

        ObjectNode order = backend.find("Orders", "OrderId", 1);
        assertEquals("Order placed. Order# 1", ShadowToast.getTextOfLatestToast());
        JsonNode lines = order.path("RecipeOrderDetail");
        assertEquals(2, lines.size());
        assertEquals("Classic Burger|2|9.5|1", lines.get(0).path("RecipeTitle").asText() + "|" + lines.get(0).path("OrderRecipeQuantity").asInt()
                + "|" + lines.get(0).path("OrderRecipeTotalPrice").asDouble() + "|" + lines.get(0).path("RecipeId").asInt());
        assertEquals("Side Salad|1|4.25|-1", lines.get(1).path("RecipeTitle").asText() + "|" + lines.get(1).path("OrderRecipeQuantity").asInt()
                + "|" + lines.get(1).path("OrderRecipeTotalPrice").asDouble() + "|" + lines.get(1).path("RecipeId").asInt());
        JsonNode payment = order.path("OrderPayment");
        // The stored bill matches the Finish button: 19.00 + 4.25 + 0.10 = 23.35.
        assertEquals(23.35, payment.path("OrderPaymentBill").asDouble(), 0.001);
        assertEquals(0.10, payment.path("CarrierBagCharges").asDouble(), 0.001);
        // For Pickup the payment's delivery type is stored as "Store", and the whole bill is
        // recorded as the card amount.
        assertEquals("Card|Store|23.35", payment.path("OrderPaymentType").asText() + "|" + payment.path("OrderPaymentDeliveryType").asText()
                + "|" + payment.path("EPOS_CardAmount").asDouble());
        JsonNode customer = order.path("Order");
        assertEquals(1, order.path("BrandId").asInt());
        // The customer fields sent in the bundle come back in the order's "Order" section, with
        // customer id 1.
        assertEquals("1|Alice|Baker|alice@example.com|07700900001", customer.path("FK_CustomerId").asInt() + "|" + customer.path("CustomerFirstName").asText()
                + "|" + customer.path("CustomerLastName").asText() + "|" + customer.path("CustomerEmail").asText() + "|" + customer.path("CustomerMobile").asText());
        assertTrue(order.has("OrderPickup"));
        assertEquals("Accepted", order.path("OrderStatus").asText());

        // After a successful order the cart is emptied and the static close flag is set.
        assertEquals(0, cart.getOrderCount());
        assertTrue(CheckoutPhoneOrder.closeActivityFlag);
    }

    @Test
    public void aPromoCodeMadeWithThePromoCodesSimpleFormIsOfferedForCollection() {
        // The promo code is made first through the promo screens, so the checkout has to fetch it
        // from the backend.
        OrdersPromoMainActivity promos = start(fromTile("Promo Codes"));
        idleUntilAnswered();
        promos.findViewById(R.id.idOrderPromoAddButton).performClick();
        // takeStarted returns the intent launched by the add button, which opens the promo form.
        AddOrderPromoActivity form = start(takeStarted());
        // The code SPRING20 and the value 20 go into the form's two text fields, with the
        // percentage type selected.
        type(form, R.id.idAddOrderPromoDiscountPercentageET, "SPRING20");
        type(form, R.id.idAddOrderPromoDiscountAmountET, "20");
        form.findViewById(R.id.idAddOrderPromoTypePercentageRadioButton).performClick();
        form.findViewById(R.id.idAddOrderPromoDoneButtonLayout).performClick();
        idleUntil(form::isFinishing);

        addRecipe(1, 1);
        CheckoutPhoneOrder checkout = open("Pickup", 1, Backend.JSON.createObjectNode(), new Bundle());
        // The checkout fetches promos when it opens, so the test waits for the answers before
        // opening the promo tile.
        idleUntilAnswered();
        click(checkout, R.id.idCheckoutPhoneOrderPromoVoucherTile);
        RecyclerView offered = checkout.findViewById(R.id.idCheckoutPhoneOrderPromoRecyclerView);
        assertTrue(itemTexts(offered, R.id.idCheckoutPromoItemPromoName).contains("SPRING20"));
    }

    @Test
    public void aRefusedOrderKeepsTheCartAndTheScreenAndShowsWhy() {
        addRecipe(1, 1);
        addCustomDish("Side Salad", 4.25);
        Bundle edit = new Bundle(); // as OrderDetail opens an order for editing; order 42 is not stored
        edit.putBoolean("Edit_Phone_Order_From_OrderDetail", true);
        edit.putInt("OrderIdFromOrderDetail", 42);
        // Customer 2, pickup, with the edit extras, which send the checkout toward an order that
        // does not exist.
        CheckoutPhoneOrder checkout = open("Pickup", 2, Backend.JSON.createObjectNode(), edit);

        click(checkout, R.id.idCheckoutPhoneOrderCashButton);
        click(checkout, R.id.idCheckoutPhoneOrderFinishButton);
        // The backend's "Not found" answer is shown on screen instead of closing the checkout.
        idleUntil(() -> visibleTexts(checkout).contains("Not found"));

        // Both cart lines remain, the screen stays open, the flag stays false, Finish can be
        // pressed again and no order is stored.
        assertEquals(2, cart.getOrderCount());
        assertFalse(checkout.isFinishing());
        assertFalse(CheckoutPhoneOrder.closeActivityFlag);
        assertTrue(checkout.findViewById(R.id.idCheckoutPhoneOrderFinishButton).isEnabled());
        assertEquals(0, backend.table("Orders").size());
    }

    @Test
    public void aDeliveryOrderWaitsForTheMinimumSpendAndAPaymentType() {
        // Turning on delivery service charges is what adds the 2.50 charge checked at the end.
        session.setEposDeliveryServiceChargesEnabled(true);
        addRecipe(1, 1);
        // The postcode is given in lower case; the stored delivery address shows it upper-cased
        // and joined to the street with a comma.
        ObjectNode address = Backend.JSON.createObjectNode().put("Address", "1 High Street").put("Postcode", "ab1 2cd");
        CheckoutPhoneOrder checkout = open("Delivery", 2, address, new Bundle());

        // 9.50 is below the config's minimum delivery spend of 15
        click(checkout, R.id.idCheckoutPhoneOrderFinishButton);
        idleUntil(() -> visibleTexts(checkout).contains("Minimum spend for home delivery order is £15."));

        // two more in the cart reach it; the order still waits for a payment type
        RecyclerView lines = checkout.findViewById(R.id.idCreateOrderCartItemsRecyclerView);
        // Two presses on the cart line's plus button raise the quantity from 1 to 3, giving 28.50,
        // which clears the 15 minimum.
        for (int i = 0; i < 2; i++) {
            itemShowing(lines, R.id.idCreateOrderCartItemViewTitleTV, "Classic Burger")
                    .findViewById(R.id.idCreateOrderCartItemViewQuantityPlusButton).performClick();
        }
        click(checkout, R.id.idCheckoutPhoneOrderFinishButton);
        idleUntil(() -> visibleTexts(checkout).contains("Please select cash or card payment."));
        // A short idle gives any request time to arrive before the test checks that no order was
        // stored.
        idleFor(300);
        assertEquals(0, backend.table("Orders").size());

        // with cash it goes, with the delivery service charge and a bag on 3 x 9.50
        click(checkout, R.id.idCheckoutPhoneOrderCashButton);
        click(checkout, R.id.idCheckoutPhoneOrderFinishButton);
        idleUntil(checkout::isFinishing);
        JsonNode order = backend.find("Orders", "OrderId", 1);
        assertEquals(3, order.path("RecipeOrderDetail").get(0).path("OrderRecipeQuantity").asInt());
        assertEquals(2.5, order.path("OrderPayment").path("ServiceCharges").asDouble(), 0.001);
        // 28.50 for the burgers + 2.50 service charge + 0.10 bag = 31.10.
        assertEquals(31.10, order.path("OrderPayment").path("OrderPaymentBill").asDouble(), 0.001);
        assertEquals("1 High Street, AB1 2CD", order.path("OrderDelivery").path("OrderDeliveryAddress").asText());
    }
}
