package com.lanritor.zalrovia.presentation.documentation.dd1380

import camera.batman.dd1380commandslibrary.command.DD1380EditCommand

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Sends a blood product edit after it has been applied; the Unit from the edit step is ignored.
 */
class TextTreatmentCommandFlow(private val listener: FluidsTableActions,
                               private val command: DD1380EditCommand) : Function<Unit, Observable<Unit>> {
    override fun apply(t: Unit): Observable<Unit> =
            listener.outer.outer.sendDD1380CommandHandler.execute(command).toObservable()
}
