package com.lanritor.zalrovia.domain.models

import com.lanritor.zalrovia.domain.identity.SensorId

/**
 * A sensor chosen in the sensor configuration list, known by its id.
 */
class SensorConfigurationModel(val id: SensorId)
