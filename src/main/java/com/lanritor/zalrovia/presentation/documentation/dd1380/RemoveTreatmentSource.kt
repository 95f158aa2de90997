/*
 * Wraps a delete confirmation dialog as an Observable source: each subscription shows a dialog
 * naming the treatment and its time, e.g. 14:05 in HH:mm, and emits a RemoveMedTreatmentCommand,
 * the type RemoveTreatmentConsumer accepts, when the user confirms.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import android.app.AlertDialog
import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Treatment
import zalrovia.batman.dd1380library.id.DD1380TreatmentId
import camera.batman.dd1380commandslibrary.command.RemoveMedTreatmentCommand
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.text.SimpleDateFormat

internal class RemoveTreatmentSource(val medsView: DD1380MedsView, val treatment: DD1380Treatment?) : ObservableOnSubscribe<RemoveMedTreatmentCommand> {
    override fun subscribe(emitter: ObservableEmitter<RemoveMedTreatmentCommand>) {
        AlertDialog.Builder(medsView.activity!!)
                .setTitle("Delete Treatment")
                .setMessage("Are you sure you want to delete this med?\n(${treatment!!.name} at ${SimpleDateFormat("HH:mm").format(treatment.time)})")
                .setPositiveButton("Delete", { _, _ ->
                    val removeCommand = RemoveMedTreatmentCommand(DD1380TreatmentId(treatment!!.id.unique), medsView.docId)
                    // Only Delete emits; Cancel emits nothing and the stream is never completed.
                    emitter.onNext(removeCommand)
                })
                .setNegativeButton("Cancel", null)
                .show()
    }
}
