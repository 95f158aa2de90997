/*
 * Turns a request-send command into one deferred call to the networking sender's sendToUser,
 * passing the command's fields through unchanged.
 */
package com.lanritor.zalrovia.domain.interactor.command.documentation.dd1380

import com.lanritor.zalrovia.domain.interactor.command.CommandHandler
import com.lanritor.zalrovia.infrastructure.network.NetworkingSender

import io.reactivex.Single

class RequestSendDD1380CommandHandler(private val networkingSender: NetworkingSender) :
        CommandHandler<RequestSendDD1380Command>
{
    override fun execute(command: RequestSendDD1380Command): Single<Unit> {
        // Nothing is sent until subscription; an exception thrown by sendToUser becomes the
        // Single's error.
        return Single.fromCallable {
            networkingSender.sendToUser(command.message, command.type, command.link, command.senderIp)
        }
    }
}
