/*
 * Stand-in for com.github.mikephil.charting.data.LineDataSet of MPAndroidChart (not served): the
 * entries of one line with its colour and width; its other settings change nothing.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * Keeps only the entries, colour and line width; unlike MPAndroidChart, it drops the label, and
 * the circle, fill, mode, icon and value-text setters store nothing, so none of them reach the
 * drawn chart.
 */
public class LineDataSet implements ILineDataSet {

    public enum Mode {
        HORIZONTAL_BEZIER
    }

    private List<Entry> values;
    private int color = Color.rgb(140, 234, 255);
    private float lineWidth = 2.5f;

    public LineDataSet(List<Entry> values, String label) {
        this.values = values;
    }

    public void setValues(List<Entry> values) {
        this.values = values;
    }

    /** The chart reads the points when it draws, so there is nothing to recompute. */
    public void notifyDataSetChanged() {
    }

    @Override
    public int getEntryCount() {
        return values.size();
    }

    @Override
    public Entry getEntryForIndex(int index) {
        return values.get(index);
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public int getColor() {
        return color;
    }

    /** In dp. */
    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    @Override
    public float getLineWidth() {
        return lineWidth;
    }

    public void setDrawIcons(boolean drawIcons) {
    }

    public void setCircleColor(int circleColor) {
    }

    public void setCircleRadius(float circleRadius) {
    }

    public void setDrawCircleHole(boolean drawCircleHole) {
    }

    public void setValueTextSize(float valueTextSize) {
    }

    public void setMode(Mode mode) {
    }

    public void setDrawFilled(boolean drawFilled) {
    }

    public void setFillFormatter(IFillFormatter fillFormatter) {
    }

    public void setFillDrawable(Drawable fillDrawable) {
    }

    public void setFillColor(int fillColor) {
    }
}
