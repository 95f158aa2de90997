/*
 * Turns each burn toggle value into an observable built by BurnChangedEmitter, so the view and
 * model updates run on subscription, not during mapping.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import io.reactivex.Observable
import io.reactivex.functions.Function

class BurnChangedMapper(private val owner: DD1380MechanismOfInjuryView) : Function<Boolean, Observable<Boolean>> {
    override fun apply(isChecked: Boolean): Observable<Boolean> {
        return Observable.create(BurnChangedEmitter(owner, isChecked))
    }
}
