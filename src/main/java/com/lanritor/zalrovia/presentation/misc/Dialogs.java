/*
 * Wraps Android dialogs and in-app number pads in RxJava Observables and Singles, so callers
 * subscribe to a user's choice instead of wiring listeners. Most methods build their dialog inside
 * Observable.create, so nothing is shown until subscription and each subscription shows a fresh
 * dialog. The chosen value goes out through onNext, and the stream ends through onComplete, often
 * from a cancel or dismiss listener. Number-pad methods configure a NumPad or a subclass with a
 * separator, a character cap and optional units, then turn its confirm and cancel callbacks into
 * emissions. Blood pressure text is split at the slash into two integers, and the Glasgow dialog
 * recomputes its score from radio buttons on every change.
 */
package com.lanritor.zalrovia.presentation.misc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.FragmentManager;
import android.app.TimePickerDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ToggleButton;

import zalrovia.batman.dd1380library.dd1380.valueobject.Avpu;
import zalrovia.batman.dd1380library.dd1380.valueobject.BloodPressure;
import zalrovia.batman.dd1380library.dd1380.valueobject.BloodType;
import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Treatment;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.domain.valueobject.Casevac;
import com.lanritor.zalrovia.domain.valueobject.Glasgow;
import com.lanritor.zalrovia.presentation.Optional;
import com.lanritor.zalrovia.presentation.documentation.dd1380.DD1380TourniquetDialogFragment;
import com.lanritor.zalrovia.presentation.valueobjects.NumPadValueUnit;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxRadioGroup;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Holds only static methods. Each one creates views and dialogs inside its subscribe block, so
 * subscription has to happen on the main thread, and the Context passed in must be able to show a
 * dialog.
 */
public class Dialogs {

    /**
     * Default upper bound on typed characters, used by the three-argument showNumPad and by
     * showNumPadWithUnits.
     */
    public static final int MAX_CHAR_LIMIT = 15;

    /**
     * Emits the picked date once as text and then completes. year, month and dayOfMonth seed the
     * picker, with month zero-based as DatePickerDialog expects.
     */
    public static Observable<String> showDateSpinner(Context context, int year, int month, int dayOfMonth) {
        return Observable.create(subscriber -> new DatePickerDialog(context, (view, year1, monthOfYear, dayOfMonth1) -> {
            Calendar newDate = Calendar.getInstance();
            // Calendar.set takes the same zero-based month that the picker reports, so no offset
            // is added; the pattern below then prints month index 0 as "01" and index 11 as "12".
            newDate.set(year1, monthOfYear, dayOfMonth1);
            String date = new SimpleDateFormat("MM-dd-yyyy").format(newDate.getTime());
            subscriber.onNext(date);
            subscriber.onComplete();
        }, year, month, dayOfMonth).show());
    }

    /**
     * Plain number pad with no separator and the default cap of MAX_CHAR_LIMIT characters;
     * viewProperty becomes the title.
     */
    public static Observable<String> showNumPad(Context context, String value, String viewProperty) {
        return showNumPadNoSlash(context, value, viewProperty, MAX_CHAR_LIMIT);
    }

    /**
     * General number pad: maxChar, separator and withSeparator are passed straight to NumPad.
     * Confirming emits the typed text once and completes; cancelling completes with no value.
     */
    public static Observable<String> showNumPad(Context context, String value, String title, int maxChar, char separator, boolean withSeparator) {
        return Observable.create(subscriber -> {
            NumPad np = new NumPad(separator, withSeparator, maxChar);
            // The colon is appended here, so callers pass the bare label; every pad in this class
            // titles itself the same way.
            np.setTitle(title + ":");

            // The listener turns the pad's two outcomes into stream events: a confirmed value
            // becomes onNext followed by onComplete, while a cancel only completes. Subscribers
            // must therefore treat a completion without a value as "no change".
            np.show(context, value, NumPad.HIDE_INPUT, new NumPad.NumPadInterface() {
                @Override
                public String numPadInputValue(String value) {
                    subscriber.onNext(value);
                    subscriber.onComplete();

                    return null;
                }

                @Override
                public String numPadCanceled() {
                    subscriber.onComplete();
                    return null;
                }
            });
        });
    }

    /**
     * Picks one of two blood-pressure pads. With showUnitMethods, the pad also offers a row of
     * unit labels and the emitted BloodPressure carries the chosen one; otherwise the unit is the
     * empty string.
     */
    public static Observable<BloodPressure> showBPNumPad(Context context, CharSequence value, String title, boolean showUnitMethods) {
        if (showUnitMethods) {
            return showBpNumPadWithMethods(context, value, title);
        } else {
            return showBpNumPadWithoutMethods(context, value, title);
        }
    }

