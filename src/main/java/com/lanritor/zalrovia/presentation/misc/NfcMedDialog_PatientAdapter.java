/*
 * Lists patients by local name in a RecyclerView and highlights one chosen position. The selected
 * index lives only in this adapter: setSelectedPatient stores it and redraws every row, and
 * binding gives the row at that index the selected background. A tap on a row does not change the
 * selection itself. It only passes the row's position to the registered listener, which then
 * decides whether to call setSelectedPatient. Item ids are simply positions.
 */
package com.lanritor.zalrovia.presentation.misc;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import zalrovia.batman.patientlibrary.PatientModel;

import com.lanritor.zalrovia.R;

import java.util.List;

public class NfcMedDialog_PatientAdapter extends RecyclerView.Adapter<NfcMedDialog_PatientAdapter.NfcMedDialogViewHolder> {

    private Context context;
    private List<PatientModel> patients;
    /**
     * -1 means that no patient is selected, so no row gets the selected background.
     */
    private int selectedPatient = -1;
    private ItemClickListener listener;


    public NfcMedDialog_PatientAdapter(Context context, List<PatientModel> patients){
        this.context = context;
        this.patients = patients;
    }

    public void setItemClickListener(ItemClickListener listener){
        this.listener = listener;
    }

    /**
     * Redraws every row so that the previous highlight is cleared as well as the new one drawn;
     * any index that is not a valid position leaves all rows unhighlighted.
     */
    public void setSelectedPatient(int position){
        selectedPatient = position;
        notifyDataSetChanged();
    }

    public int getSelectedPatient(){
        return selectedPatient;
    }

    @Override
    public NfcMedDialogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.nfc_med_dialog_patient_adapter, parent, false);
        return new NfcMedDialogViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NfcMedDialogViewHolder holder, final int position) {
        // Both branches set a background, so a recycled row never keeps the highlight from its
        // earlier position.
        if(position == selectedPatient){
            holder.mainView.setBackgroundResource(R.drawable.grid_view_clickable_button_selected);
        }else{
            holder.mainView.setBackgroundResource(R.drawable.grid_view_clickable_button);
        }
        holder.mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while no listener is set.
                if(listener != null)
                    listener.onItemClicked(position);
            }
        });

        holder.textView.setText(patients.get(position).getName().getLocalName());
    }

    @Override
    public int getItemCount() {
        return patients.size();
    }

    /**
     * Uses the position as the id, so ids follow positions and not patients.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    class NfcMedDialogViewHolder extends RecyclerView.ViewHolder{
        View mainView;
        TextView textView;

        public NfcMedDialogViewHolder(View view){
            super(view);
            mainView = view;
            textView = (TextView) view.findViewById(R.id.text);
        }
    }

    public interface ItemClickListener{
        void onItemClicked(int index);
    }
}
