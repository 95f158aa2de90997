/*
 * Defers a PatientService.createFromCommands call inside a Single and forwards the command's
 * model, edit commands and patientExists flag unchanged.
 */
package com.lanritor.zalrovia.domain.interactor.command.patient

import com.lanritor.zalrovia.domain.interactor.command.CommandHandler
import com.lanritor.zalrovia.domain.service.PatientService
import io.reactivex.Single

class CreatePatientWithCommandsCommandHandler(private val patientService: PatientService) : CommandHandler<CreatePatientWithCommandsCommand> {

    override fun execute(command: CreatePatientWithCommandsCommand): Single<Unit> {
        return Single.fromCallable {
            // Failures inside createFromCommands reach subscribers as the Single's error, not the
            // caller of execute.
            patientService.createFromCommands(command.patientModel, command.commands, command.patientExists)
        }
    }
}
