/*
 * Stand-in for MPAndroidChart's YAxis (com.github.mikephil.charting.components), which no registry
 * serves: a vertical axis on the left or right; it leaves a tenth of the data's range free above
 * and below the data.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    /** The axis that a data set's y values are drawn against. */
    public enum AxisDependency {
        LEFT, RIGHT
    }

    public enum YAxisLabelPosition {
        OUTSIDE_CHART, INSIDE_CHART
    }

    private YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;

    public YAxisLabelPosition getLabelPosition() {
        return position;
    }

    public void setPosition(YAxisLabelPosition position) {
        this.position = position;
    }

    @Override
    public void calculate(float dataMin, float dataMax) {
        float range = dataMax - dataMin;
        if (range == 0f) {
            range = Math.max(1f, Math.abs(dataMax));
        }
        super.calculate(dataMin - range / 10f, dataMax + range / 10f);
    }
}
