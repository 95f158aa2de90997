/*
 * Turns each RxBinding after-text-change event into the firing view's current text as a plain
 * String.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent
import io.reactivex.functions.Function

internal object AfterTextChangeStringMapper : Function<TextViewAfterTextChangeEvent, String> {
        override fun apply(it: TextViewAfterTextChangeEvent) = it.view().text.toString()
    }
