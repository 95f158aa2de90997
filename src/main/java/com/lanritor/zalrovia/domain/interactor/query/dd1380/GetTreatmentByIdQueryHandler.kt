/*
 * Loads one treatment by its string id when the Single is subscribed. Under RxJava 2, if the data
 * store returned null, the Single would fail with a NullPointerException instead of emitting.
 */
package com.lanritor.zalrovia.domain.interactor.query.dd1380

import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Treatment

import com.lanritor.zalrovia.domain.datastore.DD1380TreatmentDataStore
import com.lanritor.zalrovia.domain.interactor.query.QueryHandler

import io.reactivex.Single

class GetTreatmentByIdQueryHandler(val dd1380TreatmentDataStore: DD1380TreatmentDataStore): QueryHandler<GetTreatmentByIdQuery, DD1380Treatment> {
    override fun query(queryObject: GetTreatmentByIdQuery): Single<DD1380Treatment> {
       return Single.fromCallable {
           dd1380TreatmentDataStore.getTreatmentById(queryObject.id)
       }
    }
}
