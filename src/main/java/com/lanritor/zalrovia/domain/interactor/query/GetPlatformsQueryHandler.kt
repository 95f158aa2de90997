/*
 * Loads every platform from the repository and maps them to domain models, wrapped in a Single.
 * The work is deferred: the repository read and the mapping both run only when the Single is
 * subscribed.
 */
package com.lanritor.zalrovia.domain.interactor.query

import com.lanritor.zalrovia.domain.mapper.PlatformModelMapper
import com.lanritor.zalrovia.domain.models.PlatformModel
import com.lanritor.zalrovia.domain.repository.PlatformRepository

import io.reactivex.Single

class GetPlatformsQueryHandler(
        private val platformRepository: PlatformRepository,
        val platformModelMapper: PlatformModelMapper) : QueryHandler<GetPlatformsQuery,
        List<PlatformModel>> {
    override fun query(queryObject: GetPlatformsQuery): Single<List<PlatformModel>> {
        return Single.fromCallable {
            val platforms = platformRepository.platforms()
            platformModelMapper.transform(platforms)
        }
    }
}
