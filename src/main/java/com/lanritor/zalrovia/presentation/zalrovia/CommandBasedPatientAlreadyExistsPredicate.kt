/*
 * RxJava filter test passing only CommandBasedPatientAlreadyExistsNotification instances, so
 * CommandBasedPatientAlreadyExistsCast never throws on what gets through.
 */
package com.lanritor.zalrovia.presentation.zalrovia

import com.lanritor.zalrovia.domain.notification.Notification
import com.lanritor.zalrovia.domain.notification.patient.CommandBasedPatientAlreadyExistsNotification

import io.reactivex.functions.Predicate

object CommandBasedPatientAlreadyExistsPredicate : Predicate<Notification> {
    override fun test(it: Notification) = it is CommandBasedPatientAlreadyExistsNotification
}
