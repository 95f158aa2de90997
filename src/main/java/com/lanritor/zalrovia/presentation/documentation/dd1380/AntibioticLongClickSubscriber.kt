/*
 * Asks the user to confirm deleting one treatment and, only if they confirm, emits a command to
 * remove it. The dialog is built inside subscribe, so each subscription shows one dialog. Delete
 * emits a RemoveMedTreatmentCommand with the treatment's unique id and the document id from the
 * owner chain. Cancel closes the dialog and emits nothing.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import android.app.AlertDialog
import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Treatment
import zalrovia.batman.dd1380library.id.DD1380TreatmentId
import camera.batman.dd1380commandslibrary.command.RemoveMedTreatmentCommand
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.text.SimpleDateFormat

class AntibioticLongClickSubscriber(private val owner: AntibioticTreatmentListener,
                                    private val treatment: DD1380Treatment?) : ObservableOnSubscribe<RemoveMedTreatmentCommand> {

    override fun subscribe(emitter: ObservableEmitter<RemoveMedTreatmentCommand>) {
        // A null treatment throws while the message is built, before any dialog appears; the time
        // is shown in 24-hour form, for example 14:05.
        AlertDialog.Builder(owner.owner.owner.activity!!)
                .setTitle("Delete Treatment")
                .setMessage("Are you sure you want to delete this med?\n(" + treatment!!.name + " at " + SimpleDateFormat("HH:mm").format(treatment.time) + ")")
                .setPositiveButton("Delete") { _, _ ->
                    emitter.onNext(RemoveMedTreatmentCommand(DD1380TreatmentId(treatment!!.id.unique), owner.owner.owner.docId))
                }
                .setNegativeButton("Cancel", null)
                .show()
    }
}
