/*
 * Notification subtype pairing the Boolean newDocumentation with the PatientId it refers to.
 */
package com.lanritor.zalrovia.domain.notification

import zalrovia.batman.dd1380library.id.PatientId

class PatientNewDocumentationNotification(val newDocumentation: Boolean, val patientId : PatientId): Notification()
