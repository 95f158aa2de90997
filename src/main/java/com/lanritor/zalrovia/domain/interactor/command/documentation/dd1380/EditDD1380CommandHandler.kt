/*
 * Applies one DD1380 edit command to stored data inside a single deferred Single. The document is
 * loaded first, then the command is recorded with the command source, and then the command's type
 * picks which datastore writes run. Vitals rows and treatments each get a matching log event whose
 * id reuses the row's or treatment's unique id, so later updates and removals reach the event
 * through that same id. Vitals that are the newest on the document are also forwarded to the
 * attach-vital handler. Every other command type is turned into a whole updated document by the
 * shared library and gets an event with a freshly generated id.
 */
package com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380

import zalrovia.batman.dd1380library.dd1380.DD1380Document
import zalrovia.batman.dd1380library.dd1380.valueobject.Avpu
import zalrovia.batman.dd1380library.dd1380.valueobject.BloodPressure
import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Event
import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Treatment
import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380VitalsRow
import zalrovia.batman.dd1380library.dd1380.valueobject.Evac
import zalrovia.batman.dd1380library.id.DD1380DocumentEventId
import zalrovia.batman.dd1380library.id.DD1380DocumentId
import zalrovia.batman.dd1380library.id.DD1380VitalsRowId
import zalrovia.batman.dd1380library.id.PatientId
import zalrovia.batman.patientlibrary.VitalWithRank

import camera.batman.dd1380commandslibrary.command.AddCustomEventCommand
import camera.batman.dd1380commandslibrary.command.ChangeEvacCommand
import camera.batman.dd1380commandslibrary.command.DD1380EditCommand
import camera.batman.dd1380commandslibrary.command.DD1380EditCommandType
import camera.batman.dd1380commandslibrary.command.EditCustomEventCommand
import camera.batman.dd1380commandslibrary.command.GetUpdatedDD1380FromCommand
import camera.batman.dd1380commandslibrary.command.IncrementVitalCommand
import camera.batman.dd1380commandslibrary.command.LogCustomMedTreatmentCommand
import camera.batman.dd1380commandslibrary.command.LogDocumentEventCommand
import camera.batman.dd1380commandslibrary.command.LogMedTreatmentCommand
import camera.batman.dd1380commandslibrary.command.LongLogVitalsCommand
import camera.batman.dd1380commandslibrary.command.LongUpdateVitalsCommand
import camera.batman.dd1380commandslibrary.command.RemoveCustomEventCommand
import camera.batman.dd1380commandslibrary.command.RemoveMedTreatmentCommand
import camera.batman.dd1380commandslibrary.command.RemoveVitalsCommand
import camera.batman.dd1380commandslibrary.command.UpdateCustomMedTreatmentCommand
import camera.batman.dd1380commandslibrary.command.UpdateMedTreatmentCommand

import com.lanritor.zalrovia.domain.datastore.DD1380DocumentDataStore
import com.lanritor.zalrovia.domain.datastore.DD1380EventDataStore
import com.lanritor.zalrovia.domain.datastore.DD1380TreatmentDataStore
import com.lanritor.zalrovia.domain.datastore.db.DD1380VitalDBDataStore
import com.lanritor.zalrovia.domain.interactor.command.CommandHandler
import com.lanritor.zalrovia.domain.interactor.command.patient.AttachVitalCommand
import com.lanritor.zalrovia.domain.interactor.command.patient.AttachVitalCommandHandler
import com.lanritor.zalrovia.domain.util.IdService
import com.lanritor.zalrovia.infrastructure.sensors.SensorVital

import io.reactivex.Single

import java.util.Collections
import java.util.Date

/**
 * Routes each edit command to the right stores by its type field. It keeps no state beyond the
 * injected collaborators, so each execute call works only from the command and the stored
 * document.
 */
