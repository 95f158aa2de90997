/*
 * Parses entered respiration text into a copy of the selected vitals row, passes the copy to the
 * view, and emits one Unit.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import io.reactivex.Observable
import io.reactivex.functions.Function

class RespTextMapper(
        private val view: DD1380SignsAndSymptomsView,
        private val selected: DD1380VitalRowSelected) : Function<String, Observable<Unit>> {

    override fun apply(respText: String): Observable<Unit> {
        // Empty text clears the rate; text that is not an integer, such as "1.5", also gives null
        // through toIntOrNull.
        if (respText.isEmpty())
            view.updateVitalsRow(selected.row.row.copy(resp = null))
        else
            view.updateVitalsRow(selected.row.row.copy(resp = respText.toIntOrNull()))
        return Observable.just(Unit)
    }
}
