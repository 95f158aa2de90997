/*
 * Carries the patient id whose medication reminders should be fetched.
 */
package com.lanritor.zalrovia.domain.interactor.query

import zalrovia.batman.dd1380library.id.PatientId

class GetRemindersForPatientQuery(val patientId: PatientId)
