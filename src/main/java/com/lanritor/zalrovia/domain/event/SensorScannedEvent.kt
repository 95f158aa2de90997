/*
 * Carries a NetworkSensor found during a scan to SensorScannedHandler.
 */
package com.lanritor.zalrovia.domain.event

import com.lanritor.zalrovia.domain.network.NetworkSensor

class SensorScannedEvent(val sensor: NetworkSensor) : Event()
