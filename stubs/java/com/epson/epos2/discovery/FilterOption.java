/*
 * Stand-in for com.epson.epos2.discovery.FilterOption of the Epson ePOS2 SDK (not served): what a
 * Discovery search looks for (device type, Epson devices only or all, USB device names).
 */
package com.epson.epos2.discovery;

public class FilterOption {

    public static final int TYPE_ALL = 0;
    public static final int TYPE_PRINTER = 1;
    public static final int FILTER_NAME = 0;
    public static final int FILTER_NONE = 1;
    public static final int FALSE = 0;
    public static final int TRUE = 1;

    private int deviceType = TYPE_ALL;
    private int epsonFilter = FILTER_NAME;
    private int usbDeviceName = FALSE;

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setEpsonFilter(int epsonFilter) {
        this.epsonFilter = epsonFilter;
    }

    public void setUsbDeviceName(int usbDeviceName) {
        this.usbDeviceName = usbDeviceName;
    }

    /** Whether every value is one the search knows; Discovery.start refuses the others. */
    boolean isValid() {
        return (deviceType == TYPE_ALL || deviceType == TYPE_PRINTER)
                && (epsonFilter == FILTER_NAME || epsonFilter == FILTER_NONE)
                && (usbDeviceName == FALSE || usbDeviceName == TRUE);
    }
}
