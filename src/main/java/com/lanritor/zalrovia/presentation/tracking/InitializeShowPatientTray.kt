/*
 * Wraps the view model as a (PatientId) -> Unit callback that forwards each patient id to
 * showPatientTray.
 */
package com.lanritor.zalrovia.presentation.tracking

import zalrovia.batman.dd1380library.id.PatientId

class InitializeShowPatientTray constructor(private val model: PatientTrackingViewModel) : (PatientId) -> Unit {
    override fun invoke(p1: PatientId) {
        model.showPatientTray(p1)
    }
}
