/*
 * Wraps the view model as a (PatientId) -> Unit callback forwarding each patient id to
 * showDocumentation, like InitializeShowDocumentation.
 */
package com.lanritor.zalrovia.presentation.tracking

import zalrovia.batman.dd1380library.id.PatientId

class SetupAdapterLayoutShowDocumentation constructor(val model: PatientTrackingViewModel) : (PatientId) -> Unit {
    override fun invoke(p1: PatientId) {
        model.showDocumentation(p1)
    }
}
