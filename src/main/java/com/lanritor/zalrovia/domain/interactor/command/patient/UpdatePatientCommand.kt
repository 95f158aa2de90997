/*
 * Carries a full patient model that UpdatePatientCommandHandler maps and saves.
 */
package com.lanritor.zalrovia.domain.interactor.command.patient

import zalrovia.batman.patientlibrary.PatientModel

class UpdatePatientCommand(val patientModel: PatientModel) : PatientCommand()
