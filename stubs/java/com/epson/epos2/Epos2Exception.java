/*
 * Stand-in for com.epson.epos2.Epos2Exception of the Epson ePOS2 SDK (not served): the exception
 * the SDK's calls throw, carrying the SDK's error status.
 */
package com.epson.epos2;

public class Epos2Exception extends Exception {

    /** A parameter is invalid. */
    public static final int ERR_PARAM = 1;
    /** The device could not be connected. */
    public static final int ERR_CONNECT = 2;
    /** The communication timed out. */
    public static final int ERR_TIMEOUT = 3;
    /** Memory or a resource needed for the processing could not be had. */
    public static final int ERR_MEMORY = 4;
    /** The call is not allowed in the current state. */
    public static final int ERR_ILLEGAL = 5;
    /** The previous processing has not finished yet. */
    public static final int ERR_PROCESSING = 6;
    /** The device could not be found. */
    public static final int ERR_NOT_FOUND = 7;
    /** The device is in use. */
    public static final int ERR_IN_USE = 8;
    /** The device was disconnected. */
    public static final int ERR_DISCONNECT = 10;
    /** An unknown error occurred. */
    public static final int ERR_FAILURE = 255;

    private final int errorStatus;

    public Epos2Exception(int errorStatus) {
        super("Epos2Exception: error status " + errorStatus);
        this.errorStatus = errorStatus;
    }

    public int getErrorStatus() {
        return errorStatus;
    }
}
