/*
 * Carries a patient model and a list of DD1380 edit commands to
 * CreatePatientWithCommandsCommandHandler; patientExists is true unless the caller sets it.
 */
package com.lanritor.zalrovia.domain.interactor.command.patient

import zalrovia.batman.patientlibrary.PatientModel
import camera.batman.dd1380commandslibrary.command.DD1380EditCommand

class CreatePatientWithCommandsCommand(
        val patientModel: PatientModel,
        val commands: List<DD1380EditCommand>,
        val patientExists: Boolean = true
)
