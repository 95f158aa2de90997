/*
 * Handles the delete dialog's positive button. It builds a RemoveMedTreatmentCommand from the
 * treatment id and the fluids view's document id, and emits it to the dialog's subscriber.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import android.content.DialogInterface

import zalrovia.batman.dd1380library.id.DD1380TreatmentId

import camera.batman.dd1380commandslibrary.command.RemoveMedTreatmentCommand

import io.reactivex.ObservableEmitter

internal class DeleteClickListener(private val subscriber: DeleteDialogSubscriber,
                                   private val emitter: ObservableEmitter<RemoveMedTreatmentCommand>)
    :
        DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        // Asserts that the treatment is non-null. The dialog message has already dereferenced it.
        emitter.onNext(RemoveMedTreatmentCommand(
                DD1380TreatmentId(subscriber.treatment!!.id.unique),
                subscriber.
                        rowListener.updateTableListener.fluidsView.docId
        ))
    }
}
