/*
 * Tells single taps from double taps on a view. A tap schedules onSingleClick for 600 ms later,
 * and a second tap within 300 ms cancels everything pending on the handler and calls onDoubleClick
 * instead.
 */
package com.lanritor.zalrovia.presentation.misc;

import android.os.Handler;
import android.view.View;

public abstract class DoubleClickListener implements View.OnClickListener {

    // The time in which the second tap should be done in order to qualify as
    // a double click
    private static final long DOUBLE_CLICK_TIME_DELTA = 300;//milliseconds

    long lastClickTime = 0;

    Handler handler = new Handler();

    @Override
    public void onClick(final View v) {
        long clickTime = System.currentTimeMillis();
        // For example, taps at 1000 ms and 1200 ms differ by 200, which counts as a double click;
        // taps at 1000 ms and 1400 ms differ by 400, which counts as two single taps.
        if (clickTime - lastClickTime < DOUBLE_CLICK_TIME_DELTA) {
            handler.removeCallbacksAndMessages(null);
            onDoubleClick(v);
            // Resets to 0 so that a third quick tap starts a new sequence instead of forming
            // another double click with the second tap.
            lastClickTime = 0;
            return;
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onSingleClick(v);
                }
            }, 2 * DOUBLE_CLICK_TIME_DELTA);
        }
        lastClickTime = clickTime;
    }

    public abstract void onDoubleClick(View v);

    public abstract void onSingleClick(View v);
}
