/*
 * Executes a RemoveVitalsCommand on the view's edit handler first, then, through flatMap, executes
 * the same command on the send handler for each Unit the edit emits; an empty or failed edit
 * result skips sending.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import camera.batman.dd1380commandslibrary.command.RemoveVitalsCommand
import io.reactivex.Observable
import io.reactivex.functions.Function

internal class ExecuteRemoveVitalsFunction(
        internal val view: DD1380SignsAndSymptomsView
) : Function<RemoveVitalsCommand, Observable<Unit>> {
        override fun apply(command: RemoveVitalsCommand) = view.editDD1380CommandHandler
                .execute(command).toObservable()
                .flatMap(SendRemoveVitalsFunction(this, command))
    }
