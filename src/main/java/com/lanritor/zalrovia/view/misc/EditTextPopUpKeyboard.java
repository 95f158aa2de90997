package com.lanritor.zalrovia.view.misc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * An EditText that brings up the soft keyboard when it gains focus and reports the back key that
 * closes the keyboard to its OnBackPressedListener.
 */
public class EditTextPopUpKeyboard extends EditText {

    public interface OnBackPressedListener {
        void backPressed();
    }

    private OnBackPressedListener onBackPressedListener;

    public EditTextPopUpKeyboard(Context context) {
        super(context);
    }

    public EditTextPopUpKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextPopUpKeyboard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnBackPressedListener(OnBackPressedListener listener) {
        onBackPressedListener = listener;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // The back key reaches the field before the keyboard closes; it is reported once, on its
        // release, and then handled as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && onBackPressedListener != null) {
            onBackPressedListener.backPressed();
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
