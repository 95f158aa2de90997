/*
 * Lists the DD1380 events stored for one document id. The event data store is read only when the
 * returned Single is subscribed, and a failing read becomes the Single's error.
 */
package com.lanritor.zalrovia.domain.interactor.query.dd1380

import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Event

import com.lanritor.zalrovia.domain.datastore.DD1380EventDataStore
import com.lanritor.zalrovia.domain.interactor.query.QueryHandler

import io.reactivex.Single

class GetDD1380EventsForDocQueryHandler(private val dd1380EventDataStore: DD1380EventDataStore) : QueryHandler<GetDD1380EventsForDocQuery, List<DD1380Event>> {
    override fun query(queryObject: GetDD1380EventsForDocQuery): Single<List<DD1380Event>> {
        return Single.fromCallable {
            dd1380EventDataStore.events(queryObject.docId)
        }
    }
}
