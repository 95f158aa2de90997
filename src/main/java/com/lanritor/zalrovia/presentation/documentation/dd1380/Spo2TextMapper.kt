/*
 * Parses entered SpO2 text into a copy of the selected vitals row, passes the copy to the view,
 * and emits one Unit.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import io.reactivex.Observable
import io.reactivex.functions.Function
import kotlin.math.min

class Spo2TextMapper(
        private val view: DD1380SignsAndSymptomsView,
        private val selected: DD1380VitalRowSelected) : Function<String, Observable<Unit>> {


    override fun apply(spo2Text: String): Observable<Unit> {
        // Empty text clears the value.
        if (spo2Text.isEmpty())
            view.updateVitalsRow(selected.row.row.copy(spo2 = null))
        else
            view.updateVitalsRow(selected.row.row.copy(spo2 = spo2Text.toIntOrNull()?.let { min(it, 100) }))
        return Observable.just(Unit)
    }
}
