/*
 * RxJava map step casting a Notification to ReceivedRosterNotification; other types throw
 * ClassCastException, so filter with ReceivedRosterPredicate first.
 */
package com.lanritor.zalrovia.presentation.zalrovia

import com.lanritor.zalrovia.domain.notification.Notification
import com.lanritor.zalrovia.domain.notification.ReceivedRosterNotification

import io.reactivex.functions.Function

object ReceivedRosterCast : Function<Notification, ReceivedRosterNotification> {
    override fun apply(it: Notification) = it as ReceivedRosterNotification
}
