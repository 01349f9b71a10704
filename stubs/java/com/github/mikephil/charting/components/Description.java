/*
 * Stand-in for com.github.mikephil.charting.components.Description of MPAndroidChart (not served):
 * the chart's description, which the plain chart does not draw.
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
