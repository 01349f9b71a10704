/*
 * Drives the customer editor through its screens against the test backend. Each test signs in,
 * opens the customer list from its tile, and reaches the editor either from the list's add button
 * or from a row's edit button. It then fills fields and presses Done. Results are checked by
 * reading the backend's stored rows and by searching the list again. The helpers share the list
 * activity set up before each test. Each helper waits for an answer before returning: search waits
 * for the progress dialog to close, and findAddresses waits for the address dropdown to appear.
 */
package com.pritano.business.view.Customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.pritano.business.BackendTest;
import com.pritano.business.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class AddEditCustomerTest extends BackendTest {

    /**
     * The list started before each test; search, edit and newGrace all act on this one instance.
     */
    private CustomerMainActivity list;

    @Before
    public void onTheCustomerList() throws Exception {
        // Sign-in has to land first, because the dashboard tile that fromTile reads is only
        // reachable after it.
        land(signIn());
        list = start(fromTile("Customers"));
    }

    /** Searches the list for the term and waits for the answer; returns the list's rows. */
    private RecyclerView search(String term) {
        ((SearchView) list.findViewById(R.id.idCustomerMainActivitySearchBar)).setQuery(term, true);
        RecyclerView rows = list.findViewById(R.id.idCustomerMainActivityRecyclerView);
        // The search shows a progress dialog while it runs, so its closing marks the answer as in;
        // the rows read after this are the answered ones.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        return rows;
    }

    /** Opens the editor from the row's edit button, as a user does. */
    private AddEditCustomer edit(String name) {
        // itemShowing fails unless a row shows exactly this name; the edit button starts the
        // editor, which takeStarted picks up and start launches.
        itemShowing(search(name), R.id.idCustomerSelfItemNameText, name).findViewById(R.id.idCustomerSelfItemEditBtn).performClick();
        return start(takeStarted());
    }

    /** Looks the postcode up with the find button and waits for its addresses. */
    private static void findAddresses(AddEditCustomer editor, String postcode) {
        type(editor, R.id.idCustomerAddEditActivityPostcodeEditText, postcode);
        editor.findViewById(R.id.idCustomerAddEditActivityPostcodeFindButton).performClick();
        // The dropdown layout turning visible is the only sign waited on that the lookup answered
        // with at least one address.
        idleUntil(() -> editor.findViewById(R.id.idCustomerAddEditActivityAddressDropDownLayout).getVisibility() == View.VISIBLE);
    }

    private static void done(AddEditCustomer editor) {
        editor.findViewById(R.id.idCustomerAddEditActivityDoneBtn).performClick();
    }

    /** Opens the editor from the list's add button and types a new customer's details. */
    private AddEditCustomer newGrace() {
        list.findViewById(R.id.idCustomerMainActivityAddBtn).performClick();
        // The add button starts the editor with no customer, so every field begins empty.
        AddEditCustomer editor = start(takeStarted());
        type(editor, R.id.idCustomerAddEditActivityFirstNameET, "Grace");
        type(editor, R.id.idCustomerAddEditActivityLastNameET, "Hill");
        type(editor, R.id.idCustomerAddEditActivityEmailET, "grace@example.com");
        type(editor, R.id.idCustomerAddEditActivityPasswordET, "secret123");
        type(editor, R.id.idCustomerAddEditActivityMobileET, "07700902010");
        return editor;
    }

    @Test
    public void aNewCustomerIsRegisteredWithTheAddressPickedAndThenFound() {
        AddEditCustomer editor = newGrace();
        findAddresses(editor, "ab1 2cd");
        // Right after the lookup the dropdown shows the postcode's first address, without any
        // pick.
        assertEquals("2 Mill Lane,Aberdeen,Aberdeenshire", textOf(editor, R.id.idCustomerAddEditActivityDropDownAddressTV));

        // the second address of the postcode, picked from the dropdown
        editor.findViewById(R.id.idCustomerAddEditActivityDropDownChooseAddressButton).performClick();
        // The choose button opens a popup whose recycler lists every address of the looked-up
        // postcode.
        RecyclerView addresses = popupView().findViewById(R.id.idPopupDropdownrecyclerView);
        itemShowing(addresses, R.id.idsearchTextView, "4 Mill Lane,Aberdeen,Aberdeenshire").findViewById(R.id.idsearchTextView).performClick();
        done(editor);
        // Done saves asynchronously; the editor finishes only once saving is over, so the backend
        // is read after this.
        idleUntil(editor::isFinishing);

        JsonNode stored = backend.find("Customers", "CustomerEmail", "grace@example.com");
        // Fields are joined with '|' so one assertion checks them all; the brand key of 1 is the
        // signed-in brand's.
        assertEquals("Grace|Hill|07700902010|1", stored.path("CustomerFirstName").asText() + "|" + stored.path("CustomerLastName").asText()
                + "|" + stored.path("CustomerMobile").asText() + "|" + stored.path("FK_BrandId_Customer").asInt());
        // The postcode was typed as "ab1 2cd" but is stored upper-cased as "AB1 2CD", and the
        // latitude belongs to the picked address rather than the first one.
        assertEquals("4 Mill Lane,Aberdeen,Aberdeenshire|AB1 2CD|57.1437", stored.path("Customer_Address").path("Address").asText() + "|"
                + stored.path("Customer_Address").path("Postcode").asText() + "|" + stored.path("Customer_Address").path("Latitude").asDouble());
        // The lower-case term "grace" finds "Grace Hill", so the list search ignores case.
        itemShowing(search("grace"), R.id.idCustomerSelfItemNameText, "Grace Hill");
    }

    @Test
    public void anEditOfACustomerIsStoredAndTheListSearchesAgain() {
        AddEditCustomer editor = edit("Carol Davies");
        // The intent the list started for a result is kept, because Robolectric does not deliver
        // the editor's result on its own; it is passed to receiveResult below.
        Intent opened = shadowOf(list).getNextStartedActivityForResult().intent;
        // An existing customer's email field is disabled, so the email cannot change on edit.
        assertFalse(editor.findViewById(R.id.idCustomerAddEditActivityEmailET).isEnabled());
        assertEquals("Side door", textOf(editor, R.id.idCustomerAddEditActivityCommentsET));
        type(editor, R.id.idCustomerAddEditActivityLastNameET, "Davies-Price");
        type(editor, R.id.idCustomerAddEditActivityDeliveryDayET, "Friday");
        done(editor);
        idleUntil(editor::isFinishing);

        JsonNode stored = backend.find("Customers", "CustomerId", 2001);
        assertEquals("Carol|Davies-Price|Friday|carol@example.com", stored.path("CustomerFirstName").asText() + "|"
                + stored.path("CustomerLastName").asText() + "|" + stored.path("DeliveryDay").asText() + "|" + stored.path("CustomerEmail").asText());
        // the address is kept as it was, the comments with it
        assertEquals("2 Mill Lane,Aberdeen,Aberdeenshire", stored.path("Customer_Address").path("Address").asText());
        // AddressDescription holds JSON as text; the regex pulls out the value of its "comments"
        // key to show the comment survived the edit.
        assertEquals("Side door", stored.path("Customer_Address").path("AddressDescription").asText().replaceAll(".*\"comments\":\"([^\"]*)\".*", "$1"));

        ShadowActivity editorShadow = shadowOf(editor);
        // Handing the editor's result to the list makes the list search again, which the progress
        // dialog wait below covers.
        shadowOf(list).receiveResult(opened, editorShadow.getResultCode(), editorShadow.getResultIntent());
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        itemShowing(list.findViewById(R.id.idCustomerMainActivityRecyclerView), R.id.idCustomerSelfItemNameText, "Carol Davies-Price");
    }

    @Test
    public void aGuestsEditTakesANewAddressAndIsStoredAsTheGuest() {
        AddEditCustomer editor = edit("Erin Ford");
        // A guest's earlier address is shown with its postcode appended after " - ".
        assertEquals("9 Old Road,London - E1 6AN", textOf(editor, R.id.idCustomerAddEditActivityPreviousPostcodeTV));
        type(editor, R.id.idCustomerAddEditActivityMobileET, "07700902099");
        // The postcode is typed without its space; the lookup still finds it, and it is stored as
        // "AB1 2CD".
        findAddresses(editor, "AB12CD");
        done(editor);
        idleUntil(editor::isFinishing);

        JsonNode guest = backend.find("GuestCustomers", "CustomerEmail", "erin@example.com");
        assertEquals("07700902099|2 Mill Lane,Aberdeen,Aberdeenshire|AB1 2CD", guest.path("CustomerMobile").asText() + "|"
                + guest.path("Customer_Address").path("Address").asText() + "|" + guest.path("Customer_Address").path("Postcode").asText());
        // The guest row is updated in GuestCustomers with CustomerId 0, and no registered customer
        // is created for the email.
        assertEquals(0, guest.path("CustomerId").asInt());
        assertNull(backend.find("Customers", "CustomerEmail", "erin@example.com"));
    }

    @Test
    public void aPostcodeChangedAfterItsLookupAsksForANewLookup() {
        AddEditCustomer editor = newGrace();
        findAddresses(editor, "AB1 2CD");
        // Retyping the postcode after a lookup leaves the looked-up address out of date, so Done
        // refuses instead of saving.
        type(editor, R.id.idCustomerAddEditActivityPostcodeEditText, "E1 6AN");
        done(editor);
        idleUntil(() -> visibleTexts(editor).contains("Please find address by postcode."));
        assertNull(backend.find("Customers", "CustomerEmail", "grace@example.com"));
    }

    @Test
    public void anEmptyFieldABadEmailATakenEmailAndAnUnknownPostcodeAreRefused() {
        // Both tables are counted together so the final check proves no row was written to either
        // by any refused attempt.
        int stored = backend.table("Customers").size() + backend.table("GuestCustomers").size();
        list.findViewById(R.id.idCustomerMainActivityAddBtn).performClick();
        AddEditCustomer editor = start(takeStarted());
        type(editor, R.id.idCustomerAddEditActivityLastNameET, "Hill");
        done(editor);
        // Only the last name is filled, so the first name is the field refused here.
        idleUntil(() -> visibleTexts(editor).contains("Please enter first name."));

        type(editor, R.id.idCustomerAddEditActivityFirstNameET, "Grace");
        type(editor, R.id.idCustomerAddEditActivityEmailET, "grace@example");
        done(editor);
        idleUntil(() -> visibleTexts(editor).contains("Please enter valid email."));

        // A postcode with no addresses is refused at lookup time, before Done.
        type(editor, R.id.idCustomerAddEditActivityPostcodeEditText, "zz9 9zz");
        editor.findViewById(R.id.idCustomerAddEditActivityPostcodeFindButton).performClick();
        idleUntil(() -> visibleTexts(editor).contains("No addresses found for this postcode."));

        // an email that the brand has registered already: the stand-in refuses it and the screen stays
        type(editor, R.id.idCustomerAddEditActivityEmailET, "carol@example.com");
        type(editor, R.id.idCustomerAddEditActivityPasswordET, "secret123");
        type(editor, R.id.idCustomerAddEditActivityMobileET, "07700902010");
        findAddresses(editor, "AB1 2CD");
        done(editor);
        idleUntil(() -> visibleTexts(editor).contains("This email is already registered."));
        assertFalse(editor.isFinishing());
        // The count taken at the start is unchanged, so none of the four refusals stored anything.
        assertEquals(stored, backend.table("Customers").size() + backend.table("GuestCustomers").size());
    }
}
