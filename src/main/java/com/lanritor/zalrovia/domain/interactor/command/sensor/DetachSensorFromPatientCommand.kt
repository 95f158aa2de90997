package com.lanritor.zalrovia.domain.interactor.command.sensor

import com.lanritor.zalrovia.domain.identity.SensorId

/**
 * A command for detaching a sensor from a patient.
 *
 */
class DetachSensorFromPatientCommand(val sensorId: SensorId)
