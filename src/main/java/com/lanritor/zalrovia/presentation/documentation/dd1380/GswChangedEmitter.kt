/*
 * Runs once per subscription: moves the injury spinner to position 6, checks the GSW toggle and
 * sets the model's gsw flag to true.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import android.widget.Spinner
import android.widget.ToggleButton

import com.lanritor.zalrovia.R

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class GswChangedEmitter(private val owner: DD1380MechanismOfInjuryView, private val isChecked: Boolean) : ObservableOnSubscribe<Boolean> {
    override fun subscribe(source: ObservableEmitter<Boolean>) {
        // owner.view must exist when subscribed; the !! throws otherwise.
        owner.view!!.findViewById<Spinner>(R.id.injury_color_spinner).setSelection(6)
        owner.view!!.findViewById<ToggleButton>(R.id.toggleGsw).isChecked = true
        owner.moi.injury.gsw = true
        // Only a true input emits a value; a false one still applies these updates and completes
        // empty.
        if (isChecked) {
            source.onNext(true)
        }
        source.onComplete()
    }

}
