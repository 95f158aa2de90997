/*
 * Builds a DD1380 export model for one patient and passes it to the PDF drawer, inside a Single.
 * The handler reads the current user, the patient's document and name, and a body image from the
 * tracking IO object. It combines these with a timestamped filename before drawing.
 */
package com.lanritor.zalrovia.domain.interactor.command.documentation

import zalrovia.batman.exportlibrary.DD1380DrawToPDF
import zalrovia.batman.exportlibrary.DD1380ExportModel

import com.lanritor.zalrovia.domain.datastore.UserDataStore
import com.lanritor.zalrovia.domain.interactor.command.CommandHandler
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO
import com.lanritor.zalrovia.domain.repository.DD1380DocumentRepository
import com.lanritor.zalrovia.domain.repository.PatientRepository

import io.reactivex.Single

import java.util.Date

class GenerateDD1380PDFCommandHandler(
        private val documentRepository: DD1380DocumentRepository,
        private val userDataStore: UserDataStore,
        private val io: PatientTrackingIO,
        private val drawToPdf: DD1380DrawToPDF,
        private val patientRepository: PatientRepository
) : CommandHandler<GenerateDD1380PDFCommand> {

    /**
     * Nothing runs until the Single is subscribed. Any exception from the data stores,
     * repositories or the drawer is delivered as the Single's error rather than thrown here.
     */
    override fun execute(command: GenerateDD1380PDFCommand): Single<Unit> {
        return Single.fromCallable {

            val user = userDataStore.user()
            val document = documentRepository.documentByPatient(command.patientId)
            // The filename depends on the patient, the document id and the current time.
            val filename = io.generateDD1380DocumentFilename(command.patientId,document.id, Date())

            io.doesDD1380VersionExist(command.patientId,document.id)

            val patientName = patientRepository.patient(command.patientId).name.localName
            val patientImage = io.bodyBitmap

            // When the document's drawing is flagged as a k9 body, the k9 body map replaces the
            // patient bitmap read above.
            val body = if(document.moi.drawing.k9body) io.k9BodyMap else patientImage

            val pdfModel = DD1380ExportModel(
                    io.callsign,
                    patientName,
                    user.name,
                    user.ss.lastFour,
                    document,
                    filename,
                    body
            )

            drawToPdf.draw(pdfModel)

            Unit
        }
    }
}
