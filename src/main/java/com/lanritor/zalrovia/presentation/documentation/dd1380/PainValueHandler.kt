/*
 * Applies the pain scale text picked in the dialog to a copy of the selected row, passes it to the
 * view, and emits one Unit.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import io.reactivex.Observable
import io.reactivex.functions.Function

class PainValueHandler(private val handler: VitalRowSelectedHandler, private val selected: DD1380VitalRowSelected) : Function<String, Observable<Unit>> {
    override fun apply(painText: String): Observable<Unit> {
        // Empty text clears painScale to null; otherwise the text is parsed, so "7" gives 7, and
        // non-numeric text makes toInt throw NumberFormatException.
        if (painText.isEmpty()) {
            handler.view.updateVitalsRow(selected.row.row.copy(painScale = null))
        } else {
            handler.view.updateVitalsRow(selected.row.row.copy(painScale = painText.toInt()))
        }
        return Observable.just(Unit)
    }
}
