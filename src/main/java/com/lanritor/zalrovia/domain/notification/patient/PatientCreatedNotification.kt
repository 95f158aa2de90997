/*
 * A Notification holding a patient's id and name plus the id of a DD1380 document, all three
 * required and non-null.
 */
package com.lanritor.zalrovia.domain.notification.patient

import zalrovia.batman.dd1380library.id.DD1380DocumentId
import zalrovia.batman.dd1380library.id.PatientId
import zalrovia.batman.patientlibrary.PatientName

import com.lanritor.zalrovia.domain.notification.Notification

class PatientCreatedNotification(val patientId: PatientId, val patientName: PatientName, val docId: DD1380DocumentId) : Notification()
