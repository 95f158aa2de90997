/*
 * Removes each listed patient inside one deferred Single: first the repository record, then the
 * patient's tracking directory.
 */
package com.lanritor.zalrovia.domain.interactor.command.patient

import com.lanritor.zalrovia.domain.interactor.command.CommandHandler
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO
import com.lanritor.zalrovia.domain.repository.PatientRepository
import io.reactivex.Single

class DeletePatientsCommandHandler(private val patientRepository: PatientRepository,
                                   private val patientTrackingIO: PatientTrackingIO) : CommandHandler<DeletePatientsCommand> {
    override fun execute(command: DeletePatientsCommand): Single<Unit> {
        return Single.fromCallable {
            // IDs are handled one at a time, so if a call throws, later IDs stay untouched and the
            // Single errors. An empty list completes without any calls.
            command.patientIds.forEach {
                patientRepository.delete(it)
                patientTrackingIO.deletePatientDirectory(it)
            }
        }
    }
}
