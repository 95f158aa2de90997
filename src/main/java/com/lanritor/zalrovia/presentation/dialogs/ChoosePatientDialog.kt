/*
 * Shows a three-column grid of patients in a dialog and resolves a Single with the index the user
 * picked. The adapter holds the selection: tapping an item stores it there and enables Accept,
 * which starts disabled. Cancel has no handler, so it emits nothing.
 */
package com.lanritor.zalrovia.presentation.dialogs

import android.app.AlertDialog
import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import zalrovia.batman.patientlibrary.PatientModel
import com.lanritor.zalrovia.R
import com.lanritor.zalrovia.presentation.misc.NfcMedDialog_PatientAdapter
import io.reactivex.Single

fun showChoosePatientDialog(c: Context, patients: List<PatientModel>): Single<Int> {
    return Single.create { subscriber ->
        val view = LayoutInflater.from(c).inflate(R.layout.nfc_med_dialog, null)

        val recyclerView = view.findViewById<RecyclerView>(R.id.patient_name_list_view)
        recyclerView.layoutManager = GridLayoutManager(c, 3, LinearLayoutManager.VERTICAL, false)

        val patientAdapter = NfcMedDialog_PatientAdapter(c, patients)
        // With no patients the grid is hidden and no adapter is set, so no item can be tapped and
        // Accept stays disabled.
        if (patients.isEmpty()) {
            recyclerView.visibility = View.GONE
        } else {
            recyclerView.adapter = patientAdapter
        }

        // Hides the medication section and divider of this layout, leaving only the patient grid.
        val llLayout = view.findViewById<View>(R.id.med_name_linear_layout)
        llLayout.visibility = View.GONE

        val divider = view.findViewById<View>(R.id.divider)
        divider.visibility = View.GONE

        val builder = AlertDialog.Builder(c)
        builder.setView(view)
        builder.setTitle("Select Patient...")
        builder.setNegativeButton("Cancel", null)
        builder.setPositiveButton("Accept") { _, _ ->
            if (patientAdapter.selectedPatient != -1)
                subscriber.onSuccess(patientAdapter.selectedPatient)
            else
                subscriber.onSuccess(-1)
        }
        val dialog = builder.create()
        dialog.show()


        // getButton returns the button only once the dialog has been shown, so this must follow
        // dialog.show().
        val button = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        button.isEnabled = false

        patientAdapter.setItemClickListener(object : NfcMedDialog_PatientAdapter.ItemClickListener {
            override fun onItemClicked(i: Int) {
                patientAdapter.selectedPatient = i
                val button = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                button.isEnabled = true
            }
        })
    }
}
