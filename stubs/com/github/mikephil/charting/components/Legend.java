/*
 * Stand-in for MPAndroidChart's Legend (com.github.mikephil.charting.components), which no registry
 * serves: while enabled, the chart draws each data set's colour and label along its lower edge.
 */
package com.github.mikephil.charting.components;

public class Legend {

    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
