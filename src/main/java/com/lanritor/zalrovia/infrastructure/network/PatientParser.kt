/*
 * Turns incoming text messages from another device into local patient actions. parseMessage reads
 * the first character as a command number and picks a branch. One branch creates a patient and may
 * apply document edits. Another checks incoming vitals against known patients. A third answers a
 * list of patient hashes. Replies go back only through the optional Listener; every query result
 * is handled inside its subscribe callback.
 */
package com.lanritor.zalrovia.infrastructure.network

import zalrovia.batman.dd1380library.dd1380.DD1380Document
import zalrovia.batman.dd1380library.id.DD1380DocumentId
import zalrovia.batman.dd1380library.id.PatientId
import zalrovia.batman.exportlibrary.qr.QRMapperHelper
import zalrovia.batman.patientlibrary.PatientName
import zalrovia.batman.patientlibrary.VitalWithRank

import camera.batman.dd1380commandslibrary.command.QrCommandMapper

import com.lanritor.zalrovia.domain.event.DomainEventPublisher
import com.lanritor.zalrovia.domain.event.SensorTickedEvent
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.DD1380FullUpdateParser
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.DD1380FullUpdateRequest
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.DocumentMD5Mapper
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.generateFullUpdateCommandString
import com.lanritor.zalrovia.domain.interactor.command.patient.RenamePatientCommandHandler
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetDD1380DocumentQuery
import com.lanritor.zalrovia.domain.interactor.query.dd1380.GetDD1380DocumentQueryHandler
import com.lanritor.zalrovia.domain.interactor.query.patient.CreatePatientQuery
import com.lanritor.zalrovia.domain.interactor.query.patient.CreatePatientQueryHandler
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientExistQuery
import com.lanritor.zalrovia.domain.interactor.query.patient.GetPatientExistQueryHandler
import com.lanritor.zalrovia.infrastructure.network.PatientSharing.Commands
import com.lanritor.zalrovia.infrastructure.sensors.SensorVital

import java.nio.charset.Charset
import java.util.Date

