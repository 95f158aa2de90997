/*
 * Mirrors patient data out of the app as broadcast intents. Building the object subscribes to the
 * notification stream. When a patient is created, the patient is looked up and broadcast, then its
 * DD1380 document is fetched and broadcast. Patient and vital changes rebroadcast only the
 * patient. sendAllPatients sends every patient from the tracked-patients query along with its
 * document. All paths turn the model into JSON with Gson and pass it to one broadcast helper.
 */
package com.lanritor.zalrovia.infrastructure.location

import android.app.Application
import android.content.Intent

import zalrovia.batman.dd1380library.dd1380.DD1380Document
import zalrovia.batman.patientlibrary.PatientModel

import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetDD1380DocumentQuery
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetDD1380DocumentQueryHandler
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientQuery
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientQueryHandler
import com.lanritor.zalrovia.domain.interactor.query.patient.GetTrackedPatientsQuery
import com.lanritor.zalrovia.domain.interactor.query.patient.GetTrackedPatientsQueryHandler
import com.lanritor.zalrovia.domain.notification.onNotificationPublished
import com.lanritor.zalrovia.domain.notification.VitalChangedNotification
import com.lanritor.zalrovia.domain.notification.patient.PatientChangedNotification
import com.lanritor.zalrovia.domain.notification.patient.PatientCreatedNotification
import com.google.gson.Gson

class AtakSender(val application: Application,
                 val getPatientQueryHandler: GetPatientQueryHandler,
                 val getDD1380DocumentQueryHandler: GetDD1380DocumentQueryHandler,
                 val getTrackedPatientsQueryHandler: GetTrackedPatientsQueryHandler) {
    val PATIENT_ACTION = "com.afrl.batman.zalrovia.atak.PATIENT_ACTION"
    val DD1380_ACTION = "com.afrl.batman.zalrovia.atak.DOC_ACTION"
    /**
     * Extra key that carries the JSON payload for both actions, so receivers read the same key
     * either way.
     */
    private val DATA_FIELD = "data"

    // Listen for new and changed patients and vitals, send those over
    init {
        // These subscriptions start as soon as the object is constructed, and their handles are
        // discarded, so nothing here ever disposes them.
        onNotificationPublished.filter { it is PatientCreatedNotification }
                .map { it as PatientCreatedNotification }
                .flatMap { getPatientQueryHandler.query(GetPatientQuery(it.patientId)).toObservable() }
                .doOnNext { sendPatient(it) }
                .flatMap { getDD1380DocumentQueryHandler.query(GetDD1380DocumentQuery(it.id)).toObservable() }
                .subscribe { sendDD1380(it) }

        // The filter drops notifications whose patientId is null, which keeps the !! below from
        // throwing.
        onNotificationPublished.filter { it is PatientChangedNotification && it.patientId != null }
                .map { it as PatientChangedNotification }
                .flatMap { getPatientQueryHandler.query(GetPatientQuery(it.patientId!!)).toObservable() }
                .subscribe { sendPatient(it) }

        onNotificationPublished.filter { it is VitalChangedNotification && it.patientId != null }
                .map { it as VitalChangedNotification }
                .flatMap { getPatientQueryHandler.query(GetPatientQuery(it.patientId!!)).toObservable() }
                .subscribe { sendPatient(it) }
    }

    fun sendAllPatients() {
        getTrackedPatientsQueryHandler.query(GetTrackedPatientsQuery(false)).toObservable()
                .subscribe {
                    // Each patient is broadcast first, and then its own document query is started.
                    it.forEach {
                        sendPatient(it)
                        // Send each tracked patient's DD1380
                        getDD1380DocumentQueryHandler.query(GetDD1380DocumentQuery(it.id)).toObservable()
                                .subscribe{
                                    sendDD1380(it)
                                }
                    }
                }
    }

    fun sendPatient(patient: PatientModel) {
        send(PATIENT_ACTION, Gson().toJson(patient))
    }

    fun sendDD1380(doc: DD1380Document) {
        send(DD1380_ACTION, Gson().toJson(doc))
    }

    private fun send(action: String, json: String) {
        // No component or package is set, so the action string alone decides which receivers get
        // the intent.
        val intent = Intent(action)
        intent.putExtra(DATA_FIELD, json)
        application.applicationContext.sendBroadcast(intent)
    }
}
