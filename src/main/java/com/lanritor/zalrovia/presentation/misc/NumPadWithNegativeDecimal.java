/*
 * A number pad with a decimal point button and a sign toggle button. It inflates its own layout
 * and then hands the view to the parent's initDialog to build the dialog.
 */
package com.lanritor.zalrovia.presentation.misc;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.lanritor.zalrovia.R;

public class NumPadWithNegativeDecimal extends NumPad {

    private Button negativeButton;

    public NumPadWithNegativeDecimal(int charLimit) {
        super(charLimit);
        // Set after the parent constructor, so the extra button character is '.' whatever default
        // that constructor leaves.
        extraButtonText = '.';
    }

    @Override
    public void initializeView(View promptView, String initialVal) {
        super.initializeView(promptView, initialVal);

        negativeButton = (Button) promptView.findViewById(R.id.button_negative);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                toggleNegative();
            }
        });
    }

    @Override
    public void show(Context context, String initialVal, int keyboardSettings, final NumPadInterface postrun) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View promptView = inflater.inflate(R.layout.num_pad_period_negative, null, false);

        // The view is initialized first so that the sign button's listener is in place before the
        // dialog shows it.
        initializeView(promptView, initialVal);

        super.initDialog(context, promptView, postrun);
    }

    /**
     * Adds or removes a leading minus, so "12.5" becomes "-12.5" and back to "12.5". Removal drops
     * the first character, which is the minus whenever this method is the one that inserted it.
     */
    private void toggleNegative() {
        if (value.contains("-")) {
            value = value.substring(1);
        } else {
            value = "-" + value;
        }

        promptValue.setText(value);
        // On the first press it also switches the text to white and clears firstClick, as the
        // other edits do.
        if (firstClick) {
            promptValue.setTextColor(Color.WHITE);
            firstClick = false;
        }
    }

}
