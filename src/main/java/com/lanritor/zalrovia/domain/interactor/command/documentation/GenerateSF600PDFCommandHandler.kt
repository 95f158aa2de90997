/*
 * Renders an SF600 PDF for one patient from the events in that patient's DD1380 document, deferred
 * inside a Single. The handler loads the document and the patient first. It packs them with the
 * patient's unique id into an export model, then draws that model to a filename built from the
 * patient, the document id and the current time.
 */
package com.lanritor.zalrovia.domain.interactor.command.documentation

import com.lanritor.zalrovia.domain.interactor.command.CommandHandler
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO
import com.lanritor.zalrovia.domain.repository.DD1380DocumentRepository
import com.lanritor.zalrovia.domain.repository.PatientRepository
import com.lanritor.zalrovia.infrastructure.share.SF600DrawToPDF
import com.lanritor.zalrovia.infrastructure.share.SF600ExportModel

import io.reactivex.Single

import java.util.Date

class GenerateSF600PDFCommandHandler(
        private val drawToPDF: SF600DrawToPDF,
        private val documentRepository: DD1380DocumentRepository,
        private val io: PatientTrackingIO,
        private val patientRepository: PatientRepository
) : CommandHandler<GenerateSF600PDFCommand> {

    override fun execute(command: GenerateSF600PDFCommand): Single<Unit> {
        return Single.fromCallable {
            val doc = documentRepository.documentByPatient(command.patientId)
            val patient = patientRepository.patient(command.patientId)
            val exportModel = SF600ExportModel(command.patientId.unique, patient.name.name, doc.events.events)

            val filename = io.generateSF600DocumentFilename(command.patientId,doc.id, Date())

            // The version check is keyed on the number of events, not on the document id as in the
            // DD1380 handler.
            io.doesSF600VersionExist(command.patientId, doc.events.events.size)

            drawToPDF.draw(exportModel, filename)

            Unit
        }
    }

}
