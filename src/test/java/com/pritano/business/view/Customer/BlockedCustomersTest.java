/*
 * Covers the blocked-customers screen opened from its dashboard tile: listing, adding, editing and
 * unblocking entries, each shown in a popup. Every change is followed by a toast and a fresh fetch
 * of the list, and settled waits for both before anything is checked. fill types into the popup's
 * fields by index and presses Done. Stored rows are read from the backend's BlockedUsers table to
 * compare what was sent with what the list shows.
 */
package com.pritano.business.view.Customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.pritano.business.BackendTest;
import com.pritano.business.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

public class BlockedCustomersTest extends BackendTest {

    /**
     * The screen and its recycler are shared by settled, fill and the tests.
     */
    private BlockedCustomers screen;
    private RecyclerView list;

    @Before
    public void fromTheBlockedCustomersTile() throws Exception {
        land(signIn());
        screen = start(fromTile("Blocked Customers"));
        list = screen.findViewById(R.id.idCustomerMainActivityRecyclerView);
        // One entry is seeded for the brand, so every test starts from a list of one row.
        settled(null, 1);
    }

    /** Waits for the toast (if any) and then for the list to be fetched again with this many rows. */
    private void settled(String toast, int rows) {
        // Passes when the expected toast (or any, for null) is latest, the progress bar is gone,
        // and the list matches: for rows 0 the no-result text must show, otherwise the adapter
        // count must equal rows; for example settled("Successfully Added.", 2) waits for that
        // toast and two rows.
        idleUntil(() -> (toast == null || toast.equals(ShadowToast.getTextOfLatestToast()))
                && screen.findViewById(R.id.idCustomerMainActivityProgressBar).getVisibility() == View.GONE
                && (rows == 0 ? screen.findViewById(R.id.idCustomerMainActivityNoResultText).getVisibility() == View.VISIBLE
                : list.getAdapter() != null && list.getAdapter().getItemCount() == rows));
    }

    /** The add or edit popup, filled field by field (null leaves a field as it is), then Done. */
    private void fill(String email, String mobile, String postcode, String ip) {
        View popup = popupView();
        // values and ids pair up by index, so their orders must match: email, mobile, postcode,
        // IP.
        String[] values = {email, mobile, postcode, ip};
        int[] ids = {R.id.idBlockCustomerPopupEmailTET, R.id.idBlockCustomerPopupMobileET, R.id.idBlockCustomerPopupPostcodeET,
                R.id.idBlockCustomerPopupIpAddressET};
        for (int i = 0; i < ids.length; i++) {
            // A null skips the field, which keeps the prefilled value of an edit popup; an empty
            // string overwrites it.
            if (values[i] != null) {
                type(popup, ids[i], values[i]);
            }
        }
        popup.findViewById(R.id.idBlockCustomerPopupDoneBtn).performClick();
    }

    @Test
    public void blockedUsersAreListedAddedEditedAndUnblocked() {
        assertEquals(List.of("Email: spam@example.com"), itemTexts(list, R.id.idBlockCustomerItemEmailTV));

        screen.findViewById(R.id.idDashboardBlockedCustomerButton).performClick();
        fill("", "07700 900999", "SW1A 1AA", "10.0.0.7");
        settled("Successfully Added.", 2);
        // Row 1 is the new entry; its postcode is listed without the space it was typed with.
        assertEquals(Arrays.asList("Postcode: SW1A1AA", "IP Address: 10.0.0.7"), Arrays.asList(itemTexts(list, R.id.idBlockCustomerItemPostcodeTV).get(1),
                itemTexts(list, R.id.idBlockCustomerItemIpAddressTV).get(1)));
        // The stored row keeps the postcode as typed, with its space.
        JsonNode added = backend.find("BlockedUsers", "Postcode", "SW1A 1AA");
        assertEquals("07700 900999|10.0.0.7|1", added.path("CustomerMobile").asText() + "|" + added.path("IPAddress_Block").asText()
                + "|" + added.path("FK_BrandId").asInt());

        // the edit popup shows the fields the entry has, without spaces, and sends them back
        itemShowing(list, R.id.idBlockCustomerItemIpAddressTV, "IP Address: 10.0.0.7").findViewById(R.id.idBlockCustomerItemEditBtn).performClick();
        fill(null, "07700900111", null, null);
        settled("Successfully Updated.", 2);
        assertEquals("Mobile: 07700900111", itemTexts(list, R.id.idBlockCustomerItemMobileTV).get(1));
        // The node found before the edit is read again; after it, the mobile is the new one and
        // the postcode has lost its space, because the edit popup was prefilled without spaces and
        // sent back as it was.
        assertEquals("07700900111|SW1A1AA", added.path("CustomerMobile").asText() + "|" + added.path("Postcode").asText());

        itemShowing(list, R.id.idBlockCustomerItemEmailTV, "Email: spam@example.com").findViewById(R.id.idBlockCustomerItemUnBlockBtn).performClick();
        settled("Successfully UnBlocked.", 1);
        assertNull(backend.find("BlockedUsers", "CustomerEmail", "spam@example.com"));
        assertEquals(List.of("IP Address: 10.0.0.7"), itemTexts(list, R.id.idBlockCustomerItemIpAddressTV));
    }

    @Test
    public void anAddressKeepsItsSpacesWhenShownAndEdited() {
        screen.findViewById(R.id.idDashboardBlockedCustomerButton).performClick();
        type(popupView(), R.id.idBlockCustomerPopupAddressET, "12 High Street");
        popupView().findViewById(R.id.idBlockCustomerPopupDoneBtn).performClick();
        settled("Successfully Added.", 2);
        assertEquals("Address: 12 High Street", itemTexts(list, R.id.idBlockCustomerItemAddressTV).get(1));

        // Index 1 is the entry just added, after the seeded one.
        JsonNode added = backend.table("BlockedUsers").get(1);
        itemShowing(list, R.id.idBlockCustomerItemAddressTV, "Address: 12 High Street").findViewById(R.id.idBlockCustomerItemEditBtn).performClick();
        // Done with no change sends the prefilled address back, and the address keeps its spaces,
        // unlike the postcode.
        popupView().findViewById(R.id.idBlockCustomerPopupDoneBtn).performClick();
        settled("Successfully Updated.", 2);
        assertEquals("12 High Street", added.path("Address").asText());
    }

    @Test
    public void anEmptyEntryIsNotSentAndNoEntryLeftShowsNoResult() {
        screen.findViewById(R.id.idDashboardBlockedCustomerButton).performClick();
        // An email of one space with every other field empty counts as an empty entry, so nothing
        // is sent.
        fill(" ", "", "", "");
        idleUntilAnswered();
        // Only the seeded row remains after any pending answer is in.
        assertEquals(1, backend.table("BlockedUsers").size());

        itemShowing(list, R.id.idBlockCustomerItemEmailTV, "Email: spam@example.com").findViewById(R.id.idBlockCustomerItemUnBlockBtn).performClick();
        // Unblocking the last row takes settled's rows-zero branch, which waits for the no-result
        // text.
        settled("Successfully UnBlocked.", 0);
        assertEquals("No Result Found.", textOf(screen, R.id.idCustomerMainActivityNoResultText));
    }
}
