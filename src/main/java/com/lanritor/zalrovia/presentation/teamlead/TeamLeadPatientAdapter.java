/*
 * Shows a reorderable list of patients, one numbered row each, colored by triage, with selected
 * patients drawn in a highlight color. Callers fill the list with setPatients and read click
 * results from the onPatientSelected and onPatientDeselected streams. Touching a row's grip asks
 * the drag listener to start a drag. The patients and selectedPatients lists are the shared state:
 * binds read them, while clicks and the public methods change them. removePatient fires
 * resetColors so every bound row repaints itself before the list is rebound.
 */
package com.lanritor.zalrovia.presentation.teamlead;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import zalrovia.batman.dd1380library.id.PatientId;
import zalrovia.batman.patientlibrary.PatientModel;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.domain.entity.PatientKt;
import com.lanritor.zalrovia.presentation.tracking.PatientTriageColorer;
import com.lanritor.zalrovia.presentation.tracking.TrackedPatientView;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TeamLeadPatientAdapter extends RecyclerView.Adapter<TeamLeadPatientAdapter.ViewHolder> {

    String showWhich = "ALL";
    private PublishSubject<TrackedPatientView> selectedPatientSubject = PublishSubject.create();
    public PublishSubject<List<PatientModel>> patientsListClicked = PublishSubject.create();
    private PublishSubject<PatientModel> patientSelected = PublishSubject.create();
    private PublishSubject<PatientModel> patientDeselected = PublishSubject.create();
    private PublishSubject<Boolean> resetColors = PublishSubject.create();
    /**
     * Never null: created empty in the constructor and afterwards only cleared and refilled in
     * place.
     */
    private List<PatientModel> patients;
    private OnStartDragListener dragListener;
    private final Context context;
    /**
     * Checked with equals when binding and in setPatients and selectPatient, but matched by
     * patient ID on click.
     */
    private List<PatientModel> selectedPatients;

    public Observable<TrackedPatientView> selectedPatient() {
        return selectedPatientSubject;
    }

    public Observable<List<PatientModel>> onPatientsListClicked() {
        return patientsListClicked;
    }

    public Observable<PatientModel> onPatientSelected() {
        return patientSelected;
    }

    public Observable<PatientModel> onPatientDeselected() {
        return patientDeselected;
    }

    public Observable<Boolean> onResetColors() {
        return resetColors;
    }

    public TeamLeadPatientAdapter(Context context) {
        this.context = context;
        this.patients = new ArrayList<>();
        this.selectedPatients = new ArrayList<>();
    }

    public void setDragListener(OnStartDragListener dragListener) {
        this.dragListener = dragListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.team_lead_patient_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final PatientModel patient = patients.get(position);
        PatientTriageColorer.triageView(holder.itemView, context, patient.getTriage().getTriage(), position);
        // The click handler captures this bind's patient and position. A click toggles the patient
        // in selectedPatients, repaints only this row (highlight color, or its triage color again)
        // and emits on the matching stream.
        RxView.clicks(holder.itemView).subscribe(o -> {
            if (doesSelectedPatientContainPatient(patient)) {
                PatientTriageColorer.triageView(holder.itemView, context, patient.getTriage().getTriage(), position);
                selectedPatients.remove(patient);
                patientDeselected.onNext(patient);
            } else {
                holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.glass_blue));
                selectedPatients.add(patient);
                patientSelected.onNext(patient);
            }
        }, e -> {}, () -> Log.d("TeamLead",  "Click oncomplete"));
        // The color is taken from selectedPatients, so a recycled view shows the state of its new
        // patient, not the one it held before.
        if (selectedPatients.contains(patient)) {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.glass_blue));
        }
        else {
            PatientTriageColorer.triageView(holder.itemView, context, patient.getTriage().getTriage(), position);
        }
        holder.patientText.setText(patient.getName().getLocalName());
        // Rank is 1-based: position 0 shows "1) ".
        holder.rankTextView.setText((position + 1) + ") ");
        if (dragListener != null) {
            holder.grip.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only the initial press starts a drag and is consumed; later events of the
                    // gesture return false, so the grip does not take them.
                    if (MotionEventCompat.getActionMasked(event) ==
                            MotionEvent.ACTION_DOWN) {
                        if (dragListener != null) {
                            dragListener.startDrag(holder);
                        }
                        return true;
                    }
                    return false;
                }
            });
        } else {
            // Without a drag listener the grip is hidden, so rows offer no drag handle.
            holder.grip.setVisibility(View.GONE);
        }
        // Drops the subscription left from this holder's previous bind, so a reset repaints the
        // row for its current patient only and subscriptions do not pile up on reused holders.
        if (holder.resetColorsDisposable != null) {
            holder.resetColorsDisposable.dispose();
        }
        holder.resetColorsDisposable = onResetColors().doOnNext(b -> {
            // On reset, dummy patients get a fixed dark gray and all others their triage color;
            // this clears any selection highlight until the next bind restores it.
            if(patient.getType() == PatientKt.getDUMMY_PATIENT()) {
                holder.itemView.setBackgroundColor(Color.parseColor("#404040"));
            } else {
                PatientTriageColorer.triageView(holder.itemView, context, patient.getTriage().getTriage(), position);
            }
        }).subscribe();

    }

    @Override
    public int getItemCount() {
        return patients.size();
    }

    public void setPatients(List<PatientModel> patients, List<PatientModel> selectedPatients) {
        this.patients.clear();
        // A null list leaves the adapter empty.
        if(patients != null) {
            this.patients.addAll(patients);
        }
        // Existing selections are kept; an incoming selected patient is added only if it is in the
        // new list and not already selected.
        if (selectedPatients != null) {
            for (PatientModel patient : selectedPatients) {
                if (this.patients.contains(patient) && !this.selectedPatients.contains(patient)) {
                    this.selectedPatients.add(patient);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void removePatient(PatientModel patientModel) {
        // Removes by ID from both lists, so every entry with that ID goes, not just the first one.
        for (Iterator<PatientModel> iterator = patients.iterator(); iterator.hasNext(); ) {
            PatientModel value = iterator.next();
            if (value.getId().equals(patientModel.getId())) {
                iterator.remove();
            }
        }
        for (Iterator<PatientModel> iterator = selectedPatients.iterator(); iterator.hasNext(); ) {
            PatientModel value = iterator.next();
            if (value.getId().equals(patientModel.getId())) {
                iterator.remove();
            }
        }
        // Repaints bound rows at once; notifyDataSetChanged then rebinds them, which renumbers the
        // ranks and puts the highlight back on rows that are still selected.
        resetColors.onNext(true);
        notifyDataSetChanged();
    }

    public void clearSelectedPatients() {
        selectedPatients.clear();
    }

    /**
     * Changes only the selection list and does not notify, so rows already on screen keep their
     * color until they are rebound.
     */
    public void selectPatient(PatientId patientId) {
        for(PatientModel patient : patients) {
            if(patient.getId().equals(patientId)) {
                if(!selectedPatients.contains(patient)) {
                    selectedPatients.add(patient);
                }
            }
        }
    }

    private boolean doesSelectedPatientContainPatient(PatientModel patient) {
        for(PatientModel selectedPatient : selectedPatients) {
            if(patient.getId().equals(selectedPatient.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it alter what is shown.
     */
    public List<PatientModel> getPatients() {
        return patients;
    }

    public interface OnStartDragListener {
        void startDrag(ViewHolder holder);
        void stopDrag(ViewHolder holder);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.patient_text) public TextView patientText;
        @BindView(R.id.rank_text_view) public TextView rankTextView;
        @BindView(R.id.grip) public ImageView grip;

        public View rootView;

        Disposable resetColorsDisposable;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rootView = itemView;
        }
    }
}
