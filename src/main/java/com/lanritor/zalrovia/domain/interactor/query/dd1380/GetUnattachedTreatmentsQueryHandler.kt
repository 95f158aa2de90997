/*
 * Emits the data store's list of unattached treatments. The property is read inside fromCallable,
 * so the result reflects the store at subscription time, not at the moment query() was called.
 */
package com.lanritor.zalrovia.domain.interactor.query.dd1380

import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Treatment

import com.lanritor.zalrovia.domain.datastore.DD1380TreatmentDataStore
import com.lanritor.zalrovia.domain.interactor.query.QueryHandler

import io.reactivex.Single

class GetUnattachedTreatmentsQueryHandler(
        val dd1380TreatmentDataStore: DD1380TreatmentDataStore) : QueryHandler<GetUnattachedTreatmentsQuery, List<DD1380Treatment>>{

    override fun query(queryObject: GetUnattachedTreatmentsQuery): Single<List<DD1380Treatment>> {
        return Single.fromCallable {
           dd1380TreatmentDataStore.unattachedTreatments
        }
    }
}
