package com.pritano.business.services.Printer;

/**
 * One saved printer: the model index (a Star model from ModelCapability, or the Epson series
 * constant for Epson printers), the port it is reached on, the port settings the model needs, its
 * MAC address and model name as found by the printer search, the cash drawer polarity and the
 * paper width in dots (576 for 3-inch paper). PrintSettingLocalDB and PrintSettingTwoLocDb store
 * and rebuild it column by column; MyEpsonManager also writes it to its log as JSON, so every
 * field has a getter.
 */
public class PrinterSettings {

    private int modelIndex;
    private String portName;
    private String portSettings;
    private String macAddress;
    private String modelName;
    private boolean cashDrawerOpenActiveHigh;
    private int paperSize;

    /**
     * Same order as the DB columns mModelIndex, mPortName, mPortSettings, mMacAddress,
     * mModelName, mCashDrawerOpenActiveHigh and mPaperSize.
     */
    public PrinterSettings(int modelIndex, String portName, String portSettings, String macAddress, String modelName, boolean cashDrawerOpenActiveHigh, int paperSize) {
        this.modelIndex = modelIndex;
        this.portName = portName;
        this.portSettings = portSettings;
        this.macAddress = macAddress;
        this.modelName = modelName;
        this.cashDrawerOpenActiveHigh = cashDrawerOpenActiveHigh;
        this.paperSize = paperSize;
    }

    public int getModelIndex() {
        return modelIndex;
    }

    /**
     * The printer settings screen changes the Epson series here and saves the settings again.
     */
    public void setModelIndex(int modelIndex) {
        this.modelIndex = modelIndex;
    }

    public String getPortName() {
        return portName;
    }

    public String getPortSettings() {
        return portSettings;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getModelName() {
        return modelName;
    }

    public boolean getCashDrawerOpenActiveHigh() {
        return cashDrawerOpenActiveHigh;
    }

    public int getPaperSize() {
        return paperSize;
    }
}
