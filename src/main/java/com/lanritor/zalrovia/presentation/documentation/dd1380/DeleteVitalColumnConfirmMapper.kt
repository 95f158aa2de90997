/*
 * Given a vital number, shows the view's undo confirmation dialog and maps each Unit that the
 * dialog emits into a RemoveVitalsCommand for that number.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import camera.batman.dd1380commandslibrary.command.RemoveVitalsCommand
import io.reactivex.Observable
import io.reactivex.functions.Function

internal class DeleteVitalColumnConfirmMapper(
        internal val view: DD1380SignsAndSymptomsView
) : Function<Short, Observable<RemoveVitalsCommand>> {
        override fun apply(vitalNum: Short) = view.showUndoConfirmationDialog()
                .map(RemoveVitalsCommandMapper(this, vitalNum))
    }
