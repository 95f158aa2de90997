/*
 * Handles a LogDocumentEventCommand as a query. It saves a DD1380Event built from the command's
 * document id, message and timestamp, then returns the new event id to the caller. Nothing runs
 * until the returned Single is subscribed.
 */
package com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380

import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Event
import zalrovia.batman.dd1380library.id.DD1380DocumentEventId

import camera.batman.dd1380commandslibrary.command.LogDocumentEventCommand

import com.lanritor.zalrovia.domain.datastore.DD1380EventDataStore
import com.lanritor.zalrovia.domain.interactor.query.QueryHandler
import com.lanritor.zalrovia.domain.util.IdService

import io.reactivex.Single

import java.util.Date

class LogDocumentEventCommandHandler(
    val documentEventDataStore: DD1380EventDataStore,
    val idService: IdService) : QueryHandler<LogDocumentEventCommand, DD1380DocumentEventId> {
    override fun query(command: LogDocumentEventCommand): Single<DD1380DocumentEventId> {
        return Single.fromCallable {
            // The id combines a generated id, the current time and 0. It is made before the write,
            // so the same value is stored and returned.
            val id = DD1380DocumentEventId(idService.generateId(), Date(), 0)
            this.documentEventDataStore.addEvent(
                DD1380Event(
                    id,
                    command.documentId,
                    command.message,
                    command.timestamp,
                    true
                )
            )
            // The id is returned only if addEvent did not throw; otherwise the Single fails.
            return@fromCallable id
        }
    }
}
