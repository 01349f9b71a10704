/*
 * Stand-in for com.starmicronics.stario.StarIOPort of Star's StarIO library. The library is served
 * (stario 2.10.1), but its printer search sends UDP broadcasts on the network, which no run here
 * may do. A printer is a device that no run here has, and this stand-in opens no socket:
 * searchPrinter finds no printer on any interface, and getPort fails with StarIOPortException as
 * the real one does when no printer answers. The port's own operations are what starioextension
 * and the app's Communication call on an open port; as no port opens, they stay abstract.
 */
package com.starmicronics.stario;

import android.content.Context;

import java.util.ArrayList;

public abstract class StarIOPort {

    /**
     * The printers found on the interface named by target ("TCP:", "BT:", "USB:" or "ALL:").
     * Nothing is sent to look for them, so none is found.
     */
    public static synchronized ArrayList<PortInfo> searchPrinter(String target, Context context)
            throws StarIOPortException {
        checkInterface(target);
        return new ArrayList<>();
    }

    public static synchronized StarIOPort getPort(String portName, String portSettings, int timeout)
            throws StarIOPortException {
        return getPort(portName, portSettings, timeout, null);
    }

    /** Opens the port of the printer at portName; no printer answers, so it cannot be opened. */
    public static synchronized StarIOPort getPort(String portName, String portSettings, int timeout, Context context)
            throws StarIOPortException {
        checkInterface(portName);
        throw new StarIOPortException("Failed to open port: no printer answers at " + portName);
    }

    public static synchronized void releasePort(StarIOPort port) throws StarIOPortException {
        if (port != null) {
            port.close();
        }
    }

    private static void checkInterface(String name) throws StarIOPortException {
        if (name == null) {
            throw new StarIOPortException("Invalid port name");
        }
        String upper = name.trim().toUpperCase();
        if (!(upper.startsWith("TCP:") || upper.startsWith("BT:") || upper.startsWith("USB:") || upper.startsWith("ALL:"))) {
            throw new StarIOPortException("Invalid port name: " + name);
        }
    }

    /** Closes the open port; releasePort calls it. */
    protected abstract void close() throws StarIOPortException;

    public abstract String getPortName();

    public abstract void writePort(byte[] writeBuffer, int offset, int size) throws StarIOPortException;

    public abstract int readPort(byte[] readBuffer, int offset, int size) throws StarIOPortException;

    public abstract StarPrinterStatus retreiveStatus() throws StarIOPortException;

    public abstract StarPrinterStatus beginCheckedBlock() throws StarIOPortException;

    public abstract StarPrinterStatus endCheckedBlock() throws StarIOPortException;

    public abstract void setEndCheckedBlockTimeoutMillis(int timeout);
}
