/*
 * Accepts any item and discards it, doing nothing in response.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import io.reactivex.functions.Function

object AutoLogSelectedNoOp : Function<Any, Unit> {
    override fun apply(it: Any) {
    }
}
