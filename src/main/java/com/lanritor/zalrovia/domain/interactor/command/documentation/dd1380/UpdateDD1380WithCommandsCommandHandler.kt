/*
 * Forwards a command's edit list and document id to the full-update parser inside a Single, so
 * parsing runs on subscription and the Single emits Unit whatever the parser returns.
 */
package com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380

import com.lanritor.zalrovia.domain.interactor.command.CommandHandler

import io.reactivex.Single

class UpdateDD1380WithCommandsCommandHandler(private val dD1380FullUpdateParser: DD1380FullUpdateParser) :
    CommandHandler<UpdateDD1380WithCommandsCommand> {
    override fun execute(command: UpdateDD1380WithCommandsCommand): Single<Unit> {
        return Single.fromCallable {
            dD1380FullUpdateParser.handleFullUpdateCommands(command.commands, command.docId)
        }
    }
}
