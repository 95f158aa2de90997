/*
 * Stand-in for MPAndroidChart's Entry (com.github.mikephil.charting.data), which no registry
 * serves: one point of a line, with an optional object the app hangs on it (a Date here).
 */
package com.github.mikephil.charting.data;

public class Entry {

    private final float x;
    private final float y;
    private final Object data;

    public Entry(float x, float y) {
        this(x, y, null);
    }

    public Entry(float x, float y, Object data) {
        this.x = x;
        this.y = y;
        this.data = data;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public Object getData() {
        return data;
    }
}
