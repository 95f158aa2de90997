/*
 * Pairs each current patient with the sensors whose patientId matches it, and lists the sensors
 * that have no patient. Both repositories are read inside fromCallable, so the reads happen on
 * subscription and any exception becomes the Single's error.
 */
package com.lanritor.zalrovia.domain.interactor.query.sensor

import com.lanritor.zalrovia.domain.models.SensorOwnershipModel
import com.lanritor.zalrovia.domain.interactor.query.QueryHandler
import com.lanritor.zalrovia.domain.mapper.PatientModelMapper
import com.lanritor.zalrovia.domain.mapper.SensorModelMapper
import com.lanritor.zalrovia.domain.repository.PatientRepository
import com.lanritor.zalrovia.domain.repository.SensorRepository

import io.reactivex.Single

class GetSensorOwnershipsQueryHandler(
    private val patientRepository: PatientRepository,
    private val sensorRepository: SensorRepository,
    private val patientModelMapper: PatientModelMapper,
    private val sensorModelMapper: SensorModelMapper
) : QueryHandler<GetSensorOwnershipsQuery, SensorOwnershipModel> {
    override fun query(queryObject: GetSensorOwnershipsQuery): Single<SensorOwnershipModel> {
        return Single.fromCallable {
            val patients = patientRepository.currentPatients()
            val localSensors = sensorRepository.sensors()
            // For example, patients P1 and P2 with sensors A(P1), B(null) and C(P3) give (P1,[A])
            // and (P2,[]), with B unassigned; C appears in neither list.
            val patientSensorPairs = patients.map { patient ->
                Pair(patientModelMapper.transform(patient), sensorModelMapper.transform(localSensors.filter { it.patientId != null && it.patientId == patient.id }))
            }
            SensorOwnershipModel(patientSensorPairs, sensorModelMapper.transform(localSensors.filter { it.patientId == null }))
        }
    }
}
