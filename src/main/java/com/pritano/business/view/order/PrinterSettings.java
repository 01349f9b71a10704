/*
 * Android settings screen that loads a brand's order and receipt print options from the server
 * into switches and text fields, checks them, and writes them back with a PUT. The screen closes
 * itself after any failed load and after any save result. It also pairs up to two receipt printers
 * per brand. A brand popup leads either to three StarIO port searches run as AsyncTasks or to an
 * Epson ePOS2 discovery, and the chosen device is saved to PrintSettingLocalDB or
 * PrintSettingTwoLocDb according to printerNumber. addPrinterInfo redraws both printer rows from
 * those stores after every change. The test buttons print a generated receipt image through
 * Communication for Star records, or through an ePOS2 Printer object for records marked "epson".
 */
package com.pritano.business.view.order;

import android.Manifest;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.epson.epos2.Epos2Exception;
import com.epson.epos2.discovery.DeviceInfo;
import com.epson.epos2.discovery.Discovery;
import com.epson.epos2.discovery.DiscoveryListener;
import com.epson.epos2.discovery.FilterOption;
import com.epson.epos2.printer.Printer;
import com.epson.epos2.printer.PrinterStatusInfo;
import com.epson.epos2.printer.ReceiveListener;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.pritano.business.DatabaseHandler.PrintSettingLocalDB;
import com.pritano.business.DatabaseHandler.PrintSettingTwoLocDb;
import com.pritano.business.R;
import com.pritano.business.adaptors.Printer.EpsonPrinterListAdapter;
import com.pritano.business.adaptors.Printer.PrinterListAdapter;
import com.pritano.business.controller.GlobalClass;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.PrinterSetingsLocalDB.PrinterSettingModel;
import com.pritano.business.model.SettingModels.Settings;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.services.Notification.MyFirebaseMessagingService;
import com.pritano.business.services.Printer.Communication;
import com.pritano.business.services.Printer.ModelCapability;
import com.pritano.business.services.Printer.MyEpsonManager;
import com.pritano.business.services.Printer.SpnModelsItem;
import com.pritano.business.services.Printer.functions.PrinterFunctions;
import com.pritano.business.services.Printer.localizereceipts.ILocalizeTestReceipts;
import com.pritano.business.view.MainDrawerActivity;
import com.pritano.business.view.RedirectToWeb;
import com.squareup.picasso.Picasso;
import com.starmicronics.stario.PortInfo;
import com.starmicronics.stario.StarIOPort;
import com.starmicronics.stario.StarIOPortException;
import com.starmicronics.starioextension.StarIoExt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * The activity is its own ePOS2 ReceiveListener. initializeEpsonObject registers it on each new
 * Printer, so the result of an Epson test print arrives in onPtrReceive. MainDrawerActivity
 * receives this screen's layout through onCreateDrawer during onCreate.
 */
public class PrinterSettings extends MainDrawerActivity implements ReceiveListener {

    /**
     * Passed to SessionManager as the tag of this screen's session instance.
     */
    final String className = getClass().getSimpleName();
    /**
     * These three lists hold Epson discovery results, sorted by target prefix. searchEpsonPrinter
     * replaces them with new empty lists, and onDiscovery appends to them. The same list objects
     * are handed to showEpsonPrinterListPopup, so its click listeners index into lists that may
     * still grow while the popup is open.
     */
    private List<DeviceInfo> wifiEpsonList = new ArrayList<>();
    private List<DeviceInfo> blueToothEpsonList = new ArrayList<>();
    private List<DeviceInfo> usbEpsonList = new ArrayList<>();
    /**
     * These point to the ListViews inside the most recent Epson popup, and stay null until the
     * first popup is built. onDiscovery sets a fresh adapter through them, so devices found after
     * the popup opens still appear in it.
     */
    private ListView blueToothEpsonListView;
    private ListView usbEpsonListView;
    private ListView wifiEpsonListView;
    private TextView cancelBtn;
    private TextView updateBtn;
    private NetworkManager networkManager;
    private SessionManager session;
    private ProgressDialog progressDialog;
    /**
     * This flag is reset to false by searchPrinter at the start of each Star search round. Any
     * SearchTask of that round that finds at least one port sets it to true, and it is read once
     * the third task of the round finishes.
     */
    boolean showPrinterList = false;
    /**
     * The values from here down to printTextIncrementValue and its siblings are copies of the
     * server's order settings. getOrderSettings fills them and then pushes them into the views.
     * The screen finishes on any failed load, so the initial values are seen only until the
     * response arrives.
     */
    private int numberOfCopies;
    private boolean isAutoPrint;
    private boolean isFutureOrderPrint = false;
    private boolean isCompletedOrderPrint = false;
    private boolean isPrintOrderStatus = true;
    private boolean isPrintCheckboxesWithItems = true;
    private boolean isPrintKitchenReceipt = false;
    private boolean isOrderAsap = false;
    private PrintSettingLocalDB printSettingLocalDB;
    private Settings settings;
    private boolean isPrintBusinessPhone = true;
    private boolean isPrintVatNum = false;
    private boolean isReceiptTopClipperSpace = false;
    private boolean isPrintOrderItemsTotal = true;
    private boolean isPrintOrderTip = true;
    private boolean isPrintCarrierBagCharges = true;
    private boolean isPrintOrderSubTotal = true;
    /**
     * These two come from the server response, not from the live switch and text field. So a Star
     * test print uses the buzzer settings as they were loaded, even when the user has changed the
     * switch but not yet saved.
     */
    private boolean isPrinterBuzzer = false;
    private boolean isGeneralReceiptItemsPrintSizeSmall = false;
    private boolean isCustomerSectionPrintAtTop = false;
    private boolean isPrinterAutoDiscovery = false;
    private boolean showPaymentStatusKitchenReceipt = false;
    private int printTextIncrementValue = 0;
    private int numberOfBuzzerBeepInSecondsValue = 0;
    private int kitchenPrintTextIncrementValue = 0;
    private int mobilePrintTextIncrementValue = 0;
    private int mobileKitchenPrintTextIncrementValue = 0;
    /**
     * Holds the loaded VAT number. getOrderSettings shows a null value as an empty field.
     */
    private String brandVatNumber = "";
    /**
     * The user info map from SessionManager. Its "BrandId" entry forms the last path segment of
     * both the GET and the PUT URL.
     */
    private HashMap<String, String> merchantSession;
    private EditText printSizeET;
    private EditText kitchenPrintSizeET;
    private EditText mobilePrintSizeET;
    private EditText mobileKitchenPrintSizeET;
    private EditText numberOfPrintCopiesET;
    private EditText numberOfKitchenPrintCopiesET;
    private EditText vatNumET;
    private EditText numberOfBuzzerBeepInSecondsET;
    private LinearLayout addDiscountsLayout;
    private Switch autoPrintSwitch;
    private Switch preOrderPrintSwitch;
    private Switch printKitchenReceiptSwitch;
    private Switch printCheckboxSwitch;
    private Switch printOrderStatusSwitch;
    private Switch printBusinessPhoneSwitch;
    private Switch printVatNumSwitch;
    private Switch printTopClipperSpaceSwitch;
    private Switch printOnCompleteSwitch;
    private Switch printItemsTotalSwitch;
    private Switch printTipSwitch;
    private Switch printCarrierBagChargesSwitch;
    private Switch printSubTotalSwitch;
    private Switch buzzerSwitch;
    private Switch printerItemsSmallTextSwitch;
    private Switch printerCustomerDetailOnTopSwitch;
    private Switch printerAutoDiscoverySwitch;
    private Switch showPaymentStatusKitchenReceiptSwitch;
    private LinearLayout vatNumLayout;
    private Button printer1TestButton;
    private Button printer2TestButton;
    private PrintSettingTwoLocDb print2SettingLocalDB;
    private LinearLayout printerConfigureSubLayout;
    private LinearLayout printer2ConfigureSubLayout;

    private Button printer2DeleteBtn;
    private TextView printerDeviceName;
    private TextView printer2DeviceName;
    private TextView printerTroubleShootLink;
    private LinearLayout printerTroubleShootLinkLayout;
    private Button printerDeleteBtn;
    private TextView printer1LabelTV;
    private TextView printer2LabelTV;
    /**
     * This is the ePOS2 printer object for the current Epson test print. setupEpsonForPrint
     * replaces it on every print, and finalizeEpsonObject detaches the listener and sets it back
     * to null.
     */
    private Printer mPrinter = null;

    /**
     * Which printer slot the next search or test belongs to: 1 or 2. The row click listeners and
     * the test buttons set it. registerPrinter uses it to pick the store, and setupEpsonForPrint
     * puts it into the dialog text. It stays 0 until one of those listeners runs.
     */
    private int printerNumber;
    /**
     * This is true once any Star search has found a port since the user last tapped a printer row.
     * It stops the "Cannot find any printer." toast when earlier searches of the round did find
     * something. Only the row click listeners reset it to false.
     */
    private boolean isCableSet;


    private Spinner epsonPrinter1SeriesSpinner;
    private Spinner epsonPrinter2SeriesSpinner;

    /**
     * Star search results for each interface. searchPrinter resets them to empty lists.
     * onPostExecute replaces one of them with a task's whole port list, but only when that list is
     * not empty.
     */
    private List<PortInfo> wifiList = new ArrayList<>();
    private List<PortInfo> blueToothList = new ArrayList<>();
    private List<PortInfo> usbList = new ArrayList<>();
    /**
     * Progress dialogs for the printer 1 and printer 2 Star test prints. mCallback and mCallback2
     * dismiss them, and so do the error paths of print1TestReceipt and print2TestReceipt.
     */
    private ProgressDialog mProgressDialog;
    private ProgressDialog mProgressDialog2;
    /**
     * At most one Epson list popup exists at a time. showEpsonPrinterListPopup dismisses the old
     * one before it assigns a new one here, and onDiscovery checks isShowing to decide whether to
     * reopen it.
     */
    private PopupWindow epsonPrinterPopup;

    private int numberOfKitchenPrintCopies;

    /**
     * Parsed values from the update button, kept between clicks. number is the general copies,
     * number6 the kitchen copies, number2 the general text size, number3 the kitchen text size,
     * number4 the mobile general text size and number5 the mobile kitchen text size. A field left
     * empty keeps its previous value here, but that field's empty check rejects the click first
     * anyway.
     */
    private int number = 0;
    private int number2 = 0;
    private int number3 = 0;
    private int number4 = 0;
    private int number5 = 0;
    private int number6 = 0;

    /**
     * The brand choice popup. Its click and back-key handlers dismiss it through this field.
     */
    private PopupWindow selectPrinterBrandPopup;
    private int requestCode = 112233;
    /**
     * One Helper instance shared by the Epson print, disconnect and status message calls.
     */
    private Helper helper = new Helper();
    /**
     * Request code for the system Bluetooth enable prompt. onActivityResult matches results
     * against it.
     */
    private int REQUEST_CODE = 332211;
    /**
     * Request code for the runtime permission dialog. onRequestPermissionsResult acts only on this
     * code, and also reuses it when it asks again.
     */
    private int REQUEST_PERMISSION = 100;
    /**
     * Counts completed Star SearchTasks across all rounds and is never reset. Each searchPrinter
     * call starts exactly three tasks, so a value divisible by 3 marks the end of a round. For
     * example, the second round finishes at 4, 5 and 6, and acts only at 6.
     */
    private int count = 0;
    /**
     * The filter given to Discovery.start. stopEpsonDiscovery sets it back to null.
     */
    private FilterOption mFilterOption = null;

