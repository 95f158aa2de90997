/*
 * Shows a patient-picking dialog and delivers the chosen patient's id through a Single. Patients
 * fill a three-column grid. Tapping one stores its position in the adapter and enables the confirm
 * button, which starts out disabled. Confirming emits the id at that position. Cancel has no
 * listener, so nothing is emitted when the user backs out.
 */
package com.lanritor.zalrovia.presentation.dialogs

import android.app.AlertDialog
import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import zalrovia.batman.dd1380library.id.PatientId
import zalrovia.batman.patientlibrary.PatientModel
import com.lanritor.zalrovia.R
import com.lanritor.zalrovia.presentation.misc.NfcMedDialog_PatientAdapter
import io.reactivex.Single
import java.util.Date

fun showNfcSensorDialog(c: Context, patients: List<PatientModel>): Single<PatientId> = Single.create<PatientId> { subscriber ->
    val inflater = LayoutInflater.from(c)
    val dialogView = inflater.inflate(R.layout.nfc_med_dialog, null)
    val rv = dialogView.findViewById(R.id.patient_name_list_view) as RecyclerView
    // Three columns that scroll vertically.
    rv.layoutManager = GridLayoutManager(c, 3, GridLayoutManager.VERTICAL, false)
    val adapter = NfcMedDialog_PatientAdapter(c, patients);
    // With no patients the adapter is never attached, so no row can be tapped and the confirm
    // button stays disabled.
    if (patients.isEmpty()) {
        rv.setVisibility(View.GONE)
    } else {
        rv.setAdapter(adapter)
    }

    // This layout is shared with a medication dialog, so its medication row and divider are hidden
    // here.
    val nfcVis = dialogView.findViewById<View>(R.id.med_name_linear_layout)
    nfcVis.visibility = View.GONE

    val divider = dialogView.findViewById<View>(R.id.divider)
    divider.visibility = View.GONE

    val dialogBuilder = AlertDialog.Builder(c)
    dialogBuilder.setView(dialogView)

    dialogBuilder.setTitle("Select Patient to attach sensor to...")

    dialogBuilder.setNegativeButton("Cancel", null)
    dialogBuilder.setPositiveButton("Attach to Patient") { dialog, which ->
        if (adapter?.selectedPatient != -1) {
            subscriber.onSuccess(patients[adapter.selectedPatient].id)
        } else {
            subscriber.onSuccess(PatientId("", Date(), 0))
        }
    }

    val dialog = dialogBuilder.create()
    dialog.show()

    // getButton only returns the button once show() has run, so it is disabled here rather than on
    // the builder.
    val posButton = dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE)
    posButton.setEnabled(false)

    adapter.setItemClickListener(object : NfcMedDialog_PatientAdapter.ItemClickListener {
        override fun onItemClicked(position: Int) {
            // The confirm handler reads this position to index into patients.
            adapter.selectedPatient = position
            val posButton = dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE)
            posButton.setEnabled(true)
        }
    })
}
