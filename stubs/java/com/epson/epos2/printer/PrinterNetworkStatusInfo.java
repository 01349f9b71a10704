/*
 * Stand-in for com.epson.epos2.printer.PrinterNetworkStatusInfo of the Epson ePOS2 SDK (not
 * served): a printer's network status (connection, Wi-Fi signal, access point MAC address, SSID).
 */
package com.epson.epos2.printer;

public class PrinterNetworkStatusInfo {

    private final int connection;
    private final int wifiSignalStatus;
    private final String connectApMacAddress;
    private final String ssid;

    public PrinterNetworkStatusInfo(int connection, int wifiSignalStatus, String connectApMacAddress, String ssid) {
        this.connection = connection;
        this.wifiSignalStatus = wifiSignalStatus;
        this.connectApMacAddress = connectApMacAddress;
        this.ssid = ssid;
    }

    public int getConnection() {
        return connection;
    }

    public int getWifiSignalStatus() {
        return wifiSignalStatus;
    }

    public String getConnectApMacAddress() {
        return connectApMacAddress;
    }

    public String getSsid() {
        return ssid;
    }
}
