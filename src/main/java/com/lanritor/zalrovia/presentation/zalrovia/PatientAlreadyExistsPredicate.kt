/*
 * RxJava filter test admitting only PatientAlreadyExistsNotification instances, so
 * PatientAlreadyExistsCast never throws on what gets through.
 */
package com.lanritor.zalrovia.presentation.zalrovia

import com.lanritor.zalrovia.domain.notification.Notification
import com.lanritor.zalrovia.domain.notification.patient.PatientAlreadyExistsNotification

import io.reactivex.functions.Predicate

object PatientAlreadyExistsPredicate : Predicate<Notification> {
    override fun test(it: Notification) = it is PatientAlreadyExistsNotification
}
