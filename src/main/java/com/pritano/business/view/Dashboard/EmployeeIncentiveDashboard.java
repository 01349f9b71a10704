/*
 * Shows an incentive dashboard for one brand: four user counts, a column chart of cards issued, a
 * column chart of cards loaded and redeemed, and a pie chart with a matching table of loads,
 * redeems and points. onCreate reads the brand and branch ids from the launching intent and fills
 * the day and month label arrays. initializeComponents then finds the views, starts the
 * mini-report request and the weekly used and issued requests, and wires the buttons. Each network
 * answer arrives in a callback that parses JSON and redraws its own chart, looking up values by
 * the English day or month abbreviations held in the static label arrays. The weekly, monthly and
 * all buttons choose which sections are visible and which period is requested, while the graph and
 * table buttons switch each section between its chart and its table.
 */
package com.pritano.business.view.Dashboard;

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
import com.pritano.business.R;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.controller.VolleyCallback;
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

public class EmployeeIncentiveDashboard extends MainDrawerActivity {


    //region Declaration

    private TextView newUsers, frequent, loyal, infrequent, graphView, tableView, weeklyBtn, monthlyBtn, all;

    private ImageView toggleBtn;

    private TextView brandName;

    private ColumnChartView cardIssuedChart;

    private ColumnChartData cardIssuedData;

