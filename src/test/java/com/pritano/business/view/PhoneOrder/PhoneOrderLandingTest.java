/*
 * Tests the phone order landing, where the customer of a new order is found by phone, added with a
 * checked postcode, or left out. The screen is reached from the Phone Order tile, from the Orders
 * screen's new-order button, or from an intent like the one a caller-id popup sends. Each path is
 * followed until the landing starts the cart. cartFor then turns that intent into one string
 * holding the order type, add-or-search mode, customer id, name, phone, address and postcode.
 * Template attributes set through template() must be in place before Landing copies them into the
 * session.
 */
package com.pritano.business.view.PhoneOrder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.pritano.business.BackendTest;
import com.pritano.business.R;
import com.pritano.business.backend.Backend;
import com.pritano.business.view.order.Order;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Finding or adding the customer of a phone order, up to the cart it opens. */
public class PhoneOrderLandingTest extends BackendTest {

    @Before
    public void signedIn() throws Exception {
        // Runs before each test, so every test starts signed in.
        land(signIn());
    }

    /** The customer and order type that the cart was opened with. */
    private static String cartFor(Intent create) {
        // Fails unless the intent starts CreateOrder, so each check below is really about the
        // cart.
        assertEquals(CreateOrder.class.getName(), create.getComponent().getClassName());
        // A missing customer id reads as -1 and a missing string as "null", so the expected
        // strings also show which extras were sent. The no-customer case sends empty address and
        // postcode, which is why it ends in "||".
        return create.getStringExtra("TAG_DeliveryType") + "|" + create.getStringExtra("TAG_AddOrSearch") + "|" + create.getIntExtra("CustomerId", -1)
                + "|" + create.getStringExtra("CustomerFirstName") + " " + create.getStringExtra("CustomerLastName") + "|" + create.getStringExtra("CustomerMobile")
                + "|" + create.getStringExtra("CustomerAddress_Address") + "|" + create.getStringExtra("CustomerAddress_Postcode");
    }

    /** Sets a value of the template's additional attributes, which Landing hands to the session. */
    private void template(String attribute, Object value) {
        ((ObjectNode) backend.find("Templates", "FK_BrandId", 1).path("AdditionalAttributes")).putPOJO(attribute, value);
    }

    @Test
    public void aCustomerFoundByPhoneIsTakenToTheCartWithTheirAddress() {
        PhoneOrderLanding landing = startFromTile("Phone Order");
        ((SearchView) landing.findViewById(R.id.idPhoneOrderSearchCustomerSearchBar)).setQuery("07700902001", false);
        landing.findViewById(R.id.idPhoneOrderSearchCustomerSearchBarFindBtn).performClick();
        idleUntilAnswered();

        RecyclerView found = popupView().findViewById(R.id.idPopupDropdownrecyclerView);
        // Each search result shows the name, email and phone on three lines, and the whole text is
        // matched.
        itemShowing(found, R.id.idsearchTextView, "Carol Davies\ncarol@example.com\n07700902001").findViewById(R.id.idsearchTextView).performClick();
        // the order types the config and the template offer, then the delivery
        View types = popupView();
        // The delivery tile shows its minimum time, and walk-in is offered as well.
        assertEquals("45 Minutes", textOf(types, R.id.idDeliverTypeHomeDeliveryBtnMinTimeTag));
        assertEquals("Walk-In", textOf(types, R.id.idDeliverTypeWalkInTitleLabel));
        types.findViewById(R.id.idDeliverTypeHomeDeliveryLayout).performClick();

        // A found customer goes to the cart as Search with their stored id, address and postcode.
        assertEquals("Delivery|Search|2001|Carol Davies|07700902001|2 Mill Lane,Aberdeen,Aberdeenshire|AB1 2CD", cartFor(takeStarted()));
    }

    @Test
    public void aConfigThatLeavesTheGiftBalanceChoiceOpenStillOpensThePhoneOrder() {
        // The gift balance setting is made null rather than removed.
        backend.find("OrderConfigs", "FK_BrandId", 1).putNull("AutoDeductGiftBalance");
        PhoneOrderLanding landing = startFromTile("Phone Order");
        // The landing stays open with that setting left null.
        assertFalse(landing.isFinishing());
    }

