/*
 * Shows a brand's sales figures for a chosen period and prints them as a receipt. A period chip,
 * or a validated From/To pair from a popup, sets tokenForApi and, for the custom case, the two
 * date fields. methodForAllMethods then fires five independent POST requests. Each request fills
 * its own part of the screen, but only when the reply's Info.Status is 200. The
 * orders-and-payments reply also stores the refund and category lists, rebinds the refund-row and
 * print-button handlers, and builds the SalesDashboardReceiptModel that the print button sends to
 * the first saved printer, or to the second only when no first one exists. onResume hides every
 * period chip except Today and Week when the session enables PIN authentication and the intent's
 * auth tag is not admin.
 */
package com.pritano.business.view.Dashboard;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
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
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.pritano.business.DatabaseHandler.PrintSettingLocalDB;
import com.pritano.business.DatabaseHandler.PrintSettingTwoLocDb;
import com.pritano.business.R;
import com.pritano.business.adaptors.Dashboard.RefundedPaymentAdapter;
import com.pritano.business.adaptors.Dashboard.SalesDashboardBestCustomersAdapter;
import com.pritano.business.adaptors.Dashboard.SalesDashboardBestProductAdapter;
import com.pritano.business.adaptors.Dashboard.SalesDashboardBestRecipeAdapter;
import com.pritano.business.adaptors.Dashboard.SalesDashboardCategoryAdapter;
import com.pritano.business.controller.GlobalClass;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.BestCustomerModel;
import com.pritano.business.model.BestSellerModel;
import com.pritano.business.model.Dashboard.CategoryDashboard;
import com.pritano.business.model.Dashboard.RefundedPaymentModel;
import com.pritano.business.model.EpsonPrintCommandModel;
import com.pritano.business.model.PrinterSetingsLocalDB.PrinterSettingModel;
import com.pritano.business.model.SalesDashboardReceiptModel;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.services.Printer.Communication;
import com.pritano.business.services.Printer.ModelCapability;
import com.pritano.business.services.Printer.MyEpsonManager;
import com.pritano.business.services.Printer.PrinterSettings;
import com.pritano.business.services.Printer.functions.PrinterFunctions;
import com.pritano.business.services.Printer.localizereceipts.ILocalizeSalesReceipts;
import com.pritano.business.view.MainDrawerActivity;
import com.starmicronics.starioextension.StarIoExt;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Drawer-hosted activity that owns all dashboard views and handles the filter chips as their click
 * listener. onCreate wires the views and then simulates a Today tap, so the first load runs
 * through the same path as a user tap.
 */
public class SalesDashboard extends MainDrawerActivity implements View.OnClickListener
{

    /**
     * Spinner shown while a print job is sent. A new one replaces it on every print attempt, and
     * mCallback closes whichever one this field holds when Communication reports a status.
     */
    private ProgressDialog mProgressDialog;

    private TextView brandName;
    private ImageView toggleBtn;
    private SessionManager session;
    /**
     * User info map from the session. It is read only as a fallback for the brand name and branch
     * address on the printed receipt.
     */
    private HashMap<String, String> merchantSession;
    /**
     * Shared request manager from NetworkManager.getInstance. All five section requests go through
     * its jsonObjectRequest with the POST method.
     */
    private NetworkManager networkManager;

    /**
     * Simple name of the runtime class, handed to the SessionManager constructor in onCreate.
     */
    final String className = getClass().getSimpleName();

    private LinearLayout filtersMainLayout;
    /**
     * The seven period chips. After any filter is applied, exactly one of them carries the
     * selected background and white text, and the other six are black on the unselected
     * background.
     */
    private TextView todayFilterTV, yesterdayFilterTV, twoDaysFilterTV, oneWeekFilterTV, twoWeekFilterTV, oneMonthFilterTV, allFilterTV;
    /**
     * Period token sent as Token in every request. It is one of Today, Yesterday, TwoDays, Week,
     * TwoWeeks, Month or Custom, and only the chip handlers and the popup's Filter button set it.
     */
    private String tokenForApi = "Today";
    /**
     * Start date in yyyy-MM-dd form, written by the popup's first picker as soon as a date is
     * chosen. It is sent as FromDate only when the token is Custom, and the receipt model always
     * receives it, even for preset periods.
     */
    private String customFilterStartDate = "";
    /**
     * End date in yyyy-MM-dd form, written by the popup's second picker. It is sent as ToDate only
     * with the Custom token and is also copied into every receipt model.
     */
    private String customFilterEndDate = "";

    /**
     * Row whose tap opens the refund list. It gets its listener only after a successful
     * orders-and-payments reply, so before then this class attaches no handler to it.
     */
    private LinearLayout totalRefundLayout;

    private TextView totalCustomersTV, totalTakeAwayOrdersTV, totalDeliveryOrdersTV, totalDineInOrdersTV, totalOrdersTV;
    private CardView sourceCardView;
    private TextView totalDesktopWebOrdersTV, totalAndroidWebOrdersTV, totalIosWebOrdersTV;
    private TextView totalTakeAwayPaymentTV, totalDeliveryPaymentTV, totalDineInPaymentTV, totalPaymentTV, totalGiftPaymentsTV, totalCardPaymentsTV, totalCashPaymentsTV;
    private TextView totalPaypalPaymentsTV, totalEposCardPaymentsTV, totalTipPaymentsTV, totalVatChargesTV, totalServiceChargesTV, totalBagChargesTV, totalRefundPaymentTV;
    private CardView bestCustomersMainCardView, bestProductsMainCardView, bestRecipesCardView;
    private CardView categoriesCardView;

    private RecyclerView bestCustomersRecyclerView;
    private RecyclerView bestProductsRecyclerView;
    private RecyclerView bestRecipesRecyclerView;
    private RecyclerView categoriesRecyclerView;
    private RecyclerView categoriesSectionRecyclerView;
    /**
     * Adapters are recreated on every successful reply rather than updated in place, so each field
     * always points at the adapter bound to the latest data.
     */
    private SalesDashboardBestCustomersAdapter salesDashboardAdapter;
    private SalesDashboardBestProductAdapter salesDashboardBestProductAdapter;
    private SalesDashboardBestRecipeAdapter salesDashboardBestRecipeAdapter;
    private SalesDashboardCategoryAdapter salesDashboardCategoryAdapter;
    private SalesDashboardCategoryAdapter salesDashboardCategorySectionAdapter;

    /**
     * Two printer-setting stores, both looked up by brand id when printing. The second store is
     * consulted only when the first has no entry for the brand.
     */
    private PrintSettingLocalDB printSettingLocalDB;
    private PrintSettingTwoLocDb print2SettingLocalDB;

    private Button printDashboardButton;

    /**
     * The card header shows either the preset label in cardFilterTV or the custom date range in
     * cardFilterDateTV. Each filter path makes one of them visible and hides the other.
     */
    private TextView cardFilterTV, cardFilterDateTV;

    /**
     * Row holding the summed category total. It starts hidden and is shown only when a reply
     * contains at least one category.
     */
    private LinearLayout categoriesTotalLayout;
    private TextView categoriesTotalTV;

    /**
     * Role tag from the intent's AUTH_TAG extra, or empty when the extra is missing. onResume
     * compares it with admin, ignoring case and spaces, to decide which period chips to show.
     */
    private String authTag = "";

    /**
     * Refunds from the last parsed orders-and-payments reply. The refund row's listener reads this
     * field at tap time, so it uses the newest list rather than the one current when the listener
     * was set.
     */
    private List<RefundedPaymentModel> refundedPaymentModelList = new ArrayList<>();

    /**
     * Per-category totals from the latest reply. They are shown in the flat category list, summed
     * into categoriesTotalTV and passed into the receipt model for printing.
     */
    private List<CategoryDashboard> categoryDashboardModelList = new ArrayList<>();

    /**
     * Grouped category rows parsed from SalesDashBoardGroupedCategory. They are shown in the
     * section list through an adapter created with its flag set to true.
     */
    private List<CategoryDashboard> categoryDashboardSectionModelList = new ArrayList<>();

