/*
 * Narrows a general Notification to NfcSensorMessageReceivedWithoutPatientNotification for use
 * after NfcWithoutPatientPredicate in a stream.
 */
package com.lanritor.zalrovia.presentation.tracking

import com.lanritor.zalrovia.domain.notification.Notification
import com.lanritor.zalrovia.infrastructure.nfc.NfcSensorMessageReceivedWithoutPatientNotification

import io.reactivex.functions.Function

object NfcWithoutPatientMapper : Function<Notification, NfcSensorMessageReceivedWithoutPatientNotification> {
    /**
     * The cast throws ClassCastException for any other notification type, so the stream must be
     * filtered first.
     */
    override fun apply(it: Notification): NfcSensorMessageReceivedWithoutPatientNotification =
        it as NfcSensorMessageReceivedWithoutPatientNotification
}
