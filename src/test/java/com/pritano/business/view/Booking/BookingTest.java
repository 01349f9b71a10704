package com.pritano.business.view.Booking;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.pritano.business.BackendTest;
import com.pritano.business.R;
import com.pritano.business.ReceiptLines;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** What the booking tests share: the signed-in owner, the bookings screen, its tabs, popups and tables. */
@Config(shadows = ReceiptLines.class)
public abstract class BookingTest extends BackendTest {

    @Before
    public void signedIn() throws Exception {
        land(signIn());
    }

    /** The bookings screen that open() started, to pause and resume it as a user leaves and comes back. */
    protected ActivityController<BookingMainActivity> shown;

    /** The bookings screen as the landing's tile opens it, once its tabs have the day's bookings. */
    protected BookingMainActivity open() {
        shown = Robolectric.buildActivity(BookingMainActivity.class, fromTile("Bookings")).setup();
        BookingMainActivity main = shown.get();
        idleUntil(() -> tab(main, RequestedFragment.class) != null && list(main, RequestedFragment.class).getAdapter() != null);
        return main;
    }

    /** The view of the tab's fragment that the pager shows now. */
    protected static View tab(BookingMainActivity main, Class<? extends Fragment> type) {
        View view = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                view = fragment.getView();
            }
        }
        return view;
    }

    protected static RecyclerView list(BookingMainActivity main, Class<? extends Fragment> type) {
        return firstList(tab(main, type));
    }

    private static RecyclerView firstList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView list = firstList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    /** The names the tab lists, in action view. */
    protected static List<String> names(BookingMainActivity main, Class<? extends Fragment> type) {
        RecyclerView list = list(main, type);
        return list.getAdapter() == null ? Collections.emptyList() : itemTexts(list, R.id.idBookingItemViewName);
    }

    /** The tab's summary: the filter, the number of bookings and of guests. */
    protected static String summary(BookingMainActivity main, Class<? extends Fragment> type) {
        View tab = tab(main, type);
        return textOf(tab, R.id.idBookingDashBoardFilterNameText) + "|" + textOf(tab, R.id.idBookingDashBoardTotalBookingsText)
                + "|" + textOf(tab, R.id.idBookingDashBoardTotalGuestsText);
    }

    /** The item of the tab's list that shows this name. */
    protected static View item(BookingMainActivity main, Class<? extends Fragment> type, String name) {
        return itemShowing(list(main, type), R.id.idBookingItemViewName, name);
    }

    /** The table of the table popup whose item shows this title, where a tap picks it. */
    protected static View table(String title) {
        RecyclerView tables = popupView().findViewById(R.id.idCreateOrderTablesPopupTablesRecyclerView);
        idleUntil(() -> tables.getAdapter() != null && tables.getAdapter().getItemCount() > 0);
        return itemShowing(tables, R.id.idCreateOrderTablesItemViewTitle, title).findViewById(R.id.idCreateOrderTablesItemViewMainLayout);
    }

    protected List<Integer> tablesHeldBy(int reservationId) {
        List<Integer> held = new ArrayList<>();
        for (JsonNode table : backend.table("BrandTables")) {
            for (JsonNode hold : table.path("Holds")) {
                if (hold.path("FK_ReservationId").asInt() == reservationId) {
                    held.add(table.path("TableId").asInt());
                }
            }
        }
        return held;
    }
}
