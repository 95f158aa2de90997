/*
 * Starts DD1380 vitals auto-logging for one patient. It loads the patient, starts logging with the
 * command's milliseconds, stores the changed patient, then publishes a patient-changed
 * notification.
 */
package com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380

import com.lanritor.zalrovia.domain.interactor.command.CommandHandler
import com.lanritor.zalrovia.domain.notification.publishNotification
import com.lanritor.zalrovia.domain.notification.patient.PatientChangedNotification
import com.lanritor.zalrovia.domain.repository.PatientRepository

import io.reactivex.Single

class StartDD1380AutoLoggingCommandHandler(private val patientRepository: PatientRepository) :
        CommandHandler<StartDD1380AutoLoggingCommand> {
    override fun execute(command: StartDD1380AutoLoggingCommand): Single<Unit> {
        return Single.fromCallable {
            val patient = patientRepository.patient(command.patientId)

            patient.startLoggingDocumentVitals(command.milliseconds, true)

            // The patient object is changed in memory, so it must be written back before listeners
            // are notified.
            patientRepository.update(patient)

            publishNotification(PatientChangedNotification(false))
        }
    }
}
