/*
 * Ignores its Unit input and returns the send handler's Single for the held remove command, which
 * fits it as a flatMap step after another Single.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import camera.batman.dd1380commandslibrary.command.RemoveMedTreatmentCommand

import io.reactivex.Single
import io.reactivex.functions.Function

internal class RemoveTreatmentSender(val consumer:RemoveTreatmentConsumer, val command:RemoveMedTreatmentCommand) : Function<Unit, Single<Unit>> {
    override fun apply(it: Unit): Single<Unit> {
        return this.consumer.medsView.sendDD1380CommandHandler.execute(command)
    }
}
