/*
 * Static helpers for the forms: the hour and the minute of an epoch-millisecond time, read in the
 * device's default time zone, and hiding the soft keyboard for a view.
 */
package zalrovia.batman.exportlibrary;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.Calendar;

/**
 * Small helpers shared by the forms: local hour and minute of a time, and hiding the keyboard.
 */
public class ZalroviaUtil {

    /**
     * Calendar.getInstance uses the default zone, so the same millis can give another hour on a
     * device set to another zone; the result runs from 0 to 23.
     */
    public static int toHours(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public static int toMinutes(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar.get(Calendar.MINUTE);
    }

    /**
     * Returns quietly when the activity, the view or the input service is missing.
     */
    public static void hideKeyboard(Activity activity, View view) {
        if (activity == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
