/*
 * Stand-in for MPAndroidChart's LineChart (com.github.mikephil.charting.charts), which no registry
 * serves: a small working chart view, written from what the app's TrendsLineGraph,
 * PatientTrendsGraphView and PatientMasterGraphView call. It draws each line data set in its own
 * colour, scaled to the data's x/y range or to the axes' minimum/maximum where they are set,
 * with grid lines, axis labels, legend and description; it shows at most the visible x range at
 * a time, scrolls it by a drag, and draws the marker view at the point a touch picks.
 * Pinch zoom and flinging are not done here: their switches are only kept.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.text.DecimalFormat;
import java.util.List;

/**
 * A set or changed data hands its x and y bounds to the axes; each touch and each draw first
 * recomputes the plot rectangle, from the fixed offsets or from the label sizes. Every pixel
 * position then comes from the shown x window (viewLowX held inside the axis range, at most
 * visibleXRangeMaximum wide) and from the y range of the data set's axis. A drag shifts viewLowX;
 * a tap, or a move while the chart cannot scroll, stores the nearest point, which the next draw
 * marks with cross lines and the marker view.
 */
public class LineChart extends View {

    private static final int LABEL_COUNT = 6;

    private LineData data;
    private Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private MarkerView marker;

    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private float dragDecelerationFrictionCoef = 0.9f;
    private boolean highlightPerDragEnabled = true;
    private boolean drawGridBackground;

    private boolean customOffsets;
    private final RectF offsets = new RectF();
    private final RectF plot = new RectF();

    /** The widest x range shown at once, and the requested left end of the shown range. */
    private float visibleXRangeMaximum = Float.MAX_VALUE;
    private float viewLowX = -Float.MAX_VALUE;

    private Highlight highlight;
    private Entry highlightedEntry;
    private float lastTouchX;
    private boolean dragging;

    private final float density;
    private final int touchSlop;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final DecimalFormat valueFormat = new DecimalFormat("#.#");

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        linePaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    // ---- data ----

    /** Shows these data sets; the axes follow their bounds and any picked point is dropped. */
    public void setData(LineData data) {
        this.data = data;
        highlight = null;
        highlightedEntry = null;
        notifyDataSetChanged();
    }

    /** Takes the data's bounds again (after LineData.notifyDataChanged) into the axes. */
    public void notifyDataSetChanged() {
        if (data == null) {
            return;
        }
        xAxis.calculate(data.getXMin(), data.getXMax());
        axisLeft.calculate(data.getYMin(YAxis.AxisDependency.LEFT), data.getYMax(YAxis.AxisDependency.LEFT));
        axisRight.calculate(data.getYMin(YAxis.AxisDependency.RIGHT), data.getYMax(YAxis.AxisDependency.RIGHT));
    }

    // ---- components ----

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public Legend getLegend() {
        return legend;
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

    public void setMarkerView(MarkerView marker) {
        this.marker = marker;
    }

    // ---- behaviour switches ----

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        dragDecelerationFrictionCoef = coef;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        highlightPerDragEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    /** Fixed margins in pixels between the view's edges and the plotted area. */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        customOffsets = true;
        offsets.set(left, top, right, bottom);
        invalidate();
    }

    // ---- visible range ----

    public void setVisibleXRangeMaximum(float range) {
        visibleXRangeMaximum = range;
        invalidate();
    }

    /** Scrolls so that the shown range starts at x, as far as the axis range allows. */
    public void moveViewToX(float x) {
        viewLowX = x;
        invalidate();
    }

    public float getXChartMax() {
        return xAxis.getAxisMaximum();
    }

    public float getLowestVisibleX() {
        float maxLow = xAxis.getAxisMaximum() - visibleXRange();
        return Math.max(xAxis.getAxisMinimum(), Math.min(viewLowX, maxLow));
    }

    public float getHighestVisibleX() {
        return getLowestVisibleX() + visibleXRange();
    }

