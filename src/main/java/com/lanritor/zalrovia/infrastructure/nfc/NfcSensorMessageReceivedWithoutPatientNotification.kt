package com.lanritor.zalrovia.infrastructure.nfc

import com.lanritor.zalrovia.domain.notification.Notification

/**
 * A sensor read from an NFC tag while no patient is assigned to the reader.
 */
class NfcSensorMessageReceivedWithoutPatientNotification(val message: String) : Notification()
