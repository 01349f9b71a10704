/*
 * Stand-in for com.epson.epos2.printer.CommonPrinter of the Epson ePOS2 SDK (not served): the base
 * of the app's own copy of Printer.java. It holds what Printer uses without declaring it: the
 * status and parameter constants, the printer handle, connected target, context and status
 * interval, the handle check, the SDK's log output, and the print buffer (addImage, addCut,
 * addPulse, clearCommandBuffer) with its transaction calls.
 *
 * Everything here is plain Java; the print buffer holds ESC/POS commands and needs no handle.
 * Printer's own native methods live in the SDK's native library (libepos2), which is not part of
 * this build. initializeOuputLogFunctions, the first call of every Printer constructor, checks
 * that the library can be loaded and otherwise fails the constructor with an Epos2Exception
 * (ERR_FAILURE) before any native method is reached. Where the library's calls are answered
 * without it (Robolectric returns 0 from native methods of classes it instruments, and skips
 * System.loadLibrary there), Printer is made with no handle (0): then every call that needs the
 * printer stops at checkHandle with ERR_CONNECT, as when no printer answers.
 */
package com.epson.epos2.printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

import com.epson.epos2.Epos2Exception;
import com.epson.epos2.NativeInitializer;

import java.io.ByteArrayOutputStream;

public abstract class CommonPrinter {

    public static final int FALSE = 0;
    public static final int TRUE = 1;
    public static final int PARAM_DEFAULT = -2;

    /** Developer language: every language but Japanese, Chinese, Korean and Thai. */
    public static final int MODEL_ANK = 0;

    public static final int COLOR_1 = 1;
    public static final int MODE_MONO = 0;
    public static final int HALFTONE_DITHER = 0;
    public static final int HALFTONE_ERROR_DIFFUSION = 1;
    public static final int HALFTONE_THRESHOLD = 2;
    public static final int COMPRESS_NONE = 0;
    public static final int COMPRESS_AUTO = 2;

    public static final int CUT_NO_FEED = 0;
    public static final int CUT_FEED = 1;

    public static final int DRAWER_2PIN = 0;
    public static final int DRAWER_5PIN = 1;
    public static final int PULSE_100 = 0;
    public static final int PULSE_500 = 4;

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
    /** How often, in milliseconds, the printer's status is asked for while connected. */
    protected int mInterval = 3000;

    private final ByteArrayOutputStream commandBuffer = new ByteArrayOutputStream();
    private boolean inTransaction = false;
    private String logTag = TAG;

    /**
     * Prepares the log output of this printer: its lines are tagged with the app's package. It
     * is the first call of every Printer constructor, so it also makes sure the SDK's native
     * library is loaded, because the handle the constructor creates next comes from it; without
     * the library the constructor fails here with ERR_FAILURE.
     */
    protected void initializeOuputLogFunctions(Context context) throws Epos2Exception {
        if (context != null) {
            logTag = TAG + "/" + context.getPackageName();
        }
        if (!NativeInitializer.loadNativeLibrary()) {
            Log.w(logTag, "The SDK's native library could not be loaded; no printer handle can be made");
            throw new Epos2Exception(Epos2Exception.ERR_FAILURE);
        }
    }

    /**
     * Every call that uses the printer first checks that there is a handle to reach it through;
     * without one no printer can answer (ERR_CONNECT).
     */
    protected void checkHandle() throws Epos2Exception {
        if (mPrinterHandle == 0) {
            throw new Epos2Exception(Epos2Exception.ERR_CONNECT);
        }
    }

    /** Empties the print buffer of the given handle. */
    protected int nativeEpos2ClearCommandBuffer(long handle) {
        if (handle != mPrinterHandle) {
            return Epos2Exception.ERR_PARAM;
        }
        synchronized (commandBuffer) {
            commandBuffer.reset();
        }
        return 0;
    }

    /** Sets how often the status of the given handle's printer is asked for. */
    protected int nativeEpos2SetInterval(long handle, int interval) {
        if (handle != mPrinterHandle) {
            return Epos2Exception.ERR_PARAM;
        }
        if (interval == PARAM_DEFAULT) {
            interval = 3000;
        }
        if (interval < 1000 || interval > 60000) {
            return Epos2Exception.ERR_PARAM;
        }
        mInterval = interval;
        return 0;
    }

