/*
 * RxJava map step casting a Notification to OutOfSyncCommandNotification; any other type throws
 * ClassCastException, so filter with OutOfSyncCommandPredicate first.
 */
package com.lanritor.zalrovia.presentation.zalrovia

import com.lanritor.zalrovia.domain.notification.Notification
import com.lanritor.zalrovia.domain.notification.OutOfSyncCommandNotification

import io.reactivex.functions.Function

object OutOfSyncCommandCast : Function<Notification, OutOfSyncCommandNotification> {
    override fun apply(it: Notification) = it as OutOfSyncCommandNotification
}
