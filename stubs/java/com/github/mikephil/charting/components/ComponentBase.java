/*
 * Stand-in for com.github.mikephil.charting.components.ComponentBase of MPAndroidChart (not
 * served): what every chart part (axis, legend, description) has: whether it is drawn, and its
 * text size.
 */
package com.github.mikephil.charting.components;

public abstract class ComponentBase {

    private boolean enabled = true;
    private float textSize = 10f;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** In dp. */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public float getTextSize() {
        return textSize;
    }
}
