/*
 * Shows a per-product sales table for a date range the user picks. Opening the screen only sets up
 * the header and a prompt. Tapping the prompt opens a full-screen popup with two date pickers, and
 * its Done button passes the chosen yyyy-MM-dd strings to getDataFromAPI. That method posts them
 * for the session's brand. On a 200 status it maps the Data array to ProductSummaryModel objects,
 * relabels the prompt with the range and hands the list to createTableData, which rebuilds the
 * table. The two date fields are shared between the pickers and the response handler, and each
 * empty, non-200 or failed reply hides the table and restores the prompt text.
 */
package com.pritano.business.view.Dashboard;

import android.annotation.SuppressLint;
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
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
import com.pritano.business.model.ProductSummaryModels.ProductSummaryModel;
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

public class ProductSummaryDashboard extends MainDrawerActivity {
    /**
     * Simple class name, used as the prefix of the log tags below and passed to SessionManager.
     */
    final String className = this.getClass().getSimpleName();
    private NetworkManager networkManager;
    private SessionManager session;
    /**
     * User info read once in onCreate; only its "BrandId" entry is read, to build the request URL.
     */
    private HashMap<String, String> merchantSession;
    private TextView brandName;
    private ImageView toggleBtn;
    private LinearLayout selectDateBtn;
    private TextView selectDateTextView;
    /**
     * Start and end days as yyyy-MM-dd strings, written by the popup's date listeners and read
     * again when the response arrives to label the range. They are empty until a date is picked,
     * and as fields they keep their values from one popup to the next.
     */
    private String customFilterStartDate = "";
    private String customFilterEndDate = "";
    /**
     * Wrapper around the results table: hidden at start and before each request, and made visible
     * only when a 200 response carries at least one product.
     */
    private LinearLayout ProductBreakDownTableLayout;
    /**
     * Its rows are cleared and rebuilt by createTableData on each non-empty result.
     */
    private TableLayout ProductSummaryTable;
    private PrintSettingLocalDB printSettingLocalDB;
    private PrintSettingTwoLocDb print2SettingLocalDB;
    private Button printDashboardButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = new SessionManager(getApplicationContext(), className);
        merchantSession = session.getUserInfo();
        networkManager = NetworkManager.getInstance(ProductSummaryDashboard.this);
        // The layout id goes to onCreateDrawer before any findViewById call below, so views are
        // looked up only after it.
        onCreateDrawer(savedInstanceState, R.layout.activity_meal_summary_dashboard);

        // Keeps the display on while this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        printSettingLocalDB = PrintSettingLocalDB.getInstance(getApplicationContext());
        print2SettingLocalDB = PrintSettingTwoLocDb.getInstance(getApplicationContext());

        // setUpHeader looks up its own views, so it also has to run after onCreateDrawer.
        setUpHeader();

        ProductBreakDownTableLayout = (LinearLayout)findViewById(R.id.idMealSummaryDashboardTableLayout);
        // Nothing is fetched at start; the table stays hidden until a range is chosen and a
        // request succeeds.
        ProductBreakDownTableLayout.setVisibility(View.GONE);

