/*
 * Stand-in for com.epson.epos2.printer.VerifyPasswordListener of the Epson ePOS2 SDK (not served):
 * receives the result of Printer.verifyPassword.
 */
package com.epson.epos2.printer;

public interface VerifyPasswordListener {

    void onVerifyPassword(Printer printerObj, int code);
}
