/*
 * Drives the table setup screen, opened from the Tables tile after sign-in, against the seeded
 * backend, and checks both the shown list and the BrandTables rows. Edits and additions are made
 * in a popup. They are checked in storage only after the Update button is pressed and the backend
 * has answered, which is why each test idles after Update. The first test edits one table, adds
 * one, and checks the stored rows and the reloaded list. The second checks the seat-capacity
 * refusals in the popup, and that a table holding an order is kept while another is removed.
 */
package com.pritano.business.view.Table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.pritano.business.BackendTest;
import com.pritano.business.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The table setup from the landing's Tables tile: the brand's tables listed, added, edited and removed. */
public class TableMainActivityTest extends BackendTest {

    /**
     * The screen under test; the second test reassigns it when it starts the screen again from the
     * tile.
     */
    private TableMainActivity tables;

    @Before
    public void openedFromTheTile() throws Exception {
        // Signing in and landing come first, so that the Tables tile exists to be started.
        land(signIn());
        tables = startFromTile("Tables");
    }

    private RecyclerView list() {
        return tables.findViewById(R.id.idTableRecyclerView);
    }

    private View table(String number) {
        // Picks the row whose table-number text equals the given number, so rows are found by what
        // they show, not by position.
        return itemShowing(list(), R.id.idTableItemViewTableNumberTV, number);
    }

    private JsonNode stored(int tableId) {
        // Reads the stored row by TableId; a removed table gives null, which the removal check
        // relies on.
        return backend.find("BrandTables", "TableId", tableId);
    }

    @Test
    public void tablesAreListedEditedAndAddedAndTheSetupSaved() {
        assertEquals("Tables", ((TextView) tables.findViewById(R.id.idHeaderTitle)).getText().toString());
        // Eight seeded tables in list order; the capacity list below is read from the same rows,
        // so position i in both lists belongs to one table.
        assertEquals(Arrays.asList("1601", "1602", "1603", "1604", "1901", "1902", "1903", "1904"), itemTexts(list(), R.id.idTableItemViewTableNumberTV));
        assertEquals(Arrays.asList("4", "4", "2", "6", "2", "4", "6", "2"), itemTexts(list(), R.id.idTableItemViewCapacityTV));

        // D3 seats three and is no longer joined with others
        table("1603").findViewById(R.id.idTableItemViewMainLayout).performClick();
        View edit = popupView();
        assertEquals("Table No : 1603", ((TextView) edit.findViewById(R.id.idTableEditPopUpHeadingText)).getText().toString());
        type(edit, R.id.idTablePopupUpSeatCapacityET, "3");
        ((Switch) edit.findViewById(R.id.idTableEditPopupUpJoinableSwitch)).setChecked(false);
        // Storage is not checked after Done; the edit is asserted as stored only after Update and
        // the backend's answer.
        edit.findViewById(R.id.idTableEditPopUpDoneBtn).performClick();

        // a new table after the last, for orders only
        tables.findViewById(R.id.idTableAddBtn).performClick();
        View add = popupView();
        // The proposed number is one past the highest listed: 1904 + 1 = 1905.
        assertEquals("Table No : 1905", ((TextView) add.findViewById(R.id.idTableEditPopUpHeadingText)).getText().toString());
        type(add, R.id.idTablePopupUpSeatCapacityET, "8");
        ((Switch) add.findViewById(R.id.idTableEditPopupUpActiveForReservationSwitch)).setChecked(false);
        add.findViewById(R.id.idTableEditPopUpDoneBtn).performClick();

        tables.findViewById(R.id.idTableUpdateBtn).performClick();
        idleUntilAnswered();
        assertEquals("Tables updated.", ShadowToast.getTextOfLatestToast());
        // Capacity and joinable are joined into one string, so a single assertion reports both
        // values.
        assertEquals("3|false", stored(1603).path("SeatCapacity").asInt() + "|" + stored(1603).path("Joinable").asBoolean());
        // Table 1905 gets its number as its name and eight seats. It stays active for orders and
        // joinable, which were not touched; only reservation is off.
        assertEquals("1905|8|true|true|false", stored(1905).path("TableName").asText() + "|" + stored(1905).path("SeatCapacity").asInt() + "|"
                + stored(1905).path("ActiveForOrder").asBoolean() + "|" + stored(1905).path("Joinable").asBoolean() + "|" + stored(1905).path("ActiveForReservation").asBoolean());
        // the list shown again is the stored one
        assertEquals("1905", itemTexts(list(), R.id.idTableItemViewTableNumberTV).get(8));
        // The edited capacity is read from the reloaded row, not from the popup.
        assertEquals("3", ((TextView) table("1603").findViewById(R.id.idTableItemViewCapacityTV)).getText().toString());
    }

    @Test
    public void aSeatCapacityIsAskedForAndATableInUseIsNotRemoved() {
        tables.findViewById(R.id.idTableAddBtn).performClick();
        View add = popupView();
        type(add, R.id.idTablePopupUpSeatCapacityET, "");
        add.findViewById(R.id.idTableEditPopUpDoneBtn).performClick();
        assertEquals("Please enter seat capacity.", ShadowToast.getTextOfLatestToast());
        // Each refused entry leaves the popup open, so the next value is typed into the same
        // popup.
        type(add, R.id.idTablePopupUpSeatCapacityET, "0");
        add.findViewById(R.id.idTableEditPopUpDoneBtn).performClick();
        assertEquals("Seat capacity should be greater than \"0\" (zero).", ShadowToast.getTextOfLatestToast());
        // Eleven digits, beyond Integer.MAX_VALUE of 2147483647, get the validity message rather
        // than the zero message.
        type(add, R.id.idTablePopupUpSeatCapacityET, "99999999999");
        add.findViewById(R.id.idTableEditPopUpDoneBtn).performClick();
        assertEquals("Please enter a valid seat capacity.", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.idTableEditPopUpCancelBtn).performClick();
        // After cancel, the list still holds the eight seeded tables.
        assertEquals(8, list().getAdapter().getItemCount());

        // D1 has an order on it: its removal is refused and it stays; T3 goes
        table("1601").findViewById(R.id.idTableItemViewDeleteBtn).performClick();
        tables.findViewById(R.id.idTableUpdateBtn).performClick();
        idleUntilAnswered();
        assertEquals("Table D1 has an order on it and cannot be removed.", ShadowToast.getTextOfLatestToast());
        // Table 1601 still carries order 1610 in storage, which is the stated reason for the
        // refusal.
        assertEquals(1610, stored(1601).path("Fk_OrderId").asInt());

        // The screen is started again from the tile before 1903 is deleted, and the count below is
        // read from this new screen's list.
        tables = startFromTile("Tables");
        table("1903").findViewById(R.id.idTableItemViewDeleteBtn).performClick();
        tables.findViewById(R.id.idTableUpdateBtn).performClick();
        idleUntilAnswered();
        assertNull(stored(1903));
        // Eight tables less the removed 1903 leaves seven rows.
        assertEquals(7, list().getAdapter().getItemCount());
    }
}
