/*
 * On click, opens a second dialog whose text field is prefilled with the patient's local name.
 * Confirming builds a copy of the patient model with an empty PatientId, MY_PATIENT, the chosen
 * local name and a true flag in place of the original's. The activity's view model then creates
 * the patient from that copy and the owner's commands. Afterwards the outer dialog held in the
 * shared Ref is dismissed. Cancel closes only the name dialog.
 */
package com.lanritor.zalrovia.presentation.zalrovia

import android.app.AlertDialog
import android.text.InputFilter
import android.view.View
import android.widget.EditText

import zalrovia.batman.dd1380library.id.PatientId
import zalrovia.batman.patientlibrary.PatientModel
import zalrovia.batman.patientlibrary.PatientName

import com.lanritor.zalrovia.domain.entity.MY_PATIENT

import kotlin.jvm.internal.Ref

class OverwritePatientClickListener(private val owner: OverwritePatientPrompt,
                                    private val patientModel: PatientModel,
                                    private val dialog: Ref.ObjectRef<AlertDialog?>) :
        View.OnClickListener {
    override fun onClick(v: View?) {
        val input = EditText(owner.activity).apply {
            // TextView applies filters to setText as well as to typing, so a 14-character local
            // name shows as only its first 10.
            filters = arrayOf<InputFilter>(InputFilter.LengthFilter(10))
            setText(patientModel.name.localName)
        }

        AlertDialog.Builder(owner.activity)
                .setView(input)
                .setPositiveButton("OK") { _, _ ->
                    val userName = input.text.toString()

                    owner.activity.viewModel.createPatientWithCommandsFromExisting(
                            PatientModel(PatientId(""),
                                    PatientName(patientModel.name.name,
                                            if (userName == "") patientModel.name.name
                                            else userName),
                                    MY_PATIENT,
                                    patientModel.vitals,
                                    patientModel.vitalStatus,
                                    patientModel.vitalThresholds,
                                    patientModel.triage,
                                    patientModel.geoTag,
                                    patientModel.isTraining,
                                    patientModel.alert,
                                    true,
                                    patientModel.outbound,
                                    patientModel.autoLoggingDocumentVitalsDescription), owner.commands)

                    // Closes the outer dialog after the create request; the Ref must already hold
                    // it, or !! throws.
                    dialog.element!!.dismiss()
                }
                .setTitle("Choose a new name for this patient")
                .setNegativeButton("Cancel", null)
                .show()
    }
}
