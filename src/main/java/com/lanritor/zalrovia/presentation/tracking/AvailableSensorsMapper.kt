/*
 * Flattens a sensor ownership model into one list of attach-sensor rows. Each patient gets a row
 * flagged true with an empty address, followed by that patient's sensors. Then comes an "Available
 * Sensors" row and the unassigned sensors.
 */
package com.lanritor.zalrovia.presentation.tracking

import com.lanritor.zalrovia.domain.models.SensorOwnershipModel
import com.lanritor.zalrovia.presentation.tracking.tray.sensorconfiguration.AttachSensorConfigurationItem

fun mapToAvailableSensors(model: SensorOwnershipModel): List<AttachSensorConfigurationItem> {
    val newItems: MutableList<AttachSensorConfigurationItem> = mutableListOf()

    // Row order follows the patients map's iteration order, so each patient row is directly
    // followed by its own sensors.
    model.patients.forEach { (t, u) ->
        newItems.add(AttachSensorConfigurationItem(t.id,
                t.name.name,
                "",
                true
        ))
        u.forEach {
            newItems.add(AttachSensorConfigurationItem(it.id,
                    it.name,
                    it.address,
                    false
            ))
        }
    }

    // This row has a null id and is added even when availableSensors is empty.
    newItems.add(AttachSensorConfigurationItem(null, "Available Sensors", "", true))
    model.availableSensors.forEach {
        newItems.add(AttachSensorConfigurationItem(it.id,
                it.name,
                it.address,
                false
        ))
    }

    return newItems
}
