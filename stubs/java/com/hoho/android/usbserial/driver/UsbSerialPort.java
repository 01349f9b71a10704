/*
 * Stand-in for com.hoho.android.usbserial.driver.UsbSerialPort of usb-serial-for-android (not
 * served): one serial port of a USB device, opened on a UsbDeviceConnection.
 */
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDeviceConnection;

import java.io.IOException;

public interface UsbSerialPort {

    void open(UsbDeviceConnection connection) throws IOException;

    void close() throws IOException;

    boolean isOpen();

    void setParameters(int baudRate, int dataBits, int stopBits, int parity) throws IOException;

    void setDTR(boolean value) throws IOException;

    void setRTS(boolean value) throws IOException;

    /** Reads what has arrived into dest, waiting up to timeout ms; 0 when nothing came. */
    int read(byte[] dest, int timeout) throws IOException;
}
