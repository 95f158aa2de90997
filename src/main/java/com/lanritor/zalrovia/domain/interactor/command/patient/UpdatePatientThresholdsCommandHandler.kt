/*
 * Applies new vital thresholds to one patient inside a Single that runs when subscribed. If the
 * patient exists, the handler loads it, changes its thresholds, saves it and publishes a change
 * notification. If the patient does not exist, it completes with Unit and changes nothing.
 */
package com.lanritor.zalrovia.domain.interactor.command.patient

import com.lanritor.zalrovia.domain.interactor.command.CommandHandler
import com.lanritor.zalrovia.domain.notification.publishNotification
import com.lanritor.zalrovia.domain.notification.patient.PatientChangedNotification
import com.lanritor.zalrovia.domain.repository.PatientRepository

import io.reactivex.Single

class UpdatePatientThresholdsCommandHandler(private val patientRepository: PatientRepository) : CommandHandler<UpdatePatientThresholdsCommand> {
    override fun execute(command: UpdatePatientThresholdsCommand): Single<Unit> {
        return Single.fromCallable {
            if (!patientRepository.checkIfPatientExists(command.patientId)) return@fromCallable Unit

            val patient = patientRepository.patient(command.patientId)
            patient.changeVitalThresholds(command.vitalThresholds)
            patientRepository.update(patient)
            // The notification runs only after the update call, so it is raised once the changed
            // patient has been written back.
            publishNotification(PatientChangedNotification(false, command.patientId))
        }
    }
}
