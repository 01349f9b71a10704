package com.pritano.business.model;

/**
 * A USB caller ID device saved for a brand, identified by its device, vendor and product ids, and
 * the device number it was saved under.
 */
public class CallerIdUsbDeviceModel {

    private int deviceId;
    private int vendorId;
    private int productId;
    private int deviceNumber;

    public CallerIdUsbDeviceModel(int deviceId, int vendorId, int productId, int deviceNumber) {
        this.deviceId = deviceId;
        this.vendorId = vendorId;
        this.productId = productId;
        this.deviceNumber = deviceNumber;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getVendorId() {
        return vendorId;
    }

    public int getProductId() {
        return productId;
    }
}
