/*
 * Builds a drawer screen around a layout resource passed to onCreateDrawer and listens for
 * caller-ID data from up to two USB serial devices and one Bluetooth device. Bytes from either
 * source are gathered into frames, decoded with COMET_Data_Custom and sent as a package-local
 * CUSTOM_ACTION_CALLER_ID broadcast, which callerIdReceiver turns into a customer popup filled
 * from a cached or fetched customer list. From that popup the order button runs getOrderConfig,
 * then getCacheConfig when caching is on, then decideRedirectionForPhoneOrder, before
 * PhoneOrderLanding is opened. Shared state lives in the static ports and socket of
 * BluetoothSettings, the static config fields of PhoneOrderLanding, the session and the local
 * databases. onResume registers receivers and opens devices and onPause releases them, so the two
 * must stay paired.
 */
package com.pritano.business.view;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.display.DisplayManager;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelUuid;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.google.android.material.navigation.NavigationView;
import com.hoho.android.usbserial.driver.UsbSerialDriver;
import com.hoho.android.usbserial.driver.UsbSerialPort;
import com.hoho.android.usbserial.driver.UsbSerialProber;
import com.hoho.android.usbserial.util.SerialInputOutputManager;
import com.pritano.business.DatabaseHandler.CallerIdLocalDB;
import com.pritano.business.DatabaseHandler.DockSettingLocalDB;
import com.pritano.business.DatabaseHandler.LoggingLocalDB;
import com.pritano.business.Enums.Enums;
import com.pritano.business.Presentation.MainPresentation;
import com.pritano.business.R;
import com.pritano.business.adaptors.DockMenu.DockMenuAdapter;
import com.pritano.business.adaptors.SideMenu.SideMenuAdapter;
import com.pritano.business.controller.CustomProber;
import com.pritano.business.controller.GlobalClass;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.COMET_Data_Custom;
import com.pritano.business.model.CallerIdDeviceModel;
import com.pritano.business.model.CallerIdPopUpViewsModel;
import com.pritano.business.model.CallerIdUsbDeviceModel;
import com.pritano.business.model.CtegoryModelsNew.Category;
import com.pritano.business.model.Customer.CustomerSearchModel;
import com.pritano.business.model.LandingTemplateModels.FeaturePermissions;
import com.pritano.business.model.LandingTemplateModels.GetLandingTemplate;
import com.pritano.business.model.LandingTemplateModels.MerchantData;
import com.pritano.business.model.LandingTemplateModels.SectionRowModel;
import com.pritano.business.model.LandingTemplateModels.SideMenuTemplate;
import com.pritano.business.model.LandingTemplateModels.Tile;
import com.pritano.business.model.OrderConfigModels.OderConfig;
import com.pritano.business.model.RecipeModels.CreateOrderRecipeModel;
import com.pritano.business.model.SectionModels.SectionData;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.Customer.CustomerDetailActivity;
import com.pritano.business.view.PhoneOrder.PhoneOrderLanding;
import com.pritano.business.view.order.SyncAutoPrintingOrders;
import com.pritano.business.view.settings.BluetoothSettings;
import com.squareup.picasso.Picasso;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity holding the side-menu drawer, the optional docked menu panel and the caller-ID
 * handling. SideMenuAdapter is given this instance as its IDrawerListener, so its calls to
 * drawerState close the drawer. Most steps are wrapped in their own try blocks, so one failing
 * view lookup or request only skips that step and the screen keeps running.
 */
public class MainDrawerActivity extends AppCompatActivity implements SideMenuAdapter.IDrawerListener {
    /**
     * Simple class name of the running instance, passed to SessionManager as the tag it is created
     * with.
     */
    final String className = this.getClass().getSimpleName();
    public static boolean isRemoveAllOrdersAllowed = false;
    private SessionManager session;
    /**
     * User info map read from the session in onCreateDrawer. The keys read in this file are
     * BrandId, Email and BrandName, and their values are used as strings in request paths and
     * popup text.
     */
    private HashMap<String, String> merchantSession;
    private LoggingLocalDB loggingLocalDB;
    private DockSettingLocalDB dockSettingLocalDB;
    private CallerIdLocalDB callerIdLocalDB;
    private DrawerLayout drawer;
    private LinearLayout dockDrawer;
    private RecyclerView dockMenuRecyclerView;
    private DockMenuAdapter dockMenuAdapter;
    private Switch dockDrawerSwitch, mainDrawerSwitch;
    private ProgressBar progressBar;
    private ImageView dockLogo, logo;
    /**
     * Parsed once from the BrandId session entry. A value of 0 skips the dock-state logic in
     * setActivity and onResume, and listenForBluetoothStream reads a stored device only when it is
     * above 0.
     */
    private int brandId;
    private String logoImageUrl;
    private SyncAutoPrintingOrders syncAutoPrintingOrders;
    /**
     * Network warning popup. It stays non-null while shown, so showInternetConnectionDialog builds
     * at most one at a time and only the hide path sets it back to null.
     */
    private PopupWindow successPopup = null;
    private Bundle savedInstanceState;
    private NavigationView navigationView;
    private PopupWindow deliveryTypePopup;
    private PopupWindow permissionPopup;
    /**
     * The caller-ID customer popup currently shown, if any. showCallerIdCustomerDetailPopup
     * replaces it on each call, and the server lookup, the customer lookup and the button handlers
     * all dismiss it through this field.
     */
    private PopupWindow CallerIdCustomerDetailPopup;
    private MainPresentation mainPresentation;
    private NetworkManager networkManager;
    /**
     * The receiver registered in the last onResume when the session enables the network check;
     * onPause unregisters this same instance.
     */
    private NetworkChangeReceiver networkChangeReceiver;
    private Helper syncPrintIdHelper = new Helper();
    private FrameLayout frameLayout;
    private TextView navMenuBrandName;
    private RecyclerView sideMenuRecyclerView;
    private SideMenuAdapter sideMenuAdapter;
    /**
     * The inflated content layout placed in the content frame. setDock searches it for the toggle
     * button, and the popup inflater takes its context.
     */
    private View activityView;
    private int resourceId = 0;  //layout resource shown in the content frame
    /**
     * Inline caller-ID panel. It is hidden in setActivity and shown only by
     * showCallerIdCustomerDetailLayout.
     */
    private RelativeLayout callerIdMainLayout;

    public static int myBrandId = 0;
    public static String myBrandName = "";


    // usb instantiation
    ConnectThread connectThread;
    /**
     * Connection for USB slot one. It pairs with usbIoManager and the shared
     * BluetoothSettings.port_GLOBAL. The fields ending in 2 serve slot two with
     * BluetoothSettings.port_GLOBAL_2. openUsbDevice and openUsb2Device set them, and
     * closeUsbDevices and usbReceiverDetach clear them.
     */
    protected UsbDeviceConnection usbConnection;
    protected UsbDeviceConnection usbConnection2;
    /**
     * Background readers that feed each slot's bytes to processUsbData. They must be stopped
     * before their port closes, or they keep reading a closed port.
     */
    protected SerialInputOutputManager usbIoManager;
    protected SerialInputOutputManager usbIoManager2;

