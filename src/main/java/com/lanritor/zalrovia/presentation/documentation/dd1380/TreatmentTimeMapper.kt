package com.lanritor.zalrovia.presentation.documentation.dd1380

import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Treatment
import io.reactivex.functions.Function

// Keeps the original treatment but takes over the time of the emitted one.
internal class TreatmentTimeMapper(val original: DD1380Treatment) : Function<DD1380Treatment, DD1380Treatment> {
    /**
     * Every field but time comes from original, so an emission only changes when the treatment
     * happened.
     */
    override fun apply(treatment: DD1380Treatment) = original.copy(time = treatment.time)
}
