/*
 * Stand-in for com.github.mikephil.charting.components.Description of MPAndroidChart (not served):
 * the chart's description text, drawn in its lower right corner while enabled.
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {

    private final String text = "Description Label";

    public String getText() {
        return text;
    }
}
