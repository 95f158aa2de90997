/*
 * Relays each PatientVitalsStatusChangeEvent as a patient-changed notification, subscribing as
 * soon as it is constructed.
 */
package com.lanritor.zalrovia.domain.event

import com.lanritor.zalrovia.domain.notification.patient.PatientChangedNotification
import com.lanritor.zalrovia.domain.notification.publishNotification

class PatientVitalsStatusChangeHandler{

    init{
        DomainEventPublisher.onEventPublished()
                .filter{it is PatientVitalsStatusChangeEvent}
                .map{it as PatientVitalsStatusChangeEvent}
                .subscribe{
                    // isNewPatient is false, so this is not reported as a new patient.
                    publishNotification(PatientChangedNotification(isNewPatient = false))
                }
    }
}
