package com.lanritor.zalrovia.presentation.documentation.dd1380

import camera.batman.dd1380commandslibrary.command.DD1380EditCommand

import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * Sends a removal from the meds screen after it has been applied; the Unit from the edit step is
 * ignored.
 */
class RemoveTreatmentMapper(private val medsView: DD1380MedsView,
                            private val command: DD1380EditCommand) : Function<Unit, Single<Unit>> {
    override fun apply(t: Unit): Single<Unit> = medsView.sendDD1380CommandHandler.execute(command)
}
