/*
 * The second step of the remove chain. It ignores the Unit from the edit handler and returns the
 * send handler's Single for the same command, so the send runs only after the edit succeeds.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import camera.batman.dd1380commandslibrary.command.RemoveMedTreatmentCommand

import io.reactivex.Single
import io.reactivex.functions.Function

import kotlin.Unit

internal class RemoveCommandFunction(private val consumer: RemoveCommandConsumer,
                                     private val command: RemoveMedTreatmentCommand) :
        Function<Unit,
                Single<Unit>> {
    override fun apply(it: Unit): Single<Unit> {
        return consumer.rowListener.updateTableListener.fluidsView
                .sendDD1380CommandHandler.execute(command)
    }
}