    @Test
    public void withNobodyFoundTheOrderGoesOnWithoutACustomer() {
        PhoneOrderLanding landing = startFromTile("Phone Order");
        ((SearchView) landing.findViewById(R.id.idPhoneOrderSearchCustomerSearchBar)).setQuery("07999", true);
        idleUntilAnswered();
        // A number with no match shows the not-found text.
        assertEquals(View.VISIBLE, landing.findViewById(R.id.idPhoneOrderSearchCustomerNotFoundText).getVisibility());

        landing.findViewById(R.id.idPhoneOrderSearchCustomerNoCustomerButton).performClick();
        popupView().findViewById(R.id.idDeliverTypeWalkInLayout).performClick();
        // Without a customer the cart gets id 0, placeholder name and contact texts, and empty
        // address fields.
        assertEquals("WalkIn|Add|0|No Customer|Contact N/A||", cartFor(takeStarted()));
    }

    /**
     * The orders screen's new-order button: the delivery tile asks for the customer first (the
     * template checks the postcode before a delivery, and merges adding and searching).
     */
    @Test
    @Config(qualifiers = "xlarge-land")
    public void aNewCustomerIsAddedWithAnAddressOfTheCheckedPostcode() {
        Order orders = startFromTile("Orders");
        orders.findViewById(R.id.idOrderCreateOrderMainLayout).performClick();
        idleUntilAnswered();
        popupView().findViewById(R.id.idDeliverTypeHomeDeliveryLayout).performClick();
        Intent asked = takeStarted();
        // The new-order button marks the intent with its origin and the chosen delivery type, both
        // as strings.
        assertEquals("true|Delivery", asked.getStringExtra("FROM_NEW_ORDER_BTN") + "|" + asked.getStringExtra("FROM_NEW_ORDER_BTN_DELIVERY_TYPE"));
        PhoneOrderLanding landing = start(asked);
        idleUntilAnswered();
        // Coming from the new-order button for a delivery, the landing opens on the add-customer
        // layout.
        assertEquals(View.VISIBLE, landing.findViewById(R.id.idPhoneOrderLayoutTwo).getVisibility());

        // a postcode with no addresses is refused
        type(landing, R.id.idPhoneOrderAddCustomerPostcode, "ZZ9 9ZZ");
        landing.findViewById(R.id.idPhoneOrderAddCustomerCheckAvailabilityBtn).performClick();
        idleUntilAnswered();
        // A postcode with no addresses gets a message, and the address drop-down stays hidden.
        assertEquals("No addresses found for this postcode.", textOf(landing, R.id.idPhoneOrderAddCustomerPostcodeMessage));
        assertEquals(View.GONE, landing.findViewById(R.id.idPhoneOrderAddCustomerAddressDropDownLayout).getVisibility());

        // a known one offers its addresses; the second is picked
        type(landing, R.id.idPhoneOrderAddCustomerPostcode, "ab1 2cd");
        landing.findViewById(R.id.idPhoneOrderAddCustomerCheckAvailabilityBtn).performClick();
        idleUntilAnswered();
        // A lower-case postcode without its usual case is accepted, and the first address found is
        // pre-selected.
        assertEquals("2 Mill Lane,Aberdeen,Aberdeenshire", textOf(landing, R.id.idPhoneOrderAddCustomerDropDownAddressTV));
        landing.findViewById(R.id.idPhoneOrderAddCustomerDropDownChooseAddressButton).performClick();
        RecyclerView addresses = landing.findViewById(R.id.idPhoneOrderAddCustomerAddressRecyclerView);
        // The picked address replaces the pre-selected one.
        itemShowing(addresses, R.id.idsearchTextView, "4 Mill Lane,Aberdeen,Aberdeenshire").findViewById(R.id.idsearchTextView).performClick();

        // the first name is asked for
        type(landing, R.id.idPhoneOrderAddCustomerPhoneET, "07700901899");
        landing.findViewById(R.id.idPhoneOrderContinueButton).performClick();
        // A phone number alone is not enough; without a first name the order does not go on and a
        // toast asks for it.
        assertEquals("Please enter customer first name.", ShadowToast.getTextOfLatestToast());
        type(landing, R.id.idPhoneOrderAddCustomerFirstNameET, "Ivy");
        type(landing, R.id.idPhoneOrderAddCustomerLastNameET, "Jones");
        landing.findViewById(R.id.idPhoneOrderContinueButton).performClick();

        // A new customer goes as Add with id 0, and the postcode is passed in the checked,
        // upper-case form.
        assertEquals("Delivery|Add|0|Ivy Jones|07700901899|4 Mill Lane,Aberdeen,Aberdeenshire|AB1 2CD", cartFor(takeStarted()));
    }

