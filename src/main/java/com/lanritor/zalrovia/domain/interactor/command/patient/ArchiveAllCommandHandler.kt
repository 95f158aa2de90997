/*
 * Archives every patient the repository reports as current and frees their sensors, all within one
 * deferred Single. For each patient it archives and saves the patient, then detaches and saves
 * each sensor linked to that patient's id. Once the loop ends it publishes a single
 * patient-changed notification.
 */
package com.lanritor.zalrovia.domain.interactor.command.patient

import com.lanritor.zalrovia.domain.interactor.command.CommandHandler
import com.lanritor.zalrovia.domain.notification.publishNotification
import com.lanritor.zalrovia.domain.notification.patient.PatientChangedNotification
import com.lanritor.zalrovia.domain.repository.PatientRepository
import com.lanritor.zalrovia.domain.repository.SensorRepository

import io.reactivex.Single

class ArchiveAllCommandHandler(
    private val patientRepository: PatientRepository,
    private val sensorRepository: SensorRepository
) : CommandHandler<ArchiveAllCommand> {
    override fun execute(command: ArchiveAllCommand): Single<Unit> {
        return Single.fromCallable {
            val patients = patientRepository.currentPatients()
            patients.map {
                it.archive()
                patientRepository.update(it)
                sensorRepository.sensorsForPatient(it.id).forEach {
                    it.detachFromPatient()
                    sensorRepository.update(it)
                }
            }
            // Published once after the loop, even when there were no current patients; an
            // exception thrown earlier skips it and leaves already processed patients archived.
            publishNotification(PatientChangedNotification(false))
        }
    }
}
