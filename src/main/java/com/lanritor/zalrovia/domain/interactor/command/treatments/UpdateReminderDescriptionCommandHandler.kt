/*
 * Looks up a reminder by id, overwrites its description and saves it back through updateReminder,
 * all deferred until subscription.
 */
package com.lanritor.zalrovia.domain.interactor.command.treatments

import com.lanritor.zalrovia.domain.interactor.command.CommandHandler
import com.lanritor.zalrovia.domain.repository.MedReminderRepository

import io.reactivex.Single

class UpdateReminderDescriptionCommandHandler(private val medReminderRepository: MedReminderRepository)
    : CommandHandler<UpdateReminderDescriptionCommand> {
    override fun execute(command: UpdateReminderDescriptionCommand): Single<Unit> {
        return Single.fromCallable {
            // A null lookup skips both the change and the save. The Single still emits Unit, so
            // callers get no sign that the id was unknown.
            medReminderRepository.reminder(command.id)?.apply {
                description = command.description
                medReminderRepository.updateReminder(this)
            }
            Unit
        }
    }
}
