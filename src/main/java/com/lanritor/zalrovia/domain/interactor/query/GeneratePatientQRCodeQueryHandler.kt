/*
 * Produces QR code bitmaps carrying an encrypted copy of a patient's record and command history,
 * with a handoff to the query's callsign added at the end. The payload is built the same way as
 * the NFC string: UUID bytes plus name fields plus the command string, zipped and encrypted. If
 * the encrypted text is longer than 800 characters, logged vitals are thinned by sampleVitals and
 * the payload is built again. The final text goes to the QR generator.
 */
package com.lanritor.zalrovia.domain.interactor.query

import android.graphics.Bitmap

import zalrovia.batman.encryptionlibrary.EncryptionTool
import zalrovia.batman.exportlibrary.qr.DD1380DocumentQRMapper
import zalrovia.batman.exportlibrary.qr.QRMapperHelper

import camera.batman.dd1380commandslibrary.command.ChangeHandoffCommand
import camera.batman.dd1380commandslibrary.command.DD1380EditCommand
import camera.batman.dd1380commandslibrary.command.LogVitalsCommand
import camera.batman.dd1380commandslibrary.command.minimizeCommands
import camera.batman.dd1380commandslibrary.command.util.UuidUtil

import com.lanritor.zalrovia.domain.datastore.db.CommandDBDataStore
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.generateMultiCommandString
import com.lanritor.zalrovia.domain.notification.publishNotification
import com.lanritor.zalrovia.domain.notification.QRCodeMinimizedNotification
import com.lanritor.zalrovia.domain.repository.DD1380DocumentRepository
import com.lanritor.zalrovia.domain.repository.PatientRepository
import com.lanritor.zalrovia.infrastructure.share.QRCodeGenerator
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaIO

import io.reactivex.Single

import java.nio.charset.Charset
import java.util.Date
import java.util.UUID

class GeneratePatientQRCodeQueryHandler(
        private val qrGenerator: QRCodeGenerator,
        private val documentRepository: DD1380DocumentRepository,
        private val documentQRMapper: DD1380DocumentQRMapper,
        private val patientRepository: PatientRepository,
        private val zalroviaIO: ZalroviaIO,
        private val commandDBDataStore: CommandDBDataStore,
        private val encryptionTool: EncryptionTool
) : QueryHandler<GeneratePatientQRCodeQuery, List<Bitmap>> {
    override fun query(query: GeneratePatientQRCodeQuery): Single<List<Bitmap>> {
        return Single.fromCallable {
            val patient = patientRepository.patient(query.patientId)

            val document = documentRepository.documentByPatient(query.patientId)

            // toMutableList gives a copy, so the handoff command can be appended without touching
            // the list the data store returned.
            val commandsInDb = commandDBDataStore.commandsByDocId(document.id).toMutableList()

            // The handoff carries the requested callsign and the current time, and it is only part
            // of the encoded payload, not saved.
            commandsInDb.add(ChangeHandoffCommand(query.callsign, document.id, Date()))

            val commands = generateMultiCommandString(commandsInDb)

            val compact = QRMapperHelper.zipString(String(UuidUtil.getBytesFromUUID(UUID.fromString(patient.id.unique)), Charset.forName("ISO-8859-1")) + patient.name.name + "," + patient.name.localName + "," + commands)

            val encryptedBytes = encryptionTool.encryptWithIV("REPLACE_WITH_KEY", compact)

            // Because ISO-8859-1 maps one byte to one character, the string length equals the
            // encrypted byte count, so the 800 check below measures bytes.
            var string = String(encryptedBytes, Charset.forName("ISO-8859-1"))

            // Too large for a QR code: thin out the logged vitals and encode again
            if (string.length > 800) {
                // Users are told the code was reduced before the smaller payload is built.
                publishNotification(QRCodeMinimizedNotification())

                // Sampling runs on the list that already includes the handoff command. Only
                // LogVitalsCommand entries are ever dropped.
                val minimizedCommands = sampleVitals(commandsInDb).toMutableList()

                val minimizedCommandString = generateMultiCommandString(minimizedCommands)

                val minimizedCompact = QRMapperHelper.zipString(String(UuidUtil.getBytesFromUUID(UUID.fromString(patient.id.unique)), Charset.forName("ISO-8859-1")) + patient.name.name + "," + patient.name.localName + "," + minimizedCommandString)

                val minimizedEncryptedBytes = encryptionTool.encryptWithIV("REPLACE_WITH_KEY", minimizedCompact)

                // The reduced payload replaces the first one without a second length check, even
                // if it is still over 800 characters.
                string = String(minimizedEncryptedBytes, Charset.forName("ISO-8859-1"))
            }


            qrGenerator.generateQRCodes(string, 1024, 1024)

        }
    }

    /**
     * Thins LogVitalsCommand entries by age relative to the first vitals entry and leaves every
     * other command in place. In the first hour, vitals are kept at least 15 minutes apart. In the
     * second hour, they are kept at least 30 minutes apart, and after that at least an hour apart.
     * Each gap allows one second of slack. Example with vitals at minutes 0, 5, 15, 20, 70, 95 and
     * 130: keep 0, drop 5, keep 15, drop 20, keep 70 (it is more than 30 minutes after 15), drop
     * 95 (it is within 30 minutes of 70), keep 130 (it is 60 minutes after 70).
     */
    fun sampleVitals(commands: List<DD1380EditCommand>): List<DD1380EditCommand> {
        val minimized = commands.minimizeCommands()

        // Each entry is compared with the last kept timestamp, so the result depends on the
        // ordering DD1380EditCommand defines for sort.
        minimized.sort()

        val toRemove = mutableListOf<DD1380EditCommand>()

        val msInHour = 3600000L
        val thirtyMins = 1800000L
        // 900000 ms is fifteen minutes.
        val fifteenMs = 900000L

        // lastHour is set once, to the first vitals timestamp, and anchors all three tiers.
        // lastTimestamp moves to each kept entry. -1 marks that no vitals have been seen yet.
        var lastHour = -1L
        var lastTimestamp = -1L
        for (command in minimized) {
            if (command is LogVitalsCommand) {
                if (lastHour == -1L) {
                    lastHour = command.timestamp
                    lastTimestamp = command.timestamp
                } else {
                    if (command.timestamp < (lastHour + msInHour)) {
                        // The minus 1000 lets an entry up to one second early still count as a
                        // full interval. For example, 899500 ms after the last kept entry is kept.
                        if (command.timestamp < (lastTimestamp + fifteenMs - 1000)) {
                            toRemove.add(command)
                        } else {
                            lastTimestamp = command.timestamp
                        }
                    } else if (command.timestamp < (lastHour + msInHour * 2)) {
                        if (command.timestamp < lastTimestamp + (thirtyMins) - 1000) {
                            toRemove.add(command)
                        } else {
                            lastTimestamp = command.timestamp
                        }
                    } else {
                        if (command.timestamp < lastTimestamp + (msInHour) - 1000) {
                            toRemove.add(command)
                        } else {
                            lastTimestamp = command.timestamp
                        }
                    }
                }
            }
        }

        // Removal waits until after the loop, because removing from the list while iterating over
        // it would throw ConcurrentModificationException.
        toRemove.forEach { minimized.remove(it) }

        return minimized
    }
}
