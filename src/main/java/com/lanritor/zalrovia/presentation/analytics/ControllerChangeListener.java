/*
 * Listens to Conductor screen changes. It writes an exit row when a transition starts, and an
 * enter row plus a Firebase view event when a transition completes. It keeps the time of the last
 * completed change so it can measure how long each screen was shown.
 */
package com.lanritor.zalrovia.presentation.analytics;

import android.app.Application;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.ControllerChangeHandler;

import java.io.IOException;

public class ControllerChangeListener implements ControllerChangeHandler.ControllerChangeListener {

    /**
     * Stays zero until the first completed change that has a target, so an exit logged before then
     * reports the full epoch time as its duration.
     */
    private long lastControllerChange = 0;
    private String currentScreenName = "";

    private FirebaseZalroviaAnalytics firebaseZalroviaAnalytics;

    public ControllerChangeListener(Application application) {
        firebaseZalroviaAnalytics = new FirebaseZalroviaAnalytics(application);
    }

    public long getLastControllerChange() {
        return lastControllerChange;
    }

    @Override
    public void onChangeStarted(@Nullable Controller to, @Nullable Controller from, boolean isPush, @NonNull ViewGroup container, @NonNull ControllerChangeHandler changeHandler) {
        if (from != null)
            try {
                // Duration is now minus the last completed change, so entering at 10000 ms and
                // leaving at 13500 ms gives 3500.
                AnalyticsIO.logScreenExit(from + "", System.currentTimeMillis(), System.currentTimeMillis() - lastControllerChange);
            } catch (IOException e) {
                e.printStackTrace();
            }
    }

    @Override
    public void onChangeCompleted(@Nullable Controller to, @Nullable Controller from, boolean isPush, @NonNull ViewGroup container, @NonNull ControllerChangeHandler changeHandler) {
        if (to != null) {
            try {
                // If this write throws, currentScreenName and the Firebase event are skipped, but
                // the timestamp below is still updated.
                AnalyticsIO.logScreenEnter(to + "", System.currentTimeMillis());
                currentScreenName = to + "";
                firebaseZalroviaAnalytics.logView(String.valueOf(to));
            } catch (IOException e) {
                e.printStackTrace();
            }
            lastControllerChange = System.currentTimeMillis();
        }
    }

    public String getCurrentScreenName() {
        return currentScreenName;
    }
}
