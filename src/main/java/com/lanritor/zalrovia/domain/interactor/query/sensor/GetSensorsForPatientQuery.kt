package com.lanritor.zalrovia.domain.interactor.query.sensor

import zalrovia.batman.dd1380library.id.PatientId

/**
 * Query that selects the sensors belonging to one patient, by PatientId.
 */
class GetSensorsForPatientQuery(val patientId: PatientId)
