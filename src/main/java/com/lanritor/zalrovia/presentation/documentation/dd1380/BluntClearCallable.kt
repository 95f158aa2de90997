/*
 * Clears the blunt selection: unchecks the blunt toggle, sets moi.injury.blunt to false and resets
 * the injury color spinner to index 0, then returns false as the value to emit.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import android.widget.Spinner
import android.widget.ToggleButton
import com.lanritor.zalrovia.R
import java.util.concurrent.Callable

internal class BluntClearCallable internal constructor(private val fragment: DD1380MechanismOfInjuryView) : Callable<Boolean> {
    @Throws(Exception::class)
    override fun call(): Boolean? {
        fragment.view!!.findViewById<ToggleButton>(R.id.toggleBlunt).isChecked = false
        fragment.moi.injury.blunt = false
        fragment.view!!.findViewById<Spinner>(R.id.injury_color_spinner).setSelection(0)
        return false
    }
}
