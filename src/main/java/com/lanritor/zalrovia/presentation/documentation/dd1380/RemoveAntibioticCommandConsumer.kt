/*
 * Handles a confirmed remove command by running the edit handler on it, then the send handler once
 * the edit emits, and then dropping the treatment's row from the list adapter.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Treatment
import camera.batman.dd1380commandslibrary.command.RemoveMedTreatmentCommand
import io.reactivex.functions.Consumer

class RemoveAntibioticCommandConsumer(private val owner: AntibioticTreatmentListener, private val treatment: DD1380Treatment?) : Consumer<RemoveMedTreatmentCommand> {

    override fun accept(command: RemoveMedTreatmentCommand) {
        owner.owner.owner.editDD1380CommandHandler.execute(command)
                .flatMap { owner.owner.owner.sendDD1380CommandHandler.execute(command) }
                .subscribe()
        // This runs as soon as subscribe returns, so the row goes away without waiting for the
        // edit or send results.
        owner.owner.owner.antibioticListAdapter!!.removeTreatment(treatment)
    }
}
