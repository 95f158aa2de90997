/*
 * Accepts any value, discards it, and returns Unit.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import io.reactivex.functions.Function

internal object TraySelectedNoOp : Function<Any, Unit> {
        override fun apply(it: Any) {}
    }