    /**
     * Adds the part (x, y, width, height) of the image to the print buffer as a monochrome
     * raster: each pixel's luminance, composited on white and raised to 1/brightness, becomes
     * black or white by the halftone (ordered dither, error diffusion or threshold).
     */
    public void addImage(Bitmap data, int x, int y, int width, int height, int color, int mode,
                         int halftone, double brightness, int compress) throws Epos2Exception {
        outputLogCallFunction("addImage", x, y, width, height, color, mode, halftone, brightness, compress);
        try {
            if (data == null || x < 0 || y < 0 || width < 1 || height < 1
                    || x + width > data.getWidth() || y + height > data.getHeight()) {
                throw new Epos2Exception(Epos2Exception.ERR_PARAM);
            }
            if ((color != PARAM_DEFAULT && color != COLOR_1) || (mode != PARAM_DEFAULT && mode != MODE_MONO)
                    || (halftone != PARAM_DEFAULT && (halftone < HALFTONE_DITHER || halftone > HALFTONE_THRESHOLD))
                    || (brightness != PARAM_DEFAULT && (brightness < 0.1 || brightness > 10.0))
                    || (compress != PARAM_DEFAULT && (compress < COMPRESS_NONE || compress > COMPRESS_AUTO))) {
                throw new Epos2Exception(Epos2Exception.ERR_PARAM);
            }
            double gamma = brightness == PARAM_DEFAULT ? 1.0 : brightness;
            int method = halftone == PARAM_DEFAULT ? HALFTONE_DITHER : halftone;

            float[][] level = new float[height][width];
            for (int row = 0; row < height; row++) {
                for (int col = 0; col < width; col++) {
                    int pixel = data.getPixel(x + col, y + row);
                    float alpha = Color.alpha(pixel) / 255f;
                    float lum = (0.299f * Color.red(pixel) + 0.587f * Color.green(pixel) + 0.114f * Color.blue(pixel)) / 255f;
                    lum = lum * alpha + (1 - alpha);
                    level[row][col] = (float) Math.pow(lum, 1.0 / gamma);
                }
            }

            int bytesPerRow = (width + 7) / 8;
            byte[] raster = new byte[bytesPerRow * height];
            for (int row = 0; row < height; row++) {
                for (int col = 0; col < width; col++) {
                    float value = level[row][col];
                    boolean black;
                    if (method == HALFTONE_THRESHOLD) {
                        black = value < 0.5f;
                    } else if (method == HALFTONE_DITHER) {
                        black = value < (BAYER[row % 4][col % 4] + 0.5f) / 16f;
                    } else { // HALFTONE_ERROR_DIFFUSION: the rounding error goes on to the next pixels
                        black = value < 0.5f;
                        float error = value - (black ? 0f : 1f);
                        spread(level, row, col + 1, error * 7 / 16);
                        spread(level, row + 1, col - 1, error * 3 / 16);
                        spread(level, row + 1, col, error * 5 / 16);
                        spread(level, row + 1, col + 1, error / 16);
                    }
                    if (black) {
                        raster[row * bytesPerRow + col / 8] |= (byte) (0x80 >> (col % 8));
                    }
                }
            }

            synchronized (commandBuffer) {
                // GS v 0: print raster bit image, normal size
                commandBuffer.write(new byte[]{0x1D, 0x76, 0x30, 0x00,
                        (byte) (bytesPerRow & 0xFF), (byte) (bytesPerRow >> 8),
                        (byte) (height & 0xFF), (byte) (height >> 8)}, 0, 8);
                commandBuffer.write(raster, 0, raster.length);
            }
        } catch (Epos2Exception ex) {
            outputException("addImage", ex);
            outputLogReturnFunction("addImage", ex.getErrorStatus());
            throw ex;
        }
        outputLogReturnFunction("addImage", 0);
    }

    private static final int[][] BAYER = {
            {0, 8, 2, 10},
            {12, 4, 14, 6},
            {3, 11, 1, 9},
            {15, 7, 13, 5}
    };

    private static void spread(float[][] level, int row, int col, float error) {
        if (row < level.length && col >= 0 && col < level[row].length) {
            level[row][col] += error;
        }
    }

    /** Adds a paper cut to the print buffer: after feeding the paper to the cutter (CUT_FEED) or at once. */
    public void addCut(int type) throws Epos2Exception {
        outputLogCallFunction("addCut", type);
        try {
            byte[] command;
            if (type == CUT_FEED || type == PARAM_DEFAULT) {
                command = new byte[]{0x1D, 0x56, 0x41, 0x00}; // GS V 65 0: feed to the cutter, cut
            } else if (type == CUT_NO_FEED) {
                command = new byte[]{0x1D, 0x56, 0x00}; // GS V 0: cut
            } else {
                throw new Epos2Exception(Epos2Exception.ERR_PARAM);
            }
            synchronized (commandBuffer) {
                commandBuffer.write(command, 0, command.length);
            }
        } catch (Epos2Exception ex) {
            outputException("addCut", ex);
            outputLogReturnFunction("addCut", ex.getErrorStatus(), type);
            throw ex;
        }
        outputLogReturnFunction("addCut", 0, type);
    }

