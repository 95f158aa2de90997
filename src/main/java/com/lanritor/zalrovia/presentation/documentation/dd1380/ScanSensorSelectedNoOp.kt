/*
 * Accepts an Optional SensorId, ignores whether it holds a value, and returns Unit with no side
 * effects.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import com.lanritor.zalrovia.domain.identity.SensorId
import com.lanritor.zalrovia.presentation.Optional
import io.reactivex.functions.Function

internal object ScanSensorSelectedNoOp : Function<Optional<SensorId>, Unit> {
        override fun apply(it: Optional<SensorId>) {}
    }
