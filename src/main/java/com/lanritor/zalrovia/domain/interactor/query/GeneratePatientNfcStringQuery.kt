/*
 * Carries the patient id whose record is packed into an NFC string.
 */
package com.lanritor.zalrovia.domain.interactor.query

import zalrovia.batman.dd1380library.id.PatientId

class GeneratePatientNfcStringQuery(val patientId: PatientId)
