/*
 * Stand-in for com.epson.epos2.printer.GetPrinterSettingExListener of the Epson ePOS2 SDK (not
 * served): receives the printer settings JSON asked for with getPrinterSettingEx.
 */
package com.epson.epos2.printer;

public interface GetPrinterSettingExListener {

    void onGetPrinterSettingEx(Printer printerObj, int code, String jsonString);
}
