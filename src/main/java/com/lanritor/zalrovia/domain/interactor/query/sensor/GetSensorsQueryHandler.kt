/*
 * Loads all stored sensors and maps each one to a SensorModel, with no filter by patient. The read
 * waits until subscription, and a repository error skips the separate map stage.
 */
package com.lanritor.zalrovia.domain.interactor.query.sensor

import com.lanritor.zalrovia.domain.interactor.query.QueryHandler
import com.lanritor.zalrovia.domain.mapper.SensorModelMapper
import com.lanritor.zalrovia.domain.models.SensorModel
import com.lanritor.zalrovia.domain.repository.SensorRepository

import io.reactivex.Single

class GetSensorsQueryHandler(private val sensorRepository: SensorRepository, private val sensorModelMapper: SensorModelMapper)
    : QueryHandler<GetSensorsQuery, List<SensorModel>> {
    override fun query(queryObject: GetSensorsQuery): Single<List<SensorModel>> =
        Single.fromCallable { sensorRepository.sensors() }.map { it.map(sensorModelMapper::transform) }
}
