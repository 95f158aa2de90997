/*
 * Turns a list of patients into tappable rows and reports taps through an RxJava stream. The
 * caller passes the list, subscribes to onPatientSelected, and calls setSelectedPatient to move
 * the highlight. Each such call rebinds every row, and onBindViewHolder compares each row's local
 * name with the stored one to pick its background.
 */
package com.lanritor.zalrovia.presentation.medtimer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import zalrovia.batman.patientlibrary.PatientModel;

import com.lanritor.zalrovia.R;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

/**
 * Lists the med timer's patients by local name. The selected patient, chosen by local name, is
 * highlighted; a tap publishes the patient.
 */
public class PatientAdapter extends RecyclerView.Adapter<PatientAdapter.PatientHolder> {

    private final Context context;
    private final List<PatientModel> patients;
    /**
     * A PublishSubject hands each tap only to the subscribers present at that moment, so a tap
     * made before anyone subscribes is dropped.
     */
    private final PublishSubject<PatientModel> patientSelectedSubject = PublishSubject.create();
    /**
     * Stays null until setSelectedPatient is called, so no row matches and none is highlighted;
     * two patients with the same local name are both highlighted.
     */
    private String selectedPatientName;

    public PatientAdapter(Context context, List<PatientModel> patients) {
        this.context = context;
        this.patients = patients;
    }

    public Observable<PatientModel> onPatientSelected() {
        return patientSelectedSubject;
    }

    public void setSelectedPatient(String localName) {
        selectedPatientName = localName;
        // Rebinds every row, because both the old highlighted row and the new one must change
        // background.
        notifyDataSetChanged();
    }

    @Override
    public PatientHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.nfc_med_dialog_patient_adapter, parent, false);
        PatientHolder holder = new PatientHolder(view);
        // The listener is set once per holder and reads the holder's position at tap time, so a
        // recycled row publishes the patient it shows now, not the one it was created for.
        view.setOnClickListener(v -> patientSelectedSubject.onNext(patients.get(holder.getAdapterPosition())));
        return holder;
    }

    @Override
    public void onBindViewHolder(PatientHolder holder, int position) {
        PatientModel patient = patients.get(position);
        holder.textView.setText(patient.getName().getLocalName());
        if (patient.getName().getLocalName().equals(selectedPatientName)) {
            holder.itemView.setBackgroundResource(R.drawable.grid_view_clickable_button_selected);
        } else {
            holder.itemView.setBackgroundResource(R.drawable.grid_view_clickable_button);
        }
    }

    @Override
    public int getItemCount() {
        return patients.size();
    }

    static class PatientHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        PatientHolder(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.text);
        }
    }
}
