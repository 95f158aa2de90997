/*
 * Posted to the UI thread by RosterNotificationConsumer, it passes the notification's roster
 * string to the activity's accept prompt.
 */
package com.lanritor.zalrovia.presentation.zalrovia

import com.lanritor.zalrovia.domain.notification.ReceivedRosterNotification

class RosterAcceptRunnable(val consumer: RosterNotificationConsumer,
                           val notification: ReceivedRosterNotification) : Runnable {
    override fun run() = consumer.activity.promptAcceptRoster(notification.rosterStr)
}
