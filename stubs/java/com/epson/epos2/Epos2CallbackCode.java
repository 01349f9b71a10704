/*
 * Stand-in for com.epson.epos2.Epos2CallbackCode of the Epson ePOS2 SDK (not served): the result
 * codes the SDK passes to its listeners (onPtrReceive, the firmware listeners, ...).
 */
package com.epson.epos2;

public class Epos2CallbackCode {

    public static final int CODE_SUCCESS = 0;
    public static final int CODE_ERR_TIMEOUT = 1;
    public static final int CODE_ERR_NOT_FOUND = 2;
    public static final int CODE_ERR_ILLEGAL = 30;
    public static final int CODE_ERR_IN_USE = 34;
    public static final int CODE_ERR_CONNECT = 35;
    public static final int CODE_ERR_DISCONNECT = 36;
    public static final int CODE_ERR_MEMORY = 37;
    public static final int CODE_ERR_PROCESSING = 38;
    public static final int CODE_ERR_PARAM = 39;
    /** The firmware image is for another printer model. */
    public static final int CODE_ERR_DIFFERENT_MODEL = 41;
    /** The firmware image is not the version that was asked for. */
    public static final int CODE_ERR_DIFFERENT_VERSION = 42;
    /** The firmware image or the printer's firmware information could not be read. */
    public static final int CODE_ERR_DATA_CORRUPTED = 43;
    /** A local file could not be read or written. */
    public static final int CODE_ERR_IO = 44;
    public static final int CODE_ERR_FAILURE = 255;

    private Epos2CallbackCode() {
    }
}
