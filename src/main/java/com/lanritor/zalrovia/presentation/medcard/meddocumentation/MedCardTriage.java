/*
 * Walks the user through a yes/no triage decision tree, one question per screen, and lets them
 * assign the resulting category to a tracked patient. A single State field records the current
 * question. The positive and negative buttons feed handleStateChange, which either moves to the
 * next question through updateState (relabelling the title and both buttons) or ends at
 * promptTriage with a category name. Confirming that prompt loads the tracked patients, shows a
 * selection dialog that emits the chosen PatientId, and then runs a toggle-triage command with a
 * Triage built from the category's number. Views are bound and dependencies injected in
 * initialize, and the bindings are released in onDestroyView.
 */
package com.lanritor.zalrovia.presentation.medcard.meddocumentation;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import zalrovia.batman.dd1380library.id.PatientId;
import zalrovia.batman.patientlibrary.PatientModel;
import zalrovia.batman.patientlibrary.Triage;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.di.ZalroviaApplication;
import com.lanritor.zalrovia.domain.interactor.command.ToggleTriagePatientCommand;
import com.lanritor.zalrovia.domain.interactor.command.ToggleTriagePatientCommandHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetTrackedPatientsQuery;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetTrackedPatientsQueryHandler;
import com.lanritor.zalrovia.presentation.misc.NfcMedDialog_PatientAdapter;
import com.bluelinelabs.conductor.Controller;

import io.reactivex.Single;

import java.util.List;

import javax.inject.Inject;

public class MedCardTriage extends Controller {

    /**
     * Question titles shown in the title view, one per State; updateState picks the matching one.
     */
    private static String mentalStatusPageTitle = "What is the patient's mental status?";
    private static String perfusionTitle = "What is the patient's perfusion status?";
    private static String respiratoryRateTitle = "What is the patient's respiratory rate?";
    private static String positionAirwayTitle = "Position the patient's airway.\nIs the patient experiencing...";
    private static String spontaneousBreathingTitle = "Is the patient experiencing spontaneous breathing?";
    private static String walkPageTitle = "Is the patient able to walk?";


    /**
     * Button labels. updateState pairs each State with a positive and a negative label, so the
     * positive button always shows the answer that handleStateChange treats as true.
     */
    private static String yesButtonText = "Yes";
    private static String noButtonText = "No";

    private static String spontaneousBreathingButtonText = "Spontaneous Breathing";
    private static String apneaButtonText = "Apnea";

    private static String greaterThanThirtyButtonText = ">30";
    private static String lessThanThirtyButtonText = "<30";

    private static String radialTrue = "Radial pulse present OR capillary refill < 2 sec";
    private static String radialFalse = "Radial pulse not present OR capillary refill > 2 sec";

    private static String obeysCommandsButton = "Obeys Commands";
    private static String doesNotObeyCommands = "Does Not Obey Commands";

    /**
     * Category descriptions used both by the About dialog and by promptTriage's message, so
     * editing one changes both places.
     */
    private static String minorMessage = "  - Victim with relatively minor injuries\n" +
            "  - Status unlikely to deteriorate over days\n" +
            "  - May be able to assist in own care: \"Walking Wounded\"";
    private static String delayedMessage = "  - Victim's transport can be delayed\n" +
            "  - Includes serious and potentially life-threatening injuries, but status not expected to deteriorate significantly over several hours";
    private static String immediateMessage = "  - Victim can be helped by immediate intervention and transport\n" +
            "  - Requires medical attention within minutes for survival (up to 60)\n" +
            "  - Includes compromises to patient's Airway, Breathing, Circulation";
    private static String expectantMessage = "  - Victim unlikely to survive given severity of injuries, level of available care, or both\n" +
            "  - Palliative care aand pain relief should be provided";

