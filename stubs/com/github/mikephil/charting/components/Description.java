/*
 * Stand-in for MPAndroidChart's Description (com.github.mikephil.charting.components), which no
 * registry serves: a text the chart draws in its lower right corner while enabled and not empty.
 */
package com.github.mikephil.charting.components;

public class Description {

    private boolean enabled = true;
    private String text = "";

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
