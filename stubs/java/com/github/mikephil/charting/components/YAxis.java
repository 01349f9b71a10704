/*
 * Stand-in for com.github.mikephil.charting.components.YAxis of MPAndroidChart (not served): one
 * of the chart's y axes (left or right), its labels drawn beside the chart while enabled.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT,
        RIGHT
    }

    private final AxisDependency side;

    public YAxis(AxisDependency side) {
        this.side = side;
    }

    public AxisDependency getAxisDependency() {
        return side;
    }
}
