/*
 * Runs as a side effect on the allergy dialog's result: an empty string flips the toggle back and
 * restores the button's default label.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import android.widget.ToggleButton

import io.reactivex.functions.Consumer

internal class AllergyDialogResultConsumer(
        private val button: ToggleButton,
        private val defaultText: String) : Consumer<String> {

    override fun accept(t: String) {
        // Any non-empty result leaves the button's state and text untouched.
        if (t == "") {
            // reverse the toggle button
            if (button.isChecked) {
                button.isChecked = false
            } else {
                button.isChecked = true
            }
            button.text = defaultText
        }
    }

}
