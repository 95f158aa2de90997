/*
 * Ignores the emitted Long and sets the success image to GONE, so it no longer takes layout space.
 */
package com.lanritor.zalrovia.presentation.zalrovia

import android.view.View

import io.reactivex.functions.Consumer

class HideSuccessImageConsumer(private val successImage: View) : Consumer<Long> {
    override fun accept(it: Long) = successImage.setVisibility(View.GONE)
}
