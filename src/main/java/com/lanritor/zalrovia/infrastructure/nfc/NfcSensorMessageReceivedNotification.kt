/*
 * Notification subtype that carries a message string and a patient id, which here cannot be null.
 */
package com.lanritor.zalrovia.infrastructure.nfc

import zalrovia.batman.dd1380library.id.PatientId
import com.lanritor.zalrovia.domain.notification.Notification

class NfcSensorMessageReceivedNotification(val message: String, val patientId: PatientId) : Notification()
