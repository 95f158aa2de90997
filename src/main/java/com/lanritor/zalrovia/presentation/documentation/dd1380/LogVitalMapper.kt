/*
 * Logs a vital by running the command through the edit handler first and then passing that same
 * command instance to LogVitalCommandSender for sending.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import camera.batman.dd1380commandslibrary.command.LongLogVitalsCommand

import io.reactivex.Observable
import io.reactivex.functions.Function

import kotlin.Unit

class LogVitalMapper(val view: DD1380SignsAndSymptomsView) : Function<LongLogVitalsCommand, Observable<Unit>> {
    // Applies the command locally, then sends it on
    override fun apply(command: LongLogVitalsCommand): Observable<Unit> = view.editDD1380CommandHandler
            .execute(command)
            .toObservable()
            .flatMap(LogVitalCommandSender(this, command))
}
