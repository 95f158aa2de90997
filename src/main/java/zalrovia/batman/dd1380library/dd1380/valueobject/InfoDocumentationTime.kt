/*
 * Holds a date and a time as separately formatted strings, defaulting to now.
 */
package zalrovia.batman.dd1380library.dd1380.valueobject

import java.text.SimpleDateFormat
import java.util.Date

val INFO_DOC_TIME_FORMAT = "HH:mm"
val INFO_DOC_DATE_FORMAT = "MM-dd-yyyy"
val INFO_DOC_COMBINED = "MMM dd, HH:mm"

class InfoDocumentationTime @JvmOverloads constructor(val date: String =
                                    SimpleDateFormat(INFO_DOC_DATE_FORMAT).format(Date()),
                            val time: String =
                                    SimpleDateFormat(INFO_DOC_TIME_FORMAT).format(Date())) {
    /**
     * Formats one Date with both patterns in the default time zone, so the two strings describe
     * the same instant.
     */
    constructor(date: Date) : this(SimpleDateFormat(INFO_DOC_DATE_FORMAT).format(date),
            SimpleDateFormat(INFO_DOC_TIME_FORMAT).format(date))
}
