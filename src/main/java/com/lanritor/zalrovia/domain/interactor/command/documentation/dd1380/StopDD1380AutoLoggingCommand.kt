/*
 * Names the patient whose DD1380 vitals auto-logging is to stop.
 */
package com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380

import zalrovia.batman.dd1380library.id.PatientId

class StopDD1380AutoLoggingCommand(val patientId: PatientId)
