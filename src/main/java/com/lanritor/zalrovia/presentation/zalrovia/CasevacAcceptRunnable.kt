/*
 * Posted to the UI thread by CasevacNotificationConsumer, it hands the notification's casevacs to
 * the activity's accept prompt.
 */
package com.lanritor.zalrovia.presentation.zalrovia

import com.lanritor.zalrovia.domain.notification.ReceivedCasevacNotification

class CasevacAcceptRunnable(val consumer: CasevacNotificationConsumer,
                            val notification: ReceivedCasevacNotification) : Runnable {
    override fun run() = consumer.activity.promptAcceptCasevac(notification.casevacs)
}
