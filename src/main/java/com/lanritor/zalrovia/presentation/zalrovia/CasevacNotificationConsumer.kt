/*
 * Receives casevac notifications from an RxJava stream; while the activity's prompt is showing
 * they are dropped, otherwise CasevacAcceptRunnable runs on the UI thread.
 */
package com.lanritor.zalrovia.presentation.zalrovia

import com.lanritor.zalrovia.domain.notification.ReceivedCasevacNotification

import io.reactivex.functions.Consumer

class CasevacNotificationConsumer(val activity: ZalroviaActivity) :
        Consumer<ReceivedCasevacNotification> {
    override fun accept(it: ReceivedCasevacNotification) {
        if (!activity.promptShowing) {
            activity.runOnUiThread(CasevacAcceptRunnable(this, it))
        }
    }
}
