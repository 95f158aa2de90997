/*
 * Names the patient to encode and the callsign recorded as the handoff.
 */
package com.lanritor.zalrovia.domain.interactor.query

import zalrovia.batman.dd1380library.id.PatientId

class GeneratePatientQRCodeQuery(val patientId: PatientId, val callsign: String)
