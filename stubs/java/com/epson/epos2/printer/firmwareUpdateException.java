/*
 * Stand-in for com.epson.epos2.printer.firmwareUpdateException of the Epson ePOS2 SDK (not
 * served): thrown when a downloaded firmware file cannot be used; its status is the callback code
 * (Epos2CallbackCode) that the firmware listener is given.
 */
package com.epson.epos2.printer;

public class firmwareUpdateException extends Exception {

    private final int errorStatus;

    public firmwareUpdateException(int errorStatus) {
        super("firmwareUpdateException: code " + errorStatus);
        this.errorStatus = errorStatus;
    }

    public int getErrorStatus() {
        return errorStatus;
    }
}
