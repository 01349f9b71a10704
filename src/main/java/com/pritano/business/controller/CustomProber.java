package com.pritano.business.controller;

import android.hardware.usb.UsbDevice;

import com.hoho.android.usbserial.driver.FtdiSerialDriver;
import com.hoho.android.usbserial.driver.ProbeTable;
import com.hoho.android.usbserial.driver.UsbSerialProber;

// This code sample shows how to create a custom UsbSerialProber instance
// which knows about an additional device.
public class CustomProber {

    /**
     * Builds a prober whose table has one entry: this device's vendor and product id mapped to the
     * FTDI driver.
     */
    public static UsbSerialProber getCustomProber(UsbDevice device) {
        ProbeTable customTable = new ProbeTable();
        customTable.addProduct(device.getVendorId(), device.getProductId(), FtdiSerialDriver.class);
        return new UsbSerialProber(customTable);
    }

}
