/*
 * Wraps a sensor vital value that the handler passes to the vital service.
 */
package com.lanritor.zalrovia.domain.interactor.command.patient

import com.lanritor.zalrovia.infrastructure.sensors.SensorVital

class AttachVitalCommand(val sensorVital: SensorVital)
