/*
 * Common contract: each handler turns a query object into a deferred Single result.
 */
package com.lanritor.zalrovia.domain.interactor.query

import io.reactivex.Single

interface QueryHandler<out T, out O> {
    fun query(queryObject: @UnsafeVariance T): Single<@UnsafeVariance O>
}
