/*
 * Turns each vitals row into an Observable that asks the user to confirm deletion before emitting
 * that row.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import io.reactivex.Observable
import io.reactivex.functions.Function

class DeleteRowMapper(val view: DD1380SignsAndSymptomsView) : Function<DD1380VitalsRowModel, Observable<DD1380VitalsRowModel>> {
    override fun apply(row: DD1380VitalsRowModel) = Observable.create(DeleteRowSubscribe(this, row))
}
