/*
 * Ignores the incoming Unit and executes the stored command on the parent view's send handler; in
 * ExecuteRemoveVitalsFunction it runs once per Unit the edit emits.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import camera.batman.dd1380commandslibrary.command.RemoveVitalsCommand
import io.reactivex.Observable
import io.reactivex.functions.Function

internal class SendRemoveVitalsFunction(
        internal val parent: ExecuteRemoveVitalsFunction,
        internal val command: RemoveVitalsCommand)
    : Function<Unit, Observable<Unit>> {
        override fun apply(it: Unit) = parent.view.sendDD1380CommandHandler
                .execute(command).toObservable()
    }
