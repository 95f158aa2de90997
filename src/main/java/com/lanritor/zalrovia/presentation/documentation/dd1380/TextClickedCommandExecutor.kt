/*
 * Sends a captured edit command. It ignores the incoming Unit and returns the send handler's
 * Single as an Observable, so it can follow a Unit-emitting step in flatMap.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import camera.batman.dd1380commandslibrary.command.DD1380EditCommand
import io.reactivex.Observable
import io.reactivex.functions.Function

internal class TextClickedCommandExecutor(private val outer: TextClickedSaveConsumer,
                                         private val command: DD1380EditCommand): Function<Unit, Observable<Unit>> {
    override fun apply(t: Unit): Observable<Unit> {
        return outer.outer.outer.outer.sendDD1380CommandHandler.execute(command).toObservable()
    }

}
