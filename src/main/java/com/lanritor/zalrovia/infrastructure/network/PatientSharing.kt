/*
 * Turns patient creation events and periodic vital readings into text messages passed to
 * networkingSender. On construction it subscribes to published notifications and also starts a
 * ten-second poll of tracked patients. Every message starts with "2" followed by a Commands
 * ordinal, so the enum's order fixes the codes that are sent.
 */
package com.lanritor.zalrovia.infrastructure.network

import zalrovia.batman.exportlibrary.qr.QRMapperHelper

import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO
import com.lanritor.zalrovia.domain.interactor.query.patient.GetTrackedPatientsQuery
import com.lanritor.zalrovia.domain.interactor.query.patient.GetTrackedPatientsQueryHandler
import com.lanritor.zalrovia.domain.notification.onNotificationPublished
import com.lanritor.zalrovia.domain.notification.patient.PatientCreatedNotification
import com.lanritor.zalrovia.infrastructure.network.taldera.TalderaBroadcaster
import com.lanritor.zalrovia.infrastructure.network.taldera.TalderaGroupsBroadcaster

import io.reactivex.Observable

import java.nio.charset.Charset
import java.util.concurrent.TimeUnit

class PatientSharing(val networkingSender: NetworkingSender,
                     val getTrackedPatientsQueryHandler: GetTrackedPatientsQueryHandler,
                     val patientTrackingIO: PatientTrackingIO,
                     val talderaBroadcaster: TalderaBroadcaster,
                     val groupsBroadcaster: TalderaGroupsBroadcaster) {

    init {
        // The filter lets only PatientCreatedNotification through, so the cast in the following
        // map cannot fail.
        onNotificationPublished
                .filter { notification ->
                    notification is PatientCreatedNotification
                }
                .map { notification ->
                    notification as PatientCreatedNotification
                }
                .subscribe { notification ->
                    val createdAsBytes = QRMapperHelper.dateTimeToBytes(notification.patientId.created.time)
                    // Copies the date bytes index by index into a new array of the same length;
                    // latin1 decodes each byte to exactly one character.
                    val dateConversion = ByteArray(createdAsBytes.size)
                    createdAsBytes.forEachIndexed { index, byteValue ->
                        dateConversion[index] = byteValue
                    }

                    // Creation date bytes are carried as latin1 text
                    val out = "2" + Commands.CREATE_PATIENT.ordinal + String(dateConversion, Charset.forName("latin1")) + notification.patientId.unique + "," + notification.patientName.name + "," + notification.docId.unique

                    // CREATE_PATIENT is ordinal 0, so the message begins "20", then the date text
                    // with no comma before the id, name and doc id.
                    networkingSender.sendMessage(out)
                }

        // The first tick comes after ten seconds; flatMap merges each query's results as they
        // arrive.
        Observable.interval(10, TimeUnit.SECONDS)
                .flatMap { getTrackedPatientsQueryHandler.query(GetTrackedPatientsQuery(false)).toObservable() }
                .subscribe { trackedPatients ->
                    trackedPatients.forEach { patient ->
                        val ecg = if (patient.vitals.ecg != null && patient.vitals.ecg?.value != null) createECG(patient.vitals.ecg!!.value!!) else null
                        // etco2 alone does not qualify a live patient, though it is still written
                        // into the message.
                        if (patient.vitals.isLive && (patient.vitals.hr != null || patient.vitals.spo2 != null || patient.vitals.resp != null || patient.vitals.bps != null || patient.vitals.bpd != null || ecg != null)) {
                            // VITALS is ordinal 2, giving e.g.
                            // "22,<id>,72,98,null,null,null,null,1;2;3", since an absent value
                            // concatenates as the text "null".
                            val out = "2" + Commands.VITALS.ordinal + "," + patient.id.unique + "," + patient.vitals.hr?.value + "," + patient.vitals.spo2?.value + "," + patient.vitals.resp?.value + "," + patient.vitals.bps?.value + "," + patient.vitals.bpd?.value + "," + patient.vitals.etco2?.value + "," + ecg
                            networkingSender.sendMessage(out)
                        }
                    }
                }
    }

    // Joins the ECG samples with ';'
    private fun createECG(ecg: ShortArray): String {
        return StringBuilder().apply {
            for (index in 0.until(ecg.size)) {
                append(ecg[index])
                // No separator follows the last sample, so [1,-2,3] gives "1;-2;3" and an empty
                // array gives "".
                if (index != ecg.size - 1) append(";")
            }
        }.toString()
    }

    /**
     * Ordinals run 0 to 3 in declaration order.
     */
    enum class Commands {
        CREATE_PATIENT, RENAME_PATIENT, VITALS, RECEIVE_PATIENTS
    }
}
