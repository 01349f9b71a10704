/*
 * Stand-in for com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider of
 * MPAndroidChart (not served): the type of the chart an IFillFormatter is handed.
 */
package com.github.mikephil.charting.interfaces.dataprovider;

public interface LineDataProvider {
}
