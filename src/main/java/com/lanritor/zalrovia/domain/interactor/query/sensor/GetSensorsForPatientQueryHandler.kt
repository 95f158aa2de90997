/*
 * Returns the sensors the repository links to the given patient, each mapped to a SensorModel.
 * Reading and mapping both run inside one fromCallable on each subscription, so a failure in
 * either ends the Single with an error, and no matches give an empty list.
 */
package com.lanritor.zalrovia.domain.interactor.query.sensor

import com.lanritor.zalrovia.domain.interactor.query.QueryHandler
import com.lanritor.zalrovia.domain.mapper.SensorModelMapper
import com.lanritor.zalrovia.domain.models.SensorModel
import com.lanritor.zalrovia.domain.repository.SensorRepository

import io.reactivex.Single

class GetSensorsForPatientQueryHandler(private val sensorRepository: SensorRepository, private val sensorModelMapper: SensorModelMapper)
    : QueryHandler<GetSensorsForPatientQuery, List<SensorModel>> {
    override fun query(queryObject: GetSensorsForPatientQuery): Single<List<SensorModel>> =
        Single.fromCallable {
            val patientSensors = sensorRepository.sensorsForPatient(queryObject.patientId)
            patientSensors.map { sensorModelMapper.transform(it) }
        }
}
