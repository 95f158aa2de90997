/*
 * Formats the time elapsed since a creation timestamp as hours:minutes text, computed once at
 * construction.
 */
package com.lanritor.zalrovia.presentation.valueobjects

import java.util.Locale

class PatientActiveTime (createdTime: Long) {
    val activeTime: String

    init {
        activeTime = getTime(createdTime)
    }

    private fun getTime(time: Long): String {
        var activeTime = "X"
        // A negative time such as -1 yields "X", while 5,400,000 ms elapsed gives "1:30".
        if (time > -1) {
            val elapsed = System.currentTimeMillis() - time
            activeTime =
                String.format(Locale.US, "%d:%02d", elapsed / 3600000, elapsed % 3600000 / 60000)
        }
        return activeTime
    }
}
