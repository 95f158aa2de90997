/*
 * Turns each logged-vitals domain event into a vitals entry on the patient's DD1380 document, then
 * announces it. One subscription keeps the most recent floating-sensor reading in
 * latestFloatingVital. The other looks up the patient and document, picks either that floating
 * reading or the patient's own vitals, and builds a LongLogVitalsCommand. It edits the document
 * with that command, then sends it. A LoggedDocumentVitalNotification for the event's patient is
 * published only when the send step emits. Both subscriptions start when the handler is
 * constructed.
 */
package com.lanritor.zalrovia.domain.event

import zalrovia.batman.dd1380library.dd1380.DD1380Document
import zalrovia.batman.patientlibrary.PatientVital
import camera.batman.dd1380commandslibrary.command.LongLogVitalsCommand
import com.lanritor.zalrovia.domain.datastore.DD1380DocumentDataStore
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.EditDD1380CommandHandler
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.SendDD1380CommandHandler
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO
import com.lanritor.zalrovia.domain.notification.FloatingSensorTickedNotification
import com.lanritor.zalrovia.domain.notification.LoggedDocumentVitalNotification
import com.lanritor.zalrovia.domain.notification.onNotificationPublished
import com.lanritor.zalrovia.domain.notification.publishNotification
import com.lanritor.zalrovia.domain.repository.PatientRepository
import io.reactivex.Observable
import java.util.Date
import kotlin.math.roundToInt

class LoggedDocumentVitalsEventHandler(val documentDataStore: DD1380DocumentDataStore,
                                       val patientRepository: PatientRepository,
                                       val editDD1380CommandHandler: EditDD1380CommandHandler,
                                       val sendDD1380CommandHandler: SendDD1380CommandHandler,
                                       val patientTrackingIO: PatientTrackingIO){

    /**
     * Overwritten on every floating-sensor tick, so it holds only the latest reading, and it stays
     * null until the first tick arrives.
     */
    var latestFloatingVital: PatientVital? = null

    init {
        onNotificationPublished
                .filter { it is FloatingSensorTickedNotification }
                .map {it as FloatingSensorTickedNotification}
                .subscribe {
                    val vital = it.vital
                    // The tick's systolic and diastolic map onto bps and bpd, while the other
                    // fields copy across by name.
                    latestFloatingVital = PatientVital(hr = vital.hr, spo2 = vital.spo2, resp = vital.resp, etco2 = vital.etco2, bps = vital.systolic, bpd = vital.diastolic, ecg = vital.ecg)
                }

        DomainEventPublisher.onEventPublished()
                .filter { it is LoggedDocumentVitalsEvent }
                .map { it as LoggedDocumentVitalsEvent }
                .flatMap { loggedDocumentVitalsEvent ->
                    val patient = patientRepository.patient(loggedDocumentVitalsEvent.patientId)
                    val doc = documentDataStore.documentByPatientId(loggedDocumentVitalsEvent.patientId)

                    // An error while building the command or in either handler ends this event's
                    // stream empty, so the outer stream keeps running and no notification is
                    // published for that event.
                    Observable.fromCallable {
                        // Log the floating sensor's vitals when floating is enabled for this patient
                        if(patientTrackingIO.isSignsAndSymptomsFloatingEnabeled(loggedDocumentVitalsEvent.patientId.unique)){
                            // If no tick has arrived yet, the !! throws inside fromCallable, so
                            // the error handling above drops the event.
                            getLogVitalCommandHelper(latestFloatingVital!!, doc)
                        }else{
                            getLogVitalCommandHelper(patient.vitals, doc)
                        }
                    }.flatMap { cmd ->
                        editDD1380CommandHandler.execute(cmd)
                                .toObservable()
                                .flatMap {
                                    // Send runs only after the edit emits and gets the same
                                    // command. The map below swaps the send result for the
                                    // original event so the subscriber still has patientId.
                                    sendDD1380CommandHandler.execute(cmd)
                                            .toObservable()
                                }
                                .map { loggedDocumentVitalsEvent }
                    }.onErrorResumeNext(Observable.empty<LoggedDocumentVitalsEvent>())
                }
                .subscribe {
                        publishNotification(LoggedDocumentVitalNotification(it.patientId))
                    }
    }

    /**
     * Stamps the command with the current time and the document id. A live vital passes each
     * present reading and -1 for each missing one, and etco2 is rounded, so 35.6 becomes 36. A
     * vital that is not live sends -1 for the five integer readings and null for etco2.
     * vitalCount++ passes the current count and then raises the document's counter, so a count of
     * 3 gives the command 3 and leaves 4.
     */
    private fun getLogVitalCommandHelper(vital: PatientVital, doc: DD1380Document): LongLogVitalsCommand {
        val vitalsCommand: LongLogVitalsCommand
        if(vital.isLive) {
            vitalsCommand = LongLogVitalsCommand(Date().time,
                    if (vital.hr != null) vital.hr!!.value else -1,
                    if (vital.spo2 != null) vital.spo2!!.value else -1,
                    if (vital.resp != null) vital.resp!!.value else -1,
                    if (vital.bps != null) vital.bps!!.value else -1,
                    if (vital.bpd != null) vital.bpd!!.value else -1,
                    null,
                    null,
                    null,
                    if (vital.etco2 != null) vital.etco2!!.value!!.roundToInt() else -1,
                    null,
                    null,
                    doc.signsAndSymptoms.vitalCount++,
                    doc.id)
        }else{
            vitalsCommand = LongLogVitalsCommand(Date().time,
                    -1,
                    -1,
                    -1,
                    -1,
                    -1,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    doc.signsAndSymptoms.vitalCount++,
                    doc.id)
        }

        return vitalsCommand
    }
}
