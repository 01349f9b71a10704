/*
 * Stand-in for com.github.mikephil.charting.components.ComponentBase of MPAndroidChart (not
 * served): what the chart's parts (axes, legend, description) have: whether they are shown, kept
 * as given.
 */
package com.github.mikephil.charting.components;

public abstract class ComponentBase {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
