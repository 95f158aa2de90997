/*
 * Boots the domain layer: once sensor repository initialization emits, the sensor service is told
 * to connect all sensors continuously, and once patient repository initialization emits its
 * patients, each starts vitals logging at the trend interval from PatientTrackingIO.
 */
package com.lanritor.zalrovia.domain.service

import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO
import com.lanritor.zalrovia.domain.network.SensorNetwork
import com.lanritor.zalrovia.domain.repository.PatientRepository
import com.lanritor.zalrovia.domain.repository.SensorRepository

class DomainService constructor(
    private val sensorRepository: SensorRepository,
    private val sensorService: SensorService,
    private val sensorNetwork: SensorNetwork,
    private val patientRepository: PatientRepository,
    private val patientTrackingIO: PatientTrackingIO
) {

  fun start() {
    sensorRepository.initialize()
        .subscribe {
          sensorService.connectAllContinuously()
        }

    // This subscription is independent of the sensor one, so no ordering between the two is
    // guaranteed.
    patientRepository.initialize().subscribe { patients ->
      patients.forEach { patient ->
        patient.startVitalsLogging(patientTrackingIO.trendVitalIntervalMilliseconds)
      }
    }
  }
}
