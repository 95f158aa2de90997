/*
 * Saves the command's treatments through the document repository inside a Single, so the write
 * happens on subscription, the Single emits Unit, and a thrown exception reaches subscribers
 * through onError.
 */
package com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380

import com.lanritor.zalrovia.domain.interactor.command.CommandHandler
import com.lanritor.zalrovia.domain.repository.DD1380DocumentRepository

import io.reactivex.Single

class UpdateDD1380TreatmentsCommandHandler(private val documentRepository: DD1380DocumentRepository) :
    CommandHandler<UpdateDD1380TreatmentsCommand> {
    override fun execute(command: UpdateDD1380TreatmentsCommand): Single<Unit> {
        return Single.fromCallable { documentRepository.update(command.treatments) }
    }
}
