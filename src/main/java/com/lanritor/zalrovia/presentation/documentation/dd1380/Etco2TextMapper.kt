/*
 * Parses entered EtCO2 text into a copy of the selected vitals row, passes the copy to the view,
 * and emits one Unit.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import io.reactivex.Observable
import io.reactivex.functions.Function

class Etco2TextMapper(
        private val view: DD1380SignsAndSymptomsView,
        private val selected: DD1380VitalRowSelected) : Function<String, Observable<Unit>> {

    override fun apply(etco2Text: String): Observable<Unit> {
        // Empty text clears the value; text that is not an integer, such as "4a", also gives null
        // through toIntOrNull.
        if (etco2Text.isEmpty())
            view.updateVitalsRow(selected.row.row.copy(etco2 = null))
        else
            view.updateVitalsRow(selected.row.row.copy(etco2 = etco2Text.toIntOrNull()))
        return Observable.just(Unit)
    }
}
