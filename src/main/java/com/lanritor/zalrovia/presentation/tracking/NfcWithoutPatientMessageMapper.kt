/*
 * Maps an NFC sensor notification received without a patient to its message string, so downstream
 * code handles only the text.
 */
package com.lanritor.zalrovia.presentation.tracking

import com.lanritor.zalrovia.infrastructure.nfc.NfcSensorMessageReceivedWithoutPatientNotification

import io.reactivex.functions.Function

object NfcWithoutPatientMessageMapper : Function<NfcSensorMessageReceivedWithoutPatientNotification, String> {
    override fun apply(it: NfcSensorMessageReceivedWithoutPatientNotification): String =
        it.message
}
