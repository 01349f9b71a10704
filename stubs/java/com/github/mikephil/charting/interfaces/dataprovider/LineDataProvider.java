/*
 * Stand-in for com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider of
 * MPAndroidChart (not served): the chart that draws line data, as handed to an IFillFormatter.
 */
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.LineData;

public interface LineDataProvider {

    LineData getLineData();
}
