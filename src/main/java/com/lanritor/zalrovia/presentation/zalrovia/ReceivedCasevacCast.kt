/*
 * RxJava map step casting a Notification to ReceivedCasevacNotification; other types throw
 * ClassCastException, so filter with ReceivedCasevacPredicate first.
 */
package com.lanritor.zalrovia.presentation.zalrovia

import com.lanritor.zalrovia.domain.notification.Notification
import com.lanritor.zalrovia.domain.notification.ReceivedCasevacNotification

import io.reactivex.functions.Function

object ReceivedCasevacCast : Function<Notification, ReceivedCasevacNotification> {
    override fun apply(it: Notification) = it as ReceivedCasevacNotification
}
