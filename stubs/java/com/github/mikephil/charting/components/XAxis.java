/*
 * Stand-in for com.github.mikephil.charting.components.XAxis of MPAndroidChart (not served): the
 * chart's x axis: the formatter and text size of the labels the chart draws below its points;
 * its other settings are kept as given.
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
    private float granularity;
    private boolean granularityEnabled;
    private int labelCount;
    private boolean forceLabels;
    private XAxisPosition position;
    private boolean avoidFirstLastClipping;
    private boolean drawGridLinesBehindData;
    private float[] gridDash;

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
        this.granularity = granularity;
    }

    public void setGranularityEnabled(boolean enabled) {
        granularityEnabled = enabled;
    }

    public void setLabelCount(int count, boolean force) {
        labelCount = count;
        forceLabels = force;
    }

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public void setAvoidFirstLastClipping(boolean enabled) {
        avoidFirstLastClipping = enabled;
    }

    public void setDrawGridLinesBehindData(boolean behind) {
        drawGridLinesBehindData = behind;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDash = new float[]{lineLength, spaceLength, phase};
    }
}
