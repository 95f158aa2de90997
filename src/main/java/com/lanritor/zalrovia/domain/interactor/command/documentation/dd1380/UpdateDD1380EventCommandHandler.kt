/*
 * Passes the command's DD1380 event to the event data store's updateEvent when the Single is
 * subscribed, going to the data store directly rather than through a repository.
 */
package com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380

import com.lanritor.zalrovia.domain.datastore.DD1380EventDataStore
import com.lanritor.zalrovia.domain.interactor.command.CommandHandler

import io.reactivex.Single

class UpdateDD1380EventCommandHandler(val dd1380EventDataStore: DD1380EventDataStore) :
        CommandHandler<UpdateDD1380EventCommand> {
    override fun execute(command: UpdateDD1380EventCommand): Single<Unit> {
        return Single.fromCallable {
            dd1380EventDataStore.updateEvent(command.event)
        }
    }
}
