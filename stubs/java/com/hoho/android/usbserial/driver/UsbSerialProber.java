/*
 * Stand-in for com.hoho.android.usbserial.driver.UsbSerialProber of usb-serial-for-android (not
 * served): finds the drivers for the USB devices that Android's UsbManager lists, by the vendor
 * and product ids its ProbeTable knows. The default table knows the FTDI chips (vendor 0x0403).
 */
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class UsbSerialProber {

    private static final int VENDOR_FTDI = 0x0403;

    private final ProbeTable probeTable;

    public UsbSerialProber(ProbeTable probeTable) {
        this.probeTable = probeTable;
    }

    public static UsbSerialProber getDefaultProber() {
        ProbeTable table = new ProbeTable()
                .addProduct(VENDOR_FTDI, 0x6001, FtdiSerialDriver.class) // FT232R
                .addProduct(VENDOR_FTDI, 0x6010, FtdiSerialDriver.class) // FT2232H
                .addProduct(VENDOR_FTDI, 0x6011, FtdiSerialDriver.class) // FT4232H
                .addProduct(VENDOR_FTDI, 0x6014, FtdiSerialDriver.class) // FT232H
                .addProduct(VENDOR_FTDI, 0x6015, FtdiSerialDriver.class); // FT-X
        return new UsbSerialProber(table);
    }

    /** A driver for each device the UsbManager lists that the table knows. */
    public List<UsbSerialDriver> findAllDrivers(UsbManager usbManager) {
        List<UsbSerialDriver> drivers = new ArrayList<>();
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            UsbSerialDriver driver = probeDevice(device);
            if (driver != null) {
                drivers.add(driver);
            }
        }
        return drivers;
    }

    /** The driver for device, or null when the table does not know it. */
    public UsbSerialDriver probeDevice(UsbDevice device) {
        Class<? extends UsbSerialDriver> driverClass = probeTable.findDriver(device.getVendorId(), device.getProductId());
        if (driverClass == null) {
            return null;
        }
        try {
            return driverClass.getConstructor(UsbDevice.class).newInstance(device);
        } catch (NoSuchMethodException | InstantiationException | IllegalAccessException | InvocationTargetException e) {
            throw new RuntimeException("Cannot make a " + driverClass.getSimpleName() + " for " + device.getDeviceName(), e);
        }
    }
}
