package com.lanritor.zalrovia.presentation.documentation.dd1380

import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Treatment

import camera.batman.dd1380commandslibrary.command.RemoveMedTreatmentCommand

import io.reactivex.functions.Consumer

/**
 * Applies and then sends the removal of an antibiotic, and takes its row out of the table at once.
 */
class TreatmentLongClickSave(private val listener: MedsTreatmentListener,
                             private val treatment: DD1380Treatment?) : Consumer<RemoveMedTreatmentCommand> {
    override fun accept(command: RemoveMedTreatmentCommand) {
        val medsView = listener.updateTable.view
        medsView.editDD1380CommandHandler.execute(command)
                .flatMap { medsView.sendDD1380CommandHandler.execute(command) }
                .subscribe({ }, { it.printStackTrace() })
        medsView.antibioticListAdapter!!.removeTreatment(treatment)
    }
}
