/*
 * Routes three kinds of NFC read (medication, sensor and roster messages) from the shared
 * notification stream into the domain handlers. The init block subscribes to
 * onNotificationPublished and sends each matching notification to one of the three handle methods.
 * Each handle method builds its own Rx chain and subscribes to it itself, so callers get no result
 * back. Medication reads create a treatment, attach it and send a DD1380 log command. Sensor reads
 * attach a parsed sensor to a given, sole or dialog-chosen patient, and roster reads edit and then
 * send a DD1380 document. Outcomes reach the rest of the app only as published notifications.
 */
package com.lanritor.zalrovia.infrastructure.nfc

import android.content.Context
import android.os.Looper

import zalrovia.batman.dd1380library.id.PatientId

import camera.batman.dd1380commandslibrary.command.LogCustomMedTreatmentCommand
import camera.batman.dd1380commandslibrary.command.LogMedTreatmentCommand
import camera.batman.dd1380commandslibrary.command.UpdateInfoFromRosterCommand
import camera.batman.dd1380commandslibrary.command.util.MedList

import com.lanritor.zalrovia.domain.entity.MY_PATIENT
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.EditDD1380CommandHandler
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.SendDD1380CommandHandler
import com.lanritor.zalrovia.domain.interactor.command.sensor.AttachSensorToPatientCommand
import com.lanritor.zalrovia.domain.interactor.command.sensor.AttachSensorToPatientCommandHandler
import com.lanritor.zalrovia.domain.interactor.command.treatments.AttachTreatmentCommand
import com.lanritor.zalrovia.domain.interactor.command.treatments.AttachTreatmentCommandHandler
import com.lanritor.zalrovia.domain.interactor.query.dd1380.CreateUnattachedTreatmentQuery
import com.lanritor.zalrovia.domain.interactor.query.dd1380.CreateUnattachedTreatmentQueryHandler
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetDD1380DocumentQuery
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetDD1380DocumentQueryHandler
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetTreatmentByIdQuery
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetTreatmentByIdQueryHandler
import com.lanritor.zalrovia.domain.interactor.query.patient.CreatePatientQuery
import com.lanritor.zalrovia.domain.interactor.query.patient.CreatePatientQueryHandler
import com.lanritor.zalrovia.domain.interactor.query.patient.GetTrackedPatientsQuery
import com.lanritor.zalrovia.domain.interactor.query.patient.GetTrackedPatientsQueryHandler
import com.lanritor.zalrovia.domain.interactor.query.sensor.CreateSensorFromBytesQuery
import com.lanritor.zalrovia.domain.interactor.query.sensor.CreateSensorFromBytesQueryHandler
import com.lanritor.zalrovia.domain.notification.DocUpdatedFromNetworkNotification
import com.lanritor.zalrovia.domain.notification.MedCreatedNotification
import com.lanritor.zalrovia.domain.notification.onNotificationPublished
import com.lanritor.zalrovia.domain.notification.patient.PatientChangedNotification
import com.lanritor.zalrovia.domain.notification.publishNotification
import com.lanritor.zalrovia.domain.repository.PatientRepository
import com.lanritor.zalrovia.presentation.dialogs.showNfcSensorDialog

import io.reactivex.Single