    /**
     * Adds a drawer kick to the print buffer: a pulse on connector pin 2 (DRAWER_2PIN, the
     * default) or pin 5, lasting 100 ms (PULSE_100, the default) to 500 ms in steps of 100 ms.
     */
    public void addPulse(int drawer, int time) throws Epos2Exception {
        outputLogCallFunction("addPulse", drawer, time);
        try {
            int pin = drawer == PARAM_DEFAULT ? DRAWER_2PIN : drawer;
            int pulse = time == PARAM_DEFAULT ? PULSE_100 : time;
            if ((pin != DRAWER_2PIN && pin != DRAWER_5PIN) || pulse < PULSE_100 || pulse > PULSE_500) {
                throw new Epos2Exception(Epos2Exception.ERR_PARAM);
            }
            int onTime = (pulse + 1) * 100 / 2; // in units of 2 ms
            // ESC p m t1 t2: generate the pulse, off time twice the on time
            byte[] command = {0x1B, 0x70, (byte) pin, (byte) onTime, (byte) Math.min(255, onTime * 2)};
            synchronized (commandBuffer) {
                commandBuffer.write(command, 0, command.length);
            }
        } catch (Epos2Exception ex) {
            outputException("addPulse", ex);
            outputLogReturnFunction("addPulse", ex.getErrorStatus(), drawer, time);
            throw ex;
        }
        outputLogReturnFunction("addPulse", 0, drawer, time);
    }

    /** Empties the print buffer. */
    public void clearCommandBuffer() throws Epos2Exception {
        outputLogCallFunction("clearCommandBuffer");
        try {
            int errStatus = nativeEpos2ClearCommandBuffer(mPrinterHandle);
            if (errStatus != 0) {
                throw new Epos2Exception(errStatus);
            }
        } catch (Epos2Exception ex) {
            outputException("clearCommandBuffer", ex);
            outputLogReturnFunction("clearCommandBuffer", ex.getErrorStatus());
            throw ex;
        }
        outputLogReturnFunction("clearCommandBuffer", 0);
    }

    /** Starts a transaction on the connected printer; one may be open at a time. */
    public void beginTransaction() throws Epos2Exception {
        outputLogCallFunction("beginTransaction");
        try {
            synchronized (this) {
                if (mConnectedTarget == null || inTransaction) {
                    throw new Epos2Exception(Epos2Exception.ERR_ILLEGAL);
                }
                inTransaction = true;
            }
        } catch (Epos2Exception ex) {
            outputException("beginTransaction", ex);
            outputLogReturnFunction("beginTransaction", ex.getErrorStatus());
            throw ex;
        }
        outputLogReturnFunction("beginTransaction", 0);
    }

    /** Ends the transaction begun with beginTransaction. */
    public void endTransaction() throws Epos2Exception {
        outputLogCallFunction("endTransaction");
        try {
            synchronized (this) {
                if (mConnectedTarget == null || !inTransaction) {
                    throw new Epos2Exception(Epos2Exception.ERR_ILLEGAL);
                }
                inTransaction = false;
            }
        } catch (Epos2Exception ex) {
            outputException("endTransaction", ex);
            outputLogReturnFunction("endTransaction", ex.getErrorStatus());
            throw ex;
        }
        outputLogReturnFunction("endTransaction", 0);
    }

    protected void outputLogCallFunction(String function, Object... args) {
        Log.d(logTag, "call " + function + join(args));
    }

    protected void outputLogReturnFunction(String function, int result, Object... args) {
        Log.d(logTag, "return " + function + " -> " + result + join(args));
    }

    protected void outputLogEvent(String event, Object... args) {
        Log.d(logTag, "event " + event + join(args));
    }

    protected void outputException(String function, Exception e) {
        Log.d(logTag, "exception in " + function + ": " + e);
    }

    /** Logs where an unexpected result was met: the calling method and line. */
    protected void outputLogInfo() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        outputLogInfo(stack.length > 1 ? "at " + stack[1] : "");
    }

    protected void outputLogInfo(Exception e) {
        outputLogInfo(String.valueOf(e));
    }

    protected void outputLogInfo(String message) {
        Log.d(logTag, "info " + message);
    }

    private static String join(Object[] args) {
        StringBuilder line = new StringBuilder();
        for (Object arg : args) {
            line.append(", ").append(arg);
        }
        return line.toString();
    }
}
