/*
 * On construction, subscribes to the domain event stream and turns each SensorDisconnectedEvent
 * into a SensorDisconnectNotification, sent through publishNotification.
 */
package com.lanritor.zalrovia.domain.event

import com.lanritor.zalrovia.domain.notification.SensorDisconnectNotification
import com.lanritor.zalrovia.domain.notification.publishNotification

class SensorDisconnectedEventHandler() {

    init {
        DomainEventPublisher.onEventPublished()
                .filter { event -> event is SensorDisconnectedEvent }
                .map { event -> event as SensorDisconnectedEvent }
                .subscribe { event ->
                    val id = event.sensor.id
                    // Only the sensor's id is forwarded, not the Sensor object itself.
                    publishNotification(SensorDisconnectNotification(id))
                }
    }
}
