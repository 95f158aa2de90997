/*
 * Shows meds read from NFC tags that are not yet attached to a patient beside the list of tracked
 * patients, and lets the user pick one of each to attach the med. Each NFC read shows a
 * notification, creates an unattached treatment from the comma-separated tag text and reloads the
 * med list. Attaching runs one chain: the med picker dialog edits the treatment, which is then
 * updated, attached to the chosen patient, read back by id and logged as a DD1380 command. A long
 * press deletes a saved med. Both adapters draw their highlight from the controller's selection
 * indexes, so each change to those indexes is followed by notifyDataSetChanged.
 */
package com.lanritor.zalrovia.presentation.medcard.meddocumentation;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Treatment;
import zalrovia.batman.patientlibrary.PatientModel;

import camera.batman.dd1380commandslibrary.command.LogCustomMedTreatmentCommand;
import camera.batman.dd1380commandslibrary.command.LogMedTreatmentCommand;
import camera.batman.dd1380commandslibrary.command.util.MedList;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.di.ZalroviaApplication;
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.SendDD1380CommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.treatments.AttachTreatmentCommand;
import com.lanritor.zalrovia.domain.interactor.command.treatments.AttachTreatmentCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.treatments.RemoveTreatmentCommand;
import com.lanritor.zalrovia.domain.interactor.command.treatments.RemoveTreatmentCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.treatments.UpdateTreatmentCommand;
import com.lanritor.zalrovia.domain.interactor.command.treatments.UpdateTreatmentCommandHandler;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.CreateUnattachedTreatmentQuery;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.CreateUnattachedTreatmentQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetTreatmentByIdQuery;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetTreatmentByIdQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetUnattachedTreatmentsQuery;
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetUnattachedTreatmentsQueryHandler;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetTrackedPatientsQuery;
import com.lanritor.zalrovia.domain.interactor.query.patient.GetTrackedPatientsQueryHandler;
import com.lanritor.zalrovia.domain.service.NotificationBuilder;
import com.lanritor.zalrovia.infrastructure.nfc.NfcListener;
import com.lanritor.zalrovia.presentation.DependencyKt;
import com.lanritor.zalrovia.presentation.documentation.dd1380.medsdialog.DD1380MedPickerDialog;
import com.bluelinelabs.conductor.Controller;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * A Conductor controller: the view is built in onCreateView and the NFC subscription is released
 * in onDestroyView.
 */
public class MedCardNfcMedList extends Controller {

    /**
     * Row index into patientAdapter; -1 means no patient is picked, and the attach button does
     * nothing until it is set.
     */
    int selectedPatient = -1;
    /**
     * Row index into both treatments and the med adapter's items; -1 means no med is picked.
     */
    int selectedMed = -1;
    ListView medsListView;
    ListView patientsListView;
    MedAdapter medAdapter;
    PatientAdapter patientAdapter;
    /**
     * These stay null until the inject call at the top of onCreateView, so nothing may use them
     * earlier.
     */
    @Inject GetTrackedPatientsQueryHandler getTrackedPatientsQueryHandler;
    @Inject GetUnattachedTreatmentsQueryHandler getUnattachedTreatmentsQueryHandler;
    @Inject RemoveTreatmentCommandHandler removeTreatmentCommandHandler;
    @Inject GetTreatmentByIdQueryHandler getTreatmentByIdQueryHandler;
    @Inject AttachTreatmentCommandHandler attachTreatmentCommandHandler;
    @Inject UpdateTreatmentCommandHandler updateTreatmentCommandHandler;
    @Inject DD1380MedPickerDialog medPickerDialog;
    @Inject NfcListener nfcListener;
    @Inject NotificationBuilder notificationBuilder;
    @Inject CreateUnattachedTreatmentQueryHandler createUnattachedTreatmentCommandHandler;
    @Inject MedList medList;
    @Inject SendDD1380CommandHandler sendDD1380CommandHandler;
    /**
     * Kept parallel with treatmentsForDisplay: the same index names the same med in both, so every
     * removal is done on both lists at that index.
     */
    List<DD1380Treatment> treatments;
    List<TreatmentForDisplay> treatmentsForDisplay;
    /**
     * Live subscription to NFC med reads; null or disposed means a new one must be made.
     */
    private Disposable medScannedDisposable;

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        // Injection has to come first, because every handler used below is an injected field.
        DependencyKt.createDD1380Component(((ZalroviaApplication) getActivity().getApplication()).getApplicationComponent(),
                        getRouter())
                .inject(this);

