/*
 * Runs the merchant settings screen: collapsible sections for account, loyalty, notifications, QR
 * scanner and two receipt printers, plus cards that open the order-setting screens. Each
 * preference change is stored through SessionManager first; brand settings are then sent by
 * setLoyaltyPointSettings as a small JSON object, holding the brand setting Id plus the changed
 * fields, by PUT to /api/BrandSetting. A printer search starts three SearchTasks, one each for
 * TCP, USB and Bluetooth. Their results collect in shared lists until every third result ends the
 * round and opens a pick list. registerPrinter then saves the chosen port into the local table for
 * printer one or two, as chosen by printerNumber. addPrinterInfo redraws both printer rows from
 * those tables on resume, after a save and after a delete.
 */
package com.pritano.business.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.gms.analytics.Tracker;
import com.pritano.business.DatabaseHandler.PrintSettingLocalDB;
import com.pritano.business.DatabaseHandler.PrintSettingTwoLocDb;
import com.pritano.business.R;
import com.pritano.business.adaptors.Printer.PrinterListAdapter;
import com.pritano.business.controller.GlobalClass;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.controller.VolleyCallback;
import com.pritano.business.model.LandingTemplateModels.Tile;
import com.pritano.business.model.PrinterSetingsLocalDB.PrinterSettingModel;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.networkmanager.RemoteDbHandler;
import com.pritano.business.services.Printer.ModelCapability;
import com.pritano.business.view.account.Profile;
import com.pritano.business.view.account.ResetPassword;
import com.pritano.business.view.order.GeneralOrderSettings;
import com.pritano.business.view.order.OrderTimeSettings;
import com.pritano.business.view.order.OrdersDiscountMainActivity;
import com.pritano.business.view.order.OrdersPromoMainActivity;
import com.pritano.business.view.order.PostcodeRadiusSetting;
import com.pritano.business.view.order.PrinterSettings;
import com.starmicronics.stario.PortInfo;
import com.starmicronics.stario.StarIOPort;
import com.starmicronics.stario.StarIOPortException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends MainDrawerActivity, whose onCreateDrawer, openDrawerAnyWhere and onBackPressedAnyWhere
 * are used here for the layout, the drawer toggle and the back key. As its own OnClickListener,
 * the activity routes section headers, the edit and update buttons, printer rows and delete
 * buttons through the single onClick switch.
 */
public class Setting extends MainDrawerActivity implements View.OnClickListener {
    /**
     * Passed to SessionManager as its tag; it is the runtime simple name, so a subclass would pass
     * its own name.
     */
    final String className = this.getClass().getSimpleName();
    public CheckBox isCustomerDetailRequired, autoRedirectFromCheckIn, autoRedirectFromRedemption;
    /**
     * Arrow icons whose scaleY doubles as section state: 1 means the section below is shown and -1
     * means it is hidden. onClick reads the value to decide which way to toggle.
     */
    public ImageView notification_setting_dropdown, unit_setting_dropdown, CustomerDetaillSettingDropdown, toggleBtn, account_setting_dropdown, loyaltyPointSettingDropDown;

    public ImageView change_password_close, close;
    public LinearLayout notificationSettingLayout, customerDetailsettingLayout, accountSettingLayout, storeInfoLayout, qrScannerHeader, account_setting_layout, unit_setting_layout, reset_password_layout, loyaltyPointsSettingLayout, loyaltyPointsByLayout, checkbox_layout, beepSettingLayout, unit_update_layout;
    public TextView cancel, edit, update;
    public TextView change_password_save;
    public ImageView qrScannerDropDown;
    public LinearLayout qrScannerSubView;
    public TextView scannerScreenOffInterval;
    private Switch cameraVisibleOnScannerScreen;
    private Spinner spinner;
    /**
     * minValue and maxValue stay disabled until Edit is pressed. The three password fields are
     * only assigned when showResetPasswordPopup builds its popup.
     */
    private EditText current_password, new_password, confirm_new_password, minValue, maxValue;
    private SessionManager session;
    private RemoteDbHandler remoteDbHandler;
    /**
     * Read once in onCreate; its "Email" entry identifies the merchant in both password calls.
     */
    private HashMap<String, String> merchantSession;
    /**
     * Kept as a field so the close, cancel, save and back-key handlers built in
     * showResetPasswordPopup can all dismiss the same popup.
     */
    private PopupWindow settingPopup;
    private NetworkManager networkManager;
    /**
     * Shared by searchPrinter and setLoyaltyPointSettings; each of them replaces the reference,
     * and later dismiss calls act on whichever dialog was stored last.
     */
    private ProgressDialog progressDialog;
    /**
     * Tiles of the home template, scanned once in initialize to decide whether the order settings
     * section is shown.
     */
    private List<Tile> landingTilesList;

    private RadioButton pointsByUnits, pointsByVisit, pointsByBoth;
    private PrintSettingLocalDB printSettingLocalDB;
    private PrintSettingTwoLocDb print2SettingLocalDB;
    private LinearLayout orderSettingsMainLayout;

    public LinearLayout printerSetting;
    public ImageView printerDropDown;
    public LinearLayout printerSubView;
    private TextView printerDeviceName, printerDeviceDetail;
    private Button printerDeleteBtn;
    /**
     * Pooled results of the current search round, one list per interface. SearchTask replaces a
     * list when its interface finds printers, and puts fresh empty lists back after each third
     * result.
     */
    List<PortInfo> wifiList = new ArrayList<>();
    List<PortInfo> blueToothList = new ArrayList<>();
    List<PortInfo> usbList = new ArrayList<>();

    public LinearLayout printer2Setting;
    public ImageView printer2DropDown;
    public LinearLayout printer2SubView;
    private TextView printer2DeviceName, printer2DeviceDetail;
    private Button printer2DeleteBtn;


