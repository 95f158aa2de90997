package com.taldera.sdk.utils;

/**
 * Fixes for the SecureRandom seeding fault of Android 4.1 to 4.3 (API 16 to 18).
 */
public final class PRNGFixes
{
    private PRNGFixes()
    {
    }

    /**
     * The app's minimum SDK (21) is past the affected versions, so there is nothing to apply and
     * the platform's own SecureRandom is used as it is.
     */
    public static void apply()
    {
    }
}
