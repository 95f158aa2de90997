/*
 * Renames a stored patient inside a deferred Single. It checks that the patient exists, loads it,
 * changes the name, saves it and then publishes a change notification.
 */
package com.lanritor.zalrovia.domain.interactor.command.patient

import com.lanritor.zalrovia.domain.interactor.command.CommandHandler
import com.lanritor.zalrovia.domain.notification.patient.PatientChangedNotification
import com.lanritor.zalrovia.domain.notification.publishNotification
import com.lanritor.zalrovia.domain.repository.PatientRepository
import io.reactivex.Single

class RenamePatientCommandHandler(private val patientRepository: PatientRepository) : CommandHandler<RenamePatientCommand> {
    override fun execute(command: RenamePatientCommand): Single<Unit> {
        return Single.fromCallable {
            // An unknown ID completes the Single normally, with nothing saved and no notification
            // sent.
            if (patientRepository.checkIfPatientExists(command.patientId) == false)
                return@fromCallable

            val patient = patientRepository.patient(command.patientId)
            patient.changeName(command.name)
            patientRepository.update(patient)

            // This notification carries no patient ID, unlike the ones UpdatePatientCommandHandler
            // publishes.
            publishNotification(PatientChangedNotification(false))

        }
    }
}
