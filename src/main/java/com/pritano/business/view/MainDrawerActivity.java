package com.pritano.business.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.hardware.display.DisplayManager;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.navigation.NavigationView;
import com.hoho.android.usbserial.util.SerialInputOutputManager;
import com.pritano.business.DatabaseHandler.CallerIdLocalDB;
import com.pritano.business.DatabaseHandler.DockSettingLocalDB;
import com.pritano.business.DatabaseHandler.LoggingLocalDB;
import com.pritano.business.Enums.Enums;
import com.pritano.business.Presentation.MainPresentation;
import com.pritano.business.R;
import com.pritano.business.adaptors.DockMenu.DockMenuAdapter;
import com.pritano.business.adaptors.SideMenu.SideMenuAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.COMET_Data_Custom;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.order.SyncAutoPrintingOrders;
import com.pritano.business.view.settings.BluetoothSettings;
import java.util.HashMap;

public class MainDrawerActivity extends AppCompatActivity implements SideMenuAdapter.IDrawerListener {
    final String className = this.getClass().getSimpleName();
    /**
     * Static, so the value is shared by every instance of this activity and its subclasses.
     */
    public static boolean isRemoveAllOrdersAllowed = false;
    private SessionManager session;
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
    private int brandId;
    private String logoImageUrl;
    private SyncAutoPrintingOrders syncAutoPrintingOrders;
    private PopupWindow successPopup = null;
    private Bundle savedInstanceState;
    private NavigationView navigationView;
    private PopupWindow deliveryTypePopup;
    private PopupWindow permissionPopup;
    private PopupWindow CallerIdCustomerDetailPopup;
    private MainPresentation mainPresentation;
    private NetworkManager networkManager;
    private NetworkChangeReceiver networkChangeReceiver;
    private Helper syncPrintIdHelper = new Helper();
    private FrameLayout frameLayout;
    private TextView navMenuBrandName;
    private RecyclerView sideMenuRecyclerView;
    private SideMenuAdapter sideMenuAdapter;
    private View activityView;
    private int resourceId = 0;  //layout resource shown in the content frame
    private RelativeLayout callerIdMainLayout;

    /**
     * Static, so these values persist across activity instances until they are overwritten.
     */
    public static int myBrandId = 0;
    public static String myBrandName = "";


    // usb instantiation
    ConnectThread connectThread;
    protected UsbDeviceConnection usbConnection;
    protected UsbDeviceConnection usbConnection2;
    protected SerialInputOutputManager usbIoManager;
    protected SerialInputOutputManager usbIoManager2;

    // broadcast to find callerId number
    public BroadcastReceiver callerIdReceiver  = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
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
     * Handles USB detach for the two caller ID slots, 1 and 2. For each slot whose stored entry
     * matches the detached device's brand, device id, vendor id and product id, it deletes the
     * entry and shuts down that slot's port, I/O manager and connection. Each step has its own
     * try/catch, so one failure does not stop the steps after it.
     */
    BroadcastReceiver usbReceiverDetach = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // This flag is reset on every broadcast this receiver gets, before the action is
            // checked, so even a non-detach action clears it.
            BluetoothSettings.isAttachedCalled = false;

