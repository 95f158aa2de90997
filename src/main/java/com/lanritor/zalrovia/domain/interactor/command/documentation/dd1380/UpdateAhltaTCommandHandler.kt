/*
 * Stores the command's AhltaT through the document repository's update, deferred inside a Single
 * so the write happens on subscription and any exception becomes the Single's error.
 */
package com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380

import com.lanritor.zalrovia.domain.interactor.command.CommandHandler
import com.lanritor.zalrovia.domain.repository.DD1380DocumentRepository

import io.reactivex.Single

class UpdateAhltaTCommandHandler(private val repository: DD1380DocumentRepository) :
        CommandHandler<UpdateAhltaTCommand> {
    override fun execute(command: UpdateAhltaTCommand): Single<Unit> {
        return Single.fromCallable {
            repository.update(command.ahltaT)
        }
    }
}
