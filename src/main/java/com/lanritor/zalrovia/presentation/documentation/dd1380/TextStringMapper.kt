/*
 * Maps each after-text-change event to the current text of the view that fired it, converted to a
 * String.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent

import io.reactivex.functions.Function

object TextStringMapper : Function<TextViewAfterTextChangeEvent, String> {
    override fun apply(it: TextViewAfterTextChangeEvent): String {
        return it.view().text.toString()
    }

}
