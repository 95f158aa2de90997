/*
 * Writes debug messages to Android's log at debug level.
 */
package com.lanritor.zalrovia.presentation.misc;

import android.util.Log;

public class AndroidDebug implements Debug {

    @Override
    public void log(String TAG, String message) {
        Log.d(TAG, message);
    }
}
