/*
 * Shows a two-way unit converter for mass and volume inside a Conductor controller. Each quantity
 * has two value buttons paired with two unit spinners. One shared on-screen num pad edits
 * whichever button activeBtn marks, and each keystroke goes through update, which writes the
 * entered value to one button and the converted value to its partner. A change to either spinner
 * reruns update from the top button of its pair, so the bottom button is recomputed. The fixed
 * label tables feed both the spinners and the switch statements in the two conversion methods, so
 * the labels must match exactly.
 */
package com.lanritor.zalrovia.presentation.medcard.medreference;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.presentation.misc.NumPad;
import com.lanritor.zalrovia.presentation.misc.NumPadWithListener;
import com.bluelinelabs.conductor.Controller;

import java.util.Locale;

import javax.inject.Inject;

public class MedCardUnitConversion extends Controller {

    @Inject
    PatientTrackingIO io;

    /**
     * Spinner labels, also used as the switch keys in DetermineMassValue and determineVolValue; a
     * label changed here but not there converts to 0. A spinner position indexes straight into
     * these arrays.
     */
    private static final String[] masses = {"(mcg) Microgram", "(mg) Milligram", "(g) Gram", "(kg) Kilogram", "(oz) Ounce", "(lb) Pound"};
    private static final String[] volumes = {"(gtt) Macro Drip", "(cc) Cubic Centimeter", "(M) Minims", "(mL) Milliliter", "(L) Liter"};

    @BindView(R.id.mass_spinner1) Spinner massSpin1;
    @BindView(R.id.mass_spinner2) Spinner massSpin2;
    @BindView(R.id.vol_spinner1) Spinner volSpin1;
    @BindView(R.id.vol_spinner2) Spinner volSpin2;

    /**
     * Set by the spinner listeners and used by update to pick labels from masses and volumes: mp
     * for the mass spinners, vp for the volume spinners, with 1 for the top spinner and 2 for the
     * bottom one.
     */
    int vp1 = 0, vp2 = 0, mp1 = 0, mp2 = 0;  //position of selected spinner items
    float mv1 = 0;  //entered mass units for top mass edit text
    float mv2 = 0;  //entered mass units for bottom mass edit text
    float vv1 = 0;	//entered volume units for top volume edit text
    float vv2 = 0;	//entered volume units for bottom volume edit text

    @BindView(R.id.massVal1) Button mass1;
    @BindView(R.id.massVal2) Button mass2;
    @BindView(R.id.volVal1) Button vol1;
    @BindView(R.id.volVal2) Button vol2;
    /**
     * The click listeners set this: 1 for mass1, 2 for mass2, 3 for vol1, 4 for vol2. The num pad
     * callback chooses its update action from it.
     */
    int activeBtn = 1;	//has a value of 1, 2, 3 or 4 to determine which field of keypad is active
    private NumPadWithListener numPad;

    private Unbinder unbinder;

    /**
     * Passed to NumPadWithListener when initialize creates it.
     */
    public static final int MAX_CHAR_LIMIT = 10;
    public static String NUM_PAD_TITLE_TEXT = "NumPadTitleText";
    public static String UNITS = "Units";

    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        View view = inflater.inflate(R.layout.med_card_unit_conversion, container, false);

        // The subtitle prefix comes from the stored callsign preference; with nothing stored it is
        // empty, so the subtitle starts with the dash.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String callsign = sp.getString("callsign", "");

