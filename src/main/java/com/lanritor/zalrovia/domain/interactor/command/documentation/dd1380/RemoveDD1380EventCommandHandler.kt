/*
 * Removes the event whose id the RemoveDD1380EventCommand carries, deferred inside a Single until
 * subscription.
 */
package com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380

import com.lanritor.zalrovia.domain.datastore.DD1380EventDataStore
import com.lanritor.zalrovia.domain.interactor.command.CommandHandler

import io.reactivex.Single

class RemoveDD1380EventCommandHandler(
        val dd1380EventDataStore: DD1380EventDataStore) : CommandHandler<RemoveDD1380EventCommand> {
    override fun execute(command: RemoveDD1380EventCommand): Single<Unit> {
        // Any exception from removeEvent is delivered as the Single's error rather than thrown to
        // the caller.
        return Single.fromCallable {
            dd1380EventDataStore.removeEvent(command.id)
            Unit
        }
    }
}
