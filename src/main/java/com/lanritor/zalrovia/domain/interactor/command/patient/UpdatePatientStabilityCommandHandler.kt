/*
 * Updates a stored patient's stability inside a deferred Single. It checks that the patient
 * exists, loads it, applies the value, saves it and then publishes a change notification.
 */
package com.lanritor.zalrovia.domain.interactor.command.patient

import com.lanritor.zalrovia.domain.interactor.command.CommandHandler
import com.lanritor.zalrovia.domain.notification.patient.PatientChangedNotification
import com.lanritor.zalrovia.domain.notification.publishNotification
import com.lanritor.zalrovia.domain.repository.PatientRepository
import io.reactivex.Single

class UpdatePatientStabilityCommandHandler(private val patientRepository: PatientRepository) : CommandHandler<UpdatePatientStabilityCommand> {
    override fun execute(command: UpdatePatientStabilityCommand): Single<Unit> {
        return Single.fromCallable {
            // An unknown ID completes the Single quietly, with no save and no notification.
            if (patientRepository.checkIfPatientExists(command.patientId) == false)
                return@fromCallable

            val patient = patientRepository.patient(command.patientId)
            // The Int goes straight through; this handler places no range on it.
            patient.updateStability(command.stability)
            patientRepository.update(patient)

            publishNotification(PatientChangedNotification(false))

        }
    }
}
