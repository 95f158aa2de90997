/*
 * Bridges the keyboard text field's back-press callback into an Rx stream by emitting Unit on each
 * press.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import com.lanritor.zalrovia.view.misc.EditTextPopUpKeyboard

import io.reactivex.ObservableEmitter

import kotlin.Unit

class BackPressedEmitterListener(
        private val emitter: ObservableEmitter<Unit>) : EditTextPopUpKeyboard.OnBackPressedListener {

    override fun backPressed() {
        emitter.onNext(Unit)
    }

}
