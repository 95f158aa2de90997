/*
 * Stand-in for MPAndroidChart's LineData (com.github.mikephil.charting.data), which no registry
 * serves: the line data sets a LineChart shows, with their bounds worked out again on
 * notifyDataChanged.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineData {

    private final List<ILineDataSet> dataSets;
    private float xMin, xMax;
    private final float[] yMin = new float[2];
    private final float[] yMax = new float[2];
    private final boolean[] hasY = new boolean[2];

    public LineData() {
        this(new ArrayList<ILineDataSet>());
    }

    public LineData(List<ILineDataSet> dataSets) {
        this.dataSets = dataSets;
        notifyDataChanged();
    }

    public List<ILineDataSet> getDataSets() {
        return dataSets;
    }

    public int getEntryCount() {
        int count = 0;
        for (ILineDataSet set : dataSets) {
            count += set.getEntryCount();
        }
        return count;
    }

    /** Works out the x bounds and each axis side's y bounds again from the sets' points. */
    public void notifyDataChanged() {
        xMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        for (int side = 0; side < 2; side++) {
            yMin[side] = Float.MAX_VALUE;
            yMax[side] = -Float.MAX_VALUE;
            hasY[side] = false;
        }
        for (ILineDataSet set : dataSets) {
            if (set.getEntryCount() == 0) {
                continue;
            }
            xMin = Math.min(xMin, set.getXMin());
            xMax = Math.max(xMax, set.getXMax());
            int side = set.getAxisDependency().ordinal();
            yMin[side] = Math.min(yMin[side], set.getYMin());
            yMax[side] = Math.max(yMax[side], set.getYMax());
            hasY[side] = true;
        }
        if (xMin > xMax) {
            xMin = 0f;
            xMax = 0f;
        }
    }

    public float getXMin() {
        return xMin;
    }

    public float getXMax() {
        return xMax;
    }

    /** The y bounds of the sets drawn against that axis, or of the other side's when it has none. */
    public float getYMin(YAxis.AxisDependency axis) {
        int side = sideWithData(axis);
        return side < 0 ? 0f : yMin[side];
    }

    public float getYMax(YAxis.AxisDependency axis) {
        int side = sideWithData(axis);
        return side < 0 ? 0f : yMax[side];
    }

    private int sideWithData(YAxis.AxisDependency axis) {
        int side = axis.ordinal();
        if (hasY[side]) {
            return side;
        }
        return hasY[1 - side] ? 1 - side : -1;
    }

    public void setValueTextColor(int color) {
        for (ILineDataSet set : dataSets) {
            set.setValueTextColor(color);
        }
    }

    public void setValueTextSize(float size) {
        for (ILineDataSet set : dataSets) {
            set.setValueTextSize(size);
        }
    }
}
