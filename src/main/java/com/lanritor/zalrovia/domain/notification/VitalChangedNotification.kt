/*
 * Notification subtype with an optional PatientId that is null when no argument is given.
 */
package com.lanritor.zalrovia.domain.notification

import zalrovia.batman.dd1380library.id.PatientId

class VitalChangedNotification(val patientId: PatientId? = null): Notification()
