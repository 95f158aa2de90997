/*
 * Splits text on "***" into consecutive pairs, builds one Casevac per pair, and publishes the
 * whole list in a single notification.
 */
package com.lanritor.zalrovia.infrastructure.network

import com.lanritor.zalrovia.domain.notification.ReceivedCasevacNotification
import com.lanritor.zalrovia.domain.notification.publishNotification
import com.lanritor.zalrovia.domain.valueobject.Casevac

class CasevacParser {

    fun parseMessage(text: String) {
        val message = ArrayList<Casevac>()
        val pieces = text.split("\\*\\*\\*".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

        var x = 0
        // Pairs are read two pieces at a time, so an unpaired last piece is ignored: five pieces
        // give two Casevac entries.
        while (x + 1 < pieces.size) {
            message.add(Casevac(pieces[x], pieces[x + 1]))
            x+=2
        }
        publishNotification(ReceivedCasevacNotification(message))
    }

}
