/*
 * RxJava filter test passing only OutOfSyncCommandNotification instances, so OutOfSyncCommandCast
 * never throws on what gets through.
 */
package com.lanritor.zalrovia.presentation.zalrovia

import com.lanritor.zalrovia.domain.notification.Notification
import com.lanritor.zalrovia.domain.notification.OutOfSyncCommandNotification

import io.reactivex.functions.Predicate

object OutOfSyncCommandPredicate : Predicate<Notification> {
    override fun test(it: Notification) = it is OutOfSyncCommandNotification
}