    /**
     * Completion callback for the printer 1 Star test print, passed to Communication.sendCommands.
     * It re-enables both test buttons before anything else, so the buttons recover even when the
     * logging below throws.
     */
    private final Communication.SendCallback mCallback = new Communication.SendCallback() {
        @Override
        public void onStatus(final Communication.CommunicationResult communicationResult) {
            setButtonEnable(true);
            Helper.appendLogText("PrinterSettings - print1TestReceipt() - Communication.SendCallback mCallback() called.");
            if (mProgressDialog != null) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
            try {
                Helper.appendLogText("PrinterSettings - print1TestReceipt() - mCallback() - onStatus() " + "\ncommunicationResult -> " + communicationResult.getResult().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Success is decided by an exact text match of the result message against
                // "Success!". Any other message only logs the failure, and neither branch shows
                // anything to the user. Exceptions here are printed and swallowed.
                if (Communication.getCommunicationResultMessage(communicationResult).equals("Success!")) {
                    Helper.appendLogText("PrinterSettings - print1TestReceipt() - mCallback() - onStatus() " + "\n\n******PRINTER 1 \"TEST RECEIPT\" PRINTED SUCCESSFULLY******");
                } else {
                    Helper.appendLogText("PrinterSettings - print1TestReceipt() - mCallback() - onStatus() " + "\n\nPRINTER 1 \"TEST RECEIPT\" UNABLE TO BE PRINTED");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Mirrors mCallback for printer 2. The one difference is that it dismisses mProgressDialog2,
     * because print2TestReceipt shows that dialog instead of mProgressDialog.
     */
    private final Communication.SendCallback mCallback2 = new Communication.SendCallback() {
        @Override
        public void onStatus(final Communication.CommunicationResult communicationResult) {
            setButtonEnable(true);
            Helper.appendLogText("PrinterSettings - print2TestReceipt() - Communication.SendCallback mCallback2() called.");
            if (mProgressDialog2 != null) {
                if (mProgressDialog2.isShowing()) {
                    mProgressDialog2.dismiss();
                }
            }
            try {
                Helper.appendLogText("PrinterSettings - print2TestReceipt() - mCallback2() - onStatus() " + "\ncommunicationResult -> " + communicationResult.getResult().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (Communication.getCommunicationResultMessage(communicationResult).equals("Success!")) {
                    Helper.appendLogText("PrinterSettings - print2TestReceipt() - mCallback2() - onStatus() " + "\n\n******PRINTER 2 \"TEST RECEIPT\" PRINTED SUCCESSFULLY******");
                } else {
                    Helper.appendLogText("PrinterSettings - print2TestReceipt() - mCallback2() - onStatus() " + "\n\nPRINTER 2 \"TEST RECEIPT\" UNABLE TO BE PRINTED");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Receives each device found by the Epson discovery started in searchEpsonPrinter. It hops to
     * the UI thread because the work touches the lists, the adapters and the popup.
     */
    private DiscoveryListener mDiscoveryListener = new DiscoveryListener() {
        @Override
        public void onDiscovery(final DeviceInfo deviceInfo) {
            runOnUiThread(new Runnable() {
                @Override
                public synchronized void run() {
                    try {
                        Helper.appendLogText("PrinterSettings - mDiscoveryListener - onDiscovery() - deviceInfo.getTarget() - " + deviceInfo.getTarget());
                        // The target is sorted by prefix after trimming: "USB:", "TCP:" or "BT:".
                        // A target with any other prefix goes into no list. A new
                        // EpsonPrinterListAdapter is built over the whole list each time, which
                        // redraws that section of the open popup.
                        if (deviceInfo.getTarget().trim().startsWith("USB:")) {
                            usbEpsonList.add(deviceInfo);
                            if (usbEpsonListView != null) {
                                EpsonPrinterListAdapter printerListAdapter = new EpsonPrinterListAdapter(PrinterSettings.this, usbEpsonList, "USB");
                                usbEpsonListView.setAdapter(printerListAdapter);
                            }
                        } else if (deviceInfo.getTarget().trim().startsWith("TCP:")) {
                            wifiEpsonList.add(deviceInfo);
                            if (wifiEpsonListView != null) {
                                EpsonPrinterListAdapter printerListAdapter = new EpsonPrinterListAdapter(PrinterSettings.this, wifiEpsonList, "TCP");
                                wifiEpsonListView.setAdapter(printerListAdapter);
                            }
                        } else if (deviceInfo.getTarget().trim().startsWith("BT:")) {
                            blueToothEpsonList.add(deviceInfo);
                            if (blueToothEpsonListView != null) {
                                EpsonPrinterListAdapter printerListAdapter = new EpsonPrinterListAdapter(PrinterSettings.this, blueToothEpsonList, "BT");
                                blueToothEpsonListView.setAdapter(printerListAdapter);
                            }
                        }
                        // The popup opens as soon as any list has an entry, and again on later
                        // discoveries if the user has closed it. For example, if the user backs
                        // out after the first Wi-Fi printer and a Bluetooth printer is found next,
                        // the popup reappears with both. Later discoveries only swap adapters;
                        // section headings and item click listeners are set by
                        // showEpsonPrinterListPopup.
                        if (!(usbEpsonList.isEmpty() && wifiEpsonList.isEmpty() && blueToothEpsonList.isEmpty())) {
                            if (epsonPrinterPopup == null || !epsonPrinterPopup.isShowing()) {
                                showEpsonPrinterListPopup(wifiEpsonList, usbEpsonList, blueToothEpsonList);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Helper.appendLogText("PrinterSettings - mDiscoveryListener - onDiscovery() - Exception " + Helper.getStackTrace(e));
                    }
                }
            });
        }
    };

    /**
     * Dialog shown during an Epson test print. It is dismissed by onPtrReceive, by the failed-send
     * branch of setupEpsonForPrint, or by its catch block.
     */
    ProgressDialog epsonProgressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The session and network manager are created before initialization, because
        // getOrderSettings, which initialization calls, reads merchantSession and networkManager
        // straight away.
        super.onCreate(savedInstanceState);

        Helper.appendLogText("PrinterSettings - Started - onCreate()");

        session = new SessionManager(getApplicationContext(), className);
        merchantSession = session.getUserInfo();
        networkManager = NetworkManager.getInstance(this);

        // initialization's findViewById calls expect the views of
        // R.layout.activity_printer_settings. That layout is handed to onCreateDrawer first, so
        // initialization must run after this call.
        onCreateDrawer(savedInstanceState, R.layout.activity_printer_settings);

        // Keeps the display awake while this window is visible, which covers long searches and
        // test prints.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        initialization();
        setupHeader();

        // The Bluetooth check and the location settings check both start here without waiting on
        // each other. Each one reports back through its own callback: onActivityResult or
        // onRequestPermissionsResult for Bluetooth, and the task listeners for location.
        checkBTPermissions();
        enableLocationSetting();
    }

    /**
     * Closes the screen when the device has no Bluetooth adapter or no Bluetooth system feature.
     * If Bluetooth is present but off, it asks the system to turn it on. Runtime permissions are
     * requested only when Bluetooth is already on, or later from onActivityResult once the user
     * has turned it on.
     */
    private void checkBTPermissions() {
        try {
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mBluetoothAdapter == null) {
                Toast.makeText(this, "This device does not support bluetooth.", Toast.LENGTH_SHORT).show();
                finish();
            } else if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH)) {
                Toast.makeText(this, "Bluetooth is not supported on this device.", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                if (!mBluetoothAdapter.isEnabled()) {
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    // The user's answer comes back to onActivityResult under REQUEST_CODE. A
                    // refusal there finishes the activity.
                    startActivityForResult(enableBtIntent, REQUEST_CODE);
                } else {
                    try {
                        checkBtRunTimePermissions();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Helper.appendLogText("PrinterSettings - Exception " + Helper.getStackTrace(e));
                        Toast.makeText(this, "Something went wrong, please try again later.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Some error occurred, Please try again later.", Toast.LENGTH_SHORT).show();
            Helper.appendLogText("PrinterSettings - Exception " + Helper.getStackTrace(e));
        }
    }

    /**
     * Wraps requestRuntimePermission so that any exception is printed and swallowed instead of
     * reaching the caller.
     */
    private void checkBtRunTimePermissions() {
        try {
            requestRuntimePermission();
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    /**
     * Builds one list of the permissions still denied and asks for them in a single dialog. Below
     * API 23 runtime permissions do not exist, so the method returns at once.
     */
    private void requestRuntimePermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        List<String> permissions = new ArrayList<>();
        // Storage write permission is checked on every version from API 23 up. The variable chk is
        // reused below for the connect permission on API 31 and higher.
        int chk = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (chk == PackageManager.PERMISSION_DENIED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // The set depends on the API level. On API 31 and up it asks for Bluetooth scan and
        // connect. On API 29 and 30 it asks for fine location. On API 23 to 28 it asks for coarse
        // location. For example, a device on API 30 with nothing granted asks for storage and fine
        // location.
        if (Build.VERSION_CODES.S <= Build.VERSION.SDK_INT) {
            int chkBTS = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.BLUETOOTH_SCAN);
            chk = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.BLUETOOTH_CONNECT);

            if (chkBTS == PackageManager.PERMISSION_DENIED) {
                permissions.add(Manifest.permission.BLUETOOTH_SCAN);
            }
            if (chk == PackageManager.PERMISSION_DENIED) {
                permissions.add(Manifest.permission.BLUETOOTH_CONNECT);
            }
        } else if (Build.VERSION_CODES.Q <= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
            int chkLocationFine = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION);
            if (chkLocationFine == PackageManager.PERMISSION_DENIED) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
        } else {
            int chkLocationCoarse = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION);
            if (chkLocationCoarse == PackageManager.PERMISSION_DENIED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
        }
        // Nothing is requested when every needed permission is already granted. The answer comes
        // back to onRequestPermissionsResult under REQUEST_PERMISSION.
        if (!permissions.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), REQUEST_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_PERMISSION) {
            // An empty result array means there is nothing to examine, so the method returns
            // without asking again.
            if (grantResults.length == 0) return;
            List<String> permissionsList = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        permissionsList.add(permissions[i]);
                    }
                }

                if (Build.VERSION_CODES.S <= Build.VERSION.SDK_INT) {
                    if (permissions[i].equals(Manifest.permission.BLUETOOTH_SCAN)) {
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            permissionsList.add(permissions[i]);
                        }
                    }
                    if (permissions[i].equals(Manifest.permission.BLUETOOTH_CONNECT)) {
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            permissionsList.add(permissions[i]);
                        }
                    }
                } else if (Build.VERSION_CODES.Q <= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
                    if (permissions[i].equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            permissionsList.add(permissions[i]);
                        }
                    }
                } else {
                    if (permissions[i].equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            permissionsList.add(permissions[i]);
                        }
                    }
                }
            }

            // Runs backwards because removing an entry shifts all later indexes down; going from
            // the end keeps the entries not yet visited at their own positions. A permission whose
            // rationale flag is false is dropped and is not asked for again.
            for (int i = permissionsList.size() - 1; i >= 0; i--) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissionsList.get(i))) {
                    permissionsList.remove(i);
                }
            }
            if (!permissionsList.isEmpty()) {
                // Denied permissions are asked again only below API 33
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    ActivityCompat.requestPermissions(this, permissionsList.toArray(new String[permissionsList.size()]), REQUEST_PERMISSION);
                }
            }
        }
    }

    /**
     * Asks Google Play services whether the current location settings meet a high-accuracy request
     * that has a 10000 ms interval and a 5000 ms fastest interval. Success needs no action. A
     * failure the platform can resolve opens the system dialog that asks the user to change the
     * settings.
     */
    private void enableLocationSetting() {

        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        SettingsClient client = LocationServices.getSettingsClient(this);

        Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());
        task.addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {

            }
        });

        task.addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                if (e instanceof ResolvableApiException) {
                    ResolvableApiException resolvableApiException = (ResolvableApiException) e;
                    try {
                        // The resolution result comes back to onActivityResult with request code
                        // 6. onActivityResult acts only on REQUEST_CODE, so this result just
                        // passes through to super. A SendIntentException here is swallowed.
                        resolvableApiException.startResolutionForResult(PrinterSettings.this, 6);
                    } catch (IntentSender.SendIntentException sendIntentException) {

                    }
                }
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            try {
                Toast.makeText(this, "Bluetooth permissions enabled.", Toast.LENGTH_SHORT).show();
                checkBtRunTimePermissions();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == REQUEST_CODE) {
            try {
                // The toast is made after finish. finish only schedules the close, so the activity
                // context is still usable for the toast.
                finish();
                Toast.makeText(this, "Bluetooth permissions denied.", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Binds every view, opens both local printer stores, sets the printer labels and starts the
     * settings load. The whole body is in one try, so a missing view stops the remaining bindings.
     * That failure is only logged.
     */
    private void initialization() {
        try {
            printSettingLocalDB = PrintSettingLocalDB.getInstance(getApplicationContext());
            print2SettingLocalDB = PrintSettingTwoLocDb.getInstance(getApplicationContext());
            autoPrintSwitch = (Switch) findViewById(R.id.idOrderSettingsPopupUpAutoPrintSwitch);
            preOrderPrintSwitch = (Switch) findViewById(R.id.idOrderSettingsPopupUpPreOrderPrintSwitch);
            printKitchenReceiptSwitch = (Switch) findViewById(R.id.idOrderSettingsPopupUpPrintKitchenSwitch);
            printCheckboxSwitch = (Switch) findViewById(R.id.idOrderSettingsPopupUpPrintCheckboxSwitch);
            printOrderStatusSwitch = (Switch) findViewById(R.id.idOrderSettingsPopupUpPrintOrderStatusSwitch);
            printBusinessPhoneSwitch = (Switch) findViewById(R.id.idOrderSettingsPopupUpPrintBusinessPhoneSwitch);
            printVatNumSwitch = (Switch) findViewById(R.id.idOrderSettingsPopupUpPrintVatNumSwitch);
            printTopClipperSpaceSwitch = (Switch) findViewById(R.id.idOrderSettingsPopupUpPrintTopClipperSpaceSwitch);
            printItemsTotalSwitch = (Switch) findViewById(R.id.idOrderSettingsPopupUpPrintItemTotalSwitch);
            printTipSwitch = (Switch) findViewById(R.id.idOrderSettingsPopupUpPrintTipSwitch);
            printCarrierBagChargesSwitch = (Switch) findViewById(R.id.idOrderSettingsPopupUpCarrierBagChargeSwitch);
            printSubTotalSwitch = (Switch) findViewById(R.id.idOrderSettingsPopupUpPrintSubTotalSwitch);
            printOnCompleteSwitch = (Switch) findViewById(R.id.idOrderSettingsPopupUpCompleteOrderPrintSwitch);
            vatNumLayout = (LinearLayout) findViewById(R.id.idOrderSettingsPopupUpVatNumLayout);
            vatNumET = (EditText) findViewById(R.id.idOrderSettingsPopupUpVatNumET);
            printSizeET = (EditText) findViewById(R.id.idOrderSettingsPopupUpPrintSizeET);
            kitchenPrintSizeET = (EditText) findViewById(R.id.idOrderSettingsPopupUpKitchenPrintSizeET);
            numberOfPrintCopiesET = (EditText) findViewById(R.id.idOrderSettingsPopupUpPrintCopiesET);
            numberOfKitchenPrintCopiesET = (EditText) findViewById(R.id.idOrderSettingsPopupUpKitchenPrintCopiesET);
            updateBtn = (TextView) findViewById(R.id.idOrderSettingsPopupUpdateBtn);
            cancelBtn = (TextView) findViewById(R.id.idOrderSettingsPopupCancelBtn);
            printerConfigureSubLayout = (LinearLayout) findViewById(R.id.idOrderSettingsPopupUpPrinterConfigureSubView);
            printerDeleteBtn = (Button) findViewById(R.id.deviceDeleteBtn);
            printer1TestButton = (Button) findViewById(R.id.deviceTestBtn);
            // Both test buttons start hidden. addPrinterInfo shows each one only when its slot has
            // a saved printer.
            printer1TestButton.setVisibility(View.GONE);
            printerDeviceName = (TextView) findViewById(R.id.idOrderSettingsPopupUpPrinterDeviceTv);
            printer2ConfigureSubLayout = (LinearLayout) findViewById(R.id.idOrderSettingsPopupUpPrinter2ConfigureSubView);
            printer2DeleteBtn = (Button) findViewById(R.id.device2DeleteBtn);
            printer2TestButton = (Button) findViewById(R.id.device2TestBtn);
            printer2TestButton.setVisibility(View.GONE);
            printer2DeviceName = (TextView) findViewById(R.id.idOrderSettingsPopupUpPrinter2DeviceTv);
            epsonPrinter1SeriesSpinner = (Spinner) findViewById(R.id.idOrderSettingsEpsonPrinter1SeriesSpinner);
            epsonPrinter2SeriesSpinner = (Spinner) findViewById(R.id.idOrderSettingsEpsonPrinter2SeriesSpinner);
            printerTroubleShootLinkLayout = (LinearLayout) findViewById(R.id.idOrderSettingsPopupUpPrinterTroubleShootLayout);
            printerTroubleShootLink = (TextView) findViewById(R.id.idOrderSettingsPopupUpPrinterTroubleShootTv);
            addDiscountsLayout = (LinearLayout) findViewById(R.id.idOrderSettingsPopupUpSetupDiscountMainLayout);
            buzzerSwitch = (Switch) findViewById(R.id.idOrderSettingsPopupUpBuzzerAndBeepSwitch);
            numberOfBuzzerBeepInSecondsET = (EditText) findViewById(R.id.idOrderSettingsPopupUpBuzzerAndBeepTimeET);
            printerItemsSmallTextSwitch = (Switch) findViewById(R.id.idOrderSettingsPopupUpPrintSmallTextForItemsSwitch);
            printerCustomerDetailOnTopSwitch = (Switch) findViewById(R.id.idOrderSettingsPopupUpPrintCustomerDetailOnTopSwitch);
            printerAutoDiscoverySwitch = (Switch) findViewById(R.id.idOrderSettingsPopupUpAutoDiscoverySwitch);


            showPaymentStatusKitchenReceiptSwitch = (Switch) findViewById(R.id.idOrderSettingsPrintPaidOnKitchenSwitch);
            printer1LabelTV = (TextView) findViewById(R.id.idOrderSettingsPrinter1LabelTV);
            printer2LabelTV = (TextView) findViewById(R.id.idOrderSettingsPrinter2LabelTV);

            mobilePrintSizeET = (EditText) findViewById(R.id.idOrderSettingsPopupUpMobilePrintSizeET);
            mobileKitchenPrintSizeET = (EditText) findViewById(R.id.idOrderSettingsPopupUpMobileKitchenPrintSizeET);

            // The Epson series spinners get an adapter right away, with the M30II series as the
            // selection for both slots. addPrinterInfo later calls setEpsonSpinnerData again with
            // each slot's stored series.
            SpnModelsItem spnSeriesPrinter1 = new SpnModelsItem(getString(R.string.printerseries_m30ii), Printer.TM_M30II);

            setEpsonSpinnerData(spnSeriesPrinter1, spnSeriesPrinter1);

            try {
                // Tablets show the printer labels stored in the session. Phones, and any failure
                // of the tablet check, fall back to "Printer 1" and "Printer 2".
                boolean isTablet = new Helper().isTablet(this);
                if (isTablet) {
                    printer1LabelTV.setText(session.getPrinterSettingsPrinter1Label());
                    printer2LabelTV.setText(session.getPrinterSettingsPrinter2Label());
                } else {
                    printer1LabelTV.setText("Printer 1");
                    printer2LabelTV.setText("Printer 2");
                }
            } catch (Exception e) {
                e.printStackTrace();
                printer1LabelTV.setText("Printer 1");
                printer2LabelTV.setText("Printer 2");
            }

            // Only the cancel listener is attached outside getOrderSettings. The printer rows, the
            // reset, test and update buttons, and the trouble-shoot link get their listeners only
            // after a successful load, so they do nothing until then.
            getOrderSettings();

            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Helper.appendLogText("PrinterSettings - Cancel Button Clicked - Activity Closed.");
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("PrinterSettings -> initialization -> ExceptionMessage -> ", e.getMessage());
        }
    }

    /**
     * The title comes from the "NAME" intent extra. A missing or blank extra shows "Settings".
     */
    private void setupHeader() {
        try {
            TextView headerTitle = (TextView) findViewById(R.id.idOrderSettingsPopupUpHeading);
            String settingsHeaderTitleText = getIntent().getStringExtra("NAME");
            if (settingsHeaderTitleText == null || settingsHeaderTitleText.trim().isEmpty()) {
                headerTitle.setText("Settings");
            } else {
                headerTitle.setText(settingsHeaderTitleText);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the brand's order settings with a GET and fills the form from them. On a Status 200
     * reply it also attaches every printer and update listener. Any other outcome clears the
     * session's cached reply and closes the screen, so the form is never shown half loaded.
     */
    private void getOrderSettings() {

        Helper.appendLogText("PrinterSettings - getOrderSettings() called.");

        // The dialog is local and cannot be cancelled. It is dismissed on every outcome below, and
        // the update button's error path also captures it.
        final ProgressDialog progressDialog = new ProgressDialog(PrinterSettings.this);
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setMessage("please wait ....");
        progressDialog.show();

        // Brand-scoped relative path. The PUT in updateOrderSettings uses the same brand id with
        // the "update" path.
        String url = "/api/BrandSetting/getOrderandReservation/" + merchantSession.get("BrandId");

        Helper.appendLogText("PrinterSettings - getOrderSettings() - API Called - " + "\nURL -> " + url);

        networkManager.jsonObjectRequest(null, url, Request.Method.GET, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                Helper.appendLogText("PrinterSettings - getOrderSettings() - onSuccess()");
                Log.wtf("PrinterSettings ---> ", "Result of the API ----> " + result);
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                try {
                    JSONObject obj = new JSONObject(result);
                    JSONObject infoObj = obj.getJSONObject("Info");
                    Log.wtf("PrinterSettings ---> ", "info object status ----> " + infoObj.getInt("Status"));
                    // The HTTP call can succeed while the API reports failure, so the Status
                    // inside the "Info" object decides which branch runs.
                    if (infoObj.getInt("Status") == 200) {

                        try {
                            // The raw reply is cached in the session only after Status 200 is
                            // confirmed. If storing it throws, the cache is cleared instead of
                            // being left with an older value.
                            session.setOrderSettingsCacheApiResult(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                            session.setOrderSettingsCacheApiResult(null);
                        }

                        Helper.appendLogText("PrinterSettings - getOrderSettings() - onSuccess() - Status 200");
                        Log.wtf("PrinterSettings ---> ", "info object status ----> " + infoObj.getInt("Status"));
                        ObjectMapper objectMapper = new ObjectMapper();
                        // Jackson maps the whole reply, not just "Info", into Settings. A mapping
                        // failure falls to the outer catch, which clears the cache and finishes.
                        settings = objectMapper.readValue(obj.toString(), Settings.class);

                        numberOfCopies = settings.getOrderSettings().getNoOfPrintCopies();
                        Log.wtf("PrinterSettings ---> ", "numberOfCopies ----> " + numberOfCopies);
                        isAutoPrint = settings.getOrderSettings().getAutoPrint();
                        Log.wtf("PrinterSettings ---> ", "isAutoPrint ----> " + isAutoPrint);
                        isFutureOrderPrint = settings.getOrderSettings().getPrintFutureOrders();
                        Log.wtf("PrinterSettings ---> ", "isFutureOrderPrint ----> " + isFutureOrderPrint);
                        isCompletedOrderPrint = settings.getOrderSettings().getPrintRecieptWithCompleteButton();
                        Log.wtf("PrinterSettings ---> ", "isCompletedOrderPrint ----> " + isCompletedOrderPrint);
                        isPrintOrderStatus = settings.getOrderSettings().isPrintOrderStatus();
                        Log.wtf("PrinterSettings ---> ", "isPrintOrderStatus ----> " + isPrintOrderStatus);
                        isPrintCheckboxesWithItems = settings.getOrderSettings().isPrintCheckBox();
                        Log.wtf("PrinterSettings ---> ", "isPrintCheckboxesWithItems ----> " + isPrintCheckboxesWithItems);
                        isPrintKitchenReceipt = settings.getOrderSettings().isKitchenReceipt();
                        Log.wtf("PrinterSettings ---> ", "isPrintKitchenReceipt ----> " + isPrintKitchenReceipt);
                        printTextIncrementValue = settings.getOrderSettings().getPrintTextIncrement();
                        Log.wtf("PrinterSettings ---> ", "printTextIncrementValue ----> " + printTextIncrementValue);
                        kitchenPrintTextIncrementValue = settings.getOrderSettings().getKitchenPrintTextIncrement();
                        Log.wtf("PrinterSettings ---> ", "kitchenPrintTextIncrementValue ----> " + kitchenPrintTextIncrementValue);
                        isPrintBusinessPhone = settings.getOrderSettings().isPrintBusinessPhone();
                        Log.wtf("PrinterSettings ---> ", "isPrintBusinessPhone ----> " + isPrintBusinessPhone);
                        isPrintVatNum = settings.getOrderSettings().isPrintBrandVatNumber();
                        Log.wtf("PrinterSettings ---> ", "isPrintVatNum ----> " + isPrintVatNum);
                        brandVatNumber = settings.getOrderSettings().getBrandVatNumber();
                        Log.wtf("PrinterSettings ---> ", "brandVatNumber ----> " + brandVatNumber);
                        isReceiptTopClipperSpace = settings.getOrderSettings().getReceiptTopClipperSpace();
                        Log.wtf("PrinterSettings ---> ", "isReceiptTopClipperSpace ----> " + isReceiptTopClipperSpace);
                        isPrintOrderItemsTotal = settings.getOrderSettings().getOrderItemsTotalPrint();
                        Log.wtf("PrinterSettings ---> ", "isPrintOrderItemsTotal ----> " + isPrintOrderItemsTotal);
                        isPrintOrderTip = settings.getOrderSettings().getPrintTipAmount();
                        Log.wtf("PrinterSettings ---> ", "isPrintOrderTip ----> " + isPrintOrderTip);
                        isPrintCarrierBagCharges = settings.getOrderSettings().getPrintCarrierBagCharges();
                        Log.wtf("PrinterSettings ---> ", "isPrintCarrierBagCharges ----> " + isPrintCarrierBagCharges);
                        isPrintOrderSubTotal = settings.getOrderSettings().getOrderSubTotalPrint();
                        Log.wtf("PrinterSettings ---> ", "isPrintOrderSubTotal ----> " + isPrintOrderSubTotal);
                        isPrinterBuzzer = settings.getOrderSettings().getPrinterBuzzer();
                        Log.wtf("PrinterSettings ---> ", "isPrinterBuzzer ----> " + isPrinterBuzzer);
                        numberOfBuzzerBeepInSecondsValue = settings.getOrderSettings().getPrinterBuzzerRepeatTime();
                        Log.wtf("PrinterSettings ---> ", "numberOfBuzzerBeepInSecondsValue ----> " + numberOfBuzzerBeepInSecondsValue);
                        isGeneralReceiptItemsPrintSizeSmall = settings.getOrderSettings().getGeneralReceiptItemsPrintSizeSmall();
                        Log.wtf("PrinterSettings ---> ", "isGeneralReceiptItemsPrintSizeSmall ----> " + isGeneralReceiptItemsPrintSizeSmall);
                        isCustomerSectionPrintAtTop = settings.getOrderSettings().getCustomerSectionPrintAtTop();
                        Log.wtf("PrinterSettings ---> ", "isCustomerSectionPrintAtTop ----> " + isCustomerSectionPrintAtTop);
                        isPrinterAutoDiscovery = settings.getOrderSettings().getPrinterAutoDiscovery();
                        Log.wtf("PrinterSettings ---> ", "printerAutoDiscovery ----> " + isPrinterAutoDiscovery);

                        showPaymentStatusKitchenReceipt = settings.getOrderSettings().isShowPaymentStatusKitchenReceipt();
                        Log.wtf("PrinterSettings ---> ", "showPaymentStatusKitchenReceipt ----> " + showPaymentStatusKitchenReceipt);

                        mobilePrintTextIncrementValue = settings.getOrderSettings().getMobilePrintTextIncrement();
                        Log.wtf("PrinterSettings ---> ", "mobilePrintTextIncrementValue ----> " + mobilePrintTextIncrementValue);

                        mobileKitchenPrintTextIncrementValue = settings.getOrderSettings().getMobileKitchenPrintTextIncrement();
                        Log.wtf("PrinterSettings ---> ", "mobileKitchenPrintTextIncrementValue ----> " + mobileKitchenPrintTextIncrementValue);

                        numberOfKitchenPrintCopies = settings.getOrderSettings().getNumberOfKitchenPrintCopies();
                        Log.wtf("PrinterSettings ---> ", "numberOfKitchenPrintCopies ----> " + numberOfKitchenPrintCopies);

                        // Numbers go into the text fields as plain decimal strings. The update
                        // button later parses these same fields back.
                        numberOfPrintCopiesET.setText(String.valueOf(numberOfCopies));

                        numberOfKitchenPrintCopiesET.setText(String.valueOf(numberOfKitchenPrintCopies));

                        printSizeET.setText(String.valueOf(printTextIncrementValue));
                        kitchenPrintSizeET.setText(String.valueOf(kitchenPrintTextIncrementValue));

                        mobilePrintSizeET.setText(String.valueOf(mobilePrintTextIncrementValue));
                        mobileKitchenPrintSizeET.setText(String.valueOf(mobileKitchenPrintTextIncrementValue));


                        // Each switch is set from the loaded value, so the form starts as the
                        // server state.
                        if (isAutoPrint) {
                            autoPrintSwitch.setChecked(true);
                        } else {
                            autoPrintSwitch.setChecked(false);
                        }
                        if (isFutureOrderPrint) {
                            preOrderPrintSwitch.setChecked(true);
                        } else {
                            preOrderPrintSwitch.setChecked(false);
                        }
                        if (isPrintKitchenReceipt) {
                            printKitchenReceiptSwitch.setChecked(true);
                        } else {
                            printKitchenReceiptSwitch.setChecked(false);
                        }
                        if (isPrintOrderStatus) {
                            printOrderStatusSwitch.setChecked(true);
                        } else {
                            printOrderStatusSwitch.setChecked(false);
                        }
                        if (isPrintCheckboxesWithItems) {
                            printCheckboxSwitch.setChecked(true);
                        } else {
                            printCheckboxSwitch.setChecked(false);
                        }
                        if (isReceiptTopClipperSpace) {
                            printTopClipperSpaceSwitch.setChecked(true);
                        } else {
                            printTopClipperSpaceSwitch.setChecked(false);
                        }
                        if (isPrintOrderItemsTotal) {
                            printItemsTotalSwitch.setChecked(true);
                        } else {
                            printItemsTotalSwitch.setChecked(false);
                        }
                        if (isPrintOrderSubTotal) {
                            printSubTotalSwitch.setChecked(true);
                        } else {
                            printSubTotalSwitch.setChecked(false);
                        }
                        printTipSwitch.setChecked(isPrintOrderTip);
                        printCarrierBagChargesSwitch.setChecked(isPrintCarrierBagCharges);
                        printOnCompleteSwitch.setChecked(isCompletedOrderPrint);
                        printBusinessPhoneSwitch.setChecked(isPrintBusinessPhone);
                        printVatNumSwitch.setChecked(isPrintVatNum);
                        // A null VAT number from the server shows as an empty field instead of the
                        // text "null".
                        vatNumET.setText(brandVatNumber == null ? "" : brandVatNumber);
                        buzzerSwitch.setChecked(isPrinterBuzzer);
                        numberOfBuzzerBeepInSecondsET.setText(String.valueOf(numberOfBuzzerBeepInSecondsValue));

                        printerItemsSmallTextSwitch.setChecked(isGeneralReceiptItemsPrintSizeSmall);
                        printerCustomerDetailOnTopSwitch.setChecked(isCustomerSectionPrintAtTop);
                        printerAutoDiscoverySwitch.setChecked(isPrinterAutoDiscovery);

                        showPaymentStatusKitchenReceiptSwitch.setChecked(showPaymentStatusKitchenReceipt);
                        // Printer rows are drawn from the local stores before their listeners are
                        // attached. That way the reset and connect button text is already set when
                        // the first click can arrive.
                        addPrinterInfo();

                        //printer box opens the select printer brand popup
                        printerConfigureSubLayout.setOnClickListener(v -> {
                            Helper.appendLogText("PrinterSettings - Search Printer 1 - Button Clicked.");
                            showSelectPrinterBrandPopup();
                            // The brand popup only waits for a tap here. Setting printerNumber
                            // after showing it still happens before any search starts, so
                            // registerPrinter later saves into slot 1. isCableSet is reset so that
                            // this round can show the "Cannot find any printer." toast.
                            printerNumber = 1;
                            isCableSet = false;
                        });

                        printer2ConfigureSubLayout.setOnClickListener(v -> {
                            Helper.appendLogText("PrinterSettings - Search Printer 2 - Button Clicked.");
                            showSelectPrinterBrandPopup();
                            printerNumber = 2;
                            isCableSet = false;
                        });

                        printerDeleteBtn.setOnClickListener(v -> {
                            // The branch depends on the button's shown text being exactly "Reset".
                            // That must match the text addPrinterInfo sets from
                            // R.string.printer_reset_btn_text. Any other text, such as the connect
                            // label, replays the row click and starts a new search for slot 1.
                            if (printerDeleteBtn.getText().toString().trim().equals("Reset")) {
                                if (printSettingLocalDB.checkExistingPrinterSettings(session.getBrandId())) {
                                    printSettingLocalDB.deletePrinterSettings(session.getBrandId());
                                }
                                addPrinterInfo();
                                Helper.appendLogText("PrinterSettings - Remove Printer 1 - Button Clicked.");
                            } else {
                                printerConfigureSubLayout.performClick();
                            }
                            try {
                                // The order id collections held by MyFirebaseMessagingService and
                                // SyncAutoPrintingOrders are cleared on both branches, whether the
                                // slot was reset or a new search was started.
                                MyFirebaseMessagingService.firebaseTempOrderIds.clear();
                                SyncAutoPrintingOrders.syncAutoPrintTempOrderIds.clear();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });

                        printer1TestButton.setOnClickListener(v -> {
                            // Both test buttons are disabled and show "Wait" until a callback, a
                            // failure path or onPtrReceive calls setButtonEnable(true).
                            setButtonEnable(false);
                            Toast.makeText(PrinterSettings.this, "Test print for printer 1", Toast.LENGTH_SHORT).show();
                            printerNumber = 1;
                            print1TestReceipt("PRINTER 1");
                            Helper.appendLogText("PrinterSettings - Test Printer 1 - Button Clicked.");
                        });

                        printer2DeleteBtn.setOnClickListener(v -> {
                            if (printer2DeleteBtn.getText().toString().trim().equals("Reset")) {
                                if (print2SettingLocalDB.checkExistingPrinterSettings(session.getBrandId())) {
                                    print2SettingLocalDB.deletePrinterSettings(session.getBrandId());
                                }
                                addPrinterInfo();
                                Helper.appendLogText("PrinterSettings - Remove Printer 2 - Button Clicked.");
                            } else {
                                printer2ConfigureSubLayout.performClick();
                            }
                            try {
                                MyFirebaseMessagingService.firebaseTempOrderIds.clear();
                                SyncAutoPrintingOrders.syncAutoPrintTempOrderIds.clear();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });

                        printer2TestButton.setOnClickListener(v -> {
                            setButtonEnable(false);
                            Toast.makeText(PrinterSettings.this, "Test print for printer 2", Toast.LENGTH_SHORT).show();
                            // printerNumber is set so that the Epson dialog text in
                            // setupEpsonForPrint names printer 2.
                            printerNumber = 2;
                            print2TestReceipt("PRINTER 2");
                            Helper.appendLogText("PrinterSettings - Remove Printer 2 - Button Clicked.");
                        });

                        try {
                            // The link comes from the application's landing template. The row is
                            // shown only when the link is not null, not blank and not the text
                            // "null". Any failure while reading the template hides the row.
                            String troubleShootLink = ((GlobalClass) getApplication()).getLandingTemplate().getTemplateData().getOrderPrintTemplate().getPrinterTroubleShootWeblink();
                            if (troubleShootLink != null && !troubleShootLink.trim().isEmpty() && !troubleShootLink.trim().equals("null")) {
                                printerTroubleShootLinkLayout.setVisibility(View.VISIBLE);
                                printerTroubleShootLink.setOnClickListener(v -> startActivity(new Intent(PrinterSettings.this, RedirectToWeb.class).putExtra("WebLink", troubleShootLink)));
                            } else {
                                printerTroubleShootLinkLayout.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            printerTroubleShootLinkLayout.setVisibility(View.GONE);
                        }

                        //update btn
                        updateBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Helper.appendLogText("PrinterSettings - getOrderSettings() - Update Button Clicked.");
                                // Values are parsed before the checks below. Each field is parsed
                                // only when it is not empty, so an empty field keeps its previous
                                // parsed value.
                                if (!numberOfPrintCopiesET.getText().toString().isEmpty()) {
                                    number = Integer.parseInt(numberOfPrintCopiesET.getText().toString().trim());
                                }
                                if (!numberOfKitchenPrintCopiesET.getText().toString().isEmpty()) {
                                    number6 = Integer.parseInt(numberOfKitchenPrintCopiesET.getText().toString().trim());
                                }
                                if (!printSizeET.getText().toString().isEmpty()) {
                                    number2 = Integer.parseInt(printSizeET.getText().toString().trim());
                                }
                                if (!kitchenPrintSizeET.getText().toString().isEmpty()) {
                                    number3 = Integer.parseInt(kitchenPrintSizeET.getText().toString().trim());
                                }
                                if (!mobilePrintSizeET.getText().toString().isEmpty()) {
                                    number4 = Integer.parseInt(mobilePrintSizeET.getText().toString().trim());
                                }
                                if (!mobileKitchenPrintSizeET.getText().toString().isEmpty()) {
                                    number5 = Integer.parseInt(mobileKitchenPrintSizeET.getText().toString().trim());
                                }
                                // The checks run in a fixed order and only the first failure is
                                // reported. Both copy fields are checked for empty text before
                                // either range is checked. For example, general copies "7" with
                                // the kitchen copies field empty reports the empty kitchen field.
                                // With kitchen copies "2", it reports that general copies must be
                                // from 1 to 5.
                                if (numberOfPrintCopiesET.getText().toString().isEmpty()) {
                                    Toast.makeText(PrinterSettings.this, "Please enter number of general print copies", Toast.LENGTH_SHORT).show();
                                    Helper.appendLogText("PrinterSettings - getOrderSettings() - Please enter number of general print copies");
                                } else if (numberOfKitchenPrintCopiesET.getText().toString().isEmpty()) {
                                    Toast.makeText(PrinterSettings.this, "Please enter number of kitchen print copies", Toast.LENGTH_SHORT).show();
                                    Helper.appendLogText("PrinterSettings - getOrderSettings() - Please enter number of kitchen print copies");
                                } else if (!(number <= 5) || !(number > 0)) {
                                    Toast.makeText(PrinterSettings.this, "Number of general print copies limit is from (1 - 5)", Toast.LENGTH_SHORT).show();
                                    Helper.appendLogText("PrinterSettings - getOrderSettings() - Number of general print copies limit is from (1 - 5)");
                                } else if (!(number6 <= 5) || !(number6 > 0)) {
                                    Toast.makeText(PrinterSettings.this, "Number of kitchen print copies limit is from (1 - 5)", Toast.LENGTH_SHORT).show();
                                    Helper.appendLogText("PrinterSettings - getOrderSettings() - Number of kitchen print copies limit is from (1 - 5)");
                                } else if (printSizeET.getText().toString().isEmpty()) {
                                    Toast.makeText(PrinterSettings.this, "Please enter general receipt text size", Toast.LENGTH_SHORT).show();
                                    Helper.appendLogText("PrinterSettings - getOrderSettings() - Please enter general receipt text size");
                                } else if (!(number2 <= 30) || !(number2 >= 0)) {
                                    Toast.makeText(PrinterSettings.this, "General receipt text size range is from (0 - 30)", Toast.LENGTH_SHORT).show();
                                    Helper.appendLogText("PrinterSettings - getOrderSettings() - General receipt text size range is from (0 - 30)");
                                } else if (kitchenPrintSizeET.getText().toString().isEmpty()) {
                                    Toast.makeText(PrinterSettings.this, "Please enter kitchen receipt text size", Toast.LENGTH_SHORT).show();
                                    Helper.appendLogText("PrinterSettings - getOrderSettings() - Please enter kitchen receipt text size");
                                } else if (!(number3 <= 30) || !(number3 >= 0)) {
                                    Toast.makeText(PrinterSettings.this, "Kitchen receipt text size range is from (0 - 30)", Toast.LENGTH_SHORT).show();
                                    Helper.appendLogText("PrinterSettings - getOrderSettings() - Kitchen receipt text size range is from (0 - 30)");
                                } else if (mobilePrintSizeET.getText().toString().isEmpty()) {
                                    Toast.makeText(PrinterSettings.this, "Please enter mobile general receipt text size", Toast.LENGTH_SHORT).show();
                                    Helper.appendLogText("PrinterSettings - getOrderSettings() - Please enter mobile general receipt text size");
                                } else if (!(number4 <= 30) || !(number4 >= 0)) {
                                    Toast.makeText(PrinterSettings.this, "Mobile general receipt text size range is from (0 - 30)", Toast.LENGTH_SHORT).show();
                                    Helper.appendLogText("PrinterSettings - getOrderSettings() - Mobile general receipt text size range is from (0 - 30)");
                                } else if (mobileKitchenPrintSizeET.getText().toString().isEmpty()) {
                                    Toast.makeText(PrinterSettings.this, "Please enter mobile kitchen receipt text size", Toast.LENGTH_SHORT).show();
                                    Helper.appendLogText("PrinterSettings - getOrderSettings() - Please enter mobile kitchen receipt text size");
                                } else if (!(number5 <= 30) || !(number5 >= 0)) {
                                    Toast.makeText(PrinterSettings.this, "Mobile kitchen receipt text size range is from (0 - 30)", Toast.LENGTH_SHORT).show();
                                    Helper.appendLogText("PrinterSettings - getOrderSettings() - Mobile Kitchen receipt text size range is from (0 - 30)");
                                } else if (numberOfBuzzerBeepInSecondsET.getText().toString().trim().isEmpty()) {
                                    Toast.makeText(PrinterSettings.this, "Please enter the buzzer beep time.", Toast.LENGTH_SHORT).show();
                                    Helper.appendLogText("PrinterSettings - getOrderSettings() - Please enter the buzzer beep time.");
                                } else {
                                    try {
                                        // The fields are parsed again for the request rather than
                                        // reusing number to number6, so the values sent are
                                        // exactly the current text. A parse failure lands in the
                                        // catch, which closes the screen.
                                        updateOrderSettings(Integer.parseInt(numberOfPrintCopiesET.getText().toString()), autoPrintSwitch.isChecked(), preOrderPrintSwitch.isChecked(), printOnCompleteSwitch.isChecked(),
                                                printKitchenReceiptSwitch.isChecked(), printOrderStatusSwitch.isChecked(), printCheckboxSwitch.isChecked(), Integer.parseInt(printSizeET.getText().toString()),
                                                printBusinessPhoneSwitch.isChecked(), printVatNumSwitch.isChecked(), vatNumET.getText().toString().trim(), printTopClipperSpaceSwitch.isChecked(), printItemsTotalSwitch.isChecked(),
                                                printSubTotalSwitch.isChecked(), printTipSwitch.isChecked(), printCarrierBagChargesSwitch.isChecked(), buzzerSwitch.isChecked(), Integer.parseInt(numberOfBuzzerBeepInSecondsET.getText().toString().trim()),
                                                printerItemsSmallTextSwitch.isChecked(), printerCustomerDetailOnTopSwitch.isChecked(), printerAutoDiscoverySwitch.isChecked(), showPaymentStatusKitchenReceiptSwitch.isChecked(),
                                                Integer.parseInt(kitchenPrintSizeET.getText().toString()), Integer.parseInt(mobilePrintSizeET.getText().toString()), Integer.parseInt(mobileKitchenPrintSizeET.getText().toString()), Integer.parseInt(numberOfKitchenPrintCopiesET.getText().toString()));
                                        Helper.appendLogText("PrinterSettings - getOrderSettings() - Calling updateOrderSettings()");
                                    } catch (Exception e) {
                                        Helper.appendLogText("PrinterSettings - getOrderSettings() - Exception " + Helper.getStackTrace(e));
                                        e.printStackTrace();
                                        if (progressDialog != null) {
                                            if (progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                        }
                                        finish();
                                        Toast.makeText(PrinterSettings.this, "Something went wrong: Please try again after some time.", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        });
                    } else {
                        // A non-200 status clears the cached reply and shows the API's "Message"
                        // before the screen closes.
                        try {
                            session.setOrderSettingsCacheApiResult(null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Helper.appendLogText("PrinterSettings - getOrderSettings() - onSuccess() - Status NOT 200");
                        if (progressDialog != null) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                        String message = infoObj.getString("Message");
                        Toast.makeText(PrinterSettings.this, "Error: " + message, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } catch (Exception e) {
                    // Any parse, mapping or view failure clears the cache and closes the screen,
                    // so no half-filled form stays open.
                    try {
                        session.setOrderSettingsCacheApiResult(null);
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                    Helper.appendLogText("PrinterSettings - getOrderSettings() - Exception " + Helper.getStackTrace(e));
                    e.printStackTrace();
                    if (progressDialog != null) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                    finish();
                    Toast.makeText(PrinterSettings.this, "Something went wrong: Please try again after some time.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                try {
                    session.setOrderSettingsCacheApiResult(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Helper.appendLogText("PrinterSettings - getOrderSettings() - onError(VolleyError volleyError) - Network Error.");
                volleyError.printStackTrace();
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                finish();
                Toast.makeText(PrinterSettings.this, "Network Error: Please try again after some time.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the full set of order print options as one PUT, nested under "OrderSettings". Whatever
     * the outcome, success, API error, exception or network error, the screen closes after one
     * toast.
     */
    private void updateOrderSettings(final int printCopies, final boolean isAutoPrint, final boolean isFutureOrderPrint, final boolean isCompletedOrderPrint, final boolean isPrintKitchenReceipt
            , final boolean isPrintOrderStatus, final boolean isPrintCheckboxesWithItems, final int printTextIncrementValue, final boolean isPrintBusinessPhone, final boolean isPrintVatNum, final String brandVatNumber
            , final boolean isReceiptTopClipperSpace, final boolean isPrintOrderItemsTotal, final boolean isPrintOrderSubTotals, final boolean isPrintOrderTip, final boolean isPrintCarrierBagCharges
                                   , final boolean isPrinterBuzzer, final int numberOfBuzzerBeepInSecondsValue, final boolean isGeneralReceiptItemsPrintSizeSmall, final boolean isCustomerSectionPrintAtTop, final boolean isPrinterAutoDiscovery, final boolean showPaymentStatusKitchenReceipt
            , int kitchenPrintTextIncrementValue, int mobilePrintTextIncrementValue, int mobileKitchenPrintTextIncrementValue, int numberOfKitchenPrintCopies) {

        String url = "/api/BrandSetting/updateOrderandReservation/" + merchantSession.get("BrandId");

        final JSONObject mainObject = new JSONObject();
        final JSONObject object = new JSONObject();
        try {
            // Every option is written on every save, so the server receives the whole form, not
            // just the values that changed.
            object.put("NoOfPrintCopies", printCopies);
            object.put("IsAutoPrint", isAutoPrint);
            object.put("PrintFutureOrders", isFutureOrderPrint);
            object.put("PrintRecieptWithCompleteButton", isCompletedOrderPrint);
            object.put("KitchenReceipt", isPrintKitchenReceipt);
            object.put("PrintOrderStatus", isPrintOrderStatus);
            object.put("PrintCheckBox", isPrintCheckboxesWithItems);
            object.put("PrintTextIncrement", printTextIncrementValue);
            object.put("PrintBusinessPhone", isPrintBusinessPhone);
            object.put("PrintBrandVatNumber", isPrintVatNum);
            object.put("BrandVatNumber", brandVatNumber);
            object.put("ReceiptTopClipperSpace", isReceiptTopClipperSpace);
            object.put("OrderItemsTotalPrint", isPrintOrderItemsTotal);
            object.put("OrderSubTotalPrint", isPrintOrderSubTotals);
            object.put("PrintTipAmount", isPrintOrderTip);
            object.put("PrintCarrierBagCharges", isPrintCarrierBagCharges);
            object.put("IsPrinterBuzzer", isPrinterBuzzer);
            object.put("PrinterBuzzerRepeatTime", numberOfBuzzerBeepInSecondsValue);
            object.put("GeneralReceiptItemsPrintSizeSmall", isGeneralReceiptItemsPrintSizeSmall);
            object.put("CustomerSectionPrintAtTop", isCustomerSectionPrintAtTop);
            object.put("IsPrinterAutoDiscovery", isPrinterAutoDiscovery);
            object.put("ShowPaymentStatusKitchenReceipt", showPaymentStatusKitchenReceipt);
            object.put("KitchenPrintTextIncrement", kitchenPrintTextIncrementValue);
            object.put("MobilePrintTextIncrement", mobilePrintTextIncrementValue);
            object.put("MobileKitchenPrintTextIncrement", mobileKitchenPrintTextIncrementValue);
            object.put("NumberOfKitchenPrintCopies", numberOfKitchenPrintCopies);
            mainObject.put("OrderSettings", object);
            Log.wtf("PrinterSettings ---> ", "mainObject for API API ----> " + mainObject);

            Helper.appendLogText("PrinterSettings - updateOrderSettings() - API Called. " + "\nURL -> " + url + "\nObject sent -> " + mainObject.toString());

            networkManager.jsonObjectRequest(mainObject, url, Request.Method.PUT, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    Helper.appendLogText("PrinterSettings - updateOrderSettings() - onSuccess()");
                    Log.wtf("PrinterSettings ---> ", "Result of the API ----> " + result);
                    try {
                        JSONObject obj = new JSONObject(result);
                        JSONObject infoObj = obj.getJSONObject("Info");
                        Log.wtf("PrinterSettings ---> ", "info object status ----> " + infoObj.getInt("Status"));
                        if (infoObj.getInt("Status") == 200) {

                            try {
                                // After a Status 200 save, the reply cached by getOrderSettings is
                                // cleared, so the session no longer holds the values from before
                                // the update.
                                session.setOrderSettingsCacheApiResult(null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Helper.appendLogText("PrinterSettings - updateOrderSettings() - onSuccess() - Status 200");
                            Log.wtf("PrinterSettings ---> ", "info object status ----> " + infoObj.getInt("Status"));
                            String message = infoObj.getString("Message");
                            Toast.makeText(PrinterSettings.this, "Settings: " + message, Toast.LENGTH_SHORT).show();
                        } else {
                            Helper.appendLogText("PrinterSettings - updateOrderSettings() - onSuccess() - Status NOT 200");
                            String message = infoObj.getString("Message");
                            Toast.makeText(PrinterSettings.this, "Error: " + message, Toast.LENGTH_SHORT).show();
                        }
                        // The screen finishes on both the 200 and the non-200 branch, after the
                        // matching toast.
                        finish();
                    } catch (Exception e) {
                        Helper.appendLogText("PrinterSettings - updateOrderSettings() - Exception " + Helper.getStackTrace(e));
                        e.printStackTrace();
                        Toast.makeText(PrinterSettings.this, "Something went wrong: Please try again after some time.", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    Helper.appendLogText("PrinterSettings - updateOrderSettings() - onError(VolleyError volleyError) - Network Error.");
                    volleyError.printStackTrace();
                    Toast.makeText(PrinterSettings.this, "Network Error: Please try again after some time.", Toast.LENGTH_SHORT).show();
                    finish();
                }
            });
        } catch (Exception e) {
            Helper.appendLogText("PrinterSettings - updateOrderSettings() - Exception " + Helper.getStackTrace(e));
            e.printStackTrace();
            Toast.makeText(PrinterSettings.this, "Something went wrong: Please try again after some time.", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /* ------------------------- PRINTER SECTION ----------------------------------- */

    /**
     * This function handles adding/updating printer 1 and printer 2 details into the view.
     */
    private void addPrinterInfo() {
        // Reads each slot's record from its own local store by brand id and sets the row text, the
        // reset or connect button, the test button and the Epson series spinner. At the end it
        // rebuilds the spinners with each slot's stored series.
        Helper.appendLogText("PrinterSettings - addPrinterInfo() called.");
        try {
            // Both spinners are hidden first, and only a slot whose record is marked "epson" shows
            // its spinner again. Star records and empty slots keep it hidden.
            epsonPrinter1SeriesSpinner.setVisibility(View.GONE);
            epsonPrinter2SeriesSpinner.setVisibility(View.GONE);
            PrinterSettingModel printerSettingModel = printSettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId());

            // The default series is M30II. It is replaced only for an "epson" record, by the
            // stored series label and the model index saved with it. A failure there leaves the
            // default and is logged.
            SpnModelsItem spnSeriesPrinter1 = new SpnModelsItem(getString(R.string.printerseries_m30ii), Printer.TM_M30II);

            if (printerSettingModel != null) {
                try {
                    // "epson" in this field is the brand marker that registerPrinter writes for
                    // Epson devices. Star records hold "pref_key_printer_settings_json" here
                    // instead.
                    if (printerSettingModel.getPREF_KEY_PRINTER_SETTINGS_JSON().equals("epson")) {
                        spnSeriesPrinter1 = new SpnModelsItem(printerSettingModel.getPREF_KEY_ALLRECEIPTS_SETTINGS(), printerSettingModel.getPrinterSettings().getModelIndex());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Helper.appendLogText("PrinterSettings - addPrinterInfo() - printerSettingModel - SpnModelsItem - Exception " + Helper.getStackTrace(e));
                }
            }

            Helper.appendLogText("PrinterSettings - addPrinterInfo() - Checking the printer 1 settings in local DB.");
            if (printerSettingModel == null) {
                Helper.appendLogText("PrinterSettings - addPrinterInfo() - No settings for printer 1 exists in local DB. " + "\n\nSetting the printer 1 label as \"Click Here to connect printer 1\" " + "\n\nConnect Printer 1 Button to search printer 1 is now visible to user.");
                // An empty slot shows the connect text and a green connect button with the test
                // button hidden. The button's label is not "Reset", which sends its click to a new
                // search.
                printerDeviceName.setText(R.string.connect_printer_text);
                printerDeleteBtn.setText(R.string.printer_connect_btn_text);
                printerDeleteBtn.setBackgroundResource(R.drawable.rounded_green_bg);
                printer1TestButton.setVisibility(View.GONE);

            } else {
                String namePrinter1Tv = printerSettingModel.getPrinterSettings().getPortName();
                printerSettingModel.getPrinterSettings().getMacAddress();
                String printerName = printerSettingModel.getPrinterSettings().getModelName();
                // The row reads model name, then " - ", then port name. For example, a Star Wi-Fi
                // record might read as its model name followed by its TCP port name.
                printerDeviceName.setText(printerName + " - " + namePrinter1Tv);
                // A filled slot gets the red reset button, whose "Reset" text is what the delete
                // listener checks for, and a visible test button.
                printerDeleteBtn.setText(R.string.printer_reset_btn_text);
                printerDeleteBtn.setBackgroundResource(R.drawable.rounded_red_bg);
                printer1TestButton.setVisibility(View.VISIBLE);
                if (printerSettingModel.getPREF_KEY_PRINTER_SETTINGS_JSON().equals("epson")) {
                    epsonPrinter1SeriesSpinner.setVisibility(View.VISIBLE);
                }
                Helper.appendLogText("PrinterSettings - addPrinterInfo() - Settings for printer 1 found/exists in local DB. " + "\n\nThe attached Printer 1 info which is visible to user now, is as below" + "\n\"Model Name: " + printerName + "\" And \"Port Name: " + namePrinter1Tv + "\"" + "Remove Printer 1 Button de attach printer 1 is now visible to user.");
            }

            PrinterSettingModel printer2SettingModel = print2SettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId());

            SpnModelsItem spnSeriesPrinter2 = new SpnModelsItem(getString(R.string.printerseries_m30ii), Printer.TM_M30II);

            if (printer2SettingModel != null) {
                try {
                    if (printer2SettingModel.getPREF_KEY_PRINTER_SETTINGS_JSON().equals("epson")) {
                        spnSeriesPrinter2 = new SpnModelsItem(printer2SettingModel.getPREF_KEY_ALLRECEIPTS_SETTINGS(), printer2SettingModel.getPrinterSettings().getModelIndex());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Helper.appendLogText("PrinterSettings - addPrinterInfo() - printer2SettingModel - SpnModelsItem - Exception " + Helper.getStackTrace(e));
                }
            }

            Helper.appendLogText("PrinterSettings - addPrinterInfo() - Checking the printer 2 settings in local DB.");
            if (printer2SettingModel == null) {
                Helper.appendLogText("PrinterSettings - addPrinterInfo() - No settings for printer 2 exists in local DB. " + "\n\nSetting the printer 2 label as \"Click Here to connect printer 2\" " + "\n\nConnect Printer 2 Button to search printer 2 is now visible to user.");
                printer2DeviceName.setText(R.string.connect_printer_text);
                printer2DeleteBtn.setText(R.string.printer_connect_btn_text);
                printer2DeleteBtn.setBackgroundResource(R.drawable.rounded_green_bg);
                printer2TestButton.setVisibility(View.GONE);

            } else {
                String printerName2 = printer2SettingModel.getPrinterSettings().getModelName();
                String namePrinter2Tv = printer2SettingModel.getPrinterSettings().getPortName();
                printer2DeviceName.setText(printerName2 + " - " + namePrinter2Tv);
                printer2DeleteBtn.setText(R.string.printer_reset_btn_text);
                printer2DeleteBtn.setBackgroundResource(R.drawable.rounded_red_bg);
                printer2TestButton.setVisibility(View.VISIBLE);
                if (printer2SettingModel.getPREF_KEY_PRINTER_SETTINGS_JSON().equals("epson")) {
                    epsonPrinter2SeriesSpinner.setVisibility(View.VISIBLE);
                }
                Helper.appendLogText("PrinterSettings - addPrinterInfo() - Settings for printer 2 found/exists in local DB. " + "\n\nThe attached Printer 2 info which is visible to user now, is as below" + "\n\"Model Name: " + printerName2 + "\" And \"Port Name: " + namePrinter2Tv + "\"" + "Remove Printer 2 Button de attach printer 1 is now visible to user.");
            }
            // Rebuilds both spinners so that each one selects the series stored for its slot, or
            // M30II when the slot is empty or holds a Star record.
            setEpsonSpinnerData(spnSeriesPrinter1, spnSeriesPrinter2);
        } catch (Exception e) {
            Helper.appendLogText("PrinterSettings - addPrinterInfo() - Exception " + Helper.getStackTrace(e));
            e.printStackTrace();
            Log.wtf("PrinterSettings -> addPrinterInfo -> ExceptionMessage -> ", e.getMessage());
        }
    }

    /**
     * Starts one StarIO search round over TCP, USB and Bluetooth, each in its own SearchTask. The
     * results meet in onPostExecute through the shared lists, count and showPrinterList.
     */
    private void searchPrinter() {

        Helper.appendLogText("PrinterSettings - searchPrinter() called.");
        try {
            // Clears the previous round's results so that the popup at the end of this round shows
            // only ports found now.
            wifiList = new ArrayList<>();
            blueToothList = new ArrayList<>();
            usbList = new ArrayList<>();
            showPrinterList = false;

            String[] searchingPrinterTypes;

            searchingPrinterTypes = new String[3];
            searchingPrinterTypes[0] = "TCP:";
            searchingPrinterTypes[1] = "USB:";
            searchingPrinterTypes[2] = "BT:";

            Helper.appendLogText("PrinterSettings - searchPrinter() - Printer types to be find " + "\"TCP/ETHERNET, USB, BLUETOOTH\"");
            for (String portTarget : searchingPrinterTypes) {
                Helper.appendLogText("PrinterSettings - searchPrinter() - Searching printers for " + portTarget);
                PrinterSettings.SearchTask searchTask = new PrinterSettings.SearchTask();
                // Each task runs doInBackground off the UI thread and onPostExecute on it. Exactly
                // three tasks per round is what the count % 3 checks rely on.
                searchTask.execute(portTarget);
            }
            // The dialog is shown after the tasks start. That is safe because onPostExecute runs
            // on the UI thread and cannot run before this method returns. The first task to finish
            // dismisses the dialog.
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Communicating...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.show();
        } catch (Exception e) {
            Helper.appendLogText("PrinterSettings - searchPrinter() - Exception " + Helper.getStackTrace(e));
            e.printStackTrace();
            Log.wtf("PrinterSettings -> searchPrinter -> ExceptionMessage -> ", e.getMessage());
        }
    }

    private class SearchTask extends AsyncTask<String, Void, String> {

        /**
         * The ports found by this task alone. Each interface type gets its own SearchTask
         * instance, so the three results never share a list.
         */
        private List<PortInfo> mPortList;

        /**
         * Get a list of Star printers for the given interface, called in the background
         */
        @Override
        protected String doInBackground(String... interfaceType) {
            Helper.appendLogText("PrinterSettings - searchPrinter() - SearchTask() - doInBackground(String... interfaceType)");
            Log.wtf("doInBackground  ->  ", interfaceType[0] + " count -> " + count);
            try {
                // A StarIO search failure counts as finding no printers on that interface, so the
                // round still reaches its third completion.
                mPortList = StarIOPort.searchPrinter(interfaceType[0], getApplicationContext());
            } catch (StarIOPortException e) {
                mPortList = new ArrayList<>();
            }
            // Returning the interface type tells onPostExecute which of the three lists the result
            // belongs to.
            return interfaceType[0];
        }

        /**
         * Stores the search results and shows the printer list once all three searches are done
         */
        @Override
        protected void onPostExecute(String portName) {
            try {

                // Counted before anything else, so every finished task moves the round toward its
                // third completion, even one that found nothing.
                count++;
                Log.wtf("onPostExecute -> mPortList.size ->  ", mPortList.size() + " count -> " + count);
                Log.wtf("onPostExecute -> portName ->  ", portName);
                Helper.appendLogText("PrinterSettings - searchPrinter() - SearchTask() - onPostExecute() - mPortList.size -> " + mPortList.size() + " - portName/printerType -> " + portName);

                // Only a non-empty result replaces its interface list and marks the round as
                // having something to show. An empty result leaves the list from searchPrinter as
                // it is.
                if (mPortList.size() > 0) {
                    showPrinterList = true;
                    switch (portName) {
                        case "BT:":
                            blueToothList = mPortList;
                            Helper.appendLogText("PrinterSettings - searchPrinter()  - SearchTask() - onPostExecute() - Count of \"BLUETOOTH\" printer(s) found -> " + blueToothList.size());
                            break;
                        case "TCP:":
                            wifiList = mPortList;
                            Helper.appendLogText("PrinterSettings - searchPrinter()  - SearchTask() - onPostExecute() - Count of \"TCP/ETHERNET/WIFI\" printer(s) found -> " + wifiList.size());
                            break;
                        case "USB:":
                            usbList = mPortList;
                            Helper.appendLogText("PrinterSettings - searchPrinter()  - SearchTask() - onPostExecute() - Count of \"USB\" printer(s) found -> " + usbList.size());
                            break;
                        default:
                            break;
                    }
                    // Once any port is found after a row tap, later empty results in that round
                    // and in later rounds skip the "Cannot find any printer." toast.
                    isCableSet = true;
                } else {
                    if (!isCableSet) {
                        isCableSet = false;
                        // The toast waits for the last task of the round. For example, with all
                        // three searches empty after a fresh row tap, counts 1 and 2 stay silent
                        // and count 3 shows the toast.
                        if (count % 3 == 0) {
                            Helper.appendLogText("PrinterSettings - searchPrinter()  - SearchTask() - onPostExecute() - Cannot find any printer." + blueToothList.size());
                            Toast.makeText(getApplicationContext(), "Cannot find any printer.", Toast.LENGTH_LONG).show();
                        }
                    }
                }
                // The Star list popup opens only at the end of a round, and only when a search
                // of that round found a port: searchPrinter resets showPrinterList each round.
                if (count % 3 == 0) {
                    if (showPrinterList) {
                        Helper.appendLogText("PrinterSettings - searchPrinter()  - SearchTask() - onPostExecute() - showPrinterListPopup(wifiList , usbList , blueToothList)" + blueToothList.size());
                        showPrinterListPopup(wifiList, usbList, blueToothList);
                    }
                }

                // Whichever task finishes first dismisses the search dialog. Later tasks find it
                // already hidden.
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            } catch (Exception e) {
                Helper.appendLogText("PrinterSettings - searchPrinter()  - SearchTask() - onPostExecute() - Exception " + Helper.getStackTrace(e));
                e.printStackTrace();
                Log.wtf("PrinterSettings -> SearchTask -> onPostExecute -> ExceptionMessage -> ", e.getMessage());
            }
        }

    }

    /**
     * Shows a full-screen list of Star ports with a section for each interface that has entries.
     * Picking a port saves it through registerPrinter for the current printerNumber and closes the
     * popup. The back key also closes it.
     */
    private void showPrinterListPopup(final List<PortInfo> listWIFI, final List<PortInfo> listUSB, final List<PortInfo> listBlueTooth) {
        Helper.appendLogText("PrinterSettings - showPrinterListPopup() called.");
        try {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View inflatedView = layoutInflater.inflate(R.layout.printer_list_popup, null, false);

            DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;
            boolean focusable = true;

            // The window is focusable with a full-screen size and does not close on outside
            // touches. The key listener below is therefore the only way to back out besides
            // picking a port.
            final PopupWindow filterPopup = new PopupWindow(inflatedView, width, height, focusable);
            filterPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            filterPopup.setOutsideTouchable(false);

            filterPopup.showAtLocation(inflatedView, Gravity.CENTER, 0, 0);

            Helper.appendLogText("PrinterSettings - showPrinterListPopup() - Printers Popup is now visible to user " + "\n\nWith all the searched and discovered printers list of \"WIFI/TCP/ETHERNET/USB/BLUETOOTH\" printers in one place");

            filterPopup.getContentView().setFocusableInTouchMode(true);
            filterPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        Helper.appendLogText("PrinterSettings - showPrinterListPopup() - Printers Popup is now dismissed because user clicked device back button.");
                        filterPopup.dismiss();
                        return true;
                    }
                    return false;
                }

            });

            TextView tvHeading = (TextView) inflatedView.findViewById(R.id.idPrinterPopupUpHeading);
            TextView tvWifi = (TextView) inflatedView.findViewById(R.id.printerWifiText);
            TextView tvBluetooth = (TextView) inflatedView.findViewById(R.id.printerBlueToothText);
            TextView tvUsb = (TextView) inflatedView.findViewById(R.id.printerUsbText);

            ListView wifiListView = (ListView) inflatedView.findViewById(R.id.printerWifiList);
            ListView blueToothListView = (ListView) inflatedView.findViewById(R.id.printerBlueToothList);
            ListView usbListView = (ListView) inflatedView.findViewById(R.id.printerUsbList);

            tvHeading.setText("Select a \"Star\" printer to attach.");
            // All three headings start hidden, and each is shown only when its list has at least
            // one port. Empty sections stay hidden without an adapter.
            tvWifi.setVisibility(View.GONE);
            tvBluetooth.setVisibility(View.GONE);
            tvUsb.setVisibility(View.GONE);

            if (listWIFI.size() > 0) {
                tvWifi.setVisibility(View.VISIBLE);
                final PrinterListAdapter printerListAdapter = new PrinterListAdapter(this, listWIFI, "TCP");
                wifiListView.setAdapter(printerListAdapter);
                wifiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapter, View v, int position, long arg3) {
                        Helper.appendLogText("PrinterSettings - showPrinterListPopup() - Printers Popup " + "\n\nUser selected the TCP/WIFI/ETHERNET printer " + "\n\n\"Model Name: " + listWIFI.get(position).getModelName() + "\" Post Name: " + listWIFI.get(position).getPortName() + "\n\nCalling registerPrinter(listWIFI.get(position)) " + "\n\nPrinters list popup is now dismissed.");
                        // A Star pick passes null for the Epson device. registerPrinter reads only
                        // the PortInfo on its "star" branch.
                        registerPrinter(listWIFI.get(position), null, "star");
                        filterPopup.dismiss();
                    }
                });

            }

            if (listUSB.size() > 0) {
                tvUsb.setVisibility(View.VISIBLE);
                final PrinterListAdapter printerListAdapter = new PrinterListAdapter(this, listUSB, "USB");
                usbListView.setAdapter(printerListAdapter);
                usbListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapter, View v, int position, long arg3) {
                        Helper.appendLogText("PrinterSettings - showPrinterListPopup() - Printers Popup " + "\n\nUser selected the USB printer " + "\n\n\"Model Name: " + listUSB.get(position).getModelName() + "\" Post Name: " + listUSB.get(position).getPortName() + "\n\nCalling registerPrinter(listUSB.get(position)) " + "\n\nPrinters list popup is now dismissed.");
                        registerPrinter(listUSB.get(position), null, "star");
                        filterPopup.dismiss();
                    }
                });

            }

            if (listBlueTooth.size() > 0) {
                tvBluetooth.setVisibility(View.VISIBLE);
                final PrinterListAdapter printerListAdapter = new PrinterListAdapter(this, listBlueTooth, "BT");
                blueToothListView.setAdapter(printerListAdapter);
                blueToothListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapter, View v, int position, long arg3) {
                        Helper.appendLogText("PrinterSettings - showPrinterListPopup() - Printers Popup " + "\n\nUser selected the BLUETOOTH printer " + "\n\n\"Model Name: " + listBlueTooth.get(position).getModelName() + "\" Post Name: " + listBlueTooth.get(position).getPortName() + "\n\nCalling registerPrinter(listBlueTooth.get(position)) " + "\n\nPrinters list popup is now dismissed.");
                        registerPrinter(listBlueTooth.get(position), null, "star");
                        filterPopup.dismiss();
                    }
                });
            }
        } catch (Exception e) {
            Helper.appendLogText("PrinterSettings - showPrinterListPopup() - Exception " + Helper.getStackTrace(e));
            e.printStackTrace();
            Log.wtf("PrinterSettings -> showPrinterListPopup -> ExceptionMessage -> ", e.getMessage());
        }


    }

    /**
     * Builds a new Epson device popup over the three discovery lists, replacing any popup already
     * showing. Picking a device saves it for the current printerNumber, stops discovery and closes
     * the popup.
     */
    private void showEpsonPrinterListPopup(final List<DeviceInfo> listWIFI, final List<DeviceInfo> listUSB, final List<DeviceInfo> listBlueTooth) {
        Helper.appendLogText("PrinterSettings - showEpsonPrinterListPopup() called.");
        try {
            // Only one Epson popup is kept. Reopening from onDiscovery first closes the one that
            // is showing.
            if (epsonPrinterPopup != null && epsonPrinterPopup.isShowing()) {
                epsonPrinterPopup.dismiss();
            }

            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View inflatedView = layoutInflater.inflate(R.layout.printer_list_popup, null, false);

            DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;
            boolean focusable = true;

            epsonPrinterPopup = new PopupWindow(inflatedView, width, height, focusable);
            epsonPrinterPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            epsonPrinterPopup.setOutsideTouchable(false);

            epsonPrinterPopup.showAtLocation(inflatedView, Gravity.CENTER, 0, 0);

            Helper.appendLogText("PrinterSettings - showEpsonPrinterListPopup() - Printers Popup is now visible to user " + "\n\nWith all the searched and discovered printers list of \"WIFI/TCP/ETHERNET/USB/BLUETOOTH\" printers in one place");

            epsonPrinterPopup.getContentView().setFocusableInTouchMode(true);
            epsonPrinterPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        Helper.appendLogText("PrinterSettings - showEpsonPrinterListPopup() - Printers Popup is now dismissed because user clicked device back button.");
                        epsonPrinterPopup.dismiss();
                        return true;
                    }
                    return false;
                }

            });

            TextView tvHeading = (TextView) inflatedView.findViewById(R.id.idPrinterPopupUpHeading);
            TextView tvWifi = (TextView) inflatedView.findViewById(R.id.printerWifiText);
            TextView tvBluetooth = (TextView) inflatedView.findViewById(R.id.printerBlueToothText);
            TextView tvUsb = (TextView) inflatedView.findViewById(R.id.printerUsbText);

            // The ListView fields are pointed at this popup's views, so onDiscovery's adapter
            // updates land in the popup the user sees.
            wifiEpsonListView = (ListView) inflatedView.findViewById(R.id.printerWifiList);
            blueToothEpsonListView = (ListView) inflatedView.findViewById(R.id.printerBlueToothList);
            usbEpsonListView = (ListView) inflatedView.findViewById(R.id.printerUsbList);

            tvHeading.setText("Select an \"Epson\" printer to attach.");
            tvWifi.setVisibility(View.GONE);
            tvBluetooth.setVisibility(View.GONE);
            tvUsb.setVisibility(View.GONE);

            if (listWIFI.size() > 0) {
                tvWifi.setVisibility(View.VISIBLE);
                final EpsonPrinterListAdapter epsonPrinterListAdapter = new EpsonPrinterListAdapter(this, listWIFI, "TCP");
                wifiEpsonListView.setAdapter(epsonPrinterListAdapter);
                wifiEpsonListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapter, View v, int position, long arg3) {
                        Helper.appendLogText("PrinterSettings - showEpsonPrinterListPopup() - Printers Popup " + "\n\nUser selected the TCP/WIFI/ETHERNET printer " + "\n\n\"Model Name: " + listWIFI.get(position).getDeviceName() + "\" Post Name: " + listWIFI.get(position).getTarget() + "\n\nCalling registerPrinter(listWIFI.get(position)) " + "\n\nPrinters list popup is now dismissed.");
                        // Discovery is stopped before the popup closes, so no later onDiscovery
                        // reopens it after the pick.
                        registerPrinter(null, listWIFI.get(position), "epson");
                        stopEpsonDiscovery();
                        epsonPrinterPopup.dismiss();
                    }
                });

            }

            if (listUSB.size() > 0) {
                tvUsb.setVisibility(View.VISIBLE);
                final EpsonPrinterListAdapter epsonPrinterListAdapter = new EpsonPrinterListAdapter(this, listUSB, "USB");
                usbEpsonListView.setAdapter(epsonPrinterListAdapter);
                usbEpsonListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapter, View v, int position, long arg3) {
                        Helper.appendLogText("PrinterSettings - showEpsonPrinterListPopup() - Printers Popup " + "\n\nUser selected the USB printer " + "\n\n\"Model Name: " + listUSB.get(position).getDeviceName() + "\" Post Name: " + listUSB.get(position).getTarget() + "\n\nCalling registerPrinter(listUSB.get(position)) " + "\n\nPrinters list popup is now dismissed.");
                        registerPrinter(null, listUSB.get(position), "epson");
                        stopEpsonDiscovery();
                        epsonPrinterPopup.dismiss();
                    }
                });

            }

            if (listBlueTooth.size() > 0) {
                tvBluetooth.setVisibility(View.VISIBLE);
                final EpsonPrinterListAdapter epsonPrinterListAdapter = new EpsonPrinterListAdapter(this, listBlueTooth, "BT");
                blueToothEpsonListView.setAdapter(epsonPrinterListAdapter);
                blueToothEpsonListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapter, View v, int position, long arg3) {
                        Helper.appendLogText("PrinterSettings - showEpsonPrinterListPopup() - Printers Popup " + "\n\nUser selected the BLUETOOTH printer " + "\n\n\"Model Name: " + listBlueTooth.get(position).getDeviceName() + "\" Post Name: " + listBlueTooth.get(position).getTarget() + "\n\nCalling registerPrinter(listBlueTooth.get(position)) " + "\n\nPrinters list popup is now dismissed.");
                        registerPrinter(null, listBlueTooth.get(position), "epson");
                        stopEpsonDiscovery();
                        epsonPrinterPopup.dismiss();
                    }
                });
            }
        } catch (Exception e) {
            Helper.appendLogText("PrinterSettings - showEpsonPrinterListPopup() - Exception " + Helper.getStackTrace(e));
            e.printStackTrace();
            Log.wtf("PrinterSettings -> showEpsonPrinterListPopup -> ExceptionMessage -> ", e.getMessage());
        }
    }

    /**
     * Shows the brand choice. The Epson layout starts an ePOS2 discovery, the Star layout starts a
     * StarIO search round, and Cancel or the back key just closes the popup. Any failure while
     * building it closes the popup if it is showing.
     */
    private void showSelectPrinterBrandPopup() {
        try {
            Helper.appendLogText("PrinterSettings - showSelectPrinterBrandPopup() - Called");
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View inflatedView = layoutInflater.inflate(R.layout.printer_brand_selection_popup_layout, null, false);

            DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;
            boolean focusable = true;

            selectPrinterBrandPopup = new PopupWindow(inflatedView, width, height, focusable);
            selectPrinterBrandPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            selectPrinterBrandPopup.setOutsideTouchable(false);
            // The second call decides, so touches outside the popup are allowed for this window.
            selectPrinterBrandPopup.setOutsideTouchable(true);

            selectPrinterBrandPopup.showAtLocation(inflatedView, Gravity.CENTER, 0, 0);

            selectPrinterBrandPopup.getContentView().setFocusableInTouchMode(true);
            selectPrinterBrandPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        try {
                            if (selectPrinterBrandPopup != null && selectPrinterBrandPopup.isShowing()) {
                                selectPrinterBrandPopup.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                    return false;
                }

            });

            TextView headingTextView = (TextView) inflatedView.findViewById(R.id.idDeclineOrNoShowConfirmationHeadingTextView);
            LinearLayout epsonBtn = (LinearLayout) inflatedView.findViewById(R.id.idEpsonMainLayout);
            LinearLayout starBtn = (LinearLayout) inflatedView.findViewById(R.id.idStarMainLayout);
            ImageView epsonLogo = (ImageView) inflatedView.findViewById(R.id.idEpsonLogoImage);
            ImageView starLogo = (ImageView) inflatedView.findViewById(R.id.idStarLogoImage);
            TextView yesButton = (TextView) inflatedView.findViewById(R.id.idDeclineOrNoShowConfirmationYesBtn);
            TextView noButton = (TextView) inflatedView.findViewById(R.id.idDeclineOrNoShowConfirmationNoBtn);
            TextView editOrderButton = (TextView) inflatedView.findViewById(R.id.idTableOrderEditBtn);

            // Only the two brand layouts and noButton get click listeners here. yesButton and
            // editOrderButton receive their labels but no listener.
            headingTextView.setText("Select printer.");

            editOrderButton.setText("Select Epson");
            editOrderButton.setVisibility(View.VISIBLE);
            yesButton.setText("Select Star");
            noButton.setText("Cancel");

            try {
                // Picasso shows the bundled Epson logo while loading and again if the remote image
                // fails.
                Picasso.with(this).load("https://assets.example/images/business/placeholer/epson.png").placeholder(R.drawable.epson_logo).error(R.drawable.epson_logo).into(epsonLogo);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                Picasso.with(this).load("https://assets.example/images/business/placeholer/star.png").placeholder(R.drawable.star_micronic_logo).error(R.drawable.star_micronic_logo).into(starLogo);
            } catch (Exception e) {
                e.printStackTrace();
            }


            epsonBtn.setOnClickListener(v -> {
                try {
                    if (selectPrinterBrandPopup != null && selectPrinterBrandPopup.isShowing()) {
                        selectPrinterBrandPopup.dismiss();
                    }
                    Helper.appendLogText("PrinterSettings - showSelectPrinterBrandPopup() - editOrderButton (EPSON) - Clicked");
                    // The popup is dismissed before discovery starts, so a fast first result can
                    // show the Epson list without this popup on top of it.
                    searchEpsonPrinter();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            starBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (selectPrinterBrandPopup != null && selectPrinterBrandPopup.isShowing()) {
                            selectPrinterBrandPopup.dismiss();
                        }
                        Helper.appendLogText("PrinterSettings - showSelectPrinterBrandPopup() - yesButton (Star) - Clicked");
                        // Starts a Star round. printerNumber was already set by the row click that
                        // opened this popup.
                        searchPrinter();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (selectPrinterBrandPopup != null && selectPrinterBrandPopup.isShowing()) {
                            selectPrinterBrandPopup.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            try {
                if (selectPrinterBrandPopup != null && selectPrinterBrandPopup.isShowing()) {
                    selectPrinterBrandPopup.dismiss();
                }
            } catch (Exception ee) {
                ee.printStackTrace();
            }
            e.printStackTrace();
        }
    }

    /**
     * Turns the picked Star port or Epson device into a PrinterSettingModel and adds it to, or
     * updates it in, the store for printerNumber. It then redraws both rows. Only one of the two
     * device arguments is read, chosen by starOrEpson.
     */
    private void registerPrinter(PortInfo selectedPrinterInfo, DeviceInfo selectedPrinterInfoEpson, String starOrEpson) {
        Helper.appendLogText("PrinterSettings - registerPrinter() called to save the selected printer settings in local DB.");
        try {
            String printerName = "Printer";
            PrinterSettingModel printerSetings = null;
            if (starOrEpson.equals("star")) {
                printerName = selectedPrinterInfo.getModelName();
                // Star records use model index 2, the port settings ModelCapability gives for
                // index 2, and a fixed 576. Any port name containing "USB" is stored as just
                // "USB:". For example, a Bluetooth port keeps its full name, while a USB port
                // becomes "USB:".
                printerSetings = new PrinterSettingModel(session.getBrandId(),
                        "pref_key_printer_settings_json",
                        "pref_key_allreceipts_settings",
                        0, new com.pritano.business.services.Printer.PrinterSettings(2,
                        selectedPrinterInfo.getPortName().contains("USB") ? "USB:" : selectedPrinterInfo.getPortName(),
                        ModelCapability.getPortSettings(2), selectedPrinterInfo.getMacAddress(), selectedPrinterInfo.getModelName(), true, 576));
                Helper.appendLogText("PrinterSettings - registerPrinter() - Creating STAR printer settings model to be saved in local DB " + "\n\nbrandID - " + session.getBrandId() + "\n PREF_KEY_PRINTER_SETTINGS_JSON - " + "pref_key_printer_settings_json" + "\n PREF_KEY_ALLRECEIPTS_SETTINGS - " + "pref_key_allreceipts_settings" + "\n mAllReceiptSettings - " + 0 + "\n mModelIndex - " + "TSP100" + ", \n mPortName - " + (!selectedPrinterInfo.getPortName().contains("USB") ? selectedPrinterInfo.getPortName() : "USB:") + ",\nmPortSettings - ModelCapability.getPortSettings(TSP100), \nmMacAddress - " + selectedPrinterInfo.getMacAddress() + ",\nmModelName - " + selectedPrinterInfo.getModelName() + ", \nmCashDrawerOpenActiveHigh - true \nmPaperSize - " + 576);
            } else if (starOrEpson.equals("epson")) {
                // Epson records store "epson" as the brand marker and the M30II series label and
                // model index, with empty port settings. A target containing "USB" is stored as
                // "USB:". The user can change the series later through the slot's spinner.
                printerName = selectedPrinterInfoEpson.getDeviceName();
                printerSetings = new PrinterSettingModel(session.getBrandId(),
                        "epson",
                        getString(R.string.printerseries_m30ii),
                        0, new com.pritano.business.services.Printer.PrinterSettings(Printer.TM_M30II,
                        selectedPrinterInfoEpson.getTarget().contains("USB") ? "USB:" : selectedPrinterInfoEpson.getTarget(),
                        "", selectedPrinterInfoEpson.getMacAddress(), selectedPrinterInfoEpson.getDeviceName(), true, 576));
                Helper.appendLogText("PrinterSettings - registerPrinter() - Creating EPSON printer settings model to be saved in local DB " + "\n\nbrandID - " + session.getBrandId() + "\n PREF_KEY_PRINTER_SETTINGS_JSON - " + "epson" + "\n PREF_KEY_ALLRECEIPTS_SETTINGS - " + getString(R.string.printerseries_m30ii) + "\n mAllReceiptSettings - " + 0 + "\n mModelIndex - " + "Printer.TM_M30II" + ", \n mPortName - " + (!selectedPrinterInfoEpson.getTarget().contains("USB") ? selectedPrinterInfoEpson.getTarget() : "USB:") + ",\nmPortSettings - ModelCapability.getPortSettings(TM_M30II), \nmMacAddress - " + selectedPrinterInfoEpson.getMacAddress() + ",\nmDeviceName - " + selectedPrinterInfoEpson.getDeviceName() + ", \nmCashDrawerOpenActiveHigh - true \nmPaperSize - " + 576);
            }
            // Only 1 and 2 write a record. The row click listeners set printerNumber to one of
            // these before the brand popup can start a search.
            switch (printerNumber) {
                case 1:
                    // Each store holds one record per brand id, so a record that exists is updated
                    // and a missing one is added.
                    if (!printSettingLocalDB.checkExistingPrinterSettings(session.getBrandId())) {
                        Helper.appendLogText("PrinterSettings - registerPrinter() - printerNumber 1 - Settings newly added in local DB");
                        printSettingLocalDB.addPrinterSettings(printerSetings);
                    } else {
                        Helper.appendLogText("PrinterSettings - registerPrinter() - printerNumber 1 - Settings existed so updated in local DB");
                        printSettingLocalDB.updatePrinterSettings(session.getBrandId(), printerSetings);
                    }
                    break;
                case 2:
                    if (!print2SettingLocalDB.checkExistingPrinterSettings(session.getBrandId())) {
                        Helper.appendLogText("PrinterSettings - registerPrinter() - printerNumber 2 - Settings newly added in local DB");
                        print2SettingLocalDB.addPrinterSettings(printerSetings);
                    } else {
                        Helper.appendLogText("PrinterSettings - registerPrinter() - printerNumber 2 - Settings existed so updated in local DB");
                        print2SettingLocalDB.updatePrinterSettings(session.getBrandId(), printerSetings);
                    }
                    break;
                default:
                    break;
            }
            Toast.makeText(getApplicationContext(), printerName + " Attached.", Toast.LENGTH_LONG).show();

            // Redrawing from the stores shows the new device name, the reset button, the test
            // button and, for Epson, the series spinner.
            addPrinterInfo();

        } catch (Exception e) {
            Helper.appendLogText("PrinterSettings - registerPrinter() - Exception " + Helper.getStackTrace(e));
            e.printStackTrace();
            Log.wtf("PrinterSettings -> registerPrinter -> ExceptionMessage -> ", e.getMessage());
        }
    }

    /**
     * Starts an Epson ePOS2 discovery into fresh lists, after stopping any discovery still
     * running. Results arrive through mDiscoveryListener, and showEpsonPrinterListPopup or
     * onDestroy stops it.
     */
    private void searchEpsonPrinter() {
        try {
            // New list objects are created, so a popup from an earlier search keeps its own old
            // lists and this search starts empty.
            wifiEpsonList = new ArrayList<>();
            blueToothEpsonList = new ArrayList<>();
            usbEpsonList = new ArrayList<>();

            Helper.appendLogText("PrinterSettings - stopEpsonDiscovery() called in searchEpsonPrinter()");
            stopEpsonDiscovery();

            // The filter's device type, Epson filter and USB device name options are set to 1, 0
            // and 1 as they stand. A start failure is only logged, and no popup appears.
            mFilterOption = new FilterOption();
            mFilterOption.setDeviceType(1);
            mFilterOption.setEpsonFilter(0);
            mFilterOption.setUsbDeviceName(1);
            try {
                Helper.appendLogText("PrinterSettings - searchEpsonPrinter() - Discovery.start - BEFORE");
                Discovery.start(this, mFilterOption, mDiscoveryListener);
                Helper.appendLogText("PrinterSettings - searchEpsonPrinter() - Discovery.start - AFTER");
            } catch (Exception e) {
                Helper.appendLogText("PrinterSettings - searchEpsonPrinter() - Exception " + Helper.getStackTrace(e));
                e.printStackTrace();
            }
        } catch (Exception e) {
            Helper.appendLogText("PrinterSettings - searchEpsonPrinter() - Exception " + Helper.getStackTrace(e));
            e.printStackTrace();
        }
    }

    /**
     * Prints a test receipt on printer 1 from its stored record. The receipt image is made once
     * for preview and again for the print. Epson records print the image through
     * setupEpsonForPrint. Other records send raster commands through Communication, and mCallback
     * reports the result.
     */
    private void print1TestReceipt(String testReceiptName) {
        Helper.appendLogText("PrinterSettings - print1TestReceipt() called to test print of printer 1");
        PrinterSettingModel printerSettingModel = printSettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId());
        Helper.appendLogText("PrinterSettings - print1TestReceipt() - Fetching printer 1 settings from local DB");
        if (printerSettingModel != null) {
            Helper.appendLogText("PrinterSettings - print1TestReceipt() - Printer 1 settings found local DB");
            try {
                com.pritano.business.services.Printer.PrinterSettings mSettings = printerSettingModel.getPrinterSettings();
                mProgressDialog = new ProgressDialog(PrinterSettings.this);
                mProgressDialog.setMessage("Test receipt with printer " + 1 + " in progress, please wait .....");
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
                // The emulation comes from the stored model index for both brands, but only the
                // Star branch uses it.
                StarIoExt.Emulation emulation = ModelCapability.getEmulation(mSettings.getModelIndex());
                int paperSize = mSettings.getPaperSize();
                // A new ILocalizeTestReceipts is built with the record's paper size and the given
                // receipt name. Its first image goes to Helper.goToTestReceiptImage.
                ILocalizeTestReceipts starTestReceipts = ILocalizeTestReceipts.createLocalizeReceipts(0, paperSize, this, printerSettingModel, testReceiptName);
                Helper.goToTestReceiptImage(starTestReceipts.create3inchRasterReceiptImage(), this);
                Helper.appendLogText("PrinterSettings - print1TestReceipt() - Printer 1 - Test receipt Bitmap for print created.");
                // The "epson" marker written by registerPrinter routes this record to the ePOS2
                // path. This dialog is closed here, because setupEpsonForPrint shows its own.
                if (printerSettingModel.getPREF_KEY_PRINTER_SETTINGS_JSON().equals("epson")) {
                    Helper.appendLogText("PrinterSettings - print1TestReceipt() - Printer 1 - getPREF_KEY_PRINTER_SETTINGS_JSON().equals(EPSON_TEXT)");
                    if (mProgressDialog != null) {
                        if (mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    }
                    Bitmap bitmap = starTestReceipts.create3inchRasterReceiptImage();
                    Helper.appendLogText("PrinterSettings - print1TestReceipt() - EPSON printer Bitmap Created");
                    // A second Epson job is refused while MyEpsonManager reports one still
                    // printing. The method returns after a toast.
                    if (MyEpsonManager.getInstance().isEpsonStillPrinting()) {
                        Toast.makeText(PrinterSettings.this, "Epson printing already in progress. Please wait.", Toast.LENGTH_LONG).show();
                        return;
                    }
                    setupEpsonForPrint(mSettings, bitmap);
                } else {
                    // The Star raster data carries the buzzer settings loaded from the server.
                    // sendCommands takes the stored port name and port settings, and mCallback
                    // handles the outcome.
                    byte[] commands = PrinterFunctions.createRasterReceiptData(emulation, starTestReceipts, getResources(), isPrinterBuzzer, numberOfBuzzerBeepInSecondsValue);
                    Helper.appendLogText("PrinterSettings - print1TestReceipt() - " + "\nPrinter 1 - " + "\"byte[] commands\" for Test receipt now ready to send in printer.");
                    Communication.sendCommands(this, commands, mSettings.getPortName(),
                            mSettings.getPortSettings(), 10000, 30000, PrinterSettings.this, mCallback, false);
                    Helper.appendLogText("PrinterSettings - print1TestReceipt() " + "\n\nPrinter 1 - Command sent - Printing Test receipt");
                }
            } catch (Exception e) {
                Helper.appendLogText("PrinterSettings - print1TestReceipt() - Exception " + Helper.getStackTrace(e));
                e.printStackTrace();
                if (mProgressDialog != null) {
                    if (mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                }
                setButtonEnable(true);
                Toast.makeText(getApplicationContext(), "Something went wrong while printing test receipt from printer 1, please try again.", Toast.LENGTH_LONG).show();
            }
        } else {
            // A missing record means there is nothing to print. The buttons are re-enabled at once
            // and the user is asked to set the printer up first.
            Helper.appendLogText("PrinterSettings - print1TestReceipt() - Printer 1 settings NOT found local DB " + "\nUser can now see a message \" Please configure the printer and try again. \"");
            if (mProgressDialog != null) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
            setButtonEnable(true);
            Toast.makeText(getApplicationContext(), "Please configure the printer and try again.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same flow as print1TestReceipt, but for printer 2's store. It uses mProgressDialog2 for the
     * Star path and mCallback2 for the Star result.
     */
    private void print2TestReceipt(String testReceiptName) {
        Helper.appendLogText("PrinterSettings - print2TestReceipt() called to test print of printer 2");
        PrinterSettingModel printerSettingModel = print2SettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId());
        Helper.appendLogText("PrinterSettings - print2TestReceipt() - Fetching printer 2 settings from local DB");
        if (printerSettingModel != null) {
            Helper.appendLogText("PrinterSettings - print2TestReceipt() - Printer 2 settings found local DB");
            try {
                com.pritano.business.services.Printer.PrinterSettings mSettings = printerSettingModel.getPrinterSettings();
                mProgressDialog2 = new ProgressDialog(PrinterSettings.this);
                mProgressDialog2.setMessage("Test receipt with printer " + 2 + " in progress, please wait .....");
                mProgressDialog2.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                mProgressDialog2.setCancelable(false);
                mProgressDialog2.show();
                StarIoExt.Emulation emulation = ModelCapability.getEmulation(mSettings.getModelIndex());
                int paperSize = mSettings.getPaperSize();
                ILocalizeTestReceipts starTestReceipts = ILocalizeTestReceipts.createLocalizeReceipts(0, paperSize, this, printerSettingModel, testReceiptName);
                Helper.goToTestReceiptImage(starTestReceipts.create3inchRasterReceiptImage(), this);
                Helper.appendLogText("PrinterSettings - print2TestReceipt() - Printer 2 - Test receipt Bitmap for print created.");
                if (printerSettingModel.getPREF_KEY_PRINTER_SETTINGS_JSON().equals("epson")) {
                    Helper.appendLogText("PrinterSettings - print1TestReceipt() - Printer 2 - getPREF_KEY_PRINTER_SETTINGS_JSON().equals(EPSON_TEXT)");
                    if (mProgressDialog2 != null) {
                        if (mProgressDialog2.isShowing()) {
                            mProgressDialog2.dismiss();
                        }
                    }
                    Bitmap bitmap = starTestReceipts.create3inchRasterReceiptImage();
                    Helper.appendLogText("PrinterSettings - print2TestReceipt() - EPSON printer Bitmap Created");
                    // As for printer 1, this refuses to start while an Epson job is still
                    // printing.
                    if (MyEpsonManager.getInstance().isEpsonStillPrinting()) {
                        Toast.makeText(PrinterSettings.this, "Epson printing already in progress. Please wait.", Toast.LENGTH_LONG).show();
                        return;
                    }
                    setupEpsonForPrint(mSettings, bitmap);
                } else {
                    byte[] commands = PrinterFunctions.createRasterReceiptData(emulation, starTestReceipts, getResources(), isPrinterBuzzer, numberOfBuzzerBeepInSecondsValue);
                    Helper.appendLogText("PrinterSettings - print2TestReceipt() - " + "\nPrinter 2 - " + "\"byte[] commands\" for Test receipt now ready to send in printer.");
                    Communication.sendCommands(this, commands, mSettings.getPortName(),
                            mSettings.getPortSettings(), 10000, 30000, PrinterSettings.this, mCallback2, false);
                    Helper.appendLogText("PrinterSettings - print2TestReceipt() " + "\n\nPrinter 2 - Command sent - Printing Test receipt");
                }
            } catch (Exception e) {
                Helper.appendLogText("PrinterSettings - print2TestReceipt() - Exception " + Helper.getStackTrace(e));
                e.printStackTrace();
                if (mProgressDialog2 != null) {
                    if (mProgressDialog2.isShowing()) {
                        mProgressDialog2.dismiss();
                    }
                }
                setButtonEnable(true);
                Toast.makeText(getApplicationContext(), "Something went wrong while printing test receipt from printer 2, please try again.", Toast.LENGTH_LONG).show();
            }
        } else {
            Helper.appendLogText("PrinterSettings - print2TestReceipt() - Printer 2 settings NOT found local DB " + "\nUser can now see a message \" Please configure the printer and try again. \"");
            if (mProgressDialog2 != null) {
                if (mProgressDialog2.isShowing()) {
                    mProgressDialog2.dismiss();
                }
            }
            setButtonEnable(true);
            Toast.makeText(getApplicationContext(), "Please configure the printer and try again.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Fills both Epson series spinners from one list of ePOS2 series constants and selects each
     * slot's given series. It then attaches listeners that save a new choice into that slot's
     * stored Epson record.
     */
    private void setEpsonSpinnerData(SpnModelsItem spnSeriesPrinter1, SpnModelsItem spnSeriesPrinter2) {
        try {
            ArrayAdapter<SpnModelsItem> seriesAdapter = new ArrayAdapter<SpnModelsItem>(this, android.R.layout.simple_spinner_item);
            seriesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            // The order of these entries decides spinner positions. getSpinnerCurrentPosition
            // searches this same order, so adding or moving an entry changes which position a
            // stored model maps to.
            seriesAdapter.add(new SpnModelsItem(getString(R.string.printerseries_m10), Printer.TM_M10));
            seriesAdapter.add(new SpnModelsItem(getString(R.string.printerseries_m30), Printer.TM_M30));
            seriesAdapter.add(new SpnModelsItem(getString(R.string.printerseries_p20), Printer.TM_P20));
            seriesAdapter.add(new SpnModelsItem(getString(R.string.printerseries_p60), Printer.TM_P60));
            seriesAdapter.add(new SpnModelsItem(getString(R.string.printerseries_p60ii), Printer.TM_P60II));
            seriesAdapter.add(new SpnModelsItem(getString(R.string.printerseries_p80), Printer.TM_P80));
            seriesAdapter.add(new SpnModelsItem(getString(R.string.printerseries_t20), Printer.TM_T20));
            seriesAdapter.add(new SpnModelsItem(getString(R.string.printerseries_t60), Printer.TM_T60));
            seriesAdapter.add(new SpnModelsItem(getString(R.string.printerseries_t70), Printer.TM_T70));
            seriesAdapter.add(new SpnModelsItem(getString(R.string.printerseries_t81), Printer.TM_T81));
            seriesAdapter.add(new SpnModelsItem(getString(R.string.printerseries_t82), Printer.TM_T82));
            seriesAdapter.add(new SpnModelsItem(getString(R.string.printerseries_t83), Printer.TM_T83));
            seriesAdapter.add(new SpnModelsItem(getString(R.string.printerseries_t83iii), Printer.TM_T83III));
            seriesAdapter.add(new SpnModelsItem(getString(R.string.printerseries_t88), Printer.TM_T88));
            seriesAdapter.add(new SpnModelsItem(getString(R.string.printerseries_t90), Printer.TM_T90));
            seriesAdapter.add(new SpnModelsItem(getString(R.string.printerseries_t90kp), Printer.TM_T90KP));
            seriesAdapter.add(new SpnModelsItem(getString(R.string.printerseries_t100), Printer.TM_T100));
            seriesAdapter.add(new SpnModelsItem(getString(R.string.printerseries_u220), Printer.TM_U220));
            seriesAdapter.add(new SpnModelsItem(getString(R.string.printerseries_u330), Printer.TM_U330));
            seriesAdapter.add(new SpnModelsItem(getString(R.string.printerseries_l90), Printer.TM_L90));
            seriesAdapter.add(new SpnModelsItem(getString(R.string.printerseries_h6000), Printer.TM_H6000));
            seriesAdapter.add(new SpnModelsItem(getString(R.string.printerseries_m30ii), Printer.TM_M30II));
            seriesAdapter.add(new SpnModelsItem(getString(R.string.printerseries_ts100), Printer.TS_100));
            seriesAdapter.add(new SpnModelsItem(getString(R.string.printerseries_m50), Printer.TM_M50));
            seriesAdapter.add(new SpnModelsItem(getString(R.string.printerseries_t88vii), Printer.TM_T88VII));
            seriesAdapter.add(new SpnModelsItem(getString(R.string.printerseries_l90lfc), Printer.TM_L90LFC));
            seriesAdapter.add(new SpnModelsItem(getString(R.string.printerseries_eu_m30), Printer.EU_M30));
            seriesAdapter.add(new SpnModelsItem(getString(R.string.printerseries_l100), Printer.TM_L100));
            seriesAdapter.add(new SpnModelsItem(getString(R.string.printerseries_p20ii), Printer.TM_P20II));
            seriesAdapter.add(new SpnModelsItem(getString(R.string.printerseries_p80ii), Printer.TM_P80II));

            // Both spinners share one adapter. Their selections stay separate because each Spinner
            // keeps its own position.
            epsonPrinter1SeriesSpinner.setAdapter(seriesAdapter);
            epsonPrinter2SeriesSpinner.setAdapter(seriesAdapter);

            epsonPrinter1SeriesSpinner.setSelection(getSpinnerCurrentPosition(spnSeriesPrinter1, seriesAdapter));
            epsonPrinter2SeriesSpinner.setSelection(getSpinnerCurrentPosition(spnSeriesPrinter2, seriesAdapter));

            // A choice is saved only when slot 1 has a record marked "epson". It sets the record's
            // model index to the series constant and its series label to the item's text, then
            // updates the record in place. Star records and empty slots ignore the spinner.
            epsonPrinter1SeriesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        PrinterSettingModel printerSettingModel = printSettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId());
                        SpnModelsItem selectedPrinterSeries = (SpnModelsItem) epsonPrinter1SeriesSpinner.getSelectedItem();
                        if (printerSettingModel != null) {
                            if (printerSettingModel.getPREF_KEY_PRINTER_SETTINGS_JSON().equals("epson")) {
                                printerSettingModel.getPrinterSettings().setModelIndex(selectedPrinterSeries.getModelConstant());
                                printerSettingModel.setPREF_KEY_ALLRECEIPTS_SETTINGS(selectedPrinterSeries.toString());
                                printSettingLocalDB.updatePrinterSettings(session.getBrandId(), printerSettingModel);
                                Helper.appendLogText("PrinterSettings - epsonPrinter1SeriesSpinner - onItemSelected() - " + "\nprinterSettingModel - Selected Series -> " + selectedPrinterSeries.toString() + "\nupdated in printSettingLocalDB");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            // Same as the slot 1 listener, but it reads and writes printer 2's store.
            epsonPrinter2SeriesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        PrinterSettingModel printer2SettingModel = print2SettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId());
                        SpnModelsItem selectedPrinterSeries = (SpnModelsItem) epsonPrinter2SeriesSpinner.getSelectedItem();
                        if (printer2SettingModel != null) {
                            if (printer2SettingModel.getPREF_KEY_PRINTER_SETTINGS_JSON().equals("epson")) {
                                printer2SettingModel.getPrinterSettings().setModelIndex(selectedPrinterSeries.getModelConstant());
                                printer2SettingModel.setPREF_KEY_ALLRECEIPTS_SETTINGS(selectedPrinterSeries.toString());
                                print2SettingLocalDB.updatePrinterSettings(session.getBrandId(), printer2SettingModel);
                                Helper.appendLogText("PrinterSettings - epsonPrinter2SeriesSpinner - onItemSelected() - " + "\nprinter2SettingModel - Selected Series -> " + selectedPrinterSeries.toString() + "\nupdated in print2SettingLocalDB");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            Helper.appendLogText("PrinterSettings - setEpsonSpinnerData() - " + "Exception e - " + Helper.getStackTrace(e));
        }
    }

    /**
     * Returns the first adapter position whose model constant equals the item's, or 0 if none
     * does. For example, an M30II item matches the twenty-second entry, at position 21. An unknown
     * constant selects the first entry, the M10 series.
     */
    private int getSpinnerCurrentPosition(SpnModelsItem item, ArrayAdapter<SpnModelsItem> seriesAdapter) {
        int position = 0;
        try {
            for (int i = 0; i < seriesAdapter.getCount(); i++) {
                SpnModelsItem seriesTemp = seriesAdapter.getItem(i);
                if (seriesTemp.getModelConstant() == item.getModelConstant()) {
                    position = i;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Helper.appendLogText("PrinterSettings - getSpinnerCurrentPosition() - " + "Exception e - " + Helper.getStackTrace(e));
        }
        return position;
    }

    // Epson  Testing
    private void setupEpsonForPrint(com.pritano.business.services.Printer.PrinterSettings settings, Bitmap bitmap) {
        try {
            Helper.appendLogText("PrinterSettings - setupEpsonForPrint() - called");
            // Shows a cannot-cancel dialog naming printerNumber. A failure to show it is logged
            // and does not stop the print.
            epsonProgressDialog = new ProgressDialog(this);
            try {
                String progressDialogMsg = "Receipt with EPSON printer " + printerNumber + " is in progress, please wait .....";
                epsonProgressDialog.setMessage(progressDialogMsg);
                epsonProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                epsonProgressDialog.setCancelable(false);
                epsonProgressDialog.show();
            } catch (Exception ee) {
                ee.printStackTrace();
                Helper.appendLogText("PrinterSettings - setupEpsonForPrint() - epsonProgressDialog - " + "Exception ee - " + Helper.getStackTrace(ee));
            }

            Helper.appendLogText("PrinterSettings - setupEpsonForPrint() - receiptBitmap.getWidth() - " + bitmap.getWidth());
            Helper.appendLogText("PrinterSettings - setupEpsonForPrint() - receiptBitmap.getHeight() - " + bitmap.getHeight());

            // Detaches the listener from any earlier Printer first, then builds a new one for this
            // record's model. If construction fails, mPrinter is left null, the next call throws,
            // and the outer catch re-enables the buttons.
            finalizeEpsonObject();
            initializeEpsonObject(settings);

            // The whole receipt bitmap is added as one image at the top-left corner, followed by a
            // feed cut. The rest of the parameters are passed as they stand.
            mPrinter.addImage(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                    Printer.PARAM_DEFAULT, Printer.PARAM_DEFAULT,
                    1, Printer.PARAM_DEFAULT,
                    1);
            mPrinter.addCut(Printer.CUT_FEED);
            Helper.appendLogText("PrinterSettings - setupEpsonForPrint() - addCut(Printer.CUT_FEED) called");

            Helper.appendLogText("PrinterSettings - setupEpsonForPrint() - helper.printEpsonData(mPrinter, settings.getPortName()) - Called");
            // Helper.printEpsonData gets the stored port name as the target. A true return means
            // onPtrReceive will later close the dialog and disconnect.
            boolean isEposPrinted = helper.printEpsonData(mPrinter, settings.getPortName());
            if (!isEposPrinted) {
                try {
                    setButtonEnable(true);
                    if (epsonProgressDialog != null) {
                        if (epsonProgressDialog.isShowing()) {
                            epsonProgressDialog.dismiss();
                            Helper.appendLogText("PrinterSettings - setupEpsonForPrint if (!isEposPrinted) - " + "epsonProgressDialog Dismiss");
                        }
                    }
                    // On a failed send, the disconnect runs on a new thread so the UI thread is
                    // not blocked. The buttons and the dialog have already been reset at this
                    // point.
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            helper.disconnectEpsonPrinter(mPrinter);
                        }
                    };
                    Thread thread = new Thread(runnable);
                    thread.start();
                } catch (Exception e) {
                    e.printStackTrace();
                    Helper.appendLogText("PrinterSettings - setupEpsonForPrint if (!isEposPrinted) - " + "epsonProgressDialog - Exception - " + Helper.getStackTrace(e));
                }
                Toast.makeText(this, "Connection Failed.", Toast.LENGTH_SHORT).show();
            }
            Helper.appendLogText("PrinterSettings - setupEpsonForPrint() - helper.printEpsonData(mPrinter, settings.getPortName()) - returns - " + isEposPrinted);
        } catch (Exception e) {
            e.printStackTrace();
            Helper.appendLogText("PrinterSettings - setupEpsonForPrint() - Exception - " + Helper.getStackTrace(e));
            setButtonEnable(true);
            if (epsonProgressDialog != null && epsonProgressDialog.isShowing()) {
                epsonProgressDialog.dismiss();
            }
        }
    }

    /**
     * Stops the Epson discovery, retrying in a loop. Only an error status of 6 keeps the loop
     * going; success or any other status ends it. The filter is always cleared afterwards.
     */
    private void stopEpsonDiscovery() {
        // Retries right away while discovery is still processing
        while (true) {
            try {
                Discovery.stop();
                break;
            } catch (Epos2Exception e) {
                e.printStackTrace();
                Helper.appendLogText("PrinterSettings - stopEpsonDiscovery() - Exception - " + Helper.getStackTrace(e));
                if (e.getErrorStatus() != 6) {
                    break;
                }
            }
        }
        mFilterOption = null;
    }

    @Override
    protected void onDestroy() {
        // Discovery is stopped first so that no onDiscovery arrives for a destroyed activity. The
        // printer disconnect then runs on a new thread, and finalizeEpsonObject detaches the
        // listener.
        super.onDestroy();
        Helper.appendLogText("PrinterSettings - stopEpsonDiscovery() called in onDestroy()");
        stopEpsonDiscovery();
        try {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    Helper.appendLogText("PrinterSettings - onDestroy() - helper.disconnectEpsonPrinter(mPrinter) called.");
                    helper.disconnectEpsonPrinter(mPrinter);
                }
            };
            Thread thread = new Thread(runnable);
            thread.start();
            finalizeEpsonObject();
        } catch (Exception e) {
            e.printStackTrace();
            Helper.appendLogText("PrinterSettings - onDestroy() - helper.disconnectEpsonPrinter(mPrinter) - " + "Exception - " + Helper.getStackTrace(e));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Creates the ePOS2 Printer for the stored model index with the MODEL_ANK language and
     * registers this activity as its receive listener. It returns false, leaving mPrinter
     * unchanged, if construction throws.
     */
    private boolean initializeEpsonObject(com.pritano.business.services.Printer.PrinterSettings settings) {
        try {
            mPrinter = new Printer(settings.getModelIndex(), Printer.MODEL_ANK, this);
        } catch (Exception e) {
            Helper.appendLogText("PrinterSettings - initializeEpsonObject - Exception - " + Helper.getStackTrace(e));
            return false;
        }
        mPrinter.setReceiveEventListener(this);
        return true;
    }

    /**
     * Detaches the receive listener and drops the reference. A null mPrinter makes this a no-op,
     * so it can safely run before the first print.
     */
    private void finalizeEpsonObject() {
        try {
            if (mPrinter == null) {
                return;
            }
            mPrinter.setReceiveEventListener(null);
            mPrinter = null;
        } catch (Exception e) {
            e.printStackTrace();
            Helper.appendLogText("PrinterSettings - finalizeEpsonObject - Exception - " + Helper.getStackTrace(e));
        }
    }

    @Override
    public void onPtrReceive(Printer printer, int code, PrinterStatusInfo status, String printJobId) {
        runOnUiThread(new Runnable() {
            @Override
            public synchronized void run() {
                setButtonEnable(true);
                try {
                    if (epsonProgressDialog != null) {
                        if (epsonProgressDialog.isShowing()) {
                            epsonProgressDialog.dismiss();
                            Helper.appendLogText("PrinterSettings - setupEpsonForPrint - " + "epsonProgressDialog Dismiss");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Helper.appendLogText("PrinterSettings - setupEpsonForPrint - " + "epsonProgressDialog - Exception - " + Helper.getStackTrace(e));
                }
                // The status error message and any warnings are only logged, never shown. The code
                // value itself adds only a log line when it is 0. Every code, 0 or not, ends with
                // a disconnect.
                Helper.appendLogText("PrinterSettings - setupEpsonForPrint() - onPtrReceive() - makeEpsonErrorMessage - " + helper.makeEpsonErrorMessage(status, PrinterSettings.this));
                Helper.appendLogText("PrinterSettings - setupEpsonForPrint() - onPtrReceive() - showEpsonPrinterWarnings - " + helper.showEpsonPrinterWarnings(status, PrinterSettings.this));

                if (code == 0) {
                    Helper.appendLogText("PrinterSettings - setupEpsonForPrint() - onPtrReceive() - makeEpsonErrorMessage - code == Epos2CallbackCode.CODE_SUCCESS");
                }
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // The printer passed to the callback is disconnected on a new thread, not
                        // mPrinter. The disconnect therefore targets the device that reported,
                        // even if mPrinter has been replaced.
                        helper.disconnectEpsonPrinter(printer);
                    }
                };
                Thread thread = new Thread(runnable);
                thread.start();
            }
        });
    }

    /**
     * Shows one toast that joins the near-end warnings for paper and battery. A field value of 1
     * adds that warning's string. A null status shows its own toast, and no warnings means no
     * toast.
     */
    private void dispPrinterWarnings(PrinterStatusInfo status) {
        String warningsMsg = "";

        if (status == null) {
            Toast.makeText(this, "Could not get warning status.", Toast.LENGTH_SHORT).show();
            return;
        }

        if (status.getPaper() == 1) {
            warningsMsg += getString(R.string.handlingmsg_warn_receipt_near_end);
        }

        if (status.getBatteryLevel() == 1) {
            warningsMsg += getString(R.string.handlingmsg_warn_battery_near_end);
        }

        if (!warningsMsg.isEmpty()) {
            Toast.makeText(this, warningsMsg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Both test buttons change together, because either test print blocks both. While disabled
     * they read "Wait". When enabled they read "Test Printer" on tablets and "Test" on phones.
     */
    private void setButtonEnable(boolean isEnabled) {
        try {
            boolean isTablet = new Helper().isTablet(this);
            printer1TestButton.setEnabled(isEnabled);
            printer2TestButton.setEnabled(isEnabled);
            printer1TestButton.setText(isEnabled ? (isTablet ? "Test Printer" : "Test") : "Wait");
            printer2TestButton.setText(isEnabled ? (isTablet ? "Test Printer" : "Test") : "Wait");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
