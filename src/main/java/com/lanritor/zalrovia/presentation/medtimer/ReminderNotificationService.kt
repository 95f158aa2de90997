/*
 * Schedules one delayed OS notification per reminder id using an RxJava timer, and keeps each
 * pending Disposable in a map keyed by id. Adding again for the same id replaces the timer, and
 * removing cancels it. When a timer fires, it posts the message through patientTrackingIO, drops
 * its own map entry and emits on onCreateNotification. The map is only touched while holding the
 * instance lock, because the timer callback runs on the scheduler's thread rather than the
 * caller's.
 */
package com.lanritor.zalrovia.presentation.medtimer

import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO
import com.lanritor.zalrovia.domain.models.MedReminderModel
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.util.Date
import java.util.concurrent.TimeUnit

class ReminderNotificationService(val patientTrackingIO: PatientTrackingIO) {
    var notificationDisposables = HashMap<String, Disposable>()
    val onCreateNotification = PublishSubject.create<Unit>()
    /**
     * start a timer which will create a os notification
     *
     * @param reminder
     */
    @Synchronized
    fun addNotification(reminder: MedReminderModel, time: Long) {
        // Cancel any pending timer for this id first, so at most one is live per reminder.
        notificationDisposables[reminder.id]?.dispose()
        // The delay is time minus the time already elapsed since reminder.timeStamp; for example,
        // time 60000 with a timestamp 20000 ms old fires in 40000 ms.
        notificationDisposables[reminder.id] = Observable.timer(time - (Date().time - reminder.timeStamp.time), TimeUnit.MILLISECONDS)
            .subscribe {
                val message = "Med Reminder for " + reminder.patientName + ": " + reminder.description
                patientTrackingIO.createNotification("Med Reminder", message)
                synchronized(this) { notificationDisposables.remove(reminder.id) }
                onCreateNotification.onNext(Unit)
            }
    }

    /**
     * removes a reminder notification if it exists
     *
     * @param reminder
     */
    @Synchronized
    fun removeNotification(reminder: MedReminderModel) {
        if (notificationDisposables.containsKey(reminder.id)) {
            if (!notificationDisposables[reminder.id]!!.isDisposed) {
                notificationDisposables[reminder.id]!!.dispose()
                notificationDisposables.remove(reminder.id)
            }
        }
    }
}
