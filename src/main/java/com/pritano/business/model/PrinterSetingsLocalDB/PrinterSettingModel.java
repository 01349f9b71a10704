/*
 * Holds one printer configuration record as a mutable bean: a brand id, two key strings, an int
 * receipt setting and a PrinterSettings object, each read and replaced through plain accessors.
 * The no-arg constructor keeps the key strings at their initializer text, leaves the int fields at
 * 0 and leaves printerSettings null, while the full constructor overwrites all five fields, keys
 * included.
 */
package com.pritano.business.model.PrinterSetingsLocalDB;

import com.pritano.business.services.Printer.PrinterSettings;

public class PrinterSettingModel {

    private int brandID;
    /**
     * The keys are per-instance fields, not constants, so a setter or the full constructor can
     * replace them, and passing null there drops the default text.
     */
    private String PREF_KEY_PRINTER_SETTINGS_JSON = "pref_key_printer_settings_json";
    private String PREF_KEY_ALLRECEIPTS_SETTINGS = "pref_key_allreceipts_settings";
    private int mAllReceiptSettings;
    private PrinterSettings printerSettings;

    public PrinterSettingModel() {
    }

    public PrinterSettingModel(int brandID, String PREF_KEY_PRINTER_SETTINGS_JSON, String PREF_KEY_ALLRECEIPTS_SETTINGS, int mAllReceiptSettings, PrinterSettings printerSettings) {
        this.brandID = brandID;
        this.PREF_KEY_PRINTER_SETTINGS_JSON = PREF_KEY_PRINTER_SETTINGS_JSON;
        this.PREF_KEY_ALLRECEIPTS_SETTINGS = PREF_KEY_ALLRECEIPTS_SETTINGS;
        this.mAllReceiptSettings = mAllReceiptSettings;
        this.printerSettings = printerSettings;
    }

    public int getBrandID() {
        return brandID;
    }

    public void setBrandID(int brandID) {
        this.brandID = brandID;
    }

    public String getPREF_KEY_PRINTER_SETTINGS_JSON() {
        return PREF_KEY_PRINTER_SETTINGS_JSON;
    }

    public void setPREF_KEY_PRINTER_SETTINGS_JSON(String PREF_KEY_PRINTER_SETTINGS_JSON) {
        this.PREF_KEY_PRINTER_SETTINGS_JSON = PREF_KEY_PRINTER_SETTINGS_JSON;
    }

    public String getPREF_KEY_ALLRECEIPTS_SETTINGS() {
        return PREF_KEY_ALLRECEIPTS_SETTINGS;
    }

    public void setPREF_KEY_ALLRECEIPTS_SETTINGS(String PREF_KEY_ALLRECEIPTS_SETTINGS) {
        this.PREF_KEY_ALLRECEIPTS_SETTINGS = PREF_KEY_ALLRECEIPTS_SETTINGS;
    }

    public int getmAllReceiptSettings() {
        return mAllReceiptSettings;
    }

    public void setmAllReceiptSettings(int mAllReceiptSettings) {
        this.mAllReceiptSettings = mAllReceiptSettings;
    }

    /**
     * Returns the held reference, so changes made through it are seen by this model.
     */
    public PrinterSettings getPrinterSettings() {
        return printerSettings;
    }

    public void setPrinterSettings(PrinterSettings printerSettings) {
        this.printerSettings = printerSettings;
    }
}
