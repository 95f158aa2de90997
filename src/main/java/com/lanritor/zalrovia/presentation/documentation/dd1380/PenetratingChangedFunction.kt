/*
 * Maps each upstream item to a deferred Observable that, on subscription, unchecks the penetrating
 * toggle, clears the model's penetrating flag and resets the injury colour spinner.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import android.widget.Spinner
import android.widget.ToggleButton
import com.lanritor.zalrovia.R
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class PenetratingChangedFunction(
    private val fragment: DD1380MechanismOfInjuryView
) : Function<Any, ObservableSource<out Boolean>> {
    override fun apply(it: Any): Observable<Boolean> {
        return Observable.fromCallable {
            fragment.view!!.findViewById<ToggleButton>(R.id.togglePenet).isChecked = false
            fragment.moi.injury.penetrating = false

            fragment.view!!.findViewById<Spinner>(R.id.injury_color_spinner).setSelection(0)
            // The single emission is false, matching the cleared toggle; view!! throws if the
            // fragment has no view at subscription time.
            false
        }
    }
}
