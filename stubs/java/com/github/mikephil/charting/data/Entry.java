/*
 * Stand-in for com.github.mikephil.charting.data.Entry of MPAndroidChart (not served): one point
 * of a chart (x, y); the icon it is given is not drawn.
 */
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

public class Entry {

    private final float x;
    private final float y;

    public Entry(float x, float y, Drawable icon) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
