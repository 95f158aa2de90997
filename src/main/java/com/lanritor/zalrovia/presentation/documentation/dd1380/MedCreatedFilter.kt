/*
 * Acts as an RxJava filter that lets only MedCreatedNotification instances through and drops every
 * other Notification.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import com.lanritor.zalrovia.domain.notification.MedCreatedNotification
import com.lanritor.zalrovia.domain.notification.Notification
import io.reactivex.functions.Predicate

internal object MedCreatedFilter : Predicate<Notification> {
    override fun test(it: Notification) = it is MedCreatedNotification
}
