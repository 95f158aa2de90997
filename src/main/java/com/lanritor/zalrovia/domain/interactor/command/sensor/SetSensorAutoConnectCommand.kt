package com.lanritor.zalrovia.domain.interactor.command.sensor

import com.lanritor.zalrovia.domain.identity.SensorId

/**
 * A command for setting the auto connect value of a sensor.
 *
 */
class SetSensorAutoConnectCommand(val sensorId: SensorId, val isAutoConnect: Boolean)
