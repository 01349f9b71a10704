/*
 * Stand-in for com.hoho.android.usbserial.driver.ProbeTable of usb-serial-for-android (not
 * served): which driver serves a USB device, by its vendor and product id.
 */
package com.hoho.android.usbserial.driver;

import android.util.Pair;

import java.util.HashMap;
import java.util.Map;

public class ProbeTable {

    private final Map<Pair<Integer, Integer>, Class<? extends UsbSerialDriver>> products = new HashMap<>();

    public ProbeTable addProduct(int vendorId, int productId, Class<? extends UsbSerialDriver> driverClass) {
        products.put(Pair.create(vendorId, productId), driverClass);
        return this;
    }

    /** The driver for the device with these ids, or null when the table does not know it. */
    public Class<? extends UsbSerialDriver> findDriver(int vendorId, int productId) {
        return products.get(Pair.create(vendorId, productId));
    }
}
