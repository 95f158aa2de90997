/*
 * Wraps the view model as a (PatientId) -> Unit callback that forwards each patient id to
 * showDocumentation.
 */
package com.lanritor.zalrovia.presentation.tracking

import zalrovia.batman.dd1380library.id.PatientId

class InitializeShowDocumentation constructor(private val model: PatientTrackingViewModel) : (PatientId) -> Unit {
    override fun invoke(p1: PatientId) {
        model.showDocumentation(p1)
    }
}
