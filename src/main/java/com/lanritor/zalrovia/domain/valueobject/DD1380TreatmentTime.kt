/*
 * Wraps a Date, defaulting to the moment of construction, and prints it as 24-hour hours and
 * minutes.
 */
package com.lanritor.zalrovia.domain.valueobject

import java.text.SimpleDateFormat
import java.util.Date

class DD1380TreatmentTime @JvmOverloads constructor(val date: Date = Date()) {

    /**
     * A new formatter is built on each call, using the default time zone, so 2:05 PM prints
     * "14:05".
     */
    override fun toString() = SimpleDateFormat("HH:mm").format(date.time)

}
