/*
 * Each subscription passes the command's patient id and description to
 * MedReminderRepository.addReminder and then emits Unit. An exception from the repository becomes
 * the Single's error.
 */
package com.lanritor.zalrovia.domain.interactor.command.treatments

import com.lanritor.zalrovia.domain.interactor.command.CommandHandler
import com.lanritor.zalrovia.domain.repository.MedReminderRepository

import io.reactivex.Single

class AddCustomReminderCommandHandler(private val medReminderRepository: MedReminderRepository)
    : CommandHandler<AddCustomReminderCommand> {
    override fun execute(command: AddCustomReminderCommand): Single<Unit> {
        return Single.fromCallable {
            medReminderRepository.addReminder(command.patientId, command.description)
            Unit
        }
    }
}
