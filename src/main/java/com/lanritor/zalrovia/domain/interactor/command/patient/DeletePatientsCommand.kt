/*
 * Lists the IDs of the patients that DeletePatientsCommandHandler removes.
 */
package com.lanritor.zalrovia.domain.interactor.command.patient

import zalrovia.batman.dd1380library.id.PatientId

class DeletePatientsCommand(val patientIds: List<PatientId>)
