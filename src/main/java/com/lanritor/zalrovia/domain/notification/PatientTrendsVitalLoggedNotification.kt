/*
 * Notification subtype holding both a PatientId and a VitalId, each required and non-null.
 */
package com.lanritor.zalrovia.domain.notification

import zalrovia.batman.dd1380library.id.PatientId

import com.lanritor.zalrovia.domain.identity.VitalId

class PatientTrendsVitalLoggedNotification(val patientId : PatientId, val vitalId : VitalId): Notification()
