/*
 * Stand-in for com.epson.epos2.discovery.DeviceInfo of the Epson ePOS2 SDK (not served): a device
 * found by Discovery: its target ("TCP:...", "BT:...", "USB:..."), name and MAC address.
 */
package com.epson.epos2.discovery;

public class DeviceInfo {

    private final String target;
    private final String deviceName;
    private final String macAddress;

    public DeviceInfo(String target, String deviceName, String macAddress) {
        this.target = target;
        this.deviceName = deviceName;
        this.macAddress = macAddress;
    }

    public String getTarget() {
        return target;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getMacAddress() {
        return macAddress;
    }
}
