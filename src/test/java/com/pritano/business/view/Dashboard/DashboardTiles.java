package com.pritano.business.view.Dashboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.BackendTest;
import com.pritano.business.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** What the dashboard tests share: a dashboard reached as a user reaches it, and its tables read. */
abstract class DashboardTiles extends BackendTest {

    /** Opens the hub from Landing's dashboard tile, clicks the hub's tile with this title and returns the intent that it started. */
    protected Intent fromDashboardTile(String title) {
        Dashboard hub = start(fromTile("Dashboard"));
        RecyclerView tiles = hub.findViewById(R.id.idDashboardRecyclerView);
        idleUntil(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() > 0);
        itemShowing(tiles, R.id.idDashboardItemViewTileText, title).findViewById(R.id.idDashboardItemViewCardView).performClick();
        return shadowOf((Application) context).getNextStartedActivity();
    }

    /** The visible cells of the table's row, joined by spaces. */
    protected static String row(TableLayout table, int index) {
        if (index >= table.getChildCount()) {
            return null;
        }
        TableRow row = (TableRow) table.getChildAt(index);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i).getVisibility() == View.VISIBLE) {
                text.append(text.length() == 0 ? "" : " ").append(((TextView) row.getChildAt(i)).getText());
            }
        }
        return text.toString();
    }

    /** The time now, days ago, as the stand-in stores times. */
    protected static String daysAgo(int days) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.UK).format(new Date(System.currentTimeMillis() - days * 86_400_000L));
    }
}
