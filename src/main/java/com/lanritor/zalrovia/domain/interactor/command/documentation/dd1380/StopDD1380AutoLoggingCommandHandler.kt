/*
 * Stops DD1380 vitals auto-logging for one patient, mirroring the start handler: it loads the
 * patient, stops logging, writes the patient back, then publishes a patient-changed notification.
 */
package com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380

import com.lanritor.zalrovia.domain.interactor.command.CommandHandler
import com.lanritor.zalrovia.domain.notification.publishNotification
import com.lanritor.zalrovia.domain.notification.patient.PatientChangedNotification
import com.lanritor.zalrovia.domain.repository.PatientRepository

import io.reactivex.Single

class StopDD1380AutoLoggingCommandHandler(private val patientRepository: PatientRepository) :
        CommandHandler<StopDD1380AutoLoggingCommand> {
    override fun execute(command: StopDD1380AutoLoggingCommand): Single<Unit> {
        return Single.fromCallable {
            val patient = patientRepository.patient(command.patientId)

            patient.stopLoggingDocumentVitals()

            // The update follows the stop so the stored patient no longer logs, and the
            // notification comes after the write.
            patientRepository.update(patient)

            publishNotification(PatientChangedNotification(false))
        }
    }
}