class NfcMessageHandlers constructor(
        val context: Context,
        val createUnattachedTreatmentCommandHandler: CreateUnattachedTreatmentQueryHandler,
        val attachTreatmentCommandHandler: AttachTreatmentCommandHandler,
        val getTreatmentByIdQueryHandler: GetTreatmentByIdQueryHandler,
        val getDocumentQueryHandler: GetDD1380DocumentQueryHandler,
        val medList: MedList,
        val editDD1380CommandHandler: EditDD1380CommandHandler,
        val sendDD1380CommandHandler: SendDD1380CommandHandler,
        val createSensorFromBytesQueryHandler: CreateSensorFromBytesQueryHandler,
        val patientRepository: PatientRepository,
        val attachSensorToPatientCommandHandler: AttachSensorToPatientCommandHandler,
        val createPatientQueryHandler: CreatePatientQueryHandler,
        val getPatientsQueryHandler: GetTrackedPatientsQueryHandler) {

    /**
     * Runs once per instance, so two instances would each handle every NFC notification.
     */
    init {
        // The filter-then-cast pair narrows the shared stream to one notification type, so the
        // cast in map cannot fail.
        onNotificationPublished.filter { it is NfcMedMessageReceivedNotification }.map { it as NfcMedMessageReceivedNotification }.subscribe {
            handleNfcMedReadToPatient(it.message, it.patientId)
        }
        onNotificationPublished.filter { it is NfcSensorMessageReceivedNotification }.map { it as NfcSensorMessageReceivedNotification }.subscribe {
            handleNfcSensorReadToPatient(it.message, it.patientId)
        }
        onNotificationPublished.filter { it is NfcRosterMessageReceivedNotification }.map { it as NfcRosterMessageReceivedNotification }.subscribe {
            handleNfcRosterReadToPatient(it.message, it.patientId)
        }
    }

    /**
     * Expects the form category,name[,route[,dose]] and returns with nothing created when the
     * category is unknown or the name field is missing.
     */
    fun handleNfcMedReadToPatient(nfcMedMessage: String, patientId: PatientId?) {

        // Only messages of a known medication category are handled
        when (nfcMedMessage.split(",")[0]) {
            "analgesic", "fluids", "antibiotic", "other", "blood_product" -> {
            }
            else -> return
        }

        val list: List<String> = nfcMedMessage.split(",")
        // A message with only a category, such as "fluids", splits into one field and stops here.
        if (list.size < 2) return

        val medName = list[1]
        val type = list[0]
        // Route and dose are optional: a missing route becomes "" and a missing or empty dose
        // leaves perUnit at 0f with no units.
        val route = if (list.size > 2) list[2] else ""
        var perUnit = 0f
        var perUnitUnits = ""
        // The dose field is split on one space: the first token is read as a float and a second
        // token, if present, gives the units.
        if (list.size > 3 && list[3] != "") {
            val intermediateResult = list[3].split(" ")
            // Worked example: "fluids,Saline,IV,500 ml" gives type fluids, medName Saline, route
            // IV, perUnit 500.0 and perUnitUnits ml. A dose of "500" gives units "", and a
            // non-numeric first token gives 0f.
            perUnit = (intermediateResult[0].toFloatOrNull() ?: 0f)
            perUnitUnits = intermediateResult.getOrElse(1) { "" }
        }
        // The unattached treatment is created even when patientId is null. The filter only skips
        // the attach and send steps, so no MedCreatedNotification follows in that case.
        createUnattachedTreatmentCommandHandler.query(CreateUnattachedTreatmentQuery(medName, type, route, perUnit, perUnitUnits))
                .toObservable()
                .filter({ patientId != null })
                .flatMap { id ->
                    attachTreatmentCommandHandler.execute(AttachTreatmentCommand(id, patientId!!))
                            .flatMap { getTreatmentByIdQueryHandler.query(GetTreatmentByIdQuery(id)) }
                            .flatMap {
                                // Short.MAX_VALUE from getNumberFromName selects the custom-med
                                // log command. Any other number is passed to
                                // LogMedTreatmentCommand along with the treatment's docId and
                                // time.
                                if (medList.getNumberFromName(it.name) == Short.MAX_VALUE) {
                                    sendDD1380CommandHandler.execute(LogCustomMedTreatmentCommand(it, it.docId, it.time))
                                } else {
                                    sendDD1380CommandHandler.execute(LogMedTreatmentCommand(it, medList.getNumberFromName(it.name)!!, it.docId, it.time))
                                }
                            }
                            .toObservable()
                }
                .subscribe {
                    // Published once for each treatment that was attached, reloaded by id and
                    // sent.
                    publishNotification(MedCreatedNotification())
                }
    }

    /**
     * The message string is turned into bytes with Kotlin's default UTF-8 encoding and parsed into
     * a sensor. In both branches an empty parse result ends the flow without attaching anything.
     */
    fun handleNfcSensorReadToPatient(sensorMessage: String, patientId: PatientId?) {
        if (patientId != null) {
            // With a known patient, the sensor is attached and PatientChangedNotification is
            // published only when that patient's type is MY_PATIENT.
            createSensorFromBytesQueryHandler.query(CreateSensorFromBytesQuery(sensorMessage.toByteArray(), false))
                    .toObservable()
                    .filter { it.get() != null && patientRepository.patient(patientId).type == MY_PATIENT }
                    .flatMapSingle { attachSensorToPatientCommandHandler.execute(AttachSensorToPatientCommand(it.get()!!, patientId)) }
                    .subscribe {
                        // Names the same patientId the sensor was just attached to.
                        publishNotification(PatientChangedNotification(false, patientId))
                    }
        } else {
            // Without a patient id, the target is picked from the tracked patients, and only after
            // a sensor has been parsed.
            val c = createSensorFromBytesQueryHandler.query(CreateSensorFromBytesQuery(sensorMessage.toByteArray(), false))
                    .filter { it.get() != null }
                    .doOnSuccess { sensor ->
                        getPatientsQueryHandler.query(GetTrackedPatientsQuery(false))
                                .flatMap {
                                    // Gives the current thread a Looper, which Android needs on
                                    // any thread where a Handler is created, such as one created
                                    // for the dialog below when this runs off the main thread.
                                    Looper.prepare()
                                    // Exactly one tracked patient is used without asking. Any
                                    // other count, zero included, goes to showNfcSensorDialog,
                                    // whose Single supplies the chosen id.
                                    if (it.size != 1) {
                                        showNfcSensorDialog(context, it)
                                    } else if (it.isNotEmpty()) {
                                        Single.just(it[0].id)
                                    } else {
                                        Single.just(PatientId(""))
                                    }
                                }.subscribe { id ->
                                    attachSensorToPatientCommandHandler.execute(AttachSensorToPatientCommand(sensor.get()!!, id))
                                            .subscribe { _ -> publishNotification(PatientChangedNotification(false, id)) }
                                }
                    }
            // The filter and doOnSuccess steps above run only once this subscribe is made.
            c.subscribe()
        }
    }


    /**
     * Both branches apply the roster text to a DD1380 document through one
     * UpdateInfoFromRosterCommand. The send runs only after the local edit succeeds, and
     * DocUpdatedFromNetworkNotification is published only after the send succeeds.
     */
    fun handleNfcRosterReadToPatient(rosterMessage: String, patientId: PatientId?) {
        if (patientId != null) {
            getDocumentQueryHandler.query(GetDD1380DocumentQuery(patientId))
                    .map { UpdateInfoFromRosterCommand(rosterMessage, it.id) }
                    .flatMap { command ->
                        editDD1380CommandHandler.execute(command)
                                .flatMap { sendDD1380CommandHandler.execute(command) }
                                .doOnSuccess { publishNotification(DocUpdatedFromNetworkNotification(command.documentId)) }
                    }.subscribe()
        } else {
            // With no patient id, a new patient is created first and its document receives the
            // roster data, so each such read adds one patient.
            createPatientQueryHandler.query(CreatePatientQuery())
                    .flatMap { getDocumentQueryHandler.query(GetDD1380DocumentQuery(it)) }
                    .map { UpdateInfoFromRosterCommand(rosterMessage, it.id) }
                    .flatMap { cmd ->
                        editDD1380CommandHandler.execute(cmd)
                                .flatMap { sendDD1380CommandHandler.execute(cmd) }
                                .doOnSuccess { publishNotification(DocUpdatedFromNetworkNotification(cmd.documentId)) }
                    }.subscribe()
        }
    }
}
