/*
 * Holds a patient ID and the new age, as text, for UpdatePatientAgeCommandHandler.
 */
package com.lanritor.zalrovia.domain.interactor.command.patient

import zalrovia.batman.dd1380library.id.PatientId

class UpdatePatientAgeCommand(
        val patientId: PatientId,
        val age: String
)
