/*
 * Shows a dialog with a two-thumb range slider that edits a lower and an upper integer threshold,
 * each saved as a string in the default shared preferences under its own key. Construction reads
 * the keys, slider bounds and fallback values from styled attributes and loads the saved
 * thresholds. Binding the dialog view pushes these into the slider and labels; OK copies the
 * selection back and writes both keys; closing rewrites the summary.
 */
package com.lanritor.zalrovia.presentation.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lanritor.zalrovia.R;
import org.florescu.android.rangeseekbar.RangeSeekBar;

public class DoubleThresholdSliderPreference extends DialogPreference {
    Context context;


    RangeSeekBar<Integer> seekBar;
    TextView lowerThresholdText, upperThresholdText;

    int upperThreshold;
    int lowerThreshold;
    int maxValue;
    int minValue;
    String mInitialText;

    String lowerThresholdKey, upperThresholdKey;


    public DoubleThresholdSliderPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context, attributeSet);

    }

    public DoubleThresholdSliderPreference(Context context, AttributeSet attributeSet, int styleRes) {
        super(context, attributeSet, styleRes);
        init(context, attributeSet);
    }


    public void init(Context context, AttributeSet attrs) {
        this.upperThreshold = 0;
        this.lowerThreshold = 0;
        this.maxValue = 0;
        this.minValue = 0;


        this.context = context;

        // Attributes are read by index: 2 and 5 hold the two keys, 3 and 4 the slider maximum and
        // minimum (defaults 100 and 0), and 0 and 1 the fallback lower and upper thresholds
        // (defaults 0 and 100).
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ThresholdSliderPreference);
        lowerThresholdKey = typedArray.getString(2);
        upperThresholdKey = typedArray.getString(5);
        maxValue = typedArray.getInt(3, 100);
        minValue = typedArray.getInt(4, 0);

        // Not persisted under the preference's own key, because the two thresholds are written by
        // hand under their own keys.
        setPersistent(false);

        setDialogLayoutResource(R.layout.range_slider_layout);

        // Taken from the superclass so the raw text keeps its LOWER and UPPER placeholders for
        // later substitution.
        mInitialText = super.getSummary().toString();


        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Values are stored as strings, so a missing key falls back to the attribute default
        // turned into text and parsed back; the array must stay unrecycled until these reads are
        // done.
        lowerThreshold = Integer.parseInt(prefs.getString(lowerThresholdKey, typedArray.getInt(0, 0) + ""));
        upperThreshold = Integer.parseInt(prefs.getString(upperThresholdKey, typedArray.getInt(1, 100) + ""));

        typedArray.recycle();


    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        super.onPrepareDialogBuilder(builder);


        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);


                lowerThreshold = seekBar.getSelectedMinValue();
                upperThreshold = seekBar.getSelectedMaxValue();

                // commit writes synchronously; on Cancel nothing is written and the fields keep
                // their previously loaded values.
                prefs.edit().putString(lowerThresholdKey, lowerThreshold + "").putString(upperThresholdKey, upperThreshold + "").commit();

            }
        });
        builder.setNegativeButton("Cancel", null);
        builder.setNeutralButton(null, null);

    }


    @Override
    protected void onBindDialogView(
            @NonNull
                    View view) {
        super.onBindDialogView(view);

        seekBar = (RangeSeekBar<Integer>) view.findViewById(R.id.rangeSeekBar);
        if (seekBar != null) {
            // The range is set before the selected values so they are placed within the new
            // bounds.
            seekBar.setRangeValues(minValue, maxValue);
            seekBar.setSelectedMaxValue(upperThreshold);
            seekBar.setSelectedMinValue(lowerThreshold);
            seekBar.invalidate();
        }

        seekBar.setNotifyWhileDragging(true);
        // Keeps the two labels in step with the thumbs while dragging; the labels are looked up
        // below, before any drag can fire this.
        seekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
                lowerThresholdText.setText(minValue + "");
                upperThresholdText.setText(maxValue + "");
            }
        });

        lowerThresholdText = (TextView) view.findViewById(R.id.lower_threshold_text);
        upperThresholdText = (TextView) view.findViewById(R.id.upper_threshold_text);
        if (lowerThresholdText != null) {
            lowerThresholdText.setText(lowerThreshold + "");
        }
        if (upperThresholdText != null) {
            upperThresholdText.setText(upperThreshold + "");
        }

    }


    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        // Reapplies the placeholder substitution with the current thresholds, so "From LOWER to
        // UPPER" with 20 and 80 becomes "From 20 to 80".
        setSummary(getSummary());
    }

    // Fills the UPPER and LOWER placeholders of the initial summary with the current thresholds
    @Override
    public CharSequence getSummary() {
        return mInitialText.replace("UPPER", upperThreshold + "").replace("LOWER", lowerThreshold + "");
    }
}
