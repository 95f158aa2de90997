/*
 * Holds a sensor's id, name, address, connection flags and type, filled by SensorModelMapper.
 */
package com.lanritor.zalrovia.domain.models

import com.lanritor.zalrovia.domain.identity.SensorId

class SensorModel(
    val id: SensorId,
    val name: String,
    val address: String,
    val autoConnect: Boolean,
    val isFloating: Boolean,
    val sensorType: String
)
