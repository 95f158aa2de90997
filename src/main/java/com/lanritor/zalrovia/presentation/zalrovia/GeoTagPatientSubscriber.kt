/*
 * Shows the given patients with their geo-tag decisions in a list dialog each time an Observable
 * built from it is subscribed, and reports the outcome through that subscription's emitter. Apply
 * emits the same list object that was handed to the adapter and then completes. Cancel only
 * completes, so subscribers get no item. Tapping a row runs an empty handler.
 */
package com.lanritor.zalrovia.presentation.zalrovia

import android.app.AlertDialog

import zalrovia.batman.patientlibrary.PatientModel

import com.lanritor.zalrovia.domain.entity.geotag.GeoTagDecision
import com.lanritor.zalrovia.presentation.geotag.GeoTagPatientListAdapter

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class GeoTagPatientSubscriber (private val activity: ZalroviaActivity, private val patientList: MutableList<Pair<PatientModel, GeoTagDecision>>) : ObservableOnSubscribe<MutableList<Pair<PatientModel, GeoTagDecision>>> {
    override fun subscribe(emitter: ObservableEmitter<MutableList<Pair<PatientModel, GeoTagDecision>>>) {
        val adapter = GeoTagPatientListAdapter(activity)
        adapter.setPatients(patientList)

        AlertDialog.Builder(activity)
                .setTitle("Select platforms")
                .setPositiveButton("Apply") { _, _ ->
                    emitter.onNext(patientList)
                    emitter.onComplete()
                }.setNegativeButton("Cancel") { _, _ ->
                    emitter.onComplete()
                }.setAdapter(adapter) { _, _ ->

                }.show()
    }
}
