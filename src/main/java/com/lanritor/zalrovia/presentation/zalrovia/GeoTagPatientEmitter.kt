package com.lanritor.zalrovia.presentation.zalrovia

import zalrovia.batman.patientlibrary.PatientModel

import com.lanritor.zalrovia.domain.entity.geotag.GeoTagDecision

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * Shows the geotag patient list through GeoTagPatientSubscriber and passes on what it emits: the
 * patients with their decisions on Apply, nothing on Cancel.
 */
class GeoTagPatientEmitter(private val activity: ZalroviaActivity,
                           private val patientList: List<Pair<PatientModel, GeoTagDecision>>)
    : ObservableOnSubscribe<List<Pair<PatientModel, GeoTagDecision>>> {
    override fun subscribe(emitter: ObservableEmitter<List<Pair<PatientModel, GeoTagDecision>>>) {
        Observable.create(GeoTagPatientSubscriber(activity, patientList.toMutableList()))
                .subscribe({ emitter.onNext(it) }, { emitter.onError(it) }, { emitter.onComplete() })
    }
}
