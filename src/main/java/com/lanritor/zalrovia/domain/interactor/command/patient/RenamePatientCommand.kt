/*
 * Names the patient to rename and the new name that RenamePatientCommandHandler applies.
 */
package com.lanritor.zalrovia.domain.interactor.command.patient

import zalrovia.batman.dd1380library.id.PatientId
import zalrovia.batman.patientlibrary.PatientName

class RenamePatientCommand(
        val patientId: PatientId,
        val name: PatientName
)
