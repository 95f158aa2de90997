package com.lanritor.zalrovia.domain.interactor.command.sensor

import com.lanritor.zalrovia.domain.identity.SensorId

/**
 * A command for updating the floating sensor status
 * @param sensorId Id of the sensor
 * @param isFloating value for the floating state
 */
class UpdateFloatingSensorCommand(val sensorId: SensorId, val isFloating: Boolean)
