/*
 * Shows and edits the header of a burn sheet, keeping a MedCardBurnSheetDataModel in step with a
 * form and saving it through MedCardBurnSheetDataStore when the fragment is destroyed. A caller
 * hands in the model with setData. onCreateView then inflates the layout, and initialize binds the
 * views, injects dependencies, fills a blank evaluation date and time, attaches listeners, loads
 * tracked patients for a selection dialog and finally copies the model into the views. Text
 * watchers write each edit straight into the model, and weight and percentage edits recompute two
 * derived values, a rule-of-tens rate and a 24-hour maximum. Weight is stored in kilograms
 * whichever unit the toggle shows, and subscribers to onNameChanged get a bare signal when the
 * typed name changes or a patient is picked.
 */
package com.lanritor.zalrovia.presentation.medcard.meddocumentation.BurnSheet;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import zalrovia.batman.patientlibrary.PatientModel;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.di.ZalroviaApplication;
import com.lanritor.zalrovia.domain.datastore.db.MedCardBurnSheetDataStore;
import com.lanritor.zalrovia.domain.entity.PatientKt;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetTrackedPatientsQuery;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetTrackedPatientsQueryHandler;
import com.lanritor.zalrovia.presentation.Optional;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class MedCardBurnSheetHeader extends Fragment {

    @BindView(R.id.med_card_burn_patient_select_button)
    Button selectPatient;

    @BindView(R.id.burn_sheet_initial_treatment_facility)
    EditText treatmentFacility;

    @BindView(R.id.med_card_burn_team)
    CheckBox burnTeam;

    @BindView(R.id.med_card_burn_patient_name)
    EditText patientName;

    @BindView(R.id.med_card_burn_patient_ssn)
    EditText patientSSN;

    @BindView(R.id.med_card_burn_tbsa)
    EditText percentTBSA;

    @BindView(R.id.med_card_pre_burn_weight)
    EditText patientWeight;

    @BindView(R.id.med_card_burn_date_of_evaluation)
    Button dateOfEval;

    @BindView(R.id.med_card_burn_time_of_evaluation)
    Button timeOfEval;

    @BindView(R.id.med_card_burn_time_of_injury)
    Button timeOfInjury;

    @BindView(R.id.med_card_burn_date_of_injury)
    Button dateofInjury;

    @BindView(R.id.med_card_burn_weight_units)
    Button weightUnits;

    @BindView(R.id.med_card_flow_sheet_button)
    Button showFlowSheet;

    @BindView(R.id.med_card_burn_max_24hr)
    TextView dailyMax;

    @BindView(R.id.med_card_burn_rule_of_tens)
    TextView ruleOfTens;



    /**
     * Patients offered by the selection dialog, replaced as a whole each time the tracked-patient
     * query emits.
     */
    List<PatientModel> patientList = new ArrayList<>();
    /**
     * The model is shared with the caller by reference, so every edit lands in it directly; when
     * it is null, onCreateView returns no view and onDestroy skips saving.
     */
    MedCardBurnSheetDataModel data;
    /**
     * Both injected fields are filled in initialize, so they are null until the view has been
     * created.
     */
    @Inject
    MedCardBurnSheetDataStore dataStore;
    @Inject
    GetTrackedPatientsQueryHandler getPatientsHandler;

    /**
     * Emits only Optional.Empty, a signal with no payload, so subscribers learn only that a change
     * happened.
     */
    private PublishSubject<Optional> nameChangedSubject = PublishSubject.create();
    public Observable<Optional> onNameChanged() {
        return nameChangedSubject;
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, Bundle savedInstanceState) {
        // A copy the system recreates (e.g. on rotation) has no data and shows nothing; the burn
        // sheet controller shows its sheet again in a new fragment.
        if (data == null) {
            return null;
        }
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        View view = inflater.inflate(R.layout.med_card_burn_sheet_header, container, false);
        initialize(view);
        return view;
    }

    /**
     * Must be called before the fragment creates its view. The reference is stored by plain
     * assignment, so the form edits the caller's own model object.
     */
    public void setData(MedCardBurnSheetDataModel data) {
        this.data = data;
    }

    /**
     * Order matters: views are bound before injection, and setData must already have been called
     * because data is used right away.
     */
    private void initialize(View view) {
        ButterKnife.bind(this, view);
        ((ZalroviaApplication) getActivity().getApplication()).getPatientTrackingComponent().inject(this);
        //initialize
        autoFillEvalDateAndTime();
        // Listeners are attached before updateUI runs, so the setText calls in updateUI fire the
        // text watchers, which write the values back into the model and recompute the derived
        // fields.
        setupListeners();
        //set focus listener
        view.setOnFocusChangeListener((v, hasFocus) -> {
            // hasFocus is ignored, so the keyboard is hidden both when the root view gains focus
            // and when it loses it.
            hideKeyboard(getActivity());
        });

        //get tracked patients
        getPatientsHandler
                .query(new GetTrackedPatientsQuery())
                .subscribe(patientModels -> {
                    List<PatientModel> patientListLocal = new ArrayList<>();
                    // NETWORK_PATIENT entries are kept only when the "display_network_patients"
                    // preference is true; it defaults to false, so by default only MY_PATIENT
                    // entries reach the dialog.
                    boolean showNetwork = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("display_network_patients", false);
                    for (PatientModel p : patientModels) {
                        if (p.getType() == PatientKt.getMY_PATIENT() || (showNetwork && p.getType() == PatientKt.getNETWORK_PATIENT())) {
                            patientListLocal.add(p);
                        }
                    }
                    patientList = patientListLocal;
                    // The dialog is rebuilt on each emission, replacing the button's click
                    // listener with one bound to the fresh list.
                    setupPatientDialog(patientList);
                });
        // Runs right after subscribing, so the views may be filled before the patient list
        // arrives; setupPatientDialog touches only the select button.
        updateUI();
    }

    private void autoFillEvalDateAndTime() {
        Calendar c = Calendar.getInstance();
        // Only blank values are filled, so a sheet reopened with saved values keeps them. The date
        // is month/day/year without padding and the hour is unpadded, e.g. 9 hours 5 minutes gives
        // "9:05", unlike the zero-padded text the pickers write; both forms parse back in the
        // picker setups.
        if (data.getEvaluationDate().equals("")) {
            dateOfEval.setText((c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.DAY_OF_MONTH) + "/" + c.get(Calendar.YEAR));
            data.setEvaluationDate(dateOfEval.getText().toString());
        }
        if (data.getEvaluationTime().equals("")) {
            String h = c.get(Calendar.HOUR_OF_DAY) + ":";
            String m = prependZero(c.get(Calendar.MINUTE));
            h = h + m;
            timeOfEval.setText(h);
            data.setEvaluationTime(h);
        }
    }

    /**
     * Computes the rate shown in ruleOfTens from the percentage field and the kilogram weight in
     * the model. With no weight, or below 40 kg, the text reads "0 mL/hr" and the model's value is
     * left as it was. Otherwise the rate is percentage × 10 plus 10 for each kilogram above 80: 20
     * percent at 70 kg gives 200 mL/hr, and at 90 kg gives 200 + 100 = 300 mL/hr.
     */
    private void updateRuleOfTens() {
        String tbsa = percentTBSA.getText().toString();
        // An empty percentage leaves both the shown rate and the stored rate untouched.
        if (tbsa.isEmpty()) { return; }

        Integer weight = null;
        //rule of tens
        String kg = data.getPatientWeightInKGs();
        if (!kg.isEmpty()) {
            weight = Integer.parseInt(kg);
        }

        if (weight==null || weight < 40) {
            ruleOfTens.setText("0 mL/hr");
        } else {
            int extraworking = Integer.parseInt(tbsa);
            int reducedWorking = 0;
            // The loop counts kilograms above 80, so reducedWorking ends as weight minus 80 when
            // the weight exceeds 80, and as 0 otherwise.
            while(weight != null && weight > 80) {
                reducedWorking++;
                weight--;
            }
            ruleOfTens.setText(Integer.toString(extraworking*10 + reducedWorking*10)+" mL/hr");
            data.setRuleOfTens(Integer.toString(extraworking*10 + reducedWorking*10));
        }
    }

    /**
     * Shows and stores 250 mL per kilogram, e.g. 70 kg gives 17500 mL; with no weight stored the
     * result is 0. The model keeps the bare number, while the view adds " mL".
     */
    private void updatedCalculatedDailyMax() {
        int calcMax = 0;
        if (!data.getPatientWeightInKGs().isEmpty()) {
            calcMax = Integer.parseInt(data.getPatientWeightInKGs()) * 250;
        }
        dailyMax.setText(Integer.toString(calcMax) + " mL");
        data.setDailyMax(Integer.toString(calcMax));
    }


    private void setupPatientDialog(List<PatientModel> patientList) {
        // With no patients, the button is dimmed, relabelled and made unclickable, and no dialog
        // is built or attached.
        if (patientList.isEmpty()) {
            selectPatient.setAlpha(.5f);
            selectPatient.setText("No Patients Currently");
            selectPatient.setClickable(false);
            return;
        }

        if (!data.getPatientDisplayName().isEmpty()) {
            selectPatient.setText("Patient ID: " + data.getPatientDisplayName());
        }
        // The three lists share one index, so the item position the dialog passes back picks the
        // matching ID, creation date and display name.
        List<String> nL = new ArrayList<>();
        List<String> iL = new ArrayList<>();
        List<Date> dL = new ArrayList<>();
        SimpleDateFormat s = new SimpleDateFormat("dd-MM-yyyy_HH-mm-ss");
        for (PatientModel p : patientList) {
            nL.add(p.getName().getLocalName());
            iL.add(p.getId().getUnique());
            dL.add(p.getId().getCreated());
        }
        final List<String> nameList = nL;
        final List<String> idList = iL;
        final List<Date> patientDateList = dL;
        String[] nameStringArray = new String[nL.size()];
        for (int i = 0; i < nL.size(); i++) {
            nameStringArray[i] = nL.get(i);
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select a patient");
        builder.setItems(nameStringArray, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Picking a patient sets the ID, creation date and display name together, then
                // signals onNameChanged subscribers.
                data.setPatientID(idList.get(item));
                data.setPatientDate(patientDateList.get(item));
                data.setPatientDisplayName(nameList.get(item));
                selectPatient.setText("Patient ID: " + data.getPatientDisplayName());
                nameChangedSubject.onNext(Optional.Empty);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel clears the ID and display name and resets the button label; it sends no
                // signal to subscribers.
                data.setPatientID("");
                data.setPatientDisplayName("");
                selectPatient.setText("Associate with Patient");
            }
        });
        selectPatient.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The builder is reused, so each click shows a new dialog over the list captured
                // when this listener was set.
                builder.show();
            }
        });
    }

    private void setupListeners() {
        weightUnits.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label shows the current unit, and a click switches it. Going from LBs to KGs
                // takes the typed number as kilograms unchanged. Going from KGs to LBs takes it as
                // pounds and divides by 2.2, rounding, so 154 becomes 70 kg. The field text itself
                // is never converted, and both derived values are recomputed.
                if (weightUnits.getText().toString().equals("LBs")) {
                    weightUnits.setText("KGs");
                    if (!patientWeight.getText().toString().isEmpty()) {
                        data.setPatientWeightInKGs(patientWeight.getText().toString());
                        updatedCalculatedDailyMax();
                        updateRuleOfTens();
                    }
                } else {
                    weightUnits.setText("LBs");
                    if (!patientWeight.getText().toString().isEmpty()) {
                        data.setPatientWeightInKGs(Integer.toString(((int) Math.round(Integer.parseInt(patientWeight.getText().toString()) / 2.2))));
                        updatedCalculatedDailyMax();
                        updateRuleOfTens();
                    }
                }
            }
        });

        showFlowSheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(getActivity());
                // Whatever fragment occupies medcard_pageholder is removed first, in its own
                // transaction; then a flow sheet given this same model instance is added.
                FragmentManager fragMan = getActivity().getFragmentManager();
                if (fragMan.findFragmentById(R.id.medcard_pageholder) != null) {
                    fragMan.beginTransaction().remove(fragMan.findFragmentById(R.id.medcard_pageholder)).commit();
                }
                MedCardBurnSheetFlowSheet medCardBurnSheetFlowSheet = new MedCardBurnSheetFlowSheet(data);
                fragMan.beginTransaction().add(R.id.medcard_pageholder, medCardBurnSheetFlowSheet).commit();
            }
        });

        timeOfInjury.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setupTimeSpinner(timeOfInjury, "injury");
            }
        });

        dateofInjury.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setupDateSpinner(dateofInjury, "injury");
            }
        });

        timeOfEval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setupTimeSpinner(timeOfEval, "evaluation");
            }
        });

        dateOfEval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setupDateSpinner(dateOfEval, "evaluation");
            }
        });

        patientName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                patientName.removeTextChangedListener(this);
                data.setPatientName(patientName.getText().toString());
                patientName.addTextChangedListener(this);
                // The watcher runs on every keystroke, so subscribers receive one signal per edit
                // of the name field.
                nameChangedSubject.onNext(Optional.Empty);
            }
        });

        treatmentFacility.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                treatmentFacility.removeTextChangedListener(this);
                data.setTreatmentFacility(treatmentFacility.getText().toString());
                treatmentFacility.addTextChangedListener(this);
            }
        });

        percentTBSA.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Detaching the watcher keeps the setText below from calling this method again.
                // Non-digits are then stripped and the cursor moved to the end.
                percentTBSA.removeTextChangedListener(this);
                String text = percentTBSA.getText().toString().replaceAll("\\D+","");
                percentTBSA.setText(text);
                percentTBSA.setSelection(text.length());
                percentTBSA.addTextChangedListener(this);
            }

            @Override
            public void afterTextChanged(Editable s) {
                percentTBSA.removeTextChangedListener(this);
                if (percentTBSA.getText().toString().isEmpty()) {
                    // An emptied field clears the stored percentage; updateRuleOfTens then returns
                    // early, so the shown rate keeps its last text.
                    data.setPercentTBSA("");
                    updateRuleOfTens();
                    percentTBSA.addTextChangedListener(this);
                    return;
                }
                // Values above 99 are replaced by "100" with the whole text selected, so the next
                // keystroke overwrites it; typing 150 leaves 100.
                if (Integer.parseInt(percentTBSA.getText().toString()) > 99) {
                    percentTBSA.setText("100");
                    percentTBSA.setSelection(0,percentTBSA.getText().toString().length());
                }
                data.setPercentTBSA(percentTBSA.getText().toString());
                updateRuleOfTens();
                percentTBSA.addTextChangedListener(this);
            }
        });

        patientWeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                patientWeight.removeTextChangedListener(this);
                // Non-digits are removed, and the cursor is moved to the end of the text.
                String text = patientWeight.getText().toString().replaceAll("\\D+","");
                patientWeight.setText(text);
                patientWeight.setSelection(text.length());
                patientWeight.addTextChangedListener(this);
            }

            @Override
            public void afterTextChanged(Editable s) {
                patientWeight.removeTextChangedListener(this);
                // The divisor turns the typed number into kilograms: 2.2 when the toggle reads
                // LBs, 1 otherwise. The result is rounded to a whole kilogram, so 155 lb gives 155
                // / 2.2 ≈ 70.45, stored as "70".
                double div = 1;
                if (weightUnits.getText().toString().equals("LBs")) {
                    div = 2.2;
                }
                if (patientWeight.getText().toString().isEmpty()) {
                    // An emptied field stores "0", which sets both derived values to 0: the rate
                    // falls under the 40 kg floor, and 0 × 250 is 0.
                    data.setPatientWeightInKGs("0");
                } else {
                    data.setPatientWeightInKGs(Integer.toString(((int) Math.round(Integer.parseInt(patientWeight.getText().toString()) / div))));
                }
                updateRuleOfTens();
                updatedCalculatedDailyMax();
                patientWeight.addTextChangedListener(this);
            }
        });

        patientSSN.addTextChangedListener(new TextWatcher() {

            // State carried from beforeTextChanged to afterTextChanged: the edit's start, the
            // number of characters inserted and the cursor position the user expects.
            int currStart, currAfter, newSel;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // start + after is where the cursor would sit after the raw edit, before any
                // dashes are inserted or moved.
                newSel = start+after;
                currStart = start;
                currAfter = after;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                patientSSN.removeTextChangedListener(this);
                String text = patientSSN.getText().toString().replaceAll("\\D+","");
                text = formatSSN(text);
                // setText replaces the text with the reformatted digits, which moves the cursor,
                // so afterTextChanged has to put it back.
                patientSSN.setText(text);
                patientSSN.addTextChangedListener(this);
            }

            @Override
            public void afterTextChanged(Editable s) {
                patientSSN.removeTextChangedListener(this);
                String cleanedText = patientSSN.getText().toString();
                // Only insertions get the dash offset; after a deletion the cursor goes to the
                // edit start. Clamping keeps the position inside the new text. Example: typing 6
                // after "123-45" gives start 6 and newSel 7; the text becomes "123-45-6",
                // calcOffset returns 2, and 9 is clamped to the length 8, leaving the cursor at
                // the end.
                if (currAfter > 0) {
                    newSel += calcOffset(currStart, cleanedText);
                }
                //cursor offset
                if (newSel > cleanedText.length()) {
                    newSel = cleanedText.length();
                }
                if (newSel < 0) {
                    newSel = 0;
                }
                patientSSN.setSelection(newSel);

                data.setPatientSSN(patientSSN.getText().toString());
                patientSSN.addTextChangedListener(this);
            }
        });

        burnTeam.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                data.setBurnTeam(isChecked);
            }
        });
    }

    /**
     * Seeds the picker from the button's "H:MM" text when it holds a colon, otherwise from the
     * current time. The picker runs in 24-hour mode and writes back a zero-padded "HH:MM", stored
     * as the injury or evaluation time according to whichTime.
     */
    private void setupTimeSpinner(final Button timeButton, final String whichTime) {
        int hour;
        int min;
        Calendar now = Calendar.getInstance();
        if (timeButton.getText() != "" && timeButton.getText().toString().contains(":")) {
            String[] time = timeButton.getText().toString().split(":");
            hour = Integer.parseInt(time[0]);
            min = Integer.parseInt(time[1]);
        } else {
            hour = now.get(Calendar.HOUR_OF_DAY);
            min = now.get(Calendar.MINUTE);
        }

        final TimePickerDialog tp = new TimePickerDialog(getActivity(),
            new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minutes) {
                    timeButton.setText(prependZero(hourOfDay) + ":" + prependZero(minutes));
                    if (whichTime == "injury") {
                        data.setInjuryTime(timeButton.getText().toString());
                    }
                    if (whichTime == "evaluation") {
                        data.setEvaluationTime(timeButton.getText().toString());
                    }
                }
            }, hour, min, true
        );
        tp.show();
    }

    /**
     * Reads the button text as month/day/year. The month is lowered by one because
     * DatePickerDialog, like Calendar, counts months from 0, and onDateSet adds the one back
     * before writing zero-padded month and day.
     */
    private void setupDateSpinner(final Button dateButton, final String whichDate) {
        int year;
        int day;
        int month;

        Calendar now = Calendar.getInstance();
        if (dateButton.getText() != "" && dateButton.getText().toString().contains("/")) {
            String[] date = dateButton.getText().toString().split("/");
            month = Integer.parseInt(date[0]) - 1;
            day = Integer.parseInt(date[1]);
            year = Integer.parseInt(date[2]);
        } else {
            day = now.get(Calendar.DAY_OF_MONTH);
            month = now.get(Calendar.MONTH);
            year = now.get(Calendar.YEAR);
        }

        final DatePickerDialog dp = new DatePickerDialog(getActivity(),
            new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayofMonth) {
                    dateButton.setText(prependZero(monthOfYear + 1) + "/" + prependZero(dayofMonth) + "/" + year);
                    if (whichDate.equals("injury")) {
                        data.setInjuryDate(dateButton.getText().toString());
                    }
                    if (whichDate.equals("evaluation")) {
                        data.setEvaluationDate(dateButton.getText().toString());
                    }
                }
            }, year, month, day
        );
        dp.show();
    }

    /**
     * Pads one-digit values to two characters: 5 gives "05", and 12 stays "12".
     */
    private String prependZero(int num) {
        if (num < 10) {
            return "0" + num;
        } else {
            return Integer.toString(num);
        }
    }

    /**
     * Puts dashes after the third and fifth digits: 4 or 5 digits become "123-4" or "123-45", and
     * 6 to 11 digits follow the full pattern, so 9 digits read "123-45-6789". Fewer than 4 digits
     * pass through unchanged, and 12 or more give an empty string.
     */
    private String formatSSN(String text) {
        if (text.length() < 4) {
            return text;
        } else {
            if (text.length() < 6) {
                return text.substring(0, 3) + "-" + text.substring(3);
            } else {
                if (text.length() < 12) {
                    return text.substring(0, 3) + "-" + text.substring(3, 5) + "-" + text.substring(5);
                } else {
                    return "";
                }
            }
        }
    }

    /**
     * Returns how many dashes lie before the edit start in formatted text of the given length:
     * none up to 3 characters; above that, one once start reaches 3; and, above 6 characters, a
     * second once start reaches 6.
     */
    private int calcOffset(int start, String cleanedText) {
        int length = cleanedText.length();

        if (length <= 3) {
            return 0;
        } else if (length <= 6) {
            if (start < 3) {
                return 0;
            } else {
                return 1;
            }
        } else {
            if (start < 3) {
                return 0;
            } else if (start < 6) {
                return 1;
            } else {
                return 2;
            }
        }
    }

    /**
     * Copies every model field into its view, overwriting whatever the fields held before.
     */
    private void updateUI() {
        if (data.equals(null)) {
            return;
        }
        burnTeam.setChecked(data.getBurnTeam());
        dailyMax.setText(data.getDailyMax());
        dateOfEval.setText(data.getEvaluationDate());
        dateofInjury.setText(data.getInjuryDate());
        timeOfEval.setText(data.getEvaluationTime());
        timeOfInjury.setText(data.getInjuryTime());
        patientName.setText(data.getPatientName());
        patientSSN.setText(data.getPatientSSN());
        // The label is set before the weight field so that the weight watcher sees KGs, divides by
        // 1 and stores the kilogram value unchanged.
        weightUnits.setText("KGs");
        patientWeight.setText(data.getPatientWeightInKGs());
        percentTBSA.setText(data.getPercentTBSA());
        ruleOfTens.setText(data.getRuleOfTens());
        treatmentFacility.setText(data.getTreatmentFacility());
    }

    /**
     * Uses the focused view's window token; when nothing has focus, a new View stands in so there
     * is still a view to ask for a token.
     */
    private static void hideKeyboard(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        View currentFocusedView = activity.getCurrentFocus();
        if (currentFocusedView == null) {
            currentFocusedView = new View(activity);
        }
        inputManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
    }


    @Override
    public void onDestroy() {

        // Saves every field when the fragment is destroyed. The unit is always "KG" because data
        // holds kilograms, and burnTeam is stored as 1 or 0. A recreated copy without data has
        // nothing to save.
        if (data != null) {
            // subscribe() with no arguments starts the update without observing its result or
            // errors.
            dataStore.updateMedCardBurnSheet(data.getId(), data.getPatientId(), data.getPatientName(), data.getPatientDisplayName(), data.getPatientSSN(), data.getBurnTeam() ? 1 : 0, data.getTreatmentFacility(), data.getInjuryDate(), data.getInjuryTime(), data.getPatientWeightInKGs(), "KG", data.getPercentTBSA(), data.getEvaluationDate(), data.getEvaluationTime(), data.getRuleOfTens(), data.getDailyMax(), data.getPatientDate()).subscribe();
        }
        super.onDestroy();
    }
}
