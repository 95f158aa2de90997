/*
 * Stores the command's DD1380 info through the document repository on subscription.
 */
package com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380

import com.lanritor.zalrovia.domain.interactor.command.CommandHandler
import com.lanritor.zalrovia.domain.repository.DD1380DocumentRepository

import io.reactivex.Single

class UpdateDD1380InfoCommandHandler(private val documentRepository: DD1380DocumentRepository) :
        CommandHandler<UpdateDD1380InfoCommand> {
    override fun execute(command: UpdateDD1380InfoCommand): Single<Unit> {
        // Single.create needs the manual onSuccess after the update; if update throws first,
        // RxJava delivers that exception as the Single's error.
        return Single.create {
            documentRepository.update(command.info)
            it.onSuccess(Unit)
        }
    }
}
