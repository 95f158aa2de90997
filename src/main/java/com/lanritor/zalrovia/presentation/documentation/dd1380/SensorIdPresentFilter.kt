/*
 * Passes an Optional SensorId only when get() returns non-null, dropping empty ones.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import com.lanritor.zalrovia.domain.identity.SensorId
import com.lanritor.zalrovia.presentation.Optional
import io.reactivex.functions.Predicate

internal object SensorIdPresentFilter : Predicate<Optional<SensorId>> {
        override fun test(it: Optional<SensorId>) = it.get() != null
    }
