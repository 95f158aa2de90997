/*
 * Handles the "Create New Patient" choice of the overwrite prompt by opening a second dialog with
 * a text field, capped at 10 characters and prefilled with the patient's local name. On OK it
 * builds a copy of the given patient model with the entered local name and true as the eleventh
 * constructor argument, then hands the copy and the received document to the view model's
 * createPatientFromExisting. Cancel closes the dialog and changes nothing. The id, the first
 * PatientName part and every other field are taken unchanged from patientModel.
 */
package com.lanritor.zalrovia.presentation.zalrovia

import android.app.AlertDialog
import android.content.DialogInterface
import android.text.InputFilter
import android.widget.EditText

import zalrovia.batman.dd1380library.dd1380.DD1380Document
import zalrovia.batman.patientlibrary.PatientModel
import zalrovia.batman.patientlibrary.PatientName

class ChooseNewNameClickListener(private val activity: ZalroviaActivity, private val patientModel: PatientModel, private val dd1380Document: DD1380Document) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        val editText = EditText(activity)
        editText.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(10)))
        editText.setText(patientModel.name.localName)

        AlertDialog.Builder(activity)
                .setView(editText)
                .setPositiveButton("OK") { _, _ ->
                    var localName = editText.text.toString()
                    // A blank entry falls back to the patient's name
                    if (localName == "") {
                        // Example: clearing the field and pressing OK gives PatientName(name,
                        // name), so both parts of the new name match.
                        localName = patientModel.name.name
                    }
                    val patientFromExisting = PatientModel(patientModel.id, PatientName(patientModel.name.name, localName), patientModel.type, patientModel.vitals, patientModel.vitalStatus, patientModel.vitalThresholds, patientModel.triage, patientModel.geoTag, patientModel.isTraining, patientModel.alert, true, patientModel.outbound, patientModel.autoLoggingDocumentVitalsDescription)
                    activity.viewModel.createPatientFromExisting(patientFromExisting, dd1380Document)
                }
                .setTitle("Choose a new name for this patient")
                .setNegativeButton("Cancel", null)
                .show()
    }
}
