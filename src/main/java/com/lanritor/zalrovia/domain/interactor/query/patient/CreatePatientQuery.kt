/*
 * Carries the optional inputs for creating a patient; each field is null when the caller omits it.
 */
package com.lanritor.zalrovia.domain.interactor.query.patient

import zalrovia.batman.dd1380library.id.DD1380DocumentId
import zalrovia.batman.dd1380library.id.PatientId
import zalrovia.batman.patientlibrary.PatientName

class CreatePatientQuery(
        val patientId: PatientId? = null,
        val patientName: PatientName? = null,
        val docId: DD1380DocumentId? = null
)
