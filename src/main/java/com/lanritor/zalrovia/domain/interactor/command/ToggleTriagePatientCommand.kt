/*
 * Carries the patient id and the triage value to toggle.
 */
package com.lanritor.zalrovia.domain.interactor.command

import zalrovia.batman.dd1380library.id.PatientId
import zalrovia.batman.patientlibrary.Triage

class ToggleTriagePatientCommand(val patientId: PatientId, val triage: Triage)
