/*
 * Stand-in for com.epson.epos2.discovery.DiscoveryListener of the Epson ePOS2 SDK (not served):
 * called once for each device that Discovery finds.
 */
package com.epson.epos2.discovery;

public interface DiscoveryListener {

    void onDiscovery(DeviceInfo deviceInfo);
}
