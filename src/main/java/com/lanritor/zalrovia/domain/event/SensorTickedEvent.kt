/*
 * Carries one SensorVital reading from a sensor tick to SensorTickedHandler.
 */
package com.lanritor.zalrovia.domain.event

import com.lanritor.zalrovia.infrastructure.sensors.SensorVital

class SensorTickedEvent(val sensorVital: SensorVital): Event()
