/*
 * Ignores the incoming Unit and executes the stored command on the parent view's send handler; in
 * TreatmentsEditCommandFunction it runs once per Unit the edit emits.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import camera.batman.dd1380commandslibrary.command.DD1380EditCommand
import io.reactivex.Observable
import io.reactivex.functions.Function

internal class TreatmentsSendCommandFunction(
            internal val parent: TreatmentsEditCommandFunction, internal val command: DD1380EditCommand
    ) : Function<Unit, Observable<Unit>> {
            override fun apply(it: Unit) = parent.view.sendDD1380CommandHandler
                    .execute(command).toObservable()
        }
