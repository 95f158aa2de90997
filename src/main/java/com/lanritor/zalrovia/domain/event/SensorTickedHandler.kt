/*
 * Handles each SensorTickedEvent in two stages. First, a floating reading is announced as a
 * notification. Then only readings with a patient id are stored through VitalService and checked
 * by NotificationService.
 */
package com.lanritor.zalrovia.domain.event

import com.lanritor.zalrovia.domain.notification.FloatingSensorTickedNotification
import com.lanritor.zalrovia.domain.notification.publishNotification
import com.lanritor.zalrovia.domain.service.NotificationService
import com.lanritor.zalrovia.domain.service.VitalService

class SensorTickedHandler(vitalService: VitalService, notificationService: NotificationService) {

    init {
        DomainEventPublisher.onEventPublished()
                .filter { event -> event is SensorTickedEvent }
                .map { event -> event as SensorTickedEvent }
                .doOnNext { event ->
                    if (event.sensorVital.isFloating == true) {
                        // This step runs before the patientId filter, so floating readings are
                        // announced even when they have no patient id.
                        val notification = FloatingSensorTickedNotification(event.sensorVital)
                        publishNotification(notification)
                    }
                }
                .filter { event -> event.sensorVital.patientId != null }
                .doOnNext { event ->
                    vitalService.attachVital(event.sensorVital)
                    notificationService.validateVitals(event.sensorVital)

                }
                .subscribe {}
    }
}
