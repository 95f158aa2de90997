/*
 * Accepts a Unit and discards it, doing nothing in response.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import io.reactivex.functions.Function

object AddSensorSelectedNoOp : Function<Unit, Unit> {
    override fun apply(it: Unit) {
    }
}
