/*
 * A Notification pairing a patient id with a patient name, both required constructor properties.
 */
package com.lanritor.zalrovia.domain.notification.patient

import zalrovia.batman.dd1380library.id.PatientId
import zalrovia.batman.patientlibrary.PatientName

import com.lanritor.zalrovia.domain.notification.Notification

class RenamePatientNotification(val patientId: PatientId, val patientName: PatientName) : Notification()
