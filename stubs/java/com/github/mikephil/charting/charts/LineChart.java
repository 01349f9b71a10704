/*
 * Stand-in for com.github.mikephil.charting.charts.LineChart of MPAndroidChart (not served): a
 * view that keeps the LineData it is given and draws it plainly: an optional grid background,
 * the x axis labels and grid lines at the axis' label values, the y axes' labels while enabled,
 * then for each data set its filled area, the line through its entries' points (straight or
 * horizontally smoothed), a circle at each point (with a hole) and the y value above it, and the
 * legend and description while enabled. animateX reveals the data from left to right; touch
 * gestures zoom (pinch, both axes with pinch zoom or each on its own) and drag the zoomed data.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

public class LineChart extends View implements LineDataProvider {

    private static final String NO_DATA_TEXT = "No chart data available.";

    private LineData data;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Description description = new Description();
    private final Legend legend = new Legend();

    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom = false;
    private boolean drawGridBackground = false;

    /* Shown data range. */
    private float xMin;
    private float xMax;
    private float yMin;
    private float yMax;
    /* Zoom (at least 1) and offset of the zoomed data, in pixels. */
    private float scaleX = 1f;
    private float scaleY = 1f;
    private float transX = 0f;
    private float transY = 0f;
    /* Share of the data revealed from the left, 0 to 1. */
    private float phaseX = 1f;
    private ValueAnimator animator;

    private final RectF content = new RectF();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridBackgroundPaint = new Paint();

    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector dragDetector;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(Color.LTGRAY);
        gridPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
        gridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        textPaint.setColor(Color.BLACK);

        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (!scaleEnabled) {
                    return false;
                }
                float factorX = detector.getScaleFactor();
                float factorY = detector.getScaleFactor();
                if (!pinchZoom) {
                    factorX = detector.getPreviousSpanX() > 0 ? detector.getCurrentSpanX() / detector.getPreviousSpanX() : 1f;
                    factorY = detector.getPreviousSpanY() > 0 ? detector.getCurrentSpanY() / detector.getPreviousSpanY() : 1f;
                }
                zoom(factorX, factorY, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        dragDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!dragEnabled) {
                    return false;
                }
                transX -= distanceX;
                transY -= distanceY;
                clampTranslation();
                invalidate();
                return true;
            }
        });
    }

    public void setData(LineData data) {
        this.data = data;
        scaleX = 1f;
        scaleY = 1f;
        transX = 0f;
        transY = 0f;
        notifyDataSetChanged();
    }

    public LineData getData() {
        return data;
    }

    @Override
    public LineData getLineData() {
        return data;
    }

    /** Recomputes the shown ranges and axis labels from the data, after it changed, and redraws. */
    public void notifyDataSetChanged() {
        if (data != null && data.getEntryCount() > 0) {
            xMin = data.getXMin();
            xMax = data.getXMax();
            xAxis.computeAxis(xMin, xMax);
            axisLeft.computeAxis(data.getYMin(), data.getYMax());
            axisRight.computeAxis(data.getYMin(), data.getYMax());
            yMin = axisLeft.getAxisMinimum();
            yMax = Math.max(yMin, data.getYMax());
            if (yMax == yMin) {
                yMax = yMin + 1f;
            }
            yMax += (yMax - yMin) * 0.1f; // room above the highest point for its value
        }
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

    /** Whether a pinch zooms both axes alike (otherwise each axis by the fingers' spread on it). */
    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
        invalidate();
    }

    /** Reveals the data from left to right over durationMillis. */
    public void animateX(int durationMillis) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(animation -> {
            phaseX = (float) animation.getAnimatedValue();
            invalidate();
        });
        phaseX = 0f;
        animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) {
            return false;
        }
        boolean handled = scaleDetector.onTouchEvent(event);
        handled |= dragDetector.onTouchEvent(event);
        return handled || super.onTouchEvent(event);
    }

    private void zoom(float factorX, float factorY, float focusX, float focusY) {
        float newScaleX = Math.max(1f, scaleX * factorX);
        float newScaleY = Math.max(1f, scaleY * factorY);
        transX = focusX - content.left - (focusX - content.left - transX) * newScaleX / scaleX;
        transY = focusY - content.top - (focusY - content.top - transY) * newScaleY / scaleY;
        scaleX = newScaleX;
        scaleY = newScaleY;
        clampTranslation();
        invalidate();
    }

    /* The zoomed data always covers the whole content area. */
    private void clampTranslation() {
        transX = Math.min(0f, Math.max(content.width() - content.width() * scaleX, transX));
        transY = Math.min(0f, Math.max(content.height() - content.height() * scaleY, transY));
    }

    private float pixelX(float x) {
        float share = xMax == xMin ? 0.5f : (x - xMin) / (xMax - xMin);
        return content.left + transX + share * content.width() * scaleX;
    }

    private float pixelY(float y) {
        float share = (y - yMin) / (yMax - yMin);
        return content.top + transY + (1f - share) * content.height() * scaleY;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getEntryCount() == 0) {
            textPaint.setTextSize(Utils.convertDpToPixel(12f));
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(NO_DATA_TEXT, getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        computeContent();

        if (drawGridBackground) {
            canvas.drawRect(content, gridBackgroundPaint);
        }
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesBehindDataEnabled()) {
            drawGridLines(canvas);
        }

        canvas.save();
        canvas.clipRect(content.left, 0, content.left + content.width() * phaseX, getHeight());
        for (int i = 0; i < data.getDataSetCount(); i++) {
            drawDataSet(canvas, data.getDataSetByIndex(i));
        }
        canvas.restore();

        if (xAxis.isEnabled() && !xAxis.isDrawGridLinesBehindDataEnabled()) {
            drawGridLines(canvas);
        }
        if (xAxis.isEnabled()) {
            drawXLabels(canvas);
        }
        drawYLabels(canvas, axisLeft);
        drawYLabels(canvas, axisRight);
        if (legend.isEnabled()) {
            drawLegend(canvas);
        }
        if (description.isEnabled()) {
            textPaint.setTextSize(Utils.convertDpToPixel(description.getTextSize()));
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom(), textPaint);
        }
    }

    /* The data area: the view less its padding and the room the labels and legend take. */
    private void computeContent() {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float gap = Utils.convertDpToPixel(4f);
        if (xAxis.isEnabled()) {
            float labelHeight = Utils.convertDpToPixel(xAxis.getTextSize()) + gap;
            if (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                bottom -= labelHeight;
            } else {
                top += labelHeight;
            }
        }
        if (legend.isEnabled() || description.isEnabled()) {
            bottom -= Utils.convertDpToPixel(Math.max(legend.getTextSize(), description.getTextSize())) + gap;
        }
        if (axisLeft.isEnabled()) {
            left += labelWidth(axisLeft) + gap;
        }
        if (axisRight.isEnabled()) {
            right -= labelWidth(axisRight) + gap;
        }
        // room for the circles and values at the edges
        float margin = 0f;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            ILineDataSet set = data.getDataSetByIndex(i);
            margin = Math.max(margin, Utils.convertDpToPixel(set.getCircleRadius() + set.getLineWidth()));
        }
        content.set(left + margin, top + margin, Math.max(left + margin, right - margin), Math.max(top + margin, bottom - margin));
        clampTranslation();
    }

    private float labelWidth(YAxis axis) {
        textPaint.setTextSize(Utils.convertDpToPixel(axis.getTextSize()));
        float width = 0f;
        for (float value : axis.mEntries) {
            width = Math.max(width, textPaint.measureText(axis.getFormattedLabel(value)));
        }
        return width;
    }

    private void drawGridLines(Canvas canvas) {
        float[] dash = xAxis.getGridDash();
        gridPaint.setPathEffect(dash == null ? null : new DashPathEffect(
                new float[]{Utils.convertDpToPixel(dash[0]), Utils.convertDpToPixel(dash[1])}, Utils.convertDpToPixel(dash[2])));
        Path line = new Path();
        for (float value : xAxis.mEntries) {
            float x = pixelX(value);
            if (x < content.left || x > content.right) {
                continue;
            }
            line.reset();
            line.moveTo(x, content.top);
            line.lineTo(x, content.bottom);
            canvas.drawPath(line, gridPaint);
        }
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set) {
        int count = set.getEntryCount();
        if (count == 0) {
            return;
        }
        Path line = new Path();
        Entry first = set.getEntryForIndex(0);
        float prevX = pixelX(first.getX());
        float prevY = pixelY(first.getY());
        line.moveTo(prevX, prevY);
        for (int i = 1; i < count; i++) {
            Entry entry = set.getEntryForIndex(i);
            float x = pixelX(entry.getX());
            float y = pixelY(entry.getY());
            if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                float middle = prevX + (x - prevX) / 2f;
                line.cubicTo(middle, prevY, middle, y, x, y);
            } else {
                line.lineTo(x, y);
            }
            prevX = x;
            prevY = y;
        }

        canvas.save();
        canvas.clipRect(content);
        if (set.isDrawFilledEnabled()) {
            float fillValue = set.getFillFormatter() != null ? set.getFillFormatter().getFillLinePosition(set, this) : yMin;
            float fillY = pixelY(fillValue);
            Path area = new Path(line);
            area.lineTo(pixelX(set.getEntryForIndex(count - 1).getX()), fillY);
            area.lineTo(pixelX(first.getX()), fillY);
            area.close();
            Drawable fill = set.getFillDrawable();
            if (fill != null) {
                canvas.save();
                canvas.clipPath(area);
                fill.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                fill.draw(canvas);
                canvas.restore();
            } else {
                fillPaint.setStyle(Paint.Style.FILL);
                fillPaint.setColor(set.getFillColor());
                fillPaint.setAlpha(85);
                canvas.drawPath(area, fillPaint);
            }
        }
        linePaint.setColor(set.getColor());
        linePaint.setStrokeWidth(Utils.convertDpToPixel(set.getLineWidth()));
        canvas.drawPath(line, linePaint);
        canvas.restore();

        float radius = Utils.convertDpToPixel(set.getCircleRadius());
        textPaint.setTextSize(Utils.convertDpToPixel(set.getValueTextSize()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < count; i++) {
            Entry entry = set.getEntryForIndex(i);
            float x = pixelX(entry.getX());
            float y = pixelY(entry.getY());
            if (!content.contains(x, y)) {
                continue;
            }
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setColor(set.getCircleColor());
            canvas.drawCircle(x, y, radius, fillPaint);
            if (set.isDrawCircleHoleEnabled()) {
                fillPaint.setColor(Color.WHITE);
                canvas.drawCircle(x, y, radius / 2f, fillPaint);
            }
            if (set.isDrawIconsEnabled() && entry.getIcon() != null) {
                Drawable icon = entry.getIcon();
                int halfWidth = Math.max(1, icon.getIntrinsicWidth()) / 2;
                int halfHeight = Math.max(1, icon.getIntrinsicHeight()) / 2;
                icon.setBounds((int) x - halfWidth, (int) y - halfHeight, (int) x + halfWidth, (int) y + halfHeight);
                icon.draw(canvas);
            }
            canvas.drawText(formatValue(entry.getY()), x, y - radius - Utils.convertDpToPixel(2f), textPaint);
        }
    }

    private static String formatValue(float value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.format("%.1f", value);
    }

    private void drawXLabels(Canvas canvas) {
        textPaint.setTextSize(Utils.convertDpToPixel(xAxis.getTextSize()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        float gap = Utils.convertDpToPixel(4f);
        float y = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM
                ? content.bottom + gap + textPaint.getTextSize()
                : content.top - gap;
        for (int i = 0; i < xAxis.mEntries.length; i++) {
            float value = xAxis.mEntries[i];
            float x = pixelX(value);
            if (x < content.left - 1 || x > content.right + 1) {
                continue;
            }
            String label = xAxis.getFormattedLabel(value);
            if (xAxis.isAvoidFirstLastClippingEnabled()) {
                float half = textPaint.measureText(label) / 2f;
                x = Math.max(getPaddingLeft() + half, Math.min(getWidth() - getPaddingRight() - half, x));
            }
            canvas.drawText(label, x, y, textPaint);
        }
    }

    private void drawYLabels(Canvas canvas, YAxis axis) {
        if (!axis.isEnabled()) {
            return;
        }
        boolean left = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        textPaint.setTextSize(Utils.convertDpToPixel(axis.getTextSize()));
        textPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float gap = Utils.convertDpToPixel(4f);
        float x = left ? content.left - gap : content.right + gap;
        for (float value : axis.mEntries) {
            float y = pixelY(value);
            if (y < content.top || y > content.bottom) {
                continue;
            }
            canvas.drawText(axis.getFormattedLabel(value), x, y + textPaint.getTextSize() / 3f, textPaint);
        }
    }

    private void drawLegend(Canvas canvas) {
        float size = Utils.convertDpToPixel(legend.getTextSize());
        textPaint.setTextSize(size);
        textPaint.setTextAlign(Paint.Align.LEFT);
        float x = getPaddingLeft();
        float baseline = getHeight() - getPaddingBottom();
        for (int i = 0; i < data.getDataSetCount(); i++) {
            ILineDataSet set = data.getDataSetByIndex(i);
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setColor(set.getColor());
            canvas.drawRect(x, baseline - size, x + size, baseline, fillPaint);
            x += size * 1.5f;
            String label = set.getLabel() == null ? "" : set.getLabel();
            canvas.drawText(label, x, baseline, textPaint);
            x += textPaint.measureText(label) + size;
        }
    }
}
