/*
 * Presents one dialog preference that edits eleven integer thresholds together: an upper and a
 * lower bound for each of hr, rr, dp, sp and etco2, and a single lower bound for os. init reads
 * the storage keys, slider ranges and fallback values from XML attributes, then loads the stored
 * values from the default SharedPreferences into two mirrored sets of fields: committed thresholds
 * and working progress. onBindDialogView wires each SeekBar to the working values and couples
 * every lower and upper pair so the lower never ends above the upper. The OK button copies the
 * working values into the committed ones and writes them back as strings. A negative close
 * restores the working values, and getSummary fills placeholders in the summary text from the
 * committed values.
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
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanritor.zalrovia.R;

public class AllThresholdsSliderPreference extends DialogPreference {

    /**
     * Keys in the default SharedPreferences under which each bound is stored as a decimal string,
     * taken from XML attributes in init; this preference writes these keys itself instead of its
     * own single key.
     */
    String hrUpperThresholdKey;
    String hrLowerThresholdKey;

    String osLowerThresholdKey;

    String rrUpperThresholdKey;
    String rrLowerThresholdKey;

    String dpLowerThresholdKey;
    String dpUpperThresholdKey;

    String spLowerThresholdKey;
    String spUpperThresholdKey;

    String etco2UpperThresholdKey;
    String etco2LowerThresholdKey;

    /**
     * Committed values: loaded in init and replaced only by the OK handler; the summary and the
     * text views at bind time show these, and a negative close copies them back into the working
     * fields.
     */
    int hrUpperThreshold = 0;
    int hrLowerThreshold = 0;

    int rrUpperThreshold = 0;
    int rrLowerThreshold = 0;

    int dpUpperThreshold = 0;
    int dpLowerThreshold = 0;

    int spUpperThreshold = 0;
    int spLowerThreshold = 0;

    int etco2UpperThreshold = 0;
    int etco2LowerThreshold = 0;

    int osLowerThreshold;

    /**
     * Working values in real units, not SeekBar offsets, that the slider listeners change while
     * the dialog is open; they become committed only when OK is pressed.
     */
    int hrUpperProgress;
    int hrLowProgress;

    int rrUpperProgress;
    int rrLowProgress;

    int osProgress;

    int dpUpperProgress;
    int dpLowProgress;

    int spUpperProgress;
    int spLowProgress;

    int etco2LowProgress;
    int etco2UpperProgress;

    /**
     * Views of the dialog currently shown, looked up again on every bind; they stay null until the
     * first bind.
     */
    SeekBar hrLowerSeekBar;
    SeekBar hrUpperSeekBar;

    SeekBar osSeekBar;

    SeekBar rrLowerSeekBar;
    SeekBar rrUpperSeekBar;

    SeekBar dpLowerSeekBar;
    SeekBar dpUpperSeekBar;

    SeekBar spLowerSeekBar;
    SeekBar spUpperSeekBar;

    SeekBar etco2LowerSeekBar;
    SeekBar etco2UpperSeekBar;

    TextView hrLowerThresholdText;
    TextView hrUpperThresholdText;

    TextView osLowerThresholdText;

    TextView rrLowerThresholdText;
    TextView rrUpperThresholdText;

    TextView dpLowerThresholdText;
    TextView dpUpperThresholdText;

    TextView spLowerThresholdText;
    TextView spUpperThresholdText;

    TextView etco2LowerThresholdText;
    TextView etco2UpperThresholdText;

    /**
     * Kept so the OK handler can reach the default SharedPreferences after construction.
     */
    Context context;

    /**
     * Range of each slider in real units; the SeekBar itself runs from 0 to max minus min, and
     * every progress value is shifted by min on the way in and out.
     */
    int hrMaxValue = 0;
    int hrMinValue = 0;

    int osMaxValue = 0;
    int osMinValue = 0;

    int rrMaxValue = 0;
    int rrMinValue = 0;

    int dpMaxValue = 0;
    int dpMinValue = 0;

    int spMaxValue = 0;
    int spMinValue = 0;

    int etco2MaxValue = 0;
    int etco2MinValue = 0;

    /**
     * Raw summary template from XML with its placeholders intact; getSummary always rebuilds from
     * this, so the placeholders survive after setSummary stores the filled text.
     */
    String mInitialText;

    /**
     * Both constructors defer to init so attribute parsing and preference loading happen the same
     * way whichever one the inflater uses.
     */
    public AllThresholdsSliderPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AllThresholdsSliderPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Reads every attribute and stored value in one pass; array.recycle must stay last because the
     * preference reads below still call array.getInt for their fallback values.
     */
    public void init(Context context, AttributeSet attrs) {
        this.context = context;

        // Indices below refer to attributes of R.styleable.AllThresholdsSliderPreference
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AllThresholdsSliderPreference);

        // Keys stay null when an attribute is absent from the XML declaration.
        hrLowerThresholdKey = array.getString(14);
        hrUpperThresholdKey = array.getString(17);

        osLowerThresholdKey = array.getString(19);

        rrLowerThresholdKey = array.getString(24);
        rrUpperThresholdKey = array.getString(27);

        dpUpperThresholdKey = array.getString(5);
        dpLowerThresholdKey = array.getString(2);

        spUpperThresholdKey = array.getString(33);
        spLowerThresholdKey = array.getString(30);

        etco2UpperThresholdKey = array.getString(11);
        etco2LowerThresholdKey = array.getString(8);

        // A range that is absent from the XML falls back to 0 through 100, so the SeekBar max is
        // 100 and progress equals the value.
        hrMaxValue = array.getInt(15, 100);
        hrMinValue = array.getInt(16, 0);

        osMaxValue = array.getInt(20, 100);
        osMinValue = array.getInt(21, 0);

        rrMaxValue = array.getInt(25, 100);
        rrMinValue = array.getInt(26, 0);

        dpMaxValue = array.getInt(3, 100);
        dpMinValue = array.getInt(4, 0);

        spMaxValue = array.getInt(31, 100);
        spMinValue = array.getInt(32, 0);

        etco2MaxValue = array.getInt(9, 100);
        etco2MinValue = array.getInt(10, 0);


        // Turns off the base class's own persistence; the OK handler writes the separate keys
        // directly instead.
        setPersistent(false);
        setDialogLayoutResource(R.layout.all_thresholds_dialog);
        // Calls the superclass version, because the override below would read mInitialText while
        // it is still null; the preference therefore needs a summary set, or toString fails on
        // null.
        mInitialText = super.getSummary().toString();

        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The fallback is built as a string because values are stored as strings, and
        // Integer.parseInt throws NumberFormatException if a stored value is not an integer.
        // Example: with no stored value and no attribute, the string "0" is parsed to 0.
        hrLowProgress = Integer.parseInt(prefs.getString(hrLowerThresholdKey, "" + array.getInt(12, 0)));
        hrUpperProgress = Integer.parseInt(prefs.getString(hrUpperThresholdKey, "" + array.getInt(13, 100)));

        // Committed and working values start equal, which is why the text views at bind time can
        // show the committed fields.
        hrLowerThreshold = hrLowProgress;
        hrUpperThreshold = hrUpperProgress;

        // The single os bound falls back to 80 when neither a stored value nor the attribute is
        // present.
        osProgress = Integer.parseInt(prefs.getString(osLowerThresholdKey, "" + array.getInt(18, 80)));
        osLowerThreshold = osProgress;

        rrLowProgress = Integer.parseInt(prefs.getString(rrLowerThresholdKey, "" + array.getInt(22, 0)));
        rrUpperProgress = Integer.parseInt(prefs.getString(rrUpperThresholdKey, "" + array.getInt(23, 100)));

        rrLowerThreshold = rrLowProgress;
        rrUpperThreshold = rrUpperProgress;

        dpLowProgress = Integer.parseInt(prefs.getString(dpLowerThresholdKey, "" + array.getInt(0, 0)));
        dpUpperProgress = Integer.parseInt(prefs.getString(dpUpperThresholdKey, "" + array.getInt(1, 100)));

        dpLowerThreshold = dpLowProgress;
        dpUpperThreshold = dpUpperProgress;

        spLowProgress = Integer.parseInt(prefs.getString(spLowerThresholdKey, "" + array.getInt(28, 0)));
        spUpperProgress = Integer.parseInt(prefs.getString(spUpperThresholdKey, "" + array.getInt(29, 100)));

        spLowerThreshold = spLowProgress;
        spUpperThreshold = spUpperProgress;

        etco2LowProgress = Integer.parseInt(prefs.getString(etco2LowerThresholdKey, "" + array.getInt(6, 0)));
        etco2UpperProgress = Integer.parseInt(prefs.getString(etco2UpperThresholdKey, "" + array.getInt(7, 100)));

        etco2LowerThreshold = etco2LowProgress;
        etco2UpperThreshold = etco2UpperProgress;

        // Releases the TypedArray only after its last getInt above; moving this earlier would
        // break the fallback reads.
        array.recycle();
    }

    /**
     * Replaces the positive button with a handler that saves the working values and leaves Cancel
     * with no handler, so cancelling only dismisses the dialog.
     */
    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        super.onPrepareDialogBuilder(builder);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // One editor collects all eleven entries; each one is written as a string to match
                // how init parses them.
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

                // Copies working into committed before writing, so the summary and a later
                // onDialogClosed both see the accepted values.
                hrLowerThreshold = hrLowProgress;
                hrUpperThreshold = hrUpperProgress;
                editor.putString(hrLowerThresholdKey, "" + hrLowerThreshold).putString(hrUpperThresholdKey, "" + hrUpperThreshold);

                osLowerThreshold = osProgress;
                editor.putString(osLowerThresholdKey, "" + osLowerThreshold);

                rrLowerThreshold = rrLowProgress;
                rrUpperThreshold = rrUpperProgress;
                editor.putString(rrLowerThresholdKey, "" + rrLowerThreshold).putString(rrUpperThresholdKey, "" + rrUpperThreshold);

                dpLowerThreshold = dpLowProgress;
                dpUpperThreshold = dpUpperProgress;
                editor.putString(dpLowerThresholdKey, "" + dpLowerThreshold).putString(dpUpperThresholdKey, "" + dpUpperThreshold);

                spLowerThreshold = spLowProgress;
                spUpperThreshold = spUpperProgress;
                // This commit writes every entry put on the editor so far, covering hr, os, rr, dp
                // and sp; the etco2 pair is written by the commit that follows.
                editor.putString(spLowerThresholdKey, "" + spLowerThreshold).putString(spUpperThresholdKey, "" + spUpperThreshold).commit();

                etco2LowerThreshold = etco2LowProgress;
                etco2UpperThreshold = etco2UpperProgress;
                // The second commit on the same editor stores the etco2 pair added after the first
                // one.
                editor.putString(etco2LowerThresholdKey, "" + etco2LowerThreshold).putString(etco2UpperThresholdKey, "" + etco2UpperThreshold).commit();
            }
        });
        // With no listener, Cancel only dismisses, and onDialogClosed with a negative result then
        // discards the slider changes.
        builder.setNegativeButton("Cancel", null);
        // A null label and listener leave the dialog with only the OK and Cancel buttons.
        builder.setNeutralButton(null, null);
    }

    /**
     * Runs each time the dialog view is bound; it looks up the views, sets each slider from the
     * working value and attaches listeners that keep the working values and labels in step.
     */
    @Override
    protected void onBindDialogView(@NonNull View view) {
        super.onBindDialogView(view);

        // All text views and bars are looked up before any listener is attached, since each
        // callback writes its own label and may move its partner bar.
        hrLowerSeekBar = (SeekBar) view.findViewById(R.id.hr_lower_threshold_seek_bar);
        hrUpperSeekBar = (SeekBar) view.findViewById(R.id.hr_upper_threshold_seek_bar);

        hrLowerThresholdText = (TextView) view.findViewById(R.id.hr_lower_threshold_text);
        hrUpperThresholdText = (TextView) view.findViewById(R.id.hr_upper_threshold_text);

        osSeekBar = (SeekBar) view.findViewById(R.id.os_seekbar);

        osLowerThresholdText = (TextView) view.findViewById(R.id.os_lower_threshold_text);

        rrLowerSeekBar = (SeekBar) view.findViewById(R.id.rr_lower_threshold_seek_bar);
        rrUpperSeekBar = (SeekBar) view.findViewById(R.id.rr_upper_threshold_seek_bar);

        rrLowerThresholdText = (TextView) view.findViewById(R.id.rr_lower_threshold_text);
        rrUpperThresholdText = (TextView) view.findViewById(R.id.rr_upper_threshold_text);

        dpLowerSeekBar = (SeekBar) view.findViewById(R.id.dp_lower_threshold_seek_bar);
        dpUpperSeekBar = (SeekBar) view.findViewById(R.id.dp_upper_threshold_seek_bar);

        dpLowerThresholdText = (TextView) view.findViewById(R.id.dp_lower_threshold_text);
        dpUpperThresholdText = (TextView) view.findViewById(R.id.dp_upper_threshold_text);

        spLowerSeekBar = (SeekBar) view.findViewById(R.id.sp_lower_threshold_seek_bar);
        spUpperSeekBar = (SeekBar) view.findViewById(R.id.sp_upper_threshold_seek_bar);

        spLowerThresholdText = (TextView) view.findViewById(R.id.sp_lower_threshold_text);
        spUpperThresholdText = (TextView) view.findViewById(R.id.sp_upper_threshold_text);

        etco2LowerSeekBar = (SeekBar) view.findViewById(R.id.etco2_lower_threshold_seek_bar);
        etco2UpperSeekBar = (SeekBar) view.findViewById(R.id.etco2_upper_threshold_seek_bar);

        etco2LowerThresholdText = (TextView) view.findViewById(R.id.etco2_lower_threshold_text);
        etco2UpperThresholdText = (TextView) view.findViewById(R.id.etco2_upper_threshold_text);

        // Each block runs only when its view exists in the layout.
        if (hrLowerSeekBar != null) {
            // Example: with min 40 and max 180 the bar spans 0 to 140, and a working value of 60
            // sits at progress 20.
            hrLowerSeekBar.setMax(hrMaxValue - hrMinValue);
            hrLowerSeekBar.setProgress(hrLowProgress - hrMinValue);
            // The listener is attached after setProgress, so placing the bar at its starting value
            // does not run the callback.
            hrLowerSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Converts the bar offset back to real units; at min 40, progress 35 gives 75.
                    hrLowProgress = progress + hrMinValue;
                    hrLowerThresholdText.setText("" + hrLowProgress);

                    // Keep the upper threshold from dropping below the lower one
                    if (hrUpperProgress < hrLowProgress) {
                        hrUpperProgress = hrLowProgress;
                        // Moving the partner bar runs its listener with fromUser false; that
                        // listener finds both values equal and makes no further change, so the two
                        // bars do not keep moving each other. Example: upper 60, lower dragged to
                        // 75, upper becomes 75.
                        hrUpperSeekBar.setProgress(hrUpperProgress - hrMinValue);
                        hrUpperThresholdText.setText("" + hrUpperProgress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }

        if (hrUpperSeekBar != null) {
            hrUpperSeekBar.setMax(hrMaxValue - hrMinValue);
            hrUpperSeekBar.setProgress(hrUpperProgress - hrMinValue);
            hrUpperSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Mirrors the lower bar's listener: dragging upper below lower pulls lower
                    // down to the same value.
                    hrUpperProgress = progress + hrMinValue;
                    hrUpperThresholdText.setText("" + hrUpperProgress);

                    // Keep the lower threshold from rising above the upper one
                    if (hrLowProgress > hrUpperProgress) {
                        hrLowProgress = hrUpperProgress;
                        // This also runs the lower bar's listener, whose check finds the two
                        // values equal and stops there.
                        hrLowerSeekBar.setProgress(hrLowProgress - hrMinValue);
                        hrLowerThresholdText.setText("" + hrLowProgress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }

        // Labels are set from the committed values, which match the working values whenever the
        // dialog opens because init, the OK handler and onDialogClosed each leave the two sets
        // equal.
        if (hrLowerThresholdText != null) {
            hrLowerThresholdText.setText("" + hrLowerThreshold);
        }

        if (hrUpperThresholdText != null) {
            hrUpperThresholdText.setText("" + hrUpperThreshold);
        }

        // The os bound is a single slider with no partner, so its listener only updates the
        // working value and the label.
        if (osSeekBar != null) {
            osSeekBar.setMax(osMaxValue - osMinValue);
            osSeekBar.setProgress(osProgress - osMinValue);
            osSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Shifts the offset by osMinValue; with the 0 to 100 fallback range, the
                    // progress equals the value.
                    osProgress = progress + osMinValue;
                    osLowerThresholdText.setText("" + osProgress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }

        // Shows the committed os bound when the dialog opens.
        if (osLowerThresholdText != null) {
            osLowerThresholdText.setText("" + osLowerThreshold);
        }

        // Same pattern as the hr pair: the rr lower bar pushes the rr upper bar up whenever it
        // passes it.
        if (rrLowerSeekBar != null) {
            rrLowerSeekBar.setMax(rrMaxValue - rrMinValue);
            rrLowerSeekBar.setProgress(rrLowProgress - rrMinValue);
            rrLowerSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    rrLowProgress = progress + rrMinValue;
                    rrLowerThresholdText.setText("" + rrLowProgress);

                    // Keeps rr lower at or below rr upper by raising the upper bar to match.
                    if (rrUpperProgress < rrLowProgress) {
                        rrUpperProgress = rrLowProgress;
                        rrUpperSeekBar.setProgress(rrUpperProgress - rrMinValue);
                        rrUpperThresholdText.setText("" + rrUpperProgress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }

        if (rrUpperSeekBar != null) {
            rrUpperSeekBar.setMax(rrMaxValue - rrMinValue);
            rrUpperSeekBar.setProgress(rrUpperProgress - rrMinValue);
            rrUpperSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    rrUpperProgress = progress + rrMinValue;
                    rrUpperThresholdText.setText("" + rrUpperProgress);

                    // Dragging rr upper below rr lower pulls lower down to the same value.
                    if (rrLowProgress > rrUpperProgress) {
                        rrLowProgress = rrUpperProgress;
                        rrLowerSeekBar.setProgress(rrLowProgress - rrMinValue);
                        rrLowerThresholdText.setText("" + rrLowProgress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }

        // rr labels start from the committed values, which equal the working ones at bind.
        if (rrLowerThresholdText != null) {
            rrLowerThresholdText.setText("" + rrLowerThreshold);
        }

        if (rrUpperThresholdText != null) {
            rrUpperThresholdText.setText("" + rrUpperThreshold);
        }

        // dp pair uses the same offset mapping and coupling as hr and rr, with dpMinValue as the
        // shift.
        if (dpLowerSeekBar != null) {
            dpLowerSeekBar.setMax(dpMaxValue - dpMinValue);
            dpLowerSeekBar.setProgress(dpLowProgress - dpMinValue);
            dpLowerSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    dpLowProgress = progress + dpMinValue;
                    dpLowerThresholdText.setText("" + dpLowProgress);

                    // Raises dp upper to equal dp lower when the lower bar passes it.
                    if (dpUpperProgress < dpLowProgress) {
                        dpUpperProgress = dpLowProgress;
                        dpUpperSeekBar.setProgress(dpUpperProgress - dpMinValue);
                        dpUpperThresholdText.setText("" + dpUpperProgress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }

        if (dpUpperSeekBar != null) {
            dpUpperSeekBar.setMax(dpMaxValue - dpMinValue);
            dpUpperSeekBar.setProgress(dpUpperProgress - dpMinValue);
            dpUpperSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    dpUpperProgress = progress + dpMinValue;
                    dpUpperThresholdText.setText("" + dpUpperProgress);

                    // Lowers dp lower to equal dp upper when the upper bar drops below it.
                    if (dpLowProgress > dpUpperProgress) {
                        dpLowProgress = dpUpperProgress;
                        dpLowerSeekBar.setProgress(dpLowProgress - dpMinValue);
                        dpLowerThresholdText.setText("" + dpLowProgress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }

        // dp labels start from the committed values.
        if (dpLowerThresholdText != null) {
            dpLowerThresholdText.setText("" + dpLowerThreshold);
        }

        if (dpUpperThresholdText != null) {
            dpUpperThresholdText.setText("" + dpUpperThreshold);
        }

        // sp pair follows the same scheme, shifted by spMinValue.
        if (spLowerSeekBar != null) {
            spLowerSeekBar.setMax(spMaxValue - spMinValue);
            spLowerSeekBar.setProgress(spLowProgress - spMinValue);
            spLowerSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    spLowProgress = progress + spMinValue;
                    spLowerThresholdText.setText("" + spLowProgress);

                    // Raises sp upper to equal sp lower when the lower bar passes it.
                    if (spUpperProgress < spLowProgress) {
                        spUpperProgress = spLowProgress;
                        spUpperSeekBar.setProgress(spUpperProgress - spMinValue);
                        spUpperThresholdText.setText("" + spUpperProgress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }

        if (spUpperSeekBar != null) {
            spUpperSeekBar.setMax(spMaxValue - spMinValue);
            spUpperSeekBar.setProgress(spUpperProgress - spMinValue);
            spUpperSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    spUpperProgress = progress + spMinValue;
                    spUpperThresholdText.setText("" + spUpperProgress);

                    // Lowers sp lower to equal sp upper when the upper bar drops below it.
                    if (spLowProgress > spUpperProgress) {
                        spLowProgress = spUpperProgress;
                        spLowerSeekBar.setProgress(spLowProgress - spMinValue);
                        spLowerThresholdText.setText("" + spLowProgress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }

        // sp labels start from the committed values.
        if (spLowerThresholdText != null) {
            spLowerThresholdText.setText("" + spLowerThreshold);
        }

        if (spUpperThresholdText != null) {
            spUpperThresholdText.setText("" + spUpperThreshold);
        }

        // etco2 pair follows the same scheme, shifted by etco2MinValue.
        if (etco2LowerSeekBar != null) {
            etco2LowerSeekBar.setMax(etco2MaxValue - etco2MinValue);
            etco2LowerSeekBar.setProgress(etco2LowProgress - etco2MinValue);
            etco2LowerSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    etco2LowProgress = progress + etco2MinValue;
                    etco2LowerThresholdText.setText("" + etco2LowProgress);

                    // Raises etco2 upper to equal etco2 lower when the lower bar passes it.
                    if (etco2UpperProgress < etco2LowProgress) {
                        etco2UpperProgress = etco2LowProgress;
                        etco2UpperSeekBar.setProgress(etco2UpperProgress - etco2MinValue);
                        etco2UpperThresholdText.setText("" + etco2UpperProgress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }

        if (etco2UpperSeekBar != null) {
            etco2UpperSeekBar.setMax(etco2MaxValue - etco2MinValue);
            etco2UpperSeekBar.setProgress(etco2UpperProgress - etco2MinValue);
            etco2UpperSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    etco2UpperProgress = progress + etco2MinValue;
                    etco2UpperThresholdText.setText("" + etco2UpperProgress);

                    // Lowers etco2 lower to equal etco2 upper when the upper bar drops below it.
                    if (etco2LowProgress > etco2UpperProgress) {
                        etco2LowProgress = etco2UpperProgress;
                        etco2LowerSeekBar.setProgress(etco2LowProgress - etco2MinValue);
                        etco2LowerThresholdText.setText("" + etco2LowProgress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }

        // etco2 labels start from the committed values; this is the last pair bound.
        if (etco2LowerThresholdText != null) {
            etco2LowerThresholdText.setText("" + etco2LowerThreshold);
        }

        if (etco2UpperThresholdText != null) {
            etco2UpperThresholdText.setText("" + etco2UpperThreshold);
        }
    }

    /**
     * Runs after the dialog is dismissed. By then the OK handler has already made committed and
     * working values equal, so resetting the working values on a negative result never undoes an
     * accepted change.
     */
    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        // On a negative result the working values go back to the committed ones, so the next bind
        // starts the sliders where they were last saved.
        if (!positiveResult) {
            hrLowProgress = hrLowerThreshold;
            hrUpperProgress = hrUpperThreshold;
            osProgress = osLowerThreshold;
            rrLowProgress = rrLowerThreshold;
            rrUpperProgress = rrUpperThreshold;
            dpLowProgress = dpLowerThreshold;
            dpUpperProgress = dpUpperThreshold;
            spLowProgress = spLowerThreshold;
            spUpperProgress = spUpperThreshold;
            etco2LowProgress = etco2LowerThreshold;
            etco2UpperProgress = etco2UpperThreshold;
        }
        // Stores the filled summary so the preference row shows the current thresholds.
        setSummary(getSummary());
    }

    /**
     * Replaces each placeholder in the template with its committed value; placeholders that do not
     * appear are left out of the result unchanged. Example: the template "#hrLower# to #hrUpper#"
     * with bounds 50 and 120 gives "50 to 120".
     */
    @Override
    public CharSequence getSummary() {
        return mInitialText
                .replace("#hrUpper#", "" + hrUpperThreshold)
                .replace("#hrLower#", "" + hrLowerThreshold)
                .replace("#rrUpper#", "" + rrUpperThreshold)
                .replace("#rrLower#", "" + rrLowerThreshold)
                .replace("#dpUpper#", "" + dpUpperThreshold)
                .replace("#dpLower#", "" + dpLowerThreshold)
                .replace("#spUpper#", "" + spUpperThreshold)
                .replace("#spLower#", "" + spLowerThreshold)
                .replace("#etco2Upper#", "" + etco2UpperThreshold)
                .replace("#etco2Lower#", "" + etco2LowerThreshold)
                .replace("#osLower#", "" + osLowerThreshold);
    }
}