    /**
     * Pad with '/' as separator, a 9-character cap and four unit labels, the last of them empty.
     * value must be non-null because toString is called on it.
     */
    private static Observable<BloodPressure> showBpNumPadWithMethods(Context context, CharSequence value, String title) {
        return Observable.create(subscriber -> {
            NumPadWithUnits np = new NumPadWithUnits('/', true, 9, new String[]{"RAD", "CAR", "PED", ""});
            np.setTitle(title + ":");

            np.show(context, value.toString(), NumPad.HIDE_INPUT, new NumPadWithUnits.NumPadInterface() {
                @Override
                public String numPadInputValue(NumPadValueUnit value) {
                    String unit = value.getUnit();
                    String rawValue = value.getValue();

                    // Trace: "120/80" becomes "120/80 ", splits into "120" and "80 ", and yields
                    // 120 over 80 after trimming. The space is appended first because String.split
                    // drops trailing empty parts. Without it, "120/" would split into one element
                    // and vals[1] would throw; with it, "120/ " keeps a blank second part that
                    // becomes -1.
                    if (rawValue.contains("/")) {
                        String[] vals = (rawValue + " ").split("/");
                        // A blank part or one containing a dash is replaced by -1, so "/80" gives
                        // -1 over 80 and "120/-" gives 120 over -1.
                        if (vals[1].trim().equals("") || vals[1].trim().contains("-")) {
                            vals[1] = "-1";
                        }
                        if (vals[0].trim().equals("") || vals[0].trim().contains("-")) {
                            vals[0] = "-1";
                        }
                        subscriber.onNext(new BloodPressure(Integer.parseInt(vals[0].trim()), Integer.parseInt(vals[1].trim()), unit));
                    } else if (!(rawValue.trim().equals("") || rawValue.trim().contains("-"))) {
                        subscriber.onNext(new BloodPressure(Integer.parseInt(rawValue.trim()), null, unit));
                    }
                    // Separate from the branches above: an entirely empty entry still emits a
                    // BloodPressure with both numbers null, so the chosen unit reaches the
                    // subscriber even when no reading was typed.
                    if (rawValue.equals("")) {
                        subscriber.onNext(new BloodPressure(null, null, unit));
                    }
                    subscriber.onComplete();
                    return null;
                }

                public void setListener() {

                }

                @Override
                public String numPadCanceled() {
                    subscriber.onComplete();
                    return null;
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Acts as the pad's delete key. A set unit is cleared first, and only when no
                    // unit is set does a press remove the last typed character. With "120/8" and a
                    // unit chosen, the first press clears the unit and the second leaves "120/".
                    if (!np.getUnitsText().equals("")) {
                        np.setUnitsText("");
                    } else {
                        if (np.getPromptValue().getText().length() > 0) {

                            // The shortened text is written both to the visible prompt and to the
                            // pad's stored value so the two match. Each deletion then resets the
                            // prompt color to white and calls setFirstClick(false).
                            String text = np.getPromptValue().getText().toString();
                            text = text.substring(0, np.getPromptValue().getText().length() - 1);
                            np.getPromptValue().setText(text);
                            np.setValue(np.getPromptValue().getText().toString());
                            np.getPromptValue().setTextColor(Color.WHITE);
                            np.setFirstClick(false);

                        }
                    }

                }
            });
        });
    }

    /**
     * Same parsing as the unit version but with an empty unit string. An empty entry emits nothing
     * before completing, unlike the unit version.
     */
    private static Observable<BloodPressure> showBpNumPadWithoutMethods(Context context, CharSequence value, String title) {
        return Observable.create(subscriber -> {
            NumPad np = new NumPad('/', true, 9);
            np.setTitle(title + ":");

            np.show(context, value.toString(), NumPad.HIDE_INPUT, new NumPad.NumPadInterface() {
                @Override
                public String numPadInputValue(String value) {
                    if (value.contains("/")) {
                        // Same trailing-space split as above: "90/" becomes "90/ ", so a second
                        // part exists, and it then turns into -1.
                        String[] vals = (value + " ").split("/");
                        if (vals[1].trim().equals("") || vals[1].trim().contains("-")) {
                            vals[1] = "-1";
                        }
                        if (vals[0].trim().equals("") || vals[0].trim().contains("-")) {
                            vals[0] = "-1";
                        }
                        subscriber.onNext(new BloodPressure(Integer.parseInt(vals[0].trim()), Integer.parseInt(vals[1].trim()), ""));
                    } else if (!(value.trim().equals("") || value.trim().contains("-"))) {
                        subscriber.onNext(new BloodPressure(Integer.parseInt(value.trim()), null, ""));
                    }
                    subscriber.onComplete();
                    return null;
                }

                @Override
                public String numPadCanceled() {
                    subscriber.onComplete();
                    return null;
                }
            });
        });
    }

    /**
     * Text pad built with '/' and withSeparator false. The typed text is forwarded unchanged,
     * once, followed by completion.
     */
    public static Observable<String> showNumPadNoSlash(Context context, String value, String viewProperty, int maxChar) {
        char separator = '/';
        boolean withSeparator = false;
        return Observable.create(subscriber -> {
            NumPad np = new NumPad(separator, withSeparator, maxChar);
            np.setTitle(viewProperty + ":");
            np.show(context, value, NumPad.HIDE_INPUT, new NumPad.NumPadInterface() {
                @Override
                public String numPadInputValue(String value) {
                    subscriber.onNext(value);
                    subscriber.onComplete();
                    return null;
                }

                @Override
                public String numPadCanceled() {
                    subscriber.onComplete();
                    return null;
                }
            });
        });
    }

    /**
     * Builds the pad with the same separator, flag and cap as showNumPadNoSlash and forwards the
     * typed text unchanged.
     */
    public static Observable<String> showNumPadNoSlashWithCharReq(Context context, String value, String viewProperty, int maxChar) {
        char separator = '/';
        boolean withSeparator = false;
        return Observable.create(subscriber -> {
            NumPad np = new NumPad(separator, withSeparator, maxChar);
            np.setTitle(viewProperty + ":");
            np.show(context, value, NumPad.HIDE_INPUT, new NumPad.NumPadInterface() {
                @Override
                public String numPadInputValue(String value) {
                    subscriber.onNext(value);
                    subscriber.onComplete();
                    return null;
                }

                @Override
                public String numPadCanceled() {
                    subscriber.onComplete();
                    return null;
                }
            });
        });
    }

    /**
     * Decimal pad with '.' as separator. An entry of just "." is emitted as "0", so callers never
     * receive a bare point; other text passes through unchanged.
     */
    public static Observable<String> showDecimalNumPad(Context context, String value, String viewProperty, int maxChar) {
        char separator = '.';
        boolean withSeparator = true;
        return Observable.create(subscriber -> {
            NumPad np = new NumPad(separator, withSeparator, maxChar);
            np.setTitle(viewProperty + ":");
            np.show(context, value, NumPad.HIDE_INPUT, new NumPad.NumPadInterface() {
                @Override
                public String numPadInputValue(String value) {
                    // For example, pressing only the point key and confirming emits "0", while
                    // "3." is left as it is.
                    if (value.equals(".")) {
                        value = "0";
                    }
                    subscriber.onNext(value);
                    subscriber.onComplete();
                    return null;
                }

                @Override
                public String numPadCanceled() {
                    subscriber.onComplete();
                    return null;
                }
            });
        });
    }

