/*
 * Serializes roster entries into one '6'-prefixed text message and sends it, using the same "***"
 * and newline separators that RosterParser splits on.
 */
package com.lanritor.zalrovia.infrastructure.network

import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO

class RosterSharing(val networkingSender: NetworkingSender, val patientTrackingIO: PatientTrackingIO) {

    fun sendRoster(toSend: List<Array<String>>) {
        val toSendMessage = StringBuilder()

        toSend.forEach{
            it.forEach{
                toSendMessage.append(it + "\n")
            }
            toSendMessage.append("***")
        }

        // An empty list builds nothing and sends nothing, while [[a, b], [c]] becomes
        // "a\nb\n***c\n" once the final "***" is removed.
        if(toSendMessage.isNotEmpty()) {
            val message = toSendMessage.toString().removeSuffix("***")
            // Roster messages are prefixed with '6'
            val fullMessage = '6'.toString() + message
            networkingSender.sendMessage(fullMessage)
        }
    }
}
