/*
 * Attaches a sensor to a patient. If the patient has no sensors yet, the handler first starts
 * document-vitals logging for that patient and saves the patient. It then saves the sensor and
 * publishes a patient-changed notification.
 */
package com.lanritor.zalrovia.domain.interactor.command.sensor

import com.lanritor.zalrovia.domain.interactor.command.CommandHandler
import com.lanritor.zalrovia.domain.notification.patient.PatientChangedNotification
import com.lanritor.zalrovia.domain.notification.publishNotification
import com.lanritor.zalrovia.domain.repository.PatientRepository
import com.lanritor.zalrovia.domain.repository.SensorRepository
import io.reactivex.Single

/**
 * Command handler that uses commands of type [AttachSensorToPatientCommand]
 * to associate sensors with patients.
 *
 */
class AttachSensorToPatientCommandHandler(private val sensorRepository: SensorRepository,
                                          private val patientRepository: PatientRepository)
    : CommandHandler<AttachSensorToPatientCommand> {

    override fun execute(command: AttachSensorToPatientCommand): Single<Unit> {
        return Single.fromCallable {
            val sensor = sensorRepository.sensor(command.sensorId)
            val patient = patientRepository.patient(command.patientId)

            // This check runs before the sensor is attached and saved, so an empty list means the
            // patient had no sensor before this one.
            if (sensorRepository.sensorsForPatient(command.patientId).isEmpty()) {
                // The Int 60000 is multiplied by the Long 10, which gives the Long 600000.
                patient.startLoggingDocumentVitals(1000 * 60 * 10.toLong(), false)
                patientRepository.update(patient)
            }
            sensor.attachToPatient(command.patientId)
            sensorRepository.update(sensor)
            publishNotification(PatientChangedNotification(false))
        }
    }
}
