/*
 * Tests the customer list's search, sorting and empty result. names reads the listed names only
 * once the search's progress dialog is gone, and returns null before that so the idle waits keep
 * polling. among narrows a listing to known names, because other test areas seed customers too.
 * Counts shown in the header are compared against the backend's customer and guest tables.
 */
package com.pritano.business.view.Customer;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.BackendTest;
import com.pritano.business.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

public class CustomerMainActivityTest extends BackendTest {

    /** The names listed once the search's progress dialog is gone (no answer can then replace the list). */
    private static List<String> names(CustomerMainActivity screen) {
        // A showing dialog means an answer is still due that may replace the list, so null tells
        // callers to keep waiting.
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            return null;
        }
        RecyclerView list = screen.findViewById(R.id.idCustomerMainActivityRecyclerView);
        // No adapter means nothing has been listed yet, which counts as no names.
        return list.getAdapter() == null ? List.of() : itemTexts(list, R.id.idCustomerSelfItemNameText);
    }

    /** The listed names that are among these, in the order listed (other areas seed customers too). */
    private static List<String> among(List<String> listed, List<String> these) {
        // Copied first, because retainAll changes the list it is called on.
        List<String> kept = new java.util.ArrayList<>(listed);
        kept.retainAll(these);
        return kept;
    }

    @Test
    public void theBrandsCustomersAreSearchedAndSortedByNameOrTime() throws Exception {
        land(signIn());
        CustomerMainActivity screen = start(fromTile("Customers"));

        // every seeded customer and guest has an example.com email; newest first until sorted
        int all = backend.table("Customers").size() + backend.table("GuestCustomers").size();
        List<String> these = Arrays.asList("Alice Baker", "Bob Carter", "Carol Davies", "Dan Evans", "Erin Ford");
        ((SearchView) screen.findViewById(R.id.idCustomerMainActivitySearchBar)).setQuery("example.com", true);
        idleUntil(() -> names(screen) != null && names(screen).size() == all);
        // Before any sorting the list is newest first.
        assertEquals(Arrays.asList("Erin Ford", "Carol Davies", "Bob Carter", "Alice Baker", "Dan Evans"), among(names(screen), these));
        // The header shows the listed count, with "Customers" after it.
        assertEquals(all + " Customers", textOf(screen, R.id.idDashboardBrandName));
        View carol = itemShowing(screen.findViewById(R.id.idCustomerMainActivityRecyclerView), R.id.idCustomerSelfItemNameText, "Carol Davies");
        assertEquals("07700902001", textOf(carol, R.id.idCustomerSelfItemContactText));
        assertEquals("Not ordered yet", textOf(carol, R.id.idCustomerSelfItemOrderCountText));

        // Ascending and then by-name sorting puts the known names in alphabetical order.
        screen.findViewById(R.id.idCustomerSegBtnAscending).performClick();
        screen.findViewById(R.id.idCustomerSegBtnByName).performClick();
        idleUntil(() -> names(screen) != null && these.equals(among(names(screen), these)));

        ((SearchView) screen.findViewById(R.id.idCustomerMainActivitySearchBar)).setQuery("0770090200", true);
        // A mobile prefix is matched too: three customers' numbers start with it.
        idleUntil(() -> names(screen) != null && names(screen).size() == 3);
        assertEquals("3 Customers", textOf(screen, R.id.idDashboardBrandName));
    }

    @Test
    public void aTermThatFindsNobodyShowsNoResult() throws Exception {
        land(signIn());
        CustomerMainActivity screen = start(fromTile("Customers"));
        TextView noResult = screen.findViewById(R.id.idCustomerMainActivityNoResultText);

        ((SearchView) screen.findViewById(R.id.idCustomerMainActivitySearchBar)).setQuery("carol", true);
        idleUntil(() -> List.of("Carol Davies").equals(names(screen)));
        assertEquals(View.GONE, noResult.getVisibility());
        // One match gives the singular "1 Customer".
        assertEquals("1 Customer", textOf(screen, R.id.idDashboardBrandName));

        ((SearchView) screen.findViewById(R.id.idCustomerMainActivitySearchBar)).setQuery("zelda", true);
        idleUntil(() -> noResult.getVisibility() == View.VISIBLE);
        assertEquals("No Result Found.", noResult.getText().toString());
        // With nobody found the adapter shows no rows, so names returns an empty list rather than
        // null.
        assertEquals(List.of(), names(screen));
    }
}
