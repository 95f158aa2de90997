/*
 * Parses entered temperature text into a copy of the selected vitals row, passes the copy to the
 * view, and emits one Unit.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import io.reactivex.Observable
import io.reactivex.functions.Function

class TempTextMapper(
        private val view: DD1380SignsAndSymptomsView,
        private val selected: DD1380VitalRowSelected): Function<String, Observable<Unit>> {

    override fun apply(tempText: String): Observable<Unit> {
        // Empty text clears the temperature; any other text goes through toFloat, so "37.5" parses
        // while "abc" throws.
        if (tempText.isEmpty())
            view.updateVitalsRow(selected.row.row.copy(temp = null))
        else
            view.updateVitalsRow(selected.row.row.copy(temp = tempText.toFloat()))
        return Observable.just(Unit)
    }
}
