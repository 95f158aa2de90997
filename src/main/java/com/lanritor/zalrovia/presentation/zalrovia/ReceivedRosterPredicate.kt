/*
 * RxJava filter test passing only ReceivedRosterNotification instances, so ReceivedRosterCast
 * never throws on what passes.
 */
package com.lanritor.zalrovia.presentation.zalrovia

import com.lanritor.zalrovia.domain.notification.Notification
import com.lanritor.zalrovia.domain.notification.ReceivedRosterNotification

import io.reactivex.functions.Predicate

object ReceivedRosterPredicate : Predicate<Notification> {
    override fun test(it: Notification) = it is ReceivedRosterNotification
}
