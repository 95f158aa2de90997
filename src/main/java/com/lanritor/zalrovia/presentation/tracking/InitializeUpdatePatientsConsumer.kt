/*
 * InitializePatientStringConsumer subscribes this after creating a QR patient; each Unit emission
 * calls updatePatients(false) on its view model.
 */
package com.lanritor.zalrovia.presentation.tracking

import io.reactivex.functions.Consumer

class InitializeUpdatePatientsConsumer constructor(private val parent: InitializePatientStringConsumer) : Consumer<Unit> {
    override fun accept(trigger: Unit) {
        parent.view.vm.updatePatients(false)
    }
}
