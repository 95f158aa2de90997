/*
 * RxJava predicate that passes only HomeScreenLayoutChangedNotification instances, so a
 * notification stream can be filtered down to that one type.
 */
package com.lanritor.zalrovia.presentation.tracking

import com.lanritor.zalrovia.domain.notification.HomeScreenLayoutChangedNotification
import com.lanritor.zalrovia.domain.notification.Notification

import io.reactivex.functions.Predicate

object HomeScreenLayoutChangedPredicate : Predicate<Notification> {
    override fun test(it: Notification): Boolean =
        it is HomeScreenLayoutChangedNotification
}
