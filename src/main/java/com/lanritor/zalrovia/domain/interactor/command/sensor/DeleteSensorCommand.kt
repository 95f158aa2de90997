package com.lanritor.zalrovia.domain.interactor.command.sensor

import com.lanritor.zalrovia.domain.identity.SensorId

/**
 * A command for deleting a sensor.
 *
 */
class DeleteSensorCommand(val sensorId: SensorId)
