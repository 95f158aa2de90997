/*
 * Turns one DD1380VitalsRow into display strings computed once at construction, shows unset
 * readings as blanks, and orders rows by time. The adapter reads these strings directly when it
 * binds a row.
 */
package com.lanritor.zalrovia.presentation.documentation.dd1380

import zalrovia.batman.dd1380library.dd1380.valueobject.BloodPressure
import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380VitalsRow
import zalrovia.batman.dd1380library.id.DD1380VitalsRowId
import zalrovia.batman.exportlibrary.ZalroviaUtil

import java.util.Date

class DD1380VitalsRowModel(val row: DD1380VitalsRow) : Comparable<DD1380VitalsRowModel> {
    val id: DD1380VitalsRowId = row.id
    // A value of -1 marks an unset vital and is shown as blank
    val pulse: String = row.pulse.let { if (it != null) if (it != -1) "" + it else "" else "" }
    val spo2: String = row.spo2.let { if (it != null) if (it != -1) "" + it else "" else "" }
    val bp: String = getBPString(row.bp)
    val resp: String = row.resp.let { if (it != null) if (it != -1) "" + it else "" else "" }
    val avpu: String = row.avpu.type
    /**
     * Pain scale checks only for null, so a -1 here is shown as "-1".
     */
    val painScale: String = row.painScale.let { if (it != null) "" + it else "" }
    val etco2: String = row.etco2.let { if (it != null) if (it != -1) "" + it else "" else "" }
    /**
     * Temperature uses 0.0f instead of -1 as its unset mark; a temp of 37.0f gives "37.0".
     */
    val temp: String = row.temp.let { if (it != null) if (it != 0.0f) "" + it else "" else "" }
    val ibp: String = getBPString(row.ibp)
    /**
     * Each part is zero-padded to two digits, so if toHours gives 9 and toMinutes gives 5 the
     * result is "09:05".
     */
    val time: String = String.format("%02d:%02d",
                                     ZalroviaUtil.toHours(row.time.time),
                                     ZalroviaUtil.toMinutes(row.time.time))
    val timeStamp: Date = row.time


    /**
     * Compares by timestamp only, so sorting puts earlier readings first, and two rows with the
     * same time compare equal.
     */
    override fun compareTo(other: DD1380VitalsRowModel): Int {
        return this.timeStamp.compareTo(other.timeStamp)
    }

    // Formats as "systolic/diastolic method", with "--" for unset parts; only the method when both are unset
    private fun getBPString(bp: BloodPressure): String {
        // A null and a -1 together count as unset and give only the method.
        if ((bp.diastolic != null && bp.diastolic != -1) ||
            (bp.systolic != null && bp.systolic != -1)) {
            // For example, systolic 120 with a null diastolic gives "120/-- " followed by the
            // method.
            return (if (bp.systolic == null || bp.systolic == -1) "--" else "" + bp.systolic) + "/" + (if (bp.diastolic == null || bp.diastolic == -1) "--" else "" + bp.diastolic) + " " + bp.method
        } else {
            // An empty method gives an empty string; any other method keeps a leading space.
            return if (bp.method != "") " " + bp.method else ""
        }
    }
}
