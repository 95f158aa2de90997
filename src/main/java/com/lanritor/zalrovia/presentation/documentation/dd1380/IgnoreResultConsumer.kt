/*
 * Discards each Unit result it receives, taking no action.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import io.reactivex.functions.Consumer

internal object IgnoreResultConsumer : Consumer<Unit> {
        override fun accept(result: Unit) {}
    }
