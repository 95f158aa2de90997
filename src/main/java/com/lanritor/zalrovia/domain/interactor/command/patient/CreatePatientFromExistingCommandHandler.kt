/*
 * Wraps one call to PatientService.create in a deferred Single. It passes the command's patient
 * model and DD1380 document, with the last argument fixed to false.
 */
package com.lanritor.zalrovia.domain.interactor.command.patient

import com.lanritor.zalrovia.domain.interactor.command.CommandHandler
import com.lanritor.zalrovia.domain.mapper.PatientModelMapper
import com.lanritor.zalrovia.domain.service.PatientService
import io.reactivex.Single

class CreatePatientFromExistingCommandHandler(private val patientService: PatientService,
                                              private val patientModelMapper: PatientModelMapper) : CommandHandler<CreatePatientFromExistingCommand> {

    override fun execute(command: CreatePatientFromExistingCommand): Single<Unit> {
        // Nothing runs until the Single is subscribed, and any exception thrown by create is
        // delivered as the Single's error.
        return Single.fromCallable {
            patientService.create(command.patientModel, command.dd1380Document, false)
        }
    }
}
