/*
 * Builds the source of a delete flow. Each subscription shows a confirmation dialog naming the
 * treatment and its HH:mm time. The emitter is handed to DeleteConfirmListener, so only Delete
 * emits a RemoveMedTreatmentCommand. Cancel just dismisses the dialog: nothing is emitted and the
 * stream is never completed.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import android.app.AlertDialog
import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Treatment
import camera.batman.dd1380commandslibrary.command.RemoveMedTreatmentCommand
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.text.SimpleDateFormat

internal class DeleteConfirmSubscriber(val outer: FluidsTableActions,
                                       val treatment: DD1380Treatment?) : ObservableOnSubscribe<RemoveMedTreatmentCommand>{
    /**
     * Called for each [Observer] that subscribes.
     *
     * @param emitter the safe emitter instance, never null
     * @throws Exception on error
     */
    override fun subscribe(emitter: ObservableEmitter<RemoveMedTreatmentCommand>) {
        // The activity reached through three outer links, and treatment, must be non-null or this
        // throws before any dialog appears.
        AlertDialog.Builder(outer.outer.outer.activity!!)
                .setTitle("Delete Treatment")
                .setMessage("Are you sure you want to delete this med?\n(" + treatment!!.name + " at " + SimpleDateFormat("HH:mm").format(treatment.time) + ")")
                .setPositiveButton("Delete", DeleteConfirmListener(this, emitter))
                .setNegativeButton("Cancel", null)
                .show()
    }
}
