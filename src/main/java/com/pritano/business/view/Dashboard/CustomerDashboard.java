/*
 * Shows a merchant's customer dashboard. It has counts of new, frequent, loyal and infrequent
 * users; column charts and tables of loaded and redeemed cards, issued cards and points over the
 * last seven days or twelve months; and a pie chart of loads, redeems and points. onCreate reads
 * the brand ID from the session and fills static label arrays with weekday names, dates and month
 * names. It then finds the views and starts three requests: the mini report, plus the weekly
 * used-card report and the weekly issued-card and points report. Each response callback parses
 * JSON and rebuilds one or two charts and their tables, looking up each period's value under those
 * labels. Weekly and Monthly refetch the two period reports, All shows the pie section built from
 * the mini report, and Graph and Table switch every section between its chart and its table.
 */
package com.pritano.business.view.Dashboard;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.android.gms.analytics.Tracker;
import com.pritano.business.R;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.networkmanager.RemoteDbHandler;
import com.pritano.business.view.MainDrawerActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.PieChartView;

import org.json.JSONObject;

/**
 * The class for displaying the customer dashboard with weekly, monthly
 * and overall charts and tables.
 *
 */
public class CustomerDashboard extends MainDrawerActivity {

    /**
     * Simple name of the runtime class, handed to SessionManager together with the application
     * context.
     */
    final String className = this.getClass().getSimpleName();
    /**
     * User info map read once in onCreate; only its "BrandId" and "BranchId" entries are used
     * here.
     */
    private HashMap<String, String> merchantSession;
    private SessionManager session;
    private ImageView toggleBtn;
    private TextView brandName;

    /**
     * brandId is appended to the path of every request this activity makes; both values are parsed
     * from session strings in onCreate.
     */
    private int brandId, brandBranchId;
    private NetworkManager networkManager;
    private RemoteDbHandler remoteDbHandler;

    //Dashboard Mini Report
    private TextView newUsers, frequent, loyal, infrequent;

    //Top Button for Days
    private TextView weeklyBtn, monthlyBtn, all;
    /**
     * Containers that the period buttons and the Graph/Table buttons show and hide.
     * allReportMainLayout is visible only under All. cardUsedMainLayout, newCustomerLayout and
     * pointsMainLayout are visible under Weekly and Monthly. The ChartLayout/TableLayout pairs are
     * swapped by Graph and Table.
     */
    private LinearLayout allReportMainLayout, cardUsedMainLayout, newCustomerLayout, allReportTableLayout, cardUsedChartLayout,
            cardUsedTableLayout, allReportChartLayout, pointsMainLayout;
    //Dashboard Report ColumnData Data Chart
    private ColumnChartView cardUsedChart, cardIssuedChart, pointsChart;
    /**
     * Each of these is replaced with a fresh ColumnChartData every time its generate method
     * succeeds, so nothing from an earlier period carries over.
     */
    private ColumnChartData cardUsedData, cardIssuedData, pointsData;

    /**
     * Each table is emptied with removeAllViews before its rows are inflated again, so switching
     * between Weekly and Monthly replaces rows instead of appending to them.
     */
    private TableLayout usedCardTable, issueCardTable, allReportTable, pointsTable;

    //Pie Chart Report
    private PieChartView allReportChart;
    /**
     * Rebuilt by setPieChartWithAllReport from the three counts in allReportChartData.
     */
    private PieChartData allReportData;

    //Get the current 7days and 12 month Data
    private static final String months[] = {"Jan", "Feb", "Mar", "Apr", "May", "Jun",
            "Jul", "Aug", "Sep","Oct", "Nov", "Dec"};
    /**
     * Static and shared by every instance of this activity; getDateAndDays refills previousDays,
     * previousDates and previousMonths on each onCreate.
     */
    private static final String[] days = {"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"};
    /**
     * previousDays[0] is today's English weekday abbreviation and previousDays[6] is the one from
     * six days ago. The same strings are chart labels, table labels and keys into the weekly JSON
     * objects.
     */
    private static final String previousDays[] = new String[7];
    /**
     * Same order as previousDays, each entry a dd/MM/yyyy string; shown only in the Date column of
     * the weekly tables.
     */
    private static final String previousDates[] = new String[7];
    /**
     * previousMonths[0] is the current month's English abbreviation and previousMonths[11] is the
     * month eleven steps back; used as labels and as keys into the monthly JSON objects.
     */
    private static final String previousMonths[] = new String[12];

    //Pie Chart Data
    private static final int[] allReportChartData = new int[3];
    /**
     * Index 0 is loads, 1 redeems and 2 points, in the same order as allReportChartData and
     * allReportChartColor; getMiniReport fills the data array in that order.
     */
    private static final String allReportTitle[] = {"No.of Loads", "No.of Redeems", "No.of Points"};
    /**
     * These are colour resource IDs, not colour values; getResources().getColor turns them into
     * colours when slices and table rows are built.
     */
    private static final int[] allReportChartColor = {R.color.lightGreenDarkShadeColor,
            R.color.redColor, R.color.yellowDarkColor};

    /**
     * Graph and Table buttons; each switches all sections at once, independently of which period
     * is selected.
     */
    private TextView graphView, tableView;

    /**
     * Views shown only in graph mode; the Graph and Table listeners hide and show them together
     * with the issued-card and points charts.
     */
    private View cardIssuedViewColor, pointViewColor;

    private Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. The session map must be read before brandId is parsed.
        // onCreateDrawer gets the dashboard layout before any findViewById call. The label arrays
        // are filled before initializeComponents starts the requests whose responses are read
        // through them.
        super.onCreate(savedInstanceState);
        session = new SessionManager(getApplicationContext(), className);
        merchantSession = session.getUserInfo();
        onCreateDrawer(savedInstanceState, R.layout.dashboard);
        // Keeps the display on while this activity is in the foreground.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The session must hold numeric strings under "BrandId" and "BranchId"; Integer.valueOf
        // throws NumberFormatException otherwise, and onCreate has no try block around it.
        brandId = Integer.valueOf(merchantSession.get("BrandId"));
        brandBranchId = Integer.valueOf(merchantSession.get("BranchId"));

