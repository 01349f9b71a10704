/*
 * Stand-in for com.starmicronics.stario.StarIOPort of Star's StarIO library. The library is served
 * (stario 2.10.1), but its printer search sends UDP broadcasts on the network, which no run here
 * may do. A printer is a device that no run here has, so this stand-in is one plain printer that
 * is attached, and it opens no socket: searchPrinter on "TCP:" or "ALL:" finds one desktop printer
 * of the TSP100 family (the model ModelCapability saves found printers as) at TCP:127.0.0.1;
 * getPort on that name opens a port that keeps in memory every byte written to it and reports
 * the printer online, its cover shut and paper in. Other interfaces find none, and getPort on any
 * other name fails with StarIOPortException as the real one does when no printer answers.
 * Tests read what reached the printer with written(portName) and forget it with clearWritten().
 */
package com.starmicronics.stario;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class StarIOPort {

    /** The port name of the one attached printer. */
    public static final String PRINTER_PORT = "TCP:127.0.0.1";

    private static final String PRINTER_MAC = "00:11:62:00:00:01";
    private static final String PRINTER_MODEL = "TSP143IIILAN (STR_T-001)";

    /** Every byte written to each port name since the last clearWritten(). */
    private static final Map<String, ByteArrayOutputStream> WRITTEN = new HashMap<>();

    private final String portName;

    private StarIOPort(String portName) {
        this.portName = portName;
    }

    /**
     * The printers found on the interface named by target ("TCP:", "BT:", "USB:" or "ALL:"):
     * the attached printer on "TCP:" and "ALL:", none on the others.
     */
    public static synchronized ArrayList<PortInfo> searchPrinter(String target, Context context)
            throws StarIOPortException {
        checkInterface(target);
        ArrayList<PortInfo> found = new ArrayList<>();
        String upper = target.trim().toUpperCase();
        if (upper.startsWith("TCP:") || upper.startsWith("ALL:")) {
            found.add(new PortInfo(PRINTER_PORT, PRINTER_MAC, PRINTER_MODEL));
        }
        return found;
    }

    public static synchronized StarIOPort getPort(String portName, String portSettings, int timeout)
            throws StarIOPortException {
        return getPort(portName, portSettings, timeout, null);
    }

    /** Opens the port of the printer at portName; only the attached printer answers. */
    public static synchronized StarIOPort getPort(String portName, String portSettings, int timeout, Context context)
            throws StarIOPortException {
        checkInterface(portName);
        if (!PRINTER_PORT.equalsIgnoreCase(portName.trim())) {
            throw new StarIOPortException("Failed to open port: no printer answers at " + portName);
        }
        return new StarIOPort(PRINTER_PORT);
    }

    public static synchronized void releasePort(StarIOPort port) throws StarIOPortException {
    }

    /** The bytes written to the port with this name since the last clearWritten() (none: empty). */
    public static synchronized byte[] written(String portName) {
        ByteArrayOutputStream bytes = WRITTEN.get(portName);
        return bytes == null ? new byte[0] : bytes.toByteArray();
    }

    /** Forgets every byte written so far. */
    public static synchronized void clearWritten() {
        WRITTEN.clear();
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

    public String getPortName() {
        return portName;
    }

    public void writePort(byte[] writeBuffer, int offset, int size) throws StarIOPortException {
        synchronized (StarIOPort.class) {
            WRITTEN.computeIfAbsent(portName, name -> new ByteArrayOutputStream()).write(writeBuffer, offset, size);
        }
    }

    /** The printer sends nothing back. */
    public int readPort(byte[] readBuffer, int offset, int size) throws StarIOPortException {
        return 0;
    }

    public StarPrinterStatus retreiveStatus() throws StarIOPortException {
        return new StarPrinterStatus();
    }

    public StarPrinterStatus beginCheckedBlock() throws StarIOPortException {
        return new StarPrinterStatus();
    }

    public StarPrinterStatus endCheckedBlock() throws StarIOPortException {
        return new StarPrinterStatus();
    }

    public void setEndCheckedBlockTimeoutMillis(int timeout) {
    }
}
