/*
 * Lets the user choose which paired Bluetooth device and up to two USB devices serve as caller ID
 * sources for the current brand, and stores each choice through CallerIdLocalDB keyed by
 * session.getBrandId(). initialization looks up the views and calls setupBluetooth and
 * makeUsbDeviceListAndSetAdapter. The refresh button, USB attach broadcasts and permission answers
 * all lead back into these rebuild methods. A USB choice is stored in slot 1 or 2, then USB
 * permission is requested; the answer reaches usbPermissionReceiver, which passes the device to
 * setupUsbDeviceFromLocalDb. The public static socket and port fields hold open connections, which
 * the remove buttons close before deleting the stored rows.
 */
package com.pritano.business.view.settings;

import android.Manifest;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.hoho.android.usbserial.driver.UsbSerialPort;
import com.pritano.business.DatabaseHandler.CallerIdLocalDB;
import com.pritano.business.R;
import com.pritano.business.adaptors.Bluetooth.BluetoothDeviceListAdapter;
import com.pritano.business.adaptors.Bluetooth.UsbDeviceListAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.CallerIdDeviceModel;
import com.pritano.business.model.CallerIdUsbDeviceModel;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;
import java.util.UUID;

/**
 * Both list adapters are built with this activity as their listener, so their callbacks arrive in
 * setDevice/removeDevice for Bluetooth rows and setUsbDevice/removeUsbDevice for USB rows.
 */
