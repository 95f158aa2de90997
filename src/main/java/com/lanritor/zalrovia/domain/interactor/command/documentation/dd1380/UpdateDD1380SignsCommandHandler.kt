/*
 * Handles the signs update command by returning a Single from fromCallable, which runs its block
 * when subscribed and then emits Unit.
 */
package com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380

import com.lanritor.zalrovia.domain.interactor.command.CommandHandler
import com.lanritor.zalrovia.domain.repository.DD1380DocumentRepository

import io.reactivex.Single

class UpdateDD1380SignsCommandHandler(private val repository: DD1380DocumentRepository) :
    CommandHandler<UpdateDD1380SignsCommand> {
    override fun execute(command: UpdateDD1380SignsCommand): Single<Unit> {
        return Single.fromCallable {
        }
    }
}
