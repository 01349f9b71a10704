/*
 * Stand-in for com.hoho.android.usbserial.driver.UsbSerialDriver of usb-serial-for-android (not
 * served): the driver of one USB serial device, holding its ports.
 */
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDevice;

import java.util.List;

public interface UsbSerialDriver {

    UsbDevice getDevice();

    List<UsbSerialPort> getPorts();
}
