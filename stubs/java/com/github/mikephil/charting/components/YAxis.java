/*
 * Stand-in for com.github.mikephil.charting.components.YAxis of MPAndroidChart (not served): one
 * of the chart's y axes; the plain chart draws the left one's minimum as its lowest value.
 */
package com.github.mikephil.charting.components;

public class YAxis extends ComponentBase {

    private float axisMinimum = 0f;

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }
}
