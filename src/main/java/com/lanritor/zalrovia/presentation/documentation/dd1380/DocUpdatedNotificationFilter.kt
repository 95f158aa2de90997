/*
 * Keeps only notifications that are DocUpdatedFromNetworkNotification instances, including
 * subclasses, because the test is a plain type check with no state.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import com.lanritor.zalrovia.domain.notification.DocUpdatedFromNetworkNotification
import com.lanritor.zalrovia.domain.notification.Notification

import io.reactivex.functions.Predicate

internal object DocUpdatedNotificationFilter : Predicate<Notification> {
    override fun test(t: Notification): Boolean =
            t is DocUpdatedFromNetworkNotification
}
