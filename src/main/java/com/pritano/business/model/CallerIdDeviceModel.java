package com.pritano.business.model;

/**
 * A Bluetooth caller ID device saved for a brand: its name and MAC address. A new instance has
 * both empty, which its callers read as no device saved, until they are set from the local
 * database.
 */
public class CallerIdDeviceModel {

    private String name = "";
    private String mac = "";

    public CallerIdDeviceModel() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
