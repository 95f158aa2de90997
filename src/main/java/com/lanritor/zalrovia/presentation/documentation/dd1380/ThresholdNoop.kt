/*
 * Discards the Unit result of a threshold update and does nothing.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import io.reactivex.functions.Function

object ThresholdNoop : Function<Unit, Unit> {
    override fun apply(it: Unit) { }
}
