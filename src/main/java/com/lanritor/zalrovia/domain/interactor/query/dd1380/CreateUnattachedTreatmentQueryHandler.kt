/*
 * Builds a treatment from the query's values, stores it, then emits the new treatment's id.
 * Although it is a query handler, it writes data. The write happens only on subscription, and
 * subscribing twice runs the insert twice.
 */
package com.lanritor.zalrovia.domain.interactor.query.dd1380

import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Treatment
import zalrovia.batman.dd1380library.dd1380.valueobject.TreatmentType
import zalrovia.batman.dd1380library.id.DD1380TreatmentId

import com.lanritor.zalrovia.domain.datastore.DD1380TreatmentDataStore
import com.lanritor.zalrovia.domain.interactor.query.QueryHandler
import com.lanritor.zalrovia.domain.util.IdService

import io.reactivex.Single

class CreateUnattachedTreatmentQueryHandler(
        private val dd1380TreatmentDataStore: DD1380TreatmentDataStore,
        val idService: IdService) : QueryHandler<CreateUnattachedTreatmentQuery, String> {
    override fun query(command: CreateUnattachedTreatmentQuery): Single<String> {
        return Single.fromCallable {
            // The id is generated first so that the same value is both stored with the treatment
            // and returned to the caller.
            val generatedId = idService.generateId()
            dd1380TreatmentDataStore.addTreatment(
                    DD1380Treatment(
                            DD1380TreatmentId(generatedId),
                            name = command.name,
                            route = command.route,
                            volume = command.volume,
                            unit = command.unit,
                            type = TreatmentType.fromString(command.type)), "")
            return@fromCallable generatedId
        }
    }
}
