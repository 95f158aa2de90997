/*
 * Emits Unit into the emitter whenever the watched view loses focus; gaining focus emits nothing.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import android.view.View

import io.reactivex.ObservableEmitter

import kotlin.Unit

class FocusLostEmitterListener(
        private val emitter: ObservableEmitter<Unit>) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (!hasFocus) {
            emitter.onNext(Unit)
        }
    }

}
