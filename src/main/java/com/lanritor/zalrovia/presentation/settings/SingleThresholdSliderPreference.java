/*
 * A settings entry that lets the user pick one integer between a configured minimum and maximum on
 * a dialog slider, and saves it to default shared preferences under the preference key only when
 * OK is pressed. The constructor reads the bounds and the stored value, onBindDialogView maps that
 * value onto the slider, and onProgressChanged maps slider moves back into progress.
 * onDialogClosed reloads the stored value, so progress is only a draft while the dialog is open.
 * The summary is the XML summary text with ### replaced by the value.
 */
package com.lanritor.zalrovia.presentation.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanritor.zalrovia.R;

public class SingleThresholdSliderPreference extends DialogPreference
        implements SeekBar.OnSeekBarChangeListener {
    SeekBar seekBar;
    TextView progressText;
    int maxValue = 0;
    int minValue = 0;
    int progress = 0;
    Context context;

    String mInitialText;
    public SingleThresholdSliderPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        // Kept as a template, because getSummary below rebuilds the text from it on every call.
        mInitialText = super.getSummary().toString();

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SingleThresholdSliderPreference);
        // Indexes 0 and 1 are the first and second attributes of the styleable; the range defaults
        // to 0 to 100.
        maxValue = a.getInt(0, 100);
        minValue = a.getInt(1, 0);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        String savedValue = sharedPreferences.getString(getKey(), "0");

        // The value is stored as a string, so it is parsed here; anything below the minimum,
        // including the default "0" when the minimum is above zero, is raised to the minimum.
        progress = Math.max(minValue, Integer.parseInt(savedValue));
        a.recycle();
        setDialogLayoutResource(R.layout.slider_layout);
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        super.onPrepareDialogBuilder(builder);

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // save current value to shared preference
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                // Written as a string to match the getString reads in the constructor and in
                // onDialogClosed.
                sharedPreferences.edit().putString(getKey(), progress + "").apply();
            }
        });

        builder.setNegativeButton("Cancel", null);

        // disable 3rd button created by parent
        builder.setNeutralButton(null, null);
    }

    @Override
    protected void onBindDialogView(View view) {

        super.onBindDialogView(view);
        seekBar = (SeekBar) view.findViewById(R.id.seek_bar);
        progressText = (TextView) view.findViewById(R.id.progressText);
        if (seekBar != null) {
            // The slider runs reversed, so bar position i stands for the value max - i. With min
            // 10 and max 100 the bar spans 0 to 90, and a stored 40 is shown at position 60;
            // onProgressChanged maps 60 back to 90 - 60 + 10 = 40.
            seekBar.setMax(maxValue - minValue);
            seekBar.setProgress(maxValue - progress);
            seekBar.setOnSeekBarChangeListener(this);
            progressText.setText(progress + "");
        }
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        // Reloads the stored value so an unsaved slider position is dropped.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        progress = Math.max(minValue, Integer.parseInt(sharedPreferences.getString(getKey(), "0")));
        // Passes the rebuilt text through setSummary so the displayed row picks up the reloaded
        // value.
        setSummary(getSummary());
    }

    @Override
    public CharSequence getSummary() {
        return  mInitialText.replace("###", getValue()+"");
    }

    public int getValue() {
        return progress;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        progress = (maxValue - minValue) - i + minValue;
        progressText.setText(progress + "");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