        getActivity().getActionBar().setSubtitle(callsign + "- MedCards: Unit Conversion");
        // initialize binds the views, so it must run before anything touches the buttons or
        // spinners.
        initialize(view);
        return view;
    }

    /**
     * Checks if the characters in a string are valid for a numkeypad edit text
     * @param s - string to evaluate
     * @return boolean - true if string is valid for numkeypad edit text
     */
    private boolean isValidInput(String s) {
        // Only counts decimal points, and does not check digits or other characters: "1.2" and ""
        // pass, while "1.2.3" fails.
        int length;
        int numDecimal = 0;
        // An empty string gives length 0, so the loop is skipped and the check passes.
        if(!s.equals(""))
            length = s.length();
        else
            length = 0;

        for(int i = 0; i < length; i++) {
            if(s.charAt(i) == '.')
                numDecimal += 1;
        }
        return numDecimal <= 1;
    }

    private void initialize(View view) {
        // Binding fills every @BindView field, and each step below uses them; the unbinder is kept
        // so onDestroyView can release them.
        unbinder = ButterKnife.bind(this, view);

        //mass spinners init
        ArrayAdapter<String> massAdapter = new ArrayAdapter<>(getActivity(), R.layout.unit_conversion_spinner, masses);
        massSpin1.setBackgroundColor(Color.GRAY);
        massSpin2.setBackgroundColor(Color.GRAY);
        // Both spinners share one adapter over masses, so a position means the same unit in either
        // spinner.
        massSpin1.setAdapter(massAdapter);
        massSpin2.setAdapter(massAdapter);
        // Default mass units: position 5 (pound) on top and 3 (kilogram) below.
        massSpin1.setSelection(5);
        massSpin2.setSelection(3);

        //vol spinners init
        ArrayAdapter<String> volAdapter = new ArrayAdapter<>(getActivity(), R.layout.unit_conversion_spinner, volumes);
        volSpin1.setBackgroundColor(Color.GRAY);
        volSpin2.setBackgroundColor(Color.GRAY);
        volSpin1.setAdapter(volAdapter);
        volSpin2.setAdapter(volAdapter);
        // Default volume units: position 3 (milliliter) on top and 4 (liter) below.
        volSpin1.setSelection(3);
        volSpin2.setSelection(4);

        // initialize values
        mass2.setText("0");
        // Every button starts at "0" so update can parse its text when a spinner listener reads
        // it.
        mass1.setText("0");
        vol1.setText("0");
        vol2.setText("0");

        //initaialize color of entry value buttons
        mass1.setBackgroundColor(getResources().getColor(R.color.glass_blue));
        // Only the active button gets the highlight colour; mass1 starts highlighted, matching
        // activeBtn = 1.
        mass2.setBackgroundColor(Color.DKGRAY);
        vol1.setBackgroundColor(Color.DKGRAY);
        vol2.setBackgroundColor(Color.DKGRAY);

        // The pad is attached to the layout's parent view and first prompts with mass1's text,
        // because mass1 is the initial active field.
        numPad = new NumPadWithListener('.', true, MAX_CHAR_LIMIT);
        numPad.setTitle("");
        numPad.initializeView(view.findViewById(R.id.parent), mass1.getText().toString());
        numPad.promptNewValue(mass1.getText().toString());
        numPad.setNumPadListener(new NumPad.NumPadInterface() {
            @Override
            public String numPadInputValue(String val) {
                // Each keystroke arrives here. An entry with two dots is dropped, and an empty
                // entry or a lone dot becomes "0" so parseFloat in update gets a number. Case 1
                // (mass1 active) uses UpdateMass2, which stores val as mass1 and writes the
                // converted value to mass2; case 2 does the reverse, and cases 3 and 4 do the same
                // for volume.
                switch(activeBtn) {
                    case 1:
                        if(isValidInput(val)) {
                            if(val.equals("") || val.equals("."))
                                val = "0";
                            update("UpdateMass2", val);
                        }
                        break;
                    case 2:
                        if(isValidInput(val)) {
                            if(val.equals("") || val.equals("."))
                                val = "0";
                            update("UpdateMass1", val);
                        }
                        break;
                    case 3:
                        if(isValidInput(val)) {
                            if(val.equals("") || val.equals("."))
                                val = "0";
                            update("UpdateVolume2", val);
                        }
                        break;
                    case 4:
                        if(isValidInput(val)) {
                            if(val.equals("") || val.equals("."))
                                val = "0";
                            update("UpdateVolume1", val);
                        }
                        break;
                }
                return null;
            }
            @Override
            public String numPadCanceled() {
                return null;
            }
        });

        massSpin1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> spin, View arg1, int position, long arg3) {
                mp1 = position;
                // Changing the top mass unit recomputes mass2 from mass1's current text, so the
                // top value stays as shown and only the bottom one follows.
                update("UpdateMass2", mass1.getText().toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });

        massSpin2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> spin, View arg1, int position, long arg3) {
                mp2 = position;
                // A change to the bottom unit also recomputes from mass1, so mass2 is the value
                // that changes, even when it was the field last typed into.
                update("UpdateMass2", mass1.getText().toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });

        volSpin1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> spin, View arg1, int position, long arg3) {
                vp1 = position;
                // Volume follows the same rule as mass: vol2 is recomputed from vol1's text in the
                // new units.
                update("UpdateVolume2", vol1.getText().toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });

        volSpin2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> spin, View arg1, int position, long arg3) {
                vp2 = position;
                // Same as the top volume spinner: vol2 changes and vol1 keeps its text.
                update("UpdateVolume2", vol1.getText().toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });

        mass1.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Before switching fields, the pad value left after the reset call is applied as a
                // mass1 entry, unless it is empty or a lone dot, which update could not parse. The
                // pad is then prompted again with mass1's text, and mass1 becomes the active,
                // highlighted field.
                numPad.resetValueAndPrompt();
                String newMass1 = numPad.getValue();
                if(!newMass1.equals("") && !newMass1.equals("."))
                    update("UpdateMass2", newMass1);    //update the opposite button
                numPad.promptNewValue(mass1.getText().toString());
                activeBtn = 1;
                mass1.setBackgroundColor(getResources().getColor(R.color.glass_blue));
                mass2.setBackgroundColor(Color.DKGRAY);
                vol1.setBackgroundColor(Color.DKGRAY);
                vol2.setBackgroundColor(Color.DKGRAY);
            }
        });
        mass2.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Same steps as the mass1 click, but the pad value is applied as a mass2 entry and
                // activeBtn becomes 2.
                numPad.resetValueAndPrompt();
                String newMass2 = numPad.getValue();
                if(!newMass2.equals("") && !newMass2.equals("."))
                    update("UpdateMass1", newMass2);
                numPad.promptNewValue(mass2.getText().toString());
                activeBtn = 2;
                mass1.setBackgroundColor(Color.DKGRAY);
                mass2.setBackgroundColor(getResources().getColor(R.color.glass_blue));
                vol1.setBackgroundColor(Color.DKGRAY);
                vol2.setBackgroundColor(Color.DKGRAY);
            }
        });
        vol1.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Same pattern for vol1: the pad value is applied through UpdateVolume2 and
                // activeBtn becomes 3.
                numPad.resetValueAndPrompt();
                String newVolume1 = numPad.getValue();
                if(!newVolume1.equals("") && !newVolume1.equals("."))
                    update("UpdateVolume2", newVolume1);
                numPad.promptNewValue(vol1.getText().toString());
                activeBtn = 3;
                mass1.setBackgroundColor(Color.DKGRAY);
                mass2.setBackgroundColor(Color.DKGRAY);
                vol1.setBackgroundColor(getResources().getColor(R.color.glass_blue));
                vol2.setBackgroundColor(Color.DKGRAY);
            }
        });
        vol2.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Same pattern for vol2: the pad value is applied through UpdateVolume1 and
                // activeBtn becomes 4.
                numPad.resetValueAndPrompt();
                String newVolume2 = numPad.getValue();
                if(!newVolume2.equals("") && !newVolume2.equals("."))
                    update("UpdateVolume1", newVolume2);
                numPad.promptNewValue(vol2.getText().toString());
                activeBtn = 4;
                mass1.setBackgroundColor(Color.DKGRAY);
                mass2.setBackgroundColor(Color.DKGRAY);
                vol1.setBackgroundColor(Color.DKGRAY);
                vol2.setBackgroundColor(getResources().getColor(R.color.glass_blue));
            }
        });



    }

    @Override
    protected void onDestroyView(@NonNull View view) {
        super.onDestroyView(view);
        // Unbinding clears the bound view fields. Setting unbinder to null stops a second
        // onDestroyView from unbinding again, and the next onCreateView binds afresh.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Converts a volume from one unit to another
     * @return converted value, or 0 for an unknown unit
     */
    public float determineVolValue(String fromUnit, String toUnit, float fromVal) {
        // Starts at 0, so a label outside the volumes table falls through both switches and 0 is
        // returned. The table uses 15 drops and 16.2307 minims per milliliter and treats cc as
        // equal to mL; for example, 30 drops to mL is 30/15 = 2, and 2 mL to minims is 32.4614.
        float toVal = 0;
        switch(fromUnit) {
            case "(gtt) Macro Drip":
                switch(toUnit) {
                    case "(gtt) Macro Drip":
                        toVal = fromVal;
                        break;
                    case "(cc) Cubic Centimeter":
                        toVal = fromVal/15;
                        break;
                    case "(M) Minims":
                        // 1.0820467 is 16.2307/15, the minims-per-drop ratio that follows from the
                        // two per-milliliter factors.
                        toVal = fromVal*1.0820467f;
                        break;
                    case "(mL) Milliliter":
                        toVal = fromVal/15;
                        break;
                    case "(L) Liter":
                        // 15*1000 drops per liter, so 15000 drops give 1 L.
                        toVal = fromVal/(15*1000);
                        break;
                }
                break;
            case "(cc) Cubic Centimeter":
                switch(toUnit) {
                    case "(gtt) Macro Drip":
                        toVal = fromVal*15;
                        break;
                    case "(cc) Cubic Centimeter":
                        toVal = fromVal;
                        break;
                    case "(M) Minims":
                        toVal = fromVal*16.2307f;
                        break;
                    case "(mL) Milliliter":
                        toVal = fromVal;
                        break;
                    case "(L) Liter":
                        toVal = fromVal*0.001f;
                        break;
                }
                break;
            case "(M) Minims":
                switch(toUnit) {
                    case "(gtt) Macro Drip":
                        // 0.92417 is the inverse ratio, 15/16.2307.
                        toVal = fromVal*0.92417f;
                        break;
                    case "(cc) Cubic Centimeter":
                        toVal = fromVal/16.2307f;
                        break;
                    case "(M) Minims":
                        toVal = fromVal;
                        break;
                    case "(mL) Milliliter":
                        toVal = fromVal/16.2307f;
                        break;
                    case "(L) Liter":
                        // 16230.7 is 16.2307 minims per mL times 1000.
                        toVal = fromVal/16230.7f;
                        break;
                }
                break;
            case "(mL) Milliliter":
                switch(toUnit) {
                    case "(gtt) Macro Drip":
                        toVal = fromVal*15;
                        break;
                    case "(cc) Cubic Centimeter":
                        toVal = fromVal;
                        break;
                    case "(M) Minims":
                        toVal = fromVal*16.2307f;
                        break;
                    case "(mL) Milliliter":
                        toVal = fromVal;
                        break;
                    case "(L) Liter":
                        toVal = fromVal*0.001f;
                        break;
                }
                break;
            case "(L) Liter":
                switch(toUnit) {
                    case "(gtt) Macro Drip":
                        toVal = fromVal*15000;
                        break;
                    case "(cc) Cubic Centimeter":
                        toVal = fromVal*1000;
                        break;
                    case "(M) Minims":
                        toVal = fromVal*16230.7f;
                        break;
                    case "(mL) Milliliter":
                        toVal = fromVal*1000;
                        break;
                    case "(L) Liter":
                        toVal = fromVal;
                        break;
                }
                break;
        }
        return toVal;
    }

    /**
     * Converts a mass from one unit to another
     * @return converted value, or 0 for an unknown unit
     */
    public float DetermineMassValue(String fromUnit, String toUnit, float fromVal) {
        // As with volume, an unknown label returns 0. Metric steps are powers of 1000, and the
        // imperial factors use 28.3495 g per ounce, 453.592 g per pound and 16 ounces per pound;
        // for example, 2 lb to kg is 2 * 0.453592 = 0.907184.
        float toVal = 0;
        switch(fromUnit) {
            case "(mcg) Microgram":
                switch(toUnit) {
                    case "(mcg) Microgram":
                        toVal = fromVal;
                        break;
                    case "(mg) Milligram":
                        toVal = fromVal/(1000f);
                        break;
                    case "(g) Gram":
                        toVal = fromVal/(1e6f);
                        break;
                    case "(kg) Kilogram":
                        toVal = fromVal/(1e9f);
                        break;
                    case "(oz) Ounce":
                        toVal = fromVal*(3.5274e-8f);
                        break;
                    case "(lb) Pound":
                        toVal = fromVal*(2.2046e-9f);
                        break;
                }
                break;
            case "(mg) Milligram":
                switch(toUnit) {
                    case "(mg) Milligram":
                        toVal = fromVal;
                        break;
                    case "(mcg) Microgram":
                        toVal = fromVal*(1000f);
                        break;
                    case "(g) Gram":
                        toVal = fromVal*(0.001f);
                        break;
                    case "(kg) Kilogram":
                        toVal = fromVal*(1e-6f);
                        break;
                    case "(oz) Ounce":
                        toVal = fromVal*(3.5274e-5f);
                        break;
                    case "(lb) Pound":
                        toVal = fromVal*(2.2046e-6f);
                        break;
                }
                break;
            case "(g) Gram":
                switch(toUnit) {
                    case "(mg) Milligram":
                        toVal = fromVal*1000;
                        break;
                    case "(g) Gram":
                        toVal = fromVal;
                        break;
                    case "(mcg) Microgram":
                        toVal = fromVal*1e6f;
                        break;
                    case "(kg) Kilogram":
                        toVal = fromVal*(0.001f);
                        break;
                    case "(oz) Ounce":
                        toVal = fromVal*(.035274f);
                        break;
                    case "(lb) Pound":
                        toVal = fromVal*(0.00220462f);
                        break;
                }
                break;
            case "(kg) Kilogram":
                switch(toUnit) {
                    case "(mg) Milligram":
                        toVal = fromVal*(1e6f);
                        break;
                    case "(g) Gram":
                        toVal = fromVal*(1000f);
                        break;
                    case "(mcg) Microgram":
                        toVal = fromVal*(1e9f);
                        break;
                    case "(kg) Kilogram":
                        toVal = fromVal;
                        break;
                    case "(oz) Ounce":
                        toVal = fromVal*(35.274f);
                        break;
                    case "(lb) Pound":
                        toVal = fromVal*(2.20462f);
                        break;
                }
                break;
            case "(oz) Ounce":
                switch(toUnit) {
                    case "(mg) Milligram":
                        toVal = fromVal*(28349.5f);
                        break;
                    case "(g) Gram":
                        toVal = fromVal*(28.3495f);
                        break;
                    case "(mcg) Microgram":
                        // This microgram factor, like the one from pound, is given to four
                        // significant digits, while the gram and milligram factors carry six.
                        toVal = fromVal*(2.835e7f);
                        break;
                    case "(kg) Kilogram":
                        toVal = fromVal*(0.0283495f);
                        break;
                    case "(oz) Ounce":
                        toVal = fromVal;
                        break;
                    case "(lb) Pound":
                        // 0.0625 is 1/16, ounces to pounds.
                        toVal = fromVal*(0.0625f);
                        break;
                }
                break;
            case "(lb) Pound":
                switch(toUnit) {
                    case "(mg) Milligram":
                        toVal = fromVal*(453592f);
                        break;
                    case "(g) Gram":
                        toVal = fromVal*(453.592f);
                        break;
                    case "(mcg) Microgram":
                        toVal = fromVal*(4.536e8f);
                        break;
                    case "(kg) Kilogram":
                        toVal = fromVal*(0.453592f);
                        break;
                    case "(oz) Ounce":
                        toVal = fromVal*16f;
                        break;
                    case "(lb) Pound":
                        toVal = fromVal;
                        break;
                }
                break;
        }
        return toVal;
    }

    /**
     * Updates values to appropriate values
     */
    public float update(String action, String newValue) {
        float value2 = 0;
        // Returns 0 without touching the views when newValue has more than one dot. Otherwise
        // newValue must parse as a float; callers in this class replace "" and "." before calling.
        if(!isValidInput(newValue))
            return 0;
        switch(action) {
            // The action names the field being recomputed, not the one entered: UpdateMass1 takes
            // newValue as mass2 and writes mass1, and the other three cases work the same way.
            case "UpdateMass1":
                mass2.setText(String.valueOf(newValue));    // use this entry as mass2
                mv2 = Float.parseFloat(newValue);           // get mass2
                mv1 = 0;									// zero out mass1 value
                // Converts from mass2's unit (mp2) to mass1's unit (mp1); for example, with kg
                // below and lb on top, entering 1 gives 1 * 2.20462, shown as "2.2046".
                value2 = DetermineMassValue(masses[mp2], masses[mp1], mv2);
                mass1.setText(String.format(Locale.US, "%.5g",value2));
                break;
            case "UpdateMass2":
                mass1.setText(String.valueOf(newValue));    // use this entry as mass1
                mv1 = Float.parseFloat(newValue);           // get mass1
                mv2 = 0;									// zero out mass2 value
                value2 = DetermineMassValue(masses[mp1], masses[mp2], mv1);
                // %.5g keeps five significant digits, and Locale.US keeps '.' as the decimal
                // separator, so parseFloat can read the text back when a spinner changes. For
                // example, 0.907184 shows as "0.90718", and results of 100000 or more use exponent
                // form, such as "4.5359e+05".
                mass2.setText(String.format(Locale.US, "%.5g",value2));
                break;
            case "UpdateVolume1":
                vol2.setText(String.valueOf(newValue));     // use this entry as vol2
                vv2 = Float.parseFloat(newValue);           // get vol2
                vv1 = 0;									// zero out vol1 value
                value2 = determineVolValue(volumes[vp2], volumes[vp1], vv2);
                vol1.setText(String.format(Locale.US, "%.5g",value2));
                break;
            case "UpdateVolume2":
                vol1.setText(String.valueOf(newValue));     // use this entry as vol1
                vv1 = Float.parseFloat(newValue);           // get vol 1
                vv2 = 0;									// zero out vol2 value
                // Converts from the top volume unit to the bottom one; for example, 30 drops to mL
                // gives 2, shown as "2.0000".
                value2 = determineVolValue(volumes[vp1], volumes[vp2], vv1);
                vol2.setText(String.format(Locale.US, "%.5g",value2));
                break;
        }
        // The converted value is only shown on the buttons; the method returns 0 in every case.
        return 0;
    }

}
