/*
 * Second step of the delete chain. It ignores the Unit from the edit step and returns the send
 * handler's Single for the same command.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import camera.batman.dd1380commandslibrary.command.RemoveMedTreatmentCommand
import io.reactivex.Single
import io.reactivex.functions.Function

internal class DeleteCommandExecutor(private val outer: DeleteCommandConsumer,
                                     private val command: RemoveMedTreatmentCommand): Function<Unit, Single<Unit>>{
    override fun apply(t: Unit): Single<Unit> {
        return outer.outer.outer.outer.sendDD1380CommandHandler.execute(command)
    }
}
