/*
 * Switches a toggle's background with its checked state: resId when checked, the shared
 * dd1380_clickable_button drawable when unchecked. It always styles the toggle given at
 * construction, never buttonView.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import android.widget.CompoundButton
import android.widget.ToggleButton
import com.lanritor.zalrovia.R

internal class ToggleColorListener(private val toggle: ToggleButton,
                                   private val resId: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            toggle.setBackgroundResource(resId)
        } else {
            toggle.setBackgroundResource(R.drawable.dd1380_clickable_button)
        }
    }
}
