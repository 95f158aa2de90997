/*
 * Opens the patient threshold settings dialog on any trigger value. When the dialog yields new
 * VitalThresholds, it saves them through ThresholdUpdateMapper and emits Unit once the update
 * finishes.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import zalrovia.batman.patientlibrary.createAdultThresholds
import zalrovia.batman.patientlibrary.createPedThresholds

import com.lanritor.zalrovia.presentation.patienttrends.PatientThresholdSettingsDialog

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class ThresholdDialogMapper(val view: DD1380SignsAndSymptomsView) : Function<Any, ObservableSource<Unit>> {
    /**
     * The dialog starts from the patient's current thresholds, and the adult and pediatric
     * threshold sets are passed in alongside them.
     */
    override fun apply(it: Any): Observable<Unit> = PatientThresholdSettingsDialog(
            view.activity,
            view.patient.vitalThresholds,
            createAdultThresholds(),
            createPedThresholds()
    ).show()
            .flatMap(ThresholdUpdateMapper(this))
            .toObservable()
}
