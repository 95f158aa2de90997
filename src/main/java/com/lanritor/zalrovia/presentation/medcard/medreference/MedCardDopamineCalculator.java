/*
 * Computes an hourly rate in CCs per hour from four numeric buttons (weight, dose, drug amount,
 * solution amount) and a pounds/kilograms toggle, and shows it in red. Tapping a value button
 * highlights it, stores its number in ActiveBtn and loads its text into one shared
 * NumPadWithListener. Pad entries pass the listener's checks and are then written into the button
 * that ActiveBtn names. Each accepted entry or unit toggle recomputes through getUpdate, which
 * calls Update. The bound view fields are usable only between the bind in initialize and the
 * unbind in onDestroyView.
 */
package com.lanritor.zalrovia.presentation.medcard.medreference;

import android.graphics.Color;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.presentation.misc.NumPad;
import com.lanritor.zalrovia.presentation.misc.NumPadWithListener;
import com.bluelinelabs.conductor.Controller;

public class MedCardDopamineCalculator extends Controller {

    /**
     * Passed to the NumPadWithListener as its maximum number of characters per entry.
     */
    public static final int MAX_CHAR_LIMIT = 5;

    @BindView(R.id.dopamineWeight) Button weight;

    @BindView(R.id.dopamineWeightUnits) Button weightUnits;

    @BindView(R.id.dopamineDose) Button dose;

    @BindView(R.id.dopamineAvailable) Button dopamineAvailable;

    @BindView(R.id.dopamineMlAvailable) Button solutionAvailable;

    @BindView(R.id.dopamineAnswer) TextView answer;

    private NumPadWithListener numPad;

    private Unbinder unbinder;
    /**
     * Selects the field that pad input goes to: 1 weight, 2 dose, 3 dopamineAvailable, 4
     * solutionAvailable. It is 0 until initialize sets it to 1.
     */
    int ActiveBtn = 0;

    @Override
    protected View onCreateView ( @NonNull LayoutInflater inflater, @NonNull ViewGroup container ) {
        View view = inflater.inflate( R.layout.med_card_dopamine_calculator, container, false );
        String data;
        // When no callsign is saved, the empty default makes the subtitle begin with "- MedCards".
        String callsign = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("callsign", "");

        data = callsign + "- MedCards: " + "Dopamine";

        getActivity().getActionBar().setSubtitle( data );

        initialize(view);

        return view;
    }

    @Override
    protected void onDestroyView ( @NonNull View view ) {
        super.onDestroyView(view);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        numPad = null;
    }

