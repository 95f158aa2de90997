/*
 * For each Unit, builds a RemoveVitalsCommand from the stored vital number and the parent view's
 * docId, read at apply time, not construction.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import camera.batman.dd1380commandslibrary.command.RemoveVitalsCommand
import io.reactivex.functions.Function

internal class RemoveVitalsCommandMapper(
        internal val parent: DeleteVitalColumnConfirmMapper,
        internal val vitalNum: Short
) : Function<Unit, RemoveVitalsCommand> {
        override fun apply(it: Unit) = RemoveVitalsCommand(vitalNum, parent.view.docId)
    }