            String action = intent.getAction();
            Helper.appendLogText("MainDrawerActivity -> usbReceiverDetach -> action -> " + action);
            try {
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
                        // The last argument is the slot number. Slot 1 owns port_GLOBAL,
                        // usbIoManager and usbConnection.
                        if (callerIdLocalDB.checkExistingUsbCallerDevice(session.getBrandId(),device.getDeviceId(), device.getVendorId(), device.getProductId(), 1)) {
                            boolean deleteCallerUsbDevice1Flag = callerIdLocalDB.deleteCallerUsbDevice(session.getBrandId(), device.getDeviceId(), device.getVendorId(), device.getProductId(), 1);
                            Helper.appendLogText("MainDrawerActivity - deleteCallerUsbDevice - deleteCallerUsbDevice1 -> " + deleteCallerUsbDevice1Flag);

                            // The control lines are dropped before close. If that throws, the
                            // error is logged and close is still tried.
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
                            // The port is cleared even when close threw, so later code finds no
                            // port in this slot.
                            BluetoothSettings.port_GLOBAL = null;

                            try {
                                // Teardown order per slot is port first, then I/O manager, then
                                // connection. Each reference is nulled only after its own stop or
                                // close returns.
                                if (usbIoManager != null) {
                                    Helper.appendLogText("MainDrawerActivity -> usbReceiverDetach -> if (usbIoManager != null) -> TRUE");
                                    // The listener is cleared before stop, so the stopped manager
                                    // no longer holds a reference to it.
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

                        // Slot 2 follows the same steps with port_GLOBAL_2, usbIoManager2 and
                        // usbConnection2. This check runs even when slot 1 matched, so a device
                        // stored in both slots is shut down in both.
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
                    // These deletes run whether the slot checks above matched, missed or threw, so
                    // a stored entry for this device is not left behind. For a slot already
                    // deleted above, the call simply runs a second time.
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
     * Screens call this with their own layout id. setContentView must run before the frame lookup,
     * and the frame must be found before setActivity, which adds the inflated layout to it.
     */
    protected void onCreateDrawer(Bundle savedInstanceState, int resourceId) {
        session = new SessionManager(getApplicationContext(), className);
        merchantSession = session.getUserInfo();
        networkManager = NetworkManager.getInstance(this);
        dockSettingLocalDB = DockSettingLocalDB.getInstance(this);
        callerIdLocalDB=CallerIdLocalDB.getInstance(this);
        this.savedInstanceState = savedInstanceState;
        setContentView(R.layout.activity_main_drawer);
        // The screen stays on for as long as this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // This is outside any try. A missing or non-numeric BrandId in the session makes
        // onCreateDrawer throw.
        brandId = Integer.parseInt(merchantSession.get("BrandId"));

        frameLayout = findViewById(R.id.content_frame);

        this.resourceId = resourceId;
        setActivity(resourceId);

        //set version name
        ((TextView) findViewById(R.id.idVersionTv)).setText("App version 3.0.88");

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

            // This check runs after the per-layout orientation choice, so it has the final say.
            String manu = "";
            try {
                manu = android.os.Build.MANUFACTURER;
            }catch (Exception e){
                e.printStackTrace();
            }
            if (manu!=null && !manu.trim().isEmpty()){
                // The manufacturer match ignores case and spaces. A match forces landscape,
                // overriding the orientation chosen just above.
                if (manu.trim().replace(" ","").toLowerCase().contains("sunmi")){
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);

        //restore USB device 1 from the local db
        Helper.appendLogText("MainDrawerActivity - onCreateDrawer - setupUsbDeviceFromLocalDb(getDeviceLocally()) - BEFORE");
        // Slots 1 and 2 are the same slot keys the detach receiver checks and deletes.
        setupUsbDeviceFromLocalDb(getDeviceLocally(1));

        //restore USB device 2 from the local db
        setupUsbDeviceFromLocalDb(getDeviceLocally(2));


    }

    /**
     * Returns the first display whose flags include secure, protected buffers and presentation,
     * all three together. Returns null if no display qualifies or the lookup throws.
     */
    public Display getPresentationDisplays()
    {
        try {
            DisplayManager mDisplayManager =
                    (DisplayManager) getSystemService(Context.DISPLAY_SERVICE);
            Display[] presentationDisplays = mDisplayManager.getDisplays();
            // When several displays qualify, the order from getDisplays decides which one is
            // returned.
            for (int i = 0; i < presentationDisplays.length; i++) {
                Log.wtf("MainDrawerActivity -> getPresentationDisplays -> ", presentationDisplays[i] + "");

                Helper.appendLogText("MainDrawerActivity - getPresentationDisplays - " +  presentationDisplays[i]);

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
        return null;
    }

    /**
     * Inflates the given layout into the content frame, points auto-printing at it and restores
     * the dock state for this brand. An exception skips the rest of this setup but is only logged.
     */
    private void setActivity(int resourceId) {
        try {
            //sample caller ID frame, parsed and logged
            int []callerIdArray = new int[]{-128,23,1,8,48,51,50,50,49,51,51,48,2,11,48,55,55,51,50,54,53,49,57,53,49,-121};
            COMET_Data_Custom cometData = new COMET_Data_Custom(callerIdArray);
            Log.wtf("comet_data -> getCIDName - getCIDNumber -> ", cometData.getCIDName() + " - " + cometData.getCIDNumber());


            drawer = (DrawerLayout) findViewById(R.id.drawerMainLayout);
            dockDrawer = (LinearLayout) findViewById(R.id.idDockDrawerMainLayout);

            // With a null parent, the root layout params from the XML are not applied, so the
            // frame's default params are used.
            activityView = LayoutInflater.from(this).inflate(resourceId, null);

            frameLayout.addView(activityView);
            syncAutoPrintingOrders = SyncAutoPrintingOrders.getInstance(this);
            // Auto-printing receives the inflated view's context and the layout id of the screen
            // now shown.
            syncAutoPrintingOrders.setContext(activityView.getContext(), resourceId);
            dockDrawerSwitch = (Switch) findViewById(R.id.idDockDrawerSwitch);
            mainDrawerSwitch = (Switch) findViewById(R.id.idMainDrawerSwitch);
            callerIdMainLayout = (RelativeLayout) findViewById(R.id.callerIdMainLayout);
            // The caller ID layout starts hidden.
            callerIdMainLayout.setVisibility(View.GONE);
            progressBar = findViewById(R.id.idDockProgressBar);
            progressBar.setVisibility(View.GONE);
            dockDrawerSwitch.setVisibility(View.VISIBLE);


            Log.wtf("MainDrawerActivity -> setActivity -> Dock State before -> ", "" + dockSettingLocalDB.isSideMenuDocked(brandId) + " -> is Dock State exisiting on " + brandId + " -> " + dockSettingLocalDB.checkExistingDockSettings(brandId));

            // A brandId of 0 skips dock setup. A brand with no stored dock setting is shown
            // undocked and that state is saved, so later launches read the stored value instead.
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
        // This is outside the try, so it runs even when the setup above failed.
        getMerchantTemplate();
    }

    /**
     * Runtime permission for notifications exists only from API 33. The popup appears only when
     * the permission is not yet granted and the session setting allows it.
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
}
