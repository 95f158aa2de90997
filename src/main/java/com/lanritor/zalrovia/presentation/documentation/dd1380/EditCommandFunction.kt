/*
 * Turns an edit command into a chain that first runs it through the edit handler. For each Unit
 * that step emits, it sends the same command through SendMechanismOfInjuryCommandFunction.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import camera.batman.dd1380commandslibrary.command.DD1380EditCommand
import io.reactivex.Observable
import io.reactivex.functions.Function

internal class EditCommandFunction(private val fragment: DD1380MechanismOfInjuryView) : Function<DD1380EditCommand, Observable<Unit>> {
    override fun apply(command: DD1380EditCommand): Observable<Unit> {
        return fragment.editDD1380CommandHandler.execute(command).toObservable().flatMap(
                SendMechanismOfInjuryCommandFunction(fragment, command))
    }
}
