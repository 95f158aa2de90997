/*
 * Query that names one sensor by its SensorId.
 */
package com.lanritor.zalrovia.domain.interactor.query.sensor

import com.lanritor.zalrovia.domain.identity.SensorId

class GetSensorQuery(val id: SensorId)