    /**
     * Uses the NumPadWithNegativeDecimal subclass with a fixed cap of 20 characters instead of a
     * caller-supplied one, and forwards its text unchanged.
     */
    public static Observable<String> showNegativeDecimalNumpad(Context context, String value, String viewProperty) {
        int maxChar = 20;
        return Observable.create(subscriber -> {
            NumPadWithNegativeDecimal np = new NumPadWithNegativeDecimal(maxChar);
            np.setTitle(viewProperty + ":");
            np.show(context, value, NumPad.HIDE_INPUT, new NumPad.NumPadInterface() {
                @Override
                public String numPadInputValue(String inputValue) {
                    subscriber.onNext(inputValue);
                    subscriber.onComplete();
                    return null;
                }

                @Override
                public String numPadCanceled() {
                    subscriber.onComplete();
                    return null;
                }
            });
        });
    }

    /**
     * Same dotted setup as the decimal pad but built with the four-argument NumPad constructor.
     */
    public static Observable<String> showIpAddressNumPad(Context context, String value, String viewProperty, int maxChar) {
        char separator = '.';
        boolean withSeparator = true;
        return Observable.create(subscriber -> {
            NumPad np = new NumPad(separator, withSeparator, maxChar, true);
            np.setTitle(viewProperty + ":");
            np.show(context, value, NumPad.HIDE_INPUT, new NumPad.NumPadInterface() {
                @Override
                public String numPadInputValue(String value) {
                    // Here a confirmed lone point becomes an empty string, not "0" as in
                    // showDecimalNumPad.
                    if (value.equals(".")) {
                        value = "";
                    }
                    subscriber.onNext(value);
                    subscriber.onComplete();
                    return null;
                }

                @Override
                public String numPadCanceled() {
                    subscriber.onComplete();
                    return null;
                }
            });
        });
    }


    /**
     * Unit pad driven through the plain string listener, so subscribers receive a String rather
     * than a NumPadValueUnit. The cap is MAX_CHAR_LIMIT and withSeparator is false.
     */
    public static Observable<String> showNumPadWithUnits(Context context, String value, String viewProperty, String[] units) {
        char separator = ' ';
        boolean withSeparator = false;
        int maxChar = MAX_CHAR_LIMIT;
        return Observable.create(subscriber -> {
            NumPadWithUnits np = new NumPadWithUnits(separator, withSeparator, maxChar, units);
            np.setTitle(viewProperty + ":");
            np.show(context, value, NumPad.HIDE_INPUT, new NumPad.NumPadInterface() {
                @Override
                public String numPadInputValue(String inputValue) {
                    subscriber.onNext(inputValue);
                    subscriber.onComplete();
                    return null;
                }

                @Override
                public String numPadCanceled() {
                    subscriber.onComplete();
                    return null;
                }
            });
        });
    }

    /**
     * Text dialog prefilled with file. OK emits the edited text and completes, Cancel only
     * completes, and the keyboard's Done action presses OK.
     */
    public static Observable<String> showRenameView(Context context, String file) {
        return Observable.create(subscriber -> {
            EditText editText = new EditText(context);
            editText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            editText.setText(file);
            editText.setInputType(524486);
            editText.requestFocus();
            // Caps the field at 10 characters; the filter is installed after setText above.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});

            // Forces the soft keyboard open. The null check covers a Context that returns no input
            // method service.
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if( imm != null ){
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }

            // Kept final because the editor-action listener below reaches its positive button
            // through this reference.
            final AlertDialog dialog = new AlertDialog.Builder(context)
                    .setTitle("Rename " + file)
                    .setNegativeButton("Cancel", (dialog1, which) -> subscriber.onComplete())
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String newFileName = editText.getText().toString();
                            subscriber.onNext(newFileName);
                            subscriber.onComplete();
                        }
                    })
                    .create();

