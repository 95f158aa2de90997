/*
 * The second step of the edit chain in EditCommandConsumer. It ignores the Unit from the edit step
 * and sends the same command, converting the send result to an Observable so it fits flatMap.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import camera.batman.dd1380commandslibrary.command.DD1380EditCommand

import io.reactivex.Observable
import io.reactivex.functions.Function

import kotlin.Unit

internal class SendCommandFunction(private val consumer: EditCommandConsumer,
                                   private val command: DD1380EditCommand) : Function<Unit,
        Observable<Unit>> {
    override fun apply(it: Unit): Observable<Unit> {
        return consumer.rowListener.updateTableListener.fluidsView
                .sendDD1380CommandHandler.execute(command).
                toObservable()
    }
}
