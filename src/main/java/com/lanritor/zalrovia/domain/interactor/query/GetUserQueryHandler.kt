/*
 * Returns the stored user through a Single. The data store is queried only when the Single is
 * subscribed, not when query() is called.
 */
package com.lanritor.zalrovia.domain.interactor.query

import com.lanritor.zalrovia.domain.datastore.UserDataStore
import com.lanritor.zalrovia.domain.entity.User

import io.reactivex.Single

class GetUserQueryHandler(private val datastore: UserDataStore) : QueryHandler<GetUserQuery, User> {
    override fun query(queryObject: GetUserQuery): Single<User> {
        return Single.fromCallable { datastore.user() }
    }
}
