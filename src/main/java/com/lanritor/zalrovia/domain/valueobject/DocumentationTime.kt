/*
 * Formats one Date as a month-day-year string and a 24-hour time string.
 */
package com.lanritor.zalrovia.domain.valueobject

import java.text.SimpleDateFormat
import java.util.Date

class DocumentationTime(private val date: Date) {

    fun dayFormat(): String = SimpleDateFormat("MM-dd-yyyy").format(date)

    fun timeFormat(): String = SimpleDateFormat("HH:mm:ss").format(date)

}
