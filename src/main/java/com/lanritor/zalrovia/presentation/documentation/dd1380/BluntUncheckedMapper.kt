/*
 * Ignores its input and maps every item to an Observable that, once subscribed, runs
 * BluntClearCallable on the fragment and emits its false result.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

internal class BluntUncheckedMapper internal constructor(private val fragment: DD1380MechanismOfInjuryView) : Function<Any, ObservableSource<out Boolean>> {
    @Throws(Exception::class)
    override fun apply(any: Any): ObservableSource<out Boolean>? {
        return Observable.fromCallable(BluntClearCallable(fragment))
    }
}
