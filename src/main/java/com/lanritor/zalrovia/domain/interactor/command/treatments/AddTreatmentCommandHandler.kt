/*
 * Stores a new treatment for its owner through the treatment data store. Single.create defers the
 * write until subscription. onSuccess(Unit) is signalled only after addTreatment returns, so
 * subscribers see success only after the write.
 */
package com.lanritor.zalrovia.domain.interactor.command.treatments

import com.lanritor.zalrovia.domain.datastore.DD1380TreatmentDataStore
import com.lanritor.zalrovia.domain.interactor.command.CommandHandler

import io.reactivex.Single

class AddTreatmentCommandHandler(private val medTreatmentDataStore: DD1380TreatmentDataStore)
    : CommandHandler<AddTreatmentCommand> {

    override fun execute(command: AddTreatmentCommand): Single<Unit> {
        return Single.create {
            medTreatmentDataStore.addTreatment(command.treatment, command.ownerId)
            it.onSuccess(Unit)
        }
    }
}
