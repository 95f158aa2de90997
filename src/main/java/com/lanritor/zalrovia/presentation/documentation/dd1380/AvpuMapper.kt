/*
 * Writes a chosen AVPU value into a copy of the selected vitals row, hands that copy to the view,
 * then emits one Unit.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import zalrovia.batman.dd1380library.dd1380.valueobject.Avpu

import io.reactivex.Observable
import io.reactivex.functions.Function

class AvpuMapper(
        private val view: DD1380SignsAndSymptomsView,
        private val selected: DD1380VitalRowSelected) : Function<Avpu, Observable<Unit>> {


    override fun apply(avpu: Avpu): Observable<Unit> {
        view.updateVitalsRow(selected.row.row.copy(avpu = avpu))
        return Observable.just(Unit)
    }
}
