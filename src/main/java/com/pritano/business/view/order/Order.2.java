package com.pritano.business.view.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import com.pritano.business.DatabaseHandler.PrintOrderLocalDB;
import com.pritano.business.DatabaseHandler.PrintSettingLocalDB;
import com.pritano.business.DatabaseHandler.PrintSettingTwoLocDb;
import com.pritano.business.R;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderTablesAdapter;
import com.pritano.business.adaptors.order.OrderAdapter;
import com.pritano.business.adaptors.order.TableOrdersAdapter;
import com.pritano.business.controller.GlobalClass;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.TableModels.CustomTableModel;
import com.pritano.business.model.TableModels.TableModel;
import com.pritano.business.view.MainDrawerActivity;
import com.pritano.business.view.settings.SettingMainActivity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * Orders screen inside the drawer shell. It receives printer, table-order and table-selection
 * callbacks from its adapters.
 */
public class Order extends MainDrawerActivity implements View.OnClickListener,
        OrderAdapter.IMethodPrinterListener, TableOrdersAdapter.OrdersTablesListener,
        CreateOrderTablesAdapter.TablesListener {
    public static boolean isRedirectedFromSettings = false;
    public static boolean isDineInOrdersInListWithoutGrid = false;
    /**
     * Static, so the value outlives this activity instance. onCreate overwrites it from the
     * intent, and setupHeader reads it to pick the title.
     */
    public static String TAG_DINE_IN = "order";

    /** Variables **/
    final String className = this.getClass().getSimpleName();
    private Helper helper;
    private HashMap<String, String> merchantSession; // Merchant user info from the session
    private SessionManager session;
    private boolean checkIfTablet;
    private PrintSettingTwoLocDb print2SettingLocalDB;
    private PrintOrderLocalDB printOrderLocalDB;
    private List<Integer> printOrderLocalDBModelList;
    private PrintSettingLocalDB printSettingLocalDB;
    /**
     * Stays "" until onCreate resolves the default from settings. It is then passed to every
     * main-list refresh.
     */
    String status = "";
    /**
     * EPOS section refreshes always use this status.
     */
    private String eposOrders_status = "Accepted";
    private final String DONE_TEXT = "Done";
    private final String CANCEL_TEXT = "Cancel";
    private final String deliveryBtnImage = "https://storage.example/images/business/order/delivery.png";
    private final String collectionBtnImage = "https://storage.example/images/business/order/collection.png";
    private final String dineInBtnImage = "https://storage.example/images/business/order/dinein.png";
    private final String walkInBtnImage = "https://storage.example/images/business/order/walkin.png";
    private String switchOrJoin = "";
    private ArrayList<TableModel> selectedTablesList = new ArrayList<>();
    private ArrayList<TableModel> tableModelArrayList = new ArrayList<>();
    private ArrayList<CustomTableModel> customTablesList = new ArrayList<>();
    private JSONArray tableJsonArray = new JSONArray();
    private Bundle bookingBundle = null;
    private boolean isRedirectedFromBooking = false;
    boolean showPrinterList = false;
    private int count = 0;
    private String currentPaymentTab = "";
    private double cashAmount = 0.0;
    private double cardAmount = 0.0;
    private int finalAddTimeMinutes = 0;
    private int c = 0;

    /** Views **/
    private LinearLayout
            settingsBtn, refreshEveryThingBtn, searchBtn,
            busyModeButton;
    private TextView archiveAllOrderBtn;
    private TextView completeAllOrderBtn;
    private TextView eposArchiveAllOrderBtn;
    private TextView eposcompleteAllOrderBtn;
    private Spinner dropdown;
    private ImageView filter;
    private ImageButton filteredCrossBtn;
    private TextView filteredDate;
    private LinearLayout filteredView;

    /**
     * Refreshes on "order" and "onlineorderstatus". Dine-in and the separate EPOS section are
     * reloaded only when their features are enabled.
     */
    public BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String refreshName = intent.getExtras().getString("Refresh_Activity");
            // Stays 0 when the extra is missing or not a number. The value is only logged, so a
            // parse failure never blocks the refresh.
            int orderId = 0;
            try {
                orderId = Integer.parseInt(intent.getExtras().getString("Order_Id"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.wtf("Order BroadcastReceiver -> ", " Activity refreshName -> " + refreshName + "and orderId -> " + orderId);
            Helper.appendLogText("Orders - Broadcast Received from Firebase to refresh screen -  Activity refreshName -> " + refreshName + "and orderId -> " + orderId);
            if (refreshName != null && (refreshName.equals("order") || refreshName.equals("onlineorderstatus"))) {
                Helper.appendLogText("Orders - Broadcast Received from Firebase to refresh screen - Refreshing Screen");
                showAllOrders(status);
                if (checkDineInEnabling()) {
                    showAllDineInOrders();
                }
                if (checkSeparateEposSectionEnabling()) {
                    showAllEPOSOrders(eposOrders_status);
                }
            }
        }
    };

    /**
     * Rather than reloading the lists itself, this receiver replays the refresh button. That path
     * also clears the booking state and reloads order settings. The null check covers broadcasts
     * that arrive before the views are bound.
     */
    public BroadcastReceiver myAutoDeleteOrdersReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String refreshName = intent.getExtras().getString("Refresh_Activity");
            int orderId = 0;
            try {
                orderId = Integer.parseInt(intent.getExtras().getString("Order_Id"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.wtf("Order BroadcastReceiver -> ", " Activity refreshName -> " + refreshName + ", and orderId -> " + orderId);
            Helper.appendLogText("Orders - Broadcast Received from Firebase to refresh screen -  Activity refreshName -> " + refreshName + "and orderId -> " + orderId);
            if (refreshName != null && refreshName.equals("autodeleteorders")) {
                Helper.appendLogText("Orders - Broadcast Received from Firebase to refresh screen - Refreshing Screen");
                if (refreshEveryThingBtn != null) {
                    refreshEveryThingBtn.performClick();
                }
            }
        }
    };

    /**
     * Reacts only to "order" and reloads the same sections as the order broadcast.
     */
    public BroadcastReceiver myAutoRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String refreshName = intent.getExtras().getString("Refresh_Activity");
            Log.wtf("myAutoRefreshReceiver BroadcastReceiver -> ", " Activity refreshName -> " + refreshName);
            Helper.appendLogText("Orders - Broadcast Received from AutoRefreshService to refresh screen.");
            if (refreshName != null && refreshName.equals("order")) {
                Helper.appendLogText("Orders - Broadcast Received from AutoRefreshService to refresh screen - Refreshing Screen");
                showAllOrders(status);
                if (checkDineInEnabling()) {
                    showAllDineInOrders();
                }
                if (checkSeparateEposSectionEnabling()) {
                    showAllEPOSOrders(eposOrders_status);
                }
            }
        }
    };

    /**
     * Reacts only to "table" and reloads dine-in orders alone, and only when dine-in is enabled.
     */
    public BroadcastReceiver myTableOrderReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String refreshName = intent.getExtras().getString("Refresh_Activity");
            Log.wtf("myAutoRefreshReceiver BroadcastReceiver -> ", " Activity refreshName -> " + refreshName);
            Helper.appendLogText("Orders - Broadcast Received from AutoRefreshService to refresh screen.");
            if (refreshName != null && refreshName.equals("table")) {
                Helper.appendLogText("Orders - Broadcast Received from Table order timer to refresh table order - Refreshing Screen");
                if (checkDineInEnabling()) {
                    showAllDineInOrders();
                }
            }
        }
    };

    /**
     * When the separate EPOS section is off, the main order list is refreshed instead.
     */
    public BroadcastReceiver myEposOrderReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String refreshName = intent.getExtras().getString("Refresh_Activity");
            Log.wtf("myAutoRefreshReceiver BroadcastReceiver -> ", " Activity refreshName -> " + refreshName);
            Helper.appendLogText("Orders - Broadcast Received from AutoRefreshService to refresh screen.");
            if (refreshName != null && refreshName.equals("epos")) {
                Helper.appendLogText("Orders - Broadcast Received from Epos order timer to refresh epos order - Refreshing Screen");
                if (checkSeparateEposSectionEnabling()) {
                    showAllEPOSOrders(eposOrders_status);
                } else
                    showAllOrders(status);
            }
        }
    };

    /**
     * Reacts only to "eposorder", with the same fallback to the main list as the EPOS timer
     * receiver.
     */
    public BroadcastReceiver myEposOrderRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String refreshName = intent.getExtras().getString("Refresh_Activity");
            Log.wtf("myEposOrderRefreshReceiver BroadcastReceiver -> ", " Activity refreshName -> " + refreshName);
            Helper.appendLogText("Orders - Broadcast Received from myEposOrderRefreshReceiver to refresh epos orders only.");
            if (refreshName != null && refreshName.equals("eposorder")) {
                Helper.appendLogText("Orders - Broadcast Received from FireBase to refresh epos order - Refreshing Screen");
                if (checkSeparateEposSectionEnabling()) {
                    showAllEPOSOrders(eposOrders_status);
                } else
                    showAllOrders(status);
            }
        }
    };

    /**
     * The main list is refreshed every time. The EPOS section is refreshed as well only when it is
     * shown separately.
     */
    public BroadcastReceiver mySyncPrintIdReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String refreshName = intent.getExtras().getString("Refresh_Activity");
            Log.wtf("mySyncPrintIdReceiver BroadcastReceiver -> ", " Activity refreshName -> " + refreshName);
            Helper.appendLogText("Orders - Broadcast Received from mySyncPrintIdReceiver to refresh printed orders only.");
            if (refreshName != null && refreshName.equals("syncprintid")) {
                Helper.appendLogText("Orders - Broadcast Received from FireBase to refresh printed order - Refreshing Screen");
                if (checkSeparateEposSectionEnabling()) {
                    showAllEPOSOrders(eposOrders_status);
                }
                showAllOrders(status);
            }
        }
    };

    public BroadcastReceiver myEpsonPostPrintReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String refreshName = intent.getExtras().getString("Activity_Name");
            Log.wtf("myEpsonPostPrintReceiver BroadcastReceiver -> ", " Activity refreshName -> " + refreshName);
            Helper.appendLogText("Orders - Broadcast Received from myEpsonPostPrintReceiver to refresh printed orders only.");
            if (refreshName != null && refreshName.equals("Order")) {
                Helper.appendLogText("Orders - Broadcast Received from MyEpsonManager - Refreshing Screen");

                // The printed-order IDs are reloaded from the local database before the lists
                // redraw, so the redrawn rows use the post-print state. This receiver matches on
                // the "Activity_Name" extra, not "Refresh_Activity".
                printOrderLocalDBModelList = printOrderLocalDB.getAllOrderIDs();
                showAllOrders(status);
                if (checkDineInEnabling()) {
                    showAllDineInOrders();
                }
                if (session.getShowAllEposOrdersInSeparateMiddleSection())
                    showAllEPOSOrders(eposOrders_status);
            }
        }
    };

    /**
     * Shows the broadcast message in a snackbar in the red colour.
     */
    public BroadcastReceiver mySnackReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getExtras().getString("SnackBarMessage");
            showSnackBar(message, R.color.redColor);
        }
    };

    private List<Integer> tempOrderIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Helper.appendLogText("Orders Activity Started.");
        session = new SessionManager(getApplicationContext(), className);
        merchantSession = session.getUserInfo();
        helper = new Helper();
        checkIfTablet = helper.isTablet(this);
        // Reloaded from the session on every create, so the static copy matches the current
        // setting.
        isDineInOrdersInListWithoutGrid = session.getIsDineInOrdersInListWithoutGrid();
        // The SUNMI layout is tried first. If detection or inflation throws, the standard orders
        // layout is used instead.
        try {
            if (Helper.isSUNMI())
                onCreateDrawer(savedInstanceState, R.layout.orders_sunmi);
            else
                onCreateDrawer(savedInstanceState, R.layout.orders);
        } catch (Exception e) {
            e.printStackTrace();
            onCreateDrawer(savedInstanceState, R.layout.orders);
        }
        // Keeps the display awake while this screen is in the foreground.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        printSettingLocalDB = PrintSettingLocalDB.getInstance(getApplicationContext());
        print2SettingLocalDB=PrintSettingTwoLocDb.getInstance(getApplicationContext());

        // Boolean.parseBoolean yields true only for "true" in any letter case. Any other value,
        // including an empty string, leaves the flag false.
        try {
            if (getIntent().getStringExtra("BOOKING_TAG") != null)
                isRedirectedFromBooking = Boolean.parseBoolean(getIntent().getStringExtra("BOOKING_TAG"));
        } catch (Exception e) {
            e.printStackTrace();
            isRedirectedFromBooking = false;
        }
        Log.wtf("UNIQUEEEE", "isRedirectedFromBooking -> " + isRedirectedFromBooking);

        try {
            // getStringExtra returns null when the intent has no TAG_DINE_IN, so the static field
            // becomes null. The equals call below then throws, and the catch skips the rest of the
            // orientation setup.
            TAG_DINE_IN = getIntent().getStringExtra("TAG_DINE_IN");
            // Orientation is set only on tablets, so phones keep their default. The "order" tag
            // lets the user rotate freely. Every other tag forces landscape and, when arriving
            // from a booking, keeps the whole intent extras as bookingBundle.
            if (new Helper().isTablet(this)) {
                if (TAG_DINE_IN.equals("order")) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    if (isRedirectedFromBooking) {
                        bookingBundle = getIntent().getExtras();
                        Log.wtf("UNIQUEEEE", "bookingBundle -> " + bookingBundle.toString());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Status comes from the app-wide settings first: acceptDefault true gives "Accepted"
            // and false gives "Requested". If any link in this chain is null, status stays "" and
            // the session value is not consulted. The session fallback runs only when this block
            // throws.
            if (((GlobalClass) getApplication()).getSettingsModel() != null
                    && ((GlobalClass) getApplication()).getSettingsModel().getOrderSettings() != null
                    && ((GlobalClass) getApplication()).getSettingsModel().getOrderSettings().getAcceptDefault() != null) {
                status = ((GlobalClass) getApplication()).getSettingsModel().getOrderSettings().getAcceptDefault() ? "Accepted" : "Requested";
                Log.e("UNIQUE", "STATUS GOT FROM GlobalClass");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("UNIQUE", "Exception while getting settings from GlobalClass");
            try {
                status = session.getAcceptOrdersByDefault() ? "Accepted" : "Requested";
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        // Must be assigned before a post-print broadcast arrives, because that receiver reads the
        // printed IDs from it.
        printOrderLocalDB = PrintOrderLocalDB.getInstance(Order.this);

        // Order matters: setupHeader reads TAG_DINE_IN and the session set above. initialization()
        // must bind the views, because the listeners attached below dereference them.
        setupHeader();
        initialization();
        getOrderSettings();

        // Fixed period choices for the dropdown, shown in this order.
        String[] items = new String[]{"Today", "Last week", "This month"};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, items);
        dropdown.setAdapter(adapter);

        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFilterPopup();
            }
        });
        settingsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Redirect to the main settings screen if enabled, else to the order settings
                if (!session.getRedirectToOrderSetting()) {
                    Helper.appendLogText("Orders - Settings Button clicked \nRedirecting to OrderSettings Activity.");
                    startActivity(new Intent(Order.this, OrderSettings.class));
                } else {
                    Helper.appendLogText("Orders - Settings Button clicked \nRedirecting to SettingMainActivity Activity.");
                    startActivity(new Intent(Order.this, SettingMainActivity.class));
                }
                // Set whichever settings screen was opened. The flag is static, so it is still set
                // when this screen is shown again.
                isRedirectedFromSettings = true;
            }
        });
        refreshEveryThingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.wtf("Order -> ", "Refresh Button clicked");
                Helper.appendLogText("Orders - Refresh Button clicked");
                try {
                    // Dropping the booking bundle and flag means a manual refresh no longer treats
                    // the screen as opened from a booking.
                    bookingBundle = null;
                    isRedirectedFromBooking = false;
                    getOrderSettings();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        searchBtn.setOnClickListener(v -> {
            Helper.appendLogText("Orders - Search Button clicked");
            showSearchPopup();
        });
        filteredCrossBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filteredView.setVisibility(View.GONE);
                filteredDate.setText("");
                // Clearing the date filter reloads the lists by calling onResume() directly, not
                // through a lifecycle change.
                onResume();
            }
        });

        // Starts disabled, and a disabled view does not deliver clicks. The busy-mode listener
        // below does nothing until the button is enabled.
        busyModeButton.setEnabled(false);

        busyModeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.appendLogText("Orders - Busy mode Button clicked - \n Calling updateOrderSettings(); now");
                updateOrderSettings();
            }
        });

        // "Archive" is the action passed to the confirmation popup.
        archiveAllOrderBtn.setOnClickListener(v -> {
            Helper.appendLogText("Orders - Archive All Orders Button clicked - \n user can now see confirmation popup.");
            showArchiveOrRemoveOrderPopUp("Archive");
        });
        completeAllOrderBtn.setOnClickListener(v -> {
            Helper.appendLogText("Orders - Complete All Orders Button clicked - \n user can now see confirmation popup.");
            showCompleteAllOrderPopUp();
        });
        eposArchiveAllOrderBtn.setOnClickListener(v -> {
            Helper.appendLogText("Orders - Archive All EPOS Orders Button clicked - \n user can now see confirmation popup.");
            showArchiveOrRemoveEposOrderPopUp("Archive");
        });
        eposcompleteAllOrderBtn.setOnClickListener(v -> {
            Helper.appendLogText("Orders - Complete All EPOS Orders Button clicked - \n user can now see confirmation popup.");
            showCompleteAllEposOrderPopUp();
        });
    }

    private void setupHeader() {
        Helper.appendLogText("Orders - setupHeader() method called.");
        // SetUp Side menu button
        try {
            ImageView toggleBtn = findViewById(R.id.idToggleBtn);
            toggleBtn.setOnClickListener(v -> {
                // opening and closing side menu
                Helper.appendLogText("Orders - setupHeader() - Side Menu Button clicked.");
                openDrawerAnyWhere();
            });
        } catch (Exception e) {
            Helper.appendLogText("Orders - setupHeader() - Initializing side menu button - Exception " + Helper.getStackTrace(e));
            e.printStackTrace();
            Log.wtf("Order -> setupHeader -> ExceptionMessage -> ", e.getMessage());
        }
        try {
            // set header Title
            TextView title = findViewById(R.id.idTitle);

            // In portrait the header title is left blank.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                title.setText("");
                Helper.appendLogText("Orders - setupHeader() - On Tablet ATM & screen is in portrait mode now");
            } else {
                Helper.appendLogText("Orders - setupHeader() - On Tablet ATM & screen is in landscape mode now");
                try {
                    // Title rules for landscape: "order" shows nothing when both history
                    // redirection and phone ordering are on, otherwise "Order". "restaurant" shows
                    // "Restaurant", and any other tag shows "Orders". A null tag throws here, and
                    // the catch also falls back to "Orders".
                    if (TAG_DINE_IN.equals("order")) {
                        if (session.getHistoryRedirectionOnOrdersEnabled() && session.getPhoneOrderEnabled()) {
                            title.setText("");
                        } else {
                            title.setText("Order");
                        }
                    } else {
                        if (TAG_DINE_IN.equals("restaurant"))
                            title.setText("Restaurant");
                        else
                            title.setText("Orders");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    title.setText("Orders");
                }
            }
        } catch (Exception e) {
            Helper.appendLogText("Orders - setupHeader() - Initializing Header Title and setText - Exception " + Helper.getStackTrace(e));
            e.printStackTrace();
            Log.wtf("Order -> setupHeader -> ExceptionMessage -> ", e.getMessage());
        }
    }
}
