/*
 * Prints a receipt of one patient's documentation when the returned Single is subscribed. It loads
 * the patient's DD1380 document and local name, and then draws only if the DD1380 receipt drawer
 * reports a printer. The command's document type picks the path. DD1380 builds the same export
 * model as the PDF path, but with the command's callsign instead of io's. SF600 draws the
 * patient's unique key, local name and event list directly.
 */
package com.lanritor.zalrovia.domain.interactor.command

import android.graphics.Bitmap

import zalrovia.batman.dd1380library.dd1380.DD1380Document
import zalrovia.batman.exportlibrary.DD1380DrawToReceipt
import zalrovia.batman.exportlibrary.DD1380ExportModel

import com.lanritor.zalrovia.domain.datastore.UserDataStore
import com.lanritor.zalrovia.domain.entity.User
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO
import com.lanritor.zalrovia.domain.repository.DD1380DocumentRepository
import com.lanritor.zalrovia.domain.repository.PatientRepository
import com.lanritor.zalrovia.infrastructure.share.SF600DrawToReceipt
import com.lanritor.zalrovia.presentation.dialogs.DocumentType

import io.reactivex.Single

import kotlin.Unit

class PrintReceiptCommandHandler
constructor(
    val dd1380DocumentRepository: DD1380DocumentRepository,
    val sf600DrawToReceipt: SF600DrawToReceipt,
    val dd1380DrawToReceipt: DD1380DrawToReceipt,
    val userDataStore: UserDataStore,
    val patientRepository: PatientRepository,
    val io: PatientTrackingIO

) : CommandHandler<PrintReceiptCommand> {
    override fun execute(command: PrintReceiptCommand): Single<Unit> {

        return Single.fromCallable {
            val document: DD1380Document = dd1380DocumentRepository.documentByPatient(command.patientId)
            val localName = patientRepository.patient(command.patientId).name.localName

            // With no printer found nothing is drawn, and the Single still succeeds with Unit.
            if (dd1380DrawToReceipt.checkPrinterExists()) {
                // Any document type other than DD1380 or SF600 falls into the empty branch and
                // prints nothing.
                when (command.documentType) {
                    DocumentType.DD1380 -> {
                        val user: User = userDataStore.user()
                        val bodyBitmap: Bitmap = io.bodyBitmap
                        val bitmap: Bitmap = if (document.moi.drawing.k9body) io.k9BodyMap else bodyBitmap
                        // The DD1380 receipt is always 832 wide and 1024 tall; its filename is
                        // empty.
                        // Drawing finishes before the Single succeeds, and a drawing error errors it.
                        dd1380DrawToReceipt.draw(
                             832,
                            1024,
                            DD1380ExportModel(
                                command.callsign,
                                localName,
                                user.name,
                                user.ss.lastFour,
                                document,
                                "",
                                bitmap
                            )).blockingFirst()
                    }

                    DocumentType.SF600 -> {
                        // The receipt height grows by 25 per event above a floor of 17 events: 3
                        // events give 480 + 25 * 17 = 905, and 20 events give 480 + 25 * 20 = 980.
                        sf600DrawToReceipt.draw(
                            832,
                            480 + 25 * Math.max(document.events.events.size, 17),
                            command.patientId.unique,
                            localName,
                            document.events.events
                        )
                    }
                    else -> {
                    }
                }
            }
        }
    }
}
