/*
 * Stand-in for MPAndroidChart's IAxisValueFormatter (com.github.mikephil.charting.formatter), which
 * no registry serves: turns an axis value into the label the chart draws.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {

    String getFormattedValue(float value, AxisBase axis);
}
