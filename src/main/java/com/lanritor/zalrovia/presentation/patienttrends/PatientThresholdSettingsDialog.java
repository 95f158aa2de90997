/*
 * Shows a modal dialog of sliders for editing a set of vital-sign thresholds and returns the
 * edited set through an RxJava Single. show() inflates the layout, fills every slider and label
 * from the starting thresholds, wires two preset buttons that load the adult or pediatric set, and
 * attaches one listener per slider. The Single emits a new VitalThresholds only when Done is
 * pressed. All working values live in instance fields that the show() body, the slider listeners,
 * the preset handlers and updateProgressBar read and write in common. For each of the five
 * lower/upper slider pairs, the listeners keep lower <= upper by moving the other bound when one
 * crosses it.
 */
package com.lanritor.zalrovia.presentation.patienttrends;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import zalrovia.batman.patientlibrary.VitalThresholds;

import com.lanritor.zalrovia.R;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Single;

/**
 * One instance holds one dialog's state, so calling show() again and subscribing rebuilds the
 * views and overwrites every field used by the earlier dialog.
 */
public class PatientThresholdSettingsDialog {
    private Context context;
    /**
     * Starting values copied into the progress fields each time the show() body runs; the dialog
     * never writes back into this object.
     */
    private VitalThresholds threshold;

    /**
     * Preset sets that the adult and pediatric buttons copy into the working fields; they are only
     * read, never changed.
     */
    private VitalThresholds adultThreshold;
    private VitalThresholds pedThreshold;

    /**
     * Created anew inside each subscription to show(), so it is only valid after that body has
     * run.
     */
    private AlertDialog.Builder builder;

    private SeekBar hrLowerSeekBar;
    private SeekBar hrUpperSeekBar;
    private TextView hrLowerThresholdText;
    private TextView hrUpperThresholdText;
    /**
     * Each slider value runs from MinValue to MaxValue inclusive; the bar itself spans 0..(Max -
     * Min), so with hr's 0..200 the bar has 201 positions and a value of 72 sits at progress 72.
     */
    private int hrMaxValue = 200;

    private int hrMinValue = 0;
    /**
     * The low/upper progress fields hold real threshold values, not raw bar positions; they are
     * what Done packs into the result.
     */
    private int hrLowProgress;
    private int hrUpperProgress;

    private SeekBar osSeekBar;
    private TextView osLowerThresholdText;
    /**
     * The os group has a single slider and no upper bound, so it has no lower/upper coupling.
     */
    private int osMaxValue = 100;

    private int osMinValue = 0;

    private int osProgress;

    private SeekBar rrLowerSeekBar;
    private SeekBar rrUpperSeekBar;
    private TextView rrLowerThresholdText;
    private TextView rrUpperThresholdText;
    /**
     * Narrower range than hr, dp and sp: any value above 60 cannot be shown on these bars.
     */
    private int rrMaxValue = 60;

    private int rrMinValue = 0;

    private int rrLowProgress;
    private int rrUpperProgress;

    private SeekBar dpLowerSeekBar;
    private SeekBar dpUpperSeekBar;
    private TextView dpLowerThresholdText;
    private TextView dpUpperThresholdText;
    private int dpMaxValue = 200;
    private int dpMinValue = 0;
    private int dpLowProgress;
    private int dpUpperProgress;

    private SeekBar spLowerSeekBar;
    private SeekBar spUpperSeekBar;
    private TextView spLowerThresholdText;
    private TextView spUpperThresholdText;
    private int spMaxValue = 200;
    private int spMinValue = 0;
    private int spLowProgress;
    private int spUpperProgress;

    private SeekBar etco2LowerSeekBar;
    private SeekBar etco2UpperSeekBar;
    private TextView etco2LowerThresholdText;
    private TextView etco2UpperThresholdText;
    private int etco2MaxValue = 60;
    private int etco2MinValue = 0;
    private int etco2LowerProgress;
    private int etco2UpperProgress;

    /**
     * Preset buttons: each click replaces every working value with the matching preset and then
     * resyncs the bars.
     */
    private Button adultButton;
    private Button pedButton;

