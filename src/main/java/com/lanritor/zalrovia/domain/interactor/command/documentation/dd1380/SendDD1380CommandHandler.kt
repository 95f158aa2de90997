/*
 * Broadcasts a DD1380 edit. It finds the edited document through its patient and always sends the
 * full document to the ATAK sender. Then, unless the edit is a drawing change while draw sharing
 * is off, it sends a command string carrying the document's MD5 hash over the network.
 */
package com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380

import camera.batman.dd1380commandslibrary.command.ChangeDrawViewCommand
import camera.batman.dd1380commandslibrary.command.ClearDrawViewCommand
import camera.batman.dd1380commandslibrary.command.DD1380EditCommand
import camera.batman.dd1380commandslibrary.command.UndoDrawViewCommand
import camera.batman.dd1380commandslibrary.command.generateCommandString

import com.lanritor.zalrovia.domain.datastore.DD1380DocumentDataStore
import com.lanritor.zalrovia.domain.interactor.command.CommandHandler
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO
import com.lanritor.zalrovia.infrastructure.location.AtakSender
import com.lanritor.zalrovia.infrastructure.network.NetworkingSender
import com.lanritor.zalrovia.infrastructure.network.taldera.TalderaBroadcaster

import io.reactivex.Single

class SendDD1380CommandHandler(private val documentDataStore: DD1380DocumentDataStore,
                               private val documentMD5Mapper: DocumentMD5Mapper,
                               private val networkingSender: NetworkingSender,
                               private val io: PatientTrackingIO,
                               private val atakSender: AtakSender,
                               private val talderaBroadcaster: TalderaBroadcaster) :
        CommandHandler<DD1380EditCommand> {
    override fun execute(command: DD1380EditCommand): Single<Unit> {
        return Single.fromCallable {
            // The document id is mapped to a patient id first, and the document is then fetched by
            // that patient, so the hash below is taken over that patient's current document.
            val document = documentDataStore.documentByPatientId(documentDataStore.patientIdForDoc(command.documentId))

            // This runs before the draw-sharing check, so drawing edits still reach ATAK when
            // sharing is off.
            atakSender.sendDD1380(document)

            // if drawing then there are a lot of messages so don't send it if DD1380 draw sharing is off
            if (!io.isDD1380DrawSharing && (command is ChangeDrawViewCommand || command is UndoDrawViewCommand || command is ClearDrawViewCommand)) {
                // Returning early from the callable still completes the Single with Unit; only the
                // network message is skipped.
                return@fromCallable
            }

            val md5Hash = documentMD5Mapper.generateHash(document)

            val commandString = generateCommandString('1', command, md5Hash)

            networkingSender.sendMessage(commandString)
        }
    }
}
