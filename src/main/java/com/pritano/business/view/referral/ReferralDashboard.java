/*
 * Shows a dashboard for one brand: user counts, a pie chart and table of load, redeem and point
 * totals, and column charts of issued cards and of loaded versus redeemed cards over the last
 * seven days or twelve months. onCreate reads the brand and branch ids from the intent and fills
 * static labels for recent weekdays and months. It then looks up views, fires the requests and
 * wires the toggles. Each response callback parses JSON and rebuilds its own chart. Chart bars are
 * found by using each English day or month label as a key in the response.
 */
package com.pritano.business.view.referral;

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
import com.android.volley.toolbox.ImageLoader;
import com.pritano.business.R;
import com.pritano.business.controller.GlobalClass;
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

import org.json.JSONException;
import org.json.JSONObject;

public class ReferralDashboard extends MainDrawerActivity {

    private static final String[] months = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
    private static final String[] days = {"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"};
    /**
     * Static, so every instance of this screen shares these arrays, and each getDateAndDays call
     * overwrites them. Their sizes of 7 and 12 match the column counts the chart builders use for
     * Weekly and Monthly.
     */
    private static final String[] previousDays = new String[7];
    private static final String[] previousDates = new String[7];
    private static final String[] previousMonths = new String[12];

    /**
     * Starts as zeros and is filled by getMiniReport. This array, allReportTitle and
     * allReportChartColor are parallel by index: loads at 0, redeems at 1, points at 2.
     */
    private static final int[] allReportChartData = new int[3];
    private static final String[] allReportTitle = {"No.of Loads", "No.of Redeems", "No.of Points"};
    /**
     * Colour resource ids, not colour values; they are resolved with getColor each time the pie
     * and the table are drawn.
     */
    private static final int[] allReportChartColor = {R.color.lightGreenDarkShadeColor, R.color.redColor, R.color.yellowDarkColor};

