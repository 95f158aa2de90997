/*
 * Reminder model whose two methods format, against the current clock, the time since timeStamp and
 * the time left until the reminder is due.
 */
package com.lanritor.zalrovia.domain.models

import zalrovia.batman.dd1380library.id.PatientId
import java.util.Date

class MedReminderModel(
    val id: String = "",
    val patientId: PatientId = PatientId(""),
    val patientName: String = "",
    val description: String = "",
    val volume: String = "",
    val startTime: String = "00:00",
    val timeStamp: Date = Date(),
    val reminderTime: Long = 0,
    val isCustom: Boolean = false
) {

    /**
     * Elapsed seconds print as h:mm:ss from one hour up, else mm:ss; e.g. 3725 s gives "1:02:05".
     */
    fun getUpdatedTimeSince(): String {
        val now = Date()
        val diff = (now.time - timeStamp.time) / 1000
        return if (diff / 3600 > 0) String.format(
                "%d:%02d:%02d",
                diff / 3600,
                diff / 60 % 60,
                Math.abs(diff) % 60
            )
        else String.format("%02d:%02d", diff / 60, Math.abs(diff) % 60)
    }

    fun getUpdatedTimer(): String {
        val now = Date()
        // reminderTime is a millisecond offset from timeStamp; e.g. 600000 with 240 s elapsed
        // leaves 360 s, shown "06:00".
        val diff = (reminderTime + timeStamp.time - now.time) / 1000
        if (diff < 0) return "--:--"
        return if (diff / 3600 > 0) String.format(
                "%d:%02d:%02d",
                diff / 3600,
                diff / 60 % 60,
                Math.abs(diff) % 60
            )
        else String.format("%02d:%02d", diff / 60, Math.abs(diff) % 60)
    }
}
