/*
 * Stand-in for com.epson.epos2.printer.StatusChangeListener of the Epson ePOS2 SDK (not served):
 * told when the printer's status changes (cover, paper, online, ...).
 */
package com.epson.epos2.printer;

public interface StatusChangeListener {

    void onPtrStatusChange(Printer printerObj, int eventType);
}
