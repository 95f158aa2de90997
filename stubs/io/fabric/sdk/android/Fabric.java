/*
 * Stand-in for Fabric (io.fabric.sdk.android.Fabric), a crash-reporting service that no registry
 * serves: only the member that the app calls (ZalroviaActivity starts it with Crashlytics in the
 * release flavour). Nothing is sent anywhere; the start is written to the Android log.
 */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {

    private static final String TAG = "Fabric";

    private Fabric() {
    }

    /** Starts the given kits; here it only logs which kits were handed in. */
    public static Fabric with(Context context, Object... kits) {
        for (Object kit : kits) {
            Log.i(TAG, "kit " + kit.getClass().getSimpleName() + " started (stand-in, nothing is sent)");
        }
        return new Fabric();
    }
}
