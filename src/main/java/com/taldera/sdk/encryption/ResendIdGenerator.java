/*
 * Produces the next resend id by reading the last one from the shared preferences named by the
 * application build id, incrementing it and writing it back synchronously with commit.
 */
package com.taldera.sdk.encryption;

import android.content.Context;
import android.content.SharedPreferences;

import com.taldera.sdk.TaldeRa;

// Hands out resend ids sequentially from 1 to 255, persisting the last one in shared preferences.
public class ResendIdGenerator {
    /**
     * With nothing stored, the read defaults to 1, so the first id handed out is 2. After 255 the
     * id wraps back to 1.
     */
    public static int getNewResendId() {
        int currentResendId = getStoredResendId();
        int newResendId = currentResendId + 1;

        if (newResendId > 255) {
            newResendId = 1;
        }

        storeResendId(newResendId);

        return newResendId;
    }

    private static void storeResendId(int newResendId) {
        SharedPreferences sharedPreferences = TaldeRa.getContext().getSharedPreferences(TaldeRa.getApplicationBuildId(), Context.MODE_PRIVATE);

        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("RESEND_ID", newResendId);
            editor.commit();
        }
    }

    private static int getStoredResendId() {
        SharedPreferences sharedPreferences = TaldeRa.getContext().getSharedPreferences(TaldeRa.getApplicationBuildId(), Context.MODE_PRIVATE);

        // The default of 1 also applies when no SharedPreferences object is returned.
        int storedResendId = 1;
        if (sharedPreferences != null) {
            storedResendId = sharedPreferences.getInt("RESEND_ID", 1);
        }

        return storedResendId;
    }
}
