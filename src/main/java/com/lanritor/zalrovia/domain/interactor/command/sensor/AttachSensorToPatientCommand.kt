package com.lanritor.zalrovia.domain.interactor.command.sensor

import zalrovia.batman.dd1380library.id.PatientId
import com.lanritor.zalrovia.domain.identity.SensorId

/**
 * A command for attaching a particular sensor to a patient.
 *
 */
class AttachSensorToPatientCommand(val sensorId: SensorId, val patientId: PatientId)
