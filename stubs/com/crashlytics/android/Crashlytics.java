/*
 * Stand-in for Crashlytics (com.crashlytics.android.Crashlytics), a crash-reporting service that
 * no registry serves: only the constructor that the app calls, to hand the kit to Fabric.with.
 * No crash is reported anywhere; the app's own crash handler still writes its log file.
 */
package com.crashlytics.android;

public class Crashlytics {

    public Crashlytics() {
    }
}