class EditDD1380CommandHandler(private val commandSource: DD1380CommandSource,
                               private val dd1380DocumentDataStore: DD1380DocumentDataStore,
                               private val dd1380EventDataStore: DD1380EventDataStore,
                               private val dD1380VitalDBDataStore: DD1380VitalDBDataStore,
                               private val medTreatmentDataStore: DD1380TreatmentDataStore,
                               private val getUpdatedDD1380FromCommand: GetUpdatedDD1380FromCommand,
                               private val idService: IdService,
                               private val attachVitalCommandHandler: AttachVitalCommandHandler) : CommandHandler<DD1380EditCommand> {
    /**
     * Nothing runs until the returned Single is subscribed. fromCallable runs the whole block on
     * the subscribing thread. Any exception thrown inside, such as a failed cast, a null bpMethod
     * or a store error, reaches the subscriber as onError instead of being thrown to the caller.
     */
    override fun execute(command: DD1380EditCommand): Single<Unit> =
            Single.fromCallable {
                // The document is read before any write below. The newest-row checks in the vitals
                // branches compare against this loaded document's rows.
                val document = dd1380DocumentDataStore.getDocument(command.documentId)
                // The command is recorded before its branch runs, so it stays recorded even when
                // the branch later throws or finds no matching vitals row.
                commandSource.addCommand(command)
                when (command.type) {
                    DD1380EditCommandType.LONG_LOG_VITALS -> {
                        // Each cast trusts that command.type matches the concrete class. A
                        // mismatch throws ClassCastException here, before anything is stored.
                        val longVitalCommand = command as LongLogVitalsCommand
                        // A new row always gets a fresh id from idService. The !! on bpMethod
                        // means a log-vitals command without a BP method throws before the row or
                        // its event is stored.
                        val vitalsWithId = DD1380VitalsRow(DD1380VitalsRowId(idService.generateId()),
                                longVitalCommand.vitalNum,
                                command.documentId,
                                Date(longVitalCommand.timestamp),
                                longVitalCommand.avpu,
                                longVitalCommand.heartRate,
                                longVitalCommand.spo2,
                                longVitalCommand.resp,
                                BloodPressure(longVitalCommand.systolicBp,
                                        longVitalCommand.diastolicBp,
                                        longVitalCommand.bpMethod!!),
                                longVitalCommand.pain,
                                longVitalCommand.etco2,
                                longVitalCommand.temp,
                                longVitalCommand.ibp)
                        dd1380DocumentDataStore.add(vitalsWithId)
                        // The event's unique id is the vitals row's unique id, which is what lets
                        // REMOVE_VITALS delete both with vitalId.unique. The event time is the
                        // command's timestamp, not the current time.
                        dd1380EventDataStore.addEvent(buildEventWithId(vitalsWithId.id.unique, LogDocumentEventCommand(command.documentId, command.eventString, Date(longVitalCommand.timestamp))))
                        // Sorts the rows by their natural ordering, in place. The check below
                        // reads last() as the newest row.
                        Collections.sort(document.signsAndSymptoms.rows)
                        // Only attach vitals that are newer than every row already on the document
                        if (document.signsAndSymptoms.rows.isEmpty() || (longVitalCommand.timestamp > document.signsAndSymptoms.rows.last().time.time)) {
                            // For example, if the newest row's time is 1000 and the command
                            // timestamp is 1500, the vitals are attached; at exactly 1000 they are
                            // not, because the comparison is strict. Every reading gets rank
                            // Int.MAX_VALUE, and a missing etco2 becomes -1f. subscribe({}, {})
                            // starts the attach without waiting: its result and any error are
                            // ignored, and execute can finish first.
                            attachVitalCommandHandler.execute(AttachVitalCommand(SensorVital(VitalWithRank(longVitalCommand.heartRate, Int.MAX_VALUE),
                                    VitalWithRank(longVitalCommand.spo2, Int.MAX_VALUE),
                                    VitalWithRank(longVitalCommand.resp, Int.MAX_VALUE),
                                    VitalWithRank(longVitalCommand.diastolicBp, Int.MAX_VALUE),
                                    VitalWithRank(longVitalCommand.systolicBp, Int.MAX_VALUE),
                                    VitalWithRank(longVitalCommand.etco2?.toFloat() ?: -1f, Int.MAX_VALUE),
                                    null,
                                    document.patientId,
                                    Date(longVitalCommand.timestamp),
                                    false,
                                    true))).subscribe({}, {})
                        }
                    }
                    DD1380EditCommandType.LONG_UPDATE_VITALS -> {
                        val longVitalCommand = command as LongUpdateVitalsCommand
                        // Finds the existing row by document and vitalNum. A null id means there
                        // is no such row, and then this branch changes nothing.
                        val vitalId = dD1380VitalDBDataStore.getVitalId(command.documentId, longVitalCommand.vitalNum);
                        if (vitalId != null) {
                            // Reusing the looked-up id makes update replace that row rather than
                            // add one. bpMethod is passed as it is here, unlike the !! in the log
                            // branch.
                            val vitalsWithId = DD1380VitalsRow(vitalId,
                                    longVitalCommand.vitalNum,
                                    command.documentId,
                                    Date(longVitalCommand.timestamp),
                                    longVitalCommand.avpu,
                                    longVitalCommand.heartRate,
                                    longVitalCommand.spo2,
                                    longVitalCommand.resp,
                                    BloodPressure(longVitalCommand.systolicBp,
                                            longVitalCommand.diastolicBp,
                                            longVitalCommand.bpMethod),
                                    longVitalCommand.pain,
                                    longVitalCommand.etco2,
                                    longVitalCommand.temp,
                                    longVitalCommand.ibp
                            )
                            dd1380DocumentDataStore.update(vitalsWithId)
                            // The event is rebuilt with the same unique id as the row, so
                            // updateEvent targets the event created when the row was logged.
                            dd1380EventDataStore.updateEvent(buildEventWithId(vitalsWithId.id.unique, LogDocumentEventCommand(command.documentId, command.eventString, Date(longVitalCommand.timestamp))))
                            Collections.sort(document.signsAndSymptoms.rows)
                            // Uses >= where the log branch uses >, so an update whose timestamp
                            // equals the newest row's time (1000 against 1000) is attached.
                            if (longVitalCommand.timestamp >= document.signsAndSymptoms.rows.last().time.time) {
                                attachVitalCommandHandler.execute(AttachVitalCommand(SensorVital(VitalWithRank(longVitalCommand.heartRate, Int.MAX_VALUE),
                                        VitalWithRank(longVitalCommand.spo2, Int.MAX_VALUE),
                                        VitalWithRank(longVitalCommand.resp, Int.MAX_VALUE),
                                        VitalWithRank(longVitalCommand.diastolicBp, Int.MAX_VALUE),
                                        VitalWithRank(longVitalCommand.systolicBp, Int.MAX_VALUE),
                                        VitalWithRank(longVitalCommand.etco2?.toFloat()
                                                ?: -1f, Int.MAX_VALUE),
                                        null,
                                        document.patientId,
                                        Date(longVitalCommand.timestamp),
                                        false,
                                        true
                                ))).subscribe({}, {})
                            }
                        }
                    }
                    DD1380EditCommandType.REMOVE_VITALS -> {
                        val longVitalCommand = command as RemoveVitalsCommand
                        // Same lookup as the update branch; a null id leaves both stores
                        // untouched.
                        val vitalId = dD1380VitalDBDataStore.getVitalId(command.documentId, longVitalCommand.vitalNum)
                        if (vitalId != null) {
                            dd1380DocumentDataStore.remove(vitalId)
                            // The row and its event share one unique id, so the same value removes
                            // both.
                            dd1380EventDataStore.removeEvent(vitalId.unique)
                        }
                    }
                    DD1380EditCommandType.INCREMENT_VITAL_COUNT -> {
                        val increaseVitalCountCommand = command as IncrementVitalCommand
                        // Only the document's vitals count changes; no event is logged for this
                        // type.
                        dd1380DocumentDataStore.incrementVitalCount(increaseVitalCountCommand.documentId)
                    }
                    DD1380EditCommandType.LOG_MED_TREATMENT -> {
                        val editDD1380Command = command as LogMedTreatmentCommand
                        // The treatment is stored under the document's unique id. Its event is
                        // keyed by the treatment's own unique id and timed at the treatment's
                        // time, which is how the update and remove branches find it.
                        medTreatmentDataStore.addTreatment(editDD1380Command.treatment, editDD1380Command.documentId.unique)
                        buildEventWithId(editDD1380Command.treatment.id.unique,
                                LogDocumentEventCommand(command.documentId, command.eventString, editDD1380Command.treatment.time))?.let {
                            dd1380EventDataStore.addEvent(it)
                        }
                    }
                    DD1380EditCommandType.UPDATE_MED_TREATMENT -> {
                        // The update keeps the treatment's id, so the rebuilt event below replaces
                        // the one written when the treatment was logged.
                        val medTreat: DD1380Treatment = (command as UpdateMedTreatmentCommand).treatment
                        medTreatmentDataStore.updateTreatment(medTreat)
                        buildEventWithId(medTreat.id.unique,
                                LogDocumentEventCommand(command.documentId, command.eventString, command.treatment.time))?.let {
                            dd1380EventDataStore.updateEvent(it)
                        }
                    }
                    // Follows the same flow as LOG_MED_TREATMENT: the treatment is added, then an
                    // event is keyed by the treatment id.
                    DD1380EditCommandType.LOG_CUSTOM_MED_TREATMENT -> {
                        val growAndUpdateCommand = command as LogCustomMedTreatmentCommand
                        medTreatmentDataStore.addTreatment(growAndUpdateCommand.treatment, growAndUpdateCommand.documentId.unique)
                        buildEventWithId(growAndUpdateCommand.treatment.id.unique,
                                LogDocumentEventCommand(command.documentId, command.eventString, command.treatment.time))?.let {
                            dd1380EventDataStore.addEvent(it)
                        }
                    }
                    DD1380EditCommandType.UPDATE_CUSTOM_MED_TREATMENT -> {
                        val growAndUpdateCommand = (command as UpdateCustomMedTreatmentCommand).treatment
                        // As in UPDATE_MED_TREATMENT, the treatment and its event are both updated
                        // under the treatment's unique id.
                        medTreatmentDataStore.updateTreatment(growAndUpdateCommand)
                        buildEventWithId(growAndUpdateCommand.id.unique,
                                LogDocumentEventCommand(command.documentId, command.eventString, command.treatment.time))?.let {
                            dd1380EventDataStore.updateEvent(it)
                        }
                    }
                    DD1380EditCommandType.REMOVE_MED_TREATMENT -> {
                        val deleteTreatment = command as RemoveMedTreatmentCommand
                        // Removes the treatment and its event by the same unique id. No document
                        // row is touched.
                        medTreatmentDataStore.removeTreatment(deleteTreatment.treatmentId.unique)
                        dd1380EventDataStore.removeEvent(deleteTreatment.treatmentId.unique)
                    }
                    DD1380EditCommandType.ADD_CUSTOM_EVENT -> {
                        val logEventCommand = command as AddCustomEventCommand
                        // Custom events take their id from the command's eventId rather than from
                        // idService, so later edit and remove commands that carry that eventId
                        // reach the same event. The id also embeds the command timestamp and 0.
                        val event = DD1380Event(DD1380DocumentEventId(logEventCommand.eventId, Date(logEventCommand.timestamp), 0),
                                logEventCommand.documentId,
                                logEventCommand.text,
                                Date(logEventCommand.timestamp),
                                true)
                        dd1380EventDataStore.addEvent(event)
                    }
                    DD1380EditCommandType.EDIT_CUSTOM_EVENT -> {
                        val editCustomEvent = command as EditCustomEventCommand
                        // showTime comes from the command here, while an added custom event always
                        // starts with showTime true.
                        val event = DD1380Event(DD1380DocumentEventId(editCustomEvent.eventId, Date(editCustomEvent.timestamp), 0),
                                editCustomEvent.documentId,
                                editCustomEvent.text,
                                Date(editCustomEvent.timestamp),
                                editCustomEvent.showTime)
                        dd1380EventDataStore.updateEvent(event)
                    }
                    DD1380EditCommandType.REMOVE_CUSTOM_EVENT -> {
                        val logEventCommand = command as RemoveCustomEventCommand
                        // Custom events live only in the event store, so removing one touches
                        // nothing else.
                        dd1380EventDataStore.removeEvent(logEventCommand.eventId)
                    }
                    else -> {
                        // For all other types, the library derives an updated document from the
                        // command and the loaded document; only the first element of its returned
                        // pair is used.
                        val updatedDD1380 = getUpdatedDD1380FromCommand.getDD1380(command, document).first
                        val event = getEvent(command)
                        dd1380DocumentDataStore.update(updatedDD1380)
                        // No event is stored when getEvent returns null (an EXPECTANT evac change)
                        // or when the message is empty. The document update above happens either
                        // way.
                        if (event != null && event.message != "") {
                            dd1380EventDataStore.addEvent(event)
                        }
                    }
                }
            }

    /**
     * Returns null only for a ChangeEvacCommand whose evac is EXPECTANT. Every other command gets
     * an event with a newly generated id, the current time inside the id, the command's date as
     * its timestamp, and showTime true.
     */
    private fun getEvent(editCommand: DD1380EditCommand): DD1380Event? {
        if ((editCommand !is ChangeEvacCommand) || (editCommand.evac != Evac.EXPECTANT)) {
            val logEventCommand = editCommand.run { LogDocumentEventCommand(documentId, eventString, date) }
            return logEventCommand.run { DD1380Event(DD1380DocumentEventId(idService.generateId(), Date(), 0), documentId, message, timestamp, true) }
        }
        return null
    }

    /**
     * The id's time is the moment of building, while the event's timestamp comes from the log
     * command. The event always has showTime true and is keyed by the caller's uniqueId, so add,
     * update and remove of one item agree on the id.
     */
    private fun buildEventWithId(uniqueId: String, logEventCommand: LogDocumentEventCommand) = DD1380Event(DD1380DocumentEventId(uniqueId, Date(), 0), logEventCommand.documentId, logEventCommand.message, logEventCommand.timestamp, true)
}
