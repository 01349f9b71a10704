/*
 * Loads a stock summary from the server for a chosen date range and shows three totals plus, for
 * every range except "Today", a line chart of each row's incoming ingredient value. onCreate binds
 * the views, then filterClickListener wires the range buttons and clicks "Today" to make the first
 * request. Each range button restyles all six buttons and calls getStockDashboardData with its
 * token. The custom popup's pickers fill customFilterStartDate and customFilterEndDate, which the
 * request sends only with "Custom". On success, setupChart has getLabels refill the shared entries
 * list before setData hands that list to the chart.
 */
package com.pritano.business.view.Dashboard;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.pritano.business.R;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.model.Stock.Ingredients;
import com.pritano.business.model.Stock.StockDashboardModel;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * The screen lives inside the MainDrawerActivity shell: the layout goes through onCreateDrawer
 * instead of setContentView, and the toggle and back handling call that shell's openDrawerAnyWhere
 * and onBackPressedAnyWhere.
 */
public class StockDashboard extends MainDrawerActivity {

    /**
     * Passed to SessionManager and NetworkManager setup as this screen's simple class name.
     */
    final String className = getClass().getSimpleName();
    private LineChart chart;
    private SessionManager session;
    private NetworkManager networkManager;

    /**
     * The custom range bounds, in yyyy-MM-dd form and empty until picked. They keep their values
     * between popups, but each new popup starts with empty date fields, so Filter still demands a
     * fresh pick of both.
     */
    private String customFilterStartDate = "";
    private String customFilterEndDate = "";

    private TextView todayTv,yesterdayTv,twoDayTv,twoWeekTv,oneMonthTv,customTv,ingInValueTv,ingOutValueTv,totalRevenueTv,filterNameTv,notFoundTv;
    /**
     * The chart points, one per ingredient row with x equal to the row index. A successful
     * response replaces the list, getLabels appends to it, and setData passes this same list to
     * the chart.
     */
    private List<Entry> entries = new ArrayList<Entry>();
    private ProgressBar progressBar;

    private ImageView toggleBtn;
    private TextView brandName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The session must exist before any request, because getStockDashboardData builds its URL
        // from session.getBrandFlavor().
        session = new SessionManager(getApplicationContext(), className);
        networkManager = NetworkManager.getInstance(StockDashboard.this);

        // onCreateDrawer inflates the layout, so every findViewById below has to run after it.
        onCreateDrawer(savedInstanceState, R.layout.activity_stock_dashboard);

        // The screen stays awake while this dashboard is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        chart = findViewById(R.id.idStockChart);

        todayTv = findViewById(R.id.idStockDashboardTodayFilterTV);
        yesterdayTv = findViewById(R.id.idStockDashboardYesterdayFilterTV);
        twoDayTv = findViewById(R.id.idStockDashboard2DFilterTV);
        twoWeekTv = findViewById(R.id.idStockDashboard2WFilterTV);
        oneMonthTv = findViewById(R.id.idStockDashboard1MFilterTV);
        customTv = findViewById(R.id.idStockDashboardAllFilterTV);

        ingInValueTv = findViewById(R.id.idStockDashboardIngInValue);
        ingOutValueTv = findViewById(R.id.idStockDashboardIngOutValue);
        totalRevenueTv = findViewById(R.id.idStockDashboardRevenueValue);

        progressBar = findViewById(R.id.idStockDashboardProgressBar);
        notFoundTv = findViewById(R.id.idStockDashboardNotFoundTv);

        filterNameTv = findViewById(R.id.idStockDashboardFilterNameTV);

