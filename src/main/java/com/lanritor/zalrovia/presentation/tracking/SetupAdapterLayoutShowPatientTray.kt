/*
 * Wraps the view model as a (PatientId) -> Unit callback forwarding each patient id to
 * showPatientTray, like InitializeShowPatientTray.
 */
package com.lanritor.zalrovia.presentation.tracking

import zalrovia.batman.dd1380library.id.PatientId

class SetupAdapterLayoutShowPatientTray constructor(val model: PatientTrackingViewModel) : (PatientId) -> Unit {
    override fun invoke(p1: PatientId) {
        model.showPatientTray(p1)
    }
}
