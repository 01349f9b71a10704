/*
 * Stand-in for com.github.mikephil.charting.components.Legend of MPAndroidChart (not served): the
 * chart's legend, which the plain chart does not draw.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
