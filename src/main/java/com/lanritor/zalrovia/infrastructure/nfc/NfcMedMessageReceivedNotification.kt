/*
 * Notification subtype that carries a received message string and a patient id that may be null.
 */
package com.lanritor.zalrovia.infrastructure.nfc

import zalrovia.batman.dd1380library.id.PatientId
import com.lanritor.zalrovia.domain.notification.Notification

class NfcMedMessageReceivedNotification(val message: String, val patientId: PatientId?) : Notification()
