/*
 * Stand-in for com.epson.epos2.printer.PrinterInformationListener of the Epson ePOS2 SDK (not
 * served): receives the printer information JSON asked for with getPrinterInformation.
 */
package com.epson.epos2.printer;

public interface PrinterInformationListener {

    void onGetPrinterInformation(int code, String jsonString);
}
