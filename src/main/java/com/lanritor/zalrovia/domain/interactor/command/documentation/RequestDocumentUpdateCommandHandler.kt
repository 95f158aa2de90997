/*
 * Asks a peer for a full update of a document. It sends a DD1380FullUpdateRequest command string
 * through the networking sender, using the command's sender type, link and IP as the destination.
 * The work runs only when the returned Single is subscribed.
 */
package com.lanritor.zalrovia.domain.interactor.command.documentation

import com.lanritor.zalrovia.domain.interactor.command.CommandHandler
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.DD1380FullUpdateRequest
import com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380.generateFullUpdateCommandString
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO
import com.lanritor.zalrovia.infrastructure.network.NetworkingSender

import io.reactivex.Single

class RequestDocumentUpdateCommandHandler(
        val networkingSender: NetworkingSender,
        val patientTrackingIO: PatientTrackingIO
): CommandHandler<RequestDocumentUpdateCommand> {

    override fun execute(command: RequestDocumentUpdateCommand): Single<Unit> {
        return Single.fromCallable {

            val request = DD1380FullUpdateRequest(command.docId, "".toByteArray())
            val requestString = request.generateFullUpdateCommandString()

            // The callable's value is this call's result, so sendToUser must return Unit to fit
            // Single<Unit>.
            networkingSender.sendToUser(requestString, command.type, command.link, command.senderIp)
        }
    }

}
