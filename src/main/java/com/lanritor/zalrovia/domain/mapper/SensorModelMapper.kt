/*
 * Maps Sensor entities one-to-one into SensorModel instances by copying each field; the list
 * overload keeps input order and returns an empty list for empty input.
 */
package com.lanritor.zalrovia.domain.mapper

import com.lanritor.zalrovia.domain.entity.Sensor
import com.lanritor.zalrovia.domain.models.SensorModel

class SensorModelMapper {
    fun transform(sensor: Sensor): SensorModel = SensorModel(
        id = sensor.id,
        name = sensor.name,
        address = sensor.address,
        autoConnect = sensor.autoConnect,
        isFloating = sensor.isFloating,
        sensorType = sensor.sensorType
    )

    fun transform(sensors: List<Sensor>): List<SensorModel> = sensors.map { transform(it) }
}
