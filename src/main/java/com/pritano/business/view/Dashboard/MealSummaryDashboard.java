/*
 * Shows a recipe sales breakdown for a date range the user picks. Tapping the date bar opens a
 * full-screen popup whose two date pickers write the start and end into shared fields as
 * yyyy-MM-dd strings. Done passes those fields to getDataFromAPI, which posts them with the
 * session's brand id. On a 200 status with a non-empty list, it formats a From/To label and hands
 * the parsed models to createTableData, which builds the table. Every failure, empty or non-200
 * path hides the table container and restores the prompt text, so rows appear only for the latest
 * successful query.
 */
package com.pritano.business.view.Dashboard;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.pritano.business.DatabaseHandler.PrintSettingLocalDB;
import com.pritano.business.DatabaseHandler.PrintSettingTwoLocDb;
import com.pritano.business.R;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.MenuSummaryModels.MenuSummaryModel;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen hosted by the drawer base class; the view lookups in onCreate come after onCreateDrawer,
 * which receives this screen's layout, because they search that layout.
 */
public class MealSummaryDashboard extends MainDrawerActivity {

    /**
     * Built with this class's simple name; onCreate reads its user info once, into
     * merchantSession.
     */
    private SessionManager session;

    private TextView selectDateTextView, brandName;
    private LinearLayout selectDateBtn;
    private Button printDashboardButton;

    private PrintSettingLocalDB printSettingLocalDB;

    private PrintSettingTwoLocDb print2SettingLocalDB;

    /**
     * Wraps the table; stays GONE until a query returns at least one row, and goes back to GONE on
     * every failure or empty result.
     */
    private LinearLayout RecipesBreakDownTableLayout;

    /**
     * Emptied and refilled by createTableData on each successful query, so rows from an earlier
     * range never mix with a new one.
     */
    private TableLayout MenuSummaryTable;

    private ImageView toggleBtn;

    /**
     * User info read once in onCreate; getDataFromAPI appends its "BrandId" entry to the request
     * path, and a missing entry would put the text null into that path, since HashMap.get returns
     * null and string concatenation prints it as "null".
     */
    private HashMap<String, String> merchantSession;

    private NetworkManager networkManager;

    final String className = getClass().getSimpleName();

    /**
     * Written as yyyy-MM-dd text by the popup's date listeners, then read both when Done sends the
     * request and when the success callback builds the From/To label; empty until a date is
     * picked.
     */
    private String customFilterStartDate = "", customFilterEndDate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        session = new SessionManager(getApplicationContext(), className);
        // get user data from session
        merchantSession = session.getUserInfo();

        networkManager = NetworkManager.getInstance(this);

        // Gives the drawer base class this screen's layout; every findViewById below depends on
        // that layout.
        onCreateDrawer(savedInstanceState, R.layout.activity_meal_summary_dashboard);

        //Keep screen always ON
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //get Database instance for Printer settings local DB
        printSettingLocalDB = PrintSettingLocalDB.getInstance(getApplicationContext());

        //get Database instance for Printer settings local two DB
        print2SettingLocalDB = PrintSettingTwoLocDb.getInstance(getApplicationContext());

        setUpHeader();

        //init table container, hidden until data arrives
        RecipesBreakDownTableLayout = findViewById(R.id.idMealSummaryDashboardTableLayout);
        // Hidden from the start so an empty table never shows before the first query completes.
        RecipesBreakDownTableLayout.setVisibility(View.GONE);

        //init table
        MenuSummaryTable = findViewById(R.id.idDashboardCardUsedTable);

        selectDateTextView = findViewById(R.id.idMealSummaryDashboardSelectDateTextView);
        selectDateTextView.setText("Click here to select a date range");

