/*
 * Produces both PDF exports for one patient when the returned Single is subscribed: a DD1380 form
 * first, then an SF600 form. Each step looks up the patient's DD1380 document and patient record
 * afresh from the repositories. It then builds an export model and hands it, with a filename dated
 * now, to its drawing class. The io helper is shared by both steps and supplies filenames, version
 * checks, the callsign and the body map bitmaps.
 */
package com.lanritor.zalrovia.domain.interactor.command

import android.graphics.Bitmap

import zalrovia.batman.exportlibrary.DD1380DrawToPDF
import zalrovia.batman.exportlibrary.DD1380ExportModel

import com.lanritor.zalrovia.domain.datastore.UserDataStore
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO
import com.lanritor.zalrovia.domain.repository.DD1380DocumentRepository
import com.lanritor.zalrovia.domain.repository.PatientRepository
import com.lanritor.zalrovia.infrastructure.share.SF600DrawToPDF
import com.lanritor.zalrovia.infrastructure.share.SF600ExportModel

import io.reactivex.Single

import java.util.Date

import kotlin.Unit

class GenerateDocumentationCommandHandler
constructor(
    private val documentRepository: DD1380DocumentRepository,
    private val userDataStore: UserDataStore,
    private val io: PatientTrackingIO,
    private val drawToSF600: SF600DrawToPDF,
    private val drawToDD1380: DD1380DrawToPDF,
    private val patientRepository: PatientRepository
) : CommandHandler<GenerateDocumentationCommand> {
    // Nothing runs until subscription, and the two steps run in this order. An exception from the
    // DD1380 step skips the SF600 step and errors the Single.
    override fun execute(command: GenerateDocumentationCommand): Single<Unit> {
        return Single.fromCallable {
            generateDD1380PDF(command)
            generateSF600PDF(command)
        }
    }

    // The model joins the stored user's name and last four, the patient's local name, io's
    // callsign, the document, and a filename built from patient, document id and the current time.
    fun generateDD1380PDF(command: GenerateDocumentationCommand) {
        val user = userDataStore.user()
        val document = documentRepository.documentByPatient(command.patientId)

        val filename = io.generateDD1380DocumentFilename(
            command.patientId,
            document.id,
            Date())
        io.doesDD1380VersionExist(command.patientId, document.id)

        val localName = patientRepository.patient(command.patientId).name.localName
        // The K9 drawing flag picks the dog body map over the human one, as on the receipt.
        val bodyBitmap: Bitmap = if (document.moi.drawing.k9body) io.k9BodyMap else io.bodyBitmap
        val model = DD1380ExportModel(
            io.callsign,
            localName,
            user.name,
            user.ss.lastFour,
            document,
            filename,
            bodyBitmap
        )
        drawToDD1380.draw(model)
    }

    // The SF600 model uses the patient's name rather than the local name, and the version check
    // gets the event count where the DD1380 step passes the document id.
    fun generateSF600PDF(command: GenerateDocumentationCommand) {
        val document = documentRepository.documentByPatient(command.patientId)
        val patient = patientRepository.patient(command.patientId)

        val model = SF600ExportModel(
            command.patientId.unique,
            patient.name.name,
            document.events.events
        )
        val filename = io.generateSF600DocumentFilename(
            command.patientId,
            document.id,
            Date()
        )
        io.doesSF600VersionExist(command.patientId, document.events.events.size)
        drawToSF600.draw(model, filename)
    }
}
