/*
 * Toggles a patient's triage. If the requested value matches the current one, it is cleared to a
 * fresh Triage(); otherwise it replaces the current one. The patient is then saved and a change
 * notification is published.
 */
package com.lanritor.zalrovia.domain.interactor.command

import zalrovia.batman.patientlibrary.Triage
import com.lanritor.zalrovia.domain.notification.patient.PatientChangedNotification
import com.lanritor.zalrovia.domain.notification.publishNotification
import com.lanritor.zalrovia.domain.repository.PatientRepository
import io.reactivex.Single

class ToggleTriagePatientCommandHandler(private val patientRepository: PatientRepository) : CommandHandler<ToggleTriagePatientCommand> {

    override fun execute(command: ToggleTriagePatientCommand): Single<Unit> {
        return Single.fromCallable {
            // A missing patient completes successfully, with no update and no notification.
            if (!patientRepository.checkIfPatientExists(command.patientId)) {
                return@fromCallable
            }

            val patient = patientRepository.patient(command.patientId)
            // This relies on Triage's equals, so sending the same triage twice returns the patient
            // to Triage().
            if (patient.triage == command.triage) {
                patient.changeTriage(Triage())
            } else {
                patient.changeTriage(command.triage)
            }

            patientRepository.update(patient)
            publishNotification(PatientChangedNotification(false, patient.id))
        }
    }
}
