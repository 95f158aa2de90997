/*
 * Shows the four-way prompt for command-based documentation whose patient already exists, once the
 * patient model is delivered to accept. It inflates a custom layout with four buttons. Cancel and
 * create-new are handled by listener classes that get a reference holding the shown dialog. Merge
 * and overwrite pass the patient and the received commands to the view model and then close the
 * dialog. The activity and the commands are exposed as OverwritePatientPrompt properties, so the
 * create-new listener can reach them through this object.
 */
package com.lanritor.zalrovia.presentation.zalrovia

import android.app.AlertDialog
import android.view.LayoutInflater
import android.widget.Button
import android.widget.TextView

import zalrovia.batman.patientlibrary.PatientModel

import com.lanritor.zalrovia.R

import io.reactivex.functions.Consumer
import camera.batman.dd1380commandslibrary.command.DD1380EditCommand
import kotlin.jvm.internal.Ref

class OverwritePatientConsumer(override val activity: ZalroviaActivity, override val commands: List<DD1380EditCommand>) : Consumer<PatientModel>, OverwritePatientPrompt {


    override fun accept(patientModel: PatientModel) {
        val view = LayoutInflater.from(activity).inflate(R.layout.prompt_overwrite_patient_dialog, null)
        view.findViewById<TextView>(R.id.message).text = "${patientModel.name.localName} already exists on this device. Would you like to overwrite existing documentation for this patient, merge your local patient with the scanned documentation, or create a new patient with a different ID?"
        val builder = AlertDialog.Builder(activity)
        builder.setTitle("Warning: Patient Already Exists")
        builder.setView(view)
        // show() creates and displays the dialog in one step; the buttons are wired afterwards
        // because their listeners need that dialog instance.
        val dialog = builder.show()
        val dialogRef = Ref.ObjectRef<AlertDialog?>().apply { element = dialog }

        view.findViewById<Button>(R.id.cancel).setOnClickListener(DismissDialogClickListener(dialogRef))
        view.findViewById<Button>(R.id.create_new).setOnClickListener(OverwritePatientClickListener(this, patientModel, dialogRef))
        view.findViewById<Button>(R.id.merge).setOnClickListener {
            activity.viewModel.updateExistingPatientWithCommands(patientModel, commands)
            dialog.dismiss()
        }
        view.findViewById<Button>(R.id.overwrite).setOnClickListener {
            activity.viewModel.overwritePatientDocumentation(patientModel, commands)
            dialog.dismiss()
        }
        builder.setOnDismissListener {  }
    }
}
