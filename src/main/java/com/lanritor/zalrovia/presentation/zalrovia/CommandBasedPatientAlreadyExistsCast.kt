/*
 * RxJava map step narrowing a Notification to CommandBasedPatientAlreadyExistsNotification; any
 * other type throws ClassCastException, so filter with CommandBasedPatientAlreadyExistsPredicate
 * first.
 */
package com.lanritor.zalrovia.presentation.zalrovia

import com.lanritor.zalrovia.domain.notification.Notification
import com.lanritor.zalrovia.domain.notification.patient.CommandBasedPatientAlreadyExistsNotification

import io.reactivex.functions.Function

object CommandBasedPatientAlreadyExistsCast : Function<Notification, CommandBasedPatientAlreadyExistsNotification> {
    override fun apply(it: Notification) = it as CommandBasedPatientAlreadyExistsNotification
}
