/*
 * Runs a confirmed RemoveMedTreatmentCommand through the edit handler and, once that Single emits,
 * through the send handler via DeleteCommandExecutor. Failures are only logged. The row is removed
 * from bloodProductListAdapter at once, without waiting for either handler.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Treatment
import camera.batman.dd1380commandslibrary.command.RemoveMedTreatmentCommand
import android.util.Log
import io.reactivex.functions.Consumer

internal class DeleteCommandConsumer(val outer: FluidsTableActions,
                                     private val treatment: DD1380Treatment?): Consumer<RemoveMedTreatmentCommand>{
    /**
     * Consume the given value.
     *
     * @param command the value to consume
     * @throws Exception on error
     */
    override fun accept(command: RemoveMedTreatmentCommand) {
        // flatMap makes sending depend on the edit succeeding. An edit error skips the send and
        // reaches the log callback.
        outer.outer.outer.editDD1380CommandHandler.execute(command)
                .flatMap(DeleteCommandExecutor(this, command)).subscribe({ }, { error ->
                    Log.e("DeleteCommandConsumer", "Remove treatment command failed", error)
                })
        outer.outer.outer.bloodProductListAdapter!!.removeTreatment(treatment)
    }
}
