/*
 * Shows and edits the first page of an LTT form: record details, patient, anesthesia and
 * equipment. onCreateView injects the dependencies and then calls init, which loads the selected
 * PatientForm from the data store, fills each widget from its InfoForm, and subscribes to tracked
 * patients to build the patient-choice dialog. Text fields copy their text into the InfoForm when
 * focus changes, toggles and checkboxes write on each check change, and the date and time pickers
 * write when a value is picked. The in-memory patientForm object gathers all these writes and is
 * what the PDF button hands to the exporter.
 */
package com.lanritor.zalrovia.presentation.medcard.meddocumentation.LTTPages;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;
import android.widget.ToggleButton;

import zalrovia.batman.patientlibrary.PatientModel;

import butterknife.ButterKnife;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.di.ZalroviaApplication;
import com.lanritor.zalrovia.domain.datastore.db.MedCardLTTDataStore;
import com.lanritor.zalrovia.domain.entity.PatientKt;
import com.lanritor.zalrovia.domain.interactor.query.patient.CreatePatientQuery;
import com.lanritor.zalrovia.domain.interactor.query.patient.CreatePatientQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientQuery;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetTrackedPatientsQuery;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetTrackedPatientsQueryHandler;
import com.lanritor.zalrovia.domain.models.ltt.InfoForm;
import com.lanritor.zalrovia.domain.models.ltt.PatientForm;
import com.lanritor.zalrovia.view.misc.EditTextLinesLimiter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * Holds one widget field per form entry. Each is looked up in setupInfoFieldView, filled from the
 * matching part of infoForm, and then given a listener that writes back into that same part.
 */
public class MedCardLTTInfoForm extends Fragment {

    private Button selectPatient;
    private Button createPDF;
    private Button dateButton;
    private Button anesthesiaTimeButton;
    private EditText eventText;
    private EditText temperatureWeatherText;
    private EditText veterinarianText;
    private EditText proctorText;
    private EditText phaseText;
    private EditText patientIDText;
    private EditText patientSpeciesText;
    private EditText patientWeightText;
    private EditText anesthesiaTypeText;
    private EditText anesthesiaQuantityText;
    private ToggleButton anesthesiaIMToggleButton;
    private ToggleButton anesthesiaIVToggleButton;
    private ToggleButton anesthesiaSCToggleButton;
    private ToggleButton catheterIVToggleButton;
    private ToggleButton catheterIOToggleButton;
    private ToggleButton earEquipmentToggleButton;
    private ToggleButton cephalicEquipmentToggleButton;
    private ToggleButton jugularEquipmentToggleButton;
    private EditText other1Text;
    private EditText size1Text;
    private CheckBox pulseOxCheckbox;
    private CheckBox ecgCheckbox;
    private CheckBox thermometerCheckbox;
    private CheckBox stethoscopeCheckbox;
    private CheckBox fluidWarmerCheckbox;
    private CheckBox etCheckbox;
    private EditText etSizeText;
    private EditText other2Text;
    private EditText other3Text;


    /**
     * Supplied by the injection in onCreateView; init reads the selected form id from it and then
     * the PatientForm with that id.
     */
    @Inject
    MedCardLTTDataStore patientFormDataStore;
    /**
     * Emits tracked patients, which init filters by type before building the patient dialog.
     */
    @Inject
    GetTrackedPatientsQueryHandler getPatientsHandler;
    @Inject
    GetPatientQueryHandler getPatientQueryHandler;
    /**
     * Used by the "Attach to New Patient" button: the id it emits is passed on to
     * getPatientQueryHandler to fetch the full new patient.
     */
    @Inject
    CreatePatientQueryHandler createPatientQueryHandler;

    /**
     * Starts empty and is replaced by a freshly filtered list each time the tracked-patient query
     * emits.
     */
    List<PatientModel> patientList = new ArrayList();

