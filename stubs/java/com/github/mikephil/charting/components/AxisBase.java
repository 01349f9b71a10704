/*
 * Stand-in for com.github.mikephil.charting.components.AxisBase of MPAndroidChart (not served):
 * what both axes have: the label values (mEntries, computed from the data's range, the label
 * count and the granularity), the formatter of their labels, a fixed minimum, and the grid lines
 * drawn at the labels (dashed or solid, behind or over the data).
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {

    /** The values at which labels and grid lines are drawn. */
    public float[] mEntries = new float[0];

    private int labelCount = 6;
    private boolean forceLabels = false;
    private float granularity = 1f;
    private boolean granularityEnabled = false;
    private ValueFormatter valueFormatter;
    private boolean customAxisMin = false;
    private float axisMinimum = 0f;
    private float[] gridDash;
    private boolean drawGridLinesBehindData = true;

    /** Between 2 and 25 labels; with force, exactly that many, spread over the whole range. */
    public void setLabelCount(int count, boolean force) {
        labelCount = Math.max(2, Math.min(25, count));
        forceLabels = force;
    }

    /** The smallest step between labels, while granularity is enabled. */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
        this.granularityEnabled = true;
    }

    public void setGranularityEnabled(boolean enabled) {
        this.granularityEnabled = enabled;
    }

    public void setValueFormatter(ValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public String getFormattedLabel(float value) {
        if (valueFormatter != null) {
            return valueFormatter.getFormattedValue(value);
        }
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    public void setAxisMinimum(float min) {
        customAxisMin = true;
        axisMinimum = min;
    }

    /** The fixed minimum, or else the one last computed from the data. */
    public float getAxisMinimum() {
        return axisMinimum;
    }

    public boolean isAxisMinCustom() {
        return customAxisMin;
    }

    /** Grid lines as dashes of lineLength and spaceLength dp, starting phase dp in. */
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDash = new float[]{lineLength, spaceLength, phase};
    }

    public float[] getGridDash() {
        return gridDash;
    }

    public void setDrawGridLinesBehindData(boolean behind) {
        drawGridLinesBehindData = behind;
    }

    public boolean isDrawGridLinesBehindDataEnabled() {
        return drawGridLinesBehindData;
    }

    /**
     * Sets the range the axis shows (the minimum unless it is fixed) and computes mEntries: with
     * forced labels, labelCount values spread evenly; otherwise a round step of about
     * range / labelCount (at least the granularity) and its multiples within the range.
     */
    public void computeAxis(float dataMin, float dataMax) {
        float min = customAxisMin ? axisMinimum : dataMin;
        axisMinimum = min;
        float max = Math.max(min, dataMax);
        float range = max - min;
        if (range == 0f) {
            mEntries = new float[]{min};
            return;
        }
        if (forceLabels) {
            mEntries = new float[labelCount];
            float step = range / (labelCount - 1);
            for (int i = 0; i < labelCount; i++) {
                mEntries[i] = min + i * step;
            }
            return;
        }
        double step = range / labelCount;
        double magnitude = Math.pow(10, Math.floor(Math.log10(step)));
        double normalized = step / magnitude;
        step = (normalized > 5 ? 10 : normalized > 2 ? 5 : normalized > 1 ? 2 : 1) * magnitude;
        if (granularityEnabled && step < granularity) {
            step = granularity;
        }
        double first = Math.ceil(min / step) * step;
        int count = 0;
        for (double value = first; value <= max + step * 1e-6; value += step) {
            count++;
        }
        mEntries = new float[count];
        for (int i = 0; i < count; i++) {
            mEntries[i] = (float) (first + i * step);
        }
    }
}
