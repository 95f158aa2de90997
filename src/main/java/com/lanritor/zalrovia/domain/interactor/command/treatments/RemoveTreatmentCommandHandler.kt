/*
 * Deletes one treatment by id from the treatment data store when the returned Single is
 * subscribed. The result of removeTreatment is discarded and Unit is emitted in its place.
 */
package com.lanritor.zalrovia.domain.interactor.command.treatments

import com.lanritor.zalrovia.domain.datastore.DD1380TreatmentDataStore
import com.lanritor.zalrovia.domain.interactor.command.CommandHandler

import io.reactivex.Single

class RemoveTreatmentCommandHandler(private val medTreatmentDataStore: DD1380TreatmentDataStore)
    : CommandHandler<RemoveTreatmentCommand> {

    override fun execute(command: RemoveTreatmentCommand): Single<Unit> {
        return Single.fromCallable { medTreatmentDataStore.removeTreatment(command.id) }
    }
}
