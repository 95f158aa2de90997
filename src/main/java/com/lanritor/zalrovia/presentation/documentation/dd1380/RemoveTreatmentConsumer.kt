/*
 * Applies a confirmed removal command through the edit handler, then the send handler via flatMap,
 * and drops the given treatment from the analgesic list adapter without waiting for either
 * handler.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Treatment
import camera.batman.dd1380commandslibrary.command.RemoveMedTreatmentCommand
import io.reactivex.functions.Consumer

internal class RemoveTreatmentConsumer(val medsView: DD1380MedsView, val treatment: DD1380Treatment) : Consumer<RemoveMedTreatmentCommand> {
    override fun accept(command: RemoveMedTreatmentCommand) {
        medsView.editDD1380CommandHandler.execute(command)
                .flatMap { medsView.sendDD1380CommandHandler.execute(command) }
                .subscribe()

        //Remove from treatment list
        medsView.analgesicListAdapter!!.removeTreatment(treatment)
    }

}
