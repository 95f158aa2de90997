/*
 * Stand-in for MPAndroidChart's AxisBase (com.github.mikephil.charting.components), which no
 * registry serves: what the x and y axes share (range, labels, grid lines), with the members that
 * the app calls and those the stand-in LineChart reads.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

public abstract class AxisBase {

    private boolean enabled = true;
    private int textColor = Color.BLACK;
    private float textSize = 10f;
    private float yOffset = 5f;
    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private boolean centerAxisLabels;
    private float granularity = 1f;
    private boolean granularityEnabled;
    private IAxisValueFormatter valueFormatter;
    private final DecimalFormat defaultFormat = new DecimalFormat("#.#");
    private boolean customMinimum, customMaximum;
    private float axisMinimum, axisMaximum;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /** In dp. */
    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    /** In dp: moves the labels down (or up, when negative) from where the chart puts them. */
    public float getYOffset() {
        return yOffset;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawGridLines(boolean drawGridLines) {
        this.drawGridLines = drawGridLines;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawAxisLine(boolean drawAxisLine) {
        this.drawAxisLine = drawAxisLine;
    }

    /** Labels sit halfway between grid lines instead of on them. */
    public boolean isCenterAxisLabelsEnabled() {
        return centerAxisLabels;
    }

    public void setCenterAxisLabels(boolean centerAxisLabels) {
        this.centerAxisLabels = centerAxisLabels;
    }

    /** The smallest step between labels, once granularity is enabled. */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
        this.granularityEnabled = true;
    }

    public void setGranularityEnabled(boolean granularityEnabled) {
        this.granularityEnabled = granularityEnabled;
    }

    public void setValueFormatter(IAxisValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public String getFormattedLabel(float value) {
        if (valueFormatter != null) {
            return valueFormatter.getFormattedValue(value, this);
        }
        return defaultFormat.format(value);
    }

    /** Fixes the lower end of the axis; until then it follows the data. */
    public void setAxisMinimum(float min) {
        customMinimum = true;
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        customMaximum = true;
        axisMaximum = max;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    /** Sets the range from the data's bounds, except for an end that was fixed. */
    public void calculate(float dataMin, float dataMax) {
        if (!customMinimum) {
            axisMinimum = dataMin;
        }
        if (!customMaximum) {
            axisMaximum = dataMax;
        }
    }

    /**
     * The step between labels (1, 2 or 5 times a power of ten) for about labelCount labels over
     * min..max, no smaller than the granularity when that is enabled; 0 when the range is empty.
     */
    public float getLabelInterval(float min, float max, int labelCount) {
        double raw = (max - min) / labelCount;
        if (!(raw > 0) || Double.isInfinite(raw)) {
            return 0f;
        }
        if (granularityEnabled && raw < granularity) {
            raw = granularity;
        }
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double normal = raw / magnitude;
        double step = normal > 5 ? 10 : normal > 2 ? 5 : normal > 1 ? 2 : 1;
        return (float) (step * magnitude);
    }
}
