/*
 * Holds the id of the patient whose trends are requested.
 */
package com.lanritor.zalrovia.domain.interactor.query.patient

import zalrovia.batman.dd1380library.id.PatientId

class GetPatientTrendsQuery(
        val patientId: PatientId
)
