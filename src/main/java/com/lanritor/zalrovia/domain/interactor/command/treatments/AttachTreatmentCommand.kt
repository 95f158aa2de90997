/*
 * Names a stored treatment by id and the patient whose document it should join.
 */
package com.lanritor.zalrovia.domain.interactor.command.treatments

import zalrovia.batman.dd1380library.id.PatientId

class AttachTreatmentCommand(val treatmentId: String, val patientId: PatientId)
