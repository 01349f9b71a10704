/*
 * Stand-in for com.epson.epos2.NativeInitializer of the Epson ePOS2 SDK (not served): loads the
 * SDK's native library (libepos2), in which Printer's native methods live. Printer calls
 * initializeNativeEnv by reflection before it makes its handle; CommonPrinter checks with
 * loadNativeLibrary before that, so a Printer is never made without the library.
 */
package com.epson.epos2;

import android.content.Context;

public class NativeInitializer {

    private static final String NATIVE_LIBRARY = "epos2";
    private static Boolean loaded;

    private NativeInitializer() {
    }

    /** Loads the library once; whether it is loaded. */
    public static synchronized boolean loadNativeLibrary() {
        if (loaded == null) {
            try {
                System.loadLibrary(NATIVE_LIBRARY);
                loaded = true;
            } catch (UnsatisfiedLinkError | SecurityException e) {
                loaded = false;
            }
        }
        return loaded;
    }

    private static void initializeNativeEnv(Context context) {
        if (!loadNativeLibrary()) {
            throw new IllegalStateException("The native library " + NATIVE_LIBRARY + " could not be loaded");
        }
    }
}
