/*
 * Builds the data-table page of the LTT patient form that the data store marks as selected. Once
 * the data store and patient query handler are injected, it reads that form, shows the rows in a
 * RecyclerView and hides vital columns for equipment the info form does not list. Long-pressing a
 * column header explains that column. Adding a row changes the stored form, filling it from the
 * patient's vitals when a patient ID is set, and then puts a fresh copy of this fragment in the
 * page holder so the page reads the form again. The other two buttons move the page holder to the
 * euthanasia form or the info form.
 */
package com.lanritor.zalrovia.presentation.medcard.meddocumentation.LTTPages;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import zalrovia.batman.dd1380library.id.PatientId;
import zalrovia.batman.patientlibrary.PatientVital;

import butterknife.ButterKnife;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.di.ZalroviaApplication;
import com.lanritor.zalrovia.domain.datastore.db.MedCardLTTDataStore;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientQuery;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientQueryHandler;
import com.lanritor.zalrovia.domain.models.ltt.DataForm;
import com.lanritor.zalrovia.domain.models.ltt.InfoForm;
import com.lanritor.zalrovia.domain.models.ltt.PatientForm;

import javax.inject.Inject;

public class MedCardLTTDataForm extends Fragment {
    /**
     * These three are set in onCreateView from the selected form; the data and info parts come
     * from that same patient form.
     */
    DataForm dataForm;
    InfoForm infoForm;
    PatientForm patientForm;

    TextView dataTimeLabel;
    TextView heartRateLabel;
    TextView pulseQualityLabel;
    TextView respiratoryRateLabel;
    TextView respiratoryQualityLabel;
    TextView sp02Label;
    TextView temperatureLabel;
    TextView anesthesiaStageLabel;
    TextView tkxBumpLabel;
    TextView commentsLabel;

    @Inject
    MedCardLTTDataStore patientFormDataStore;

    @Inject
    GetPatientQueryHandler getPatientHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached to the container here, because the fragment manager attaches
        // the returned view itself.
        View dataLayout = inflater.inflate(R.layout.ltt_data_table, container, false);

        // This setting applies to the whole activity window, so it stays in force after leaving
        // this page until another page sets its own mode, as the euthanasia form does.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        ((ZalroviaApplication) getActivity().getApplication()).getPatientTrackingComponent().inject(this);
        ButterKnife.bind(this, dataLayout);