    private TextView newUsers, frequent, loyal, infrequent, weeklyBtn, monthlyBtn, all, graphView, tableView, brandName;
    private ImageView logo;
    private ColumnChartView cardIssuedChart, cardUsedChart;
    private PieChartView allReportChart;
    private ColumnChartData cardIssuedData, cardUsedData;
    private PieChartData allReportData;
    private TableLayout usedCardTable, issueCardTable, allReportTable;
    private LinearLayout cardUsedChartLayout, cardUsedTableLayout, allReportMainLayout, allReportChartLayout, allReportTableLayout, newCustomerLayout, cardUsedMainLayout;
    private RemoteDbHandler remoteDbHandler;
    private SessionManager session;
    private HashMap<String, String> merchantSession;
    /**
     * Parsed from the intent in onCreate. The mini report, the issued-card charts and the weekly
     * used-card chart use brandId, while the monthly used-card requests use brandBranchId.
     */
    private int brandId, brandBranchId;
    final String className = this.getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The user map read from this session supplies the Email used below to fetch the
        // merchant's brand name and logo.
        session = new SessionManager(getApplicationContext(), className);
        merchantSession = session.getUserInfo();
        // Sets the referral_dashboard layout; every findViewById lookup after this line expects
        // its views to be present.
        onCreateDrawer(savedInstanceState, R.layout.referral_dashboard);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Integer.valueOf throws NumberFormatException if the extra is absent or not a whole
        // number, so the caller must supply both ids as numeric strings.
        brandId = Integer.valueOf(getIntent().getStringExtra("BrandId"));
        brandBranchId = Integer.valueOf(getIntent().getStringExtra("BrandBranchId"));
        // Must run before initializeComponents, whose weekly charts read the previousDays labels
        // filled here.
        getDateAndDays();
        initializeComponents();
        // These two views are used only inside the merchant-info callback below, which runs when
        // the response arrives.
        logo = (ImageView)findViewById(R.id.idDashboardLogo);
        brandName = (TextView)findViewById(R.id.idDashboardBrandName);
        remoteDbHandler.getMerchantInfoFromDB(merchantSession.get("Email"), new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject brandObj = new JSONObject(result);
                    // Expects BRAND_BRANCHES holding BRAND.BrandName and an optional
                    // BrandBranchLogo. A missing object or name throws JSONException, which is
                    // caught below and leaves the name and logo unchanged.
                    brandName.setText(brandObj.getJSONObject("BRAND_BRANCHES").getJSONObject("BRAND").getString("BrandName"));
                    // isNull is true both for an absent key and for a JSON null, so either case
                    // skips the logo load and keeps the layout's image.
                    if (!brandObj.getJSONObject("BRAND_BRANCHES").isNull("BrandBranchLogo")) {
                        // The same URL is requested twice. This first request uses Volley's stock
                        // listener, which shows the loading drawable and then the bitmap or the
                        // error drawable in logo. The second request sets the bitmap itself and
                        // logs failures.
                        GlobalClass.getInstance().getImageLoader().get(brandObj.getJSONObject("BRAND_BRANCHES").getString("BrandBranchLogo"), ImageLoader.getImageListener(logo, R.drawable.img_loading_icon, R.drawable.img_error_icon));
                        GlobalClass.getInstance().getImageLoader().get(brandObj.getJSONObject("BRAND_BRANCHES").getString("BrandBranchLogo"), new ImageLoader.ImageListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.e("Error", "Image Load Error: " + error.getMessage());
                            }

                            @Override
                            public void onResponse(ImageLoader.ImageContainer response, boolean arg1) {
                                // Volley's ImageLoader can call onResponse at once with a null
                                // bitmap when the image is not cached yet; this check keeps that
                                // call from clearing the logo.
                                if (response.getBitmap() != null) {
                                    logo.setImageBitmap(response.getBitmap());
                                }
                            }
                        });
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {
                // Only a toast is shown; the brand name and logo keep whatever the layout had.
                Toast.makeText(getApplicationContext(), "Check Your network and try again.", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Fills the shared static label arrays by walking a Calendar back from now. previousDays[0] is
     * today's weekday and previousDays[6] the one six days back; previousDates holds the same days
     * as dd/MM/yyyy. Names are always English, unlike the fixed months and days arrays.
     */
    private void getDateAndDays(){
        // Uses the default locale for dd/MM/yyyy. Each date is formatted and parsed back, which
        // gives midnight of the same day, so the weekday label matches cc.
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        Calendar c = Calendar.getInstance();
        for (int i=0;i<7;i++){
            Date cc = c.getTime();
            String currentData = format.format(cc);
            Date date = null;
            try {
                date = format.parse(currentData);
            }catch (ParseException e){
                e.printStackTrace();
            }
            // The English abbreviation is also the key the chart builders look up in the JSON, so
            // it must not follow the device locale.
            SimpleDateFormat outFormat = new SimpleDateFormat("EEE", Locale.ENGLISH);
            String goal = outFormat.format(date);
            // Adding -1 to DAY_OF_WEEK steps back one calendar day. For example, on a Wednesday
            // previousDays becomes Wed, Tue, Mon, Sun, Sat, Fri, Thu.
            c.add(Calendar.DAY_OF_WEEK, -1);

            previousDays[i] = goal;
            previousDates[i] = currentData;
        }

        // This walk starts again from today, so previousMonths[0] is the current month.
        c = Calendar.getInstance();
        for (int i = 0;i<12;i++){
            Date cc = c.getTime();
            String currentData = format.format(cc);
            Date date = null;
            try {
                date = format.parse(currentData);
            }catch (ParseException e){
                e.printStackTrace();
            }
            SimpleDateFormat outFormat = new SimpleDateFormat("MMM", Locale.ENGLISH);
            String goal = outFormat.format(date);
            // Stepping back a month can clamp the day, as 31 March becomes the end of February,
            // but only the month name is kept. For example, in March previousMonths becomes Mar,
            // Feb, Jan, Dec, and so on back to Apr.
            c.add(Calendar.MONTH, -1);
            previousMonths[i] = goal;
        }
    }
    /**
     * Finds the views, fires the first requests and attaches the period and view-mode toggles.
     * remoteDbHandler must be set first because getUsedCards and getIssuedCards use it straight
     * away.
     */
    private void initializeComponents(){
        remoteDbHandler = RemoteDbHandler.getInstance(ReferralDashboard.this);
        newUsers = (TextView)findViewById(R.id.idDashboardNewUsers);
        frequent = (TextView)findViewById(R.id.idDashboardFrequentUsers);
        loyal = (TextView)findViewById(R.id.idDashboardLoyalUsers);
        infrequent = (TextView)findViewById(R.id.idDashboardInfrequentUsers);
        cardIssuedChart = (ColumnChartView)findViewById(R.id.idDashboardCardIssuedChart);
        cardUsedChart = (ColumnChartView)findViewById(R.id.idDashboardCardUsedChart);
        allReportChart =(PieChartView)findViewById(R.id.idDashboardAllReportChart);
        weeklyBtn = (TextView)findViewById(R.id.idDashboardWeekly);
        monthlyBtn = (TextView)findViewById(R.id.idDashboardMonthly);
        all = (TextView)findViewById(R.id.idDashboardAllBtn);
        // Fetches the totals once and both charts for the Weekly period. Later Weekly and Monthly
        // clicks fetch both charts again, while All fetches nothing and only shows the totals
        // panel filled by this call.
        getMiniReport();
        getUsedCards("Weekly");
        getIssuedCards("Weekly");
        // The listeners use layout fields that are assigned further down this method. This works
        // only because a listener runs on a later click, after the method has finished.
        weeklyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen toggle gets the red rounded background and white text, and the other
                // two get the gray border and heading colour. All three listeners repeat this
                // pattern.
                weeklyBtn.setBackgroundResource(R.drawable.round_corner_red_design);
                weeklyBtn.setTextColor(getResources().getColor(R.color.white));
                monthlyBtn.setBackgroundResource(R.drawable.border_style_round_gray);
                monthlyBtn.setTextColor(getResources().getColor(R.color.headingColor));
                all.setBackgroundResource(R.drawable.border_style_round_gray);
                all.setTextColor(getResources().getColor(R.color.headingColor));
                // Each click sends new requests, and nothing is cached. Each chart is redrawn when
                // its response arrives.
                getUsedCards("Weekly"); getIssuedCards("Weekly");
                // Hides the totals panel and shows the period sections.
                allReportMainLayout.setVisibility(View.GONE);
                cardUsedMainLayout.setVisibility(View.VISIBLE);
                newCustomerLayout.setVisibility(View.VISIBLE);
            }
        });
        monthlyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                monthlyBtn.setBackgroundResource(R.drawable.round_corner_red_design);
                monthlyBtn.setTextColor(getResources().getColor(R.color.white));
                weeklyBtn.setBackgroundResource(R.drawable.border_style_round_gray);
                weeklyBtn.setTextColor(getResources().getColor(R.color.headingColor));
                all.setBackgroundResource(R.drawable.border_style_round_gray);
                all.setTextColor(getResources().getColor(R.color.headingColor));
                getUsedCards("Monthly"); getIssuedCards("Monthly");
                allReportMainLayout.setVisibility(View.GONE);
                cardUsedMainLayout.setVisibility(View.VISIBLE);
                newCustomerLayout.setVisibility(View.VISIBLE);
            }
        });
        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                all.setBackgroundResource(R.drawable.round_corner_red_design);
                all.setTextColor(getResources().getColor(R.color.white));
                weeklyBtn.setBackgroundResource(R.drawable.border_style_round_gray);
                weeklyBtn.setTextColor(getResources().getColor(R.color.headingColor));
                monthlyBtn.setBackgroundResource(R.drawable.border_style_round_gray);
                monthlyBtn.setTextColor(getResources().getColor(R.color.headingColor));
                // Shows only the totals panel. The period charts keep their last data and reappear
                // when Weekly or Monthly is clicked.
                allReportMainLayout.setVisibility(View.VISIBLE);
                cardUsedMainLayout.setVisibility(View.GONE);
                newCustomerLayout.setVisibility(View.GONE);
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
        // One graph/table choice covers both the period section and the totals panel, so it
        // persists across the Weekly, Monthly and All switches.
        graphView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tableView.setTextColor(getResources().getColor(R.color.lightGreenDarkShadeColor));
                tableView.setBackground(getResources().getDrawable(R.drawable.border_style_round_gray));
                graphView.setTextColor(getResources().getColor(R.color.white));
                graphView.setBackground(getResources().getDrawable(R.drawable.round_corner_red_design));
                cardUsedChartLayout.setVisibility(View.VISIBLE);
                cardUsedTableLayout.setVisibility(View.GONE);
                // The issued-card table and chart are swapped directly, while the used-card and
                // totals views are swapped through their wrapper layouts.
                issueCardTable.setVisibility(View.GONE);
                cardIssuedChart.setVisibility(View.VISIBLE);
                allReportChartLayout.setVisibility(View.VISIBLE);
                allReportTableLayout.setVisibility(View.GONE);
            }
        });
        tableView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
            }
        });
    }
    /**
     * Builds three pie slices from allReportChartData, each in its parallel colour with its value
     * shown as a label. It then rebuilds the totals table. For example, loads 40, redeems 10 and
     * points 250 give slices of 40/300, 10/300 and 250/300 of the circle.
     */
    private void setPieChartWithAllReport() {
        // Three matches the length of the three parallel arrays; the table loop below uses
        // allReportTitle.length for the same bound.
        int numValues = 3;
        List<SliceValue> values = new ArrayList<>();
        for (int i = 0; i < numValues; ++i) {
            SliceValue sliceValue = new SliceValue(allReportChartData[i], getResources().getColor(allReportChartColor[i]));
            values.add(sliceValue);
        }

        allReportData = new PieChartData(values);
        allReportData.setHasLabels(true);
        allReportData.setHasLabelsOnlyForSelected(false);
        allReportData.setHasLabelsOutside(false);
        allReportData.setHasCenterCircle(false);
        allReportChart.setPieChartData(allReportData);
        // The table is cleared first so that a repeated call replaces the three rows instead of
        // adding more.
        allReportTable.removeAllViews();
        for (int i=0;i<allReportTitle.length;i++){
            // Reuses the shared dashboard row. The Day cell holds the title in its slice colour,
            // the Date cell holds the count, and the two remaining cells are hidden.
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
    }
    private void getMiniReport(){
        // Expects an object with NewUsers, FrequentUsers, LoyalUsers, InfrequentUsers, NoOfLoads,
        // NoOfRedeemed and NoOfPoints. getInt throws on a missing key, so the fields set before
        // that key stay updated and the pie is not redrawn.
        NetworkManager.getInstance(this).getRequest("/api/Brand/getMiniReport/" + brandId, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject report = new JSONObject(result);
                    newUsers.setText(String.valueOf(report.getInt("NewUsers")));
                    frequent.setText(String.valueOf(report.getInt("FrequentUsers")));
                    loyal.setText(String.valueOf(report.getInt("LoyalUsers")));
                    infrequent.setText(String.valueOf(report.getInt("InfrequentUsers")));
                    // The indices follow allReportTitle, so the pie and the table pair each count
                    // with its title and colour.
                    allReportChartData[0] = report.getInt("NoOfLoads");
                    allReportChartData[1] = report.getInt("NoOfRedeemed");
                    allReportChartData[2] = report.getInt("NoOfPoints");
                    setPieChartWithAllReport();
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                // Only a toast; the pie and the counts keep their previous values.
                Toast.makeText(getApplicationContext(), "Please try again later.", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Exactly "Weekly" picks the weekly endpoint, and any other tag falls through to the monthly
     * one. The tag is passed on, and the chart builder uses it to form the JSON key, so its case
     * must be "Weekly" or "Monthly".
     */
    private void getIssuedCards(final String tag){
        if (tag.equals("Weekly")){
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
        }else {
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
    }
    /**
     * Expects {"Data":{"<tag>IssuedCards":{label:count,...}}}, for example "WeeklyIssuedCards"
     * with keys such as "Mon". If that path is missing, the method returns and the chart keeps its
     * previous data.
     */
    private void generateIssueCardsChart(String graphData, String tag){
        int numSubcolumns = 1;
        int numColumns;
        if (tag.equals("Weekly")){
            numColumns = 7;
        }else {
            numColumns = 12;
        }
        JSONObject data;
        try {
            data = new JSONObject(graphData).getJSONObject("Data").getJSONObject(tag + "IssuedCards");
        }catch (JSONException e){
            e.printStackTrace();
            return;
        }

        List<AxisValue> axisValues = new ArrayList<AxisValue>();
        List<Column> columns = new ArrayList<Column>();

        // Runs from the oldest index down to 0 and places index i at x = numColumns-(i+1), so time
        // reads left to right. For Weekly, i=6 (six days back) goes to x=0 and i=0 (today) goes to
        // x=6.
        for (int i = numColumns-1;i >= 0;i--){
            List<SubcolumnValue> values = new ArrayList<SubcolumnValue>();
            for (int j = 0; j < numSubcolumns; ++j) {
                if (tag.equals("Weekly")) {
                    // optInt gives 0 for a missing or non-numeric key, so a day or month absent
                    // from the response shows an empty bar. Within seven days or twelve months
                    // each label is unique, so each key maps to exactly one column.
                    values.add(new SubcolumnValue(data.optInt(previousDays[i]), getResources().getColor(R.color.yellowDarkColor)));
                }else {
                    values.add(new SubcolumnValue(data.optInt(previousMonths[i]), getResources().getColor(R.color.yellowDarkColor)));
                }
            }
            if (tag.equals("Weekly")) {
                axisValues.add(new AxisValue(numColumns - (i+1)).setLabel(previousDays[i]));
            }else {
                axisValues.add(new AxisValue(numColumns - (i+1)).setLabel(previousMonths[i]));
            }

            // Every column always shows its value label, not only when it is selected.
            columns.add(new Column(values).setHasLabels(true).setHasLabelsOnlyForSelected(false));
        }

        // Each call replaces the chart's data completely, so Weekly and Monthly results never mix.
        cardIssuedData = new ColumnChartData(columns);

        Axis axisx = new Axis(axisValues).setHasLines(false);
        cardIssuedData.setAxisXBottom(axisx);

        cardIssuedChart.setColumnChartData(cardIssuedData);

        // Tapping a bar selects it, and pinch zoom works only along the x axis, which helps with
        // the twelve monthly columns.
        cardIssuedChart.setValueSelectionEnabled(true);
        cardIssuedChart.setZoomType(ZoomType.HORIZONTAL);
    }
    /**
     * Weekly draws the chart from one report that holds both the loaded and the redeemed cards.
     * Monthly chains the loaded request and then the redeemed one, and draws only after both
     * succeed; a failure in any request shows a toast and leaves the previous chart on screen.
     */
    private void getUsedCards(final String tag){
        if (tag.equals("Weekly")) {
            // The single weekly response is passed as both arguments, so the chart builder reads
            // WeeklyLoadedLoyaltyCards and WeeklyRedeemedLoyaltyCards from the same Data object.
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
        }else {
            // The monthly requests are keyed by brandBranchId, not brandId. The redeemed request
            // starts only inside the loaded success callback, so loadedCardResult is still in
            // scope when the chart is drawn.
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
    }
    /**
     * Each column has two subcolumns: the loaded cards at index 0 in green and the redeemed cards at
     * index 1 in blue.
     */
    private void generateUsedCardsChart(String loadedCardResult, String redeemedCardResult, String tag){
        // Expects Data.<tag>LoadedLoyaltyCards in the first response and
        // Data.<tag>RedeemedLoyaltyCards in the second. If either is missing, the method returns
        // before anything is drawn.
        int numSubcolumns = 2;
        int numColumns;
        if (tag.equals("Weekly")){
            numColumns = 7;
        }else {
            numColumns = 12;
        }
        JSONObject loaded, redeemed;
        try {
            loaded = new JSONObject(loadedCardResult).getJSONObject("Data").getJSONObject(tag + "LoadedLoyaltyCards");
            redeemed = new JSONObject(redeemedCardResult).getJSONObject("Data").getJSONObject(tag + "RedeemedLoyaltyCards");
        }catch (JSONException e){
            e.printStackTrace();
            return;
        }

        List<AxisValue> axisValues = new ArrayList<AxisValue>();
        List<Column> columns = new ArrayList<Column>();

        // The same oldest-to-newest layout as the issued chart. For example, on a Wednesday with
        // loaded {"Wed":5} and redeemed {"Wed":2}, the rightmost column at x=6 is labelled Wed
        // with bars of 5 and 2, and the other six columns are zero.
        for (int i = numColumns-1;i >= 0;i--){
            List<SubcolumnValue> values = new ArrayList<SubcolumnValue>();
            // j picks the subcolumn; optInt turns a missing label into a zero-height bar, as in
            // the issued chart.
            for (int j = 0; j < numSubcolumns; ++j) {
                if (tag.equals("Weekly")) {
                    if (j==0) {
                        values.add(new SubcolumnValue(loaded.optInt(previousDays[i]), getResources().getColor(R.color.lightGreenDarkShadeColor)));
                    }else {
                        values.add(new SubcolumnValue(redeemed.optInt(previousDays[i]), getResources().getColor(R.color.lightBlueDarkShadeColor)));
                    }
                }else{
                    if (j==0){
                        values.add(new SubcolumnValue(loaded.optInt(previousMonths[i]), getResources().getColor(R.color.lightGreenDarkShadeColor)));
                    }else {
                        values.add(new SubcolumnValue(redeemed.optInt(previousMonths[i]), getResources().getColor(R.color.lightBlueDarkShadeColor)));
                    }
                }
            }
            if (tag.equals("Weekly")) {
                axisValues.add(new AxisValue(numColumns - (i+1)).setLabel(previousDays[i]));
            }else {
                axisValues.add(new AxisValue(numColumns - (i+1)).setLabel(previousMonths[i]));
            }
            columns.add(new Column(values).setHasLabels(true).setHasLabelsOnlyForSelected(false));
        }

        // Replaces the used-card chart data completely on each successful response.
        cardUsedData = new ColumnChartData(columns);

        Axis axisx = new Axis(axisValues).setHasLines(false);
        cardUsedData.setAxisXBottom(axisx);

        cardUsedChart.setColumnChartData(cardUsedData);

        cardUsedChart.setValueSelectionEnabled(true);
        cardUsedChart.setZoomType(ZoomType.HORIZONTAL);
    }

    @Override
    public void onBackPressed() {
        // Back is handed to the drawer base class's onBackPressedAnyWhere, and super.onBackPressed
        // is not called.
        onBackPressedAnyWhere();
    }
}
