/*
 * Stand-in for com.github.mikephil.charting.charts.LineChart of MPAndroidChart (not served): a
 * view that keeps the LineData it is given and draws each data set's line through its points,
 * with the x axis' label of each point below it. Its other settings are kept as given.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

/**
 * Draws each data set as straight segments with one x label per point on a plain View.
 * MPAndroidChart's LineChart is a ViewGroup that handles touch, zoom and animation. Here the
 * touch, drag, scale, pinch, grid and animation settings are only stored. No axes, grid, point
 * circles, legend or description are drawn, and while data is null nothing is drawn rather than
 * the library's no-data text.
 */
public class LineChart extends View {

    private LineData data;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private boolean touchEnabled;
    private boolean dragEnabled;
    private boolean scaleEnabled;
    private boolean pinchZoom;
    private boolean drawGridBackground;
    private int animationMillis;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    /** The points are read when drawn, so this only redraws. */
    public void notifyDataSetChanged() {
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    /** Draws at once. */
    public void animateX(int durationMillis) {
        animationMillis = durationMillis;
        invalidate();
    }

    /* From the left axis' minimum (or the lowest point) up to the highest point. */
    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) {
            return;
        }
        float minX = Float.MAX_VALUE;
        float maxX = -Float.MAX_VALUE;
        float minY = axisLeft.getAxisMinimum();
        float maxY = minY;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            ILineDataSet set = data.getDataSetByIndex(i);
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry entry = set.getEntryForIndex(j);
                minX = Math.min(minX, entry.getX());
                maxX = Math.max(maxX, entry.getX());
                minY = Math.min(minY, entry.getY());
                maxY = Math.max(maxY, entry.getY());
            }
        }
        float text = Utils.convertDpToPixel(xAxis.getTextSize());
        float width = getWidth() - 2 * text;
        float height = getHeight() - 2 * text;
        paint.setTextSize(text);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < data.getDataSetCount(); i++) {
            ILineDataSet set = data.getDataSetByIndex(i);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(Utils.convertDpToPixel(set.getLineWidth()));
            float lastX = 0;
            float lastY = 0;
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry entry = set.getEntryForIndex(j);
                float x = text + width * (entry.getX() - minX) / Math.max(1f, maxX - minX);
                float y = text / 2 + height * (maxY - entry.getY()) / Math.max(1f, maxY - minY);
                if (j > 0) {
                    canvas.drawLine(lastX, lastY, x, y, paint);
                }
                canvas.drawText(xAxis.getFormattedLabel(entry.getX()), x, getHeight() - text / 2, paint);
                lastX = x;
                lastY = y;
            }
        }
    }
}
