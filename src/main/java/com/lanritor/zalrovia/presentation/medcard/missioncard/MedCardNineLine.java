package com.lanritor.zalrovia.presentation.medcard.missioncard;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.presentation.misc.NumPad;
import com.bluelinelabs.conductor.Controller;

public class MedCardNineLine extends Controller {
    @BindView(R.id.med_nine_line_1) EditText line1;
    @BindView(R.id.med_nine_line_peacetime) CheckBox peacetimeCheckbox;
    @BindView(R.id.med_nine_line_2) EditText line2;
    @BindView(R.id.med_nine_line_3_a) EditText line3a;
    @BindView(R.id.med_nine_line_3_b) EditText line3b;
    @BindView(R.id.med_nine_line_3_c) EditText line3c;
    @BindView(R.id.med_nine_line_3_d) EditText line3d;
    @BindView(R.id.med_nine_line_3_e) EditText line3e;
    @BindView(R.id.med_nine_line_4_a) CheckBox line4a;
    @BindView(R.id.med_nine_line_4_b) CheckBox line4b;
    @BindView(R.id.med_nine_line_4_c) CheckBox line4c;
    @BindView(R.id.med_nine_line_4_d) CheckBox line4d;
    @BindView(R.id.med_nine_line_5_l) EditText line5l;
    @BindView(R.id.med_nine_line_5_a) EditText line5a;
    @BindView(R.id.med_nine_line_6_n) RadioButton line6n;
    @BindView(R.id.med_nine_line_6_p) RadioButton line6p;
    @BindView(R.id.med_nine_line_6_e) RadioButton line6e;
    @BindView(R.id.med_nine_line_6_x) RadioButton line6x;
    @BindView(R.id.med_nine_line_6) EditText line6;
    @BindView(R.id.med_nine_line_7_a) RadioButton line7a;
    @BindView(R.id.med_nine_line_7_b) RadioButton line7b;
    @BindView(R.id.med_nine_line_7_c) RadioButton line7c;
    @BindView(R.id.med_nine_line_7_d) RadioButton line7d;
    @BindView(R.id.med_nine_line_7) EditText line7;
    @BindView(R.id.med_nine_line_8_a) EditText line8a;
    @BindView(R.id.med_nine_line_8_b) EditText line8b;
    @BindView(R.id.med_nine_line_8_c) EditText line8c;
    @BindView(R.id.med_nine_line_8_d) EditText line8d;
    @BindView(R.id.med_nine_line_8_e) EditText line8e;
    /**
     * Label whose text updatePeaceStatus switches between the peacetime terrain and the wartime
     * contamination heading.
     */
    @BindView(R.id.med_nine_line_9_text) TextView line9Text;
    @BindView(R.id.med_nine_line_9) EditText line9;
    @BindView(R.id.med_nine_line_9_a) EditText line9a;
    @BindView(R.id.med_nine_line_9_b) EditText line9b;
    @BindView(R.id.med_nine_line_9_c) EditText line9c;
    @BindView(R.id.med_nine_line_9_a_container) LinearLayout line9aContainer;
    @BindView(R.id.med_nine_line_9_b_container) LinearLayout line9bContainer;
    @BindView(R.id.med_nine_line_9_c_container) LinearLayout line9cContainer;
    @BindView(R.id.med_nine_line_6_group) RadioGroup line6group;
    @BindView(R.id.med_nine_line_7_group) RadioGroup line7group;
    @BindView(R.id.med_nine_line_clear_button) Button clearButton;
    @BindView(R.id.med_nine_line_to_form_button) Button formButton;
    /**
     * Summary panel; exactly one of dataLL and formLL is visible, toggled by formButton.
     */
    @BindView(R.id.med_nine_line_data) LinearLayout dataLL;
    @BindView(R.id.med_nine_line_form) LinearLayout formLL;
    @BindView(R.id.med_nine_line_1_data) TextView data1;
    @BindView(R.id.med_nine_line_2_data) TextView data2;
    @BindView(R.id.med_nine_line_3_data) TextView data3;
    @BindView(R.id.med_nine_line_4_data) TextView data4;
    @BindView(R.id.med_nine_line_5_data) TextView data5;
    @BindView(R.id.med_nine_line_6_data) TextView data6;
    @BindView(R.id.med_nine_line_7_data) TextView data7;
    @BindView(R.id.med_nine_line_8_data) TextView data8;
    @BindView(R.id.med_nine_line_9_data) TextView data9;