    private float visibleXRange() {
        return Math.min(visibleXRangeMaximum, xAxis.getAxisMaximum() - xAxis.getAxisMinimum());
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) {
            return super.onTouchEvent(event);
        }
        computePlot();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - lastTouchX;
                boolean canScroll = visibleXRange() < xAxis.getAxisMaximum() - xAxis.getAxisMinimum();
                if (dragEnabled && canScroll && (dragging || Math.abs(dx) > touchSlop)) {
                    dragging = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    viewLowX = getLowestVisibleX() - dx * visibleXRange() / Math.max(1f, plot.width());
                    lastTouchX = event.getX();
                    invalidate();
                } else if (highlightPerDragEnabled && !canScroll) {
                    highlightNearest(event.getX());
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    // A tap on the point that is already picked keeps it picked in this stub,
                    // whereas the library's touch listener clears the highlight when the same
                    // point is tapped again or when the tap hits no point.
                    highlightNearest(event.getX());
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Picks the shown point nearest to the touched x, over all data sets. */
    private void highlightNearest(float touchX) {
        Highlight best = null;
        Entry bestEntry = null;
        float bestDistance = Float.MAX_VALUE;
        List<ILineDataSet> sets = data.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            ILineDataSet set = sets.get(i);
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                float distance = Math.abs(xToPixel(e.getX()) - touchX);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = new Highlight(e.getX(), e.getY(), i);
                    bestEntry = e;
                }
            }
        }
        highlight = best;
        highlightedEntry = bestEntry;
        invalidate();
    }

    // ---- drawing ----

    private float xToPixel(float x) {
        float low = getLowestVisibleX();
        float range = visibleXRange();
        if (range <= 0f) {
            return plot.centerX();
        }
        return plot.left + (x - low) / range * plot.width();
    }

    private float yToPixel(float y, YAxis axis) {
        float range = axis.getAxisMaximum() - axis.getAxisMinimum();
        if (range <= 0f) {
            return plot.centerY();
        }
        return plot.bottom - (y - axis.getAxisMinimum()) / range * plot.height();
    }

    private YAxis axisOf(ILineDataSet set) {
        return set.getAxisDependency() == YAxis.AxisDependency.LEFT ? axisLeft : axisRight;
    }

    private void useText(AxisBase axis) {
        textPaint.setColor(axis.getTextColor());
        textPaint.setTextSize(axis.getTextSize() * density);
    }

    /** The area inside the offsets; without fixed offsets, room is left for outside labels. */
    private void computePlot() {
        if (customOffsets) {
            plot.set(offsets.left, offsets.top, getWidth() - offsets.right, getHeight() - offsets.bottom);
            return;
        }
        float pad = 4 * density;
        float left = pad, top = pad, right = pad, bottom = pad;
        if (xAxis.isEnabled()) {
            float h = (xAxis.getTextSize() + xAxis.getYOffset()) * density;
            if (xAxis.getPosition() == XAxis.XAxisPosition.TOP) {
                top += h;
            } else if (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                bottom += h;
            }
        }
        left += outsideLabelWidth(axisLeft);
        right += outsideLabelWidth(axisRight);
        if (legend.isEnabled()) {
            bottom += 12 * density;
        }
        plot.set(left, top, getWidth() - right, getHeight() - bottom);
    }

    private float outsideLabelWidth(YAxis axis) {
        if (!axis.isEnabled() || axis.getLabelPosition() != YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
            return 0f;
        }
        useText(axis);
        return Math.max(textPaint.measureText(axis.getFormattedLabel(axis.getAxisMinimum())),
                textPaint.measureText(axis.getFormattedLabel(axis.getAxisMaximum()))) + 4 * density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getEntryCount() == 0) {
            return;
        }
        computePlot();
        if (drawGridBackground) {
            fillPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(plot, fillPaint);
        }
        drawXAxis(canvas);
        drawYAxis(canvas, axisLeft, true);
        drawYAxis(canvas, axisRight, false);

        canvas.save();
        canvas.clipRect(plot);
        List<ILineDataSet> sets = data.getDataSets();
        for (ILineDataSet set : sets) {
            drawDataSet(canvas, set);
        }
        if (highlight != null && highlight.getDataSetIndex() < sets.size()) {
            ILineDataSet set = sets.get(highlight.getDataSetIndex());
            float px = xToPixel(highlight.getX());
            float py = yToPixel(highlight.getY(), axisOf(set));
            linePaint.setColor(set.getHighLightColor());
            linePaint.setStrokeWidth(density);
            canvas.drawLine(px, plot.top, px, plot.bottom, linePaint);
            canvas.drawLine(plot.left, py, plot.right, py, linePaint);
        }
        canvas.restore();

        drawLegendAndDescription(canvas, sets);
        drawMarker(canvas, sets);
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set) {
        YAxis axis = axisOf(set);
        int count = set.getEntryCount();
        // Points are joined only by straight segments; the library also follows the data set's
        // drawing mode (cubic or stepped) and its filled area, which this stub never reads.
        path.reset();
        for (int j = 0; j < count; j++) {
            Entry e = set.getEntryForIndex(j);
            float px = xToPixel(e.getX());
            float py = yToPixel(e.getY(), axis);
            if (j == 0) {
                path.moveTo(px, py);
            } else {
                path.lineTo(px, py);
            }
        }
        linePaint.setColor(set.getColor());
        linePaint.setStrokeWidth(set.getLineWidth() * density);
        canvas.drawPath(path, linePaint);

        textPaint.setColor(set.getValueTextColor());
        textPaint.setTextSize(set.getValueTextSize() * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The dot is always 3dp with a white hole of half that size, whereas the library takes the
        // circle radius, the hole radius and the hole colour from the data set.
        float radius = 3 * density;
        for (int j = 0; j < count; j++) {
            Entry e = set.getEntryForIndex(j);
            float px = xToPixel(e.getX());
            float py = yToPixel(e.getY(), axis);
            if (set.isDrawCirclesEnabled()) {
                fillPaint.setColor(set.getCircleColor());
                canvas.drawCircle(px, py, radius, fillPaint);
                if (set.isDrawCircleHoleEnabled()) {
                    fillPaint.setColor(Color.WHITE);
                    canvas.drawCircle(px, py, radius / 2, fillPaint);
                }
            }
            if (set.isDrawValuesEnabled()) {
                // Values always go through this chart's one-decimal pattern, while the library
                // formats them with the data set's own value formatter.
                canvas.drawText(valueFormat.format(e.getY()), px, py - radius - 2 * density, textPaint);
            }
        }
    }

    private void drawXAxis(Canvas canvas) {
        if (!xAxis.isEnabled()) {
            return;
        }
        float low = getLowestVisibleX();
        float high = getHighestVisibleX();
        XAxis.XAxisPosition position = xAxis.getPosition();
        boolean top = position == XAxis.XAxisPosition.TOP || position == XAxis.XAxisPosition.TOP_INSIDE;
        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(density);
        if (xAxis.isDrawAxisLineEnabled()) {
            float y = top ? plot.top : plot.bottom;
            canvas.drawLine(plot.left, y, plot.right, y, linePaint);
        }
        float interval = xAxis.getLabelInterval(low, high, LABEL_COUNT);
        if (interval <= 0f) {
            return;
        }
        useText(xAxis);
        textPaint.setTextAlign(Paint.Align.CENTER);
        float textSize = textPaint.getTextSize();
        float offset = xAxis.getYOffset() * density;
        float baseline;
        switch (position) {
            case TOP:
                baseline = plot.top - offset;
                break;
            case TOP_INSIDE:
                baseline = plot.top + offset + textSize;
                break;
            case BOTTOM:
                baseline = plot.bottom + offset + textSize;
                break;
            default:
                baseline = plot.bottom - offset;
                break;
        }
        float labelShift = xAxis.isCenterAxisLabelsEnabled() ? interval / 2 : 0f;
        double first = Math.floor(low / interval) * interval;
        for (int i = 0; i <= 2 * LABEL_COUNT + 2; i++) {
            float grid = (float) (first + i * interval);
            if (grid > high) {
                break;
            }
            if (xAxis.isDrawGridLinesEnabled() && grid >= low) {
                float px = xToPixel(grid);
                canvas.drawLine(px, plot.top, px, plot.bottom, linePaint);
            }
            float value = grid + labelShift;
            if (value < low || value > high) {
                continue;
            }
            String label = xAxis.getFormattedLabel(value);
            float px = xToPixel(value);
            if (xAxis.isAvoidFirstLastClippingEnabled()) {
                float half = textPaint.measureText(label) / 2;
                px = Math.max(half, Math.min(getWidth() - half, px));
            }
            canvas.drawText(label, px, baseline, textPaint);
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(density);
        if (axis.isDrawAxisLineEnabled()) {
            float x = left ? plot.left : plot.right;
            canvas.drawLine(x, plot.top, x, plot.bottom, linePaint);
        }
        float min = axis.getAxisMinimum();
        float max = axis.getAxisMaximum();
        float interval = axis.getLabelInterval(min, max, LABEL_COUNT);
        if (interval <= 0f) {
            return;
        }
        useText(axis);
        boolean inside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.INSIDE_CHART;
        float pad = 2 * density;
        float x;
        if (left) {
            x = inside ? plot.left + pad : plot.left - pad;
            textPaint.setTextAlign(inside ? Paint.Align.LEFT : Paint.Align.RIGHT);
        } else {
            x = inside ? plot.right - pad : plot.right + pad;
            textPaint.setTextAlign(inside ? Paint.Align.RIGHT : Paint.Align.LEFT);
        }
        double first = Math.ceil(min / interval) * interval;
        for (int i = 0; i <= 2 * LABEL_COUNT + 2; i++) {
            float value = (float) (first + i * interval);
            if (value > max) {
                break;
            }
            float py = yToPixel(value, axis);
            if (axis.isDrawGridLinesEnabled()) {
                canvas.drawLine(plot.left, py, plot.right, py, linePaint);
            }
            canvas.drawText(axis.getFormattedLabel(value), x, py + axis.getYOffset() * density, textPaint);
        }
    }

    private void drawLegendAndDescription(Canvas canvas, List<ILineDataSet> sets) {
        float pad = 4 * density;
        textPaint.setColor(Color.BLACK);
        if (legend.isEnabled()) {
            textPaint.setTextSize(11 * density);
            textPaint.setTextAlign(Paint.Align.LEFT);
            float square = 8 * density;
            float x = pad;
            float bottom = getHeight() - pad;
            for (ILineDataSet set : sets) {
                int color = set.getColor();
                fillPaint.setColor(Color.rgb(Color.red(color), Color.green(color), Color.blue(color)));
                canvas.drawRect(x, bottom - square, x + square, bottom, fillPaint);
                x += square + pad;
                String label = set.getLabel() == null ? "" : set.getLabel();
                canvas.drawText(label, x, bottom, textPaint);
                x += textPaint.measureText(label) + 2 * pad;
            }
        }
        if (description != null && description.isEnabled()
                && description.getText() != null && !description.getText().isEmpty()) {
            textPaint.setTextSize(8 * density);
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - pad, getHeight() - pad, textPaint);
        }
    }

    private void drawMarker(Canvas canvas, List<ILineDataSet> sets) {
        if (marker == null || highlight == null || highlight.getDataSetIndex() >= sets.size()) {
            return;
        }
        ILineDataSet set = sets.get(highlight.getDataSetIndex());
        float px = xToPixel(highlight.getX());
        float py = yToPixel(highlight.getY(), axisOf(set));
        if (px < plot.left || px > plot.right) {
            return;
        }
        marker.refreshContent(highlightedEntry, highlight);
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        marker.measure(unspecified, unspecified);
        marker.layout(0, 0, marker.getMeasuredWidth(), marker.getMeasuredHeight());
        float left = Math.max(0f, Math.min(getWidth() - marker.getWidth(), px + marker.getOffsetX()));
        float top = Math.max(0f, Math.min(getHeight() - marker.getHeight(), py + marker.getOffsetY()));
        canvas.save();
        canvas.translate(left, top);
        marker.draw(canvas);
        canvas.restore();
    }
}
