/*
 * Holds the id of the patient to check for; the id can be reassigned.
 */
package com.lanritor.zalrovia.domain.interactor.query.patient

import zalrovia.batman.dd1380library.id.PatientId

class GetPatientExistQuery(var patientId: PatientId)