    /**
     * Questions of the decision tree; WALK is the entry point and the target of the reset button.
     */
    enum State {
        WALK,
        SPONTANEOUS_BREATHING,
        POSITION_AIRWAY,
        RESPIRATORY_RATE,
        PERFUSION,
        MENTAL_STATUS
    }

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.positive_button)
    Button positiveButton;

    @BindView(R.id.negative_button)
    Button negativeButton;

    @BindView(R.id.reset_button)
    Button resetButton;

    @BindView(R.id.about_button)
    Button aboutButton;

    @Inject
    GetTrackedPatientsQueryHandler getTrackedPatientsQueryHandler;

    @Inject
    ToggleTriagePatientCommandHandler toggleTriagePatientCommandHandler;


    /**
     * Current question, changed only by updateState; because initialize calls updateState with
     * this field, a rebuilt view reopens at the last question reached.
     */
    State currentState = State.WALK;

    /**
     * Kept so onDestroyView can release the view references; it is null whenever no view is bound.
     */
    private Unbinder unbinder;

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        // Inflated without attaching to the container; the returned view is attached by the
        // caller.
        View view = inflater.inflate(R.layout.med_card_triage, container, false);

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // With no stored call sign this is empty, so the subtitle starts with "- MedCards".
        String currentCallSign = sharedPref.getString("callsign", "");
        getActivity().getActionBar().setSubtitle(currentCallSign + "- MedCards: Triage");

        initialize(view);
        return view;

    }

    private void initialize(View view) {
        // Binding must come before the listener setup below, which dereferences the bound buttons.
        unbinder = ButterKnife.bind(this, view);
        ZalroviaApplication zalroviaApplication = (ZalroviaApplication) getActivity().getApplication();
        // Fills the two @Inject handlers, which are used only once a triage is confirmed in
        // promptTriage.
        zalroviaApplication.getApplicationComponent().inject(this);

        // The positive button is the true branch of every question.
        positiveButton.setOnClickListener(v -> {
            handleStateChange(true);
        });

        negativeButton.setOnClickListener(v -> {
            handleStateChange(false);
        });

        aboutButton.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("About Triages");
            // Builds a summary of all four categories from the same message strings that
            // promptTriage shows.
            String message = "Triage Types:\n\n";
            message += "Minor (Green):\n" + minorMessage + "\n\n";
            message += "Delayed (Yellow):\n" + delayedMessage + "\n\n";
            message += "Immediate (Red):\n" + immediateMessage + "\n\n";
            message += "Expectant (Black)\n" + expectantMessage;
            builder.setMessage(message);
            builder.setNegativeButton("Dismiss", (dialog, which) -> dialog.dismiss());
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        });

        // Reset only returns to the first question; no other state needs clearing.
        resetButton.setOnClickListener(v -> {
            updateState(State.WALK);
        });

        // Applies the saved question to the freshly bound views; without it the title and buttons
        // would keep their layout text.
        updateState(currentState);


    }

    @Override
    protected void onDestroyView(@NonNull View view) {
        super.onDestroyView(view);
        // The guard makes a repeated destroy harmless, since unbinding the same binder twice
        // throws.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Example trace: WALK no → SPONTANEOUS_BREATHING yes → RESPIRATORY_RATE positive (<30) →
     * PERFUSION positive → MENTAL_STATUS positive gives DELAYED. Terminal branches open
     * promptTriage without changing currentState, so cancelling leaves the user on the same
     * question.
     */
    private void handleStateChange(boolean positive) {
        switch (currentState) {
            case WALK:
                if (positive) {
                    promptTriage("MINOR");
                } else {
                    updateState(State.SPONTANEOUS_BREATHING);
                }
                break;
            case SPONTANEOUS_BREATHING:
                if (positive) {
                    updateState(State.RESPIRATORY_RATE);
                } else {
                    updateState(State.POSITION_AIRWAY);
                }
                break;
            case POSITION_AIRWAY:
                if (positive) {
                    promptTriage("IMMEDIATE");
                } else {
                    promptTriage("EXPECTANT");
                }
                break;
            // The positive label here is "<30" (set in updateState), so choosing ">30" leads to
            // IMMEDIATE.
            case RESPIRATORY_RATE:
                if (positive) {
                    updateState(State.PERFUSION);
                } else {
                    promptTriage("IMMEDIATE");
                }
                break;
            case PERFUSION:
                if (positive) {
                    updateState(State.MENTAL_STATUS);
                } else {
                    promptTriage("IMMEDIATE");
                }
                break;
            case MENTAL_STATUS:
                if (positive) {
                    promptTriage("DELAYED");
                } else {
                    promptTriage("IMMEDIATE");
                }
                break;
        }
    }

    /**
     * The parameter shadows the field; the field is overwritten only at the end, after the views
     * are relabelled.
     */
    private void updateState(State currentState) {
        switch (currentState) {
            case WALK:
                title.setText(walkPageTitle);
                positiveButton.setText(yesButtonText);
                negativeButton.setText(noButtonText);
                break;
            case SPONTANEOUS_BREATHING:
                title.setText(spontaneousBreathingTitle);
                positiveButton.setText(yesButtonText);
                negativeButton.setText(noButtonText);
                break;
            case POSITION_AIRWAY:
                title.setText(positionAirwayTitle);
                positiveButton.setText(spontaneousBreathingButtonText);
                negativeButton.setText(apneaButtonText);
                break;
            case RESPIRATORY_RATE:
                title.setText(respiratoryRateTitle);
                positiveButton.setText(lessThanThirtyButtonText);
                negativeButton.setText(greaterThanThirtyButtonText);
                break;
            case PERFUSION:
                title.setText(perfusionTitle);
                positiveButton.setText(radialTrue);
                negativeButton.setText(radialFalse);
                break;
            case MENTAL_STATUS:
                title.setText(mentalStatusPageTitle);
                positiveButton.setText(obeysCommandsButton);
                negativeButton.setText(doesNotObeyCommands);
                break;
        }

        // handleStateChange reads this field on the next click, so it must match the labels just
        // set.
        this.currentState = currentState;
    }

    /**
     * triage must be one of the four names to get a message; any other string gives an empty
     * message here and the value 1 in getColorFromTriage.
     */
    private void promptTriage(String triage) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Triage: " + triage);
        String message;
        switch (triage) {
            case "MINOR":
                message = minorMessage;
                break;
            case "DELAYED":
                message = delayedMessage;
                break;
            case "IMMEDIATE":
                message = immediateMessage;
                break;
            case "EXPECTANT":
                message = expectantMessage;
                break;
            default:
                message = "";
                break;
        }
        builder.setMessage(message);
        builder.setNegativeButton("Cancel", (dialog, which) -> {
            dialog.dismiss();
        });
        builder.setPositiveButton("Set Triage...", (dialog, which) -> {
            // Each stage starts only when the previous one emits: the tracked patients load, then
            // the selection dialog waits for a choice, then the toggle command runs with the
            // chosen id and the category's number.
            getTrackedPatientsQueryHandler.query(new GetTrackedPatientsQuery())
                    .subscribe(trackedPatients -> {
                        showPatientListDialog(getActivity(), triage, trackedPatients)
                                .subscribe(id -> {
                                    toggleTriagePatientCommandHandler.execute(new ToggleTriagePatientCommand(id, new Triage(getColorFromTriage(triage))))
                                            .subscribe();
                                });
                    });
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Wraps the selection dialog in a Single that succeeds with the picked patient's id; the
     * dialog is built and shown only when something subscribes.
     */
    private Single<PatientId> showPatientListDialog(Context context, String triage, List<PatientModel> patients) {
        return Single.create(s -> {
            LayoutInflater inflater = LayoutInflater.from(context);

            View rootView = inflater.inflate(R.layout.nfc_med_dialog, null);

            TextView medNameLabel = (TextView) rootView.findViewById(R.id.med_name_label);
            TextView medNameText = (TextView) rootView.findViewById(R.id.med_name_text_view);
            RecyclerView mPatientNameRecView = (RecyclerView) rootView.findViewById(R.id.patient_name_list_view);
            mPatientNameRecView.setLayoutManager(new GridLayoutManager(context, 1, GridLayoutManager.VERTICAL, false));

            NfcMedDialog_PatientAdapter adapter = new NfcMedDialog_PatientAdapter(context, patients);
            // With no patients the list is hidden and no adapter is set, so no item can be clicked
            // and the confirm button stays disabled.
            if (patients.isEmpty()) {
                mPatientNameRecView.setVisibility(View.GONE);
            } else {
                mPatientNameRecView.setAdapter(adapter);
            }

            medNameLabel.setText("Triage: ");
            medNameText.setText(triage);

            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
            builder.setView(rootView);
            builder.setTitle("Select Patient to Triage");

            builder.setNegativeButton("Cancel", null);
            builder.setPositiveButton("Triage Patient", (dialog, which) -> {
                // -1 means nothing is selected; then a toast is shown and the Single does not
                // emit.
                if (adapter.getSelectedPatient() != -1) {
                    PatientId selectedPatient = patients.get(adapter.getSelectedPatient()).getId();
                    s.onSuccess(selectedPatient);
                } else {
                    Toast.makeText(context, "Please select a patient", Toast.LENGTH_SHORT).show();
                }
            });

            android.app.AlertDialog dialog = builder.create();
            dialog.show();

            // getButton returns the button only after show(), so disabling has to come after it;
            // it stays disabled until an item is clicked.
            dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).setEnabled(false);

            // The position stored in the adapter is what the confirm handler reads back to index
            // into patients.
            adapter.setItemClickListener((selectedPosition) -> {
                adapter.setSelectedPatient(selectedPosition);
                dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).setEnabled(true);
            });

        });
    }

    /**
     * Maps a category name to the number passed to the Triage constructor: MINOR 0, DELAYED 2,
     * IMMEDIATE 3, EXPECTANT -1, and any other string 1.
     */
    private int getColorFromTriage(String triage) {
        switch (triage) {
            case "MINOR":
                return 0;
            case "DELAYED":
                return 2;
            case "IMMEDIATE":
                return 3;
            case "EXPECTANT":
                return -1;
            default:
                return 1;
        }
    }
}
