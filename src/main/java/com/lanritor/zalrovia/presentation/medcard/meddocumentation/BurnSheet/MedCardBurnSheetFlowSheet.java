/*
 * Shows the flow-sheet page of a burn sheet. It hosts a row list fragment in a frame layout and
 * lets the user add rows, go back to the header page, or save the sheet as a PDF. It writes every
 * row back to the store when the fragment is destroyed. The MedCardBurnSheetDataModel passed to
 * the constructor is the one object handed on to the row list, the header page and the PDF writer.
 * View binding and injection happen in initialize, so the buttons and injected helpers are usable
 * only from onCreateView onward. Saving needs a patient name or display name; if both are empty, a
 * patient-picking dialog runs first.
 */
package com.lanritor.zalrovia.presentation.medcard.meddocumentation.BurnSheet;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import zalrovia.batman.patientlibrary.PatientModel;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.di.ZalroviaApplication;
import com.lanritor.zalrovia.domain.datastore.db.MedCardBurnSheetDataStore;
import com.lanritor.zalrovia.domain.entity.PatientKt;
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetTrackedPatientsQuery;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetTrackedPatientsQueryHandler;
import com.lanritor.zalrovia.domain.util.LambdaTask;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaActivity;
import com.lanritor.zalrovia.view.misc.EditTextPopUpKeyboard;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class MedCardBurnSheetFlowSheet extends Fragment {

    /**
     * Null when the system recreates the fragment through the no-argument constructor;
     * onCreateView and onDestroy both check for that before using it.
     */
    MedCardBurnSheetDataModel data;

    @BindView(R.id.burn_sheet_save_to_pdf_button)
    Button savePDF;

    @BindView(R.id.burn_sheet_add_row_button)
    Button addRow;

    @BindView(R.id.burn_sheet_return_to_header_button)
    Button goToHeader;

    @Inject
    PatientTrackingIO io;
    @Inject
    MedCardBurnSheetDataStore dataStore;
    @Inject
    GetTrackedPatientsQueryHandler getTrackedPatientsQueryHandler;
    /**
     * Set only by the PDF button's patient query, and replaced whole on each query rather than
     * appended to.
     */
    List<PatientModel> patientList = new ArrayList<>();

    public MedCardBurnSheetFlowSheet() {
    }

    /**
     * Data passed this way is not kept in fragment arguments, so a copy the system recreates
     * starts with data still null.
     */
    @SuppressLint("ValidFragment")
    public MedCardBurnSheetFlowSheet(MedCardBurnSheetDataModel data) {
        this.data = data;
    }

    @Override
    public View onCreateView(@NonNull  LayoutInflater inflater, @NonNull  ViewGroup container, Bundle savedInstanceState) {
        // A copy the system recreates (e.g. on rotation) has no data and shows nothing; the burn
        // sheet controller shows its sheet again in a new fragment.
        if (data == null) {
            return null;
        }
        View v = inflater.inflate(R.layout.med_card_burn_sheet_flow_sheet, container, false);
        // Pans the window instead of resizing it, so an open keyboard leaves the layout at full
        // size and the focused field stays visible.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initialize(v);
        return v;
    }

    private void initialize(View v) {
        // Binding must come before setupListeners, which uses the bound buttons, and injection
        // must come before the empty-row check, which uses dataStore.
        ButterKnife.bind(this, v);
        ((ZalroviaApplication) getActivity().getApplication()).getPatientTrackingComponent().inject(this);
        setupListeners();
        //Start the flow sheet with one row if it has none yet
        if(data.flowRowList.isEmpty()) {
            // data.addRow runs when the store emits the created row model, so the new row is both
            // stored and held in the in-memory list.
            dataStore.addFlowRowToMedCardBurnSheet(data.getId()).subscribe(dataModel -> data.addRow(dataModel));
        }

        FragmentManager transaction = getFragmentManager();
        FragmentTransaction fm = transaction.beginTransaction();
        MedCardBurnSheetRecyclerViewFragment burnSheetRecyclerViewFragment = new MedCardBurnSheetRecyclerViewFragment(data);
        // replace removes whatever fragment the frame already holds, so the frame shows one row
        // list at a time.
        fm.replace(R.id.burn_sheet_frame_layout, burnSheetRecyclerViewFragment);
        fm.commit();
    }


    private void setupListeners() {
        addRow.setOnClickListener(v -> {
            // Each click stores a new row and then builds a fresh row list fragment over the same
            // data model, rather than updating the one already shown.
            dataStore.addFlowRowToMedCardBurnSheet(data.getId()).subscribe(dataModel -> data.addRow(dataModel));
            FragmentManager transaction = getFragmentManager();
            FragmentTransaction fm = transaction.beginTransaction();
            MedCardBurnSheetRecyclerViewFragment burnSheetRecyclerViewFragment = new MedCardBurnSheetRecyclerViewFragment(data);
            fm.replace(R.id.burn_sheet_frame_layout, burnSheetRecyclerViewFragment);
            fm.commit();



        });
        goToHeader.setOnClickListener(v -> {


            FragmentManager fragmentManager = getActivity().getFragmentManager();
            // Removes whatever page is in medcard_pageholder before adding a header built on the
            // same data, so the pages swap rather than stack.
            if (fragmentManager.findFragmentById(R.id.medcard_pageholder) != null) {
                fragmentManager.beginTransaction().remove(fragmentManager.findFragmentById(R.id.medcard_pageholder)).commit();
            }
            MedCardBurnSheetHeader fragment = new MedCardBurnSheetHeader();
            fragment.setData(data);
            fragmentManager.beginTransaction().add(R.id.medcard_pageholder, fragment).commit();
        });

        savePDF.setOnClickListener(v -> {



            // A patient must be chosen only when both names are empty; either name on its own lets
            // the PDF be built at once.
            if(data.getPatientName().isEmpty() && data.getPatientDisplayName().isEmpty()) {
                                getTrackedPatientsQueryHandler.query(new GetTrackedPatientsQuery()).subscribe(patientModels -> {
                                    List<PatientModel> filteredPatients = new ArrayList<>();

                                    // Network patients are offered only when the
                                    // display_network_patients preference is on; it defaults to
                                    // off.
                                    boolean displayNetworkPatients = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("display_network_patients", false);

                                    for(PatientModel model : patientModels) {
                                        // Patients of any other type are never listed. Example:
                                        // with the preference off, one MY_PATIENT and two
                                        // NETWORK_PATIENT entries give a list of one choice.
                                        if(model.getType() == PatientKt.getMY_PATIENT()) {
                                            filteredPatients.add(model);
                                        }
                                        else if(displayNetworkPatients) {
                                            if(model.getType() == PatientKt.getNETWORK_PATIENT()) {
                                                filteredPatients.add(model);
                                            }
                                        }
                                    }

                                    patientList = filteredPatients;
                                    setupPatientDialog(patientList);
                                });


            }
            else {
                buildAlertAndPDF();
            }



        });

    }

    /**
     * Builds three parallel lists in patientList order, so the position the dialog reports as
     * which selects the matching name, id and creation date.
     */
    private void setupPatientDialog(List<PatientModel> patientList) {
        final List<String> nameList = new ArrayList<>();
        final List<String> patientIDList = new ArrayList<>();
        final List<Date> patientDateList = new ArrayList<>();
        SimpleDateFormat parser = new SimpleDateFormat("dd-MM-yyyy_HH-mm-ss");

        for (PatientModel patient : patientList) {
            nameList.add(patient.getName().getName());
            patientIDList.add(patient.getId().getUnique());
            patientDateList.add(patient.getId().getCreated());
        }


        // setItems takes an array; an empty patient list gives a dialog with no items and only its
        // two buttons.
        String[] patientNames = new String[nameList.size()];
        for(int i = 0; i < nameList.size(); i++) {
            patientNames[i] = nameList.get(i);
        }

        AlertDialog.Builder patientSelectBuilder = new AlertDialog.Builder(getActivity());
        patientSelectBuilder.setTitle("You must associate this getDD1380DocumentByDocumentId with a patient or give them a name before saving.");
        patientSelectBuilder.setPositiveButton("Give Name", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //Pop up a dialog with a text field for the user to enter a patient's name instead of selecting them off the list
                final EditTextPopUpKeyboard userInput = new EditTextPopUpKeyboard(getActivity());

                android.app.AlertDialog.Builder nameEntryBuilder = new android.app.AlertDialog.Builder(getActivity());
                nameEntryBuilder.setTitle("Set Patient Name:");
                nameEntryBuilder.setView(userInput);
                nameEntryBuilder.setPositiveButton("Set Name and Create PDF", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An empty entry does nothing and the dialog closes without saving. A
                        // typed name clears any patient id and uses the current time as the
                        // patient date.
                        if (!userInput.getText().toString().isEmpty()) {
                            data.setPatientDisplayName(userInput.getText().toString());
                            data.setPatientID("");
                            data.setPatientDate(new Date());
                            buildAlertAndPDF();
                        }
                    }
                });
                nameEntryBuilder.setNegativeButton("Cancel", null);
                nameEntryBuilder.show();
            }
        });
        patientSelectBuilder.setNegativeButton("Cancel", null);
        patientSelectBuilder.setItems(patientNames, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Picking a patient sets its id, display name and date, so the PDF is saved with
                // that patient's documents.
                data.setPatientID(patientIDList.get(which));
                data.setPatientDisplayName(nameList.get(which));
                data.setPatientDate(patientDateList.get(which));
                dialog.dismiss();
                buildAlertAndPDF();
            }
        }).show();
    }


    private void buildAlertAndPDF() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
        String strDate = dateFormat.format(new Date());
        // The path is the patient's burn sheet directory (NO_ID when the id is empty), then the
        // time of day, the id and a fixed suffix. Example: at 14:05:09 with id abc, the file is
        // 14:05:09_abc_SOST_BURN_SHEET.pdf; with an empty id the file is
        // 14:05:09__SOST_BURN_SHEET.pdf.
        String filePath = io.getPatientSOSTBurnSheetDocumentDirectory(data.getPatientId().equals("") ? "NO_ID" : data.getPatientId(), data.getPatientDate())
                + "/" + strDate + "_" + data.getPatientId() + "_SOST_BURN_SHEET" + ".pdf";
        MedCardBurnSheetToPDF pdf = new MedCardBurnSheetToPDF(getActivity().getApplicationContext(), filePath, data);

        // The result dialog is built from the PDF writer's file, before the progress dialog is
        // shown.
        final AlertDialog alert = setupDialog(pdf.filepath).create();

        ((ZalroviaActivity) getActivity()).showProgressDialog("Generating Burn Sheet PDF...");
        // The application context is taken up front, so the PDF step does not go through the
        // activity.
        final Context appContext = getActivity().getApplicationContext();
        new LambdaTask(() -> pdf.createPDF(appContext),
                () -> {
                    // The fragment can be detached by the time this step runs; then the progress
                    // dialog is not hidden here and the alert is not shown.
                    if (getActivity() == null) {
                        return;
                    }
                    ((ZalroviaActivity) getActivity()).hideProgressDialog();
                    alert.show();
                }).execute();
    }

    @NonNull
    private AlertDialog.Builder setupDialog(final File file) {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setTitle("Saved.");
        alert.setIcon(android.R.drawable.ic_menu_save);
        alert.setPositiveButton("View PDF", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(file.exists()) {
                    Uri path = Uri.fromFile(file);
                    Intent pdfOpenIntent = new Intent(Intent.ACTION_VIEW);
                    pdfOpenIntent.setDataAndType(path, "application/pdf");
                    pdfOpenIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    Intent openPDFIntent = Intent.createChooser(pdfOpenIntent, "Open Burn Sheet");
                    try {
                        // If no activity can handle the intent, the exception becomes a short
                        // toast.
                        startActivity(openPDFIntent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getActivity(), "No Application Available to View PDF", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // cancel closes the alert and leaves the flow sheet as it was.
        alert.setNegativeButton("Return to Burn Sheet", (dialogInterface, i) -> dialogInterface.cancel());
        return alert;
    }

    @Override
    public void onDestroy() {
        // Writes every row back to the store before the fragment goes away. The fourth argument is
        // always sent as an empty string. A recreated copy without data has nothing to write.
        if (data != null) {
            for(MedCardFlowRowDataModel row : data.flowRowList) {
                // Each write starts on subscribe, and the loop does not wait for any of them
                // before super.onDestroy runs.
                dataStore.updateFlowRow(
                        row.id,
                        data.getId(),
                        row.getTreatmentSiteOrTeam(),
                        "",
                        row.getLocalTime(),
                        row.getCrystalloid(),
                        row.getColloid(),
                        row.getCcTotal(),
                        row.getUop(),
                        row.getBaseDeficitLactat(),
                        row.getHeartRate(),
                        row.getMap(),
                        row.getCvp(),
                        row.getPressorsAndBladderPressure()
                ).subscribe();
            }
        }

        super.onDestroy();
    }

}
