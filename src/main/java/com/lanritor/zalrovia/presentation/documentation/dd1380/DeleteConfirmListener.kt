package com.lanritor.zalrovia.presentation.documentation.dd1380

import android.content.DialogInterface
import zalrovia.batman.dd1380library.id.DD1380TreatmentId
import camera.batman.dd1380commandslibrary.command.RemoveMedTreatmentCommand
import io.reactivex.ObservableEmitter

internal class DeleteConfirmListener(private val outer: DeleteConfirmSubscriber,
                                     private val emitter: ObservableEmitter<RemoveMedTreatmentCommand>) : DialogInterface.OnClickListener {
    /**
     * This method will be invoked when a button in the dialog is clicked.
     *
     * @param dialog The dialog that received the click.
     * @param which The button that was clicked (e.g.
     * [DialogInterface.BUTTON1]) or the position
     * of the item clicked.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        // This runs only for the Delete button. It emits a remove command for this treatment's id
        // in the screen's document. Cancel has no listener, so it emits nothing.
        emitter.onNext(RemoveMedTreatmentCommand(DD1380TreatmentId(outer.treatment!!.id.unique), getDocId(outer.outer.outer.outer)))
    }
}
