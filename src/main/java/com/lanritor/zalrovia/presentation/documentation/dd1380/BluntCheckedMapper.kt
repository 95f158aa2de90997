package com.lanritor.zalrovia.presentation.documentation.dd1380

import io.reactivex.Observable
import io.reactivex.functions.Function

internal class BluntCheckedMapper internal constructor(private val fragment: DD1380MechanismOfInjuryView) : Function<Boolean, Observable<Boolean>> {

    @Throws(Exception::class)
    override fun apply(isChecked: Boolean): Observable<Boolean> {
        // Each value gets a fresh source, so the blunt side effects run again
        // on every subscription.
        return Observable.create(BluntSelectionSource(fragment, isChecked))
    }
}
