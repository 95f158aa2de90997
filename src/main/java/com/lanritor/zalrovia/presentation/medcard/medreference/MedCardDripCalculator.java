/*
 * Computes drops per minute from three numeric buttons (volume, drop factor, time) as volume ×
 * drop factor / time / 60. The result is rounded to one decimal and shown in red. Tapping a button
 * highlights it and stores its number in ActiveBtn. Text from one shared NumPadWithListener is
 * checked by the pad listener, written into the button that ActiveBtn names, and then recomputed
 * through Update. The bound view fields are valid only between the bind in initialize and the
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

public class MedCardDripCalculator extends Controller {

    /**
     * Passed to the NumPadWithListener as its maximum number of characters per entry.
     */
    public static final int MAX_CHAR_LIMIT = 5;
    
    @BindView(R.id.volume) Button volume;

    @BindView(R.id.dropFactor) Button dropFactor;

    @BindView(R.id.timeDuration) Button time;

    @BindView(R.id.dripCalculatorAnswer) TextView answer;

    private NumPadWithListener numPad;

    private Unbinder unbinder;


    /**
     * Selects the field that pad input goes to: 1 volume, 2 dropFactor, 3 time. It is 0 until
     * initialize sets it to 1.
     */
    int ActiveBtn = 0;

    @Override
    protected View onCreateView ( @NonNull LayoutInflater inflater, @NonNull ViewGroup container ) {
        View view = inflater.inflate( R.layout.med_card_drip_calculator, container, false );
        String data;
        // When no callsign is saved, the empty default makes the subtitle begin with "- MedCards".
        String callsign = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("callsign", "");

        data = callsign + "- MedCards: " + "Drip Calculator";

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
    }

    private void initialize(View view) {
        // Must run before the buttons are used, because the @BindView fields stay null until bind
        // fills them.
        unbinder = ButterKnife.bind(this, view);

        //Pre-load default input
        volume.setText("90");
        dropFactor.setText("20");
        // These defaults give 90 × 20 / 2 / 60 = 15.0 drops per minute as the first answer.
        time.setText("2");

        answer.setTextColor(Color.RED);

        volume.setBackgroundColor(Color.DKGRAY);
        dropFactor.setBackgroundColor(Color.DKGRAY);
        time.setBackgroundColor(Color.DKGRAY);

        volume.setOnClickListener(volumeListener);
        dropFactor.setOnClickListener(dropFactorListener);
        time.setOnClickListener(timeListener);


        //sets up the initial NumPad stuff
        numPad = new NumPadWithListener('.', true, MAX_CHAR_LIMIT); //set max char limit

        //if this is set to an empty string the title is removed from the view
        numPad.setTitle("");

        //ties numpad from the xml to the NumPadWithListener
        numPad.initializeView(view.findViewById(R.id.parent), "");

        //load calculated value
        answer.setText("Drops/Min:  " + Double.toString(round(Update(),1)));

        // Every path returns null. A field changes only when the text passes the checks below and
        // ActiveBtn matches a case.
        numPad.setNumPadListener(new NumPad.NumPadInterface() {
            @Override
            public String numPadInputValue ( String inputVal ) {

                //Searching for accidentally adding . to a blank field
                if (inputVal.length() < 1) {
                    // Empty text leaves all fields and the answer unchanged.
                    return null;
                }

                // Text with a second decimal point is dropped without resetting the pad.
                if(ValidInput(inputVal)){ //at most one decimal point

                    //Searching for input = 0 (or 0.??? - aka permit decimals)
                    if((inputVal.contains(".") || Double.parseDouble(inputVal) != 0) ) {

                        // Reached when the text has a '.' or parses to nonzero. Because '.' is
                        // checked first, a lone "." never reaches Double.parseDouble. So "0.5" and
                        // "0.00" are stored, while "0" is rejected.
                        switch (ActiveBtn){
                            case 1:
                                // Only "." can match here. It is stored as "0" so later parsing of
                                // the field succeeds.
                                if(inputVal.equals("")||inputVal.equals("."))
                                {
                                    volume.setText("0");
                                } else
                                    volume.setText(inputVal);
                                break;
                            case 2:
                                if(inputVal.equals("")||inputVal.equals("."))
                                {
                                    dropFactor.setText("0");
                                } else
                                    dropFactor.setText(inputVal);
                                break;
                            case 3:
                                if(inputVal.equals("")||inputVal.equals("."))
                                {
                                    time.setText("0");
                                } else
                                    time.setText(inputVal);
                                break;
                        }
                    }
                    else{ //reject input
                        // Plain zeros clear the pad prompt, and the field keeps its old value.
                        numPad.resetValueAndPrompt();
                        return null;
                    }

                }
                else{ //reject input value
                    return null;
                }

                // Update returns an unrounded value, so rounding to one decimal is done here.
                answer.setText("Drops/Min:  " + Double.toString(round(Update(),1)));

                return null;
            }

            @Override
            public String numPadCanceled () {
                return null;
            }
        });

        // Volume starts highlighted and is the first field to receive pad input.
        volume.setBackgroundColor(this.getResources().getColor(R.color.glass_blue));
        ActiveBtn = 1;

    }

    /**
     * Each listener resets the pad, highlights its own button, dims the other two and sets
     * ActiveBtn. The pad is not preloaded with the button's current text.
     */
    View.OnClickListener volumeListener = new View.OnClickListener() {
        public void onClick(View v) {
            numPad.resetValueAndPrompt();

            volume.setBackgroundColor(getResources().getColor(R.color.glass_blue));

            dropFactor.setBackgroundColor(Color.DKGRAY);
            time.setBackgroundColor(Color.DKGRAY);

            ActiveBtn = 1;

        }
    };

    View.OnClickListener dropFactorListener = new View.OnClickListener() {
        public void onClick(View v) {
            numPad.resetValueAndPrompt();


            volume.setBackgroundColor(Color.DKGRAY);

            dropFactor.setBackgroundColor(getResources().getColor(R.color.glass_blue));

            time.setBackgroundColor(Color.DKGRAY);

            ActiveBtn = 2;

        }
    };

    View.OnClickListener timeListener = new View.OnClickListener() {
        public void onClick(View v) {
            numPad.resetValueAndPrompt();


            volume.setBackgroundColor(Color.DKGRAY);

            dropFactor.setBackgroundColor(Color.DKGRAY);
            time.setBackgroundColor(getResources().getColor(R.color.glass_blue));

            ActiveBtn = 3;

        }

    };

    /**
     * Returns drops per minute unrounded. This method also has a side effect: it can rewrite the
     * time field.
     */
    public double Update()
    {
        // Any time under 0.01, such as "0.00" or "0.005", is rewritten to "0" and gives 0. This
        // keeps the result from being divided by zero or near zero.
        if( Double.valueOf(time.getText().toString()) < 0.01 ) //0 or near 0 (e.g. ".00###") to equal 0 in drops per minute
        {
            time.setText("0");
            return 0;
        }
        //Drops /min
        return Double.valueOf(volume.getText().toString())* Double.valueOf(dropFactor.getText().toString())
                /Double.valueOf(time.getText().toString())/60;
    }

    /**
     * Returns false at the second '.', so "1.2.3" fails. Text with no dots passes.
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
     * Rounds half up at the given number of places. For example, 15.04 × 10 = 150.4 rounds to 150,
     * giving 15.0.
     */
    private static double round(double value, int places) {

        double shift = (int)Math.pow(10,places);

        return Math.round(value * shift ) / shift ;
    }
}
