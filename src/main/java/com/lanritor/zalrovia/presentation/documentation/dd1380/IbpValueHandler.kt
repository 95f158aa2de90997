/*
 * Takes the blood pressure returned by the iBP dialog, writes it into a copy of the selected row,
 * passes that copy to the view, and emits one Unit.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import zalrovia.batman.dd1380library.dd1380.valueobject.BloodPressure

import io.reactivex.Observable
import io.reactivex.functions.Function

class IbpValueHandler(private val handler: VitalRowSelectedHandler, private val selected: DD1380VitalRowSelected) : Function<BloodPressure, Observable<Unit>> {
    override fun apply(ibp: BloodPressure): Observable<Unit> {
        // The data-class copy keeps every other field of the row unchanged.
        handler.view.updateVitalsRow(selected.row.row.copy(ibp = ibp))
        return Observable.just(Unit)
    }
}
