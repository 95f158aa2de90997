package com.lanritor.zalrovia.domain.notification

/**
 * Tells views that a patient's vitals were calculated anew.
 */
class VitalCalculationNotification : Notification()
