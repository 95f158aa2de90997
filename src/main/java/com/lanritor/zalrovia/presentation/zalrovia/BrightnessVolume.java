/*
 * Preset brightness levels as percentages, on the same 0 to 100 scale that BrightnessHelper reads
 * and writes.
 */
package com.lanritor.zalrovia.presentation.zalrovia;

public class BrightnessVolume {
    public static final int BRIGHTNESS_0 = 0;
    public static final int BRIGHTNESS_10 = 10;
    public static final int BRIGHTNESS_33 = 33;
    public static final int BRIGHTNESS_66 = 66;
    public static final int BRIGHTNESS_100 = 100;
}
