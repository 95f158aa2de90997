/*
 * Marks the injury as blunt on each subscription: it moves the injury color spinner to index 2,
 * checks the blunt toggle and sets moi.injury.blunt. These steps run whatever isChecked is, and
 * isChecked only decides whether true is emitted before completing.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import android.widget.Spinner
import android.widget.ToggleButton
import com.lanritor.zalrovia.R
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class BluntSelectionSource internal constructor(private val fragment: DD1380MechanismOfInjuryView, private val isChecked: Boolean) : ObservableOnSubscribe<Boolean> {

    @Throws(Exception::class)
    override fun subscribe(upstream: ObservableEmitter<Boolean>) {
        fragment.view!!.findViewById<Spinner>(R.id.injury_color_spinner).setSelection(2)
        fragment.view!!.findViewById<ToggleButton>(R.id.toggleBlunt).isChecked = true
        fragment.moi.injury.blunt = true
        if (isChecked) {
            upstream.onNext(true)
        }
        upstream.onComplete()
    }
}
