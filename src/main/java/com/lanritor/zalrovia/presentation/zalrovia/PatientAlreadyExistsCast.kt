/*
 * RxJava map step narrowing a Notification to PatientAlreadyExistsNotification; any other type
 * throws ClassCastException, so filter with PatientAlreadyExistsPredicate first.
 */
package com.lanritor.zalrovia.presentation.zalrovia

import com.lanritor.zalrovia.domain.notification.Notification
import com.lanritor.zalrovia.domain.notification.patient.PatientAlreadyExistsNotification

import io.reactivex.functions.Function

object PatientAlreadyExistsCast : Function<Notification, PatientAlreadyExistsNotification> {
    override fun apply(it: Notification) = it as PatientAlreadyExistsNotification
}
