/*
 * Maps any incoming event to a single-item observable that runs GswResetCallable on each
 * subscription, ignoring the event's value.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import io.reactivex.Observable
import io.reactivex.functions.Function

class GswResetMapper(private val owner: DD1380MechanismOfInjuryView) : Function<Any, Observable<Boolean>> {
    override fun apply(it: Any): Observable<Boolean> {
        return Observable.fromCallable(GswResetCallable(owner))
    }
}