    /**
     * Becomes true when any search in the round finds a printer; at round end it decides whether
     * the pick list opens, and is then reset to false.
     */
    boolean showPrinterList = false;
    /**
     * Number of finished SearchTasks; it is never reset, so a round ends at each multiple of
     * three, for example at 3, 6 and 9 after three searches of three tasks each.
     */
    private int count = 0;
    /**
     * Selects the target table in registerPrinter: 1 for printSettingLocalDB, 2 for
     * print2SettingLocalDB. It is set by a tap on the matching printer sub view.
     */
    private int printerNumber;
    /**
     * Cleared each time a search is started and set once any interface in that search finds
     * printers; while it is still false, an empty result that ends a round shows the
     * attach-printer toast.
     */
    private boolean isCableSet;

    // GA
    private Tracker mTracker;
    // Menu
    private CardView generalCardView, printerCardView, discountCardView, promoCardView, radiusCardView, timingCardViewView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Within onCreate, the steps below must run in order: session, layout, printer tables,
        // view lookups, saved values, then the spinner.
        super.onCreate(savedInstanceState);

        // The session and merchant info are loaded before the views, because initialize and setup
        // read saved preferences from them right away.
        session = new SessionManager(getApplicationContext(), className);
        merchantSession = session.getUserInfo();

        // Given setting_screen; initialize runs after this because every findViewById lookup it
        // makes targets views of that layout.
        onCreateDrawer(savedInstanceState, R.layout.setting_screen);
        // Keeps the display on while this screen is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Both printer tables are taken as singletons on the application context. addPrinterInfo,
        // registerPrinter and the delete buttons read and write them by the current brand id.
        printSettingLocalDB = PrintSettingLocalDB.getInstance(getApplicationContext());
        print2SettingLocalDB = PrintSettingTwoLocDb.getInstance(getApplicationContext());