    /**
     * Only stores its arguments; no view work happens until show() is subscribed, because the
     * views need a Context-backed inflate.
     */
    public PatientThresholdSettingsDialog(Context context, VitalThresholds threshold, VitalThresholds adultThreshold, VitalThresholds pedThreshold) {
        this.threshold = threshold;
        this.adultThreshold = adultThreshold;
        this.pedThreshold = pedThreshold;
        this.context = context;


    }

    /**
     * Pushes the current working values onto the bars after a preset load; it needs the show()
     * body to have run first, since all bar fields are assigned there.
     */
    private void updateProgressBar(){
        // Converts a value to a bar position by subtracting the minimum, the reverse of progress +
        // Min in the listeners.
        hrLowerSeekBar.setProgress(hrLowProgress - hrMinValue);
        hrUpperSeekBar.setProgress(hrUpperProgress - hrMinValue);

        // Listeners are already attached when this runs, so each setProgress that changes a bar
        // can fire onProgressChanged, which rewrites the same field with the value it already
        // holds.
        osSeekBar.setProgress(osProgress - osMinValue);

        rrLowerSeekBar.setProgress(rrLowProgress - rrMinValue);
        rrUpperSeekBar.setProgress(rrUpperProgress - rrMinValue);

        dpLowerSeekBar.setProgress(dpLowProgress - dpMinValue);
        dpUpperSeekBar.setProgress(dpUpperProgress - dpMinValue);

        spLowerSeekBar.setProgress(spLowProgress - spMinValue);
        spUpperSeekBar.setProgress(spUpperProgress - spMinValue);

        // Lower bars are set before upper bars in each pair; because the preset has already filled
        // both fields, a lower listener that fires compares against the new upper value rather
        // than the old one.
        etco2LowerSeekBar.setProgress(etco2LowerProgress - etco2MinValue);
        etco2UpperSeekBar.setProgress(etco2UpperProgress - etco2MinValue);
    }

