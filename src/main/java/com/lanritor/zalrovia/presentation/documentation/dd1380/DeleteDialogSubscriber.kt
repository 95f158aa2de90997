/*
 * A deferred source for a remove command. Each subscription shows a confirmation dialog, and only
 * the Delete button emits the command, through DeleteClickListener and the same emitter. Cancel
 * has no listener, so it only closes the dialog and emits nothing.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import android.app.AlertDialog
import java.text.SimpleDateFormat

import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Treatment

import camera.batman.dd1380commandslibrary.command.RemoveMedTreatmentCommand

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class DeleteDialogSubscriber(val rowListener: TreatmentRowListener,
                                      val treatment: DD1380Treatment?)
    : ObservableOnSubscribe<RemoveMedTreatmentCommand> {
    override fun subscribe(emitter: ObservableEmitter<RemoveMedTreatmentCommand>) {
        // Needs a non-null activity and treatment. The time prints as 24-hour HH:mm, for example
        // 14:05.
        AlertDialog.Builder(rowListener.updateTableListener.fluidsView.activity!!)
                .setTitle("Delete Treatment")
                .setMessage("Are you sure you want to delete this med?\n(" +
                        "${treatment!!.name} at " +
                        "${SimpleDateFormat("HH:mm").format(treatment.time)})")
                .setPositiveButton("Delete", DeleteClickListener(this, emitter))
                .setNegativeButton("Cancel", null)
                .show()
    }
}