            int padding = context.getResources().getDimensionPixelSize(R.dimen.dialog_padding);
            // The view is attached after create so that the four padding values can be given; the
            // dimension is read in pixels.
            dialog.setView(editText, padding, padding, padding, padding);
            editText.setOnEditorActionListener(
                    new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView v, int actionId,
                                                      KeyEvent event) {
                            // Done runs through the positive button's own click handler, so it
                            // follows the same path as pressing OK; returning true consumes the
                            // action. Other actions return false and get default handling.
                            if (actionId == EditorInfo.IME_ACTION_DONE) {
                                dialog.getButton(AlertDialog.BUTTON_POSITIVE).callOnClick();
                                return true;
                            }
                            return false;
                        }
                    });
            dialog.show();
        });
    }

    /**
     * timeInfo must be "hours:minutes" in digits. For example, "14:05" seeds the picker at 14 and
     * 5 in 24-hour mode. Integer.parseInt throws on other text, and a string without ':' has no
     * second element.
     */
    public static Observable<Date> showSelectTime(Context c, String timeInfo) {

        return Observable.create(subscriber -> {
            String[] time = timeInfo.split(":");
            TimePickerDialog dialog = new TimePickerDialog(c, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    // Starts from the current moment, so the emitted Date keeps today's date and
                    // the current seconds and milliseconds, with only hour and minute replaced.
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    calendar.set(Calendar.MINUTE, minute);
                    subscriber.onNext(calendar.getTime());
                    subscriber.onComplete();
                }
            }, Integer.parseInt(time[0]), Integer.parseInt(time[1]), true);
            // Dismissal also completes. After onTimeSet has completed the emitter, RxJava ignores
            // this second onComplete; after a cancel it is the only terminal event.
            dialog.setOnDismissListener(dialog1 -> subscriber.onComplete());
            dialog.show();
        });
    }

    /**
     * d must be non-null because Calendar.setTime reads it; its fields seed both pickers, and the
     * time picker is in 24-hour mode.
     */
    public static Observable<Date> showSelectDateTime(Context c, Date d) {
        return Observable.create(subscriber -> {
            Calendar date = Calendar.getInstance();
            date.setTime(d);
            View dialog = LayoutInflater.from(c).inflate(R.layout.date_time_dialog, null);
            final TimePicker timePicker = (TimePicker) dialog.findViewById(R.id.timePicker);
            timePicker.setIs24HourView(true);
            timePicker.setCurrentMinute(date.get(Calendar.MINUTE));
            timePicker.setCurrentHour(date.get(Calendar.HOUR_OF_DAY));
            final DatePicker datePicker = (DatePicker) dialog.findViewById(R.id.datePicker);
            datePicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DATE));
            AlertDialog.Builder builder = new AlertDialog.Builder(c)
                    .setView(dialog).setPositiveButton("Save", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // This local c shadows the Context parameter. It starts at now, so
                            // date, hour and minute come from the pickers, while seconds and
                            // milliseconds come from the moment Save is pressed.
                            Calendar c = Calendar.getInstance();
                            c.set(Calendar.DATE, datePicker.getDayOfMonth());
                            c.set(Calendar.YEAR, datePicker.getYear());
                            c.set(Calendar.MONTH, datePicker.getMonth());
                            c.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
                            c.set(Calendar.MINUTE, timePicker.getCurrentMinute());
                            subscriber.onNext(c.getTime());
                            subscriber.onComplete();
                        }
                    }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });


            // The dismiss listener is set on the dialog that show returns, so Save, Cancel and
            // back all end the stream; after Save it is a second onComplete, which the emitter
            // ignores.
            builder.show().setOnDismissListener(dialog1 -> subscriber.onComplete());
        });
    }

    /**
     * Date-only variant: hour and minute are zeroed in the result, but seconds and milliseconds
     * still come from the time Save is pressed.
     */
    public static Observable<Date> showSelectDate(Context c, Date d) {
        return Observable.create(subscriber -> {
            Calendar date = Calendar.getInstance();
            date.setTime(d);
            View dialog = LayoutInflater.from(c).inflate(R.layout.date_dialog, null);
            final DatePicker datePicker = (DatePicker) dialog.findViewById(R.id.datePicker);
            datePicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DATE));
            AlertDialog.Builder builder = new AlertDialog.Builder(c)
                    .setView(dialog).setPositiveButton("Save", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Calendar c = Calendar.getInstance();
                            c.set(Calendar.DATE, datePicker.getDayOfMonth());
                            c.set(Calendar.YEAR, datePicker.getYear());
                            c.set(Calendar.MONTH, datePicker.getMonth());
                            // HOUR_OF_DAY rather than HOUR, so zero means midnight regardless of
                            // AM/PM.
                            c.set(Calendar.HOUR_OF_DAY, 0);
                            c.set(Calendar.MINUTE, 0);
                            subscriber.onNext(c.getTime());
                            subscriber.onComplete();
                        }
                    }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });


            builder.show().setOnDismissListener(dialog1 -> subscriber.onComplete());
        });
    }

    /**
     * timeInfo must have three ':'-separated numeric parts, for example "07:30:15", and the result
     * is formatted back in the same shape.
     */
    public static Observable<String> showSelectTimeWithSeconds(Context c, String timeInfo) {
        return Observable.create(subscriber -> {
            String[] time = timeInfo.split(":");
            LinearLayout linearLayout = new LinearLayout(c);

            // Hour picker
            final NumberPicker hoursPicker = new NumberPicker(c);
            hoursPicker.setMinValue(0);
            hoursPicker.setMaxValue(23);
            // time[1] and time[2] are read below, so a string with fewer than three parts throws
            // there.
            hoursPicker.setValue(Integer.parseInt(time[0]));
            linearLayout.addView(hoursPicker);
            TextView textView = new TextView(c);
            textView.setText(":");
            linearLayout.addView(textView);

            // Minutes
            final NumberPicker minutesPicker = new NumberPicker(c);
            minutesPicker.setMinValue(0);
            minutesPicker.setMaxValue(59);
            linearLayout.addView(minutesPicker);
            minutesPicker.setValue(Integer.parseInt(time[1]));

            textView = new TextView(c);
            textView.setText(":");
            linearLayout.addView(textView);

            //Seconds
            final NumberPicker secondsPicker = new NumberPicker(c);
            secondsPicker.setMinValue(0);
            secondsPicker.setMaxValue(59);
            secondsPicker.setValue(Integer.parseInt(time[2]));
            linearLayout.addView(secondsPicker);

            //Layout manipulation
            linearLayout.setGravity(Gravity.CENTER);

            AlertDialog dialog = new AlertDialog.Builder(c)
                    .setView(linearLayout)
                    .setTitle("Set timeInfo")
                    .setPositiveButton("Set", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // %02d pads each field, so 7, 5 and 9 become "07:05:09".
                            String result = String.format("%02d:%02d:%02d", hoursPicker.getValue(), minutesPicker.getValue(), secondsPicker.getValue());
                            // Only onNext happens here. Completion comes from the dismiss listener
                            // below, which runs after Set as well as after Cancel.
                            subscriber.onNext(result);
                        }
                    })
                    .setNegativeButton("Cancel", null)
                    .create();
            dialog.setOnDismissListener(dialog1 -> subscriber.onComplete());
            dialog.show();
        });
    }

    /**
     * items are shown as a plain list; tapping one emits that string and completes, so each dialog
     * yields at most one item.
     */
    public static Observable<String> showSpinnerView(Context context, String title, String... items) {
        return Observable.create(subscriber -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(title);
            builder.setItems(items,
                    (dialog, which) -> {
                        // which is the tapped row's index into the same varargs array that built
                        // the list.
                        subscriber.onNext(items[which]);
                        subscriber.onComplete();
                        dialog.dismiss();
                    });
            builder.create().show();
        });
    }

    public static Observable<String> showPainScaleSelection(Context context) {
        // Uses defer instead of create: the dialog is built at subscription, and the returned
        // stream is the merge of ten button click streams.
        return Observable.defer(() -> {
            View layout = View.inflate(context, R.layout.pain_scale_dialog, null);
            final AlertDialog dialog = new AlertDialog.Builder(context).setView(layout).setTitle("Select a pain:").setNegativeButton("Cancel", null).create();
            dialog.show();
            // Back or an outside tap just closes the dialog.
            dialog.setOnCancelListener(dialogInterface -> dialog.dismiss());
            // Each button's clicks are mapped to its score as text, "1" through "10". doOnNext
            // closes the dialog as a value passes, so the first tap both emits and closes.
            return Observable.merge(Arrays.asList(
                    RxView.clicks(layout.findViewById(R.id.pain_scale_1)).map(view -> "1"),
                    RxView.clicks(layout.findViewById(R.id.pain_scale_2)).map(view -> "2"),
                    RxView.clicks(layout.findViewById(R.id.pain_scale_3)).map(view -> "3"),
                    RxView.clicks(layout.findViewById(R.id.pain_scale_4)).map(view -> "4"),
                    RxView.clicks(layout.findViewById(R.id.pain_scale_5)).map(view -> "5"),
                    RxView.clicks(layout.findViewById(R.id.pain_scale_6)).map(view -> "6"),
                    RxView.clicks(layout.findViewById(R.id.pain_scale_7)).map(view -> "7"),
                    RxView.clicks(layout.findViewById(R.id.pain_scale_8)).map(view -> "8"),
                    RxView.clicks(layout.findViewById(R.id.pain_scale_9)).map(view -> "9"),
                    RxView.clicks(layout.findViewById(R.id.pain_scale_10)).map(view -> "10")))
                    .doOnNext(s -> dialog.dismiss());
        });
    }

    /**
     * AVPU picker. Four buttons emit the fixed labels "Alert", "Voice", "Pain" and "Unres", each
     * followed by completion and dismissal. The fifth opens the Glasgow dialog and wraps its score
     * text in an Avpu. Cancel only completes.
     */
    public static Observable<Avpu> showAvpuSelectionView(Context c) {
        return Observable.create(subscriber -> {
            View view = View.inflate(c, R.layout.avpu_dialog, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(c).setTitle("Set AVPU or Glasgow Rating:").setView(view)
                    .setNegativeButton("Cancel", (dialog1, which) -> subscriber.onComplete());
            AlertDialog dialog = builder.create();

            // onNext and onComplete run before dismiss, so subscribers receive the value while the
            // dialog is still on screen.
            RxView.clicks(view.findViewById(R.id.avpu_alert)).subscribe(v -> {
                subscriber.onNext(new Avpu("Alert"));
                subscriber.onComplete();
                dialog.dismiss();
            });
            RxView.clicks(view.findViewById(R.id.avpu_voice)).subscribe(v -> {
                subscriber.onNext(new Avpu("Voice"));
                subscriber.onComplete();
                dialog.dismiss();
            });
            RxView.clicks(view.findViewById(R.id.avpu_pain)).subscribe(v -> {
                subscriber.onNext(new Avpu("Pain"));
                subscriber.onComplete();
                dialog.dismiss();
            });
            RxView.clicks(view.findViewById(R.id.avpu_unresponsive)).subscribe(v -> {
                subscriber.onNext(new Avpu("Unres"));
                subscriber.onComplete();
                dialog.dismiss();
            });
            RxView.clicks(view.findViewById(R.id.avpu_glasgow)).subscribe(v -> {
                // Nested dialog: the Glasgow result is turned into text with Glasgow.toString, and
                // the outer AVPU dialog closes only once a score is applied. Cancelling the
                // Glasgow dialog leaves the AVPU dialog open.
                showGlasgowDialog(c).subscribe(glasgow -> {
                    subscriber.onNext(new Avpu(glasgow.toString()));
                    subscriber.onComplete();
                    dialog.dismiss();
                });
            });
            dialog.show();
        });
    }

    /**
     * Builds a vertical container with a title, a 3-pixel line and the inflated scoring layout,
     * then emits the computed Glasgow each time Apply is pressed.
     */
    public static Observable<Glasgow> showGlasgowDialog(Context c) {
        return Observable.create(subscriber -> {
            View layout = View.inflate(c, R.layout.med_card_glasgow_coma, null);
            LinearLayout parent = new LinearLayout(c);
            parent.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            parent.setOrientation(LinearLayout.VERTICAL);

            TextView titleTV = new TextView(c);
            titleTV.setText("Set Glasgow Scale...");
            titleTV.setTextSize(20);
            titleTV.setTextColor(c.getResources().getColor(R.color.glass_blue));
            parent.addView(titleTV);

            View line = new View(c);
            line.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 3));
            line.setBackgroundColor(c.getResources().getColor(R.color.glass_blue));
            parent.addView(line);

            parent.addView(layout);

            // RxRadioGroup.checkedChanges emits the current selection on subscribe and then every
            // change, so calculateScore fills the status and score views at once and after each
            // tap; its return value is ignored here.
            RxRadioGroup.checkedChanges((RadioGroup) layout.findViewById(R.id.eyeOpening)).subscribe(
                    integer -> calculateScore(layout));

            RxRadioGroup.checkedChanges((RadioGroup) layout.findViewById(R.id.verbalResponse)).subscribe(
                    integer -> calculateScore(layout));

            RxRadioGroup.checkedChanges((RadioGroup) layout.findViewById(R.id.motorResponse)).subscribe(
                    integer -> calculateScore(layout));

            AlertDialog.Builder builder = new AlertDialog.Builder(c);
            builder.setView(parent);
            builder.setNegativeButton("Cancel", null);
            // builder.show creates and shows the dialog in one step and returns it, so Apply can
            // dismiss it later.
            final AlertDialog dialog = builder.show();
            // Apply recomputes from the current radio state rather than reusing an earlier result,
            // then emits and dismisses; it does not call onComplete.
            layout.findViewById(R.id.apply).setOnClickListener(view -> {
                Glasgow glasgow = calculateScore(layout);
                subscriber.onNext(glasgow);
                dialog.dismiss();
            });
        });
    }

    /**
     * Reads the three radio groups by id and scores eyes 1 to 4, verbal 1 to 5 and motor 1 to 6,
     * with 0 for a group with nothing checked. It also writes the status text, its color and the
     * score text into the layout, so it must run on the main thread.
     */
    private static Glasgow calculateScore(View layout) {
        int eyeOpeningScore = 0, verbalScore = 0, motorScore = 0;
        if (((RadioButton) layout.findViewById(R.id.spontaneous)).isChecked()) {
            eyeOpeningScore = 4;
        } else if (((RadioButton) layout.findViewById(R.id.toVerbalCommand)).isChecked()) {
            eyeOpeningScore = 3;
        } else if (((RadioButton) layout.findViewById(R.id.toPain)).isChecked()) {
            eyeOpeningScore = 2;
        } else if (((RadioButton) layout.findViewById(R.id.nothingEyeOpening)).isChecked()) {
            eyeOpeningScore = 1;
        }

        if (((RadioButton) layout.findViewById(R.id.oriented)).isChecked()) {
            verbalScore = 5;
        } else if (((RadioButton) layout.findViewById(R.id.confused)).isChecked()) {
            verbalScore = 4;
        } else if (((RadioButton) layout.findViewById(R.id.inappropriateWords)).isChecked()) {
            verbalScore = 3;
        } else if (((RadioButton) layout.findViewById(R.id.incomprehensibleWords)).isChecked()) {
            verbalScore = 2;
        } else if (((RadioButton) layout.findViewById(R.id.nothingVerbal)).isChecked()) {
            verbalScore = 1;
        }

        if (((RadioButton) layout.findViewById(R.id.motorObeysCommands)).isChecked()) {
            motorScore = 6;
        } else if (((RadioButton) layout.findViewById(R.id.motorLocalizingPain)).isChecked()) {
            motorScore = 5;
        } else if (((RadioButton) layout.findViewById(R.id.motorWithdrawalFromPain)).isChecked()) {
            motorScore = 4;
        } else if (((RadioButton) layout.findViewById(R.id.motorFlexionToPain)).isChecked()) {
            motorScore = 3;
        } else if (((RadioButton) layout.findViewById(R.id.motorExtensionToPain)).isChecked()) {
            motorScore = 2;
        } else if (((RadioButton) layout.findViewById(R.id.nothingMotor)).isChecked()) {
            motorScore = 1;
        }

        // Totals range from 0 to 15. For example, eyes to verbal command 3, confused 4 and
        // localizing pain 5 give 12, which is not above 12, so the result lands in MODERATE.
        int sum = eyeOpeningScore + verbalScore + motorScore;
        String status = "";
        // With a maximum of 15, the branches split into 13 to 15 for MILD, 9 to 12 for MODERATE
        // and 8 or less for SEVERE, so status is never left empty.
        if (sum > 12) {
            status = "MILD";
        } else if (sum <= 23 && sum > 8) {
            status = "MODERATE";
        } else if (sum <= 8) {
            status = "SEVERE";
        }

        TextView statusTV = (TextView) layout.findViewById(R.id.statusView);
        statusTV.setText(status);
        if (status.equals("SEVERE")) {
            // ARGB constants: opaque red for SEVERE, opaque yellow for MODERATE and opaque green
            // otherwise.
            statusTV.setTextColor(0xFFFF0000);
        } else if (status.equals("MODERATE")) {
            statusTV.setTextColor(0xFFFFFF00);
        } else {
            statusTV.setTextColor(0xFF00FF00);
        }

        TextView glasgowComaScore = (TextView) layout.findViewById(R.id.glasgowComaScore);
        Glasgow glasgow = new Glasgow(eyeOpeningScore, verbalScore, motorScore);
        // The score line shows whatever Glasgow.toString gives for the three parts; the same text
        // is what the AVPU dialog wraps.
        glasgowComaScore.setText(glasgow.toString());

        return glasgow;
    }

    /**
     * Shows the tourniquet fragment with the given list in its arguments under TOURNIQUET_TYPES,
     * then returns its selection stream. Unlike the other methods, the fragment is shown when this
     * method is called, not on subscription.
     */
    public static Observable<String> showTourniquetList(FragmentManager fm, ArrayList<String> tourniquets) {
        DD1380TourniquetDialogFragment tourniquetDialogFragment = new DD1380TourniquetDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(DD1380TourniquetDialogFragment.TOURNIQUET_TYPES, tourniquets);
        tourniquetDialogFragment.setArguments(bundle);
        tourniquetDialogFragment.show(fm, "");
        return tourniquetDialogFragment.selectedTourniquetType().map(selected -> selected);
    }

    public static Observable<DD1380Treatment> showMedPicker(FragmentManager fm, ArrayList<String> selectedMedications, String[] medications, String method, String amount, String units, String route) {
        return Observable.create(subscriber -> {
        });
    }

    /**
     * Lists medications. CANCEL completes the stream. ADD NEW opens a second dialog for a typed
     * name; its OK emits the name, completes and closes both dialogs.
     */
    public static Observable<String> showMedList(Context c, List<String> medications) {
        return Observable.create(subscriber -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(c);
            ListView listView = new ListView(c);
            listView.setAdapter(new ArrayAdapter<>(c, android.R.layout.simple_list_item_1, medications));
            // Returning true consumes the long press, so it triggers nothing further.
            listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int i, long l) {

                    return true;
                }
            });
            builder.setView(listView);
            final AlertDialog dialog = builder.setTitle("Med Bag").setPositiveButton("ADD NEW", null)
                    .setNegativeButton("CANCEL", (dialog1, which) -> subscriber.onComplete()).create();

            dialog.show();
            // Set after show because getButton returns null before then. A listener set directly
            // on the button view also replaces the dialog's own handler, so ADD NEW does not close
            // the list behind the name dialog.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EditText editText = new EditText(c);
                    editText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    editText.setInputType(524486);
                    editText.requestFocus();
                    // Same 10-character cap as the rename dialog.
                    editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});

                    InputMethodManager imm = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                    }

                    final AlertDialog nameDialog = new AlertDialog.Builder(c)
                            .setNegativeButton("Cancel", null)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    String newFileName = editText.getText().toString();
                                    subscriber.onNext(newFileName);
                                    subscriber.onComplete();
                                    // closes the Med Bag list as well
                                    dialog.dismiss();
                                }
                            })
                            .create();


                    int padding = c.getResources().getDimensionPixelSize(R.dimen.dialog_padding);
                    nameDialog.setView(editText, padding, padding, padding, padding);
                    editText.setOnEditorActionListener(
                            new TextView.OnEditorActionListener() {
                                @Override
                                public boolean onEditorAction(TextView v, int actionId,
                                                              KeyEvent event) {
                                    // Done presses the name dialog's OK, which emits, completes
                                    // and closes the list too.
                                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                                        nameDialog.getButton(AlertDialog.BUTTON_POSITIVE).callOnClick();
                                        return true;
                                    }
                                    return false;
                                }
                            });
                    nameDialog.show();
                }
            });

        });
    }

    /**
     * Shows the service buttons from dialog_services. Any of the five emits its own label text and
     * closes the dialog; Cancel closes it without a value.
     */
    public static Observable<String> showServiceDialog(Context c) {
        return Observable.create(subscriber -> {
            View rootView = LayoutInflater.from(c).inflate(R.layout.dialog_services, null);

            AlertDialog.Builder dialog = new AlertDialog.Builder(c);
            dialog.setView(rootView);
            dialog.setTitle("Choose Service");
            dialog.setNegativeButton("Cancel", null);
            AlertDialog alertDialog = dialog.create();
            // One listener serves every button, so the emitted string is exactly the pressed
            // button's text, and another button only needs another setOnClickListener line.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Button button = (Button) v;
                    subscriber.onNext(button.getText().toString());
                    alertDialog.dismiss();
                }
            };

            rootView.findViewById(R.id.air_force_service).setOnClickListener(onClickListener);
            rootView.findViewById(R.id.navy_service).setOnClickListener(onClickListener);
            rootView.findViewById(R.id.army_service).setOnClickListener(onClickListener);
            rootView.findViewById(R.id.marines_service).setOnClickListener(onClickListener);
            rootView.findViewById(R.id.civ_service).setOnClickListener(onClickListener);
            alertDialog.show();
        });
    }

    interface ServiceDialogListener {
        void serviceSelected(String service);
    }

    /**
     * Shows eight toggles with only the one equal to bt checked, so a null bt leaves all of them
     * unchecked.
     */
    public static Observable<String> showBloodTypesDialog(Context c, BloodType bt) {
        return Observable.create(subscriber -> {
            View rootView = LayoutInflater.from(c).inflate(R.layout.dialog_blood_types, null);
            AlertDialog.Builder dialog = new AlertDialog.Builder(c);
            dialog.setView(rootView);
            dialog.setTitle("Choose Blood Type");
            dialog.setNegativeButton("Cancel", null);
            final AlertDialog alertDialog = dialog.create();

            ToggleButton a_toggle = (ToggleButton) rootView.findViewById(R.id.a_positive);
            ToggleButton b_toggle = (ToggleButton) rootView.findViewById(R.id.b_positive);
            ToggleButton ab_toggle = (ToggleButton) rootView.findViewById(R.id.ab_positive);
            ToggleButton o_toggle = (ToggleButton) rootView.findViewById(R.id.o_positive);
            ToggleButton a_neg_toggle = (ToggleButton) rootView.findViewById(R.id.a_negative);
            ToggleButton b_neg_toggle = (ToggleButton) rootView.findViewById(R.id.b_negative);
            ToggleButton ab_neg_toggle = (ToggleButton) rootView.findViewById(R.id.ab_negative);
            ToggleButton o_neg_toggle = (ToggleButton) rootView.findViewById(R.id.o_negative);
            a_toggle.setChecked(bt == BloodType.A_POSITIVE);
            b_toggle.setChecked(bt == BloodType.B_POSITIVE);
            ab_toggle.setChecked(bt == BloodType.AB_POSITIVE);
            o_toggle.setChecked(bt == BloodType.O_POSITIVE);
            a_neg_toggle.setChecked(bt == BloodType.A_NEGATIVE);
            b_neg_toggle.setChecked(bt == BloodType.B_NEGATIVE);
            ab_neg_toggle.setChecked(bt == BloodType.AB_NEGATIVE);
            o_neg_toggle.setChecked(bt == BloodType.O_NEGATIVE);

            // Emits the clicked toggle's text as it reads at click time, then dismisses. The
            // BloodType value itself is never emitted.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    subscriber.onNext(((Button) v).getText().toString());
                    alertDialog.dismiss();
                }
            };

            a_toggle.setOnClickListener(onClickListener);
            a_neg_toggle.setOnClickListener(onClickListener);
            b_toggle.setOnClickListener(onClickListener);
            b_neg_toggle.setOnClickListener(onClickListener);
            ab_toggle.setOnClickListener(onClickListener);
            ab_neg_toggle.setOnClickListener(onClickListener);
            o_toggle.setOnClickListener(onClickListener);
            o_neg_toggle.setOnClickListener(onClickListener);

            alertDialog.show();
        });
    }

    /**
     * Prefilled with callSign and type. Add emits a Casevac only when the call sign is non-empty
     * and otherwise shows a toast; the builder's positive button closes the dialog in both cases.
     */
    public static Observable<Casevac> showCasevacPlatformDialog(Context c, String callSign, String type) {
        return Observable.create(subscriber -> {
            View rootview = LayoutInflater.from(c).inflate(R.layout.casevac_dialog, null);
            final EditText callSignET = (EditText) rootview.findViewById(R.id.callsign_edit_text);
            // Combines two flags: the keyboard's action key is Next, and the full-screen extract
            // editor is turned off.
            callSignET.setImeOptions(EditorInfo.IME_ACTION_NEXT | EditorInfo.IME_FLAG_NO_EXTRACT_UI);

            final EditText typeET = (EditText) rootview.findViewById(R.id.type_edit_text);
            callSignET.setText(callSign);
            typeET.setText(type);
            AlertDialog.Builder dialog = new AlertDialog.Builder(c);
            dialog.setView(rootview);
            dialog.setTitle("Add CASEVAC platform...");
            dialog.setNegativeButton("Cancel", null);
            dialog.setPositiveButton("Add", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (!callSignET.getText().toString().isEmpty()) {
                        subscriber.onNext(new Casevac(callSignET.getText().toString(), typeET.getText().toString()));
                    } else {
                        Toast.makeText(c, "Callsign cannot be empty", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            AlertDialog alertDialog = dialog.create();
            alertDialog.show();
        });
    }

    /**
     * Starts with both fields empty.
     */
    public static Observable<Casevac> showCasevacPlatformDialog(Context c) {
        return showCasevacPlatformDialog(c, "", "");
    }

    /**
     * Shows the default platforms and a free-text field. Tapping a list entry emits that entry and
     * dismisses; Set emits the typed text, which may be empty.
     */
    public static Observable<String> showChoosePlatformDialog(Context c, final List<String> defaultPlatforms) {
        return Observable.create(subscriber -> {
            View rootView = LayoutInflater.from(c).inflate(R.layout.choose_casevac_dialog, null);
            final EditText callSignET = (EditText) rootView.findViewById(R.id.custom_platform_name);
            TextView listEmpty = (TextView) rootView.findViewById(R.id.casevac_platforms_text_view);

            ListView platformList = (ListView) rootView.findViewById(R.id.casevac_platforms_list);

            // With no defaults, the list and its label are both hidden, leaving only the text
            // field.
            if (defaultPlatforms.isEmpty()) {
                listEmpty.setVisibility(View.GONE);
                platformList.setVisibility(View.GONE);
            } else {
                platformList.setAdapter(new ArrayAdapter<String>(c, android.R.layout.simple_list_item_1, defaultPlatforms));
            }

            AlertDialog.Builder dialog = new AlertDialog.Builder(c);
            dialog.setView(rootView);
            dialog.setTitle("Choose Platform Name...");
            dialog.setNegativeButton("Cancel", null);
            dialog.setPositiveButton("Set", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    subscriber.onNext(callSignET.getText().toString());
                }
            });
            AlertDialog alertDialog = dialog.create();
            // Registered after create because the item handler dismisses alertDialog.
            platformList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    subscriber.onNext(defaultPlatforms.get(position));
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();
        });
    }

    /**
     * Asks to turn Bluetooth on unless the user opted out, and in every path succeeds with
     * Optional.Empty. The Single therefore only signals that the prompt is finished, not what was
     * chosen.
     */
    public static Single<Optional> showBluetoothEnableDialog(Context c) {
        return Single.create(dialogSingleEmitter -> {
            // The key defaults to true, so the dialog keeps appearing until the box is ticked.
            boolean showAgain = PreferenceManager.getDefaultSharedPreferences(c).getBoolean("show_bluetooth_enable_dialog", true);
            if (showAgain) {
                View rootView = LayoutInflater.from(c).inflate(R.layout.dont_show_again_dialog, null);
                TextView messageText = (TextView) rootView.findViewById(R.id.message_text);
                messageText.setText("Your bluetooth is currently disconnected, do you want to enable it?");
                CheckBox dontShowAgain = (CheckBox) rootView.findViewById(R.id.dontShowAgain);
                // showAgain is true in this branch, so the box starts unchecked. The listener is
                // added afterwards, so this initial setting writes nothing.
                dontShowAgain.setChecked(!showAgain);
                dontShowAgain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Stores the inverse of the box: ticking it writes false, and later calls
                        // then go straight to onSuccess.
                        PreferenceManager.getDefaultSharedPreferences(c).edit().putBoolean("show_bluetooth_enable_dialog", !isChecked).apply();
                    }
                });
                AlertDialog.Builder builder = new AlertDialog.Builder(c);
                builder.setTitle("Enable Bluetooth");
                builder.setView(rootView);
                builder.setNegativeButton("Cancel", null);
                builder.setPositiveButton("Enable", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                        mBluetoothAdapter.enable();
                        // Handler with no Looper argument binds to the current thread's looper,
                        // which inside a click callback is the main thread.
                        Handler handler = new Handler();
                        // BluetoothAdapter.enable only starts the switch, so the state is checked
                        // 4000 milliseconds later, and an error dialog appears if the adapter is
                        // still off.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(!mBluetoothAdapter.isEnabled()) {
                                    AlertDialog.Builder bluetoothErrorDialog = new AlertDialog.Builder(c);
                                    bluetoothErrorDialog.setTitle("Bluetooth Error");
                                    bluetoothErrorDialog.setMessage("Your device did not allow bluetooth to be enabled.");
                                    bluetoothErrorDialog.setNegativeButton("OK", null);
                                    bluetoothErrorDialog.show();
                                }
                            }
                        }, 4000);
                    }
                });
                AlertDialog dialog = builder.create();
                // The Single succeeds on any dismissal (Enable, Cancel or back) without waiting
                // for the delayed Bluetooth check.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        dialogSingleEmitter.onSuccess(Optional.Empty);
                    }
                });
                dialog.show();
            } else {
                // The user opted out earlier, so succeed at once without showing anything.
                dialogSingleEmitter.onSuccess(Optional.Empty);
            }
        });
    }

    public static Single<Boolean> showNetworkDialog(Activity activity, SharedPreferences sharedPreferences, Boolean checkParamedic, Boolean checkCOP) {
        return Single.create(networkDialogEmitter -> {

        });
    }
}
