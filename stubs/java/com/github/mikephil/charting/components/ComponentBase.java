/*
 * Stand-in for com.github.mikephil.charting.components.ComponentBase of MPAndroidChart (not
 * served): what the chart's parts (axes, legend, description) have: whether they are shown, which
 * changes nothing on the plain chart.
 */
package com.github.mikephil.charting.components;

public abstract class ComponentBase {

    public void setEnabled(boolean enabled) {
    }
}
