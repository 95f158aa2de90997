/*
 * Receives roster notifications from an RxJava stream; while the activity's prompt is showing they
 * are dropped, otherwise RosterAcceptRunnable runs on the UI thread.
 */
package com.lanritor.zalrovia.presentation.zalrovia

import com.lanritor.zalrovia.domain.notification.ReceivedRosterNotification

import io.reactivex.functions.Consumer

class RosterNotificationConsumer(val activity: ZalroviaActivity) : Consumer<ReceivedRosterNotification> {
    override fun accept(it: ReceivedRosterNotification) {
        if (!activity.promptShowing) {
            activity.runOnUiThread(RosterAcceptRunnable(this, it))
        }
    }
}
