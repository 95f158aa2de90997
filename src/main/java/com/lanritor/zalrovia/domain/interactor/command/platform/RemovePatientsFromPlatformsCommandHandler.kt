/*
 * On subscription, clears the outbound flag of each listed patient the repository knows, then
 * removes all listed patients from platforms and publishes a patient-changed notification.
 */
package com.lanritor.zalrovia.domain.interactor.command.platform

import com.lanritor.zalrovia.domain.interactor.command.CommandHandler
import com.lanritor.zalrovia.domain.notification.publishNotification
import com.lanritor.zalrovia.domain.notification.patient.PatientChangedNotification
import com.lanritor.zalrovia.domain.repository.PatientRepository
import com.lanritor.zalrovia.domain.repository.PlatformRepository

import io.reactivex.Single

class RemovePatientsFromPlatformsCommandHandler(
    private val platformRepository: PlatformRepository,
    private val patientRepository: PatientRepository
) : CommandHandler<RemovePatientsFromPlatformsCommand> {

    override fun execute(command: RemovePatientsFromPlatformsCommand): Single<Unit> {
        return Single.fromCallable {
            for (patient in command.patients) {
                // Unknown ids are skipped so patient() is only called for stored patients; they
                // are still passed to removePatientsFromPlatforms below.
                if (!patientRepository.checkIfPatientExists(patient.id)) {
                    continue
                }

                val p = patientRepository.patient(patient.id)
                p.changeOutbound(false)
                patientRepository.update(p) // mark as no longer outbound
            }

            // Runs after the per-patient updates, so the notification goes out only once both
            // steps have finished without throwing.
            platformRepository.removePatientsFromPlatforms(command.patients)
            publishNotification(PatientChangedNotification(false))
        }
    }
}