public class BluetoothSettings extends MainDrawerActivity
        implements BluetoothDeviceListAdapter.BluetoothDeviceAdapterItemListener, UsbDeviceListAdapter.UsbDeviceAdapterItemListener {

    /**
     * Simple class name, handed to SessionManager in onCreate.
     */
    final String className = getClass().getSimpleName();
    private HashMap<String, String> merchantSession;
    private SessionManager session;
    private LinearLayout bluetoothMainLayout;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Replaced by a new list on every makeDeviceListAndSetAdapter call and holds only the bonded
     * devices that pass its name filter, sorted by compareTo.
     */
    private ArrayList<BluetoothDevice> deviceList = new ArrayList<>();
    /**
     * Request code for the enable-Bluetooth activity started in setupBluetooth and matched in
     * onActivityResult.
     */
    private final int REQUEST_CODE = 100;
    /**
     * Request code for the runtime permission request. It is shadowed by the parameter of the same
     * name in onActivityResult and onRequestPermissionsResult, which is why the latter compares
     * against this.requestCode.
     */
    private final int requestCode = 200;
    private ListView bluetoothDevicesListView;
    private TextView bluetoothListHeading;
    private BluetoothDeviceListAdapter deviceListAdapter;
    private LinearLayout currentAttachedMainLayout;
    private TextView currentAttachedName;
    private TextView currentAttachedRemoveBtn;
    private CallerIdLocalDB callerIdLocalDB;
    private TextView refreshButton;
    private NetworkManager networkManager;
    /**
     * Bluetooth client socket reachable as a static field. This class only closes it and sets it
     * to null, in the attached-device remove button.
     */
    public static BluetoothSocket mmSocket_GLOBAL = null;

    /**
     * Location permissions requested for Bluetooth below Android 12 (API 31).
     */
    private static final String[] BLE_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };
    /**
     * Permissions requested instead from Android 12 (API 31) on.
     */
    private static final String[] ANDROID_12_BLE_PERMISSIONS = new String[]{
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT,
    };

    private LinearLayout usbMainLayout;
    private ListView usbDevicesListView;
    private TextView usbListHeading;
    private LinearLayout currentUsbAttachedMainLayout;
    private TextView currentUsbAttachedName;
    private TextView currentAttachedUsbRemoveButton;
    /**
     * Connected USB devices whose vendor id equals 1027. It is rebuilt from scratch by
     * makeUsbDeviceListAndSetAdapter.
     */
    private ArrayList<UsbDevice> usbDeviceList = new ArrayList<>();
    private UsbDeviceListAdapter usbDeviceListAdapter;
    /**
     * Gate for usbReceiverAttach. The first attach broadcast sets it to true, and initialization
     * or usbPermissionReceiver set it back to false. While it is true, attach broadcasts are
     * ignored.
     */
    public static boolean isAttachedCalled = false;
    /**
     * Serial port for USB slot 1. It is closed by the slot 1 remove button and checked by
     * usbPermissionReceiver to skip set-up when it is already open.
     */
    public static UsbSerialPort port_GLOBAL = null;
    /**
     * Serial port for USB slot 2, with the same handling as port_GLOBAL but through the slot 2
     * button.
     */
    public static UsbSerialPort port_GLOBAL_2 = null;
    /**
     * Custom action placed on the permission PendingIntent and used as the permission receiver's
     * filter. Both must use this same string, or the permission answer never reaches
     * usbPermissionReceiver.
     */
    private static final String ACTION_USB_PERMISSION = "com.pritano.business.USB_PERMISSION";

    private UUID MY_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private UsbManager usbManager;
    /**
     * Recreated each time checkUsbDeviceInLocalDb asks for USB permission.
     */
    private PendingIntent permissionIntent;
    /**
     * Panel, label and remove button for USB slot 2. They mirror the slot 1 views.
     */
    private LinearLayout currentUsb2AttachedMainLayout;
    private TextView currentUsb2AttachedName;
    private TextView currentAttachedUsb2RemoveButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Helper.appendLogText("BluetoothSettingActivity - Started - onCreate()");
        session = new SessionManager(getApplicationContext(), className);
        merchantSession = session.getUserInfo();
        // The local store and the network manager are obtained as shared instances for this
        // activity's context.
        callerIdLocalDB = CallerIdLocalDB.getInstance(BluetoothSettings.this);
        networkManager = NetworkManager.getInstance(BluetoothSettings.this);

        // Called before setupHeader and initialization, which look up views by ids from this
        // layout.
        onCreateDrawer(savedInstanceState, R.layout.activity_bluetooth_settings);

        // Preventing the phone from locking / going standby
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        try {
            // Listen for USB devices being attached
            IntentFilter filter = new IntentFilter(UsbManager.ACTION_USB_DEVICE_ATTACHED);
            // The attach receiver is unregistered in onDestroy. Registration errors are caught, so
            // the screen still builds without it.
            registerReceiver(usbReceiverAttach, filter);

            // Listen for the result of USB permission requests
            registerUsbPermissionReceiver();
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("networkChangeReceiver -> onCreate -> ExceptionMessage -> ", e.getMessage());
        }

        // initialization assigns refreshButton, so the click listener below can only be attached
        // after this call.
        setupHeader();
        initialization();  //Call first Time

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.appendLogText("BluetoothSettings - refreshButton-onClick - called");
                // A refresh reruns the whole initialization: it looks up the views again, hides
                // the attached panels, resets isAttachedCalled and rebuilds both device lists.
                initialization();
            }
        });

    }


    /**
     * RECEIVER_NOT_EXPORTED limits this receiver to broadcasts from this app. The PendingIntent
     * built in checkUsbDeviceInLocalDb is aimed at this package, so it still gets through. This
     * method is called from onCreate and again from usbReceiverAttach after unregistering.
     */
    private void registerUsbPermissionReceiver() {
        IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
        registerReceiver(usbPermissionReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Sets the header title from the "NAME" extra. A null extra or one that is blank after
     * trimming, such as "  ", falls back to "Caller Id". The toggle button opens the drawer.
     */
    private void setupHeader() {
        try {
            TextView brandName = findViewById(R.id.idDashboardBrandName);
            ImageView toggleBtn = findViewById(R.id.idToggleBtn);

            String name = getIntent().getStringExtra("NAME");
            if (name != null && !name.trim().isEmpty())
                brandName.setText(name);
            else
                brandName.setText("Caller Id");

            toggleBtn.setOnClickListener(view -> {
                openDrawerAnyWhere();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebinds every view field, then makes both main sections visible and hides all three attached
     * panels. The rebuild methods at the end show a panel again only when they find a stored
     * device. Views must be bound first, because setupBluetooth and makeUsbDeviceListAndSetAdapter
     * write into them.
     */
    private void initialization() {
        try {
            Helper.appendLogText("BluetoothSettings - initialization - called");
            bluetoothMainLayout = findViewById(R.id.idBluetoothMainLayout);
            bluetoothMainLayout.setVisibility(View.VISIBLE);

            usbMainLayout = findViewById(R.id.idUsbMainLayout);
            usbMainLayout.setVisibility(View.VISIBLE);

            bluetoothListHeading = findViewById(R.id.idBluetoothListHeadingText);

            bluetoothDevicesListView = findViewById(R.id.idBluetoothList);

            refreshButton = findViewById(R.id.refreshButton);

            currentAttachedMainLayout = findViewById(R.id.currentAttachedMainLayout);
            currentAttachedMainLayout.setVisibility(View.GONE); //At first we will set gone, if there is any bt connection added then only visible

            currentAttachedName = findViewById(R.id.currentAttachedName);

            currentAttachedRemoveBtn = findViewById(R.id.currentAttachedRemoveButton);

            usbDevicesListView = findViewById(R.id.idUsbList);

            usbListHeading = findViewById(R.id.idUsbListHeadingText);

            currentUsbAttachedMainLayout = findViewById(R.id.currentUsbAttachedMainLayout);

            currentUsbAttachedMainLayout.setVisibility(View.GONE); //At first we will set gone, if there is any usb device added then only visible

            currentUsbAttachedName = findViewById(R.id.currentUsbAttachedName);

            currentAttachedUsbRemoveButton = findViewById(R.id.currentAttachedUsbRemoveButton);

            currentUsb2AttachedMainLayout = findViewById(R.id.currentUsb2AttachedMainLayout);

            currentUsb2AttachedMainLayout.setVisibility(View.GONE); //At first we will set gone, if there is any usb device added then only visible

            currentUsb2AttachedName = findViewById(R.id.currentUsb2AttachedName);

            currentAttachedUsb2RemoveButton = findViewById(R.id.currentAttachedUsb2RemoveButton);

            // Obtained on every initialization. makeUsbDeviceListAndSetAdapter treats a null
            // manager as "no USB devices" and leaves the slot panels hidden.
            usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);

            // Reopens the attach gate. usbReceiverAttach's refresh click lands here, so the gate
            // closes only for the duration of that handler.
            isAttachedCalled = false;

            setupBluetooth();
            makeUsbDeviceListAndSetAdapter();
        } catch (Exception e) {
            e.printStackTrace();
            Helper.appendLogText("BluetoothSettings - Exception " + Helper.getStackTrace(e));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            bluetoothMainLayout.setVisibility(View.VISIBLE);
            // Shown before the list is built. makeDeviceListAndSetAdapter hides it again when no
            // device is stored for the brand.
            currentAttachedMainLayout.setVisibility(View.VISIBLE);

            try {
                checkBtRunTimePermissions();
            } catch (Exception e) {
                e.printStackTrace();
                Helper.appendLogText("BluetoothSettings - Exception " + Helper.getStackTrace(e));
            }

            try {
                Toast.makeText(BluetoothSettings.this, "Bluetooth permissions enabled.", Toast.LENGTH_SHORT).show();
                makeDeviceListAndSetAdapter();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                bluetoothMainLayout.setVisibility(View.GONE);
                currentAttachedMainLayout.setVisibility(View.GONE);
                Toast.makeText(BluetoothSettings.this, "Bluetooth permissions denied.", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Chooses the permission set by SDK level: BLUETOOTH_SCAN and BLUETOOTH_CONNECT from API 31
     * (S), location permissions below.
     */
    private void checkBtRunTimePermissions() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // The request is asynchronous; callers build the device list right after it
                // without waiting for the answer, and onRequestPermissionsResult builds it again.
                ActivityCompat.requestPermissions(this, ANDROID_12_BLE_PERMISSIONS, requestCode);
            } else {
                ActivityCompat.requestPermissions(this, BLE_PERMISSIONS, requestCode);
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == this.requestCode) {
            makeDeviceListAndSetAdapter();
        }
    }

    /**
     * Checks in order: no adapter or no Bluetooth feature hides the Bluetooth sections with a
     * toast. A disabled adapter starts the enable request, which continues in onActivityResult. An
     * enabled adapter requests permissions and builds the list at once.
     */
    private void setupBluetooth() {
        try {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter == null) {
                Toast.makeText(BluetoothSettings.this, "This device does not support bluetooth.", Toast.LENGTH_SHORT).show();
                bluetoothMainLayout.setVisibility(View.GONE);
                currentAttachedMainLayout.setVisibility(View.GONE);
            } else if (!BluetoothSettings.this.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH)) {
                Toast.makeText(BluetoothSettings.this, "Bluetooth is not supported on this device.", Toast.LENGTH_SHORT).show();
                bluetoothMainLayout.setVisibility(View.GONE);
                currentAttachedMainLayout.setVisibility(View.GONE);
            } else if (!bluetoothAdapter.isEnabled()) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, REQUEST_CODE);
            } else {
                //Bluetooth is already enabled.
                try {
                    checkBtRunTimePermissions();
                } catch (Exception e) {
                    e.printStackTrace();
                    Helper.appendLogText("BluetoothSettings - Exception " + Helper.getStackTrace(e));
                }

                try {
                    makeDeviceListAndSetAdapter();
                } catch (Exception e) {
                    e.printStackTrace();
                    Helper.appendLogText("BluetoothSettings - Exception " + Helper.getStackTrace(e));
                    Toast.makeText(BluetoothSettings.this, "Something went wrong, please try again later.", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(BluetoothSettings.this, "Some error occurred, Please try again later.", Toast.LENGTH_SHORT).show();
            Helper.appendLogText("BluetoothSettings - Exception " + Helper.getStackTrace(e));
        }
    }

    /**
     * Discards the previous list and adapter, filters and sorts the bonded devices, then reads the
     * stored device for the brand to drive the attached panel. A new adapter is set only when at
     * least one device passes the filter.
     */
    public void makeDeviceListAndSetAdapter() {
        try {
            deviceList = new ArrayList<>();

            if (deviceListAdapter != null) {
                deviceListAdapter.clearAdapter();
                deviceListAdapter = null;
            }

            if (bluetoothAdapter != null) {
                Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
                // Only bonded (paired) devices are considered. Nearby unpaired devices never
                // appear in this list.
                for (BluetoothDevice device : pairedDevices) {
                    // Skips LE-only devices and names that are missing or blank after trimming. A
                    // kept name must start with "cmt" after trimming and lower-casing, so " CMT-01"
                    // passes.
                    if (!(device.getType() == BluetoothDevice.DEVICE_TYPE_LE || device.getName() == null || device.getName().trim().isEmpty())) {
                        if (device.getName().trim().toLowerCase().startsWith("cmt")) {
                            deviceList.add(device);
                        }
                    }
                }
                if (!deviceList.isEmpty()) {
                    // Sorts by compareTo: name first, then address. For example, "CMT-2" comes
                    // before "cmt-1" because 'C' (67) is lower than 'c' (99).
                    Collections.sort(deviceList, BluetoothSettings::compareTo);
                    deviceListAdapter = new BluetoothDeviceListAdapter(this, deviceList, this);
                    bluetoothDevicesListView.setAdapter(deviceListAdapter);
                }

                CallerIdDeviceModel model = callerIdLocalDB.getCallerDevice(session.getBrandId());

                // The stored MAC counts only if something remains after trimming and removing all
                // spaces. For example, " " hides the panel.
                if (model != null && !model.getMac().trim().replace(" ", "").isEmpty()) {
                    currentAttachedName.setText("Attached : " + model.getName().trim() + " - " + model.getMac().trim());
                    currentAttachedMainLayout.setVisibility(View.VISIBLE);
                    // The listener is set again on every rebuild and captures the model read in
                    // that run, so a click always deletes the device stored at the last rebuild.
                    currentAttachedRemoveBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // The socket is closed and set to null before deletion. If closing
                                // throws, the exception is logged and the row is still deleted.
                                if (mmSocket_GLOBAL != null) {
                                    mmSocket_GLOBAL.close();
                                    mmSocket_GLOBAL = null;
                                    Log.wtf("makeDeviceListAndSetAdapter", "Client socket closed.");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.wtf("makeDeviceListAndSetAdapter", "Could not close the client socket");
                                Helper.appendLogText("BluetoothSettings - Exception " + Helper.getStackTrace(e));
                            }
                            boolean del = callerIdLocalDB.deleteCallerDevice(session.getBrandId(), model.getMac());
                            Log.wtf("makeDeviceListAndSetAdapter", " -> callerIdLocalDB.deleteCallerDevice() -> " + del);
                            // The rebuild reads the store again, so the panel follows the
                            // deletion.
                            makeDeviceListAndSetAdapter();
                        }
                    });
                } else {
                    currentAttachedMainLayout.setVisibility(View.GONE);
                }
            } else {
                deviceList = new ArrayList<>();
            }
        } catch (Exception e) {
            e.printStackTrace();
            deviceList = new ArrayList<>();
            Helper.appendLogText("BluetoothSettings - Exception " + Helper.getStackTrace(e));
        }
    }

    /**
     * Reads the stored slot 1 and slot 2 devices, lists connected USB devices with vendor id 1027,
     * and matches each stored row against them by the triple of device id, vendor id and product
     * id. Each slot's panel is shown only when its stored triple matches a connected device.
     */
    public void makeUsbDeviceListAndSetAdapter() {
        try {
            Helper.appendLogText("BluetoothSettings - makeUsbDeviceListAndSetAdapter - called");
            usbDeviceList = new ArrayList<>();

            if (usbDeviceListAdapter != null) {
                usbDeviceListAdapter.clearAdapter();
                usbDeviceListAdapter = null;
            }

            CallerIdUsbDeviceModel model = callerIdLocalDB.getUsbCallerDevice(session.getBrandId(), 1);
            CallerIdUsbDeviceModel model2 = callerIdLocalDB.getUsbCallerDevice(session.getBrandId(), 2);

            UsbDevice tempDevice = null;
            UsbDevice tempDevice2 = null;
            if (usbManager != null) {
                // This local map shadows the Bluetooth deviceList field. UsbManager.getDeviceList
                // returns it keyed by device name, and only its values are used.
                HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
                for (UsbDevice device : deviceList.values()) {
                    Helper.appendLogText("BluetoothSettings - makeUsbDeviceListAndSetAdapter - device.getProductName() -> " + device.getProductName());
                    Helper.appendLogText("BluetoothSettings - makeUsbDeviceListAndSetAdapter - id -> " + device.getDeviceId() + " - vendor - " + device.getVendorId() + " - productId - " + device.getProductId());
                    // Devices with any other vendor id are neither listed nor matched against the
                    // stored slots. A stored row for such a device never shows its panel.
                    if (device.getVendorId() == 1027) {
                        usbDeviceList.add(device);
                        if (model != null) {
                            if (model.getDeviceId() == device.getDeviceId() &&
                                    model.getVendorId() == device.getVendorId() &&
                                    model.getProductId() == device.getProductId()) {
                                tempDevice = device;
                            }
                        }

                        // Slots are matched independently. A device whose triple is stored in both
                        // slots fills both tempDevice and tempDevice2, and both panels show it.
                        if (model2 != null) {
                            if (model2.getDeviceId() == device.getDeviceId() &&
                                    model2.getVendorId() == device.getVendorId() &&
                                    model2.getProductId() == device.getProductId()) {
                                tempDevice2 = device;
                            }
                        }
                    }
                }

                Helper.appendLogText("BluetoothSettings - makeUsbDeviceListAndSetAdapter - usbDeviceList.size() -> " + usbDeviceList.size());

                if (!usbDeviceList.isEmpty()) {
                    usbListHeading.setText("Choose Usb Caller Id Device");

                    usbDeviceListAdapter = new UsbDeviceListAdapter(this, usbDeviceList, this);
                    usbDevicesListView.setAdapter(usbDeviceListAdapter);
                } else {
                    usbListHeading.setText("No Usb device attached");
                }
                // Copied into new locals because tempDevice and tempDevice2 are reassigned in the
                // loop. The anonymous click listeners below need effectively final variables.
                UsbDevice currentDevice = tempDevice;
                UsbDevice currentDevice2 = tempDevice2;

                // Slot 1 label example: product name "Box" with device id 1003 shows "Attached USB
                // : Box - 1003".
                if (currentDevice != null) {
                    currentUsbAttachedName.setText("Attached USB : " + currentDevice.getProductName().trim() + " - " + currentDevice.getDeviceId());
                    currentUsbAttachedMainLayout.setVisibility(View.VISIBLE);
                    // Closes and clears port_GLOBAL, deletes the slot 1 row by the captured
                    // device's triple, then rebuilds. Deletion still runs if closing throws.
                    currentAttachedUsbRemoveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (port_GLOBAL != null) {
                                    port_GLOBAL.close();
                                    port_GLOBAL = null;
                                    Log.wtf("makeUsbDeviceListAndSetAdapter", "port_GLOBAL closed.");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.wtf("makeUsbDeviceListAndSetAdapter", "Could not close port_GLOBAL");
                                Helper.appendLogText("BluetoothSettings - currentAttachedUsbRemoveButton - Exception " + Helper.getStackTrace(e));
                            }

                            // The slot number 1 keeps this from deleting a row for the same device
                            // stored in slot 2.
                            boolean del = callerIdLocalDB.deleteCallerUsbDevice(session.getBrandId(), currentDevice.getDeviceId(),
                                    currentDevice.getVendorId(), currentDevice.getProductId(), 1);
                            Helper.appendLogText("BluetoothSettings - currentAttachedUsbRemoveButton - click - deleteCallerUsbDevice -> " + del);
                            Log.wtf("makeUsbDeviceListAndSetAdapter", " -> callerIdLocalDB.deleteCallerUsbDevice() -> " + del);
                            makeUsbDeviceListAndSetAdapter();
                        }
                    });
                } else {
                    currentUsbAttachedMainLayout.setVisibility(View.GONE);
                }

                if (currentDevice2 != null) {
                    currentUsb2AttachedName.setText("Attached USB : " + currentDevice2.getProductName().trim() + " - " + currentDevice2.getDeviceId());
                    currentUsb2AttachedMainLayout.setVisibility(View.VISIBLE);
                    // Same sequence as slot 1, applied to port_GLOBAL_2 and slot 2.
                    currentAttachedUsb2RemoveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (port_GLOBAL_2 != null) {
                                    port_GLOBAL_2.close();
                                    port_GLOBAL_2 = null;
                                    Log.wtf("makeUsbDeviceListAndSetAdapter", "port_GLOBAL_2 closed.");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.wtf("makeUsbDeviceListAndSetAdapter", "Could not close port_GLOBAL_2");
                                Helper.appendLogText("BluetoothSettings - currentAttachedUsb2RemoveButton - Exception " + Helper.getStackTrace(e));
                            }

                            boolean del = callerIdLocalDB.deleteCallerUsbDevice(session.getBrandId(), currentDevice2.getDeviceId(),
                                    currentDevice2.getVendorId(), currentDevice2.getProductId(), 2);
                            Helper.appendLogText("BluetoothSettings - currentAttachedUsb2RemoveButton - click - deleteCallerUsbDevice -> " + del);
                            Log.wtf("makeUsbDeviceListAndSetAdapter", " -> callerIdLocalDB.deleteCallerUsbDevice() -> " + del);
                            makeUsbDeviceListAndSetAdapter();
                        }
                    });
                } else {
                    currentUsb2AttachedMainLayout.setVisibility(View.GONE);
                }

            } else {
                // No UsbManager: the list stays empty and the panels keep the GONE state that
                // initialization set.
                usbDeviceList = new ArrayList<>();
            }
        } catch (Exception e) {
            e.printStackTrace();
            usbDeviceList = new ArrayList<>();
            Helper.appendLogText("BluetoothSettings - Exception " + Helper.getStackTrace(e));
        }
    }


    /**
     * Devices with a non-empty name sort before those without. Two named devices compare by name
     * with case-sensitive String.compareTo, then by address on a tie. Two unnamed devices compare
     * by address. If a lookup throws, the pair compares as equal (0). The list passed in has
     * already dropped blank names, so in practice both names are valid there.
     */
    static int compareTo(BluetoothDevice a, BluetoothDevice b) {
        int checker = 0;
        try {
            boolean aValid = a.getName() != null && !a.getName().isEmpty();
            boolean bValid = b.getName() != null && !b.getName().isEmpty();
            if (aValid && bValid) {
                int ret = a.getName().compareTo(b.getName());
                if (ret != 0) return ret;
                return a.getAddress().compareTo(b.getAddress());
            }
            if (aValid) {
                return -1;
            }
            if (bValid) {
                return 1;
            }
            checker = a.getAddress().compareTo(b.getAddress());
        } catch (Exception e) {
            e.printStackTrace();
            Helper.appendLogText("BluetoothSettings - Exception " + Helper.getStackTrace(e));
        }
        return checker;
    }

    @Override
    public void setDevice(BluetoothDevice device, int position) {
        String btAddress = "", btName = "";
        try {
            try {
                btName = device.getName();
            } catch (Exception e) {
                e.printStackTrace();
                Helper.appendLogText("BluetoothSettings - Exception " + Helper.getStackTrace(e));
            }
            try {
                btAddress = device.getAddress();
            } catch (Exception e) {
                e.printStackTrace();
                Helper.appendLogText("BluetoothSettings - Exception " + Helper.getStackTrace(e));
            }
            try {
                if (callerIdLocalDB.checkExistingCallerDevice(session.getBrandId(), btAddress)) {
                    boolean update = callerIdLocalDB.updateCallerDevice(session.getBrandId(), btName, btAddress);
                    Helper.appendLogText("BluetoothSettings - setDevice - updateCallerDevice -> " + update);
                } else {
                    boolean add = callerIdLocalDB.addCallerDevice(session.getBrandId(), btName, btAddress);
                    Helper.appendLogText("BluetoothSettings - setDevice - addCallerDevice -> " + add);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Helper.appendLogText("BluetoothSettings - Exception " + Helper.getStackTrace(e));
            }

            // finalString is only written to the log.
            String finalString = btName + " - " + btAddress;
            Helper.appendLogText("BluetoothSettings_ConnectThread -> finalString =  btName + \" - \" + btAddress -> finalString -> " + finalString);
            // Called after the store is written, so the refreshed screen shows the new device.
            refreshActivity();
        } catch (Exception e) {
            e.printStackTrace();
            Helper.appendLogText("BluetoothSettings - Exception " + Helper.getStackTrace(e));
        }
    }

    @Override
    public void removeDevice(BluetoothDevice device, int position) {
        try {
            if (currentAttachedRemoveBtn != null) {
                currentAttachedRemoveBtn.performClick();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUsbDevice(UsbDevice device, int position) {
        try {
            Helper.appendLogText("BluetoothSettings - setUsbDevice - called");
            // Stays 0 when both slots are full or a store call throws, and then no permission
            // request or set-up follows.
            int number = 0;
            try {
                if (callerIdLocalDB.checkExistingUsbCallerDevice(session.getBrandId(), device.getDeviceId(),
                        device.getVendorId(), device.getProductId(), 1)) {
                    boolean update = callerIdLocalDB.updateCallerUsbDevice(session.getBrandId(), device.getDeviceId(),
                            device.getVendorId(), device.getProductId(), 1);
                    Helper.appendLogText("BluetoothSettings - setUsbDevice - updateCallerUsbDevice1 -> " + update);
                    number = 1;
                } else if (callerIdLocalDB.checkExistingUsbCallerDevice(session.getBrandId(), device.getDeviceId(),
                        device.getVendorId(), device.getProductId(), 2)) {
                    boolean update = callerIdLocalDB.updateCallerUsbDevice(session.getBrandId(), device.getDeviceId(),
                            device.getVendorId(), device.getProductId(), 2);
                    Helper.appendLogText("BluetoothSettings - setUsbDevice - updateCallerUsbDevice2 -> " + update);
                    number = 2;
                } else {
                    if (callerIdLocalDB.getUsbCallerDevice(session.getBrandId(), 1) == null) {
                        boolean add = callerIdLocalDB.addCallerUsbDevice(session.getBrandId(), device.getDeviceId(),
                                device.getVendorId(), device.getProductId(), 1);
                        Helper.appendLogText("BluetoothSettings - setUsbDevice - addCallerUsbDevice1 -> " + add);
                        number = 1;
                    } else if (callerIdLocalDB.getUsbCallerDevice(session.getBrandId(), 2) == null) {
                        boolean add = callerIdLocalDB.addCallerUsbDevice(session.getBrandId(), device.getDeviceId(),
                                device.getVendorId(), device.getProductId(), 2);
                        Helper.appendLogText("BluetoothSettings - setUsbDevice - addCallerUsbDevice2 -> " + add);
                        number = 2;
                    } else {
                        Toast.makeText(this, "Both Caller IDs are already connected.", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Helper.appendLogText("BluetoothSettings - setUsbDevice " + Helper.getStackTrace(e));
            }

            Helper.appendLogText("BluetoothSettings -> setUsbDevice -> deviceId : " + device.getDeviceId() +
                    ", vendorId : " + device.getVendorId() +
                    ", product : " + device.getProductId());

            if (number != 0) {
                // Continues with the permission check or connection set-up for the slot just
                // written.
                checkUsbDeviceInLocalDb(device, number);
            }


        } catch (Exception e) {
            e.printStackTrace();
            Helper.appendLogText("BluetoothSettings - Exception " + Helper.getStackTrace(e));
        }
    }

    @Override
    public void removeUsbDevice(UsbDevice device, int position) {
        try {
            if (callerIdLocalDB.checkExistingUsbCallerDevice(session.getBrandId(), device.getDeviceId(),
                    device.getVendorId(), device.getProductId(), 1)) {
                if (currentAttachedUsbRemoveButton != null) {
                    currentAttachedUsbRemoveButton.performClick();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (callerIdLocalDB.checkExistingUsbCallerDevice(session.getBrandId(), device.getDeviceId(),
                    device.getVendorId(), device.getProductId(), 2)) {
                if (currentAttachedUsb2RemoveButton != null) {
                    currentAttachedUsb2RemoveButton.performClick();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles an attach broadcast only while the gate is open. It closes the gate, re-registers
     * the permission receiver when the broadcast carries a device, then clicks refresh. The
     * refresh reruns initialization, which reopens the gate.
     */
    BroadcastReceiver usbReceiverAttach = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (!isAttachedCalled) {
                isAttachedCalled = true;
                String action = intent.getAction();
                Helper.appendLogText("BluetoothSettings -> usbReceiverAttach -> action -> " + action);
                try {
                    if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                        UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                        if (device != null) {
                            Helper.appendLogText("BluetoothSettings -> usbReceiverAttach -> device != null -> TRUE");
                            Helper.appendLogText("BluetoothSettings -> usbReceiverAttach -> usbManager.hasPermission(device) -> " + usbManager.hasPermission(device));

                            // Unregistering first keeps the same receiver from being registered
                            // twice. If it was not registered, unregisterReceiver throws; the
                            // error is logged and registration still follows.
                            try {
                                if (usbPermissionReceiver != null) {
                                    unregisterReceiver(usbPermissionReceiver);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.wtf("unregisterReceiver(usbPermissionReceiver) -> onDestroy -> ExceptionMessage -> ", e.getMessage());
                            }
                            // Re-register the USB permission receiver
                            registerUsbPermissionReceiver();
                        }
                        // The refresh click runs even when the broadcast has no device, so the
                        // lists are still rebuilt.
                        if (refreshButton != null) {
                            Helper.appendLogText("BluetoothSettings -> usbReceiverAttach -> if (refreshButton != null) -> TRUE");
                            refreshButton.performClick();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Helper.appendLogText("BluetoothSettings -> usbReceiverAttach -> Exception -> " + Helper.getStackTrace(e));
                }
            }
        }
    };

    private final BroadcastReceiver usbPermissionReceiver = new BroadcastReceiver() {
        // Receives the USB permission answer for the PendingIntent built in
        // checkUsbDeviceInLocalDb. It reopens the attach gate and returns early when the device's
        // slot already has an open port. Otherwise it sets up the device when permission was
        // granted, and in every other case rebuilds the USB list.
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Helper.appendLogText("BluetoothSettings -> usbPermissionReceiver -> action -> " + action);
            if (ACTION_USB_PERMISSION.equals(action)) {
                // Locks on the receiver object itself, so concurrent answers are handled one at a
                // time.
                synchronized (this) {
                    try {
                        isAttachedCalled = false; // Allow the next attach broadcast to be handled
                        UsbDevice device = (UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                        boolean deviceInDb = callerIdLocalDB.checkExistingUsbCallerDevice(session.getBrandId(), device.getDeviceId(),
                                device.getVendorId(), device.getProductId(), 1);
                        boolean deviceInDb2 = callerIdLocalDB.checkExistingUsbCallerDevice(session.getBrandId(), device.getDeviceId(),
                                device.getVendorId(), device.getProductId(), 2);
                        // An early return skips both the set-up and the final rebuild, so a device
                        // whose port is already open is not set up again.
                        if (deviceInDb && port_GLOBAL != null && port_GLOBAL.isOpen()) {
                            Helper.appendLogText("BluetoothSettings -> usbPermissionReceiver -> " +
                                    "port_GLOBAL != null && port_GLOBAL.isOpen() -> TRUE");
                            return;
                        }
                        if (deviceInDb2 && port_GLOBAL_2 != null && port_GLOBAL_2.isOpen()) {
                            Helper.appendLogText("BluetoothSettings -> usbPermissionReceiver -> " +
                                    "port_GLOBAL_2 != null && port_GLOBAL_2.isOpen() -> TRUE");
                            return;
                        }
                        Helper.appendLogText("BluetoothSettings -> usbPermissionReceiver -> " +
                                "UsbManager.EXTRA_PERMISSION_GRANTED -> " + intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false));
                        // A missing permission extra is treated as denied.
                        if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                            //call method to set up device communication
                            Toast.makeText(BluetoothSettings.this, "USB Permission granted.", Toast.LENGTH_SHORT).show();

                            if (deviceInDb) {
                                currentUsbAttachedMainLayout.setVisibility(View.VISIBLE);
                            }
                            if (deviceInDb2) {
                                currentUsb2AttachedMainLayout.setVisibility(View.VISIBLE);
                            }
                            // Called for any granted device, whichever slot it is stored in, or
                            // none.
                            BluetoothSettings.this.setupUsbDeviceFromLocalDb(device);
                        } else {
                            Toast.makeText(BluetoothSettings.this, "USB Permission not granted.", Toast.LENGTH_SHORT).show();
                            if (deviceInDb) {
                                currentUsbAttachedMainLayout.setVisibility(View.GONE);
                            }
                            if (deviceInDb2) {
                                currentUsb2AttachedMainLayout.setVisibility(View.GONE);
                            }
                        }
                        // The rebuild sets both panels' visibility again from the store and the
                        // connected devices, replacing the visibility set just above.
                        makeUsbDeviceListAndSetAdapter();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Helper.appendLogText("BluetoothSettings -> usbPermissionReceiver -> Exception -> " + Helper.getStackTrace(e));
                    }
                }
            }
        }
    };


    @Override
    protected void onResume() {
        super.onResume();
        Helper.appendLogText("BluetoothSettings - onResume - called");
    }

    @Override
    protected void onDestroy() {
        // The two receivers are unregistered in separate try blocks, so a failure on the first
        // does not skip the second.
        super.onDestroy();
        Helper.appendLogText("BluetoothSettings - onDestroy - called");
        try {
            if (usbPermissionReceiver != null) {
                unregisterReceiver(usbPermissionReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("unregisterReceiver(usbPermissionReceiver) -> onDestroy -> ExceptionMessage -> ", e.getMessage());
        }
        try {
            unregisterReceiver(usbReceiverAttach);
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("unregisterReceiver(usbReceiverAttach) -> onDestroy -> ExceptionMessage -> ", e.getMessage());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Helper.appendLogText("BluetoothSettings - onPause - called");
    }

    @Override
    public void onBackPressed() {
        Helper.appendLogText("BluetoothSettings - Device Back Button Clicked - Activity closed.");
        onBackPressedAnyWhere();
    }

    /**
     * Acts only when the device's triple is stored in the given slot. Without USB permission it
     * asks for it, and the answer arrives in usbPermissionReceiver. With permission already held,
     * it rebuilds the list and sets up the device at once.
     */
    private void checkUsbDeviceInLocalDb(UsbDevice device, int number) {
        try {
            Helper.appendLogText("BluetoothSettings - checkUsbDeviceInLocalDb - called");
            if (device != null) {
                Helper.appendLogText("BluetoothSettings - checkUsbDeviceInLocalDb - device != null -> TRUE");

                if (callerIdLocalDB.checkExistingUsbCallerDevice(session.getBrandId(), device.getDeviceId(),
                        device.getVendorId(), device.getProductId(), number)) {
                    Helper.appendLogText("BluetoothSettings - checkUsbDeviceInLocalDb - usbManager.hasPermission(device) -> " +
                            usbManager.hasPermission(device));
                    if (!usbManager.hasPermission(device)) { //if device is not authorized
                        Helper.appendLogText("BluetoothSettings - checkUsbDeviceInLocalDb - if(!usbManager.hasPermission(device)) -> called");
                        try {
                            int version = Build.VERSION.SDK_INT;
                            Helper.appendLogText("BluetoothSettings - checkUsbDeviceInLocalDb - version -> " + version);
                            // Aimed at this package to reach the non-exported receiver. From API
                            // 23 it is made mutable so the system can add EXTRA_DEVICE and
                            // EXTRA_PERMISSION_GRANTED to the broadcast; below API 23 the flags
                            // are 0.
                            permissionIntent = PendingIntent.getBroadcast(this, 0,
                                    new Intent(ACTION_USB_PERMISSION).setPackage(getPackageName()),
                                    version < Build.VERSION_CODES.M ? 0 : PendingIntent.FLAG_MUTABLE);
                            // Shows the system consent dialog. The result arrives later as a
                            // broadcast, not as a return value.
                            usbManager.requestPermission(device, permissionIntent); //Show a consent form or dialog to the user
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.wtf("networkChangeReceiver -> onResume -> ExceptionMessage -> ", e.getMessage());
                        }
                    } else { //if device is a already authorized
                        // The list is rebuilt before set-up, so the slot panels already reflect
                        // the stored device.
                        makeUsbDeviceListAndSetAdapter();
                        setupUsbDeviceFromLocalDb(device);
                    }
                    Helper.appendLogText("BluetoothSettings - checkUsbDeviceInLocalDb - checkExistingUsbCallerDevice -> true");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Helper.appendLogText("BluetoothSettings - addUsbDeviceInLocalDb - callerIdLocalDB-Exception - " + Helper.getStackTrace(e));
        }
    }


}
