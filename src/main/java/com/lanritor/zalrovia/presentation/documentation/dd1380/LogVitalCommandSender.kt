/*
 * Second step of logging a vital: once the local edit emits Unit, it runs the same command through
 * the view's send handler.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import camera.batman.dd1380commandslibrary.command.LongLogVitalsCommand

import io.reactivex.Observable
import io.reactivex.functions.Function

import kotlin.Unit

class LogVitalCommandSender(private val handler: LogVitalMapper, private val command: LongLogVitalsCommand) : Function<Unit, Observable<Unit>> {
    override fun apply(it: Unit): Observable<Unit> = handler.view.sendDD1380CommandHandler.execute(command).toObservable()
}