    // broadcast to find callerId number
    public BroadcastReceiver callerIdReceiver  = new BroadcastReceiver() {
        // Receives the package-local CUSTOM_ACTION_CALLER_ID broadcast that processUsbData and
        // ConnectedThread send. The intent carries the decoded number under CallerIdNumber. It is
        // registered in onResume and unregistered in onPause, so calls arriving while the screen
        // is paused are not handled here.
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // An intent with no extras makes getExtras return null. The exception this raises
                // is caught below and only logged, so no popup appears.
                String callerIdNumber = intent.getExtras().getString("CallerIdNumber");
                Helper.appendLogText("MainDrawerActivity -> callerIdReceiver -> callerIdNumber -> " + callerIdNumber);

                //show popup window on when Caller Id rings
                showCallerIdCustomerDetailPopup(callerIdNumber);

            } catch (Exception e) {
                e.printStackTrace();
                Helper.appendLogText("MainDrawerActivity -> callerIdReceiver -> Exception " + Helper.getStackTrace(e));
            }
        }
    };

    // usb broadcast
    private UsbManager usbManager;
    /**
     * On a USB detach, matches the device against the stored slot-one and slot-two records for the
     * session brand by device id, vendor id and product id. For each slot that matches, it deletes
     * the record and shuts down that slot's port, reader and connection.
     */
    BroadcastReceiver usbReceiverDetach = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reset on every broadcast this receiver gets, before the action is checked.
            BluetoothSettings.isAttachedCalled = false;

            String action = intent.getAction();
            Helper.appendLogText("MainDrawerActivity -> usbReceiverDetach -> action -> " + action);
            try {
                // Only detach events go further. The receiver is registered with a filter for this
                // one action, so other actions are not expected here.
                if (!UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                    return;
                }
                UsbDevice device = (UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                if (device == null) {
                    return;
                }
                try {
                    Helper.appendLogText("MainDrawerActivity -> usbReceiverDetach -> if (device != null) -> TRUE");

                    try {
                        // Slot one matches only when all three ids equal the stored ones. A device
                        // stored only for slot two is left to the block further below.
                        if (callerIdLocalDB.checkExistingUsbCallerDevice(session.getBrandId(),device.getDeviceId(), device.getVendorId(), device.getProductId(), 1)) {
                            boolean deleteCallerUsbDevice1Flag = callerIdLocalDB.deleteCallerUsbDevice(session.getBrandId(), device.getDeviceId(), device.getVendorId(), device.getProductId(), 1);
                            Helper.appendLogText("MainDrawerActivity - deleteCallerUsbDevice - deleteCallerUsbDevice1 -> " + deleteCallerUsbDevice1Flag);

                            // Lowering DTR and RTS has its own try, so a port that throws there is
                            // still closed by the next block.
                            if (BluetoothSettings.port_GLOBAL != null) {
                                Helper.appendLogText("MainDrawerActivity -> usbReceiverDetach -> port_GLOBAL.close() -> BEFORE");
                                try {
                                    BluetoothSettings.port_GLOBAL.setDTR(false);
                                    BluetoothSettings.port_GLOBAL.setRTS(false); //before close
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Helper.appendLogText("MainDrawerActivity -> usbReceiverDetach -> port_GLOBAL.setDTR()-Exception -> " + Helper.getStackTrace(e));
                                }
                                try {
                                    BluetoothSettings.port_GLOBAL.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Helper.appendLogText("MainDrawerActivity -> usbReceiverDetach -> port_GLOBAL.close()-Exception -> " + Helper.getStackTrace(e));
                                }
                                Helper.appendLogText("MainDrawerActivity -> usbReceiverDetach -> port_GLOBAL.close() -> AFTER");
                            }
                            // The shared reference is cleared even when close threw. This lets
                            // openUsbDevice see no open port and probe again after a reattach.
                            BluetoothSettings.port_GLOBAL = null;

                            try {
                                // The listener is removed before stop, so no further data from
                                // this reader reaches processUsbData while it shuts down.
                                if (usbIoManager != null) {
                                    Helper.appendLogText("MainDrawerActivity -> usbReceiverDetach -> if (usbIoManager != null) -> TRUE");
                                    usbIoManager.setListener(null);
                                    usbIoManager.stop();
                                    usbIoManager = null;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Helper.appendLogText("MainDrawerActivity -> usbReceiverDetach -> usbIoManager-Exception -> " + Helper.getStackTrace(e));
                            }

                            try {
                                if (usbConnection != null) {
                                    Helper.appendLogText("MainDrawerActivity -> usbReceiverDetach -> if (usbConnection != null) -> TRUE");
                                    usbConnection.close();
                                    usbConnection = null;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Helper.appendLogText("MainDrawerActivity -> usbReceiverDetach -> usbConnection-Exception -> " + Helper.getStackTrace(e));
                            }
                        }

                        // Checked separately from slot one, so a device recorded in both slots has
                        // both cleaned up by a single detach.
                        if (callerIdLocalDB.checkExistingUsbCallerDevice(session.getBrandId(),device.getDeviceId(), device.getVendorId(), device.getProductId(), 2)) {
                            boolean deleteCallerUsbDevice2Flag = callerIdLocalDB.deleteCallerUsbDevice(session.getBrandId(), device.getDeviceId(), device.getVendorId(), device.getProductId(), 2);
                            Helper.appendLogText("MainDrawerActivity - deleteCallerUsbDevice - deleteCallerUsbDevice2 -> " + deleteCallerUsbDevice2Flag);

                            if (BluetoothSettings.port_GLOBAL_2 != null) {
                                Helper.appendLogText("MainDrawerActivity -> usbReceiverDetach -> port_GLOBAL_2.close() -> BEFORE");
                                try {
                                    BluetoothSettings.port_GLOBAL_2.setDTR(false);
                                    BluetoothSettings.port_GLOBAL_2.setRTS(false); //before close
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Helper.appendLogText("MainDrawerActivity -> usbReceiverDetach -> port_GLOBAL_2.setDTR()-Exception -> " + Helper.getStackTrace(e));
                                }
                                try {
                                    BluetoothSettings.port_GLOBAL_2.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Helper.appendLogText("MainDrawerActivity -> usbReceiverDetach -> port_GLOBAL_2.close()-Exception -> " + Helper.getStackTrace(e));
                                }
                                Helper.appendLogText("MainDrawerActivity -> usbReceiverDetach -> port_GLOBAL_2.close() -> AFTER");
                            }
                            BluetoothSettings.port_GLOBAL_2 = null;

                            try {
                                if (usbIoManager2 != null) {
                                    Helper.appendLogText("MainDrawerActivity -> usbReceiverDetach -> if (usbIoManager2 != null) -> TRUE");
                                    usbIoManager2.setListener(null);
                                    usbIoManager2.stop();
                                    usbIoManager2 = null;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Helper.appendLogText("MainDrawerActivity -> usbReceiverDetach -> usbIoManager2-Exception -> " + Helper.getStackTrace(e));
                            }

                            try {
                                if (usbConnection2 != null) {
                                    Helper.appendLogText("MainDrawerActivity -> usbReceiverDetach -> if (usbConnection2 != null) -> TRUE");
                                    usbConnection2.close();
                                    usbConnection2 = null;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Helper.appendLogText("MainDrawerActivity -> usbReceiverDetach -> usbConnection2-Exception -> " + Helper.getStackTrace(e));
                            }
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                        Helper.appendLogText("MainDrawerActivity -> usbReceiverDetach -> deleteCallerUsbDevice2-Exception -> " + Helper.getStackTrace(e));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Helper.appendLogText("MainDrawerActivity -> usbReceiverDetach -> Exception -> " + Helper.getStackTrace(e));
                }

                // always drop both stored entries for the detached device
                try {
                    callerIdLocalDB.deleteCallerUsbDevice(session.getBrandId(), device.getDeviceId(), device.getVendorId(), device.getProductId(),1);
                }catch (Exception e){
                    e.printStackTrace();
                    Helper.appendLogText("MainDrawerActivity -> usbReceiverDetach -> delete 1 -> Exception -> " + Helper.getStackTrace(e));
                }

                try {
                    callerIdLocalDB.deleteCallerUsbDevice(session.getBrandId(), device.getDeviceId(), device.getVendorId(), device.getProductId(),2);
                }catch (Exception e){
                    e.printStackTrace();
                    Helper.appendLogText("MainDrawerActivity -> usbReceiverDetach -> delete 2 -> Exception -> " + Helper.getStackTrace(e));
                }

            }catch (Exception e){
                e.printStackTrace();
                Helper.appendLogText("MainDrawerActivity -> usbReceiverDetach -> Exception -> " + Helper.getStackTrace(e));
            }
        }
    };

    /**
     * Entry point that callers use instead of setContentView. It loads session and database
     * singletons, inflates the given layout into the drawer's content frame, fixes the
     * orientation, reopens stored USB caller-ID devices and shows the second-screen presentation.
     * The steps run in this order because each later step reads fields set by an earlier one.
     */
    protected void onCreateDrawer(Bundle savedInstanceState, int resourceId) {
        // The session, the network manager and both databases must exist before setActivity,
        // because setActivity reads dock state through dockSettingLocalDB and brandId.
        session = new SessionManager(getApplicationContext(), className);
        merchantSession = session.getUserInfo();
        networkManager = NetworkManager.getInstance(this);
        dockSettingLocalDB = DockSettingLocalDB.getInstance(this);
        callerIdLocalDB=CallerIdLocalDB.getInstance(this);
        this.savedInstanceState = savedInstanceState;
        // The drawer layout is set before any findViewById below, since all the views looked up
        // here, including the content frame, belong to it.
        setContentView(R.layout.activity_main_drawer);
        // Keeps the screen on while this activity is in front. Calls cannot be noticed while the
        // device sleeps.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Integer.parseInt throws on a missing or non-numeric BrandId. This line is outside any
        // try, so such a value ends onCreateDrawer here before the content is inflated.
        brandId = Integer.parseInt(merchantSession.get("BrandId"));

        frameLayout = findViewById(R.id.content_frame);

        // Kept so the layout that was requested stays known to the instance; setActivity gets the
        // same value as an argument.
        this.resourceId = resourceId;
        setActivity(resourceId);

        //set version name
        ((TextView) findViewById(R.id.idVersionTv)).setText("App version 3.0.88");

        // The listed order-taking layouts are forced into landscape and every other layout follows
        // the user's setting. A matching manufacturer, checked below, then forces landscape for
        // every layout.
        try{
            //Orientations Flags:
            //0 = landscape
            //2 = user preference
            if (resourceId == R.layout.activity_search_customer ||
                    resourceId == R.layout.activity_create_order ||
                    resourceId == R.layout.activity_checkout_phone_order ||
                    resourceId == R.layout.activity_gift_and_promo ||
                    resourceId == R.layout.activity_order_split_by_items
            ) {
                //set landscape orientation
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }else {
                //follow the user's orientation preference
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            }

            // Left empty when reading the build field fails, so the check below is skipped rather
            // than throwing.
            String manu = "";
            try {
                manu = android.os.Build.MANUFACTURER;
            }catch (Exception e){
                e.printStackTrace();
            }
            if (manu!=null && !manu.trim().isEmpty()){
                // Spaces are removed and the text lowercased before the substring test. A
                // manufacturer value with mixed case or inner spaces still matches the literal,
                // and any match overrides the per-layout choice above.
                if (manu.trim().replace(" ","").toLowerCase().contains("sunmi")){
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Must be set before the two restores below. getDeviceLocally returns null while
        // usbManager is null, and openUsbDevice opens devices through it.
        usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);

        //restore USB device 1 from the local db
        Helper.appendLogText("MainDrawerActivity - onCreateDrawer - setupUsbDeviceFromLocalDb(getDeviceLocally()) - BEFORE");
        // Restores slot one and then slot two from their stored records. When onResume runs
        // afterwards, the port of a slot already open is found open and is not opened a second
        // time.
        setupUsbDeviceFromLocalDb(getDeviceLocally(1));

        //restore USB device 2 from the local db
        setupUsbDeviceFromLocalDb(getDeviceLocally(2));

        // Runs last, after the content and devices are set up.
        showPresentation();
    }

    /**
     * A presentation display shows the presentation when the template enables it; the displays
     * are looked up (and logged) only then.
     */
    protected void showPresentation() {
        try {
            Display presentationDisplay = session.getIsPresentationEnabled() ? getPresentationDisplays() : null;
            if (presentationDisplay != null) {
                // The presentation is built for the display chosen by getPresentationDisplays and
                // shown right away. When the session setting is off, no display is looked up and
                // nothing is shown.
                mainPresentation = MainPresentation.getInstance(this, presentationDisplay);
                mainPresentation.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Logs every display the system reports and returns the first one whose flags include secure,
     * protected-buffer support and presentation all together. It returns null when none qualifies
     * or when the lookup throws.
     */
    public Display getPresentationDisplays()
    {
        try {
            DisplayManager mDisplayManager =
                    (DisplayManager) getSystemService(Context.DISPLAY_SERVICE);
            Display[] presentationDisplays = mDisplayManager.getDisplays();
            for (int i = 0; i < presentationDisplays.length; i++) {
                Log.wtf("MainDrawerActivity -> getPresentationDisplays -> ", presentationDisplays[i] + "");

                Helper.appendLogText("MainDrawerActivity - getPresentationDisplays - " +  presentationDisplays[i]);

                // All three flag bits must be set. A display marked for presentation but lacking
                // either of the other two bits is skipped.
                if  (
                        (presentationDisplays[i].getFlags() & Display.FLAG_SECURE) != 0 &&
                        (presentationDisplays[i].getFlags() & Display.FLAG_SUPPORTS_PROTECTED_BUFFERS) != 0 &&
                        (presentationDisplays[i].getFlags() & Display.FLAG_PRESENTATION) != 0

                    ) {
                    Log.wtf("MainDrawerActivity -> getPresentationDisplays -> ", "selected : " + presentationDisplays[i]);
                    Helper.appendLogText("MainDrawerActivity - getPresentationDisplays selected : - " +  presentationDisplays[i]);
                    return presentationDisplays[i];
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            Helper.appendLogText("MainDrawerActivity - MainPresentation - " + Helper.getStackTrace(e));
        }
        // Null means no qualifying display, and showPresentation then shows nothing.
        return null;
    }

    /**
     * Inflates the requested layout into the content frame, wires the auto-print sync to it, looks
     * up the drawer, dock and caller-ID views, and applies the stored dock state for the brand. It
     * then always loads the merchant template, even when an earlier step threw, because that call
     * sits outside the try.
     */
    private void setActivity(int resourceId) {
        try {
            //sample caller ID frame, parsed and logged
            int []callerIdArray = new int[]{-128,23,1,8,48,51,50,50,49,51,51,48,2,11,48,55,55,51,50,54,53,49,57,53,49,-121};
            // The decoded name and number are only written to the log; no field or view changes
            // because of them.
            COMET_Data_Custom cometData = new COMET_Data_Custom(callerIdArray);
            Log.wtf("comet_data -> getCIDName - getCIDNumber -> ", cometData.getCIDName() + " - " + cometData.getCIDNumber());


            drawer = (DrawerLayout) findViewById(R.id.drawerMainLayout);
            dockDrawer = (LinearLayout) findViewById(R.id.idDockDrawerMainLayout);

            // Inflated without a parent so it can be added to the frame on the next line; the
            // layout's own root parameters then do not take effect.
            activityView = LayoutInflater.from(this).inflate(resourceId, null);

            frameLayout.addView(activityView);
            // The sync helper is a single instance that is rebound to whichever layout this
            // activity shows. onResume starts its repeating task and onPause dismisses its dialog.
            syncAutoPrintingOrders = SyncAutoPrintingOrders.getInstance(this);
            syncAutoPrintingOrders.setContext(activityView.getContext(), resourceId);
            dockDrawerSwitch = (Switch) findViewById(R.id.idDockDrawerSwitch);
            mainDrawerSwitch = (Switch) findViewById(R.id.idMainDrawerSwitch);
            callerIdMainLayout = (RelativeLayout) findViewById(R.id.callerIdMainLayout);
            // Hidden at start; only showCallerIdCustomerDetailLayout makes it visible.
            callerIdMainLayout.setVisibility(View.GONE);
            progressBar = findViewById(R.id.idDockProgressBar);
            progressBar.setVisibility(View.GONE);
            dockDrawerSwitch.setVisibility(View.VISIBLE);


            Log.wtf("MainDrawerActivity -> setActivity -> Dock State before -> ", "" + dockSettingLocalDB.isSideMenuDocked(brandId) + " -> is Dock State exisiting on " + brandId + " -> " + dockSettingLocalDB.checkExistingDockSettings(brandId));

            // A brand with no stored dock row starts undocked and gets an UN_DOCKED row written. A
            // later visit therefore takes the else branch and applies whatever the switches saved.
            if (brandId != 0) {
                if (!dockSettingLocalDB.checkExistingDockSettings(brandId)) {
                    setDock(false);
                    dockSettingLocalDB.setSideMenuState(brandId, Enums.SideMenuState.UN_DOCKED.name());
                } else {
                    setDock(dockSettingLocalDB.isSideMenuDocked(brandId));
                }
            }

            Log.wtf("MainDrawerActivity -> setActivity -> Dock State after -> ", "" + dockSettingLocalDB.isSideMenuDocked(brandId) + " -> is Dock State exisiting on " + brandId + " -> " + dockSettingLocalDB.checkExistingDockSettings(brandId));

         } catch (Exception e1) {
            e1.printStackTrace();
            Log.wtf("MainDrawerActivity -> setActivity -> ExceptionMessage -> ", e1.getMessage());
        }
        // Reached even when the try above failed, so the menu can still be built from the
        // template.
        getMerchantTemplate();
    }

    /**
     * Fills the side menu and the dock from the merchant's landing template: the one the app
     * already holds, else the template loaded by the signed-in merchant's email, as Landing loads it.
     */
    private void getMerchantTemplate() {
        // The application object holds the template for the whole process. A template loaded once
        // serves every later screen without a request.
        GlobalClass globalClass = (GlobalClass) getApplication();
        if (globalClass.getLandingTemplate() != null) {
            initializeNavMenu(globalClass.getLandingTemplate());
            return;
        }
        // The merchant's session email is placed directly into the request path.
        networkManager.getRequest("/api/Merchant/get/" + merchantSession.get("Email"), new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    // Only a 200 status is used. Any other status leaves the template uncached and
                    // the menu empty, and a later screen tries the request again.
                    if (obj.getJSONObject("Info").getInt("Status") == 200) {
                        GetLandingTemplate landingTemplate = new ObjectMapper().readValue(obj.getJSONObject("Data").toString(), GetLandingTemplate.class);
                        globalClass.setLandingTemplate(landingTemplate);
                        initializeNavMenu(landingTemplate);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.wtf("MainDrawerActivity -> getMerchantTemplate -> ExceptionMessage -> ", e.getMessage());
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                Log.wtf("MainDrawerActivity -> getMerchantTemplate -> onError -> ", String.valueOf(volleyError.getMessage()));
            }
        });
    }

    /**
     * Pulls the side-menu template, the trimmed brand name, the feature permissions and the branch
     * logo URL out of the template. A null anywhere along that chain throws, is logged, and leaves
     * the menu unbuilt.
     */
    private void initializeNavMenu(GetLandingTemplate landingTemplate) {
        try {
            MerchantData merchantData = landingTemplate.getMerchantData();
            initializeNavMenu(landingTemplate.getTemplateData().getSideMenuTemplate(), merchantData.getBrand().getBrandName().trim(),
                    merchantData.getFeaturePermissions(), merchantData.getBrand().getBrandBranch().getBrandBranchLogo());
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("MainDrawerActivity -> initializeNavMenu -> ExceptionMessage -> ", e.getMessage());
        }
    }

    /**
     * Shows the in-app permission popup only on API 33 and above, only while the notification
     * permission is not yet granted, and only when the session setting allows the dialog. Below
     * API 33 it does nothing.
     */
    private void askNotificationPermission() {
        // This is only necessary for API level >= 33 (TIRAMISU)
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
         if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                if (session.getShowPermissionDialogInApp())
                    showPermissionPopup();
            }
        }

    }


    /**
     * Shows a full-screen prompt naming the brand. The done button opens this app's system
     * settings page so the permission can be granted there, and the close button and the back key
     * only dismiss the prompt.
     */
    private void showPermissionPopup() {
        try {
            LayoutInflater layoutInflater = (LayoutInflater) this
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            @SuppressLint("ResourceType") View inflatedView = layoutInflater.inflate(R.layout.permission_popup, null, false);
            TextView close = (TextView) inflatedView.findViewById(R.id.idPermissionCancelBtn);
            TextView done = (TextView) inflatedView.findViewById(R.id.idPermissionDoneBtn);
            TextView askPermissionTv = (TextView) inflatedView.findViewById(R.id.idPermissionText);
            String name = "us";
            // The brand name replaces the default only when it is non-null, not blank, and not the
            // text null after spaces are removed, compared ignoring case. For example, a BrandName
            // of Cafe produces "Allow <b>Cafe</b> to send you notifications?" with the name in
            // bold.
            if (merchantSession.get("BrandName") != null && !merchantSession.get("BrandName").trim().isEmpty() && !merchantSession.get("BrandName").trim().replace(" ", "").equalsIgnoreCase("null")) {
                name = "<b>" + merchantSession.get("BrandName") + "</b>";
            }
            String s = "<html><font color=\"black\">Allow " + name + " to send you notifications?</font></html>";
            askPermissionTv.setText(Html.fromHtml(s));


            DisplayMetrics metrics = getApplicationContext().getResources().getDisplayMetrics();
            int widthL = metrics.widthPixels;
            int heightL = metrics.heightPixels;
            // Sized to the screen's pixel size and then given a match-parent height so the prompt
            // covers the whole window.
            permissionPopup = new PopupWindow(inflatedView, widthL, heightL, true);
            permissionPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            permissionPopup.showAtLocation(inflatedView, Gravity.CENTER, 0, 0);
            permissionPopup.setContentView(inflatedView);
            permissionPopup.setFocusable(false);
            permissionPopup.setOutsideTouchable(false);
            permissionPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            permissionPopup.setBackgroundDrawable(new BitmapDrawable());
            // The back key is consumed while the prompt is open, so it only closes the prompt and
            // never reaches the activity.
            permissionPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            if (permissionPopup != null && permissionPopup.isShowing()) {
                                permissionPopup.dismiss();
                            }

                            return true;

                    }
                    return false;
                }
            });
            try {
                done.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            Intent i = new Intent();
                            // Opens the system details page for this package through its settings
                            // action string, using a package URI built from getPackageName.
                            i.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            i.addCategory(Intent.CATEGORY_DEFAULT);
                            i.setData(Uri.parse("package:" + getPackageName()));
                            startActivity(i);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (permissionPopup != null && permissionPopup.isShowing()) {
                            permissionPopup.dismiss();
                        }

                    }
                });
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (permissionPopup != null && permissionPopup.isShowing()) {
                            permissionPopup.dismiss();
                        }

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                if (permissionPopup != null && permissionPopup.isShowing()) {
                    permissionPopup.dismiss();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (permissionPopup != null && permissionPopup.isShowing()) {
                permissionPopup.dismiss();
            }

        }
    }

    /**
     * Reconnects the stored Bluetooth caller-ID device for the session brand. A connection is
     * started only when the stored MAC is not blank, the adapter exists, Bluetooth is supported
     * and enabled, and no connected socket is already held in BluetoothSettings.mmSocket_GLOBAL.
     * onResume calls it, so each return to the screen checks the link again.
     */
    private void listenForBluetoothStream() {
        Log.wtf("listenForBluetoothStream", "1");
        try {
            Log.wtf("listenForBluetoothStream", "2");
            CallerIdDeviceModel model = null;
            // Only a positive brandId reads a stored device. Otherwise a fresh model is used,
            // whose MAC value decides whether anything further happens.
            if (brandId > 0) {
                model = callerIdLocalDB.getCallerDevice(session.getBrandId());
            } else {
                model = new CallerIdDeviceModel();
            }
            if (model != null) {
                // Spaces are stripped before the blank check, so a MAC made only of spaces counts
                // as no device.
                if (!model.getMac().replace(" ", "").trim().isEmpty()) {
                    Log.wtf("listenForBluetoothStream", " model.getMac() - " + model.getMac());
                    Helper.appendLogText("MainDrawerActivity -> listenForBluetoothStream -> brandId > 0");
                    Log.wtf("listenForBluetoothStream", "3");
                        String btMacAddress = model.getMac().trim();
                        try {
                            Log.wtf("listenForBluetoothStream", "4");
                            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                            if (bluetoothAdapter == null) {
                                Log.wtf("listenForBluetoothStream", "5");
                                Log.wtf("listenForBluetoothStream", "Error : This device does not support bluetooth.");
                            } else {
                                Log.wtf("listenForBluetoothStream", "6");
                                boolean isBluetoothSupported = getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH);
                                if (isBluetoothSupported) {
                                    Log.wtf("listenForBluetoothStream", "8");
                                    boolean isBluetoothEnabled = bluetoothAdapter.isEnabled();
                                    if (isBluetoothEnabled) {
                                        Log.wtf("listenForBluetoothStream", "9");
                                        // getRemoteDevice needs a well-formed address. A malformed
                                        // MAC throws, and the catch below only logs it.
                                        BluetoothDevice bluetoothDevice = bluetoothAdapter.getRemoteDevice(btMacAddress);
                                        if (bluetoothDevice != null) {
                                            Log.wtf("listenForBluetoothStream", "10");
                                            try {
                                                Log.wtf("listenForBluetoothStream", "11");
                                                try {
                                                    Log.wtf("listenForBluetoothStream", "12");
                                                    // An existing socket that is still connected is left
                                                    // in place and no new thread starts. A stale one is
                                                    // closed and cleared first, so the shared field
                                                    // never points to a dead socket once a new attempt
                                                    // begins.
                                                    if (BluetoothSettings.mmSocket_GLOBAL != null) {
                                                        Log.wtf("listenForBluetoothStream", "13");
                                                        Helper.appendLogText("MainDrawerActivity -> listenForBluetoothStream -> BluetoothSettings.mmSocket_GLOBAL.isConnected() -> " + BluetoothSettings.mmSocket_GLOBAL.isConnected());
                                                        if (!BluetoothSettings.mmSocket_GLOBAL.isConnected()) {
                                                            try {
                                                                BluetoothSettings.mmSocket_GLOBAL.close();
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                            BluetoothSettings.mmSocket_GLOBAL = null;
                                                            startBluetoothConnection(bluetoothDevice);
                                                            Log.wtf("listenForBluetoothStream", "14");
                                                        }
                                                    } else {
                                                        startBluetoothConnection(bluetoothDevice);
                                                    }
                                                    Log.wtf("listenForBluetoothStream", "15");
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    Helper.appendLogText("MainDrawerActivity -> listenForBluetoothStream -> Exception " + Helper.getStackTrace(e));
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                Helper.appendLogText("MainDrawerActivity -> listenForBluetoothStream -> Exception " + Helper.getStackTrace(e));
                                            }
                                        }
                                    } else {
                                        Log.wtf("listenForBluetoothStream", "Error : Bluetooth is not enabled on this device.");
                                        Helper.appendLogText("MainDrawerActivity -> listenForBluetoothStream -> bluetoothAdapter.isEnabled() -> false");
                                    }
                                } else {
                                    Log.wtf("listenForBluetoothStream", "7");
                                    Log.wtf("listenForBluetoothStream", "Error : Bluetooth is not supported on this device.");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Helper.appendLogText("MainDrawerActivity -> listenForBluetoothStream -> Exception " + Helper.getStackTrace(e));
                            Log.wtf("listenForBluetoothStream", "catch (Exception e)" + e.getLocalizedMessage());
                        }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            Helper.appendLogText("MainDrawerActivity -> listenForBluetoothStream -> Exception " + Helper.getStackTrace(e));
        }
    }

    /**
     * Logs the device and starts a new ConnectThread for it. The blocking connect runs on that
     * thread, so this method returns at once.
     */
    private void startBluetoothConnection(BluetoothDevice bluetoothDevice) {
        try {
            Helper.appendLogText("MainDrawerActivity -> startBluetoothConnection -> finalString =  btName + " + "\" - \" + btAddress" + " -> finalString -> " + bluetoothDevice.getName() + " - " + bluetoothDevice.getAddress());

        } catch (Exception e) {
            e.printStackTrace();
        }


        // The field is reset before the new thread is built. If construction throws, the field
        // stays null instead of pointing at an earlier thread.
        connectThread = null;
        Log.wtf("startBluetoothConnection", "connectThread = null");

        try {
            connectThread = new ConnectThread(bluetoothDevice);
            connectThread.start();

            Helper.appendLogText("MainDrawerActivity -> startBluetoothConnection -> connectThread.start() called");

        } catch (Exception e) {
            e.printStackTrace();
            Helper.appendLogText("MainDrawerActivity -> startBluetoothConnection -> Exception " + Helper.getStackTrace(e));
        }


    }

    /**
     * Called on the ConnectThread worker after connect succeeds. It starts the ConnectedThread
     * read loop, which owns the socket's streams from then on.
     */
    private void manageMyConnectedSocket(BluetoothSocket mmSocket) {
        Log.wtf("MainDrawerActivity_ConnectThread","1");
        //start listening
        ConnectedThread connectedThread = new ConnectedThread(mmSocket);
        connectedThread.start();
        Helper.appendLogText("MainDrawerActivity -> manageMyConnectedSocket(BluetoothSocket mmSocket) -> connectedThread.start() called ");
    }

    /**
     * Shows the caller-ID popup for a number. It first looks for the customer in the customer list
     * stored in the session. When that list is absent or holds no match, it fetches the list again
     * through checkFromServer. The buttons are set up by findCustomerAndSetViews once a lookup
     * finishes.
     */
    public void showCallerIdCustomerDetailPopup(String data) {
        try {
            try {
                // Any popup already showing is closed first. A second call while one is open
                // replaces it, and the field always refers to the newest popup.
                if (CallerIdCustomerDetailPopup != null && CallerIdCustomerDetailPopup.isShowing()) {
                    CallerIdCustomerDetailPopup.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Spaces are removed before the emptiness test. A number made only of spaces, or null,
            // shows nothing and is only logged.
            if (data != null && !data.trim().replace(" ", "").isEmpty()) {
                Helper.appendLogText("MainDrawerActivity -> showCallerIdCustomerDetailPopup(String data) -> data = " + data);
                Log.wtf("Data_Check", "7, -> " + data);
                // The inflater comes from the content view's context, so the popup uses the same
                // theme as the hosted layout.
                LayoutInflater layoutInflater = (LayoutInflater) activityView.getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                @SuppressLint("ResourceType") View inflatedView = layoutInflater.inflate(R.layout.caller_id_customer_detail_popup, null, false);
                LinearLayout customerDetailMainLayout = (LinearLayout) inflatedView.findViewById(R.id.idCustomerDetailMainLayout);
                final ProgressBar progressBar = (ProgressBar) inflatedView.findViewById(R.id.idProgressBar);
                // The progress bar, number label and both buttons start hidden. The lookup paths
                // below show the ones that apply to a found or unknown caller.
                progressBar.setVisibility(View.GONE);
                final TextView phoneNumberTV = (TextView) inflatedView.findViewById(R.id.idPhoneNumberTV);
                phoneNumberTV.setVisibility(View.GONE);
                final TextView orderBtn = (TextView) inflatedView.findViewById(R.id.idOrderBtn);
                orderBtn.setVisibility(View.GONE);
                final TextView detailBtn = (TextView) inflatedView.findViewById(R.id.idDetailBtn);
                detailBtn.setVisibility(View.GONE);
                final TextView cancelBtn = (TextView) inflatedView.findViewById(R.id.idCancelBtn);
                final TextView customerName = (TextView) inflatedView.findViewById(R.id.idCustomerSelfItemNameText);
                final TextView customerContact = (TextView) inflatedView.findViewById(R.id.idCustomerSelfItemContactText);
                final TextView customerEmail = (TextView) inflatedView.findViewById(R.id.idCustomerSelfItemEmailText);
                final TextView customerPostcode = (TextView) inflatedView.findViewById(R.id.idCustomerSelfItemPostcodeText);
                final TextView customerAddress = (TextView) inflatedView.findViewById(R.id.idCustomerSelfItemAddressText);
                final TextView registerTime = (TextView) inflatedView.findViewById(R.id.idCustomerSelfItemRegisterTimeText);
                final TextView orderCount = (TextView) inflatedView.findViewById(R.id.idCustomerSelfItemOrderCountText);
                ImageView firstOrderLabel = (ImageView) inflatedView.findViewById(R.id.idCustomerSelfFirstOrderBadge);
                ImageView noOrdersLabel = (ImageView) inflatedView.findViewById(R.id.idCustomerSelfNoOrderBadge);
                ImageView totalOrdersLabel = (ImageView) inflatedView.findViewById(R.id.idCustomerSelfTotalOrderBadge);
                TextView notFoundTV = (TextView) inflatedView.findViewById(R.id.idNotFoundTV);
                notFoundTV.setVisibility(View.GONE);
                notFoundTV.setText("New Customer");
                LinearLayout orderCountMainLayout = (LinearLayout) inflatedView.findViewById(R.id.idOrderCountMainLayout);
                // Bundles the popup's views so the same lookup code can fill either this popup or
                // the inline panel in showCallerIdCustomerDetailLayout.
                CallerIdPopUpViewsModel callerIdPopUpViewsModel = new CallerIdPopUpViewsModel(customerDetailMainLayout, orderCountMainLayout, progressBar, phoneNumberTV, orderBtn, detailBtn, cancelBtn, customerName, customerContact, customerEmail, customerPostcode, customerAddress, registerTime, orderCount, firstOrderLabel, noOrdersLabel, totalOrdersLabel, notFoundTV);
                DisplayMetrics metrics = getApplicationContext().getResources().getDisplayMetrics();
                int widthL = metrics.widthPixels;
                int heightL = metrics.heightPixels;
                // Sized to the screen and given a match-parent height, so the popup covers the
                // whole window. Outside taps can dismiss it.
                CallerIdCustomerDetailPopup = new PopupWindow(inflatedView, widthL, heightL, true);
                CallerIdCustomerDetailPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
                CallerIdCustomerDetailPopup.setOutsideTouchable(true);
                CallerIdCustomerDetailPopup.setOutsideTouchable(true);
                Helper.appendLogText("MainDrawerActivity -> showAtLocation(inflatedView, Gravity.CENTER, 0, 0) -> called -> before");

                // Showing is posted to the drawer layout's queue, so it runs after the current UI
                // pass, when the decor view has a window to attach to. The lookup below starts
                // before the popup is visible.
                findViewById(R.id.drawerMainLayout).post(new Runnable() {
                    @Override
                    public void run() {
                        Helper.appendLogText("MainDrawerActivity -> showAtLocation(inflatedView, Gravity.CENTER, 0, 0) -> called -> inside");
                        CallerIdCustomerDetailPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    }
                });
                Helper.appendLogText("MainDrawerActivity -> showAtLocation(inflatedView, Gravity.CENTER, 0, 0) -> called -> after");
                CallerIdCustomerDetailPopup.getContentView().setFocusableInTouchMode(true);
                try {
                    phoneNumberTV.setText(data.trim());
                    customerContact.setText(data.trim());
                    // A stored list is tried first. A false result covers no match, a non-200
                    // stored status and a parse failure, and each of them leads to a fresh fetch,
                    // so a customer registered since the list was stored can still be found.
                    if (session.getAllRegisteredCustomersListApiResult() != null && !session.getAllRegisteredCustomersListApiResult().trim().isEmpty()) {
                        if (!(findCustomerAndSetViews(session.getAllRegisteredCustomersListApiResult(), callerIdPopUpViewsModel, data))) {
                            checkFromServer(callerIdPopUpViewsModel, data);
                            Helper.appendLogText("MainDrawerActivity -> showCallerIdCustomerDetailPopup(String data) -> checkFromServer(viewsModel, data) called inside if (!(findCustomerAndSetViews(session.getAllRegisteredCustomersListApiResult(), viewsModel, data)))");
                        }
                    } else {
                        checkFromServer(callerIdPopUpViewsModel, data);
                        Helper.appendLogText("MainDrawerActivity -> showCallerIdCustomerDetailPopup(String data) -> checkFromServer(viewsModel, data) called");
                    }


                    // Cancel only dismisses the popup; the stored customer list is kept for the
                    // next call.
                    cancelBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CallerIdCustomerDetailPopup.dismiss();
                        }
                    });

                } catch (Exception ex) {
                    ex.printStackTrace();
                    Helper.appendLogText("MainDrawerActivity -> showCallerIdCustomerDetailPopup(String data) -> Exception " + Helper.getStackTrace(ex));
                    CallerIdCustomerDetailPopup.dismiss();
                }
            } else {
                Helper.appendLogText("MainDrawerActivity -> showCallerIdCustomerDetailPopup(String data) -> data is Empty/Null");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Helper.appendLogText("MainDrawerActivity -> showCallerIdCustomerDetailPopup(String data) -> Exception " + Helper.getStackTrace(e));

        }


    }

    /**
     * Same lookup as the popup version, but it fills the inline caller-ID panel in the activity's
     * own layout. Cancel, or a failure, hides the panel and restarts the activity through
     * refreshActivity, which also resets the panel's views.
     */
    public void showCallerIdCustomerDetailLayout(String data) {
        try {


            if (data != null && !data.trim().replace(" ", "").isEmpty()) {
                Helper.appendLogText("MainDrawerActivity -> showCallerIdCustomerDetailLayout(String data) -> data = " + data);
                // The panel is made visible before the lookup, so the progress bar shown by
                // checkFromServer can be seen at once.
                callerIdMainLayout.setVisibility(View.VISIBLE);
                Helper.appendLogText("MainDrawerActivity -> showCallerIdCustomerDetailLayout(String data) -> callerIdMainLayout visible = " + (callerIdMainLayout.getVisibility() == View.VISIBLE));
                LinearLayout customerDetailMainLayout = (LinearLayout) findViewById(R.id.idCustomerDetailMainLayout);
                final ProgressBar progressBar = (ProgressBar) findViewById(R.id.idProgressBar);
                progressBar.setVisibility(View.GONE);
                final TextView phoneNumberTV = (TextView) findViewById(R.id.idPhoneNumberTV);
                final TextView orderBtn = (TextView) findViewById(R.id.idOrderBtn);
                orderBtn.setVisibility(View.GONE);
                final TextView detailBtn = (TextView) findViewById(R.id.idDetailBtn);
                detailBtn.setVisibility(View.GONE);
                final TextView cancelBtn = (TextView) findViewById(R.id.idCancelBtn);
                final TextView customerName = (TextView) findViewById(R.id.idCustomerSelfItemNameText);
                final TextView customerContact = (TextView) findViewById(R.id.idCustomerSelfItemContactText);
                final TextView customerEmail = (TextView) findViewById(R.id.idCustomerSelfItemEmailText);
                final TextView customerPostcode = (TextView) findViewById(R.id.idCustomerSelfItemPostcodeText);
                final TextView customerAddress = (TextView) findViewById(R.id.idCustomerSelfItemAddressText);
                final TextView registerTime = (TextView) findViewById(R.id.idCustomerSelfItemRegisterTimeText);
                final TextView orderCount = (TextView) findViewById(R.id.idCustomerSelfItemOrderCountText);
                ImageView firstOrderLabel = (ImageView) findViewById(R.id.idCustomerSelfFirstOrderBadge);
                ImageView noOrdersLabel = (ImageView) findViewById(R.id.idCustomerSelfNoOrderBadge);
                ImageView totalOrdersLabel = (ImageView) findViewById(R.id.idCustomerSelfTotalOrderBadge);
                final TextView notFoundTV = (TextView) findViewById(R.id.idNotFoundTV);
                notFoundTV.setVisibility(View.GONE);
                LinearLayout orderCountMainLayout = (LinearLayout) findViewById(R.id.idOrderCountMainLayout);
                CallerIdPopUpViewsModel callerIdPopUpViewsModel = new CallerIdPopUpViewsModel(customerDetailMainLayout, orderCountMainLayout, progressBar, phoneNumberTV, orderBtn, detailBtn, cancelBtn, customerName, customerContact, customerEmail, customerPostcode, customerAddress, registerTime, orderCount, firstOrderLabel, noOrdersLabel, totalOrdersLabel, notFoundTV);

                try {
                    phoneNumberTV.setText(data.trim());
                    if (session.getAllRegisteredCustomersListApiResult() != null && !session.getAllRegisteredCustomersListApiResult().trim().isEmpty()) {
                        if (!(findCustomerAndSetViews(session.getAllRegisteredCustomersListApiResult(), callerIdPopUpViewsModel, data))) {
                            checkFromServer(callerIdPopUpViewsModel, data);
                            Helper.appendLogText("MainDrawerActivity -> showCallerIdCustomerDetailLayout(String data) -> checkFromServer(viewsModel, data) called inside if (!(findCustomerAndSetViews(session.getAllRegisteredCustomersListApiResult(), viewsModel, data)))");
                        }
                    } else {
                        checkFromServer(callerIdPopUpViewsModel, data);
                        Helper.appendLogText("MainDrawerActivity -> showCallerIdCustomerDetailLayout(String data) -> checkFromServer(viewsModel, data) called");
                    }


                    // Hiding the panel and then restarting rebuilds the screen with the panel
                    // hidden again by setActivity.
                    cancelBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            callerIdMainLayout.setVisibility(View.GONE);
                            refreshActivity();
                        }
                    });

                } catch (Exception ex) {
                    ex.printStackTrace();
                    Helper.appendLogText("MainDrawerActivity -> showCallerIdCustomerDetailLayout(String data) -> Exception " + Helper.getStackTrace(ex));
                    callerIdMainLayout.setVisibility(View.GONE);
                    refreshActivity();
                }
            } else {
                Helper.appendLogText("MainDrawerActivity -> showCallerIdCustomerDetailLayout(String data) -> data is Empty/Null");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Helper.appendLogText("MainDrawerActivity -> showCallerIdCustomerDetailLayout(String data) -> Exception " + Helper.getStackTrace(e));

        }
    }

    /**
     * Shows the progress bar, hides the details and buttons, and requests every customer of the
     * session brand. A 200 response is stored in the session for later lookups and passed to
     * findCustomerAndSetViews. Any other status, a parse failure or a network error only dismisses
     * the popup.
     */
    private void checkFromServer(final CallerIdPopUpViewsModel callerIdPopUpViewsModel,
                                 final String CallerIdDataString) {
        try {
            callerIdPopUpViewsModel.getProgressBar().setVisibility(View.VISIBLE);
            callerIdPopUpViewsModel.getNotFoundTV().setVisibility(View.GONE);
            callerIdPopUpViewsModel.getOrderBtn().setVisibility(View.GONE);
            callerIdPopUpViewsModel.getDetailBtn().setVisibility(View.GONE);
            callerIdPopUpViewsModel.getCustomerDetailMainLayout().setVisibility(View.GONE);

            // Built from the BrandId session value, the same value onCreateDrawer parsed into
            // brandId.
            String url = "/api/Customer/getAllCustomers/" + merchantSession.get("BrandId");

            networkManager.jsonObjectRequest(null, url, Request.Method.GET, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {

                    Log.wtf("MainDrawerActivity_checkFromServer -> getAllRegisteredCustomersList ---> ", "Result of the API ----> " + result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONObject InfoObj = jsonObject.getJSONObject("Info");

                        Log.wtf("MainDrawerActivity_checkFromServer -> getAllRegisteredCustomersList ---> ", "info object status ----> " + InfoObj.getInt("Status"));
                        if (InfoObj.getInt("Status") == 200) {

                            Log.wtf("MainDrawerActivity_checkFromServer -> getAllRegisteredCustomersList ---> ", "info object status ----> " + InfoObj.getInt("Status"));
                            // The whole raw response is stored, not only the matching customer, so
                            // the next incoming call can be answered from the session without a
                            // request.
                            session.setAllRegisteredCustomersListApiResult(result);
                            //call the main method to find customer an set on view
                            callerIdPopUpViewsModel.getCustomerDetailMainLayout().setVisibility(View.VISIBLE);
                            callerIdPopUpViewsModel.getProgressBar().setVisibility(View.GONE);

                            findCustomerAndSetViews(result, callerIdPopUpViewsModel, CallerIdDataString);

                        } else {
                            // A non-200 status closes the popup instead of showing an empty
                            // result. When the inline panel is in use, this popup field may not
                            // refer to it, and the panel then stays as it is.
                            try {
                                if (CallerIdCustomerDetailPopup != null) {
                                    if (CallerIdCustomerDetailPopup.isShowing()) {
                                        CallerIdCustomerDetailPopup.dismiss();
                                    }
                                }
                            } catch (Exception ee) {
                                ee.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        try {
                            if (CallerIdCustomerDetailPopup != null) {
                                if (CallerIdCustomerDetailPopup.isShowing()) {
                                    CallerIdCustomerDetailPopup.dismiss();
                                }
                            }
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }
                    }

                }

                @Override
                public void onError(VolleyError volleyError) {
                    volleyError.printStackTrace();
                    try {
                        if (CallerIdCustomerDetailPopup != null) {
                            if (CallerIdCustomerDetailPopup.isShowing()) {
                                CallerIdCustomerDetailPopup.dismiss();
                            }
                        }
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            try {
                if (CallerIdCustomerDetailPopup != null) {
                    if (CallerIdCustomerDetailPopup.isShowing()) {
                        CallerIdCustomerDetailPopup.dismiss();
                    }
                }
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
    }

    /**
     * Parses a customer list response and fills the views for the first customer whose mobile
     * contains the caller number. It then sets button visibility and click listeners for a found
     * or unknown caller, and returns whether a customer was found. A parse failure dismisses the
     * popup and returns false without setting any listener.
     */
    private boolean findCustomerAndSetViews(String APIResultString,
                                            final CallerIdPopUpViewsModel callerIdPopUpViewsModel,
                                            final String CallerIdDataString) {
        CustomerSearchModel tempCustomerSearchModel = null;
        boolean checker = false;
        try {
            JSONObject jsonObject = new JSONObject(APIResultString);
            JSONObject InfoObj = jsonObject.getJSONObject("Info");
            // A status other than 200 returns false at once. No button visibility or click
            // listener is set then, so the popup keeps the state checkFromServer gave it. A 200
            // with no customers is handled below as an unknown caller.
            if (InfoObj.getInt("Status") == 200
                    && jsonObject.getInt("NoOfCustomersReturned") > 0) {
                // Read only when the status is 200 and NoOfCustomersReturned is above 0. A 200
                // with zero customers skips the loop and reaches the unknown-caller setup further
                // down.
                JSONArray tempListOfCustomers = jsonObject
                        .getJSONArray("ListOfCustomers");
                ObjectMapper objectMapper = new ObjectMapper();
                TypeFactory typeFactory = objectMapper.getTypeFactory();
                CollectionType listType = typeFactory.constructCollectionType(
                        List.class, CustomerSearchModel.class);
                // Maps every customer in the array to CustomerSearchModel through Jackson. A field
                // that cannot be mapped throws, and the catch below closes the popup.
                List<CustomerSearchModel> tempListCustomerModel = objectMapper
                        .readValue(tempListOfCustomers.toString(), listType);
                for (int i = 0; i < tempListCustomerModel.size(); i++) {
                    // Matches by substring on trimmed values, not equality. A stored mobile of
                    // 0123456789 matches an incoming 23456789. The first match in list order wins,
                    // because of the break below.
                    if (tempListCustomerModel.get(i).getCustomerMobile() != null
                            && tempListCustomerModel.get(i).getCustomerMobile().trim()
                            .contains(CallerIdDataString.trim())) {
                        // Caller Id found for customer
                        String customerNameString = "";
                        // Each name part is skipped when null, empty or the literal text null. A
                        // first name Ann with no last name gives "Ann " with a trailing space, and
                        // the phone label then reads that name, " - ", and the number.
                        if (tempListCustomerModel.get(i).getCustomerFirstName() != null
                                && !tempListCustomerModel.get(i).getCustomerFirstName()
                                .isEmpty()
                                && !tempListCustomerModel.get(i).getCustomerFirstName()
                                .equals("null")) {
                            customerNameString += tempListCustomerModel.get(i).getCustomerFirstName() + " ";
                        }
                        if (tempListCustomerModel.get(i).getCustomerLastName() != null
                                && !tempListCustomerModel.get(i).getCustomerLastName()
                                .isEmpty()
                                && !tempListCustomerModel.get(i).getCustomerLastName()
                                .equals("null")) {
                            customerNameString += tempListCustomerModel.get(i).getCustomerLastName();
                        }
                        // With no usable name the name view is hidden, and the phone label keeps
                        // the plain number set earlier by the caller of this method.
                        if (customerNameString.isEmpty()) {
                            callerIdPopUpViewsModel.getCustomerName().setText("Name N/A");
                            callerIdPopUpViewsModel.getCustomerName().setVisibility(View.GONE);
                        } else {
                            callerIdPopUpViewsModel.getCustomerName().setText(customerNameString);
                            callerIdPopUpViewsModel.getCustomerName().setVisibility(View.VISIBLE);
                            callerIdPopUpViewsModel.getPhoneNumberTV().setText(customerNameString + " - " + CallerIdDataString.trim());
                        }
                        // The stored mobile is shown when present, otherwise the incoming number,
                        // so the contact line is never left blank for a match.
                        if (tempListCustomerModel.get(i).getCustomerMobile() != null
                                && !tempListCustomerModel.get(i).getCustomerMobile()
                                .isEmpty()
                                && !tempListCustomerModel.get(i).getCustomerMobile()
                                .equals("null")) {
                            callerIdPopUpViewsModel.getCustomerContact()
                                    .setText(tempListCustomerModel.get(i).getCustomerMobile());
                        } else {
                            callerIdPopUpViewsModel.getCustomerContact()
                                    .setText(CallerIdDataString.trim());
                        }
                        if (tempListCustomerModel.get(i).getCustomerEmail() != null
                                && !tempListCustomerModel.get(i).getCustomerEmail()
                                .isEmpty()
                                && !tempListCustomerModel.get(i).getCustomerEmail()
                                .equals("null")) {
                            callerIdPopUpViewsModel.getCustomerEmail()
                                    .setText(tempListCustomerModel.get(i).getCustomerEmail());
                            callerIdPopUpViewsModel.getCustomerEmail().setVisibility(View.VISIBLE);
                        } else {
                            callerIdPopUpViewsModel.getCustomerEmail().setText("Email N/A");
                            callerIdPopUpViewsModel.getCustomerEmail().setVisibility(View.GONE);
                        }
                        if (tempListCustomerModel.get(i).getCustomerAddress() != null
                                && tempListCustomerModel.get(i).getCustomerAddress()
                                .getPostcode() != null
                                && !tempListCustomerModel.get(i).getCustomerAddress()
                                .getPostcode().trim().isEmpty()
                                && !tempListCustomerModel.get(i).getCustomerAddress()
                                .getPostcode().equals("null")) {
                            callerIdPopUpViewsModel.getCustomerPostcode().setText(
                                    tempListCustomerModel.get(i).getCustomerAddress()
                                            .getPostcode());
                            callerIdPopUpViewsModel.getCustomerPostcode().setVisibility(View.VISIBLE);
                        } else {
                            callerIdPopUpViewsModel.getCustomerPostcode().setText("Postcode N/A");
                            callerIdPopUpViewsModel.getCustomerPostcode().setVisibility(View.GONE);
                        }
                        if (tempListCustomerModel.get(i).getCustomerAddress() != null
                                && tempListCustomerModel.get(i).getCustomerAddress()
                                .getAddress() != null
                                && !tempListCustomerModel.get(i).getCustomerAddress()
                                .getAddress().trim().isEmpty()
                                && !tempListCustomerModel.get(i).getCustomerAddress()
                                .getAddress().equals("null")) {
                            callerIdPopUpViewsModel.getCustomerAddress().setText(
                                    tempListCustomerModel.get(i).getCustomerAddress()
                                            .getAddress());
                            callerIdPopUpViewsModel.getCustomerAddress().setVisibility(View.VISIBLE);
                        } else {
                            callerIdPopUpViewsModel.getCustomerAddress().setText("Address N/A");
                            callerIdPopUpViewsModel.getCustomerAddress().setVisibility(View.GONE);
                        }
                        // The T between date and time is swapped for a space before formatting. A
                        // value the helper cannot format hides the registration line instead of
                        // showing raw text.
                        if (tempListCustomerModel.get(i).getCustomerCreationTime() != null
                                && !tempListCustomerModel.get(i).getCustomerCreationTime()
                                .isEmpty()
                                && !tempListCustomerModel.get(i).getCustomerCreationTime()
                                .equals("null")) {
                            try {
                                callerIdPopUpViewsModel.getRegisterTime().setText("Registration: "
                                        + Helper.formatDateTimeForCustomer(tempListCustomerModel.
                                        get(i).getCustomerCreationTime().replace("T", " ")));
                                callerIdPopUpViewsModel.getRegisterTime().setVisibility(View.VISIBLE);
                            } catch (Exception e) {
                                e.printStackTrace();
                                callerIdPopUpViewsModel.getRegisterTime()
                                        .setText("Registration N/A");
                                callerIdPopUpViewsModel.getRegisterTime().setVisibility(View.GONE);
                            }
                        } else {
                            callerIdPopUpViewsModel.getRegisterTime().setText("Registration N/A");
                            callerIdPopUpViewsModel.getRegisterTime().setVisibility(View.GONE);
                        }

                        try {
                            // 0 shows the no-orders badge, 1 the first-order badge, and anything
                            // else the total badge with the count, for example 5 gives "Total
                            // orders: 5". Any exception while reading the count hides the whole
                            // order-count row.
                            int counter = tempListCustomerModel.get(i).getOrderCount();

                            if (counter == 0) {
                                callerIdPopUpViewsModel.getFirstOrderLabel().setVisibility(View.GONE);
                                callerIdPopUpViewsModel.getTotalOrdersLabel().setVisibility(View.GONE);
                                callerIdPopUpViewsModel.getNoOrdersLabel().setVisibility(View.VISIBLE);

                                callerIdPopUpViewsModel.getOrderCount().setText("Not ordered yet");
                            } else if (counter == 1) {
                                callerIdPopUpViewsModel.getFirstOrderLabel().setVisibility(View.VISIBLE);
                                callerIdPopUpViewsModel.getTotalOrdersLabel().setVisibility(View.GONE);
                                callerIdPopUpViewsModel.getNoOrdersLabel().setVisibility(View.GONE);

                                callerIdPopUpViewsModel.getOrderCount().setText("First order");

                            } else {
                                callerIdPopUpViewsModel.getFirstOrderLabel().setVisibility(View.GONE);
                                callerIdPopUpViewsModel.getTotalOrdersLabel().setVisibility(View.VISIBLE);
                                callerIdPopUpViewsModel.getNoOrdersLabel().setVisibility(View.GONE);

                                callerIdPopUpViewsModel.getOrderCount().setText("Total orders: " + counter);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callerIdPopUpViewsModel.getOrderCountMainLayout().setVisibility(View.GONE);
                        }

                        // The matched model is kept for the button handlers below; the break stops
                        // at the first match.
                        tempCustomerSearchModel = tempListCustomerModel.get(i);
                        checker = true;
                        break;
                    }
                }
            } else if (InfoObj.getInt("Status") != 200) {
                return checker;
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                if (CallerIdCustomerDetailPopup != null) {
                    if (CallerIdCustomerDetailPopup.isShowing()) {
                        CallerIdCustomerDetailPopup.dismiss();
                    }
                }
            } catch (Exception ee) {
                ee.printStackTrace();
            }
            return checker;
        }

        try {
            // A match shows both buttons. No match shows the new-customer text and only the order
            // button, so an unknown caller can still be taken into a phone order.
            if (checker) {
                callerIdPopUpViewsModel.getOrderBtn().setVisibility(View.VISIBLE);
                callerIdPopUpViewsModel.getDetailBtn().setVisibility(View.VISIBLE);
            } else {
                callerIdPopUpViewsModel.getOrderCountMainLayout().setVisibility(View.GONE);
                callerIdPopUpViewsModel.getNotFoundTV().setVisibility(View.VISIBLE);
                callerIdPopUpViewsModel.getOrderBtn().setVisibility(View.VISIBLE);
                callerIdPopUpViewsModel.getDetailBtn().setVisibility(View.GONE);

                callerIdPopUpViewsModel.getCustomerDetailMainLayout().setVisibility(View.GONE);
                callerIdPopUpViewsModel.getCustomerName().setVisibility(View.GONE);
            }

            // Runs after the block above and overrides the detail button. A match whose CustomerId
            // is null or 0 ends up with the order button only and no order-count row.
            if (tempCustomerSearchModel != null
                    && tempCustomerSearchModel.getCustomerId() != null
                    && tempCustomerSearchModel.getCustomerId() != 0) {
                callerIdPopUpViewsModel.getDetailBtn().setVisibility(View.VISIBLE);
                // in the line below we also show the order count section, since
                // the customer is found
                callerIdPopUpViewsModel.getOrderCountMainLayout().setVisibility(View.VISIBLE);
            } else {
                callerIdPopUpViewsModel.getDetailBtn().setVisibility(View.GONE);
                callerIdPopUpViewsModel.getOrderCountMainLayout().setVisibility(View.GONE);
            }

            final boolean finalChecker = checker;
            final CustomerSearchModel finalTempCustomerSearchModel = tempCustomerSearchModel;
            // Builds the customer extras only for a match; an unknown caller gets an empty bundle.
            // It then closes the popup and either runs the config chain or opens PhoneOrderLanding
            // directly, according to the session flag.
            callerIdPopUpViewsModel.getOrderBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Bundle bundle = new Bundle();
                        if (finalChecker) {
                            bundle.putInt("CustomerId", finalTempCustomerSearchModel.getCustomerId());
                            bundle.putString("CustomerEmail", finalTempCustomerSearchModel.getCustomerEmail());
                            bundle.putString("CustomerFirstName", finalTempCustomerSearchModel.getCustomerFirstName());
                            bundle.putString("CustomerLastName", finalTempCustomerSearchModel.getCustomerLastName());
                            bundle.putString("CustomerMobile", finalTempCustomerSearchModel.getCustomerMobile());
                            bundle.putString("CustomerImageUrl", finalTempCustomerSearchModel.getCustomerImageUrl());
                            bundle.putString("CustomerCreationTime", finalTempCustomerSearchModel.getCustomerCreationTime());
                            bundle.putInt("FK_BrandId_Customer", finalTempCustomerSearchModel.getFKBrandIdCustomer());
                            bundle.putInt("OrderCount", finalTempCustomerSearchModel.getOrderCount());
                            // The address object itself is not checked for null. A matched
                            // customer without one throws here, and the catch below shows the
                            // error toast, so nothing opens. Null address fields inside it become
                            // an empty string or 0.00.
                            bundle.putString("CustomerAddress_Address", (finalTempCustomerSearchModel.getCustomerAddress().getAddress() == null ? "" : finalTempCustomerSearchModel.getCustomerAddress().getAddress()));
                            bundle.putString("CustomerAddress_Postcode", (finalTempCustomerSearchModel.getCustomerAddress().getPostcode() == null ? "" : finalTempCustomerSearchModel.getCustomerAddress().getPostcode()));
                            bundle.putDouble("CustomerAddress_Latitude", (finalTempCustomerSearchModel.getCustomerAddress().getLatitude() == null ? 0.00 : finalTempCustomerSearchModel.getCustomerAddress().getLatitude()));
                            bundle.putDouble("CustomerAddress_Longitude", (finalTempCustomerSearchModel.getCustomerAddress().getLongitude() == null ? 0.00 : finalTempCustomerSearchModel.getCustomerAddress().getLongitude()));
                            bundle.putString("CustomerAddress_AddressDescription", (finalTempCustomerSearchModel.getCustomerAddress().getAddressDescription() != null ? finalTempCustomerSearchModel.getCustomerAddress().getAddressDescription().trim() : ""));
                        }
                        try {
                            if (CallerIdCustomerDetailPopup != null) {
                                if (CallerIdCustomerDetailPopup.isShowing()) {
                                    CallerIdCustomerDetailPopup.dismiss();
                                }
                            }
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }
                        // When the merge flag is on, the order type is chosen first through
                        // getOrderConfig and may skip the type popup. When it is off,
                        // PhoneOrderLanding opens with only the found flag and the number.
                        boolean tempMergeBoolean = session.getPhoneOrderLandingMergeCustomerAddSearchPostcode();
                        if (tempMergeBoolean) {
                            getOrderConfig(bundle, callerIdPopUpViewsModel, finalChecker, CallerIdDataString.trim());
                        } else {
                            // The found flag is sent as the string True or False, and the number
                            // is sent trimmed.
                            startActivity(new Intent(MainDrawerActivity.this, PhoneOrderLanding.class)
                                    .putExtras(bundle)
                                    .putExtra("TAG_IsCustomerFound", (finalChecker ? "True" : "False"))
                                    .putExtra("TAG_CallerIdMobile", CallerIdDataString.trim()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(MainDrawerActivity.this, "Error: something went wrong, please try again later.", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            final CustomerSearchModel finalDetailCustomerSearchModel = tempCustomerSearchModel;
            // Opens the customer detail screen with the matched customer's fields. The customer id
            // is sent as a string. With no matched model it shows a toast instead.
            callerIdPopUpViewsModel.getDetailBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (finalDetailCustomerSearchModel != null) {
                        try {
                            if (CallerIdCustomerDetailPopup != null) {
                                if (CallerIdCustomerDetailPopup.isShowing()) {
                                    CallerIdCustomerDetailPopup.dismiss();
                                }
                            }
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }
                        startActivity(new Intent(MainDrawerActivity.this, CustomerDetailActivity.class)
                                .putExtra("customerId", String.valueOf(finalDetailCustomerSearchModel.getCustomerId()))
                                .putExtra("customerFirstName", finalDetailCustomerSearchModel.getCustomerFirstName())
                                .putExtra("customerLastName", finalDetailCustomerSearchModel.getCustomerLastName())
                                .putExtra("customerEmail", finalDetailCustomerSearchModel.getCustomerEmail())
                                .putExtra("customerPhone", finalDetailCustomerSearchModel.getCustomerMobile())
                                .putExtra("orderCount", finalDetailCustomerSearchModel.getOrderCount())
                                .putExtra("restaurantName", finalDetailCustomerSearchModel.getRestaurantName())
                                .putExtra("accountNumber", finalDetailCustomerSearchModel.getAccountNumber())
                                .putExtra("customerCreateTime", finalDetailCustomerSearchModel.getCustomerCreationTime()));
                    } else {
                        Toast.makeText(MainDrawerActivity.this, "Unable to get complete customer detail.", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            try {
                if (CallerIdCustomerDetailPopup != null) {
                    if (CallerIdCustomerDetailPopup.isShowing()) {
                        CallerIdCustomerDetailPopup.dismiss();
                    }
                }
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
        return checker;
    }

    /**
     * Clears the old side-menu adapter, loads the brand logo into the drawer header and the dock,
     * wires the two dock switches, and builds one shared row list from the template. A token's row
     * is added only when its feature permission allows it. The two adapters then show that list as
     * a two-column drawer grid and a one-column dock list.
     */
    public void initializeNavMenu(List<SideMenuTemplate> sideMenuTemplate, String navMenuBrandString, FeaturePermissions featurePermissions, String brandLogoUrl) {
        try {

            // Cleared before the new adapter replaces it, so rows from an earlier build do not
            // stay in the old adapter.
            if (sideMenuAdapter != null) {
                sideMenuAdapter.clearAdapter();
            }

            NavigationView navigationView = (NavigationView) findViewById(R.id.navMainView);

            logo = (ImageView) findViewById(R.id.idNavMainHeaderBrandLogo);
            // A null or blank URL hides the logo instead of leaving the placeholder showing.
            if (brandLogoUrl != null && brandLogoUrl.trim().isEmpty() == false) {
                Picasso.with(this)
                        .load(brandLogoUrl.trim())
                        .placeholder(R.drawable.img_loading_icon)
                        .error(R.drawable.img_loading_icon)
                        .into(logo);
                logo.setVisibility(View.VISIBLE);
            } else {
                logo.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("initializeNavMenu -> setActivity -> ExceptionMessage -> ", e.getMessage());
        }

        // Hidden first, so a failed load in the try below still leaves it hidden.
        dockLogo = (ImageView) findViewById(R.id.idDockDrawerBrandLogo);
        dockLogo.setVisibility(View.GONE);

        try {

            if (brandLogoUrl != null && brandLogoUrl.trim().isEmpty() == false) {
                Picasso.with(this)
                        .load(brandLogoUrl.trim())
                        .placeholder(R.drawable.img_loading_icon)
                        .error(R.drawable.img_loading_icon)
                        .into(dockLogo);
                dockLogo.setVisibility(View.VISIBLE);
            } else {
                dockLogo.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            dockLogo.setVisibility(View.GONE);
            Log.wtf("initializeNavMenu -> setActivity -> ExceptionMessage -> ", e.getMessage());
        }

        // Turning the dock off undocks, restarts the activity and saves UN_DOCKED, inserting a row
        // when the brand has none and updating it otherwise. refreshActivity only finishes the
        // screen and starts it again, so the save below still runs in this handler. Turning the
        // switch on does nothing here.
        dockDrawerSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked == false) {
                try {
                    setDock(false);
                    refreshActivity();
                    if (dockSettingLocalDB.checkExistingDockSettings(brandId) == false) {
                        dockSettingLocalDB.setSideMenuState(brandId, Enums.SideMenuState.UN_DOCKED.name());
                    } else {
                        dockSettingLocalDB.updateSideMenuState(brandId, Enums.SideMenuState.UN_DOCKED.name());
                    }

                    Log.wtf("MainDrawerActivity -> initializeNavMenu -> dockDrawerSwitch -> Dock State -> ", dockSettingLocalDB.isSideMenuDocked(brandId) + " -> " + Enums.SideMenuState.UN_DOCKED.name());
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.wtf("initializeNavMenu -> setActivity -> dockDrawerSwitch OnCheckedChange -> ExceptionMessage -> ", e.getMessage());
                }
            }

        });

        // Turning this switch on docks and saves DOCKED without a restart. Both listeners are
        // attached after setActivity's first setDock, so restoring the stored state at start does
        // not fire them.
        mainDrawerSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked == true) {
                try {
                    setDock(true);
                    if (dockSettingLocalDB.checkExistingDockSettings(brandId) == false) {
                        dockSettingLocalDB.setSideMenuState(brandId, Enums.SideMenuState.DOCKED.name());
                    } else {
                        dockSettingLocalDB.updateSideMenuState(brandId, Enums.SideMenuState.DOCKED.name());
                    }

                    Log.wtf("MainDrawerActivity -> initializeNavMenu -> mainDrawerSwitch -> Dock State -> ", dockSettingLocalDB.isSideMenuDocked(brandId) + "");

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.wtf("initializeNavMenu -> setActivity -> mainDrawerSwitch OnCheckedChange -> ExceptionMessage -> ", e.getMessage());
                }
            }
        });


        // A null or blank brand name leaves whatever text the layout already holds.
        navMenuBrandName = (TextView) findViewById(R.id.idNavMainHeaderBrandName);
        if (navMenuBrandString != null && navMenuBrandString.trim().isEmpty() == false) {
            navMenuBrandName.setText(navMenuBrandString);
        }

        sideMenuRecyclerView = (RecyclerView) findViewById(R.id.drawerMainList);
        dockMenuRecyclerView = (RecyclerView) findViewById(R.id.idDockDrawerMenuList);

        try {

            List<SectionRowModel> sectionRowModels = new ArrayList<>();

            // Each template section adds a header row except the first, then its permitted tiles.
            // For example, two sections of three tiles each, all permitted, give three rows, one
            // header and three more rows, seven in all.
            for (int i = 0; i < sideMenuTemplate.size(); i++) {
                SideMenuTemplate sideMenuObj = sideMenuTemplate.get(i);
                Log.wtf("MenuSection", sideMenuObj.getSection());
                if (i != 0) {
                    sectionRowModels.add(SectionRowModel.createSection(sideMenuObj.getSection()));
                }
                // A null token makes the switch throw, which ends the build in the outer catch and
                // leaves both lists without new adapters.
                for (Tile tile : sideMenuObj.getItems()) {
                    Log.wtf("MenuItems", tile.getTitle());
                    // Known tokens are shown only when permitted; unknown tokens are always shown
                    switch (tile.getToken()) {
                        case "scan":
                            if (featurePermissions.getCanScanCard()) {
                                sectionRowModels.add(SectionRowModel.createRow(tile.getTitle(), tile));
                            }
                            break;

                        case "dashboard":
                            if (featurePermissions.getCanCkeckDashboard()) {
                                sectionRowModels.add(SectionRowModel.createRow(tile.getTitle(), tile));
                            }
                            break;

                        case "product":
                            if (featurePermissions.getCanViewProducts()) {
                                sectionRowModels.add(SectionRowModel.createRow(tile.getTitle(), tile));
                            }
                            break;

                        case "order":
                            if (featurePermissions.getCanViewOrders()) {
                                sectionRowModels.add(SectionRowModel.createRow(tile.getTitle(), tile));
                            }
                            break;

                        case "history":
                            if (featurePermissions.getCanViewHistory()) {
                                sectionRowModels.add(SectionRowModel.createRow(tile.getTitle(), tile));
                            }
                            break;

                        case "reward":
                            if (featurePermissions.getCanViewRewards()) {
                                sectionRowModels.add(SectionRowModel.createRow(tile.getTitle(), tile));
                            }
                            break;

                        case "offer":
                            if (featurePermissions.getCanViewOffers()) {
                                sectionRowModels.add(SectionRowModel.createRow(tile.getTitle(), tile));
                            }
                            break;

                        case "campaign":
                            if (featurePermissions.getCanViewCampaigns()) {
                                sectionRowModels.add(SectionRowModel.createRow(tile.getTitle(), tile));
                            }
                            break;

                        case "recipe":
                            if (featurePermissions.getCanViewDeli()) {
                                sectionRowModels.add(SectionRowModel.createRow(tile.getTitle(), tile));
                            }
                            break;

                        default:
                            sectionRowModels.add(SectionRowModel.createRow(tile.getTitle(), tile));
                            break;
                    }
                }
            }

            // The drawer shows two tiles per row and the dock shows one. Both adapters get the
            // same list object, so they show the same rows.
            GridLayoutManager sideMenuGridLayoutManager = new GridLayoutManager(this, 2);
            sideMenuRecyclerView.setLayoutManager(sideMenuGridLayoutManager);

            GridLayoutManager dockMenuGridLayoutManager = new GridLayoutManager(this, 1);
            dockMenuRecyclerView.setLayoutManager(dockMenuGridLayoutManager);

            // The third argument is this activity as the drawer listener, which lets the adapter
            // call drawerState.
            sideMenuAdapter = new SideMenuAdapter(this, sectionRowModels, this);
            sideMenuRecyclerView.setAdapter(sideMenuAdapter);

            dockMenuAdapter = new DockMenuAdapter(this, sectionRowModels);
            dockMenuRecyclerView.setAdapter(dockMenuAdapter);

            // The top-down layout animation plays for the drawer grid only; the dock list gets
            // none.
            LayoutAnimationController controller =
                    AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_up_to_down);
            sideMenuRecyclerView.setLayoutAnimation(controller);
            sideMenuRecyclerView.scheduleLayoutAnimation();

        } catch (Exception e) {
            Log.wtf("initializeNavMenu -> ExceptionMessage -> ", e.getMessage());
        }
    }


    /**
     * Closes the drawer from the start edge. SideMenuAdapter calls this through IDrawerListener.
     */
    @Override
    public void drawerState() {
        try {
            drawer.closeDrawer(GravityCompat.START);
        } catch (Exception e) {
            Log.wtf("public void drawerState() ---> ", "Exception e ----> " + e.getMessage());
        }
    }

    // Uses the stored order config response when present, otherwise fetches and stores it.
    public void getOrderConfig(Bundle bundle, CallerIdPopUpViewsModel callerIdPopUpViewsModel, boolean checker, String phoneNo) {
        // A stored config response is used only when its status is 200. A stored non-200 response
        // is not fetched again, and no navigation follows. Without a stored response the config is
        // fetched, stored and used the same way.
        if (session != null && session.getEPOSOrderConfigApiResult() != null && !session.getEPOSOrderConfigApiResult().trim().isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(session.getEPOSOrderConfigApiResult());
                if (jsonObject.getJSONObject("Info").getInt("Status") == 200) {
                    JSONObject data = jsonObject.getJSONObject("Data");
                    ObjectMapper mapper = new ObjectMapper();
                    OderConfig oderConfig = mapper.readValue(data.toString(), OderConfig.class);
                    // The parsed config and the flags copied from it are static fields of
                    // PhoneOrderLanding. decideRedirectionForPhoneOrder and showDeliveryTypePopUp
                    // read oderConfig from there, so it must be set before either runs.
                    PhoneOrderLanding.oderConfig = oderConfig;
                    PhoneOrderLanding.isOrderingActive = oderConfig.isOrderingActive();
                    PhoneOrderLanding.isDeliveryTabShow = oderConfig.isShowDelivery();
                    PhoneOrderLanding.isCollectionTabShow = oderConfig.isShowCollection();
                    PhoneOrderLanding.isHomeDeliveryEnabled = oderConfig.isHomeDeliveryActive();
                    PhoneOrderLanding.isClickAndCollectEnabled = oderConfig.isClickAndCollectActive();
                    PhoneOrderLanding.minimumDeliveryTime = oderConfig.getMinDeliveryTime();
                    PhoneOrderLanding.minimumCollectionTime = oderConfig.getMinCollectionTime();
                    PhoneOrderLanding.deliveryOpeningTime = oderConfig.getDeliveryFrom();
                    PhoneOrderLanding.pickupOpeningTime = oderConfig.getCollectionFrom();
                    PhoneOrderLanding.isRoundUpTotal = oderConfig.isRoundUpTotalBill();
                    PhoneOrderLanding.minimumDeliveryOrderAmount = oderConfig.getMinDeliveryOrderAmount();
                    PhoneOrderLanding.minimumCollectionOrderAmount = oderConfig.getMinCollectionOrderAmount();
                    PhoneOrderLanding.isShowCategories = oderConfig.isShowCategories();
                    PhoneOrderLanding.isShowSections = oderConfig.isShowSections();
                    PhoneOrderLanding.isSectionSizeLarge = oderConfig.isSectionSizeLarge();
                    PhoneOrderLanding.isOverallCacheEnabled = oderConfig.isOverallCacheEnabled();
                    PhoneOrderLanding.isCategoryCacheEnabled = oderConfig.isCatagoryCacheEnabled();
                    PhoneOrderLanding.isSectionCacheEnabled = oderConfig.isSectionCacheEnabled();
                    PhoneOrderLanding.isRecipeCacheEnabled = oderConfig.isRecipeCacheEnabled();
                    PhoneOrderLanding.isAddCustomDishEnabled = oderConfig.isPhoneOrderAddCustomDishEnabled();
                    // The dine-in, search and dine-in-active flags each have their own try. A
                    // failure reading one leaves that static field at its previous value and does
                    // not stop the others.
                    try {
                        PhoneOrderLanding.isDineInTabShow = oderConfig.isShowDineIn();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        PhoneOrderLanding.isPhoneOrderSearchEnabled = oderConfig.isShowSearchInPhoneOrder();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        PhoneOrderLanding.isDineInActive = oderConfig.isDineInActive();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {

                        // The menu cache is loaded only when the overall cache is on and at least
                        // one of the category, section or recipe caches is on. For example,
                        // overall on with only recipes on still loads the cache, while overall off
                        // never does.
                        if (PhoneOrderLanding.isOverallCacheEnabled && (PhoneOrderLanding.isCategoryCacheEnabled || PhoneOrderLanding.isSectionCacheEnabled || PhoneOrderLanding.isRecipeCacheEnabled)) {
                            getCacheConfig(bundle, callerIdPopUpViewsModel, checker, phoneNo);
                        } else {
                            decideRedirectionForPhoneOrder(bundle, checker, phoneNo);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The progress bar belongs to whichever caller-ID views were passed in. It is shown
            // during the fetch and hidden on both success and error.
            callerIdPopUpViewsModel.getProgressBar().setVisibility(View.VISIBLE);
            String url = "/api/Order/v1/getConfig/" + session.getBrandId();
            networkManager.jsonObjectRequest(null, url, Request.Method.GET, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    callerIdPopUpViewsModel.getProgressBar().setVisibility(View.GONE);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.getJSONObject("Info").getInt("Status") == 200) {
                            JSONObject data = jsonObject.getJSONObject("Data");
                            ObjectMapper mapper = new ObjectMapper();
                            OderConfig oderConfig = mapper.readValue(data.toString(), OderConfig.class);
                            PhoneOrderLanding.oderConfig = oderConfig;
                            PhoneOrderLanding.isOrderingActive = oderConfig.isOrderingActive();
                            PhoneOrderLanding.isDeliveryTabShow = oderConfig.isShowDelivery();
                            PhoneOrderLanding.isCollectionTabShow = oderConfig.isShowCollection();
                            PhoneOrderLanding.isHomeDeliveryEnabled = oderConfig.isHomeDeliveryActive();
                            PhoneOrderLanding.isClickAndCollectEnabled = oderConfig.isClickAndCollectActive();
                            PhoneOrderLanding.minimumDeliveryTime = oderConfig.getMinDeliveryTime();
                            PhoneOrderLanding.minimumCollectionTime = oderConfig.getMinCollectionTime();
                            PhoneOrderLanding.deliveryOpeningTime = oderConfig.getDeliveryFrom();
                            PhoneOrderLanding.pickupOpeningTime = oderConfig.getCollectionFrom();
                            PhoneOrderLanding.isRoundUpTotal = oderConfig.isRoundUpTotalBill();
                            PhoneOrderLanding.minimumDeliveryOrderAmount = oderConfig.getMinDeliveryOrderAmount();
                            PhoneOrderLanding.minimumCollectionOrderAmount = oderConfig.getMinCollectionOrderAmount();
                            PhoneOrderLanding.isShowCategories = oderConfig.isShowCategories();
                            PhoneOrderLanding.isShowSections = oderConfig.isShowSections();
                            PhoneOrderLanding.isSectionSizeLarge = oderConfig.isSectionSizeLarge();
                            PhoneOrderLanding.isOverallCacheEnabled = oderConfig.isOverallCacheEnabled();
                            PhoneOrderLanding.isCategoryCacheEnabled = oderConfig.isCatagoryCacheEnabled();
                            PhoneOrderLanding.isSectionCacheEnabled = oderConfig.isSectionCacheEnabled();
                            PhoneOrderLanding.isRecipeCacheEnabled = oderConfig.isRecipeCacheEnabled();
                            PhoneOrderLanding.isAddCustomDishEnabled = oderConfig.isPhoneOrderAddCustomDishEnabled();
                            try {
                                PhoneOrderLanding.isDineInTabShow = oderConfig.isShowDineIn();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                PhoneOrderLanding.isPhoneOrderSearchEnabled = oderConfig.isShowSearchInPhoneOrder();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                PhoneOrderLanding.isDineInActive = oderConfig.isDineInActive();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                // Only a response that parsed with a 200 status is stored, so a
                                // failed fetch is requested again on the next order tap.
                                session.setEPOSOrderConfigApiResult(result);
                            } catch (Exception e) {
                                e.printStackTrace();
                                session.setEPOSOrderConfigApiResult(null);
                            }
                            try {

                                if (PhoneOrderLanding.isOverallCacheEnabled && (PhoneOrderLanding.isCategoryCacheEnabled || PhoneOrderLanding.isSectionCacheEnabled || PhoneOrderLanding.isRecipeCacheEnabled)) {
                                    getCacheConfig(bundle, callerIdPopUpViewsModel, checker, phoneNo);
                                } else {
                                    decideRedirectionForPhoneOrder(bundle, checker, phoneNo);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    volleyError.printStackTrace();
                    callerIdPopUpViewsModel.getProgressBar().setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Fills four PhoneOrderLanding static lists with categories, sections, recipes and parent
     * sections, from the stored menu response or from a fetch keyed by the brand flavor. It then
     * runs decideRedirectionForPhoneOrder. A non-200 status or a parse failure stops here with no
     * navigation.
     */
    private void getCacheConfig(Bundle bundle, CallerIdPopUpViewsModel callerIdPopUpViewsModel, boolean checker, String phoneNo) {
        if (session != null && session.getEPOSMenuCacheApiResult() != null && !session.getEPOSMenuCacheApiResult().trim().isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(session.getEPOSMenuCacheApiResult());
                if (jsonObject.getJSONObject("Info").getInt("Status") == 200) {
                    // All four lists are replaced with empty ones before parsing. If a later array
                    // fails to parse, the lists not yet filled stay empty rather than keeping the
                    // previous brand's data.
                    PhoneOrderLanding.cachedCategoryModelArrayList = new ArrayList<>();
                    PhoneOrderLanding.cachedSectionDataArrayList = new ArrayList<>();
                    PhoneOrderLanding.cachedParentSectionDataArrayList = new ArrayList<>();
                    PhoneOrderLanding.cachedRecipeModelArrayList = new ArrayList<>();
                    JSONArray categoryArray = jsonObject.getJSONArray("Categories");
                    JSONArray sectionArray = jsonObject.getJSONArray("Sections");
                    JSONArray parentSectionArray = jsonObject.getJSONArray("ParentSections");
                    JSONArray recipeArray = jsonObject.getJSONArray("Recipes");
                    ObjectMapper objectMapper = new ObjectMapper();
                    TypeFactory typeFactory = objectMapper.getTypeFactory();
                    CollectionType categoryList = typeFactory.constructCollectionType(List.class, Category.class);
                    PhoneOrderLanding.cachedCategoryModelArrayList = objectMapper.readValue(categoryArray.toString(), categoryList);
                    CollectionType sectionList = typeFactory.constructCollectionType(List.class, SectionData.class);
                    PhoneOrderLanding.cachedSectionDataArrayList = objectMapper.readValue(sectionArray.toString(), sectionList);
                    CollectionType recipeList = typeFactory.constructCollectionType(List.class, CreateOrderRecipeModel.class);
                    PhoneOrderLanding.cachedRecipeModelArrayList = objectMapper.readValue(recipeArray.toString(), recipeList);
                    CollectionType parentSectionList = typeFactory.constructCollectionType(List.class, SectionData.class);
                    PhoneOrderLanding.cachedParentSectionDataArrayList = objectMapper.readValue(parentSectionArray.toString(), parentSectionList);
                    // Runs only after all four lists are filled, so PhoneOrderLanding opens with a
                    // complete cache.
                    decideRedirectionForPhoneOrder(bundle, checker, phoneNo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            callerIdPopUpViewsModel.getProgressBar().setVisibility(View.VISIBLE);
            // The menu cache is requested by brand flavor, not by brand id as the other requests
            // here are.
            String url = "/api/Recipe/GetBrandMenuForBusinessCache/" + session.getBrandFlavor();
            networkManager.jsonObjectRequest(null, url, Request.Method.GET, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    callerIdPopUpViewsModel.getProgressBar().setVisibility(View.GONE);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONObject info = jsonObject.getJSONObject("Info");
                        if (info.getInt("Status") == 200) {
                            PhoneOrderLanding.cachedCategoryModelArrayList = new ArrayList<>();
                            PhoneOrderLanding.cachedSectionDataArrayList = new ArrayList<>();
                            PhoneOrderLanding.cachedParentSectionDataArrayList = new ArrayList<>();
                            PhoneOrderLanding.cachedRecipeModelArrayList = new ArrayList<>();
                            JSONArray categoryArray = jsonObject.getJSONArray("Categories");
                            JSONArray sectionArray = jsonObject.getJSONArray("Sections");
                            JSONArray parentSectionArray = jsonObject.getJSONArray("ParentSections");
                            JSONArray recipeArray = jsonObject.getJSONArray("Recipes");
                            ObjectMapper objectMapper = new ObjectMapper();
                            TypeFactory typeFactory = objectMapper.getTypeFactory();
                            CollectionType categoryList = typeFactory.constructCollectionType(List.class, Category.class);
                            PhoneOrderLanding.cachedCategoryModelArrayList = objectMapper.readValue(categoryArray.toString(), categoryList);
                            CollectionType sectionList = typeFactory.constructCollectionType(List.class, SectionData.class);
                            PhoneOrderLanding.cachedSectionDataArrayList = objectMapper.readValue(sectionArray.toString(), sectionList);
                            CollectionType recipeList = typeFactory.constructCollectionType(List.class, CreateOrderRecipeModel.class);
                            PhoneOrderLanding.cachedRecipeModelArrayList = objectMapper.readValue(recipeArray.toString(), recipeList);
                            CollectionType parentSectionList = typeFactory.constructCollectionType(List.class, SectionData.class);
                            PhoneOrderLanding.cachedParentSectionDataArrayList = objectMapper.readValue(parentSectionArray.toString(), parentSectionList);
                            try {
                                // Stored only after every array parsed, so a stored menu response
                                // has always parsed once already.
                                session.setEPOSMenuCacheApiResult(result);
                            } catch (Exception e) {
                                e.printStackTrace();
                                session.setEPOSMenuCacheApiResult(null);
                            }
                            decideRedirectionForPhoneOrder(bundle, checker, phoneNo);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    volleyError.printStackTrace();
                    callerIdPopUpViewsModel.getProgressBar().setVisibility(View.GONE);
                }
            });
        }
    }

    // Goes straight to the phone order when only one order type is available, otherwise asks for it.
    private void decideRedirectionForPhoneOrder(Bundle bundle, boolean checker, String phoneNo) {
        // Each order type counts as available only when the config marks it active, the config
        // shows it, and the session allows its tile. For example, delivery active and shown but
        // with the session's delivery tile off counts as unavailable.
        try {
            boolean deliveryAvailable = PhoneOrderLanding.oderConfig.isHomeDeliveryActive()
                    && PhoneOrderLanding.oderConfig.isShowDelivery()
                    && session.getDeliveryPopupShowDeliveryTile();
            boolean pickupAvailable = PhoneOrderLanding.oderConfig.isClickAndCollectActive()
                    && PhoneOrderLanding.oderConfig.isShowCollection()
                    && session.getDeliveryPopupShowPickupTile();
            boolean walkInAvailable = PhoneOrderLanding.oderConfig.isWalkInActive()
                    && PhoneOrderLanding.oderConfig.getShowWalkIn()
                    && session.getDeliveryPopupShowWalkInTile();

            // Exactly one available type opens PhoneOrderLanding with that type at once. Two or
            // three show the chooser. None does nothing at all.
            if (deliveryAvailable || pickupAvailable || walkInAvailable) {
                if (deliveryAvailable && !pickupAvailable && !walkInAvailable) {
                    redirectToPhoneOrderForMergedPopup(bundle, checker, phoneNo, "Delivery");
                } else if (!deliveryAvailable && pickupAvailable && !walkInAvailable) {
                    redirectToPhoneOrderForMergedPopup(bundle, checker, phoneNo, "Pickup");
                } else if (!deliveryAvailable && !pickupAvailable && walkInAvailable) {
                    redirectToPhoneOrderForMergedPopup(bundle, checker, phoneNo, "WalkIn");
                } else {
                    showDeliveryTypePopUp(bundle, checker, phoneNo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the order-type chooser. Each tile shows when the config shows it and the session
     * allows it, and the time tag shows when the type is active. Tapping a tile that is shown but
     * inactive gives a toast and keeps the chooser open. Tapping an active one opens
     * PhoneOrderLanding with its type and closes the chooser.
     */
    public void showDeliveryTypePopUp(Bundle bundle, boolean checker, String phoneNo) {

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View inflatedView = inflater.inflate(R.layout.deliever_type_selection_popup, null, false);

        LinearLayout deliveryTranslucentMaskLayout = (LinearLayout) inflatedView.findViewById(R.id.idDeliveryTilesLayout);
        final ImageView imgDeliverTypeHomeDeliveryLogo = (ImageView) inflatedView.findViewById(R.id.idDeliverTypeHomeDeliveryBtn);
        final ImageView imgDeliverTypeClickAndCollectLogo = (ImageView) inflatedView.findViewById(R.id.idDeliverTypeClickAndCollectBtn);
        final ImageView imgDeliverTypeDineInLogo = (ImageView) inflatedView.findViewById(R.id.idDeliverTypeDineInBtn);
        final ImageView imgDeliverTypeWalkInLogo = (ImageView) inflatedView.findViewById(R.id.idDeliverTypeWalkInBtn);

        final TextView txtDeliverTypeWalkInTitle = (TextView) inflatedView.findViewById(R.id.idDeliverTypeWalkInTitleLabel);

        Button btnOk = (Button) inflatedView.findViewById(R.id.idDeliverTypeDone);
        Button btnCancel = (Button) inflatedView.findViewById(R.id.idDeliverTypeCancel);

        final TextView tvHomeDeliveryBtnMinTimeTag = (TextView) inflatedView.findViewById(R.id.idDeliverTypeHomeDeliveryBtnMinTimeTag);
        final TextView tvClickCollectBtnMinTimeTag = (TextView) inflatedView.findViewById(R.id.idDeliverTypeClickAndCollectBtnMinTimeTag);
        final TextView tvDineInBtnMinTimeTag = (TextView) inflatedView.findViewById(R.id.idDeliverTypeDineInBtnMinTimeTag);
        final TextView tvWalkInBtnMinTimeTag = (TextView) inflatedView.findViewById(R.id.idDeliverTypeWalkInBtnMinTimeTag);

        final RelativeLayout rlHomeDeliveryLayout = (RelativeLayout) inflatedView.findViewById(R.id.idDeliverTypeHomeDeliveryLayout);
        final RelativeLayout rlClickAndCollectLayout = (RelativeLayout) inflatedView.findViewById(R.id.idDeliverTypeClickAndCollectLayout);
        final RelativeLayout rlDineInLayout = (RelativeLayout) inflatedView.findViewById(R.id.idDeliverTypeDineInLayout);
        final RelativeLayout rlWalkInLayout = (RelativeLayout) inflatedView.findViewById(R.id.idDeliverTypeWalkInLayout);

        // Dine-in tile is hidden
        rlDineInLayout.setVisibility(View.GONE);

            // The four tile images use the same placeholder and error drawables. The dine-in image
            // is loaded even though its tile is hidden.
            Picasso.with(this)
                    .load("https://assets.example/images/business/order/delivery.png")
                    .placeholder(R.drawable.img_loading_icon)
                    .error(R.drawable.img_error_icon)
                    .into(imgDeliverTypeHomeDeliveryLogo);
            Picasso.with(this)
                    .load("https://assets.example/images/business/order/collection.png")
                    .placeholder(R.drawable.img_loading_icon)
                    .error(R.drawable.img_error_icon)
                    .into(imgDeliverTypeClickAndCollectLogo);
            Picasso.with(this)
                    .load("https://assets.example/images/business/order/dinein.png")
                    .placeholder(R.drawable.img_loading_icon)
                    .error(R.drawable.img_error_icon)
                    .into(imgDeliverTypeDineInLogo);
            Picasso.with(this)
                    .load("https://assets.example/images/business/order/walkin.png")
                    .placeholder(R.drawable.img_loading_icon)
                    .error(R.drawable.img_error_icon)
                    .into(imgDeliverTypeWalkInLogo);
            // The walk-in label text comes from the session, not from the layout.
            txtDeliverTypeWalkInTitle.setText(session.getDeliveryPopupWalkInTileText());

        btnCancel.setVisibility(View.VISIBLE);
        // Only cancel is offered, because choosing a tile acts at once.
        btnOk.setVisibility(View.GONE);

        //Home Delivery
        if(PhoneOrderLanding.oderConfig.isHomeDeliveryActive()) {
            // A non-empty from text is shown as given. Otherwise the minimum time gets a unit, so
            // a minimum of 30 shows as "30 Minutes".
            if(PhoneOrderLanding.oderConfig.getDeliveryFrom() != null && !PhoneOrderLanding.oderConfig.getDeliveryFrom().isEmpty()) {
                tvHomeDeliveryBtnMinTimeTag.setText(PhoneOrderLanding.oderConfig.getDeliveryFrom());
            } else {
                tvHomeDeliveryBtnMinTimeTag.setText(PhoneOrderLanding.oderConfig.getMinDeliveryTime() + " Minutes");
            }
            tvHomeDeliveryBtnMinTimeTag.setVisibility(View.VISIBLE);
        } else {
            tvHomeDeliveryBtnMinTimeTag.setVisibility(View.GONE);
        }

        //Click and Collect
        if(PhoneOrderLanding.oderConfig.isClickAndCollectActive()) {
            if(PhoneOrderLanding.oderConfig.getCollectionFrom() != null && !PhoneOrderLanding.oderConfig.getCollectionFrom().isEmpty()) {
                tvClickCollectBtnMinTimeTag.setText(PhoneOrderLanding.oderConfig.getCollectionFrom());
            } else {
                tvClickCollectBtnMinTimeTag.setText(PhoneOrderLanding.oderConfig.getMinCollectionTime() + " Minutes");
            }
            tvClickCollectBtnMinTimeTag.setVisibility(View.VISIBLE);
        } else {
            tvClickCollectBtnMinTimeTag.setVisibility(View.GONE);
        }

        //Walk In
        if(PhoneOrderLanding.oderConfig.isWalkInActive()) {
            if(PhoneOrderLanding.oderConfig.getWalkInFrom() != null && !PhoneOrderLanding.oderConfig.getWalkInFrom().isEmpty()) {
                tvWalkInBtnMinTimeTag.setText(PhoneOrderLanding.oderConfig.getWalkInFrom());
            } else {
                tvWalkInBtnMinTimeTag.setText(PhoneOrderLanding.oderConfig.getMinWalkInTime() + " Minutes");
            }
            tvWalkInBtnMinTimeTag.setVisibility(View.VISIBLE);
        } else {
            tvWalkInBtnMinTimeTag.setVisibility(View.GONE);
        }

        // Tile visibility ignores the active flag. That flag is checked in the click handlers
        // below, which is where an inactive tile gets its toast.
        if(PhoneOrderLanding.oderConfig.isShowDelivery() && session.getDeliveryPopupShowDeliveryTile()) {
            rlHomeDeliveryLayout.setVisibility(View.VISIBLE);
        } else {
            rlHomeDeliveryLayout.setVisibility(View.GONE);
        }

        if(PhoneOrderLanding.oderConfig.isShowCollection() && session.getDeliveryPopupShowPickupTile()) {
            rlClickAndCollectLayout.setVisibility(View.VISIBLE);
        } else {
            rlClickAndCollectLayout.setVisibility(View.GONE);
        }

        if(PhoneOrderLanding.oderConfig.getShowWalkIn() && session.getDeliveryPopupShowWalkInTile()) {
            rlWalkInLayout.setVisibility(View.VISIBLE);
        } else {
            rlWalkInLayout.setVisibility(View.GONE);
        }

        final DisplayMetrics metrics = getApplicationContext().getResources().getDisplayMetrics();
        int width =metrics.widthPixels;
        int height =metrics.heightPixels;

        // Full-screen and focusable, so the back key reaches the key listener set below. Outside
        // taps also close it.
        deliveryTypePopup = new PopupWindow(inflatedView, width, height, true);
            deliveryTypePopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            deliveryTypePopup.setOutsideTouchable(true);
            deliveryTypePopup.setOutsideTouchable(true);
            deliveryTypePopup.showAtLocation(inflatedView, Gravity.CENTER, 0, 0);

            deliveryTypePopup.getContentView().setFocusableInTouchMode(true);

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deliveryTypePopup.dismiss();
                }
            });

            /*CALL BACK BUTTON PRESS*/
            View.OnKeyListener onKeyListener = new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        deliveryTypePopup.dismiss();
                        return true;
                    }
                    return false;
                }
            };
            deliveryTypePopup.getContentView().setOnKeyListener(onKeyListener);

        try {

            Log.wtf("Order - > showGuestCustomerPopUp -> ", "showDeliveryTypePopUp -> Bundle -> " + bundle);
            // The number is captured once for the three tile handlers, which pass it on to
            // redirectToPhoneOrderForMergedPopup.
            String callerPhoneNoTempVal = phoneNo;


            // The chooser is dismissed after startActivity, so the phone order screen is already
            // requested when the chooser closes. A failure also closes it and shows a toast.
            rlHomeDeliveryLayout.setOnClickListener(view -> {

                if (PhoneOrderLanding.oderConfig.isHomeDeliveryActive()) {
                    try {
                        redirectToPhoneOrderForMergedPopup(bundle,  checker, callerPhoneNoTempVal,
                                "Delivery");
                        deliveryTypePopup.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                        deliveryTypePopup.dismiss();
                        Toast.makeText(MainDrawerActivity.this, "Error: something went wrong with customer detail, please try again or try another customer.", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(MainDrawerActivity.this, "Not currently taking home delivery orders.", Toast.LENGTH_SHORT).show();
                }

            });

            rlClickAndCollectLayout.setOnClickListener(view -> {

                if (PhoneOrderLanding.oderConfig.isClickAndCollectActive()) {

                    try {
                        redirectToPhoneOrderForMergedPopup(bundle,  checker, callerPhoneNoTempVal,
                                "Pickup");
                        deliveryTypePopup.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                        deliveryTypePopup.dismiss();
                        Toast.makeText(MainDrawerActivity.this, "Error: something went wrong with customer detail, please try again or try another customer.", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(MainDrawerActivity.this, "Not currently taking collect from store orders.", Toast.LENGTH_SHORT).show();
                }

            });

            rlWalkInLayout.setOnClickListener(view -> {

                if (PhoneOrderLanding.oderConfig.isWalkInActive()) {

                    try {
                        redirectToPhoneOrderForMergedPopup(bundle,  checker, callerPhoneNoTempVal,
                                "WalkIn");
                        deliveryTypePopup.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                        deliveryTypePopup.dismiss();
                        Toast.makeText(MainDrawerActivity.this, "Error: something went wrong with customer detail, please try again or try another customer.", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(MainDrawerActivity.this, "Not currently taking walk-in orders.", Toast.LENGTH_SHORT).show();
                }

            });


        } catch (Exception e) {
            e.printStackTrace();
            deliveryTypePopup.dismiss();
            Toast.makeText(MainDrawerActivity.this, "Error: something went wrong with customer detail, please try again or try another customer.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens PhoneOrderLanding with the customer bundle, which is empty for an unknown caller,
     * together with the found flag as True or False, the trimmed number, the new caller-ID marker
     * and the chosen type. The callers here pass Delivery, Pickup or WalkIn.
     */
    private void redirectToPhoneOrderForMergedPopup(Bundle bundle, boolean checker, String phoneNo, String deliveryType) {
        try {
            startActivity(new Intent(MainDrawerActivity.this, PhoneOrderLanding.class).putExtras(bundle)
                    .putExtra("TAG_IsCustomerFound", (checker)?"True":"False")
                    .putExtra("TAG_CallerIdMobile", phoneNo.trim())
                    .putExtra("FROM_NEW_CALLER_ID", "true")
                    .putExtra("FROM_NEW_ORDER_BTN_DELIVERY_TYPE", deliveryType));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first back press closes an open drawer. With the drawer closed, back runs the normal
     * handling and the activity is finished.
     */
    public void onBackPressedAnyWhere() {
        if (drawer.isDrawerOpen(Gravity.LEFT)) {
            drawer.closeDrawer(Gravity.LEFT);
        } else {
            super.onBackPressed();
            finish();
        }
    }

    /**
     * Toggles the drawer from the left edge: open closes it, closed opens it.
     */
    public void openDrawerAnyWhere() {
        if (drawer.isDrawerOpen(Gravity.LEFT)) {
            drawer.closeDrawer(Gravity.LEFT);
        } else {
            drawer.openDrawer(Gravity.LEFT);
        }
    }

    /**
     * Docked shows the dock panel, checks both switches, hides the content's toggle button when
     * the layout has one, and locks the drawer closed. Undocked reverses each step. setChecked
     * fires the switch listeners only when the checked state actually changes.
     */
    private void setDock(boolean isDock) {
        try {
            if (isDock) {
                dockDrawer.setVisibility(View.VISIBLE);
                mainDrawerSwitch.setChecked(true);
                dockDrawerSwitch.setChecked(true);
                if (activityView.findViewById(R.id.idToggleBtn) != null) {
                    activityView.findViewById(R.id.idToggleBtn).setVisibility(View.GONE);
                }

                // Locked closed, so swiping cannot open the drawer while the dock panel shows the
                // same menu.
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

            } else {
                dockDrawer.setVisibility(View.GONE);
                mainDrawerSwitch.setChecked(false);
                dockDrawerSwitch.setChecked(false);
                if (activityView.findViewById(R.id.idToggleBtn) != null) {
                    activityView.findViewById(R.id.idToggleBtn).setVisibility(View.VISIBLE);
                }

                // Undefined lets the drawer follow its default swipe behaviour again.
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNDEFINED);

            }
        }   catch (Exception e) {
            e.printStackTrace();
            Log.wtf("initializeNavMenu -> setDock -> ExceptionMessage -> ", e.getMessage());
        }
    }

    /**
     * Finishes this screen and starts the same intent again. The new instance runs onCreate and
     * onCreateDrawer from the start with the same layout resource.
     */
    protected void refreshActivity() {
        try {
            finish();
            startActivity(getIntent());
        } catch (Exception e) {
            Log.wtf("refreshActivity -> ExceptionMessage -> ", e.getMessage());
        }
    }

    /**
     * Shows a non-focusable full-screen network warning when isShow is true and hides it when
     * false. A show call while the warning is already up changes nothing, including its message.
     */
    protected void showInternetConnectionDialog(String message, boolean isShow) {
        try {
            if (isShow) {
                // The null check keeps it to a single popup; only the hide path sets the field
                // back to null.
                if (successPopup == null) {

                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    final View inflatedView = inflater.inflate(R.layout.success_dialog, null, false);

                    final DisplayMetrics metrics = getResources().getDisplayMetrics();
                    int width = metrics.widthPixels;
                    int height = metrics.heightPixels;

                    successPopup = new PopupWindow(inflatedView, width, height, false);
                    successPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
                    successPopup.setOutsideTouchable(false);
                    successPopup.showAtLocation(inflatedView, Gravity.CENTER, 0, 0);

                    TextView title = (TextView) inflatedView.findViewById(R.id.idSuccessDialogTitle);
                    TextView messageLbl = (TextView) inflatedView.findViewById(R.id.idSuccessDialogText);

                    title.setText("Network Problem.");
                    messageLbl.setText(message);
                }
            } else {
                // The field is set to null after dismiss, so the next show builds a new popup.
                if (successPopup != null) {
                    successPopup.dismiss();
                    successPopup = null;
                }
            }
        } catch (Exception e) {
            e. printStackTrace();
            Log.wtf("showInternetConnectionDialog -> ExceptionMessage -> ", e.getMessage());
        }
    }

    /**
     * Registers the network and caller-ID receivers, reapplies the stored dock state, starts the
     * auto-print sync, checks the Bluetooth link, registers the USB detach receiver and reopens
     * the stored USB devices. onPause undoes these steps, so every registration here must have a
     * matching release there.
     */
    @Override
    protected void onResume() {
        super.onResume();

        //Network Change Broadcast Start
        try {
            // The network receiver is registered only when the session enables the network
            // check, while the caller-id receiver is always registered. A new network receiver is
            // created on every resume, and onPause unregisters it, so each registration is paired
            // with one pause.
            if (session.getCheckNetworkAvailability()) {
                networkChangeReceiver = new NetworkChangeReceiver(MainDrawerActivity.this);
                IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
                registerReceiver(networkChangeReceiver, filter);
            }

            registerReceiver(callerIdReceiver,
                    new IntentFilter("CUSTOM_ACTION_CALLER_ID"));
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("networkChangeReceiver -> onCreateDrawer -> ExceptionMessage -> ", e.getMessage());
        }
        //Network Change Broadcast End

        try {
            // Applied again on each resume, so a dock change saved from another screen shows when
            // this one returns.
            if (brandId != 0) {
                if(!dockSettingLocalDB.checkExistingDockSettings(brandId)) {
                    setDock(false);
                    dockSettingLocalDB.setSideMenuState(brandId, Enums.SideMenuState.UN_DOCKED.name());
                } else {
                    setDock(dockSettingLocalDB.isSideMenuDocked(brandId));
                }
            }
            Log.wtf("MainDrawerActivity -> onResume -> Dock State -> ", dockSettingLocalDB.isSideMenuDocked(brandId) + " -> is Dock State exisiting -> " + dockSettingLocalDB.checkExistingDockSettings(brandId));
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("initializeNavMenu -> onResume -> ExceptionMessage -> ", e.getMessage());
        }

        try {
            if (syncAutoPrintingOrders != null) {
                // Started on every resume. The sync helper is shared, so the repeating task
                // follows whichever screen is in front.
                syncAutoPrintingOrders.startAutoRefreshAndPrintingSyncRepeatingTask();
            } else {
                Log.wtf("MainDrawerActivity -> onResume -> ExceptionMessage -> ", "syncAutoPrintingOrders object -> is NULL -> ");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("MainDrawerActivity -> onResume -> ExceptionMessage -> ", "syncAutoPrintingOrders.startAutoRefreshAndPrintingSyncRepeatingTask() -> catch (Exception e) -> " + e.getMessage());
        }
        //////////////////////////////Bluetooth device connection
        try {
            //for connected devices
            listenForBluetoothStream();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            //Event for USB device detached
            IntentFilter filter1 = new IntentFilter(UsbManager.ACTION_USB_DEVICE_DETACHED);
            // Registered here and unregistered in onPause, so a detach while paused is not seen by
            // this receiver. The next resume finds no stored device for a removed unit and opens
            // nothing.
            registerReceiver(usbReceiverDetach, filter1);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // reopen the USB caller ID devices closed in onPause
        setupUsbDeviceFromLocalDb(getDeviceLocally(1));
        // Reopens what onPause closed. A device without USB permission is only logged and stays
        // closed.
        setupUsbDeviceFromLocalDb(getDeviceLocally(2));

    }

    /**
     * Releases what onResume set up: both broadcast receivers, the sync dialog, the detach
     * receiver and the USB ports. Unregistering a receiver that is not registered throws, so each
     * step is caught on its own and the rest still run.
     */
    @Override
    protected void onPause() {
        super.onPause();

        try {
            // The same session check as in onResume decides whether a receiver was registered.
            if (session.getCheckNetworkAvailability() && networkChangeReceiver != null) {
                unregisterReceiver(networkChangeReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("unregisterReceiver(networkChangeReceiver) -> onPause -> ExceptionMessage -> ", e.getMessage());
        }
        try {
            if (callerIdReceiver != null) {
                unregisterReceiver(callerIdReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("unregisterReceiver(callerIdReceiver) -> onPause -> ExceptionMessage -> ", e.getMessage());
        }

        try {
            // The sync dialog is dismissed so it is not left attached to a window that is going
            // into the background.
            if (syncAutoPrintingOrders != null && syncAutoPrintingOrders.dialog !=null && syncAutoPrintingOrders.dialog.isShowing()) {
                syncAutoPrintingOrders.dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("syncAutoPrintingOrders.dialog -> onPause -> ExceptionMessage -> ", e.getMessage());
        }

        try {
            if (usbReceiverDetach != null) {
                unregisterReceiver(usbReceiverDetach);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Helper.appendLogText("unregisterReceiver(usbReceiverDetach) -> onDestroy -> ExceptionMessage -> " + Helper.getStackTrace(e));
            Log.wtf("unregisterReceiver(usbReceiverDetach) -> onDestroy -> ExceptionMessage -> ", e.getMessage());
        }

        // Closed last, after the detach receiver is gone, so a detach cannot clean up the same
        // slot at the same moment.
        closeUsbDevices();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Stops the USB readers this instance started and closes their ports and connections, so the
     * shared ports can be opened again on resume or by the next instance.
     */
    private void closeUsbDevices() {
        // A slot is closed only when this instance holds its reader or connection. The shared port
        // is then set to null, so the next openUsbDevice does not find it open and skip reopening.
        if (usbIoManager != null || usbConnection != null) {
            closeUsb(usbIoManager, BluetoothSettings.port_GLOBAL, usbConnection);
            usbIoManager = null;
            usbConnection = null;
            BluetoothSettings.port_GLOBAL = null;
        }
        if (usbIoManager2 != null || usbConnection2 != null) {
            closeUsb(usbIoManager2, BluetoothSettings.port_GLOBAL_2, usbConnection2);
            usbIoManager2 = null;
            usbConnection2 = null;
            BluetoothSettings.port_GLOBAL_2 = null;
        }
    }

    /**
     * Stops a slot's reader, then closes its port and its connection. Any of them may be null.
     */
    private static void closeUsb(SerialInputOutputManager ioManager, UsbSerialPort port, UsbDeviceConnection connection) {
        // The reader stops first, with its listener removed, so it does not read while the port
        // closes. The port closes next and the connection last.
        try {
            if (ioManager != null) {
                ioManager.setListener(null);
                ioManager.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (port != null) {
                port.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unlike the two steps above, closing the connection is not wrapped, so an exception here
        // reaches the caller.
        if (connection != null) {
            connection.close();
        }
    }

    /**
     * Opens slot one: it logs the device's details, probes for a serial driver, opens the first
     * port at the fixed settings with DTR raised, and starts a reader whose data goes to
     * processUsbData. If the shared slot-one port is already open, it is reused and no second
     * reader is started.
     */
    private void openUsbDevice(UsbDevice device) {
        try {
            Helper.appendLogText("MainDrawerActivity -> openUsbDevice -> called");
            if (device != null) {
                Helper.appendLogText("MainDrawerActivity -> openUsbDevice -> device id -> " + device.getDeviceId());
                Helper.appendLogText("MainDrawerActivity -> openUsbDevice -> device name -> " + device.getDeviceName());
                Helper.appendLogText("MainDrawerActivity -> openUsbDevice -> device ProductId -> " + device.getProductId());
                Helper.appendLogText("MainDrawerActivity -> openUsbDevice -> device VendorId -> " + device.getVendorId());
                Helper.appendLogText("MainDrawerActivity -> openUsbDevice -> device ManufacturerName -> " + device.getManufacturerName());
                Helper.appendLogText("MainDrawerActivity -> openUsbDevice -> device DeviceClass -> " + device.getDeviceClass());
                Helper.appendLogText("MainDrawerActivity -> openUsbDevice -> device DeviceSubclass -> " + device.getDeviceSubclass());
                Helper.appendLogText("MainDrawerActivity -> openUsbDevice -> device ProductName -> " + device.getProductName());
                Helper.appendLogText("MainDrawerActivity -> openUsbDevice -> device Version -> " + device.getVersion());
                Helper.appendLogText("MainDrawerActivity -> openUsbDevice -> device SerialNumber -> " + device.getSerialNumber());
                Helper.appendLogText("MainDrawerActivity -> openUsbDevice -> device InterfaceCount -> " + device.getInterfaceCount());
                Helper.appendLogText("MainDrawerActivity -> openUsbDevice -> device DeviceProtocol -> " + device.getDeviceProtocol());
                Helper.appendLogText("MainDrawerActivity -> openUsbDevice -> device != null -> TRUE");
                // An open shared port means slot one is already reading, as happens when
                // onCreateDrawer and onResume both restore the same device.
                if (BluetoothSettings.port_GLOBAL != null && BluetoothSettings.port_GLOBAL.isOpen()) {
                    Helper.appendLogText("MainDrawerActivity -> openUsbDevice -> port_GLOBAL != null && port_GLOBAL.isOpen() -> TRUE");
                } else {
                    // probe the device directly with the default prober
                    UsbSerialDriver driver = UsbSerialProber.getDefaultProber().probeDevice(device);
                    if (driver == null) {
                        Helper.appendLogText("MainDrawerActivity -> openUsbDevice -> after probeDevice(device) - driver == null -> TRUE");
                        //The device type is not found so we'll try ours
                        driver = CustomProber.getCustomProber(device).probeDevice(device);
                    }
                    // A device neither prober knows is left closed, and no record or state
                    // changes.
                    if (driver == null) {
                        Helper.appendLogText("MainDrawerActivity -> openUsbDevice -> after CustomProber probeDevice(device) - driver == null -> TRUE");
                        return;
                    }
                    // openDevice gives no connection when permission is missing. The port open
                    // below then throws and goes through the cleanup path.
                    usbConnection = usbManager.openDevice(device);
                    // Only the first port of the driver is used; any other ports on the same
                    // device are never opened.
                    BluetoothSettings.port_GLOBAL = driver.getPorts().get(0);
                    // A failure in open or setParameters is logged, the port and connection are
                    // closed, and no reader is built on this port.
                    try {
                        Helper.appendLogText("MainDrawerActivity -> openUsbDevice -> port_GLOBAL.open(connection) -> BEFORE");
                        BluetoothSettings.port_GLOBAL.open(usbConnection);
                        Helper.appendLogText("MainDrawerActivity -> openUsbDevice -> port_GLOBAL.setParameters(connection) -> BEFORE");
                        // Arguments follow the library's order: 1200 baud, 8 data bits, 1 stop bit
                        // and parity value 0.
                        BluetoothSettings.port_GLOBAL.setParameters(1200, 8, 1, 0);
                        BluetoothSettings.port_GLOBAL.setDTR(true);
                        Helper.appendLogText("MainDrawerActivity -> openUsbDevice -> port_GLOBAL.setParameters(connection) -> AFTER");
                    } catch (Exception e) {
                        e.printStackTrace();
                        Helper.appendLogText("MainDrawerActivity -> openUsbDevice -> port_GLOBAL.open(connection)-Exception -> " + Helper.getStackTrace(e));
                        closeUsb(null, BluetoothSettings.port_GLOBAL, usbConnection);
                        usbConnection = null;
                        return;
                    }

                    //USB DATA PROCESSING
                    final ArrayList<Integer> finalArrayList = new ArrayList<>();

                    // Each reader gets its own byte list, held by this listener. Bytes from one
                    // slot never mix with the other slot's frames.
                    usbIoManager = new SerialInputOutputManager(BluetoothSettings.port_GLOBAL, new SerialInputOutputManager.Listener() {
                        @Override
                        public void onNewData(final byte[] data) {
                            // Data arrives on the reader's thread. Handing it to the UI thread
                            // means the byte list and the views are only touched from one thread.
                            runOnUiThread(() -> {
                                // Process the incoming data
                                Helper.appendLogText("MainDrawerActivity -> openUsbDevice -> " +
                                        "SerialInputOutputManager.Listener() -> onNewData -> data -> "
                                        + new String(data));

                                processUsbData(finalArrayList, data);
                            });
                        }

                        @Override
                        public void onRunError(Exception e) {
                            // On a read error the same manager is stopped and started again. Any
                            // exception from that restart is logged.
                            try {
                                e.printStackTrace();
                                if (usbIoManager != null) {
                                    usbIoManager.stop();
                                    Helper.appendLogText("MainDrawerActivity -> openUsbDevice -> " +
                                            "SerialInputOutputManager.Listener() -> " +
                                            "onRunError - usbIoManager.start() -> BEFORE");
                                    usbIoManager.start();
                                    Helper.appendLogText("MainDrawerActivity -> openUsbDevice -> " +
                                            "SerialInputOutputManager.Listener() -> " +
                                            "onRunError - usbIoManager.start() -> AFTER");
                                }
                                Helper.appendLogText("MainDrawerActivity -> openUsbDevice -> " +
                                        "SerialInputOutputManager.Listener() -> " +
                                        "onRunError-Exception -> " + Helper.getStackTrace(e));
                            } catch (Exception ee) {
                                ee.printStackTrace();
                                Helper.appendLogText("MainDrawerActivity -> openUsbDevice -> " +
                                        "SerialInputOutputManager.Listener() -> " +
                                        "onRunError-Exception ee -> " + Helper.getStackTrace(ee));
                            }
                        }
                    });
                    Helper.appendLogText("MainDrawerActivity -> openUsbDevice -> usbIoManager.start() -> BEFORE");
                    // Started only after the port is open and configured, so the first read is
                    // never made on an unconfigured port.
                    usbIoManager.start();
                    Helper.appendLogText("MainDrawerActivity -> openUsbDevice -> usbIoManager.start() -> AFTER");
                }
            }
        } catch (Exception ee) {
            ee.printStackTrace();
            Helper.appendLogText("MainDrawerActivity -> openUsbDevice -> Exception -> " + Helper.getStackTrace(ee));
        }
    }

    /**
     * Slot-two version of openUsbDevice, using port_GLOBAL_2, usbConnection2 and usbIoManager2,
     * with the same probing, settings and failure handling.
     */
    private void openUsb2Device(UsbDevice device) {
        try {
            Helper.appendLogText("MainDrawerActivity -> openUsb2Device -> called");
            if (device != null) {
                Helper.appendLogText("MainDrawerActivity -> openUsb2Device -> device id -> " + device.getDeviceId());
                Helper.appendLogText("MainDrawerActivity -> openUsb2Device -> device name -> " + device.getDeviceName());
                Helper.appendLogText("MainDrawerActivity -> openUsb2Device -> device ProductId -> " + device.getProductId());
                Helper.appendLogText("MainDrawerActivity -> openUsb2Device -> device VendorId -> " + device.getVendorId());
                Helper.appendLogText("MainDrawerActivity -> openUsb2Device -> device ManufacturerName -> " + device.getManufacturerName());
                Helper.appendLogText("MainDrawerActivity -> openUsb2Device -> device DeviceClass -> " + device.getDeviceClass());
                Helper.appendLogText("MainDrawerActivity -> openUsb2Device -> device DeviceSubclass -> " + device.getDeviceSubclass());
                Helper.appendLogText("MainDrawerActivity -> openUsb2Device -> device ProductName -> " + device.getProductName());
                Helper.appendLogText("MainDrawerActivity -> openUsb2Device -> device Version -> " + device.getVersion());
                Helper.appendLogText("MainDrawerActivity -> openUsb2Device -> device SerialNumber -> " + device.getSerialNumber());
                Helper.appendLogText("MainDrawerActivity -> openUsb2Device -> device InterfaceCount -> " + device.getInterfaceCount());
                Helper.appendLogText("MainDrawerActivity -> openUsb2Device -> device DeviceProtocol -> " + device.getDeviceProtocol());
                Helper.appendLogText("MainDrawerActivity -> openUsb2Device -> device != null -> TRUE");
                if (BluetoothSettings.port_GLOBAL_2 != null && BluetoothSettings.port_GLOBAL_2.isOpen()) {
                    Helper.appendLogText("MainDrawerActivity -> openUsb2Device -> port_GLOBAL != null && port_GLOBAL.isOpen() -> TRUE");
                } else {
                    // Same probing order as slot one: the default prober on the device first, then
                    // CustomProber.
                    // probe the device directly with the default prober
                    UsbSerialDriver driver = UsbSerialProber.getDefaultProber().probeDevice(device);
                    if (driver == null) {
                        Helper.appendLogText("MainDrawerActivity -> openUsb2Device -> after probeDevice(device) - driver == null -> TRUE");
                        //The device type is not found so we'll try ours
                        driver = CustomProber.getCustomProber(device).probeDevice(device);
                    }
                    if (driver == null) {
                        Helper.appendLogText("MainDrawerActivity -> openUsb2Device -> after CustomProber probeDevice(device) - driver == null -> TRUE");
                        return;
                    }
                    // Like slot one, a missing permission yields no connection, and the open below
                    // then fails and cleans up.
                    usbConnection2 = usbManager.openDevice(device);
                    BluetoothSettings.port_GLOBAL_2 = driver.getPorts().get(0);
                    try {
                        Helper.appendLogText("MainDrawerActivity -> openUsb2Device -> port_GLOBAL.open(connection) -> BEFORE");
                        BluetoothSettings.port_GLOBAL_2.open(usbConnection2);
                        Helper.appendLogText("MainDrawerActivity -> openUsb2Device -> port_GLOBAL.setParameters(connection) -> BEFORE");
                        BluetoothSettings.port_GLOBAL_2.setParameters(1200, 8, 1, 0);
                        BluetoothSettings.port_GLOBAL_2.setDTR(true);
                        Helper.appendLogText("MainDrawerActivity -> openUsb2Device -> port_GLOBAL.setParameters(connection) -> AFTER");
                    } catch (Exception e) {
                        e.printStackTrace();
                        Helper.appendLogText("MainDrawerActivity -> openUsb2Device -> port_GLOBAL.open(connection)-Exception -> " + Helper.getStackTrace(e));
                        closeUsb(null, BluetoothSettings.port_GLOBAL_2, usbConnection2);
                        usbConnection2 = null;
                        return;
                    }

                    //USB DATA PROCESSING
                    final ArrayList<Integer> finalArrayList = new ArrayList<>();

                    usbIoManager2 = new SerialInputOutputManager(BluetoothSettings.port_GLOBAL_2, new SerialInputOutputManager.Listener() {
                        @Override
                        public void onNewData(final byte[] data) {
                            runOnUiThread(() -> {
                                // Process the incoming data
                                Helper.appendLogText("MainDrawerActivity -> openUsb2Device -> " +
                                        "SerialInputOutputManager.Listener() -> onNewData -> data -> "
                                        + new String(data));

                                processUsbData(finalArrayList, data);
                            });
                        }

                        @Override
                        public void onRunError(Exception e) {
                            try {
                                e.printStackTrace();
                                if (usbIoManager2 != null) {
                                    usbIoManager2.stop();
                                    Helper.appendLogText("MainDrawerActivity -> openUsb2Device -> " +
                                            "SerialInputOutputManager.Listener() -> " +
                                            "onRunError - usbIoManager2.start() -> BEFORE");
                                    usbIoManager2.start();
                                    Helper.appendLogText("MainDrawerActivity -> openUsb2Device -> " +
                                            "SerialInputOutputManager.Listener() -> " +
                                            "onRunError - usbIoManager2.start() -> AFTER");
                                }
                                Helper.appendLogText("MainDrawerActivity -> openUsb2Device -> " +
                                        "SerialInputOutputManager.Listener() -> " +
                                        "onRunError-Exception -> " + Helper.getStackTrace(e));
                            } catch (Exception ee) {
                                ee.printStackTrace();
                                Helper.appendLogText("MainDrawerActivity -> openUsb2Device -> " +
                                        "SerialInputOutputManager.Listener() -> " +
                                        "onRunError-Exception ee -> " + Helper.getStackTrace(ee));
                            }
                        }
                    });
                    Helper.appendLogText("MainDrawerActivity -> openUsb2Device -> usbIoManager2.start() -> BEFORE");
                    usbIoManager2.start();
                    Helper.appendLogText("MainDrawerActivity -> openUsb2Device -> usbIoManager2.start() -> AFTER");
                }
            }
        } catch (Exception ee) {
            ee.printStackTrace();
            Helper.appendLogText("MainDrawerActivity -> openUsb2Device -> Exception -> " + Helper.getStackTrace(ee));
        }
    }

    /**
     * Appends each byte, as a signed int, to the slot's list. It finds the first value 2 and reads
     * the length byte after it. Once the list holds enough bytes, on a tablet in landscape it
     * decodes the whole list and broadcasts the number. After any complete frame it clears the
     * list.
     */
    private void processUsbData(ArrayList<Integer> finalArrayList,  byte[] data) {
        try {
            String testString = "[";
            //used finalArrayList and added data into that
            for (int j = 0; j < data.length; j++) {
                // Bytes keep Java's sign, so a byte with the high bit set is stored as a negative
                // int, and only a real 2 byte matches the search below.
                finalArrayList.add((int) data[j]);
                testString = testString + (int) data[j] + ",";
            }
            Helper.appendLogText("MainDrawerActivity -> processUsbData -> " +
                    "SerialInputOutputManager.Listener() -> onNewData -> testString -> " + testString + "]");
            Helper.appendLogText("MainDrawerActivity -> processUsbData -> finalArrayList.size() -> " + finalArrayList.size());
            if (finalArrayList.size() > 0) {
                Helper.appendLogText("MainDrawerActivity -> processUsbData -> if (finalArrayList.size() > 0)");
                // indexOf compares boxed Integers by value and gives the first 2 in the list.
                // Bytes before it stay in the list and are passed to the decoder too.
                int index = finalArrayList.indexOf(2);
                if (index != -1) {
                    // The length byte follows the 2. For a 2 at index 5 and a length byte of 8,
                    // sizeCheck is 5 + 1 + 8 = 14, so processing waits for 14 entries. A 2 in the
                    // last position makes the get throw, which the catch logs, and the bytes stay
                    // for the next chunk.
                    int sizeCheck = index + 1 + finalArrayList.get(index + 1);
                    // Until enough bytes have arrived, nothing is cleared and later chunks keep
                    // adding to the list. Once the size is reached, the list is cleared after this
                    // block whether or not a broadcast was sent.
                    if (finalArrayList.size() >= sizeCheck) {
                        //now we will get caller-id number from this parsed array
                        int[] finalArray;
                        Helper.appendLogText("MainDrawerActivity -> processUsbData -> " +
                                "SerialInputOutputManager.Listener() -> onNewData -> finalArrayList.size() - sizeCheck -> "
                                + finalArrayList.size() + "<===>" + sizeCheck);
                        // Decoding and broadcasting happen only on a tablet in landscape. In any
                        // other case a complete frame is cleared without being shown.
                        if (new Helper().isTablet(this) && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            Helper.appendLogText("MainDrawerActivity -> processUsbData -> Is tablet true && isLandscape = true");
                            String finalArrayData = "";
                            // The whole list is copied, not just the frame after the 2, so
                            // COMET_Data_Custom receives every byte gathered since the last clear.
                            finalArray = new int[finalArrayList.size()];
                            for (int k = 0; k < finalArrayList.size(); k++) {
                                finalArray[k] = finalArrayList.get(k);
                                finalArrayData += finalArray[k] + ",";
                            }
                            Helper.appendLogText("MainDrawerActivity -> processUsbData -> finalArrayData -> [" + finalArrayData + "]");
                            if (finalArray != null && finalArray.length > 0) {
                                Helper.appendLogText("MainDrawerActivity -> processUsbData -> finalArray != null && finalArray.length > 0 -> called");
                                COMET_Data_Custom comet_data = new COMET_Data_Custom(finalArray);
                                Helper.appendLogText("MainDrawerActivity -> processUsbData -> " +
                                        "COMET_Data comet_data = new COMET_Data(finalArray) -> called");
                                Helper.appendLogText("MainDrawerActivity -> processUsbData -> " +
                                        "comet_data.getCIDNumber() -> " + comet_data.getCIDNumber());

                                //SendBroadcast
                                try {
                                    // The broadcast is limited to this package. callerIdReceiver
                                    // picks it up and calls showCallerIdCustomerDetailPopup, which
                                    // is why that method is not called directly here.
                                    Intent myIntent = new Intent("CUSTOM_ACTION_CALLER_ID");
                                    myIntent.putExtra("CallerIdNumber", comet_data.getCIDNumber()); //Optional parameters
                                    myIntent.setPackage(getPackageName());
                                    MainDrawerActivity.this.sendBroadcast(myIntent);
                                    Helper.appendLogText("MainDrawerActivity -> processUsbData -> sendBroadcast(myIntent) -> called");
                                } catch (Exception ee) {
                                    ee.printStackTrace();
                                    Helper.appendLogText("MainDrawerActivity -> processUsbData - sendBroadcast -> Exception " + Helper.getStackTrace(ee));
                                }
                                Helper.appendLogText("MainDrawerActivity -> processUsbData -> " +
                                        "showCallerIdCustomerDetailPopup(comet_data.getCIDNumber()) -> called");
                            }
                        }
                        //as we are done with processing of current byte array, so clear it
                        finalArrayList.clear();
                        Helper.appendLogText("MainDrawerActivity -> processUsbData -> " +
                                "resetting -> mmBuffer, finalArray, pointer");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Helper.appendLogText("MainDrawerActivity -> processUsbData -> Exception -> " +
                    Helper.getStackTrace(e));
        }
    }

    /**
     * This function is responsible to return UsbDevice from system locally
     *
     * @param number for getting specific number usb device use database local handler
     * @return device of type UsbDevice
     */
    private UsbDevice getDeviceLocally(int number) {
        // Returns the connected USB device that matches the stored record for a slot, or null when
        // usbManager is missing, no record exists, or no connected device matches.
        Helper.appendLogText("MainDrawerActivity - getDeviceLocally -> called with number -> " + number);
        UsbDevice returnDevice = null;
        try {
            if (usbManager != null) {
                // The number picks the slot, 1 or 2, for the session brand.
                CallerIdUsbDeviceModel model = callerIdLocalDB.getUsbCallerDevice(session.getBrandId(), number);
                if (model != null) {
                    for (final UsbDevice device : usbManager.getDeviceList().values()) {
                        if (device.getVendorId() == 1027) { // only caller ID units of this vendor are matched
                            // All three ids must match the record. The loop does not break, so
                            // when several connected devices match, the last one wins.
                            if (model.getDeviceId() == device.getDeviceId() && model.getVendorId() == device.getVendorId() && model.getProductId() == device.getProductId()) {
                                returnDevice = device;
                            }
                        }
                    }
                }
            }
        } catch (Exception ee) {
            ee.printStackTrace();
            Helper.appendLogText("MainDrawerActivity - getDeviceLocally - Exception - " + Helper.getStackTrace(ee));
        }
        return returnDevice;
    }

    /**
     * This function is responsible to setup UsbDevice from system locally
     *
     * @param device of type UsbDevice to check localdb for caller id matching
     */
    public void setupUsbDeviceFromLocalDb(UsbDevice device) {
        // Opens a device in the slot whose stored record it matches, checking slot one first. A
        // device recorded in both slots is opened only as slot one. Without USB permission it is
        // only logged and stays closed, since no permission request is made here.
        try {
            Helper.appendLogText("MainDrawerActivity - setupUsbDeviceFromLocalDb - called");
            if (device != null) {
                Helper.appendLogText("MainDrawerActivity - setupUsbDeviceFromLocalDb - device != null -> TRUE");
                // The same three ids as getDeviceLocally are checked again, this time against slot
                // one's record.
                if (callerIdLocalDB.checkExistingUsbCallerDevice(session.getBrandId(), device.getDeviceId(), device.getVendorId(), device.getProductId(), 1)) {
                    Helper.appendLogText("MainDrawerActivity - setupUsbDeviceFromLocalDb - usbManager.hasPermission(device) -> " + usbManager.hasPermission(device));
                    if (!usbManager.hasPermission(device)) {
                        Helper.appendLogText("MainDrawerActivity - setupUsbDeviceFromLocalDb - if(!usbManager.hasPermission(device)) -> called");
                    } else {
                        //opening usb conection
                        Helper.appendLogText("MainDrawerActivity - setupUsbDeviceFromLocalDb - else if (port_GLOBAL == null) -> called");
                        openUsbDevice(device);
                    }
                    Helper.appendLogText("MainDrawerActivity - setupUsbDeviceFromLocalDb - checkExistingUsbCallerDevice -> true");
                } else if (callerIdLocalDB.checkExistingUsbCallerDevice(session.getBrandId(), device.getDeviceId(), device.getVendorId(), device.getProductId(), 2)) {
                    // Reached only when slot one's record does not match this device.
                    Helper.appendLogText("MainDrawerActivity - setupUsbDeviceFromLocalDb - usbManager.hasPermission(device)2 -> " + usbManager.hasPermission(device));
                    if (!usbManager.hasPermission(device)) {
                        Helper.appendLogText("MainDrawerActivity - setupUsbDeviceFromLocalDb - if(!usbManager.hasPermission(device))2 -> called");
                    } else {
                        //opening usb conection
                        Helper.appendLogText("MainDrawerActivity - setupUsbDeviceFromLocalDb - else if (port_GLOBAL == null)2 -> called");
                        openUsb2Device(device);
                    }
                    Helper.appendLogText("MainDrawerActivity - setupUsbDeviceFromLocalDb - checkExistingUsbCallerDevice2 -> true");
                }
            }
        } catch (Exception ee) {
            ee.printStackTrace();
            Helper.appendLogText("MainDrawerActivity - setupUsbDeviceFromLocalDb - callerIdLocalDB-Exception - " + Helper.getStackTrace(ee));
        }
    }

    //region Object
    //endregion

    // region Local Class
    public static class NetworkChangeReceiver extends BroadcastReceiver {
        /**
         * The activity this receiver reports to. It is set only by the one-argument constructor,
         * which onResume uses.
         */
        private MainDrawerActivity mainDrawerActivity;

        /**
         * With this constructor the activity reference stays null. onReceive then throws on the
         * first line, and the catch only logs it.
         */
        public NetworkChangeReceiver() {

        }

        /**
         * The activity is kept so onReceive can read its session and show or hide its warning
         * popup.
         */
        public NetworkChangeReceiver(MainDrawerActivity mainDrawerActivity) {
            try {
                this.mainDrawerActivity = mainDrawerActivity;
            } catch (Exception e) {
                e.printStackTrace();

                Log.wtf("NetworkChangeReceiver extends BroadcastReceiver -> NetworkChangeReceiver(MainDrawerActivity mainDrawerActivity) -> ExceptionMessage -> ", e.getMessage());
            }
        }

        /**
         * Does nothing unless the session's network check is on. With a network present it hides
         * the warning, either at once or after a background ping succeeds. With none it shows the
         * warning and writes a banner to the log.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (mainDrawerActivity.session.getCheckNetworkAvailability()) {
                    if (Helper.checkNetwork(context)) {
                        // When pinging is enabled, having a network is not enough to hide the
                        // warning. A worker thread calls the ping check in a loop until it reports
                        // online, then hides the warning on the UI thread.
                        if (mainDrawerActivity.session.getCheckPingOnInternetConnect()) {
                            // Keep pinging until the network is actually online, off the main thread
                            new Thread(() -> {
                                try {
                                    boolean connected = true;
                                    while (connected) {
                                        Log.wtf("NetworkChangeReceiver -> Mobile -> " + "onReceive -> in While -> ", "" + Helper.isNetworkOnline1(context));
                                        // The loop ends only when this check returns true. Until
                                        // then the thread keeps calling both checks one after
                                        // another.
                                        if (Helper.isNetworkOnline2()) {
                                            connected = false;
                                            mainDrawerActivity.runOnUiThread(() -> mainDrawerActivity.showInternetConnectionDialog("", false));
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }).start();
                        } else {
                            mainDrawerActivity.showInternetConnectionDialog("", false);
                        }
                    } else {
                        // Showing while the warning is already up changes nothing, because
                        // showInternetConnectionDialog builds only one popup.
                        mainDrawerActivity.showInternetConnectionDialog("Internet is not connected", true);

                        String networkText = "\n\n\n***********************************************\n"
                                + "***************** NO  NETWORK *****************\n"
                                + "***********************************************\n"
                                + "**** INTERNET IS NOT CONNECTED WITH DEVICE ****\n"
                                + "***********************************************\n\n\n\n";
                        Helper.appendLogText(networkText);

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();

                Log.wtf("NetworkChangeReceiver extends BroadcastReceiver -> " + "onReceive -> ExceptionMessage -> ", e.getMessage());
            }
        }
    }
    //endregion

    private class ConnectThread extends Thread {
        /**
         * The socket is fixed at construction. If creating it failed, run returns at once and no
         * connection is attempted.
         */
        private final BluetoothSocket mmSocket;
        private final BluetoothDevice mmDevice;

        /**
         * Creates an RFCOMM socket to the service UUID the device lists first. An IOException
         * leaves the socket null. A device with no cached UUIDs makes getUuids return null, and
         * the resulting exception is not an IOException, so it leaves the constructor and
         * startBluetoothConnection's catch logs it.
         */
        public ConnectThread(BluetoothDevice device) {
            // Use a temporary object that is later assigned to mmSocket
            // because mmSocket is final.
            BluetoothSocket tmp = null;
            this.mmDevice = device;

            try {
                // Get a BluetoothSocket to connect with the given BluetoothDevice,
                // using the first UUID the device advertises.
                ParcelUuid[] uuids = device.getUuids();
                // Only the first advertised UUID is tried; no other UUID is attempted if this one
                // fails to connect.
                tmp = device.createRfcommSocketToServiceRecord(uuids[0].getUuid());

                Helper.appendLogText("MainDrawerActivity" + "_ConnectThread -> device.createRfcommSocketToServiceRecord" + "((uuids[0].getUuid()) called ");
                Log.wtf("MainDrawerActivity" + "_ConnectThread", "UUID -> (uuids[0].getUuid()) -> " + uuids[0].getUuid().toString());
            } catch (IOException e) {
                Log.wtf("MainDrawerActivity" + "_ConnectThread", "Socket's create() method failed", e);
                e.printStackTrace();

                Helper.appendLogText("MainDrawerActivity" + "_ConnectThread -> " + "Exception " + Helper.getStackTrace(e));
            }
            // Assigned once after the try, because a final field cannot be set inside both the try
            // and the catch.
            mmSocket = tmp;
        }

        /**
         * Connects on this worker thread. On failure it closes the socket and clears the shared
         * socket. On success it starts the read loop, publishes the socket in
         * BluetoothSettings.mmSocket_GLOBAL, and inserts or updates the device's name and MAC for
         * the session brand.
         */
        public void run() {
            if (mmSocket == null) {
                return;
            }
            try {
                // Connect to the remote device through the socket. This call blocks
                // until it succeeds or throws an exception.
                mmSocket.connect();

                // Toasts must be shown from the UI thread, so the success message is posted there.
                runOnUiThread(() ->
                        Toast.makeText(MainDrawerActivity.this, "Socket Connected Successfully.", Toast.LENGTH_SHORT).show());

                Helper.appendLogText("MainDrawerActivity" + "_ConnectThread -> mmSocket.connect() called ");
            } catch (IOException connectException) {
                // Unable to connect; close the socket and return.
                Log.wtf("MainDrawerActivity" + "_ConnectThread", "Unable to connect; close the socket and return.");
                connectException.printStackTrace();

                Helper.appendLogText("MainDrawerActivity" + "_ConnectThread -> " + "Exception " + Helper.getStackTrace(connectException));

                // After a failed connect the shared socket is cleared as well, so the next
                // listenForBluetoothStream starts a new attempt.
                try {
                    mmSocket.close();
                    Helper.appendLogText("MainDrawerActivity" + "_ConnectThread -> mmSocket.close() called ");

                    BluetoothSettings.mmSocket_GLOBAL = null;
                } catch (IOException closeException) {
                    Log.wtf("MainDrawerActivity" + "_ConnectThread", "Could not close the client socket");
                    closeException.printStackTrace();

                    Helper.appendLogText("MainDrawerActivity" + "_ConnectThread -> " + "Exception " + Helper.getStackTrace(closeException));
                }
                return;
            }

            // The connection attempt succeeded. Perform work associated with
            // the connection in a separate thread.
            manageMyConnectedSocket(mmSocket);

            Log.wtf("MainDrawerActivity" + "_ConnectThread", "The connection attempt succeeded.");
            Log.wtf("MainDrawerActivity" + "_ConnectThread", "The connection attempt succeeded  - isConnected -> " + mmSocket.isConnected());
            // Published only after the read loop has started. listenForBluetoothStream then sees a
            // connected socket on the next resume and does not reconnect.
            BluetoothSettings.mmSocket_GLOBAL = mmSocket;
            String btName = "",btAddress = "";
            try {
                btName = mmDevice.getName();
            } catch (Exception e) {
                e.printStackTrace();
                Helper.appendLogText("MainDrawerActivity" + " -> BluetoothSettings - "+"Exception " + Helper.getStackTrace(e));
            }
            try {
                btAddress = mmDevice.getAddress();
            } catch (Exception e) {
                e.printStackTrace();
                Helper.appendLogText("MainDrawerActivity" + " -> BluetoothSettings - "+"Exception " + Helper.getStackTrace(e));
            }

            String finalString = btName + " - " + btAddress;


            // INSERT IN DATABASE

            try
            {
                // Keyed by brand and MAC. Reconnecting a known device updates its stored name
                // instead of adding a second row.
                if(callerIdLocalDB.checkExistingCallerDevice(session.getBrandId(), btAddress))
                {
                    // Update
                    boolean b = callerIdLocalDB.updateCallerDevice(session.getBrandId(), btName, btAddress);
                    Helper.appendLogText("MainDrawerActivity" + "_ConnectThread - "+"run - updateCallerDevice -> " + b);
                }
                else
                {
                    // Insert
                    boolean b = callerIdLocalDB.addCallerDevice(session.getBrandId(), btName, btAddress);
                    Helper.appendLogText("MainDrawerActivity" + "_ConnectThread - "+"run - addCallerDevice -> " + b);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                Helper.appendLogText("MainDrawerActivity" + " - "+"Exception " + Helper.getStackTrace(e));
            }


            Log.wtf("MainDrawerActivity" + "_ConnectThread", "finalString =  btName + \" - \" + btAddress -> finalString -> " + finalString );
            Log.wtf("MainDrawerActivity" + "_ConnectThread", "session.setCallerIdBluetoothDeviceMacAddress(finalString)" );

        }


        // Closes the client socket and causes the thread to finish.
        public void cancel() {
            // Closing the socket also ends a blocked connect on this thread, and the shared
            // reference is cleared so a later resume reconnects.
            try {
                mmSocket.close();
                BluetoothSettings.mmSocket_GLOBAL = null;
            } catch (IOException e) {
                Log.wtf("MainDrawerActivity" + "_ConnectThread", "Could not close the client socket");
                e.printStackTrace();

                Helper.appendLogText("MainDrawerActivity" + " -> BluetoothSettings - "+"Exception " + Helper.getStackTrace(e));
            }
        }
    }

    private class ConnectedThread extends Thread {
        /**
         * Reads the connected socket's input until it fails. Bytes are gathered into frames the
         * same way processUsbData does, and each complete frame is handed to the UI thread for
         * decoding and broadcasting.
         */
        private final BluetoothSocket mmSocket;
        private final InputStream mmInStream;
        private final OutputStream mmOutStream;
        /**
         * Bytes gathered since the last complete frame. Only this reader thread adds to it; a
         * complete frame is handed off as a whole list and replaced with a new one.
         */
        private ArrayList<Integer> finalArrayList = new ArrayList<>();
        private byte[] mmBuffer; // mmBuffer store for the stream

        /**
         * Gets both streams from the socket. A failure on either leaves that stream null and is
         * only logged.
         */
        public ConnectedThread(BluetoothSocket socket) {
            Log.wtf("MainDrawerActivity" + "_ConnectThread", "2");
            mmSocket = socket;
            InputStream tmpIn = null;
            OutputStream tmpOut = null;

            // Get the input and output streams; using temp objects because
            // member streams are final.
            try {
                tmpIn = socket.getInputStream();
                Helper.appendLogText("MainDrawerActivity" + " -> ConnectedThread -> " + "socket.getInputStream() called");

                Log.wtf("MainDrawerActivity" + "_ConnectThread", "3");
            } catch (IOException e) {
                Log.wtf("MainDrawerActivity" + "_ConnectThread", "Error occurred when creating input stream");

                Helper.appendLogText("MainDrawerActivity" + " -> ConnectedThread -> " + "Exception " + Helper.getStackTrace(e));
            }
            try {
                tmpOut = socket.getOutputStream();
                Helper.appendLogText("MainDrawerActivity" + " -> ConnectedThread -> " + "socket.getOutputStream() called");

                Log.wtf("MainDrawerActivity" + "_ConnectThread", "4");
            } catch (IOException e) {
                Log.wtf("MainDrawerActivity" + "_ConnectThread", "Error occurred when creating output stream");

                Helper.appendLogText("MainDrawerActivity" + " -> ConnectedThread -> " + "Exception " + Helper.getStackTrace(e));
            }

            // Assigned after both tries, since the final fields can be set only once.
            mmInStream = tmpIn;
            mmOutStream = tmpOut;
        }

        /**
         * Loops on blocking reads of up to 1024 bytes. The loop ends on the first IOException,
         * including the end-of-stream case turned into one below. The socket is not closed here
         * when the loop ends.
         */
        public void run() {
            Log.wtf("MainDrawerActivity" + "_ConnectThread", "run() -> 5");
            mmBuffer = new byte[1024];


            while (true) {
                Log.wtf("M"+"MainDrawerActivity" + "_ConnectThread", "run() -> while (true) -> 6");
                try {
                    Log.wtf("MainDrawerActivity" + "_ConnectThread", "run() -> while (true) -> 7");
                    // read blocks until data arrives. A return below 0 means the stream ended, and
                    // it is turned into an IOException so the common reset-and-exit path below
                    // runs.
                    int numBytes = mmInStream.read(mmBuffer);
                    if (numBytes < 0) {
                        throw new IOException("Input stream was disconnected");
                    }
                    Helper.appendLogText("MainDrawerActivity" + " -> ConnectedThread -> public void run() -> " + "mmInStream.read(mmBuffer) called");
                    Log.wtf("MainDrawerActivity" + "_ConnectThread", "run() -> while (true) -> 8");

                    // Only the bytes read by this call are kept; the rest of the buffer holds
                    // stale data from earlier reads.
                    byte[] data = Arrays.copyOf(mmBuffer, numBytes);

                    String cometData = "";
                    // Each byte is stored as a signed int, the same as in processUsbData, so the 2
                    // search matches only a real 2 byte.
                    for (int i = 0; i < data.length; i++) {
                        cometData += (int) data[i] + ",";
                        finalArrayList.add((int )data[i]);
                    }

                    Helper.appendLogText("MainDrawerActivity" + " -> ConnectedThread -> public void run() -> " + "Arrays.copyOf(mmBuffer, numBytes) -> cometData -> [" + cometData + "]");


                    if (finalArrayList.size() > 0) {


                        Helper.appendLogText("MainDrawerActivity" + " -> ConnectedThread -> public void run() -> " + "if (finalArrayList.size() > 0)");

                        // First 2 in the gathered bytes. When there is none, the list is replaced
                        // with an empty one, so stray bytes never pile up ahead of a frame.
                        int pointer_stx1 = finalArrayList.indexOf(2); // STX
                        if (pointer_stx1 == -1) {
                            // Without an STX there is no frame to collect yet
                            finalArrayList = new ArrayList<>();
                        }
                        // 0x02 found and its length byte already received
                        if (pointer_stx1 != -1 && pointer_stx1 + 1 < finalArrayList.size()) {
                            // Now add -> length value
                            int index = pointer_stx1 + 1;
                            // The length is counted from the length byte's index. For a 2 at index
                            // 5 and a length byte of 8, index is 6 and sizeCheck is 14, so the
                            // frame is complete once 14 entries are gathered, the same rule
                            // processUsbData uses.
                            int sizeCheck = index + finalArrayList.get(index);
                            if (finalArrayList.size() >= sizeCheck) {

                                Helper.appendLogText("MainDrawerActivity" + " -> ConnectedThread -> public void run() -> " + "finalArrayList.size() - sizeCheck -> " + finalArrayList.size() + "<===>" + sizeCheck);

                                // The runnable runs later on the UI thread and reads the frame
                                // taken here. The reset happens here on the reader thread, so
                                // bytes read after this point go to a fresh list.
                                final ArrayList<Integer> frameArrayList = finalArrayList;

                                // reset variables
                                mmBuffer = new byte[1024];
                                // A new list replaces the old one rather than clearing it. The
                                // frame handed to the UI thread stays intact while new bytes fill
                                // the new list.
                                finalArrayList = new ArrayList<>();

                                Helper.appendLogText("MainDrawerActivity" + " -> ConnectedThread -> " + "public void run() -> " + "resetting -> mmBuffer, finalArray, pointer");

                                // Decoding and broadcasting run on the UI thread, the same way the
                                // USB path does it. callerIdReceiver then shows the popup.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        Helper.appendLogText("MainDrawerActivity" + " -> ConnectedThread -> " + "runOnUiThread(new Runnable()) -> public void run()");
                                        // A complete frame is only decoded and broadcast on a
                                        // tablet in landscape. In every other case the frame was
                                        // already reset on the reader thread, so it is thrown away.
                                        if (new Helper().isTablet(MainDrawerActivity.this) && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

                                            Helper.appendLogText("MainDrawerActivity" + " -> ConnectedThread -> public void run() -> " + "Is tablet true && isLandscape = true");


                                            String finalArrayData = "";
                                            // The whole captured list is copied, including any
                                            // bytes that came before the 2, and passed to the
                                            // decoder.
                                            int[] finalArray = new int[frameArrayList.size()];
                                            for (int i = 0; i < frameArrayList.size(); i++) {
                                                finalArray[i] = frameArrayList.get(i);
                                                finalArrayData += finalArray[i] + ",";
                                            }

                                            Helper.appendLogText("MainDrawerActivity" + " -> ConnectedThread -> public void run() -> " + "runOnUiThread -> finalArrayData -> [" + finalArrayData + "]");
                                            if (finalArray.length > 0) {

                                                Helper.appendLogText("MainDrawerActivity" + " -> ConnectedThread -> public void run() -> " + "finalArray != null && finalArray.length > 0 -> called");

                                                COMET_Data_Custom comet_data = new COMET_Data_Custom(finalArray);

                                                Helper.appendLogText("MainDrawerActivity" + " -> ConnectedThread -> public void run() -> " + "COMET_Data comet_data = new COMET_Data(finalArray) -> called");


                                                Helper.appendLogText("MainDrawerActivity" + " -> ConnectedThread -> public void run() -> " + "comet_data.getCIDNumber() -> " + comet_data.getCIDNumber());
                                                // Send broadcast for caller ID

                                                try {
                                                    // The broadcast is limited to this package and
                                                    // carries the decoded number under the key that
                                                    // callerIdReceiver reads.
                                                    Intent myIntent = new Intent("CUSTOM_ACTION_CALLER_ID");
                                                    myIntent.putExtra("CallerIdNumber", comet_data.getCIDNumber());
                                                    myIntent.setPackage(getPackageName());
                                                    sendBroadcast(myIntent);

                                                    Helper.appendLogText("MainDrawerActivity" + " -> ConnectedThread -> public void run() -> " + "sendBroadcast(myIntent) -> called");

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    Helper.appendLogText("MainDrawerActivity" + " -> ConnectedThread -> " + "runOnUiThread sendBroadcast -> Exception " + Helper.getStackTrace(e));

                                                }

                                                Helper.appendLogText("MainDrawerActivity" + " -> ConnectedThread -> public void run() -> " + "showCallerIdCustomerDetailPopup(comet_data.getCIDNumber()) -> called");

                                            }
                                        }


                                    }
                                });
                            }
                        }

                    }


                    Log.wtf("MainDrawerActivity" + "_ConnectThread", "run() -> while (true) -> 9");

                    Log.wtf("MainDrawerActivity" + "_ConnectThread", "public void run() -> while (true) called - byte[] data -> length -> " + data.length);
                    Log.wtf("MainDrawerActivity" + "_ConnectThread", "public void run() -> while (true) called - byte[] data -> new String(data) -> " + new String(data));


                    Helper.appendLogText("MainDrawerActivity" + " -> ConnectedThread -> " + "public void run() -> " + "while (true) called - byte[] data -> new String(data) -> " + new String(data));

                } catch (IOException e) {
                    Log.wtf("MainDrawerActivity" + "_ConnectThread", "run() -> while (true) -> catch (IOException e) -> 6");
                    e.printStackTrace();

                    Helper.appendLogText("MainDrawerActivity" + " -> ConnectedThread -> " + "public void run() -> " + "Exception " + Helper.getStackTrace(e));

                    Log.wtf("MainDrawerActivity" + "_ConnectThread", "Input stream was disconnected");

                    // reset variables
                    mmBuffer = new byte[1024];
                    // A failed read drops any partial frame, so a reconnect starts with an empty
                    // list.
                    finalArrayList = new ArrayList<>();


                    Helper.appendLogText("MainDrawerActivity" + " -> ConnectedThread -> " + "public void run() -> " + "Exception -> resetting -> mmBuffer, finalArray, pointer");

                    // Leaving the loop ends the thread. listenForBluetoothStream finds the socket
                    // no longer connected on a later resume and starts a new connection.
                    break;
                }
            }
        }

        // Call this from the main activity to shut down the connection.
        public void cancel() {
            // Closing the socket makes the blocked read throw, which ends run through the
            // IOException path.
            try {
                mmSocket.close();
                Log.wtf("MainDrawerActivity" + "_ConnectThread", "connect socket closed.");
            } catch (IOException e) {
                Log.wtf("MainDrawerActivity" + "_ConnectThread", "Could not close the connect socket");
            }
        }
    }
}
