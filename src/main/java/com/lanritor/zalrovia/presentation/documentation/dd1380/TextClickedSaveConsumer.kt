package com.lanritor.zalrovia.presentation.documentation.dd1380

import camera.batman.dd1380commandslibrary.command.DD1380EditCommand

import io.reactivex.functions.Consumer

/**
 * Applies a fluid row edit to the document, then sends it once the edit has emitted.
 */
internal class TextClickedSaveConsumer(val outer: FluidsTreatmentListener) : Consumer<DD1380EditCommand> {
    override fun accept(command: DD1380EditCommand) {
        outer.outer.outer.editDD1380CommandHandler.execute(command)
                .toObservable()
                .flatMap(TextClickedCommandExecutor(this, command))
                .subscribe()
    }
}
