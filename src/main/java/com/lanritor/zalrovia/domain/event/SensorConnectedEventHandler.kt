/*
 * On construction, listens on the domain event stream for SensorConnectedEvent, loads the sensor
 * by sensorid and, when auto-connect is set, attaches a newly created patient and saves the
 * sensor.
 */
package com.lanritor.zalrovia.domain.event

import com.lanritor.zalrovia.domain.repository.SensorRepository
import com.lanritor.zalrovia.domain.service.PatientService

class SensorConnectedEventHandler(val patientService: PatientService, val sensorRepository: SensorRepository) {

    init {
        DomainEventPublisher.onEventPublished()
                .filter { event -> event is SensorConnectedEvent }
                .map { event -> event as SensorConnectedEvent }
                .subscribe { event ->
                    val sensor = sensorRepository.sensor(event.sensorid)
                    // Only an autoConnect value equal to true creates a patient.
                    if (sensor.autoConnect == true) {
                        val patient = patientService.create()
                        sensor.attachToPatient(patient)
                        sensorRepository.update(sensor)
                    }
                }
    }
}
