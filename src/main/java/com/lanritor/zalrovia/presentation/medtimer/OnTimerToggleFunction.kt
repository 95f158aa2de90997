package com.lanritor.zalrovia.presentation.medtimer

import com.lanritor.zalrovia.domain.interactor.command.treatments.UpdateReminderTimeCommand
import com.lanritor.zalrovia.domain.models.MedReminderModel
import com.lanritor.zalrovia.presentation.dialogs.showReminderTimeDialog

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * A tap on a reminder row: a reminder with a time set is switched off; otherwise the time dialog
 * asks how long after the med was given to remind, and the notification is set for then.
 */
class OnTimerToggleFunction(private val view: MedTimerView) : Function<MedReminderModel, Observable<Unit>> {
    override fun apply(reminder: MedReminderModel): Observable<Unit> {
        if (reminder.reminderTime != 0L) {
            view.reminderNotifcationService.removeNotification(reminder)
            return view.updateReminderTimeCommandHandler
                    .execute(UpdateReminderTimeCommand(reminder.id, 0L))
                    .toObservable()
        }
        return showReminderTimeDialog(view.activity!!, "Remind in...")
                .filter { time -> time != -1L }
                .flatMapObservable { time ->
                    view.reminderNotifcationService.addNotification(reminder, time)
                    view.updateReminderTimeCommandHandler
                            .execute(UpdateReminderTimeCommand(reminder.id, time))
                            .toObservable()
                }
    }
}
