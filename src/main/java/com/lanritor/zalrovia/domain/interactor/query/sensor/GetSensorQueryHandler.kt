/*
 * Looks up one sensor by id and maps it to a SensorModel. The repository read waits until
 * subscription, and if it throws, the mapping is skipped and the subscriber receives the error.
 */
package com.lanritor.zalrovia.domain.interactor.query.sensor

import com.lanritor.zalrovia.domain.interactor.query.QueryHandler
import com.lanritor.zalrovia.domain.mapper.SensorModelMapper
import com.lanritor.zalrovia.domain.models.SensorModel
import com.lanritor.zalrovia.domain.repository.SensorRepository

import io.reactivex.Single

class GetSensorQueryHandler(private val sensorRepository: SensorRepository, private val sensorModelMapper: SensorModelMapper) : QueryHandler<GetSensorQuery, SensorModel> {
    override fun query(queryObject: GetSensorQuery): Single<SensorModel> {
        return Single.fromCallable { sensorRepository.sensor(queryObject.id) }.map(sensorModelMapper::transform)
    }
}
