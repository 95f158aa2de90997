/*
 * Holds one channel's raw average, minimum and maximum readings and prints them as dBm.
 */
package com.taldera.sdk.responses;

import java.util.Locale;

/**
 * RSSI channel values reader
 *
 *
 ******************************************************/
public class RssiChannelValues {

    private int avg;
    private int min;
    private int max;

    public RssiChannelValues(int avg, int min, int max) {
        this.avg = avg;
        this.min = min;
        this.max = max;
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "Avg=%d Min=%d Max=%d", toDbm(avg), toDbm(min), toDbm(max));
    }

    /**
     * Halves the raw value with integer division and subtracts 130: raw 100 gives -80 dBm, and raw
     * 101 also gives -80.
     */
    private static int toDbm(int value) {
        return value / 2 - 130;
    }
}
