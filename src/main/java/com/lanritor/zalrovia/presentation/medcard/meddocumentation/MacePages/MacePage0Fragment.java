/*
 * Shows the first Mace page and binds its buttons and text fields to a shared MacePage0DataModel,
 * which setPage must supply before the view is created. On creation it fills evaluation date and
 * time with the current moment and injects the two query handlers. It wires date and time pickers
 * and text watchers that copy each edit into the model, then subscribes to the tracked patient
 * list. When that list arrives it builds the patient chooser. Picking a patient copies its id,
 * names and creation time into the model, then fetches its DD1380 document to fill SSN, unit and
 * injury date and time, and updateValues pushes every non-empty model field back into the views.
 */
package com.lanritor.zalrovia.presentation.medcard.meddocumentation.MacePages;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;

import zalrovia.batman.dd1380library.dd1380.DD1380Info;
import zalrovia.batman.dd1380library.dd1380.valueobject.InfoDocumentationTimeKt;
import zalrovia.batman.patientlibrary.PatientModel;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.di.ZalroviaApplication;
import com.lanritor.zalrovia.domain.entity.PatientKt;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetDD1380DocumentQuery;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetDD1380DocumentQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetTrackedPatientsQuery;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetTrackedPatientsQueryHandler;
import com.lanritor.zalrovia.presentation.dialogs.ChoosePatientDialogKt;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.disposables.Disposable;

public class MacePage0Fragment extends Fragment {


    /**
     * Shared model that this page writes to. It must be set before onCreateView, because
     * initialize writes the evaluation date and time into it right away.
     */
    private MacePage0DataModel page;

    @BindView(R.id.mace_day_of_injury)
    Button injuryDate;
    @BindView(R.id.mace_patient_name)
    EditText patientName;
    @BindView(R.id.mace_time_of_injury)
    Button injuryTime;
    @BindView(R.id.mace_patient_ssn1)
    EditText patientSSN1;
    @BindView(R.id.mace_patient_ssn2)
    EditText patientSSN2;
    @BindView(R.id.mace_patient_ssn3)
    EditText patientSSN3;
    @BindView(R.id.mace_patient_unit)
    EditText patientUnit;
    @BindView(R.id.mace_day_of_evaluation)
    Button evaluationDate;
    @BindView(R.id.mace_time_of_evaluation)
    Button evaluationTime;
    @BindView(R.id.mace_examiner)
    EditText examiner;
    @BindView(R.id.patient_select_button)
    Button selectPatient;

    /**
     * These stay null until inject(this) runs in initialize. They are package-private so the
     * members injector in this package can assign them.
     */
    @Inject
    GetTrackedPatientsQueryHandler getTrackedPatientsQueryHandler ;

    @Inject
    GetDD1380DocumentQueryHandler getDD1380DocumentQueryHandler;

    /**
     * Replaced, not appended to, each time the tracked patient query emits. It holds MY_PATIENT
     * entries, plus NETWORK_PATIENT entries when the preference allows.
     */
    List<PatientModel> patientList = new ArrayList<>();

    /**
     * Set only in initialize, so onDestroyView checks it for null before disposing the tracked
     * patient subscription.
     */
    private Disposable trackedPatientsDisposable;


