/*
 * Sets a stored reminder's reminderTime to the command's value and saves it through updateReminder
 * when subscribed.
 */
package com.lanritor.zalrovia.domain.interactor.command.treatments

import com.lanritor.zalrovia.domain.interactor.command.CommandHandler
import com.lanritor.zalrovia.domain.repository.MedReminderRepository

import io.reactivex.Single

class UpdateReminderTimeCommandHandler(private val medReminderRepository: MedReminderRepository)
    : CommandHandler<UpdateReminderTimeCommand> {
    override fun execute(command: UpdateReminderTimeCommand): Single<Unit> {
        return Single.fromCallable {
            // An unknown id leaves the repository untouched, yet the Single still emits Unit.
            medReminderRepository.reminder(command.id)?.apply {
                reminderTime = command.time
                medReminderRepository.updateReminder(this)
            }
            Unit
        }
    }
}
