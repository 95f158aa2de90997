/*
 * RxJava filter test passing only ReceivedCasevacNotification instances, so ReceivedCasevacCast
 * never throws on what passes.
 */
package com.lanritor.zalrovia.presentation.zalrovia

import com.lanritor.zalrovia.domain.notification.Notification
import com.lanritor.zalrovia.domain.notification.ReceivedCasevacNotification

import io.reactivex.functions.Predicate

object ReceivedCasevacPredicate : Predicate<Notification> {
    override fun test(it: Notification) = it is ReceivedCasevacNotification
}
