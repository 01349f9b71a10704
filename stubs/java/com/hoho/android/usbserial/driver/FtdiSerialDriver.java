/*
 * Stand-in for com.hoho.android.usbserial.driver.FtdiSerialDriver of usb-serial-for-android (not
 * served): the driver of FTDI USB serial chips, one port per USB interface. A port talks to the
 * chip through Android's UsbDeviceConnection with FTDI's vendor requests (reset, baud rate, line
 * settings, modem lines) and reads the chip's bulk IN endpoint, whose packets each start with two
 * status bytes.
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

public class FtdiSerialDriver implements UsbSerialDriver {

    private static final int REQUEST_TYPE_OUT = 0x40; // vendor request, host to device
    private static final int SIO_RESET = 0;
    private static final int SIO_MODEM_CTRL = 1;
    private static final int SIO_SET_BAUD_RATE = 3;
    private static final int SIO_SET_DATA = 4;
    private static final int USB_TIMEOUT_MILLIS = 5000;
    private static final int BASE_CLOCK = 3000000;
    private static final int STATUS_BYTES = 2;

    private final UsbDevice device;
    private final List<UsbSerialPort> ports = new ArrayList<>();

    public FtdiSerialDriver(UsbDevice device) {
        this.device = device;
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            ports.add(new FtdiSerialPort(i));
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

    private class FtdiSerialPort implements UsbSerialPort {

        private final int portNumber;
        private UsbDeviceConnection connection;
        private UsbInterface usbInterface;
        private UsbEndpoint readEndpoint;

        FtdiSerialPort(int portNumber) {
            this.portNumber = portNumber;
        }

        @Override
        public synchronized void open(UsbDeviceConnection connection) throws IOException {
            if (this.connection != null) {
                throw new IOException("Already open");
            }
            if (connection == null) {
                throw new IllegalArgumentException("Connection is null");
            }
            UsbInterface candidate = device.getInterface(portNumber);
            if (!connection.claimInterface(candidate, true)) {
                throw new IOException("Could not claim interface " + portNumber);
            }
            UsbEndpoint in = null;
            for (int i = 0; i < candidate.getEndpointCount(); i++) {
                UsbEndpoint endpoint = candidate.getEndpoint(i);
                if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK
                        && endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
                    in = endpoint;
                }
            }
            if (in == null) {
                connection.releaseInterface(candidate);
                throw new IOException("No bulk IN endpoint on interface " + portNumber);
            }
            this.connection = connection;
            this.usbInterface = candidate;
            this.readEndpoint = in;
            try {
                control(SIO_RESET, 0, portNumber + 1);
            } catch (IOException e) {
                close();
                throw e;
            }
        }

        @Override
        public synchronized void close() throws IOException {
            if (connection == null) {
                throw new IOException("Already closed");
            }
            try {
                connection.releaseInterface(usbInterface);
                connection.close();
            } finally {
                connection = null;
                usbInterface = null;
                readEndpoint = null;
            }
        }

        @Override
        public synchronized boolean isOpen() {
            return connection != null;
        }

        @Override
        public synchronized void setParameters(int baudRate, int dataBits, int stopBits, int parity) throws IOException {
            if (baudRate <= 0 || baudRate > BASE_CLOCK) {
                throw new IllegalArgumentException("Invalid baud rate: " + baudRate);
            }
            if (dataBits != 7 && dataBits != 8) {
                throw new IllegalArgumentException("Invalid data bits: " + dataBits);
            }
            int stopCode;
            switch (stopBits) {
                case STOPBITS_1:
                    stopCode = 0;
                    break;
                case STOPBITS_1_5:
                    stopCode = 1;
                    break;
                case STOPBITS_2:
                    stopCode = 2;
                    break;
                default:
                    throw new IllegalArgumentException("Invalid stop bits: " + stopBits);
            }
            if (parity < PARITY_NONE || parity > PARITY_SPACE) {
                throw new IllegalArgumentException("Invalid parity: " + parity);
            }

            // The divisor of the 3 MHz clock in eighths: its whole part in bits 0-13, the
            // eighths (coded 0, 1/2, 1/4, 1/8, 3/8, 5/8, 3/4, 7/8) in bits 14-16.
            int eighths = (int) Math.round(BASE_CLOCK * 8.0 / baudRate);
            int[] fractionCode = {0, 3, 2, 4, 1, 5, 6, 7};
            int whole = eighths >> 3;
            int code = fractionCode[eighths & 7];
            int value;
            int index;
            if (eighths == 8) {
                value = 0; // 3 MBaud
                index = 0;
            } else if (eighths == 12) {
                value = 1; // 2 MBaud
                index = 0;
            } else {
                value = (whole & 0x3FFF) | ((code & 3) << 14);
                index = code >> 2;
            }
            if (device.getInterfaceCount() > 1) {
                index = (index << 8) | (portNumber + 1);
            }
            control(SIO_SET_BAUD_RATE, value, index);
            control(SIO_SET_DATA, dataBits | (parity << 8) | (stopCode << 11), portNumber + 1);
        }

        @Override
        public synchronized void setDTR(boolean value) throws IOException {
            control(SIO_MODEM_CTRL, value ? 0x0101 : 0x0100, portNumber + 1);
        }

        @Override
        public synchronized void setRTS(boolean value) throws IOException {
            control(SIO_MODEM_CTRL, value ? 0x0202 : 0x0200, portNumber + 1);
        }

        @Override
        public int read(byte[] dest, int timeout) throws IOException {
            UsbDeviceConnection current;
            UsbEndpoint endpoint;
            synchronized (this) {
                current = connection;
                endpoint = readEndpoint;
            }
            if (current == null) {
                throw new IOException("Not open");
            }
            int packetSize = Math.max(STATUS_BYTES + 1, endpoint.getMaxPacketSize());
            byte[] raw = new byte[Math.max(packetSize, dest.length / packetSize * packetSize)];
            long started = System.currentTimeMillis();
            int received = current.bulkTransfer(endpoint, raw, raw.length, timeout);
            if (received < 0) {
                if (System.currentTimeMillis() - started < timeout) {
                    throw new IOException("Connection lost");
                }
                return 0;
            }
            int length = 0;
            for (int start = 0; start < received; start += packetSize) {
                int count = Math.min(received - start, packetSize) - STATUS_BYTES;
                if (count > 0) {
                    count = Math.min(count, dest.length - length);
                    System.arraycopy(raw, start + STATUS_BYTES, dest, length, count);
                    length += count;
                }
            }
            return length;
        }

        private void control(int request, int value, int index) throws IOException {
            if (connection == null) {
                throw new IOException("Not open");
            }
            int result = connection.controlTransfer(REQUEST_TYPE_OUT, request, value, index, null, 0, USB_TIMEOUT_MILLIS);
            if (result < 0) {
                throw new IOException("FTDI request " + request + " failed: " + result);
            }
        }
    }
}
