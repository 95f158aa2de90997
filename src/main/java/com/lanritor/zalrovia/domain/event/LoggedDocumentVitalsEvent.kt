/*
 * Event that carries only the PatientId whose document vitals should be logged.
 */
package com.lanritor.zalrovia.domain.event

import zalrovia.batman.dd1380library.id.PatientId

class LoggedDocumentVitalsEvent(val patientId: PatientId) : Event()
