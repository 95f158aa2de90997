/*
 * Event with no data, published when a patient's vitals status changes.
 */
package com.lanritor.zalrovia.domain.event

class PatientVitalsStatusChangeEvent : Event()
