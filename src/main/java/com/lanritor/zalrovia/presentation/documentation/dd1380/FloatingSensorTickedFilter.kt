/*
 * Passes only FloatingSensorTickedNotification instances, subtypes included, which is the
 * precondition FloatingSensorTickedMapper's cast needs.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import com.lanritor.zalrovia.domain.notification.FloatingSensorTickedNotification
import com.lanritor.zalrovia.domain.notification.Notification
import io.reactivex.functions.Predicate

internal object FloatingSensorTickedFilter : Predicate<Notification> {

        override fun test(it: Notification) = it is FloatingSensorTickedNotification

    }
