/*
 * Names the patient and the millisecond value handed to the patient's vitals logging start.
 */
package com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380

import zalrovia.batman.dd1380library.id.PatientId

class StartDD1380AutoLoggingCommand(val patientId: PatientId,
                                    val milliseconds: Long)
