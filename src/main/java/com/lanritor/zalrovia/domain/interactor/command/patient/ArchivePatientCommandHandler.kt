/*
 * Archives one patient by id and detaches that patient's sensors inside a deferred Single, then
 * publishes a patient-changed notification.
 */
package com.lanritor.zalrovia.domain.interactor.command.patient

import com.lanritor.zalrovia.domain.interactor.command.CommandHandler
import com.lanritor.zalrovia.domain.notification.publishNotification
import com.lanritor.zalrovia.domain.notification.patient.PatientChangedNotification
import com.lanritor.zalrovia.domain.repository.PatientRepository
import com.lanritor.zalrovia.domain.repository.SensorRepository

import io.reactivex.Single

class ArchivePatientCommandHandler(
    private val patientRepository: PatientRepository,
    private val sensorRepository: SensorRepository
) : CommandHandler<ArchivePatientCommand> {
    override fun execute(command: ArchivePatientCommand): Single<Unit> {
        return Single.fromCallable {
            // An unknown id is not an error: the block skips all work, publishes nothing and still
            // emits Unit.
            if (patientRepository.checkIfPatientExists(command.patientId)) {
                val patient = patientRepository.patient(command.patientId)
                patient.archive()
                patientRepository.update(patient)
                // Sensors are fetched by the patient's id after the patient is saved, and each one
                // is detached and saved on its own.
                sensorRepository.sensorsForPatient(patient.id).forEach {
                    it.detachFromPatient()
                    sensorRepository.update(it)
                }
                publishNotification(PatientChangedNotification(false))
            }
            Unit
        }
    }
}
