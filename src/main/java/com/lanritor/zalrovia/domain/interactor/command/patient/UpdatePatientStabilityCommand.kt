/*
 * Holds a patient ID and an integer stability value for UpdatePatientStabilityCommandHandler.
 */
package com.lanritor.zalrovia.domain.interactor.command.patient

import zalrovia.batman.dd1380library.id.PatientId

class UpdatePatientStabilityCommand(
        val patientId: PatientId,
        val stability: Int
)
