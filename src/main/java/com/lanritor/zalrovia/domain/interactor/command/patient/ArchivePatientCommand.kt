/*
 * Identifies by id the one patient the handler should archive.
 */
package com.lanritor.zalrovia.domain.interactor.command.patient

import zalrovia.batman.dd1380library.id.PatientId

class ArchivePatientCommand(val patientId: PatientId)
