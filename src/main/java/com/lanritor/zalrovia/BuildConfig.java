package com.lanritor.zalrovia;

/**
 * Build constants that the Android build would generate. This Maven build makes a debug build with
 * no product flavour, so the release-only Crashlytics and analytics calls stay off.
 */
public final class BuildConfig {
    public static final String BUILD_TYPE = "debug";
    public static final String FLAVOR = "";
}
