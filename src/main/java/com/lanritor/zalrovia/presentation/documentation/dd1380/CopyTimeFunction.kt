/*
 * Maps any treatment to a copy of the stored original that carries only that treatment's time.
 * Every other field comes from the original.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Treatment

import io.reactivex.functions.Function

internal class CopyTimeFunction(private val original: DD1380Treatment)
    : Function<DD1380Treatment, DD1380Treatment> {
    override fun apply(treatment: DD1380Treatment): DD1380Treatment {
        return original.copy(time = treatment.time)
    }
}
