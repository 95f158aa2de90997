/*
 * A LinearLayout that passes every touch event it receives to an optional listener before normal
 * dispatch to its children.
 */
package com.lanritor.zalrovia.view.misc;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class LinearLayoutWithTouchIntercept extends LinearLayout {

    View.OnTouchListener touchListener;

    public LinearLayoutWithTouchIntercept(Context context) {
        super(context);
    }

    public LinearLayoutWithTouchIntercept(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearLayoutWithTouchIntercept(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTouchInterceptListener(OnTouchListener touchListener){
        this.touchListener = touchListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (touchListener != null){
            // The listener's return value is ignored, so it can observe events but never consume
            // or block them, and the children still get each event.
            touchListener.onTouch(this, ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
