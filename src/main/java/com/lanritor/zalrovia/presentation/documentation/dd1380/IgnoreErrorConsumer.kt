/*
 * Discards every Throwable it receives, taking no action on errors.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import io.reactivex.functions.Consumer

internal object IgnoreErrorConsumer : Consumer<Throwable> {
        override fun accept(error: Throwable) {}
    }
