/*
 * Sends screen views and button presses to Firebase Analytics as SELECT_CONTENT events, but only
 * in release builds; every other build type sends nothing.
 */
package com.lanritor.zalrovia.presentation.analytics;

import android.app.Application;
import android.os.Bundle;

import com.lanritor.zalrovia.BuildConfig;
import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseZalroviaAnalytics {

    /**
     * Obtained once per wrapper from the application passed to the constructor.
     */
    private FirebaseAnalytics firebaseAnalytics;

    public FirebaseZalroviaAnalytics(Application application) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(application);
    }

    /**
     * Puts the same string into the item id, item name, content type and value parameters.
     * logButton builds an identical event, so the two can only be told apart by the string passed
     * in.
     */
    public void logView(String viewId) {
        if(BuildConfig.BUILD_TYPE.equals("release")) {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, viewId);
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, viewId);
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, viewId);
            bundle.putString(FirebaseAnalytics.Param.VALUE, viewId);
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        }
    }

    public void logButton(String buttonId) {
        if(BuildConfig.BUILD_TYPE.equals("release")) {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, buttonId);
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, buttonId);
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, buttonId);
            bundle.putString(FirebaseAnalytics.Param.VALUE, buttonId);
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        }
    }
}
