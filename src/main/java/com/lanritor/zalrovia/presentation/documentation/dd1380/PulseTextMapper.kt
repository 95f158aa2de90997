/*
 * Parses entered pulse text into a copy of the selected vitals row, passes the copy to the view,
 * and emits one Unit.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import io.reactivex.Observable
import io.reactivex.functions.Function

class PulseTextMapper(
        private val view: DD1380SignsAndSymptomsView,
        private val selected: DD1380VitalRowSelected) : Function<String, Observable<Unit>> {

    override fun apply(pulseText: String): Observable<Unit> {
        // Empty text clears the pulse; text that is not an integer, such as "7x", also gives null
        // through toIntOrNull.
        if (pulseText.isEmpty())
            view.updateVitalsRow(selected.row.row.copy(pulse = null))
        else
            view.updateVitalsRow(selected.row.row.copy(pulse = pulseText.toIntOrNull()))
        return Observable.just(Unit)
    }
}
