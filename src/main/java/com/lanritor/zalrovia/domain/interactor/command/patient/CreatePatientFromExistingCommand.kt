/*
 * Pairs a patient model with a DD1380 document for a patient-creation command.
 */
package com.lanritor.zalrovia.domain.interactor.command.patient

import zalrovia.batman.dd1380library.dd1380.DD1380Document
import zalrovia.batman.patientlibrary.PatientModel

class CreatePatientFromExistingCommand(
    val patientModel: PatientModel,
    val dd1380Document: DD1380Document
)
