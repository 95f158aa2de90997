/*
 * A number pad dialog that can report the current text to an optional listener on each edit, in
 * addition to the usual result on OK. It reuses the parent's view setup, but replaces the
 * backspace handler so that deletions notify too, and overrides updateValueAndPromptValue so that
 * added input notifies as well. show builds the dialog from the plain num_pad layout.
 */
package com.lanritor.zalrovia.presentation.misc;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import com.lanritor.zalrovia.R;

public class NumPadWithListener extends NumPad {

	private char extraButtonText;
	private boolean enableExtraButton = true;
	private int charLimit = 20;
	private String addl_text = "";
    /**
     * Live listener, separate from the callback passed to show. Null means no updates are sent
     * during editing.
     */
    NumPadInterface numPadListener;

	public NumPadWithListener() {
	}

	public NumPadWithListener(char extraButton, boolean showDecimal) {
		super(extraButton, showDecimal);
	}

	public NumPadWithListener(char extraButton, boolean showDecimal, int charLimit) {
		super(extraButton, showDecimal, charLimit);
	}

    public NumPadWithListener(int numberOfchars)
    {
        super(numberOfchars);
    }

	@Override
	public String getValue()
	{
		// Returns the raw entered text, with no unit or suffix added.
		return value;
	}

	@Override
	public void initializeView(View promptView, String initialVal) {
		super.initializeView(promptView, initialVal);

        btnBackspace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Backspace on an empty field does nothing and sends no notification.
                if (promptValue.getText().length() > 0) {
                    promptValue.setText(promptValue.getText().toString().substring(0, promptValue.getText().length() - 1));
                    value = promptValue.getText().toString();
                    promptValue.setTextColor(Color.WHITE);
                    firstClick = false;

                    // The listener receives the shortened text; for example, "123" becomes "12".
                    if(numPadListener != null)
                        numPadListener.numPadInputValue(value);
                }
            }
        });
	}

	@Override
	public void show(Context context, String initialVal, int keyboardSettings, final NumPadInterface postrun)
	{
		AlertDialog.Builder alert = new AlertDialog.Builder(context);

		LayoutInflater inflater = LayoutInflater.from(context);
		View promptView = inflater.inflate(R.layout.num_pad, null, false);

		initializeView(promptView, initialVal);

		alert.setView(promptView);


		alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
				// OK gives the show callback the final value, while a live listener has already
				// received each step.
				postrun.numPadInputValue(getValue());
			}
		});
		alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
				postrun.numPadCanceled();
			}
		});

		alert.show();
	}

    public void setNumPadListener(NumPadInterface numPadInterface)
    {
        this.numPadListener = numPadInterface;
    }

    @Override
    public void updateValueAndPromptValue(String addlText)
    {
        // The parent updates first, so the listener sees the value after the change.
        super.updateValueAndPromptValue(addlText);

        if(numPadListener != null)
        {
            numPadListener.numPadInputValue(value);
        }
    }
}
