/*
 * A Notification flagging whether a patient is new; patientId defaults to null, so callers may
 * omit it.
 */
package com.lanritor.zalrovia.domain.notification.patient

import zalrovia.batman.dd1380library.id.PatientId

import com.lanritor.zalrovia.domain.notification.Notification

class PatientChangedNotification(val isNewPatient: Boolean, val patientId: PatientId? = null) : Notification()
