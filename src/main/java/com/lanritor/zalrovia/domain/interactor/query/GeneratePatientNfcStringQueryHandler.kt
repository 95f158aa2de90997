/*
 * Builds an encrypted text payload for one patient from the patient record and the command history
 * of that patient's document. It loads the patient and document, turns the document's stored
 * commands into one command string, and prefixes that with the patient id's UUID bytes and the
 * name fields. The result is zipped, encrypted and wrapped in triple asterisks. All of this runs
 * inside a deferred Single, so nothing is read until a subscriber arrives.
 */
package com.lanritor.zalrovia.domain.interactor.query

import zalrovia.batman.encryptionlibrary.EncryptionTool
import zalrovia.batman.exportlibrary.qr.DD1380DocumentQRMapper
import zalrovia.batman.exportlibrary.qr.QRMapperHelper

import camera.batman.dd1380commandslibrary.command.util.UuidUtil

import com.lanritor.zalrovia.domain.datastore.db.CommandDBDataStore
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.generateMultiCommandString
import com.lanritor.zalrovia.domain.repository.DD1380DocumentRepository
import com.lanritor.zalrovia.domain.repository.PatientRepository
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaIO

import io.reactivex.Single

import java.nio.charset.Charset
import java.util.UUID

class GeneratePatientNfcStringQueryHandler(
        private val documentRepository: DD1380DocumentRepository,
        private val documentQRMapper: DD1380DocumentQRMapper,
        private val patientRepository: PatientRepository,
        private val zalroviaIO: ZalroviaIO,
        private val commandDBDataStore: CommandDBDataStore,
        private val encryptionTool: EncryptionTool
) : QueryHandler<GeneratePatientNfcStringQuery, String> {
    override fun query(query: GeneratePatientNfcStringQuery): Single<String> {
        // Because of fromCallable, any exception thrown by the repositories, the UUID parsing or
        // the encryption reaches the subscriber as an onError.
        return Single.fromCallable {
            val patient = patientRepository.patient(query.patientId)

            val document = documentRepository.documentByPatient(query.patientId)

            patient.name.name + "," + patient.name.localName + "," + documentQRMapper.transformDocumentToByteString(document, zalroviaIO.showSTabVitals)

            // The string covers only commands already stored for the document; unlike the QR
            // handler, no handoff command is added here.
            val commands = generateMultiCommandString(commandDBDataStore.commandsByDocId(document.id))

            // ISO-8859-1 maps each of the 16 UUID bytes to exactly one character, so the raw bytes
            // survive the trip into a String. A patient id that is not a valid UUID string makes
            // UUID.fromString throw here.
            val compact = QRMapperHelper.zipString(String(UuidUtil.getBytesFromUUID(UUID.fromString(patient.id.unique)), Charset.forName("ISO-8859-1")) + patient.name.name + "," + patient.name.localName + "," + commands)

            // The encrypted bytes are turned into text with ISO-8859-1 for the same
            // one-byte-per-character reason, then framed with triple asterisks.
            val encryptedBytes = encryptionTool.encryptWithIV("REPLACE_WITH_KEY", compact)

            "***" + String(encryptedBytes, Charset.forName("ISO-8859-1")) + "***"
        }
    }
}
