/*
 * Notification subtype whose read-only property id holds the PatientId given at construction.
 */
package com.lanritor.zalrovia.domain.notification

import zalrovia.batman.dd1380library.id.PatientId

class LoggedDocumentVitalNotification(val id: PatientId): Notification()
