/*
 * Restarts trend logging with the command's time for every MY_PATIENT or NETWORK_PATIENT patient
 * in the repository. Patients of other types are left untouched.
 */
package com.lanritor.zalrovia.domain.interactor.command

import com.lanritor.zalrovia.domain.entity.MY_PATIENT
import com.lanritor.zalrovia.domain.entity.NETWORK_PATIENT
import com.lanritor.zalrovia.domain.repository.PatientRepository
import io.reactivex.Single

class UpdateTrendsLogTimeCommandHandler(val patientRepository: PatientRepository) : CommandHandler<UpdateTrendsLogTimeCommand> {

    override fun execute(command: UpdateTrendsLogTimeCommand): Single<Unit> {
        return Single.fromCallable {
            patientRepository.patients().forEach {
                if(it.type == MY_PATIENT || it.type == NETWORK_PATIENT) {
                    // Stop comes before start, so each matching patient's logging is restarted
                    // with the new time.
                    it.stopLoggingTrends()
                    it.startLoggingTrends(command.time)
                }
            }
        }
    }
}