    /**
     * The form being edited, loaded in init. The patient dialog writes its id, display name and
     * record date, the patient id watcher writes the display name, and the PDF button exports it.
     */
    private PatientForm patientForm;
    /**
     * The InfoForm inside patientForm; the listeners set up in setupInfoFieldView write into its
     * record, patient, anesthesia and equipment sections.
     */
    private InfoForm infoForm;
    /**
     * Taken from the activity at the end of init and used by the page-two button to swap in the
     * data page.
     */
    private FragmentManager fm;
    /**
     * Created in setupPatientDialog only when the filtered list has patients and null before that.
     * The auto-show in init checks for a non-empty list first, and the button listener that shows
     * it is only attached once the builder exists.
     */
    private AlertDialog.Builder selectPatientBuilder;
    /**
     * Root of the inflated layout; every findViewById call and the clearFocus before export go
     * through it.
     */
    private View infoView;

    public MedCardLTTInfoForm() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        infoView = inflater.inflate(R.layout.ltt_info_form, container, false);

        ((ZalroviaApplication) getActivity().getApplication()).getPatientTrackingComponent().inject(this);
        ButterKnife.bind(this, infoView);

        // Asks the window to keep the soft keyboard hidden when the page appears; it shows once
        // the user taps a field.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Must come after the injection above, because init reads patientFormDataStore at once.
        init();

