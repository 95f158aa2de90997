/*
 * On construction, routes every SensorScannedEvent from the domain event stream into
 * SensorService.scannedNetworkSensor.
 */
package com.lanritor.zalrovia.domain.event

import com.lanritor.zalrovia.domain.service.SensorService

class SensorScannedHandler(private val sensorService: SensorService) {

    init {
        // flatMap subscribes to the stream returned for each event, and the empty subscribe starts
        // the chain and discards whatever it emits.
        DomainEventPublisher.onEventPublished()
                .filter { event -> event is SensorScannedEvent }
                .map { event -> event as SensorScannedEvent }
                .flatMap { event ->
                    sensorService.scannedNetworkSensor(event.sensor)
                }
                .subscribe {}
    }
}