        ProductSummaryTable = (TableLayout)findViewById(R.id.idDashboardCardUsedTable);
        selectDateTextView = (TextView)findViewById(R.id.idMealSummaryDashboardSelectDateTextView);
        selectDateTextView.setText("Click here to select a date range");
        selectDateBtn = (LinearLayout)findViewById(R.id.idMealSummaryDashboardSelectDateRangeMainLayout);
        // Tapping the prompt is the only route to a request: it opens the popup whose Done button
        // calls getDataFromAPI.
        selectDateBtn.setOnClickListener(view -> showFilterPopup());




    }

    /**
     * Sets the header title from the "NAME" intent extra and wires the toggle icon to open the
     * drawer.
     */
    private void setUpHeader(){
        try{
            toggleBtn = (ImageView)findViewById(R.id.idToggleBtn);
            brandName = (TextView)findViewById(R.id.idDashboardBrandName);

            String brand_name = getIntent().getStringExtra("NAME");
            // A null, empty or whitespace-only extra falls back to the fixed title.
            if (brand_name!=null && !brand_name.trim().isEmpty()){
                brandName.setText(brand_name);
            }else {
                brandName.setText("Products Sale");
            }

            toggleBtn.setOnClickListener(view -> {
                openDrawerAnyWhere();
            });

        }catch(Exception e){
            // A failure here, such as a missing view, is only logged; the rest of onCreate still
            // runs.
            e.printStackTrace();
            Log.wtf(className+" -> setUpHeader -> ExceptionMessage -> ",e.getMessage());
        }
    }

    /**
     * Builds a fresh popup on each tap, with its own calendars, text views and listeners, so
     * picker state inside it does not carry over, while the two date fields do.
     */
    private void showFilterPopup(){
        try{
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View popupView = layoutInflater.inflate(R.layout.booking_filter,null,false);
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;

            boolean focusable = true;
            // Sized to the display's pixel width and height and focusable, so it receives key
            // events such as Back.
            PopupWindow filterPopup = new PopupWindow(popupView,width,height,focusable);
            // -1 equals ViewGroup.LayoutParams.MATCH_PARENT, so the height follows the parent
            // instead of the raw pixel count passed above.
            filterPopup.setHeight(-1);
            filterPopup.setOutsideTouchable(false);
            filterPopup.setOutsideTouchable(true);
            filterPopup.showAtLocation(popupView, Gravity.CENTER,0,0);
            // The content view must be focusable in touch mode for the key listener to get Back.
            // The listener consumes Back by closing only the popup and lets other keys pass.
            filterPopup.getContentView().setFocusableInTouchMode(true);
            filterPopup.getContentView().setOnKeyListener((v, keyCode, event) -> {
                if(keyCode == KeyEvent.KEYCODE_BACK) {
                    filterPopup.dismiss();
                    return true;
                }
                return false;
            });

            LinearLayout calenderLayout = (LinearLayout)popupView.findViewById(R.id.idBookingFilterPopupCalenderLayout);
            LinearLayout calenderLayoutSecond = (LinearLayout)popupView.findViewById(R.id.idBookingFilterPopupCalenderLayoutSecond);
            TextView dateText = (TextView)popupView.findViewById(R.id.idBookingFilterPopupDate);
            TextView endDateText = (TextView)popupView.findViewById(R.id.idBookingFilterPopupEndDate);
            TextView filterBtn = (TextView)popupView.findViewById(R.id.idBookingFilterPopupFilterBtn);
            TextView cancelBtn = (TextView)popupView.findViewById(R.id.idBookingFilterPopupCancelBtn);

            filterBtn.setText("Done");

            // Holds the chosen "From" day, with its time of day left at the moment the popup
            // opened. The "To" picker reads its millis as bounds, so this calendar is shared by
            // both pickers.
            final Calendar myCalendar = Calendar.getInstance();
            // monthOfYear is zero-based like Calendar.MONTH, so it is stored unchanged. The same
            // formatted string goes to the visible text and to customFilterStartDate, so the text
            // checks in filterBtn match the field.
            DatePickerDialog.OnDateSetListener date = (view, year, monthOfYear, dayOfMonth) -> {
                try{
                    myCalendar.set(Calendar.YEAR, year);
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                    String myFormat = "yyyy-MM-dd";
                    SimpleDateFormat sdf = new SimpleDateFormat(myFormat);

                    dateText.setText(sdf.format(myCalendar.getTime()));
                    customFilterStartDate = sdf.format(myCalendar.getTime());
                }catch (Exception e){
                    e.printStackTrace();
                    Log.wtf(className+" -> showFilterPopup -> date onDateSet -> ExceptionMessage -> ",e.getMessage());
                }
            };

            final Calendar myCalendarSecond = Calendar.getInstance();
            // Mirrors the "From" listener, writing myCalendarSecond, endDateText and
            // customFilterEndDate.
            DatePickerDialog.OnDateSetListener dateSecond = (view, year, monthOfYear, dayOfMonth) -> {
                try{
                    myCalendarSecond.set(Calendar.YEAR, year);
                    myCalendarSecond.set(Calendar.MONTH, monthOfYear);
                    myCalendarSecond.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                    String myFormat = "yyyy-MM-dd";
                    SimpleDateFormat sdf = new SimpleDateFormat(myFormat);

                    endDateText.setText(sdf.format(myCalendarSecond.getTime()));
                    customFilterEndDate = sdf.format(myCalendarSecond.getTime());
                }catch (Exception e){
                    e.printStackTrace();
                    Log.wtf(className+" -> showFilterPopup -> dateSecond onDateSet -> ExceptionMessage -> ",e.getMessage());
                }
            };

            calenderLayout.setOnClickListener(view -> {
                try{
                    // Opens on myCalendar's day, which is today on the first tap and the last
                    // picked day after that.
                    DatePickerDialog datePickerDialog = new DatePickerDialog(ProductSummaryDashboard.this, date, myCalendar
                            .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                            myCalendar.get(Calendar.DAY_OF_MONTH));
                    // 31536000000 ms is 365 × 24 × 60 × 60 × 1000, one non-leap year, so any day
                    // within 365 days either side of now can be chosen.
                    datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 31536000000l);
                    datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() + 31536000000l);
                    datePickerDialog.show();
                }catch (Exception e){
                    e.printStackTrace();
                    Log.wtf(className+" -> showFilterPopup -> calenderLayout onClick -> ExceptionMessage -> ",e.getMessage());
                }
            });

            calenderLayoutSecond.setOnClickListener(view -> {
                try{
                    // The "To" picker cannot open before a "From" day is shown, because its bounds
                    // come from myCalendar.
                    if(dateText.getText().toString().trim().isEmpty()){
                        Toast.makeText(ProductSummaryDashboard.this, "Please select \"From\" date", Toast.LENGTH_SHORT).show();
                    }else{
                        DatePickerDialog datePickerDialog = new DatePickerDialog(ProductSummaryDashboard.this, dateSecond, myCalendarSecond
                                .get(Calendar.YEAR), myCalendarSecond.get(Calendar.MONTH),
                                myCalendarSecond.get(Calendar.DAY_OF_MONTH));
                        // "To" is bounded below by the chosen "From" day and above by a year after
                        // it.
                        datePickerDialog.getDatePicker().setMinDate(myCalendar.getTimeInMillis());
                        datePickerDialog.getDatePicker().setMaxDate(myCalendar.getTimeInMillis()+31536000000l);
                        datePickerDialog.show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Log.wtf(className+" -> showFilterPopup -> calenderLayoutSecond onClick -> ExceptionMessage -> ",e.getMessage());
                }
            });

            filterBtn.setOnClickListener(view -> {
                try{
                    // Both text fields must be filled in this popup; a missing one leaves the
                    // popup open with a toast. Only then are the stored fields sent and the popup
                    // closed.
                    if(dateText.getText().toString().trim().isEmpty()){
                        Toast.makeText(ProductSummaryDashboard.this, "Please select \"From\" date", Toast.LENGTH_SHORT).show();
                    }else if(endDateText.getText().toString().trim().isEmpty()){
                        Toast.makeText(ProductSummaryDashboard.this, "Please select \"To\" date", Toast.LENGTH_SHORT).show();
                    }else{
                        getDataFromAPI(customFilterStartDate,customFilterEndDate);
                        filterPopup.dismiss();
                    }

                }catch(Exception e){
                    e.printStackTrace();
                    Log.wtf(className+" -> showFilterPopup -> filterBtn onClick -> ExceptionMessage -> ",e.getMessage());
                }
            });

            cancelBtn.setOnClickListener(view -> {
                // Closes the popup without a request; days already picked stay in the two date
                // fields.
                filterPopup.dismiss();
            });

        }catch (Exception e){
            e.printStackTrace();
            Log.wtf(className+" -> showFilterPopup -> ExceptionMessage -> ",e.getMessage());
        }
    }

    /**
     * Posts the date range for the session's brand and routes the reply either to the table or to
     * a toast. It first hides the table and resets the prompt, so the previous result is not left
     * on screen while the new one loads.
     */
    private void getDataFromAPI(String fromDate, String toDate){
        try {
            ProductBreakDownTableLayout.setVisibility(View.GONE);
            selectDateTextView.setText("Click here to select a date range");
            // The last argument false makes the dialog non-cancelable; each callback and catch
            // below dismisses it if it is still showing.
            final ProgressDialog progressDialog = ProgressDialog.show(ProductSummaryDashboard.this, "Hang on.",
                    "Please wait getting data ...", false, false);

            // The brand id from the session is appended as the last path segment.
            String url = "/api/Order/GetOrderProductHistory/"+merchantSession.get("BrandId");
            try {
                // The body carries FromDate and ToDate as yyyy-MM-dd strings plus a fixed Token
                // value.
                JSONObject object = new JSONObject();
                object.put("FromDate", fromDate);
                object.put("ToDate", toDate);
                object.put("Token", "Custom");
                Log.wtf(className + " ---> ", "object for API ----> " + object.toString());

                networkManager.jsonObjectRequest(object, url, Request.Method.POST, new NetworkCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // Dismissed first, so the dialog closes even when the parsing below
                        // throws.
                        if (progressDialog != null && progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }
                        try {
                            JSONObject obj = new JSONObject(result);
                            JSONObject infoObj = obj.getJSONObject("Info");
                            Log.wtf(className + " ---> ", "info object status ----> " + infoObj.getInt("Status"));
                            // The status read here is the Status inside the body's Info object,
                            // not the HTTP code. 200 means data, 400 carries a server Message to
                            // show, and 404 or any other value means no data.
                            if (infoObj.getInt("Status") == 200) {
                                JSONArray Data = obj.getJSONArray("Data");
                                // Jackson maps the Data array to ProductSummaryModel objects; a
                                // List collection type is built as an ArrayList by default, which
                                // the assignment below relies on.
                                ObjectMapper objectMapper = new ObjectMapper();
                                TypeFactory typeFactory = objectMapper.getTypeFactory();
                                CollectionType collectionType = typeFactory.constructCollectionType(List.class, ProductSummaryModel.class);
                                ArrayList<ProductSummaryModel> productSummaryModelArrayList = objectMapper.readValue(Data.toString(), collectionType);

                                Log.wtf(className + " ---> ", "productSummaryModelArrayList size ----> " + productSummaryModelArrayList.size());

                                // A 200 reply with an empty array is treated the same as no data.
                                if (productSummaryModelArrayList.size() > 0) {
                                    ProductBreakDownTableLayout.setVisibility(View.VISIBLE);

                                    // Re-parses the stored range only to relabel it: a
                                    // "yyyy-MM-dd" value becomes two-digit day, short month name,
                                    // comma and four-digit year. The fields are read, not fromDate
                                    // and toDate, but the only caller passes the fields, so the
                                    // values match.
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                    SimpleDateFormat sdf2 = new SimpleDateFormat("dd MMM, yyyy");
                                    Date startDateDate = null, endDateTime = null;

                                    try {
                                        startDateDate = sdf.parse(customFilterStartDate);
                                        endDateTime = sdf.parse(customFilterEndDate);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    String sDate, eDate;
                                    // If either parse failed, both raw strings are shown instead,
                                    // so the two ends always use the same format.
                                    if (startDateDate != null && endDateTime != null) {
                                        sDate = sdf2.format(startDateDate);
                                        eDate = sdf2.format(endDateTime);
                                    } else {
                                        sDate = customFilterStartDate;
                                        eDate = customFilterEndDate;
                                    }
                                    // Grey "From"/"To" labels and blue dates, rendered from this
                                    // HTML by Html.fromHtml.
                                    String text = "<font color=#B2BABB>From </font> <font color=#026395>" + sDate + "</font> <font color=#B2BABB> To </font> <font color=#026395>" + eDate + "</font>";
                                    selectDateTextView.setText(Html.fromHtml(text));

                                    createTableData(productSummaryModelArrayList);
                                } else {
                                    Toast.makeText(ProductSummaryDashboard.this, "No data available, please try again with different date range.", Toast.LENGTH_SHORT).show();
                                    ProductBreakDownTableLayout.setVisibility(View.GONE);
                                    selectDateTextView.setText("Click here to select a date range");
                                }
                            } else if (infoObj.getInt("Status") == 400) {
                                String message = infoObj.getString("Message");
                                Toast.makeText(ProductSummaryDashboard.this, message, Toast.LENGTH_SHORT).show();
                                ProductBreakDownTableLayout.setVisibility(View.GONE);
                                selectDateTextView.setText("Click here to select a date range");
                            } else if (infoObj.getInt("Status") == 404) {
                                Toast.makeText(ProductSummaryDashboard.this, "No data available, please try again with different date range.", Toast.LENGTH_SHORT).show();
                                ProductBreakDownTableLayout.setVisibility(View.GONE);
                                selectDateTextView.setText("Click here to select a date range");
                            } else {
                                Toast.makeText(ProductSummaryDashboard.this, "No data available.", Toast.LENGTH_SHORT).show();
                                ProductBreakDownTableLayout.setVisibility(View.GONE);
                                selectDateTextView.setText("Click here to select a date range");
                            }
                        } catch (Exception e) {
                            // Covers a body that is not JSON, a missing Info, Data or Status key,
                            // and Jackson mapping errors; the screen returns to the prompt state.
                            if (progressDialog != null && progressDialog.isShowing()){
                                progressDialog.dismiss();
                            }
                            ProductBreakDownTableLayout.setVisibility(View.GONE);
                            selectDateTextView.setText("Click here to select a date range");
                            e.printStackTrace();
                            Log.wtf(className + " -> getDataFromAPI() -> ", "onSuccess(String result) -> catch (Exception e) -> " + e.getMessage());
                        }
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        // Called for a network or HTTP-level failure; it does the same reset as a
                        // bad body, plus a toast.
                        if (progressDialog != null && progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }
                        ProductBreakDownTableLayout.setVisibility(View.GONE);
                        selectDateTextView.setText("Click here to select a date range");
                        volleyError.printStackTrace();
                        Log.wtf(className+" -> getDataFromAPI() -> ","onError(VolleyError volleyError) -> "+volleyError.getMessage());
                        Toast.makeText(ProductSummaryDashboard.this, "Network Error, please try again.", Toast.LENGTH_SHORT).show();
                    }
                });

            }catch (Exception e){
                // Catches failures while building the body or issuing the request, with the same
                // reset as the callbacks.
                if (progressDialog != null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                ProductBreakDownTableLayout.setVisibility(View.GONE);
                selectDateTextView.setText("Click here to select a date range");
                e.printStackTrace();
                Log.wtf(className+" -> getDataFromAPI() -> ","catch (Exception e) -> "+e.getMessage());
            }

        }catch (Exception e){
            // Reached if the dialog or the first view updates throw; the screen is closed rather
            // than left half set up.
            e.printStackTrace();
            Log.wtf(className+" -> getDataFromAPI() -> ","main catch (Exception e) -> "+e.getMessage());
            Toast.makeText(this, "Unable to get complete date, please try again.", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @SuppressLint("SetTextI18n")
    private void createTableData(ArrayList<ProductSummaryModel> productSummaryModelArrayList){
        try{
            ProductSummaryTable.removeAllViews();
            Helper helper = new Helper();
            boolean isTablet = helper.isTablet(this);

            // The row layout's four cells are reused as Name, Qty, Orders and Total, whatever
            // their ids say.
            TableRow row=(TableRow)getLayoutInflater().inflate(R.layout.dashboard_table_row, null);
            TextView day = (TextView)row.findViewById(R.id.idDashboardTableRowDay);
            day.setText("Name");
            // Text size is 20 on a tablet and 12 otherwise, for header and data cells alike.
            day.setTextSize(isTablet ? 20 : 12);
            day.setTypeface(Typeface.DEFAULT_BOLD);
            if(isTablet) {
                day.setPadding(0, 0, 0, 10);
            }
            day.setTextColor(getResources().getColor(R.color.lightGreenDarkShadeColor));

            TextView month = (TextView)row.findViewById(R.id.idDashboardTableRowDate);
            month.setText("Qty");
            month.setTextSize(isTablet ? 20 : 12);
            month.setTypeface(Typeface.DEFAULT_BOLD);
            if(isTablet) {
                month.setPadding(0, 0, 0, 10);
            }
            month.setTextColor(getResources().getColor(R.color.lightGreenDarkShadeColor));

            TextView firstColumn = (TextView)row.findViewById(R.id.idDashboardTableRowFirstColumn);
            firstColumn.setText("Orders");
            firstColumn.setTextSize(isTablet ? 20 : 12);
            firstColumn.setTypeface(Typeface.DEFAULT_BOLD);
            if(isTablet) {
                firstColumn.setPadding(0, 0, 0, 10);
            }
            firstColumn.setTextColor(getResources().getColor(R.color.lightGreenDarkShadeColor));

            TextView secondColumn = (TextView)row.findViewById(R.id.idDashboardTableRowSecondColumn);
            secondColumn.setText("Total");
            secondColumn.setTextSize(isTablet ? 20 : 12);
            secondColumn.setTypeface(Typeface.DEFAULT_BOLD);
            if(isTablet) {
                secondColumn.setPadding(0, 0, 0, 10);
            }
            secondColumn.setTextColor(getResources().getColor(R.color.lightGreenDarkShadeColor));

            ProductSummaryTable.addView(row);
            ProductSummaryTable.addView(generateVerticalDivider());

            for(int i = 0; i < productSummaryModelArrayList.size(); i++){
                TableRow tableRow=(TableRow)getLayoutInflater().inflate(R.layout.dashboard_table_row, null);
                TextView name = (TextView)tableRow.findViewById(R.id.idDashboardTableRowDay);
                name.setTextSize(isTablet ? 20 : 12);
                // Product names are start-aligned. On a phone they get 10 px of left padding, on a
                // tablet 5 px top, right and bottom.
                name.setGravity(Gravity.START);
                name.setTypeface(Typeface.DEFAULT);
                if(!isTablet) {
                    name.setPadding(10, 0, 0, 0);
                }else {
                    name.setPadding(0, 5, 5, 5);
                }

                name.setText(String.valueOf(productSummaryModelArrayList.get(i).getProductTitle()));

                TextView qty =(TextView)tableRow.findViewById(R.id.idDashboardTableRowDate);
                qty.setTextSize(isTablet ? 20 : 12);
                if(isTablet) {
                    qty.setPadding(0, 5, 5, 5);
                }
                qty.setText(String.valueOf(productSummaryModelArrayList.get(i).getTotalQuantity()));

                TextView orders =(TextView)tableRow.findViewById(R.id.idDashboardTableRowFirstColumn);
                orders.setTextSize(isTablet ? 20 : 12);
                if(isTablet) {
                    orders.setPadding(0, 5, 5, 5);
                }
                orders.setText(String.valueOf(productSummaryModelArrayList.get(i).getNoOfOrders()));

                TextView total =(TextView)tableRow.findViewById(R.id.idDashboardTableRowSecondColumn);
                total.setTextSize(isTablet ? 20 : 12);
                if(isTablet) {
                    total.setPadding(0, 5, 5, 5);
                }
                // The price is appended as the model returns it, after a pound sign, with no
                // rounding or formatting.
                total.setText("£"+productSummaryModelArrayList.get(i).getTotalItemPrice());

                ProductSummaryTable.addView(tableRow);

                ProductSummaryTable.addView(generateVerticalDivider());
            }

        }catch (Exception e){
            // A failure while building rows shows a toast and closes the activity.
            e.printStackTrace();
            Log.wtf(className+" -> createTableData() -> ","main catch (Exception e) -> "+e.getMessage());
            Toast.makeText(this, "Unable to get complete date, please try again.", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Builds a new full-width line, 2 px tall, with the grey drawable as its background. Each call
     * needs a new View because a view can have only one parent.
     */
    private View generateVerticalDivider(){

        View verticalLine = new View(ProductSummaryDashboard.this);

        verticalLine.setBackground(ContextCompat.getDrawable(ProductSummaryDashboard.this, R.drawable.plain_line_gray));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);
        verticalLine.setLayoutParams(params);

        return verticalLine;
    }

    @Override
    public void onBackPressed()
    {
        // Back goes to the inherited onBackPressedAnyWhere handler; super.onBackPressed is not
        // called here.
        onBackPressedAnyWhere();
    }

}
