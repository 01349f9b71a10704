/*
 * Shows a loyalty-campaign dashboard for one brand: four user counts, a pie of loads, redeems and
 * points, and two column charts of cards used and cards issued. onCreate reads the brand and
 * branch ids from the launching intent and fills static English day and month labels, then
 * initializeComponents binds the views, starts the mini-report request and the weekly used and
 * issued requests, and wires the buttons. Each response is parsed as JSON whose counts are keyed
 * by those labels and turned into hellocharts data, with the oldest period on the left. The Weekly
 * and Monthly buttons fetch both column charts again for that period, while All, Graph and Table
 * only change which layouts are visible. The labels must be filled before any response is parsed,
 * because the chart builders look up JSON keys by them.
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

public class CampaignDashboard extends MainDrawerActivity {

    /**
     * The simple class name, passed to SessionManager as its tag.
     */
    final String className = getClass().getSimpleName();
    private static final String[] months = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
    private static final String[] days = {"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"};
    /**
     * Filled by getDateAndDays. These arrays are static, so all instances of this activity share
     * them and each onCreate overwrites them. Index 0 is today and index 6 is six days ago, and
     * the chart builders use these strings both as axis labels and as JSON keys.
     */
    private static final String[] previousDays = new String[7];
    private static final String[] previousDates = new String[7];
    /**
     * Index 0 is the current month and index 11 is eleven months back; these are the monthly JSON
     * keys and axis labels.
     */
    private static final String[] previousMonths = new String[12];
    /**
     * Last counts from getMiniReport, in the order of allReportTitle and allReportChartColor:
     * index 0 is loads, 1 is redeems and 2 is points. The values are zero until a report arrives,
     * and being static they stay set for later instances in the same process.
     */
    private static final int[] allReportChartData = new int[3];
    private static final String[] allReportTitle = {"No.of Loads", "No.of Redeems", "No.of Points"};
    /**
     * Colour resource ids, not colour values; they are resolved with getColor each time the pie
     * and its table are drawn.
     */
    private static final int[] allReportChartColor = {R.color.lightGreenDarkShadeColor, R.color.redColor, R.color.yellowDarkColor};
    private RemoteDbHandler remoteDbHandler;
    private TextView newUsers, frequent, loyal, infrequent, brandName, weeklyBtn, monthlyBtn, graphView, tableView, all;
    private ImageView toggleBtn;
    private ColumnChartView cardIssuedChart, cardUsedChart;
    private ColumnChartData cardIssuedData, cardUsedData;
    private PieChartView allReportChart;
    private PieChartData allReportData;
    private LinearLayout cardUsedMainLayout, cardUsedChartLayout, cardUsedTableLayout, allReportMainLayout, newCustomerLayout, allReportChartLayout, allReportTableLayout;
    private TableLayout usedCardTable, issueCardTable, allReportTable;
    private HashMap<String, String> merchantSession;
    private SessionManager session;
    /**
     * Parsed from the intent's string extras in onCreate. brandId keys the mini report, both
     * issued-card requests and the weekly used-card request, while brandBranchId keys only the two
     * monthly used-card requests.
     */
    private int brandId, brandBranchId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = new SessionManager(getApplicationContext(), className);
        merchantSession = session.getUserInfo();
        onCreateDrawer(savedInstanceState, R.layout.campaign_dashboard);
        // Keeps the display awake while this window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        try {
            // Integer.valueOf throws NumberFormatException when an extra is absent or not a
            // number. The catch below then logs it and skips the labels, view binding, requests
            // and button wiring.
            brandId = Integer.valueOf(getIntent().getStringExtra("BrandId"));
            brandBranchId = Integer.valueOf(getIntent().getStringExtra("BrandBranchId"));
            // This must run before initializeComponents, because the responses that method asks
            // for are parsed with the day and month labels filled here.
            getDateAndDays();
            initializeComponents();
            toggleBtn = findViewById(R.id.idToggleBtn);
            brandName = findViewById(R.id.idDashboardBrandName);
            brandName.setText("Campaign Dashboard");
            toggleBtn.setOnClickListener(v -> openDrawerAnyWhere());
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("CampaignDashboard -> onCreate -> ExceptionMessage -> ",e.getMessage());
        }
    }

    /**
     * Fills the shared static label arrays, newest first. previousDays[0] and previousDates[0] are
     * today, and index 6 is six days ago. The month loop starts again from today, so
     * previousMonths[0] is the current month.
     */
    private void getDateAndDays() {
        try {
            // Formatting and then parsing with dd/MM/yyyy drops the time of day, so date is
            // midnight of the same day. If the parse failed, date would stay null,
            // outFormat.format would throw, and the outer catch would log it and leave the
            // remaining entries unfilled.
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
            Calendar c= Calendar.getInstance();
            for (int i=0 ; i<7 ;i++){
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
                // Adding -1 to DAY_OF_WEEK steps back one calendar day across week, month and year
                // bounds. Starting on a Monday, for example, the entries are Mon, Sun, Sat, Fri,
                // Thu, Wed, Tue, so the seven keys are always distinct.
                c.add(Calendar.DAY_OF_WEEK,-1);
                previousDays[i] = goal;
                previousDates[i] = currentData;
            }
            c = Calendar.getInstance();
            for (int i=0 ; i<12 ;i++){
                Date cc = c.getTime();
                String currentData = format.format(cc);
                Date date = null;
                try {
                    date = format.parse(currentData);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The day and month names are always English, not from the device's default
                // locale, and not from the fixed months and days arrays.
                SimpleDateFormat outFormat = new SimpleDateFormat("MMM", Locale.ENGLISH);
                String goal = outFormat.format(date);
                // Adding a month clamps the day to the target month's length. For example, 31
                // March steps to 28 or 29 February and then to 28 January, but only the month name
                // is kept, so the twelve labels stay consecutive and distinct.
                c.add(Calendar.MONTH,-1);
                previousMonths[i] = goal;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("CampaignDashboard -> getDateAndDays -> ExceptionMessage -> ",e.getMessage());
        }
    }

    /**
     * Binds the views, starts the first three requests and wires five buttons. The mini-report
     * callback draws into allReportTable, which is looked up further down, so it depends on being
     * handled after this method returns.
     */
    private void initializeComponents() {
        // The card requests go through the RemoteDbHandler singleton, while getMiniReport uses
        // NetworkManager directly.
        remoteDbHandler = RemoteDbHandler.getInstance(this);
        newUsers = findViewById(R.id.idDashboardNewUsers);
        frequent = findViewById(R.id.idDashboardFrequentUsers);
        loyal = findViewById(R.id.idDashboardLoyalUsers);
        infrequent = findViewById(R.id.idDashboardInfrequentUsers);
        cardIssuedChart = findViewById(R.id.idDashboardCardIssuedChart);
        cardUsedChart = findViewById(R.id.idDashboardCardUsedChart);
        allReportChart = findViewById(R.id.idDashboardAllReportChart);
        weeklyBtn = findViewById(R.id.idDashboardWeekly);
        monthlyBtn = findViewById(R.id.idDashboardMonthly);
        all = findViewById(R.id.idDashboardAllBtn);

        // The page opens on the weekly period. Only Weekly and Monthly send requests again, so the
        // mini report and pie are fetched once per onCreate.
        getMiniReport();
        getUsedCards("Weekly");
        getIssuedCards("Weekly");

        // Weekly and Monthly follow the same steps: highlight the clicked button, grey the other
        // two, request both column charts for that period, and switch from the All view back to
        // the card-used and new-customer sections. Each chart is redrawn only when its response
        // arrives.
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
                    // allReportMainLayout is assigned after this listener is set, but clicks are
                    // handled only once initializeComponents has returned, so it is set by then.
                    allReportMainLayout.setVisibility(View.GONE);
                    cardUsedMainLayout.setVisibility(View.VISIBLE);
                    newCustomerLayout.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.wtf("CampaignDashboard -> initializeComponents -> weeklyBtn onClick -> ExceptionMessage -> ",e.getMessage());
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
                    Log.wtf("CampaignDashboard -> initializeComponents -> monthlyBtn onClick -> ExceptionMessage -> ",e.getMessage());
                }
            }
        });

        // All only swaps visibility and sends no request, so the pie keeps the counts from the
        // mini report fetched at start.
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
                    Log.wtf("CampaignDashboard -> initializeComponents -> all onClick -> ExceptionMessage -> ",e.getMessage());
                }
            }
        });

        cardUsedMainLayout = findViewById(R.id.idDashboardCardUsedMainLayout);
        cardUsedChartLayout = findViewById(R.id.idDashboardCardUsedChartLayout);
        cardUsedTableLayout = findViewById(R.id.idDashboardCardUsedTableLayout);
        newCustomerLayout = findViewById(R.id.idDashboardNewCustomerLayout);
        allReportMainLayout = findViewById(R.id.idDashboardAllReportMainLayout);
        allReportChartLayout = findViewById(R.id.idDashboardAllReportChartLayout);
        allReportTableLayout = findViewById(R.id.idDashboardAllReportTableLayout);
        usedCardTable = findViewById(R.id.idDashboardCardUsedTable);
        issueCardTable = findViewById(R.id.idDashboardCardIssuedTable);
        allReportTable = findViewById(R.id.idDashboardAllReportTable);
        graphView = findViewById(R.id.idDashboardGraphView);
        tableView = findViewById(R.id.idDashboardTableView);

        // Graph and Table switch all three sections between chart and table form together,
        // whatever period is shown. For issued cards the chart and issueCardTable are toggled
        // directly; for the other two sections their wrapper layouts are toggled.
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
                    Log.wtf("CampaignDashboard -> initializeComponents -> graphView onClick -> ExceptionMessage -> ",e.getMessage());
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
                    Log.wtf("CampaignDashboard -> initializeComponents -> tableView onClick -> ExceptionMessage -> ",e.getMessage());
                }
            }
        });
    }

    /**
     * Rebuilds the pie and its three-row table from allReportChartData; the mini-report callback
     * calls it after all three counts are stored.
     */
    private void setPieChartWithAllReport() {
        try {
            int numValues = 3;
            List<SliceValue> values = new ArrayList<SliceValue>();
            for (int i = 0; i < numValues; ++i) {
                // Slice i, title i and colour i share an index, so reordering only one of the
                // three arrays mislabels the chart.
                SliceValue sliceValue = new SliceValue(allReportChartData[i], getResources().getColor(allReportChartColor[i]));
                values.add(sliceValue);
            }
            allReportData = new PieChartData(values);
            // Each slice's value is printed inside it at all times, and the pie is drawn solid,
            // with no centre hole.
            allReportData.setHasLabels(true);
            allReportData.setHasLabelsOnlyForSelected(false);
            allReportData.setHasLabelsOutside(false);
            allReportData.setHasCenterCircle(false);
            allReportChart.setPieChartData(allReportData);
            //Adding Values in the table
            allReportTable.removeAllViews();
            for (int i = 0; i < 3; i++) {
                // Each row is inflated without a parent. The Day cell holds the title in its slice
                // colour and the Date cell holds the count, while the other two cells are hidden.
                TableRow tableRow = (TableRow) getLayoutInflater().inflate(R.layout.dashboard_table_row, null);
                TextView tv = tableRow.findViewById(R.id.idDashboardTableRowDay);
                tv.setText(allReportTitle[i]);
                tv.setTextSize(18);
                tv.setTextColor(getResources().getColor(allReportChartColor[i]));
                tv = tableRow.findViewById(R.id.idDashboardTableRowDate);
                tv.setText(String.valueOf(allReportChartData[i]));
                tv = tableRow.findViewById(R.id.idDashboardTableRowFirstColumn);
                tv.setVisibility(View.GONE);
                tv = tableRow.findViewById(R.id.idDashboardTableRowSecondColumn);
                tv.setVisibility(View.GONE);
                allReportTable.addView(tableRow);
            }
            //Adding Values in the table
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("CampaignDashboard -> setPieChartWithAllReport -> ExceptionMessage -> ",e.getMessage());
        }
    }

    /**
     * Requests the brand's summary once. On success it fills the four user counts and the three
     * pie counts and then redraws the pie.
     */
    private void getMiniReport() {
        NetworkManager.getInstance(this).getRequest("/api/Brand/getMiniReport/" + brandId, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject report = new JSONObject(result);
                    // getInt throws JSONException when a key is missing or not numeric. Fields set
                    // before that stay updated and setPieChartWithAllReport is skipped; without
                    // NoOfPoints, for example, the four counts and slots 0 and 1 change but the
                    // pie is not redrawn.
                    newUsers.setText(String.valueOf(report.getInt("NewUsers")));
                    frequent.setText(String.valueOf(report.getInt("FrequentUsers")));
                    loyal.setText(String.valueOf(report.getInt("LoyalUsers")));
                    infrequent.setText(String.valueOf(report.getInt("InfrequentUsers")));
                    allReportChartData[0] = report.getInt("NoOfLoads");
                    allReportChartData[1] = report.getInt("NoOfRedeemed");
                    allReportChartData[2] = report.getInt("NoOfPoints");
                    setPieChartWithAllReport();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.wtf("CampaignDashboard -> getMiniReport -> ExceptionMessage -> ",e.getMessage());
                }
            }

            @Override
            public void onError(VolleyError error) {
                // Shows only a toast; the counts and pie keep their earlier contents and nothing
                // retries.
                Toast.makeText(getApplicationContext(), "Please try again later.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Any tag other than "Weekly" is treated as monthly. Issued cards are requested by brandId,
     * while monthly used cards are requested by brandBranchId.
     */
    private void getIssuedCards(String tag) {
        try {
            if (tag.equals("Weekly")) {
                // The callback captures tag, so the builder reads the JSON section for the period
                // that was requested.
                remoteDbHandler.getWeeklyIssuedLoyaltyCards(brandId, new VolleyCallback() {
                    @Override
                    public void onSuccess(String result) {
                        generateIssueCardsChart(result, tag);
                    }

                    @Override
                    public void onError() {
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
            Log.wtf("CampaignDashboard -> getIssuedCards -> ExceptionMessage -> ",e.getMessage());
        }
    }

    /**
     * Builds one bar per period from the issued-cards response and replaces the chart's data.
     */
    private void generateIssueCardsChart(String graphData, String tag) {
        try {
            int numSubColumns = 1;
            int numColumns;
            if (tag.equals("Weekly")) {
                numColumns = 7;
            } else {
                numColumns = 12;
            }
            // The section name is built from the tag, giving "WeeklyIssuedCards" or
            // "MonthlyIssuedCards", so only those two exact tags find data. Inside that section
            // each count is keyed by an English day or month abbreviation.
            JSONObject data = new JSONObject(graphData).getJSONObject("Data").getJSONObject(tag + "IssuedCards");
            List<AxisValue> axisValues = new ArrayList<AxisValue>();
            List<Column> columns = new ArrayList<Column>();
            List<SubcolumnValue> values;
            // Walking i downward puts the oldest period first. For weekly, i = 6 (six days ago)
            // gets x = 7 - 7 = 0, and i = 0 (today) gets x = 6, the rightmost bar.
            for (int i = numColumns - 1; i >= 0; --i) {
                values = new ArrayList<SubcolumnValue>();
                for (int j = 0; j < numSubColumns; ++j) {
                    if (tag.equals("Weekly")) {
                        // A label missing from the response makes getInt throw, and the catch then
                        // leaves the previous chart in place.
                        values.add(new SubcolumnValue(data.getInt(previousDays[i]), getResources().getColor(R.color.yellowDarkColor)));
                    } else {
                        values.add(new SubcolumnValue(data.getInt(previousMonths[i]), getResources().getColor(R.color.yellowDarkColor)));
                    }
                }
                if (tag.equals("Weekly")) {
                    axisValues.add(new AxisValue(numColumns - (i + 1)).setLabel(previousDays[i]));
                } else {
                    axisValues.add(new AxisValue(numColumns - (i + 1)).setLabel(previousMonths[i]));
                }

                Column column = new Column(values);
                // Every bar prints its value, not only the selected one.
                column.setHasLabels(true);
                column.setHasLabelsOnlyForSelected(false);
                columns.add(column);
            }

            // The chart's data is replaced on each call, so repeated Weekly and Monthly clicks
            // never add columns to it.
            cardIssuedData = new ColumnChartData(columns);
            cardIssuedData.setAxisXBottom(new Axis(axisValues).setHasLines(false));
            cardIssuedChart.setColumnChartData(cardIssuedData);
            // Set selection mode to keep selected month column highlighted.
            cardIssuedChart.setValueSelectionEnabled(true);
            // Pinch zoom stretches only the x axis.
            cardIssuedChart.setZoomType(ZoomType.HORIZONTAL);
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("CampaignDashboard -> generateIssueCardsChart -> ExceptionMessage -> ",e.getMessage());
        }
    }

    /**
     * The weekly chart is drawn from one report that holds both the loaded and the redeemed cards.
     * The monthly chart is drawn only after the loaded-cards request and then the redeemed-cards
     * request have both succeeded. If a request fails, a toast is shown and nothing is redrawn.
     */
    private void getUsedCards(String tag) {
        if (tag.equals("Weekly")) {
            remoteDbHandler.getWeeklyLoadedRedeemedLoyaltyCards(brandId, new VolleyCallback() {
                @Override
                public void onSuccess(String result) {
                    // Both arguments are the same response; the builder reads
                    // WeeklyLoadedLoyaltyCards and WeeklyRedeemedLoyaltyCards from its one Data
                    // object.
                    generateUsedCardsChart(result, result, tag);
                }

                @Override
                public void onError() {
                    Toast.makeText(getApplicationContext(), "Check your internet and try again", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            remoteDbHandler.getMonthlyLoadedLoyaltyCards(brandBranchId, new VolleyCallback() {
                @Override
                public void onSuccess(String loadedCardResult) {
                    // The redeemed request is sent only from the loaded success callback, so the
                    // two requests run one after the other and loadedCardResult stays captured
                    // until both responses are in.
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
    }

    /**
     * Each period gets two sub-columns in a fixed order: the loaded cards in green at j = 0 and the
     * redeemed cards in red at j = 1. That is seven groups of two bars for weekly and twelve for
     * monthly.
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
            // Section names come from the tag, for example "MonthlyLoadedLoyaltyCards" and
            // "MonthlyRedeemedLoyaltyCards". For weekly, both sections are read from the same
            // string.
            JSONObject loaded = new JSONObject(loadedCardResult).getJSONObject("Data").getJSONObject(tag + "LoadedLoyaltyCards");
            JSONObject redeemed = new JSONObject(redeemedCardResult).getJSONObject("Data").getJSONObject(tag + "RedeemedLoyaltyCards");
            List<AxisValue> axisValues = new ArrayList<AxisValue>();
            List<Column> columns = new ArrayList<Column>();
            List<SubcolumnValue> values;
            // Columns follow the same oldest-first order as the issued chart. For monthly, i = 11
            // gets x = 0 and the current month, i = 0, gets x = 11.
            for (int i = numColumns - 1; i >= 0; --i) {
                values = new ArrayList<SubcolumnValue>();
                for (int j = 0; j < numSubColumns; ++j) {
                    if (tag.equals("Weekly")) {
                        if (j == 0) {
                            // A label missing from either section throws JSONException, and no new
                            // chart is drawn.
                            values.add(new SubcolumnValue(loaded.getInt(previousDays[i]), getResources().getColor(R.color.lightGreenDarkShadeColor)));
                        } else {
                            values.add(new SubcolumnValue(redeemed.getInt(previousDays[i]), getResources().getColor(R.color.redColor)));
                        }
                    } else {
                        if (j == 0) {
                            values.add(new SubcolumnValue(loaded.getInt(previousMonths[i]), getResources().getColor(R.color.lightGreenDarkShadeColor)));
                        } else {
                            values.add(new SubcolumnValue(redeemed.getInt(previousMonths[i]), getResources().getColor(R.color.redColor)));
                        }
                    }
                }

                if (tag.equals("Weekly")) {
                    axisValues.add(new AxisValue(numColumns - (i + 1)).setLabel(previousDays[i]));
                } else {
                    axisValues.add(new AxisValue(numColumns - (i + 1)).setLabel(previousMonths[i]));
                }


                Column column = new Column(values);
                column.setHasLabels(true);
                column.setHasLabelsOnlyForSelected(false);
                columns.add(column);
            }

            // As with the issued chart, the data is replaced rather than added to, and each of the
            // two bars in a group prints its own count.
            cardUsedData = new ColumnChartData(columns);
            cardUsedData.setAxisXBottom(new Axis(axisValues).setHasLines(false));
            cardUsedChart.setColumnChartData(cardUsedData);
            // Set selection mode to keep selected month column highlighted.
            cardUsedChart.setValueSelectionEnabled(true);
            cardUsedChart.setZoomType(ZoomType.HORIZONTAL);
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("CampaignDashboard -> generateIssueCardsChart -> ExceptionMessage -> ",e.getMessage());
        }
    }

    @Override
    public void onBackPressed() {
        // Back is routed to the drawer base class's onBackPressedAnyWhere; super.onBackPressed is
        // not called, so the default back handling does not run.
        onBackPressedAnyWhere();
    }
}