    /**
     * A call that the caller-id unit did not match (MainDrawerActivity's merged popup starts this
     * screen so): the caller's number is in the phone field and finds the customer.
     */
    @Test
    public void theCallersNumberFindsTheCustomerAndAnEmptyPhoneIsRefused() {
        // The merged form with its postcode is switched on before Landing runs, so the session
        // takes it up.
        template("PhoneOrderLandingMergeCustomerAddSearchPostcode", true);
        fromTile("Phone Order"); // Landing takes the template into the session
        // The intent the tile started is taken off and not launched.
        takeStarted();
        // The customer is inserted with an address description JSON whose parts fill the merged
        // form's fields.
        backend.insert("Customers", "CustomerId", (ObjectNode) Backend.JSON.valueToTree(java.util.Map.of("CustomerId", 1801,
                "CustomerFirstName", "Hana", "CustomerLastName", "Ito", "CustomerEmail", "hana@example.com", "CustomerMobile", "07700901801",
                "CustomerCreationTime", "2024-06-01T10:00:00", "FK_BrandId_Customer", 1, "Customer_Address", java.util.Map.of("Address", "6, Mill Lane, Aberdeen",
                        "Postcode", "AB12CD", "AddressDescription", "{\"houseNo\":\"6\",\"thoroughfare\":\"Mill Lane\",\"locality\":\"\",\"town_or_city\":\"Aberdeen\","
                                + "\"county\":\"Aberdeenshire\",\"district\":\"Aberdeen City\",\"country\":\"Scotland\",\"comments\":\"Blue door\"}"))));
        // The extras are the strings a caller-id popup sends: not found, the caller's number, and
        // a delivery.
        PhoneOrderLanding landing = start(new Intent(context, PhoneOrderLanding.class).putExtra("TAG_IsCustomerFound", "False")
                .putExtra("TAG_CallerIdMobile", "07700901801").putExtra("FROM_NEW_CALLER_ID", "true").putExtra("FROM_NEW_ORDER_BTN_DELIVERY_TYPE", "Delivery"));
        idleUntilAnswered();
        View screen = landing.getWindow().getDecorView();
        assertEquals(View.VISIBLE, landing.findViewById(R.id.idPhoneOrderLandingMergedCustomerWithPostcodeMainLayout).getVisibility());
        // The caller's number fills the phone field on its own.
        assertEquals("07700901801", textOf(screen, R.id.idMergedCustomerDetailPhoneEt));

        type(landing, R.id.idMergedCustomerDetailPhoneEt, " ");
        landing.findViewById(R.id.idMergedCustomerDetailPhoneSearchBtn).performClick();
        // A blank phone is refused with an error text before any search is made.
        assertEquals("Please enter phone no.", textOf(screen, R.id.idMergedCustomerDetailErrorTv));

        type(landing, R.id.idMergedCustomerDetailPhoneEt, "07700901801");
        landing.findViewById(R.id.idMergedCustomerDetailPhoneSearchBtn).performClick();
        idleUntilAnswered();
        RecyclerView found = landing.findViewById(R.id.idMergedCustomerDetailSearchRecyclerview);
        itemShowing(found, R.id.idMergedCustomerSearchItemNameTv, "Hana Ito").findViewById(R.id.idMergedCustomerSearchItemMainLayout).performClick();
        // The house number, thoroughfare, town and comments of the description fill the four
        // fields.
        assertEquals("6|Mill Lane|Aberdeen|Blue door", textOf(screen, R.id.idMergedCustomerDetailHouseNoEt) + "|" + textOf(screen, R.id.idMergedCustomerDetailAddressEt)
                + "|" + textOf(screen, R.id.idMergedCustomerDetailCityEt) + "|" + textOf(screen, R.id.idMergedCustomerDetailCommentsEt));
        landing.findViewById(R.id.idMergedCustomerDetailOrderBtn).performClick();

        // The cart gets the stored address and postcode strings, not the fields built from the
        // description.
        assertEquals("Delivery|Search|1801|Hana Ito|07700901801|6, Mill Lane, Aberdeen|AB12CD", cartFor(takeStarted()));
    }

