/*
 * A drawer-based activity for the order dashboard screen. `onCreate` loads the merchant's session
 * info, installs the dashboard layout through the parent's drawer setup, keeps the screen awake,
 * and wires the header toggle button to open the drawer. The back button is handed to the parent's
 * shared handler. The many report, chart and table fields are declared here, but the only ones
 * this code assigns are the session, the merchant info and the toggle button.
 */
package com.pritano.business.view.order;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.pritano.business.R;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.networkmanager.RemoteDbHandler;
import com.pritano.business.view.MainDrawerActivity;

import java.util.HashMap;

import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.PieChartView;

public class OrderDashboard extends MainDrawerActivity {
    /**
     * Month labels in calendar order, so index 0 is January and index 11 is December.
     */
    private final static String months[] = {
            "Jan", "Feb", "Mar", "Apr", "May", "Jun",
            "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"
    };
    private ImageView toggleBtn;
    //new User report
    private TextView weeklyBtn, monthlyBtn, tableView, graphView, loyal, frequent, newUsers, infrequent;
    private SessionManager session;
    private HashMap<String, String> merchantSession;
    private ColumnChartView cardUsedChart;
    private ColumnChartData cardUsedData;
    private LinearLayout cardUsedMainLayout;
    private LinearLayout cardUsedTableLayout;
    private TableLayout usedCardTable;
    private LinearLayout cardUsedChartLayout;
    private TableLayout issueCardTable;
    private ColumnChartView cardIssuedChart;
    private ColumnChartData cardIssuedData;
    private LinearLayout newCustomerLayout;
    //all Report
    private TextView all;
    private LinearLayout allReportMainLayout;
    private LinearLayout allReportTableLayout;
    private TableLayout allReportTable;
    private LinearLayout allReportChartLayout;
    private PieChartView allReportChart;
    private PieChartData allReportData;
    private int brandId;
    private int brandBranchId;
    private RemoteDbHandler remoteDbHandler;
    private TextView brandName;
    private static final String days[] = new String[]{
            "Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"
    };
    /**
     * These arrays are static, so every instance of this activity shares the same elements;
     * `final` fixes only the array reference, not its contents.
     */
    private static final String previousDays[] = new String[7];
    private static final String previousDates[] = new String[7];
    private static final String previousMonths[] = new String[12];
    /**
     * Slot i of this array lines up with slot i of `allReportTitle` and `allReportChartColor`
     * below; that is three entries each for loads, redeems and points.
     */
    private static final int allReportChartData[] = new int[3];
    private static final String allReportTitle[] = {"No.of Loads", "No.of Redeems", "No.of Points"};
    /**
     * These are color resource ids, not color values, so they must be resolved through the
     * resources before a chart can use them.
     */
    private static final int allReportChartColor[] = {R.color.lightGreenDarkShadeColor, R.color.redColor, R.color.yellowDarkColor};

    /**
     * Set during construction, before `onCreate` runs, so it is ready as the tag passed to
     * `SessionManager`; a subclass would report its own name here.
     */
    final String className = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        session = new SessionManager(getApplicationContext(), className);
        merchantSession = session.getUserInfo();

        // Receives the dashboard layout id. The toggle button below is looked up only after this
        // call.
        onCreateDrawer(savedInstanceState, R.layout.order_dashboard);
        // Keeps the display from sleeping for as long as this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // draw action bar the toggle button action

        toggleBtn = findViewById(R.id.idToggleBtn);
        toggleBtn.setOnClickListener(v -> {
            openDrawerAnyWhere();
        });

    }

    @Override
    public void onBackPressed() {
        // Uses the parent's shared back handling instead of the default finish.
        onBackPressedAnyWhere();
    }
}
