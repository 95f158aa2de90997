/*
 * Stand-in for MPAndroidChart's ColorTemplate (com.github.mikephil.charting.utils), which no
 * registry serves: the two colour helpers that the app calls.
 */
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {

    /** Android's holo light blue, #33B5E5. */
    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }

    /** An opaque colour from "#RRGGBB". */
    public static int rgb(String hex) {
        return Color.parseColor(hex);
    }
}