    private void initialize(View view) {
        // Must run before any button is touched, because the @BindView fields stay null until bind
        // fills them.
        unbinder = ButterKnife.bind(this, view);

        //Pre-load default input
        weight.setText("175");
        dopamineAvailable.setText("200");
        dose.setText("20");
        // This second write wins, so dopamineAvailable reads "800" when Update first runs.
        dopamineAvailable.setText("800");
        solutionAvailable.setText("500");

        answer.setTextColor(Color.RED);

        dose.setBackgroundColor(Color.DKGRAY);
        weight.setBackgroundColor(Color.DKGRAY);
        weightUnits.setBackgroundColor(Color.DKGRAY);
        dopamineAvailable.setBackgroundColor(Color.DKGRAY);
        solutionAvailable.setBackgroundColor(Color.DKGRAY);

        dose.setOnClickListener(doseListener);
        weight.setOnClickListener(weightListener);
        weightUnits.setOnClickListener(weightUnitsListener);
        dopamineAvailable.setOnClickListener(daListener);
        solutionAvailable.setOnClickListener(saListener);

        //sets up the initial NumPad stuff
        numPad = new NumPadWithListener('.', true, MAX_CHAR_LIMIT); //set max char limit

        //if this is set to an empty string the title is removed from the view
        numPad.setTitle("");

        //ties numpad from the xml to the NumPadWithListener
        numPad.initializeView(view.findViewById(R.id.parent), weight.getText().toString());

        //This ensures the initial value makes it into the numpad.
        numPad.promptNewValue(weight.getText().toString());

        //load initial calculated value
        answer.setText("CCs/hr:  " + Update());

        // Every path returns null. An entry changes a field only when it passes all checks below
        // and ActiveBtn matches a case.
        numPad.setNumPadListener(new NumPad.NumPadInterface() {
            @Override
            public String numPadInputValue ( String inputVal ) {

                //Searching for accidentally adding . to a blank field
                if (inputVal.length() < 1) {
                    // Empty text leaves every field and the answer unchanged.
                    return null;
                }

                // ValidInput fails on a second decimal point. Such text is dropped without
                // resetting the pad.
                if(ValidInput(inputVal)){ //at most one decimal point

                    //Searching for input = "" (or value is 0 (and not have a decimal point))
                    if((inputVal.contains(".") || Double.parseDouble(inputVal) != 0) ) {

                        // Reached when the text has a '.' or parses to a nonzero value. The
                        // contains check comes first, so a lone "." never reaches
                        // Double.parseDouble, which would throw on it. For example, "0.5" is
                        // accepted and "0" is rejected.
                        switch (ActiveBtn){
                            case 1:
                                // Only "." can match here, because empty text returned earlier.
                                // Storing "0" lets Update's zero test catch it.
                                if(inputVal.equals("")||inputVal.equals("."))
                                {
                                    weight.setText("0");
                                } else
                                    weight.setText(inputVal);
                                break;
                            case 2:
                                if(inputVal.equals("")||inputVal.equals("."))
                                {
                                    dose.setText("0");
                                } else
                                    dose.setText(inputVal);
                                break;
                            case 3:
                                if(inputVal.equals("")||inputVal.equals("."))
                                {
                                    dopamineAvailable.setText("0");
                                } else
                                    dopamineAvailable.setText(inputVal);
                                break;
                            case 4:
                                if(inputVal.equals("")||inputVal.equals("."))
                                {
                                    solutionAvailable.setText("0");
                                } else
                                    solutionAvailable.setText(inputVal);
                                break;
                        }
                    }
                    else{ //reject input
                        // Plain zeros such as "0" or "00" clear the pad prompt, and the field
                        // keeps its old value.
                        numPad.resetValueAndPrompt();
                        return null;
                    }

                }
                else{ //reject input value
                    return null;
                }

                // Runs after any stored value, and also when ActiveBtn matches no case.
                getUpdate();

                return null;
            }

            @Override
            public String numPadCanceled () {
                return null;
            }
        });

        // Weight starts highlighted and active, matching the weight text that was loaded into the
        // pad.
        weight.setBackgroundColor(this.getResources().getColor(R.color.glass_blue));
        ActiveBtn = 1;
    }


    /**
     * Each value listener resets the pad, prompts it with the button's current text, highlights
     * that button, dims the other three and sets ActiveBtn. weightUnits is not touched and keeps
     * its dark gray.
     */
    View.OnClickListener doseListener = new View.OnClickListener() {
        public void onClick(View v) {
            numPad.resetValueAndPrompt();
            numPad.promptNewValue(dose.getText().toString());


            dose.setBackgroundColor(getResources().getColor(R.color.glass_blue));

            weight.setBackgroundColor(Color.DKGRAY);
            dopamineAvailable.setBackgroundColor(Color.DKGRAY);
            solutionAvailable.setBackgroundColor(Color.DKGRAY);

            // Pad entries now go to dose.
            ActiveBtn = 2;

        }
    };

    View.OnClickListener weightListener = new View.OnClickListener() {
        public void onClick(View v) {
            numPad.resetValueAndPrompt();
            numPad.promptNewValue(weight.getText().toString());


            dose.setBackgroundColor(Color.DKGRAY);

            weight.setBackgroundColor(getResources().getColor(R.color.glass_blue));
            dopamineAvailable.setBackgroundColor(Color.DKGRAY);
            solutionAvailable.setBackgroundColor(Color.DKGRAY);

            ActiveBtn = 1;

        }

    };