        return infoView;

    }

    private void init() {

        // The data store keeps which form is selected; that id then picks the PatientForm whose
        // InfoForm this page edits.
        String formUUID = patientFormDataStore.getSelectedForm();
        patientForm = patientFormDataStore.getPatientForm(formUUID);
        infoForm = patientForm.getInfoForm();

        // Widgets are filled before the patient query is subscribed, so saved values show whether
        // or not any patients arrive.
        setupInfoFieldView();

        // Each emission rebuilds both the filtered list and the dialog builder.
        getPatientsHandler
                .query(new GetTrackedPatientsQuery())
                .subscribe(models -> {
                    List<PatientModel> tempPatientList = new ArrayList();

                    // Read again on every emission, defaulting to false, so a changed setting
                    // applies to the next result.
                    boolean displayNetworkPatients = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("display_network_patients", false);
                    for (PatientModel model : models) {
                        // Own patients are always kept; network patients only when the setting is
                        // on. With the setting off, two own and three network patients give a list
                        // of two.
                        if ((model.getType() == PatientKt.getMY_PATIENT()) || ((displayNetworkPatients) && (model.getType() == PatientKt.getNETWORK_PATIENT()))) {
                            tempPatientList.add(model);
                        }
                    }

                    patientList = tempPatientList;
                    // Creates selectPatientBuilder, which the show call just below relies on.
                    setupPatientDialog(patientList);

                    // An empty patient id means the form is not linked yet, so the dialog opens by
                    // itself; with no patients it stays closed and the button is disabled instead.
                    if (patientForm.getPatientId().equals("") && (!patientList.isEmpty())) {
                        selectPatientBuilder.show();
                    }

                });

        fm = getActivity().getFragmentManager();

    }

    private void setupInfoFieldView() {

        // Every widget is looked up here, before any is filled or given a listener further down.
        selectPatient = (Button) infoView.findViewById(R.id.attach_to_patient_button);
        createPDF = (Button) infoView.findViewById(R.id.create_pdf_button);
        dateButton = (Button) infoView.findViewById(R.id.date_button);
        eventText = (EditText) infoView.findViewById(R.id.event_text);
        temperatureWeatherText = (EditText) infoView.findViewById(R.id.temperature_weather_text);
        veterinarianText = (EditText) infoView.findViewById(R.id.veterinarian_text);
        proctorText = (EditText) infoView.findViewById(R.id.proctor_text);
        phaseText = (EditText) infoView.findViewById(R.id.phase_text);
        patientIDText = (EditText) infoView.findViewById(R.id.patient_id_text);
        patientSpeciesText = (EditText) infoView.findViewById(R.id.patient_species_text);
        patientWeightText = (EditText) infoView.findViewById(R.id.patient_weight_text);
        anesthesiaTimeButton = (Button) infoView.findViewById(R.id.anesthesia_time);
        anesthesiaTypeText = (EditText) infoView.findViewById(R.id.anesthesia_type_text);
        anesthesiaQuantityText = (EditText) infoView.findViewById(R.id.anesthesia_quantity_text);
        anesthesiaIMToggleButton = (ToggleButton) infoView.findViewById(R.id.anesthesia_im_togglebutton);
        anesthesiaIVToggleButton = (ToggleButton) infoView.findViewById(R.id.anesthesia_iv_togglebutton);
        anesthesiaSCToggleButton = (ToggleButton) infoView.findViewById(R.id.anesthesia_sc_togglebutton);
        catheterIVToggleButton = (ToggleButton) infoView.findViewById(R.id.catheter_iv_togglebutton);
        catheterIOToggleButton = (ToggleButton) infoView.findViewById(R.id.catheter_io_togglebutton);
        earEquipmentToggleButton = (ToggleButton) infoView.findViewById(R.id.ear_equipment_togglebutton);
        cephalicEquipmentToggleButton = (ToggleButton) infoView.findViewById(R.id.cephalic_equipment_togglebutton);
        jugularEquipmentToggleButton = (ToggleButton) infoView.findViewById(R.id.jugular_equipment_togglebutton);
        other1Text = (EditText) infoView.findViewById(R.id.equipment_other1_text);
        size1Text = (EditText) infoView.findViewById(R.id.equipment_size1_text);
        pulseOxCheckbox = (CheckBox) infoView.findViewById(R.id.pulse_ox_checkbox);
        ecgCheckbox = (CheckBox) infoView.findViewById(R.id.ecg_checkbox);
        thermometerCheckbox = (CheckBox) infoView.findViewById(R.id.thermometer_checkbox);
        stethoscopeCheckbox = (CheckBox) infoView.findViewById(R.id.stethoscope_checkbox);
        fluidWarmerCheckbox = (CheckBox) infoView.findViewById(R.id.fluid_warmer_checkbox);
        etCheckbox = (CheckBox) infoView.findViewById(R.id.et_checkbox);
        etSizeText = (EditText) infoView.findViewById(R.id.et_size_text);
        other2Text = (EditText) infoView.findViewById(R.id.equipment_other2_text);
        other3Text = (EditText) infoView.findViewById(R.id.equipment_other3_text);

        // Kept local because only its click listener below uses it.
        Button page2 = (Button) infoView.findViewById(R.id.to_data_form_button);
        // Same MM-dd-yyyy pattern as the date picker and getCurrentDate, so the button text looks
        // the same whichever of them set it.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy");
        String recordDate = dateFormat.format(infoForm.getRecord().getDate());
        dateButton.setText(recordDate.equals("") ? getCurrentDate() : recordDate);
        eventText.setText(infoForm.getRecord().getEvent());
        temperatureWeatherText.setText(infoForm.getRecord().getTemperatureWeather());
        veterinarianText.setText(infoForm.getRecord().getVeterinarian());
        proctorText.setText(infoForm.getRecord().getProctor());
        phaseText.setText(infoForm.getRecord().getPhase());
        patientIDText.setText(infoForm.getPatient().getID());
        patientSpeciesText.setText(infoForm.getPatient().getSpecies());
        patientWeightText.setText(infoForm.getPatient().getWeight());

        String anesthesiaTime = infoForm.getAnesthesia().getTime();
        // An empty stored time falls back to now, and getCurrentTime also writes that time into
        // the form; opening a fresh form at 09:05 stores "09:05" even if the picker is never used.
        anesthesiaTimeButton.setText(anesthesiaTime.equals("") ? getCurrentTime() : anesthesiaTime);
        anesthesiaTypeText.setText(infoForm.getAnesthesia().getType());
        anesthesiaQuantityText.setText(infoForm.getAnesthesia().getQuantity());
        // Values are loaded before any check listener is attached, so these setChecked calls do
        // not write back into infoForm.
        anesthesiaIMToggleButton.setChecked(infoForm.getAnesthesia().isIM());
        anesthesiaIVToggleButton.setChecked(infoForm.getAnesthesia().isIV());
        anesthesiaSCToggleButton.setChecked(infoForm.getAnesthesia().isSC());
        catheterIVToggleButton.setChecked(infoForm.getEquipment().isCatheterIV());
        catheterIOToggleButton.setChecked(infoForm.getEquipment().isCatheterIO());
        earEquipmentToggleButton.setChecked(infoForm.getEquipment().isEarEquipment());
        cephalicEquipmentToggleButton.setChecked(infoForm.getEquipment().isCephalicEquipment());
        jugularEquipmentToggleButton.setChecked(infoForm.getEquipment().isJugularEquipment());
        other1Text.setText(infoForm.getEquipment().getOther1());
        size1Text.setText(infoForm.getEquipment().getSize1());
        pulseOxCheckbox.setChecked(infoForm.getEquipment().isPulseOx());
        ecgCheckbox.setChecked(infoForm.getEquipment().isECG());
        thermometerCheckbox.setChecked(infoForm.getEquipment().isThermometer());
        stethoscopeCheckbox.setChecked(infoForm.getEquipment().isStethoscope());
        fluidWarmerCheckbox.setChecked(infoForm.getEquipment().isFluidWarmer());
        etCheckbox.setChecked(infoForm.getEquipment().isET());
        etSizeText.setText(infoForm.getEquipment().getETSize());
        other2Text.setText(infoForm.getEquipment().getOther2());
        other3Text.setText(infoForm.getEquipment().getOther3());

        createPDF.setOnClickListener(v -> {
            // The PDF is built from patientForm as it stands. Clearing focus first lets the focus
            // listeners below copy the text of a field still being typed in.
            infoView.clearFocus();
            String path = LTTPatientRecordPDFExporter.createPdf(getActivity(), patientForm);
            Toast.makeText(getActivity(), "PDF Created", Toast.LENGTH_SHORT).show();
            LTTPatientRecordPDFExporter.showPdf(getActivity(), path);
        });

        // These fields each get an EditTextLinesLimiter with a limit argument of 2, the same bound
        // the patient id watcher below checks by hand.
        eventText.addTextChangedListener(new EditTextLinesLimiter(eventText, 2));
        temperatureWeatherText.addTextChangedListener(new EditTextLinesLimiter(temperatureWeatherText, 2));
        veterinarianText.addTextChangedListener(new EditTextLinesLimiter(veterinarianText, 2));
        proctorText.addTextChangedListener(new EditTextLinesLimiter(proctorText, 2));
        phaseText.addTextChangedListener(new EditTextLinesLimiter(phaseText, 2));

        patientIDText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Past two lines the whole text is emptied. The length is then 0, so a cursor that
                // was at 12 becomes 11, is clamped to 0, and the selection lands at 0.
                if (patientIDText.getLineCount() > 2) {

                    int formerCursorPosition = patientIDText.getSelectionStart() - 1;
                    patientIDText.setText("");

                    if (formerCursorPosition >= patientIDText.length())
                        formerCursorPosition = patientIDText.length();

                    patientIDText.setSelection(Math.max(formerCursorPosition, 0));

                } else {
                    // Within the limit, every keystroke copies the text into the form's display
                    // name, which the select button shows; the patient ID itself is written only
                    // on focus change.
                    patientForm.setPatientDisplayName(patientIDText.getText().toString());
                }

            }

        });

        patientSpeciesText.addTextChangedListener(new EditTextLinesLimiter(patientSpeciesText, 2));
        patientWeightText.addTextChangedListener(new EditTextLinesLimiter(patientWeightText, 2));
        anesthesiaTypeText.addTextChangedListener(new EditTextLinesLimiter(anesthesiaTypeText, 2));
        anesthesiaQuantityText.addTextChangedListener(new EditTextLinesLimiter(anesthesiaQuantityText, 2));
        other1Text.addTextChangedListener(new EditTextLinesLimiter(other1Text, 2));
        size1Text.addTextChangedListener(new EditTextLinesLimiter(size1Text, 2));
        other2Text.addTextChangedListener(new EditTextLinesLimiter(other2Text, 2));
        other3Text.addTextChangedListener(new EditTextLinesLimiter(other3Text, 2));

        dateButton.setOnClickListener(view -> {

            showDatePicker();

        });

        anesthesiaTimeButton.setOnClickListener(view -> {

            // The button text, from the stored time or getCurrentTime, gives the picker its
            // starting hour and minute.
            String date = anesthesiaTimeButton.getText().toString();
            showTimePicker(date);

        });

        // A focus listener fires both on gaining and on losing focus, so each text field copies
        // its text into infoForm whenever it is entered or left, and not on each keystroke.
        eventText.setOnFocusChangeListener((view, hasFocus) -> infoForm.getRecord().setEvent(eventText.getText().toString()));
        temperatureWeatherText.setOnFocusChangeListener((view, hasFocus) -> infoForm.getRecord().setTemperatureWeather(temperatureWeatherText.getText().toString()));
        veterinarianText.setOnFocusChangeListener((view, hasFocus) -> infoForm.getRecord().setVeterinarian(veterinarianText.getText().toString()));
        proctorText.setOnFocusChangeListener((view, hasFocus) -> infoForm.getRecord().setProctor(proctorText.getText().toString()));
        phaseText.setOnFocusChangeListener((view, hasFocus) -> infoForm.getRecord().setPhase(phaseText.getText().toString()));
        patientIDText.setOnFocusChangeListener((view, hasFocus) -> infoForm.getPatient().setID(patientIDText.getText().toString()));
        patientSpeciesText.setOnFocusChangeListener((view, hasFocus) -> infoForm.getPatient().setSpecies(patientSpeciesText.getText().toString()));
        patientWeightText.setOnFocusChangeListener((view, hasFocus) -> infoForm.getPatient().setWeight(patientWeightText.getText().toString()));
        anesthesiaTypeText.setOnFocusChangeListener((view, hasFocus) -> infoForm.getAnesthesia().setType(anesthesiaTypeText.getText().toString()));
        anesthesiaQuantityText.setOnFocusChangeListener((view, hasFocus) -> infoForm.getAnesthesia().setQuantity(anesthesiaQuantityText.getText().toString()));
        // Check listeners write on every change, so toggles and checkboxes reach infoForm at once,
        // unlike the text fields.
        anesthesiaIMToggleButton.setOnCheckedChangeListener((buttonView, isChecked) -> infoForm.getAnesthesia().setIM(anesthesiaIMToggleButton.isChecked()));
        anesthesiaIVToggleButton.setOnCheckedChangeListener((buttonView, isChecked) -> infoForm.getAnesthesia().setIV(anesthesiaIVToggleButton.isChecked()));
        anesthesiaSCToggleButton.setOnCheckedChangeListener((buttonView, isChecked) -> infoForm.getAnesthesia().setSC(anesthesiaSCToggleButton.isChecked()));
        catheterIVToggleButton.setOnCheckedChangeListener((buttonView, isChecked) -> infoForm.getEquipment().setCatheterIV(catheterIVToggleButton.isChecked()));
        catheterIOToggleButton.setOnCheckedChangeListener((buttonView, isChecked) -> infoForm.getEquipment().setCatheterIO(catheterIOToggleButton.isChecked()));
        earEquipmentToggleButton.setOnCheckedChangeListener((buttonView, isChecked) -> infoForm.getEquipment().setEarEquipment(earEquipmentToggleButton.isChecked()));
        cephalicEquipmentToggleButton.setOnCheckedChangeListener((buttonView, isChecked) -> infoForm.getEquipment().setCephalicEquipment(cephalicEquipmentToggleButton.isChecked()));
        jugularEquipmentToggleButton.setOnCheckedChangeListener((buttonView, isChecked) -> infoForm.getEquipment().setJugularEquipment(jugularEquipmentToggleButton.isChecked()));
        other1Text.setOnFocusChangeListener((view, hasFocus) -> infoForm.getEquipment().setOther1(other1Text.getText().toString()));
        size1Text.setOnFocusChangeListener((view, hasFocus) -> infoForm.getEquipment().setSize1(size1Text.getText().toString()));
        pulseOxCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> infoForm.getEquipment().setPulseOx(pulseOxCheckbox.isChecked()));
        ecgCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> infoForm.getEquipment().setECG(ecgCheckbox.isChecked()));
        thermometerCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> infoForm.getEquipment().setThermometer(thermometerCheckbox.isChecked()));
        stethoscopeCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> infoForm.getEquipment().setStethoscope(stethoscopeCheckbox.isChecked()));
        fluidWarmerCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> infoForm.getEquipment().setFluidWarmer(fluidWarmerCheckbox.isChecked()));
        etCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> infoForm.getEquipment().setET(etCheckbox.isChecked()));
        etSizeText.setOnFocusChangeListener((view, hasFocus) -> infoForm.getEquipment().setETSize(etSizeText.getText().toString()));
        other2Text.setOnFocusChangeListener((view, hasFocus) -> infoForm.getEquipment().setOther2(other2Text.getText().toString()));
        other3Text.setOnFocusChangeListener((view, hasFocus) -> infoForm.getEquipment().setOther3(other3Text.getText().toString()));

        // Replaces this page in medcard_pageholder with a new data page. No back-stack entry is
        // added, and text fields reach infoForm only through their focus listeners.
        page2.setOnClickListener(view -> {

            MedCardLTTDataForm dataForm = new MedCardLTTDataForm();
            fm.beginTransaction().replace(R.id.medcard_pageholder, dataForm).commit();

        });

    }

    /**
     * Expects text in H:mm form: "14:30" splits to 14 and 30 as the picker's start. The final true
     * selects 24-hour mode, and %02d pads the result, so 9 and 5 become "09:05" on both the button
     * and the form.
     */
    private void showTimePicker(String date) {
        String[] dateBroken = date.split(":");
        TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), (timePicker, hourOfDay, minute) -> {
            String returnString = String.format("%02d:%02d", hourOfDay, minute);
            anesthesiaTimeButton.setText(returnString);
            infoForm.getAnesthesia().setTime(returnString);

        }, Integer.parseInt(dateBroken[0]), Integer.parseInt(dateBroken[1]), true);
        timePickerDialog.show();
    }

    /**
     * The picker opens at today's date, not at the stored record date. A pick updates both the
     * button text and the record date.
     */
    private void showDatePicker() {
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), (view1, year, monthOfYear, dayOfMonth) -> {
            Calendar date1 = Calendar.getInstance();
            // monthOfYear is zero-based, as Calendar expects, so it passes through unchanged, and
            // March then formats as 03. Setting only three fields keeps the current hour, minute
            // and second, so the stored Date carries the time of the pick.
            date1.set(year, monthOfYear, dayOfMonth);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd-yyyy");
            String returnDate = simpleDateFormat.format(date1.getTime());
            dateButton.setText(returnDate);
            infoForm.getRecord().setDate(date1.getTime());
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    /**
     * Returns today as MM-dd-yyyy and also writes today into the record date. The set call
     * reapplies the same year, month and day, so the time of day stays as now.
     */
    private String getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(year, month, day);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd-yyyy");
        infoForm.getRecord().setDate(calendar.getTime());
        return simpleDateFormat.format(calendar.getTime());
    }

    /**
     * Returns the current time as HH:mm and also stores it as the anesthesia time, so the button's
     * fallback text and the form hold the same value.
     */
    private String getCurrentTime() {
        Calendar calendar = Calendar.getInstance();
        Date date = new Date();
        calendar.setTime(date);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        infoForm.getAnesthesia().setTime(simpleDateFormat.format(calendar.getTime()));
        return simpleDateFormat.format(calendar.getTime());
    }

    /**
     * With no patients the select button is dimmed, relabelled and made unclickable, and no
     * builder is made. Otherwise it builds a non-cancelable dialog that lists patient local names
     * and offers to create a new patient.
     */
    private void setupPatientDialog(List<PatientModel> patients) {

        if (patients.isEmpty()) {
            selectPatient.setAlpha(0.5f);
            selectPatient.setText("No Patients Currently");
            selectPatient.setClickable(false);
            return;
        }

        // Shows the patient already linked to the form, if any, on the button.
        if (!patientForm.getPatientDisplayName().isEmpty()) {
            selectPatient.setText("Patient ID: " + patientForm.getPatientDisplayName());
        }

        // The three lists share the order of patients, so the item index the dialog passes back
        // picks the matching id, created date and name.
        List<String> names = new ArrayList();
        List<String> ids = new ArrayList();
        List<Date> dates = new ArrayList();
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy_HH-mm-ss");

        for (PatientModel patient : patients) {
            names.add(patient.getName().getLocalName());
            ids.add(patient.getId().getUnique());
            dates.add(patient.getId().getCreated());
        }

        // setItems takes an array, so the names are copied across in the same order.
        String[] namesArray = new String[names.size()];
        int i = 0;
        for (i = 0; i < names.size(); i++) {
            namesArray[i] = names.get(i);
        }

        selectPatientBuilder = new AlertDialog.Builder(getActivity());
        selectPatientBuilder.setTitle("Select a patient");
        selectPatientBuilder.setItems(namesArray, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Picking a patient sets the form's patient id, sets its record date to that
                // patient's created date, and sets the display name.
                patientForm.setPatientId(ids.get(item));
                patientForm.getInfoForm().getRecord().setDate(dates.get(item));
                patientForm.setPatientDisplayName(names.get(item));
                selectPatient.setText("Patient ID: " + patientForm.getPatientDisplayName());

            }
        });
        // Back and outside taps do not close the dialog; it closes through a list item or the
        // positive button.
        selectPatientBuilder.setCancelable(false);
        selectPatientBuilder.setPositiveButton("Attach to New Patient", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // NO_ID and an empty name mark the form until the new patient arrives; if the
                // queries emit nothing, that marker stays.
                patientForm.setPatientId("NO_ID");
                patientForm.setPatientDisplayName("");
                selectPatient.setText("Associate with Patient");
                // The created id is passed into a patient lookup; the fetched model supplies the
                // unique id and name, and the record date is set to now.
                createPatientQueryHandler
                        .query(new CreatePatientQuery())
                        .flatMap(id -> getPatientQueryHandler.query(new GetPatientQuery(id)))
                        .subscribe(model -> {
                            patientForm.setPatientId(model.getId().getUnique());
                            patientForm.getInfoForm().getRecord().setDate(new Date());
                            patientForm.setPatientDisplayName(model.getName().getName());
                            selectPatient.setText("Patient ID: " + model.getName().getName());
                        });
            }
        });

        // The listener reads the selectPatientBuilder field on each click, so it always shows the
        // builder from the latest patient emission.
        selectPatient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectPatientBuilder.show();
            }
        });

    }

}