    private static final String[] months = { "Jan", "Feb", "Mar", "Apr", "May", "Jun",
            "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

    private static final String[] days = {"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"};

    /**
     * Filled by getDateAndDays with English weekday abbreviations, index 0 for today through index
     * 6 for six days ago. The chart builders use these both as axis labels and as JSON keys. Being
     * static, it is shared and overwritten by every instance of this activity.
     */
    private static final String[] previousDays = new String[7];

    private static final String[] previousDates = new String[7];

    /**
     * English month abbreviations, index 0 for the current month through index 11 for eleven
     * months ago, used like previousDays by the monthly charts.
     */
    private static final String[] previousMonths = new String[12];

    private LinearLayout cardUsedMainLayout, cardUsedChartLayout, cardUsedTableLayout, newCustomerLayout,
            allReportMainLayout, allReportChartLayout, allReportTableLayout;

    /**
     * Loads, redeems and points from the mini report at indexes 0, 1 and 2, lined up with
     * allReportTitle and allReportChartColor; static, so shared across instances.
     */
    private static final int[] allReportChartData = new int[3];

    private static final String[] allReportTitle = {"No.of Loads", "No.of Redeems", "No.of Points"};

    /**
     * These are color resource ids, not color values; each is resolved with
     * getResources().getColor before it is drawn.
     */
    private static final int[] allReportChartColor = {R.color.lightGreenDarkShadeColor, R.color.redColor,
            R.color.yellowDarkColor};

    /**
     * Replaced as a whole by generateUsedCardsChart each time a used-card answer is parsed.
     */
    private ColumnChartData cardUsedData;

    private ColumnChartView cardUsedChart;

    private PieChartView allReportChart;

    private PieChartData allReportData;

    private TableLayout usedCardTable, issueCardTable, allReportTable;

    private RemoteDbHandler remoteDbHandler;

    /**
     * Set by an instance initializer, so it holds the runtime class's simple name; it is handed to
     * SessionManager as its tag.
     */
    final String className = getClass().getSimpleName();

    /**
     * brandId keys the mini report, every issued-card request and the weekly used-card request;
     * brandBranchId is used only by the two monthly used-card requests.
     */
    private int brandId, brandBranchId;
    
    private SessionManager session;

    private HashMap<String, String> merchantSession;


    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The session is built from the application context with this class's name, and the user
        // info map is read once here.
        session = new SessionManager(getApplicationContext(), className);
        merchantSession = session.getUserInfo();
        onCreateDrawer(savedInstanceState, R.layout.employee_incentive_dashboard);
        // Keeps the display on while this dashboard is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        try {

            // The ids arrive as string extras. A missing or non-numeric extra makes
            // Integer.valueOf throw NumberFormatException, which the catch below logs, skipping
            // the label setup, every request and every listener, so the layout shows no data.
            brandId = Integer.valueOf(getIntent().getStringExtra("BrandId"));
            brandBranchId = Integer.valueOf(getIntent().getStringExtra("BrandBranchId"));
            // Runs before initializeComponents so the label arrays are filled before any request
            // is started and its answer handled.
            getDateAndDays();
            initializeComponents();
            toggleBtn = (ImageView)findViewById(R.id.idToggleBtn);
            brandName = (TextView)findViewById(R.id.idDashboardBrandName);
            brandName.setText("Incentive Dashboard");
            // The toggle image opens the navigation drawer from the base class.
            toggleBtn.setOnClickListener(v -> openDrawerAnyWhere());
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("EmployeeIncentiveDashboard -> onCreate -> ExceptionMessage -> ", e.getMessage());
        }
    }

    private void getDateAndDays() {
        try {
            // Formatting now and parsing it back gives a Date at midnight; only its weekday is
            // then read with the English EEE pattern, so the lookup keys are English whatever the
            // device locale.
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
            Calendar c = Calendar.getInstance();
            // Walks back one day per entry, filling index 0 with today. If today is a Wednesday
            // the array ends as Wed, Tue, Mon, Sun, Sat, Fri, Thu.
            for (int i = 0; i < 7; i++){
                Date cc = c.getTime();
                String currentData = format.format(cc);
                Date date = null;
                try {
                    date = format.parse(currentData);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                SimpleDateFormat outFormat = new SimpleDateFormat("EEE", Locale.ENGLISH);
                String goal = outFormat.format(date);
                // Adding to DAY_OF_WEEK moves the whole date back one day, crossing week, month
                // and year boundaries as needed.
                c.add(Calendar.DAY_OF_WEEK, -1);
                previousDays[i] = goal;
                previousDates[i] = currentData;
            }

            // The calendar restarts from today and steps back one month per entry.
            c = Calendar.getInstance();
            for (int j = 0; j < 12; j++) {
                Date cc = c.getTime();
                String currentData = format.format(cc);
                Date date = null;
                try {
                    date = format.parse(currentData);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                SimpleDateFormat outFormat = new SimpleDateFormat("MMM", Locale.ENGLISH);
                String goal = outFormat.format(date);
                // Stepping back from a day such as the 31st clamps to the last day of the shorter
                // month, which still lies in that month, so the abbreviation stays right. Starting
                // in March the array reads Mar, Feb, Jan, Dec and so on down to Apr.
                c.add(Calendar.MONTH, -1);
                previousMonths[j] = goal;
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("EmployeeIncentiveDashboard -> getDateAndDays -> ExceptionMessage -> ", e.getMessage());
        }
    }

    private void initializeComponents() {
        // Shared handler for the issued-card and used-card requests; getUsedCards and
        // getIssuedCards read this field, so it is set before they are called.
        remoteDbHandler = RemoteDbHandler.getInstance(this);
        newUsers = (TextView)findViewById(R.id.idDashboardNewUsers);
        frequent = (TextView)findViewById(R.id.idDashboardFrequentUsers);
        loyal = (TextView)findViewById(R.id.idDashboardLoyalUsers);
        infrequent = (TextView)findViewById(R.id.idDashboardInfrequentUsers);
        cardIssuedChart = (ColumnChartView)findViewById(R.id.idDashboardCardIssuedChart);
        cardUsedChart = (ColumnChartView)findViewById(R.id.idDashboardCardUsedChart);
        allReportChart = (PieChartView)findViewById(R.id.idDashboardAllReportChart);
        weeklyBtn = (TextView)findViewById(R.id.idDashboardWeekly);
        monthlyBtn = (TextView)findViewById(R.id.idDashboardMonthly);
        all = (TextView)findViewById(R.id.idDashboardAllBtn);
        // This runs before the layout fields at the end of this method are found. The answers
        // arrive after onCreate has returned, when those fields are set.
        getMiniReport();
        // The dashboard opens on the weekly period for both column charts.
        getUsedCards("Weekly");
        getIssuedCards("Weekly");
        // Each period button restyles all three buttons so only the chosen one has the red
        // background and white text, then re-requests both column charts for that period.
        weeklyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    weeklyBtn.setBackgroundResource(R.drawable.round_corner_red_design);
                    weeklyBtn.setTextColor(getResources().getColor(R.color.white));
                    monthlyBtn.setBackgroundResource(R.drawable.border_style_round_gray);
                    monthlyBtn.setTextColor(getResources().getColor(R.color.headingColor));
                    all.setBackgroundResource(R.drawable.border_style_round_gray);
                    all.setTextColor(getResources().getColor(R.color.headingColor));
                    getUsedCards("Weekly");
                    getIssuedCards("Weekly");
                    // Hides the all-report section and shows the usage and new-customer sections,
                    // undoing what the all button sets.
                    allReportMainLayout.setVisibility(View.GONE);
                    cardUsedMainLayout.setVisibility(View.VISIBLE);
                    newCustomerLayout.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.wtf("EmployeeIncentiveDashboard -> initializeComponents -> weeklyBtn onClick -> ExceptionMessage -> ", e.getMessage());
                }
            }
        });

        monthlyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    monthlyBtn.setBackgroundResource(R.drawable.round_corner_red_design);
                    monthlyBtn.setTextColor(getResources().getColor(R.color.white));
                    weeklyBtn.setBackgroundResource(R.drawable.border_style_round_gray);
                    weeklyBtn.setTextColor(getResources().getColor(R.color.headingColor));
                    all.setBackgroundResource(R.drawable.border_style_round_gray);
                    all.setTextColor(getResources().getColor(R.color.headingColor));
                    getUsedCards("Monthly");
                    getIssuedCards("Monthly");
                    allReportMainLayout.setVisibility(View.GONE);
                    cardUsedMainLayout.setVisibility(View.VISIBLE);
                    newCustomerLayout.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.wtf("EmployeeIncentiveDashboard -> initializeComponents -> monthlyBtn onClick -> ExceptionMessage -> ", e.getMessage());
                }
            }
        });

        // Unlike the period buttons, this one starts no request: the pie chart and its table use
        // the mini-report counts fetched once from initializeComponents.
        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    all.setBackgroundResource(R.drawable.round_corner_red_design);
                    all.setTextColor(getResources().getColor(R.color.white));
                    weeklyBtn.setBackgroundResource(R.drawable.border_style_round_gray);
                    weeklyBtn.setTextColor(getResources().getColor(R.color.headingColor));
                    monthlyBtn.setBackgroundResource(R.drawable.border_style_round_gray);
                    monthlyBtn.setTextColor(getResources().getColor(R.color.headingColor));
                    allReportMainLayout.setVisibility(View.VISIBLE);
                    cardUsedMainLayout.setVisibility(View.GONE);
                    newCustomerLayout.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.wtf("EmployeeIncentiveDashboard -> initializeComponents -> all onClick -> ExceptionMessage -> ", e.getMessage());
                }
            }
        });

        cardUsedMainLayout = (LinearLayout)findViewById(R.id.idDashboardCardUsedMainLayout);
        cardUsedChartLayout = (LinearLayout)findViewById(R.id.idDashboardCardUsedChartLayout);
        cardUsedTableLayout = (LinearLayout)findViewById(R.id.idDashboardCardUsedTableLayout);
        newCustomerLayout = (LinearLayout)findViewById(R.id.idDashboardNewCustomerLayout);
        allReportMainLayout = (LinearLayout)findViewById(R.id.idDashboardAllReportMainLayout);
        allReportChartLayout = (LinearLayout)findViewById(R.id.idDashboardAllReportChartLayout);
        allReportTableLayout = (LinearLayout)findViewById(R.id.idDashboardAllReportTableLayout);
        usedCardTable = (TableLayout)findViewById(R.id.idDashboardCardUsedTable);
        issueCardTable = (TableLayout)findViewById(R.id.idDashboardCardIssuedTable);
        allReportTable = (TableLayout)findViewById(R.id.idDashboardAllReportTable);
        graphView = (TextView)findViewById(R.id.idDashboardGraphView);
        tableView = (TextView)findViewById(R.id.idDashboardTableView);
        // The graph and table buttons flip the same three sections, used cards, issued cards and
        // the all report, between chart and table. Their state is independent of which period
        // button is active, so a period change keeps the current chart or table choice.
        graphView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    tableView.setTextColor(getResources().getColor(R.color.lightGreenDarkShadeColor));
                    tableView.setBackground(getResources().getDrawable(R.drawable.border_style_round_gray));
                    graphView.setTextColor(getResources().getColor(R.color.white));
                    graphView.setBackground(getResources().getDrawable(R.drawable.round_corner_red_design));
                    cardUsedChartLayout.setVisibility(View.VISIBLE);
                    cardUsedTableLayout.setVisibility(View.GONE);
                    issueCardTable.setVisibility(View.GONE);
                    cardIssuedChart.setVisibility(View.VISIBLE);
                    allReportChartLayout.setVisibility(View.VISIBLE);
                    allReportTableLayout.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.wtf("EmployeeIncentiveDashboard -> initializeComponents -> graphView onClick -> ExceptionMessage -> ", e.getMessage());
                }
            }
        });

        tableView.setOnClickListener(new View.OnClickListener() {
            @Override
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
                    allReportChartLayout.setVisibility(View.GONE);
                    allReportTableLayout.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.wtf("EmployeeIncentiveDashboard -> initializeComponents -> tableView onClick -> ExceptionMessage -> ", e.getMessage());
                }
            }
        });
    }

    /**
     * Rebuilds the pie and its three-row table from allReportChartData, so it must run after those
     * values are stored, as getMiniReport does. Each slice is sized by its share of the total:
     * loads 40, redeems 10 and points 50 give slices of 40, 10 and 50 percent.
     */
    private void setPieChartWithAllReport() {
        try {
            int numValues = 3;
            List<SliceValue> values = new ArrayList<>();
            for (int i = 0; i < numValues; i++) {
                SliceValue sliceValue = new SliceValue(allReportChartData[i], getResources().getColor(allReportChartColor[i]));
                values.add(sliceValue);
            }
            allReportData = new PieChartData(values);
            allReportData.setHasLabels(true);
            allReportData.setHasLabelsOnlyForSelected(false);
            allReportData.setHasLabelsOutside(false);
            allReportData.setHasCenterCircle(false);
            allReportChart.setPieChartData(allReportData);

            // Clearing first keeps repeated calls from stacking new rows below the old ones.
            allReportTable.removeAllViews();
            for (int i = 0; i < 3; i++) {
                // Each row reuses the generic dashboard row layout: the day cell holds the title
                // in its slice color, the date cell holds the count, and the two remaining columns
                // are hidden.
                TableRow tableRow = (TableRow)getLayoutInflater().inflate(R.layout.dashboard_table_row, null);
                TextView tv = (TextView)tableRow.findViewById(R.id.idDashboardTableRowDay);
                tv.setText(allReportTitle[i]);
                tv.setTextSize(18);
                tv.setTextColor(getResources().getColor(allReportChartColor[i]));
                tv = (TextView)tableRow.findViewById(R.id.idDashboardTableRowDate);
                tv.setText(String.valueOf(allReportChartData[i]));
                tv = (TextView)tableRow.findViewById(R.id.idDashboardTableRowFirstColumn);
                tv.setVisibility(View.GONE);
                tv = (TextView)tableRow.findViewById(R.id.idDashboardTableRowSecondColumn);
                tv.setVisibility(View.GONE);
                allReportTable.addView(tableRow);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("EmployeeIncentiveDashboard -> setPieChartWithAllReport -> ExceptionMessage -> ", e.getMessage());
        }
    }

    private void getMiniReport() {
        // This request goes through NetworkManager and reports failures with a VolleyError, unlike
        // the card requests, which go through RemoteDbHandler.
        NetworkManager.getInstance(this).getRequest("/api/Brand/getMiniReport/" + brandId, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject report = new JSONObject(result);
                    // getInt throws on a missing or non-numeric key, and the catch below stops the
                    // rest of this block, so fields already set keep their new values and the pie
                    // is not redrawn.
                    newUsers.setText(String.valueOf(report.getInt("NewUsers")));
                    frequent.setText(String.valueOf(report.getInt("FrequentUsers")));
                    loyal.setText(String.valueOf(report.getInt("LoyalUsers")));
                    infrequent.setText(String.valueOf(report.getInt("InfrequentUsers")));
                    allReportChartData[0] = report.getInt("NoOfLoads");
                    allReportChartData[1] = report.getInt("NoOfRedeemed");
                    allReportChartData[2] = report.getInt("NoOfPoints");
                    // Called only after all three pie counts are stored.
                    setPieChartWithAllReport();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.wtf("EmployeeIncentiveDashboard -> getMiniReport -> ExceptionMessage -> ", e.getMessage());
                }
            }

            @Override
            public void onError(VolleyError error) {
                // On failure the counts and pie keep whatever they showed before.
                Toast.makeText(getApplicationContext(), "Please try again later.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Issued cards are queried by brandId, while monthly used cards are queried by brandBranchId.
     * Any tag other than "Weekly" takes the monthly request.
     */
    private void getIssuedCards(String tag) {
        // This try covers only queuing the request; the callbacks run later, outside it, and the
        // parse has its own try inside generateIssueCardsChart.
        try {
            // The tag is captured by the callbacks and passed on, where it picks the column count
            // and the JSON key, so the request and the parse agree on the period.
            if (tag.equals("Weekly")) {
                remoteDbHandler.getWeeklyIssuedLoyaltyCards(brandId, new VolleyCallback() {
                    @Override
                    public void onSuccess(String result) {
                        generateIssueCardsChart(result, tag);
                    }

                    @Override
                    public void onError() {
                        // On failure the issued chart keeps whatever it showed before.
                        Toast.makeText(getApplicationContext(), "Check your internet and try again", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                remoteDbHandler.getMonthlyIssuedLoyaltyCards(brandId, new VolleyCallback() {
                    @Override
                    public void onSuccess(String result) {
                        generateIssueCardsChart(result, tag);
                    }

                    @Override
                    public void onError() {
                        Toast.makeText(getApplicationContext(), "Check your internet and try again", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("EmployeeIncentiveDashboard -> getIssuedCards -> ExceptionMessage -> ", e.getMessage());
        }
    }

    private void generateIssueCardsChart(String graphData, String tag) {
        try {
            int numSubColumns = 1;
            int numColumns;
            if (tag.equals("Weekly")) {
                numColumns = 7;
            } else {
                numColumns = 12;
            }
            // The values sit under Data, then under the tag plus IssuedCards, such as
            // WeeklyIssuedCards, as an object keyed by English day or month abbreviations.
            JSONObject data = new JSONObject(graphData).getJSONObject("Data").getJSONObject(tag + "IssuedCards");
            List<Column> columns = new ArrayList<Column>();
            List<SubcolumnValue> values;
            List<AxisValue> axisValues = new ArrayList<>();
            // Iterating from the highest index down to 0 puts the oldest period in the first
            // column and today or the current month in the last. With 7 columns, i = 6 gets axis
            // position 0 and i = 0 gets position 6.
            for (int i = numColumns - 1; i >= 0; --i) {
                values = new ArrayList<SubcolumnValue>();
                for (int j = 0; j < numSubColumns; ++j) {
                    if (tag.equals("Weekly")) {
                        // A key absent from the response makes getInt throw; the catch logs it and
                        // the chart is left as it was.
                        values.add(new SubcolumnValue(data.getInt(previousDays[i]), getResources().getColor(R.color.yellowDarkColor)));
                    } else {
                        values.add(new SubcolumnValue(data.getInt(previousMonths[i]), getResources().getColor(R.color.yellowDarkColor)));
                    }
                }
                if (tag.equals("Weekly")) {
                    axisValues.add(new AxisValue(numColumns - (i+1)).setLabel(previousDays[i]));
                } else {
                    axisValues.add(new AxisValue(numColumns - (i+1)).setLabel(previousMonths[i]));
                }

                Column column = new Column(values);
                column.setHasLabels(true);
                column.setHasLabelsOnlyForSelected(false);
                columns.add(column);
            }

            cardIssuedData = new ColumnChartData(columns);
            // Axis positions follow the column order, so each label sits under its own column.
            cardIssuedData.setAxisXBottom(new Axis(axisValues).setHasLines(false));
            cardIssuedChart.setColumnChartData(cardIssuedData);
            cardIssuedChart.setValueSelectionEnabled(true);
            // Zooming and panning are limited to the x axis.
            cardIssuedChart.setZoomType(ZoomType.HORIZONTAL);
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("EmployeeIncentiveDashboard -> generateIssueCardsChart -> ExceptionMessage -> ", e.getMessage());
        }

    }

    /**
     * Weekly used cards are drawn from one report that holds both the loaded and the redeemed
     * cards. Monthly used cards need both the loaded and the redeemed calls below to succeed first.
     */
    private void getUsedCards(String tag) {
        // As in getIssuedCards, this try covers only queuing; parse failures are caught inside
        // generateUsedCardsChart.
        try {
            if (tag.equals("Weekly")) {
                // One weekly response carries both the loaded and the redeemed objects, so the
                // same string is passed as both arguments and generateUsedCardsChart reads a
                // different key from each.
                remoteDbHandler.getWeeklyLoadedRedeemedLoyaltyCards(brandId, new VolleyCallback() {
                    @Override
                    public void onSuccess(String result) {
                        generateUsedCardsChart(result, result, tag);
                    }

                    @Override
                    public void onError() {
                        Toast.makeText(getApplicationContext(), "Check your internet and try again", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                // The redeemed request starts only after the loaded one succeeds, and the loaded
                // result is captured by the inner callback. If either request fails, the user sees
                // a toast and the chart is not redrawn.
                remoteDbHandler.getMonthlyLoadedLoyaltyCards(brandBranchId, new VolleyCallback() {
                    @Override
                    public void onSuccess(String loadedCardResult) {
                        remoteDbHandler.getMonthlyRedeemedLoyaltyCards(brandBranchId, new VolleyCallback() {
                            @Override
                            public void onSuccess(String redeemedCardResult) {
                                generateUsedCardsChart(loadedCardResult, redeemedCardResult, tag);
                            }

                            @Override
                            public void onError() {
                                Toast.makeText(getApplicationContext(), "Check your internet and try again", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onError() {
                        Toast.makeText(getApplicationContext(), "Check your internet and try again", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("EmployeeIncentiveDashboard -> getUsedCards -> ExceptionMessage -> ", e.getMessage());
        }
    }

    /**
     * Builds two sub-columns per period, the loaded cards in green at index 0 and the redeemed cards
     * in blue at index 1, over 7 days or 12 months in the same oldest-first order as the issued chart.
     */
    private void generateUsedCardsChart(String loadedCardResult, String redeemedCardResult, String tag) {
        try {
            int numSubColumns = 2;
            int numColumns;
            if (tag.equals("Weekly")) {
                numColumns = 7;
            } else {
                numColumns = 12;
            }
            // Keys follow the tag, such as WeeklyLoadedLoyaltyCards and
            // WeeklyRedeemedLoyaltyCards; a missing object makes getJSONObject throw and the chart
            // stays as it was.
            JSONObject loaded = new JSONObject(loadedCardResult).getJSONObject("Data").getJSONObject(tag + "LoadedLoyaltyCards");
            JSONObject redeemed = new JSONObject(redeemedCardResult).getJSONObject("Data").getJSONObject(tag + "RedeemedLoyaltyCards");
            List<Column> columns = new ArrayList<Column>();
            List<SubcolumnValue> values;
            List<AxisValue> axisValues = new ArrayList<AxisValue>();
            // Same oldest-first loop and axis numbering as generateIssueCardsChart; with 12
            // months, i = 11 goes to position 0 and the current month at i = 0 to position 11.
            for (int i = numColumns - 1; i >= 0; --i) {
                values = new ArrayList<SubcolumnValue>();
                // j picks the series for the same period key: 0 reads the loaded object, 1 the
                // redeemed one.
                for (int j = 0; j < numSubColumns; ++j) {
                    if (tag.equals("Weekly")) {
                        if (j == 0) {
                            values.add(new SubcolumnValue(loaded.getInt(previousDays[i]), getResources().getColor(R.color.lightGreenDarkShadeColor)));
                        } else {
                            values.add(new SubcolumnValue(redeemed.getInt(previousDays[i]), getResources().getColor(R.color.lightBlueDarkShadeColor)));
                        }
                    } else {
                        if (j == 0) {
                            values.add(new SubcolumnValue(loaded.getInt(previousMonths[i]), getResources().getColor(R.color.lightGreenDarkShadeColor)));
                        } else {
                            values.add(new SubcolumnValue(redeemed.getInt(previousMonths[i]), getResources().getColor(R.color.lightBlueDarkShadeColor)));
                        }
                    }
                }
                if (tag.equals("Weekly")) {
                    axisValues.add(new AxisValue(numColumns - (i+1)).setLabel(previousDays[i]));
                } else {
                    axisValues.add(new AxisValue(numColumns - (i+1)).setLabel(previousMonths[i]));
                }

                Column column = new Column(values);
                column.setHasLabels(true);
                column.setHasLabelsOnlyForSelected(false);
                columns.add(column);
            }

            cardUsedData = new ColumnChartData(columns);
            cardUsedData.setAxisXBottom(new Axis(axisValues).setHasLines(false));
            // Replaces the previous data as a whole, so switching period swaps 7 columns for 12 or
            // back.
            cardUsedChart.setColumnChartData(cardUsedData);
            cardUsedChart.setValueSelectionEnabled(true);
            cardUsedChart.setZoomType(ZoomType.HORIZONTAL);
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("EmployeeIncentiveDashboard -> generateUsedCardsChart -> ExceptionMessage -> ", e.getMessage());
        }
    }

    @Override
    public void onBackPressed() {
        // Back presses go to onBackPressedAnyWhere from the drawer base class; super.onBackPressed
        // is not called here.
        onBackPressedAnyWhere();
    }
}
