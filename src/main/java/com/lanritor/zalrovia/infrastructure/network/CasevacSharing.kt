/*
 * Serializes Casevac entries into "callsign***type" pairs joined by "***", prefixes '7', and sends
 * the result through NetworkingSender.
 */
package com.lanritor.zalrovia.infrastructure.network

import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO
import com.lanritor.zalrovia.domain.valueobject.Casevac

class CasevacSharing(val networkingSender: NetworkingSender, val patientTrackingIO: PatientTrackingIO) {

    fun sendPlatforms(platforms: List<Casevac>) {
        val builder = StringBuilder()
        for (platform in platforms) {
            // An empty type becomes a space so the last pair keeps two pieces, since CasevacParser
            // drops trailing empty pieces when splitting.
            builder.append("${platform.callsign}***${if (platform.type == "") " " else platform.type}***")
        }
        // An empty list sends nothing.
        if (builder.toString().length > 0) {
            var message = builder.toString()
            message = message.removeSuffix("***")
            message = '7'.toString() + message
            networkingSender.sendMessage(message)
        }
    }
}
