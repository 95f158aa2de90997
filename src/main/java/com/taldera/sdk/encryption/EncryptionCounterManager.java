package com.taldera.sdk.encryption;

import android.content.Context;
import android.content.SharedPreferences;

import com.taldera.sdk.TaldeRa;

/**
 * The counter that goes into every outgoing message header and the keystream, kept across starts
 * so that a key and counter pair is never used twice.
 */
public class EncryptionCounterManager
{
    private static final String COUNTER_KEY = "ENCRYPTION_COUNTER";

    private int counter;

    private static class InstanceHolder
    {
        private static final EncryptionCounterManager INSTANCE = new EncryptionCounterManager();
    }

    public static EncryptionCounterManager getInstance()
    {
        return InstanceHolder.INSTANCE;
    }

    private EncryptionCounterManager()
    {
    }

    public synchronized void load()
    {
        counter = preferences().getInt(COUNTER_KEY, 0);
    }

    public synchronized int nextCounter()
    {
        counter++;
        preferences().edit().putInt(COUNTER_KEY, counter).apply();
        return counter;
    }

    private SharedPreferences preferences()
    {
        return TaldeRa.getContext().getSharedPreferences(TaldeRa.getApplicationBuildId(), Context.MODE_PRIVATE);
    }
}
