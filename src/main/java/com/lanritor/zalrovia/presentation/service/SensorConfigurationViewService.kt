/*
 * Runs the two dialog-driven flows for linking a sensor to a patient and for unlinking one. Each
 * flow queries the current sensor ownerships, shapes them into the input of a picker dialog, and
 * waits for the user's choice. A command is executed only when the dialog yields a sensor id.
 * Whatever the command emits is then collapsed to Unit.
 */
package com.lanritor.zalrovia.presentation.service

import android.app.Activity

import zalrovia.batman.dd1380library.id.PatientId
import zalrovia.batman.patientlibrary.PatientModel

import com.lanritor.zalrovia.domain.identity.SensorId
import com.lanritor.zalrovia.domain.interactor.command.sensor.AttachSensorToPatientCommand
import com.lanritor.zalrovia.domain.interactor.command.sensor.AttachSensorToPatientCommandHandler
import com.lanritor.zalrovia.domain.interactor.command.sensor.DetachSensorFromPatientCommand
import com.lanritor.zalrovia.domain.interactor.command.sensor.DetachSensorFromPatientCommandHandler
import com.lanritor.zalrovia.domain.interactor.query.sensor.GetSensorOwnershipsQuery
import com.lanritor.zalrovia.domain.interactor.query.sensor.GetSensorOwnershipsQueryHandler
import com.lanritor.zalrovia.domain.models.SensorModel
import com.lanritor.zalrovia.presentation.Optional
import com.lanritor.zalrovia.presentation.dialogs.showAvailableSensorsDialog
import com.lanritor.zalrovia.presentation.dialogs.showDetachSensorsDialog
import com.lanritor.zalrovia.presentation.tracking.mapToAvailableSensors

import io.reactivex.Single

class SensorConfigurationViewService(private val getSensorOwnershipsQueryHandler: GetSensorOwnershipsQueryHandler,
                                        private val attachSensorToPatientCommandHandler: AttachSensorToPatientCommandHandler,
                                        private val detachSensorFromPatientCommandHandler: DetachSensorFromPatientCommandHandler) {

    /**
     * mapToAvailableSensors reduces the ownership result to the list offered in the picker. An
     * empty Optional from the dialog short-circuits to Single.just(Unit), so no attach command
     * runs. The final map discards the handler's result, so callers only observe completion or
     * error.
     */
    fun attachSensorToPatient(patientId: PatientId, context: Activity): Single<Unit> =
            getSensorOwnershipsQueryHandler.query(GetSensorOwnershipsQuery())
                    .map { mapToAvailableSensors(it) }
                    .flatMap { showAvailableSensorsDialog(context, it) }
                    .flatMap { sensorId: Optional<SensorId> ->
                        if (sensorId.isEmpty()) Single.just(Unit)
                        else attachSensorToPatientCommandHandler.execute(AttachSensorToPatientCommand(sensorId.get()!!, patientId))
                    }
                    .map { Unit }

    /**
     * Same shape as the attach flow, but the dialog receives a single patient's entry. The detach
     * command takes only the chosen sensor id, not the patient.
     */
    fun detachSensorFromPatient(patientId: PatientId, context: Activity): Single<Unit> =
            getSensorOwnershipsQueryHandler.query(GetSensorOwnershipsQuery())
                    .map {
                        // Keeps only the ownership pairs whose PatientModel id equals patientId;
                        // the inner `it` shadows the outer one.
                        it.patients.filter { it.first.id == patientId }
                    }
                    .map {
                        // With no match, a placeholder PatientModel paired with an empty sensor
                        // list is passed on, so the dialog still opens instead of the stream
                        // failing. With several matches, only the first is used.
                        if (it.size > 0) it[0] else Pair(PatientModel(PatientId("")), ArrayList<SensorModel>())
                    }
                    .flatMap { showDetachSensorsDialog(context, it) }
                    .flatMap { sensorId: Optional<SensorId> ->
                        if (sensorId.isEmpty()) Single.just(Unit)
                        else detachSensorFromPatientCommandHandler.execute(DetachSensorFromPatientCommand(sensorId.get()!!))
                    }
                    .map { Unit }

}