    /**
     * The fragment keeps this same instance, so every edit shows up in the caller's model without
     * a copy step.
     */
    public void setPage(MacePage0DataModel page){
        this.page = page;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the Fragment attaches the returned view to its container
        // itself.
        View view = inflater.inflate(R.layout.mace_page_1, container, false);
        initialize(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        if (trackedPatientsDisposable != null) {
            trackedPatientsDisposable.dispose();
        }
        super.onDestroyView();
    }


    private void initialize(View view) {
        // Binding must come first, because every listener and setText call below uses the bound
        // views.
        ButterKnife.bind(this, view);
        // Pans the window rather than resizing it when the keyboard opens, so the focused field
        // stays in view.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        //Grab the current time and date to load into fields. User can change later.
        Calendar c = Calendar.getInstance();
        // Evaluation date defaults to today in the shared document date format, which is the same
        // format setupDateSpinner parses back.
        String evalDate = new SimpleDateFormat(InfoDocumentationTimeKt.getINFO_DOC_DATE_FORMAT()).format(c.getTime());
        evaluationDate.setText(evalDate);
        page.setEvaluationDate(evaluationDate.getText().toString());

        // Minutes are padded but the hour is not, so 9:05 a.m. shows as 9:05, while the picker
        // later writes 09:05. setupTimeSpinner splits on the colon, so both forms parse.
        String evalTime = c.get(Calendar.HOUR_OF_DAY) + ":" + prependZero(c.get(Calendar.MINUTE));
        evaluationTime.setText(evalTime);
        page.setEvaluationTime(evalTime);


        //Use dagger to inject the patient and DD1380 query handlers
        ZalroviaApplication application = (ZalroviaApplication) getActivity().getApplication();
        // Injection has to run before the subscribe call below, which uses
        // getTrackedPatientsQueryHandler.
        application.getPatientTrackingComponent().inject(this);

        //Set Click Listeners for opening the time and date pickers upon certain button presses

        injuryTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type string decides which model setter receives the picked value.
                setupTimeSpinner(injuryTime, "injury");
            }
        });

        injuryDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setupDateSpinner(injuryDate, "injury");
            }
        });

        evaluationTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setupTimeSpinner(evaluationTime, "evaluation");
            }
        });

        evaluationDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setupDateSpinner(evaluationDate, "evaluation");
            }
        });

        //Store field values in the page after each change
        patientName.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Copies the whole current text, not only the change, into the model after each
                // edit, so the model mirrors the field; the watcher is detached while this runs.
                patientName.removeTextChangedListener(this);
                page.setPatientName(patientName.getText().toString());
                patientName.addTextChangedListener(this);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });

        patientUnit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                patientUnit.removeTextChangedListener(this);
                page.setPatientUnit(patientUnit.getText().toString());
                patientUnit.addTextChangedListener(this);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });

        examiner.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                examiner.removeTextChangedListener(this);
                page.setExaminer(examiner.getText().toString());
                examiner.addTextChangedListener(this);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });

        patientSSN1.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The SSN boxes update in onTextChanged instead of afterTextChanged. By then the
                // EditText already holds the new text, so getText returns the edited value.
                page.setPatientSSNFirst(patientSSN1.getText().toString());

            }
        });

        patientSSN2.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                page.setPatientSSNSecond(patientSSN2.getText().toString());
            }
        });

        patientSSN3.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                page.setPatientSSNThird( patientSSN3.getText().toString());
            }
        });

        //Use RxJava to get tracked patient list in order to populate the alert dialog
        trackedPatientsDisposable = getTrackedPatientsQueryHandler.query(new GetTrackedPatientsQuery())
                .subscribe(patientModels -> {
                    // Builds a fresh list. A MY_PATIENT entry is always kept, a NETWORK_PATIENT
                    // entry only when display_network_patients is on (default false), and any
                    // other type is dropped.
                    List<PatientModel> myPatientList = new ArrayList<>();

                    // The preference is read again on each emission, so a changed setting applies
                    // the next time the query emits.
                    boolean networkPreference = PreferenceManager.getDefaultSharedPreferences(getActivity())
                            .getBoolean("display_network_patients", false);

                    for(PatientModel patient : patientModels){
                        if(patient.getType() == PatientKt.getMY_PATIENT()){
                            myPatientList.add(patient);
                        }
                        else if(networkPreference && patient.getType() == PatientKt.getNETWORK_PATIENT()){
                            myPatientList.add(patient);
                        }
                    }
                    patientList = myPatientList;

                    // Each emission rebuilds the chooser and its click listener from the new list.
                    setupPatientDialog(patientList);
                });

        // Refills the views from values already in the model. For the evaluation date and time
        // this shows the current moment just written above, not an earlier stored value.
        if(page != null){
            updateValues();
        }
    }


    private void setupPatientDialog(List<PatientModel> patientList) {
        //If there are currently no patients, let user know they can't select a patient
        if (patientList.isEmpty()) {
            //Make layout look disabled
            selectPatient.setAlpha(0.5f);
            selectPatient.setText("No Patients Currently");
            selectPatient.setTextSize(14);
            selectPatient.setClickable(false);
            return;
        }

        // Keeps the label of a previously chosen patient when the chooser is rebuilt.
        if(!page.getDisplayID().isEmpty()){
            selectPatient.setText("Patient ID: " + page.getDisplayID());
        }


        // The four lists follow the order of patientList, so the chooser's index picks the same
        // patient in each of them.
        List<String> nameList = new ArrayList<>();
        List<String> idList = new ArrayList<>();
        List<String> idDateList = new ArrayList<>();
        List<Date> patientCreatedList = new ArrayList<>();

        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy_HH-mm-ss"); // Human readable format

        for (PatientModel patient : patientList) {
            nameList.add(patient.getName().getLocalName());
            idList.add(patient.getId().getUnique());
            idDateList.add(sdf.format(patient.getId().getCreated()));
            patientCreatedList.add(patient.getId().getCreated());
        }

        final CharSequence[] choices = new CharSequence[nameList.size()];
        for (int i = 0; i < nameList.size(); i++) {
            choices[i] = nameList.get(i);
        }

        AlertDialog.Builder finalAlert = new AlertDialog.Builder(getActivity());
        finalAlert.setTitle("Select a patient");
        finalAlert.setItems(choices, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        finalAlert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });


        selectPatient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chooser emits the chosen index, or -1 when nothing is chosen. patientList
                // here is the parameter captured when this listener was set, so it matches the
                // parallel lists.
                ChoosePatientDialogKt.showChoosePatientDialog(getActivity(), patientList)
                    .subscribe(which -> {
                        if(which != -1){
                            // displayID comes from nameList, so the button reads "Patient ID: "
                            // followed by the patient's local name.
                            page.setDisplayID(nameList.get(which));
                            page.setPatientName(patientList.get(which).getName().getLocalName());
                            page.setHiddenName(patientList.get(which).getName().getName());
                            selectPatient.setText("Patient ID: " + page.getDisplayID());
                            page.setId(idList.get(which));
                            page.setDate(idDateList.get(which));
                            page.setPatientDate(patientCreatedList.get(which));


                            // The patient's identity is already in the model before this query
                            // runs. Its fields arrive in the callback, so updateValues runs again
                            // there. Only the third SSN box is filled, with the last four digits;
                            // the first two keep whatever they held.
                            getDD1380DocumentQueryHandler.query(new GetDD1380DocumentQuery(patientList.get(which).getId()))
                                    .subscribe(document -> {
                                        DD1380Info info = document.getInfo();
                                        String last4Of = info.getSs().getLastFour();
                                        page.setPatientSSNThird(last4Of);
                                        page.setPatientUnit(info.getUnit());

                                        page.setInjuryDate(info.getTimeInfo().getDate());
                                        page.setInjuryTime(info.getTimeInfo().getTime());
                                        updateValues();
                                    });

                            // Shows the chosen name at once, without waiting for the document
                            // query.
                            updateValues();
                        }
                        else{
                            // Clears the id and the label, but keeps the name, SSN and other
                            // fields copied from an earlier choice.
                            page.setId("NO_ID");
                            page.setDisplayID("");
                            selectPatient.setText("Select Patient");
                        }
                    })



                ;
            }

        });
    }

    /**
     * HERE IS THE CODE FOR INSTANTIATION OF THE TIME PICKER AND WRITING VALUE TO TEXT VIEW
     */

    private void setupTimeSpinner(Button view, String type) {
        // Opens a 24-hour picker. It starts from the current time when the button is empty,
        // otherwise from the button text, which must be H:mm or HH:mm. For example 9:05 gives hour
        // 9 and minute 5, while text without a colon or with non-digits throws.
        Calendar cal = Calendar.getInstance();
        int hour;
        int minute;

        if (view.getText().length() == 0) {
            hour = cal.get(Calendar.HOUR_OF_DAY);
            minute = cal.get(Calendar.MINUTE);
        } else {
            String currentTime = view.getText().toString();
            String[] tokenTime = currentTime.split(":");
            //Parse those tokens to grab spinners into where they need to be
            hour = Integer.parseInt(tokenTime[0]);
            minute = Integer.parseInt(tokenTime[1]);
        }

        TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(),
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker picker, int hourOfDay, int minute) {

                        //Format it so that the time is always appropriately written out
                        view.setText(prependZero(hourOfDay) + ":" + prependZero(minute));
                        // injury and evaluation send the padded text to the matching model time.
                        // Any other type only updates the button.
                        if (type == "injury") {
                            page.setInjuryTime(view.getText().toString());
                        }
                        if (type == "evaluation") {
                            page.setEvaluationTime(view.getText().toString());
                        }
                    }
                }, hour, minute, true);
        timePickerDialog.show();
    }

    private void setupDateSpinner(Button view, String type) {
        // Starts from today. If the button text parses in the document date format, cal moves to
        // that date; on a ParseException it stays on today.
        Calendar cal = Calendar.getInstance();
        if (!view.getText().equals("")) {
            try {
                SimpleDateFormat parse = new SimpleDateFormat(InfoDocumentationTimeKt.getINFO_DOC_DATE_FORMAT());
                cal.setTime(parse.parse(view.getText().toString()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        int day = cal.get(Calendar.DAY_OF_MONTH);
        // Calendar months are zero-based, and DatePickerDialog expects the same, so the month
        // passes through unchanged.
        int month = cal.get(Calendar.MONTH);
        int year = cal.get(Calendar.YEAR);

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker picker, int year, int monthOfYear, int dayOfMonth) {
                        // Reuses cal, so the time of day from the parse or from now is kept; only
                        // the date part reaches the formatted text.
                        cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        cal.set(Calendar.MONTH, monthOfYear);
                        cal.set(Calendar.YEAR, year);
                        SimpleDateFormat printInfo = new SimpleDateFormat(InfoDocumentationTimeKt.getINFO_DOC_DATE_FORMAT());

                        //Format it so that the dates always appear accordingly
                        view.setText(printInfo.format(cal.getTime()));

                        if (type.equals("injury")) {
                            page.setInjuryDate(view.getText().toString());

                        }
                        if (type.equals("evaluation")) {
                            page.setEvaluationDate(view.getText().toString());
                        }
                    }

                }, year, month, day);
        datePickerDialog.show();
    }


    //Make sure that time always has two digits for each
    private String prependZero(int time) {
        // Pads single digits to two characters: 7 gives 07, and 12 stays 12.
        if (time < 10) {
            return "0" + time;
        } else {
            return Integer.toString(time);
        }
    }

    /*
    SSN Related Functions
     */

    //Put the SSN into a dashed presentation for the user
    private String formatSSN(String in) {
        // Inserts dashes by length. Under 4 characters the text is returned as is. 4 to 5 give
        // 123-45 style. 6 to 11 give 123-45-6789 style, so 123456789 becomes 123-45-6789. 12 or
        // more return an empty string.
        String ret;
        if (in.length() < 4) {
            ret = in;
        } else if (in.length() < 6) {
            ret = in.substring(0, 3) + "-" + in.substring(3);
        } else if (in.length() < 12) {
            ret = in.substring(0, 3) + "-" + in.substring(3, 5) + "-" + in.substring(5);
        } else {
            ret = "";
        }
        return ret;
    }


    //Not used
    private int calcOffset(int digits, String string) {
        // Counts the dashes before a position. Strings of up to 3 characters get 0. Up to 6
        // characters get 1 once digits reaches 3. Longer strings get 1 from 3 digits and 2 from 6,
        // so digits 7 on a 10-character string gives 2.
        int offset;
        int length = string.length();
        if (length <= 3) {
            offset = 0;
        } else if (length <= 6) {
            if (digits < 3) {
                offset = 0;
            } else
                offset = 1;
        } else {
            if (digits < 3) {
                offset = 0;
            } else if (digits < 6) {
                offset = 1;
            } else
                offset = 2;
        }
        return offset;
    }




    //Update any values that were inputted from other fields in the application
    private void updateValues(){
        // Copies only non-empty model values, so a blank value never wipes text already in a view.
        // Setting text on a watched EditText fires its watcher, which writes the same value back
        // into the model.
        if (!page.getInjuryTime().equals("")) {
            injuryTime.setText(page.getInjuryTime());
        }
        if (!page.getInjuryDate().equals("")) {
            injuryDate.setText(page.getInjuryDate());
        }
        if (!page.getEvaluationTime().equals("")) {
            evaluationTime.setText(page.getEvaluationTime());
        }
        if (!page.getEvaluationDate().equals("")) {
            evaluationDate.setText(page.getEvaluationDate());
        }
        if (!page.getPatientSSNFirst().equals("")) {
            patientSSN1.setText(page.getPatientSSNFirst());
        }
        if (!page.getPatientSSNSecond().equals("")) {
            patientSSN2.setText(page.getPatientSSNSecond());
        }
        if (!page.getPatientSSNThird().equals("")) {
            patientSSN3.setText(page.getPatientSSNThird());
        }
        if (!page.getPatientName().equals("")) {
            patientName.setText(page.getPatientName());
        }
        if (!page.getPatientUnit().equals("")) {
            patientUnit.setText(page.getPatientUnit());
        }
        if (!page.getExaminer().equals("")) {
            examiner.setText(page.getExaminer());
        }
    }
}
