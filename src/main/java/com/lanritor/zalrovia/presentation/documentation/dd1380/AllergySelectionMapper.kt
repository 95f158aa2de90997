/*
 * Maps dialog text to an AllergySelection, replacing text equal to the default label with an empty
 * string.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import android.widget.ToggleButton

import zalrovia.batman.dd1380library.dd1380.valueobject.AllergySelection

import io.reactivex.functions.Function

internal class AllergySelectionMapper(
        private val button: ToggleButton,
        private val defaultText: String) : Function<String, AllergySelection> {
    override fun apply(t: String): AllergySelection {
        // The toggle is read after AllergyDialogResultConsumer has run, so a flipped-back toggle
        // shows up here as unchecked.
        val selection = AllergySelection(t, button.isChecked)
        return when (t) {
            defaultText -> AllergySelection("", button.isChecked)
            else -> selection
        }
    }
}
