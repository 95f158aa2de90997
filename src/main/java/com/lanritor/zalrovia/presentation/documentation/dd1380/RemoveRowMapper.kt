/*
 * Removes a vitals row by executing a RemoveVitalsCommand through the edit handler and then
 * handing off to RemoveRowConfirm, exposing the resulting Single as an Observable.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import camera.batman.dd1380commandslibrary.command.RemoveVitalsCommand

import io.reactivex.Observable
import io.reactivex.functions.Function

import kotlin.Unit

class RemoveRowMapper(val view: DD1380SignsAndSymptomsView) : Function<DD1380VitalsRowModel, Observable<Unit>> {
    // Applies the removal locally, then sends the same command on
    override fun apply(row: DD1380VitalsRowModel): Observable<Unit> = view.editDD1380CommandHandler.execute(
            RemoveVitalsCommand(row.row.vitalNum, view.docId))
            .flatMap(RemoveRowConfirm(this, row))
            .toObservable()
}
