/*
 * Stand-in for com.epson.epos2.storage.ConnectionInfo of the Epson ePOS2 SDK (not served): where
 * the SDK keeps what it stores about its connections, the app's files directory.
 */
package com.epson.epos2.storage;

import android.content.Context;

public class ConnectionInfo {

    private static String storagePath;

    private ConnectionInfo() {
    }

    public static synchronized void setStoragePath(Context context) {
        if (context != null && context.getFilesDir() != null) {
            storagePath = context.getFilesDir().getAbsolutePath();
        }
    }
}
