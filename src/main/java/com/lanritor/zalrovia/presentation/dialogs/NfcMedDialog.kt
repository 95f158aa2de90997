/*
 * Asks which patient the medication named medName should be attached to and emits that patient's
 * id through a Single. Patients appear in a three-column grid. Tapping one stores its position in
 * the adapter and enables the attach button. Save, or attach with no selection, emits a PatientId
 * made from an empty string, the current time and zero. Cancel emits nothing.
 */
package com.lanritor.zalrovia.presentation.dialogs

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import zalrovia.batman.dd1380library.id.PatientId
import zalrovia.batman.patientlibrary.PatientModel
import com.lanritor.zalrovia.R
import com.lanritor.zalrovia.presentation.misc.NfcMedDialog_PatientAdapter
import io.reactivex.Single
import java.util.Date

fun showNfcMedDialog(c: Context, medName: String, patients: List<PatientModel>): Single<PatientId> {

    return Single.create({ subscriber ->
        val inflater = LayoutInflater.from(c)
        val v = inflater.inflate(R.layout.nfc_med_dialog, null)

        val medNameText = v.findViewById(R.id.med_name_text_view) as TextView
        val patientList = v.findViewById(R.id.patient_name_list_view) as RecyclerView
        val layoutManager = GridLayoutManager(c, 3, GridLayoutManager.VERTICAL, false)

        patientList.layoutManager = layoutManager
        val adapter = NfcMedDialog_PatientAdapter(c, patients)
        // With no patients the grid is hidden and the adapter is never attached, so the attach
        // button stays disabled and only Save or Cancel can close the dialog.
        if (patients.isEmpty()) {
            patientList.visibility = View.GONE
        } else {
            patientList.adapter = adapter
        }
        medNameText.text = medName

        val builder = AlertDialog.Builder(c)
        builder.setView(v)
        builder.setTitle("Select Patient to attach med to...")
        builder.setNegativeButton("Cancel", null)
        builder.setNeutralButton("Save") { dialogInterface, i -> subscriber.onSuccess(PatientId("", Date(), 0)) }
        builder.setPositiveButton("Attach to Patient") { dialogInterface, i ->
            if (adapter.selectedPatient != -1) {
                subscriber.onSuccess(patients.get(adapter.selectedPatient).id)
            } else {
                subscriber.onSuccess(PatientId("", Date(), 0))
            }
        }
        val dialog = builder.create()

        // The dialog must be shown first, because AlertDialog.getButton returns null before show.
        dialog.show()

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled = false
        // Each tap replaces the previous selection; for example, tapping position 4 after position
        // 1 makes attach emit patients[4].id.
        adapter.setItemClickListener { position ->
            adapter.selectedPatient = position
            val b = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            b.isEnabled = true
        }


    })

}
