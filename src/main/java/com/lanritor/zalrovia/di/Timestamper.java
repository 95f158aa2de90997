/*
 * Formats an epoch-millisecond time, or the current time, as a yyyyMMdd_HHmmss string in the
 * default time zone and locale.
 */
package com.lanritor.zalrovia.di;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Timestamper {

    public static String generateTimestamp() {

        return millisToTime(System.currentTimeMillis());
    }

    public static String millisToTime(long timeInMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);

        String date_format = "yyyyMMdd_HHmmss";
        // A new formatter is created on each call, so none is shared across threads; this matters
        // because SimpleDateFormat isn't thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat(date_format);
        return sdf.format(calendar.getTime());

    }
}