class PatientParser(val createPatientQueryHandler: CreatePatientQueryHandler,
                    val renamePatientCommandHandler: RenamePatientCommandHandler,
                    val doesPatientExistQueryHandler: GetPatientExistQueryHandler,
                    val dD1380FullUpdateParser: DD1380FullUpdateParser,
                    val getDD1380DocumentQueryHandler: GetDD1380DocumentQueryHandler,
                    val documentMD5Mapper: DocumentMD5Mapper,
                    val qrCommandMapper: QrCommandMapper
) {
    /**
     * Callback through which parseMessage sends reply messages back to the sender.
     */
    interface Listener {
        fun requestPatient(message: String)
    }

    /**
     * Messages that are empty, malformed or too short are dropped silently with a bare return, and
     * nothing is reported to the caller.
     */
    fun parseMessage(message: String, listener: Listener? = null) {
        if (message.isEmpty()) return
        // Only the first character is read, so "12,..." dispatches as command 1, and only Commands
        // entries whose ordinal is 0 to 9 can ever match.
        val command = message.substring(0, 1).toIntOrNull() ?: return
        when (command) {

            Commands.CREATE_PATIENT.ordinal -> {
                // Guards substring(6) below. Characters 1 to 5 are not part of the comma payload.
                if (message.length < 6) return
                val messagePayload = message.substring(6)
                val parts = messagePayload.split(",")
                if (parts.size < 3) return
                // The creation time is encoded in the raw bytes right after the command digit
                val bytes = message.toByteArray(Charset.forName("latin1"))
                val time = QRMapperHelper.dateTimeFromBytes(bytes, 1)
                val date = Date(time.item2)

                val patientId = PatientId(parts[0], date)
                val firstAndLastName = PatientName(parts[1], parts[1])
                val rank = parts[2]
                // Field 2 is used as the document id both for the new patient and for any edit
                // commands applied afterwards.
                createPatientQueryHandler.query(CreatePatientQuery(patientId, firstAndLastName, DD1380DocumentId(rank)))
                        .subscribe { _ ->
                            if (parts.size > 3) {
                                // split(",") also broke the trailing document string apart, so
                                // fields 3 onward are joined back with commas. For example,
                                // payload "id,name,doc,a,b" gives ddString "a,b".
                                var ddString = parts[3]
                                for (i in 4 until parts.size) {
                                    ddString += "," + parts[i]
                                }
                                val editCommands = qrCommandMapper.parseMultiCommandString(ddString, DD1380DocumentId(parts[2]))
                                dD1380FullUpdateParser.handleFullUpdateCommands(editCommands, DD1380DocumentId(parts[2]))
                            }
                        }
            }

            Commands.VITALS.ordinal -> {
                // Expected fields: command, patient id, heart rate, resp rate, SpO2, systolic,
                // diastolic, EtCO2, ECG. Extra fields are ignored.
                val param = message.split(",")
                if (param.size < 9) return
                val uniqueId = param[1]

                // Each value may be the literal "null", which gives a missing vital. Any other
                // text that does not parse drops the whole message.
                val heartRate = if (param[2] == "null") {
                    null
                } else {
                    param[2].toIntOrNull() ?: return
                }
                val respRate = if (param[3] == "null") {
                    null
                } else {
                    param[3].toIntOrNull() ?: return
                }
                val spo2 = if (param[4] == "null") {
                    null
                } else {
                    param[4].toIntOrNull() ?: return
                }
                val systolic = if (param[5] == "null") {
                    null
                } else {
                    param[5].toIntOrNull() ?: return
                }
                val diastolic = if (param[6] == "null") {
                    null
                } else {
                    param[6].toIntOrNull() ?: return
                }
                val etco2 = if (param[7] == "null") {
                    null
                } else {
                    param[7].toFloatOrNull() ?: return
                }
                val ecg = if (param[8] == "null") {
                    null
                } else {
                    // Checks every ECG sample before conversion, because parseShortArray would
                    // throw on a bad one. An empty field splits to [""] and is rejected.
                    if (param[8].split(";").any { it.toShortOrNull() == null }) return
                    parseShortArray(param[8])
                }

                // The timestamp is the time of receipt, not a value carried in the message.
                val sensorVital = SensorVital(VitalWithRank(heartRate),
                        VitalWithRank(respRate),
                        VitalWithRank(spo2),
                        VitalWithRank(diastolic),
                        VitalWithRank(systolic),
                        VitalWithRank(etco2),
                        VitalWithRank(ecg),
                        PatientId(param[1]),
                        Date(),
                        false)

                // Vitals for an unknown patient are not stored. Instead the sender is asked for
                // that patient with a "4,<id>" message.
                doesPatientExistQueryHandler.query(GetPatientExistQuery(PatientId(param[1])))
                        .subscribe { exists ->
                            if (exists) {
                                DomainEventPublisher.publish(SensorTickedEvent(sensorVital))
                            } else {
                                // Unknown patient: ask the sender for it
                                listener?.requestPatient("4,$uniqueId")
                            }
                        }
            }

            Commands.RECEIVE_PATIENTS.ordinal -> {
                val hashList = message.split(",")
                // If the message has no comma, size is 0, the range 1..0 is empty, and nothing is
                // queried.
                val size = hashList.size - 1

                for (index in 1..size) {
                    val hash = hashList[index]
                    val patientId = PatientId(hash)
                    doesPatientExistQueryHandler.query(GetPatientExistQuery(patientId))
                            .subscribe { exists ->
                                if (listener != null) {
                                    if (exists) {
                                        getDD1380DocumentQueryHandler.query(GetDD1380DocumentQuery(PatientId(hash)))
                                                .subscribe { doc: DD1380Document ->

                                                    val command = DD1380FullUpdateRequest(doc.id, documentMD5Mapper.generateHash(doc)).generateFullUpdateCommandString()

                                                    val messageString = command
                                                    listener.requestPatient(messageString)
                                                }
                                    } else {
                                        listener.requestPatient("4,$hash")
                                    }
                                }
                            }
                }
            }
        }
    }

    /**
     * Converts a semicolon-separated list such as "1;-2;3" into shortArrayOf(1, -2, 3). Any entry
     * outside the Short range throws, which is why the caller validates first.
     */
    private fun parseShortArray(ecgStr: String): ShortArray {
        val alphabet = ecgStr.split(";")
        val results = Array(alphabet.size, alphabet::get)

        val shorts = ShortArray(results.size)
        for (i in shorts.indices) {
            shorts[i] = results[i].toShort()
        }
        return shorts
    }

    /**
     * Returns the index of the howMany-th occurrence of char, or null if there are fewer. For
     * example, (',', "a,b,c", 2) gives 3. A howMany of zero or less never matches, because the
     * count is at least 1 when first compared.
     */
    private fun nthIndex(char: Char, str: String, howMany: Int): Int? {
        var occurrenceCount = 0
        for (i in 0..(str.length - 1)) {
            if (str[i] == char && ++occurrenceCount == howMany) return i
        }
        return null
    }
}