        // Must run before initializeComponents. The charts and tables built from the responses
        // read previousDays, previousMonths and previousDates, and any slot not yet filled would
        // be null.
        getDateAndDays();
        initializeComponents();
        setupHeader();
    }

    /**
     * Sets up the header of the view and click listener for the hamburger button.
     */
    private void setupHeader() {
        try {

            // Any lookup or listener failure is caught and logged, so a missing header view leaves
            // the rest of the screen working.
            toggleBtn = (ImageView) findViewById(R.id.idToggleBtn);
            brandName = (TextView) findViewById(R.id.idDashboardBrandName);
            brandName.setText("Customer Dashboard");

            // Opens the navigation drawer through the drawer activity.
            toggleBtn.setOnClickListener(v -> openDrawerAnyWhere());

        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("CustomerDashboard -> setupHeader -> ExceptionMessage -> ", e.getMessage());
        }
    }

    /**
     * Collects the data for the past 7 days and also for the previous 12 months
     * and stores the values into static arrays.
     */
    private void getDateAndDays() {
        try {
            // Default-locale format used for the dates shown in the weekly tables and for the
            // format-then-parse round trip below.
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
            int i;

            // Starts at the current moment and steps back one day per pass, filling index 0 with
            // today.
            Calendar c = Calendar.getInstance();
            for (i = 0; i < 7; i++) {

                // Formatting and then parsing the same string gives a Date at midnight of that
                // day; the weekday name below depends only on the day, so the result matches
                // formatting cc directly.
                Date cc = c.getTime();
                String currentData = format.format(cc);
                Date date = null;

                try {
                    date = format.parse(currentData);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // The weekday name is formatted in English, for example "Mon", so it matches the
                // keys in the response whatever the device's default locale is.
                SimpleDateFormat outFormat = new SimpleDateFormat("EEE", Locale.ENGLISH);
                String goal = outFormat.format(date);

                // Adding -1 to DAY_OF_WEEK moves the calendar back one whole day and rolls the
                // month and year as needed. For example, if today is Wednesday, previousDays ends
                // up Wed, Tue, Mon, Sun, Sat, Fri, Thu.
                c.add(Calendar.DAY_OF_WEEK, -1);
                previousDays[i] = goal;
                previousDates[i] = currentData;
            }

            // A fresh calendar, so the month loop starts from the current month and not from the
            // day the weekly loop stopped on.
            Calendar c2 = Calendar.getInstance();
            for (i = 0; i < 12; i++) {

                Log.wtf("Date:", c2.getTime().toString());
                Date cc = c2.getTime();
                String currentData = format.format(cc);
                Date date = null;

                try {
                    date = format.parse(currentData);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Formatted in English, as the weekday names are. The key comes out as, for
                // example, "Mar".
                SimpleDateFormat outFormat = new SimpleDateFormat("MMM", Locale.ENGLISH);
                String goal = outFormat.format(date);


                // Calendar clamps the day when the previous month is shorter, for example the 31st
                // becomes the last day of a 30-day month, so each step still lands in the month
                // before. If the current month is Mar, previousMonths is Mar, Feb, Jan, Dec, Nov
                // and so on back to Apr.
                c2.add(Calendar.MONTH, -1);
                Log.wtf("Date", goal);
                Log.wtf("Date:", currentData);
                previousMonths[i] = goal;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("CustomerDashboard -> getDateAndDays -> ExceptionMessage -> ", e.getMessage());
        }
    }

    /**
     * Initializes all the components on the form and collects data and generates all
     * the tables and charts and also enables and disables the graphs based on the
     * click listeners.
     */
    private void initializeComponents() {
        // Shared instances obtained with this activity as context; only networkManager issues
        // requests in this class.
        networkManager = NetworkManager.getInstance(this);
        remoteDbHandler = RemoteDbHandler.getInstance(this);

        //Initialize Makeup for the MiniReport in the Dashboard
        newUsers = (TextView) findViewById(R.id.idDashboardNewUsers);
        // The mini-report views are found before getMiniReport is called, so its success callback
        // has views to write into.
        frequent = (TextView) findViewById(R.id.idDashboardFrequentUsers);
        loyal = (TextView) findViewById(R.id.idDashboardLoyalUsers);
        infrequent = (TextView) findViewById(R.id.idDashboardInfrequentUsers);

        //Initialize Makeup for dashboard Report Chart
        cardIssuedChart = (ColumnChartView) findViewById(R.id.idDashboardCardIssuedChart);
        cardUsedChart = (ColumnChartView) findViewById(R.id.idDashboardCardUsedChart);
        pointsChart = (ColumnChartView) findViewById(R.id.idDashboardCardPointsChart);
        allReportChart = (PieChartView) findViewById(R.id.idDashboardAllReportChart);

        //Dashboard Report Options
        weeklyBtn = (TextView) findViewById(R.id.idDashboardWeekly);
        monthlyBtn = (TextView) findViewById(R.id.idDashboardMonthly);
        all = (TextView) findViewById(R.id.idDashboardAllBtn);

        // Starts the mini report and the weekly period reports at once. Weekly is what the screen
        // first shows, so the Weekly button styling in the layout should match.
        getMiniReport();

        //Generate the Report of the Customer
        getUsedCards("Weekly");
        getIssuedCardsAndPointReport("Weekly");

        // The period and Graph/Table listeners refer to layouts and tables that are only assigned
        // further down in this method. This works because clicks are delivered only after
        // initializeComponents has returned.
        weeklyBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                try {
                    // The selected period button gets the red filled style and the other two get
                    // the grey outline, so exactly one of the three looks active.
                    weeklyBtn.setBackgroundResource(R.drawable.round_corner_red_design);
                    weeklyBtn.setTextColor(getResources().getColor(R.color.white));

                    monthlyBtn.setBackgroundResource(R.drawable.border_style_round_gray);
                    monthlyBtn.setTextColor(getResources().getColor(R.color.headingColor));

                    all.setBackgroundResource(R.drawable.border_style_round_gray);
                    all.setTextColor(getResources().getColor(R.color.headingColor));

                    // Fetches both weekly reports again on every press. Each callback rebuilds
                    // only its own chart and table, so the two can finish in either order.
                    getUsedCards("Weekly");
                    getIssuedCardsAndPointReport("Weekly");

                    // Hides the all-time pie section and shows the per-period sections; the
                    // Graph/Table choice already in effect is left as it was.
                    allReportMainLayout.setVisibility(View.GONE);
                    cardUsedMainLayout.setVisibility(View.VISIBLE);
                    newCustomerLayout.setVisibility(View.VISIBLE);
                    pointsMainLayout.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.wtf("CustomerDashboard -> initializeComponents -> weeklyBtn onClick -> ExceptionMessage -> ", e.getMessage());
                }
            }
        });

        monthlyBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                try {
                    monthlyBtn.setBackgroundResource(R.drawable.round_corner_red_design);
                    monthlyBtn.setTextColor(getResources().getColor(R.color.white));

                    weeklyBtn.setBackgroundResource(R.drawable.border_style_round_gray);
                    weeklyBtn.setTextColor(getResources().getColor(R.color.headingColor));

                    all.setBackgroundResource(R.drawable.border_style_round_gray);
                    all.setTextColor(getResources().getColor(R.color.headingColor));

                    // Same steps as Weekly, but with "Monthly" so the requests use the monthly
                    // paths and the charts get 12 columns.
                    getUsedCards("Monthly");
                    getIssuedCardsAndPointReport("Monthly");

                    allReportMainLayout.setVisibility(View.GONE);
                    cardUsedMainLayout.setVisibility(View.VISIBLE);
                    newCustomerLayout.setVisibility(View.VISIBLE);
                    pointsMainLayout.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.wtf("CustomerDashboard -> initializeComponents -> monthlyBtn onClick -> ExceptionMessage -> ", e.getMessage());
                }
            }
        });

        all.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    // All sends no request. The pie chart and its table show what the one
                    // mini-report request from initializeComponents returned, and only the
                    // visibility of the sections changes here.
                    all.setBackgroundResource(R.drawable.round_corner_red_design);
                    all.setTextColor(getResources().getColor(R.color.white));

                    weeklyBtn.setBackgroundResource(R.drawable.border_style_round_gray);
                    weeklyBtn.setTextColor(getResources().getColor(R.color.headingColor));

                    monthlyBtn.setBackgroundResource(R.drawable.border_style_round_gray);
                    monthlyBtn.setTextColor(getResources().getColor(R.color.headingColor));

                    allReportMainLayout.setVisibility(View.VISIBLE);
                    cardUsedMainLayout.setVisibility(View.GONE);
                    newCustomerLayout.setVisibility(View.GONE);
                    pointsMainLayout.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.wtf("CustomerDashboard -> initializeComponents -> all onClick -> ExceptionMessage -> ", e.getMessage());
                }
            }
        });

        //Main Layouts
        pointsMainLayout = (LinearLayout) findViewById(R.id.idDashboardCardUsedPointsLayout);
        // These lookups come after the listeners are set but before any click can run them, so the
        // listeners never see these fields as null.
        cardUsedMainLayout = (LinearLayout) findViewById(R.id.idDashboardCardUsedMainLayout);
        cardUsedChartLayout = (LinearLayout) findViewById(R.id.idDashboardCardUsedChartLayout);
        cardUsedTableLayout = (LinearLayout) findViewById(R.id.idDashboardCardUsedTableLayout);

        //New User Layout
        newCustomerLayout = (LinearLayout) findViewById(R.id.idDashboardNewCustomerLayout);

        allReportMainLayout = (LinearLayout) findViewById(R.id.idDashboardAllReportMainLayout);
        allReportChartLayout = (LinearLayout) findViewById(R.id.idDashboardAllReportChartLayout);
        allReportTableLayout = (LinearLayout) findViewById(R.id.idDashboardAllReportTableLayout);


        //Dashboard Report Option table
        usedCardTable = (TableLayout) findViewById(R.id.idDashboardCardUsedTable);
        issueCardTable = (TableLayout) findViewById(R.id.idDashboardCardIssuedTable);
        pointsTable = (TableLayout) findViewById(R.id.idDashboardPointsTable);
        allReportTable = (TableLayout) findViewById(R.id.idDashboardAllReportTable);

        cardIssuedViewColor = findViewById(R.id.idCustomerDashboardCardIssuedView);
        pointViewColor = findViewById(R.id.idCustomerDashboardPointView);


        graphView = (TextView) findViewById(R.id.idDashboardGraphView);
        tableView = (TextView) findViewById(R.id.idDashboardTableView);

        // Graph mode shows the chart of every section and hides its table, whichever period is
        // active. It styles the Graph button as selected and Table as unselected.
        graphView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                try {
                    tableView.setTextColor(getResources().getColor(R.color.lightGreenDarkShadeColor));
                    tableView.setBackground(getResources().getDrawable(R.drawable.border_style_round_gray));
                    graphView.setTextColor(getResources().getColor(R.color.white));
                    graphView.setBackground(getResources().getDrawable(R.drawable.round_corner_red_design));

                    cardUsedChartLayout.setVisibility(View.VISIBLE);
                    cardUsedTableLayout.setVisibility(View.GONE);

                    // The issued-card and points sections swap the chart and table views
                    // themselves, while the used-card and all-report sections swap wrapper
                    // layouts.
                    issueCardTable.setVisibility(View.GONE);
                    cardIssuedChart.setVisibility(View.VISIBLE);

                    pointsTable.setVisibility(View.GONE);
                    pointsChart.setVisibility(View.VISIBLE);

                    allReportChartLayout.setVisibility(View.VISIBLE);
                    allReportTableLayout.setVisibility(View.GONE);

                    cardIssuedViewColor.setVisibility(View.VISIBLE);
                    pointViewColor.setVisibility(View.VISIBLE);

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.wtf("CustomerDashboard -> initializeComponents -> graphView onClick -> ExceptionMessage -> ",
                            e.getMessage());
                }
            }
        });
        // Table mode is the exact reverse of graph mode for every view the Graph listener touches,
        // so pressing either button always leaves a consistent screen.
        tableView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                try {
                    graphView.setTextColor(getResources().getColor(R.color.lightGreenDarkShadeColor));
                    graphView.setBackground(getResources().getDrawable(R.drawable.border_style_round_gray));
                    tableView.setTextColor(getResources().getColor(R.color.white));
                    tableView.setBackground(getResources().getDrawable(R.drawable.round_corner_red_design));

                    cardUsedChartLayout.setVisibility(View.GONE);
                    cardUsedTableLayout.setVisibility(View.VISIBLE);

                    issueCardTable.setVisibility(View.VISIBLE);
                    cardIssuedChart.setVisibility(View.GONE);

                    pointsTable.setVisibility(View.VISIBLE);
                    pointsChart.setVisibility(View.GONE);

                    allReportChartLayout.setVisibility(View.GONE);
                    allReportTableLayout.setVisibility(View.VISIBLE);

                    cardIssuedViewColor.setVisibility(View.GONE);
                    pointViewColor.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.wtf("CustomerDashboard -> initializeComponents -> tableView onClick -> ExceptionMessage -> ",
                            e.getMessage());
                }
            }
        });
    }

    /**
     * Builds the pie chart and the table with all report.
     */
    private void setPieChartWithAllReport() {
        try {
            int i;
            // Three slices, one per entry of allReportChartData, allReportChartColor and
            // allReportTitle; all three arrays have exactly that length.
            int numValues = 3;
            Log.wtf("Issue nno. 20", "In the Pie Chart");

            List<SliceValue> values = new ArrayList<>();
            for (i = 0; i < numValues; i++) {
                // Slice size is the raw count, so the pie shows each count's share of the sum. For
                // example, 30 loads, 10 redeems and 60 points give slices of 30%, 10% and 60%.
                SliceValue sliceValue = new SliceValue(allReportChartData[i],
                        getResources().getColor(allReportChartColor[i]));
                values.add(sliceValue);
            }

            // Labels are drawn inside every slice, and there is no centre hole, so it is a full
            // pie.
            allReportData = new PieChartData(values);
            allReportData.setHasLabels(true);
            allReportData.setHasLabelsOnlyForSelected(false);
            allReportData.setHasLabelsOutside(false);
            allReportData.setHasCenterCircle(false);

            allReportChart.setPieChartData(allReportData);


            // Emptied first so that a second successful mini-report response does not leave six
            // rows.
            allReportTable.removeAllViews();
            TableRow tableRow;
            TextView tv;

            for (i = 0; i < 3; i++) {
                // Inflated with a null parent; the row is attached by addView at the end of each
                // pass.
                tableRow = (TableRow) getLayoutInflater().inflate(R.layout.dashboard_table_row, null);

                tv = (TextView) tableRow.findViewById(R.id.idDashboardTableRowDay);
                // The title is coloured like its slice, so the table doubles as the pie's legend.
                tv.setText(allReportTitle[i]);
                tv.setTextSize(18);
                tv.setTextColor(getResources().getColor(allReportChartColor[i]));

                tv = (TextView) tableRow.findViewById(R.id.idDashboardTableRowDate);
                // In this table the Date column holds the count, and both value columns are
                // hidden, leaving two visible columns per row.
                tv.setText(String.valueOf(allReportChartData[i]));

                tv = (TextView) tableRow.findViewById(R.id.idDashboardTableRowFirstColumn);
                tv.setVisibility(View.GONE);

                tv = (TextView) tableRow.findViewById(R.id.idDashboardTableRowSecondColumn);
                tv.setVisibility(View.GONE);

                allReportTable.addView(tableRow);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("CustomerDashboard -> setPieChartWithAllReport -> ExceptionMessage -> ", e.getMessage());
        }
    }

    /**
     * Fetches the mini report with the counts of new, frequent, loyal and
     * infrequent users and the totals of loads, redeems and points, and
     * uses those totals to build the pie chart.
     */
    private void getMiniReport() {

        // Unlike the period reports, this response is read as a flat JSON object with the counts
        // at the top level and no Info/Data wrapper or status check.
        String url = "/api/Brand/getMiniReport/" + brandId;
        networkManager.getRequest(url, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    // A missing key makes getInt throw. The catch below then leaves the remaining
                    // views unset and skips the pie chart, but any text views set before the
                    // failing key keep their new values.
                    JSONObject report = new JSONObject(result);

                    newUsers.setText(String.valueOf(report.getInt("NewUsers")));
                    frequent.setText(String.valueOf(report.getInt("FrequentUsers")));
                    loyal.setText(String.valueOf(report.getInt("LoyalUsers")));
                    infrequent.setText(String.valueOf(report.getInt("InfrequentUsers")));

                    // Stored in the shared static array in the order the titles and colours
                    // expect: loads, redeems, points.
                    allReportChartData[0] = report.getInt("NoOfLoads");
                    allReportChartData[1] = report.getInt("NoOfRedeemed");
                    allReportChartData[2] = report.getInt("NoOfPoints");

                    // Called only after all three counts are stored, and only from this success
                    // path, so a failed request builds no pie chart.
                    setPieChartWithAllReport();

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.wtf("Error", e.getMessage());
                }
            }

            @Override
            public void onError(VolleyError error) {
                // A network failure shows a toast; the mini-report views keep whatever text the
                // layout gave them.
                Toast.makeText(getApplicationContext(), "Please try again later.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Collects the reports of the issued cards and points within the last 7 days
     * or 12 months and collates the data in a table format and generates
     * a graph from that data. Shows a message on a network error.
     *
     * @param tag the information of what type it is whether that be weekly or monthly
     */
    private void getIssuedCardsAndPointReport(final String tag) {
        String URL = null;

        // Only "Weekly" and "Monthly" are passed in by this class; each picks its own path, and
        // the tag travels on to the chart builders to choose 7 or 12 columns.
        switch (tag) {
            case "Weekly":
                URL = "/api/Brand/getWeeklyIssuedCardAndPointReport/" + brandId;
                break;
            case "Monthly":
                URL = "/api/Brand/getMonthlyIssuedCardAndPointReport/" + brandId;
                break;
        }
        networkManager.getRequest(URL, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Expected shape: an "Info" object with an integer "Status", and for status
                    // 200 a "Data" object holding one JSON object per series. Each series is keyed
                    // by weekday or month abbreviation.
                    JSONObject obj = new JSONObject(result);
                    JSONObject infoObj = obj.getJSONObject("Info");

                    // Status 200 rebuilds both charts; 404 shows a toast and keeps the previous
                    // charts; any other status does nothing visible.
                    if (infoObj.getInt("Status") == 200) {

                        JSONObject data = obj.getJSONObject("Data");

                        // Issued cards and points come from the same response but are separate
                        // objects, each rebuilt by its own method into its own chart and table.
                        if (tag.equals("Weekly")) {
                            generateIssueCardsChart(data.getJSONObject("WeeklyIssuedCards"), tag);
                            generatePointsChart(data.getJSONObject("WeeklyNoOfPoints"), tag);
                        } else {
                            generateIssueCardsChart(data.getJSONObject("MonthlyIssuedCards"), tag);
                            generatePointsChart(data.getJSONObject("MonthlyNoOfPoints"), tag);
                        }
                    } else if (infoObj.getInt("Status") == 404) {
                        Toast.makeText(getApplicationContext(), "There is no history", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    // Parse failures are only printed, so a malformed body leaves the charts as
                    // they were.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                error.printStackTrace();

                // The request is not resent here. Pressing Weekly or Monthly fetches it again.
                Toast.makeText(getApplicationContext(), "Please try again later.", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Generates a graph and a table of issued cards using the data.
     *
     * @param data JSON object containing the issued cards per day or month
     * @param tag  the information of what type it is whether that be weekly or monthly
     */
    private void generateIssueCardsChart(JSONObject data, String tag) {

        try {

            // One bar per period. The bar height for label L is data.getInt(L), for example
            // data.getInt("Mon") for Monday in weekly mode.
            int numSubColumns = 1;
            int numColumns;

            if (tag.equals("Weekly")) {
                numColumns = 7;
            } else {
                numColumns = 12;
            }

            List<AxisValue> axisValues = new ArrayList<AxisValue>();
            List<Column> columns = new ArrayList<Column>();
            List<SubcolumnValue> values;

            // Walks from the oldest period to the newest so that columns are added left to right
            // in time order.
            for (int i = numColumns - 1; i >= 0; i--) {
                values = new ArrayList<SubcolumnValue>();

                for (int j = 0; j < numSubColumns; ++j) {
                    if (tag.equals("Weekly")) {
                        // Every label in previousDays or previousMonths must be a key in data. A
                        // missing key throws JSONException before setColumnChartData runs, so the
                        // chart on screen stays as it was.
                        values.add(new SubcolumnValue(data.getInt(previousDays[i]),
                                getResources().getColor(R.color.yellowDarkColor)));
                    } else {
                        values.add(new SubcolumnValue(data.getInt(previousMonths[i]),
                                getResources().getColor(R.color.yellowDarkColor)));
                    }
                }

                if (tag.equals("Weekly")) {
                    // x position is numColumns - (i + 1): in weekly mode i = 6, six days ago,
                    // lands at x = 0 and i = 0, today, at x = 6; in monthly mode the current month
                    // is at x = 11.
                    axisValues.add(new AxisValue(numColumns - (i + 1)).setLabel(previousDays[i]));
                } else {
                    axisValues.add(new AxisValue(numColumns - (i + 1)).setLabel(previousMonths[i]));
                }

                // Value labels are drawn on every column, not just the selected one.
                columns.add(new Column(values).setHasLabels(true).setHasLabelsOnlyForSelected(false));
            }

            // Bottom axis labels come from axisValues, matched to columns by the x positions set
            // above; grid lines for the axis are turned off.
            cardIssuedData = new ColumnChartData(columns);
            cardIssuedData.setAxisXBottom(new Axis(axisValues).setHasLines(false));

            cardIssuedChart.setColumnChartData(cardIssuedData);
            // Tapping selects a column, and zoom works only along the x axis.
            cardIssuedChart.setValueSelectionEnabled(true);
            cardIssuedChart.setZoomType(ZoomType.HORIZONTAL);

            // The table is rebuilt after the chart. If a key is missing while rows are being
            // added, the rows added so far stay and the rest are skipped.
            issueCardTable.removeAllViews();
            TableRow tableRow;
            TextView tv, tv1;

            if (tag.equals("Weekly")) {
                // 8 rows: row 0 is the header and rows 1 to 7 are today back to six days ago. That
                // is newest first, the reverse of the chart's left-to-right order, hence the i - 1
                // index.
                for (int i = 0; i < 8; i++) {
                    tableRow = (TableRow) getLayoutInflater().inflate(R.layout.dashboard_table_row, null);

                    tv = (TextView) tableRow.findViewById(R.id.idDashboardTableRowDay);
                    if (i == 0) {
                        tv.setText("Weekly");
                        tv.setTextSize(18);
                        tv.setTextColor(getResources().getColor(R.color.redColor));
                    } else {
                        tv.setText(String.valueOf(previousDays[i - 1]));
                    }

                    tv1 = (TextView) tableRow.findViewById(R.id.idDashboardTableRowDate);
                    if (i == 0) {
                        tv1.setText("Date");
                        tv1.setTextSize(18);
                        tv1.setTextColor(getResources().getColor(R.color.redColor));
                        tv1.setTypeface(Typeface.DEFAULT_BOLD);
                    } else {
                        tv1.setText(String.valueOf(previousDates[i - 1]));
                    }

                    tv1 = (TextView) tableRow.findViewById(R.id.idDashboardTableRowFirstColumn);
                    if (i == 0) {
                        tv1.setText("Issued");
                        tv1.setTextSize(18);
                        tv1.setTypeface(Typeface.DEFAULT_BOLD);
                        tv1.setTextColor(getResources().getColor(R.color.yellowDarkColor));
                    } else {
                        // The same data.getInt lookup as the chart, keyed by the row's weekday
                        // name.
                        tv1.setText(String.valueOf(data.getInt(previousDays[i - 1])));
                    }

                    tv1 = (TextView) tableRow.findViewById(R.id.idDashboardTableRowSecondColumn);
                    tv1.setVisibility(View.GONE);

                    issueCardTable.addView(tableRow);
                }
            } else {
                // 13 rows: one header and one per month, newest first. The Date column is hidden
                // because months have no single date.
                for (int i = 0; i < 13; i++) {
                    tableRow = (TableRow) getLayoutInflater().inflate(R.layout.dashboard_table_row, null);

                    tv = (TextView) tableRow.findViewById(R.id.idDashboardTableRowDay);
                    if (i == 0) {
                        tv.setText("Monthly");
                        tv.setTextSize(18);
                        tv.setTextColor(getResources().getColor(R.color.redColor));
                    } else {
                        tv.setText(String.valueOf(previousMonths[i - 1]));
                    }

                    tv = (TextView) tableRow.findViewById(R.id.idDashboardTableRowFirstColumn);
                    if (i == 0) {
                        tv.setText("Issued");
                        tv.setTextSize(18);
                        tv.setTypeface(Typeface.DEFAULT_BOLD);
                        tv.setTextColor(getResources().getColor(R.color.yellowDarkColor));
                    } else {
                        tv.setText(String.valueOf(data.getInt(previousMonths[i - 1])));
                    }

                    tv = (TextView) tableRow.findViewById(R.id.idDashboardTableRowDate);
                    tv.setVisibility(View.GONE);

                    tv = (TextView) tableRow.findViewById(R.id.idDashboardTableRowSecondColumn);
                    tv.setVisibility(View.GONE);

                    issueCardTable.addView(tableRow);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("Error", e.getMessage());
        }
    }

    /**
     * Generates a point graph and table using the data.
     *
     * @param data JSON object containing the points per day or month
     * @param tag  the information of what type it is whether that be weekly or monthly
     */
    private void generatePointsChart(JSONObject data, String tag) {
        // Same construction as generateIssueCardsChart, with the "completed" colour and a "Points"
        // header instead of yellow and "Issued". Changes to the layout or indexing should be made
        // in both.
        try {

            int numSubColumns = 1;
            int numColumns;

            if (tag.equals("Weekly")) {
                numColumns = 7;
            } else {
                numColumns = 12;
            }

            List<AxisValue> axisValues = new ArrayList<AxisValue>();
            List<Column> columns = new ArrayList<Column>();
            List<SubcolumnValue> values;
            // Oldest period first: weekly i = 6 goes to x = 0 and today to x = 6; monthly goes
            // from 11 months back at x = 0 to the current month at x = 11.
            for (int i = numColumns - 1; i >= 0; i--) {
                values = new ArrayList<SubcolumnValue>();

                for (int j = 0; j < numSubColumns; ++j) {
                    if (tag.equals("Weekly")) {
                        values.add(new SubcolumnValue(data.getInt(previousDays[i]),
                                getResources().getColor(R.color.completed)));
                    } else {
                        values.add(new SubcolumnValue(data.getInt(previousMonths[i]),
                                getResources().getColor(R.color.completed)));
                    }
                }

                if (tag.equals("Weekly")) {
                    axisValues.add(new AxisValue(numColumns - (i + 1)).setLabel(previousDays[i]));
                } else {
                    axisValues.add(new AxisValue(numColumns - (i + 1)).setLabel(previousMonths[i]));
                }


                columns.add(new Column(values).setHasLabels(true).setHasLabelsOnlyForSelected(false));
            }

            pointsData = new ColumnChartData(columns);
            pointsData.setAxisXBottom(new Axis(axisValues).setHasLines(false));

            pointsChart.setColumnChartData(pointsData);
            pointsChart.setValueSelectionEnabled(true);
            pointsChart.setZoomType(ZoomType.HORIZONTAL);


            // Cleared and refilled with a header plus 7 rows (weekly) or 12 rows (monthly), newest
            // first, like the issued-card table.
            pointsTable.removeAllViews();
            TableRow tableRow;
            TextView tv, tv1;

            if (tag.equals("Weekly")) {
                for (int i = 0; i < 8; i++) {
                    tableRow = (TableRow) getLayoutInflater().inflate(R.layout.dashboard_table_row, null);

                    tv = (TextView) tableRow.findViewById(R.id.idDashboardTableRowDay);
                    if (i == 0) {
                        tv.setText("Weekly");
                        tv.setTextSize(18);
                        tv.setTextColor(getResources().getColor(R.color.redColor));
                    } else {
                        tv.setText(String.valueOf(previousDays[i - 1]));
                    }

                    tv1 = (TextView) tableRow.findViewById(R.id.idDashboardTableRowDate);
                    if (i == 0) {
                        tv1.setText("Date");
                        tv1.setTextSize(18);
                        tv1.setTextColor(getResources().getColor(R.color.redColor));
                        tv1.setTypeface(Typeface.DEFAULT_BOLD);
                    } else {
                        tv1.setText(String.valueOf(previousDates[i - 1]));
                    }

                    tv1 = (TextView) tableRow.findViewById(R.id.idDashboardTableRowFirstColumn);
                    if (i == 0) {
                        tv1.setText("Points");
                        tv1.setTextSize(18);
                        tv1.setTypeface(Typeface.DEFAULT_BOLD);
                        tv1.setTextColor(getResources().getColor(R.color.completed));
                    } else {
                        // Points for the row's weekday, looked up with the same key the chart used
                        // for that day.
                        tv1.setText(String.valueOf(data.getInt(previousDays[i - 1])));
                    }

                    tv1 = (TextView) tableRow.findViewById(R.id.idDashboardTableRowSecondColumn);
                    tv1.setVisibility(View.GONE);

                    pointsTable.addView(tableRow);
                }
            } else {
                for (int i = 0; i < 13; i++) {
                    tableRow = (TableRow) getLayoutInflater().inflate(R.layout.dashboard_table_row, null);

                    tv = (TextView) tableRow.findViewById(R.id.idDashboardTableRowDay);
                    if (i == 0) {
                        tv.setText("Monthly");
                        tv.setTextSize(18);
                        tv.setTextColor(getResources().getColor(R.color.redColor));
                    } else {
                        tv.setText(String.valueOf(previousMonths[i - 1]));
                    }

                    tv = (TextView) tableRow.findViewById(R.id.idDashboardTableRowFirstColumn);
                    if (i == 0) {
                        tv.setText("Points");
                        tv.setTextSize(18);
                        tv.setTypeface(Typeface.DEFAULT_BOLD);
                        tv.setTextColor(getResources().getColor(R.color.completed));
                    } else {
                        // Monthly rows look up points by month abbreviation; the Date and second
                        // value columns are hidden for this table.
                        tv.setText(String.valueOf(data.getInt(previousMonths[i - 1])));
                    }

                    tv = (TextView) tableRow.findViewById(R.id.idDashboardTableRowDate);
                    tv.setVisibility(View.GONE);

                    tv = (TextView) tableRow.findViewById(R.id.idDashboardTableRowSecondColumn);
                    tv.setVisibility(View.GONE);

                    pointsTable.addView(tableRow);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("Error", e.getMessage());
        }
    }

    /**
     * Collects the reports of the loaded and redeemed cards within the last 7 days
     * or 12 months and collates the data in a table format and generates
     * a graph from that data.
     *
     * @param tag the information of what type it is whether that be weekly or monthly
     */
    private void getUsedCards(final String tag) {
        // Only "Weekly" and "Monthly" arrive here from this class; each selects the matching
        // loaded/redeemed report path.
        String URL = null;

        switch (tag) {
            case "Weekly":
                URL = "/api/LoyaltyAccountHolderHistory/getWeeklyLoadedRedeemedReport/" + brandId;
                break;
            case "Monthly":
                URL = "/api/LoyaltyAccountHolderHistory/getMonthlyLoadedRedeemedReport/" + brandId;
                break;
        }

        networkManager.getRequest(URL, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    JSONObject infoObj = obj.getJSONObject("Info");

                    // On status 200 the loaded and redeemed series, both from "Data", are charted
                    // together. Other statuses leave the chart and table as they were, without a
                    // toast.
                    if (infoObj.getInt("Status") == 200) {

                        JSONObject data = obj.getJSONObject("Data");
                        // The tag is checked against both values here, so a status-200 response
                        // for any other tag would chart nothing.
                        if (tag.equals("Weekly")) {
                            generateUsedCardsChart(data.getJSONObject("WeeklyLoadedLoyaltyCards"),
                                    data.getJSONObject("WeeklyRedeemedLoyaltyCards"), tag);
                        } else if (tag.equals("Monthly")) {
                            generateUsedCardsChart(data.getJSONObject("MonthlyLoadedLoyaltyCards"),
                                    data.getJSONObject("MonthlyRedeemedLoyaltyCards"), tag);
                        }
                    } else {
                        infoObj.getInt("Status");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                // Unlike the issued-card request, a failure here is only printed; the user sees no
                // message and the previous used-card chart stays.
                error.printStackTrace();
            }
        });

    }

    /**
     * Generates the graph using the loaded loyalty cards and the redeemed cards data.
     *
     * @param loadedCardData   JSON object containing the loaded loyalty cards
     * @param redeemedCardData JSON object containing the redeemed cards
     * @param tag              the information of what type it is whether that be weekly or monthly
     */
    private void generateUsedCardsChart(JSONObject loadedCardData, JSONObject redeemedCardData, String tag) {

        try {
            // Two bars per period: subcolumn 0 is loaded cards in green and subcolumn 1 is
            // redeemed cards in purple. The table headers use the same colours, so they act as the
            // legend.
            int numSubColumns = 2;
            int numColumns;

            if (tag.equals("Weekly")) {
                numColumns = 7;
            } else {
                numColumns = 12;
            }

            List<AxisValue> axisValues = new ArrayList<AxisValue>();
            List<Column> columns = new ArrayList<Column>();
            List<SubcolumnValue> values;
            // Oldest period first, as in the other column charts: weekly x runs from 0 (six days
            // ago) to 6 (today), monthly from 0 to 11.
            for (int i = numColumns - 1; i >= 0; i--) {
                values = new ArrayList<SubcolumnValue>();

                for (int j = 0; j < numSubColumns; ++j) {
                    if (tag.equals("Weekly")) {
                        if (j == 0) {
                            // Both JSON objects must hold every label as a key; a missing one in
                            // either throws before the chart is replaced.
                            values.add(new SubcolumnValue(loadedCardData.getInt(previousDays[i]),
                                    getResources().getColor(R.color.lightGreenDarkShadeColor)));
                        } else {
                            values.add(new SubcolumnValue(redeemedCardData.getInt(previousDays[i]),
                                    getResources().getColor(R.color.redeemedCartPurpleColor)));
                        }
                    } else {
                        if (j == 0) {
                            values.add(new SubcolumnValue(loadedCardData.getInt(previousMonths[i]),
                                    getResources().getColor(R.color.lightGreenDarkShadeColor)));
                        } else {
                            values.add(new SubcolumnValue(redeemedCardData.getInt(previousMonths[i]),
                                    getResources().getColor(R.color.redeemedCartPurpleColor)));
                        }
                    }
                }

                if (tag.equals("Weekly")) {
                    axisValues.add(new AxisValue(numColumns - (i + 1)).setLabel(previousDays[i]));
                } else {
                    axisValues.add(new AxisValue(numColumns - (i + 1)).setLabel(previousMonths[i]));
                }
                // Both subcolumns of a period share one Column, so they appear side by side above
                // a single axis label.
                columns.add(new Column(values).setHasLabels(true).setHasLabelsOnlyForSelected(false));
            }

            cardUsedData = new ColumnChartData(columns);
            cardUsedData.setAxisXBottom(new Axis(axisValues).setHasLines(false));

            cardUsedChart.setColumnChartData(cardUsedData);
            cardUsedChart.setValueSelectionEnabled(true);
            cardUsedChart.setZoomType(ZoomType.HORIZONTAL);

            // Rebuilt rows are newest first. The weekly table has four visible columns (day, date,
            // loaded, redeemed) and the monthly one has three, with the Date column hidden.
            usedCardTable.removeAllViews();
            TableRow tableRow;
            TextView tv, tv1;

            if (tag.equals("Weekly")) {
                // Header plus seven daily rows; row i shows previousDays[i - 1], so row 1 is
                // today.
                for (int i = 0; i < 8; i++) {
                    tableRow = (TableRow) getLayoutInflater().inflate(R.layout.dashboard_table_row, null);

                    tv = (TextView) tableRow.findViewById(R.id.idDashboardTableRowDay);
                    if (i == 0) {
                        tv.setText("Weekly");
                        tv.setTextSize(18);
                        tv.setTextColor(getResources().getColor(R.color.redColor));
                    } else {
                        tv.setText(String.valueOf(previousDays[i - 1]));
                    }

                    tv = (TextView) tableRow.findViewById(R.id.idDashboardTableRowDate);
                    if (i == 0) {
                        tv.setText("Date");
                        tv.setTextSize(18);
                        tv.setTextColor(getResources().getColor(R.color.redColor));
                        tv.setTypeface(Typeface.DEFAULT_BOLD);
                    } else {
                        tv.setText(String.valueOf(previousDates[i - 1]));
                    }

                    tv = (TextView) tableRow.findViewById(R.id.idDashboardTableRowFirstColumn);
                    if (i == 0) {
                        // The "Customers" column shows the counts from loadedCardData, the same
                        // numbers as the green bars.
                        tv.setText("Customers");
                        tv.setTextSize(18);
                        tv.setTypeface(Typeface.DEFAULT_BOLD);
                        tv.setTextColor(getResources().getColor(R.color.lightGreenDarkShadeColor));
                    } else {
                        tv.setText(String.valueOf(loadedCardData.getInt(previousDays[i - 1])));
                    }

                    tv = (TextView) tableRow.findViewById(R.id.idDashboardTableRowSecondColumn);
                    if (i == 0) {
                        tv.setText("Redeemed");
                        tv.setTextSize(18);
                        tv.setTypeface(Typeface.DEFAULT_BOLD);
                        tv.setTextColor(getResources().getColor(R.color.redeemedCartPurpleColor));
                    } else {
                        tv.setText(String.valueOf(redeemedCardData.getInt(previousDays[i - 1])));
                    }

                    usedCardTable.addView(tableRow);
                }
            } else {
                // Header plus twelve monthly rows, current month first, each with loaded and
                // redeemed counts looked up by month abbreviation.
                for (int i = 0; i < 13; i++) {
                    tableRow = (TableRow) getLayoutInflater().inflate(R.layout.dashboard_table_row, null);

                    tv = (TextView) tableRow.findViewById(R.id.idDashboardTableRowDay);
                    if (i == 0) {
                        tv.setText("Monthly");
                        tv.setTextSize(18);
                        tv.setTextColor(getResources().getColor(R.color.redColor));
                    } else {
                        tv.setText(String.valueOf(previousMonths[i - 1]));
                    }

                    tv = (TextView) tableRow.findViewById(R.id.idDashboardTableRowDate);
                    // Hidden in monthly mode because there is no per-month date string to show.
                    tv.setVisibility(View.GONE);

                    tv = (TextView) tableRow.findViewById(R.id.idDashboardTableRowFirstColumn);
                    if (i == 0) {
                        tv.setText("Customers");
                        tv.setTextSize(18);
                        tv.setTypeface(Typeface.DEFAULT_BOLD);
                        tv.setTextColor(getResources().getColor(R.color.lightGreenDarkShadeColor));
                    } else {
                        tv.setText(String.valueOf(loadedCardData.getInt(previousMonths[i - 1])));
                    }

                    tv = (TextView) tableRow.findViewById(R.id.idDashboardTableRowSecondColumn);
                    if (i == 0) {
                        tv.setText("Redeemed");
                        tv.setTextSize(18);
                        tv.setTypeface(Typeface.DEFAULT_BOLD);
                        tv.setTextColor(getResources().getColor(R.color.redeemedCartPurpleColor));
                    } else {
                        tv.setText(String.valueOf(redeemedCardData.getInt(previousMonths[i - 1])));
                    }

                    usedCardTable.addView(tableRow);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("Error", e.getMessage());
        }
    }

    /**
     * Hands the back press to the drawer activity.
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called here, so what happens on back depends entirely on
        // onBackPressedAnyWhere.
        onBackPressedAnyWhere();
    }
}
