/*
 * Detaches a sensor, saves it, then resets its former patient's vitals and saves that patient. The
 * sensor change is kept even if the patient no longer exists; in that case the handler returns
 * early and publishes no notification.
 */
package com.lanritor.zalrovia.domain.interactor.command.sensor

import zalrovia.batman.patientlibrary.PatientVital
import zalrovia.batman.patientlibrary.VitalStatus
import com.lanritor.zalrovia.domain.interactor.command.CommandHandler
import com.lanritor.zalrovia.domain.notification.patient.PatientChangedNotification
import com.lanritor.zalrovia.domain.notification.publishNotification
import com.lanritor.zalrovia.domain.repository.PatientRepository
import com.lanritor.zalrovia.domain.repository.SensorRepository
import io.reactivex.Single

/**
 * Command handler that can process a [DetachSensorFromPatientCommand].
 *
 */
class DetachSensorFromPatientCommandHandler(private val sensorRepository: SensorRepository,
                                            private val patientRepository: PatientRepository)
    : CommandHandler<DetachSensorFromPatientCommand> {

    override fun execute(command: DetachSensorFromPatientCommand): Single<Unit> {
        return Single.fromCallable {
            val sensor = sensorRepository.sensor(command.sensorId)

            // The id is read before detaching, so the later steps still target the patient the
            // sensor was attached to.
            val patientId = sensor.patientId

            sensor.detachFromPatient()

            sensorRepository.update(sensor)

            if (!patientRepository.checkIfPatientExists(patientId)) return@fromCallable

            val patient = patientRepository.patient(patientId)

            // The vitals are reset to an empty PatientVital, thresholds are validated against
            // them, and the status becomes NONE.
            patient.changeVitals(PatientVital())
            patient.validateThresholds()
            patient.changeVitalStatus(VitalStatus.NONE)

            // This runs after the detached sensor is saved, so logging stops only when it was the
            // patient's last sensor.
            if (sensorRepository.sensorsForPatient(patientId).isEmpty()) {
                patient.stopLoggingDocumentVitals()
            }

            patientRepository.update(patient)

            publishNotification(PatientChangedNotification(false))
        }
    }
}
