/*
 * Stand-in for com.epson.epos2.ConnectionListener of the Epson ePOS2 SDK (not served): told when
 * the connection to a device changes (reconnecting, reconnected, disconnected). The device is the
 * object that reports it, e.g. a Printer.
 */
package com.epson.epos2;

public interface ConnectionListener {

    void onConnection(Object deviceObj, int eventType);
}
