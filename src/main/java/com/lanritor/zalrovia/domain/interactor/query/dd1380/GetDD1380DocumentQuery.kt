/*
 * Carries the patient id whose DD1380 document should be loaded.
 */
package com.lanritor.zalrovia.domain.interactor.query.dd1380

import zalrovia.batman.dd1380library.id.PatientId

class GetDD1380DocumentQuery(val patientId: PatientId)