    /**
     * Set by initialize and released in onDestroyView; null when no view is bound.
     */
    private Unbinder unbinder;

    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        View view = inflater.inflate(R.layout.med_card_nine_line, container, false);
        // An empty callsign still yields a subtitle, e.g. "" gives "- MedCards: MedEvac 9 Line".
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String callsign = sharedPreferences.getString("callsign", "");
        getActivity().getActionBar().setSubtitle(callsign + "- MedCards: MedEvac 9 Line");
        initialize(view);
        return view;
    }

    /**
     * Mirrors peacetimeCheckbox; kept in step by the checkbox listener and read only by
     * updatePeaceStatus.
     */
    boolean isPeacetime;

    private void initialize(View view) {
        // Binding must happen first, since every later step uses the bound widgets.
        unbinder = ButterKnife.bind(this, view);
        setButtonListners();
        // Read before restoring, so this is the layout's default checkbox state; a restored change
        // reaches isPeacetime through the checkbox listener.
        isPeacetime = peacetimeCheckbox.isChecked();
        updatePeaceStatus();
        fill9LineData();
        // The form is always shown first, whatever panel was open when the view was last
        // destroyed.
        formLL.setVisibility(View.VISIBLE);
        dataLL.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroyView(@NonNull View view) {
        super.onDestroyView(view);
        // Guards against a second call or a view destroyed before binding finished.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    private void setButtonListners() {
        // Checking A unchecks B, C and D; each of those unchecks A in turn, but since
        // setChecked(false) on an unchecked box changes nothing, no loop follows.
        line4a.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    line4b.setChecked(false);
                    line4c.setChecked(false);
                    line4d.setChecked(false);
                }

            }
        });
        // Checking B only clears A, so e.g. B then C leaves both checked.
        line4b.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    line4a.setChecked(false);
                }
            }
        });

        line4c.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    line4a.setChecked(false);
                }
            }
        });

        line4d.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    line4a.setChecked(false);
                }
            }
        });
        // The flag must be updated before updatePeaceStatus runs, since that method reads it.
        peacetimeCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isPeacetime = isChecked;
                updatePeaceStatus();
            }
        });
        // Resets every input to empty or unchecked; the summary panel is not touched, and this
        // button is hidden while the summary shows.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                line1.setText("");
                // If the box was checked, this fires the listener, which sets isPeacetime to false
                // and applies the wartime layout.
                peacetimeCheckbox.setChecked(false);
                line2.setText("");
                line3a.setText("");
                line3b.setText("");
                line3c.setText("");
                line3d.setText("");
                line3e.setText("");
                line4a.setChecked(false);
                line4b.setChecked(false);
                line4c.setChecked(false);
                line4d.setChecked(false);
                line5l.setText("");
                line5a.setText("");
                line6.setText("");
                line6group.clearCheck();
                line7.setText("");
                line7group.clearCheck();
                line8a.setText("");
                line8b.setText("");
                line8c.setText("");
                line8d.setText("");
                line8e.setText("");
                line9.setText("");
                line9a.setText("");
                line9b.setText("");
                line9c.setText("");
                // Applies the layout even when the checkbox was already unchecked and its listener
                // did not fire; in that wartime branch it also clears line6group again.
                updatePeaceStatus();

            }
        });
        // Toggles panels by the button's current label: "To Data" builds the summary and shows it,
        // and any other label returns to the form.
        formButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (formButton.getText().equals("To Data")) {
                    formButton.setText("To Form");
                    formLL.setVisibility(View.GONE);
                    clearButton.setVisibility(View.INVISIBLE);
                    dataLL.setVisibility(View.VISIBLE);
                    //do conversions
                    data1.setText("Line 1: " + line1.getText() + "  BREAK");
                    data2.setText("Line 2: " + line2.getText() + "  BREAK");
                    String line3string;
                    line3string = "Line 3: ";
                    if (!line3a.getText().toString().isEmpty())
                        line3string += line3a.getText().toString() + "A  BREAK  ";
                    if (!line3b.getText().toString().isEmpty())
                        line3string += line3b.getText().toString() + "B  BREAK  ";
                    if (!line3c.getText().toString().isEmpty())
                        line3string += line3c.getText().toString() + "C  BREAK  ";
                    if (!line3d.getText().toString().isEmpty())
                        line3string += line3d.getText().toString() + "D  BREAK  ";
                    if (!line3e.getText().toString().isEmpty())
                        line3string += line3e.getText().toString() + "E  BREAK  ";
                    data3.setText(line3string);
                    String line4string = "Line 4: ";
                    if (line4a.isChecked())
                        line4string += "A  BREAK  ";
                    if (line4b.isChecked())
                        line4string += "B  BREAK  ";
                    if (line4c.isChecked())
                        line4string += "C  BREAK  ";
                    if (line4d.isChecked())
                        line4string += "D  BREAK";
                    data4.setText(line4string);
                    String line5string = "Line 5: ";
                    if (!line5l.getText().toString().isEmpty())
                        line5string += line5l.getText().toString() + "L  BREAK  ";
                    if (!line5a.getText().toString().isEmpty())
                        line5string += line5a.getText().toString() + "A  BREAK";
                    data5.setText(line5string);
                    String line6string = "Line 6: ";
                    // At most one radio in line6group is checked, so one letter at most, followed
                    // by any free text from line6.
                    if (line6n.isChecked())
                        line6string += "N  BREAK  ";
                    if (line6p.isChecked())
                        line6string += "P  BREAK  ";
                    if (line6e.isChecked())
                        line6string += "E  BREAK  ";
                    if (line6x.isChecked())
                        line6string += "X  BREAK  ";
                    if (!line6.getText().toString().isEmpty())
                        line6string += line6.getText().toString() + "  BREAK";
                    data6.setText(line6string);
                    String line7string = "Line 7: ";
                    if (line7a.isChecked())
                        line7string += "A  BREAK  ";
                    if (line7b.isChecked())
                        line7string += "B  BREAK  ";
                    if (line7c.isChecked())
                        line7string += "C  BREAK  ";
                    if (line7d.isChecked())
                        line7string += "D  BREAK  ";
                    if (!line7.getText().toString().isEmpty())
                        line7string += line7.getText().toString() + "  BREAK";
                    data7.setText(line7string);
                    String line8String = "Line 8: ";
                    if (!line8a.getText().toString().isEmpty())
                        line8String += line8a.getText().toString() + "A  BREAK  ";
                    if (!line8b.getText().toString().isEmpty())
                        line8String += line8b.getText().toString() + "B  BREAK  ";
                    if (!line8c.getText().toString().isEmpty())
                        line8String += line8c.getText().toString() + "C  BREAK  ";
                    if (!line8d.getText().toString().isEmpty())
                        line8String += line8d.getText().toString() + "D  BREAK  ";
                    if (!line8e.getText().toString().isEmpty())
                        line8String += line8e.getText().toString() + "E  BREAK  ";
                    data8.setText(line8String);
                    String line9String = "Line 9: ";
                    // Chooses by whether the free-text field has text, not by isPeacetime; when it
                    // has any, line9a to line9c are left out of the summary.
                    if (!line9.getText().toString().isEmpty()) {
                        line9String += line9.getText().toString() + "  BREAK";
                    } else {
                        if (!line9a.getText().toString().isEmpty())
                            line9String += line9a.getText().toString() + "A  BREAK  ";
                        if (!line9b.getText().toString().isEmpty())
                            line9String += line9b.getText().toString() + "B  BREAK  ";
                        if (!line9c.getText().toString().isEmpty())
                            line9String += line9c.getText().toString() + "C  BREAK";
                    }
                    data9.setText(line9String);
                } else {
                    formButton.setText("To Data");
                    formLL.setVisibility(View.VISIBLE);
                    clearButton.setVisibility(View.VISIBLE);
                    dataLL.setVisibility(View.GONE);
                }
            }
        });
        // Count fields open the number pad on click; the listener casts its view to EditText, so
        // it may only be attached to EditText widgets.
        line3a.setOnClickListener(showNumpadListener);
        line3b.setOnClickListener(showNumpadListener);
        line3c.setOnClickListener(showNumpadListener);
        line3d.setOnClickListener(showNumpadListener);
        line3e.setOnClickListener(showNumpadListener);
        line5l.setOnClickListener(showNumpadListener);
        line5a.setOnClickListener(showNumpadListener);
        line8a.setOnClickListener(showNumpadListener);
        line8b.setOnClickListener(showNumpadListener);
        line8c.setOnClickListener(showNumpadListener);
        line8d.setOnClickListener(showNumpadListener);
        line8e.setOnClickListener(showNumpadListener);
        line9a.setOnClickListener(showNumpadListener);
        line9b.setOnClickListener(showNumpadListener);
        line9c.setOnClickListener(showNumpadListener);
    }

    /**
     * A field initializer, so it is already set when setButtonListners attaches it during
     * initialize.
     */
    View.OnClickListener showNumpadListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {

            // Seeds the pad with the field's current text; the final v lets the callbacks write
            // back into the same field that was tapped.
            new NumPad(' ', false, 2).show(getActivity(), ((EditText) v).getText().toString(), 0, new NumPad.NumPadInterface() {
                @Override
                public String numPadInputValue(String inputVal) {
                    ((EditText) v).setText(inputVal);
                    return null;
                }

                @Override
                public String numPadCanceled() {
                    // Cancel leaves the field unchanged.
                    return null;
                }
            });
        }
    };


    private void updatePeaceStatus() {
        if (isPeacetime) {
            line6p.setVisibility(View.GONE);
            line6e.setVisibility(View.GONE);
            line6x.setVisibility(View.GONE);
            line9Text.setText("Line 9 - Terrain Description: ");
            line9.setVisibility(View.VISIBLE);
            line9aContainer.setVisibility(View.GONE);
            line9bContainer.setVisibility(View.GONE);
            line9cContainer.setVisibility(View.GONE);
        } else {
            line6group.clearCheck();
            line6p.setVisibility(View.VISIBLE);
            line6e.setVisibility(View.VISIBLE);
            line6x.setVisibility(View.VISIBLE);
            line9Text.setText("Line 9 - NBC Contamination: ");
            line9.setVisibility(View.GONE);
            line9aContainer.setVisibility(View.VISIBLE);
            line9bContainer.setVisibility(View.VISIBLE);
            line9cContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDetach(@NonNull View view) {
        super.onDetach(view);
        // Saving reads the bound widgets, so it needs them still bound when this runs.
        save9LineData();
    }

    /**
     * Writes every field under a fixed key; fill9LineData must use the same keys, or restored
     * values fall back to the layout defaults.
     */
    private void save9LineData() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putString("9line1_loc", line1.getText().toString());
        editor.putBoolean("9line1_peace", peacetimeCheckbox.isChecked());
        editor.putString("9line2", line2.getText().toString());
        editor.putString("9line3a", line3a.getText().toString());
        editor.putString("9line3b", line3b.getText().toString());
        editor.putString("9line3c", line3c.getText().toString());
        editor.putString("9line3d", line3d.getText().toString());
        editor.putString("9line3e", line3e.getText().toString());
        editor.putBoolean("9line4a", line4a.isChecked());
        editor.putBoolean("9line4b", line4b.isChecked());
        editor.putBoolean("9line4c", line4c.isChecked());
        editor.putBoolean("9line4d", line4d.isChecked());
        editor.putString("9line5l", line5l.getText().toString());
        editor.putString("9line5a", line5a.getText().toString());
        editor.putBoolean("9line6n", line6n.isChecked());
        editor.putBoolean("9line6p", line6p.isChecked());
        editor.putBoolean("9line6e", line6e.isChecked());
        editor.putBoolean("9line6x", line6x.isChecked());
        editor.putString("9line6", line6.getText().toString());
        editor.putBoolean("9line7a", line7a.isChecked());
        editor.putBoolean("9line7b", line7b.isChecked());
        editor.putBoolean("9line7c", line7c.isChecked());
        editor.putBoolean("9line7d", line7d.isChecked());
        editor.putString("9line7", line7.getText().toString());
        editor.putString("9line8a", line8a.getText().toString());
        editor.putString("9line8b", line8b.getText().toString());
        editor.putString("9line8c", line8c.getText().toString());
        editor.putString("9line8d", line8d.getText().toString());
        editor.putString("9line8e", line8e.getText().toString());
        editor.putString("9line9", line9.getText().toString());
        editor.putString("9line9a", line9a.getText().toString());
        editor.putString("9line9b", line9b.getText().toString());
        editor.putString("9line9c", line9c.getText().toString());
        // apply() commits to memory at once and writes to disk in the background, so detaching
        // does not block on storage.
        editor.apply();
    }

    /**
     * Each default is the widget's current value, so a missing key leaves that widget as the
     * layout set it, e.g. on first launch.
     */
    private void fill9LineData() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        line1.setText(sharedPreferences.getString("9line1_loc", line1.getText().toString()));
        peacetimeCheckbox.setChecked(sharedPreferences.getBoolean("9line1_peace", peacetimeCheckbox.isChecked()));
        line2.setText(sharedPreferences.getString("9line2", line2.getText().toString()));
        line3a.setText(sharedPreferences.getString("9line3a", line3a.getText().toString()));
        line3b.setText(sharedPreferences.getString("9line3b", line3b.getText().toString()));
        line3c.setText(sharedPreferences.getString("9line3c", line3c.getText().toString()));
        line3d.setText(sharedPreferences.getString("9line3d", line3d.getText().toString()));
        line3e.setText(sharedPreferences.getString("9line3e", line3e.getText().toString()));
        line4a.setChecked(sharedPreferences.getBoolean("9line4a", line4a.isChecked()));
        line4b.setChecked(sharedPreferences.getBoolean("9line4b", line4b.isChecked()));
        line4c.setChecked(sharedPreferences.getBoolean("9line4c", line4c.isChecked()));
        line4d.setChecked(sharedPreferences.getBoolean("9line4d", line4d.isChecked()));
        line5l.setText(sharedPreferences.getString("9line5l", line5l.getText().toString()));
        line5a.setText(sharedPreferences.getString("9line5a", line5a.getText().toString()));
        // These are individual RadioButtons, so restoring them one by one relies on the saved data
        // holding at most one true value, as written by save9LineData.
        line6n.setChecked(sharedPreferences.getBoolean("9line6n", line6n.isChecked()));
        line6p.setChecked(sharedPreferences.getBoolean("9line6p", line6p.isChecked()));
        line6e.setChecked(sharedPreferences.getBoolean("9line6e", line6e.isChecked()));
        line6x.setChecked(sharedPreferences.getBoolean("9line6x", line6x.isChecked()));
        line6.setText(sharedPreferences.getString("9line6", line6.getText().toString()));
        line7a.setChecked(sharedPreferences.getBoolean("9line7a", line7a.isChecked()));
        line7b.setChecked(sharedPreferences.getBoolean("9line7b", line7b.isChecked()));
        line7c.setChecked(sharedPreferences.getBoolean("9line7c", line7c.isChecked()));
        line7d.setChecked(sharedPreferences.getBoolean("9line7d", line7d.isChecked()));
        line7.setText(sharedPreferences.getString("9line7", line7.getText().toString()));
        line8a.setText(sharedPreferences.getString("9line8a", line8a.getText().toString()));
        line8b.setText(sharedPreferences.getString("9line8b", line8b.getText().toString()));
        line8c.setText(sharedPreferences.getString("9line8c", line8c.getText().toString()));
        line8d.setText(sharedPreferences.getString("9line8d", line8d.getText().toString()));
        line8e.setText(sharedPreferences.getString("9line8e", line8e.getText().toString()));
        line9.setText(sharedPreferences.getString("9line9", line9.getText().toString()));
        line9a.setText(sharedPreferences.getString("9line9a", line9a.getText().toString()));
        line9b.setText(sharedPreferences.getString("9line9b", line9b.getText().toString()));
        line9c.setText(sharedPreferences.getString("9line9c", line9c.getText().toString()));
    }
}
