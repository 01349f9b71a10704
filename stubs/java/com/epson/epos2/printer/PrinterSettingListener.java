/*
 * Stand-in for com.epson.epos2.printer.PrinterSettingListener of the Epson ePOS2 SDK (not served):
 * receives a printer setting read (paper width, density, speed) or the result of writing settings.
 */
package com.epson.epos2.printer;

public interface PrinterSettingListener {

    void onGetPrinterSetting(int code, int type, int value);

    void onSetPrinterSetting(int code);
}