    View.OnClickListener daListener = new View.OnClickListener() {
        public void onClick(View v) {
            numPad.resetValueAndPrompt();
            numPad.promptNewValue(dopamineAvailable.getText().toString());


            dose.setBackgroundColor(Color.DKGRAY);
            weight.setBackgroundColor(Color.DKGRAY);

            dopamineAvailable.setBackgroundColor(getResources().getColor(R.color.glass_blue));
            solutionAvailable.setBackgroundColor(Color.DKGRAY);

            ActiveBtn = 3;

        }
    };

    View.OnClickListener saListener = new View.OnClickListener() {
        public void onClick(View v) {
            numPad.resetValueAndPrompt();
            numPad.promptNewValue(solutionAvailable.getText().toString());


            dose.setBackgroundColor(Color.DKGRAY);
            weight.setBackgroundColor(Color.DKGRAY);
            dopamineAvailable.setBackgroundColor(Color.DKGRAY);

            solutionAvailable.setBackgroundColor(getResources().getColor(R.color.glass_blue));

            ActiveBtn = 4;

        }

    };

    /**
     * Any text other than "LBs", including the layout's initial text, becomes "LBs".
     */
    View.OnClickListener weightUnitsListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (weightUnits.getText().toString().equals("LBs")){
                weightUnits.setText("KGs");
            }else{
                weightUnits.setText("LBs");
            }

            // Update reads the unit text, so the rate is recomputed right away.
            getUpdate();

        }
    };

    /**
     * Returns the rate rounded to one decimal, or 0 when any field reads exactly "0" (a lone "."
     * is stored so). Text like "0." still gets through, and a zero divisor then yields Infinity.
     */
    public Double Update()
    {
        // This is an exact string match, so "0" and a stored lone "." are caught here, while "0.0"
        // is not.
        if(weight.getText().toString().equals("0")||dose.getText().toString().equals("0")
                ||dopamineAvailable.getText().toString().equals("0")||
                solutionAvailable.getText().toString().equals("0")) {
            return 0.0;
        }

        double Weight = Double.parseDouble(weight.getText().toString());
        double multiplier;
        double answerLocal;

        if(weightUnits.getText().toString().equals("LBs")){
            // Converts pounds to kilograms. For example, 175 becomes about 79.545.
            Weight = Weight/2.2;
        }

        // With weight 175 LBs and dose 20: 20 × 79.545 / 1000 × 60 ≈ 95.45.
        multiplier = Double.parseDouble(dose.getText().toString())*Weight/1000*60; //per minute to per hour

        // Divides by 800 to get about 0.1193.
        multiplier = multiplier/Double.parseDouble(dopamineAvailable.getText().toString());

        // Multiplies by 500 to get about 59.66.
        multiplier = multiplier * Double.parseDouble(solutionAvailable.getText().toString());

        // Gives 59.7. With KGs instead, the steps give 210, then 0.2625, then 131.25, which rounds
        // to 131.3.
        answerLocal = round(multiplier,1);

        return answerLocal;
    }

    /**
     * Returns false as soon as a second '.' is seen, so "1.2.3" fails at index 3. A string with no
     * dots passes.
     */
    private boolean ValidInput(String value){
        //check for multiple decimal points
        int count = 0;

        for(int i = 0; i<value.length(); i++)
        {
            if(value.charAt(i)=='.'){
                if(count == 0) {
                    count++;
                    continue;
                }
                else
                    return false;

            }
        }
        return true;
    }

    /**
     * Rounds half up at the given number of decimal places, so 59.659 becomes 597 / 10.0 = 59.7.
     */
    private static double round(double value, int places) {

        // Equals 10.0 for one place.
        double shift = (int)Math.pow(10,places);

        return Math.round(value * shift ) / shift ;
    }

    public void getUpdate(){

        Double data = Update();

        // Rates of 100000 or more, including Infinity, show the "too large" text instead of a
        // number. NaN fails both tests, so the old text stays.
        if(data != null && data < 100000 ){
            answer.setText("CCs/hr:  " + data.toString());
        }
        else if(data != null && data >= 100000 ){
            answer.setText("CCs/hr is too large");
        }

    }

}
