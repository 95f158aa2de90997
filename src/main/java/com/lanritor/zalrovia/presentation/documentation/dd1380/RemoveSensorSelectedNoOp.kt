/*
 * Takes Unit and returns Unit, doing nothing else.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import io.reactivex.functions.Function

internal object RemoveSensorSelectedNoOp : Function<Unit, Unit> {
        override fun apply(it: Unit) {}
    }
