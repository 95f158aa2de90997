/*
 * Executes a DD1380EditCommand on the view's edit handler, then flatMaps each emitted Unit to
 * TreatmentsSendCommandFunction, which sends the same command; an empty or failed edit skips
 * sending.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import camera.batman.dd1380commandslibrary.command.DD1380EditCommand
import io.reactivex.Observable
import io.reactivex.functions.Function

internal class TreatmentsEditCommandFunction(
        internal val view: DD1380TreatmentsView
) : Function<DD1380EditCommand, Observable<Unit>> {
        override fun apply(command: DD1380EditCommand) = view.editDD1380CommandHandler
                .execute(command).toObservable()
                .flatMap(TreatmentsSendCommandFunction(this, command))
    }
