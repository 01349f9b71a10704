package com.pritano.business.view;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;

import androidx.appcompat.app.AppCompatActivity;
import com.hoho.android.usbserial.driver.UsbSerialDriver;
import com.hoho.android.usbserial.driver.UsbSerialProber;
import com.hoho.android.usbserial.util.SerialInputOutputManager;
import com.pritano.business.DatabaseHandler.CallerIdLocalDB;
import com.pritano.business.adaptors.SideMenu.SideMenuAdapter;
import com.pritano.business.controller.CustomProber;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.COMET_Data_Custom;
import com.pritano.business.model.CallerIdUsbDeviceModel;
import com.pritano.business.view.settings.BluetoothSettings;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity that can hold up to two USB serial caller ID connections at once. Slot one uses
 * BluetoothSettings.port_GLOBAL, usbConnection and usbIoManager, and slot two uses port_GLOBAL_2,
 * usbConnection2 and usbIoManager2. The ports are static fields on BluetoothSettings, so an open
 * port outlives this activity instance, and the isOpen checks below see a port opened by an
 * earlier instance.
 */
public class MainDrawerActivity extends AppCompatActivity implements SideMenuAdapter.IDrawerListener {
    private CallerIdLocalDB callerIdLocalDB;
    private SessionManager session;
    private UsbManager usbManager;
    protected UsbDeviceConnection usbConnection, usbConnection2;
    protected SerialInputOutputManager usbIoManager, usbIoManager2;

