package com.lanritor.zalrovia.presentation.tracking

import io.reactivex.functions.Consumer

class InitializePatientStringConsumer constructor(val view: PatientTrackingView) : Consumer<String> {
    override fun accept(patientString: String) {
        // "NEW" creates an empty patient; anything else is treated as QR patient data
        if (patientString.uppercase() == "NEW") {
            view.vm.onCreatePatient()
        }
        else {

            // The string's bytes are UTF-8; the patient list reloads only after creation emits.
            view.vm.createQRPatientFromByteString(patientString.toByteArray()).subscribe(InitializeUpdatePatientsConsumer(this))

        }
    }
}
