/*
 * Stand-in for com.github.mikephil.charting.components.XAxis of MPAndroidChart (not served): the
 * chart's x axis: the formatter and text size of the labels the chart draws below its points;
 * its other settings change nothing.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class XAxis extends ComponentBase {

    public enum XAxisPosition {
        BOTTOM
    }

    /** The label values, as the app sets them; the plain chart labels each point instead. */
    public float[] mEntries = new float[0];

    private float textSize = 10f;
    private ValueFormatter valueFormatter;

    /** In dp. */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setValueFormatter(ValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public String getFormattedLabel(float value) {
        return valueFormatter != null ? valueFormatter.getFormattedValue(value) : String.valueOf(value);
    }

    public void setGranularity(float granularity) {
    }

    public void setGranularityEnabled(boolean enabled) {
    }

    public void setLabelCount(int count, boolean force) {
    }

    public void setPosition(XAxisPosition position) {
    }

    public void setAvoidFirstLastClipping(boolean enabled) {
    }

    public void setDrawGridLinesBehindData(boolean behind) {
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
    }
}