    /**
     * Builds the screen and then triggers the first Today load. The session and networkManager
     * must be created before todayFilterTV.performClick(), because that click immediately sends
     * requests that call session.getBrandId() and networkManager.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        session = new SessionManager(getApplicationContext(), className);
        merchantSession = session.getUserInfo();
        networkManager = NetworkManager.getInstance(this);
        // Inflates the dashboard layout inside the drawer shell. Every findViewById below depends
        // on this having run first.
        onCreateDrawer(savedInstanceState, R.layout.activity_sales_dashboard);

        // This code will avoid screen locks automatically while using our app
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Local printer-setting stores. They are only read when the print button is pressed, never
        // during loading.
        printSettingLocalDB = PrintSettingLocalDB.getInstance(getApplicationContext());
        print2SettingLocalDB = PrintSettingTwoLocDb.getInstance(getApplicationContext());

        setUpHeader();

        filtersMainLayout = findViewById(R.id.idBookingMainActivityFilterMainLayout);

        totalRefundLayout = findViewById(R.id.idSalesDashboardTotalRefundPaymentLayout);

        todayFilterTV = findViewById(R.id.idBookingMainActivityTodayFilterTV);
        todayFilterTV.setOnClickListener(this);

        yesterdayFilterTV = findViewById(R.id.idBookingMainActivityYesterdayFilterTV);
        yesterdayFilterTV.setOnClickListener(this);

        twoDaysFilterTV = findViewById(R.id.idBookingMainActivity2DFilterTV);
        twoDaysFilterTV.setOnClickListener(this);

        oneWeekFilterTV = findViewById(R.id.idBookingMainActivity1WFilterTV);
        oneWeekFilterTV.setOnClickListener(this);

        twoWeekFilterTV = findViewById(R.id.idBookingMainActivity2WFilterTV);
        twoWeekFilterTV.setOnClickListener(this);

        oneMonthFilterTV = findViewById(R.id.idBookingMainActivity1MFilterTV);
        oneMonthFilterTV.setOnClickListener(this);

        allFilterTV = findViewById(R.id.idBookingMainActivityAllFilterTV);
        allFilterTV.setOnClickListener(this);

        totalCustomersTV = findViewById(R.id.idSalesDashboardTotalCustomersText);
        totalTakeAwayOrdersTV = findViewById(R.id.idSalesDashboardTotalTakeawayOrdersText);
        totalDeliveryOrdersTV = findViewById(R.id.idSalesDashboardTotalDeliveryOrdersText);
        totalDineInOrdersTV = findViewById(R.id.idSalesDashboardTotalDineInOrdersText);
        totalOrdersTV = findViewById(R.id.idSalesDashboardTotalOrdersText);

        sourceCardView = findViewById(R.id.idSalesDashboardSourceCardView);
        // The web-source count card is shown only when the session flag enables it. The three web
        // counts are still written from every reply whether or not the card is visible.
        if (session.getShowWebSourceOrderCountSectionOnSalesDashboard())
        {
            sourceCardView.setVisibility(View.VISIBLE);
        }
        else
        {
            sourceCardView.setVisibility(View.GONE);
        }
        totalDesktopWebOrdersTV = findViewById(R.id.idSalesDashboardTotalDesktopWebOrdersText);
        totalAndroidWebOrdersTV = findViewById(R.id.idSalesDashboardTotalAndroidWebOrdersText);
        totalIosWebOrdersTV = findViewById(R.id.idSalesDashboardTotaliOSeWebOrdersText);

        totalTakeAwayPaymentTV = findViewById(R.id.idSalesDashboardTotalTakeawayPaymentText);
        totalDeliveryPaymentTV = findViewById(R.id.idSalesDashboardTotalDeliveryPaymentsText);
        totalDineInPaymentTV = findViewById(R.id.idSalesDashboardTotalDineInPaymentsText);
        totalPaymentTV = findViewById(R.id.idSalesDashboardTotalPaymentText);

        totalGiftPaymentsTV = findViewById(R.id.idSalesDashboardTotalGiftPaymentTextView);
        totalCardPaymentsTV = findViewById(R.id.idSalesDashboardTotalCardPaymentTextView);
        totalCashPaymentsTV = findViewById(R.id.idSalesDashboardTotalCashPaymentTextView);
        totalPaypalPaymentsTV = findViewById(R.id.idSalesDashboardTotalPaypalPaymentTextView);

        totalTipPaymentsTV = findViewById(R.id.idSalesDashboardTotalTipPaymentTextView);
        totalEposCardPaymentsTV = findViewById(R.id.idSalesDashboardTotalEposCardPaymentTextView);
        totalVatChargesTV = findViewById(R.id.idSalesDashboardTotalVatPaymentTextView);
        totalServiceChargesTV = findViewById(R.id.idSalesDashboardTotalServicePaymentTextView);
        totalBagChargesTV = findViewById(R.id.idSalesDashboardTotalBagPaymentTextView);

        totalRefundPaymentTV = findViewById(R.id.idSalesDashboardTotalRefundPaymentTextView);

        bestCustomersMainCardView = findViewById(R.id.idSalesDashboardBestCustomersCardView);
        bestProductsMainCardView = findViewById(R.id.idSalesDashboardBestProductsCardView);
        // Both best-seller cards start hidden, and the flavour flags further down then decide
        // their visibility. Their lists are still fetched on every filter change, even when a card
        // stays hidden.
        bestProductsMainCardView.setVisibility(View.GONE);

        bestRecipesCardView = findViewById(R.id.idSalesDashboardBestRecipesCardView);
        bestRecipesCardView.setVisibility(View.GONE);

        categoriesCardView = findViewById(R.id.idSalesDashboardCategoriesCardView);

        cardFilterTV = findViewById(R.id.idSalesDashboardOrderFilter);
        cardFilterDateTV = findViewById(R.id.idSalesDashboardOrderFilterDate);

        categoriesTotalLayout = findViewById(R.id.idSalesDashboardCategoriesTotalLayout);
        categoriesTotalLayout.setVisibility(View.GONE);

        categoriesTotalTV = findViewById(R.id.idSalesDashboardCategoriesTotalTv);

        bestCustomersRecyclerView = findViewById(R.id.idSalesDashboardBestCustomersRecyclerView);
        // The lists change size with each reply, so the fixed-size optimisation is turned off.
        // Each list gets a vertical LinearLayoutManager now, so adapters attached later in the
        // network callbacks can render straight away.
        bestCustomersRecyclerView.setHasFixedSize(false);
        bestCustomersRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        bestProductsRecyclerView = findViewById(R.id.idSalesDashboardBestProductsRecyclerView);
        bestProductsRecyclerView.setHasFixedSize(false);
        bestProductsRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        bestRecipesRecyclerView = findViewById(R.id.idSalesDashboardBestRecipesRecyclerView);
        bestRecipesRecyclerView.setHasFixedSize(false);
        bestRecipesRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        categoriesRecyclerView = findViewById(R.id.idSalesDashboardCategoriesRecyclerView);
        categoriesRecyclerView.setHasFixedSize(false);
        categoriesRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        categoriesSectionRecyclerView = findViewById(R.id.idSalesDashboardCategoriesSectionRecyclerView);
        categoriesSectionRecyclerView.setHasFixedSize(false);
        categoriesSectionRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        printDashboardButton = findViewById(R.id.idSalesDashboardPrintButton);

        // Recipe and product card visibility depends only on the session's flavour flags and
        // overrides the GONE set above.
        bestRecipesCardView.setVisibility(session.isFlavourHasRecipe() ? View.VISIBLE : View.GONE);

        bestProductsMainCardView.setVisibility(session.isFlavourHasProduct() ? View.VISIBLE : View.GONE);


        // Runs onClick for the Today chip. That styles the chips, sets tokenForApi to Today and
        // fires all five requests, so the first load needs no separate code path. Every view that
        // onClick touches is found above this line; calling it earlier would hit a null view
        // inside onClick and be swallowed by its catch.
        todayFilterTV.performClick();

        try
        {
            // Read after the first load has started, but before onResume, which is the only place
            // the tag is used.
            String intentAuthTag = getIntent().getStringExtra("AUTH_TAG");
            // A missing tag is treated as a non-admin user
            authTag = intentAuthTag != null ? intentAuthTag : "";
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Sets the header title from the intent's NAME extra, falling back to Sales Dashboard when the
     * extra is missing or blank. It also makes the toggle icon open the navigation drawer through
     * the base class.
     */
    private void setUpHeader()
    {
        try
        {
            toggleBtn = (ImageView) findViewById(R.id.idToggleBtn);
            brandName = (TextView) findViewById(R.id.idDashboardBrandName);

            String title = getIntent().getStringExtra("NAME");

            // Whitespace-only names, such as three spaces, trim to empty and get the default
            // title.
            if (title != null && !title.trim().isEmpty())
            {
                brandName.setText(title);
            }
            else
            {
                brandName.setText("Sales Dashboard");
            }

            toggleBtn.setOnClickListener(v -> {
                openDrawerAnyWhere();
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.wtf("SalesDashboard -> setUpHeader -> ExceptionMessage -> ", e.getMessage());
        }
    }

    /**
     * Handles the six preset chips and the custom chip. Each preset highlights its own chip,
     * resets the other six, shows its label in the card header, hides the custom date line, stores
     * its token and reloads every section. The custom chip only opens the popup and changes
     * nothing until a valid range is confirmed there.
     */
    @Override
    public void onClick(View v)
    {
        try
        {
            switch (v.getId())
            {
                case R.id.idBookingMainActivityTodayFilterTV:
                    todayFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_selected_bg));
                    todayFilterTV.setTextColor(getResources().getColor(R.color.white));

                    yesterdayFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                    yesterdayFilterTV.setTextColor(getResources().getColor(R.color.black));

                    twoDaysFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                    twoDaysFilterTV.setTextColor(getResources().getColor(R.color.black));

                    oneWeekFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                    oneWeekFilterTV.setTextColor(getResources().getColor(R.color.black));

                    twoWeekFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                    twoWeekFilterTV.setTextColor(getResources().getColor(R.color.black));

                    oneMonthFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                    oneMonthFilterTV.setTextColor(getResources().getColor(R.color.black));

                    allFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                    allFilterTV.setTextColor(getResources().getColor(R.color.black));

                    cardFilterTV.setText("Today");

                    cardFilterTV.setVisibility(View.VISIBLE);

                    cardFilterDateTV.setVisibility(View.GONE);

                    // This exact string is sent as Token by every request method. Each method also
                    // compares it with Custom, so presets never carry FromDate or ToDate.
                    tokenForApi = "Today";

                    methodForAllMethods(tokenForApi);

                    break;

                case R.id.idBookingMainActivityYesterdayFilterTV:

                    yesterdayFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_selected_bg));
                    yesterdayFilterTV.setTextColor(getResources().getColor(R.color.white));

                    todayFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                    todayFilterTV.setTextColor(getResources().getColor(R.color.black));

                    twoDaysFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                    twoDaysFilterTV.setTextColor(getResources().getColor(R.color.black));

                    oneWeekFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                    oneWeekFilterTV.setTextColor(getResources().getColor(R.color.black));

                    twoWeekFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                    twoWeekFilterTV.setTextColor(getResources().getColor(R.color.black));

                    oneMonthFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                    oneMonthFilterTV.setTextColor(getResources().getColor(R.color.black));

                    allFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                    allFilterTV.setTextColor(getResources().getColor(R.color.black));

                    cardFilterTV.setText("Yesterday");
                    cardFilterTV.setVisibility(View.VISIBLE);
                    cardFilterDateTV.setVisibility(View.GONE);

                    tokenForApi = "Yesterday";

                    methodForAllMethods(tokenForApi);

                    break;

                case R.id.idBookingMainActivity2DFilterTV:
                    twoDaysFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_selected_bg));
                    twoDaysFilterTV.setTextColor(getResources().getColor(R.color.white));

                    todayFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                    todayFilterTV.setTextColor(getResources().getColor(R.color.black));

                    yesterdayFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                    yesterdayFilterTV.setTextColor(getResources().getColor(R.color.black));

                    oneWeekFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                    oneWeekFilterTV.setTextColor(getResources().getColor(R.color.black));

                    twoWeekFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                    twoWeekFilterTV.setTextColor(getResources().getColor(R.color.black));

                    oneMonthFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                    oneMonthFilterTV.setTextColor(getResources().getColor(R.color.black));

                    allFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                    allFilterTV.setTextColor(getResources().getColor(R.color.black));

                    // The label shown and the token sent differ here: the header reads Two Days
                    // while the request carries TwoDays.
                    cardFilterTV.setText("Two Days");
                    cardFilterTV.setVisibility(View.VISIBLE);
                    cardFilterDateTV.setVisibility(View.GONE);

                    tokenForApi = "TwoDays";

                    methodForAllMethods(tokenForApi);

                    break;

                case R.id.idBookingMainActivity1WFilterTV:
                    oneWeekFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_selected_bg));
                    oneWeekFilterTV.setTextColor(getResources().getColor(R.color.white));

                    yesterdayFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                    yesterdayFilterTV.setTextColor(getResources().getColor(R.color.black));

                    twoDaysFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                    twoDaysFilterTV.setTextColor(getResources().getColor(R.color.black));

                    todayFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                    todayFilterTV.setTextColor(getResources().getColor(R.color.black));

                    twoWeekFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                    twoWeekFilterTV.setTextColor(getResources().getColor(R.color.black));

                    oneMonthFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                    oneMonthFilterTV.setTextColor(getResources().getColor(R.color.black));

                    allFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                    allFilterTV.setTextColor(getResources().getColor(R.color.black));

                    // For this chip the header label and the token are the same string, Week.
                    cardFilterTV.setText("Week");
                    cardFilterTV.setVisibility(View.VISIBLE);
                    cardFilterDateTV.setVisibility(View.GONE);

                    tokenForApi = "Week";

                    methodForAllMethods(tokenForApi);

                    break;

                case R.id.idBookingMainActivity2WFilterTV:
                    twoWeekFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_selected_bg));
                    twoWeekFilterTV.setTextColor(getResources().getColor(R.color.white));

                    yesterdayFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                    yesterdayFilterTV.setTextColor(getResources().getColor(R.color.black));

                    oneWeekFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                    oneWeekFilterTV.setTextColor(getResources().getColor(R.color.black));

                    twoDaysFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                    twoDaysFilterTV.setTextColor(getResources().getColor(R.color.black));

                    todayFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                    todayFilterTV.setTextColor(getResources().getColor(R.color.black));

                    oneMonthFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                    oneMonthFilterTV.setTextColor(getResources().getColor(R.color.black));

                    allFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                    allFilterTV.setTextColor(getResources().getColor(R.color.black));

                    // The header shows Two Weeks while TwoWeeks is sent.
                    cardFilterTV.setText("Two Weeks");
                    cardFilterTV.setVisibility(View.VISIBLE);
                    cardFilterDateTV.setVisibility(View.GONE);

                    tokenForApi = "TwoWeeks";

                    methodForAllMethods(tokenForApi);

                    break;

                case R.id.idBookingMainActivity1MFilterTV:
                    oneMonthFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_selected_bg));
                    oneMonthFilterTV.setTextColor(getResources().getColor(R.color.white));

                    yesterdayFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                    yesterdayFilterTV.setTextColor(getResources().getColor(R.color.black));

                    twoWeekFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                    twoWeekFilterTV.setTextColor(getResources().getColor(R.color.black));

                    oneWeekFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                    oneWeekFilterTV.setTextColor(getResources().getColor(R.color.black));

                    twoDaysFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                    twoDaysFilterTV.setTextColor(getResources().getColor(R.color.black));

                    todayFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                    todayFilterTV.setTextColor(getResources().getColor(R.color.black));

                    allFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                    allFilterTV.setTextColor(getResources().getColor(R.color.black));

                    // For this chip the header label and the token are the same string, Month.
                    cardFilterTV.setText("Month");
                    cardFilterTV.setVisibility(View.VISIBLE);
                    cardFilterDateTV.setVisibility(View.GONE);

                    tokenForApi = "Month";

                    methodForAllMethods(tokenForApi);

                    break;

                case R.id.idBookingMainActivityAllFilterTV:
                    // No styling or token change happens here. The All chip is highlighted only
                    // after the popup's Filter button accepts a range, so cancelling leaves the
                    // previous filter both active and displayed.
                    showFilterPopup();

                    break;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.wtf("SalesDashboard -> main onClick -> ExceptionMessage -> ", e.getMessage());
        }
    }

    /**
     * Opens a full-screen popup for picking a From and a To date, validates the pair and, if it is
     * valid, switches the dashboard to the Custom token. Each picker writes its date into the
     * activity field as soon as it returns, before any validation.
     */
    private void showFilterPopup()
    {
        // Initialize a new instance of LayoutInflater service
        try
        {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Inflate the custom layout/view
            View layout = inflater.inflate(R.layout.booking_filter,null);

            DisplayMetrics dm = getResources().getDisplayMetrics();
            int width = dm.widthPixels;
            int height = dm.heightPixels;

            // Initialize a new instance of popup window
            PopupWindow mPopupWindow = new PopupWindow(
                    layout,
                    width,
                    height,
                    true
            );
            // Height is then widened to MATCH_PARENT, overriding the pixel height passed to the
            // constructor.
            mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

            // Only the last call takes effect, so touches outside the popup are allowed.
            mPopupWindow.setOutsideTouchable(false);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.showAtLocation(layout, Gravity.CENTER,0,0);

            // Focusable in touch mode so that the content view receives key events and the
            // back-key listener below fires.
            mPopupWindow.getContentView().setFocusableInTouchMode(true);
            mPopupWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event)
                {
                    // Back closes only the popup and consumes the event, so the activity's
                    // onBackPressed, and with it the drawer handling, is not reached.
                    if (keyCode == KeyEvent.KEYCODE_BACK)
                    {
                        mPopupWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });

            LinearLayout calenderLayout, calenderLayoutSecond;
            TextView dateText, endDateText, filterBtn, cancelBtn;

            calenderLayout = layout.findViewById(R.id.idBookingFilterPopupCalenderLayout);

            calenderLayoutSecond = layout.findViewById(R.id.idBookingFilterPopupCalenderLayoutSecond);

            dateText = layout.findViewById(R.id.idBookingFilterPopupDate);
            endDateText = layout.findViewById(R.id.idBookingFilterPopupEndDate);
            filterBtn = layout.findViewById(R.id.idBookingFilterPopupFilterBtn);
            cancelBtn = layout.findViewById(R.id.idBookingFilterPopupCancelBtn);

            // Holds the chosen From date. It starts at the current instant, so the first picker
            // opens on today, and later only year, month and day change while the creation time of
            // day stays.
            Calendar myCalendar = Calendar.getInstance();

            // Formats the picked date as yyyy-MM-dd. DatePicker months are zero-based like
            // Calendar.MONTH, so month index 2 and day 5 come out as -03-05 in the text and in
            // customFilterStartDate.
            DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener()
            {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
                {
                    try
                    {
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        String myFormat = "yyyy-MM-dd";
                        SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
                        dateText.setText(sdf.format(myCalendar.getTime()));
                        customFilterStartDate = sdf.format(myCalendar.getTime());
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        Log.wtf("SalesDashboard -> showFilterPopup -> date onDateSet -> ExceptionMessage -> ", e.getMessage());
                    }
                }
            };

            // Separate calendar for the To date. It is created just after myCalendar, so on the
            // same day its time of day is equal or later, and a same-day range passes the before
            // check in the Filter button.
            Calendar myCalendarSecond = Calendar.getInstance();

            // Mirrors the From listener but writes endDateText and customFilterEndDate from
            // myCalendarSecond.
            DatePickerDialog.OnDateSetListener dateSecond = new DatePickerDialog.OnDateSetListener()
            {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
                {
                    try
                    {
                        myCalendarSecond.set(Calendar.YEAR, year);
                        myCalendarSecond.set(Calendar.MONTH, monthOfYear);
                        myCalendarSecond.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        String myFormat = "yyyy-MM-dd";
                        SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
                        endDateText.setText(sdf.format(myCalendarSecond.getTime()));
                        customFilterEndDate = sdf.format(myCalendarSecond.getTime());
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        Log.wtf("SalesDashboard -> showFilterPopup -> dateSecond onDateSet -> ExceptionMessage -> ", e.getMessage());
                    }
                }
            };

            calenderLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    try
                    {
                        DatePickerDialog datePickerDialog = new DatePickerDialog(SalesDashboard.this, date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                                myCalendar.get(Calendar.DAY_OF_MONTH));
                        // Future days cannot be chosen in either picker.
                        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                        datePickerDialog.show();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        Log.wtf("SalesDashboard -> showFilterPopup -> calenderLayout onClick -> ExceptionMessage -> ", e.getMessage());
                    }
                }
            });

            calenderLayoutSecond.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    try
                    {
                        String dateTV = dateText.getText().toString().trim();

                        // The To picker opens only once a From date is displayed, so the later
                        // order check always has a From value to compare against.
                        if (dateTV.isEmpty())
                        {
                            Toast.makeText(SalesDashboard.this, "Please select \"From\" date", Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            DatePickerDialog datePickerDialog = new DatePickerDialog(SalesDashboard.this, dateSecond, myCalendarSecond.get(Calendar.YEAR), myCalendarSecond.get(Calendar.MONTH),
                                    myCalendarSecond.get(Calendar.DAY_OF_MONTH));
                            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                            datePickerDialog.show();
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        Log.wtf("SalesDashboard -> showFilterPopup -> calenderLayoutSecond onClick -> ExceptionMessage -> ", e.getMessage());
                    }
                }
            });

            filterBtn.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    try
                    {
                        String dateString = "";
                        String dateTV = dateText.getText().toString().trim();
                        String endDateTV = endDateText.getText().toString().trim();

                        // Checks run in this order: From is present, To is present, then To is not
                        // earlier than From. For example, From on day 10 and To on day 8 of one
                        // month make myCalendarSecond earlier, so the range is refused; two equal
                        // days pass.
                        if (dateTV.isEmpty())
                        {
                            Toast.makeText(SalesDashboard.this, "Please select \"From\" date", Toast.LENGTH_SHORT).show();
                        }
                        else if (endDateTV.isEmpty())
                        {
                            Toast.makeText(SalesDashboard.this, "Please select \"To\" date", Toast.LENGTH_SHORT).show();
                        }
                        else if (myCalendarSecond.getTime().before(myCalendar.getTime()))
                        {
                            Toast.makeText(SalesDashboard.this, "\"From\" date cannot be greater than \"To\" date.", Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            // Only a valid range reaches this point. The All chip becomes the
                            // selected one, the other six are reset, and the header swaps the
                            // preset label for the date-range line.
                            allFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_selected_bg));
                            allFilterTV.setTextColor(getResources().getColor(R.color.white));

                            yesterdayFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                            yesterdayFilterTV.setTextColor(getResources().getColor(R.color.black));

                            oneMonthFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                            oneMonthFilterTV.setTextColor(getResources().getColor(R.color.black));

                            twoWeekFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                            twoWeekFilterTV.setTextColor(getResources().getColor(R.color.black));

                            oneWeekFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                            oneWeekFilterTV.setTextColor(getResources().getColor(R.color.black));

                            twoDaysFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                            twoDaysFilterTV.setTextColor(getResources().getColor(R.color.black));

                            todayFilterTV.setBackground(getResources().getDrawable(R.drawable.booking_filter_not_selected_bg));
                            todayFilterTV.setTextColor(getResources().getColor(R.color.black));

                            cardFilterTV.setVisibility(View.GONE);
                            cardFilterDateTV.setVisibility(View.VISIBLE);

                            // The range is rendered as HTML so the words From and To appear white
                            // and the quoted dates light blue. The dates come from the fields the
                            // pickers wrote, not from the text views.
                            dateString = "<font color=#FFFFFF>From </font>"
                                    + "<font color=#A6CBF0>\"" + customFilterStartDate + "\"</font> " +
                                    "<font color=#FFFFFF> To </font>" +
                                    " <font color=#A6CBF0>\"" + customFilterEndDate + "\"</font>";

                            cardFilterDateTV.setText(Html.fromHtml(dateString));

                            // The Custom token is what makes each request method add FromDate and
                            // ToDate from the two fields.
                            tokenForApi = "Custom";

                            methodForAllMethods(tokenForApi);

                            // The popup is dismissed only on success, so a refused range keeps it
                            // open for correction.
                            mPopupWindow.dismiss();
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        Log.wtf("SalesDashboard -> showFilterPopup -> filterBtn onClick -> ExceptionMessage -> ", e.getMessage());
                    }
                }
            });

            cancelBtn.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Cancel leaves tokenForApi and the chip styling as they were, so the
                    // dashboard keeps showing the previous period.
                    mPopupWindow.dismiss();
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();;
            Log.wtf("SalesDashboard -> showFilterPopup -> ExceptionMessage -> ", e.getMessage());
        }
    }

    /**
     * Shows the given refund list in a full-screen popup with its own RecyclerView and adapter. It
     * is called only from the refund row's listener, and only when the list is non-empty.
     */
    private void showRefundedPaymentPopup(List<RefundedPaymentModel> refundedPaymentModelList)
    {
        Helper.appendLogText("SalesDashboard - showRecentBookingsPopup() called.");

        // Initialize a new instance of LayoutInflater service
        try
        {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Inflate the custom layout/view
            View layout = inflater.inflate(R.layout.total_refunds_popup,null);

            DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
            int width = dm.widthPixels;
            int height = dm.heightPixels;

            // Initialize a new instance of popup window
            PopupWindow mPopupWindow = new PopupWindow(
                    layout,
                    width,
                    height,
                    true
            );
            mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setOutsideTouchable(true);
            // Shown centred over the activity, using the inflated layout as the anchor view for
            // its window.
            mPopupWindow.showAtLocation(layout, Gravity.CENTER,0,0);

            mPopupWindow.getContentView().setFocusableInTouchMode(true);
            mPopupWindow.getContentView().setOnKeyListener(new View.OnKeyListener()
            {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event)
                {
                    // The back key dismisses the popup, records the event through
                    // Helper.appendLogText and is consumed so the activity does not also react.
                    if (keyCode == KeyEvent.KEYCODE_BACK)
                    {
                        Helper.appendLogText("SalesDashboard - showRecentBookingsPopup() - Recent booking closed because user clicked device back button.");
                        mPopupWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });

            RecyclerView refundPaymentRecyclerView = layout.findViewById(R.id.idRefundPaymentPopupRecyclerView);
            ImageView dismissBtn = layout.findViewById(R.id.idRefundPaymentPopupDismiss);

            refundPaymentRecyclerView.setHasFixedSize(false);
            refundPaymentRecyclerView.setLayoutManager(new LinearLayoutManager(SalesDashboard.this));
            // The adapter receives the list passed in, which is the activity's
            // refundedPaymentModelList as it stood at tap time.
            RefundedPaymentAdapter refundedPaymentAdapter = new RefundedPaymentAdapter(refundedPaymentModelList, SalesDashboard.this);
            refundPaymentRecyclerView.setAdapter(refundedPaymentAdapter);

            dismissBtn.setOnClickListener(v -> {
                // Only closes a window that is still showing, so repeated taps on the dismiss icon
                // are harmless.
                if (mPopupWindow != null && mPopupWindow.isShowing())
                {
                    mPopupWindow.dismiss();
                }
            });
        }
        catch (Exception e)
        {
            Helper.appendLogText("SalesDashboard - showRecentBookingsPopup() - Exception " + Helper.getStackTrace(e));
            e.printStackTrace();;
            Log.wtf("SalesDashboard -> showRecentBookingsPopup -> ExceptionMessage -> ", e.getMessage());
        }
    }

    /**
     * Fires the five section requests for one period token. They are independent asynchronous
     * calls, so replies can arrive in any order, and each touches only its own views. A failure in
     * one leaves the other sections updated and the failed section showing its previous values.
     */
    private void methodForAllMethods(String token)
    {
        getTotalCustomers(token);
        getAllTotalOrdersAndPayments(token);
        getBestCustomers(token);
        // Products and recipes call the same endpoint, once each, and each reads a different array
        // from the reply.
        getBestSellerProducts(token);
        getBestSellerRecipes(token);
    }

    /**
     * Posts the period to the brand's new-customers endpoint and shows TotalCustomers when
     * Info.Status is 200. The parameter shadows the field of the same name, so the token sent is
     * the one passed in.
     */
    private void getTotalCustomers(String tokenForApi)
    {
        try
        {
            JSONObject object = new JSONObject();
            object.put("Token", tokenForApi);

            // Only the Custom token carries dates. For a preset the body is just {"Token":"Week"},
            // while Custom adds FromDate and ToDate strings.
            if (tokenForApi.equals("Custom"))
            {
                object.put("FromDate", customFilterStartDate);
                object.put("ToDate", customFilterEndDate);
            }

            String url = "/api/Customer/getNewCreatedCustomers/" + session.getBrandId();
            Log.wtf("getTotalCustomers ---> ", "url ----> " + url);
            Log.wtf("getTotalCustomers ---> ", "object ----> " + object);

            networkManager.jsonObjectRequest(object, url, Request.Method.POST, new NetworkCallback()
            {
                @Override
                public void onSuccess(String result)
                {
                    Log.wtf("getTotalCustomers ---> ", "result ----> " + result);
                    try
                    {
                        JSONObject obj = new JSONObject(result);
                        JSONObject infoObj = obj.getJSONObject("Info");

                        Log.wtf("getTotalCustomers ---> ", "info object status ----> " + infoObj.getInt("Status"));

                        // Any other status leaves the previous count on screen without a message.
                        // A missing key throws JSONException, which the catch below only prints.
                        if (infoObj.getInt("Status") == 200)
                        {
                            int totalCustomers = obj.getInt("TotalCustomers");
                            Log.wtf("getTotalCustomers ---> ", "totalCustomers ----> " + obj.getInt("TotalCustomers"));

                            totalCustomersTV.setText(String.valueOf(totalCustomers));
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onError(VolleyError volleyError)
                {
                    // A network failure shows a toast. Because the five requests fail
                    // independently, a lost connection can stack up to five identical toasts.
                    volleyError.printStackTrace();;
                    Toast.makeText(SalesDashboard.this, "Network Error: please check your connection and try again later.", Toast.LENGTH_SHORT).show();
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();;
        }
    }

    /**
     * Loads orders, payments, web-source counts, refunds and category breakdowns for one period in
     * a single reply. It fills most of the dashboard and prepares the refund popup and the print
     * button from that reply. Every scalar is read with getInt or getDouble before any view
     * changes, so one missing key aborts the whole update and the screen keeps its previous
     * figures.
     */
    private void getAllTotalOrdersAndPayments(String tokenForApi)
    {
        try
        {
            JSONObject object = new JSONObject();
            object.put("Token", tokenForApi);

            if (tokenForApi.equals("Custom"))
            {
                object.put("FromDate", customFilterStartDate);
                object.put("ToDate", customFilterEndDate);
            }

            String url = "/api/Order/getOrdersAndPayments/" + session.getBrandId();
            Log.wtf("getAllTotalOrdersAndPayments ---> ", "url ----> " + url);
            Log.wtf("getAllTotalOrdersAndPayments ---> ", "object ----> " + object);

            networkManager.jsonObjectRequest(object, url, Request.Method.POST, new NetworkCallback()
            {
                @Override
                public void onSuccess(String result)
                {
                    Log.wtf("getAllTotalOrdersAndPayments ---> ", "result ----> " + result);
                    try
                    {
                        JSONObject obj = new JSONObject(result);
                        JSONObject infoObj = obj.getJSONObject("Info");

                        Log.wtf("getAllTotalOrdersAndPayments ---> ", "info object status ----> " + infoObj.getInt("Status"));

                        if (infoObj.getInt("Status") == 200)
                        {
                            //Total orders and payment section
                            int totalOrders = obj.getInt("TotalOrders");
                            Log.wtf("getAllTotalOrdersAndPayments ---> ", "totalOrders ----> " + totalOrders);

                            double totalPayments = obj.getDouble("TotalPayments");
                            Log.wtf("getAllTotalOrdersAndPayments ---> ", "totalPayments ----> " + totalPayments);

                            int totalCollectionOrders = obj.getInt("TotalCollectionOrders");
                            Log.wtf("getAllTotalOrdersAndPayments ---> ", "totalCollectionOrders ----> " + totalCollectionOrders);

                            double totalCollectionPayment = obj.getDouble("TotalCollectionOrdersPayments");
                            Log.wtf("getAllTotalOrdersAndPayments ---> ", "totalCollectionPayment ----> " + totalCollectionPayment);

                            int totalDeliveryOrders = obj.getInt("TotalDeliveryOrders");
                            Log.wtf("getAllTotalOrdersAndPayments ---> ", "totalDeliveryOrders ----> " + totalDeliveryOrders);

                            int totalDineInOrders = obj.getInt("TotalNumberOfDineInOrders");
                            Log.wtf("getAllTotalOrdersAndPayments ---> ", "totalDineInOrders ----> " + totalDineInOrders);

                            double totalDeliveryPayment = obj.getDouble("TotalDeliveryOrdersPayments");
                            Log.wtf("getAllTotalOrdersAndPayments ---> ", "totalDeliveryPayment ----> " + totalDeliveryPayment);

                            double totalDineInPayment = obj.getDouble("TotalDineInPayments");
                            Log.wtf("getAllTotalOrdersAndPayments ---> ", "totalDineInPayment ----> " + totalDineInPayment);


                            //Total all payments section
                            double totalCashPayments = obj.getDouble("TotalCashPayments");
                            Log.wtf("getAllTotalOrdersAndPayments ---> ", "TotalCashPayments ----> " + totalCashPayments);

                            double totalCardPayments = obj.getDouble("TotalCardPayments");
                            Log.wtf("getAllTotalOrdersAndPayments ---> ", "TotalCardPayments ----> " + totalCardPayments);

                            double totalGiftCardPayments = obj.getDouble("TotalGiftCardPayments");
                            Log.wtf("getAllTotalOrdersAndPayments ---> ", "TotalGiftCardPayments ----> " + totalGiftCardPayments);

                            double totalPaypalPayments = obj.getDouble("TotalPaypalPayments");
                            Log.wtf("getAllTotalOrdersAndPayments ---> ", "TotalPaypalPayments ----> " + totalPaypalPayments);

                            int totalNumberOfCashOrders = obj.getInt("TotalNumberOfCashOrders");
                            Log.wtf("getAllTotalOrdersAndPayments ---> ", "TotalNumberOfCashOrders ----> " + totalNumberOfCashOrders);

                            int totalNumberOfCardOrders = obj.getInt("TotalNumberOfCardOrders");
                            Log.wtf("getAllTotalOrdersAndPayments ---> ", "TotalNumberOfCardOrders ----> " + totalNumberOfCardOrders);

                            int totalNumberOfGiftCardOrders = obj.getInt("TotalNumberOfGiftCardOrders");
                            Log.wtf("getAllTotalOrdersAndPayments ---> ", "TotalNumberOfGiftCardOrders ----> " + totalNumberOfGiftCardOrders);

                            int totalNumberOfPayPalOrders = obj.getInt("TotalNumberOfPaypalOrders");
                            Log.wtf("getAllTotalOrdersAndPayments ---> ", "TotalNumberOfPaypalOrders ----> " + totalNumberOfPayPalOrders);


                            //EPOS Order Numbers
                            int totalNumberOfEPOSOrders = obj.getInt("TotalOrdersEPOS");
                            Log.wtf("getAllTotalOrdersAndPayments ---> ", "totalNumberOfEposOrders ----> " + totalNumberOfEPOSOrders);

                            int totalNumberOfEPOSCardOrders = obj.getInt("TotalNumberOfEPOSCardOrders");
                            Log.wtf("getAllTotalOrdersAndPayments ---> ", "totalNumberOfEPOSCardOrders ----> " + totalNumberOfEPOSCardOrders);

                            int totalNumberOfEPOSCashOrders = obj.getInt("TotalNumberOfEPOSCashOrders");
                            Log.wtf("getAllTotalOrdersAndPayments ---> ", "totalNumberOfEPOSCashOrders ----> " + totalNumberOfEPOSCashOrders);

                            double totalCardPaymentsEPOS = obj.getDouble("TotalCardPaymentsEPOS");
                            Log.wtf("getAllTotalOrdersAndPayments ---> ", "totalCardPaymentsEPOS ----> " + totalCardPaymentsEPOS);

                            double totalCashPaymentsEPOS = obj.getDouble("TotalCashPaymentsEPOS");
                            Log.wtf("getAllTotalOrdersAndPayments ---> ", "totalCashPaymentsEPOS ----> " + totalCashPaymentsEPOS);


                            double totalTipPayments = obj.getDouble("TotalTipPayments");
                            Log.wtf("getAllTotalOrdersAndPayments ---> ", "TotalTipPayments ----> " + totalTipPayments);

                            double totalVATPayments = obj.getDouble("TotalVATPayments");
                            Log.wtf("getAllTotalOrdersAndPayments ---> ", "TotalVATPayments ----> " + totalVATPayments);

                            double totalServiceChargesPayments = obj.getDouble("TotalServiceChargesPayments");
                            Log.wtf("getAllTotalOrdersAndPayments ---> ", "TotalServiceChargesPayments ----> " + totalServiceChargesPayments);

                            double totalBagChargesPayments = obj.getDouble("TotalBagChargesPayments");
                            Log.wtf("getAllTotalOrdersAndPayments ---> ", "TotalBagChargesPayments ----> " + totalBagChargesPayments);

                            double grandTotalOfAllPayments = obj.getDouble("GrandTotalOfAllPayments");
                            Log.wtf("getAllTotalOrdersAndPayments ---> ", "GrandTotalOfAllPayments ----> " + grandTotalOfAllPayments);

                            double totalRefundedPayments = obj.getDouble("TotalRefundedPayments");
                            Log.wtf("getAllTotalOrdersAndPayments ---> ", "TotalRefundedPayments ----> " + totalRefundedPayments);

                            //Web Orders numbers
                            int totalNumberOfDesktopWebOrders = obj.getInt("TotalNumberOfDesktopWebOrders");
                            Log.wtf("getAllTotalOrdersAndPayments ---> ", "totalNumberOfDesktopWebOrders ----> " + totalNumberOfDesktopWebOrders);

                            int totalNumberOfAndroidWebOrders = obj.getInt("TotalNumberOfAndroidWebOrders");
                            Log.wtf("getAllTotalOrdersAndPayments ---> ", "totalNumberOfAndroidWebOrders ----> " + totalNumberOfAndroidWebOrders);

                            int totalNumberOfiOSeWebOrders = obj.getInt("TotalNumberOfiOSeWebOrders");
                            Log.wtf("getAllTotalOrdersAndPayments ---> ", "totalNumberOfiOSeWebOrders ----> " + totalNumberOfiOSeWebOrders);


                            // All three arrays must be present; a missing one throws here, before
                            // any list or view is touched.
                            JSONArray refundArray = obj.getJSONArray("RefundOrders");

                            JSONArray categoryArray = obj.getJSONArray("SalesDashBoardCategory");

                            JSONArray categorySectionArray = obj.getJSONArray("SalesDashBoardGroupedCategory");

                            // Jackson maps each org.json array into a list of models. The arrays
                            // are turned back into text with toString because org.json and Jackson
                            // do not share a tree type.
                            ObjectMapper objectMapper = new ObjectMapper();
                            TypeFactory typeFactory = objectMapper.getTypeFactory();
                            CollectionType collectionType = typeFactory.constructCollectionType(List.class, RefundedPaymentModel.class);
                            // Assigning the field rather than a local lets the refund row's
                            // listener pick up this reply's list. This happens before the category
                            // parses, so a category parse failure still leaves the new refunds
                            // stored.
                            refundedPaymentModelList = objectMapper.readValue(refundArray.toString(), collectionType);

                            CollectionType collectionTypeCategory = typeFactory.constructCollectionType(List.class, CategoryDashboard.class);
                            categoryDashboardModelList = objectMapper.readValue(categoryArray.toString(), collectionTypeCategory);

                            CollectionType collectionTypeCategorySection = typeFactory.constructCollectionType(List.class, CategoryDashboard.class);
                            categoryDashboardSectionModelList = objectMapper.readValue(categorySectionArray.toString(), collectionTypeCategorySection);

                            // New adapters are built for every reply. The flag false marks the
                            // flat category list and true the grouped section list.
                            salesDashboardCategoryAdapter = new SalesDashboardCategoryAdapter(categoryDashboardModelList, false, SalesDashboard.this);
                            categoriesRecyclerView.setAdapter(salesDashboardCategoryAdapter);

                            salesDashboardCategorySectionAdapter = new SalesDashboardCategoryAdapter(categoryDashboardSectionModelList, true, SalesDashboard.this);
                            categoriesSectionRecyclerView.setAdapter(salesDashboardCategorySectionAdapter);

                            try
                            {
                                // The category total is the plain sum of getTotalAmount over the
                                // flat list; for example, 12.5 and 7.25 give £19.75. An empty or
                                // null list hides the total row instead of showing £0.00.
                                if (categoryDashboardModelList != null && !categoryDashboardModelList.isEmpty())
                                {
                                    categoriesTotalLayout.setVisibility(View.VISIBLE);

                                    double totalSum = 0;

                                    for (int i = 0; i < categoryDashboardModelList.size(); i++)
                                    {
                                        totalSum = totalSum + categoryDashboardModelList.get(i).getTotalAmount();
                                    }

                                    categoriesTotalTV.setText(String.format("\u00A3%.2f", totalSum));
                                }
                                else
                                {
                                    categoriesTotalLayout.setVisibility(View.GONE);
                                    categoriesTotalTV.setText("");
                                }
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                                categoriesTotalLayout.setVisibility(View.GONE);
                                categoriesTotalTV.setText("");
                            }

                            // This listener is replaced on every successful reply. It reads the
                            // field at tap time, so an empty list produces a toast rather than an
                            // empty popup.
                            totalRefundLayout.setOnClickListener(v -> {
                                try
                                {
                                    if (!refundedPaymentModelList.isEmpty())
                                    {
                                        showRefundedPaymentPopup(refundedPaymentModelList);
                                    }
                                    else
                                    {
                                        Toast.makeText(SalesDashboard.this, "No refunded payment.", Toast.LENGTH_SHORT).show();
                                    }
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            });

                            totalTakeAwayOrdersTV.setText(String.valueOf(totalCollectionOrders));
                            totalDeliveryOrdersTV.setText(String.valueOf(totalDeliveryOrders));
                            totalDineInOrdersTV.setText(String.valueOf(totalDineInOrders));

                            totalDesktopWebOrdersTV.setText(String.valueOf(totalNumberOfDesktopWebOrders));
                            totalAndroidWebOrdersTV.setText(String.valueOf(totalNumberOfAndroidWebOrders));
                            totalIosWebOrdersTV.setText(String.valueOf(totalNumberOfiOSeWebOrders));

                            totalOrdersTV.setText(String.valueOf(totalOrders));

                            // Amounts are shown as a pound sign followed by two decimals; for
                            // example, 42.5 becomes £42.50.
                            totalTakeAwayPaymentTV.setText("\u00A3" + String.format("%.2f", totalCollectionPayment));
                            totalDeliveryPaymentTV.setText("\u00A3" + String.format("%.2f", totalDeliveryPayment));
                            totalDineInPaymentTV.setText("\u00A3" + String.format("%.2f", totalDineInPayment));
                            totalPaymentTV.setText("\u00A3" + String.format("%.2f", totalPayments));

                            totalGiftPaymentsTV.setText("\u00A3" + String.format("%.2f", totalGiftCardPayments));
                            totalCardPaymentsTV.setText("\u00A3" + String.format("%.2f", totalCardPayments));
                            // Cash shown is online cash plus EPOS cash, so 120.50 and 30.25
                            // display as £150.75. Card is not combined this way: EPOS card
                            // payments have their own row below.
                            totalCashPaymentsTV.setText("\u00A3" + String.format("%.2f", totalCashPayments + totalCashPaymentsEPOS));
                            totalPaypalPaymentsTV.setText("\u00A3" + String.format("%.2f", totalPaypalPayments));

                            totalEposCardPaymentsTV.setText("\u00A3" + String.format("%.2f", totalCardPaymentsEPOS));
                            totalTipPaymentsTV.setText("\u00A3" + String.format("%.2f", totalTipPayments));

                            totalVatChargesTV.setText("\u00A3" + String.format("%.2f", totalVATPayments));
                            totalServiceChargesTV.setText("\u00A3" + String.format("%.2f", totalServiceChargesPayments));
                            totalBagChargesTV.setText("\u00A3" + String.format("%.2f", totalBagChargesPayments));

                            totalRefundPaymentTV.setText("\u00A3" + String.format("%.2f", totalRefundedPayments));

                            String brandName = "";
                            String brandBranchAddress = "";

                            // The brand name and branch address for the receipt header come first
                            // from the app's landing template. Any exception in that call chain
                            // falls back to the values stored in the session map.
                            try
                            {
                                brandName = ((GlobalClass) getApplication().getApplicationContext()).getLandingTemplate()
                                        .getMerchantData().getBrand().getBrandName();
                                brandBranchAddress = ((GlobalClass) getApplication().getApplicationContext()).getLandingTemplate()
                                        .getMerchantData().getBrand().getBrandBranch().getBrandBranchAddress();
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();

                                try
                                {
                                    brandName = merchantSession.get("BrandName");
                                    brandBranchAddress = merchantSession.get("BrandBranchAddress");
                                }
                                catch (Exception ee)
                                {
                                    // If the fallback also throws, the user is told and the
                                    // activity is closed. finish does not stop this method, which
                                    // carries on to build the receipt model and set the print
                                    // listener.
                                    ee.printStackTrace();;

                                    Toast.makeText(SalesDashboard.this, "Unable to get total orders and payment data, please try again.", Toast.LENGTH_SHORT).show();

                                    finish();
                                }
                            }

                            // Snapshot for printing: the token, the custom dates as they stand now
                            // and every figure above. Cash is passed once as the combined total
                            // and EPOS cash is passed again on its own.
                            SalesDashboardReceiptModel salesDashboardReceiptModel = new SalesDashboardReceiptModel(brandName, brandBranchAddress, tokenForApi, totalOrders, totalCollectionOrders,
                                    totalDeliveryOrders, totalDineInOrders, totalNumberOfCashOrders, totalNumberOfCardOrders,
                                    totalNumberOfGiftCardOrders, totalNumberOfPayPalOrders, totalNumberOfDesktopWebOrders,
                                    totalNumberOfAndroidWebOrders, totalNumberOfiOSeWebOrders, totalPayments, totalCollectionPayment,
                                    totalDeliveryPayment, totalDineInPayment, totalCashPayments + totalCashPaymentsEPOS, totalCardPayments, totalGiftCardPayments, totalPaypalPayments, customFilterStartDate,
                                    customFilterEndDate, totalCardPaymentsEPOS, totalCashPaymentsEPOS, totalTipPayments, totalVATPayments, totalServiceChargesPayments, totalBagChargesPayments,
                                    grandTotalOfAllPayments, totalRefundedPayments, categoryDashboardModelList);

                            // Each successful reply replaces the print listener, so the button
                            // always prints the most recent snapshot. Before the first success,
                            // this class attaches no print listener to the button.
                            printDashboardButton.setOnClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    printSalesDashboardReceipt(salesDashboardReceiptModel);
                                }
                            });
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();;
                    }
                }
                @Override
                public void onError(VolleyError volleyError)
                {
                    volleyError.printStackTrace();
                    Toast.makeText(SalesDashboard.this, "Network Error: please check your connection and try again later.", Toast.LENGTH_SHORT).show();
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();;
        }
    }

    /**
     * Loads the best customers for the period from the Data array and binds a fresh adapter. A
     * non-200 status or a parse failure keeps the list that is already shown.
     */
    private void getBestCustomers(String tokenForApi)
    {
        try
        {
            JSONObject object = new JSONObject();
            object.put("Token", tokenForApi);

            if (tokenForApi.equals("Custom"))
            {
                object.put("FromDate", customFilterStartDate);
                object.put("ToDate", customFilterEndDate);
            }

            String url = "/api/Order/getBestCustomersOrders/" + session.getBrandId();
            Log.wtf("getBestCustomers ---> ", "url ----> " + url);
            Log.wtf("getBestCustomers ---> ", "object ----> " + object);

            networkManager.jsonObjectRequest(object, url, Request.Method.POST, new NetworkCallback()
            {
                @Override
                public void onSuccess(String result)
                {
                    Log.wtf("getBestCustomers ---> ", "result ----> " + result);
                    try
                    {
                        JSONObject obj = new JSONObject(result);
                        JSONObject infoObj = obj.getJSONObject("Info");

                        Log.wtf("getBestCustomers ---> ", "info object status ----> " + infoObj.getInt("Status"));

                        if (infoObj.getInt("Status") == 200)
                        {
                            JSONArray Data = obj.getJSONArray("Data");

                            ObjectMapper objectMapper = new ObjectMapper();
                            TypeFactory typeFactory = objectMapper.getTypeFactory();
                            CollectionType collectionType = typeFactory.constructCollectionType(List.class, BestCustomerModel.class);
                            ArrayList<BestCustomerModel> bestCustomerModelArrayList = objectMapper.readValue(Data.toString(), collectionType);

                            Log.wtf("getBestCustomers ---> ", "bestCustomerModelArrayList size ----> " + bestCustomerModelArrayList.size());

                            // Unlike the category adapter, this adapter receives only the list and
                            // no activity reference.
                            salesDashboardAdapter = new SalesDashboardBestCustomersAdapter(bestCustomerModelArrayList);
                            bestCustomersRecyclerView.setAdapter(salesDashboardAdapter);
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();;
                    }
                }
                @Override
                public void onError(VolleyError volleyError)
                {
                    volleyError.printStackTrace();;
                    Toast.makeText(SalesDashboard.this, "Network Error: please check your connection and try again later.", Toast.LENGTH_SHORT).show();
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();;
        }
    }

    /**
     * Reads BestSellerProducts from the best-sellers endpoint and binds it to the product list.
     * The request runs even when the product card is hidden by the flavour flag.
     */
    private void getBestSellerProducts(String tokenForApi)
    {
        try
        {
            JSONObject object = new JSONObject();
            object.put("Token", tokenForApi);

            if (tokenForApi.equals("Custom"))
            {
                object.put("FromDate", customFilterStartDate);
                object.put("ToDate", customFilterEndDate);
            }

            String url = "/api/Order/getOrdersBestSellers/" + session.getBrandId();
            Log.wtf("getBestSellerProducts ---> ", "url ----> " + url);
            Log.wtf("getBestSellerProducts ---> ", "object ----> " + object);

            networkManager.jsonObjectRequest(object, url, Request.Method.POST, new NetworkCallback()
            {
                @Override
                public void onSuccess(String result)
                {
                    Log.wtf("getBestSellerProducts ---> ", "result ----> " + result);
                    try
                    {
                        JSONObject obj = new JSONObject(result);
                        JSONObject infoObj = obj.getJSONObject("Info");

                        Log.wtf("getBestSellerProducts ---> ", "info object status ----> " + infoObj.getInt("Status"));

                        if (infoObj.getInt("Status") == 200)
                        {
                            JSONArray Data = obj.getJSONArray("BestSellerProducts");

                            ObjectMapper objectMapper = new ObjectMapper();
                            TypeFactory typeFactory = objectMapper.getTypeFactory();
                            CollectionType collectionType = typeFactory.constructCollectionType(List.class, BestSellerModel.class);
                            ArrayList<BestSellerModel> bestSellerModelArrayList = objectMapper.readValue(Data.toString(), collectionType);

                            Log.wtf("getBestSellerProducts ---> ", "bestSellerModelArrayList size ----> " + bestSellerModelArrayList.size());

                            salesDashboardBestProductAdapter = new SalesDashboardBestProductAdapter(bestSellerModelArrayList);
                            bestProductsRecyclerView.setAdapter(salesDashboardBestProductAdapter);
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();;
                    }
                }
                @Override
                public void onError(VolleyError volleyError)
                {
                    volleyError.printStackTrace();;
                    Toast.makeText(SalesDashboard.this, "Network Error: please check your connection and try again later.", Toast.LENGTH_SHORT).show();
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();;
        }
    }

    /**
     * Same request and endpoint as getBestSellerProducts, but it reads BestSellerRecipes from the
     * reply and fills the recipe adapter with the same BestSellerModel type.
     */
    private void getBestSellerRecipes(String tokenForApi)
    {
        try
        {
            JSONObject object = new JSONObject();
            object.put("Token", tokenForApi);

            if (tokenForApi.equals("Custom"))
            {
                object.put("FromDate", customFilterStartDate);
                object.put("ToDate", customFilterEndDate);
            }

            String url = "/api/Order/getOrdersBestSellers/" + session.getBrandId();
            Log.wtf("getBestSellerRecipes ---> ", "url ----> " + url);
            Log.wtf("getBestSellerRecipes ---> ", "object ----> " + object);

            networkManager.jsonObjectRequest(object, url, Request.Method.POST, new NetworkCallback()
            {
                @Override
                public void onSuccess(String result)
                {
                    Log.wtf("getBestSellerRecipes ---> ", "result ----> " + result);
                    try
                    {
                        JSONObject obj = new JSONObject(result);
                        JSONObject infoObj = obj.getJSONObject("Info");

                        Log.wtf("getBestSellerRecipes ---> ", "info object status ----> " + infoObj.getInt("Status"));

                        if (infoObj.getInt("Status") == 200)
                        {
                            JSONArray Data = obj.getJSONArray("BestSellerRecipes");

                            ObjectMapper objectMapper = new ObjectMapper();
                            TypeFactory typeFactory = objectMapper.getTypeFactory();
                            CollectionType collectionType = typeFactory.constructCollectionType(List.class, BestSellerModel.class);
                            ArrayList<BestSellerModel> bestSellerModelArrayList = objectMapper.readValue(Data.toString(), collectionType);

                            Log.wtf("getBestSellerRecipes ---> ", "bestSellerModelArrayList size ----> " + bestSellerModelArrayList.size());

                            salesDashboardBestRecipeAdapter = new SalesDashboardBestRecipeAdapter(bestSellerModelArrayList);
                            bestRecipesRecyclerView.setAdapter(salesDashboardBestRecipeAdapter);
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();;
                    }
                }
                @Override
                public void onError(VolleyError volleyError)
                {
                    volleyError.printStackTrace();;
                    Toast.makeText(SalesDashboard.this, "Network Error: please check your connection and try again later.", Toast.LENGTH_SHORT).show();
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();;
        }
    }

    /**
     * Prints the snapshot on at most one printer per press: the first saved printer for the brand
     * if one exists, otherwise the second. For the chosen printer it shows a spinner and builds
     * the localized receipt at that printer's paper width. It then either queues an Epson bitmap
     * job or sends Star raster bytes through Communication.
     */
    private void printSalesDashboardReceipt(SalesDashboardReceiptModel salesDashboardReceiptModel)
    {
        try
        {
            Log.wtf("salesDashboardReceiptModel -> salesDashboardReceiptModel complete for print -> ", String.valueOf(salesDashboardReceiptModel));

            // Null when no first printer is saved for this brand; that is the only case in which
            // the second store is tried below.
            PrinterSettingModel printerSettingModel = printSettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId());

            MyEpsonManager epsonManager = MyEpsonManager.getInstance();

            if (printerSettingModel != null)
            {
                try
                {
                    PrinterSettings printerSettings = printerSettingModel.getPrinterSettings();

                    mProgressDialog = new ProgressDialog(SalesDashboard.this);
                    mProgressDialog.setMessage("Communicating with printer...");
                    mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    mProgressDialog.setCancelable(false);
                    try
                    {
                        // A failure to show the spinner is caught on its own, so printing still
                        // goes ahead without it.
                        mProgressDialog.show();
                    }
                    catch (Exception ee)
                    {
                        ee.printStackTrace();;
                    }

                    // Emulation comes from the saved model index and the width from the saved
                    // paper size; both shape the raster receipt built next.
                    StarIoExt.Emulation printerEmulation = ModelCapability.getEmulation(printerSettings.getModelIndex());
                    int maxWidth = printerSettings.getPaperSize();
                    ILocalizeSalesReceipts communityResturantReceipts = ILocalizeSalesReceipts.createLocalizeReceipts(0, maxWidth,
                            SalesDashboard.this, salesDashboardReceiptModel);

                    // Star raster bytes are built before the printer type is checked, so they are
                    // computed even when the Epson branch uses the bitmap instead.
                    byte[] receiptData = PrinterFunctions.createRasterReceiptData(printerEmulation, communityResturantReceipts, getResources(), false, 0);

                    // The printer kind comes from a stored string. Only the exact value epson
                    // takes the Epson queue; every other value goes to Communication.
                    if (printerSettingModel.getPREF_KEY_PRINTER_SETTINGS_JSON().equals("epson"))
                    {
                        Bitmap bitmap = communityResturantReceipts.create3inchRasterReceiptImage();

                        Helper.appendLogText("SalesDashboard - printSalesDashboardReceipt() Printer 1 - EPSON printer Bitmap Created");

                        final EpsonPrintCommandModel epsonPrintCommandModel = new EpsonPrintCommandModel
                                (printerSettings, bitmap, null, null, this, "SalesDashboard",
                                        true, 1, 0, false, false);

                        // The Epson job is queued on the shared MyEpsonManager instead of being
                        // sent here, so this method returns without waiting for the printer.
                        epsonManager.addCommandObject(epsonPrintCommandModel);
                    }
                    else
                    {
                        // mCallback, passed only on this path, closes the spinner and logs the
                        // result once Communication reports a status.
                        Communication.sendCommands(SalesDashboard.this, receiptData, printerSettings.getPortName(), printerSettings.getPortSettings(),
                                10000, 30000, SalesDashboard.this, mCallback, false);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();;
                    Log.wtf("Order -> printReceipt method catch clause -> ", "error while printing ");
                }
            }
            try
            {
                PrinterSettingModel printerSetting2Model = print2SettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId());

                // The second printer is used only when the first has no saved settings. A brand
                // with both printers configured therefore prints once, on the first.
                if (printerSetting2Model != null && printerSettingModel == null)
                {
                    try
                    {
                        PrinterSettings printerSettings2 = printerSetting2Model.getPrinterSettings();

                        // Creates a new spinner for this job in mProgressDialog, which mCallback
                        // closes on the Communication path.
                        mProgressDialog = new ProgressDialog(SalesDashboard.this);
                        mProgressDialog.setMessage("Communicating with printer...");
                        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        mProgressDialog.setCancelable(false);
                        try
                        {
                            mProgressDialog.show();
                        }
                        catch (Exception ee)
                        {
                            ee.printStackTrace();
                        }

                        StarIoExt.Emulation printerEmulation = ModelCapability.getEmulation(printerSettings2.getModelIndex());
                        int maxWidth = printerSettings2.getPaperSize();
                        ILocalizeSalesReceipts communityResturantReceipts = ILocalizeSalesReceipts.createLocalizeReceipts(0, maxWidth,
                                SalesDashboard.this, salesDashboardReceiptModel);

                        byte[] receiptData = PrinterFunctions.createRasterReceiptData(printerEmulation, communityResturantReceipts, getResources(), false, 0);

                        // Same Epson-or-Communication choice as for the first printer, using the
                        // second printer's settings and its own paper width.
                        if (printerSetting2Model.getPREF_KEY_PRINTER_SETTINGS_JSON().equals("epson"))
                        {
                            Bitmap bitmap = communityResturantReceipts.create3inchRasterReceiptImage();

                            Helper.appendLogText("SalesDashboard - printSalesDashboardReceipt() Printer 2 - EPSON printer Bitmap Created");

                            final EpsonPrintCommandModel epsonPrintCommandModel = new EpsonPrintCommandModel
                                    (printerSettings2, bitmap, null, null, this, "SalesDashboard",
                                            true, 2, 0, false, false);

                            epsonManager.addCommandObject(epsonPrintCommandModel);
                        }
                        else
                        {
                            Communication.sendCommands(SalesDashboard.this, receiptData, printerSettings2.getPortName(), printerSettings2.getPortSettings(),
                                    10000, 30000, SalesDashboard.this, mCallback, false);
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        Log.wtf("Order -> printReceipt method catch clause -> ", "error while printing ");
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                Log.wtf("SalesDashboard -> printSalesDashboardReceipt -> ExceptionMessage -> ", e.getMessage());
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();;
            Log.wtf("SalesDashboard -> printSalesDashboardReceipt -> ExceptionMessage -> ", e.getMessage());
        }
    }

    /**
     * Shared completion callback for jobs sent through Communication from either printer block. It
     * closes whichever spinner mProgressDialog holds at that moment and logs the result.
     */
    private final Communication.SendCallback mCallback = new Communication.SendCallback()
    {
        @Override
        public void onStatus(Communication.CommunicationResult communicationResult)
        {
            try {
                // The null and showing checks cover a press where the spinner was never shown or
                // has already been closed.
                if (mProgressDialog != null && mProgressDialog.isShowing()){
                    mProgressDialog.dismiss();
                }
            } catch (Exception ee) {
                ee.printStackTrace();;
            }

            Log.wtf("Order -> Communication.SendCallback -> communicationResult -> ", communicationResult.getResult().toString());
        }
    };

    /**
     * Reapplies chip visibility each time the activity comes to the front, after onCreate has set
     * authTag. When the session enables PIN authentication for this dashboard and the tag is not
     * admin, only Today and Week stay visible; otherwise all seven chips show.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        try
        {
            // The tag is trimmed, lower-cased and stripped of spaces before comparing. For
            // example, " Ad Min " becomes admin and passes, while an empty tag from a missing
            // extra does not.
            if (session.getPinAuthenticationEnabledOnSalesDashboard() && !authTag.trim().toLowerCase().replace(" ", "").equals("admin"))
            {
                // Hiding chips does not change tokenForApi, so a period chosen earlier stays
                // loaded until Today or Week is tapped.
                yesterdayFilterTV.setVisibility(View.GONE);
                twoDaysFilterTV.setVisibility(View.GONE);
                twoWeekFilterTV.setVisibility(View.GONE);
                oneMonthFilterTV.setVisibility(View.GONE);
                allFilterTV.setVisibility(View.GONE);
            }
            else
            {
                yesterdayFilterTV.setVisibility(View.VISIBLE);
                twoDaysFilterTV.setVisibility(View.VISIBLE);
                twoWeekFilterTV.setVisibility(View.VISIBLE);
                oneMonthFilterTV.setVisibility(View.VISIBLE);
                allFilterTV.setVisibility(View.VISIBLE);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();;
        }
    }

    /**
     * Back is delegated to the drawer base class's onBackPressedAnyWhere, and super.onBackPressed
     * is not called here.
     */
    @Override
    public void onBackPressed()
    {
        onBackPressedAnyWhere();
    }
}
