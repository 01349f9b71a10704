/*
 * Stand-in for com.hoho.android.usbserial.driver.FtdiSerialDriver of usb-serial-for-android (not
 * served): the driver of an FTDI USB serial device, one port per USB interface. A port claims its
 * interface on the device's UsbDeviceConnection and reads what the interface's bulk IN endpoint
 * brings; the line settings and modem lines it is given are kept, and no request goes to the chip.
 */
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Makes one port per USB interface; a port claims its interface on open and reads from the last
 * bulk IN endpoint that interface lists.
 */
public class FtdiSerialDriver implements UsbSerialDriver {

    private final UsbDevice device;
    private final List<UsbSerialPort> ports = new ArrayList<>();

    public FtdiSerialDriver(UsbDevice device) {
        this.device = device;
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            ports.add(new FtdiSerialPort(device.getInterface(i)));
        }
    }

    @Override
    public UsbDevice getDevice() {
        return device;
    }

    @Override
    public List<UsbSerialPort> getPorts() {
        return ports;
    }

    private static class FtdiSerialPort implements UsbSerialPort {

        private final UsbInterface usbInterface;
        private volatile UsbDeviceConnection connection;
        private UsbEndpoint readEndpoint;
        private int baudRate;
        private int dataBits;
        private int stopBits;
        private int parity;
        private boolean dtr;
        private boolean rts;

        FtdiSerialPort(UsbInterface usbInterface) {
            this.usbInterface = usbInterface;
        }

        @Override
        public void open(UsbDeviceConnection connection) throws IOException {
            if (!connection.claimInterface(usbInterface, true)) {
                throw new IOException("Could not claim interface " + usbInterface.getId());
            }
            for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
                UsbEndpoint endpoint = usbInterface.getEndpoint(i);
                if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK && endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
                    readEndpoint = endpoint;
                }
            }
            this.connection = connection;
        }

        @Override
        public void close() throws IOException {
            if (connection == null) {
                throw new IOException("Not open");
            }
            connection.releaseInterface(usbInterface);
            connection.close();
            connection = null;
        }

        @Override
        public boolean isOpen() {
            return connection != null;
        }

        @Override
        public void setParameters(int baudRate, int dataBits, int stopBits, int parity) {
            this.baudRate = baudRate;
            this.dataBits = dataBits;
            this.stopBits = stopBits;
            this.parity = parity;
        }

        @Override
        public void setDTR(boolean value) {
            dtr = value;
        }

        @Override
        public void setRTS(boolean value) {
            rts = value;
        }

        @Override
        public int read(byte[] dest, int timeout) throws IOException {
            UsbDeviceConnection current = connection;
            if (current == null) {
                throw new IOException("Not open");
            }
            // Returns bulk data as it arrives, with a failed transfer counting as 0; the library's
            // FTDI port drops the two status bytes that head each USB packet, but this stub leaves
            // them in dest.
            return Math.max(0, current.bulkTransfer(readEndpoint, dest, dest.length, timeout));
        }
    }
}
