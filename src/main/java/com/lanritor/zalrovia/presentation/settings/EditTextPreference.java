package com.lanritor.zalrovia.presentation.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Edit text preference whose summary shows the current value in place of a ### marker.
 */
public class EditTextPreference extends android.preference.EditTextPreference {
	// Saves the initial summary text for later
	private String mInitialText;
	
	/**
	 * The constructor for our modified EditTextPreference.
	 * Sets the initial text, and sets a generic action listener to the text edit box.
	 */
	public EditTextPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		mInitialText = super.getSummary().toString();
		
        // Pressing Done on the keyboard saves the entry as OK would. Returning false lets the
        // default handling continue.
        getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener
            ()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent
                    event)
            {
                if (actionId == EditorInfo.IME_ACTION_DONE)
                {
                    onDialogClosed(true);
                }
                return false;
            }
        });
        
    	
	}
	
	@Override 
	protected void onDialogClosed (boolean positiveResult) {
		super.onDialogClosed(positiveResult);
		setSummary(getSummary());
	}
	
	@Override
	public CharSequence getSummary() {
		// For example, "Unit: ###" with the text "7" gives "Unit: 7".
		return mInitialText.replace("###", getText());
	}
	
	
}