        RecyclerView recyclerView = (RecyclerView) dataLayout.findViewById(R.id.data_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is given only the activity, not the data form read below.
        MedCardLTTAdapter dataAdapter = new MedCardLTTAdapter(getActivity());
        recyclerView.setAdapter(dataAdapter);

        // Injection above must run first, because the store field is null until then. This also
        // needs a selected form in the store, since the result is used at once on the next line.
        String selectedForm = patientFormDataStore.getSelectedForm();
        patientForm = patientFormDataStore.getPatientForm(selectedForm);
        dataForm = patientForm.getDataForm();
        infoForm = patientForm.getInfoForm();

        // This scrolls to the last row so the newest entry is visible; for example, with 5 rows it
        // scrolls to position 4.
        recyclerView.scrollToPosition(dataForm.size() - 1);
        recyclerView.setVerticalScrollBarEnabled(true);

        dataTimeLabel = (TextView) dataLayout.findViewById(R.id.data_time);

        heartRateLabel = (TextView) dataLayout.findViewById(R.id.data_heart_rate);
        // Heart rate, pulse quality and SpO2 depend on the pulse oximeter flag, respiration
        // quality on the stethoscope and temperature on the thermometer. Respiratory rate,
        // anesthesia stage, TKX bump and comments are always shown. Only these header labels are
        // changed here.
        heartRateLabel.setVisibility(infoForm.getEquipment().isPulseOx() ? View.VISIBLE : View.GONE);
        pulseQualityLabel = (TextView) dataLayout.findViewById(R.id.data_pulse_quality);
        pulseQualityLabel.setVisibility(infoForm.getEquipment().isPulseOx() ? View.VISIBLE : View.GONE);
        respiratoryRateLabel = (TextView) dataLayout.findViewById(R.id.data_respiration_rate);
        respiratoryQualityLabel = (TextView) dataLayout.findViewById(R.id.data_respiration_quality);
        respiratoryQualityLabel.setVisibility(infoForm.getEquipment().isStethoscope() ? View.VISIBLE : View.GONE);
        sp02Label = (TextView) dataLayout.findViewById(R.id.data_sp02);
        sp02Label.setVisibility(infoForm.getEquipment().isPulseOx() ? View.VISIBLE : View.GONE);
        temperatureLabel = (TextView) dataLayout.findViewById(R.id.data_temperature);
        temperatureLabel.setVisibility(infoForm.getEquipment().isThermometer() ? View.VISIBLE : View.GONE);
        anesthesiaStageLabel = (TextView) dataLayout.findViewById(R.id.data_anesthesia_stage);
        tkxBumpLabel = (TextView) dataLayout.findViewById(R.id.data_tkx_bump);
        commentsLabel = (TextView) dataLayout.findViewById(R.id.data_comments);

        // A long press shows the column's full meaning as a toast. Returning true marks the long
        // click as handled.
        heartRateLabel.setOnLongClickListener(v -> {
            Toast.makeText(getActivity(), "Heart Rate (beats per minute)", Toast.LENGTH_SHORT).show();
            return true;
        });

        pulseQualityLabel.setOnLongClickListener(v -> {
            Toast.makeText(getActivity(), "Pulse Quality", Toast.LENGTH_SHORT).show();
            return true;
        });

        respiratoryRateLabel.setOnLongClickListener(v -> {
            Toast.makeText(getActivity(), "Respiratory Rate (breaths per minute)", Toast.LENGTH_SHORT).show();
            return true;
        });

        respiratoryQualityLabel.setOnLongClickListener(v -> {
            Toast.makeText(getActivity(), "Respiration Quality", Toast.LENGTH_SHORT).show();
            return true;
        });

        temperatureLabel.setOnLongClickListener(v -> {
            Toast.makeText(getActivity(), "Temperature", Toast.LENGTH_SHORT).show();
            return true;
        });

        // The anesthesia header opens a dialog of the anesthesia levels instead of a toast.
        anesthesiaStageLabel.setOnLongClickListener(v -> {
            MedCardLTTAnesthesiaLevelsDialog anesthesiaLevelsDialog = new MedCardLTTAnesthesiaLevelsDialog();
            anesthesiaLevelsDialog.show(getFragmentManager(), "Anesthesia Levels Dialog");
            return true;
        });

        Button toEuthDataButton = (Button) dataLayout.findViewById(R.id.to_euth_data_button);
        Button addRowButton = (Button) dataLayout.findViewById(R.id.add_row_button);
        Button toInfoFormButton = (Button) dataLayout.findViewById(R.id.to_info_form_button);

        addRowButton.setOnClickListener(view -> {
            // An empty patient ID means there is nothing to look up, so the row is added blank
            // without a query.
            if (!patientForm.getPatientId().equals("")) {

                // The ID is built from the patient ID, the date on the info form's record and 0.
                GetPatientQuery getPatientQuery = new GetPatientQuery(new PatientId(patientForm.getPatientId(), patientForm.getInfoForm().getRecord().getDate(), 0));
                getPatientHandler.query(getPatientQuery).subscribe(patientModel -> {
                    PatientVital patientVital = patientModel.getVitals();
                    // Arguments are heart rate, SpO2 and respiration in that order. Each is the
                    // vital's value cast to Integer, or null when the patient has no such vital;
                    // for example, HR 72 with no SpO2 and resp 16 gives addRow(72, null, 16).
                    patientForm.getDataForm().addRow(patientVital.getHr() != null ? (Integer) patientVital.getHr().getValue() : null,
                                                     patientVital.getSpo2() != null ? (Integer) patientVital.getSpo2().getValue() : null,
                                                     patientVital.getResp() != null? (Integer) patientVital.getResp().getValue() : null);
                    // The page is rebuilt only after the query emits a patient or fails. A new fragment
                    // re-reads the stored form, so the added row appears.
                    MedCardLTTDataForm dataFormFragment = new MedCardLTTDataForm();

                    getActivity().getFragmentManager().beginTransaction().replace(R.id.medcard_pageholder, dataFormFragment).commit();
                }, throwable -> {
                    // If the patient cannot be looked up, the row is added with no values.
                    patientForm.getDataForm().addRow();
                    MedCardLTTDataForm dataFormFragment = new MedCardLTTDataForm();

                    getActivity().getFragmentManager().beginTransaction().replace(R.id.medcard_pageholder, dataFormFragment).commit();
                });
            } else {
                // This has the same effect as the query's error path: a blank row, followed by a
                // rebuilt page.
                patientForm.getDataForm().addRow();
                MedCardLTTDataForm dataFormFragment = new MedCardLTTDataForm();

                getActivity().getFragmentManager().beginTransaction().replace(R.id.medcard_pageholder, dataFormFragment).commit();
            }
        });

        // None of these page swaps calls addToBackStack, so each one replaces the holder's content
        // with no back-stack entry.
        toEuthDataButton.setOnClickListener(view -> {
            MedCardLTTEuthForm euthFormFragment = new MedCardLTTEuthForm();

            getActivity().getFragmentManager().beginTransaction().replace(R.id.medcard_pageholder, euthFormFragment).commit();
        });

        toInfoFormButton.setOnClickListener(view -> {
            MedCardLTTInfoForm infoFormFragment = new MedCardLTTInfoForm();

            getActivity().getFragmentManager().beginTransaction().replace(R.id.medcard_pageholder, infoFormFragment).commit();
        });

        return dataLayout;
    }

}