        //init date layout
        selectDateBtn = findViewById(R.id.idMealSummaryDashboardSelectDateRangeMainLayout);
        // The only way a query starts: the table is filled only after a range is confirmed in the
        // popup.
        selectDateBtn.setOnClickListener(view -> {
            showFilterPopup();
        });

    }

    private void setUpHeader() {
        try {
            //init top tool bar buttons
            toggleBtn = findViewById(R.id.idToggleBtn);
            brandName = findViewById(R.id.idDashboardBrandName);

            // Optional caption from the starting intent; a null, empty or whitespace-only value
            // falls back to the fixed title.
            String NAME = getIntent().getStringExtra("NAME");
            if (NAME != null && !NAME.trim().isEmpty()) {
                brandName.setText(String.valueOf(NAME));
            } else {
                //set the text
                brandName.setText("Recipe Sales");
            }

            toggleBtn.setOnClickListener(view -> {
                openDrawerAnyWhere();
            });

        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("SalesDashboard -> setUpHeader -> ExceptionMessage -> ", e.getMessage());
        }
    }

    /**
     * Builds a new popup on every tap, so its two date texts start blank each time, while the
     * shared start and end fields keep the last picked values until a listener overwrites them.
     * Its Done button is the only path that calls getDataFromAPI.
     */
    private void showFilterPopup() {
        try {
            LayoutInflater layoutInflaterAndroid = (LayoutInflater)
                    getSystemService(LAYOUT_INFLATER_SERVICE);

            View popupView = layoutInflaterAndroid.inflate(R.layout.booking_filter, null, false);
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;

            // Initializing a new Popup Window
            final PopupWindow mPopupWindow = new PopupWindow(popupView, width, height, true);

            // Let the popup fill the screen height
            mPopupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            mPopupWindow.setOutsideTouchable(false);
            mPopupWindow.setOutsideTouchable(true);

            // Display the Popup Window at the center of the screen
            mPopupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
            // Lets the content view hold focus after touch input, which the key listener below
            // needs in order to see Back presses.
            mPopupWindow.getContentView().setFocusableInTouchMode(true);

            // Back closes only the popup and is consumed; any other key returns false and is
            // passed on.
            mPopupWindow.getContentView().setOnKeyListener((v, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // handle back button's click listener
                    mPopupWindow.dismiss();
                    return true;
                }
                return false;
            });

            LinearLayout calenderLayout = popupView.findViewById(R.id.idBookingFilterPopupCalenderLayout);
            LinearLayout calenderLayoutSecond = popupView.findViewById(R.id.idBookingFilterPopupCalenderLayoutSecond);

            TextView dateText = popupView.findViewById(R.id.idBookingFilterPopupDate);
            TextView endDateText = popupView.findViewById(R.id.idBookingFilterPopupEndDate);
            TextView filterBtn = popupView.findViewById(R.id.idBookingFilterPopupFilterBtn);
            TextView cancelBtn = popupView.findViewById(R.id.idBookingFilterPopupCancelBtn);
            // Reuses a shared filter layout and relabels its confirm button.
            filterBtn.setText("Done");

            // Holds the chosen start date and also sets the end picker's bounds; each popup gets
            // its own calendars, seeded with the current time.
            Calendar myCalendar = Calendar.getInstance();

            final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    try {
                        // DatePicker months and Calendar.MONTH are both zero-based, so monthOfYear
                        // goes in unchanged; the time of day keeps the value from when the
                        // calendar was created.
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                        String myFormat = "yyyy-MM-dd";
                        SimpleDateFormat sdf = new SimpleDateFormat(myFormat);

                        dateText.setText(sdf.format(myCalendar.getTime()));
                        // The text view and the field get the same string, so Done's check on the
                        // text and the request built from the field stay in step.
                        customFilterStartDate = sdf.format(myCalendar.getTime());
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.wtf("MealSummaryDashboard -> showFilterPopup -> date onDateSet -> ExceptionMessage -> ", e.getMessage());
                    }
                }
            };

            Calendar myCalendarSecond = Calendar.getInstance();

            // Mirrors the start listener for the end date, filling endDateText and
            // customFilterEndDate from myCalendarSecond.
            final DatePickerDialog.OnDateSetListener dateSecond = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    try {

                        myCalendarSecond.set(Calendar.YEAR, year);
                        myCalendarSecond.set(Calendar.MONTH, monthOfYear);
                        myCalendarSecond.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                        String myFormat = "yyyy-MM-dd";
                        SimpleDateFormat sdf = new SimpleDateFormat(myFormat);

                        endDateText.setText(sdf.format(myCalendarSecond.getTime()));
                        customFilterEndDate = sdf.format(myCalendarSecond.getTime());

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.wtf("MealSummaryDashboard -> showFilterPopup -> dateSecond onDateSet -> ExceptionMessage -> ", e.getMessage());
                    }
                }
            };

            calenderLayout.setOnClickListener(v -> {
                try {
                    // show Date picker dialog
                    DatePickerDialog datePickerDialog = new DatePickerDialog(MealSummaryDashboard.this ,date, myCalendar
                            .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                            myCalendar.get(Calendar.DAY_OF_MONTH));
                    // allow dates within one year before and after today
                    datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - (1000L * 60 * 60 * 24 * 365));
                    datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() + (1000L * 60 * 60 * 24 * 365));
                    datePickerDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.wtf("MealSummaryDashboard -> showFilterPopup -> calenderLayout onClick -> ExceptionMessage -> ", e.getMessage());
                }
            });

            calenderLayoutSecond.setOnClickListener(v -> {
                try {
                    // show Date picker dialog
                    String CalenderFirstDate = dateText.getText().toString().trim();
                    // The end picker needs a start date because its lower bound comes from
                    // myCalendar, which holds the chosen start only after the first listener has
                    // run.
                    if (CalenderFirstDate.isEmpty()) {
                        Toast.makeText(this, "Please select \"From\" date", Toast.LENGTH_SHORT).show();
                    } else {

                        DatePickerDialog datePickerDialog = new DatePickerDialog(MealSummaryDashboard.this ,dateSecond, myCalendarSecond
                                .get(Calendar.YEAR), myCalendarSecond.get(Calendar.MONTH),
                                myCalendarSecond.get(Calendar.DAY_OF_MONTH));

                        // Restricts the end date to the range from the chosen start up to 365 days
                        // after it, so To can never precede From.
                        datePickerDialog.getDatePicker().setMinDate(myCalendar.getTimeInMillis());
                        datePickerDialog.getDatePicker().setMaxDate(myCalendar.getTimeInMillis() + (1000L * 60 * 60 * 24 * 365));
                        datePickerDialog.show();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.wtf("MealSummaryDashboard -> showFilterPopup -> calenderLayoutSecond onClick -> ExceptionMessage -> ", e.getMessage());
                }
            });

            filterBtn.setOnClickListener(v -> {
                try {
                    // Checks the visible texts in order, From then To, and shows one toast for the
                    // first empty one while keeping the popup open.
                    String StartDate = dateText.getText().toString().trim();
                    if (StartDate.isEmpty()) {
                        Toast.makeText(this, "Please select \"From\" date", Toast.LENGTH_SHORT).show();
                    } else if (endDateText.getText().toString().trim().isEmpty()) {
                        Toast.makeText(this, "Please select \"To\" date", Toast.LENGTH_SHORT).show();
                    } else {
                        //Get data from API
                        getDataFromAPI(customFilterStartDate, customFilterEndDate);
                        mPopupWindow.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.wtf("MealSummaryDashboard -> showFilterPopup -> filterBtn onClick -> ExceptionMessage -> ", e.getMessage());
                }
            });

            // Cancel closes the popup without touching the shared fields or the table already
            // shown.
            cancelBtn.setOnClickListener(v -> mPopupWindow.dismiss());

        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("MealSummaryDashboard -> showFilterPopup -> ExceptionMessage -> ", e.getMessage());
        }
    }

    /**
     * Posts FromDate, ToDate and Token "Custom" to the brand's recipe breakdown path and blocks
     * the screen with a progress dialog until a callback answers. The response decides between
     * showing the table and resetting the screen, and an exception outside the request setup
     * finishes the activity.
     */
    private void getDataFromAPI(String from, String to) {

        try {
            //hide table and reset date label
            RecipesBreakDownTableLayout.setVisibility(View.GONE);
            // Clears the previous result first, so an older table is not left on screen while the
            // new range loads or if the query fails.
            selectDateTextView.setText("Click here to select a date range");

            //show loading
            ProgressDialog progressDialog = ProgressDialog.show(MealSummaryDashboard.this, "Hang on.", "Please wait getting data ...", false, false);
            //api hit
            String url = "/api/Order/getOrderRecipesBreakdown/" + merchantSession.get("BrandId");
            try {
                JSONObject object = new JSONObject();
                object.put("FromDate", from);
                object.put("ToDate", to);
                object.put("Token", "Custom");

                Log.wtf("MealSummaryDashboard ---> ", "object for API ----> " + object.toString());

                networkManager.jsonObjectRequest(object, url, Request.Method.POST, new NetworkCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // Dismissed before parsing so the dialog closes even when the body is
                        // malformed; the catch's own check then finds it already hidden.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        try {
                            JSONObject obj = new JSONObject(result);
                            JSONObject infoObj = obj.getJSONObject("Info");

                            Log.wtf("MealSummaryDashboard ---> ", "info object status ----> " + infoObj.getInt("Status"));

                            // Status is read from the body's Info object. 200 leads to rows, 400
                            // shows the server's Message, and 404 and any other code show fixed
                            // text; each non-200 branch hides the table and restores the prompt
                            // the same way.
                            if (infoObj.getInt("Status") == 200) {

                                //get data from Data key
                                JSONArray Data = obj.getJSONArray("Data");
                                ObjectMapper objectMapper = new ObjectMapper();
                                TypeFactory typeFactory = objectMapper.getTypeFactory();
                                CollectionType collectionType = typeFactory.constructCollectionType(
                                        List.class, MenuSummaryModel.class);


                                // Jackson maps the Data array to MenuSummaryModel items; for a
                                // List target it builds an ArrayList by default, which this
                                // assignment relies on.
                                ArrayList<MenuSummaryModel> menuSummaryModelArrayList = objectMapper.readValue(Data.toString(), collectionType);

                                Log.wtf("MealSummaryDashboard ---> ", "menuSummaryModelArrayList size ----> " + menuSummaryModelArrayList.size());

                                // A 200 status with an empty Data array is handled like a 404:
                                // toast, hidden table and prompt text.
                                if (menuSummaryModelArrayList.size() > 0) {

                                    RecipesBreakDownTableLayout.setVisibility(View.VISIBLE);

                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                    SimpleDateFormat formatterApp = new SimpleDateFormat("dd MMM, yyyy");
                                    Date dateStart = null, dateTo = null;
                                    // Falls back to the raw yyyy-MM-dd strings if either date
                                    // fails to parse. The label reads the shared fields at
                                    // response time, not the from and to arguments of this call.
                                    String fromDateFormat = customFilterStartDate, toDateFormat = customFilterEndDate;
                                    //get date in string format from date
                                    try {
                                        dateStart = simpleDateFormat.parse(customFilterStartDate);
                                        dateTo = simpleDateFormat.parse(customFilterEndDate);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    if (dateStart != null && dateTo != null) {
                                        // Turns yyyy-MM-dd into the dd MMM, yyyy pattern, so a
                                        // month written 03 prints as its short name, such as Mar
                                        // in an English default locale.
                                        fromDateFormat = formatterApp.format(dateStart);
                                        toDateFormat = formatterApp.format(dateTo);
                                    }

                                    // Grey labels and blue values, rendered by Html.fromHtml into
                                    // one styled line on the date bar.
                                    String styledText = "<font color=#B2BABB>From </font> <font color=#026395>"+fromDateFormat+"</font> <font color=#B2BABB> To </font> <font color=#026395>"+toDateFormat+"</font>";
                                    selectDateTextView.setText(Html.fromHtml(styledText));

                                    // Rows are built only after the container is visible and the
                                    // label is set.
                                    createTableData(menuSummaryModelArrayList);
                                } else {
                                    Toast.makeText(MealSummaryDashboard.this, "No data available, please try again with different date range.", Toast.LENGTH_SHORT).show();
                                    RecipesBreakDownTableLayout.setVisibility(View.GONE);
                                    selectDateTextView.setText("Click here to select a date range");
                                }

                            } else if (infoObj.getInt("Status") == 400) {
                                String message = infoObj.getString("Message");
                                Toast.makeText(MealSummaryDashboard.this, message, Toast.LENGTH_SHORT).show();
                                RecipesBreakDownTableLayout.setVisibility(View.GONE);
                                selectDateTextView.setText("Click here to select a date range");
                            } else if (infoObj.getInt("Status") == 404) {
                                Toast.makeText(MealSummaryDashboard.this, "No data available, please try again with different date range.", Toast.LENGTH_SHORT).show();
                                RecipesBreakDownTableLayout.setVisibility(View.GONE);
                                selectDateTextView.setText("Click here to select a date range");
                            } else {
                                Toast.makeText(MealSummaryDashboard.this, "No data available.", Toast.LENGTH_SHORT).show();
                                RecipesBreakDownTableLayout.setVisibility(View.GONE);
                                selectDateTextView.setText("Click here to select a date range");
                            }
                        } catch (Exception e) {
                            // Reached by JSON errors, such as a missing Info or Data key or a
                            // non-integer Status, and by Jackson mapping failures; it resets the
                            // screen without a toast.
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            RecipesBreakDownTableLayout.setVisibility(View.GONE);
                            selectDateTextView.setText("Click here to select a date range");
                            e.printStackTrace();
                            Log.wtf("MealSummaryDashboard -> getDataFromAPI() -> ", "onSuccess(String result) -> catch (Exception e) -> " + e.getMessage());
                        }
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        // Volley transport or server errors end here with the same reset plus a
                        // network toast.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        RecipesBreakDownTableLayout.setVisibility(View.GONE);
                        selectDateTextView.setText("Click here to select a date range");
                        volleyError.printStackTrace();
                        Log.wtf("MealSummaryDashboard -> getDataFromAPI() -> ", "onError(VolleyError volleyError) -> " + volleyError.getMessage());
                        Toast.makeText(MealSummaryDashboard.this, "Network Error, please try again.", Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                // Covers failures while building the JSON body or handing the request to the
                // network manager.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                RecipesBreakDownTableLayout.setVisibility(View.GONE);
                selectDateTextView.setText("Click here to select a date range");
                e.printStackTrace();
                Log.wtf("MealSummaryDashboard -> getDataFromAPI() -> ", "catch (Exception e) -> " + e.getMessage());
            }
        } catch (Exception e) {
            // Anything thrown outside the inner try, such as while resetting views or showing the
            // progress dialog, ends the activity after the toast.
            e.printStackTrace();
            Log.wtf("MealSummaryDashboard -> getDataFromAPI() -> ", "main catch (Exception e) -> " + e.getMessage());
            Toast.makeText(this, "Unable to get complete date, please try again.", Toast.LENGTH_SHORT).show();
            finish();
        }


    }

    /**
     * Replaces the table's contents with a bold header row and one row per model, each followed by
     * a divider, so n models give 2(n+1) children; 3 models give 8. Any exception while building
     * ends the activity, as getDataFromAPI's outer catch does.
     */
    private void createTableData(ArrayList<MenuSummaryModel> menuSummaryModelArrayList) {

        try {

            //clear all previous views on table
            MenuSummaryTable.removeAllViews();

            //check for device
            Helper helper = new Helper();
            // Tablets get 20 sp text and extra padding; phones get 12 sp, since setTextSize(float)
            // uses scaled pixels.
            boolean isTab = helper.isTablet(this);

            //create first row as a heading
            TableRow tableRow = (TableRow) getLayoutInflater().inflate(R.layout.dashboard_table_row, null);
            TextView tv = tableRow.findViewById(R.id.idDashboardTableRowDay);
            tv.setText("Name");
            tv.setTextSize(isTab ? 20f : 12f);
            tv.setTypeface(Typeface.DEFAULT_BOLD);
            if (isTab)
                tv.setPadding(0, 0, 0, 10);
            tv.setTextColor(getResources().getColor(R.color.lightGreenDarkShadeColor));

            tv = tableRow.findViewById(R.id.idDashboardTableRowDate);
            tv.setText("Qty");
            tv.setTextSize(isTab ? 20f : 12f);
            tv.setTypeface(Typeface.DEFAULT_BOLD);
            if (isTab)
                tv.setPadding(0, 0, 0, 10);
            tv.setTextColor(getResources().getColor(R.color.lightGreenDarkShadeColor));

            tv = tableRow.findViewById(R.id.idDashboardTableRowFirstColumn);
            tv.setText("Orders");
            tv.setTextSize(isTab ? 20f : 12f);
            tv.setTypeface(Typeface.DEFAULT_BOLD);
            if (isTab)
                tv.setPadding(0, 0, 0, 10);
            tv.setTextColor(getResources().getColor(R.color.lightGreenDarkShadeColor));

            tv = tableRow.findViewById(R.id.idDashboardTableRowSecondColumn);
            tv.setText("Total");
            tv.setTextSize(isTab ? 20f : 12f);
            tv.setTypeface(Typeface.DEFAULT_BOLD);
            if (isTab)
                tv.setPadding(0, 0, 0, 10);
            tv.setTextColor(getResources().getColor(R.color.lightGreenDarkShadeColor));

            //add view at first
            MenuSummaryTable.addView(tableRow);
            // A divider after the header separates it from the first data row.
            MenuSummaryTable.addView(generateVerticalDivider());

            // Rows keep the order in which the server returned the list; nothing here sorts them.
            for (int i = 0; i < menuSummaryModelArrayList.size(); i++) {
                tableRow = (TableRow) getLayoutInflater().inflate(R.layout.dashboard_table_row, null);
                tv = tableRow.findViewById(R.id.idDashboardTableRowDay);
                //set font size
                tv.setTextSize(isTab ? 20f : 12f);
                //align left
                tv.setGravity(Gravity.START);
                tv.setTypeface(Typeface.DEFAULT);
                // The name cell is left-aligned; phones add a 10 px left inset, while tablets pad
                // 5 px on top, right and bottom instead.
                if (!isTab) {
                    tv.setPadding(10, 0, 0, 0);
                } else {
                    tv.setPadding(0, 5, 5, 5);
                }

                tv.setText(String.valueOf(menuSummaryModelArrayList.get(i).getRecipeTitle()));

                tv = tableRow.findViewById(R.id.idDashboardTableRowDate);
                //set font size
                tv.setTextSize(isTab ? 20f : 12f);
                if (isTab) {
                    tv.setPadding(0, 5, 5, 5);
                }

                tv.setText(String.valueOf(menuSummaryModelArrayList.get(i).getTotalQuantity()));

                tv = tableRow.findViewById(R.id.idDashboardTableRowFirstColumn);
                //set font size
                tv.setTextSize(isTab ? 20f : 12f);
                if (isTab) {
                    tv.setPadding(0, 5, 5, 5);
                }
                tv.setText(String.valueOf(menuSummaryModelArrayList.get(i).getNoOfOrders()));

                tv = tableRow.findViewById(R.id.idDashboardTableRowSecondColumn);
                //set font size
                tv.setTextSize(isTab ? 20f : 12f);
                if (isTab) {
                    tv.setPadding(0, 5, 5, 5);
                }
                // Puts a pound sign before the price's plain string form, with no rounding or
                // currency formatting.
                tv.setText("\u00A3" + menuSummaryModelArrayList.get(i).getTotalItemPrice());

                //add view to table
                MenuSummaryTable.addView(tableRow);
                MenuSummaryTable.addView(generateVerticalDivider());
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("MealSummaryDashboard -> createTableData() -> ", "main catch (Exception e) -> " + e.getMessage());
            Toast.makeText(this, "Unable to get complete date, please try again.", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Create line between views and send back
     *
     * @return horizontal line
     */
    private View generateVerticalDivider() {
        // A plain View with the gray line drawable; the height of 2 is in raw pixels, not dp, so
        // it looks thinner on denser screens.
        View verticalLine = new View(this);
        verticalLine.setBackground(ContextCompat.getDrawable(this, R.drawable.plain_line_gray));
        LinearLayout.LayoutParams verticalParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 2);
        verticalLine.setLayoutParams(verticalParams);
        return verticalLine;
    }

    @Override
    public void onBackPressed() {
        // Back on this screen goes to the drawer base class's handler instead of the default
        // Activity behaviour.
        onBackPressedAnyWhere();
    }

}
