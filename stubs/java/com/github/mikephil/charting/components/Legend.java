/*
 * Stand-in for com.github.mikephil.charting.components.Legend of MPAndroidChart (not served): the
 * chart's legend (a colour square and the label of each data set), drawn below the chart while
 * enabled.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
