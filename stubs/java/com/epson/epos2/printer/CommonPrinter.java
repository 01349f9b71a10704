/*
 * Stand-in for com.epson.epos2.printer.CommonPrinter of the Epson ePOS2 SDK (not served): the base
 * of the app's own copy of Printer.java, holding what Printer and the app use from it: the status
 * and parameter constants, the printer handle and target, the handle check, the log calls, and
 * the print buffer calls with plain bodies.
 *
 * A Printer cannot be made without the SDK's native library (libepos2), which is not part of this
 * build: initializeOuputLogFunctions, the first call of every Printer constructor, fails with
 * ERR_FAILURE when the library cannot be loaded. Under Robolectric (which skips loading it for
 * the classes it instruments) Printer is made with no handle (0), so every call that needs the
 * printer stops at checkHandle with ERR_CONNECT, as when no printer answers.
 */
package com.epson.epos2.printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.epson.epos2.Epos2Exception;
import com.epson.epos2.NativeInitializer;

import java.util.Arrays;

public abstract class CommonPrinter {

    public static final int FALSE = 0;
    public static final int TRUE = 1;
    public static final int PARAM_DEFAULT = -2;
    public static final int MODEL_ANK = 0;
    public static final int COLOR_1 = 1;
    public static final int CUT_FEED = 1;

    /** PrinterStatusInfo.getPaper() */
    public static final int PAPER_NEAR_END = 1;
    public static final int PAPER_EMPTY = 2;
    /** PrinterStatusInfo.getPanelSwitch() */
    public static final int SWITCH_ON = 1;
    /** PrinterStatusInfo.getErrorStatus() */
    public static final int MECHANICAL_ERR = 1;
    public static final int AUTOCUTTER_ERR = 2;
    public static final int UNRECOVER_ERR = 3;
    public static final int AUTORECOVER_ERR = 4;
    /** PrinterStatusInfo.getAutoRecoverError() */
    public static final int HEAD_OVERHEAT = 0;
    public static final int MOTOR_OVERHEAT = 1;
    public static final int BATTERY_OVERHEAT = 2;
    public static final int WRONG_PAPER = 3;
    /** PrinterStatusInfo.getRemovalWaiting() */
    public static final int REMOVAL_WAIT_PAPER = 0;

    private static final String TAG = "Epos2";

    /** The SDK's handle of this printer; 0 while there is none. */
    protected long mPrinterHandle = 0;
    /** The target this printer is connected to; null while not connected. */
    protected String mConnectedTarget = null;
    protected Context mContext = null;
    protected int mInterval = 3000;

    /** Fails with ERR_FAILURE when the SDK's native library cannot be loaded. */
    protected void initializeOuputLogFunctions(Context context) throws Epos2Exception {
        if (!NativeInitializer.loadNativeLibrary()) {
            throw new Epos2Exception(Epos2Exception.ERR_FAILURE);
        }
    }

    /** Without a handle no printer can answer (ERR_CONNECT). */
    protected void checkHandle() throws Epos2Exception {
        if (mPrinterHandle == 0) {
            throw new Epos2Exception(Epos2Exception.ERR_CONNECT);
        }
    }

    protected int nativeEpos2ClearCommandBuffer(long handle) {
        return 0;
    }

    protected int nativeEpos2SetInterval(long handle, int interval) {
        return 0;
    }

    public void addImage(Bitmap data, int x, int y, int width, int height, int color, int mode,
                         int halftone, double brightness, int compress) throws Epos2Exception {
    }

    public void addCut(int type) throws Epos2Exception {
    }

    public void addPulse(int drawer, int time) throws Epos2Exception {
    }

    public void clearCommandBuffer() throws Epos2Exception {
    }

    /** A transaction needs a connected printer (ERR_ILLEGAL otherwise). */
    public void beginTransaction() throws Epos2Exception {
        if (mConnectedTarget == null) {
            throw new Epos2Exception(Epos2Exception.ERR_ILLEGAL);
        }
    }

    public void endTransaction() throws Epos2Exception {
        if (mConnectedTarget == null) {
            throw new Epos2Exception(Epos2Exception.ERR_ILLEGAL);
        }
    }

    protected void outputLogCallFunction(String function, Object... args) {
        Log.d(TAG, "call " + function + Arrays.toString(args));
    }

    protected void outputLogReturnFunction(String function, int result, Object... args) {
        Log.d(TAG, "return " + function + " -> " + result + Arrays.toString(args));
    }

    protected void outputLogEvent(String event, Object... args) {
        Log.d(TAG, "event " + event + Arrays.toString(args));
    }

    protected void outputException(String function, Exception e) {
        Log.d(TAG, "exception in " + function + ": " + e);
    }

    protected void outputLogInfo() {
        Log.d(TAG, "info");
    }

    protected void outputLogInfo(Exception e) {
        Log.d(TAG, "info " + e);
    }

    protected void outputLogInfo(String message) {
        Log.d(TAG, "info " + message);
    }
}
