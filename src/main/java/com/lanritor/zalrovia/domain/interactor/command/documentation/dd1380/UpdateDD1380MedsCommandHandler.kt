/*
 * Stores the command's DD1380 medication entry through the document repository's update on
 * subscription; like the other update handlers, it emits Unit and reports a thrown exception as an
 * error.
 */
package com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380

import com.lanritor.zalrovia.domain.interactor.command.CommandHandler
import com.lanritor.zalrovia.domain.repository.DD1380DocumentRepository

import io.reactivex.Single

class UpdateDD1380MedsCommandHandler(private val documentRepository: DD1380DocumentRepository) :
        CommandHandler<UpdateDD1380MedsCommand> {
    override fun execute(command: UpdateDD1380MedsCommand): Single<Unit> {
        return Single.fromCallable {
            documentRepository.update(command.med)
        }
    }
}
