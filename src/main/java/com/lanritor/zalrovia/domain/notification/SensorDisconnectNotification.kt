/*
 * Notification subtype holding a SensorId, which readSensorDisconnectNotification narrows the bus
 * down to.
 */
package com.lanritor.zalrovia.domain.notification

import com.lanritor.zalrovia.domain.identity.SensorId

class SensorDisconnectNotification(val sensorId: SensorId): Notification()
