/*
 * Stand-in for com.github.mikephil.charting.formatter.IFillFormatter of MPAndroidChart (not
 * served): the y value down to which a filled line data set's area reaches; the plain chart draws
 * no filled area, so it never asks.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public interface IFillFormatter {

    float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider);
}
