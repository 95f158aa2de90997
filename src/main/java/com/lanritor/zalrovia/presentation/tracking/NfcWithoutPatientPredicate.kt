/*
 * Passes only NFC sensor messages received without a patient; placing it before
 * NfcWithoutPatientMapper keeps that mapper's cast from failing.
 */
package com.lanritor.zalrovia.presentation.tracking

import com.lanritor.zalrovia.domain.notification.Notification
import com.lanritor.zalrovia.infrastructure.nfc.NfcSensorMessageReceivedWithoutPatientNotification

import io.reactivex.functions.Predicate

object NfcWithoutPatientPredicate : Predicate<Notification> {
    override fun test(it: Notification): Boolean =
        it is NfcSensorMessageReceivedWithoutPatientNotification
}
