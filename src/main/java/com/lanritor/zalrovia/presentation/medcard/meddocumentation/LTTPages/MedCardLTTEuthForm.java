/*
 * Shows and edits the euthanasia section of the selected LTT form. After the data store is
 * injected, init reads the selected patient form and its euthanasia part. setupInfoFieldView then
 * fills the widgets from it and attaches listeners that write changes back. Text fields save when
 * their focus changes, the checkbox saves on every toggle, and the time saves from a 24-hour
 * picker. Close returns to the data-table page, which reads the form again.
 */
package com.lanritor.zalrovia.presentation.medcard.meddocumentation.LTTPages;

import android.app.Fragment;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.di.ZalroviaApplication;
import com.lanritor.zalrovia.domain.datastore.db.MedCardLTTDataStore;
import com.lanritor.zalrovia.domain.models.ltt.EuthForm;
import com.lanritor.zalrovia.domain.models.ltt.PatientForm;
import com.lanritor.zalrovia.view.misc.EditTextLinesLimiter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

public class MedCardLTTEuthForm extends Fragment {
    private EuthForm euthForm;
    private PatientForm patientForm;

    private View euthView;
    private Button euthTimeButton;
    private EditText euthMedText;
    private EditText euthQuantityText;
    private EditText euthRouteText;
    private CheckBox euthConfirmationCheckbox;
    private EditText euthSignatureText;
    private Button closeEuthFormButton;

    private android.view.View.OnClickListener closeEuthFormButtonOnClickListener;

    @Inject
    MedCardLTTDataStore patientFormDataStore;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        euthView = inflater.inflate(R.layout.ltt_euth_form, container, false);

        ((ZalroviaApplication) getActivity().getApplication()).getPatientTrackingComponent().inject(this);
        ButterKnife.bind(this, euthView);
        // The keyboard is kept hidden when this page opens; this replaces the pan mode the
        // data-table page sets on the same window.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // init reads the store, so it must run after the inject call above.
        init();

        return euthView;
    }

    private void init() {
        String selectedForm = patientFormDataStore.getSelectedForm();
        patientForm = patientFormDataStore.getPatientForm(selectedForm);
        euthForm = patientForm.getEuthForm();

        setupInfoFieldView();
    }

    private void setupInfoFieldView() {
        euthTimeButton = (Button) this.euthView.findViewById(R.id.euth_time);
        euthMedText = (EditText) this.euthView.findViewById(R.id.euth_med);
        euthQuantityText = (EditText) this.euthView.findViewById(R.id.euth_quantity);
        euthRouteText = (EditText) this.euthView.findViewById(R.id.euth_route);
        euthConfirmationCheckbox = (CheckBox) this.euthView.findViewById(R.id.euth_checkbox);
        euthSignatureText = (EditText) this.euthView.findViewById(R.id.euth_signature);
        closeEuthFormButton = (Button) this.euthView.findViewById(R.id.close_euth_form_button);

        String time = euthForm.getTime();
        // An empty stored time is replaced by the current time, which getCurrentTime also writes
        // into the form. For example, opening the page at 14:05 with no time sets both the button
        // and the form to "14:05".
        euthTimeButton.setText(time.equals("") ? getCurrentTime() : time);
        euthMedText.setText(euthForm.getMed());
        euthQuantityText.setText(euthForm.getQuantity());
        euthRouteText.setText(euthForm.getRoute());
        euthConfirmationCheckbox.setChecked(euthForm.getConfirmation());
        euthSignatureText.setText(euthForm.getSignature());

        // The picker starts from the button's current text, which showTimePicker parses as
        // hours:minutes.
        euthTimeButton.setOnClickListener(view -> showTimePicker(euthTimeButton.getText().toString()));

        euthMedText.addTextChangedListener(new EditTextLinesLimiter(euthMedText, 1));
        // The listener runs whenever focus is gained or lost, and saves the text either way
        // because hasFocus is not checked. Text is saved only on such a focus change.
        euthMedText.setOnFocusChangeListener((view, hasFocus) -> euthForm.setMed(euthMedText.getText().toString()));

        euthQuantityText.addTextChangedListener(new EditTextLinesLimiter(euthQuantityText, 1));
        euthQuantityText.setOnFocusChangeListener((view, hasFocus) -> euthForm.setQuantity(euthQuantityText.getText().toString()));

        euthRouteText.addTextChangedListener(new EditTextLinesLimiter(euthRouteText, 1));
        euthRouteText.setOnFocusChangeListener((view, hasFocus) -> euthForm.setRoute(euthRouteText.getText().toString()));

        // The form is updated on every toggle, so the checkbox and the stored confirmation stay in
        // step.
        euthConfirmationCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> euthForm.setConfirmation(euthConfirmationCheckbox.isChecked()));

        euthSignatureText.addTextChangedListener(new EditTextLinesLimiter(euthSignatureText, 1));
        euthSignatureText.setOnFocusChangeListener((view, hasFocus) -> euthForm.setSignature(euthSignatureText.getText().toString()));

        // A new data-table fragment reads the selected form again from the store.
        closeEuthFormButton.setOnClickListener(view -> {
            MedCardLTTDataForm dataFormFragment = new MedCardLTTDataForm();

            getActivity().getFragmentManager().beginTransaction().replace(R.id.medcard_pageholder, dataFormFragment).commit();
        });
    }

    private void showTimePicker(String defaultTimeText) {
        // Splitting "09:30" gives 9 and 30. Text with no colon, or with parts that are not
        // numbers, throws when parsed.
        String[] splitTime = defaultTimeText.split(":");
        TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), (view, hourOfDay, minute1) -> {
            // Zero padding turns 9 and 5 into "09:05", the HH:mm shape that the split above
            // expects the next time.
            String time = String.format("%02d:%02d", hourOfDay, minute1);
            euthTimeButton.setText(time);
            euthForm.setTime(time);
        }, Integer.parseInt(splitTime[0]), Integer.parseInt(splitTime[1]), true);

        timePickerDialog.show();
    }

    private String getCurrentTime() {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        // This also stores the time in the form, so reading the current time has a side effect.
        // Both format calls use the same Calendar and give the same string.
        euthForm.setTime(sdf.format(c.getTime()));

        return sdf.format(c.getTime());
    }

}
