/*
 * Reads and writes the system screen brightness, converting between the platform's 0 to 255
 * setting and a 0 to 100 percent scale.
 */
package com.lanritor.zalrovia.presentation.zalrovia;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;

public class BrightnessHelper {

    private Context context;

    public BrightnessHelper(Context context) {
        this.context = context;
    }

    public int get() {
        int brightness = -1;
        try {
            // Multiplies before dividing by 255.0 and rounds up, so a setting of 128 gives
            // ceil(50.2) = 51.
            brightness = (int) Math.ceil(Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS) * 100 / 255.0);
            return brightness;
        } catch (Settings.SettingNotFoundException e) {
            Log.e("Error:", "SettingsNotFoundException", e);
        }
        // Reached only when the setting is missing, returning -1.
        return brightness;
    }

    public void set(int value) {
        ContentResolver resolver = context.getContentResolver();
        int valueInRange = (int) Math.ceil(value * 255 / 100.0);
        // Switches to manual mode first so automatic brightness does not override the written
        // level. 33 percent is written as ceil(84.15) = 85.
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, valueInRange);
    }
}
