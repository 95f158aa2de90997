/*
 * Filters notifications, passing only LoggedDocumentVitalNotification instances (subclasses
 * included) and dropping all others.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import com.lanritor.zalrovia.domain.notification.LoggedDocumentVitalNotification
import com.lanritor.zalrovia.domain.notification.Notification

import io.reactivex.functions.Predicate

object LoggedVitalPredicate : Predicate<Notification> {
    override fun test(it: Notification): Boolean = it is LoggedDocumentVitalNotification
}
