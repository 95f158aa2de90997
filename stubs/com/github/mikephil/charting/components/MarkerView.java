/*
 * Stand-in for MPAndroidChart's MarkerView (com.github.mikephil.charting.components), which no
 * registry serves: a layout that the chart draws beside the point a touch picked, after handing
 * that point to refreshContent.
 */
package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public class MarkerView extends RelativeLayout {

    private float offsetX;
    private float offsetY;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    /** Where the marker's top left corner is drawn, in pixels from the picked point. */
    public void setOffset(float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    /** Called before each draw with the picked point; subclasses fill their views from it. */
    public void refreshContent(Entry e, Highlight highlight) {
    }
}
