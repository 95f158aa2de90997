package com.lanritor.zalrovia.presentation.documentation.dd1380

import com.lanritor.zalrovia.domain.notification.Notification
import com.lanritor.zalrovia.domain.notification.VitalChangedNotification
import com.lanritor.zalrovia.domain.notification.patient.PatientChangedNotification
import io.reactivex.functions.Predicate

internal object PatientOrVitalChangedFilter : Predicate<Notification> {

        /**
         * Matches PatientChangedNotification and any subtype of it, since `is` checks the type
         * hierarchy, and VitalChangedNotification, which a sensor's tick publishes.
         */
        override fun test(it: Notification) = it is PatientChangedNotification || it is VitalChangedNotification

    }
