/*
 * Ignores its Unit input and returns, as an Observable, the send handler's result for the command
 * captured at construction. EditCommandFunction uses it to send after the edit step.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import camera.batman.dd1380commandslibrary.command.DD1380EditCommand
import io.reactivex.Observable
import io.reactivex.functions.Function

internal class SendMechanismOfInjuryCommandFunction(private val fragment: DD1380MechanismOfInjuryView,
                                   private val command: DD1380EditCommand) : Function<Unit, Observable<Unit>> {
    override fun apply(t: Unit): Observable<Unit> {
        return fragment.sendDD1380CommandHandler.execute(command).toObservable()
    }

}
