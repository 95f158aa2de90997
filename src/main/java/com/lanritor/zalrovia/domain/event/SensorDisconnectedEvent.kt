/*
 * Carries the disconnected Sensor entity; the disconnect handler reads only its id.
 */
package com.lanritor.zalrovia.domain.event

import com.lanritor.zalrovia.domain.entity.Sensor

class SensorDisconnectedEvent(val sensor: Sensor) : Event()
