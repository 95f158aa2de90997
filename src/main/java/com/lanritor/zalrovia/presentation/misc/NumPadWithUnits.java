package com.lanritor.zalrovia.presentation.misc;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.presentation.valueobjects.NumPadValueUnit;

/**
 * Number pad with a fixed row of unit buttons under it. The chosen unit is shown beside the pad
 * and handed back apart from the typed value; an empty unit in the list is offered as "NONE".
 */
public class NumPadWithUnits extends NumPad {

    private final String[] units;

    private TextView unitsTextView;

    public NumPadWithUnits(char extraButtonText, boolean enableExtraButton, int charLimit, String[] units) {
        super(extraButtonText, enableExtraButton, charLimit);
        this.units = units;
    }

    public String getUnitsText() {
        return unitsTextView.getText().toString();
    }

    public void setUnitsText(String unit) {
        unitsTextView.setText(unit);
    }

    private View createView(Context context, String prevValue) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        View numPadView = LayoutInflater.from(context).inflate(R.layout.num_pad, null, false);
        initializeView(numPadView, prevValue);
        layout.addView(numPadView);

        unitsTextView = new TextView(context);
        unitsTextView.setPadding(16, 8, 16, 8);
        layout.addView(unitsTextView);

        LinearLayout unitRow = new LinearLayout(context);
        unitRow.setOrientation(LinearLayout.HORIZONTAL);
        for (String unit : units) {
            Button unitButton = new Button(context);
            unitButton.setText(unit.isEmpty() ? "NONE" : unit);
            unitButton.setOnClickListener(v -> unitsTextView.setText(unit));
            unitRow.addView(unitButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        layout.addView(unitRow);
        return layout;
    }

    /**
     * OK hands back the typed value and the chosen unit; backspaceHandler, when given, replaces
     * the pad's own backspace.
     */
    public void show(Context context, String prevValue, int keyboardSettings, final NumPadInterface postRun,
                     View.OnClickListener backspaceHandler) {
        View view = createView(context, prevValue);
        if (backspaceHandler != null) {
            setPreBackspaceHandler(backspaceHandler);
        }

        new AlertDialog.Builder(context)
                .setView(view)
                .setPositiveButton("Ok", (dialog, which) -> {
                    dialog.dismiss();
                    postRun.numPadInputValue(new NumPadValueUnit(getValue(), getUnitsText()));
                })
                .setNegativeButton("Cancel", (dialog, which) -> {
                    dialog.dismiss();
                    postRun.numPadCanceled();
                })
                .show();
    }

    /**
     * OK hands back the value followed by a space and the unit, or the value alone with no unit.
     */
    @Override
    public void show(Context context, String prevValue, int keyboardSettings, final NumPad.NumPadInterface postRun) {
        View view = createView(context, prevValue);
        initDialog(context, view, new NumPad.NumPadInterface() {
            @Override
            public String numPadCanceled() {
                return postRun.numPadCanceled();
            }

            @Override
            public String numPadInputValue(String value) {
                String unit = getUnitsText();
                return postRun.numPadInputValue(unit.isEmpty() ? value : value + " " + unit);
            }
        });
    }

    public interface NumPadInterface {
        String numPadCanceled();

        String numPadInputValue(NumPadValueUnit value);
    }
}
