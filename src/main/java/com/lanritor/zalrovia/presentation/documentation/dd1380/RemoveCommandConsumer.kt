/*
 * Runs a confirmed remove command through the edit handler and chains the send step with
 * RemoveCommandFunction. It then removes the treatment from the fluids list adapter.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Treatment

import camera.batman.dd1380commandslibrary.command.RemoveMedTreatmentCommand

import io.reactivex.functions.Consumer

internal class RemoveCommandConsumer(val rowListener: TreatmentRowListener, val treatment: DD1380Treatment) :
        Consumer<RemoveMedTreatmentCommand> {
    override fun accept(command: RemoveMedTreatmentCommand) {
        rowListener.updateTableListener.fluidsView.editDD1380CommandHandler.execute(command)
                .flatMap(RemoveCommandFunction(this, command))
                .subscribe()
        // Runs right after subscribing, without waiting for the edit or the send to finish. The
        // adapter must be non-null.
        rowListener.updateTableListener.fluidsView.fluidListAdapter!!.removeTreatment(treatment)
    }
}
