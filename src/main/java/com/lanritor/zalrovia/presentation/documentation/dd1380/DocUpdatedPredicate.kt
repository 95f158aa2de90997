/*
 * Filters a notification stream down to DocUpdatedFromNetworkNotification instances, including
 * subclasses; every other notification type returns false.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import com.lanritor.zalrovia.domain.notification.DocUpdatedFromNetworkNotification
import com.lanritor.zalrovia.domain.notification.Notification

import io.reactivex.functions.Predicate

object DocUpdatedPredicate : Predicate<Notification> {
    override fun test(it: Notification): Boolean {
        return it is DocUpdatedFromNetworkNotification
    }

}
