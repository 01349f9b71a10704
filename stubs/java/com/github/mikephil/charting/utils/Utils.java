/*
 * Stand-in for com.github.mikephil.charting.utils.Utils of MPAndroidChart (not served): the
 * device's SDK level, and dp to pixel conversion for the chart's sizes.
 */
package com.github.mikephil.charting.utils;

import android.content.res.Resources;
import android.os.Build;

public abstract class Utils {

    public static int getSDKInt() {
        return Build.VERSION.SDK_INT;
    }

    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