        View view = inflater.inflate(R.layout.med_card_nfc_med_list, container, false);

        medsListView = (ListView) view.findViewById(R.id.meds_list_view);
        patientsListView = (ListView) view.findViewById(R.id.patients_list_view);

        // Created before getTreatments, whose callback clears this list and hands it to the med
        // adapter.
        treatmentsForDisplay = new ArrayList<>();

        // Loads the unattached meds; the med adapter only exists once this query delivers.
        getTreatments();

        // The patient adapter only exists once this query delivers, which is why the attach button
        // checks it for null.
        getTrackedPatientsQueryHandler.query(new GetTrackedPatientsQuery()).subscribe(patientModels -> {
            patientAdapter = new PatientAdapter(getActivity(), patientModels);
            patientsListView.setAdapter(patientAdapter);
        });

        medsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the index is stored; the redraw moves the highlight to the tapped row.
                selectedMed = position;
                medAdapter.notifyDataSetChanged();
            }
        });

        medsListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // The message reads the row's name and HH:mm time from the display list at the
                // pressed position.
                new AlertDialog.Builder(getActivity()).setTitle("Delete saved med...")
                        .setMessage("Are you sure you want to delete "
                                + medAdapter.getItem(position).name
                                + " from "
                                + medAdapter.getItem(position).timeDisplay
                                + "?")
                        .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Local lists change only after the remove command succeeds, so a
                                // failed delete leaves the row in place.
                                removeTreatmentCommandHandler.execute(new RemoveTreatmentCommand(medAdapter.getItem(position).id)).subscribe(unit -> {
                                    // Removing at the same position from both lists keeps them
                                    // parallel, and the selection is cleared because later indexes
                                    // have shifted.
                                    treatments.remove(position);
                                    medAdapter.getItems().remove(position);
                                    selectedMed = -1;
                                    medAdapter.notifyDataSetChanged();
                                });
                            }
                        })
                        .setNegativeButton("Cancel", null)
                        .show();

                return true;
            }
        });

        patientsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedPatient = position;
                patientAdapter.notifyDataSetChanged();
            }
        });

        view.findViewById(R.id.attach_to_patient_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs both lists loaded and a pick in each; the size check stops a stale
                // selectedMed from reading past the end of a list that has shrunk.
                if (patientAdapter != null
                        && medAdapter != null
                        && selectedPatient != -1
                        && selectedMed != -1
                        && selectedMed < treatments.size()) {
                    // Captured before the async chain, so later taps or list reloads cannot change
                    // which treatment is attached.
                    DD1380Treatment currentTreatment = treatments.get(selectedMed);

                    // Each step starts only after the one before succeeds: picker result, update,
                    // attach to the selected patient, fresh read by id, then a log command. The
                    // read-back gives the logging step the stored name, doc id and time.
                    showMedDialog(currentTreatment.getType().getType(), currentTreatment.getId().getUnique()).flatMap(dd1380Treatment -> updateTreatmentCommandHandler.execute(new UpdateTreatmentCommand(
                                    dd1380Treatment))).flatMap(unit -> attachTreatmentCommandHandler.execute(new AttachTreatmentCommand(
                                    currentTreatment.getId().getUnique(),
                                    patientAdapter.getItem(selectedPatient).getId()))).flatMap(unit -> getTreatmentByIdQueryHandler.query(new GetTreatmentByIdQuery(
                                    currentTreatment.getId().getUnique()))).flatMap(treatment -> {
                                // Meds not in the standard list are logged as custom meds
                                if (medList.getNumberFromName(treatment.getName()) != Short.MAX_VALUE)
                                    return sendDD1380CommandHandler.execute(new LogMedTreatmentCommand(treatment,
                                            medList.getNumberFromName(treatment.getName()),
                                            treatment.getDocId(),
                                            treatment.getTime()));
                                // Reached when getNumberFromName returns Short.MAX_VALUE for the
                                // stored name.
                                return sendDD1380CommandHandler.execute(new LogCustomMedTreatmentCommand(treatment,
                                        treatment.getDocId(),
                                        treatment.getTime()));
                            }
                    ).subscribe(unit -> {
                                // Looked up again instead of using selectedMed, because the lists
                                // may have been reloaded or shortened while the chain ran; -1
                                // skips the removal.
                                int attachedIndex = treatments.indexOf(currentTreatment);
                                if (attachedIndex != -1) {
                                    treatments.remove(attachedIndex);
                                    medAdapter.getItems().remove(attachedIndex);
                                }
                                // Both selections are cleared and both lists redrawn, so no row
                                // stays highlighted after the attach.
                                selectedPatient = -1;
                                selectedMed = -1;
                                medAdapter.notifyDataSetChanged();
                                patientAdapter.notifyDataSetChanged();
                            }, throwable -> {
                                // The med stays in the list so the attach can be tried again.
                            }
                    );
                }
            }
        });

        // The check prevents a second subscription when the view is built again while the first is
        // still live.
        if (medScannedDisposable == null || medScannedDisposable.isDisposed()) {
            // For each tag text: show a notification, create an unattached treatment from it, then
            // reload the med list so the new med appears.
            medScannedDisposable = nfcListener.onNfcMedRead()
                    .doOnNext(med -> notificationBuilder.showMedNotification(med))
                    .flatMap(med -> createUnattachedTreatment(med).toObservable())
                    .subscribe(treatmentId -> getTreatments());
        }

        return view;
    }

    private void getTreatments() {
        getUnattachedTreatmentsQueryHandler.query(new GetUnattachedTreatmentsQuery())
                .subscribe(treatments -> {
                    // Replaces the reference wholesale, so treatments always matches the list that
                    // treatmentsForDisplay is rebuilt from below.
                    this.treatments = treatments;
                    treatmentsForDisplay.clear();
                    // Only hour and minute are kept for the row text; for example, 14:05 for a
                    // treatment logged at that time.
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                    for (DD1380Treatment dd1380Treatment1 : treatments) {
                        treatmentsForDisplay.add(new TreatmentForDisplay(dd1380Treatment1.getId()
                                .getUnique(),
                                dd1380Treatment1.getName(),
                                sdf.format(dd1380Treatment1.getTime())));
                    }

                    // A new adapter is built on every reload, over the same treatmentsForDisplay
                    // list object.
                    medAdapter = new MedAdapter(getActivity(), treatmentsForDisplay);
                    medsListView.setAdapter(medAdapter);
                });
    }

    /**
     * Parses tag text as name,comment,type,dose-and-unit; missing fields fall back to an empty
     * string or a zero dose. For example, "A,note,T,2.5 ml" gives name A, comment note, type T,
     * dose 2.5 and unit ml.
     */
    Single<String> createUnattachedTreatment(String medTreatment) {

        // The -1 limit keeps trailing empty fields, so "A,,," still yields four fields.
        String[] split = medTreatment.split(",", -1);

        String comment = "";
        if (split.length > 1)
            comment = split[1];
        // Split always returns at least one element, so the name is always present, even when it
        // is empty.
        String name = split[0];
        String type = "";
        if (split.length > 2)
            type = split[2];

        float dose = 0;
        String unit = "";
        if (split.length > 3) {
            // Fourth field holds the dose and its unit separated by a space
            unit = split[3];
            // "10" gives dose 10 and unit "", and "x mg" gives dose 0 and unit mg.
            String[] split1 = unit.split(" ");
            // A non-numeric or empty first word leaves the dose at 0 instead of failing the read.
            try {
                dose = Float.parseFloat(split1[0]);
            }
            catch (NumberFormatException ignored) {
            }
            // Without a second word the whole field was the dose, so the unit is reset to empty
            // rather than repeating it.
            if (split1.length > 1)
                unit = unit.split(" ")[1];
            else
                unit = "";
        }

        // Emits the new treatment's id; the NFC subscription then reloads the med list.
        return createUnattachedTreatmentCommandHandler.query(new CreateUnattachedTreatmentQuery(comment,
                name,
                type,
                dose,
                unit));
    }

    @Override
    protected void onDestroyView(@NonNull View view) {
        super.onDestroyView(view);
        // Disposing and nulling the subscription lets the next onCreateView subscribe again.
        if (medScannedDisposable != null && !medScannedDisposable.isDisposed()) {
            medScannedDisposable.dispose();
            medScannedDisposable = null;
        }
    }

    public Single<DD1380Treatment> showMedDialog(String type, String treatmentId) {
        // The picker is opened on this controller for the treatment's type and id, with the final
        // flag false; it emits the edited treatment.
        return medPickerDialog.show(this, type, treatmentId, getActivity(), false);
    }

    /**
     * Row data for the med list: the treatment's unique id, its name and its time as HH:mm.
     */
    class TreatmentForDisplay {

        String id;
        String name;
        String timeDisplay;

        public TreatmentForDisplay(String id, String name, String timeDisplay){
            this.id = id;
            this.name = name;
            this.timeDisplay = timeDisplay;
        }
    }

    /**
     * Reads the controller's selectedMed to decide which row is highlighted.
     */
    private class MedAdapter extends BaseAdapter {
        List<TreatmentForDisplay> items;
        Context c;

        public MedAdapter(Context c, List<TreatmentForDisplay> news_items) {
            items = news_items;
            this.c = c;
        }

        /**
         * Returns the list object itself, so removals through it change treatmentsForDisplay
         * directly.
         */
        public List<TreatmentForDisplay> getItems() {
            return items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public TreatmentForDisplay getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id, so ids shift whenever a row above is removed.
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused, so the highlight
            // set below always starts from a fresh view.
            View view = LayoutInflater.from(c).inflate(R.layout.nfc_med_list_adapter, parent, false);

            // set name of model
            TextView news_title = (TextView) view.findViewById(R.id.med_name);
            news_title.setText(items.get(position).name);

            TextView news_desc = (TextView) view.findViewById(R.id.med_time);
            news_desc.setText(items.get(position).timeDisplay);

            // Comparing against the controller's field is why notifyDataSetChanged after an index
            // change moves the highlight.
            if (position == selectedMed)
                view.setBackgroundResource(R.drawable.grid_view_clickable_button_selected);
            else
                view.setBackgroundResource(R.drawable.grid_view_clickable_button);

            return view;
        }
    }

    /**
     * Mirrors MedAdapter for tracked patients, with the highlight taken from selectedPatient.
     */
    private class PatientAdapter extends BaseAdapter {
        List<PatientModel> items;
        Context c;

        public PatientAdapter(Context c, List<PatientModel> items) {
            this.items = items;
            this.c = c;
        }

        public List<PatientModel> getItems() {
            return items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public PatientModel getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(c).inflate(R.layout.nfc_med_list_patient_adapter, parent, false);

            // set name of model
            TextView news_title = (TextView) view.findViewById(R.id.patient_name);
            // Shows each patient's local name.
            news_title.setText(items.get(position).getName().getLocalName());

            // Only the row whose index equals selectedPatient gets the selected background.
            if (position == selectedPatient)
                view.setBackgroundResource(R.drawable.grid_view_clickable_button_selected);
            else
                view.setBackgroundResource(R.drawable.grid_view_clickable_button);

            return view;
        }
    }
}
