/*
 * Returns a copy of the picked treatment with every field kept except time, which comes from the
 * stored treatment passed in.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Treatment
import io.reactivex.functions.Function

internal class TextClickedTreatmentCopier(private val picked: DD1380Treatment):
        Function<DD1380Treatment, DD1380Treatment>{
    override fun apply(treatment: DD1380Treatment): DD1380Treatment {
        return picked.copy(time = treatment.time)
    }
}
