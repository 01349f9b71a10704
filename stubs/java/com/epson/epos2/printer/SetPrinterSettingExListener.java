/*
 * Stand-in for com.epson.epos2.printer.SetPrinterSettingExListener of the Epson ePOS2 SDK (not
 * served): receives the result of setPrinterSettingEx.
 */
package com.epson.epos2.printer;

public interface SetPrinterSettingExListener {

    void onSetPrinterSettingEx(Printer printerObj, int code);
}
