/*
 * Clears the burn selection: unchecks the burn toggle, sets the model's burn flag to false and
 * returns the injury spinner to position 0.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import android.widget.Spinner
import android.widget.ToggleButton

import com.lanritor.zalrovia.R

import java.util.concurrent.Callable

class BurnResetCallable(private val owner: DD1380MechanismOfInjuryView) : Callable<Boolean> {
    override fun call(): Boolean {
        owner.view!!.findViewById<ToggleButton>(R.id.toggleBurn).isChecked = false
        owner.moi.injury.burn = false
        owner.view!!.findViewById<Spinner>(R.id.injury_color_spinner).setSelection(0)
        // Always yields false, the single value the reset stream emits.
        return false
    }

}