        // filterClickListener ends by clicking "Today", which starts a request that touches the
        // progress bar, totals and chart, so all views must be bound before these two calls.
        setUpHeader();
        filterClickListener();
    }


    /* SET UP ALL NECESSARY DATA FOR ACTION BAR */
    private void setUpHeader() {
        try
        {
            toggleBtn = findViewById(R.id.idToggleBtn);
            brandName = findViewById(R.id.idDashboardBrandName);

            // The header title comes from the "NAME" intent extra. A missing or blank value falls
            // back to the fixed text.
            String title =  getIntent().getStringExtra("NAME");
            if(title != null && !title.trim().isEmpty())
                brandName.setText(title);
            else
                brandName.setText("Stock Dashboard");

            toggleBtn.setOnClickListener(v -> openDrawerAnyWhere());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Each of the five fixed-range buttons follows the same pattern. It paints itself with the
     * selected background and white text, resets the other five to the unselected background and
     * black text, hides the custom-range caption, and requests data with its own token. The token
     * strings must match the comparisons in getStockDashboardData and getLabels exactly.
     */
    public void filterClickListener()
    {
        todayTv.setOnClickListener(v -> {
            todayTv.setBackground(getResources().getDrawable(R.drawable.booking_filter_selected_bg));
            todayTv.setTextColor(getResources().getColor(R.color.white));
            yesterdayTv.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
            yesterdayTv.setTextColor(getResources().getColor(R.color.black));
            twoDayTv.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
            twoDayTv.setTextColor(getResources().getColor(R.color.black));
            twoWeekTv.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
            twoWeekTv.setTextColor(getResources().getColor(R.color.black));
            oneMonthTv.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
            oneMonthTv.setTextColor(getResources().getColor(R.color.black));
            customTv.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
            customTv.setTextColor(getResources().getColor(R.color.black));
            // The caption is used only for a custom range, so each fixed range clears and hides
            // it.
            filterNameTv.setText("");
            filterNameTv.setVisibility(View.GONE);
            getStockDashboardData("Today");
        });

        yesterdayTv.setOnClickListener(v -> {
            todayTv.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
            todayTv.setTextColor(getResources().getColor(R.color.black));
            yesterdayTv.setBackground(getResources().getDrawable(R.drawable.booking_filter_selected_bg));
            yesterdayTv.setTextColor(getResources().getColor(R.color.white));
            twoDayTv.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
            twoDayTv.setTextColor(getResources().getColor(R.color.black));
            twoWeekTv.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
            twoWeekTv.setTextColor(getResources().getColor(R.color.black));
            oneMonthTv.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
            oneMonthTv.setTextColor(getResources().getColor(R.color.black));
            customTv.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
            customTv.setTextColor(getResources().getColor(R.color.black));
            filterNameTv.setText("");
            filterNameTv.setVisibility(View.GONE);
            getStockDashboardData("Yesterday");
        });

        twoDayTv.setOnClickListener(v -> {
            todayTv.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
            todayTv.setTextColor(getResources().getColor(R.color.black));
            yesterdayTv.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
            yesterdayTv.setTextColor(getResources().getColor(R.color.black));
            twoDayTv.setBackground(getResources().getDrawable(R.drawable.booking_filter_selected_bg));
            twoDayTv.setTextColor(getResources().getColor(R.color.white));
            twoWeekTv.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
            twoWeekTv.setTextColor(getResources().getColor(R.color.black));
            oneMonthTv.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
            oneMonthTv.setTextColor(getResources().getColor(R.color.black));
            customTv.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
            customTv.setTextColor(getResources().getColor(R.color.black));
            filterNameTv.setText("");
            filterNameTv.setVisibility(View.GONE);
            // "TwoDays" falls into the weekday-name branch of getLabels, just as "Yesterday" and
            // "TwoWeeks" do.
            getStockDashboardData("TwoDays");

        });

        twoWeekTv.setOnClickListener(v -> {
            todayTv.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
            todayTv.setTextColor(getResources().getColor(R.color.black));
            yesterdayTv.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
            yesterdayTv.setTextColor(getResources().getColor(R.color.black));
            twoDayTv.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
            twoDayTv.setTextColor(getResources().getColor(R.color.black));
            twoWeekTv.setBackground(getResources().getDrawable(R.drawable.booking_filter_selected_bg));
            twoWeekTv.setTextColor(getResources().getColor(R.color.white));
            oneMonthTv.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
            oneMonthTv.setTextColor(getResources().getColor(R.color.black));
            customTv.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
            customTv.setTextColor(getResources().getColor(R.color.black));
            filterNameTv.setText("");
            filterNameTv.setVisibility(View.GONE);
            getStockDashboardData("TwoWeeks");
        });

        oneMonthTv.setOnClickListener(v -> {
            todayTv.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
            todayTv.setTextColor(getResources().getColor(R.color.black));
            yesterdayTv.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
            yesterdayTv.setTextColor(getResources().getColor(R.color.black));
            twoDayTv.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
            twoDayTv.setTextColor(getResources().getColor(R.color.black));
            twoWeekTv.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
            twoWeekTv.setTextColor(getResources().getColor(R.color.black));
            oneMonthTv.setBackground(getResources().getDrawable(R.drawable.booking_filter_selected_bg));
            oneMonthTv.setTextColor(getResources().getColor(R.color.white));
            customTv.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
            customTv.setTextColor(getResources().getColor(R.color.black));
            filterNameTv.setText("");
            filterNameTv.setVisibility(View.GONE);
            // "Month" is the only fixed token that getLabels labels with day-of-month numbers.
            getStockDashboardData("Month");

        });

        // The custom button changes no styling by itself. Its styling, caption and request happen
        // only when the popup's Filter button passes validation.
        customTv.setOnClickListener(v -> showFilterPopup());

        // The first data load comes from this simulated click, so "Today" is selected and
        // requested as soon as the screen opens.
        todayTv.performClick();

    }

    /* SHOW FILTER POPUP */
    private void showFilterPopup()
    {
        // Builds a full-screen popup with From/To date fields and Filter/Cancel buttons. Each date
        // field opens a picker that writes both its TextView and the matching customFilter field.
        // Filter checks the pair, marks the custom button selected, and requests the "Custom"
        // data.
        try
        {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            @SuppressLint("InflateParams") View inflatedView = inflater.inflate(R.layout.booking_filter, null,false);

            DisplayMetrics dm = getResources().getDisplayMetrics();
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            // The popup is sized to the display and created focusable, so it receives the key
            // events handled below.
            final PopupWindow filterPopup = new PopupWindow(inflatedView,width,height,true);
            // A height of -1 is the MATCH_PARENT value, so the popup fills the window height
            // whatever the pixel height was.
            filterPopup.setHeight(-1);
            filterPopup.setOutsideTouchable(false);
            filterPopup.setOutsideTouchable(true);
            filterPopup.showAtLocation(inflatedView, Gravity.CENTER, 0, 0);
            // The content view must be focusable in touch mode, or the back-key listener would
            // never get events and back would not close the popup.
            filterPopup.getContentView().setFocusableInTouchMode(true);
            filterPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if(keyCode == KeyEvent.KEYCODE_BACK)
                    {
                        filterPopup.dismiss();
                        return true;
                    }
                    return false;
                }
            });

            final LinearLayout calenderLayout = inflatedView.findViewById(R.id.idBookingFilterPopupCalenderLayout);
            final LinearLayout calenderLayoutSecond = inflatedView.findViewById(R.id.idBookingFilterPopupCalenderLayoutSecond);
            final TextView dateText = inflatedView.findViewById(R.id.idBookingFilterPopupDate);
            final TextView endDateText = inflatedView.findViewById(R.id.idBookingFilterPopupEndDate);
            final TextView filterBtn = inflatedView.findViewById(R.id.idBookingFilterPopupFilterBtn);
            final TextView cancelBtn = inflatedView.findViewById(R.id.idBookingFilterPopupCancelBtn);

            // This holds the picked From date. It starts at the current time, seeds the From
            // picker, and is compared against the To calendar when Filter is pressed.
            final Calendar myCalendar = Calendar.getInstance();
            DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    try
                    {
                        // DatePicker months are zero-based, the same as Calendar.MONTH, so
                        // monthOfYear goes in unchanged. For example, monthOfYear 2 formats as MM
                        // "03".
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        // The TextView and customFilterStartDate get the same string. The filter
                        // button checks the TextView, but the request sends the field.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        dateText.setText(sdf.format(myCalendar.getTime()));
                        customFilterStartDate = sdf.format(myCalendar.getTime());

                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

            };

            // This holds the To date. It is created after myCalendar, so its time of day is the
            // same or later.
            final Calendar myCalendarSecond = Calendar.getInstance();
            DatePickerDialog.OnDateSetListener dateSecond = new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    try
                    {
                        myCalendarSecond.set(Calendar.YEAR, year);
                        myCalendarSecond.set(Calendar.MONTH, monthOfYear);
                        myCalendarSecond.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        endDateText.setText(sdf.format(myCalendarSecond.getTime()));
                        customFilterEndDate = sdf.format(myCalendarSecond.getTime());
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

            };

            //from calender click
            calenderLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try
                    {
                        DatePickerDialog datePickerDialog = new DatePickerDialog(StockDashboard.this, date, myCalendar
                                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                                myCalendar.get(Calendar.DAY_OF_MONTH));
                        // Future days are disabled in the picker, so neither bound can be later
                        // than today.
                        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                        datePickerDialog.show();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });

            //to calender click
            calenderLayoutSecond.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try
                    {
                        // The To picker opens only after a From date has been chosen. Without
                        // this, the To field could be filled while From was still empty.
                        if(dateText.getText().toString().trim().isEmpty())
                            Toast.makeText(StockDashboard.this, "Please select \"From\" date", Toast.LENGTH_SHORT).show();
                        else {
                            DatePickerDialog datePickerDialog = new DatePickerDialog(StockDashboard.this, dateSecond, myCalendarSecond
                                    .get(Calendar.YEAR), myCalendarSecond.get(Calendar.MONTH),
                                    myCalendarSecond.get(Calendar.DAY_OF_MONTH));
                            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                            datePickerDialog.show();
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });

            filterBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try
                    {
                        // The checks run in order: From present, then To present, then To not
                        // earlier than From. The two calendars keep the time of day from when they
                        // were created, and the To calendar was created second. So picking the
                        // same day for both passes, because To is equal to or slightly later than
                        // From.
                        if(dateText.getText().toString().trim().isEmpty())
                            Toast.makeText(StockDashboard.this, "Please select \"From\" date", Toast.LENGTH_SHORT).show();
                        else if(endDateText.getText().toString().trim().isEmpty())
                            Toast.makeText(StockDashboard.this, "Please select \"To\" date", Toast.LENGTH_SHORT).show();
                        else if(myCalendarSecond.getTime().before(myCalendar.getTime()))
                            Toast.makeText(StockDashboard.this, "\"From\" date cannot be greater than \"To\" date.", Toast.LENGTH_SHORT).show();
                        else
                        {
                            todayTv.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                            todayTv.setTextColor(getResources().getColor(R.color.black));
                            yesterdayTv.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                            yesterdayTv.setTextColor(getResources().getColor(R.color.black));
                            twoDayTv.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                            twoDayTv.setTextColor(getResources().getColor(R.color.black));
                            twoWeekTv.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                            twoWeekTv.setTextColor(getResources().getColor(R.color.black));
                            oneMonthTv.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                            oneMonthTv.setTextColor(getResources().getColor(R.color.black));
                            customTv.setBackground(getResources().getDrawable(R.drawable.booking_filter_selected_bg));
                            customTv.setTextColor(getResources().getColor(R.color.white));

                            // The caption reads From "start" To "end", with the fixed words and
                            // the quoted dates in two colors. The colors come from font tags that
                            // Html.fromHtml turns into styled spans.
                            String finalText = "<font color=#FFFFFF>"+"From "+"</font>"+"<font color=#A6CBF0>\""+customFilterStartDate+"\""+"</font>"+" <font color=#FFFFFF>"+" To "+"</font>"+" <font color=#A6CBF0>\""+customFilterEndDate+"\""+"</font>";
                            filterNameTv.setText(Html.fromHtml(finalText));
                            filterNameTv.setVisibility(View.VISIBLE);

                            // The request reads customFilterStartDate and customFilterEndDate,
                            // which the pickers have already set. After it starts, the popup is
                            // closed.
                            getStockDashboardData("Custom");
                            filterPopup.dismiss();
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });

            // Cancel only closes the popup. Dates already picked stay in the two fields, and the
            // button styles and shown data stay as they were.
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filterPopup.dismiss();
                }
            });

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /*GET STOCK DASHBOARD DATA FROM SERVER */
    private void getStockDashboardData(String tokenForApi)
    {
        // Shows the progress bar and POSTs the range token to the brand's stock dashboard
        // endpoint. The callback fills the totals and picks chart visibility. The progress bar is
        // hidden on success, on network error, and when building the request throws.
        try
        {
            progressBar.setVisibility(View.VISIBLE);
            notFoundTv.setVisibility(View.GONE);

            JSONObject object = new JSONObject();
            // For "Custom", the body also carries FromDate and ToDate in yyyy-MM-dd form. All
            // other tokens send only the token and leave the date range to the server.
            object.put("Token", tokenForApi);
            if(tokenForApi.equals("Custom"))
            {
                object.put("FromDate",customFilterStartDate);
                object.put("ToDate",customFilterEndDate);
            }


            // The endpoint path ends with the session's brand flavor, so each brand gets its own
            // dashboard data.
            String url = "/api/Stock/getStockDashboard/" + session.getBrandFlavor();
            Log.wtf("getStockDashboardData ---> ", "url ----> " + url);
            Log.wtf("getStockDashboardData ---> ", "object ----> " + object);

            networkManager.jsonObjectRequest(object, url, Request.Method.POST, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {

                    // The progress bar is hidden as soon as any response arrives, before the body
                    // is checked.
                    progressBar.setVisibility(View.GONE);
                    notFoundTv.setVisibility(View.GONE);

                    Log.wtf("getStockDashboardData ---> ", "result ----> " + result);

                    try
                    {
                        JSONObject obj = new JSONObject(result);
                        JSONObject infoObj = obj.getJSONObject("Info");
                        Log.wtf("getStockDashboardData ---> ", "info object status ----> " + infoObj.getInt("Status"));

                        // Success is judged by Info.Status in the body, not the HTTP code. Any
                        // other Status only shows the not-found text, and the totals and chart
                        // keep what the last successful response set.
                        if(infoObj.getInt("Status") == 200)
                        {
                            ObjectMapper objectMapper = new ObjectMapper();
                            // Jackson maps the whole response, not just Info, onto
                            // StockDashboardModel.
                            StockDashboardModel dashboardData = objectMapper.readValue(obj.toString(), StockDashboardModel.class);

                            // Each total is shown with two decimals, so 12.5 displays as "12.50".
                            ingInValueTv.setText(String.format("%.2f",dashboardData.getTotalIngredientsIn()));
                            ingOutValueTv.setText(String.format("%.2f",dashboardData.getTotalIngredientsOut()));
                            totalRevenueTv.setText(String.format("%.2f",dashboardData.getTotalIngredientsUsedCost()));

                            // The points are reset before getLabels appends to them. Without this,
                            // each new response would add its rows to the previous points.
                            entries = new ArrayList<>();
                            List<Ingredients> ingList = dashboardData.getIngredientsList();
                            if(ingList != null && !ingList.isEmpty())
                            {
                                // "Today" never shows a chart, even with data. With a null or
                                // empty list the chart is hidden.
                                if(tokenForApi.equals("Today"))
                                    chart.setVisibility(View.GONE);
                                else
                                {
                                    chart.setVisibility(View.VISIBLE);
                                    setupChart(tokenForApi,ingList);
                                }

                            }
                            else
                                chart.setVisibility(View.GONE);
                        }
                        else
                            notFoundTv.setVisibility(View.VISIBLE);

                    }
                    catch (Exception e)
                    {
                        // A JSON or mapping failure is treated like a non-200 status: the
                        // not-found text shows and earlier values stay on screen.
                        e.printStackTrace();
                        notFoundTv.setVisibility(View.VISIBLE);
                    }

                }

                @Override
                public void onError(VolleyError volleyError) {
                    // On a network failure the user gets a toast and the not-found text, and the
                    // progress bar is hidden.
                    volleyError.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    notFoundTv.setVisibility(View.VISIBLE);
                    Toast.makeText(StockDashboard.this,"Network Error: please check your connection and try again later.",Toast.LENGTH_SHORT).show();
                }
            });

        }
        catch (Exception e)
        {
            // This catch covers failures while building the request body, before any network call.
            // It clears the progress bar the same way the callbacks do.
            e.printStackTrace();
            progressBar.setVisibility(View.GONE);
            notFoundTv.setVisibility(View.VISIBLE);
        }
    }


    /*STOCK CHART RELATED METHODS*/
    private void setupChart(String filter,List<Ingredients> ingList) {

        // getLabels must run first, because it fills entries, which setData reads. If any row
        // fails, labels is null and no setup runs, so the chart keeps its earlier styling and data
        // even though it was just made visible.
        try
        {
            String[] labels = getLabels(filter,ingList);
            if(labels != null)
            {
                setChartStyleAndBehaviour();
                setXAxis(labels);
                setYAxis();
                setData();
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * When the chart already has a dataset, its values are swapped for the current entries. The
     * dataset, data and chart are then notified, so bounds and rendering are recomputed. Otherwise
     * a styled dataset is built once; its styling and fill drawable carry over to later reloads
     * because the same dataset is reused.
     */
    private void setData() {

        if (chart.getData() != null &&
                chart.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) chart.getData().getDataSetByIndex(0);
            set1.setValues(entries);
            set1.notifyDataSetChanged();
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            LineDataSet set1 = new LineDataSet(entries, "DataSet 1");

            set1.setDrawIcons(false);

            // blue lines and points
            set1.setColor(Color.BLUE);
            set1.setCircleColor(Color.BLUE);

            // line thickness and point size
            set1.setLineWidth(1f);
            set1.setCircleRadius(8f);

            set1.setDrawCircleHole(true);//inner circle

            // text size of values
            set1.setValueTextSize(20f);

            // Horizontal Bezier mode draws a smoothed curve between points instead of straight
            // segments.
            set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

            // set the filled area
            set1.setDrawFilled(true);
            set1.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    // The fill reaches down to the left axis minimum, which setYAxis pins at 0, so
                    // the shaded area runs from the curve to zero.
                    return chart.getAxisLeft().getAxisMinimum();
                }
            });

            // set color of filled area
            if (Utils.getSDKInt() >= 18) {
                // drawables only supported on api level 18 and above
                Drawable drawable = ContextCompat.getDrawable(StockDashboard.this, R.drawable.water_blue_gradient);
                set1.setFillDrawable(drawable);
            } else {
                set1.setFillColor(Color.BLACK);
            }

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the datasets

            // create a data object with the datasets
            LineData data = new LineData(dataSets);

            // set data
            chart.setData(data);
        }
    }

    /**
     * Makes one label per ingredient row and appends one Entry per row, with x as the row index
     * and y as the row's incoming value. Month uses day-of-month "dd". Custom uses "dd" above 14
     * rows and weekday "EEE" otherwise. Other tokens use "EEE". For example, a custom range of 20
     * rows gives labels like "07", and one of 10 rows gives "Mon". Locale.UK keeps weekday names
     * in English. Any failure returns null.
     */
    private String[] getLabels(String filter, List<Ingredients> ingList) {

        String[] arr = new String[ingList.size()];
        try
        {
            Ingredients ingredients;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK);
            // Every branch below reassigns this formatter, so this first value is never used for
            // output.
            SimpleDateFormat sdf1 = new SimpleDateFormat("dd", Locale.UK);
            if(filter.equals("Month"))
            {
                sdf1 = new SimpleDateFormat("dd", Locale.UK);
            }
            else if(filter.equals("Custom"))
            {
                if(ingList.size() > 14)
                {
                    sdf1 = new SimpleDateFormat("dd", Locale.UK);
                }
                else
                    sdf1 = new SimpleDateFormat("EEE", Locale.UK);

            }
            else
                sdf1 = new SimpleDateFormat("EEE", Locale.UK);

            for(int i=0; i<ingList.size(); i++)
            {
                ingredients = ingList.get(i);
                // The server date has a 'T' between date and time. Swapping it for a space makes
                // "yyyy-MM-ddTHH:mm:ss" text match the pattern. parse(String) reads from the start
                // and ignores any trailing characters.
                Date date = sdf.parse(ingredients.getDate().replace("T"," "));
                arr[i] = sdf1.format(date);

                // adding entry's
                entries.add(new Entry(i, ingredients.getIngredientsIn().floatValue(), getResources().getDrawable(R.drawable.black_bullet_point)));
                Log.wtf("getLabels -> arr[i] -> ",arr[i]);
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
        return arr;
    }

    /**
     * Sets a white background, hides the description and legend, and turns on drag, scale and
     * pinch zoom. Then it starts a 1500 ms X-axis animation, which replays on every chart reload.
     */
    private void setChartStyleAndBehaviour() {

        try
        {
            // background color
            chart.setBackgroundColor(Color.WHITE);

            // disable description text
            chart.getDescription().setEnabled(false);

            // enable touch gestures
            chart.setTouchEnabled(true);

            chart.setDrawGridBackground(false);

            // enable scaling and dragging
            chart.setDragEnabled(true);
            chart.setScaleEnabled(true);


            chart.setPinchZoom(true);
            chart.animateX(1500);
            chart.getLegend().setEnabled(false);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Puts the labels along the bottom axis, one per whole-number position. Granularity 1 keeps
     * ticks on integer values, which matches the integer x of each entry, so the formatter's cast
     * to an index lines up with the labels array.
     */
    private void setXAxis(String[] labels){

        try
        {
            XAxis xAxis = chart.getXAxis();
            xAxis.setGranularity(1f);
            xAxis.setGranularityEnabled(true);
            // The label count is a hint, not forced: 7 labels request about 6 axis labels, and the
            // chart may place fewer.
            xAxis.setLabelCount(labels.length-1, false);

            xAxis.mEntries = new float[labels.length];
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    // The formatter casts the axis value to an index. Axis values outside
                    // 0..labels.length-1, such as the padded range of a single point, get no label.
                    int index = (int) value;
                    return index >= 0 && index < labels.length ? labels[index] : "";
                }
            });

            // Large label text at 30, with dashed vertical grid lines of 10 drawn and 10 blank.
            // With clipping avoidance off, the first and last labels may be cut at the edges.
            xAxis.setTextSize(30f);
            xAxis.setAvoidFirstLastClipping(false);
            xAxis.setDrawGridLinesBehindData(false);
            xAxis.enableGridDashedLine(10f, 10f, 0f);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Both Y axes are hidden, so the chart shows no value scale. The left axis minimum stays at 0,
     * which also anchors the fill line used in setData.
     */
    private void setYAxis(){

        try
        {
            YAxis yAxis = chart.getAxisLeft();
            YAxis rightAxis = chart.getAxisRight();
            rightAxis.setEnabled(false);
            yAxis.setEnabled(false);
            yAxis.setAxisMinimum(0f);


        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Back is handed to the shared drawer handling in the parent activity, not the default finish.
     */
    @Override
    public void onBackPressed() {
        onBackPressedAnyWhere();
    }

}
