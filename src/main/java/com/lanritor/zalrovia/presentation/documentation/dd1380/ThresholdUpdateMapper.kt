/*
 * Takes the thresholds returned by the settings dialog, runs an UpdatePatientThresholdsCommand for
 * the view's patientId through the view's update handler, and returns that handler's Single.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import zalrovia.batman.patientlibrary.VitalThresholds

import com.lanritor.zalrovia.domain.interactor.command.patient.UpdatePatientThresholdsCommand

import io.reactivex.Single
import io.reactivex.functions.Function

import kotlin.Unit

class ThresholdUpdateMapper(private val handler: ThresholdDialogMapper) : Function<VitalThresholds, Single<Unit>> {
    override fun apply(newThreshold: VitalThresholds): Single<Unit> = handler.view.updatePatientThresholdsCommandHandler
            .execute(UpdatePatientThresholdsCommand(handler.view.patientId, newThreshold))
}
