/*
 * On subscription, wires the text field's back-press and focus-change listeners to one emitter, so
 * either a back press or lost focus emits Unit.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import com.lanritor.zalrovia.view.misc.EditTextPopUpKeyboard

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

import kotlin.Unit

internal class BackPressedSubscriber(private val textView: EditTextPopUpKeyboard)
    : ObservableOnSubscribe<Unit> {

    override fun subscribe(it: ObservableEmitter<Unit>) {
        textView.setOnBackPressedListener(BackPressedEmitterListener(it))
        textView.onFocusChangeListener = FocusLostEmitterListener(it)
    }
}
