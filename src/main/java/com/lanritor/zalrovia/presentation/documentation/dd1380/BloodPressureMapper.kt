/*
 * Writes a chosen blood pressure into a copy of the selected vitals row, hands that copy to the
 * view, then emits one Unit.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import zalrovia.batman.dd1380library.dd1380.valueobject.BloodPressure

import io.reactivex.Observable
import io.reactivex.functions.Function

class BloodPressureMapper(
        private val view: DD1380SignsAndSymptomsView,
        private val selected: DD1380VitalRowSelected) : Function<BloodPressure, Observable<Unit>> {


    override fun apply(bp: BloodPressure): Observable<Unit> {
        view.updateVitalsRow(selected.row.row.copy(bp = bp))
        return Observable.just(Unit)
    }
}
