/*
 * Returns the data store's other MOI strings unchanged, read lazily when the Single is subscribed.
 */
package com.lanritor.zalrovia.domain.interactor.query

import com.lanritor.zalrovia.domain.datastore.db.OtherMoiDataStore

import io.reactivex.Single

class GetOtherMoisQueryHandler(
        private val otherMoiDataStore: OtherMoiDataStore
) : QueryHandler<GetOtherMoisQuery, List<String>> {
    override fun query(queryObject: GetOtherMoisQuery): Single<List<String>> {
        return Single.fromCallable { otherMoiDataStore.getOtherMois() }
    }
}
