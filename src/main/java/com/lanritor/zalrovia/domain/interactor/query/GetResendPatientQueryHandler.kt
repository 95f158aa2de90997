/*
 * Rebuilds a patient's share string from the patient record, its document and the commands
 * recorded against that document. The build runs lazily inside a Single, so repository reads
 * happen on subscription and their exceptions become error signals. A patient that does not exist
 * yields an empty string, not an error.
 */
package com.lanritor.zalrovia.domain.interactor.query

import zalrovia.batman.exportlibrary.qr.QRMapperHelper

import com.lanritor.zalrovia.domain.datastore.db.CommandDBDataStore
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.generateMultiCommandString
import com.lanritor.zalrovia.domain.repository.DD1380DocumentRepository
import com.lanritor.zalrovia.domain.repository.PatientRepository
import com.lanritor.zalrovia.infrastructure.network.PatientSharing

import io.reactivex.Single

import java.nio.charset.Charset

class GetResendPatientQueryHandler(
        private val patientRepository: PatientRepository,
        private val documentRepository: DD1380DocumentRepository,
        private val commandDBDataStore: CommandDBDataStore) :
        QueryHandler<GetResendPatientQuery, String> {
    override fun query(queryObject: GetResendPatientQuery): Single<String> {
        return Single.fromCallable {
            if (!patientRepository.checkIfPatientExists(queryObject.patientId)) {
                println()
            }

            // The empty result reports a missing patient without an error, and patient() below is
            // reached only after existence is confirmed.
            if(!patientRepository.checkIfPatientExists(queryObject.patientId)) return@fromCallable ""

            val patient = patientRepository.patient(queryObject.patientId)
            val doc = documentRepository.documentByPatient(patient.id)
            val dateTimeString = QRMapperHelper.dateTimeToBytes(patient.id.created.time).toByteArray()

            // Layout: prefix digits, then the creation-time bytes decoded as Latin-1 so each byte
            // becomes exactly one character, then comma-terminated patient id, name and document
            // id, then the commands.
            return@fromCallable "${2}${PatientSharing.Commands.CREATE_PATIENT.ordinal}${String(dateTimeString, Charset.forName("latin1"))}" +
                    "${patient.id.unique}," +
                    "${patient.name.name}," +
                    "${doc.id.unique}," +
                    generateMultiCommandString(commandDBDataStore.commandsByDocId(doc.id))
        }
    }
}
