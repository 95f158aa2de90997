/*
 * Computes an hourly fluid rate from a burn percentage and an estimated weight, and lets that
 * result be attached to a tracked patient's DD1380 document as a custom event. onCreateView
 * injects dependencies and wires two NumberPickers and two numeric-pad buttons; each of them
 * writes burnPercent or weight and then calls recalculateFluidAmount, which updates mLPerHour and
 * the on-screen text. It also queries tracked patients, and once they arrive setupPatientDialog
 * either disables the attach button or gives it a patient chooser. burnPercent, weight and
 * mLPerHour are the state shared by the input handlers, the calculation and the attach step.
 */
package com.lanritor.zalrovia.presentation.medcard.meddocumentation;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import zalrovia.batman.dd1380library.id.PatientId;
import zalrovia.batman.patientlibrary.PatientModel;

import camera.batman.dd1380commandslibrary.command.AddCustomEventCommand;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.di.ZalroviaApplication;
import com.lanritor.zalrovia.domain.entity.PatientKt;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.EditDD1380CommandHandler;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetDD1380DocumentQuery;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetDD1380DocumentQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetTrackedPatientsQuery;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetTrackedPatientsQueryHandler;
import com.lanritor.zalrovia.domain.util.IdService;
import com.lanritor.zalrovia.presentation.misc.Dialogs;
import com.bluelinelabs.conductor.Controller;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * This Class is for the Medcard fragment for the
 * Burn Formula
 */

public class MedCardBurnFormula extends Controller {

    /**
     * Burn percentage in 0..100; at 0 no rate is computed.
     */
    private int burnPercent = 0;
    /**
     * Estimated weight in kilograms. Until a weight is chosen it stays 10, which is not above 80,
     * so no weight term is added.
     */
    private int weight = 10;
    /**
     * Last rate from recalculateFluidAmount, read again when the event text is built for a
     * patient.
     */
    int mLPerHour = 0;
    @Inject
    GetTrackedPatientsQueryHandler getTrackedPatientsQueryHandler;
    /**
     * Patients kept by the filter in onCreateView and handed to setupPatientDialog.
     */
    List<PatientModel> patientList;
    private TextView medsToPush;
    Button attachButton;
    /**
     * The button's text and alpha are captured before any change, so setupPatientDialog can
     * restore them after the no-patients state.
     */
    private CharSequence attachButtonText;
    private float attachButtonAlpha;

    @Inject
    EditDD1380CommandHandler editDD1380CommandHandler;
    @Inject
    GetDD1380DocumentQueryHandler getDD1380DocumentQueryHandler;
    @Inject
    IdService idService;

    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        ((ZalroviaApplication) getActivity().getApplication()).getPatientTrackingComponent().inject(this);
        View medCardFragment = inflater.inflate(R.layout.fragment_tccc_card_burns, container, false);

        attachButton = (Button) medCardFragment.findViewById(R.id.attach_button);
        attachButtonText = attachButton.getText();
        attachButtonAlpha = attachButton.getAlpha();

        ImageView burnModel = (ImageView) medCardFragment.findViewById(R.id.tccc_burn_model);
        medsToPush = (TextView) medCardFragment.findViewById(R.id.med_amount);

        burnModel.setDrawingCacheEnabled(true);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String callsign = prefs.getString("callsign", "");
        // The subtitle is the stored callsign, or empty if none is saved, followed by the card
        // name.
        getActivity().getActionBar().setSubtitle(callsign + "- MedCards: Burn Formula");

        final NumberPicker burnPicker = (NumberPicker) medCardFragment.findViewById(R.id.burn_percentage);
        burnPicker.setMinValue(0);
        burnPicker.setMaxValue(100);
        burnPicker.setWrapSelectorWheel(true);
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so
        // values change only by scrolling or through the numeric pad.
        burnPicker.setDescendantFocusability(burnPicker.FOCUS_BLOCK_DESCENDANTS);

        burnPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                MedCardBurnFormula.this.burnPercent = newVal;
                MedCardBurnFormula.this.recalculateFluidAmount();
            }
        });

        Button burnButton = (Button) medCardFragment.findViewById(R.id.burn_percent_button);
        // Opens a numeric pad prefilled with the picker value, allowing up to 3 digits.
        // NumberPicker.setValue does not fire the change listener, so the field is set and the
        // recalculation is called by hand.
        burnButton.setOnClickListener(v ->
                Dialogs.showNumPadNoSlash(getActivity(), Integer.toString(burnPicker.getValue()), "Burn Percent", 3)
                        .subscribe(percent -> {
                            int burnPercentage = Integer.parseInt(percent);
                            // Values above 100 are rejected with a toast and leave the state
                            // unchanged.
                            if (burnPercentage <= 100) {
                                burnPicker.setValue(burnPercentage);
                                MedCardBurnFormula.this.burnPercent = burnPercentage;
                                MedCardBurnFormula.this.recalculateFluidAmount();
                            } else {
                                Toast.makeText(getActivity(), "Please use a valid percentage", Toast.LENGTH_SHORT).show();
                            }
                        }));

        final NumberPicker weightPicker = (NumberPicker) medCardFragment.findViewById(R.id.estimated_weight);
        // Picker positions 0..11 map to these labels, so position i shows 40 + 10·i kilograms.
        weightPicker.setDisplayedValues(new String[]{"40", "50", "60", "70", "80", "90", "100", "110", "120", "130", "140", "150"});
        weightPicker.setMinValue(0);
        weightPicker.setMaxValue(weightPicker.getDisplayedValues().length - 1);
        weightPicker.setWrapSelectorWheel(true);
        weightPicker.setDescendantFocusability(weightPicker.FOCUS_BLOCK_DESCENDANTS);
        weightPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Weight is read from the label at the new position; for example, position 4 gives
                // 80.
                MedCardBurnFormula.this.weight = Integer.parseInt(picker.getDisplayedValues()[newVal]);
                MedCardBurnFormula.this.recalculateFluidAmount();
            }
        });
        Button weightButton = (Button) medCardFragment.findViewById(R.id.weight_button);
        weightButton.setOnClickListener(v -> {
                    // Converts the picker position back to kilograms to prefill the pad; for
                    // example, position 3 gives 70.
                    int result = weightPicker.getValue() * 10 + 40;
                    Dialogs.showNumPadNoSlash(getActivity(), Integer.toString(result), "Weight", 3)
                            .subscribe(weight -> {
                                // Only 40..150 kg is accepted; anything else shows a toast and
                                // keeps the old weight.
                                if (Integer.parseInt(weight) <= 150 && Integer.parseInt(weight) >= 40) {

                                    // Snaps the entry to the nearest 10 kg position: 95 gives (95
                                    // - 40) / 10 = 5.5, which rounds to 6, the "100" label, so
                                    // weight becomes 100.
                                    int weightRound = (int) Math.round((Integer.parseInt(weight) - 40.00) / 10.0);
                                    weightPicker.setValue(weightRound);
                                    MedCardBurnFormula.this.weight = Integer.parseInt(weightPicker.getDisplayedValues()[weightRound]);
                                    MedCardBurnFormula.this.recalculateFluidAmount();
                                } else {
                                    Toast.makeText(getActivity(), "Enter a weight less than 150 kg", Toast.LENGTH_SHORT).show();
                                }
                            });
                }
        );
        // Patients arrive asynchronously; until then the attach button keeps its layout state and
        // has no listener from this class.
        getTrackedPatientsQueryHandler.query(new GetTrackedPatientsQuery())
                .subscribe(patients -> {
                    List<PatientModel> myPatients = new ArrayList<>();
                    // Own patients are always listed; network patients are listed only when the
                    // "display_network_patients" preference is on.
                    boolean showAll = prefs.getBoolean("display_network_patients", false);
                    for (PatientModel patient : patients) {
                        if (patient.getType() == PatientKt.getMY_PATIENT() || (showAll && patient.getType() == PatientKt.getNETWORK_PATIENT())) {
                            myPatients.add(patient);
                        }
                    }
                    patientList = myPatients;
                    setupPatientDialog(patientList);
                });

        return medCardFragment;
    }

    /**
     * Rebuilds mLPerHour and the shown formula from burnPercent and weight: 10 mL/hr per burn
     * percent, plus 10 times the weight above 80 kg rounded to tens. For example, 30% at 100 kg
     * gives 300 + 10·20 = 500 mL/hr.
     */
    private void recalculateFluidAmount() {
        // Resetting first makes a zero burn percentage show a rate of 0 rather than the previous
        // result.
        mLPerHour = 0;
        String r = "";
        if (burnPercent > 0) {
            r = burnPercent + "% * 10";
            mLPerHour = (this.burnPercent * 10);

            if (weight > 80) {
                // x1 is the excess weight rounded to a multiple of 10; with picker weights it
                // equals weight - 80 exactly.
                int x1 = (int) Math.round((this.weight - 80) / 10.0) * 10;
                mLPerHour += 10 * x1;

                r += " + 10 * (" + weight + " - 80)";
            }
        }
        // An empty formula string means burnPercent was 0.
        if (r.equals(""))
            medsToPush.setText("\nNone\n");
        else {
            // Shows the formula, the rate and, once the rate reaches 1000 mL/hr (for example 100%
            // at 80 kg), a warning line.
            medsToPush.setText(r + "\n" +
                    mLPerHour + " mL/hr\n" +
                    (this.mLPerHour >= 1000 ? "Don't Use Hextend" : ""));
        }


    }

    /**
     * Configures the attach button from the filtered patient list.
     */
    private void setupPatientDialog(List<PatientModel> patientModels) {

        // With no patients the button is dimmed, relabelled and made unclickable.
        if (patientModels.isEmpty()) {
            //Updating button so users know its disabled
            attachButton.setAlpha(0.5f);
            attachButton.setText("No Patients Currently");
            attachButton.setClickable(false);
        } else {
            // Restores the look saved in onCreateView in case an earlier call disabled the button.
            attachButton.setAlpha(attachButtonAlpha);
            attachButton.setText(attachButtonText);
            List<String> patientnamelist = new ArrayList<>();
            // Names and ids are added in the same order, so a dialog row index selects the
            // matching id.
            final List<String> patientIdList = new ArrayList<>();
            List<String> patientCreationList = new ArrayList<>();
            SimpleDateFormat date_formatter = new SimpleDateFormat("dd-MM-yyyy_HH-mm-ss");
            for (PatientModel patient : patientModels) {
                patientnamelist.add(patient.getName().getLocalName());
                patientIdList.add(patient.getId().getUnique());
                patientCreationList.add(date_formatter.format(patient.getId().getCreated()));
            }
            final CharSequence[] patientnameIdlistArray = new String[patientnamelist.size()];
            for (int i = 0; i < patientnamelist.size(); i++) {
                patientnameIdlistArray[i] = patientnamelist.get(i);
            }

            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Select a patient");
            builder.setItems(patientnameIdlistArray, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int chosenPatient) {
                    // Burn, weight and rate are read when the row is tapped, so the event records
                    // the values shown at that moment. The document is looked up by the patient's
                    // unique id, then the event is added to it; errors are only printed.
                    getDD1380DocumentQueryHandler.query(new GetDD1380DocumentQuery(new PatientId(patientIdList.get(chosenPatient))))
                            .flatMap(document -> editDD1380CommandHandler.execute(new AddCustomEventCommand(idService.generateId(), new Date().getTime(),
                                    "Burn: " + burnPercent + "% " +
                                            "Weight: " + weight + "kg " +
                                            "Med: " + mLPerHour + "cc/hr",
                                    true, document.getId(), new Date())))
                            .subscribe(result -> { }, Throwable::printStackTrace);
                }
            });
            // Cancel has no listener, so it just closes the dialog.
            builder.setNegativeButton("Cancel", null);

            // Each tap calls show on the same builder, which creates a new dialog listing the
            // patients captured by this call.
            attachButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    builder.show();
                }
            });
        }

    }
}
