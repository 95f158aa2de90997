/*
 * Turns a click on the allergy toggle into allergy selections. If the button is checked when the
 * click arrives, it opens the allergy dialog, lets AllergyDialogResultConsumer adjust the button,
 * then maps the dialog text through AllergySelectionMapper.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import android.widget.ToggleButton

import zalrovia.batman.dd1380library.dd1380.valueobject.AllergySelection

import com.lanritor.zalrovia.presentation.dialogs.showAllergyDialog

import io.reactivex.Observable
import io.reactivex.functions.Function

internal class AllergyButtonClickFunction(
        private val view: DD1380InfoView,
        private val button: ToggleButton,
        private val defaultText: String) : Function<Any, Observable<AllergySelection>> {

    override fun apply(t: Any): Observable<AllergySelection> {
        return when (button.isChecked) {
            true -> {
                showAllergyDialog(view.activity!!)
                        .doOnSuccess(AllergyDialogResultConsumer(button, defaultText))
                        .map(AllergySelectionMapper(button, defaultText))
                        .toObservable()
            }
            false -> {
                // Unchecking skips the dialog and emits an empty allergy string together with the
                // unchecked state.
                Observable.just(AllergySelection("", button.isChecked))
            }
        }
    }
}
