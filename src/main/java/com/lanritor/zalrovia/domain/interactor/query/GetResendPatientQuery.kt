/*
 * Carries the id of the patient whose share string is rebuilt.
 */
package com.lanritor.zalrovia.domain.interactor.query

import zalrovia.batman.dd1380library.id.PatientId

class GetResendPatientQuery(val patientId: PatientId)