    /**
     * Opens the device into slot one. A null device does nothing. If port_GLOBAL is already open,
     * nothing is reopened and no second reader is started. Every exception is logged and
     * swallowed, so the caller gets no signal of failure.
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
                if (BluetoothSettings.port_GLOBAL != null && BluetoothSettings.port_GLOBAL.isOpen()) {
                    Helper.appendLogText("MainDrawerActivity -> openUsbDevice -> port_GLOBAL != null && port_GLOBAL.isOpen() -> TRUE");
                } else {
                    UsbSerialDriver driver = null;
                    List<UsbSerialDriver> availableDrivers = UsbSerialProber.getDefaultProber().findAllDrivers(usbManager);
                    // Probing the device directly happens only when the default prober finds no
                    // drivers at all. The default prober is tried on the device first, and
                    // CustomProber is tried only if that returns null.
                    if (availableDrivers.isEmpty()) {
                        Helper.appendLogText("MainDrawerActivity -> openUsbDevice -> after availableDrivers.isEmpty() -> TRUE");
                        // probe the device directly with the default prober
                        driver = UsbSerialProber.getDefaultProber().probeDevice(device);
                        if (driver == null) {
                            Helper.appendLogText("MainDrawerActivity -> openUsbDevice -> after probeDevice(device) - driver == null -> TRUE");
                            //The device type is not found so we'll try ours
                            driver = CustomProber.getCustomProber(device).probeDevice(device);
                        }
                        if (driver == null) {
                            Helper.appendLogText("MainDrawerActivity -> openUsbDevice -> after CustomProber probeDevice(device) - driver == null -> TRUE");
                            // Returning here leaves port_GLOBAL and usbConnection unchanged.
                            return;
                        }
                    }
                    usbConnection = usbManager.openDevice(device);
                    // Only the first port of the driver is used. It is stored before open, so if
                    // open fails, port_GLOBAL holds a port that is not open, and the next call
                    // tries again.
                    BluetoothSettings.port_GLOBAL = driver.getPorts().get(0);
                    // A failure in open or setParameters is only logged. Execution continues, and
                    // a reader is still built on this port.
                    try {
                        Helper.appendLogText("MainDrawerActivity -> openUsbDevice -> port_GLOBAL.open(connection) -> BEFORE");
                        BluetoothSettings.port_GLOBAL.open(usbConnection);
                        Helper.appendLogText("MainDrawerActivity -> openUsbDevice -> port_GLOBAL.setParameters(connection) -> BEFORE");
                        // The port is set to 1200 baud, 8 data bits, 1 stop bit and parity 0.
                        // These are set after open, because the port must be open to take
                        // parameters, and DTR is asserted after that.
                        BluetoothSettings.port_GLOBAL.setParameters(1200, 8, 1, 0);
                        BluetoothSettings.port_GLOBAL.setDTR(true);
                        Helper.appendLogText("MainDrawerActivity -> openUsbDevice -> port_GLOBAL.setParameters(connection) -> AFTER");
                    } catch (Exception e) {
                        e.printStackTrace();
                        Helper.appendLogText("MainDrawerActivity -> openUsbDevice -> port_GLOBAL.open(connection)-Exception -> " + Helper.getStackTrace(e));
                    }

                    //USB DATA PROCESSING
                    final ArrayList<Integer> finalArrayList = new ArrayList<>();

                    // finalArrayList is created once per open and captured by this listener, so a
                    // frame split across several reads is put back together in one buffer. Slot
                    // two has a separate buffer, so the two ports never mix bytes.
                    usbIoManager = new SerialInputOutputManager(BluetoothSettings.port_GLOBAL, new SerialInputOutputManager.Listener() {
                        @Override
                        public void onNewData(final byte[] data) {
                            // onNewData is called on the SerialInputOutputManager reader thread.
                            // Posting to the UI thread means only one thread ever touches
                            // finalArrayList, and it makes getResources and sendBroadcast run on
                            // the main thread.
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
                    // start launches the reader thread. Data reaches processUsbData only after
                    // this call.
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
     * Same steps as openUsbDevice, but for slot two, using port_GLOBAL_2, usbConnection2,
     * usbIoManager2 and a buffer of its own. The log text still says port_GLOBAL, but every call
     * here acts on slot two.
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
                    UsbSerialDriver driver = null;
                    List<UsbSerialDriver> availableDrivers = UsbSerialProber.getDefaultProber().findAllDrivers(usbManager);
                    // Same probing order as slot one: the default prober on the device first, then
                    // CustomProber.
                    if (availableDrivers.isEmpty()) {
                        Helper.appendLogText("MainDrawerActivity -> openUsb2Device -> after availableDrivers.isEmpty() -> TRUE");
                        // probe the device directly with the default prober
                        driver = UsbSerialProber.getDefaultProber().probeDevice(device);
                        if (driver == null) {
                            Helper.appendLogText("MainDrawerActivity -> openUsb2Device -> after probeDevice(device) - driver == null -> TRUE");
                            //The device type is not found so we'll try ours
                            driver = CustomProber.getCustomProber(device).probeDevice(device);
                        }
                        if (driver == null) {
                            Helper.appendLogText("MainDrawerActivity -> openUsb2Device -> after CustomProber probeDevice(device) - driver == null -> TRUE");
                            return;
                        }
                    }
                    usbConnection2 = usbManager.openDevice(device);
                    // Only the first port is used, and it is stored before open, so a failed open
                    // leaves a port that is not open and lets the next call retry.
                    BluetoothSettings.port_GLOBAL_2 = driver.getPorts().get(0);
                    try {
                        Helper.appendLogText("MainDrawerActivity -> openUsb2Device -> port_GLOBAL.open(connection) -> BEFORE");
                        BluetoothSettings.port_GLOBAL_2.open(usbConnection2);
                        Helper.appendLogText("MainDrawerActivity -> openUsb2Device -> port_GLOBAL.setParameters(connection) -> BEFORE");
                        // Same line settings as slot one: 1200 baud, 8 data bits, 1 stop bit,
                        // parity 0, then DTR asserted.
                        BluetoothSettings.port_GLOBAL_2.setParameters(1200, 8, 1, 0);
                        BluetoothSettings.port_GLOBAL_2.setDTR(true);
                        Helper.appendLogText("MainDrawerActivity -> openUsb2Device -> port_GLOBAL.setParameters(connection) -> AFTER");
                    } catch (Exception e) {
                        e.printStackTrace();
                        Helper.appendLogText("MainDrawerActivity -> openUsb2Device -> port_GLOBAL.open(connection)-Exception -> " + Helper.getStackTrace(e));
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
     * Collects incoming bytes into a per-port buffer and treats the first byte equal to 2 as the
     * start of a frame, with the byte after it as the length. Each byte is stored sign-extended,
     * so raw values 0x80 to 0xFF are held as -128 to -1. For example, with buffer [5, 2, 3, 10,
     * 11, 12], index is 1, the length is 3, and sizeCheck is 1 + 1 + 3 = 5. Since the size 6 is at
     * least 5, the frame counts as complete.
     */
    private void processUsbData(ArrayList<Integer> finalArrayList,  byte[] data) {
        try {
            String testString = "[";
            //used finalArrayList and added data into that
            for (int j = 0; j < data.length; j++) {
                finalArrayList.add((int) data[j]);
                testString = testString + (int) data[j] + ",";
            }
            Helper.appendLogText("MainDrawerActivity -> processUsbData -> " +
                    "SerialInputOutputManager.Listener() -> onNewData -> testString -> " + testString + "]");
            Helper.appendLogText("MainDrawerActivity -> processUsbData -> finalArrayList.size() -> " + finalArrayList.size());
            if (finalArrayList.size() > 0) {
                Helper.appendLogText("MainDrawerActivity -> processUsbData -> if (finalArrayList.size() > 0)");
                // indexOf finds the first 2 anywhere in the buffer, so any bytes before it stay in
                // the buffer and are kept in the array built below.
                int index = finalArrayList.indexOf(2);
                if (index != -1) {
                    // If the marker is the last byte so far, get(index + 1) throws. The catch at
                    // the end logs this and leaves the buffer as it is, so the next chunk is
                    // parsed again with the length byte present.
                    int sizeCheck = index + 1 + finalArrayList.get(index + 1);
                    // While the buffer is shorter than sizeCheck, nothing is cleared, and later
                    // chunks keep appending until the frame is complete. Once it is complete, the
                    // whole buffer is cleared below, including any bytes past the frame.
                    if (finalArrayList.size() >= sizeCheck) {
                        //now we will get caller-id number from this parsed array
                        int[] finalArray;
                        Helper.appendLogText("MainDrawerActivity -> processUsbData -> " +
                                "SerialInputOutputManager.Listener() -> onNewData -> finalArrayList.size() - sizeCheck -> "
                                + finalArrayList.size() + "<===>" + sizeCheck);
                        // Only a tablet in landscape decodes and broadcasts the number. In any
                        // other case a complete frame is still cleared below, so that call is
                        // dropped.
                        if (new Helper().isTablet(this) && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            Helper.appendLogText("MainDrawerActivity -> processUsbData -> Is tablet true && isLandscape = true");
                            String finalArrayData = "";
                            // The whole buffer is copied, not just the frame from index onward, so
                            // COMET_Data_Custom receives any leading bytes and any trailing bytes
                            // too.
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
                                    // Receivers must register for this exact action string and
                                    // read the number from the "CallerIdNumber" extra. A failure
                                    // to broadcast is logged, and processing continues.
                                    Intent myIntent = new Intent("CUSTOM_ACTION_CALLER_ID");
                                    myIntent.putExtra("CallerIdNumber", comet_data.getCIDNumber()); //Optional parameters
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
        // Returns the attached device that matches the stored record for the current brand and the
        // given slot number. It returns null if usbManager is null, if no record exists, or if
        // nothing matches. If several devices match, the last one in the loop wins.
        Helper.appendLogText("MainDrawerActivity - getDeviceLocally -> called with number -> " + number);
        UsbDevice returnDevice = null;
        try {
            if (usbManager != null) {
                CallerIdUsbDeviceModel model = callerIdLocalDB.getUsbCallerDevice(session.getBrandId(), number);
                if (model != null) {
                    for (final UsbDevice device : usbManager.getDeviceList().values()) {
                        if (device.getVendorId() == 1027) { // only caller ID units of this vendor are matched
                            // Android assigns getDeviceId per attachment, so a stored id matches
                            // only while that same attachment is present.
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
        // Slot 1 is checked before slot 2, so a device registered under both numbers opens only as
        // slot one. A device with no record for this brand is ignored. When permission is missing,
        // nothing is opened, and no permission request is made here.
        try {
            Helper.appendLogText("MainDrawerActivity - setupUsbDeviceFromLocalDb - called");
            if (device != null) {
                Helper.appendLogText("MainDrawerActivity - setupUsbDeviceFromLocalDb - device != null -> TRUE");
                // The record is matched on device id, vendor id and product id, all for the
                // session brand.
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

}
