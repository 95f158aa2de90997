/*
 * Splits a received roster text into entries made of lines and publishes them as a
 * ReceivedRosterNotification.
 */
package com.lanritor.zalrovia.infrastructure.network

import com.lanritor.zalrovia.domain.notification.ReceivedRosterNotification
import com.lanritor.zalrovia.domain.notification.publishNotification

class RosterParser() {

    // Entries are separated by "***", lines within an entry by newlines
    fun parseMessage(text: String) {
        val arrays = ArrayList<Array<String>>()

        // Trailing empty pieces are dropped at both levels, so "a\nb\n***c\n" yields [[a, b],
        // [c]].
        text.split("\\*\\*\\*".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().forEach{
            arrays.add(it.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray())
        }

        publishNotification(ReceivedRosterNotification(arrays))
    }
}
