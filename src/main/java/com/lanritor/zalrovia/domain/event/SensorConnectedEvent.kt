/*
 * Event carrying the SensorId of a sensor that has connected.
 */
package com.lanritor.zalrovia.domain.event

import com.lanritor.zalrovia.domain.identity.SensorId

class SensorConnectedEvent(val sensorid: SensorId) : Event()
