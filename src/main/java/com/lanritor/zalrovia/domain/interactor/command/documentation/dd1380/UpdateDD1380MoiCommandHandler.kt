/*
 * Saves the command's moi value through the document repository inside a Single, so the write runs
 * when a caller subscribes and any exception reaches onError.
 */
package com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380

import com.lanritor.zalrovia.domain.interactor.command.CommandHandler
import com.lanritor.zalrovia.domain.repository.DD1380DocumentRepository

import io.reactivex.Single

class UpdateDD1380MoiCommandHandler(private val documentRepository: DD1380DocumentRepository) :
    CommandHandler<UpdateDD1380MoiCommand> {
    override fun execute(command: UpdateDD1380MoiCommand): Single<Unit> {
        return Single.fromCallable {
            documentRepository.update(command.moi)
            // Returns Unit explicitly so the Single emits Unit whatever update returns.
            return@fromCallable Unit
        }
    }
}
