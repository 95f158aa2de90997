/*
 * Updates a stored patient's age inside a deferred Single. It checks that the patient exists,
 * loads it, applies the age, saves it and then publishes a change notification.
 */
package com.lanritor.zalrovia.domain.interactor.command.patient

import com.lanritor.zalrovia.domain.interactor.command.CommandHandler
import com.lanritor.zalrovia.domain.notification.patient.PatientChangedNotification
import com.lanritor.zalrovia.domain.notification.publishNotification
import com.lanritor.zalrovia.domain.repository.PatientRepository
import io.reactivex.Single

class UpdatePatientAgeCommandHandler(private val patientRepository: PatientRepository) : CommandHandler<UpdatePatientAgeCommand> {

    override fun execute(command: UpdatePatientAgeCommand): Single<Unit> {
        return Single.fromCallable {
            // A missing patient ends the work early, so no save and no notification happen.
            if (patientRepository.checkIfPatientExists(command.patientId) == false)
                return@fromCallable

            val patient = patientRepository.patient(command.patientId)
            // The age stays a String throughout this handler; no parsing or validation happens
            // here.
            patient.updateAge(command.age)
            patientRepository.update(patient)

            publishNotification(PatientChangedNotification(false))
        }
    }
}
