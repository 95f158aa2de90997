/*
 * Passes the command's treatment unchanged to updateTreatment on subscription. The data store's
 * result is dropped and the Single emits Unit, while any exception it throws becomes the Single's
 * error.
 */
package com.lanritor.zalrovia.domain.interactor.command.treatments

import com.lanritor.zalrovia.domain.datastore.DD1380TreatmentDataStore
import com.lanritor.zalrovia.domain.interactor.command.CommandHandler

import io.reactivex.Single

class UpdateTreatmentCommandHandler(private val medTreatmentDataStore: DD1380TreatmentDataStore)
    : CommandHandler<UpdateTreatmentCommand> {

    override fun execute(command: UpdateTreatmentCommand): Single<Unit> {
        return Single.fromCallable { medTreatmentDataStore.updateTreatment(command.treatment) }
    }
}
