/*
 * Second step after ExecuteEditCommandFunction: it ignores the incoming Unit and sends the
 * captured command through the view's send handler, returning that handler's result as an
 * Observable.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import camera.batman.dd1380commandslibrary.command.DD1380EditCommand

import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.SendDD1380CommandHandler

import io.reactivex.Observable
import io.reactivex.functions.Function

import kotlin.Unit

internal class SendEditCommandFunction(
        private val view: DD1380InfoView,
        private val command: DD1380EditCommand) : Function<Unit, Observable<Unit>> {

    override fun apply(t: Unit): Observable<Unit> =
            view.sendDD1380CommandHandler.execute(command).toObservable()
}