    /** The orders screen's new-order button, its delivery tile: the screen that asks for the delivery's customer. */
    private PhoneOrderLanding askedForADeliverysCustomer() {
        Order orders = startFromTile("Orders");
        orders.findViewById(R.id.idOrderCreateOrderMainLayout).performClick();
        idleUntilAnswered();
        popupView().findViewById(R.id.idDeliverTypeHomeDeliveryLayout).performClick();
        // The landing is started from the intent the delivery tile starts, then left to finish its
        // requests.
        PhoneOrderLanding landing = start(takeStarted());
        idleUntilAnswered();
        return landing;
    }

    /** The guest popup (adding and searching not merged): a custom postcode opened in an earlier popup does not replace the checked address. */
    @Test
    @Config(qualifiers = "xlarge-land")
    public void aGuestIsTakenToTheCartWithTheCheckedAddressAfterAnEarlierPopupOpenedTheCustomPostcode() {
        // Turning the merge off makes the add-customer button open the guest popup.
        template("PhoneOrderLandingMergeAddAndSearchCustomer", false);
        PhoneOrderLanding landing = askedForADeliverysCustomer();
        landing.findViewById(R.id.idPhoneOrderSearchCustomerAddCustomerButton).performClick();
        popupView().findViewById(R.id.idGuestCustomerPopupAddCustomPostcodeBtn).performClick();
        // The first popup only opens the custom postcode and is cancelled, leaving state that the
        // second popup must not use.
        popupView().findViewById(R.id.idGuestCustomerPopupCancelBtn).performClick();

        landing.findViewById(R.id.idPhoneOrderSearchCustomerAddCustomerButton).performClick();
        View guest = popupView();
        type(guest, R.id.idGuestCustomerPopupPostcode, "AB1 2CD");
        guest.findViewById(R.id.idGuestCustomerPopupCheckAvailabilityBtn).performClick();
        idleUntilAnswered();
        type(guest, R.id.idGuestCustomerPopupAddCustomerFirstNameET, "Ivy");
        // Only a first name is given, so the cart gets a placeholder last name and contact text.
        guest.findViewById(R.id.idGuestCustomerPopupAddCustomerBtn).performClick();

        // The address is the checked postcode's first address, not a custom one.
        assertEquals("Delivery|Add|0|Ivy Customer|Contact N/A|2 Mill Lane,Aberdeen,Aberdeenshire|AB1 2CD", cartFor(takeStarted()));
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void aPostcodeCheckThatGotNoAnswerLeavesThePostcodeToEnterAgain() {
        PhoneOrderLanding landing = askedForADeliverysCustomer();
        // Stopping the backend means the postcode check gets no answer.
        backend.stop();
        type(landing, R.id.idPhoneOrderAddCustomerPostcode, "AB1 2CD");
        landing.findViewById(R.id.idPhoneOrderAddCustomerCheckAvailabilityBtn).performClick();
        idleUntilAnswered();
        // The postcode entry stays visible, so the postcode can be entered and checked again.
        assertEquals(View.VISIBLE, landing.findViewById(R.id.idPhoneOrderAddCustomerPostcodeMainLayout).getVisibility());
    }
}
