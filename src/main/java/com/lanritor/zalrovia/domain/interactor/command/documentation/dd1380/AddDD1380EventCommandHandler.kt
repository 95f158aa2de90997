/*
 * Stores the event carried by an AddDD1380EventCommand in the DD1380EventDataStore, wrapped in a
 * Single.
 */
package com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380

import com.lanritor.zalrovia.domain.datastore.DD1380EventDataStore
import com.lanritor.zalrovia.domain.interactor.command.CommandHandler

import io.reactivex.Single

class AddDD1380EventCommandHandler(
        val dd1380EventDataStore: DD1380EventDataStore) : CommandHandler<AddDD1380EventCommand> {
    override fun execute(command: AddDD1380EventCommand): Single<Unit> {
        // fromCallable defers the store write until subscription, and any exception from addEvent
        // reaches the subscriber as an error.
        return Single.fromCallable {
            dd1380EventDataStore.addEvent(command.event)
            Unit
        }
    }
}
