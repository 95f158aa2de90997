/*
 * Assembles a compact binary snapshot of one patient for network sending. Inside a deferred
 * Single, it loads the patient, that patient's document, the document's treatments and the current
 * callsign. It then passes them, together with the medication name map, to MinimalPatientSnapshot
 * and returns its patientMessageBytes. Any repository failure reaches the subscriber as an error.
 */
package com.lanritor.zalrovia.domain.interactor.query

import camera.batman.dd1380commandslibrary.command.util.MedList

import com.lanritor.zalrovia.domain.datastore.DD1380TreatmentDataStore
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO
import com.lanritor.zalrovia.domain.repository.DD1380DocumentRepository
import com.lanritor.zalrovia.domain.repository.PatientRepository
import com.lanritor.zalrovia.infrastructure.network.taldera.MinimalPatientSnapshot

import io.reactivex.Single

class GetMinimalSnapshotQueryHandler(
        private val patientRepository: PatientRepository,
        private val documentRepository: DD1380DocumentRepository,
        private val treatmentDataStore: DD1380TreatmentDataStore,
        private val medList: MedList,
        private val patientTrackingIO: PatientTrackingIO
) : QueryHandler<GetMinimalSnapshotQuery, ByteArray> {
    override fun query(queryObject: GetMinimalSnapshotQuery): Single<ByteArray> {
        return Single.fromCallable {
            var patient = patientRepository.patient(queryObject.id)

            var document = documentRepository.documentByPatient(queryObject.id)

            // Treatments are looked up by the document's id, so the document must be loaded first.
            var treatments = treatmentDataStore.getAllTreatmentsForDocument(document.id)

            var callsign = patientTrackingIO.getCallsign()

            MinimalPatientSnapshot(patient, document, treatments, medList.getNameMap(), callsign).patientMessageBytes
        }
    }
}