    /**
     * Cold Single: the dialog is built and shown once per subscription, so the caller must
     * subscribe on the main thread, because the body creates and shows Android views.
     */
    public Single<VitalThresholds> show() {
        return Single.create(emitter -> {
            //Create a new AlertDialog Builder
            builder = new AlertDialog.Builder(context);
            // Reads the fields at the moment Done is tapped, so the result reflects the last
            // slider moves or the last preset loaded.
            builder.setPositiveButton("Done", (dialog, which) -> {
                // Arguments are passed by position; note sp values come before dp values here, the
                // reverse of the order the fields are declared and loaded.
                emitter.onSuccess(new VitalThresholds(hrLowProgress, hrUpperProgress, osProgress, rrLowProgress, rrUpperProgress, spLowProgress, spUpperProgress, dpLowProgress, dpUpperProgress, etco2LowerProgress, etco2UpperProgress));
            });

            // The Cancel handler is empty, so pressing it only closes the dialog and the emitter
            // receives no value from it.
            builder.setNegativeButton("Cancel", (dialog, which) -> {
            });

            // Inflated without a parent because the AlertDialog takes the view through setView
            // further down.
            View view = LayoutInflater.from(context).inflate(R.layout.patient_threshold_setting, null);

            // HR
            hrLowerSeekBar = view.findViewById(R.id.hr_lower_threshold_seek_bar);
            // findViewById returns null when the layout lacks the id; the setup blocks below test
            // for that before using the bars.
            hrUpperSeekBar = view.findViewById(R.id.hr_upper_threshold_seek_bar);
            hrLowerThresholdText = view.findViewById(R.id.hr_lower_threshold_text);
            hrUpperThresholdText = view.findViewById(R.id.hr_upper_threshold_text);

            //OS
            osSeekBar = view.findViewById(R.id.os_seekbar);
            // The os group has only a lower label to match its single slider.
            osLowerThresholdText = view.findViewById(R.id.os_lower_threshold_text);

            // RR
            rrLowerSeekBar = view.findViewById(R.id.rr_lower_threshold_seek_bar);
            rrUpperSeekBar = view.findViewById(R.id.rr_upper_threshold_seek_bar);
            rrLowerThresholdText = view.findViewById(R.id.rr_lower_threshold_text);
            rrUpperThresholdText = view.findViewById(R.id.rr_upper_threshold_text);

            // DP
            dpLowerSeekBar = view.findViewById(R.id.dp_lower_threshold_seek_bar);
            dpUpperSeekBar = view.findViewById(R.id.dp_upper_threshold_seek_bar);
            dpLowerThresholdText = view.findViewById(R.id.dp_lower_threshold_text);
            dpUpperThresholdText = view.findViewById(R.id.dp_upper_threshold_text);

            // SP
            spLowerSeekBar = view.findViewById(R.id.sp_lower_threshold_seek_bar);
            spUpperSeekBar = view.findViewById(R.id.sp_upper_threshold_seek_bar);
            spLowerThresholdText = view.findViewById(R.id.sp_lower_threshold_text);
            spUpperThresholdText = view.findViewById(R.id.sp_upper_threshold_text);

            // etco2
            etco2LowerSeekBar = view.findViewById(R.id.etco2_lower_threshold_seek_bar);
            etco2UpperSeekBar = view.findViewById(R.id.etco2_upper_threshold_seek_bar);
            etco2LowerThresholdText = view.findViewById(R.id.etco2_lower_threshold_text);
            etco2UpperThresholdText = view.findViewById(R.id.etco2_upper_threshold_text);

            // Looked up here, but click handling is only wired once the starting values are
            // loaded, so a preset cannot be overwritten by those starting values.
            adultButton = view.findViewById(R.id.adult_button);
            pedButton = view.findViewById(R.id.ped_button);

            // Fields are loaded before the bars are configured below, because each bar's initial
            // setProgress reads these fields.
            hrLowProgress = threshold.getLowHr();
            // Appending "" turns the int into a String; passing a bare int to setText would make
            // it look up a string resource with that id.
            hrLowerThresholdText.setText(hrLowProgress + "");
            hrUpperProgress = threshold.getHighHr();
            hrUpperThresholdText.setText(hrUpperProgress + "");

            // Only the lower threshold is read for this group, so the result's os slot always
            // comes from this one field.
            osProgress = threshold.getLowSpo2();
            osLowerThresholdText.setText(osProgress + "");

            rrLowProgress = threshold.getLowResp();
            rrLowerThresholdText.setText(rrLowProgress + "");
            rrUpperProgress = threshold.getHighResp();
            rrUpperThresholdText.setText(rrUpperProgress + "");

            spLowProgress = threshold.getLowBps();
            spLowerThresholdText.setText(spLowProgress + "");
            spUpperProgress = threshold.getHighBps();
            spUpperThresholdText.setText(spUpperProgress + "");

            dpLowProgress = threshold.getLowBpd();
            dpLowerThresholdText.setText(dpLowProgress + "");
            dpUpperProgress = threshold.getHighBpd();
            dpUpperThresholdText.setText(dpUpperProgress + "");

            // The cast to int drops any fraction if the getter returns a floating value, so 35.7
            // becomes 35 and Done emits the truncated value.
            etco2LowerProgress = (int) threshold.getLowEtco2();
            etco2LowerThresholdText.setText(etco2LowerProgress + "");
            etco2UpperProgress = (int) threshold.getHighEtco2();
            etco2UpperThresholdText.setText(etco2UpperProgress + "");

            // Each click copies the adult preset into every field and label, then syncs the bars;
            // the label text is set here as well as by any listener that fires.
            RxView.clicks(adultButton).subscribe(o -> {
                hrLowProgress = adultThreshold.getLowHr();
                hrLowerThresholdText.setText(hrLowProgress + "");
                hrUpperProgress = adultThreshold.getHighHr();
                hrUpperThresholdText.setText(hrUpperProgress + "");

                osProgress = adultThreshold.getLowSpo2();
                osLowerThresholdText.setText(osProgress + "");

                rrLowProgress = adultThreshold.getLowResp();
                rrLowerThresholdText.setText(rrLowProgress + "");
                rrUpperProgress = adultThreshold.getHighResp();
                rrUpperThresholdText.setText(rrUpperProgress + "");

                spLowProgress = adultThreshold.getLowBps();
                spLowerThresholdText.setText(spLowProgress + "");
                spUpperProgress = adultThreshold.getHighBps();
                spUpperThresholdText.setText(spUpperProgress + "");

                dpLowProgress = adultThreshold.getLowBpd();
                dpLowerThresholdText.setText(dpLowProgress + "");
                dpUpperProgress = adultThreshold.getHighBpd();
                dpUpperThresholdText.setText(dpUpperProgress + "");

                etco2LowerProgress = (int) adultThreshold.getLowEtco2();
                etco2LowerThresholdText.setText(etco2LowerProgress + "");
                etco2UpperProgress = (int) adultThreshold.getHighEtco2();
                etco2UpperThresholdText.setText(etco2UpperProgress + "");

                // Must come after all the field assignments above, so any listener fired by
                // setProgress sees the full new preset.
                updateProgressBar();
            });

            // Same steps as the adult handler, using the pediatric preset.
            RxView.clicks(pedButton).subscribe(o -> {
                hrLowProgress = pedThreshold.getLowHr();
                hrLowerThresholdText.setText(hrLowProgress + "");
                hrUpperProgress = pedThreshold.getHighHr();
                hrUpperThresholdText.setText(hrUpperProgress + "");

                osProgress = pedThreshold.getLowSpo2();
                osLowerThresholdText.setText(osProgress + "");

                rrLowProgress = pedThreshold.getLowResp();
                rrLowerThresholdText.setText(rrLowProgress + "");
                rrUpperProgress = pedThreshold.getHighResp();
                rrUpperThresholdText.setText(rrUpperProgress + "");

                spLowProgress = pedThreshold.getLowBps();
                spLowerThresholdText.setText(spLowProgress + "");
                spUpperProgress = pedThreshold.getHighBps();
                spUpperThresholdText.setText(spUpperProgress + "");

                dpLowProgress = pedThreshold.getLowBpd();
                dpLowerThresholdText.setText(dpLowProgress + "");
                dpUpperProgress = pedThreshold.getHighBpd();
                dpUpperThresholdText.setText(dpUpperProgress + "");

                etco2LowerProgress = (int) pedThreshold.getLowEtco2();
                etco2LowerThresholdText.setText(etco2LowerProgress + "");
                etco2UpperProgress = (int) pedThreshold.getHighEtco2();
                etco2UpperThresholdText.setText(etco2UpperProgress + "");

                // Same ordering need as the adult handler: every field is set before the bars are
                // moved.
                updateProgressBar();
            });

            // Each setup block is skipped entirely when its bar is missing from the layout.
            if (hrLowerSeekBar != null) {
                // The range is set before the progress, because setProgress clamps to the current
                // max; on a bar still at its default max, 150 would be cut down.
                hrLowerSeekBar.setMax(hrMaxValue - hrMinValue);
                // Runs before the listener is attached, so this initial position does not fire the
                // listener or write back into hrLowProgress.
                hrLowerSeekBar.setProgress(hrLowProgress - hrMinValue);
                hrLowerSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress,
                                                  boolean fromUser) {
                        // Reverses the offset used when setting the bar: bar position plus Min
                        // gives the threshold value.
                        hrLowProgress = progress + hrMinValue;
                        hrLowerThresholdText.setText(hrLowProgress + "");

                        // Keeps lower <= upper. Dragging lower to 120 while upper is 100 raises
                        // upper to 120; the upper bar's listener then fires, sees low 120 not
                        // above upper 120, and stops, so the two listeners do not loop.
                        if (hrUpperProgress < hrLowProgress) {
                            hrUpperProgress = hrLowProgress;
                            // Moving the other bar here fires its listener with fromUser false,
                            // which rewrites the upper field and label to the same value.
                            hrUpperSeekBar.setProgress(hrUpperProgress);
                            hrUpperThresholdText.setText(hrUpperProgress + "");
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

            // Mirror of the lower bar: moving upper below lower pulls lower down to match.
            if (hrUpperSeekBar != null) {
                hrUpperSeekBar.setMax(hrMaxValue - hrMinValue);
                hrUpperSeekBar.setProgress(hrUpperProgress - hrMinValue);
                hrUpperSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress,
                                                  boolean fromUser) {
                        hrUpperProgress = progress + hrMinValue;
                        hrUpperThresholdText.setText(hrUpperProgress + "");

                        // Example: upper dragged to 50 with lower at 60 sets lower to 50; the
                        // lower listener then finds upper 50 not below lower 50 and stops.
                        if (hrLowProgress > hrUpperProgress) {
                            hrLowProgress = hrUpperProgress;
                            hrLowerSeekBar.setProgress(hrLowProgress);
                            hrLowerThresholdText.setText(hrLowProgress + "");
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

            // The single os slider has no partner, so its listener only updates its field and
            // label.
            if (osSeekBar != null) {
                osSeekBar.setMax(osMaxValue - osMinValue);
                osSeekBar.setProgress(osProgress - osMinValue);
                osSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress,
                                                  boolean fromUser) {
                        // With os at 0..100 the bar max is 100 and progress equals the value.
                        osProgress = progress + osMinValue;
                        osLowerThresholdText.setText(osProgress + "");
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }

                });
            }

            // Same setup and lower/upper coupling as hr, over the narrower 0..60 range.
            if (rrLowerSeekBar != null) {
                rrLowerSeekBar.setMax(rrMaxValue - rrMinValue);
                rrLowerSeekBar.setProgress(rrLowProgress - rrMinValue);
                rrLowerSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress,
                                                  boolean fromUser) {
                        rrLowProgress = progress + rrMinValue;
                        rrLowerThresholdText.setText(rrLowProgress + "");

                        // Raises the upper bound when lower passes it; equality ends the
                        // back-and-forth between the two listeners.
                        if (rrUpperProgress < rrLowProgress) {
                            rrUpperProgress = rrLowProgress;
                            rrUpperSeekBar.setProgress(rrUpperProgress);
                            rrUpperThresholdText.setText(rrUpperProgress + "");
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

            // Upper rr bar; pulls rr lower down when it drops below it.
            if (rrUpperSeekBar != null) {
                rrUpperSeekBar.setMax(rrMaxValue - rrMinValue);
                rrUpperSeekBar.setProgress(rrUpperProgress - rrMinValue);
                rrUpperSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress,
                                                  boolean fromUser) {
                        rrUpperProgress = progress + rrMinValue;
                        rrUpperThresholdText.setText(rrUpperProgress + "");

                        if (rrLowProgress > rrUpperProgress) {
                            rrLowProgress = rrUpperProgress;
                            rrLowerSeekBar.setProgress(rrLowProgress);
                            rrLowerThresholdText.setText(rrLowProgress + "");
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

            // Same setup and lower/upper coupling as hr, over 0..200.
            if (dpLowerSeekBar != null) {
                dpLowerSeekBar.setMax(dpMaxValue - dpMinValue);
                dpLowerSeekBar.setProgress(dpLowProgress - dpMinValue);
                dpLowerSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress,
                                                  boolean fromUser) {
                        dpLowProgress = progress + dpMinValue;
                        dpLowerThresholdText.setText(dpLowProgress + "");

                        if (dpUpperProgress < dpLowProgress) {
                            dpUpperProgress = dpLowProgress;
                            dpUpperSeekBar.setProgress(dpUpperProgress);
                            dpUpperThresholdText.setText(dpUpperProgress + "");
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

            // Upper dp bar; pulls dp lower down when it drops below it.
            if (dpUpperSeekBar != null) {
                dpUpperSeekBar.setMax(dpMaxValue - dpMinValue);
                dpUpperSeekBar.setProgress(dpUpperProgress - dpMinValue);
                dpUpperSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress,
                                                  boolean fromUser) {
                        dpUpperProgress = progress + dpMinValue;
                        dpUpperThresholdText.setText(dpUpperProgress + "");

                        if (dpLowProgress > dpUpperProgress) {
                            dpLowProgress = dpUpperProgress;
                            dpLowerSeekBar.setProgress(dpLowProgress);
                            dpLowerThresholdText.setText(dpLowProgress + "");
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

            // Same setup and lower/upper coupling as hr, over 0..200.
            if (spLowerSeekBar != null) {
                spLowerSeekBar.setMax(spMaxValue - spMinValue);
                spLowerSeekBar.setProgress(spLowProgress - spMinValue);
                spLowerSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress,
                                                  boolean fromUser) {
                        spLowProgress = progress + spMinValue;
                        spLowerThresholdText.setText(spLowProgress + "");

                        if (spUpperProgress < spLowProgress) {
                            spUpperProgress = spLowProgress;
                            spUpperSeekBar.setProgress(spUpperProgress);
                            spUpperThresholdText.setText(spUpperProgress + "");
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

            // Upper sp bar; pulls sp lower down when it drops below it.
            if (spUpperSeekBar != null) {
                spUpperSeekBar.setMax(spMaxValue - spMinValue);
                spUpperSeekBar.setProgress(spUpperProgress - spMinValue);
                spUpperSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress,
                                                  boolean fromUser) {
                        spUpperProgress = progress + spMinValue;
                        spUpperThresholdText.setText(spUpperProgress + "");

                        if (spLowProgress > spUpperProgress) {
                            spLowProgress = spUpperProgress;
                            spLowerSeekBar.setProgress(spLowProgress);
                            spLowerThresholdText.setText(spLowProgress + "");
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

            // Same pattern over 0..60; the starting value is the truncated int loaded earlier.
            if (etco2LowerSeekBar != null) {
                etco2LowerSeekBar.setMax(etco2MaxValue - etco2MinValue);
                etco2LowerSeekBar.setProgress(etco2LowerProgress - etco2MinValue);
                etco2LowerSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress,
                                                  boolean fromUser) {
                        etco2LowerProgress = progress + etco2MinValue;
                        etco2LowerThresholdText.setText(etco2LowerProgress + "");

                        // Raises the upper etco2 bound when lower passes it; the upper listener
                        // then finds them equal and stops.
                        if (etco2UpperProgress < etco2LowerProgress) {
                            etco2UpperProgress = etco2LowerProgress;
                            etco2UpperSeekBar.setProgress(etco2UpperProgress);
                            etco2UpperThresholdText.setText(etco2UpperProgress + "");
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

            // Upper etco2 bar; pulls etco2 lower down when it drops below it.
            if (etco2UpperSeekBar != null) {
                etco2UpperSeekBar.setMax(etco2MaxValue - etco2MinValue);
                etco2UpperSeekBar.setProgress(etco2UpperProgress - etco2MinValue);
                etco2UpperSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress,
                                                  boolean fromUser) {
                        etco2UpperProgress = progress + etco2MinValue;
                        etco2UpperThresholdText.setText(etco2UpperProgress + "");

                        if (etco2LowerProgress > etco2UpperProgress) {
                            etco2LowerProgress = etco2UpperProgress;
                            etco2LowerSeekBar.setProgress(etco2LowerProgress);
                            etco2LowerThresholdText.setText(etco2LowerProgress + "");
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

            // The view is attached only after every bar is configured, so the dialog first appears
            // with ranges, positions and listeners already in place.
            builder.setView(view);
            // create() is needed before show() to get the dialog instance; the builder itself is
            // not reused after this.
            AlertDialog alertDialog = builder.create();
            // Returns right away; the Single stays pending until the Done handler calls onSuccess.
            alertDialog.show();
        });

    }

    private int updateProgressBarHelper(int current, int newValue, SeekBar bar, TextView view){
        if (newValue < current){
            bar.setProgress(current);
        } else{
            current = newValue;
        }
        view.setText(current + "");
        return current;
    }
}
