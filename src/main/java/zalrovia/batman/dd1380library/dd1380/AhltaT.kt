/*
 * Holds an optional date of birth and ID, plus shared date formats.
 */
package zalrovia.batman.dd1380library.dd1380

import java.text.SimpleDateFormat
import java.util.Date

class AhltaT @JvmOverloads constructor(var dob: Date? = null, var dodId: String? = null)

val DOB_DISPLAY_FORMAT:SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
/**
 * Unlike the display format, this adds hours, minutes and seconds.
 */
val DOB_SEND_FORMAT:SimpleDateFormat = SimpleDateFormat("yyyyMMddHHmmss")
