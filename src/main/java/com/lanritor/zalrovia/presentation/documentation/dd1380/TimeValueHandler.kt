/*
 * Writes the date and time chosen in the picker into a copy of the selected row, passes it to the
 * view, and emits one Unit.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import io.reactivex.Observable
import io.reactivex.functions.Function

import java.util.Date

class TimeValueHandler(private val handler: VitalRowSelectedHandler, private val selected: DD1380VitalRowSelected) : Function<Date, Observable<Unit>> {
    override fun apply(time: Date): Observable<Unit> {
        handler.view.updateVitalsRow(selected.row.row.copy(time = time))
        return Observable.just(Unit)
    }
}
