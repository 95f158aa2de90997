/*
 * Runs an edit command through the view's edit handler, and for each Unit it emits, sends the same
 * command through SendEditCommandFunction; an error in the edit step skips the send.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import camera.batman.dd1380commandslibrary.command.DD1380EditCommand

import io.reactivex.Observable
import io.reactivex.functions.Function

import kotlin.Unit

internal class ExecuteEditCommandFunction(private val view: DD1380InfoView)
    : Function<DD1380EditCommand, Observable<Unit>> {

    override fun apply(command: DD1380EditCommand): Observable<Unit> =
            view.editDD1380CommandHandler.execute(command)
                    .toObservable()
                    .flatMap(SendEditCommandFunction(view, command))
}
