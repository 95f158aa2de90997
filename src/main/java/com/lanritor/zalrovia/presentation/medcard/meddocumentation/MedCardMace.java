/*
 * Hosts a multi-page MACE evaluation form as a Conductor controller. A list of section titles
 * swaps page fragments into one frame, and most pages get their part of a single shared
 * MaceDataModel, so entries persist across page switches. Choosing "Save" checks page 0 for a
 * patient ID or hidden name. If neither is set, the user links a tracked patient or types a name,
 * which fills page 0 first. buildAlertAndPDF then renders the model to a file in the patient's
 * MACE directory on a background task and offers to open it in a PDF viewer.
 */
package com.lanritor.zalrovia.presentation.medcard.meddocumentation;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import zalrovia.batman.dd1380library.dd1380.DD1380Info;
import zalrovia.batman.patientlibrary.PatientModel;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.di.ZalroviaApplication;
import com.lanritor.zalrovia.domain.entity.PatientKt;
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetDD1380DocumentQuery;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetDD1380DocumentQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetTrackedPatientsQuery;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetTrackedPatientsQueryHandler;
import com.lanritor.zalrovia.domain.util.LambdaTask;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaActivity;
import com.lanritor.zalrovia.presentation.dialogs.ChoosePatientDialogKt;
import com.lanritor.zalrovia.presentation.medcard.meddocumentation.MacePages.MaceDataModel;
import com.lanritor.zalrovia.presentation.medcard.meddocumentation.MacePages.MaceDrawToPDF;
import com.lanritor.zalrovia.presentation.medcard.meddocumentation.MacePages.MacePage0Fragment;
import com.lanritor.zalrovia.presentation.medcard.meddocumentation.MacePages.MacePage10Fragment;
import com.lanritor.zalrovia.presentation.medcard.meddocumentation.MacePages.MacePage1Fragment;
import com.lanritor.zalrovia.presentation.medcard.meddocumentation.MacePages.MacePage2Fragment;
import com.lanritor.zalrovia.presentation.medcard.meddocumentation.MacePages.MacePage3Fragment;
import com.lanritor.zalrovia.presentation.medcard.meddocumentation.MacePages.MacePage4Fragment;
import com.lanritor.zalrovia.presentation.medcard.meddocumentation.MacePages.MacePage5Fragment;
import com.lanritor.zalrovia.presentation.medcard.meddocumentation.MacePages.MacePage6Fragment;
import com.lanritor.zalrovia.presentation.medcard.meddocumentation.MacePages.MacePage7Fragment;
import com.lanritor.zalrovia.presentation.medcard.meddocumentation.MacePages.MacePage8Fragment;
import com.lanritor.zalrovia.presentation.medcard.meddocumentation.MacePages.MacePage9Fragment;
import com.lanritor.zalrovia.view.misc.EditTextPopUpKeyboard;
import com.bluelinelabs.conductor.Controller;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class MedCardMace extends Controller {
    /**
     * Both bound views are valid only between the ButterKnife bind in initialize and the unbind in
     * onDestroyView.
     */
    @BindView(R.id.pageholder)      FrameLayout       pageHolder;
    @BindView(R.id.macePageOptions) ListView          macePageOptions;
    /**
     * Supplies the per-patient directory that PDFs are written into; like the two handlers below,
     * it is set by the application component's inject call in initialize.
     */
    @Inject                         PatientTrackingIO io;
    @Inject GetDD1380DocumentQueryHandler getDD1380DocumentQueryHandler;
    @Inject GetTrackedPatientsQueryHandler getTrackedPatientsQueryHandler;
    /**
     * One model for the whole form, recreated on every onCreateView, so entries from an earlier
     * view of this controller do not carry over.
     */
    private MaceDataModel dataModel;

    /**
     * Kept so onDestroyView can release the bound views; null whenever no view is bound.
     */
    private Unbinder unbinder;

    public MedCardMace() {
    }

    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        View view = inflater.inflate(R.layout.med_card_mace, container, false);
        // With no stored callsign the default is an empty string, so the subtitle becomes just "-
        // MedCards: Mace"; with "Alpha" it reads "Alpha- MedCards: Mace".
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String callsign = prefs.getString("callsign", "");
        getActivity().getActionBar().setSubtitle(callsign + "- " + "MedCards: Mace");
        initialize(view);
        return view;
    }

    private void initialize(View view) {
        // Binding must come before anything touches pageHolder or macePageOptions, and injection
        // before the save path uses io or the query handlers.
        unbinder = ButterKnife.bind(this, view);
        ((ZalroviaApplication) getActivity().getApplication()).getApplicationComponent().inject(this);

        // The host activity's framework FragmentManager holds the page fragments; the initial add
        // and every list click use this same instance.
        final FragmentManager fm = getActivity().getFragmentManager();

        // Rows show macePageTitles in order, and the click switch below matches each row by its
        // lower-cased text, so a title and its case label must change together.
        ArrayAdapter<String> macePageAdapter = new ArrayAdapter<>(getActivity(), R.layout.mace_page_list, macePageTitles);
        macePageOptions.setAdapter(macePageAdapter);
        dataModel = new MaceDataModel();
        // Pan mode moves the window to keep a focused field visible above the soft keyboard
        // instead of resizing the layout.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        final MacePage0Fragment page0 = new MacePage0Fragment();

        // A page left in the holder by an earlier view is removed first, so the add below does not
        // put a second fragment in the same container.
        if (fm.findFragmentById(R.id.pageholder) != null) {
            fm.beginTransaction().remove(fm.findFragmentById(R.id.pageholder)).commit();
        }

        // Page 0 is shown straight away, but the simulated click at the end of initialize replaces
        // it with a fresh page 0 instance fed the same model data.
        fm.beginTransaction().add(R.id.pageholder, page0).commit();
        page0.setPage(dataModel.page0);

        // Any focus change on the root view hides the soft keyboard.
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                MedCardMace.hideKeyboard(getActivity());
            }
        });
        // Single-choice mode keeps the clicked section marked as the current one.
        macePageOptions.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        macePageOptions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The keyboard is hidden before the swap so it does not stay open over the
                // incoming page.
                MedCardMace.hideKeyboard(getActivity());
                String item = (String) parent.getItemAtPosition(position);
                // Each case builds a new fragment, hands it the matching part of dataModel and
                // replaces whatever the holder shows, so edits live in the model, not the
                // fragment. Unmatched text falls to default and does nothing.
                switch (item.toLowerCase()) {
                    case "patient information":
                        MacePage0Fragment page0 = new MacePage0Fragment();
                        page0.setPage(dataModel.page0);
                        fm.beginTransaction().replace(R.id.pageholder, page0).commit();
                        break;
                    case "description of incident":
                        MacePage1Fragment page1 = new MacePage1Fragment();
                        page1.setPage(dataModel.page1);
                        fm.beginTransaction().replace(R.id.pageholder, page1).commit();
                        break;
                    case "cause of injury":
                        MacePage2Fragment page2 = new MacePage2Fragment();
                        page2.setPage(dataModel.page2);
                        fm.beginTransaction().replace(R.id.pageholder, page2).commit();
                        break;
                    case "amnesia and loss of consciousness":
                        MacePage3Fragment page3 = new MacePage3Fragment();
                        page3.setPage(dataModel.page3);
                        fm.beginTransaction().replace(R.id.pageholder, page3).commit();
                        break;
                    case "symptoms":
                        MacePage4Fragment page4 = new MacePage4Fragment();
                        page4.setPage(dataModel.page4);
                        fm.beginTransaction().replace(R.id.pageholder, page4).commit();
                        break;
                    case "examination: orientation":
                        MacePage5Fragment page5 = new MacePage5Fragment();
                        page5.setPage(dataModel.page5);
                        fm.beginTransaction().replace(R.id.pageholder, page5).commit();
                        break;
                    case "examination: immediate memory":
                        MacePage6Fragment page6 = new MacePage6Fragment();
                        page6.setPage(dataModel.page6);
                        fm.beginTransaction().replace(R.id.pageholder, page6).commit();
                        break;
                    case "neurological screening":
                        MacePage7Fragment page7 = new MacePage7Fragment();
                        fm.beginTransaction().replace(R.id.pageholder, page7).commit();
                        break;
                    case "concentration":
                        MacePage8Fragment page8 = new MacePage8Fragment();
                        page8.setPage(dataModel.page8);
                        fm.beginTransaction().replace(R.id.pageholder, page8).commit();
                        break;
                    case "delayed recall":
                        MacePage9Fragment page9 = new MacePage9Fragment();
                        page9.setPage(dataModel.page9);
                        fm.beginTransaction().replace(R.id.pageholder, page9).commit();
                        break;
                    case "diagnosis":
                        // Diagnosis receives the whole model as well as its own page.
                        MacePage10Fragment page10 = new MacePage10Fragment();
                        page10.setPage(dataModel.page10);
                        page10.setData(dataModel);
                        fm.beginTransaction().replace(R.id.pageholder, page10).commit();
                        break;
                    case "save":
                        // The patient counts as missing only when page 0 still holds "NO_ID" and
                        // the hidden name is empty. Either a real ID or a typed name lets Save go
                        // straight to the PDF.
                        if (dataModel.page0.getId().equals("NO_ID") && dataModel.page0.getHiddenName().length() == 0) {
                            patientDialog();
                        } else {
                            buildAlertAndPDF();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // Simulates a tap on row 0 so the first page opens through the same path as a user click;
        // this depends on "Patient Information" staying first in macePageTitles.
        macePageOptions.performItemClick(macePageAdapter.getView(0, null, macePageOptions), 0, 0);
    }

    @Override
    protected void onDestroyView(@NonNull View view) {
        // The null check and reset stop a second call from unbinding again, which the binding's
        // unbind would reject with an exception.
        super.onDestroyView(view);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    private void patientDialog() {
        // Fetches tracked patients and shows the warning dialog once the query emits the list.
        getTrackedPatientsQueryHandler
                .query(new GetTrackedPatientsQuery())
                .subscribe(this::displayPatientSelection);
    }

    /**
     * Builds the no-patient warning with three choices: an unfiltered list of every tracked
     * patient, "Give Name", and "Associate With Patient", which opens a filtered chooser. The
     * three lists are filled in one loop, so index i in each refers to the same patient.
     */
    private void displayPatientSelection(List<PatientModel> patientModelList) {
        final List<String> nameList = new ArrayList<>();
        final List<String> idList = new ArrayList<>();
        final List<Date> patientDateList = new ArrayList<>();
        final SimpleDateFormat dateFmt = new SimpleDateFormat("dd-MM-yyyy_HH-mm-ss");

        for (PatientModel model : patientModelList) {
            nameList.add(model.getName().getName());
            idList.add(model.getId().getUnique());
            patientDateList.add(model.getId().getCreated());
        }

        // setItems needs an array, so the names are copied in list order to keep indices aligned
        // with idList and patientDateList.
        final String[] names = new String[nameList.size()];

        for (int i = 0; i < nameList.size(); i++) {
            names[i] = nameList.get(i);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Warning: No Patient Chosen");
        builder.setMessage("You must associate this evaluation with a patient or give them a name before saving.");

        builder.setPositiveButton("Give Name", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int which) {
                final EditTextPopUpKeyboard nameEditText = new EditTextPopUpKeyboard(getActivity());

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Set Patient Name:");
                builder.setView(nameEditText);
                builder.setPositiveButton("Set Name and Create PDF", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An empty name closes the dialog without saving; the user has to start
                        // Save again.
                        if (!nameEditText.getText().toString().isEmpty()) {
                            dataModel.page0.setPatientName(nameEditText.getText().toString());
                            dataModel.page0.setHiddenName(nameEditText.getText().toString());
                            if (which != -1) {
                                dataModel.page0.setPatientDate(patientDateList.get(which));
                            } else {
                                dataModel.page0.setPatientDate(new Date());
                            }
                            buildAlertAndPDF();
                        }
                    }
                });
                builder.setNegativeButton("Cancel", null);
                builder.show();
            }
        });
        builder.setNeutralButton("Associate With Patient", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                // Queries patients again and keeps only the user's own ones, adding network
                // patients only when the "display_network_patients" preference is on (off by
                // default).
                getTrackedPatientsQueryHandler
                        .query(new GetTrackedPatientsQuery())
                        .subscribe((List<PatientModel> list) -> {
                            List<PatientModel> models = new ArrayList<>();
                            boolean displayNetworkPatients = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("display_network_patients", false);
                            for (PatientModel model : list) {
                                if (model.getType() == PatientKt.getMY_PATIENT() || (displayNetworkPatients && model.getType() == PatientKt.getNETWORK_PATIENT())) {
                                    models.add(model);
                                }
                            }
                            setupPatientDialog(models);
                        });
            }
        });

        builder.setNegativeButton("Cancel", null);
        // Picking a row in the warning itself links the evaluation to that patient, using the
        // shared index to set the display name, ID and date, then saves.
        builder.setItems(names, new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, int which) {
                dataModel.page0.setDisplayID(nameList.get(which));
                dataModel.page0.setId(idList.get(which));
                dataModel.page0.setPatientDate(patientDateList.get(which));
                dialog.dismiss();
                buildAlertAndPDF();
            }
        });
        builder.show();
    }

    /**
     * The output path is the patient's MACE directory plus the save time and ID. For example, a
     * save at 14:05:09 for ID "abc" gives "<dir>/14:05:09_abc_MACE.pdf". A progress dialog covers
     * the background write, and the saved dialog appears when it completes.
     */
    private void buildAlertAndPDF() {

        final String time = new SimpleDateFormat("HH:mm:ss").format(new Date());

        final String filename = this.io.getPatientMACEDocumentDirectory(this.dataModel.page0.getId(), this.dataModel.page0.getPatientDate()) + "/" + time + "_" + this.dataModel.page0.getId() + "_MACE.pdf";

        MaceDrawToPDF maceDrawToPDF = new MaceDrawToPDF(getApplicationContext(), filename);
        AlertDialog.Builder builder = setupDialog(maceDrawToPDF.getFilepath());
        // The saved dialog is created now but shown only from the task's completion callback,
        // after the progress dialog is hidden.
        final AlertDialog dialog = builder.create();
        ((ZalroviaActivity) getActivity()).showProgressDialog("Creating MACE PDF...");
        new LambdaTask(() -> maceDrawToPDF.createPDF(getApplicationContext(), dataModel), () -> {
            ((ZalroviaActivity) getActivity()).hideProgressDialog();
            dialog.show();
        })
                .execute();
    }

    /**
     * Builds the post-save dialog. "View PDF" does nothing if the file is missing, and "Return to
     * MACE" just cancels back to the form.
     */
    private AlertDialog.Builder setupDialog(final File file) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Saved.");
        builder.setIcon(android.R.drawable.ic_menu_save);
        builder.setPositiveButton("View PDF", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int which) {
                if (file.exists()) {
                    Uri uri = Uri.fromFile(file);

                    // From API 24, file URIs cannot be handed to other apps, so a FileProvider URI
                    // under the package's ".provider" authority is used instead.
                    if (Build.VERSION.SDK_INT >= 24) {
                        uri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", file);
                    }

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(uri, "application/pdf");
                    // NO_HISTORY keeps the viewer off the back stack once the user leaves it, and
                    // the read grant lets the chosen app open the content URI.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Intent chooser = Intent.createChooser(intent, "Open Mace PDF");
                    try {
                        // If no app can open PDFs, a toast is shown instead of letting the
                        // exception propagate.
                        startActivity(chooser);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getActivity(), "No Application Available to View PDF", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        builder.setNegativeButton("Return to MACE", (dialog, which) -> dialog.cancel());
        return builder;
    }

    //Hides Keyboard
    public static void hideKeyboard(Activity activity) {
        // Needs a non-null activity; the controller's listeners pass getActivity().
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Order sets list positions. Index 0 must stay "Patient Information" because initialize clicks
     * position 0, and each title, lower-cased, must match a case label in the click switch.
     */
    private static final String[] macePageTitles =    {
            "Patient Information", "Description of Incident", "Cause of Injury",
            "Amnesia and Loss of Consciousness", "Symptoms",
            "Examination: Orientation", "Examination: Immediate Memory",
            "Neurological Screening", "Concentration", "Delayed Recall",
            "Diagnosis", "Save"};

    /**
     * Shows a chooser of the filtered patients. On a pick, it fills page 0 with that patient's
     * names, ID and dates, then loads the patient's DD1380 document to copy the unit, injury date
     * and time, and the last-four value, and only then saves.
     */
    private void setupPatientDialog(List<PatientModel> models) {
        final List<String> nameList = new ArrayList<>();
        final List<String> idList = new ArrayList<>();
        final List<String> dateList = new ArrayList<>();
        final List<Date> datesList = new ArrayList<>();

        final SimpleDateFormat dateFmt = new SimpleDateFormat("dd-MM-yyyy_HH-mm-ss");

        // All four lists are built in one pass over models, so the chooser's integer index selects
        // the same patient in each. dateList holds the creation time formatted as
        // day-month-year_hour-minute-second.
        for (PatientModel model : models) {
            nameList.add(model.getName().getLocalName());
            idList.add(model.getId().getUnique());
            dateList.add(dateFmt.format(model.getId().getCreated()));
            datesList.add(model.getId().getCreated());
        }

        {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Select a patient");
        }

        ChoosePatientDialogKt.showChoosePatientDialog(getActivity(), models)
                .subscribe(integer -> {
                    dataModel.page0.setDisplayID(nameList.get(integer));
                    dataModel.page0.setPatientName(models.get(integer).getName().getLocalName());
                    dataModel.page0.setHiddenName(models.get(integer).getName().getName());
                    dataModel.page0.setId(idList.get(integer));
                    dataModel.page0.setDate(dateList.get(integer));
                    dataModel.page0.setPatientDate(datesList.get(integer));
                    // The PDF is built inside this document callback, so the save waits on the
                    // DD1380 query; if it emits nothing, no PDF is written.
                    getDD1380DocumentQueryHandler.query(new GetDD1380DocumentQuery(models.get(integer).getId()))
                            .subscribe(document -> {
                        DD1380Info info = document.getInfo();
                        String badLastFour = info.getSs().getLastFour();
                        String ssn_thirdfour = badLastFour;
                        dataModel.page0.setPatientSSNThird(ssn_thirdfour);
                        dataModel.page0.setPatientUnit(info.getUnit());
                        dataModel.page0.setInjuryDate(info.getTimeInfo().getDate());
                        dataModel.page0.setInjuryTime(info.getTimeInfo().getTime());
                        buildAlertAndPDF();
                    });
                });
    }
}