        // initialize must run before setup and addItemsOnSpinner, because those two use the
        // checkbox, min, max and spinner fields that it assigns.
        initialize();
        setup();
        addItemsOnSpinner();
    }

    /**
     * Looks up the views, shows the order section when the template asks for it, and loads saved
     * scanner and check-in values. It also attaches listeners and wires the six order-setting
     * cards to their screens.
     */
    private void initialize() {
        remoteDbHandler = RemoteDbHandler.getInstance(getApplicationContext());
        networkManager = NetworkManager.getInstance(this);

        close = findViewById(R.id.idSettingPopupClose);
        toggleBtn = findViewById(R.id.idToggleBtn);
        account_setting_dropdown = findViewById(R.id.idLoyaltyRewardBasicDropDown);
        CustomerDetaillSettingDropdown = findViewById(R.id.idLoyaltyGeneralSettingDropDown);
        unit_setting_dropdown = findViewById(R.id.idUnitSettingDropDown);

        isCustomerDetailRequired = findViewById(R.id.idSettingsShowEmailPopupCheckBox);
        autoRedirectFromCheckIn = findViewById(R.id.idSettingsAutoRedirectFromCheckInCheckBox);
        autoRedirectFromRedemption = findViewById(R.id.idSettingsAutoRedirectFromRedemptionCheckBox);

        orderSettingsMainLayout = findViewById(R.id.idSettingScreenOrderSettingsMainLayout);
        accountSettingLayout = findViewById(R.id.idSettingScreenAccountSettingLayout);
        reset_password_layout = findViewById(R.id.idSettingResetPasswordLayout);
        storeInfoLayout = findViewById(R.id.idSettingStoreInfoLayout);
        customerDetailsettingLayout = findViewById(R.id.idSettingGeneralLayout);
        unit_setting_layout = findViewById(R.id.idSettingSetUnitLayout);

        loyaltyPointsSettingLayout = findViewById(R.id.idSettingLoyaltyPointsLayout);
        loyaltyPointsByLayout = findViewById(R.id.idSettingScreenSetLoyaltyPointsByLayout);
        loyaltyPointSettingDropDown = findViewById(R.id.idLoyaltyPointSettingDropDown);

        account_setting_layout = findViewById(R.id.idSettingAccountSettingLayout);
        checkbox_layout = findViewById(R.id.idCheckboxLayout);
        unit_update_layout = findViewById(R.id.idUnit_update_Layout);
        spinner = findViewById(R.id.beep_spinner);
        notificationSettingLayout = findViewById(R.id.idSettingNotificationSettingLayout);
        notification_setting_dropdown = findViewById(R.id.idSettingNotificationDropDown);
        beepSettingLayout = findViewById(R.id.idSettingBeepLayout);
        edit = findViewById(R.id.idEdit);
        update = findViewById(R.id.idUpdate);
        maxValue = findViewById(R.id.idMaxUnits);
        minValue = findViewById(R.id.idMinUnits);

        // Shows the order settings section only when the home template has a tile whose
        // redirection, trimmed and lowercased, is "order"; for example, " Order " matches. A tile
        // with no redirection is skipped. Any other exception during this lookup shows a toast and
        // closes the screen. finish does not return early, so the rest of initialize still runs.
        try {
            if (((GlobalClass) getApplication()).getLandingTemplate() != null &&
                    ((GlobalClass) getApplication()).getLandingTemplate().getTemplateData() != null &&
                    ((GlobalClass) getApplication()).getLandingTemplate().getTemplateData().getHomeTemplate() != null &&
                    ((GlobalClass) getApplication()).getLandingTemplate().getTemplateData().getHomeTemplate().getTiles() != null) {
                landingTilesList = ((GlobalClass) getApplication()).getLandingTemplate().getTemplateData().getHomeTemplate().getTiles();
                Log.wtf("Add Product", "landingTilesList -> " + landingTilesList);
                String redirection;
                for (int tileIndex = 0; tileIndex < landingTilesList.size(); tileIndex++) {
                    redirection = landingTilesList.get(tileIndex).getRedirection();
                    Log.wtf("Add Product", "landingTilesList in loop -> redirection -> " + redirection);
                    if (redirection != null && redirection.trim().toLowerCase().equals("order")) {
                        orderSettingsMainLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Error: Unable to get complete data. Please try again.", Toast.LENGTH_SHORT).show();
            finish();
        }

        qrScannerDropDown = findViewById(R.id.idSettingScreenQrScannerSettingDropDown);
        qrScannerHeader = findViewById(R.id.idSettingQrScannerSettingsHeader);
        qrScannerSubView = findViewById(R.id.idSettingScreenQrScannerSettingsSubView);

        scannerScreenOffInterval = findViewById(R.id.idSettingScreenScannerOffInterval);
        // The interval label starts from the saved string; it changes only through the popup from
        // showScannerOffIntervalPopup, which saves the same text back.
        scannerScreenOffInterval.setText(session.getScannerScreenOffInterval());

        cameraVisibleOnScannerScreen = findViewById(R.id.idSettingScreenQrCameraVisibleSwitch);
        // The saved state is applied before the listener is attached, so restoring it does not
        // write the value straight back to the session.
        cameraVisibleOnScannerScreen.setChecked(session.getCameraVisibleOnScannerScreen());
        cameraVisibleOnScannerScreen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                session.setCameraVisibleOnScannerScreen(b);
            }
        });

        // The drawer toggle opens the side menu from this screen.
        toggleBtn.setOnClickListener(v -> openDrawerAnyWhere());

        qrScannerHeader.setOnClickListener(this);
        scannerScreenOffInterval.setOnClickListener(this);
        close.setOnClickListener(this);
        account_setting_layout.setOnClickListener(this);
        reset_password_layout.setOnClickListener(this);
        storeInfoLayout.setOnClickListener(this);
        notificationSettingLayout.setOnClickListener(this);
        customerDetailsettingLayout.setOnClickListener(this);
        unit_setting_layout.setOnClickListener(this);

        loyaltyPointsSettingLayout.setOnClickListener(this);
        edit.setOnClickListener(this);
        // Starts in view mode, with Edit shown and Update hidden; the idEdit and idUpdate cases in
        // onClick swap the two.
        edit.setVisibility(TextView.VISIBLE);
        update.setOnClickListener(this);
        update.setVisibility(TextView.GONE);

        pointsByUnits = findViewById(R.id.idSettingScreenQrUnit);
        pointsByVisit = findViewById(R.id.idSettingScreenQrVisit);
        pointsByBoth = findViewById(R.id.idSettingScreenQrBothUnitAndVisit);
        // Restores the saved check-in mode; getCheckInBy must not return null, since a switch on a
        // null String throws, and any other text leaves all three radios unchecked.
        switch (session.getCheckInBy()) {
            case "Both":
                pointsByBoth.setChecked(true);
                break;
            case "Units":
                pointsByUnits.setChecked(true);
                break;
            case "Visit":
                pointsByVisit.setChecked(true);
                break;
        }

        printerDropDown = findViewById(R.id.idSettingScreenPrinterSettingDropDown);
        printerSetting = findViewById(R.id.idSettingPrinterSettingsHeader);
        printerSetting.setOnClickListener(this);
        printerSubView = findViewById(R.id.idSettingScreenPrinterSettingsSubView);
        // Tapping the sub view itself starts a search for printer one, while tapping the header
        // above only expands or collapses it.
        printerSubView.setOnClickListener(this);
        printerDeviceName = findViewById(R.id.deviceTextView);
        printerDeviceDetail = findViewById(R.id.deviceDetailTextView);
        printerDeleteBtn = findViewById(R.id.deviceDeleteBtn);
        // Removes printer one's stored settings; the second printer row below repeats this wiring
        // for table two.
        printerDeleteBtn.setOnClickListener(this);

        printer2DropDown = findViewById(R.id.idSettingScreenPrinter2SettingDropDown);
        printer2Setting = findViewById(R.id.idSettingPrinter2SettingsHeader);
        printer2Setting.setOnClickListener(this);
        printer2SubView = findViewById(R.id.idSettingScreenPrinter2SettingsSubView);
        printer2SubView.setOnClickListener(this);
        printer2DeviceName = findViewById(R.id.device2TextView);
        printer2DeviceDetail = findViewById(R.id.device2DetailTextView);
        printer2DeleteBtn = findViewById(R.id.device2DeleteBtn);
        printer2DeleteBtn.setOnClickListener(this);

        generalCardView = findViewById(R.id.idSettingsGeneralSettingsCarView);
        printerCardView = findViewById(R.id.idSettingsPrinterSettingsCarView);
        discountCardView = findViewById(R.id.idSettingsDiscountsSettingsCarView);
        promoCardView = findViewById(R.id.idSettingsPromoCodeSettingsCarView);
        radiusCardView = findViewById(R.id.idSettingsRadiusSettingsCarView);
        timingCardViewView = findViewById(R.id.idSettingsTimmingSettingsCarView);

        // Each of the six cards starts one order-setting screen with a plain intent that carries
        // no extras.
        generalCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Setting.this, GeneralOrderSettings.class));
            }
        });
        printerCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Setting.this, PrinterSettings.class));
            }
        });

        discountCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Setting.this, OrdersDiscountMainActivity.class));
            }
        });

        promoCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Setting.this, OrdersPromoMainActivity.class));
            }
        });
        radiusCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Setting.this, PostcodeRadiusSetting.class));
            }
        });

        timingCardViewView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Setting.this, OrderTimeSettings.class));
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the tapped view id. Header rows toggle a section through the scaleY rule;
        // the other ids open screens, edit or save unit limits, start printer searches or delete
        // stored printers.
        switch (view.getId()) {
            case R.id.idSettingPopupClose:
                finish();
                break;

            case R.id.idSettingAccountSettingLayout:
                // Worked example: with the arrow at 1 the first tap flips it to -1 and hides the
                // section; the next tap restores 1 and shows the section again.
                if (account_setting_dropdown.getScaleY() == 1) {
                    account_setting_dropdown.setScaleY(-1);
                    accountSettingLayout.setVisibility(View.GONE);
                } else {
                    account_setting_dropdown.setScaleY(1);
                    accountSettingLayout.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.idSettingResetPasswordLayout:
                Intent intent = new Intent(this, ResetPassword.class);
                startActivity(intent);
                break;

            case R.id.idSettingStoreInfoLayout:
                Intent intent1 = new Intent(this, Profile.class);
                startActivity(intent1);
                break;

            case R.id.idSettingGeneralLayout:
                if (CustomerDetaillSettingDropdown.getScaleY() == 1) {
                    CustomerDetaillSettingDropdown.setScaleY(-1);
                    checkbox_layout.setVisibility(View.GONE);

                } else {
                    CustomerDetaillSettingDropdown.setScaleY(1);
                    checkbox_layout.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.idSettingSetUnitLayout:
                if (unit_setting_dropdown.getScaleY() == 1) {
                    unit_setting_dropdown.setScaleY(-1);
                    unit_update_layout.setVisibility(View.GONE);

                } else {
                    unit_setting_dropdown.setScaleY(1);
                    unit_update_layout.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.idEdit:
                // Edit unlocks both limit fields and swaps in the Update button; the values are
                // only checked when Update is pressed.
                maxValue.setEnabled(true);
                minValue.setEnabled(true);
                update.setVisibility(View.VISIBLE);
                edit.setVisibility(View.GONE);
                minValue.setFocusable(true);

                break;
            case R.id.idUpdate:
                // Both limits are required. Only a max strictly below min is rejected, so equal
                // values pass; for example, min 5 and max 5 is saved. Input that does not parse
                // as a number is rejected with a toast.
                if (maxValue.getText().toString().trim().isEmpty() || minValue.getText().toString().trim().isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please enter some value", Toast.LENGTH_SHORT).show();
                } else if (!isNumber(maxValue.getText().toString().trim()) || !isNumber(minValue.getText().toString().trim())) {
                    Toast.makeText(getApplicationContext(), "Please enter a valid number", Toast.LENGTH_SHORT).show();
                } else if (Double.valueOf(maxValue.getText().toString().trim()) < Double.valueOf(minValue.getText().toString().trim())) {
                    Toast.makeText(getApplicationContext(), "Max unit should be grater than min.", Toast.LENGTH_SHORT).show();
                } else {
                    // The session gets the new limits before the request is sent, so they stay
                    // saved locally even if the PUT fails. For example, min "2.5" and max "10" are
                    // sent as UnitMinLimit 2.5 and UnitMaxLimit 10.0.
                    session.setValue(Double.valueOf(minValue.getText().toString().trim()), Double.valueOf(maxValue.getText().toString().trim()));
                    JSONObject object = new JSONObject();
                    try {
                        object.put("Id", session.getBrandSettingId());
                        object.put("UnitMinLimit", Double.valueOf(minValue.getText().toString().trim()));
                        object.put("UnitMaxLimit", Double.valueOf(maxValue.getText().toString().trim()));

                        setLoyaltyPointSettings(object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Something went wrong, please try again later.", Toast.LENGTH_SHORT).show();
                    }
                    // The fields lock again and Edit comes back even when building the JSON
                    // failed, because these lines sit after the try block.
                    maxValue.setEnabled(false);
                    minValue.setEnabled(false);
                    update.setVisibility(View.GONE);
                    edit.setVisibility(View.VISIBLE);
                }

                break;

            case R.id.idSettingLoyaltyPointsLayout:
                if (loyaltyPointSettingDropDown.getScaleY() == 1) {
                    loyaltyPointSettingDropDown.setScaleY(-1);
                    loyaltyPointsByLayout.setVisibility(View.GONE);

                } else {
                    loyaltyPointSettingDropDown.setScaleY(1);
                    loyaltyPointsByLayout.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.idSettingNotificationSettingLayout:
                if (notification_setting_dropdown.getScaleY() == 1) {
                    notification_setting_dropdown.setScaleY(-1);
                    beepSettingLayout.setVisibility(View.GONE);

                } else {
                    notification_setting_dropdown.setScaleY(1);
                    beepSettingLayout.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.idSettingQrScannerSettingsHeader:
                if (qrScannerDropDown.getScaleY() == 1) {
                    qrScannerDropDown.setScaleY(-1);
                    qrScannerSubView.setVisibility(View.GONE);
                } else {
                    qrScannerDropDown.setScaleY(1);
                    qrScannerSubView.setVisibility(View.VISIBLE);
                }
                // Every tap on the scanner header copies the saved camera setting back into the
                // switch, whether the section opens or closes.
                cameraVisibleOnScannerScreen.setChecked(session.getCameraVisibleOnScannerScreen());
                break;

            case R.id.idSettingScreenScannerOffInterval:
                showScannerOffIntervalPopup();
                break;

            case R.id.idSettingPrinterSettingsHeader:
                if (printerDropDown.getScaleY() == 1) {
                    printerDropDown.setScaleY(-1);
                    printerSubView.setVisibility(View.GONE);
                } else {
                    printerDropDown.setScaleY(1);
                    printerSubView.setVisibility(View.VISIBLE);
                    // Expanding either printer section refreshes both printer rows, since
                    // addPrinterInfo always redraws the two of them.
                    addPrinterInfo();
                }
                break;

            case R.id.idSettingScreenPrinterSettingsSubView:
                // The search tasks deliver their results on the main thread only after this click
                // handler returns, so printerNumber and isCableSet are already set when the first
                // result arrives.
                searchPrinter();
                printerNumber = 1;
                isCableSet = false;
                break;
            case R.id.idSettingPrinter2SettingsHeader:
                if (printer2DropDown.getScaleY() == 1) {
                    printer2DropDown.setScaleY(-1);
                    printer2SubView.setVisibility(View.GONE);
                } else {
                    printer2DropDown.setScaleY(1);
                    printer2SubView.setVisibility(View.VISIBLE);
                    addPrinterInfo();
                }
                break;

            case R.id.idSettingScreenPrinter2SettingsSubView:
                searchPrinter();
                printerNumber = 2;
                isCableSet = false;
                break;

            case R.id.deviceDeleteBtn:
                // Deletes only when a row exists for the current brand; addPrinterInfo then resets
                // the row to the search prompt and hides the delete button.
                if (printSettingLocalDB.checkExistingPrinterSettings(session.getBrandId())) {
                    printSettingLocalDB.deletePrinterSettings(session.getBrandId());
                }
                addPrinterInfo();
                break;

            case R.id.device2DeleteBtn:
                if (print2SettingLocalDB.checkExistingPrinterSettings(session.getBrandId())) {
                    print2SettingLocalDB.deletePrinterSettings(session.getBrandId());
                }
                addPrinterInfo();
                break;

            default:
                break;
        }
    }

    /**
     * Tells whether the text parses with Double.valueOf; for example "12.5" gives true and "abc"
     * gives false, because the NumberFormatException is caught.
     */
    private boolean isNumber(String text) {
        try {
            Double.valueOf(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws both printer rows each time the screen comes back to the foreground, so they
        // show whatever the tables hold at that moment.
        addPrinterInfo();
    }


    /**
     * Shows a full-screen pick list with one section per interface. Only non-empty lists get a
     * visible heading and an adapter, tagged "TCP", "USB" or "BT". A tap registers that port and
     * closes the popup.
     */
    private void showPrinterListPopup(final List<PortInfo> listWIFI, final List<PortInfo> listUSB, final List<PortInfo> listBlueTooth) {

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);

        View popupView = inflater.inflate(R.layout.printer_list_popup, null, false);

        DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        // Created focusable so its content view can receive the back key handled below.
        final PopupWindow filterPopup = new PopupWindow(popupView, width, height, true);
        filterPopup.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);

        // Touches outside the popup do not close it, so the back key or a pick is the only way
        // out.
        filterPopup.setOutsideTouchable(false);
        filterPopup.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        // back key dismisses the popup
        filterPopup.getContentView().setFocusableInTouchMode(true);
        filterPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    filterPopup.dismiss();
                    // Don't propagate the key event further, so the screen stays open.
                    return true;
                }
                return false;
            }
        });

        TextView tvHeading = popupView.findViewById(R.id.idPrinterPopupUpHeading);
        TextView tvWifi = popupView.findViewById(R.id.printerWifiText);
        TextView tvBluetooth = popupView.findViewById(R.id.printerBlueToothText);
        TextView tvUsb = popupView.findViewById(R.id.printerUsbText);

        ListView wifiListView = popupView.findViewById(R.id.printerWifiList);
        ListView blueToothListView = popupView.findViewById(R.id.printerBlueToothList);
        ListView usbListView = popupView.findViewById(R.id.printerUsbList);

        tvHeading.setText("Select Printer");
        // All three headings start hidden and are shown only for lists with entries; the ListView
        // of an empty list gets no adapter and stays empty.
        tvWifi.setVisibility(View.GONE);
        tvBluetooth.setVisibility(View.GONE);
        tvUsb.setVisibility(View.GONE);

        if (listWIFI.size() > 0) {
            tvWifi.setVisibility(View.VISIBLE);
            PrinterListAdapter printerListAdapter = new PrinterListAdapter(this, listWIFI, "TCP");
            wifiListView.setAdapter(printerListAdapter);
            wifiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
                    registerPrinter(listWIFI.get(position));
                    filterPopup.dismiss();
                }
            });
        }
        if (listUSB.size() > 0) {
            tvUsb.setVisibility(View.VISIBLE);
            PrinterListAdapter printerListAdapter = new PrinterListAdapter(this, listUSB, "USB");
            usbListView.setAdapter(printerListAdapter);
            usbListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
                    registerPrinter(listUSB.get(position));
                    filterPopup.dismiss();
                }
            });
        }
        if (listBlueTooth.size() > 0) {
            tvBluetooth.setVisibility(View.VISIBLE);
            PrinterListAdapter printerListAdapter = new PrinterListAdapter(this, listBlueTooth, "BT");
            blueToothListView.setAdapter(printerListAdapter);
            blueToothListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
                    registerPrinter(listBlueTooth.get(position));
                    filterPopup.dismiss();
                }
            });
        }
    }

    /**
     * Reads both printer tables for the current brand. A missing row shows the connect prompt and
     * hides its delete button. A stored row shows its model name above its port name and shows the
     * delete button.
     */
    private void addPrinterInfo() {
        PrinterSettingModel printerSettingModel = printSettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId());
        if (printerSettingModel == null) {
            printerDeviceName.setText(R.string.connect_printer_text);
            printerDeviceDetail.setText("Click to search printer");
            printerDeleteBtn.setVisibility(View.GONE);
        } else {
            String portName = printerSettingModel.getPrinterSettings().getPortName();
            String macAddr = printerSettingModel.getPrinterSettings().getMacAddress();
            String modelName = printerSettingModel.getPrinterSettings().getModelName();

            printerDeviceName.setText(modelName);
            printerDeviceDetail.setText(portName);
            printerDeleteBtn.setVisibility(View.VISIBLE);
        }

        // Printer two is drawn by the same rule as printer one, from the second table.
        PrinterSettingModel printer2SettingModel = print2SettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId());
        if (printer2SettingModel == null) {
            printer2DeviceName.setText(R.string.connect_printer_text);
            printer2DeviceDetail.setText("Click to search printer");
            printer2DeleteBtn.setVisibility(View.GONE);
        } else {
            String portName = printer2SettingModel.getPrinterSettings().getPortName();
            String modelName = printer2SettingModel.getPrinterSettings().getModelName();

            printer2DeviceName.setText(modelName);
            printer2DeviceDetail.setText(portName);
            printer2DeleteBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Launches one SearchTask for each interface prefix, always three per call, which is the count
     * that the round logic in onPostExecute relies on.
     */
    private void searchPrinter() {
        String[] printerTypes = {"TCP:", "USB:", "BT:"};
        for (String type : printerTypes) {
            SearchTask searchTask = new SearchTask();
            searchTask.execute(type);
        }
        // The dialog is shown before any result can arrive, because results run on the main thread
        // after this method returns. It cannot be cancelled by the user, so it stays until the
        // third result dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Communicating...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Searches a single interface. doInBackground queries StarIO off the main thread, and
     * onPostExecute merges the hits into the activity's shared lists and ends the round on every
     * third result.
     */
    private class SearchTask extends AsyncTask<String, Void, String> {
        /**
         * Each task owns its list, and that list object becomes the shared list for its interface
         * when it has entries.
         */
        private List<PortInfo> mPortList;

        SearchTask() {
        }

        @Override
        protected String doInBackground(String... portName) {
            Log.wtf("doInBackground  ->  ", portName[0] + " count -> " + count);
            try {
                // A StarIO failure counts as finding nothing, so a failed interface still reports
                // back and the round still reaches three results.
                mPortList = StarIOPort.searchPrinter(portName[0], getApplicationContext());
            } catch (StarIOPortException e) {
                mPortList = new ArrayList<>();
            }
            // The prefix is returned unchanged, because onPostExecute uses it to decide which
            // shared list the hits belong to.
            return portName[0];
        }

        @Override
        protected void onPostExecute(String portName) {
            // The counter is bumped before both round checks below, so the third task of a round
            // sees a multiple of three.
            count++;
            Log.wtf("onPostExecute -> mPortList.size ->  ", "" + mPortList.size() + " count -> " + count);
            Log.wtf("onPostExecute -> portName ->  ", "" + portName);
            if (mPortList.size() > 0) {
                showPrinterList = true;
                // These cases must match the prefixes in searchPrinter exactly, because the prefix
                // passed in comes back as the result. A list is only replaced when this interface
                // found something; lists are cleared when a round ends, so an empty result leaves
                // that list empty for this round.
                switch (portName) {
                    case "TCP:":
                        wifiList = mPortList;
                        break;
                    case "USB:":
                        usbList = mPortList;
                        break;
                    case "BT:":
                        blueToothList = mPortList;
                        break;
                }
                isCableSet = true;
            } else {
                // Worked example: if TCP, USB and Bluetooth all find nothing, the third result
                // reaches this point with count divisible by three and shows the toast. If TCP had
                // found a printer, isCableSet would be true and the toast would not appear.
                if (!isCableSet) {
                    isCableSet = false;
                    if (count % 3 == 0) {
                        Toast.makeText(getApplicationContext(), "Please attach printer.", Toast.LENGTH_SHORT).show();
                    }
                }
            }


            // every third result closes one round of searching all three interfaces
            if (count % 3 == 0) {
                if (showPrinterList) {
                    showPrinterListPopup(wifiList, usbList, blueToothList);
                }
                showPrinterList = false;
                wifiList = new ArrayList<>();
                usbList = new ArrayList<>();
                blueToothList = new ArrayList<>();
                // The dialog closes only when the last of the three searches finishes.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        }
    }

    /**
     * Builds printer settings from the chosen port and saves them for the current brand. It adds a
     * row when none exists and updates it otherwise, in the table chosen by printerNumber, then
     * shows a toast and redraws the rows.
     */
    private void registerPrinter(PortInfo portInfo) {
        // This check covers only table one; case 2 below checks table two itself.
        boolean alreadyExist = printSettingLocalDB.checkExistingPrinterSettings(session.getBrandId());
        int brandId = session.getBrandId();

        String portName = portInfo.getPortName();
        // Any USB port is stored under the bare "USB:" prefix instead of its full port name. Other
        // ports keep the name the search returned; the device MAC is passed separately.
        if (portInfo.getPortName().contains("USB")) {
            portName = "USB:";
        }

        // The same constant 2 goes to ModelCapability.getPortSettings and in as the first
        // PrinterSettings argument; 576 is the value marked as the printer width.
        String item = ModelCapability.getPortSettings(2);
        com.pritano.business.services.Printer.PrinterSettings settings = new com.pritano.business.services.Printer.PrinterSettings(2, portName, item, portInfo.getMacAddress(), portInfo.getModelName(), true, 576 /* mPrinterWidth */);
        // The model holds the brand id, two fixed key strings, 0 and the settings, so every save
        // for a brand writes the same keys.
        PrinterSettingModel printerSettingModel = new PrinterSettingModel(brandId, "pref_key_printer_settings_json", "pref_key_allreceipts_settings", 0, settings);

        // Any printerNumber other than 1 or 2 saves nothing, though the attached toast still
        // shows.
        switch (printerNumber) {
            case 1:
                if (!alreadyExist) {
                    printSettingLocalDB.addPrinterSettings(printerSettingModel);
                } else {
                    printSettingLocalDB.updatePrinterSettings(session.getBrandId(), printerSettingModel);
                }
                break;
            case 2:
                if (!print2SettingLocalDB.checkExistingPrinterSettings(session.getBrandId())) {
                    print2SettingLocalDB.addPrinterSettings(printerSettingModel);
                } else {
                    print2SettingLocalDB.updatePrinterSettings(session.getBrandId(), printerSettingModel);
                }
                break;
        }

        Toast.makeText(getApplicationContext(), portInfo.getModelName() + " Attached.", Toast.LENGTH_LONG).show();
        addPrinterInfo();
    }


    /**
     * Moves the beep spinner to the saved position for the beep_value array. Each later pick
     * stores both the position and the beep time read from the item text.
     */
    public void addItemsOnSpinner() {
        String[] beepValues = getResources().getStringArray(R.array.beep_value);
        int position=session.getSpinnerPos(beepValues);
        spinner.setSelection(position);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                session.setSpinnerPos(position);
                // The item text is parsed as an int, so every beep_value entry must be an integer
                // string, or parseInt throws.
                int c = Integer.parseInt(spinner.getItemAtPosition(position).toString());
                session.setBeepTime(c);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Shows a fixed 200 by 500 pixel list below the interval label. A pick closes the popup and
     * writes the item text to both the label and the session, so the two always hold the same
     * string.
     */
    private void showScannerOffIntervalPopup() {
        int width = 200;
        int height = 500;
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.list_popup, null, false);
        PopupWindow popup = new PopupWindow(Setting.this);

        popup.setContentView(popupView);
        popup.setWidth(width);
        popup.setHeight(height);

        // Not focusable and closable by outside touch, so it behaves as a light dropdown rather
        // than taking over the screen.
        popup.setFocusable(false);
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new BitmapDrawable());

        // The overload with a gravity argument exists only from KitKat on; older versions use the
        // offset form instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            popup.showAsDropDown(scannerScreenOffInterval, 0, 0, Gravity.END);
        } else {
            popup.showAsDropDown(scannerScreenOffInterval, popupView.getWidth() - popup.getWidth(), 0);
        }

        ListView listView = popupView.findViewById(R.id.idPopupDropdownListView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                popup.dismiss();
                scannerScreenOffInterval.setText(listView.getItemAtPosition(pos).toString());
                session.setScannerScreenOffInterval(listView.getItemAtPosition(pos).toString());
            }
        });
    }

    /**
     * Shows a full-screen change-password popup. Save checks the fields locally, then verifies the
     * current password with the server before it sends the new one, and the popup closes only
     * after the update succeeds.
     */
    private void showResetPasswordPopup() {

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);

        View popupView = inflater.inflate(R.layout.change_password_screen, null, false);

        DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        settingPopup = new PopupWindow(popupView, width, height, true);
        settingPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_corner_with_light_gray));
        settingPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        settingPopup.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        settingPopup.setOutsideTouchable(false);
        settingPopup.showAtLocation(popupView, Gravity.CENTER, 0, 0);

        change_password_close = popupView.findViewById(R.id.idCloseChangePasswordPopup);
        change_password_save = popupView.findViewById(R.id.idChange_password_save);
        cancel = (TextView) popupView.findViewById(R.id.idChange_password_popup_cancel_btn);

        current_password = popupView.findViewById(R.id.idSettings_CurrentPassword);
        new_password = popupView.findViewById(R.id.idSettings_newPassword);
        confirm_new_password = popupView.findViewById(R.id.idSettings_ConfirmNewPassword);

        new_password.setTransformationMethod(new PasswordTransformationMethod());
        current_password.setTransformationMethod(new PasswordTransformationMethod());
        confirm_new_password.setTransformationMethod(new PasswordTransformationMethod());


        change_password_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settingPopup.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settingPopup.dismiss();
            }
        });

        change_password_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order: mismatch first, then all three empty, then a missing
                // current password. For example, new "a" with confirm "" stops at the mismatch
                // toast.
                if (!new_password.getText().toString().equals(confirm_new_password.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "Passwords do not match!", Toast.LENGTH_SHORT).show();

                } else if (new_password.getText().toString().isEmpty() && current_password.getText().toString().isEmpty() && confirm_new_password.getText().toString().isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please fill required fields.", Toast.LENGTH_SHORT).show();

                } else if (current_password.getText().toString().trim().isEmpty()) {
                    Toast.makeText(getApplicationContext(), "current password is required", Toast.LENGTH_SHORT).show();

                } else {
                    // The login check uses the stored email and the trimmed current password, and
                    // the result string "false" means it was rejected. Only another result leads
                    // on to updateMerchantPassword.
                    remoteDbHandler.checkMerchantLogin(merchantSession.get("Email"), current_password.getText().toString().trim(), new VolleyCallback() {
                        @Override
                        public void onSuccess(String result) {
                            if (result.equals("false")) {
                                Toast.makeText(getApplicationContext(), "Old password does not match", Toast.LENGTH_SHORT).show();

                            } else {
                                remoteDbHandler.updateMerchantPassword(merchantSession.get("Email"), new_password.getText().toString().trim(), new VolleyCallback() {
                                    @Override
                                    public void onSuccess(String result) {
                                        Toast.makeText(getApplicationContext(), "New password is saved.", Toast.LENGTH_SHORT).show();
                                        settingPopup.dismiss();
                                    }

                                    @Override
                                    public void onError() {
                                        Toast.makeText(getApplicationContext(), "Check your network and try again.", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }

                        @Override
                        public void onError() {
                            Toast.makeText(getApplicationContext(), "Check your network and try again.", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });

        // back key dismisses the popup
        settingPopup.getContentView().setFocusableInTouchMode(true);
        settingPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    settingPopup.dismiss();
                    // Don't propagate the key event further, so the screen stays open.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Loads the three checkboxes and the unit limits from the session. Each checkbox tap stores
     * the new state locally and then PUTs just that one field with the brand setting Id.
     */
    private void setup() {
        isCustomerDetailRequired.setChecked(session.getIsCustomerInfoRequired());
        // A click listener rather than a checked-change listener, so the setChecked call above
        // restores state without sending a request.
        isCustomerDetailRequired.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                session.setIsCustomerInfoRequired(isCustomerDetailRequired.isChecked());
                JSONObject object = new JSONObject();
                try {
                    object.put("Id", session.getBrandSettingId());
                    object.put("IsCustomerInfo", isCustomerDetailRequired.isChecked());
                    setLoyaltyPointSettings(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Something went wrong, please try again later.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        autoRedirectFromCheckIn.setChecked(session.getAutoRedirectFromCheckIn());
        autoRedirectFromCheckIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                session.setAutoRedirectFromCheckIn(autoRedirectFromCheckIn.isChecked());
                JSONObject object = new JSONObject();
                try {
                    object.put("Id", session.getBrandSettingId());
                    object.put("AutoRedirectFromCheckIn", autoRedirectFromCheckIn.isChecked());
                    setLoyaltyPointSettings(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Something went wrong, please try again later.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        autoRedirectFromRedemption.setChecked(session.getAutoRedirectFromRedemption());
        autoRedirectFromRedemption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                session.setAutoRedirectFromRedemption(autoRedirectFromRedemption.isChecked());
                JSONObject object = new JSONObject();
                try {
                    object.put("Id", session.getBrandSettingId());
                    object.put("AutoRedirectFromRedemption", autoRedirectFromRedemption.isChecked());
                    setLoyaltyPointSettings(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Something went wrong, please try again later.", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // The limits are shown from the session and locked; only the Edit button in onClick
        // enables them again.
        maxValue.setText(String.valueOf(session.getMaxValue()));
        maxValue.setEnabled(false);

        minValue.setText(String.valueOf(session.getMinValue()));
        minValue.setEnabled(false);

    }

    @Override
    public void onBackPressed() {
        onBackPressedAnyWhere();
    }

    /**
     * Maps the tapped check-in radio to the two server flags: Units sends true and false, Visit
     * sends false and true, and Both sends true and true. It also saves the matching label that
     * initialize reads back. Nothing happens if the radio ends unchecked.
     */
    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();
        JSONObject object = new JSONObject();
        // Check which radio button was clicked
        switch (view.getId()) {
            case R.id.idSettingScreenQrUnit:
                if (checked) {
                    session.setCheckInBy("Units");
                    try {
                        object.put("Id", session.getBrandSettingId());
                        object.put("CheckInByUnit", true);
                        object.put("CheckInByVisit", false);
                        setLoyaltyPointSettings(object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Something went wrong, please try again later.", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.idSettingScreenQrVisit:
                if (checked) {
                    session.setCheckInBy("Visit");
                    try {
                        object.put("Id", session.getBrandSettingId());
                        object.put("CheckInByUnit", false);
                        object.put("CheckInByVisit", true);
                        setLoyaltyPointSettings(object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Something went wrong, please try again later.", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.idSettingScreenQrBothUnitAndVisit:
                if (checked) {
                    session.setCheckInBy("Both");
                    try {
                        object.put("Id", session.getBrandSettingId());
                        object.put("CheckInByUnit", true);
                        object.put("CheckInByVisit", true);
                        setLoyaltyPointSettings(object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Something went wrong, please try again later.", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    /**
     * Sends a partial brand-setting object by PUT to /api/BrandSetting behind a blocking dialog,
     * and dismisses the dialog in both callbacks. Each caller has already updated the session
     * before calling, so a failure only shows a toast.
     */
    private void setLoyaltyPointSettings(JSONObject object) {
        // A dialog that cannot be cancelled is stored in the shared progressDialog field,
        // replacing any search dialog reference held there.
        progressDialog = ProgressDialog.show(Setting.this, "", "updating...", false, false);
        Log.wtf("Setting -> setLoyaltyPointSettings -> object -> ", object.toString());
        String url = "/api/BrandSetting";
        networkManager.jsonObjectRequest(object, url, Request.Method.PUT, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Successfully updated.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(VolleyError volleyError) {
                volleyError.printStackTrace();
                Log.wtf("Error", "Setting -> setLoyaltyPointSettings -> onError- > " + volleyError.fillInStackTrace());
                progressDialog.dismiss();
                NetworkResponse response = volleyError.networkResponse;
                // When the error body is JSON with a "Message", that message is shown. A body that
                // does not parse, or has no "Message", gets the generic toast, and an error with
                // no body gets a network toast.
                if (response != null && response.data != null) {
                    // The error body bytes are decoded with the platform default charset before
                    // being parsed as JSON.
                    String json = new String(response.data);
                    try {
                        JSONObject obj = new JSONObject(json);
                        Toast.makeText(Setting.this.getApplicationContext(), obj.getString("Message"), Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(Setting.this.getApplicationContext(), "Something went wrong, please try again later.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(Setting.this.getApplicationContext(), "Check your network and try again.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
