/*
 * Applies an edit command to the fluids view's edit handler. Once that emits, it sends the same
 * command through SendCommandFunction.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import camera.batman.dd1380commandslibrary.command.DD1380EditCommand

import android.util.Log
import io.reactivex.functions.Consumer

internal class EditCommandConsumer(val rowListener: TreatmentRowListener) :
        Consumer<DD1380EditCommand> {
    override fun accept(command: DD1380EditCommand) {
        // If the edit fails, nothing is sent and the error is logged under the EditCommandConsumer
        // tag.
        rowListener
                .updateTableListener
                .fluidsView
                .editDD1380CommandHandler
                .execute(command)
                .toObservable()
                .flatMap(SendCommandFunction(this, command))
                .subscribe({ }, { error -> Log.e("EditCommandConsumer", "Edit command failed", error) })
    }
}
