/*
 * Scores the Glasgow Coma Scale from three radio groups and attaches the result to a chosen
 * patient's DD1380 document. initialize binds the views with ButterKnife and injects dependencies
 * through a DD1380 component built from the application component and the router. It also
 * subscribes each group to calculateScore, which stores eyeScore, verbalScore and motorScore and
 * redraws the total and the status. The apply button recalculates, loads tracked patients and
 * shows a chooser; tapping a patient builds a Glasgow event from the stored sub-scores, adds it to
 * that patient's document and then sends it. onDestroyView releases the view bindings.
 */
package com.lanritor.zalrovia.presentation.medcard.meddocumentation;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import zalrovia.batman.patientlibrary.PatientModel;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import camera.batman.dd1380commandslibrary.command.AddCustomEventCommand;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.di.ZalroviaApplication;
import com.lanritor.zalrovia.domain.entity.PatientKt;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.EditDD1380CommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.SendDD1380CommandHandler;
import com.lanritor.zalrovia.domain.interactor.event.DD1380MedsEvents;
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetDD1380DocumentQuery;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetDD1380DocumentQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetTrackedPatientsQuery;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetTrackedPatientsQueryHandler;
import com.lanritor.zalrovia.domain.repository.PatientRepository;
import com.lanritor.zalrovia.domain.util.IdService;
import com.lanritor.zalrovia.presentation.DependencyKt;
import com.bluelinelabs.conductor.Controller;
import com.jakewharton.rxbinding2.widget.RxRadioGroup;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class MedCardGlasgow extends Controller {
    @Inject
    GetTrackedPatientsQueryHandler getTrackedPatientsQueryHandler;
    @Inject
    EditDD1380CommandHandler editDD1380CommandHandler;
    @Inject
    GetDD1380DocumentQueryHandler getDD1380DocumentQueryHandler;
    @Inject
    PatientRepository patientRepository;
    @Inject
    IdService idService;
    /**
     * Used after the edit, so the added event is also sent.
     */
    @Inject
    SendDD1380CommandHandler sendDD1380CommandHandler;

    // Bind all of the necessary views
    @BindView(R.id.spontaneous)
    RadioButton eyeSpontaneous;
    @BindView(R.id.toVerbalCommand)
    RadioButton eyeToVerbal;
    @BindView(R.id.toPain)
    RadioButton eyeToPain;
    @BindView(R.id.nothingEyeOpening)
    RadioButton eyeNothing;

    @BindView(R.id.oriented)
    RadioButton verbalOriented;
    @BindView(R.id.confused)
    RadioButton verbalConfused;
    @BindView(R.id.inappropriateWords)
    RadioButton verbalInappropiateWords;
    @BindView(R.id.incomprehensibleWords)
    RadioButton verbalIncomprehensibleWords;
    @BindView(R.id.nothingVerbal)
    RadioButton verbalNothing;

    @BindView(R.id.motorObeysCommands)
    RadioButton motorObeysCommands;
    @BindView(R.id.motorLocalizingPain)
    RadioButton motorLocalizingPain;
    @BindView(R.id.motorWithdrawalFromPain)
    RadioButton motorWithdrawalFromPain;
    @BindView(R.id.motorFlexionToPain)
    RadioButton motorFlexionToPain;
    @BindView(R.id.motorExtensionToPain)
    RadioButton motorExtensionToPain;
    @BindView(R.id.nothingMotor)
    RadioButton motorNothing;

    @BindView(R.id.apply)
    Button apply;
    @BindView(R.id.glasgowComaScore)
    TextView glasgowComaScore;
    @BindView(R.id.statusView)
    TextView statusView;

    @BindView(R.id.eyeOpening)
    RadioGroup eyeOpeningRadioGroup;
    @BindView(R.id.verbalResponse)
    RadioGroup verbalResponseRadioGroup;
    @BindView(R.id.motorResponse)
    RadioGroup motorResponseRadioGroup;

    /**
     * Last sub-scores set by calculateScore. Each stays 0 until a button in its group is checked,
     * and all are read again when the event is built.
     */
    private int eyeScore = 0;
    private int verbalScore = 0;
    private int motorScore = 0;

    /**
     * Kept so onDestroyView can release the bindings made in initialize.
     */
    private Unbinder unbinder;

    /**
     * Decides whether the chooser lists every non-dummy patient or only own patients.
     */
    @Inject
    PatientTrackingIO io;

    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        View view = inflater.inflate(R.layout.med_card_glasgow_coma, container, false);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String callsign = prefs.getString("callsign", "");
        getActivity().getActionBar().setSubtitle(callsign + "- MedCards: Glasgow");

        // initialize needs the inflated view to bind against.
        initialize(view);

        return view;
    }

    private void initialize(View v) {
        // Views are bound first because the subscriptions and the apply listener below read them.
        unbinder = ButterKnife.bind(this, v);
        // Injection must finish before the apply listener uses the query handlers and before a
        // chosen row uses io, idService and the command handlers.
        DependencyKt.createDD1380Component(((ZalroviaApplication) getActivity().getApplication()).getApplicationComponent(), getRouter())
                .inject(this);

        // checkedChanges emits the current checked id on subscription, so the score text is filled
        // in right away and then again on each change.
        RxRadioGroup.checkedChanges(eyeOpeningRadioGroup).subscribe(integer -> calculateScore());
        RxRadioGroup.checkedChanges(verbalResponseRadioGroup).subscribe(integer -> calculateScore());
        RxRadioGroup.checkedChanges(motorResponseRadioGroup).subscribe(integer -> calculateScore());

        apply.setOnClickListener(view -> {
            // Recalculating here makes the stored sub-scores match the checked buttons before they
            // are attached.
            calculateScore();
            getTrackedPatientsQueryHandler.query(new GetTrackedPatientsQuery())
                    .subscribe(this::displayPatientSelection);
        });
    }

    @Override
    protected void onDestroyView(@NonNull View view) {
        super.onDestroyView(view);
        // The null check and reset stop a second call from unbinding twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Maps each checked button to its points (eye 4..1, verbal 5..1, motor 6..1) and shows the
     * total with its status. A group with nothing checked keeps its previous value, so the total
     * ranges from 0 to 15. For example, E3, V4, M5 give 12, shown as "GCS = 12" over "(E-3, V-4,
     * M-5)" in yellow as MODERATE.
     */
    private void calculateScore() {
        if (eyeSpontaneous.isChecked()) {
            eyeScore = 4;
        } else if (eyeToVerbal.isChecked()) {
            eyeScore = 3;
        } else if (eyeToPain.isChecked()) {
            eyeScore = 2;
        } else if (eyeNothing.isChecked()) {
            eyeScore = 1;
        }

        if (verbalOriented.isChecked()) {
            verbalScore = 5;
        } else if (verbalConfused.isChecked()) {
            verbalScore = 4;
        } else if (verbalInappropiateWords.isChecked()) {
            verbalScore = 3;
        } else if (verbalIncomprehensibleWords.isChecked()) {
            verbalScore = 2;
        } else if (verbalNothing.isChecked()) {
            verbalScore = 1;
        }


        if (motorObeysCommands.isChecked()) {
            motorScore = 6;
        } else if (motorLocalizingPain.isChecked()) {
            motorScore = 5;
        } else if (motorWithdrawalFromPain.isChecked()) {
            motorScore = 4;
        } else if (motorFlexionToPain.isChecked()) {
            motorScore = 3;
        } else if (motorExtensionToPain.isChecked()) {
            motorScore = 2;
        } else if (motorNothing.isChecked()) {
            motorScore = 1;
        }

        // The status chooses the colour: red for SEVERE, yellow for MODERATE, green otherwise.
        String status = generateStatus(eyeScore + verbalScore + motorScore);

        statusView.setText(status);
        // These comparisons use the exact strings returned by generateStatus, so both places must
        // change together.
        if (status.equals("SEVERE"))
            statusView.setTextColor(Color.RED);
        else if (status.equals("MODERATE"))
            statusView.setTextColor(Color.YELLOW);
        else
            statusView.setTextColor(Color.GREEN);

        glasgowComaScore.setText("GCS = " + String.valueOf(eyeScore + verbalScore + motorScore) + "\n" +
                "(E-" + String.valueOf(eyeScore) + ", V-" + String.valueOf(verbalScore) + ", M-" + String.valueOf(motorScore) + ")");
    }

    /**
     * Filters the patients, lists their local names and attaches the score to the one picked.
     */
    private void displayPatientSelection(List<PatientModel> patients) {

        List<String> patientnamelist = new ArrayList<>();
        List<PatientModel> listedPatients = new ArrayList<>();

        for (PatientModel patient : patients) {

            // With the show-all setting every patient except dummy ones is listed; otherwise only
            // own patients are.
            if (io.isShowAllPatients()) {

                if (patient.getType() != PatientKt.getDUMMY_PATIENT()) {
                    patientnamelist.add(patient.getName().getLocalName());
                    // Names and patients are added together, so a row index maps to the same
                    // patient.
                    listedPatients.add(patient);
                }
            } else {

                if (patient.getType() == PatientKt.getMY_PATIENT()) {
                    patientnamelist.add(patient.getName().getLocalName());
                    listedPatients.add(patient);
                }
            }
        }

        CharSequence[] patientnameIdlistArray = patientnamelist.toArray(
                new CharSequence[patientnamelist.size()]);

        new AlertDialog.Builder(this.getActivity()).setTitle("Attach score to patient...")
                .setNegativeButton("Cancel", null)
                .setItems(patientnameIdlistArray,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int chosenPatient) {

                                // The chosen row is the patient listed at the same position.
                                PatientModel patient = listedPatients.get(chosenPatient);

                                // Total and status are recomputed from the stored sub-scores at
                                // tap time, matching what calculateScore last showed.
                                int score = eyeScore + verbalScore + motorScore;
                                String status = generateStatus(score);
                                // The command is built once and reused. Sending runs only after
                                // the edit emits, so a failed edit skips the send; any error is
                                // only printed.
                                getDD1380DocumentQueryHandler.query(new GetDD1380DocumentQuery(patient.getId()))
                                        .map(document -> new AddCustomEventCommand(idService.generateId(), new Date().getTime(),
                                                DD1380MedsEvents.createGlasgow(
                                                        String.valueOf(eyeScore), String.valueOf(verbalScore),
                                                        String.valueOf(motorScore), String.valueOf(score), status).getMessage(),
                                                true, document.getId(), new Date()))
                                        .flatMap(command -> editDD1380CommandHandler.execute(command)
                                                .flatMap(unit -> sendDD1380CommandHandler.execute(command)))
                                        .subscribe(result -> { }, Throwable::printStackTrace);

                                dialog.dismiss();
                            }
                        }).show();
    }

    /**
     * Bands: above 12 is MILD, 9 to 12 is MODERATE, 8 or less is SEVERE. For example, 13 gives
     * MILD, 12 gives MODERATE and 8 gives SEVERE.
     */
    private String generateStatus(int value) {
        if (value > 12)
            return "MILD";

        if (value <= 23 && value > 8)
            return "MODERATE";

        if (value <= 8)
            return "SEVERE";

        return "";
    }

}
