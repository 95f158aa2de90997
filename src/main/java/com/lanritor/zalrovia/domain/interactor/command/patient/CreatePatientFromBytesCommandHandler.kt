/*
 * Turns a byte payload into a patient. Without the update flag it maps the bytes to a model and
 * commands and creates a new patient from them, and with the flag it hands the bytes to the
 * patient service for an update. Creation is skipped with a notification when the patient already
 * exists.
 */
package com.lanritor.zalrovia.domain.interactor.command.patient

import zalrovia.batman.patientlibrary.PatientModel

import camera.batman.dd1380commandslibrary.command.QrCommandMapper

import com.lanritor.zalrovia.domain.interactor.command.CommandHandler
import com.lanritor.zalrovia.domain.notification.publishNotification
import com.lanritor.zalrovia.domain.notification.patient.CommandBasedPatientAlreadyExistsNotification
import com.lanritor.zalrovia.domain.repository.PatientRepository
import com.lanritor.zalrovia.domain.service.PatientService

import io.reactivex.Single

class CreatePatientFromBytesCommandHandler(
    private val patientService: PatientService,
    private val patientRepository: PatientRepository,
    private val qrCommandMapper: QrCommandMapper
) : CommandHandler<CreatePatientFromBytesCommand> {
    override fun execute(command: CreatePatientFromBytesCommand): Single<Unit> {
        return Single.fromCallable {
            if (!command.update) {
                val pair = qrCommandMapper.getCommandsFromBytes(command.bytes)
                // A null model means the bytes gave no patient; the block then does nothing and
                // completes normally.
                if (pair.first != null) {
                    // Throws if the second element is null.
                    // The error reaches subscribers through onError.
                    val patientModel: PatientModel = pair.first!!
                    val commands = pair.second!!
                    // An existing id is not overwritten; the notification carries the id and the
                    // decoded commands instead.
                    if (patientRepository.checkIfPatientExists(patientModel.id)) {
                        publishNotification(CommandBasedPatientAlreadyExistsNotification(patientModel.id, commands))
                    } else {
                        patientService.createFromCommands(patientModel, commands, false)
                    }
                }
            } else {
                // The update path skips the mapper and the existence check here.
                patientService.updateFromCommandBytes(command.bytes)
            }
        }
    }
}
